package com.fenrivio.iview.database;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class LinksTable extends DBServices
{
	private String strJSONResultsString;


	
	/*******************************************************************************
	 * saveLink
	 * 
	 * Description: saveLink
	 * 
	 * INPUT: 		strJSONObj
	 * RETURN: 		bReturn
	 *
	 *******************************************************************************/
	public boolean saveLink(String strJSONObj)
	{
		boolean bReturn = false;		
		
		JSONObject objJSON 		= null;
		String strLinkName 		= new String();
		String strLinkUrl 		= new String();
		StringBuffer strSQL 	= new StringBuffer();
		
		try
		{
			//create JSONObject from strJSONObj
			objJSON	= new JSONObject(new JSONTokener(strJSONObj));
			
			//get the link name and URL from the JSON object
			strLinkName	= objJSON.getString("LINK_NAME");
			strLinkName = checkForQuoteAndBackslash(strLinkName);
			strLinkUrl 		= objJSON.getString("LINK_URL");
			strLinkUrl = checkForQuoteAndBackslash(strLinkUrl);
						
			//reject link names containing a command execution call
			if(!strLinkName.contains("Runtime.getRuntime().exec"))
			{
				//perform the database update
				strSQL.append("INSERT INTO links_table( strLinkName, strLinkUrl) VALUES('" );
				strSQL.append(strLinkName + "', ");
				strSQL.append("'" + strLinkUrl + "' )");
				
				if(runUpdateStatement(strSQL.toString()))
				{
					//get all the results from the database
					bReturn = retrieveAllLinks();
				}
			}
			else
			{
				System.out.println("ERROR - Failed to Save Link.");
			}
		}
		catch (Exception e)
		{
			System.out.println("ERROR: saveLink - " + e.getMessage());
		}
		
			
		return bReturn;
	}
	
	
	
	
	
	/*******************************************************************************
	 * deleteLinks
	 * 
	 * Description: deleteLinks
	 * 
	 * INPUT: 		strJSONObj
	 * RETURN: 		bReturn
	 *
	 *******************************************************************************/
	public boolean deleteLinks(String strJSONObj)
	{
		boolean bReturn = false;		
		 
		int nMax	= 0;
		int nLoop	= 0;
		StringBuffer strSQL = new StringBuffer();
		String strLinkId = new String();
		
		try
		{
						
			//perform the database delete 
			strSQL.append("DELETE FROM links_table WHERE nLinkId IN (");			
			
			//create JSONObject from strJSONObj
			JSONObject objJSON	= new JSONObject(new JSONTokener(strJSONObj));
			
			// get a JSONArray of link IDs
			JSONArray arrayJSON	= objJSON.getJSONArray("LINK_IDS");
			
			nMax = arrayJSON.length();
			
			for(nLoop = 0; nLoop < nMax; nLoop++)
			{
				strLinkId = arrayJSON.getString(nLoop);
				
				//check to see if the Link ID is an integer value
				Integer.parseInt(strLinkId);							
				strSQL.append(strLinkId + ",");				
			}
			
			//check for last ,
			strSQL = new StringBuffer(checkForComma(strSQL.toString()));
			
			//complete the SQL string
			strSQL.append(")");
												
			if(runUpdateStatement(strSQL.toString()))
			{
				//get all the results from the database
				bReturn = getAllLinks();
			}					
		}
		catch (Exception e)
		{
			System.out.println("deleteLinks = " + e.toString());
		}
			
		return bReturn;
	}
	
	
	
	
	/*******************************************************************************
	 * searchLinks
	 * 
	 * Description  searchLinks
	 * 
	 * INPUT	- String strSearchTerm 	- search term to use to search the database
	 * RETURN   - bReturn 				- flag to note if the search was successful
	 *
	 *******************************************************************************/
	public boolean searchLinks(String strSearchTerm)
	{
		boolean bReturn = false;	
			
		//perform the database search
		bReturn = retrieveSearchLinks(strSearchTerm);
		
		return bReturn;
	}	



	
	/*******************************************************************************
	 * exportLinks
	 * 
	 * Description: exportLinks
	 * 
	 * INPUT: 		strFilename - name of the export file
	 * RETURN: 		bReturn
	 *
	 *******************************************************************************/
	public boolean exportLinks(String strFilename)
	{
		boolean bReturn = false;		
		String strExportFilename		= new String();		
		String strExportFolder			= new String();
		SystemTable tempSystemTable 	= new SystemTable();
		
		if(tempSystemTable.findExportFilePath())
		{
			strExportFolder = tempSystemTable.getExportFilePath();
		}
		else
		{
			//default location
			strExportFolder = "c:\\IMCTrapService\\export\\";
		}
		
		strExportFilename = strExportFolder + strFilename;
		
		//the export file must stay inside the export folder
		if(!isInsideFolder(strExportFolder, strExportFilename))
		{
			System.out.println("LinksTable.exportLinks invalid export file name '" + strFilename + "'");
			return false;
		}
		
		//create the export file
		bReturn = createExportLinksFile(strExportFilename);
		
		return bReturn;
	}
	
	
	
	
	/*******************************************************************************
	 * getAllLinks
	 * 
	 * Description: 	getAllLinks
	 * INPUT: 			None
	 * RETURN:    	bReturn 	:  true if successful
	 *
	 ******************************************************************************/
	public boolean getAllLinks()
	{
		boolean bReturn = false;		
		
		//get all the results from the database
		bReturn = retrieveAllLinks();
		
		return bReturn;
	}
	
	
	
	
	
	/*******************************************************************************
	 * getJSONResultsString
	 * 
	 * Description: 	getJSONResultsString
	 * INPUT: 			None
	 * RETURN:    	strJSONResultsString
	 *
	 ******************************************************************************/
	@Override
	public String getJSONResultsString()
	{
		return strJSONResultsString;
	}
	
	
	/*******************************************************************************
	 * isInsideFolder
	 * 
	 * Description: 	checks that a file path lies inside the given folder
	 * INPUT: 			String strFolder, String strPath
	 * RETURN:    	true if the path is inside the folder
	 *
	 ******************************************************************************/
	private boolean isInsideFolder(String strFolder, String strPath)
	{
		try
		{
			File fileBase 	= new File(strFolder == null || strFolder.isEmpty() ? "." : strFolder).getCanonicalFile();
			File fileTarget = new File(strPath).getCanonicalFile();
			
			return fileTarget.toPath().startsWith(fileBase.toPath()) && !fileTarget.equals(fileBase);
		}
		catch (IOException e)
		{
			return false;
		}
	}
			
		
	/*******************************************************************************
	 * createExportLinksFile
	 * 
	 * Description: createExportLinksFile
	 * 
	 * INPUT: 		String strExportFilename
	 * RETURN: 		bReturn
	 *
	 *******************************************************************************/	
	private boolean createExportLinksFile(String strExportFilename)
	{	
		boolean bReturn = false;
		
		StringBuffer strSQL	= new StringBuffer();
		int nCount           = 0;
			
	
		//create the file for writing
		try (BufferedWriter out = new BufferedWriter(new FileWriter(strExportFilename)))
		 {	
			
			//write the file header
			out.write("strLinkName,strLinkUrl");
			out.newLine();
			
			//create the SQL string
			strSQL.append("SELECT strLinkName, strLinkUrl from links_table");			
		
			if(initDBServices())
			{			
				Connection conn = getConnection();
				
				//connect to the database
				try
				{
					//create the SQL statement
					Statement stmt = 	conn.createStatement();
					
					//execute the SQL statement
					ResultSet resultset =  stmt.executeQuery(strSQL.toString());
							
					//loop through the result set
					while (resultset.next())
					{
						//build a new row string for each link
						String strRow 			= new String();
						
						strRow = strRow + resultset.getString("strLinkName");
						strRow = strRow + ",";
						strRow = strRow + resultset.getString("strLinkUrl");
								
						out.write(strRow);
						out.newLine();
						
						//increment the link count for the return
						nCount++;
					}
						
					resultset.close();
					stmt.close();
					out.close();
				}
				catch (SQLException E)
				{
					System.err.println("createExportLinksFile-SQLException: " + E.getMessage());
					System.err.println("createExportLinksFile-SQLState: " + E.getSQLState());
					System.err.println("createExportLinksFile-VendorError: " + E.getErrorCode());
				}
			
				//close the database connection
				closeDB();
			}
			
		}
			catch (IOException e)
			{
				System.out.println("LinksTable.createExportLinksFile failed to open file '" + strExportFilename + "'");	
			}
		
		// were there any links in the file?
		if(nCount > 0 )
		{ 			
			bReturn = true;
		}		

		return bReturn;		
	}
	
	
	
	
	
	
	/*******************************************************************************
	 * retrieveSearchLinks
	 * 
	 * Description: 	retrieveSearchLinks
	 * INPUT: 			String strSearchTerm
	 * RETURN:    	bReturn 	:  true if successful
	 *
	 ******************************************************************************/
	private boolean retrieveSearchLinks(String strSearchTerm)
	{
		boolean bReturn = false;		
		StringBuffer strSQL = new StringBuffer();
		StringBuffer strJSON = new StringBuffer();
				
		//set the beginning of the JSON string
		strJSON.append("{\"LINKS_OBJ\":[");
		
		//create the SQL string
		strSQL.append("SELECT nLinkId, strLinkName, strLinkUrl from links_table");			
		strSQL.append(" WHERE strLinkName LIKE ?");
		strSQL.append(" OR strLinkUrl LIKE ?");
		
								
		if(initDBServices())
		{			
			Connection conn = getConnection();
				
			//connect to the database
			try
			{
				//create the SQL statement
				PreparedStatement ps = conn.prepareStatement(strSQL.toString());
				
				//match the search term anywhere in the name or URL
				ps.setString(1, "%" + strSearchTerm + "%" );
				ps.setString(2, "%" + strSearchTerm + "%" );
				
				//execute the SQL statement
				ResultSet resultset =  ps.executeQuery();
						
				//loop through the result set
				while (resultset.next())
				{
					//create a JSON object for each row
					strJSON.append("{\"LINK_ID\":\"" 	+ resultset.getString("nLinkId") + "\",");		
					strJSON.append("\"LINK_NAME\":\"" 	+ resultset.getString("strLinkName") + "\",");	
					strJSON.append("\"LINK_URL\":\"" 	+ resultset.getString("strLinkUrl") + "\"},");
					
				}
					
				resultset.close();
				ps.close();
			}
			catch (SQLException E)
			{
				System.err.println("retrieveAllLinks-SQLException: " + E.getMessage());
				System.err.println("retrieveAllLinks-SQLState: " + E.getSQLState());
				System.err.println("retrieveAllLinks-VendorError: " + E.getErrorCode());
			}
		
			//close the database connection
			closeDB();
		}
		
		//remove last comma
		strJSON = new StringBuffer(checkForComma(strJSON.toString())); 		
		
		//close the JSON Object
		strJSON.append("]}");
		
		setJSONResultsString(strJSON.toString());
			
		bReturn = true;
		
		return bReturn;
	}
	
	
	
	/*******************************************************************************
	 * retrieveAllLinks
	 * 
	 * Description: 	retrieveAllLinks
	 * INPUT: 			None
	 * RETURN:    	bReturn 	:  true if successful
	 *
	 ******************************************************************************/
	private boolean retrieveAllLinks()
	{
		boolean bReturn = false;		
		
		StringBuffer strSQL = new StringBuffer();
		StringBuffer strJSON = new StringBuffer();
				
		//set the beginning of the JSON string
		strJSON.append("{\"LINKS_OBJ\":[");
		
		//create the SQL string
		strSQL.append("SELECT nLinkId, strLinkName, strLinkUrl from links_table");			
								
		if(initDBServices())
		{			
			Connection conn = getConnection();
				
			//connect to the database
			try
			{
				//create the SQL statement
				Statement stmt = 	conn.createStatement();
				
				//execute the SQL statement
				ResultSet resultset =  stmt.executeQuery(strSQL.toString());
						
				//loop through the result set
				while (resultset.next())
				{
					//create a JSON object for each row
					strJSON.append("{\"LINK_ID\":\"" 	+ resultset.getString("nLinkId") + "\",");		
					strJSON.append("\"LINK_NAME\":\"" 	+ resultset.getString("strLinkName") + "\",");	
					strJSON.append("\"LINK_URL\":\"" 	+ resultset.getString("strLinkUrl") + "\"},");
					
				}
					
				resultset.close();
				stmt.close();
			}
			catch (SQLException E)
			{
				System.err.println("retrieveAllLinks-SQLException: " + E.getMessage());
				System.err.println("retrieveAllLinks-SQLState: " + E.getSQLState());
				System.err.println("retrieveAllLinks-VendorError: " + E.getErrorCode());
			}
		
			//close the database connection
			closeDB();
		}
		
		//remove last comma
		strJSON = new StringBuffer(checkForComma(strJSON.toString())); 		
		
		//close the JSON Object
		strJSON.append("]}");
		
		setJSONResultsString(strJSON.toString());
			
		bReturn = true;
		
		return bReturn;
	}
	
	
	
	
	
	/*******************************************************************************
	 * setJSONResultsString
	 * 
	 * Description: 	setJSONResultsString
	 *
	 * INPUT: 			String strValue
	 * RETURN:    void
	 *
	 ******************************************************************************/
	private void setJSONResultsString(String strValue)
	{
		strJSONResultsString = strValue;
	}
	
		
}  /* End of Links Table class */
