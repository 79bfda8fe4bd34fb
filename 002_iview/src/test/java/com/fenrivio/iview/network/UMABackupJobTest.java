package com.fenrivio.iview.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import com.fenrivio.iview.TestHost;
import com.fenrivio.iview.database.UpdateItem;
import com.fenrivio.iview.iconfig.HubCtrlView;
import com.fenrivio.stubs.hub.HubAgent;
import com.fenrivio.stubs.snmpagent.SnmpAgent;

/** The UMA configuration backup of slot 1 of the sample device: its SNMP and device-login stand-ins on one address share the folder of its file area. */
class UMABackupJobTest
{
	private static final String IP = "127.0.44.1";

	@Test
	void backupOfASlotFetchesTheConfigurationTheModuleSaved() throws Exception
	{
		TestHost.database();
		Path dir = Files.createTempDirectory("uma-lfa");
		Properties props = new Properties();
		props.setProperty("address", IP);
		props.setProperty("dir", dir.toString());
		HubAgent hub = new HubAgent(props);
		Properties settings = (Properties)props.clone();
		settings.setProperty("port", "161");
		SnmpAgent snmp = new SnmpAgent(settings);
		snmp.load(new StringReader(TestHost.oids("sample-device.oids")));
		hub.start();
		snmp.start();
		// the file name is the device id, the time and .cfg: at most 32 characters in the file area
		int nDeviceId = 44000000 + (int)(System.nanoTime() % 1000000);
		try (Connection db = DriverManager.getConnection("jdbc:mysql://localhost:3306/iview", "root", ""))
		{
			// update type 1 (the host module) of slot 1
			ResultSet rs = DeviceLoginJobsTest.backup(db, DeviceLoginJobsTest.backupItem(nDeviceId, IP, "admin", 18, 1, 1));
			assertEquals("Complete", rs.getString(1));
			// slot 1's objects as the module saved them (read in 256-byte blocks, the last one padded with
			// zeros), then deleted from the device's file area
			String strFile = new String(Files.readAllBytes(Paths.get("/tmp/iview/Config/" + rs.getString(2))), StandardCharsets.ISO_8859_1)
				.replaceAll("\0+$", "");
			assertTrue(strFile.startsWith("1.3.6.1.2.1.1.1.0 = Stand-in module in slot 1\n1.3.6.1.2.1.1.5.0 = standin-1-m01\n"), strFile);
			assertTrue(strFile.endsWith("\n1.3.6.1.4.1.661.8.1.1.16.1 = module in slot 1\n"), strFile);
			assertEquals(0, dir.toFile().list().length);
		}
		finally
		{
			hub.stop();
			snmp.stop();
			Files.deleteIfExists(dir);
		}
	}

	@Test
	void readOfAConfigurationTheDeviceStopsSendingPartwayFails() throws Exception
	{
		TestHost.database();
		Properties props = new Properties();
		props.setProperty("address", "127.0.74.1");
		HubAgent hub = new HubAgent(props);
		hub.putFile("cut.cfg", 27, new byte[1 << 20]);
		hub.start();
		Path file = Files.createTempFile("uma-cut", ".cfg");
		try
		{
			HubCtrlView view = new HubCtrlView();
			view.openSession("admin", "admin", "127.0.74.1", 0);
			assertTrue(view.isInSession());
			// the device goes away once the first blocks have arrived
			Thread watcher = new Thread(() -> { while (file.toFile().length() == 0) Thread.onSpinWait(); hub.stop(); });
			watcher.setDaemon(true);
			watcher.start();
			assertFalse(view.readUMAConfigFile(0, new UpdateItem(), "cut.cfg", file.toString()));
		}
		finally
		{
			hub.stop();
			Files.deleteIfExists(file);
		}
	}
}
