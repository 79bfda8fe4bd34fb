/*
 * Serves user account requests over HTTP by choosing an operation from the page_action_type
 * parameter and writing a plain text or JSON reply as text/html. Login screens the name and
 * password with CUtils, then authenticates either through LDAPConnect, using settings read from
 * SystemTable, or against a User database record. On success it replaces the session and stores
 * user_id, user_name and user_level in it. Every other operation reads those three session
 * attributes to identify the caller, so a login must come first in the same session. Adding,
 * editing, listing and deleting accounts also need the stored level to equal administrator,
 * ignoring case, and logout clears the attributes and ends the session.
 */
package com.fenrivio.iview.ui.components.configuration;

import com.fenrivio.iview.database.SystemTable;
import com.fenrivio.iview.database.User;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import com.fenrivio.iview.utils.CUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class UserServlet extends HttpServlet
{
	static final long serialVersionUID = 42L;
	
	//logging
	protected static Logger logger=Logger.getLogger(UserServlet.class.getName());
	
	@Override
	public void init() throws ServletException
	{
		super.init();
	}
	
	//doGet calls doPost...
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		// GET and POST share one dispatch, so the same parameters are accepted whether they arrive
		// in the query string or in a form body.
		doPost(request, response);
	}
	
	protected void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
	{
		 // A missing page_action_type is null, so the first compareTo throws and the catch below
		 // only logs it, leaving the reply body empty; a value that matches no branch also writes
		 // nothing.
		 String strPageActionType=req.getParameter("page_action_type");
		 try
		 {
			 // compareTo returning 0 means an exact, case-sensitive match, so login and LOGIN are
			 // different actions.
			 if(strPageActionType.compareTo("login")==0)
			 {
				 performUserLogin(req, res);
			 }
			 else if (strPageActionType.compareTo("add_user")==0)
			 {
				 performAddUser(req, res);
			 }
			 else if (strPageActionType.compareTo("logout")==0)
			 {
				 performUserLogout(req, res);
			 }
			 else if (strPageActionType.compareTo("get_username")==0)
			 {
				 getUserName(req, res);
			 }
			 else if (strPageActionType.compareTo("get_userid")==0)
			 {
				 getUserId(req, res);
			 }
			 else if (strPageActionType.compareTo("get_useraccount")==0)
			 {
				 getUserAccountInfo(req, res);
			 }
			 else if (strPageActionType.compareTo("set_useraccount")==0)
			 {
				 setUserAccountInfo(req, res);
			 }
			 else if (strPageActionType.compareTo("get_all_useraccounts")==0)
			 {
				 getAllUsersAccountInfo(req, res);
			 }
			 else if (strPageActionType.compareTo("set_edit_useraccount")==0)
			 {
				 setEditUserAccountInfo(req, res);
			 }
			 else if (strPageActionType.compareTo("delete_useraccount")==0)
			 {
				 performDeleteUser(req, res);
			 }			 
		 }
		 catch(Exception e)
		 {
			 // Handlers catch their own errors and write their own replies, so only failures
			 // outside them reach this point, and those go only to standard output.
			 System.out.println("UserServlet: "+e.toString());
		 }
	}
	
	/**
	 * Updates the logged-in caller's own account, taking the id from the session rather than the
	 * request and the new values from the single object in the MyAccount array of the
	 * json_event_list parameter. A reply is written in every case: Success or an ERROR text, and
	 * plain ERROR if the array does not hold exactly one entry or any step throws.
	 */
	private boolean setUserAccountInfo(HttpServletRequest req, HttpServletResponse res)
	{
		 boolean bReturn=false;
		 
		 int nUserId=0;
		 int nMAXSIZE=0;
		 int nIndex=0;
		 
		 Object objUserID=null;
		 String strJSON=null;

		 JSONObject objJSON=null;
		 JSONArray arrayJSON=null;
		 JSONObject objTemp=null;

		 User objUser=null;

		 String strUserName="";
		 String strUserPassword="";
		 String strUserEmail="";
		 String strUserLevel="";
		 String strResults="ERROR";

		 try
		 {
			 objUserID=req.getSession().getAttribute("user_id");
			 // With no user_id in the session objUserID is null and toString throws, so a caller
			 // who is not logged in ends in the catch and gets the plain ERROR reply.
			 nUserId=Integer.parseInt(objUserID.toString());
			 Object objSessionLevel=req.getSession().getAttribute("user_level");
			 // An absent level becomes an empty string, which matches neither administrator nor
			 // any accepted level, so such a session fails the level check below unless the
			 // account id is 1.
			 String strSessionLevel=(objSessionLevel!=null)?objSessionLevel.toString():"";

			 strJSON = req.getParameter("json_event_list");
			 objJSON = new JSONObject(new JSONTokener(strJSON));
			 arrayJSON = objJSON.getJSONArray("MyAccount");
			 nMAXSIZE=arrayJSON.length();
			 boolean b_duplicateName = false;
			 boolean b_userLevel = true;
			 
			 // Zero or several entries skip the update entirely and the reply stays ERROR.
			 if(nMAXSIZE==1)
			 {
				 objUser=new User();
				 objTemp = arrayJSON.getJSONObject(0);
				 // getString throws if a key is missing, which ends in the catch with the reply
				 // still ERROR.
				 strUserName = objTemp.getString("UserName");
				 strUserPassword = objTemp.getString("UserPassword");
				 strUserEmail = objTemp.getString("UserEmail");
				 strUserLevel = objTemp.getString("UserLevel");
				 
				 /** Execute SQL Injection Vulnerability check **/
				 CUtils cutil = new CUtils();
				 // Each check returns true when the value is flagged; all three run before any
				 // reply is chosen, and the level is not checked on this path.
				 boolean b_nameChk = cutil.checkSQLInjection(strUserName);
				 boolean b_pwdChk = cutil.checkSQLInjection(strUserPassword);
				 boolean b_emailChk = cutil.checkSQLInjection(strUserEmail);
				 
				 /** User level provided has to be admin, user or operator **/
				 if (nUserId == 1) {
					// Account 1 may only hold the administrator level, and equals is
					// case-sensitive, so a request for Administrator is rejected here.
					if (!(strUserLevel.equals("administrator"))) b_userLevel = false;
				 }
				 else {
					 // Other accounts must ask for one of three exact lower-case levels, and a
					 // caller whose session level is not administrator may only keep the level
					 // already in the session, compared ignoring case. Example: session operator
					 // asking for user fails; asking for operator passes.
					 if(!(strUserLevel.equals("administrator")||strUserLevel.equals("operator")||strUserLevel.equals("user")))
						 b_userLevel = false; 
					 /** Only an administrator may change the level of the own account **/
					 else if(!strSessionLevel.equalsIgnoreCase("administrator") && !strUserLevel.equalsIgnoreCase(strSessionLevel))
						 b_userLevel = false;
				 }
				 
				 // The duplicate lookup runs only when the name was not flagged, so a flagged name
				 // never reaches the User query; it is given the caller's id along with the name.
				 if (!b_nameChk) b_duplicateName = objUser.check_ForDuplicateUserName(nUserId, strUserName);
				 
				 // Precedence is flagged input, then duplicate name, then level; if the database
				 // update returns false the reply stays plain ERROR.
				 if(b_nameChk || b_pwdChk || b_emailChk)
					 strResults = "ERROR: SQL Injection Vulnerability Detected";
				 else if (b_duplicateName)
					 strResults = "ERROR: DuplicateUserName: "+strUserName;
				 else {
					 if (b_userLevel) {
						if (objUser.setUserAccountInfo(nUserId, strUserName, strUserPassword, strUserEmail, strUserLevel))
							strResults = "Success";					
					 }
					 else
						 strResults = "ERROR: UserLevel";
				 }
			 }		
		 }
		 catch(Exception e)
		 {
			 System.out.println("UserServlet:getUserAccountInfo = "+e.toString());
		 }

		 // Written after the try so that every outcome above, including an exception, still
		 // produces a reply.
		 res.setContentType("text/html");
		 try
		 {
			 PrintWriter out = res.getWriter( );
			 out.print(strResults);
		 }
		 catch(Exception e)
		 {
			 System.out.println("UserServlet:setUserAccountInfo "+e.toString());
		 }
		return bReturn;
	}
	
	/**
	 * Lets an administrator update any account: the target id comes from the UserId field of the
	 * single MyAccount entry, not from the session. Callers without all three session attributes,
	 * or whose level is not administrator, get an explanatory ERROR and no JSON is parsed.
	 */
	private boolean setEditUserAccountInfo(HttpServletRequest req, HttpServletResponse res)
	{
		 boolean bReturn=false;
		 
		 int nUserId=0;
		 int nMAXSIZE=0;
		 int nIndex=0;
		 
		 Object objUserID=null;
		 String strJSON=null;

		 JSONObject objJSON=null;
		 JSONArray arrayJSON=null;
		 JSONObject objTemp=null;

		 User objUser=null;

		 String strUserName="";
		 String strUserPassword="";
		 String strUserEmail="";
		 String strUserLevel="";
		 String strResults="ERROR";

		 try
		 {
			String usrId = "";
		    String usrName = "";
		    String usrLevel = "";
		    
			 HttpSession session = req.getSession( );
			 // All three attributes must be present; they are set together at login, so a missing
			 // one means no login in this session.
			 if ((session != null) && (session.getAttribute("user_id")!= null) && (session.getAttribute("user_name")!= null) && (session.getAttribute("user_level")!= null)) 
			 {
	          usrId = session.getAttribute("user_id").toString( );
	          usrName = (String) session.getAttribute("user_name");
	          usrLevel = (String) session.getAttribute("user_level");
	          // The level comparison ignores case here, unlike the exact-case level names checked
	          // for the target account below.
	          if(usrLevel.equalsIgnoreCase("administrator"))
	          {
				 strJSON = req.getParameter("json_event_list");
				 objJSON = new JSONObject(new JSONTokener(strJSON));
				 arrayJSON = objJSON.getJSONArray("MyAccount");
				 nMAXSIZE=arrayJSON.length();
				 
				 if(nMAXSIZE==1)
				 {
					 objUser=new User();
					 objTemp = arrayJSON.getJSONObject(0);
					 // UserId is read as a string and parsed, so a non-numeric value throws and
					 // the reply stays plain ERROR.
					 nUserId = Integer.parseInt(objTemp.getString("UserId"));
					 strUserName = objTemp.getString("UserName");
					 strUserPassword = objTemp.getString("UserPassword");
					 strUserEmail = objTemp.getString("UserEmail");
					 strUserLevel = objTemp.getString("UserLevel");
					 		 
					 /** Execute SQL Injection Vulnerability check **/
					 boolean b_nameChk = false;
					 // On this path null or empty values skip their check and count as unflagged,
					 // and the level string is checked as well.
					 boolean b_pwdChk = false;
					 boolean b_emailChk = false;
					 boolean b_levelChk = false;
					 boolean b_userLevel = true;
					 CUtils cutil = new CUtils();
					 // User Name
					 if (strUserName != null && !strUserName.equals("")) b_nameChk = cutil.checkSQLInjection(strUserName);
					 // Password
					 if (strUserPassword != null && !strUserPassword.equals("")) b_pwdChk = cutil.checkSQLInjection(strUserPassword);
					 // Email
					 if (strUserEmail != null && !strUserEmail.equals("")) b_emailChk = cutil.checkSQLInjection(strUserEmail);
					 // User Level
					 if (strUserLevel != null && !strUserLevel.equals("")) b_levelChk = cutil.checkSQLInjection(strUserLevel);
					 
					 // Flagged input is reported before the level is looked at, and this path
					 // makes no duplicate-name lookup before the update.
					 if(b_nameChk || b_pwdChk || b_emailChk || b_levelChk)
						 strResults = "ERROR: Failed to Edit User Account Info: SQL Injection Vulnerability Detected";
					 else {
						 /** Check User level to be admin, user or operator **/
						 if (nUserId == 1) {
							// Same rule as for the caller's own account: account 1 can only be set
							// to the exact level administrator.
							if (!(strUserLevel.equals("administrator"))) b_userLevel = false;
						 }
						 else {
						 	// Any other account may be given any of the three levels, since the
						 	// caller is already known to be an administrator.
						 	if(!(strUserLevel.equals("administrator")||strUserLevel.equals("operator")||strUserLevel.equals("user")))
						 		b_userLevel = false;
						 }
						 if(b_userLevel) {
							 if (objUser.setUserAccountInfo(nUserId, strUserName, strUserPassword, strUserEmail, strUserLevel))
								 strResults = "Success";
						 }
						 else
							 strResults = "ERROR: UserLevel";
					 }
				 }		
	          } else {
	         	 // The reply names the session user who was refused, and the same text is logged.
	         	 strResults = "ERROR: Failed to Edit User Account Info: Not an Administrator Login: "+usrName;
	         	 System.out.println(strResults);
	          }      
			 }
			 else
			 { 
				strResults = "ERROR: Failed to Edit User Account Info: Not Login";
		        System.out.println(strResults);
			 }

		 }
		 catch(Exception e)
		 {
			 System.out.println("UserServlet:setUserAccountInfo = "+e.toString());
		 }

		 res.setContentType("text/html");
		 try
		 {
			 PrintWriter out = res.getWriter( );
			 out.print(strResults);
		 }
		 catch(Exception e)
		 {
			 System.out.println("UserServlet:setUserAccountInfo "+e.toString());
		 }
		return bReturn;
	}


	
	
	/**
	 * Writes the caller's own account as JSON built by User from the session user_id. If there is
	 * no user_id, or createUserAccountInfo returns false, nothing is written and the client sees
	 * an empty body.
	 */
	private boolean getUserAccountInfo(HttpServletRequest req, HttpServletResponse res)
	{
		 boolean bReturn=false;
		 
		 int nUserId=0;
		 Object objUserID=null;
		 try
		 {
			 User objUser=new User();
			 objUserID=req.getSession().getAttribute("user_id");
			 nUserId=Integer.parseInt(objUserID.toString());

			 // Logs the resolved id to standard output on every call.
			 System.out.println("nUserId = "+Integer.toString(nUserId));

			 if(objUser.createUserAccountInfo(nUserId))
			 {
				 res.setContentType("text/html");
				 try
				 {
					 PrintWriter out = res.getWriter( );
					 out.print(objUser.getJSONUserAccountInfo());
				 }
				 catch(Exception e)
				 {  
					 System.out.println("UserServlet.getUserAccountInfo: "+e.toString());
				 }
			 }
		 }
		 catch(Exception e)
		 {
			 System.out.println("UserServlet:getUserAccountInfo = "+e.toString());
		 }
		return bReturn;
	}
	
	/**
	 * Writes the JSON list of all accounts for an administrator session. Non-administrators and
	 * callers who are not logged in get an error text instead, and if createUserList returns false
	 * nothing is written at all.
	 */
	private boolean getAllUsersAccountInfo(HttpServletRequest req, HttpServletResponse res)
	{
		 boolean bReturn=false;
		 
		 int nUserId=0;
		 Object objUserID=null;
		 try
		 {
		     String usrName = "";
		     String usrLevel = "";
		     
		     HttpSession session = req.getSession( );
		     
		     if (session != null) {
		         // Logs the three attributes even when they are null, which makes a missing login
		         // visible in the output.
		         System.out.println("user_id = " + session.getAttribute("user_id") + ", user_name=" + session.getAttribute("user_name") + ",user_level=" + session.getAttribute("user_level"));
		     }
		     
		     // getSession() creates a session when none exists, so it is the attribute checks that
		     // turn away callers who have not logged in.
		     if ((session != null) && (session.getAttribute("user_id") != null) && (session.getAttribute("user_name") != null) && (session.getAttribute("user_level") != null)) {
		          usrName = (String) session.getAttribute("user_name");
		          usrLevel = (String) session.getAttribute("user_level");
		          
		          if (usrLevel.equalsIgnoreCase("administrator")) {
					 User objUser=new User();
					 if(objUser.createUserList())
					 {
						 res.setContentType("text/html");
						 try
						 {
							 PrintWriter out = res.getWriter( );
							 out.print(objUser.getJSONUserList());
						 }
						 catch(Exception e)
						 {  
							 System.out.println("UserServlet.getUserAccountInfo: "+e.toString());
						 }
					 }
		          } else {
		        	  System.out.println("Error: not an administrator login: "+usrName);
		        	  
		         	res.setContentType("text/html");
					 try
					 {
						 PrintWriter out = res.getWriter( );
						 out.print("Error: not an administrator login: "+usrName);
					 }
					 catch(Exception e)
					 {  
						 System.out.println("UserServlet.getAllUsersAccountInfo: "+e.toString());
					 }
		          }

			 }
			 else
			 {
		        System.out.println("Error: not login");
		         
		         	res.setContentType("text/html");
					 try
					 {
						 PrintWriter out = res.getWriter( );
						 out.print("Error: not login");
					 }
					 catch(Exception e)
					 {  
						 System.out.println("UserServlet.getAllUsersAccountInfo: "+e.toString());
					 }
			 }
		 }
		 catch(Exception e)
		 {
			 System.out.println("UserServlet:getAllUsersAccountInfo = "+e.toString());
			 // Unlike the other handlers, this one also prints the stack trace.
			 e.printStackTrace();
		 }
		return bReturn;
	}
	
	/**
	 * Authenticates by LDAP when use_ldap is true, otherwise against the User table, and on
	 * success starts a new session holding the user's id, name and level. The reply is Success or
	 * an error text, and it is written for every path, including flagged input.
	 */
	private boolean performUserLogin(HttpServletRequest req, HttpServletResponse res)
	{
		 boolean bReturn=false;
		 // parseBoolean gives true only for the text true in any case, so a missing parameter
		 // selects database login.
		 boolean bUseLDAP = Boolean.parseBoolean(req.getParameter("use_ldap"));
		 boolean bValidUserInfo = true;
		 boolean bOk = true;
		 
		 int nLDAPPort=0;
		 int nUseCustomFormat=0;
		 int nUseRollMap=0;
		 int nUseLDAPRuleMatching=0;
		 int nUserSessionTimeout = 0;

		 
		 String strUserMap = new String();
		 String strOperMap = new String();
		 String strAdminMap = new String();
		 String strLDAPPrefix = new String();
		 String strLDAPPostfix = new String();
		 String strLDAPAdminRole = new String();
		 String strUserRole = new String();
		 String strLDAPRuleMatchingOID = new String();
		 
		 // Stays the reply for flagged input, a failed database lookup, and LDAP settings that
		 // cannot be loaded.
		 String strResults="ERROR: Invalid User Name/Password";
		 
		 try
		 {	
			 String strUserName=req.getParameter("user_name");
			 String strUserPassword=req.getParameter("user_password");
			 
			 /** Check for SQL Injection Vulnerability **/
			 CUtils cutil = new CUtils();
			 boolean b_nameChk = cutil.checkSQLInjection(strUserName);
			 boolean b_pwdChk = cutil.checkSQLInjection(strUserPassword);
			 // If either value is flagged, neither LDAP nor the database is consulted.
			 if (!b_nameChk && !b_pwdChk)
			 {
				 User objDBUserLogin=new User();
				 SystemTable tempSystemTable = new SystemTable();
				 if(tempSystemTable.findUserSessionTimeout())
				 {
					 // The stored timeout is multiplied by 60 and given to setMaxInactiveInterval,
					 // which takes seconds, so 30 becomes 1800; if the lookup fails it stays 0.
					 nUserSessionTimeout = tempSystemTable.getUserSessionTimeout() * 60;
				 }			 
				 if(bUseLDAP)
				 {
					 System.out.println("Using LDAP");
					 // When the LDAP settings cannot be found, the login fails with the default
					 // reply.
					 if(tempSystemTable.findLDAPInformation()) {
						String strLDAPServer = tempSystemTable.getLDAPServer();
						String strLDAPDomain = tempSystemTable.getLDAPDomain();
						String strLDAPAuthentication= tempSystemTable.getLDAPAuthentication();
						 
						nLDAPPort = tempSystemTable.getLDAPPort();
						nUseRollMap=tempSystemTable.getUseRollMap(); 
						strUserMap=tempSystemTable.getLDAPUserRole();
						strOperMap=tempSystemTable.getLDAPOperRole();
						strAdminMap=tempSystemTable.getLDAPAdminRole();
						nUseCustomFormat=tempSystemTable.getUseCustomFormat();
						nUseLDAPRuleMatching=tempSystemTable.getUseLDAPRuleMatching();
						strLDAPRuleMatchingOID=tempSystemTable.getLDAPRuleMatchingOID();
						// Prefix and postfix are loaded only when the custom format flag is 1;
						// otherwise they are passed on as empty strings.
						if(nUseCustomFormat==1)
						{
							strLDAPPrefix=tempSystemTable.getstrLDAPPrefix();
							strLDAPPostfix=tempSystemTable.getstrLDAPPostfix();
						}
						
						// Execute LDAP if LDAP info from DB is valid
						if(strLDAPServer.length()>0&&strLDAPServer.indexOf("Not Applicable")==-1)
						{
							if(strLDAPServer.length()>0&&strLDAPServer.indexOf("Not Applicable")==-1)
							{
								LDAPConnect tempLDAPConnect=new LDAPConnect();
								// LDAPConnect receives every loaded setting and, on success,
								// reports the role that getUserRole returns below.
								if(tempLDAPConnect.performLDAPLogin(strUserName, strUserPassword, strLDAPServer, strLDAPDomain, strLDAPAuthentication, nLDAPPort, nUseCustomFormat, strLDAPPrefix, strLDAPPostfix, nUseRollMap, strUserMap, strOperMap, strAdminMap, nUseLDAPRuleMatching, strLDAPRuleMatchingOID))
							    {
									 strUserRole = tempLDAPConnect.getUserRole();
									// LDAP users get a fixed pseudo user id per role
									if (nUseRollMap==1)
									{
								 		// With role mapping on, only the three exact role names
								 		// are accepted: user gets id 999997, operator 999998 and
								 		// administrator 999999. Any other role, such as an empty
								 		// string, fails the login and the role appears in the
								 		// reply.
								 		if(strUserRole.compareTo("user")==0)
								 		{
									
											objDBUserLogin.setLDAPUser(999997, strUserName, strUserRole );
	                                        bValidUserInfo=true;
								 		}
									
								 		else if(strUserRole.compareTo("operator")==0)
								 		{
	                                   
											objDBUserLogin.setLDAPUser(999998, strUserName, strUserRole );
											bValidUserInfo=true;
								 		}
									
								 		else if(strUserRole.compareTo("administrator")==0)
								 		{
	                                   
											objDBUserLogin.setLDAPUser(999999, strUserName, strUserRole );	
											bValidUserInfo=true;
								 		}
								 		else {
								 			bOk=false;
											bValidUserInfo=false;
											strResults="ERROR: LDAP invalid user role '"+strUserRole+"': FAILED";
								 		}
									}
									else {
	                                    // With role mapping off, every LDAP user gets id 999999
	                                    // together with whatever role LDAPConnect reported.
	                                    objDBUserLogin.setLDAPUser(999999, strUserName, strUserRole );	
										bValidUserInfo = true;
									}
							    } else {
							   	// The reply carries LDAPConnect's own error text.
							   	strResults =  tempLDAPConnect.getError( );
							 	bValidUserInfo = false;
							    }
							}
							else {
								strResults="ERROR: Missing LDAP Domain Info";
								 bValidUserInfo = false;
							}
						} else {
							strResults="ERROR: Missing LDAP Server Info";
							 bValidUserInfo = false;
						}
					 } else {
						 bValidUserInfo = false;
					 }

					 /** Set up user session **/

					 if(bValidUserInfo) {
			                     // Invalidating first and then calling getSession() again yields a
			                     // fresh session, so attributes from the earlier session do not
			                     // carry over into the logged-in one.
			                     req.getSession( ).invalidate();
			                     // The values are read back from the User object that setLDAPUser
			                     // filled in above.
			                     req.getSession( ).setAttribute("user_id",objDBUserLogin.getUser_id());
			                     req.getSession( ).setAttribute("user_name",objDBUserLogin.getUser_name( ));
			                     req.getSession( ).setAttribute("user_level",objDBUserLogin.getUser_level( )); 
				 	    // A positive value sets the idle limit in seconds; otherwise -1 is used,
				 	    // which under the servlet API means the session never times out.
				 	    if(nUserSessionTimeout > 0 ) {		
						req.getSession().setMaxInactiveInterval(nUserSessionTimeout);
						System.out.println("Setting User Inactive Interval to "+Integer.toString(nUserSessionTimeout));
					    }
					    else {
						req.getSession().setMaxInactiveInterval(-1);
					    }

					     strResults="Success";
					 }
					 bReturn = true;
				 }
				 else if(bValidUserInfo&&objDBUserLogin!=null&&objDBUserLogin.getUser(strUserName, strUserPassword))
				 {
					 /* Don't allow LDAP User on database */
					 if(objDBUserLogin.getUseLDAP()==0&&!bUseLDAP) {
					 	// Reached only after getUser accepts the name and password; an account
					 	// whose getUseLDAP is non-zero is refused with its own message and no
					 	// session is created.
					 	req.getSession( ).invalidate();
					 	req.getSession( ).setAttribute("user_id",objDBUserLogin.getUser_id());
					 	req.getSession( ).setAttribute("user_name",objDBUserLogin.getUser_name( ));
					 	req.getSession( ).setAttribute("user_level",objDBUserLogin.getUser_level( ));
				 	    if(nUserSessionTimeout > 0 ) {		
						req.getSession().setMaxInactiveInterval(nUserSessionTimeout);
						System.out.println("Setting User Inactive Interval to "+Integer.toString(nUserSessionTimeout));
				 	    }
				 	    else {
						req.getSession().setMaxInactiveInterval(-1);
				 	    }
					    strResults="Success";
					    bReturn = true;
					 } else {
						strResults = "ERROR: LDAP User cannot login as iView User";
					 }
				 }
			 }
			 // Reached on every path through the login, so the client always receives strResults.
			 res.setContentType("text/html");
			 try
			 {
				 PrintWriter out = res.getWriter( );
				 out.print(strResults);
			 }
			 catch(Exception e)
			 {
				 System.out.println("UserServlet.performUserLogin: "+e.toString());
			 }
		 }
		 catch(Exception e)
		 {
			 System.out.println("UserServlet:performUserLogin = "+e.toString());
		 }
		 return bReturn;
	}
	
	/**
	 * Ends the login by removing the three attributes and invalidating the session, then replies
	 * Success; the error text is only used if one of those steps throws before the reply is
	 * written.
	 */
	private boolean performUserLogout(HttpServletRequest req, HttpServletResponse res)
	{
		 boolean bReturn=false;		 
		 String strResults="ERROR: Could not perform user logout.";
		 
		 try
		 {	
			// getSession() creates a session if none exists, so logging out without a login still
			// succeeds and invalidates that new session.
			req.getSession( ).removeAttribute("user_id");
			req.getSession( ).removeAttribute("user_name");
			req.getSession( ).removeAttribute("user_level");
			req.getSession( ).invalidate();
			 
			strResults="Success";
			bReturn = true;
			 
			res.setContentType("text/html");
			try
			{
				 PrintWriter out = res.getWriter( );
				 out.print(strResults);    
			}
			catch(Exception e)
			{
				 System.out.println("UserServlet.performUserLogout: "+e.toString());
			}
		}
		catch(Exception e)
		{
			System.out.println("UserServlet:performUserLogout = "+e.toString());
		}
		
		return bReturn;
	}
	
	/**
	 * Creates an account from the request parameters user_name, user_password, user_email and
	 * user_level, which are separate from the session attributes of the same names. Only an
	 * administrator session may do this, and every branch writes its own reply.
	 */
	private boolean performAddUser(HttpServletRequest req, HttpServletResponse res)
	{
		boolean bReturn=false;
		String strResults="ERROR: Failed to Add User";
		int nUserId=-1;
		try
		{
		   // Any of these parameters may be null when absent; null or empty values skip the check
		   // below and count as unflagged.
		   String strUserName=req.getParameter("user_name");
		   String strUserPassword=req.getParameter("user_password");
		   String strUserEMail=req.getParameter("user_email");
		   String strUserLevel=req.getParameter("user_level"); 
		   
		   String usrId = "";
		    String usrName = "";
		    String usrLevel = "";
		    HttpSession session = req.getSession( );
		    if ((session != null) && (session.getAttribute("user_id")!= null) && (session.getAttribute("user_name")!= null) && (session.getAttribute("user_level")!= null)) {
		          usrId = session.getAttribute("user_id").toString( );
		          usrName = (String) session.getAttribute("user_name");
		          usrLevel = (String) session.getAttribute("user_level");
		          if(usrLevel.equalsIgnoreCase("administrator")) {
				boolean b_nameChk = false;
				boolean b_pwdChk = false;
				boolean b_emailChk = false;
				boolean b_levelChk = false;
				CUtils cutil = new CUtils();
				// User Name
				if (strUserName != null && !strUserName.equals("")) b_nameChk = cutil.checkSQLInjection(strUserName);
				// Password
				if (strUserPassword != null && !strUserPassword.equals("")) b_pwdChk = cutil.checkSQLInjection(strUserPassword);
				// Email
				if (strUserEMail != null&& !strUserEMail.equals("")) b_emailChk = cutil.checkSQLInjection(strUserEMail);
				// User Level
				if (strUserLevel != null && !strUserLevel.equals("")) b_levelChk = cutil.checkSQLInjection(strUserLevel);
				 
				// Flagged input stops the request before any database call and is reported to both
				// the log and the client.
				if (b_nameChk || b_pwdChk || b_emailChk || b_levelChk) {
					strResults = "ERROR: Failed to Add User: SQL Injection Vulnerability Detected";
					System.out.println(strResults);
					 res.setContentType("text/html");
					 try
					 {
						 PrintWriter out = res.getWriter( );  
						 out.print(strResults);    
					 }
					 catch(Exception e)
					 {  
						 System.out.println("UserServlet.performAddUser: "+e.toString());
					 }
				} else {
					 User objDBUserLogin=new User();
					 if(objDBUserLogin!=null)
					 {
						 // If addUser fails, the reply is User's own error message instead of the
						 // default text.
						 if(objDBUserLogin.addUser(strUserName, strUserPassword, strUserEMail, strUserLevel,0))
						 {
							strResults="Success";
							bReturn = true;
						 } else {
							strResults = objDBUserLogin.getErrorMessage();  
						 }
					 
						 res.setContentType("text/html");
						 try
						 {
							 PrintWriter out = res.getWriter( );  
							 out.print(strResults);    
						 }
						 catch(Exception e)
						 {  
							 System.out.println("UserServlet.performAddUser: "+e.toString());
						 }
					 }
				}
		          } else {
		         	 strResults = "ERROR: Failed to Add User: Not an Administrator Login: "+usrName;
		         	 System.out.println(strResults);
					 res.setContentType("text/html");
					 try
					 {
						 PrintWriter out = res.getWriter( );  
						 out.print(strResults);    
					 }
					 catch(Exception e)
					 {  
						 System.out.println("UserServlet.performAddUser: "+e.toString());
					 }
		          }
		    } else {
		         // The same attribute test as the other administrator operations decides whether
		         // the caller is logged in.
		         strResults = "ERROR: Failed to Add User: Not Login";
		         System.out.println(strResults);
				 res.setContentType("text/html");
				 try
				 {
					 PrintWriter out = res.getWriter( );  
					 out.print(strResults);    
				 }
				 catch(Exception e)
				 {  
					 System.out.println("UserServlet.performAddUser: "+e.toString());
				 }
		    }
		       
		 }
		 catch(Exception e)
		 {
			 System.out.println("UserServlet.performAddUser = "+e.toString());
		 }
		 return bReturn;
	}

	
	/**
	 * Deletes the account named by the user_id request parameter for an administrator session and
	 * replies with the refreshed JSON list of accounts. Any failure leaves an error text, which is
	 * written once at the end.
	 */
	private boolean performDeleteUser(HttpServletRequest req, HttpServletResponse res)
	{
		 boolean bReturn=false;
		 
		 int nUserId=0;
		 String strUserId="";

		 String strResults="ERROR";

		 try
		 {
			 
			String usrId = "";
		    String usrName = "";
		    String usrLevel = "";
		    
			 HttpSession session = req.getSession( );
			 if ((session != null) && (session.getAttribute("user_id")!= null) && (session.getAttribute("user_name")!= null) && (session.getAttribute("user_level")!= null)) {
	          usrId = session.getAttribute("user_id").toString( );
	          usrName = (String) session.getAttribute("user_name");
	          usrLevel = (String) session.getAttribute("user_level");
	          if(usrLevel.equalsIgnoreCase("administrator")) {

				 strUserId=req.getParameter("user_id");
				 // A missing or non-numeric user_id throws, and the reply stays plain ERROR.
				 nUserId=Integer.parseInt(strUserId);
				 User objUser=new User();
				 // Account 1 can never be deleted, so deleteUser is not called for it.
				 if (nUserId == 1) {
	         	 	strResults = "ERROR: Failed to Delete User: Cannot delete this user (id="+nUserId+")";
	         	 	System.out.println(strResults);
				 }
				 else if(objUser.deleteUser(nUserId))
				 {
					 bReturn = true;
				 }
				 // The list is rebuilt only after a successful delete; if deleteUser or
				 // createUserList returns false, the reply is plain ERROR.
				 if(bReturn && objUser.createUserList())
				 {
					 strResults = objUser.getJSONUserList();
				 }
	         } else {
	         	 strResults = "ERROR: Failed to Delete User: Not an Administrator Login: "+usrName;
	         	 System.out.println(strResults);
	         }
			      
		    } else {
		         strResults = "ERROR: Failed to Delete User: Not Login";
		         System.out.println(strResults);
		    }

		 }
		 catch(Exception e)
		 {
			 System.out.println("UserServlet:performDeleteUser = "+e.toString());
		 }

		 res.setContentType("text/html");
		 try
		 {
			 PrintWriter out = res.getWriter( );
			 out.print(strResults);
		 }
		 catch(Exception e)
		 {
			 System.out.println("UserServlet:performDeleteUser "+e.toString());
		 }
		return bReturn;
	}

	
	/**
	 * Writes the session's user_name as plain text. Without a login the attribute is null and
	 * toString throws, so nothing is written and the body is empty.
	 */
	private boolean getUserName(HttpServletRequest req, HttpServletResponse res)
	{
		boolean bReturn=false;
		Object objUserName=null;
		try
		{
			objUserName=req.getSession().getAttribute("user_name");
			String strUserName=objUserName.toString();
			 res.setContentType("text/html");
			 try
			 {
				 PrintWriter out = res.getWriter( );
				 out.print(strUserName);
			 }
			 catch(Exception e)
			 {  
				 System.out.println("UserServlet.getUserName: "+e.toString());
			 }
		 }
		 catch(Exception e)
		 {
			 System.out.println("UserServlet:getUserName = "+e.toString());
		 }
		 return bReturn;
	}

	
	/**
	 * Writes the session's user_id through toString: numeric from the database at login, or one of
	 * the fixed LDAP ids. As with the name, a session without a login gets an empty body.
	 */
	private boolean getUserId(HttpServletRequest req, HttpServletResponse res)
	{
		boolean bReturn=false;
		Object objUserId=null;
		try
		{
			objUserId=req.getSession().getAttribute("user_id");
			String strUserId=objUserId.toString();
			 res.setContentType("text/html");
			 try
			 {
				 PrintWriter out = res.getWriter( );
				 out.print(strUserId);
			 }
			 catch(Exception e)
			 {  
				 System.out.println("UserServlet.getUserName: "+e.toString());
			 }
		 }
		 catch(Exception e)
		 {
			 System.out.println("UserServlet:getUserName = "+e.toString());
		 }
		 return bReturn;
	}

}
