/*
 * Holds one subnet's id, first and last address strings and description as plain mutable values
 * with no checks or logic; each setter stores whatever it is passed, null included.
 */
package com.fenrivio.iview.database;

public class Subnet
{
    /**
     * Stays -1 until setSubnetId is called; the strings start as empty text.
     */
    private int nSubnetId = -1;
    private String strSubnetIPStart = "";
    private String strSubnetIPLast = "";
    private String strSubnetDesc = "";

    public Subnet()
    {
    }

    public int getSubnetId()
    {
        return(nSubnetId);
    }

    public String getSubnetIPStart()
    {
        return(strSubnetIPStart);
    }

    public String getSubnetIPLast()
    {
        return(strSubnetIPLast);
    }

    public String getSubnetDesc()
    {
        return(strSubnetDesc);
    }

    public void setSubnetId(int nValue)
    {
        nSubnetId = nValue;
    }

    public void setSubnetIPStart(String strValue)
    {
        strSubnetIPStart = strValue;
    }

    public void setSubnetIPLast(String strValue)
    {
        strSubnetIPLast = strValue;
    }

    public void setSubnetDesc(String strValue)
    {
        strSubnetDesc = strValue;
    }
}
