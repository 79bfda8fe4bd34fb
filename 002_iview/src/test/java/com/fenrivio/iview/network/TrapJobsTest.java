/*
 * Checks getTrapDetails and getAllActiveTraps of NetworkServlet on trap rows inserted over JDBC.
 * The two traps share a system name unique to this run, so the search filter counts only them and
 * the finally block deletes only them and their bindings.
 */
package com.fenrivio.iview.network;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.servlet.http.HttpSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import com.fenrivio.iview.ServletCall;
import com.fenrivio.iview.TestHost;

/** Trap viewing through NetworkServlet: details of a trap with and without bindings, archived traps. */
class TrapJobsTest
{
	@Test
	void trapDetailsAndArchivedTraps() throws Exception
	{
		TestHost.database();
		String strSysName = "i17-trap-" + System.nanoTime();
		NetworkServlet servlet = new NetworkServlet();
		HttpSession session = ServletCall.session(1, "admin", "administrator");
		// try-with-resources closes the statement, then the connection, after the cleanup below.
		try (Connection db = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/iview", "root", ""); Statement sql = db.createStatement())
		{
			try
			{
				// an archived coldStart without bindings and an active link-up with one binding
				int nColdStart = insertTrap(sql, strSysName, "Generic: COLDSTART", 1);
				int nLinkUp = insertTrap(sql, strSysName, "Generic: LINKUP", 0);
				// A positional insert of trap id, binding OID, value and name.
				sql.execute("INSERT INTO trap_bindings_table VALUES (" + nLinkUp + ", '1.3.6.1.2.1.2.2.1.1.3', '3', 'ifIndex')");

				JSONObject objTrap = details(servlet, session, nColdStart);
				assertEquals("Generic: COLDSTART", objTrap.getJSONArray("Traps").getJSONObject(0).getString("strTrapOIDValue"));
				assertEquals(0, objTrap.getJSONArray("TrapBindings").length());
				JSONArray arrayBindings = details(servlet, session, nLinkUp).getJSONArray("TrapBindings");
				assertEquals("1.3.6.1.2.1.2.2.1.1.3=3", arrayBindings.getJSONObject(0).getString("strTrapBindIdentifier") + "="
					+ arrayBindings.getJSONObject(0).getString("strTrapBindValue"));
				// No trap has id Integer.MAX_VALUE, so the reply is plain text instead of JSON.
				assertEquals("No Available Details", ServletCall.post(servlet, session, "page_action_type", "getTrapDetails", "trap_id", Integer.toString(Integer.MAX_VALUE)));

				// Without deleted records only the active link-up is found (1); with them the
				// archived coldStart is also found (2).
				for (int nInclude = 0; nInclude <= 1; nInclude++)
				{
					JSONObject objTraps = new JSONObject(ServletCall.post(servlet, session, "page_action_type", "getAllActiveTraps", "max_traps_per_page", "10",
						"include_deleted_records", Integer.toString(nInclude), "use_search_filter", "1", "search_hostname", strSysName,
						"search_description", "", "search_trap_id", "", "search_date_from", "", "search_date_to", "")).getJSONObject("ActiveTraps");
					assertEquals(Integer.toString(1 + nInclude), objTraps.getString("TotalTraps"));
					assertEquals(1 + nInclude, objTraps.getJSONArray("Traps").length());
				}
			}
			finally
			{
				// The bindings are deleted first, through a subquery, while their trap rows still
				// exist.
				sql.execute("DELETE FROM trap_bindings_table WHERE nTrapId IN (SELECT nTrapId FROM trap_table WHERE strTrapSysName = '" + strSysName + "')");
				sql.execute("DELETE FROM trap_table WHERE strTrapSysName = '" + strSysName + "'");
			}
		}
	}

	private static JSONObject details(NetworkServlet servlet, HttpSession session, int nTrapId) throws Exception
	{
		// Returns the ActiveTraps object that wraps both Traps and TrapBindings.
		return new JSONObject(ServletCall.post(servlet, session, "page_action_type", "getTrapDetails", "trap_id", Integer.toString(nTrapId))).getJSONObject("ActiveTraps");
	}

	private static int insertTrap(Statement sql, String strSysName, String strDesc, int nArchive) throws Exception
	{
		sql.execute("INSERT INTO trap_table (strTrapHostIPAddress, strTrapSysName, strTrapCommunityName, strTrapSystemUpTime, strTrapOIDValue, "
			+ "strTrapOIDDesc, strTrapReceiveTime, nTrapArchive) VALUES ('127.0.17.9', '" + strSysName + "', 'public', '0:0:0:1:0', '1.3.6.1.6.3.1.1.5', '"
			+ strDesc + "', '2024-05-06 10:00:00', " + nArchive + ")", Statement.RETURN_GENERATED_KEYS);
		try (ResultSet keys = sql.getGeneratedKeys())
		{
			// A single row was inserted, so next() moves onto its key.
			keys.next();
			return keys.getInt(1);
		}
	}
}
