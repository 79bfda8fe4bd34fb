package com.fenrivio.iview.network;

import com.fenrivio.iview.database.DeviceSearchTable;
import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.database.IConfigLoginTable;
import com.fenrivio.iview.database.TrapEventConfig;
import com.fenrivio.iview.iconfig.HubCtrlView;
import org.json.JSONObject;
import org.json.JSONTokener;
import com.fenrivio.iview.snmp.CSNMPClient;
import com.fenrivio.iview.snmp.CSNMPDevices;
import com.fenrivio.iview.snmp.CSNMPView;
import com.fenrivio.iview.snmp.MIBValue;
import com.fenrivio.iview.utils.CUtils;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Properties;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NetworkServlet extends HttpServlet
{
	private boolean performSOAMLinktrace(HttpServletRequest request,
			HttpServletResponse response)
	{
		boolean bReturn = false;

		String strResults = new String();

		// Get the parameters from the request
		String strLocalMepId = request.getParameter("local_mep_id");
		String strPeerMepId = request.getParameter("peer_mep_id");
		String strPeerMacAddress = request.getParameter("peer_mac");
		String strTtlCount = request.getParameter("ttl_count");
		String strDeviceId = request.getParameter("device_id");

		String strIPAddress = new String();
		CSNMPView snmpView = null;

		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();

		Properties snmpProps = new Properties();
		String strGetCommunity = "public";
		String strSetCommunity = "public";

		if(CUtils.checkUseSearchDevice(strDeviceId))
		{
			// Get the device settings
			int nDeviceId = Integer.parseInt(strDeviceId);
			if(tempTreeTable.getDeviceDNS(nDeviceId))
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();

				if(tempTreeTable.getCommunityStrings(strIPAddress))
				{
					DeviceTreeItem tempTreeItem = tempTreeTable
							.getDeviceTreeItem();

					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
				}

				bReturn = true;
			}
			else
			{
				// Unable to read the device table record
				strResults = "ERROR";
			}
		}
		else
		{
			// Using the setting from the Search_Device table
			System.out.println("Using SEARCH values");
			if(deviceSearchTable.findDeviceSearchEntry())
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				bReturn = true;
			}
		}

		if(bReturn)
		{
			// Set the properties for the SNMP Agent
			snmpProps.setProperty("snmpIp", strIPAddress);
			snmpProps.setProperty("snmpPort", "161");
			snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
			snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
			snmpProps.setProperty("snmpTransport", "UDP");

			snmpProps.setProperty("snmpUser", "");
			snmpProps.setProperty("snmpAuthProto", "");
			snmpProps.setProperty("snmpAuthPassword", "");
			snmpProps.setProperty("snmpPrivProto", "");
			snmpProps.setProperty("snmpPrivPassword", "");
			snmpProps.setProperty("snmpVersion", "2");
			snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);

			// Perform a SOAM Linktrace
			snmpView = new CSNMPView(snmpProps, 1);

			try
			{
				if(snmpView.performSOAMLinktrace(strLocalMepId, strPeerMepId,
						strPeerMacAddress, strTtlCount))
				{
					strResults = snmpView.getJSONResults();
				}
			}
			catch(Exception e)
			{
				System.out.println("performSOAMLinktrace: "
						+ e.getMessage());
				strResults = "Exception during performSOAMLinktrace";
			}

			snmpView.destroyContext("NetworkServlet.performSOAMLinktrace");
		}

		// Send the results back to the browser
		response.setContentType("text/html");
		PrintWriter out;

		try
		{
			out = response.getWriter();

			// Send the response events to the caller
			out.println(strResults);
		}
		catch(Exception e)
		{
			System.out.println("NetworkServlet-performSOAMLinktrace: "
					+ e.toString());
		}

		return bReturn;
	}

	private boolean performSOAMLoopback(HttpServletRequest request,
			HttpServletResponse response)
	{
		boolean bReturn = false;

		String strResults = new String();

		// Get the parameters from the request
		String strLocalMepId = request.getParameter("local_mep_id");
		String strPeerMepId = request.getParameter("peer_mep_id");
		String strPeerMacAddress = request.getParameter("peer_mac");
		String strLBCount = request.getParameter("lb_count");
		String strDeviceId = request.getParameter("device_id");

		String strIPAddress = new String();
		CSNMPView snmpView = null;

		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();

		Properties snmpProps = new Properties();
		String strGetCommunity = "public";
		String strSetCommunity = "public";

		if(CUtils.checkUseSearchDevice(strDeviceId))
		{
			// Get the device settings
			int nDeviceId = Integer.parseInt(strDeviceId);
			if(tempTreeTable.getDeviceDNS(nDeviceId))
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();

				if(tempTreeTable.getCommunityStrings(strIPAddress))
				{
					DeviceTreeItem tempTreeItem = tempTreeTable
							.getDeviceTreeItem();

					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
				}

				bReturn = true;
			}
			else
			{
				// Unable to read the device table record
				strResults = "ERROR";
			}
		}
		else
		{
			// Using the setting from the Search_Device table
			System.out.println("Using SEARCH values");
			if(deviceSearchTable.findDeviceSearchEntry())
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				bReturn = true;
			}
		}

		if(bReturn)
		{
			// Set the properties for the SNMP Agent
			snmpProps.setProperty("snmpIp", strIPAddress);
			snmpProps.setProperty("snmpPort", "161");
			snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
			snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
			snmpProps.setProperty("snmpTransport", "UDP");

			snmpProps.setProperty("snmpUser", "");
			snmpProps.setProperty("snmpAuthProto", "");
			snmpProps.setProperty("snmpAuthPassword", "");
			snmpProps.setProperty("snmpPrivProto", "");
			snmpProps.setProperty("snmpPrivPassword", "");
			snmpProps.setProperty("snmpVersion", "2");
			snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);

			// Perform a SOAM Loopback
			snmpView = new CSNMPView(snmpProps, 1);

			try
			{
				// The results are returned whether or not the loopback succeeded
				snmpView.performSOAMLoopback(strLocalMepId, strPeerMepId,
						strPeerMacAddress, strLBCount);

				strResults = snmpView.getJSONResults();
			}
			catch(Exception e)
			{
				System.out.println("performSOAMLoopback: "
						+ e.getMessage());
				strResults = "Exception during performSOAMLoopback";
			}

			snmpView.destroyContext("NetworkServlet.performSOAMLoopback");
		}

		// Send the results back to the browser
		response.setContentType("text/html");
		PrintWriter out;

		try
		{
			out = response.getWriter();

			// Send the response events to the caller
			out.println(strResults);
		}
		catch(Exception e)
		{
			System.out.println("NetworkServlet-performSOAMLoopback: "
					+ e.toString());
		}

		return bReturn;
	}

	private boolean performOAMAGInstanceStatusCheck(HttpServletRequest request,
			HttpServletResponse response)
	{
		boolean bReturn = false;

		String strResults = new String();

		// Get the parameters from the request
		String strLocalMepId = request.getParameter("local_mep_id");
		String strDeviceId = request.getParameter("device_id");

		String strIPAddress = new String();
		CSNMPView snmpView = null;

		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();

		Properties snmpProps = new Properties();
		String strGetCommunity = "public";
		String strSetCommunity = "public";

		if(CUtils.checkUseSearchDevice(strDeviceId))
		{
			// Get the device settings
			int nDeviceId = Integer.parseInt(strDeviceId);
			if(tempTreeTable.getDeviceDNS(nDeviceId))
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();

				if(tempTreeTable.getCommunityStrings(strIPAddress))
				{
					DeviceTreeItem tempTreeItem = tempTreeTable
							.getDeviceTreeItem();

					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
				}

				bReturn = true;
			}
			else
			{
				// Unable to read the device table record
				strResults = "ERROR";
			}
		}
		else
		{
			// Using the setting from the Search_Device table
			System.out.println("Using SEARCH values");
			if(deviceSearchTable.findDeviceSearchEntry())
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				bReturn = true;
			}
		}

		if(bReturn)
		{
			// Set the properties for the SNMP Agent
			snmpProps.setProperty("snmpIp", strIPAddress);
			snmpProps.setProperty("snmpPort", "161");
			snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
			snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
			snmpProps.setProperty("snmpTransport", "UDP");

			snmpProps.setProperty("snmpUser", "");
			snmpProps.setProperty("snmpAuthProto", "");
			snmpProps.setProperty("snmpAuthPassword", "");
			snmpProps.setProperty("snmpPrivProto", "");
			snmpProps.setProperty("snmpPrivPassword", "");
			snmpProps.setProperty("snmpVersion", "2");
			snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);

			// Get the OAM AG instance status for the local MEP
			snmpView = new CSNMPView(snmpProps, 0);

			try
			{
				if(snmpView.getOAMAGInstanceStatus(strLocalMepId))
				{
					strResults = snmpView.getJSONResults();
				}
			}
			catch(Exception e)
			{
				System.out.println("performOAMAGCCM: " + e.getMessage());
				strResults = "Exception during performOAMAGCCM";
			}

			snmpView.destroyContext("NetworkServlet.performOAMAGInstanceStatusCheck");
		}

		// Send the results back to the browser
		response.setContentType("text/html");
		PrintWriter out;

		try
		{
			out = response.getWriter();

			// Send the response events to the caller
			out.println(strResults);
		}
		catch(Exception e)
		{
			System.out.println("NetworkServlet-performOAMAGCCM: "
					+ e.toString());
		}

		return bReturn;
	}

	private boolean saveIConfigDescription(HttpServletRequest request,
			HttpServletResponse response)
	{
		boolean bReturn = false;

		String strResults = new String();
		String strJSON = request.getParameter("json_string");

		String strDescription = new String();

		int nDeviceId = 0;
		int nDeviceTypeId = 0;

		JSONObject objJSON = null;

		DeviceTreeItem tempDeviceTreeItem = null;
		DeviceTreeTable tempDeviceTreeTable = null;

		Properties snmpProps = new Properties();
		MIBValue tempMibValue = null;
		ArrayList<MIBValue> tempArrayWorkerValue = new ArrayList<MIBValue>();

		String strFlxDescrOID = "1.3.6.1.4.1.661.8.1.1.16.1";
		String strMcUnitUnitOID = "1.3.6.1.4.1.661.6.1.4.1.10.1";
		String strOID = new String();

		try
		{
			// Unpack the JSON object
			objJSON = new JSONObject(new JSONTokener(strJSON));

			strDescription = objJSON.getString("device_description");
			nDeviceId = objJSON.getInt("device_id");

			// Set the new description for the device
			tempDeviceTreeTable = new DeviceTreeTable();
			if(tempDeviceTreeTable.getDevice(nDeviceId))
			{
				tempDeviceTreeItem = tempDeviceTreeTable.getDeviceTreeItem();
				tempDeviceTreeItem.setDescription(strDescription);

				// Device type 18 keeps its description under a different OID
				nDeviceTypeId = tempDeviceTreeItem.getDeviceTypeId();
				if(nDeviceTypeId == 18)
				{
					strOID = strMcUnitUnitOID;
				}
				else
				{
					strOID = strFlxDescrOID;
				}

				// Set the properties for the SNMP Agent
				snmpProps.setProperty("snmpIp", tempDeviceTreeItem
						.getIPAddress());
				snmpProps.setProperty("snmpSetCommunity", tempDeviceTreeItem
						.getSetCommunity());
				snmpProps.setProperty("snmpPort", "161");
				snmpProps.setProperty("snmpVersion", "2");

				try
				{
					CSNMPClient snmpClient = new CSNMPClient(snmpProps, 1);
					if(snmpClient != null)
					{
						tempMibValue = new MIBValue();
						tempMibValue.sOID = strOID;
						tempMibValue.sValue = strDescription;
						tempMibValue.asnType = 4;

						tempArrayWorkerValue.add(tempMibValue);

						if(snmpClient.setMIBEntry(tempArrayWorkerValue))
						{
							tempDeviceTreeTable.setUpdateDeviceTreeItem(tempDeviceTreeItem);
							tempDeviceTreeTable.updateDevice();

							strResults = "Device description has been updated.";
							bReturn = true;
						}

						snmpClient.destroyContext("NetworkServlet.saveIConfigDescription");
					}
				}
				catch(Exception e)
				{
					// Unable to set the new Desc to this value
					strResults = "Device description could not be updated.";
				}
			}
		}
		catch(Exception e)
		{
			System.out.println("NetworkServlet-JSON trap:saveIConfigDescription = "
							+ e.toString());
		}

		// Send the results back to the browser
		response.setContentType("text/html");
		PrintWriter out;

		try
		{
			out = response.getWriter();

			// Send the response to the caller
			out.println(strResults);
		}
		catch(Exception e)
		{
			System.out.println("NetworkServlet-saveIConfigDescription: "
					+ e.toString());
		}

		return bReturn;
	}

	private boolean saveIConfigSysName(HttpServletRequest request,
			HttpServletResponse response)
	{
		boolean bReturn = false;

		String strResults = new String();
		String strJSON = request.getParameter("json_string");

		String strSysName = new String();

		int nDeviceId = 0;

		JSONObject objJSON = null;

		DeviceTreeItem tempDeviceTreeItem = null;
		DeviceTreeTable tempDeviceTreeTable = null;

		Properties snmpProps = new Properties();
		MIBValue tempMibValue = null;
		ArrayList<MIBValue> tempArrayWorkerValue = new ArrayList<MIBValue>();

		String strFlxDescrOID = "1.3.6.1.2.1.1.5.0";

		try
		{
			// Unpack the JSON object
			objJSON = new JSONObject(new JSONTokener(strJSON));

			strSysName = objJSON.getString("device_sysname");
			nDeviceId = objJSON.getInt("device_id");

			// Set the new Sys Name for device
			tempDeviceTreeTable = new DeviceTreeTable();
			if(tempDeviceTreeTable.getDevice(nDeviceId))
			{
				tempDeviceTreeItem = tempDeviceTreeTable.getDeviceTreeItem();
				tempDeviceTreeItem.setSysName(strSysName);

				// Set the new Sys Name for the device
				snmpProps.setProperty("snmpIp", tempDeviceTreeItem.getIPAddress());
				snmpProps.setProperty("snmpSetCommunity", tempDeviceTreeItem.getSetCommunity());
				snmpProps.setProperty("snmpPort", "161");
				snmpProps.setProperty("snmpVersion", "2");

				try
				{
					CSNMPClient snmpClient = new CSNMPClient(snmpProps, 1);
					if(snmpClient != null)
					{
						tempMibValue = new MIBValue();
						tempMibValue.sOID = strFlxDescrOID;
						tempMibValue.sValue = strSysName;
						tempMibValue.asnType = 4;

						tempArrayWorkerValue.add(tempMibValue);

						if(snmpClient.setMIBEntry(tempArrayWorkerValue))
						{
							tempDeviceTreeTable.setUpdateDeviceTreeItem(tempDeviceTreeItem);
							tempDeviceTreeTable.updateDevice();

							strResults = "Device MIB II sysName has been updated.";
							bReturn = true;
						}

						snmpClient.destroyContext("NetworkServlet.saveIConfigSysName");
					}
				}
				catch(Exception e)
				{
					// Unable to set the new sysName to this value
					strResults = "Device MIB II sysName could not be updated.";
				}
			}
		}
		catch(Exception e)
		{
			System.out.println("NetworkServlet-JSON trap:saveIConfigSysName = "
							+ e.toString());
		}

		// Send the results back to the browser
		response.setContentType("text/html");
		PrintWriter out;

		try
		{
			out = response.getWriter();

			// Send the response to the caller
			out.println(strResults);
		}
		catch(Exception e)
		{
			System.out.println("NetworkServlet-saveIConfigSysName: "
					+ e.toString());
		}

		return bReturn;
	}

	private boolean saveIConfigIPAddressValues(HttpServletRequest request,
			HttpServletResponse response)
	{
		boolean bReturn = false;
		boolean bRebootComplete = false;
		boolean bSetDNSOnly = false;
		boolean bSetDNSPlusIP = false;

		String strResults = new String();

		String strJSON = request.getParameter("json_string");
		String strUserName = request.getParameter("name");
		String strUserPassword = request.getParameter("password");
		String strCommunity = request.getParameter("community");

		String strCurrentIPAddress = new String();
		String strNewIPAddress = new String();
		String strNewSubnetMask = new String();
		String strNewDefaultGateway = new String();

		JSONObject objJSON = null;
		HubCtrlView tempHubCtrlView = null;
		CSNMPDevices tempSNMPDevice = null;
		DeviceTreeTable tempDeviceTreeTable = null;

		int nRebootLoopCount = 0;
		int nDHCPEnable = 0;
		int nDeviceTypeId = 0;
		IConfigLoginTable tempIConfigLoginTable = null;
		TrapEventConfig tempTrapEventConfig = null;

		Properties snmpProps = new Properties();

		try
		{
			// Unpack the JSON object for the IP data
			objJSON = new JSONObject(new JSONTokener(strJSON));

			strCurrentIPAddress = objJSON.getString("current_ip_address");
			strNewIPAddress = objJSON.getString("new_ip_address");
			strNewSubnetMask = objJSON.getString("new_subnet_mask");
			strNewDefaultGateway = objJSON.getString("new_default_gateway");
			nDHCPEnable = objJSON.getInt("enable_dhcp");
			nDeviceTypeId = objJSON.getInt("device_type_id");

			// Create the object instances
			tempHubCtrlView = new HubCtrlView();
			tempDeviceTreeTable = new DeviceTreeTable();
			tempIConfigLoginTable = new IConfigLoginTable();
			tempTrapEventConfig = new TrapEventConfig();

			// Open the session to the web server
			if(tempHubCtrlView.openSession(strUserName, strUserPassword,
					strCurrentIPAddress))
			{
				if(tempHubCtrlView.isInSession())
				{
					// Send the new IP Address data to the device
					if(nDeviceTypeId == 92)  // 92 MC3
					{
						if(nDHCPEnable == 1)
						{
							// Set the DHCP only via CGI
							bSetDNSOnly = true;
							bReturn = tempHubCtrlView.setDHCPEnable(nDHCPEnable);
						}
						else
						{
							// Set the IP configuration, then the DHCP setting, via CGI
							bSetDNSPlusIP = true;
							if(tempHubCtrlView.setIPConfiguration(
									strNewIPAddress, strNewSubnetMask,
									strNewDefaultGateway))
							{
								Thread.sleep(1000);
								bReturn = tempHubCtrlView.setDHCPEnable(nDHCPEnable);
							}
						}
					}
					else
					{
						// Send via the CGI
						bReturn = tempHubCtrlView.setIPConfiguration(
								strNewIPAddress, strNewSubnetMask,
								strNewDefaultGateway);
					}

					if(bReturn)
					{
						// Let the device correctly handle the updated values
						Thread.sleep(3000);

						if(nDeviceTypeId != 92)  // 92 MC3 is not rebooted
						{
							// Now reboot the unit (MC3 does not reboot)
							tempHubCtrlView.rebootDevice();

							// Close the HTTP session
							tempHubCtrlView.closeSession();

							// Set the properties for the SNMP Agent to check for reboot status
							snmpProps.setProperty("snmpIp", strNewIPAddress);
							snmpProps.setProperty("snmpGetCommunity", strCommunity);
							snmpProps.setProperty("snmpPort", "161");
							snmpProps.setProperty("snmpVersion", "2");

							// Create the SNMP status client for checking reboot of device
							tempSNMPDevice = new CSNMPDevices(snmpProps, 0);

							// Allow a minimum of 5 seconds for reboot
							Thread.sleep(5000);

							while(!bRebootComplete)
							{
								try
								{
									Thread.sleep(1000);
								}
								catch(InterruptedException e)
								{
									break;
								}

								bRebootComplete = tempSNMPDevice.performDeviceStatusCheck(nDeviceTypeId);

								if(++nRebootLoopCount >= 60)
	                            {
	                                // We have waited up to 60 seconds for reboot to complete
									// otherwise, fail out
									break;
	                            }
							}

							tempSNMPDevice.destroyContext("NetworkServlet.saveIConfigIPAddressValues");
						}
						else
						{
							// bypass the reboot for the MC3
							bRebootComplete = true;
							tempHubCtrlView.closeSession();
						}

						if(bRebootComplete)
						{
							// The device has been successfully rebooted
							// Update the new value in the Tree_Item, Login, and TrapEventConfig table
							bRebootComplete = tempDeviceTreeTable.updateDeviceIPAddress(strCurrentIPAddress,
									strNewIPAddress);
							tempIConfigLoginTable.updateDeviceIPAddress(strCurrentIPAddress,
									strNewIPAddress);
							tempTrapEventConfig.updateDeviceIPAddress(strCurrentIPAddress,
									strNewIPAddress);

							// The table have been updated successfully
							if(bRebootComplete)
							{
								if(bSetDNSOnly)
								{
									// Set the DHCP only via CGI (MC3 only)
									if(nDHCPEnable == 1)
									{
										strResults = "DHCP has been enabled.";
									}
									else
									{
										strResults = "DHCP has been disabled.";
									}
								}
								else
								{
									strResults = "IP Address values have been updated.";
								}
							}
							else
							{
								// Failed to updated the UI tables
								strResults = "ERROR: Failed to update device tree table.";
							}
						}
						else
						{
							// The device reboot did not completed
							strResults = "ERROR: Device reboot did not complete successfully.";
						}
					}
					else
					{
						// Could not send the new settings to the device
						tempHubCtrlView.closeSession();

						if(bSetDNSOnly)
						{
							// Set the DHCP only via CGI (MC3 only)
							strResults = "ERROR: Failed to set enable DHCP.";
						}
						else
						if(bSetDNSPlusIP)
						{
							// Set the IP configuration and the DHCP setting via CGI
							strResults = "ERROR : IP Address values have NOT been updated.";
						}
						else
						{
							// Something went wrong with the APIs
							strResults = "ERROR: An unknown error occurred.";
						}
					}
				}
			}
			else
			{
				// Failed to open the web server session
				strResults = "ERROR : Failed to open session.";
			}
		}
		catch(Exception e)
		{
			System.out.println("NetworkServlet-JSON trap:saveIConfigIPAddressValues = "
							+ e.toString());
		}

		// Send the response back to the browser
		response.setContentType("text/html");
		PrintWriter out;

		try
		{
			out = response.getWriter();

			// Send the response to the caller
			out.println(strResults);
		}
		catch(Exception e)
		{
			System.out.println("NetworkServlet-saveIConfigIPAddressValues: "
					+ e.toString());
		}

		return bReturn;
	}

}
