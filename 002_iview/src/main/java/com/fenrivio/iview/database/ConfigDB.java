/*
 * Sets up and upgrades the iview database: it checks whether the catalog exists, creates it if
 * not, and runs the SQL update scripts listed by IMCSQLFileReader, comparing each script's version
 * with the db_config_table row for its description. readDBConfigTable must succeed first for
 * version checks, because it fills the cached list that getTableVersion and createDBConfigListJSON
 * read. Each SQL statement opens and closes its own connection through the DBServices base. After
 * a fresh create, install paths read from the Windows registry replace stored system-table paths
 * that differ.
 */
package com.fenrivio.iview.database;

import com.fenrivio.iview.scheduler.LoggerHelper;
import com.fenrivio.iview.ui.components.utils.IMCSQLFileReader;
import com.sun.jna.platform.win32.Advapi32Util;
import com.sun.jna.platform.win32.WinReg;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;

public class ConfigDB extends DBServices
{
	private static LoggerHelper  logger = new LoggerHelper(ConfigDB.class.getName());

/**
 * Install paths; set only by getInstallPathsFromRegistry, so both stay null until that read
 * succeeds.
 */
private String m_strIViewInstallPath;
private String m_strTrapServiceInstallPath;

/**
 * Rows of db_config_table cached by readDBConfigTable; null until a read returns at least one row.
 */
private ArrayList<DBConfigTableItem> arrayConfigTableList;

/**
 * Creates the iview database and its tables when the catalog is absent. If db_config_table has
 * no rows or cannot be read, every update script runs without a version check.
 */
public boolean checkDBConfig()
{
	boolean bReturn = false;

	if(checkIViewDbExists() == true)
	{
		if(readDBConfigTable() == true)
		{
			bReturn = createIViewTables(true);
		}
		else
		{
			bReturn = createIViewTables(false);
		}
	}
	else
	{
		bReturn = createIViewDb();
	}

	return(bReturn);
}

/**
 * Runs the update scripts against an existing database, checking versions only when
 * db_config_table yielded rows; unlike checkDBConfig it never tests for or creates the catalog.
 */
public boolean updateIViewDb()
{
	boolean bReturn = false;

	if(readDBConfigTable() == true)
	{
		bReturn = createIViewTables(true);
	}
	else
	{
		bReturn = createIViewTables(false);
	}

	return(bReturn);
}

/**
 * Writes registry paths only after a successful create; the result does not depend on
 * updateSystemTablePathInfo.
 */
public boolean createIViewDb()
{
	boolean bReturn = false;

	logger.logInfo("------------ START: createIViewDb -----------------------\n");
	if(createIViewDatabase() == true)
	{
		logger.logInfo("------------ iView DB was created -----------------------\n");
		if(createIViewTables(false) == true)
		{
			logger.logInfo("------------ iView DB tables created --------------------\n");
			// write the various root folder paths to the system table
			updateSystemTablePathInfo();
			bReturn = true;
		}
		else
		{
			logger.logInfo("------------ iView DB tables were NOT created -----------\n");
		}
	}
	else
	{
		logger.logInfo("------------ iView DB was NOT created -------------------\n");
	}
	logger.logInfo("------------ STOP : createIViewDb -----------------------\n");

	return(bReturn);
}

public boolean checkIViewDbExists()
{
	boolean bReturn = false;
	
	// Uses initRootDBServices rather than initDBServices, so the catalog list can be read before
	// iview exists.
	if((initRootDBServices()) == true)
	{
		Connection conn = getConnection();			
	
	try 
	{
		DatabaseMetaData dbmtadta = conn.getMetaData();
		ResultSet rs = dbmtadta.getCatalogs();
		while (rs.next()) 
		{
			String strTempDBName = rs.getString("TABLE_CAT");
			// The match is exact and case-sensitive, so a catalog named "IView" counts as absent.
			if(strTempDBName.compareTo("iview") == 0)
			{
				bReturn = true;
			}
		}
		if(bReturn == false)		
		{
			// This marker message is what callers see when the catalog is missing rather than
			// unreadable.
			setErrorMessage("CREATE IVIEW");
		}
	} 
	catch (SQLException E) 
	{		
		System.err.println("ConfigDB.checkIViewDbExists : SQLException: " + E.getMessage());
		setErrorMessage(E.getMessage());
	}
	
	closeDB();	
	}
	
	return(bReturn);	
}

public boolean readDBConfigTable()
{
	boolean bReturn = false;
	ArrayList<DBConfigTableItem> tempArrayList = new ArrayList<DBConfigTableItem>();
	String strSQL = new String();
	
	// If initDBServices fails, the list stays empty and the method returns false without touching
	// the cached list.
	if((initDBServices()) == true)
			{
		strSQL = "SELECT nTableId, strTableDesc, nTableVer FROM db_config_table ORDER BY strTableDesc";
		Connection conn = getConnection();			
	
	try 
	{
		Statement stmt = conn.createStatement();
		ResultSet resultset = stmt.executeQuery(strSQL);
		while (resultset.next()) 
		{
			DBConfigTableItem tempTableItem = new DBConfigTableItem();
			tempTableItem.setTableItemId(resultset.getInt("nTableId"));
			tempTableItem.setTableItemDesc(resultset.getString("strTableDesc"));
			tempTableItem.setTableItemVer(resultset.getInt("nTableVer"));
			tempArrayList.add(tempTableItem);
		}
		resultset.close();
		stmt.close();
	} 
	catch (SQLException E) 
	{		
		System.err.println("readDBConfigTable-SQLException: " + E.getMessage());
		setErrorMessage(E.getMessage());
	}	
	closeDB();	
	}

	// An empty table and a failed query both return false and leave the previous cached list in
	// place, which makes callers run every script without version checks.
	if(tempArrayList.size() > 0)
	{
		setDBConfigTableList(tempArrayList);
		bReturn = true;
	}

	return(bReturn);
}

/**
 * Builds JSON by string concatenation from the cached list, so readDBConfigTable must have
 * succeeded first; descriptions are inserted unescaped and versions are quoted as strings.
 */
public String createDBConfigListJSON()
{
	String strJSONResults = new String();
	String strTempRow = new String();
	ArrayList<DBConfigTableItem> dbConfigList = null;
	DBConfigTableItem tempTableItem = new DBConfigTableItem();
	String strTempTableDesc;
	String strTempTableVer;

	dbConfigList = getDBConfigTableList();
	strJSONResults = "{" + "\"DBTableList\" :[";
	Iterator<DBConfigTableItem> itr = dbConfigList.iterator();
	while(itr.hasNext())
	{
		tempTableItem = (DBConfigTableItem) itr.next();
		strTempTableDesc = tempTableItem.getTableItemDesc();
		strTempTableVer = Integer.toString(tempTableItem.getTableItemVer());
		strTempRow = "{" +
		"\"TableDesc\":" + "\"" + strTempTableDesc + "\"" + "," +
		"\"TableVer\":" + "\"" + strTempTableVer + "\"" +
		"},";
		strJSONResults = strJSONResults + strTempRow;
	}

	// remove the last trailing comma from the JSON text
	int nLastIndex = strJSONResults.lastIndexOf(',');
	if (nLastIndex != -1) 
	{
	    strJSONResults = strJSONResults.substring(0, nLastIndex);
	}	
	
	strJSONResults = strJSONResults +
	"]}";

	return(strJSONResults);
}

public String getIViewInstallPath()
{
	return(m_strIViewInstallPath);
}

public String getTrapServiceInstallPath()
{
	return(m_strTrapServiceInstallPath);
}

private boolean createIViewDatabase()
{
	boolean bReturn = false;
	
	if((initRootDBServices()) == true)
	{
		Connection conn = getConnection();
		
		try 
		{
			Statement stmt = conn.createStatement();			
			// Sent without IF NOT EXISTS, so this fails with an SQLException when the catalog
			// already exists, and false is returned.
			stmt.execute("CREATE DATABASE iview");			
			bReturn = true;
			stmt.close();
		} 
		catch (SQLException E) 
		{
			System.err.println("runSQLCommand-SQLException: " + E.getMessage());
			setErrorMessage(E.getMessage());
		}
		
		closeDB();	
	}
	
	return(bReturn);
	
}

/**
 * Runs each update script named by the file reader; with bCheckVersions a script runs only when
 * its version is newer than the stored one or its description has no row. For example, stored
 * version 3 with file version 4 runs it, while file version 3 skips it and it is not counted.
 */
private boolean createIViewTables(boolean bCheckVersions)
{
	boolean bReturn = false;
	int nItemsUpdated = 0;
	IMCSQLFileReader tempFileReader = null; 
	ArrayList<String> tempFilenameArrayList = null;
	Iterator<String> itFileNames = null;
	String strResults = "Database Update Results:<br /><br />";
	 
	tempFileReader = new IMCSQLFileReader();	
	if(tempFileReader != null)
	{	
		if(tempFileReader.getUpdateFileList() == true)
		{
			tempFilenameArrayList = tempFileReader.getUpdateFilenamesArrayList();
			itFileNames = tempFilenameArrayList.iterator();
			while(itFileNames.hasNext()) 
			{
	         tempFileReader.setInputFilename(itFileNames.next());
				if(tempFileReader.readSQLInputFile() == true)
				{
					if(bCheckVersions)
					{
					// check DB table version
					int nCurrentVersion = getTableVersion(tempFileReader.getInputFileDescription());
					if(nCurrentVersion != -1)
					{
						// found the table, now get the version
						String strTempVersion = tempFileReader.getInputFileVersion();
						// A non-numeric version string throws NumberFormatException, which is not
						// caught here and leaves this method.
						int nTempVersion = Integer.parseInt(strTempVersion);							
						if(nTempVersion > nCurrentVersion)
						{
							// old table version
							bReturn = runAllSQLCommands(tempFileReader.getSQLArrayList());
							nItemsUpdated++;
							if(bReturn == true)
							{
								strResults = strResults + " " + Integer.toString(nItemsUpdated) + 
										") " + tempFileReader.getInputFileDescription() + " was successfully updated.<br />";								
							}
						}
					}
					else
					{
						// need to create the table
						bReturn = runAllSQLCommands(tempFileReader.getSQLArrayList());
						nItemsUpdated++;
						if(bReturn == true)
						{
							strResults = strResults + " " + Integer.toString(nItemsUpdated) + 
									") " + tempFileReader.getInputFileDescription() + " was successfully updated.<br />";								
						}
					}
					}
					else
					{
						// just create the table without checking versions
						bReturn = runAllSQLCommands(tempFileReader.getSQLArrayList());
						nItemsUpdated++;
						if(bReturn == true)
						{
							strResults = strResults + " " + Integer.toString(nItemsUpdated) + 
									") " + tempFileReader.getInputFileDescription() + " was successfully updated.<br />";								
						}
					}				
				}
				else
				{
					setErrorMessage("Error reading file");
				}				
			}			
		}
	}
	// When no script ran, the method reports success with the "current" message, even if a file
	// could not be read.
	if(nItemsUpdated == 0)
	{
		strResults = strResults + "Database is current, no updates were needed.";
		setResultsMessage(strResults);
		bReturn = true;
	}
	else
	{
		setResultsMessage(strResults);		
	}
	
	return(bReturn);
}

/**
 * Runs the commands in order without stopping on failure; the returned value is that of the last
 * command, and an empty list returns false.
 */
private boolean runAllSQLCommands(ArrayList<String> arraySQLCommandList)
{
	boolean bReturn = false;
	Iterator<String> itSQLCommands = arraySQLCommandList.iterator();
	String strTempSQLCommand;
	
	while(itSQLCommands.hasNext())
	{
		strTempSQLCommand = itSQLCommands.next();
		bReturn = runSQLCommand(strTempSQLCommand);
	}
	
	return(bReturn);
}

private boolean runSQLCommand(String strCommand)
{
	boolean bReturn = false;
	
	// Each command gets a fresh connection that is closed afterwards, so statements in one script
	// do not share a connection.
	if((initDBServices()) == true)
	{
		Connection conn = getConnection();
		
		try 
		{
			Statement stmt = conn.createStatement();			
			stmt.execute(strCommand);			
			bReturn = true;
			stmt.close();
		} 
		catch (SQLException E) 
		{
			System.err.println("runSQLCommand-SQLException: " + E.getMessage());
			setErrorMessage(E.getMessage());
		}
		
		closeDB();	
	}
	
	return(bReturn);	
}

/**
 * Linear search by exact, case-sensitive description; returns the first match's version or -1 when
 * none matches.
 */
private int getTableVersion(String strTableDesc)
{
	int nReturn = -1;
	ArrayList<DBConfigTableItem> arrayTempList = getDBConfigTableList();
	int nMax = arrayTempList.size(); 
	int nLoop;
	
	for(nLoop = 0; nLoop < nMax; nLoop++)
	{
		DBConfigTableItem tempTableItem = (arrayTempList.get(nLoop));
		
		String strTemp = tempTableItem.getTableItemDesc();
		if(strTemp.compareTo(strTableDesc) == 0)
		{
			nReturn = tempTableItem.getTableItemVer();
			break;
		}
	}
	return(nReturn);
}

private void setDBConfigTableList(ArrayList<DBConfigTableItem> arrayValue)
{
	arrayConfigTableList = arrayValue;
}

private ArrayList<DBConfigTableItem> getDBConfigTableList()
{
	return(arrayConfigTableList);
}

/**
 * Runs only on Windows and only when both registry values were read; the result stays false on
 * every path through this method.
 */
private boolean updateSystemTablePathInfo()
{
	boolean bReturn = false;
	// the install paths are in the Windows registry only; elsewhere the seeded paths stay
	if(OsUtils.isWindows() && getInstallPathsFromRegistry())
	{
		String strTrapServicePath = getTrapServiceInstallPath();
		// now create the SystemTable object
		SystemTable tempSystemTable = new SystemTable();
		// get a list of the current files paths from the table
		if(tempSystemTable.findFilePaths())
		{
			ArrayList<String> tempArrayList = tempSystemTable.getFilePathsArray();
			Iterator<String> iterator = tempArrayList.iterator();
			StringBuffer strJSONObj = new StringBuffer();
			String strNewPath;
			String strCurrentPath;
			StringBuffer strTempPath; 
			int nItem = 0;
			boolean bOk = false;
			strJSONObj.append("{");
			while(iterator.hasNext())
			{
				strCurrentPath = iterator.next();
				// get the folder name of the current path
				String strFolder = getFolderName(strCurrentPath);		
				// For a stored path C:\x\prom\, getFolderName gives \prom, so the new path becomes
				// the trap service path followed by \prom\.
				strNewPath = strTrapServicePath + strFolder + "\\";
				// at this point we need to create a string that can be used to update the system table
				if(strCurrentPath.compareTo(strNewPath) != 0)
				{
					// add the JSON element to the object string
					bOk = true;
					strTempPath = new StringBuffer(checkForSingleBackslash(strNewPath));
					// The switch relies on findFilePaths returning paths in a fixed order; the
					// position, not the folder name, picks the JSON key, and entries past the
					// sixth are dropped.
					switch(nItem)
					{
					case 0:
						strJSONObj.append("\"PROMPATH\":\"" + strTempPath + "\",");
						break;
					case 1:
						strJSONObj.append("\"EXPORTPATH\":\"" + strTempPath + "\",");
						break;
					case 2:
						strJSONObj.append("\"IMPORTPATH\":\"" + strTempPath + "\",");
						break;
					case 3:
						strJSONObj.append("\"CONFIGPATH\":\"" + strTempPath + "\",");
						break;
					case 4:
						strJSONObj.append("\"DBBACKUPPATH\":\"" + strTempPath + "\",");
						break;
					case 5:
						strJSONObj.append("\"ZTPTEMPLATESPATH\":\"" + strTempPath + "\",");
						break;					
					default:
						break;
					}
				}
				// The counter advances for unchanged paths too, so each later path keeps its key.
				nItem++;
			}
			// Nothing is written when every stored path already matches its computed path.
			if(bOk)
			{
				strJSONObj = new StringBuffer(checkForComma(strJSONObj.toString()));
				strJSONObj.append("}");
				// now that we have the JSON object call the system table 
				// function to update the data
				tempSystemTable.updateFilePaths(strJSONObj.toString());
			}
		}
	}
	return(bReturn);
}

/**
 * Returns the last folder with its leading backslash, ignoring the final character position found
 * first; a path with fewer than two backslashes returns an empty string.
 */
private String getFolderName(String strValue)
{
	String strReturn = new String();
	int nPos = 0;
	
	// remove the trailing back slash
	nPos = strValue.lastIndexOf("\\");
	if (nPos != -1) 
	{
		strValue = strValue.substring(0, nPos);
		// get the foldername
		nPos = strValue.lastIndexOf("\\");
		if (nPos != -1) 
		{
			strReturn = strValue.substring(nPos);
		}
	}
	return(strReturn);
}

private boolean getInstallPathsFromRegistry()
{
	boolean bReturn = false;
	String strIViewPath = new String();
	String strTrapPath = new String();
	
	System.out.println("START - Read Registry Paths");
	
    try
    {
        // Both reads must succeed before either setter runs, so a missing second value leaves both
        // fields unchanged and returns false.
        strIViewPath = Advapi32Util.registryGetStringValue(WinReg.HKEY_LOCAL_MACHINE, "SOFTWARE\\Advantech B+B SmartWorx\\iView\ufffd","iViewWebInstallPath");
        
        strTrapPath = Advapi32Util.registryGetStringValue(WinReg.HKEY_LOCAL_MACHINE, "SOFTWARE\\Advantech B+B SmartWorx\\iView\ufffd","iViewTrapInstallPath");
        
        setIViewInstallPath(strIViewPath);
        setTrapServiceInstallPath(strTrapPath);
        bReturn = true;
        
        System.out.println(strIViewPath);
        System.out.println(strTrapPath);
    }
    catch (Exception ex)
    {
        // Any failure, such as a missing key or value, is printed and swallowed; the caller sees
        // only the false result.
        System.out.println(ex.toString());
    }
	finally
	{
		System.out.println("STOP  - Read Registry Paths");
	}
	return(bReturn);
}

private void setIViewInstallPath(String strValue)
{
	m_strIViewInstallPath = strValue;
}

private void setTrapServiceInstallPath(String strValue)
{
	m_strTrapServiceInstallPath = strValue;
}

}
