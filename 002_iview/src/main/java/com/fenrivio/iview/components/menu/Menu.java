package com.fenrivio.iview.components.menu;

import com.fenrivio.iview.database.DBServices;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Loads one page file from the pages folder under the working directory and keeps its text for
 * getResultsPage.
 */
public class Menu
{
	//-------------------------------------------------------
	//	Class Constants
	//-------------------------------------------------------
	static final long serialVersionUID = 51L;
	
	//-------------------------------------------------------
	//	Variables
	//-------------------------------------------------------
	private String strResultsPage = new String(); // Buffer for file
	
	/*-----------------------------------------------------------------------
	*
	* Method: loadMenuPage
	*
	* Description: Sets the path & filename and reads in file
	* @param strFilename - this is the file that the user is requesting
	* @return bReturn - return success status
	*
	*-----------------------------------------------------------------------*/
	public boolean loadMenuPage(String strFilename)
	{
		File file;
		byte[] buffer;
		FileInputStream stream;
		String sFile;
		String strFileBuffer = new String();

		boolean bReturn = false;

		//----------------------------------------------------------------
		//	Set path for file & name
		//----------------------------------------------------------------
		sFile = setFilePath(strFilename);

		try // to read in file
		{
			file = new File(sFile);

			//---------------	Check if file exists	-----------------
			if (file.exists() && isInPagesFolder(file))
			{
				// Passing the checks is enough to return true, so an empty file still returns true
				// but leaves the results page as it was.
				bReturn = true;
			    buffer = new byte[(int)file.length()];

			    stream = new FileInputStream(file);
			    stream.read(buffer);
				strFileBuffer = new String(buffer);

			    stream.close();
			}
			//---------------	File not found -----------------
			else
			{
				System.out.println("Supported modules list file not found - using defaults");
			}
		}
		//------------	Handle errors during process	--------------
		catch (FileNotFoundException fnfe)
		{
			System.out.println("Supported modules list file not found - using defaults");
		}
		catch (IOException ioe)
		{
			System.out.println("IO Exception while loading supported modules list: " + ioe.getMessage());
		}

		//-------------	Set string for converting if valid string -------------
		if ( (strFileBuffer != null) && (strFileBuffer.length() > 0))
		{
			setResultsPage( strFileBuffer );
			bReturn = true;
		}

		return bReturn;
	}
	
	/* -----------------------------------------------------------------------*
	 *
	 * Method: setResultsPage
	 *
	 * Description: Sets strResultsPage to strPage
	 * 
	 * @param strPage -sets what will be returned
	 *
	 * -----------------------------------------------------------------------*/
	private void setResultsPage(String strPage) 
	{  
		strResultsPage = strPage;	
	}
	
	/* -----------------------------------------------------------------------*
	 *
	 * Method: getResultsPage
	 * 
	 * Description: Returns the loaded page
	 *
	 * -----------------------------------------------------------------------*/
	public String getResultsPage()
	{
		return strResultsPage;
	}
	
	/* -----------------------------------------------------------------------*
	 *
	 * Method: setFilePath
	 * 
	 * Description: Sets the filename and path
	 * @param strFilename - this is the file that the user is requesting
	 *
	 * -----------------------------------------------------------------------*/
	private String setFilePath(String strFilename)
	{
			
		String strUserDir = System.getProperty("user.dir");
		// Same OS branch as DBServices.getDbConfigFileLocation, e.g. "menu.html" gives user.dir +
		// "\webapps\iView3\pages\menu.html" on Windows, "/apache-tomcat-6.0.35/webapps/iView3/pages/menu.html" elsewhere.
		String strTempFilename = (DBServices.OsUtils.isWindows() ? "\\webapps\\iView3\\pages\\"
				: "/apache-tomcat-6.0.35/webapps/iView3/pages/") + strFilename;
		String strDBConfigFile = strUserDir;
		strDBConfigFile = strDBConfigFile.concat(strTempFilename); // add file name to working path

		return strDBConfigFile;
	}
	
	/* -----------------------------------------------------------------------*
	 *
	 * Method: isInPagesFolder
	 * 
	 * Description: Checks that the file lies within the pages folder
	 * @param file - the file to check
	 *
	 * -----------------------------------------------------------------------*/
	private boolean isInPagesFolder(File file) throws IOException
	{
		// The base gets a trailing separator so that a sibling folder whose name starts with
		// "pages" does not pass the prefix test.
		String strBase = new File(setFilePath("")).getCanonicalPath();
		if (!strBase.endsWith(File.separator) && !strBase.endsWith("\\"))
		{
			strBase = strBase + File.separator;
		}
		// Canonical paths resolve ".." and links, so a name that climbs out of the pages folder
		// fails this check.
		return file.getCanonicalPath().startsWith(strBase);
	}
	
}
