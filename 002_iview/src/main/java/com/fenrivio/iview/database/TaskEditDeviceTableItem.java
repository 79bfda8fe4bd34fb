/*
 * Carries one device row's values as a mutable bean: every setter stores its argument unchanged
 * and every getter returns the stored value, with no validation, conversion or link between
 * fields. Ints start at 0 and strings at empty text; passing null to a setter replaces that empty
 * default with null.
 */
package com.fenrivio.iview.database;

public class TaskEditDeviceTableItem 
{
    private int nUserId = 0;
    /**
     * Creation time is kept as text; nothing here parses or checks its form.
     */
    private String dtCreated = new String();
    private String strSegment = new String();
    private int nDeviceId = 0;
    private int nParentId = 0;
    /**
     * Numeric device type, kept apart from strDeviceTypeId: setting one does not update the other,
     * so a caller reading both must keep them in step.
     */
    private int nDeviceTypeId = 0;
    private String strDeviceTypeId = new String();
    private int nDeviceCategory = 0;
    /**
     * Set independently of nDeviceCategory; nothing here derives the description from the number.
     */
    private String strCategoryDesc = new String();
    private int nSlotId = 0;
    private String strSysName = new String();
    private String strDescription = new String();
    private String strIPAddress = new String();
    private String strMACAddress = new String();
    /**
     * Stored unchecked, unlike the build date passed to PromFilesTable.storePromValues, which is
     * validated there.
     */
    private String strBuildDate = new String();
    /**
     * Current PROM version and filename are separate from the update filename and update PROM
     * version below; none of the four is copied into another here.
     */
    private String strPromVersion = new String();
    private String strPromFilename = new String();
    /**
     * Both community strings are stored and returned exactly as given.
     */
    private String strGetCommunity = new String();
    private String strSetCommunity = new String();
    private int nDeviceStatus = 0;
    /**
     * Any int is kept as is; there is no range check.
     */
    private int nUseDNS = 0;
    private String strDNSName = new String();
    private String strDeviceUser = new String();
    /**
     * Held as plain text in this object and returned unchanged by getDevicePassword.
     */
    private String strDevicePassword = new String();
    private int nUMAType = 0;
    private String strUpdateFilename = new String();
    private String strUpdatePROMVersion = new String();
    /**
     * Any int is kept as is; no check ties it to a fixed set of values.
     */
    private int nSelected = 0;

    public void setUserId(int nValue)
    {
        nUserId = nValue;
    }

    public void setCreated(String strValue)
    {
        dtCreated = strValue;
    }

    public void setSegment(String strValue)
    {
        strSegment = strValue;
    }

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

    /**
     * Changes only the text form of the device type, not the value returned by getDeviceTypeId.
     */
    public void setStrDeviceTypeId(String strValue)
    {
        strDeviceTypeId = strValue;
    }

    public void setDeviceCategory(int nValue)
    {
        nDeviceCategory = nValue;
    }

    public void setCategoryDesc(String strValue)
    {
        strCategoryDesc = strValue;
    }

    public void setSlotId(int nValue)
    {
        nSlotId = nValue;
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

    public void setDeviceStatus(int nValue)
    {
        nDeviceStatus = nValue;
    }

    public void setUseDNS(int nValue)
    {
        nUseDNS = nValue;
    }

    public void setDNSName(String strValue)
    {
        strDNSName = strValue;
    }

    public void setDeviceUser(String strValue)
    {
        strDeviceUser = strValue;
    }

    public void setDevicePassword(String strValue)
    {
        strDevicePassword = strValue;
    }

    public void setUMAType(int nValue)
    {
        nUMAType = nValue;
    }

    public void setUpdateFilename(String strValue)
    {
        strUpdateFilename = strValue;
    }

    public void setUpdatePROMVersion(String strValue)
    {
        strUpdatePROMVersion = strValue;
    }

    public void setSelected(int nValue)
    {
        nSelected = nValue;
    }

    public int getUserId()
    {
        return(nUserId);
    }

    public String getCreated()
    {
        return(dtCreated);
    }

    public String getSegment()
    {
        return(strSegment);
    }

    public int getDeviceId()
    {
        return(nDeviceId);
    }

    public int getParentId()
    {
        return(nParentId);
    }

    /**
     * Returns the int form, which may differ from getStrDeviceTypeId if the two were set
     * separately.
     */
    public int getDeviceTypeId()
    {
        return(nDeviceTypeId);
    }

    public String getStrDeviceTypeId()
    {
        return(strDeviceTypeId);
    }

    public int getDeviceCategory()
    {
        return(nDeviceCategory);
    }

    public String getCategoryDesc()
    {
        return(strCategoryDesc);
    }

    public int getSlotId()
    {
        return(nSlotId);
    }

    public String getSysName()
    {
        return(strSysName);
    }

    public String getDescription()
    {
        return(strDescription);
    }

    public String getIPAddress()
    {
        return(strIPAddress);
    }

    public String getMACAddress()
    {
        return(strMACAddress);
    }

    public String getBuildDate()
    {
        return(strBuildDate);
    }

    public String getPromVersion()
    {
        return(strPromVersion);
    }

    public String getPromFilename()
    {
        return(strPromFilename);
    }

    public String getGetCommunity()
    {
        return(strGetCommunity);
    }

    public String getSetCommunity()
    {
        return(strSetCommunity);
    }

    public int getDeviceStatus()
    {
        return(nDeviceStatus);
    }

    public int getUseDNS()
    {
        return(nUseDNS);
    }

    public String getDNSName()
    {
        return(strDNSName);
    }

    public String getDeviceUser()
    {
        return(strDeviceUser);
    }

    public String getDevicePassword()
    {
        return(strDevicePassword);
    }

    public int getUMAType()
    {
        return(nUMAType);
    }

    /**
     * Returns the update filename, independent of getPromFilename.
     */
    public String getUpdateFilename()
    {
        return(strUpdateFilename);
    }

    public String getUpdatePROMVersion()
    {
        return(strUpdatePROMVersion);
    }

    public int getSelected()
    {
        return(nSelected);
    }

}
