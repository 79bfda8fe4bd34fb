/*
 * Holds the fields of one device_tree_table row, each read and written through a matching getter
 * and setter with no checks or conversion. DeviceTreeTable fills these items from query rows and
 * reads them back for SQL parameters and JSON, so a new field also needs handling there to reach
 * the database or the JSON.
 */
package com.fenrivio.iview.database;

public class DeviceTreeItem 
{
	private int nDeviceId;
	/**
	 * For a device, this is the nDeviceId of its segment row; segment rows themselves hold 0 here.
	 */
	private int nParentId;
	private int nDeviceTypeId;
	/**
	 * The string fields stay null until set; DeviceTreeTable's row mapping stores NULL columns as
	 * "" instead.
	 */
	private String strSysName;
	private String strDescription;
	private String strIPAddress;
	private String strMACAddress;
	private String strBuildDate;
	private String strPromVersion;
	private String strPromFilename;
	/**
	 * The SNMP get community, passed as snmpGetCommunity when the device inventory is read.
	 */
	private String strGetCommunity;
	private String strSetCommunity;
	private String strLegacy;
	private String strDNS;
	/**
	 * DeviceTreeTable counts any status other than 1 as an exception, and updateDeviceStatus
	 * stores the agent version only when the status is 1.
	 */
	private int nDeviceStatus;
	/**
	 * Read together with strDNS by the address list builders; the DNS name is only stored here,
	 * never resolved.
	 */
	private int nUseDNS;
	
	// Get methods for device_tree_table
	
	public int getDeviceId()
	{
		return nDeviceId;
	}
	
	public int getParentId()
	{
		return nParentId;
	}
	
	public int getDeviceTypeId()
	{
		return nDeviceTypeId;
	}
	
	public String getSysName()
	{
		return strSysName;
	}
	
	public String getDescription()
	{
		return strDescription;
	}
	
	public String getIPAddress()
	{
		return strIPAddress;
	}
	
	public String getMACAddress()
	{
		return strMACAddress;
	}
	
	public String getBuildDate()
	{
		return strBuildDate;
	}
	
	public String getPromVersion()
	{
		return strPromVersion;
	}
	
	public String getPromFilename()
	{
		return strPromFilename;
	}
	
	public String getGetCommunity()
	{
		return strGetCommunity;
	}
	
	public String getSetCommunity()
	{
		return strSetCommunity;
	}
	
	public String getLegacy()
	{
		return strLegacy;
	}
	
	public String getDNS()
	{
		return strDNS;
	}

	public int getDeviceStatus()
	{
		return nDeviceStatus;
	}

	public int getUseDNS()
	{
		return nUseDNS;
	}
	
	// Set methods for device_tree_table
	
	public void setDeviceId(int nValue)
	{
		nDeviceId = nValue;
	}
	
	public void setParentId(int nValue)
	{
		nParentId = nValue;
	}
	
	public void setDeviceTypeId(int nValue)
	{
		nDeviceTypeId = nValue;
	}
	
	public void setSysName(String strValue)
	{
		strSysName = strValue;
	}
	
	public void setDescription(String strValue)
	{
		strDescription = strValue;
	}
	
	public void setIPAddress(String strValue)
	{
		strIPAddress = strValue;
	}
	
	public void setMACAddress(String strValue)
	{
		strMACAddress = strValue;
	}
	
	public void setBuildDate(String strValue)
	{
		strBuildDate = strValue;
	}
	
	public void setPromVersion(String strValue)
	{
		strPromVersion = strValue;
	}
	
	public void setPromFilename(String strValue)
	{
		strPromFilename = strValue;
	}
	
	public void setGetCommunity(String strValue)
	{
		strGetCommunity = strValue;
	}
	
	public void setSetCommunity(String strValue)
	{
		strSetCommunity = strValue;
	}
	
	public void setLegacy(String strValue)
	{
		strLegacy = strValue;
	}
	
	public void setDNS(String strValue)
	{
		strDNS = strValue;
	}
	
	public void setDeviceStatus(int nValue)
	{
		nDeviceStatus = nValue;
	}

	public void setUseDNS(int nValue)
	{
		nUseDNS = nValue;
	}
	
}
