/*
 * Exercises DeviceTreeTable against the test database. Each test makes its segments through
 * addSegment, which records their ids so the @AfterEach hook removes them along with everything
 * hanging off them. Devices are added with fixed communities and a serial number built from the
 * sysName. They are then read back by id, by segment and address, through the tree JSON, the CSV
 * import and export files, the paged inventory report and an SNMP inventory read. DeviceTreeTable
 * holds the result of its last lookup, so every test calls a method and then reads the outcome
 * through a getter such as getDeviceTreeItem or getJSONObject.
 */
package com.fenrivio.iview.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenrivio.iview.ServletCall;
import com.fenrivio.iview.TestHost;
import com.fenrivio.iview.network.NetworkServlet;
import com.fenrivio.stubs.snmpagent.SnmpAgent;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import javax.servlet.http.HttpSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Device tree part 1: records, tree, removal, import/export and the inventory report. */
class DeviceTreeTableTest
{
	/**
	 * JUnit makes a new instance for each test method, so System.nanoTime gives every test its own
	 * segment name and its rows cannot be confused with another test's or another run's.
	 */
	private final String strSegment = "dtt-seg-" + System.nanoTime();
	/**
	 * Ids of every segment a test creates, including the one the import creates, which is added by
	 * hand after it is found.
	 */
	private final ArrayList<Integer> segments = new ArrayList<Integer>();

	@BeforeAll
	static void setUp() throws Exception
	{
		// Runs once, before any test reads or writes tables through DeviceTreeTable or DBServices.
		TestHost.database();
	}

	@AfterEach
	void removeSegments()
	{
		// Runs after every test, failed or not, so segments and the devices under them do not pile
		// up in the database; a test that made no segment passes an empty list.
		new DeviceTreeTable().removeSegments(segments);
	}

	private int addSegment(String strName)
	{
		// The id is recorded before it is returned, so cleanup still happens when a later assert
		// fails.
		int nSegmentId = TestHost.segment(strName);
		segments.add(nSegmentId);
		return nSegmentId;
	}

	/**
	 * Adds a device of type 18 under the segment and then looks it up by segment and address. The
	 * id returned is the one that lookup leaves in getUMAParentDeviceId, and the tests use it as
	 * the device id.
	 */
	private int addDevice(int nSegmentId, String strIPAddress, String strSysName)
	{
		DeviceTreeTable table = new DeviceTreeTable();
		DeviceTreeItem item = new DeviceTreeItem();
		item.setParentId(nSegmentId);
		item.setDeviceTypeId(18);
		item.setIPAddress(strIPAddress);
		item.setSysName(strSysName);
		item.setGetCommunity("dtt-get");
		item.setSetCommunity("dtt-set");
		// The serial is SN- plus the sysName, so sysName inv3 gives SN-inv3, which the inventory
		// sort test relies on.
		item.setSerialNumber("SN-" + strSysName);
		item.setDeviceStatus(1);
		// Both calls must succeed; the lookup is what fills the id read on the next line.
		assertTrue(table.addDevice(item) && table.getDevice(nSegmentId, strIPAddress));
		return table.getUMAParentDeviceId();
	}

	/**
	 * Runs a COUNT query whose column is aliased N. getSingleIntegerItem is given that alias, so
	 * every caller's SQL must name its count AS N.
	 */
	private static int count(String strSQL)
	{
		DBServices db = new DBServices();
		assertTrue(db.getSingleIntegerItem(strSQL, "N"));
		return db.getIntegerResults();
	}

	@Test
	void deviceAddedUnderSegmentIsFoundByIdAddressAndCommunities()
	{
		int nSegmentId = addSegment(strSegment);
		int nDeviceId = addDevice(nSegmentId, "127.0.71.1", "core1");
		DeviceTreeTable table = new DeviceTreeTable();

		// findDevice fills the row's JSON. Ids come back as strings in it, so the segment id is
		// compared as text.
		assertTrue(table.findDevice(nDeviceId));
		JSONObject objDevice = new JSONObject(table.getJSONObject());
		assertEquals("127.0.71.1", objDevice.getString("IPADDRESS"));
		assertEquals(Integer.toString(nSegmentId), objDevice.getString("PARENTID"));
		// the servlet adds its login keys before the first closing brace: the object is flat
		assertEquals(table.getJSONObject().length() - 1, table.getJSONObject().indexOf('}'));

		// getDeviceDNS loads the device's address; getCommunityStrings then finds the item by that
		// address alone and fills its communities and type.
		assertTrue(table.getDeviceDNS(nDeviceId));
		assertEquals("127.0.71.1", table.getTreeItemIPAddress());
		assertTrue(table.getCommunityStrings(table.getTreeItemIPAddress()));
		assertEquals("dtt-get", table.getDeviceTreeItem().getGetCommunity());
		assertEquals("dtt-set", table.getDeviceTreeItem().getSetCommunity());
		assertEquals(18, table.getDeviceTreeItem().getDeviceTypeId());
		// True here because the same item is already stored.
		assertTrue(table.checkForDuplicate(table.getDeviceTreeItem()));

		// read-modify-write through setDeviceInfo keeps what the JSON does not name
		assertTrue(table.setDeviceInfo("{\"DEVICEID\":\"" + nDeviceId + "\",\"SYSNAME\":\"core1-renamed\"}") && table.updateDevice());
		// Reading by id again shows the new name was stored while the get community, absent from
		// the JSON, is unchanged.
		assertTrue(table.getDevice(nDeviceId));
		assertEquals("core1-renamed", table.getDeviceTreeItem().getSysName());
		assertEquals("dtt-get", table.getDeviceTreeItem().getGetCommunity());
		// A negative id matches no row, so findDevice returns false.
		assertFalse(table.findDevice(-5));
	}

	@Test
	void saveEditDeviceValuesStoresTheDescription() throws Exception
	{
		int nDeviceId = addDevice(addSegment(strSegment), "127.0.16.2", "desc");
		NetworkServlet servlet = new NetworkServlet();
		HttpSession admin = ServletCall.session(1, "admin", "administrator");
		// Posted with an admin session; a successful save answers with the refreshed tree, which
		// has a SEGMENTS key.
		String strResults = ServletCall.post(servlet, admin, "page_action_type", "saveEditDeviceValues", "type", "1",
				"json", "{\"DEVICEID\":\"" + nDeviceId + "\",\"DESCRIPTION\":\"Rack 16 description\"}");
		assertTrue(new JSONObject(strResults).has("SEGMENTS"), strResults);
		DeviceTreeTable table = new DeviceTreeTable();
		assertTrue(table.getDevice(nDeviceId));
		assertEquals("Rack 16 description", table.getDeviceTreeItem().getDescription());
		// A description containing markup is refused with this fixed error text instead of the
		// tree.
		assertEquals("ERROR: Failed to set device values.", ServletCall.post(servlet, admin, "page_action_type", "saveEditDeviceValues", "type", "1",
				"json", "{\"DEVICEID\":\"" + nDeviceId + "\",\"DESCRIPTION\":\"<script>alert(1)</script>\"}"));
	}

	@Test
	void treeJsonHoldsSegmentsWithTheirDevicesInStoredOrder()
	{
		int nSegmentId = addSegment(strSegment);
		int nFirst = addDevice(nSegmentId, "127.0.71.2", "a");
		int nSecond = addDevice(nSegmentId, "127.0.71.3", "b");
		DeviceTreeTable table = new DeviceTreeTable();

		// Gives the second device sort order 0 and the first order 1. buildJSONChassisTree must
		// then list them in this stored order, not in the order they were added.
		assertTrue(table.performListSortUpdate("{\"SORT_LIST\":[{\"DEVICEID\":\"" + nSecond + "\",\"SORTORDER\":\"0\"},{\"DEVICEID\":\"" + nFirst + "\",\"SORTORDER\":\"1\"}]}"));
		assertTrue(table.buildJSONChassisTree());
		JSONArray arrayDevices = null;
		JSONArray arraySegments = new JSONObject(table.getJSONObject()).getJSONArray("SEGMENTS");
		// Other segments may exist in the database, so this test's segment is picked out by its
		// id. If it is missing, arrayDevices stays null and the length check throws.
		for (int nLoop = 0; nLoop < arraySegments.length(); nLoop++)
		{
			if (arraySegments.getJSONObject(nLoop).getString("SEGMENTID").equals(Integer.toString(nSegmentId)))
				arrayDevices = arraySegments.getJSONObject(nLoop).getJSONArray("DEVICES");
		}
		assertEquals(2, arrayDevices.length());
		// Index 0 holds the device added second, which shows the sort was applied. Each device
		// entry also carries the name of its segment.
		assertEquals("127.0.71.3", arrayDevices.getJSONObject(0).getString("IPADDRESS"));
		assertEquals(strSegment, arrayDevices.getJSONObject(1).getString("SEGMENT"));
	}

	@Test
	void removingADeviceOrASegmentRemovesWhatHangsOffIt()
	{
		int nSegmentId = addSegment(strSegment);
		int nChassisId = addDevice(nSegmentId, "127.0.71.4", "chassis");
		int nOtherId = addDevice(nSegmentId, "127.0.71.5", "other");
		DBServices db = new DBServices();
		// Adds a child row in slot 3 under the chassis, plus one backup log row for each device,
		// so removal can be checked against both tables.
		assertTrue(db.runUpdateStatement("INSERT INTO device_uma_table (nParentDeviceId, nSlotId, nDeviceTypeId, strIPAddress) VALUES (" + nChassisId + ", 3, 48, '127.0.71.4')"));
		assertTrue(db.runUpdateStatement("INSERT INTO backup_log_table (nDeviceId, nParentId, strStatus) VALUES (" + nChassisId + ", " + nSegmentId + ", 'Complete')"));
		assertTrue(db.runUpdateStatement("INSERT INTO backup_log_table (nDeviceId, nParentId, strStatus) VALUES (" + nOtherId + ", " + nSegmentId + ", 'Complete')"));
		DeviceTreeTable table = new DeviceTreeTable();
		// The child is found by its address together with its slot.
		assertTrue(table.findChildDeviceId("127.0.71.4", 3));

		// Removing the chassis deletes its child rows and its backup log rows but leaves the other
		// device in place.
		assertTrue(table.removeParentDevices(new ArrayList<Integer>(Arrays.asList(nChassisId))));
		assertFalse(table.getDevice(nChassisId));
		assertEquals(0, count("SELECT COUNT(*) AS N FROM device_uma_table WHERE nParentDeviceId = " + nChassisId));
		assertEquals(0, count("SELECT COUNT(*) AS N FROM backup_log_table WHERE nDeviceId = " + nChassisId + " AND nParentId = " + nSegmentId));
		assertTrue(table.getDevice(nOtherId));

		// Removing the segment then deletes the remaining device, the segment itself and that
		// device's backup log rows.
		assertTrue(table.removeSegments(new ArrayList<Integer>(Arrays.asList(nSegmentId))));
		assertFalse(table.getDevice(nOtherId) || table.findParentDeviceId(strSegment));
		assertEquals(0, count("SELECT COUNT(*) AS N FROM backup_log_table WHERE nDeviceId = " + nOtherId + " AND nParentId = " + nSegmentId));
	}

	@Test
	void importFileIsReadIntoDevicesAndExportFileWrittenFromThem() throws Exception
	{
		SystemTable system = new SystemTable();
		// SystemTable supplies the import and export folders. createDirectories makes them if they
		// are absent, and both files are named after the segment so runs do not collide.
		assertTrue(system.findImportFilePath() && system.findExportFilePath());
		Path importFile = Files.createDirectories(Paths.get(system.getImportFilePath())).resolve(strSegment + ".csv");
		Path exportFile = Files.createDirectories(Paths.get(system.getExportFilePath())).resolve(strSegment + ".csv");
		// The header line names the columns. The last two rows are identical, and the count of 1
		// below shows the import stores that address only once.
		Files.write(importFile, Arrays.asList("SEGMENT,SYSNAME,IPADDRESS,DEVICETYPEID,GETCOMMUNITY,DEVICESTATUS",
				strSegment + ",imp1,127.0.71.6,18,pub6,1", strSegment + ",imp2,127.0.71.7,19,pub7,1", strSegment + ",imp2,127.0.71.7,19,pub7,1"));
		try
		{
			DeviceTreeTable table = new DeviceTreeTable();
			// The import creates the segment named in the file. Its id is found afterwards and
			// added to segments so the @AfterEach hook removes it.
			assertTrue(table.processImportRequest(strSegment + ".csv", 1));
			assertTrue(table.getJSONObject().contains("127.0.71.7"));
			assertTrue(table.findParentDeviceId(strSegment));
			segments.add(table.getParentDeviceId());
			assertTrue(table.getDevice(table.getParentDeviceId(), "127.0.71.7"));
			assertEquals("pub7", table.getDeviceTreeItem().getGetCommunity());
			assertEquals(19, table.getDeviceTreeItem().getDeviceTypeId());
			assertEquals(1, count("SELECT COUNT(*) AS N FROM device_tree_table WHERE strIPAddress = '127.0.71.7'"));

			// Writes a file of the same name into the export folder.
			assertTrue(table.exportDeviceList(strSegment + ".csv"));
			java.util.List<String> lines = Files.readAllLines(exportFile);
			assertTrue(lines.get(0).startsWith("SEGMENT,SYSNAME,DESCRIPTION,IPADDRESS"));
			// Columns the import left empty stay as empty fields, so every value of imp1 sits at a
			// fixed position in its row.
			assertTrue(lines.contains(strSegment + ",imp1,,127.0.71.6,,18,,0,pub6,,1,0,,,,,,,"), lines.toString());
		}
		finally
		{
			// The files are deleted even when an assert fails; the segment is removed by the
			// @AfterEach hook.
			Files.deleteIfExists(importFile);
			Files.deleteIfExists(exportFile);
		}
	}

	@Test
	void inventoryReportPagesAndSorts()
	{
		int nSegmentId = addSegment(strSegment);
		// The loop index is appended to the address, giving three distinct addresses and serials
		// SN-inv1 to SN-inv3.
		for (int nLoop = 1; nLoop <= 3; nLoop++)
			addDevice(nSegmentId, "127.0.71.1" + nLoop, "inv" + nLoop);
		DeviceTreeTable table = new DeviceTreeTable();

		// Filters on strSegment and sorts by strSerialNumber descending, two rows per page, asking
		// for page 1. The total counts every match, here 3, while rows holds only the requested
		// page.
		assertTrue(table.getInventoryReportData(strSegment, "strSegment", "strSerialNumber", "DESC", 2, 1));
		JSONObject objPage = new JSONObject(table.getJSONObject());
		assertEquals("3", objPage.getString("total"));
		JSONArray arrayRows = objPage.getJSONArray("rows");
		assertEquals(2, arrayRows.length());
		// Cell 7 is the serial column. Sorting descending puts SN-inv3 first and SN-inv2 second.
		assertEquals("SN-inv3", arrayRows.getJSONObject(0).getJSONArray("cell").getString(7));
		assertEquals("SN-inv2", arrayRows.getJSONObject(1).getJSONArray("cell").getString(7));

		// Page 2 at two rows per page holds only the third row. That is the first device added,
		// whose address is in cell 3.
		assertTrue(table.getInventoryReportData(strSegment, "strSegment", "strSerialNumber", "DESC", 2, 2));
		arrayRows = new JSONObject(table.getJSONObject()).getJSONArray("rows");
		assertEquals(1, arrayRows.length());
		assertEquals("127.0.71.11", arrayRows.getJSONObject(0).getJSONArray("cell").getString(3));
	}

	@Test
	void inventoryIsReadFromTheDeviceOverSnmpAndStored() throws Exception
	{
		// the code asks port 161 of the device's address; the stand-in agent plays the device there
		// (with the agent's own default communities)
		SnmpAgent agent = TestHost.agent("127.0.74.1", "public", "private", String.join("\n", "1.3.6.1.4.1.661.2.3.0 STRING 3.2.1",
				"1.3.6.1.4.1.661.2.4.0 STRING 2023-05-01 12:00:00", "1.3.6.1.2.1.1.5.0 STRING chassis-74", "1.3.6.1.4.1.661.6.1.4.1.10.1 STRING Rack 7",
				"1.3.6.1.2.1.2.2.1.6.1 HEX 00:1a:2b:3c:4d:74", "1.3.6.1.4.1.661.2.9.1.4.1 STRING SN74"));
		try
		{
			// The device is stored at the agent's address so the inventory read reaches the agent.
			int nDeviceId = addDevice(addSegment(strSegment), "127.0.74.1", "old-name");
			DeviceTreeTable table = new DeviceTreeTable();
			assertTrue(table.getDevice(nDeviceId));
			// The get community is switched to the agent's. The part number is set here so the
			// test can show the SNMP read leaves it alone.
			table.getDeviceTreeItem().setGetCommunity("public");
			table.getDeviceTreeItem().setPartNumber("PN-kept");
			assertTrue(table.updateDevice());

			// Reads inventory values over SNMP into the item and stores them. The getDevice call
			// after it reloads the row to prove the values were written.
			assertTrue(table.updateDeviceTreeItemInventory());
			assertTrue(table.getDevice(nDeviceId));
			DeviceTreeItem item = table.getDeviceTreeItem();
			// The MAC is stored upper case although the agent holds it lower case. The part
			// number, which is not read from the device, keeps the value stored before.
			assertEquals("3.2.1|2023-05-01 12:00:00|chassis-74|Rack 7|00:1A:2B:3C:4D:74|SN74|PN-kept", String.join("|", item.getPromVersion(),
					item.getBuildDate(), item.getSysName(), item.getDescription(), item.getMACAddress(), item.getSerialNumber(), item.getPartNumber()));
		}
		finally
		{
			// Stopping the agent in finally frees its address and port for other tests, even when
			// an assert fails.
			agent.stop();
		}
	}
}
