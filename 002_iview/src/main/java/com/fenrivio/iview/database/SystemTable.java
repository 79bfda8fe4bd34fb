/*
 * Reads and writes the settings held in the system_table database table and caches them in this
 * object's fields. Public find and retrieve methods run a SELECT through the connection that
 * DBServices provides, copy the columns into private fields through private setters, and report
 * whether any row was read. The public getters then return those cached values, so a find call
 * must come before the matching getter. Update and save methods write values back, some through
 * runPreparedUpdate or their own prepared statements with bound parameters, others by passing a
 * built SQL string to runUpdateStatement; several first create the target folder on disk. LDAP
 * settings can also be produced as JSON text kept in a field and read with getJSONResults.
 */
package com.fenrivio.iview.database;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class SystemTable extends DBServices 
{
	/**
	 * Cached column values. Each starts as an empty string or 0 and is replaced only by a read
	 * that returns a row. A NULL column yields null for a String field and 0 for an int field, as
	 * JDBC getString and getInt return.
	 */
	private String m_strPROMFilePath = new String();
	private String m_strExportFilePath = new String();
	private String m_strConfigFilePath = new String();
	private String m_strDbBackupFilePath = new String();
	private String m_strZTPTemplatesPath = new String();
	private String m_strImportFilePath = new String();
	/**
	 * The LDAP fields are filled by getLDAPInformation and retrieveSystemFilePaths, not by
	 * findLDAPSettings, which only builds JSON text.
	 */
	private String m_strLDAPServer = new String();	
	private String m_strLDAPDomain = new String();	
	private int m_nUseRollMap = 0; 
	private String m_strLDAPUserRole = new String();
	private String m_strLDAPOperRole = new String();
	private String m_strLDAPAdminRole = new String();
	private String m_strLDAPAuthentication = new String();
	private int m_nLDAPPort = 0; 
	private int m_nUseCustomFormat = 0; 
	private String m_strLDAPPrefix = new String();
	private String m_strLDAPPostfix = new String();
	/**
	 * Set by getInventoryRunCount to the stored count plus one. After setInventoryStop it
	 * therefore holds the value just written, not the value read.
	 */
	private int m_nInventoryRunCount = 0;
	private int m_nNetworkScanTimeout = 0;
	private int m_nUserSessionTimeout = 0;
	private int m_nSSHPort = 0;
	private int m_nTFTPPort = 0;
	private int m_nMaxBackupFiles = 0;
	/**
	 * JSON text of the LDAP settings, set by findLDAPSettings after a successful read and by
	 * updateLDAPSettings from the submitted values. It stays an empty string until one of them
	 * reaches setJSONResults.
	 */
	private String m_strJSONResults = new String();
	private int m_nUseCustomNaming = 0;
	private int m_nUseLDAPRuleMatching = 0;
	private String m_strLDAPRuleMatchingOID = new String();
	/**
	 * Left null until retrieveAllFilePaths reads at least one row, so callers of getFilePathsArray
	 * must allow for null.
	 */
	private ArrayList<String> m_arrayListFilePaths;

	/**
	 * Does no work and nothing is read here, so every getter returns its initial value until a
	 * find or retrieve method runs.
	 */
	public SystemTable() 
	{ 
	} 

	/**
	 * Stamps the inventory start time from getCurrentDateTime into system_table and returns the
	 * result of runUpdateStatement.
	 */
	public boolean setInventoryStart()
	{
		boolean bReturn = false;
		String strStartTime = getCurrentDateTime();
		String strSQL = new String();

		// The statement has no WHERE clause, so it writes every row of system_table. Throughout
		// this class the table is handled as one settings row.
		strSQL = "UPDATE system_table SET dtInventoryStart = '" + strStartTime + "' ";

		bReturn = runUpdateStatement (strSQL);

		return bReturn;
	}
	
	/**
	 * Stamps the inventory stop time and stores the run count advanced by one in the same UPDATE.
	 */
	public boolean setInventoryStop()
	{
		boolean bReturn = false;
		String strStopTime = getCurrentDateTime();
		String strSQL = new String();
		int nTempCount = 0;

		// getInventoryRunCount reads the stored count and leaves it plus one in
		// m_nInventoryRunCount. For a stored 4, getInvRunCount returns 5 and 5 is written.
		if ( getInventoryRunCount() )
			nTempCount = getInvRunCount();

		strSQL = "UPDATE system_table SET dtInventoryStop = '" + strStopTime + "', nInventoryRunCount = " + Integer.toString(nTempCount) + " ";

		bReturn = runUpdateStatement (strSQL);

		return bReturn;
	}
	
	
	/**
	 * Loads the six folder paths into a list for getFilePathsArray and returns false when no row
	 * was read.
	 */
	public boolean findFilePaths()
	{
		boolean bReturn = false;

		bReturn = retrieveAllFilePaths();

		return bReturn;
	}
	
	/**
	 * Loads the folder paths plus the port, backup, timeout, naming and rule matching values in
	 * one query, for the getters to read afterwards.
	 */
	public boolean findSystemFilePaths()
	{
		boolean bReturn = false;

		bReturn = retrieveSystemFilePaths();

		return bReturn;
	}
	
	/**
	 * Builds the LDAP settings as JSON for getJSONResults. Unlike findLDAPInformation, it does not
	 * fill the individual LDAP fields.
	 */
	public boolean retrieveLDAPSettings()
	{
		boolean bReturn = false;
		
		bReturn = findLDAPSettings();
		
		return bReturn;
	}

	/**
	 * This and the path finders that follow each wrap one private retrieve method that reads a
	 * single column into its field. True means at least one row was read and the getter now holds
	 * that row's value.
	 */
	public boolean findPROMFilePath()
	{
		boolean bReturn = false;
		
		bReturn = retrievePROMFilePath(); 

		return bReturn;
	}
	
	/**
	 * Loads strExportFilePath for getExportFilePath.
	 */
	public boolean findExportFilePath()
	{
		boolean bReturn = false;
		
		bReturn = retrieveExportFilePath(); 

		return bReturn;
	}
	
	/**
	 * Loads strImportFilePath for getImportFilePath.
	 */
	public boolean findImportFilePath()
	{
		boolean bReturn = false;
		
		bReturn = retrieveImportFilePath(); 

		return bReturn;
	}
	
	/**
	 * Loads strConfigFilePath for getConfigFilePath.
	 */
	public boolean findConfigFilePath()
	{
		boolean bReturn = false;
		
		bReturn = retrieveConfigFilePath(); 

		return bReturn;
	}
	
	/**
	 * Loads strDbBackupFilePath for getDbBackupFilePath.
	 */
	public boolean findDbBackupFilePath()
	{
		boolean bReturn = false;
		
		bReturn = retrieveDbBackupFilePath(); 

		return bReturn;
	}
	
	/**
	 * Loads strZTPTemplatesPath for getZTPTemplatesPath.
	 */
	public boolean findZTPTemplatesPath()
	{
		boolean bReturn = false;
		
		bReturn = retrieveZTPTemplatesPath(); 

		return bReturn;
	}
	
	/**
	 * Fills all thirteen LDAP fields from the table for the LDAP getters. getJSONResults is not
	 * changed.
	 */
	public boolean findLDAPInformation()
	{
		boolean bReturn = false;
		
		bReturn = getLDAPInformation(); 

		return bReturn;
	}
	
	/**
	 * Reads the port through the inherited single-integer query. On false, the cached port keeps
	 * its earlier value.
	 */
	public boolean findTFTPPort()
	{
		boolean bReturn = false;

		bReturn = retrieveTFTPPort(); 

		return bReturn;
	}
	
	public boolean findSSHPort()
	{
		boolean bReturn = false;

		bReturn = retrieveSSHPort(); 

		return bReturn;
	}

	public boolean findMaxBackupFiles()
	{
		boolean bReturn = false;

		bReturn = retrieveMaxBackupFiles(); 

		return bReturn;
	}
	
	/**
	 * On false, getNetworkScanTimeout keeps returning the previous value, or 0 if nothing was read
	 * before.
	 */
	public boolean findNetworkScanTimeout()
	{
		boolean bReturn = false;

		bReturn = retrieveNetworkScanTimeout(); 

		return bReturn;
	}
	
	/**
	 * On false, getUserSessionTimeout keeps its previous value.
	 */
	public boolean findUserSessionTimeout()
	{
		boolean bReturn = false;

		bReturn = retrieveUserSessionTimeout(); 

		return bReturn;
	}
	
	/**
	 * Parses JSON text and writes all six folder paths and six numeric settings in one UPDATE,
	 * returning true only when runPreparedUpdate reports success. Every listed key must be present
	 * and each numeric value must be text holding an integer. A missing key or text such as abc
	 * throws, and the catch turns that into a false result with nothing written.
	 */
	public boolean updateSystemSettings(String strJSONObj)
	{
		boolean bReturn = false;
		JSONObject objJSON = null;
		String strSQL = new String();
		
		try
		{
			objJSON = new JSONObject(new JSONTokener(strJSONObj));
			
			strSQL = "UPDATE system_table SET ";
			strSQL += "strPROMFilePath = ?, ";
			// Each folder is created on disk as its SQL fragment is added. The boolean from
			// createFolder is not checked, and folders made before a later key fails stay on disk.
			createFolder(objJSON.getString("PROMPATH"));
			strSQL += "strExportFilePath = ?, ";
			createFolder(objJSON.getString("EXPORTPATH"));
			strSQL += "strImportFilePath = ?, ";
			createFolder(objJSON.getString("IMPORTPATH"));
			strSQL += "strConfigFilePath = ?, ";
			createFolder(objJSON.getString("CONFIGPATH"));
			strSQL += "strDbBackupFilePath = ?, ";
			createFolder(objJSON.getString("DBBACKUPPATH"));
			strSQL += "strZTPTemplatesPath = ?, ";
			createFolder(objJSON.getString("ZTPTEMPLATESPATH"));
			strSQL += "nSSHPort = ?, ";
			strSQL += "nTFTPPort = ?, ";
			strSQL += "nMaxBackupFiles = ?, ";
			strSQL += "nNetworkScanTimeout = ?, ";
			strSQL += "nUseCustomNaming = ?, ";
			strSQL += "nUserSessionTimeout = ?";
			strSQL += " "; 

			// Values are bound in the same order as the twelve placeholders. Numeric strings are
			// trimmed first, so " 22 " binds as 22.
			bReturn = runPreparedUpdate (strSQL,
					objJSON.getString("PROMPATH"),
					objJSON.getString("EXPORTPATH"),
					objJSON.getString("IMPORTPATH"),
					objJSON.getString("CONFIGPATH"),
					objJSON.getString("DBBACKUPPATH"),
					objJSON.getString("ZTPTEMPLATESPATH"),
					Integer.valueOf(objJSON.getString("SSHPORT").trim()),
					Integer.valueOf(objJSON.getString("TFTPPORT").trim()),
					Integer.valueOf(objJSON.getString("MAXBACKUPFILES").trim()),
					Integer.valueOf(objJSON.getString("NETWORKSCANTIMEOUT").trim()),
					Integer.valueOf(objJSON.getString("USECUSTOMNAMING").trim()),
					Integer.valueOf(objJSON.getString("USERSESSIONTIMEOUT").trim()));
		}
		catch(Exception ex)
		{
		}

		return bReturn;
	}
	
	/**
	 * Writes only the path keys present in the JSON and creates no folders. When none of the six
	 * keys is present, no statement runs and false is returned.
	 */
	public boolean updateFilePaths(String strJSONObj)
	{
		boolean bReturn = false;
		boolean bOk = false;
		JSONObject objJSON = null;
		StringBuffer strSQL = new StringBuffer();
		ArrayList<Object> arrParams = new ArrayList<Object>();
		
		try
		{
			objJSON = new JSONObject(new JSONTokener(strJSONObj));
			strSQL.append("UPDATE system_table SET ");

			// Each present key appends its column with a trailing comma and adds its value to
			// arrParams in the same order, keeping placeholder positions and parameters aligned.
			if( objJSON.has("PROMPATH") )
			{
				strSQL.append("strPROMFilePath = ?,");
				arrParams.add(objJSON.getString("PROMPATH"));
				bOk = true;
			}

			if( objJSON.has("EXPORTPATH") )
			{
				strSQL.append("strExportFilePath = ?,");
				arrParams.add(objJSON.getString("EXPORTPATH"));
				bOk = true;
			}
			
			if( objJSON.has("IMPORTPATH") )
			{
				strSQL.append("strImportFilePath = ?,");
				arrParams.add(objJSON.getString("IMPORTPATH"));
				bOk = true;
			}

			if( objJSON.has("CONFIGPATH") )
			{
				strSQL.append("strConfigFilePath = ?,");
				arrParams.add(objJSON.getString("CONFIGPATH"));
				bOk = true;
			}
			
			if( objJSON.has("DBBACKUPPATH") )
			{
				strSQL.append("strDbBackupFilePath = ?,");
				arrParams.add(objJSON.getString("DBBACKUPPATH"));
				bOk = true;
			}
			
			if( objJSON.has("ZTPTEMPLATESPATH") )
			{
				strSQL.append("strZTPTemplatesPath = ?,");
				arrParams.add(objJSON.getString("ZTPTEMPLATESPATH"));
				bOk = true;
			}

			if ( bOk )
			{
				// For keys PROMPATH and CONFIGPATH, the text is "UPDATE system_table SET
				// strPROMFilePath = ?,strConfigFilePath = ?," with parameters in that order. It is
				// passed through checkForComma before it runs.
				strSQL = new StringBuffer( checkForComma(strSQL.toString()));
				bReturn = runPreparedUpdate (strSQL.toString(), arrParams.toArray());
			}
		}
		catch(Exception ex)
		{
			// Exceptions from parsing or reading keys are printed here and leave the result false.
			System.out.println(ex.toString());
		}

		return bReturn;
	}
	
	/**
	 * Writes all thirteen LDAP settings from JSON text in one UPDATE and builds a JSON copy of the
	 * submitted values for getJSONResults. Every key must be present, and the four integer fields
	 * must hold integer text or the catch returns false.
	 */
	public boolean updateLDAPSettings(String strJSONObj)
	{
		boolean bReturn = false;
		JSONObject objJSON = null;
		StringBuffer strSQL = new StringBuffer();
		String strTemp = new String();
		StringBuffer strJSONResults = new StringBuffer();

		try
		{
			objJSON = new JSONObject(new JSONTokener(strJSONObj));
			
			strSQL.append("UPDATE system_table SET ");
			
			strSQL.append("strLDAPServer = ?");
			// strJSONResults is assembled in step with strSQL, with each value wrapped in quotes,
			// so the finished text is one object whose values are all strings.
			strJSONResults.append("{\"LDAPSERVER\":\"");
			strJSONResults.append(objJSON.getString("LDAPSERVER"));
			strSQL.append(", ");

			strSQL.append("strLDAPDomain = ?");
			strJSONResults.append("\",\"LDAPDOMAIN\":\"");
			strJSONResults.append(objJSON.getString("LDAPDOMAIN"));
			strSQL.append(", ");

			strSQL.append("nUseRollMap = ?");
			strJSONResults.append("\",\"LDAPUSEROLLMAP\":\"");
			strJSONResults.append(objJSON.getString("LDAPUSEROLLMAP"));
			strSQL.append(", ");

			strSQL.append("strLDAPUserRole = ?");
			// Only the JSON copy goes through checkForQuoteAndBackslash; the database receives the
			// raw value from objJSON in runPreparedUpdate. Empty strings skip the call.
			strTemp = objJSON.getString("LDAPUSERROLE");
			if ( strTemp.length() > 0 )
				strTemp = checkForQuoteAndBackslash(strTemp);
			strJSONResults.append("\",\"LDAPUSERROLE\":\"");
			strJSONResults.append(strTemp);
			strSQL.append(", ");

			strSQL.append("strLDAPOperRole = ?");
			strTemp = objJSON.getString("LDAPOPERROLE");
			if ( strTemp.length() > 0 )
				strTemp = checkForQuoteAndBackslash(strTemp);
			strJSONResults.append("\",\"LDAPOPERROLE\":\"");
			strJSONResults.append(strTemp);
			strSQL.append(", ");
			
			strSQL.append("strLDAPAdminRole = ?");
			strTemp = objJSON.getString("LDAPADMINROLE");
			if ( strTemp.length() > 0 )
				strTemp = checkForQuoteAndBackslash(strTemp);
			strJSONResults.append("\",\"LDAPADMINROLE\":\"");
			strJSONResults.append(strTemp);
			strSQL.append(", ");
			
			strSQL.append("strLDAPAuthentication = ?");
			strJSONResults.append("\",\"LDAPAUTHENTICATE\":\"");
			strJSONResults.append(objJSON.getString("LDAPAUTHENTICATE"));
			strSQL.append(", ");
			
			strSQL.append("nLDAPPort = ?");
			strJSONResults.append("\",\"LDAPPORT\":\"");
			// The JSON copy keeps the submitted text untrimmed while the database gets the trimmed
			// integer, so " 1234" is echoed as " 1234" and stored as 1234.
			strJSONResults.append(objJSON.getString("LDAPPORT"));
			strSQL.append(", ");

			strSQL.append("nUseCustomFormat = ?");
			strJSONResults.append("\",\"LDAPUSECUSTOMFORMAT\":\"");
			strJSONResults.append(objJSON.getString("LDAPUSECUSTOMFORMAT"));
			strSQL.append(", ");

			strSQL.append("strLDAPPrefix = ?");
			strTemp = objJSON.getString("LDAPPREFIX");
			if ( strTemp.length() > 0 )
				strTemp = checkForQuoteAndBackslash(strTemp);
			strJSONResults.append("\",\"LDAPPREFIX\":\"");
			strJSONResults.append(strTemp);
			strSQL.append(", ");
			
			strSQL.append("strLDAPPostfix = ?");
			strTemp =  objJSON.getString("LDAPPOSTFIX");
			if ( strTemp.length() > 0 )
				strTemp = checkForQuoteAndBackslash(strTemp);
			strJSONResults.append("\",\"LDAPPOSTFIX\":\"");
			strJSONResults.append(strTemp);
			strSQL.append(", ");
			
			/** nUseLDAPRuleMatching*/
			
			strSQL.append("nUseLDAPRuleMatching = ?");
			strJSONResults.append("\",\"LDAPUSERULEMATCHING\":\"");
			strJSONResults.append(objJSON.getString("LDAPUSERULEMATCHING"));
			strSQL.append(", ");
			
			/** strLDAPRuleMatchingOID*/
			
			strSQL.append("strLDAPRuleMatchingOID = ? ");
			strJSONResults.append("\",\"LDAPUSERULEMATCHINGOID\":\"");
			strJSONResults.append(objJSON.getString("LDAPUSERULEMATCHINGOID"));
			// Closes the object. The SQL text ends with a space rather than a comma, so no
			// trailing comma has to be removed here.
			strJSONResults.append("\"}"); 

			// Parameters follow the placeholder order appended above: server, domain, role map
			// flag, user, operator and admin roles, authentication, port, custom format flag,
			// prefix, postfix, rule matching flag, and strLDAPRuleMatchingOID.
			bReturn = runPreparedUpdate (strSQL.toString(),
					objJSON.getString("LDAPSERVER"),
					objJSON.getString("LDAPDOMAIN"),
					Integer.valueOf(objJSON.getString("LDAPUSEROLLMAP").trim()),
					objJSON.getString("LDAPUSERROLE"),
					objJSON.getString("LDAPOPERROLE"),
					objJSON.getString("LDAPADMINROLE"),
					objJSON.getString("LDAPAUTHENTICATE"),
					Integer.valueOf(objJSON.getString("LDAPPORT").trim()),
					Integer.valueOf(objJSON.getString("LDAPUSECUSTOMFORMAT").trim()),
					objJSON.getString("LDAPPREFIX"),
					objJSON.getString("LDAPPOSTFIX"),
					Integer.valueOf(objJSON.getString("LDAPUSERULEMATCHING").trim()),
					objJSON.getString("LDAPUSERULEMATCHINGOID"));

			// This runs whether or not the update succeeded. After an exception the previous
			// text is kept.
			setJSONResults(strJSONResults.toString());
		}
		catch(Exception ex)
		{
		}

		return bReturn;
	}
	
	/**
	 * Stores the path only when createFolder finds or makes the folder; otherwise nothing is
	 * written and false is returned.
	 */
	public boolean savePROMFilePath(String strPath)
	{
		boolean bReturn = false;
		
		// createFolder uses File.mkdir, which makes one level only. For a path whose parent folder
		// is missing, it returns false and the path is not stored.
		if ( createFolder(strPath) )
			bReturn = storePROMFilePath(strPath);
		
		return bReturn;
	}
	
	/**
	 * Same steps as savePROMFilePath, writing strExportFilePath through storeExportFilePath.
	 */
	public boolean saveExportFilePath(String strPath)
	{
		boolean bReturn = false;
		
		if ( createFolder(strPath) )
			bReturn = storeExportFilePath(strPath);
		
		return bReturn;
	}
	
	/**
	 * Same steps, writing strConfigFilePath through storeConfigFilePath.
	 */
	public boolean saveConfigFilePath(String strPath)
	{
		boolean bReturn = false;
		
		if ( createFolder(strPath) )
			bReturn = storeConfigFilePath(strPath);
		
		return bReturn;
	}
	
	/**
	 * Same steps, writing strDbBackupFilePath through storeDbBackupFilePath.
	 */
	public boolean saveDbBackupFilePath(String strPath)
	{
		boolean bReturn = false;
		
		if ( createFolder(strPath) )
			bReturn = storeDbBackupFilePath(strPath);
		
		return bReturn;
	}

	/**
	 * Same steps, writing strZTPTemplatesPath through storeZTPTemplatesPath.
	 */
	public boolean saveZTPTemplatesPath(String strPath)
	{
		boolean bReturn = false;
		
		if ( createFolder(strPath) )
			bReturn = storeZTPTemplatesPath(strPath);
		
		return bReturn;
	}

	/**
	 * Writes only the server and domain columns. The other LDAP columns and all cached fields are
	 * left as they are.
	 */
	public boolean saveLDAPSettings(String strLDAPServer, String strLDAPDomain)
	{
		boolean bReturn = false;
		String strSQL = new String();
		
		strSQL = "UPDATE system_table SET strLDAPServer = ?, strLDAPDomain = ?";
		
		bReturn = runPreparedUpdate (strSQL, strLDAPServer, strLDAPDomain);
		
		return bReturn;
	}
	
	/**
	 * The int is placed into the SQL text directly, so -5 produces "nNetworkScanTimeout = -5". The
	 * cached field is not updated; findNetworkScanTimeout must run again before the getter shows
	 * the new value.
	 */
	public boolean saveNetworkScanTimeout(int nNetworkScanTimeout)
	{
		boolean bReturn = false;
		String strSQL = new String();
		
		strSQL = "UPDATE system_table SET nNetworkScanTimeout = " + Integer.toString(nNetworkScanTimeout) ;
		
		bReturn = runUpdateStatement (strSQL);
		
		return bReturn;
	}
	
	/**
	 * Same pattern for nUserSessionTimeout; the cached value changes only on the next read.
	 */
	public boolean saveUserSessionTimeout(int nUserSessionTimeout)
	{
		boolean bReturn = false;
		String strSQL = new String();
		
		strSQL = "UPDATE system_table SET nUserSessionTimeout = " + Integer.toString(nUserSessionTimeout) ;
		
		bReturn = runUpdateStatement (strSQL);
		
		return bReturn;
	}
	
	/**
	 * Same pattern for nSSHPort. getSSHPort keeps the old value until findSSHPort or
	 * findSystemFilePaths reads it again.
	 */
	public boolean saveSSHPort (int nSSHPort)
	{
		boolean bReturn = false;
		String strSQL = new String();
		
		strSQL = "UPDATE system_table SET nSSHPort = " + Integer.toString(nSSHPort) ;
		
		bReturn = runUpdateStatement (strSQL);
		
		return bReturn;
	}
	
	/**
	 * Same pattern for nTFTPPort, refreshed by findTFTPPort or findSystemFilePaths.
	 */
	public boolean saveTFTPPort (int nTFTPPort)
	{
		boolean bReturn = false;
		String strSQL = new String();
		
		strSQL = "UPDATE system_table SET nTFTPPort = " + Integer.toString(nTFTPPort) ;
		
		bReturn = runUpdateStatement (strSQL);
		
		return bReturn;
	}
	
	/**
	 * Same pattern for nMaxBackupFiles, refreshed by findMaxBackupFiles or findSystemFilePaths.
	 */
	public boolean saveMaxBackupFiles (int nMaxBackupFiles)
	{
		boolean bReturn = false;
		String strSQL = new String();
		
		strSQL = "UPDATE system_table SET nMaxBackupFiles = " + Integer.toString(nMaxBackupFiles) ;
		
		bReturn = runUpdateStatement (strSQL);
		
		return bReturn;
	}
	
	/**
	 * The getters below return cached fields only and never query the database. They reflect the
	 * last value stored by this object's own reads or updates.
	 */
	public String getPROMFilePath()
	{
		return m_strPROMFilePath;
	}

	public String getExportFilePath()
	{
		return m_strExportFilePath;
	}
	
	public String getConfigFilePath()
	{
		return m_strConfigFilePath;
	}	
	
	public String getDbBackupFilePath()
	{
		return m_strDbBackupFilePath;
	}
	
	public String getZTPTemplatesPath()
	{
		return m_strZTPTemplatesPath;
	}

	public String getImportFilePath()
	{
		return m_strImportFilePath;
	}
	
	public String getLDAPServer()
	{
		return m_strLDAPServer;
	}
	
	public String getLDAPDomain()
	{
		return m_strLDAPDomain;
	}	
	
	/**
	 * Returns the incremented count held after setInventoryStop, not a fresh read of the table.
	 */
	public int getInvRunCount()
	{
		return m_nInventoryRunCount;
	}	

	public int getNetworkScanTimeout()
	{
		return m_nNetworkScanTimeout;
	}

	public int getUserSessionTimeout()
	{
		return m_nUserSessionTimeout;
	}

	public int getSSHPort()
	{
		return m_nSSHPort;
	}

	public int getTFTPPort()
	{
		return m_nTFTPPort;
	}

	public int getMaxBackupFiles()
	{
		return m_nMaxBackupFiles;
	}

	public String getLDAPUserRole()
	{
		return m_strLDAPUserRole;
	}
	
	public String getLDAPOperRole()
	{
		return m_strLDAPOperRole;
	}
	
	public String getLDAPAdminRole()
	{
		return m_strLDAPAdminRole;
	}	
	
	public String getLDAPAuthentication()
	{
		return m_strLDAPAuthentication;
	}	
	
	public int getLDAPPort()
	{
		return m_nLDAPPort;
	}

	public int getUseCustomFormat()
	{
		return m_nUseCustomFormat;
	}
	
	/**
	 * Prefix as read by getLDAPInformation, without the checkForQuoteAndBackslash step applied to
	 * the JSON copy.
	 */
	public String getstrLDAPPrefix()
	{
		return m_strLDAPPrefix;
	}

	public String getstrLDAPPostfix()
	{
		return m_strLDAPPostfix;
	}

	/**
	 * Text set by findLDAPSettings or updateLDAPSettings, whichever last reached its
	 * setJSONResults call.
	 */
	public String getJSONResults()
	{
		return m_strJSONResults;
	}
	
	public int getUseRollMap()
	{
		return m_nUseRollMap;
	}
	
	public int getUseCustomNaming()
	{
		return m_nUseCustomNaming;
	}

	public int getUseLDAPRuleMatching()
	{
		return m_nUseLDAPRuleMatching;
	}
	
	public String getLDAPRuleMatchingOID()
	{
		return m_strLDAPRuleMatchingOID;
	}	
	
	/**
	 * Returns the stored list itself, not a copy. Each row read adds six entries in the order
	 * PROM, export, import, config, db backup, ZTP templates. The value is null before the first
	 * successful findFilePaths.
	 */
	public ArrayList<String> getFilePathsArray()
	{
		return m_arrayListFilePaths;
	}
	
	/**
	 * Returns true when the path already exists or mkdir creates it, and false when creation
	 * fails.
	 */
	private boolean createFolder(String strPath)
	{
		boolean bReturn = false;
		
		File theDir = new File(strPath);
		
		if ( !theDir.exists() )
		{
		    System.out.println("creating directory: " + strPath);
		    // mkdir creates only the last path element, so /data/a/b fails when /data/a does not
		    // exist yet.
		    bReturn = theDir.mkdir();
		}
		else
		{
			bReturn = true;
		}
		
		return bReturn;
	}
	
	/**
	 * Prepares strSQL, binds arrParams in order, runs it, and reports whether it finished without
	 * an SQLException. It returns false without running anything when initDBServices fails.
	 */
	private boolean runPreparedUpdate(String strSQL, Object... arrParams)
	{
		boolean bReturn = false;

		if ( initDBServices() )
		{
			Connection conn = getConnection();

			try
			{
				PreparedStatement stmt = conn.prepareStatement(strSQL);
				// JDBC parameters are 1-based, hence i + 1. arrParams needs one value per
				// placeholder in placeholder order, or the driver reports an SQLException.
				for ( int i = 0; i < arrParams.length; i++ )
					stmt.setObject(i + 1, arrParams[i]);
				stmt.executeUpdate();

				// Success means the statement ran, not that a row changed. The count from
				// executeUpdate is not examined, so an empty table still yields true.
				bReturn = true;
				stmt.close();
			}
			catch (SQLException E)
			{
				System.err.println("runPreparedUpdate-SQLException: " + E.getMessage());
				System.err.println("runPreparedUpdate-SQLState: " + E.getSQLState());
				System.err.println("runPreparedUpdate-VendorError: " + E.getErrorCode());
			}

			// Runs after both success and an SQLException, because the catch does not return.
			closeDB();
		}

		return bReturn;
	}
	
	/**
	 * Copies the thirteen LDAP columns into the fields and returns true when at least one row was
	 * read.
	 */
	private boolean getLDAPInformation()
	{
		boolean bReturn = false;
		String strSQL = new String(); 
		
		strSQL = "SELECT strLDAPServer, strLDAPDomain, nUseRollMap, strLDAPUserRole, strLDAPOperRole, strLDAPAdminRole, strLDAPAuthentication, nLDAPPort, nUseCustomFormat, strLDAPPrefix, strLDAPPostfix, nUseLDAPRuleMatching, strLDAPRuleMatchingOID FROM system_table"; 

		if (initDBServices())
		{
			Connection conn = getConnection();			
			
			try 
			{
				Statement stmt = conn.createStatement();
				ResultSet resultset = stmt.executeQuery(strSQL);
				
				// If several rows exist, each one overwrites the fields in turn and the last row's
				// values remain.
				while(resultset.next()) 
				{
					setLDAPServer( resultset.getString("strLDAPServer") );
					setLDAPDomain( resultset.getString("strLDAPDomain") );
					setUseRollMap( resultset.getInt("nUseRollMap") );
					setLDAPUserRole( resultset.getString("strLDAPUserRole") );
					setLDAPOperRole( resultset.getString("strLDAPOperRole") );
					setLDAPAdminRole( resultset.getString("strLDAPAdminRole") );
					setLDAPAuthentication( resultset.getString("strLDAPAuthentication") );
					setLDAPPort( resultset.getInt("nLDAPPort") );
					setUseCustomFormat( resultset.getInt("nUseCustomFormat") );
					setstrLDAPPrefix( resultset.getString("strLDAPPrefix") );
					setstrLDAPPostfix( resultset.getString("strLDAPPostfix") );	
					setUseLDAPRuleMatching( resultset.getInt("nUseLDAPRuleMatching") );
					setLDAPRuleMatchingOID( resultset.getString("strLDAPRuleMatchingOID") );
					
					bReturn = true;						
				}
				
				/** All done with the recordset and the statement, so close them.*/
				resultset.close();
				stmt.close();					
			} 
			catch (SQLException E) 
			{
				System.err.println("getLDAPInformation-SQLException: " + E.getMessage());
				System.err.println("getLDAPInformation-SQLState: " + E.getSQLState());
				System.err.println("getLDAPInformation-VendorError: " + E.getErrorCode());
			}
				
			closeDB();

		}

		return bReturn;
		
	}		

	/**
	 * Returns a boolean, but its effect is to leave the stored run count plus one in
	 * m_nInventoryRunCount for setInventoryStop. It returns true only when a row was read.
	 */
	private boolean getInventoryRunCount()
	{
		boolean bReturn = false;
		String strSQL = new String();
		int nTempCount = 0;
		
		strSQL = "SELECT nInventoryRunCount FROM system_table"; 

		if (initDBServices())
		{
			Connection conn = getConnection();			
			
			try 
			{
				Statement stmt = conn.createStatement();
				ResultSet resultset = stmt.executeQuery(strSQL);
				
				while(resultset.next()) 
				{
					// With several rows, the last row's count is the one used.
					nTempCount = resultset.getInt("nInventoryRunCount");
					bReturn = true;
				}
				
				/** All done with the recordset and the statement, so close them.*/
				resultset.close();
				stmt.close();					
			} 
			catch (SQLException E) 
			{
				System.err.println("getInventoryRunCount-SQLException: " + E.getMessage());
				System.err.println("getInventoryRunCount-SQLState: " + E.getSQLState());
				System.err.println("getInventoryRunCount-VendorError: " + E.getErrorCode());
			}
				
			closeDB();

		}

		/** The stored count is advanced by one for the run being recorded */
		if ( bReturn )
		{
			nTempCount ++;
			setInvRunCount(nTempCount);
		}
		
		return bReturn;
	}	
	
	/**
	 * Writes strPROMFilePath with its own prepared statement. It returns false when initDBServices
	 * fails or an SQLException occurs.
	 */
	private boolean storePROMFilePath(String strPath)
	{
		boolean bReturn = false;
		String strSQL = new String();
		
		if ( initDBServices())
		{
			Connection conn = getConnection();

			try
			{
				strSQL = "UPDATE system_table SET ";
				strSQL += "strPROMFilePath = ?";

				PreparedStatement stmt = conn.prepareStatement(strSQL);
				stmt.setString(1, strPath);
				stmt.executeUpdate();

				bReturn = true;
				stmt.close();
			}
			catch (SQLException E) 
			{
				System.err.println("storePROMFilePath-SQLException: " + E.getMessage());
				System.err.println("storePROMFilePath-SQLState: " + E.getSQLState());
				System.err.println("storePROMFilePath-VendorError: " + E.getErrorCode());
			}

			closeDB();			
		}

		return bReturn;
	}
	
	/**
	 * Same steps as storePROMFilePath, for strExportFilePath.
	 */
	private boolean storeExportFilePath(String strPath)
	{
		boolean bReturn = false;
		String strSQL = new String();

		if ( initDBServices())
		{
			Connection conn = getConnection();

			try
			{
				strSQL = "UPDATE system_table SET ";
				strSQL += "strExportFilePath = ?";

				PreparedStatement stmt = conn.prepareStatement(strSQL);
				stmt.setString(1, strPath);
				stmt.executeUpdate();

				bReturn = true;
				stmt.close();
			}
			catch (SQLException E) 
			{
				System.err.println("storeExportFilePath-SQLException: " + E.getMessage());
				System.err.println("storeExportFilePath-SQLState: " + E.getSQLState());
				System.err.println("storeExportFilePath-VendorError: " + E.getErrorCode());
			}

			closeDB();			
		}

		return bReturn;
	}
	
	/**
	 * Same steps as storePROMFilePath, for strConfigFilePath.
	 */
	private boolean storeConfigFilePath(String strPath)
	{
		boolean bReturn = false;
		String strSQL = new String();

		if ( initDBServices())
		{
			Connection conn = getConnection();

			try
			{
				strSQL = "UPDATE system_table SET ";
				strSQL += "strConfigFilePath = ?";

				PreparedStatement stmt = conn.prepareStatement(strSQL);
				stmt.setString(1, strPath);
				stmt.executeUpdate();

				bReturn = true;
				stmt.close();
			}
			catch (SQLException E) 
			{
				System.err.println("storeConfigFilePath-SQLException: " + E.getMessage());
				System.err.println("storeConfigFilePath-SQLState: " + E.getSQLState());
				System.err.println("storeConfigFilePath-VendorError: " + E.getErrorCode());
			}

			closeDB();			
		}

		return bReturn;
	}
	
	/**
	 * Same steps as storePROMFilePath, for strDbBackupFilePath.
	 */
	private boolean storeDbBackupFilePath(String strPath)
	{
		boolean bReturn = false;
		String strSQL = new String();

		if ( initDBServices())
		{
			Connection conn = getConnection();

			try
			{
				strSQL = "UPDATE system_table SET ";
				strSQL += "strDbBackupFilePath = ?";

				PreparedStatement stmt = conn.prepareStatement(strSQL);
				stmt.setString(1, strPath);
				stmt.executeUpdate();

				bReturn = true;
				stmt.close();
			}
			catch (SQLException E) 
			{
				System.err.println("storeDbBackupFilePath-SQLException: " + E.getMessage());
				System.err.println("storeDbBackupFilePath-SQLState: " + E.getSQLState());
				System.err.println("storeDbBackupFilePath-VendorError: " + E.getErrorCode());
			}

			closeDB();			
		}

		return bReturn;
	}	
	
	/**
	 * Same steps as storePROMFilePath, for strZTPTemplatesPath.
	 */
	private boolean storeZTPTemplatesPath(String strPath)
	{
		boolean bReturn = false;
		String strSQL = new String();

		if ( initDBServices())
		{
			Connection conn = getConnection();

			try
			{
				strSQL = "UPDATE system_table SET ";
				strSQL += "strZTPTemplatesPath = ?";

				PreparedStatement stmt = conn.prepareStatement(strSQL);
				stmt.setString(1, strPath);
				stmt.executeUpdate();

				bReturn = true;
				stmt.close();
			}
			catch (SQLException E) 
			{
				System.err.println("storeZTPTemplatesPath-SQLException: " + E.getMessage());
				System.err.println("storeZTPTemplatesPath-SQLState: " + E.getSQLState());
				System.err.println("storeZTPTemplatesPath-VendorError: " + E.getErrorCode());
			}

			closeDB();			
		}

		return bReturn;
	}
	
	/**
	 * Builds the JSON text for getJSONResults from the LDAP columns and stores it only when at
	 * least one row was read. A failed or empty read leaves the previous text in place.
	 */
	private boolean findLDAPSettings()
	{
		boolean bReturn = false;
		String strSQL = new String();
		StringBuffer strJSONResults = new StringBuffer();
		String strTemp = new String();
		
		
		strSQL = "SELECT strLDAPServer, strLDAPDomain, nUseRollMap, strLDAPUserRole, strLDAPOperRole, strLDAPAdminRole, strLDAPAuthentication, nLDAPPort, nUseCustomFormat, strLDAPPrefix, strLDAPPostfix, nUseLDAPRuleMatching, strLDAPRuleMatchingOID FROM system_table"; 

		if (initDBServices())
		{
			Connection conn = getConnection();			
			
			try 
			{
				Statement stmt = conn.createStatement();
				ResultSet resultset = stmt.executeQuery(strSQL);
				
				/** Build the LDAP settings as a JSON string */
				while(resultset.next()) 
				{
					// Every value, numeric ones included, is written as a quoted string; a port of
					// 1234 becomes "LDAPPORT":"1234". Each row read appends its own object.
					strJSONResults.append("{\"LDAPSERVER\":\"");
					strJSONResults.append(resultset.getString("strLDAPServer"));
					strJSONResults.append("\",\"LDAPDOMAIN\":\"");
					strJSONResults.append(resultset.getString("strLDAPDomain"));
					strJSONResults.append("\",\"LDAPUSEROLLMAP\":\"");
					strJSONResults.append(Integer.toString(resultset.getInt("nUseRollMap")));
					strJSONResults.append("\",\"LDAPUSERROLE\":\"");
					strTemp = resultset.getString("strLDAPUserRole");
					// The null check only guards checkForQuoteAndBackslash. A NULL column is still
					// appended, and StringBuffer.append writes a null String as the text null.
					if ( strTemp != null && strTemp.length() > 0 )
						strTemp = checkForQuoteAndBackslash(strTemp);
					strJSONResults.append(strTemp);
					strJSONResults.append("\",\"LDAPOPERROLE\":\"");
					strTemp = resultset.getString("strLDAPOperRole");
					if ( strTemp != null && strTemp.length() > 0 )
						strTemp = checkForQuoteAndBackslash(strTemp);
					strJSONResults.append(strTemp);
					strJSONResults.append("\",\"LDAPADMINROLE\":\"");
					strTemp = resultset.getString("strLDAPAdminRole");
					if ( strTemp != null && strTemp.length() > 0 )
						strTemp = checkForQuoteAndBackslash(strTemp);
					strJSONResults.append(strTemp);
					strJSONResults.append("\",\"LDAPAUTHENTICATE\":\"");
					strJSONResults.append(resultset.getString("strLDAPAuthentication"));
					strJSONResults.append("\",\"LDAPPORT\":\"");
					strJSONResults.append(Integer.toString(resultset.getInt("nLDAPPort")));
					strJSONResults.append("\",\"LDAPUSECUSTOMFORMAT\":\"");
					strJSONResults.append(Integer.toString(resultset.getInt("nUseCustomFormat")));
					strJSONResults.append("\",\"LDAPPREFIX\":\"");
					strTemp = resultset.getString("strLDAPPrefix");
					if ( strTemp != null && strTemp.length() > 0 )
						strTemp = checkForQuoteAndBackslash(strTemp);
					strJSONResults.append(strTemp);
					strJSONResults.append("\",\"LDAPPOSTFIX\":\"");
					strTemp =  resultset.getString("strLDAPPostfix");
					if ( strTemp != null && strTemp.length() > 0 )
						strTemp = checkForQuoteAndBackslash(strTemp);
					strJSONResults.append(strTemp);
					strJSONResults.append("\",\"LDAPUSERULEMATCHING\":\"");
					strJSONResults.append(Integer.toString(resultset.getInt("nUseLDAPRuleMatching")));
					strJSONResults.append("\",\"LDAPUSERULEMATCHINGOID\":\"");
					strJSONResults.append(resultset.getString("strLDAPRuleMatchingOID"));
					strJSONResults.append("\"}");

					bReturn = true;						
				}
				
				/** All done with the recordset and the statement, so close them.*/
				resultset.close();
				stmt.close();					
			} 
			catch (SQLException E) 
			{
				System.err.println("findLDAPSettings-SQLException: " + E.getMessage());
				System.err.println("findLDAPSettings-SQLState: " + E.getSQLState());
				System.err.println("findLDAPSettings-VendorError: " + E.getErrorCode());
			}
				
			closeDB();

		}
		
		if ( bReturn )
		{
			setJSONResults(strJSONResults.toString());
		}

		return bReturn;
	}
	
	/**
	 * Reads the six folder paths, the port, backup, timeout and naming values, and the rule
	 * matching flag and OID in one query. The LDAP server, domain and role fields are not changed.
	 */
	private boolean retrieveSystemFilePaths()
	{
		boolean bReturn = false;
		String strSQL = new String();

		strSQL = "SELECT strPROMFilePath, strExportFilePath, strImportFilePath, strConfigFilePath, strDbBackupFilePath, strZTPTemplatesPath," +
				" nSSHPort, nTFTPPort, nMaxBackupFiles, nNetworkScanTimeout, nUseCustomNaming, nUseLDAPRuleMatching, strLDAPRuleMatchingOID," +  
				" nUserSessionTimeout FROM system_table";
		
		if (initDBServices())
		{
			Connection conn = getConnection();			
			
			try 
			{
				Statement stmt = conn.createStatement();
				ResultSet resultset = stmt.executeQuery(strSQL);
				
				// If the table holds more than one row, the last row read sets the fields.
				while(resultset.next()) 
				{
					setPROMFilePath( resultset.getString("strPROMFilePath") );
					setExportFilePath( resultset.getString("strExportFilePath") );
					setImportFilePath( resultset.getString("strImportFilePath") );
					setConfigFilePath( resultset.getString("strConfigFilePath") );
					setDbBackupFilePath( resultset.getString("strDbBackupFilePath") );
					setZTPTemplatesPath( resultset.getString("strZTPTemplatesPath") );
					setSSHPort( resultset.getInt("nSSHPort") );
					setTFTPPort( resultset.getInt("nTFTPPort") );
					setMaxBackupFiles( resultset.getInt("nMaxBackupFiles") );
					setNetworkScanTimeout( resultset.getInt("nNetworkScanTimeout") );
					setUseCustomNaming( resultset.getInt("nUseCustomNaming") );
					setUseLDAPRuleMatching( resultset.getInt("nUseLDAPRuleMatching") );
					setLDAPRuleMatchingOID( resultset.getString("strLDAPRuleMatchingOID") );
					setUserSessionTimeout( resultset.getInt("nUserSessionTimeout") );

					bReturn = true;						
				}
				
				/** All done with the recordset and the statement, so close them.*/
				resultset.close();
				stmt.close();					
			} 
			catch (SQLException E) 
			{
				System.err.println("retrieveSystemFilePaths-SQLException: " + E.getMessage());
				System.err.println("retrieveSystemFilePaths-SQLState: " + E.getSQLState());
				System.err.println("retrieveSystemFilePaths-VendorError: " + E.getErrorCode());
			}
			finally 
			{
				// closeDB sits in finally here, so it also runs when something other than an
				// SQLException leaves the try.
				closeDB();
			}
		}

		return bReturn;
	}
	
	/**
	 * Collects the six folder paths in a fixed order and stores the list only when it is
	 * non-empty, so the result depends on rows read, not on the query alone.
	 */
	private boolean retrieveAllFilePaths()
	{
		boolean bReturn = false;
		String strSQL = new String();
		ArrayList<String> arrayListFilePaths = new ArrayList<String>();
		
		strSQL = "SELECT strPROMFilePath, strExportFilePath, strImportFilePath, strConfigFilePath, strDbBackupFilePath, strZTPTemplatesPath FROM system_table";
		
		if (initDBServices())
		{
			Connection conn = getConnection();			
			
			try 
			{
				Statement stmt = conn.createStatement();
				ResultSet resultset = stmt.executeQuery(strSQL);
				
				while(resultset.next()) 
				{
					// The order is fixed per row: index 0 PROM, 1 export, 2 import, 3 config, 4 db
					// backup, 5 ZTP templates. A second row would add indices 6 to 11. NULL
					// columns are added as null entries.
					arrayListFilePaths.add( resultset.getString("strPROMFilePath") );
					arrayListFilePaths.add( resultset.getString("strExportFilePath") );
					arrayListFilePaths.add( resultset.getString("strImportFilePath") );
					arrayListFilePaths.add( resultset.getString("strConfigFilePath") );
					arrayListFilePaths.add( resultset.getString("strDbBackupFilePath") );
					arrayListFilePaths.add( resultset.getString("strZTPTemplatesPath") );
				}
				
				/** All done with the recordset and the statement, so close them.*/
				resultset.close();
				stmt.close();					
			} 
			catch (SQLException E) 
			{
				System.err.println("retrieveAllFilePaths-SQLException: " + E.getMessage());
				System.err.println("retrieveAllFilePaths-SQLState: " + E.getSQLState());
				System.err.println("retrieveAllFilePaths-VendorError: " + E.getErrorCode());
			}
			finally 
			{
				closeDB();
			}
		}

		// With no rows, or with an SQLException before the first row, the previous list stays and
		// false is returned.
		if ( arrayListFilePaths.size() > 0 )
		{
			setFilePathsArray(arrayListFilePaths);
			bReturn = true;
		}
		
		return bReturn;
	}

	/**
	 * Single-column read. When no row is read or the query fails, the field keeps its old value
	 * and false is returned.
	 */
	private boolean retrievePROMFilePath()
	{
		boolean bReturn = false;
		String strSQL = new String();
		
		strSQL = "SELECT strPROMFilePath FROM system_table";

		if (initDBServices())
		{
			Connection conn = getConnection();			
			
			try 
			{
				Statement stmt = conn.createStatement();
				ResultSet resultset = stmt.executeQuery(strSQL);
				
				while(resultset.next()) 
				{
					setPROMFilePath( resultset.getString("strPROMFilePath") );
					bReturn = true;						
				}
				
				/** All done with the recordset and the statement, so close them.*/
				resultset.close();
				stmt.close();					
			} 
			catch (SQLException E) 
			{
				System.err.println("getPROMFilePath-SQLException: " + E.getMessage());
				System.err.println("getPROMFilePath-SQLState: " + E.getSQLState());
				System.err.println("getPROMFilePath-VendorError: " + E.getErrorCode());
			}
				
			closeDB();

		}

		return bReturn;
	}	
	
	/**
	 * Same single-column pattern for strDbBackupFilePath.
	 */
	private boolean retrieveDbBackupFilePath()
	{
		boolean bReturn = false;
		String strSQL = new String();
		
		strSQL = "SELECT strDbBackupFilePath FROM system_table";

		if (initDBServices())
		{
			Connection conn = getConnection();			
			
			try 
			{
				Statement stmt = conn.createStatement();
				ResultSet resultset = stmt.executeQuery(strSQL);
				
				while(resultset.next()) 
				{
					setDbBackupFilePath( resultset.getString("strDbBackupFilePath") );
					bReturn = true;						
				}
				
				/** All done with the recordset and the statement, so close them.*/
				resultset.close();
				stmt.close();					
			} 
			catch (SQLException E) 
			{
				System.err.println("retrieveDbBackupFilePath-SQLException: " + E.getMessage());
				System.err.println("retrieveDbBackupFilePath-SQLState: " + E.getSQLState());
				System.err.println("retrieveDbBackupFilePath-VendorError: " + E.getErrorCode());
			}
				
			closeDB();

		}

		return bReturn;
	}
	
	/**
	 * Same single-column pattern for strExportFilePath.
	 */
	private boolean retrieveExportFilePath()
	{
		boolean bReturn = false;
		String strSQL = new String();
		
		strSQL = "SELECT strExportFilePath FROM system_table";

		if (initDBServices())
		{
			Connection conn = getConnection();			
			
			try 
			{
				Statement stmt = conn.createStatement();
				ResultSet resultset = stmt.executeQuery(strSQL);
				
				while(resultset.next()) 
				{
					setExportFilePath( resultset.getString("strExportFilePath") );
					bReturn = true;						
				}
				
				/** All done with the recordset and the statement, so close them.*/
				resultset.close();
				stmt.close();					
			} 
			catch (SQLException E) 
			{
				System.err.println("getExportFilePath-SQLException: " + E.getMessage());
				System.err.println("getExportFilePath-SQLState: " + E.getSQLState());
				System.err.println("getExportFilePath-VendorError: " + E.getErrorCode());
			}
				
			closeDB();

		}

		return bReturn;
	}	
	
	/**
	 * Same single-column pattern for strImportFilePath.
	 */
	private boolean retrieveImportFilePath()
	{
		boolean bReturn = false;
		String strSQL = new String();
		
		strSQL = "SELECT strImportFilePath FROM system_table";

		if (initDBServices())
		{
			Connection conn = getConnection();			
			
			try 
			{
				Statement stmt = conn.createStatement();
				ResultSet resultset = stmt.executeQuery(strSQL);
				
				while(resultset.next()) 
				{
					setImportFilePath( resultset.getString("strImportFilePath") );
					bReturn = true;						
				}
				
				/** All done with the recordset and the statement, so close them.*/
				resultset.close();
				stmt.close();					
			} 
			catch (SQLException E) 
			{
				System.err.println("retrieveImportFilePath-SQLException: " + E.getMessage());
				System.err.println("retrieveImportFilePath-SQLState: " + E.getSQLState());
				System.err.println("retrieveImportFilePath-VendorError: " + E.getErrorCode());
			}
				
			closeDB();

		}

		return bReturn;
	}
	
	/**
	 * Same single-column pattern for strConfigFilePath.
	 */
	private boolean retrieveConfigFilePath()
	{
		boolean bReturn = false;
		String strSQL = new String();
		
		strSQL = "SELECT strConfigFilePath FROM system_table";

		if (initDBServices())
		{
			Connection conn = getConnection();			
			
			try 
			{
				Statement stmt = conn.createStatement();
				ResultSet resultset = stmt.executeQuery(strSQL);
				
				while(resultset.next()) 
				{
					setConfigFilePath( resultset.getString("strConfigFilePath") );
					bReturn = true;						
				}
				
				/** All done with the recordset and the statement, so close them.*/
				resultset.close();
				stmt.close();					
			} 
			catch (SQLException E) 
			{
				System.err.println("retrieveConfigFilePath-SQLException: " + E.getMessage());
				System.err.println("retrieveConfigFilePath-SQLState: " + E.getSQLState());
				System.err.println("retrieveConfigFilePath-VendorError: " + E.getErrorCode());
			}
				
			closeDB();

		}

		return bReturn;
	}
	
	/**
	 * Same single-column pattern for strZTPTemplatesPath.
	 */
	private boolean retrieveZTPTemplatesPath()
	{
		boolean bReturn = false;
		String strSQL = new String();
		
		strSQL = "SELECT strZTPTemplatesPath FROM system_table";

		if (initDBServices())
		{
			Connection conn = getConnection();			
			
			try 
			{
				Statement stmt = conn.createStatement();
				ResultSet resultset = stmt.executeQuery(strSQL);
				
				while(resultset.next()) 
				{
					setZTPTemplatesPath( resultset.getString("strZTPTemplatesPath") );
					bReturn = true;						
				}
				
				/** All done with the recordset and the statement, so close them.*/
				resultset.close();
				stmt.close();					
			} 
			catch (SQLException E) 
			{
				System.err.println("retrieveZTPTemplatesPathh-SQLException: " + E.getMessage());
				System.err.println("retrieveZTPTemplatesPath-SQLState: " + E.getSQLState());
				System.err.println("retrieveZTPTemplatesPath-VendorError: " + E.getErrorCode());
			}
				
			closeDB();

		}

		return bReturn;
	}
	
	/**
	 * Same single-column pattern for nNetworkScanTimeout; a NULL column loads as 0.
	 */
	private boolean retrieveNetworkScanTimeout()
	{
		boolean bReturn = false;
		String strSQL = new String();
		
		strSQL = "SELECT nNetworkScanTimeout FROM system_table";

		if (initDBServices())
		{
			Connection conn = getConnection();			
			
			try 
			{
				Statement stmt = conn.createStatement();
				ResultSet resultset = stmt.executeQuery(strSQL);
				
				while(resultset.next()) 
				{
					setNetworkScanTimeout( resultset.getInt("nNetworkScanTimeout") );
					bReturn = true;						
				}
				
				/** All done with the recordset and the statement, so close them.*/
				resultset.close();
				stmt.close();					
			} 
			catch (SQLException E) 
			{
				System.err.println("retrieveNetworkScanTimeout-SQLException: " + E.getMessage());
				System.err.println("retrieveNetworkScanTimeout-SQLState: " + E.getSQLState());
				System.err.println("retrieveNetworkScanTimeout-VendorError: " + E.getErrorCode());
			}
				
			closeDB();

		}

		return bReturn;
	}
	
	/**
	 * Same single-column pattern for nUserSessionTimeout; a NULL column loads as 0.
	 */
	private boolean retrieveUserSessionTimeout()
	{
		boolean bReturn = false;
		String strSQL = new String();
		
		strSQL = "SELECT nUserSessionTimeout FROM system_table";

		if (initDBServices())
		{
			Connection conn = getConnection();			
			
			try 
			{
				Statement stmt = conn.createStatement();
				ResultSet resultset = stmt.executeQuery(strSQL);
				
				while(resultset.next()) 
				{
					setUserSessionTimeout( resultset.getInt("nUserSessionTimeout") );
					bReturn = true;						
				}
				
				/** All done with the recordset and the statement, so close them.*/
				resultset.close();
				stmt.close();					
			} 
			catch (SQLException E) 
			{
				System.err.println("retrieveUserSessionTimeou-SQLException: " + E.getMessage());
				System.err.println("retrieveUserSessionTimeout-SQLState: " + E.getSQLState());
				System.err.println("retrieveUserSessionTimeou-VendorError: " + E.getErrorCode());
			}
				
			closeDB();

		}

		return bReturn;
	}
	
	/**
	 * Runs the query through the inherited getSingleIntegerItem and reads getIntegerResults only
	 * after that reports true, so the port field changes only when the query succeeded.
	 */
	private boolean retrieveTFTPPort()
	{
		boolean bReturn = false;
		String strSQL = new String();

		strSQL = "SELECT nTFTPPort FROM system_table";

		if ( getSingleIntegerItem(strSQL, "nTFTPPort"))
		{
			setTFTPPort(getIntegerResults());
			bReturn = true;
		}

		return bReturn;
	}
	
	/**
	 * Same inherited single-integer pattern for nSSHPort.
	 */
	private boolean retrieveSSHPort()
	{
		boolean bReturn = false;
		String strSQL = new String();

		strSQL = "SELECT nSSHPort FROM system_table";

		if ( getSingleIntegerItem(strSQL, "nSSHPort"))
		{
			setSSHPort(getIntegerResults());
			bReturn = true;
		}

		return bReturn;
	}
	
	/**
	 * Same inherited single-integer pattern for nMaxBackupFiles.
	 */
	private boolean retrieveMaxBackupFiles()
	{
		boolean bReturn = false;
		String strSQL = new String();

		strSQL = "SELECT nMaxBackupFiles FROM system_table";

		if ( getSingleIntegerItem(strSQL, "nMaxBackupFiles"))
		{
			setMaxBackupFiles(getIntegerResults());
			bReturn = true;
		}

		return bReturn;
	}
	
	/**
	 * These private setters are the only code that assigns the cached fields. Outside code changes
	 * the cache only by calling the find, retrieve and update methods.
	 */
	private void setPROMFilePath(String strValue)
	{
		m_strPROMFilePath = strValue;
	}
	
	private void setExportFilePath(String strValue)
	{
		m_strExportFilePath = strValue;
	}
	
	private void setConfigFilePath(String strValue)
	{
		m_strConfigFilePath = strValue;
	}
	
	private void setDbBackupFilePath(String strValue)
	{
		m_strDbBackupFilePath = strValue;
	}
	
	private void setZTPTemplatesPath(String strValue)
	{
		m_strZTPTemplatesPath = strValue;
	}
	
	private void setImportFilePath(String strValue)
	{
		m_strImportFilePath = strValue;
	}
	
	private void setLDAPServer(String strValue)
	{
		m_strLDAPServer = strValue;
	}	
	
	private void setLDAPDomain(String strValue)
	{
		m_strLDAPDomain = strValue;
	}
	
	/**
	 * Receives the already incremented count from getInventoryRunCount.
	 */
	private void setInvRunCount(int nValue)
	{
		m_nInventoryRunCount = nValue;
	}	

	private void setNetworkScanTimeout(int nValue)
	{
		m_nNetworkScanTimeout = nValue;
	}

	private void setUserSessionTimeout(int nValue)
	{
		m_nUserSessionTimeout = nValue;
	}

	private void setSSHPort(int nValue)
	{
		m_nSSHPort = nValue;
	}

	private void setTFTPPort(int nValue)
	{
		m_nTFTPPort = nValue;
	}

	private void setMaxBackupFiles(int nValue)
	{
		m_nMaxBackupFiles = nValue;
	}

	private void setLDAPUserRole(String strValue)
	{
		m_strLDAPUserRole = strValue;
	}	
	
	private void setLDAPOperRole(String strValue)
	{
		m_strLDAPOperRole = strValue;
	}
	
	private void setLDAPAdminRole(String strValue)
	{
		m_strLDAPAdminRole = strValue;
	}
	
	private void setLDAPAuthentication(String strValue)
	{
		m_strLDAPAuthentication = strValue;
	}
	
	private void setLDAPPort(int nValue)
	{
		m_nLDAPPort = nValue;
	}	
	
	private void setUseCustomFormat(int nValue)
	{
		m_nUseCustomFormat = nValue;
	}	

	private void setstrLDAPPrefix(String strValue)
	{
		m_strLDAPPrefix = strValue;
	}	

	private void setstrLDAPPostfix(String strValue)
	{
		m_strLDAPPostfix = strValue;
	}	
	
	/**
	 * Called from findLDAPSettings and updateLDAPSettings.
	 */
	private void setJSONResults(String strValue)
	{
		m_strJSONResults = strValue;
	}
	
	private void setUseRollMap(int nValue)
	{
		m_nUseRollMap = nValue;
	}
	
	private void setUseCustomNaming(int nValue)
	{
		m_nUseCustomNaming = nValue;
	}

	private void setUseLDAPRuleMatching(int nValue)
	{
		m_nUseLDAPRuleMatching = nValue;
	}
	
	private void setLDAPRuleMatchingOID(String strValue)
	{
		m_strLDAPRuleMatchingOID = strValue;
	}
	
	/**
	 * Keeps the reference passed in. retrieveAllFilePaths hands over a new list on each call, so a
	 * list returned earlier by getFilePathsArray is not changed by a later load.
	 */
	private void setFilePathsArray(ArrayList<String> value)
	{
		m_arrayListFilePaths = value;
	}


}
