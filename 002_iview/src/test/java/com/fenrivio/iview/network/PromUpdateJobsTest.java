/*
 * Tests the network servlet's firmware file list, the PROM file table it fills when the task
 * editor opens, and the paging of active update items. writePromFile places 128 KB images in the
 * folder the system table reports. Each test tags its files with a nanoTime-based name, so its
 * finally block deletes exactly those files and table rows even when an assertion fails. setUp
 * must prepare the database before any test uses the servlet or DBServices. Answers are parsed as
 * JSON, except failure answers, which come back as plain strings.
 */
package com.fenrivio.iview.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenrivio.iview.ServletCall;
import com.fenrivio.iview.TestHost;
import com.fenrivio.iview.database.DBServices;
import com.fenrivio.iview.database.SystemTable;
import com.fenrivio.iview.database.UpdateItem;
import com.fenrivio.iview.database.UpdateTable;
import com.fenrivio.iview.ui.components.utils.PROMHeader;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.servlet.http.HttpSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Firmware file lists of the PROM folder and the paging of the immediate update list. */
class PromUpdateJobsTest
{
	private final NetworkServlet servlet = new NetworkServlet();
	/**
	 * User id 1 with the administrator role; every post in this class uses it, except the task
	 * editor calls, which use user 16016.
	 */
	private final HttpSession admin = ServletCall.session(1, "admin", "administrator");

	@BeforeAll
	static void setUp() throws Exception
	{
		TestHost.database();
	}

	/** A firmware file in the PROM folder: with the vendor header (type 92 and above) or without one. */
	static Path writePromFile(String strName, int nDeviceTypeId, String strVersion, String strBuildDate) throws Exception
	{
		SystemTable system = new SystemTable();
		// The lookup must succeed before getPROMFilePath is read on the last line; otherwise the
		// test stops here instead of writing to an unknown path.
		assertTrue(system.findPROMFilePath());
		// Zero-filled; a header, when there is one, overwrites only the start, and every other
		// byte stays zero.
		byte[] data = new byte[128 * 1024];
		if (strVersion != null)
		{
			PROMHeader header = new PROMHeader();
			System.arraycopy("IMC Networks".getBytes(), 0, header.sIDString, 0, 12);
			header.wImageStyle = 1;
			header.byModel = (byte) nDeviceTypeId;
			System.arraycopy(strVersion.getBytes(), 0, header.sPromVers, 0, 8);
			System.arraycopy(strBuildDate.getBytes(), 0, header.sBuildDate, 0, 16);
			byte[] bytes = header.getBytes();
			System.arraycopy(bytes, 0, data, 0, bytes.length);
		}
		else
		{
			// no header: the build date 4079 bytes and the device byte 3 bytes before the end
			System.arraycopy(strBuildDate.getBytes(), 0, data, data.length - 4079, 16);
			// With 131072 bytes the build date starts at offset 126993 and the device byte sits at
			// 131069; the cast keeps only the low 8 bits of the type.
			data[data.length - 3] = (byte) nDeviceTypeId;
		}
		// Files.write creates or truncates the file and returns its path, which callers keep for
		// cleanup.
		return Files.write(Paths.get(system.getPROMFilePath()).resolve(strName), data);
	}

	/**
	 * Linear scan that returns the first entry whose FILENAME matches, or null, which the tests
	 * use to assert that a file is left out.
	 */
	private static JSONObject findFile(JSONArray arrayFiles, String strName)
	{
		for (int nLoop = 0; nLoop < arrayFiles.length(); nLoop++)
		{
			if (arrayFiles.getJSONObject(nLoop).getString("FILENAME").equals(strName))
				return arrayFiles.getJSONObject(nLoop);
		}
		return null;
	}

	@Test
	void getPROMFilenamesListsOldAndNewFormatFilesAndTheTableKeepsThem() throws Exception
	{
		String strName = "i16-" + System.nanoTime();
		// One headerless type-47 file with a slash date and two type-94 files with headers; the
		// third has a later build date but must still be excluded.
		Path[] files = {writePromFile(strName + "-47.bin", 47, null, "2099/01/02 10:30"),
				writePromFile(strName + "-94.bin", 94, "16.0.0.1", "2099-01-02-10:30"),
				writePromFile(strName + "-IMC-595-94.bin", 94, "16.0.0.2", "2099-01-03-10:30")};
		try
		{
			JSONArray arrayFiles = new JSONObject(ServletCall.post(servlet, admin, "page_action_type", "getPROMFilenames", "device_type_id", "47")).getJSONArray("PROMFILELIST");
			assertEquals("2099/01/02 10:30", findFile(arrayFiles, strName + "-47.bin").getString("BUILDDATE"));
			arrayFiles = new JSONObject(ServletCall.post(servlet, admin, "page_action_type", "getPROMFilenames", "device_type_id", "94")).getJSONArray("PROMFILELIST");
			assertEquals("16.0.0.1", findFile(arrayFiles, strName + "-94.bin").getString("PROMVERSION"));
			// the injector firmware stays out, as in the table
			assertEquals(null, findFile(arrayFiles, strName + "-IMC-595-94.bin"));
			// An unknown device type yields the plain string FAILURE rather than a JSON list.
			assertEquals("FAILURE", ServletCall.post(servlet, admin, "page_action_type", "getPROMFilenames", "device_type_id", "2000"));

			// opening the task editor stores the newest file of each type, a missing version as ""
			ServletCall.post(servlet, ServletCall.session(16016, "i16", "administrator"), "page_action_type", "initTaskEditDeviceTable");
			DBServices db = new DBServices();
			// getSingleStringItem only reports success; the value is read with getStringResults,
			// and the row must name the -94 file even though the third file is a day newer.
			assertTrue(db.getSingleStringItem("SELECT CONCAT(strFilename, '|', strPromVersion) AS S FROM prom_files_table WHERE nDeviceTypeId = 94", "S"));
			assertEquals(strName + "-94.bin|16.0.0.1", db.getStringResults());
			assertTrue(db.getSingleStringItem("SELECT CONCAT(strFilename, '|', strPromVersion, '|', dtBuildDate) AS S FROM prom_files_table WHERE nDeviceTypeId = 47", "S"));
			// The missing version is stored empty, so two pipes meet, and the slash date is stored
			// as a datetime that CONCAT renders with seconds.
			assertEquals(strName + "-47.bin||2099-01-02 10:30:00", db.getStringResults());
		}
		finally
		{
			for (Path file : files)
				Files.deleteIfExists(file);
			// The LIKE prefix removes every row this test's files produced, whichever ones
			// initTaskEditDeviceTable stored.
			new DBServices().runUpdateStatement("DELETE FROM prom_files_table WHERE strFilename LIKE '" + strName + "%'");
		}
	}

	@Test
	void theTableKeepsTheNoonBuildOverTheMorningBuild() throws Exception
	{
		String strName = "i16n-" + System.nanoTime();
		// Both builds share a date and differ by 90 minutes, so only a comparison that includes
		// the time of day picks the noon file.
		Path[] files = {writePromFile(strName + "-noon.bin", 94, "16.0.0.4", "2099-12-31-12:30"),
				writePromFile(strName + "-morning.bin", 94, "16.0.0.3", "2099-12-31-11:00")};
		try
		{
			ServletCall.post(servlet, ServletCall.session(16016, "i16", "administrator"), "page_action_type", "initTaskEditDeviceTable");
			DBServices db = new DBServices();
			assertTrue(db.getSingleStringItem("SELECT strFilename AS S FROM prom_files_table WHERE nDeviceTypeId = 94", "S"));
			assertEquals(strName + "-noon.bin", db.getStringResults());
		}
		finally
		{
			for (Path file : files)
				Files.deleteIfExists(file);
			new DBServices().runUpdateStatement("DELETE FROM prom_files_table WHERE strFilename LIKE '" + strName + "%'");
		}
	}

	@Test
	void getNextUpdateItemsFollowsTheFirstPageOrder() throws Exception
	{
		UpdateTable table = new UpdateTable();
		int[] jobs = new int[2];
		for (int nLoop = 0; nLoop < 2; nLoop++)
		{
			UpdateItem item = new UpdateItem();
			item.setIPAddress("127.0.16.3" + nLoop);
			item.setFilename("i16.bin");
			item.setDeviceName("i16-paging");
			item.setStatus("Complete");
			item.setNStatus(7);
			// addUpdateItem must succeed before getJobId is read, because the id of the item just
			// added is kept for the paging check and the cleanup.
			assertTrue(table.addUpdateItem(item));
			jobs[nLoop] = table.getJobId();
		}
		DBServices db = new DBServices();
		try
		{
			JSONObject objPage = new JSONObject(ServletCall.post(servlet, admin, "page_action_type", "retrieveAllUpdateItems",
					"min_updates", "0", "max_updates", "1", "max_update_per_page", "1", "user_pref_change", "0")).getJSONObject("ActiveUpdates");
			int nTotal = Integer.parseInt(objPage.getString("TotalUpdates"));
			// LIMIT 1, 1 skips one row, giving the second-lowest active job id; for active jobs 5,
			// 9 and 12 it yields 9, the item page two should show.
			assertTrue(db.getSingleIntegerItem("SELECT nJobId FROM update_table WHERE nUpdateArchive = 0 ORDER BY nJobId LIMIT 1, 1", "nJobId"));
			int nSecond = db.getIntegerResults();
			// Both new items are active, so the second-lowest id cannot exceed this run's second
			// job id.
			assertTrue(nSecond <= jobs[1]);

			objPage = new JSONObject(ServletCall.post(servlet, admin, "page_action_type", "getNextUpdateItems",
					"min_updates", "1", "max_updates", "1", "direction", "1", "max_updates_per_page", "1")).getJSONObject("ActiveUpdates");
			assertEquals(Integer.toString(nSecond), objPage.getJSONArray("UPDATES").getJSONObject(0).getString("JOBID"));
			assertEquals("2", objPage.getString("MinUpdates"));
			// past the last page
			assertEquals("ERROR", ServletCall.post(servlet, admin, "page_action_type", "getNextUpdateItems",
					"min_updates", Integer.toString(nTotal), "max_updates", Integer.toString(nTotal), "direction", "1", "max_updates_per_page", "1"));
		}
		finally
		{
			// Removes only the two items this test added, by the job ids captured when they were
			// inserted.
			db.runUpdateStatement("DELETE FROM update_table WHERE nJobId IN (" + jobs[0] + ", " + jobs[1] + ")");
		}
	}
}
