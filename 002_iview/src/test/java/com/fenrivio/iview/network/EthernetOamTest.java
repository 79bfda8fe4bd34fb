package com.fenrivio.iview.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Properties;

import javax.servlet.http.HttpSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import com.fenrivio.iview.ServletCall;
import com.fenrivio.iview.TestHost;
import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.stubs.snmpagent.SnmpAgent;

/** Ethernet OAM (CFM) of a device through NetworkServlet: the stand-in agent holds MD 1, MA 1.1 and MEP 1.1.1 on port 5, remote MEP 2. */
class EthernetOamTest
{
	private static final String CFM = "1.3.111.2.802.1.1.8.1.";
	private static final String MEP = CFM + "7.1.1.";

	private final NetworkServlet servlet = new NetworkServlet();
	private final HttpSession session = ServletCall.session(1, "admin", "administrator");

	private String post(String... params) throws Exception
	{
		return ServletCall.post(servlet, session, params);
	}

	@Test
	void mepConfigurationCcmAndStatus() throws Exception
	{
		TestHost.database();
		Properties settings = new Properties();
		settings.setProperty("address", "127.0.25.91");
		settings.setProperty("port", "161");
		settings.setProperty("getCommunity", "oam-get");
		settings.setProperty("setCommunity", "oam-set");
		SnmpAgent agent = new SnmpAgent(settings);
		// MD format, name, level; MA format, name, CCM interval; MEP port, direction, primary VID,
		// active, CCM enabled, MAC, CCMs sent, highest defect, RowStatus
		agent.load(new StringReader(CFM + "5.2.1.2.1 INTEGER 4\n" + CFM + "5.2.1.3.1 STRING md-one\n" + CFM + "5.2.1.4.1 INTEGER 5\n"
			+ CFM + "6.1.1.2.1.1 INTEGER 2\n" + CFM + "6.1.1.3.1.1 STRING ma-one\n" + CFM + "6.1.1.4.1.1 INTEGER 4\n"
			+ MEP + "2.1.1.1 INTEGER 5\n" + MEP + "3.1.1.1 INTEGER 2\n" + CFM + "6.4.1.3.1.1.1 INTEGER 100\n" + MEP + "5.1.1.1 INTEGER 1\n"
			+ MEP + "7.1.1.1 INTEGER 2\n" + MEP + "9.1.1.1 STRING 00:c0:f2:25:00:91\n" + MEP + "18.1.1.1 COUNTER32 42\n"
			+ MEP + "13.1.1.1 INTEGER 0\n" + MEP + "45.1.1.1 INTEGER 1\n"
			// the MA's MEP list (RowStatus) and what the MEP has learnt of remote MEP 2: state, MAC, RDI
			+ CFM + "6.3.1.2 ROWSTATUS\n" + CFM + "7.3.1.2.1.1.1.2 INTEGER 4\n" + CFM + "7.3.1.4.1.1.1.2 STRING 00:c0:f2:25:00:92\n"
			+ CFM + "7.3.1.5.1.1.1.2 INTEGER 2\n"));
		agent.start();
		DeviceTreeTable table = new DeviceTreeTable();
		String strSegment = "oam-" + System.nanoTime();
		ArrayList<Integer> segments = new ArrayList<Integer>();
		try
		{
			assertTrue(table.addParentDevice(strSegment) && table.findParentDeviceId(strSegment));
			segments.add(table.getParentDeviceId());
			DeviceTreeItem item = new DeviceTreeItem();
			item.setParentId(table.getParentDeviceId());
			item.setDeviceTypeId(90);
			item.setIPAddress("127.0.25.91");
			item.setSysName(strSegment);
			item.setGetCommunity("oam-get");
			item.setSetCommunity("oam-set");
			item.setDeviceStatus(1);
			assertTrue(table.addDevice(item) && table.getDevice(table.getParentDeviceId(), "127.0.25.91"));
			String strId = Integer.toString(table.getUMAParentDeviceId());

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
		finally
		{
			table.removeSegments(segments);
			agent.stop();
		}
	}
}
