/*
 * Exercises NetworkServlet's configuration backup and restore lists against a segment built for
 * the run. The first test places two devices of type 18 in it, one answering with a complete
 * backup log entry and one marked as an exception. Every request goes through list(), which fixes
 * the segment search, device type, exported columns, separator and file name, and lets only the
 * action, sort field and restore flag vary. Each test adds the segment it creates to a shared
 * static list, and all of them are removed after the last test. A second test checks that the
 * latest backup chosen for a device is that device's own file when timestamps tie.
 */
package com.fenrivio.iview.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import com.fenrivio.iview.ServletCall;
import com.fenrivio.iview.TestHost;
import com.fenrivio.iview.database.BackupLogTable;
import com.fenrivio.iview.database.DeviceTreeTable;

/** The configuration backup and restore device lists through NetworkServlet, for a segment of two devices, one backed up. */
class CfgBackupListsTest
{
	/**
	 * The nanosecond suffix makes the segment name, the device names and the export file name
	 * unique to each run.
	 */
	private static final String TAG = "cfg-" + System.nanoTime();
	private static final ArrayList<Integer> segments = new ArrayList<Integer>();

	private final NetworkServlet servlet = new NetworkServlet();
	private final HttpSession session = ServletCall.session(1, "admin", "administrator");

	@AfterAll
	static void tearDown() throws Exception
	{
		new DeviceTreeTable().removeSegments(segments);
	}

	private String list(String strAction, String strSortField, String strRestore) throws Exception
	{
		// Sorting is always descending. search_json limits the search to the segment named TAG.
		// Each col_list item is "Header-FIELD", which gives the export header "Name;File" with the
		// ";" of sep_type. The export is written under the given file name.
		return ServletCall.post(servlet, session, "page_action_type", strAction, "sort_field", strSortField, "sort_type", "desc",
			"segment", TAG, "search_json", "{\"SEARCH_TERMS\":[{\"strSegment\":[\"" + TAG + "\"]}]}", "exclude_exceptions", "1",
			"device_type_id", "18", "check_restore", strRestore, "col_list", "Name-SYSNAME,File-BACKUPFILENAME", "sep_type", ";",
			"filename", TAG + ".csv");
	}

	/** The devices of a details answer as "SYSNAME|BACKUPFILENAME|INCLUDE". */
	private static List<String> devices(String strAnswer)
	{
		// Only the first CFG_DEVICES group is read, because every device here has type 18.
		// getJSONArray and getString throw JSONException when a key is absent, which fails the
		// test.
		JSONArray arrayDevices = new JSONObject(strAnswer).getJSONArray("CFG_DEVICES").getJSONObject(0).getJSONArray("DEVICES");
		List<String> listDevices = new ArrayList<String>();
		for (int nLoop = 0; nLoop < arrayDevices.length(); nLoop++)
		{
			JSONObject objDevice = arrayDevices.getJSONObject(nLoop);
			listDevices.add(objDevice.getString("SYSNAME") + "|" + objDevice.getString("BACKUPFILENAME") + "|" + objDevice.getString("INCLUDE"));
		}
		return listDevices;
	}

	@Test
	void listsShowTheSegmentsDevicesAndTheirBackups() throws Exception
	{
		TestHost.database();
		int nSegment = TestHost.segment(TAG);
		segments.add(nSegment);
		// device 1 answers and has a complete backup; device 2 is an exception (status 0); no communities
		for (int nLoop = 1; nLoop <= 2; nLoop++)
			TestHost.device(nSegment, 18, "127.0.25.5" + nLoop, TAG + "-" + nLoop, "", "", 2 - nLoop);
		DeviceTreeTable table = new DeviceTreeTable();
		// getDevice loads the row of device 1, so getUMAParentDeviceId on the next line returns
		// that row's id for the backup log entry.
		assertTrue(table.getDevice(nSegment, "127.0.25.51"));
		assertTrue(new BackupLogTable().insertBackupItem(table.getUMAParentDeviceId(), nSegment, "Complete", "", TAG + "-1.cfg", 0, "md5"));

		JSONObject objSummary = new JSONObject(list("findSummaryCfgDeviceList", "strSysName", "0")).getJSONArray("CFG_DEVICES").getJSONObject(0);
		// Without the restore flag, type 18 counts 2 devices in all, 1 included and 1 exception.
		// With the flag set, only the device that has a backup is counted.
		assertEquals("18|2|1|1", objSummary.getString("DEVICETYPEID") + "|" + objSummary.getString("TOTALDEVICES") + "|"
			+ objSummary.getString("INCLUDEDDEVICES") + "|" + objSummary.getString("EXCEPTIONS"));
		objSummary = new JSONObject(list("findSummaryCfgDeviceList", "strSysName", "1")).getJSONArray("CFG_DEVICES").getJSONObject(0);
		assertEquals("1", objSummary.getString("TOTALDEVICES"));

		// Descending by name puts TAG-2 first; it has an empty backup file name and INCLUDE 0.
		assertEquals(List.of(TAG + "-2||0", TAG + "-1|" + TAG + "-1.cfg|1"), devices(list("findCfgDeviceListDetails", "strSysName", "0")));
		assertEquals(List.of(TAG + "-1|" + TAG + "-1.cfg|1"), devices(list("findRestoreDeviceListDetails", "strSysName", "1")));

		// The export action answers with an empty string and writes the CSV instead. TAG-2's line
		// ends right after the separator because its file column is empty.
		assertEquals("", list("findCfgDeviceListDetailsExport", "strSysName", "0"));
		Path export = Paths.get("/tmp/iview/Export/" + TAG + ".csv");
		assertEquals(List.of("Name;File", TAG + "-2;", TAG + "-1;" + TAG + "-1.cfg"), Files.readAllLines(export));
		// Deleted so the export file does not stay behind after the test.
		Files.delete(export);

		// an injected sort field is refused with an empty answer
		assertEquals("", list("findSummaryCfgDeviceList", "x' or '1'='1", "0"));
		// Each of the three list actions must refuse the same value in sort_field.
		assertEquals("", list("findCfgDeviceListDetails", "x' or '1'='1", "0"));
		assertEquals("", list("findRestoreDeviceListDetails", "x' or '1'='1", "1"));
	}

	@Test
	void restoreTakesTheDevicesOwnLatestBackup() throws Exception
	{
		// Each test prepares the database itself instead of relying on a @BeforeAll method.
		TestHost.database();
		int nSegment = TestHost.segment(TAG + "-latest");
		segments.add(nSegment);
		BackupLogTable backups = new BackupLogTable();
		try
		{
			// two devices of the segment backed up in the same second
			assertTrue(backups.insertBackupItem(1, nSegment, "Complete", "", TAG + "-a.cfg", 0, "a"));
			assertTrue(backups.insertBackupItem(2, nSegment, "Complete", "", TAG + "-b.cfg", 0, "b"));
			// Setting both rows to the same timestamp means time alone cannot separate them, so
			// findLatestCfgFile(1, …) must still choose the file of device 1.
			assertTrue(backups.runUpdateStatement("UPDATE backup_log_table SET dtLastUpdate = '2024-01-02 03:04:05' WHERE nParentId = " + nSegment));
			assertTrue(backups.findLatestCfgFile(1, nSegment));
			assertEquals(TAG + "-a.cfg", backups.getCfgFilename());
		}
		finally
		{
			// Runs even on failure and clears this segment's backup log rows; the segment itself
			// is removed in tearDown.
			backups.deleteBackupItems(nSegment);
		}
	}
}
