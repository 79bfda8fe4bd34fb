/*
 * Runs the trap service end to end and checks what it stores, filters and forwards. It copies the
 * web application's conf into a base folder and has ConfigDB create or update the iview database.
 * It then seeds device, OID-lookup and trap-configuration rows for four loopback addresses and
 * starts CSNMPTrapService in a child JVM. After sending it v1 and v2c traps, it reads the results
 * from trap_table and trap_bindings_table, from SNMPTraps.log, and from a receiver in this JVM.
 * Each check polls through waitFor, because the results appear only after the other process
 * handles each trap.
 */
package com.fenrivio.services.snmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenrivio.iview.database.ConfigDB;

import java.io.PrintWriter;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import snmp.SNMPSequence;
import snmp.SNMPTrapReceiverInterface;
import snmp.SNMPv2TrapPDU;
import uk.co.westhawk.snmp.stack.AsnObjectId;
import uk.co.westhawk.snmp.stack.AsnOctets;
import uk.co.westhawk.snmp.stack.AsnUnsInteger;
import uk.co.westhawk.snmp.stack.SnmpConstants;
import uk.co.westhawk.snmp.stack.SnmpContext;
import uk.co.westhawk.snmp.stack.SnmpContextv2c;
import uk.co.westhawk.snmp.stack.TrapPduv1;
import uk.co.westhawk.snmp.stack.TrapPduv2;

/**
 * Runs the trap service as its start script does (a separate java process working in the web
 * application's base folder) against the local MariaDB, and sends it traps from this process.
 */
class CSNMPTrapsTest
{
	/**
	 * Loopback addresses that sendV2Trap binds its senders to, so each v2c trap arrives from its
	 * own device address; V1_DEVICE is carried in the v1 trap's agent-address field instead.
	 */
	private static final String V1_DEVICE = "127.0.0.211";
	private static final String FORWARDING_DEVICE = "127.0.0.212";
	private static final String FILTERING_DEVICE = "127.0.0.213";
	private static final String BINARY_DEVICE = "127.0.17.214";
	/**
	 * SQL IN list of all four devices, so cleanUp and the counts touch only this test's rows.
	 */
	private static final String DEVICES = "('" + V1_DEVICE + "','" + FORWARDING_DEVICE + "','" + FILTERING_DEVICE + "','" + BINARY_DEVICE + "')";
	// bindings the service takes verbatim as their description lookup key
	private static final String V1_BINDING = "1.3.6.1.4.1.661.2.2.0.9211";
	private static final String V2_BINDING = "1.3.6.1.4.1.661.1.1.0.9212";
	/**
	 * SNMPv2-MIB linkUp; addTrapConfig configures only TRAP_EVENT_LINK_UP, so the linkDown (…5.3)
	 * sent from FILTERING_DEVICE is expected to be dropped.
	 */
	private static final String LINK_UP = "1.3.6.1.6.3.1.1.5.4";

	@Test
	void storesFiltersAndForwardsTraps() throws Exception
	{
		Path base = layOutBase();
		int nServicePort = freePort();
		int nForwardPort = freePort();
		BlockingQueue<String> forwarded = new LinkedBlockingQueue<String>();
		// Set before the receiver is built; because the service's snmp.trap.sendport is the same
		// port, forwarded traps are expected in the forwarded queue.
		System.setProperty("snmp.trap.port", Integer.toString(nForwardPort));
		SNMPTrapReceiverInterface forwardTarget = new SNMPTrapReceiverInterface(new PrintWriter(System.err));
		forwardTarget.addv2TrapListener((pdu, strCommunity, agent) -> forwarded.add(strCommunity + " " + bindings(pdu)));
		Process service = null;
		List<SnmpContext> senders = new ArrayList<SnmpContext>();
		try (Connection db = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/iview", "root", ""); Statement sql = db.createStatement())
		{
			// Removes rows left by a run that stopped before its finally, so the exact counts
			// below start from nothing.
			cleanUp(sql);
			try
			{
				// V1_DEVICE has a description and FORWARDING_DEVICE an empty one; the assertions
				// expect the description as the stored system name, with strSysName used when the
				// description is empty.
				sql.execute("INSERT INTO device_tree_table (nDeviceTypeId, strSysName, strDescription, strIPAddress) VALUES "
						+ "(1, 'trap-test-sysname', 'trap-test v1 device', '" + V1_DEVICE + "'), (1, 'trap-test-v2-device', '', '" + FORWARDING_DEVICE + "')");
				sql.execute("INSERT INTO trap_oid_lookup_table VALUES ('" + V1_BINDING + "', 'trap-test v1 binding'), ('" + V2_BINDING + "', 'trap-test v2 binding')");
				addTrapConfig(sql, FORWARDING_DEVICE, 1);
				addTrapConfig(sql, FILTERING_DEVICE, 0);
				forwardTarget.startReceiving();
				// Started as the start script does: the same java and classpath, and base as the
				// working directory, so the service reads the copied conf and writes SNMPTraps.log
				// there.
				service = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
						"-cp", System.getProperty("java.class.path"), "-Dsnmp.trap.address=127.0.0.1",
						"-Dsnmp.trap.port=" + nServicePort, "-Dsnmp.trap.sendport=" + nForwardPort, CSNMPTrapService.class.getName())
						.directory(base.toFile()).redirectErrorStream(true).redirectOutput(base.resolve("service.out").toFile()).start();
				Path log = base.resolve("SNMPTraps.log");
				// Traps sent before this line appears could reach no listener.
				waitFor(() -> Files.exists(log) && Files.readString(log).contains("START : TrapListening"));

				// a link-down trap from a device whose trap configuration has only link-up switched on
				senders.add(sendV2Trap(nServicePort, FILTERING_DEVICE, "1.3.6.1.6.3.1.1.5.3", null));
				// This context binds no local address, so the stored row for V1_DEVICE depends on
				// the agent address set below.
				SnmpContext v1Context = new SnmpContext("127.0.0.1", nServicePort);
				senders.add(v1Context);
				v1Context.setCommunity("public");
				TrapPduv1 v1Trap = new TrapPduv1(v1Context);
				v1Trap.setEnterprise("1.3.6.1.4.1.661");
				v1Trap.setIpAddress(new byte[] {127, 0, 0, (byte) 211});
				v1Trap.setGenericTrap(SnmpConstants.SNMP_TRAP_LINKUP);
				// 12345 hundredths of a second is 123.45 s, that is 2 min 3.45 s, stored as
				// 0:0:2:3:45 (days, hours, minutes, seconds, hundredths).
				v1Trap.setTimeTicks(12345);
				v1Trap.addOid(V1_BINDING, new AsnOctets("port 3"));
				v1Trap.send();
				senders.add(sendV2Trap(nServicePort, FORWARDING_DEVICE, LINK_UP, new AsnOctets("uplink")));
				// a MAC address: binary from its first byte (a NUL)
				senders.add(sendV2Trap(nServicePort, BINARY_DEVICE, LINK_UP, new AsnOctets(new byte[] {0, (byte) 0xa0, (byte) 0xc9, 0, 0, 1})));

				// One binding each for the v1, forwarding and binary traps makes 3; a v2c trap's
				// uptime and trap-OID bindings become trap_table columns and are not counted.
				waitFor(() -> count(sql, "trap_bindings_table b JOIN trap_table t ON b.nTrapId = t.nTrapId WHERE t.strTrapHostIPAddress IN " + DEVICES) == 3
						&& Files.readString(log).contains("trap was filtered out : " + FILTERING_DEVICE));
				assertEquals("public|trap-test v1 device|Generic:  LINKUP|Generic:  LINKUP|0:0:2:3:45|" + V1_BINDING + "|port 3|trap-test v1 binding", stored(sql, V1_DEVICE));
				assertEquals("public|trap-test-v2-device|" + LINK_UP + "|Generic:  LINKUP|0:0:9:3:21|" + V2_BINDING + "|uplink|trap-test v2 binding", stored(sql, FORWARDING_DEVICE));
				assertTrue(stored(sql, BINARY_DEVICE).endsWith("|" + V2_BINDING + "|00:a0:c9:00:00:01|trap-test v2 binding"), stored(sql, BINARY_DEVICE));
				assertEquals(0, count(sql, "trap_table WHERE strTrapHostIPAddress = '" + FILTERING_DEVICE + "'"));
				// The copy carries the configured community, the original bindings, and then the
				// device's system name and address; poll returns null after 20 s, which fails the
				// comparison.
				assertEquals("forward-community [1.3.6.1.2.1.1.3.0=54321, 1.3.6.1.6.3.1.1.4.1.0=" + LINK_UP + ", " + V2_BINDING + "=uplink, "
						+ "1.3.6.1.4.1.661.1.1.0=trap-test-v2-device, 1.3.6.1.4.1.661.2.2.0=" + FORWARDING_DEVICE + "]", forwarded.poll(20, TimeUnit.SECONDS));
				// stopped as by Ctrl+C or kill, the service closes its receiver
				service.destroy();
				// Waits for the child to exit so its shutdown hook has logged STOP before the log
				// is read.
				service.waitFor();
				assertTrue(Files.readString(log).contains("STOP : TrapListening"));
			}
			finally
			{
				if (service != null)
					service.destroyForcibly().waitFor();
				for (SnmpContext sender : senders)
					sender.destroy();
				forwardTarget.stopReceiving();
				cleanUp(sql);
			}
		}
	}

	private static SnmpContext sendV2Trap(int nPort, String strFrom, String strTrapOID, AsnOctets value) throws Exception
	{
		// The third argument is the local bind address, so the service sees strFrom as the trap's
		// source.
		SnmpContextv2c context = new SnmpContextv2c("127.0.0.1", nPort, strFrom, SnmpContextv2c.STANDARD_SOCKET);
		context.setCommunity("public");
		TrapPduv2 trap = new TrapPduv2(context);
		trap.addOid("1.3.6.1.2.1.1.3.0", new AsnUnsInteger(54321, SnmpConstants.TIMETICKS));
		trap.addOid("1.3.6.1.6.3.1.1.4.1.0", new AsnObjectId(strTrapOID));
		if (value != null)
			trap.addOid(V2_BINDING, value);
		trap.send();
		return context;
	}

	private static void addTrapConfig(Statement sql, String strDevice, int nForwarding) throws Exception
	{
		sql.execute("INSERT INTO trap_event_config_table (strTrapEventDeviceIPAddress, nTrapEventDeviceStatus, nTrapEventForwarding, "
				+ "nTrapEventForwardingUseDNS, strTrapEventForwardingIP, strTrapEventForwardingCommunity) VALUES ('" + strDevice + "', 1, "
				+ nForwarding + ", 0, '127.0.0.1', 'forward-community')");
		// INSERT … SELECT picks up the configuration id just generated for the device.
		sql.execute("INSERT INTO trap_event_type_config_table SELECT nTrapEventConfigId, 'TRAP_EVENT_LINK_UP', 0 FROM trap_event_config_table "
				+ "WHERE strTrapEventDeviceIPAddress = '" + strDevice + "'");
	}

	/** The one stored trap of the device and its one binding, joined by "|". */
	private static String stored(Statement sql, String strDevice) throws Exception
	{
		try (ResultSet row = sql.executeQuery("SELECT t.strTrapCommunityName, t.strTrapSysName, t.strTrapOIDValue, t.strTrapOIDDesc, "
				+ "t.strTrapSystemUpTime, b.strTrapBindIdentifier, b.strTrapBindValue, b.strTrapBindDesc FROM trap_table t "
				+ "JOIN trap_bindings_table b ON b.nTrapId = t.nTrapId WHERE t.strTrapHostIPAddress = '" + strDevice + "'"))
		{
			// The first next() must be true and the second false, so a duplicated trap or binding
			// fails the test.
			assertTrue(row.next());
			StringBuilder sb = new StringBuilder(row.getString(1));
			for (int i = 2; i <= 8; i++)
				sb.append('|').append(row.getString(i));
			assertTrue(!row.next());
			return sb.toString();
		}
	}

	private static String bindings(SNMPv2TrapPDU pdu)
	{
		List<String> list = new ArrayList<String>();
		SNMPSequence varBinds = pdu.getVarBindList();
		for (int i = 0; i < varBinds.size(); i++)
		{
			SNMPSequence pair = (SNMPSequence) varBinds.getSNMPObjectAt(i);
			// Each varbind is an OID-then-value pair; List.toString joins the pairs as "[a, b]",
			// the shape the forwarded assertion expects.
			list.add(pair.getSNMPObjectAt(0) + "=" + pair.getSNMPObjectAt(1));
		}
		return list.toString();
	}

	private static void cleanUp(Statement sql) throws Exception
	{
		// Child rows go first, while the subselects can still find their parent ids.
		sql.execute("DELETE FROM trap_bindings_table WHERE nTrapId IN (SELECT nTrapId FROM trap_table WHERE strTrapHostIPAddress IN " + DEVICES + ")");
		sql.execute("DELETE FROM trap_table WHERE strTrapHostIPAddress IN " + DEVICES);
		sql.execute("DELETE FROM trap_event_type_config_table WHERE nTrapEventConfigId IN "
				+ "(SELECT nTrapEventConfigId FROM trap_event_config_table WHERE strTrapEventDeviceIPAddress IN " + DEVICES + ")");
		sql.execute("DELETE FROM trap_event_config_table WHERE strTrapEventDeviceIPAddress IN " + DEVICES);
		sql.execute("DELETE FROM device_tree_table WHERE strIPAddress IN " + DEVICES);
		sql.execute("DELETE FROM trap_oid_lookup_table WHERE strTrapOID IN ('" + V1_BINDING + "','" + V2_BINDING + "')");
	}

	private static int count(Statement sql, String strFromWhere) throws Exception
	{
		try (ResultSet row = sql.executeQuery("SELECT COUNT(*) FROM " + strFromWhere))
		{
			row.next();
			return row.getInt(1);
		}
	}

	/**
	 * The web application's conf folder laid out where the code looks for it on Linux, as
	 * scripts/start-webapp.sh does, with database iview created or updated by the program's ConfigDB.
	 */
	private static Path layOutBase() throws Exception
	{
		Path base = Paths.get(CSNMPTrapsTest.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolveSibling("testbase");
		Path conf = Paths.get("").toAbsolutePath().resolveSibling("002_iview").resolve("src/main/webapp/WEB-INF/conf");
		Path target = base.resolve("apache-tomcat-6.0.35/webapps/iView3/WEB-INF/conf");
		try (Stream<Path> files = Files.walk(conf))
		{
			// Files.walk visits each directory before its contents, so each folder exists before
			// anything is copied into it.
			for (Path from : (Iterable<Path>) files::iterator)
			{
				Path to = target.resolve(conf.relativize(from).toString());
				if (Files.isDirectory(from))
					Files.createDirectories(to);
				else
					Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		// A log left by an earlier run would satisfy the START and STOP checks at once.
		Files.deleteIfExists(base.resolve("SNMPTraps.log"));
		System.setProperty("user.dir", base.toString());
		assertTrue(new ConfigDB().checkDBConfig(), "database iview could not be set up");
		return base;
	}

	private static int freePort() throws Exception
	{
		try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1")))
		{
			return socket.getLocalPort();
		}
	}

	private interface Check
	{
		boolean done() throws Exception;
	}

	private static void waitFor(Check check) throws Exception
	{
		// Polls every 200 ms for up to 20 s; an exception from the check ends the wait and fails
		// the test.
		long lEnd = System.currentTimeMillis() + 20000;
		while (!check.done())
		{
			assertTrue(System.currentTimeMillis() < lEnd, "timed out");
			Thread.sleep(200);
		}
	}
}
