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

import com.fenrivio.iview.TestHost;
import com.fenrivio.stubs.snmpagent.SnmpAgent;

/** The statistics pages' grids, read by CSNMP's builders from the stand-in agent as the device. */
class CSNMPStatisticsTablesTest
{
	private static final String IF = "1.3.6.1.2.1.2.2.1";
	private static final String OAM_LOG = "1.3.6.1.2.1.158.1.6.1";
	// link OAM and Y.1564 are no managed-switch jobs: counters and one event of port 1, a port 3 row,
	// and the Y.1564 test of port 2 with a result column the agent adds
	private static final String OIDS = String.join("\n",
		"1.3.6.1.2.1.158.1.3.1.1.1 COUNTER32 120", "1.3.6.1.2.1.158.1.3.1.2.1 COUNTER32 118",
		"1.3.6.1.2.1.158.1.3.1.1.3 COUNTER32 5",
		OAM_LOG + ".2.1.4 TIMETICKS 9000", OAM_LOG + ".4.1.4 INTEGER 1", OAM_LOG + ".10.1.4 COUNTER64 17",
		"1.3.6.1.4.1.661.4.21.1.1.2.2 STRING evc-7", "1.3.6.1.4.1.661.4.21.1.1.4.2 INTEGER 1",
		"1.3.6.1.4.1.661.4.21.1.1.9.2 INTEGER 2");

	private static SnmpAgent agent;

	/** An agent on a free port of 127.0.0.1 holding strOids. */
	private static SnmpAgent start(String strOids) throws IOException
	{
		Properties settings = new Properties();
		settings.setProperty("port", "0");
		SnmpAgent newAgent = new SnmpAgent(settings);
		newAgent.load(new StringReader(strOids));
		newAgent.start();
		return newAgent;
	}

	@BeforeAll
	static void startAgent() throws IOException
	{
		// the shipped managed switch: ports 1 (up) and 2 (down, an SFP port) and VLAN interface 3 (up)
		agent = start(TestHost.oids("managed-switch.oids") + "\n" + OIDS);
	}

	@AfterAll
	static void stopAgent() throws IOException
	{
		agent.stop();
	}

	private static CSNMP manager()
	{
		return manager(agent);
	}

	private static CSNMP manager(SnmpAgent toAgent)
	{
		return new CSNMP(TestHost.snmpProps("127.0.0.1", toAgent.getPort(), "public", "private"), 0);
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
		assertEquals(List.of("port 1", "6", "", "1000000000", "00:C0:F2:00:41:01", "1", "1", "", "1500"), listRows.get(0).subList(1, 10));
		assertEquals(22, listRows.get(0).size());
		assertTrue(snmpManager.createIFStatsTable(1));
		assertEquals(List.of("1", "2", "3"), column(rows(snmpManager), 0));

		// the SFP's temperature reads, its RX power does not
		assertTrue(snmpManager.createSfpStatsTable(8, 0), snmpManager.getSNMPError());
		assertEquals(List.of(List.of("11", "port 2 temperature", "8", "", "", "41", "1", "C")), rows(snmpManager));
		assertTrue(snmpManager.createSfpStatsTable(1));
		assertEquals(List.of("11", "12"), column(rows(snmpManager), 0));
		assertTrue(snmpManager.createPortStatsTable(0), snmpManager.getSNMPError());
		assertEquals(List.of("1"), column(rows(snmpManager), 0));
		snmpManager.destroyContext("test");
	}

	@Test
	void portTablesGiveTheFirstPortsOfTheTypeAsked()
	{
		CSNMP snmpManager = manager();
		assertTrue(snmpManager.createStdIFStatsTable(8, 6), snmpManager.getSNMPError());
		assertEquals(List.of("port 1", "port 2"), column(rows(snmpManager), 1));
		assertTrue(snmpManager.createStdIFStatsTable(8, 53));
		assertEquals(List.of("vlan 1"), column(rows(snmpManager), 1));
		assertTrue(snmpManager.createEWorxIFStatsTable(1));
		assertEquals(List.of("1"), column(rows(snmpManager), 0));

		// RMON rows are matched to their interface through etherStatsDataSource; etherStatsPkts is cell 4
		assertTrue(snmpManager.createStdRmonStatsTable(1, 6), snmpManager.getSNMPError());
		List<List<Object>> listRows = rows(snmpManager);
		assertEquals(List.of("1"), column(listRows, 0));
		assertEquals(List.of(IF + ".1.1", "", "1500", "42"), listRows.get(0).subList(1, 5));
		assertTrue(snmpManager.createRmonTable(0));
		assertEquals(List.of("42", "0"), column(rows(snmpManager), 4));

		// ifName is cell 1; dot3StatsFCSErrors cell 2
		assertTrue(snmpManager.createEWorxIfMibStatisticsTable(8), snmpManager.getSNMPError());
		assertEquals(List.of("gi1", "gi2"), column(rows(snmpManager), 1));
		assertTrue(snmpManager.createEWorxEtherMibStatisticsTable(8), snmpManager.getSNMPError());
		assertEquals(List.of("2", "0"), column(rows(snmpManager), 2));
		snmpManager.destroyContext("test");
	}

	@Test
	void neighbourEventsAndTestsOfThePortAsked()
	{
		CSNMP snmpManager = manager();
		assertTrue(snmpManager.createEWorxLLDPTable(), snmpManager.getSNMPError());
		assertEquals(List.of(List.of("1", "4", "00:1A:2B:3C:4D:5E", "", "gi0/7", "", "core-sw", "", "", "")), rows(snmpManager));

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
	void anAgentWithoutTheTableGivesFalseWithTheReason() throws IOException
	{
		// a device with the system group only
		SnmpAgent bareAgent = start("1.3.6.1.2.1.1.5.0 STRING bare");
		try
		{
			CSNMP snmpManager = manager(bareAgent);
			assertFalse(snmpManager.createEWorxEtherMibStatisticsTable(8));
			assertEquals("ERROR createEWorxEtherMibStatisticsTable: the agent has no rows under 1.3.6.1.2.1.10.7.2.1", snmpManager.getSNMPError());
			snmpManager.destroyContext("test");
		}
		finally
		{
			bareAgent.stop();
		}
	}
}
