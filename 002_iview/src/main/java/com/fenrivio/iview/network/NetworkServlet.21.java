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
 * Servlet whose private methods each look up a device, query it over SNMP v2 and write the
 * resulting table, or error text, to the response as HTML.
 */
public class NetworkServlet extends HttpServlet
{


	//	#####################################################################//
	//						Private Functions								//
	//	#####################################################################//

	/**  
	* This method creates a Sabre If MIB Statistics Table
	* and writes the results to the response
	* @param request, response
	* @return true if the device was found
	*/	

	private boolean createSabreIfMibStatisticsTable(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		String strResults = new String();
		
		DeviceTreeItem tempTreeItem;
		
		String strDeviceId = request.getParameter("device_id");
		String strIPAddress = new String();
		String strGetCommunity;
		String strSetCommunity;
		int nDeviceId = 0;

		
		
		// A missing or non-numeric num_ports or switch_type throws NumberFormatException here,
		// before the device lookup, so no response body is written.
		int nNumPorts = Integer.parseInt( request.getParameter("num_ports") );
		int nSwitchType = Integer.parseInt( request.getParameter("switch_type") );
		
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		
		Properties snmpProps = new Properties();
		// Both communities default to "public". They are kept when the device tree holds the
		// device but has no community entry for its address.
		snmpProps.setProperty("snmpGetCommunity","public");
		snmpProps.setProperty("snmpSetCommunity","public");
		
		// When this check passes, the device is read from the device tree by its numeric id.
		// Otherwise the stored search entry is used and device_id is never parsed.
		if(CUtils.checkUseSearchDevice(strDeviceId))
		{
			//	look up the device in the DeviceTree
			nDeviceId = Integer.parseInt(strDeviceId);
			if( tempTreeTable.getDeviceDNS(nDeviceId) )
			{
				// The address must be read first, because getCommunityStrings looks the
				// communities up by this address.
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
	
				//	use the device's community strings when an entry exists
				if( tempTreeTable.getCommunityStrings(strIPAddress) )
				{
					// The tree item is read only after getCommunityStrings reports an entry.
					tempTreeItem = tempTreeTable.getDeviceTreeItem();
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
					
					snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
					snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				}
				// The device counts as found even without a community entry, in which case the
				// "public" defaults are sent.
				bReturn = true;
			}
			else
			{
				// Only a failed tree lookup writes "ERROR"; a failed search lookup leaves the body
				// empty.
				strResults = "ERROR";
			}
		}
		else
		{
			System.out.println("Using SEARCH values");
			if ( deviceSearchTable.findDeviceSearchEntry() )
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				snmpProps.setProperty("snmpGetCommunity", deviceSearchTable.getGetCommunity());
				snmpProps.setProperty("snmpSetCommunity", deviceSearchTable.getSetCommunity());
				bReturn = true;
			}
		}
		// The SNMP query runs only for a found device. Otherwise the response carries just the
		// error text or an empty line.
		if(bReturn)
		{	
			snmpProps.setProperty("snmpIp",strIPAddress);
			// SNMP v2 over UDP port 161 is fixed here. The user, auth and priv fields stay empty,
			// so only the communities authenticate the request.
			snmpProps.setProperty("snmpPort","161");
			snmpProps.setProperty("snmpTransport","UDP");
			snmpProps.setProperty("snmpUser","");
			snmpProps.setProperty("snmpAuthProto","");
			snmpProps.setProperty("snmpAuthPassword","");
			snmpProps.setProperty("snmpPrivProto","");
			snmpProps.setProperty("snmpPrivPassword","");
			snmpProps.setProperty("snmpVersion","2");
			// The device_id text is passed on unchanged as the device type id on both lookup
			// paths.
			snmpProps.setProperty("snmpDeviceTypeId",strDeviceId);

			
			
			CSNMP snmpManager = new CSNMP(snmpProps, 0);
			// If the table build fails, strResults stays empty while the method still returns
			// true. The return value therefore reports only that the device was found.
			if(snmpManager.createSabreIfMibStatisticsTable(nNumPorts, nSwitchType))
				strResults = snmpManager.getGetResults();
			// The context is released whether or not the table was built.
			snmpManager.destroyContext("NetworkServlet.createSabreIfMibStatisticsTable ");
		}
		response.setContentType("text/html");
		try
		{
			// A failure to write the response is only logged and does not change the return value.
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch (Exception e)
		{
			System.out.println("NetworkServlet-createSabreIfMibStatisticsTable : " + e.toString() );
		}

		return bReturn;
	}// end private boolean createSabreIfMibStatisticsTable(HttpServletRequest request, HttpServletResponse response)


	/**  
	* This method creates a Rmon Statistics Table
	* and writes the results to the response
	* @param request, response
	* @return true if the device was found
	*/	
	
	private boolean createSabreRmonMibStatisticsTable(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		String strResults = new String();
		
		DeviceTreeItem tempTreeItem;
		
		String strDeviceId = request.getParameter("device_id");
		String strIPAddress = new String();
		String strGetCommunity;
		String strSetCommunity;
		int nDeviceId = 0;

		// As in createSabreIfMibStatisticsTable, a missing or non-numeric num_ports or switch_type
		// throws NumberFormatException before any lookup.
		int nNumPorts = Integer.parseInt( request.getParameter("num_ports") );
		int nSwitchType = Integer.parseInt( request.getParameter("switch_type") );
		
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		
		Properties snmpProps = new Properties();
		snmpProps.setProperty("snmpGetCommunity","public");
		snmpProps.setProperty("snmpSetCommunity","public");
		
		// Passing this check selects the device tree by numeric id; failing it uses the stored
		// search entry.
		if(CUtils.checkUseSearchDevice(strDeviceId))
		{
			//	look up the device in the DeviceTree
			nDeviceId = Integer.parseInt(strDeviceId);
			if( tempTreeTable.getDeviceDNS(nDeviceId) )
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
	
				//	use the device's community strings when an entry exists
				if( tempTreeTable.getCommunityStrings(strIPAddress) )
				{
					tempTreeItem = tempTreeTable.getDeviceTreeItem();
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
					
					snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
					snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				}
				bReturn = true;
			}
			else
			{
				// Only the tree path writes "ERROR"; a failed search lookup sends an empty line.
				strResults = "ERROR";
			}
		}
		else
		{
			System.out.println("Using SEARCH values");
			if ( deviceSearchTable.findDeviceSearchEntry() )
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				snmpProps.setProperty("snmpGetCommunity", deviceSearchTable.getGetCommunity());
				snmpProps.setProperty("snmpSetCommunity", deviceSearchTable.getSetCommunity());
				bReturn = true;
			}
		}
		if(bReturn)
		{	
			snmpProps.setProperty("snmpIp",strIPAddress);
			snmpProps.setProperty("snmpPort","161");
			snmpProps.setProperty("snmpTransport","UDP");
			snmpProps.setProperty("snmpUser","");
			snmpProps.setProperty("snmpAuthProto","");
			snmpProps.setProperty("snmpAuthPassword","");
			snmpProps.setProperty("snmpPrivProto","");
			snmpProps.setProperty("snmpPrivPassword","");
			snmpProps.setProperty("snmpVersion","2");
			snmpProps.setProperty("snmpDeviceTypeId",strDeviceId);

			
			CSNMP snmpManager = new CSNMP(snmpProps, 0);
			// A false result here still returns true and sends an empty line.
			if(snmpManager.createSabreRmonMibStatisticsTable(nNumPorts, nSwitchType))
				strResults = snmpManager.getGetResults();
			// The context is released whether or not the table was built.
			snmpManager.destroyContext("NetworkServlet.createEWorxRmonMibStatisticsTable ");
		}
		response.setContentType("text/html");
		try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch (Exception e)
		{
			System.out.println("NetworkServlet-createEWorxRmonMibStatisticsTable : " + e.toString() );
		}
		
		return bReturn;
	}// end private boolean createSabreRmonMibStatisticsTable(HttpServletRequest request, HttpServletResponse response)


	/**  
	* This method creates a LLDP Table
	* and writes the results to the response
	* @param request, response
	* @return true if the device was found
	*/	
	
	private boolean createEWorxLLDPTable(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		String strResults = new String();
		
		DeviceTreeItem tempTreeItem;
		
		// device_id is the only request parameter read here, since the LLDP call takes no port
		// count.
		String strDeviceId = request.getParameter("device_id");
		String strIPAddress = new String();
		String strGetCommunity;
		String strSetCommunity;
		int nDeviceId = 0;
		
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		
		Properties snmpProps = new Properties();
		snmpProps.setProperty("snmpGetCommunity","public");
		snmpProps.setProperty("snmpSetCommunity","public");
		
		// Passing this check selects the device tree by numeric id; failing it uses the stored
		// search entry.
		if(CUtils.checkUseSearchDevice(strDeviceId))
		{
			//	look up the device in the DeviceTree
			nDeviceId = Integer.parseInt(strDeviceId);
			if( tempTreeTable.getDeviceDNS(nDeviceId) )
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
	
				//	use the device's community strings when an entry exists
				if( tempTreeTable.getCommunityStrings(strIPAddress) )
				{
					tempTreeItem = tempTreeTable.getDeviceTreeItem();
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
					
					snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
					snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				}
				bReturn = true;
			}
			else
			{
				// Only the tree path writes "ERROR"; a failed search lookup sends an empty line.
				strResults = "ERROR";
			}
		}
		else
		{	
			System.out.println("Using SEARCH values");
			if ( deviceSearchTable.findDeviceSearchEntry() )
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				snmpProps.setProperty("snmpGetCommunity", deviceSearchTable.getGetCommunity());
				snmpProps.setProperty("snmpSetCommunity", deviceSearchTable.getSetCommunity());
				bReturn = true;
			}
		}
		if(bReturn)
		{	
			snmpProps.setProperty("snmpIp",strIPAddress);
			snmpProps.setProperty("snmpPort","161");
			snmpProps.setProperty("snmpTransport","UDP");
			snmpProps.setProperty("snmpUser","");
			snmpProps.setProperty("snmpAuthProto","");
			snmpProps.setProperty("snmpAuthPassword","");
			snmpProps.setProperty("snmpPrivProto","");
			snmpProps.setProperty("snmpPrivPassword","");
			snmpProps.setProperty("snmpVersion","2");
			snmpProps.setProperty("snmpDeviceTypeId",strDeviceId);

			
			CSNMP snmpManager = new CSNMP(snmpProps, 0);
			// A false result here still returns true and sends an empty line.
			if(snmpManager.createEWorxLLDPTable())
				strResults = snmpManager.getGetResults();
			snmpManager.destroyContext("NetworkServlet.createEWorxLLDPTable");
		}
		response.setContentType("text/html");
		try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch (Exception e)
		{
			System.out.println("NetworkServlet-createEWorxLLDPTable: " + e.toString() );
		}
		
		return bReturn;
	}// end private boolean createEWorxLLDPTable(HttpServletRequest request, HttpServletResponse response)

	
	
	/**  
	* This method creates an Eworx stats Table
	* and writes the results to the response
	* @param request, response
	* @return true if the device was found
	*/	
	
	private boolean createEWorxIFStatsTable(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		String strResults = new String();
		
		DeviceTreeItem tempTreeItem;
		
		String strDeviceId = request.getParameter("device_id");
		String strIPAddress = new String();
		String strGetCommunity;
		String strSetCommunity;
		int nDeviceId = 0;

		
		// Only num_ports is required here. A missing or non-numeric value throws
		// NumberFormatException before the lookup.
		int nNumPorts = Integer.parseInt( request.getParameter("num_ports") );
		
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		
		Properties snmpProps = new Properties();
		snmpProps.setProperty("snmpGetCommunity","public");
		snmpProps.setProperty("snmpSetCommunity","public");
		
		// Passing this check selects the device tree by numeric id; failing it uses the stored
		// search entry.
		if(CUtils.checkUseSearchDevice(strDeviceId))
		{
			//	look up the device in the DeviceTree
			nDeviceId = Integer.parseInt(strDeviceId);
			if( tempTreeTable.getDeviceDNS(nDeviceId) )
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
	
				//	use the device's community strings when an entry exists
				if( tempTreeTable.getCommunityStrings(strIPAddress) )
				{
					tempTreeItem = tempTreeTable.getDeviceTreeItem();
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
					
					snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
					snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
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
				snmpProps.setProperty("snmpGetCommunity", deviceSearchTable.getGetCommunity());
				snmpProps.setProperty("snmpSetCommunity", deviceSearchTable.getSetCommunity());
				bReturn = true;
			}
		}
		if(bReturn)
		{	
			snmpProps.setProperty("snmpIp",strIPAddress);
			snmpProps.setProperty("snmpPort","161");
			snmpProps.setProperty("snmpTransport","UDP");
			snmpProps.setProperty("snmpUser","");
			snmpProps.setProperty("snmpAuthProto","");
			snmpProps.setProperty("snmpAuthPassword","");
			snmpProps.setProperty("snmpPrivProto","");
			snmpProps.setProperty("snmpPrivPassword","");
			snmpProps.setProperty("snmpVersion","2");
			snmpProps.setProperty("snmpDeviceTypeId",strDeviceId);

			
			CSNMP snmpManager = new CSNMP(snmpProps, 0);
			// A false result here still returns true and sends an empty line.
			if(snmpManager.createEWorxIFStatsTable(nNumPorts))
				strResults = snmpManager.getGetResults();
			snmpManager.destroyContext("NetworkServlet.createEWorxIFStatsTable");
		}
		response.setContentType("text/html");
		try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch (Exception e)
		{
			System.out.println("NetworkServlet-createEWorxIFStatsTable: " + e.toString() );
		}
		
		return bReturn;
	}// end private boolean createEWorxIFStatsTable(HttpServletRequest request, HttpServletResponse response)


	
	/**  
	* This method creates an LLDPTable
	* and writes the results to the response
	* @param request, response
	* @return true if the device was found
	*/	
	
	private boolean createInjectorLLDPTable(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		String strResults = new String();
		
		DeviceTreeItem tempTreeItem;
		
		// device_id is the only request parameter read here, since the injector LLDP call takes no
		// port count.
		String strDeviceId = request.getParameter("device_id");
		String strIPAddress = new String();
		String strGetCommunity;
		String strSetCommunity;
		int nDeviceId = 0;
		
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		
		Properties snmpProps = new Properties();
		snmpProps.setProperty("snmpGetCommunity","public");
		snmpProps.setProperty("snmpSetCommunity","public");
		
		// Passing this check selects the device tree by numeric id; failing it uses the stored
		// search entry.
		if(CUtils.checkUseSearchDevice(strDeviceId))
		{
			//	look up the device in the DeviceTree
			nDeviceId = Integer.parseInt(strDeviceId);
			if( tempTreeTable.getDeviceDNS(nDeviceId) )
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
	
				//	use the device's community strings when an entry exists
				if( tempTreeTable.getCommunityStrings(strIPAddress) )
				{
					tempTreeItem = tempTreeTable.getDeviceTreeItem();
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
					
					snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
					snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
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
				snmpProps.setProperty("snmpGetCommunity", deviceSearchTable.getGetCommunity());
				snmpProps.setProperty("snmpSetCommunity", deviceSearchTable.getSetCommunity());
				bReturn = true;
			}
		}
		if(bReturn)
		{	
			snmpProps.setProperty("snmpIp",strIPAddress);
			snmpProps.setProperty("snmpPort","161");
			snmpProps.setProperty("snmpTransport","UDP");
			snmpProps.setProperty("snmpUser","");
			snmpProps.setProperty("snmpAuthProto","");
			snmpProps.setProperty("snmpAuthPassword","");
			snmpProps.setProperty("snmpPrivProto","");
			snmpProps.setProperty("snmpPrivPassword","");
			snmpProps.setProperty("snmpVersion","2");
			snmpProps.setProperty("snmpDeviceTypeId",strDeviceId);

			
			CSNMP snmpManager = new CSNMP(snmpProps, 0);
			// A false result here still returns true and sends an empty line.
			if(snmpManager.createInjectorLLDPTable())
				strResults = snmpManager.getGetResults();
			snmpManager.destroyContext("NetworkServlet.createInjectorLLDPTable");
		}
		response.setContentType("text/html");
		try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch (Exception e)
		{
			System.out.println("NetworkServlet-createInjectorLLDPTable: " + e.toString() );
		}
		
		return bReturn;
	}// end private boolean createInjectorLLDPTable(HttpServletRequest request, HttpServletResponse response)
	
	
	
	/**  
	* This method creates an Injector stats Table
	* and writes the results to the response
	* @param request, response
	* @return true if the device was found
	*/	
	
	private boolean createInjectorIFStatsTable(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		String strResults = new String();
		
		DeviceTreeItem tempTreeItem;
		
		String strDeviceId = request.getParameter("device_id");
		String strIPAddress = new String();
		String strGetCommunity;
		String strSetCommunity;
		int nDeviceId = 0;

		
		// Only num_ports is required here. A missing or non-numeric value throws
		// NumberFormatException before the lookup.
		int nNumPorts = Integer.parseInt( request.getParameter("num_ports") );
		
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		
		Properties snmpProps = new Properties();
		snmpProps.setProperty("snmpGetCommunity","public");
		snmpProps.setProperty("snmpSetCommunity","public");
		
		// Passing this check selects the device tree by numeric id; failing it uses the stored
		// search entry.
		if(CUtils.checkUseSearchDevice(strDeviceId))
		{
			//	look up the device in the DeviceTree
			nDeviceId = Integer.parseInt(strDeviceId);
			if( tempTreeTable.getDeviceDNS(nDeviceId) )
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
	
				//	use the device's community strings when an entry exists
				if( tempTreeTable.getCommunityStrings(strIPAddress) )
				{
					tempTreeItem = tempTreeTable.getDeviceTreeItem();
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
					
					snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
					snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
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
				snmpProps.setProperty("snmpGetCommunity", deviceSearchTable.getGetCommunity());
				snmpProps.setProperty("snmpSetCommunity", deviceSearchTable.getSetCommunity());
				bReturn = true;
			}
		}
		if(bReturn)
		{	
			snmpProps.setProperty("snmpIp",strIPAddress);
			snmpProps.setProperty("snmpPort","161");
			snmpProps.setProperty("snmpTransport","UDP");
			snmpProps.setProperty("snmpUser","");
			snmpProps.setProperty("snmpAuthProto","");
			snmpProps.setProperty("snmpAuthPassword","");
			snmpProps.setProperty("snmpPrivProto","");
			snmpProps.setProperty("snmpPrivPassword","");
			snmpProps.setProperty("snmpVersion","2");
			snmpProps.setProperty("snmpDeviceTypeId",strDeviceId);

			
			CSNMP snmpManager = new CSNMP(snmpProps, 0);
			// A false result here still returns true and sends an empty line.
			if(snmpManager.createInjectorIFStatsTable(nNumPorts))
				strResults = snmpManager.getGetResults();
			snmpManager.destroyContext("NetworkServlet.createInjectorIFStatsTable");
		}
		response.setContentType("text/html");
		try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch (Exception e)
		{
			System.out.println("NetworkServlet-createInjectorIFStatsTable: " + e.toString() );
		}
		
		return bReturn;
	}// end private boolean createInjectorIFStatsTable(HttpServletRequest request, HttpServletResponse response)
	
	
	
	/**  
	* This method creates an Stats Table
	* and writes the results to the response
	* @param request, response
	* @return true if the device was found
	*/	
	
	private boolean createIFStatsTable(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		String strResults = new String();
		
		DeviceTreeItem tempTreeItem;
		
		String strDeviceId = request.getParameter("device_id");
		String strIPAddress = new String();
		String strGetCommunity;
		String strSetCommunity;
		
		// Both parameters are parsed before any lookup. A missing or non-numeric value throws
		// NumberFormatException, and nothing is written to the response.
		int nIncludeAllRows = Integer.parseInt( request.getParameter("include_all_rows") );
		// slot_index only shapes the community strings on the device tree path. The search entry
		// path and the "public" defaults ignore it.
		int nSlotIndex = Integer.parseInt( request.getParameter("slot_index") );
		int nDeviceId = 0;
		
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		
		Properties snmpProps = new Properties();
		snmpProps.setProperty("snmpGetCommunity","public");
		snmpProps.setProperty("snmpSetCommunity","public");
		
		// Passing this check selects the device tree by numeric id; failing it uses the stored
		// search entry.
		if(CUtils.checkUseSearchDevice(strDeviceId))
		{
			//	look up the device in the DeviceTree
			nDeviceId = Integer.parseInt(strDeviceId);
			if( tempTreeTable.getDeviceDNS(nDeviceId) )
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
	
				//	use the device's community strings when an entry exists
				if( tempTreeTable.getCommunityStrings(strIPAddress) )
				{
					tempTreeItem = tempTreeTable.getDeviceTreeItem();

					//	a slot index selects the per-module community, e.g. "_c01_m05"
					if(nSlotIndex > 0)
					{
						if(nSlotIndex < 10)
						{	
							// Slots 1 to 9 get a leading zero so the module number is always two
							// digits. For example, base "abc" with slot 3 gives "abc_c01_m03".
							strGetCommunity = tempTreeItem.getGetCommunity() + "_c01_m0" + Integer.toString(nSlotIndex);
							strSetCommunity = tempTreeItem.getSetCommunity() + "_c01_m0" + Integer.toString(nSlotIndex);
						}
						else
						{
							// Slots of 10 and above are appended as they are, so slot 12 gives
							// "abc_c01_m12". A slot above 99 would give three digits.
							strGetCommunity = tempTreeItem.getGetCommunity() + "_c01_m" + Integer.toString(nSlotIndex);
							strSetCommunity = tempTreeItem.getSetCommunity() + "_c01_m" + Integer.toString(nSlotIndex);						
						}
					}
					else
					{
						// A slot index of zero or below leaves the device's base communities
						// unchanged.
						strGetCommunity = tempTreeItem.getGetCommunity();
						strSetCommunity = tempTreeItem.getSetCommunity();						
					}
					snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
					snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				}
				bReturn = true;
			}
			else
			{
				// Only the tree path writes "ERROR"; a failed search lookup sends an empty line.
				strResults = "ERROR";
			}
		}
		else
		{
			System.out.println("Using SEARCH values");
			if ( deviceSearchTable.findDeviceSearchEntry() )
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				snmpProps.setProperty("snmpGetCommunity", deviceSearchTable.getGetCommunity());
				snmpProps.setProperty("snmpSetCommunity", deviceSearchTable.getSetCommunity());
				bReturn = true;
			}
		}
		if(bReturn)
		{	
			snmpProps.setProperty("snmpIp",strIPAddress);
			snmpProps.setProperty("snmpPort","161");
			snmpProps.setProperty("snmpTransport","UDP");
			snmpProps.setProperty("snmpUser","");
			snmpProps.setProperty("snmpAuthProto","");
			snmpProps.setProperty("snmpAuthPassword","");
			snmpProps.setProperty("snmpPrivProto","");
			snmpProps.setProperty("snmpPrivPassword","");
			snmpProps.setProperty("snmpVersion","2");
			snmpProps.setProperty("snmpDeviceTypeId",strDeviceId);

			
			CSNMP snmpManager = new CSNMP(snmpProps, 0);
			// Only include_all_rows reaches the SNMP call; the slot travels only inside the
			// community strings.
			if(snmpManager.createIFStatsTable(nIncludeAllRows))
				strResults = snmpManager.getGetResults();
			snmpManager.destroyContext("NetworkServlet.createIFStatsTable");
		}
		response.setContentType("text/html");
		try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch (Exception e)
		{
			System.out.println("NetworkServlet-createIFStatsTable: " + e.toString() );
		}
		
		return bReturn;
	}// end private boolean createIFStatsTable(HttpServletRequest request, HttpServletResponse response)

	
}// end public class NetworkServlet extends HttpServlet
