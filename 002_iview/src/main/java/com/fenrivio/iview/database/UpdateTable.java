/*
 * Stores and reads update jobs in update_table through connection helpers inherited from
 * DBServices, and renders pages of them as hand-built JSON. Some public methods return their
 * result directly, such as item lists and counts. Others leave it in instance fields that the
 * caller reads afterwards through getters, so an instance carries state from one call to the next.
 * A paging call first fills the job-id list, then the item list, then the JSON string, and a later
 * getJSONObject, getMinUpdateCount or getMaxUpdateCount reads what it left. Most database methods
 * open with initDBServices, end with closeDB, write any SQLException to standard error and report
 * failure only through a false, zero or empty result.
 */
package com.fenrivio.iview.database;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import com.fenrivio.iview.scheduler.SchedulerConstants;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Each lookup overwrites the field it fills, so read a result through its getter before starting
 * the next lookup of the same kind on this instance.
 */
public class UpdateTable extends DBServices {
	
	/**
	 * Generated key of the last insert that returned one, or the id found by the private getJobId
	 * lookup; 0 until one of them succeeds.
	 */
	private int							nJobId;
	/**
	 * Row loaded by getUpdateItem(int); null until a lookup finds a row, and left as it was when a
	 * later lookup finds none.
	 */
	private UpdateItem					m_updateItem;
	/**
	 * Items of the current page, filled by getMultipleUpdateItems and read by both
	 * buildJSONUpdateData variants; null before the first page that returns rows.
	 */
	private ArrayList<UpdateItem>		m_UpdateItemList;
	/**
	 * Job ids from the last id query that found any: a page of ids, or the pending jobs found by
	 * checkForScheduledJobs. A query that finds nothing leaves the previous list in place.
	 */
	private ArrayList<Integer>			m_UpdateJobIdList;
	/**
	 * JSON text built for the last page that had at least one item; an empty page does not clear
	 * it.
	 */
	private String						m_strJSONObject;
	/**
	 * Filled only by the private getUpdateItemSysName lookup, together with
	 * m_strUpdateDescription.
	 */
	private String                      m_strUpdateSysName      = new String();
	private String                      m_strUpdateDescription  = new String();
	/**
	 * 1-based position of the first row on the current page, as set by the paging queries.
	 */
	private	int							nMinUpdateCount			= 0;
	/**
	 * 1-based position of the last row on the current page; next and previous paging take it as
	 * their starting point.
	 */
	private int							nMaxUpdateCount			= 0;
	/**
	 * Written only through setUpdateCount and read by getUpdateCount; no query in this class sets
	 * it.
	 */
	private int							nActiveUpdateCount		= 0;
	/**
	 * Count of non-archived rows, for all tasks or for one task, written by retrieveActiveJobCount
	 * before each page and emitted as TotalUpdates.
	 */
	private int							nTotalActiveUpdateCount	= 0;
	/**
	 * Device type of the job looked up by findUpdateItemDeviceTypeId; left unchanged when the job
	 * id has no row.
	 */
	private int							m_nDeviceTypeId			= 0;
	
	public UpdateTable() {
		
	}
	
	
	/**
	 * True when at least one pending job was found; the ids are then read through
	 * getUpdateJobIdList. On false that list still holds whatever an earlier query left in it.
	 */
	public boolean checkForScheduledJobs() {
		
		boolean	bReturn = false;
		
		bReturn = getScheduledUpdateJobIds();
		
		return bReturn;
		
	}
	/**
	 * On success the type is read through getDeviceTypeId; on false the field keeps its earlier
	 * value.
	 */
	public boolean findUpdateItemDeviceTypeId(int nJobId) {
		
		boolean	bReturn = false;
		
		bReturn = getUpdateItemDeviceTypeId(nJobId);
	
		return bReturn;
		
	}
	/**
	 * Goes through the inherited single-integer helpers rather than the connection code used
	 * elsewhere here. 0 is returned when the lookup fails or finds no row, so it cannot be told
	 * apart from a stored 0.
	 */
	public int getUpdateItemDeviceId(int nJobId) {
		int nReturnDeviceId = 0;
		StringBuffer strSQL = new StringBuffer();
		strSQL.append("SELECT nDeviceId FROM update_table WHERE nJobId = " + Integer.toString(nJobId));
		if(getSingleIntegerItem(strSQL.toString(), "nDeviceId")){
			nReturnDeviceId = getIntegerResults();
		}
		
		return nReturnDeviceId;
	}
	/**
	 * Order matters: the task's active count is stored first so TotalUpdates is current, then a
	 * page of ids, then their rows, then the JSON. The count's own result is not checked, so a
	 * failed count leaves the total from any earlier call. Returns false when the page has no
	 * rows, and the JSON field then keeps its old text. Example: nMinUpdates 11 with 10 per page
	 * yields rows 11 to 20, with MinUpdates 11 and MaxUpdates 20.
	 */
	public boolean retrieveAllUpdateItems(int nMinUpdates, int nMaxUpdates, int nMaxUpdatesPerPage, int nTaskId, String strSortField, String strSortType) {
		
		boolean	bReturn = false;
		
		retrieveActiveJobCount(nTaskId);
		
		if(getAllUpdateItems(nMinUpdates, nMaxUpdates, nMaxUpdatesPerPage, nTaskId, strSortField, strSortType)) bReturn = buildJSONUpdateData(nTaskId);
		
		return bReturn;
		
	}
	
	/**
	 * Same flow across all tasks, passing task 0 and blank sort values, so the page is ordered by
	 * nJobId ascending and the JSON has no task fields and no TASKS entry.
	 */
	public boolean retrieveAllUpdateItems(int nMinUpdates, int nMaxUpdates, int nMaxUpdatesPerPage) {
		
		boolean	bReturn = false;
		
		retrieveActiveJobCount();
		
		if(getAllUpdateItems(nMinUpdates, nMaxUpdates, nMaxUpdatesPerPage, 0, "", "")) bReturn = buildJSONUpdateData();
		
		return bReturn;
		
	}
	
	/**
	 * Page after the one whose last position is nMaxUpdates; see getNextUpdateJobIds for how the
	 * window moves.
	 */
	public boolean retrieveNextUpdateItems(int nMinUpdates, int nMaxUpdates, int nMaxUpdatesPerPage) {
		
		boolean	bReturn = false;
		
		retrieveActiveJobCount();
		
		if(getNextUpdateItems(nMinUpdates, nMaxUpdates, nMaxUpdatesPerPage)) bReturn = buildJSONUpdateData();
		
		return bReturn;
		
	}
	
	/**
	 * Page before the one bounded by nMinUpdates and nMaxUpdates; see getPrevUpdateJobIds for the
	 * window arithmetic.
	 */
	public boolean retrievePrevUpdateItems(int nMinUpdates, int nMaxUpdates, int nMaxUpdatesPerPage) {
		
		boolean	bReturn = false;
		
		retrieveActiveJobCount();
		
		if(getPrevUpdateItems(nMinUpdates, nMaxUpdates, nMaxUpdatesPerPage)) bReturn = buildJSONUpdateData();
		
		return bReturn;
		
	}
	
	/**
	 * Inserts a job without a task id but with a scheduled start; on success the new key is read
	 * through getJobId().
	 */
	public boolean addUpdateItem(int nUserId, String strUserName, String strUserPassword, String strIPAddress, 
            String strPath, int nDeviceTypeId, boolean bNoHeader, boolean bIsNew, boolean bNewLargeProm,boolean bRebootWhenDone, 
            String strDatetimeSchedStart, String strStatus, int nStatus, int nUpdateArchive, String strDeviceName, String strGetCommunity) {
		
		boolean		bReturn = false;
		
		bReturn = insertUpdateItem(nUserId, strUserName, strUserPassword, strIPAddress, strPath, nDeviceTypeId, bNoHeader, bIsNew, 
	             bNewLargeProm, bRebootWhenDone, strDatetimeSchedStart, strStatus, nStatus, nUpdateArchive, strDeviceName, strGetCommunity);
		
		return bReturn;
		
	}
	/**
	 * Inserts every column the item carries, filling build date and version when they are missing;
	 * on success the new key is read through getJobId().
	 */
	public boolean addUpdateItem(UpdateItem updateItem)
	{
		boolean bReturn = false;
		
		bReturn = insertUpdateItem(updateItem);
		return bReturn;
	}

	/**
	 * Inserts a job tied to a task, with slot and update type; on success the new key is read
	 * through getJobId().
	 */
	public boolean addUpdateItem(int nTaskId, int nUserId, String strUserName, String strUserPassword, String strIPAddress, 
            String strPath, int nDeviceTypeId, boolean bNoHeader, boolean bIsNew, boolean bNewLargeProm,boolean bRebootWhenDone, 
            String strDatetimeSchedStart, String strStatus, int nStatus, int nUpdateArchive, String strDeviceName, String strGetCommunity, int nSlotId, int nUpdateType) {
		
		boolean		bReturn = false;
		
		bReturn = insertUpdateItem(nTaskId, nUserId, strUserName, strUserPassword, strIPAddress, strPath, nDeviceTypeId, bNoHeader, bIsNew, 
	             bNewLargeProm, bRebootWhenDone, strDatetimeSchedStart, strStatus, nStatus, nUpdateArchive, strDeviceName, strGetCommunity, nSlotId, nUpdateType);
		
		return bReturn;
		
	}
	
	/**
	 * Stamps datetimeStart with the inherited getCurrentDateTime value and sets both status forms
	 * in one statement. Values are bound in placeholder order, so the arguments after strSQL must
	 * follow the order of the question marks.
	 */
	public boolean setStartUpdateStatus(int nJobId, String strStatus, int nStatus) {
		
		boolean	bReturn = false;
		String 			strSQL = new String();
		String          strUpdateStartTime;
		
		strUpdateStartTime = getCurrentDateTime();
		
		strSQL = "UPDATE update_table SET datetimeStart = ?, strStatus = ?, nStatus = ? WHERE nJobId = ?";
		
		bReturn = runSetStatement(strSQL, strUpdateStartTime, strStatus, nStatus, nJobId);
		
		return bReturn;
		
	}

	/**
	 * Same as setStartUpdateStatus, but the time goes into datetimeStop.
	 */
	public boolean setStopUpdateStatus(int nJobId, String strStatus, int nStatus) {
		
		boolean	bReturn = false;
		String 			strSQL = new String();
		String          strUpdateStopTime;
		
		strUpdateStopTime = getCurrentDateTime();
		
		strSQL = "UPDATE update_table SET datetimeStop = ?,strStatus = ?, nStatus = ? WHERE nJobId = ?";
		
		bReturn = runSetStatement(strSQL, strUpdateStopTime, strStatus, nStatus, nJobId);
		
		return bReturn;
		
	}
	
	/**
	 * Also records strErrorMessage in strError; five values are bound to five placeholders, the
	 * job id last.
	 */
	public boolean setStopUpdateStatus(int nJobId, String strStatus, int nStatus, String strErrorMessage) {
		
		boolean	 bReturn = false;
		String 			strSQL = new String();
		String          strUpdateStopTime;
		
		strUpdateStopTime = getCurrentDateTime();
		
		strSQL = "UPDATE update_table SET datetimeStop = ?, strStatus = ?, nStatus = ?, strError = ? WHERE nJobId = ?";
		
		bReturn = runSetStatement(strSQL, strUpdateStopTime, strStatus, nStatus, strErrorMessage, nJobId);
		
		return bReturn;
		
	}
	
	/**
	 * The numbers are written into the SQL text, so the single-string runSetStatement runs it;
	 * Java picks that fixed-arity overload over the varargs one when only the SQL is passed. No
	 * range check is made, so a value such as 150 is stored as given.
	 */
	public boolean setUpdatePercent(int nJobId, int nPercentComplete) {
		
		boolean	bReturn = false;
		String 		strSQL  = new String();
		
		strSQL = "UPDATE update_table SET nPercentComplete = " + Integer.toString(nPercentComplete) + " WHERE nJobId = " + Integer.toString(nJobId);
		
		bReturn = runSetStatement(strSQL);
		
		return bReturn;
		
	}
	
	/**
	 * Runs the same statement as the three-argument setStopUpdateStatus, so every status change
	 * here also overwrites datetimeStop with the current time.
	 */
	public boolean setUpdateStatus(int nJobId, String strStatus, int nStatus) {
		
		boolean	bReturn = false;
		String 		strSQL  = new String();
		String      strUpdateTime;
			
		strUpdateTime = getCurrentDateTime();
		
		strSQL = "UPDATE update_table SET datetimeStop = ?,strStatus = ?, nStatus = ? WHERE nJobId = ?";
		
		bReturn = runSetStatement(strSQL, strUpdateTime, strStatus, nStatus, nJobId);
		
		return bReturn;
		
	}
	
	/**
	 * Expects text shaped like {"ArchiveItems":{"Items":[{"nItemId":7},...]}}. A missing key or a
	 * non-integer nItemId throws, which the catch below turns into false.
	 */
	public boolean updateArchiveItems(String strJSON) {

	    boolean                 bReturn   = true;
		JSONObject 				objJSON;
		JSONArray   			arrayJSON;
		JSONObject				objTemp;

		try {
			
			objJSON = new JSONObject(new JSONTokener(strJSON));	
			objTemp = objJSON.getJSONObject("ArchiveItems");
					
			arrayJSON = objTemp.getJSONArray("Items");
			
			int nMax = arrayJSON.length();
			// Items are archived one at a time, each with its own connection. A failed item does
			// not stop the loop, so the other items are still archived even though the result is
			// false.
			for(int nLoop = 0; nLoop < nMax; nLoop++) {

				objJSON = arrayJSON.getJSONObject(nLoop);

				int nTempTrapId = objJSON.getInt("nItemId");
				if(!performArchiveUpdate(nTempTrapId)) bReturn = false;
				

			}
			
			
		}catch (Exception e)
		{
			// Any exception here is printed to standard output, while the SQL errors elsewhere in
			// this class go to standard error.
			System.out.println("Exception:updateArchiveItems = " + e.toString());
			bReturn = false;
		}
		// Returns false when parsing fails or any item could not be archived.
		return bReturn;
		
	}
	
	/**
	 * Loads one full row into the field read by getUpdateItem(); false when the id has no row or
	 * the query fails.
	 */
	public boolean getUpdateItem(int nJobId) {
		
		boolean		bReturn = false;
		
		bReturn = getSingleUpdateItem(nJobId);
		
		return bReturn;
		
	}
	
	public int getJobId() {
		return nJobId;
	}
	
	public UpdateItem getUpdateItem() {
		return m_updateItem;
	}
	
	public String getJSONObject() {
		return m_strJSONObject;
	}
	
	/**
	 * Returns the stored list itself, so changes made by the caller show in later reads.
	 */
	public ArrayList<Integer>	getUpdateJobIdList() {
		return m_UpdateJobIdList;
	}
	
	/**
	 * Together with getMaxUpdateCount this gives the 1-based window of the current page, e.g. 11
	 * and 20.
	 */
	public int getMinUpdateCount() {
		return nMinUpdateCount;
	}

	public int getMaxUpdateCount() {
		return nMaxUpdateCount;
	}
	
	public int getUpdateCount() {
		return nActiveUpdateCount;
	}

	public int getTotalUpdateCount() {
		return nTotalActiveUpdateCount;
	}
	
	public int getDeviceTypeId() {
		return m_nDeviceTypeId;
	}
	
	public void setMinUpdateCount(int nValue) {
		nMinUpdateCount = nValue;
	}

	public void setMaxUpdateCount(int nValue) {
		nMaxUpdateCount = nValue;
	}
	
	public void setUpdateCount(int nValue) {
		nActiveUpdateCount = nValue;
	}
	
	public void setTotalUpdateCount(int nValue) {
		nTotalActiveUpdateCount= nValue;
	}
	
	public void setDeviceTypeId(int nValue) {
		m_nDeviceTypeId = nValue;
	}
	
	/**
	 * Inner join with task_mgr_table, so a job whose nTaskId has no row there is not returned, and
	 * each item also carries the task's type number and text. Archived rows are not filtered out.
	 * An empty list comes back both when no row matches and when the query fails.
	 */
	public ArrayList<UpdateItem> getItemsByStatus(String itemStatus)
	{
		ArrayList<UpdateItem>    updateItemsList = new ArrayList<UpdateItem>();
		UpdateItem               tempUpdateItem;
		String                   strSQL = null;
		strSQL = "SELECT updatetab.nJobId, updatetab.nUserId, updatetab.nTaskId, tasktab.nTaskType, tasktab.strTaskType, updatetab.strUserName, updatetab.strUserPassword, updatetab.strIPAddress, updatetab.strFilename, " +
		         "updatetab.nDeviceTypeId, updatetab.bNoHeader, updatetab.bIsNew, updatetab.bNewLargeProm, updatetab.bReboot, updatetab.datetimeSchedStart, " +
			     "updatetab.datetimeStart, updatetab.datetimeStop, updatetab.nPercentComplete, updatetab.strStatus, updatetab.nStatus, " +
			     "updatetab.nUpdateArchive, updatetab.strDeviceName, updatetab.strGetCommunity, updatetab.nSlotId, updatetab.nUpdateType, updatetab.strError, updatetab.strSerialNumber, updatetab.strMACAddress, updatetab.strSetCommunity " +
			     "FROM update_table updatetab, task_mgr_table tasktab WHERE updatetab.nTaskId = tasktab.nTaskId and updatetab.strStatus= ?";
		// When initDBServices fails, the empty list is returned without a query.
		if(initDBServices("UpdateTable.getItemsByStatus"))
		{
			Connection   conn = getConnection();
			PreparedStatement    stmt = null;
			ResultSet      resultset = null;
			try {
				stmt = conn.prepareStatement(strSQL);
				stmt.setString(1, itemStatus);
				resultset = stmt.executeQuery();
				
		       while (resultset.next()) {
		    	   tempUpdateItem = new UpdateItem();
		    	   tempUpdateItem.setJobId(resultset.getInt("nJobId"));
		    	   tempUpdateItem.setTaskId(resultset.getInt("nTaskId"));
		    	   tempUpdateItem.setUserId(resultset.getInt("nUserId"));
		    	   tempUpdateItem.setUserName(resultset.getString("strUserName"));
		    	   tempUpdateItem.setUserPassword(resultset.getString("strUserPassword"));
		    	   tempUpdateItem.setIPAddress(resultset.getString("strIPAddress"));
		    	   // strFilename must not be null, since removeBackslash calls indexOf on it, and
		    	   // the resulting exception is not a SQLException and is not caught here.
		    	   tempUpdateItem.setFilename(removeBackslash(resultset.getString("strFilename")));
		    	   tempUpdateItem.setDeviceTypeId(resultset.getInt("nDeviceTypeId"));
		    	   tempUpdateItem.setNoHeader(resultset.getBoolean("bNoHeader"));
		    	   tempUpdateItem.setIsNew(resultset.getBoolean("bIsNew"));
		    	   tempUpdateItem.setNewLargeProm(resultset.getBoolean("bNewLargeProm"));
		    	   tempUpdateItem.setReboot(resultset.getBoolean("bReboot"));
		    	   tempUpdateItem.setSchedStart(resultset.getString("datetimeSchedStart"));
		    	   tempUpdateItem.setStart(resultset.getString("datetimeStart"));
		    	   // A null stop time becomes "N/A", and a fraction such as "10:15:30.0" is cut to
		    	   // "10:15:30".
		    	   tempUpdateItem.setStop(removeExtraZero(resultset.getString("datetimeStop")));
		    	   tempUpdateItem.setPercentComplete(resultset.getInt("nPercentComplete"));
		    	   tempUpdateItem.setStatus(resultset.getString("strStatus"));
		    	   tempUpdateItem.setNStatus(resultset.getInt("nStatus"));
		    	   tempUpdateItem.setUpdateArchive(resultset.getInt("nUpdateArchive"));
		    	   tempUpdateItem.setDeviceName(resultset.getString("strDeviceName"));
		    	   tempUpdateItem.setGetCommunity(resultset.getString("strGetCommunity"));
		    	   tempUpdateItem.setSlotId(resultset.getInt("nSlotId"));
		    	   tempUpdateItem.setUpdateType(resultset.getInt("nUpdateType"));
		    	   tempUpdateItem.setSerialNumber(resultset.getString("strSerialNumber"));
				   tempUpdateItem.setMACAddress(resultset.getString("strMACAddress"));
				   tempUpdateItem.setSetCommunity(resultset.getString("strSetCommunity"));
				   tempUpdateItem.setTaskType(resultset.getString("strTaskType"));
				   tempUpdateItem.setnTaskType(resultset.getInt("nTaskType"));

		    	   updateItemsList.add(tempUpdateItem);
		       }
				
		       
			} catch (SQLException E) {
				System.err.println("getItemsByStatus-SQLException: " + E.getMessage());
                System.err.println("getItemsByStatus-SQLState: " + E.getSQLState());
                System.err.println("getItemsByStatus-VendorError: " + E.getErrorCode());
				
			} finally{
					// closeDB runs before the result set and statement are closed. An error while
					// closing them is printed and the list gathered so far is still returned.
					closeDB();
					try {
			           if(resultset != null) resultset.close();
			           if(stmt != null) stmt.close();
		           } catch (SQLException e) {
			         resultset = null;
			         stmt = null;
			         e.printStackTrace();
		           }
				}
		}
		
		return updateItemsList;
	}
	
/**
 * Matches the exact IP and any of the listed status strings, archived or not. There is no join
 * here, so the task type fields stay unset on these items.
 */
public ArrayList<UpdateItem> getItemsByDevIPAndStatus(String ipAddress, ArrayList<String> itemStatusList)
{
	ArrayList<UpdateItem>    updateItemsList = new ArrayList<UpdateItem>();
	UpdateItem               tempUpdateItem;
	String                   strSQL = null;
	String                   status="";
	// Builds one placeholder per status: three statuses give "?,?,?," and the substring below
	// drops the last comma. itemStatusList must hold at least one entry; with none, lastIndexOf
	// returns -1 and substring(0, -1) throws.
	Iterator                 iterator = itemStatusList.iterator();
    while(iterator.hasNext())
    {
    	iterator.next();
    	status = status + "?,";
    }
    status = status.substring(0, status.lastIndexOf(","));
    
	strSQL = "SELECT nJobId, nUserId, nTaskId, strUserName, strUserPassword, strIPAddress, strFilename, " +
	         "nDeviceTypeId, bNoHeader, bIsNew, bNewLargeProm, bReboot, datetimeSchedStart, " +
		     "datetimeStart, datetimeStop, nPercentComplete, strStatus, nStatus, " +
		     "nUpdateArchive, strDeviceName, strGetCommunity, nSlotId, nUpdateType, strError, strSerialNumber, strMACAddress, strSetCommunity " +
		     "FROM update_table WHERE strIPAddress = ? and strStatus in (" + status + ")";
	if(initDBServices("UpdateTable.getItemsByDevIPAndStatus"))
	{
		Connection   conn = getConnection();
		PreparedStatement    stmt = null;
		ResultSet      resultset = null;
		try {
			stmt = conn.prepareStatement(strSQL);
			stmt.setString(1, ipAddress);
			// Index 1 is the IP, so status i goes to index i + 2.
			for(int nIndex = 0; nIndex < itemStatusList.size(); nIndex++) {
				stmt.setString(nIndex + 2, itemStatusList.get(nIndex));
			}
			resultset = stmt.executeQuery();
			
	       while (resultset.next()) {
	    	   tempUpdateItem = new UpdateItem();
	    	   tempUpdateItem.setJobId(resultset.getInt("nJobId"));
	    	   tempUpdateItem.setTaskId(resultset.getInt("nTaskId"));
	    	   tempUpdateItem.setUserId(resultset.getInt("nUserId"));
	    	   tempUpdateItem.setUserName(resultset.getString("strUserName"));
	    	   tempUpdateItem.setUserPassword(resultset.getString("strUserPassword"));
	    	   tempUpdateItem.setIPAddress(resultset.getString("strIPAddress"));
	    	   tempUpdateItem.setFilename(removeBackslash(resultset.getString("strFilename")));
	    	   tempUpdateItem.setDeviceTypeId(resultset.getInt("nDeviceTypeId"));
	    	   tempUpdateItem.setNoHeader(resultset.getBoolean("bNoHeader"));
	    	   tempUpdateItem.setIsNew(resultset.getBoolean("bIsNew"));
	    	   tempUpdateItem.setNewLargeProm(resultset.getBoolean("bNewLargeProm"));
	    	   tempUpdateItem.setReboot(resultset.getBoolean("bReboot"));
	    	   tempUpdateItem.setSchedStart(resultset.getString("datetimeSchedStart"));
	    	   tempUpdateItem.setStart(resultset.getString("datetimeStart"));
	    	   tempUpdateItem.setStop(removeExtraZero(resultset.getString("datetimeStop")));
	    	   tempUpdateItem.setPercentComplete(resultset.getInt("nPercentComplete"));
	    	   tempUpdateItem.setStatus(resultset.getString("strStatus"));
	    	   tempUpdateItem.setNStatus(resultset.getInt("nStatus"));
	    	   tempUpdateItem.setUpdateArchive(resultset.getInt("nUpdateArchive"));
	    	   tempUpdateItem.setDeviceName(resultset.getString("strDeviceName"));
	    	   tempUpdateItem.setGetCommunity(resultset.getString("strGetCommunity"));
	    	   tempUpdateItem.setSlotId(resultset.getInt("nSlotId"));
	    	   tempUpdateItem.setUpdateType(resultset.getInt("nUpdateType"));
	    	   tempUpdateItem.setSerialNumber(resultset.getString("strSerialNumber"));
			   tempUpdateItem.setMACAddress(resultset.getString("strMACAddress"));
			   tempUpdateItem.setSetCommunity(resultset.getString("strSetCommunity"));

	    	   updateItemsList.add(tempUpdateItem);
	       }
			
	       
		} catch (SQLException E) {
			System.err.println("getItemsByDevIPAndStatus-SQLException: " + E.getMessage());
            System.err.println("getItemsByDevIPAndStatus-SQLState: " + E.getSQLState());
            System.err.println("getItemsByDevIPAndStatus-VendorError: " + E.getErrorCode());
			
		} finally{
				closeDB();
				try {
		           if(resultset != null) resultset.close();
		           if(stmt != null) stmt.close();
	           } catch (SQLException e) {
		         resultset = null;
		         stmt = null;
		         e.printStackTrace();
	           }
			}
	}
	
	return updateItemsList;
}

/**
 * Counts rows on the same IP, other than jobId, whose status is not in the excluded list. The join
 * to task_mgr_table means rows without a task row are not counted. Returns 0 when the query fails.
 */
public int getOtherJobCountByDevIPAndExcludedStatus(int jobId, String ipAddress, ArrayList<String> excludedStatusList, int taskType, int testChassisOrHost, int slotId)
{
	int           count;
	count = 0;
	String                   strSQL = null;
	String                   status="";
	// Same placeholder building as in getItemsByDevIPAndStatus; the list must not be empty.
	Iterator                 iterator = excludedStatusList.iterator();
	while(iterator.hasNext())
	{
	 	iterator.next();
	 	status = status + "?,";
	}
	status = status.substring(0, status.lastIndexOf(","));
    // jobId is written into the SQL text, while the IP and the statuses are bound.
    strSQL = "SELECT COUNT(*) AS TOTAL FROM update_table update_tab, task_mgr_table task_tab WHERE update_tab.nTaskid=task_tab.nTaskId AND update_tab.strIPAddress = ?"
             + " AND update_tab.nJobId != " + jobId + " AND update_tab.strStatus NOT IN (" + status + ")"; 
    	  
    // testChassisOrHost 0 limits the count to update type 0. The value 1 with a nonzero slotId
    // limits it to update type 1 in that slot; slot 3 adds " AND nUpdateType = 1 AND nSlotId = 3".
    // Any other combination, including 1 with slot 0, adds no filter and counts every update type.
    if(testChassisOrHost == 0)
    {
      strSQL = strSQL + " AND nUpdateType = 0"; 
    }
    else if(testChassisOrHost == 1)
    {
    	if(slotId != 0)
        strSQL = strSQL + " AND nUpdateType = 1 AND nSlotId = " + slotId;
    }
    if(initDBServices("UpdateTable.getOTherJobCountByDevIPAndExcludedStatus"))
	{
		Connection   conn = getConnection();
		PreparedStatement    stmt = null;
		ResultSet      resultset = null;
		try {
			stmt = conn.prepareStatement(strSQL);
			stmt.setString(1, ipAddress);
			for(int nIndex = 0; nIndex < excludedStatusList.size(); nIndex++) {
				stmt.setString(nIndex + 2, excludedStatusList.get(nIndex));
			}
			resultset = stmt.executeQuery();
			
	       // COUNT(*) yields one row, so the loop reads it once; count stays 0 when the query
	       // fails.
	       while (resultset.next()) {
	    	   count = resultset.getInt("TOTAL");
	       }
	       
		} catch (SQLException E) {
			System.err.println("getItemsCountByDevIPAndStatus-SQLException: " + E.getMessage());
            System.err.println("getItemsCountByDevIPAndStatus-SQLState: " + E.getSQLState());
            System.err.println("getItemsCountByDevIPAndStatus-VendorError: " + E.getErrorCode());
			
		} finally{
				closeDB();
				try {
		           if(resultset != null) resultset.close();
		           if(stmt != null) stmt.close();
	           } catch (SQLException e) {
		         resultset = null;
		         stmt = null;
		         e.printStackTrace();
	           }
			}
	}
	return count;
}

/**
 * Counts rows on the IP whose status is one of the two reboot constants from SchedulerConstants.
 * With slotId above 0 the clause reads (nUpdateType = 0 OR nSlotId = slotId), so a type 0 row or
 * any row in that slot counts; slot 2 gives "AND (nUpdateType = 0 OR nSlotId = 2)". With 0 or
 * less, only type 0 rows count.
 */
public int getRebootInProgressCount(String ipAddress, int slotId)
{
	int           count;
	count = 0;
	String                   strSQL = null;
	String                   status="";
	
	// The two constants go into the SQL text inside double quotes rather than being bound, so the
	// only placeholder is the IP.
	status = "\"" + SchedulerConstants.ITEM_STATUS_REBOOTING + "\"" + ",\"" + SchedulerConstants.ITEM_STATUS_REBOOT_SENT + "\"";
	strSQL = "SELECT COUNT(*) AS TOTAL FROM update_table WHERE (strIPAddress = ?"
	         + " AND strStatus IN (" + status + ")) AND (nUpdateType = 0"; 
	if(slotId > 0)
	{
		strSQL = strSQL + " OR nSlotId = " + slotId + ")" ;
	}
	else
	{
		strSQL = strSQL + ")";
	}

	if(initDBServices("UpdateTable.getRebootInProgressCount"))
	{
		Connection   conn = getConnection();
		PreparedStatement    stmt = null;
		ResultSet      resultset = null;
		try {
			stmt = conn.prepareStatement(strSQL);
			stmt.setString(1, ipAddress);
			resultset = stmt.executeQuery();
			
	       while (resultset.next()) {
	    	   count = resultset.getInt("TOTAL");
	       }
	       
		} catch (SQLException E) {
			System.err.println("getRebootInProgressCount-SQLException: " + E.getMessage());
            System.err.println("getRebootInProgressCount-SQLState: " + E.getSQLState());
            System.err.println("getRebootInProgressCount-VendorError: " + E.getErrorCode());
			
		} finally{
				closeDB();
				try {
		           if(resultset != null) resultset.close();
		           if(stmt != null) stmt.close();
	           } catch (SQLException e) {
		         resultset = null;
		         stmt = null;
		         e.printStackTrace();
	           }
			}
	}
	return count;
}

/**
 * Light list for status display: only id, task, both status forms and device name are filled, and
 * the other item fields keep their defaults. Empty when the task has no rows or the query fails.
 */
public ArrayList<UpdateItem> getItemsStatusByTaskId(int taskId)
{
	ArrayList<UpdateItem>    updateItemsList = new ArrayList<UpdateItem>();
	UpdateItem               tempUpdateItem;
	String                   strSQL = null;
	
	strSQL = "SELECT nJobId,nTaskId,strStatus,nStatus,strDeviceName FROM update_table WHERE nTaskId= " + taskId;
	if(initDBServices("UpdateTable.getItemsStatusByTaskId"))
	{
		Connection   conn = getConnection();
		Statement    stmt = null;
		ResultSet      resultset = null;
		try {
			stmt = conn.createStatement();
			resultset = stmt.executeQuery(strSQL);
			
	       while (resultset.next()) {
	    	   tempUpdateItem = new UpdateItem();
	    	   tempUpdateItem.setJobId(resultset.getInt("nJobId"));
	    	   tempUpdateItem.setTaskId(resultset.getInt("nTaskId"));
	    	   tempUpdateItem.setStatus(resultset.getString("strStatus"));
	    	   tempUpdateItem.setNStatus(resultset.getInt("nStatus"));
	    	   tempUpdateItem.setDeviceName(resultset.getString("strDeviceName"));
	    	   updateItemsList.add(tempUpdateItem);
	       }
			
	       
		} catch (SQLException E) {
			System.err.println("getItemsStatusByTaskId-SQLException: " + E.getMessage());
            System.err.println("getItemsStatusByTaskId-SQLState: " + E.getSQLState());
            System.err.println("getItemsStatusByTaskId-VendorError: " + E.getErrorCode());
			
		} finally{
				closeDB();
				try {
		           if(resultset != null) resultset.close();
		           if(stmt != null) stmt.close();
	           } catch (SQLException e) {
		         resultset = null;
		         stmt = null;
		         e.printStackTrace();
	           }
			}
	}
	
	return updateItemsList;
}

	/**
	 * Returns the stored list itself; null until a page with rows has loaded.
	 */
	public ArrayList<UpdateItem>	getUpdateItemList() {
		return m_UpdateItemList;
	}
	
	/**
	 * Marks one row archived, which drops it from the counts and pages that filter on
	 * nUpdateArchive = 0. True once the statement runs, even when no row has that id.
	 */
	private boolean performArchiveUpdate(int nJobId) {
		
		boolean	    bReturn    = false;
		String 		strSQL     = new String();

		if(initDBServices("UpdateTable.performArchiveUpdate")) {

			Connection conn = getConnection();

			try{
				
				   strSQL = "UPDATE update_table SET nUpdateArchive = 1 WHERE nJobId = " + Integer.toString(nJobId);

	               Statement stmt = conn.createStatement();
	               stmt.execute(strSQL);
	               bReturn = true;
	               stmt.close();

			}catch (SQLException E){
				System.err.println("performArchiveUpdate-SQLException: " + E.getMessage());
                System.err.println("performArchiveUpdate-SQLState: " + E.getSQLState());
                System.err.println("performArchiveUpdate-VendorError: " + E.getErrorCode());

			}

			closeDB();

		}
	
		return bReturn;
		
	}
	
	/**
	 * Serializes m_UpdateItemList. It is reached only after a page has loaded, so the list is set.
	 * Every number is written as a quoted string, e.g. "TotalUpdates":"42".
	 */
	private boolean buildJSONUpdateData() {
		
		boolean				bReturn = false;
		int					nMax = 0;
		int					nLoop = 0;
		int					nTempPercentComplete = 0;
		String              strTempResults = new String();
		UpdateItem			tempItem;
		ArrayList<UpdateItem>	tempUpdateItemList = getUpdateItemList();
		
		nMax = tempUpdateItemList.size();
		// The JSON is built by hand, with every number written as a quoted string. Field values
		// other than the device name escaping and path trimming below go in exactly as stored in the item.
		strTempResults = " {" + "\"ActiveUpdates\" :";
		strTempResults += "{" + "\"TotalUpdates\":" + "\"";
		strTempResults += Integer.toString(getTotalUpdateCount());
		strTempResults += "\", ";
		strTempResults += "\"MinUpdates\":" + "\"";
		strTempResults += Integer.toString(getMinUpdateCount());
		strTempResults += "\", ";
		strTempResults += "\"MaxUpdates\":" + "\"";
		strTempResults += Integer.toString(getMaxUpdateCount());
		strTempResults += "\", ";
		strTempResults += "\"UPDATES\":[";
		
		// Each item is written as an object with a comma after it, the last one included, and the
		// whole string then passes through the inherited checkForComma before the array is closed.
		for(nLoop = 0; nLoop < nMax; nLoop++) {
			
			tempItem = tempUpdateItemList.get(nLoop);
    		strTempResults += "{";
    		strTempResults += "\"JOBID\":\"";
    		strTempResults += Integer.toString(tempItem.getJobId());
    		strTempResults += "\",";
    		strTempResults += "\"DEVICETYPEID\":\"";
    		strTempResults += Integer.toString(tempItem.getDeviceTypeId());
    		strTempResults += "\",";
    		strTempResults += "\"SYSNAME\":\"";
    		// Only the device name goes through escapeJSON; the IP, status and stop time are
    		// written as stored.
    		strTempResults += escapeJSON(tempItem.getDeviceName());
    		strTempResults += "\",";
    		strTempResults += "\"IPADDRESS\":\"";
    		strTempResults += tempItem.getIPAddress();
    		strTempResults += "\",";
    		strTempResults += "\"PROMVERSION\":\"";
    		String strTempFilename = tempItem.getFilename();
   	        // Only the part after the last slash or backslash is shown, so "dir\\file.bin" becomes
   	        // "file.bin". A path with neither is used whole.
   	        int nPos = Math.max(strTempFilename.lastIndexOf("/"), strTempFilename.lastIndexOf("\\"));
   	        if(nPos != -1) {
   		        nPos++;
   		        strTempFilename = strTempFilename.substring(nPos);
   	        }
    		strTempResults += strTempFilename;
    		nTempPercentComplete = tempItem.getPercentComplete();
    		// The percentage is added only when it is 1 to 100 and the status contains "running":
    		// "running" at 45 becomes "running: 45%". With 0, a negative value, anything above
    		// 100, or any other status text, the status is written alone.
    		if((nTempPercentComplete > 0) && (nTempPercentComplete <= 100)) {
    			String strTempStatus = tempItem.getStatus();
    			if(strTempStatus.indexOf("running") != -1) {
    			   strTempResults += "\",\"STATUS\":\"";
    			   strTempResults += strTempStatus;
    			   strTempResults += ": ";
    			   strTempResults += Integer.toString(nTempPercentComplete);
    			   strTempResults += "%";
    			} else {
    				strTempResults += "\",\"STATUS\":\"";
        			strTempResults += strTempStatus;
    			}
    		} else {
    		     strTempResults += "\",\"STATUS\":\"";
    		     strTempResults += tempItem.getStatus();
    		}
    		strTempResults += "\",\"NSTATUS\":\"";
    		// The numeric status is quoted like the other numbers, e.g. "NSTATUS":"2".
    		strTempResults += tempItem.getNStatus();
    		strTempResults += "\",\"STOPTIME\":\"";
    		strTempResults += tempItem.getStop();
    		strTempResults += "\"},";
			
		}

		strTempResults = checkForComma(strTempResults);

		strTempResults +="]";
		strTempResults +="}";
        strTempResults +="}";

        
        // nLoop ends equal to the item count, so an empty list leaves the JSON field unchanged and
        // returns false.
        if(nLoop > 0)
        {
             setJSONObject(strTempResults);
             bReturn = true;
        }
		return bReturn;
	
	}
	
	/**
	 * Same layout as buildJSONUpdateData(), plus TASKID, DEVICETYPEDESC, UPDATETYPE and ERROR on
	 * each item, and a task section from TaskMgrTable after the UPDATES array.
	 */
	private boolean buildJSONUpdateData(int nTaskId) {
		
		boolean				bReturn = false;
		int					nMax = 0;
		int					nLoop = 0;
		int					nTempPercentComplete = 0;
		TaskMgrTable		tempTaskMrgTable = new TaskMgrTable();
		String              strTempResults = new String();
		UpdateItem			tempItem;
		ArrayList<UpdateItem>	tempUpdateItemList = getUpdateItemList();
		
		nMax = tempUpdateItemList.size();
		strTempResults = " {" + "\"ActiveUpdates\" :";
		strTempResults += "{" + "\"TotalUpdates\":" + "\"";
		strTempResults += Integer.toString(getTotalUpdateCount());
		strTempResults += "\", ";
		strTempResults += "\"MinUpdates\":" + "\"";
		strTempResults += Integer.toString(getMinUpdateCount());
		strTempResults += "\", ";
		strTempResults += "\"MaxUpdates\":" + "\"";
		strTempResults += Integer.toString(getMaxUpdateCount());
		strTempResults += "\", ";
		strTempResults += "\"UPDATES\":[";
		
		for(nLoop = 0; nLoop < nMax; nLoop++) {
			
			tempItem = tempUpdateItemList.get(nLoop);
    		strTempResults += "{";
    		strTempResults += "\"TASKID\":\"";
    		strTempResults += Integer.toString(nTaskId);
    		strTempResults += "\",\"JOBID\":\"";
    		strTempResults += Integer.toString(tempItem.getJobId());
    		strTempResults += "\",";
    		strTempResults += "\"DEVICETYPEID\":\"";
    		strTempResults += Integer.toString(tempItem.getDeviceTypeId());
    		strTempResults += "\",";
    		strTempResults += "\"DEVICETYPEDESC\":\"";
    		strTempResults += tempItem.getDeviceTypeIdDesc();
    		strTempResults += "\",";
    		strTempResults += "\"SYSNAME\":\"";
    		strTempResults += escapeJSON(tempItem.getDeviceName());
    		strTempResults += "\",";
    		strTempResults += "\"IPADDRESS\":\"";
    		strTempResults += tempItem.getIPAddress();
    		strTempResults += "\",";
    		strTempResults += "\"UPDATETYPE\":\"";
    		strTempResults += Integer.toString(tempItem.getUpdateType());
    		strTempResults += "\",";
    		strTempResults += "\"PROMVERSION\":\"";
    		String strTempFilename = tempItem.getFilename();
   	        int nPos = Math.max(strTempFilename.lastIndexOf("/"), strTempFilename.lastIndexOf("\\"));
   	        if(nPos != -1) {
   		        nPos++;
   		        strTempFilename = strTempFilename.substring(nPos);
   	        }
    		strTempResults += strTempFilename;
    		nTempPercentComplete = tempItem.getPercentComplete();
    		if((nTempPercentComplete > 0) && (nTempPercentComplete <= 100)) {
    			String strTempStatus = tempItem.getStatus();
    			if(strTempStatus.indexOf("running") != -1) {
    			   strTempResults += "\",\"STATUS\":\"";
    			   strTempResults += strTempStatus;
    			   strTempResults += ": ";
    			   strTempResults += Integer.toString(nTempPercentComplete);
    			   strTempResults += "%";
    			} else {
    				strTempResults += "\",\"STATUS\":\"";
        			strTempResults += strTempStatus;
    			}
    		} else {
    		     strTempResults += "\",\"STATUS\":\"";
    		     strTempResults += tempItem.getStatus();
    		}
    		strTempResults += "\",\"ERROR\":\"";
    		// The error text passes through checkForQuoteAndBackslash before it is quoted; the
    		// device type description next to it does not.
    		strTempResults += checkForQuoteAndBackslash(tempItem.getError());
    		strTempResults += "\",\"NSTATUS\":\"";
    		strTempResults += tempItem.getNStatus();
    		strTempResults += "\",\"STOPTIME\":\"";
    		strTempResults += tempItem.getStop();
    		strTempResults += "\"},";
			
		}

		strTempResults = checkForComma(strTempResults);

		strTempResults +="]";
        // The task JSON from TaskMgrTable is spliced in as is, after a comma inside the
        // ActiveUpdates object. When it cannot be built, an empty TASKS entry takes its place, so
        // the output still has a TASKS key.
        if(tempTaskMrgTable.buildJSONTaskMgrItem(nTaskId)) {
        	strTempResults += ",";
		    strTempResults += tempTaskMrgTable.getJSONObject();
        } else {
		    strTempResults += ",\"TASKS\":[{}]";
	    }
		strTempResults +="}";
        strTempResults +="}";
        
        if(nLoop > 0)
        {
             setJSONObject(strTempResults);
             bReturn = true;
        }
		return bReturn;
	
	}
	
	/**
	 * Runs SQL that already has its values in the text. True once execute returns, whatever number
	 * of rows changed; false on SQLException or when initDBServices fails.
	 */
	private boolean runSetStatement(String strSQL) {
		
		boolean	    bReturn    = false;

		if(initDBServices("UpdateTable.runSetStatement")) {

			Connection conn = getConnection();

			try{
				
	               Statement stmt = conn.createStatement();
	               stmt.execute(strSQL);
	               bReturn = true;
	               stmt.close();

			}catch (SQLException E){
				System.err.println("runSetStatement-SQLException: " + E.getMessage());
                System.err.println("runSetStatement-SQLState: " + E.getSQLState());
                System.err.println("runSetStatement-VendorError: " + E.getErrorCode());

			}

			closeDB();

		}

		return bReturn;
		
	}

	/**
	 * Binds params to placeholders 1 to n in order with setObject, so an Integer goes in as a
	 * number and a String as text. The count of params must equal the count of question marks, or
	 * the statement fails and false is returned.
	 */
	private boolean runSetStatement(String strSQL, Object... params) {
		
		boolean	    bReturn    = false;

		if(initDBServices("UpdateTable.runSetStatement")) {

			Connection conn = getConnection();

			try{
				
	               PreparedStatement stmt = conn.prepareStatement(strSQL);
	               for(int nIndex = 0; nIndex < params.length; nIndex++) {
	            	   stmt.setObject(nIndex + 1, params[nIndex]);
	               }
	               stmt.execute();
	               bReturn = true;
	               stmt.close();

			}catch (SQLException E){
				System.err.println("runSetStatement-SQLException: " + E.getMessage());
                System.err.println("runSetStatement-SQLState: " + E.getSQLState());
                System.err.println("runSetStatement-VendorError: " + E.getErrorCode());

			}

			closeDB();

		}

		return bReturn;
		
	}

	/**
	 * Two steps: a page of ids, then one row per id. False when the id step finds none, and the id
	 * list then keeps its old contents.
	 */
	private boolean getAllUpdateItems(int nMinUpdates, int nMaxUpdates, int nMaxUpdatesPerPage, int nTaskId, String strSortField, String strSortType) {
		
		boolean		bReturn = false;
		
        if(getAllUpdateJobIds(nMinUpdates, nMaxUpdates, nMaxUpdatesPerPage, nTaskId, strSortField, strSortType)) {
		
    		ArrayList<Integer> 	tempArrayList = getUpdateJobIdList();
		
    		bReturn = getMultipleUpdateItems(tempArrayList);

        }
		return bReturn;
		
	}
	
	private boolean getNextUpdateItems(int nMinUpdates, int nMaxUpdates, int nMaxUpdatesPerPage) {
		
		// Stays false when no ids are found, so the caller answers with its error text.
		boolean		bReturn = false;
		
        if(getNextUpdateJobIds(nMinUpdates, nMaxUpdates, nMaxUpdatesPerPage)) {
		
            ArrayList<Integer> 	tempArrayList = getUpdateJobIdList();

            bReturn = getMultipleUpdateItems(tempArrayList);

        }

		return bReturn;
	}
	
	private boolean getPrevUpdateItems(int nMinUpdates, int nMaxUpdates, int nMaxUpdatesPerPage) {
		
		// Stays false when no ids are found, as in getNextUpdateItems.
		boolean		bReturn = false;
		
        if(getPrevUpdateJobIds(nMinUpdates, nMaxUpdates, nMaxUpdatesPerPage)) {
        	
   		    ArrayList<Integer> 	tempArrayList = getUpdateJobIdList();

   		    bReturn = getMultipleUpdateItems(tempArrayList);

        }

        return bReturn;
	}
	
	/**
	 * Reads the device's name and description from device_tree_table by IP and type. With several
	 * matches, the values of the last row stay in the fields.
	 */
	private boolean getUpdateItemSysName(String strIPAddress, int nDeviceTypeId) {
	
		   boolean	    bReturn    = false;
		   String             strSQL    = new String();

		   strSQL = "SELECT strSysName, strDescription FROM device_tree_table WHERE strIPAddress = ? AND nDeviceTypeId = " + Integer.toString(nDeviceTypeId);
	       
		   if(initDBServices("UpdateTable.getUpdateItemSysName")) {

	            Connection	conn = getConnection();

	            try {

		             PreparedStatement	stmt = conn.prepareStatement(strSQL);
		             stmt.setString(1, strIPAddress);
		             ResultSet	resultset = stmt.executeQuery();

		  	         while (resultset.next()) {

			               setUpdateSysName(resultset.getString("strSysName"));
			               setUpdateDescription(resultset.getString("strDescription"));
		                   bReturn = true;

		             }

	                 resultset.close();
		             stmt.close();

	       
	            } catch (SQLException E) {

		           System.err.println("getUpdateItemSysname-SQLException: " + E.getMessage());
                   System.err.println("getUpdateItemSysname-SQLState: " + E.getSQLState());
                   System.err.println("getUpdateItemSysname-VendorError: " + E.getErrorCode());

	            }

	            closeDB();
		
		   }

		   return bReturn;
		
	}
	
	/**
	 * With more than one row, the type from the last row read is kept.
	 */
	private boolean getUpdateItemDeviceTypeId(int nJobId) {
		
		   boolean	    bReturn    = false;
		   String             strSQL    = new String();

		   strSQL = "SELECT nDeviceTypeId FROM update_table WHERE nJobId = " + Integer.toString(nJobId);
	       
		   if(initDBServices("UpdateTable.getUpdateItemDeviceTypeId")) {

	            Connection	conn = getConnection();

	            try {

		             Statement	stmt = conn.createStatement();
		             ResultSet	resultset = stmt.executeQuery(strSQL);

		  	         while (resultset.next()) {

		  	        	 setDeviceTypeId(resultset.getInt("nDeviceTypeId"));
		                   bReturn = true;

		             }

	                 resultset.close();
		             stmt.close();

	       
	            } catch (SQLException E) {

		           System.err.println("getUpdateItemDeviceTypeId-SQLException: " + E.getMessage());
                   System.err.println("getUpdateItemDeviceTypeId-SQLState: " + E.getSQLState());
                   System.err.println("getUpdateItemDeviceTypeId-VendorError: " + E.getErrorCode());

	            }

	            closeDB();
		
		   }

		   return bReturn;
		
	}
	
	/**
	 * Fills a fresh item with the full row, including the config type, device id and parent id
	 * that the status list queries do not read. The stop time is stored as returned, without the
	 * removeExtraZero trimming the list queries apply.
	 */
	private boolean getSingleUpdateItem(int nJobId) {
		
		boolean 		bReturn   = false;
		String			strSQL    = new String();
	    UpdateItem		tempUpdateItem = new UpdateItem();

		strSQL = "SELECT nUserId, strUserName, strUserPassword, strIPAddress, strFilename, nDeviceTypeId, bNoHeader, bIsNew, bNewLargeProm, bReboot, datetimeSchedStart, datetimeStart, datetimeStop, nPercentComplete, strStatus, nStatus, nUpdateArchive, strDeviceName, strGetCommunity, nSlotId ,nUpdateType, strError, strSerialNumber, strMACAddress, strSetCommunity, nTaskId, nCfgType, nDeviceid, nParentId FROM update_table WHERE nJobId = " + Integer.toString(nJobId);
		
		if(initDBServices("UpdateTable.getSingleUpdateItem")) {

            Connection    conn = getConnection();

            try {
            	
       	   	    Statement      stmt = conn.createStatement();
       	   	    ResultSet	   resultset = stmt.executeQuery(strSQL);

       	   	    // With more than one row, setUpdateItem runs for each and the last one stays.
       	   	    while(resultset.next()) {
	    	
       	   	    	tempUpdateItem.setJobId(nJobId);
       	   	    	tempUpdateItem.setUserId(resultset.getInt("nUserId"));
       	   	    	tempUpdateItem.setUserName(resultset.getString("strUserName"));
       	   	    	tempUpdateItem.setUserPassword(resultset.getString("strUserPassword"));
       	   	    	tempUpdateItem.setIPAddress(resultset.getString("strIPAddress"));
       	   	    	tempUpdateItem.setFilename(removeBackslash(resultset.getString("strFilename")));
       	   	    	tempUpdateItem.setDeviceTypeId(resultset.getInt("nDeviceTypeId"));
       	   	    	tempUpdateItem.setNoHeader(resultset.getBoolean("bNoHeader"));
       	   	    	tempUpdateItem.setIsNew(resultset.getBoolean("bIsNew"));
       	   	    	tempUpdateItem.setNewLargeProm(resultset.getBoolean("bNewLargeProm"));
       	   	    	tempUpdateItem.setReboot(resultset.getBoolean("bReboot"));
       	   	    	tempUpdateItem.setSchedStart(resultset.getString("datetimeSchedStart"));
       	   	    	tempUpdateItem.setStart(resultset.getString("datetimeStart"));
       	   	    	tempUpdateItem.setStop(resultset.getString("datetimeStop"));
       	   	    	tempUpdateItem.setPercentComplete(resultset.getInt("nPercentComplete"));
       	   	    	tempUpdateItem.setStatus(resultset.getString("strStatus"));
       	   	    	tempUpdateItem.setNStatus(resultset.getInt("nStatus"));
       	   	    	tempUpdateItem.setUpdateArchive(resultset.getInt("nUpdateArchive"));
       	   	    	tempUpdateItem.setDeviceName(resultset.getString("strDeviceName"));
       	   	    	tempUpdateItem.setGetCommunity(resultset.getString("strGetCommunity"));
       	   	    	tempUpdateItem.setSlotId(resultset.getInt("nSlotId"));
       	   	    	tempUpdateItem.setUpdateType(resultset.getInt("nUpdateType"));
       	   	    	tempUpdateItem.setTaskId(resultset.getInt("nTaskId"));
       	   	    	tempUpdateItem.setError(resultset.getString("strError"));
       	   	    	tempUpdateItem.setSerialNumber(resultset.getString("strSerialNumber"));
       	   	    	tempUpdateItem.setMACAddress(resultset.getString("strMACAddress"));
       	   	    	tempUpdateItem.setSetCommunity(resultset.getString("strSetCommunity"));
       	   	    	tempUpdateItem.setCfgType(resultset.getInt("nCfgType"));
       	   	    	tempUpdateItem.setDeviceId(resultset.getInt("nDeviceId"));
       	   	    	tempUpdateItem.setParentId(resultset.getInt("nParentId"));
       	   	    	       	   	    	
       	   	    	setUpdateItem(tempUpdateItem);
	           	    bReturn = true;
       	   	    }

       	   	    resultset.close();
       	   	    stmt.close();

            } catch (SQLException E) {
                System.err.println("getSingleUpdateItem-SQLException: " + E.getMessage());
                System.err.println("getSingleUpdateItem-SQLState: " + E.getSQLState());
                System.err.println("getSingleUpdateItem-VendorError: " + E.getErrorCode());
            }

            closeDB();

       }

       return bReturn;
		
	}
	
	/**
	 * Runs one query per id on a shared Statement and keeps the order of the ids, so the page
	 * keeps the sort its id query chose. An id with no row is skipped. If a query fails partway,
	 * the loop stops, but items loaded before the failure are still stored and true is returned.
	 * An empty id list returns false without touching the stored list.
	 */
	private boolean getMultipleUpdateItems(ArrayList<Integer> arrayListJobIds) {
		
		boolean								bReturn = false;
		StringBuffer		strSQL         = new StringBuffer();
		int									nJobId = 0;
		int									nLoop = 0;
		int		                                	nMax = 0;
		ArrayList<UpdateItem>   tempUpdateItemList;
		UpdateItem				tempUpdateItem;
		
		nMax = arrayListJobIds.size();

		if(nMax > 0) {

		   if(initDBServices("UpdateTable.getMultipleUpdateItems")) {
			   
			   tempUpdateItemList = new ArrayList<UpdateItem>();
			   
               Connection conn = getConnection();

               try {

                   Statement stmt = conn.createStatement();

                   for(nLoop = 0; nLoop < nMax; nLoop++) {
                	   
                	   tempUpdateItem = new UpdateItem();
                	   
 	                   nJobId = arrayListJobIds.get(nLoop);
 	                 // A new buffer for each id, so each query carries just one WHERE clause.
 	                 strSQL = new StringBuffer();
 	                strSQL.append( "SELECT nJobId, ");
 	               strSQL.append( "nUserId, ");
 	              strSQL.append( "strUserName, ");
 	             strSQL.append( "strUserPassword, ");
 	            strSQL.append( "strIPAddress, ");
 	           strSQL.append( "strFilename, ");
 	          strSQL.append( "nDeviceTypeId, ");
 	         strSQL.append( "bNoHeader, ");
	        strSQL.append( "bIsNew, ");
	       strSQL.append( "bNewLargeProm, ");
	      strSQL.append( "bReboot, ");
	     strSQL.append( "datetimeSchedStart, ");
	    strSQL.append( "datetimeStart, ");
	   strSQL.append( "datetimeStop, ");
	  strSQL.append( "nPercentComplete, ");
	 strSQL.append( "strStatus, ");
	strSQL.append( "nStatus, ");
	strSQL.append( "nUpdateArchive, ");
	strSQL.append( "strDeviceName, ");
	strSQL.append( "strGetCommunity, ");
	strSQL.append( "nTaskId, ");
	strSQL.append( "nSlotId, ");
	strSQL.append( "nUpdateType, ");
	strSQL.append( "strError, ");
	strSQL.append( "strSerialNumber, ");
	strSQL.append( "strMACAddress, ");
	strSQL.append( "strSetCommunity, ");
	// strDeviceTypeId is stored as the item's type description, which is written out as
	// DEVICETYPEDESC.
	strSQL.append( "strDeviceTypeId, ");
	strSQL.append( "nDeviceId, ");
	strSQL.append( "nParentId, ");
	strSQL.append( "nCfgType ");
					strSQL.append(" FROM update_table WHERE nJobId = " + Integer.toString(nJobId));
 	                   
                       ResultSet	resultset = stmt.executeQuery(strSQL.toString());
       	   	           
       	   	           while(resultset.next()) {
       	   	           	
       	   	        	   tempUpdateItem.setJobId(nJobId);
       	   	        	   tempUpdateItem.setUserId(resultset.getInt("nUserId"));
	        	   	        	tempUpdateItem.setUserName(resultset.getString("strUserName"));
	        	   	        	tempUpdateItem.setUserPassword(resultset.getString("strUserPassword"));
	        	   	        	tempUpdateItem.setIPAddress(resultset.getString("strIPAddress"));
	        	   	        	tempUpdateItem.setFilename(removeBackslash(resultset.getString("strFilename")));
	        	   	        	tempUpdateItem.setDeviceTypeId(resultset.getInt("nDeviceTypeId"));
	        	   	        	tempUpdateItem.setNoHeader(resultset.getBoolean("bNoHeader"));
	        	   	        	tempUpdateItem.setIsNew(resultset.getBoolean("bIsNew"));
	        	   	        	tempUpdateItem.setNewLargeProm(resultset.getBoolean("bNewLargeProm"));
	        	   	        	tempUpdateItem.setReboot(resultset.getBoolean("bReboot"));
	        	   	        	tempUpdateItem.setSchedStart(resultset.getString("datetimeSchedStart"));
	        	   	        	tempUpdateItem.setStart(resultset.getString("datetimeStart"));
	        	   	        	tempUpdateItem.setStop(removeExtraZero(resultset.getString("datetimeStop")));
	        	   	        	tempUpdateItem.setPercentComplete(resultset.getInt("nPercentComplete"));
	        	   	        	tempUpdateItem.setStatus(resultset.getString("strStatus"));
	        	   	        	tempUpdateItem.setNStatus(resultset.getInt("nStatus"));
	        	   	        	tempUpdateItem.setUpdateArchive(resultset.getInt("nUpdateArchive"));
	        	   	        	tempUpdateItem.setDeviceName(resultset.getString("strDeviceName"));
	        	   	        	tempUpdateItem.setGetCommunity(resultset.getString("strGetCommunity"));
	        	   	        	tempUpdateItem.setTaskId(resultset.getInt("nTaskId"));
	        	   	        	tempUpdateItem.setSlotId(resultset.getInt("nSlotId"));
	        	   	        	tempUpdateItem.setUpdateType(resultset.getInt("nUpdateType"));
	        	   	        	tempUpdateItem.setError(resultset.getString("strError"));
	        	   	        	tempUpdateItem.setSerialNumber(resultset.getString("strSerialNumber"));
	        	   	        	tempUpdateItem.setMACAddress(resultset.getString("strMACAddress"));
	        	   	        	tempUpdateItem.setSetCommunity(resultset.getString("strSetCommunity"));
	        	   	        	tempUpdateItem.setDeviceTypeIdDesc(resultset.getString("strDeviceTypeId"));
	        	   	        	tempUpdateItem.setDeviceId(resultset.getInt("nDeviceId"));
	        	   	        	tempUpdateItem.setParentId(resultset.getInt("nParentId"));
	        	   	        	tempUpdateItem.setCfgType(resultset.getInt("nCfgType"));
	        	   	        	tempUpdateItemList.add(tempUpdateItem);
	        	           	    bReturn = true;
       	   	           	
       	   	           }

                       resultset.close();
                   
                   }

                   stmt.close();

               } catch (SQLException E) {
                   System.err.println("getMultipleUpdateItems-SQLException: " + E.getMessage());
                   System.err.println("getMultipleUpdateItems-SQLState: " + E.getSQLState());
                   System.err.println("getMultipleUpdateItems-VendorError: " + E.getErrorCode());
               }

               closeDB();
               
               // This check runs after the catch, so a partial page still replaces the stored
               // list.
               if(tempUpdateItemList.size() > 0)
               {
            	   setUpdateItemList(tempUpdateItemList);
            	   bReturn = true;
               }
               

           }

       }

       return bReturn;
		
	}
	
	/**
	 * Cuts at the first ".0": "10:15:30.0" becomes "10:15:30". A value without ".0" is returned
	 * whole, and null becomes "N/A".
	 */
	private String removeExtraZero(String strDateTime) {
		
		String		     strReturn = new String();
		       int  nPos;
		
		 // Allow to handle null date/time values //
		 if(strDateTime != null) {
		
		    nPos = strDateTime.indexOf(".0");
		    if(nPos != -1) strReturn = strDateTime.substring(0, nPos);
		    else strReturn = strDateTime;
		 }else {
			 strReturn = "N/A";
		 }
		
		return strReturn;
		
	}
	
	/**
	 * Turns the 1-based nMinUpdates into a LIMIT offset and counts the returned rows to get the
	 * last position. Example: nMinUpdates 11 with 10 per page gives offset 10 and "LIMIT 10, 10";
	 * 10 rows bring nCountRecords to 20, so the stored window becomes 11 to 20. With 4 rows it
	 * becomes 11 to 14.
	 */
	private boolean getAllUpdateJobIds(int nMinUpdates, int nMaxUpdates, int nMaxUpdatesPerPage, int nTaskId, String strSortField, String strSortType) {
		
		boolean	    bReturn    = false;
		StringBuffer	 strSQL = new StringBuffer();

		ArrayList<Integer>		tempArrayList = new ArrayList<Integer>();
		int						nCountRecords = 0;
		
		// A start of 1 and a start of 0 both become offset 0.
		if(nMinUpdates > 0) nMinUpdates = nMinUpdates - 1;
		nCountRecords = nMinUpdates;

		// Task 0 lists every non-archived job; any other task id lists only that task's jobs.
		if(nTaskId == 0) {
			strSQL.append("SELECT nJobId FROM update_table");
			strSQL.append(" WHERE nUpdateArchive = 0");
			strSQL.append(buildOrderByClause(strSortField, strSortType));
			strSQL.append(" LIMIT " + Integer.toString(nMinUpdates) + ", " + Integer.toString(nMaxUpdatesPerPage));
		} else {
			strSQL.append("SELECT nJobId FROM update_table");
			strSQL.append(" WHERE nTaskId = " + Integer.toString(nTaskId) + " AND nUpdateArchive = 0");
			strSQL.append(buildOrderByClause(strSortField, strSortType));
			strSQL.append(" LIMIT " + Integer.toString(nMinUpdates) + ", " + Integer.toString(nMaxUpdatesPerPage));			
		}
	       
		if(initDBServices("UpdateTable.getAllUpdateJobIds")) {

		   Connection conn = getConnection();

		   try{
		   
               Statement	stmt = conn.createStatement();
                      ResultSet	resultset = stmt.executeQuery(strSQL.toString());

  	         while (resultset.next()) {
  	        	 tempArrayList.add(resultset.getInt("nJobId"));
  	        	 nCountRecords++;
             }

	         resultset.close();
             stmt.close();

	       
		   }catch (SQLException E){
			   System.err.println("getAllUpdateJobIds-SQLException: " + E.getMessage());
               System.err.println("getAllUpdateJobIds-SQLState: " + E.getSQLState());
               System.err.println("getAllUpdateJobIds-VendorError: " + E.getErrorCode());

		   }

		   closeDB();

		}
		
		// Min and max are stored only when rows came back, so an empty page keeps the previous
		// window.
		if(tempArrayList.size() > 0)
		{
			nMinUpdates = nMinUpdates + 1;
			setUpdateJobIdList(tempArrayList);
			setMinUpdateCount(nMinUpdates);
			setMaxUpdateCount(nCountRecords);
			bReturn = true;
		}
           
		return bReturn;

	}

	/**
	 * Sort field and direction come from the caller and go into the SQL text, so they are checked
	 * first. The field must be letters, digits and underscores and must not start with a digit;
	 * the direction must be ASC or DESC in any case. Anything else, blank values included, falls
	 * back to nJobId ascending; "strStatus" with "desc" gives " ORDER BY strStatus desc".
	 */
	private String buildOrderByClause(String strSortField, String strSortType) {
		if(strSortField.matches("[A-Za-z_][A-Za-z0-9_]*")
				&& (strSortType.equalsIgnoreCase("ASC") || strSortType.equalsIgnoreCase("DESC"))) {
			return " ORDER BY " + strSortField + " " + strSortType;
		}
		return " ORDER BY nJobId ASC";
	}

	/**
	 * Starts right after the current page's last position. Example: nMaxUpdates 20 with 10 per
	 * page gives offset 20, and nCountRecords starts at 19. Ten rows bring it to 29, and the later
	 * plus one makes 30, so the window becomes 21 to 30; 5 rows give 21 to 25.
	 */
	private boolean getNextUpdateJobIds(int nMinUpdates, int nMaxUpdates, int nMaxUpdatesPerPage) {
		
		boolean	    bReturn    = false;
		String 					strSQL     = new String();

		ArrayList<Integer>		tempArrayList = new ArrayList<Integer>();
		int  					nCountRecords = 0;
		
		// As a 0-based offset, nMaxUpdates points at the row just after the last one shown.
		nMinUpdates = nMaxUpdates;
		nMaxUpdates = nMaxUpdates + nMaxUpdatesPerPage;
		
		// Starting one below the offset and adding one after the rows are counted makes the stored
		// max equal to the offset plus the row count.
		nCountRecords = nMinUpdates;
		nCountRecords = nCountRecords - 1;
		
		// Next and previous paging sort by nJobId, as the first page does.
		strSQL = "SELECT nJobId FROM update_table WHERE nUpdateArchive = 0 ORDER BY nJobId ASC LIMIT " + Integer.toString(nMinUpdates) + ", " + Integer.toString(nMaxUpdatesPerPage);
	       
		if(initDBServices("UpdateTable.getNextUpdateJobIds")) {

		   Connection conn = getConnection();

		   try{
		   
               Statement	stmt = conn.createStatement();
               ResultSet	resultset = stmt.executeQuery(strSQL);

  	         while (resultset.next()) {
  	        	 tempArrayList.add(resultset.getInt("nJobId"));
  	        	 nCountRecords++;
             }

	         resultset.close();
             stmt.close();

	       
		   }catch (SQLException E){
			   System.err.println("getNextUpdateJobIds-SQLException: " + E.getMessage());
               System.err.println("getNextUpdateJobIds-SQLState: " + E.getSQLState());
               System.err.println("getNextUpdateJobIds-VendorError: " + E.getErrorCode());

		   }

		   closeDB();

		}
		
		if(tempArrayList.size() > 0)
		{
		   setUpdateJobIdList(tempArrayList);
		   nMinUpdates = nMinUpdates + 1;
		   nCountRecords = nCountRecords + 1;
		   setMinUpdateCount(nMinUpdates);
		   setMaxUpdateCount(nCountRecords);
		   bReturn = true;
		}
           
		return bReturn;

	}
	
	/**
	 * Moves back one page from the current window. Example with 10 per page: for window 21 to 30,
	 * 30 % 10 is 0, so min becomes 11. For window 21 to 25, 25 % 10 is 5, and min again becomes
	 * 11. That gives offset 10, and 10 rows set the window to 11 to 20. nMaxUpdatesPerPage must
	 * not be 0, since it is used as a divisor here.
	 */
	private boolean getPrevUpdateJobIds(int nMinUpdates, int nMaxUpdates, int nMaxUpdatesPerPage) {
		
		boolean	    bReturn    = false;
		String 		strSQL     = new String();

		ArrayList<Integer>		tempArrayList = new ArrayList<Integer>();
		int						nCountRecords = 0;
		
		if(nMaxUpdates % nMaxUpdatesPerPage == 0) {
			nMaxUpdates = nMaxUpdates - nMaxUpdatesPerPage;
			nMinUpdates = nMinUpdates - nMaxUpdatesPerPage;
		} else {
			nMaxUpdates = nMaxUpdates / nMaxUpdatesPerPage;
			if(nMaxUpdates == 0) nMaxUpdates = nMaxUpdatesPerPage;
			else nMaxUpdates = nMaxUpdates * nMaxUpdatesPerPage;
			nMinUpdates = nMinUpdates - nMaxUpdatesPerPage;
		}
		// From the first page, e.g. window 1 to 5, min would become -9, so it is held at 1 and the
		// first page is read again.
		if(nMinUpdates < 1) nMinUpdates = 1;
		
		// Turns the 1-based start into the 0-based offset used by LIMIT and as the base of the row
		// count.
		nMinUpdates = nMinUpdates - 1;
		nCountRecords = nMinUpdates;
		
		strSQL = "SELECT nJobId FROM update_table WHERE nUpdateArchive = 0 ORDER BY nJobId ASC LIMIT " + Integer.toString(nMinUpdates) + ", " + Integer.toString(nMaxUpdatesPerPage);
	    
		if(initDBServices("UpdateTable.getPrevUpdateJobIc")) {

		   Connection conn = getConnection();

		   try{
		   
               Statement	stmt = conn.createStatement();
               ResultSet	resultset = stmt.executeQuery(strSQL);

  	         while (resultset.next()) {
  	        	 tempArrayList.add(resultset.getInt("nJobId"));
  	        	 nCountRecords++;
             }

	         resultset.close();
             stmt.close();

	       
		   }catch (SQLException E){
			   System.err.println("getPrevUpdateJobIds-SQLException: " + E.getMessage());
               System.err.println("getPrevUpdateJobIds-SQLState: " + E.getSQLState());
               System.err.println("getPrevUpdateJobIds-VendorError: " + E.getErrorCode());

		   }
		   
		   closeDB();

		}
		
		if(tempArrayList.size() > 0)
		{
			setUpdateJobIdList(tempArrayList);
			nMinUpdates = nMinUpdates + 1;
			setMinUpdateCount(nMinUpdates);
			setMaxUpdateCount(nCountRecords);
			bReturn = true;
		}
           
		return bReturn;

	}
	
	
	/**
	 * Counts non-archived rows across all tasks into the TotalUpdates field; on false the earlier
	 * total stays.
	 */
	private boolean retrieveActiveJobCount() {
		
		boolean	    bReturn    = false;
		String 					strSQL     = new String();

		if(initDBServices("UpdateTable.retrieveActiveJobCount")) {

			strSQL = "SELECT COUNT(*) UpdateCount FROM update_table WHERE nUpdateArchive = 0";

            Connection  conn = getConnection();

            try {

                Statement  stmt = conn.createStatement();
            	ResultSet  resultset = stmt.executeQuery(strSQL);

            	while (resultset.next()) {
            		setTotalUpdateCount(resultset.getInt("UpdateCount"));
            		bReturn = true;
            	}

            	resultset.close();
                stmt.close();
          
             } catch (SQLException E) {
        	     System.err.println("retrieveActiveJobCount-SQLException: " + E.getMessage());
                 System.err.println("retrieveActiveJobCount-SQLState: " + E.getSQLState());
                 System.err.println("retrieveActiveJobCount-VendorError: " + E.getErrorCode());
             }

             closeDB();

        }

        return bReturn;

	}
	
	/**
	 * Same count, limited to one task; the task id is written into the SQL text.
	 */
	private boolean retrieveActiveJobCount(int nTaskId) {
		
		boolean	    bReturn    = false;
		String 					strSQL     = new String();

		if(initDBServices("UpdateTable.retrieveActiveJobCount")) {

			strSQL = "SELECT COUNT(*) UpdateCount FROM update_table WHERE nTaskId = " + Integer.toString(nTaskId) + " AND nUpdateArchive = 0";

            Connection  conn = getConnection();

            try {

                Statement  stmt = conn.createStatement();
            	ResultSet  resultset = stmt.executeQuery(strSQL);

            	while (resultset.next()) {
            		setTotalUpdateCount(resultset.getInt("UpdateCount"));
            		bReturn = true;
            	}

            	resultset.close();
                stmt.close();
          
             } catch (SQLException E) {
        	     System.err.println("retrieveActiveJobCount-SQLException: " + E.getMessage());
                 System.err.println("retrieveActiveJobCount-SQLState: " + E.getSQLState());
                 System.err.println("retrieveActiveJobCount-VendorError: " + E.getErrorCode());
             }

             closeDB();

        }

        return bReturn;

	}
	
	private boolean getScheduledUpdateJobIds() {
		
		boolean				 bReturn  = false;
		String 				 strSQL   = new String();

		ArrayList<Integer>	 tempArrayList = new ArrayList<Integer>();

		// Returns immediate jobs (no task) in nStatus 2 that are not archived, earliest scheduled
		// start first. With none found it returns false and the previous id list is kept.
		strSQL = "SELECT nJobId, datetimeSchedStart FROM update_table WHERE nUpdateArchive = 0 AND nStatus = 2 AND nTaskId = 0 ORDER BY datetimeSchedStart ASC";
			       
		if(initDBServices("UpdateTable.getScheduleUpdateJobIds")) {

		   Connection conn = getConnection();

		   try {
		   
               Statement	stmt = conn.createStatement();
               ResultSet	resultset = stmt.executeQuery(strSQL);

  	           // Only ids are gathered here; callers load each row afterwards by its id.
  	           while (resultset.next()) {
  	        	 tempArrayList.add(resultset.getInt("nJobId"));
               }
  	           
	           resultset.close();
               stmt.close();

		   } catch (SQLException E) {
			   System.err.println("getAllUpdateJobIds-SQLException: " + E.getMessage());
               System.err.println("getAllUpdateJobIds-SQLState: " + E.getSQLState());
               System.err.println("getAllUpdateJobIds-VendorError: " + E.getErrorCode());
		   }

		   closeDB();

		}
		
		if(tempArrayList.size() > 0)
		{
		  setUpdateJobIdList(tempArrayList);
		  bReturn = true;
		}
           
		return bReturn;

	}
	
	/**
	 * Rebuilds the string piece by piece, writing one backslash for each one found, so "dir\file"
	 * comes back as "dir\file". strValue must not be null, since indexOf is called on it at once.
	 */
	private String removeBackslash(String strValue) {

        String  strReturn = new String();
        String  strTemp = strValue;
        int nPos;

        nPos = strTemp.indexOf("\\");
        
		
		while(nPos != -1)
		{
			strReturn = strReturn + strTemp.substring(0, nPos);
			strReturn = strReturn + "\\";
			nPos++;
			strTemp = strTemp.substring(nPos);
			nPos = strTemp.indexOf("\\");
		}
		
		strReturn = strReturn + strTemp;
        
        
        return strReturn;

	}
	
	/**
	 * Doubles each backslash: "dir\file" becomes "dir\\file". The index is moved past the
	 * backslash before copying, so the copied piece already ends with one and a second is added.
	 */
	private String  addBackslash(String strValue) {

        String  strReturn = new String();
        String  strTemp = strValue;
        int nPos;

        nPos = strTemp.indexOf("\\");
        
		
		while(nPos != -1)
		{
			nPos++;
			
			strReturn = strReturn + strTemp.substring(0, nPos);
			strReturn = strReturn + "\\";
			
			strTemp = strTemp.substring(nPos);
			nPos = strTemp.indexOf("\\");
	        
		}

        strReturn = strReturn + strTemp;
     
        return strReturn;

	}

	/**
	 * Looks up the job for a user, IP, file path and device type; the id of the last matching row
	 * is kept in nJobId. False when none match.
	 */
	private boolean getJobId(int nUserId, String strIPAddress, String strPath, int nDeviceTypeId) {
		
		boolean	    bReturn    = false;
		StringBuffer strSQL = new StringBuffer();

		strSQL.append("SELECT nJobId FROM update_table WHERE nUserId = ");
         strSQL.append(nUserId);
         strSQL.append(" AND strIPAddress = ?");
         strSQL.append(" AND strFilename = ?");
         strSQL.append(" AND nDeviceTypeId = ");
         strSQL.append(nDeviceTypeId);
		
		if(initDBServices("UpdateTable.getJobIc")) {

            Connection  conn = getConnection();

            try {

            	   PreparedStatement stmt = conn.prepareStatement(strSQL.toString());
            	   stmt.setString(1, strIPAddress);
            	   stmt.setString(2, strPath);
                   ResultSet	resultset = stmt.executeQuery();

  	        	   while (resultset.next()) {
  	        		   setJobId(resultset.getInt("nJobId"));
	        		    bReturn = true;
  	        	   }

	               resultset.close();
                   stmt.close();

            } catch (SQLException E) {
        	      System.err.println("getJobId-SQLException: " + E.getMessage());
                  System.err.println("getJobId-SQLState: " + E.getSQLState());
                  System.err.println("getJobId-VendorError: " + E.getErrorCode());
             }

             closeDB();

        }

        return bReturn;

	}
	
	/**
	 * 29 columns but 28 placeholders, because nPercentComplete is the literal 0 in twelfth place;
	 * bind index 12 is therefore strStatus. The four flags are stored as the text "true" or
	 * "false". True only when a generated key comes back, and that key becomes nJobId.
	 */
	private boolean insertUpdateItem(UpdateItem updateItem) {
		boolean					bReturn   = false;
		StringBuffer			strSQL = new StringBuffer();
		String					strTemp = new String();
		int						autoIncValue = -1;
		
		strSQL.append("INSERT INTO update_table(nTaskId, nUserId, strUserName, strUserPassword, strIPAddress, strFilename, nDeviceTypeId, bNoHeader, bIsNew, bNewLargeProm, bReboot, nPercentComplete, strStatus, nStatus, nUpdateArchive, strDeviceName, strGetCommunity, strSetCommunity, nSlotId, nUpdateType, strSerialNumber, strMACAddress, strDeviceTypeId, nDeviceId, nParentId, nCfgType, strBuildDate, strPromVersion, nUMAType)");
		strSQL.append(" VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 0, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		// A missing build date becomes the current time from getCurrentDateTime, and a missing
		// version becomes an empty string; other null fields are bound as given.
		String strBuildDate = updateItem.getBuildDate();
        if(strBuildDate == null)
        {
        	strBuildDate = getCurrentDateTime();
        }
		strTemp = updateItem.getPromVersion();
        if(strTemp == null)
        {
        	strTemp = "";
        }

		
		if(initDBServices("UpdateTable.insertUpdateItem")) {

            Connection  conn = getConnection();

            try {

                   PreparedStatement	stmt = conn.prepareStatement(strSQL.toString(), Statement.RETURN_GENERATED_KEYS);
                   stmt.setInt(1, updateItem.getTaskId());
                   stmt.setInt(2, updateItem.getUserId());
                   stmt.setString(3, updateItem.getUserName());
                   stmt.setString(4, updateItem.getUserPassword());
                   stmt.setString(5, updateItem.getIPAddress());
                   stmt.setString(6, updateItem.getFilename());
                   stmt.setInt(7, updateItem.getDeviceTypeId());
                   stmt.setString(8, Boolean.toString(updateItem.getNoHeader()));
                   stmt.setString(9, Boolean.toString(updateItem.getIsNew()));
                   stmt.setString(10, Boolean.toString(updateItem.getNewLargeProm()));
                   stmt.setString(11, Boolean.toString(updateItem.getReboot()));
                   stmt.setString(12, updateItem.getStatus());
                   stmt.setInt(13, updateItem.getNStatus());
                   stmt.setInt(14, updateItem.getUpdateArchive());
                   stmt.setString(15, updateItem.getDeviceName());
                   stmt.setString(16, updateItem.getGetCommunity());
                   stmt.setString(17, updateItem.getSetCommunity());
                   stmt.setInt(18, updateItem.getSlotId());
                   stmt.setInt(19, updateItem.getUpdateType());
                   stmt.setString(20, updateItem.getSerialNumber());
                   stmt.setString(21, updateItem.getMACAddress());
                   stmt.setString(22, updateItem.getDeviceTypeIdDesc());
                   stmt.setInt(23, updateItem.getDeviceId());
                   stmt.setInt(24, updateItem.getParentId());
                   stmt.setInt(25, updateItem.getCfgType());
                   stmt.setString(26, strBuildDate);
                   stmt.setString(27, strTemp);
                   stmt.setInt(28, updateItem.getUMAType());
                   stmt.executeUpdate();
                   
                   // The generated key is the new row's nJobId, which status updates and
                   // getUpdateItem take afterwards.
                   ResultSet rs = stmt.getGeneratedKeys();
                   if( rs.next())
                   {
                	   autoIncValue = rs.getInt(1);
                	   setJobId(autoIncValue);
	        		   bReturn = true;
                   }

	               stmt.close();

            } catch (SQLException E) {
        	      System.err.println("insertUpdateItem-SQLException: " + E.getMessage());
                  System.err.println("insertUpdateItem-SQLState: " + E.getSQLState());
                  System.err.println("insertUpdateItem-VendorError: " + E.getErrorCode());
             }

             closeDB();

        }

        return bReturn;

	}
	
	
	/**
	 * 19 columns with nPercentComplete as the literal 0 leave 18 placeholders; bind index 12 is
	 * strStatus and the last two are slot and update type.
	 */
	private boolean insertUpdateItem(int nTaskId, int nUserId, String strUserName, String strUserPassword, String strIPAddress, 
            String strPath, int nDeviceTypeId, boolean bNoHeader, boolean bIsNew, boolean bNewLargeProm,boolean bRebootWhenDone, 
            String strDatetimeSchedStart, String strStatus, int nStatus, int nUpdateArchive, String strDeviceName, String strGetCommunity, int nSlotId, int nUpdateType) {
		
		boolean					bReturn   = false;
		String					strSQL = new String();
		int						autoIncValue = -1;

		strSQL = "INSERT INTO update_table(nTaskId, nUserId,strUserName,strUserPassword,strIPAddress,strFilename,nDeviceTypeId,bNoHeader,bIsNew,bNewLargeProm,bReboot,nPercentComplete,strStatus,nStatus,nUpdateArchive, strDeviceName, strGetCommunity, nSlotId, nUpdateType)";
		strSQL = strSQL + " VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 0, ?, ?, ?, ?, ?, ?, ?)";
		
		if(initDBServices("UpdateTable.insertUpdateItem")) {

            Connection  conn = getConnection();

            try {

                   PreparedStatement	stmt = conn.prepareStatement(strSQL, Statement.RETURN_GENERATED_KEYS);
                   stmt.setInt(1, nTaskId);
                   stmt.setInt(2, nUserId);
                   stmt.setString(3, strUserName);
                   stmt.setString(4, strUserPassword);
                   stmt.setString(5, strIPAddress);
                   stmt.setString(6, strPath);
                   stmt.setInt(7, nDeviceTypeId);
                   stmt.setString(8, Boolean.toString(bNoHeader));
                   stmt.setString(9, Boolean.toString(bIsNew));
                   stmt.setString(10, Boolean.toString(bNewLargeProm));
                   stmt.setString(11, Boolean.toString(bRebootWhenDone));
                   stmt.setString(12, strStatus);
                   stmt.setInt(13, nStatus);
                   stmt.setInt(14, nUpdateArchive);
                   stmt.setString(15, strDeviceName);
                   stmt.setString(16, strGetCommunity);
                   stmt.setInt(17, nSlotId);
                   stmt.setInt(18, nUpdateType);
                   stmt.executeUpdate();
                   
                   ResultSet rs = stmt.getGeneratedKeys();
                   if( rs.next())
                   {
                	   autoIncValue = rs.getInt(1);
                	   setJobId(autoIncValue);
	        		   bReturn = true;

                   }

	               stmt.close();

            } catch (SQLException E) {
        	      System.err.println("addUpdateItem-SQLException: " + E.getMessage());
                  System.err.println("addUpdateItem-SQLState: " + E.getSQLState());
                  System.err.println("addUpdateItem-VendorError: " + E.getErrorCode());
             }

             closeDB();

        }

        return bReturn;

	}
	
	/**
	 * This form writes datetimeSchedStart and leaves nTaskId out of the column list; 17 columns,
	 * with percent complete as the literal 0, leave 16 placeholders.
	 */
	private boolean insertUpdateItem(int nUserId, String strUserName, String strUserPassword, String strIPAddress, 
            String strPath, int nDeviceTypeId, boolean bNoHeader, boolean bIsNew, boolean bNewLargeProm,boolean bRebootWhenDone, 
            String strDatetimeSchedStart, String strStatus, int nStatus, int nUpdateArchive, String strDeviceName, String strGetCommunity) {
		
		boolean					bReturn   = false;
		StringBuffer							strSQL = new StringBuffer();
		int										autoIncValue = -1;
		strSQL.append("INSERT INTO update_table(nUserId,strUserName,strUserPassword,strIPAddress,strFilename,nDeviceTypeId,bNoHeader,bIsNew,bNewLargeProm,bReboot,datetimeSchedStart,nPercentComplete,strStatus,nStatus,nUpdateArchive, strDeviceName, strGetCommunity)");
		strSQL.append(" VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 0, ?, ?, ?, ?, ?)");

		if(initDBServices("UpdateTable.insertUpdateItem")) {

            Connection  conn = getConnection();

            try {

                   PreparedStatement	stmt = conn.prepareStatement(strSQL.toString(), Statement.RETURN_GENERATED_KEYS);
                   stmt.setInt(1, nUserId);
                   stmt.setString(2, strUserName);
                   stmt.setString(3, strUserPassword);
                   stmt.setString(4, strIPAddress);
                   stmt.setString(5, strPath);
                   stmt.setInt(6, nDeviceTypeId);
                   stmt.setString(7, Boolean.toString(bNoHeader));
                   stmt.setString(8, Boolean.toString(bIsNew));
                   stmt.setString(9, Boolean.toString(bNewLargeProm));
                   stmt.setString(10, Boolean.toString(bRebootWhenDone));
                   stmt.setString(11, strDatetimeSchedStart);
                   stmt.setString(12, strStatus);
                   stmt.setInt(13, nStatus);
                   stmt.setInt(14, nUpdateArchive);
                   stmt.setString(15, strDeviceName);
                   stmt.setString(16, strGetCommunity);
                   stmt.executeUpdate();
                   
                   ResultSet rs = stmt.getGeneratedKeys();
                   if( rs.next())
                   {
                	   autoIncValue = rs.getInt(1);
                	   setJobId(autoIncValue);
	        		   bReturn = true;

                   }

	               stmt.close();

            } catch (SQLException E) {
        	      System.err.println("addUpdateItem-SQLException: " + E.getMessage());
                  System.err.println("addUpdateItem-SQLState: " + E.getSQLState());
                  System.err.println("addUpdateItem-VendorError: " + E.getErrorCode());
             }

             closeDB();

        }

        return bReturn;

	}
	
	private String getUpdateSysName() {
		return m_strUpdateSysName;
	}

	private String getUpdateDescription() {
		return m_strUpdateDescription;
	}
	
	/**
	 * Private, so only the inserts and the getJobId lookup change the id read by getJobId().
	 */
	private void setJobId(int nValue) {
		this.nJobId = nValue;
	}
	
	private void setUpdateItem(UpdateItem uValue) {
		this.m_updateItem = uValue;
	}
	
	/**
	 * Stores the list given without copying it; getUpdateItemList later hands out the same list.
	 */
	private void setUpdateItemList(ArrayList<UpdateItem> listValue) {
		m_UpdateItemList = listValue;
	}
	private void setUpdateJobIdList(ArrayList<Integer> listValue) {
		m_UpdateJobIdList = listValue;
	}

	private void setJSONObject(String strValue) {
		m_strJSONObject = strValue;
	}
	
	private void setUpdateSysName(String strValue) {
		m_strUpdateSysName = strValue;
	}

	private void setUpdateDescription(String strValue) {
		m_strUpdateDescription= strValue;
	}
}
