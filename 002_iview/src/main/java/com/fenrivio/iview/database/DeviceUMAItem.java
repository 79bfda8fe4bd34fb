/*
 * Carries one device record as private fields with matching get and set pairs. Besides the
 * device's own parent id, type, slot and category, it holds a second, separately set group of host
 * parent, host type, host slot and host category values. The constructor sets integers to 0 and
 * strings to empty, with one exception: device status starts at 1. Setters store values unchecked,
 * so callers decide which fields must be filled and kept consistent.
 */
package com.fenrivio.iview.database;

/**
 * This class is intended to be a data transfer object for the
 * device UMA data.
 *   
 */
public class DeviceUMAItem 
{
    private int     nDeviceId;
    private int     nParentDeviceId;
    private int     nDeviceTypeId;
    /**
     * Text counterpart of nDeviceTypeId, reached through getDeviceTypeIdDesc and
     * setDeviceTypeIdDesc; the two are never synchronised.
     */
    private String  strDeviceTypeId;
    private String  strPromVersion;
    private String  strPromFilename;
    private String  strSerialNumber;
    private String  strPartNumber;
    private String  strSysName;
    /**
     * Unlike the build dates in the device-tree item, this starts empty and is not stamped with
     * the current time, so it stays empty until setBuildDate is called.
     */
    private String  strBuildDate;
    private String  strDescription;
    private String  strIPAddress;
    private int     nDeviceCategory;
    private int     nSlotId;
    private int     nDeviceStatus;
    /**
     * These four host fields parallel nParentDeviceId, nDeviceTypeId, nSlotId and nDeviceCategory.
     * Each has its own setter, so setting one group never changes the other.
     */
    private int     nHostParentDeviceId;
    private int     nHostDeviceTypeId;
    private int     nHostSlotId;
    private int     nHostDeviceCategory;
    
    /**
     * Every string starts empty rather than null, and every integer except nDeviceStatus starts at
     * 0.
     */
    public DeviceUMAItem()
    {
        nDeviceId               = 0;
        nParentDeviceId         = 0;
        nDeviceTypeId           = 0;
        strDeviceTypeId         = new String();
        strPromVersion          = new String();
        strPromFilename         = new String();
        strSerialNumber         = new String();
        strPartNumber           = new String();
        strSysName              = new String();
        strBuildDate            = new String();
        strDescription          = new String();
        strIPAddress            = new String();
        nDeviceCategory         = 0;
        nSlotId                 = 0;
        // The only non-zero default, so an item whose status is never set reports 1 from
        // getDeviceStatus, not 0.
        nDeviceStatus           = 1;
        nHostParentDeviceId     = 0;
        nHostDeviceTypeId       = 0;
        nHostSlotId             = 0;
        nHostDeviceCategory     = 0;
    }
    
    public int getDeviceId()
    {
        return nDeviceId;
    }
    
    public int getParentDeviceId()
    {
        return nParentDeviceId;
    }
    
    public int getDeviceTypeId()
    {
        return nDeviceTypeId;
    }
    
    public String getDeviceTypeIdDesc()
    {
        return strDeviceTypeId;
    }
        
    public String getPromVersion()
    {
        return strPromVersion;
    }

    public String getSerialNumber()
    {
        return strSerialNumber;
    }
    
    public String getPartNumber()
    {
        return strPartNumber;
    }
    
    public String getSysName()
    {
        return strSysName;
    }

    public String getBuildDate()
    {
        return strBuildDate;
    }

    public String getPromFilename()
    {
        return strPromFilename;
    }

    public String getDescription()
    {
        return strDescription;
    }
    
    public String getIPAddress()
    {
        return strIPAddress;
    }
    
    public int getDeviceCategory()
    {
        return nDeviceCategory;
    }
    
    public int getSlotId()
    {
        return nSlotId;
    }
    
    public int getDeviceStatus()
    {
        return nDeviceStatus;
    }
    
    public int getHostParentDeviceId()
    {
        return nHostParentDeviceId;
    }
    
    public int getHostDeviceTypeId()
    {
        return nHostDeviceTypeId;
    }

    public int getHostSlotId()
    {
        return nHostSlotId;
    }

    public int getHostDeviceCategory()
    {
        return nHostDeviceCategory;
    }

    /**
     * Like every setter in this class, it stores the argument as given, with no range or null
     * check.
     */
    public void setDeviceId(int nValue)
    {
        nDeviceId = nValue;
    }
    
    public void setParentDeviceId(int nValue)
    {
        nParentDeviceId = nValue;
    }
    
    public void setDeviceTypeId(int nValue)
    {
        nDeviceTypeId = nValue;
    }

    public void setDeviceTypeIdDesc(String strValue)
    {
        strDeviceTypeId = strValue;
    }

    public void setPromVersion(String strValue)
    {
        strPromVersion = strValue;
    }

    public void setSerialNumber(String strValue)
    {
        strSerialNumber = strValue;
    }
    
    public void setPartNumber(String strValue)
    {
        strPartNumber = strValue;
    }

    public void setSysName(String strValue)
    {
        strSysName = strValue;
    }
    
    public void setBuildDate(String strValue)
    {
        strBuildDate = strValue;
    }
    
    public void setPromFilename(String strValue)
    {
        strPromFilename = strValue;
    }
    
    public void setDescription(String strValue)
    {
        strDescription = strValue;
    }
    
    public void setIPAddress(String strValue)
    {
        strIPAddress = strValue;
    }
    
    public void setDeviceCategory(int nValue)
    {
        nDeviceCategory = nValue;
    }
    
    public void setSlotId(int nValue)
    {
        nSlotId = nValue;
    }
    
    /**
     * Overwrites the default of 1; any integer is accepted.
     */
    public void setDeviceStatus(int nValue)
    {
        nDeviceStatus = nValue;
    }

    /**
     * The host setters touch only host fields, so setHostSlotId(3) leaves getSlotId returning its
     * old value.
     */
    public void setHostParentDeviceId(int nValue)
    {
        nHostParentDeviceId = nValue;
    }

    public void setHostDeviceTypeId(int nValue)
    {
        nHostDeviceTypeId = nValue;
    }

    public void setHostSlotId(int nValue)
    {
        nHostSlotId = nValue;
    }

    public void setHostDeviceCategory(int nValue)
    {
        nHostDeviceCategory = nValue;
    }
}
