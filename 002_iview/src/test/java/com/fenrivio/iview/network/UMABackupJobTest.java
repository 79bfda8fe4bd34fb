package com.fenrivio.iview.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.mockito.Mockito;
import org.quartz.JobBuilder;
import org.quartz.JobExecutionContext;

import com.fenrivio.iview.TestHost;
import com.fenrivio.iview.database.UpdateItem;
import com.fenrivio.iview.database.UpdateTable;
import com.fenrivio.iview.scheduler.BackupJob;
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
		try (Reader reader = Files.newBufferedReader(Paths.get("../stubs/oids/sample-device.oids")))
		{
			snmp.load(reader);
		}
		hub.start();
		snmp.start();
		// the file name is the device id, the time and .cfg: at most 32 characters in the file area
		int nDeviceId = 44000000 + (int)(System.nanoTime() % 1000000);
		UpdateItem item = new UpdateItem();
		item.setUserName("admin");
		item.setUserPassword("admin");
		item.setIPAddress(IP);
		item.setDeviceTypeId(18);
		item.setGetCommunity("public");
		item.setSetCommunity("private");
		item.setStatus("Scheduled");
		item.setCfgType(1);
		item.setSlotId(1);
		item.setUpdateType(1);
		item.setDeviceId(nDeviceId);
		try (Connection db = DriverManager.getConnection("jdbc:mysql://localhost:3306/iview", "root", ""))
		{
			assertTrue(new UpdateTable().addUpdateItem(item));
			ResultSet rs = db.createStatement().executeQuery("SELECT MAX(nJobId) FROM update_table WHERE nDeviceId = " + nDeviceId);
			rs.next();
			// the job as ScheduleCreatorThread hands it to Quartz: update type 1 (the host module) of slot 1
			JobExecutionContext context = Mockito.mock(JobExecutionContext.class);
			Mockito.when(context.getJobDetail()).thenReturn(JobBuilder.newJob(BackupJob.class).withIdentity("uma-" + nDeviceId)
				.usingJobData("jobId", rs.getString(1)).usingJobData("taskId", "0").usingJobData("taskType", "2")
				.usingJobData("repeatUpdate", "0").usingJobData("nUpdateType", "1").usingJobData("nSlotId", "1")
				.usingJobData("updateStartTime", "2020-01-01 00:00:00").usingJobData("updateEndTime", "").build());
			new BackupJob().execute(context);

			rs = db.createStatement().executeQuery("SELECT strStatus, strFileName FROM backup_log_table WHERE nDeviceId = " + nDeviceId);
			assertTrue(rs.next());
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
}
