package com.fenrivio.iview.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import javax.servlet.http.HttpSession;

import org.junit.jupiter.api.Test;

import com.fenrivio.iview.ServletCall;
import com.fenrivio.iview.TestHost;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.database.DeviceUMAItem;
import com.fenrivio.iview.database.DeviceUMATable;
import com.fenrivio.stubs.snmpagent.SnmpAgent;

/** The UMA inventory of a segment through NetworkServlet: the stand-in agent is an mc chassis with a module in slot 2. */
class UMAInventoryTest
{
	private static final String IP = "127.0.25.61";

	private final NetworkServlet servlet = new NetworkServlet();
	private final HttpSession session = ServletCall.session(1, "admin", "administrator");

	/** Starts the inventory of the segment and waits until checkUMAInventoryStatus reports it done. */
	private void inventory(int nSegment) throws Exception
	{
		assertEquals("UMA Inventory Started.", ServletCall.post(servlet, session, "page_action_type", "runUMAInventoryTask",
			"segment_id", Integer.toString(nSegment)));
		String strStatus = "0";
		for (int nLoop = 0; nLoop < 300 && strStatus.equals("0"); nLoop++)
		{
			Thread.sleep(100);
			strStatus = ServletCall.post(servlet, session, "page_action_type", "checkUMAInventoryStatus");
		}
		assertEquals("1", strStatus);
	}

	@Test
	void inventoryStoresTheChassisModules() throws Exception
	{
		TestHost.database();
		// module table: slot 1 empty, slot 2 module type 46; the module answers its PROM version,
		// that it has no remote (neither RDB slave nor master), its serial, part number
		SnmpAgent agent = TestHost.agent(IP, "uma-get", "uma-set", "1.3.6.1.2.1.1.5.0 STRING uma-chassis\n1.3.6.1.4.1.661.6.1.5.1.4.1 INTEGER 0\n"
			+ "1.3.6.1.4.1.661.6.1.5.1.4.2 INTEGER 46\nSLOT 2\n1.3.6.1.4.1.661.4.6.10.1.3.1 STRING A2-10\n"
			+ "1.3.6.1.4.1.661.8.1.1.13.1 INTEGER 2\n1.3.6.1.4.1.661.8.1.1.14.1 INTEGER 2\n1.3.6.1.4.1.661.2.9.1.4.1 STRING UMA-SN-2\n"
			+ "1.3.6.1.4.1.661.2.9.1.5.1 STRING UMA-PN\n");
		DeviceTreeTable table = new DeviceTreeTable();
		String strSegment = "uma-" + System.nanoTime();
		ArrayList<Integer> segments = new ArrayList<Integer>();
		try
		{
			int nSegment = TestHost.segment(strSegment);
			segments.add(nSegment);
			int nChassis = TestHost.device(nSegment, 18, IP, strSegment, "uma-get", "uma-set", 1);

			inventory(nSegment);
			DeviceUMATable umaTable = new DeviceUMATable();
			assertTrue(umaTable.getAllUMADevices(nChassis));
			assertEquals(1, umaTable.getArrayListUMADevices().size());
			DeviceUMAItem module = umaTable.getArrayListUMADevices().get(0);
			assertEquals("2|19|A2-10|UMA-SN-2|UMA-PN", module.getSlotId() + "|" + module.getDeviceTypeId() + "|"
				+ module.getPromVersion() + "|" + module.getSerialNumber() + "|" + module.getPartNumber());

			// a segment that holds no device: the pass ends without touching any
			inventory(Integer.MAX_VALUE);
			assertFalse(new DeviceUMATable().getAllUMADevices(Integer.MAX_VALUE));
		}
		finally
		{
			table.removeSegments(segments);
			agent.stop();
		}
	}
}
