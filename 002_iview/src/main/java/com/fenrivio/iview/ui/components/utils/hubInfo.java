/*
 * Plain record of one discovered device. The default constructor sets every string to empty, the
 * device type to -1, the get community to public and 20 empty module system names, and the copy
 * constructor builds a new record from an existing one.
 */
package com.fenrivio.iview.ui.components.utils;

public class hubInfo
{
    public int nDeviceType;
    public boolean bLegacy;
    public boolean bWasLegacy;
    public boolean bPWDProtected;
    public boolean bDiscovered;
    public String sCategory;
    public String strDeviceAddress;
    public String strDevice;
    public String strSysName;
    public String strConnectedTo;
    public String strMacAddr;
    public String strPromVers;
    public String strBuildDate;
    public String strGetComm;
    public String strSetComm;
    public String strModSysNames[];
    public boolean bHaveModSysNames;
    
    public hubInfo()
    {
        nDeviceType = -1;
        bPWDProtected = false;
        bLegacy = false;
        bWasLegacy = false;
        bDiscovered = false;
        sCategory = new String();
        strDeviceAddress = new String();
        strDevice = new String();
        strSysName = new String();
        strConnectedTo = new String();
        strMacAddr = new String();
        strPromVers =  new String();
        strBuildDate = new String();
        strGetComm = new String("public");
        strSetComm = new String();
        // The module name array always has 20 slots here and in the copy constructor; code
        // indexing it must stay below 20.
        strModSysNames = new String[20];
        for (int i=0; i<20; i++)
        {
            strModSysNames[i] = new String();
        }
        
        bHaveModSysNames = false;
    }

    /**
     * Each string field of copy must be non-null, since new String throws NullPointerException on
     * null.
     */
    public hubInfo(hubInfo copy)
    {
        bLegacy = copy.bLegacy;
        bWasLegacy = copy.bWasLegacy;
        bPWDProtected = copy.bPWDProtected;
        nDeviceType = copy.nDeviceType;
        sCategory = new String(copy.sCategory);
        strBuildDate = new String(copy.strBuildDate);
        strConnectedTo = new String(copy.strConnectedTo);
        strDevice = new String(copy.strDevice);
        strDeviceAddress = new String(copy.strDeviceAddress);
        strMacAddr = new String(copy.strMacAddr);
        strPromVers = new String(copy.strPromVers);
        strSysName = new String(copy.strSysName);
        strGetComm = new String(copy.strGetComm);
        strSetComm = new String(copy.strSetComm);
        
        strModSysNames = new String[20];
        for (int i=0; i<20; i++)
        {
            strModSysNames[i] = new String();
        }
        bHaveModSysNames = copy.bHaveModSysNames;
        
        // A null source array leaves the 20 empty names; otherwise the source must hold at least
        // 20 entries, and each slot takes the source's reference as is.
        if (copy.strModSysNames != null)
        {
            for (int i=0; i<20; i++)
            {
                strModSysNames[i] = copy.strModSysNames[i];
            }
        }
    }
}
