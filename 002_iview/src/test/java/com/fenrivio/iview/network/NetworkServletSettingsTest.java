/*
 * Tests the system settings and LDAP settings actions of NetworkServlet, each of which saves,
 * reads back and then restores the earlier values, plus the database table check and the clearing
 * of the device tree. The order annotations fix the run order. Clearing empties device_tree_table
 * for every user, so it runs last with Integer.MAX_VALUE. All calls go through one administrator
 * session, with a new servlet for each call.
 */
package com.fenrivio.iview.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenrivio.iview.ServletCall;
import com.fenrivio.iview.TestHost;
import com.fenrivio.iview.database.DBServices;
import com.fenrivio.iview.database.DeviceTreeTable;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.HttpSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * System and LDAP settings, the table check and the clearing of the device tree through
 * NetworkServlet. Clearing empties the tree for everyone, so it runs last.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class NetworkServletSettingsTest
{
	private final HttpSession admin = ServletCall.session(1, "admin", "administrator");

	@BeforeAll
	static void setUp() throws Exception
	{
		TestHost.database();
	}

	private String call(String... params) throws Exception
	{
		return ServletCall.post(new NetworkServlet(), admin, params);
	}

	@Test
	@Order(1)
	void systemSettingsAreStoredAndReadBack() throws Exception
	{
		// The reply is a JSON array whose first object holds the settings. objOld is kept for the
		// restore in finally.
		JSONObject objOld = new JSONArray(call("page_action_type", "retrieveSystemSettings")).getJSONObject(0);
		assertTrue(objOld.getString("EXPORTPATH").endsWith("/"), objOld.toString());
		// The copy is made through toString so objOld stays unchanged. The scan timeout goes up by
		// one, for example 30 becomes "31", so the stored value visibly changes.
		JSONObject objNew = new JSONObject(objOld.toString()).put("NETWORKSCANTIMEOUT", Integer.toString(objOld.getInt("NETWORKSCANTIMEOUT") + 1));
		// An object carrying only PROMPATH is refused as unparsable.
		assertEquals("Failed to parse updateSystemSettings data.", call("page_action_type", "updateSystemSettings", "json_obj", "{\"PROMPATH\":\"/tmp/\"}"));
		// A port value containing quotes is refused with this message.
		assertEquals("Failed to updateSystemSettings: Security Vulnerability detected.", call("page_action_type", "updateSystemSettings",
				"json_obj", new JSONObject(objNew.toString()).put("SSHPORT", "22' or 'a'='a").toString()));
		try
		{
			// the folders stay the ones the settings name (Linux folders: issue 18)
			String strStored = call("page_action_type", "updateSystemSettings", "json_obj", objNew.toString());
			// A successful update replies with the stored settings as an array, not as a message.
			assertTrue(strStored.startsWith("[{"), strStored);
			assertEquals(objNew.getString("NETWORKSCANTIMEOUT"), new JSONArray(strStored).getJSONObject(0).getString("NETWORKSCANTIMEOUT"), strStored);
			// A separate read confirms that the value reached the database.
			assertEquals(objNew.getString("NETWORKSCANTIMEOUT"), new JSONArray(call("page_action_type", "retrieveSystemSettings")).getJSONObject(0).getString("NETWORKSCANTIMEOUT"));
		}
		finally
		{
			// Restores the earlier settings even when an assertion failed.
			call("page_action_type", "updateSystemSettings", "json_obj", objOld.toString());
		}
	}

	@Test
	@Order(2)
	void ldapSettingsAreStoredAndReadBack() throws Exception
	{
		String strOld = call("page_action_type", "retrieveLDAPSettings");
		// the rule-matching OID is read only when rule matching is on, and it is off
		JSONObject objNew = new JSONObject(strOld).put("LDAPUSERULEMATCHINGOID", "1.3.6.1.4.1.24." + System.nanoTime() % 1000);
		assertEquals("0", objNew.getString("LDAPUSERULEMATCHING"));
		try
		{
			// Compared as maps, so key order does not matter. The update replies with the settings
			// it stored.
			assertEquals(objNew.toMap(), new JSONObject(call("page_action_type", "updateLDAPSettings", "json_obj", objNew.toString())).toMap());
			assertEquals(objNew.toMap(), new JSONObject(call("page_action_type", "retrieveLDAPSettings")).toMap());
			assertEquals("ERROR: Failed to save LDAP Settings data: SQL Injection Vulnerability", call("page_action_type", "updateLDAPSettings",
					"json_obj", new JSONObject(strOld).put("LDAPPREFIX", "x' or 'a'='a").toString()));
			// An object with only the server field is refused.
			assertEquals("ERROR: Failed to save LDAP Settings data.", call("page_action_type", "updateLDAPSettings", "json_obj", "{\"LDAPSERVER\":\"127.0.0.1\"}"));
			// Neither refused update changed the stored settings.
			assertEquals(objNew.toMap(), new JSONObject(call("page_action_type", "retrieveLDAPSettings")).toMap());
		}
		finally
		{
			// Restores the original reply text as it was read.
			call("page_action_type", "updateLDAPSettings", "json_obj", strOld);
		}
	}

	@Test
	@Order(3)
	void tableCheckReportsEveryTable() throws Exception
	{
		Set<String> tables = new HashSet<String>();
		// The base tables of the schema are listed straight from INFORMATION_SCHEMA, so views are
		// left out.
		try (Connection conn = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/iview", "root", "");
				ResultSet resultset = conn.createStatement().executeQuery("SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_TYPE = 'BASE TABLE' AND TABLE_SCHEMA = 'iview'"))
		{
			while (resultset.next())
				tables.add(resultset.getString(1));
		}
		// Each row has a cell array that begins with the table name. For a sound table the next
		// three cells read "check", "status" and "OK".
		JSONArray arrayRows = new JSONObject(call("page_action_type", "runDBTableCheck")).getJSONArray("rows");
		Set<String> checked = new HashSet<String>();
		for (int nLoop = 0; nLoop < arrayRows.length(); nLoop++)
		{
			JSONArray arrayCells = arrayRows.getJSONObject(nLoop).getJSONArray("cell");
			checked.add(arrayCells.getString(0));
			if (arrayCells.getString(0).equals("device_tree_table"))
				assertEquals("check|status|OK", arrayCells.getString(1) + "|" + arrayCells.getString(2) + "|" + arrayCells.getString(3));
		}
		// The check must cover every base table of the schema, with none missing and none extra.
		assertEquals(tables, checked);
	}

	@Test
	@Order(Integer.MAX_VALUE)
	void clearDatabaseEmptiesTheDeviceTree() throws Exception
	{
		String strSegment = "nsset-" + System.nanoTime();
		DeviceTreeTable table = new DeviceTreeTable();
		// The segment is added directly, so the first clear has a row it must keep.
		assertTrue(table.addParentDevice(strSegment));
		// only the segment list is cleared, and only when asked for
		assertEquals("", call("page_action_type", "clearDatabase", "backup_segment_list", "0", "backup_alerts", "1", "backup_users", "1"));
		assertTrue(table.findParentDeviceId(strSegment));
		// With backup_segment_list "1" the whole tree is emptied. The reply is an empty string in
		// both cases.
		assertEquals("", call("page_action_type", "clearDatabase", "backup_segment_list", "1", "backup_alerts", "0", "backup_users", "0"));
		DBServices db = new DBServices();
		assertTrue(db.getSingleIntegerItem("SELECT COUNT(*) AS N FROM device_tree_table", "N"));
		// No rows are left, including any that other tests or users created.
		assertEquals(0, db.getIntegerResults());
	}
}
