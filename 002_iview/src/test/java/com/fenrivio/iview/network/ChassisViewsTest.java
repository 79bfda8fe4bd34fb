package com.fenrivio.iview.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;

import javax.servlet.http.HttpSession;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenrivio.iview.ServletCall;
import com.fenrivio.iview.TestHost;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.stubs.snmpagent.SnmpAgent;

/** The chassis, switch and module views of NetworkServlet, filled from the templates and the stand-in agents. */
class ChassisViewsTest
{
	// slot 1's module description
	private static final String DESCR = "1.3.6.1.4.1.661.6.1.5.1.10.1.1";
	private static final ArrayList<SnmpAgent> agents = new ArrayList<SnmpAgent>();
	private static final ArrayList<Integer> segments = new ArrayList<Integer>();
	private static String strChassisId;
	private static String strSwitchId;

	private final NetworkServlet servlet = new NetworkServlet();
	private final HttpSession session = ServletCall.session(1, "admin", "administrator");

	@BeforeAll
	static void setUp() throws Exception
	{
		TestHost.database();
		segments.add(TestHost.segment("cv-seg-" + System.nanoTime()));
		// the shipped mc chassis (its unit type 18, modules in slots 1 and 2) and managed switch
		strChassisId = device("127.0.19.1", 18, "mc-chassis.oids");
		strSwitchId = device("127.0.19.2", 30000, "managed-switch.oids");
	}

	/** Starts an agent on strIP:161 holding the shipped OID file strOids, and adds it to the tree. */
	private static String device(String strIP, int nType, String strOids) throws Exception
	{
		// Chassis asks port 161 of the device's address
		agents.add(TestHost.agent(strIP, "cv-get", "cv-set", TestHost.oids(strOids)));
		return Integer.toString(TestHost.device(segments.get(0), nType, strIP, "cv-" + nType, "cv-get", "cv-set", 1));
	}

	@AfterAll
	static void tearDown() throws Exception
	{
		new DeviceTreeTable().removeSegments(segments);
		for (SnmpAgent agent : agents)
			agent.stop();
	}

	/** The sections of a view, each as "TAG]],text". */
	private String[] sections(String strDeviceId) throws Exception
	{
		String strPage = ServletCall.post(servlet, session, "page_action_type", "getChassisList", "device_id", strDeviceId, "use_dns", "0");
		assertTrue(strPage.startsWith("[[["), strPage);
		return strPage.substring(3).split("\\[\\[\\[");
	}

	@Test
	void chassisListShowsTheChassisAndTheSwitch() throws Exception
	{
		String[] arrayChassis = sections(strChassisId);
		assertEquals(2, arrayChassis.length);
		assertTrue(arrayChassis[0].startsWith("CHASSIS0]],") && arrayChassis[1].startsWith("CHASSIS_MODULE0]],"));
		for (String strSection : arrayChassis)
			assertTrue(strSection.contains("mc-chassis-1"), strSection);
		// slot 1 holds module 46, which opens its module page; slot 2 is empty
		assertTrue(arrayChassis[0].contains("lab rack 2") && arrayChassis[0].contains("buildChassisModuleView(1, 46)"), arrayChassis[0]);
		assertTrue(!arrayChassis[0].contains("buildChassisModuleView(2"), arrayChassis[0]);

		String[] arraySwitch = sections(strSwitchId);
		assertEquals(3, arraySwitch.length);
		String[] arrayTags = {"EWORX_CHASSIS0]],", "EWORX_CONTENT0]],", "EWORX_MENU0]],"};
		for (int nLoop = 0; nLoop < 3; nLoop++)
			assertTrue(arraySwitch[nLoop].startsWith(arrayTags[nLoop]) && arraySwitch[nLoop].contains("switch-1"), arraySwitch[nLoop]);
	}

	@Test
	void modulePageWritesItsSettingAndTheContentShowsIt() throws Exception
	{
		String strPage = ServletCall.post(servlet, session, "page_action_type", "getChassisModulePage", "device_id", strChassisId,
			"include_results", "1", "type", "46", "idx", "1", "snmp_4", "uplink module");
		assertTrue(strPage.startsWith("<<<SINGLE1>>,") && strPage.contains("value=\"uplink module\"")
			&& strPage.endsWith("<input id=\"page_results\" type=\"hidden\" value=\"SUCCESS\" />"), strPage);
		assertEquals("uplink module", agents.get(0).getValue(DESCR).toString());

		strPage = ServletCall.post(servlet, session, "page_action_type", "getModulePageContent", "device_id", strChassisId,
			"type", "46", "idx", "1");
		assertTrue(strPage.startsWith("<<<SINGLE1>>,") && strPage.contains("mc-chassis-1 slot 1") && strPage.contains("value=\"uplink module\""), strPage);

		// a user may look but not write; a page outside the webapp is refused
		strPage = ServletCall.post(servlet, ServletCall.session(2, "viewer", "user"), "page_action_type", "getModulePageContent",
			"device_id", strChassisId, "type", "46", "idx", "1", "snmp_4", "changed");
		assertTrue(strPage.contains("value=\"uplink module\""), strPage);
		assertEquals("uplink module", agents.get(0).getValue(DESCR).toString());
		assertEquals("Page was not found.", ServletCall.post(servlet, session, "page_action_type", "getChassisModulePage",
			"device_id", strChassisId, "include_results", "1", "page", "../../../x.htm"));
	}

	@Test
	void multiwayModulePageWritesItsSetting() throws Exception
	{
		// module 94 (result type 2) on a device that is neither FLinX master nor slave (type 1): a page whose section is the module page
		agents.add(TestHost.agent("127.0.19.3", "cv-get", "cv-set", TestHost.oids("mc-chassis.oids")
			+ "1.3.6.1.4.1.661.8.1.1.13.1 INTEGER 2\n1.3.6.1.4.1.661.8.1.1.14.1 INTEGER 2\n"));
		String strId = Integer.toString(TestHost.device(segments.get(0), 94, "127.0.19.3", "cv-94", "cv-get", "cv-set", 1));
		Path templates = TestHost.base().resolve("apache-tomcat-6.0.35/webapps/iView3/templates/mc/modules");
		Files.writeString(templates.resolve("multiway.tmp"), "<iframe src=\"module.htm\"></iframe>");
		// each page of the view applies the form, so the view's page has the module page's items
		Files.writeString(templates.resolve("multiway.imc"), Files.readString(templates.resolve("module.imc")));
		try (Connection db = DriverManager.getConnection("jdbc:mysql://localhost:3306/iview", "root", ""))
		{
			db.createStatement().executeUpdate("INSERT INTO module_table (nModuleId, nModuleType, nSubModuleType, strPrimaryFileName)"
				+ " VALUES (94, 2, 1, 'templates/mc/modules/multiway.htm')");
			try
			{
				String strPage = ServletCall.post(servlet, session, "page_action_type", "getChassisModulePage", "device_id", strId,
					"include_results", "1", "type", "94", "idx", "1", "snmp_4", "multiway module");
				assertTrue(strPage.startsWith("[[[HOST1]],") && strPage.contains("value=\"multiway module\""), strPage);
				assertEquals("multiway module", agents.get(agents.size() - 1).getValue(DESCR).toString());
			}
			finally
			{
				db.createStatement().executeUpdate("DELETE FROM module_table WHERE nModuleId = 94");
			}
		}
	}

	@Test
	void lastmodTagNamesTheBlankPageOnAFreshLoad() throws Exception
	{
		// a module page whose only tag is lastmod
		Path folder = TestHost.base().resolve("apache-tomcat-6.0.35/webapps/iView3/templates/mc/modules");
		Files.writeString(folder.resolve("lastmod.imc"), "<SNMP><OID>lastmod</OID></SNMP>");
		Files.writeString(folder.resolve("lastmod.tmp"), "<a href=\"<SNMP>1</SNMP>\">last</a>");
		String strPage = ServletCall.post(servlet, session, "page_action_type", "getChassisModulePage", "device_id", strChassisId,
			"include_results", "1", "page", "templates/mc/modules/lastmod.htm");
		assertTrue(strPage.startsWith("<<<SINGLE1>>,<a href=\"blank.htm\">last</a>"), strPage);
	}
}
