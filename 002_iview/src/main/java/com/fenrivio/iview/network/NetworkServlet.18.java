package com.fenrivio.iview.network;

import com.fenrivio.iview.database.DeviceSearchTable;
import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.snmp.CSNMP;
import com.fenrivio.iview.utils.CUtils;
import java.io.PrintWriter;
import java.util.Properties;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet whose handlers each look up a device's address and community strings, then ask CSNMP to
 * build one settings table and write the result text as text/html.
 */
public class NetworkServlet extends HttpServlet
{

	/**
	 * Builds the ingress bandwidth table for num_ports ports. Returns true as soon as a device
	 * address was found, even if the SNMP call then fails, in which case the response body is
	 * empty.
	 */
	private boolean createEWorxIngressBWSettingsTable ( HttpServletRequest request, HttpServletResponse response ) 
	{
		boolean bReturn = false;
		String strResults = new String();
		String strDeviceId = request.getParameter("device_id");
		String strIPAddress = new String();
		int nDeviceId = 0;
		// Parsed before any lookup, so a missing or non-numeric num_ports throws
		// NumberFormatException before anything is written to the response.
		int nNumPorts = Integer.parseInt(request.getParameter("num_ports"));
		
		// Instantiate Tables
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
	
		// Instantiate SNMP properties
		Properties snmpProps = new Properties();
		// Fallbacks used only when the tree item has no stored community strings; the search path
		// always overwrites both.
		String strGetCommunity = "public";
		String strSetCommunity = "public";

		// Get properties from DB
		if ( CUtils.checkUseSearchDevice(strDeviceId) )
		{
			// nDeviceId stays 0 on the search path and is only used for this lookup.
			nDeviceId = Integer.parseInt(strDeviceId);
			if ( tempTreeTable.getDeviceDNS(nDeviceId))
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();

				// A failed community lookup does not stop the request: the device is still queried
				// with the "public" defaults above.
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
				// Only the tree path writes an error text. A missing search entry leaves the body
				// empty. In both cases no SNMP request is sent and the method returns false.
				strResults = "ERROR";
			}
		}
		else
		{
			System.out.println("Using SEARCH values");
			if ( deviceSearchTable.findDeviceSearchEntry() )
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				strGetCommunity = deviceSearchTable.getGetCommunity();
				strSetCommunity = deviceSearchTable.getSetCommunity();
				bReturn = true;
			}
		} 

		if ( bReturn )
		{
			// Set properties
			snmpProps.setProperty("snmpIp", strIPAddress);
			// 161 is the standard SNMP agent port.
			snmpProps.setProperty("snmpPort", "161");
			snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
			snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
			snmpProps.setProperty("snmpTransport","UDP");
			// User, auth and privacy fields belong to SNMPv3 and stay empty, because version 2
			// authenticates with the community strings alone.
			snmpProps.setProperty("snmpUser","");
			snmpProps.setProperty("snmpAuthProto", "");
			snmpProps.setProperty("snmpAuthPassword", "");
			snmpProps.setProperty("snmpPrivProto", "");
			snmpProps.setProperty("snmpPrivPassword", "");
			snmpProps.setProperty("snmpVersion", "2");
			// The raw device_id parameter is passed on as the device type id, on both lookup
			// paths.
			snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);

			// Send SNMP request
			CSNMP snmpManager = new CSNMP( snmpProps, 0);
			if ( snmpManager.createEWorxIngressBWSettingsTable(nNumPorts))
			{
				// Read only when the table was built; otherwise strResults stays empty.
				strResults = snmpManager.getGetResults();				
			}
			// Runs whether or not the table was built, so every CSNMP created here is released
			// before the response is written.
			snmpManager.destroyContext("NetworkServlet.createEWorxIngressBWSettingsTable");
		}
		// Set before getWriter, since the servlet API applies the content type's charset only to
		// writers obtained afterwards.
		response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            // Print out the values
            out.println(strResults);
        }
        catch (Exception e)
        {
            // A failure to write is only logged; the return value still reflects the lookup.
            System.out.println("NetworkServlet-createEWorxIngressBWSettingsTable: " + e.toString());
        }
		return bReturn;	
		
	} // end of method createEWorxIngressBWSettingsTable();	

	/**
	 * Same flow as createEWorxIngressBWSettingsTable, for the egress bandwidth table. The return
	 * value again means only that a device address was found.
	 */
	private boolean createEWorxEgressBWSettingsTable ( HttpServletRequest request, HttpServletResponse response ) 
	{
		boolean bReturn = false;
		String strResults = new String();
		String strDeviceId = request.getParameter("device_id");
		String strIPAddress = new String();
		int nDeviceId = 0;
		// A missing or non-numeric num_ports throws before any lookup.
		int nNumPorts = Integer.parseInt(request.getParameter("num_ports"));
		
		// Instantiate Tables
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
	
		// Instantiate SNMP properties
		Properties snmpProps = new Properties();
		String strGetCommunity = "public";
		String strSetCommunity = "public";

		// Get properties from DB
		if ( CUtils.checkUseSearchDevice(strDeviceId) )
		{
			nDeviceId = Integer.parseInt(strDeviceId);
			if ( tempTreeTable.getDeviceDNS(nDeviceId))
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
			if ( deviceSearchTable.findDeviceSearchEntry() )
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				strGetCommunity = deviceSearchTable.getGetCommunity();
				strSetCommunity = deviceSearchTable.getSetCommunity();
				bReturn = true;
			}
		} 

		if ( bReturn )
		{
			// Set properties
			snmpProps.setProperty("snmpIp", strIPAddress);
			snmpProps.setProperty("snmpPort", "161");
			snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
			snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
			snmpProps.setProperty("snmpTransport","UDP");
			snmpProps.setProperty("snmpUser","");
			snmpProps.setProperty("snmpAuthProto", "");
			snmpProps.setProperty("snmpAuthPassword", "");
			snmpProps.setProperty("snmpPrivProto", "");
			snmpProps.setProperty("snmpPrivPassword", "");
			snmpProps.setProperty("snmpVersion", "2");
			snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);

			// Send SNMP request
			CSNMP snmpManager = new CSNMP( snmpProps, 0);
			if ( snmpManager.createEWorxEgressBWSettingsTable(nNumPorts))
			{
				strResults = snmpManager.getGetResults();				
			}
			snmpManager.destroyContext("NetworkServlet.createEWorxEgressBWSettingsTable");
		}
		response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            // Print out the values
            out.println(strResults);
        }
        catch (Exception e)
        {
            System.out.println("NetworkServlet-createEWorxEgressBWSettingsTable: " + e.toString());
        }
		return bReturn;	
		
	} // end of method createEWorxEgressBWSettingsTable();		

	/**
	 * Same flow as createEWorxIngressBWSettingsTable, for the egress queue table. It also needs
	 * port_index, which is passed to CSNMP together with num_ports.
	 */
	private boolean createEWorxEgressQueueSettingsTable ( HttpServletRequest request, HttpServletResponse response ) 
	{
		boolean bReturn = false;
		String strResults = new String();
		String strDeviceId = request.getParameter("device_id");
		String strIPAddress = new String();
		int nDeviceId = 0;
		int nNumPorts = Integer.parseInt(request.getParameter("num_ports"));
		// port_index is also required. A missing or non-numeric value throws before any lookup or
		// output.
		int nPortIndex = Integer.parseInt(request.getParameter("port_index"));
		
		// Instantiate Tables
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
	
		// Instantiate SNMP properties
		Properties snmpProps = new Properties();
		String strGetCommunity = "public";
		String strSetCommunity = "public";

		// Get properties from DB
		if ( CUtils.checkUseSearchDevice(strDeviceId) )
		{
			nDeviceId = Integer.parseInt(strDeviceId);
			if ( tempTreeTable.getDeviceDNS(nDeviceId))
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
			if ( deviceSearchTable.findDeviceSearchEntry() )
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				strGetCommunity = deviceSearchTable.getGetCommunity();
				strSetCommunity = deviceSearchTable.getSetCommunity();
				bReturn = true;
			}
		} 

		if ( bReturn )
		{
			// Set properties
			snmpProps.setProperty("snmpIp", strIPAddress);
			snmpProps.setProperty("snmpPort", "161");
			snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
			snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
			snmpProps.setProperty("snmpTransport","UDP");
			snmpProps.setProperty("snmpUser","");
			snmpProps.setProperty("snmpAuthProto", "");
			snmpProps.setProperty("snmpAuthPassword", "");
			snmpProps.setProperty("snmpPrivProto", "");
			snmpProps.setProperty("snmpPrivPassword", "");
			snmpProps.setProperty("snmpVersion", "2");
			snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);

			// Send SNMP request
			CSNMP snmpManager = new CSNMP( snmpProps, 0);
			if ( snmpManager.createEWorxEgressQueueSettingsTable(nNumPorts, nPortIndex))
			{
				strResults = snmpManager.getGetResults();				
			}
			snmpManager.destroyContext("NetworkServlet.createEWorxEgressQueueSettingsTable");
		}
		response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            // Print out the values
            out.println(strResults);
        }
        catch (Exception e)
        {
            System.out.println("NetworkServlet-createEWorxEgressQueueSettingsTable: " + e.toString());
        }
		return bReturn;	
		
	} // end of method createEWorxEgressQueueSettingsTable();		

	/**
	 * Same flow as createEWorxIngressBWSettingsTable, for the port mirror table.
	 */
	private boolean createEWorxPortMirrorSettingsTable ( HttpServletRequest request, HttpServletResponse response ) 
	{
		boolean bReturn = false;
		String strResults = new String();
		String strDeviceId = request.getParameter("device_id");
		String strIPAddress = new String();
		int nDeviceId = 0;
		int nNumPorts = Integer.parseInt(request.getParameter("num_ports"));
		
		// Instantiate Tables
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
	
		// Instantiate SNMP properties
		Properties snmpProps = new Properties();
		String strGetCommunity = "public";
		String strSetCommunity = "public";

		// Get properties from DB
		if ( CUtils.checkUseSearchDevice(strDeviceId) )
		{
			nDeviceId = Integer.parseInt(strDeviceId);
			if ( tempTreeTable.getDeviceDNS(nDeviceId))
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
			if ( deviceSearchTable.findDeviceSearchEntry() )
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				strGetCommunity = deviceSearchTable.getGetCommunity();
				strSetCommunity = deviceSearchTable.getSetCommunity();
				bReturn = true;
			}
		} 

		if ( bReturn )
		{
			// Set properties
			snmpProps.setProperty("snmpIp", strIPAddress);
			snmpProps.setProperty("snmpPort", "161");
			snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
			snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
			snmpProps.setProperty("snmpTransport","UDP");
			snmpProps.setProperty("snmpUser","");
			snmpProps.setProperty("snmpAuthProto", "");
			snmpProps.setProperty("snmpAuthPassword", "");
			snmpProps.setProperty("snmpPrivProto", "");
			snmpProps.setProperty("snmpPrivPassword", "");
			snmpProps.setProperty("snmpVersion", "2");
			snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);

			// Send SNMP request
			CSNMP snmpManager = new CSNMP( snmpProps, 0);
			if ( snmpManager.createEWorxPortMirrorSettingsTable(nNumPorts))
			{
				strResults = snmpManager.getGetResults();				
			}
			snmpManager.destroyContext("NetworkServlet.createEWorxPortMirrorSettingsTable");
		}
		response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            // Print out the values
            out.println(strResults);
        }
        catch (Exception e)
        {
            System.out.println("NetworkServlet-createEWorxPortMirrorSettingsTable: " + e.toString());
        }
		return bReturn;	
		
	} // end of method createEWorxPortMirrorSettingsTable();	

	/**
	 * Same flow as createEWorxIngressBWSettingsTable, for the EEE settings table.
	 */
	private boolean createEWorxEEESettingsTable ( HttpServletRequest request, HttpServletResponse response ) 
	{
		boolean bReturn = false;
		String strResults = new String();
		String strDeviceId = request.getParameter("device_id");
		String strIPAddress = new String();
		int nDeviceId = 0;
		int nNumPorts = Integer.parseInt(request.getParameter("num_ports"));
		
		// Instantiate Tables
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
	
		// Instantiate SNMP properties
		Properties snmpProps = new Properties();
		String strGetCommunity = "public";
		String strSetCommunity = "public";

		// Get properties from DB
		if ( CUtils.checkUseSearchDevice(strDeviceId) )
		{
			nDeviceId = Integer.parseInt(strDeviceId);
			if ( tempTreeTable.getDeviceDNS(nDeviceId))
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
			if ( deviceSearchTable.findDeviceSearchEntry() )
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				strGetCommunity = deviceSearchTable.getGetCommunity();
				strSetCommunity = deviceSearchTable.getSetCommunity();
				bReturn = true;
			}
		} 

		if ( bReturn )
		{
			// Set properties
			snmpProps.setProperty("snmpIp", strIPAddress);
			snmpProps.setProperty("snmpPort", "161");
			snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
			snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
			snmpProps.setProperty("snmpTransport","UDP");
			snmpProps.setProperty("snmpUser","");
			snmpProps.setProperty("snmpAuthProto", "");
			snmpProps.setProperty("snmpAuthPassword", "");
			snmpProps.setProperty("snmpPrivProto", "");
			snmpProps.setProperty("snmpPrivPassword", "");
			snmpProps.setProperty("snmpVersion", "2");
			snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);

			// Send SNMP request
			CSNMP snmpManager = new CSNMP( snmpProps, 0);
			if ( snmpManager.createEWorxEEESettingsTable(nNumPorts))
			{
				strResults = snmpManager.getGetResults();				
			}
			snmpManager.destroyContext("NetworkServlet.createEWorxEEESettingsTable");
		}
		response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            // Print out the values
            out.println(strResults);
        }
        catch (Exception e)
        {
            System.out.println("NetworkServlet-createEWorxEEESettingsTable: " + e.toString());
        }
		return bReturn;	
		
	} // end of method createEWorxEEESettingsTable();	

	/**
	 * Same flow as createEWorxIngressBWSettingsTable, for the network port table. Its tree-lookup
	 * error text and search log line differ from the other handlers.
	 */
	private boolean createEWorxNetworkPortSettingsTable ( HttpServletRequest request, HttpServletResponse response ) 
	{
		boolean bReturn = false;
		String strResults = new String();
		String strDeviceId = request.getParameter("device_id");
		String strIPAddress = new String();
		int nDeviceId = 0;
		int nNumPorts = Integer.parseInt(request.getParameter("num_ports"));
		
		// Instantiate Tables
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
	
		// Instantiate SNMP properties
		Properties snmpProps = new Properties();
		String strGetCommunity = "public";
		String strSetCommunity = "public";

		// Get properties from DB
		if ( CUtils.checkUseSearchDevice(strDeviceId) )
		{
			nDeviceId = Integer.parseInt(strDeviceId);
			if ( tempTreeTable.getDeviceDNS(nDeviceId))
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
				// Clients that match on the body must accept this longer text as well as the plain
				// "ERROR" the other handlers write.
				strResults = "ERROR: Processing Device DNS";
			}
		}
		else
		{
			System.out.println("Using SEARCH values for createEWorxNetworkPortSettingsTable");
			if ( deviceSearchTable.findDeviceSearchEntry() )
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				strGetCommunity = deviceSearchTable.getGetCommunity();
				strSetCommunity = deviceSearchTable.getSetCommunity();
				bReturn = true;
			}
		} 

		if ( bReturn )
		{
			// Set properties
			snmpProps.setProperty("snmpIp", strIPAddress);
			snmpProps.setProperty("snmpPort", "161");
			snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
			snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
			snmpProps.setProperty("snmpTransport","UDP");
			snmpProps.setProperty("snmpUser","");
			snmpProps.setProperty("snmpAuthProto", "");
			snmpProps.setProperty("snmpAuthPassword", "");
			snmpProps.setProperty("snmpPrivProto", "");
			snmpProps.setProperty("snmpPrivPassword", "");
			snmpProps.setProperty("snmpVersion", "2");
			snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);

			// Send SNMP request
			CSNMP snmpManager = new CSNMP( snmpProps, 0);
			if ( snmpManager.createEWorxNetworkPortSettingsTable(nNumPorts))
			{
				strResults = snmpManager.getGetResults();				
			}
			snmpManager.destroyContext("NetworkServlet.createEWorxNetworkPortSettingsTable");
		}
		response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            // Print out the values
            out.println(strResults);
        }
        catch (Exception e)
        {
            System.out.println("NetworkServlet-createEWorxNetworkPortSettingsTable: " + e.toString());
        }
		return bReturn;	
		
	} // end of method createEWorxNetworkPortSettingsTable();	

	/**
	 * Same flow as createEWorxIngressBWSettingsTable, for the unit configuration table. num_ports
	 * is required here too and is passed straight to CSNMP.
	 */
	private boolean createEWorxUnitCfgSettingsTable ( HttpServletRequest request, HttpServletResponse response ) 
	{
		boolean bReturn = false;
		String strResults = new String();
		String strDeviceId = request.getParameter("device_id");
		String strIPAddress = new String();
		int nDeviceId = 0;
		int nNumPorts = Integer.parseInt(request.getParameter("num_ports"));
		
		// Instantiate Tables
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
	
		// Instantiate SNMP properties
		Properties snmpProps = new Properties();
		String strGetCommunity = "public";
		String strSetCommunity = "public";

		// Get properties from DB
		if ( CUtils.checkUseSearchDevice(strDeviceId) )
		{
			nDeviceId = Integer.parseInt(strDeviceId);
			if ( tempTreeTable.getDeviceDNS(nDeviceId))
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
			if ( deviceSearchTable.findDeviceSearchEntry() )
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				strGetCommunity = deviceSearchTable.getGetCommunity();
				strSetCommunity = deviceSearchTable.getSetCommunity();
				bReturn = true;
			}
		}  

		if ( bReturn )
		{
			// Set properties
			snmpProps.setProperty("snmpIp", strIPAddress);
			snmpProps.setProperty("snmpPort", "161");
			snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
			snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
			snmpProps.setProperty("snmpTransport","UDP");
			snmpProps.setProperty("snmpUser","");
			snmpProps.setProperty("snmpAuthProto", "");
			snmpProps.setProperty("snmpAuthPassword", "");
			snmpProps.setProperty("snmpPrivProto", "");
			snmpProps.setProperty("snmpPrivPassword", "");
			snmpProps.setProperty("snmpVersion", "2");
			snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);

			// Send SNMP request
			CSNMP snmpManager = new CSNMP( snmpProps, 0);
			if ( snmpManager.createEWorxUnitCfgSettingsTable(nNumPorts))
			{
				strResults = snmpManager.getGetResults();				
			}
			snmpManager.destroyContext("NetworkServlet.createEWorxUnitCfgSettingsTable");
		}
		response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            // Print out the values
            out.println(strResults);
        }
        catch (Exception e)
        {
            System.out.println("NetworkServlet-createEWorxUnitCfgSettingsTable: " + e.toString());
        }
		return bReturn;	
		
	} // end of method createEWorxUnitCfgSettingsTable();	

} // End of Class
