/*
 * Tests ConfigurationServlet against the test database with an administrator session. It checks
 * the update report when nothing is pending, the JSON list of table scripts, that a stored
 * configuration column can be read back, and the refusal given to a session without a login. The
 * column test writes the opposite of the current value and restores the old value afterward.
 */
package com.fenrivio.iview.ui.components.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenrivio.iview.ServletCall;
import com.fenrivio.iview.TestHost;
import com.fenrivio.iview.database.ConfigurationTable;

import javax.servlet.http.HttpSession;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ConfigurationServletTest
{
	private final ConfigurationServlet servlet = new ConfigurationServlet();
	private final HttpSession admin = ServletCall.session(1, "admin", "administrator");

	@BeforeAll
	static void setUp() throws Exception
	{
		TestHost.database();
	}

	@Test
	void updateDBConfigurationRunAgainChangesNothing() throws Exception
	{
		// The exact text is expected because the database set up before the tests is already
		// current.
		String strResults = ServletCall.post(servlet, admin, "page_action_type", "updateDBConfiguration");
		assertEquals("Database Update Results:<br /><br />Database is current, no updates were needed.", strResults);
	}

	@Test
	void getDBConfigurationListsTheScripts() throws Exception
	{
		String strResults = ServletCall.post(servlet, admin, "page_action_type", "getDBConfiguration");
		// The response is passed as the failure message, so a mismatch shows the whole answer.
		assertTrue(strResults.startsWith("{\"DBTableList\" :["), strResults);
		assertTrue(strResults.contains("{\"TableDesc\":\"iview_tables\",\"TableVer\":"), strResults);
	}

	@Test
	void setConfigurationStoresTheColumn() throws Exception
	{
		ConfigurationTable table = new ConfigurationTable();
		table.getConfigurationItem(1, "nHideModuleTable", "int");
		int nOld = table.getSelectResults();
		// The new value always differs from the old one, so the write is visible. An old value of
		// 1 gives "0", and any other old value gives "1".
		String strValue = nOld == 1 ? "0" : "1";
		try
		{
			assertEquals("Configuration Update Success.", ServletCall.post(servlet, admin, "page_action_type", "setConfiguration",
					"column_name", "nHideModuleTable", "column_type", "int", "column_value", strValue));
			table.getConfigurationItem(1, "nHideModuleTable", "int");
			assertEquals(Integer.parseInt(strValue), table.getSelectResults());
		}
		finally
		{
			// The value is restored even when an assertion fails, so later tests and runs see the
			// original setting.
			table.setConfigurationItem(1, "nHideModuleTable", "int", Integer.toString(nOld));
		}
	}

	@Test
	void refusesWithoutLogin() throws Exception
	{
		// ServletCall.session() with no arguments carries no user, so even a read-only action is
		// refused.
		assertEquals("ERROR: User Not Login", ServletCall.post(servlet, ServletCall.session(), "page_action_type", "getDBConfiguration"));
	}
}
