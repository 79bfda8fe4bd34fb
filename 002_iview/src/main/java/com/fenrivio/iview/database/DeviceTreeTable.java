package com.fenrivio.iview.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.fenrivio.iview.scheduler.LoggerHelper;
import com.fenrivio.iview.snmp.CSNMPDevices;

/**
 * Segments are rows of device_tree_table with type 0 and parent 0; the segment name is the row's
 * strDescription. A device's nParentId is its segment's nDeviceId. UMA modules are rows of
 * device_uma_table under a device (nParentDeviceId), and remote modules (category 4) sit under a
 * UMA module. Results are kept in fields and read back through the accessors.
 */
public class DeviceTreeTable extends DBServices
{
	private static LoggerHelper logger = new LoggerHelper(DeviceTreeTable.class.getName());
	private ArrayList<DeviceTreeItem> m_DeviceTreeItemList;
	private ArrayList<DeviceTreeListItem> m_DeviceTreeListItemList = new ArrayList<DeviceTreeListItem>();
	// update file name -> its PROM version (update lists) or the time of the backup (cfg lists)
	private HashMap<String, String> m_UpdateFileInfo = new HashMap<String, String>();
	private DeviceTreeItem m_TreeItem;
	private String m_strJSONObject = new String();
	private String m_strTreeItemIPAddress = new String();
	private String m_strDeviceDNSName = new String();
	private String m_strOAMOpMode = new String();
	private String m_strCustomNaming = new String();
	private String m_strSortObject = new String();
	private String m_strJSONPROMFiles = new String();
	private int m_nParentDeviceId = 0;
	private int m_nChildDeviceId = 0;
	private int m_nUMAParentDeviceId = 0;
	private int m_nExcludeExceptions = 0;
	
	private static final String SEGMENT_WHERE = "nDeviceTypeId = 0 AND nParentId = 0";
	// the device_tree_table columns a device record writes (nActiveTaskId belongs to the task manager)
	private static final String[] DEVICE_COLUMNS = {"nParentId", "nDeviceTypeId", "strDeviceTypeId", "nDeviceCategory",
		"strSysName", "strDescription", "strIPAddress", "strSubnetAddress", "strGatewayAddress", "strDHCP", "strMACAddress",
		"strBuildDate", "strPromVersion", "strPromFilename", "strGetCommunity", "strSetCommunity", "nDeviceStatus", "nUseDNS",
		"strDNSName", "strDeviceUser", "strDevicePassword", "strSerialNumber", "strPartNumber", "strOAMOpMode", "strLegacy"};
	// the columns of a device list file, as exportDeviceList writes and processImportRequest reads them
	private static final String[] EXPORT_KEYS = {"SEGMENT", "SYSNAME", "DESCRIPTION", "IPADDRESS", "MACADDRESS", "DEVICETYPEID",
		"STRDEVICETYPEID", "DEVICECATEGORY", "GETCOMMUNITY", "SETCOMMUNITY", "DEVICESTATUS", "USEDNS", "DNSNAME", "DEVICEUSER",
		"DEVICEPASSWORD", "BUILDDATE", "PROMVERSION", "SERIALNUMBER", "PARTNUMBER"};
	private static final String[] INVENTORY_KEYS = {"SEGMENT", "SYSNAME", "DESCRIPTION", "IPADDRESS", "MACADDRESS",
		"STRDEVICETYPEID", "SLOTID", "SERIALNUMBER", "PARTNUMBER", "PROMVERSION", "BUILDDATE"};
	// the keys of a list row that name the devices a selection takes
	private static final String[] SELECTION_KEYS = {"DEVICEID", "PARENTID", "DEVICETYPEID", "UMA_TYPE", "PROMVERSION", "SEGMENT", "DEVICECATEGORY"};
	// every device with its segment: the devices of device_tree_table (UMA type 0), their UMA modules
	// (type 1) and the remote modules under those (type 2), as TaskEditDeviceTable.insertInitDevices
	// lists them; nHostId is the device_tree_table device each row belongs to
	private static final String DEVICE_UNION_SQL =
		"SELECT T1.nDeviceId, T1.nParentId, T1.nDeviceId AS nHostId, T1.nDeviceTypeId, T1.strDeviceTypeId, T1.nDeviceCategory, 0 AS nSlotId, 0 AS nUMAType, "
		+ "S.strDescription AS strSegment, T1.strSysName, T1.strDescription, T1.strIPAddress, T1.strMACAddress, T1.strBuildDate, T1.strPromVersion, "
		+ "T1.strPromFilename, T1.strGetCommunity, T1.strSetCommunity, T1.nDeviceStatus, T1.nUseDNS, T1.strDNSName, T1.strDeviceUser, "
		+ "T1.strDevicePassword, T1.strSerialNumber, T1.strPartNumber "
		+ "FROM device_tree_table S, device_tree_table T1 WHERE T1.nParentId = S.nDeviceId AND T1.nDeviceTypeId > 0 AND T1.nDeviceTypeId < 2001 "
		+ "UNION ALL SELECT T2.nDeviceId, T2.nParentDeviceId, T1.nDeviceId, T2.nDeviceTypeId, T2.strDeviceTypeId, T2.nDeviceCategory, T2.nSlotId, 1, "
		+ "S.strDescription, T2.strSysName, T2.strDescription, T1.strIPAddress, T1.strMACAddress, T2.strBuildDate, T2.strPromVersion, "
		+ "T2.strPromFilename, T1.strGetCommunity, T1.strSetCommunity, T1.nDeviceStatus, T1.nUseDNS, T1.strDNSName, T2.strDeviceUser, "
		+ "T2.strDevicePassword, T2.strSerialNumber, T2.strPartNumber "
		+ "FROM device_tree_table S, device_tree_table T1, device_uma_table T2 "
		+ "WHERE T2.nParentDeviceId = T1.nDeviceId AND T1.nParentId = S.nDeviceId AND T2.nDeviceTypeId > 0 AND T2.nDeviceCategory <> 4 "
		+ "UNION ALL SELECT T3.nDeviceId, T3.nParentDeviceId, T1.nDeviceId, T3.nDeviceTypeId, T3.strDeviceTypeId, T3.nDeviceCategory, T3.nSlotId, 2, "
		+ "S.strDescription, T3.strSysName, T3.strDescription, T1.strIPAddress, T1.strMACAddress, T3.strBuildDate, T3.strPromVersion, "
		+ "T3.strPromFilename, T1.strGetCommunity, T1.strSetCommunity, T1.nDeviceStatus, T1.nUseDNS, T1.strDNSName, T3.strDeviceUser, "
		+ "T3.strDevicePassword, T3.strSerialNumber, T3.strPartNumber "
		+ "FROM device_tree_table S, device_tree_table T1, device_uma_table T2, device_uma_table T3 "
		+ "WHERE T3.nParentDeviceId = T2.nDeviceId AND T2.nParentDeviceId = T1.nDeviceId AND T1.nParentId = S.nDeviceId "
		+ "AND T3.nDeviceTypeId > 0 AND T3.nDeviceCategory = 4";
	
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
	
	/**
	 * Like buildTreeItemIPAddressList(), and also fills each item's device and parent id. A segment
	 * id above 0 keeps the devices of that segment only.
	 */
	public boolean buildTreeItemIPAddressList(int nSegmentId)
	{
		boolean bReturn = false;
		String strSQL = "SELECT nDeviceId, nParentId, nDeviceTypeId, strIPAddress, strGetCommunity, nUseDNS, strDNSName FROM device_tree_table";
		ArrayList<String> tempParams = params();
		
		strSQL += " WHERE nDeviceTypeId != -1 AND nDeviceTypeId != 0";
		if (nSegmentId > 0)
		{
			strSQL += " AND nParentId = ?";
			tempParams.add(Integer.toString(nSegmentId));
		}
		strSQL += " ORDER BY nDeviceTypeId";
		
		ArrayList<DeviceTreeItem> tempList = queryDevices(strSQL, tempParams);
		if (tempList.size() > 0)
		{
			setDeviceTreeItemList(tempList);
			bReturn = true;
		}
		
		return bReturn;
	}
	
	/***********************************************************************************
	            Single devices
	************************************************************************************/
	
	/**
	 * Loads the device into the held item and builds its JSON as one flat object, so that a caller
	 * can add keys before its closing brace.
	 */
	public boolean findDevice(int nDeviceId)
	{
		boolean bReturn = getDevice(nDeviceId);
		
		if (bReturn)
		{
			setJSONObject(getDeviceJSON(m_TreeItem).toString());
		}
		
		return bReturn;
	}
	
	public boolean getDevice(int nDeviceId)
	{
		return loadDevice("SELECT * FROM device_tree_table WHERE nDeviceId = ?", params(nDeviceId));
	}
	
	/**
	 * Loads the device with that address under that parent; its id is then the parent id of its UMA
	 * modules.
	 */
	public boolean getDevice(int nParentId, String strIPAddress)
	{
		boolean bReturn = loadDevice("SELECT * FROM device_tree_table WHERE nParentId = ? AND strIPAddress = ? ORDER BY nDeviceId DESC", params(nParentId, strIPAddress));
		
		if (bReturn)
		{
			m_nUMAParentDeviceId = m_TreeItem.getDeviceId();
		}
		
		return bReturn;
	}
	
	/**
	 * Loads the device with that address; the item then holds its type and community strings.
	 */
	public boolean getCommunityStrings(String strIPAddress)
	{
		return loadDevice("SELECT * FROM device_tree_table WHERE strIPAddress = ? AND nParentId > 0 ORDER BY nDeviceId", params(strIPAddress));
	}
	
	public boolean getDeviceTypeId(String strIPAddress)
	{
		return getCommunityStrings(strIPAddress);
	}
	
	/**
	 * Loads the device and keeps its stored address and DNS name. The name is not resolved here;
	 * callers that use DNS resolve it themselves.
	 */
	public boolean getDeviceDNS(int nDeviceId)
	{
		boolean bReturn = getDevice(nDeviceId);
		
		if (bReturn)
		{
			m_strTreeItemIPAddress = m_TreeItem.getIPAddress();
			m_strDeviceDNSName = m_TreeItem.getDNS();
		}
		
		return bReturn;
	}
	
	public String findDeviceMacAddress(int nDeviceId)
	{
		String strReturn = new String();
		
		if (getDevice(nDeviceId))
		{
			strReturn = m_TreeItem.getMACAddress();
		}
		
		return strReturn;
	}
	
	public DeviceTreeItem getRestoreDevice(int nDeviceId)
	{
		DeviceTreeItem tempTreeItem = null;
		
		if (getDevice(nDeviceId))
		{
			tempTreeItem = m_TreeItem;
		}
		
		return tempTreeItem;
	}
	
	/**
	 * True when a device with the item's address is already in the tree.
	 */
	public boolean checkForDuplicate(DeviceTreeItem tempTreeItem)
	{
		return queryDevices("SELECT nDeviceId FROM device_tree_table WHERE strIPAddress = ? AND nParentId > 0", params(tempTreeItem.getIPAddress())).size() > 0;
	}
	
	/**
	 * The first segment of the tree, or 0 when there is none.
	 */
	public int getTopSegmentId()
	{
		int nReturn = 0;
		ArrayList<DeviceTreeItem> tempList = queryDevices("SELECT nDeviceId FROM device_tree_table WHERE " + SEGMENT_WHERE + " ORDER BY nSortOrder, nDeviceId", params());
		
		if (tempList.size() > 0)
		{
			nReturn = tempList.get(0).getDeviceId();
		}
		
		return nReturn;
	}
	
	/**
	 * Finds the segment of that name (the newest one when the name is there twice).
	 */
	public boolean findParentDeviceId(String strSegment)
	{
		boolean bReturn = false;
		ArrayList<DeviceTreeItem> tempList = queryDevices("SELECT nDeviceId FROM device_tree_table WHERE " + SEGMENT_WHERE + " AND strDescription = ? ORDER BY nDeviceId DESC", params(strSegment));
		
		if (tempList.size() > 0)
		{
			m_nParentDeviceId = tempList.get(0).getDeviceId();
			bReturn = true;
		}
		
		return bReturn;
	}
	
	/**
	 * Finds the UMA module in that slot of the device with that address.
	 */
	public boolean findChildDeviceId(String strHostIPAddress, int nSlotId)
	{
		boolean bReturn = false;
		ArrayList<DeviceTreeItem> tempList = queryDevices("SELECT U.nDeviceId FROM device_uma_table U, device_tree_table T "
			+ "WHERE U.nParentDeviceId = T.nDeviceId AND T.strIPAddress = ? AND U.nSlotId = ?", params(strHostIPAddress, nSlotId));
		
		if (tempList.size() > 0)
		{
			m_nChildDeviceId = tempList.get(0).getDeviceId();
			bReturn = true;
		}
		
		return bReturn;
	}
	
	/**
	 * Reads the stored OAM operation mode of the device, or of its UMA module when the slot is a
	 * number. False when none is stored.
	 */
	public boolean determineOAMOpMode(String strDeviceId, String strSlotId)
	{
		boolean bReturn = false;
		String strSQL = "SELECT strOAMOpMode FROM device_tree_table WHERE nDeviceId = ?";
		ArrayList<String> tempParams = params(strDeviceId);
		
		if (strSlotId != null && strSlotId.matches("[0-9]+"))
		{
			strSQL = "SELECT strOAMOpMode FROM device_uma_table WHERE nParentDeviceId = ? AND nSlotId = ?";
			tempParams.add(strSlotId);
		}
		
		ArrayList<DeviceTreeItem> tempList = queryDevices(strSQL, tempParams);
		if (tempList.size() > 0 && tempList.get(0).getOAMOpMode().length() > 0)
		{
			m_strOAMOpMode = tempList.get(0).getOAMOpMode();
			bReturn = true;
		}
		
		return bReturn;
	}
	
	/***********************************************************************************
	            Writes
	************************************************************************************/
	
	public boolean addDevice(DeviceTreeItem tempTreeItem)
	{
		String strSQL = "INSERT INTO device_tree_table (" + String.join(", ", DEVICE_COLUMNS) + ") VALUES ("
			+ String.join(", ", Collections.nCopies(DEVICE_COLUMNS.length, "?")) + ")";
		
		return runUpdateStatement(strSQL, getDeviceValues(tempTreeItem));
	}
	
	public boolean addChildDevice(DeviceTreeItem tempTreeItem)
	{
		return addDevice(tempTreeItem);
	}
	
	/**
	 * Adds every device; false when one of them failed.
	 */
	public boolean addChildDevices(ArrayList<DeviceTreeItem> tempList)
	{
		boolean bReturn = true;
		
		for (DeviceTreeItem tempTreeItem : tempList)
		{
			if (!addDevice(tempTreeItem))
			{
				bReturn = false;
			}
		}
		
		return bReturn;
	}
	
	/**
	 * Adds a segment of that name.
	 */
	public boolean addParentDevice(String strSegment)
	{
		return runUpdateStatement("INSERT INTO device_tree_table (nParentId, nDeviceTypeId, strSysName, strDescription, nDeviceStatus) VALUES (0, 0, ?, ?, 1)", params(strSegment, strSegment));
	}
	
	/**
	 * Writes the held item (from getDevice, setDeviceInfo or setUpdateDeviceTreeItem) back to its row.
	 */
	public boolean updateDevice()
	{
		boolean bReturn = false;
		
		if (m_TreeItem != null)
		{
			ArrayList<String> tempParams = getDeviceValues(m_TreeItem);
			tempParams.add(Integer.toString(m_TreeItem.getDeviceId()));
			bReturn = runUpdateStatement("UPDATE device_tree_table SET " + String.join(" = ?, ", DEVICE_COLUMNS) + " = ? WHERE nDeviceId = ?", tempParams);
		}
		
		return bReturn;
	}
	
	public boolean updateDeviceTreeItem(DeviceTreeItem tempTreeItem)
	{
		setUpdateDeviceTreeItem(tempTreeItem);
		return updateDevice();
	}
	
	/**
	 * Loads the device named by DEVICEID and sets on it the values the JSON object carries (the keys
	 * of the device JSON); updateDevice then stores it.
	 */
	public boolean setDeviceInfo(String strJSON)
	{
		boolean bReturn = false;
		
		try
		{
			JSONObject objJSON = new JSONObject(new JSONTokener(strJSON));
			if (getDevice(objJSON.getInt("DEVICEID")))
			{
				setDeviceValues(m_TreeItem, objJSON);
				bReturn = true;
			}
		}
		catch (Exception e)
		{
			logger.logError("setDeviceInfo: " + e.getMessage());
		}
		
		return bReturn;
	}
	
	/**
	 * UMA type 0 is a device of device_tree_table, any other a module of device_uma_table.
	 */
	public boolean setDeviceAuthentication(int nUMAType, int nDeviceId, String strDeviceUser, String strDevicePassword)
	{
		String strTable = (nUMAType == 0) ? "device_tree_table" : "device_uma_table";
		
		return runUpdateStatement("UPDATE " + strTable + " SET strDeviceUser = ?, strDevicePassword = ? WHERE nDeviceId = ?", params(strDeviceUser, strDevicePassword, nDeviceId));
	}
	
	/**
	 * The UMA modules carry their device's address too, so both tables are changed.
	 */
	public boolean updateDeviceIPAddress(String strOldIPAddress, String strNewIPAddress)
	{
		boolean bReturn = runUpdateStatement("UPDATE device_tree_table SET strIPAddress = ? WHERE strIPAddress = ?", params(strNewIPAddress, strOldIPAddress));
		
		if (bReturn)
		{
			bReturn = runUpdateStatement("UPDATE device_uma_table SET strIPAddress = ? WHERE strIPAddress = ?", params(strNewIPAddress, strOldIPAddress));
		}
		
		return bReturn;
	}
	
	public boolean updateDevicePromVersion(String strIPAddress, String strPromVersion, String strBuildDate)
	{
		return runUpdateStatement("UPDATE device_tree_table SET strPromVersion = ?, strBuildDate = ? WHERE strIPAddress = ?", params(strPromVersion, strBuildDate, strIPAddress));
	}
	
	/**
	 * Removes the device with its UMA modules, their remote modules and the backup log rows of all
	 * of them. Given a segment id it removes the segment row.
	 */
	public boolean removeParentDevices(int nDeviceId)
	{
		boolean bReturn = true;
		String[] arrSQL = {
			"DELETE B FROM backup_log_table B, device_uma_table U WHERE B.nParentId = U.nDeviceId AND U.nParentDeviceId = ?",
			"DELETE R FROM device_uma_table R, device_uma_table U WHERE R.nParentDeviceId = U.nDeviceId AND U.nParentDeviceId = ?",
			"DELETE FROM backup_log_table WHERE nParentId = ?",
			"DELETE FROM device_uma_table WHERE nParentDeviceId = ?",
			"DELETE B FROM backup_log_table B, device_tree_table D WHERE B.nDeviceId = D.nDeviceId AND B.nParentId = D.nParentId AND D.nDeviceId = ?",
			"DELETE FROM device_tree_table WHERE nDeviceId = ?"};
		
		for (String strSQL : arrSQL)
		{
			if (!runUpdateStatement(strSQL, params(nDeviceId)))
			{
				bReturn = false;
			}
		}
		
		return bReturn;
	}
	
	public boolean removeParentDevices(ArrayList<Integer> tempList)
	{
		boolean bReturn = true;
		
		for (Integer nDeviceId : tempList)
		{
			if (!removeParentDevices(nDeviceId.intValue()))
			{
				bReturn = false;
			}
		}
		
		return bReturn;
	}
	
	/**
	 * Removes each segment with every device in it.
	 */
	public boolean removeSegments(ArrayList<Integer> tempList)
	{
		boolean bReturn = true;
		
		for (Integer nSegmentId : tempList)
		{
			for (DeviceTreeItem tempTreeItem : queryDevices("SELECT nDeviceId FROM device_tree_table WHERE nParentId = ?", params(nSegmentId)))
			{
				if (!removeParentDevices(tempTreeItem.getDeviceId()))
				{
					bReturn = false;
				}
			}
			if (!removeParentDevices(nSegmentId.intValue()))
			{
				bReturn = false;
			}
		}
		
		return bReturn;
	}
	
	/**
	 * Renames segments: {"SEGMENTS":[{"SEGMENTID":"1","SEGMENT":"new name"}]}.
	 */
	public boolean saveSegmentInfo(String strJSON)
	{
		boolean bReturn = false;
		
		try
		{
			JSONArray arraySegments = new JSONObject(new JSONTokener(strJSON)).getJSONArray("SEGMENTS");
			bReturn = true;
			for (int nLoop = 0; nLoop < arraySegments.length(); nLoop++)
			{
				JSONObject objSegment = arraySegments.getJSONObject(nLoop);
				String strSegment = objSegment.optString("SEGMENT");
				if (!runUpdateStatement("UPDATE device_tree_table SET strSysName = ?, strDescription = ? WHERE nDeviceId = ? AND " + SEGMENT_WHERE,
					params(strSegment, strSegment, objSegment.optString("SEGMENTID"))))
				{
					bReturn = false;
				}
			}
		}
		catch (Exception e)
		{
			logger.logError("saveSegmentInfo: " + e.getMessage());
		}
		
		return bReturn;
	}
	
	/**
	 * Removes the UMA modules of a device; the caller removes their backup log rows.
	 */
	public boolean deleteUMADevices(int nParentDeviceId)
	{
		return runUpdateStatement("DELETE FROM device_uma_table WHERE nParentDeviceId = ?", params(nParentDeviceId));
	}
	
	/**
	 * Stores the order of the tree items: {"SORT_LIST":[{"DEVICEID":"3","SORTORDER":"0"},...]}.
	 */
	public boolean performListSortUpdate(String strJSON)
	{
		boolean bReturn = false;
		
		try
		{
			JSONArray arraySort = new JSONObject(new JSONTokener(strJSON)).getJSONArray("SORT_LIST");
			bReturn = true;
			for (int nLoop = 0; nLoop < arraySort.length(); nLoop++)
			{
				JSONObject objSort = arraySort.getJSONObject(nLoop);
				if (!runUpdateStatement("UPDATE device_tree_table SET nSortOrder = ? WHERE nDeviceId = ?",
					params(objSort.optInt("SORTORDER"), objSort.optInt("DEVICEID"))))
				{
					bReturn = false;
				}
			}
		}
		catch (Exception e)
		{
			logger.logError("performListSortUpdate: " + e.getMessage());
		}
		
		return bReturn;
	}
	
	/**
	 * Stores the custom naming format: {"IVIEW_NAMING":[{"FIELD":"SYSNAME","SEPARATOR":" - "},...]},
	 * where FIELD is a key of the device JSON and SEPARATOR the text that follows it.
	 */
	public boolean saveNamingData(String strJSON)
	{
		boolean bReturn = false;
		
		try
		{
			JSONArray arrayNaming = new JSONObject(new JSONTokener(strJSON)).getJSONArray("IVIEW_NAMING");
			bReturn = runUpdateStatement("DELETE FROM device_naming_table");
			for (int nLoop = 0; bReturn && nLoop < arrayNaming.length(); nLoop++)
			{
				JSONObject objNaming = arrayNaming.getJSONObject(nLoop);
				bReturn = runUpdateStatement("INSERT INTO device_naming_table (nOrder, strField, strSeparator) VALUES (?, ?, ?)",
					params(nLoop, objNaming.optString("FIELD"), objNaming.optString("SEPARATOR")));
			}
		}
		catch (Exception e)
		{
			logger.logError("saveNamingData: " + e.getMessage());
		}
		
		return bReturn;
	}
	
	/**
	 * Builds {"IVIEW_NAMING":[...]} from the stored naming format; false when none is stored.
	 */
	public boolean getNamingData()
	{
		boolean bReturn = false;
		JSONArray arrayNaming = getNamingRows();
		
		if (arrayNaming.length() > 0)
		{
			setJSONObject(new JSONObject().put("IVIEW_NAMING", arrayNaming).toString());
			bReturn = true;
		}
		
		return bReturn;
	}
	
	/**
	 * Builds the naming template from the stored format, e.g. "[SYSNAME] - [IPADDRESS]".
	 */
	public boolean createCustomNaming()
	{
		boolean bReturn = false;
		StringBuffer strTemplate = new StringBuffer();
		JSONArray arrayNaming = getNamingRows();
		
		for (int nLoop = 0; nLoop < arrayNaming.length(); nLoop++)
		{
			JSONObject objNaming = arrayNaming.getJSONObject(nLoop);
			strTemplate.append("[" + objNaming.getString("FIELD") + "]" + objNaming.getString("SEPARATOR"));
			bReturn = true;
		}
		m_strCustomNaming = strTemplate.toString();
		
		return bReturn;
	}
	
	/***********************************************************************************
	            JSON builders
	************************************************************************************/
	
	/**
	 * {"SEGMENTS":[{"SEGMENTID":"1","SEGMENT":"name","DEVICES":[{device},...]},...]} in the stored
	 * order. With custom naming switched on each device also gets NAMINGDESC from the template.
	 */
	public boolean buildJSONChassisTree()
	{
		String strTemplate = null;
		SystemTable tempSystemTable = new SystemTable();
		JSONArray arraySegments = new JSONArray();
		
		if (tempSystemTable.findSystemFilePaths() && (tempSystemTable.getUseCustomNaming() == 1) && createCustomNaming())
		{
			strTemplate = getCustomNaming();
		}
		
		ArrayList<DeviceTreeItem> tempDevices = queryDevices("SELECT * FROM device_tree_table WHERE nParentId > 0 ORDER BY nSortOrder, nDeviceId", params());
		for (DeviceTreeItem tempSegment : queryDevices("SELECT * FROM device_tree_table WHERE " + SEGMENT_WHERE + " ORDER BY nSortOrder, nDeviceId", params()))
		{
			JSONArray arrayDevices = new JSONArray();
			for (DeviceTreeItem tempTreeItem : tempDevices)
			{
				if (tempTreeItem.getParentId() == tempSegment.getDeviceId())
				{
					tempTreeItem.setSegment(tempSegment.getDescription());
					JSONObject objDevice = getDeviceJSON(tempTreeItem);
					if (strTemplate != null)
					{
						String strName = strTemplate;
						for (String strKey : objDevice.keySet())
						{
							strName = strName.replace("[" + strKey + "]", objDevice.getString(strKey));
						}
						objDevice.put("NAMINGDESC", strName);
					}
					arrayDevices.put(objDevice);
				}
			}
			arraySegments.put(getSegmentJSON(tempSegment.getDescription(), tempSegment.getDeviceId()).put("DEVICES", arrayDevices));
		}
		setJSONObject(new JSONObject().put("SEGMENTS", arraySegments).toString());
		
		return true;
	}
	
	/**
	 * The device JSON of the device just added with that address under that parent.
	 */
	public boolean buildAddDeviceJSON(String strParentId, String strIPAddress)
	{
		boolean bReturn = loadDevice("SELECT * FROM device_tree_table WHERE nParentId = ? AND strIPAddress = ? ORDER BY nDeviceId DESC", params(strParentId, strIPAddress));
		
		if (bReturn)
		{
			setJSONObject(getDeviceJSON(m_TreeItem).toString());
		}
		
		return bReturn;
	}
	
	public boolean buildAddSegmentJSON(String strSegment, int nSegmentId)
	{
		setJSONObject(getSegmentJSON(strSegment, nSegmentId).put("DEVICES", new JSONArray()).toString());
		return true;
	}
	
	/**
	 * {"SORT_LIST":[{"DEVICEID":"3","PARENTID":"1","SORTORDER":"0"},...]}: every segment and device,
	 * SORTORDER being its place among the items of its parent.
	 */
	public boolean buildJSONSortObject()
	{
		JSONArray arraySort = new JSONArray();
		HashMap<Integer, Integer> tempPlaces = new HashMap<Integer, Integer>();
		
		for (DeviceTreeItem tempTreeItem : queryDevices("SELECT nDeviceId, nParentId FROM device_tree_table ORDER BY nParentId, nSortOrder, nDeviceId", params()))
		{
			int nPlace = tempPlaces.getOrDefault(tempTreeItem.getParentId(), 0);
			tempPlaces.put(tempTreeItem.getParentId(), nPlace + 1);
			arraySort.put(new JSONObject().put("DEVICEID", Integer.toString(tempTreeItem.getDeviceId()))
				.put("PARENTID", Integer.toString(tempTreeItem.getParentId())).put("SORTORDER", Integer.toString(nPlace)));
		}
		m_strSortObject = new JSONObject().put("SORT_LIST", arraySort).toString();
		
		return true;
	}
	
	/***********************************************************************************
	            Import, export and inventory
	************************************************************************************/
	
	/**
	 * Writes every device with its segment to the export folder, one line per device, with the
	 * column names of EXPORT_KEYS in the first line.
	 */
	public boolean exportDeviceList(String strFilename)
	{
		SystemTable tempSystemTable = new SystemTable();
		JSONArray arrayDevices = new JSONArray();
		ArrayList<String> tempColumns = new ArrayList<String>();
		String strPath = tempSystemTable.findExportFilePath() ? tempSystemTable.getExportFilePath() : "c:\\IMCTrapService\\export\\";
		
		for (String strKey : EXPORT_KEYS)
		{
			tempColumns.add(strKey + "-" + strKey);
		}
		for (DeviceTreeItem tempTreeItem : queryDevices("SELECT T.*, S.strDescription AS strSegment FROM device_tree_table T, device_tree_table S "
			+ "WHERE T.nParentId = S.nDeviceId AND S.nDeviceTypeId = 0 AND S.nParentId = 0 ORDER BY S.nSortOrder, S.nDeviceId, T.nSortOrder, T.nDeviceId", params()))
		{
			arrayDevices.put(getDeviceJSON(tempTreeItem));
		}
		
		return writeExportFile(arrayDevices, String.join(",", tempColumns), ",", strPath + strFilename);
	}
	
	/**
	 * Reads a device list file from the import folder (first line: column names as exportDeviceList
	 * writes them) and adds its devices to their segments, making segments that are not there. A
	 * device already in its segment with the same address is not added again. The JSON is then the
	 * tree.
	 */
	public boolean processImportRequest(String strFilename, int nUserId)
	{
		boolean bReturn = false;
		SystemTable tempSystemTable = new SystemTable();
		String strPath = tempSystemTable.findImportFilePath() ? tempSystemTable.getImportFilePath() : "c:\\IMCTrapService\\import\\";
		
		logger.logInfo("processImportRequest: user " + nUserId + " imports " + strFilename);
		if (readImportFile(strPath + strFilename))
		{
			String[] arrKeys = getColumnList().split(",", -1);
			for (String strRow : getExportList())
			{
				String[] arrValues = strRow.split(",", -1);
				JSONObject objRow = new JSONObject();
				for (int nLoop = 0; nLoop < arrKeys.length && nLoop < arrValues.length; nLoop++)
				{
					objRow.put(arrKeys[nLoop].trim(), arrValues[nLoop].trim());
				}
				DeviceTreeItem tempTreeItem = new DeviceTreeItem();
				// a new item is stamped with the current time; a file without BUILDDATE has none
				tempTreeItem.setBuildDate("");
				setDeviceValues(tempTreeItem, objRow);
				addToSegment(tempTreeItem, objRow.optString("SEGMENT"));
			}
			bReturn = buildJSONChassisTree();
		}
		
		return bReturn;
	}
	
	/**
	 * Copies the segments and devices of another iview database into this one, the way
	 * processImportRequest adds them.
	 */
	public boolean performSegmentListImport(String strDBUrl, String strDBUser, String strDBPassword)
	{
		ArrayList<DeviceTreeItem> tempList = new ArrayList<DeviceTreeItem>();
		
		if (openDB(strDBUrl, strDBUser, strDBPassword))
		{
			try
			{
				Statement stmt = getConnection().createStatement();
				ResultSet resultset = stmt.executeQuery("SELECT T.*, S.strDescription AS strSegment FROM device_tree_table T, device_tree_table S "
					+ "WHERE T.nParentId = S.nDeviceId AND S.nDeviceTypeId = 0 AND S.nParentId = 0");
				while (resultset.next())
				{
					tempList.add(mapDevice(resultset));
				}
				resultset.close();
				stmt.close();
			}
			catch (SQLException E)
			{
				logger.logError("performSegmentListImport-SQLException: " + E.getMessage());
			}
			closeDB();
		}
		for (DeviceTreeItem tempTreeItem : tempList)
		{
			addToSegment(tempTreeItem, tempTreeItem.getSegment());
		}
		
		return tempList.size() > 0;
	}
	
	/**
	 * Flexigrid page of every device and module: {"total":"n","page":"p","rows":[{"cell":[...]}]},
	 * the cells in the order of INVENTORY_KEYS. The search and sort columns are column names of the
	 * device list (strIPAddress, strSerialNumber, ...).
	 */
	public boolean getInventoryReportData(String strSearchTerm, String strSearchCol, String strSortCol, String strSortOrder, int nDevicesPerPage, int nPageToGet)
	{
		JSONArray arrayRows = new JSONArray();
		ArrayList<DeviceTreeItem> tempList = findInventory(strSearchTerm, strSearchCol, strSortCol, strSortOrder);
		int nFirst = nDevicesPerPage * (nPageToGet - 1);
		
		for (int nLoop = Math.max(nFirst, 0); nLoop < tempList.size() && nLoop < nFirst + nDevicesPerPage; nLoop++)
		{
			JSONObject objDevice = getDeviceJSON(tempList.get(nLoop));
			JSONArray arrayCells = new JSONArray();
			for (String strKey : INVENTORY_KEYS)
			{
				arrayCells.put(objDevice.optString(strKey));
			}
			arrayRows.put(new JSONObject().put("cell", arrayCells));
		}
		setJSONObject(new JSONObject().put("total", Integer.toString(tempList.size())).put("page", Integer.toString(nPageToGet)).put("rows", arrayRows).toString());
		
		return true;
	}
	
	/**
	 * Writes the devices of the inventory report to the export folder. The column list is
	 * "Heading-KEY,Heading-KEY", KEY being a key of the device JSON.
	 */
	public boolean exportInventoryTable(String strColumnList, String strSeperator, String strFilename, String strSearchTerm, String strSearchCol, String strSortCol, String strSortOrder)
	{
		SystemTable tempSystemTable = new SystemTable();
		JSONArray arrayDevices = new JSONArray();
		String strPath = tempSystemTable.findExportFilePath() ? tempSystemTable.getExportFilePath() : "c:\\IMCTrapService\\export\\";
		
		for (DeviceTreeItem tempTreeItem : findInventory(strSearchTerm, strSearchCol, strSortCol, strSortOrder))
		{
			arrayDevices.put(getDeviceJSON(tempTreeItem));
		}
		
		return (arrayDevices.length() > 0) && writeExportFile(arrayDevices, strColumnList, strSeperator, strPath + strFilename);
	}
	
	/**
	 * Reads the held device's inventory over SNMP and stores it; see
	 * updateDeviceTreeItemInventory(DeviceTreeItem).
	 */
	public boolean updateDeviceTreeItemInventory()
	{
		boolean bReturn = false;
		
		if (m_TreeItem != null)
		{
			bReturn = updateDeviceTreeItemInventory(m_TreeItem);
		}
		
		return bReturn;
	}
	
	/**
	 * Reads the device's agent version and build date, sysName, description, MAC address, serial
	 * and part number over SNMP (port 161, v2c, get community) and writes the item back to its row.
	 * A value the device does not give (failed read, empty, "No such object") keeps the stored one.
	 * False when the device gave nothing or the row could not be written.
	 */
	public boolean updateDeviceTreeItemInventory(DeviceTreeItem tempTreeItem)
	{
		boolean bReturn = false;
		int nDeviceTypeId = tempTreeItem.getDeviceTypeId();
		Properties snmpProps = new Properties();
		
		snmpProps.setProperty("snmpIp", tempTreeItem.getIPAddress());
		snmpProps.setProperty("snmpGetCommunity", tempTreeItem.getGetCommunity());
		snmpProps.setProperty("snmpSetCommunity", tempTreeItem.getSetCommunity());
		snmpProps.setProperty("snmpPort", "161");
		snmpProps.setProperty("snmpVersion", "2");
		
		CSNMPDevices tempSNMPDevices = new CSNMPDevices(snmpProps, 0);
		if (tempSNMPDevices.performDeviceStatusCheck(nDeviceTypeId))
		{
			bReturn |= setInventoryValue(tempSNMPDevices.getAgentVersion(), tempTreeItem::setPromVersion);
			bReturn |= setInventoryValue(tempSNMPDevices.getAgentBuildDate(), tempTreeItem::setBuildDate);
		}
		if (tempSNMPDevices.performGetSysName(nDeviceTypeId))
		{
			bReturn |= setInventoryValue(tempSNMPDevices.getSysName(), tempTreeItem::setSysName);
		}
		if (tempSNMPDevices.performGetDescription(nDeviceTypeId))
		{
			bReturn |= setInventoryValue(tempSNMPDevices.getDescription(), tempTreeItem::setDescription);
		}
		if (tempSNMPDevices.performGetMACAddress())
		{
			bReturn |= setInventoryValue(tempSNMPDevices.getMACAddress(), tempTreeItem::setMACAddress);
		}
		if (tempSNMPDevices.performGetSerialNumber())
		{
			bReturn |= setInventoryValue(tempSNMPDevices.getSerialNumber(), tempTreeItem::setSerialNumber);
		}
		if (tempSNMPDevices.performGetPartNumber())
		{
			bReturn |= setInventoryValue(tempSNMPDevices.getPartNumber(), tempTreeItem::setPartNumber);
		}
		tempSNMPDevices.destroyContext("DeviceTreeTable.updateDeviceTreeItemInventory");
		
		if (bReturn)
		{
			setUpdateDeviceTreeItem(tempTreeItem);
			bReturn = updateDevice();
		}
		
		return bReturn;
	}
	
	private boolean setInventoryValue(String strValue, Consumer<String> setter)
	{
		boolean bReturn = false;
		
		if (strValue != null && strValue.length() > 0 && strValue.toLowerCase().indexOf("no such") == -1)
		{
			setter.accept(strValue);
			bReturn = true;
		}
		
		return bReturn;
	}
	
	/***********************************************************************************
	            Accessors
	************************************************************************************/
	
	public DeviceTreeItem getDeviceTreeItem()
	{
		return m_TreeItem;
	}
	
	public void setUpdateDeviceTreeItem(DeviceTreeItem tempTreeItem)
	{
		m_TreeItem = tempTreeItem;
	}
	
	public String getJSONObject()
	{
		return m_strJSONObject;
	}
	
	public String getTreeItemIPAddress()
	{
		return m_strTreeItemIPAddress;
	}
	
	public String getDeviceDNSName()
	{
		return m_strDeviceDNSName;
	}
	
	public int getParentDeviceId()
	{
		return m_nParentDeviceId;
	}
	
	public int getChildDeviceId()
	{
		return m_nChildDeviceId;
	}
	
	public int getUMAParentDeviceId()
	{
		return m_nUMAParentDeviceId;
	}
	
	public String getOAMOpMode()
	{
		return m_strOAMOpMode;
	}
	
	public String getCustomNaming()
	{
		return m_strCustomNaming;
	}
	
	public String getSortObject()
	{
		return m_strSortObject;
	}
	
	public String getJSONPROMFiles()
	{
		return m_strJSONPROMFiles;
	}
	
	public ArrayList<DeviceTreeItem> getTreeItemList()
	{
		return m_DeviceTreeItemList;
	}
	
	/***********************************************************************************
	            Device lists for firmware update and configuration backup/restore
	
	 The summary lists group the devices by type, UMA type and (update) firmware version, the
	 device lists also by segment (and for updates by category and parent); each group counts its
	 devices, the exceptions (device status other than 1) and the included devices. A device is
	 included unless exceptions are excluded and it is one, or invalid updates are excluded and the
	 PROM file of its type is not newer than its build. The detail lists name the devices. The
	 search JSON is {"SEARCH_TERMS":[{"column":["value",...]},...]} as in the task editor; a single
	 value holding % is matched with LIKE. The lists go out as {"UPDATE_DEVICES":[...]} and
	 {"CFG_DEVICES":[...]}; a detail list as {"UPDATE_DEVICES":[{"DEVICES":[...]}]}.
	************************************************************************************/
	
	public boolean findSummaryUpdateDeviceList(int nExcludeExceptions, int nExcludeInvalidUpdates, String strSortField, String strSortType, String strJSONSearch)
	{
		return groupDeviceList(findDeviceList(false, null, strJSONSearch, strSortField, strSortType, 0), true, false, false, nExcludeExceptions, nExcludeInvalidUpdates);
	}
	
	/**
	 * With exclusion on, groups that include no device are left out.
	 */
	public boolean buildJSONSummaryUpdateDeviceList(int nExcludeExceptions)
	{
		return buildGroupJSON("UPDATE_DEVICES", nExcludeExceptions == 1, true);
	}
	
	public boolean findSummaryUpdateDeviceListExport(int nExcludeExceptions, int nExcludeInvalidUpdates, String strSortField, String strSortType, String strJSONSearch, String strColumnList, String strSeperator, String strFilename)
	{
		findSummaryUpdateDeviceList(nExcludeExceptions, nExcludeInvalidUpdates, strSortField, strSortType, strJSONSearch);
		buildJSONSummaryUpdateDeviceList(nExcludeExceptions);
		return writeExportFile(new JSONObject(getJSONObject()).getJSONArray("UPDATE_DEVICES"), strColumnList, strSeperator, strFilename);
	}
	
	public boolean findUpdateDeviceList(int nExcludeExceptions, int nExcludeInvalidUpdates, String strSortField, String strSortType, String strJSONSearch, String strSegment)
	{
		return groupDeviceList(findDeviceList(false, getCondition("strSegment", strSegment), strJSONSearch, strSortField, strSortType, 0), true, true, true, nExcludeExceptions, nExcludeInvalidUpdates);
	}
	
	public boolean buildJSONUpdateDeviceList(int nExcludeInvalidUpdates)
	{
		return buildGroupJSON("UPDATE_DEVICES", nExcludeInvalidUpdates == 1, true);
	}
	
	public boolean findUpdateDeviceListExport(int nExcludeExceptions, int nExcludeInvalidUpdates, String strSortField, String strSortType, String strJSONSearch, String strColumnList, String strSeperator, String strFilename, String strSegment)
	{
		findUpdateDeviceList(nExcludeExceptions, nExcludeInvalidUpdates, strSortField, strSortType, strJSONSearch, strSegment);
		buildJSONUpdateDeviceList(nExcludeInvalidUpdates);
		return writeExportFile(new JSONObject(getJSONObject()).getJSONArray("UPDATE_DEVICES"), strColumnList, strSeperator, strFilename);
	}
	
	/**
	 * The devices of one group of the update lists. An empty segment and a parent id of 0 match
	 * every segment and parent (the summary groups carry neither).
	 */
	public boolean findUpdateDeviceListDetails(int nDeviceType, String strSegment, String strCurrVersion, int nUMAType, int nDeviceCategory, int nDeviceParentId)
	{
		JSONObject objWhere = getCondition("nDeviceTypeId", Integer.toString(nDeviceType)).put("nUMAType", Integer.toString(nUMAType)).put("strPromVersion", strCurrVersion);
		
		if (strSegment != null && strSegment.length() > 0)
		{
			objWhere.put("strSegment", strSegment);
		}
		if (nDeviceParentId > 0)
		{
			objWhere.put("nDeviceCategory", Integer.toString(nDeviceCategory)).put("nParentId", Integer.toString(nDeviceParentId));
		}
		
		return buildDetailsJSON("UPDATE_DEVICES", findDeviceList(false, objWhere, null, null, null, 0), false);
	}
	
	/**
	 * The device itself (UMA type 0).
	 */
	public boolean findNonUMAUpdateDeviceListDetails(int nDeviceId)
	{
		return buildDetailsJSON("UPDATE_DEVICES", findDeviceList(false, getCondition("nUMAType", "0").put("nDeviceId", Integer.toString(nDeviceId)), null, null, null, 0), false);
	}
	
	/**
	 * The UMA modules and remote modules of the device.
	 */
	public boolean findUMAUpdateDeviceListDetails_new(int nDeviceId)
	{
		ArrayList<DeviceTreeItem> tempList = new ArrayList<DeviceTreeItem>();
		
		for (DeviceTreeItem tempTreeItem : findDeviceList(false, getCondition("nHostId", Integer.toString(nDeviceId)), null, "nSlotId", "ASC", 0))
		{
			if (tempTreeItem.getUMAType() > 0)
			{
				tempList.add(tempTreeItem);
			}
		}
		
		return buildDetailsJSON("UPDATE_DEVICES", tempList, false);
	}
	
	/**
	 * With restore checked only devices with a complete backup are listed.
	 */
	public boolean findSummaryCfgDeviceList(int nExcludeExceptions, String strSortField, String strSortType, String strJSONSearch, int nCheckForRestore)
	{
		return groupDeviceList(findDeviceList(true, null, strJSONSearch, strSortField, strSortType, nCheckForRestore), false, false, false, nExcludeExceptions, 0);
	}
	
	public boolean buildJSONSummaryCfgDeviceList(int nExcludeExceptions)
	{
		return buildGroupJSON("CFG_DEVICES", nExcludeExceptions == 1, false);
	}
	
	public boolean findSummaryCfgDeviceListExport(int nExcludeExceptions, String strSortField, String strSortType, String strJSONSearch, String strColumnList, String strSeperator, String strFilename, int nCheckForRestore)
	{
		findSummaryCfgDeviceList(nExcludeExceptions, strSortField, strSortType, strJSONSearch, nCheckForRestore);
		buildJSONSummaryCfgDeviceList(nExcludeExceptions);
		return writeExportFile(new JSONObject(getJSONObject()).getJSONArray("CFG_DEVICES"), strColumnList, strSeperator, strFilename);
	}
	
	public boolean findCfgDeviceList(int nExcludeExceptions, String strSegment, String strJSONSearch, String strSortField, String strSortType, int nCheckForRestore)
	{
		m_nExcludeExceptions = nExcludeExceptions;
		return groupDeviceList(findDeviceList(true, getCondition("strSegment", strSegment), strJSONSearch, strSortField, strSortType, nCheckForRestore), false, true, false, nExcludeExceptions, 0);
	}
	
	public boolean buildJSONCfgDeviceList()
	{
		return buildGroupJSON("CFG_DEVICES", m_nExcludeExceptions == 1, false);
	}
	
	public boolean findCfgDeviceListExport(int nExcludeExceptions, String strSortField, String strSortType, String strJSONSearch, String strColumnList, String strSeperator, String strFilename, String strSegment, int nCheckForRestore)
	{
		findCfgDeviceList(nExcludeExceptions, strSegment, strJSONSearch, strSortField, strSortType, nCheckForRestore);
		buildJSONCfgDeviceList();
		return writeExportFile(new JSONObject(getJSONObject()).getJSONArray("CFG_DEVICES"), strColumnList, strSeperator, strFilename);
	}
	
	/**
	 * The devices of one type in a segment (an empty segment matches all), each with its latest
	 * complete backup (BACKUPFILENAME, LASTBACKUP).
	 */
	public boolean findCfgDeviceListDetails(int nExcludeExceptions, String strSegment, int nDeviceTypeId, String strJSONSearch, String strSortField, String strSortType, int nCheckForRestore)
	{
		m_nExcludeExceptions = nExcludeExceptions;
		return findDeviceList(true, getCondition("strSegment", strSegment).put("nDeviceTypeId", Integer.toString(nDeviceTypeId)), strJSONSearch, strSortField, strSortType, nCheckForRestore).size() > 0;
	}
	
	public boolean buildJSONCfgDeviceListDetails()
	{
		return buildDetailsJSON("CFG_DEVICES", m_DeviceTreeItemList, true);
	}
	
	public boolean findCfgDeviceListDetailsExport(int nExcludeExceptions, String strSegment, int nDeviceTypeId, String strJSONSearch, String strSortField, String strSortType, String strColumnList, String strSeperator, String strFilename, int nCheckForRestore)
	{
		findCfgDeviceListDetails(nExcludeExceptions, strSegment, nDeviceTypeId, strJSONSearch, strSortField, strSortType, nCheckForRestore);
		buildJSONCfgDeviceListDetails();
		return writeExportFile(new JSONObject(getJSONObject()).getJSONArray("CFG_DEVICES").getJSONObject(0).getJSONArray("DEVICES"), strColumnList, strSeperator, strFilename);
	}
	
	/**
	 * Fills the item list (getTreeItemList) with the devices the selection names:
	 * {"UPDATE_DEVICES":[row,...]}, each row a row of the update lists (summary, device or detail
	 * list); a row takes the devices that match its SELECTION_KEYS. Each device carries the PROM
	 * file of its type as update file. The submit and report sub types do not change the selection.
	 */
	public boolean getUpdateDevices(String strJSONObject, int nExcludeExceptions, int nExcludeInvalidUpdates, String strSubmitType, int nReportSubType)
	{
		logger.logInfo("getUpdateDevices: submit type " + strSubmitType + ", report sub type " + nReportSubType);
		return selectDevices(strJSONObject, "UPDATE_DEVICES", false, nExcludeExceptions, nExcludeInvalidUpdates, 0);
	}
	
	/**
	 * As getUpdateDevices for {"CFG_DEVICES":[row,...]}. For a restore only devices with a complete
	 * backup are taken, and the update file is the row's FILENAME or else the latest backup.
	 */
	public boolean getCfgBackupDevices(String strJSONObject, int nExcludeExceptions, int nReportSubType, int nCheckForRestore)
	{
		logger.logInfo("getCfgBackupDevices: report sub type " + nReportSubType);
		return selectDevices(strJSONObject, "CFG_DEVICES", true, nExcludeExceptions, 0, nCheckForRestore);
	}
	
	/**
	 * {"PROMFILELIST":[{"FILENAME":...,"PROMVERSION":...,...}]} with at most nMaxFiles files of the
	 * PROM type, newest first.
	 */
	public boolean getAvailPROMFileInfo(int nPromDeviceType, int nMaxFiles)
	{
		boolean bReturn = false;
		JSONArray arrayFiles = new JSONArray();
		
		for (DeviceTreeItem tempTreeItem : queryDevices("SELECT strFilename AS strUpdatePromFilename, strPromVersion, DATE_FORMAT(dtBuildDate, '%Y-%m-%d %H:%i:%s') AS strBuildDate, "
			+ "bNoHeader, bIsNew, bNewLargeProm FROM prom_files_table WHERE nDeviceTypeId = ? ORDER BY dtBuildDate DESC LIMIT " + Integer.toString(nMaxFiles), params(nPromDeviceType)))
		{
			arrayFiles.put(new JSONObject().put("FILENAME", tempTreeItem.getUpdatePromFilename()).put("PROMVERSION", tempTreeItem.getPromVersion())
				.put("HASHEADER", Boolean.toString(tempTreeItem.getNoHeader())).put("NEWPROMFORMAT", Boolean.toString(tempTreeItem.getIsNew()))
				.put("NEWLARGEPROMFORMAT", Boolean.toString(tempTreeItem.getNewLargeProm())).put("BUILDDATE", tempTreeItem.getBuildDate()));
			bReturn = true;
		}
		if (bReturn)
		{
			m_strJSONPROMFiles = new JSONObject().put("PROMFILELIST", arrayFiles).toString();
		}
		
		return bReturn;
	}
	
	/***********************************************************************************
	            Private methods
	************************************************************************************/
	
	private void setJSONObject(String strValue)
	{
		m_strJSONObject = strValue;
	}
	
	private ArrayList<String> params(Object... values)
	{
		ArrayList<String> tempParams = new ArrayList<String>();
		
		for (Object value : values)
		{
			tempParams.add(value == null ? null : value.toString());
		}
		
		return tempParams;
	}
	
	/**
	 * Runs a SELECT with its parameters and maps each row into a DeviceTreeItem (see mapDevice).
	 * An error is logged and gives the rows read so far.
	 */
	private ArrayList<DeviceTreeItem> queryDevices(String strSQL, ArrayList<String> tempParams)
	{
		ArrayList<DeviceTreeItem> tempList = new ArrayList<DeviceTreeItem>();
		
		if (initDBServices())
		{
			Connection conn = getConnection();
			try
			{
				PreparedStatement stmt = conn.prepareStatement(strSQL);
				for (int nLoop = 0; nLoop < tempParams.size(); nLoop++)
				{
					stmt.setString(nLoop + 1, tempParams.get(nLoop));
				}
				ResultSet resultset = stmt.executeQuery();
				while (resultset.next())
				{
					tempList.add(mapDevice(resultset));
				}
				resultset.close();
				stmt.close();
			}
			catch (SQLException E)
			{
				logger.logError("queryDevices-SQLException: " + E.getMessage() + " (" + strSQL + ")");
			}
			closeDB();
		}
		
		return tempList;
	}
	
	private boolean loadDevice(String strSQL, ArrayList<String> tempParams)
	{
		boolean bReturn = false;
		ArrayList<DeviceTreeItem> tempList = queryDevices(strSQL, tempParams);
		
		if (tempList.size() > 0)
		{
			m_TreeItem = tempList.get(0);
			bReturn = true;
		}
		
		return bReturn;
	}
	
	/**
	 * Maps the columns the row has, by name, into a new item; NULL text reads as "". Besides the
	 * table columns it takes the device list's strSegment, nSlotId, nUMAType, the update file
	 * (strUpdatePromFilename, with strNewVersion kept for it in m_UpdateFileInfo) and nNewer, which
	 * goes into the include flag.
	 */
	private DeviceTreeItem mapDevice(ResultSet resultset) throws SQLException
	{
		DeviceTreeItem tempTreeItem = new DeviceTreeItem();
		ResultSetMetaData metaData = resultset.getMetaData();
		
		for (int nCol = 1; nCol <= metaData.getColumnCount(); nCol++)
		{
			String strValue = resultset.getString(nCol);
			if (strValue == null)
			{
				strValue = "";
			}
			switch (metaData.getColumnLabel(nCol))
			{
				case "nDeviceId":				tempTreeItem.setDeviceId(resultset.getInt(nCol)); break;
				case "nParentId":				tempTreeItem.setParentId(resultset.getInt(nCol)); break;
				case "nDeviceTypeId":			tempTreeItem.setDeviceTypeId(resultset.getInt(nCol)); break;
				case "strDeviceTypeId":			tempTreeItem.setDeviceTypeIdDesc(strValue); break;
				case "nDeviceCategory":			tempTreeItem.setDeviceCategory(resultset.getInt(nCol)); break;
				case "strSysName":				tempTreeItem.setSysName(strValue); break;
				case "strDescription":			tempTreeItem.setDescription(strValue); break;
				case "strIPAddress":			tempTreeItem.setIPAddress(strValue); break;
				case "strSubnetAddress":		tempTreeItem.setSubnetAddress(strValue); break;
				case "strGatewayAddress":		tempTreeItem.setGatewayAddress(strValue); break;
				case "strDHCP":					tempTreeItem.setDHCP(strValue); break;
				case "strMACAddress":			tempTreeItem.setMACAddress(strValue); break;
				case "strBuildDate":			tempTreeItem.setBuildDate(strValue); break;
				case "strPromVersion":			tempTreeItem.setPromVersion(strValue); break;
				case "strPromFilename":			tempTreeItem.setPromFilename(strValue); break;
				case "strGetCommunity":			tempTreeItem.setGetCommunity(strValue); break;
				case "strSetCommunity":			tempTreeItem.setSetCommunity(strValue); break;
				case "nDeviceStatus":			tempTreeItem.setDeviceStatus(resultset.getInt(nCol)); break;
				case "nUseDNS":					tempTreeItem.setUseDNS(resultset.getInt(nCol)); break;
				case "strDNSName":				tempTreeItem.setDNS(strValue); break;
				case "strDeviceUser":			tempTreeItem.setDeviceUserName(strValue); break;
				case "strDevicePassword":		tempTreeItem.setDevicePassword(strValue); break;
				case "strSerialNumber":			tempTreeItem.setSerialNumber(strValue); break;
				case "strPartNumber":			tempTreeItem.setPartNumber(strValue); break;
				case "strOAMOpMode":			tempTreeItem.setOAMOpMode(strValue); break;
				case "strLegacy":				tempTreeItem.setLegacy(strValue); break;
				case "nActiveTaskId":			tempTreeItem.setActiveTaskId(resultset.getInt(nCol)); break;
				case "nSlotId":					tempTreeItem.setSlotId(resultset.getInt(nCol)); break;
				case "nUMAType":				tempTreeItem.setUMAType(resultset.getInt(nCol)); break;
				case "strSegment":				tempTreeItem.setSegment(strValue); break;
				case "strUpdatePromFilename":	tempTreeItem.setUpdatePromFilename(strValue); break;
				case "strNewVersion":			m_UpdateFileInfo.put(tempTreeItem.getUpdatePromFilename(), strValue); break;
				case "bNoHeader":				tempTreeItem.setNoHeader(Boolean.parseBoolean(strValue)); break;
				case "bIsNew":					tempTreeItem.setIsNew(Boolean.parseBoolean(strValue)); break;
				case "bNewLargeProm":			tempTreeItem.setNewLargeProm(Boolean.parseBoolean(strValue)); break;
				case "nNewer":					tempTreeItem.setIncludeItem(resultset.getInt(nCol)); break;
				default:						break;
			}
		}
		
		return tempTreeItem;
	}
	
	/**
	 * The values of DEVICE_COLUMNS, in that order.
	 */
	private ArrayList<String> getDeviceValues(DeviceTreeItem tempTreeItem)
	{
		return params(tempTreeItem.getParentId(), tempTreeItem.getDeviceTypeId(), tempTreeItem.getDeviceTypeIdDesc(), tempTreeItem.getDeviceCategory(),
			tempTreeItem.getSysName(), tempTreeItem.getDescription(), tempTreeItem.getIPAddress(), tempTreeItem.getSubnetAddress(),
			tempTreeItem.getGatewayAddress(), tempTreeItem.getDHCP(), tempTreeItem.getMACAddress(), tempTreeItem.getBuildDate(),
			tempTreeItem.getPromVersion(), tempTreeItem.getPromFilename(), tempTreeItem.getGetCommunity(), tempTreeItem.getSetCommunity(),
			tempTreeItem.getDeviceStatus(), tempTreeItem.getUseDNS(), tempTreeItem.getDNS(), tempTreeItem.getDeviceUserName(),
			tempTreeItem.getDevicePassword(), tempTreeItem.getSerialNumber(), tempTreeItem.getPartNumber(), tempTreeItem.getOAMOpMode(),
			tempTreeItem.getLegacy());
	}
	
	/**
	 * The device as one flat JSON object; every value is a string, as in TaskEditDeviceTable.
	 */
	private JSONObject getDeviceJSON(DeviceTreeItem tempTreeItem)
	{
		JSONObject objDevice = new JSONObject();
		
		objDevice.put("DEVICEID", Integer.toString(tempTreeItem.getDeviceId()));
		objDevice.put("PARENTID", Integer.toString(tempTreeItem.getParentId()));
		objDevice.put("SEGMENT", tempTreeItem.getSegment());
		objDevice.put("DEVICETYPEID", Integer.toString(tempTreeItem.getDeviceTypeId()));
		objDevice.put("STRDEVICETYPEID", tempTreeItem.getDeviceTypeIdDesc());
		objDevice.put("DEVICECATEGORY", Integer.toString(tempTreeItem.getDeviceCategory()));
		objDevice.put("SLOTID", Integer.toString(tempTreeItem.getSlotId()));
		objDevice.put("UMA_TYPE", Integer.toString(tempTreeItem.getUMAType()));
		objDevice.put("SYSNAME", tempTreeItem.getSysName());
		objDevice.put("DESCRIPTION", tempTreeItem.getDescription());
		objDevice.put("IPADDRESS", tempTreeItem.getIPAddress());
		objDevice.put("MACADDRESS", tempTreeItem.getMACAddress());
		objDevice.put("BUILDDATE", tempTreeItem.getBuildDate());
		objDevice.put("PROMVERSION", tempTreeItem.getPromVersion());
		objDevice.put("GETCOMMUNITY", tempTreeItem.getGetCommunity());
		objDevice.put("SETCOMMUNITY", tempTreeItem.getSetCommunity());
		objDevice.put("DEVICESTATUS", Integer.toString(tempTreeItem.getDeviceStatus()));
		objDevice.put("USEDNS", Integer.toString(tempTreeItem.getUseDNS()));
		objDevice.put("DNSNAME", tempTreeItem.getDNS());
		objDevice.put("DEVICEUSER", tempTreeItem.getDeviceUserName());
		objDevice.put("DEVICEPASSWORD", tempTreeItem.getDevicePassword());
		objDevice.put("SERIALNUMBER", tempTreeItem.getSerialNumber());
		objDevice.put("PARTNUMBER", tempTreeItem.getPartNumber());
		
		return objDevice;
	}
	
	/**
	 * Sets on the item the values the JSON object has under the device JSON keys.
	 */
	private void setDeviceValues(DeviceTreeItem tempTreeItem, JSONObject objJSON)
	{
		tempTreeItem.setDeviceTypeId(objJSON.optInt("DEVICETYPEID", tempTreeItem.getDeviceTypeId()));
		tempTreeItem.setDeviceTypeIdDesc(objJSON.optString("STRDEVICETYPEID", tempTreeItem.getDeviceTypeIdDesc()));
		tempTreeItem.setDeviceCategory(objJSON.optInt("DEVICECATEGORY", tempTreeItem.getDeviceCategory()));
		tempTreeItem.setSysName(objJSON.optString("SYSNAME", tempTreeItem.getSysName()));
		tempTreeItem.setDescription(objJSON.optString("DESCRIPTION", tempTreeItem.getDescription()));
		tempTreeItem.setIPAddress(objJSON.optString("IPADDRESS", tempTreeItem.getIPAddress()));
		tempTreeItem.setMACAddress(objJSON.optString("MACADDRESS", tempTreeItem.getMACAddress()));
		tempTreeItem.setBuildDate(objJSON.optString("BUILDDATE", tempTreeItem.getBuildDate()));
		tempTreeItem.setPromVersion(objJSON.optString("PROMVERSION", tempTreeItem.getPromVersion()));
		tempTreeItem.setGetCommunity(objJSON.optString("GETCOMMUNITY", tempTreeItem.getGetCommunity()));
		tempTreeItem.setSetCommunity(objJSON.optString("SETCOMMUNITY", tempTreeItem.getSetCommunity()));
		tempTreeItem.setDeviceStatus(objJSON.optInt("DEVICESTATUS", tempTreeItem.getDeviceStatus()));
		tempTreeItem.setUseDNS(objJSON.optInt("USEDNS", tempTreeItem.getUseDNS()));
		tempTreeItem.setDNS(objJSON.optString("DNSNAME", tempTreeItem.getDNS()));
		tempTreeItem.setDeviceUserName(objJSON.optString("DEVICEUSER", tempTreeItem.getDeviceUserName()));
		tempTreeItem.setDevicePassword(objJSON.optString("DEVICEPASSWORD", tempTreeItem.getDevicePassword()));
		tempTreeItem.setSerialNumber(objJSON.optString("SERIALNUMBER", tempTreeItem.getSerialNumber()));
		tempTreeItem.setPartNumber(objJSON.optString("PARTNUMBER", tempTreeItem.getPartNumber()));
	}
	
	private JSONObject getSegmentJSON(String strSegment, int nSegmentId)
	{
		return new JSONObject().put("SEGMENTID", Integer.toString(nSegmentId)).put("SEGMENT", strSegment);
	}
	
	/**
	 * The stored naming format; the query names its columns after item fields so that
	 * queryDevices can read it.
	 */
	private JSONArray getNamingRows()
	{
		JSONArray arrayNaming = new JSONArray();
		
		for (DeviceTreeItem tempTreeItem : queryDevices("SELECT strField AS strSysName, strSeparator AS strDescription FROM device_naming_table ORDER BY nOrder", params()))
		{
			arrayNaming.put(new JSONObject().put("FIELD", tempTreeItem.getSysName()).put("SEPARATOR", tempTreeItem.getDescription()));
		}
		
		return arrayNaming;
	}
	
	/**
	 * Adds the device to the segment of that name (made when missing) unless the segment already
	 * has a device with its address.
	 */
	private boolean addToSegment(DeviceTreeItem tempTreeItem, String strSegment)
	{
		boolean bReturn = false;
		
		if (findParentDeviceId(strSegment) || (addParentDevice(strSegment) && findParentDeviceId(strSegment)))
		{
			tempTreeItem.setParentId(getParentDeviceId());
			if (queryDevices("SELECT nDeviceId FROM device_tree_table WHERE nParentId = ? AND strIPAddress = ?", params(getParentDeviceId(), tempTreeItem.getIPAddress())).size() == 0)
			{
				bReturn = addDevice(tempTreeItem);
			}
		}
		
		return bReturn;
	}
	
	/**
	 * Writes the rows to the file through createExportFile. The column list is
	 * "Heading-KEY,Heading-KEY,...": the headings make the first line, the KEYs pick the values of
	 * each row; an entry without '-' is skipped.
	 */
	private boolean writeExportFile(JSONArray arrayRows, String strColumnList, String strSeperator, String strFilename)
	{
		ArrayList<String> tempHeadings = new ArrayList<String>();
		ArrayList<String> tempKeys = new ArrayList<String>();
		ArrayList<String> tempRows = new ArrayList<String>();
		
		for (String strColumn : strColumnList.split(","))
		{
			int nPos = strColumn.indexOf("-");
			if (nPos != -1)
			{
				tempHeadings.add(strColumn.substring(0, nPos));
				tempKeys.add(strColumn.substring(nPos + 1));
			}
		}
		for (int nLoop = 0; nLoop < arrayRows.length(); nLoop++)
		{
			ArrayList<String> tempValues = new ArrayList<String>();
			for (String strKey : tempKeys)
			{
				tempValues.add(arrayRows.getJSONObject(nLoop).optString(strKey));
			}
			tempRows.add(String.join(strSeperator, tempValues));
		}
		setExportList(tempRows);
		
		return createExportFile(String.join(strSeperator, tempHeadings), strFilename);
	}
	
	/**
	 * A condition for findDeviceList: the column must equal the value. An empty or null value
	 * gives no condition.
	 */
	private JSONObject getCondition(String strColumn, String strValue)
	{
		JSONObject objWhere = new JSONObject();
		
		if (strValue != null && strValue.length() > 0)
		{
			objWhere.put(strColumn, strValue);
		}
		
		return objWhere;
	}
	
	/**
	 * Lists every device and module (DEVICE_UNION_SQL) with its update file: for updates the PROM
	 * file of its type (type 90 and the UMA types 48 and 52 use the files of 27, 19 and 17, as in
	 * TaskEditDeviceTable.convertDeviceType) with nNewer = 1 when that file is newer than the
	 * device's build; for backups its latest complete backup. The conditions (column = value), the
	 * search terms and, with restore checked, having a backup narrow the list. The list is kept as
	 * the item list.
	 */
	private ArrayList<DeviceTreeItem> findDeviceList(boolean bCfg, JSONObject objWhere, String strJSONSearch, String strSortField, String strSortType, int nCheckForRestore)
	{
		StringBuffer strSQL = new StringBuffer("SELECT * FROM (SELECT V.*, ");
		ArrayList<String> tempParams = new ArrayList<String>();
		
		if (bCfg)
		{
			strSQL.append("(SELECT B.strFileName FROM backup_log_table B WHERE B.nDeviceId = V.nDeviceId AND B.nParentId = V.nParentId AND B.strStatus = 'Complete' ORDER BY B.dtLastUpdate DESC LIMIT 1) AS strUpdatePromFilename, ");
			strSQL.append("(SELECT DATE_FORMAT(MAX(B.dtLastUpdate), '%Y-%m-%d %H:%i:%s') FROM backup_log_table B WHERE B.nDeviceId = V.nDeviceId AND B.nParentId = V.nParentId AND B.strStatus = 'Complete') AS strNewVersion ");
			strSQL.append("FROM (" + DEVICE_UNION_SQL + ") AS V) AS W WHERE 1 = 1");
		}
		else
		{
			strSQL.append("P.strFilename AS strUpdatePromFilename, P.strPromVersion AS strNewVersion, P.bNoHeader, P.bIsNew, P.bNewLargeProm, IF(P.dtBuildDate > V.strBuildDate, 1, 0) AS nNewer ");
			strSQL.append("FROM (" + DEVICE_UNION_SQL + ") AS V LEFT JOIN prom_files_table P ON P.nDeviceTypeId = ");
			strSQL.append("(CASE WHEN V.nDeviceTypeId = 90 THEN 27 WHEN V.nUMAType > 0 AND V.nDeviceTypeId = 48 THEN 19 WHEN V.nUMAType > 0 AND V.nDeviceTypeId = 52 THEN 17 ELSE V.nDeviceTypeId END) ");
			strSQL.append("AND P.strFilename = (SELECT P2.strFilename FROM prom_files_table P2 WHERE P2.nDeviceTypeId = P.nDeviceTypeId ORDER BY P2.dtBuildDate DESC, P2.strFilename DESC LIMIT 1)) AS W WHERE 1 = 1");
		}
		if (nCheckForRestore == 1)
		{
			strSQL.append(" AND W.strUpdatePromFilename <> ''");
		}
		if (objWhere != null)
		{
			for (String strColumn : objWhere.keySet())
			{
				strSQL.append(" AND W." + strColumn + " = ?");
				tempParams.add(objWhere.getString(strColumn));
			}
		}
		try
		{
			JSONArray arrayTerms = (strJSONSearch != null && strJSONSearch.length() > 0) ? new JSONObject(new JSONTokener(strJSONSearch)).getJSONArray("SEARCH_TERMS") : new JSONArray();
			for (int nLoop = 0; nLoop < arrayTerms.length(); nLoop++)
			{
				JSONObject objTerm = arrayTerms.getJSONObject(nLoop);
				for (String strColumn : objTerm.keySet())
				{
					JSONArray arrayValues = objTerm.getJSONArray(strColumn);
					if (!strColumn.matches("[A-Za-z0-9_]+") || arrayValues.length() == 0)
					{
						continue;
					}
					if (arrayValues.length() == 1 && arrayValues.getString(0).indexOf("%") != -1)
					{
						strSQL.append(" AND W." + strColumn + " LIKE ?");
					}
					else
					{
						strSQL.append(" AND W." + strColumn + " IN (" + String.join(", ", Collections.nCopies(arrayValues.length(), "?")) + ")");
					}
					for (int nValue = 0; nValue < arrayValues.length(); nValue++)
					{
						tempParams.add(arrayValues.getString(nValue));
					}
				}
			}
		}
		catch (Exception e)
		{
			logger.logError("findDeviceList: search " + e.getMessage());
		}
		strSQL.append(" ORDER BY " + ((strSortField != null && strSortField.matches("[A-Za-z0-9_]+")) ? "W." + strSortField : "W.nDeviceTypeId"));
		strSQL.append(("DESC".equalsIgnoreCase(strSortType) ? " DESC" : " ASC") + ", W.nDeviceTypeId, W.nUMAType, W.nDeviceId");
		
		m_UpdateFileInfo.clear();
		m_DeviceTreeItemList = queryDevices(strSQL.toString(), tempParams);
		
		return m_DeviceTreeItemList;
	}
	
	private ArrayList<DeviceTreeItem> findInventory(String strSearchTerm, String strSearchCol, String strSortCol, String strSortOrder)
	{
		JSONObject objSearch = new JSONObject();
		
		if (strSearchTerm != null && strSearchTerm.length() > 0 && strSearchCol != null)
		{
			objSearch.put("SEARCH_TERMS", new JSONArray().put(new JSONObject().put(strSearchCol, new JSONArray().put("%" + strSearchTerm + "%"))));
		}
		
		return findDeviceList(false, null, objSearch.toString(), strSortCol, strSortOrder, 0);
	}
	
	private boolean isIncluded(DeviceTreeItem tempTreeItem, int nExcludeExceptions, int nExcludeInvalidUpdates)
	{
		return (nExcludeExceptions != 1 || tempTreeItem.getDeviceStatus() == 1) && (nExcludeInvalidUpdates != 1 || tempTreeItem.getIncludeItem() == 1);
	}
	
	/**
	 * Groups the listed devices, in list order, by type and UMA type, and as asked by firmware
	 * version, segment, and category and parent.
	 */
	private boolean groupDeviceList(ArrayList<DeviceTreeItem> tempList, boolean bVersion, boolean bSegment, boolean bParent, int nExcludeExceptions, int nExcludeInvalidUpdates)
	{
		LinkedHashMap<String, DeviceTreeListItem> tempGroups = new LinkedHashMap<String, DeviceTreeListItem>();
		
		for (DeviceTreeItem tempTreeItem : tempList)
		{
			String strKey = tempTreeItem.getDeviceTypeId() + "|" + tempTreeItem.getUMAType() + "|" + (bVersion ? tempTreeItem.getPromVersion() : "")
				+ "|" + (bSegment ? tempTreeItem.getSegment() : "") + "|" + (bParent ? tempTreeItem.getDeviceCategory() + "|" + tempTreeItem.getParentId() : "");
			DeviceTreeListItem tempListItem = tempGroups.get(strKey);
			if (tempListItem == null)
			{
				tempListItem = new DeviceTreeListItem();
				tempListItem.setDeviceType(tempTreeItem.getDeviceTypeId());
				tempListItem.setDeviceTypeDesc(tempTreeItem.getDeviceTypeIdDesc());
				tempListItem.setUMAType(tempTreeItem.getUMAType());
				if (bVersion)
				{
					tempListItem.setCurrentVersion(tempTreeItem.getPromVersion());
					tempListItem.setNewVersion(m_UpdateFileInfo.getOrDefault(tempTreeItem.getUpdatePromFilename(), ""));
				}
				if (bSegment)
				{
					tempListItem.setSegment(tempTreeItem.getSegment());
				}
				if (bParent)
				{
					tempListItem.setCategory(Integer.toString(tempTreeItem.getDeviceCategory()));
					tempListItem.setDeviceParentId(tempTreeItem.getParentId());
				}
				tempGroups.put(strKey, tempListItem);
			}
			tempListItem.setTotalDevices(tempListItem.getTotalDevices() + 1);
			if (tempTreeItem.getDeviceStatus() != 1)
			{
				tempListItem.setTotalExceptions(tempListItem.getTotalExceptions() + 1);
			}
			if (isIncluded(tempTreeItem, nExcludeExceptions, nExcludeInvalidUpdates))
			{
				tempListItem.setTotalIncludedDevices(tempListItem.getTotalIncludedDevices() + 1);
			}
		}
		m_DeviceTreeListItemList = new ArrayList<DeviceTreeListItem>(tempGroups.values());
		
		return m_DeviceTreeListItemList.size() > 0;
	}
	
	/**
	 * {strName:[group,...]}; a group has SEGMENT, DEVICECATEGORY and PARENTID only when it was
	 * grouped by them, and the versions only for updates. With bSkipEmpty groups that include no
	 * device are left out.
	 */
	private boolean buildGroupJSON(String strName, boolean bSkipEmpty, boolean bVersion)
	{
		JSONArray arrayGroups = new JSONArray();
		
		for (DeviceTreeListItem tempListItem : m_DeviceTreeListItemList)
		{
			if (bSkipEmpty && tempListItem.getTotalIncludedDevices() == 0)
			{
				continue;
			}
			JSONObject objGroup = new JSONObject().put("DEVICETYPEID", Integer.toString(tempListItem.getDeviceType()))
				.put("STRDEVICETYPEID", tempListItem.getDeviceTypeDesc()).put("UMA_TYPE", Integer.toString(tempListItem.getUMAType()))
				.put("TOTALDEVICES", Integer.toString(tempListItem.getTotalDevices())).put("INCLUDEDDEVICES", Integer.toString(tempListItem.getTotalIncludedDevices()))
				.put("EXCEPTIONS", Integer.toString(tempListItem.getTotalExceptions()));
			if (bVersion)
			{
				objGroup.put("PROMVERSION", tempListItem.getCurrentVersion()).put("UPDATEPROMVERSION", tempListItem.getNewVersion());
			}
			if (tempListItem.getSegment().length() > 0)
			{
				objGroup.put("SEGMENT", tempListItem.getSegment());
			}
			if (tempListItem.getDeviceParentId() > 0)
			{
				objGroup.put("DEVICECATEGORY", tempListItem.getCategory()).put("PARENTID", Integer.toString(tempListItem.getDeviceParentId()));
			}
			arrayGroups.put(objGroup);
		}
		setJSONObject(new JSONObject().put(strName, arrayGroups).toString());
		
		return true;
	}
	
	/**
	 * {strName:[{"DEVICES":[device,...]}]}; each device with its update file and that file's version
	 * (UPDATEFILENAME, UPDATEPROMVERSION), or for backups its latest backup (BACKUPFILENAME,
	 * LASTBACKUP), and INCLUDE. False when the list is empty.
	 */
	private boolean buildDetailsJSON(String strName, ArrayList<DeviceTreeItem> tempList, boolean bCfg)
	{
		JSONArray arrayDevices = new JSONArray();
		
		for (DeviceTreeItem tempTreeItem : tempList)
		{
			String strFile = tempTreeItem.getUpdatePromFilename();
			arrayDevices.put(getDeviceJSON(tempTreeItem).put(bCfg ? "BACKUPFILENAME" : "UPDATEFILENAME", strFile)
				.put(bCfg ? "LASTBACKUP" : "UPDATEPROMVERSION", m_UpdateFileInfo.getOrDefault(strFile, ""))
				.put("INCLUDE", isIncluded(tempTreeItem, bCfg ? m_nExcludeExceptions : 0, bCfg ? 0 : 1) ? "1" : "0"));
		}
		setJSONObject(new JSONObject().put(strName, new JSONArray().put(new JSONObject().put("DEVICES", arrayDevices))).toString());
		
		return tempList.size() > 0;
	}
	
	/**
	 * Keeps as item list the included devices that a row of the selection names (see
	 * SELECTION_KEYS); a row's FILENAME becomes the device's update file. The update type is the
	 * device's UMA type (0 direct, 1 UMA module, 2 remote module).
	 */
	private boolean selectDevices(String strJSONObject, String strName, boolean bCfg, int nExcludeExceptions, int nExcludeInvalidUpdates, int nCheckForRestore)
	{
		ArrayList<DeviceTreeItem> tempSelected = new ArrayList<DeviceTreeItem>();
		
		try
		{
			JSONArray arraySelection = new JSONObject(new JSONTokener(strJSONObject)).getJSONArray(strName);
			for (DeviceTreeItem tempTreeItem : findDeviceList(bCfg, null, null, null, null, nCheckForRestore))
			{
				JSONObject objDevice = getDeviceJSON(tempTreeItem);
				for (int nLoop = 0; nLoop < arraySelection.length() && isIncluded(tempTreeItem, nExcludeExceptions, nExcludeInvalidUpdates); nLoop++)
				{
					JSONObject objSelect = arraySelection.getJSONObject(nLoop);
					boolean bMatch = true;
					for (String strKey : SELECTION_KEYS)
					{
						if (objSelect.has(strKey) && !objSelect.optString(strKey).equals(objDevice.optString(strKey)))
						{
							bMatch = false;
						}
					}
					if (bMatch)
					{
						tempTreeItem.setUpdatePromFilename(objSelect.optString("FILENAME", tempTreeItem.getUpdatePromFilename()));
						tempTreeItem.setUpdateType(tempTreeItem.getUMAType());
						tempSelected.add(tempTreeItem);
						break;
					}
				}
			}
		}
		catch (Exception e)
		{
			logger.logError("selectDevices: " + e.getMessage());
		}
		setDeviceTreeItemList(tempSelected);
		
		return tempSelected.size() > 0;
	}
}
