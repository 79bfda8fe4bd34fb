package com.fenrivio.iview.snmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenrivio.iview.TestHost;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.stubs.snmpagent.SnmpAgent;

/** A managed switch's settings pages read back what CEWorxSwitch saved; the stand-in agent is the switch. */
class CSNMPSettingsTablesTest
{
	private static final String IP = "127.0.76.1";

	private static SnmpAgent agent;
	private static int nDeviceId;
	private static final ArrayList<Integer> segments = new ArrayList<Integer>();

	@BeforeAll
	static void setUp() throws Exception
	{
		TestHost.database();
		// CEWorxSwitch asks port 161 of the device's address; the shipped managed switch
		agent = TestHost.agent(IP, "sst-get", "sst-set", TestHost.oids("managed-switch.oids"));

		segments.add(TestHost.segment("sst-seg-" + System.nanoTime()));
		nDeviceId = TestHost.device(segments.get(0), 30000, IP, "sst-switch", "sst-get", "sst-set", 1);
	}

	@AfterAll
	static void tearDown() throws Exception
	{
		new DeviceTreeTable().removeSegments(segments);
		if (agent != null)
			agent.stop();
	}

	/** A CSNMP as the settings pages of NetworkServlet make it. */
	private static CSNMP snmpManager()
	{
		return new CSNMP(TestHost.snmpProps(IP, 161, "sst-get", "sst-set"), 0);
	}

	/** The rows of a grid, each as its cells joined by "|". */
	private static List<String> rows(CSNMP snmpManager, boolean bBuilt)
	{
		assertTrue(bBuilt, snmpManager.getSNMPError());
		JSONObject objGrid = new JSONObject(snmpManager.getGetResults());
		JSONArray arrayRows = objGrid.getJSONArray("rows");
		assertEquals("1", objGrid.getString("page"));
		assertEquals(Integer.toString(arrayRows.length()), objGrid.getString("total"));
		return TestHost.rows(arrayRows);
	}

	@Test
	void settingsSavedThroughCEWorxSwitchAreReadBack()
	{
		CEWorxSwitch eworx = new CEWorxSwitch();
		assertTrue(eworx.savePortSettings(nDeviceId, "{\"PORT\":\"2\",\"DESCRIPTION\":\"uplink \\\"A\\\"\",\"STATE\":\"2\",\"SPEED\":\"3\",\"DUPLEX\":\"2\",\"FLOW\":\"2\"}"));
		assertTrue(eworx.saveEWorxStormPortSettings(nDeviceId, "{\"PORT\":\"1\",\"STATE\":\"2\",\"ACTION\":\"3\",\"BROADCAST_ENABLE\":\"2\","
			+ "\"BROADCAST_RATE\":\"500\",\"MULTICAST_ENABLE\":\"1\",\"MULTICAST_RATE\":\"200\",\"UNICAST_ENABLE\":\"2\",\"UNICAST_RATE\":\"100\"}"));
		// the PoE state stays 1, so the PoE check reads the same before or after
		assertTrue(eworx.saveEWorxPoePortSettings(nDeviceId, "{\"PORT\":\"1\",\"STATE\":\"1\",\"LEGACY_MODE\":\"1\",\"PLFC_STATE\":\"2\","
			+ "\"PRIORITY\":\"2\",\"POWER_LIMIT\":\"30000\"}"));
		// port 1 is the top bit of the mask's first byte
		assertTrue(eworx.savePortMirrorSettings(nDeviceId, "{\"SESSION_ID\":\"1\",\"SESSION_STATE\":\"1\",\"DEST_PORT\":\"4\",\"INGRESS_STATE\":\"2\","
			+ "\"SOURCE_TX\":\"1,3\",\"SOURCE_RX\":\"9\"}"));

		CSNMP snmpManager = snmpManager();
		// the ports up to the page's port count, each as the save takes it
		assertEquals(List.of("1|port 1|1|1|1|2", "2|uplink \"A\"|2|3|2|2"), rows(snmpManager, snmpManager.createEWorxPortSettingsTable(2)));
		assertEquals(List.of("1|2|3|2|500|1|200|2|100", "2|1|1|1|500|2|500|2|500"), rows(snmpManager, snmpManager.createEWorxStormPortSettingsTable(2)));
		// port 2, the SFP port, has no PoE
		assertEquals(List.of("1|1|1|2|2|30000"), rows(snmpManager, snmpManager.createEWorxPoEPortsSettingsTable(2)));
		assertEquals(List.of("1|1|4|2|1,3|9"), rows(snmpManager, snmpManager.createEWorxPortMirrorSettingsTable(10)));
		snmpManager.destroyContext("test");
	}

	@Test
	void checksReportTheAgentsState()
	{
		CSNMP snmpManager = snmpManager();
		assertEquals(List.of("1|1"), rows(snmpManager, snmpManager.runEWorxPoeCheck()));
		assertEquals(List.of("9|1000BASE-SX SFP transceiver|port 2"), rows(snmpManager, snmpManager.runEWorxSfpCheck()));
		assertEquals(List.of("2|30000", "4|1"), rows(snmpManager, snmpManager.createEWorxPoEGlobalTable()));
		snmpManager.destroyContext("test");

		assertFalse(snmpManager.runEWorxPoeCheck());
		assertTrue(snmpManager.getSNMPError().contains("no SNMP context"), snmpManager.getSNMPError());
	}
}
