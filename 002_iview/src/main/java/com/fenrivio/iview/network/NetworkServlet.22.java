package com.fenrivio.iview.network;

import com.fenrivio.iview.database.DeviceSearchTable;
import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.snmp.CSNMP;
import com.fenrivio.iview.snmp.CSNMPClient;
import com.fenrivio.iview.snmp.MIBValue;
import com.fenrivio.iview.utils.CUtils;
import java.io.PrintWriter;
import java.util.Properties;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet whose private helpers each write exactly one text/html body to the response and return a
 * boolean. The body is what the client sees, and the boolean may be false even when a useful body
 * was written.
 */
public class NetworkServlet extends HttpServlet {

	/**
	 * Builds the port statistics table over SNMPv2 for the device in device_id, optionally scoped
	 * to one slot through the community string.
	 */
	private boolean createPortStatsTable(HttpServletRequest request, HttpServletResponse response) {
		boolean bReturn = false;
		CSNMP snmpManager = null;
		String strResults = new String();
		String strDeviceId = (String)request.getParameter("device_id");
		// include_all_rows and slot_index are required: if either is missing or not numeric,
		// parseInt throws NumberFormatException before any lookup or output.
		int nIncludeAllRows = Integer.parseInt((String)request.getParameter("include_all_rows"));
		int nSlotIndex = Integer.parseInt((String)request.getParameter("slot_index"));
		String strIPAddress = new String();
		int nDeviceId = 0;
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceTreeItem tempTreeItem = null;
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		Properties snmpProps = new Properties();
		String strGetCommunity = "public";
		String strSetCommunity = "public";
		
		// Was the device selected from the network tree or is it a search engine device?
		if(CUtils.checkUseSearchDevice(strDeviceId)) {
			nDeviceId = Integer.parseInt(strDeviceId);
			if(tempTreeTable.getDeviceDNS(nDeviceId)) {
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
				
				// Get the community strings to use for SNMP queries from the DeviceTreeTable
				if(tempTreeTable.getCommunityStrings(strIPAddress)) {
					tempTreeItem = tempTreeTable.getDeviceTreeItem();
					
					// If nSlotIndex > 0 then we need to append additional chars to the getCommunity and setCommunity String values
					// Append the additional chars to the base getCommunity and setCommunity String values
					if(nSlotIndex > 0) {
						// The slot number is zero-padded to two digits in the suffix, so slot 3
						// gives "<base>_c01_m03" and slot 12 gives "<base>_c01_m12". A slot of 0
						// or below keeps the base strings unchanged.
						if(nSlotIndex < 10) {
							strGetCommunity = tempTreeItem.getGetCommunity() + "_c01_m0" + Integer.toString(nSlotIndex);
							strSetCommunity = tempTreeItem.getSetCommunity() + "_c01_m0" + Integer.toString(nSlotIndex);
						}
						else {
							strGetCommunity = tempTreeItem.getGetCommunity() + "_c01_m" + Integer.toString(nSlotIndex);
							strSetCommunity = tempTreeItem.getSetCommunity() + "_c01_m" + Integer.toString(nSlotIndex);
						}
					}
					else {
						strGetCommunity = tempTreeItem.getGetCommunity();
						strSetCommunity = tempTreeItem.getSetCommunity();
					}
				}
				
				// Set even when the community lookup above fails, so the query then goes out with
				// the "public" defaults.
				bReturn = true;
			}
			else {
				// Only the tree path reports "ERROR"; a missing search entry leaves an empty body.
				strResults = "ERROR"; 
			}			
		}
		else {
			System.out.println("Using SEARCH values");
			
			if(deviceSearchTable.findDeviceSearchEntry()) {
				strIPAddress = deviceSearchTable.getIPAddress();
				strGetCommunity = deviceSearchTable.getGetCommunity();
				strSetCommunity = deviceSearchTable.getSetCommunity();
				
				bReturn = true;
			}
		}
		
		// SNMP is only attempted once an address has been resolved; otherwise the body is "ERROR"
		// or empty as set above.
		if(bReturn) {
			snmpProps.setProperty("snmpIp", strIPAddress);
			// Port 161 and version "2" select a community-based SNMPv2 query, so the SNMPv3 user
			// and protocol fields below stay blank.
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
			
			// Each context created here is released by destroyContext after the table call; the
			// string passed there names the caller.
			snmpManager = new CSNMP(snmpProps, 0);
			if(snmpManager.createPortStatsTable(nIncludeAllRows)) {
				// If the table build fails, strResults stays empty and an empty body is sent while
				// the method still returns true.
				strResults = snmpManager.getGetResults();
			}
			
			snmpManager.destroyContext("NetworkServlet.createPortStatsTable");
		}
		
		response.setContentType("text/html");
		// A failure to write the body is only logged; the return value is unaffected.
		try {	
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch(Exception e) {
			System.out.println("NetworkServlet-createPortStatsTable: " + e.toString());
		}
	
		return bReturn;
	}
	
	/**
	 * Same device and community resolution as createPortStatsTable, for SFP statistics.
	 */
	private boolean createSfpStatsTable(HttpServletRequest request, HttpServletResponse response) {
		boolean bReturn = false;
		CSNMP snmpManager = null;
		String strResults = new String();
		String strDeviceId = (String)request.getParameter("device_id");
		String strSfpStatsType = (String)request.getParameter("sfp_stats_type");
		int nSfpStatsType = 0;
		
		String strIPAddress = new String();
		int nDeviceId = 0;
		int nIncludeAllRows = Integer.parseInt((String)request.getParameter("include_all_rows"));
		int nSlotIndex = Integer.parseInt((String)request.getParameter("slot_index"));
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceTreeItem tempTreeItem = null;
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		Properties snmpProps = new Properties();
		String strGetCommunity = "public";
		String strSetCommunity = "public";
		
		// Was the device selected from the network tree or is it a search engine device?
		if(CUtils.checkUseSearchDevice(strDeviceId)) {
			nDeviceId = Integer.parseInt(strDeviceId);
			if(tempTreeTable.getDeviceDNS(nDeviceId)) {
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
				
				// Get the community strings to use for SNMP queries from the DeviceTreeTable
				if(tempTreeTable.getCommunityStrings(strIPAddress)) {
					tempTreeItem = tempTreeTable.getDeviceTreeItem();
					
					// If nSlotIndex > 0 then we need to append additional chars to the getCommunity and setCommunity String values
					// Append the additional chars to the base getCommunity and setCommunity String values
					if(nSlotIndex > 0) {
						if(nSlotIndex < 10) {
							strGetCommunity = tempTreeItem.getGetCommunity() + "_c01_m0" + Integer.toString(nSlotIndex);
							strSetCommunity = tempTreeItem.getSetCommunity() + "_c01_m0" + Integer.toString(nSlotIndex);
						}
						else {
							strGetCommunity = tempTreeItem.getGetCommunity() + "_c01_m" + Integer.toString(nSlotIndex);
							strSetCommunity = tempTreeItem.getSetCommunity() + "_c01_m" + Integer.toString(nSlotIndex);
						}
					}
					else {
						strGetCommunity = tempTreeItem.getGetCommunity();
						strSetCommunity = tempTreeItem.getSetCommunity();
					}
				}
				
				bReturn = true;
			}
			else {
				strResults = "ERROR"; 
			}			
		}
		else {
			System.out.println("Using SEARCH values");
			
			if(deviceSearchTable.findDeviceSearchEntry()) {
				strIPAddress = deviceSearchTable.getIPAddress();
				strGetCommunity = deviceSearchTable.getGetCommunity();
				strSetCommunity = deviceSearchTable.getSetCommunity();
				
				bReturn = true;
			}
		}
		
		if(bReturn) {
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
			
			snmpManager = new CSNMP(snmpProps, 0);
			// sfp_stats_type is optional: when absent the untyped overload is used, and when
			// present it must be numeric or parseInt throws.
			if(strSfpStatsType != null) {
				nSfpStatsType = Integer.parseInt(strSfpStatsType);
				if(snmpManager.createSfpStatsTable(nSfpStatsType, nIncludeAllRows)) {
					strResults = snmpManager.getGetResults();
				}
			}
			else {
				if(snmpManager.createSfpStatsTable(nIncludeAllRows)) {
					strResults = snmpManager.getGetResults();
				}
			}
			
			snmpManager.destroyContext("NetworkServlet.createSfpStatsTable");
		}
		
		response.setContentType("text/html");
		try {	
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch(Exception e) {
			System.out.println("NetworkServlet-createSfpStatsTable: " + e.toString());
		}
		
		return bReturn;
	}
	
	/**
	 * Link OAM statistics for one port; port_num is required and must be numeric.
	 */
	private boolean createLinkOamStatisticsTable(HttpServletRequest request, HttpServletResponse response) {
		boolean bReturn = false;
		CSNMP snmpManager = null;
		String strResults = new String();
		String strDeviceId = (String)request.getParameter("device_id");
		String strIPAddress = new String();
		int nDeviceId = 0;
		int nPortNum = Integer.parseInt((String)request.getParameter("port_num"));
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceTreeItem tempTreeItem = null;
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		Properties snmpProps = new Properties();
		String strGetCommunity = "public";
		String strSetCommunity = "public";
		
		// Was the device selected from the network tree or is it a search engine device?
		if(CUtils.checkUseSearchDevice(strDeviceId)) {
			nDeviceId = Integer.parseInt(strDeviceId);
			if(tempTreeTable.getDeviceDNS(nDeviceId)) {
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
				
				// Get the community strings to use for SNMP queries from the DeviceTreeTable
				if(tempTreeTable.getCommunityStrings(strIPAddress)) {
					tempTreeItem = tempTreeTable.getDeviceTreeItem();
					
					// Unlike the port and SFP tables, no slot suffix is applied here, so the base
					// community strings are used as stored.
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
				}
				
				bReturn = true;
			}
			else {
				strResults = "ERROR"; 
			}			
		}
		else {
			System.out.println("Using SEARCH values");
			
			if(deviceSearchTable.findDeviceSearchEntry()) {
				strIPAddress = deviceSearchTable.getIPAddress();
				strGetCommunity = deviceSearchTable.getGetCommunity();
				strSetCommunity = deviceSearchTable.getSetCommunity();
				
				bReturn = true;
			}
		}
			
		if(bReturn) {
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
			
			snmpManager = new CSNMP(snmpProps, 0);
			if(snmpManager.createLinkOamStatisticsTable(nPortNum)) {
				strResults = snmpManager.getGetResults();
			}
			
			snmpManager.destroyContext("NetworkServlet.createLinkOamStatisticsTable");
		}
		
		response.setContentType("text/html");
		try {	
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch(Exception e) {
			System.out.println("NetworkServlet-createLinkOamStatisticsTable: " + e.toString());
		}
		
		return bReturn;
	}
	
	/**
	 * Link OAM event log for one port, resolved the same way as createLinkOamStatisticsTable.
	 */
	private boolean createLinkOamEventLogTable(HttpServletRequest request, HttpServletResponse response) {
		boolean bReturn = false;
		CSNMP snmpManager = null;
		String strResults = new String();
		String strDeviceId = (String)request.getParameter("device_id");
		String strIPAddress = new String();
		int nDeviceId = 0;
		int nPortNum = Integer.parseInt((String)request.getParameter("port_num"));
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceTreeItem tempTreeItem = null;
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		Properties snmpProps = new Properties();
		String strGetCommunity = "public";
		String strSetCommunity = "public";
		
		// Was the device selected from the network tree or is it a search engine device?
		if(CUtils.checkUseSearchDevice(strDeviceId)) {
			nDeviceId = Integer.parseInt(strDeviceId);
			if(tempTreeTable.getDeviceDNS(nDeviceId)) {
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
				
				// Get the community strings to use for SNMP queries from the DeviceTreeTable
				if(tempTreeTable.getCommunityStrings(strIPAddress)) {
					tempTreeItem = tempTreeTable.getDeviceTreeItem();
					
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
				}
				
				bReturn = true;
			}
			else {
				strResults = "ERROR"; 
			}			
		}
		else {
			System.out.println("Using SEARCH values");
			
			if(deviceSearchTable.findDeviceSearchEntry()) {
				strIPAddress = deviceSearchTable.getIPAddress();
				strGetCommunity = deviceSearchTable.getGetCommunity();
				strSetCommunity = deviceSearchTable.getSetCommunity();
				
				bReturn = true;
			}
		}
			
		if(bReturn) {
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
			
			snmpManager = new CSNMP(snmpProps, 0);
			// On failure an empty grid object with total "0", page "0" and no rows is returned, so
			// the client grid gets valid JSON rather than an empty body.
			if(snmpManager.createLinkOamEventLogTable(nPortNum)) {
				strResults = snmpManager.getGetResults();
			}
			else {
				// Empty grid result
				strResults = "{\"total\" : \"" + Integer.toString(0) + "\",";
				strResults += "\"page\":\"" + Integer.toString(0) + "\",";
				strResults += "\"rows\":[ ";
				strResults += "]}";
			}
			
			snmpManager.destroyContext("NetworkServlet.createLinkOamEventLogTable");
		}
		
		response.setContentType("text/html");
		try {	
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch(Exception e) {
			System.out.println("NetworkServlet-createLinkOamEventLogTable: " + e.toString());
		}
		
		return bReturn;
	}
	
	/**
	 * Always writes the same fixed text and always returns false.
	 */
	private boolean testHelloWorld(HttpServletRequest request, HttpServletResponse response) {
		boolean bReturn = false;
		String strResults = new String();
		
		strResults = "Hello World...";
		
		response.setContentType("text/html");
		try {	
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch(Exception e) {
			System.out.println("NetworkServlet-testHelloWorld: " + e.toString());
		}
		
		return bReturn;
	}
	
	/**
	 * Fixed-target SNMPv3 probe with SHA authentication and DES privacy that reads sysUpTime. No
	 * request parameters are used.
	 */
	private boolean testSNMPv3(HttpServletRequest request, HttpServletResponse response) {
		boolean bReturn = false;
		CSNMPClient snmpClient = null;
		String strResults = new String();
		MIBValue tempMIBValue = new MIBValue();
		Properties snmpProps = new Properties();
		
		snmpProps.setProperty("snmpIp", "10.30.4.100");
		snmpProps.setProperty("snmpPort", "4700");
		snmpProps.setProperty("snmpGetCommunity", "asdfasd");
		snmpProps.setProperty("snmpSetCommunity", "asdfasdfa");
		snmpProps.setProperty("snmpTransport", "UDP");
		snmpProps.setProperty("snmpUser", "SHADES");
		snmpProps.setProperty("snmpAuthProto", "SHA");
		snmpProps.setProperty("snmpAuthPassword", "AUTH_PASSWORD_PLACEHOLDER");
		snmpProps.setProperty("snmpPrivProto", "DES");
		snmpProps.setProperty("snmpPrivPassword", "PRIV_PASSWORD_PLACEHOLDER");
		snmpProps.setProperty("snmpVersion", "3");
		snmpProps.setProperty("snmpDeviceTypeId", "18");
		
		try {
			snmpClient = new CSNMPClient(snmpProps, 0);
			if(snmpClient != null) {
				// sysUpTime
				if(snmpClient.getMIBEntry(".1.3.6.1.2.1.1.3.0")) {
					tempMIBValue = snmpClient.getMIBValue();
					strResults = "SysUpTime = " + tempMIBValue.getValue();
				}
				else {
					strResults = "testSNMPv3 FAILED";
				}
				
				// Reached only if getMIBEntry returns normally; an exception goes straight to the
				// catch below.
				snmpClient.destroyContext("NetworkServlet.testSNMPv3");
			}
		}
		catch(Exception e) {
			System.out.println("testSNMPv3: " + e.getMessage());
			// Any exception from creating the client or querying it becomes this fixed message in
			// the body.
			strResults = "Exception during testSNMPv3";
		}
		
		response.setContentType("text/html");
		try {	
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch(Exception e) {
			System.out.println("NetworkServlet-testSNMPv3: " + e.toString());
		}
		
		return bReturn;	
	}
	
	/**
	 * Writes the device tree sort object, or a failure text in its place. The return value is
	 * always false.
	 */
	private boolean getNetworkListSortObject(HttpServletRequest request, HttpServletResponse response) {
		boolean bReturn = false;
		DeviceTreeTable tempDeviceTreeTable = null;
		String strResults = new String();

		try {
			tempDeviceTreeTable = new DeviceTreeTable();
			if(tempDeviceTreeTable.buildJSONSortObject()) {
				strResults = tempDeviceTreeTable.getSortObject();
			}
			else {
				strResults = "getNetworkListSortObject FAILED";
			}
		}
		catch(Exception e) {
			System.out.println("getNetworkListSortObject: " + e.getMessage());
			strResults = "Exception during getNetworkListSortObject";
		}

		response.setContentType("text/html");
		try {	
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch(Exception e) {
			System.out.println("NetworkServlet-getNetworkListSortObject: " + e.toString());
		}
		
		return bReturn;
	}
	
	
	
	/**
	 * Applies the list order sent in json_obj, then replies with the rebuilt chassis tree JSON.
	 */
	private boolean performListSortUpdate(HttpServletRequest request, HttpServletResponse response) {
		boolean bReturn = false;
		String strResults = new String();
		String strJSONObj = (String)request.getParameter("json_obj");
		DeviceTreeTable tempDeviceTreeTable = new DeviceTreeTable();

		try {
			boolean sqlChk = false;
			CUtils cutils = new CUtils();
			
			// Only a non-empty value is screened, so a null or empty json_obj goes straight to
			// performListSortUpdate with sqlChk still false.
			if(strJSONObj != null && !strJSONObj.equals(""))
				sqlChk = cutils.checkSQLInjection(strJSONObj);
			
			// A true result from checkSQLInjection means the input is rejected.
			if(!sqlChk) {
				if(tempDeviceTreeTable.performListSortUpdate(strJSONObj)) {
					if(tempDeviceTreeTable.buildJSONChassisTree()) {
						strResults = tempDeviceTreeTable.getJSONObject();
					}
					else {
						// This failure text is quoted as a JSON string, unlike the other failure
						// messages here.
						strResults = "\"Failed to add device.\"";
					}
				}
				else {
					// Rejected input and a failed update produce the same text, so the client
					// cannot tell them apart.
					strResults = "Failed to parse list";
				}
			}
			else {
				strResults = "Failed to parse list";
			}
		}
		catch(Exception e) {
			System.out.println("performListSortUpdate: " + e.getMessage());
			strResults = "Exception during performListSortUpdate";
		}
		
		response.setContentType("text/html");
		try {	
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch(Exception e) {
			System.out.println("NetworkServlet-performListSortUpdate: " + e.toString());
		}
		
		return bReturn;
	}
	
	/**
	 * Writes the naming data JSON, or a failure text. The return value is always false.
	 */
	private boolean getNamingData(HttpServletRequest request, HttpServletResponse response) {
		boolean bReturn = false;
		DeviceTreeTable tempDeviceTreeTable = null;
		String strResults = new String();
		
		try {
			tempDeviceTreeTable = new DeviceTreeTable();
			if(tempDeviceTreeTable.getNamingData()) {
				strResults = tempDeviceTreeTable.getJSONObject();
			}
			else {
				strResults = "getNamingData FAILED";
			}
		}
		catch(Exception e) {
			System.out.println("getNamingData: " + e.getMessage());
			strResults = "Exception during getNamingData";
		}
		
		response.setContentType("text/html");
		try {	
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch(Exception e) {
			System.out.println("NetworkServlet-getNamingData: " + e.toString());
		}
		
		return bReturn;
	}
	
	private boolean saveNamingData(HttpServletRequest request, HttpServletResponse response) {
		boolean bReturn = false;
		DeviceTreeTable tempDeviceTreeTable = null;
		String strResults = new String();
		
		// getParameter returns null when data is absent, and the value is passed on unchanged.
		String strJSONObj = (String)request.getParameter("data");
		
		try {
			tempDeviceTreeTable = new DeviceTreeTable();
			// Success is reported as plain text, not JSON.
			if(tempDeviceTreeTable.saveNamingData(strJSONObj)) {
				strResults = "SUCCESS: Selections were saved to the database.";
			}
			else {
				strResults = "saveNamingData FAILED";
			}
		}
		catch(Exception e) {
			System.out.println("saveNamingData: " + e.getMessage());
			strResults = "Exception during getNamingData";
		}
		
		response.setContentType("text/html");
		try {	
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch(Exception e) {
			System.out.println("NetworkServlet-saveNamingData: " + e.toString());
		}
		
		return bReturn;
	}
}
