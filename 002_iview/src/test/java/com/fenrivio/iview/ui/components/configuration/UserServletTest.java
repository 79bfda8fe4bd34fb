/*
 * Tests UserServlet through ServletCall. Each test posts page_action_type requests with a session
 * and checks both the reply text and the session attributes the servlet sets. The tests cover
 * local login and logout, a fresh session on login, LDAP login against a directory on the port
 * system_table names, and account management. In that last test an administrator adds, edits and
 * deletes an operator, while the operator may change only its own account and only at its own
 * level. TestHost.database() supplies the seeded admin account with user id 1.
 */
package com.fenrivio.iview.ui.components.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.verify;

import com.fenrivio.iview.ServletCall;
import com.fenrivio.iview.TestHost;
import com.fenrivio.iview.database.SystemTable;
import com.fenrivio.iview.database.User;
import com.fenrivio.stubs.ldap.LdapDirectory;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import javax.servlet.http.HttpSession;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class UserServletTest
{
	/**
	 * JUnit creates a new test object for each test method, so every test gets its own servlet.
	 */
	private final UserServlet servlet = new UserServlet();

	@BeforeAll
	static void setUp() throws Exception
	{
		TestHost.database();
	}

	@Test
	void loginSessionAndLogout() throws Exception
	{
		HttpSession session = ServletCall.session();
		assertEquals("ERROR: Invalid User Name/Password",
				ServletCall.post(servlet, session, "page_action_type", "login", "user_name", "admin", "user_password", "wrong"));
		assertNull(session.getAttribute("user_id"));

		assertEquals("Success", ServletCall.post(servlet, session, "page_action_type", "login", "user_name", "admin", "user_password", "iview-admin"));
		// The servlet stores user_id as an Integer, so it equals the boxed 1. get_userid returns
		// the same value as text.
		assertEquals(1, session.getAttribute("user_id"));
		assertEquals("admin", session.getAttribute("user_name"));
		assertEquals("administrator", session.getAttribute("user_level"));
		assertEquals("admin", ServletCall.post(servlet, session, "page_action_type", "get_username"));
		assertEquals("1", ServletCall.post(servlet, session, "page_action_type", "get_userid"));
		assertTrue(ServletCall.post(servlet, session, "page_action_type", "get_useraccount").contains("\"UserName\":\"admin\""));

		assertEquals("Success", ServletCall.post(servlet, session, "page_action_type", "logout"));
		assertNull(session.getAttribute("user_name"));
	}

	@Test
	void loginStartsAFreshSession() throws Exception
	{
		HttpSession session = ServletCall.session();
		assertEquals("Success", ServletCall.post(servlet, session, "page_action_type", "login", "user_name", "admin", "user_password", "iview-admin"));
		// verify works because ServletCall.session() returns a Mockito mock. get_username still
		// answers after invalidate because the mock keeps its attributes.
		verify(session).invalidate();
		assertEquals("admin", ServletCall.post(servlet, session, "page_action_type", "get_username"));
	}

	@Test
	void ldapUserLogsInThroughTheDirectory() throws Exception
	{
		SystemTable systemTable = new SystemTable();
		systemTable.findLDAPInformation();
		// the stand-in on the port the seeded settings name, unless one runs there already
		InMemoryDirectoryServer directory = null;
		try
		{
			// If the start throws, for example because the port is taken, directory stays null and
			// the test uses whatever directory is already listening. The finally block then shuts
			// down only a server this test started.
			directory = LdapDirectory.start(systemTable.getLDAPServer(), systemTable.getLDAPPort(), null);
		}
		catch (Exception alreadyRunning)
		{
		}
		try
		{
			HttpSession session = ServletCall.session();
			assertEquals("ERROR: LDAP Authentication: FAILED - NamingException", ServletCall.post(servlet, session,
					"page_action_type", "login", "use_ldap", "true", "user_name", "oscar", "user_password", "wrong"));
			assertEquals("Success", ServletCall.post(servlet, session,
					"page_action_type", "login", "use_ldap", "true", "user_name", "oscar", "user_password", "oscar-pw"));
			assertEquals(999998, session.getAttribute("user_id"));
			assertEquals("operator", session.getAttribute("user_level"));
		}
		finally
		{
			if (directory != null)
				directory.shutDown(true);
		}
	}

	@Test
	void accountsAreManagedByTheAdministrator() throws Exception
	{
		HttpSession admin = ServletCall.session(1, "admin", "administrator");
		String strName = "zz_db_oper";
		User user = new User();
		// Removes an account left by an earlier failed run before adding it again. findUserID
		// gives -1 for an absent name, as the assertion near the end shows.
		user.deleteUser(user.findUserID(strName));
		try
		{
			assertEquals("Success", ServletCall.post(servlet, admin, "page_action_type", "add_user",
					"user_name", strName, "user_password", "pw1", "user_email", "", "user_level", "operator"));
			int nUserId = user.findUserID(strName);
			assertTrue(ServletCall.post(servlet, admin, "page_action_type", "get_all_useraccounts")
					.contains("{\"UserId\":\"" + nUserId + "\",\"UserName\":\"" + strName + "\""));
			// The administrator's edit names the account by UserId, whereas the operator's own
			// edit below gives only UserName.
			assertEquals("Success", ServletCall.post(servlet, admin, "page_action_type", "set_edit_useraccount", "json_event_list",
					"{\"MyAccount\":[{\"UserId\":\"" + nUserId + "\",\"UserName\":\"" + strName + "\",\"UserPassword\":\"pw2\",\"UserEmail\":\"op@example.com\",\"UserLevel\":\"operator\"}]}"));

			// the operator edits the own account, but may not raise the own level
			HttpSession operator = ServletCall.session();
			assertEquals("Success", ServletCall.post(servlet, operator, "page_action_type", "login", "user_name", strName, "user_password", "pw2"));
			String strAccount = "{\"MyAccount\":[{\"UserName\":\"" + strName + "\",\"UserPassword\":\"pw3\",\"UserEmail\":\"op@example.com\",\"UserLevel\":\"%s\"}]}";
			// The same request succeeds when it carries the current level, so the refusal comes
			// from the raised UserLevel alone.
			assertEquals("ERROR: UserLevel", ServletCall.post(servlet, operator, "page_action_type", "set_useraccount",
					"json_event_list", String.format(strAccount, "administrator")));
			assertEquals("Success", ServletCall.post(servlet, operator, "page_action_type", "set_useraccount",
					"json_event_list", String.format(strAccount, "operator")));
			assertEquals("ERROR: Failed to Delete User: Not an Administrator Login: " + strName,
					ServletCall.post(servlet, operator, "page_action_type", "delete_useraccount", "user_id", Integer.toString(nUserId)));

			// The delete reply is only checked for not naming the user, and the lookup that
			// follows confirms the row is gone.
			assertFalse(ServletCall.post(servlet, admin, "page_action_type", "delete_useraccount", "user_id", Integer.toString(nUserId))
					.contains(strName));
			assertEquals(-1, user.findUserID(strName));
		}
		finally
		{
			// Runs after a failed assertion too, so the account is not left behind for the next
			// run.
			user.deleteUser(user.findUserID(strName));
		}
	}
}
