/*
 * Checks CSNMP's get, set, multi-get, table walks and statistics-table layouts, and CSNMPDevices'
 * chassis module listing, against one SNMP agent. The agent is loaded from the OIDS text and
 * started on a free port with v1/v2c communities and a v3 user. props builds the settings each
 * manager reads, varying only version and port, and every manager is closed with destroyContext.
 * Failure cases use a missing object, a wrongly typed set and a closed port, and they check the
 * text that getSNMPError returns.
 */
package com.fenrivio.iview.snmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.StringReader;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.stubs.snmpagent.SnmpAgent;

/** Every SNMP get, set and table read of a device goes through CSNMP; here the stand-in agent is the device. */
class CSNMPTest
{
	private static final String IF_ENTRY = "1.3.6.1.2.1.2.2.1";
	private static final String BW_CFG = "1.3.6.1.4.1.15007.2.2.1.4.3.1";
	/**
	 * Each line is an OID, a type and a value for the agent; rows are left sparse, so the table
	 * readers must fill absent columns with empty cells.
	 */
	private static final String OIDS = String.join("\n",
		"1.3.6.1.2.1.1.3.0 TIMETICKS 4200",
		"1.3.6.1.2.1.1.5.0 STRING switch-1", "1.3.6.1.2.1.1.6.0 IPADDRESS 0.0.0.0",
		// two interfaces with a few of the 22 columns
		IF_ENTRY + ".1.1 INTEGER 1", IF_ENTRY + ".1.2 INTEGER 2",
		IF_ENTRY + ".2.1 STRING port 1", IF_ENTRY + ".2.2 STRING port 2",
		IF_ENTRY + ".6.1 HEX 00:1a:2b:3c:4d:5e", IF_ENTRY + ".6.2 HEX 00:1a:2b:3c:4d:5f",
		IF_ENTRY + ".10.1 COUNTER32 1000", IF_ENTRY + ".10.2 COUNTER32 2000",
		IF_ENTRY + ".22.1 OID 0.0", IF_ENTRY + ".22.2 OID 0.0",
		// one RMON etherStats row
		"1.3.6.1.2.1.16.1.1.1.1.1 INTEGER 1", "1.3.6.1.2.1.16.1.1.1.4.1 COUNTER32 77", "1.3.6.1.2.1.16.1.1.1.21.1 INTEGER 1",
		// SNMP community table of a switch: indexes 1 and 3 in use
		"1.3.6.1.4.1.10297.202.7000.7.2.2.1.1.1 INTEGER 1", "1.3.6.1.4.1.10297.202.7000.7.2.2.1.1.3 INTEGER 3",
		// chassis modules by unit 1 and slot: 46 in slot 1, slot 2 empty, 90 in slot 3
		"1.3.6.1.4.1.661.6.1.5.1.4.1.1 INTEGER 46", "1.3.6.1.4.1.661.6.1.5.1.4.1.2 INTEGER 0", "1.3.6.1.4.1.661.6.1.5.1.4.1.3 INTEGER 90",
		// media converter ports 1 and 17
		"1.3.6.1.4.1.661.8.12.1.1.1 INTEGER 1", "1.3.6.1.4.1.661.8.12.1.1.17 INTEGER 17",
		"1.3.6.1.4.1.661.8.12.1.4.1 INTEGER 2", "1.3.6.1.4.1.661.8.12.1.15.17 COUNTER32 9",
		// bandwidth profiles of group 1, last in the agent's MIB
		BW_CFG + ".2.1.1 STRING gold", BW_CFG + ".2.1.2 STRING silver", BW_CFG + ".2.2.1 STRING other",
		BW_CFG + ".3.1.1 INTEGER 1000", BW_CFG + ".3.1.2 INTEGER 500", BW_CFG + ".3.2.1 INTEGER 1");

	private static SnmpAgent agent;

	@BeforeAll
	static void startAgent() throws IOException
	{
		Properties settings = new Properties();
		// Port 0 lets the agent take a free port, which is read back through getPort.
		settings.setProperty("port", "0");
		settings.setProperty("getCommunity", "public");
		settings.setProperty("setCommunity", "private");
		settings.setProperty("v3user", "admin3");
		settings.setProperty("v3authProto", "SHA");
		settings.setProperty("v3authPassword", "authsecret");
		settings.setProperty("v3privProto", "AES");
		settings.setProperty("v3privPassword", "privsecret");
		agent = new SnmpAgent(settings);
		agent.load(new StringReader(OIDS));
		agent.start();
	}

	@AfterAll
	static void stopAgent() throws IOException
	{
		agent.stop();
	}

	/** The properties as the device classes build them. */
	private static Properties props(String strVersion, int nPort)
	{
		Properties snmpProps = new Properties();
		snmpProps.setProperty("snmpIp", "127.0.0.1");
		snmpProps.setProperty("snmpPort", Integer.toString(nPort));
		snmpProps.setProperty("snmpGetCommunity", "public");
		snmpProps.setProperty("snmpSetCommunity", "private");
		snmpProps.setProperty("snmpTransport", "UDP");
		snmpProps.setProperty("snmpUser", "admin3");
		snmpProps.setProperty("snmpAuthProto", "SHA");
		snmpProps.setProperty("snmpAuthPassword", "authsecret");
		snmpProps.setProperty("snmpPrivProto", "AES");
		snmpProps.setProperty("snmpPrivPassword", "privsecret");
		snmpProps.setProperty("snmpVersion", strVersion);
		snmpProps.setProperty("snmpDeviceTypeId", "999");
		return snmpProps;
	}

	private static MIBValue value(String strOID, String strValue, int nType)
	{
		MIBValue value = new MIBValue();
		value.sOID = strOID;
		value.sValue = strValue;
		// asnType takes the BER tag, for example 4 for an octet string and 64 for an IpAddress, as
		// in the set below.
		value.asnType = (byte) nType;
		return value;
	}

	private static List<String> values(List<MIBValue> list)
	{
		List<String> listValues = new ArrayList<String>();
		for (MIBValue value : list)
			listValues.add(value.sValue);
		return listValues;
	}

	@Test
	void getSetAndGetMultipleReadWhatTheAgentHolds()
	{
		CSNMP setManager = new CSNMP(props("2", agent.getPort()), 1);
		// Sets the first object as an octet string and the second as an IpAddress; a separate
		// manager reads both back below.
		assertTrue(setManager.set(new ArrayList<MIBValue>(List.of(value("1.3.6.1.2.1.1.5.0", "core-1", 4),
			value("1.3.6.1.2.1.1.6.0", "10.0.0.9", 64)))), setManager.getSNMPError());
		setManager.destroyContext("test");

		// A new manager built with 0 as the second argument reads what the first one stored, which
		// shows the set reached the agent.
		CSNMP snmpManager = new CSNMP(props("2", agent.getPort()), 0);
		assertTrue(snmpManager.get("1.3.6.1.2.1.1.5.0"));
		assertEquals("core-1", snmpManager.getGetResults());
		// one answer per OID in request order; a v2c agent's noSuchObject is an answer the callers test for
		assertTrue(snmpManager.getMultiple(new ArrayList<String>(List.of("1.3.6.1.2.1.1.6.0", "1.3.6.1.2.1.1.3.0", "1.3.6.1.2.1.1.9.0"))));
		assertEquals(List.of("10.0.0.9", "4200", "No such object"), values(snmpManager.getArrayListMibValues()));
		snmpManager.destroyContext("test");
	}

	@Test
	void snmpV3ReadsWithAuthenticationAndPrivacy()
	{
		// a second manager after the first is destroyed reads too (a v3 context is not handed out again once destroyed)
		for (int nLoop = 0; nLoop < 2; nLoop++)
		{
			CSNMP snmpManager = new CSNMP(props("3", agent.getPort()), 0);
			assertTrue(snmpManager.get("1.3.6.1.2.1.1.3.0"), snmpManager.getSNMPError());
			assertEquals("4200", snmpManager.getGetResults());
			snmpManager.destroyContext("test");
		}
	}

	@Test
	void failuresReturnFalseWithTheReason() throws IOException
	{
		// Under SNMPv1 a missing object comes back as the noSuchName error status, so get returns
		// false instead of giving a value.
		CSNMP v1Manager = new CSNMP(props("1", agent.getPort()), 1);
		assertFalse(v1Manager.get("1.3.6.1.2.1.1.9.0"));
		assertTrue(v1Manager.getSNMPError().contains("No such name"), v1Manager.getSNMPError());
		// a TimeTicks object set with an integer is refused and keeps its value
		assertFalse(v1Manager.set(new ArrayList<MIBValue>(List.of(value("1.3.6.1.2.1.1.3.0", "5", 2)))));
		assertTrue(v1Manager.getSNMPError().contains("1.3.6.1.2.1.1.3.0"), v1Manager.getSNMPError());
		// Reading the object after the refused set shows its value, 4200, is unchanged.
		assertTrue(v1Manager.get("1.3.6.1.2.1.1.3.0"));
		assertEquals("4200", v1Manager.getGetResults());
		v1Manager.destroyContext("test");

		int nPort;
		// The port is bound and then released, so nothing listens on it and the get can only time
		// out.
		try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress()))
		{
			nPort = socket.getLocalPort();
		}
		CSNMP deadManager = new CSNMP(props("2", nPort), 0);
		assertFalse(deadManager.get("1.3.6.1.2.1.1.3.0"));
		assertTrue(deadManager.getSNMPError().contains("Timed out"), deadManager.getSNMPError());
		deadManager.destroyContext("test");
	}

	@Test
	void tablesComeBackRowByRow()
	{
		CSNMP snmpManager = new CSNMP(props("2", agent.getPort()), 0);
		// Values come interleaved row by row: both columns of interface 1, then both of interface
		// 2.
		assertTrue(snmpManager.getMIBTableByRow(new String[] {IF_ENTRY + ".2", IF_ENTRY + ".6"}));
		assertEquals(List.of("port 1", "00:1A:2B:3C:4D:5E", "port 2", "00:1A:2B:3C:4D:5F"), values(snmpManager.getMIBValueArrayList()));
		// getTable lists the values whose OID starts with the prefix, here the two descriptions.
		assertEquals(List.of("port 1", "port 2"), snmpManager.getTable(IF_ENTRY + ".2."));
		assertEquals(1, snmpManager.getMIBRowCount());
		// getListTable keeps the empty slot's 0; only the chassis listing below leaves it out.
		assertEquals(List.of("46", "0", "90"), values(snmpManager.getListTable("1.3.6.1.4.1.661.6.1.5.1.4")));
		// the lowest index no row uses
		assertTrue(snmpManager.getEworxNextIndex("1.3.6.1.4.1.10297.202.7000.7.2.2.1.1"));
		// Indexes 1 and 3 are in use, so 2 is the first free one.
		assertEquals(2, snmpManager.getIndex());
		snmpManager.destroyContext("test");

		// SNMPv1 walks with GETNEXT; the agent's noSuchName past its last object ends the walk
		CSNMP v1Manager = new CSNMP(props("1", agent.getPort()), 0);
		// Only group 1's columns are asked for, so the group 2 entries under the same columns are
		// not returned.
		assertTrue(v1Manager.getMIBTableByRow(new String[] {BW_CFG + ".2.1", BW_CFG + ".3.1"}), v1Manager.getSNMPError());
		assertEquals(List.of("gold", "1000", "silver", "500"), values(v1Manager.getMIBValueArrayList()));
		v1Manager.destroyContext("test");
	}

	@Test
	void statisticsTablesComeBackInTheirLayouts()
	{
		CSNMP snmpManager = new CSNMP(props("2", agent.getPort()), 0);
		assertTrue(snmpManager.getIFStatsTable());
		List<String> listIF = snmpManager.getIFStatsTableArrayList();
		// Each interface yields all 22 columns in order, so row 2 starts at index 22.
		assertEquals(2 * 22, listIF.size());
		// Absent columns are empty strings; column 6 comes back as upper-case hex and column 10 as
		// 2000.
		assertEquals(Arrays.asList("2", "port 2", "", "", "", "00:1A:2B:3C:4D:5F", "", "", "", "2000"), listIF.subList(22, 32));
		// Index 22 + 21 is column 22 of row 2, the OID value 0.0.
		assertEquals("0.0", listIF.get(22 + 21));

		assertTrue(snmpManager.getEtherStatsTable());
		List<String> listEther = snmpManager.getEtherStatsTableArrayList();
		// The one RMON row gives 21 cells: cell 3 is column 4, the counter 77, and cell 20 is
		// column 21.
		assertEquals(21, listEther.size());
		assertEquals(List.of("1", "", "", "77"), listEther.subList(0, 4));
		assertEquals("1", listEther.get(20));

		assertTrue(snmpManager.getPortStatsTable());
		List<String> listPorts = snmpManager.getFlxPortStatsTableArrayList();
		// Two converter ports of 15 cells each: cell 3 of port 1 is its column 4, and index 29,
		// the last cell of port 17, is its column 15.
		assertEquals(2 * 15, listPorts.size());
		assertEquals(List.of("1", "", "", "2"), listPorts.subList(0, 4));
		assertEquals(List.of("17", "9"), List.of(listPorts.get(15), listPorts.get(29)));
		snmpManager.destroyContext("test");
	}

	@Test
	void chassisModulesListTheOccupiedSlots()
	{
		CSNMPDevices snmpDevices = new CSNMPDevices(props("2", agent.getPort()), 0);
		assertTrue(snmpDevices.getChassisModuleTypes());
		List<String> listModules = new ArrayList<String>();
		for (DeviceTreeItem item : snmpDevices.getDeviceList())
			listModules.add(item.getSlotId() + ":" + item.getDeviceTypeId());
		// Slot 2 holds 0 and is left out; each entry pairs the slot id with the module type from
		// unit 1's rows.
		assertEquals(List.of("1:46", "3:90"), listModules);
		snmpDevices.destroyContext("test");
	}
}
