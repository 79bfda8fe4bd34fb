/*
 * Stores and reads rows of device_uma_table, which records devices by parent device, slot, type
 * and category. Each method builds its SQL by joining strings and runs it through the inherited
 * DBServices helpers. Lookups keep their results in fields for later getters: getUMADevice and
 * getRemoteUMADevice set a single item, and getAllUMADevices fills a host list and a remote list.
 * Callers must run a lookup before reading its getter, and a lookup that matches nothing leaves
 * the field from the earlier call in place. Remove calls also delete matching rows in
 * backup_log_table.
 */
package com.fenrivio.iview.database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class DeviceUMATable extends DBServices {
	/**
	 * Set by each getUMADevice and getRemoteUMADevice overload. When a query returns several rows,
	 * each row overwrites the one before, so only the last row remains.
	 */
	private DeviceUMAItem m_DeviceUMAItem;
	/**
	 * Devices whose parent is the chassis id given to getAllUMADevices. It is replaced only when
	 * that query returns at least one row.
	 */
	private ArrayList<DeviceUMAItem> m_ArrayListUMADevices;
	/**
	 * Devices one level below the chassis devices, that is, children of the rows held in
	 * m_ArrayListUMADevices. getAllUMADevices resets it to an empty list before each remote
	 * lookup.
	 */
	private ArrayList<DeviceUMAItem> m_ArrayListRemoteUMADevices;
	
	/**
	 * Both lists start empty, so the getters return an empty list and not null before any lookup
	 * has run.
	 */
	public DeviceUMATable() {
		m_ArrayListUMADevices = new ArrayList<DeviceUMAItem>();
		m_ArrayListRemoteUMADevices = new ArrayList<DeviceUMAItem>();
	}

	/**
	 * Returns 0 when getSingleIntegerItem reports no match or failure, so callers must treat 0 as
	 * "not found".
	 */
	public int findDeviceId(int nParentDeviceId, int nSlotId) {
		int nDeviceId = 0; 
		String strSQL = "SELECT nDeviceId FROM device_uma_table WHERE nParentDeviceId = "+Integer.toString(nParentDeviceId)+" AND nSlotId = "+Integer.toString(nSlotId);
		if (getSingleIntegerItem(strSQL, "nDeviceId")) {
			nDeviceId = getIntegerResults();
		}//if
		
		return nDeviceId;
	}
	
	/**
	 * Same lookup as the two-key overload, with nDeviceTypeId added to the match, and the same 0
	 * result when nothing matches.
	 */
	public int findDeviceId(int nParentDeviceId, int nDeviceTypeId, int nSlotId) {
		int nDeviceId = 0; 
		String strSQL = "SELECT nDeviceId FROM device_uma_table WHERE nParentDeviceId = "+Integer.toString(nParentDeviceId)+" AND nDeviceTypeId = "+Integer.toString(nDeviceTypeId)+" AND nSlotId = "+Integer.toString(nSlotId);
		if (getSingleIntegerItem(strSQL, "nDeviceId")) {
			nDeviceId = getIntegerResults();
		}//if
		
		return nDeviceId;
	}
	
	/**
	 * Matches on all four keys. addUMADevices uses this overload to resolve the parent of each
	 * remote device from the host's description.
	 */
	public int findDeviceId(int nParentDeviceId, int nDeviceTypeId, int nSlotId, int nDeviceCategory) {
		int nDeviceId = 0; 
		String strSQL = "SELECT nDeviceId FROM device_uma_table WHERE nParentDeviceId = "+Integer.toString(nParentDeviceId)+" AND nDeviceTypeId = "+Integer.toString(nDeviceTypeId)+" AND nSlotId = "+Integer.toString(nSlotId)+" AND nDeviceCategory = "+Integer.toString(nDeviceCategory);
		if (getSingleIntegerItem(strSQL, "nDeviceId")) {
			nDeviceId = getIntegerResults();
		}//if
		
		return nDeviceId;
	}
	
	/**
	 * Inserts every item in both lists and keeps going after a failed insert. It returns true only
	 * when the count of successful inserts equals the list size for both lists. For example, 3
	 * host items with 2 inserted gives false. Two empty lists give 0 == 0 and so return true.
	 */
	public boolean addUMADevices(ArrayList<DeviceUMAItem> arrayListNewUMADevices, ArrayList<DeviceUMAItem> arrayListNewRemoteUMADevices, String strIPAddress) {
		boolean bReturn = false;
		int nMaxNew = arrayListNewUMADevices.size();
		int nCountNew = 0;
		DeviceUMAItem tempDeviceUMAItem;
		for (int nLoop=0; nLoop<nMaxNew; nLoop++) {
			tempDeviceUMAItem = arrayListNewUMADevices.get(nLoop);
			// Host items are inserted with the parent id they already carry.
			if (addUMADevice(tempDeviceUMAItem)) {
				System.out.println("Adding UMA Device "+Integer.toString(tempDeviceUMAItem.getDeviceId())+" in slot "+Integer.toString(tempDeviceUMAItem.getSlotId())+" in "+strIPAddress);
				nCountNew++;
			}//if
		}//for
		
		int nMaxNewRemote = arrayListNewRemoteUMADevices.size();
		int nCountNewRemote = 0;
		for (int nLoop=0; nLoop<nMaxNewRemote; nLoop++) {
			tempDeviceUMAItem = arrayListNewRemoteUMADevices.get(nLoop);

			// A remote item names its parent through the host's parent, type, slot and category,
			// not by id. The id is looked up here before the insert.
			int nParentDeviceId = tempDeviceUMAItem.getHostParentDeviceId();
			int nDeviceTypeId = tempDeviceUMAItem.getHostDeviceTypeId();
			int nSlotId = tempDeviceUMAItem.getHostSlotId();
			int nDeviceCategory = tempDeviceUMAItem.getHostDeviceCategory();
			// When no host row matches, findDeviceId returns 0, and the remote item is still
			// inserted with parent id 0.
			int nDeviceId = findDeviceId(nParentDeviceId, nDeviceTypeId, nSlotId, nDeviceCategory);
			tempDeviceUMAItem.setParentDeviceId(nDeviceId);
			if (addUMADevice(tempDeviceUMAItem)) {
				System.out.println("Adding Remote UMA Device "+Integer.toString(tempDeviceUMAItem.getDeviceId())+" in slot "+Integer.toString(tempDeviceUMAItem.getSlotId())+" in "+strIPAddress);
				nCountNewRemote++;
			}//if
		}//for

		if ( (nMaxNew==nCountNew) && (nMaxNewRemote==nCountNewRemote) ) {
			bReturn = true;
		}//if

		return bReturn;
	}//addUMADevices

	/**
	 * The column list leaves out nDeviceId, so the item's own device id is not written. Values
	 * must stay in the same order as the columns. Numbers are written bare, and each string is
	 * wrapped in single quotes after passing through checkForQuoteAndBackslash.
	 */
	public boolean addUMADevice(DeviceUMAItem newUMADevice) {
		boolean bReturn = false;
		// The empty String made here is replaced on the next line.
		String strSQL = new String();
		strSQL = "INSERT INTO device_uma_table(nParentDeviceId, nDeviceTypeId, strDeviceTypeId, strPromVersion, strSerialNumber, strPartNumber, nDeviceCategory, nSlotId, strSysName, nDeviceStatus, strBuildDate, strDescription, strIPAddress, strPromFilename)";
		strSQL += " VALUES(";
		strSQL += Integer.toString(newUMADevice.getParentDeviceId());
		strSQL += ", ";
		strSQL += Integer.toString(newUMADevice.getDeviceTypeId());
		strSQL += ", '";
		strSQL += checkForQuoteAndBackslash(newUMADevice.getDeviceTypeIdDesc());
		strSQL += "', '";
		strSQL += checkForQuoteAndBackslash(newUMADevice.getPromVersion());
		strSQL += "', '";
		strSQL += checkForQuoteAndBackslash(newUMADevice.getSerialNumber());
		strSQL += "', '";
		strSQL += checkForQuoteAndBackslash(newUMADevice.getPartNumber());
		strSQL += "', ";
		strSQL += Integer.toString(newUMADevice.getDeviceCategory());
		strSQL += ", ";
		strSQL += Integer.toString(newUMADevice.getSlotId());
		strSQL += ", '";
		strSQL += checkForQuoteAndBackslash(newUMADevice.getSysName());
		strSQL += "', ";
		strSQL += Integer.toString(newUMADevice.getDeviceStatus());
		strSQL += ", '";
		strSQL += checkForQuoteAndBackslash(newUMADevice.getBuildDate());
		strSQL += "', '";
		strSQL += checkForQuoteAndBackslash(newUMADevice.getDescription());//add slash
		strSQL += "', '";
		strSQL += checkForQuoteAndBackslash(newUMADevice.getIPAddress());
		strSQL += "', '";
		strSQL += checkForQuoteAndBackslash(newUMADevice.getPromFilename());
		strSQL += "')";

		bReturn = runUpdateStatement(strSQL);
		
		return bReturn;
	}//addUMADevice

	/**
	 * Rewrites the descriptive columns of the row whose nDeviceId equals the item's id. The
	 * parent, type id, type description, status and PROM filename are left unchanged.
	 */
	public boolean updateUMADevice(DeviceUMAItem newUMADevice) {
		boolean bReturn = false;
		String strSQL = new String();
		strSQL = "UPDATE device_uma_table ";
		strSQL += "SET strPromVersion = '";
		strSQL += checkForQuoteAndBackslash(newUMADevice.getPromVersion());
		strSQL += "', strSerialNumber = '";
		// Serial and part numbers are trimmed before they are stored, so getSerialNumber and
		// getPartNumber must not be null or trim throws NullPointerException.
		strSQL += checkForQuoteAndBackslash(newUMADevice.getSerialNumber().trim());
		strSQL += "', strPartNumber = '";
		strSQL += checkForQuoteAndBackslash(newUMADevice.getPartNumber().trim());
		strSQL += "', nDeviceCategory = ";
		strSQL += Integer.toString(newUMADevice.getDeviceCategory());
		strSQL += ", nSlotId = ";
		strSQL += Integer.toString(newUMADevice.getSlotId());
		strSQL += ", strSysName = '";
		strSQL += checkForQuoteAndBackslash(newUMADevice.getSysName());
		strSQL += "', strBuildDate = '";
		strSQL += checkForQuoteAndBackslash(newUMADevice.getBuildDate());
		strSQL += "', strDescription = '";
		strSQL += checkForQuoteAndBackslash(newUMADevice.getDescription());//add slash
		strSQL += "', strIPAddress = '";
		strSQL += checkForQuoteAndBackslash(newUMADevice.getIPAddress());
		strSQL += "' WHERE nDeviceId = ";
		strSQL += Integer.toString(newUMADevice.getDeviceId());
     
		bReturn = runUpdateStatement(strSQL);
		
		return bReturn;
	}//updateUMADevice

	/**
	 * Self-join: row a must be the parent itself with nDeviceCategory 2, and rows b are its
	 * children. If the parent row has another category, nothing is returned. It returns true when
	 * at least one child row was read, and m_DeviceUMAItem then holds the last one.
	 */
	public boolean getUMADevice(int nParentDeviceId) {
		boolean bReturn = false;
		String strSQL = new String();
		// When initDBServices fails, no query runs and the method returns false with
		// m_DeviceUMAItem unchanged.
		if (initDBServices()) {
			strSQL = "SELECT b.nDeviceId, b.nParentDeviceId, b.nDeviceTypeId, b.strDeviceTypeId, b.strPromVersion, b.strSerialNumber, b.strPartNumber, b.nDeviceCategory, b.nSlotId from device_uma_table a, device_uma_table b WHERE a.nDeviceId = "+Integer.toString(nParentDeviceId);
			strSQL += " AND b.nParentDeviceId = "+Integer.toString(nParentDeviceId);
			strSQL += " AND a.nDeviceCategory = 2 ";

			DeviceUMAItem tempItem;
			Connection conn = getConnection();
			try {
				Statement stmt = conn.createStatement();
				ResultSet resultset = stmt.executeQuery(strSQL);
				while (resultset.next()) {
					tempItem = new DeviceUMAItem();
					tempItem.setDeviceId(resultset.getInt("nDeviceId"));
					tempItem.setParentDeviceId(resultset.getInt("nParentDeviceId"));
					tempItem.setDeviceTypeId(resultset.getInt("nDeviceTypeId"));
					tempItem.setDeviceTypeIdDesc(resultset.getString("strDeviceTypeId"));
					tempItem.setPromVersion(resultset.getString("strPromVersion"));
					tempItem.setSerialNumber(resultset.getString("strSerialNumber"));
					tempItem.setPartNumber(resultset.getString("strPartNumber"));
					tempItem.setDeviceCategory(resultset.getInt("nDeviceCategory"));
					tempItem.setSlotId(resultset.getInt("nSlotId"));
					setDeviceUMAItem(tempItem);
					bReturn = true;
				}//while

				resultset.close();
				stmt.close();
			}catch (SQLException E) {
				System.err.println("getUMADevice-SQLException: "+E.getMessage());
				System.err.println("getUMADevice-SQLState: " +E.getSQLState());    
				System.err.println("getUMADevice-VendorError: " + E.getErrorCode()); 
			}//catch

			closeDB();
		}//if

		return bReturn;
	}//getUMADevice

	/**
	 * Reads the children of the given parent that have nDeviceCategory 3. As with getUMADevice,
	 * only the last matching row is kept in m_DeviceUMAItem.
	 */
	public boolean getRemoteUMADevice(int nParentDeviceId) {
		boolean bReturn = false;
		String strSQL = new String();
		if (initDBServices()) {
			strSQL = "SELECT nDeviceId, nParentDeviceId, nDeviceTypeId, strDeviceTypeId, strPromVersion, strSerialNumber, strPartNumber, nDeviceCategory, nSlotId from device_uma_table WHERE nParentDeviceId = "+Integer.toString(nParentDeviceId);
			strSQL += " AND nDeviceCategory = 3 ";

			DeviceUMAItem tempItem;
			Connection conn = getConnection();
			try {
				Statement stmt = conn.createStatement();
				ResultSet resultset = stmt.executeQuery(strSQL);
				while (resultset.next()) {
					tempItem = new DeviceUMAItem();
					tempItem.setDeviceId(resultset.getInt("nDeviceId"));
					tempItem.setParentDeviceId(resultset.getInt("nParentDeviceId"));
					tempItem.setDeviceTypeId(resultset.getInt("nDeviceTypeId"));
					tempItem.setDeviceTypeIdDesc(resultset.getString("strDeviceTypeId"));
					tempItem.setPromVersion(resultset.getString("strPromVersion"));
					tempItem.setSerialNumber(resultset.getString("strSerialNumber"));
					tempItem.setPartNumber(resultset.getString("strPartNumber"));
					tempItem.setDeviceCategory(resultset.getInt("nDeviceCategory"));
					tempItem.setSlotId(resultset.getInt("nSlotId"));
					setDeviceUMAItem(tempItem);
					bReturn = true;
				}//while

				resultset.close();
				stmt.close();
			}catch (SQLException E) {
				System.err.println("getRemoteUMADevice-SQLException: "+E.getMessage());
				System.err.println("getRemoteUMADevice-SQLState: " +E.getSQLState());    
				System.err.println("getRemoteUMADevice-VendorError: " + E.getErrorCode()); 
			}//catch

			closeDB();
		}//if

		return bReturn;
	}//getRemoteUMADevice

	/**
	 * Loads the two-level device tree under a chassis. Because the remote lookup runs only when
	 * host devices were found, the result equals whether any host device exists.
	 */
	public boolean getAllUMADevices(int nParentDeviceId) {
		boolean bReturn = false;
		boolean bHostDevicesAvail = false;
		boolean bRemoteDevicesAvail = false;

		// remote devices are only looked up when host devices exist
		if (getAllChassisUMADevices(nParentDeviceId)) {
			bHostDevicesAvail = true;
			// Clearing the remote list first stops remote devices from a prior chassis lingering
			// when this chassis has none. If no host devices are found, both lists keep their
			// earlier contents.
			setArrayListRemoteUMADevices(new ArrayList<DeviceUMAItem>());
			bRemoteDevicesAvail = getAllChassisRemoteUMADevices(nParentDeviceId);
		}//if

		if ( bHostDevicesAvail || bRemoteDevicesAvail ) {
			bReturn = true;
		}//if

		return bReturn;
	}//getAllUMADevices

	/**
	 * Fetches one device by its id, and only if its parent also matches. The result is stored in
	 * m_DeviceUMAItem and true is returned when the row exists.
	 */
	public boolean getUMADevice(int nParentDeviceId, int nDeviceId) {
		boolean bReturn = false;
		String strSQL = new String();
		if (initDBServices()) {
			strSQL = "SELECT nDeviceId, nParentDeviceId, nDeviceTypeId, strDeviceTypeId, strPromVersion, strSerialNumber, strPartNumber, nDeviceCategory, nSlotId from device_uma_table WHERE nDeviceId = "+Integer.toString(nDeviceId);
			strSQL += " AND nParentDeviceId = "+Integer.toString(nParentDeviceId);

			DeviceUMAItem tempItem;
			Connection conn = getConnection();
			try {
				Statement stmt = conn.createStatement();
				ResultSet resultset = stmt.executeQuery(strSQL);
				while (resultset.next()) {
					tempItem = new DeviceUMAItem();
					tempItem.setDeviceId(resultset.getInt("nDeviceId"));
					tempItem.setParentDeviceId(resultset.getInt("nParentDeviceId"));
					tempItem.setDeviceTypeId(resultset.getInt("nDeviceTypeId"));
					tempItem.setDeviceTypeIdDesc(resultset.getString("strDeviceTypeId"));
					tempItem.setPromVersion(resultset.getString("strPromVersion"));
					tempItem.setSerialNumber(resultset.getString("strSerialNumber"));
					tempItem.setPartNumber(resultset.getString("strPartNumber"));
					tempItem.setDeviceCategory(resultset.getInt("nDeviceCategory"));
					tempItem.setSlotId(resultset.getInt("nSlotId"));
					setDeviceUMAItem(tempItem);
					bReturn = true;
				}//while

				resultset.close();
				stmt.close();
			}catch (SQLException E) {
				System.err.println("getUMADevice-SQLException: "+E.getMessage());
				System.err.println("getUMADevice-SQLState: " +E.getSQLState());    
				System.err.println("getUMADevice-VendorError: " + E.getErrorCode()); 
			}//catch

			closeDB();
		}//if

		return bReturn;
	}//getUMADevice

	/**
	 * Deletes one device row, then that device's backup_log_table rows, which are matched on
	 * nParentId and nDeviceId. The log delete runs only after the device delete succeeds, and true
	 * needs both to succeed.
	 */
	public boolean removeUMADevice(DeviceUMAItem deviceUMAItem) {
		boolean bReturn = false;
		String strSQL = new String();

		//delete device table
		strSQL = "DELETE FROM device_uma_table";
		strSQL += " WHERE nParentDeviceId = "+Integer.toString(deviceUMAItem.getParentDeviceId());
		strSQL += " AND nDeviceId = "+Integer.toString(deviceUMAItem.getDeviceId());
		if (runUpdateStatement(strSQL)) {
			//delete other tables
			strSQL = "DELETE FROM backup_log_table";
			strSQL += " WHERE nParentId = "+Integer.toString(deviceUMAItem.getParentDeviceId());
			strSQL += " AND nDeviceId = "+Integer.toString(deviceUMAItem.getDeviceId());
			bReturn = runUpdateStatement(strSQL);
		}//if

		return bReturn;
	}//removeUMADevice

	/**
	 * Deletes the device and its backup logs, then every device whose parent is this device, and
	 * then their logs. Each step runs only when the one before it returned true, so a failure
	 * stops the chain. Only one level of children is removed.
	 */
	public boolean removeUMADevices(int nParentDeviceId, int nDeviceId) {
		boolean bReturn = false;
		String strSQL = new String();

		//delete device table
		strSQL = "DELETE FROM device_uma_table";
		strSQL += " WHERE nParentDeviceId = "+Integer.toString(nParentDeviceId);
		strSQL += " AND nDeviceId = "+Integer.toString(nDeviceId);
		if (runUpdateStatement(strSQL)) {
			//delete other tables
			strSQL = "DELETE FROM backup_log_table";
			strSQL += " WHERE nParentId = "+Integer.toString(nParentDeviceId);
			strSQL += " AND nDeviceId = "+Integer.toString(nDeviceId);
			if (runUpdateStatement(strSQL)) {
				//delete device table
				strSQL = "DELETE FROM device_uma_table";
				// From here nDeviceId is used as the parent key, which removes the direct children
				// of the device just deleted.
				strSQL += " WHERE nParentDeviceId = "+Integer.toString(nDeviceId);
				if (runUpdateStatement(strSQL)) {
					//delete other tables
					strSQL = "DELETE FROM backup_log_table";
					strSQL += " WHERE nParentId = "+Integer.toString(nDeviceId);
					bReturn = runUpdateStatement(strSQL);
				}//if
			}//if
		}//if

		return bReturn;
	}//removeUMADevices

	/**
	 * Three cases are picked by slotId and updateType. A nonzero slotId, or slotId 0 with any
	 * updateType except 1, sets strPromVersion on the device_uma_table row matched by serial
	 * number and slot. Only slotId 0 with updateType 1 updates device_tree_table instead, matched
	 * by IP address. For example, slotId 0 and updateType 1 updates the tree row, while slotId 0
	 * and updateType 2 updates the uma row in slot 0.
	 */
	public boolean updateUMADevicePROMVersion(String strIPAddress, String strSerialNumber,int updateType, int slotId, String strPromVersion) {
		boolean bReturn = false;
		String strSQL = new String();
		if (slotId != 0) {
			strSQL = "UPDATE device_uma_table SET strPromVersion = '"+checkForQuoteAndBackslash(strPromVersion);
			strSQL += "' WHERE strSerialNumber='"+checkForQuoteAndBackslash(strSerialNumber)+"' and nSlotId="+slotId;
		}//if
		else {
			if (updateType == 1) {
				// This table's column is written strPROMVersion, unlike the strPromVersion column
				// in device_uma_table.
				strSQL = "UPDATE device_tree_table SET strPROMVersion = '"+checkForQuoteAndBackslash(strPromVersion);
				strSQL += "' WHERE strIPAddress = '"+checkForQuoteAndBackslash(strIPAddress)+"' ";
			}//if
			else {
				strSQL = "UPDATE device_uma_table SET strPromVersion = '"+checkForQuoteAndBackslash(strPromVersion);
				strSQL += "' WHERE strSerialNumber='"+checkForQuoteAndBackslash(strSerialNumber)+"' and nSlotId="+slotId;

			}//else
		}//else
		bReturn = runUpdateStatement(strSQL);
		
		return bReturn;
	}//updateUMADevicePROMVersion

	/**
	 * Changes only the description of the row with this nDeviceId, without checking the parent. It
	 * returns the result of runUpdateStatement.
	 */
	public boolean updateDescription(int nDeviceId, String strDescription) {
		boolean bReturn = false;
	
		StringBuffer strSQL = new StringBuffer();
		strSQL.append("UPDATE device_uma_table SET strDescription = '"+checkForQuoteAndBackslash(strDescription)+"'");
		strSQL.append(" WHERE nDeviceId = "+Integer.toString(nDeviceId));

		bReturn = runUpdateStatement(strSQL.toString());
		
		return bReturn;
	}//updateDescription

	/**
	 * Holds the result of the most recent getUMADevice or getRemoteUMADevice call. It may be null
	 * if no lookup has found a row yet.
	 */
	public DeviceUMAItem getDeviceUMAItem() {
		return m_DeviceUMAItem;
	}//getDeviceUMAItem

	/**
	 * Returns the field itself, so changes the caller makes to the list are seen by this object.
	 */
	public ArrayList<DeviceUMAItem> getArrayListUMADevices() {
		return m_ArrayListUMADevices;
	}//getArrayListUMADevices

	/**
	 * Returns the field itself, which is reset to an empty list each time getAllUMADevices finds
	 * host devices.
	 */
	public ArrayList<DeviceUMAItem> getArrayListRemoteUMADevices() {
		return m_ArrayListRemoteUMADevices;
	}//getArrayListRemoteUMADevices

	/**
	 * Collects the direct children of the chassis into a local list. The field is replaced only
	 * when at least one row was read, so an empty result, a failed connection or an SQLException
	 * all leave the previous list in place and return false.
	 */
	private boolean getAllChassisUMADevices(int nParentDeviceId) {
		boolean bReturn = false;
		String strSQL = new String();
		ArrayList<DeviceUMAItem> arrayListUMADevices = new ArrayList<DeviceUMAItem>();
		if (initDBServices()) {
			strSQL = "SELECT nDeviceId, nParentDeviceId, nDeviceTypeId, strDeviceTypeId, strPromVersion, strSerialNumber, strPartNumber, nDeviceCategory, nSlotId from device_uma_table WHERE nParentDeviceId = "+Integer.toString(nParentDeviceId);

			DeviceUMAItem tempItem;
			Connection conn = getConnection();
			try {
				Statement stmt = conn.createStatement();
				ResultSet resultset = stmt.executeQuery(strSQL);
				while (resultset.next()) {
					tempItem = new DeviceUMAItem();
					tempItem.setDeviceId(resultset.getInt("nDeviceId"));
					tempItem.setParentDeviceId(resultset.getInt("nParentDeviceId"));
					tempItem.setDeviceTypeId(resultset.getInt("nDeviceTypeId"));
					tempItem.setDeviceTypeIdDesc(resultset.getString("strDeviceTypeId"));
					tempItem.setPromVersion(resultset.getString("strPromVersion"));
					tempItem.setSerialNumber(resultset.getString("strSerialNumber"));
					tempItem.setPartNumber(resultset.getString("strPartNumber"));
					tempItem.setDeviceCategory(resultset.getInt("nDeviceCategory"));
					tempItem.setSlotId(resultset.getInt("nSlotId"));
					arrayListUMADevices.add(tempItem);
				}//while

				resultset.close();
				stmt.close();
			}catch (SQLException E) {
				System.err.println("getAllChassisUMADevices-SQLException: "+E.getMessage());
				System.err.println("getAllChassisUMADevices-SQLState: " +E.getSQLState());    
				System.err.println("getAllChassisUMADevices-VendorError: " + E.getErrorCode()); 
			}//catch

			closeDB();
		}//if

		if (arrayListUMADevices.size() > 0) {
			setArrayListUMADevices(arrayListUMADevices);
			bReturn = true;
		}//if

		return bReturn;
	}//getAllChassisUMADevices

	/**
	 * Two-level join: a rows are children of the chassis, and b rows are children of any a row, so
	 * the result holds the chassis's grandchildren. The results are collected and stored under the
	 * same non-empty rule as getAllChassisUMADevices.
	 */
	private boolean getAllChassisRemoteUMADevices(int nParentDeviceId) {
		boolean bReturn = false;
		String strSQL = new String();
		ArrayList<DeviceUMAItem> arrayListUMADevices = new ArrayList<DeviceUMAItem>();
		if (initDBServices()) {
			strSQL = "SELECT b.nDeviceId, b.nParentDeviceId, b.nDeviceTypeId, b.strDeviceTypeId, b.strPromVersion, b.strSerialNumber, b.strPartNumber, b.nDeviceCategory, b.nSlotId ";
			strSQL += "FROM device_uma_table a, device_uma_table b ";
			strSQL += "WHERE a.nParentDeviceId = "+Integer.toString(nParentDeviceId);
			strSQL += " AND b.nParentDeviceId = a.nDeviceId";
		
			DeviceUMAItem tempItem;
			Connection conn = getConnection();
			try {
				Statement stmt = conn.createStatement();
				ResultSet resultset = stmt.executeQuery(strSQL);
				while (resultset.next()) {
					tempItem = new DeviceUMAItem();
					tempItem.setDeviceId(resultset.getInt("b.nDeviceId"));
					tempItem.setParentDeviceId(resultset.getInt("b.nParentDeviceId"));
					tempItem.setDeviceTypeId(resultset.getInt("b.nDeviceTypeId"));
					tempItem.setDeviceTypeIdDesc(resultset.getString("b.strDeviceTypeId"));
					tempItem.setPromVersion(resultset.getString("b.strPromVersion"));
					tempItem.setSerialNumber(resultset.getString("b.strSerialNumber"));
					tempItem.setPartNumber(resultset.getString("b.strPartNumber"));
					tempItem.setDeviceCategory(resultset.getInt("b.nDeviceCategory"));
					tempItem.setSlotId(resultset.getInt("b.nSlotId"));
					arrayListUMADevices.add(tempItem);
				}//while

				resultset.close();
				stmt.close();
			}catch (SQLException E) {
				System.err.println("getUMADevice-SQLException: "+E.getMessage());
				System.err.println("getUMADevice-SQLState: " +E.getSQLState());    
				System.err.println("getUMADevice-VendorError: " + E.getErrorCode()); 
			}//catch

			closeDB();
		}//if

		if (arrayListUMADevices.size() > 0) {
			setArrayListRemoteUMADevices(arrayListUMADevices);
			bReturn = true;
		}//if

		return bReturn;
	}//getAllChassisRemoteUMADevices

	/**
	 * Private so the single-item field is set only by the lookups in this class.
	 */
	private void setDeviceUMAItem(DeviceUMAItem deviceUMAItemValue) {
		m_DeviceUMAItem = deviceUMAItemValue;
	}//setDeviceUMAItem

	/**
	 * Stores the given reference without copying it, so later changes to the caller's list show
	 * through the getter.
	 */
	public void setArrayListUMADevices(ArrayList<DeviceUMAItem> arrayValue) {
		m_ArrayListUMADevices = arrayValue;
	}//setArrayListUMADevices

	/**
	 * Public, and also used by getAllUMADevices to reset the list to empty before a remote lookup.
	 */
	public void setArrayListRemoteUMADevices(ArrayList<DeviceUMAItem> arrayValue) {
		m_ArrayListRemoteUMADevices = arrayValue;
	}//setArrayListRemoteUMADevices

}//DeviceUMATable
