package com.fenrivio.iview.network;

import com.fenrivio.iview.database.DBServices;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.database.LinksTable;
import com.fenrivio.iview.database.SystemTable;
import com.fenrivio.iview.database.UserPreferences;
import com.fenrivio.iview.utils.CUtils;
import java.io.File;
import java.io.PrintWriter;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class NetworkServlet extends HttpServlet {

	private boolean getAllLinks(final HttpServletRequest request, final HttpServletResponse response) {

		boolean				bReturn		= false;
		String				strResults	= new String();
		final LinksTable	tempLinksTable	= new LinksTable();

		// Get all the links in the DB
		if (tempLinksTable.getAllLinks()) {
			strResults = tempLinksTable.getJSONResultsString();
		} else {
			strResults = "ERROR - Failed to get Links.";
		}

		response.setContentType("text/html");

		// Write the results back to the document.
		PrintWriter out;
		try {
			out = response.getWriter();
			out.println(strResults);
		} catch (final Exception e) {
			System.out.println("NetworkServlet-saveLink: " + e.toString());
		}

		return bReturn;
	}

	private boolean deleteLinks(final HttpServletRequest request, final HttpServletResponse response) {

		boolean				bReturn			= false;
		String				strResults		= new String();
		final String		strJSONObj		= request.getParameter("json_obj");
		final LinksTable	tempLinksTable	= new LinksTable();

		// Delete the link(s) from the database.  Get the results, if any.
		if (tempLinksTable.deleteLinks(strJSONObj)) {
			strResults = tempLinksTable.getJSONResultsString();
		} else {
			strResults = "ERROR - Failed to delete Links.";
		}

		response.setContentType("text/html");

		// Write the results back to the document.
		PrintWriter out;
		try {
			out = response.getWriter();
			out.println(strResults);
		} catch (final Exception e) {
			System.out.println("NetworkServlet-deleteLinks: " + e.toString());
		}

		return bReturn;
	}

	private boolean searchLinks(final HttpServletRequest request, final HttpServletResponse response) {

		boolean				bReturn			= false;
		String				strResults		= new String();
		final String		strSearchTerm	= request.getParameter("search_term");
		final LinksTable	tempLinksTable	= new LinksTable();

		boolean sqlInj = false;
		final CUtils cutil = new CUtils();
		if(strSearchTerm != null && !strSearchTerm.equals("")) {
			sqlInj = cutil.checkSQLInjection(strSearchTerm);
		}
		
		// Make sure there is no SQL Injection
		if(!sqlInj) {
			
			// Search the database for the links with the corresponding search term.
			if (tempLinksTable.searchLinks(strSearchTerm)) {
				strResults = tempLinksTable.getJSONResultsString();
			} else {
				strResults = "FAILURE - Search found no links.";
			}
		}else {
			strResults = "FAILURE - Search found no links : " + "SQL Injection Vulnerability";
		}

		response.setContentType("text/html");

		// Write the results back to the document.
		PrintWriter out;
		try {
			out = response.getWriter();
			out.println(strResults);
		} catch (final Exception e) {
			System.out.println("NetworkServlet-searchLinks: " + e.toString());
		}

		return bReturn;
	}

	private boolean exportLinks(final HttpServletRequest request, final HttpServletResponse response) {

		boolean				bReturn			= false;
		String				strResults		= new String();
		final String		strFilename		= request.getParameter("filename");
		final LinksTable	tempLinksTable	= new LinksTable();

		boolean errFile = false;
		final CUtils cutil = new CUtils();
		if (strFilename != null && !strFilename.equals("")) {
			errFile = cutil.checkFileNameIncludePath(strFilename);
		}

		if (!errFile) {
			// Export the database links to file.
			if (tempLinksTable.exportLinks(strFilename)) {
				strResults = "SUCCESS - Link export file was created.";
			} else {
				strResults = "FAILURE - Could not create link export file.";
			}
		}else {
			strResults = "FAILURE - Could not create link export file.";
		}

		response.setContentType("text/html");

		// Write the results back to the document.
		PrintWriter out;
		try {
			out = response.getWriter();
			out.println(strResults);
		} catch (final Exception e) {
			System.out.println("NetworkServlet-exportLinks: " + e.toString());
		}

		return bReturn;
	}

	private boolean getInventoryReportData(final HttpServletRequest request, final HttpServletResponse response) {

		boolean bReturn = false;
		String	strResults = new String();
		DeviceTreeTable tempDeviceTreeTable = new DeviceTreeTable();

		String	strSearchTerm	= request.getParameter("query");
		String	strSearchCol	= request.getParameter("qtype");
		String	strSortCol		= request.getParameter("sortname");
		String	strSortOrder	= request.getParameter("sortorder");
		int nDevicesPerPage		= Integer.parseInt(request.getParameter("rp"));
		int nPageToGet			= Integer.parseInt(request.getParameter("page"));
		
		boolean sqlInj = false;
		boolean sqlInj1 = false;
		boolean sqlInj2 = false;
		boolean sqlInj3 = false;
		final CUtils cutil = new CUtils();
		if(strSearchCol != null && !strSearchCol.equals("")) {
			sqlInj = cutil.checkSQLInjection(strSearchCol);
		}
		
		if(strSearchTerm != null && !strSearchTerm.equals("")) {
			sqlInj1 = cutil.checkSQLInjection(strSearchTerm);
		}
		
		if(strSortCol != null && !strSortCol.equals("")) {
			sqlInj2 = cutil.checkSQLInjection(strSortCol);
		}
		
		if(strSortOrder != null && !strSortOrder.equals("")) {
			sqlInj3 = cutil.checkSQLInjection(strSortOrder);
		}
		
		if(!sqlInj && !sqlInj1 && !sqlInj2 && !sqlInj3) {
			// Get the device tree info.
			if (tempDeviceTreeTable.getInventoryReportData(strSearchTerm, strSearchCol, strSortCol,strSortOrder, nDevicesPerPage, nPageToGet)) {
				strResults = tempDeviceTreeTable.getJSONObject();
			} else {
				strResults = "{\"INVENTORY\":[";
				strResults = strResults + "]}";
			}
		}else {
			strResults = "{\"INVENTORY\":[";
			strResults = strResults + "]}";
		}

		response.setContentType("text/html");

		// Write the results back to the document.
		try {
			final PrintWriter out = response.getWriter();
			out.println(strResults);
		} catch (final Exception e) {
			System.out.println("NetworkServlet.getInventoryReportData: " + e.toString());
		}

		return bReturn;
	}

	private boolean saveEditDeviceValues(final HttpServletRequest request, final HttpServletResponse response) {

		boolean bReturn = false;
		String	strResults = new String();
		
		String strRequest = request.getParameter("type");
		String strJSON = request.getParameter("json");

		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		
		boolean sqlInj = false;
		boolean sqlInj1 = false;
		final CUtils cutil = new CUtils();
		if(strJSON != null && !strJSON.equals("")) {
			sqlInj = cutil.checkSQLInjection(strJSON);
		}
		
		if(strRequest != null && !strRequest.equals("")) {
			 sqlInj1 = cutil.checkSQLInjection(strRequest);
		}
		
		if(!sqlInj && !sqlInj1) {
			// Set the Device Info.
			if(tempTreeTable.setDeviceInfo(strJSON)) {
				if (strRequest.compareTo("2") != 0) {
					// Update the device values
					if(tempTreeTable.updateDevice()) {
						// Get the device tree info.
						tempTreeTable.buildJSONChassisTree();
						strResults = tempTreeTable.getJSONObject();
					} else {
						strResults = "ERROR: Failed to update device values.";
					}
				}
			} else {
				strResults = "ERROR: Failed to set device values.";
			}
		}else {
			strResults = "ERROR: Failed to set device values.";
		}

		response.setContentType("text/html");

		// Write the results back to the document.
		try {
			final PrintWriter out = response.getWriter();
			out.println(strResults);
		} catch (final Exception e) {
			System.out.println("NetworkServlet.saveEditDeviceValues: " + e.toString());
		}

		return bReturn;
	}

	private boolean getUserDefaultCommunityStrings(final HttpServletRequest request, final HttpServletResponse response) {

		boolean bReturn = false;
		Object objUserId = null;
		int nUserId = 0;
		String	strResults = new String();
		UserPreferences objUserPref = new UserPreferences();

		// Get the user id
		objUserId = request.getSession().getAttribute("user_id");
		if(objUserId != null) {
			nUserId = (Integer.parseInt(objUserId.toString()));
			bReturn = objUserPref.getUserCommunityStringPrefrences(nUserId);
			if(bReturn) {
				// Get the default community string values
				strResults = objUserPref.getJSONUserPreferencesInfo();
			} else {
				// Get the default community string values
				objUserPref.createDefaultCommunityStringsForNoUser();
				strResults = objUserPref.getJSONUserPreferencesInfo();
			}
		}else {
			objUserPref.createDefaultCommunityStringsForNoUser();
			strResults = objUserPref.getJSONUserPreferencesInfo();
		}

		response.setContentType("text/html");

		// Write the results back to the document.
		try {
			final PrintWriter out = response.getWriter();
			out.println(strResults);
		} catch (final Exception e) {
			System.out.println("NetworkServlet.getUserDefaultCommunityStrings: " + e.toString());
		}

		return bReturn;
	}

	private boolean setDefaultCommunityStrings(final HttpServletRequest request, final HttpServletResponse response) {

		boolean bReturn = false;
		Object objUserId = null;
		int nUserId = 0;
		
		String strGetCommunity = request.getParameter("device_get_community");
		String strSetCommunity = request.getParameter("device_set_community");

		UserPreferences objUserPref = new UserPreferences();

		// Get the user id
		objUserId = request.getSession().getAttribute("user_id");
		if(objUserId != null) {
			nUserId = (Integer.parseInt(objUserId.toString()));
			
			// Set the default community strings for a user
			bReturn = objUserPref.setUserCommunityStringPreferences(nUserId, strSetCommunity,strGetCommunity);
		}
		return bReturn;
	}

	private boolean backupDatabase(final HttpServletRequest request, final HttpServletResponse response) {

		boolean bReturn = false;
		String	strResults = new String();
		String strFilename = request.getParameter("backup_filename");
		String strExecuteCmd = new String();
		String strMySQLPath = new String();
		String strDbBackupFilePath = new String();
		DBServices tempDBServices = new DBServices();
		Process runtimeProcess = null;
		SystemTable tempSystemTable = new SystemTable();

		boolean errFile = false;
		boolean sqlInj = false;
		final CUtils cutil = new CUtils();
		if (strFilename != null && !strFilename.equals("")) {
			errFile = cutil.checkFileNameIncludePath(strFilename);
		}
		sqlInj = cutil.checkSQLInjection(strFilename);
		
		//Security check
		if(!errFile && !sqlInj) {
			// Get the MySQL path.
			if(tempDBServices.getMySQLLocation()) {
				strMySQLPath = tempDBServices.getMySQLPath();

				// Get the user name and password to connect to the database.
				if(tempDBServices.retrieveDbSettings()) {
					final String strUser = tempDBServices.getStrLoginUserID();
					final String strPassword = tempDBServices.getStrLoginPassword();

					// Database backup path
					if(tempSystemTable.findDbBackupFilePath()) {
						strDbBackupFilePath = tempSystemTable.getDbBackupFilePath();
						strDbBackupFilePath = strDbBackupFilePath + strFilename;
						if (DBServices.OsUtils.isWindows()) {
							strExecuteCmd = strMySQLPath;
							strExecuteCmd = strExecuteCmd + "bin\\mysqldump";
						}
						try {
							final String executeCmd[] = { strExecuteCmd, "-hlocalhost", "-u", strUser, "-p" + strPassword, "--add-drop-database", "-B", "iview", "-r", strDbBackupFilePath };
							runtimeProcess = Runtime.getRuntime().exec(executeCmd);
							final int nProcessComplete = runtimeProcess.waitFor();

							if (nProcessComplete == 0) {
								strResults = "Database backup complete.";
							} else {
								strResults = "Database backup failed with error '" + Integer.toString(nProcessComplete) + "'.";
							}
						} catch (final Exception ex) {
							System.out.println("NetworkServlet-backupDatabase: " + ex.toString());
							strResults = "Error processing runtime command.";
						}
					}else {
						strResults = "Database backup failed with error 'Database Backup Path Not Found'.";
					}
				}else {
					strResults = "Database backup failed with error 'Database Settings Not Found'.";
				}
			}else {
				strResults = "Database backup failed with error 'MySQL Path Not Found'.";
			}
		}else {
			strResults = "Database backup failed with error 'Security Vulnerabilities'.";
		}

		response.setContentType("text/html");

		// Write the results back to the document.
		try {
			final PrintWriter out = response.getWriter();
			out.println(strResults);
		} catch (final Exception e) {
			System.out.println("NetworkServlet-backupDatabase: " + e.toString());
		}

		return bReturn;
	}

	private boolean restoreDatabase(final HttpServletRequest request, final HttpServletResponse response) {

		boolean bReturn = false;
		String	strResults = new String();
		String strFilename = request.getParameter("restore_filename");
		String strExecuteCmd = new String();
		String strMySQLPath = new String();
		String strDbBackupFilePath = new String();
		DBServices tempDBServices = new DBServices();
		SystemTable tempSystemTable = new SystemTable();

		HttpSession session = request.getSession();
		if(session != null && session.getAttribute("user_id") != null && session.getAttribute("user_name") != null && session.getAttribute("user_level") != null) {
			boolean errFile = false;
			boolean sqlFile = true;
			boolean sqlInj = false;
			final CUtils cutil = new CUtils();
			if (strFilename != null && !strFilename.equals("")) {
				errFile = cutil.checkFileNameIncludePath(strFilename);
				if (!errFile) {
					sqlFile = cutil.isSqlExtension(strFilename);
				}
				sqlInj = cutil.checkSQLInjection(strFilename);
			}
			
			//Security check
			if (!errFile && !sqlInj && sqlFile) {
				// Get the MySQL path.
				if(tempDBServices.getMySQLLocation()) {
					strMySQLPath = tempDBServices.getMySQLPath();

					// Get the user name and password to connect to the database.
					if(tempDBServices.retrieveDbSettings()) {
						final String strUser = tempDBServices.getStrLoginUserID();
						final String strPassword = tempDBServices.getStrLoginPassword();

						// Database backup path
						if(tempSystemTable.findDbBackupFilePath()) {
							strDbBackupFilePath = tempSystemTable.getDbBackupFilePath();
							strDbBackupFilePath = strDbBackupFilePath + strFilename;
							if (DBServices.OsUtils.isWindows()) {
								strExecuteCmd = strMySQLPath;
								strExecuteCmd = strExecuteCmd + "bin\\mysql";
							}

							// Build run time command
							if(strExecuteCmd.length() > 0) {

								final String executeCmd[] = { strExecuteCmd,"--user=" + strUser, "--password=" + strPassword, "-e", "source " + strDbBackupFilePath };

								try {
									final Process runtimeProcess = Runtime.getRuntime().exec(executeCmd);
									final int processComplete = runtimeProcess.waitFor();

									if(processComplete == 0) {
										strResults = "Database has been restored successfully.";
										System.out.println(strResults);
										bReturn = true;
									} else {
										strResults = "ERROR: Could not restore the backup, processComplete = " + Integer.toString(processComplete);
										System.out.println(strResults);
									}
								} catch (final Exception ex) {
									System.out.println("NetworkServlet-restoreDatabase: " + ex.toString());
									strResults = "Error processing runtime command.";
								}
							}else {
								strResults = "Error: Failed to find MySQL installation.";
							}
						}else {
							strResults = "Error: Database restore failed with error 'Database Restore Path Not Found'.";
						}
					}else {
						strResults = "Database backup failed with error 'Database Settings Not Found'.";
					}
				}else {
					strResults = "Error: Database restore failed with error 'MySQL Path Not Found'.";
				}
			}else {
				strResults = "Error: Database restore failed with Security Vulnerabilities.";
			}

			response.setContentType("text/html");

			// Write the results back to the document.
			try {
				final PrintWriter out = response.getWriter();
				out.println(strResults);
			} catch (final Exception e) {
				System.out.println("NetworkServlet-backupDatabase: " + e.toString());
			}
		}else {
			strResults = "Error: Failed to restore database: User Not Login";
			System.out.println("Error: Failed to restore database: User Not Login");
			
			response.setContentType("text/html");

			// Write the results back to the document.
			try {
				final PrintWriter out = response.getWriter();
				out.println(strResults);
			} catch (final Exception e) {
				System.out.println("NetworkServlet.restoreDatabase: " + e.toString());
			}
		}

		return bReturn;
	}

	private boolean clearDatabase(final HttpServletRequest request, final HttpServletResponse response) {

		boolean bReturn = false;
		String	strResults = new String();
		int nBackupSegmentList = Integer.parseInt(request.getParameter("backup_segment_list"));
		int nBackupAlerts = Integer.parseInt(request.getParameter("backup_alerts"));
		int nBackupUsers = Integer.parseInt(request.getParameter("backup_users"));
		DeviceTreeTable tempDeviceTreeTable = new DeviceTreeTable();
		
		HttpSession session = request.getSession();
		if(session != null && session.getAttribute("user_id") != null && session.getAttribute("user_name") != null && session.getAttribute("user_level") != null) {
			if (nBackupSegmentList == 1) {
				// Clear the device tree table.
				tempDeviceTreeTable.clearTable("device_tree_table");
			}

			response.setContentType("text/html");

			// Write the results back to the document.
			try {
				final PrintWriter out = response.getWriter();
				out.println(strResults);
			} catch (final Exception e) {
				System.out.println("NetworkServlet-runBackup: " + e.toString());
			}
		}else {
			strResults = "Failed to clear database: User Not Login";
			System.out.println("Failed to clear database: User Not Login");
			
			response.setContentType("text/html");

			// Write the results back to the document.
			try {
				final PrintWriter out = response.getWriter();
				out.println(strResults);
			} catch (final Exception e) {
				System.out.println("NetworkServlet.clearDatabase: " + e.toString());
			}
			
		}
		
		return bReturn;
	}

	private boolean retrieveBackupFilenames(final HttpServletRequest request, final HttpServletResponse response) {

		boolean bReturn = false;
		String strResults = new String();
		String strDbBackupFilePath = "";
		SystemTable tempSystemTable = new SystemTable();

		//Database backup path
		if(tempSystemTable.findDbBackupFilePath()) {
			strDbBackupFilePath = tempSystemTable.getDbBackupFilePath();

			final File folder = new File(strDbBackupFilePath);
			final File[] listOfFiles = folder.listFiles();
			// listFiles() gives null when the folder is missing or unreadable
			final int nMax = (listOfFiles != null) ? listOfFiles.length : 0;

			if (nMax > 0) {
				for (int i = 0; i < nMax; i++) {
					if (listOfFiles[i].isFile()) {
						final String files = listOfFiles[i].getName();
						strResults = strResults + files;

						if((i+1) < nMax) {
							strResults = strResults + ",";
						}
					}
				}
			}else {
				strResults = "No files available for restore.";
			}

		}else {
			strResults = "Failed to find folder.";
		}

		response.setContentType("text/html");

		// Write the results back to the document.
		try {
			final PrintWriter out = response.getWriter();
			out.println(strResults);
		} catch (final Exception e) {
			System.out.println("NetworkServlet-runBackup: " + e.toString());
		}

		return bReturn;
	}

	private boolean updateLDAPSettings(final HttpServletRequest request, final HttpServletResponse response) {

		boolean bReturn = false;
		String			strResults		= new String();		
		final String	strJSONObj		= request.getParameter("json_obj");
		final SystemTable	tempSystemTable	= new SystemTable();

		HttpSession session = request.getSession();
		if(session != null && session.getAttribute("user_id") != null && session.getAttribute("user_name") != null && session.getAttribute("user_level") != null) {
			boolean sqlInj = false;
			final CUtils cutil = new CUtils();
			if(strJSONObj != null && !strJSONObj.equals("")) {
				sqlInj = cutil.checkSQLInjection(strJSONObj);
			}
			
			// Make sure there is no SQL Injection
			if(!sqlInj) {
				// Set LDAP settings data in the database.  Get the results, if any.
				if (tempSystemTable.updateLDAPSettings(strJSONObj)) {
					strResults = tempSystemTable.getJSONResults();
				} else {
					strResults = "ERROR: Failed to save LDAP Settings data.";
				}
			}else {
				strResults = "ERROR: Failed to save LDAP Settings data: " + "SQL Injection Vulnerability";
			}

			response.setContentType("text/html");

			// Write the results back to the document.
			try {
				final PrintWriter out = response.getWriter();
				out.println(strResults);
			} catch (final Exception e) {
				System.out.println("NetworkServlet-updateLDAPSettings: " + e.toString());
			}
		}else {
			strResults = "ERROR: Failed to update LDAP settings: User Not Login";
			System.out.println("ERROR: Failed to update LDAP settings: User Not Login");
			
			response.setContentType("text/html");

			// Write the results back to the document.
			try {
				final PrintWriter out = response.getWriter();
				out.println(strResults);
			} catch (final Exception e) {
				System.out.println("NetworkServlet-updateLDAPSettings: " + e.toString());
			}
			
		}

		return bReturn;
	}
	
	
	// Doubles every backslash in the value.
	private String addBackslash(String strValue) {
		String strReturn = new String();

	    int nPos = strValue.indexOf("\\");
	    while (nPos != -1) {
	    	nPos++;
	    	strReturn = strReturn + strValue.substring(0, nPos);
	    	strReturn = strReturn + "\\"; 
	    	strValue = strValue.substring(nPos);
	    	nPos = strValue.indexOf("\\");
	    }

	    strReturn = strReturn + strValue;

	    return strReturn;
	}

}
