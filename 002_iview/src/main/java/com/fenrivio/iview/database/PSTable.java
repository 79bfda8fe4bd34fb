/*
 * Reads, writes, deletes and exports power supply records in power_supply_table, keyed by device
 * id and supply id. Results are built as JSON text by string concatenation and stored in
 * strJSONResultsString, which getJSONResultsString returns. Every public method except the export
 * overwrites that field, so a caller must read it after one call and before the next on the same
 * instance. Database access goes through the inherited initDBServices, getConnection and closeDB,
 * opened and closed around each query. Inventory paging and export join device_tree_table; when
 * the search column is ps.nDeviceId, the search term is first looked up as an IP address and
 * replaced by the matching device id.
 */
package com.fenrivio.iview.database;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Inherits the connection lifecycle and the string helpers (convertToMDY, convertToYDM,
 * checkForComma, checkForQuoteAndBackslash, runUpdateStatement) from DBServices.
 */
public class PSTable extends DBServices 
{
	
	/**
	 * Last JSON result produced by this instance; null until a result-building method has run.
	 */
	private String strJSONResultsString;

	public PSTable ()
	{
	}
	
	/**
	 * Builds {"status":"0","gridObj":[...]} with one object per supply of the device, ordered by
	 * nPSId. If no row is read, because the device has none, the session fails to open or the
	 * query throws, it falls back to buildDefaultGrid(0). Both branches end with bReturn true, so
	 * this always returns true.
	 */
	public boolean getPSInfo(int nDeviceId)
	{
		boolean bReturn = false;
		
		StringBuffer strGridResults = new StringBuffer();
		StringBuffer strJSONResults = new StringBuffer();
		StringBuffer strSQL = new StringBuffer();
		
		strSQL.append("SELECT nPSId, strManufacturer, strType, dtInstallDate, strSerialNumber1, strSerialNumber2, strPartNumber FROM power_supply_table ");
		// nDeviceId is an int, so only digits and an optional minus sign reach the SQL text here.
		strSQL.append("WHERE nDeviceId = " + Integer.toString(nDeviceId) + " ");
		strSQL.append("ORDER BY nPSId ASC");
		
		// When the session cannot be opened, bReturn stays false and the default grid is used
		// below.
		if (initDBServices() == true)
    	{   		
    		Connection conn = getConnection ();
    		Statement stmt = null;
    		
    		try
    		{
    		    stmt = conn.createStatement();
    	  	    
    	  	    strGridResults.append("[ ");
    	  	    
    		    ResultSet resultset = stmt.executeQuery(strSQL.toString());
    		    
				while (resultset.next())
				{	
					// Each row object ends with a comma. The install date is reformatted by
					// convertToMDY, and the other values are inserted as read.
					strGridResults.append("{\"nPSId\":\"" + resultset.getInt("nPSId") + "\", \"strManufacturer\":\"" + resultset.getString("strManufacturer") +
							 				"\", \"strType\":\"" + resultset.getString("strType") +
							 				"\", \"dtInstallDate\":\"" + convertToMDY(resultset.getString("dtInstallDate")) +
							 				"\", \"strSerialNumber1\":\"" + resultset.getString("strSerialNumber1") +
							 				"\", \"strSerialNumber2\":\"" + resultset.getString("strSerialNumber2") +
							 				"\", \"strPartNumber\":\"" + resultset.getString("strPartNumber") + "\"},");	
					bReturn = true;
				}
				
				resultset.close();
    			stmt.close();
    		}
    		catch (SQLException E)
    		{
    			System.err.println ("getPSInfo-SQLException: " + E.getMessage ());
				System.err.println ("getPSInfo-SQLState: " + E.getSQLState ());
				System.err.println ("getPSInfo-VendorError: " + E.getErrorCode ());
    		}
    		// Runs after the try/catch, so the session is closed whether or not the query threw.
    		closeDB ();
    	}
		
		if (bReturn == true)
		{
			// The text ends in a trailing comma from the last row. It passes through checkForComma
			// before the closing bracket is added.
			strGridResults = new StringBuffer(checkForComma(strGridResults.toString()));	
			strGridResults.append("]");
		
			strJSONResults = new StringBuffer("{\"status\":\"" + Integer.toString(0) + "\",\"gridObj\":" + strGridResults.toString() + "}"); 
			setJSONResultsString(strJSONResults.toString());
		}
		else
		{		
			buildDefaultGrid(0);
			bReturn = true;
		}
		
		return bReturn;
	}
	
	/**
	 * Ignores every argument, fills the result with the fixed report from
	 * buildTestPSInventoryReport and returns true.
	 */
	public boolean getPSInventoryInfo_test(String strSearchTerm, String strSearchCol, String strSortCol, String strSortOrder, int nDevicesPerPage, int nPageToGet)
	{
		boolean bReturn = true;
		
		buildTestPSInventoryReport();
		
		return bReturn;
	}
	
	/**
	 * Produces one page of the joined inventory as {"total":..,"page":..,"rows":[{"cell":[ip,
	 * "Power Supply n", manufacturer, type, date, serial1, serial2, part]}]}. A count query with
	 * the same filter supplies total, and a second LIMITed query supplies the rows. Returns false
	 * only when the count succeeded but no row was read.
	 */
	public boolean getPSInventoryInfo(String strSearchTerm, String strSearchCol, String strSortCol, String strSortOrder, int nDevicesPerPage, int nPageToGet)
	{	
		boolean bReturn = false;
		
		StringBuffer strJSONResults = new StringBuffer();
		StringBuffer strSQL = new StringBuffer();
		
		int nTotalDevices = 0;
		// Pages start at 1; this zero-based index feeds the LIMIT offset. Example: 25 per page
		// with nPageToGet 3 gives nPage 2 and LIMIT 50, 25.
		int nPage = nPageToGet - 1;
		boolean bDeviceIdFound = false;
		
		// strSearchTerm must be non-null here because length() is called before any null check. If
		// no device has that IP, the term is kept unchanged and matched as a substring of
		// ps.nDeviceId.
		if ((strSearchTerm.length() > 0) && (strSearchCol.compareToIgnoreCase("ps.nDeviceId") == 0))
		{
			strSQL.append("SELECT nDeviceId from device_tree_table ");
			strSQL.append("WHERE strIPAddress = ?");
			
			// Runs before the count query and before this method's own session is opened.
			// getSingleIntegerParam opens and closes a session of its own.
			Integer nFoundId = getSingleIntegerParam(strSQL.toString(), strSearchTerm, "nDeviceId");
			
			if (nFoundId != null)
			{
				strSearchTerm = Integer.toString(nFoundId.intValue());
				bDeviceIdFound = true;
			}
			
			// Clears the lookup SQL so the count query is built from an empty buffer.
			strSQL = new StringBuffer();
		}
		
		// Uses the same WHERE filter as the row query, so total counts every matching row across
		// all pages.
		strSQL.append("SELECT COUNT(*) TOTAL_DEVICES FROM power_supply_table ps ");
		
		String strLikeTerm = null;
		
		if ((strSearchTerm != null) && (strSearchTerm.length() > 0))
		{
			// The column name goes through quoteColumn, and the term is bound as a parameter.
			// Example: term "AC" on ps.strType becomes LIKE '%AC%'.
			strSQL.append(" WHERE " + quoteColumn(strSearchCol) + " LIKE ?");
			// a resolved device id is matched exactly, not as a substring
			strLikeTerm = bDeviceIdFound ? strSearchTerm : "%" + strSearchTerm + "%";
		}
		
		// Null when the session cannot be opened, the query throws or no row comes back; the else
		// branch then writes a closed empty result.
		Integer nCountResult = getSingleIntegerParam(strSQL.toString(), strLikeTerm, "TOTAL_DEVICES");
		
		if (nCountResult != null)
	    {
			nTotalDevices = nCountResult.intValue();
			
			// total and page are written as JSON strings, not numbers.
			strJSONResults.append("{\"total\" : \"" + Integer.toString(nTotalDevices) + "\",");
			strJSONResults.append("\"page\":\"" + Integer.toString(nPageToGet) + "\",");
	    	strJSONResults.append("\"rows\":[ ");	
	    	
			// If this second session fails to open, the rows array is left open and is closed
			// below because nCountResult is non-null.
			if (initDBServices() == true)
	    	{
				strSQL = new StringBuffer();
				
				strSQL.append("SELECT dt.strIPAddress, ps.nPSId, ps.strManufacturer, ps.strType, ps.dtInstallDate, ps.strSerialNumber1, ps.strSerialNumber2, ps.strPartNumber ");
				strSQL.append("FROM power_supply_table ps, device_tree_table dt ");
				strSQL.append("WHERE dt.nDeviceId = ps.nDeviceId ");
				
				if ((strSearchTerm != null) && (strSearchTerm.length() > 0))
				{
					strSQL.append(" AND " + quoteColumn(strSearchCol) + " LIKE ? ");
				}
				
				// sortDirection returns an empty string for anything other than ASC or DESC, which
				// leaves the database's default direction.
				strSQL.append("ORDER BY " + quoteColumn(strSortCol) + " " + sortDirection(strSortOrder));
				// Offset-then-count LIMIT form: for page 1 the offset is 0.
				strSQL.append(" LIMIT " + Integer.toString(nDevicesPerPage * nPage) + ", " + Integer.toString(nDevicesPerPage));
	    		
	    		Connection conn = getConnection ();
	    		Statement stmt = null;
	    		
	    		try
	    		{
	    		    // The only placeholder is the LIKE term. It exists exactly when the search
	    		    // term is non-empty, which is also when strLikeTerm is non-null, so the
	    		    // binding matches the SQL.
	    		    PreparedStatement pstmt = conn.prepareStatement(strSQL.toString());
	    		    
	    		    if (strLikeTerm != null)
	    		    {
	    		    	pstmt.setString(1, strLikeTerm);
	    		    }
	    		    
	    		    // Kept as a Statement so the close call below covers the prepared statement.
	    		    stmt = pstmt;
	    			ResultSet resultset = pstmt.executeQuery();
	    																			
	    			while (resultset.next())
					{
	    				// Columns are read by their table-qualified names as written in the
	    				// SELECT. The supply id is prefixed with "Power Supply ", so id 2 appears
	    				// as "Power Supply 2".
	    				strJSONResults.append("{\"cell\" : [\"" + resultset.getString("dt.strIPAddress") + 
	    						              "\",\"Power Supply " + resultset.getInt("ps.nPSId") + 
	    						              "\", \"" + resultset.getString("ps.strManufacturer") + 
	    									  "\", \"" + resultset.getString("ps.strType") + 
	    									  "\", \"" + convertToMDY(resultset.getString("ps.dtInstallDate")) +
	    									  "\", \"" + resultset.getString("ps.strSerialNumber1") +
	    									  "\", \"" + resultset.getString("ps.strSerialNumber2") +
	    									  "\", \"" + resultset.getString("ps.strPartNumber") + "\"]},");
	    				bReturn = true;
					}
	    			
					resultset.close();
	    			stmt.close();
	    		}
	    		catch (SQLException E)
	    		{
	    			System.err.println ("getPSInventoryData-SQLException: " + E.getMessage ());
					System.err.println ("getPSInventoryData-SQLState: " + E.getSQLState ());
					System.err.println ("getPSInventoryData-VendorError: " + E.getErrorCode ());
	    		}
	    		closeDB ();
	    	}
		}	    
		else
		{
			// Fallback when the count failed. This text is already closed with "]}" and is stored
			// unchanged in the else branch below.
			strJSONResults.append("{\"total\" : \"" + Integer.toString(0) + "\",");
			strJSONResults.append("\"page\":\"" + Integer.toString(1) + "\",");
	    	strJSONResults.append("\"rows\":[ ");
	    	strJSONResults.append("]}");
		}
		
		// a count with no rows also leaves the rows array open
		if ((bReturn == true) || (nCountResult != null))
		{
			// Reached with rows read, or with a successful count but no rows. Either way the rows
			// array is still open here.
			strJSONResults = new StringBuffer(checkForComma(strJSONResults.toString()));	
			strJSONResults.append("]}");
		
			setJSONResultsString(strJSONResults.toString());
		}
		else
		{
			// Only a failed count reaches this branch, and the method then reports true with an
			// empty page.
			setJSONResultsString(strJSONResults.toString());
			bReturn = true;
		}
		
		return bReturn;
	}
	
	/**
	 * Expects
	 * {"nDeviceId":n,"psArray":[{"nPSId","strManufacturer","strType","dtInstallDate","strSerialNumber1","strSerialNumber2","strPartNumber"},...]}.
	 * Each entry is updated when a row with that device and supply id exists, and inserted
	 * otherwise. The entries are echoed back as a grid with status 2 when every statement
	 * succeeds. On any failure the finally block replaces the result with buildDefaultGrid(3).
	 */
	public boolean savePSInfo(String strJSONObj)
	{
		boolean bReturn = false;
		boolean bUpdate = false;
		boolean bSQLStatus = true;
		
		JSONObject objJSON = null;
		JSONObject objTempJSON = null;
		JSONArray arrayJSON = null;
		
		int nDeviceId = 0;
		int nPSId = 0;
		int nMax = 0;
		int nLoop = 0;
		
		String strManufacturer = new String();
		String strType = new String();
		String dtInstallDate = new String();
		String dtOrgInstallDate = new String();
		String strSerialNumber1 = new String();
		String strSerialNumber2 = new String();
		String strPartNumber = new String();
		
		StringBuffer strSQL = new StringBuffer();
		StringBuffer strGridResults = new StringBuffer();
		StringBuffer strJSONResults = new StringBuffer();
		
     	try
		{ 
     		int nTempDeviceId = 0;
			objJSON =  new JSONObject(new JSONTokener(strJSONObj));
			arrayJSON = objJSON.getJSONArray("psArray");
			nMax = arrayJSON.length();
			
			// getInt and getString throw when a key is missing or of the wrong type. That is
			// caught below, leaving bReturn false.
			nDeviceId = objJSON.getInt("nDeviceId");
			
			strGridResults.append("[ ");
			
			for (nLoop = 0; nLoop < nMax; nLoop++)
			{
				objTempJSON = arrayJSON.getJSONObject(nLoop);
				nPSId = objTempJSON.getInt("nPSId");
				// Text fields pass through checkForQuoteAndBackslash before being placed inside
				// single-quoted SQL literals. The same processed values are echoed into the JSON
				// grid.
				strManufacturer = checkForQuoteAndBackslash(objTempJSON.getString("strManufacturer"));
				strType = checkForQuoteAndBackslash(objTempJSON.getString("strType"));
				dtOrgInstallDate = objTempJSON.getString("dtInstallDate");
				strSerialNumber1 = checkForQuoteAndBackslash(objTempJSON.getString("strSerialNumber1"));
				strSerialNumber2 = checkForQuoteAndBackslash(objTempJSON.getString("strSerialNumber2"));
				strPartNumber = checkForQuoteAndBackslash(objTempJSON.getString("strPartNumber"));
				
				bUpdate = false;
				// The SQL gets the date converted by convertToYDM, while the grid echoes the date
				// as received in dtOrgInstallDate.
				dtInstallDate = convertToYDM(dtOrgInstallDate);
				
				// Existence check: getSingleIntegerItem reports whether a row was found, and
				// getIntegerResults reads the stored value. The update path is taken only when
				// that value equals the requested device id.
				if (getSingleIntegerItem("SELECT nDeviceId from power_supply_table WHERE nDeviceId = " + Integer.toString(nDeviceId) + " AND nPSId = " + Integer.toString(nPSId), "nDeviceId"))
				{
					nTempDeviceId = getIntegerResults();
					
					if (nTempDeviceId == nDeviceId)
					{
						bUpdate = true;
					}
				}
				
				if (bUpdate == true)
				{
					strSQL.append("UPDATE power_supply_table SET ");
					// Writes nPSId back to the same value it is matched on in the WHERE clause.
					strSQL.append("nPSId = " + Integer.toString(nPSId) + ",");
					strSQL.append("strManufacturer = '" + strManufacturer + "',");
					strSQL.append("strType = '" + strType + "',");
					strSQL.append("dtInstallDate = '" + dtInstallDate + "',");
					strSQL.append("strSerialNumber1 = '" + strSerialNumber1 + "',");
					strSQL.append("strSerialNumber2 = '" + strSerialNumber2 + "',");
					strSQL.append("strPartNumber = '" + strPartNumber + "'");
					strSQL.append(" WHERE nDeviceId = " + Integer.toString(nDeviceId) + " AND nPSId = " + Integer.toString(nPSId));
				}
				else
				{
					strSQL.append("INSERT INTO power_supply_table(nDeviceId, nPSId,strManufacturer,strType,dtInstallDate,strSerialNumber1,strSerialNumber2,strPartNumber) ");
					strSQL.append("VALUES(" + Integer.toString(nDeviceId) + ",");
					// nPSId is inserted as a quoted literal, unlike nDeviceId.
					strSQL.append("'" + Integer.toString(nPSId) + "',");
					strSQL.append("'" + strManufacturer + "',");
					strSQL.append("'" + strType + "',");
					strSQL.append("'" + dtInstallDate + "',");
					strSQL.append("'" + strSerialNumber1 + "',");
					strSQL.append("'" + strSerialNumber2 + "',");
					strSQL.append("'" + strPartNumber + "')");
				}
				
				// Each entry runs as its own statement, and a failure does not stop later entries.
				// Rows saved before or after a failure stay written.
				if (runUpdateStatement(strSQL.toString()) == true)
				{
					strGridResults.append("{\"nPSId\":\"" + Integer.toString(nPSId) + "\", \"strManufacturer\":\"" + strManufacturer + 
			 				"\", \"strType\":\"" + strType + "\", \"dtInstallDate\":\"" + dtOrgInstallDate + 
			 				"\", \"strSerialNumber1\":\"" + strSerialNumber1 + 
			 				"\", \"strSerialNumber2\":\"" + strSerialNumber2 + 
			 				"\", \"strPartNumber\":\"" + strPartNumber + "\"},");
				}
				else
				{
					// One failed entry marks the whole call as failed. The grid built here is then
					// discarded, and the finally block writes the status 3 default grid.
					bSQLStatus = false;
					strGridResults.append("{\"nPSId\":\"" + Integer.toString(nPSId) + "\", \"strManufacturer\":\"" + strManufacturer + 
			 				"\", \"strType\":\"" + strType + "\", \"dtInstallDate\":\"" + dtOrgInstallDate + 
			 				"\", \"strSerialNumber1\":\"" + strSerialNumber1 + 
			 				"\", \"strSerialNumber2\":\"" + strSerialNumber2 + 
			 				"\", \"strPartNumber\":\"" + strPartNumber + "\"},");
				}
				
				// Clears the SQL so the next entry's statement does not append to this one.
				strSQL = new StringBuffer();
			}
			
			if (bSQLStatus == true)
			{
				strGridResults = new StringBuffer(checkForComma(strGridResults.toString()));	
				strGridResults.append("]");
			
				// Status 2 marks a fully successful save.
				strJSONResults = new StringBuffer("{\"status\":\"" + Integer.toString(2) + "\",\"gridObj\":" + strGridResults.toString() + "}"); 
				setJSONResultsString(strJSONResults.toString());
				
				bReturn = true;
			}
		}
		catch (Exception e)
		{
          // Any exception, including a parse error or a missing key, lands here with bReturn still
          // false.
          System.out.println("NetworkServlet:parseSNMPJSON = " + e.toString());
		}
		finally
		{
			// Runs after the catch as well, so parse failures and SQL failures both end with the
			// status 3 default grid.
			if (bReturn == false)
			{
				buildDefaultGrid(3);
			}
		}
		
		return bReturn;
	}
	
	/**
	 * strColumnList holds comma-separated "Description-column" pairs. Example:
	 * "IP-dt.strIPAddress,Type-ps.strType" with separator "," gives the header "IP,Type" and the
	 * column list [dt.strIPAddress, ps.strType]. Entries without a "-" are skipped, and only the
	 * first "-" splits each entry. The file lands in the configured export directory or in the
	 * fixed fallback path. Returns true only when at least one data row was written.
	 */
	public boolean exportPSInventoryTable(String strColumnList, String strSeperator, String strFilename, String strSearchTerm, String strSearchCol, String strSortCol, String strSortOrder)
	{
		boolean bReturn = false;
		
		String strColDesc = new String();
		String strExportFilename = new String();
		
		SystemTable tempSystemTable = new SystemTable();
		
		ArrayList<String> listColDesc = new ArrayList<String>();
		ArrayList<String> listColNames = new ArrayList<String>();
		
		int nPos = strColumnList.indexOf(",");
		
		// Consumes one comma-terminated entry per pass, cutting it off the front of strColumnList.
		while (nPos != -1)
		{
			String strTemp = strColumnList.substring(0, nPos);
			
			nPos++;
			strColumnList = strColumnList.substring(nPos);
			
			int nPos2 = strTemp.indexOf("-");
			
			if (nPos2 != -1)
			{
				String strTempDesc = strTemp.substring(0, nPos2);			
				strColDesc += strTempDesc;
				strColDesc += strSeperator;
				
				nPos2++;
				String strTempName = strTemp.substring(nPos2);
				
				listColDesc.add(strTempDesc);
				listColNames.add(strTempName);
			}
			
			nPos = strColumnList.indexOf(",");
		}
		
		// The entry after the last comma has no terminator, so it is handled separately here.
		if (strColumnList.length() > 0)
		{
			int nPos2 = strColumnList.indexOf("-");
			
			if (nPos2 != -1)
			{
				String strTempDesc = strColumnList.substring(0, nPos2);			
				strColDesc += strTempDesc;
				strColDesc += strSeperator;

				nPos2++;
				String strTempName = strColumnList.substring(nPos2);
				
				listColDesc.add(strTempDesc);
				listColNames.add(strTempName);
			}
		}
		
		int nLength = strColDesc.length();
		
		if (nLength > 0)
		{
			// Drops one trailing character, which removes the final separator only when
			// strSeperator is a single character. Example: "IP,Type," becomes "IP,Type".
			strColDesc = strColDesc.substring(0, (nLength - 1));
		}
		
		if (tempSystemTable.findExportFilePath())
		{
			// The filename is appended to the configured path as is, with no separator inserted
			// between them.
			strExportFilename = tempSystemTable.getExportFilePath() + strFilename;
		}
		else
		{
			strExportFilename = "c:\\IMCTrapService\\export\\" + strFilename;
		}
		
		bReturn = getPSInventoryExportData(listColNames, strColDesc, strExportFilename, strSeperator, strSearchTerm, strSearchCol, strSortCol, strSortOrder);
		
		return bReturn;
	}
	
	/**
	 * Deletes one supply and stores a single-entry grid for that nPSId with status 2 on success or
	 * 3 on failure. Always returns false; callers read the outcome from the status in the result
	 * string.
	 */
	public boolean deletePSInfo(int nDeviceId, int nPSId)
	{
		boolean bReturn = false;
		StringBuffer strSQL = new StringBuffer();
		
		strSQL.append("DELETE FROM power_supply_table ");
		strSQL.append("WHERE nDeviceId = " + Integer.toString(nDeviceId));
		strSQL.append(" AND nPSId = " + Integer.toString(nPSId));
		
		if (runUpdateStatement(strSQL.toString()) == true)
		{
			buildSingleGrid(2, nPSId);
		}
		else
		{
			buildSingleGrid(3, nPSId);		
		}
		
		return bReturn;
	}
	
	/**
	 * Deletes every supply of the device and stores the two-entry default grid with status 2 or 3.
	 * Always returns false.
	 */
	public boolean deleteAllPSInfo(int nDeviceId)
	{
		boolean bReturn = false;
		StringBuffer strSQL = new StringBuffer();
		
		strSQL.append("DELETE FROM power_supply_table ");
		strSQL.append("WHERE nDeviceId = " + Integer.toString(nDeviceId));
		
		if (runUpdateStatement(strSQL.toString()) == true)
		{
			buildDefaultGrid(2);
		}
		else
		{
			buildDefaultGrid(3);		
		}
		
		return bReturn;
	}
	
	/**
	 * Returns the text set by the most recent result-building call.
	 */
	@Override
	public String getJSONResultsString()
	{
		return strJSONResultsString;
	}
	
	/**
	 * Writes the header line first, then one line per matching joined row, with values in the
	 * order of listColNames. The search column is resolved from an IP address to a device id
	 * exactly as in getPSInventoryInfo, and no LIMIT is applied, so every match is written.
	 */
	private boolean getPSInventoryExportData(ArrayList<String> listColNames, String strColDesc, String strFilename, String strSeperator, String strSearchTerm, String strSearchCol, String strSortCol, String strSortOrder)
	{
		boolean bReturn = false;
		
		StringBuffer strSQL = new StringBuffer();
		String strTemp = new String();
		String strRow = new String();
		
		int nCount = 0;
		boolean bDeviceIdFound = false;
		
		if ((strSearchTerm.length() > 0) && (strSearchCol.compareToIgnoreCase("ps.nDeviceId") == 0))
		{
			strSQL.append("SELECT nDeviceId from device_tree_table ");
			strSQL.append("WHERE strIPAddress = ?");
			
			Integer nFoundId = getSingleIntegerParam(strSQL.toString(), strSearchTerm, "nDeviceId");
			
			if (nFoundId != null)
			{
				strSearchTerm = Integer.toString(nFoundId.intValue());
				bDeviceIdFound = true;
			}
			
			strSQL = new StringBuffer();
		}
		
		// try-with-resources closes the writer on every path, including when no columns are listed
		// or the session fails to open. In those cases the file holds only the header.
		try (BufferedWriter out = new BufferedWriter(new FileWriter(strFilename)))
		{
			int nLoop = 0;
			int nMax = 0;
			
			out.write(strColDesc);
			out.newLine();
			
			nMax = listColNames.size();
			
			if (nMax > 0)
			{
				strSQL.append("SELECT ");
				
				for (nLoop = 0; nLoop < nMax; nLoop++)
				{
					// The listed names are quoted with quoteColumn; the same unquoted names are
					// used later to read each value back.
					strSQL.append(quoteColumn(listColNames.get(nLoop)));
					strSQL.append(",");
				}
				
				strSQL = new StringBuffer(checkForComma(strSQL.toString()));
				strSQL.append(" FROM power_supply_table ps, device_tree_table dt WHERE dt.nDeviceId = ps.nDeviceId ");	
				
				if ((strSearchTerm != null) && (strSearchTerm.length() > 0))
				{
					strSQL.append(" AND " + quoteColumn(strSearchCol) + " LIKE ? ");
				}
				
				// A sort is added only when both the column and the order are non-empty.
				if ((strSortCol != null) && (strSortOrder != null) && (strSortCol.length() > 0) && (strSortOrder.length() > 0))
				{
					strSQL.append("ORDER BY " + quoteColumn(strSortCol) + " " + sortDirection(strSortOrder));
				}
				
				if (initDBServices() == true)
	    		{
					Connection conn = getConnection ();
					Statement stmt = null;
				
					try
					{
						PreparedStatement pstmt = conn.prepareStatement(strSQL.toString());
						
						if ((strSearchTerm != null) && (strSearchTerm.length() > 0))
						{
							// Binding mirrors the inventory query: an exact term for a resolved
							// device id, a %term% pattern otherwise.
							pstmt.setString(1, bDeviceIdFound ? strSearchTerm : "%" + strSearchTerm + "%");
						}
						
						stmt = pstmt;
						ResultSet resultset = pstmt.executeQuery();
						
						while (resultset.next())
						{
							strRow = new String();
							
							for (nLoop = 0; nLoop < nMax; nLoop++)
							{
								strTemp = listColNames.get(nLoop);
								strRow += resultset.getString(strTemp);
								strRow += strSeperator;
							}
							
							// Each row is built with a separator after every value before it
							// passes through checkForComma.
							strRow = checkForComma(strRow);
							
							out.write(strRow);
							out.newLine();
							nCount++;
						}
						
						resultset.close();
						stmt.close();
						out.close();
					}
					catch (SQLException E)
					{
						System.err.println ("getPSInventoryExportData-SQLException: " + E.getMessage ());
						System.err.println ("getPSInventoryExportData-SQLState: " + E.getSQLState ());
						System.err.println ("getPSInventoryExportData-VendorError: " + E.getErrorCode ());
					}
					closeDB ();
	    		}
			}
		}
		catch (IOException e)
        {
            System.out.println("DeviceTreeTable.getPSInventoryExportData failed to open file '" + strFilename + "'");
        }
		
		// Counts data rows only, so a file containing just the header yields false.
		if (nCount > 0)
		{
			bReturn = true;
		}
	
		return bReturn;
	}
	
	/**
	 * Stores a grid with two placeholder entries, nPSId 1 and 2, with every other field empty,
	 * under the given status. Always returns false.
	 */
	private boolean buildDefaultGrid(int nStatus)
	{
		boolean bReturn = false;
		StringBuffer strJSONResults = new StringBuffer();
		
		strJSONResults.append("{\"status\":\"" + Integer.toString(nStatus) + "\",\"gridObj\":");
		
		strJSONResults.append("[ ");
					
		strJSONResults.append("{\"nPSId\":\"1\", \"strManufacturer\":\"\", \"strType\":\"\", \"dtInstallDate\":\"\", \"strSerialNumber1\":\"\", \"strSerialNumber2\":\"\", \"strPartNumber\":\"\"},");		
		strJSONResults.append("{\"nPSId\":\"2\", \"strManufacturer\":\"\", \"strType\":\"\", \"dtInstallDate\":\"\", \"strSerialNumber1\":\"\", \"strSerialNumber2\":\"\", \"strPartNumber\":\"\"}");		
		
		strJSONResults.append("]");
		strJSONResults.append("}"); 
		
		setJSONResultsString(strJSONResults.toString());	
		
		return bReturn;
	}
	
	/**
	 * Stores a grid with one entry carrying only nPSId, with all other fields empty, under the
	 * given status. Always returns false.
	 */
	private boolean buildSingleGrid(int nStatus, int nPSId)
	{
		boolean bReturn = false;
		StringBuffer strJSONResults = new StringBuffer();
		
		strJSONResults.append("{\"status\":\"" + Integer.toString(nStatus) + "\",\"gridObj\":");
		
		strJSONResults.append("[ ");
					
		strJSONResults.append("{\"nPSId\":\"" + Integer.toString(nPSId) + "" + "\", \"strManufacturer\":\"\", \"strType\":\"\", \"dtInstallDate\":\"\", \"strSerialNumber1\":\"\", \"strSerialNumber2\":\"\", \"strPartNumber\":\"\"}");		
		
		strJSONResults.append("]");
		strJSONResults.append("}"); 
		
		setJSONResultsString(strJSONResults.toString());	
		
		return bReturn;
	}
	
	/**
	 * Stores a fixed sample page in the same shape as getPSInventoryInfo, with total "20" and page
	 * "1". Returns true.
	 */
	private boolean buildTestPSInventoryReport()
	{
		boolean bReturn = true;
		StringBuffer strJSONResults = new StringBuffer();
		
		strJSONResults.append("{\"total\" : \"" + "20" + "\",");
		strJSONResults.append("\"page\":\"" + "1" + "\",");
    	strJSONResults.append("\"rows\":[ ");	

    	strJSONResults.append("{\"cell\" : [\"172.24.50.172\",\"Power Supply 1\", \"ZIPPY\", \"AC\", \"09-08-2017\", \"12345\", \"54321\", \"123456789\"]},");
    	strJSONResults.append("{\"cell\" : [\"172.24.50.172\",\"Power Supply 2\", \"ZIPPY\", \"AC\", \"09-08-2017\", \"12345\", \"54321\", \"123456789\"]},");
    	strJSONResults.append("{\"cell\" : [\"172.24.50.173\",\"Power Supply 1\", \"ZIPPY\", \"AC\", \"09-08-2017\", \"12345\", \"54321\", \"123456789\"]},");
    	strJSONResults.append("{\"cell\" : [\"172.24.50.173\",\"Power Supply 2\", \"ZIPPY\", \"AC\", \"09-08-2017\", \"12345\", \"54321\", \"123456789\"]},");
    	strJSONResults.append("{\"cell\" : [\"172.24.50.174\",\"Power Supply 1\", \"ZIPPY\", \"AC\", \"09-08-2017\", \"12345\", \"54321\", \"123456789\"]},");
    	strJSONResults.append("{\"cell\" : [\"172.24.50.174\",\"Power Supply 2\", \"ZIPPY\", \"AC\", \"09-08-2017\", \"12345\", \"54321\", \"123456789\"]},");
    	strJSONResults.append("{\"cell\" : [\"172.24.50.175\",\"Power Supply 1\", \"ZIPPY\", \"AC\", \"09-08-2017\", \"12345\", \"54321\", \"123456789\"]},");
    	strJSONResults.append("{\"cell\" : [\"172.24.50.175\",\"Power Supply 2\", \"ZIPPY\", \"AC\", \"09-08-2017\", \"12345\", \"54321\", \"123456789\"]},"); 
    	strJSONResults.append("{\"cell\" : [\"172.24.50.176\",\"Power Supply 1\", \"ZIPPY\", \"AC\", \"09-08-2017\", \"12345\", \"54321\", \"123456789\"]},");
    	strJSONResults.append("{\"cell\" : [\"172.24.50.176\",\"Power Supply 2\", \"ZIPPY\", \"AC\", \"09-08-2017\", \"12345\", \"54321\", \"123456789\"]},");
    	strJSONResults.append("{\"cell\" : [\"172.24.50.177\",\"Power Supply 1\", \"ZIPPY\", \"AC\", \"09-08-2017\", \"12345\", \"54321\", \"123456789\"]},");
    	strJSONResults.append("{\"cell\" : [\"172.24.50.177\",\"Power Supply 2\", \"ZIPPY\", \"AC\", \"09-08-2017\", \"12345\", \"54321\", \"123456789\"]},");
    	strJSONResults.append("{\"cell\" : [\"172.24.50.178\",\"Power Supply 1\", \"ZIPPY\", \"AC\", \"09-08-2017\", \"12345\", \"54321\", \"123456789\"]},");
    	strJSONResults.append("{\"cell\" : [\"172.24.50.178\",\"Power Supply 2\", \"ZIPPY\", \"AC\", \"09-08-2017\", \"12345\", \"54321\", \"123456789\"]},");
    	strJSONResults.append("{\"cell\" : [\"172.24.50.179\",\"Power Supply 1\", \"ZIPPY\", \"AC\", \"09-08-2017\", \"12345\", \"54321\", \"123456789\"]},");
    	strJSONResults.append("{\"cell\" : [\"172.24.50.179\",\"Power Supply 2\", \"ZIPPY\", \"AC\", \"09-08-2017\", \"12345\", \"54321\", \"123456789\"]},"); 
    	strJSONResults.append("{\"cell\" : [\"172.24.50.180\",\"Power Supply 1\", \"ZIPPY\", \"AC\", \"09-08-2017\", \"12345\", \"54321\", \"123456789\"]},");
    	strJSONResults.append("{\"cell\" : [\"172.24.50.180\",\"Power Supply 2\", \"ZIPPY\", \"AC\", \"09-08-2017\", \"12345\", \"54321\", \"123456789\"]},");
    	strJSONResults.append("{\"cell\" : [\"172.24.50.181\",\"Power Supply 1\", \"ZIPPY\", \"AC\", \"09-08-2017\", \"12345\", \"54321\", \"123456789\"]},");
    	strJSONResults.append("{\"cell\" : [\"172.24.50.181\",\"Power Supply 2\", \"ZIPPY\", \"AC\", \"09-08-2017\", \"12345\", \"54321\", \"123456789\"]},");
    	strJSONResults.append("{\"cell\" : [\"172.24.50.182\",\"Power Supply 1\", \"ZIPPY\", \"AC\", \"09-08-2017\", \"12345\", \"54321\", \"123456789\"]},");
    	strJSONResults.append("{\"cell\" : [\"172.24.50.182\",\"Power Supply 2\", \"ZIPPY\", \"AC\", \"09-08-2017\", \"12345\", \"54321\", \"123456789\"]},");
    	strJSONResults.append("{\"cell\" : [\"172.24.50.183\",\"Power Supply 1\", \"ZIPPY\", \"AC\", \"09-08-2017\", \"12345\", \"54321\", \"123456789\"]},");
    	strJSONResults.append("{\"cell\" : [\"172.24.50.183\",\"Power Supply 2\", \"ZIPPY\", \"AC\", \"09-08-2017\", \"12345\", \"54321\", \"123456789\"]},"); 
    	strJSONResults.append("{\"cell\" : [\"172.24.50.184\",\"Power Supply 1\", \"ZIPPY\", \"AC\", \"09-08-2017\", \"12345\", \"54321\", \"123456789\"]},");
    	strJSONResults.append("{\"cell\" : [\"172.24.50.184\",\"Power Supply 2\", \"ZIPPY\", \"AC\", \"09-08-2017\", \"12345\", \"54321\", \"123456789\"]}");

    	strJSONResults.append("]}");
    	
		setJSONResultsString(strJSONResults.toString());
		
		return bReturn;
	}
	
	private void setJSONResultsString(String strValue)
	{
		strJSONResultsString = strValue;
	}
	
	/**
	 * Runs a query with at most one string placeholder, binding strParam only when it is non-null.
	 * Returns the named column of the first row, or null when there is no row, the session cannot
	 * be opened or the query throws. It opens and closes its own session, and its callers in this
	 * class call it before opening their own.
	 */
	private Integer getSingleIntegerParam(String strQuery, String strParam, String strColumn)
	{
		Integer nResult = null;
		
		if (initDBServices() == true)
		{
			Connection conn = getConnection ();
			
			try
			{
				PreparedStatement pstmt = conn.prepareStatement(strQuery);
				
				if (strParam != null)
				{
					pstmt.setString(1, strParam);
				}
				
				ResultSet resultset = pstmt.executeQuery();
				
				if (resultset.next())
				{
					nResult = Integer.valueOf(resultset.getInt(strColumn));
				}
				
				resultset.close();
				pstmt.close();
			}
			catch (SQLException E)
			{
				System.err.println ("getSingleIntegerParam-SQLException: " + E.getMessage ());
				System.err.println ("getSingleIntegerParam-SQLState: " + E.getSQLState ());
				System.err.println ("getSingleIntegerParam-VendorError: " + E.getErrorCode ());
			}
			closeDB ();
		}
		
		return nResult;
	}
	
	/**
	 * Wraps each dot-separated part in backticks, trims it and doubles any backtick inside it.
	 * Example: "ps.strType" becomes `ps`.`strType`, and an empty string becomes ``.
	 */
	private String quoteColumn(String strColumn)
	{
		StringBuffer strQuoted = new StringBuffer();
		String[] arrParts = strColumn.split("\\.", -1);
		
		for (int nLoop = 0; nLoop < arrParts.length; nLoop++)
		{
			if (nLoop > 0)
			{
				strQuoted.append(".");
			}
			
			strQuoted.append("`" + arrParts[nLoop].trim().replace("`", "``") + "`");
		}
		
		return strQuoted.toString();
	}
	
	/**
	 * Trims the input and matches DESC or ASC ignoring case, returning the canonical keyword. Null
	 * or any other text yields an empty string.
	 */
	private String sortDirection(String strOrder)
	{
		if (strOrder != null)
		{
			if (strOrder.trim().equalsIgnoreCase("DESC"))
			{
				return "DESC";
			}
			
			if (strOrder.trim().equalsIgnoreCase("ASC"))
			{
				return "ASC";
			}
		}
		
		return "";
	}
	
}
