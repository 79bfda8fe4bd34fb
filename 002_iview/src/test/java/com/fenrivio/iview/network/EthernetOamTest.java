package com.fenrivio.iview.network;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;
import java.util.ArrayList;

import javax.servlet.http.HttpSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenrivio.iview.ServletCall;
import com.fenrivio.iview.TestHost;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.stubs.snmpagent.SnmpAgent;

/**
 * Ethernet OAM (CFM and 802.3ah link OAM) and Y.1564 tests of a device through NetworkServlet: the stand-in agent holds
 * MD 1, MA 1.1 and MEP 1.1.1 on port 5, remote MEP 2; each test loads the objects its job reads and sets.
 */
class EthernetOamTest
{
	private static final String CFM = "1.3.111.2.802.1.1.8.1.";
	private static final String MEP = CFM + "7.1.1.";
	private static final String OAM = "1.3.6.1.2.1.158.1.";
	private static final String Y1564 = "1.3.6.1.4.1.661.4.21.1.1.";
	private static final DeviceTreeTable table = new DeviceTreeTable();
	private static final ArrayList<Integer> segments = new ArrayList<Integer>();
	private static SnmpAgent agent;
	private static String strId;

	private final NetworkServlet servlet = new NetworkServlet();
	private final HttpSession session = ServletCall.session(1, "admin", "administrator");

	private String post(String... params) throws Exception
	{
		return ServletCall.post(servlet, session, params);
	}

	@BeforeAll
	static void device() throws Exception
	{
		TestHost.database();
		// MD format, name, level; MA format, name, CCM interval; MEP port, direction, primary VID,
		// active, CCM enabled, MAC, CCMs sent, highest defect, RowStatus
		agent = TestHost.agent("127.0.29.91", "oam-get", "oam-set", CFM + "5.2.1.2.1 INTEGER 4\n" + CFM + "5.2.1.3.1 STRING md-one\n" + CFM + "5.2.1.4.1 INTEGER 5\n"
			+ CFM + "6.1.1.2.1.1 INTEGER 2\n" + CFM + "6.1.1.3.1.1 STRING ma-one\n" + CFM + "6.1.1.4.1.1 INTEGER 4\n"
			+ MEP + "2.1.1.1 INTEGER 5\n" + MEP + "3.1.1.1 INTEGER 2\n" + CFM + "6.4.1.3.1.1.1 INTEGER 100\n" + MEP + "5.1.1.1 INTEGER 1\n"
			+ MEP + "7.1.1.1 INTEGER 2\n" + MEP + "9.1.1.1 STRING 00:c0:f2:25:00:91\n" + MEP + "18.1.1.1 COUNTER32 42\n"
			+ MEP + "13.1.1.1 INTEGER 0\n" + MEP + "45.1.1.1 INTEGER 1\n"
			// the MA's MEP list (RowStatus) and what the MEP has learnt of remote MEP 2: state, MAC, RDI
			+ CFM + "6.3.1.2 ROWSTATUS\n" + CFM + "7.3.1.2.1.1.1.2 INTEGER 4\n" + CFM + "7.3.1.4.1.1.1.2 STRING 00:c0:f2:25:00:92\n"
			+ CFM + "7.3.1.5.1.1.1.2 INTEGER 2\n");
		String strSegment = "oam-" + System.nanoTime();
		segments.add(TestHost.segment(strSegment));
		strId = Integer.toString(TestHost.device(segments.get(0), 90, "127.0.29.91", strSegment, "oam-get", "oam-set", 1));
	}

	@AfterAll
	static void cleanUp() throws Exception
	{
		table.removeSegments(segments);
		agent.stop();
	}

	@Test
	void mepConfigurationCcmAndStatus() throws Exception
	{
		// the MEP's configuration, by its index and by its port
		for (String strAnswer : new String[] {post("page_action_type", "getOAMConfigValues", "device_id", strId, "local_mep_id", "1.1.1"),
			post("page_action_type", "getOAMConfigValuesByPort", "device_id", strId, "port_id", "5")})
		{
			JSONArray arrayMep = new JSONObject(strAnswer).getJSONArray("MEPObject");
			assertEquals("md-one", arrayMep.getJSONObject(0).getString("MdName"));
			assertEquals("ma-one", arrayMep.getJSONObject(1).getString("MaNetName"));
			JSONObject objMep = arrayMep.getJSONObject(2);
			assertEquals("5|100|2|42|1.1.1", objMep.getString("MepIfIndex") + "|" + objMep.getString("MepPrimaryVid") + "|"
				+ objMep.getString("MepCcmEnable") + "|" + objMep.getString("MepCcmSent") + "|" + objMep.getString("MepIndex"));
		}
		assertEquals("S-OAM Configuration Not Found", post("page_action_type", "getOAMConfigValuesByPort", "device_id", strId, "port_id", "6"));

		// CCM switched on: the MEP is taken out of service, changed and put back
		JSONObject objCcm = new JSONObject(post("page_action_type", "enableOamMepCcm", "device_id", strId, "local_mep_id", "1.1.1",
			"ccm_enable_value", "1"));
		assertEquals("1", objCcm.getString("MepCcmEnable"));
		assertEquals("1", agent.getValue(MEP + "45.1.1.1").toString());

		JSONObject objRemote = new JSONObject(post("page_action_type", "createOamRemoteMep", "device_id", strId, "local_mep_id", "1.1.1",
			"remote_mep_id", "2"));
		assertEquals("4|00:c0:f2:25:00:92|2", objRemote.getString("RemoteMepState") + "|" + objRemote.getString("RemoteMepMac") + "|"
			+ objRemote.getString("RemoteMepId"));
		assertEquals("2", agent.getValue(CFM + "6.3.1.2.1.1.2").toString());

		JSONObject objStatus = new JSONObject(post("page_action_type", "performOAMAGInstanceStatusCheck", "device_id", strId,
			"local_mep_id", "1.1.1"));
		assertEquals("Active|None", objStatus.getString("mep_instance_state") + "|" + objStatus.getString("mep_instance_last_defect"));
		assertEquals("ERROR", post("page_action_type", "performOAMAGInstanceStatusCheck", "device_id", "999999999", "local_mep_id", "1.1.1"));
	}

	@Test
	void linktrace() throws Exception
	{
		// the MEP's LTM transmit status (ready), target MAC, target MEP id, target is MEP id, TTL, sequence number;
		// the replies to LTM 7 (TTL, last and next egress identifier), received in the order 62, 63
		agent.load(new StringReader(MEP + "36.1.1.1 INTEGER 1\n" + MEP + "38.1.1.1 HEX 00:00:00:00:00:00\n" + MEP + "39.1.1.1 INTEGER 0\n"
			+ MEP + "40.1.1.1 INTEGER 1\n" + MEP + "41.1.1.1 INTEGER 64\n" + MEP + "43.1.1.1 INTEGER 7\n"
			+ CFM + "7.2.1.3.1.1.1.7.1 INTEGER 62\n" + CFM + "7.2.1.6.1.1.1.7.1 STRING eg-b\n" + CFM + "7.2.1.7.1.1.1.7.1 STRING eg-c\n"
			+ CFM + "7.2.1.3.1.1.1.7.2 INTEGER 63\n" + CFM + "7.2.1.6.1.1.1.7.2 STRING eg-a\n" + CFM + "7.2.1.7.1.1.1.7.2 STRING eg-b\n"));
		// the code polls the transmit status once a second until it is no longer busy: one second here
		JSONObject objTrace = new JSONObject(post("page_action_type", "performSOAMLinktrace", "device_id", strId, "local_mep_id", "1.1.1",
			"peer_mep_id", "2", "peer_mac", "00:c0:f2:25:00:92", "ttl_count", "32"));
		assertEquals("[{\"cell\":[\"63\",\"eg-a\",\"eg-b\"]},{\"cell\":[\"62\",\"eg-b\",\"eg-c\"]}]", objTrace.getJSONArray("rows").toString());
		assertEquals("00:c0:f2:25:00:92|2|32|1", agent.getValue(MEP + "38.1.1.1") + "|" + agent.getValue(MEP + "40.1.1.1") + "|"
			+ agent.getValue(MEP + "41.1.1.1") + "|" + agent.getValue(MEP + "45.1.1.1"));
		// a MEP the device lacks: nothing is sent, the grid shows an error row
		assertEquals("ERROR", new JSONObject(post("page_action_type", "performSOAMLinktrace", "device_id", strId, "local_mep_id", "9.9.9",
			"peer_mep_id", "2", "peer_mac", "00:c0:f2:25:00:92", "ttl_count", "32")).getJSONArray("rows").getJSONObject(0).getJSONArray("cell").getString(1));
	}

	@Test
	void linkOamStatisticsAndEventLog() throws Exception
	{
		// information OAMPDUs sent and received on ports 5 and 6; port 5's event log: timestamp and type of entries 1 and 2
		agent.load(new StringReader(OAM + "3.1.1.5 COUNTER32 10\n" + OAM + "3.1.2.5 COUNTER32 12\n" + OAM + "3.1.1.6 COUNTER32 3\n"
			+ OAM + "3.1.2.6 COUNTER32 4\n" + OAM + "6.1.2.5.1 TIMETICKS 100\n" + OAM + "6.1.4.5.1 GAUGE32 1\n"
			+ OAM + "6.1.2.5.2 TIMETICKS 200\n" + OAM + "6.1.4.5.2 GAUGE32 2\n"));
		JSONObject objStats = new JSONObject(post("page_action_type", "createLinkOamStatisticsTable", "device_id", strId, "port_num", "5"));
		assertEquals("1", objStats.getString("total"));
		JSONArray arrayCells = objStats.getJSONArray("rows").getJSONObject(0).getJSONArray("cell");
		assertEquals("5|10|12|18", arrayCells.getString(0) + "|" + arrayCells.getString(1) + "|" + arrayCells.getString(2) + "|" + arrayCells.length());
		JSONArray arrayLog = new JSONObject(post("page_action_type", "createLinkOamEventLogTable", "device_id", strId, "port_num", "5"))
			.getJSONArray("rows");
		assertEquals(2, arrayLog.length());
		assertEquals("2|2", arrayLog.getJSONObject(1).getJSONArray("cell").getString(0) + "|" + arrayLog.getJSONObject(1).getJSONArray("cell").getString(3));
		// a port without OAM rows: no statistics, an empty event log
		assertEquals("", post("page_action_type", "createLinkOamStatisticsTable", "device_id", strId, "port_num", "7"));
		assertEquals("0", new JSONObject(post("page_action_type", "createLinkOamEventLogTable", "device_id", strId, "port_num", "6")).getString("total"));
	}

	@Test
	void y1564TestStatusAndResults() throws Exception
	{
		// port 5's test row: the settings run1564Test writes (identifier to policing time), then two results
		agent.load(new StringReader(Y1564 + "2.5 STRING -\n" + Y1564 + "3.5 INTEGER 0\n" + Y1564 + "4.5 INTEGER 2\n" + Y1564 + "5.5 INTEGER 0\n"
			+ Y1564 + "6.5 INTEGER 0\n" + Y1564 + "7.5 INTEGER 0\n" + Y1564 + "8.5 INTEGER 0\n" + Y1564 + "9.5 INTEGER 1\n"
			+ Y1564 + "10.5 STRING pass\n"));
		JSONObject objTest = new JSONObject().put("yEvcIdentifier", "evc-5").put("yEvcAdvTestType", "1").put("yEvcAdvTestEnableDisable", "1")
			.put("yEvcAdvTestIterations", "3").put("yEvcAdvCfgTestTime", "60").put("yEvcAdvTestTimeStep", "15").put("yEvcAdvTestPolicingTime", "30");
		assertEquals("SUCCESS", post("page_action_type", "run1564Test", "device_id", strId, "port_id", "5", "json_obj", objTest.toString()));
		assertEquals("[\"5\",\"evc-5\",\"1\",\"1\",\"3\",\"60\",\"15\",\"30\"]", new JSONObject(post("page_action_type",
			"create1564StatusTable", "device_id", strId, "port_id", "5")).getJSONArray("rows").getJSONObject(0).getJSONArray("cell").toString());
		assertEquals("[\"5\",\"1\",\"pass\"]", new JSONObject(post("page_action_type", "create1564ResultsTable", "device_id", strId,
			"port_id", "5")).getJSONArray("rows").getJSONObject(0).getJSONArray("cell").toString());
		// a setting missing from the test: nothing is written; a port without a test row has no tables
		objTest.put("yEvcAdvTestIterations", "9").remove("yEvcAdvTestPolicingTime");
		assertEquals("ERROR", post("page_action_type", "run1564Test", "device_id", strId, "port_id", "5", "json_obj", objTest.toString()));
		assertEquals("3", agent.getValue(Y1564 + "5.5").toString());
		assertEquals("", post("page_action_type", "create1564StatusTable", "device_id", strId, "port_id", "6"));
		assertEquals("", post("page_action_type", "create1564ResultsTable", "device_id", strId, "port_id", "6"));
	}
}
