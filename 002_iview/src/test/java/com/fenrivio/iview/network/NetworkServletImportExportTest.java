/*
 * Tests the two import paths of NetworkServlet. One exports the device list to a CSV file, edits
 * that file into an import file for a new segment name, and imports it back. The other imports a
 * segment list from a second MySQL schema that the test builds and drops. Segment names in each
 * test come from one nanoTime-based prefix. After each test, removeSegments looks up all three
 * derived names and deletes the segments it finds, so rows are cleaned up even when an assertion
 * fails. Files and the scratch schema are removed in finally blocks.
 */
package com.fenrivio.iview.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenrivio.iview.ServletCall;
import com.fenrivio.iview.TestHost;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.database.SystemTable;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpSession;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Device-list export and import through NetworkServlet: a file of the export folder, and another iview database. */
class NetworkServletImportExportTest
{
	private final String strSegment = "nsie-" + System.nanoTime();
	private final HttpSession admin = ServletCall.session(1, "admin", "administrator");
	/**
	 * This list is an instance field, and JUnit 5 creates a new instance for each test method by
	 * default, so it starts empty each time.
	 */
	private final ArrayList<Integer> segments = new ArrayList<Integer>();

	@BeforeAll
	static void setUp() throws Exception
	{
		TestHost.database();
	}

	@AfterEach
	void removeSegments()
	{
		DeviceTreeTable table = new DeviceTreeTable();
		// The exported, imported and database-imported segment names. A name that was never
		// created is skipped. getParentDeviceId is read only after findParentDeviceId succeeds.
		for (String strName : new String[] { strSegment, strSegment + "-in", strSegment + "-db" })
			if (table.findParentDeviceId(strName))
				segments.add(table.getParentDeviceId());
		table.removeSegments(segments);
	}

	private String call(String... params) throws Exception
	{
		return ServletCall.post(new NetworkServlet(), admin, params);
	}

	@Test
	void exportedListIsImportedIntoANewSegment() throws Exception
	{
		// no set community: the item's empty default
		TestHost.device(TestHost.segment(strSegment), 8, "127.0.24.11", "nsie-dev", "nsie-get", "", 1);
		DeviceTreeTable table = new DeviceTreeTable();
		SystemTable system = new SystemTable();
		// Both folder paths must be set; the getters below read what these find calls loaded.
		assertTrue(system.findExportFilePath() && system.findImportFilePath());
		Path exportFile = Paths.get(system.getExportFilePath(), strSegment + ".csv");
		Path importFile = Paths.get(system.getImportFilePath(), strSegment + ".csv");
		try
		{
			assertEquals("Export has completed.", call("page_action_type", "exportDeviceList", "filename", strSegment + ".csv"));
			// A file name that climbs out of the export folder with "../" is refused.
			assertEquals("Export failed.", call("page_action_type", "exportDeviceList", "filename", "../" + strSegment + ".csv"));
			// the export's heading and this segment's line, moved to a segment of its own
			List<String> lines = Files.readAllLines(exportFile);
			// Keeps the header (matched by identity with the first line) and this segment's lines.
			// Each kept line is renamed to the "-in" segment so that the import creates a new
			// segment, for example "nsie-5,..." becomes "nsie-5-in,...".
			Files.write(importFile, lines.stream().filter(s -> s == lines.get(0) || s.startsWith(strSegment + ","))
					.map(s -> s.replace(strSegment + ",", strSegment + "-in,")).collect(Collectors.toList()));

			String strTree = call("page_action_type", "processImportRequest", "filename", strSegment + ".csv");
			// The reply is the new tree; passing it as the message shows the whole tree if the
			// assertion fails.
			assertTrue(strTree.contains("\"SEGMENT\":\"" + strSegment + "-in\""), strTree);
			// getDevice loads the device under the segment with that address into the item that
			// the next line reads.
			assertTrue(table.findParentDeviceId(strSegment + "-in") && table.getDevice(table.getParentDeviceId(), "127.0.24.11"));
			// The system name and get community survive the round trip through the file.
			assertEquals("nsie-dev/nsie-get", table.getDeviceTreeItem().getSysName() + "/" + table.getDeviceTreeItem().getGetCommunity());
			// An import file that does not exist gives this reply.
			assertEquals("Import Device List FAILED", call("page_action_type", "processImportRequest", "filename", strSegment + "-none.csv"));
		}
		finally
		{
			Files.deleteIfExists(exportFile);
			Files.deleteIfExists(importFile);
		}
	}

	@Test
	void segmentListIsImportedFromAnotherDatabase() throws Exception
	{
		String strDB = "iview_import_" + System.nanoTime();
		// The connection URL names no schema, so that the scratch schema can be created and
		// dropped through it.
		try (Connection conn = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/", "root", ""); Statement stmt = conn.createStatement())
		{
			stmt.execute("CREATE DATABASE " + strDB);
			try
			{
				// LIKE copies the structure of the main device table, so the import reads the same
				// columns.
				stmt.execute("CREATE TABLE " + strDB + ".device_tree_table LIKE iview.device_tree_table");
				// Row 1, with parent 0, is the segment. Row 2, with parent 1, is a device of type
				// 8 under it.
				stmt.execute("INSERT INTO " + strDB + ".device_tree_table (nDeviceId, nParentId, nDeviceTypeId, strSysName, strDescription) VALUES (1, 0, 0, '"
						+ strSegment + "-db', '" + strSegment + "-db')");
				stmt.execute("INSERT INTO " + strDB + ".device_tree_table (nDeviceId, nParentId, nDeviceTypeId, strSysName, strIPAddress, strGetCommunity) "
						+ "VALUES (2, 1, 8, 'nsie-db-dev', '127.0.24.12', 'nsie-db-get')");
				String strURL = "jdbc:mysql://127.0.0.1:3306/" + strDB;

				String strTree = call("page_action_type", "importSegmentList", "db_url", strURL, "db_user", "root", "db_password", "");
				assertTrue(strTree.contains("\"SEGMENT\":\"" + strSegment + "-db\""), strTree);
				DeviceTreeTable table = new DeviceTreeTable();
				assertTrue(table.findParentDeviceId(strSegment + "-db") && table.getDevice(table.getParentDeviceId(), "127.0.24.12"));
				assertEquals("nsie-db-dev/nsie-db-get", table.getDeviceTreeItem().getSysName() + "/" + table.getDeviceTreeItem().getGetCommunity());
				// A wrong password makes the servlet answer "EMPTY".
				assertEquals("EMPTY", call("page_action_type", "importSegmentList", "db_url", strURL, "db_user", "root", "db_password", "wrong"));
			}
			finally
			{
				// Dropped even when an assertion above fails.
				stmt.execute("DROP DATABASE " + strDB);
			}
		}
	}
}
