package com.fenrivio.iview.network;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.net.InetAddress;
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

import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.mockito.Mockito;
import org.quartz.JobBuilder;
import org.quartz.JobExecutionContext;

import com.fenrivio.iview.ServletCall;
import com.fenrivio.iview.TestHost;
import com.fenrivio.iview.database.IConfigLoginTable;
import com.fenrivio.iview.database.UpdateItem;
import com.fenrivio.iview.database.UpdateTable;
import com.fenrivio.iview.scheduler.BackupJob;
import com.fenrivio.iview.ui.components.utils.PROMHeader;
import com.fenrivio.stubs.hub.HubAgent;
import com.fenrivio.stubs.snmpagent.SnmpAgent;

/** The jobs that log into a device over UDP 34952, against the stand-in device (agent and SNMP agent on one address). */
class DeviceLoginJobsTest
{
	private static final String IP = "127.0.22.1";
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
		hub = new HubAgent(props);
		hub.start();
		props.setProperty("port", "161");
		snmp = new SnmpAgent(props);
		snmp.load(new StringReader("1.3.6.1.4.1.661.2.3.0 STRING 1.0.0\n1.3.6.1.4.1.661.2.4.0 STRING 2020/01/01 00:00\n"
			+ "1.3.6.1.2.1.1.5.0 STRING i22-hub\n"));
		snmp.start();
	}

	@AfterAll
	static void tearDown() throws Exception
	{
		hub.stop();
		snmp.stop();
	}

	private static String post(String... params) throws Exception
	{
		return ServletCall.post(servlet, session, params);
	}

	@Test
	void sessionDataAndSearchesFindTheDeviceAndAWrongPasswordIsRefused() throws Exception
	{
		JSONObject data = new JSONObject(post("page_action_type", "getDeviceSessionData", "name", "admin", "password", "secret",
			"ipaddress", IP, "remember", "false"));
		assertEquals(IP, data.getString("current_ip_address"));
		assertEquals("255.255.255.0", data.getString("new_subnet_mask"));
		assertEquals("admin", data.getJSONArray("UserList").getJSONObject(0).getString("UserName"));
		assertEquals("Admin", data.getString("UserTypeAccess"));
		assertEquals("{\"ERROR\":\"Invalid response from device.\"}", post("page_action_type", "getDeviceSessionData", "name", "admin",
			"password", "wrong", "ipaddress", IP, "remember", "false"));

		JSONObject found = new JSONObject(post("page_action_type", "performIPSearch", "ip_address", IP, "use_dns", "no",
			"dns_value", "", "use_comm", "no", "search_type", "1"));
		assertEquals("i22-hub", found.getString("SYSNAME").trim());
		assertEquals("00:C0:F2:22:00:01", found.getString("MACADDRESS"));
		assertEquals("90", found.getString("DEVICETYPE"));

		System.setProperty("iview.broadcast.address", IP);
		assertTrue(post("page_action_type", "performIPSearchAll", "search_type", "1").contains("\"" + IP + "\""));
	}

	@Test
	void trapsUsersAndAddressesAreSavedOnTheDevice() throws Exception
	{
		String strHost = InetAddress.getLocalHost().getHostAddress();
		assertEquals("Updates to Trap Configurations were successful", post("page_action_type", "saveIConfigTraps", "name", "admin",
			"password", "secret", "ipaddress", IP, "curr_traps_json_string", "{\"CurrTrapList\":[]}",
			"new_traps_json_string", "{\"NewTrapList\":[{\"IPAddress\":\"" + strHost + "\",\"Community\":\"i22trap\",\"Traps\":255,\"Type\":1}]}"));
		assertEquals(List.of(strHost + ":i22trap:255:1"), hub.trapReceivers());

		assertEquals("Updates to User Configurations were successful", post("page_action_type", "saveIConfigUsers", "name", "admin",
			"password", "secret", "ipaddress", IP, "delete_users_json_string", "{\"DeleteUserList\":[]}",
			"new_users_json_string", "{\"NewUserList\":[{\"UserName\":\"oper\",\"UserPassword\":\"op-pw\",\"UserAccess\":\"Operator\"}]}"));
		assertEquals(List.of("admin:secret:1", "oper:op-pw:2"), hub.users());

		// the device takes the saved addresses when it restarts, after which its SNMP agent answers
		assertEquals("IP Address values have been updated.", post("page_action_type", "saveIConfigIPAddressValues", "name", "oper",
			"password", "op-pw", "community", "public", "json_string", "{\"current_ip_address\":\"" + IP + "\",\"new_ip_address\":\"" + IP
			+ "\",\"new_subnet_mask\":\"255.255.0.0\",\"new_default_gateway\":\"127.0.22.254\",\"enable_dhcp\":0,\"device_type_id\":27}"));
		assertArrayEquals(new String[] {IP, "255.255.0.0", "127.0.22.254"}, hub.addresses(1));
	}

	@Test
	void promUpdateWritesTheFirmwareIntoTheDevice() throws Exception
	{
		// one 64 KiB segment loaded at F000:0000, its model word and start segment where the device keeps them
		byte[] abyImage = new byte[0x10000];
		new Random(22).nextBytes(abyImage);
		abyImage[0xFFFD] = 27;
		abyImage[0xFFFE] = 0;
		PROMHeader header = new PROMHeader();
		header.wHeaderSize = 1;
		header.dwPromPages[0] = (byte)0x80;
		header.wLoadSegStart = 0xF000;
		header.wLoadFlag = 1;
		header.wChunkSize = 0x200;
		byte[] abyFile = new byte[1024 + abyImage.length];
		System.arraycopy(header.getBytes(), 0, abyFile, 0, header.getBytes().length);
		System.arraycopy(abyImage, 0, abyFile, 1024, abyImage.length);
		String strFile = "i22-" + System.nanoTime() + ".bin";
		Files.write(Paths.get("/tmp/iview/PROM/" + strFile), abyFile);
		assertTrue(new IConfigLoginTable().setUserLoginInfo(1, IP, "admin", "secret", "Admin"));

		assertEquals("1", post("page_action_type", "updatePROMFile", "prom_filename", strFile, "device_type_id", "27", "device_id", "0",
			"ipaddress", IP, "strDeviceName", "i22-hub", "bNoHeader", "false", "bIsNew", "false", "bNewLargeProm", "false",
			"bRebootWhenDone", "false", "get_community", "public", "datetimeSchedStart", "2020-01-01 00:00:00"));
		String strStatus = "";
		try (Connection db = DriverManager.getConnection("jdbc:mysql://localhost:3306/iview", "root", ""))
		{
			for (int i = 0; i < 120 && !strStatus.equals("complete") && !strStatus.equals("error"); i++)
			{
				Thread.sleep(500);
				ResultSet rs = db.createStatement().executeQuery("SELECT strStatus FROM update_table WHERE strFilename LIKE '%" + strFile + "'");
				strStatus = rs.next() ? rs.getString(1) : "";
			}
		}
		assertEquals("complete", strStatus);
		assertArrayEquals(abyImage, hub.memory(0xF000, 0, 0x10000));
	}

	@Test
	void scheduledBackupWritesTheConfigurationFile() throws Exception
	{
		int nDeviceId = 220000000 + (int)(System.nanoTime() % 10000000);
		UpdateItem item = new UpdateItem();
		item.setUserName("admin");
		item.setUserPassword("secret");
		item.setIPAddress(IP);
		item.setDeviceTypeId(27);
		item.setGetCommunity("public");
		item.setStatus("Scheduled");
		item.setCfgType(1);
		item.setDeviceId(nDeviceId);
		assertTrue(new UpdateTable().addUpdateItem(item));
		try (Connection db = DriverManager.getConnection("jdbc:mysql://localhost:3306/iview", "root", ""))
		{
			ResultSet rs = db.createStatement().executeQuery("SELECT MAX(nJobId) FROM update_table WHERE nDeviceId = " + nDeviceId);
			rs.next();
			// the job as ScheduleCreatorThread hands it to Quartz
			JobExecutionContext context = Mockito.mock(JobExecutionContext.class);
			Mockito.when(context.getJobDetail()).thenReturn(JobBuilder.newJob(BackupJob.class).withIdentity("i22-" + nDeviceId)
				.usingJobData("jobId", rs.getString(1)).usingJobData("taskId", "0").usingJobData("taskType", "2")
				.usingJobData("repeatUpdate", "0").usingJobData("nUpdateType", "0").usingJobData("nSlotId", "0")
				.usingJobData("updateStartTime", "2020-01-01 00:00:00").usingJobData("updateEndTime", "").build());
			new BackupJob().execute(context);

			rs = db.createStatement().executeQuery("SELECT strStatus, strFileName, strHashKey FROM backup_log_table WHERE nDeviceId = " + nDeviceId);
			assertTrue(rs.next());
			assertEquals("Complete", rs.getString(1));
			byte[] abyFile = Files.readAllBytes(Paths.get("/tmp/iview/Config/" + rs.getString(2)));
			assertEquals(new java.math.BigInteger(1, MessageDigest.getInstance("MD5").digest(abyFile)).toString(16), rs.getString(3));
			// a header of 8 KiB, then the device's configuration pages
			assertArrayEquals(hub.config(), java.util.Arrays.copyOfRange(abyFile, 8192, abyFile.length));
		}
	}
}
