/*
 * Exercises the inventory report and the power supply records through NetworkServlet against two
 * devices built once per class. Class setup creates a segment named by a nanoTime tag. It adds two
 * devices, each with a numbered address, sysName, serial and build date, and keeps their ids;
 * teardown removes the segment again. rows flattens grid answers into strings, and export reads an
 * exported file and deletes it, so every assertion compares plain strings.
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
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenrivio.iview.ServletCall;
import com.fenrivio.iview.TestHost;
import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.DeviceTreeTable;

/** The inventory report and the power supplies of a device through NetworkServlet. */
class InventoryReportTest
{
	/**
	 * Unique per class run, so searching the sysName for TAG matches only this class's two
	 * devices.
	 */
	private static final String TAG = "inv-" + System.nanoTime();
	/**
	 * Static because setUp and tearDown are static and the tests read the same segment and device
	 * ids.
	 */
	private static final ArrayList<Integer> segments = new ArrayList<Integer>();
	private static final ArrayList<Integer> devices = new ArrayList<Integer>();

	private final NetworkServlet servlet = new NetworkServlet();
	private final HttpSession session = ServletCall.session(1, "admin", "administrator");

	@BeforeAll
	static void setUp() throws Exception
	{
		TestHost.database();
		segments.add(TestHost.segment(TAG));
		DeviceTreeTable table = new DeviceTreeTable();
		for (int nLoop = 1; nLoop <= 2; nLoop++)
		{
			DeviceTreeItem item = new DeviceTreeItem();
			item.setParentId(segments.get(0));
			item.setDeviceTypeId(18);
			item.setIPAddress("127.0.25.4" + nLoop);
			item.setSysName(TAG + "-" + nLoop);
			item.setSerialNumber("SN-" + nLoop);
			item.setBuildDate("2020-01-0" + nLoop);
			// getDevice looks the new row up by segment and address; the id is then read from the
			// same table object and kept.
			assertTrue(table.addDevice(item) && table.getDevice(segments.get(0), item.getIPAddress()));
			devices.add(table.getUMAParentDeviceId());
		}
	}

	@AfterAll
	static void tearDown() throws Exception
	{
		new DeviceTreeTable().removeSegments(segments);
	}

	private String post(String... params) throws Exception
	{
		return ServletCall.post(servlet, session, params);
	}

	/** The cells of a flexigrid answer's rows, each row joined by "|". */
	private static List<String> rows(String strAnswer)
	{
		// Expects {"rows":[{"cell":[...]}]}; for example, cells "a" and " b " become the row
		// "a|b".
		JSONArray arrayRows = new JSONObject(strAnswer).getJSONArray("rows");
		List<String> listRows = new ArrayList<String>();
		for (int nLoop = 0; nLoop < arrayRows.length(); nLoop++)
		{
			JSONArray arrayCells = arrayRows.getJSONObject(nLoop).getJSONArray("cell");
			List<String> listCells = new ArrayList<String>();
			for (int nCell = 0; nCell < arrayCells.length(); nCell++)
				listCells.add(arrayCells.getString(nCell).trim());
			listRows.add(String.join("|", listCells));
		}
		return listRows;
	}

	/** Reads an export file of the export folder and deletes it. */
	private static List<String> export(String strFile) throws Exception
	{
		// The file is deleted after reading, so a rerun cannot pass on a file left from before.
		Path file = Paths.get("/tmp/iview/Export/" + strFile);
		List<String> listLines = Files.readAllLines(file);
		Files.delete(file);
		return listLines;
	}

	@Test
	void inventoryReportIsSearchedSortedAndExported() throws Exception
	{
		// Sorted by address descending, so device 2 comes first; empty cells keep their place as
		// "||".
		assertEquals(List.of(TAG + "|" + TAG + "-2||127.0.25.42|||0|SN-2|||2020-01-02", TAG + "|" + TAG + "-1||127.0.25.41|||0|SN-1|||2020-01-01"),
			rows(post("page_action_type", "getInventoryReportData", "query", TAG, "qtype", "strSysName", "sortname", "strIPAddress",
				"sortorder", "desc", "rp", "10", "page", "1")));
		// the second page of one row a page
		assertEquals(List.of(TAG + "|" + TAG + "-1||127.0.25.41|||0|SN-1|||2020-01-01"), rows(post("page_action_type", "getInventoryReportData",
			"query", TAG, "qtype", "strSysName", "sortname", "strIPAddress", "sortorder", "desc", "rp", "1", "page", "2")));

		// the page's column list names the description (refused until issue 16 mends checkSQLInjection)
		assertEquals("Export has completed.", post("page_action_type", "exportInventoryTable", "col_list",
			"Name-SYSNAME,Description-DESCRIPTION,Address-IPADDRESS", "sep_type", ",", "filename", TAG + ".csv", "query", TAG, "qtype", "strSysName",
			"sortname", "strIPAddress", "sortorder", "asc"));
		// Sorted ascending this time, so device 1 leads. The header takes the part of each
		// col_list entry before the dash, and the description column stays empty.
		assertEquals(List.of("Name,Description,Address", TAG + "-1,,127.0.25.41", TAG + "-2,,127.0.25.42"), export(TAG + ".csv"));

		// A query holding quote marks gets an empty INVENTORY object instead of grid rows.
		assertEquals("{\"INVENTORY\":[]}", post("page_action_type", "getInventoryReportData", "query", "x' or '1'='1", "qtype", "strSysName",
			"sortname", "strIPAddress", "sortorder", "asc", "rp", "10", "page", "1"));
		// A file name starting with "../" is refused with this message.
		assertEquals("Export failed: Directory/Path Traversal Vulnerability", post("page_action_type", "exportInventoryTable", "col_list",
			"Name-SYSNAME", "sep_type", ",", "filename", "../" + TAG + ".csv", "query", "", "qtype", "", "sortname", "", "sortorder", ""));
	}

	@Test
	void powerSuppliesAreSavedListedExportedAndDeleted() throws Exception
	{
		String strDevice = Integer.toString(devices.get(0));
		// One power supply with id 1 for the first device, its first serial set to TAG so the
		// later serial search finds only it.
		JSONObject objSaved = new JSONObject(post("page_action_type", "savePSInfo", "json_obj", "{\"nDeviceId\":" + strDevice + ",\"psArray\":["
			+ "{\"nPSId\":1,\"strManufacturer\":\"Acme\",\"strType\":\"AC\",\"dtInstallDate\":\"05-01-2020\",\"strSerialNumber1\":\"" + TAG
			+ "\",\"strSerialNumber2\":\"B\",\"strPartNumber\":\"PN-1\"}]}"));
		// Status "2" is the success answer of both save and delete; the saved grid echoes the
		// record.
		assertEquals("2", objSaved.getString("status"));
		assertEquals(TAG, objSaved.getJSONArray("gridObj").getJSONObject(0).getString("strSerialNumber1"));

		// searched by the device's address; the install date reads back as it was given (a DATE column, issue 17)
		assertTrue(rows(post("page_action_type", "getPSInventoryInfo",
			"query", "127.0.25.41", "qtype", "ps.nDeviceId", "sortname", "ps.nPSId", "sortorder", "asc", "rp", "10", "page", "1"))
			.contains("127.0.25.41|Power Supply 1|Acme|AC|05-01-2020|" + TAG + "|B|PN-1"));
		// the export searched the same way (matches ps.nDeviceId once issue 17 mends it)
		assertEquals("Export has completed.", post("page_action_type", "exportPSInventoryTable", "col_list",
			"Address-dt.strIPAddress,Serial-ps.strSerialNumber1", "sep_type", ",", "filename", TAG + "-ps.csv", "query", "127.0.25.41",
			"qtype", "ps.nDeviceId", "sortname", "ps.nPSId", "sortorder", "asc"));
		// The export line joins the address and the first serial in col_list order.
		assertTrue(export(TAG + "-ps.csv").contains("127.0.25.41," + TAG));

		// After the delete, the search by serial must find no rows.
		assertEquals("2", new JSONObject(post("page_action_type", "deletePSInfo", "device_id", strDevice, "ps_id", "1")).getString("status"));
		assertTrue(rows(post("page_action_type", "getPSInventoryInfo", "query", TAG, "qtype", "ps.strSerialNumber1",
			"sortname", "ps.nPSId", "sortorder", "asc", "rp", "10", "page", "1")).isEmpty());

		// a record without its fields is not saved; injected text is refused before the table is asked
		assertEquals("3", new JSONObject(post("page_action_type", "savePSInfo", "json_obj", "{\"nDeviceId\":" + strDevice
			+ ",\"psArray\":[{\"nPSId\":1}]}")).getString("status"));
		// A quoted value in the save object gets an empty reply instead of a status object.
		assertEquals("", post("page_action_type", "savePSInfo", "json_obj", "{\"nDeviceId\":" + strDevice + ",\"x\":\"a' or '1'='1\"}"));
		assertEquals("Export failed: Directory/Path Traversal Vulnerability", post("page_action_type", "exportPSInventoryTable", "col_list",
			"Serial-ps.strSerialNumber1", "sep_type", ",", "filename", "../" + TAG + ".csv", "query", "", "qtype", "", "sortname", "", "sortorder", ""));
	}
}
