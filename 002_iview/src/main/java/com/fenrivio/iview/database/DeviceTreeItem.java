/*
 * Holds one device-tree row as a set of private fields, each read and written through its own get
 * and set pair, with no logic beyond storing and returning values. The constructor fills every
 * field with a known default: integers become 0, booleans false, and most strings empty. The two
 * build-date strings instead get the current local time from the private getCurrentDateTime
 * helper. Nothing ties fields together, so callers decide which ones must be filled and kept
 * consistent before the object is handed on.
 */
package com.fenrivio.iview.database;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class is intended to be a data transfer object for the
 * device tree data. It will transport 
 * all of the data within a single row of data in the database
 * from one module to another, ie acting as a struct would in 'C'.
 * It contains a set of get and set methods to allow access/update
 * of each of the field instance variables.
 *   
 */
public class DeviceTreeItem 
{
    /**
     * Both ids start at 0 and are only ever set by callers; nothing here links one item's parent
     * id to another item, so any tree shape exists only in the values the caller stores.
     */
    private int     nDeviceId;
    private int     nParentId;
    private int     nDeviceTypeId;
    private String  strSysName;
    private String  strDescription;
    private String  strIPAddress;
    private String  strSubnetAddress;
    private String  strGatewayAddress;
    private String  strDHCP;
    private String  strMACAddress;
    /**
     * Stamped with the current time by the constructor, in the same text form as dtBuildDate, but
     * kept in a separate field with its own setter, so changing one leaves the other untouched.
     */
    private String  strBuildDate;
    private String  strPromVersion;
    private String  strPromFilename;
    private String  strGetCommunity;
    private String  strSetCommunity;
    private int     nDeviceStatus;
    private int     nUseDNS;
    private String  strDNS;
    private int     nDeviceCategory;
    /**
     * The text counterpart of the integer nDeviceTypeId, reached through getDeviceTypeIdDesc and
     * setDeviceTypeIdDesc rather than getDeviceTypeId; the two fields are never synchronised.
     */
    private String  strDeviceTypeId;
    private String  dtBuildDate;
    private int     nActiveTaskId;
    private int     nIncludeItem;
    private String  strDeviceUserName;
    private String  strDevicePassword;
    private String  strSerialNumber;
    private String  strPartNumber;
    private String  strOAMOpMode;
    private String  strLegacy;
    private String  strUpdatePromFilename;
    /**
     * These flags start false and change only through their setters.
     */
    private boolean bNoHeader;
    private boolean bIsNew;
    private boolean bNewLargeProm;

    /**
     * Fields in this group follow the same default rules as the rest: 0 for integers and an empty
     * string for text.
     */
    private int     nSlotId;
    private int     nUpdateType;
    private int     nUMAType;
    private String  strSegment;
    private String  strDeviceNamingDesc;
    
    /**
     * Starts every string as an empty, non-null value, so callers can call length or equals on any
     * getter's result until a setter stores null.
     */
    public DeviceTreeItem()
    {
        nDeviceId               = 0;
        nParentId               = 0;
        nDeviceTypeId           = 0;
        strSysName              = new String();
        strDescription          = new String();
        strIPAddress            = new String();
        strSubnetAddress        = new String();
        strGatewayAddress       = new String();
        strDHCP                 = new String();
        strMACAddress           = new String();        
        // Each build date comes from its own call to getCurrentDateTime, so if the clock passes a
        // second boundary between the two calls, strBuildDate and dtBuildDate can differ by one
        // second.
        strBuildDate            = getCurrentDateTime();
        strPromVersion          = new String();
        strPromFilename         = new String();
        strGetCommunity         = new String();
        strSetCommunity         = new String();
        nDeviceStatus           = 0;
        nUseDNS                 = 0;
        strDNS                  = new String();
        nDeviceCategory         = 0;
        strDeviceTypeId         = new String();
        dtBuildDate             = getCurrentDateTime();
        nActiveTaskId           = 0;
        nIncludeItem            = 0;
        strDeviceUserName       = new String();
        strDevicePassword       = new String();
        strSerialNumber         = new String();
        strPartNumber           = new String();
        strOAMOpMode            = new String();
        strLegacy               = new String();
        strUpdatePromFilename   = new String();
        bNoHeader               = false;
        bIsNew                  = false;
        bNewLargeProm           = false;
        nSlotId                 = 0;
        nUpdateType             = 0;
        nUMAType                = 0;
        strSegment              = new String();       
        strDeviceNamingDesc     = new String();
    }
    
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
    
    public String getSubnetAddress()
    {
        return strSubnetAddress;
    }
    
    public String getGatewayAddress()
    {
        return strGatewayAddress;
    }
    
    public String getDHCP()
    {
        return strDHCP;
    }
    
    public String getMACAddress()
    {
        return strMACAddress;
    }
    
    public String getSerialNumber()
    {
        return strSerialNumber;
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
    
    public int getSlotId()
    {
        return nSlotId;
    }

    public int getUpdateType()
    {
        return nUpdateType;
    }

    public String getUpdatePromFilename()
    {
        return strUpdatePromFilename;
    }

    public boolean getNoHeader()
    {
        return bNoHeader;
    }
    
    public boolean getIsNew()
    {
        return bIsNew;
    }
    
    public boolean getNewLargeProm()
    {
        return bNewLargeProm;
    }
    
    public int getDeviceCategory()
    {
        return nDeviceCategory;
    }
    
    public int getUMAType()
    {
        return nUMAType;
    }

    /**
     * Returns the text field strDeviceTypeId, not the integer that getDeviceTypeId returns.
     */
    public String getDeviceTypeIdDesc()
    {
        return strDeviceTypeId;
    }

    public String getDeviceUserName()
    {
        return strDeviceUserName;
    }

    public String getDevicePassword()
    {
        return strDevicePassword;
    }
    
    public String getSegment()
    {
        return strSegment;
    }
    
    /**
     * Reads dtBuildDate, which is a different field from the one getBuildDate returns, even though
     * both hold the same kind of string.
     */
    public String getdtBuildDate()
    {
        return dtBuildDate;
    }
    
    public int getActiveTaskId()
    {
        return nActiveTaskId;
    }
    
    public int getIncludeItem()
    {
        return nIncludeItem;
    }
    
    public String getPartNumber()
    {
        return strPartNumber;
    }
    
    public String getOAMOpMode()
    {
        return strOAMOpMode;
    }

    public String getDeviceNamingDesc()
    {
        return strDeviceNamingDesc;
    }

    /**
     * Like every setter in this class, it stores the argument as given, with no range or null
     * check; the matching getter returns exactly that value.
     */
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

    public void setSubnetAddress(String strValue)
    {
        strSubnetAddress = strValue;
    }

    public void setGatewayAddress(String strValue)
    {
        strGatewayAddress = strValue;
    }

    public void setDHCP(String strValue)
    {
        strDHCP = strValue;
    }

    public void setMACAddress(String strValue)
    {
        strMACAddress = strValue;
    }

    public void setSerialNumber(String strValue)
    {
        strSerialNumber = strValue;
    }
    
    /**
     * Accepts any string, so a value stored here need not follow the yyyy-MM-dd HH:mm:ss form the
     * constructor uses.
     */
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
    
    public void setSlotId(int nValue)
    {
        nSlotId = nValue;
    }

    public void setUpdateType(int nValue)
    {
        nUpdateType = nValue;
    }

    public void setUpdatePromFilename(String strValue)
    {
        strUpdatePromFilename = strValue;
    }

    public void setNoHeader(boolean bValue)
    {
        bNoHeader = bValue;
    }
    
    public void setIsNew(boolean bValue)
    {
        bIsNew = bValue;
    }

    public void setNewLargeProm(boolean bValue)
    {
        bNewLargeProm = bValue;
    }

    public void setDeviceCategory(int nValue)
    {
        nDeviceCategory = nValue;
    }
    
    public void setUMAType(int nValue)
    {
        nUMAType = nValue;
    }

    /**
     * Writes only the text field; nDeviceTypeId keeps its old value, so a caller that changes the
     * type must set both fields itself.
     */
    public void setDeviceTypeIdDesc(String strValue)
    {
        strDeviceTypeId = strValue;
    }

    public void setDeviceUserName(String strValue)
    {
        strDeviceUserName = strValue;
    }

    public void setDevicePassword(String strValue)
    {
        strDevicePassword = strValue;
    }
    
    public void setSegment(String strValue)
    {
        strSegment = strValue;
    }
    
    public void setdtBuildDate(String strValue)
    {
        dtBuildDate = strValue;
    }
    
    public void setActiveTaskId(int nValue)
    {
        nActiveTaskId = nValue;
    }
    
    public void setIncludeItem(int nValue)
    {
        nIncludeItem = nValue;
    }
    
    public void setPartNumber(String strValue)
    {
        strPartNumber = strValue;
    }
    
    public void setOAMOpMode(String strValue)
    {
        strOAMOpMode = strValue;
    }

    public void setDeviceNamingDesc(String strValue)
    {
        strDeviceNamingDesc = strValue;
    }

    /**
     * Formats the moment of the call as local date and time text; the constructor uses it for both
     * build-date defaults.
     */
    private String getCurrentDateTime()
    {
        String   strDateTime;
        
        // HH is the 0–23 hour field, so a quarter past two in the afternoon comes out as 14:15:00;
        // lowercase mm is minutes, while uppercase MM is the month.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Date captures the current time to the millisecond, but the pattern drops the
        // milliseconds. The text is rendered in the JVM's default time zone.
        Date     currenDate = new Date(); 
        
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // calls or objects.
        strDateTime = dateFormatter.format(currenDate);
        
        return strDateTime;
    }
}
