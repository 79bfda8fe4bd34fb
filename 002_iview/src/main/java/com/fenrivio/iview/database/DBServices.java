/*
 * Wraps JDBC access to a MySQL server: it reads a login URL, user and password from a key=value
 * config file under the working directory, opens a connection, runs one statement or query, and
 * closes the connection again. Each query helper follows the same order: initDBServices, then the
 * work, then closeDB. So every call opens a fresh connection, held in a shared field, and leaves
 * its result in a field that callers read through a getter after a true return. Other entry points
 * open the server without a database or open the quartz database, and a table check turns CHECK
 * TABLE output into a JSON grid. The remaining methods are string and date helpers, file import
 * and export, and AES helpers.
 */
package com.fenrivio.iview.database;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.security.Key;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DBServices 
{
	/**
	 * Reports the host operating system; getDbConfigFileLocation uses it to choose the path
	 * separators of the config file path.
	 */
	public static final class OsUtils
	{
	    /**
	     * Filled from the os.name system property on the first getOsName call and reused
	     * afterwards.
	     */
	    private static String OS = null;
	    public static String getOsName()
	    {
	        // If the property is absent, OS stays null, and isWindows would then throw
	        // NullPointerException on startsWith.
	        if(OS == null) { OS = System.getProperty("os.name"); }
	        return OS;
	    }
	    public static boolean isWindows()
	    {
	        return getOsName().startsWith("Windows");
	    }
	}
	
	/**
	 * Connection status: 1 after any open method succeeds, 0 after closeDB closes the connection
	 * successfully.
	 */
	private int				m_nOpenDB = 0;
	/**
	 * The single live connection shared by every query method; null before the first open and
	 * after a successful closeDB.
	 */
	private Connection		m_nConn;
	private String			strLoginURL;
	private String			strLoginUserID;
	private String			strLoginPassword;
	private String			m_strError = new String();
	private String 			m_strResultsMessage;
	private String			m_strConfigFileLocation;
	private String			m_strMySQLPath; 
	private String			m_strDriver = new String();
	private String			m_strStringResults = new String();
	private String			m_strColumnList = new String();
	/**
	 * The bytes of this string become the AES key in encryptDbString and decryptString, so their
	 * count must be a valid AES key length (16, 24 or 32) or cipher init throws.
	 */
	private String			m_strKey = "CHANGE_ME_KEY_16";
	private String			m_strJSONResultsString;
	private int 			m_nIntegerResults = 0;
	/**
	 * Set once the config file has been read successfully; after that initDBServices skips the
	 * file and reuses the cached credentials.
	 */
	private boolean			m_bInitialized = false;
	/**
	 * Rows read by readImportFile or set by a caller, one text line each, which createExportFile
	 * writes out.
	 */
	private ArrayList<String> 	m_ExportList;
	/**
	 * Table names filled by getListOfTables and read by performDBTableCheck.
	 */
	ArrayList<String> 		m_TableList;
	
	
	/**
	 * Delegates to initDBServices() and returns its result; the argument does not affect it.
	 */
	public boolean initDBServices( String strCallingFunction )
	{
		boolean bReturn = false;
		bReturn = initDBServices();
		return bReturn;
	}
	// All methods that access the database need to go through here first.
	// handles reading the config and opening the connection
	public synchronized boolean initDBServices()
	{
		boolean bReturn = false;
		// The flag is set before openDB, so a failed open still marks the instance initialized,
		// and later calls retry only the connection, not the config read.
		if ( !m_bInitialized )
		{
			if( getDbConfigFileLocation() == true )
			{
				if( readDbConfig( getConfigFileLocation() ) == true )
				{
					m_bInitialized = true;
					bReturn = openDB();
				}
			}
		}
		else
			bReturn = openDB();

		return bReturn;
	}
	// opens a connection to the server without selecting a database
	public boolean initRootDBServices()
	{
		boolean bReturn = false;
		// Unlike initDBServices, this re-reads the config file on every call, ignoring
		// m_bInitialized.
		if( getDbConfigFileLocation() == true )
			if( readDbConfig( getConfigFileLocation() ) == true )
				bReturn = openRootDB();
		
		return bReturn;
	}
	
	public boolean initQuartzDBServices()
	{
		boolean bReturn = false;
		// Same as initRootDBServices, re-reading the config each call, but it opens the quartz
		// database instead.
		if( getDbConfigFileLocation() == true )
			if( readDbConfig( getConfigFileLocation() ) == true )
				bReturn = openQuartzDB();
		
		return bReturn;
	}
	
	public boolean runDBTableCheck()
	{
		// The table list must be loaded first; if it comes back empty, the check is skipped and
		// false is returned.
		boolean bReturn = false;
		
		if ( getListOfTables() )
		{
			bReturn = performDBTableCheck();
		}
		
		return bReturn;
	}

	public int getDBStatus()
	{
		return m_nOpenDB;
	}
	
	public Connection getConnection()
	{
		// Returns null if no open method has succeeded or closeDB has already run.
		return m_nConn;
	}
	
	public void setErrorMessage( String strError )
	{
		m_strError = strError;
	}
	public String getErrorMessage()
	{
		return m_strError;
	}
	
	public void setResultsMessage( String strValue )
	{
		m_strResultsMessage = strValue;
	}
	
	public String getResultsMessage()
	{
		return m_strResultsMessage;
	}
	
	public String getCurrentDateTime()
	{
		String strDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		return strDateTime;
	}
	
	// escapes single quotes and backslashes for use in SQL strings
	public String checkForQuoteAndBackslash( String strToCheck )
	{
		// Null or empty input yields an empty string rather than null.
		String strToReturn = new String();

		if( strToCheck != null && strToCheck.length() > 0 )
		{
			// Each pass doubles a different character, so the order does not matter; for example
			// "it's a\b" becomes "it''s a\\b".
			strToCheck = checkForSingleQuote( strToCheck );
			strToReturn = checkForSingleBackslash( strToCheck );
		}
			
		return strToReturn;
	}
	
	public String checkForSingleQuote( String strToCheck )
	{
		// Builds by string concatenation, so each quote becomes two quotes. Null input throws
		// NullPointerException at length().
		String strToReturn = "";
		int nLen = 0;
		int nLoop = 0;
		
		nLen = strToCheck.length();
		for ( nLoop = 0; nLoop < nLen; nLoop++ )
		{
			char chTemp = strToCheck.charAt(nLoop);
			if ( chTemp == '\'' )
			{
				strToReturn += "''";
			}
			else
			{	
				strToReturn += chTemp;
			}
		}
		
		return strToReturn;
	}
	
	public String removeQuotes( String strValue )
	{
		String strReturn = new String();
		
		// Strips at most one double quote from each end: "\"abc\"" gives "abc", and a lone "\""
		// loses its only character and gives "". Null input throws.
		if ( strValue.startsWith( "\"") )
			strValue = strValue.substring(1);
		if ( strValue.endsWith( "\"" ) )
		{
			int nMax = strValue.length();
			nMax --;
			strValue = strValue.substring( 0, nMax );
		}
		
		strReturn = strValue;
		return strReturn;
	}
	
	public String checkForSingleBackslash( String strToCheck )
	{
		String strToReturn = "";
		int nLen = 0;
		int nLoop = 0;
		
		nLen = strToCheck.length();
		for ( nLoop = 0; nLoop < nLen; nLoop++ )
		{
			char chTemp = strToCheck.charAt(nLoop);
			if ( chTemp == '\\' )
			{
				strToReturn += "\\\\";
			}
			else
			{	
				strToReturn += chTemp;
			}
		}
		
		return strToReturn;
	}
	
	public boolean openRootDB()
	{
		boolean bReturn = true;
		String strLoginURL = getStrLoginURL();
		// strip off the name of the db from the end
		int nPos = strLoginURL.lastIndexOf('/');
		if ( nPos != -1 )
		{
			strLoginURL = strLoginURL.substring(0,++nPos);
		}
	
		m_strDriver = "com.mysql.jdbc.Driver";
		
		try 
	    {
	      // On success, this replaces m_nConn without closing whatever connection the field held
	      // before.
	      m_nConn = DriverManager.getConnection( strLoginURL, getStrLoginUserID(), getStrLoginPassword() );
	      setDBStatus(1);

	    } 
	    catch ( SQLException e ) 
	    {
	      System.err.println("DBServices:openRootDB-SQLException: " + e.getMessage() );
	      System.err.println("DBServices:openRootDB-SQLState: " + e.getSQLState() );
	      System.err.println("DBServices:openRootDB-VendorError: " + e.getErrorCode() );
	      setErrorMessage( "DBServices-SQLException: " + e.getMessage() );
	      bReturn = false;
	    }
		
		if ( bReturn != true )
	    	setErrorMessage( "openRootDB FAILED" );
		
		return bReturn;
	}
	public boolean openQuartzDB()
	{
		boolean bReturn = true;
		String strLoginURL = getStrLoginURL();
		// replace the name of the db at the end with quartz
		int nPos = strLoginURL.lastIndexOf('/');
		if ( nPos != -1 )
		{
			strLoginURL = strLoginURL.substring(0,++nPos);
			strLoginURL += "quartz";
		}
	
		m_strDriver = "com.mysql.jdbc.Driver";
		
		try 
	    {
	      m_nConn = DriverManager.getConnection( strLoginURL, getStrLoginUserID(), getStrLoginPassword() );
	      setDBStatus(1);

	    } 
	    catch ( SQLException e ) 
	    {
	      System.err.println("DBServices:openQuartzDB-SQLException: " + e.getMessage() );
	      System.err.println("DBServices:openQuartzDB-SQLState: " + e.getSQLState() );
	      System.err.println("DBServices:openQuartzDB-VendorError: " + e.getErrorCode() );
	      setErrorMessage( "DBServices-SQLException: " + e.getMessage() );
	      bReturn = false;
	    }
		
		if ( bReturn != true )
	    	setErrorMessage( "openQuartzDB FAILED" );
		
		return bReturn;
	}
	
	public synchronized boolean openDB()
	{
		boolean bReturn = true;
		
		m_strDriver = "com.mysql.jdbc.Driver";
		
		try 
	    {
			// Uses the credentials cached by readDbConfig; if initDBServices has not run, they are
			// null and the connection attempt fails with an SQLException.
			m_nConn = DriverManager.getConnection( getStrLoginURL(), getStrLoginUserID(), getStrLoginPassword() );
			setDBStatus(1);
	    } 

		catch ( SQLException e ) 
	    {
		System.out.println("/************************1******************************/");  	
	      System.err.println("DBServices:openDB-SQLException: " + e.getMessage() );
	      System.err.println("DBServices:openDB-SQLState: " + e.getSQLState() );
	      System.err.println("DBServices:openDB-VendorError: " + e.getErrorCode() );
	      setErrorMessage( "DBServices-SQLException: " + e.getMessage() );
	      
	      System.out.println("DBServices:openDB-SQLException: " + e.getMessage() );
	      System.out.println("/************************1******************************/"); 
	      bReturn = false;
	    }
 
	    
		if ( bReturn != true ) {
	    	setErrorMessage( "openDB FAILED" );
	    	System.out.println("openDB FAILED" );
		}		
		return bReturn;
	}
	
	public synchronized boolean openDB( String strLoginURL, String strLoginUserID, String strLoginPassword  )
	{
		boolean bReturn = true;
		m_strDriver = "com.mysql.jdbc.Driver";
		
		try 
	    {
	      // Connects with the credentials passed in and leaves the cached config values untouched;
	      // the new connection replaces m_nConn.
	      m_nConn = DriverManager.getConnection( strLoginURL, strLoginUserID, strLoginPassword );
	      setDBStatus(1);
	    } 
	    catch ( SQLException e ) 
	    {
System.out.println("/************************2******************************/");	 	    	
	      System.err.println("DBServices:openDB-SQLException: " + e.getMessage() );
	      System.err.println("DBServices:openDB-SQLState: " + e.getSQLState() );
	      System.err.println("DBServices:openDB-VendorError: " + e.getErrorCode() );
	      setErrorMessage( "DBServices-SQLException: " + e.getMessage() );
System.out.println("/************************2******************************/");	 	    		      
	      bReturn = false;
	    }

		if ( bReturn != true )
	    	setErrorMessage( "openDB(String, String, String) FAILED" );
		
		return bReturn;
	}
	
	public synchronized boolean closeDB()
	{
		boolean bReturn = true;
		
		// Closing with no open connection is a no-op that reports success.
		if ( m_nConn != null )
		{
		    try {
		    	// The field is cleared and the status reset only when close succeeds; if close
		    	// throws, m_nConn keeps the old reference and the status stays 1.
		    	m_nConn.close();
		    	m_nConn = null;
		    	setDBStatus( 0 );
		    } 
		    catch ( SQLException e ) 
		    {
		      System.err.println("DBServices:closeDB-SQLException: " + e.getMessage() );
		      System.err.println("DBServices:closeDB-SQLState: " + e.getSQLState() );
		      System.err.println("DBServices:closeDB-VendorError: " + e.getErrorCode() );
		      bReturn = false;
		    }
		}
		
		return bReturn;
	}
	
	public boolean clearTable( String strTable )
	{
		boolean bReturn = false;
		String strSQL = new String();
		
		if ( initDBServices() )
		{
			Connection conn = getConnection();
			
			try
			{
				strSQL = "TRUNCATE TABLE ";
				// The table name is appended as given, so the caller must pass a valid identifier.
				strSQL += strTable;
				 
				Statement stmt = conn.createStatement();
				stmt.execute(strSQL);
			
				bReturn = true;
				
				stmt.close();
			}
			catch ( SQLException e ) 
			{
				System.err.println("clearTable-SQLException: " + e.getMessage() );
				System.err.println("clearTable-SQLState: " + e.getSQLState() );
				System.err.println("clearTable-VendorError: " + e.getErrorCode() );
			}
			finally
			{
				closeDB();
			}
		}
		
		return bReturn;
	}
	
	public boolean getMySQLLocation()
	{
		boolean bReturn = false;
		String strSQL = new String();
		
		// @@basedir is the server's installation directory, aliased as PATH so the result can be
		// read by column name.
		strSQL = "select @@basedir AS 'PATH' ";
		if ( initDBServices() )
		{
			Connection conn = getConnection();
			
			try
			{
				Statement stmt = conn.createStatement();
				ResultSet resultset = stmt.executeQuery(strSQL);
				while (resultset.next() )
				{
					setMySQLPath( resultset.getString( "PATH" ) );
					bReturn = true;
				}
				
				resultset.close();
				stmt.close();
			}
			catch ( SQLException e ) 
			{
				System.err.println("clearTable-SQLException: " + e.getMessage() );
				System.err.println("clearTable-SQLState: " + e.getSQLState() );
				System.err.println("clearTable-VendorError: " + e.getErrorCode() );
			}
			finally
			{
				closeDB();
			}
		}
		
		return bReturn;
	}
	
	public boolean getSingleIntegerItem( String strSQL, String strColumn, String likedata )
	{
		boolean bReturn = false;
		
		if ( initDBServices() )
		{
			Connection conn = getConnection();
			
			try
			{
				PreparedStatement ps = conn.prepareStatement(strSQL);

				// The pattern is bound only when likedata is non-empty, wrapped as "%value%" for a
				// LIKE match in parameter 1. With null or empty likedata, strSQL must contain no
				// placeholder.
				if ( (likedata != null) && (likedata.length() > 0) )
				{
					ps.setString(1, "%" + likedata + "%");
				}
				ResultSet resultset = ps.executeQuery();
				
				// If several rows come back, the last row's value wins. With no rows, false is
				// returned and the previous integer result is left in place.
				while ( resultset.next() )
				{
					setIntegerResults( resultset.getInt( strColumn ) );
					bReturn = true;
				}
				
				resultset.close();
		    	ps.close();
			}
			catch ( SQLException e ) 
			{
				System.err.println("getSingleIntegerItem-SQLException: " + e.getMessage() );
				System.err.println("getSingleIntegerItem-SQLState: " + e.getSQLState() );
				System.err.println("getSingleIntegerItem-VendorError: " + e.getErrorCode() );
			}
		
			closeDB();
		}
		
		return bReturn;
	}

	public boolean getSingleIntegerItem( String strSQL, String strColumn )
	{
		boolean bReturn = false;
		
		if ( initDBServices() )
		{
			Connection conn = getConnection();
			
			try
			{
				Statement stmt = conn.createStatement();
				ResultSet resultset = stmt.executeQuery(strSQL);
				
				// Same last-row-wins rule; the caller reads the value through getIntegerResults
				// after a true return.
				while ( resultset.next() )
				{
					setIntegerResults( resultset.getInt( strColumn ) );
					bReturn = true;
				}
				
				resultset.close();
				stmt.close();
			}
			catch ( SQLException e ) 
			{
				System.err.println("getSingleIntegerItem-SQLException: " + e.getMessage() );
				System.err.println("getSingleIntegerItem-SQLState: " + e.getSQLState() );
				System.err.println("getSingleIntegerItem-VendorError: " + e.getErrorCode() );
			}
		
			closeDB();
		}
		
		return bReturn;
	}

	
	public boolean getSingleStringItem( String strSQL, String strColumn )
	{
		boolean bReturn = false;
		
		if ( initDBServices() )
		{
			Connection conn = getConnection();
			
			try
			{
				Statement stmt = conn.createStatement();
				ResultSet resultset = stmt.executeQuery(strSQL);
				
				// Stores the named column of the last row, which getStringResults then returns; a
				// SQL NULL value is stored as null.
				while ( resultset.next() )
				{
					setStringResults( resultset.getString( strColumn ) );
					bReturn = true;
				}
				
				resultset.close();
				stmt.close();
			}
			catch ( SQLException e ) 
			{
				System.err.println("getSingleIntegerItem-SQLException: " + e.getMessage() );
				System.err.println("getSingleIntegerItem-SQLState: " + e.getSQLState() );
				System.err.println("getSingleIntegerItem-VendorError: " + e.getErrorCode() );
			}
		
			closeDB();
		}
		
		return bReturn;
	}
	
	public boolean runUpdateStatement( String strSQL, ArrayList<String> data )
	{
		boolean bReturn = false;
		
		if ( initDBServices() )
		{
			Connection conn = getConnection();
			
			try
			{
				PreparedStatement ps = conn.prepareStatement(strSQL);
				// Binds the list entries in order to parameters 1..n, so the list size must match
				// the number of placeholders in strSQL. A null list throws NullPointerException,
				// which is not caught.
				for ( int i = 0; i < data.size(); i++ )
					ps.setString( i+1, data.get(i) );
			    ps.executeUpdate();

			    bReturn = true;
			    ps.close();
			}
			catch ( SQLException e ) 
			{
				System.out.println("runUpdateStatement:strSQL = " + strSQL );
				System.err.println("runUpdateStatement-SQLException: " + e.getMessage() );
				System.err.println("runUpdateStatement-SQLState: " + e.getSQLState() );
				System.err.println("runUpdateStatement-VendorError: " + e.getErrorCode() );
			}
		
			closeDB();
		}
			
		return bReturn;
	}
	
	
	
	public boolean runUpdateStatement( String strSQL )
	{
		boolean bReturn = false;
		
		if ( initDBServices() )
		{
			Connection conn = getConnection();
			
			try
			{
				Statement stmt = conn.createStatement();
				
				// execute is used rather than executeUpdate, so this also accepts statements that
				// return a result set, such as DDL or SELECT.
				stmt.execute(strSQL);
				bReturn = true;
				
				stmt.close();
			}
			catch ( SQLException e ) 
			{
				System.out.println("runUpdateStatement:strSQL = " + strSQL );
				System.err.println("runUpdateStatement-SQLException: " + e.getMessage() );
				System.err.println("runUpdateStatement-SQLState: " + e.getSQLState() );
				System.err.println("runUpdateStatement-VendorError: " + e.getErrorCode() );
			}
		
			closeDB();
		}
			
		return bReturn;
	}

	public boolean createExportFile( String strColList, String strFilename )
	{
		boolean bReturn = false;
		ArrayList<String> tempRowOutputList = null;
		
		tempRowOutputList = getExportList();
		// Requires the export list to have been set by setExportList or readImportFile; if it is
		// still null, size() throws NullPointerException.
		int nMax = tempRowOutputList.size();
		
		
		try 
		{
			// FileWriter truncates an existing file. With an empty list, the file is left empty,
			// no header is written, and true is still returned.
			BufferedWriter out = new BufferedWriter(new FileWriter(strFilename ));
			try
			{
			if(  nMax > 0 )
			{
				out.write( strColList );
				out.newLine();
				for ( int nLoop = 0; nLoop < nMax; nLoop++ )
				{
					out.write( tempRowOutputList.get(nLoop) );
					out.newLine();
				}
			}

			}
			finally
			{
				out.close();
			}
		    // Reached only if writing and closing both succeed; any IOException skips it and the
		    // method returns false.
		    bReturn = true;
		} 
		catch (IOException e) 
		{
		}
		
		return bReturn;
	}
	
	public boolean readImportFile( String strFilename )
	{
		boolean bReturn = false;
		int nCount = 0;
		ArrayList<String> tempRowOutputList = new ArrayList<String>();
		String strColList = new String();
		BufferedReader br = null;
		 
		try 
		{ 
			String strLine = new String();

			br = new BufferedReader( new FileReader( strFilename ) );
		 
			// first line holds the column list, the rest are rows
			while ( (strLine = br.readLine()) != null ) 
			{
				// The first line is kept as the column list, which getColumnList later returns;
				// every later line, including blank ones, becomes a row.
				if( nCount == 0 )
					strColList = strLine;
				else
					tempRowOutputList.add( strLine );
				
				nCount++;
			}
		} 
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		finally 
		{
			try 
			{
				if (br != null) br.close();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
		
		// A file holding only the header line leaves both fields unchanged and returns false. If a
		// read error occurs after some rows, those rows are still stored and true is returned.
		if ( tempRowOutputList.size() > 0 )
		{
			setColumnList( strColList );
			setExportList( tempRowOutputList );
			bReturn = true;
		}
		
		return bReturn;
	}
	
	public String checkForComma( String strValue )
	{
		String strReturn = new String();	
	    int nLen = 0;
		
	    nLen = strValue.length();
	    // Removes only one trailing comma: "a,b,," gives "a,b,", and "" gives "". Null throws
	    // NullPointerException.
	    if ( nLen > 0 )
	    {
	    	nLen--;
	    	
	    	if ( strValue.charAt(nLen) == ',' )
	    		strReturn = strValue.substring(0, nLen);
	    	else
	    		strReturn = strValue;
	    }
	    
	    return strReturn;
	}

	
	public String checkForChar( String strValue, char chValue )
	{
		String strReturn = new String();	
	    int nLen = 0;
		
	    nLen = strValue.length();
	    if ( nLen > 0 )
	    {
	    	nLen--;
	    	
	    	// Same as checkForComma, but for any single trailing character; for example ("path/",
	    	// '/') gives "path".
	    	if ( strValue.charAt(nLen) == chValue )
	    		strReturn = strValue.substring(0, nLen);
	    	else
	    		strReturn = strValue;
	    }
	    
	    return strReturn;
	}
	
	public boolean checkForAllDots( String strValue )
	{
		boolean bReturn = false;
		
		int nSize = strValue.length();
		int nNumDots = 0;
		char chTemp;
		
		for ( int nLoop = 0; nLoop < nSize; nLoop++ )
		{
			chTemp = strValue.charAt(nLoop);
			if ( chTemp == '.' )
			{
				nNumDots++;
			}
		}
		
		// An empty string has zero dots and zero length, so it counts as all dots and returns
		// true.
		if ( nNumDots == nSize )
			bReturn = true;
			
		return bReturn;
	}
	
	public boolean checkForAllQuotes( String strValue )
	{
		boolean bReturn = false;
		
		int nSize = strValue.length();
		int nNumQuotes = 0;
		char chTemp;
		
		for ( int nLoop = 0; nLoop < nSize; nLoop++ )
		{
			chTemp = strValue.charAt(nLoop);
			if ( chTemp == '\"' || chTemp == '\'' )
			{
				nNumQuotes++;
			}
		}
		
		// Both double and single quotes count, so "'\"'" returns true; as with checkForAllDots,
		// the empty string returns true.
		if ( nNumQuotes == nSize )
			bReturn = true;
			
		return bReturn;
	}
	
	// isolate just the file name when a / or \ is detected in the path
	public String removePathInfo( String strPath )
	{
		String strReturn = new String();
		
		if ( strPath != null && strPath.length() > 0 )
		{
			// Takes whichever separator appears later, so mixed paths work: "C:\dir/sub\file.txt"
			// gives "file.txt". A trailing separator gives "".
			int nPos = Math.max( strPath.lastIndexOf( "/" ), strPath.lastIndexOf( "\\" ) );
			if ( nPos != -1 )
			{
				strReturn = strPath.substring( ++nPos );
			}
			else
				strReturn = strPath;
		}
		
		return strReturn;
	}
	
	public String removeTrailingZero( String strValue )
	{
		String strReturn = new String();
		
		int nPos = strValue.lastIndexOf( ".0" );
		// Strips only when everything after the last ".0" is zeros: "12.0" and "12.00" give "12",
		// while "1.05" stays unchanged because "05" fails the match.
		if ( nPos != -1 && strValue.substring( nPos + 1 ).matches( "0+" ) )
		{
			strReturn = strValue.substring( 0, nPos );
		}
		else
			strReturn = strValue;
		
		return strReturn;
	}
	
	
	/**
	 * Loads the credentials into the fields without opening a connection or setting
	 * m_bInitialized.
	 */
	public boolean retrieveDbSettings()
	{
		boolean bReturn = false;
		if( getDbConfigFileLocation() == true )
		{
			if( readDbConfig( getConfigFileLocation() ) == true )
			{
				bReturn = true;
			}
			
		}
		return bReturn;
	}
	
	// converts month-day-year to year-month-day
	public String convertToYDM( String strDate )
	{
		String strReturn = new String();
		String strYear = new String();
		String strMonth = new String();
		String strDay = new String();
		String strSeperator = new String();
		strSeperator = "-";
		
		int nPos=0;
		// Splits from the right, so "AA-BB-CCCC" gives year "CCCC", then day "BB" from "AA-BB",
		// then month "AA", and the result is "CCCC-AA-BB". Input with fewer than two dashes
		// returns "".
		nPos = strDate.lastIndexOf( "-" );
		if ( nPos != -1 )
		{
			strYear = strDate.substring(++nPos);
			nPos--;
			strDate = strDate.substring( 0, nPos);
			nPos = strDate.lastIndexOf( "-" );
		    if ( nPos != -1 )
		    {
		        strDay +=  strDate.substring(++nPos);
		        nPos--;
		        strMonth = strDate.substring(0, nPos);
		        strReturn = strYear + strSeperator + strMonth + strSeperator + strDay;
		    }
		}
		
		return strReturn;
	}
	
	// converts year-month-day to month-day-year
	public String convertToMDY( String strDate )
	{
		String strReturn = new String();
		String strYear = new String();
		String strMonth = new String();
		String strDay = new String();
		String strSeperator = new String();
		strSeperator = "-";
		
		int nPos=0;
		// The same right-to-left split in the other direction: "CCCC-AA-BB" gives day "BB", month
		// "AA" and year "CCCC", and the result is "AA-BB-CCCC".
		nPos = strDate.lastIndexOf( "-" );
		if ( nPos != -1 )
		{
			strDay = strDate.substring(++nPos);
			nPos--;
			strDate = strDate.substring( 0, nPos);
			nPos = strDate.lastIndexOf( "-" );
		    if ( nPos != -1 )
		    {
		        strMonth +=  strDate.substring(++nPos);
		        nPos--;
		        strYear = strDate.substring(0, nPos);
		        strReturn = strMonth + strSeperator + strDay + strSeperator + strYear;
		    }
		}
		
		return strReturn;
	}
	
	
	public int getIntegerResults( )
	{
		return m_nIntegerResults;
	}
	
	public String getStringResults()
	{
		return m_strStringResults;
	}
	
	public void setExportList( ArrayList<String> arrayValue )
	{
		m_ExportList = arrayValue;
	}
	
	public ArrayList<String> getExportList()
	{
		return m_ExportList;
	}
	
	public String getMySQLPath()
	{
		return m_strMySQLPath;
	}
	
	public String getColumnList()
	{
		return m_strColumnList;
	}
	
	public String getStrLoginURL()
	{
		return strLoginURL;
	}
	
	public String getStrLoginUserID()
	{
		return strLoginUserID;
	}
	public String getStrLoginPassword()
	{
		return strLoginPassword;
	}
	
	public String getJSONResultsString( )
	{
		return m_strJSONResultsString;
	}
	
	// Escapes double quotes, backslashes and control characters for use inside a JSON string; null stays null.
	protected static String escapeJSON(String strValue)
	{
		if (strValue == null)
		{
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (char c : strValue.toCharArray())
		{
			if ((c == '"') || (c == '\\'))
			{
				sb.append('\\').append(c);
			}
			else if (c < ' ')
			{
				sb.append(String.format("\\u%04x", (int) c));
			}
			else
			{
				sb.append(c);
			}
		}
		return sb.toString();
	}
	
	protected boolean getDbConfigFileLocation()
	{
		boolean bReturn = true;
	  	  		
		// Get the working directory
		String strUserDir = System.getProperty("user.dir");
		// Returns true in every case and never checks whether the file exists; a missing file
		// shows up only when readDbConfig fails to open it.
		String strTempFilename = new String( );
		String strDBConfigFile = new String( );
		
		if ( OsUtils.isWindows() )
		{
			strUserDir = System.getProperty("user.dir");
			// The same relative path under user.dir, written with backslashes for Windows and
			// forward slashes everywhere else.
			strTempFilename = "\\webapps\\iView3\\WEB-INF\\conf\\dbconfig.dat";
			strDBConfigFile = strUserDir;
			strDBConfigFile = strDBConfigFile.concat(strTempFilename);
		}
		else
		{
			strUserDir = System.getProperty("user.dir");
			strTempFilename = "/apache-tomcat-6.0.35/webapps/iView3/WEB-INF/conf/dbconfig.dat";
			strDBConfigFile = strUserDir;
			strDBConfigFile = strDBConfigFile.concat(strTempFilename);			
		}
			
		// Set Config file location
		setConfigFileLocation( strDBConfigFile );
		
		return bReturn;
	}
	
	private boolean performDBTableCheck()
	{
		boolean bReturn = false;
		
		ArrayList<String> arrayTables = null;
		StringBuffer strSQL = new StringBuffer();
		StringBuffer strJSONResults = new StringBuffer();
		StringBuffer strStatus = new StringBuffer();
		
		arrayTables = getTableList();
		
		// getListOfTables must have filled the list first; runDBTableCheck calls it only after a
		// non-empty result.
		int nMax = arrayTables.size();
		int nRows = 0;

		
		strJSONResults.append( "\"rows\":[ " );
		
		strSQL.append( "CHECK TABLE " );
		// Produces one statement, such as "CHECK TABLE a,b,", and checkForComma then drops the
		// final comma.
		for( int nLoop = 0; nLoop < nMax; nLoop++ )
		{
			strSQL.append( arrayTables.get(nLoop) + "," );
		}
		
		// remove the extra comma
		strSQL = new StringBuffer(checkForComma( strSQL.toString() ));
		
		// send the SQL to the database
		if ( initDBServices() )
		{
			
			Connection conn = getConnection();
			
			try
			{
				Statement stmt = conn.createStatement();
				ResultSet resultset = stmt.executeQuery(strSQL.toString());
				
				while ( resultset.next() )
				{
					strJSONResults.append(  "{\"cell\" : [\"" );
					// CHECK TABLE reports names as db.table, and removeDBName keeps the part after
					// the first dot, so "iview.users" becomes "users".
					strJSONResults.append( removeDBName(resultset.getString("Table")) );
					strJSONResults.append( "\",\"" );
					strJSONResults.append( resultset.getString("Op") );
					strJSONResults.append( "\", \"" );
					strJSONResults.append( resultset.getString("Msg_type") );
					strJSONResults.append( "\", \"" );
					strJSONResults.append( resultset.getString("Msg_text") );
					strJSONResults.append( "\"]},");
					nRows++;
					bReturn = true;
				}
				
				resultset.close();
				stmt.close();
			}
			catch ( SQLException e ) 
			{
				System.err.println("getListOfTables-SQLException: " + e.getMessage() );
				System.err.println("getListOfTables-SQLState: " + e.getSQLState() );
				System.err.println("getListOfTables-VendorError: " + e.getErrorCode() );
			}
			finally
			{
				closeDB();
			}  
		}
		
		// Drops the comma after the last row object. With no rows, the text ends in "[ ", nothing
		// is removed, and the result is {"total" : "0","page":"1","rows":[ ]}.
		strJSONResults = new StringBuffer(checkForComma( strJSONResults.toString() ));
		// The header is prepended only after the loop, because the row count is not known until
		// then.
		strJSONResults.insert( 0, "{\"total\" : \"" + Integer.toString(nRows) + "\",\"page\":\"1\"," );
		strJSONResults.append( "]}" );
		
		setJSONResultsString(strJSONResults.toString());
		
		return bReturn;
	}
	
	private boolean getListOfTables()
	{
		boolean bReturn = false;
		ArrayList<String> arrayTables = new ArrayList<String>();
		StringBuffer strSQL = new StringBuffer();

		// Lists only real tables, not views, and only in the schema named iview, whatever database
		// the config URL names.
		strSQL.append( 
				"SELECT TABLE_NAME " +
				"FROM INFORMATION_SCHEMA.TABLES " +
				"WHERE TABLE_TYPE = 'BASE TABLE' " +
				"AND TABLE_SCHEMA = 'iview'");
		
		if ( initDBServices() )
		{
			Connection conn = getConnection();
			
			try
			{
				Statement stmt = conn.createStatement();
				ResultSet resultset = stmt.executeQuery(strSQL.toString());
				
				while ( resultset.next() )
				{
					arrayTables.add( resultset.getString("TABLE_NAME") );
				}
				
				resultset.close();
				stmt.close();
			}
			catch ( SQLException e ) 
			{
				System.err.println("getListOfTables-SQLException: " + e.getMessage() );
				System.err.println("getListOfTables-SQLState: " + e.getSQLState() );
				System.err.println("getListOfTables-VendorError: " + e.getErrorCode() );
			}
			finally
			{
				closeDB();
			}   
		}
		// Setting the field only on a non-empty result keeps any earlier list when the query fails
		// or finds nothing.
		if ( arrayTables.size() > 0 )
		{
			setTableList( arrayTables );
			bReturn = true;
		}
			
		return bReturn;
	}

	private boolean readDbConfig( String dbConfigFile )
	{
		boolean bReturn = false;
		String key, value;
		boolean bFoundURL = false;
		boolean bFoundUserID = false;
		boolean bFoundPassword = false;
		String strIn;
		
		try 
		{
			BufferedReader in = new BufferedReader(new FileReader( dbConfigFile ));
			try
			{
			// Lines without "=" and empty lines are skipped. Keys are compared without case, and a
			// later duplicate key overwrites an earlier one.
			while( ( strIn = in.readLine() )  != null )
			{
				if ( strIn.length() > 0 )
				{
					if ( strIn.indexOf("=") != -1 )
					{
						// Splits at the first "=", so "Password=a=b" gives the value "a=b".
						// Nothing is trimmed, so "URL = x" has the key "URL " and is not
						// recognised.
						key = strIn.substring(0,strIn.indexOf("="));
						value = strIn.substring(strIn.indexOf("=") + 1);
						if ( key.equalsIgnoreCase( "URL" ) )
						{
							setStrLoginURL( value );
							bFoundURL = true;
						}
						if ( key.equalsIgnoreCase( "UserID" ) )
						{
							setStrLoginUserID(value);
							bFoundUserID = true;
						}
						if ( key.equalsIgnoreCase( "Password" ) )
						{
							setStrLoginPassword(value);
							bFoundPassword = true;
						}
					}
				}	
			}
			}
			finally
			{
				in.close();
			}
			// All three keys must appear for success; otherwise the values found are still stored,
			// but false is returned.
			if ( bFoundURL == true && bFoundUserID == true && bFoundPassword == true )
				bReturn = true;
		} 
		catch(IOException e) 
		{
			System.out.println("Error opening dbconfig file:" + dbConfigFile + "..." + e.toString() );
			setErrorMessage( "Error opening dbconfig file:" + dbConfigFile );
		}
		
		if ( bReturn == false )
		{
			System.out.println("Failed to read dbconfig file:" + dbConfigFile );
			setErrorMessage("Failed to read dbconfig file:" + dbConfigFile );
		}
		
		return bReturn;
	}
	
	
	private boolean testEncryption()
	{
		boolean bReturn = true;
		
		String strValue = "admin";
		System.out.println( "/***************************/" );
		System.out.println( "Value = " + strValue );
		// Round-trips a sample value through encryptDbString and decryptString and prints each
		// stage to standard output.
		strValue = encryptDbString(strValue);
		System.out.println( "Value = " + strValue );
		strValue = decryptString(strValue);
		System.out.println( "Value = " + strValue );
		System.out.println( "/***************************/" );
		return bReturn;
	}
	
	private String encryptDbString( String strValue )
	{
		String strNewValue = new String();
		String strKey = getKey();
        
		try
	    {
	    	Key aesKey = new SecretKeySpec(strKey.getBytes(), "AES");
	        Cipher cipher = Cipher.getInstance("AES");
	        cipher.init(Cipher.ENCRYPT_MODE, aesKey);
	        // The plaintext is encoded with the platform default charset. Any exception is
	        // printed, and an empty string is returned.
	        byte[] encrypted = cipher.doFinal( strValue.getBytes() );
	        // ISO-8859-1 maps each byte 0–255 to exactly one char, so decryptString can recover
	        // the exact ciphertext bytes with getBytes("ISO-8859-1").
	        strNewValue = new String( encrypted, "ISO-8859-1" );
	    }
	    catch (Exception e)
	    {
			System.out.println( "DBServices.encryptDbString:" );
			e.printStackTrace();
		}
	  
		return strNewValue;
	}
	
	private String decryptString( String strValue )
	{
		String strNewValue = new String();

		String strKey = getKey();
		try 
		{
			Key aesKey = new SecretKeySpec(strKey.getBytes(), "AES");
	        Cipher cipher = Cipher.getInstance("AES");
	        cipher.init(Cipher.DECRYPT_MODE, aesKey);
	        byte[] decrypted = cipher.doFinal( strValue.getBytes("ISO-8859-1") );
	        // The plaintext is decoded as ISO-8859-1, not the platform charset used in
	        // encryptDbString, so only single-byte text is guaranteed to round-trip unchanged.
	        strNewValue = new String( decrypted, "ISO-8859-1" );
		} 
		catch (Exception e) 
		{
			System.out.println( "DBServices.decryptString:" );
			e.printStackTrace();
		}

		
		return strNewValue;
	}

	private String removeDBName( String strValue )
	{
		String strReturn = new String();
		int nPos=0;
		
		// Uses the first dot, so any dots inside the table name itself are kept.
		nPos = strValue.indexOf( "." );
		if ( nPos != -1 )
		{
			strReturn = strValue.substring(++nPos);
		}
		else
			strReturn = strValue;
			
		return strReturn;
	}
	
	
	private void setConfigFileLocation( String strLocation )
	{
		m_strConfigFileLocation = strLocation;
	}
	
	private String getConfigFileLocation()
	{
		return m_strConfigFileLocation;
	}

	private void setDBStatus( int nDBStatus )
	{
		m_nOpenDB = nDBStatus;
	}
	
	private void setStrLoginPassword( String strLoginPassword )
	{
		this.strLoginPassword = strLoginPassword;
	}
	
	private void setStrLoginURL( String strLoginURL )
	{
		this.strLoginURL = strLoginURL;
	}
	
	private void setStrLoginUserID( String strLoginUserID )
	{
		this.strLoginUserID = strLoginUserID;
	}

	private void setIntegerResults( int nValue )
	{
		m_nIntegerResults = nValue;
	}
	
	private void setMySQLPath( String strValue )
	{
		m_strMySQLPath = strValue;
	}
	
	private void setStringResults( String strValue )
	{
		m_strStringResults = strValue;
	}
	
	private void setColumnList( String strValue )
	{
		m_strColumnList = strValue;
	}
	
	private void setKey( String strValue )
	{
		m_strKey = strValue;
	}
	
	private String getKey()
	{
		return m_strKey;
	}
	
	private void setTableList(ArrayList<String> arrayValue )
	{
		m_TableList = arrayValue;
	}
	
	private ArrayList<String> getTableList()
	{
		return m_TableList;
	}

	private void setJSONResultsString( String strValue )
	{
		m_strJSONResultsString = strValue;
	}
	
}
