package com.fenrivio.iview.network;

import com.fenrivio.iview.database.DeviceSearchTable;
import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.database.DeviceTypeTable;
import com.fenrivio.iview.snmp.C1564;
import com.fenrivio.iview.snmp.CSNMP;
import com.fenrivio.iview.snmp.CSNMPDevices;
import com.fenrivio.iview.snmp.CUMADevices;
import com.fenrivio.iview.ui.components.utils.IMCConfigFileReader;
import com.fenrivio.iview.utils.CUtils;
import java.io.PrintWriter;
import java.util.Properties;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NetworkServlet extends HttpServlet 
{
	private boolean addDeviceTreeItem(HttpServletRequest request, HttpServletResponse response) 
	{
		boolean bReturn 			= false;
		String strResults 			= new String();
		String strParentId 			= request.getParameter("parent_id");
		String strSysName 			= request.getParameter("device_sysname");
		String strDescription 		= new String();
		String strHostIPAddress 	= request.getParameter("device_ip_address");
		String strMACAddress 		= request.getParameter("device_mac_address");
		String strBuildDate 		= request.getParameter("device_build_date");
		String strPromVersion 		= request.getParameter("device_version");
		String strDeviceType 		= request.getParameter("device_type");
		String strPromFilename 		= request.getParameter("device_prom_filename");
		String strGetCommunity 		= request.getParameter("device_get_community");
		String strSetCommunity 		= request.getParameter("device_set_community");
		String strSaveCommStrings 	= request.getParameter("save_new_default_comm_strings");
		String strUseDNS 			= request.getParameter("use_dns");
		String strDNSValue 			= request.getParameter("dns_value");
		String strJSONObj 			= request.getParameter("json_obj");
		String strSerialNumber 		= new String();
		String strPartNumber 		= new String();
		int nSaveCommStrings 		= Integer.parseInt(strSaveCommStrings);
		int nParentId 				= 0;
		int nDeviceTypeId 			= 0;
		int nUseDNS 				= 0;
		int nUMAParentDeviceId 		= 0;
		int nDeviceSearchType 		= Integer.parseInt(request.getParameter("device_search_type"));
		CSNMPDevices tempSNMPDevices = null;
		CUMADevices tempUMADevices 	= null;
		boolean ipvail 				= true;
		boolean macvail 			= true;
		boolean sqlInj 				= false;
		CUtils cutil 				= new CUtils();

		// Validate addresses and check the text fields for SQL injection
		if (strHostIPAddress != null && !strHostIPAddress.equals("")) 
		{
			ipvail = cutil.ipAddressValidator(strHostIPAddress);
		}

		if (strMACAddress != null && !strMACAddress.equals("")) 
		{
			macvail = cutil.macAddressValidator(strMACAddress);
		}

		if (strSysName != null && !strSysName.equals("")) 
		{
			sqlInj = cutil.checkSQLInjection(strSysName);
		}

		if (strBuildDate != null && !strBuildDate.equals("")) 
		{
			sqlInj |= cutil.checkSQLInjection(strBuildDate);
		}

		if (strPromVersion != null && !strPromVersion.equals("")) 
		{
			sqlInj |= cutil.checkSQLInjection(strPromVersion);
		}

		if (strDNSValue != null && !strDNSValue.equals("")) 
		{
			sqlInj |= cutil.checkSQLInjection(strDNSValue);
		}

		if (strPromFilename != null && !strPromFilename.equals("")) 
		{
			sqlInj |= cutil.checkSQLInjection(strPromFilename);
		}

		if (strGetCommunity != null && !strGetCommunity.equals("")) 
		{
			sqlInj |= cutil.checkSQLInjection(strGetCommunity);
		}

		if (strSetCommunity != null && !strSetCommunity.equals("")) 
		{
			sqlInj |= cutil.checkSQLInjection(strSetCommunity);
		}

		if (strJSONObj != null && !strJSONObj.equals("")) 
		{
			sqlInj |= cutil.checkSQLInjection(strJSONObj);
		}

		if (ipvail && macvail && !sqlInj) 
		{
			DeviceTreeTable tempTreeTable 		= new DeviceTreeTable();
			DeviceTreeItem tempDeviceTreeItem 	= new DeviceTreeItem();
			DeviceTypeTable tempDeviceTypeTable = new DeviceTypeTable();
			Properties snmpProps 				= new Properties();

			if (parseSNMPJSON(strJSONObj)) 
			{
				snmpProps 		= getSNMPProperties();
				tempSNMPDevices = new CSNMPDevices(snmpProps, 0);
				tempUMADevices 	= new CUMADevices(snmpProps, 1);

				if (nSaveCommStrings == 1) 
				{
					System.out.println("Saving New Default Community Strings : " + strSaveCommStrings);
					setDefaultCommunityStrings(request, response);
				}
				else 
				{
					System.out.println("Saving New Default Community Strings : " + strSaveCommStrings);
				}

				nParentId 		= Integer.parseInt(strParentId);
				nDeviceTypeId 	= Integer.parseInt(strDeviceType);

				if (strUseDNS.compareTo("yes") == 0) 
				{
					nUseDNS = 1;
				}

				if (nDeviceSearchType == 1) 
				{
					if (tempSNMPDevices.performGetSysName(nDeviceTypeId)) 
					{
						String strTemp = tempSNMPDevices.getSysName();

						if (strTemp.indexOf("No such object") == -1 && strTemp.length() > 0) 
						{
							strSysName = strTemp;
						}
					}

					if (tempSNMPDevices.performGetDescription(nDeviceTypeId)) 
					{
						strDescription = tempSNMPDevices.getDescription();

						if (strDescription.indexOf("No such object") != -1) 
						{
							strDescription = "";
						}
					}

					if (tempSNMPDevices.performGetSerialNumber()) 
					{
						strSerialNumber = tempSNMPDevices.getSerialNumber();

						if (strSerialNumber.indexOf("No such object") != -1) 
						{
							strSerialNumber = "";
						}
					}

					if (tempSNMPDevices.performGetPartNumber()) 
					{
						strPartNumber = tempSNMPDevices.getPartNumber();

						if (strPartNumber.indexOf("No such object") != -1) 
						{
							strPartNumber = "";
						}
					}
				}
				else if (nDeviceSearchType == 2 && tempSNMPDevices.getStringValue("1.3.6.1.2.1.1.6.0")) 
				{
					strDescription = tempSNMPDevices.getGetStringValue();

					if (strDescription.indexOf("No such object") != -1) 
					{
						strDescription = "";
					}
				}

				tempDeviceTreeItem.setParentId(nParentId);
				tempDeviceTreeItem.setDeviceTypeId(nDeviceTypeId);
				tempDeviceTreeItem.setSysName(strSysName);
				tempDeviceTreeItem.setDescription(strDescription);
				tempDeviceTreeItem.setIPAddress(strHostIPAddress);
				tempDeviceTreeItem.setMACAddress(strMACAddress);
				tempDeviceTreeItem.setBuildDate(strBuildDate);
				tempDeviceTreeItem.setPromVersion(strPromVersion);
				tempDeviceTreeItem.setPromFilename(strPromFilename);
				tempDeviceTreeItem.setGetCommunity(strGetCommunity);
				tempDeviceTreeItem.setSetCommunity(strSetCommunity);
				tempDeviceTreeItem.setUseDNS(nUseDNS);
				tempDeviceTreeItem.setDNS(strDNSValue);
				tempDeviceTreeItem.setDeviceTypeIdDesc(tempDeviceTypeTable.getDeviceTypeDescription(nDeviceTypeId));
				tempDeviceTreeItem.setSerialNumber(strSerialNumber);
				tempDeviceTreeItem.setPartNumber(strPartNumber);
				tempDeviceTreeItem.setDeviceStatus(1);

				if (tempTreeTable.addDevice(tempDeviceTreeItem)) 
				{
					if (tempTreeTable.buildAddDeviceJSON(strParentId, strHostIPAddress)) 
					{
						strResults = tempTreeTable.getJSONObject();

						if (nDeviceSearchType == 1) 
						{
							tempTreeTable.getDevice(nParentId, strHostIPAddress);
							tempTreeTable.updateDeviceTreeItemInventory();

							// Add the UMA devices found under the new device
							if (nDeviceTypeId == 18) 
							{
								nUMAParentDeviceId = tempTreeTable.getUMAParentDeviceId();

								if (tempUMADevices.findChassisUMADevices(nUMAParentDeviceId, strHostIPAddress)) 
								{
									tempUMADevices.addHostUMADevices();
								}
							}
							else if (nDeviceTypeId == 17 || nDeviceTypeId == 19 || nDeviceTypeId == 90 || nDeviceTypeId == 92) 
							{
								nUMAParentDeviceId = tempTreeTable.getUMAParentDeviceId();

								if (tempUMADevices.findHostUMADevice(nDeviceTypeId, nUMAParentDeviceId, strHostIPAddress)) 
								{
									tempUMADevices.addHostUMADevice();
								}
							}
						}
					}
					else 
					{
						strResults = "Failed to add device.";
					}
				}
				else 
				{
					strResults = "Failed to add device.";
				}

				tempSNMPDevices.destroyContext("NetworkServlet.addDeviceTreeItem");
			}
			else 
			{
				strResults = "Failed to add device.";
			}
		}
		else 
		{
			strResults = "Failed to add device.";
		}

		response.setContentType("text/html");

		try 
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
			catch (Exception e) 
		{
			System.out.println("NetworkServlet.addDeviceTreeItem: " + e.toString());
		}

		System.out.println("NetworkServlet:addDeviceTreeItem DONE");
		return bReturn;
	} //addDeviceTreeItem

	private boolean addDeviceCategory(HttpServletRequest request, HttpServletResponse response) 
	{
		boolean bReturn 	= false;
		String strResults 	= new String();
		String strCategory 	= request.getParameter("device_category");
		int nTempDeviceId 	= -1;
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();

		if (tempTreeTable.addParentDevice(strCategory)) 
		{
			if (tempTreeTable.findParentDeviceId(strCategory)) 
			{
				nTempDeviceId = tempTreeTable.getParentDeviceId();

				if (tempTreeTable.buildAddSegmentJSON(strCategory, nTempDeviceId)) 
				{
					strResults = tempTreeTable.getJSONObject();
				}
				else 
				{
					strResults = "Failed to add category.";
				}
			}
			else 
			{
				strResults = "Failed to add category.";
			}
		}
		else 
		{
			strResults = "Failed to add category.";
		}

		response.setContentType("text/html");

		try 
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
			catch (Exception e) 
		{
			System.out.println("NetworkServlet.addDeviceCategory: " + e.toString());
		}

		return bReturn;
	} //addDeviceCategory

	private boolean updateChassisTree(HttpServletRequest request, HttpServletResponse response) 
	{
		boolean bReturn 	= false;
		String strResults 	= new String();
		Object objUserName 	= null;
		Object objUserId 	= null;

		objUserId 	= request.getSession().getAttribute("user_id");
		objUserName = request.getSession().getAttribute("user_name");

		if (objUserId != null && objUserName != null) 
		{
			long startTime = System.currentTimeMillis();
			DeviceTreeTable tempTreeTable 	= new DeviceTreeTable();
			System.out.println("START: updateChassiTree Process ");

			if (tempTreeTable.buildJSONChassisTree()) 
			{
				strResults = tempTreeTable.getJSONObject();
			}
			else 
			{
				strResults = "\"Failed to add device.\"";
			}

			long stopTime 		= System.currentTimeMillis();
			long elapsedTime 	= stopTime - startTime;
			long nSeconds 		= (elapsedTime / 1000) % 60;
			long nMinutes 		= (elapsedTime / (1000 * 60)) % 60;
			long nHours 		= (elapsedTime / (1000 * 60 * 60)) % 60;

			System.out.println("updateChassisTree: Elapsed Time = " + String.format("%02d:%02d:%02d", nHours, nMinutes, nSeconds));
			System.out.println("updateChassisTree: Returned Data Size = " + Integer.toString(strResults.length()));
			System.out.println("END  : updateChassiTree Process ");
			response.setContentType("text/html");
			try 
			{
				PrintWriter out = response.getWriter();
				out.println(strResults);
			}
				catch (Exception e) 
			{
				System.out.println("NetworkServlet.updateChassisTree(1): " + e.toString());
			}
		}
			else 
		{
			response.setContentType("text/html");
			try 
			{
				PrintWriter out = response.getWriter();
				out.println("NO USER LOGIN");
			}
				catch (Exception e) 
			{
				System.out.println("NetworkServlet.updateChassisTree(2): " + e.toString());
			}
		}

		return bReturn;
	} //updateChassisTree

	private boolean importChassisFile(HttpServletRequest request, HttpServletResponse response) 
	{
		boolean bReturn 	= false;
		String strResults 	= new String();
		String strFilename 	= request.getParameter("filename");

		boolean isdat 		= true;
		boolean hasPath 	= false;

		if (strFilename != null && !strFilename.equals("")) 
		{
			CUtils cutil 	= new CUtils();
			hasPath 		= cutil.checkFileNameIncludePath(strFilename);
			isdat 			= cutil.isDatExtension(strFilename);
		}

		strFilename = "C:\\IMCChassisListImport\\" + strFilename;

		if (isdat && !hasPath) 
		{
			if (runExternalProgram(strFilename)) 
			{
				strFilename += ".out";
				IMCConfigFileReader cfgFileReader = new IMCConfigFileReader();

				if (cfgFileReader.loadIISDevicesFromFile(strFilename)) 
				{
					DeviceTreeTable tempTreeTable 	= new DeviceTreeTable();
					tempTreeTable.buildJSONChassisTree();
					strResults = tempTreeTable.getJSONObject();
				}
				else 
				{
					strResults = "importChassisFile - FAILED";
				}
			}
			else 
			{
				strResults = "importChassisFile - FAILED";
			}
		}
		else 
		{
			strResults = "importChassisFile - FAILED";
		}

		response.setContentType("text/html");

		try 
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
			catch (Exception e) 
		{
			System.out.println("NetworkServlet::importChassisFile(): " + e.toString());
		}

		return bReturn;
	} // importChassisFile

	private boolean run1564Test(HttpServletRequest request, HttpServletResponse response) 
	{
		boolean bReturn = false;
		String strResults = "ERROR";
		String strDeviceId = request.getParameter("device_id");
		String strPortId = request.getParameter("port_id");
		String strJSONObj = request.getParameter("json_obj");
		String strIPAddress = new String();
		int nDeviceId = 0;
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		Properties snmpProps = new Properties();
		String strGetCommunity = "public";
		String strSetCommunity = "public";

		if (CUtils.checkUseSearchDevice(strDeviceId)) 
		{
			nDeviceId = Integer.parseInt(strDeviceId);

			if (tempTreeTable.getDeviceDNS(nDeviceId)) 
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();

				if (tempTreeTable.getCommunityStrings(strIPAddress)) 
				{
					DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
				}

				bReturn = true;
			}
			else 
			{
				strResults = "ERROR";
			}
		}
			else 
		{
			System.out.println("Using SEARCH values");
			if (deviceSearchTable.findDeviceSearchEntry()) 
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				strGetCommunity = deviceSearchTable.getGetCommunity();
				strSetCommunity = deviceSearchTable.getSetCommunity();
				bReturn = true;
			}
		}

		if (bReturn) 
		{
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

			C1564 temp1564Obj = new C1564();

			if (temp1564Obj != null) 
			{
				temp1564Obj.setSNMPProperties(snmpProps);
				if (temp1564Obj.setTestConfigValues(strPortId, strJSONObj)) 
				{
					strResults = "SUCCESS";
				}
			}
		}

		response.setContentType("text/html");
		try 
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
			catch (Exception e) 
		{
			System.out.println("NetworkServlet-run1564Test: " + e.toString());
		}
		return bReturn;
	} // run1564Test

	private boolean create1564ResultsTable(HttpServletRequest request, HttpServletResponse response) 
	{
		boolean bReturn 					= false;
		String strResults 					= new String();
		String strDeviceId 					= request.getParameter("device_id");
		String strPortId 					= request.getParameter("port_id");
		String strIPAddress 				= new String();
		int nDeviceId 						= 0;
		DeviceTreeTable tempTreeTable 		= new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		Properties snmpProps 				= new Properties();
		String strGetCommunity 				= "public";
		String strSetCommunity 				= "public";

		if (CUtils.checkUseSearchDevice(strDeviceId)) 
		{
			nDeviceId = Integer.parseInt(strDeviceId);

			if (tempTreeTable.getDeviceDNS(nDeviceId)) 
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
				if (tempTreeTable.getCommunityStrings(strIPAddress)) 
				{
					DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
				}

				bReturn = true;
			}
			else 
			{
				strResults = "ERROR";
			}
		}
			else 
		{
			System.out.println("Using SEARCH values");
			if (deviceSearchTable.findDeviceSearchEntry()) 
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				strGetCommunity = deviceSearchTable.getGetCommunity();
				strSetCommunity = deviceSearchTable.getSetCommunity();
				bReturn = true;
			}
		}

		if (bReturn) 
		{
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

			CSNMP snmpManager = new CSNMP(snmpProps, 0);

			if (snmpManager.create1564ResultsTable(strPortId)) 
			{
				strResults = snmpManager.getGetResults();
			}

			snmpManager.destroyContext("NetworkServlet.create1564ResultsTable");
		}

		response.setContentType("text/html");
		try 
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
			catch (Exception e) 
		{
			System.out.println("NetworkServlet-createIFStatsTable: " + e.toString());
		}
		return bReturn;
	} 
}
