/*
 * Answers configuration requests from a logged-in session: doPost picks one of three handlers by
 * page_action_type, and each handler does its work through ConfigurationTable or ConfigDB and
 * writes its result straight to the response as text/html. A session counts as logged in only when
 * it carries user_id, user_name and user_level attributes; otherwise an error line is written
 * instead. GET is routed to POST. Each handler builds its result locally and shares no state with
 * the others.
 */
package com.fenrivio.iview.ui.components.configuration;

import com.fenrivio.iview.database.ConfigDB;
import com.fenrivio.iview.database.ConfigurationTable;
import com.fenrivio.iview.ui.components.commands.CommandServlet;
import com.fenrivio.iview.utils.CUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class ConfigurationServlet extends HttpServlet 
{
	 static final long serialVersionUID = 45L;
	
	// Server log name
	  protected static Logger logger = Logger.getLogger(CommandServlet.class.getName());
	  
	  //==---------===------------
	  // Constructor
	  public ConfigurationServlet()  
	  {

	  }

	//==---------===------------
	  public void init() throws ServletException
	  { 
	    super.init();
	  }

	 //==---------===------------
	 protected void doGet(HttpServletRequest request,
	                        HttpServletResponse response)
	    throws ServletException, IOException
	  {
	    doPost(request, response);
	  }

	 protected void doPost(HttpServletRequest request,
	                       HttpServletResponse response)
	    throws ServletException, IOException
	  {
		 	boolean bReturn = false;
			HttpSession session = request.getSession();
			// request.getSession() creates a session when none exists, so a first-time caller
			// reaches the else branch because the new session has none of these attributes yet.
			if((session != null) && (session.getAttribute("user_id") != null) && (session.getAttribute("user_name") != null) && (session.getAttribute("user_level") != null))
			{
				// get the session information
				String strPageActionType = request.getParameter("page_action_type");		
				
				// perform the action
				try
				{			
					// A null page_action_type makes compareTo throw; the exception is caught below
					// and only logged, so no body is written. An unrecognized value matches no
					// branch and likewise writes nothing.
					if(strPageActionType.compareTo("setConfiguration") == 0)
						bReturn = setConfiguration(request, response);
					else if(strPageActionType.compareTo("updateDBConfiguration") == 0)
						bReturn = updateDBConfiguration(request, response);
					else if(strPageActionType.compareTo("getDBConfiguration") == 0)
						bReturn = getDBConfiguration(request, response);
				}	
			   catch(Exception e)
			   {
				   System.out.println("ChassisServlet: " + e.toString());
			   }			
			}		
			else
			{
				// the user is not logged back to the web page
				String strResults = "ERROR: User Not Login";
				System.out.println("ConfigurationServlet " + strResults);
				response.setContentType("text/html");
				try 
				{
					PrintWriter out = response.getWriter();
					out.println(strResults);
				}
				catch(Exception e)
				{
					System.out.println("ConfigurationServlet: " + e.toString());
				}
			}
	  }

	 /**
	  * Stores one configuration item from column_name, column_type and column_value and writes a
	  * success or failure line; the returned flag stays false whatever happens.
	  */
	 private boolean setConfiguration(HttpServletRequest request, HttpServletResponse response)
	 {
		 boolean bReturn = false;
		 
		// get all the parameters
		 String strResults = new String();		 		
		 String strColumnName = request.getParameter("column_name");		
		 String strColumnType = request.getParameter("column_type");	
		 String strColumnValue = request.getParameter("column_value");	
		 
		 // check if any sqlinjection string is passed in request parameter string
		 boolean sqlInj = false;
		 boolean sqlInj1 = false;
		 CUtils cutil = new CUtils();
		 
		 // Null or empty parameters skip the check and keep their flag false, so they go on to
		 // setConfigurationItem unchecked.
		 if(strColumnName != null && !strColumnName.equals(""))
		 {
			 sqlInj = cutil.checkSQLInjection(strColumnName);	//sql inject validation
		 }
		 if(strColumnValue != null && !strColumnValue.equals(""))
		 {
			 sqlInj1 = cutil.checkSQLInjection(strColumnValue);	//sql inject validation
		 }
		 
		 // Either flag set rejects the update; by operator precedence this reads as sqlInj ||
		 // (sqlInj1 == true).
		 if(sqlInj || sqlInj1 == true)
		 {
			 strResults = "Configuration Update Failed.";  
		 }
		 else
		 {
			 ConfigurationTable tempConfigTable = new ConfigurationTable();
			 // Only a true result from setConfigurationItem reports success; false reports the
			 // same failure text as a rejected input.
			 if (tempConfigTable.setConfigurationItem(1, strColumnName, strColumnType, strColumnValue) == true)
				 strResults = "Configuration Update Success.";
			 else
				 strResults = "Configuration Update Failed.";	 
		 }
		 
		 // format the results and send to the web page
		 
		 response.setContentType("text/html");
		 try {
			 PrintWriter out = response.getWriter();
			 out.println(strResults);
		 }
		 catch(Exception e)
		 {
			 System.out.println("ConfigurationServlet::setConfiguration(): " + e.toString());
		 }
		 
		 return(bReturn);
	 }

	 /**
	  * Runs ConfigDB.checkDBConfig and writes its results message when it returns true, or a fixed
	  * 'No updates were performed.' notice otherwise. Returns false in every case.
	  */
	 private boolean updateDBConfiguration(HttpServletRequest request, HttpServletResponse response)
	 {
		 boolean bReturn = false;
	
		 String strResults = new String();		
		 
		 ConfigDB objConfigDB = new ConfigDB();
		 if(objConfigDB != null)
			 if(objConfigDB.checkDBConfig() == true)
			 {
				 strResults = objConfigDB.getResultsMessage();
			 }
			 else
			 {
				 strResults = "Database Update Results:<br /><br />";
				 strResults += "No updates were performed.";
			 }
		 
		 // format the results and send to the web page
		 response.setContentType("text/html");
		 try {
			 PrintWriter out = response.getWriter();
			 out.println(strResults);
		 }
		 catch(Exception e)
		 {
			 System.out.println("ConfigurationServlet::updateDBConfiguration(): " + e.toString());
		 }
		 
		 return(bReturn);
	 }

	 /**
	  * Reads the configuration table through ConfigDB and writes the list built by
	  * createDBConfigListJSON; when the read fails the body is the bare member fragment '
	  * "DBTableList" :[]', not a full JSON object.
	  */
	 private boolean getDBConfiguration(HttpServletRequest request, HttpServletResponse response)
	 {
		 boolean bReturn = false;
		 
		 String strResults = new String();		 		
		 
		 // read the current configuration table
		 ConfigDB objConfigDB = new ConfigDB();
		 if(objConfigDB != null)
		 {
			 if(objConfigDB.readDBConfigTable() == true)
			 {
				 strResults = objConfigDB.createDBConfigListJSON();
			 }
			 else
			 {
				 strResults = " \"DBTableList\" :[";
				 strResults += "]";
			 }
		 }
		 else
		 {
			 strResults = " \"DBTableList\" :[";
			 strResults += "]";
		 }
		 
		
		 // format the results and send to the web page
		 response.setContentType("text/html");
		 try {
			 PrintWriter out = response.getWriter();
			 out.println(strResults);
		 }
		 catch(Exception e)
		 {
			 // Write failures are only logged; the caller still gets false.
			 System.out.println("ConfigurationServlet::getDBConfiguration(): " + e.toString());
		 }
			 
		 return(bReturn);
	 }
}
