/*
 * Checks MEF UNI/EVC setting and deletion, bandwidth profile deletion, a SOAM loopback and the
 * SNMPv3 test through NetworkServlet, each against an SNMP agent built in the test. The first test
 * loads a short OID list into an agent with its own communities and makes a device for it in a
 * fresh segment. It then reads each result both from the JSON reply and from the agent's values.
 * The second test starts an SNMPv3 agent on a fixed address, points the servlet at it through a
 * system property, and restores that property afterwards.
 */
package com.fenrivio.iview.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Properties;

import javax.servlet.http.HttpSession;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import com.fenrivio.iview.ServletCall;
import com.fenrivio.iview.TestHost;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.stubs.snmpagent.SnmpAgent;

/** MEF UNI/EVC and loopback answers through NetworkServlet, and the SNMPv3 test; stand-in agents are the devices. */
class MefOamJobsTest
{
	private static final String IP = "127.0.17.3";
	private static final String V3_IP = "127.0.17.4";
	private static final String MEF = "1.3.6.1.4.1.15007.2.2.1.";
	private static final String MEP = "1.3.111.2.802.1.1.8.1.7.1.1.";

	private static SnmpAgent agent(String strOids, String... settings) throws Exception
	{
		Properties props = new Properties();
		for (int i = 0; i < settings.length; i += 2)
			props.setProperty(settings[i], settings[i + 1]);
		SnmpAgent agent = new SnmpAgent(props);
		// The OIDs are loaded before start, so the agent answers with them from the first request.
		agent.load(new StringReader(strOids));
		agent.start();
		return agent;
	}

	@Test
	void uniDeletesEvcAndLoopbackAnswers() throws Exception
	{
		TestHost.database();
		// UNI 2 with EVC 1 (per-UNI service type and egress group), bandwidth profile 1.1, the
		// evcSTag rows and local MEP 1.1.1 with no loopback messages left to send
		SnmpAgent agent = TestHost.agent(IP, "mef-get", "mef-set", String.join("\n", MEF + "2.1.1.1.2 STRING uni-2", MEF + "2.2.1.1.2.1 INTEGER 1", MEF + "2.2.1.5.2.1 INTEGER 0",
			MEF + "3.2.1.2.1 STRING evc-1", MEF + "3.2.1.12 ROWSTATUS", MEF + "3.2.1.12.1 INTEGER 1",
			MEF + "4.3.1.2.1.1 STRING bw-1", MEF + "4.3.1.11 ROWSTATUS", MEF + "4.3.1.11.1.1 INTEGER 1",
			"1.3.6.1.4.1.661.4.20.1.1.2.2 INTEGER 0", "1.3.6.1.4.1.661.4.20.1.1.3.2 INTEGER 0",
			MEP + "20.1.1.1 COUNTER32 5", MEP + "21.1.1.1 COUNTER32 0", MEP + "22.1.1.1 COUNTER32 0", MEP + "26.1.1.1 INTEGER 1",
			MEP + "27.1.1.1 HEX 00:00:00:00:00:00", MEP + "29.1.1.1 INTEGER 1", MEP + "30.1.1.1 INTEGER 0", MEP + "34.1.1.1 INTEGER 1",
			MEP + "45 ROWSTATUS", MEP + "45.1.1.1 INTEGER 1"));
		// Wrapped in a list because removeSegments takes a list of ids.
		ArrayList<Integer> segments = new ArrayList<Integer>(java.util.List.of(TestHost.segment("i17-mef-" + System.nanoTime())));
		try
		{
			String strDeviceId = Integer.toString(TestHost.device(segments.get(0), 18, IP, "i17-mef", "mef-get", "mef-set", 0));
			NetworkServlet servlet = new NetworkServlet();
			HttpSession session = ServletCall.session(1, "admin", "administrator");

			// The set reply lists the UNI's objects; the third entry carries the EVC-per-UNI
			// fields checked below.
			JSONObject objEvcPerUni = new JSONObject(ServletCall.post(servlet, session, "page_action_type", "setEVCperUNIConfigValues", "port_id", "2",
				"evc_index", "1", "device_id", strDeviceId, "json_obj", "{\"EvcPerUniCfgCeVlanMap\":\"100\",\"evcSTagPrio\":\"3\"}"))
				.getJSONArray("UNIObject").getJSONObject(2);
			// CE VLAN map 100 and priority 3 come from the posted object, and egress group 0 is
			// the agent's loaded value, giving "100|3|0".
			assertEquals("100|3|0", objEvcPerUni.getString("mefSrvEvcPerUniCfgCeVlanMap")
				+ "|" + objEvcPerUni.getString("evcSTagPrio") + "|" + objEvcPerUni.getString("mefSrvEvcPerUniCfgEgressBwpGrpIndex"));

			// the deletes are sets, which the agent takes only with the set community
			assertEquals(5, new JSONObject(ServletCall.post(servlet, session, "page_action_type", "deleteEVCConfigValues", "port_id", "2",
				"evc_cfg_index", "1", "device_id", strDeviceId)).getJSONArray("UNIObject").length());
			// The delete clears the EVC row, so the agent no longer holds its value.
			assertNull(agent.getValue(MEF + "3.2.1.12.1"));
			assertEquals("Delete Bandwidth Configuration Worked", new JSONObject(ServletCall.post(servlet, session, "page_action_type", "deleteBwConfig",
				"port_id", "2", "bw_profile_grp_id", "1", "bw_profile_id", "1", "device_id", strDeviceId)).getString("DEL_RESULTS"));
			assertNull(agent.getValue(MEF + "4.3.1.11.1.1"));
			assertEquals("Delete UNI Configuration SUCCESS", ServletCall.post(servlet, session, "page_action_type", "deleteUNIConfiguration",
				"port_id", "2", "evcindex", "1", "bwgrpindex", "1", "bwcfgindex", "1", "device_id", strDeviceId));
			// The UNI name reads back empty and the other port object holds 0, so the joined
			// string is "|0".
			assertEquals("|0", agent.getValue(MEF + "2.1.1.1.2") + "|" + agent.getValue("1.3.6.1.4.1.661.4.20.1.1.2.2"));

			// a loopback of no messages: the counters did not move
			assertEquals("[\"0\",\"0\",\"0\"]", new JSONObject(ServletCall.post(servlet, session, "page_action_type", "performSOAMLoopback", "local_mep_id", "1.1.1",
				"peer_mep_id", "1.1.2", "peer_mac", "00:a0:c9:00:00:02", "lb_count", "0", "device_id", strDeviceId))
				.getJSONArray("rows").getJSONObject(0).getJSONArray("cell").toString());
			// The loopback writes the peer MAC into the MEP's object even though no messages are
			// sent.
			assertEquals("00:a0:c9:00:00:02", agent.getValue(MEP + "27.1.1.1").toString());
		}
		finally
		{
			new DeviceTreeTable().removeSegments(segments);
			agent.stop();
		}
	}

	@Test
	void testSNMPv3AnswersTheAgentsSysUpTime() throws Exception
	{
		// the user, port and protocols testSNMPv3 names, on the fixed address's setting
		SnmpAgent agent = agent("1.3.6.1.2.1.1.3.0 TIMETICKS 4242", "address", V3_IP, "port", "4700", "v3user", "SHADES", "v3authProto", "SHA",
			"v3authPassword", "AUTH_PASSWORD_PLACEHOLDER", "v3privProto", "DES", "v3privPassword", "PRIV_PASSWORD_PLACEHOLDER");
		// an engine time of 0 (an agent up for less than a second) leaves the manager's time window unknown
		Thread.sleep(1500);
		// The old value is kept so the finally block can restore it or clear it if it was unset.
		String strFixed = System.getProperty("iview.fixed.address");
		System.setProperty("iview.fixed.address", V3_IP);
		try
		{
			// pressed twice: the second call answers too
			for (int i = 0; i < 2; i++)
				assertEquals("SysUpTime = 4242", ServletCall.post(new NetworkServlet(), ServletCall.session(1, "admin", "administrator"), "page_action_type", "testSNMPv3"));
		}
		finally
		{
			if (strFixed == null)
				System.clearProperty("iview.fixed.address");
			else
				System.setProperty("iview.fixed.address", strFixed);
			agent.stop();
		}
	}
}
