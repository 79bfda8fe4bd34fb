package com.fenrivio.iview.snmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenrivio.stubs.snmpagent.SnmpAgent;

/** The statistics pages' grids, read by CSNMP's builders from the stand-in agent as the device. */
class CSNMPStatisticsTablesTest
{
	private static final String IF = "1.3.6.1.2.1.2.2.1";
	private static final String RMON = "1.3.6.1.2.1.16.1.1.1";
	private static final String SENSOR = "1.3.6.1.2.1.99.1.1.1";
	private static final String LLDP = "1.0.8802.1.1.2.1.4.1.1";
	private static final String OAM_LOG = "1.3.6.1.2.1.158.1.6.1";
	private static final String OIDS = String.join("\n",
		// ports 1 (up) and 2 (down), and a virtual interface 3 (up)
		IF + ".1.1 INTEGER 1", IF + ".1.2 INTEGER 2", IF + ".1.3 INTEGER 3",
		IF + ".2.1 STRING port 1", IF + ".2.2 STRING port 2", IF + ".2.3 STRING vlan 1",
		IF + ".3.1 INTEGER 6", IF + ".3.2 INTEGER 6", IF + ".3.3 INTEGER 53",
		IF + ".8.1 INTEGER 1", IF + ".8.2 INTEGER 2", IF + ".8.3 INTEGER 1",
		IF + ".10.1 COUNTER32 1500", IF + ".10.2 COUNTER32 0", IF + ".10.3 COUNTER32 70",
		// RMON rows 1 and 2 on the ports, 3 on the virtual interface; row 2 not valid
		RMON + ".1.1 INTEGER 1", RMON + ".1.2 INTEGER 2", RMON + ".1.3 INTEGER 3",
		RMON + ".2.1 OID " + IF + ".1.1", RMON + ".2.2 OID " + IF + ".1.2", RMON + ".2.3 OID " + IF + ".1.3",
		RMON + ".5.1 COUNTER32 42", RMON + ".5.2 COUNTER32 7", RMON + ".5.3 COUNTER32 9",
		RMON + ".21.1 INTEGER 1", RMON + ".21.2 INTEGER 3", RMON + ".21.3 INTEGER 1",
		// an SFP temperature sensor that reads and a power sensor that does not
		SENSOR + ".1.11 INTEGER 8", SENSOR + ".1.12 INTEGER 14", SENSOR + ".4.11 INTEGER 41", SENSOR + ".5.11 INTEGER 1",
		SENSOR + ".5.12 INTEGER 2", SENSOR + ".6.11 STRING C", "1.3.6.1.2.1.47.1.1.1.1.7.11 STRING SFP 1 temperature",
		// one LLDP neighbour on local port 2
		LLDP + ".4.0.2.1 INTEGER 4", LLDP + ".5.0.2.1 HEX 00:1a:2b:3c:4d:5e", LLDP + ".7.0.2.1 STRING gi0/7",
		LLDP + ".9.0.2.1 STRING core-sw",
		// link OAM: counters and one event of port 1, a port 3 row
		"1.3.6.1.2.1.158.1.3.1.1.1 COUNTER32 120", "1.3.6.1.2.1.158.1.3.1.2.1 COUNTER32 118",
		"1.3.6.1.2.1.158.1.3.1.1.3 COUNTER32 5",
		OAM_LOG + ".2.1.4 TIMETICKS 9000", OAM_LOG + ".4.1.4 INTEGER 1", OAM_LOG + ".10.1.4 COUNTER64 17",
		// the Y.1564 test of port 2: its settings and a result column the agent adds
		"1.3.6.1.4.1.661.4.21.1.1.2.2 STRING evc-7", "1.3.6.1.4.1.661.4.21.1.1.4.2 INTEGER 1",
		"1.3.6.1.4.1.661.4.21.1.1.9.2 INTEGER 2");

	private static SnmpAgent agent;

	@BeforeAll
	static void startAgent() throws IOException
	{
		Properties settings = new Properties();
		settings.setProperty("port", "0");
		agent = new SnmpAgent(settings);
		agent.load(new StringReader(OIDS));
		agent.start();
	}

	@AfterAll
	static void stopAgent() throws IOException
	{
		agent.stop();
	}

	private static CSNMP manager()
	{
		Properties snmpProps = new Properties();
		snmpProps.setProperty("snmpIp", "127.0.0.1");
		snmpProps.setProperty("snmpPort", Integer.toString(agent.getPort()));
		snmpProps.setProperty("snmpGetCommunity", "public");
		snmpProps.setProperty("snmpSetCommunity", "private");
		snmpProps.setProperty("snmpTransport", "UDP");
		snmpProps.setProperty("snmpVersion", "2");
		return new CSNMP(snmpProps, 0);
	}

	/** The grid's rows, each a list of its cells; total must count them and page be 1. */
	private static List<List<Object>> rows(CSNMP snmpManager)
	{
		JSONObject grid = new JSONObject(snmpManager.getGetResults());
		JSONArray rows = grid.getJSONArray("rows");
		assertEquals(Integer.toString(rows.length()), grid.getString("total"));
		assertEquals("1", grid.getString("page"));
		List<List<Object>> listRows = new ArrayList<List<Object>>();
		for (int nLoop = 0; nLoop < rows.length(); nLoop++)
			listRows.add(rows.getJSONObject(nLoop).getJSONArray("cell").toList());
		return listRows;
	}

	private static List<Object> column(List<List<Object>> listRows, int nCell)
	{
		List<Object> listCells = new ArrayList<Object>();
		for (List<Object> listRow : listRows)
			listCells.add(listRow.get(nCell));
		return listCells;
	}

	@Test
	void rowsInUseUnlessAllAreAsked()
	{
		CSNMP snmpManager = manager();
		// ifIndex, then ifDescr (column 2) to ifSpecific (22): ifInOctets is cell 9
		assertTrue(snmpManager.createIFStatsTable(0), snmpManager.getSNMPError());
		List<List<Object>> listRows = rows(snmpManager);
		assertEquals(List.of("1", "3"), column(listRows, 0));
		assertEquals(List.of("port 1", "6", "", "", "", "", "1", "", "1500"), listRows.get(0).subList(1, 10));
		assertEquals(22, listRows.get(0).size());
		assertTrue(snmpManager.createIFStatsTable(1));
		assertEquals(List.of("1", "2", "3"), column(rows(snmpManager), 0));

		assertTrue(snmpManager.createSfpStatsTable(8, 0), snmpManager.getSNMPError());
		assertEquals(List.of(List.of("11", "SFP 1 temperature", "8", "", "", "41", "1", "C")), rows(snmpManager));
		assertTrue(snmpManager.createSfpStatsTable(1));
		assertEquals(List.of("11", "12"), column(rows(snmpManager), 0));
		snmpManager.destroyContext("test");
	}

	@Test
	void portTablesGiveTheFirstPortsOfTheTypeAsked()
	{
		CSNMP snmpManager = manager();
		assertTrue(snmpManager.createStdIFStatsTable(8, 6), snmpManager.getSNMPError());
		assertEquals(List.of("port 1", "port 2"), column(rows(snmpManager), 1));
		assertTrue(snmpManager.createEWorxIFStatsTable(1));
		assertEquals(List.of("1"), column(rows(snmpManager), 0));

		// RMON rows are matched to their interface through etherStatsDataSource; etherStatsPkts is cell 4
		assertTrue(snmpManager.createStdRmonStatsTable(8, 53), snmpManager.getSNMPError());
		List<List<Object>> listRows = rows(snmpManager);
		assertEquals(List.of("3"), column(listRows, 0));
		assertEquals(List.of(IF + ".1.3", "", "", "9"), listRows.get(0).subList(1, 5));
		assertTrue(snmpManager.createRmonTable(0));
		assertEquals(List.of("42", "9"), column(rows(snmpManager), 4));
		snmpManager.destroyContext("test");
	}

	@Test
	void neighbourEventsAndTestsOfThePortAsked()
	{
		CSNMP snmpManager = manager();
		assertTrue(snmpManager.createEWorxLLDPTable(), snmpManager.getSNMPError());
		assertEquals(List.of(List.of("2", "4", "00:1A:2B:3C:4D:5E", "", "gi0/7", "", "core-sw", "", "", "")), rows(snmpManager));

		assertTrue(snmpManager.createLinkOamStatisticsTable(1), snmpManager.getSNMPError());
		assertEquals(List.of("1", "120", "118"), rows(snmpManager).get(0).subList(0, 3));
		// log index, timestamp, OUI, event type ... event value (column 10) in cell 9
		assertTrue(snmpManager.createLinkOamEventLogTable(1), snmpManager.getSNMPError());
		List<List<Object>> listRows = rows(snmpManager);
		assertEquals(List.of("4", "9000", "", "1"), listRows.get(0).subList(0, 4));
		assertEquals("17", listRows.get(0).get(9));
		assertFalse(snmpManager.createLinkOamEventLogTable(3));
		assertTrue(snmpManager.getSNMPError().contains("no row for port 3"), snmpManager.getSNMPError());

		assertTrue(snmpManager.create1564StatusTable("2"), snmpManager.getSNMPError());
		assertEquals(List.of(List.of("2", "evc-7", "", "1", "", "", "", "")), rows(snmpManager));
		assertTrue(snmpManager.create1564ResultsTable("2"));
		assertEquals(List.of(List.of("2", "2")), rows(snmpManager));
		snmpManager.destroyContext("test");
	}

	@Test
	void anAgentWithoutTheTableGivesFalseWithTheReason()
	{
		CSNMP snmpManager = manager();
		assertFalse(snmpManager.createEWorxEtherMibStatisticsTable(8));
		assertEquals("ERROR createEWorxEtherMibStatisticsTable: the agent has no rows under 1.3.6.1.2.1.10.7.2.1", snmpManager.getSNMPError());
		snmpManager.destroyContext("test");
	}
}
