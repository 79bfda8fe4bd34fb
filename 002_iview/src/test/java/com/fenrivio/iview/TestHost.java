package com.fenrivio.iview;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenrivio.iview.database.ConfigDB;
import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.database.SystemTable;
import com.fenrivio.stubs.snmpagent.SnmpAgent;

import org.json.JSONArray;

import java.io.IOException;
import java.io.StringReader;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.stream.Stream;

/**
 * Lays the web application's files out where the code looks for them on Linux
 * (user.dir/apache-tomcat-6.0.35/webapps/iView3) and sets up the local MariaDB through the
 * program's own ConfigDB, as the updateDBConfiguration action does.
 */
public final class TestHost
{
	private static Path base;
	private static boolean databaseReady;

	private TestHost()
	{
	}

	/** The folder that plays user.dir; its webapps/iView3 is a copy of src/main/webapp. */
	public static synchronized Path base() throws IOException
	{
		if (base == null)
		{
			Path module = Paths.get("").toAbsolutePath();
			Path webapp = module.resolve("src/main/webapp");
			// under this build's own output folder (target or target-<suffix>), next to test-classes
			base = Paths.get(URI.create(TestHost.class.getProtectionDomain().getCodeSource().getLocation().toString()))
				.getParent().resolve("testbase");
			Path target = base.resolve("apache-tomcat-6.0.35/webapps/iView3");
			try (Stream<Path> files = Files.walk(webapp))
			{
				for (Path from : (Iterable<Path>) files::iterator)
				{
					Path to = target.resolve(webapp.relativize(from).toString());
					if (Files.isDirectory(from))
						Files.createDirectories(to);
					else
						Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING);
				}
			}
			System.setProperty("user.dir", base.toString());
		}
		return base;
	}

	/** Creates or updates database iview with the program's own scripts, and the folders it names. */
	public static synchronized void database() throws IOException
	{
		base();
		if (!databaseReady)
		{
			ConfigDB configDB = new ConfigDB();
			configDB.checkDBConfig();
			databaseReady = configDB.checkIViewDbExists();
			if (!databaseReady)
				throw new IllegalStateException("database iview could not be set up: " + configDB.getResultsMessage());
			// the folders system_table names (PROM, export, import, config, backup, ZTP templates)
			SystemTable systemTable = new SystemTable();
			if (systemTable.findFilePaths())
				for (String strPath : systemTable.getFilePathsArray())
					Files.createDirectories(Paths.get(strPath));
		}
	}

	/** Starts stubs' SnmpAgent on strIP:161 (the port the code asks) with these communities, holding the OID lines strOids. */
	public static SnmpAgent agent(String strIP, String strGet, String strSet, String strOids) throws IOException
	{
		Properties settings = new Properties();
		settings.setProperty("address", strIP);
		settings.setProperty("port", "161");
		settings.setProperty("getCommunity", strGet);
		settings.setProperty("setCommunity", strSet);
		SnmpAgent agent = new SnmpAgent(settings);
		agent.load(new StringReader(strOids));
		agent.start();
		return agent;
	}

	/** The text of the shipped OID file strName of stubs/oids (the README's device files), for agent or SnmpAgent.load. */
	public static String oids(String strName) throws IOException
	{
		return Files.readString(Paths.get("../stubs/oids", strName));
	}

	/** The SNMP v2c settings the program's SNMP classes take, for the agent at strIP:nPort with these communities. */
	public static Properties snmpProps(String strIP, int nPort, String strGet, String strSet)
	{
		Properties snmpProps = new Properties();
		snmpProps.setProperty("snmpIp", strIP);
		snmpProps.setProperty("snmpPort", Integer.toString(nPort));
		snmpProps.setProperty("snmpGetCommunity", strGet);
		snmpProps.setProperty("snmpSetCommunity", strSet);
		snmpProps.setProperty("snmpTransport", "UDP");
		snmpProps.setProperty("snmpVersion", "2");
		return snmpProps;
	}

	/** Adds the segment strName (callers make it unique); its id. */
	public static int segment(String strName)
	{
		DeviceTreeTable table = new DeviceTreeTable();
		assertTrue(table.addParentDevice(strName) && table.findParentDeviceId(strName));
		return table.getParentDeviceId();
	}

	/** Adds a device row to segment nSegment; its id. */
	public static int device(int nSegment, int nType, String strIP, String strSysName, String strGet, String strSet, int nStatus)
	{
		DeviceTreeTable table = new DeviceTreeTable();
		DeviceTreeItem item = new DeviceTreeItem();
		item.setParentId(nSegment);
		item.setDeviceTypeId(nType);
		item.setIPAddress(strIP);
		item.setSysName(strSysName);
		item.setGetCommunity(strGet);
		item.setSetCommunity(strSet);
		item.setDeviceStatus(nStatus);
		assertTrue(table.addDevice(item) && table.getDevice(nSegment, strIP));
		return table.getUMAParentDeviceId();
	}

	/** The rows of a flexigrid answer ({"rows":[{"cell":[...]}, ...]}), each as its cells joined by "|". */
	public static List<String> rows(JSONArray arrayRows)
	{
		List<String> listRows = new ArrayList<String>();
		for (int nRow = 0; nRow < arrayRows.length(); nRow++)
		{
			JSONArray arrayCells = arrayRows.getJSONObject(nRow).getJSONArray("cell");
			List<String> listCells = new ArrayList<String>();
			for (int nCell = 0; nCell < arrayCells.length(); nCell++)
				listCells.add(arrayCells.getString(nCell));
			listRows.add(String.join("|", listCells));
		}
		return listRows;
	}
}
