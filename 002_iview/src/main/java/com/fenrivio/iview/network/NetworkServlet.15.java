package com.fenrivio.iview.network;

import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.database.SystemTable;
import org.json.JSONObject;
import org.json.JSONTokener;
import com.fenrivio.iview.ui.components.utils.IMCPROMFileReader;
import com.fenrivio.iview.utils.CUtils;
import java.io.File;
import java.io.PrintWriter;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class NetworkServlet extends HttpServlet {

	/**
	 * Updates system settings
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	private boolean updateSystemSettings(HttpServletRequest request,
			HttpServletResponse response) {

		boolean bReturn = false;
		boolean bDataOk = false;
		StringBuffer strResults = new StringBuffer();
		String strPROMFilePath = new String();
		String strExportFilePath = new String();
		String strImportFilePath = new String();
		String strConfigFilePath = new String();
		String strDbBackupFilePath = new String();
		String strZTPTemplatesPath = new String();
		String strSSHPort = new String();
		String strTFTPPort = new String();
		String strMaxBackupFiles = new String();
		String strNetworkScanTimeout = new String();
		String strUserSessionTimeout = new String();
		
		String strJSONObj = request.getParameter("json_obj");
		String strJSONNamingObj = request.getParameter("json_naming_obj");
		SystemTable tempSystemTable = new SystemTable();
		int nUseCustomNaming = 0;
		JSONObject objJSON = null;
		DeviceTreeTable tempDeviceTreeTable = new DeviceTreeTable();
		
		HttpSession session = request.getSession();

		if (session != null && session.getAttribute("user_id") != null && 
				session.getAttribute("user_name") != null &&
				session.getAttribute("user_level") != null) {
			
			boolean bSecVuln = false;
			
			try
			{	
				objJSON = new JSONObject(new JSONTokener(strJSONObj));
				strPROMFilePath = objJSON.getString("PROMPATH");
				strExportFilePath = objJSON.getString("EXPORTPATH");
				strImportFilePath = objJSON.getString("IMPORTPATH");
				strConfigFilePath = objJSON.getString("CONFIGPATH");
				strDbBackupFilePath = objJSON.getString("DBBACKUPPATH");
				strZTPTemplatesPath = objJSON.getString("ZTPTEMPLATESPATH");
				strSSHPort = objJSON.getString("SSHPORT");
				strTFTPPort = objJSON.getString("TFTPPORT");
				strMaxBackupFiles = objJSON.getString("MAXBACKUPFILES");
				strNetworkScanTimeout = objJSON.getString("NETWORKSCANTIMEOUT");
				strUserSessionTimeout = objJSON.getString("USERSESSIONTIMEOUT");
				nUseCustomNaming = objJSON.getInt("USECUSTOMNAMING");
				bDataOk = true;
				
				boolean sqlInj = false;
				boolean sqlInj1 = false;
				boolean filepathDir1 = true;
				boolean sqlInj2 = false;
				boolean filepathDir2 = true;
				boolean sqlInj3 = false;
				boolean filepathDir3 = true;
				boolean sqlInj4 = false;
				boolean filepathDir4 = true;
				boolean sqlInj5 = false;
				boolean filepathDir5 = true;
				boolean sqlInj6 = false;
				boolean filepathDir6 = true;
				CUtils cutil = new CUtils();
			
				if(strPROMFilePath != null && !strPROMFilePath.equals("")){
					sqlInj1 = cutil.checkSQLInjection(strPROMFilePath);
					filepathDir1 = cutil.checkDirectory(strPROMFilePath);
				}
				if(strExportFilePath != null && !strExportFilePath.equals("")){
					sqlInj2 = cutil.checkSQLInjection(strExportFilePath);
					filepathDir2 = cutil.checkDirectory(strExportFilePath);
				}
				if(strImportFilePath != null && !strImportFilePath.equals("")){
					sqlInj3 = cutil.checkSQLInjection(strImportFilePath);
					filepathDir3 = cutil.checkDirectory(strImportFilePath);
				}
				if(strConfigFilePath != null && !strConfigFilePath.equals("")){
					sqlInj4 = cutil.checkSQLInjection(strConfigFilePath);
					filepathDir4 = cutil.checkDirectory(strConfigFilePath);
				}
				if(strDbBackupFilePath != null && !strDbBackupFilePath.equals("")){
					sqlInj5 = cutil.checkSQLInjection(strDbBackupFilePath);
					filepathDir5 = cutil.checkDirectory(strDbBackupFilePath);
				}
				if(strZTPTemplatesPath != null && !strZTPTemplatesPath.equals("")){
					sqlInj6 = cutil.checkSQLInjection(strZTPTemplatesPath);
					filepathDir6 = cutil.checkDirectory(strZTPTemplatesPath);
				}
				
				if(strSSHPort != null && !strSSHPort.equals("")){
					sqlInj = cutil.checkSQLInjection(strSSHPort);
				}
				if(strTFTPPort != null && !strTFTPPort.equals("")){
					sqlInj |= cutil.checkSQLInjection(strTFTPPort);
				}
				if(strMaxBackupFiles != null && !strMaxBackupFiles.equals("")){
					sqlInj |= cutil.checkSQLInjection(strMaxBackupFiles);
				}
				if(strNetworkScanTimeout != null && !strNetworkScanTimeout.equals("")){
					sqlInj |= cutil.checkSQLInjection(strNetworkScanTimeout);
				}
				if(strUserSessionTimeout != null && !strUserSessionTimeout.equals("")){
					sqlInj |= cutil.checkSQLInjection(strUserSessionTimeout);
				}								
				
				if(sqlInj1 || sqlInj2 || sqlInj3 || sqlInj4 || sqlInj5 || sqlInj6 || sqlInj){
					bSecVuln = true;
					bDataOk = false;
				}
				
				if(!filepathDir1 || !filepathDir2 || !filepathDir3 ||
					!filepathDir4 || !filepathDir5 || !filepathDir6) {
					bSecVuln = true;
					bDataOk = false;
				}

			} catch (Exception e) {
				bDataOk = false;
				System.out.println("updateSystemSettings Exception:" + e.getMessage());
			}
			if (bDataOk) {
				if (nUseCustomNaming == 1) {
			        bDataOk = tempDeviceTreeTable.saveNamingData(strJSONNamingObj);
				}

				if (bDataOk) {
					if (tempSystemTable.updateSystemSettings(strJSONObj)) {
						strResults.append("[{\"PROMPATH\":\"");
						strResults.append(addBackslash(strPROMFilePath));
						strResults.append("\",\"EXPORTPATH\":\"");
						strResults.append(addBackslash(strExportFilePath));
						strResults.append("\",\"IMPORTPATH\":\"");
						strResults.append(addBackslash(strImportFilePath));
						strResults.append("\",\"CONFIGPATH\":\"");
						strResults.append(addBackslash(strConfigFilePath));
						strResults.append("\",\"DBBACKUPPATH\":\"");
						strResults.append(addBackslash(strDbBackupFilePath));	
						strResults.append("\",\"ZTPTEMPLATESPATH\":\"");
						strResults.append(addBackslash(strZTPTemplatesPath));						
						strResults.append("\",\"SSHPORT\":\"");
						strResults.append(addBackslash(strSSHPort));
						strResults.append("\",\"TFTPPORT\":\"");
						strResults.append(addBackslash(strTFTPPort));
						strResults.append("\",\"MAXBACKUPFILES\":\"");
						strResults.append(addBackslash(strMaxBackupFiles));
						strResults.append("\",\"NETWORKSCANTIMEOUT\":\"");
						strResults.append(addBackslash(strNetworkScanTimeout));
						strResults.append("\",\"USERSESSIONTIMEOUT\":\"");
						strResults.append(addBackslash(strUserSessionTimeout));
						strResults.append("\",\"USECUSTOMNAMING\":\"");
						strResults.append(Integer.toString(nUseCustomNaming));
						if (nUseCustomNaming == 1) {
							if (tempDeviceTreeTable.createCustomNaming()) {
								String strTempNaming = tempDeviceTreeTable.getCustomNaming();
								strResults.append("\",\"CUSTOMNAMETEMPLATE\":\"" + strTempNaming + "\"},");
							} else {
								strResults.append("\",\"CUSTOMNAMETEMPLATE\":\"\"},");
							}
							if (tempDeviceTreeTable.getNamingData()) {
								strResults.append(tempDeviceTreeTable.getJSONObject() + "]");			
							} else {
								strResults.append("{\"IVIEW_NAMING\":\"\"}]");			
							}
						} else {
							strResults.append("\",\"CUSTOMNAMETEMPLATE\":\"\"},{\"IVIEW_NAMING\":\"\"}]");			
						}
					} else {
						strResults.append("Failed to save System Settings data.");
					}
				} else {
					strResults.append("Failed to save custom naming format data.");
				}
			} else {
				if (bSecVuln) {
					strResults.append("Failed to updateSystemSettings: Security Vulnerability detected.");
				} else {
					strResults.append("Failed to parse updateSystemSettings data.");
				}
			}
			
			response.setContentType("text/html");
			try {
				PrintWriter out = response.getWriter();
				out.println(strResults.toString());
			} catch (Exception e) {
				System.out.println("NetworkServlet-updateSystemSettings: "
						+ e.toString());
			}

		} 
		else {
			strResults.append("Failed to update system settings: User Not Login");
			System.out.println("Failed to update system settings: User Not Login");
			response.setContentType("text/html");
			try {
				PrintWriter out = response.getWriter();
				out.println(strResults);
			} catch (Exception e) {
				System.out.println("NetworkServlet-updateSystemSettings: "
						+ e.toString());
			}			
		}
		
		return bReturn;
	}

	/**
	 * Retrieves the system settings
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	private boolean retrieveSystemSettings(HttpServletRequest request,
			HttpServletResponse response) {
		
		boolean bReturn = false;
		StringBuffer strResults = new StringBuffer();
		SystemTable tempSystemTable = new SystemTable();
		DeviceTreeTable tempDeviceTreeTable = new DeviceTreeTable();
		int nUseCustomNaming = 0;
		
		HttpSession session = request.getSession();
		if (session != null && session.getAttribute("user_id") != null && 
				session.getAttribute("user_name") != null &&
				session.getAttribute("user_level") != null) {
		
			if (tempSystemTable.findSystemFilePaths()) {
				nUseCustomNaming = tempSystemTable.getUseCustomNaming();
				strResults.append("[{\"PROMPATH\":\"");
				strResults.append(addBackslash(tempSystemTable.getPROMFilePath()));
				strResults.append("\",\"EXPORTPATH\":\"");
				strResults
						.append(addBackslash(tempSystemTable.getExportFilePath()));
				strResults.append("\",\"IMPORTPATH\":\"");
				strResults
						.append(addBackslash(tempSystemTable.getImportFilePath()));
				strResults.append("\",\"CONFIGPATH\":\"");
				strResults.append(addBackslash(tempSystemTable
						.getConfigFilePath()));
				strResults.append("\",\"DBBACKUPPATH\":\"");
				strResults.append(addBackslash(tempSystemTable
						.getDbBackupFilePath()));
				strResults.append("\",\"ZTPTEMPLATESPATH\":\"");
				strResults.append(addBackslash(tempSystemTable
						.getZTPTemplatesPath()));
				strResults.append("\",\"SSHPORT\":\"");
				strResults.append(addBackslash(Integer
						.toString(tempSystemTable.getSSHPort())));
				strResults.append("\",\"TFTPPORT\":\"");
				strResults.append(addBackslash(Integer
						.toString(tempSystemTable.getTFTPPort())));
				strResults.append("\",\"MAXBACKUPFILES\":\"");
				strResults.append(addBackslash(Integer
						.toString(tempSystemTable.getMaxBackupFiles())));
				strResults.append("\",\"NETWORKSCANTIMEOUT\":\"");
				strResults.append(addBackslash(Integer
						.toString(tempSystemTable.getNetworkScanTimeout())));
				strResults.append("\",\"USERSESSIONTIMEOUT\":\"");
				strResults.append(addBackslash(Integer
						.toString(tempSystemTable.getUserSessionTimeout())));
				strResults.append("\",\"USECUSTOMNAMING\":\"");
				strResults.append(Integer.toString(nUseCustomNaming));
				if (nUseCustomNaming == 1) {
					if (tempDeviceTreeTable.createCustomNaming()) {
						String strTempNaming = tempDeviceTreeTable.getCustomNaming();
						strResults.append("\",\"CUSTOMNAMETEMPLATE\":\"" + strTempNaming + "\"},");
					} else {
						strResults.append("\",\"CUSTOMNAMETEMPLATE\":\"\"},");
					}
					if (tempDeviceTreeTable.getNamingData()) {
						strResults.append(tempDeviceTreeTable.getJSONObject() + "]");			
					} else {
						strResults.append("{\"IVIEW_NAMING\":\"\"}]");			
					}
				} else {
					strResults.append("\",\"CUSTOMNAMETEMPLATE\":\"\"},{\"IVIEW_NAMING\":\"\"}]");			
				}
			} else {
				strResults.append("Failed to retrieve system settings");
			}

			response.setContentType("text/html");
			try {
				PrintWriter out = response.getWriter();
				out.println(strResults);
			} catch (Exception e) {
				System.out.println("NetworkServlet-retrieveSystemSettings: "
						+ e.toString());
			}

		} 
		else {
			strResults.append("Failed to retrieve system settings: User Not Login");
			System.out.println("Failed to retrieve system settings: User Not Login");
			response.setContentType("text/html");
			try {
				PrintWriter out = response.getWriter();
				out.println(strResults);
			} catch (Exception e) {
				System.out.println("NetworkServlet-retrieveSystemSettings: "
						+ e.toString());
			}			
		}

		return bReturn;
	}
	
	private boolean retrieveSystemSettings_old(HttpServletRequest request,
			HttpServletResponse response) {
		
		boolean bReturn = false;
		StringBuffer strResults = new StringBuffer();
		SystemTable tempSystemTable = new SystemTable();
		DeviceTreeTable tempDeviceTreeTable = new DeviceTreeTable();
		int nUseCustomNaming = 0;

		if (tempSystemTable.findSystemFilePaths()) {
			nUseCustomNaming = tempSystemTable.getUseCustomNaming();
			strResults.append("{\"PROMPATH\":\"");
			strResults.append(addBackslash(tempSystemTable.getPROMFilePath()));
			strResults.append("\",\"EXPORTPATH\":\"");
			strResults
					.append(addBackslash(tempSystemTable.getExportFilePath()));
			strResults.append("\",\"IMPORTPATH\":\"");
			strResults
					.append(addBackslash(tempSystemTable.getImportFilePath()));
			strResults.append("\",\"CONFIGPATH\":\"");
			strResults.append(addBackslash(tempSystemTable
					.getConfigFilePath()));
			strResults.append("\",\"DBBACKUPPATH\":\"");
			strResults.append(addBackslash(tempSystemTable
					.getDbBackupFilePath()));
			strResults.append("\",\"ZTPTEMPLATESPATH\":\"");
			strResults.append(addBackslash(tempSystemTable
					.getZTPTemplatesPath()));
			strResults.append("\",\"SSHPORT\":\"");
			strResults.append(addBackslash(Integer
					.toString(tempSystemTable.getSSHPort())));
			strResults.append("\",\"TFTPPORT\":\"");
			strResults.append(addBackslash(Integer
					.toString(tempSystemTable.getTFTPPort())));
			strResults.append("\",\"MAXBACKUPFILES\":\"");
			strResults.append(addBackslash(Integer
					.toString(tempSystemTable.getMaxBackupFiles())));
			strResults.append("\",\"NETWORKSCANTIMEOUT\":\"");
			strResults.append(addBackslash(Integer
					.toString(tempSystemTable.getNetworkScanTimeout())));
			strResults.append("\",\"USERSESSIONTIMEOUT\":\"");
			strResults.append(addBackslash(Integer
					.toString(tempSystemTable.getUserSessionTimeout())));

			strResults.append("\",\"USECUSTOMNAMING\":\"");
			strResults.append(Integer.toString(nUseCustomNaming));
			if (nUseCustomNaming == 1) {
				if (tempDeviceTreeTable.createCustomNaming()) {
					String strTempNaming = tempDeviceTreeTable.getCustomNaming();
					strResults.append("\",\"CUSTOMNAMETEMPLATE\":\"" + strTempNaming + "\"}");
				} else {
					strResults.append("\",\"CUSTOMNAMETEMPLATE\":\"\"}");
				}
			} else {
				strResults.append("\",\"CUSTOMNAMETEMPLATE\":\"\"}");
			}
		} else {
			strResults.append("Failed to retrieve system settings");
		}

		response.setContentType("text/html");
		try {
			PrintWriter out = response.getWriter();
			out.println(strResults);
		} catch (Exception e) {
			System.out.println("NetworkServlet-retrieveSystemSettings: "
					+ e.toString());
		}

		return bReturn;
	}

	/**
	 * retrieved ldap settings
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	private boolean retrieveLDAPSettings(HttpServletRequest request,
			HttpServletResponse response) {
		boolean bReturn = false;
		String strResults = new String();
		SystemTable tempSystemTable = new SystemTable();
		
		HttpSession session = request.getSession();
		if (session != null && session.getAttribute("user_id") != null && 
				session.getAttribute("user_name") != null &&
				session.getAttribute("user_level") != null) {		

			if (tempSystemTable.retrieveLDAPSettings()) {
				strResults = tempSystemTable.getJSONResults();
			} else {
				strResults += "ERROR: Failed to retrieve LDAP settings";
			}
			response.setContentType("text/html");
			try {
				PrintWriter out = response.getWriter();
				out.println(strResults);
			} catch (Exception e) {
				System.out.println("NetworkServlet-retrieveLDAPSettings: "
						+ e.toString());
			}
		} 
		else {
			strResults = "ERROR: Failed to retrieve LDAP settings: User Not Login";
			System.out.println("ERROR: Failed to retrieve LDAP settings: User Not Login");
			response.setContentType("text/html");
			try {
				PrintWriter out = response.getWriter();
				out.println(strResults);
			} catch (Exception e) {
				System.out.println("NetworkServlet-retrieveLDAPSettings: "
						+ e.toString());
			}			
		}
		return bReturn;
	}

	/**
	 * Create a file name list from the PROM files that are in the configured
	 * directory for the requested device type.
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	private boolean getPROMFilenames(HttpServletRequest request,
			HttpServletResponse response) {

		boolean bReturn = false;
		String strResults = new String();
		int nDeviceTypeId = Integer.parseInt(request
				.getParameter("device_type_id"));

		String strPath = new String();
		IMCPROMFileReader tempIMCPROMFileReader = new IMCPROMFileReader();
		SystemTable tempSystemTable = new SystemTable();

		// Device type 90 uses the files of device type 27
		if (nDeviceTypeId == 90) {
			nDeviceTypeId = 27;
		}

		// Get the path for where the Prom files are
		if (tempSystemTable.findPROMFilePath()) {
			strPath = tempSystemTable.getPROMFilePath();
		} else {
			// no path found, use the default path
			strPath = "c:\\IMCTrapService\\prom_bin\\";
		}

		// Create the list of files for the device type id
		if (tempIMCPROMFileReader.createPROMFileList(strPath, nDeviceTypeId)) {
			if (tempIMCPROMFileReader.buildJSONInventoryData(3)) {
				strResults = tempIMCPROMFileReader.getJSONObject();
			} else {
				strResults = "FAILURE";
			}
		} else {
			strResults = "FAILURE";
		}

		response.setContentType("text/html");
		try {
			PrintWriter out = response.getWriter();
			out.println(strResults);
		} catch (Exception e) {
			System.out.println("NetworkServlet-getPROMFilenames: "
					+ e.toString());
		}

		return bReturn;
	}
	
	/**
	 * Create a file name list from the .bin files in the PROM directory whose
	 * names contain "IMC-59" and the requested model id.
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	private boolean getInjectorFwFiles(HttpServletRequest request,
			HttpServletResponse response) {

		boolean bReturn = true;
		String strResults = new String();
		String strModelId = request.getParameter("modelId");

		String strPath = new String();
		SystemTable tempSystemTable = new SystemTable();

		// Get the path for where the FW files are
		if (tempSystemTable.findPROMFilePath()) {
			strPath = tempSystemTable.getPROMFilePath();
		} else {
			// no path found, use the default path
			strPath = "c:\\IMCTrapService\\prom_bin\\";
		}

	    File fileFinder = null;
	    File[] dir = null;
		fileFinder = new File(strPath);
		if (!fileFinder.exists()) {
			System.out.println("Path does not exist");
			bReturn = false;
		}
		else if (!fileFinder.isDirectory()) {
			System.out.println("Not a directory");
			bReturn = false;
		}
		
		dir = fileFinder.listFiles();
		if (dir == null)
			bReturn = false;

		int hcount = 0;
    	String strTempResults = "{\"PROMFILELIST\":[";
    	String filename = new String();

    	if (bReturn) {
    		for (int i = 0; i < dir.length; i++){
	    		filename = dir[i].getName();
	    		if(filename.contains("IMC-59") && filename.contains(strModelId)) {
	    			if (getFileExtension(filename).equalsIgnoreCase("bin")){
			    		if(hcount > 0)
			    			strTempResults += ",";
			    		strTempResults += "{\"FILENAME\":\"";
			    		strTempResults += filename;
			    		strTempResults += "\"}";
			    		hcount++;
	    			}
	    		}
	    	}
    	
    	    strTempResults += "]}";
	    	strResults = strTempResults;
    	} else {
    		strResults = "FAILURE";
    	}


		response.setContentType("text/html");
		try {
			PrintWriter out = response.getWriter();
			out.println(strResults);
		} catch (Exception e) {
			System.out.println("NetworkServlet-getInjectorFwFiles: "
					+ e.toString());
		}

		return bReturn;
	}
    
}
