/*
 * Exercises the servlet actions and scheduler jobs that log into a device, against a HubAgent and
 * an SnmpAgent started once on the same address. The hub's password, sysName and MAC are the
 * values the asserts expect. Tests post actions through one admin session, then read the outcome
 * from the hub's state (trap receivers, users, addresses, memory, configuration), from the SNMP
 * agent's values, or from update_table and backup_log_table. Scheduled work is run by calling
 * BackupJob and RebootJob directly with mocked JobExecutionContexts whose job details are built as
 * the scheduler would build them. Device, user and file names come from System.nanoTime, so rows
 * from separate runs stay apart. Both agents are stopped after all tests.
 */
package com.fenrivio.iview.network;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.security.MessageDigest;
import java.sql.ResultSet;
import java.util.List;
import java.util.Properties;
import java.util.Random;

import javax.servlet.http.HttpSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.mockito.Mockito;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobKey;
import org.quartz.impl.StdSchedulerFactory;

import com.fenrivio.iview.ServletCall;
import com.fenrivio.iview.TestHost;
import com.fenrivio.iview.database.DBServices;
import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.database.IConfigLoginTable;
import com.fenrivio.iview.database.UpdateItem;
import com.fenrivio.iview.database.UpdateTable;
import com.fenrivio.iview.database.UserPreferences;
import com.fenrivio.iview.scheduler.BackupJob;
import com.fenrivio.iview.scheduler.QuartzProcessor;
import com.fenrivio.iview.scheduler.RebootJob;
import com.fenrivio.iview.scheduler.SchedulerHelper;
import com.fenrivio.iview.ui.components.utils.PROMHeader;
import com.fenrivio.stubs.hub.HubAgent;
import com.fenrivio.stubs.snmpagent.SnmpAgent;

/** The jobs that log into a device over UDP 34952, against the stand-in device (agent and SNMP agent on one address). */
class DeviceLoginJobsTest
{
	/**
	 * Both agents listen on this address, so actions that log in over UDP and actions that use
	 * SNMP reach the same device.
	 */
	private static final String IP = "127.0.26.1";
	private static HubAgent hub;
	private static SnmpAgent snmp;
	private static final NetworkServlet servlet = new NetworkServlet();
	private static final HttpSession session = ServletCall.session(1, "admin", "administrator");

	@BeforeAll
	static void setUp() throws Exception
	{
		TestHost.database();
		Properties props = new Properties();
		props.setProperty("address", IP);
		props.setProperty("password", "secret");
		props.setProperty("sysName", "i22-hub");
		props.setProperty("mac", "00:C0:F2:22:00:01");
		// The hub's password, sysName and MAC are the values the session and search asserts
		// compare against.
		hub = new HubAgent(props);
		hub.start();
		// the SNMP agent's own default communities
		snmp = TestHost.agent(IP, "public", "private", TestHost.oids("login-host.oids"));
	}

	@AfterAll
	static void tearDown() throws Exception
	{
		hub.stop();
		snmp.stop();
	}

	private static String post(String... params) throws Exception
	{
		// Every action goes through the one admin session made for the class.
		return ServletCall.post(servlet, session, params);
	}

	/** A device row of the tree for the stand-in with the given stored password; its id. */
	private static int addDevice(String strPassword) throws Exception
	{
		// A unique sysName is used because addDevice returns only success; the new row's id is
		// then looked up by that name.
		String strName = "i22-" + System.nanoTime();
		DeviceTreeItem item = new DeviceTreeItem();
		item.setSysName(strName);
		item.setIPAddress(IP);
		item.setDeviceTypeId(27);
		item.setGetCommunity("public");
		item.setSetCommunity("private");
		item.setDeviceUserName("admin");
		item.setDevicePassword(strPassword);
		assertTrue(new DeviceTreeTable().addDevice(item));
		// The id is read straight from device_tree_table through JDBC, matching the unique
		// sysName.
		try (Connection db = DriverManager.getConnection("jdbc:mysql://localhost:3306/iview", "root", ""))
		{
			ResultSet rs = db.createStatement().executeQuery("SELECT nDeviceId FROM device_tree_table WHERE strSysName = '" + strName + "'");
			rs.next();
			return rs.getInt(1);
		}
	}

	@Test
	void sessionDataAndSearchesFindTheDeviceAndAWrongPasswordIsRefused() throws Exception
	{
		// A login with the hub's password returns the device's address settings, its users and the
		// access level of the login as JSON.
		JSONObject data = new JSONObject(post("page_action_type", "getDeviceSessionData", "name", "admin", "password", "secret",
			"ipaddress", IP, "remember", "false"));
		assertEquals(IP, data.getString("current_ip_address"));
		assertEquals("255.255.255.0", data.getString("new_subnet_mask"));
		assertEquals("admin", data.getJSONArray("UserList").getJSONObject(0).getString("UserName"));
		assertEquals("secret", data.getJSONArray("UserList").getJSONObject(0).getString("UserPassword"));
		assertEquals("Admin", data.getString("UserTypeAccess"));
		// A wrong password gets this fixed error JSON instead of session data.
		assertEquals("{\"ERROR\":\"Invalid response from device.\"}", post("page_action_type", "getDeviceSessionData", "name", "admin",
			"password", "wrong", "ipaddress", IP, "remember", "false"));

		// A single-address search without DNS or communities reports the hub's sysName, MAC and
		// device type code; trim drops any padding around the sysName.
		JSONObject found = new JSONObject(post("page_action_type", "performIPSearch", "ip_address", IP, "use_dns", "no",
			"dns_value", "", "use_comm", "no", "search_type", "1"));
		assertEquals("i22-hub", found.getString("SYSNAME").trim());
		assertEquals("00:C0:F2:22:00:01", found.getString("MACADDRESS"));
		assertEquals("90", found.getString("DEVICETYPE"));

		// performIPSearchAll is aimed at the hub through this system property, and its answer must
		// name the hub's address.
		System.setProperty("iview.broadcast.address", IP);
		assertTrue(post("page_action_type", "performIPSearchAll", "search_type", "1").contains("\"" + IP + "\""));
	}

	@Test
	void searchAllAnswersTheUsersDefaultCommunities() throws Exception
	{
		// A user id taken from a high range and nanoTime; its stored preferences are deleted in
		// finally.
		int nUserId = 820000 + (int)(System.nanoTime() % 100000);
		assertTrue(new UserPreferences().setUserCommunityStringPreferences(nUserId, "setc", "getc"));
		try
		{
			System.setProperty("iview.broadcast.address", IP);
			JSONArray rows = new JSONObject(ServletCall.post(servlet, ServletCall.session(nUserId, "i22-user", "administrator"),
				"page_action_type", "performIPSearchAll", "search_type", "1")).getJSONArray("rows");
			JSONArray cell = rows.getJSONObject(0).getJSONArray("cell");
			// Cells 4, 8 and 9 hold the address and the user's get and set communities. Note that
			// the preference call above takes the set community before the get community.
			assertEquals(IP + "|getc|setc", cell.getString(4) + "|" + cell.getString(8) + "|" + cell.getString(9));
		}
		finally
		{
			new DBServices().runUpdateStatement("DELETE FROM user_preferences_table WHERE nUserId = " + nUserId);
		}
	}

	@Test
	void trapsUsersNamesMibsAndAddressesAreSavedOnTheDevice() throws Exception
	{
		// The local host's address is sent as the new trap receiver.
		String strHost = InetAddress.getLocalHost().getHostAddress();
		assertEquals("Updates to Trap Configurations were successful", post("page_action_type", "saveIConfigTraps", "name", "admin",
			"password", "secret", "ipaddress", IP, "curr_traps_json_string", "{\"CurrTrapList\":[]}",
			"new_traps_json_string", "{\"NewTrapList\":[{\"IPAddress\":\"" + strHost + "\",\"Community\":\"i22trap\",\"Traps\":255,\"Type\":1}]}"));
		// The hub records each receiver as address:community:traps:type.
		assertEquals(List.of(strHost + ":i22trap:255:1"), hub.trapReceivers());

		// setDeviceTrapConfig stores the trap-event row (saveIConfigTraps stored it) and adds this server (the address the code finds) as receiver; disabled, removes it
		String strConfig = "{\"DeviceTrapConfig\":{\"TrapEventConfigId\":%1$s,\"TrapEventIPAddress\":\"" + IP + "\",\"TrapEventDeviceStatus\":%2$s,"
			+ "\"TrapEventCommunity\":\"i22evt\",\"TrapEventUserName\":\"admin\",\"TrapEventUserPassword\":\"secret\",\"TrapForwardEnable\":0,"
			+ "\"TrapForwardIp\":\"\",\"TrapForwardCommunity\":\"\",\"UseDNS\":0,\"TrapForwardDNS\":\"\",\"Traps\":[{\"TrapEventConfigId\":%1$s,"
			+ "\"TrapEventType\":\"TRAP_EVENT_COLD_START\",\"TrapEventPriority\":1}]}}";
		// saveIConfigTraps stored a trap-event row carrying community i22trap; its id is reused in
		// both setDeviceTrapConfig calls.
		JSONObject stored = new JSONObject(post("page_action_type", "getDeviceTrapConfig", "device_ip_address", IP, "device_type", "27"))
			.getJSONObject("DeviceTrapConfig");
		assertEquals("i22trap", stored.getString("TrapEventCommunity"));
		String strId = stored.getString("TrapEventConfigId");
		// %1$s is the config id and %2$s the device status; status 1 stores community i22evt and
		// adds this server as a receiver.
		String strSet = post("page_action_type", "setDeviceTrapConfig", "device_type", "27", "json_object_string", String.format(strConfig, strId, "1"));
		assertEquals("i22evt", new JSONObject(strSet).getJSONObject("DeviceTrapConfig").getString("TrapEventCommunity"), strSet);
		// The receiver the code added is taken from the hub and must be an address of one of this
		// machine's network interfaces.
		String strAdded = hub.trapReceivers().stream().filter(s -> s.endsWith(":i22evt:1:1")).findFirst().orElse("none").split(":")[0];
		assertTrue(NetworkInterface.getByInetAddress(InetAddress.getByName(strAdded)) != null, strAdded);
		// The same config with status 0 removes that receiver from the hub.
		post("page_action_type", "setDeviceTrapConfig", "device_type", "27", "json_object_string", String.format(strConfig, strId, "0"));
		assertTrue(hub.trapReceivers().stream().noneMatch(s -> s.startsWith(strAdded + ":")));

		// The row holds the hub's login, so the sysName and description saves reach it; each is
		// checked through the SNMP agent's stored value.
		int nDeviceId = addDevice("secret");
		assertEquals("Device MIB II sysName has been updated.", post("page_action_type", "saveIConfigSysName", "json_string",
			"{\"device_sysname\":\"i22-named\",\"device_id\":" + nDeviceId + "}"));
		assertEquals("i22-named", snmp.getValue("1.3.6.1.2.1.1.5.0").toString());
		assertEquals("Device description has been updated.", post("page_action_type", "saveIConfigDescription", "json_string",
			"{\"device_description\":\"i22 rack 4\",\"device_id\":" + nDeviceId + "}"));
		assertEquals("i22 rack 4", snmp.getValue("1.3.6.1.4.1.661.8.1.1.16.1").toString());
		assertEquals("Updates to MIB Configurations were successful", post("page_action_type", "saveIConfigMIBs", "name", "admin",
			"password", "secret", "ipaddress", IP, "curr_mibs_json_string", "{\"CurrMIBList\":[]}", "new_mibs_json_string",
			"{\"NewMIBList\":[{\"Community\":\"i22mib\",\"View\":\"0xFFFFFFFF\",\"Access\":\"R/W\",\"AuthViewList\":[]}]}"));
		// The new MIB community shows up in the next session data read from the device.
		assertTrue(post("page_action_type", "getDeviceSessionData", "name", "admin", "password", "secret", "ipaddress", IP, "remember",
			"false").contains("{\"Community\":\"i22mib\",\"View\":\"0xFFFFFFFF\",\"Access\":\"R/W\""));

		assertEquals("Updates to User Configurations were successful", post("page_action_type", "saveIConfigUsers", "name", "admin",
			"password", "secret", "ipaddress", IP, "delete_users_json_string", "{\"DeleteUserList\":[]}",
			"new_users_json_string", "{\"NewUserList\":[{\"UserName\":\"oper\",\"UserPassword\":\"op-pw\",\"UserAccess\":\"Operator\"}]}"));
		// The hub now holds the existing admin user and the new Operator user, stored with 1 and
		// 2.
		assertEquals(List.of("admin:secret:1", "oper:op-pw:2"), hub.users());

		// the device takes the saved addresses when it restarts, after which its SNMP agent answers
		assertEquals("IP Address values have been updated.", post("page_action_type", "saveIConfigIPAddressValues", "name", "oper",
			"password", "op-pw", "community", "public", "json_string", "{\"current_ip_address\":\"" + IP + "\",\"new_ip_address\":\"" + IP
			+ "\",\"new_subnet_mask\":\"255.255.0.0\",\"new_default_gateway\":\"127.0.26.254\",\"enable_dhcp\":0,\"device_type_id\":27}"));
		// hub.addresses(1) returns the saved address, mask and gateway exactly as they were sent.
		assertArrayEquals(new String[] {IP, "255.255.0.0", "127.0.26.254"}, hub.addresses(1));
	}

	@Test
	void promUpdateWritesTheFirmwareIntoTheDevice() throws Exception
	{
		// one 64 KiB segment loaded at F000:0000, its model word and start segment where the device keeps them
		byte[] abyImage = new byte[0x10000];
		new Random(22).nextBytes(abyImage);
		// Byte 0xFFFD holds 27, the same number as the device_type_id posted below.
		abyImage[0xFFFD] = 27;
		abyImage[0xFFFE] = 0;
		PROMHeader header = new PROMHeader();
		header.wHeaderSize = 1;
		// The header marks the first PROM page, loads at segment 0xF000 and sends 0x200-byte
		// chunks; wLoadSegStart is also where hub.memory is read back below.
		header.dwPromPages[0] = (byte)0x80;
		header.wLoadSegStart = 0xF000;
		header.wLoadFlag = 1;
		header.wChunkSize = 0x200;
		// The header fills the first 1024 bytes and the image follows, giving 1024 + 65536 = 66560
		// bytes.
		byte[] abyFile = new byte[1024 + abyImage.length];
		System.arraycopy(header.getBytes(), 0, abyFile, 0, header.getBytes().length);
		System.arraycopy(abyImage, 0, abyFile, 1024, abyImage.length);
		String strFile = "i22-" + System.nanoTime() + ".bin";
		// Written into the PROM folder, where updatePROMFile looks up prom_filename.
		Files.write(Paths.get("/tmp/iview/PROM/" + strFile), abyFile);
		// Stores the admin login for user 1 and the hub's address before the update is posted.
		assertTrue(new IConfigLoginTable().setUserLoginInfo(1, IP, "admin", "secret", "Admin"));

		// The action answers 1 and the update carries on afterwards, so its status is polled from
		// update_table.
		assertEquals("1", post("page_action_type", "updatePROMFile", "prom_filename", strFile, "device_type_id", "27", "device_id", "0",
			"ipaddress", IP, "strDeviceName", "i22-hub", "bNoHeader", "false", "bIsNew", "false", "bNewLargeProm", "false",
			"bRebootWhenDone", "false", "get_community", "public", "datetimeSchedStart", "2020-01-01 00:00:00"));
		String strStatus = "";
		try (Connection db = DriverManager.getConnection("jdbc:mysql://localhost:3306/iview", "root", ""))
		{
			// Polls every 500 ms for up to 120 tries, about 60 seconds, and stops early on
			// complete or error.
			for (int i = 0; i < 120 && !strStatus.equals("complete") && !strStatus.equals("error"); i++)
			{
				Thread.sleep(500);
				ResultSet rs = db.createStatement().executeQuery("SELECT strStatus FROM update_table WHERE strFilename LIKE '%" + strFile + "'");
				strStatus = rs.next() ? rs.getString(1) : "";
			}
		}
		assertEquals("complete", strStatus);
		// The whole image must land in hub memory at segment 0xF000, offset 0, all 0x10000 bytes.
		assertArrayEquals(abyImage, hub.memory(0xF000, 0, 0x10000));
	}

	/** A backup item of the device at strIP with the given login, device type, update type and slot. */
	static UpdateItem backupItem(int nDeviceId, String strIP, String strPassword, int nDeviceTypeId, int nUpdateType, int nSlotId)
	{
		UpdateItem item = new UpdateItem();
		item.setUserName("admin");
		item.setUserPassword(strPassword);
		item.setIPAddress(strIP);
		item.setDeviceTypeId(nDeviceTypeId);
		item.setGetCommunity("public");
		item.setSetCommunity("private");
		item.setStatus("Scheduled");
		// Config type 1 and status Scheduled are fixed; the update type and slot come from the
		// caller.
		item.setCfgType(1);
		item.setUpdateType(nUpdateType);
		item.setSlotId(nSlotId);
		item.setDeviceId(nDeviceId);
		return item;
	}

	/** Stores item in update_table, runs BackupJob on it as ScheduleCreatorThread hands it to Quartz; its backup_log row (status, file, hash). */
	static ResultSet backup(Connection db, UpdateItem item) throws Exception
	{
		assertTrue(new UpdateTable().addUpdateItem(item));
		// The highest job id for this device is the row just added.
		ResultSet rs = db.createStatement().executeQuery("SELECT MAX(nJobId) FROM update_table WHERE nDeviceId = " + item.getDeviceId());
		rs.next();
		JobExecutionContext context = Mockito.mock(JobExecutionContext.class);
		// BackupJob reads its parameters from the mocked context's JobDetail; jobId points it at
		// the stored row, and nUpdateType and nSlotId repeat the item's values.
		Mockito.when(context.getJobDetail()).thenReturn(JobBuilder.newJob(BackupJob.class).withIdentity("backup-" + item.getDeviceId())
			.usingJobData("jobId", rs.getString(1)).usingJobData("taskId", "0").usingJobData("taskType", "2")
			.usingJobData("repeatUpdate", "0").usingJobData("nUpdateType", Integer.toString(item.getUpdateType()))
			.usingJobData("nSlotId", Integer.toString(item.getSlotId()))
			.usingJobData("updateStartTime", "2020-01-01 00:00:00").usingJobData("updateEndTime", "").build());
		// Runs on this thread, so the log row exists by the time the query below runs.
		new BackupJob().execute(context);
		rs = db.createStatement().executeQuery("SELECT strStatus, strFileName, strHashKey FROM backup_log_table WHERE nDeviceId = " + item.getDeviceId());
		assertTrue(rs.next());
		return rs;
	}

	@Test
	void scheduledBackupWritesTheConfigurationFile() throws Exception
	{
		// A device id in a high range taken from nanoTime, so the backup_log query finds only this
		// run's row.
		int nDeviceId = 220000000 + (int)(System.nanoTime() % 10000000);
		try (Connection db = DriverManager.getConnection("jdbc:mysql://localhost:3306/iview", "root", ""))
		{
			ResultSet rs = backup(db, backupItem(nDeviceId, IP, "secret", 27, 0, 0));
			assertEquals("Complete", rs.getString(1));
			byte[] abyFile = Files.readAllBytes(Paths.get("/tmp/iview/Config/" + rs.getString(2)));
			// strHashKey is the file's MD5 in hex as BigInteger prints it, which drops leading
			// zeros, so a digest starting with a zero byte compares shorter.
			assertEquals(new java.math.BigInteger(1, MessageDigest.getInstance("MD5").digest(abyFile)).toString(16), rs.getString(3));
			// a header of 8 KiB, then the device's configuration pages
			assertArrayEquals(hub.config(), java.util.Arrays.copyOfRange(abyFile, 8192, abyFile.length));
		}
	}

	@Test
	void updateDeviceTreeItemLogsInWithTheStoredLogin() throws Exception
	{
		// %d is filled with the id of a newly added device.
		String strEdit = "{\"DEVICEID\":%d,\"DESCRIPTION\":\"i22 edited\"}";
		// updateDeviceTreeItem logs into the device with the stored password: the right one gives
		// the success text, the wrong one Device update failed.
		assertEquals("Device was successfully updated.", post("page_action_type", "updateDeviceTreeItem", "json_object_string",
			String.format(strEdit, addDevice("secret"))));
		assertEquals("Device update failed.", post("page_action_type", "updateDeviceTreeItem", "json_object_string",
			String.format(strEdit, addDevice("wrongpw"))));
	}

	@Test
	void scheduledRebootEndsComplete() throws Exception
	{
		// A device id in a high range taken from nanoTime, kept apart from other runs' update
		// rows.
		int nDeviceId = 220000000 + (int)(System.nanoTime() % 10000000);
		UpdateItem item = new UpdateItem();
		item.setUserName("admin");
		item.setUserPassword("secret");
		item.setIPAddress(IP);
		item.setDeviceTypeId(27);
		item.setGetCommunity("public");
		item.setSetCommunity("private");
		// The row starts with this status; the two fires below move it to Reboot sent and then
		// Complete.
		item.setStatus("PROM update complete");
		item.setUpdateType(0);
		item.setDeviceId(nDeviceId);
		assertTrue(new UpdateTable().addUpdateItem(item));
		Properties props = new Properties();
		props.setProperty("org.quartz.scheduler.instanceName", "i22-reboot");
		props.setProperty("org.quartz.threadPool.threadCount", "1");
		props.setProperty("org.quartz.jobStore.class", "org.quartz.simpl.RAMJobStore");
		// A one-thread scheduler with a RAM job store under its own name, placed in
		// QuartzProcessor.rebootSched, where the job is scheduled below and looked up again on
		// each fire.
		QuartzProcessor.rebootSched = new StdSchedulerFactory(props).getScheduler();
		try (Connection db = DriverManager.getConnection("jdbc:mysql://localhost:3306/iview", "root", ""))
		{
			ResultSet rs = db.createStatement().executeQuery("SELECT MAX(nJobId) FROM update_table WHERE nDeviceId = " + nDeviceId);
			rs.next();
			String strJobId = rs.getString(1);
			// the reboot job and trigger as ScheduleCreatorThread gives them to the (here not started) reboot scheduler
			JobDetail job = JobBuilder.newJob(RebootJob.class).withIdentity(strJobId, "0").usingJobData("jobId", strJobId)
				.usingJobData("taskId", "0").usingJobData("taskType", "1").usingJobData("updateStartTime", "").usingJobData("updateEndTime", "")
				.usingJobData("repeatUpdate", "0").usingJobData("rebootStartTime", "2020-01-01 00:00:00.0").usingJobData("rebootEndTime", "")
				.usingJobData("repeatReboot", "0").usingJobData("rebootOption", "4").usingJobData("rebootDelay", "0")
				.usingJobData("isRebootSent", "false").usingJobData("nUpdateType", "0").build();
			// The trigger comes from SchedulerHelper for the job's key, starting now.
			QuartzProcessor.rebootSched.scheduleJob(job, new SchedulerHelper().getNewTrigger(job.getKey(), new java.util.Date(), 0, 5));
			JobExecutionContext context = Mockito.mock(JobExecutionContext.class);
			// The context returns the job detail as the scheduler holds it at each call, so the
			// second fire sees whatever the first one stored.
			Mockito.when(context.getJobDetail()).thenAnswer(i -> QuartzProcessor.rebootSched.getJobDetail(new JobKey(strJobId, "0")));
			// first fire sends the reboot and stores the job for its status check, the second checks the device is back
			new RebootJob().execute(context);
			rs = db.createStatement().executeQuery("SELECT strStatus FROM update_table WHERE nJobId = " + strJobId);
			rs.next();
			// After the first fire the row reads Reboot sent; after the second, with the hub
			// answering, it reads Complete.
			assertEquals("Reboot sent", rs.getString(1));
			new RebootJob().execute(context);
			rs = db.createStatement().executeQuery("SELECT strStatus FROM update_table WHERE nJobId = " + strJobId);
			rs.next();
			assertEquals("Complete", rs.getString(1));
		}
		finally
		{
			// Shut down in finally, even when an assert fails.
			QuartzProcessor.rebootSched.shutdown();
		}
	}
}
