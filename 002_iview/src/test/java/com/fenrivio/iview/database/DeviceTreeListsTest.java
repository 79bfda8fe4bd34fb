/*
 * Builds its own data in setUp: a segment, four devices, a PROM row for type 1901 and three
 * backup_log_table rows. Each test then calls a DeviceTreeTable list method, filtered to that
 * segment, and checks the groups, devices or export lines it returns. tearDown removes the segment
 * and the 1901 PROM rows.
 */
package com.fenrivio.iview.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenrivio.iview.TestHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Device tree part 2: the device lists for firmware update and configuration backup/restore. Two
 * device types (1901 with a PROM file, 1902 without) and two firmware versions in a segment of
 * its own; the PROM file of 1901 is newer than the 1.0 devices and older than the 2.0 device.
 */
class DeviceTreeListsTest
{
	/**
	 * The nanoTime suffix keeps the name unique, so rows left behind by an earlier run cannot join
	 * these lists.
	 */
	private static final String SEGMENT = "dtt-lists-" + System.nanoTime();
	/**
	 * Every list call passes this search so that only this segment's devices are counted.
	 */
	private static final String SEARCH = "{\"SEARCH_TERMS\":[{\"strSegment\":[\"" + SEGMENT + "\"]}]}";
	private static int nSegmentId;
	private static int nDevice1;

	@BeforeAll
	static void setUp() throws Exception
	{
		TestHost.database();
		DeviceTreeTable table = new DeviceTreeTable();
		assertTrue(table.addParentDevice(SEGMENT) && table.findParentDeviceId(SEGMENT));
		nSegmentId = table.getParentDeviceId();
		// Devices .1 and .2 are both 1901/1.0 and differ only in status (1 and 0), and the tests
		// expect .2 to be the exception. Device .3 is 1901/2.0 and device .4 is 1902/1.0.
		nDevice1 = addDevice(1901, "1.0", "2020-01-01 00:00:00", 1, "127.0.72.1");
		addDevice(1901, "1.0", "2020-01-01 00:00:00", 0, "127.0.72.2");
		addDevice(1901, "2.0", "2024-06-01 00:00:00", 1, "127.0.72.3");
		int nDevice4 = addDevice(1902, "1.0", "2020-01-01 00:00:00", 1, "127.0.72.4");
		assertTrue(new PromFilesTable().storePromValues(1901, "dtt1901.bin", false, true, false, "2.0", "2024/01/01 00:00"));
		DBServices db = new DBServices();
		// Device 1 gets two Complete backups, the newer one dated 2022. Device 4 gets one Failed
		// backup.
		assertTrue(db.runUpdateStatement("INSERT INTO backup_log_table (nDeviceId, nParentId, strFileName, strStatus, dtLastUpdate) VALUES "
				+ "(" + nDevice1 + ", " + nSegmentId + ", 'dtt-old.cfg', 'Complete', '2021-01-01 00:00:00'), "
				+ "(" + nDevice1 + ", " + nSegmentId + ", 'dtt-new.cfg', 'Complete', '2022-01-01 00:00:00'), "
				+ "(" + nDevice4 + ", " + nSegmentId + ", 'dtt-bad.cfg', 'Failed', '2022-01-01 00:00:00')"));
	}

	@AfterAll
	static void tearDown()
	{
		new DeviceTreeTable().removeSegments(new ArrayList<Integer>(Arrays.asList(nSegmentId)));
		// PROM rows are removed by type 1901 on their own.
		new DBServices().runUpdateStatement("DELETE FROM prom_files_table WHERE nDeviceTypeId = 1901");
	}

	private static int addDevice(int nType, String strVersion, String strBuildDate, int nStatus, String strIPAddress)
	{
		DeviceTreeTable table = new DeviceTreeTable();
		DeviceTreeItem item = new DeviceTreeItem();
		item.setParentId(nSegmentId);
		item.setDeviceTypeId(nType);
		item.setDeviceTypeIdDesc("dtt type " + nType);
		item.setPromVersion(strVersion);
		item.setBuildDate(strBuildDate);
		item.setDeviceStatus(nStatus);
		item.setIPAddress(strIPAddress);
		assertTrue(table.addDevice(item) && table.getDevice(nSegmentId, strIPAddress));
		// The id read back after getDevice serves as the device id in backup_log_table and in the
		// DEVICEID selection.
		return table.getUMAParentDeviceId();
	}

	/** "type/version total included exceptions" for each group of the list. */
	private static List<String> groups(String strJSON, String strName)
	{
		List<String> list = new ArrayList<String>();
		JSONArray arrayGroups = new JSONObject(strJSON).getJSONArray(strName);
		for (int nLoop = 0; nLoop < arrayGroups.length(); nLoop++)
		{
			JSONObject objGroup = arrayGroups.getJSONObject(nLoop);
			// optString yields "" when PROMVERSION is absent, so a configuration group prints as
			// "1901/ 1 1 0".
			list.add(objGroup.getString("DEVICETYPEID") + "/" + objGroup.optString("PROMVERSION") + " " + objGroup.getString("TOTALDEVICES")
					+ " " + objGroup.getString("INCLUDEDDEVICES") + " " + objGroup.getString("EXCEPTIONS"));
		}
		return list;
	}

	private static List<String> ipAddresses(ArrayList<DeviceTreeItem> items)
	{
		List<String> list = new ArrayList<String>();
		for (DeviceTreeItem item : items)
			list.add(item.getIPAddress() + " " + item.getUpdatePromFilename());
		return list;
	}

	@Test
	void summaryAndDetailListsCountAndNameTheDevicesAndOfferNewerFirmware()
	{
		DeviceTreeTable table = new DeviceTreeTable();
		table.findSummaryUpdateDeviceList(0, 0, "nDeviceTypeId", "ASC", SEARCH);
		table.buildJSONSummaryUpdateDeviceList(0);
		// For 1901/1.0 the line reads total 2 (.1 and .2), included 2, exceptions 1. Each of the
		// other two groups holds a single device.
		assertEquals(Arrays.asList("1901/1.0 2 2 1", "1901/2.0 1 1 0", "1902/1.0 1 1 0"), groups(table.getJSONObject(), "UPDATE_DEVICES"));
		assertTrue(table.getJSONObject().contains("\"UPDATEPROMVERSION\":\"2.0\""));

		// excluding exceptions and invalid updates leaves the 1.0 device that is not an exception
		table.findUpdateDeviceList(1, 1, "nDeviceTypeId", "ASC", SEARCH, SEGMENT);
		table.buildJSONUpdateDeviceList(1);
		// With the first two flags set to 1, only 1901/1.0 remains, and its included count drops
		// from 2 to 1.
		assertEquals(Arrays.asList("1901/1.0 2 1 1"), groups(table.getJSONObject(), "UPDATE_DEVICES"));

		assertTrue(table.findUpdateDeviceListDetails(1901, SEGMENT, "1.0", 0, 0, 0));
		JSONArray arrayDevices = new JSONObject(table.getJSONObject()).getJSONArray("UPDATE_DEVICES").getJSONObject(0).getJSONArray("DEVICES");
		assertEquals(2, arrayDevices.length());
		assertEquals("127.0.72.1 dtt1901.bin 1", arrayDevices.getJSONObject(0).getString("IPADDRESS") + " "
				+ arrayDevices.getJSONObject(0).getString("UPDATEFILENAME") + " " + arrayDevices.getJSONObject(0).getString("INCLUDE"));
		// The 2.0 device is listed with INCLUDE 0.
		assertTrue(table.findUpdateDeviceListDetails(1901, SEGMENT, "2.0", 0, 0, 0));
		assertTrue(table.getJSONObject().contains("\"INCLUDE\":\"0\""));
	}

	@Test
	void exportWritesTheRowsOfTheList() throws Exception
	{
		Path file = Files.createTempFile("dtt-summary", ".csv");
		try
		{
			DeviceTreeTable table = new DeviceTreeTable();
			// The column spec is comma-separated "Header-KEY" pairs. The file gets a header row of
			// the headers joined by ";", then one row per group.
			assertTrue(table.findSummaryUpdateDeviceListExport(0, 0, "nDeviceTypeId", "ASC", SEARCH, "Type-DEVICETYPEID,Version-PROMVERSION,Total-TOTALDEVICES", ";", file.toString()));
			assertEquals(Arrays.asList("Type;Version;Total", "1901;1.0;2", "1901;2.0;1", "1902;1.0;1"), Files.readAllLines(file));
		}
		finally
		{
			Files.deleteIfExists(file);
		}
	}

	@Test
	void cfgListsCountBackedUpDevicesAndTakeTheLatestBackup()
	{
		DeviceTreeTable table = new DeviceTreeTable();
		// Only device .1 is counted: device .4's sole backup is Failed, so no 1902 group appears.
		table.findSummaryCfgDeviceList(0, null, null, SEARCH, 1);
		table.buildJSONSummaryCfgDeviceList(0);
		assertEquals(Arrays.asList("1901/ 1 1 0"), groups(table.getJSONObject(), "CFG_DEVICES"));

		assertTrue(table.findCfgDeviceListDetails(0, SEGMENT, 1901, null, "strIPAddress", "ASC", 0));
		table.buildJSONCfgDeviceListDetails();
		JSONObject objFirst = new JSONObject(table.getJSONObject()).getJSONArray("CFG_DEVICES").getJSONObject(0).getJSONArray("DEVICES").getJSONObject(0);
		// Of device 1's two Complete backups, the 2022 one is taken as the latest.
		assertEquals("dtt-new.cfg 2022-01-01 00:00:00", objFirst.getString("BACKUPFILENAME") + " " + objFirst.getString("LASTBACKUP"));

		assertTrue(table.getCfgBackupDevices("{\"CFG_DEVICES\":[{\"SEGMENT\":\"" + SEGMENT + "\"}]}", 0, 0, 1));
		assertEquals(Arrays.asList("127.0.72.1 dtt-new.cfg"), ipAddresses(table.getTreeItemList()));
	}

	@Test
	void updateDevicesAreTheOnesTheSelectionNames()
	{
		DeviceTreeTable table = new DeviceTreeTable();
		String strGroup = "{\"DEVICETYPEID\":\"1901\",\"UMA_TYPE\":\"0\",\"PROMVERSION\":\"1.0\",\"SEGMENT\":\"" + SEGMENT + "\"}";

		// With both flags 0, the group yields both 1.0 devices, including the status-0 device .2,
		// each paired with dtt1901.bin.
		assertTrue(table.getUpdateDevices("{\"UPDATE_DEVICES\":[" + strGroup + "]}", 0, 0, "", 0));
		assertEquals(Arrays.asList("127.0.72.1 dtt1901.bin", "127.0.72.2 dtt1901.bin"), ipAddresses(table.getTreeItemList()));

		// With flags 1 and 1 and device 1 also named by DEVICEID, only .1 is returned.
		assertTrue(table.getUpdateDevices("{\"UPDATE_DEVICES\":[" + strGroup + ",{\"DEVICEID\":\"" + nDevice1 + "\",\"UMA_TYPE\":\"0\"}]}", 1, 1, "", 0));
		assertEquals(Arrays.asList("127.0.72.1 dtt1901.bin"), ipAddresses(table.getTreeItemList()));
		// Type 1902 has no PROM row, and the call is expected to return false.
		assertEquals(false, table.getUpdateDevices("{\"UPDATE_DEVICES\":[{\"DEVICETYPEID\":\"1902\",\"SEGMENT\":\"" + SEGMENT + "\"}]}", 0, 1, "", 0));
	}
}
