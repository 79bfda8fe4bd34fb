/*
 * Forwards each request to the page path named by the page_action_service parameter, or to an
 * error page when that parameter is missing or empty, with GET handled as POST. Before forwarding,
 * the name is resolved against the web application's real root directory, and the request is
 * dropped if it names an existing file or directory.
 */
package com.fenrivio.iview.ui.components.commands;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CommandServlet extends HttpServlet 
{
	 static final long serialVersionUID = 42L;
	
	// Server log name
	  protected static Logger logger = Logger.getLogger(CommandServlet.class.getName());
	  
	  //==---------===------------
	  // Constructor
	  public CommandServlet()  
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
		 	String strReturnURL = new String();
		 	// Default target, used when page_action_service is null or empty.
		 	strReturnURL = "/pages/error_test.htm";
		 	Object objUserName = null;
		 	Object objUserId = null;
			String strUserName = "";
			String strUserId = "";
			
			String strPageActionService = request.getParameter("page_action_service");		
			String strPageActionType = request.getParameter("page_action_type");		
			
	 		if(strPageActionService != null && strPageActionService.length() > 0) 
	 		{
	 			// A leading slash is added so the dispatcher resolves the name from the context
	 			// root; for example 'status' becomes '/status'.
	 			strReturnURL = "/"+strPageActionService;
	 		
	 			// refuse to forward to a real file or directory in the web application
	 			try
	 			{
					String contextPath = this.getServletContext().getRealPath("/");
					
	 				File f1 = new File(contextPath+strPageActionService);
	 	       
	 				if((f1.isFile()) || (f1.isDirectory())) 
	 				{
	 					System.out.println("Exception : This is a File or Directory:"+strReturnURL);
	 					// Returns without forwarding or writing anything to the response.
	 					return;
	 				}
	 			}
				catch(Exception ex)
				{
					// A failure in the file check is only printed; the forward below still runs.
					ex.printStackTrace();
				}
	 		}
				
	 		try 
	 		{
	 			 RequestDispatcher dispatcher = getServletContext().getRequestDispatcher(strReturnURL); 
			     dispatcher.forward(request, response);
	 		}
	 		catch(Exception e)
	 		{
	 			// Forwarding errors are printed and swallowed, so the client is sent no error
	 			// page.
	 			System.out.println(e.toString());
	 		}
	      
	  }
}
