package com.fenrivio.iview.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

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
 * Ethernet OAM (CFM and 802.3ah link OAM) and Y.1564 tests of a device through NetworkServlet: the stand-in agent serves
 * the README's sample OID file (MD 1, MA 1.1 and MEP 1.1.1 on port 2 with peer MEP 2, link OAM on port 1, the Y.1564
 * test of port 2, and the tables the CFM saves of the module page create rows in).
 */
class EthernetOamTest
{
	private static final String CFM = "1.3.111.2.802.1.1.8.1.";
	private static final String MEP = CFM + "7.1.1.";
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
		// the agent's own default communities
		agent = TestHost.agent("127.0.29.91", "public", "private", TestHost.oids("sample-device.oids"));
		String strSegment = "oam-" + System.nanoTime();
		segments.add(TestHost.segment(strSegment));
		strId = Integer.toString(TestHost.device(segments.get(0), 18, "127.0.29.91", strSegment, "public", "private", 1));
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
		// the MEP's configuration and what it learnt of peer MEP 2, by its index and by its port
		for (String strAnswer : new String[] {post("page_action_type", "getOAMConfigValues", "device_id", strId, "local_mep_id", "1.1.1"),
			post("page_action_type", "getOAMConfigValuesByPort", "device_id", strId, "port_id", "2")})
		{
			JSONArray arrayMep = new JSONObject(strAnswer).getJSONArray("MEPObject");
			assertEquals("md-1", arrayMep.getJSONObject(0).getString("MdName"));
			assertEquals("ma-1", arrayMep.getJSONObject(1).getString("MaNetName"));
			JSONObject objMep = arrayMep.getJSONObject(2);
			assertEquals("2|100|1|3600|1.1.1", objMep.getString("MepIfIndex") + "|" + objMep.getString("MepPrimaryVid") + "|"
				+ objMep.getString("MepCcmEnable") + "|" + objMep.getString("MepCcmSent") + "|" + objMep.getString("MepIndex"));
			assertEquals("4|2", arrayMep.getJSONObject(3).getString("RemoteMepState") + "|" + arrayMep.getJSONObject(3).getString("RemoteMepId"));
		}
		assertEquals("S-OAM Configuration Not Found", post("page_action_type", "getOAMConfigValuesByPort", "device_id", strId, "port_id", "1"));

		// CCM switched off: the MEP is taken out of service, changed and put back
		JSONObject objCcm = new JSONObject(post("page_action_type", "enableOamMepCcm", "device_id", strId, "local_mep_id", "1.1.1",
			"ccm_enable_value", "2"));
		assertEquals("2", objCcm.getString("MepCcmEnable"));
		assertEquals("1", agent.getValue(MEP + "45.1.1.1").toString());

		JSONObject objRemote = new JSONObject(post("page_action_type", "createOamRemoteMep", "device_id", strId, "local_mep_id", "1.1.1",
			"remote_mep_id", "2"));
		assertEquals("4|00:C0:F2:00:02:02|2", objRemote.getString("RemoteMepState") + "|" + objRemote.getString("RemoteMepMac") + "|"
			+ objRemote.getString("RemoteMepId"));
		assertEquals("2", agent.getValue(CFM + "6.3.1.2.1.1.2").toString());

		JSONObject objStatus = new JSONObject(post("page_action_type", "performOAMAGInstanceStatusCheck", "device_id", strId,
			"local_mep_id", "1.1.1"));
		assertEquals("Active|None", objStatus.getString("mep_instance_state") + "|" + objStatus.getString("mep_instance_last_defect"));
		assertEquals("ERROR", post("page_action_type", "performOAMAGInstanceStatusCheck", "device_id", "999999999", "local_mep_id", "1.1.1"));
	}

	/** A CFM save of the module page's form: its field snmp_4 makes it a form post (sent with the set community), oam_set a CFM save. */
	private void cfmSave(String... save) throws Exception
	{
		String strPage = post(Stream.concat(Stream.of("page_action_type", "getChassisModulePage", "device_id", strId, "include_results", "1",
			"type", "46", "idx", "1", "snmp_4", "fiber module", "oam_set", "1", "oam_cmd"), Arrays.stream(save)).toArray(String[]::new));
		assertTrue(strPage.startsWith("<<<SINGLE1>>,") && strPage.contains("value=\"fiber module\"")
			&& strPage.endsWith("<input id=\"page_results\" type=\"hidden\" value=\"SUCCESS\" />"), strPage);
	}

	@Test
	void cfmFormSavesMdMaAndMep() throws Exception
	{
		// MD 2 at the device's next MD index, MA 2.1 (its MD's next MA index) with primary VID 200, MEP 2.1.1 on port 1
		cfmSave("create_md", "dot1agCfmMdFormat", "4", "dot1agCfmMdName", "md-2", "dot1agCfmMdMdLevel", "3");
		cfmSave("create_ma", "dot1agCfmMdIndex", "2", "dot1agCfmMaNetFormat", "2", "dot1agCfmMaNetName", "ma-2", "dot1agCfmMaNetCcmInterval", "4",
			"CfmMaPrimaryVID", "200");
		cfmSave("create_mep", "dot1agCfmMaIndex", "2.1", "dot1agCfmMepIdentifier", "1", "mepType", "1", "dot1agCfmMepIfIndex", "1",
			"dot1agCfmMepDirection", "1", "dot1agCfmMepPrimaryVid", "200");
		JSONArray arrayMep = new JSONObject(post("page_action_type", "getOAMConfigValues", "device_id", strId, "local_mep_id", "2.1.1"))
			.getJSONArray("MEPObject");
		assertEquals(3, arrayMep.length());
		assertEquals("4|md-2|3", arrayMep.getJSONObject(0).getString("MdFormat") + "|" + arrayMep.getJSONObject(0).getString("MdName") + "|"
			+ arrayMep.getJSONObject(0).getString("MdLevel"));
		assertEquals("2|ma-2|4", arrayMep.getJSONObject(1).getString("MaNetFormat") + "|" + arrayMep.getJSONObject(1).getString("MaNetName") + "|"
			+ arrayMep.getJSONObject(1).getString("MaNetCcmInterval"));
		JSONObject objMep = arrayMep.getJSONObject(2);
		assertEquals("1|1|200|2|2.1.1", objMep.getString("MepIfIndex") + "|" + objMep.getString("MepDirection") + "|"
			+ objMep.getString("MepPrimaryVid") + "|" + objMep.getString("MepCcmEnable") + "|" + objMep.getString("MepIndex"));

		// the MEP goes again (its row and its MA's MEP list entry), so port 1 keeps no MEP
		cfmSave("sabre_delete_remote_mep", "delete_row_2_1_1", "on");
		assertNull(agent.getValue(MEP + "45.2.1.1"));
		assertNull(agent.getValue(CFM + "6.3.1.2.2.1.1"));
	}

	@Test
	void cfmSaveDeletesSeveralRemoteMeps() throws Exception
	{
		// MEPs 3.1.1 and 3.1.2 with their MA's MEP list entries, both deleted in one save
		agent.load(new java.io.StringReader(String.join("\n", MEP + "45.3.1.1 INTEGER 1", MEP + "45.3.1.2 INTEGER 1",
			CFM + "6.3.1.2.3.1.1 INTEGER 1", CFM + "6.3.1.2.3.1.2 INTEGER 1")));
		cfmSave("sabre_delete_remote_mep", "delete_row_3_1_1", "on", "delete_row_3_1_2", "on");
		assertEquals("null|null|null|null", agent.getValue(MEP + "45.3.1.1") + "|" + agent.getValue(MEP + "45.3.1.2") + "|"
			+ agent.getValue(CFM + "6.3.1.2.3.1.1") + "|" + agent.getValue(CFM + "6.3.1.2.3.1.2"));
	}

	@Test
	void mepConfigurationOfTwoDigitMd() throws Exception
	{
		// MEP 12.1.1: its MD 12 and MA 12.1 are read, not MD 1 and MA 12.
		agent.load(new java.io.StringReader(CFM + "5.2.1.3.12 STRING md-12\n" + CFM + "6.1.1.3.12.1 STRING ma-12"));
		JSONArray arrayMep = new JSONObject(post("page_action_type", "getOAMConfigValues", "device_id", strId, "local_mep_id", "12.1.1"))
			.getJSONArray("MEPObject");
		assertEquals("md-12|ma-12", arrayMep.getJSONObject(0).getString("MdName") + "|" + arrayMep.getJSONObject(1).getString("MaNetName"));
	}

	@Test
	void linktrace() throws Exception
	{
		// the code polls the transmit status once a second until it is no longer busy: one second here; the
		// replies to the MEP's LTM sequence number, highest TTL first
		JSONObject objTrace = new JSONObject(post("page_action_type", "performSOAMLinktrace", "device_id", strId, "local_mep_id", "1.1.1",
			"peer_mep_id", "2", "peer_mac", "00:c0:f2:00:02:02", "ttl_count", "32"));
		assertEquals(List.of("63|00:00:00:C0:F2:00:00:00|00:00:00:C0:F2:00:01:00", "62|00:00:00:C0:F2:00:01:00|00:00:00:C0:F2:00:02:00"),
			TestHost.rows(objTrace.getJSONArray("rows")));
		assertEquals("00:c0:f2:00:02:02|2|32|1", agent.getValue(MEP + "38.1.1.1") + "|" + agent.getValue(MEP + "39.1.1.1") + "|"
			+ agent.getValue(MEP + "41.1.1.1") + "|" + agent.getValue(MEP + "45.1.1.1"));
		// a MEP the device lacks: nothing is sent, the grid shows an error row
		assertEquals("ERROR", new JSONObject(post("page_action_type", "performSOAMLinktrace", "device_id", strId, "local_mep_id", "9.9.9",
			"peer_mep_id", "2", "peer_mac", "00:c0:f2:00:02:02", "ttl_count", "32")).getJSONArray("rows").getJSONObject(0).getJSONArray("cell").getString(1));
	}

	@Test
	void linkOamStatisticsAndEventLog() throws Exception
	{
		// port 1's information OAMPDUs sent and received, and its event log (index, timestamp, OUI, type)
		JSONObject objStats = new JSONObject(post("page_action_type", "createLinkOamStatisticsTable", "device_id", strId, "port_num", "1"));
		assertEquals("1", objStats.getString("total"));
		JSONArray arrayCells = objStats.getJSONArray("rows").getJSONObject(0).getJSONArray("cell");
		assertEquals("1|3600|3598|18", arrayCells.getString(0) + "|" + arrayCells.getString(1) + "|" + arrayCells.getString(2) + "|" + arrayCells.length());
		JSONArray arrayLog = new JSONObject(post("page_action_type", "createLinkOamEventLogTable", "device_id", strId, "port_num", "1"))
			.getJSONArray("rows");
		assertEquals(2, arrayLog.length());
		assertEquals("2|1", arrayLog.getJSONObject(1).getJSONArray("cell").getString(0) + "|" + arrayLog.getJSONObject(1).getJSONArray("cell").getString(3));
		// a port without OAM rows: no statistics, an empty event log
		assertEquals("", post("page_action_type", "createLinkOamStatisticsTable", "device_id", strId, "port_num", "2"));
		assertEquals("0", new JSONObject(post("page_action_type", "createLinkOamEventLogTable", "device_id", strId, "port_num", "2")).getString("total"));
	}

	@Test
	void y1564TestStatusAndResults() throws Exception
	{
		// port 2's test row: run1564Test writes its settings (identifier to policing time), the last results stay
		JSONObject objTest = new JSONObject().put("yEvcIdentifier", "evc-1").put("yEvcAdvTestType", "1").put("yEvcAdvTestEnableDisable", "1")
			.put("yEvcAdvTestIterations", "3").put("yEvcAdvCfgTestTime", "60").put("yEvcAdvTestTimeStep", "15").put("yEvcAdvTestPolicingTime", "30");
		assertEquals("SUCCESS", post("page_action_type", "run1564Test", "device_id", strId, "port_id", "2", "json_obj", objTest.toString()));
		assertEquals("[\"2\",\"evc-1\",\"1\",\"1\",\"3\",\"60\",\"15\",\"30\"]", new JSONObject(post("page_action_type",
			"create1564StatusTable", "device_id", strId, "port_id", "2")).getJSONArray("rows").getJSONObject(0).getJSONArray("cell").toString());
		assertEquals("[\"2\",\"1\",\"pass\"]", new JSONObject(post("page_action_type", "create1564ResultsTable", "device_id", strId,
			"port_id", "2")).getJSONArray("rows").getJSONObject(0).getJSONArray("cell").toString());
		// a setting missing from the test: nothing is written; a port without a test row has no tables
		objTest.put("yEvcAdvTestIterations", "9").remove("yEvcAdvTestPolicingTime");
		assertEquals("ERROR", post("page_action_type", "run1564Test", "device_id", strId, "port_id", "2", "json_obj", objTest.toString()));
		assertEquals("3", agent.getValue(Y1564 + "5.2").toString());
		assertEquals("", post("page_action_type", "create1564StatusTable", "device_id", strId, "port_id", "1"));
		assertEquals("", post("page_action_type", "create1564ResultsTable", "device_id", strId, "port_id", "1"));
	}

	@Test
	void mepPageShowsTheOneMinuteCcmInterval() throws Exception
	{
		// a MEP page naming its MA's CCM interval; MA 1.1 of this device sends a CCM each minute (6)
		SnmpAgent minuteAgent = TestHost.agent("127.0.72.2", "public", "private", MEP + "2.1.1.1 INTEGER 2\n" + CFM + "6.1.1.4.1.1 INTEGER 6");
		try
		{
			String strMinuteId = Integer.toString(TestHost.device(segments.get(0), 18, "127.0.72.2", "oam-minute-" + System.nanoTime(), "public", "private", 1));
			Path folder = TestHost.base().resolve("apache-tomcat-6.0.35/webapps/iView3/templates/mc/modules");
			Files.writeString(folder.resolve("mep_interval.imc"), "<SNMP><OID>" + MEP + "2.1.1.1</OID><ACCESS>SCALAR</ACCESS><TYPE>OAM_CFM_MEP_MA_INTERVAL</TYPE></SNMP>");
			Files.writeString(folder.resolve("mep_interval.tmp"), "CCM <SNMP>1</SNMP>");
			String strPage = post("page_action_type", "getChassisModulePage", "device_id", strMinuteId, "include_results", "1",
				"page", "templates/mc/modules/mep_interval.htm");
			assertTrue(strPage.startsWith("<<<SINGLE1>>,CCM 1 min"), strPage);
		}
		finally
		{
			minuteAgent.stop();
		}
	}

	@Test
	void cfmReloadWaitEndsWhenItsStatusCannotBeRead() throws Exception
	{
		// the sample device taking the CFM reload but holding no reload status: the save waits its 20 seconds, not for ever
		SnmpAgent reloadAgent = TestHost.agent("127.0.72.1", "public", "private", TestHost.oids("sample-device.oids")
			.replace("1.3.6.1.4.1.661.8.9.0 INTEGER 1", "1.3.6.1.4.1.661.8.8.0 INTEGER 0"));
		String strReloadId = Integer.toString(TestHost.device(segments.get(0), 18, "127.0.72.1", "oam-reload-" + System.nanoTime(), "public", "private", 1));
		assertTimeoutPreemptively(Duration.ofSeconds(60), () -> post("page_action_type", "getChassisModulePage", "device_id", strReloadId,
			"include_results", "1", "type", "46", "idx", "1", "snmp_4", "fiber module", "oam_set", "1", "oam_cmd", "refresh_cfm"));
		// stopped only once nothing polls it
		reloadAgent.stop();
		assertEquals("1", reloadAgent.getValue("1.3.6.1.4.1.661.8.8.0").toString());
	}
}
