package com.fenrivio.iview.network;

import com.fenrivio.iview.database.DBServices;
import com.fenrivio.iview.database.DeviceSearchTable;
import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.database.LIMTable;
import com.fenrivio.iview.database.PSTable;
import com.fenrivio.iview.iconfig.SSHCommandHandler;
import com.fenrivio.iview.snmp.CSNMP;
import com.fenrivio.iview.utils.CUtils;
import java.io.PrintWriter;
import java.util.Properties;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NetworkServlet extends HttpServlet
{
	
private boolean runDBTableCheck(HttpServletRequest request, HttpServletResponse response)
{
	boolean	bReturn = false;
	StringBuffer strResults	= new StringBuffer();

	// create the DBServices object
	DBServices tempDBServices = new DBServices();

	if(tempDBServices.runDBTableCheck())
	{
		strResults.append(tempDBServices.getJSONResultsString());
	}
	else
	{
		strResults.append(tempDBServices.getJSONResultsString());
	}

	response.setContentType("text/html");
	try	
	{
		PrintWriter out = response.getWriter();
		out.println(strResults.toString());
	} catch(Exception e)
	{	System.out.println("NetworkServlet:runDBTableCheck " + e.toString());	} 

	return (bReturn);

}	//	end runDBTableCheck(...)


private boolean getPSInfo(HttpServletRequest request, HttpServletResponse response)
{
	boolean	bReturn = false;
	StringBuffer strResults	= new StringBuffer();

	int		nDeviceId	= Integer.parseInt(request.getParameter("device_id"));

	// create the PSTable object
	PSTable tempPSTable = new PSTable();

	if (tempPSTable != null)
	{
		if(tempPSTable.getPSInfo(nDeviceId))
		{
			strResults.append(tempPSTable.getJSONResultsString());
		}
		else
		{
			strResults.append(tempPSTable.getJSONResultsString());
		}
	}

	response.setContentType("text/html");
	try	
	{
		PrintWriter out = response.getWriter();
		out.println(strResults.toString());
	} catch(Exception e)
	{	System.out.println("NetworkServlet:getPSInfo " + e.toString());	} 

	return (bReturn);
}	//	end getPSInfo(...)


private boolean deletePSInfo(HttpServletRequest request, HttpServletResponse response)
{
	boolean	bReturn = false;
	StringBuffer strResults	= new StringBuffer();

	int		nDeviceId	= Integer.parseInt(request.getParameter("device_id"));
	int		nPSId		= Integer.parseInt(request.getParameter("ps_id"));

	// create the PSTable object
	PSTable tempPSTable = new PSTable();

	if (tempPSTable != null)
	{
		if(tempPSTable.deletePSInfo(nDeviceId, nPSId))
		{
			strResults.append(tempPSTable.getJSONResultsString());
		}
		else
		{
			strResults.append(tempPSTable.getJSONResultsString());
		}
	}

	response.setContentType("text/html");
	try	
	{
		PrintWriter out = response.getWriter();
		out.println(strResults.toString());
	} catch(Exception e)
	{	System.out.println("NetworkServlet:deletePSInfo " + e.toString());	} 

	return (bReturn);
}	//	end deletePSInfo(...)


private boolean deleteAllPSInfo(HttpServletRequest request, HttpServletResponse response)
{
	boolean	bReturn = false;
	StringBuffer strResults	= new StringBuffer();

	int		nDeviceId	= Integer.parseInt(request.getParameter("device_id"));

	// create the PSTable object
	PSTable tempPSTable = new PSTable();

	if (tempPSTable != null)
	{
		if(tempPSTable.deleteAllPSInfo(nDeviceId))
		{
			strResults.append(tempPSTable.getJSONResultsString());
		}
		else
		{
			strResults.append(tempPSTable.getJSONResultsString());
		}
	}

	response.setContentType("text/html");
	try	
	{
		PrintWriter out = response.getWriter();
		out.println(strResults.toString());
	} catch(Exception e)
	{	System.out.println("NetworkServlet:deleteAllPSInfo " + e.toString());	} 

	return (bReturn);
}	//	end deleteAllPSInfo(...)


private boolean getLIMInventoryInfo(HttpServletRequest request, HttpServletResponse response)
{
	boolean		bReturn = false;
	StringBuffer strResults	= new StringBuffer();

	// create the LIMTable object
	LIMTable tempLIMTable = new LIMTable();

	// Grab the data passed from the client
	String strSearchTerm = request.getParameter("query");
	String strSearchCol  = request.getParameter("qtype");
	String	strSortCol		= request.getParameter("sortname");
	String strSortOrder = request.getParameter("sortorder");
	int		nDevicesPerPage	= Integer.parseInt(request.getParameter("rp"));
	int		nPageToGet		= Integer.parseInt(request.getParameter("page"));

	if (tempLIMTable != null)
	{
		// detect sql injection
		boolean hasInjection = false; 
		boolean hasInjection1 = false;
		boolean hasInjection2 = false;
		boolean hasInjection3 = false;
		CUtils cutil = new CUtils();
		if(strSearchCol != null && !strSearchCol.equals("")){
			hasInjection = cutil.checkSQLInjection(strSearchCol);
		}
		if(strSearchTerm != null && !strSearchTerm.equals("")){
			hasInjection1 = cutil.checkSQLInjection(strSearchTerm);
		}
		if(strSortCol != null && !strSortCol.equals("")){
			hasInjection2 = cutil.checkSQLInjection(strSortCol);
		}
		if(strSortOrder != null && !strSortOrder.equals("")){
			hasInjection3 = cutil.checkSQLInjection(strSortOrder);
		}
		
		if(!hasInjection  && !hasInjection1 && !hasInjection2 && !hasInjection3){
			if(tempLIMTable.getLIMInventoryInfo(strSearchTerm, strSearchCol, strSortCol, strSortOrder, nDevicesPerPage, nPageToGet))
			{
				strResults.append(tempLIMTable.getJSONResultsString());
			}
			else
			{
				strResults.append(tempLIMTable.getJSONResultsString());
			}
		}else{
			//got sql injection
			StringBuffer strJSONResults	= new StringBuffer();	
			strJSONResults.append("{\"total\" : \"" + Integer.toString(0) + "\",\"page\":\"" + Integer.toString(1) + "\",");
			strJSONResults.append("\"rows\":[ ]}");			
			strResults.append(strJSONResults.toString());
		}
	}

	response.setContentType("text/html");
	try	
	{
		PrintWriter out = response.getWriter();
		out.println(strResults.toString());
	} catch(Exception e)
	{	System.out.println("NetworkServlet:getLIMInventoryData " + e.toString());	} 

	return (bReturn);
}	//	end getLIMInventoryInfo(...)


private boolean getPSInventoryInfo(HttpServletRequest request, HttpServletResponse response)
{
	boolean	bReturn = false;
	StringBuffer strResults	= new StringBuffer();

	// create the PSTable object
	PSTable tempPSTable = new PSTable();

	// Grab the data passed from the client
	String strSearchTerm = request.getParameter("query");
	String strSearchCol  = request.getParameter("qtype");
	String	strSortCol		= request.getParameter("sortname");
	String strSortOrder = request.getParameter("sortorder");
	int		nDevicesPerPage	= Integer.parseInt(request.getParameter("rp"));
	int		nPageToGet		= Integer.parseInt(request.getParameter("page"));

	if (tempPSTable != null)
	{
		// detect sql injection
		boolean hasInjection = false; 
		boolean hasInjection1 = false;
		boolean hasInjection2 = false;
		boolean hasInjection3 = false;
		CUtils cutil = new CUtils();
		if(strSearchCol != null && !strSearchCol.equals("")){
			hasInjection = cutil.checkSQLInjection(strSearchCol);
		}
		if(strSearchTerm != null && !strSearchTerm.equals("")){
			hasInjection1 = cutil.checkSQLInjection(strSearchTerm);
		}
		if(strSortCol != null && !strSortCol.equals("")){
			hasInjection2 = cutil.checkSQLInjection(strSortCol);
		}
		if(strSortOrder != null && !strSortOrder.equals("")){
			hasInjection3 = cutil.checkSQLInjection(strSortOrder);
		}
		
		if(!hasInjection  && !hasInjection1 && !hasInjection2 && !hasInjection3){
			if(tempPSTable.getPSInventoryInfo(strSearchTerm, strSearchCol, strSortCol, strSortOrder, nDevicesPerPage, nPageToGet))
			{
				strResults.append(tempPSTable.getJSONResultsString());
			}
			else
			{
				strResults.append(tempPSTable.getJSONResultsString());
			}
		}else{
			//got sql injection
			StringBuffer strJSONResults	= new StringBuffer();	
			strJSONResults.append("{\"total\" : \"" + Integer.toString(0) + "\",\"page\":\"" + Integer.toString(1) + "\",");
			strJSONResults.append("\"rows\":[ ]}");			
			strResults.append(strJSONResults.toString());
		}

	}

	response.setContentType("text/html");
	try	
	{
		PrintWriter out = response.getWriter();
		out.println(strResults.toString());
	} catch(Exception e)
	{	System.out.println("NetworkServlet:getPSInventoryData " + e.toString());	} 

	return (bReturn);
}	//	end getPSInventoryInfo(...)


private boolean savePSInfo(HttpServletRequest request, HttpServletResponse response)
{
	boolean	bReturn = false;
	StringBuffer strResults	= new StringBuffer();

	String	strJSONObj	= request.getParameter("json_obj");

	// create the PSTable object
	PSTable tempPSTable = new PSTable();

	// check for SQL injection
	boolean hasInjection = false;
	CUtils cutil = new CUtils();
	if(strJSONObj != null && !strJSONObj.equals("")){
		hasInjection = cutil.checkSQLInjection(strJSONObj);
	}
	
	if(!hasInjection && tempPSTable != null)
	{
		if(tempPSTable.savePSInfo(strJSONObj))
		{
			strResults.append(tempPSTable.getJSONResultsString());
		}
		else
		{
			strResults.append(tempPSTable.getJSONResultsString());
		}
	}

	response.setContentType("text/html");
	try	
	{
		PrintWriter out = response.getWriter();
		out.println(strResults.toString());
	} catch(Exception e)
	{	System.out.println("NetworkServlet:savePSInfo " + e.toString());	}

	return (bReturn);
}	//	end savePSInfo(...)


private boolean performSabreCe304SshTest(HttpServletRequest request, HttpServletResponse response)
{
	boolean bReturn = false;
	StringBuffer strResults = new StringBuffer();

	// the device id is parsed but not used; the test target is fixed
	Integer.parseInt(request.getParameter("device_id"));

	// Try to SSH into the Sabre CE304 using fixed credentials and address
	SSHCommandHandler tempSSHCommanHandler = new SSHCommandHandler(22, "admin", "admin", "172.24.50.100");
	if(tempSSHCommanHandler != null)
	{
		if(tempSSHCommanHandler.checkForSSHAccess())
		{
			strResults.append("SUCCESS");
		}
		else
		{
			strResults.append("FAILURE");
		}
	}

	System.out.println("**************************************");
	System.out.println(strResults.toString());
	System.out.println("**************************************");

	response.setContentType("text/html");
	try	
	{
		PrintWriter out = response.getWriter();
		out.println(strResults.toString());
	} catch(Exception e)
	{	System.out.println("NetworkServlet:performSabreCe304SshTest " + e.toString());	} 

	return (bReturn);
}	//	end performSabreCe304SshTest(...)


private boolean openLocalConfig(HttpServletRequest request, HttpServletResponse response)
{
	boolean bReturn = false;
	String strResults = new String();

	int nDeviceId = Integer.parseInt(request.getParameter("device_id"));
	DeviceTreeTable tempDeviceTreeTable = new DeviceTreeTable();
	
	if(tempDeviceTreeTable != null)
	{
		if(tempDeviceTreeTable.findDevice(nDeviceId))
		{
			DeviceTreeItem tempDeviceTreeItem = tempDeviceTreeTable.getDeviceTreeItem();
			strResults = tempDeviceTreeItem.getIPAddress();

		}
	}

	response.setContentType("text/html");
	try	
	{
		PrintWriter out = response.getWriter();
		out.println(strResults);
	} catch(Exception e)
	{
		System.out.println("NetworkServlet:openLocalConfig " + e.toString());
	}

	return (bReturn);
}	//	end openLocalConfig(...)


private boolean openPortConfig(HttpServletRequest request, HttpServletResponse response)
{
	boolean	bReturn = false;
	String strResults = new String();

	String strDeviceId = request.getParameter("device_id");
	String strIPAddress = new String();
	int nDeviceId = 0;
	int nSwitchType = Integer.parseInt(request.getParameter("switch_type"));
	DeviceTreeTable	tempTreeTable = new DeviceTreeTable();
	DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
	Properties snmpProps = new Properties();

	String	strGetCommunity = "public";
	String	strSetCommunity = "public";

	// Check if user is using the Search Device or not
	if(CUtils.checkUseSearchDevice(strDeviceId))
	{
		// Not using search device
		nDeviceId = Integer.parseInt(strDeviceId);
		if(tempTreeTable.getDeviceDNS(nDeviceId))
		{
			strIPAddress = tempTreeTable.getTreeItemIPAddress();
			if(tempTreeTable.getCommunityStrings(strIPAddress))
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
		if(deviceSearchTable.findDeviceSearchEntry())
		{
			strIPAddress = deviceSearchTable.getIPAddress();
			strGetCommunity = deviceSearchTable.getGetCommunity();
			strSetCommunity = deviceSearchTable.getSetCommunity();
			bReturn = true;
		}
	}

	if(bReturn)
	{
		// Set the SNMP properties
		snmpProps.setProperty("snmpIp", strIPAddress);
		snmpProps.setProperty("snmpPort", "161");
		snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
		snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
		snmpProps.setProperty("snmpTransport", "UDP");
		snmpProps.setProperty("snmpUser", "");
		snmpProps.setProperty("snmpAuthProto","");
		snmpProps.setProperty("snmpAuthPassword","");
		snmpProps.setProperty("snmpPrivProto", "");
		snmpProps.setProperty("snmpPrivPassword", "");
		snmpProps.setProperty("snmpVersion","2");  
		snmpProps.setProperty("snmpDeviceTypeId",strDeviceId);

		// Try to get the open port configuration data
		CSNMP snmpManager = new CSNMP(snmpProps,0);
		if(snmpManager.openPortConfig(nSwitchType))
		{
			strResults = snmpManager.getGetResults();
		}
		snmpManager.destroyContext("NetworkServlet.openPortConfig ");
	}

	response.setContentType("text/html");
	try	
	{
		PrintWriter out = response.getWriter();
		out.println(strResults);
	} catch(Exception e)
	{
		System.out.println("NetworkServlet-openPortConfig : " + e.toString());	
	} 
	return (bReturn);
	
}	//	end openPortConfig(...)


private boolean openUnitConfig(HttpServletRequest request, HttpServletResponse response)
{
	boolean	bReturn 	= false;
	String strResults	= new String();

	String strDeviceId = request.getParameter("device_id");
	String strIPAddress = new String();
	int nDeviceId = 0;
	int	nSwitchType = Integer.parseInt(request.getParameter("switch_type"));
	DeviceTreeTable	tempTreeTable = new DeviceTreeTable();
	DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
	Properties snmpProps = new Properties();

	String	strGetCommunity = "public";
	String	strSetCommunity = "public";

	// Check if user is using the Search Device or not
	if(CUtils.checkUseSearchDevice(strDeviceId))
	{
		// Not using search device
		nDeviceId = Integer.parseInt(strDeviceId);
		if(tempTreeTable.getDeviceDNS(nDeviceId))
		{
			strIPAddress = tempTreeTable.getTreeItemIPAddress();
			if(tempTreeTable.getCommunityStrings(strIPAddress))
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
		if(deviceSearchTable.findDeviceSearchEntry())
		{
			strIPAddress = deviceSearchTable.getIPAddress();
			strGetCommunity = deviceSearchTable.getGetCommunity();
			strSetCommunity = deviceSearchTable.getSetCommunity();
			bReturn = true;
		}
	}

	if(bReturn)
	{
		// Set the SNMP properties
		snmpProps.setProperty("snmpIp", strIPAddress);
		snmpProps.setProperty("snmpPort", "161");
		snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
		snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
		snmpProps.setProperty("snmpTransport", "UDP");
		snmpProps.setProperty("snmpUser", "");
		snmpProps.setProperty("snmpAuthProto","");
		snmpProps.setProperty("snmpAuthPassword","");
		snmpProps.setProperty("snmpPrivProto", "");
		snmpProps.setProperty("snmpPrivPassword", "");
		snmpProps.setProperty("snmpVersion","2");      
		snmpProps.setProperty("snmpDeviceTypeId",strDeviceId);

		// Try to get the open unit configuration data
		CSNMP snmpManager = new CSNMP(snmpProps,0);
		if(snmpManager.openUnitConfig(nSwitchType))
		{
			strResults = snmpManager.getGetResults();
		}
		snmpManager.destroyContext("NetworkServlet.openUnitConfig ");
	}

	response.setContentType("text/html");
	try	
	{
		PrintWriter out = response.getWriter();
		out.println(strResults);
	} catch(Exception e)
	{
		System.out.println("NetworkServlet-openUnitConfig : " + e.toString());	
	} 

	return (bReturn);

}	//	end openUnitConfig(...)


private boolean runInjProViewReset(HttpServletRequest request, HttpServletResponse response)
{
	boolean	bReturn	= false;
	StringBuffer strResults = new StringBuffer();

	int nDeviceId = Integer.parseInt(request.getParameter("device_id"));
	Network tempNetwork = new Network();
	DeviceTreeTable tempDeviceTreeTable = new DeviceTreeTable();

	DeviceTreeItem tempDeviceTreeItem = null;
	if(tempDeviceTreeTable.findDevice(nDeviceId))
	{
		tempDeviceTreeItem = tempDeviceTreeTable.getDeviceTreeItem();
	}
	
	if(tempNetwork.runInjProViewReset(nDeviceId))
	{
		tempDeviceTreeTable.removeParentDevices(nDeviceId);
		strResults.append("<span class=\"good\"> COMPLETE: Device has been reset to factory default settings.<br>");	
		if(tempDeviceTreeItem != null)
		{
			strResults.append("\"" + tempDeviceTreeItem.getIPAddress() + "\" has been removed from iView.</span>");
		}
	}
	else
	{
		strResults.append("<span class=\"bad\"> ERROR: Device has not been reset to factory default settings.");
		if(tempDeviceTreeItem != null)
		{
			strResults.append("\"" + tempDeviceTreeItem.getIPAddress() + "\" has not been removed from iView.</span>");
		}
	}

	response.setContentType("text/html");
	try	
	{
		PrintWriter out = response.getWriter();
		out.println(strResults.toString());
	} catch(Exception e)
	{	System.out.println("NetworkServlet:runInjProViewReset " + e.toString());	} 

	return (bReturn);
	
}	//	end runInjProViewReset(...)


private boolean runInjProViewReboot(HttpServletRequest request, HttpServletResponse response)
{
	boolean	bReturn	= false;
	StringBuffer strResults = new StringBuffer();

	int nDeviceId = Integer.parseInt(request.getParameter("device_id"));
	Network tempNetwork = new Network();

	if(tempNetwork.runInjProViewReboot(nDeviceId))
	{
		strResults.append("<span class=\"good\"> SUCCESS - Device Reboot complete.</span>");
	}
	else
	{
		strResults.append("<span class=\"bad\"> ERROR: Device Reboot failed.</span>");
	}

	response.setContentType("text/html");
	try	
	{
		PrintWriter out = response.getWriter();
		out.println(strResults.toString());
	} catch(Exception e)
	{	System.out.println("NetworkServlet:runInjProViewReboot " + e.toString());	} 

	return (bReturn);
}	//	end runInjProViewReboot(...)


private boolean runInjPoEPortReset(HttpServletRequest request, HttpServletResponse response)
{
	boolean	bReturn	= false;
	StringBuffer strResults = new StringBuffer();

	int nDeviceId = Integer.parseInt(request.getParameter("device_id"));
	int nPortId = Integer.parseInt(request.getParameter("portId"));
	Network tempNetwork = new Network();

	if(tempNetwork.runInjPoEPortReset(nDeviceId, nPortId))
	{
		strResults.append("<span class=\"good\"> SUCCESS - Device PoE Port " + nPortId + " Reset complete.</span>");
	}
	else
	{
		strResults.append("<span class=\"bad\"> ERROR: Device PoE Port " + nPortId + " Reset failed.</span>");
	}

	response.setContentType("text/html");
	try	
	{
		PrintWriter out = response.getWriter();
		out.println(strResults.toString());
	} catch(Exception e)
	{	System.out.println("NetworkServlet:runInjPoEPortReset " + e.toString());	} 

	return (bReturn);
	
}	//	end runInjPoEPortReset(...)


private boolean runProViewReset(HttpServletRequest request, HttpServletResponse response)
{
	boolean	bReturn	= false;
	StringBuffer strResults = new StringBuffer();

	int nDeviceId = Integer.parseInt(request.getParameter("device_id"));
	Network tempNetwork = new Network();
	DeviceTreeTable tempDeviceTreeTable = new DeviceTreeTable();
	
	DeviceTreeItem tempDeviceTreeItem = null;
	if(tempDeviceTreeTable.findDevice(nDeviceId))
	{
		tempDeviceTreeItem = tempDeviceTreeTable.getDeviceTreeItem();
	}
	
	if(tempNetwork.runProViewReset(nDeviceId))
	{
		tempDeviceTreeTable.removeParentDevices(nDeviceId);
		strResults.append("<span class=\"good\"> COMPLETE: Device Management Control has been reset.<br>");	
		if(tempDeviceTreeItem != null)
		{
			strResults.append("\"" + tempDeviceTreeItem.getMACAddress() + "\" has been removed from iView.</span>");
		}
	}
	else
	{
		strResults.append("<span class=\"bad\"> ERROR: Device Management Control has not been reset.");
		if(tempDeviceTreeItem != null)
		{
			strResults.append("\"" + tempDeviceTreeItem.getMACAddress() + "\" has not been removed from iView.</span>");
		}
	}

	response.setContentType("text/html");
	try	
	{
		PrintWriter out = response.getWriter();
		out.println(strResults.toString());
	} catch(Exception e)
	{	System.out.println("NetworkServlet:runProViewReset " + e.toString());	} 

	return (bReturn);
}	//	end runProViewReset(...)

}	//	end class NetworkServlet
