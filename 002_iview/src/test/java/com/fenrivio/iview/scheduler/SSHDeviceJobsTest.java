/*
 * Runs the scheduler end to end. schedule() writes a task_mgr_table row and one update_table row
 * per target, then hands the task to ScheduleCreatorThread. The Quartz schedulers built in setUp
 * run the jobs, and waitForEnd polls update_table until each item is complete or in error. The
 * tests then check the SshDevice objects, backup_log_table and the PROM and config folders named
 * in system_table. Every test shares the same static state: the three schedulers placed in
 * QuartzProcessor, the TFTP server, both devices and the SNMP agent, so tearDown has to restore
 * the reboot period and stop each of them.
 */
package com.fenrivio.iview.scheduler;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Random;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.quartz.Scheduler;
import org.quartz.impl.StdSchedulerFactory;

import com.fenrivio.iview.ServletCall;
import com.fenrivio.iview.TestHost;
import com.fenrivio.iview.database.SystemTable;
import com.fenrivio.iview.database.TaskMgrTableItem;
import com.fenrivio.iview.iconfig.SSHCommandHandler;
import com.fenrivio.iview.iconfig.TFTPSingleton;
import com.fenrivio.iview.network.NetworkServlet;
import com.fenrivio.stubs.snmpagent.SnmpAgent;
import com.fenrivio.stubs.ssh.SshDevice;

/**
 * Tasks for devices of type 92 and up, scheduled by ScheduleCreatorThread and run by the Quartz
 * jobs over SSH and TFTP against the stand-in device; the schedulers keep their jobs in memory so
 * that no other test JVM on the shared quartz tables takes them.
 */
class SSHDeviceJobsTest
{
	/**
	 * Two loopback addresses let both devices listen on the one SSH port from system_table. The
	 * device at IP accepts admin/admin, while the one at OTHER_IP accepts admin/other.
	 */
	private static final String IP = "127.0.23.5", OTHER_IP = "127.0.23.6";

	@TempDir
	static Path dir;

	private static SshDevice device, otherDevice;
	private static SnmpAgent agent;
	private static String strPROMPath, strConfigPath;
	/**
	 * Keeps the original reboot-check period so tearDown can put it back, since the constant is
	 * static and would otherwise stay 0 for later tests in the JVM.
	 */
	private static int nCheckPeriod;

	@BeforeAll
	static void setUp() throws Exception
	{
		TestHost.database();
		// The static scheduler fields are filled here, before any test calls createJobSchedule.
		QuartzProcessor.updateSched = scheduler("update");
		QuartzProcessor.rebootSched = scheduler("reboot");
		QuartzProcessor.backupSched = scheduler("backup");
		// the reboot check runs at once instead of a minute after the reboot
		nCheckPeriod = SchedulerConstants.CHECK_REBOOT_STATUS_PERIOD;
		SchedulerConstants.CHECK_REBOOT_STATUS_PERIOD = 0;
		SystemTable table = new SystemTable();
		// Setup stops here if system_table lacks the SSH port, TFTP port, PROM path or config
		// path. The && chain stops at the first one missing, so the getters below are read only
		// when all four were found.
		assertTrue(table.findSSHPort() && table.findTFTPPort() && table.findPROMFilePath() && table.findConfigFilePath());
		strPROMPath = table.getPROMFilePath();
		strConfigPath = table.getConfigFilePath();
		int nTftpPort = table.getTFTPPort();
		// At most ten tries with a two-second sleep after each failure, so about 20 seconds of
		// waiting for a port another run still holds.
		for (int i = 0; i < 10 && !TFTPSingleton.getIsRunning(); i++)
		{
			TFTPSingleton.initialize();
			if (!TFTPSingleton.getIsRunning())
				Thread.sleep(2000);
		}
		if (!TFTPSingleton.getIsRunning())
		{
			// another run holds the port: the server starts on a free one, and system_table's port is put back at once
			try (DatagramSocket socket = new DatagramSocket())
			{
				nTftpPort = socket.getLocalPort();
			}
			// initialize() runs between the two writes, so it starts on the free port. nTftpPort
			// keeps that port for the devices below even after the table is restored.
			setTftpPort(nTftpPort);
			TFTPSingleton.initialize();
			setTftpPort(table.getTFTPPort());
		}
		assertTrue(TFTPSingleton.getIsRunning());
		// The nanoTime in the hostname makes the device configuration differ from run to run, so
		// the backup test cannot pass on a file left by an earlier run.
		device = new SshDevice(IP, table.getSSHPort(), "admin", "admin", dir.resolve("device"), nTftpPort, "hostname sw-" + System.nanoTime() + "\n");
		otherDevice = new SshDevice(OTHER_IP, table.getSSHPort(), "admin", "other", dir.resolve("other"), nTftpPort, "hostname other\n");
		// the reboot check asks the device's agent version and build date
		agent = TestHost.agent(IP, "ssh-get", "ssh-set", TestHost.oids("login-host.oids"));
	}

	@AfterAll
	static void tearDown() throws Exception
	{
		// Restored before the shutdowns so the period is back even if a later call throws.
		SchedulerConstants.CHECK_REBOOT_STATUS_PERIOD = nCheckPeriod;
		// With true, shutdown waits for running jobs to finish before returning.
		QuartzProcessor.updateSched.shutdown(true);
		QuartzProcessor.rebootSched.shutdown(true);
		QuartzProcessor.backupSched.shutdown(true);
		TFTPSingleton.onExit();
		device.stop();
		otherDevice.stop();
		agent.stop();
	}

	/**
	 * Each scheduler needs its own instanceName, because StdSchedulerFactory returns an already
	 * registered scheduler of the same name. Three threads let several items run at the same time.
	 */
	private static Scheduler scheduler(String strName) throws Exception
	{
		Properties props = new Properties();
		props.setProperty("org.quartz.scheduler.instanceName", "SSHDeviceJobsTest-" + strName);
		props.setProperty("org.quartz.threadPool.threadCount", "3");
		props.setProperty("org.quartz.jobStore.class", "org.quartz.simpl.RAMJobStore");
		Scheduler scheduler = new StdSchedulerFactory(props).getScheduler();
		scheduler.start();
		return scheduler;
	}

	private static Connection db() throws Exception
	{
		return DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/iview?useSSL=false", "root", "");
	}

	/**
	 * The UPDATE has no WHERE clause, so it sets the port on every row of system_table.
	 */
	private static void setTftpPort(int nPort) throws Exception
	{
		try (Connection conn = db(); PreparedStatement ps = conn.prepareStatement("UPDATE system_table SET nTFTPPort = ?"))
		{
			ps.setInt(1, nPort);
			ps.executeUpdate();
		}
	}

	/** Adds a task with one item per {ip, password, file} and schedules it as the program's thread does; returns the job ids. */
	private static int[] schedule(int nTaskType, int nRebootOption, int nDeviceId, String[]... items) throws Exception
	{
		// A status unique to this call lets getTaskByStatus find exactly this task. The size
		// assertion below fails if any other row shares it.
		String strStatus = "i23-" + System.nanoTime();
		int[] jobIds = new int[items.length];
		try (Connection conn = db())
		{
			// The generated key is the task id that each update_table row refers to.
			PreparedStatement ps = conn.prepareStatement("INSERT INTO task_mgr_table (nUserId, nTaskType, strStatus, dtUpdateStart, nRebootOption) VALUES (1, ?, ?, ?, ?)",
					Statement.RETURN_GENERATED_KEYS);
			ps.setInt(1, nTaskType);
			ps.setString(2, strStatus);
			ps.setTimestamp(3, new Timestamp(System.currentTimeMillis()));
			ps.setInt(4, nRebootOption);
			ps.executeUpdate();
			ResultSet keys = ps.getGeneratedKeys();
			keys.next();
			int nTaskId = keys.getInt(1);
			for (int i = 0; i < items.length; i++)
			{
				ps = conn.prepareStatement("INSERT INTO update_table (nTaskId, nUserId, nDeviceId, nDeviceTypeId, strIPAddress, strUserName, strUserPassword,"
						+ " strGetCommunity, strSetCommunity, strFilename) VALUES (?, 1, ?, 92, ?, 'admin', ?, 'ssh-get', 'ssh-set', ?)", Statement.RETURN_GENERATED_KEYS);
				ps.setInt(1, nTaskId);
				// Items get device ids nDeviceId, nDeviceId + 1 and so on, which is how the backup
				// test finds each item's log row.
				ps.setInt(2, nDeviceId + i);
				ps.setString(3, items[i][0]);
				ps.setString(4, items[i][1]);
				ps.setString(5, items[i][2]);
				ps.executeUpdate();
				keys = ps.getGeneratedKeys();
				keys.next();
				// Each item's generated key is its job id, which waitForEnd looks up as nJobId.
				jobIds[i] = keys.getInt(1);
			}
		}
		ArrayList<TaskMgrTableItem> tasks = ScheduleCreatorThread.taskMgrTable.getTaskByStatus(strStatus);
		assertEquals(1, tasks.size());
		// The jobs run on the scheduler threads after this returns, so their outcome is only seen
		// through waitForEnd.
		new ScheduleCreatorThread().createJobSchedule(tasks);
		return jobIds;
	}

	/** Waits for the item to end; returns its status and error. */
	private static String[] waitForEnd(int nJobId) throws Exception
	{
		String[] result = null;
		// 240 polls at 500 ms give an item about two minutes. On timeout the last status read is
		// returned, and the caller's equality check fails.
		for (int i = 0; i < 240; i++)
		{
			try (Connection conn = db())
			{
				PreparedStatement ps = conn.prepareStatement("SELECT strStatus, strError FROM update_table WHERE nJobId = ?");
				ps.setInt(1, nJobId);
				ResultSet rs = ps.executeQuery();
				rs.next();
				result = new String[] {rs.getString(1), rs.getString(2)};
			}
			if (result[0].equals(SchedulerConstants.ITEM_STATUS_COMPLETE) || result[0].equals(SchedulerConstants.ITEM_STATUS_ERROR))
				return result;
			Thread.sleep(500);
		}
		return result;
	}

	private static int deviceId()
	{
		// For a non-negative nanoTime the id lies between 900000000 and 989999999. For example, a
		// remainder of 12345678 gives 912345678. Adding one per item stays well within int range.
		return 900000000 + (int) (System.nanoTime() % 90000000);
	}

	@Test
	void backupTaskStoresTheDeviceConfiguration() throws Exception
	{
		int nDeviceId = deviceId();
		// The second item sends password admin to OTHER_IP, whose device only accepts other, so
		// that login is refused.
		int[] jobIds = schedule(SchedulerConstants.TASK_TYPE_BACKUP_ID, 0, nDeviceId,
				new String[] {IP, "admin", ""}, new String[] {OTHER_IP, "admin", ""});
		assertEquals(SchedulerConstants.ITEM_STATUS_COMPLETE, waitForEnd(jobIds[0])[0]);
		try (Connection conn = db())
		{
			PreparedStatement ps = conn.prepareStatement("SELECT strStatus, strFileName, strErrorDetail FROM backup_log_table WHERE nDeviceId = ? ORDER BY nBackupId");
			ps.setInt(1, nDeviceId);
			ResultSet rs = ps.executeQuery();
			assertTrue(rs.next());
			assertEquals(SchedulerConstants.ITEM_STATUS_COMPLETE, rs.getString(1));
			// The stored name is the device id, an underscore, a four-digit field, five
			// dash-separated two-digit fields and .cfg.
			assertTrue(rs.getString(2).matches(nDeviceId + "_\\d{4}(-\\d\\d){5}\\.cfg"), rs.getString(2));
			assertEquals(device.getConfiguration(), Files.readString(Paths.get(strConfigPath, rs.getString(2))));
			// the device's own copy is deleted after the upload
			assertFalse(Files.exists(device.getFolder().resolve(rs.getString(2))));

			// a device that refuses the login
			assertEquals(SchedulerConstants.ITEM_STATUS_ERROR, waitForEnd(jobIds[1])[0]);
			// The prepared query is reused with the second item's id, nDeviceId + 1, as schedule
			// assigned it.
			ps.setInt(1, nDeviceId + 1);
			rs = ps.executeQuery();
			assertTrue(rs.next());
			assertEquals("Backup Not Supported and failed to create config.", rs.getString(3));
		}
	}

	@Test
	void firmwareTaskUpgradesTheDeviceAndTheRebootCheckCompletesIt() throws Exception
	{
		String strName = "fw-" + System.nanoTime() + ".bin";
		byte[] firmware = new byte[3000];
		// The fixed seed gives the same 3000 bytes on every run, while the file name stays unique
		// per run.
		new Random(5).nextBytes(firmware);
		Files.write(Paths.get(strPROMPath, strName), firmware);
		// a file outside the server's folders cannot be fetched
		Path outside = Files.write(dir.resolve("outside-" + strName), firmware);
		int[] jobIds = schedule(SchedulerConstants.TASK_TYPE_UPDATE_ID, SchedulerConstants.REBOOT_AUTOMATIC, deviceId(),
				new String[] {IP, "admin", strPROMPath + strName}, new String[] {OTHER_IP, "other", outside.toString()});
		assertEquals(SchedulerConstants.ITEM_STATUS_COMPLETE, waitForEnd(jobIds[0])[0]);
		assertArrayEquals(firmware, Files.readAllBytes(device.getFolder().resolve(strName)));
		assertEquals(strName, device.getFirmware());

		assertArrayEquals(new String[] {SchedulerConstants.ITEM_STATUS_ERROR, "Update Failed."}, waitForEnd(jobIds[1]));
		assertFalse(Files.exists(otherDevice.getFolder().resolve(outside.getFileName())));
		assertEquals("", otherDevice.getFirmware());
	}

	@Test
	void restoreTaskGivesTheDeviceTheChosenConfiguration() throws Exception
	{
		String strName = "restore-" + System.nanoTime() + ".cfg";
		// A unique hostname makes the configuration read back after the restore distinguishable
		// from the device's starting one.
		String strConfiguration = "hostname restored-" + System.nanoTime() + "\ninterface mgmt ip " + IP + "\n";
		Files.write(Paths.get(strConfigPath, strName), strConfiguration.getBytes(StandardCharsets.UTF_8));
		int[] jobIds = schedule(SchedulerConstants.TASK_TYPE_RESTORE_ID, SchedulerConstants.REBOOT_AUTOMATIC, deviceId(),
				new String[] {IP, "admin", strConfigPath + strName});
		assertEquals(SchedulerConstants.ITEM_STATUS_COMPLETE, waitForEnd(jobIds[0])[0]);
		assertEquals(strConfiguration, device.getConfiguration());
	}

	@Test
	void aCommandRunsAfterTheAccessCheckOnTheSameHandler() throws Exception
	{
		SystemTable table = new SystemTable();
		assertTrue(table.findSSHPort());
		// The access check and the command run on one handler instance. getError supplies the
		// failure text for the assertion, and results are read only after closeSSHCommandLandler.
		SSHCommandHandler handler = new SSHCommandHandler(table.getSSHPort(), "admin", "admin", IP);
		assertTrue(handler.checkForSSHAccess());
		assertTrue(handler.execCommand("config network commit\r\n", "admin", "admin", IP, true), handler.getError());
		handler.closeSSHCommandLandler();
		assertTrue(handler.getResultsArray().contains("Network settings committed"), handler.getResultsArray().toString());
	}

	@Test
	void sshTestLogsInWithTheFixedLogin() throws Exception
	{
		NetworkServlet servlet = new NetworkServlet();
		try
		{
			// iview.fixed.address chooses which device the servlet's SSH test reaches, whatever
			// device_id says. The finally block clears it so later tests do not see it.
			System.setProperty("iview.fixed.address", IP);
			assertEquals("SUCCESS", ServletCall.post(servlet, ServletCall.session(1, "admin", "administrator"),
					"page_action_type", "performSabreCe304SshTest", "device_id", "1"));
			// admin/admin is refused there
			System.setProperty("iview.fixed.address", OTHER_IP);
			assertEquals("FAILURE", ServletCall.post(servlet, ServletCall.session(1, "admin", "administrator"),
					"page_action_type", "performSabreCe304SshTest", "device_id", "1"));
		}
		finally
		{
			System.clearProperty("iview.fixed.address");
		}
	}
}
