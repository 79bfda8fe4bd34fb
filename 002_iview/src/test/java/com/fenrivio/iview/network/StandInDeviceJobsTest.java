package com.fenrivio.iview.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpSession;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fenrivio.iview.ServletCall;
import com.fenrivio.iview.TestHost;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.snmp.CEUNI;
import com.fenrivio.iview.snmp.CSNMP;
import com.fenrivio.stubs.snmpagent.SnmpAgent;

/** Jobs that wait for a device's own behaviour, run against the stand-in agent with the README's sample OID file. */
class StandInDeviceJobsTest
{
	private static final String IP = "127.0.20.1";

	private SnmpAgent agent;
	private int nDeviceId;
	/**
	 * A new list per test instance; removeSegments takes it as the set of segments to clear.
	 */
	private final ArrayList<Integer> segments = new ArrayList<Integer>();
	private final HttpSession session = ServletCall.session(1, "admin", "administrator");

	@BeforeEach
	void setUp() throws Exception
	{
		TestHost.database();
		// the agent's own default communities
		agent = TestHost.agent(IP, "public", "private", TestHost.oids("sample-device.oids"));
		// The nanoTime suffix keeps the segment name unique between runs.
		segments.add(TestHost.segment("sdj-seg-" + System.nanoTime()));
		nDeviceId = TestHost.device(segments.get(0), 18, IP, "sdj-device", "public", "private", 1);
	}

	@AfterEach
	void tearDown() throws Exception
	{
		// Runs after every test, including failed ones, so segments and agents do not pile up.
		new DeviceTreeTable().removeSegments(segments);
		agent.stop();
	}

	private static Properties props()
	{
		// Port 161 and the same communities the agent was started with.
		return TestHost.snmpProps(IP, 161, "public", "private");
	}

	private String post(String... params) throws Exception
	{
		// List.of is immutable, so it is copied into an ArrayList before the action's name/value
		// pairs are appended after device_id.
		List<String> list = new ArrayList<String>(List.of("device_id", Integer.toString(nDeviceId)));
		list.addAll(List.of(params));
		// Each request gets a new servlet instance.
		return ServletCall.post(new NetworkServlet(), session, list.toArray(new String[0]));
	}

	@Test
	void switchCommunitiesCountersAndSnmpOff() throws Exception
	{
		// each add finds the next free index, so two adds give two new rows
		for (String strName : new String[] {"ops", "noc"})
			assertEquals("SUCCESS", post("page_action_type", "addEWorxSNMPCommunity", "json_obj", "{\"NAME\":\"" + strName + "\",\"RIGHTS\":\"2\"}"));
		// The table read directly should list the agent's own community followed by the two added
		// ones, in the order they were added.
		CSNMP snmpManager = new CSNMP(props(), 0);
		assertEquals(List.of("public", "ops", "noc"), snmpManager.getTable("1.3.6.1.4.1.10297.202.7000.7.2.2.1.2."));
		// The context is released before the servlet calls that follow.
		snmpManager.destroyContext("test");

		// Port 2 exists on the device, so the reset succeeds.
		assertEquals("SUCCESS", post("page_action_type", "resetPortCounter", "json_obj", "{\"PORT\":\"2\"}"));
		// no port: the device has no such object
		assertEquals("ERROR", post("page_action_type", "resetPortCounter", "json_obj", "{\"PORT\":\"\"}"));

		// the device stops answering, and the program takes that as done and removes it
		assertTrue(post("page_action_type", "saveEWorxSnmpDisableSetting", "json_obj", "{}").contains("COMPLETE"));
		// The device row is gone from the database after the disable action completes.
		assertFalse(new DeviceTreeTable().findDevice(nDeviceId));
	}

	@Test
	void uniWithEvcAndBandwidthIsAddedReadAndDeleted()
	{
		CEUNI ceuni = new CEUNI(props(), 1);
		// Adds a UNI on port 2 together with its EVC, its per-UNI EVC settings and its bandwidth
		// profile, in a single call.
		assertTrue(ceuni.addUNIConfiguration("2", "{\"UniIdentifier\":\"uni-2\"}",
			"{\"EvcCfgIdentifier\":\"evc-a\",\"EvcCfgSrvType\":\"1\",\"EvcCfgMtuSize\":\"1522\",\"EvcCfgCevlanIdPreservation\":\"1\","
			+ "\"EvcCfgCevlanCosPreservation\":\"1\",\"EvcCfgUnicastDelivery\":\"2\",\"EvcCfgMulticastDelivery\":\"2\","
			+ "\"EvcCfgBroadcastDelivery\":\"2\",\"EvcCfgL2cpGrpIndex\":\"0\",\"EvcCfgAdminState\":\"1\"}",
			"{\"EvcPerUniCfgCeVlanMap\":\"100\",\"evcSTagPrio\":\"3\"}",
			"{\"BwGrpIndex\":\"0\",\"BwCfgIndex\":\"0\",\"EvcIndex\":\"0\",\"PortId\":\"2\",\"BwId\":\"gold\",\"CIR\":\"1000\",\"CBS\":\"9720\","
			+ "\"EIR\":\"0\",\"EBS\":\"0\",\"CM\":\"0\",\"CF\":\"0\"}"));
		ceuni.destroyContext("test");

		// The fragments show that the new EVC, bandwidth profile group and profile each got index
		// 1.
		String strView = uniView();
		for (String strPart : new String[] {"\"UniIdentifier\":\"uni-2\"", "\"EvcCfgIndex\":\"1\"", "\"EvcCfgIdentifier\":\"evc-a\"",
			"\"mefSrvEvcPerUniCfgIngressBwpGrpIndex\":\"1\"", "\"mefSrvEvcPerUniCfgCeVlanMap\":\"100\"", "\"PROFILE_GRP\":\"1\"",
			"\"mefSrvBwpCfgIdentifier\":\"gold\",\"mefSrvBwpCfgCir\":\"1000\"", "\"mefSrvBwpCfgIndex\":\"1\""})
			assertTrue(strView.contains(strPart), strPart + " in " + strView);

		// A new CEUNI is built because the previous one's context was destroyed.
		ceuni = new CEUNI(props(), 1);
		// Removal runs in the reverse order of creation: the EVC first, then the bandwidth
		// profile, then the UNI.
		assertTrue(ceuni.deleteEVCConfigValues("2", "1"));
		assertTrue(ceuni.getJSONResults().contains("\"evc_is_configured\":\"false\""), ceuni.getJSONResults());
		assertTrue(ceuni.deleteBwConfig("1", "1"));
		assertTrue(ceuni.deleteUNIConfiguration("2", "1", "1", "1"));
		ceuni.destroyContext("test");
		// After removal the view shows both configured flags false and the profile group back at
		// 0.
		strView = uniView();
		for (String strPart : new String[] {"\"uni_is_configured\":\"false\"", "\"evc_is_configured\":\"false\"", "\"PROFILE_GRP\":\"0\""})
			assertTrue(strView.contains(strPart), strPart + " in " + strView);
	}

	/**
	 * Reads port 2 through its own context; getJSONResults is still read after destroyContext.
	 */
	private static String uniView()
	{
		CEUNI ceuni = new CEUNI(props(), 0);
		assertTrue(ceuni.getUNIConfigValues("2"));
		ceuni.destroyContext("test");
		return ceuni.getJSONResults();
	}

	@Test
	void loopbackAnswersTheRepliesToTheMessagesSent() throws Exception
	{
		String strResults = post("page_action_type", "performSOAMLoopback", "local_mep_id", "1.1.1", "peer_mep_id", "1.1.2",
			"peer_mac", "00:11:22:33:44:55", "lb_count", "2");
		// With lb_count 2, the first value of the result triple must be 2.
		assertTrue(strResults.contains("[\"2\", \"0\", \"0\"]"), strResults);
	}

	@Test
	void rmonTableOfASlotComesFromThatModule() throws Exception
	{
		// Asks for every row of the RMON table of the module in slot 3 only.
		String strResults = post("page_action_type", "createRmonTable", "include_all_rows", "1", "slot_index", "3");
		assertTrue(strResults.contains("\"3000\""), strResults);
		// not the chassis' own rows
		assertFalse(strResults.contains("123456"), strResults);
	}
}
