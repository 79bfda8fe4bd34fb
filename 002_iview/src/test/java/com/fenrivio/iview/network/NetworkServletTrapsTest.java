/*
 * Tests the trap pages of NetworkServlet and its trap configuration read. setUp inserts three
 * traps and one configuration row for a host name unique to this run, and tearDown deletes them by
 * that name. Every call goes through call(), which adds default paging and filter parameters.
 * These restrict the pages to this host's traps at two per page, so the totals do not depend on
 * other traps in the table. page() reduces a reply to a short text such as "3 1-2: 03 02" that
 * each assertion compares.
 */
package com.fenrivio.iview.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenrivio.iview.ServletCall;
import com.fenrivio.iview.TestHost;
import com.fenrivio.iview.database.DBServices;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The trap pages of NetworkServlet and the trap configuration read, on traps of a host of their own. */
class NetworkServletTrapsTest
{
	/**
	 * Used as the trap sysname, as the configuration community and as the search filter, and
	 * tearDown deletes rows by it.
	 */
	private static final String HOST = "nstr-" + System.nanoTime();
	private static final String IP = "127.0.24.21";
	private final HttpSession admin = ServletCall.session(1, "admin", "administrator");

	@BeforeAll
	static void setUp() throws Exception
	{
		TestHost.database();
		DBServices db = new DBServices();
		// Three traps whose receive times differ only in their last two digits, 01 to 03, which
		// page() reads.
		for (int nTrap = 1; nTrap <= 3; nTrap++)
			assertTrue(db.runUpdateStatement("INSERT INTO trap_table (strTrapHostIPAddress, strTrapSysName, strTrapOIDDesc, strTrapReceiveTime) VALUES ('"
					+ IP + "', '" + HOST + "', 'linkDown', '2024-01-01 00:00:0" + nTrap + "')"));
		assertTrue(db.runUpdateStatement("INSERT INTO trap_event_config_table (strTrapEventDeviceIPAddress, nTrapEventDeviceStatus, strTrapEventCommunity) VALUES ('"
				+ IP + "', 1, '" + HOST + "')"));
		// The type row finds its configuration id through the unique community, so the generated
		// id never has to be read.
		assertTrue(db.runUpdateStatement("INSERT INTO trap_event_type_config_table (nTrapEventConfigId, strTrapEventType) "
				+ "SELECT nTrapEventConfigId, 'linkDown' FROM trap_event_config_table WHERE strTrapEventCommunity = '" + HOST + "'"));
	}

	@AfterAll
	static void tearDown()
	{
		DBServices db = new DBServices();
		db.runUpdateStatement("DELETE FROM trap_table WHERE strTrapSysName = '" + HOST + "'");
		// Type rows are deleted before their configuration rows, because this join needs the
		// configuration rows to find them.
		db.runUpdateStatement("DELETE T FROM trap_event_type_config_table T, trap_event_config_table C WHERE T.nTrapEventConfigId = C.nTrapEventConfigId "
				+ "AND C.strTrapEventCommunity = '" + HOST + "'");
		db.runUpdateStatement("DELETE FROM trap_event_config_table WHERE strTrapEventCommunity = '" + HOST + "'");
	}

	private static String call(HttpSession session, String... params) throws Exception
	{
		// Copied into an ArrayList because the list from List.of cannot be changed.
		List<String> list = new ArrayList<String>(List.of(params));
		// every trap page is asked with this host's filter, two traps a page
		List<String> defaults = List.of("max_traps_per_page", "2", "include_deleted_records", "0", "use_search_filter", "1", "search_hostname", HOST,
				"search_description", "", "search_trap_id", "", "search_date_from", "", "search_date_to", "");
		// A default pair is added only when the call did not already name that parameter. For
		// example, archiveTrapRange passes max_traps_per_page "1", so the default "2" is skipped.
		for (int nLoop = 0; nLoop < defaults.size(); nLoop += 2)
			if (!list.contains(defaults.get(nLoop)))
				list.addAll(defaults.subList(nLoop, nLoop + 2));
		return ServletCall.post(new NetworkServlet(), session, list.toArray(new String[0]));
	}

	/** "total min-max: receive times" of a trap page. */
	private static String page(String strJSON)
	{
		JSONObject objTraps = new JSONObject(strJSON).getJSONObject("ActiveTraps");
		JSONArray arrayTraps = objTraps.getJSONArray("Traps");
		// The total, first and last index come first. substring(17, 19) then adds the last two
		// digits of each trap's receive time, giving for example "3 1-2: 03 02".
		StringBuilder strPage = new StringBuilder(objTraps.getString("TotalTraps") + " " + objTraps.getString("MinTraps") + "-" + objTraps.getString("MaxTraps") + ":");
		for (int nLoop = 0; nLoop < arrayTraps.length(); nLoop++)
			strPage.append(" ").append(arrayTraps.getJSONObject(nLoop).getString("strTrapReceiveTime").substring(17, 19));
		return strPage.toString();
	}

	private static String trapId(String strJSON, int nIndex)
	{
		return new JSONObject(strJSON).getJSONObject("ActiveTraps").getJSONArray("Traps").getJSONObject(nIndex).getString("nTrapId");
	}

	@Test
	void trapsArePagedAndArchivedOutOfTheActiveList() throws Exception
	{
		String strFirst = call(admin, "page_action_type", "getAllActiveTraps");
		// The newest trap comes first, and two traps fit on a page.
		assertEquals("3 1-2: 03 02", page(strFirst));
		// Direction "1" from the page 1-2 moves forward to 3-3. Direction "0" from 3-3 moves back
		// to 1-2.
		assertEquals("3 3-3: 01", page(call(admin, "page_action_type", "getNextTrapPage", "min_traps", "1", "max_traps", "2", "direction", "1")));
		assertEquals("3 1-2: 03 02", page(call(admin, "page_action_type", "getNextTrapPage", "min_traps", "3", "max_traps", "3", "direction", "0")));
		// A host filter containing quotes matches nothing.
		assertEquals("No Active Traps", call(admin, "page_action_type", "getAllActiveTraps", "search_hostname", "x' or 'a'='a"));

		// a user may not archive: the list stays
		String strArchive = "{\"ActiveTraps\":{\"Traps\":[{\"nTrapId\":\"" + trapId(strFirst, 0) + "\"}]}}";
		// The same user id with the role "user" cannot archive, so all three traps remain active.
		assertEquals("3 1-2: 03 02", page(call(ServletCall.session(1, "admin", "user"), "page_action_type", "archiveTraps", "json_object_string", strArchive)));
		// The administrator archives the newest trap, 03, which leaves two active traps.
		assertEquals("2 1-2: 02 01", page(call(admin, "page_action_type", "archiveTraps", "json_object_string", strArchive)));
		// the first page of one trap
		assertEquals("1 1-1: 01", page(call(admin, "page_action_type", "archiveTrapRange", "min_traps", "1", "max_traps", "1", "max_traps_per_page", "1")));
		DBServices db = new DBServices();
		assertTrue(db.getSingleIntegerItem("SELECT COUNT(*) AS N FROM trap_table WHERE nTrapArchive = 1 AND strTrapSysName = '" + HOST + "'", "N"));
		// Two of this host's three traps are now archived.
		assertEquals(2, db.getIntegerResults());
	}

	@Test
	void deviceTrapConfigAndActiveChassisCountAreRead() throws Exception
	{
		JSONObject objConfig = new JSONObject(call(admin, "page_action_type", "getDeviceTrapConfig", "device_ip_address", IP, "device_type", "8"))
				.getJSONObject("DeviceTrapConfig");
		// The fields are joined into one string for a single assertion. The last field is the
		// first event type of the configuration.
		assertEquals("1|8|" + IP + "|1|" + HOST + "|linkDown", String.join("|", objConfig.getString("ResultsStatus"), objConfig.getString("DeviceType"),
				objConfig.getString("TrapEventIPAddress"), objConfig.getString("TrapEventDeviceStatus"), objConfig.getString("TrapEventCommunity"),
				objConfig.getJSONArray("Traps").getJSONObject(0).getString("TrapEventType")));
		// For an unknown address the status is "0" and only the device type comes back.
		assertEquals("{\"DeviceTrapConfig\" :{\"ResultsStatus\":\"0\",\"DeviceType\":\"8\"}}",
				call(admin, "page_action_type", "getDeviceTrapConfig", "device_ip_address", "127.0.24.300", "device_type", "8"));

		DBServices db = new DBServices();
		assertTrue(db.getSingleIntegerItem("SELECT COUNT(*) AS N FROM trap_event_config_table WHERE nTrapEventDeviceStatus = 1", "N"));
		// The servlet counts active configuration rows across the whole table, so the expectation
		// is counted the same way and not only for this host.
		assertEquals(Integer.toString(db.getIntegerResults()), call(admin, "page_action_type", "getActiveChassisCount"));
	}
}
