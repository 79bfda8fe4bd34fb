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

// Private handlers that read a device's SNMP community settings and ask the
// SNMP manager for one eWorx settings table, writing the result to the response.
public class NetworkServlet
		extends HttpServlet {
/*=========================================================================
 Functionality   : createEWorxSNMPCommunitySettingsTable()
 Description     : creates an eWorx SNMP Community Settings Table
 Return          : true if the device's SNMP settings were found
=========================================================================*/
private boolean
createEWorxSNMPCommunitySettingsTable(HttpServletRequest request, HttpServletResponse response)	{
	boolean bReturn = false;
	String strResults = new String();
	String strDeviceId = request.getParameter("device_id");
	String strIPAddress = new String();
	int nDeviceId = 0;
	// num_ports must be present and be a decimal int. A missing or malformed value makes parseInt
	// throw NumberFormatException before any lookup, and this method writes nothing to the
	// response.
	int	nNumPorts = Integer.parseInt(request.getParameter("num_ports"));
	DeviceTreeItem tempTreeItem;
	DeviceTreeTable tempTreeTable = new DeviceTreeTable();
	DeviceSearchTable deviceSearchTable = new DeviceSearchTable();

	Properties	snmpProps = new Properties();

	CSNMP	snmpManager;
	// These defaults stay in use only for a database device that has an address but no stored
	// community strings. Every other path either replaces them or skips the SNMP call.
	String strGetCommunity = "public";
	String strSetCommunity = "public";

	// When this is true, device_id must parse as an int, or parseInt throws NumberFormatException
	// before any lookup.
	if (CUtils.checkUseSearchDevice(strDeviceId)) {
		// must be a database device
		nDeviceId = Integer.parseInt(strDeviceId);
		if (tempTreeTable.getDeviceDNS(nDeviceId) ) {
			strIPAddress = tempTreeTable.getTreeItemIPAddress();
			// Community strings are looked up by the resolved IP address, not by the device id.
			if( tempTreeTable.getCommunityStrings(strIPAddress)) {
				tempTreeItem = tempTreeTable.getDeviceTreeItem();
				strGetCommunity = tempTreeItem.getGetCommunity();
				strSetCommunity = tempTreeItem.getSetCommunity();
			}// if( tempTreeTable.getCommunityStrings(strIPAddress))
			// Success is reported once the address is known, even if getCommunityStrings found
			// nothing. In that case the "public" defaults set above are sent to the device.
			bReturn = true;
		}// if( tempTreeTable.getDeviceDNS(nDeviceId) )
		else	{
			// Only the database branch writes "ERROR". When the search-table lookup fails, the
			// response is an empty line instead.
			strResults = "ERROR";
		}// else
	}// if passed in device id is from device tree
	else {
		// use SNMP properties from the device search table
		System.out.println("Using SEARCH values");
		// The search entry is found without using device_id, so the address and communities come
		// from the table's own entry, not from the request.
		if(deviceSearchTable.findDeviceSearchEntry()) {
			strIPAddress = deviceSearchTable.getIPAddress();
			strGetCommunity = deviceSearchTable.getGetCommunity();
			strSetCommunity = deviceSearchTable.getSetCommunity();
			bReturn = true;
		}// if( deviceSearchTable.findDeviceSearchEntry() )
	}// else
		
	if( bReturn ) {
		// INITIALIZE SNMP Properties
		snmpProps.setProperty("snmpIp",
			strIPAddress);
		snmpProps.setProperty("snmpTransport",
			"UDP");
		// 161 is the standard UDP port of an SNMP agent.
		snmpProps.setProperty("snmpPort",
			"161");
		snmpProps.setProperty("snmpGetCommunity",
			strGetCommunity);
		snmpProps.setProperty("snmpSetCommunity",
			strSetCommunity);
		snmpProps.setProperty("snmpUser",
			"");
		snmpProps.setProperty("snmpAuthProto",
			"");
		snmpProps.setProperty("snmpAuthPassword",
			"");
		snmpProps.setProperty("snmpPrivProto",
			"");
		snmpProps.setProperty("snmpPrivPassword",
			"");
		// Version 2 uses community strings, so the user, authentication and privacy entries above
		// are left empty.
		snmpProps.setProperty("snmpVersion",
			"2");
		// The raw device_id parameter is passed unchanged under this key in both branches. In the
		// search branch it is never parsed, and nDeviceId stays 0.
		snmpProps.setProperty("snmpDeviceTypeId",
			strDeviceId);
	
		snmpManager = new CSNMP(snmpProps,0);
		
		// If the table call returns false, strResults stays empty, so the client gets a blank line
		// while this method still returns true. The return value only reports whether SNMP
		// settings were found, not whether the table was built.
		if( snmpManager.createEWorxSNMPCommunitySettingsTable(nNumPorts) )
			strResults = snmpManager.getGetResults();
		
		// The results are read before destroyContext, so nothing is taken from the manager after
		// its context is released. The string passed names this method.
		snmpManager.destroyContext("NetworkServlet.createEWorxSNMPCommunitySettingsTable");
	}// if( bReturn )
	
	// The content type is set before getWriter, because the servlet API only applies it, including
	// its charset, when it is set before the writer is obtained.
	response.setContentType("text/html");
	PrintWriter out;
	try {
		out = response.getWriter();
		out.println(strResults);
	} catch (Exception e) {
		System.out.println("NetworkServlet-createEWorxSNMPCommunitySettingsTable: " +
			e.toString());
	}// catch
	return bReturn;
}// createEWorxSNMPCommunitySettingsTable()

/*=========================================================================
 Functionality   : createEWorxSNMPUserSettingsTable()
 Description     : creates the eWorx SNMP User Settings Table
 Return          : true if the device's SNMP settings were found
=========================================================================*/
private boolean
createEWorxSNMPUserSettingsTable(HttpServletRequest request, HttpServletResponse response)	{
	// This follows the same steps as createEWorxSNMPCommunitySettingsTable, except that the table
	// call takes no port count, so num_ports is not read.
	boolean bReturn = false;
	String strResults = new String();
	String strDeviceId = request.getParameter("device_id");
	String strIPAddress = new String();
	int nDeviceId = 0;
	DeviceTreeItem tempTreeItem;
	DeviceTreeTable tempTreeTable = new DeviceTreeTable();
	DeviceSearchTable deviceSearchTable = new DeviceSearchTable();

	Properties	snmpProps = new Properties();

	CSNMP	snmpManager;
	
	String strGetCommunity = "public";
	String strSetCommunity = "public";
	if (CUtils.checkUseSearchDevice(strDeviceId)) {
		// must be a database device
		nDeviceId = Integer.parseInt(strDeviceId);
		if (tempTreeTable.getDeviceDNS(nDeviceId) ) {
			strIPAddress = tempTreeTable.getTreeItemIPAddress();
			if( tempTreeTable.getCommunityStrings(strIPAddress)) {
				tempTreeItem = tempTreeTable.getDeviceTreeItem();
				strGetCommunity = tempTreeItem.getGetCommunity();
				strSetCommunity = tempTreeItem.getSetCommunity();
			}// if( tempTreeTable.getCommunityStrings(strIPAddress))
			// As in the community method, this is true even when no community strings are stored
			// for the address, and the "public" defaults are then used.
			bReturn = true;
		}// if( tempTreeTable.getDeviceDNS(nDeviceId) )
		else	{
			// "ERROR" comes only from the database branch; a failed search lookup sends an empty
			// line.
			strResults = "ERROR";
		}// else
	}// if passed in device id is from device tree
	else {
		// use SNMP properties from the device search table
		System.out.println("Using SEARCH values");
		if(deviceSearchTable.findDeviceSearchEntry()) {
			strIPAddress = deviceSearchTable.getIPAddress();
			strGetCommunity = deviceSearchTable.getGetCommunity();
			strSetCommunity = deviceSearchTable.getSetCommunity();
			bReturn = true;
		}// if( deviceSearchTable.findDeviceSearchEntry() )
	}// else
		
	if( bReturn ) {
		// INITIALIZE SNMP Properties
		snmpProps.setProperty("snmpIp",
			strIPAddress);
		snmpProps.setProperty("snmpTransport",
			"UDP");
		snmpProps.setProperty("snmpPort",
			"161");
		snmpProps.setProperty("snmpGetCommunity",
			strGetCommunity);
		snmpProps.setProperty("snmpSetCommunity",
			strSetCommunity);
		snmpProps.setProperty("snmpUser",
			"");
		snmpProps.setProperty("snmpAuthProto",
			"");
		snmpProps.setProperty("snmpAuthPassword",
			"");
		snmpProps.setProperty("snmpPrivProto",
			"");
		snmpProps.setProperty("snmpPrivPassword",
			"");
		snmpProps.setProperty("snmpVersion",
			"2");
		snmpProps.setProperty("snmpDeviceTypeId",
			strDeviceId);
	
		snmpManager = new CSNMP(snmpProps,0);
		
		// A false result sends an empty line while the method still returns true.
		if( snmpManager.createEWorxSNMPUserSettingsTable() )
			strResults = snmpManager.getGetResults();
		
		// The results are read above, before the context is released.
		snmpManager.destroyContext("NetworkServlet.createEWorxSNMPUserSettingsTable");
	}// if( bReturn )
	
	response.setContentType("text/html");
	PrintWriter out;
	try {
		out = response.getWriter();
		out.println(strResults);
	} catch (Exception e) {
		System.out.println("NetworkServlet-createEWorxSNMPUserSettingsTable: " +
			e.toString());
	}// catch
	return bReturn;
}// createEWorxSNMPUserSettingsTable()

/*=========================================================================
 Functionality   : createEWorxSNMPTrapSettingsTable()
 Description     : creates the eWorx SNMP Trap Settings Table
 Return          : true if the device's SNMP settings were found
=========================================================================*/
private boolean
createEWorxSNMPTrapSettingsTable(HttpServletRequest request, HttpServletResponse response)	{
	// This follows the same steps as createEWorxSNMPCommunitySettingsTable, without a port count,
	// so num_ports is not read.
	boolean bReturn = false;
	String strResults = new String();
	String strDeviceId = request.getParameter("device_id");
	String strIPAddress = new String();
	int nDeviceId = 0;
	DeviceTreeItem tempTreeItem;
	DeviceTreeTable tempTreeTable = new DeviceTreeTable();
	DeviceSearchTable deviceSearchTable = new DeviceSearchTable();

	Properties	snmpProps = new Properties();

	CSNMP	snmpManager;
	
	String strGetCommunity = "public";
	String strSetCommunity = "public";
	if (CUtils.checkUseSearchDevice(strDeviceId)) {
		// must be a database device
		nDeviceId = Integer.parseInt(strDeviceId);
		if (tempTreeTable.getDeviceDNS(nDeviceId) ) {
			strIPAddress = tempTreeTable.getTreeItemIPAddress();
			if( tempTreeTable.getCommunityStrings(strIPAddress)) {
				tempTreeItem = tempTreeTable.getDeviceTreeItem();
				strGetCommunity = tempTreeItem.getGetCommunity();
				strSetCommunity = tempTreeItem.getSetCommunity();
			}// if( tempTreeTable.getCommunityStrings(strIPAddress))
			// This is true even with the "public" defaults if no community strings are stored for
			// the address.
			bReturn = true;
		}// if( tempTreeTable.getDeviceDNS(nDeviceId) )
		else	{
			strResults = "ERROR";
		}// else
	}// if passed in device id is from device tree
	else {
		// use SNMP properties from the device search table
		System.out.println("Using SEARCH values");
		if(deviceSearchTable.findDeviceSearchEntry()) {
			strIPAddress = deviceSearchTable.getIPAddress();
			strGetCommunity = deviceSearchTable.getGetCommunity();
			strSetCommunity = deviceSearchTable.getSetCommunity();
			bReturn = true;
		}// if( deviceSearchTable.findDeviceSearchEntry() )
	}// else
		
	if( bReturn ) {
		// INITIALIZE SNMP Properties
		snmpProps.setProperty("snmpIp",
			strIPAddress);
		snmpProps.setProperty("snmpTransport",
			"UDP");
		snmpProps.setProperty("snmpPort",
			"161");
		snmpProps.setProperty("snmpGetCommunity",
			strGetCommunity);
		snmpProps.setProperty("snmpSetCommunity",
			strSetCommunity);
		snmpProps.setProperty("snmpUser",
			"");
		snmpProps.setProperty("snmpAuthProto",
			"");
		snmpProps.setProperty("snmpAuthPassword",
			"");
		snmpProps.setProperty("snmpPrivProto",
			"");
		snmpProps.setProperty("snmpPrivPassword",
			"");
		snmpProps.setProperty("snmpVersion",
			"2");
		snmpProps.setProperty("snmpDeviceTypeId",
			strDeviceId);
	
		snmpManager = new CSNMP(snmpProps,0);
		
		// A false result sends an empty line while the method still returns true.
		if( snmpManager.createEWorxSNMPTrapSettingsTable() )
			strResults = snmpManager.getGetResults();
		
		snmpManager.destroyContext("NetworkServlet.createEWorxSNMPTrapSettingsTable");
	}// if( bReturn )
	
	response.setContentType("text/html");
	PrintWriter out;
	try {
		out = response.getWriter();
		out.println(strResults);
	} catch (Exception e) {
		System.out.println("NetworkServlet-createEWorxSNMPTrapSettingsTable: " +
			e.toString());
	}// catch
	return bReturn;
}// createEWorxSNMPTrapSettingsTable()

/*=========================================================================
 Functionality   : createEWorxNetworkIPSettingsTable()
 Description     : creates the eWorx Network IP Settings Table
 Return          : true if the device's SNMP settings were found
=========================================================================*/
private boolean
createEWorxNetworkIPSettingsTable(HttpServletRequest request, HttpServletResponse response)	{
	// This follows the same steps as createEWorxSNMPCommunitySettingsTable, including the required
	// num_ports parameter.
	boolean bReturn = false;
	String strResults = new String();
	String strDeviceId = request.getParameter("device_id");
	String strIPAddress = new String();
	int nDeviceId = 0;
	// num_ports is parsed before the device lookup. A missing or non-numeric value throws
	// NumberFormatException, and nothing is written to the response.
	int	nNumPorts = Integer.parseInt(request.getParameter("num_ports"));
	DeviceTreeItem tempTreeItem;
	DeviceTreeTable tempTreeTable = new DeviceTreeTable();
	DeviceSearchTable deviceSearchTable = new DeviceSearchTable();

	Properties	snmpProps = new Properties();

	CSNMP	snmpManager;
	
	String strGetCommunity = "public";
	String strSetCommunity = "public";
	if (CUtils.checkUseSearchDevice(strDeviceId)) {
		// must be a database device
		nDeviceId = Integer.parseInt(strDeviceId);
		if (tempTreeTable.getDeviceDNS(nDeviceId) ) {
			strIPAddress = tempTreeTable.getTreeItemIPAddress();
			if( tempTreeTable.getCommunityStrings(strIPAddress)) {
				tempTreeItem = tempTreeTable.getDeviceTreeItem();
				strGetCommunity = tempTreeItem.getGetCommunity();
				strSetCommunity = tempTreeItem.getSetCommunity();
			}// if( tempTreeTable.getCommunityStrings(strIPAddress))
			// This is true even with the "public" defaults if no community strings are stored for
			// the address.
			bReturn = true;
		}// if( tempTreeTable.getDeviceDNS(nDeviceId) )
		else	{
			strResults = "ERROR";
		}// else
	}// if passed in device id is from device tree
	else {
		// use SNMP properties from the device search table
		System.out.println("Using SEARCH values");
		if(deviceSearchTable.findDeviceSearchEntry()) {
			strIPAddress = deviceSearchTable.getIPAddress();
			strGetCommunity = deviceSearchTable.getGetCommunity();
			strSetCommunity = deviceSearchTable.getSetCommunity();
			bReturn = true;
		}// if( deviceSearchTable.findDeviceSearchEntry() )
	}// else
		
	if( bReturn ) {
		// INITIALIZE SNMP Properties
		snmpProps.setProperty("snmpIp",
			strIPAddress);
		snmpProps.setProperty("snmpTransport",
			"UDP");
		snmpProps.setProperty("snmpPort",
			"161");
		snmpProps.setProperty("snmpGetCommunity",
			strGetCommunity);
		snmpProps.setProperty("snmpSetCommunity",
			strSetCommunity);
		snmpProps.setProperty("snmpUser",
			"");
		snmpProps.setProperty("snmpAuthProto",
			"");
		snmpProps.setProperty("snmpAuthPassword",
			"");
		snmpProps.setProperty("snmpPrivProto",
			"");
		snmpProps.setProperty("snmpPrivPassword",
			"");
		snmpProps.setProperty("snmpVersion",
			"2");
		snmpProps.setProperty("snmpDeviceTypeId",
			strDeviceId);
	
		snmpManager = new CSNMP(snmpProps,0);
		
		// A false result sends an empty line while the method still returns true.
		if( snmpManager.createEWorxNetworkIPSettingsTable(nNumPorts) )
			strResults = snmpManager.getGetResults();
		
		snmpManager.destroyContext("NetworkServlet.createEWorxNetworkIPSettingsTable");
	}// if( bReturn )
	
	response.setContentType("text/html");
	PrintWriter out;
	try {
		out = response.getWriter();
		out.println(strResults);
	} catch (Exception e) {
		System.out.println("NetworkServlet-createEWorxNetworkIPSettingsTable: " +
			e.toString());
	}// catch
	return bReturn;
}// createEWorxNetworkIPSettingsTable()

/*=========================================================================
 Functionality   : createEWorxQoSBasicSettingsTable()
 Description     : creates the eWorx QoS Basic Settings Table
 Return          : true if the device's SNMP settings were found
=========================================================================*/
private boolean
createEWorxQoSBasicSettingsTable(HttpServletRequest request, HttpServletResponse response)	{
	// This follows the same steps as createEWorxSNMPCommunitySettingsTable, without a port count,
	// so num_ports is not read.
	boolean bReturn = false;
	String strResults = new String();
	String strDeviceId = request.getParameter("device_id");
	String strIPAddress = new String();
	int nDeviceId = 0;
	DeviceTreeItem tempTreeItem;
	DeviceTreeTable tempTreeTable = new DeviceTreeTable();
	DeviceSearchTable deviceSearchTable = new DeviceSearchTable();

	Properties	snmpProps = new Properties();

	CSNMP	snmpManager;
	
	String strGetCommunity = "public";
	String strSetCommunity = "public";
	if (CUtils.checkUseSearchDevice(strDeviceId)) {
		// must be a database device
		nDeviceId = Integer.parseInt(strDeviceId);
		if (tempTreeTable.getDeviceDNS(nDeviceId) ) {
			strIPAddress = tempTreeTable.getTreeItemIPAddress();
			if( tempTreeTable.getCommunityStrings(strIPAddress)) {
				tempTreeItem = tempTreeTable.getDeviceTreeItem();
				strGetCommunity = tempTreeItem.getGetCommunity();
				strSetCommunity = tempTreeItem.getSetCommunity();
			}// if( tempTreeTable.getCommunityStrings(strIPAddress))
			// This is true even with the "public" defaults if no community strings are stored for
			// the address.
			bReturn = true;
		}// if( tempTreeTable.getDeviceDNS(nDeviceId) )
		else	{
			strResults = "ERROR";
		}// else
	}// if passed in device id is from device tree
	else {
		// use SNMP properties from the device search table
		System.out.println("Using SEARCH values");
		if(deviceSearchTable.findDeviceSearchEntry()) {
			strIPAddress = deviceSearchTable.getIPAddress();
			strGetCommunity = deviceSearchTable.getGetCommunity();
			strSetCommunity = deviceSearchTable.getSetCommunity();
			bReturn = true;
		}// if( deviceSearchTable.findDeviceSearchEntry() )
	}// else
		
	if( bReturn ) {
		// INITIALIZE SNMP Properties
		snmpProps.setProperty("snmpIp",
			strIPAddress);
		snmpProps.setProperty("snmpTransport",
			"UDP");
		snmpProps.setProperty("snmpPort",
			"161");
		snmpProps.setProperty("snmpGetCommunity",
			strGetCommunity);
		snmpProps.setProperty("snmpSetCommunity",
			strSetCommunity);
		snmpProps.setProperty("snmpUser",
			"");
		snmpProps.setProperty("snmpAuthProto",
			"");
		snmpProps.setProperty("snmpAuthPassword",
			"");
		snmpProps.setProperty("snmpPrivProto",
			"");
		snmpProps.setProperty("snmpPrivPassword",
			"");
		snmpProps.setProperty("snmpVersion",
			"2");
		snmpProps.setProperty("snmpDeviceTypeId",
			strDeviceId);
	
		snmpManager = new CSNMP(snmpProps,0);
		
		// A false result sends an empty line while the method still returns true.
		if( snmpManager.createEWorxQoSBasicSettingsTable() )
			strResults = snmpManager.getGetResults();
		
		snmpManager.destroyContext("NetworkServlet.createEWorxQoSBasicSettingsTable");
	}// if( bReturn )
	
	response.setContentType("text/html");
	PrintWriter out;
	try {
		out = response.getWriter();
		out.println(strResults);
	} catch (Exception e) {
		System.out.println("NetworkServlet-createEWorxQoSBasicSettingsTable: " +
			e.toString());
	}// catch
	return bReturn;
}// createEWorxQoSBasicSettingsTable()

/*=========================================================================
 Functionality   : createEWorxPoEGlobalTable()
 Description     : creates the eWorx PoE Global Table
 Return          : true if the device's SNMP settings were found
=========================================================================*/
private boolean
createEWorxPoEGlobalTable(HttpServletRequest request, HttpServletResponse response)	{
	// This follows the same steps as createEWorxSNMPCommunitySettingsTable, without a port count,
	// so num_ports is not read.
	boolean bReturn = false;
	String strResults = new String();
	String strDeviceId = request.getParameter("device_id");
	String strIPAddress = new String();
	int nDeviceId = 0;
	DeviceTreeItem tempTreeItem;
	DeviceTreeTable tempTreeTable = new DeviceTreeTable();
	DeviceSearchTable deviceSearchTable = new DeviceSearchTable();

	Properties	snmpProps = new Properties();

	CSNMP	snmpManager;
	
	String strGetCommunity = "public";
	String strSetCommunity = "public";
	if (CUtils.checkUseSearchDevice(strDeviceId)) {
		// must be a database device
		nDeviceId = Integer.parseInt(strDeviceId);
		if (tempTreeTable.getDeviceDNS(nDeviceId) ) {
			strIPAddress = tempTreeTable.getTreeItemIPAddress();
			if( tempTreeTable.getCommunityStrings(strIPAddress)) {
				tempTreeItem = tempTreeTable.getDeviceTreeItem();
				strGetCommunity = tempTreeItem.getGetCommunity();
				strSetCommunity = tempTreeItem.getSetCommunity();
			}// if( tempTreeTable.getCommunityStrings(strIPAddress))
			// This is true even with the "public" defaults if no community strings are stored for
			// the address.
			bReturn = true;
		}// if( tempTreeTable.getDeviceDNS(nDeviceId) )
		else	{
			strResults = "ERROR";
		}// else
	}// if passed in device id is from device tree
	else {
		// use SNMP properties from the device search table
		System.out.println("Using SEARCH values");
		if(deviceSearchTable.findDeviceSearchEntry()) {
			strIPAddress = deviceSearchTable.getIPAddress();
			strGetCommunity = deviceSearchTable.getGetCommunity();
			strSetCommunity = deviceSearchTable.getSetCommunity();
			bReturn = true;
		}// if( deviceSearchTable.findDeviceSearchEntry() )
	}// else
		
	if( bReturn ) {
		// INITIALIZE SNMP Properties
		snmpProps.setProperty("snmpIp",
			strIPAddress);
		snmpProps.setProperty("snmpTransport",
			"UDP");
		snmpProps.setProperty("snmpPort",
			"161");
		snmpProps.setProperty("snmpGetCommunity",
			strGetCommunity);
		snmpProps.setProperty("snmpSetCommunity",
			strSetCommunity);
		snmpProps.setProperty("snmpUser",
			"");
		snmpProps.setProperty("snmpAuthProto",
			"");
		snmpProps.setProperty("snmpAuthPassword",
			"");
		snmpProps.setProperty("snmpPrivProto",
			"");
		snmpProps.setProperty("snmpPrivPassword",
			"");
		snmpProps.setProperty("snmpVersion",
			"2");
		snmpProps.setProperty("snmpDeviceTypeId",
			strDeviceId);
	
		snmpManager = new CSNMP(snmpProps,0);
		
		// A false result sends an empty line while the method still returns true.
		if( snmpManager.createEWorxPoEGlobalTable() )
			strResults = snmpManager.getGetResults();
		
		snmpManager.destroyContext("NetworkServlet.createEWorxPoEGlobalTable");
	}// if( bReturn )
	
	response.setContentType("text/html");
	PrintWriter out;
	try {
		out = response.getWriter();
		out.println(strResults);
	} catch (Exception e) {
		System.out.println("NetworkServlet-createEWorxPoEGlobalTable: " +
			e.toString());
	}// catch
	return bReturn;
}// createEWorxPoEGlobalTable()

/*=========================================================================
 Functionality   : createEWorxPoEPortsSettingsTable()
 Description     : creates the eWorx PoE Ports Settings Table
 Return          : true if the device's SNMP settings were found
=========================================================================*/
private boolean
createEWorxPoEPortsSettingsTable(HttpServletRequest request, HttpServletResponse response)	{
	// This follows the same steps as createEWorxSNMPCommunitySettingsTable, including the required
	// num_ports parameter.
	boolean bReturn = false;
	String strResults = new String();
	String strDeviceId = request.getParameter("device_id");
	String strIPAddress = new String();
	int nDeviceId = 0;
	DeviceTreeTable tempTreeTable = new DeviceTreeTable();
	// A missing or non-numeric num_ports throws NumberFormatException here, before device_id is
	// checked, and nothing is written to the response.
	int	nNumPorts = Integer.parseInt(request.getParameter("num_ports"));
	DeviceTreeItem tempTreeItem;
	DeviceSearchTable deviceSearchTable = new DeviceSearchTable();

	Properties	snmpProps = new Properties();

	CSNMP	snmpManager;
	
	String strGetCommunity = "public";
	String strSetCommunity = "public";
	if (CUtils.checkUseSearchDevice(strDeviceId)) {
		// must be a database device
		nDeviceId = Integer.parseInt(strDeviceId);
		if (tempTreeTable.getDeviceDNS(nDeviceId) ) {
			strIPAddress = tempTreeTable.getTreeItemIPAddress();
			if( tempTreeTable.getCommunityStrings(strIPAddress)) {
				tempTreeItem = tempTreeTable.getDeviceTreeItem();
				strGetCommunity = tempTreeItem.getGetCommunity();
				strSetCommunity = tempTreeItem.getSetCommunity();
			}// if( tempTreeTable.getCommunityStrings(strIPAddress))
			// This is true even with the "public" defaults if no community strings are stored for
			// the address.
			bReturn = true;
		}// if( tempTreeTable.getDeviceDNS(nDeviceId) )
		else	{
			strResults = "ERROR";
		}// else
	}// if passed in device id is from device tree
	else {
		// use SNMP properties from the device search table
		System.out.println("Using SEARCH values");
		if(deviceSearchTable.findDeviceSearchEntry()) {
			strIPAddress = deviceSearchTable.getIPAddress();
			strGetCommunity = deviceSearchTable.getGetCommunity();
			strSetCommunity = deviceSearchTable.getSetCommunity();
			bReturn = true;
		}// if( deviceSearchTable.findDeviceSearchEntry() )
	}// else
		
	if( bReturn ) {
		// INITIALIZE SNMP Properties
		snmpProps.setProperty("snmpIp",
			strIPAddress);
		snmpProps.setProperty("snmpTransport",
			"UDP");
		snmpProps.setProperty("snmpPort",
			"161");
		snmpProps.setProperty("snmpGetCommunity",
			strGetCommunity);
		snmpProps.setProperty("snmpSetCommunity",
			strSetCommunity);
		snmpProps.setProperty("snmpUser",
			"");
		snmpProps.setProperty("snmpAuthProto",
			"");
		snmpProps.setProperty("snmpAuthPassword",
			"");
		snmpProps.setProperty("snmpPrivProto",
			"");
		snmpProps.setProperty("snmpPrivPassword",
			"");
		snmpProps.setProperty("snmpVersion",
			"2");
		snmpProps.setProperty("snmpDeviceTypeId",
			strDeviceId);
	
		snmpManager = new CSNMP(snmpProps,0);
		
		// A false result sends an empty line while the method still returns true.
		if( snmpManager.createEWorxPoEPortsSettingsTable(nNumPorts) )
			strResults = snmpManager.getGetResults();
		
		snmpManager.destroyContext("NetworkServlet.createEWorxPoEPortsSettingsTable");
	}// if( bReturn )
	
	response.setContentType("text/html");
	PrintWriter out;
	try {
		out = response.getWriter();
		out.println(strResults);
	} catch (Exception e) {
		System.out.println("NetworkServlet-createEWorxPoEPortsSettingsTable: " +
			e.toString());
	}// catch
	return bReturn;
}// createEWorxPoEPortsSettingsTable()
}
// NetworkServlet
