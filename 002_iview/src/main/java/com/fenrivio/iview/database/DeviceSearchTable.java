/*
 * Stores and loads the SNMP device-search settings, an IP address, device type id and get and set
 * community strings, in device_search_table. updateDeviceSearchTable writes them from a Properties
 * object, and findDeviceSearchEntry reads them into fields that the getters return. Each call
 * opens and closes its own connection through the inherited DBServices methods.
 */
package com.fenrivio.iview.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

public class DeviceSearchTable extends DBServices
{

/**
 * Set only by getSearchDevice; the fields keep their previous values, null or zero at first, when
 * the read finds no row or fails.
 */
private String m_strIPAddress;
private int m_nDeviceTypeId;
private String strGetCommunity;
private String strSetCommunity;



public boolean updateDeviceSearchTable(Properties snmpProps)
{
	boolean bReturn = false;
	
	bReturn = updateDeviceSearchTableEntry(snmpProps);
		
	return(bReturn);
}

public boolean findDeviceSearchEntry()
{
	boolean bReturn = false;
	
	bReturn = getSearchDevice();
	
	return(bReturn);
}

public String getIPAddress()
{
	return(m_strIPAddress);
}

public int getDeviceTypeId()
{
	return(m_nDeviceTypeId);
}

public String getGetCommunity()
{
	return(strGetCommunity);
}

public String getSetCommunity()
{
	return(strSetCommunity);
}

private boolean updateDeviceSearchTableEntry(Properties snmpProps)
{
	boolean bReturn = false;
	String strSQL = new String(); 

	// There is no WHERE clause, so every row of the table takes the new values; on an empty table
	// nothing changes and the method still returns true.
	strSQL = "UPDATE device_search_table ";
	strSQL = strSQL + "SET strIPAddress = ?";
	strSQL = strSQL + ", nDeviceTypeId = ?";
	strSQL = strSQL + ", strGetCommunity = ?";
	strSQL = strSQL + ", strSetCommunity = ?";

	if(initDBServices())
	{
		Connection conn = getConnection();

		try
		{
			PreparedStatement stmt = conn.prepareStatement(strSQL);
			// A missing key makes getProperty return null, which is then bound for that column;
			// the device type id is bound as a string.
			stmt.setString(1, snmpProps.getProperty("snmpIp"));
			stmt.setString(2, snmpProps.getProperty("snmpDeviceTypeId"));
			stmt.setString(3, snmpProps.getProperty("snmpGetCommunity"));
			stmt.setString(4, snmpProps.getProperty("snmpSetCommunity"));
			stmt.executeUpdate();
			bReturn = true;
			stmt.close();
		}
		catch (SQLException E)
		{
			System.err.println("updateDeviceSearchTableEntry-SQLException: " + E.getMessage());
			System.err.println("updateDeviceSearchTableEntry-SQLState: " + E.getSQLState());
			System.err.println("updateDeviceSearchTableEntry-VendorError: " + E.getErrorCode());
		}

		closeDB();
	}

	return(bReturn);
}

public boolean getSearchDevice()
{
    boolean bReturn = false;
    String strSQL = new String();

    if(initDBServices())
    {
        strSQL = "SELECT strIPAddress, nDeviceTypeId, strGetCommunity, strSetCommunity from device_search_table";
        Connection conn = getConnection();

        try
        {
            Statement stmt = conn.createStatement();
            ResultSet resultset = stmt.executeQuery(strSQL);
            // With several rows, the last row read is the one kept.
            while(resultset.next())
            {
                setIPAddress(resultset.getString("strIPAddress"));
                setDeviceTypeId(resultset.getInt("nDeviceTypeId"));
                setGetCommunity(resultset.getString("strGetCommunity"));
                setSetCommunity(resultset.getString("strSetCommunity"));
                bReturn = true;
            }
            resultset.close();
            stmt.close();
        }
        catch (SQLException E)
        {
            System.err.println("getSearchDevice-SQLException: " + E.getMessage());
            System.err.println("getSearchDevice-SQLState: " + E.getSQLState());
            System.err.println("getSearchDevice-VendorError: " + E.getErrorCode());
        }

        closeDB();
    }

    return(bReturn);
}

private void setIPAddress(String strValue)
{
	m_strIPAddress = strValue;
}

private void setDeviceTypeId(int nValue)
{
	m_nDeviceTypeId = nValue;
}

private void setGetCommunity(String strValue)
{
	strGetCommunity = strValue;
}

private void setSetCommunity(String strValue)
{
	strSetCommunity = strValue;
}

}
