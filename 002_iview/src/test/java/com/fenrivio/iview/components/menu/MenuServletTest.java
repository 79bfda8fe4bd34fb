/*
 * Drives MenuServlet through ServletCall posts, each with a session built from a user id, a name
 * and a user level, and checks the text the servlet returns. The main menu is compared across
 * three levels. Fragment requests must return a page file's text and refuse a path that climbs out
 * of the pages folder or names a file that is not a page. The preferences fragment must put the
 * stored per-page counts, as JSON, in front of the page text. The database is prepared once before
 * any test runs.
 */
package com.fenrivio.iview.components.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenrivio.iview.ServletCall;
import com.fenrivio.iview.TestHost;
import com.fenrivio.iview.database.User;
import com.fenrivio.iview.database.UserPreferences;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MenuServletTest
{
	/**
	 * JUnit creates a new test instance for each test method by default, so every test gets its
	 * own servlet object.
	 */
	private final MenuServlet servlet = new MenuServlet();

	@BeforeAll
	static void setUp() throws Exception
	{
		// Static because @BeforeAll runs once, before any test in the class; the preferences test
		// below reads and writes through the database.
		TestHost.database();
	}

	private String mainMenu(String strUserLevel) throws Exception
	{
		// User id 1 and the name "admin" are fixed, so any difference between the menus can only
		// come from the level string.
		return ServletCall.post(servlet, ServletCall.session(1, "admin", strUserLevel), "page_action_type", "getMainMenu");
	}

	@Test
	void mainMenuFollowsTheUserLevel() throws Exception
	{
		String strAdmin = mainMenu("administrator");
		String strOperator = mainMenu("operator");
		String strUser = mainMenu("user");
		// The checks are substring matches on the raw answer: administrator must show
		// Administration, system settings and Tools; operator must show device adding and Tools
		// but not Administration; user must show Home and version but neither Tools nor device
		// adding.
		assertTrue(strAdmin.contains("Administration") && strAdmin.contains("system_settings.frag") && strAdmin.contains("Tools"));
		assertTrue(strOperator.contains("add_device.frag") && strOperator.contains("Tools"));
		assertFalse(strOperator.contains("Administration"));
		assertTrue(strUser.contains("Home") && strUser.contains("version.frag"));
		assertFalse(strUser.contains("Tools") || strUser.contains("add_device.frag"));
	}

	@Test
	void menuFragmentIsReadFromPagesAndNothingOutside() throws Exception
	{
		assertEquals("<label for=\"add_ip_address\">Add Device</label> <input type=\"text\" id=\"add_ip_address\" />",
				ServletCall.post(servlet, ServletCall.session(1, "admin", "administrator"), "page_action_type", "getMenuFragment", "page", "add_device.frag"));
		// The path ends in .frag like a real page but climbs out of the pages folder with "..", so
		// the answer is the error text and not the file's contents.
		assertEquals("Error: Invalid Building Page",
				ServletCall.post(servlet, ServletCall.session(1, "admin", "administrator"), "page_action_type", "getMenuFragment", "page", "../WEB-INF/web.frag"));
	}

	@Test
	void userPrefMenuFragmentServesOnlyPageFiles() throws Exception
	{
		// a file in the pages folder that is not a .frag or .tmp page
		Files.writeString(TestHost.base().resolve("apache-tomcat-6.0.35/webapps/iView3/pages/notes.txt"), "not a page");
		// This refusal has its own wording, which is different from the "Invalid Building Page"
		// text of getMenuFragment.
		assertEquals("Error building page", ServletCall.post(servlet, ServletCall.session(1, "admin", "administrator"),
				"page_action_type", "getUserPrefMenuFragment", "page", "notes.txt"));
	}

	@Test
	void userPrefMenuFragmentCarriesTheStoredPageSizes() throws Exception
	{
		// An unusual user id keeps these preference rows apart from those of real users; they are
		// deleted in the finally block.
		int nUserId = 990417;
		UserPreferences prefs = new UserPreferences();
		try
		{
			prefs.setUserCommunityStringPreferences(nUserId, "private", "public");
			prefs.setUserUpdatesPerPage(nUserId, 25);
			prefs.setUserAlertsPerPage(nUserId, 50);
			String strResults = ServletCall.post(servlet, ServletCall.session(nUserId, "zz_db_pref", "user"),
					"page_action_type", "getUserPrefMenuFragment", "page", "task_mgr.frag");
			// The two counts come back as JSON strings, not numbers, and the fragment text follows
			// the closing brace with no separator.
			assertEquals("{\"updates_per_page\":\"25\", \"alerts_per_page\":\"50\"}<div>Task Manager</div>", strResults);
		}
		finally
		{
			// This runs even when the assertion fails, so a failed run leaves no preferences
			// behind for this user id.
			new User().deleteUserPreferences(nUserId);
		}
	}
}
