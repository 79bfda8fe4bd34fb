/*
 * Tests NetworkServlet's discovery jobs: device search, adding devices, changing IP addressing,
 * and ProView reset. Before any test, setUp registers TYPE in adv_device_table if it is absent,
 * creates a segment, builds an administrator session, and sets the iview.broadcast.address system
 * property to ADDRESS so the servlet's discovery traffic goes to that address. Each test starts
 * its own DiscoveryModule there with a MAC and name derived from the clock, and stopModule stops
 * it after the test. addTreeRow puts the module's MAC and name into the segment for jobs that work
 * on a device already in the tree. tearDown clears the property and removes the segment and the
 * model row.
 */
package com.fenrivio.iview.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

import javax.servlet.http.HttpSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenrivio.iview.ServletCall;
import com.fenrivio.iview.TestHost;
import com.fenrivio.iview.database.DBServices;
import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.stubs.discovery.DiscoveryModule;

/** The discovery-protocol jobs (UDP 5058) through NetworkServlet; iview.broadcast.address points at the stand-in module. */
class DiscoveryJobsTest
{
	/**
	 * Every module starts at this address, and addTreeRow records it as the row's IP address.
	 */
	private static final String ADDRESS = "127.0.21.5";
	// a type the test makes known in adv_device_table
	private static final int TYPE = 2101;
	/**
	 * Static so the static tearDown can pass it to removeSegments.
	 */
	private static final ArrayList<Integer> segments = new ArrayList<Integer>();
	private static int nSegmentId;
	/**
	 * Shared by all tests; the user is administrator, id 1.
	 */
	private static HttpSession session;
	private final NetworkServlet servlet = new NetworkServlet();
	/**
	 * Set only by startModule. Every test must call startModule before it ends, otherwise
	 * stopModule throws NullPointerException on a null field.
	 */
	private DiscoveryModule module;
	private String strMac;
	private String strName;

	@BeforeAll
	static void setUp() throws Exception
	{
		TestHost.database();
		String strType = Integer.toString(TYPE);
		// Inserts the row only when no row with this type id exists, so reruns do not add
		// duplicates. The bound values are, in order, the type, the model name and the type again
		// for the NOT EXISTS check.
		assertTrue(new DBServices().runUpdateStatement("INSERT INTO adv_device_table (nDeviceTypeId, strModelId) SELECT ?, ? FROM DUAL"
			+ " WHERE NOT EXISTS (SELECT * FROM adv_device_table WHERE nDeviceTypeId = ?)", new ArrayList<String>(Arrays.asList(strType, "dsc-model", strType))));
		nSegmentId = TestHost.segment("dsc-seg-" + System.nanoTime());
		segments.add(nSegmentId);
		session = ServletCall.session(1, "admin", "administrator");
		// Set last and cleared in tearDown, so the property only applies while this class runs.
		System.setProperty("iview.broadcast.address", ADDRESS);
	}

	@AfterAll
	static void tearDown()
	{
		System.clearProperty("iview.broadcast.address");
		new DeviceTreeTable().removeSegments(segments);
		// Removes the row by model name, and so also removes a row that an earlier run left in
		// place.
		new DBServices().runUpdateStatement("DELETE FROM adv_device_table WHERE strModelId = ?", new ArrayList<String>(Arrays.asList("dsc-model")));
	}

	@AfterEach
	void stopModule()
	{
		module.stop();
	}

	/** Starts a module of this test's own MAC and name on ADDRESS:5058 (ProView on, ModBus 0). */
	private void startModule() throws Exception
	{
		startModule("dsc-");
	}

	private void startModule(String strPrefix) throws Exception
	{
		long nTime = System.nanoTime();
		// Uses the low 32 bits of nTime after the fixed 02:21 prefix. For example, low bytes
		// 0x12345678 give 02:21:12:34:56:78. Each test therefore gets a different MAC, and a
		// leftover tree row from another test does not match.
		strMac = String.format("02:21:%02x:%02x:%02x:%02x", (nTime >> 24) & 0xFF, (nTime >> 16) & 0xFF, (nTime >> 8) & 0xFF, nTime & 0xFF);
		// The name uses the same nTime as the MAC, so the two always belong together.
		strName = strPrefix + nTime;
		Properties props = new Properties();
		props.setProperty("address", ADDRESS);
		props.setProperty("type", Integer.toString(TYPE));
		props.setProperty("mac", strMac);
		props.setProperty("gateway", "127.0.21.254");
		props.setProperty("name", strName);
		// The module answers as this address, type, MAC, gateway and name until a job changes
		// them.
		module = new DiscoveryModule(props);
		module.start();
	}

	private int addTreeRow(int nType)
	{
		DeviceTreeTable table = new DeviceTreeTable();
		DeviceTreeItem item = new DeviceTreeItem();
		item.setParentId(nSegmentId);
		item.setDeviceTypeId(nType);
		item.setIPAddress(ADDRESS);
		item.setMACAddress(strMac);
		item.setSysName(strName);
		item.setDeviceStatus(1);
		// getDevice loads the new row by segment and ADDRESS, so getUMAParentDeviceId returns that
		// row's id. The row always uses ADDRESS, even after a job has moved the module.
		assertTrue(table.addDevice(item) && table.getDevice(nSegmentId, ADDRESS));
		return table.getUMAParentDeviceId();
	}

	@Test
	void searchFindsTheModuleUnlessItIsInTheTree() throws Exception
	{
		startModule();
		// In search type 2 answers, the cell columns used are name at index 2, MAC at 3, IP at 4
		// and PROM version at 18. A total of "1" means that only this module answered.
		JSONObject result = new JSONObject(ServletCall.post(servlet, session, "page_action_type", "performIPSearchAll", "search_type", "2"));
		JSONArray cell = result.getJSONArray("rows").getJSONObject(0).getJSONArray("cell");
		assertEquals("1", result.getString("total"));
		assertEquals(strName, cell.getString(2));
		assertEquals(strMac, cell.getString(3));
		assertEquals(ADDRESS, cell.getString(4));
		assertEquals("3.05", cell.getString(18));

		// its MAC in the tree: verifyDevice refuses it
		addTreeRow(TYPE);
		// Once the MAC is in the tree, search type 5 answers with plain failure text instead of
		// JSON.
		assertEquals("Search for Devices FAILED", ServletCall.post(servlet, session, "page_action_type", "performIPSearchAll", "search_type", "5"));
	}

	@Test
	void searchListsANameWithQuotesAsReadableJSON() throws Exception
	{
		startModule("Rack \"A\" ");
		JSONObject result = new JSONObject(ServletCall.post(servlet, session, "page_action_type", "performIPSearchAll", "search_type", "2"));
		// The quotes in the name come back as &quot; inside the cell, so the answer still parses
		// as JSON.
		assertEquals(strName.replace("\"", "&quot;"), result.getJSONArray("rows").getJSONObject(0).getJSONArray("cell").getString(2));
	}

	@Test
	void addDevicesSetsTheAddressOrChecksProView() throws Exception
	{
		startModule();
		// Both entries share these fields, including the same MAC. They differ only in JSON_INDEX,
		// CHANGE_IP and IP_ADDRESS.
		String strEntry = "\"MAC_ADDRESS\":\"" + strMac + "\",\"SUBNET_ADDRESS\":\"255.255.255.0\",\"GATEWAY_ADDRESS\":\"127.0.21.254\","
			+ "\"DEVICE_TYPE_ID\":" + TYPE + ",\"DHCP\":0,\"MOD_BUS\":0,\"PARENT_ID\":" + nSegmentId + ",\"SYS_NAME\":\"" + strName
			+ "\",\"DESCRIPTION\":\"d\",\"PROM_VERSION\":\"3.05\",\"GET_COMMUNITY\":\"public\",\"SET_COMMUNITY\":\"public\"";
		// 1: setIPAddressing (Set System, then the wait for the restart); 0: updateProViewFunction (ProView already on)
		String strJSON = "{\"DEVICES_TO_ADD\":[{\"JSON_INDEX\":\"0\",\"CHANGE_IP\":1,\"IP_ADDRESS\":\"127.0.21.7\"," + strEntry
			+ "},{\"JSON_INDEX\":\"1\",\"CHANGE_IP\":0,\"IP_ADDRESS\":\"127.0.21.8\"," + strEntry + "}]}";
		// The answer reports one result for each JSON_INDEX, in the order the entries were sent.
		assertEquals("{\"RESULTS_OBJ\":[{\"JSON_INDEX\":\"0\",\"RESULTS\":\"PASS\"},{\"JSON_INDEX\":\"1\",\"RESULTS\":\"PASS\"}]}",
			ServletCall.post(servlet, session, "page_action_type", "addDevices", "json_obj", strJSON));
		// Only the entry with CHANGE_IP 1 moves the module, to .7. The entry with CHANGE_IP 0
		// still gets a tree row at .8, as the last check shows.
		assertEquals("127.0.21.7", module.getIPAddress());
		DeviceTreeTable table = new DeviceTreeTable();
		assertTrue(table.getDevice(nSegmentId, "127.0.21.7"));
		assertEquals(strMac, table.getDeviceTreeItem().getMACAddress());
		assertTrue(table.getDevice(nSegmentId, "127.0.21.8"));
	}

	@Test
	void updateIPAddressingMovesModuleAndRowButRefusesAnotherType() throws Exception
	{
		startModule();
		// %d is filled with a device row id by String.format before each post.
		String strJSON = "{\"DEVICES_TO_UPDATE\":[{\"DEVICE_ID\":%d,\"IP_ADDRESS\":\"127.0.21.9\",\"SUBNET_ADDRESS\":\"255.255.255.0\","
			+ "\"GATEWAY_ADDRESS\":\"127.0.21.1\",\"DHCP\":0}]}";
		DeviceTreeTable table = new DeviceTreeTable();

		// the row says type 18, the module answers with its own type: refused after five tries
		int nOtherId = addTreeRow(18);
		// The row's type 18 does not match the module's TYPE, so the job fails. The module and the
		// row both keep ADDRESS.
		assertTrue(ServletCall.post(servlet, session, "page_action_type", "updateIPAddressing", "json_obj", String.format(strJSON, nOtherId))
			.contains("ERROR: Device Network Settings have not been changed"));
		assertEquals(ADDRESS, module.getIPAddress());
		assertTrue(table.getDevice(nOtherId) && ADDRESS.equals(table.getDeviceTreeItem().getIPAddress()));
		// Removed before a second row with the same address and MAC is added for the successful
		// case.
		table.removeParentDevices(nOtherId);

		int nDeviceId = addTreeRow(TYPE);
		// With a matching type, both the module and the tree row move to .9, and the row also
		// takes the new gateway.
		assertTrue(ServletCall.post(servlet, session, "page_action_type", "updateIPAddressing", "json_obj", String.format(strJSON, nDeviceId))
			.contains("COMPLETE: Device Network Settings have been changed"));
		assertEquals("127.0.21.9", module.getIPAddress());
		assertTrue(table.getDevice(nDeviceId));
		assertEquals("127.0.21.9", table.getDeviceTreeItem().getIPAddress());
		assertEquals("127.0.21.1", table.getDeviceTreeItem().getGatewayAddress());
	}

	@Test
	void runProViewResetTurnsProViewOffAndDropsTheRow() throws Exception
	{
		startModule();
		int nDeviceId = addTreeRow(TYPE);
		// On success the answer names the removed device by its MAC in quotes. The module's
		// ProView drops to 0 and the tree row is deleted.
		String strResult = ServletCall.post(servlet, session, "page_action_type", "runProViewReset", "device_id", Integer.toString(nDeviceId));
		assertTrue(strResult.contains("COMPLETE: Device Management Control has been reset.<br>\"" + strMac + "\" has been removed from iView."), strResult);
		assertEquals(0, module.getProView());
		assertFalse(new DeviceTreeTable().findDevice(nDeviceId));

		// no such device: nothing is sent
		assertEquals("<span class=\"bad\"> ERROR: Device Management Control has not been reset.",
			ServletCall.post(servlet, session, "page_action_type", "runProViewReset", "device_id", Integer.toString(nDeviceId)));
	}
}
