/*
 * Saves one power supply for a device row inserted directly over JDBC. It then reads the supply
 * back by device id and through the inventory grid searched by the device's address. The install
 * date must come back in the same text form it was sent in. The rows are deleted in finally, power
 * supply first and then the device.
 */
package com.fenrivio.iview.network;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.servlet.http.HttpSession;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import com.fenrivio.iview.ServletCall;
import com.fenrivio.iview.TestHost;

/** Power supplies through NetworkServlet: saved, then read back by device and in the inventory grid. */
class PowerSupplyJobsTest
{
	private static final String IP = "127.0.17.30";

	@Test
	void powerSupplySavedAndReadBackWithItsDate() throws Exception
	{
		// There is no setup method, so the database is prepared inside the test.
		TestHost.database();
		NetworkServlet servlet = new NetworkServlet();
		HttpSession session = ServletCall.session(1, "admin", "administrator");
		try (Connection db = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/iview", "root", ""); Statement sql = db.createStatement())
		{
			// The generated key gives the new device's id, which every request and the cleanup
			// use.
			sql.execute("INSERT INTO device_tree_table (nDeviceTypeId, strSysName, strIPAddress) VALUES (1, 'i17-ps', '" + IP + "')", Statement.RETURN_GENERATED_KEYS);
			ResultSet keys = sql.getGeneratedKeys();
			keys.next();
			String strDeviceId = keys.getString(1);
			try
			{
				// This save is answered with the status "2".
				assertEquals("2", new JSONObject(ServletCall.post(servlet, session, "page_action_type", "savePSInfo", "json_obj", "{\"nDeviceId\":" + strDeviceId
					+ ",\"psArray\":[{\"nPSId\":1,\"strManufacturer\":\"ZIPPY\",\"strType\":\"AC\",\"dtInstallDate\":\"05-06-2024\","
					+ "\"strSerialNumber1\":\"s1\",\"strSerialNumber2\":\"s2\",\"strPartNumber\":\"p1\"}]}")).getString("status"));
				assertEquals("05-06-2024", new JSONObject(ServletCall.post(servlet, session, "page_action_type", "getPSInfo", "device_id", strDeviceId))
					.getJSONArray("gridObj").getJSONObject(0).getString("dtInstallDate"));
				// the grid searched by the device's address
				assertEquals("[\"" + IP + "\",\"Power Supply 1\",\"ZIPPY\",\"AC\",\"05-06-2024\",\"s1\",\"s2\",\"p1\"]", new JSONObject(ServletCall.post(servlet, session,
					"page_action_type", "getPSInventoryInfo", "query", IP, "qtype", "ps.nDeviceId", "sortname", "ps.nPSId", "sortorder", "asc", "rp", "10", "page", "1"))
					.getJSONArray("rows").getJSONObject(0).getJSONArray("cell").toString());
			}
			finally
			{
				// The power supply rows go before the device row they refer to.
				sql.execute("DELETE FROM power_supply_table WHERE nDeviceId = " + strDeviceId);
				sql.execute("DELETE FROM device_tree_table WHERE nDeviceId = " + strDeviceId);
			}
		}
	}
}
