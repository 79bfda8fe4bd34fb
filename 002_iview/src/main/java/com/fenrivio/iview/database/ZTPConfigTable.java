/*
 * Stores and queries ZTP configurations across two tables: ztp_config_table holds one row per
 * config (name in strConfigId, text, creation time) and ztp_attributes_table holds name/value
 * pairs keyed by nConfigId. Writes go through saveZtpConfig, which writes the config row first and
 * the attributes second, because the insert path passes the generated key to the attribute step
 * only through m_nConfigId. Reads either build JSON strings into m_strJSONResults, which each
 * retrieve step overwrites, or fill the name and text fields behind getConfigName and
 * getConfigText. Methods that open their own connection do so through initDBServices and
 * getConnection and call closeDB afterwards; SQL errors are printed and become a false or null
 * result rather than being thrown.
 */
package com.fenrivio.iview.database;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Relies on DBServices for connection handling (initDBServices, getConnection, closeDB) and for
 * helpers such as runUpdateStatement, getSingleIntegerItem, getIntegerResults, checkForComma,
 * checkForQuoteAndBackslash and getCurrentDateTime.
 */
public class ZTPConfigTable extends DBServices {

	/**
	 * Key generated by the last successful addZtpConfig; stays zero until an insert returns a key,
	 * and addZtpAttributes reads it.
	 */
	private int			m_nConfigId;
	/**
	 * Shared output buffer: retrieveZtpConfig, retrieveZtpAttributes and findZtpConfig each
	 * overwrite it, so getJSONResults reflects only the latest of these calls.
	 */
	private	String		m_strJSONResults;

	/**
	 * Filled only by retrieveZtpConfigNotJSON, that is by the findConfiguration overloads.
	 */
	private	String		m_strConfigName;
	private	String		m_strConfigText;

	/**
	 * Starts every string empty rather than null so the getters return a string before any lookup.
	 */
	public ZTPConfigTable() {

		m_strJSONResults = new String();
		m_strConfigName = new String();
		m_strConfigText = new String();
		m_nConfigId = 0;
	}
	
	/**
	 * A zero nConfigId selects the insert path and any other value updates that row. The attribute
	 * step runs only when the config step succeeded, and the result is the attribute step's
	 * result. strJSONObj must be an object with a "ztp_attribs" array of objects carrying "name"
	 * and "value".
	 */
	public boolean saveZtpConfig(int nConfigId, String strConfigName, String strConfigText, String strJSONObj)
	{
		boolean	bReturn = false;
		
		if ( nConfigId == 0 )
		{
			if ( addZtpConfig(strConfigName, strConfigText) )
			{
				// Must follow addZtpConfig: the new key reaches addZtpAttributes only through
				// m_nConfigId.
				bReturn = addZtpAttributes(strJSONObj);
			}
		}
		else
		{
			if ( updateZtpConfig(nConfigId, strConfigName, strConfigText) )
			{
				// Replaces rather than merges: all existing attributes of this id are deleted
				// before the new list is inserted.
				bReturn = updateZtpAttributes(nConfigId, strJSONObj);
			}
		}
		return bReturn;
	}

	/**
	 * On success the JSON result becomes {"ztp_object":[configObject,[attr,...]]}, a two-element
	 * array of the config object and its attribute list. Both lookups must succeed, so a config
	 * with no attribute rows makes this return false.
	 */
	public boolean findZtpConfig(int nConfigId)
	{
		boolean	bReturn = false;
		StringBuffer strTempJSON = new StringBuffer();

		if ( retrieveZtpConfig(nConfigId) )
		{
			// The config JSON is copied out here because retrieveZtpAttributes overwrites
			// m_strJSONResults next.
			strTempJSON.append("{\"ztp_object\":[");
			strTempJSON.append(getJSONResults());
			strTempJSON.append(",");
			if ( retrieveZtpAttributes(nConfigId) )
			{
				strTempJSON.append(getJSONResults());
				strTempJSON.append("]}");
				// Reached only when both steps succeed; otherwise getJSONResults holds the last
				// retrieve step's own output.
				setJSONResults(strTempJSON.toString());
				bReturn = true;
			}
		}
		return bReturn;
	}
	
	/**
	 * Returns a {"rows":[...]} JSON string of configs that have an attribute value containing
	 * strSearchFor.
	 */
	public String runZtpSearch(String strSearchFor)
	{
		String	strResults = new String();
		
		strResults = executeZtpSearch(strSearchFor);
		return strResults;
	}
	
	/**
	 * Removes the config row, then its attributes; the second delete runs only if the first
	 * reports success, and the result is the second one's.
	 */
	public boolean deleteZtpConfig(String strConfigId)
	{
		boolean bReturn = false;
		String	strTempSQL1 = "DELETE FROM ztp_config_table WHERE nConfigId = ?";
		String	strTempSQL2 = "DELETE FROM ztp_attributes_table WHERE nConfigId = ?";

		ArrayList<String> data = new ArrayList<String>();
		// The same one-value list binds the single ? in both statements.
		data.add(strConfigId);
		
		if ( runUpdateStatement(strTempSQL1, data) )
		{
			bReturn = runUpdateStatement(strTempSQL2, data);
		}
		return bReturn;
	}
	
	/**
	 * Takes the nConfigId that getSingleIntegerItem reads through the caller's SQL and loads that
	 * config's name and text into the fields.
	 */
	public boolean findConfiguration(String strSQL)
	{
		boolean bReturn = false;
		int nConfigId = 0;
		
		if ( getSingleIntegerItem(strSQL, "nConfigId") )
		{
			nConfigId = getIntegerResults();

			bReturn = retrieveZtpConfigNotJSON(nConfigId);
		}
		return bReturn;
	}

	/**
	 * Finds a config whose attributes match as many request parameters as possible. Each parameter
	 * other than page_action_service, page_action_type and "_" adds a name/value filter; the query
	 * is run after each addition, and a filter that leaves no match is dropped by restoring the
	 * last matching SQL and parameter list. Which filters survive therefore depends on the map's
	 * iteration order.
	 */
	public boolean findConfiguration(HashMap<String, String> urlParameters)
	{
		boolean bReturn = false;
		StringBuffer strCurrSQL = new StringBuffer();
		StringBuffer strLastGoodSQL = new StringBuffer();
		ArrayList<String> currParams = new ArrayList<String>();
		ArrayList<String> lastGoodParams = new ArrayList<String>();
		Integer nFoundId = null;
		int nConfigId = 0;
		int	nCount = 0;
		
		strCurrSQL.append("SELECT nConfigId FROM ztp_attributes_table WHERE ");
		// The last good SQL starts as the bare prefix, so dropping the first filter returns nCount
		// to zero and the next parameter is added as a fresh first clause.
		strLastGoodSQL.append(strCurrSQL.toString());
		Iterator it = urlParameters.entrySet().iterator();
		while (it.hasNext()) 
		{
	        Map.Entry pairs = (Map.Entry)it.next();
	        
	        String strName = pairs.getKey().toString();
	        String strValue = pairs.getValue().toString();

	        if ( strName.equalsIgnoreCase("page_action_service") == false )
	        {
	        	if ( strName.equalsIgnoreCase("page_action_type") == false )
	        	{
	        		if ( strName.equalsIgnoreCase("_") == false )
	        		{
	        			System.out.println(strName + " = " + strValue);

	        			// request values are passed to the query as bound parameters
	        			currParams.add(strName);
	        			// Names and values alternate in the list, matching the ? pairs in the SQL
	        			// from left to right.
	        			currParams.add(strValue);
	        			
	    		        // First filter: a parenthesised clause right after WHERE.
	    		        if ( nCount == 0 )
	    		        {
	    		        	nCount++;
	    		        	strCurrSQL.append("(strName = ? AND strValue = ?) ");
	    		        }
	    		        else
	    		        {
	    		        	// Later filters nest inside the innermost subquery: the second ')' in
	    		        	// the text closes that subquery and the new clause goes just before
	    		        	// it. With one filter there is no second ')', so the subquery is
	    		        	// appended at the end.
	    		        	int nPos = strCurrSQL.indexOf(")");
	    		        	if ( nPos != -1 )
	    		        	{
	    		        		nPos++;
	    		        		nPos = strCurrSQL.indexOf(")", nPos);
	    		        		if ( nPos != -1 )
	    		        		{
	    		        			StringBuffer tempBuffer = new StringBuffer();
	    		        			
	    		        			tempBuffer.append(strCurrSQL.substring(0, nPos));
	    		        			// E.g. with filters a and b the text is "(a) AND nConfigId = (
	    		        			// SELECT ... WHERE b )"; adding c inserts before the final
	    		        			// ')', giving "... WHERE b AND nConfigId = ( SELECT ... WHERE
	    		        			// c ) )", so placeholders keep the order of currParams.
	    		        			tempBuffer.append(" AND nConfigId = ( SELECT nConfigId from ztp_attributes_table WHERE strName = ? AND strValue = ? )");
	    		        			tempBuffer.append( strCurrSQL.substring(nPos));
	    		        			strCurrSQL = new StringBuffer(tempBuffer.toString());
	    		        			
	    		        			nCount++;
	    		        		}
	    		        		else
	    		        		{
	    	        				strCurrSQL.append(" AND nConfigId = ( SELECT nConfigId from ztp_attributes_table WHERE strName = ? AND strValue = ? )");
	    	        				nCount++;
	    		        		}
	    		        	}
	    		        }
	        		
	    		        // A null result means no row, a SQL error or no connection; all three roll
	    		        // the filter back.
	    		        if ( querySingleInteger(strCurrSQL.toString(), currParams, "nConfigId") != null )
	    		        {
	    		        	strLastGoodSQL = new StringBuffer(strCurrSQL.toString());
	    		        	lastGoodParams = new ArrayList<String>(currParams);
	    		        }
	    		        else
	    		        {
	    		        	nCount--;
	    		        	strCurrSQL = new StringBuffer(strLastGoodSQL.toString());
	    		        	currParams = new ArrayList<String>(lastGoodParams);
	    		        }
	        		}
	        	}
	        }
		}
		// nCount is zero when no parameter qualified or every filter was dropped; then nothing is
		// queried and the result is false.
		if ( nCount > 0 )
		{
			nFoundId = querySingleInteger(strCurrSQL.toString(), currParams, "nConfigId");
	        if ( nFoundId != null )
	        {
	        	nConfigId = nFoundId.intValue();
	        	
	        	bReturn = retrieveZtpConfigNotJSON(nConfigId);
	        }
		}
		return bReturn;
	}

	/**
	 * Binds each string in params to the ? placeholders in order (JDBC indexes start at 1) and
	 * returns the column from the first row. Returns null when there is no row, initDBServices
	 * fails or a SQLException is raised, so callers cannot tell these apart.
	 */
	private Integer querySingleInteger(String strSQL, ArrayList<String> params, String strColumn)
	{
		Integer nResult = null;

		if ( initDBServices() )
		{
			Connection conn = getConnection();
			try
			{
				PreparedStatement ps = conn.prepareStatement(strSQL);
				for ( int i = 0; i < params.size(); i++ )
				{
					ps.setString(i + 1, params.get(i));
				}
				ResultSet rs = ps.executeQuery();
				if ( rs.next() )
				{
					// getInt gives 0 for SQL NULL, so a NULL id comes back as 0, not null.
					nResult = Integer.valueOf(rs.getInt(strColumn));
				}
				rs.close();
				ps.close();
			}
			catch (SQLException ex)
			{
				System.err.println("querySingleInteger-SQLException: " + ex.getMessage());
				System.err.println("querySingleInteger-SQLState: " + ex.getSQLState());
				System.err.println("querySingleInteger-VendorError: " + ex.getErrorCode());
			}
			closeDB();
		}
		return nResult;
	}
	
	public String	getJSONResults()
	{
		return m_strJSONResults;
	}
	
	public String	getConfigName()
	{
		return m_strConfigName;
	}
	
	public String	getConfigText()
	{
		return m_strConfigText;
	}
	
	// Private methods

	private String executeZtpSearch(String strSearchFor)
	{
		// Matches strSearchFor as a substring of any attribute value and returns one JSON object
		// per matching config.
		String	strResults = new String();
		StringBuffer strSQL = new StringBuffer();
		StringBuffer strTempJSON = new StringBuffer();
		Connection	conn;

		strTempJSON.append("{\"rows\":[ ");
		if ( initDBServices() )
		{
			conn = getConnection();

			try 
			{
				strSQL.append("SELECT nConfigId, strConfigId, dtCreated FROM ztp_config_table WHERE nConfigId IN ");
				strSQL.append("(SELECT nConfigId FROM ztp_attributes_table WHERE strValue LIKE ?)");
				
				PreparedStatement ps = conn.prepareStatement(strSQL.toString());
				// The wildcards are added here; any % or _ inside strSearchFor also acts as a LIKE
				// wildcard.
				ps.setString(1, "%" + strSearchFor + "%");

				ResultSet resultset = ps.executeQuery();				
				while (resultset.next())
				{
					// Each row is written as
					// {"config_id":"7","config_name":"...","config_date":"..."} followed by a
					// comma, which is why checkForComma runs before the closing bracket.
					strTempJSON.append("{\"config_id\":\"" + resultset.getInt("nConfigId")   + "\",");
                    strTempJSON.append("\"config_name\":\"" +  resultset.getString("strConfigId") + "\",");
                    strTempJSON.append("\"config_date\":\"" +  resultset.getString("dtCreated") + "\"},");
				}
				resultset.close();
				ps.close();
				
		     }    
		    catch (SQLException ex) 
		    {
		        System.err.println("executeZtpSearch-SQLException: " + ex.getMessage());
		        System.err.println("executeZtpSearch-SQLState: " + ex.getSQLState());
		        System.err.println("executeZtpSearch-VendorError: " + ex.getErrorCode());
		    }
			closeDB();
		}
		// Runs even when no connection was opened, so the caller still gets the {"rows":[...]}
		// wrapper.
		strTempJSON = new StringBuffer(checkForComma(strTempJSON.toString()));
		strTempJSON.append("]}");
		strResults = strTempJSON.toString();
		return strResults;
	}

	/**
	 * Loads one config's name and text into the fields without touching the JSON buffer; returns
	 * true only when the row exists.
	 */
	private boolean retrieveZtpConfigNotJSON(int nConfigId)
	{
		boolean bReturn = false;
		StringBuffer strSQL = new StringBuffer();
		Connection	conn;
		
		getCurrentDateTime();
		
		if ( initDBServices() )
		{
			conn = getConnection();

			try
			{
				strSQL.append("SELECT strConfigId, strConfigText, dtCreated FROM ztp_config_table WHERE nConfigId = " + Integer.toString(nConfigId));

				java.sql.Statement stmt = conn.createStatement();
				if ( stmt.execute(strSQL.toString()) )
				{
					ResultSet rs = stmt.getResultSet();
					if ( rs != null )
					{
			            // isBeforeFirst is false for an empty result, so an unknown id skips the
			            // reads and leaves bReturn false.
			            if ( rs.isBeforeFirst() )
			            {
			                if ( rs.isAfterLast() == false )
			                {
			                    if ( rs.first() == true )
			                    {
			                    	setConfigName(rs.getString("strConfigId"));
			                    	setConfigText(rs.getString("strConfigText"));
			                        
			                    	bReturn = true;
			                    }
			            	}
			            }

			            rs.close();
			            stmt.close();
					}
				}
			}
		     catch (SQLException ex) 
		     {
		        System.err.println("retrieveZtpConfigNotJSON-SQLException: " + ex.getMessage());
		        System.err.println("retrieveZtpConfigNotJSON-SQLState: " + ex.getSQLState());
		        System.err.println("retrieveZtpConfigNotJSON-VendorError: " + ex.getErrorCode());
		    }

			closeDB();
		}

		return bReturn;
	}

	
	/**
	 * Same lookup as retrieveZtpConfigNotJSON, but writes the row as a JSON object into
	 * m_strJSONResults. Only the config text goes through JSONObject.quote; the other values are
	 * placed between quotes unchanged, and nConfigId comes from the argument.
	 */
	private boolean retrieveZtpConfig(int nConfigId)
	{
		boolean bReturn = false;
		StringBuffer strSQL = new StringBuffer();
		StringBuffer strTempJSON = new StringBuffer();
		Connection	conn;
		
		getCurrentDateTime();
		
		if ( initDBServices() )
		{
			conn = getConnection();

			try
			{
				strSQL.append("SELECT strConfigId, strConfigText, dtCreated FROM ztp_config_table WHERE nConfigId = " + Integer.toString(nConfigId));

				java.sql.Statement stmt = conn.createStatement();
				if ( stmt.execute(strSQL.toString()) )
				{
					ResultSet rs = stmt.getResultSet();
					if ( rs != null )
					{
			            if ( rs.isBeforeFirst() )
			            {
			                if ( rs.isAfterLast() == false )
			                {
			                    if ( rs.first() == true )
			                    {
			                    	strTempJSON.append("{\"nConfigId\":\"" + Integer.toString(nConfigId) + "\",");
			                        strTempJSON.append("\"strConfigId\":\"" +  rs.getString("strConfigId") + "\",");
			                        strTempJSON.append("\"strConfigText\" :" + JSONObject.quote(rs.getString("strConfigText")) + ", ");
			                        strTempJSON.append("\"dtCreated\":\"" +  rs.getString("dtCreated") + "\"}");
			                    
			                        setJSONResults(strTempJSON.toString());
			                        bReturn = true;
			                    }
			            	}
			            }

			            rs.close();
			            stmt.close();
					}
				}
			}
		     catch (SQLException ex) 
		     {
		        System.err.println("retrieveZtpConfig-SQLException: " + ex.getMessage());
		        System.err.println("retrieveZtpConfig-SQLState: " + ex.getSQLState());
		        System.err.println("retrieveZtpConfig-VendorError: " + ex.getErrorCode());
		    }

			closeDB();
		}

		return bReturn;
	}
	
	/**
	 * Writes the attributes of nConfigId as a JSON array of {"name","value"} objects into
	 * m_strJSONResults even when there are none or the query failed. Returns true only if at least
	 * one row was read.
	 */
	private boolean retrieveZtpAttributes(int nConfigId)
	{
		boolean bReturn = false;
		StringBuffer strSQL = new StringBuffer();
		StringBuffer strTempJSON = new StringBuffer();
		Connection	conn;

		strTempJSON.append("[");

		if ( initDBServices() )
		{
			conn = getConnection();
			
			try
			{
				strSQL.append("SELECT strName, strValue FROM ztp_attributes_table WHERE nConfigId = " + Integer.toString(nConfigId));

				java.sql.Statement stmt = conn.createStatement();
				if ( stmt.execute(strSQL.toString()) )
				{
					ResultSet resultset = stmt.executeQuery(strSQL.toString());
					while (resultset.next())
					{
						strTempJSON.append("{\"name\":\"");
						strTempJSON.append(resultset.getString("strName"));
						strTempJSON.append("\",\"value\":\"");
						strTempJSON.append(resultset.getString("strValue"));
						strTempJSON.append("\"},");
						bReturn = true;
					}
					resultset.close();
					stmt.close();
				}
			 }    
		     catch (SQLException ex) 
		     {
		        System.err.println("retrieveZtpAttributes-SQLException: " + ex.getMessage());
		        System.err.println("retrieveZtpAttributes-SQLState: " + ex.getSQLState());
		        System.err.println("retrieveZtpAttributes-VendorError: " + ex.getErrorCode());
		     }
			closeDB();
		}
		// The loop leaves a comma after each object, hence checkForComma before closing the array.
		strTempJSON = new StringBuffer(checkForComma(strTempJSON.toString()));
		strTempJSON.append("]");
		setJSONResults(strTempJSON.toString());

		return bReturn;
	}

	/**
	 * Inserts a new config with the current time as dtCreated and records the generated key via
	 * setConfigId; returns true only when the driver hands back a key.
	 */
	private boolean addZtpConfig(String strConfigId, String strConfigText)
	{
		boolean bReturn = false;
		String 	strUpdateStartTime;
		StringBuffer strSQL = new StringBuffer();
		Connection	conn;
		int autoIncValue = -1;

		strUpdateStartTime = getCurrentDateTime();
		
		// The stored text is whatever checkForQuoteAndBackslash returns, not the raw argument;
		// updateZtpConfig stores its text as given.
		strConfigText = checkForQuoteAndBackslash(strConfigText);
		strSQL.append("INSERT INTO ztp_config_table(strConfigId, strConfigText, dtCreated)");
		strSQL.append(" VALUES(?,?,?)");
		

		if ( initDBServices() )
		{
			conn = getConnection();
			try 
			{
				// RETURN_GENERATED_KEYS is what lets getGeneratedKeys below return the
				// auto-increment id.
				PreparedStatement ps = conn.prepareStatement(strSQL.toString(), Statement.RETURN_GENERATED_KEYS );
				ps.setString(1, strConfigId);
				ps.setString(2, strConfigText);
				ps.setString(3, strUpdateStartTime);
				
				ps.executeUpdate();
				
				ResultSet rs = ps.getGeneratedKeys();
				if ( rs.next() )
				{
					autoIncValue = rs.getInt(1);
					setConfigId(autoIncValue);
					bReturn = true;
				}
				ps.close();
			} 
			catch (SQLException ex)
			{
				System.err.println("addZtpConfig-SQLException: " + ex.getMessage());
				System.err.println("addZtpConfig-SQLState: " + ex.getSQLState());
				System.err.println("addZtpConfig-VendorError: " + ex.getErrorCode());
			}
			closeDB();
		}

		return bReturn;
	}

	/**
	 * Renames and rewrites the text of an existing row; true means the statement ran without
	 * error, not that a row with that id exists.
	 */
	private boolean updateZtpConfig(int nConfigId, String strConfigName, String strConfigText)
	{
		boolean bReturn = false;
		StringBuffer strSQL = new StringBuffer();
		Connection	conn;

		strSQL.append("UPDATE ztp_config_table SET strConfigId=?, strConfigText=? WHERE nConfigId=?");

		if ( initDBServices() )
		{
			conn = getConnection();
			
			try
			{
				PreparedStatement ps = conn.prepareStatement(strSQL.toString());
				ps.setString(1, strConfigName);
				ps.setString(2, strConfigText);
				ps.setInt(3, nConfigId);
				ps.executeUpdate();
				bReturn = true;
				ps.close();
			}
		    catch (SQLException ex) 
		    {
		    	System.out.println("runUpdateStatement:strSQL = " + strSQL);
		        System.err.println("runUpdateStatement-SQLException: " + ex.getMessage());
		        System.err.println("runUpdateStatement-SQLState: " + ex.getSQLState());
		        System.err.println("runUpdateStatement-VendorError: " + ex.getErrorCode());
		    }
			closeDB();
		}

		return bReturn;
	}
	
	/**
	 * Deletes every attribute of nConfigId, then inserts one row per "ztp_attribs" entry, each on
	 * its own connection. A failed insert is logged and the loop moves on; a JSON error stops the
	 * loop in the outer catch. Success means every entry was inserted: 3 entries with 1 SQL
	 * failure give nCount 2 against nMax 3, so false.
	 */
	private boolean	updateZtpAttributes(int nConfigId, String strJSONObj)
	{
		boolean bReturn = false;
		JSONObject objJSON = null;
		JSONArray arrayJSON = null;
		JSONObject objTemp = null;
		int nMax = 0;
		int nLoop = 0;
		int nCount = 0;
		StringBuffer strSQL = new StringBuffer();
		String strTempSQL = new String();

		strTempSQL = "DELETE FROM ztp_attributes_table WHERE nConfigId = " + Integer.toString(nConfigId);
		
		try
		{
			// The delete's result is not checked; inserts proceed either way.
			runUpdateStatement(strTempSQL);
			objJSON = new JSONObject(new JSONTokener(strJSONObj));
			arrayJSON = objJSON.getJSONArray("ztp_attribs");
			nMax = arrayJSON.length();

			if ( nMax > 0 )
			{
				for ( nLoop=0; nLoop<nMax; nLoop++ )
				{
					objTemp = arrayJSON.getJSONObject(nLoop);
					
					strSQL.append("INSERT INTO ztp_attributes_table(nConfigId, strName, strValue) VALUES(?,?,?)");

					if ( initDBServices() )
					{
						Connection	conn;

						conn = getConnection();
						
						try 
						{
							PreparedStatement ps = conn.prepareStatement(strSQL.toString());
							ps.setInt(1, nConfigId);
							ps.setString(2, objTemp.getString("name"));
							ps.setString(3, objTemp.getString("value"));

							ps.executeUpdate();
							
							nCount++;
							ps.close();

						} 
						catch (SQLException ex) 
						{
					         System.out.println("runUpdateStatement:strSQL = " + strSQL);
					         System.err.println("runUpdateStatement-SQLException: " + ex.getMessage());
					         System.err.println("runUpdateStatement-SQLState: " + ex.getSQLState());
					         System.err.println("runUpdateStatement-VendorError: " + ex.getErrorCode());
					    }
						closeDB();
					}
					// Reset so the next iteration builds the INSERT text in an empty buffer
					// instead of appending to the last one.
					strSQL = new StringBuffer();
				}
			}
		}
		catch (Exception e)
		{
			  System.out.println("ZTPConfigTable:updateZtpAttributes = " + e.toString());
		}
		
		if ( nCount == nMax )
		{
			bReturn = true;
		}
		return bReturn;
	}

	/**
	 * Same insert loop as updateZtpAttributes, without the delete, for the id stored by the
	 * preceding addZtpConfig; the loop is skipped when that id is zero.
	 */
	private boolean	addZtpAttributes(String strJSONObj)
	{
		boolean bReturn = false;
		JSONObject objJSON = null;
		JSONArray arrayJSON = null;
		JSONObject objTemp = null;
		int nMax = 0;
		int nLoop = 0;
		int nCount = 0;
		int	nConfigId = getConfigId();
		StringBuffer strSQL = new StringBuffer();

		if ( nConfigId != 0 )
		{
			try
			{
				objJSON = new JSONObject(new JSONTokener(strJSONObj));
				arrayJSON = objJSON.getJSONArray("ztp_attribs");
				nMax = arrayJSON.length();
	
				if ( nMax > 0 )
				{
					for ( nLoop=0; nLoop<nMax; nLoop++ )
					{
						objTemp = arrayJSON.getJSONObject(nLoop);
						
						strSQL.append("INSERT INTO ztp_attributes_table(nConfigId, strName, strValue) VALUES(?,?,?)");

						if ( initDBServices() )
						{
							Connection	conn;

							conn = getConnection();
							
							try 
							{
								PreparedStatement ps = conn.prepareStatement(strSQL.toString());
								ps.setInt(1, nConfigId);
								ps.setString(2, objTemp.getString("name"));
								ps.setString(3, objTemp.getString("value"));

								ps.executeUpdate();
								
								nCount++;
								ps.close();

							} 
							catch (SQLException ex) 
							{
						         System.out.println("runUpdateStatement:strSQL = " + strSQL);
						         System.err.println("runUpdateStatement-SQLException: " + ex.getMessage());
						         System.err.println("runUpdateStatement-SQLState: " + ex.getSQLState());
						         System.err.println("runUpdateStatement-VendorError: " + ex.getErrorCode());
						    }
							closeDB();
						}
						strSQL = new StringBuffer();
					}
				}
			}
			catch (Exception e)
			{
				  System.out.println("ZTPConfigTable:addZtpAttributes = " + e.toString());
			}
		}
		
		if ( nCount == nMax )
		{
			bReturn = true;
		}
		return bReturn;
	}
	
	private	void	setConfigId(int nValue)
	{
		m_nConfigId = nValue;
	}

	private int	getConfigId()
	{
		return m_nConfigId;
	}

	private	void	setJSONResults(String strValue)
	{
		m_strJSONResults = strValue;
	}
	
	private	void	setConfigName(String strValue)
	{
		m_strConfigName = strValue;
	}
	
	private	void	setConfigText(String strValue)
	{
		m_strConfigText = strValue;
	}
}
