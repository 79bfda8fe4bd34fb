package com.fenrivio.iview.snmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.network.NetworkServlet;
import com.fenrivio.stubs.snmpagent.SnmpAgent;

/** A managed switch's storm control, QoS, bandwidth, PoE and maintenance pages through NetworkServlet; the stand-in agent is the switch. */
class SwitchQoSPoEMaintenanceTest
{
	private static final String MIB = "1.3.6.1.4.1.10297.202.7000.";
	private static String strSwitchOids;
	private static final ArrayList<SnmpAgent> agents = new ArrayList<SnmpAgent>();
	private static final ArrayList<Integer> segments = new ArrayList<Integer>();
	private static DeviceTreeTable table;
	private static String strSwitch;

	private final NetworkServlet servlet = new NetworkServlet();
	private final HttpSession session = ServletCall.session(1, "admin", "administrator");

	@BeforeAll
	static void setUp() throws Exception
	{
		TestHost.database();
		// the shipped managed switch
		strSwitchOids = TestHost.oids("managed-switch.oids");
		table = new DeviceTreeTable();
		segments.add(TestHost.segment("swq-" + System.nanoTime()));
		strSwitch = device("127.0.25.71", strSwitchOids);
	}

	/** Starts an agent on strIP:161 holding strOids and adds it to the tree as a managed switch. */
	private static String device(String strIP, String strOids) throws Exception
	{
		// CEWorxSwitch and CSNMP ask port 161 of the device's address
		agents.add(TestHost.agent(strIP, "swq-get", "swq-set", strOids));
		return Integer.toString(TestHost.device(segments.get(0), 30000, strIP, "swq-" + strIP, "swq-get", "swq-set", 1));
	}

	@AfterAll
	static void tearDown() throws Exception
	{
		table.removeSegments(segments);
		for (SnmpAgent agent : agents)
			agent.stop();
	}

	private String post(String... params) throws Exception
	{
		return ServletCall.post(servlet, session, params);
	}

	/** The rows of a grid answer, each as its cells joined by "|". */
	private static List<String> rows(String strGrid)
	{
		JSONArray arrayRows = new JSONObject(strGrid).getJSONArray("rows");
		return TestHost.rows(arrayRows);
	}

	/** Saves json_obj with strSave and returns the grid strTable then reads. */
	private List<String> saveAndRead(String strSave, String strJSON, String strTable) throws Exception
	{
		assertEquals("SUCCESS", post("page_action_type", strSave, "device_id", strSwitch, "json_obj", strJSON));
		return rows(post("page_action_type", strTable, "device_id", strSwitch, "num_ports", "2"));
	}

	@Test
	void settingsSavedAreReadBackByTheirTables() throws Exception
	{
		assertEquals(List.of("1|1", "2|3"), saveAndRead("saveEWorxStormGlobalSettings", "{\"INDEX\":\"2\",\"VALUE\":\"3\"}",
			"createEWorxStormGlobalSettingsTable"));
		assertEquals(List.of("1|2"), saveAndRead("saveEWorxQoSBasicSetting", "{\"VALUE\":\"2\"}", "createEWorxQoSBasicSettingsTable"));
		assertEquals(List.of("1|2|0", "2|1|5000"), saveAndRead("saveEWorxIngressBWSettings", "{\"PORT\":\"2\",\"STATE\":\"1\","
			+ "\"BANDWIDTH_RATE\":\"5000\"}", "createEWorxIngressBWSettingsTable"));
		assertEquals(List.of("2|60000", "4|1"), saveAndRead("saveEWorxPoEGlobalSettings", "{\"INDEX\":\"2\",\"RATE\":\"60000\"}",
			"createEWorxPoEGlobalTable"));

		// a setting the page does not have, a port the switch lacks and a device not in the tree are refused
		assertEquals("ERROR", post("page_action_type", "saveEWorxStormGlobalSettings", "device_id", strSwitch, "json_obj",
			"{\"INDEX\":\"3\",\"VALUE\":\"1\"}"));
		assertEquals("ERROR", post("page_action_type", "saveEWorxIngressBWSettings", "device_id", strSwitch, "json_obj",
			"{\"PORT\":\"7\",\"STATE\":\"1\",\"BANDWIDTH_RATE\":\"5\"}"));
		assertEquals("ERROR", post("page_action_type", "createEWorxQoSBasicSettingsTable", "device_id", "999999999"));
	}

	@Test
	void checksCountersAndFactoryReset() throws Exception
	{
		assertEquals(List.of("1|1"), rows(post("page_action_type", "runEWorxPoeCheck", "device_id", strSwitch)));
		assertEquals(List.of("9|1000BASE-SX SFP transceiver|port 2"), rows(post("page_action_type", "runEWorxSfpCheck", "device_id", strSwitch)));
		assertEquals("SUCCESS", post("page_action_type", "resetPortCounter", "device_id", strSwitch, "json_obj", "{\"PORT\":\"2\"}"));
		assertEquals("1", agents.get(0).getValue(MIB + "1.3.1.1.2.2").toString());
		assertEquals("ERROR", post("page_action_type", "resetPortCounter", "device_id", strSwitch, "json_obj", "{\"PORT\":\"7\"}"));
		// the Sabre port table (switch type 3): the reset of port 2 shows in its port configuration grid
		assertEquals("SUCCESS", post("page_action_type", "resetSabrePortCounter", "device_id", strSwitch, "switch_type", "3", "json_obj", "{\"PORT\":\"2\"}"));
		assertEquals(List.of("1|gi1|2", "2|gi2|1"), rows(post("page_action_type", "openPortConfig", "device_id", strSwitch, "switch_type", "3")));

		// the reset switch leaves the tree; a switch that refuses the reset stays
		String strReset = device("127.0.25.72", strSwitchOids);
		assertTrue(post("page_action_type", "runEWorxDeviceReset", "device_id", strReset).contains("\"127.0.25.72\" has been removed from iView."));
		assertEquals("1", agents.get(1).getValue(MIB + "8.5.1.0").toString());
		assertFalse(new DeviceTreeTable().getDevice(Integer.parseInt(strReset)));
		String strRefusing = device("127.0.25.73", "1.3.6.1.2.1.1.5.0 STRING no reset\n");
		assertTrue(post("page_action_type", "runEWorxDeviceReset", "device_id", strRefusing).contains("\"127.0.25.73\" has not been removed"));
		assertTrue(new DeviceTreeTable().getDevice(Integer.parseInt(strRefusing)));
	}
}
