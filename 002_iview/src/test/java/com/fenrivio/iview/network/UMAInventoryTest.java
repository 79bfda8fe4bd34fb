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
import com.fenrivio.iview.database.DeviceUMATable;
import com.fenrivio.iview.snmp.CUMADevices;
import com.fenrivio.stubs.snmpagent.SnmpAgent;

/** The UMA inventory of a segment through NetworkServlet: the stand-in agent is the sample device, a chassis with modules in slots 1 and 3. */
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
		// module table: slot 1 type 46, slot 2 empty, slot 3 type 90; each module answers its PROM
		// version, serial and part number, and no remote
		SnmpAgent agent = TestHost.agent(IP, "uma-get", "uma-set", TestHost.oids("sample-device.oids"));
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
			assertEquals("[1|19|V1_00|SN-M01|PN-46, 3|90|V3_00|SN-M03|PN-90]", umaTable.getArrayListUMADevices().stream().map(m -> m.getSlotId()
				+ "|" + m.getDeviceTypeId() + "|" + m.getPromVersion() + "|" + m.getSerialNumber() + "|" + m.getPartNumber()).sorted().toList().toString());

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

	@Test
	void promVersionOfASlotIsReadAgainAfterAFirstRead() throws Exception
	{
		// the reboot check of a PROM update asks the module of slot 3 until it answers
		SnmpAgent agent = TestHost.agent("127.0.25.62", "uma-get", "uma-set", TestHost.oids("sample-device.oids"));
		try
		{
			CUMADevices devices = new CUMADevices(TestHost.snmpProps("127.0.25.62", 161, "uma-get", "uma-set"), 0);
			for (int nLoop = 0; nLoop < 2; nLoop++)
			{
				assertTrue(devices.getUMADevicePROMVersion(1, 3));
				assertEquals("SN-M03", devices.getSerialNumber());
			}
		}
		finally
		{
			agent.stop();
		}
	}
}
