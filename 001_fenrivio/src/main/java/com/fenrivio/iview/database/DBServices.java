package com.fenrivio.iview.database;

import com.fenrivio.services.util.ErrorLogger;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Calendar;

/**
 * This class provides misc DB and error services
 */
public class DBServices
{
	/**
	 * 1 while a connection from one of the open methods is held, 0 after closeDB succeeds; nothing
	 * else sets it.
	 */
	private int m_nOpenDB = 0;
	private Connection m_nConn;
	private String strLoginURL;
	private String strLoginUserID;
	private String strLoginPassword;
	private String m_strError = new String();
	private String m_strResultsMessage;
	private String m_strConfigFileLocation;
	private String driver = new String();	
	
	public DBServices(){}
	
	public boolean initDBServices()
	{	/* This method should be called to initialize the DB for information
		 * to be saved to the database.  It first retrieves the DB configuration
		 * file name and location and then reads in the configuration file.
		 * The final step is to 'open' a connection to the database, thereby
		 * making the DB available for updates, etc.
		 */
		boolean bReturn = false;
		// Every step must succeed in order. On false, this call has opened no connection and the
		// reason is in getErrorMessage.
		if (getDbConfigFileLocation())
		{
			if (readDbConfig(getConfigFileLocation()))
			{
				bReturn = openDB();
			}
		}
		return bReturn;
	}
	
	public boolean initRootDBServices()
	{	/* Same as initDBServices, but the connection is opened without
		 * selecting a particular DB schema.
		 */
		boolean bReturn = false;
		if (getDbConfigFileLocation())
		{
			if (readDbConfig(getConfigFileLocation()))
			{
				bReturn = openRootDB();
			}
		}
		return bReturn;
	}
	
	public int getDBStatus()
	{
		return m_nOpenDB;
	}
	
	public Connection getConnection()
	{
		return m_nConn;
	}
	
	/**
	 * Call only after an open succeeded, since m_nConn is null before that and after a close. The
	 * status drops to 0 only when close succeeds; on SQLException the connection field is kept.
	 */
	public boolean closeDB()
	{
		boolean bReturn = true;
		try
		{
			m_nConn.close();
			m_nConn = null;
			setDBStatus(0); // closed
		}
		catch (SQLException E)
		{
			bReturn = false;
		}
		return bReturn;
	}
	
	/**
	 * Keeps only the latest message but writes every call to the log, so one failed open leaves
	 * two entries: the cause, then the FAILED line.
	 */
	public void setErrorMessage(String strError)
	{
		m_strError = strError;
		ErrorLogger tempLogger = new ErrorLogger();
		if(tempLogger != null)
		{
			tempLogger.writeLogEntry(strError);
		}
	}
	
	public String getErrorMessage()
	{
		return m_strError;
	}

	public void setResultsMessage(String strValue)
	{
		m_strResultsMessage = strValue;
	}
	
	public String getResultsMessage()
	{
		return m_strResultsMessage;
	}
	
	/**
	 * Each field below 10 gets a leading zero, so month 3 and minute 7 appear as 03 and 07. The
	 * year is not padded. The default time zone is used.
	 */
	public String getCurrentDateTime()
	{	/* String format: Year-Month-Day Hour:Minute:Second
		 *                 yyyy-mm-dd hh:mm:ss
		 */
		String strDateTime = new String();
				
		Calendar rightNow = Calendar.getInstance();
		
		// YEAR
		int nYear = rightNow.get(Calendar.YEAR);
		Integer intTemp = new Integer(nYear);
		strDateTime = strDateTime + intTemp.toString();
		
		strDateTime += "-";
		
		// MONTH
		int nMonth = rightNow.get(Calendar.MONTH) + 1;  // Calendar count months from 0
		if (nMonth < 10)
		{
			strDateTime += "0";  // months for January through September need two digits
		}
		intTemp = new Integer(nMonth);
		strDateTime = strDateTime + intTemp.toString();
		
		strDateTime += "-";
		
		// DAY
		int nDay = rightNow.get(Calendar.DAY_OF_MONTH);
		if (nDay < 10)
		{
			strDateTime += "0";
		}
		intTemp = new Integer(nDay);
		strDateTime = strDateTime + intTemp.toString();
		
		strDateTime += " ";
		
		// HOUR
		int nHour = rightNow.get(Calendar.HOUR_OF_DAY);
		if (nHour < 10)
		{
			strDateTime += "0";
		}
		intTemp = new Integer(nHour);
		strDateTime = strDateTime + intTemp.toString();
		
		strDateTime += ":";
		
		// MINUTE
		int nMinute = rightNow.get(Calendar.MINUTE);
		if (nMinute < 10)
		{
			strDateTime += "0";
		}
		intTemp = new Integer(nMinute);
		strDateTime = strDateTime + intTemp.toString();
		
		strDateTime += ":";
		
		// SECOND
		int nSecond = rightNow.get(Calendar.SECOND);
		if (nSecond < 10)
		{
			strDateTime += "0";
		}
		intTemp = new Integer(nSecond);
		strDateTime = strDateTime + intTemp.toString();
		
		return strDateTime;
	}
	
	/**
	 * Doubles every single quote so the text can sit inside a quoted SQL literal, e.g. it's
	 * becomes it''s. Input must not be null; empty input returns an empty string.
	 */
	public String checkForSingleQuote(String strToCheck)
	{
		String strToReturn = "";
		char chTemp;
		int nLen = 0;
		int nLoop = 0;
		
		nLen = strToCheck.length();
		for (nLoop = 0; nLoop < nLen; nLoop++)
		{
			chTemp = strToCheck.charAt(nLoop);
			if (chTemp == '\'')
			{
				strToReturn = strToReturn + "''";
			}
			else
			{
				strToReturn = strToReturn + chTemp;
			}
		}
		return strToReturn;
	}
	
	public boolean openRootDB()
	{	/* Provides a connection to the database, but does not specify a
	     * particular DB schema.
	     */
		boolean bReturn = true;
		String strLoginURL = getStrLoginURL();
		int nPos = strLoginURL.lastIndexOf('/');
		if (nPos != -1)
		{
			nPos++;  // keep the trailing '/'
			strLoginURL = strLoginURL.substring(0, nPos);
		}
		driver="com.mysql.jdbc.Driver";  // MySQL specific
		try
		{  
			Class.forName(driver);  // load database driver
			try
			{ // establish connection to database
				m_nConn = DriverManager.getConnection(strLoginURL, getStrLoginUserID(), getStrLoginPassword());
				setDBStatus(1);
			}
			catch(SQLException E) 
			{ 
				setErrorMessage("DBServices-SQLException: " + E.getMessage());			
				bReturn = false; // can't connect to DB
			}
		}
		catch(ClassNotFoundException e)
		{ 
			setErrorMessage("DBServices-Unable to load driver.");			
			bReturn = false;
		}
		
		if (!bReturn)
		{
			setErrorMessage("openRootDB FAILED");
		}
		
		return bReturn;
	}
	
	public boolean openDB()
	{
		boolean bReturn = true;
		        
		driver="com.mysql.jdbc.Driver";  // MySQL specific
		try
		{  
			Class.forName(driver);  // load database driver
			try
			{ // establish connection to database
				m_nConn = DriverManager.getConnection(getStrLoginURL(),getStrLoginUserID(),getStrLoginPassword());
				setDBStatus(1);
			}
			catch(SQLException E) 
			{ 
				setErrorMessage("DBServices-SQLException: " + E.getMessage());			
				bReturn = false; // can't connect to DB
			}
		}
		catch(ClassNotFoundException e)
		{ 
			setErrorMessage("DBServices-Unable to load driver.");			
			bReturn = false;
		}
		
		if (!bReturn)
		{
			setErrorMessage("openDB FAILED");
		}
		
		return bReturn;
	}
	
	/**
	 * Uses the arguments instead of the configuration values and leaves the stored login fields
	 * untouched.
	 */
	public boolean openDB(String strLoginURL, String strLoginUserID, String strLoginPassword)
	{
		boolean bReturn = true;
                
		driver="com.mysql.jdbc.Driver";  // MySQL specific
		try
		{
			Class.forName(driver);  // load database driver
			try
			{ // establish connection to database
				m_nConn = DriverManager.getConnection(strLoginURL,strLoginUserID,strLoginPassword);
				setDBStatus(1);
			}
			catch(SQLException E) 
			{ 
				setErrorMessage("DBServices-SQLException: " + E.getMessage());			
				bReturn = false; // can't connect to DB
			}
		}
		catch(ClassNotFoundException e)
		{ 
			setErrorMessage("DBServices-Unable to load driver.");			
			bReturn = false;
		}
		
		if (!bReturn)
		{
			setErrorMessage("openDB(String, String, String) FAILED");
		}
		
		return bReturn;
	}
	
	/**
	 * Always returns true. The stored path is relative, so the conf folder is looked for in the
	 * parent of the working directory.
	 */
	protected boolean getDbConfigFileLocation()
	{
		boolean bReturn = true;  // the existence of the file is not checked
		
		String strUserDir = System.getProperty("user.dir");
		String strTempFilename = "\\conf\\dbconfig.dat";
		String strDBConfigFile = strUserDir;
		strDBConfigFile = strDBConfigFile.concat(strTempFilename);
		
		setConfigFileLocation("..\\conf\\dbconfig.dat");
		return bReturn;
	}
	
	private boolean readDbConfig(String dbConfigFile) 
	{	/* Reads the URL, UserID and Password entries (key=value lines)
		 * from the configuration file.  All three must be present.
		 */
	    boolean bReturn = false;
	    boolean bFoundURL = false;
	    boolean bFoundUserID = false;
	    boolean bFoundPassword = false;
	    String strIn;
	    
	    try
	    {
		    BufferedReader in = new BufferedReader(new FileReader(dbConfigFile));
		    while ((strIn = in.readLine()) != null) 
		    {
		    	if (strIn.length() > 0)
		    	{
			    	// lines without the '=' character are ignored
			    	if (strIn.indexOf("=") != -1)
			    	{
			    		// The key is the text before the first '=' and the value is everything
			    		// after it, so a value may itself contain '='. Nothing is trimmed, so "URL
			    		// = x" has the key "URL " and is ignored. A later line for the same key
			    		// overwrites an earlier one, and an empty value still counts as found.
			    		String key = strIn.substring(0, strIn.indexOf("="));
			    		String value = strIn.substring(strIn.indexOf("=") + 1);
			    		if (key.equalsIgnoreCase("URL"))
			    		{
			    			setStrLoginURL(value);
			    			bFoundURL = true;
			    		}
			    		if (key.equalsIgnoreCase("UserID"))
			    		{
			    			setStrLoginUserID(value);
			    			bFoundUserID = true;
			    		}
			    		if (key.equalsIgnoreCase("Password"))
			    		{
			    			setStrLoginPassword(value);
			    			bFoundPassword = true;
			    		}
			    	}
		    	}
	    	}
		    in.close();
		    if (bFoundURL && bFoundUserID && bFoundPassword)
		    {
		    	bReturn = true;
		    }
     	}
	    catch (IOException e)
	    {
	    	// This path also falls through to the "Failed" message below, so two entries are
	    	// logged.
	    	setErrorMessage("Error opening dbconfig file:" + dbConfigFile);
	    }
	    
	    if (!bReturn)
	    {
	    	setErrorMessage("Failed to read dbconfig file:" + dbConfigFile);
	    }
	    return bReturn;
  }
	
	private void setConfigFileLocation(String strLocation)
	{
		m_strConfigFileLocation = strLocation;
	}
	
	private String getConfigFileLocation()
	{
		return m_strConfigFileLocation;
	}
	
	private void setDBStatus(int nDBStatus)
	{
		m_nOpenDB = nDBStatus;
	}
	

  private String getStrLoginPassword() 
  {
  	return strLoginPassword;
  }

  private void setStrLoginPassword(String strLoginPassword) 
  {
  	this.strLoginPassword = strLoginPassword;
  }

  private String getStrLoginURL() 
  {
  	return strLoginURL;
  }

  private void setStrLoginURL(String strLoginURL) 
  {
  	this.strLoginURL = strLoginURL;
  }

  private String getStrLoginUserID() 
  {
  	return strLoginUserID;
  }

  private void setStrLoginUserID(String strLoginUserID) 
  {
  	this.strLoginUserID = strLoginUserID;
  }

}
