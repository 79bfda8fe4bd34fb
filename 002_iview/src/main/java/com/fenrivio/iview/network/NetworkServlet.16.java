package com.fenrivio.iview.network;
import com.fenrivio.iview.database.IConfigLoginTable;
import com.fenrivio.iview.database.SystemTable;
import com.fenrivio.iview.database.TaskMgrTable;
import com.fenrivio.iview.database.UpdateTable;
import com.fenrivio.iview.database.UserPreferences;
import com.fenrivio.iview.iconfig.UpdateMonitorThread;
import com.fenrivio.iview.snmp.CUMAInventoryThread;
import com.fenrivio.iview.ui.components.utils.IMCPROMFileReader;
import com.fenrivio.iview.utils.CUtils;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NetworkServlet extends HttpServlet {

	private UpdateMonitorThread	g_updateMonitorThread = null;
	private CUMAInventoryThread g_umaInventoryThread = null;
	
	
	private boolean isInsideFolder(String strFolder, String strFile) {
		try {
			File folder = new File(strFolder == null || strFolder.length() == 0 ? "." : strFolder).getCanonicalFile();
			File file = new File(folder, String.valueOf(strFile)).getCanonicalFile();
			return !file.equals(folder) && file.toPath().startsWith(folder.toPath());
		} catch (IOException e) {
			return false;
		}
	}
	
	private String getFileExtension(String file){
		String fileName = file.trim();
		if(fileName.lastIndexOf(".") != -1 && fileName.lastIndexOf(".") !=0){  
			return fileName.substring(fileName.lastIndexOf(".")+1);
		} else {
			return "";
		}
	}
	
	private boolean checkUMAInventoryStatus(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		String strResults = new String();
		
		
		if(g_umaInventoryThread == null){
			strResults = "1";
		}
		else if(!g_umaInventoryThread.getIsActive()){
			strResults = "1";
		}
		else{
			strResults = "0";
		}
		
		response.setContentType("text/html");
		try {
			//now write results back to client
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch(Exception e) {
			System.out.println("NetworkServlet-runUMAInventoryTask: "
					+e.toString());
		}						

		return bReturn;
	}
	
	private boolean runUMAInventoryTask(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		String strResults = new String();
		String strPath = new String();
		int nSegmentId = Integer.parseInt(request.getParameter("segment_id"));
		
		IMCPROMFileReader tempIMCPROMFileReader = new IMCPROMFileReader();
		SystemTable tempSystemTable = new SystemTable();
		
		if(tempSystemTable.findPROMFilePath())
			strPath = tempSystemTable.getPROMFilePath();
		else
			strPath = "c:\\IMCTrapService\\prom_bin\\";
		
		tempIMCPROMFileReader.createPROMFileListTable(strPath);
		
		if(g_umaInventoryThread == null){
			g_umaInventoryThread = new CUMAInventoryThread(nSegmentId);
			strResults = "UMA Inventory Started.";
			System.out.println("UMA Inventory Thread is NULL, starting new thread");
		}
		else if(!g_umaInventoryThread.getIsActive()){
			g_umaInventoryThread = new CUMAInventoryThread(nSegmentId);
			strResults = "UMA Inventory Started.";
			System.out.println("UMA Inventory Thread is not active, starting new thread");
		}
		else{
			strResults = "UMA Inventory Already Started.";
		}
		
		response.setContentType("text/html");
		try {
			//now write results back to client
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch(Exception e) {
			System.out.println("NetworkServlet-runUMAInventoryTask: "
					+e.toString());
		}						

		return bReturn;
	}
	
	private boolean updatePROMFile(HttpServletRequest request, HttpServletResponse response)
	{
			boolean bReturn = false;
			String strResults = new String();
			String strPath = new String();
			String strPROMFilename = request.getParameter("prom_filename");
			int nDeviceTypeId = Integer.parseInt(request.getParameter("device_type_id"));
			int nDeviceId = Integer.parseInt(request.getParameter("device_id"));
			String strIPAddress = request.getParameter("ipaddress");
			String strUserName = "admin";
			String strUserPassword= "admin";
			String strDeviceName = request.getParameter("strDeviceName");
			boolean bNoHeader                = Boolean.parseBoolean(request.getParameter("bNoHeader"));
			boolean bIsNew                   = Boolean.parseBoolean(request.getParameter("bIsNew"));
			boolean bNewLargeProm            = Boolean.parseBoolean(request.getParameter("bNewLargeProm"));
			boolean bRebootWhenDone          = Boolean.parseBoolean(request.getParameter("bRebootWhenDone"));
			String strGetCommunity = request.getParameter("get_community");
			
			boolean bFoundLoginInfo = false;
			
			String strDatetimeSchedStart = request.getParameter("datetimeSchedStart");
			UpdateTable tempUpdateTable = new UpdateTable();
			SystemTable tempSystemTable = new SystemTable();
			Object objUserId = null;
			int nUserId = 0;

			//validate input against SQL injection and IP address format
			boolean sqlInj = false;
			boolean ipfmt = true;
			CUtils cutil = new CUtils();
			if (strIPAddress != null && !strIPAddress.equals("")) {
				ipfmt = cutil.ipAddressValidator(strIPAddress);		
			} 
			if (strPROMFilename != null && !strPROMFilename.equals("")) {
				sqlInj = cutil.checkSQLInjection(strPROMFilename);		
			}
			if (strDeviceName != null && !strDeviceName.equals("")) {
				sqlInj |= cutil.checkSQLInjection(strDeviceName);		
			} 
			if (strGetCommunity != null && !strGetCommunity.equals("")) {
				sqlInj |= cutil.checkSQLInjection(strGetCommunity);		
			} 
			if (strDatetimeSchedStart != null && !strDatetimeSchedStart.equals("")) {
				sqlInj |= cutil.checkSQLInjection(strDatetimeSchedStart);		
			} 			
		
			if ( (sqlInj) || (!ipfmt ) ) {	
				strResults = "ERROR: Could not schedule update.";
			} else {
	
			if(tempSystemTable.findPROMFilePath())
				strPath = tempSystemTable.getPROMFilePath();
			else
				strPath = "c:\\IMCTrapService\\prom_bin\\";
			if(!isInsideFolder(strPath, strPROMFilename)){
				strResults = "ERROR: Could not schedule update.";
			} else {
			strPath = strPath + strPROMFilename;
			
			objUserId = request.getSession().getAttribute("user_id"); 
			if(objUserId != null){				
				nUserId = Integer.parseInt(objUserId.toString());
				IConfigLoginTable tempIConfigLoginTable = new IConfigLoginTable();
				
				if(tempIConfigLoginTable.getUserLoginInfo(nUserId, strIPAddress)){
					bFoundLoginInfo = true;
					strUserName = tempIConfigLoginTable.getUserName();
					strUserPassword = tempIConfigLoginTable.getUserPassword();
				}
			}
			
			if(bFoundLoginInfo){			
				if(tempUpdateTable.addUpdateItem(nUserId, strUserName, strUserPassword, strIPAddress, strPath, nDeviceTypeId, 
						bNoHeader, bIsNew, bNewLargeProm, bRebootWhenDone, strDatetimeSchedStart, "scheduled", 2, 0, strDeviceName, strGetCommunity)){
					
					strResults = Integer.toString(1);
					
					if(g_updateMonitorThread == null){
						g_updateMonitorThread = new UpdateMonitorThread();
						System.out.println("Monitor is NULL, starting new thread");
					}
					else if(!g_updateMonitorThread.getIsActive()){
						g_updateMonitorThread = new UpdateMonitorThread();
						System.out.println("Monitor is not active, starting new thread");
					}
				}
				else{
					strResults = "ERROR: Could not schedule update.";					
				}
			}
			else{
				//no stored login found: tell client that login data is needed
				strResults = Integer.toString(2);				
			}
			}
		}		
		response.setContentType("text/html");
		try {
			//now write results back to client
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch(Exception e) {
			System.out.println("NetworkServlet-updatePROMFile: "
					+e.toString());
		}						

		return bReturn;
	}
	
	private boolean updatePROMFilesWithLogin(HttpServletRequest request, HttpServletResponse response)
	{
			boolean bReturn = false;
			String strResults = new String();
			String strPath = new String();
			String strPROMFilename = request.getParameter("prom_filename");
			int nDeviceTypeId = Integer.parseInt(request.getParameter("device_type_id"));
			int nDeviceId = Integer.parseInt(request.getParameter("device_id"));
			String strIPAddress = request.getParameter("ipaddress");
			String strUserName = request.getParameter("name");
			String strUserPassword = request.getParameter("password");
			String strRemember = request.getParameter("remember");
			boolean bNoHeader                = Boolean.parseBoolean(request.getParameter("bNoHeader"));
			boolean bIsNew                   = Boolean.parseBoolean(request.getParameter("bIsNew"));
			boolean bNewLargeProm            = Boolean.parseBoolean(request.getParameter("bNewLargeProm"));
			boolean bRebootWhenDone          = Boolean.parseBoolean(request.getParameter("bRebootWhenDone"));
			String strDatetimeSchedStart = request.getParameter("datetimeSchedStart");
			String strDeviceName = request.getParameter("strDeviceName");
			String strGetCommunity = request.getParameter("get_community");
			UpdateTable tempUpdateTable = new UpdateTable();
			SystemTable tempSystemTable = new SystemTable();
			Object objUserId = null;
			int nUserId = 0;

			//validate input against SQL injection and IP address format
			boolean sqlInj = false;
			boolean ipfmt = true;
			CUtils cutil = new CUtils();
			if (strUserPassword != null && !strUserPassword.equals("")) {
				sqlInj = cutil.checkSQLInjection(strUserPassword);		
			}
			if (strIPAddress != null && !strIPAddress.equals("")) {
				ipfmt = cutil.ipAddressValidator(strIPAddress);		
			} 
			if (strDeviceName != null && !strDeviceName.equals("")) {
				sqlInj |= cutil.checkSQLInjection(strDeviceName);		
			} 
			if (strGetCommunity != null && !strGetCommunity.equals("")) {
				sqlInj |= cutil.checkSQLInjection(strGetCommunity);		
			} 
			if (strDatetimeSchedStart != null && !strDatetimeSchedStart.equals("")) {
				sqlInj |= cutil.checkSQLInjection(strDatetimeSchedStart);		
			} 			
		
			if ( (sqlInj) || (!ipfmt) ) {	
				strResults = "ERROR: Could not schedule update.";
			} else {
			
			if(tempSystemTable.findPROMFilePath())
				strPath = tempSystemTable.getPROMFilePath();
			else
				strPath = "c:\\IMCTrapService\\prom_bin\\";
			
			if(!isInsideFolder(strPath, strPROMFilename)){
				strResults = "ERROR: Could not schedule update.";
			} else {
			strPath = strPath + strPROMFilename;
						
			objUserId = request.getSession().getAttribute("user_id"); 
			if(objUserId != null){
				objUserId = request.getSession().getAttribute("user_id");
				nUserId = Integer.parseInt(objUserId.toString());
			}
				
			if(tempUpdateTable.addUpdateItem(nUserId, strUserName, strUserPassword, strIPAddress, strPath, nDeviceTypeId, 
					bNoHeader, bIsNew, bNewLargeProm, bRebootWhenDone, strDatetimeSchedStart, "scheduled", 2, 0, strDeviceName, strGetCommunity)){
				
				strResults = Integer.toString(1);
				
				if(g_updateMonitorThread == null){
					g_updateMonitorThread = new UpdateMonitorThread();
					System.out.println("Monitor is NULL, starting new thread");
				}
				else if(!g_updateMonitorThread.getIsActive()){
					g_updateMonitorThread = new UpdateMonitorThread();
					System.out.println("Monitor is not active, starting new thread");
				}				
			}
			else{
				strResults = "ERROR: Could not schedule update.";					
			}
			}
		}		
		response.setContentType("text/html");
		try {
			//now write results back to client
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch(Exception e) {
			System.out.println("NetworkServlet-updatePROMFile: "
					+e.toString());
		}						

		return bReturn;
	}	
	
	private boolean updateArchiveItems(HttpServletRequest request, HttpServletResponse response) {
		
		boolean bReturn = false;
		String strResults = new String();			
		String strJSON = request.getParameter("json_object_string");		
		int nMaxUpdatesPerPage = Integer.parseInt(request.getParameter("max_updates_per_page"));			
		
		UpdateTable tempUpdateTable = new UpdateTable();
		
		Object objUserLevel = null;
		String strUserLevel;
		boolean bAllowEdit = true;
		
		objUserLevel = request.getSession().getAttribute("user_level");
		strUserLevel = objUserLevel.toString();
		
		if(strUserLevel != null){
			if(strUserLevel.compareTo("user") == 0){
				bAllowEdit = false;
			}
		}
		
		if(bAllowEdit){
			if(tempUpdateTable.updateArchiveItems(strJSON)){
				if(tempUpdateTable.retrieveAllUpdateItems(0, nMaxUpdatesPerPage, nMaxUpdatesPerPage)){				
					strResults = tempUpdateTable.getJSONObject();				
				}
				else{
					strResults = "ERROR";
				}
			}
			else{
				strResults = "ERROR";
			}
		}
		else{
			if(tempUpdateTable.retrieveAllUpdateItems(0, nMaxUpdatesPerPage, nMaxUpdatesPerPage)){				
				strResults = tempUpdateTable.getJSONObject();				
			}
			else{
				strResults = "ERROR";
			}
		}
		
		
		response.setContentType("text/html");
		try {
			//now write results back to client
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch(Exception e) {
			System.out.println("NetworkServlet.updateArchiveItems: "
					+e.toString());
		}						

		return bReturn;		
	}
	
	private boolean updateArchiveTaskMgrItems(HttpServletRequest request, HttpServletResponse response) {
		
		boolean bReturn = false;
		String strResults = new String();			
		String strJSON = request.getParameter("archive_list");					
		
		TaskMgrTable tempDBTable = new TaskMgrTable();
		
		Object objUserLevel = null;
		String strUserLevel;
		boolean bAllowEdit = true;
		
		objUserLevel = request.getSession().getAttribute("user_level");
		strUserLevel = objUserLevel.toString();
		
		if(strUserLevel != null){
			if(strUserLevel.compareTo("user") == 0){
				bAllowEdit = false;
			}
		}
		
		if(bAllowEdit){
			if(tempDBTable.updateArchiveItems(strJSON)){		
				strResults = "SUCCESS";
			}
			else{
				strResults = "ERROR";
			}
		}
		else{
			strResults = "ERROR";
		}		
		
		response.setContentType("text/html");
		try {
			//now write results back to client
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch(Exception e) {
			System.out.println("NetworkServlet.updateArchiveTaskMgrItems: "
					+e.toString());
		}						

		return bReturn;		
	}
	
	private boolean retrieveAllUpdateItems(HttpServletRequest request, HttpServletResponse response) {
				
		boolean bReturn = false;
		String strResults = new String();			
		int nMinUpdates = Integer.parseInt(request.getParameter("min_updates"));
		int nMaxUpdates = Integer.parseInt(request.getParameter("max_updates"));
		int nMaxUpdatesPerPage = Integer.parseInt(request.getParameter("max_update_per_page"));
		int nUserPrefChange = Integer.parseInt(request.getParameter("user_pref_change"));
		
		UpdateTable tempUpdateTable = new UpdateTable();		
		Object objUserId = null;
		int nUserId = 0;
		
		
		//2 = store the new page size in the user's preferences
		if(nUserPrefChange == 2){			
			objUserId = request.getSession().getAttribute("user_id"); 
			if(objUserId != null){				
				nUserId = Integer.parseInt(objUserId.toString());
				UserPreferences tempUserPrefTable = new UserPreferences();
				tempUserPrefTable.setUserUpdatesPerPage(nUserId, nMaxUpdatesPerPage);
			}
		}
		
		if(tempUpdateTable.retrieveAllUpdateItems(nMinUpdates, nMaxUpdates, nMaxUpdatesPerPage)){
			strResults = tempUpdateTable.getJSONObject();
		}
		else{
			strResults = "ERROR";
		}
		
		response.setContentType("text/html");
		try {
			//now write results back to client
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch(Exception e) {
			System.out.println("NetworkServlet-retrieveAllUpdateItems: "
					+e.toString());
		}						

		return bReturn;
		
	}	
	
	private boolean retrieveAllTaskMgrUpdateItems(HttpServletRequest request, HttpServletResponse response) {
		
		boolean bReturn = false;
		String strResults = new String();			
		int nMinUpdates = Integer.parseInt(request.getParameter("min_updates"));
		int nMaxUpdates = Integer.parseInt(request.getParameter("max_updates"));
		int nMaxUpdatesPerPage = Integer.parseInt(request.getParameter("max_update_per_page"));
		int nUserPrefChange = Integer.parseInt(request.getParameter("user_pref_change"));
		int nTaskId = Integer.parseInt(request.getParameter("task_mgr_id"));
		String strSortField = request.getParameter("sort_field");
		String strSortType = request.getParameter("sort_type");
		UpdateTable tempUpdateTable = new UpdateTable();		
		Object objUserId = null;
		int nUserId = 0;
		
		//validate sort parameters against SQL injection
		boolean sqlInj = false;
		boolean sqlInj1 = false;
		CUtils cutil = new CUtils();
		if (strSortField != null && !strSortField.equals("")) {
			sqlInj = cutil.checkSQLInjection(strSortField);		
		}
		if (strSortType != null && !strSortType.equals("")) {
			sqlInj1 = cutil.checkSQLInjection(strSortType);		
		}
		if ( sqlInj || sqlInj1 ) 	{	
			strResults = "ERROR";		
		} else {		
			//2 = store the new page size in the user's preferences
			if(nUserPrefChange == 2){			
				objUserId = request.getSession().getAttribute("user_id"); 
				if(objUserId != null){				
					nUserId = Integer.parseInt(objUserId.toString());
					UserPreferences tempUserPrefTable = new UserPreferences();
					tempUserPrefTable.setUserUpdatesPerPage(nUserId, nMaxUpdatesPerPage);
				}
			}
			
			if(tempUpdateTable.retrieveAllUpdateItems(nMinUpdates, 
					nMaxUpdates, 
					nMaxUpdatesPerPage, 
					nTaskId,
					strSortField,
					strSortType)){
				
				strResults = tempUpdateTable.getJSONObject();
			}
			else{
				strResults = "ERROR";
			}
		}	
		
		response.setContentType("text/html");
		try {
			//now write results back to client
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch(Exception e) {
			System.out.println("NetworkServlet-retrieveAllUpdateItems: "
					+e.toString());
		}						

		return bReturn;
		
	}
	
	private boolean getNextUpdateItems(HttpServletRequest request, HttpServletResponse response) {
		
		boolean bReturn = false;
		String strResults = new String();		
		UpdateTable tempUpdateTable = new UpdateTable();							
			
		int nMinUpdates = Integer.parseInt(request.getParameter("min_updates"));
		int nMaxUpdates = Integer.parseInt(request.getParameter("max_updates"));
		int nDirection = Integer.parseInt(request.getParameter("direction"));
		int nMaxUpdatesPerPage = Integer.parseInt(request.getParameter("max_updates_per_page"));
		
		//1 = next page, anything else = previous page
		if(nDirection == 1){
			if(tempUpdateTable.retrieveNextUpdateItems(nMinUpdates, nMaxUpdates, nMaxUpdatesPerPage)){
				strResults = tempUpdateTable.getJSONObject();
			}
			else{
				strResults = "ERROR";
			}
		}
		else{
			if(tempUpdateTable.retrievePrevUpdateItems(nMinUpdates, nMaxUpdates, nMaxUpdatesPerPage)){
				strResults = tempUpdateTable.getJSONObject();
			}
			else{
				strResults = "ERROR";
			}
		}
		
		response.setContentType("text/html");
		try {
			//now write results back to client
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch(Exception e) {
			System.out.println("NetworkServlet.getNextUpdateItems: "
					+e.toString());
		}						

		return bReturn;
		
	}
			
    
	
	private boolean performDNSLookup(HttpServletRequest request, HttpServletResponse response) {	
		boolean bReturn = false;
		String strResults = new String();	
		String strDNSName = request.getParameter("dns_value");
		InetAddress tempInetAddress = null;
		
		try{			
			tempInetAddress = InetAddress.getByName(strDNSName);
			strResults = tempInetAddress.getHostAddress();
		}
		catch(Exception e){
			System.out.println("performDNSLookup:Exception during DNS Lookup: " + e.getMessage());
			strResults = "Exception during DNS Lookup";
		}
		
		response.setContentType("text/html");
		try {
			//now write results back to client
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch(Exception e) {
			System.out.println("NetworkServlet-performDNSLookup: "
					+e.toString());
		}
		
		return bReturn;		
	}	
	
	private boolean testFlexGrid(HttpServletRequest request, HttpServletResponse response) {	
		boolean bReturn = false;
		String strResults = new String();			
		int nPageLength = Integer.parseInt(request.getParameter("rp")); 
		String strSortName = request.getParameter("sortname");
		String strQType = request.getParameter("qtype");
		int nPageNum = Integer.parseInt(request.getParameter("page"));
		String strQuery = request.getParameter("query");
		
		int nCount = nPageNum;
		int nTotal = 40;
		
		strResults = "{\"total\" : \"" + Integer.toString(nTotal) + "\",";
		strResults += "\"page\":\"" + Integer.toString(nPageNum) + "\",";
		strResults += "\"rows\":[ ";		
		
		for(int nLoop=0; nLoop<nPageLength; nLoop++){
			strResults += "{\"cell\" : [\"HELLO" + 
				Integer.toString(nCount) + "\", " + 
				"\"HELLO" + Integer.toString(nCount) + "\", " +
				"\"HELLO" + Integer.toString(nCount) + "\", " +
				"\"HELLO" + Integer.toString(nCount) + "\"]},";
			nCount++;
		}
		
		strResults = checkForComma(strResults);
		strResults += "]}";
		
		System.out.println("testFlexGrid = " + strResults);
		System.out.println("testFlexGrid : rp = " + Integer.toString(nPageLength) + ", sortname = " + strSortName + 
				", qtype = " + strQType + ", page = " + Integer.toString(nPageNum) + ", query = " + strQuery + "...");
		
		response.setContentType("text/html");
		try {
			//now write results back to client
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch(Exception e) {
			System.out.println("NetworkServlet-testFlexGrid: "
					+e.toString());
		}
		
		return bReturn;		
	}	
}
