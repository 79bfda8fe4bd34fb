package com.fenrivio.iview.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class DeviceTreeTable extends DBServices
{
	private ArrayList<DeviceTreeItem> m_DeviceTreeItemList;
	
	public DeviceTreeTable()
	{
		super();
	}
	
	/**
	 * Opens and closes its own connection. Devices with type -1 or 0 are skipped, and rows arrive
	 * sorted by type. The stored list is replaced only when at least one row was read, so with no
	 * rows or a failed open the previous list stays and false is returned. Rows read before an
	 * SQLException are still kept and give true.
	 */
	public boolean buildTreeItemIPAddressList()
	{
		boolean bReturn = false;
		String strSQL = new String();
		ArrayList<DeviceTreeItem> tempList = new ArrayList<DeviceTreeItem>();
				
		if (initDBServices())
		{
			strSQL = "SELECT nDeviceTypeId, strIPAddress, strGetCommunity, nUseDNS, strDNSName";
			strSQL += " FROM device_tree_table"; 
			strSQL += " WHERE nDeviceTypeId != -1 AND nDeviceTypeId != 0";
			strSQL += " ORDER BY nDeviceTypeId";
			
			Connection conn = getConnection();
			
			try
			{
				Statement stmt = conn.createStatement();
				ResultSet resultset = stmt.executeQuery(strSQL);
				while (resultset.next())
				{
					DeviceTreeItem tempTreeItem = new DeviceTreeItem();
					tempTreeItem.setDeviceTypeId(resultset.getInt("nDeviceTypeId"));
					tempTreeItem.setIPAddress(resultset.getString("strIPAddress"));
					tempTreeItem.setGetCommunity(resultset.getString("strGetCommunity"));
					tempTreeItem.setUseDNS(resultset.getInt("nUseDNS"));
					tempTreeItem.setDNS(resultset.getString("strDNSName"));
					tempList.add(tempTreeItem);
				}
				resultset.close();
				stmt.close();
			}
			catch (SQLException E)
			{
				// These errors go to stderr only, not to setErrorMessage or the log.
				System.err.println("buildTreeItemIPAddressList-SQLException: " + E.getMessage());
				System.err.println("buildTreeItemIPAddressList-SQLState: " + E.getSQLState());
				System.err.println("buildTreeItemIPAddressList-VendorError: " + E.getErrorCode());
			}
			closeDB();
		}
		
		if (tempList.size() > 0)
		{
			setDeviceTreeItemList(tempList);
			bReturn = true;
		}
		
		return bReturn;
	}
	
	/**
	 * Only status 1 also writes strAgentVersion into strPromVersion. True means the statement ran,
	 * even if no row had that address; an SQLException gives false without any message.
	 */
	public boolean updateDeviceStatus(String strIPAddress, int nDeviceStatus, String strAgentVersion)
	{
		boolean bReturn = false;
		String strSQL = new String();
		
		if (nDeviceStatus == 1)  // the agent version is stored as well
		{
			strSQL = "UPDATE device_tree_table SET nDeviceStatus = ?";
			strSQL = strSQL + ", strPromVersion = ?";
			strSQL = strSQL + " WHERE strIPAddress = ?";
			strSQL = strSQL + " ";
		}
		else
		{
			strSQL = "UPDATE device_tree_table SET nDeviceStatus = ?";
			strSQL = strSQL + " WHERE strIPAddress = ?";
			strSQL = strSQL + " ";
		}
		if (initDBServices())
		{
			Connection conn = getConnection();
			try
			{
				PreparedStatement stmt = conn.prepareStatement(strSQL);
				// Placeholders are bound in order, so the address is parameter 3 when the status
				// is 1 and parameter 2 otherwise.
				int nParam = 1;
				stmt.setInt(nParam++, nDeviceStatus);
				if (nDeviceStatus == 1)
				{
					stmt.setString(nParam++, strAgentVersion);
				}
				stmt.setString(nParam, strIPAddress);
				stmt.execute();				
				bReturn = true;
				stmt.close();
			}
			catch (SQLException e)
			{
			}
			// Runs after success and failure alike.
			closeDB();
		}

		return bReturn;
	}

	public ArrayList<DeviceTreeItem> getDeviceTreeItemList()
	{
		return m_DeviceTreeItemList;
	}
	
	private void setDeviceTreeItemList(ArrayList<DeviceTreeItem> arrayValue)
	{
		m_DeviceTreeItemList = arrayValue;
	}
}
