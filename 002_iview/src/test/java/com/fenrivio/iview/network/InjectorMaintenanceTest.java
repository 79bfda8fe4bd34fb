package com.fenrivio.iview.network;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;

import javax.servlet.http.HttpSession;

import org.junit.jupiter.api.Test;

import com.fenrivio.iview.ServletCall;
import com.fenrivio.iview.TestHost;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.stubs.snmpagent.SnmpAgent;

/** PoE injector and module maintenance over SNMP through NetworkServlet; the stand-in agent is the device. */
class InjectorMaintenanceTest
{
	private static final String INJ = "1.3.6.1.4.1.10297.206.1000.";
	private static final String RESET = "1.3.6.1.4.1.661.3.1.0";

	private final NetworkServlet servlet = new NetworkServlet();
	private final HttpSession session = ServletCall.session(1, "admin", "administrator");

	private String post(String... params) throws Exception
	{
		return ServletCall.post(servlet, session, params);
	}

	/** Adds a device at strIP to the segment, its id. */
	private static String device(int nSegment, String strIP) throws Exception
	{
		return Integer.toString(TestHost.device(nSegment, 90, strIP, "inj-" + strIP, "inj-get", "inj-set", 1));
	}

	@Test
	void rebootResetAndPortResetReachTheDevice() throws Exception
	{
		TestHost.database();
		// injector reboot, PoE port reset of ports 1 and 2, the module's unit reset, and the
		// up time and name the jobs poll while the device restarts
		SnmpAgent agent = TestHost.agent("127.0.25.81", "inj-get", "inj-set", INJ + "3.2.1.0 INTEGER 2\n" + INJ + "4.1.1.12.1 INTEGER 2\n" + INJ + "4.1.1.12.2 INTEGER 2\n"
			+ RESET + " INTEGER 2\n1.3.6.1.2.1.1.3.0 TIMETICKS 100\n1.3.6.1.2.1.1.5.0 STRING injector\n");
		// a device whose agent holds none of the objects the jobs set
		SnmpAgent refusing = TestHost.agent("127.0.25.82", "inj-get", "inj-set", "1.3.6.1.2.1.1.5.0 STRING refusing\n");
		DeviceTreeTable table = new DeviceTreeTable();
		String strSegment = "inj-" + System.nanoTime();
		ArrayList<Integer> segments = new ArrayList<Integer>();
		Path fwFile = Paths.get("/tmp/iview/PROM/IMC-59-" + strSegment + "-1.bin");
		Path otherFile = Paths.get("/tmp/iview/PROM/IMC-59-" + strSegment + "-1.txt");
		try
		{
			segments.add(TestHost.segment(strSegment));
			String strId = device(segments.get(0), "127.0.25.81");
			String strRefusing = device(segments.get(0), "127.0.25.82");

			// the reboot and the reset wait for the device to restart (15 and 20 s): both run at once
			CompletableFuture<String> reboot = CompletableFuture.supplyAsync(() -> call("runInjProViewReboot", strId));
			CompletableFuture<String> reset = CompletableFuture.supplyAsync(() -> call("performDeviceReset", strId));

			assertEquals("<span class=\"good\"> SUCCESS - Device PoE Port 2 Reset complete.</span>",
				post("page_action_type", "runInjPoEPortReset", "device_id", strId, "portId", "2"));
			assertEquals("1", agent.getValue(INJ + "4.1.1.12.2").toString());
			assertEquals("<span class=\"bad\"> ERROR: Device PoE Port 7 Reset failed.</span>",
				post("page_action_type", "runInjPoEPortReset", "device_id", strId, "portId", "7"));
			assertEquals("<span class=\"bad\"> ERROR: Device Reboot failed.</span>",
				post("page_action_type", "runInjProViewReboot", "device_id", "999999999"));

			Files.write(fwFile, new byte[16]);
			Files.write(otherFile, new byte[16]);
			assertEquals("{\"PROMFILELIST\":[{\"FILENAME\":\"" + fwFile.getFileName() + "\"}]}",
				post("page_action_type", "getInjectorFwFiles", "modelId", strSegment));
			assertEquals("{\"PROMFILELIST\":[]}", post("page_action_type", "getInjectorFwFiles", "modelId", strSegment + "-none"));

			assertEquals("<span class=\"good\"> SUCCESS - Device Reboot complete.</span>", reboot.get());
			assertEquals("1", agent.getValue(INJ + "3.2.1.0").toString());
			assertEquals("Device Reset COMPLETE", reset.get());
			assertEquals("1", agent.getValue(RESET).toString());
			assertEquals("Device Reset FAILED, count = 0", post("page_action_type", "performDeviceReset", "device_id", strRefusing));
		}
		finally
		{
			Files.deleteIfExists(fwFile);
			Files.deleteIfExists(otherFile);
			table.removeSegments(segments);
			agent.stop();
			refusing.stop();
		}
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
