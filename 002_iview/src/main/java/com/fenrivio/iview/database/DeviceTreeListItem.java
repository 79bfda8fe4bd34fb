/*
 * Carries one summary line for the device tree: a device type with its description, counts of all,
 * included and exception devices, and text fields for segment, category and current and new
 * version. Each field has a plain get and set pair. The constructor sets integers to 0 and strings
 * to empty, and no method derives one value from another.
 */
package com.fenrivio.iview.database;

/**
 * This class is intended to be a data transfer object for the
 * device tree list data. It will transport 
 * all of the data within a device tree item of data in the database
 * from one module to another, ie acting as a struct would in 'C'.
 *   
 */
public class DeviceTreeListItem 
{
    /**
     * The integer type and its text description are independent fields, so a caller must set both
     * to keep them matched.
     */
    private int     nDeviceType;
    private String  strDeviceTypeDesc;
    /**
     * The three counts start at 0 and are stored as given; nothing checks that included devices or
     * exceptions stay within the total.
     */
    private int     nTotalDevices;
    private int     nTotalIncludedDevices;
    private int     nTotalExceptions;
    private int     nUMAType;
    private int     nDeviceParentId;
    private String  strSegment;
    private String  strCategory;
    private String  strCurrentVersion;
    private String  strNewVersion;
    
    /**
     * Empty non-null strings let callers compare or print any text field before it is set, until a
     * setter stores null.
     */
    public DeviceTreeListItem()
    {
        nDeviceType             = 0;
        strDeviceTypeDesc       = new String();
        nTotalDevices           = 0;
        nTotalIncludedDevices   = 0;
        nTotalExceptions        = 0;
        nUMAType                = 0;
        nDeviceParentId         = 0;
        strSegment              = new String();
        strCategory             = new String();
        strCurrentVersion       = new String();
        strNewVersion           = new String();
    }
    
    public int getDeviceType()
    {
        return nDeviceType;
    }
    
    public String getDeviceTypeDesc()
    {
        return strDeviceTypeDesc;
    }
    
    public int getTotalDevices()
    {
        return nTotalDevices;
    }
    
    public int getTotalIncludedDevices()
    {
        return nTotalIncludedDevices;
    }
    
    public int getTotalExceptions()
    {
        return nTotalExceptions;
    }
    
    public int getUMAType()
    {
        return nUMAType;
    }
    
    public int getDeviceParentId()
    {
        return nDeviceParentId;
    }
    
    public String getSegment()
    {
        return strSegment;
    }
    
    public String getCategory()
    {
        return strCategory;
    }
    
    public String getCurrentVersion()
    {
        return strCurrentVersion;
    }
    
    public String getNewVersion()
    {
        return strNewVersion;
    }
    
    public void setDeviceType(int nValue)
    {
        nDeviceType = nValue;
    }

    public void setDeviceTypeDesc(String strValue)
    {
        strDeviceTypeDesc = strValue;
    }

    /**
     * Stores the count unchanged, so a negative value is kept and returned as is.
     */
    public void setTotalDevices(int nValue)
    {
        nTotalDevices = nValue;
    }

    public void setTotalIncludedDevices(int nValue)
    {
        nTotalIncludedDevices = nValue;
    }

    public void setTotalExceptions(int nValue)
    {
        nTotalExceptions = nValue;
    }

    public void setUMAType(int nValue)
    {
        nUMAType = nValue;
    }
    
    public void setDeviceParentId(int nValue)
    {
        nDeviceParentId = nValue;
    }

    public void setSegment(String strValue)
    {
        strSegment = strValue;
    }

    public void setCategory(String strValue)
    {
        strCategory = strValue;
    }

    /**
     * The current and new version strings are separate; nothing here compares them or decides
     * whether they differ.
     */
    public void setCurrentVersion(String strValue)
    {
        strCurrentVersion = strValue;
    }

    public void setNewVersion(String strValue)
    {
        strNewVersion = strValue;
    }
}
