package com.fenrivio.iview.database;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * Builds backup_log_table SQL as text. Results are kept in the item list, the JSON string, the
 * config file name and the backup id.
 */
public class BackupLogTable extends DBServices
{
	// Properties
	private ArrayList<BackupLogItem> backupLogItems;
	private String m_strJSONObject;
	private String m_strCfgFilename;
	private int m_nBackupId;
	
    // Constructor
	public BackupLogTable() {
		backupLogItems = new ArrayList<BackupLogItem>();
	}
	
	// Getter
	public ArrayList<BackupLogItem> getBackupLogItems() {
		// Returns the list held by this object, so a later getBackupLogItems query clears and
		// refills the list the caller holds.
		return backupLogItems;
	}
	
	// Setters
	public void setBackupLogItems(ArrayList<BackupLogItem> inBackupLogItems) {
		backupLogItems = inBackupLogItems;
	}
	
	/* ------------------------------------------------------------------------
	 * 
	 * Method: updateBackupItem
	 * 
	 * Description: This method updates the last modified time and the status
	 * 		field for this backupId in the backup_log_table.
	 * 
	 * ------------------------------------------------------------------------ */
	public boolean updateBackupItem(int nBackupId, String strStatus) {
		boolean bReturn = false;
		String strSQL = new String();

		strSQL = "UPDATE backup_log_table SET dtLastUpdate = '";
		// The timestamp uses the JVM's local time zone in yyyy-MM-dd HH:mm:ss form, the same form
		// as in insertBackupItem.
		strSQL += (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		strSQL += "', strStatus = '";
		// A null status is written as the text 'null'.
		strSQL += (strStatus == null ? null : strStatus.replace("'", "''")); // escape single quotes
		strSQL += "' WHERE nBackupId = ";
		strSQL += Integer.toString(nBackupId);
		bReturn = runUpdateStatement(strSQL);

		return bReturn;
	}
	
	/* ------------------------------------------------------------------------
	 * 
	 * Method: insertBackupItem
	 * 
	 * Description: This method inserts an item into the backup_log_table.
	 * 
	 * ------------------------------------------------------------------------ */
	public boolean insertBackupItem(int nDeviceId, int nParentId, String strStatus, String strErrorDetail,
									String strFileName, int nArchive, String strHashKey) {

		boolean bReturn = false;

		// Text values have their single quotes escaped
		StringBuffer strSQL = new StringBuffer();
		strSQL.append("INSERT INTO backup_log_table");
		strSQL.append("( nDeviceId, nParentId, dtLastUpdate, strStatus, strErrorDetail, ");
		// The strFileName column and its value are both left out when the name is null. This block
		// and the one below must stay in step.
		if (strFileName != null) {
			strSQL.append("strFileName,");
		}
		strSQL.append(" nArchive, strHashKey)");
		strSQL.append(" VALUES(");
		strSQL.append(nDeviceId);
		strSQL.append(", ");
		strSQL.append(nParentId);
		strSQL.append(", '");
		strSQL.append((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
		strSQL.append("', '");
		strSQL.append(strStatus == null ? null : strStatus.replace("'", "''"));
		strSQL.append("', '");
		strSQL.append(strErrorDetail == null ? null : strErrorDetail.replace("'", "''"));
		strSQL.append("', ");
		if (strFileName != null) {
			strSQL.append("'" + strFileName.replace("'", "''"));
			strSQL.append("', ");
		}
		strSQL.append(nArchive);
		strSQL.append(", '");
		strSQL.append(strHashKey == null ? null : strHashKey.replace("'", "''"));
		strSQL.append("'");
		strSQL.append(")");

		if (initDBServices() ) {
			Connection conn = getConnection();

			try {
				Statement stmt = conn.createStatement();
				// The generated key only confirms that a row was added. Its value is read and not
				// kept.
				stmt.executeUpdate(strSQL.toString(),Statement.RETURN_GENERATED_KEYS);
				ResultSet rs = stmt.getGeneratedKeys(); 
				if(rs.next())
				{	
					rs.getInt(1);
					bReturn = true;
				}
				stmt.close();
			}
			catch (SQLException E) {
				System.err.println("insertBackupItem-SQLException: " + E.getMessage());
				System.err.println("insertBackupItem-SQLState: " + E.getSQLState());
				System.err.println("insertBackupItem-VendorError: " + E.getErrorCode()); 
			}

			// closeDB runs after the catch, so the connection is closed whether or not the insert
			// failed.
			closeDB();
		}
		
		return bReturn;
	}
	
	/* ------------------------------------------------------------------------
	 * 
	 * Method: getBackupLogItems
	 * 
	 * Description: This method gets all items from the backup_log_table for
	 * 		this device with the supplied device and parent ids and fills
	 * 		the backupLogItems list with them.
	 * 
	 * ------------------------------------------------------------------------ */
	public boolean getBackupLogItems(int deviceId, int parentId, String strSortOrder) {
		boolean bReturn = false;
		String strSQL = new String();

		// The list is cleared first, so an empty result or a failed query leaves it empty and
		// returns false.
		backupLogItems.clear();

		strSQL = "SELECT nBackupId, nDeviceId, nParentId, dtLastUpdate, strStatus, strErrorDetail, strFileName, nArchive FROM backup_log_table WHERE nDeviceId = ";
		strSQL += Integer.toString(deviceId);
		strSQL += " AND nParentId = ";
		strSQL += Integer.toString(parentId);
		// only ASC or DESC may reach the query
		strSQL += " ORDER BY dtLastUpdate "+ ("DESC".equalsIgnoreCase(strSortOrder) ? "DESC" : "ASC");

		if (initDBServices())
		{
			Connection conn = getConnection();

			try
			{
				Statement stmt = conn.createStatement();

				ResultSet resultset = stmt.executeQuery(strSQL);

				while (resultset.next())
				{

					BackupLogItem tempBackupLogItem = new BackupLogItem();

					tempBackupLogItem.setBackupId(resultset.getInt("nBackupId"));
					// Device and parent ids come from the arguments, which match the WHERE clause.
					tempBackupLogItem.setDeviceId(deviceId);
					tempBackupLogItem.setParentId(parentId);
					// Column labels are matched without regard to case, so "dtlastUpdate" reads
					// dtLastUpdate.
					tempBackupLogItem.setLastUpdate(resultset.getString("dtlastUpdate"));
					tempBackupLogItem.setStatus(resultset.getString("strStatus"));
					tempBackupLogItem.setErrorDetail(resultset.getString("strErrorDetail"));
					tempBackupLogItem.setFileName(resultset.getString("strfileName"));
					tempBackupLogItem.setArchive(resultset.getInt("nArchive"));
					
					backupLogItems.add(tempBackupLogItem);

					bReturn = true;
				}
				
				resultset.close();
				stmt.close();
			}
			catch (SQLException E) 
			{
				System.err.println("getBackupLogItems-SQLException: " + E.getMessage());
			} 

			closeDB();

		}

		return bReturn;
	}

	/* ------------------------------------------------------------------------
	 * 
	 * Method: checkForHashKey
	 * 
	 * Description: This method checks whether the backup_log_table has an
	 * 		entry with this hash key for this device and, if so, stores
	 * 		its backup id.
	 * 
	 * ------------------------------------------------------------------------ */
	public boolean checkForHashKey(int nDeviceId, String strHashKey) {
		boolean bReturn = false;
		
		String strSQL = new String();
		
		strSQL = "SELECT nBackupId FROM backup_log_table WHERE nDeviceId = ";
		strSQL += Integer.toString(nDeviceId);
		strSQL += " AND strHashKey = '";
		strSQL += (strHashKey == null ? null : strHashKey.replace("'", "''")); // escape single quotes
		strSQL += "' ";
		
		// m_nBackupId changes only when a matching row is found.
		if (getSingleIntegerItem(strSQL, "nBackupId"))
		{
			setBackupId(getIntegerResults());
			bReturn = true;
		}

		return bReturn;
	}
	
	/* ------------------------------------------------------------------------
	 * 
	 * Method: updateBackupLogTable
	 * 
	 * Description: Check to see if any user files were deleted and remove
	 * 		their entries.
	 * 
	 * ------------------------------------------------------------------------ */
	public boolean updateBackupLogTable() {
		boolean bReturn = false;
		ArrayList<Integer> arrayIDsToDelete = new ArrayList<Integer>();
		int nBackupId = 0;

		// All ids are collected before any delete runs, so the deletes do not interleave with the
		// scan's open result set.
		arrayIDsToDelete = findIDsToDelete();

		Iterator<Integer> iterator = arrayIDsToDelete.iterator();
	      
	    while (iterator.hasNext()) {
	    	nBackupId = iterator.next();
	        deleteBackupItem(nBackupId);
	    }

		// The return value is false on every path, whatever the deletes report.
		return bReturn;
	}
	
	/* ------------------------------------------------------------------------
	 * 
	 * Method: deleteBackupItem
	 * 
	 * Description: This method deletes the specified item from the database.
	 * 
	 * ------------------------------------------------------------------------ */
	public boolean deleteBackupItem(int backupId){
		
		boolean bReturn = false;
		String strSQL = new String();
		
		strSQL = "DELETE FROM backup_log_table WHERE nBackupId = ";
		strSQL += Integer.toString(backupId);
		
		bReturn = runUpdateStatement(strSQL);

		return bReturn;
	}
	
	/* ------------------------------------------------------------------------
	 * 
	 * Method: deleteBackupItem
	 * 
	 * Description: This method deletes an item from the backup_log_table.
	 * 
	 * ------------------------------------------------------------------------ */
	public boolean deleteBackupItem(int nDeviceId, int nParentId) {
		boolean bReturn = false;
		String strSQL = new String();
		
		strSQL = "DELETE FROM backup_log_table WHERE nDeviceId = ";
		strSQL += Integer.toString(nDeviceId);
		strSQL += " AND nParentId = ";
		strSQL += Integer.toString(nParentId);
		
		bReturn = runUpdateStatement(strSQL);

		return bReturn;
	}
	
	/* ------------------------------------------------------------------------
	 * 
	 * Method: deleteBackupItems
	 * 
	 * Description: This method deletes multiple items from the backup_log_table.
	 * 		The items to be deleted all have the same parentid.
	 * 
	 * ------------------------------------------------------------------------ */
	public boolean deleteBackupItems(int nParentId) {
		boolean bReturn = false;
		String strSQL = new String();
		
		strSQL = "DELETE FROM backup_log_table WHERE nParentId = ";
		strSQL += Integer.toString(nParentId);
		
		bReturn = runUpdateStatement(strSQL);

		return bReturn;
	}
	
	/* ------------------------------------------------------------------------
	 * 
	 * Method: findLatestCfgFile
	 * 
	 * Description: This method gets the strFileName for the most recent 
	 * 		backup log entry for this device
	 * 
	 * ------------------------------------------------------------------------ */
	public boolean findLatestCfgFile(int nDeviceId, int nParentId) {
		boolean bReturn = false;
		String strSQL = new String();
		
		strSQL = "SELECT strFileName ";
		strSQL += "FROM backup_log_table a ";
		strSQL += "WHERE strFileName IS NOT NULL ";
		strSQL += "AND a.nDeviceId = " + Integer.toString(nDeviceId) + " ";
		strSQL += "AND a.nParentId = " + Integer.toString(nParentId) + " ";
		strSQL += "AND dtLastUpdate = ";
		strSQL += "(SELECT MAX(dtLastUpdate) from backup_log_table b WHERE b.nDeviceId = ";
		strSQL += Integer.toString(nDeviceId);
		strSQL += " AND b.nParentId = ";
		strSQL += Integer.toString(nParentId);
		strSQL += ")";
		
		if (initDBServices())
		{
			Connection conn = getConnection();

			try
			{
				Statement stmt = conn.createStatement();

				ResultSet resultset = stmt.executeQuery(strSQL);

				// If more than one row matches, the file name from the last row read is kept.
				while (resultset.next())
				{
					setCfgFilename(resultset.getString("strFileName"));
					bReturn = true;
				}
				resultset.close();
				stmt.close();
			}
			catch (SQLException E) 
			{
				System.err.println("findLatestCfgFile-SQLException: " + E.getMessage());
			} 

			closeDB();

		}


		return bReturn;
	}

	// ------------------------------------------------------------------------
	/**
	 * Build the JSON Inventory Data
	 *
	 * This method creates a JSON statement that will be 
	 * returned to the client.
	 * {"FILELIST":[{"FILENAME":"..."}]}
	 * -----------------------------------------------------------------------*/
	public boolean buildJSONInventoryData() {
	
		boolean bReturn = false;

		int nMax = 0;
		int nLoop = 0;
		String strTempResults = new String();
		
		// This is the field's list, so it holds whatever the last getBackupLogItems query loaded.
		ArrayList<BackupLogItem> backupLogItems = getBackupLogItems(); 
		nMax = backupLogItems.size();

		// Now loop over each item and add its file name
		strTempResults = "{\"FILELIST\":[";
		for (nLoop=0; nLoop<nMax; nLoop++)
		{
			BackupLogItem tempItem = backupLogItems.get(nLoop);
			
			strTempResults += "{\"FILENAME\":\"";
			// File names go in without JSON escaping; a null name appears as the text null.
			strTempResults += tempItem.getFileName();
			strTempResults += "\"},";

		}// end for

		// Now add to JSON object.
		strTempResults = checkForComma(strTempResults);
		strTempResults += "]}";
		
		// After the loop nLoop equals the item count. An empty list leaves the JSON object unset
		// and returns false.
		if (nLoop > 0) {
			setJSONObject(strTempResults);
			bReturn = true;
		}

		return bReturn;
	}
	
	/*-----------------------------------------------------------------------
	 * 
	 * Method: doesFileExist
	 * 
	 * Description: This method checks to see if the file exists.
	 * 
	 * ------------------------------------------------------------------------ */
	public boolean doesFileExist(int nBackupId, String strPath){
		boolean bReturn = false;

		StringBuffer strSQL = new StringBuffer("SELECT strFileName FROM backup_log_table WHERE nBackupId = ");
		strSQL.append(Integer.toString(nBackupId));
		String strFilename = new String();
		String strFilePath = new String();

		
		if (getSingleStringItem(strSQL.toString(), "StrFileName"))
		{
			strFilename = getStringResults();
			strFilePath = strPath;
			// strPath is joined directly to the name, so it must end with a separator, e.g.
			// "C:\cfg\" + "a.cfg".
			strFilePath += strFilename;
			
			File fileToCheck = new File(strFilePath);
			if(fileToCheck.exists()){
				bReturn = true;
			}
		}
		
		return bReturn;
	}

	/*-----------------------------------------------------------------------
	 * 
	 * Method: getJSONObject
	 * 
	 * Description: Returns the JSON object
	 * 
	 * ------------------------------------------------------------------------ */
	public String getJSONObject()
	{
		return this.m_strJSONObject;
	}
	
	/*-----------------------------------------------------------------------
	 * 
	 * Method: getCfgFilename
	 * 
	 * Description: Returns the name of the config file for this device
	 * 
	 * ------------------------------------------------------------------------ */
	public String getCfgFilename()
	{
		return m_strCfgFilename;
	}
	
	/*-----------------------------------------------------------------------
	 * 
	 * Method: getBackupId
	 * 
	 * Description: Returns the backup id for this device
	 * 
	 * ------------------------------------------------------------------------ */
	public int getBackupId()
	{
		return m_nBackupId;
	}
	
	/*-----------------------------------------------------------------------
	 * 
	 * Method: findIDsToDelete
	 * 
	 * Description: Finds the ids of the backup_log_table entries whose
	 * files no longer exist.
	 * 
	 * ------------------------------------------------------------------------ */
	public ArrayList<Integer> findIDsToDelete()
	{
		StringBuffer strSQL = new StringBuffer();
		ArrayList<Integer> arrayIDsToDelete = new ArrayList<Integer>();
		File fileBackup = null;
		
		SystemTable tempSysTable = new SystemTable();
		// This path is prefixed directly to each file name, so it must end with a separator.
		String strPath = tempSysTable.getConfigFilePath();
		
		int nBackupId = 0;
		String strFilename = new String();
		String strFullPath = new String();
		
		strSQL.append("SELECT nBackupId, strFileName FROM backup_log_table ");
		
		if (initDBServices())
		{
			Connection conn = getConnection();

			try
			{
				Statement stmt = conn.createStatement();

				ResultSet resultset = stmt.executeQuery(strSQL.toString());
				
				while (resultset.next())
				{
					
					nBackupId = resultset.getInt("nBackupId");
					strFilename = resultset.getString("strFileName");
					// A row with no file name gives a path ending in "null" and is listed for
					// deletion unless such a file exists.
					strFullPath = strPath + strFilename;
					
					fileBackup = new File(strFullPath);					
					
					if(!fileBackup.exists()){
						arrayIDsToDelete.add(nBackupId);	
					}

				}// end of while
				
				resultset.close();
				stmt.close();
				
			}// end of try
			catch (SQLException E) 
			{
				System.err.println("getExportDataDetails-SQLException: " + E.getMessage());
				System.err.println("getExportDataDetails-SQLState: " + E.getSQLState());
				System.err.println("getExportDataDetails-VendorError: " + E.getErrorCode()); 
			} 

			closeDB();

		}

		
		// If the database cannot be opened or the query fails, the list is empty and nothing gets
		// deleted.
		return arrayIDsToDelete;
	}
	
	
	/*-----------------------------------------------------------------------
	 * 
	 * Method: setJSONObject
	 * 
	 * Description: Sets the JSON object string
	 * 
	 * ------------------------------------------------------------------------ */
	private void setJSONObject(String strValue)
	{
		m_strJSONObject = strValue;
	}
	
	/*-----------------------------------------------------------------------
	 * 
	 * Method: setCfgFilename
	 * 
	 * Description: Sets the config file name of this device.
	 * 
	 * ------------------------------------------------------------------------ */
	private void setCfgFilename(String strValue)
	{
		m_strCfgFilename = strValue;
	}
	
	/*-----------------------------------------------------------------------
	 * 
	 * Method: setBackupId
	 * 
	 * Description: Sets the backup id of this device.
	 * 
	 * ------------------------------------------------------------------------ */
	private void setBackupId(int nValue)
	{
		m_nBackupId = nValue;
	}


}
