/*
 * Drives the device tree actions of NetworkServlet against the test database and a simulated SNMP
 * agent. Each action is posted as name/value form parameters through a mocked session that belongs
 * to a user of its own. The large test runs as one ordered story: it creates a segment, then adds
 * devices under it, reads, renames, sorts and authenticates them, and finally removes them, so
 * each step relies on the rows the earlier steps left. nSegmentId is the shared state that carries
 * the new segment's id into addDevice and tearDown. The second test saves a naming format and
 * restores the earlier one afterwards.
 */
package com.fenrivio.iview.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenrivio.iview.ServletCall;
import com.fenrivio.iview.TestHost;
import com.fenrivio.iview.database.DBServices;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.stubs.snmpagent.SnmpAgent;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;

import javax.servlet.http.HttpSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The device tree jobs of NetworkServlet; the stand-in agent on 127.0.24.1 is the device. */
class NetworkServletDeviceTreeTest
{
	private static final String IP = "127.0.24.1";
	/**
	 * The nanoTime suffix makes the segment name unique to this run, so the closing
	 * findParentDeviceId check cannot match a segment left by another run.
	 */
	private static final String SEGMENT = "nsdt-" + System.nanoTime();
	// a user of its own, so that its default community strings touch no one else's
	private static final int USER = 800000 + (int) (System.nanoTime() % 100000);
	/**
	 * Static, so both tests and the static helpers share one administrator session. It is built at
	 * class load, before setUp runs. For example, a nanoTime ending in 12345 gives user 812345.
	 */
	private static final HttpSession session = ServletCall.session(USER, "nsdt", "administrator");
	/**
	 * Started in setUp and stopped in tearDown. The large test reloads a value into it halfway
	 * through, to simulate a device renamed since it was added.
	 */
	private static SnmpAgent agent;
	/**
	 * Stays 0 until the large test adds its segment. That segment must be added before any
	 * addDevice call, because addDevice sends this id as parent_id.
	 */
	private static int nSegmentId;

	@BeforeAll
	static void setUp() throws Exception
	{
		// The database must be ready before the agent and the servlet are used.
		TestHost.database();
		// The agent answers on IP with the same get and set communities that addDevice sends. Each
		// of its values is one "OID TYPE value" line, and these are the values the device-add
		// assertion expects back as name, description, serial and part number.
		agent = TestHost.agent(IP, "nsdt-get", "nsdt-set", String.join("\n", "1.3.6.1.2.1.1.5.0 STRING agent-24", "1.3.6.1.4.1.661.8.1.1.16.1 STRING rack 24",
				"1.3.6.1.4.1.661.2.9.1.4.1 STRING SN24", "1.3.6.1.4.1.661.2.9.1.5.1 STRING PN24", "1.3.6.1.2.1.2.2.1.6.1 HEX 00:1a:2b:3c:4d:24"));
	}

	@AfterAll
	static void tearDown() throws Exception
	{
		// segment 0 would be every segment
		if (nSegmentId > 0)
			new DeviceTreeTable().removeSegments(new ArrayList<Integer>(Arrays.asList(nSegmentId)));
		// Removes the preference rows of this run's user, which the saved default community
		// strings belong to.
		new DBServices().runUpdateStatement("DELETE FROM user_preferences_table WHERE nUserId = " + USER);
		// The agent is stopped last, after the database cleanup.
		agent.stop();
	}

	static String call(String... params) throws Exception
	{
		// A new servlet is built for each call, while the session is shared; any state carried
		// between calls therefore lives in the session or the database.
		return ServletCall.post(new NetworkServlet(), session, params);
	}

	private static String addDevice(String strIPAddress, String strSearchType) throws Exception
	{
		// The SNMP settings repeat the form's address and communities, and name SNMP version 2
		// over UDP port 161 with the SNMPv3 user fields left empty.
		String strSNMP = "{\"PROP_IpAddress\":\"" + strIPAddress + "\",\"PROP_Port\":\"161\",\"PROP_GetCommunity\":\"nsdt-get\",\"PROP_SetCommunity\":\"nsdt-set\","
				+ "\"PROP_Transport\":\"UDP\",\"PROP_UserName\":\"\",\"PROP_AuthProto\":\"\",\"PROP_AuthPassword\":\"\",\"PROP_PrivProto\":\"\","
				+ "\"PROP_PrivPassword\":\"\",\"PROP_SnmpVersion\":\"2\",\"PROP_DeviceTypeId\":\"8\"}";
		// A strSearchType of "1" makes the servlet read names from the agent, while "0" keeps
		// "typed-name", as the assertions show. save_new_default_comm_strings "1" stores the
		// communities as this user's default.
		return call("page_action_type", "addDeviceTreeItem", "parent_id", Integer.toString(nSegmentId), "device_sysname", "typed-name",
				"device_ip_address", strIPAddress, "device_mac_address", "", "device_build_date", "", "device_version", "", "device_type", "8",
				"device_prom_filename", "", "device_get_community", "nsdt-get", "device_set_community", "nsdt-set", "save_new_default_comm_strings", "1",
				"use_dns", "no", "dns_value", "", "json_obj", strSNMP, "device_search_type", strSearchType);
	}

	private static String column(String strColumn, String strDeviceId)
	{
		DBServices db = new DBServices();
		// The column name and the id are joined into the SQL text, so callers pass only the test's
		// own values. The boolean result is ignored and the value is read from getStringResults.
		db.getSingleStringItem("SELECT " + strColumn + " AS V FROM device_tree_table WHERE nDeviceId = " + strDeviceId, "V");
		return db.getStringResults();
	}

	@Test
	void segmentAndDevicesAreAddedReadRenamedSortedAuthenticatedAndRemoved() throws Exception
	{
		// The reply describes the new segment, and its DEVICES array is empty at first.
		JSONObject objSegment = new JSONObject(call("page_action_type", "addDeviceCategory", "device_category", SEGMENT));
		assertEquals(SEGMENT, objSegment.getString("SEGMENT"));
		assertEquals(0, objSegment.getJSONArray("DEVICES").length());
		nSegmentId = objSegment.getInt("SEGMENTID");

		// the device names itself: sysName, description and serial come from the agent
		JSONObject objDevice = new JSONObject(addDevice(IP, "1"));
		// The five fields are joined with "|" so that one assertion shows every mismatch at once.
		// PARENTID must equal the new segment's id.
		assertEquals("agent-24|rack 24|SN24|PN24|" + nSegmentId, String.join("|", objDevice.getString("SYSNAME"), objDevice.getString("DESCRIPTION"),
				objDevice.getString("SERIALNUMBER"), objDevice.getString("PARTNUMBER"), objDevice.getString("PARENTID")));
		String strDevice = objDevice.getString("DEVICEID");
		// The expected text is written with a leading space that trim removes. Because the first
		// device was added with the save flag, its communities are now this user's defaults.
		assertEquals(" {\"UserAccount\" :{\"SETCommunity\":\"nsdt-set\",\"GETCommunity\":\"nsdt-get\"}}".trim(),
				call("page_action_type", "getUserDefaultCommunityStrings"));
		// without a search the typed name is kept
		String strSecond = new JSONObject(addDevice("127.0.24.2", "0")).getString("DEVICEID");
		assertEquals("typed-name", column("strSysName", strSecond));
		// The first part of the address, 300, exceeds 255. The reply for this case is plain text
		// rather than JSON.
		assertEquals("Failed to add device.", addDevice("300.0.24.3", "1"));

		// the device was renamed since: the read stores the new name
		agent.load(new StringReader("1.3.6.1.2.1.1.5.0 STRING agent-24-renamed"));
		// The read queries the agent again, returns the new name and also writes it back to the
		// row.
		assertEquals("agent-24-renamed", new JSONObject(call("page_action_type", "getDeviceTreeItem", "device_id", strDevice)).getString("SYSNAME"));
		assertEquals("agent-24-renamed", column("strSysName", strDevice));
		// A negative id matches no row.
		assertEquals("Failed to find device.", call("page_action_type", "getDeviceTreeItem", "device_id", "-24"));

		assertEquals("SUCCESS: Segment changes were saved.", call("page_action_type", "updateSegmentInfo",
				"data", "{\"SEGMENTS\":[{\"SEGMENTID\":\"" + nSegmentId + "\",\"SEGMENT\":\"" + SEGMENT + "-b\"}]}"));
		// The segment is itself a row of device_tree_table, so column() reads its new name by the
		// segment id.
		assertEquals(SEGMENT + "-b", column("strDescription", Integer.toString(nSegmentId)));
		// A segment name containing single quotes is refused with this exact reply text.
		assertEquals("ERRPR: Segment changes were not saved.", call("page_action_type", "updateSegmentInfo",
				"data", "{\"SEGMENTS\":[{\"SEGMENTID\":\"" + nSegmentId + "\",\"SEGMENT\":\"x' or 'a'='a\"}]}"));

		// the second device first: the tree and the sort object both follow
		JSONArray arraySegments = new JSONObject(call("page_action_type", "performListSortUpdate", "json_obj", "{\"SORT_LIST\":[{\"DEVICEID\":\""
				+ strSecond + "\",\"SORTORDER\":\"0\"},{\"DEVICEID\":\"" + strDevice + "\",\"SORTORDER\":\"1\"}]}")).getJSONArray("SEGMENTS");
		// If no segment matches, this stays null and the next assertion fails with a
		// NullPointerException instead of an assertion message.
		JSONArray arrayDevices = null;
		for (int nLoop = 0; nLoop < arraySegments.length(); nLoop++)
			if (arraySegments.getJSONObject(nLoop).getInt("SEGMENTID") == nSegmentId)
				arrayDevices = arraySegments.getJSONObject(nLoop).getJSONArray("DEVICES");
		// The tree now lists the second device before the first, following the SORTORDER values
		// just posted.
		assertEquals(strSecond + "," + strDevice, arrayDevices.getJSONObject(0).getString("DEVICEID") + "," + arrayDevices.getJSONObject(1).getString("DEVICEID"));
		// The sort object spans every segment, so the loop keeps only the entries whose PARENTID
		// is this test's segment.
		JSONArray arraySort = new JSONObject(call("page_action_type", "getNetworkListSortObject")).getJSONArray("SORT_LIST");
		String strSorted = "";
		for (int nLoop = 0; nLoop < arraySort.length(); nLoop++)
			if (arraySort.getJSONObject(nLoop).getInt("PARENTID") == nSegmentId)
				strSorted += arraySort.getJSONObject(nLoop).getString("DEVICEID") + ":" + arraySort.getJSONObject(nLoop).getString("SORTORDER") + " ";
		// The trailing space is expected because the loop adds one after each "id:order" pair.
		assertEquals(strSecond + ":0 " + strDevice + ":1 ", strSorted);
		// Text that is not JSON is answered with this message, and the request changes nothing.
		assertEquals("Failed to parse list", call("page_action_type", "performListSortUpdate", "json_obj", "not a list"));

		// With uma_type "0", auth_01 and auth_02 are stored as the device's user and password.
		assertEquals("Success", call("page_action_type", "setDeviceAuthentication", "uma_type", "0", "device_id", strDevice, "auth_01", "nsdt-user", "auth_02", "nsdt-pw"));
		assertEquals("nsdt-user/nsdt-pw", column("strDeviceUser", strDevice) + "/" + column("strDevicePassword", strDevice));
		// A user name containing quotes gives "Failure", and the values stored just before are
		// kept.
		assertEquals("Failure", call("page_action_type", "setDeviceAuthentication", "uma_type", "0", "device_id", strDevice, "auth_01", "x' or 'a'='a", "auth_02", "pw"));

		// The reply echoes the device list that was removed, and only that device is gone.
		assertEquals(strSecond, call("page_action_type", "removeDevices", "device_list", strSecond));
		DeviceTreeTable table = new DeviceTreeTable();
		assertFalse(table.findDevice(Integer.parseInt(strSecond)));
		assertTrue(table.findDevice(Integer.parseInt(strDevice)));
		// Removing the segment also removes the device still under it, as the next check shows.
		// The reply is the segment id.
		assertEquals(Integer.toString(nSegmentId), call("page_action_type", "removeSegment", "device_category", Integer.toString(nSegmentId)));
		assertFalse(table.findDevice(Integer.parseInt(strDevice)) || table.findParentDeviceId(SEGMENT + "-b"));
	}

	@Test
	void namingFormatIsSavedAndReadBack() throws Exception
	{
		DeviceTreeTable table = new DeviceTreeTable();
		// The current naming JSON is kept so that finally can restore it. null means no naming
		// format was stored.
		String strOld = table.getNamingData() ? table.getJSONObject() : null;
		try
		{
			// The naming format is an ordered list of fields, each followed by its separator text.
			String strNaming = "{\"IVIEW_NAMING\":[{\"FIELD\":\"SYSNAME\",\"SEPARATOR\":\" @ \"},{\"FIELD\":\"IPADDRESS\",\"SEPARATOR\":\"\"}]}";
			assertEquals("SUCCESS: Selections were saved to the database.", call("page_action_type", "saveNamingData", "data", strNaming));
			// The expectation goes through JSONObject.toString so that it has the same serialized
			// form as the servlet's reply.
			assertEquals(new JSONObject(strNaming).toString(), call("page_action_type", "getNamingData"));
			// a text that is no naming list changes nothing
			assertEquals("saveNamingData FAILED", call("page_action_type", "saveNamingData", "data", "SYSNAME"));
			// The format saved before the refused call is still the one returned.
			assertEquals(new JSONObject(strNaming).toString(), call("page_action_type", "getNamingData"));
		}
		finally
		{
			// Restores the earlier format. If none existed, the table is emptied instead.
			if (strOld != null)
				table.saveNamingData(strOld);
			else
				new DBServices().runUpdateStatement("DELETE FROM device_naming_table");
		}
	}
}
