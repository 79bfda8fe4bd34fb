package com.fenrivio.iview.network;

import com.fenrivio.iview.database.DeviceSearchTable;
import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.snmp.CEUNI;
import com.fenrivio.iview.utils.CUtils;
import java.io.PrintWriter;
import java.util.Properties;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Each handler resolves the device address from device_id, builds SNMP properties for it, runs one
 * CEUNI operation, and writes the result text to the response. The returned boolean only says
 * whether the address was resolved, not whether the SNMP operation succeeded.
 */
public class NetworkServlet extends HttpServlet {

	/**
	 * Set a NEW EVC configuration values
	 * @param request
	 * @param response
	 * @return
	 * 
	 */
	private boolean setEVCConfigValues(HttpServletRequest request, HttpServletResponse response)
	{
		// bReturn becomes true only when the device address is resolved. It gates the SNMP call
		// and is returned unchanged even when the EVC set fails.
		boolean bReturn = false;
		int nDeviceId = 0;
		String strIPAddress = new String();
		CEUNI tempCEUNI = null;
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		String strResults = new String();
		Properties snmpProps = new Properties();
		// These defaults are kept when the tree lookup finds no community strings, and always on
		// the search path, which never reads any.
		String strGetCommunity = "public";
		String strSetCommunity = "public";
		
		String strPortId = request.getParameter("port_id");
		String strDeviceId= request.getParameter("device_id");
		String strJSONObj = request.getParameter("json_obj");
		
		
		// Process the Community Strings and Address

		// Find device address
		if (CUtils.checkUseSearchDevice(strDeviceId))
		{
			DeviceTreeItem tempTreeItem;
			
			// On this path device_id must be numeric. Integer.parseInt throws
			// NumberFormatException for null or other text, and nothing in this method catches it.
			nDeviceId = Integer.parseInt(strDeviceId);
			if (tempTreeTable.getDeviceDNS(nDeviceId))	// Found the device in the database?
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
				if (tempTreeTable.getCommunityStrings(strIPAddress))	// Get community strings
				{
					tempTreeItem = tempTreeTable.getDeviceTreeItem();
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
				}
				// The lookup counts as success even if no community strings were found; the
				// "public" defaults above are then sent.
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
			// If no search entry is found, bReturn stays false and the client receives only an
			// empty line, not ERROR.
			if (deviceSearchTable.findDeviceSearchEntry())
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				bReturn = true;
			}
		}


		if (bReturn)
		{
			snmpProps.setProperty("snmpIp", strIPAddress);
			// 161 is the standard SNMP agent port. With UDP and version "2", the user, auth and
			// priv fields stay empty and access rests on the community strings.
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
			// The device_id text is passed on as the device type id unchanged. On the search path
			// it is whatever the request sent, possibly null.
			snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);
	
			// Set and save handlers construct CEUNI with 1; the delete and get handlers pass 0.
			tempCEUNI = new CEUNI(snmpProps,1);
			if (tempCEUNI != null)
			{
				
				try {
					if (tempCEUNI.setEVCConfigValues(strPortId, strJSONObj))
					{
						strResults = tempCEUNI.getJSONResults();
					}
					else
					{
						strResults = "EVC Configuration Set Failed";
					}
				} catch (Exception e) {
					System.out.println("setEVCConfigValues: " + e.getMessage());
					strResults = "Exception during setEVCConfigValues";
				}
	
				// This runs after the try, so the context is released whether the set succeeded,
				// failed or threw an Exception. Keep it outside the try.
				tempCEUNI.destroyContext("NetworkServlet.setEVCConfigValues");
			}
		}
		

		/*** Display the results on the output */
	    response.setContentType("text/html");
	    // The content type is set before getWriter so the writer picks up its charset. A writer
	    // failure is only logged and does not change the returned value.
	    try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch(Exception e)
		{
			System.out.println("NetworkServlet-setEVCConfigValues: " + e.toString());
		}
		return bReturn;
	}
	
	/**
	 * Delete an EVC using an EVC CFG Index
	 * @param request
	 * @param response
	 * @return
	 * 
	 */
	private boolean deleteEVCConfigValues(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		int nDeviceId = 0;
		String strIPAddress = new String();
		CEUNI tempCEUNI = null;
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		String strResults = new String();
		Properties snmpProps = new Properties();
		String strGetCommunity = "public";
		String strSetCommunity = "public";
		
		String strPortId = request.getParameter("port_id");
		String strDeviceId= request.getParameter("device_id");
		// evc_cfg_index is handed to CEUNI as text; it is null when the parameter is absent.
		String strEvcCfgIndex = request.getParameter("evc_cfg_index");
		
		
		// Process the Community Strings and Address

		// Find device address
		if (CUtils.checkUseSearchDevice(strDeviceId))
		{
			DeviceTreeItem tempTreeItem;
			
			nDeviceId = Integer.parseInt(strDeviceId);
			if (tempTreeTable.getDeviceDNS(nDeviceId))	// Found the device in the database?
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
				if (tempTreeTable.getCommunityStrings(strIPAddress))	// Get community strings
				{
					tempTreeItem = tempTreeTable.getDeviceTreeItem();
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
	
			// This is the same flow as setEVCConfigValues, except that CEUNI is constructed with
			// 0.
			tempCEUNI = new CEUNI(snmpProps,0);
			if (tempCEUNI != null)
			{
				
				try {
					if (tempCEUNI.deleteEVCConfigValues(strPortId, strEvcCfgIndex))
					{
						strResults = tempCEUNI.getJSONResults();
					}
					else
					{
						strResults = "EVC Configuration Delete FAILED";
					}
				} catch (Exception e) {
					System.out.println("deleteEVCConfigValues: " + e.getMessage());
					strResults = "Exception during deleteEVCConfigValues";
				}
	
				// The context is released after success, failure or a caught Exception alike.
				tempCEUNI.destroyContext("NetworkServlet.deleteEVCConfigValues");
			}
		}
		

		/*** Display the results on the output */
	    response.setContentType("text/html");
	    try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch(Exception e)
		{
			System.out.println("NetworkServlet-deleteEVCConfigValues: " + e.toString());
		}
		return bReturn;
	}

	/**
	 * Set EVC Per UNI  Configuration values
	 * @param request
	 * @param response
	 * @return
	 * 
	 */
	private boolean setEVCperUNIConfigValues(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		int nDeviceId = 0;
		String strIPAddress = new String();
		CEUNI tempCEUNI = null;
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		String strResults = new String();
		Properties snmpProps = new Properties();
		String strGetCommunity = "public";
		String strSetCommunity = "public";
		
		String strPortId = request.getParameter("port_id");
		// evc_index is passed through as text, with no check here; it is null when absent.
		String strEvcIndex = request.getParameter("evc_index");
		String strDeviceId= request.getParameter("device_id");
		String strJSONObj = request.getParameter("json_obj");
		
		// Process the Community Strings and Address

		// Find device address
		if (CUtils.checkUseSearchDevice(strDeviceId))
		{
			DeviceTreeItem tempTreeItem;
			
			nDeviceId = Integer.parseInt(strDeviceId);
			if (tempTreeTable.getDeviceDNS(nDeviceId))	// Found the device in the database?
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
				if (tempTreeTable.getCommunityStrings(strIPAddress))	// Get community strings
				{
					tempTreeItem = tempTreeTable.getDeviceTreeItem();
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
	
			tempCEUNI = new CEUNI(snmpProps,1);
			if (tempCEUNI != null)
			{
				
				try {
					if (tempCEUNI.setEVCperUNIConfigValues(strPortId, strEvcIndex, strJSONObj))
					{
						strResults = tempCEUNI.getJSONResults();
					}
					else
					{
						strResults = "EVC per UNI Configuration Set Failed";
					}
				} catch (Exception e) {
					System.out.println("setEVCperUNIConfigValues: " + e.getMessage());
					strResults = "Exception during setEVCperUNIConfigValues";
				}
	
				tempCEUNI.destroyContext("NetworkServlet.setEVCperUNIConfigValues");
			}
		}
		

		/*** Display the results on the output */
	    response.setContentType("text/html");
	    try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch(Exception e)
		{
			System.out.println("NetworkServlet-setEVCperUNIConfigValues: " + e.toString());
		}
		return bReturn;
	}

	/**
	 * SAVE (new) UNI Bandwidth Profile information
	 * @param request
	 * @param response
	 * @return
	 * 
	 */
	private boolean saveBWConfig(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		int nDeviceId = 0;
		String strIPAddress = new String();
		CEUNI tempCEUNI = null;
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		// A StringBuffer is used because the GET result is rebuilt to carry the save status.
		StringBuffer strResults = new StringBuffer();
		String strReturn = new String();
		Properties snmpProps = new Properties();
		String strGetCommunity = "public";
		String strSetCommunity = "public";
		
		
		String strDeviceId= request.getParameter("device_id");
		String strJSONObj = request.getParameter("json_obj");
		String strBwProfileId = request.getParameter("bw_profile_grp_id");
		
		
		// Process the Community Strings and Address

		// Find device address
		if (CUtils.checkUseSearchDevice(strDeviceId))
		{
			DeviceTreeItem tempTreeItem;
			
			nDeviceId = Integer.parseInt(strDeviceId);
			if (tempTreeTable.getDeviceDNS(nDeviceId))	// Found the device in the database?
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
				if (tempTreeTable.getCommunityStrings(strIPAddress))	// Get community strings
				{
					tempTreeItem = tempTreeTable.getDeviceTreeItem();
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
				}
				bReturn = true;
			}
			else
			{
				strResults.append("ERROR");
			}
		}
		else
		{
			System.out.println("Using SEARCH values");
			if (deviceSearchTable.findDeviceSearchEntry())
			{
				strIPAddress = deviceSearchTable.getIPAddress();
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
	
			tempCEUNI = new CEUNI(snmpProps,1);
			if (tempCEUNI != null)
			{
				
				try {
					if (tempCEUNI.saveBWConfig(strJSONObj))
					{
						strReturn = "Save Bandwidth Configuration SUCCESS";
						// On success, the group index reported by CEUNI replaces the request's
						// bw_profile_grp_id, so the GET below reads back the group just saved. On
						// failure, the request value is used.
						strBwProfileId = tempCEUNI.getBwProfileGrpIndex();
					}
					else
					{
						strReturn = "Save Bandwidth Configuration FAILED";
					}
					// ALWAYS return the results of the GET
					if (tempCEUNI.getBWProfiles(strBwProfileId))
					{
						// The save status reaches the client only through this GET. If the GET
						// returns false, the response is an empty line even when the save itself
						// succeeded.
						strResults.append(tempCEUNI.getJSONResults());
						// Splice the save status in before the last closing brace. For example,
						// {"a":1} becomes {"a":1,"ADD_RESULTS":"Save Bandwidth Configuration
						// SUCCESS"}. If there is no brace, the GET result is sent unchanged and
						// the status is dropped.
						int nPos = strResults.lastIndexOf("}");
						if (nPos != -1)
						{
							StringBuffer strTemp = new StringBuffer();
							strTemp.append(strResults.substring(0, nPos));
							strTemp.append(",\"ADD_RESULTS\":\"" + strReturn + "\"}");
							strResults = new StringBuffer();
							strResults.append(strTemp.toString());
						}
					}
				} catch (Exception e) {
					System.out.println("saveBWConfig: " + e.getMessage());
					// Appended, so any text already in the buffer stays ahead of the exception
					// message.
					strResults.append("Exception during saveBWConfig");
				}
	
				// The context is released whether the save, the GET or the splice completed.
				tempCEUNI.destroyContext("NetworkServlet.saveBWConfig");
			}
		}
		

		/*** Display the results on the output */
	    response.setContentType("text/html");
	    try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults.toString());
		}
		catch(Exception e)
		{
			System.out.println("NetworkServlet-saveBWConfig: " + e.toString());
		}
		return bReturn;
	}

	/**
	 * UPDATE Save (existing) UNI Bandwidth Profile information using JSON object
	 * @param request
	 * @param response
	 * @return
	 * 
	 */
	private boolean saveUpdateBWConfig(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		int nDeviceId = 0;
		String strIPAddress = new String();
		CEUNI tempCEUNI = null;
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		StringBuffer strResults = new StringBuffer();
		String strReturn = new String();
		Properties snmpProps = new Properties();
		String strGetCommunity = "public";
		String strSetCommunity = "public";
		
		
		String strDeviceId= request.getParameter("device_id");
		String strJSONObj = request.getParameter("json_obj");
		String strBwProfileId = request.getParameter("bw_profile_grp_id");
		
		
		// Process the Community Strings and Address

		// Find device address
		if (CUtils.checkUseSearchDevice(strDeviceId))
		{
			DeviceTreeItem tempTreeItem;
			
			nDeviceId = Integer.parseInt(strDeviceId);
			if (tempTreeTable.getDeviceDNS(nDeviceId))	// Found the device in the database?
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
				if (tempTreeTable.getCommunityStrings(strIPAddress))	// Get community strings
				{
					tempTreeItem = tempTreeTable.getDeviceTreeItem();
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
				}
				bReturn = true;
			}
			else
			{
				strResults.append("ERROR");
			}
		}
		else
		{
			System.out.println("Using SEARCH values");
			if (deviceSearchTable.findDeviceSearchEntry())
			{
				strIPAddress = deviceSearchTable.getIPAddress();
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
	
			tempCEUNI = new CEUNI(snmpProps,1);
			if (tempCEUNI != null)
			{
				
				try {
					if (tempCEUNI.saveUpdateBWConfig(strJSONObj))
					{
						strReturn = "Update Bandwidth Configuration SUCCESS";
						// On success, the index reported by CEUNI replaces the request value, so
						// the GET reads back the updated group. Otherwise the request's
						// bw_profile_grp_id is used.
						strBwProfileId = tempCEUNI.getBwProfileGrpIndex();
					}
					else
					{
						strReturn = "Update Bandwidth Configuration FAILED";
					}
					// ALWAYS return the results of the GET
					if (tempCEUNI.getBWProfiles(strBwProfileId))
					{
						strResults.append(tempCEUNI.getJSONResults());
						// Same splice as in saveBWConfig: the status goes in front of the last
						// closing brace. Without a brace, the GET result goes out unchanged and
						// the status is lost.
						int nPos = strResults.lastIndexOf("}");
						if (nPos != -1)
						{
							StringBuffer strTemp = new StringBuffer();
							strTemp.append(strResults.substring(0, nPos));
							strTemp.append(",\"ADD_RESULTS\":\"" + strReturn + "\"}");
							strResults = new StringBuffer();
							strResults.append(strTemp.toString());
						}
					}
				} catch (Exception e) {
					System.out.println("saveUpdateBWConfig: " + e.getMessage());
					strResults.append("Exception during saveUpdateBWConfig");
				}
	
				// The context is released on every outcome of the update and the GET.
				tempCEUNI.destroyContext("NetworkServlet.saveUpdateBWConfig");
			}
		}
		

		/*** Display the results on the output */
	    response.setContentType("text/html");
	    try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults.toString());
		}
		catch(Exception e)
		{
			System.out.println("NetworkServlet-saveUpdateBWConfig: " + e.toString());
		}
		return bReturn;
	}

	/**
	 * GET UNI Bandwidth Profile information for a specific bw profile id
	 * @param request
	 * @param response
	 * @return
	 * 
	 */
	private boolean getBWProfiles(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		int nDeviceId = 0;
		String strIPAddress = new String();
		CEUNI tempCEUNI = null;
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		String strResults = new String();
		Properties snmpProps = new Properties();
		String strGetCommunity = "public";
		String strSetCommunity = "public";
		
		
		String strDeviceId= request.getParameter("device_id");
		request.getParameter("port_id");
		// bw_profile_grp_id is passed to CEUNI as given, including null when the parameter is
		// absent.
		String strBwProfileId = request.getParameter("bw_profile_grp_id");
		
		
		// Process the Community Strings and Address

		// Find device address
		if (CUtils.checkUseSearchDevice(strDeviceId))
		{
			DeviceTreeItem tempTreeItem;
			
			nDeviceId = Integer.parseInt(strDeviceId);
			if (tempTreeTable.getDeviceDNS(nDeviceId))	// Found the device in the database?
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
				if (tempTreeTable.getCommunityStrings(strIPAddress))	// Get community strings
				{
					tempTreeItem = tempTreeTable.getDeviceTreeItem();
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
				}
				bReturn = true;
			}
			else
			{
				// Only a tree lookup miss writes ERROR; a search miss sends an empty line.
				strResults = "ERROR";
			}
		}
		else
		{
			System.out.println("Using SEARCH values");
			if (deviceSearchTable.findDeviceSearchEntry())
			{
				strIPAddress = deviceSearchTable.getIPAddress();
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
	
			// Read-only request, so CEUNI is constructed with 0 like the delete handler.
			tempCEUNI = new CEUNI(snmpProps,0);
			if (tempCEUNI != null)
			{
				
				try {
					if (tempCEUNI.getBWProfiles(strBwProfileId))
					{
						strResults = tempCEUNI.getJSONResults();
					}
					else
					{
						strResults = "FAIL: Bandwidth Configuration Retrieval Failed";
					}
				} catch (Exception e) {
					System.out.println("getUNIBWProfiles: " + e.getMessage());
					strResults = "Exception during getUNIBWProfiles";
				}
	
				// The context is released whether the GET succeeded, failed or threw an Exception.
				tempCEUNI.destroyContext("NetworkServlet.getBWProfiles");
			}
		}
		

		/*** Display the results on the output */
	    response.setContentType("text/html");
	    try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch(Exception e)
		{
			System.out.println("NetworkServlet-getUNIBWProfiles: " + e.toString());
		}
		return bReturn;
	}
}
