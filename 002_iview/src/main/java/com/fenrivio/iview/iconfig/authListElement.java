package com.fenrivio.iview.iconfig;

/**
 * This class is used to represent a single line of access rights relating an IP
 * address, a community and the type of access the holder of that IP/community
 * pair should be granted.
 */

public class authListElement {

    /**
     * Access codes run from 0 to 2. getAccessInt returns 4 for text it does not recognise.
     */
    public final static int ACCESS_RO = 0;
    public final static int ACCESS_RW = 1;
    public final static int ACCESS_AUTH = 2;

    private String sCommunity;
    private String sIPAddress;
    private int nAccess;

    /***********************************************************************
     * authListElement
     * 
     * Constructor
     **********************************************************************/
    public authListElement() {
        sCommunity = new String();
        sIPAddress = new String();
        // A new element defaults to read/write access with empty community and address.
        nAccess = ACCESS_RW;

    }

    /***********************************************************************
     * authListElement
     * 
     * Copy constructor
     * 
     * @param e
     **********************************************************************/
    public authListElement(authListElement e) {
        // new String throws NullPointerException on null, so the copy fails if the source
        // community or address is null.
        sCommunity = new String(e.getCommunity());
        sIPAddress = new String(e.getIPAddress());
        nAccess = e.getAccess();
    }

    /***********************************************************************
     * setAuthentications
     * 
     * Sets authentications
     * 
     * @param sComm
     * @param sIP
     * @param access
     **********************************************************************/
    public void setAuthentications(String sComm, String sIP, int access) {
        // The strings are copied and a null argument throws. The access value is stored as given,
        // without a range check.
        sCommunity = new String(sComm);
        sIPAddress = new String(sIP);
        nAccess = access;

    }

    /***********************************************************************
     * setCommunity
     * 
     * Sets Community
     * 
     * @param c
     **********************************************************************/
    public void setCommunity(String c) {
        sCommunity = new String(c);
    }

    /***********************************************************************
     * getCommunity
     * 
     * Gets Community
     * 
     * @return sCommunity
     **********************************************************************/
    public String getCommunity() {
        return sCommunity;
    }

    /***********************************************************************
     * getIPAddress
     * 
     * Gets IPAddress
     * 
     * @return sIpAddress
     **********************************************************************/
    public String getIPAddress() {
        return sIPAddress;
    }

    /***********************************************************************
     * getAccess
     * 
     * Gets Access
     * 
     * @return nAccess
     **********************************************************************/
    public int getAccess() {
        return nAccess;
    }

    /***********************************************************************
     * getViewDescription
     * 
     * Gets View Description
     * 
     * @return sRet
     **********************************************************************/
    public String getViewDescription() {
        // Any value outside 0 to 2 returns null, and toString then prints "null".
        String sRet = null;
        switch (nAccess) {
        case ACCESS_RO:
            sRet = new String("R/O");
            break;
        case ACCESS_RW:
            sRet = new String("R/W");
            break;
        case ACCESS_AUTH:
            sRet = new String("No Access");
            break;
        }
        return sRet;
    }

    /***********************************************************************
     * getAccessInt
     * 
     * Gets Access Int
     * 
     * @param strAccessType
     * @return nReturn
     **********************************************************************/
    public int getAccessInt(String strAccessType) {
        // This is an exact, case-sensitive match on the texts getViewDescription produces, so the
        // two round-trip. Anything else, including "r/o", gives 4.
        int     nReturn = 4;
        
        if (strAccessType.compareTo("R/O") == 0) {
            nReturn = ACCESS_RO;
        } else if (strAccessType.compareTo("R/W") == 0) {
            nReturn = ACCESS_RW;
        } else if (strAccessType.compareTo("No Access") == 0) {
            nReturn = ACCESS_AUTH;
        }
        
        return nReturn;
    }
    
    
    /***********************************************************************
     * toString
     * 
     * To String
     * 
     * @return buff.toString
     **********************************************************************/
    @Override
    public String toString() {

        // Produces text such as "Community: c IP: x ACCESS: R/W".
        StringBuffer buff = new StringBuffer("Community: ");
        buff.append(sCommunity);
        buff.append(" IP: ");
        buff.append(sIPAddress);
        buff.append(" ACCESS: ");
        buff.append(getViewDescription());
        return buff.toString();
    }

}
