package com.fenrivio.iview.ui.components.utils;

import com.fenrivio.iview.database.DBServices;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

/*
 ************************************************************************************************
 * IMCSQLFileReader
 * 
 * Class to read database update files. Each file holds a <VERSION>, a <DESCRIPTION>
 * and one or more <SQLCMD> entries.
 ************************************************************************************************
 */
public class IMCSQLFileReader
{
	private String						strInputFilename = null;
	private String						strInputFileVersion = null;
	private String						strInputFileDescription = null;
	/**
	 * This list is shared by all three parses. After a successful readSQLInputFile it holds the
	 * SQLCMD values, because the VERSION and DESCRIPTION parses replace it first.
	 */
	private ArrayList<String>			arraySQLCommands = null;
	private ArrayList<String>			arrayUpdateFilenames = null;
	
	// Constructor
	public IMCSQLFileReader()
	{
		arraySQLCommands = new ArrayList<String>();
		arrayUpdateFilenames = new ArrayList<String>();
	}

	/*
	 * Collects the paths of all files in the DBUpdateFiles directory.
	 * Returns true if at least one file was found.
	 */
	public boolean getUpdateFileList()
	{
		boolean bReturn = false;		
		// pull files from ~/conf/DBUpdateFiles/
		String strUserDir = System.getProperty("user.dir");
		// Resolved against the working directory, with the same OS branch as DBServices.getDbConfigFileLocation.
		String strTempFilename = DBServices.OsUtils.isWindows() ? "\\webapps\\iView3\\WEB-INF\\conf\\DBUpdateFiles\\"
				: "/apache-tomcat-6.0.35/webapps/iView3/WEB-INF/conf/DBUpdateFiles/";
        ArrayList<String> tempFilenameArrayList = new ArrayList<String>();  

		String strDBConfigFile = strUserDir;
		strDBConfigFile = strDBConfigFile.concat(strTempFilename);        
		  
        File f1 = new File(strDBConfigFile);
        
        // listFiles returns null when the directory is missing or cannot be read. Entries are
        // sorted by name, as Windows lists them, so the scripts run in name order on every OS.
        File[] strFilesDirs = f1.listFiles();
        
        if (strFilesDirs != null)
        {
            java.util.Arrays.sort(strFilesDirs);
            for (int i = 0; i < strFilesDirs.length; i++)
            {
                // Subdirectories are skipped.
                if(strFilesDirs[i].isFile())
                {
                    //if this pathname is a file
                	tempFilenameArrayList.add(strFilesDirs[i].getPath());
                }
            }
        }
        if ( tempFilenameArrayList.size() > 0 )
        {
        	bReturn = true;
        	// The list is replaced only when files were found; otherwise the previous list stays.
        	setUpdateFilenamesArrayList(tempFilenameArrayList);
        }
		return bReturn;
	}
	
	/*
	 ************************************************************************************************
	 * Reads the input file and parses its version, description and SQL commands.
	 * Returns true only if all three were found.
	 ************************************************************************************************
	 */
	public boolean readSQLInputFile()
	{
		boolean bReturn = false;
		String sFile = null;
		
		String strTempFilename = this.getInputFilename();
		// Without a prior call to setInputFilename, nothing is read and false is returned.
		if ( strTempFilename != null )
		{
			// construct full filename
			sFile = strTempFilename;
	
			// read the Config file
			try
			{
				File file = new File( sFile ); 
				
				if (file.exists())
				{
					byte[] buffer = new byte[(int) file.length()];
					FileInputStream stream = new FileInputStream (file);
					stream.read (buffer);
					
					String sXMLData = new String (buffer);
					stream.close();
					// Order matters: version, then description, then commands. Each step runs only
					// if the one before it succeeded, so a file with no VERSION reads nothing
					// else.
					bReturn = this.parseSQLVERCommand(sXMLData );
					if ( bReturn == true )
					{
						bReturn = this.parseSQLDescCommand(sXMLData );
						if ( bReturn == true )
						{
							bReturn = this.parseSQLCMDCommands(sXMLData );
						}
					}
				}
				else
				{
					System.out.println("Supported modules list file not found - using defaults");
				}
			}
			catch (FileNotFoundException fnfe)
			{
				System.out.println("Supported modules list file not found - using defaults");
			}
			catch (IOException ioe)
			{
				System.out.println("IO Exception while loading supported modules list: " + ioe.getMessage());
			}
		}
		return bReturn;
	}
	
	public void setInputFilename( String strValue )
	{
		strInputFilename = strValue;
	}

	public void setSQLArrayList( ArrayList<String> arrayValue )
	{
		arraySQLCommands = arrayValue;
	}
	
	public ArrayList<String> getUpdateFilenamesArrayList()
	{
		return arrayUpdateFilenames;
	}
	
	public String getInputFileVersion()
	{
		return strInputFileVersion;
	}

	public String getInputFileDescription()
	{
		return strInputFileDescription;
	}

	private String getInputFilename()
	{
		return strInputFilename;
	}
	
	public ArrayList<String> getSQLArrayList()
	{
		return arraySQLCommands;
	}
	
	private void setUpdateFilenamesArrayList( ArrayList<String> arrayValue )
	{
		arrayUpdateFilenames = arrayValue;
	}
	
	private void setInputFileVersion( String strValue )
	{
		strInputFileVersion = strValue;
	}
	
	
	
	public void setInputFileDescription( String strValue )
	{
		strInputFileDescription = strValue;
	}
	
	private boolean parseSQLVERCommand(String strTemplate ) 
	{
		boolean bReturn = false;
		
		bReturn = this.parseSQLXMLCommands(strTemplate, "VERSION");
		if ( bReturn == true )
		{
			// store version string in variable
			ArrayList<String> tempArray = this.getSQLArrayList();
			if ( tempArray.size() > 0)
			{
				// if found, keep the first value
				this.setInputFileVersion(tempArray.get(0));
				bReturn = true;
			}
		}
		return bReturn;
	}
	
	private boolean parseSQLDescCommand(String strTemplate ) 
	{
		boolean bReturn = false;

		bReturn = this.parseSQLXMLCommands(strTemplate, "DESCRIPTION");
		if ( bReturn == true )
		{
			// store description string in variable
			ArrayList<String> tempArray = this.getSQLArrayList();
			if ( tempArray.size() > 0)
			{
				// if found, keep the first value
				this.setInputFileDescription(tempArray.get(0));
				bReturn = true;
			}
		}
		return bReturn;
	}
	
	private boolean parseSQLCMDCommands(String strTemplate )
	{
		boolean bReturn = false;

		bReturn = this.parseSQLXMLCommands(strTemplate, "SQLCMD");
		
		return bReturn;
	}

	/*
	 * Collects every value between <strSNMPTag> and </strSNMPTag>. If any were found,
	 * they replace the SQL array list and true is returned.
	 */
	private boolean parseSQLXMLCommands(String strTemplate, String strSNMPTag)
	{
		boolean bReturn = false;
		// This local list hides the field. The field is replaced only when values are found, so a
		// failed parse leaves the previous contents in place.
		ArrayList<String> arraySQLCommands = new ArrayList<String>();
		String strValue = "";
		int nPosStart = strTemplate.indexOf("<" + strSNMPTag + ">");
		int nPosEnd = strTemplate.indexOf("</" + strSNMPTag + ">");
		int nLenStart = strSNMPTag.length() + 2;
		int nLenEnd = strSNMPTag.length() + 3;
		int nLength = strTemplate.length();
		
		arraySQLCommands.clear();
		
		// For example, "<SQLCMD>a</SQLCMD><SQLCMD>b</SQLCMD>" yields ["a", "b"]. The loop stops
		// once no complete opening/closing pair remains.
		while ( nPosStart != -1 && nPosEnd != -1 && (nPosStart < nPosEnd) && nLength > 0)
		{
			strValue = strTemplate.substring(nPosStart + nLenStart, nPosEnd);
			strTemplate = strTemplate.substring(0, nPosStart) + strTemplate.substring(nPosEnd + nLenEnd);
			
			arraySQLCommands.add(strValue);

			nPosStart = strTemplate.indexOf("<" + strSNMPTag + ">");
			nPosEnd = strTemplate.indexOf("</" + strSNMPTag + ">");
			nLenStart = strSNMPTag.length() + 2;
			nLenEnd = strSNMPTag.length() + 3;
		}
		
		if ( arraySQLCommands.size() > 0)
		{
			// if values located, store them
			this.setSQLArrayList( arraySQLCommands );
			bReturn = true;
		}
		return bReturn;
	}
}
