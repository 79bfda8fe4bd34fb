/*
 * Looks up one row of module_table by module id, optionally narrowed by a sub type, and caches its
 * module type and up to six file names in this object's fields. Callers then read those fields
 * through the public getters. Each load calls initDBServices, runs the query, copies column values
 * in through private setters and ends with closeDB. The boolean result is true only when at least
 * one row matched, so the getters are meaningful only after a load that returned true.
 */
package com.fenrivio.iview.database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;


public class ModuleTable extends DBServices
{
	
	private int nModuleId; 
	private int	nModuleType;
	private String strPrimaryFileName;
	private String strHostFileName ;
	private String strContentFileName;
	private String strRemoteFileName;
	private String strMenuFileName;
	private String strStandaloneFileName;


	/*******************************************************************************
	 * getModuleInfoFromDB -  Database version
	 * 
	 * Description  getModuleInfoFromDB
	 * Purpose: 			Get all the data from the fields of the specified ModuleID
	 *
	 ******************************************************************************/
	public boolean getModuleInfoFromDB(int nModuleId)
	{
		// bReturn stays false unless the loop reads a row, so false covers a failed
		// initDBServices, no matching row, or a SQLException thrown before the first row.
		boolean bReturn 		= false;		
		String strSQL 			= new String();
		
		if(initDBServices())
		{
			// nModuleId is an int concatenated into the text, so the WHERE clause only ever holds
			// a numeric literal; for example 7 gives "WHERE nModuleId = 7".
			strSQL 	= "SELECT nModuleType, strPrimaryFileName, strHostFileName, strContentFileName, strRemoteFileName, strMenuFileName, strStandaloneFileName" +
				    	   " from module_table WHERE nModuleId = " + nModuleId;									
			
			Connection conn				= getConnection();
			
			//connect to the database
			try
			{
				//create the SQL statement
				Statement stmt = 	conn.createStatement();
				
				//execute the SQL statement
				ResultSet resultset =  stmt.executeQuery(strSQL);
				
				//loop through the result set
				while (resultset.next())
				{							
					// Each row overwrites the fields, so if several rows match, the values of the
					// last row read remain.
					int nTempModuleType = resultset.getInt("nModuleType");
					
					//set the module container filenames
					if(nTempModuleType == 0)
					{
						//module type 0 only uses the primary filename
						setPrimaryFilename(resultset.getString("strPrimaryFileName"));
						
					}
					else
					{
						// For any nonzero type all six names are copied. For type 0 only the
						// primary name is set, and the other five fields keep whatever an earlier
						// load stored, or null on a new object.
						setPrimaryFilename(resultset.getString("strPrimaryFileName"));
						setHostFilename(resultset.getString("strHostFileName"));
						setContentFilename(resultset.getString("strContentFileName"));
						setRemoteFilename(resultset.getString("strRemoteFileName"));
						setMenuFilename(resultset.getString("strMenuFileName"));
						setStandaloneFileName(resultset.getString("strStandaloneFileName"));
					}
					
					// Type and id are stored after the file names in both branches, so a row that
					// reaches this point always updates them.
					setModuleType(nTempModuleType);
					setModuleId(nModuleId);
					
					bReturn = true;
				}			
				
				resultset.close();
				stmt.close();
			}
			catch (SQLException E)
			{
				// Errors are only printed; control falls through to closeDB and the method returns
				// whatever bReturn already held.
				System.err.println("getModuleInfoFromDB-SQLException: " + E.getMessage());
				System.err.println("getModuleInfoFromDB-SQLState: " + E.getSQLState());
				System.err.println("getModuleInfoFromDB-VendorError: " + E.getErrorCode());
			}
		
			// The connection is closed whether or not the query succeeded, but only when
			// initDBServices returned true.
			closeDB();	
		}
		
		
		return bReturn;
	}
	
	
	
	
	
	/*******************************************************************************
	 * getModuleInfoFromDB -  Database version
	 * 
	 * Description  getModuleInfoFromDB
	 * Purpose: 			Get all the data from the fields of the specified ModuleID
	 * 						and module sub type
	 *
	 ******************************************************************************/
	public boolean getModuleInfoFromDB(int nModuleId, int nModuleSubType)
	{
		// The return rule matches the one-argument load: true only if a row was read.
		boolean bReturn 		= false;		
		String strSQL 			= new String();
		
		if(initDBServices())
		{
			// Both ints are concatenated, adding a filter on nSubModuleType; for example id 7 and
			// sub type 2 give "WHERE nModuleId = 7 AND nSubModuleType = 2".
			strSQL 	= "SELECT nModuleType, strPrimaryFileName, strHostFileName, strContentFileName, strRemoteFileName, strMenuFileName, strStandaloneFileName" +
				    	   " from module_table WHERE nModuleId = " + nModuleId + " AND nSubModuleType = " + nModuleSubType;									
			
			Connection conn				= getConnection();
			
			//connect to the database
			try
			{
				//create the SQL statement
				Statement stmt = 	conn.createStatement();
				
				//execute the SQL statement
				ResultSet resultset =  stmt.executeQuery(strSQL);
				
				//loop through the result set
				while (resultset.next())
				{				
					// Unlike the one-argument load, all six file names are copied regardless of
					// the module type read from the row.
					setModuleType(resultset.getInt("nModuleType"));					
					setPrimaryFilename(resultset.getString("strPrimaryFileName"));
					setHostFilename(resultset.getString("strHostFileName"));
					setContentFilename(resultset.getString("strContentFileName"));
					setRemoteFilename(resultset.getString("strRemoteFileName"));
					setMenuFilename(resultset.getString("strMenuFileName"));
					setStandaloneFileName(resultset.getString("strStandaloneFileName"));
					setModuleId(nModuleId);
	
					bReturn = true;
				}			
				resultset.close();
				
				stmt.close();
			}
			catch (SQLException E)
			{
				System.err.println("getModuleInfoFromDBB-SQLException: " + E.getMessage());
				System.err.println("getModuleInfoFromDB-SQLState: " + E.getSQLState());
				System.err.println("getModuleInfoFromDB-VendorError: " + E.getErrorCode());
			}
		
			closeDB();	
		}
		
		
		return bReturn;
	}
	
	
	
	/**
	 * Getters return the values from the most recent load that found a row, or 0 and null if no
	 * load has stored anything yet.
	 */
	public int getModuleId()
	{
		return nModuleId;
	}
	
	public int getModuleType()
	{
		return nModuleType;
	}
	

	public String getPrimaryFilename()
	{
		return strPrimaryFileName;
	}
	
	public String getHostFilename()
	{
		return strHostFileName;
	}
	
	public String getContentFilename()
	{
		return strContentFileName;
	}
	
	public String getRemoteFilename()
	{
		return strRemoteFileName;
	}
	
	public String getMenuFilename()
	{
		return strMenuFileName;
	}
	
	public String getStandaloneFileName()
	{
		return strStandaloneFileName;
	}
	
	
	/**
	 * The setters are private, so the fields change only through the two load methods.
	 */
	private void setModuleId(int nValue)
	{
		nModuleId = nValue;
	}
		
	private void setModuleType(int nValue)
	{
		nModuleType = nValue;
	}
	
	
	private void setPrimaryFilename(String strValue)
	{
		strPrimaryFileName = strValue;
	}
	
	private void setHostFilename(String strValue)
	{
		strHostFileName = strValue;
	}
	
	private void setContentFilename(String strValue)
	{
		strContentFileName = strValue;
	}
	
	private void setRemoteFilename(String strValue)
	{
		strRemoteFileName = strValue;
	}
	
	private void setMenuFilename(String strValue)
	{
		strMenuFileName = strValue;
	}

	
	private void setStandaloneFileName(String strValue)
	{
		strStandaloneFileName = strValue;
	}
	
}    // End of class ModuleTable
