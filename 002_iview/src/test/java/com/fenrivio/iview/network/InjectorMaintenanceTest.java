/*
 * Drives the injector and module maintenance jobs and the IP searches through a NetworkServlet.
 * Two SNMP agents, loaded from the poe-injector and sample-device OID files, are started once per
 * class. Class setup also brings up the database and adds an adv_device_table row for each model
 * not already there, and teardown stops the agents and deletes the rows of those models. Each test
 * builds its devices in a fresh segment and posts page actions through the shared helpers. It then
 * checks both the servlet's reply text and the value the agent now holds.
 */
package com.fenrivio.iview.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;

import javax.servlet.http.HttpSession;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenrivio.iview.ServletCall;
import com.fenrivio.iview.TestHost;
import com.fenrivio.iview.database.DBServices;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.stubs.snmpagent.SnmpAgent;

/**
 * PoE injector and module maintenance and the SNMP searches for them, through NetworkServlet; stand-in
 * agents with the shipped poe-injector.oids and sample-device.oids are the devices.
 */
class InjectorMaintenanceTest
{
	/**
	 * Prefix of the injector's objects; tests append column and index, so the port 2 reset is read
	 * back at INJ + "4.1.1.12.2".
	 */
	private static final String INJ = "1.3.6.1.4.1.10297.206.1000.";
	private static final String RESET = "1.3.6.1.4.1.661.3.1.0";
	// the models of the two files, made known in adv_device_table as an injector and an advanced module
	private static final String[] MODELS = {"inj-2", "2001", "4012", "20001"};

	private static SnmpAgent injector;
	private static SnmpAgent module;
	private final NetworkServlet servlet = new NetworkServlet();
	private final HttpSession session = ServletCall.session(1, "admin", "administrator");

	@BeforeAll
	static void start() throws Exception
	{
		TestHost.database();
		injector = TestHost.agent("127.0.25.81", "inj-get", "inj-set", TestHost.oids("poe-injector.oids"));
		module = TestHost.agent("127.0.25.83", "public", "private", TestHost.oids("sample-device.oids"));
		// MODELS holds model/type pairs, so the loop steps by two: at nLoop 0 it binds type 2001
		// and model inj-2, then model inj-2 again for the NOT EXISTS check; at nLoop 2 it binds
		// type 20001 and model 4012. The guard keeps a second run from adding a duplicate row.
		for (int nLoop = 0; nLoop < MODELS.length; nLoop += 2)
			new DBServices().runUpdateStatement("INSERT INTO adv_device_table (nDeviceTypeId, strModelId) SELECT ?, ? FROM DUAL WHERE NOT EXISTS"
				+ " (SELECT * FROM adv_device_table WHERE strModelId = ?)", new ArrayList<String>(Arrays.asList(MODELS[nLoop + 1], MODELS[nLoop], MODELS[nLoop])));
	}

	@AfterAll
	static void stop() throws Exception
	{
		injector.stop();
		module.stop();
		// Removes every row of each model, whether setup inserted it or found it already there.
		for (int nLoop = 0; nLoop < MODELS.length; nLoop += 2)
			new DBServices().runUpdateStatement("DELETE FROM adv_device_table WHERE strModelId = ?", new ArrayList<String>(Arrays.asList(MODELS[nLoop])));
	}

	private String post(String... params) throws Exception
	{
		return ServletCall.post(servlet, session, params);
	}

	/** Adds a device at strIP to the segment, its id. */
	private static String device(int nSegment, String strIP) throws Exception
	{
		// Device type 90 with the injector's communities inj-get/inj-set and a sysName prefixed
		// "inj-". The int id is turned into the string form the servlet's device_id parameter
		// takes.
		return Integer.toString(TestHost.device(nSegment, 90, strIP, "inj-" + strIP, "inj-get", "inj-set", 1));
	}

	@Test
	void rebootResetAndPortResetReachTheDevice() throws Exception
	{
		// a device whose agent holds none of the objects the jobs set
		SnmpAgent refusing = TestHost.agent("127.0.25.82", "inj-get", "inj-set", "1.3.6.1.2.1.1.5.0 STRING refusing\n");
		DeviceTreeTable table = new DeviceTreeTable();
		// nanoTime makes the segment name, and the firmware file names built from it, unique to
		// this run, so files and segments left by earlier runs cannot match.
		String strSegment = "inj-" + System.nanoTime();
		ArrayList<Integer> segments = new ArrayList<Integer>();
		// Same model in both names, but only the .bin file is expected in the firmware list; the
		// .txt beside it is not.
		Path fwFile = Paths.get("/tmp/iview/PROM/IMC-59-" + strSegment + "-1.bin");
		Path otherFile = Paths.get("/tmp/iview/PROM/IMC-59-" + strSegment + "-1.txt");
		try
		{
			segments.add(TestHost.segment(strSegment));
			String strId = device(segments.get(0), "127.0.25.81");
			String strRefusing = device(segments.get(0), "127.0.25.82");
			// The module gets type 18 and the public/private communities its agent was started
			// with, unlike the injector devices.
			String strModule = Integer.toString(TestHost.device(segments.get(0), 18, "127.0.25.83", "inj-module", "public", "private", 1));

			// the reboot and the reset wait for the device to restart (15 and 20 s): both run at once
			CompletableFuture<String> reboot = CompletableFuture.supplyAsync(() -> call("runInjProViewReboot", strId));
			CompletableFuture<String> reset = CompletableFuture.supplyAsync(() -> call("performDeviceReset", strModule));

			// These run while the reboot and reset are still waiting. Port 2 succeeds and its
			// object on the injector reads back 1; port 7 and an unknown device id get the failure
			// messages.
			assertEquals("<span class=\"good\"> SUCCESS - Device PoE Port 2 Reset complete.</span>",
				post("page_action_type", "runInjPoEPortReset", "device_id", strId, "portId", "2"));
			assertEquals("1", injector.getValue(INJ + "4.1.1.12.2").toString());
			assertEquals("<span class=\"bad\"> ERROR: Device PoE Port 7 Reset failed.</span>",
				post("page_action_type", "runInjPoEPortReset", "device_id", strId, "portId", "7"));
			assertEquals("<span class=\"bad\"> ERROR: Device Reboot failed.</span>",
				post("page_action_type", "runInjProViewReboot", "device_id", "999999999"));

			// The content is 16 zero bytes; only the file name matters to the list.
			Files.write(fwFile, new byte[16]);
			Files.write(otherFile, new byte[16]);
			assertEquals("{\"PROMFILELIST\":[{\"FILENAME\":\"" + fwFile.getFileName() + "\"}]}",
				post("page_action_type", "getInjectorFwFiles", "modelId", strSegment));
			// No file carries the "-none" model, so the list comes back empty rather than as an
			// error.
			assertEquals("{\"PROMFILELIST\":[]}", post("page_action_type", "getInjectorFwFiles", "modelId", strSegment + "-none"));

			// get() blocks until each async call ends; only after that are the reboot and reset
			// objects on the agents checked.
			assertEquals("<span class=\"good\"> SUCCESS - Device Reboot complete.</span>", reboot.get());
			assertEquals("1", injector.getValue(INJ + "3.2.1.0").toString());
			assertEquals("Device Reset COMPLETE", reset.get());
			assertEquals("1", module.getValue(RESET).toString());
			// The refusing agent holds none of the objects the reset sets, so the reply reports a
			// count of 0.
			assertEquals("Device Reset FAILED, count = 0", post("page_action_type", "performDeviceReset", "device_id", strRefusing));
		}
		finally
		{
			// Runs even when an assertion fails, so the files, the segment and the third agent do
			// not outlive the test.
			Files.deleteIfExists(fwFile);
			Files.deleteIfExists(otherFile);
			table.removeSegments(segments);
			refusing.stop();
		}
	}

	@Test
	void resetOfTheSearchedDeviceReachesIt() throws Exception
	{
		// the search-table reset sets with the community "public"
		SnmpAgent searched = TestHost.agent("127.0.25.84", "public", "public", TestHost.oids("sample-device.oids"));
		try
		{
			// SNMP v2 properties with empty v3 fields and device type 0, using the community the
			// searched agent was started with for both get and set.
			String strSNMP = "{\"PROP_IpAddress\":\"127.0.25.84\",\"PROP_Port\":\"161\",\"PROP_GetCommunity\":\"public\",\"PROP_SetCommunity\":\"public\","
				+ "\"PROP_Transport\":\"UDP\",\"PROP_UserName\":\"\",\"PROP_AuthProto\":\"\",\"PROP_AuthPassword\":\"\",\"PROP_PrivProto\":\"\","
				+ "\"PROP_PrivPassword\":\"\",\"PROP_SnmpVersion\":\"2\",\"PROP_DeviceTypeId\":\"0\"}";
			// Search type 2, the same value the module search uses.
			String strFound = post("page_action_type", "performSearchDevice", "json_obj", strSNMP, "mfg_search_type", "2");
			assertFalse(strFound.contains("FAILED"), strFound);
			// With device_id 0 the reset reaches the agent just searched, which the reset object
			// reading 1 on that agent confirms.
			assertEquals("Device Reset COMPLETE", post("page_action_type", "performDeviceReset", "device_id", "0"));
			assertEquals("1", searched.getValue(RESET).toString());
		}
		finally
		{
			searched.stop();
		}
	}

	@Test
	void injectorSearchReadsTheInjector() throws Exception
	{
		// Search type 5 reads the injector; its answer must match the fields found builds for the
		// injector model and type.
		assertEquals(found("inj-2", "127.0.25.81", "2001", "00:C0:F2:00:01:00"), search("127.0.25.81", "inj-get", "5"));
	}

	@Test
	void moduleSearchReadsTheModule() throws Exception
	{
		assertEquals(found("4012", "127.0.25.83", "20001", "00:C0:F2:00:00:00"), search("127.0.25.83", "public", "2"));
	}

	/** The search's answer for a device the file describes (revision A, image 1.0.0, communities public/private). */
	private static String found(String strModel, String strIP, String strType, String strMac)
	{
		// Builds the exact JSON the search returns, with build date "A", image 1.0.0, no DNS and
		// communities public/private fixed. Only model, address, type and MAC vary.
		return "{\"SYSNAME\":\"" + strModel + "\",\"IPADDRESS\":\"" + strIP + "\",\"BUILDDATE\":\"A\",\"PROMVERSION\":\"1.0.0\",\"DEVICETYPE\":\"" + strType
			+ "\",\"PROMFILENAME\":\"Not Applicable\",\"MACADDRESS\":\"" + strMac + "\",\"USEDNS\":\"no\",\"DNSNAME\":\"\",\"GETCOMMUNITY\":\"public\",\"SETCOMMUNITY\":\"private\"}";
	}

	private String search(String strIP, String strCommunity, String strType) throws Exception
	{
		// The reply is trimmed so surrounding whitespace does not fail the equality check.
		return post("page_action_type", "performIPSearch", "ip_address", strIP, "use_dns", "no", "dns_value", "", "use_comm", strCommunity, "search_type", strType).trim();
	}

	private String call(String strAction, String strId)
	{
		try
		{
			return post("page_action_type", strAction, "device_id", strId);
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}
}
