package com.fenrivio.iview.network;

import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.iconfig.UpdateMonitorThread;
import com.fenrivio.iview.scheduler.LoggerHelper;
import com.fenrivio.iview.snmp.CUMAInventoryThread;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import com.fenrivio.iview.database.DBServices;
import com.fenrivio.iview.database.DeviceSearchTable;
import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.LIMTable;
import com.fenrivio.iview.database.PSTable;
import com.fenrivio.iview.iconfig.SSHCommandHandler;
import com.fenrivio.iview.snmp.CSNMP;
import com.fenrivio.iview.utils.CUtils;
import com.fenrivio.iview.database.SystemTable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import javax.servlet.ServletContext;
import javax.servlet.ServletOutputStream;
import com.fenrivio.iview.database.UserPreferences;
import java.net.InetAddress;
import com.fenrivio.iview.database.DeviceTypeTable;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import com.fenrivio.iview.ui.components.chassis.Chassis;
import com.fenrivio.iview.ui.components.utils.IMCPROMFileReader;
import com.fenrivio.iview.snmp.C1564;
import com.fenrivio.iview.snmp.CSNMPDevices;
import com.fenrivio.iview.snmp.CUMADevices;
import com.fenrivio.iview.ui.components.utils.IMCConfigFileReader;
import com.fenrivio.iview.database.TaskMgrTable;
import com.fenrivio.iview.database.TrapEventConfig;
import com.fenrivio.iview.iconfig.HubCtrlView;
import com.fenrivio.iview.iconfig.trapDef;
import com.fenrivio.iview.scheduler.ScheduleCreatorThread;
import com.fenrivio.iview.utils.ARPTableInfo;
import com.fenrivio.iview.utils.ARPTableRunnable;
import java.net.UnknownHostException;
import java.util.ArrayList;
import com.fenrivio.iview.database.BackupLogTable;
import com.fenrivio.iview.database.TaskEditDeviceTable;
import com.fenrivio.iview.database.UpdateItem;
import com.fenrivio.iview.database.UpdateTable;
import com.fenrivio.iview.database.TrapTable;
import com.fenrivio.iview.database.IConfigLoginTable;
import com.fenrivio.iview.database.LinksTable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.fenrivio.iview.snmp.CSNMPClient;
import com.fenrivio.iview.snmp.MIBValue;
import com.fenrivio.iview.snmp.CEUNI;
import com.fenrivio.iview.snmp.CSNMPView;
import com.fenrivio.iview.database.ZTPConfigTable;
import com.fenrivio.iview.snmp.CEWorxSwitch;
import java.util.Enumeration;

public class NetworkServlet extends HttpServlet 
{
	static final long serialVersionUID = 44L;

	private static LoggerHelper logger = new LoggerHelper(DeviceTreeTable.class.getName());
	
	private String	m_strFunctionResults;
	private String	m_strOAMCFMCommand;
	private String	m_strSOAMOpMode;

	private UpdateMonitorThread g_updateMonitorThread = null; 	
	//Used to perform UMA inventory management functions
	private CUMAInventoryThread g_umaInventoryThread = null;
	// parseSNMPJSON's result and createParameterMap's flags, kept per request thread so that
	// concurrent requests do not share them
	private final ThreadLocal<Properties>	m_Properties = new ThreadLocal<Properties>();
	final ThreadLocal<Boolean> bFormSet = ThreadLocal.withInitial(() -> false);
	final ThreadLocal<Boolean> bOAMCFMFormSet = ThreadLocal.withInitial(() -> false);
	final ThreadLocal<Boolean> bModuleReset = ThreadLocal.withInitial(() -> false);
    
    @Override
    public void init() throws ServletException 
    {
		super.init();
	}
	
    @Override
    public void destroy() 
    {
		super.destroy();
    	System.out.println("Network servlet destroy");
	}

    @Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
	{
		doPost(request, response);			
	}  	
    
    @Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
	{
       	HttpSession clientSession = request.getSession();
    	
        /*
         * check to see if the session for this user has been established.
         */
        if ((clientSession != null) && 
   			(clientSession.getAttribute("user_id") != null) &&
   			(clientSession.getAttribute("user_name") != null) &&
   			(clientSession.getAttribute("user_level") != null))
    	{	
			String 	strPageActionType = request.getParameter("page_action_type");

			try
			{			
				if (strPageActionType.compareTo("refreshNetworkTree") == 0)
				{
					refreshNetworkTree(request, response);
				}
				else if (strPageActionType.compareTo("performIPSearch") == 0)
				{
					performIPSearch(request, response);
				}
				else if (strPageActionType.compareTo("performIPSearchAll") == 0)
				{
					performIPSearchAll(request, response);
				}
				else if (strPageActionType.compareTo("performSearchDevice") == 0)
				{
					performSearchDevice(request, response);
				}
				else if (strPageActionType.compareTo("searchDevice") == 0)
				{
					searchDevice(request, response);
				}
				else if (strPageActionType.compareTo("addDevices") == 0)
				{
					addDevices(request, response);
				}
				else if (strPageActionType.compareTo("addDeviceTreeItem") == 0)
				{
					addDeviceTreeItem(request, response);
				}
				else if (strPageActionType.compareTo("addDeviceCategory") == 0)
				{
					addDeviceCategory(request, response);
				}
				else if (strPageActionType.compareTo("updateChassisTree") == 0)
				{
					updateChassisTree(request, response);
				}
				else if (strPageActionType.compareTo("importChassisFile") == 0)
				{
					importChassisFile(request, response);
				}
				else if (strPageActionType.compareTo("removeSegment") == 0)
				{
					removeSegment(request, response);
				}
				else if (strPageActionType.compareTo("removeDevices") ==0)
				{
					removeDevices(request, response);
				}
				else if (strPageActionType.compareTo("importSegmentList") == 0)
				{
					importSegmentList(request, response);
				}
				else if (strPageActionType.compareTo("getDeviceTrapConfig") == 0)
				{
					getDeviceTrapConfig(request, response);
				}
				else if (strPageActionType.compareTo("setDeviceTrapConfig") == 0)
				{
					setDeviceTrapConfig(request, response);
				}
				else if (strPageActionType.compareTo("getAllActiveTraps") == 0)
				{
					getAllActiveTraps(request, response);
				}
				else if (strPageActionType.compareTo("getNextTrapPage") == 0)
				{
					getNextTrapPage(request, response);
				}
				else if (strPageActionType.compareTo("archiveTraps") == 0)
				{
					archiveTraps(request, response);
				}
				else if (strPageActionType.compareTo("getActiveTrapCount") == 0)
				{
					getActiveTrapCount(request, response);
				}
				else if (strPageActionType.compareTo("getActiveChassisCount") == 0)
				{
					getActiveChassisCount(request, response);
				}
				else if (strPageActionType.compareTo("getTrapDetails") == 0)
				{
					getTrapDetails(request, response);
				}
				else if (strPageActionType.compareTo("getDeviceTreeItem") == 0)
				{
					getDeviceTreeItem(request, response);
				}
				else if (strPageActionType.compareTo("updateDeviceTreeItem") == 0)
				{
					updateDeviceTreeItem(request, response);
				}
				else if (strPageActionType.compareTo("archiveTrapRange") == 0)
				{
					archiveTrapRange(request, response);
				}
				else if (strPageActionType.compareTo("getInsertTestTraps") == 0)
				{
					getInsertTestTraps(request, response);
				}
				else if (strPageActionType.compareTo("getInventoryReportData") == 0)
				{
					getInventoryReportData(request, response);
				}
				else if (strPageActionType.compareTo("getDeviceSessionData") == 0)
				{
					getDeviceSessionData(request, response);
				}
				else if (strPageActionType.compareTo("saveEditDeviceValues") == 0)
				{
					saveEditDeviceValues(request, response);
				}
				else if (strPageActionType.compareTo("getUserDefaultCommunityStrings") == 0)
				{
					getUserDefaultCommunityStrings(request, response);
				}
				else if (strPageActionType.compareTo("backupDatabase") == 0)
				{
					backupDatabase(request, response);
				}
				else if (strPageActionType.compareTo("restoreDatabase") == 0)
				{
					restoreDatabase(request, response);
				}
				else if (strPageActionType.compareTo("clearDatabase") == 0)
				{
					clearDatabase(request, response);
				}
				else if (strPageActionType.compareTo("retrieveBackupFilenames") == 0)
				{
					retrieveBackupFilenames(request, response);
				}					
				else if (strPageActionType.compareTo("getPROMFilenames") == 0)
				{
					getPROMFilenames(request, response);
				}
				else if (strPageActionType.compareTo("updatePROMFile") == 0)
				{
					updatePROMFile(request, response);
				}
				else if (strPageActionType.compareTo("getInjectorFwFiles") == 0)
				{
					getInjectorFwFiles(request, response);
				}
				else if (strPageActionType.compareTo("updatePROMFilesWithLogin") == 0)
				{
					updatePROMFilesWithLogin(request, response);
				}
				else if (strPageActionType.compareTo("retrieveAllUpdateItems") == 0)
				{
					retrieveAllUpdateItems(request, response);
				}
				else if (strPageActionType.compareTo("retrieveAllTaskMgrUpdateItems") == 0)
				{
					retrieveAllTaskMgrUpdateItems(request, response);
				}
				else if (strPageActionType.compareTo("getNextUpdateItems") == 0)
				{
					getNextUpdateItems(request, response);
				}
				else if (strPageActionType.compareTo("updateArchiveItems") == 0)
				{
					updateArchiveItems(request, response);
				}
				else if (strPageActionType.compareTo("retrieveSystemSettings") == 0)
				{
					retrieveSystemSettings(request, response);
				}	
				else if (strPageActionType.compareTo("retrieveLDAPSettings") == 0)
				{
					retrieveLDAPSettings(request, response);
				}
				else if (strPageActionType.compareTo("updateSystemSettings") == 0)
				{
					updateSystemSettings(request, response);
				}			
				else if (strPageActionType.compareTo("updateLDAPSettings") == 0)
				{
					updateLDAPSettings(request, response);
				}
				else if (strPageActionType.compareTo("performDNSLookup") == 0)
				{
					performDNSLookup(request, response);
				}
				else if (strPageActionType.compareTo("saveIConfigIPAddressValues") == 0)
				{
					saveIConfigIPAddressValues(request, response);
				}
				else if (strPageActionType.compareTo("saveIConfigUsers") == 0)
				{
					saveIConfigUsers(request, response);
				}
				else if (strPageActionType.compareTo("saveIConfigMIBs") == 0)
				{
					saveIConfigMIBs(request, response);
				}	
				else if (strPageActionType.compareTo("saveIConfigTraps") == 0)
				{
					saveIConfigTraps(request, response);
				}
				else if (strPageActionType.compareTo("findSummaryUpdateDeviceList") == 0)
				{
					findSummaryUpdateDeviceList(request, response);
				}
				else if (strPageActionType.compareTo("findSummaryUpdateDeviceListExport") == 0)
				{
					findSummaryUpdateDeviceListExport(request, response);
				}
				else if (strPageActionType.compareTo("findUpdateDeviceList") == 0)
				{
					findUpdateDeviceList(request, response);
				}	
				else if (strPageActionType.compareTo("findUpdateDeviceListExport") == 0)
				{
					findUpdateDeviceListExport(request, response);
				}	
				else if (strPageActionType.compareTo("findUpdateDeviceListDetails") == 0)
				{
					findUpdateDeviceListDetails(request, response);
				}
				else if (strPageActionType.compareTo("findNonUMAUpdateDeviceListDetails") == 0)
				{
					findNonUMAUpdateDeviceListDetails(request, response);
				}					
				else if (strPageActionType.compareTo("findUMAUpdateDeviceListDetails") == 0)
				{
					findUMAUpdateDeviceListDetails(request, response);
				}	
				else if (strPageActionType.compareTo("findTaskMgrItems") == 0)
				{
					findTaskMgrItems(request, response);
				}
				else if (strPageActionType.compareTo("setTaskMgrItem") == 0)
				{
					setTaskMgrItem(request, response);
				}
				else if (strPageActionType.compareTo("runUMAInventoryTask") == 0)
				{
					runUMAInventoryTask(request, response);
				}
				else if (strPageActionType.compareTo("checkUMAInventoryStatus") == 0)
				{
					checkUMAInventoryStatus(request, response);
				}
				else if (strPageActionType.compareTo("updateArchiveTaskMgrItems") == 0)
				{
					updateArchiveTaskMgrItems(request, response);
				}	
				else if (strPageActionType.compareTo("exportTaskMgrReport") == 0)
				{
					exportTaskMgrReport(request, response);
				}	
				else if (strPageActionType.compareTo("exportTaskMgrReportDetails") == 0)
				{
					exportTaskMgrReportDetails(request, response);
				}	
				else if (strPageActionType.compareTo("cancelTaskMgrItem") == 0)
				{
					cancelTaskMgrItem(request, response);
				}	
				else if (strPageActionType.compareTo("cancelTaskMgrItemDetail") == 0)
				{
					cancelTaskMgrItemDetail(request, response);
				}	
				else if (strPageActionType.compareTo("deleteTaskMgrItem") == 0)
				{
					deleteTaskMgrItem(request, response);
				}
				else if (strPageActionType.compareTo("setDeviceAuthentication") == 0)
				{
					setDeviceAuthentication(request, response);
				}
				else if (strPageActionType.compareTo("findSummaryCfgDeviceList") == 0)
				{
					findSummaryCfgDeviceList(request, response);
				}
				else if (strPageActionType.compareTo("findCfgDeviceList") == 0)
				{
					findCfgDeviceList(request, response);
				}					
				else if (strPageActionType.compareTo("findCfgDeviceListDetails") == 0)
				{
					findCfgDeviceListDetails(request, response);
				}
				else if (strPageActionType.compareTo("findSummaryCfgDeviceListExport") == 0)
				{
					findSummaryCfgDeviceListExport(request, response);
				}
				else if (strPageActionType.compareTo("findCfgDeviceListExport") == 0)
				{
					findCfgDeviceListExport(request, response);
				}					
				else if (strPageActionType.compareTo("findCfgDeviceListDetailsExport") == 0)
				{
					findCfgDeviceListDetailsExport(request, response);
				}
				else if (strPageActionType.compareTo("findRestoreDeviceListDetails") == 0)
				{
					findRestoreDeviceListDetails(request, response);
				}
				else if (strPageActionType.compareTo("getChassisList") == 0)
				{
					getChassisList(request, response);
				}			
				else if (strPageActionType.compareTo("getChassisModulePage") == 0)
				{
					getChassisModulePage(request, response);
				}
				else if (strPageActionType.compareTo("testSNMPv3") == 0)
				{
					testSNMPv3(request, response);
				}	
				else if (strPageActionType.compareTo("performListSortUpdate") == 0)
				{
					performListSortUpdate(request, response);
				}	
				else if (strPageActionType.compareTo("getNetworkListSortObject") == 0)
				{
					getNetworkListSortObject(request, response);
				}	
				else if (strPageActionType.compareTo("testHelloWorld") == 0)
				{
					testHelloWorld(request, response);
				}
				else if (strPageActionType.compareTo("performSOAMLinktrace") == 0)
				{
					performSOAMLinktrace(request, response);
				}
				else if (strPageActionType.compareTo("performSOAMLoopback") == 0)
				{
					performSOAMLoopback(request, response);
				}
				else if (strPageActionType.compareTo("performOAMAGCCM") == 0)
				{
					performOAMAGCCM(request, response);
				}
				else if (strPageActionType.compareTo("testFlexGrid") == 0)
				{
					testFlexGrid(request, response);
				}
				else if (strPageActionType.compareTo("createRmonTable") == 0)
				{
					createRmonTable(request, response);
				}
				else if (strPageActionType.compareTo("createStdRmonStatsTable") == 0)
				{
					createStdRmonStatsTable(request, response);
				}
				else if (strPageActionType.compareTo("createIFStatsTable") == 0)
				{
					createIFStatsTable(request, response);
				}
				else if (strPageActionType.compareTo("createStdIFStatsTable") == 0)
		 		{
		 			createStdIFStatsTable(request, response);
		 		}

				else if (strPageActionType.compareTo("createStdIFMIBStatsTable") == 0)
		 		{
		 			createStdIFMIBStatsTable(request, response);
		 		}

			    else if (strPageActionType.compareTo("createEWorxLLDPTable") == 0)
		 		{
		 			createEWorxLLDPTable(request, response);
		 		}
			    
				else if (strPageActionType.compareTo("createEWorxIFStatsTable") == 0)
		 		{
		 			createEWorxIFStatsTable(request, response);
		 		}
				else if (strPageActionType.compareTo("createInjectorLLDPTable") == 0)
				{
		 			createInjectorLLDPTable(request, response);
		 		}
			    else if (strPageActionType.compareTo("createInjectorIFStatsTable") == 0)
		 		{
		 			createInjectorIFStatsTable(request, response);
		 		}			
			    
				else if (strPageActionType.compareTo("createPortStatsTable") == 0)
		 		{
		 			createPortStatsTable(request, response);
		 		}		    
				else if (strPageActionType.compareTo("createSfpStatsTable") == 0)
		 		{
		 			createSfpStatsTable(request, response);
		 		}
				else if (strPageActionType.compareTo("performOAMAGFrameloss") == 0)
				{
					performOAMAGFrameloss(request, response);
				}
			    
				else if (strPageActionType.compareTo("performOAMAGInstanceStatusCheck") == 0)
				{
					performOAMAGInstanceStatusCheck(request, response);
				}					
			    
				else if (strPageActionType.compareTo("performZTPConfig") == 0)
				{
					performZTPConfig(request, response);
				}			
				
				else if (strPageActionType.compareTo("initTaskEditorSearchValues") == 0)
				{
					initTaskEditorSearchValues(request, response);
				}	
				
				else if (strPageActionType.compareTo("saveIConfigDescription") == 0)
				{
					saveIConfigDescription(request, response);
				}
				else if (strPageActionType.compareTo("saveIConfigSysName") == 0)
				{
					saveIConfigSysName(request, response);
				}
				else if (strPageActionType.compareTo("initTaskEditDeviceTable") == 0)
				{
					initTaskEditDeviceTable(request, response);
				}		
				else if (strPageActionType.compareTo("saveSearchDevicesToTask") == 0)
				{
					saveSearchDevicesToTask(request, response);
				}	
				else if (strPageActionType.compareTo("runTaskEditorSearch") == 0)
				{
					runTaskEditorSearch(request, response);
				}	
				else if (strPageActionType.compareTo("getTaskEditorDevices") == 0)
				{
					getTaskEditorDevices(request, response);
				}										
				else if (strPageActionType.compareTo("cancelTaskEditorSelections") == 0)
				{
					cancelTaskEditorSelections(request, response);
				}	
				else if (strPageActionType.compareTo("removeSearchDevicesFromTask") == 0)
				{
					removeSearchDevicesFromTask(request, response);
				}	
				else if (strPageActionType.compareTo("updatePROMSelect") == 0)
				{
					updatePROMSelect(request, response);
				}	
				else if (strPageActionType.compareTo("updateDeviceAuthentication") == 0)
				{
					updateDeviceAuthentication(request, response);
				}	
				else if (strPageActionType.compareTo("setTaskEditorItem") == 0)
				{
					setTaskEditorItem(request, response);
				}	
				else if (strPageActionType.compareTo("updateCfgFileSelect") == 0)
				{
					updateCfgFileSelect(request, response);
				}	
				else if (strPageActionType.compareTo("getTaskInfo") == 0)
				{
					getTaskInfo(request, response);
				}	
				else if (strPageActionType.compareTo("initTaskEditTask") == 0)
				{
					initTaskEditTask(request, response);
				}	
				else if (strPageActionType.compareTo("exportDeviceList") == 0)
				{
					exportDeviceList(request, response);
				}
				else if (strPageActionType.compareTo("processImportRequest") == 0)
				{
					processImportRequest(request, response);
				}												
				else if (strPageActionType.compareTo("getImportFileList") == 0)
				{
					getImportFileList(request, response);
				}	
				else if (strPageActionType.compareTo("getOAMConfigValues") == 0)
				{
					getOAMConfigValues(request, response);
				}											
				else if (strPageActionType.compareTo("getOAMConfigValuesByPort") == 0)
				{
					getOAMConfigValuesByPort(request, response);
				}		
				else if (strPageActionType.compareTo("enableOamMepCcm") == 0)
				{
					enableOamMepCcm(request, response);
				}							
				else if (strPageActionType.compareTo("createOamRemoteMep") == 0)
				{
					createOamRemoteMep(request, response);
				}							
				else if (strPageActionType.compareTo("getUNIConfigValues") == 0)
				{
					getUNIConfigValues(request, response);
				}							
				else if (strPageActionType.compareTo("addUNIConfiguration") == 0)
				{
					addUNIConfiguration(request, response);
				}
				else if (strPageActionType.compareTo("deleteUNIConfiguration") == 0)
				{
					deleteUNIConfiguration(request, response);
				}						
				else if (strPageActionType.compareTo("setUNIConfigValues") == 0)
				{
					setUNIConfigValues(request, response);
				}
				else if (strPageActionType.compareTo("setEVCConfigValues") == 0)
				{
					setEVCConfigValues(request, response);
				}					
				else if (strPageActionType.compareTo("deleteEVCConfigValues") == 0)
				{
					deleteEVCConfigValues (request, response);
				}	
							
				else if (strPageActionType.compareTo("setEVCperUNIConfigValues") == 0)
				{
					setEVCperUNIConfigValues(request, response);
				}	
				
				else if (strPageActionType.compareTo("saveBWConfig") == 0)
				{
					saveBWConfig(request, response);
				}		
				else if (strPageActionType.compareTo("saveUpdateBWConfig") == 0)
				{
					saveUpdateBWConfig(request, response);
				}				
				else if (strPageActionType.compareTo("getBWProfiles") == 0)
				{
					getBWProfiles(request, response);
				}	
				else if (strPageActionType.compareTo("deleteBwConfig") == 0)
				{
					deleteBwConfig(request, response);
				}								
				else if (strPageActionType.compareTo("saveZtpConfig") == 0)
				{
					saveZtpConfig(request, response);
				}
				else if (strPageActionType.compareTo("findZtpConfig") == 0)
				{
					findZtpConfig(request, response);
				}
				else if (strPageActionType.compareTo("findZtpConfigImportList") == 0)
				{
					findZtpConfigImportList(request, response);
				}	
				else if (strPageActionType.compareTo("importZtpConfiguration") == 0)
				{
					importZtpConfiguration(request, response);
				}											
				else if (strPageActionType.compareTo("runZtpSearch") == 0)
				{
					runZtpSearch(request, response);
				}	
				else if (strPageActionType.compareTo("deleteZtpConfig") == 0)
				{
					deleteZtpConfig(request, response);
				}	
				else if (strPageActionType.compareTo("getUniVlanIds") == 0)
				{
					getUniVlanIds(request, response);
				}	
				
				else if (strPageActionType.compareTo("saveLink") == 0)
				{
					saveLink(request, response);
				}	
				else if (strPageActionType.compareTo("getAllLinks") == 0)
				{
					getAllLinks(request, response);
				}	
				
				else if (strPageActionType.compareTo("deleteLinks") == 0)
				{
					deleteLinks(request, response);
				}	
				else if (strPageActionType.compareTo("searchLinks") == 0)
				{
					searchLinks(request, response);
				}	
				else if (strPageActionType.compareTo("exportLinks") == 0)
				{
					exportLinks(request, response);
				}					
				else if (strPageActionType.compareTo("exportInventoryTable") == 0)
				{
					exportInventoryTable(request, response);
				}
				else if (strPageActionType.compareTo("exportPSInventoryTable") == 0)
				{
					exportPSInventoryTable(request, response);
				}
				else if (strPageActionType.compareTo("createLinkOamStatisticsTable") == 0)
				{
					createLinkOamStatisticsTable(request, response);
				}
				else if (strPageActionType.compareTo("createLinkOamEventLogTable") == 0)
				{
					createLinkOamEventLogTable(request, response);
				}
				else if (strPageActionType.compareTo("run1564Test") == 0)
				{
					run1564Test(request, response);
				}
				else if (strPageActionType.compareTo("create1564ResultsTable") == 0)
				{
					create1564ResultsTable(request, response);
				}
				else if (strPageActionType.compareTo("create1564StatusTable") == 0)
				{
					create1564StatusTable(request, response);
				}
				else if (strPageActionType.compareTo("performDeviceReset") == 0)
				{
					performDeviceReset(request, response);
				}
				
				else if (strPageActionType.compareTo("getNamingData") == 0)
				{
					getNamingData(request, response);
				}					
				else if (strPageActionType.compareTo("saveNamingData") == 0)
				{
					saveNamingData(request, response);
				}
				else if (strPageActionType.compareTo("updateSegmentInfo") == 0)
				{
					updateSegmentInfo(request, response);
				}
				else if (strPageActionType.compareTo("getSessionTime") == 0)
				{
					getSessionTime(request, response);
				}
				else if (strPageActionType.compareTo("checkUserSessionTimeout") == 0)
				{
					checkUserSessionTimeout(request, response);
				}
				// ProView Reset
				else if (strPageActionType.compareTo("runProViewReset") == 0)
				{
					runProViewReset(request, response);
				}
				else if (strPageActionType.compareTo("runInjProViewReset") == 0)
				{
					runInjProViewReset(request, response);
				}
				// Injector reboot
				else if (strPageActionType.compareTo("runInjProViewReboot") == 0)
				{
					runInjProViewReboot(request, response);
				}
				// Injector PoE Port reset
				else if (strPageActionType.compareTo("runInjPoEPortReset") == 0)
				{
					runInjPoEPortReset(request, response);
				}
				
				// Perform Injector Firmware upgrade
				else if (strPageActionType.compareTo("runProViewUpgrade") == 0)
				{
					runProViewUpgrade(request, response);
				}
				// IP Addressing
				else if (strPageActionType.compareTo("updateIPAddressing") == 0)
				{
					updateIPAddressing(request, response);
				}

				// Port settings
				else if (strPageActionType.compareTo("createEWorxPortSettingsTable") == 0)
				{
					createEWorxPortSettingsTable(request, response);
				}
				else if (strPageActionType.compareTo("savePortSettings") == 0)
				{
					savePortSettings(request, response);
				}								
				// Create port mirror settings table
				else if (strPageActionType.compareTo("createEWorxPortMirrorSettingsTable") == 0)
				{
					createEWorxPortMirrorSettingsTable(request, response);
				}
				// Save port mirror settings
				else if (strPageActionType.compareTo("savePortMirrorSettings") == 0)
				{
					savePortMirrorSettings(request, response);
				}
				else if (strPageActionType.compareTo("disableEWorxPortMirrorSettings") == 0)
				{
					disableEWorxPortMirrorSettings(request, response);
				}
				// Creates eee settings table
				else if (strPageActionType.compareTo("createEWorxEEESettingsTable") == 0)
				{
					createEWorxEEESettingsTable(request, response);
				}
				// Save EEE Settings
				else if (strPageActionType.compareTo("saveEEESettings") == 0)
				{
					saveEEESettings(request, response);
				}
				else if (strPageActionType.compareTo("createEWorxNetworkPortSettingsTable") == 0) 
				{
					createEWorxNetworkPortSettingsTable(request, response);
				}
				//save network port settings
				else if (strPageActionType.compareTo("saveEWorxNetworkSettings") == 0)
				{
					saveEWorxNetworkSettings(request, response);
				}
				else if (strPageActionType.compareTo("createEWorxUnitCfgSettingsTable") == 0) 
				{
					createEWorxUnitCfgSettingsTable(request, response);
				}
				else if (strPageActionType.compareTo("getModulePageContent") == 0) 
				{
					getModulePageContent(request, response);
				}				
				//Save Unit Store Configuration
				else if (strPageActionType.compareTo("saveEWorxUnitCfgSettings") == 0)
				{
					saveEWorxUnitCfgSettings(request, response);
				} 
				else if (strPageActionType.compareTo("createEWorxNetworkIPSettingsTable") == 0) 
				{
					createEWorxNetworkIPSettingsTable(request, response);
				}
				//save network IP settings
				else if (strPageActionType.compareTo("saveEWorxNetworkIPSettings") == 0)
				{
					saveEWorxNetworkIPSettings(request, response);
				}
				else if (strPageActionType.compareTo("saveAllEWorxNetworkIPSettings") == 0)
				{
					saveAllEWorxNetworkIPSettings(request, response);
				}
				else if (strPageActionType.compareTo("runEWorxDhcpRequest") == 0) 
				{
					runEWorxDhcpRequest(request, response);
				}				
				// IF MIB statistics tables
				else if (strPageActionType.compareTo("createEWorxIfMibStatisticsTable") == 0) 
				{
					createEWorxIfMibStatisticsTable(request, response);
				}
				else if (strPageActionType.compareTo("createSabreIfMibStatisticsTable") == 0) 
				{
					createSabreIfMibStatisticsTable(request, response);
				}
			  	// Ether-like MIB statistics table
				else if (strPageActionType.compareTo("createEWorxEtherMibStatisticsTable") == 0) 
				{
					createEWorxEtherMibStatisticsTable(request, response);
				}			  	
				// RMON MIB statistics tables
				else if (strPageActionType.compareTo("createEWorxRmonMibStatisticsTable") == 0) 
				{
					createEWorxRmonMibStatisticsTable(request, response);
				}
				else if (strPageActionType.compareTo("createSabreRmonMibStatisticsTable") == 0) 
				{
					createSabreRmonMibStatisticsTable(request, response);
				}
				else if (strPageActionType.compareTo("resetPortCounter") == 0) 
				{
					resetPortCounter(request, response);
				}
				else if (strPageActionType.compareTo("resetSabrePortCounter") == 0) 
				{
					resetSabrePortCounter(request, response);
				}
				else if (strPageActionType.compareTo("createEWorxSNMPCommunitySettingsTable") == 0) 
				{
					createEWorxSNMPCommunitySettingsTable(request, response);
				} 								
				else if (strPageActionType.compareTo("addEWorxSNMPCommunity") == 0) 
				{
					addEWorxSNMPCommunity(request, response);
				}			
				else if (strPageActionType.compareTo("deleteEWorxSNMPCommunity") == 0) 
				{
					deleteEWorxSNMPCommunity(request, response);
				}
				else if (strPageActionType.compareTo("deleteEWorxSNMPUser") == 0) 
				{
					deleteEWorxSNMPUser(request, response);
				}				
				else if (strPageActionType.compareTo("createEWorxSNMPUserSettingsTable") == 0) 
				{
					createEWorxSNMPUserSettingsTable(request, response);
				}	
				else if (strPageActionType.compareTo("createEWorxSNMPTrapSettingsTable") == 0) 
				{
					createEWorxSNMPTrapSettingsTable(request, response);
				}
				else if (strPageActionType.compareTo("addEWorxSNMPTrapSetting") == 0) 
				{
					addEWorxSNMPTrapSetting(request, response);
				}				
				else if (strPageActionType.compareTo("deleteEWorxSNMPTrapSetting") == 0) 
				{
					deleteEWorxSNMPTrapSetting(request, response);
				}
				// Create storm global settings table
				else if (strPageActionType.compareTo("createEWorxStormGlobalSettingsTable") == 0)
				{
					createEWorxStormGlobalSettingsTable(request, response);
				}
				// Save global storm settings
				else if (strPageActionType.compareTo("saveEWorxStormGlobalSettings") == 0)
				{
					saveEWorxStormGlobalSettings(request, response);
				}
				// Create storm port settings table
				else if (strPageActionType.compareTo("createEWorxStormPortSettingsTable") == 0)
				{
					createEWorxStormPortSettingsTable(request, response);
				}
				// Save Port storm settings
				else if (strPageActionType.compareTo("saveEWorxStormPortSettings") == 0)
				{
					saveEWorxStormPortSettings(request, response);
				}
				// Create QOS Basic settings table
				else if (strPageActionType.compareTo("createEWorxQoSBasicSettingsTable") == 0)
				{
					createEWorxQoSBasicSettingsTable(request, response);
				}
				// Save QOS Basic settings
				else if (strPageActionType.compareTo("saveEWorxQoSBasicSetting") == 0)
				{
					saveEWorxQoSBasicSetting(request, response);
				}
				// createEWorxIngressBWSettingsTable
				else if (strPageActionType.compareTo("createEWorxIngressBWSettingsTable") == 0)
				{
					createEWorxIngressBWSettingsTable(request, response);
				}
				// createEWorxIngressBWSettingsTable
				else if (strPageActionType.compareTo("createEWorxIngressBWSettingsTable") == 0)
				{
					createEWorxIngressBWSettingsTable(request, response);
				}
				// Save QOS Ingress BW settings
				else if (strPageActionType.compareTo("saveEWorxIngressBWSettings") == 0)
				{
					saveEWorxIngressBWSettings(request, response);
				}				
				// createEWorxEgressBWSettingsTable
				else if (strPageActionType.compareTo("createEWorxEgressBWSettingsTable") == 0)
				{
					createEWorxEgressBWSettingsTable(request, response);
				}
				// Save QOS Egress BW settings
				else if (strPageActionType.compareTo("saveEWorxEgressBWSettings") == 0)
				{
					saveEWorxEgressBWSettings(request, response);
				}
				// createEWorxEgressQueueSettingsTable
				else if (strPageActionType.compareTo("createEWorxEgressQueueSettingsTable") == 0)
				{
					createEWorxEgressQueueSettingsTable(request, response);
				}
				// Save QOS Egress Queue settings
				else if (strPageActionType.compareTo("saveEWorxEgressQueueSettings") == 0)
				{
					saveEWorxEgressQueueSettings(request, response);
				}	
				// isEWorxQoSBasicSet
				else if (strPageActionType.compareTo("isEWorxQoSBasicSet") == 0)
				{
					isEWorxQoSBasicSet(request, response);
				}
				else if (strPageActionType.compareTo("createEWorxPoEGlobalTable") == 0)
				{
					createEWorxPoEGlobalTable(request, response);
				}							
				// Save PoE global settings
				else if (strPageActionType.compareTo("saveEWorxPoEGlobalSettings") == 0)
				{
					saveEWorxPoEGlobalSettings(request, response);
				}				
				else if (strPageActionType.compareTo("createEWorxPoEPortsSettingsTable") == 0)
				{
					createEWorxPoEPortsSettingsTable(request, response);
				}
				// Save PoE Port Settings
				else if (strPageActionType.compareTo("saveEWorxPoePortSettings") == 0)
				{
					saveEWorxPoePortSettings(request, response);
				}
				else if (strPageActionType.compareTo("createEWorxPoEPortsStatusTable") == 0)
				{
					createEWorxPoEPortsStatusTable(request, response);
				}
				// Save disable snmp settings
				else if (strPageActionType.compareTo("saveEWorxSnmpDisableSetting") == 0)
				{
					saveEWorxSnmpDisableSetting(request, response);
				}
				else if (strPageActionType.compareTo("runEWorxDeviceReset") == 0)
				{
					runEWorxDeviceReset(request, response);
				}
				else if (strPageActionType.compareTo("runEWorxDeviceReboot") == 0)
				{
					runEWorxDeviceReboot(request, response);
				}
				else if (strPageActionType.compareTo("runEWorxPoeCheck") == 0)
				{
					runEWorxPoeCheck(request, response);
				}
				else if (strPageActionType.compareTo("runEWorxSfpCheck") == 0)
				{
					runEWorxSfpCheck(request, response);
				}
				else if (strPageActionType.compareTo("addEWorxSnmpUser") == 0) 
				{
					addEWorxSnmpUser(request, response);
				}						
                else if (strPageActionType.compareTo("performSabreCe304SshTest") == 0) 
                {
                	performSabreCe304SshTest(request, response);
                }	
                else if (strPageActionType.compareTo("openLocalConfig") == 0) 
                {
                	openLocalConfig(request, response);
                }
                else if (strPageActionType.compareTo("openPortConfig") == 0) 
                {
                	openPortConfig(request, response);
                }
                else if (strPageActionType.compareTo("openUnitConfig") == 0) 
                {
                	openUnitConfig(request, response);
                }
				else if (strPageActionType.compareTo("getPSInfo") == 0) 
                {
                	getPSInfo(request, response);
                }
				else if (strPageActionType.compareTo("savePSInfo") == 0) 
                {
                	savePSInfo(request, response);
                }
                else if (strPageActionType.compareTo("getPSInventoryInfo") == 0) 
                {
                	getPSInventoryInfo(request, response);
                }
                else if (strPageActionType.compareTo("getLIMInventoryInfo") == 0) 
                {
                	getLIMInventoryInfo(request, response);
                }
                else if (strPageActionType.compareTo("deletePSInfo") == 0) 
                {
                	deletePSInfo(request, response);
                }
				else if (strPageActionType.compareTo("deleteAllPSInfo") == 0) 
				{
					deleteAllPSInfo(request, response);
				}
				// Device table database check
				else if (strPageActionType.compareTo("runDBTableCheck") == 0) 
				{
					runDBTableCheck(request, response);
				}
			}
			catch (Exception e)
			{		
				System.out.println(request.getRequestURL().toString());
			}	    	
    	}
    	else
    	{
    		String strResults = "ERROR: User Not Login";

    		System.out.println("NetworkServlet ERROR: User Not Login");
    		
    		response.setContentType("text/html");
    		    		
			try
			{		
				PrintWriter out = response.getWriter();						
				out.println(strResults);
			}
			catch(Exception e)
			{
				System.out.println("NetworkServlet: " + e.toString());				
			}	
     	
    	}
    }

private boolean runDBTableCheck(HttpServletRequest request, HttpServletResponse response)
{
	boolean	bReturn = false;
	StringBuffer strResults	= new StringBuffer();

	// create the DBServices object
	DBServices tempDBServices = new DBServices();

	if(tempDBServices.runDBTableCheck())
	{
		strResults.append(tempDBServices.getJSONResultsString());
	}
	else
	{
		strResults.append(tempDBServices.getJSONResultsString());
	}

	response.setContentType("text/html");
	try	
	{
		PrintWriter out = response.getWriter();
		out.println(strResults.toString());
	} catch(Exception e)
	{	System.out.println("NetworkServlet:runDBTableCheck " + e.toString());	} 

	return (bReturn);

}	//	end runDBTableCheck(...)


private boolean getPSInfo(HttpServletRequest request, HttpServletResponse response)
{
	boolean	bReturn = false;
	StringBuffer strResults	= new StringBuffer();

	int		nDeviceId	= Integer.parseInt(request.getParameter("device_id"));

	// create the PSTable object
	PSTable tempPSTable = new PSTable();

	if (tempPSTable != null)
	{
		if(tempPSTable.getPSInfo(nDeviceId))
		{
			strResults.append(tempPSTable.getJSONResultsString());
		}
		else
		{
			strResults.append(tempPSTable.getJSONResultsString());
		}
	}

	response.setContentType("text/html");
	try	
	{
		PrintWriter out = response.getWriter();
		out.println(strResults.toString());
	} catch(Exception e)
	{	System.out.println("NetworkServlet:getPSInfo " + e.toString());	} 

	return (bReturn);
}	//	end getPSInfo(...)


private boolean deletePSInfo(HttpServletRequest request, HttpServletResponse response)
{
	boolean	bReturn = false;
	StringBuffer strResults	= new StringBuffer();

	int		nDeviceId	= Integer.parseInt(request.getParameter("device_id"));
	int		nPSId		= Integer.parseInt(request.getParameter("ps_id"));

	// create the PSTable object
	PSTable tempPSTable = new PSTable();

	if (tempPSTable != null)
	{
		if(tempPSTable.deletePSInfo(nDeviceId, nPSId))
		{
			strResults.append(tempPSTable.getJSONResultsString());
		}
		else
		{
			strResults.append(tempPSTable.getJSONResultsString());
		}
	}

	response.setContentType("text/html");
	try	
	{
		PrintWriter out = response.getWriter();
		out.println(strResults.toString());
	} catch(Exception e)
	{	System.out.println("NetworkServlet:deletePSInfo " + e.toString());	} 

	return (bReturn);
}	//	end deletePSInfo(...)


private boolean deleteAllPSInfo(HttpServletRequest request, HttpServletResponse response)
{
	boolean	bReturn = false;
	StringBuffer strResults	= new StringBuffer();

	int		nDeviceId	= Integer.parseInt(request.getParameter("device_id"));

	// create the PSTable object
	PSTable tempPSTable = new PSTable();

	if (tempPSTable != null)
	{
		if(tempPSTable.deleteAllPSInfo(nDeviceId))
		{
			strResults.append(tempPSTable.getJSONResultsString());
		}
		else
		{
			strResults.append(tempPSTable.getJSONResultsString());
		}
	}

	response.setContentType("text/html");
	try	
	{
		PrintWriter out = response.getWriter();
		out.println(strResults.toString());
	} catch(Exception e)
	{	System.out.println("NetworkServlet:deleteAllPSInfo " + e.toString());	} 

	return (bReturn);
}	//	end deleteAllPSInfo(...)


private boolean getLIMInventoryInfo(HttpServletRequest request, HttpServletResponse response)
{
	boolean		bReturn = false;
	StringBuffer strResults	= new StringBuffer();

	// create the LIMTable object
	LIMTable tempLIMTable = new LIMTable();

	// Grab the data passed from the client
	String strSearchTerm = request.getParameter("query");
	String strSearchCol  = request.getParameter("qtype");
	String	strSortCol		= request.getParameter("sortname");
	String strSortOrder = request.getParameter("sortorder");
	int		nDevicesPerPage	= Integer.parseInt(request.getParameter("rp"));
	int		nPageToGet		= Integer.parseInt(request.getParameter("page"));

	if (tempLIMTable != null)
	{
		// detect sql injection
		boolean hasInjection = false; 
		boolean hasInjection1 = false;
		boolean hasInjection2 = false;
		boolean hasInjection3 = false;
		CUtils cutil = new CUtils();
		if(strSearchCol != null && !strSearchCol.equals("")){
			hasInjection = cutil.checkSQLInjection(strSearchCol);
		}
		if(strSearchTerm != null && !strSearchTerm.equals("")){
			hasInjection1 = cutil.checkSQLInjection(strSearchTerm);
		}
		if(strSortCol != null && !strSortCol.equals("")){
			hasInjection2 = cutil.checkSQLInjection(strSortCol);
		}
		if(strSortOrder != null && !strSortOrder.equals("")){
			hasInjection3 = cutil.checkSQLInjection(strSortOrder);
		}
		
		if(!hasInjection  && !hasInjection1 && !hasInjection2 && !hasInjection3){
			if(tempLIMTable.getLIMInventoryInfo(strSearchTerm, strSearchCol, strSortCol, strSortOrder, nDevicesPerPage, nPageToGet))
			{
				strResults.append(tempLIMTable.getJSONResultsString());
			}
			else
			{
				strResults.append(tempLIMTable.getJSONResultsString());
			}
		}else{
			//got sql injection
			StringBuffer strJSONResults	= new StringBuffer();	
			strJSONResults.append("{\"total\" : \"" + Integer.toString(0) + "\",\"page\":\"" + Integer.toString(1) + "\",");
			strJSONResults.append("\"rows\":[ ]}");			
			strResults.append(strJSONResults.toString());
		}
	}

	response.setContentType("text/html");
	try	
	{
		PrintWriter out = response.getWriter();
		out.println(strResults.toString());
	} catch(Exception e)
	{	System.out.println("NetworkServlet:getLIMInventoryData " + e.toString());	} 

	return (bReturn);
}	//	end getLIMInventoryInfo(...)


private boolean getPSInventoryInfo(HttpServletRequest request, HttpServletResponse response)
{
	boolean	bReturn = false;
	StringBuffer strResults	= new StringBuffer();

	// create the PSTable object
	PSTable tempPSTable = new PSTable();

	// Grab the data passed from the client
	String strSearchTerm = request.getParameter("query");
	String strSearchCol  = request.getParameter("qtype");
	String	strSortCol		= request.getParameter("sortname");
	String strSortOrder = request.getParameter("sortorder");
	int		nDevicesPerPage	= Integer.parseInt(request.getParameter("rp"));
	int		nPageToGet		= Integer.parseInt(request.getParameter("page"));

	if (tempPSTable != null)
	{
		// detect sql injection
		boolean hasInjection = false; 
		boolean hasInjection1 = false;
		boolean hasInjection2 = false;
		boolean hasInjection3 = false;
		CUtils cutil = new CUtils();
		if(strSearchCol != null && !strSearchCol.equals("")){
			hasInjection = cutil.checkSQLInjection(strSearchCol);
		}
		if(strSearchTerm != null && !strSearchTerm.equals("")){
			hasInjection1 = cutil.checkSQLInjection(strSearchTerm);
		}
		if(strSortCol != null && !strSortCol.equals("")){
			hasInjection2 = cutil.checkSQLInjection(strSortCol);
		}
		if(strSortOrder != null && !strSortOrder.equals("")){
			hasInjection3 = cutil.checkSQLInjection(strSortOrder);
		}
		
		if(!hasInjection  && !hasInjection1 && !hasInjection2 && !hasInjection3){
			if(tempPSTable.getPSInventoryInfo(strSearchTerm, strSearchCol, strSortCol, strSortOrder, nDevicesPerPage, nPageToGet))
			{
				strResults.append(tempPSTable.getJSONResultsString());
			}
			else
			{
				strResults.append(tempPSTable.getJSONResultsString());
			}
		}else{
			//got sql injection
			StringBuffer strJSONResults	= new StringBuffer();	
			strJSONResults.append("{\"total\" : \"" + Integer.toString(0) + "\",\"page\":\"" + Integer.toString(1) + "\",");
			strJSONResults.append("\"rows\":[ ]}");			
			strResults.append(strJSONResults.toString());
		}

	}

	response.setContentType("text/html");
	try	
	{
		PrintWriter out = response.getWriter();
		out.println(strResults.toString());
	} catch(Exception e)
	{	System.out.println("NetworkServlet:getPSInventoryData " + e.toString());	} 

	return (bReturn);
}	//	end getPSInventoryInfo(...)


private boolean savePSInfo(HttpServletRequest request, HttpServletResponse response)
{
	boolean	bReturn = false;
	StringBuffer strResults	= new StringBuffer();

	String	strJSONObj	= request.getParameter("json_obj");

	// create the PSTable object
	PSTable tempPSTable = new PSTable();

	// check for SQL injection
	boolean hasInjection = false;
	CUtils cutil = new CUtils();
	if(strJSONObj != null && !strJSONObj.equals("")){
		hasInjection = cutil.checkSQLInjection(strJSONObj);
	}
	
	if(!hasInjection && tempPSTable != null)
	{
		if(tempPSTable.savePSInfo(strJSONObj))
		{
			strResults.append(tempPSTable.getJSONResultsString());
		}
		else
		{
			strResults.append(tempPSTable.getJSONResultsString());
		}
	}

	response.setContentType("text/html");
	try	
	{
		PrintWriter out = response.getWriter();
		out.println(strResults.toString());
	} catch(Exception e)
	{	System.out.println("NetworkServlet:savePSInfo " + e.toString());	}

	return (bReturn);
}	//	end savePSInfo(...)


private boolean performSabreCe304SshTest(HttpServletRequest request, HttpServletResponse response)
{
	boolean bReturn = false;
	StringBuffer strResults = new StringBuffer();

	// the device id is parsed but not used; the test target is fixed
	Integer.parseInt(request.getParameter("device_id"));

	// Try to SSH into the Sabre CE304 using fixed credentials and address
	SSHCommandHandler tempSSHCommanHandler = new SSHCommandHandler(22, "admin", "admin", System.getProperty("iview.fixed.address", "172.24.50.100"));
	if(tempSSHCommanHandler != null)
	{
		if(tempSSHCommanHandler.checkForSSHAccess())
		{
			strResults.append("SUCCESS");
		}
		else
		{
			strResults.append("FAILURE");
		}
	}

	System.out.println("**************************************");
	System.out.println(strResults.toString());
	System.out.println("**************************************");

	response.setContentType("text/html");
	try	
	{
		PrintWriter out = response.getWriter();
		out.println(strResults.toString());
	} catch(Exception e)
	{	System.out.println("NetworkServlet:performSabreCe304SshTest " + e.toString());	} 

	return (bReturn);
}	//	end performSabreCe304SshTest(...)


private boolean openLocalConfig(HttpServletRequest request, HttpServletResponse response)
{
	boolean bReturn = false;
	String strResults = new String();

	int nDeviceId = Integer.parseInt(request.getParameter("device_id"));
	DeviceTreeTable tempDeviceTreeTable = new DeviceTreeTable();
	
	if(tempDeviceTreeTable != null)
	{
		if(tempDeviceTreeTable.findDevice(nDeviceId))
		{
			DeviceTreeItem tempDeviceTreeItem = tempDeviceTreeTable.getDeviceTreeItem();
			strResults = tempDeviceTreeItem.getIPAddress();

		}
	}

	response.setContentType("text/html");
	try	
	{
		PrintWriter out = response.getWriter();
		out.println(strResults);
	} catch(Exception e)
	{
		System.out.println("NetworkServlet:openLocalConfig " + e.toString());
	}

	return (bReturn);
}	//	end openLocalConfig(...)


private boolean openPortConfig(HttpServletRequest request, HttpServletResponse response)
{
	boolean	bReturn = false;
	String strResults = new String();

	String strDeviceId = request.getParameter("device_id");
	String strIPAddress = new String();
	int nDeviceId = 0;
	int nSwitchType = Integer.parseInt(request.getParameter("switch_type"));
	DeviceTreeTable	tempTreeTable = new DeviceTreeTable();
	DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
	Properties snmpProps = new Properties();

	String	strGetCommunity = "public";
	String	strSetCommunity = "public";

	// Check if user is using the Search Device or not
	if(CUtils.checkUseSearchDevice(strDeviceId))
	{
		// Not using search device
		nDeviceId = Integer.parseInt(strDeviceId);
		if(tempTreeTable.getDeviceDNS(nDeviceId))
		{
			strIPAddress = tempTreeTable.getTreeItemIPAddress();
			if(tempTreeTable.getCommunityStrings(strIPAddress))
			{
				DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
				strGetCommunity = tempTreeItem.getGetCommunity();
				strSetCommunity = tempTreeItem.getSetCommunity();
			}
			bReturn = true;
		}
		else
		{
			strResults = "ERROR";
		}		
	}
	else 
	{
		System.out.println("Using SEARCH values");
		if(deviceSearchTable.findDeviceSearchEntry())
		{
			strIPAddress = deviceSearchTable.getIPAddress();
			strGetCommunity = deviceSearchTable.getGetCommunity();
			strSetCommunity = deviceSearchTable.getSetCommunity();
			bReturn = true;
		}
	}

	if(bReturn)
	{
		// Set the SNMP properties
		snmpProps.setProperty("snmpIp", strIPAddress);
		snmpProps.setProperty("snmpPort", "161");
		snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
		snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
		snmpProps.setProperty("snmpTransport", "UDP");
		snmpProps.setProperty("snmpUser", "");
		snmpProps.setProperty("snmpAuthProto","");
		snmpProps.setProperty("snmpAuthPassword","");
		snmpProps.setProperty("snmpPrivProto", "");
		snmpProps.setProperty("snmpPrivPassword", "");
		snmpProps.setProperty("snmpVersion","2");  
		snmpProps.setProperty("snmpDeviceTypeId",strDeviceId);

		// Try to get the open port configuration data
		CSNMP snmpManager = new CSNMP(snmpProps,0);
		if(snmpManager.openPortConfig(nSwitchType))
		{
			strResults = snmpManager.getGetResults();
		}
		snmpManager.destroyContext("NetworkServlet.openPortConfig ");
	}

	response.setContentType("text/html");
	try	
	{
		PrintWriter out = response.getWriter();
		out.println(strResults);
	} catch(Exception e)
	{
		System.out.println("NetworkServlet-openPortConfig : " + e.toString());	
	} 
	return (bReturn);
	
}	//	end openPortConfig(...)


private boolean openUnitConfig(HttpServletRequest request, HttpServletResponse response)
{
	boolean	bReturn 	= false;
	String strResults	= new String();

	String strDeviceId = request.getParameter("device_id");
	String strIPAddress = new String();
	int nDeviceId = 0;
	int	nSwitchType = Integer.parseInt(request.getParameter("switch_type"));
	DeviceTreeTable	tempTreeTable = new DeviceTreeTable();
	DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
	Properties snmpProps = new Properties();

	String	strGetCommunity = "public";
	String	strSetCommunity = "public";

	// Check if user is using the Search Device or not
	if(CUtils.checkUseSearchDevice(strDeviceId))
	{
		// Not using search device
		nDeviceId = Integer.parseInt(strDeviceId);
		if(tempTreeTable.getDeviceDNS(nDeviceId))
		{
			strIPAddress = tempTreeTable.getTreeItemIPAddress();
			if(tempTreeTable.getCommunityStrings(strIPAddress))
			{
				DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
				strGetCommunity = tempTreeItem.getGetCommunity();
				strSetCommunity = tempTreeItem.getSetCommunity();
			}
			bReturn = true;
		}
		else
		{
			strResults = "ERROR";
		}		
	}
	else 
	{
		System.out.println("Using SEARCH values");
		if(deviceSearchTable.findDeviceSearchEntry())
		{
			strIPAddress = deviceSearchTable.getIPAddress();
			strGetCommunity = deviceSearchTable.getGetCommunity();
			strSetCommunity = deviceSearchTable.getSetCommunity();
			bReturn = true;
		}
	}

	if(bReturn)
	{
		// Set the SNMP properties
		snmpProps.setProperty("snmpIp", strIPAddress);
		snmpProps.setProperty("snmpPort", "161");
		snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
		snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
		snmpProps.setProperty("snmpTransport", "UDP");
		snmpProps.setProperty("snmpUser", "");
		snmpProps.setProperty("snmpAuthProto","");
		snmpProps.setProperty("snmpAuthPassword","");
		snmpProps.setProperty("snmpPrivProto", "");
		snmpProps.setProperty("snmpPrivPassword", "");
		snmpProps.setProperty("snmpVersion","2");      
		snmpProps.setProperty("snmpDeviceTypeId",strDeviceId);

		// Try to get the open unit configuration data
		CSNMP snmpManager = new CSNMP(snmpProps,0);
		if(snmpManager.openUnitConfig(nSwitchType))
		{
			strResults = snmpManager.getGetResults();
		}
		snmpManager.destroyContext("NetworkServlet.openUnitConfig ");
	}

	response.setContentType("text/html");
	try	
	{
		PrintWriter out = response.getWriter();
		out.println(strResults);
	} catch(Exception e)
	{
		System.out.println("NetworkServlet-openUnitConfig : " + e.toString());	
	} 

	return (bReturn);

}	//	end openUnitConfig(...)


private boolean runInjProViewReset(HttpServletRequest request, HttpServletResponse response)
{
	boolean	bReturn	= false;
	StringBuffer strResults = new StringBuffer();

	int nDeviceId = Integer.parseInt(request.getParameter("device_id"));
	Network tempNetwork = new Network();
	DeviceTreeTable tempDeviceTreeTable = new DeviceTreeTable();

	DeviceTreeItem tempDeviceTreeItem = null;
	if(tempDeviceTreeTable.findDevice(nDeviceId))
	{
		tempDeviceTreeItem = tempDeviceTreeTable.getDeviceTreeItem();
	}
	
	if(tempNetwork.runInjProViewReset(nDeviceId))
	{
		tempDeviceTreeTable.removeParentDevices(nDeviceId);
		strResults.append("<span class=\"good\"> COMPLETE: Device has been reset to factory default settings.<br>");	
		if(tempDeviceTreeItem != null)
		{
			strResults.append("\"" + tempDeviceTreeItem.getIPAddress() + "\" has been removed from iView.</span>");
		}
	}
	else
	{
		strResults.append("<span class=\"bad\"> ERROR: Device has not been reset to factory default settings.");
		if(tempDeviceTreeItem != null)
		{
			strResults.append("\"" + tempDeviceTreeItem.getIPAddress() + "\" has not been removed from iView.</span>");
		}
	}

	response.setContentType("text/html");
	try	
	{
		PrintWriter out = response.getWriter();
		out.println(strResults.toString());
	} catch(Exception e)
	{	System.out.println("NetworkServlet:runInjProViewReset " + e.toString());	} 

	return (bReturn);
	
}	//	end runInjProViewReset(...)


private boolean runInjProViewReboot(HttpServletRequest request, HttpServletResponse response)
{
	boolean	bReturn	= false;
	StringBuffer strResults = new StringBuffer();

	int nDeviceId = Integer.parseInt(request.getParameter("device_id"));
	Network tempNetwork = new Network();

	if(tempNetwork.runInjProViewReboot(nDeviceId))
	{
		strResults.append("<span class=\"good\"> SUCCESS - Device Reboot complete.</span>");
	}
	else
	{
		strResults.append("<span class=\"bad\"> ERROR: Device Reboot failed.</span>");
	}

	response.setContentType("text/html");
	try	
	{
		PrintWriter out = response.getWriter();
		out.println(strResults.toString());
	} catch(Exception e)
	{	System.out.println("NetworkServlet:runInjProViewReboot " + e.toString());	} 

	return (bReturn);
}	//	end runInjProViewReboot(...)


private boolean runInjPoEPortReset(HttpServletRequest request, HttpServletResponse response)
{
	boolean	bReturn	= false;
	StringBuffer strResults = new StringBuffer();

	int nDeviceId = Integer.parseInt(request.getParameter("device_id"));
	int nPortId = Integer.parseInt(request.getParameter("portId"));
	Network tempNetwork = new Network();

	if(tempNetwork.runInjPoEPortReset(nDeviceId, nPortId))
	{
		strResults.append("<span class=\"good\"> SUCCESS - Device PoE Port " + nPortId + " Reset complete.</span>");
	}
	else
	{
		strResults.append("<span class=\"bad\"> ERROR: Device PoE Port " + nPortId + " Reset failed.</span>");
	}

	response.setContentType("text/html");
	try	
	{
		PrintWriter out = response.getWriter();
		out.println(strResults.toString());
	} catch(Exception e)
	{	System.out.println("NetworkServlet:runInjPoEPortReset " + e.toString());	} 

	return (bReturn);
	
}	//	end runInjPoEPortReset(...)


private boolean runProViewReset(HttpServletRequest request, HttpServletResponse response)
{
	boolean	bReturn	= false;
	StringBuffer strResults = new StringBuffer();

	int nDeviceId = Integer.parseInt(request.getParameter("device_id"));
	Network tempNetwork = new Network();
	DeviceTreeTable tempDeviceTreeTable = new DeviceTreeTable();
	
	DeviceTreeItem tempDeviceTreeItem = null;
	if(tempDeviceTreeTable.findDevice(nDeviceId))
	{
		tempDeviceTreeItem = tempDeviceTreeTable.getDeviceTreeItem();
	}
	
	if(tempNetwork.runProViewReset(nDeviceId))
	{
		tempDeviceTreeTable.removeParentDevices(nDeviceId);
		strResults.append("<span class=\"good\"> COMPLETE: Device Management Control has been reset.<br>");	
		if(tempDeviceTreeItem != null)
		{
			strResults.append("\"" + tempDeviceTreeItem.getMACAddress() + "\" has been removed from iView.</span>");
		}
	}
	else
	{
		strResults.append("<span class=\"bad\"> ERROR: Device Management Control has not been reset.");
		if(tempDeviceTreeItem != null)
		{
			strResults.append("\"" + tempDeviceTreeItem.getMACAddress() + "\" has not been removed from iView.</span>");
		}
	}

	response.setContentType("text/html");
	try	
	{
		PrintWriter out = response.getWriter();
		out.println(strResults.toString());
	} catch(Exception e)
	{	System.out.println("NetworkServlet:runProViewReset " + e.toString());	} 

	return (bReturn);
}	//	end runProViewReset(...)

/******************************************************************************************
** Class methods
******************************************************************************************/

	
	/**
	 * Writes an HTML fragment to the response and always returns false; the outcome is only in the
	 * text. An upgrade runs only when the file name passes both checks, device_id parses and is
	 * found, and the file exists under the PROM path.
	 */
	private boolean runProViewUpgrade( HttpServletRequest request, HttpServletResponse response )
	{  
		   boolean bReturn = false;
		   StringBuffer strResults = new StringBuffer(); 
		   
		   String device_id = request.getParameter("device_id");
		   String fwfilename  = request.getParameter("fwfilename");
		   
		   Network tempNetwork = new Network();
		   DeviceTreeTable tempDeviceTreeTable = new DeviceTreeTable();
		   DeviceTreeItem tempDeviceTreeItem = null; 
		   String ipaddress = new String();
		   String strPath = new String();
		   String strDeviceModel = new String();
		   int nDeviceId = -1;
		   boolean bfindDev = false;
		   boolean errFile = false;
		   boolean sqlInj = false;
		   CUtils cutil = new CUtils();
		   
		   // The checks run only on a non-empty name; a null or empty name leaves both flags false
		   // and the request carries on.
		   if ((fwfilename != null) && !fwfilename.equals(""))  {
			  errFile = cutil.checkIllegalFileIncludePath(fwfilename);
			  sqlInj = cutil.checkSQLInjection(fwfilename);
		   }
		   
		   // If either check flags the name, nothing is attempted and strResults stays empty, so
		   // the generic "No device" error below is what gets sent.
		   if ( !errFile  &&  !sqlInj )  {
			   
		      SystemTable tempSystemTable = new SystemTable(); 
		   
	          if ( tempSystemTable.findPROMFilePath() ) {           
                 strPath = tempSystemTable.getPROMFilePath(); 
              }  else {
                 // The fallback folder ends in a separator because the file name is appended to it
                 // directly.
                 strPath = "c:\\IMCTrapService\\prom_bin\\";
              }   	  
   
	          // Check if device exists.
	          try {
	              // A null or non-numeric device_id throws here and leaves nDeviceId at -1, which
	              // is what the log line below then prints.
	              nDeviceId = Integer.parseInt(device_id); 
	              bfindDev = true;
	          }catch (Exception e) {
	        	  bfindDev = false;
	          }
	          if ( bfindDev )
		          bfindDev = tempDeviceTreeTable.findDevice(nDeviceId);
	          if ( bfindDev ) {
		          // Any failure while reading the item marks the device as not found, for example
		          // a null sys name failing on trim. tempDeviceTreeItem may already be set by
		          // then, so the error branch can still report its MAC.
		          try {
		              tempDeviceTreeItem = tempDeviceTreeTable.getDeviceTreeItem(); 
		              ipaddress = tempDeviceTreeItem.getIPAddress();
		              strDeviceModel = tempDeviceTreeItem.getSysName().trim();	          
		          }catch (Exception e) {
		        	  bfindDev = false;
		          }
	          }
	   
	          File file = new File(strPath + fwfilename);
	          
	          // All three must hold; a device that is not found is enough to skip the upgrade even
	          // when the file is there.
	          if( file.exists() && file.isFile() && bfindDev ){           
	   
	  	          if( tempNetwork.runProViewUpgrade(nDeviceId, strDeviceModel, ipaddress, strPath, fwfilename) ){
			          strResults.append("<span class=\"good\"> COMPLETE: Device Management Control has been upgrade.<br>");   
			      }else{
				      strResults.append("<span class=\"bad\"> ERROR: Device Management Control has not been upgrade.");
			     
				      if(tempDeviceTreeItem != null)
				         strResults.append(" \"" + tempDeviceTreeItem.getMACAddress()  + "\" has not been removed from iView.</span>")  ; 	       
		          }
		      
	          } else {
		          strResults.append("<span class=\"bad\"> ERROR: Device Management Control has not been upgrade.");
		          if((tempDeviceTreeItem != null) && (tempDeviceTreeItem.getMACAddress() != null) && (tempDeviceTreeItem.getMACAddress().length() > 0))
			         strResults.append(" \"" + tempDeviceTreeItem.getMACAddress()  + "\" has not been removed from iView.</span>")  ; 
		          
		          if ( !bfindDev )
		        	  System.out.println("Failed to find device. (deviceId=" + nDeviceId + ")");
		          if ( !file.exists() )
		        	  System.out.println(strPath + fwfilename + " is not exist.");
		          if ( !file.isFile() )
		        	  System.out.println( fwfilename + " is not a file.");
				 						 		          
		      }    
		   }
		   
		   // This is empty only when the file name checks rejected the name.
		   if ( strResults.length() == 0 )
			  strResults.append("<span class=\"bad\"> ERROR: No device has been upgrade."); 
		      
		   
		   response.setContentType("text/html");
		   
		   try {
		      PrintWriter out = response.getWriter();
               out.println(strResults.toString());
		   }catch (Exception e) {
			   System.out.println("NetworkServlet:runProViewUpgrade " + e.toString());
		   }
		   return( bReturn );
	   } // End runProViewUpgrade

   
   /**
    * Check the user's current session timeout, log it and return it as JSON.
    *
    * @param request - Servlet Request
    * @param response - Servlet Response
    * @return boolean
    */
   private boolean checkUserSessionTimeout( HttpServletRequest request, HttpServletResponse response ) {
	   
	   boolean bReturn = false;
	   int nMaxTimeoutInterval = 0;
	   long lCurrentInactiveInterval = 0;
	   long lCurrentTime = 0;
	   long lTempInactiveInterval = 0;
	   StringBuffer strResults = new StringBuffer();
	   
       // getSession() creates a session when none exists, so a caller without one gets the default
       // timeout and a period near zero.
       nMaxTimeoutInterval = request.getSession().getMaxInactiveInterval();
       lCurrentInactiveInterval = request.getSession().getLastAccessedTime();
       lCurrentTime = System.currentTimeMillis();
       
       // getLastAccessedTime is in milliseconds since the epoch and getMaxInactiveInterval is in
       // seconds, so the difference is divided by 1000 to compare like units. For example, 90,400
       // ms gives 90 s, because integer division drops the remainder.
       lTempInactiveInterval = (lCurrentTime - lCurrentInactiveInterval) / 1000;
       
       System.out.println("**************************************");
       System.out.println("MAX TIMEOUT = " + nMaxTimeoutInterval );
       System.out.println("Currrent Inactive Period = " + lTempInactiveInterval);
       System.out.println("**************************************");
     
       // Both values are sent as quoted strings, e.g.
       // {"MAX_TIMEOUT":"1800","INACTIVE_PERIOD":"90"}, so callers must read them as strings.
       strResults.append("{\"MAX_TIMEOUT\":" + "\"" + Integer.toString(nMaxTimeoutInterval) + "\"," );
       strResults.append("\"INACTIVE_PERIOD\":" + "\"" + Long.toString(lTempInactiveInterval) + "\"" + "}"  );
       
	   response.setContentType("text/html");
	   
	   try {
	      PrintWriter out = response.getWriter();
           out.println(strResults);
	   }catch (Exception e) {
		   System.out.println("NetworkServlet:checkUserSessionTimeout " + e.toString());
	   }   
       	   
       return( bReturn );
   } // End checkUserSessionTimeout
	
	
   /**
    * Sends the matched configuration text as a plain-text download named after the configuration.
    * On any failure nothing is written to the body. Always returns false.
    */
   private boolean performZTPConfig( HttpServletRequest request, HttpServletResponse response ) {
	   
	   boolean bReturn = false;
	   int nLen = 0;
	   int nCount = 0;
	   StringBuffer strResultsBuffer = new StringBuffer();
	   String strConfigName = new String();
	   String strConfigText = new String();
	   
	   ZTPConfig ztpConfig = new ZTPConfig();
	   HashMap<String, String> urlParameters = createParameterMap(request);
        
        ServletOutputStream outStream = null;
        ServletContext context = null; 
        String strMimeType = "text/plain";
		
        Map.Entry pairs;
        String strName;
        String strValue;
		System.out.println("performZTPConfig URL = " + request.getQueryString());
		
		logger.logInfo("***********************************************\n\n");
		logger.logInfo("Acme Networks Zero-Touch Provisioning Results\n\n");
		strResultsBuffer.append("Acme Networks Zero-Touch Provisioning Results\n\n");
		
		// DEBUG: Print the parameter list.
		logger.logInfo("Parameter List:\n");

	    Iterator it = urlParameters.entrySet().iterator();
	    
	    while (it.hasNext()) {
	        pairs = (Map.Entry)it.next();
	        strName = pairs.getKey().toString();
	        strValue = pairs.getValue().toString();
	        
	        // Names are compared ignoring case. These three are not counted, so a request carrying
	        // only them is treated as having no parameters.
	        if(  ( !strName.equalsIgnoreCase("_") ) &&
	        	 ( !strName.equalsIgnoreCase("page_action_type") ) &&
	        	 ( !strName.equalsIgnoreCase("page_action_service") ) ) {
	           logger.logInfo("    " + strName + " = " + strValue + "\n");
	           nCount++;
	        }
	    }
        
        if( nCount > 0) {
        	
        	logger.logInfo("\n\nSTART: Configuration File Search...");
        	
            if( ztpConfig.performZTPConfig(urlParameters) ) {	
            	
            	strConfigName = ztpConfig.getConfigName();
            	logger.logInfo("ZTP Configuration Name = " + strConfigName);
       		
     		    logger.logInfo("END  : Configuration File Search...");
            	
		        strConfigText = ztpConfig.getConfigText();
		        logger.logInfo("\n\nSTART: Create Configuration Template\n");
		        
		        try {
		            nLen = strConfigText.length();
		        	// The type, length and disposition headers are all set before any byte is
		        	// written, since header changes after the response is committed have no
		        	// effect.
		        	outStream = response.getOutputStream();
		        	
		        	context = getServletConfig().getServletContext();
		            response.setContentType(strMimeType);
		            response.setContentLength(nLen);
		            
		            // The configuration name is placed between the quotes as it stands.
		            response.setHeader("Content-Disposition", "attachment; filename=\"" + strConfigName + "\"");
		            
		            // write the configuration text
		            outStream.write(strConfigText.getBytes(), 0, nLen);
		            outStream.close();
		            
		        } catch (IOException e) {
		            logger.logInfo("\n\nERROR: " +  e.toString() + "\n");
		        	System.out.println(e.toString() );
		        } finally {
		        	
		           // This runs on both paths; after a normal write the stream has already been
		           // closed and is closed again here.
		           if (outStream != null) {
		        	   try{
		        		   outStream.close();
		        		   logger.logInfo("Output Stream is Closed.\n");
		        		} catch(IOException e) {
		            		logger.logInfo("\n\nERROR: " + e.toString() + "\n");
		        		}
		            }
		        }
		        logger.logInfo("\n\nEND  : Create Configuration Template\n");
	        } else {
	        	logger.logInfo("ZTP Configuration file was not found");
	        	logger.logInfo("END  : Configuration File Search...");
	        }
          } else {
        	  logger.logInfo("ERROR: URL Parameter Count = " + Integer.toString(nCount));
          }
        
		logger.logInfo("Acme Networks Zero-Touch Provisioning is COMPLETE\n\n");
		logger.logInfo("***********************************************\n\n");
			  
        return( bReturn );
   } // End performZTPConfig()
   
   
   /**
    * This method performs the Zero Touch Provisioning (ZTP) for
    * switches.
    *
    * @param request - Servlet Request
    * @param response - Servlet Response
    * @return boolean
    */
   private boolean performZTPConfig_old( HttpServletRequest request, HttpServletResponse response ) {
	   
	   boolean bReturn = false;
	   boolean bOk = true;
	   boolean bHMPOk = false;
       File tempOutputFile = null;
       int nLen = 0;
	   String strResults = new String();
	   StringBuffer strResultsBuffer = new StringBuffer();
       String strDeviceIp = new String();
       String strDeviceSerial = new String();
       String strDeviceMac = new String();
       String strDeviceFirmware = new String();
       String strDeviceType  = new String();
       String strDeviceSku = new String();      
	   String strTempFilename = new String();
	   String strShortFilename = new String();
	   ZTPConfig ztpConfig = new ZTPConfig();
	   // HashMap.get returns null for absent keys, so missing parameters appear as "null" in the
	   // summary and reach the setters as null.
	   HashMap<String, String> urlParameters = createParameterMap(request);
        
        ServletOutputStream outStream = null;
        ServletContext context = null; 
        String strMimeType = "text/plain";
		
		System.out.println("performZTPConfig URL = " + request.getQueryString());
		
		strResultsBuffer.append("Acme Networks Zero-Touch Provisioning Results\n\n");
		
		// Set the variables.
        strDeviceIp = urlParameters.get("DeviceIP");
        strDeviceSerial = urlParameters.get("DeviceSerial");
        strDeviceMac = urlParameters.get("DeviceMac");
        strDeviceFirmware = urlParameters.get("DeviceFirmware");
        strDeviceType = urlParameters.get("DeviceType");
        strDeviceSku = urlParameters.get("DeviceSKU");
        
		strResultsBuffer.append("**** START: Parameters ****\n");
		strResultsBuffer.append("DeviceIP       = " + strDeviceIp + "\n");
        strResultsBuffer.append("DeviceSerial   = " + strDeviceSerial + "\n");
        strResultsBuffer.append("DeviceMac      = " + strDeviceMac + "\n");
        strResultsBuffer.append("DeviceFirmware = " + strDeviceFirmware + "\n");
        strResultsBuffer.append("DeviceType     = " + strDeviceType + "\n");
        strResultsBuffer.append("DeviceSKU      = " + strDeviceSku + "\n");
		strResultsBuffer.append("**** END: Parameters ****\n\n");
        
        ztpConfig.setDeviceIPAddress(strDeviceIp);
        ztpConfig.setDeviceSerial(strDeviceSerial);
        ztpConfig.setDeviceMac(strDeviceMac);
        ztpConfig.setDeviceFirmware(strDeviceFirmware);
        ztpConfig.setDeviceType(strDeviceType);
        ztpConfig.setDeviceSku(strDeviceSku);
        
		strResultsBuffer.append("**** START: Operations ****\n");

		// Run HMP Operation
        if( ztpConfig.getDeviceHMPInfo() ) {
        	bHMPOk = true;
        	strResultsBuffer.append("Run HMP Operation : SUCCESS\n");
        } else {
        	strResultsBuffer.append("Run HMP Operation : FAILED\n");
        }
        	
        // Create the Configuration Template   
        if( ztpConfig.retrieveConfigTemplate() ) {
        	strResultsBuffer.append("Run Create Configuration Template : SUCCESS\n");
        	strTempFilename = ztpConfig.getFilename();
        	tempOutputFile = new File(strTempFilename);

        	try {
        	    outStream = response.getOutputStream();
        		context = getServletConfig().getServletContext();
        		
        		System.out.println("MIME TYPE = " + context.getMimeType(strTempFilename));
                response.setContentType(strMimeType);
                // The length comes from the file size cast to int, and the body is the file copied
                // unchanged.
                response.setContentLength((int)tempOutputFile.length());
                
                strShortFilename = new File(strTempFilename).getName();
            	strResultsBuffer.append("Filename : " + strShortFilename + "\n");
                response.setHeader("Content-Disposition", "attachment; filename=\"" + strShortFilename + "\"");
    			// The file is copied in 4096-byte chunks until read returns -1.
    			byte[] byteBuffer = new byte[4096];
    			
                // Copy binary contents to output stream
    			DataInputStream in = new DataInputStream(new FileInputStream(tempOutputFile));
    			
    			while ((in != null) && ((nLen = in.read(byteBuffer)) != -1)) {
    				outStream.write(byteBuffer, 0, nLen);
    			}
    			
    			in.close();
    			outStream.close();
    			
            } catch (IOException e) {
        	    System.out.println( e.toString() );
            } finally {
            	
        	    if (outStream != null) {
        	    	try{
        		        outStream.close();
        		        // The temporary file is removed only when the output stream was obtained;
        		        // otherwise it stays on disk.
        		        tempOutputFile.delete();
        		    } catch(IOException e) {
        	            System.out.println( e.toString() );
                    }
                }
            }
        } else {
        	strResultsBuffer.append("Run Create Configuration Template : FAILED\n");
        }
        
        // The summary only goes to the console; the client receives the file itself.
        strResults = strResultsBuffer.toString();
        System.out.println("strResults = " + strResults);
	   return( bReturn );
   } // End performZTPConfig_old
   
   
   private boolean performZTPConfig_oldest( HttpServletRequest request, HttpServletResponse response ) {
	   
	   boolean bReturn = false;
	   boolean bOk = true;
	   String strResults = new String();
	   String strIPAddress = request.getParameter("device_ip_address");
	   
	   ZTPConfig ztpConfig = new ZTPConfig();
		// Create the URL Parameter List
	   createParameterMap(request);
       
		strResults = "Acme Networks Zero-Touch Provisioning Results\n\n";
		
		strResults = strResults + "Operations:\n";
		
        // Set the device IP
        ztpConfig.setDeviceIPAddress( strIPAddress );
        
		strResults = strResults + "Run HMP Operation\n"; 	        
        if( ztpConfig.getDeviceHMPInfo() ) {
        	strResults = strResults + "Run HMP Operation : SUCCESS\n";
        	
        	// The PROM upgrade is attempted only when checkPROMVersion is true. A skipped upgrade
        	// leaves bOk true, so the template load still runs.
        	if( ztpConfig.checkPROMVersion() ) {
        		strResults = strResults + "Run PROM Update\n";
        		if( ztpConfig.runUpgradePROMFile() ) {
        			strResults = strResults + "Run PROM Update : SUCESS\n";
        		} else {
        			strResults = strResults + "Run PROM Update : FAILED\n";
        			bOk = false;
        		}
        	}
        	
        	if( bOk ) {
               strResults = strResults + "Run Load Template\n";
               if( ztpConfig.runLoadTemplate() ) {
            	   strResults = strResults + "Run Load Template : SUCCESS\n";
               } else {
            	   strResults = strResults + "Run Load Template : FAILED\n";
            	   bOk = false;
               }
        	}
               
            if( bOk ) {
               strResults = strResults + "Run Add Device to iView\n";
               
            	// A failure here does not clear bOk, so the results still report Provisioning as
            	// SUCCESS.
            	if(  ztpConfig.runAddDevice() ) {
            		strResults = strResults + "Run Add Device to iView : SUCCESS\n";
            	} else {
            		strResults = strResults + "Run Add Device to iView : FAIL\n";
                  	strResults = strResults + "'" + ztpConfig.getError() + "'\n";
            	}
            }              	


            // The results section is written only when the HMP step succeeded.
            strResults = strResults + "\nZTP Results:\n";
            if( bOk ) {
               strResults = strResults + "Provisioning : SUCCESS\n";
            } else {
               strResults = strResults + "Provisioning : FAILED\n";
            }
        } else {
        	strResults = strResults + "Run HMP Operation : FAILED\n";
        	strResults = strResults + ztpConfig.getError() + "\n\n";
        }
			
		response.setContentType("text/html");
		try {
             PrintWriter out = response.getWriter();
             out.println(strResults);
		} catch (Exception e) {
			System.out.println("NetworkServlet.performZTPConfig: " + e.toString());
		}
		
		System.out.println("strResults = " + strResults);
     
        return( bReturn );
   } // End performZTPConfig_oldest
   
   
   /**
    * This method refreshes the Network Tree.
    *
    * @param request - Servlet Request
    * @param response - Servlet Response
    * @return boolean
    */
   private boolean refreshNetworkTree( HttpServletRequest request, HttpServletResponse response ) {
	   
	   boolean bReturn = false;
	   
	   String strResults = new String();
	   Network testNetwork = new Network();
	   
	   // Setup for the Network Map Processing
       testNetwork.testNetworkConnection();

       // The body is a fixed marker text, whatever testNetworkConnection did.
       strResults = "NetworkServlet::refreshNetworkTree";
		
	   response.setContentType("text/html");
	   try {
           PrintWriter out = response.getWriter();
           out.println(strResults);
	   }catch (Exception e) {
		   System.out.println("NetworkServlet.getChassisList: " + e.toString());
	   }
	   
       return( bReturn );
   } // End refreshNetworkTree   

   
   /**
    * This method converts the first three groups of a colon or dash
    * separated hex string (like "40-61-86-...") to "40:61:86".
    * If no separator is found, it returns an empty string.
    *
    * @param strOrigOUI - the original OUI string
    * @return String
    */
   private String convertOUIString( String strOrigOUI ) {
	   
	   int nPos = 0;
	   String strReturnOUI = new String();
	   
	   // Find the first colon:
	   nPos = strOrigOUI.indexOf(':');
	   
	   // Whichever separator is found first decides the format: any colon in the input means
	   // dashes are never looked at. For example, "40-61-86-AA-BB-CC" gives "40:61:86" and
	   // "40:61:86:AA" gives "40:61:86". A null input throws NullPointerException at the first
	   // indexOf.
	   if ( nPos != -1 ) {
	       strReturnOUI = strReturnOUI + strOrigOUI.substring(0, nPos);
	       
	       // Append a colon
		   strReturnOUI = strReturnOUI + ":";
		   nPos = nPos + 1;
		   strOrigOUI = strOrigOUI.substring(nPos);
	       
		   // Find the second colon:
		   nPos = strOrigOUI.indexOf(':');
		   if ( nPos != -1 ) {
			   
	           strReturnOUI = strReturnOUI + strOrigOUI.substring(0, nPos);      
	           
	           // Append a colon
			   strReturnOUI = strReturnOUI + ":";
			   nPos = nPos + 1;
			   strOrigOUI = strOrigOUI.substring(nPos);
			   
			   // Find the third colon:
			   nPos = strOrigOUI.indexOf(':');
			   
			   // The third group is kept only when another colon follows it. With no trailing
			   // separator the result ends in a colon, so "40:61:86" gives "40:61:" and "40:61"
			   // gives "40:".
			   if ( nPos != -1 ) {
				   
		           strReturnOUI = strReturnOUI + strOrigOUI.substring(0, nPos);
			   }
		   }
		   
	   } else {	   
		   // If no colon, try converting a hex-binary format
		   // like 40-61-86 xx:xx:xx.
		   nPos = strOrigOUI.indexOf('-');
		   if ( nPos != -1 ) {
		       strReturnOUI = strReturnOUI + strOrigOUI.substring(0, nPos);
		       
		       // Append a colon
			   strReturnOUI = strReturnOUI + ":";
			   nPos = nPos + 1;
			   strOrigOUI = strOrigOUI.substring(nPos);
		       
			   // Find the second dash:
			   nPos = strOrigOUI.indexOf('-');
			   if ( nPos != -1 ) {
				   
		           strReturnOUI = strReturnOUI + strOrigOUI.substring(0, nPos);
		           
		           // Append a colon
				   strReturnOUI = strReturnOUI + ":";
				   nPos = nPos + 1;
				   strOrigOUI = strOrigOUI.substring(nPos);
				   
				   // Find the third dash:
				   nPos = strOrigOUI.indexOf('-');
				   
				   // As with colons, the third group needs a following dash, so "40-61-86" gives
				   // "40:61:".
				   if ( nPos != -1 ) {
				   
		               strReturnOUI = strReturnOUI + strOrigOUI.substring(0, nPos);
				   }			   
			   }
		   }
	   }
	   
	   return (strReturnOUI );
   } // End convertOUIString

	private static String htmlEncode(String strValue)
	{
		if(strValue == null)
		{
			return null;
		}
		StringBuilder sb = new StringBuilder(strValue.length());
		for(int i = 0; i < strValue.length(); i++)
		{
			char c = strValue.charAt(i);
			switch(c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	private boolean performIPSearch(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = true;
		boolean bUserCommunityStrings = false;
		String strResults = new String();
		String strIPAddress	= request.getParameter("ip_address");
		String strUseDNS = request.getParameter("use_dns");
		String strDNSValue = request.getParameter("dns_value");
		String strCommunity = request.getParameter("use_comm");
		int nSearchType = Integer.parseInt(request.getParameter("search_type"));

		Object objUserId = null;
		int nUserId = 0;
		int nUseDNS = 0;
		int nDeviceType = 0;
		UserPreferences objUserPref = new UserPreferences();

		String strSETCommunity = "public";
		String strGETCommunity = "public";

		Network tempNetwork = new Network();

		if(strUseDNS.compareTo("yes") == 0)
		{
			try
			{			
				InetAddress tempAddress2 = InetAddress.getByName(strDNSValue);
				strIPAddress = tempAddress2.getHostAddress();
				nUseDNS = 1;
			}
			catch(Exception e)
			{
				bReturn = false;
				System.out.println("Exception during DNS Lookup: " + e.getMessage());
			}
		}

		System.out.println("strUseDNS = " + strUseDNS + ", bReturn = " + bReturn);

		//Get user id from session			
		objUserId = request.getSession().getAttribute("user_id");

		if(objUserId != null)
		{
			nUserId = Integer.parseInt(objUserId.toString());			
			
			if(objUserPref.getUserCommunityStringPrefrences(nUserId) == true)
			{
				strSETCommunity = objUserPref.getSetCommunityString();
				strGETCommunity = objUserPref.getGetCommunityString();
				bUserCommunityStrings = true;
			}
		}

		String strHostAddress = strIPAddress;
		String strHostName = strDNSValue;
		strIPAddress = htmlEncode(strIPAddress);
		strDNSValue = htmlEncode(strDNSValue);
		strUseDNS = htmlEncode(strUseDNS);

		if(bReturn)
		{
			if(nSearchType == 1) 
			{
				if(tempNetwork.findIMCModule(strHostAddress, strHostName, nUseDNS) == true)
				{
					DeviceTreeItem tempItem	= tempNetwork.getDeviceTreeItem();	

					// Get the values for the response object in a string to send back to the client

					strResults = "{\"SYSNAME\":\"";
					strResults += htmlEncode(tempItem.getSysName());
					strResults += "\",\"IPADDRESS\":\"";
					strResults += tempItem.getIPAddress();
					strResults += "\",\"BUILDDATE\":\"";
					strResults += tempItem.getBuildDate();
					strResults += "\",\"PROMVERSION\":\"";
					strResults += tempItem.getPromVersion();
					strResults += "\",\"DEVICETYPE\":\"";
					nDeviceType = tempItem.getDeviceTypeId();
					strResults += Integer.toString(nDeviceType);
					strResults += "\",\"PROMFILENAME\":\"";
					strResults += tempItem.getPromFilename();
					strResults += "\",\"MACADDRESS\":\"";
					strResults += tempItem.getMACAddress();
					strResults += "\",\"USEDNS\":\"";
					strResults += strUseDNS;
					strResults += "\",\"DNSNAME\":\"";
					strResults += strDNSValue;
					strResults += "\",\"GETCOMMUNITY\":\"";
					strResults += strGETCommunity;
					strResults += "\",\"SETCOMMUNITY\":\"";
					strResults += strSETCommunity;
					strResults += "\"}";
				}
				else
				{
					strResults = "Search for '"+strIPAddress+"'";
					strResults += "- FAILED";
				}				
			}
			else if(nSearchType == 2)
			{

				if(tempNetwork.findAdvModule(strHostAddress, strHostName, nUseDNS, strCommunity, strCommunity) == true)
				{
					DeviceTreeItem tempItem	= tempNetwork.getDeviceTreeItem();												

					// Get the values for the response object in a string to send back to the client

					strResults = "{\"SYSNAME\":\"";
					strResults += htmlEncode(tempItem.getSysName());
					strResults += "\",\"IPADDRESS\":\"";
					strResults += tempItem.getIPAddress();
					strResults += "\",\"BUILDDATE\":\"";
					strResults += tempItem.getBuildDate();
					strResults += "\",\"PROMVERSION\":\"";
					strResults += tempItem.getPromVersion();
					strResults += "\",\"DEVICETYPE\":\"";
					nDeviceType = tempItem.getDeviceTypeId();
					strResults += Integer.toString(nDeviceType);
					strResults += "\",\"PROMFILENAME\":\"";
					strResults += tempItem.getPromFilename();
					strResults += "\",\"MACADDRESS\":\"";
					strResults += tempItem.getMACAddress();
					strResults += "\",\"USEDNS\":\"";
					strResults += strUseDNS;
					strResults += "\",\"DNSNAME\":\"";
					strResults += strDNSValue;
					strResults += "\"";

					//Check user preferences for community strings
					if(bUserCommunityStrings)
					{
						strResults += ",\"GETCOMMUNITY\":\"";
						strResults += strGETCommunity;
						strResults += "\",\"SETCOMMUNITY\":\"";
						strResults += strSETCommunity;
						strResults += "\"}";
					}
					else
					{
						strResults += ",\"GETCOMMUNITY\":\"";
						strResults += tempItem.getGetCommunity();
						strResults += "\",\"SETCOMMUNITY\":\"";
						strResults += tempItem.getSetCommunity();
						strResults += "\"}";
					}
				}
				else
				{
					strResults = "Search for '"+strIPAddress+"'";
					strResults += "- FAILED";
				}				
			}
			else if(nSearchType == 3)
			{

				if(tempNetwork.findAdvSwitchModule(strHostAddress, strHostName, nUseDNS, strCommunity, strCommunity) == true)
				{
					DeviceTreeItem tempItem	= tempNetwork.getDeviceTreeItem();												

					// Get the values for the response object in a string to send back to the client

					strResults = "{\"SYSNAME\":\"";
					strResults += htmlEncode(tempItem.getSysName());
					strResults += "\",\"IPADDRESS\":\"";
					strResults += tempItem.getIPAddress();
					strResults += "\",\"BUILDDATE\":\"";
					strResults += tempItem.getBuildDate();
					strResults += "\",\"PROMVERSION\":\"";
					strResults += tempItem.getPromVersion();
					strResults += "\",\"DEVICETYPE\":\"";
					nDeviceType = tempItem.getDeviceTypeId();
					strResults += Integer.toString(nDeviceType);
					strResults += "\",\"PROMFILENAME\":\"";
					strResults += tempItem.getPromFilename();
					strResults += "\",\"MACADDRESS\":\"";
					strResults += tempItem.getMACAddress();
					strResults += "\",\"USEDNS\":\"";
					strResults += strUseDNS;
					strResults += "\",\"DNSNAME\":\"";
					strResults += strDNSValue;
					strResults += "\"";

					//Check user preferences for community strings
					if(bUserCommunityStrings)
					{
						strResults += ",\"GETCOMMUNITY\":\"";
						strResults += strGETCommunity;
						strResults += "\",\"SETCOMMUNITY\":\"";
						strResults += strSETCommunity;
						strResults += "\"}";
					}
					else
					{
						strResults += ",\"GETCOMMUNITY\":\"";
						strResults += tempItem.getGetCommunity();
						strResults += "\",\"SETCOMMUNITY\":\"";
						strResults += tempItem.getSetCommunity();
						strResults += "\"}";
					}
				}
				else
				{
					strResults = "Search for '"+strIPAddress+"'";
					strResults += "- FAILED";
				}				
			}
			else if(nSearchType == 4)
			{

				if(tempNetwork.findSabreSwitchModule(strHostAddress, strHostName, nUseDNS, strCommunity, strCommunity) == true)
				{
					DeviceTreeItem tempItem	= tempNetwork.getDeviceTreeItem();												

					// Get the values for the response object in a string to send back to the client

					strResults = "{\"SYSNAME\":\"";
					strResults += htmlEncode(tempItem.getSysName());
					strResults += "\",\"IPADDRESS\":\"";
					strResults += tempItem.getIPAddress();
					strResults += "\",\"BUILDDATE\":\"";
					strResults += tempItem.getBuildDate();
					strResults += "\",\"PROMVERSION\":\"";
					strResults += tempItem.getPromVersion();
					strResults += "\",\"DEVICETYPE\":\"";
					nDeviceType = tempItem.getDeviceTypeId();
					strResults += Integer.toString(nDeviceType);
					strResults += "\",\"PROMFILENAME\":\"";
					strResults += tempItem.getPromFilename();
					strResults += "\",\"MACADDRESS\":\"";
					strResults += tempItem.getMACAddress();
					strResults += "\",\"USEDNS\":\"";
					strResults += strUseDNS;
					strResults += "\",\"DNSNAME\":\"";
					strResults += strDNSValue;
					strResults += "\"";

					//Check user preferences for community strings
					if(bUserCommunityStrings)
					{
						strResults += ",\"GETCOMMUNITY\":\"";
						strResults += strGETCommunity;
						strResults += "\",\"SETCOMMUNITY\":\"";
						strResults += strSETCommunity;
						strResults += "\"}";
					}
					else
					{
						strResults += ",\"GETCOMMUNITY\":\"";
						strResults += tempItem.getGetCommunity();
						strResults += "\",\"SETCOMMUNITY\":\"";
						strResults += tempItem.getSetCommunity();
						strResults += "\"}";
					}
				}
				else
				{
					strResults = "Search for '"+strIPAddress+"'";
					strResults += "- FAILED";
				}				
			}
			else if(nSearchType == 5)
			{
				if(tempNetwork.findAdvInjectorModule(strHostAddress, strHostName, nUseDNS, strCommunity, strCommunity) == true)
				{
					DeviceTreeItem tempItem	= tempNetwork.getDeviceTreeItem();												

					// Get the values for the response object in a string to send back to the client

					strResults = "{\"SYSNAME\":\"";
					strResults += htmlEncode(tempItem.getSysName());
					strResults += "\",\"IPADDRESS\":\"";
					strResults += tempItem.getIPAddress();
					strResults += "\",\"BUILDDATE\":\"";
					strResults += tempItem.getBuildDate();
					strResults += "\",\"PROMVERSION\":\"";
					strResults += tempItem.getPromVersion();
					strResults += "\",\"DEVICETYPE\":\"";
					nDeviceType = tempItem.getDeviceTypeId();
					strResults += Integer.toString(nDeviceType);
					strResults += "\",\"PROMFILENAME\":\"";
					strResults += tempItem.getPromFilename();
					strResults += "\",\"MACADDRESS\":\"";
					strResults += tempItem.getMACAddress();
					strResults += "\",\"USEDNS\":\"";
					strResults += strUseDNS;
					strResults += "\",\"DNSNAME\":\"";
					strResults += strDNSValue;
					strResults += "\"";

					//Check user preferences for community strings
					if(bUserCommunityStrings)
					{
						strResults += ",\"GETCOMMUNITY\":\"";
						strResults += strGETCommunity;
						strResults += "\",\"SETCOMMUNITY\":\"";
						strResults += strSETCommunity;
						strResults += "\"}";
					}
					else
					{
						strResults += ",\"GETCOMMUNITY\":\"";
						strResults += tempItem.getGetCommunity();
						strResults += "\",\"SETCOMMUNITY\":\"";
						strResults += tempItem.getSetCommunity();
						strResults += "\"}";
					}
				}
				else
				{
					strResults = "Search for '"+strIPAddress+"'";
					strResults += "- FAILED";
				}				
			}
						
		}
		else
		{
			strResults = "DNS lookup for '"+strDNSValue+"'";
			strResults += "- FAILED";
		}

		response.setContentType("text/html");

		try 
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet.performIPSearch: "+ e.toString());
		}

		return bReturn;
	}

	private boolean performIPSearchAll(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = true;
		boolean bUseCommon = false;
		String strResults = new String();
		Object objUserId = null;
		int nUserId = 0;
		Network tempNetwork = new Network();
		UserPreferences objUserPref = new UserPreferences();

		//Get search type
		int nSearchType = Integer.parseInt(request.getParameter("search_type"));

		String strSETCommunity = "public";
		String strGETCommunity = "public";

		//Get user id from session			
		objUserId = request.getSession().getAttribute("user_id");

		if(objUserId != null)
		{
			nUserId = Integer.parseInt(objUserId.toString());	
			//Get the users common community string
			if(objUserPref.getUserCommunityStringPrefrences(nUserId) == true)
			{
				tempNetwork.setSetCommunity(objUserPref.getSetCommunityString());
				tempNetwork.setGetCommunity(objUserPref.getGetCommunityString());
				bUseCommon = true;
			}
		}

		if(nSearchType == 1)
		{
			if(tempNetwork.findAllIMCModules(bUseCommon) == true)
			{
				strResults = tempNetwork.getJSONResults();
			}
			else
			{
				strResults = "Search for Devices FAILED";
			}
		}
		else if(nSearchType == 2 || nSearchType == 5)
		{
			if(tempNetwork.findAllEWORXModules() == true)
			{
				strResults = tempNetwork.getJSONResults();
			}
			else
			{
				strResults = "Search for Devices FAILED";
			}
		}

		response.setContentType("text/html");
		
		try 
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet.performIPSearchAll: "+ e.toString());
		}

		return bReturn;
	}

    private boolean performSearchDevice(HttpServletRequest request, HttpServletResponse response) {
        boolean bReturn = false;
        String strResults = new String();
        String strIPAddress = new String();
        String strSetCommunity = new String();
        String strGetCommunity = new String();
        String strJSONObj = request.getParameter("json_obj");
        int nMfgSearchType = Integer.parseInt(request.getParameter("mfg_search_type"));
        Chassis tempChassis = null;
        int nDeviceTypeId = -1;
        DeviceSearchTable deviceSearchTable = new DeviceSearchTable();

        Properties snmpProps = new Properties();
        Network tempNetwork = new Network();
        boolean sqlInj = false;
        CUtils cutil = new CUtils();
        if (strJSONObj != null && !strJSONObj.equals("")){
    	 sqlInj = cutil.checkSQLInjection(strJSONObj);
        }
        if(!sqlInj){
        if (parseSNMPJSON(strJSONObj)) {
            snmpProps = getSNMPProperties();
            tempChassis = new Chassis(snmpProps);

            strIPAddress = snmpProps.getProperty("snmpIp");
            strGetCommunity = snmpProps.getProperty("snmpGetCommunity");
            strSetCommunity = snmpProps.getProperty("snmpSetCommunity");

            if (nMfgSearchType == 1)/* Base Modules*/
            {
                //Try to discover the device
                if (tempNetwork.findIMCModule(strIPAddress, "", 0)) {
                    DeviceTreeItem tempItem = tempNetwork.getDeviceTreeItem();
                    System.out.println("performSearchDevice, DeviceID: " + Integer.toString(tempItem.getDeviceTypeId()));
                    nDeviceTypeId = tempItem.getDeviceTypeId();
                    //Update the snmpProps with the DeviceTypeId
                    snmpProps.setProperty("snmpDeviceTypeId", Integer.toString(nDeviceTypeId));
                    //Save the snmpProps in a table of the database.
                    deviceSearchTable.updateDeviceSearchTable(snmpProps);

                    if (tempChassis.buildChassisView(nDeviceTypeId)) {
                        strResults = tempChassis.getResultsPage();
                    } else {
                        strResults = tempChassis.getSNMPError();
                    }
                } else {
                    strResults = "Search for '" + escapeHtml(strIPAddress) + "'- FAILED";
                }
            } else if (nMfgSearchType == 2)/* Advanced Modules*/
            {
                if (tempNetwork.findAdvModule(strIPAddress, "", 0, strGetCommunity, strSetCommunity)) {
                    DeviceTreeItem tempItem = tempNetwork.getDeviceTreeItem();
                    System.out.println("performSearchDevice, DeviceID: " + Integer.toString(tempItem.getDeviceTypeId()));
                    nDeviceTypeId = tempItem.getDeviceTypeId();
                    //Update the snmpProps with the DeviceTypeId
                    snmpProps.setProperty("snmpDeviceTypeId", Integer.toString(nDeviceTypeId));
                    //Save the snmpProps in a table of the database.
                    deviceSearchTable.updateDeviceSearchTable(snmpProps);

                    if (tempChassis.buildChassisView(nDeviceTypeId)) {
                        strResults = tempChassis.getResultsPage();
                    } else {
                        strResults = tempChassis.getSNMPError();
                    }
                } else {
                    strResults = "Search for '" + escapeHtml(strIPAddress) + "'- FAILED";
                }
            } else if (nMfgSearchType == 3)/* Advanced Switch*/
            {
                if (tempNetwork.findAdvSwitchModule(strIPAddress, "", 0, strGetCommunity, strSetCommunity)) {
                    DeviceTreeItem tempItem = tempNetwork.getDeviceTreeItem();
                    System.out.println("performSearchDevice, DeviceID: " + Integer.toString(tempItem.getDeviceTypeId()));
                    nDeviceTypeId = tempItem.getDeviceTypeId();
                    //Update the snmpProps with the DeviceTypeId
                    snmpProps.setProperty("snmpDeviceTypeId", Integer.toString(nDeviceTypeId));
                    //Save the snmpProps in a table of the database.
                    deviceSearchTable.updateDeviceSearchTable(snmpProps);

                    if (tempChassis.buildChassisView(nDeviceTypeId)) {
                        strResults = tempChassis.getResultsPage();
                    } else {
                        strResults = tempChassis.getSNMPError();
                    }
                } else {
                    strResults = "Search for '" + escapeHtml(strIPAddress) + "'- FAILED";
                }
            }
            /* Advanced Injector*/
            else if (nMfgSearchType == 5) {
                if (tempNetwork.findAdvInjectorModule(strIPAddress, "", 0, strGetCommunity, strSetCommunity)) {
                    DeviceTreeItem tempItem = tempNetwork.getDeviceTreeItem();
                    System.out.println("performSearchDevice, DeviceID: " + Integer.toString(tempItem.getDeviceTypeId()));
                    nDeviceTypeId = tempItem.getDeviceTypeId();
                    //Update the snmpProps with the DeviceTypeId
                    snmpProps.setProperty("snmpDeviceTypeId", Integer.toString(nDeviceTypeId));
                    //Save the snmpProps in a table of the database.
                    deviceSearchTable.updateDeviceSearchTable(snmpProps);

                    if (tempChassis.buildChassisView(nDeviceTypeId)) {
                        strResults = tempChassis.getResultsPage();
                    } else {
                        strResults = tempChassis.getSNMPError();
                    }
                } else {
                    strResults = "Search for '" + escapeHtml(strIPAddress) + "'- FAILED";
                }
            }
        } else {
            strResults = "Search '- FAILED TO PARSE PROPERTIES";
        }
        }else{
        	strResults = "Search  - FAILED TO PARSE PROPERTIES";
        }
        response.setContentType("text/html");

        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch (Exception e) {
            System.out.println("NetworkServlet:performSearchDevice " + e.toString());
        }

        return bReturn;
    }

    private boolean searchDevice(HttpServletRequest request, HttpServletResponse response) {
        boolean bReturn = false;
        String strResults = new String();
        Chassis tempChassis = null;
        String strJSONObj = request.getParameter("json_obj");

        Properties snmpProps = new Properties();

        if (parseSNMPJSON(strJSONObj)) {
            snmpProps = getSNMPProperties();
            tempChassis = new Chassis(snmpProps);

            if (tempChassis.buildChassisView()) {
                strResults = tempChassis.getResultsPage();
            } else {
                strResults = tempChassis.getSNMPError();
                System.out.println("searchDevice: " + strResults);
            }
        } else {
            strResults = "Search Device '- FAILED TO PARSE PROPERTIES";
        }

        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);

        } catch (Exception e) {
            System.out.println("ChassisServlet searchDevice: " + e.toString());
        }


        return bReturn;
    }

    private boolean processImportRequest(HttpServletRequest request, HttpServletResponse response) {
        boolean bReturn = false;
        String strResults = new String();
        String strFilename = request.getParameter("filename");
        DeviceTreeTable tempTreeTable = new DeviceTreeTable();
        Object objUserId = null;
        int nUserId = 0;

        objUserId = request.getSession().getAttribute("user_id");
        if (objUserId != null) {
            nUserId = Integer.parseInt(objUserId.toString());
        }
        if (tempTreeTable.processImportRequest(strFilename, nUserId)) {
            strResults = tempTreeTable.getJSONObject();
        } else {
            strResults = "Import Device List FAILED";
        }

        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);

        } catch (Exception e) {
            System.out.println("NetworkServlet.processImportRequest: " + e.toString());
        }

        return bReturn;
    }

    private boolean getImportFileList(HttpServletRequest request, HttpServletResponse response) {
        boolean bReturn = false;
        String strResults = new String();
        IMCPROMFileReader tempFileReader = new IMCPROMFileReader();
        SystemTable tempSystemTable = new SystemTable();
        String strImportPath = new String();

        if (tempSystemTable.findImportFilePath()) {
            strImportPath = tempSystemTable.getImportFilePath();
            tempFileReader.loadImportFileList(strImportPath);
            strResults = tempFileReader.getJSONObject();
        }

        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);

        } catch (Exception e) {
            System.out.println("NetworkServlet: getImportFileList : " + e.toString());
        }

        return bReturn;
    }

    private boolean updateIPAddressing(HttpServletRequest request, HttpServletResponse response) {
        boolean bReturn = false;
        String strJSONObj = request.getParameter("json_obj");
        Network tempNetwork = null;
        String strResults = new String();

        try {

            tempNetwork = new Network();
            if (tempNetwork.updateIPAddressing(strJSONObj)) {
                strResults = "<span class=\"good\"> COMPLETE: Device Network Settings have been changed.<span>";
            } else {
                strResults = "<span class=\"bad\"> ERROR: Device Network Settings have not been changed.<span>";
            }
        } catch (Exception ex) {
        }

        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);

        } catch (Exception e) {
            System.out.println("NetworkServlet.updateIPAddressing: " + e.toString());
        }

        return bReturn;
    }

    private boolean addDevices(HttpServletRequest request, HttpServletResponse response) {
        boolean bReturn = false;
        boolean bOk = false;
        String strJSONObj = request.getParameter("json_obj");
        StringBuffer strJSONResults = new StringBuffer();
        JSONObject objTemp = null;
        int nTotalDevicesToAdd = 0;
        int nLoop = 0;
        int nUpdateIpAddressing = 0;
        DeviceTreeTable tempTreeTable = new DeviceTreeTable();
        DeviceTypeTable tempDeviceTypeTable = new DeviceTypeTable();

        try {
            strJSONResults.append("{\"RESULTS_OBJ\":[");
            JSONObject objJSON = new JSONObject(new JSONTokener(strJSONObj));
            JSONArray arrayJSON = objJSON.getJSONArray("DEVICES_TO_ADD");
            nTotalDevicesToAdd = arrayJSON.length();
            for (nLoop = 0; nLoop < nTotalDevicesToAdd; nLoop++) {
                bOk = false;
                DeviceTreeItem tempDeviceTreeItem = new DeviceTreeItem();
                objTemp = arrayJSON.getJSONObject(nLoop);

                //first get the value for changing the IP Addressing
                nUpdateIpAddressing = objTemp.getInt("CHANGE_IP");

                Network tempNetwork = new Network();

                if (nUpdateIpAddressing == 1) {
                    System.out.println("NEED TO CHANGE IP ADDRESSING");
                    bOk = tempNetwork.setIPAddressing(objTemp);
                } else {
                    System.out.println("NEED TO CHECK PROVIEW FUNCTION");
                    bOk = tempNetwork.updateProViewFunction(objTemp);
                }
                if (bOk) {
                    tempDeviceTreeItem.setParentId(objTemp.getInt("PARENT_ID"));
                    tempDeviceTreeItem.setDeviceTypeId(objTemp.getInt("DEVICE_TYPE_ID"));
                    tempDeviceTreeItem.setSysName(objTemp.getString("SYS_NAME"));
                    tempDeviceTreeItem.setDescription(objTemp.getString("DESCRIPTION"));
                    int nDHCP = objTemp.getInt("DHCP");
                    if(nDHCP == 1)
                    	tempDeviceTreeItem.setIPAddress(tempNetwork.getNewIPAddress());
                    else
                    	tempDeviceTreeItem.setIPAddress(objTemp.getString("IP_ADDRESS"));
                    tempDeviceTreeItem.setMACAddress(objTemp.getString("MAC_ADDRESS"));
                    tempDeviceTreeItem.setBuildDate("");
                    tempDeviceTreeItem.setPromVersion(objTemp.getString("PROM_VERSION"));
                    tempDeviceTreeItem.setPromFilename("");
                    tempDeviceTreeItem.setGetCommunity(objTemp.getString("GET_COMMUNITY"));
                    tempDeviceTreeItem.setSetCommunity(objTemp.getString("SET_COMMUNITY"));
                    tempDeviceTreeItem.setUseDNS(0);
                    tempDeviceTreeItem.setDNS("");
                    tempDeviceTreeItem.setSerialNumber("");
                    tempDeviceTreeItem.setPartNumber("");
                    tempDeviceTreeItem.setDeviceTypeIdDesc(tempDeviceTypeTable.getDeviceTypeDescription(objTemp.getInt("DEVICE_TYPE_ID")));
                    tempDeviceTreeItem.setDeviceStatus(1);
                    if (tempTreeTable.addDevice(tempDeviceTreeItem)) {
                        strJSONResults.append("{\"JSON_INDEX\":\"" + objTemp.getString("JSON_INDEX") + "\",\"RESULTS\":\"PASS\"},");
                    } else {
                        strJSONResults.append("{\"JSON_INDEX\":\"" + objTemp.getString("JSON_INDEX") + "\",\"RESULTS\":\"FAIL\"},");
                    }
                } else {
                    strJSONResults.append("{\"JSON_INDEX\":\"" + objTemp.getString("JSON_INDEX") + "\",\"RESULTS\":\"FAIL\"},");
                }
            }
        } catch (Exception ex) {
        }
        strJSONResults = new StringBuffer(checkForComma(strJSONResults.toString()));
        strJSONResults.append("]}");


        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strJSONResults.toString());

        } catch (Exception e) {
            System.out.println("NetworkServlet.addDevices: " + e.toString());
        }

        return bReturn;
    }

    private static String escapeHtml(String strValue) {
        if (strValue == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(strValue.length());
        for (int i = 0; i < strValue.length(); i++) {
            char c = strValue.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

	private boolean addDeviceTreeItem(HttpServletRequest request, HttpServletResponse response) 
	{
		boolean bReturn 			= false;
		String strResults 			= new String();
		String strParentId 			= request.getParameter("parent_id");
		String strSysName 			= request.getParameter("device_sysname");
		String strDescription 		= new String();
		String strHostIPAddress 	= request.getParameter("device_ip_address");
		String strMACAddress 		= request.getParameter("device_mac_address");
		String strBuildDate 		= request.getParameter("device_build_date");
		String strPromVersion 		= request.getParameter("device_version");
		String strDeviceType 		= request.getParameter("device_type");
		String strPromFilename 		= request.getParameter("device_prom_filename");
		String strGetCommunity 		= request.getParameter("device_get_community");
		String strSetCommunity 		= request.getParameter("device_set_community");
		String strSaveCommStrings 	= request.getParameter("save_new_default_comm_strings");
		String strUseDNS 			= request.getParameter("use_dns");
		String strDNSValue 			= request.getParameter("dns_value");
		String strJSONObj 			= request.getParameter("json_obj");
		String strSerialNumber 		= new String();
		String strPartNumber 		= new String();
		int nSaveCommStrings 		= Integer.parseInt(strSaveCommStrings);
		int nParentId 				= 0;
		int nDeviceTypeId 			= 0;
		int nUseDNS 				= 0;
		int nUMAParentDeviceId 		= 0;
		int nDeviceSearchType 		= Integer.parseInt(request.getParameter("device_search_type"));
		CSNMPDevices tempSNMPDevices = null;
		CUMADevices tempUMADevices 	= null;
		boolean ipvail 				= true;
		boolean macvail 			= true;
		boolean sqlInj 				= false;
		CUtils cutil 				= new CUtils();

		// Validate addresses and check the text fields for SQL injection
		if (strHostIPAddress != null && !strHostIPAddress.equals("")) 
		{
			ipvail = cutil.ipAddressValidator(strHostIPAddress);
		}

		if (strMACAddress != null && !strMACAddress.equals("")) 
		{
			macvail = cutil.macAddressValidator(strMACAddress);
		}

		if (strSysName != null && !strSysName.equals("")) 
		{
			sqlInj = cutil.checkSQLInjection(strSysName);
		}

		if (strBuildDate != null && !strBuildDate.equals("")) 
		{
			sqlInj |= cutil.checkSQLInjection(strBuildDate);
		}

		if (strPromVersion != null && !strPromVersion.equals("")) 
		{
			sqlInj |= cutil.checkSQLInjection(strPromVersion);
		}

		if (strDNSValue != null && !strDNSValue.equals("")) 
		{
			sqlInj |= cutil.checkSQLInjection(strDNSValue);
		}

		if (strPromFilename != null && !strPromFilename.equals("")) 
		{
			sqlInj |= cutil.checkSQLInjection(strPromFilename);
		}

		if (strGetCommunity != null && !strGetCommunity.equals("")) 
		{
			sqlInj |= cutil.checkSQLInjection(strGetCommunity);
		}

		if (strSetCommunity != null && !strSetCommunity.equals("")) 
		{
			sqlInj |= cutil.checkSQLInjection(strSetCommunity);
		}

		if (strJSONObj != null && !strJSONObj.equals("")) 
		{
			sqlInj |= cutil.checkSQLInjection(strJSONObj);
		}

		if (ipvail && macvail && !sqlInj) 
		{
			DeviceTreeTable tempTreeTable 		= new DeviceTreeTable();
			DeviceTreeItem tempDeviceTreeItem 	= new DeviceTreeItem();
			DeviceTypeTable tempDeviceTypeTable = new DeviceTypeTable();
			Properties snmpProps 				= new Properties();

			if (parseSNMPJSON(strJSONObj)) 
			{
				snmpProps 		= getSNMPProperties();
				tempSNMPDevices = new CSNMPDevices(snmpProps, 0);
				tempUMADevices 	= new CUMADevices(snmpProps, 1);

				if (nSaveCommStrings == 1) 
				{
					System.out.println("Saving New Default Community Strings : " + strSaveCommStrings);
					setDefaultCommunityStrings(request, response);
				}
				else 
				{
					System.out.println("Saving New Default Community Strings : " + strSaveCommStrings);
				}

				nParentId 		= Integer.parseInt(strParentId);
				nDeviceTypeId 	= Integer.parseInt(strDeviceType);

				if (strUseDNS.compareTo("yes") == 0) 
				{
					nUseDNS = 1;
				}

				if (nDeviceSearchType == 1) 
				{
					if (tempSNMPDevices.performGetSysName(nDeviceTypeId)) 
					{
						String strTemp = tempSNMPDevices.getSysName();

						if (strTemp.indexOf("No such object") == -1 && strTemp.length() > 0) 
						{
							strSysName = strTemp;
						}
					}

					if (tempSNMPDevices.performGetDescription(nDeviceTypeId)) 
					{
						strDescription = tempSNMPDevices.getDescription();

						if (strDescription.indexOf("No such object") != -1) 
						{
							strDescription = "";
						}
					}

					if (tempSNMPDevices.performGetSerialNumber()) 
					{
						strSerialNumber = tempSNMPDevices.getSerialNumber();

						if (strSerialNumber.indexOf("No such object") != -1) 
						{
							strSerialNumber = "";
						}
					}

					if (tempSNMPDevices.performGetPartNumber()) 
					{
						strPartNumber = tempSNMPDevices.getPartNumber();

						if (strPartNumber.indexOf("No such object") != -1) 
						{
							strPartNumber = "";
						}
					}
				}
				else if (nDeviceSearchType == 2 && tempSNMPDevices.getStringValue("1.3.6.1.2.1.1.6.0")) 
				{
					strDescription = tempSNMPDevices.getGetStringValue();

					if (strDescription.indexOf("No such object") != -1) 
					{
						strDescription = "";
					}
				}

				tempDeviceTreeItem.setParentId(nParentId);
				tempDeviceTreeItem.setDeviceTypeId(nDeviceTypeId);
				tempDeviceTreeItem.setSysName(strSysName);
				tempDeviceTreeItem.setDescription(strDescription);
				tempDeviceTreeItem.setIPAddress(strHostIPAddress);
				tempDeviceTreeItem.setMACAddress(strMACAddress);
				tempDeviceTreeItem.setBuildDate(strBuildDate);
				tempDeviceTreeItem.setPromVersion(strPromVersion);
				tempDeviceTreeItem.setPromFilename(strPromFilename);
				tempDeviceTreeItem.setGetCommunity(strGetCommunity);
				tempDeviceTreeItem.setSetCommunity(strSetCommunity);
				tempDeviceTreeItem.setUseDNS(nUseDNS);
				tempDeviceTreeItem.setDNS(strDNSValue);
				tempDeviceTreeItem.setDeviceTypeIdDesc(tempDeviceTypeTable.getDeviceTypeDescription(nDeviceTypeId));
				tempDeviceTreeItem.setSerialNumber(strSerialNumber);
				tempDeviceTreeItem.setPartNumber(strPartNumber);
				tempDeviceTreeItem.setDeviceStatus(1);

				if (tempTreeTable.addDevice(tempDeviceTreeItem)) 
				{
					if (tempTreeTable.buildAddDeviceJSON(strParentId, strHostIPAddress)) 
					{
						strResults = tempTreeTable.getJSONObject();

						if (nDeviceSearchType == 1) 
						{
							tempTreeTable.getDevice(nParentId, strHostIPAddress);
							tempTreeTable.updateDeviceTreeItemInventory();

							// Add the UMA devices found under the new device
							if (nDeviceTypeId == 18) 
							{
								nUMAParentDeviceId = tempTreeTable.getUMAParentDeviceId();

								if (tempUMADevices.findChassisUMADevices(nUMAParentDeviceId, strHostIPAddress)) 
								{
									tempUMADevices.addHostUMADevices();
								}
							}
							else if (nDeviceTypeId == 17 || nDeviceTypeId == 19 || nDeviceTypeId == 90 || nDeviceTypeId == 92) 
							{
								nUMAParentDeviceId = tempTreeTable.getUMAParentDeviceId();

								if (tempUMADevices.findHostUMADevice(nDeviceTypeId, nUMAParentDeviceId, strHostIPAddress)) 
								{
									tempUMADevices.addHostUMADevice();
								}
							}
						}
					}
					else 
					{
						strResults = "Failed to add device.";
					}
				}
				else 
				{
					strResults = "Failed to add device.";
				}

				tempSNMPDevices.destroyContext("NetworkServlet.addDeviceTreeItem");
			}
			else 
			{
				strResults = "Failed to add device.";
			}
		}
		else 
		{
			strResults = "Failed to add device.";
		}

		response.setContentType("text/html");

		try 
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
			catch (Exception e) 
		{
			System.out.println("NetworkServlet.addDeviceTreeItem: " + e.toString());
		}

		System.out.println("NetworkServlet:addDeviceTreeItem DONE");
		return bReturn;
	} //addDeviceTreeItem

	private boolean addDeviceCategory(HttpServletRequest request, HttpServletResponse response) 
	{
		boolean bReturn 	= false;
		String strResults 	= new String();
		String strCategory 	= request.getParameter("device_category");
		int nTempDeviceId 	= -1;
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();

		if (tempTreeTable.addParentDevice(strCategory)) 
		{
			if (tempTreeTable.findParentDeviceId(strCategory)) 
			{
				nTempDeviceId = tempTreeTable.getParentDeviceId();

				if (tempTreeTable.buildAddSegmentJSON(strCategory, nTempDeviceId)) 
				{
					strResults = tempTreeTable.getJSONObject();
				}
				else 
				{
					strResults = "Failed to add category.";
				}
			}
			else 
			{
				strResults = "Failed to add category.";
			}
		}
		else 
		{
			strResults = "Failed to add category.";
		}

		response.setContentType("text/html");

		try 
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
			catch (Exception e) 
		{
			System.out.println("NetworkServlet.addDeviceCategory: " + e.toString());
		}

		return bReturn;
	} //addDeviceCategory

	private boolean updateChassisTree(HttpServletRequest request, HttpServletResponse response) 
	{
		boolean bReturn 	= false;
		String strResults 	= new String();
		Object objUserName 	= null;
		Object objUserId 	= null;

		objUserId 	= request.getSession().getAttribute("user_id");
		objUserName = request.getSession().getAttribute("user_name");

		if (objUserId != null && objUserName != null) 
		{
			long startTime = System.currentTimeMillis();
			DeviceTreeTable tempTreeTable 	= new DeviceTreeTable();
			System.out.println("START: updateChassiTree Process ");

			if (tempTreeTable.buildJSONChassisTree()) 
			{
				strResults = tempTreeTable.getJSONObject();
			}
			else 
			{
				strResults = "\"Failed to add device.\"";
			}

			long stopTime 		= System.currentTimeMillis();
			long elapsedTime 	= stopTime - startTime;
			long nSeconds 		= (elapsedTime / 1000) % 60;
			long nMinutes 		= (elapsedTime / (1000 * 60)) % 60;
			long nHours 		= (elapsedTime / (1000 * 60 * 60)) % 60;

			System.out.println("updateChassisTree: Elapsed Time = " + String.format("%02d:%02d:%02d", nHours, nMinutes, nSeconds));
			System.out.println("updateChassisTree: Returned Data Size = " + Integer.toString(strResults.length()));
			System.out.println("END  : updateChassiTree Process ");
			response.setContentType("text/html");
			try 
			{
				PrintWriter out = response.getWriter();
				out.println(strResults);
			}
				catch (Exception e) 
			{
				System.out.println("NetworkServlet.updateChassisTree(1): " + e.toString());
			}
		}
			else 
		{
			response.setContentType("text/html");
			try 
			{
				PrintWriter out = response.getWriter();
				out.println("NO USER LOGIN");
			}
				catch (Exception e) 
			{
				System.out.println("NetworkServlet.updateChassisTree(2): " + e.toString());
			}
		}

		return bReturn;
	} //updateChassisTree

	private boolean importChassisFile(HttpServletRequest request, HttpServletResponse response) 
	{
		boolean bReturn 	= false;
		String strResults 	= new String();
		String strFilename 	= request.getParameter("filename");

		boolean isdat 		= true;
		boolean hasPath 	= false;

		if (strFilename != null && !strFilename.equals("")) 
		{
			CUtils cutil 	= new CUtils();
			hasPath 		= cutil.checkFileNameIncludePath(strFilename);
			isdat 			= cutil.isDatExtension(strFilename);
		}

		if (DBServices.OsUtils.isWindows()) 
		{
			strFilename = "C:\\IMCChassisListImport\\" + strFilename;
		}
		else 
		{
			// the system's import folder, which also holds IMCDecode
			SystemTable tempSystemTable = new SystemTable();
			if (tempSystemTable.findImportFilePath()) 
			{
				strFilename = tempSystemTable.getImportFilePath() + strFilename;
			}
		}

		if (isdat && !hasPath) 
		{
			if (runExternalProgram(strFilename)) 
			{
				strFilename += ".out";
				IMCConfigFileReader cfgFileReader = new IMCConfigFileReader();

				if (cfgFileReader.loadIISDevicesFromFile(strFilename)) 
				{
					DeviceTreeTable tempTreeTable 	= new DeviceTreeTable();
					tempTreeTable.buildJSONChassisTree();
					strResults = tempTreeTable.getJSONObject();
				}
				else 
				{
					strResults = "importChassisFile - FAILED";
				}
			}
			else 
			{
				strResults = "importChassisFile - FAILED";
			}
		}
		else 
		{
			strResults = "importChassisFile - FAILED";
		}

		response.setContentType("text/html");

		try 
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
			catch (Exception e) 
		{
			System.out.println("NetworkServlet::importChassisFile(): " + e.toString());
		}

		return bReturn;
	} // importChassisFile

	private boolean run1564Test(HttpServletRequest request, HttpServletResponse response) 
	{
		boolean bReturn = false;
		String strResults = "ERROR";
		String strDeviceId = request.getParameter("device_id");
		String strPortId = request.getParameter("port_id");
		String strJSONObj = request.getParameter("json_obj");
		String strIPAddress = new String();
		int nDeviceId = 0;
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		Properties snmpProps = new Properties();
		String strGetCommunity = "public";
		String strSetCommunity = "public";

		if (CUtils.checkUseSearchDevice(strDeviceId)) 
		{
			nDeviceId = Integer.parseInt(strDeviceId);

			if (tempTreeTable.getDeviceDNS(nDeviceId)) 
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();

				if (tempTreeTable.getCommunityStrings(strIPAddress)) 
				{
					DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
				}

				bReturn = true;
			}
			else 
			{
				strResults = "ERROR";
			}
		}
			else 
		{
			System.out.println("Using SEARCH values");
			if (deviceSearchTable.findDeviceSearchEntry()) 
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				strGetCommunity = deviceSearchTable.getGetCommunity();
				strSetCommunity = deviceSearchTable.getSetCommunity();
				bReturn = true;
			}
		}

		if (bReturn) 
		{
			snmpProps.setProperty("snmpIp", strIPAddress);
			snmpProps.setProperty("snmpPort", "161");
			snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
			snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
			snmpProps.setProperty("snmpTransport", "UDP");
			snmpProps.setProperty("snmpUser", "");
			snmpProps.setProperty("snmpAuthProto", "");
			snmpProps.setProperty("snmpAuthPassword", "");
			snmpProps.setProperty("snmpPrivProto", "");
			snmpProps.setProperty("snmpPrivPassword", "");
			snmpProps.setProperty("snmpVersion", "2");
			snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);

			C1564 temp1564Obj = new C1564();

			if (temp1564Obj != null) 
			{
				temp1564Obj.setSNMPProperties(snmpProps);
				if (temp1564Obj.setTestConfigValues(strPortId, strJSONObj)) 
				{
					strResults = "SUCCESS";
				}
			}
		}

		response.setContentType("text/html");
		try 
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
			catch (Exception e) 
		{
			System.out.println("NetworkServlet-run1564Test: " + e.toString());
		}
		return bReturn;
	} // run1564Test

	private boolean create1564ResultsTable(HttpServletRequest request, HttpServletResponse response) 
	{
		boolean bReturn 					= false;
		String strResults 					= new String();
		String strDeviceId 					= request.getParameter("device_id");
		String strPortId 					= request.getParameter("port_id");
		String strIPAddress 				= new String();
		int nDeviceId 						= 0;
		DeviceTreeTable tempTreeTable 		= new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		Properties snmpProps 				= new Properties();
		String strGetCommunity 				= "public";
		String strSetCommunity 				= "public";

		if (CUtils.checkUseSearchDevice(strDeviceId)) 
		{
			nDeviceId = Integer.parseInt(strDeviceId);

			if (tempTreeTable.getDeviceDNS(nDeviceId)) 
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
				if (tempTreeTable.getCommunityStrings(strIPAddress)) 
				{
					DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
				}

				bReturn = true;
			}
			else 
			{
				strResults = "ERROR";
			}
		}
			else 
		{
			System.out.println("Using SEARCH values");
			if (deviceSearchTable.findDeviceSearchEntry()) 
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				strGetCommunity = deviceSearchTable.getGetCommunity();
				strSetCommunity = deviceSearchTable.getSetCommunity();
				bReturn = true;
			}
		}

		if (bReturn) 
		{
			snmpProps.setProperty("snmpIp", strIPAddress);
			snmpProps.setProperty("snmpPort", "161");
			snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
			snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
			snmpProps.setProperty("snmpTransport", "UDP");
			snmpProps.setProperty("snmpUser", "");
			snmpProps.setProperty("snmpAuthProto", "");
			snmpProps.setProperty("snmpAuthPassword", "");
			snmpProps.setProperty("snmpPrivProto", "");
			snmpProps.setProperty("snmpPrivPassword", "");
			snmpProps.setProperty("snmpVersion", "2");
			snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);

			CSNMP snmpManager = new CSNMP(snmpProps, 0);

			if (snmpManager.create1564ResultsTable(strPortId)) 
			{
				strResults = snmpManager.getGetResults();
			}

			snmpManager.destroyContext("NetworkServlet.create1564ResultsTable");
		}

		response.setContentType("text/html");
		try 
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
			catch (Exception e) 
		{
			System.out.println("NetworkServlet-createIFStatsTable: " + e.toString());
		}
		return bReturn;
	} 

	private boolean create1564StatusTable(HttpServletRequest request,
			HttpServletResponse response) {
		boolean bReturn = false;

		String strResults = new String();
		String strDeviceId = request.getParameter("device_id");
		String strPortId = request.getParameter("port_id");
		String strIPAddress = new String();
		int nDeviceId = 0;
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		Properties snmpProps = new Properties();
		String strGetCommunity = "public";
		String strSetCommunity = "public";

		if (CUtils.checkUseSearchDevice(strDeviceId)) {
			nDeviceId = Integer.parseInt(strDeviceId);
			if (tempTreeTable.getDeviceDNS(nDeviceId)) {
				strIPAddress = tempTreeTable.getTreeItemIPAddress();

				if (tempTreeTable.getCommunityStrings(strIPAddress)) {
					DeviceTreeItem tempTreeItem = tempTreeTable
							.getDeviceTreeItem();
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
				}

				bReturn = true;
			} else {
				strResults = "ERROR";
			}
		} else {
			System.out.println("Using SEARCH values");
			if (deviceSearchTable.findDeviceSearchEntry()) {
				strIPAddress = deviceSearchTable.getIPAddress();
				strGetCommunity = deviceSearchTable.getGetCommunity();
				strSetCommunity = deviceSearchTable.getSetCommunity();
				bReturn = true;
			}
		}

		if (bReturn) {
			snmpProps.setProperty("snmpIp", strIPAddress);
			snmpProps.setProperty("snmpPort", "161");
			snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
			snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
			snmpProps.setProperty("snmpTransport", "UDP");
			snmpProps.setProperty("snmpUser", "");
			snmpProps.setProperty("snmpAuthProto", "");
			snmpProps.setProperty("snmpAuthPassword", "");
			snmpProps.setProperty("snmpPrivProto", "");
			snmpProps.setProperty("snmpPrivPassword", "");
			snmpProps.setProperty("snmpVersion", "2");
			snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);
			CSNMP snmpManager = new CSNMP(snmpProps, 0);

			if (snmpManager.create1564StatusTable(strPortId)) {
				strResults = snmpManager.getGetResults();
			}
			snmpManager.destroyContext("NetworkServlet.create1564StatusTable");
		}
		
		response.setContentType("text/html");
		try {
			PrintWriter out = response.getWriter();
			out.println(strResults);
		} catch (Exception e) {
			System.out.println("NetworkServlet-create1564StatusTable: "
					+ e.toString());
		}
		
		return bReturn;
	}

	private boolean runExternalProgram(String strFilename) {
		boolean bReturn = false;
		int nResults = 0;
		String strExec = "C:\\IMCChassisListImport\\IMCDecode " + strFilename;
		if (!DBServices.OsUtils.isWindows()) {
			// IMCDecode sits in the folder of the file, the system's import folder
			strExec = new File(strFilename).getParent() + "/IMCDecode " + strFilename;
		}

		try {
			Process p = Runtime.getRuntime().exec(strExec);

			p.waitFor();
			nResults = p.exitValue();
			if (nResults > 0) {
				bReturn = true;
			}
		} catch (IOException ex) {
			System.out.println(ex.toString());
		} catch (InterruptedException ex) {
			System.out.println(ex.toString());
		}
		return bReturn;
	}

	private boolean removeSegment(HttpServletRequest request,
			HttpServletResponse response) {
		boolean bReturn = false;
		String strResults = new String();

		String strCategory = request.getParameter("device_category");
		String strTempResults = request.getParameter("device_category");

		ArrayList<Integer> tempList = new ArrayList<Integer>();
		int nPos = 0;

		HttpSession session = request.getSession();

		if (session != null && session.getAttribute("user_id") != null
				&& session.getAttribute("user_name") != null
				&& session.getAttribute("user_level") != null) {
			nPos = strCategory.indexOf(",");

			while (nPos != -1) {
				String strTemp = strCategory.substring(0, nPos);
				Integer tempInt = new Integer(strTemp);
				tempList.add(tempInt);
				strCategory = strCategory.substring(nPos + 1);
				nPos = strCategory.indexOf(",");
			}

			if (strCategory.length() > 0) {
				Integer tempInt = new Integer(strCategory);
				tempList.add(tempInt);
			}

			DeviceTreeTable tempTreeTable = new DeviceTreeTable();
			if (tempTreeTable.removeSegments(tempList)) {
				strResults = strTempResults;
			} else {
				strResults = "Failed to remove segment";
			}
		} else {
			strResults = "Failed to remove segment: User Not Login";
			System.out.println("Failed to remove segment: User Not Login");
		}

		response.setContentType("text/html");
		try {
			PrintWriter out = response.getWriter();
			out.println(strResults);
		} catch (Exception e) {
			System.out
					.println("NetworkServlet.removeSegment: " + e.toString());
		}

		return bReturn;
	}

	private boolean removeDevices(HttpServletRequest request,
			HttpServletResponse response) {
		boolean bReturn = false;
		String strResults = new String();

		String strDevices = request.getParameter("device_list");
		String strTempDevices = request.getParameter("device_list");

		ArrayList<Integer> tempList = new ArrayList<Integer>();
		int nPos = 0;

		HttpSession session = request.getSession();
		if (session != null && session.getAttribute("user_id") != null
				&& session.getAttribute("user_name") != null
				&& session.getAttribute("user_level") != null) {
			nPos = strDevices.indexOf(",");

			while (nPos != -1) {
				String strTemp = strDevices.substring(0, nPos);
				Integer tempInt = new Integer(strTemp);
				tempList.add(tempInt);
				strDevices = strDevices.substring(nPos + 1);
				nPos = strDevices.indexOf(",");
			}

			if (strDevices.length() > 0) {
				Integer tempInt = new Integer(strDevices);
				tempList.add(tempInt);
			}

			DeviceTreeTable tempTreeTable = new DeviceTreeTable();
			if (tempTreeTable.removeParentDevices(tempList)) {
				strResults = strTempDevices;
			} else {
				strResults = "Failed to remove device";
			}
		} else {
			strResults = "Failed to remove device: User Not Login";
			System.out.println("Failed to remove device: User Not Login");
		}

		response.setContentType("text/html");
		try {
			PrintWriter out = response.getWriter();
			out.println(strResults);
		} catch (Exception e) {
			System.out.println("NetworkServlet.removeDevices: " + e.toString());
		}

		return bReturn;
	}

	private boolean importSegmentList(HttpServletRequest request,
			HttpServletResponse response) {
		boolean bReturn = false;
		String strResults = new String();

		String strDBUrl = request.getParameter("db_url");
		String strDBUser = request.getParameter("db_user");
		String strDBPassword = request.getParameter("db_password");

		strResults = "strDBUrl = " + strDBUrl + ",strDBUser = " + strDBUser
				+ ",strDBPassword = " + strDBPassword;

		DeviceTreeTable tempTreeTable = new DeviceTreeTable();

		if (tempTreeTable
				.performSegmentListImport(strDBUrl, strDBUser, strDBPassword)) {
			tempTreeTable.buildJSONChassisTree();
			strResults = tempTreeTable.getJSONObject();
		} else {
			strResults = "EMPTY";
		}

		response.setContentType("text/html");
		try {
			PrintWriter out = response.getWriter();
			out.println(strResults);
		} catch (Exception e) {
			System.out.println("NetworkServlet.importSegmentList: "
					+ e.toString());
		}

		return bReturn;
	}

	private boolean getDeviceTrapConfig(HttpServletRequest request,
			HttpServletResponse response) {
		boolean bReturn = false;
		String strResults = new String();

		String strIPAddress = request.getParameter("device_ip_address");
		int nDeviceType = Integer.parseInt(request.getParameter("device_type"));

		boolean sqlInj = false;
		boolean ipformat = true;
		if (strIPAddress != null && !strIPAddress.equals("")) {
			CUtils cutil = new CUtils();
			sqlInj = cutil.checkSQLInjection(strIPAddress);
			ipformat = cutil.ipAddressValidator(strIPAddress);
		}

		if ((!sqlInj) && ipformat) {

			TrapEventConfig trapEventConfig = new TrapEventConfig();
			if (trapEventConfig.getDeviceTrapConfig(strIPAddress, nDeviceType)) {
				trapEventConfig.buildJSONResultsString();
				strResults = trapEventConfig.getJSONResultsString();
			} else {
				trapEventConfig.buildDefaultJSONString();
				strResults = trapEventConfig.getJSONResultsString();
			}

		} else {
			StringBuffer tempJson = new StringBuffer();
			tempJson.append(" {\"DeviceTrapConfig\" :");
			tempJson.append("{");
			tempJson.append("\"ResultsStatus\":\"0\",");
			tempJson.append("\"DeviceType\":\"" + Integer.toString(nDeviceType)
					+ "\"");
			tempJson.append("}");
			tempJson.append("}");
			strResults = tempJson.toString();
		}

		response.setContentType("text/html");
		try {
			PrintWriter out = response.getWriter();
			out.println(strResults);
		} catch (Exception e) {
			System.out.println("NetworkServlet.getDeviceTrapConfig: "
					+ e.toString());
		}

		return bReturn;

	}

	private boolean setDeviceTrapConfig(HttpServletRequest request,
			HttpServletResponse response) {
		boolean bReturn = false;
		String strResults = new String();

		String strJSON = request.getParameter("json_object_string");
		int nDeviceType = Integer.parseInt(request.getParameter("device_type"));

		TrapEventConfig trapEventConfig = new TrapEventConfig();
		if (trapEventConfig.setDeviceTrapConfig(strJSON)) {
			// Only device types below 2000 get their trap configuration
			// pushed to the device; the stored configuration is updated
			// only if that succeeds
			if (nDeviceType < 2000) {
				bReturn = setNetworkTrapConfig(trapEventConfig);
			}
			if (bReturn) {
				if (trapEventConfig.updateDeviceTrapConfig(strJSON)) {
					trapEventConfig.buildJSONResultsString();
					strResults = trapEventConfig.getJSONResultsString();
				} else {
					strResults = "updateDeviceTrapConfig - Trap Configuration Update Failed";
				}
			} else {
				strResults = "setNetworkTrapConfig - Trap Configuration Update Failed";
			}
		} else {
			strResults = "setDeviceTrapConfig - Trap Configuration Update Failed";
		}

		response.setContentType("text/html");
		try {
			PrintWriter out = response.getWriter();
			out.println(strResults);
		} catch (Exception e) {
			System.out.println("NetworkServlet.setDeviceTrapConfig: "
					+ e.toString());
		}

		return bReturn;
	}

	private boolean setNetworkTrapConfig(TrapEventConfig trapEventConfig) {
		boolean bReturn = false;
		String strIPAddress = trapEventConfig.getTrapEventDeviceIPAddress();
		String strUserName = trapEventConfig.getTrapEventUserName();
		String strUserPassword = trapEventConfig.getTrapEventUserPassword();

		HubCtrlView tempHubCtrlView = new HubCtrlView();
		tempHubCtrlView.openSession(strUserName, strUserPassword, strIPAddress);


		if (tempHubCtrlView.isInSession()) {
			int nDeviceStatus = trapEventConfig.getTrapEventDeviceStatus();
			if (nDeviceStatus == 0) {
				// Device is disabled - need to issue a remove trap
				try {
					String hostip = getHostServerIpv4Address(strIPAddress);
					if (tempHubCtrlView.removeTrapDef(hostip)) {
						bReturn = true;
					} else {
						bReturn = false;
					}
				} catch (UnknownHostException ex) {
					System.out.println(ex.toString());
				}
			} else {
				// Device is enabled - need to issue an add trap
				try {
					String hostip = getHostServerIpv4Address(strIPAddress);
					trapDef tempTrapDef = new trapDef();
					tempTrapDef.setTrapIP(hostip);
					tempTrapDef.setTraps(trapEventConfig.getdwTraps());
					tempTrapDef
							.setCommunity(trapEventConfig.getTrapEventCommunity());
					tempTrapDef.setType(1);
					if (tempHubCtrlView.addTrapDef(tempTrapDef)) {
						bReturn = true;
					} else {
						bReturn = false;
					}
				} catch (UnknownHostException ex) {
					System.out.println(ex.toString());
				}
			}

			tempHubCtrlView.closeSession();
		}

		return bReturn;
	}

	// Returns the local interface address that sees the device in its ARP
	// table, or the local host address if none does; off Windows, the local
	// address the system would send from toward the device
	private String getHostServerIpv4Address(String devip)
			throws UnknownHostException {

		InetAddress localIp = InetAddress.getLocalHost();
		String ip = localIp.getHostAddress();
		String ifIp = ip;
		if (!DBServices.OsUtils.isWindows()) {
			// connecting a datagram socket only picks the route; nothing is sent
			try (java.net.DatagramSocket socket = new java.net.DatagramSocket()) {
				socket.connect(InetAddress.getByName(devip), 162);
				ifIp = socket.getLocalAddress().getHostAddress();
			} catch (java.net.SocketException ex) {
				System.out.println(ex.toString());
			}
			return ifIp;
		}
		ArrayList<ARPTableInfo> arpList = new ArrayList<ARPTableInfo>();
		ARPTableInfo arpInfo = null;
		ARPTableRunnable arpTableRun = new ARPTableRunnable();
		Thread arptd = new Thread(arpTableRun, "arptd");
		arptd.start();
		try {
			arptd.join();
			arpList = arpTableRun.getArpList();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		ArrayList<String> connectIPList = new ArrayList<String>();
		String itfIp = "";
		String conIp = "";
		for (int i = 0; i < arpList.size(); i++) {
			arpInfo = arpList.get(i);
			itfIp = arpInfo.getInterfaceIP();
			connectIPList = arpInfo.getConnectIPList();
			for (int j = 0; j < connectIPList.size(); j++) {
				conIp = connectIPList.get(j);
				if (conIp.equalsIgnoreCase(devip)) {
					ifIp = itfIp;
					System.out.println("Found Host Interface=" + ifIp);
					return ifIp;
				}
			}
		}

		return ifIp;
	}
	
	private boolean cancelTaskMgrItem(HttpServletRequest request, HttpServletResponse response) {
		boolean bReturn = false;
		String strResults = new String();
		int nTaskId;
		nTaskId = Integer.parseInt(request.getParameter("task_id"));
		TaskMgrTable tempTaskMgrTable = new TaskMgrTable();
		if (tempTaskMgrTable.cancelTaskMgrItem(nTaskId)) {
			strResults = "Success";
			// At this point, in order the trigger the scheduler of the change, the Schedule Creator needs to be ran
			ScheduleCreatorThread scheduleCreator = new ScheduleCreatorThread();
			scheduleCreator.processSchedule();
		} else {
			strResults = "Failure";
		}

		response.setContentType("text/html");
		try {
			PrintWriter out = response.getWriter();
			out.println(strResults);
		} catch (Exception e) {
			System.out.println("NetworkServlet.cancelTaskMgrItem: "
					+ e.toString());
		}		
		
		return bReturn;
	}

	
	private boolean deleteTaskMgrItem(HttpServletRequest request, HttpServletResponse response) {
		boolean bReturn = false;
		String strResults = new String();
		int nTaskId;
		nTaskId = Integer.parseInt(request.getParameter("task_id"));
		TaskMgrTable tempTaskMgrTable = new TaskMgrTable();
		if (tempTaskMgrTable.deleteTaskMgrItem(nTaskId)) {
			strResults = "Success";
			// At this point, in order the trigger the scheduler of the change, the Schedule Creator needs to be ran
			ScheduleCreatorThread scheduleCreator = new ScheduleCreatorThread();
			scheduleCreator.processSchedule();
		} else {
			strResults = "Failure";
		}

		response.setContentType("text/html");
		try {
			PrintWriter out = response.getWriter();
			out.println(strResults);
		} catch (Exception e) {
			System.out.println("NetworkServlet.deleteTaskMgrItem: "
					+ e.toString());
		}		
		
		return bReturn;
	}
	
	private boolean cancelTaskMgrItemDetail(HttpServletRequest request, HttpServletResponse response) {
		boolean bReturn = false;
		String strResults = new String();

		int nJobId = Integer.parseInt(request.getParameter("task_id"));


		TaskMgrTable tempTaskMgrTable = new TaskMgrTable();
		if (tempTaskMgrTable.cancelTaskMgrItemDetail(nJobId)) {
			strResults = "Success";
			// At this point, in order the trigger the scheduler of the change, the Schedule Creator needs to be ran
			ScheduleCreatorThread scheduleCreator = new ScheduleCreatorThread();
			scheduleCreator.processSchedule();
		} else {
			strResults = "Failure";
		}

		response.setContentType("text/html");
		try {
			PrintWriter out = response.getWriter();
			out.println(strResults);
		} catch (Exception e) {
			System.out.println("NetworkServlet.cancelTaskMgrItemDetail: "
					+ e.toString());
		}		
		
		return bReturn;
	}

	private boolean getTaskInfo(HttpServletRequest request, HttpServletResponse response) {
		boolean bReturn = false;
		StringBuffer strResults = new StringBuffer();

		int nTaskId = Integer.parseInt(request.getParameter("task_id"));

		TaskMgrTable tempTaskMgrTable = new TaskMgrTable();
		if (tempTaskMgrTable.getTaskInfo(nTaskId)) {
			strResults.append(tempTaskMgrTable.getJSONObject());
		} else {
			strResults.append("Failure");
		}

		response.setContentType("text/html");
		try {
			PrintWriter out = response.getWriter();
			out.println(strResults.toString());
		} catch (Exception e) {
			System.out.println("NetworkServlet.getTaskInfo: " + e.toString());
		}		
		
		return bReturn;
	}		

	/**
	 * setTaskEditorItem() method
	 * <p>
	 * Sets a new update task entered by the user from the TaskEditor panel.
	 * </p>
	 */
	private boolean setTaskEditorItem( HttpServletRequest request, HttpServletResponse response )
	{
		boolean bReturn = false;
		boolean bUseGlobalAuthentication = false;
		int nTaskType = Integer.parseInt(request.getParameter("task_type"));
		int nExcludeExceptions = Integer.parseInt(request.getParameter("exclude_exceptions"));
		int nExcludeInvalidUpdates = Integer.parseInt(request.getParameter("exclude_update"));
		int nReportSubType = Integer.parseInt(request.getParameter("report_sub_type"));
		int nTaskId = 0;
		int nDeviceId = 0;
		int nParentId = 0;
		int nDeviceTypeId = 0;
		int nUMAType = 0;
		int nUserId = 0;
		int nMAX = 0;
		int nLoop = 0;
		int nCheckForRestore = 0;
		Object objUserId = null;

		String strResults = new String("setTaskEditorItem = SUCCESS");
		String strJSONTask = request.getParameter("jsonTask");
		String strJSONUpdate = request.getParameter("jsonUpdate");
		String strSubmitType = request.getParameter("submit_type");
		String strDescription = new String();
		String strSysName = new String();
		String strIPAddress = new String();
		String strPath = new String();
		String strFilename = new String();
		String strTempFilename = new String();
		String strDeviceUserName = new String();
		String strDevicePassword = new String();
		String strTaskStatus = new String();
		TaskMgrTable tempTaskMgrTable = new TaskMgrTable();
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		UpdateTable tempUpdateTable = new UpdateTable();
		BackupLogTable tempBackupLogTable = new BackupLogTable();
		SystemTable tempSystemTable = new SystemTable();
		TaskEditDeviceTable tempTaskEditDeviceTable = new TaskEditDeviceTable();
		ArrayList<UpdateItem> tempDeviceUpdateItemList = new ArrayList<UpdateItem>();
		objUserId = request.getSession().getAttribute("user_id");
		if (objUserId != null)
		{
		    objUserId = request.getSession().getAttribute("user_id");
		    nUserId = Integer.parseInt(objUserId.toString());
		}

		//  Find the path of the updates files
		if ( nTaskType == 1 )   //  Software Update task
		{
			if ( tempSystemTable.findPROMFilePath() )
			{
				strPath = tempSystemTable.getPROMFilePath();
			}
			else
			{
				strPath = "c:\\IMCTrapService\\prom_bin\\";
			}
		}

		//  Find the path of the config files
		if ( (nTaskType == 2)
		     || (nTaskType == 3)
			)
		{
			if ( tempSystemTable.findConfigFilePath() )
			{
				strPath = tempSystemTable.getConfigFilePath();
			}
			else
			{
				strPath = "c:\\IMCTrapService\\config\\";
			}
		}
        //  CWE-89: prevent SQL injection
        boolean sqlInj=false;
        CUtils cutil = new CUtils();
        if(strJSONTask != null && !strJSONTask.equals("")){
		    sqlInj =cutil.checkSQLInjection(strJSONTask);
        }
        if(strJSONUpdate != null && !strJSONUpdate.equals("")){
		    sqlInj = sqlInj | cutil.checkSQLInjection(strJSONUpdate);
        }        
        if (!sqlInj) {
			//  Add a new task item entry
			if ( tempTaskMgrTable.setTaskInfo( nUserId, strJSONTask) )
			{
				strTaskStatus = tempTaskMgrTable.getTaskStatus();
				if ( tempTaskMgrTable.findTaskId( nUserId, strJSONTask ) )
				{
					nTaskId = tempTaskMgrTable.getTaskId();
					bUseGlobalAuthentication = tempTaskMgrTable.getUseGlobalAuthentication();
					if ( bUseGlobalAuthentication )
					{
						strDeviceUserName = tempTaskMgrTable.getDeviceUserName();
						strDevicePassword = tempTaskMgrTable.getDevicePassword();
					}

					if ( nTaskType == 1 )   //  Software Update task
					{
						//  Add each device to the task
						if ( tempTaskEditDeviceTable.getUpdateDevices( strJSONTask, nTaskId ) )
						{
							tempDeviceUpdateItemList = tempTaskEditDeviceTable.getDeviceUpdateItemList();
							Iterator<UpdateItem> iterator = tempDeviceUpdateItemList.iterator();
							while( iterator.hasNext() )
							{
								UpdateItem tempUpdateItem = iterator.next();
								String strNewFilename = tempTaskMgrTable.removePathInfo( tempUpdateItem.getFilename() );
								strFilename = strPath + strNewFilename;
								tempUpdateItem.setFilename( strFilename );
								if ( bUseGlobalAuthentication )
								{
									tempUpdateItem.setUserName( strDeviceUserName );
									tempUpdateItem.setUserPassword( strDevicePassword );
								}
								if ( tempUpdateTable.addUpdateItem( tempUpdateItem ) )
								{
									nDeviceId = tempUpdateItem.getDeviceId();
									nUMAType = tempUpdateItem.getUMAType();
									tempTaskMgrTable.setTaskItemActiveId( nTaskId, nDeviceId, nUMAType );
									bReturn = true;
								}
							}
						}
						else
						{
							tempTaskMgrTable.cancelTaskMgrItem( nTaskId, "Scheduling failed" );
							strResults = "setTaskEditorItem = FAILURE - Scheduling failed";
						}
					}

					else
					if ( nTaskType == 2 )   //  Backup Config task
					{
						//  Add each device to the task
						if ( tempTaskEditDeviceTable.getUpdateDevices( strJSONTask, nTaskId ) )
						{
							tempDeviceUpdateItemList = tempTaskEditDeviceTable.getDeviceUpdateItemList();
							Iterator<UpdateItem> iterator = tempDeviceUpdateItemList.iterator();
							while( iterator.hasNext() )
							{
								UpdateItem tempUpdateItem = iterator.next();
								String strNewFilename = tempTaskMgrTable.removePathInfo( tempUpdateItem.getFilename() );
								strFilename = strPath + strNewFilename;
								tempUpdateItem.setFilename( strFilename );
								if ( bUseGlobalAuthentication )
								{
									tempUpdateItem.setUserName( strDeviceUserName );
									tempUpdateItem.setUserPassword( strDevicePassword );
								}
								if ( tempUpdateTable.addUpdateItem( tempUpdateItem ) )
								{
									nDeviceId = tempUpdateItem.getDeviceId();
									nUMAType = tempUpdateItem.getUMAType();
									tempTaskMgrTable.setTaskItemActiveId( nTaskId, nDeviceId, nUMAType );
									bReturn = true;
								}
							}
						}
						else
						{
							tempTaskMgrTable.cancelTaskMgrItem( nTaskId, "Scheduling failed" );
							strResults = "setTaskEditorItem = FAILURE - Scheduling failed";
						}
					}

					else
					if ( nTaskType == 3 )   //  Restore Config task
					{
						//  Add each device to the task
						if ( tempTaskEditDeviceTable.getUpdateDevices( strJSONTask, nTaskId ) )
						{
							tempDeviceUpdateItemList = tempTaskEditDeviceTable.getDeviceUpdateItemList();
							Iterator<UpdateItem> iterator = tempDeviceUpdateItemList.iterator();
							while( iterator.hasNext() )
							{
								UpdateItem tempUpdateItem = iterator.next();
								String strNewFilename = tempTaskMgrTable.removePathInfo( tempUpdateItem.getFilename() );
								strFilename = strPath + strNewFilename;
								tempUpdateItem.setFilename( strFilename );
								if ( bUseGlobalAuthentication )
								{
									tempUpdateItem.setUserName( strDeviceUserName );
									tempUpdateItem.setUserPassword( strDevicePassword );
								}
								if ( tempUpdateTable.addUpdateItem( tempUpdateItem ) )
								{
									nDeviceId = tempUpdateItem.getDeviceId();
									nUMAType = tempUpdateItem.getUMAType();
									tempTaskMgrTable.setTaskItemActiveId( nTaskId, nDeviceId, nUMAType );
									bReturn = true;
								}
							}
						}
						else
						{
							tempTaskMgrTable.cancelTaskMgrItem( nTaskId, "Scheduling failed" );
							strResults = "setTaskEditorItem = FAILURE - Scheduling failed";
						}
					}
					//  Process next schedule
					if ( bReturn )
					{
						strResults = "setTaskEditorItem = SUCCESS";
						tempTaskMgrTable.updateTaskStatus( nTaskId, strTaskStatus );
						ScheduleCreatorThread scheduleCreator = new ScheduleCreatorThread();
						scheduleCreator.processSchedule();
					}
				}
				else
				{
					strResults = "setTaskEditorItem = FAILURE - Could not find TaskId";
					System.out.println(strResults);
				}
			}
			else
			{
				strResults = "setTaskEditorItem = FAILURE - Could not set Task Info";
				System.out.println(strResults);
			}
		}
		else
		{
			strResults = "setTaskEditorItem = FAILURE";
		}

		response.setContentType("text/html");
		try
		{
			PrintWriter out = response.getWriter();
			out.println( strResults );
		}
		catch (Exception e)
		{
			System.out.println("NetworkServlet.setTaskEditorItem: " + e.toString() );
		}
		return bReturn;
	}

	/**
	 * setTaskMgrItem() method
	 * <p>
	 * Sets a new task manager item from the action buttons on the Home panel
	 * or Device Tree dialog.
	 * </p>
	 */
	private boolean setTaskMgrItem( HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		boolean bUseGlobalAuthentication = false;
		int nTaskType = Integer.parseInt (request.getParameter("task_type"));
		int nExcludeExceptions = Integer.parseInt (request.getParameter("exclude_exceptions"));
		int nExcludeInvalidUpdates = Integer.parseInt (request.getParameter("exclude_update"));
		int nReportSubType = Integer.parseInt (request.getParameter("report_sub_type"));

		int nTaskId = 0;
		int nDeviceId = 0;
		int nParentId = 0;
		int nDeviceTypeId = 0;
		int nUMAType = 0;
		int nUserId = 0;
		int nMAX = 0;
		int nLoop = 0;
		int nCheckForRestore = 0;
		Object objUserId = null;

		String strResults = new String ();
		String strJSONTask = request.getParameter("jsonTask");
		String strJSONUpdate = request.getParameter("jsonUpdate");
		String strSubmitType = request.getParameter("submit_type");
		String strDescription = new String ();
		String strSysName = new String ();
		String strIPAddress = new String ();
		String strPath = new String ();
		String strFilename = new String ();
		String strTempFilename = new String ();
		String strDeviceUserName = new String ();
		String strDevicePassword = new String ();
		String strTaskStatus = new String ();
		TaskMgrTable tempTaskMgrTable = new TaskMgrTable ();
		DeviceTreeTable tempTreeTable = new DeviceTreeTable ();
		UpdateTable tempUpdateTable = new UpdateTable ();
		BackupLogTable tempBackupLogTable = new BackupLogTable ();
		SystemTable tempSystemTable = new SystemTable ();

		objUserId = request.getSession().getAttribute("user_id");
		
		if (objUserId != null)
		{
			objUserId = request.getSession().getAttribute("user_id");
			nUserId = Integer.parseInt(objUserId.toString());
		}
	
	//  Find the path of the prom files
		
		if ( nTaskType == 1 )   //  Software Update task
		{
			if ( tempSystemTable.findPROMFilePath() )
			{
				strPath = tempSystemTable.getPROMFilePath();
			}
			else
			{
				strPath = "c:\\IMCTrapService\\prom_bin\\";
			}
		}

		//  Find the path of the config files
		
		if ( ( nTaskType == 2 ) || ( nTaskType == 3 ) )
		{
			if ( tempSystemTable.findConfigFilePath() )
			{
				strPath = tempSystemTable.getConfigFilePath();
			}
			else
			{
				strPath = "c:\\IMCTrapService\\config\\";
			}
		}
	
		boolean sqlInj=false;
		CUtils cutil = new CUtils();
        if(strJSONTask != null && !strJSONTask.equals("")){
		    sqlInj =cutil.checkSQLInjection(strJSONTask);
        }
        if(strJSONUpdate != null && !strJSONUpdate.equals("")){
		    sqlInj = sqlInj | cutil.checkSQLInjection(strJSONUpdate);
        }        
		
		if (!sqlInj) {

		//  Add a new task item entry
		
		if ( tempTaskMgrTable.setTaskInfo( nUserId, strJSONTask) )
		{
			strTaskStatus = tempTaskMgrTable.getTaskStatus();
			if ( tempTaskMgrTable.findTaskId( nUserId, strJSONTask ) )
			{
				nTaskId = tempTaskMgrTable.getTaskId();
				bUseGlobalAuthentication = tempTaskMgrTable.getUseGlobalAuthentication();
				if ( bUseGlobalAuthentication )
				{
					strDeviceUserName = tempTaskMgrTable.getDeviceUserName();
					strDevicePassword = tempTaskMgrTable.getDevicePassword();
				}
	
				if ( nTaskType == 1 )   //  Software Update task
				{
	
					//  Add each device to the task
					
					bReturn = tempTreeTable.getUpdateDevices( strJSONUpdate, nExcludeExceptions, nExcludeInvalidUpdates, strSubmitType, nReportSubType );
				}
				else
				if ( nTaskType == 2 )   //  Backup Config task
				{
	
					//  Add each device to the task
					
					nCheckForRestore = 0;
					bReturn = tempTreeTable.getCfgBackupDevices( strJSONUpdate, nExcludeExceptions, nReportSubType, nCheckForRestore );
				}
				else
				if ( nTaskType == 3 )   //  Restore Config task
				{
	
					//  Add each device to the task
					
					nCheckForRestore = 1;
					bReturn = tempTreeTable.getCfgBackupDevices( strJSONUpdate, nExcludeExceptions, nReportSubType, nCheckForRestore );
				}
	
				//  Process next schedule
				
				if ( bReturn )
				{
					ArrayList<DeviceTreeItem> tempTreeItemList = tempTreeTable.getTreeItemList();
					try
					{
						nMAX = tempTreeItemList.size();
						for ( nLoop = 0; nLoop < nMAX; nLoop++ )
						{
							DeviceTreeItem tempTreeItem = new DeviceTreeItem ();
							tempTreeItem = (DeviceTreeItem) tempTreeItemList.get(nLoop);
	
							strDescription = tempTreeItem.getDescription();
							strSysName = tempTreeItem.getSysName();
							strIPAddress = tempTreeItem.getIPAddress();
							if ( strDescription.length() == 0 )
								strDescription = strSysName + " - " + strIPAddress;
								
							if ( nTaskType == 1 )   //  Update PROM task
								strFilename = strPath + ( tempTreeItem.getUpdatePromFilename() );
							
							else
							if ( nTaskType == 2 )   //  Backup Config task
								strFilename = "";
								
							else
							if ( nTaskType == 3 )   //  Restore Config task
							{
								//  Get filename of latest backup
								
								nDeviceId = tempTreeItem.getDeviceId();
								nParentId = tempTreeItem.getParentId();
								
								//  Report sub type 11 uses the item's own update file;
								//  otherwise the latest backed up config is used.
								
								if (nReportSubType != 11)
								{
									if ( tempBackupLogTable.findLatestCfgFile( nDeviceId, nParentId ) )
									{
										strTempFilename = tempBackupLogTable.getCfgFilename();
										strFilename = strPath + strTempFilename;
									}
									else
									{
										strFilename = "";
									}
								}
								else
								{
									strFilename = strPath + ( tempTreeItem.getUpdatePromFilename() );
								}
							}
							UpdateItem tempUpdateItem = new UpdateItem ();
							tempUpdateItem.setTaskId(nTaskId);
							tempUpdateItem.setUserId(nUserId);
							if ( bUseGlobalAuthentication )
							{
								tempUpdateItem.setUserName(strDeviceUserName);
								tempUpdateItem.setUserPassword(strDevicePassword);
							}
							else
							{
								tempUpdateItem.setUserName(tempTreeItem.getDeviceUserName ());
								tempUpdateItem.setUserPassword(tempTreeItem.getDevicePassword());
							}
							tempUpdateItem.setIPAddress(strIPAddress);
							tempUpdateItem.setFilename(strFilename);
							nDeviceTypeId = tempTreeItem.getDeviceTypeId();
							if ( nDeviceTypeId == 90 )
								nDeviceTypeId = 27;
							tempUpdateItem.setDeviceTypeId(nDeviceTypeId);
							tempUpdateItem.setNoHeader(tempTreeItem.getNoHeader());
							tempUpdateItem.setIsNew(tempTreeItem.getIsNew());
							tempUpdateItem.setNewLargeProm(tempTreeItem.getNewLargeProm());
							tempUpdateItem.setReboot(false);
							tempUpdateItem.setSchedStart("");
							tempUpdateItem.setStatus("");
							tempUpdateItem.setNStatus(0);
							tempUpdateItem.setUpdateArchive(0);
							tempUpdateItem.setDeviceName (strDescription);   
							tempUpdateItem.setGetCommunity(tempTreeItem.getGetCommunity());
							tempUpdateItem.setSetCommunity(tempTreeItem.getSetCommunity());
							tempUpdateItem.setSlotId(tempTreeItem.getSlotId());
							tempUpdateItem.setUpdateType(tempTreeItem.getUpdateType());
							tempUpdateItem.setMACAddress(tempTreeItem.getMACAddress());
							tempUpdateItem.setSerialNumber(tempTreeItem.getSerialNumber());
							tempUpdateItem.setDeviceId(tempTreeItem.getDeviceId());
							tempUpdateItem.setParentId(tempTreeItem.getParentId());
							tempUpdateItem.setDeviceTypeIdDesc(tempTreeItem.getDeviceTypeIdDesc());
							tempUpdateItem.setUMAType(tempTreeItem.getUMAType());
							if ( ( nDeviceTypeId == 15 )
									|| ( nDeviceTypeId == 18 )
									|| ( nDeviceTypeId == 19 )
								)
							{
								tempUpdateItem.setCfgType(0);
							}
							else
							{
								tempUpdateItem.setCfgType(1);
							}
							
							//  Add the device to the Update Table
							
							if ( tempUpdateTable.addUpdateItem(tempUpdateItem))
							{
								nDeviceId = tempTreeItem.getDeviceId();
								nUMAType = tempTreeItem.getUMAType();
								tempTaskMgrTable.setTaskItemActiveId( nTaskId, nDeviceId, nUMAType );
							}
						}
					}
					catch (Exception e)
					{
					}
					strResults = "setTaskMgrItem = SUCCESS";
					tempTaskMgrTable.updateTaskStatus( nTaskId, strTaskStatus );
					ScheduleCreatorThread scheduleCreator = new ScheduleCreatorThread();
					scheduleCreator.processSchedule();
				}
				else
				{
					tempTaskMgrTable.cancelTaskMgrItem( nTaskId, "Scheduling failed" );
				}
			}
		}
		else
		{
			strResults = "setTaskMgrItem = FAILURE";
		}
		}
		else
		{
			strResults = "setTaskMgrItem = FAILURE";
		}
		
		response.setContentType ("text/html");
		try
		{
			PrintWriter out = response.getWriter();
			out.println( strResults );
		}
		catch ( Exception e )
		{
			System.out.println("NetworkServlet.setTaskMgrItem: " + e.toString() );
		}
		return bReturn;
	}

	/**
	 * setDeviceAuthentication() method
	 * <p>
	 * Sets device authentication for a device.
	 * </p>
	 */
	private boolean setDeviceAuthentication( HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		int nUMAType = 0;
		int nDeviceId = 0;
		
		String strResults = new String();
		String strUMAType = request.getParameter("uma_type");
		String strDeviceId = request.getParameter("device_id");
		String strUserName = request.getParameter("auth_01");
		String strUserPassword = request.getParameter("auth_02");
		DeviceTreeTable tempDeviceTreeTable = new DeviceTreeTable();
		
		//  CWE-89: prevent SQL injection
		boolean sqlInj=false;
		boolean sqlInj1=false;
		CUtils cutil = new CUtils();
        if(strUserName != null && !strUserName.equals("")){
		    sqlInj =cutil.checkSQLInjection(strUserName);
        }
        if(strUserPassword != null && !strUserPassword.equals("")){
		    sqlInj1 =cutil.checkSQLInjection(strUserPassword);
        }        
		
		if (!sqlInj && !sqlInj1) {
		
			nUMAType = Integer.parseInt(strUMAType);
			nDeviceId = Integer.parseInt(strDeviceId);
			if ( tempDeviceTreeTable.setDeviceAuthentication(nUMAType, nDeviceId, strUserName, strUserPassword) )
			{
				strResults = "Success";
			}
			else
			{
				strResults = "Failure";
			}
		} else {
			strResults = "Failure";
		}
		response.setContentType("text/html");
		try
		{
			PrintWriter out = response.getWriter();
			out.println( strResults );
		}
		catch (Exception e)
		{
			System.out.println("NetworkServlet.setDeviceAuthentication: " + e.toString() );
		}
		return bReturn;
	}

	/**
	 * exportDeviceList() method
	 * <p>
	 * Exports the device list to an external file.
	 * </p>
	 */
	private boolean exportDeviceList ( HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		String strResults = new String();
		String strFilename = request.getParameter("filename");
		DeviceTreeTable tempDeviceTreeTable = new DeviceTreeTable();
		
		//  Check if the session for user is active when exporting the device list			
		HttpSession session = request.getSession();
		if ((null != session) &&
		   (null != session.getAttribute("user_id")) && (null != session.getAttribute("user_name")) && (null != session.getAttribute("user_level")))
		{
			//  Reject filenames that include a path (CWE-23) or SQL injection (CWE-89)
			boolean errFile=false;
			boolean sqlInj=false;
			CUtils cutil = new CUtils();
			if(strFilename != null && !strFilename.equals(""))
			{
				errFile=cutil.checkFileNameIncludePath(strFilename);
				sqlInj=cutil.checkSQLInjection(strFilename);
			}
			
			if(!(errFile||sqlInj)) {			
							
				try
				{
					Thread.sleep(3000);
				}
				catch (InterruptedException e)
				{
				}

				if ( tempDeviceTreeTable.exportDeviceList(strFilename) )
				{
					strResults = "Export has completed.";
				}
				else
				{
					strResults = "Export failed.";
				}
							
			} else {
				strResults = "Export failed.";
            }
			
			response.setContentType("text/html");
			
			try
			{
				PrintWriter out = response.getWriter();
				out.println( strResults );
			}
			catch (Exception e)
			{
				System.out.println("NetworkServlet.exportDeviceList: " + e.toString());
			}
		}
		else
		{
			strResults = "Export failed. User Not Login";
		    System.out.println("Export failed. User Not Login");
		    response.setContentType("text/html");

		    try
		    {
			    PrintWriter out = response.getWriter();
			    out.println( strResults );
		    }
		    catch (Exception e)
		    {
			    System.out.println("NetworkServlet.exportDeviceList: " + e.toString() );
		    }
		}

		return bReturn;
	}

    /**************************************************************
     ****  EXPORT FUNCTION SECTION
     **************************************************************/
    private boolean exportInventoryTable(HttpServletRequest request, HttpServletResponse response)
    {
        boolean bReturn = false;
        String strResults = new String();
        String strColumnList = request.getParameter("col_list");
        String strSeperator = request.getParameter("sep_type");
        String strFilename = request.getParameter("filename");

        String strSearchTerm = request.getParameter("query");
        String strSearchCol = request.getParameter("qtype");
        String strSortCol = request.getParameter("sortname");
        String strSortOrder = request.getParameter("sortorder");
        DeviceTreeTable tempDeviceTreeTable = new DeviceTreeTable();       
        
        HttpSession session = request.getSession();
        if ((session != null) && (session.getAttribute("user_id") != null) && (session.getAttribute("user_name") != null) && (session.getAttribute("user_level") != null))
        {
            // Small delay before running the export
            try {
                Thread.sleep(3000);
            } catch (InterruptedException ex) {
            }
            // To check whether String parameters are contain inappropriate elements
            boolean sqlInj0 = false;
            boolean sqlInj1 = false;
            boolean sqlInj2 = false;
            boolean sqlInj3 = false;
            boolean sqlInj4 = false;
            boolean dtrl = false;
            CUtils cutil = new CUtils();
            if (strColumnList != null && (!strColumnList.equals("")))
            {
                sqlInj0 = cutil.checkSQLInjection(strColumnList);
            }
            if (strSearchTerm != null && (!strSearchTerm.equals("")))
            {
                sqlInj1 = cutil.checkSQLInjection(strSearchTerm);
            }
            if (strSearchCol != null && (!strSearchCol.equals("")))
            {
                sqlInj2 = cutil.checkSQLInjection(strSearchCol);
            }
            if (strSortCol != null && (!strSortCol.equals("")))
            {
                sqlInj3 = cutil.checkSQLInjection(strSortCol);
            }
            if (strSortOrder != null && (!strSortOrder.equals("")))
            {
                sqlInj4 = cutil.checkSQLInjection(strSortOrder);
            }
            if (strFilename != null && (!strFilename.equals("")))
            {
                dtrl = cutil.checkFileNameIncludePath(strFilename, "csv");
            }

            if (!sqlInj0 && !sqlInj1 && !sqlInj2 && !sqlInj3 && !sqlInj4 && !dtrl)
            {
                if (tempDeviceTreeTable.exportInventoryTable(strColumnList, strSeperator, strFilename, strSearchTerm, strSearchCol, strSortCol, strSortOrder))
                {
                    strResults = "Export has completed.";
                }
                else
                {
                    strResults = "Export failed.";
                }
            } 
            else if ((!sqlInj0 && !sqlInj1 && !sqlInj2 && !sqlInj3 && !sqlInj4) && dtrl)
            {
                strResults = "Export failed: Directory/Path Traversal Vulnerability";
            }
            else if (!dtrl && (sqlInj0 || sqlInj1 || sqlInj2 || sqlInj3 || sqlInj4))
            {
                strResults = "Export failed: SQL Injection Vulnerability";
            }
            else
            {
                strResults = "Export failed: Security Vulnerability";
            }


            response.setContentType("text/html");
            try
            {
                PrintWriter out = response.getWriter();
                out.println(strResults);
            }
           catch (Exception e)
           {
               System.out.println("NetworkServlet.exportInventoryTable: " + e.toString());
           }

        }
        else
        {
            strResults = "Failed to export inventory table: User Not Login";
            System.out.println("Failed to export inventory table: User Not Login");

            response.setContentType("text/html");
            try
            {
                PrintWriter out = response.getWriter();
                out.println(strResults);
            }
            catch (Exception e)
            {
                System.out.println("NetworkServlet-exportInventoryTable: " + e.toString());
            }

        }

        return bReturn;
    }

    private boolean exportPSInventoryTable(HttpServletRequest request, HttpServletResponse response)
    {
        boolean bReturn = false;
        String strResults = new String();
        String strColumnList = request.getParameter("col_list");
        String strSeperator = request.getParameter("sep_type");
        String strFilename = request.getParameter("filename");

        String strSearchTerm = request.getParameter("query");
        String strSearchCol = request.getParameter("qtype");
        String strSortCol = request.getParameter("sortname");
        String strSortOrder = request.getParameter("sortorder");
        PSTable tempPSTable = new PSTable();

        HttpSession session = request.getSession();
        if ((session != null) && (session.getAttribute("user_id") != null) && (session.getAttribute("user_name") != null) && (session.getAttribute("user_level") != null))
        {
            // Small delay before running the export
            try {
                Thread.sleep(3000);
            } catch (InterruptedException ex) {
            }

            // To check whether String parameters are contain inappropriate elements
            boolean sqlInj0 = false;
            boolean sqlInj1 = false;
            boolean sqlInj2 = false;
            boolean sqlInj3 = false;
            boolean sqlInj4 = false;
            boolean dtrl = false;
            CUtils cutil = new CUtils();
            if (strColumnList != null && (!strColumnList.equals("")))
            {
                sqlInj0 = cutil.checkSQLInjection(strColumnList);
            }
            if (strSearchTerm != null && (!strSearchTerm.equals("")))
            {
                sqlInj1 = cutil.checkSQLInjection(strSearchTerm);
            }
            if (strSearchCol != null && (!strSearchCol.equals("")))
            {
                sqlInj2 = cutil.checkSQLInjection(strSearchCol);
            }
            if (strSortCol != null && (!strSortCol.equals("")))
            {
                sqlInj3 = cutil.checkSQLInjection(strSortCol);
            }
            if (strSortOrder != null && (!strSortOrder.equals("")))
            {
                sqlInj4 = cutil.checkSQLInjection(strSortOrder);
            }
            if (strFilename != null && (!strFilename.equals("")))
            {
                dtrl = cutil.checkFileNameIncludePath(strFilename, "csv");
            }

            if (!sqlInj0 && !sqlInj1 && !sqlInj2 && !sqlInj3 && !sqlInj4 && !dtrl)
            {
                if (tempPSTable.exportPSInventoryTable(strColumnList, strSeperator, strFilename, strSearchTerm, strSearchCol, strSortCol, strSortOrder))
                {
                    strResults = "Export has completed.";
                }
                else
                {
                    strResults = "Export failed.";
                }
            }
            else if ((!sqlInj0 && !sqlInj1 && !sqlInj2 && !sqlInj3 && !sqlInj4) || dtrl)
            {
                if (!sqlInj0 && !sqlInj1 && !sqlInj2 && !sqlInj3 && !sqlInj4 && dtrl)
                {
                    strResults = "Export failed: Directory/Path Traversal Vulnerability";
                }
                else
                {
                    strResults = "Export failed: Security Vulnerability";
                }
            }
            else
            {
                strResults = "Export failed: SQL Injection Vulnerability";
            }

            response.setContentType("text/html");
            try
            {
                PrintWriter out = response.getWriter();
                out.println(strResults);
            }
           catch (Exception e)
           {
               System.out.println("NetworkServlet.exportPSInventoryTable: " + e.toString());
           }

        }
        else
        {
            strResults = "Failed to export PS inventory table: User Not Login";
            System.out.println("Failed to export PS inventory table: User Not Login");

            response.setContentType("text/html");
            try
            {
                PrintWriter out = response.getWriter();
                out.println(strResults);
            }
            catch (Exception e)
            {
                System.out.println("NetworkServlet-exportPSInventoryTable: " + e.toString());
            }

        }

        return bReturn;
    }

    private boolean exportTaskMgrReport(HttpServletRequest request, HttpServletResponse response)
    {
        boolean bReturn = false;
        String strResults = new String();
        String strColumnList = request.getParameter("col_list");
        String strColumnList2 = request.getParameter("col_list2");
        String strSeperator = request.getParameter("sep_type");
        String strFilename = request.getParameter("filename");
        
        int nIncludeArchive = Integer.parseInt(request.getParameter("include_archive"));
        int nIncludeAllDevices = Integer.parseInt(request.getParameter("include_all_devices"));
        
        TaskMgrTable tempTaskMgrTable = new TaskMgrTable();
        SystemTable tempSystemTable = new SystemTable();

        HttpSession session = request.getSession();
        if ((session != null) && (session.getAttribute("user_id") != null) && (session.getAttribute("user_name") != null) && (session.getAttribute("user_level") != null))
        {
            // Check parameters for SQL injection and path traversal
            boolean sqlInj = false;
            boolean dTrl = false;
            CUtils cutil = new CUtils();
            if (strColumnList != null && (!strColumnList.equals(""))) {
                sqlInj = cutil.checkSQLInjection(strColumnList);
            }
            if (strColumnList2 != null && (!strColumnList2.equals(""))) {
                sqlInj = sqlInj | cutil.checkSQLInjection(strColumnList2);
            }
            if (strFilename != null && (!strFilename.equals(""))) {
                dTrl = cutil.checkFileNameIncludePath(strFilename);
            }
            if ((!sqlInj) && (!dTrl)) {
                String strPath;
                if (tempSystemTable.findExportFilePath()) {
                    strPath = tempSystemTable.getExportFilePath();
                } else {
                    strPath = "c:\\IMCTrapService\\prom_bin\\";
                }

                strFilename = strPath + strFilename;
                tempTaskMgrTable.exportTaskMgrReport(strColumnList, strSeperator, strFilename, nIncludeArchive, nIncludeAllDevices, strColumnList2);
            } else {
                strResults = "exportTaskMgrReport - FAILED";
            }
            response.setContentType("text/html");
            try
            {
                PrintWriter out = response.getWriter();
                out.println(strResults);
            }
           catch (Exception e)
           {
               System.out.println("NetworkServlet.exportTaskMgrReport: " + e.toString());
           }
        }
        else
        {
            strResults = "Failed to export task mgr report: User Not Login";
            System.out.println("Failed to export task mgr report: User Not Login");

            response.setContentType("text/html");
            try
            {
                PrintWriter out = response.getWriter();
                out.println(strResults);
            }
            catch (Exception e)
            {
                System.out.println("NetworkServlet-exportTaskMgrReport: " + e.toString());
            }

        }

        return bReturn;
    }

    private boolean exportTaskMgrReportDetails(HttpServletRequest request, HttpServletResponse response)
    {
        boolean bReturn = false;
        String strResults = new String();
        String strColumnList = request.getParameter("col_list");
        String strSeperator = request.getParameter("sep_type");
        String strFilename = request.getParameter("filename");
        int nTaskId = Integer.parseInt(request.getParameter("task_id"));
        TaskMgrTable tempTaskMgrTable = new TaskMgrTable();       
        SystemTable tempSystemTable = new SystemTable();

        HttpSession session = request.getSession();
        if ((session != null) && (session.getAttribute("user_id") != null) && (session.getAttribute("user_name") != null) && (session.getAttribute("user_level") != null))
        {
            // Check parameters for SQL injection and path traversal
            boolean sqlInj = false;
            boolean dtrl = false;
            CUtils cutil = new CUtils();
            if (strColumnList != null && (!strColumnList.equals("")))
            {
                sqlInj = cutil.checkSQLInjection(strColumnList);
            }
            if (strFilename != null && (!strFilename.equals("")))
            {
                dtrl = cutil.checkFileNameIncludePath(strFilename);
            }
            if (!sqlInj && !dtrl)
            {
                String strPath;
                if (tempSystemTable.findExportFilePath())
                {
                    strPath = tempSystemTable.getExportFilePath();
                }
                else
                {
                    strPath = "c:\\IMCTrapService\\prom_bin\\";
                }
                
                strFilename = strPath + strFilename;
                tempTaskMgrTable.exportTaskMgrReportDetails(strColumnList, strSeperator, strFilename, nTaskId);
            }
            response.setContentType("text/html");
            try
            {
                PrintWriter out = response.getWriter();
                out.println(strResults);
            }
           catch (Exception e)
           {
               System.out.println("NetworkServlet.exportTaskMgrReportDetails: " + e.toString());
           }
        }
        else
        {
            strResults = "Failed to export task mgr report details: User Not Login";
            System.out.println("Failed to export task mgr report details: User Not Login");

            response.setContentType("text/html");
            try
            {
                PrintWriter out = response.getWriter();
                out.println(strResults);
            }
            catch (Exception e)
            {
                System.out.println("NetworkServlet-exportTaskMgrReportDetails: " + e.toString());
            }

        }

        return bReturn;
    }

    /**************************************************************
     ****  TRAPS FUNCTION SECTION
     **************************************************************/
    private boolean getAllActiveTraps(HttpServletRequest request, HttpServletResponse response)
    {
        boolean bReturn = false;
        String strResults = new String();
        TrapTable tempTrapTable = new TrapTable();
        int nMaxTrapsPerPage = Integer.parseInt(request.getParameter("max_traps_per_page"));
        int nIncludeDeletedRecords = Integer.parseInt(request.getParameter("include_deleted_records"));
        int nUseSearchFilter = Integer.parseInt(request.getParameter("use_search_filter"));
        String strSearchHostName = new String();
        String strSearchDescription = new String();
        String strSearchTrapId = new String();
        String strSearchDateFrom = new String();
        String strSearchDateTo = new String();
        if (nUseSearchFilter == 1)
        {
            strSearchHostName = request.getParameter("search_hostname");
            strSearchDescription = request.getParameter("search_description");
            strSearchTrapId = request.getParameter("search_trap_id");
            strSearchDateFrom = request.getParameter("search_date_from");
            strSearchDateTo = request.getParameter("search_date_to");

            boolean sqlInj = false;
            boolean sqlInj1 = false;
            boolean sqlInj2 = false;
            boolean sqlInj3 = false;
            boolean sqlInj4 = false;
            CUtils cutil = new CUtils();
            if (strSearchHostName != null && (!strSearchHostName.equals("")))
            {
                sqlInj = cutil.checkSQLInjection(strSearchHostName);
            }
            if (strSearchDescription != null && (!strSearchDescription.equals("")))
            {
                sqlInj1 = cutil.checkSQLInjection(strSearchDescription);
            }
            if (strSearchDateFrom != null && (!strSearchDateFrom.equals("")))
            {
                sqlInj2 = cutil.checkSQLInjection(strSearchDateFrom);
            }
            if (strSearchDateTo != null && (!strSearchDateTo.equals("")))
            {
                sqlInj3 = cutil.checkSQLInjection(strSearchDateTo);
            }
            if (strSearchTrapId != null && (!strSearchTrapId.equals("")))
            {
                sqlInj4 = cutil.checkSQLInjection(strSearchTrapId);
            }

            if (!sqlInj && !sqlInj1 && !sqlInj2 && !sqlInj3 && !sqlInj4 )
            {
                if(tempTrapTable.getAllActiveTraps(nMaxTrapsPerPage, nIncludeDeletedRecords, strSearchHostName, strSearchDescription, strSearchTrapId, strSearchDateFrom, strSearchDateTo))
                {
                    tempTrapTable.buildJSONResultsString();
                    strResults = tempTrapTable.getJSONResultsString();
                }
                else
                {
                    strResults = "No Active Traps";
                }
            }
            else
            {
                strResults = "No Active Traps";
            }

            
        }
        else
        {
            if(tempTrapTable.getAllActiveTraps(nMaxTrapsPerPage, nIncludeDeletedRecords))
            {
                tempTrapTable.buildJSONResultsString();
                strResults = tempTrapTable.getJSONResultsString();
            }
            else
            {
                strResults = "No Active Traps";
            }
        }

        response.setContentType("text/html");
            try
            {
                PrintWriter out = response.getWriter();
                out.println(strResults);
            }
           catch (Exception e)
           {
               System.out.println("NetworkServlet.getAllActiveTraps: " + e.toString());
           }

        return bReturn;
    }

    private boolean getNextTrapPage(HttpServletRequest request, HttpServletResponse response)
    {
        boolean bReturn = false;
        String strResults = new String();
        TrapTable tempTrapTable = new TrapTable();
        int nMinTraps = Integer.parseInt(request.getParameter("min_traps"));
        int nMaxTraps = Integer.parseInt(request.getParameter("max_traps"));
        int nDirection = Integer.parseInt(request.getParameter("direction"));
        int nMaxTrapsPerPage = Integer.parseInt(request.getParameter("max_traps_per_page"));
        int nIncludeDeletedRecords = Integer.parseInt(request.getParameter("include_deleted_records"));

        int nUseSearchFilter = Integer.parseInt(request.getParameter("use_search_filter"));
        String strSearchHostName = new String();
        String strSearchDescription = new String();
        String strSearchTrapId = new String();
        String strSearchDateFrom = new String();
        String strSearchDateTo = new String();
        if (nUseSearchFilter == 1)
        {
            strSearchHostName = request.getParameter("search_hostname");
            strSearchDescription = request.getParameter("search_description");
            strSearchTrapId = request.getParameter("search_trap_id");
            strSearchDateFrom = request.getParameter("search_date_from");
            strSearchDateTo = request.getParameter("search_date_to");

            boolean sqlInj = false;
            boolean sqlInj1 = false;
            boolean sqlInj2 = false;
            boolean sqlInj3 = false;
            boolean sqlInj4 = false;
            CUtils cutil = new CUtils();
            if (strSearchHostName != null && (!strSearchHostName.equals("")))
            {
                sqlInj = cutil.checkSQLInjection(strSearchHostName);
            }
            if (strSearchDescription != null && (!strSearchDescription.equals("")))
            {
                sqlInj1 = cutil.checkSQLInjection(strSearchDescription);
            }
            if (strSearchDateFrom != null && (!strSearchDateFrom.equals("")))
            {
                sqlInj2 = cutil.checkSQLInjection(strSearchDateFrom);
            }
            if (strSearchDateTo != null && (!strSearchDateTo.equals("")))
            {
                sqlInj3 = cutil.checkSQLInjection(strSearchDateTo);
            }
            if (strSearchTrapId != null && (!strSearchTrapId.equals("")))
            {
                sqlInj4 = cutil.checkSQLInjection(strSearchTrapId);
            }

            if (!sqlInj && !sqlInj1 && !sqlInj2 && !sqlInj3 && !sqlInj4 )
            {
                if (nDirection == 1)
                {
                    if (tempTrapTable.getNextTrapPage(nMinTraps, nMaxTraps, nMaxTrapsPerPage, nIncludeDeletedRecords, strSearchHostName, strSearchDescription, strSearchTrapId, strSearchDateFrom, strSearchDateTo))
                    {
                        tempTrapTable.buildJSONResultsString();
                        strResults = tempTrapTable.getJSONResultsString();
                    }
                    else
                    {
                        strResults = "No Active Traps";
                    }
                }
                else
                {
                    if (tempTrapTable.getPrevTrapPage(nMinTraps, nMaxTraps, nMaxTrapsPerPage, nIncludeDeletedRecords, strSearchHostName, strSearchDescription, strSearchTrapId, strSearchDateFrom, strSearchDateTo))
                    {
                        tempTrapTable.buildJSONResultsString();
                        strResults = tempTrapTable.getJSONResultsString();
                    }
                    else
                    {
                        strResults = "No Active Traps";
                    }
                }
            }
            else
            {
                strResults = "No Active Traps";
            }
        }
        else
        {
            if (nDirection == 1)
            {
                if (tempTrapTable.getNextTrapPage(nMinTraps, nMaxTraps, nMaxTrapsPerPage, nIncludeDeletedRecords))
                {
                    tempTrapTable.buildJSONResultsString();
                    strResults = tempTrapTable.getJSONResultsString();
                }
                else
                {
                    strResults = "No Active Traps";
                }
            }
            else
            {
                if (tempTrapTable.getPrevTrapPage(nMinTraps, nMaxTraps, nMaxTrapsPerPage, nIncludeDeletedRecords))
                {
                    tempTrapTable.buildJSONResultsString();
                    strResults = tempTrapTable.getJSONResultsString();
                }
                else
                {
                    strResults = "No Active Traps";
                }
            }
        }

        response.setContentType("text/html");
            try
            {
                PrintWriter out = response.getWriter();
                out.println(strResults);
            }
           catch (Exception e)
           {
               System.out.println("NetworkServlet.getNextTrapPage(: " + e.toString());
           }

        return bReturn;
    }

    private boolean archiveTrapRange(HttpServletRequest request, HttpServletResponse response)
    {
        boolean bReturn = false;
        String strResults = new String();

        int nMinTraps = Integer.parseInt(request.getParameter("min_traps"));
        int nMaxTraps = Integer.parseInt(request.getParameter("max_traps"));
        int nMaxTrapsPerPage = Integer.parseInt(request.getParameter("max_traps_per_page"));
        int nIncludeDeletedRecords = Integer.parseInt(request.getParameter("include_deleted_records"));
        int nUseSearchFilter = Integer.parseInt(request.getParameter("use_search_filter"));

        String strSearchHostName = new String();
        String strSearchDescription = new String();
        String strSearchTrapId = new String();
        String strSearchDateFrom = new String();
        String strSearchDateTo = new String();

        TrapTable tempTrapTable = new TrapTable();

        Object objUserLevel = null;
        String strUserLevel = "";

        boolean bAllowEdit = true;

        if(nUseSearchFilter == 1)
        {
            strSearchHostName = request.getParameter("search_hostname");
            strSearchDescription = request.getParameter("search_description");
            strSearchTrapId = request.getParameter("search_trap_id");
            strSearchDateFrom = request.getParameter("search_date_from");
            strSearchDateTo = request.getParameter("search_date_to");
        }

        objUserLevel = request.getSession().getAttribute("user_level");

        strUserLevel = objUserLevel.toString();

        if(strUserLevel != null)
        {
            if(strUserLevel.compareTo("user") == 0)
            {
                bAllowEdit = false;
            }
        }

        if(bAllowEdit)
        {
            if(nUseSearchFilter == 1)
            {
                if(tempTrapTable.archiveTrapRange(nMinTraps, nMaxTraps, nMaxTrapsPerPage, nIncludeDeletedRecords,
                        strSearchHostName, strSearchDescription, strSearchTrapId, strSearchDateFrom, strSearchDateTo))
                {
                    if(tempTrapTable.getAllActiveTraps(nMaxTrapsPerPage, nIncludeDeletedRecords,
                            strSearchHostName, strSearchDescription, strSearchTrapId, strSearchDateFrom, strSearchDateTo))
                    {
                        tempTrapTable.buildJSONResultsString();
                        strResults = tempTrapTable.getJSONResultsString();
                    }
                    else
                    {
                        strResults = "No Active Traps";
                    }
                }
                else
                {
                    strResults = "No Active Traps";
                }
            }
            else
            {
                if(tempTrapTable.archiveTrapRange(nMinTraps, nMaxTraps, nMaxTrapsPerPage, nIncludeDeletedRecords))
                {
                    if(tempTrapTable.getAllActiveTraps(nMaxTrapsPerPage, nIncludeDeletedRecords))
                    {
                        tempTrapTable.buildJSONResultsString();
                        strResults = tempTrapTable.getJSONResultsString();
                    }
                    else
                    {
                        strResults = "No Active Traps";
                    }
                }
                else
                {
                    strResults = "No Active Traps";
                }
            }
        }
        else
        {
            if(nUseSearchFilter == 1)
            {
                if(tempTrapTable.getAllActiveTraps(nMaxTrapsPerPage, nIncludeDeletedRecords,
                        strSearchHostName, strSearchDescription, strSearchTrapId, strSearchDateFrom, strSearchDateTo))
                {
                    tempTrapTable.buildJSONResultsString();
                    strResults = tempTrapTable.getJSONResultsString();
                }
                else
                {
                    strResults = "No Active Traps";
                }
            }
            else
            {
                if(tempTrapTable.getAllActiveTraps(nMaxTrapsPerPage, nIncludeDeletedRecords))
                {
                    tempTrapTable.buildJSONResultsString();
                    strResults = tempTrapTable.getJSONResultsString();
                }
                else
                {
                    strResults = "No Active Traps";
                }
            }
        }

        response.setContentType("text/html");

        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch(Exception e) {
            System.out.println("NetworkServlet.archiveTrapRange: " + e.toString());
        }
        return bReturn;
    }

    private boolean archiveTraps(HttpServletRequest request, HttpServletResponse response)
    {
        boolean bReturn = false;
        String strResults = new String();
        String strJSON = request.getParameter("json_object_string");

        int nMaxTrapsPerPage = Integer.parseInt(request.getParameter("max_traps_per_page"));
        int nIncludeDeletedRecords = Integer.parseInt(request.getParameter("include_deleted_records"));
        int nUseSearchFilter = Integer.parseInt(request.getParameter("use_search_filter"));

        String strSearchHostName = new String();
        String strSearchDescription = new String();
        String strSearchTrapId = new String();
        String strSearchDateFrom = new String();
        String strSearchDateTo = new String();

        TrapTable tempTrapTable = new TrapTable();

        Object objUserLevel = null;
        String strUserLevel = "";

        boolean bAllowEdit = true;

        if(nUseSearchFilter == 1)
        {
            strSearchHostName = request.getParameter("search_hostname");
            strSearchDescription = request.getParameter("search_description");
            strSearchTrapId = request.getParameter("search_trap_id");
            strSearchDateFrom = request.getParameter("search_date_from");
            strSearchDateTo = request.getParameter("search_date_to");
        }

        objUserLevel = request.getSession().getAttribute("user_level");

        strUserLevel = objUserLevel.toString();

        if(strUserLevel != null)
        {
            if(strUserLevel.compareTo("user") == 0)
            {
                bAllowEdit = false;
            }
        }

        if(bAllowEdit)
        {
            if(tempTrapTable.updateTrapArchives(strJSON))
            {
                if(nUseSearchFilter == 1)
                {
                    if(tempTrapTable.getAllActiveTraps(nMaxTrapsPerPage, nIncludeDeletedRecords,
                            strSearchHostName, strSearchDescription, strSearchTrapId, strSearchDateFrom, strSearchDateTo))
                    {
                        tempTrapTable.buildJSONResultsString();
                        strResults = tempTrapTable.getJSONResultsString();
                    }
                    else
                    {
                        strResults = "No Active Traps";
                    }
                }
                else
                {
                    if(tempTrapTable.getAllActiveTraps(nMaxTrapsPerPage, nIncludeDeletedRecords))
                    {
                        tempTrapTable.buildJSONResultsString();
                        strResults = tempTrapTable.getJSONResultsString();
                    }
                    else
                    {
                        strResults = "No Active Traps";
                    }
                }
            }
            else
            {
                strResults = "No Active Traps";
            }
        }
        else
        {
            if(nUseSearchFilter == 1)
            {
                if(tempTrapTable.getAllActiveTraps(nMaxTrapsPerPage, nIncludeDeletedRecords,
                        strSearchHostName, strSearchDescription, strSearchTrapId, strSearchDateFrom, strSearchDateTo))
                {
                    tempTrapTable.buildJSONResultsString();
                    strResults = tempTrapTable.getJSONResultsString();
                }
                else
                {
                    strResults = "No Active Traps";
                }
            }
            else
            {
                if(tempTrapTable.getAllActiveTraps(nMaxTrapsPerPage, nIncludeDeletedRecords))
                {
                    tempTrapTable.buildJSONResultsString();
                    strResults = tempTrapTable.getJSONResultsString();
                }
                else
                {
                    strResults = "No Active Traps";
                }
            }
        }

        response.setContentType("text/html");

        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch(Exception e) {
            System.out.println("NetworkServlet.archiveTraps: " + e.toString());
        }

        return bReturn;
    }

    /**
     *
     * @param request
     * @param response
     * @return boolean.
     *
     * findSummaryUpdateDeviceList, finds the summary list of devices (generally refers to the database).
     *
     */
    private boolean findSummaryUpdateDeviceList(HttpServletRequest request, HttpServletResponse response)
    {
        boolean bReturn = false;
        String strResults = new String();
        String strSortField = request.getParameter("sort_field");
        String strSortType = request.getParameter("sort_type");
        String strJSONSearch = request.getParameter("search_json");
        String strPath = new String();

        int nExcludeInvalidUpdates =  Integer.parseInt(request.getParameter("exclude_updates"));
        int nExcludeExceptions = Integer.parseInt(request.getParameter("exclude_exceptions"));

        DeviceTreeTable tempTreeTable = null;
        SystemTable tempSystemTable = null;
        IMCPROMFileReader tempIMCPROMFileReader = null;

       // Check for some stupid but possibly malicious behaviour.
        boolean sqlChk = false;
        boolean sqlChk1 = false;
        boolean sqlChk2 = false;

        CUtils cutils = new CUtils();

        if(strJSONSearch != null && !strJSONSearch.equals("")){
            sqlChk = cutils.checkSQLInjection(strJSONSearch);
        }
        if(strSortField != null && !strSortField.equals("")){
            sqlChk1 = cutils.checkSQLInjection(strSortField);
        }
        if(strSortType != null && !strSortType.equals("")){
            sqlChk2 = cutils.checkSQLInjection(strSortType);
        }

        if(!sqlChk && !sqlChk1 && !sqlChk2)
        {
            // Create our IMCPROMFileReader object and generate the PROM file list
            tempIMCPROMFileReader = new IMCPROMFileReader();
            tempSystemTable = new SystemTable();

            if(tempSystemTable.findPROMFilePath())
            {
                strPath = tempSystemTable.getPROMFilePath();
            }
            else
            {
                strPath = "c:\\IMCTrapService\\prom_bin\\";
            }

            tempIMCPROMFileReader.createPROMFileListTable(strPath);

            tempTreeTable = new DeviceTreeTable();

            tempTreeTable.findSummaryUpdateDeviceList(nExcludeExceptions,
                    nExcludeInvalidUpdates, strSortField, strSortType, strJSONSearch);

            tempTreeTable.buildJSONSummaryUpdateDeviceList(nExcludeExceptions);
            strResults = tempTreeTable.getJSONObject();
        }

        response.setContentType("text/html");

        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch(Exception e) {
            System.out.println("NetworkServlet.findSummaryUpdateDeviceList: " + e.toString());
        }
        return bReturn;
    }

    /**
     *
     * @param request
     * @param response
     * @return boolean.
     *
     * findSummaryUpdateDeviceListExport, finds the summary list of devices (generally refers to the database), then exports to file.
     *
     */
    private boolean findSummaryUpdateDeviceListExport(HttpServletRequest request, HttpServletResponse response)
    {
        boolean bReturn = false;
        String strResults = new String();
        String strColumnList = request.getParameter("col_list");
        String strSeperator = request.getParameter("sep_type");
        String strFilename = request.getParameter("filename");
        String strSortField = request.getParameter("sort_field");
        String strSortType = request.getParameter("sort_type");
        String strJSONSearch = request.getParameter("search_json");
        String strPath = new String();

        int nExcludeInvalidUpdates =  Integer.parseInt(request.getParameter("exclude_updates"));
        int nExcludeExceptions = Integer.parseInt(request.getParameter("exclude_exceptions"));

        DeviceTreeTable tempTreeTable = null;
        SystemTable tempSystemTable = null;
        // Check for some stupid but possibly malicious behaviour.
        boolean dtrl = false;
        boolean sqlChk = false;
        boolean sqlChk1 = false;
        boolean sqlChk2 = false;

        CUtils cutils = new CUtils();

        if(strFilename != null && !strFilename.equals("")){
            dtrl = cutils.checkFileNameIncludePath(strFilename);
        }
        if(strJSONSearch != null && !strJSONSearch.equals("")){
            sqlChk = cutils.checkSQLInjection(strJSONSearch);
        }
        if(strSortField != null && !strSortField.equals("")){
            sqlChk1 = cutils.checkSQLInjection(strSortField);
        }
        if(strSortType != null && !strSortType.equals("")){
            sqlChk2 = cutils.checkSQLInjection(strSortType);
        }

        if(!dtrl && !sqlChk && !sqlChk1 && !sqlChk2)
        {
            tempSystemTable = new SystemTable();
            tempTreeTable = new DeviceTreeTable();

            // now we have the file name and the column list, we can go and export this information
            if(tempSystemTable.findExportFilePath())
            {
                strPath = tempSystemTable.getExportFilePath();
            }
            else
            {
                strPath = "c:\\IMCTrapService\\export\\";
            }

            strFilename = strPath + strFilename;

            tempTreeTable.findSummaryUpdateDeviceListExport(nExcludeExceptions, nExcludeInvalidUpdates,
                    strSortField, strSortType, strJSONSearch, strColumnList, strSeperator, strFilename);
        }

        response.setContentType("text/html");

        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch(Exception e) {
            System.out.println("NetworkServlet.findSummaryUpdateDeviceListExport: " + e.toString());
        }

        return bReturn;
    }

    /**
     *
     * @param request
     * @param response
     * @return boolean.
     *
     * findSummaryCfgDeviceList, finds the summary list of devices (generally refers to the database).
     *
     */
    private boolean findSummaryCfgDeviceList(HttpServletRequest request, HttpServletResponse response)
    {
        boolean bReturn = false;
        String strResults = new String();
        String strSortField = request.getParameter("sort_field");
        String strSortType = request.getParameter("sort_type");
        String strJSONSearch = request.getParameter("search_json");

        int nExcludeExceptions = Integer.parseInt(request.getParameter("exclude_exceptions"));
        int nCheckForRestore = Integer.parseInt(request.getParameter("check_restore"));

        DeviceTreeTable tempTreeTable = null;

       // Check for some stupid but possibly malicious behaviour.
        boolean sqlChk = false;
        boolean sqlChk1 = false;
        boolean sqlChk2 = false;

        CUtils cutils = new CUtils();
        if(strJSONSearch != null && !strJSONSearch.equals("")){
            sqlChk = cutils.checkSQLInjection(strJSONSearch);
        }
        if(strSortField != null && !strSortField.equals("")){
            sqlChk1 = cutils.checkSQLInjection(strSortField);
        }
        if(strSortType != null && !strSortType.equals("")){
            sqlChk2 = cutils.checkSQLInjection(strSortType);
        }

        if(!sqlChk && !sqlChk1 && !sqlChk2)
        {
            tempTreeTable = new DeviceTreeTable();

            tempTreeTable.findSummaryCfgDeviceList(nExcludeExceptions,
                    strSortField, strSortType, strJSONSearch,
                    nCheckForRestore);

            tempTreeTable.buildJSONSummaryCfgDeviceList(nExcludeExceptions);
            strResults = tempTreeTable.getJSONObject();
        }

        response.setContentType("text/html");

        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch(Exception e) {
            System.out.println("NetworkServlet.findSummaryCfgDeviceList: " + e.toString());
        }
        return bReturn;
    }

    /**
     *
     * @param request
     * @param response
     * @return boolean.
     *
     * findSummaryCfgDeviceListExport, finds the summary list of devices (generally refers to the database), then exports to file.
     *
     */
    private boolean findSummaryCfgDeviceListExport(HttpServletRequest request, HttpServletResponse response)
    {
        boolean bReturn = false;
        String strResults = new String();
        String strColumnList = request.getParameter("col_list");
        String strSeperator = request.getParameter("sep_type");
        String strFilename = request.getParameter("filename");
        String strSortField = request.getParameter("sort_field");
        String strSortType = request.getParameter("sort_type");
        String strJSONSearch = request.getParameter("search_json");
        String strPath = new String();

        int nExcludeExceptions = Integer.parseInt(request.getParameter("exclude_exceptions"));
        int nCheckForRestore = Integer.parseInt(request.getParameter("check_restore"));

        DeviceTreeTable tempTreeTable = null;
        SystemTable tempSystemTable = null;
       // Check for some stupid but possibly malicious behaviour.
        boolean dtrl = false;
        boolean sqlChk = false;
        boolean sqlChk1 = false;
        boolean sqlChk2 = false;

        CUtils cutils = new CUtils();

        if(strFilename != null && !strFilename.equals("")){
            dtrl = cutils.checkFileNameIncludePath(strFilename);
        }
        if(strJSONSearch != null && !strJSONSearch.equals("")){
            sqlChk = cutils.checkSQLInjection(strJSONSearch);
        }
        if(strSortField != null && !strSortField.equals("")){
            sqlChk1 = cutils.checkSQLInjection(strSortField);
        }
        if(strSortType != null && !strSortType.equals("")){
            sqlChk2 = cutils.checkSQLInjection(strSortType);
        }

        if(!dtrl && !sqlChk && !sqlChk1 && !sqlChk2)
        {
            tempSystemTable = new SystemTable();
            tempTreeTable = new DeviceTreeTable();

            // now we have the file name and the column list, we can go and export this information
            if(tempSystemTable.findExportFilePath())
            {
                strPath = tempSystemTable.getExportFilePath();
            }
            else
            {
                strPath = "c:\\IMCTrapService\\export\\";
            }

            strFilename = strPath + strFilename;

            tempTreeTable.findSummaryCfgDeviceListExport(nExcludeExceptions, strSortField,
                    strSortType, strJSONSearch, strColumnList, strSeperator, strFilename,
                    nCheckForRestore);
        }

        response.setContentType("text/html");

        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch(Exception e) {
            System.out.println("NetworkServlet.findSummaryCfgDeviceListExport: " + e.toString());
        }

        return bReturn;
    }

    /**
     *
     * @param request
     * @param response
     * @return boolean.
     *
     * findUpdateDeviceList, finds the list of devices (generally refers to the database) assigned to an update, condition-based.
     *
     */
    private boolean findUpdateDeviceList(HttpServletRequest request, HttpServletResponse response)
    {
        boolean bReturn = false;
        String strResults = new String();
        String strSortField = request.getParameter("sort_field");
        String strSortType = request.getParameter("sort_type");
        String strJSONSearch = request.getParameter("search_json");
        String strSegment = request.getParameter("segment");

        int nExcludeInvalidUpdates =  Integer.parseInt(request.getParameter("exclude_updates"));
        int nExcludeExceptions = Integer.parseInt(request.getParameter("exclude_exceptions"));

        DeviceTreeTable tempTreeTable = null;

       // Check for some stupid but possibly malicious behaviour.
        boolean sqlInj = false;
        boolean sqlChk =  false;
        boolean sqlChk1 = false;
        boolean sqlChk2 = false;

        CUtils cutil = new CUtils();

        if(strSegment != null && !strSegment.equals("")){
            sqlInj = cutil.checkSQLInjection(strSegment);
        }
        if(strJSONSearch != null && !strJSONSearch.equals("")){
            sqlChk = cutil.checkSQLInjection(strJSONSearch);
        }
        if(strSortField != null && !strSortField.equals("")){
            sqlChk1 = cutil.checkSQLInjection(strSortField);
        }
        if(strSortType != null && !strSortType.equals("")){
            sqlChk2 = cutil.checkSQLInjection(strSortType);
        }

        if(!sqlInj && !sqlChk && !sqlChk1 && !sqlChk2)
        {
            tempTreeTable = new DeviceTreeTable();

            tempTreeTable.findUpdateDeviceList(nExcludeExceptions,
                    nExcludeInvalidUpdates, strSortField,
                    strSortType, strJSONSearch, strSegment);

            tempTreeTable.buildJSONUpdateDeviceList(nExcludeInvalidUpdates);
            strResults = tempTreeTable.getJSONObject();
        }

        response.setContentType("text/html");

        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch(Exception e) {
            System.out.println("NetworkServlet.findUpdateDeviceList: " + e.toString());
        }
        return bReturn;
    }

    /**
     *
     * @param request
     * @param response
     * @return boolean.
     *
     * findUpdateDeviceListExport, finds the list of devices (generally refers to the database) assigned to an update, condition-based, then exports to file.
     *
     */
    private boolean findUpdateDeviceListExport(HttpServletRequest request, HttpServletResponse response)
    {
        boolean bReturn = false;
        String strResults = new String();
        String strColumnList = request.getParameter("col_list");
        String strSeperator = request.getParameter("sep_type");
        String strFilename = request.getParameter("filename");
        String strSortField = request.getParameter("sort_field");
        String strSortType = request.getParameter("sort_type");
        String strJSONSearch = request.getParameter("search_json");
        String strSegment = request.getParameter("segment");
        String strPath = new String();

        int nExcludeInvalidUpdates =  Integer.parseInt(request.getParameter("exclude_updates"));
        int nExcludeExceptions = Integer.parseInt(request.getParameter("exclude_exceptions"));

        DeviceTreeTable tempTreeTable = null;
        SystemTable tempSystemTable = null;
       // Check for some stupid but possibly malicious behaviour.
        boolean sqlInj = false;
        boolean dtrl = false;
        boolean sqlChk =  false;
        boolean sqlChk1 = false;
        boolean sqlChk2 = false;

        CUtils cutil = new CUtils();

        if(strSegment != null && !strSegment.equals("")){
            sqlInj = cutil.checkSQLInjection(strSegment);
        }
        if(strFilename != null && !strFilename.equals("")){
            dtrl = cutil.checkFileNameIncludePath(strFilename);
        }
        if(strJSONSearch != null && !strJSONSearch.equals("")){
            sqlChk = cutil.checkSQLInjection(strJSONSearch);
        }
        if(strSortField != null && !strSortField.equals("")){
            sqlChk1 = cutil.checkSQLInjection(strSortField);
        }
        if(strSortType != null && !strSortType.equals("")){
            sqlChk2 = cutil.checkSQLInjection(strSortType);
        }

        if(!sqlInj && !dtrl && !sqlChk && !sqlChk1 && !sqlChk2)
        {
            tempSystemTable = new SystemTable();
            tempTreeTable = new DeviceTreeTable();

            // now we have the file name and the column list, we can go and export this information
            if(tempSystemTable.findExportFilePath())
            {
                strPath = tempSystemTable.getExportFilePath();
            }
            else
            {
                strPath = "c:\\IMCTrapService\\export\\";
            }

            strFilename = strPath + strFilename;

            tempTreeTable.findUpdateDeviceListExport(nExcludeExceptions, nExcludeInvalidUpdates,
                    strSortField, strSortType, strJSONSearch, strColumnList, strSeperator, strFilename, strSegment);
        }

        response.setContentType("text/html");

        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch(Exception e) {
            System.out.println("NetworkServlet.findUpdateDeviceListExport: " + e.toString());
        }

        return bReturn;
    }

  private boolean initTaskEditDeviceTable(HttpServletRequest request,
                                          HttpServletResponse response)
  {
        boolean                 bReturn = false;
        String                  strResults = new String();
        TaskEditDeviceTable     tempTaskEditDeviceTable = null;
        Object                  objUserId = null;
        int                     nUserId = 0;
        String                  strPath = new String();
        SystemTable             tempSystemTable = null;
        IMCPROMFileReader       tempIMCPROMFileReader = null;
        
        tempIMCPROMFileReader = new IMCPROMFileReader();
        
        // Use the configured PROM file path, or fall back to the default location
        tempSystemTable = new SystemTable();
        if(tempSystemTable.findPROMFilePath())
        {
            strPath = tempSystemTable.getPROMFilePath();
        }
        else
        {
            strPath = "c:\\IMCTrapService\\prom_bin\\";
        } 
        
        tempIMCPROMFileReader.createPROMFileListTable( strPath );

        objUserId = request.getSession().getAttribute("user_id");
        
        if( objUserId != null )
        {
            nUserId = Integer.parseInt( objUserId.toString() );

            tempTaskEditDeviceTable = new TaskEditDeviceTable();
            tempTaskEditDeviceTable.setUserId( nUserId );
            
            if(tempTaskEditDeviceTable.initTaskEditDeviceTable())
            {
                strResults = tempTaskEditDeviceTable.getJSONObject();
            }
            else
                strResults = "initTaskEditDeviceTable:FAILED";
        }
        else
        {
            strResults = "FAILED TO GET USER ID";
        }
            
        response.setContentType("text/html");
        
        try
        {
                PrintWriter out = response.getWriter();
                out.println(strResults);
        }
        catch(Exception e)
        {
                System.out.println("NetworkServlet.initTaskEditDeviceTable: " + e.toString());
        }
        
        return bReturn;
    }
  
   private boolean saveSearchDevicesToTask( HttpServletRequest request,
                                       HttpServletResponse response )
  {
        boolean                 bReturn = false;
        String                  strResults = new String();
        String                  strJSONObj = request.getParameter("json_obj");
        TaskEditDeviceTable     tempTaskEditDeviceTable = new TaskEditDeviceTable();

        boolean       sqlInj = false;
        CUtils cutil = new CUtils();
         if (strJSONObj != null && !strJSONObj.equals("")) sqlInj = cutil.checkSQLInjection(strJSONObj);
        if (!sqlInj)
        {
            if(tempTaskEditDeviceTable.saveSearchDevicesToTask(strJSONObj ))
            {
                strResults = "saveSearchDevicesToTask:SUCCESS";
            }
            else
                strResults = "saveSearchDevicesToTask:FAILED";

        }
        else
        {   
             strResults = "saveSearchDevicesToTask:FAILED";
        }

        response.setContentType("text/html");
        
        try
        {
                PrintWriter out = response.getWriter();
                out.println(strResults);
        }
        catch(Exception e)
        {
                System.out.println("NetworkServlet.saveSearchDevicesToTask: " + e.toString());
        }
        
        return bReturn;
  }
  
  private boolean saveSearchDevicesToTask_DEPRECATED( HttpServletRequest request,
                                                HttpServletResponse response )
  {
        boolean                 bReturn = false;
        String                  strResults = new String();
        String                  strJSONObj = request.getParameter("json_obj");
        String                  strJSONSearchObj = request.getParameter("json_search_obj");
        TaskEditDeviceTable     tempTaskEditDeviceTable = new TaskEditDeviceTable();

        if(tempTaskEditDeviceTable.saveSearchDevicesToTask_DEPRECATED(strJSONObj, strJSONSearchObj))
        {
            strResults = tempTaskEditDeviceTable.getJSONObject();
        }
        else
            strResults = "saveSearchDevicesToTask:FAILED";

        response.setContentType("text/html");
        
        try
        {
                PrintWriter out = response.getWriter();
                out.println(strResults);
        }
        catch(Exception e)
        {
                System.out.println("NetworkServlet.saveSearchDevicesToTask: " + e.toString());
        }
        
        return bReturn;
  }
  
   private boolean removeSearchDevicesFromTask( HttpServletRequest request,
                                                HttpServletResponse response     )
  {
        boolean                 bReturn = false;
        String                  strResults = new String();
        String                  strJSONObj = request.getParameter("json_obj");
        TaskEditDeviceTable     tempTaskEditDeviceTable = new TaskEditDeviceTable();
        
        HttpSession             session;
        session = request.getSession();
        
        // Only a logged-in user may remove devices
        if(            (session != null)
                    && (session.getAttribute("user_id") != null)
                    && (session.getAttribute("user_name") != null)
                    && (session.getAttribute("user_level") != null))
        {
            boolean       sqlInj = false;
        CUtils cutil = new CUtils();
         if (strJSONObj != null && !strJSONObj.equals("")) sqlInj = cutil.checkSQLInjection(strJSONObj);
        if (!sqlInj)
        {    
            if(tempTaskEditDeviceTable.removeSearchDevicesFromTask(strJSONObj))
            {
                strResults = tempTaskEditDeviceTable.getJSONObject();
            }
            else
                strResults = "removeSearchDevicesFromTask:FAILED";
        }
        else
        {
          strResults = "removeSearchDevicesFromTask:FAILED";  
        }
            
            response.setContentType("text/html");

            try
            {
                    PrintWriter out = response.getWriter();
                    out.println(strResults);
            }
            catch(Exception e)
            {
                    System.out.println("NetworkServlet - removeSearchDevicesFromTask: " + e.toString());
            }
        }
        else
        {
            strResults = "removeSearchDevicesFromTask:FAILED: User Not Login";
            System.out.println(strResults);
            
            response.setContentType("text/html");
        
            try
            {
                    PrintWriter out = response.getWriter();
                    out.println(strResults);
            }
            catch(Exception e)
            {
                    System.out.println("NetworkServlet.removeSearchDevicesFromTask: " + e.toString());
            }
        }
        
        return bReturn;
  }
   
   private boolean updatePROMSelect(  HttpServletRequest request,
                                      HttpServletResponse response   )
  {
        boolean                 bReturn = false;
        String                  strResults = new String();
        String                  strJSONObj = request.getParameter("json_obj");
        boolean       sqlInj = false;
        CUtils cutil = new CUtils();
         if (strJSONObj != null && !strJSONObj.equals("")) sqlInj = cutil.checkSQLInjection(strJSONObj);
        if (!sqlInj)
        {    

            TaskEditDeviceTable     tempTaskEditDeviceTable = new TaskEditDeviceTable();

            if(tempTaskEditDeviceTable.updatePROMSelect(strJSONObj))
            {
                strResults = "updatePROMSelect:SUCCESS";
            }
            else
                strResults = "updatePROMSelect:FAILED";
        }
        else
        {
            strResults = "updatePROMSelect:FAILED";
        }
            
            response.setContentType("text/html");

            try
            {
                    PrintWriter out = response.getWriter();
                    out.println(strResults);
            }
            catch(Exception e)
            {
                    System.out.println("NetworkServlet - updatePROMSelect: " + e.toString());
            }
        
        return bReturn;
  }
  
  private boolean updateDeviceAuthentication(HttpServletRequest request,
                                             HttpServletResponse response)
  {
        boolean                 bReturn = false;
        String                  strResults = new String();
        String                  strJSONObj = request.getParameter("json_obj");
        TaskEditDeviceTable     tempTaskEditDeviceTable = new TaskEditDeviceTable();

        if(tempTaskEditDeviceTable.updateDeviceAuthentication(strJSONObj))
        {
            strResults = "Manually update the same authentication as this device: SUCCESS.";
        }
        else
            strResults = "Manually update the same authentication as this device: FAILED.";

        response.setContentType("text/html");
        
        try
        {
                PrintWriter out = response.getWriter();
                out.println(strResults);
        }
        catch(Exception e)
        {
                System.out.println("NetworkServlet.setDeviceAuthentication: " + e.toString());
        }
        
        return bReturn;
  }
  
   private boolean updateCfgFileSelect(HttpServletRequest request,
                                       HttpServletResponse response)
  {
        boolean                 bReturn = false;
        String                  strResults = new String();
        String                  strJSONObj = request.getParameter("json_obj");
        
        boolean       sqlInj = false;
        CUtils cutil = new CUtils();
         if (strJSONObj != null && !strJSONObj.equals("")) sqlInj = cutil.checkSQLInjection(strJSONObj);
        if (!sqlInj)
        {    

            TaskEditDeviceTable     tempTaskEditDeviceTable = new TaskEditDeviceTable();

            if(tempTaskEditDeviceTable.updateCfgFileSelect(strJSONObj))
            {
                strResults = "updateCfgFileSelect:SUCCESS";
            }
            else
                strResults = "updateCfgFileSelect:FAILED";

        }
        else
        {
           strResults = "updateCfgFileSelect:FAILED";
        }
            
            response.setContentType("text/html");

            try
            {
                    PrintWriter out = response.getWriter();
                    out.println(strResults);
            }
            catch(Exception e)
            {
                    System.out.println("NetworkServlet - updateCfgFileSelect: " + e.toString());
            }
        
        return bReturn;
  }
   
   private boolean runTaskEditorSearch(HttpServletRequest request,
                                       HttpServletResponse response)
  {
        boolean                 bReturn = false;
        String                  strSearchTerm;
        String                  strSearchCol;
        
        String                  strSortCol, strSortOrder;
        String                  strResults = new String();
        String                  strJSONObj = request.getParameter("json_obj");
        String                  strJSONSearchObj = request.getParameter("json_search_obj");
        
        int                     nDevicesPerPage, nPageToGet;
        
        
        strSearchTerm = request.getParameter("query");
        strSearchCol = request.getParameter("qtype");
        
        nDevicesPerPage = Integer.parseInt(request.getParameter("rp"));
        nPageToGet = Integer.parseInt(request.getParameter("page"));
        
        strSortCol = request.getParameter("sortname");
        strSortOrder = request.getParameter("sortorder");
        
        TaskEditDeviceTable     tempTaskEditDeviceTable = new TaskEditDeviceTable();

        System.out.println("Search = " + strJSONSearchObj);
        System.out.println("query = " + request.getParameter("query") + ", qtype = " + request.getParameter("qtype"));
        System.out.println("rp = " + request.getParameter("rp") + ", page = " + request.getParameter("page"));
        System.out.println("sortname = " + request.getParameter("sortname") + ", sortorder = " + request.getParameter("sortorder"));
        
         boolean       sqlInj = false;
        boolean sqlInj1 = false;
        boolean sqlInj2 = false;
        boolean sqlInj3 = false;
        boolean sqlInj4 = false;
        boolean sqlInj5 = false;
        
        CUtils cutil = new CUtils();
        if (strSearchCol != null && !strSearchCol.equals("")) sqlInj = cutil.checkSQLInjection(strSearchCol);
        if (strSearchTerm != null && !strSearchTerm.equals("")) sqlInj1 = cutil.checkSQLInjection(strSearchTerm);
        if (strSortCol != null && !strSortCol.equals("")) sqlInj2 = cutil.checkSQLInjection(strSortCol);
        if (strSortOrder != null && !strSortOrder.equals("")) sqlInj3 = cutil.checkSQLInjection(strSortOrder);
        if (strJSONObj != null && !strJSONObj.equals("")) sqlInj4 = cutil.checkSQLInjection(strJSONObj);
        if (strJSONSearchObj != null && !strJSONSearchObj.equals("")) sqlInj5 = cutil.checkSQLInjection(strJSONSearchObj);
        if (!sqlInj && !sqlInj1 && !sqlInj2 && !sqlInj3&& !sqlInj4&& !sqlInj5  )
        {   
            
        if(tempTaskEditDeviceTable.runTaskEditorSearch(strJSONObj, strJSONSearchObj, 
                                                       nDevicesPerPage, nPageToGet, 
                                                       strSortCol, strSortOrder))
        {
            strResults = tempTaskEditDeviceTable.getJSONObject();
        }
        else
            strResults = "runTaskEditorSearch:FAILED";
        
           
        }
        else
       {
         strResults = "runTaskEditorSearch:FAILED";  
       }

        response.setContentType("text/html");
        
        try
        {
                PrintWriter out = response.getWriter();
                out.println(strResults);
        }
        catch(Exception e)
        {
                System.out.println("NetworkServlet - runTaskEditorSearch: " + e.toString());
        }
        
        return bReturn;
  }
  
  private boolean runTaskEditorSearch_DEPRECATED(HttpServletRequest request,
                                                  HttpServletResponse response)
  {
        boolean                 bReturn = false;
        String                  strResults = new String();
        String                  strJSONObj = request.getParameter("json_obj");
        String                  strJSONSearchObj = request.getParameter("json_search_obj");
        TaskEditDeviceTable     tempTaskEditDeviceTable = new TaskEditDeviceTable();

        if(tempTaskEditDeviceTable.runTaskEditorSearch_DEPRECATED(strJSONObj, strJSONSearchObj))
        {
            strResults = tempTaskEditDeviceTable.getJSONObject();
        }
        else
            strResults = "runTaskEditorSearch:FAILED";

        response.setContentType("text/html");
        
        try
        {
                PrintWriter out = response.getWriter();
                out.println(strResults);
        }
        catch(Exception e)
        {
                System.out.println("NetworkServlet - runTaskEditorSearch: " + e.toString());
        }
        
        return bReturn;
  }
  
   private boolean initTaskEditTask(HttpServletRequest request,
                                      HttpServletResponse response )
  {
        boolean                 bReturn = false;
        String                  strResults = new String();
        String                  strJSONObj = request.getParameter("json_obj");
        
        Object                  objUserId = null;
        int                     nUserId = 0;
        String                  strPath = new String();
        SystemTable             tempSystemTable = null;
        IMCPROMFileReader       tempIMCPROMFileReader = null;
        TaskEditDeviceTable     tempTaskEditDeviceTable = new TaskEditDeviceTable();
        
        tempIMCPROMFileReader = new IMCPROMFileReader();
        
        // Use the configured PROM file path, or fall back to the default location
        tempSystemTable = new SystemTable();
        if(tempSystemTable.findPROMFilePath())
        {
            strPath = tempSystemTable.getPROMFilePath();
        }
        else
        {
            strPath = "c:\\IMCTrapService\\prom_bin\\";
        } 
        
        tempIMCPROMFileReader.createPROMFileListTable( strPath );

        objUserId = request.getSession().getAttribute("user_id");
        
        if( objUserId != null )
        {
            nUserId = Integer.parseInt( objUserId.toString() );

            tempTaskEditDeviceTable = new TaskEditDeviceTable();
            tempTaskEditDeviceTable.setUserId( nUserId );
            
            if(tempTaskEditDeviceTable.initTaskEditTask(strJSONObj))
            {
                strResults = tempTaskEditDeviceTable.getJSONObject();
            }
            else
                strResults = "initTaskEditTask:FAILED";
        }
        else
        {
            strResults = "FAILED TO GET USER ID";
        }
        
        response.setContentType("text/html");
        
        try
        {
                PrintWriter out = response.getWriter();
                out.println(strResults);
        }
        catch(Exception e)
        {
                System.out.println("NetworkServlet - initTaskEditTask: " + e.toString());
        }
        
        return bReturn;
  }
   
   private boolean getTaskEditorDevices(HttpServletRequest request,
                                        HttpServletResponse response    )
  {
        boolean                 bReturn = false;
        
        String                  strResults = new String();
        String                  strJSONObj = request.getParameter("json_obj");
        
         boolean       sqlInj = false;
        CUtils cutil = new CUtils();
         if (strJSONObj != null && !strJSONObj.equals("")) sqlInj = cutil.checkSQLInjection(strJSONObj);
        if (!sqlInj)
        {   
            
        TaskEditDeviceTable     tempTaskEditDeviceTable = new TaskEditDeviceTable();

        if(tempTaskEditDeviceTable.getTaskEditorDevices(strJSONObj))
        {
            strResults = tempTaskEditDeviceTable.getJSONObject();
        }
        else
        {
            strResults = "getTaskEditorDevices:FAILED";
        }
        }
        else
        {
            strResults = "getTaskEditorDevices:FAILED";
        }

        response.setContentType("text/html");
        
        try
        {
                PrintWriter out = response.getWriter();
                out.println(strResults);
        }
        catch(Exception e)
        {
                System.out.println("NetworkServlet - getTaskEditorDevices: " + e.toString());
        }
        
        return bReturn;
  }
   
   private boolean cancelTaskEditorSelections(HttpServletRequest request,
                                              HttpServletResponse response  )
  {
        boolean                 bReturn = false;
        String                  strResults = new String();
        String                  strJSONObj = request.getParameter("json_obj");
        
        TaskEditDeviceTable     tempTaskEditDeviceTable = new TaskEditDeviceTable();

        if(tempTaskEditDeviceTable.cancelTaskEditorSelections(strJSONObj))
        {
            strResults = "cancelTaskEditorSelections:SUCCESS";
        }
        else
            strResults = "cancelTaskEditorSelections:FAILED";


        response.setContentType("text/html");
        
        try
        {
                PrintWriter out = response.getWriter();
                out.println(strResults);
        }
        catch(Exception e)
        {
                System.out.println("NetworkServlet - cancelTaskEditorSelections: " + e.toString());
        }
        
        return bReturn;
  }
  
  /**
   * to be used when user search for device
   */
  private boolean findUpdateDeviceListDetails(HttpServletRequest request,
                                              HttpServletResponse response )
  {
      boolean                 bReturn = false;
      String                  strSearchValue, strSearchField;
      String                  strResults = new String();
      
      strSearchValue = request.getParameter("search_value");
      strSearchField = request.getParameter("search_field");
      
      int                     nDeviceType = Integer.parseInt(request.getParameter("device_type"));
      String                  strSegment = request.getParameter("segment");
      String                    strCurrVersion = request.getParameter("curr_version");
      int                   nUMAType = Integer.parseInt(request.getParameter("uma_type"));
      int                     nDeviceCategory = Integer.parseInt( request.getParameter("device_category") );
      int                     nDeviceParentId = Integer.parseInt(request.getParameter("device_parent_id"));
      
       boolean       sqlInj = false;
        boolean sqlInj1 = false;
        CUtils cutil = new CUtils();
        if (strCurrVersion!= null && !strCurrVersion.equals("")) sqlInj = cutil.checkSQLInjection(strCurrVersion);
        if (strSegment!= null && !strSegment.equals("")) sqlInj1 = cutil.checkSQLInjection(strSegment);
        
        if (!sqlInj && !sqlInj1)
        {   
      
            DeviceTreeTable         tempTreeTable = null;
        
            tempTreeTable = new DeviceTreeTable();

            if( ( strSearchValue.length() > 0 ) && ( strSearchField.length() > 0 ) )
            {
                if( tempTreeTable.findUpdateDeviceListDetails(nDeviceType, strSegment, strCurrVersion, nUMAType, nDeviceCategory, nDeviceParentId))
                {
                    strResults = tempTreeTable.getJSONObject();
                }
                else
                {
                    strResults = "Failed to find device.";
                }
            }
            else
            {
                tempTreeTable.findUpdateDeviceListDetails(nDeviceType, strSegment, strCurrVersion, nUMAType, nDeviceCategory, nDeviceParentId);
                strResults = tempTreeTable.getJSONObject();
            } 
        }
        else
        {
          // Suspicious input gets an empty device list
          strResults = "{\"UPDATE_DEVICES\":[{\"DEVICES\":[]}]}";
        }
        
                response.setContentType("text/html");
        
      try
      {
        PrintWriter     out = response.getWriter();
        out.println(strResults);
      }
      catch(Exception e)
      {
            System.out.println("NetworkServlet.findUpdateDeviceListDetails: " + e.toString());
      }
      
      return bReturn;
  }
  
  /**
   * to be used when user look at the detail of a device
   */
  private boolean findNonUMAUpdateDeviceListDetails(HttpServletRequest request,
                                                    HttpServletResponse response)
  {
      boolean                 bReturn = false;
      String                  strResults = new String();
      int                     nDeviceId = Integer.parseInt(request.getParameter("device_id"));
      
      DeviceTreeTable         tempTreeTable = null;
        
      tempTreeTable = new DeviceTreeTable();

      tempTreeTable.findNonUMAUpdateDeviceListDetails(nDeviceId);
      strResults = tempTreeTable.getJSONObject();
          
                
      response.setContentType("text/html");
        
      try
      {
        PrintWriter     out = response.getWriter();
        out.println(strResults);
      }
      catch(Exception e)
      {
        System.out.println("NetworkServlet.findNonUMAUpdateDeviceListDetails: " + e.toString());
      }
      
      return bReturn;
  }
  
  private boolean findUMAUpdateDeviceListDetails(HttpServletRequest request,
                                                 HttpServletResponse response)
  {
      boolean                 bReturn = false;
      String                  strResults = new String();
      int                     nDeviceId = Integer.parseInt(request.getParameter("device_id"));
      
      DeviceTreeTable         tempTreeTable = null;
        
      tempTreeTable = new DeviceTreeTable();

      tempTreeTable.findUMAUpdateDeviceListDetails_new(nDeviceId);
      strResults = tempTreeTable.getJSONObject();
                
      response.setContentType("text/html");
        
      try
      {
        PrintWriter     out = response.getWriter();
        out.println(strResults);
      }
      catch(Exception e)
      {
            System.out.println("NetworkServlet.findUMAUpdateDeviceListDetails: " + e.toString());
      }
      
      return bReturn;
  }

   /*****************************************************************
    * findCfgDeviceList
    ****************************************************************/
   private boolean findCfgDeviceList( HttpServletRequest  request,
                                      HttpServletResponse response )
      {
      boolean        bReturn           = false;
      String         strResults        = new String();
      String         strSortField      = null;
      String         strSortType       = null;
      String         strSegment        = null;
      String         strJSONSearch     = null;
      int            nExcludeExceptions= 0;
      int            nCheckForRestore  = 0;
      DeviceTreeTable tempTreeTable    = null;
      boolean sqlChk = false;
      boolean sqlChk1 = false;
      boolean sqlChk2 = false;
      boolean sqlChk3 = false;
      
	  CUtils cutils = new CUtils();
      
	  // Read Parameters from URL
      strSortField      = request.getParameter( "sort_field" );
      strSortType       = request.getParameter( "sort_type" );
      strSegment        = request.getParameter( "segment" );
      strJSONSearch     = request.getParameter( "search_json" );
      nExcludeExceptions = Integer.parseInt( request.getParameter( "exclude_exceptions" ) );
      nCheckForRestore    = Integer.parseInt( request.getParameter( "check_restore" ) );
      
      // Check Parameter for SQL Injection
      if (strSegment != null && !strSegment.equals(""))
        sqlChk = cutils.checkSQLInjection(strSegment);
      if (strJSONSearch != null && !strJSONSearch.equals(""))
        sqlChk1 = cutils.checkSQLInjection(strJSONSearch);
      if (strSortField != null && !strSortField.equals(""))
        sqlChk2 = cutils.checkSQLInjection(strSortField);
      if (strSortType != null && !strSortType.equals(""))
        sqlChk3 = cutils.checkSQLInjection(strSortType);
        
       if (!sqlChk && !sqlChk1 && !sqlChk2  && !sqlChk3)
       {  
        tempTreeTable = new DeviceTreeTable();
        tempTreeTable.findCfgDeviceList( nExcludeExceptions, 
                                         strSegment, 
                                         strJSONSearch,
                                         strSortField, 
                                         strSortType,
                                         nCheckForRestore );
        
        tempTreeTable.buildJSONCfgDeviceList();
        
        strResults = tempTreeTable.getJSONObject();
      }
      // Setup Response
      response.setContentType( "text/html" );
      
      try
         {
         PrintWriter out = response.getWriter();
         out.println( strResults );
         }
      catch( Exception e )
         {
         System.out.println( "Exception:findCfgDeviceListDetails: " +e.toString() );
         }
      return bReturn;
      }
    /**
      * findCfgDeviceListExport
      * @param request
      * @param response
      * @return
      */
   private boolean findCfgDeviceListExport( HttpServletRequest request,
                                            HttpServletResponse response )
      {
      boolean        bReturn           = false;
      String         strResults        = new String();
      
      // Get Parameters
      String         strColumnList     = request.getParameter( "col_list" );
      String         strSeperator      = request.getParameter( "sep_type" );
      String         strFilename       = request.getParameter( "filename" );
      String         strSortField      = request.getParameter( "sort_field" );
      String         strSortType       = request.getParameter( "sort_type" );
      String         strJSONSearch     = request.getParameter( "search_json" );
      String         strSegment        = request.getParameter( "segment" );
      String strPath                   = new String();
      int            nExcludeExceptions= Integer.parseInt(request.getParameter( "exclude_exceptions" )); 
      int            nCheckForRestore    = Integer.parseInt( request.getParameter( "check_restore" ) );
      
      SystemTable tempSystemTable = null;
      DeviceTreeTable tempTreeTable = null;
      
      boolean dtrl = false;
      boolean sqlChk = false;
      boolean sqlChk1 = false;
      boolean sqlChk2 = false;
      boolean sqlChk3 = false;
      
      CUtils cutils = new CUtils();
      
      if (strFilename != null && !strFilename.equals(""))
          dtrl = cutils.checkFileNameIncludePath(strFilename);
      if (strSegment != null && !strSegment.equals(""))
        sqlChk = cutils.checkSQLInjection(strSegment);
      if (strJSONSearch != null && !strJSONSearch.equals(""))
        sqlChk1 = cutils.checkSQLInjection(strJSONSearch);
      if (strSortField != null && !strSortField.equals(""))
        sqlChk2 = cutils.checkSQLInjection(strSortField);
      if (strSortType != null && !strSortType.equals(""))
        sqlChk3 = cutils.checkSQLInjection(strSortType);
        
      if (!dtrl && !sqlChk && !sqlChk1 && !sqlChk2  && !sqlChk3)
      {
      tempSystemTable = new SystemTable();
      tempTreeTable = new DeviceTreeTable();
      
      if( tempSystemTable.findExportFilePath())
        {
        strPath = tempSystemTable.getExportFilePath();
        }
      else // Default Starting Path
        {
        strPath = "c:\\IMCTrapService\\export\\";
        }
      strFilename =strPath + strFilename;
      
      tempTreeTable.findCfgDeviceListExport( nExcludeExceptions, 
                                             strSortField, 
                                             strSortType,
                                             strJSONSearch,
                                             strColumnList, 
                                             strSeperator, 
                                             strFilename, 
                                             strSegment,
                                             nCheckForRestore);
      }
      // Setup Response
      response.setContentType( "text/html" );
      
      try
         {
         PrintWriter out = response.getWriter();
         
         out.println( strResults );
         }
      catch( Exception e )
         {
         System.out.println( "NetworkServlet.findCfgDeviceListExport: " +e.toString() );
         }
      return bReturn;
      }
    
   /**
    * findCfgDeviceListDetails
    * @param request
    * @param response
    * @return
    */
   private boolean findCfgDeviceListDetails( HttpServletRequest  request,
                                             HttpServletResponse response )
      {
      boolean        bReturn = false;
      String         strResults        = new String();
      String         strSortField      = null;
      String         strSortType       = null;
      String         strSegment        = null;
      String         strJSONSearch     = null;
      int            nExcludeExceptions= 0;
      int            nDeviceTypeId       = 0;
      int            nCheckForRestore    = 0;
      DeviceTreeTable tempTreeTable    = null;
      
      boolean sqlChk = false;
      boolean sqlChk1 = false;
      boolean sqlChk2 = false;
      boolean sqlChk3 = false;
      
      CUtils cutils = new CUtils();

      // Read Parameters from URL
      strSortField      = request.getParameter( "sort_field" );
      strSortType       = request.getParameter( "sort_type" );
      strSegment        = request.getParameter( "segment" );
      strJSONSearch     = request.getParameter( "search_json" );
      nExcludeExceptions= Integer.parseInt( request.getParameter( "exclude_exceptions" ) );
      nDeviceTypeId       = Integer.parseInt( request.getParameter( "device_type_id" ) );
      nCheckForRestore  = Integer.parseInt( request.getParameter( "check_restore" ) );
      
       // Check Parameter for SQL Injection
      if (strSegment != null && !strSegment.equals(""))
            sqlChk = cutils.checkSQLInjection(strSegment);
          if (strJSONSearch != null && !strJSONSearch.equals(""))
            sqlChk1 = cutils.checkSQLInjection(strJSONSearch);
          if (strSortField != null && !strSortField.equals(""))
            sqlChk2 = cutils.checkSQLInjection(strSortField);
          if (strSortType != null && !strSortType.equals(""))
            sqlChk3 = cutils.checkSQLInjection(strSortType);
      if (!sqlChk && !sqlChk1 && !sqlChk2  && !sqlChk3)
      {
      tempTreeTable = new DeviceTreeTable();
      
      tempTreeTable.findCfgDeviceListDetails( nExcludeExceptions, 
                                              strSegment, 
                                              nDeviceTypeId,
                                              strJSONSearch,
                                              strSortField, 
                                              strSortType,
                                              nCheckForRestore );
      tempTreeTable.buildJSONCfgDeviceListDetails();
      strResults = tempTreeTable.getJSONObject();
      }
      // Setup Response
      response.setContentType( "text/html" );
      
      try
         {
         PrintWriter out = response.getWriter();
         
         out.println( strResults );
         }
      catch( Exception e )
         {
         System.out.println( "Exception:findCfgDeviceListDetails: " +e.toString() );
         }
      return bReturn;
      }
    
   /**
    * findCfgDeviceListDetailsExport
    * @param request
    * @param response
    * @return
    */
   private boolean findCfgDeviceListDetailsExport( HttpServletRequest  request,
                                                   HttpServletResponse response )
      {
      boolean        bReturn = false;
      String         strResults        = new String();
      
      // Get Parameters
      String         strColumnList     = request.getParameter( "col_list" );
      String         strSeperator      = request.getParameter( "sep_type" );
      String         strFilename       = request.getParameter( "filename" );
      String         strSortField      = request.getParameter( "sort_field" );
      String         strSortType       = request.getParameter( "sort_type" );
      String         strJSONSearch     = request.getParameter( "search_json" );
      String         strSegment        = request.getParameter( "segment" );
      int            nDeviceTypeId       = Integer.parseInt( request.getParameter( "device_type_id" ) );
      String         strPath           = new String();
      int            nExcludeExceptions= Integer.parseInt( request.getParameter( "exclude_exceptions" ) ); 
      
      int            nCheckForRestore    = Integer.parseInt( request.getParameter( "check_restore" ) );
      SystemTable tempSystemTable = null;
      DeviceTreeTable tempTreeTable = null;
      HttpSession sess = request.getSession();
      if( sess == null || sess.getAttribute("user_id") == null || sess.getAttribute("user_name") == null || sess.getAttribute("user_level") == null )
         {
         // invalid login
          strResults = "findCfgDeviceListDetailsExport failed. User Not Login"; 
          System.out.println(strResults);
          response.setContentType( "text/html" );
         try
         {
         PrintWriter out = response.getWriter();
         out.println( strResults );
         }
      catch( Exception e )
         {
         System.out.println( "NetworkServlet.findCfgDeviceListDetailsExport: " +e.toString() );
         }
         return bReturn;
         }
      else
        {
      tempSystemTable = new SystemTable();
      tempTreeTable = new DeviceTreeTable();
      
      if( tempSystemTable.findExportFilePath())
        {
        strPath = tempSystemTable.getExportFilePath();
        }
      else // Default Starting Path
        {
        strPath = "c:\\IMCTrapService\\export\\";
        }
        boolean dtrl = false;
        boolean sqlChk = false;
        boolean sqlChk1 = false;
        boolean sqlChk2 = false;
        boolean sqlChk3 = false;
        
      CUtils cutils = new CUtils();
      
      if (strFilename != null && !strFilename.equals(""))
          dtrl = cutils.checkFileNameIncludePath(strFilename);
      if (strSegment != null && !strSegment.equals(""))
        sqlChk = cutils.checkSQLInjection(strSegment);
      if (strJSONSearch != null && !strJSONSearch.equals(""))
        sqlChk1 = cutils.checkSQLInjection(strJSONSearch);
      if (strSortField != null && !strSortField.equals(""))
        sqlChk2 = cutils.checkSQLInjection(strSortField);
      if (strSortType != null && !strSortType.equals(""))
        sqlChk3 = cutils.checkSQLInjection(strSortType);
        
      if (!dtrl && !sqlChk && !sqlChk1 && !sqlChk2  && !sqlChk3)
      {
      strFilename =strPath + strFilename;
        
      tempTreeTable.findCfgDeviceListDetailsExport( nExcludeExceptions ,
                                                    strSegment,
                                                    nDeviceTypeId,
                                                    strJSONSearch,
                                                    strSortField, 
                                                    strSortType,
                                                    strColumnList, 
                                                    strSeperator, 
                                                    strFilename,
                                                    nCheckForRestore);
      }
      // Setup Response
      response.setContentType( "text/html" );
      
      try
         {
         PrintWriter out = response.getWriter();
         
         out.println( strResults );
         }
      catch( Exception e )
         {
         System.out.println( "NetworkServlet.findCfgDeviceListDetailsExport: " +e.toString() );
         }
        }
      return bReturn;
      }
    
   /**
    * findRestoreDeviceListDetails
    * @param request
    * @param response
    * @return
    */
   private boolean findRestoreDeviceListDetails( HttpServletRequest  request,
                                                 HttpServletResponse response )
      {
      boolean        bReturn = false;
      String         strResults        = new String();
      String         strSortField      = null;
      String         strSortType       = null;
      String         strSegment        = null;
      String         strJSONSearch     = null;
      
      int            nExcludeExceptions= 0;
      int            nDeviceTypeId       = 0;
      int            nCheckForRestore    = 0;
      DeviceTreeTable tempTreeTable    = null;
        
      boolean sqlChk = false;
      boolean sqlChk1 = false;
      boolean sqlChk2 = false;
      boolean sqlChk3 = false;
      
      CUtils cutils = new CUtils();

      // Read Parameters from URL
      strSortField      = request.getParameter( "sort_field" );
      strSortType       = request.getParameter( "sort_type" );
      strSegment        = request.getParameter( "segment" );
      strJSONSearch     = request.getParameter( "search_json" );
      nExcludeExceptions= Integer.parseInt( request.getParameter( "exclude_exceptions" ) );
      nDeviceTypeId       = Integer.parseInt( request.getParameter( "device_type_id" ) );
      nCheckForRestore  = Integer.parseInt( request.getParameter( "check_restore" ) );

       // Check Parameter for SQL Injection
      if (strSegment != null && !strSegment.equals(""))
            sqlChk = cutils.checkSQLInjection(strSegment);
          if (strJSONSearch != null && !strJSONSearch.equals(""))
            sqlChk1 = cutils.checkSQLInjection(strJSONSearch);
          if (strSortField != null && !strSortField.equals(""))
            sqlChk2 = cutils.checkSQLInjection(strSortField);
          if (strSortType != null && !strSortType.equals(""))
            sqlChk3 = cutils.checkSQLInjection(strSortType);
      if (!sqlChk && !sqlChk1 && !sqlChk2  && !sqlChk3)
      {
      tempTreeTable = new DeviceTreeTable();
      
      tempTreeTable.findCfgDeviceListDetails( nExcludeExceptions, 
                                              strSegment, 
                                              nDeviceTypeId,
                                              strJSONSearch,
                                              strSortField, 
                                              strSortType,
                                              nCheckForRestore );
      
      tempTreeTable.buildJSONCfgDeviceListDetails();
      
      strResults = tempTreeTable.getJSONObject();
      }
      // Setup Response
      response.setContentType( "text/html" );
      
      try
         {
         PrintWriter out = response.getWriter();
         
         out.println( strResults );
         }
      catch( Exception e )
         {
         System.out.println( "Exception:findRestoreDeviceListDetails: " +e.toString() );
         }
      return bReturn;
      }
    
   /**
    * findTaskMgrItems
    * @param request
    * @param response
    * @return
    */
   private boolean findTaskMgrItems( HttpServletRequest  request,
                                     HttpServletResponse response )
      {
      boolean       bReturn = false;
      String        strResults      = new String();
      
      // Read Parameters from URL
      String        strSortField    = request.getParameter( "sort_field" );
      String        strSortType     = request.getParameter( "sort_type" );
      int           nIncludeArchive = Integer.parseInt( request.getParameter( "include_archive" ) );
      
      // TaskMgrTable object, created once the parameters pass the checks
      TaskMgrTable   tempTable        = null;
      
      boolean sqlInj = false;
      boolean sqlInj1 = false;
      
      CUtils cutil = new CUtils();
      
          if (strSortField != null && !strSortField.equals(""))
            sqlInj = cutil.checkSQLInjection(strSortField);
          if (strSortType != null && !strSortType.equals(""))
            sqlInj1 = cutil.checkSQLInjection(strSortType);
        
      if (!sqlInj && !sqlInj1)
      {
      // Create JSON Formatted String for TaskMgr
      tempTable  = new TaskMgrTable();
      
      if( tempTable.findTaskMgrItems( nIncludeArchive, strSortField, strSortType ) )
         {
         strResults = tempTable.getJSONObject();
         }
      else // Send Invalid Response
         {
         strResults = "{\"TASKS\":[]}";
         }
      }else{
      strResults = "{\"TASKS\":[]}";
      }      
      // Setup Response
      response.setContentType( "text/html" );
      
      try
         {
         PrintWriter out = response.getWriter();
         
         out.println( strResults );
         }
      catch( Exception e )
         {
         System.out.println( "NetworkServlet.findTaskMgrItems: " +e.toString() );
         }
      
      return bReturn;
      }
    
   /**
    * initTaskEditorSearchValues
    * @param request
    * @param response
    * @return
    */
   private boolean initTaskEditorSearchValues( HttpServletRequest  request,
                                               HttpServletResponse response )
      {
      boolean              bReturn = false;
      String               strResults = new String();
      String               strJSONObj = request.getParameter( "json_obj" );
      TaskEditDeviceTable  tempTaskEditDeviceTable = new TaskEditDeviceTable();
      
      strResults = tempTaskEditDeviceTable.initTaskEditorSearchValues( strJSONObj );
      
      // Setup Response
      response.setContentType( "text/html" );
      
      try
         {
         PrintWriter out = response.getWriter();
         
         out.println( strResults );
         }
      catch( Exception e )
         {
         System.out.println( "NetworkServlet.initTaskEditorSearchValues: " +e.toString() );
         }
      System.out.println( "NetworkServlet:initTaskEditorSearchValues - COMPLETE" );
      return bReturn;
      }
    
   /**
    * getInsertTestTraps
    * @param request
    * @param response
    * @return
    */
   private boolean getInsertTestTraps( HttpServletRequest  request,
                                       HttpServletResponse response )
      {
      boolean   bReturn   = false;
      int       nTrapCount = 0;
      String    strResults = new String();
      TrapTable tempTrapTable = new TrapTable();
      if( tempTrapTable.runInsertTestTrapEvents() )
         {
         nTrapCount = tempTrapTable.getTrapCount();
         }
      strResults = Integer.toString( nTrapCount );
      
      // Setup Response
      response.setContentType( "text/html" );
      
      try
         {
         PrintWriter out = response.getWriter();
         
         out.println( strResults );
         }
      catch( Exception e )
         {
         System.out.println( "NetworkServlet.getInsertTestTraps: " +e.toString() );
         }
      
      return bReturn;
      }
    
   /**
    * getActiveTrapCount
    * @param request
    * @param response
    * @return
    */
   private boolean getActiveTrapCount( HttpServletRequest  request,
                                       HttpServletResponse response )
      {
      boolean   bReturn    = false;
      int       nTrapCount = 0;
      String    strResults = new String();

      TrapTable tempTrapTable = new TrapTable();
      if( tempTrapTable.getActiveTrapCount() )
         {
         nTrapCount = tempTrapTable.getTrapCount();
         }
      strResults = Integer.toString( nTrapCount );
      
      // Setup Response
      response.setContentType( "text/html" );
      
      try
         {
         PrintWriter out = response.getWriter();
         
         out.println( strResults );
         }
      catch( Exception e )
         {
         System.out.println( "NetworkServlet.getActiveTrapCount: " +e.toString() );
         }
      
      return bReturn;
      }
    
   /**
    * getActiveChassisCount
    * @param request
    * @param response
    * @return
    */
   private boolean getActiveChassisCount( HttpServletRequest  request,
                                          HttpServletResponse response )
      {
      boolean   bReturn    = false;
      int       nChassisCount = 0;
      String    strResults = new String();

      TrapEventConfig trapEventConfig = new TrapEventConfig();
      
      if( trapEventConfig.getActiveChassisCount() )
         {
         nChassisCount = trapEventConfig.getChassisCount();
         }
      
      strResults = Integer.toString( nChassisCount );

      // Setup Response
      response.setContentType( "text/html" );
      
      try
         {
         PrintWriter out = response.getWriter();
         
         out.println( strResults );
         }
      catch( Exception e )
         {
         System.out.println( "NetworkServlet.getActiveChassisCount: " +e.toString() );
         }
      
      return bReturn;
      }
    
   /**
    * getTrapDetails
    * @param request
    * @param response
    * @return
    */
   private boolean getTrapDetails( HttpServletRequest  request,
                                   HttpServletResponse response )
      {
      boolean   bReturn    = false;
      String    strResults = new String();
      
      TrapTable tempTrapTable = new TrapTable();
      
      String    strTrapId   = request.getParameter( "trap_id" );
      
      int       nTrapId     = Integer.parseInt( strTrapId );
      
      if( tempTrapTable.getTrapDetails( nTrapId ) )
         {
         tempTrapTable.buildTrapDetailsJSON();
         
         strResults = tempTrapTable.getJSONResultsString();
         }
      else
         {
         strResults = "No Available Details";
         }
      
      // Setup Response
      response.setContentType( "text/html" );
      
      try
         {
         PrintWriter out = response.getWriter();
         
         out.println( strResults );
         }
      catch( Exception e )
         {
         System.out.println( "NetworkServlet.getTrapDetails: " +e.toString() );
         }
      
      return bReturn;
      }

  private boolean getDeviceTreeItem(
    HttpServletRequest request, HttpServletResponse response) {
    boolean bReturn = false;
    String strResults = new String();
    String strTempResults = new String();

    String strDeviceId = request.getParameter("device_id");
    String strGetIConfigLogin = request.getParameter("get_iconfig_login");

    String strIPAddress = new String();
    String strUserName = new String();
    String strUserPassword = new String();
    String strUserAccessType = new String();

    String strMIBSysName = new String();
    String strCurrSysName = new String();
    String strDescription = new String();
    String strCurrDescription = new String();

    String strGetCommunity = new String();
    String strMACAddress = new String();
    int    nUserId   = -1;
    int    nPos      = -1;
    int    nDeviceTypeId = 0;

    CSNMPDevices         tempSNMPDevices    = null;
    DeviceTreeItem       tempDeviceTreeItem = null;
    Properties           snmpProps          = new Properties();

    Object objUserId = null;
    DeviceTreeTable      tempTreeTable      = null;
    IConfigLoginTable    tempIConfigLoginTable = null;

    tempTreeTable      = new DeviceTreeTable();
    if ( tempTreeTable.findDevice( Integer.parseInt(strDeviceId) ) ) {
      // Update MAC Address, SysName and Device Description
      tempDeviceTreeItem = tempTreeTable.getDeviceTreeItem();
      strIPAddress       = tempDeviceTreeItem.getIPAddress();
      strGetCommunity    = tempDeviceTreeItem.getGetCommunity();
      nDeviceTypeId      = tempDeviceTreeItem.getDeviceTypeId();
      strMACAddress      = tempDeviceTreeItem.getMACAddress();

      snmpProps.setProperty( "snmpIp",           strIPAddress    );
      snmpProps.setProperty( "snmpGetCommunity", strGetCommunity );
      snmpProps.setProperty( "snmpPort",         "161"           );
      snmpProps.setProperty( "snmpVersion",      "2"             );

      tempSNMPDevices = new CSNMPDevices( snmpProps, 0 );
      if ( strMACAddress.length() == 0 ) {
        if ( tempSNMPDevices.performGetMACAddress() ) {
          strMACAddress = tempSNMPDevices.getMACAddress();
          if ( strMACAddress.length() > 0 ) {
            tempDeviceTreeItem.setMACAddress( strMACAddress );
            tempTreeTable.setUpdateDeviceTreeItem( tempDeviceTreeItem );
            tempTreeTable.updateDevice();
            tempTreeTable.findDevice( Integer.parseInt(strDeviceId) );
          }// End if
        }// End if
      }// End if

      if ( tempSNMPDevices.performGetSysName( nDeviceTypeId ) ) {
        strMIBSysName = tempSNMPDevices.getSysName();
        if ( strMIBSysName.length() > 0 ) {
          strCurrSysName = tempDeviceTreeItem.getSysName();
          if ( strCurrSysName.compareTo(strMIBSysName) != 0 ) {
            tempDeviceTreeItem.setSysName( strMIBSysName );
            tempTreeTable.setUpdateDeviceTreeItem( tempDeviceTreeItem );
            tempTreeTable.updateDevice();
            tempTreeTable.findDevice( Integer.parseInt(strDeviceId) );
          }// End if
        }// End if
      }// End if

      if ( tempSNMPDevices.performGetDescription( nDeviceTypeId ) ) {
        strDescription = tempSNMPDevices.getDescription();
        if ( strDescription.length() > 0 ) {
          strCurrDescription = tempDeviceTreeItem.getDescription();
          if ( strCurrDescription.compareTo(strDescription) != 0 ) {
            tempDeviceTreeItem.setDescription( strDescription );
            tempTreeTable.setUpdateDeviceTreeItem( tempDeviceTreeItem );
            tempTreeTable.updateDevice();
            tempTreeTable.findDevice( Integer.parseInt(strDeviceId) );
          }// End if
        }// End if
      }// End if

      strResults = tempTreeTable.getJSONObject();

      // Add the IConfig Info if requested
      if ( "true".equals(strGetIConfigLogin) ) {
        // The user_id should be included in the session request
        objUserId = request.getSession().getAttribute("user_id");
        nUserId = Integer.parseInt( objUserId.toString() );

        tempIConfigLoginTable = new IConfigLoginTable();
        if ( tempIConfigLoginTable.getUserLoginInfo( nUserId, strIPAddress ) ) {
          strUserName       = tempIConfigLoginTable.getUserName();
          strUserPassword   = tempIConfigLoginTable.getUserPassword();
          strUserAccessType = tempIConfigLoginTable.getUserAccessType();


          // Insert the login info before the first closing brace
          nPos = strResults.indexOf('}');
          if ( nPos != -1 ) {
            strTempResults = strResults.substring( 0, nPos );
            strTempResults += ",\"iConfigName\":\"";
            strTempResults += strUserName;
            strTempResults += "\",\"iConfigPassword\":\"";
            strTempResults += strUserPassword;
            strTempResults += "\",\"iConfigAccessType\":\"";
            strTempResults += strUserAccessType;
            strTempResults += "\"}";
            strResults = strTempResults;
            System.out.println( "NetworkServlet.getDeviceTreeItem: iConfig login info added for "+strIPAddress );
          }// End if
        }// End if
      }// End if
      tempSNMPDevices.destroyContext( "NetworkServlet.getDeviceTreeItem" );
    }// End if
    else {
      strResults = "Failed to find device.";
    }// End if-else

    // Get the browsers pipe
    response.setContentType("text/html");
    try {
      PrintWriter out = response.getWriter();

      // Send the JSON stream ...
      out.println( strResults );
    }// End try
    catch (Exception e) {
      System.out.println( "NetworkServlet.getDeviceTreeItem: "+e.toString() );
    }// End try-catch

    return bReturn;
  }// End getDeviceTreeItem method


  private boolean updateDeviceTreeItem(
    HttpServletRequest request, HttpServletResponse response) {
    boolean bReturn = false;
    String strResults = new String();

    String strJSON = request.getParameter("json_object_string");

    DeviceTreeTable tempTreeTable = new DeviceTreeTable();
    if ( tempTreeTable.setDeviceInfo( strJSON ) ) {
      if ( updateNetworkCommunityStrings( tempTreeTable.getDeviceTreeItem() ) ) {
        if ( tempTreeTable.updateDevice() ) {
          strResults = "Device was successfully updated.";
        }// End if
        else {
          strResults = "Device update failed.";
        }// End else
      }// End if
      else {
        strResults = "Device update failed.";
      }// End else
    }// End if
    else {
      strResults = "Device update failed.";
    }// End else

    // Get the browsers pipe
    response.setContentType("text/html");
    try {
      PrintWriter out = response.getWriter();

      // Send the result ...
      out.println( strResults );
    }// End try
    catch (Exception e) {
      System.out.println( "NetworkServlet.updateDeviceTreeItem: "+e.toString() );
    }// End try-catch

    return bReturn;
  }// End updateDeviceTreeItem method


  private boolean updateNetworkCommunityStrings( DeviceTreeItem tempTreeItem ) {
    boolean        bReturn = false;
    HubCtrlView    tempHubCtrlView = null;

    tempHubCtrlView = new HubCtrlView();
    tempHubCtrlView.openSession( tempTreeItem.getDeviceUserName(), tempTreeItem.getDevicePassword(), tempTreeItem.getIPAddress() );
    if ( tempHubCtrlView.isInSession() ) {
      bReturn = true;
      tempHubCtrlView.closeSession();
    }// End if

    return bReturn;
  }// End updateNetworkCommunityStrings method


  private boolean getDeviceSessionData(
    HttpServletRequest request, HttpServletResponse response) {
    boolean bReturn = false;
    String  strResults = "";

    String strUserName = request.getParameter("name");
    String strUserPassword = request.getParameter("password");
    String strIPAddress = request.getParameter("ipaddress");
    request.getParameter("community");
    String strRememberMe = request.getParameter("remember");
    request.getParameter("command");

    String  strJSONResults = new String();
    String  strIPList      = new String();
    String  strUserList    = new String();
    String  strMIBList     = new String();
    String  strTrapList    = new String();
    String  strUserType    = new String();

    int     nUserId       = -1;
    Object  objUserId     = null;
    HubCtrlView  tempHubCtrlView = null;

    tempHubCtrlView = new HubCtrlView();
    if ( tempHubCtrlView.openSession( strUserName, strUserPassword, strIPAddress ) ) {
      if ( tempHubCtrlView.isInSession() ) {
        if ( tempHubCtrlView.findIPDef() ) {
          String[] strCurrent = tempHubCtrlView.getCurrentIPAddresses();
          String[] strNew     = tempHubCtrlView.getSavedIPAddresses();

          // CURRENT --------------------------------------------------------------------------------
          strIPList = "\"current_ip_address\":\"";
          strIPList += strCurrent[0];
          strIPList += "\",\"current_subnet_mask\":\"";
          strIPList += strCurrent[1];
          strIPList += "\",\"current_default_gateway\":\"";
          strIPList += strCurrent[2];

          // NEW ------------------------------------------------------------------------------------
          strIPList += "\",\"new_ip_address\":\"";
          strIPList += strNew[0];
          strIPList += "\",\"new_subnet_mask\":\"";
          strIPList += strNew[1];
          strIPList += "\",\"new_default_gateway\":\"";
          strIPList += strNew[2];

          // DHCP -----------------------------------------------------------------------------------
          strIPList += "\",\"enable_dhcp\":\"";
          strIPList += Integer.toString( tempHubCtrlView.getDHCPSetting() );
          strIPList += "\"";
        }// End if
        else {
          strResults = "\"ERROR\":\"Failed to retrieve data.\"";
        }// End if-else

        strUserList = tempHubCtrlView.findUsers(strUserName, strUserPassword);
        strMIBList = tempHubCtrlView.findMIBDefs();
        strTrapList = tempHubCtrlView.findTraps();
        tempHubCtrlView.closeSession();
        String strUserAccessType = tempHubCtrlView.getLoginUserAccessType();

        strUserType  = "\"UserTypeName\":\"";
        strUserType += strUserName;
        strUserType += "\",\"UserTypePassword\":\"";
        strUserType += strUserPassword;
        strUserType += "\",\"UserTypeAccess\":\"";
        strUserType += strUserAccessType;
        strUserType += "\"";

		// If it is a new build date, add "IsNewBuildDate":"true"
		Network tempNetwork = new Network();
		int nDeviceTypeId = 0;
		String strIsNewBuildDate = new String();
		boolean isture = false;
		if (tempNetwork.findIMCModule( strIPAddress, "", 0 ))
		{
			DeviceTreeItem tempItem = tempNetwork.getDeviceTreeItem();
			nDeviceTypeId = tempItem.getDeviceTypeId();
			if(nDeviceTypeId == 18)
			{
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm"); 
				String budateStr = tempItem.getBuildDate();
				System.out.println("iMediaChassis " + strIPAddress + ", Build Date : " + budateStr); 
				try {
					Date budate = sdf.parse(budateStr);
					Date newdate = sdf.parse("2018/12/01 00:00");
					isture = (budate.compareTo(newdate) > 0) ? true : false; 
				} catch (ParseException e) { 
					e.printStackTrace(); 
				}
			}
		}
		strIsNewBuildDate  = "\"IsNewBuildDate\":\"";
		strIsNewBuildDate += (isture) ? "true" : "false";
		strIsNewBuildDate += "\"";

        strJSONResults  = "{";
        strJSONResults += strIPList;
        strJSONResults += ",";
        strJSONResults += strUserList;
        strJSONResults += ",";
        strJSONResults += strMIBList;
        strJSONResults += ",";
        strJSONResults += strTrapList;
        strJSONResults += ",";
        strJSONResults += strUserType;
        strJSONResults += ",";
        strJSONResults += strIsNewBuildDate;
        strJSONResults += "}";

        strResults = strJSONResults;
        System.out.println( "NetworkServlet.getDeviceSessionData: session data built for "+strIPAddress );
        bReturn = true;

        if ( "true".equals(strRememberMe) ) {
          // The user_id should be included in the session request
          objUserId = request.getSession().getAttribute("user_id");
          nUserId   = Integer.parseInt( objUserId.toString() );

          IConfigLoginTable tempIConfigLoginTable = new IConfigLoginTable();
          tempIConfigLoginTable.setUserLoginInfo( nUserId,
                                                  strIPAddress,
                                                  strUserName,
                                                  strUserPassword,
                                                  strUserAccessType );
        }// End if
      }// End if
      else {
        strResults  = "{";
        strResults += "\"ERROR\":\"Failed to Open Session\"";
        strResults += "}";
      }// End if-else
    }// End if
    else {
      strResults  = "{";
      strResults += "\"ERROR\":\"";
      strResults += tempHubCtrlView.getSNMPError();
      strResults += "\"";
      strResults += "}";
    }// End else

    // Get the browsers pipe
    response.setContentType("text/html");
    try {
      PrintWriter out = response.getWriter();

      // Send the JSON stream ...
      out.println( strResults );
    }// End try
    catch (Exception e) {
      System.out.println( "NetworkServlet.getDeviceSessionData: "+e.toString() );
    }// End try-catch

    return bReturn;
  }// End getDeviceSessionData method



  //************************************************************************************************
  //*
  //*                               IConfig Users Handling
  //*
  //************************************************************************************************
  private boolean saveIConfigUsers(
    HttpServletRequest request, HttpServletResponse response) {
    boolean bReturn = false;

    String strUserName         = request.getParameter("name");
    String strUserPassword     = request.getParameter("password");
    String strIPAddress        = request.getParameter("ipaddress");
    String strNewUsersJSON     = request.getParameter("new_users_json_string");
    String strDelUsersJSON     = request.getParameter("delete_users_json_string");

    String  strResults = "";
    HubCtrlView  tempHubCtrlView = null;

    tempHubCtrlView = new HubCtrlView();
    if ( tempHubCtrlView.openSession( strUserName, strUserPassword, strIPAddress ) ) {
      if ( tempHubCtrlView.isInSession() ) {
        if ( tempHubCtrlView.updateIConfigUsers( strNewUsersJSON, strDelUsersJSON ) ) {
          strResults = "Updates to User Configurations were successful";
        }// End if
        else {
          strResults = "ERROR : Updates to User Configurations failed";
        }// End else

        tempHubCtrlView.closeSession();
        try { Thread.sleep(3000L);// WAIT 3 SECONDS
        }// End try
        catch (Exception e) {
          System.out.println( "NetworkServlet:saveIConfigUsers = "+e.toString() );
        }// End try-catch
      }// End if
    }// End if
    else {
      strResults = "ERROR : Failed to open session.";
    }// End if-else

    // Get the browsers pipe
    response.setContentType("text/html");
    try {
      PrintWriter out = response.getWriter();

      // Send the result ...
      out.println( strResults );
    }// End try
    catch (Exception e) {
      System.out.println( "NetworkServlet.saveIConfigUsers: "+e.toString() );
    }// End try-catch

    return bReturn;
  }// End saveIConfigUsers method


  //************************************************************************************************
  //*
  //*                              IConfig MIB Definitions
  //*
  //************************************************************************************************
  private boolean saveIConfigMIBs(
    HttpServletRequest request, HttpServletResponse response) {
    boolean bReturn = false;

    String strUserName        = request.getParameter("name");
    String strUserPassword    = request.getParameter("password");
    String strIPAddress       = request.getParameter("ipaddress");
    String strNewMIBsJSON     = request.getParameter("new_mibs_json_string");
    String strCurrMIBsJSON    = request.getParameter("curr_mibs_json_string");

    String  strResults = "";
    HubCtrlView  tempHubCtrlView = null;

    tempHubCtrlView = new HubCtrlView();
    if ( tempHubCtrlView.openSession( strUserName, strUserPassword, strIPAddress ) ) {
      if ( tempHubCtrlView.isInSession() ) {
        if ( tempHubCtrlView.updateIConfigMIBs( strNewMIBsJSON, strCurrMIBsJSON ) ) {
          strResults = "Updates to MIB Configurations were successful";
        }// End if
        else {
          strResults = "ERROR : Updates to MIB Configurations failed";
        }// End else

        tempHubCtrlView.closeSession();
        try { Thread.sleep(3000L);// WAIT 3 SECONDS
        }// End try
        catch (Exception e) {
          System.out.println( "NetworkServlet:saveIConfigMIBs = "+e.toString() );
        }// End try-catch
      }// End if
    }// End if
    else {
      strResults = "ERROR : Failed to open session.";
    }// End if-else

    // Get the browsers pipe
    response.setContentType("text/html");
    try {
      PrintWriter out = response.getWriter();

      // Send the result ...
      out.println( strResults );
    }// End try
    catch (Exception e) {
      System.out.println( "NetworkServlet.saveIConfigMIBs: "+e.toString() );
    }// End try-catch

    return bReturn;
  }// End saveIConfigMIBs method


  //************************************************************************************************
  //*
  //*                                IConfig Traps Handling
  //*
  //************************************************************************************************
  private boolean saveIConfigTraps(
    HttpServletRequest request, HttpServletResponse response) {
    boolean  bReturn         = false;
    boolean  bFoundHost      = false;
    boolean  bFoundDevice    = false;

    String strUserName      = request.getParameter("name");
    String strUserPassword  = request.getParameter("password");
    String strIPAddress     = request.getParameter("ipaddress");
    String strNewTrapsJSON  = request.getParameter("new_traps_json_string");
    String strCurrTrapsJSON = request.getParameter("curr_traps_json_string");
    String strHostJSON      = new String();
    String strServerIPAddress;

    String  strResults       = "";
    HubCtrlView  tempHubCtrlView  = null;
    TrapEventConfig tempTrapEventConfig = null;

    try {
      InetAddress serverIP = InetAddress.getLocalHost();
      strServerIPAddress = serverIP.getHostAddress();
      tempHubCtrlView = new HubCtrlView();
      tempTrapEventConfig = new TrapEventConfig();
      if ( tempHubCtrlView.openSession( strUserName, strUserPassword, strIPAddress ) ) {
        if ( tempHubCtrlView.isInSession() ) {
          if ( tempHubCtrlView.updateIConfigTraps( strNewTrapsJSON, strCurrTrapsJSON,
                                                   strServerIPAddress ) ) {
            bFoundHost   = tempHubCtrlView.getFoundHost();
            bFoundDevice = tempTrapEventConfig.getDeviceTrapConfig( strIPAddress, 0 );
            if( bFoundHost == false && bFoundDevice == false )
            {
              // Trap was not added.
              strResults = "Updates to Trap Configurations were successful";
            }
            else if ( bFoundHost == false && bFoundDevice == true )
            {
              // The host is no longer set on the device, disable listening to trap events
              tempTrapEventConfig.disableTrapListening();
              strResults = "Updates to Trap Configurations were successful";
            }
            else if ( bFoundHost == true && bFoundDevice == false )
            {
              // The device was selected, need to add device data to database
              strHostJSON = tempHubCtrlView.getHostJSON();
              if( tempTrapEventConfig.buildInsertJSONString( strIPAddress, strUserName,
                                                             strUserPassword, strHostJSON ) ) {
                tempTrapEventConfig.updateDeviceTrapConfig(
                  tempTrapEventConfig.getJSONResultsString() );
              }// End if
              strResults = "Updates to Trap Configurations were successful";
            }
            else if ( bFoundHost == true && bFoundDevice == true )
            {
              strHostJSON = tempHubCtrlView.getHostJSON();
              if( tempTrapEventConfig.buildUpdateJSONString( strUserName, strUserPassword,
                                                             strHostJSON ) ) {
                tempTrapEventConfig.updateDeviceTrapConfig(
                  tempTrapEventConfig.getJSONResultsString() );
              }// End if
              strResults = "Updates to Trap Configurations were successful";
            }
          }// End if
          else {
            strResults = "ERROR : Updates to Trap Configurations failed";
          }// End else

          tempHubCtrlView.closeSession();
          try { Thread.sleep(3000L);// WAIT 3 SECONDS
          }// End try
          catch (Exception e) {
            System.out.println( "NetworkServlet:saveIConfigTraps = "+e.toString() );
          }// End try-catch
        }// End if
      }// End if
      else {
        strResults = "ERROR : Failed to open session.";
      }// End if-else
    }// End try
    catch (Exception e) {
      System.out.println( "NetworkServlet:saveIConfigTraps = "+e.toString() );
      strResults = "ERROR: Failed to retrieve host address";
    }// End catch

    // Get the browsers pipe
    response.setContentType("text/html");
    try {
      PrintWriter out = response.getWriter();

      // Send the result ...
      out.println( strResults );
    }// End try
    catch (Exception e) {
      System.out.println( "NetworkServlet.saveIConfigTraps: "+e.toString() );
    }// End try-catch

    return bReturn;
  }// End saveIConfigTraps method


  //************************************************************************************************
  //*
  //*                                    Link Handling
  //*
  //************************************************************************************************
  private boolean saveLink( HttpServletRequest request, HttpServletResponse response ) {
    boolean bReturn = false; // flag indicating success or failure

    String strJSONObj = request.getParameter("json_obj");
    String strResults = new String();
    LinksTable       tempLinksTable        = new LinksTable();
    boolean          sqlInj 			   = false;
    CUtils cutil					       = new CUtils();
    
    if(strJSONObj!=null && !strJSONObj.equals(""))
	 {
		sqlInj = cutil.checkSQLInjection( strJSONObj );
	 }
    if( !sqlInj )
    {
	    if ( tempLinksTable.saveLink( strJSONObj ) ) {
	      strResults = tempLinksTable.getJSONResultsString();
	    }// End if
	    else {
	      strResults = "ERROR - Failed to Save Link.";
	    }// End else
	 } else {
	 	strResults = "ERROR - Failed to Save Link.";
	} 

    // Get the browsers pipe
    response.setContentType("text/html");
    try {
      PrintWriter out = response.getWriter();

      // Send the JSON stream ...
      out.println( strResults );
    }// End try
    catch (Exception e) {
      System.out.println( "NetworkServlet-saveLink: "+e.toString() );
    }// End try-catch

    return bReturn;
  }// End saveLink method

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
						} else {
							strExecuteCmd = strMySQLPath + "/bin/mysqldump";
						}
						try {
							// --password= so that an empty password does not make the tool prompt
							final String executeCmd[] = { strExecuteCmd, "-hlocalhost", "-u", strUser, "--password=" + strPassword, "--add-drop-database", "-B", "iview", "-r", strDbBackupFilePath };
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
							} else {
								strExecuteCmd = strMySQLPath + "/bin/mysql";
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
				// store the login for updatePROMFile, as getDeviceSessionData does
				if("true".equals(strRemember)){
					IConfigLoginTable tempIConfigLoginTable = new IConfigLoginTable();
					tempIConfigLoginTable.setUserLoginInfo(nUserId, strIPAddress, strUserName, strUserPassword, "");
				}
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

   /**
    * @name createRmonTable
    *
    * @return boolean
    *
    * @description
    *	Gets the RMON table from the device specified.
    */
   private boolean createRmonTable(HttpServletRequest request,
         HttpServletResponse response)
   {
      // Declare local variables
      boolean bReturn = false;

      String strResults = new String();
      String strDeviceId = request.getParameter("device_id");
      String strIPAddress = new String();
      int nDeviceId = 0;
      int nIncludeAllRows = Integer.parseInt(request.getParameter("include_all_rows"));
      int nSlotIndex = Integer.parseInt(request.getParameter("slot_index"));

      DeviceTreeTable tempTreeTable = new DeviceTreeTable();
      DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
      Properties snmpProps = new Properties();
      String strGetCommunity = "public";
      String strSetCommunity = "public";

      if ( CUtils.checkUseSearchDevice(strDeviceId) )
      {
         nDeviceId = Integer.parseInt(strDeviceId);

         // Find the IP address for the device id passed
         if ( tempTreeTable.getDeviceDNS(nDeviceId) )
         {
            strIPAddress = tempTreeTable.getTreeItemIPAddress();

            // Get community strings found for this IP address
            if ( tempTreeTable.getCommunityStrings( strIPAddress ) )
            {
               DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();

               // For a slot, append the two-digit slot suffix to the community strings
               if ( nSlotIndex > 0 )
               {
                  if ( nSlotIndex < 10 ) {
                     strGetCommunity =
                        tempTreeItem.getGetCommunity() +
                           "_c01_m0" + Integer.toString(nSlotIndex);
                     strSetCommunity =
                        tempTreeItem.getSetCommunity() +
                           "_c01_m0" + Integer.toString(nSlotIndex);
                  }
                  else {
                     strGetCommunity =
                        tempTreeItem.getGetCommunity() +
                           "_c01_m" + Integer.toString(nSlotIndex);
                     strSetCommunity =
                        tempTreeItem.getSetCommunity() +
                           "_c01_m" + Integer.toString(nSlotIndex);
                  }
               }
               else
               {
                  strGetCommunity = tempTreeItem.getGetCommunity();
                  strSetCommunity = tempTreeItem.getSetCommunity();
               }
            }

            bReturn = true;
         }
         else
         {
            strResults = "ERROR";
         }
      }
      else
      {
         // Use the search values
         System.out.println("Using SEARCH values");

         if ( deviceSearchTable.findDeviceSearchEntry() )
         {
            strIPAddress = deviceSearchTable.getIPAddress();
            strGetCommunity = deviceSearchTable.getGetCommunity();
            strSetCommunity = deviceSearchTable.getSetCommunity();

            bReturn = true;
         }
      }

      if( bReturn )
      {
         // Set the SNMP class parameters
         snmpProps.setProperty("snmpIp", strIPAddress);
         snmpProps.setProperty("snmpPort", "161");
         snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
         snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
         snmpProps.setProperty("snmpTransport", "UDP");
         snmpProps.setProperty("snmpUser", "");
         snmpProps.setProperty("snmpAuthProto", "");
         snmpProps.setProperty("snmpAuthPassword", "");
         snmpProps.setProperty("snmpPrivProto", "");
         snmpProps.setProperty("snmpPrivPassword", "");
         snmpProps.setProperty("snmpVersion", "2");
         snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);
         CSNMP snmpManager = new CSNMP(snmpProps, 0);

         // Generate rmon monitor table for the device specified
         if ( snmpManager.createRmonTable(nIncludeAllRows) )
         {
            strResults = snmpManager.getGetResults();
         }

         snmpManager.destroyContext("NetworkServlet.createRmonTable");
      }

      response.setContentType("text/html");
      try
      {
         // Output results to HTML page
         PrintWriter out = response.getWriter();
         out.println(strResults);
      }
      catch (Exception e)
      {
         System.out.println("NetworkServlet-createRmonTable: " + e.toString());
      }

      return bReturn;
   }

   /**
    * @name createStdRmonStatsTable
    *
    * @return boolean
    *
    * @description
    *	Gets the RMON Stats table from the device specified.
    */
   private boolean createStdRmonStatsTable(HttpServletRequest request,
         HttpServletResponse response)
   {
      // Declare local variables
      boolean bReturn = false;

      String strResults = new String();
      String strDeviceId = request.getParameter("device_id");
      String strIPAddress = new String();
      int nDeviceId = 0;
      int nNumPorts = Integer.parseInt(request.getParameter("num_ports"));

      DeviceTreeTable tempTreeTable = new DeviceTreeTable();

      int nType = Integer.parseInt(request.getParameter("type"));

      DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
      Properties snmpProps = new Properties();
      String strGetCommunity = "public";
      String strSetCommunity = "public";

      if ( CUtils.checkUseSearchDevice(strDeviceId) )
      {
         nDeviceId = Integer.parseInt(strDeviceId);

         // Find the IP address for the device id passed
         if ( tempTreeTable.getDeviceDNS(nDeviceId) )
         {
            strIPAddress = tempTreeTable.getTreeItemIPAddress();

            // Get community strings found for this IP address
            if ( tempTreeTable.getCommunityStrings( strIPAddress ) )
            {
               DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
               strGetCommunity = tempTreeItem.getGetCommunity();
               strSetCommunity = tempTreeItem.getSetCommunity();
            }

            bReturn = true;
         }
         else
         {
            strResults = "ERROR";
         }
      }
      else
      {
         // Use the search values
         System.out.println("Using SEARCH values");

         if ( deviceSearchTable.findDeviceSearchEntry() )
         {
            strIPAddress = deviceSearchTable.getIPAddress();
            strGetCommunity = deviceSearchTable.getGetCommunity();
            strSetCommunity = deviceSearchTable.getSetCommunity();

            bReturn = true;
         }
      }

      if( bReturn )
      {
         // Set the SNMP class parameters
         snmpProps.setProperty("snmpIp", strIPAddress);
         snmpProps.setProperty("snmpPort", "161");
         snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
         snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
         snmpProps.setProperty("snmpTransport", "UDP");
         snmpProps.setProperty("snmpUser", "");
         snmpProps.setProperty("snmpAuthProto", "");
         snmpProps.setProperty("snmpAuthPassword", "");
         snmpProps.setProperty("snmpPrivProto", "");
         snmpProps.setProperty("snmpPrivPassword", "");
         snmpProps.setProperty("snmpVersion", "2");
         snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);
         CSNMP snmpManager = new CSNMP(snmpProps, 0);

         // Generate rmon stats table for the device specified
         if ( snmpManager.createStdRmonStatsTable(nNumPorts,nType) )
         {
            strResults = snmpManager.getGetResults();
         }

         snmpManager.destroyContext("NetworkServlet.createRmonTable");
      }

      response.setContentType("text/html");
      try
      {
         // Output results to HTML page
         PrintWriter out = response.getWriter();
         out.println(strResults);
      }
      catch (Exception e)
      {
         System.out.println("NetworkServlet-createRmonTable: " + e.toString());
      }

      return bReturn;
   }

   /**
    * @name createStdIFStatsTable
    *
    * @return boolean
    *
    * @description
    *	Gets the IF Stats table from the device specified.
    */
   private boolean createStdIFStatsTable(HttpServletRequest request,
         HttpServletResponse response)
   {
      // Declare local variables
      boolean bReturn = false;

      String strResults = new String();
      String strDeviceId = request.getParameter("device_id");
      String strIPAddress = new String();
      int nDeviceId = 0;
      int nNumPorts = Integer.parseInt(request.getParameter("num_ports"));
      int nType = Integer.parseInt(request.getParameter("type"));

      DeviceTreeTable tempTreeTable = new DeviceTreeTable();
      DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
      Properties snmpProps = new Properties();
      String strGetCommunity = "public";
      String strSetCommunity = "public";

      if ( CUtils.checkUseSearchDevice(strDeviceId) )
      {
         nDeviceId = Integer.parseInt(strDeviceId);

         // Find the IP address for the device id passed
         if ( tempTreeTable.getDeviceDNS(nDeviceId) )
         {
            strIPAddress = tempTreeTable.getTreeItemIPAddress();

            // Get community strings found for this IP address
            if ( tempTreeTable.getCommunityStrings( strIPAddress ) )
            {
               DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
               strGetCommunity = tempTreeItem.getGetCommunity();
               strSetCommunity = tempTreeItem.getSetCommunity();
            }

            bReturn = true;
         }
         else
         {
            strResults = "ERROR";
         }
      }
      else
      {
         // Use the search values
         System.out.println("Using SEARCH values");

         if ( deviceSearchTable.findDeviceSearchEntry() )
         {
            strIPAddress = deviceSearchTable.getIPAddress();
            strGetCommunity = deviceSearchTable.getGetCommunity();
            strSetCommunity = deviceSearchTable.getSetCommunity();

            bReturn = true;
         }
      }

      if( bReturn )
      {
         // Set the SNMP class parameters
         snmpProps.setProperty("snmpIp", strIPAddress);
         snmpProps.setProperty("snmpPort", "161");
         snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
         snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
         snmpProps.setProperty("snmpTransport", "UDP");
         snmpProps.setProperty("snmpUser", "");
         snmpProps.setProperty("snmpAuthProto", "");
         snmpProps.setProperty("snmpAuthPassword", "");
         snmpProps.setProperty("snmpPrivProto", "");
         snmpProps.setProperty("snmpPrivPassword", "");
         snmpProps.setProperty("snmpVersion", "2");
         snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);
         CSNMP snmpManager = new CSNMP(snmpProps, 0);

         // Generate if stats table for the device specified
         if ( snmpManager.createStdIFStatsTable(nNumPorts,nType) )
         {
            strResults = snmpManager.getGetResults();
         }

         snmpManager.destroyContext("NetworkServlet.createStdIFStatsTable");
      }

      response.setContentType("text/html");
      try
      {
         // Output results to HTML page
         PrintWriter out = response.getWriter();
         out.println(strResults);
      }
      catch (Exception e)
      {
         System.out.println("NetworkServlet-createIFStatsTable: " + e.toString());
      }

      return bReturn;
   }

   /**
    * @name createStdIFMIBStatsTable
    *
    * @return boolean
    *
    * @description
    *	Gets the IF MIB Stats table from the device specified.
    */
   private boolean createStdIFMIBStatsTable(HttpServletRequest request,
         HttpServletResponse response)
   {
      // Declare local variables
      boolean bReturn = false;

      String strResults = new String();
      String strDeviceId = request.getParameter("device_id");
      String strIPAddress = new String();
      int nDeviceId = 0;
      int nNumPorts = Integer.parseInt(request.getParameter("num_ports"));

      DeviceTreeTable tempTreeTable = new DeviceTreeTable();
      DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
      Properties snmpProps = new Properties();
      String strGetCommunity = "public";
      String strSetCommunity = "public";

      if ( CUtils.checkUseSearchDevice(strDeviceId) )
      {
         nDeviceId = Integer.parseInt(strDeviceId);

         // Find the IP address for the device id passed
         if ( tempTreeTable.getDeviceDNS(nDeviceId) )
         {
            strIPAddress = tempTreeTable.getTreeItemIPAddress();

            // Get community strings found for this IP address
            if ( tempTreeTable.getCommunityStrings( strIPAddress ) )
            {
               DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
               strGetCommunity = tempTreeItem.getGetCommunity();
               strSetCommunity = tempTreeItem.getSetCommunity();
            }

            bReturn = true;
         }
         else
         {
            strResults = "ERROR";
         }
      }
      else
      {
         // Use the search values
         System.out.println("Using SEARCH values");

         if ( deviceSearchTable.findDeviceSearchEntry() )
         {
            strIPAddress = deviceSearchTable.getIPAddress();
            strGetCommunity = deviceSearchTable.getGetCommunity();
            strSetCommunity = deviceSearchTable.getSetCommunity();

            bReturn = true;
         }
      }

      if( bReturn )
      {
         // Set the SNMP class parameters
         snmpProps.setProperty("snmpIp", strIPAddress);
         snmpProps.setProperty("snmpPort", "161");
         snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
         snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
         snmpProps.setProperty("snmpTransport", "UDP");
         snmpProps.setProperty("snmpUser", "");
         snmpProps.setProperty("snmpAuthProto", "");
         snmpProps.setProperty("snmpAuthPassword", "");
         snmpProps.setProperty("snmpPrivProto", "");
         snmpProps.setProperty("snmpPrivPassword", "");
         snmpProps.setProperty("snmpVersion", "2");
         snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);
         CSNMP snmpManager = new CSNMP(snmpProps, 0);

         // Generate if mib stats table for the device specified
         if ( snmpManager.createStdIFMIBStatsTable(nNumPorts) )
         {
            strResults = snmpManager.getGetResults();
         }

         snmpManager.destroyContext("NetworkServlet.createStdIFMIBStatsTable");
      }

      response.setContentType("text/html");
      try
      {
         // Output results to HTML page
         PrintWriter out = response.getWriter();
         out.println(strResults);
      }
      catch (Exception e)
      {
         System.out.println("NetworkServlet-createStdIFMIBStatsTable: " + e.toString());
      }

      return bReturn;
   }

   /**
    * @name createEWorxPortSettingsTable
    *
    * @return boolean
    *
    * @description
    *	Gets the Port Settings table from the device specified.
    */
   private boolean createEWorxPortSettingsTable(HttpServletRequest request,
         HttpServletResponse response)
   {
      // Declare local variables
      boolean bReturn = false;

      String strResults = new String();
      String strDeviceId = request.getParameter("device_id");
      String strIPAddress = new String();
      int nDeviceId = 0;
      int nNumPorts = Integer.parseInt(request.getParameter("num_ports"));

      DeviceTreeTable tempTreeTable = new DeviceTreeTable();
      DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
      Properties snmpProps = new Properties();
      String strGetCommunity = "public";
      String strSetCommunity = "public";

      if ( CUtils.checkUseSearchDevice(strDeviceId) )
      {
         nDeviceId = Integer.parseInt(strDeviceId);

         // Find the IP address for the device id passed
         if ( tempTreeTable.getDeviceDNS(nDeviceId) )
         {
            strIPAddress = tempTreeTable.getTreeItemIPAddress();

            // Get community strings found for this IP address
            if ( tempTreeTable.getCommunityStrings( strIPAddress ) )
            {
               DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
               strGetCommunity = tempTreeItem.getGetCommunity();
               strSetCommunity = tempTreeItem.getSetCommunity();
            }

            bReturn = true;
         }
         else
         {
            strResults = "ERROR";
         }
      }
      else
      {
         // Use the search values
         System.out.println("Using SEARCH values");

         if ( deviceSearchTable.findDeviceSearchEntry() )
         {
            strIPAddress = deviceSearchTable.getIPAddress();
            strGetCommunity = deviceSearchTable.getGetCommunity();
            strSetCommunity = deviceSearchTable.getSetCommunity();

            bReturn = true;
         }
      }

      if( bReturn )
      {
         // Set the SNMP class parameters
         snmpProps.setProperty("snmpIp", strIPAddress);
         snmpProps.setProperty("snmpPort", "161");
         snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
         snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
         snmpProps.setProperty("snmpTransport", "UDP");
         snmpProps.setProperty("snmpUser", "");
         snmpProps.setProperty("snmpAuthProto", "");
         snmpProps.setProperty("snmpAuthPassword", "");
         snmpProps.setProperty("snmpPrivProto", "");
         snmpProps.setProperty("snmpPrivPassword", "");
         snmpProps.setProperty("snmpVersion", "2");
         snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);
         CSNMP snmpManager = new CSNMP(snmpProps, 0);

         // Generate port settings table for the device specified
         if ( snmpManager.createEWorxPortSettingsTable(nNumPorts) )
         {
            strResults = snmpManager.getGetResults();
         }

         snmpManager.destroyContext("NetworkServlet.createEWorxPortSettingsTable");
      }

      response.setContentType("text/html");
      try
      {
         // Output results to HTML page
         PrintWriter out = response.getWriter();
         out.println(strResults);
      }
      catch (Exception e)
      {
         System.out.println("NetworkServlet-createEWorxPortSettingsTable: " + e.toString());
      }

      return bReturn;
   }

   /**
    * @name createEWorxStormPortSettingsTable
    *
    * @return boolean
    *
    * @description
    *	Gets the Storm Port Settings table from the device specified.
    */
   private boolean createEWorxStormPortSettingsTable(HttpServletRequest request,
         HttpServletResponse response)
   {
      // Declare local variables
      boolean bReturn = false;

      String strResults = new String();
      String strDeviceId = request.getParameter("device_id");
      String strIPAddress = new String();
      int nDeviceId = 0;
      int nNumPorts = Integer.parseInt(request.getParameter("num_ports"));

      DeviceTreeTable tempTreeTable = new DeviceTreeTable();
      DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
      Properties snmpProps = new Properties();
      String strGetCommunity = "public";
      String strSetCommunity = "public";

      if ( CUtils.checkUseSearchDevice(strDeviceId) )
      {
         nDeviceId = Integer.parseInt(strDeviceId);

         // Find the IP address for the device id passed
         if ( tempTreeTable.getDeviceDNS(nDeviceId) )
         {
            strIPAddress = tempTreeTable.getTreeItemIPAddress();

            // Get community strings found for this IP address
            if ( tempTreeTable.getCommunityStrings( strIPAddress ) )
            {
               DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
               strGetCommunity = tempTreeItem.getGetCommunity();
               strSetCommunity = tempTreeItem.getSetCommunity();
            }

            bReturn = true;
         }
         else
         {
            strResults = "ERROR";
         }
      }
      else
      {
         // Use the search values
         System.out.println("Using SEARCH values");

         if ( deviceSearchTable.findDeviceSearchEntry() )
         {
            strIPAddress = deviceSearchTable.getIPAddress();
            strGetCommunity = deviceSearchTable.getGetCommunity();
            strSetCommunity = deviceSearchTable.getSetCommunity();

            bReturn = true;
         }
      }

      if( bReturn )
      {
         // Set the SNMP class parameters
         snmpProps.setProperty("snmpIp", strIPAddress);
         snmpProps.setProperty("snmpPort", "161");
         snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
         snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
         snmpProps.setProperty("snmpTransport", "UDP");
         snmpProps.setProperty("snmpUser", "");
         snmpProps.setProperty("snmpAuthProto", "");
         snmpProps.setProperty("snmpAuthPassword", "");
         snmpProps.setProperty("snmpPrivProto", "");
         snmpProps.setProperty("snmpPrivPassword", "");
         snmpProps.setProperty("snmpVersion", "2");
         snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);
         CSNMP snmpManager = new CSNMP(snmpProps, 0);

         // Generate storm port settings table for the device specified
         if ( snmpManager.createEWorxStormPortSettingsTable(nNumPorts) )
         {
            strResults = snmpManager.getGetResults();
         }

         snmpManager.destroyContext("NetworkServlet.createEWorxStormPortSettingsTable");
      }

      response.setContentType("text/html");
      try
      {
         // Output results to HTML page
         PrintWriter out = response.getWriter();
         out.println(strResults);
      }
      catch (Exception e)
      {
         System.out.println("NetworkServlet-createEWorxStormPortSettingsTable: " + e.toString());
      }

      return bReturn;
   }

	/**
	 * Builds the ingress bandwidth table for num_ports ports. Returns true as soon as a device
	 * address was found, even if the SNMP call then fails, in which case the response body is
	 * empty.
	 */
	private boolean createEWorxIngressBWSettingsTable ( HttpServletRequest request, HttpServletResponse response ) 
	{
		boolean bReturn = false;
		String strResults = new String();
		String strDeviceId = request.getParameter("device_id");
		String strIPAddress = new String();
		int nDeviceId = 0;
		// Parsed before any lookup, so a missing or non-numeric num_ports throws
		// NumberFormatException before anything is written to the response.
		int nNumPorts = Integer.parseInt(request.getParameter("num_ports"));
		
		// Instantiate Tables
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
	
		// Instantiate SNMP properties
		Properties snmpProps = new Properties();
		// Fallbacks used only when the tree item has no stored community strings; the search path
		// always overwrites both.
		String strGetCommunity = "public";
		String strSetCommunity = "public";

		// Get properties from DB
		if ( CUtils.checkUseSearchDevice(strDeviceId) )
		{
			// nDeviceId stays 0 on the search path and is only used for this lookup.
			nDeviceId = Integer.parseInt(strDeviceId);
			if ( tempTreeTable.getDeviceDNS(nDeviceId))
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();

				// A failed community lookup does not stop the request: the device is still queried
				// with the "public" defaults above.
				if (tempTreeTable.getCommunityStrings(strIPAddress))
				{
					DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
				}
				bReturn = true;
			}
			else
			{
				// Only the tree path writes an error text. A missing search entry leaves the body
				// empty. In both cases no SNMP request is sent and the method returns false.
				strResults = "ERROR";
			}
		}
		else
		{
			System.out.println("Using SEARCH values");
			if ( deviceSearchTable.findDeviceSearchEntry() )
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				strGetCommunity = deviceSearchTable.getGetCommunity();
				strSetCommunity = deviceSearchTable.getSetCommunity();
				bReturn = true;
			}
		} 

		if ( bReturn )
		{
			// Set properties
			snmpProps.setProperty("snmpIp", strIPAddress);
			// 161 is the standard SNMP agent port.
			snmpProps.setProperty("snmpPort", "161");
			snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
			snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
			snmpProps.setProperty("snmpTransport","UDP");
			// User, auth and privacy fields belong to SNMPv3 and stay empty, because version 2
			// authenticates with the community strings alone.
			snmpProps.setProperty("snmpUser","");
			snmpProps.setProperty("snmpAuthProto", "");
			snmpProps.setProperty("snmpAuthPassword", "");
			snmpProps.setProperty("snmpPrivProto", "");
			snmpProps.setProperty("snmpPrivPassword", "");
			snmpProps.setProperty("snmpVersion", "2");
			// The raw device_id parameter is passed on as the device type id, on both lookup
			// paths.
			snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);

			// Send SNMP request
			CSNMP snmpManager = new CSNMP( snmpProps, 0);
			if ( snmpManager.createEWorxIngressBWSettingsTable(nNumPorts))
			{
				// Read only when the table was built; otherwise strResults stays empty.
				strResults = snmpManager.getGetResults();				
			}
			// Runs whether or not the table was built, so every CSNMP created here is released
			// before the response is written.
			snmpManager.destroyContext("NetworkServlet.createEWorxIngressBWSettingsTable");
		}
		// Set before getWriter, since the servlet API applies the content type's charset only to
		// writers obtained afterwards.
		response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            // Print out the values
            out.println(strResults);
        }
        catch (Exception e)
        {
            // A failure to write is only logged; the return value still reflects the lookup.
            System.out.println("NetworkServlet-createEWorxIngressBWSettingsTable: " + e.toString());
        }
		return bReturn;	
		
	} // end of method createEWorxIngressBWSettingsTable();	

	/**
	 * Same flow as createEWorxIngressBWSettingsTable, for the egress bandwidth table. The return
	 * value again means only that a device address was found.
	 */
	private boolean createEWorxEgressBWSettingsTable ( HttpServletRequest request, HttpServletResponse response ) 
	{
		boolean bReturn = false;
		String strResults = new String();
		String strDeviceId = request.getParameter("device_id");
		String strIPAddress = new String();
		int nDeviceId = 0;
		// A missing or non-numeric num_ports throws before any lookup.
		int nNumPorts = Integer.parseInt(request.getParameter("num_ports"));
		
		// Instantiate Tables
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
	
		// Instantiate SNMP properties
		Properties snmpProps = new Properties();
		String strGetCommunity = "public";
		String strSetCommunity = "public";

		// Get properties from DB
		if ( CUtils.checkUseSearchDevice(strDeviceId) )
		{
			nDeviceId = Integer.parseInt(strDeviceId);
			if ( tempTreeTable.getDeviceDNS(nDeviceId))
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();

				if (tempTreeTable.getCommunityStrings(strIPAddress))
				{
					DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
				}
				bReturn = true;
			}
			else
			{
				strResults = "ERROR";
			}
		}
		else
		{
			System.out.println("Using SEARCH values");
			if ( deviceSearchTable.findDeviceSearchEntry() )
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				strGetCommunity = deviceSearchTable.getGetCommunity();
				strSetCommunity = deviceSearchTable.getSetCommunity();
				bReturn = true;
			}
		} 

		if ( bReturn )
		{
			// Set properties
			snmpProps.setProperty("snmpIp", strIPAddress);
			snmpProps.setProperty("snmpPort", "161");
			snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
			snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
			snmpProps.setProperty("snmpTransport","UDP");
			snmpProps.setProperty("snmpUser","");
			snmpProps.setProperty("snmpAuthProto", "");
			snmpProps.setProperty("snmpAuthPassword", "");
			snmpProps.setProperty("snmpPrivProto", "");
			snmpProps.setProperty("snmpPrivPassword", "");
			snmpProps.setProperty("snmpVersion", "2");
			snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);

			// Send SNMP request
			CSNMP snmpManager = new CSNMP( snmpProps, 0);
			if ( snmpManager.createEWorxEgressBWSettingsTable(nNumPorts))
			{
				strResults = snmpManager.getGetResults();				
			}
			snmpManager.destroyContext("NetworkServlet.createEWorxEgressBWSettingsTable");
		}
		response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            // Print out the values
            out.println(strResults);
        }
        catch (Exception e)
        {
            System.out.println("NetworkServlet-createEWorxEgressBWSettingsTable: " + e.toString());
        }
		return bReturn;	
		
	} // end of method createEWorxEgressBWSettingsTable();		

	/**
	 * Same flow as createEWorxIngressBWSettingsTable, for the egress queue table. It also needs
	 * port_index, which is passed to CSNMP together with num_ports.
	 */
	private boolean createEWorxEgressQueueSettingsTable ( HttpServletRequest request, HttpServletResponse response ) 
	{
		boolean bReturn = false;
		String strResults = new String();
		String strDeviceId = request.getParameter("device_id");
		String strIPAddress = new String();
		int nDeviceId = 0;
		int nNumPorts = Integer.parseInt(request.getParameter("num_ports"));
		// port_index is also required. A missing or non-numeric value throws before any lookup or
		// output.
		int nPortIndex = Integer.parseInt(request.getParameter("port_index"));
		
		// Instantiate Tables
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
	
		// Instantiate SNMP properties
		Properties snmpProps = new Properties();
		String strGetCommunity = "public";
		String strSetCommunity = "public";

		// Get properties from DB
		if ( CUtils.checkUseSearchDevice(strDeviceId) )
		{
			nDeviceId = Integer.parseInt(strDeviceId);
			if ( tempTreeTable.getDeviceDNS(nDeviceId))
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();

				if (tempTreeTable.getCommunityStrings(strIPAddress))
				{
					DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
				}
				bReturn = true;
			}
			else
			{
				strResults = "ERROR";
			}
		}
		else
		{
			System.out.println("Using SEARCH values");
			if ( deviceSearchTable.findDeviceSearchEntry() )
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				strGetCommunity = deviceSearchTable.getGetCommunity();
				strSetCommunity = deviceSearchTable.getSetCommunity();
				bReturn = true;
			}
		} 

		if ( bReturn )
		{
			// Set properties
			snmpProps.setProperty("snmpIp", strIPAddress);
			snmpProps.setProperty("snmpPort", "161");
			snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
			snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
			snmpProps.setProperty("snmpTransport","UDP");
			snmpProps.setProperty("snmpUser","");
			snmpProps.setProperty("snmpAuthProto", "");
			snmpProps.setProperty("snmpAuthPassword", "");
			snmpProps.setProperty("snmpPrivProto", "");
			snmpProps.setProperty("snmpPrivPassword", "");
			snmpProps.setProperty("snmpVersion", "2");
			snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);

			// Send SNMP request
			CSNMP snmpManager = new CSNMP( snmpProps, 0);
			if ( snmpManager.createEWorxEgressQueueSettingsTable(nNumPorts, nPortIndex))
			{
				strResults = snmpManager.getGetResults();				
			}
			snmpManager.destroyContext("NetworkServlet.createEWorxEgressQueueSettingsTable");
		}
		response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            // Print out the values
            out.println(strResults);
        }
        catch (Exception e)
        {
            System.out.println("NetworkServlet-createEWorxEgressQueueSettingsTable: " + e.toString());
        }
		return bReturn;	
		
	} // end of method createEWorxEgressQueueSettingsTable();		

	/**
	 * Same flow as createEWorxIngressBWSettingsTable, for the port mirror table.
	 */
	private boolean createEWorxPortMirrorSettingsTable ( HttpServletRequest request, HttpServletResponse response ) 
	{
		boolean bReturn = false;
		String strResults = new String();
		String strDeviceId = request.getParameter("device_id");
		String strIPAddress = new String();
		int nDeviceId = 0;
		int nNumPorts = Integer.parseInt(request.getParameter("num_ports"));
		
		// Instantiate Tables
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
	
		// Instantiate SNMP properties
		Properties snmpProps = new Properties();
		String strGetCommunity = "public";
		String strSetCommunity = "public";

		// Get properties from DB
		if ( CUtils.checkUseSearchDevice(strDeviceId) )
		{
			nDeviceId = Integer.parseInt(strDeviceId);
			if ( tempTreeTable.getDeviceDNS(nDeviceId))
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();

				if (tempTreeTable.getCommunityStrings(strIPAddress))
				{
					DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
				}
				bReturn = true;
			}
			else
			{
				strResults = "ERROR";
			}
		}
		else
		{
			System.out.println("Using SEARCH values");
			if ( deviceSearchTable.findDeviceSearchEntry() )
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				strGetCommunity = deviceSearchTable.getGetCommunity();
				strSetCommunity = deviceSearchTable.getSetCommunity();
				bReturn = true;
			}
		} 

		if ( bReturn )
		{
			// Set properties
			snmpProps.setProperty("snmpIp", strIPAddress);
			snmpProps.setProperty("snmpPort", "161");
			snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
			snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
			snmpProps.setProperty("snmpTransport","UDP");
			snmpProps.setProperty("snmpUser","");
			snmpProps.setProperty("snmpAuthProto", "");
			snmpProps.setProperty("snmpAuthPassword", "");
			snmpProps.setProperty("snmpPrivProto", "");
			snmpProps.setProperty("snmpPrivPassword", "");
			snmpProps.setProperty("snmpVersion", "2");
			snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);

			// Send SNMP request
			CSNMP snmpManager = new CSNMP( snmpProps, 0);
			if ( snmpManager.createEWorxPortMirrorSettingsTable(nNumPorts))
			{
				strResults = snmpManager.getGetResults();				
			}
			snmpManager.destroyContext("NetworkServlet.createEWorxPortMirrorSettingsTable");
		}
		response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            // Print out the values
            out.println(strResults);
        }
        catch (Exception e)
        {
            System.out.println("NetworkServlet-createEWorxPortMirrorSettingsTable: " + e.toString());
        }
		return bReturn;	
		
	} // end of method createEWorxPortMirrorSettingsTable();	

	/**
	 * Same flow as createEWorxIngressBWSettingsTable, for the EEE settings table.
	 */
	private boolean createEWorxEEESettingsTable ( HttpServletRequest request, HttpServletResponse response ) 
	{
		boolean bReturn = false;
		String strResults = new String();
		String strDeviceId = request.getParameter("device_id");
		String strIPAddress = new String();
		int nDeviceId = 0;
		int nNumPorts = Integer.parseInt(request.getParameter("num_ports"));
		
		// Instantiate Tables
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
	
		// Instantiate SNMP properties
		Properties snmpProps = new Properties();
		String strGetCommunity = "public";
		String strSetCommunity = "public";

		// Get properties from DB
		if ( CUtils.checkUseSearchDevice(strDeviceId) )
		{
			nDeviceId = Integer.parseInt(strDeviceId);
			if ( tempTreeTable.getDeviceDNS(nDeviceId))
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();

				if (tempTreeTable.getCommunityStrings(strIPAddress))
				{
					DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
				}
				bReturn = true;
			}
			else
			{
				strResults = "ERROR";
			}
		}
		else
		{
			System.out.println("Using SEARCH values");
			if ( deviceSearchTable.findDeviceSearchEntry() )
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				strGetCommunity = deviceSearchTable.getGetCommunity();
				strSetCommunity = deviceSearchTable.getSetCommunity();
				bReturn = true;
			}
		} 

		if ( bReturn )
		{
			// Set properties
			snmpProps.setProperty("snmpIp", strIPAddress);
			snmpProps.setProperty("snmpPort", "161");
			snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
			snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
			snmpProps.setProperty("snmpTransport","UDP");
			snmpProps.setProperty("snmpUser","");
			snmpProps.setProperty("snmpAuthProto", "");
			snmpProps.setProperty("snmpAuthPassword", "");
			snmpProps.setProperty("snmpPrivProto", "");
			snmpProps.setProperty("snmpPrivPassword", "");
			snmpProps.setProperty("snmpVersion", "2");
			snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);

			// Send SNMP request
			CSNMP snmpManager = new CSNMP( snmpProps, 0);
			if ( snmpManager.createEWorxEEESettingsTable(nNumPorts))
			{
				strResults = snmpManager.getGetResults();				
			}
			snmpManager.destroyContext("NetworkServlet.createEWorxEEESettingsTable");
		}
		response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            // Print out the values
            out.println(strResults);
        }
        catch (Exception e)
        {
            System.out.println("NetworkServlet-createEWorxEEESettingsTable: " + e.toString());
        }
		return bReturn;	
		
	} // end of method createEWorxEEESettingsTable();	

	/**
	 * Same flow as createEWorxIngressBWSettingsTable, for the network port table. Its tree-lookup
	 * error text and search log line differ from the other handlers.
	 */
	private boolean createEWorxNetworkPortSettingsTable ( HttpServletRequest request, HttpServletResponse response ) 
	{
		boolean bReturn = false;
		String strResults = new String();
		String strDeviceId = request.getParameter("device_id");
		String strIPAddress = new String();
		int nDeviceId = 0;
		int nNumPorts = Integer.parseInt(request.getParameter("num_ports"));
		
		// Instantiate Tables
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
	
		// Instantiate SNMP properties
		Properties snmpProps = new Properties();
		String strGetCommunity = "public";
		String strSetCommunity = "public";

		// Get properties from DB
		if ( CUtils.checkUseSearchDevice(strDeviceId) )
		{
			nDeviceId = Integer.parseInt(strDeviceId);
			if ( tempTreeTable.getDeviceDNS(nDeviceId))
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();

				if (tempTreeTable.getCommunityStrings(strIPAddress))
				{
					DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
				}
				bReturn = true;
			}
			else
			{
				// Clients that match on the body must accept this longer text as well as the plain
				// "ERROR" the other handlers write.
				strResults = "ERROR: Processing Device DNS";
			}
		}
		else
		{
			System.out.println("Using SEARCH values for createEWorxNetworkPortSettingsTable");
			if ( deviceSearchTable.findDeviceSearchEntry() )
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				strGetCommunity = deviceSearchTable.getGetCommunity();
				strSetCommunity = deviceSearchTable.getSetCommunity();
				bReturn = true;
			}
		} 

		if ( bReturn )
		{
			// Set properties
			snmpProps.setProperty("snmpIp", strIPAddress);
			snmpProps.setProperty("snmpPort", "161");
			snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
			snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
			snmpProps.setProperty("snmpTransport","UDP");
			snmpProps.setProperty("snmpUser","");
			snmpProps.setProperty("snmpAuthProto", "");
			snmpProps.setProperty("snmpAuthPassword", "");
			snmpProps.setProperty("snmpPrivProto", "");
			snmpProps.setProperty("snmpPrivPassword", "");
			snmpProps.setProperty("snmpVersion", "2");
			snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);

			// Send SNMP request
			CSNMP snmpManager = new CSNMP( snmpProps, 0);
			if ( snmpManager.createEWorxNetworkPortSettingsTable(nNumPorts))
			{
				strResults = snmpManager.getGetResults();				
			}
			snmpManager.destroyContext("NetworkServlet.createEWorxNetworkPortSettingsTable");
		}
		response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            // Print out the values
            out.println(strResults);
        }
        catch (Exception e)
        {
            System.out.println("NetworkServlet-createEWorxNetworkPortSettingsTable: " + e.toString());
        }
		return bReturn;	
		
	} // end of method createEWorxNetworkPortSettingsTable();	

	/**
	 * Same flow as createEWorxIngressBWSettingsTable, for the unit configuration table. num_ports
	 * is required here too and is passed straight to CSNMP.
	 */
	private boolean createEWorxUnitCfgSettingsTable ( HttpServletRequest request, HttpServletResponse response ) 
	{
		boolean bReturn = false;
		String strResults = new String();
		String strDeviceId = request.getParameter("device_id");
		String strIPAddress = new String();
		int nDeviceId = 0;
		int nNumPorts = Integer.parseInt(request.getParameter("num_ports"));
		
		// Instantiate Tables
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
	
		// Instantiate SNMP properties
		Properties snmpProps = new Properties();
		String strGetCommunity = "public";
		String strSetCommunity = "public";

		// Get properties from DB
		if ( CUtils.checkUseSearchDevice(strDeviceId) )
		{
			nDeviceId = Integer.parseInt(strDeviceId);
			if ( tempTreeTable.getDeviceDNS(nDeviceId))
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();

				if (tempTreeTable.getCommunityStrings(strIPAddress))
				{
					DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
				}
				bReturn = true;
			}
			else
			{
				strResults = "ERROR";
			}
		}      
		else
		{
			System.out.println("Using SEARCH values");
			if ( deviceSearchTable.findDeviceSearchEntry() )
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				strGetCommunity = deviceSearchTable.getGetCommunity();
				strSetCommunity = deviceSearchTable.getSetCommunity();
				bReturn = true;
			}
		}  

		if ( bReturn )
		{
			// Set properties
			snmpProps.setProperty("snmpIp", strIPAddress);
			snmpProps.setProperty("snmpPort", "161");
			snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
			snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
			snmpProps.setProperty("snmpTransport","UDP");
			snmpProps.setProperty("snmpUser","");
			snmpProps.setProperty("snmpAuthProto", "");
			snmpProps.setProperty("snmpAuthPassword", "");
			snmpProps.setProperty("snmpPrivProto", "");
			snmpProps.setProperty("snmpPrivPassword", "");
			snmpProps.setProperty("snmpVersion", "2");
			snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);

			// Send SNMP request
			CSNMP snmpManager = new CSNMP( snmpProps, 0);
			if ( snmpManager.createEWorxUnitCfgSettingsTable(nNumPorts))
			{
				strResults = snmpManager.getGetResults();				
			}
			snmpManager.destroyContext("NetworkServlet.createEWorxUnitCfgSettingsTable");
		}
		response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            // Print out the values
            out.println(strResults);
        }
        catch (Exception e)
        {
            System.out.println("NetworkServlet-createEWorxUnitCfgSettingsTable: " + e.toString());
        }
		return bReturn;	
		
	} // end of method createEWorxUnitCfgSettingsTable();	

/*=========================================================================
 Functionality   : createEWorxSNMPCommunitySettingsTable()
 Description     : creates an eWorx SNMP Community Settings Table
 Return          : true if the device's SNMP settings were found
=========================================================================*/
private boolean
createEWorxSNMPCommunitySettingsTable(HttpServletRequest request, HttpServletResponse response)	{
	boolean bReturn = false;
	String strResults = new String();
	String strDeviceId = request.getParameter("device_id");
	String strIPAddress = new String();
	int nDeviceId = 0;
	// num_ports must be present and be a decimal int. A missing or malformed value makes parseInt
	// throw NumberFormatException before any lookup, and this method writes nothing to the
	// response.
	int	nNumPorts = Integer.parseInt(request.getParameter("num_ports"));
	DeviceTreeItem tempTreeItem;
	DeviceTreeTable tempTreeTable = new DeviceTreeTable();
	DeviceSearchTable deviceSearchTable = new DeviceSearchTable();

	Properties	snmpProps = new Properties();

	CSNMP	snmpManager;
	// These defaults stay in use only for a database device that has an address but no stored
	// community strings. Every other path either replaces them or skips the SNMP call.
	String strGetCommunity = "public";
	String strSetCommunity = "public";

	// When this is true, device_id must parse as an int, or parseInt throws NumberFormatException
	// before any lookup.
	if (CUtils.checkUseSearchDevice(strDeviceId)) {
		// must be a database device
		nDeviceId = Integer.parseInt(strDeviceId);
		if (tempTreeTable.getDeviceDNS(nDeviceId) ) {
			strIPAddress = tempTreeTable.getTreeItemIPAddress();
			// Community strings are looked up by the resolved IP address, not by the device id.
			if( tempTreeTable.getCommunityStrings(strIPAddress)) {
				tempTreeItem = tempTreeTable.getDeviceTreeItem();
				strGetCommunity = tempTreeItem.getGetCommunity();
				strSetCommunity = tempTreeItem.getSetCommunity();
			}// if( tempTreeTable.getCommunityStrings(strIPAddress))
			// Success is reported once the address is known, even if getCommunityStrings found
			// nothing. In that case the "public" defaults set above are sent to the device.
			bReturn = true;
		}// if( tempTreeTable.getDeviceDNS(nDeviceId) )
		else	{
			// Only the database branch writes "ERROR". When the search-table lookup fails, the
			// response is an empty line instead.
			strResults = "ERROR";
		}// else
	}// if passed in device id is from device tree
	else {
		// use SNMP properties from the device search table
		System.out.println("Using SEARCH values");
		// The search entry is found without using device_id, so the address and communities come
		// from the table's own entry, not from the request.
		if(deviceSearchTable.findDeviceSearchEntry()) {
			strIPAddress = deviceSearchTable.getIPAddress();
			strGetCommunity = deviceSearchTable.getGetCommunity();
			strSetCommunity = deviceSearchTable.getSetCommunity();
			bReturn = true;
		}// if( deviceSearchTable.findDeviceSearchEntry() )
	}// else
		
	if( bReturn ) {
		// INITIALIZE SNMP Properties
		snmpProps.setProperty("snmpIp",
			strIPAddress);
		snmpProps.setProperty("snmpTransport",
			"UDP");
		// 161 is the standard UDP port of an SNMP agent.
		snmpProps.setProperty("snmpPort",
			"161");
		snmpProps.setProperty("snmpGetCommunity",
			strGetCommunity);
		snmpProps.setProperty("snmpSetCommunity",
			strSetCommunity);
		snmpProps.setProperty("snmpUser",
			"");
		snmpProps.setProperty("snmpAuthProto",
			"");
		snmpProps.setProperty("snmpAuthPassword",
			"");
		snmpProps.setProperty("snmpPrivProto",
			"");
		snmpProps.setProperty("snmpPrivPassword",
			"");
		// Version 2 uses community strings, so the user, authentication and privacy entries above
		// are left empty.
		snmpProps.setProperty("snmpVersion",
			"2");
		// The raw device_id parameter is passed unchanged under this key in both branches. In the
		// search branch it is never parsed, and nDeviceId stays 0.
		snmpProps.setProperty("snmpDeviceTypeId",
			strDeviceId);
	
		snmpManager = new CSNMP(snmpProps,0);
		
		// If the table call returns false, strResults stays empty, so the client gets a blank line
		// while this method still returns true. The return value only reports whether SNMP
		// settings were found, not whether the table was built.
		if( snmpManager.createEWorxSNMPCommunitySettingsTable(nNumPorts) )
			strResults = snmpManager.getGetResults();
		
		// The results are read before destroyContext, so nothing is taken from the manager after
		// its context is released. The string passed names this method.
		snmpManager.destroyContext("NetworkServlet.createEWorxSNMPCommunitySettingsTable");
	}// if( bReturn )
	
	// The content type is set before getWriter, because the servlet API only applies it, including
	// its charset, when it is set before the writer is obtained.
	response.setContentType("text/html");
	PrintWriter out;
	try {
		out = response.getWriter();
		out.println(strResults);
	} catch (Exception e) {
		System.out.println("NetworkServlet-createEWorxSNMPCommunitySettingsTable: " +
			e.toString());
	}// catch
	return bReturn;
}// createEWorxSNMPCommunitySettingsTable()

/*=========================================================================
 Functionality   : createEWorxSNMPUserSettingsTable()
 Description     : creates the eWorx SNMP User Settings Table
 Return          : true if the device's SNMP settings were found
=========================================================================*/
private boolean
createEWorxSNMPUserSettingsTable(HttpServletRequest request, HttpServletResponse response)	{
	// This follows the same steps as createEWorxSNMPCommunitySettingsTable, except that the table
	// call takes no port count, so num_ports is not read.
	boolean bReturn = false;
	String strResults = new String();
	String strDeviceId = request.getParameter("device_id");
	String strIPAddress = new String();
	int nDeviceId = 0;
	DeviceTreeItem tempTreeItem;
	DeviceTreeTable tempTreeTable = new DeviceTreeTable();
	DeviceSearchTable deviceSearchTable = new DeviceSearchTable();

	Properties	snmpProps = new Properties();

	CSNMP	snmpManager;
	
	String strGetCommunity = "public";
	String strSetCommunity = "public";
	if (CUtils.checkUseSearchDevice(strDeviceId)) {
		// must be a database device
		nDeviceId = Integer.parseInt(strDeviceId);
		if (tempTreeTable.getDeviceDNS(nDeviceId) ) {
			strIPAddress = tempTreeTable.getTreeItemIPAddress();
			if( tempTreeTable.getCommunityStrings(strIPAddress)) {
				tempTreeItem = tempTreeTable.getDeviceTreeItem();
				strGetCommunity = tempTreeItem.getGetCommunity();
				strSetCommunity = tempTreeItem.getSetCommunity();
			}// if( tempTreeTable.getCommunityStrings(strIPAddress))
			// As in the community method, this is true even when no community strings are stored
			// for the address, and the "public" defaults are then used.
			bReturn = true;
		}// if( tempTreeTable.getDeviceDNS(nDeviceId) )
		else	{
			// "ERROR" comes only from the database branch; a failed search lookup sends an empty
			// line.
			strResults = "ERROR";
		}// else
	}// if passed in device id is from device tree
	else {
		// use SNMP properties from the device search table
		System.out.println("Using SEARCH values");
		if(deviceSearchTable.findDeviceSearchEntry()) {
			strIPAddress = deviceSearchTable.getIPAddress();
			strGetCommunity = deviceSearchTable.getGetCommunity();
			strSetCommunity = deviceSearchTable.getSetCommunity();
			bReturn = true;
		}// if( deviceSearchTable.findDeviceSearchEntry() )
	}// else
		
	if( bReturn ) {
		// INITIALIZE SNMP Properties
		snmpProps.setProperty("snmpIp",
			strIPAddress);
		snmpProps.setProperty("snmpTransport",
			"UDP");
		snmpProps.setProperty("snmpPort",
			"161");
		snmpProps.setProperty("snmpGetCommunity",
			strGetCommunity);
		snmpProps.setProperty("snmpSetCommunity",
			strSetCommunity);
		snmpProps.setProperty("snmpUser",
			"");
		snmpProps.setProperty("snmpAuthProto",
			"");
		snmpProps.setProperty("snmpAuthPassword",
			"");
		snmpProps.setProperty("snmpPrivProto",
			"");
		snmpProps.setProperty("snmpPrivPassword",
			"");
		snmpProps.setProperty("snmpVersion",
			"2");
		snmpProps.setProperty("snmpDeviceTypeId",
			strDeviceId);
	
		snmpManager = new CSNMP(snmpProps,0);
		
		// A false result sends an empty line while the method still returns true.
		if( snmpManager.createEWorxSNMPUserSettingsTable() )
			strResults = snmpManager.getGetResults();
		
		// The results are read above, before the context is released.
		snmpManager.destroyContext("NetworkServlet.createEWorxSNMPUserSettingsTable");
	}// if( bReturn )
	
	response.setContentType("text/html");
	PrintWriter out;
	try {
		out = response.getWriter();
		out.println(strResults);
	} catch (Exception e) {
		System.out.println("NetworkServlet-createEWorxSNMPUserSettingsTable: " +
			e.toString());
	}// catch
	return bReturn;
}// createEWorxSNMPUserSettingsTable()

/*=========================================================================
 Functionality   : createEWorxSNMPTrapSettingsTable()
 Description     : creates the eWorx SNMP Trap Settings Table
 Return          : true if the device's SNMP settings were found
=========================================================================*/
private boolean
createEWorxSNMPTrapSettingsTable(HttpServletRequest request, HttpServletResponse response)	{
	// This follows the same steps as createEWorxSNMPCommunitySettingsTable, without a port count,
	// so num_ports is not read.
	boolean bReturn = false;
	String strResults = new String();
	String strDeviceId = request.getParameter("device_id");
	String strIPAddress = new String();
	int nDeviceId = 0;
	DeviceTreeItem tempTreeItem;
	DeviceTreeTable tempTreeTable = new DeviceTreeTable();
	DeviceSearchTable deviceSearchTable = new DeviceSearchTable();

	Properties	snmpProps = new Properties();

	CSNMP	snmpManager;
	
	String strGetCommunity = "public";
	String strSetCommunity = "public";
	if (CUtils.checkUseSearchDevice(strDeviceId)) {
		// must be a database device
		nDeviceId = Integer.parseInt(strDeviceId);
		if (tempTreeTable.getDeviceDNS(nDeviceId) ) {
			strIPAddress = tempTreeTable.getTreeItemIPAddress();
			if( tempTreeTable.getCommunityStrings(strIPAddress)) {
				tempTreeItem = tempTreeTable.getDeviceTreeItem();
				strGetCommunity = tempTreeItem.getGetCommunity();
				strSetCommunity = tempTreeItem.getSetCommunity();
			}// if( tempTreeTable.getCommunityStrings(strIPAddress))
			// This is true even with the "public" defaults if no community strings are stored for
			// the address.
			bReturn = true;
		}// if( tempTreeTable.getDeviceDNS(nDeviceId) )
		else	{
			strResults = "ERROR";
		}// else
	}// if passed in device id is from device tree
	else {
		// use SNMP properties from the device search table
		System.out.println("Using SEARCH values");
		if(deviceSearchTable.findDeviceSearchEntry()) {
			strIPAddress = deviceSearchTable.getIPAddress();
			strGetCommunity = deviceSearchTable.getGetCommunity();
			strSetCommunity = deviceSearchTable.getSetCommunity();
			bReturn = true;
		}// if( deviceSearchTable.findDeviceSearchEntry() )
	}// else
		
	if( bReturn ) {
		// INITIALIZE SNMP Properties
		snmpProps.setProperty("snmpIp",
			strIPAddress);
		snmpProps.setProperty("snmpTransport",
			"UDP");
		snmpProps.setProperty("snmpPort",
			"161");
		snmpProps.setProperty("snmpGetCommunity",
			strGetCommunity);
		snmpProps.setProperty("snmpSetCommunity",
			strSetCommunity);
		snmpProps.setProperty("snmpUser",
			"");
		snmpProps.setProperty("snmpAuthProto",
			"");
		snmpProps.setProperty("snmpAuthPassword",
			"");
		snmpProps.setProperty("snmpPrivProto",
			"");
		snmpProps.setProperty("snmpPrivPassword",
			"");
		snmpProps.setProperty("snmpVersion",
			"2");
		snmpProps.setProperty("snmpDeviceTypeId",
			strDeviceId);
	
		snmpManager = new CSNMP(snmpProps,0);
		
		// A false result sends an empty line while the method still returns true.
		if( snmpManager.createEWorxSNMPTrapSettingsTable() )
			strResults = snmpManager.getGetResults();
		
		snmpManager.destroyContext("NetworkServlet.createEWorxSNMPTrapSettingsTable");
	}// if( bReturn )
	
	response.setContentType("text/html");
	PrintWriter out;
	try {
		out = response.getWriter();
		out.println(strResults);
	} catch (Exception e) {
		System.out.println("NetworkServlet-createEWorxSNMPTrapSettingsTable: " +
			e.toString());
	}// catch
	return bReturn;
}// createEWorxSNMPTrapSettingsTable()

/*=========================================================================
 Functionality   : createEWorxNetworkIPSettingsTable()
 Description     : creates the eWorx Network IP Settings Table
 Return          : true if the device's SNMP settings were found
=========================================================================*/
private boolean
createEWorxNetworkIPSettingsTable(HttpServletRequest request, HttpServletResponse response)	{
	// This follows the same steps as createEWorxSNMPCommunitySettingsTable, including the required
	// num_ports parameter.
	boolean bReturn = false;
	String strResults = new String();
	String strDeviceId = request.getParameter("device_id");
	String strIPAddress = new String();
	int nDeviceId = 0;
	// num_ports is parsed before the device lookup. A missing or non-numeric value throws
	// NumberFormatException, and nothing is written to the response.
	int	nNumPorts = Integer.parseInt(request.getParameter("num_ports"));
	DeviceTreeItem tempTreeItem;
	DeviceTreeTable tempTreeTable = new DeviceTreeTable();
	DeviceSearchTable deviceSearchTable = new DeviceSearchTable();

	Properties	snmpProps = new Properties();

	CSNMP	snmpManager;
	
	String strGetCommunity = "public";
	String strSetCommunity = "public";
	if (CUtils.checkUseSearchDevice(strDeviceId)) {
		// must be a database device
		nDeviceId = Integer.parseInt(strDeviceId);
		if (tempTreeTable.getDeviceDNS(nDeviceId) ) {
			strIPAddress = tempTreeTable.getTreeItemIPAddress();
			if( tempTreeTable.getCommunityStrings(strIPAddress)) {
				tempTreeItem = tempTreeTable.getDeviceTreeItem();
				strGetCommunity = tempTreeItem.getGetCommunity();
				strSetCommunity = tempTreeItem.getSetCommunity();
			}// if( tempTreeTable.getCommunityStrings(strIPAddress))
			// This is true even with the "public" defaults if no community strings are stored for
			// the address.
			bReturn = true;
		}// if( tempTreeTable.getDeviceDNS(nDeviceId) )
		else	{
			strResults = "ERROR";
		}// else
	}// if passed in device id is from device tree
	else {
		// use SNMP properties from the device search table
		System.out.println("Using SEARCH values");
		if(deviceSearchTable.findDeviceSearchEntry()) {
			strIPAddress = deviceSearchTable.getIPAddress();
			strGetCommunity = deviceSearchTable.getGetCommunity();
			strSetCommunity = deviceSearchTable.getSetCommunity();
			bReturn = true;
		}// if( deviceSearchTable.findDeviceSearchEntry() )
	}// else
		
	if( bReturn ) {
		// INITIALIZE SNMP Properties
		snmpProps.setProperty("snmpIp",
			strIPAddress);
		snmpProps.setProperty("snmpTransport",
			"UDP");
		snmpProps.setProperty("snmpPort",
			"161");
		snmpProps.setProperty("snmpGetCommunity",
			strGetCommunity);
		snmpProps.setProperty("snmpSetCommunity",
			strSetCommunity);
		snmpProps.setProperty("snmpUser",
			"");
		snmpProps.setProperty("snmpAuthProto",
			"");
		snmpProps.setProperty("snmpAuthPassword",
			"");
		snmpProps.setProperty("snmpPrivProto",
			"");
		snmpProps.setProperty("snmpPrivPassword",
			"");
		snmpProps.setProperty("snmpVersion",
			"2");
		snmpProps.setProperty("snmpDeviceTypeId",
			strDeviceId);
	
		snmpManager = new CSNMP(snmpProps,0);
		
		// A false result sends an empty line while the method still returns true.
		if( snmpManager.createEWorxNetworkIPSettingsTable(nNumPorts) )
			strResults = snmpManager.getGetResults();
		
		snmpManager.destroyContext("NetworkServlet.createEWorxNetworkIPSettingsTable");
	}// if( bReturn )
	
	response.setContentType("text/html");
	PrintWriter out;
	try {
		out = response.getWriter();
		out.println(strResults);
	} catch (Exception e) {
		System.out.println("NetworkServlet-createEWorxNetworkIPSettingsTable: " +
			e.toString());
	}// catch
	return bReturn;
}// createEWorxNetworkIPSettingsTable()

/*=========================================================================
 Functionality   : createEWorxQoSBasicSettingsTable()
 Description     : creates the eWorx QoS Basic Settings Table
 Return          : true if the device's SNMP settings were found
=========================================================================*/
private boolean
createEWorxQoSBasicSettingsTable(HttpServletRequest request, HttpServletResponse response)	{
	// This follows the same steps as createEWorxSNMPCommunitySettingsTable, without a port count,
	// so num_ports is not read.
	boolean bReturn = false;
	String strResults = new String();
	String strDeviceId = request.getParameter("device_id");
	String strIPAddress = new String();
	int nDeviceId = 0;
	DeviceTreeItem tempTreeItem;
	DeviceTreeTable tempTreeTable = new DeviceTreeTable();
	DeviceSearchTable deviceSearchTable = new DeviceSearchTable();

	Properties	snmpProps = new Properties();

	CSNMP	snmpManager;
	
	String strGetCommunity = "public";
	String strSetCommunity = "public";
	if (CUtils.checkUseSearchDevice(strDeviceId)) {
		// must be a database device
		nDeviceId = Integer.parseInt(strDeviceId);
		if (tempTreeTable.getDeviceDNS(nDeviceId) ) {
			strIPAddress = tempTreeTable.getTreeItemIPAddress();
			if( tempTreeTable.getCommunityStrings(strIPAddress)) {
				tempTreeItem = tempTreeTable.getDeviceTreeItem();
				strGetCommunity = tempTreeItem.getGetCommunity();
				strSetCommunity = tempTreeItem.getSetCommunity();
			}// if( tempTreeTable.getCommunityStrings(strIPAddress))
			// This is true even with the "public" defaults if no community strings are stored for
			// the address.
			bReturn = true;
		}// if( tempTreeTable.getDeviceDNS(nDeviceId) )
		else	{
			strResults = "ERROR";
		}// else
	}// if passed in device id is from device tree
	else {
		// use SNMP properties from the device search table
		System.out.println("Using SEARCH values");
		if(deviceSearchTable.findDeviceSearchEntry()) {
			strIPAddress = deviceSearchTable.getIPAddress();
			strGetCommunity = deviceSearchTable.getGetCommunity();
			strSetCommunity = deviceSearchTable.getSetCommunity();
			bReturn = true;
		}// if( deviceSearchTable.findDeviceSearchEntry() )
	}// else
		
	if( bReturn ) {
		// INITIALIZE SNMP Properties
		snmpProps.setProperty("snmpIp",
			strIPAddress);
		snmpProps.setProperty("snmpTransport",
			"UDP");
		snmpProps.setProperty("snmpPort",
			"161");
		snmpProps.setProperty("snmpGetCommunity",
			strGetCommunity);
		snmpProps.setProperty("snmpSetCommunity",
			strSetCommunity);
		snmpProps.setProperty("snmpUser",
			"");
		snmpProps.setProperty("snmpAuthProto",
			"");
		snmpProps.setProperty("snmpAuthPassword",
			"");
		snmpProps.setProperty("snmpPrivProto",
			"");
		snmpProps.setProperty("snmpPrivPassword",
			"");
		snmpProps.setProperty("snmpVersion",
			"2");
		snmpProps.setProperty("snmpDeviceTypeId",
			strDeviceId);
	
		snmpManager = new CSNMP(snmpProps,0);
		
		// A false result sends an empty line while the method still returns true.
		if( snmpManager.createEWorxQoSBasicSettingsTable() )
			strResults = snmpManager.getGetResults();
		
		snmpManager.destroyContext("NetworkServlet.createEWorxQoSBasicSettingsTable");
	}// if( bReturn )
	
	response.setContentType("text/html");
	PrintWriter out;
	try {
		out = response.getWriter();
		out.println(strResults);
	} catch (Exception e) {
		System.out.println("NetworkServlet-createEWorxQoSBasicSettingsTable: " +
			e.toString());
	}// catch
	return bReturn;
}// createEWorxQoSBasicSettingsTable()

/*=========================================================================
 Functionality   : createEWorxPoEGlobalTable()
 Description     : creates the eWorx PoE Global Table
 Return          : true if the device's SNMP settings were found
=========================================================================*/
private boolean
createEWorxPoEGlobalTable(HttpServletRequest request, HttpServletResponse response)	{
	// This follows the same steps as createEWorxSNMPCommunitySettingsTable, without a port count,
	// so num_ports is not read.
	boolean bReturn = false;
	String strResults = new String();
	String strDeviceId = request.getParameter("device_id");
	String strIPAddress = new String();
	int nDeviceId = 0;
	DeviceTreeItem tempTreeItem;
	DeviceTreeTable tempTreeTable = new DeviceTreeTable();
	DeviceSearchTable deviceSearchTable = new DeviceSearchTable();

	Properties	snmpProps = new Properties();

	CSNMP	snmpManager;
	
	String strGetCommunity = "public";
	String strSetCommunity = "public";
	if (CUtils.checkUseSearchDevice(strDeviceId)) {
		// must be a database device
		nDeviceId = Integer.parseInt(strDeviceId);
		if (tempTreeTable.getDeviceDNS(nDeviceId) ) {
			strIPAddress = tempTreeTable.getTreeItemIPAddress();
			if( tempTreeTable.getCommunityStrings(strIPAddress)) {
				tempTreeItem = tempTreeTable.getDeviceTreeItem();
				strGetCommunity = tempTreeItem.getGetCommunity();
				strSetCommunity = tempTreeItem.getSetCommunity();
			}// if( tempTreeTable.getCommunityStrings(strIPAddress))
			// This is true even with the "public" defaults if no community strings are stored for
			// the address.
			bReturn = true;
		}// if( tempTreeTable.getDeviceDNS(nDeviceId) )
		else	{
			strResults = "ERROR";
		}// else
	}// if passed in device id is from device tree
	else {
		// use SNMP properties from the device search table
		System.out.println("Using SEARCH values");
		if(deviceSearchTable.findDeviceSearchEntry()) {
			strIPAddress = deviceSearchTable.getIPAddress();
			strGetCommunity = deviceSearchTable.getGetCommunity();
			strSetCommunity = deviceSearchTable.getSetCommunity();
			bReturn = true;
		}// if( deviceSearchTable.findDeviceSearchEntry() )
	}// else
		
	if( bReturn ) {
		// INITIALIZE SNMP Properties
		snmpProps.setProperty("snmpIp",
			strIPAddress);
		snmpProps.setProperty("snmpTransport",
			"UDP");
		snmpProps.setProperty("snmpPort",
			"161");
		snmpProps.setProperty("snmpGetCommunity",
			strGetCommunity);
		snmpProps.setProperty("snmpSetCommunity",
			strSetCommunity);
		snmpProps.setProperty("snmpUser",
			"");
		snmpProps.setProperty("snmpAuthProto",
			"");
		snmpProps.setProperty("snmpAuthPassword",
			"");
		snmpProps.setProperty("snmpPrivProto",
			"");
		snmpProps.setProperty("snmpPrivPassword",
			"");
		snmpProps.setProperty("snmpVersion",
			"2");
		snmpProps.setProperty("snmpDeviceTypeId",
			strDeviceId);
	
		snmpManager = new CSNMP(snmpProps,0);
		
		// A false result sends an empty line while the method still returns true.
		if( snmpManager.createEWorxPoEGlobalTable() )
			strResults = snmpManager.getGetResults();
		
		snmpManager.destroyContext("NetworkServlet.createEWorxPoEGlobalTable");
	}// if( bReturn )
	
	response.setContentType("text/html");
	PrintWriter out;
	try {
		out = response.getWriter();
		out.println(strResults);
	} catch (Exception e) {
		System.out.println("NetworkServlet-createEWorxPoEGlobalTable: " +
			e.toString());
	}// catch
	return bReturn;
}// createEWorxPoEGlobalTable()

/*=========================================================================
 Functionality   : createEWorxPoEPortsSettingsTable()
 Description     : creates the eWorx PoE Ports Settings Table
 Return          : true if the device's SNMP settings were found
=========================================================================*/
private boolean
createEWorxPoEPortsSettingsTable(HttpServletRequest request, HttpServletResponse response)	{
	// This follows the same steps as createEWorxSNMPCommunitySettingsTable, including the required
	// num_ports parameter.
	boolean bReturn = false;
	String strResults = new String();
	String strDeviceId = request.getParameter("device_id");
	String strIPAddress = new String();
	int nDeviceId = 0;
	DeviceTreeTable tempTreeTable = new DeviceTreeTable();
	// A missing or non-numeric num_ports throws NumberFormatException here, before device_id is
	// checked, and nothing is written to the response.
	int	nNumPorts = Integer.parseInt(request.getParameter("num_ports"));
	DeviceTreeItem tempTreeItem;
	DeviceSearchTable deviceSearchTable = new DeviceSearchTable();

	Properties	snmpProps = new Properties();

	CSNMP	snmpManager;
	
	String strGetCommunity = "public";
	String strSetCommunity = "public";
	if (CUtils.checkUseSearchDevice(strDeviceId)) {
		// must be a database device
		nDeviceId = Integer.parseInt(strDeviceId);
		if (tempTreeTable.getDeviceDNS(nDeviceId) ) {
			strIPAddress = tempTreeTable.getTreeItemIPAddress();
			if( tempTreeTable.getCommunityStrings(strIPAddress)) {
				tempTreeItem = tempTreeTable.getDeviceTreeItem();
				strGetCommunity = tempTreeItem.getGetCommunity();
				strSetCommunity = tempTreeItem.getSetCommunity();
			}// if( tempTreeTable.getCommunityStrings(strIPAddress))
			// This is true even with the "public" defaults if no community strings are stored for
			// the address.
			bReturn = true;
		}// if( tempTreeTable.getDeviceDNS(nDeviceId) )
		else	{
			strResults = "ERROR";
		}// else
	}// if passed in device id is from device tree
	else {
		// use SNMP properties from the device search table
		System.out.println("Using SEARCH values");
		if(deviceSearchTable.findDeviceSearchEntry()) {
			strIPAddress = deviceSearchTable.getIPAddress();
			strGetCommunity = deviceSearchTable.getGetCommunity();
			strSetCommunity = deviceSearchTable.getSetCommunity();
			bReturn = true;
		}// if( deviceSearchTable.findDeviceSearchEntry() )
	}// else
		
	if( bReturn ) {
		// INITIALIZE SNMP Properties
		snmpProps.setProperty("snmpIp",
			strIPAddress);
		snmpProps.setProperty("snmpTransport",
			"UDP");
		snmpProps.setProperty("snmpPort",
			"161");
		snmpProps.setProperty("snmpGetCommunity",
			strGetCommunity);
		snmpProps.setProperty("snmpSetCommunity",
			strSetCommunity);
		snmpProps.setProperty("snmpUser",
			"");
		snmpProps.setProperty("snmpAuthProto",
			"");
		snmpProps.setProperty("snmpAuthPassword",
			"");
		snmpProps.setProperty("snmpPrivProto",
			"");
		snmpProps.setProperty("snmpPrivPassword",
			"");
		snmpProps.setProperty("snmpVersion",
			"2");
		snmpProps.setProperty("snmpDeviceTypeId",
			strDeviceId);
	
		snmpManager = new CSNMP(snmpProps,0);
		
		// A false result sends an empty line while the method still returns true.
		if( snmpManager.createEWorxPoEPortsSettingsTable(nNumPorts) )
			strResults = snmpManager.getGetResults();
		
		snmpManager.destroyContext("NetworkServlet.createEWorxPoEPortsSettingsTable");
	}// if( bReturn )
	
	response.setContentType("text/html");
	PrintWriter out;
	try {
		out = response.getWriter();
		out.println(strResults);
	} catch (Exception e) {
		System.out.println("NetworkServlet-createEWorxPoEPortsSettingsTable: " +
			e.toString());
	}// catch
	return bReturn;
}// createEWorxPoEPortsSettingsTable()

    private boolean createEWorxPoEPortsStatusTable(HttpServletRequest request, HttpServletResponse response) {
        boolean bReturn = false;
        String strResults = new String();
        String strDeviceId = request.getParameter("device_id");
        String strIPAddress = new String();
        int nDeviceId = 0;
        DeviceTreeTable tempTreeTable = new DeviceTreeTable();
        int nNumPorts = Integer.parseInt(request.getParameter("num_ports"));
        DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
        Properties snmpProps = new Properties();
        String strGetCommunity = "public";
        String strSetCommunity = "public";
        if (CUtils.checkUseSearchDevice(strDeviceId)) {
            nDeviceId = Integer.parseInt(strDeviceId);
            if (tempTreeTable.getDeviceDNS(nDeviceId)) {
                strIPAddress = tempTreeTable.getTreeItemIPAddress();
                if (tempTreeTable.getCommunityStrings(strIPAddress)) {
                    DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
                    strGetCommunity = tempTreeItem.getGetCommunity();
                    strSetCommunity = tempTreeItem.getSetCommunity();
                }
                bReturn = true;
            } else {
                strResults = "ERROR";
            }
        } else {
            System.out.println("Using SEARCH values");
            if (deviceSearchTable.findDeviceSearchEntry()) {
                strIPAddress = deviceSearchTable.getIPAddress();
                strGetCommunity = deviceSearchTable.getGetCommunity();
                strSetCommunity = deviceSearchTable.getSetCommunity();
                bReturn = true;
            }
        }
        if (bReturn) {
            snmpProps.setProperty("snmpIp", strIPAddress);
            snmpProps.setProperty("snmpPort", "161");
            snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
            snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
            snmpProps.setProperty("snmpTransport", "UDP");
            snmpProps.setProperty("snmpUser", "");
            snmpProps.setProperty("snmpAuthProto", "");
            snmpProps.setProperty("snmpAuthPassword", "");
            snmpProps.setProperty("snmpPrivProto", "");
            snmpProps.setProperty("snmpPrivPassword", "");
            snmpProps.setProperty("snmpVersion", "2");
            snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);
            CSNMP snmpManager = new CSNMP(snmpProps, 0);
            if (snmpManager.createEWorxPoEPortsStatusTable(nNumPorts)) {
                strResults = snmpManager.getGetResults();
            }
            snmpManager.destroyContext("NetworkServlet.createEWorxPoEPortsStatusTable");     
        }

        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch (Exception e) {
            System.out.println("NetworkServlet-createEWorxPoEPortsStatusTable: " + e.toString());
        }
        return bReturn;
    }

    private boolean runEWorxPoeCheck(HttpServletRequest request, HttpServletResponse response) {
        boolean bReturn = false;
        String strResults = new String();
        String strDeviceId = request.getParameter("device_id");
        String strIPAddress = new String();
        int nDeviceId = 0;
        DeviceTreeTable tempTreeTable = new DeviceTreeTable();
        DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
        Properties snmpProps = new Properties();
        String strGetCommunity = "public";
        String strSetCommunity = "public";
        if (CUtils.checkUseSearchDevice(strDeviceId)) {
            nDeviceId = Integer.parseInt(strDeviceId);
            if (tempTreeTable.getDeviceDNS(nDeviceId)) {
                strIPAddress = tempTreeTable.getTreeItemIPAddress();
                if (tempTreeTable.getCommunityStrings(strIPAddress)) {
                    DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
                    strGetCommunity = tempTreeItem.getGetCommunity();
                    strSetCommunity = tempTreeItem.getSetCommunity();
                }
                bReturn = true;
            } else {
                strResults = "ERROR";
            }
        } else {
            System.out.println("Using SEARCH values");
            if (deviceSearchTable.findDeviceSearchEntry()) {
                strIPAddress = deviceSearchTable.getIPAddress();
                strGetCommunity = deviceSearchTable.getGetCommunity();
                strSetCommunity = deviceSearchTable.getSetCommunity();
                bReturn = true;
            }
        }
        if (bReturn) {
            snmpProps.setProperty("snmpIp", strIPAddress);
            snmpProps.setProperty("snmpPort", "161");
            snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
            snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
            snmpProps.setProperty("snmpTransport", "UDP");
            snmpProps.setProperty("snmpUser", "");
            snmpProps.setProperty("snmpAuthProto", "");
            snmpProps.setProperty("snmpAuthPassword", "");
            snmpProps.setProperty("snmpPrivProto", "");
            snmpProps.setProperty("snmpPrivPassword", "");
            snmpProps.setProperty("snmpVersion", "2");
            snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);
            CSNMP snmpManager = new CSNMP(snmpProps, 0);
            if (snmpManager.runEWorxPoeCheck()) {
                strResults = snmpManager.getGetResults();
            }
            snmpManager.destroyContext("NetworkServlet.runEWorxPoeCheck");
        }    
        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch (Exception e) {
            System.out.println("NetworkServlet-runEWorxPoeCheck: " + e.toString());
        }
        return bReturn;
    }

    private boolean runEWorxSfpCheck(HttpServletRequest request, HttpServletResponse response) {
        boolean bReturn = false;
        String strResults = new String();
        String strDeviceId = request.getParameter("device_id");
        String strIPAddress = new String();
        int nDeviceId = 0;
        DeviceTreeTable tempTreeTable = new DeviceTreeTable();
        DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
        Properties snmpProps = new Properties();
        String strGetCommunity = "public";
        String strSetCommunity = "public";
        if (CUtils.checkUseSearchDevice(strDeviceId)) {
            nDeviceId = Integer.parseInt(strDeviceId);
            if (tempTreeTable.getDeviceDNS(nDeviceId)) {
                strIPAddress = tempTreeTable.getTreeItemIPAddress();
                if (tempTreeTable.getCommunityStrings(strIPAddress)) {
                    DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
                    strGetCommunity = tempTreeItem.getGetCommunity();
                    strSetCommunity = tempTreeItem.getSetCommunity();
                }
                bReturn = true;
            } else {
                strResults = "ERROR";
            }
        } else {
            System.out.println("Using SEARCH values");
            if (deviceSearchTable.findDeviceSearchEntry()) {
                strIPAddress = deviceSearchTable.getIPAddress();
                strGetCommunity = deviceSearchTable.getGetCommunity();
                strSetCommunity = deviceSearchTable.getSetCommunity();
                bReturn = true;
            }
        }
        if (bReturn) {
            snmpProps.setProperty("snmpIp", strIPAddress);
            snmpProps.setProperty("snmpPort", "161");
            snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
            snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
            snmpProps.setProperty("snmpTransport", "UDP");
            snmpProps.setProperty("snmpUser", "");
            snmpProps.setProperty("snmpAuthProto", "");
            snmpProps.setProperty("snmpAuthPassword", "");
            snmpProps.setProperty("snmpPrivProto", "");
            snmpProps.setProperty("snmpPrivPassword", "");
            snmpProps.setProperty("snmpVersion", "2");
            snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);
            CSNMP snmpManager = new CSNMP(snmpProps, 0);
            if (snmpManager.runEWorxSfpCheck()) {
                strResults = snmpManager.getGetResults();
            }
            snmpManager.destroyContext("NetworkServlet.runEWorxSfpCheck");
        }    
        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch (Exception e) {
            System.out.println("NetworkServlet-runEWorxSfpCheck: " + e.toString());
        }
        return bReturn;
    }

    private boolean createEWorxStormGlobalSettingsTable(HttpServletRequest request, HttpServletResponse response) {
        boolean bReturn = false;
        String strResults = new String();
        String strDeviceId = request.getParameter("device_id");
        String strIPAddress = new String();
        int nDeviceId = 0;
        DeviceTreeTable tempTreeTable = new DeviceTreeTable();
        DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
        Properties snmpProps = new Properties();
        String strGetCommunity = "public";
        String strSetCommunity = "public";
        if (CUtils.checkUseSearchDevice(strDeviceId)) {
            nDeviceId = Integer.parseInt(strDeviceId);
            if (tempTreeTable.getDeviceDNS(nDeviceId)) {
                strIPAddress = tempTreeTable.getTreeItemIPAddress();
                if (tempTreeTable.getCommunityStrings(strIPAddress)) {
                    DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
                    strGetCommunity = tempTreeItem.getGetCommunity();
                    strSetCommunity = tempTreeItem.getSetCommunity();
                }
                bReturn = true;
            } else {
                strResults = "ERROR";
            }
        } else {
            System.out.println("Using SEARCH values");
            if (deviceSearchTable.findDeviceSearchEntry()) {
                strIPAddress = deviceSearchTable.getIPAddress();
                strGetCommunity = deviceSearchTable.getGetCommunity();
                strSetCommunity = deviceSearchTable.getSetCommunity();
                bReturn = true;
            }
        }
        if (bReturn) {
            snmpProps.setProperty("snmpIp", strIPAddress);
            snmpProps.setProperty("snmpPort", "161");
            snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
            snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
            snmpProps.setProperty("snmpTransport", "UDP");
            snmpProps.setProperty("snmpUser", "");
            snmpProps.setProperty("snmpAuthProto", "");
            snmpProps.setProperty("snmpAuthPassword", "");
            snmpProps.setProperty("snmpPrivProto", "");
            snmpProps.setProperty("snmpPrivPassword", "");
            snmpProps.setProperty("snmpVersion", "2");
            snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);
            CSNMP snmpManager = new CSNMP(snmpProps, 0);
            if (snmpManager.createEWorxStormGlobalSettingsTable()) {
                strResults = snmpManager.getGetResults();
            }
            snmpManager.destroyContext("NetworkServlet.createEWorxStormGlobalSettingsTable");     
        }

        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch (Exception e) {
            System.out.println("NetworkServlet-createEWorxStormGlobalSettingsTable: " + e.toString());
        }
        return bReturn;
    }

    private boolean createEWorxIfMibStatisticsTable(HttpServletRequest request, HttpServletResponse response) {
        boolean bReturn = false;
        String strResults = new String();
        String strDeviceId = request.getParameter("device_id");
        String strIPAddress = new String();
        int nDeviceId = 0;
        int nNumPorts = Integer.parseInt(request.getParameter("num_ports"));
        DeviceTreeTable tempTreeTable = new DeviceTreeTable();
        DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
        Properties snmpProps = new Properties();
        String strGetCommunity = "public";
        String strSetCommunity = "public";
        if (CUtils.checkUseSearchDevice(strDeviceId)) {
            nDeviceId = Integer.parseInt(strDeviceId);
            if (tempTreeTable.getDeviceDNS(nDeviceId)) {
                strIPAddress = tempTreeTable.getTreeItemIPAddress();
                if (tempTreeTable.getCommunityStrings(strIPAddress)) {
                    DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
                    strGetCommunity = tempTreeItem.getGetCommunity();
                    strSetCommunity = tempTreeItem.getSetCommunity();
                }
                bReturn = true;
            } else {
                strResults = "ERROR";
            }
        } else {
            System.out.println("Using SEARCH values");
            if (deviceSearchTable.findDeviceSearchEntry()) {
                strIPAddress = deviceSearchTable.getIPAddress();
                strGetCommunity = deviceSearchTable.getGetCommunity();
                strSetCommunity = deviceSearchTable.getSetCommunity();
                bReturn = true;
            }
        }
        if (bReturn) {
            snmpProps.setProperty("snmpIp", strIPAddress);
            snmpProps.setProperty("snmpPort", "161");
            snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
            snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
            snmpProps.setProperty("snmpTransport", "UDP");
            snmpProps.setProperty("snmpUser", "");
            snmpProps.setProperty("snmpAuthProto", "");
            snmpProps.setProperty("snmpAuthPassword", "");
            snmpProps.setProperty("snmpPrivProto", "");
            snmpProps.setProperty("snmpPrivPassword", "");
            snmpProps.setProperty("snmpVersion", "2");
            snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);
            CSNMP snmpManager = new CSNMP(snmpProps, 0);
            if (snmpManager.createEWorxIfMibStatisticsTable(nNumPorts)) {
                strResults = snmpManager.getGetResults();
            }
            snmpManager.destroyContext("NetworkServlet.createEWorxIfMibStatisticsTable");     
        }

        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch (Exception e) {
            System.out.println("NetworkServlet-createEWorxIfMibStatisticsTable: " + e.toString());
        }
        return bReturn;
    }

    private boolean createEWorxEtherMibStatisticsTable(HttpServletRequest request, HttpServletResponse response) {
        boolean bReturn = false;
        String strResults = new String();
        String strDeviceId = request.getParameter("device_id");
        String strIPAddress = new String();
        int nDeviceId = 0;
        int nNumPorts = Integer.parseInt(request.getParameter("num_ports"));
        DeviceTreeTable tempTreeTable = new DeviceTreeTable();
        DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
        Properties snmpProps = new Properties();
        String strGetCommunity = "public";
        String strSetCommunity = "public";
        if (CUtils.checkUseSearchDevice(strDeviceId)) {
            nDeviceId = Integer.parseInt(strDeviceId);
            if (tempTreeTable.getDeviceDNS(nDeviceId)) {
                strIPAddress = tempTreeTable.getTreeItemIPAddress();
                if (tempTreeTable.getCommunityStrings(strIPAddress)) {
                    DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
                    strGetCommunity = tempTreeItem.getGetCommunity();
                    strSetCommunity = tempTreeItem.getSetCommunity();
                }
                bReturn = true;
            } else {
                strResults = "ERROR";
            }
        } else {
            System.out.println("Using SEARCH values");
            if (deviceSearchTable.findDeviceSearchEntry()) {
                strIPAddress = deviceSearchTable.getIPAddress();
                strGetCommunity = deviceSearchTable.getGetCommunity();
                strSetCommunity = deviceSearchTable.getSetCommunity();
                bReturn = true;
            }
        }
        if (bReturn) {
            snmpProps.setProperty("snmpIp", strIPAddress);
            snmpProps.setProperty("snmpPort", "161");
            snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
            snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
            snmpProps.setProperty("snmpTransport", "UDP");
            snmpProps.setProperty("snmpUser", "");
            snmpProps.setProperty("snmpAuthProto", "");
            snmpProps.setProperty("snmpAuthPassword", "");
            snmpProps.setProperty("snmpPrivProto", "");
            snmpProps.setProperty("snmpPrivPassword", "");
            snmpProps.setProperty("snmpVersion", "2");
            snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);
            CSNMP snmpManager = new CSNMP(snmpProps, 0);
            if (snmpManager.createEWorxEtherMibStatisticsTable(nNumPorts)) {
                strResults = snmpManager.getGetResults();
            }
            snmpManager.destroyContext("NetworkServlet.createEWorxEtherMibStatisticsTable ");     
        }

        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch (Exception e) {
            System.out.println("NetworkServlet-createEWorxEtherMibStatisticsTable : " + e.toString());
        }
        return bReturn;
    }

    private boolean createEWorxRmonMibStatisticsTable(HttpServletRequest request, HttpServletResponse response) {
        boolean bReturn = false;
        String strResults = new String();
        String strDeviceId = request.getParameter("device_id");
        String strIPAddress = new String();
        int nDeviceId = 0;
        int nNumPorts = Integer.parseInt(request.getParameter("num_ports"));
        DeviceTreeTable tempTreeTable = new DeviceTreeTable();
        DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
        Properties snmpProps = new Properties();
        String strGetCommunity = "public";
        String strSetCommunity = "public";
        if (CUtils.checkUseSearchDevice(strDeviceId)) {
            nDeviceId = Integer.parseInt(strDeviceId);
            if (tempTreeTable.getDeviceDNS(nDeviceId)) {
                strIPAddress = tempTreeTable.getTreeItemIPAddress();
                if (tempTreeTable.getCommunityStrings(strIPAddress)) {
                    DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
                    strGetCommunity = tempTreeItem.getGetCommunity();
                    strSetCommunity = tempTreeItem.getSetCommunity();
                }
                bReturn = true;
            } else {
                strResults = "ERROR";
            }
        } else {
            System.out.println("Using SEARCH values");
            if (deviceSearchTable.findDeviceSearchEntry()) {
                strIPAddress = deviceSearchTable.getIPAddress();
                strGetCommunity = deviceSearchTable.getGetCommunity();
                strSetCommunity = deviceSearchTable.getSetCommunity();
                bReturn = true;
            }
        }
        if (bReturn) {
            snmpProps.setProperty("snmpIp", strIPAddress);
            snmpProps.setProperty("snmpPort", "161");
            snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
            snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
            snmpProps.setProperty("snmpTransport", "UDP");
            snmpProps.setProperty("snmpUser", "");
            snmpProps.setProperty("snmpAuthProto", "");
            snmpProps.setProperty("snmpAuthPassword", "");
            snmpProps.setProperty("snmpPrivProto", "");
            snmpProps.setProperty("snmpPrivPassword", "");
            snmpProps.setProperty("snmpVersion", "2");
            snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);
            CSNMP snmpManager = new CSNMP(snmpProps, 0);
            if (snmpManager.createEWorxRmonMibStatisticsTable(nNumPorts)) {
                strResults = snmpManager.getGetResults();
            }
            snmpManager.destroyContext("NetworkServlet.createEWorxRmonMibStatisticsTable ");     
        }

        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch (Exception e) {
            System.out.println("NetworkServlet-createEWorxRmonMibStatisticsTable : " + e.toString());
        }
        return bReturn;
    }

	//	#####################################################################//
	//						Private Functions								//
	//	#####################################################################//

	/**  
	* This method creates a Sabre If MIB Statistics Table
	* and writes the results to the response
	* @param request, response
	* @return true if the device was found
	*/	

	private boolean createSabreIfMibStatisticsTable(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		String strResults = new String();
		
		DeviceTreeItem tempTreeItem;
		
		String strDeviceId = request.getParameter("device_id");
		String strIPAddress = new String();
		String strGetCommunity;
		String strSetCommunity;
		int nDeviceId = 0;

		
		
		// A missing or non-numeric num_ports or switch_type throws NumberFormatException here,
		// before the device lookup, so no response body is written.
		int nNumPorts = Integer.parseInt( request.getParameter("num_ports") );
		int nSwitchType = Integer.parseInt( request.getParameter("switch_type") );
		
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		
		Properties snmpProps = new Properties();
		// Both communities default to "public". They are kept when the device tree holds the
		// device but has no community entry for its address.
		snmpProps.setProperty("snmpGetCommunity","public");
		snmpProps.setProperty("snmpSetCommunity","public");
		
		// When this check passes, the device is read from the device tree by its numeric id.
		// Otherwise the stored search entry is used and device_id is never parsed.
		if(CUtils.checkUseSearchDevice(strDeviceId))
		{
			//	look up the device in the DeviceTree
			nDeviceId = Integer.parseInt(strDeviceId);
			if( tempTreeTable.getDeviceDNS(nDeviceId) )
			{
				// The address must be read first, because getCommunityStrings looks the
				// communities up by this address.
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
	
				//	use the device's community strings when an entry exists
				if( tempTreeTable.getCommunityStrings(strIPAddress) )
				{
					// The tree item is read only after getCommunityStrings reports an entry.
					tempTreeItem = tempTreeTable.getDeviceTreeItem();
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
					
					snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
					snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				}
				// The device counts as found even without a community entry, in which case the
				// "public" defaults are sent.
				bReturn = true;
			}
			else
			{
				// Only a failed tree lookup writes "ERROR"; a failed search lookup leaves the body
				// empty.
				strResults = "ERROR";
			}
		}
		else
		{
			System.out.println("Using SEARCH values");
			if ( deviceSearchTable.findDeviceSearchEntry() )
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				snmpProps.setProperty("snmpGetCommunity", deviceSearchTable.getGetCommunity());
				snmpProps.setProperty("snmpSetCommunity", deviceSearchTable.getSetCommunity());
				bReturn = true;
			}
		}
		// The SNMP query runs only for a found device. Otherwise the response carries just the
		// error text or an empty line.
		if(bReturn)
		{	
			snmpProps.setProperty("snmpIp",strIPAddress);
			// SNMP v2 over UDP port 161 is fixed here. The user, auth and priv fields stay empty,
			// so only the communities authenticate the request.
			snmpProps.setProperty("snmpPort","161");
			snmpProps.setProperty("snmpTransport","UDP");
			snmpProps.setProperty("snmpUser","");
			snmpProps.setProperty("snmpAuthProto","");
			snmpProps.setProperty("snmpAuthPassword","");
			snmpProps.setProperty("snmpPrivProto","");
			snmpProps.setProperty("snmpPrivPassword","");
			snmpProps.setProperty("snmpVersion","2");
			// The device_id text is passed on unchanged as the device type id on both lookup
			// paths.
			snmpProps.setProperty("snmpDeviceTypeId",strDeviceId);

			
			
			CSNMP snmpManager = new CSNMP(snmpProps, 0);
			// If the table build fails, strResults stays empty while the method still returns
			// true. The return value therefore reports only that the device was found.
			if(snmpManager.createSabreIfMibStatisticsTable(nNumPorts, nSwitchType))
				strResults = snmpManager.getGetResults();
			// The context is released whether or not the table was built.
			snmpManager.destroyContext("NetworkServlet.createSabreIfMibStatisticsTable ");
		}
		response.setContentType("text/html");
		try
		{
			// A failure to write the response is only logged and does not change the return value.
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch (Exception e)
		{
			System.out.println("NetworkServlet-createSabreIfMibStatisticsTable : " + e.toString() );
		}

		return bReturn;
	}// end private boolean createSabreIfMibStatisticsTable(HttpServletRequest request, HttpServletResponse response)


	/**  
	* This method creates a Rmon Statistics Table
	* and writes the results to the response
	* @param request, response
	* @return true if the device was found
	*/	
	
	private boolean createSabreRmonMibStatisticsTable(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		String strResults = new String();
		
		DeviceTreeItem tempTreeItem;
		
		String strDeviceId = request.getParameter("device_id");
		String strIPAddress = new String();
		String strGetCommunity;
		String strSetCommunity;
		int nDeviceId = 0;

		// As in createSabreIfMibStatisticsTable, a missing or non-numeric num_ports or switch_type
		// throws NumberFormatException before any lookup.
		int nNumPorts = Integer.parseInt( request.getParameter("num_ports") );
		int nSwitchType = Integer.parseInt( request.getParameter("switch_type") );
		
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		
		Properties snmpProps = new Properties();
		snmpProps.setProperty("snmpGetCommunity","public");
		snmpProps.setProperty("snmpSetCommunity","public");
		
		// Passing this check selects the device tree by numeric id; failing it uses the stored
		// search entry.
		if(CUtils.checkUseSearchDevice(strDeviceId))
		{
			//	look up the device in the DeviceTree
			nDeviceId = Integer.parseInt(strDeviceId);
			if( tempTreeTable.getDeviceDNS(nDeviceId) )
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
	
				//	use the device's community strings when an entry exists
				if( tempTreeTable.getCommunityStrings(strIPAddress) )
				{
					tempTreeItem = tempTreeTable.getDeviceTreeItem();
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
					
					snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
					snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				}
				bReturn = true;
			}
			else
			{
				// Only the tree path writes "ERROR"; a failed search lookup sends an empty line.
				strResults = "ERROR";
			}
		}
		else
		{
			System.out.println("Using SEARCH values");
			if ( deviceSearchTable.findDeviceSearchEntry() )
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				snmpProps.setProperty("snmpGetCommunity", deviceSearchTable.getGetCommunity());
				snmpProps.setProperty("snmpSetCommunity", deviceSearchTable.getSetCommunity());
				bReturn = true;
			}
		}
		if(bReturn)
		{	
			snmpProps.setProperty("snmpIp",strIPAddress);
			snmpProps.setProperty("snmpPort","161");
			snmpProps.setProperty("snmpTransport","UDP");
			snmpProps.setProperty("snmpUser","");
			snmpProps.setProperty("snmpAuthProto","");
			snmpProps.setProperty("snmpAuthPassword","");
			snmpProps.setProperty("snmpPrivProto","");
			snmpProps.setProperty("snmpPrivPassword","");
			snmpProps.setProperty("snmpVersion","2");
			snmpProps.setProperty("snmpDeviceTypeId",strDeviceId);

			
			CSNMP snmpManager = new CSNMP(snmpProps, 0);
			// A false result here still returns true and sends an empty line.
			if(snmpManager.createSabreRmonMibStatisticsTable(nNumPorts, nSwitchType))
				strResults = snmpManager.getGetResults();
			// The context is released whether or not the table was built.
			snmpManager.destroyContext("NetworkServlet.createEWorxRmonMibStatisticsTable ");
		}
		response.setContentType("text/html");
		try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch (Exception e)
		{
			System.out.println("NetworkServlet-createEWorxRmonMibStatisticsTable : " + e.toString() );
		}
		
		return bReturn;
	}// end private boolean createSabreRmonMibStatisticsTable(HttpServletRequest request, HttpServletResponse response)


	/**  
	* This method creates a LLDP Table
	* and writes the results to the response
	* @param request, response
	* @return true if the device was found
	*/	
	
	private boolean createEWorxLLDPTable(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		String strResults = new String();
		
		DeviceTreeItem tempTreeItem;
		
		// device_id is the only request parameter read here, since the LLDP call takes no port
		// count.
		String strDeviceId = request.getParameter("device_id");
		String strIPAddress = new String();
		String strGetCommunity;
		String strSetCommunity;
		int nDeviceId = 0;
		
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		
		Properties snmpProps = new Properties();
		snmpProps.setProperty("snmpGetCommunity","public");
		snmpProps.setProperty("snmpSetCommunity","public");
		
		// Passing this check selects the device tree by numeric id; failing it uses the stored
		// search entry.
		if(CUtils.checkUseSearchDevice(strDeviceId))
		{
			//	look up the device in the DeviceTree
			nDeviceId = Integer.parseInt(strDeviceId);
			if( tempTreeTable.getDeviceDNS(nDeviceId) )
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
	
				//	use the device's community strings when an entry exists
				if( tempTreeTable.getCommunityStrings(strIPAddress) )
				{
					tempTreeItem = tempTreeTable.getDeviceTreeItem();
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
					
					snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
					snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				}
				bReturn = true;
			}
			else
			{
				// Only the tree path writes "ERROR"; a failed search lookup sends an empty line.
				strResults = "ERROR";
			}
		}
		else
		{	
			System.out.println("Using SEARCH values");
			if ( deviceSearchTable.findDeviceSearchEntry() )
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				snmpProps.setProperty("snmpGetCommunity", deviceSearchTable.getGetCommunity());
				snmpProps.setProperty("snmpSetCommunity", deviceSearchTable.getSetCommunity());
				bReturn = true;
			}
		}
		if(bReturn)
		{	
			snmpProps.setProperty("snmpIp",strIPAddress);
			snmpProps.setProperty("snmpPort","161");
			snmpProps.setProperty("snmpTransport","UDP");
			snmpProps.setProperty("snmpUser","");
			snmpProps.setProperty("snmpAuthProto","");
			snmpProps.setProperty("snmpAuthPassword","");
			snmpProps.setProperty("snmpPrivProto","");
			snmpProps.setProperty("snmpPrivPassword","");
			snmpProps.setProperty("snmpVersion","2");
			snmpProps.setProperty("snmpDeviceTypeId",strDeviceId);

			
			CSNMP snmpManager = new CSNMP(snmpProps, 0);
			// A false result here still returns true and sends an empty line.
			if(snmpManager.createEWorxLLDPTable())
				strResults = snmpManager.getGetResults();
			snmpManager.destroyContext("NetworkServlet.createEWorxLLDPTable");
		}
		response.setContentType("text/html");
		try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch (Exception e)
		{
			System.out.println("NetworkServlet-createEWorxLLDPTable: " + e.toString() );
		}
		
		return bReturn;
	}// end private boolean createEWorxLLDPTable(HttpServletRequest request, HttpServletResponse response)

	
	
	/**  
	* This method creates an Eworx stats Table
	* and writes the results to the response
	* @param request, response
	* @return true if the device was found
	*/	
	
	private boolean createEWorxIFStatsTable(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		String strResults = new String();
		
		DeviceTreeItem tempTreeItem;
		
		String strDeviceId = request.getParameter("device_id");
		String strIPAddress = new String();
		String strGetCommunity;
		String strSetCommunity;
		int nDeviceId = 0;

		
		// Only num_ports is required here. A missing or non-numeric value throws
		// NumberFormatException before the lookup.
		int nNumPorts = Integer.parseInt( request.getParameter("num_ports") );
		
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		
		Properties snmpProps = new Properties();
		snmpProps.setProperty("snmpGetCommunity","public");
		snmpProps.setProperty("snmpSetCommunity","public");
		
		// Passing this check selects the device tree by numeric id; failing it uses the stored
		// search entry.
		if(CUtils.checkUseSearchDevice(strDeviceId))
		{
			//	look up the device in the DeviceTree
			nDeviceId = Integer.parseInt(strDeviceId);
			if( tempTreeTable.getDeviceDNS(nDeviceId) )
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
	
				//	use the device's community strings when an entry exists
				if( tempTreeTable.getCommunityStrings(strIPAddress) )
				{
					tempTreeItem = tempTreeTable.getDeviceTreeItem();
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
					
					snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
					snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				}
				bReturn = true;
			}
			else
			{
				strResults = "ERROR";
			}
		}
		else
		{
			System.out.println("Using SEARCH values");
			if ( deviceSearchTable.findDeviceSearchEntry() )
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				snmpProps.setProperty("snmpGetCommunity", deviceSearchTable.getGetCommunity());
				snmpProps.setProperty("snmpSetCommunity", deviceSearchTable.getSetCommunity());
				bReturn = true;
			}
		}
		if(bReturn)
		{	
			snmpProps.setProperty("snmpIp",strIPAddress);
			snmpProps.setProperty("snmpPort","161");
			snmpProps.setProperty("snmpTransport","UDP");
			snmpProps.setProperty("snmpUser","");
			snmpProps.setProperty("snmpAuthProto","");
			snmpProps.setProperty("snmpAuthPassword","");
			snmpProps.setProperty("snmpPrivProto","");
			snmpProps.setProperty("snmpPrivPassword","");
			snmpProps.setProperty("snmpVersion","2");
			snmpProps.setProperty("snmpDeviceTypeId",strDeviceId);

			
			CSNMP snmpManager = new CSNMP(snmpProps, 0);
			// A false result here still returns true and sends an empty line.
			if(snmpManager.createEWorxIFStatsTable(nNumPorts))
				strResults = snmpManager.getGetResults();
			snmpManager.destroyContext("NetworkServlet.createEWorxIFStatsTable");
		}
		response.setContentType("text/html");
		try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch (Exception e)
		{
			System.out.println("NetworkServlet-createEWorxIFStatsTable: " + e.toString() );
		}
		
		return bReturn;
	}// end private boolean createEWorxIFStatsTable(HttpServletRequest request, HttpServletResponse response)


	
	/**  
	* This method creates an LLDPTable
	* and writes the results to the response
	* @param request, response
	* @return true if the device was found
	*/	
	
	private boolean createInjectorLLDPTable(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		String strResults = new String();
		
		DeviceTreeItem tempTreeItem;
		
		// device_id is the only request parameter read here, since the injector LLDP call takes no
		// port count.
		String strDeviceId = request.getParameter("device_id");
		String strIPAddress = new String();
		String strGetCommunity;
		String strSetCommunity;
		int nDeviceId = 0;
		
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		
		Properties snmpProps = new Properties();
		snmpProps.setProperty("snmpGetCommunity","public");
		snmpProps.setProperty("snmpSetCommunity","public");
		
		// Passing this check selects the device tree by numeric id; failing it uses the stored
		// search entry.
		if(CUtils.checkUseSearchDevice(strDeviceId))
		{
			//	look up the device in the DeviceTree
			nDeviceId = Integer.parseInt(strDeviceId);
			if( tempTreeTable.getDeviceDNS(nDeviceId) )
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
	
				//	use the device's community strings when an entry exists
				if( tempTreeTable.getCommunityStrings(strIPAddress) )
				{
					tempTreeItem = tempTreeTable.getDeviceTreeItem();
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
					
					snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
					snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				}
				bReturn = true;
			}
			else
			{
				strResults = "ERROR";
			}
		}
		else
		{
			System.out.println("Using SEARCH values");
			if ( deviceSearchTable.findDeviceSearchEntry() )
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				snmpProps.setProperty("snmpGetCommunity", deviceSearchTable.getGetCommunity());
				snmpProps.setProperty("snmpSetCommunity", deviceSearchTable.getSetCommunity());
				bReturn = true;
			}
		}
		if(bReturn)
		{	
			snmpProps.setProperty("snmpIp",strIPAddress);
			snmpProps.setProperty("snmpPort","161");
			snmpProps.setProperty("snmpTransport","UDP");
			snmpProps.setProperty("snmpUser","");
			snmpProps.setProperty("snmpAuthProto","");
			snmpProps.setProperty("snmpAuthPassword","");
			snmpProps.setProperty("snmpPrivProto","");
			snmpProps.setProperty("snmpPrivPassword","");
			snmpProps.setProperty("snmpVersion","2");
			snmpProps.setProperty("snmpDeviceTypeId",strDeviceId);

			
			CSNMP snmpManager = new CSNMP(snmpProps, 0);
			// A false result here still returns true and sends an empty line.
			if(snmpManager.createInjectorLLDPTable())
				strResults = snmpManager.getGetResults();
			snmpManager.destroyContext("NetworkServlet.createInjectorLLDPTable");
		}
		response.setContentType("text/html");
		try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch (Exception e)
		{
			System.out.println("NetworkServlet-createInjectorLLDPTable: " + e.toString() );
		}
		
		return bReturn;
	}// end private boolean createInjectorLLDPTable(HttpServletRequest request, HttpServletResponse response)
	
	
	
	/**  
	* This method creates an Injector stats Table
	* and writes the results to the response
	* @param request, response
	* @return true if the device was found
	*/	
	
	private boolean createInjectorIFStatsTable(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		String strResults = new String();
		
		DeviceTreeItem tempTreeItem;
		
		String strDeviceId = request.getParameter("device_id");
		String strIPAddress = new String();
		String strGetCommunity;
		String strSetCommunity;
		int nDeviceId = 0;

		
		// Only num_ports is required here. A missing or non-numeric value throws
		// NumberFormatException before the lookup.
		int nNumPorts = Integer.parseInt( request.getParameter("num_ports") );
		
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		
		Properties snmpProps = new Properties();
		snmpProps.setProperty("snmpGetCommunity","public");
		snmpProps.setProperty("snmpSetCommunity","public");
		
		// Passing this check selects the device tree by numeric id; failing it uses the stored
		// search entry.
		if(CUtils.checkUseSearchDevice(strDeviceId))
		{
			//	look up the device in the DeviceTree
			nDeviceId = Integer.parseInt(strDeviceId);
			if( tempTreeTable.getDeviceDNS(nDeviceId) )
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
	
				//	use the device's community strings when an entry exists
				if( tempTreeTable.getCommunityStrings(strIPAddress) )
				{
					tempTreeItem = tempTreeTable.getDeviceTreeItem();
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
					
					snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
					snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				}
				bReturn = true;
			}
			else
			{
				strResults = "ERROR";
			}
		}
		else
		{
			System.out.println("Using SEARCH values");
			if ( deviceSearchTable.findDeviceSearchEntry() )
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				snmpProps.setProperty("snmpGetCommunity", deviceSearchTable.getGetCommunity());
				snmpProps.setProperty("snmpSetCommunity", deviceSearchTable.getSetCommunity());
				bReturn = true;
			}
		}
		if(bReturn)
		{	
			snmpProps.setProperty("snmpIp",strIPAddress);
			snmpProps.setProperty("snmpPort","161");
			snmpProps.setProperty("snmpTransport","UDP");
			snmpProps.setProperty("snmpUser","");
			snmpProps.setProperty("snmpAuthProto","");
			snmpProps.setProperty("snmpAuthPassword","");
			snmpProps.setProperty("snmpPrivProto","");
			snmpProps.setProperty("snmpPrivPassword","");
			snmpProps.setProperty("snmpVersion","2");
			snmpProps.setProperty("snmpDeviceTypeId",strDeviceId);

			
			CSNMP snmpManager = new CSNMP(snmpProps, 0);
			// A false result here still returns true and sends an empty line.
			if(snmpManager.createInjectorIFStatsTable(nNumPorts))
				strResults = snmpManager.getGetResults();
			snmpManager.destroyContext("NetworkServlet.createInjectorIFStatsTable");
		}
		response.setContentType("text/html");
		try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch (Exception e)
		{
			System.out.println("NetworkServlet-createInjectorIFStatsTable: " + e.toString() );
		}
		
		return bReturn;
	}// end private boolean createInjectorIFStatsTable(HttpServletRequest request, HttpServletResponse response)
	
	
	
	/**  
	* This method creates an Stats Table
	* and writes the results to the response
	* @param request, response
	* @return true if the device was found
	*/	
	
	private boolean createIFStatsTable(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		String strResults = new String();
		
		DeviceTreeItem tempTreeItem;
		
		String strDeviceId = request.getParameter("device_id");
		String strIPAddress = new String();
		String strGetCommunity;
		String strSetCommunity;
		
		// Both parameters are parsed before any lookup. A missing or non-numeric value throws
		// NumberFormatException, and nothing is written to the response.
		int nIncludeAllRows = Integer.parseInt( request.getParameter("include_all_rows") );
		// slot_index only shapes the community strings on the device tree path. The search entry
		// path and the "public" defaults ignore it.
		int nSlotIndex = Integer.parseInt( request.getParameter("slot_index") );
		int nDeviceId = 0;
		
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		
		Properties snmpProps = new Properties();
		snmpProps.setProperty("snmpGetCommunity","public");
		snmpProps.setProperty("snmpSetCommunity","public");
		
		// Passing this check selects the device tree by numeric id; failing it uses the stored
		// search entry.
		if(CUtils.checkUseSearchDevice(strDeviceId))
		{
			//	look up the device in the DeviceTree
			nDeviceId = Integer.parseInt(strDeviceId);
			if( tempTreeTable.getDeviceDNS(nDeviceId) )
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
	
				//	use the device's community strings when an entry exists
				if( tempTreeTable.getCommunityStrings(strIPAddress) )
				{
					tempTreeItem = tempTreeTable.getDeviceTreeItem();

					//	a slot index selects the per-module community, e.g. "_c01_m05"
					if(nSlotIndex > 0)
					{
						if(nSlotIndex < 10)
						{	
							// Slots 1 to 9 get a leading zero so the module number is always two
							// digits. For example, base "abc" with slot 3 gives "abc_c01_m03".
							strGetCommunity = tempTreeItem.getGetCommunity() + "_c01_m0" + Integer.toString(nSlotIndex);
							strSetCommunity = tempTreeItem.getSetCommunity() + "_c01_m0" + Integer.toString(nSlotIndex);
						}
						else
						{
							// Slots of 10 and above are appended as they are, so slot 12 gives
							// "abc_c01_m12". A slot above 99 would give three digits.
							strGetCommunity = tempTreeItem.getGetCommunity() + "_c01_m" + Integer.toString(nSlotIndex);
							strSetCommunity = tempTreeItem.getSetCommunity() + "_c01_m" + Integer.toString(nSlotIndex);						
						}
					}
					else
					{
						// A slot index of zero or below leaves the device's base communities
						// unchanged.
						strGetCommunity = tempTreeItem.getGetCommunity();
						strSetCommunity = tempTreeItem.getSetCommunity();						
					}
					snmpProps.setProperty("snmpGetCommunity",strGetCommunity);
					snmpProps.setProperty("snmpSetCommunity",strSetCommunity);
				}
				bReturn = true;
			}
			else
			{
				// Only the tree path writes "ERROR"; a failed search lookup sends an empty line.
				strResults = "ERROR";
			}
		}
		else
		{
			System.out.println("Using SEARCH values");
			if ( deviceSearchTable.findDeviceSearchEntry() )
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				snmpProps.setProperty("snmpGetCommunity", deviceSearchTable.getGetCommunity());
				snmpProps.setProperty("snmpSetCommunity", deviceSearchTable.getSetCommunity());
				bReturn = true;
			}
		}
		if(bReturn)
		{	
			snmpProps.setProperty("snmpIp",strIPAddress);
			snmpProps.setProperty("snmpPort","161");
			snmpProps.setProperty("snmpTransport","UDP");
			snmpProps.setProperty("snmpUser","");
			snmpProps.setProperty("snmpAuthProto","");
			snmpProps.setProperty("snmpAuthPassword","");
			snmpProps.setProperty("snmpPrivProto","");
			snmpProps.setProperty("snmpPrivPassword","");
			snmpProps.setProperty("snmpVersion","2");
			snmpProps.setProperty("snmpDeviceTypeId",strDeviceId);

			
			CSNMP snmpManager = new CSNMP(snmpProps, 0);
			// Only include_all_rows reaches the SNMP call; the slot travels only inside the
			// community strings.
			if(snmpManager.createIFStatsTable(nIncludeAllRows))
				strResults = snmpManager.getGetResults();
			snmpManager.destroyContext("NetworkServlet.createIFStatsTable");
		}
		response.setContentType("text/html");
		try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch (Exception e)
		{
			System.out.println("NetworkServlet-createIFStatsTable: " + e.toString() );
		}
		
		return bReturn;
	}// end private boolean createIFStatsTable(HttpServletRequest request, HttpServletResponse response)

	/**
	 * Builds the port statistics table over SNMPv2 for the device in device_id, optionally scoped
	 * to one slot through the community string.
	 */
	private boolean createPortStatsTable(HttpServletRequest request, HttpServletResponse response) {
		boolean bReturn = false;
		CSNMP snmpManager = null;
		String strResults = new String();
		String strDeviceId = request.getParameter("device_id");
		// include_all_rows and slot_index are required: if either is missing or not numeric,
		// parseInt throws NumberFormatException before any lookup or output.
		int nIncludeAllRows = Integer.parseInt(request.getParameter("include_all_rows"));
		int nSlotIndex = Integer.parseInt(request.getParameter("slot_index"));
		String strIPAddress = new String();
		int nDeviceId = 0;
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceTreeItem tempTreeItem = null;
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		Properties snmpProps = new Properties();
		String strGetCommunity = "public";
		String strSetCommunity = "public";
		
		// Was the device selected from the network tree or is it a search engine device?
		if(CUtils.checkUseSearchDevice(strDeviceId)) {
			nDeviceId = Integer.parseInt(strDeviceId);
			if(tempTreeTable.getDeviceDNS(nDeviceId)) {
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
				
				// Get the community strings to use for SNMP queries from the DeviceTreeTable
				if(tempTreeTable.getCommunityStrings(strIPAddress)) {
					tempTreeItem = tempTreeTable.getDeviceTreeItem();
					
					// If nSlotIndex > 0 then we need to append additional chars to the getCommunity and setCommunity String values
					// Append the additional chars to the base getCommunity and setCommunity String values
					if(nSlotIndex > 0) {
						// The slot number is zero-padded to two digits in the suffix, so slot 3
						// gives "<base>_c01_m03" and slot 12 gives "<base>_c01_m12". A slot of 0
						// or below keeps the base strings unchanged.
						if(nSlotIndex < 10) {
							strGetCommunity = tempTreeItem.getGetCommunity() + "_c01_m0" + Integer.toString(nSlotIndex);
							strSetCommunity = tempTreeItem.getSetCommunity() + "_c01_m0" + Integer.toString(nSlotIndex);
						}
						else {
							strGetCommunity = tempTreeItem.getGetCommunity() + "_c01_m" + Integer.toString(nSlotIndex);
							strSetCommunity = tempTreeItem.getSetCommunity() + "_c01_m" + Integer.toString(nSlotIndex);
						}
					}
					else {
						strGetCommunity = tempTreeItem.getGetCommunity();
						strSetCommunity = tempTreeItem.getSetCommunity();
					}
				}
				
				// Set even when the community lookup above fails, so the query then goes out with
				// the "public" defaults.
				bReturn = true;
			}
			else {
				// Only the tree path reports "ERROR"; a missing search entry leaves an empty body.
				strResults = "ERROR"; 
			}			
		}
		else {
			System.out.println("Using SEARCH values");
			
			if(deviceSearchTable.findDeviceSearchEntry()) {
				strIPAddress = deviceSearchTable.getIPAddress();
				strGetCommunity = deviceSearchTable.getGetCommunity();
				strSetCommunity = deviceSearchTable.getSetCommunity();
				
				bReturn = true;
			}
		}
		
		// SNMP is only attempted once an address has been resolved; otherwise the body is "ERROR"
		// or empty as set above.
		if(bReturn) {
			snmpProps.setProperty("snmpIp", strIPAddress);
			// Port 161 and version "2" select a community-based SNMPv2 query, so the SNMPv3 user
			// and protocol fields below stay blank.
			snmpProps.setProperty("snmpPort", "161");
			snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
			snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
			
			snmpProps.setProperty("snmpTransport", "UDP");
			snmpProps.setProperty("snmpUser", "");
			snmpProps.setProperty("snmpAuthProto", "");
			snmpProps.setProperty("snmpAuthPassword", "");
			snmpProps.setProperty("snmpPrivProto", "");
			snmpProps.setProperty("snmpPrivPassword", "");
			snmpProps.setProperty("snmpVersion", "2");
			snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);
			
			// Each context created here is released by destroyContext after the table call; the
			// string passed there names the caller.
			snmpManager = new CSNMP(snmpProps, 0);
			if(snmpManager.createPortStatsTable(nIncludeAllRows)) {
				// If the table build fails, strResults stays empty and an empty body is sent while
				// the method still returns true.
				strResults = snmpManager.getGetResults();
			}
			
			snmpManager.destroyContext("NetworkServlet.createPortStatsTable");
		}
		
		response.setContentType("text/html");
		// A failure to write the body is only logged; the return value is unaffected.
		try {	
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch(Exception e) {
			System.out.println("NetworkServlet-createPortStatsTable: " + e.toString());
		}
	
		return bReturn;
	}
	
	/**
	 * Same device and community resolution as createPortStatsTable, for SFP statistics.
	 */
	private boolean createSfpStatsTable(HttpServletRequest request, HttpServletResponse response) {
		boolean bReturn = false;
		CSNMP snmpManager = null;
		String strResults = new String();
		String strDeviceId = request.getParameter("device_id");
		String strSfpStatsType = request.getParameter("sfp_stats_type");
		int nSfpStatsType = 0;
		
		String strIPAddress = new String();
		int nDeviceId = 0;
		int nIncludeAllRows = Integer.parseInt(request.getParameter("include_all_rows"));
		int nSlotIndex = Integer.parseInt(request.getParameter("slot_index"));
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceTreeItem tempTreeItem = null;
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		Properties snmpProps = new Properties();
		String strGetCommunity = "public";
		String strSetCommunity = "public";
		
		// Was the device selected from the network tree or is it a search engine device?
		if(CUtils.checkUseSearchDevice(strDeviceId)) {
			nDeviceId = Integer.parseInt(strDeviceId);
			if(tempTreeTable.getDeviceDNS(nDeviceId)) {
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
				
				// Get the community strings to use for SNMP queries from the DeviceTreeTable
				if(tempTreeTable.getCommunityStrings(strIPAddress)) {
					tempTreeItem = tempTreeTable.getDeviceTreeItem();
					
					// If nSlotIndex > 0 then we need to append additional chars to the getCommunity and setCommunity String values
					// Append the additional chars to the base getCommunity and setCommunity String values
					if(nSlotIndex > 0) {
						if(nSlotIndex < 10) {
							strGetCommunity = tempTreeItem.getGetCommunity() + "_c01_m0" + Integer.toString(nSlotIndex);
							strSetCommunity = tempTreeItem.getSetCommunity() + "_c01_m0" + Integer.toString(nSlotIndex);
						}
						else {
							strGetCommunity = tempTreeItem.getGetCommunity() + "_c01_m" + Integer.toString(nSlotIndex);
							strSetCommunity = tempTreeItem.getSetCommunity() + "_c01_m" + Integer.toString(nSlotIndex);
						}
					}
					else {
						strGetCommunity = tempTreeItem.getGetCommunity();
						strSetCommunity = tempTreeItem.getSetCommunity();
					}
				}
				
				bReturn = true;
			}
			else {
				strResults = "ERROR"; 
			}			
		}
		else {
			System.out.println("Using SEARCH values");
			
			if(deviceSearchTable.findDeviceSearchEntry()) {
				strIPAddress = deviceSearchTable.getIPAddress();
				strGetCommunity = deviceSearchTable.getGetCommunity();
				strSetCommunity = deviceSearchTable.getSetCommunity();
				
				bReturn = true;
			}
		}
		
		if(bReturn) {
			snmpProps.setProperty("snmpIp", strIPAddress);
			snmpProps.setProperty("snmpPort", "161");
			snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
			snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
			
			snmpProps.setProperty("snmpTransport", "UDP");
			snmpProps.setProperty("snmpUser", "");
			snmpProps.setProperty("snmpAuthProto", "");
			snmpProps.setProperty("snmpAuthPassword", "");
			snmpProps.setProperty("snmpPrivProto", "");
			snmpProps.setProperty("snmpPrivPassword", "");
			snmpProps.setProperty("snmpVersion", "2");
			snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);
			
			snmpManager = new CSNMP(snmpProps, 0);
			// sfp_stats_type is optional: when absent the untyped overload is used, and when
			// present it must be numeric or parseInt throws.
			if(strSfpStatsType != null) {
				nSfpStatsType = Integer.parseInt(strSfpStatsType);
				if(snmpManager.createSfpStatsTable(nSfpStatsType, nIncludeAllRows)) {
					strResults = snmpManager.getGetResults();
				}
			}
			else {
				if(snmpManager.createSfpStatsTable(nIncludeAllRows)) {
					strResults = snmpManager.getGetResults();
				}
			}
			
			snmpManager.destroyContext("NetworkServlet.createSfpStatsTable");
		}
		
		response.setContentType("text/html");
		try {	
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch(Exception e) {
			System.out.println("NetworkServlet-createSfpStatsTable: " + e.toString());
		}
		
		return bReturn;
	}
	
	/**
	 * Link OAM statistics for one port; port_num is required and must be numeric.
	 */
	private boolean createLinkOamStatisticsTable(HttpServletRequest request, HttpServletResponse response) {
		boolean bReturn = false;
		CSNMP snmpManager = null;
		String strResults = new String();
		String strDeviceId = request.getParameter("device_id");
		String strIPAddress = new String();
		int nDeviceId = 0;
		int nPortNum = Integer.parseInt(request.getParameter("port_num"));
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceTreeItem tempTreeItem = null;
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		Properties snmpProps = new Properties();
		String strGetCommunity = "public";
		String strSetCommunity = "public";
		
		// Was the device selected from the network tree or is it a search engine device?
		if(CUtils.checkUseSearchDevice(strDeviceId)) {
			nDeviceId = Integer.parseInt(strDeviceId);
			if(tempTreeTable.getDeviceDNS(nDeviceId)) {
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
				
				// Get the community strings to use for SNMP queries from the DeviceTreeTable
				if(tempTreeTable.getCommunityStrings(strIPAddress)) {
					tempTreeItem = tempTreeTable.getDeviceTreeItem();
					
					// Unlike the port and SFP tables, no slot suffix is applied here, so the base
					// community strings are used as stored.
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
				}
				
				bReturn = true;
			}
			else {
				strResults = "ERROR"; 
			}			
		}
		else {
			System.out.println("Using SEARCH values");
			
			if(deviceSearchTable.findDeviceSearchEntry()) {
				strIPAddress = deviceSearchTable.getIPAddress();
				strGetCommunity = deviceSearchTable.getGetCommunity();
				strSetCommunity = deviceSearchTable.getSetCommunity();
				
				bReturn = true;
			}
		}
			
		if(bReturn) {
			snmpProps.setProperty("snmpIp", strIPAddress);
			snmpProps.setProperty("snmpPort", "161");
			snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
			snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
			
			snmpProps.setProperty("snmpTransport", "UDP");
			snmpProps.setProperty("snmpUser", "");
			snmpProps.setProperty("snmpAuthProto", "");
			snmpProps.setProperty("snmpAuthPassword", "");
			snmpProps.setProperty("snmpPrivProto", "");
			snmpProps.setProperty("snmpPrivPassword", "");
			snmpProps.setProperty("snmpVersion", "2");
			snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);
			
			snmpManager = new CSNMP(snmpProps, 0);
			if(snmpManager.createLinkOamStatisticsTable(nPortNum)) {
				strResults = snmpManager.getGetResults();
			}
			
			snmpManager.destroyContext("NetworkServlet.createLinkOamStatisticsTable");
		}
		
		response.setContentType("text/html");
		try {	
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch(Exception e) {
			System.out.println("NetworkServlet-createLinkOamStatisticsTable: " + e.toString());
		}
		
		return bReturn;
	}
	
	/**
	 * Link OAM event log for one port, resolved the same way as createLinkOamStatisticsTable.
	 */
	private boolean createLinkOamEventLogTable(HttpServletRequest request, HttpServletResponse response) {
		boolean bReturn = false;
		CSNMP snmpManager = null;
		String strResults = new String();
		String strDeviceId = request.getParameter("device_id");
		String strIPAddress = new String();
		int nDeviceId = 0;
		int nPortNum = Integer.parseInt(request.getParameter("port_num"));
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceTreeItem tempTreeItem = null;
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		Properties snmpProps = new Properties();
		String strGetCommunity = "public";
		String strSetCommunity = "public";
		
		// Was the device selected from the network tree or is it a search engine device?
		if(CUtils.checkUseSearchDevice(strDeviceId)) {
			nDeviceId = Integer.parseInt(strDeviceId);
			if(tempTreeTable.getDeviceDNS(nDeviceId)) {
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
				
				// Get the community strings to use for SNMP queries from the DeviceTreeTable
				if(tempTreeTable.getCommunityStrings(strIPAddress)) {
					tempTreeItem = tempTreeTable.getDeviceTreeItem();
					
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
				}
				
				bReturn = true;
			}
			else {
				strResults = "ERROR"; 
			}			
		}
		else {
			System.out.println("Using SEARCH values");
			
			if(deviceSearchTable.findDeviceSearchEntry()) {
				strIPAddress = deviceSearchTable.getIPAddress();
				strGetCommunity = deviceSearchTable.getGetCommunity();
				strSetCommunity = deviceSearchTable.getSetCommunity();
				
				bReturn = true;
			}
		}
			
		if(bReturn) {
			snmpProps.setProperty("snmpIp", strIPAddress);
			snmpProps.setProperty("snmpPort", "161");
			snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
			snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
			
			snmpProps.setProperty("snmpTransport", "UDP");
			snmpProps.setProperty("snmpUser", "");
			snmpProps.setProperty("snmpAuthProto", "");
			snmpProps.setProperty("snmpAuthPassword", "");
			snmpProps.setProperty("snmpPrivProto", "");
			snmpProps.setProperty("snmpPrivPassword", "");
			snmpProps.setProperty("snmpVersion", "2");
			snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);
			
			snmpManager = new CSNMP(snmpProps, 0);
			// On failure an empty grid object with total "0", page "0" and no rows is returned, so
			// the client grid gets valid JSON rather than an empty body.
			if(snmpManager.createLinkOamEventLogTable(nPortNum)) {
				strResults = snmpManager.getGetResults();
			}
			else {
				// Empty grid result
				strResults = "{\"total\" : \"" + Integer.toString(0) + "\",";
				strResults += "\"page\":\"" + Integer.toString(0) + "\",";
				strResults += "\"rows\":[ ";
				strResults += "]}";
			}
			
			snmpManager.destroyContext("NetworkServlet.createLinkOamEventLogTable");
		}
		
		response.setContentType("text/html");
		try {	
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch(Exception e) {
			System.out.println("NetworkServlet-createLinkOamEventLogTable: " + e.toString());
		}
		
		return bReturn;
	}
	
	/**
	 * Always writes the same fixed text and always returns false.
	 */
	private boolean testHelloWorld(HttpServletRequest request, HttpServletResponse response) {
		boolean bReturn = false;
		String strResults = new String();
		
		strResults = "Hello World...";
		
		response.setContentType("text/html");
		try {	
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch(Exception e) {
			System.out.println("NetworkServlet-testHelloWorld: " + e.toString());
		}
		
		return bReturn;
	}
	
	/**
	 * Fixed-target SNMPv3 probe with SHA authentication and DES privacy that reads sysUpTime. No
	 * request parameters are used.
	 */
	private boolean testSNMPv3(HttpServletRequest request, HttpServletResponse response) {
		boolean bReturn = false;
		CSNMPClient snmpClient = null;
		String strResults = new String();
		MIBValue tempMIBValue = new MIBValue();
		Properties snmpProps = new Properties();
		
		snmpProps.setProperty("snmpIp", System.getProperty("iview.fixed.address", "10.30.4.100"));
		snmpProps.setProperty("snmpPort", "4700");
		snmpProps.setProperty("snmpGetCommunity", "asdfasd");
		snmpProps.setProperty("snmpSetCommunity", "asdfasdfa");
		snmpProps.setProperty("snmpTransport", "UDP");
		snmpProps.setProperty("snmpUser", "SHADES");
		snmpProps.setProperty("snmpAuthProto", "SHA");
		snmpProps.setProperty("snmpAuthPassword", "AUTH_PASSWORD_PLACEHOLDER");
		snmpProps.setProperty("snmpPrivProto", "DES");
		snmpProps.setProperty("snmpPrivPassword", "PRIV_PASSWORD_PLACEHOLDER");
		snmpProps.setProperty("snmpVersion", "3");
		snmpProps.setProperty("snmpDeviceTypeId", "18");
		
		try {
			snmpClient = new CSNMPClient(snmpProps, 0);
			if(snmpClient != null) {
				// sysUpTime
				if(snmpClient.getMIBEntry(".1.3.6.1.2.1.1.3.0")) {
					tempMIBValue = snmpClient.getMIBValue();
					strResults = "SysUpTime = " + tempMIBValue.getValue();
				}
				else {
					strResults = "testSNMPv3 FAILED";
				}
				
				// Reached only if getMIBEntry returns normally; an exception goes straight to the
				// catch below.
				snmpClient.destroyContext("NetworkServlet.testSNMPv3");
			}
		}
		catch(Exception e) {
			System.out.println("testSNMPv3: " + e.getMessage());
			// Any exception from creating the client or querying it becomes this fixed message in
			// the body.
			strResults = "Exception during testSNMPv3";
		}
		
		response.setContentType("text/html");
		try {	
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch(Exception e) {
			System.out.println("NetworkServlet-testSNMPv3: " + e.toString());
		}
		
		return bReturn;	
	}
	
	/**
	 * Writes the device tree sort object, or a failure text in its place. The return value is
	 * always false.
	 */
	private boolean getNetworkListSortObject(HttpServletRequest request, HttpServletResponse response) {
		boolean bReturn = false;
		DeviceTreeTable tempDeviceTreeTable = null;
		String strResults = new String();

		try {
			tempDeviceTreeTable = new DeviceTreeTable();
			if(tempDeviceTreeTable.buildJSONSortObject()) {
				strResults = tempDeviceTreeTable.getSortObject();
			}
			else {
				strResults = "getNetworkListSortObject FAILED";
			}
		}
		catch(Exception e) {
			System.out.println("getNetworkListSortObject: " + e.getMessage());
			strResults = "Exception during getNetworkListSortObject";
		}

		response.setContentType("text/html");
		try {	
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch(Exception e) {
			System.out.println("NetworkServlet-getNetworkListSortObject: " + e.toString());
		}
		
		return bReturn;
	}
	
	
	
	/**
	 * Applies the list order sent in json_obj, then replies with the rebuilt chassis tree JSON.
	 */
	private boolean performListSortUpdate(HttpServletRequest request, HttpServletResponse response) {
		boolean bReturn = false;
		String strResults = new String();
		String strJSONObj = request.getParameter("json_obj");
		DeviceTreeTable tempDeviceTreeTable = new DeviceTreeTable();

		try {
			boolean sqlChk = false;
			CUtils cutils = new CUtils();
			
			// Only a non-empty value is screened, so a null or empty json_obj goes straight to
			// performListSortUpdate with sqlChk still false.
			if(strJSONObj != null && !strJSONObj.equals(""))
				sqlChk = cutils.checkSQLInjection(strJSONObj);
			
			// A true result from checkSQLInjection means the input is rejected.
			if(!sqlChk) {
				if(tempDeviceTreeTable.performListSortUpdate(strJSONObj)) {
					if(tempDeviceTreeTable.buildJSONChassisTree()) {
						strResults = tempDeviceTreeTable.getJSONObject();
					}
					else {
						// This failure text is quoted as a JSON string, unlike the other failure
						// messages here.
						strResults = "\"Failed to add device.\"";
					}
				}
				else {
					// Rejected input and a failed update produce the same text, so the client
					// cannot tell them apart.
					strResults = "Failed to parse list";
				}
			}
			else {
				strResults = "Failed to parse list";
			}
		}
		catch(Exception e) {
			System.out.println("performListSortUpdate: " + e.getMessage());
			strResults = "Exception during performListSortUpdate";
		}
		
		response.setContentType("text/html");
		try {	
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch(Exception e) {
			System.out.println("NetworkServlet-performListSortUpdate: " + e.toString());
		}
		
		return bReturn;
	}
	
	/**
	 * Writes the naming data JSON, or a failure text. The return value is always false.
	 */
	private boolean getNamingData(HttpServletRequest request, HttpServletResponse response) {
		boolean bReturn = false;
		DeviceTreeTable tempDeviceTreeTable = null;
		String strResults = new String();
		
		try {
			tempDeviceTreeTable = new DeviceTreeTable();
			if(tempDeviceTreeTable.getNamingData()) {
				strResults = tempDeviceTreeTable.getJSONObject();
			}
			else {
				strResults = "getNamingData FAILED";
			}
		}
		catch(Exception e) {
			System.out.println("getNamingData: " + e.getMessage());
			strResults = "Exception during getNamingData";
		}
		
		response.setContentType("text/html");
		try {	
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch(Exception e) {
			System.out.println("NetworkServlet-getNamingData: " + e.toString());
		}
		
		return bReturn;
	}
	
	private boolean saveNamingData(HttpServletRequest request, HttpServletResponse response) {
		boolean bReturn = false;
		DeviceTreeTable tempDeviceTreeTable = null;
		String strResults = new String();
		
		// getParameter returns null when data is absent, and the value is passed on unchanged.
		String strJSONObj = request.getParameter("data");
		
		try {
			tempDeviceTreeTable = new DeviceTreeTable();
			// Success is reported as plain text, not JSON.
			if(tempDeviceTreeTable.saveNamingData(strJSONObj)) {
				strResults = "SUCCESS: Selections were saved to the database.";
			}
			else {
				strResults = "saveNamingData FAILED";
			}
		}
		catch(Exception e) {
			System.out.println("saveNamingData: " + e.getMessage());
			strResults = "Exception during getNamingData";
		}
		
		response.setContentType("text/html");
		try {	
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch(Exception e) {
			System.out.println("NetworkServlet-saveNamingData: " + e.toString());
		}
		
		return bReturn;
	}

  private boolean updateSegmentInfo(HttpServletRequest request, HttpServletResponse response) {
    boolean         bReturn = false;

    String          strResults = new String();
    String          strJSONObj = request.getParameter("data");

    try {
      DeviceTreeTable tempDeviceTreeTable = null;
      CUtils          cutils = new CUtils();
      boolean         sqlChk = false;

      if((strJSONObj != null) && !strJSONObj.equals("")) {
        sqlChk = cutils.checkSQLInjection(strJSONObj);
      }

      if(!sqlChk) {
        tempDeviceTreeTable = new DeviceTreeTable();

        if(tempDeviceTreeTable.saveSegmentInfo(strJSONObj)) {
          strResults = "SUCCESS: Segment changes were saved.";
        }
        else {
          strResults = "ERRPR: Segment changes were not saved.";
        }
      }
      else {
        strResults = "ERRPR: Segment changes were not saved.";
      }
    } catch (Exception e) {
      System.out.println("updateSegmentInfo: "+e.getMessage());
      strResults = "Exception duringupdateSegmentInfo";
    }

    response.setContentType("text/html");

    try {
      PrintWriter out = response.getWriter();
      out.println(strResults);
    } catch (Exception e) {
      System.out.println("NetworkServlet-updateSegmentInfo: "+e.toString());
    }

    return(bReturn);
  }

	private boolean getSessionTime(HttpServletRequest request, HttpServletResponse response) {
		boolean bReturn = false;

		String strResults = new String();

		long  startTime = request.getSession().getCreationTime();
		long  stopTime  = System.currentTimeMillis();
		long  elapsedTime  = stopTime - startTime;
		long  lSeconds     = elapsedTime / 1000 % 60;
		long  lMinutes     = elapsedTime / (60 * 1000) % 60;

		strResults = "Minutes = "+Long.toString(lMinutes)+", Seconds = "+Long.toString(lSeconds);

    System.out.println("*********************************");
    System.out.println("*********************************");
    System.out.println(strResults);
    System.out.println("*********************************");
    System.out.println("*********************************");

    response.setContentType("text/html");

    try {
      PrintWriter out = response.getWriter();
      out.println(strResults);
    } catch (Exception e) {
      System.out.println("NetworkServlet-updateSegmentInfo: "+e.toString());
    }

		return(bReturn);
	}

  private boolean getOAMConfigValues(HttpServletRequest request, HttpServletResponse response) {
    boolean            bReturn = false;

    int                nDeviceId = 0;

    String             strResults = new String();
    String             strLocalMepId = request.getParameter("local_mep_id");
    String             strDeviceId = request.getParameter("device_id");
    String             strIPAddress = new String();

    CSNMPView          snmpView = null;
    DeviceTreeTable    tempTreeTable = null;
    DeviceSearchTable  deviceSearchTable = null;
    Properties         snmpProps = null;

    String             strGetCommunity = "public";
    String             strSetCommunity = "public";

    tempTreeTable = new DeviceTreeTable();
    deviceSearchTable = new DeviceSearchTable();
    snmpProps = new Properties();

    if(CUtils.checkUseSearchDevice(strDeviceId)) {
      nDeviceId = Integer.parseInt(strDeviceId);

      if(tempTreeTable.getDeviceDNS(nDeviceId)) {
        strIPAddress = tempTreeTable.getTreeItemIPAddress();

        if(tempTreeTable.getCommunityStrings(strIPAddress)) {
          DeviceTreeItem    tempTreeItem = null;

          tempTreeItem = tempTreeTable.getDeviceTreeItem();

          strGetCommunity = tempTreeItem.getGetCommunity();
          strSetCommunity = tempTreeItem.getSetCommunity();
        }

        bReturn = true;
      }
      else {
        strResults = "ERROR";
      }
    }
    else {
   	  System.out.println("Using SEARCH values");

      if(deviceSearchTable.findDeviceSearchEntry()) {
        strIPAddress = deviceSearchTable.getIPAddress();
        bReturn = true;
      }
    }

    if(bReturn) {
      snmpProps.setProperty("snmpIp", strIPAddress);
      snmpProps.setProperty("snmpPort", "161");
      snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
      snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
      snmpProps.setProperty("snmpTransport", "UDP");
      snmpProps.setProperty("snmpUser", "");
      snmpProps.setProperty("snmpAuthProto", "");
      snmpProps.setProperty("snmpAuthPassword", "");
      snmpProps.setProperty("snmpPrivProto", "");
      snmpProps.setProperty("snmpPrivPassword", "");
      snmpProps.setProperty("snmpVersion", "2");
      snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);

      snmpView = new CSNMPView(snmpProps, 0);

      try{
        if(snmpView.getOAMConfigValues(strLocalMepId)) {
          strResults = snmpView.getJSONResults();
        }
        else {
          strResults = "DONE";
        }
      } catch (Exception e) {
        System.out.println("getOAMConfigValues: "+e.getMessage());
        strResults = "Exception during getOAMConfigValues";
      }

      snmpView.destroyContext("NetworkServlet.getOAMConfigValues");
    }

    response.setContentType("text/html");

    try {
      PrintWriter out = response.getWriter();
      out.println(strResults);
    } catch (Exception e) {
      System.out.println("NetworkServlet-getOAMConfigValues: "+e.toString());
    }

    return(bReturn);
  }

  private boolean getOAMConfigValuesByPort(HttpServletRequest request, HttpServletResponse response) {
    boolean            bReturn = false;

    int                nDeviceId = 0;

    String             strResults = new String();
    String             strPortId = request.getParameter("port_id");
    String             strDeviceId = request.getParameter("device_id");
    String             strIPAddress = new String();

    CSNMPView          snmpView = null;
    DeviceTreeTable    tempTreeTable = null;
    DeviceSearchTable  deviceSearchTable = null;
    Properties         snmpProps = null;

    String             strGetCommunity = "public";
    String             strSetCommunity = "public";

    tempTreeTable = new DeviceTreeTable();
    deviceSearchTable = new DeviceSearchTable();
    snmpProps = new Properties();

    if(CUtils.checkUseSearchDevice(strDeviceId)) {
      nDeviceId = Integer.parseInt(strDeviceId);

      if(tempTreeTable.getDeviceDNS(nDeviceId)) {
        strIPAddress = tempTreeTable.getTreeItemIPAddress();

        if(tempTreeTable.getCommunityStrings(strIPAddress)) {
          DeviceTreeItem    tempTreeItem = null;

          tempTreeItem = tempTreeTable.getDeviceTreeItem();

          strGetCommunity = tempTreeItem.getGetCommunity();
          strSetCommunity = tempTreeItem.getSetCommunity();
        }

        bReturn = true;
      }
      else {
        strResults = "ERROR";
      }
    }
    else {
   	  System.out.println("Using SEARCH values");

      if(deviceSearchTable.findDeviceSearchEntry()) {
        strIPAddress = deviceSearchTable.getIPAddress();
        bReturn = true;
      }
    }

    if(bReturn) {
      snmpProps.setProperty("snmpIp", strIPAddress);
      snmpProps.setProperty("snmpPort", "161");
      snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
      snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
      snmpProps.setProperty("snmpTransport", "UDP");
      snmpProps.setProperty("snmpUser", "");
      snmpProps.setProperty("snmpAuthProto", "");
      snmpProps.setProperty("snmpAuthPassword", "");
      snmpProps.setProperty("snmpPrivProto", "");
      snmpProps.setProperty("snmpPrivPassword", "");
      snmpProps.setProperty("snmpVersion", "2");
      snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);

      snmpView = new CSNMPView(snmpProps, 0);

      try{
        if(snmpView.getOAMConfigValuesByPort(strPortId)) {
          strResults = snmpView.getJSONResults();
        }
        else {
          strResults = "S-OAM Configuration Not Found";
        }
      } catch (Exception e) {
        System.out.println("getOAMConfigValuesByPort: "+e.getMessage());
        strResults = "Exception during getOAMConfigValuesByPort";
      }

      snmpView.destroyContext("NetworkServlet.getOAMConfigValuesByPort");
    }

    response.setContentType("text/html");

    try {
      PrintWriter out = response.getWriter();
      out.println(strResults);
    } catch (Exception e) {
      System.out.println("NetworkServlet-getOAMConfigValuesByPort: "+e.toString());
    }

    return(bReturn);
  }

  private boolean getUNIConfigValues(HttpServletRequest request, HttpServletResponse response) {
    boolean            bReturn = false;

    int                nDeviceId = 0;

    String             strResults = new String();
    String             strPortId = request.getParameter("port_id");
    String             strDeviceId = request.getParameter("device_id");
    String             strIPAddress = new String();

    CEUNI              tempCEUNI = null;
    DeviceTreeTable    tempTreeTable = null;
    DeviceSearchTable  deviceSearchTable = null;
    Properties         snmpProps = null;

    String             strGetCommunity = "public";
    String             strSetCommunity = "public";

    tempTreeTable = new DeviceTreeTable();
    deviceSearchTable = new DeviceSearchTable();
    snmpProps = new Properties();

    if(CUtils.checkUseSearchDevice(strDeviceId)) {
      nDeviceId = Integer.parseInt(strDeviceId);

      if(tempTreeTable.getDeviceDNS(nDeviceId)) {
        strIPAddress = tempTreeTable.getTreeItemIPAddress();

        if(tempTreeTable.getCommunityStrings(strIPAddress)) {
          DeviceTreeItem    tempTreeItem = null;

          tempTreeItem = tempTreeTable.getDeviceTreeItem();

          strGetCommunity = tempTreeItem.getGetCommunity();
          strSetCommunity = tempTreeItem.getSetCommunity();
        }

        bReturn = true;
      }
      else {
        strResults = "ERROR";
      }
    }
    else {
   	  System.out.println("Using SEARCH values");

      if(deviceSearchTable.findDeviceSearchEntry()) {
        strIPAddress = deviceSearchTable.getIPAddress();
        bReturn = true;
      }
    }

    if(bReturn) {
      snmpProps.setProperty("snmpIp", strIPAddress);
      snmpProps.setProperty("snmpPort", "161");
      snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
      snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
      snmpProps.setProperty("snmpTransport", "UDP");
      snmpProps.setProperty("snmpUser", "");
      snmpProps.setProperty("snmpAuthProto", "");
      snmpProps.setProperty("snmpAuthPassword", "");
      snmpProps.setProperty("snmpPrivProto", "");
      snmpProps.setProperty("snmpPrivPassword", "");
      snmpProps.setProperty("snmpVersion", "2");
      snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);

      tempCEUNI = new CEUNI(snmpProps, 0);

      if(tempCEUNI != null) {
        try{
          if(tempCEUNI.getUNIConfigValues(strPortId)) {
            strResults = tempCEUNI.getJSONResults();
          }
          else {
            strResults = "UNI Configuration Not Found";
          }
        } catch (Exception e) {
          System.out.println("getUNIConfigValues: "+e.getMessage());
          strResults = "Exception during getUNIConfigValues";
        }

        tempCEUNI.destroyContext("NetworkServlet.getUNIConfigValues");
      }
    }

    response.setContentType("text/html");

    try {
      PrintWriter out = response.getWriter();
      out.println(strResults);
    } catch (Exception e) {
      System.out.println("NetworkServlet-getUNIConfigValues: "+e.toString());
    }

    return(bReturn);
  }

  private boolean addUNIConfiguration(HttpServletRequest request, HttpServletResponse response) {
    boolean            bReturn = false;

    int                nDeviceId = 0;

    String             strResults = new String();
    String             strPortId = request.getParameter("port_id");
    String             strDeviceId = request.getParameter("device_id");
    String             strUniJSONObj = request.getParameter("uni_json_obj");
    String             strEvcJSONObj = request.getParameter("evc_json_obj");
    String             strEvcPerUniJSONObj = request.getParameter("evc_uni_json_obj");
    String             strBwJSONObj = request.getParameter("bw_json_obj");
    String             strIPAddress = new String();

    CEUNI              tempCEUNI = null;
    DeviceTreeTable    tempTreeTable = null;
    DeviceSearchTable  deviceSearchTable = null;
    Properties         snmpProps = null;

    String             strGetCommunity = "public";
    String             strSetCommunity = "public";

    tempTreeTable = new DeviceTreeTable();
    deviceSearchTable = new DeviceSearchTable();
    snmpProps = new Properties();

    if(CUtils.checkUseSearchDevice(strDeviceId)) {
      nDeviceId = Integer.parseInt(strDeviceId);

      if(tempTreeTable.getDeviceDNS(nDeviceId)) {
        strIPAddress = tempTreeTable.getTreeItemIPAddress();

        if(tempTreeTable.getCommunityStrings(strIPAddress)) {
          DeviceTreeItem    tempTreeItem = null;

          tempTreeItem = tempTreeTable.getDeviceTreeItem();

          strGetCommunity = tempTreeItem.getGetCommunity();
          strSetCommunity = tempTreeItem.getSetCommunity();
        }

        bReturn = true;
      }
      else {
        strResults = "ERROR";
      }
    }
    else {
   	  System.out.println("Using SEARCH values");

      if(deviceSearchTable.findDeviceSearchEntry()) {
        strIPAddress = deviceSearchTable.getIPAddress();
        bReturn = true;
      }
    }

    if(bReturn) {
      snmpProps.setProperty("snmpIp", strIPAddress);
      snmpProps.setProperty("snmpPort", "161");
      snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
      snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
      snmpProps.setProperty("snmpTransport", "UDP");
      snmpProps.setProperty("snmpUser", "");
      snmpProps.setProperty("snmpAuthProto", "");
      snmpProps.setProperty("snmpAuthPassword", "");
      snmpProps.setProperty("snmpPrivProto", "");
      snmpProps.setProperty("snmpPrivPassword", "");
      snmpProps.setProperty("snmpVersion", "2");
      snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);

      tempCEUNI = new CEUNI(snmpProps, 1);

      if(tempCEUNI != null) {
        try{
          if(tempCEUNI.addUNIConfiguration(strPortId, strUniJSONObj, strEvcJSONObj, strEvcPerUniJSONObj, strBwJSONObj)) {
            strResults = "Add UNI Configuration SUCCESS";
          }
          else {
            strResults = "Add UNI Configuration Failed";
          }
        } catch (Exception e) {
          System.out.println("addUNIConfiguration: "+e.getMessage());
          strResults = "Exception during addUNIConfiguration";
        }

        tempCEUNI.destroyContext("NetworkServlet.addUNIConfiguration");
      }
    }

    response.setContentType("text/html");

    try {
      PrintWriter out = response.getWriter();
      out.println(strResults);
    } catch (Exception e) {
      System.out.println("NetworkServlet-addUNIConfiguration: "+e.toString());
    }

    return(bReturn);
  }

  private boolean deleteUNIConfiguration(HttpServletRequest request, HttpServletResponse response) {
    boolean            bReturn = false;

    int                nDeviceId = 0;

    String             strResults = new String();
    String             strPortId = request.getParameter("port_id");
    String             strDeviceId = request.getParameter("device_id");
    String             strEvcCfgIndex = request.getParameter("evcindex");
    String             strBwGrpIndex = request.getParameter("bwgrpindex");
    String             strBwCfgIndex = request.getParameter("bwcfgindex");
    String             strIPAddress = new String();

    CEUNI              tempCEUNI = null;
    DeviceTreeTable    tempTreeTable = null;
    DeviceSearchTable  deviceSearchTable = null;
    Properties         snmpProps = null;

    String             strGetCommunity = "public";
    String             strSetCommunity = "public";

    tempTreeTable = new DeviceTreeTable();
    deviceSearchTable = new DeviceSearchTable();
    snmpProps = new Properties();

    if(CUtils.checkUseSearchDevice(strDeviceId)) {
      nDeviceId = Integer.parseInt(strDeviceId);

      if(tempTreeTable.getDeviceDNS(nDeviceId)) {
        strIPAddress = tempTreeTable.getTreeItemIPAddress();

        if(tempTreeTable.getCommunityStrings(strIPAddress)) {
          DeviceTreeItem    tempTreeItem = null;

          tempTreeItem = tempTreeTable.getDeviceTreeItem();

          strGetCommunity = tempTreeItem.getGetCommunity();
          strSetCommunity = tempTreeItem.getSetCommunity();
        }

        bReturn = true;
      }
      else {
        strResults = "ERROR";
      }
    }
    else {
   	  System.out.println("Using SEARCH values");

      if(deviceSearchTable.findDeviceSearchEntry()) {
        strIPAddress = deviceSearchTable.getIPAddress();

        bReturn = true;
      }
    }

    if(bReturn) {
      snmpProps.setProperty("snmpIp", strIPAddress);
      snmpProps.setProperty("snmpPort", "161");
      snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
      snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
      snmpProps.setProperty("snmpTransport", "UDP");
      snmpProps.setProperty("snmpUser", "");
      snmpProps.setProperty("snmpAuthProto", "");
      snmpProps.setProperty("snmpAuthPassword", "");
      snmpProps.setProperty("snmpPrivProto", "");
      snmpProps.setProperty("snmpPrivPassword", "");
      snmpProps.setProperty("snmpVersion", "2");
      snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);

      tempCEUNI = new CEUNI(snmpProps, 1);

      if(tempCEUNI != null) {
        try{
          if(tempCEUNI.deleteUNIConfiguration(strPortId, strEvcCfgIndex, strBwGrpIndex, strBwCfgIndex)) {
            strResults = "Delete UNI Configuration SUCCESS";
          }
          else {
            strResults = "Delete UNI Configuration Failed";
          }
        } catch (Exception e) {
          System.out.println("deleteUNIConfiguration: "+e.getMessage());
          strResults = "Exception during deleteUNIConfiguration";
        }

        tempCEUNI.destroyContext("Networkservlet.deleteUNIConfiguration");
      }
    }

    response.setContentType("text/html");

    try {
      PrintWriter out = response.getWriter();
      out.println(strResults);
    } catch (Exception e) {
      System.out.println("NetworkServlet-deleteUNIConfiguration: "+e.toString());
    }

    return(bReturn);
  }

  private boolean setUNIConfigValues(HttpServletRequest request, HttpServletResponse response) {
    boolean            bReturn = false;

    int                nDeviceId = 0;

    String             strResults = new String();
    String             strPortId = request.getParameter("port_id");
    String             strDeviceId = request.getParameter("device_id");
    String             strJSONObj = request.getParameter("json_obj");
    String             strIPAddress = new String();

    CEUNI              tempCEUNI = null;
    DeviceTreeTable    tempTreeTable = null;
    DeviceSearchTable  deviceSearchTable = null;
    Properties         snmpProps = null;

    String             strGetCommunity = "public";
    String             strSetCommunity = "public";

    tempTreeTable = new DeviceTreeTable();
    deviceSearchTable = new DeviceSearchTable();
    snmpProps = new Properties();

    if(CUtils.checkUseSearchDevice(strDeviceId)) {
      nDeviceId = Integer.parseInt(strDeviceId);

      if(tempTreeTable.getDeviceDNS(nDeviceId)) {
        strIPAddress = tempTreeTable.getTreeItemIPAddress();

        if(tempTreeTable.getCommunityStrings(strIPAddress)) {
          DeviceTreeItem    tempTreeItem = null;

          tempTreeItem = tempTreeTable.getDeviceTreeItem();

          strGetCommunity = tempTreeItem.getGetCommunity();
          strSetCommunity = tempTreeItem.getSetCommunity();
        }

        bReturn = true;
      }
      else {
        strResults = "ERROR";
      }
    }
    else {
   	  System.out.println("Using SEARCH values");

      if(deviceSearchTable.findDeviceSearchEntry()) {
        strIPAddress = deviceSearchTable.getIPAddress();
        bReturn = true;
      }
    }

    if(bReturn) {
      snmpProps.setProperty("snmpIp", strIPAddress);
      snmpProps.setProperty("snmpPort", "161");
      snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
      snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
      snmpProps.setProperty("snmpTransport", "UDP");
      snmpProps.setProperty("snmpUser", "");
      snmpProps.setProperty("snmpAuthProto", "");
      snmpProps.setProperty("snmpAuthPassword", "");
      snmpProps.setProperty("snmpPrivProto", "");
      snmpProps.setProperty("snmpPrivPassword", "");
      snmpProps.setProperty("snmpVersion", "2");
      snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);

      tempCEUNI = new CEUNI(snmpProps, 1);

      if(tempCEUNI != null) {
        try{
          if(tempCEUNI.setUNIConfigValues(strPortId, strJSONObj)) {
            strResults = tempCEUNI.getJSONResults();
          }
          else {
            strResults = "UNI Configuration Set Failed";
          }
        } catch (Exception e) {
          System.out.println("setUNIConfigValues: "+e.getMessage());
          strResults = "Exception during setUNIConfigValues";
        }

        tempCEUNI.destroyContext("NetworkServlet.setUNIConfigValues");
      }
    }

    response.setContentType("text/html");

    try {
      PrintWriter out = response.getWriter();
      out.println(strResults);
    } catch (Exception e) {
      System.out.println("NetworkServlet-setUNIConfigValues: "+e.toString());
    }

    return(bReturn);
  }

	/**
	 * Set a NEW EVC configuration values
	 * @param request
	 * @param response
	 * @return
	 * 
	 */
	private boolean setEVCConfigValues(HttpServletRequest request, HttpServletResponse response)
	{
		// bReturn becomes true only when the device address is resolved. It gates the SNMP call
		// and is returned unchanged even when the EVC set fails.
		boolean bReturn = false;
		int nDeviceId = 0;
		String strIPAddress = new String();
		CEUNI tempCEUNI = null;
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		String strResults = new String();
		Properties snmpProps = new Properties();
		// These defaults are kept when the tree lookup finds no community strings, and always on
		// the search path, which never reads any.
		String strGetCommunity = "public";
		String strSetCommunity = "public";
		
		String strPortId = request.getParameter("port_id");
		String strDeviceId= request.getParameter("device_id");
		String strJSONObj = request.getParameter("json_obj");
		
		
		// Process the Community Strings and Address

		// Find device address
		if (CUtils.checkUseSearchDevice(strDeviceId))
		{
			DeviceTreeItem tempTreeItem;
			
			// On this path device_id must be numeric. Integer.parseInt throws
			// NumberFormatException for null or other text, and nothing in this method catches it.
			nDeviceId = Integer.parseInt(strDeviceId);
			if (tempTreeTable.getDeviceDNS(nDeviceId))	// Found the device in the database?
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
				if (tempTreeTable.getCommunityStrings(strIPAddress))	// Get community strings
				{
					tempTreeItem = tempTreeTable.getDeviceTreeItem();
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
				}
				// The lookup counts as success even if no community strings were found; the
				// "public" defaults above are then sent.
				bReturn = true;
			}
			else
			{
				strResults = "ERROR";
			}
		}
		else
		{
			System.out.println("Using SEARCH values");
			// If no search entry is found, bReturn stays false and the client receives only an
			// empty line, not ERROR.
			if (deviceSearchTable.findDeviceSearchEntry())
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				bReturn = true;
			}
		}


		if (bReturn)
		{
			snmpProps.setProperty("snmpIp", strIPAddress);
			// 161 is the standard SNMP agent port. With UDP and version "2", the user, auth and
			// priv fields stay empty and access rests on the community strings.
			snmpProps.setProperty("snmpPort", "161");
			snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
			snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
			snmpProps.setProperty("snmpTransport", "UDP");
			snmpProps.setProperty("snmpUser", "");
			snmpProps.setProperty("snmpAuthProto", "");
			snmpProps.setProperty("snmpAuthPassword", "");
			snmpProps.setProperty("snmpPrivProto", "");
			snmpProps.setProperty("snmpPrivPassword", "");
			snmpProps.setProperty("snmpVersion", "2");
			// The device_id text is passed on as the device type id unchanged. On the search path
			// it is whatever the request sent, possibly null.
			snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);
	
			// Set and save handlers construct CEUNI with 1; the delete and get handlers pass 0.
			tempCEUNI = new CEUNI(snmpProps,1);
			if (tempCEUNI != null)
			{
				
				try {
					if (tempCEUNI.setEVCConfigValues(strPortId, strJSONObj))
					{
						strResults = tempCEUNI.getJSONResults();
					}
					else
					{
						strResults = "EVC Configuration Set Failed";
					}
				} catch (Exception e) {
					System.out.println("setEVCConfigValues: " + e.getMessage());
					strResults = "Exception during setEVCConfigValues";
				}
	
				// This runs after the try, so the context is released whether the set succeeded,
				// failed or threw an Exception. Keep it outside the try.
				tempCEUNI.destroyContext("NetworkServlet.setEVCConfigValues");
			}
		}
		

		/*** Display the results on the output */
	    response.setContentType("text/html");
	    // The content type is set before getWriter so the writer picks up its charset. A writer
	    // failure is only logged and does not change the returned value.
	    try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch(Exception e)
		{
			System.out.println("NetworkServlet-setEVCConfigValues: " + e.toString());
		}
		return bReturn;
	}
	
	/**
	 * Delete an EVC using an EVC CFG Index
	 * @param request
	 * @param response
	 * @return
	 * 
	 */
	private boolean deleteEVCConfigValues(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		int nDeviceId = 0;
		String strIPAddress = new String();
		CEUNI tempCEUNI = null;
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		String strResults = new String();
		Properties snmpProps = new Properties();
		String strGetCommunity = "public";
		String strSetCommunity = "public";
		
		String strPortId = request.getParameter("port_id");
		String strDeviceId= request.getParameter("device_id");
		// evc_cfg_index is handed to CEUNI as text; it is null when the parameter is absent.
		String strEvcCfgIndex = request.getParameter("evc_cfg_index");
		
		
		// Process the Community Strings and Address

		// Find device address
		if (CUtils.checkUseSearchDevice(strDeviceId))
		{
			DeviceTreeItem tempTreeItem;
			
			nDeviceId = Integer.parseInt(strDeviceId);
			if (tempTreeTable.getDeviceDNS(nDeviceId))	// Found the device in the database?
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
				if (tempTreeTable.getCommunityStrings(strIPAddress))	// Get community strings
				{
					tempTreeItem = tempTreeTable.getDeviceTreeItem();
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
				}
				bReturn = true;
			}
			else
			{
				strResults = "ERROR";
			}
		}
		else
		{
			System.out.println("Using SEARCH values");
			if (deviceSearchTable.findDeviceSearchEntry())
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				bReturn = true;
			}
		}


		if (bReturn)
		{
			snmpProps.setProperty("snmpIp", strIPAddress);
			snmpProps.setProperty("snmpPort", "161");
			snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
			snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
			snmpProps.setProperty("snmpTransport", "UDP");
			snmpProps.setProperty("snmpUser", "");
			snmpProps.setProperty("snmpAuthProto", "");
			snmpProps.setProperty("snmpAuthPassword", "");
			snmpProps.setProperty("snmpPrivProto", "");
			snmpProps.setProperty("snmpPrivPassword", "");
			snmpProps.setProperty("snmpVersion", "2");
			snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);
	
			// This is the same flow as setEVCConfigValues.
			tempCEUNI = new CEUNI(snmpProps,1);
			if (tempCEUNI != null)
			{
				
				try {
					if (tempCEUNI.deleteEVCConfigValues(strPortId, strEvcCfgIndex))
					{
						strResults = tempCEUNI.getJSONResults();
					}
					else
					{
						strResults = "EVC Configuration Delete FAILED";
					}
				} catch (Exception e) {
					System.out.println("deleteEVCConfigValues: " + e.getMessage());
					strResults = "Exception during deleteEVCConfigValues";
				}
	
				// The context is released after success, failure or a caught Exception alike.
				tempCEUNI.destroyContext("NetworkServlet.deleteEVCConfigValues");
			}
		}
		

		/*** Display the results on the output */
	    response.setContentType("text/html");
	    try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch(Exception e)
		{
			System.out.println("NetworkServlet-deleteEVCConfigValues: " + e.toString());
		}
		return bReturn;
	}

	/**
	 * Set EVC Per UNI  Configuration values
	 * @param request
	 * @param response
	 * @return
	 * 
	 */
	private boolean setEVCperUNIConfigValues(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		int nDeviceId = 0;
		String strIPAddress = new String();
		CEUNI tempCEUNI = null;
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		String strResults = new String();
		Properties snmpProps = new Properties();
		String strGetCommunity = "public";
		String strSetCommunity = "public";
		
		String strPortId = request.getParameter("port_id");
		// evc_index is passed through as text, with no check here; it is null when absent.
		String strEvcIndex = request.getParameter("evc_index");
		String strDeviceId= request.getParameter("device_id");
		String strJSONObj = request.getParameter("json_obj");
		
		// Process the Community Strings and Address

		// Find device address
		if (CUtils.checkUseSearchDevice(strDeviceId))
		{
			DeviceTreeItem tempTreeItem;
			
			nDeviceId = Integer.parseInt(strDeviceId);
			if (tempTreeTable.getDeviceDNS(nDeviceId))	// Found the device in the database?
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
				if (tempTreeTable.getCommunityStrings(strIPAddress))	// Get community strings
				{
					tempTreeItem = tempTreeTable.getDeviceTreeItem();
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
				}
				bReturn = true;
			}
			else
			{
				strResults = "ERROR";
			}
		}
		else
		{
			System.out.println("Using SEARCH values");
			if (deviceSearchTable.findDeviceSearchEntry())
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				bReturn = true;
			}
		}


		if (bReturn)
		{
			snmpProps.setProperty("snmpIp", strIPAddress);
			snmpProps.setProperty("snmpPort", "161");
			snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
			snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
			snmpProps.setProperty("snmpTransport", "UDP");
			snmpProps.setProperty("snmpUser", "");
			snmpProps.setProperty("snmpAuthProto", "");
			snmpProps.setProperty("snmpAuthPassword", "");
			snmpProps.setProperty("snmpPrivProto", "");
			snmpProps.setProperty("snmpPrivPassword", "");
			snmpProps.setProperty("snmpVersion", "2");
			snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);
	
			tempCEUNI = new CEUNI(snmpProps,1);
			if (tempCEUNI != null)
			{
				
				try {
					if (tempCEUNI.setEVCperUNIConfigValues(strPortId, strEvcIndex, strJSONObj))
					{
						strResults = tempCEUNI.getJSONResults();
					}
					else
					{
						strResults = "EVC per UNI Configuration Set Failed";
					}
				} catch (Exception e) {
					System.out.println("setEVCperUNIConfigValues: " + e.getMessage());
					strResults = "Exception during setEVCperUNIConfigValues";
				}
	
				tempCEUNI.destroyContext("NetworkServlet.setEVCperUNIConfigValues");
			}
		}
		

		/*** Display the results on the output */
	    response.setContentType("text/html");
	    try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch(Exception e)
		{
			System.out.println("NetworkServlet-setEVCperUNIConfigValues: " + e.toString());
		}
		return bReturn;
	}

	/**
	 * SAVE (new) UNI Bandwidth Profile information
	 * @param request
	 * @param response
	 * @return
	 * 
	 */
	private boolean saveBWConfig(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		int nDeviceId = 0;
		String strIPAddress = new String();
		CEUNI tempCEUNI = null;
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		// A StringBuffer is used because the GET result is rebuilt to carry the save status.
		StringBuffer strResults = new StringBuffer();
		String strReturn = new String();
		Properties snmpProps = new Properties();
		String strGetCommunity = "public";
		String strSetCommunity = "public";
		
		
		String strDeviceId= request.getParameter("device_id");
		String strJSONObj = request.getParameter("json_obj");
		String strBwProfileId = request.getParameter("bw_profile_grp_id");
		
		
		// Process the Community Strings and Address

		// Find device address
		if (CUtils.checkUseSearchDevice(strDeviceId))
		{
			DeviceTreeItem tempTreeItem;
			
			nDeviceId = Integer.parseInt(strDeviceId);
			if (tempTreeTable.getDeviceDNS(nDeviceId))	// Found the device in the database?
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
				if (tempTreeTable.getCommunityStrings(strIPAddress))	// Get community strings
				{
					tempTreeItem = tempTreeTable.getDeviceTreeItem();
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
				}
				bReturn = true;
			}
			else
			{
				strResults.append("ERROR");
			}
		}
		else
		{
			System.out.println("Using SEARCH values");
			if (deviceSearchTable.findDeviceSearchEntry())
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				bReturn = true;
			}
		}


		if (bReturn)
		{
			snmpProps.setProperty("snmpIp", strIPAddress);
			snmpProps.setProperty("snmpPort", "161");
			snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
			snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
			snmpProps.setProperty("snmpTransport", "UDP");
			snmpProps.setProperty("snmpUser", "");
			snmpProps.setProperty("snmpAuthProto", "");
			snmpProps.setProperty("snmpAuthPassword", "");
			snmpProps.setProperty("snmpPrivProto", "");
			snmpProps.setProperty("snmpPrivPassword", "");
			snmpProps.setProperty("snmpVersion", "2");
			snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);
	
			tempCEUNI = new CEUNI(snmpProps,1);
			if (tempCEUNI != null)
			{
				
				try {
					if (tempCEUNI.saveBWConfig(strJSONObj))
					{
						strReturn = "Save Bandwidth Configuration SUCCESS";
						// On success, the group index reported by CEUNI replaces the request's
						// bw_profile_grp_id, so the GET below reads back the group just saved. On
						// failure, the request value is used.
						strBwProfileId = tempCEUNI.getBwProfileGrpIndex();
					}
					else
					{
						strReturn = "Save Bandwidth Configuration FAILED";
					}
					// ALWAYS return the results of the GET
					if (tempCEUNI.getBWProfiles(strBwProfileId))
					{
						// The save status reaches the client only through this GET. If the GET
						// returns false, the response is an empty line even when the save itself
						// succeeded.
						strResults.append(tempCEUNI.getJSONResults());
						// Splice the save status in before the last closing brace. For example,
						// {"a":1} becomes {"a":1,"ADD_RESULTS":"Save Bandwidth Configuration
						// SUCCESS"}. If there is no brace, the GET result is sent unchanged and
						// the status is dropped.
						int nPos = strResults.lastIndexOf("}");
						if (nPos != -1)
						{
							StringBuffer strTemp = new StringBuffer();
							strTemp.append(strResults.substring(0, nPos));
							strTemp.append(",\"ADD_RESULTS\":\"" + strReturn + "\"}");
							strResults = new StringBuffer();
							strResults.append(strTemp.toString());
						}
					}
				} catch (Exception e) {
					System.out.println("saveBWConfig: " + e.getMessage());
					// Appended, so any text already in the buffer stays ahead of the exception
					// message.
					strResults.append("Exception during saveBWConfig");
				}
	
				// The context is released whether the save, the GET or the splice completed.
				tempCEUNI.destroyContext("NetworkServlet.saveBWConfig");
			}
		}
		

		/*** Display the results on the output */
	    response.setContentType("text/html");
	    try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults.toString());
		}
		catch(Exception e)
		{
			System.out.println("NetworkServlet-saveBWConfig: " + e.toString());
		}
		return bReturn;
	}

	/**
	 * UPDATE Save (existing) UNI Bandwidth Profile information using JSON object
	 * @param request
	 * @param response
	 * @return
	 * 
	 */
	private boolean saveUpdateBWConfig(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		int nDeviceId = 0;
		String strIPAddress = new String();
		CEUNI tempCEUNI = null;
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		StringBuffer strResults = new StringBuffer();
		String strReturn = new String();
		Properties snmpProps = new Properties();
		String strGetCommunity = "public";
		String strSetCommunity = "public";
		
		
		String strDeviceId= request.getParameter("device_id");
		String strJSONObj = request.getParameter("json_obj");
		String strBwProfileId = request.getParameter("bw_profile_grp_id");
		
		
		// Process the Community Strings and Address

		// Find device address
		if (CUtils.checkUseSearchDevice(strDeviceId))
		{
			DeviceTreeItem tempTreeItem;
			
			nDeviceId = Integer.parseInt(strDeviceId);
			if (tempTreeTable.getDeviceDNS(nDeviceId))	// Found the device in the database?
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
				if (tempTreeTable.getCommunityStrings(strIPAddress))	// Get community strings
				{
					tempTreeItem = tempTreeTable.getDeviceTreeItem();
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
				}
				bReturn = true;
			}
			else
			{
				strResults.append("ERROR");
			}
		}
		else
		{
			System.out.println("Using SEARCH values");
			if (deviceSearchTable.findDeviceSearchEntry())
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				bReturn = true;
			}
		}


		if (bReturn)
		{
			snmpProps.setProperty("snmpIp", strIPAddress);
			snmpProps.setProperty("snmpPort", "161");
			snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
			snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
			snmpProps.setProperty("snmpTransport", "UDP");
			snmpProps.setProperty("snmpUser", "");
			snmpProps.setProperty("snmpAuthProto", "");
			snmpProps.setProperty("snmpAuthPassword", "");
			snmpProps.setProperty("snmpPrivProto", "");
			snmpProps.setProperty("snmpPrivPassword", "");
			snmpProps.setProperty("snmpVersion", "2");
			snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);
	
			tempCEUNI = new CEUNI(snmpProps,1);
			if (tempCEUNI != null)
			{
				
				try {
					if (tempCEUNI.saveUpdateBWConfig(strJSONObj))
					{
						strReturn = "Update Bandwidth Configuration SUCCESS";
						// On success, the index reported by CEUNI replaces the request value, so
						// the GET reads back the updated group. Otherwise the request's
						// bw_profile_grp_id is used.
						strBwProfileId = tempCEUNI.getBwProfileGrpIndex();
					}
					else
					{
						strReturn = "Update Bandwidth Configuration FAILED";
					}
					// ALWAYS return the results of the GET
					if (tempCEUNI.getBWProfiles(strBwProfileId))
					{
						strResults.append(tempCEUNI.getJSONResults());
						// Same splice as in saveBWConfig: the status goes in front of the last
						// closing brace. Without a brace, the GET result goes out unchanged and
						// the status is lost.
						int nPos = strResults.lastIndexOf("}");
						if (nPos != -1)
						{
							StringBuffer strTemp = new StringBuffer();
							strTemp.append(strResults.substring(0, nPos));
							strTemp.append(",\"ADD_RESULTS\":\"" + strReturn + "\"}");
							strResults = new StringBuffer();
							strResults.append(strTemp.toString());
						}
					}
				} catch (Exception e) {
					System.out.println("saveUpdateBWConfig: " + e.getMessage());
					strResults.append("Exception during saveUpdateBWConfig");
				}
	
				// The context is released on every outcome of the update and the GET.
				tempCEUNI.destroyContext("NetworkServlet.saveUpdateBWConfig");
			}
		}
		

		/*** Display the results on the output */
	    response.setContentType("text/html");
	    try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults.toString());
		}
		catch(Exception e)
		{
			System.out.println("NetworkServlet-saveUpdateBWConfig: " + e.toString());
		}
		return bReturn;
	}

	/**
	 * GET UNI Bandwidth Profile information for a specific bw profile id
	 * @param request
	 * @param response
	 * @return
	 * 
	 */
	private boolean getBWProfiles(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		int nDeviceId = 0;
		String strIPAddress = new String();
		CEUNI tempCEUNI = null;
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		String strResults = new String();
		Properties snmpProps = new Properties();
		String strGetCommunity = "public";
		String strSetCommunity = "public";
		
		
		String strDeviceId= request.getParameter("device_id");
		request.getParameter("port_id");
		// bw_profile_grp_id is passed to CEUNI as given, including null when the parameter is
		// absent.
		String strBwProfileId = request.getParameter("bw_profile_grp_id");
		
		
		// Process the Community Strings and Address

		// Find device address
		if (CUtils.checkUseSearchDevice(strDeviceId))
		{
			DeviceTreeItem tempTreeItem;
			
			nDeviceId = Integer.parseInt(strDeviceId);
			if (tempTreeTable.getDeviceDNS(nDeviceId))	// Found the device in the database?
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
				if (tempTreeTable.getCommunityStrings(strIPAddress))	// Get community strings
				{
					tempTreeItem = tempTreeTable.getDeviceTreeItem();
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
				}
				bReturn = true;
			}
			else
			{
				// Only a tree lookup miss writes ERROR; a search miss sends an empty line.
				strResults = "ERROR";
			}
		}
		else
		{
			System.out.println("Using SEARCH values");
			if (deviceSearchTable.findDeviceSearchEntry())
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				bReturn = true;
			}
		}


		if (bReturn)
		{
			snmpProps.setProperty("snmpIp", strIPAddress);
			snmpProps.setProperty("snmpPort", "161");
			snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
			snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
			snmpProps.setProperty("snmpTransport", "UDP");
			snmpProps.setProperty("snmpUser", "");
			snmpProps.setProperty("snmpAuthProto", "");
			snmpProps.setProperty("snmpAuthPassword", "");
			snmpProps.setProperty("snmpPrivProto", "");
			snmpProps.setProperty("snmpPrivPassword", "");
			snmpProps.setProperty("snmpVersion", "2");
			snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);
	
			// Read-only request, so CEUNI is constructed with 0.
			tempCEUNI = new CEUNI(snmpProps,0);
			if (tempCEUNI != null)
			{
				
				try {
					if (tempCEUNI.getBWProfiles(strBwProfileId))
					{
						strResults = tempCEUNI.getJSONResults();
					}
					else
					{
						strResults = "FAIL: Bandwidth Configuration Retrieval Failed";
					}
				} catch (Exception e) {
					System.out.println("getUNIBWProfiles: " + e.getMessage());
					strResults = "Exception during getUNIBWProfiles";
				}
	
				// The context is released whether the GET succeeded, failed or threw an Exception.
				tempCEUNI.destroyContext("NetworkServlet.getBWProfiles");
			}
		}
		

		/*** Display the results on the output */
	    response.setContentType("text/html");
	    try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch(Exception e)
		{
			System.out.println("NetworkServlet-getUNIBWProfiles: " + e.toString());
		}
		return bReturn;
	}

	private boolean deleteBwConfig
		( 
		HttpServletRequest rqs, 
		HttpServletResponse resp 
		) 
	{
		boolean bReturn = false;
		int nDeviceId = 0;
		StringBuffer strResults = new StringBuffer();
		String strReturn = new String();
		
		String strUniId  = rqs.getParameter( "port_id" );
		String strDeviceId  = rqs.getParameter( "device_id" );
		String strBwGrpProfileId  = rqs.getParameter( "bw_profile_grp_id" );
		String strBwProfileId  = rqs.getParameter( "bw_profile_id" );
		
		String strIPAddress    = new String();
		
		CEUNI tempCEUNI = null;
		
		DeviceTreeTable tempTreeTable        = new DeviceTreeTable();
		DeviceSearchTable  deviceSearchTable = new DeviceSearchTable();
		Properties snmpProps                 = new Properties();
		
		String strGetCommunity = "public";
		String strSetCommunity = "public";
    	
    	if( CUtils.checkUseSearchDevice( strDeviceId ) )
    	{
	    	nDeviceId = Integer.parseInt( strDeviceId );
			if( tempTreeTable.getDeviceDNS( nDeviceId ))
			{						
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
				if( tempTreeTable.getCommunityStrings( strIPAddress ) )
		    	{
		    		DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
		    		strGetCommunity = tempTreeItem.getGetCommunity();
		    		strSetCommunity = tempTreeItem.getSetCommunity();
		    	}
				bReturn = true;
			}
			else
			{
				strResults.append( "ERROR" );
			}
    	}
		else
		{
			System.out.println( "Using SEARCH values" );
			if( deviceSearchTable.findDeviceSearchEntry() )
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				bReturn = true;
			}
		}
		
		if( bReturn )
		{
			snmpProps.setProperty("snmpIp", 		strIPAddress);
	    	snmpProps.setProperty("snmpPort", 		"161");
	    	snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
	    	snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
	    	snmpProps.setProperty("snmpTransport",	"UDP");
	    	snmpProps.setProperty("snmpUser", 		"");
	    	snmpProps.setProperty("snmpAuthProto", 	""); 
	    	snmpProps.setProperty("snmpAuthPassword", ""); 
	    	snmpProps.setProperty("snmpPrivProto", 	""); 
	    	snmpProps.setProperty("snmpPrivPassword", ""); 
	    	snmpProps.setProperty("snmpVersion", 	"2");
	    	snmpProps.setProperty("snmpDeviceTypeId", strDeviceId );
    		
	    	tempCEUNI = new CEUNI( snmpProps, 1 );
    		if( tempCEUNI != null )
    		{
		    	 try
		    	 {			    		 
		    		 if( tempCEUNI.deleteBwConfig( strBwGrpProfileId, strBwProfileId ))
		    		 {
		    			 strReturn = new String( "Delete Bandwidth Configuration Worked" );
		    		 }
		    		 else
		    		 {
		    			 strReturn = new String( "Delete Bandwidth Configuration Failed" );
		    		 } 
		    		 
		    		 if( tempCEUNI.getBWProfiles( strBwGrpProfileId ))
		    		 {
		    			 strResults.append( tempCEUNI.getJSONResults() );
		    			 
		    			 // now add del status to json dataset
		    			 // at this moment the strResults will hold a String containig a json object
		    			 int nPos = strResults.lastIndexOf( "}");
		    			 if( nPos != -1 )
		    			 {
		    				 StringBuffer strTemp = new StringBuffer();
		    				 strTemp.append( strResults.substring( 0, nPos ));
		    				 strTemp.append( 
		    					 new StringBuilder( "," ).append(
			    					 "\"" ).append(
			    					 "DEL_RESULTS" ).append(
			    					 "\":\"" ).append( strReturn ).append(
			    					 "\"}" ).toString() );
		    				 strResults = new StringBuffer();
		    				 strResults.append( strTemp.toString() );
		    			 }    		    			 
		    		 }
		    	 }
		    	 catch( Exception e )
		    	 {
		    		 System.out.println( "deleteBwConfig: " + e.getMessage() );
		    		 strResults.append( "Exception during deleteBwConfig" );
		    	 }
		
		    	 tempCEUNI.destroyContext( "NetworkServlet.deleteBwConfig" );
    		}
		}
		
		// Always write out the new json dataset
		resp.setContentType("text/html");
		try
		{
			PrintWriter out = resp.getWriter();
			out.println( strResults.toString() );
		}
		catch( Exception e )
		{
			System.out.println( "NetworkServlet-deleteBwConfig: " + e.toString() );
		}
		
		return( bReturn );
	}

	private boolean getUniVlanIds
		( 
		HttpServletRequest rqs, 
		HttpServletResponse resp 
		) 
	{
		boolean bReturn = false;
		int nDeviceId = 0;
		String strResults = new String();
		
		String strDeviceId  = rqs.getParameter( "device_id" );
		String strUniId     = rqs.getParameter( "port_id" );

		String strIPAddress    = new String();
		
		CEUNI tempCEUNI = null;
		
		DeviceTreeTable tempTreeTable        = new DeviceTreeTable();
		DeviceSearchTable  deviceSearchTable = new DeviceSearchTable();
		Properties snmpProps                 = new Properties();
		
		String strGetCommunity = "public";
		String strSetCommunity = "public";
    	
    	if( CUtils.checkUseSearchDevice( strDeviceId ) )
    	{
	    	nDeviceId = Integer.parseInt( strDeviceId );
			if( tempTreeTable.getDeviceDNS( nDeviceId ))
			{						
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
				if( tempTreeTable.getCommunityStrings( strIPAddress ) )
		    	{
		    		DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
		    		strGetCommunity = tempTreeItem.getGetCommunity();
		    		strSetCommunity = tempTreeItem.getSetCommunity();
		    	}
				bReturn = true;
			}
			else
			{
				strResults = "ERROR";
			}
    	}
		else
		{
			System.out.println( "Using SEARCH values" );
			if( deviceSearchTable.findDeviceSearchEntry() )
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				bReturn = true;
			}
		}
		
		if( bReturn )
		{
			snmpProps.setProperty("snmpIp", 		strIPAddress);
	    	snmpProps.setProperty("snmpPort", 		"161");
	    	snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
	    	snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
	    	snmpProps.setProperty("snmpTransport",	"UDP");
	    	snmpProps.setProperty("snmpUser", 		"");
	    	snmpProps.setProperty("snmpAuthProto", 	""); 
	    	snmpProps.setProperty("snmpAuthPassword", ""); 
	    	snmpProps.setProperty("snmpPrivProto", 	""); 
	    	snmpProps.setProperty("snmpPrivPassword", ""); 
	    	snmpProps.setProperty("snmpVersion", 	"2");
	    	snmpProps.setProperty("snmpDeviceTypeId", strDeviceId );
    		
	    	tempCEUNI = new CEUNI( snmpProps, 0 );
    		if( tempCEUNI != null )
    		{
		    	 try
		    	 {			    		 
		    		 tempCEUNI.getUniVlanIds( );
		    		 strResults = tempCEUNI.getJSONResults( );
		    	 }
		    	 catch( Exception e )
		    	 {
		    		 System.out.println( "getUniVlanIds: " + e.getMessage() );
		    		 strResults = "Exception during getUniVlanIds";
		    	 }
		
		    	 tempCEUNI.destroyContext( "NetworkServlet.getUniVlanIds" );
    		}
		}
		
		// Always write out the new json dataset
		resp.setContentType("text/html");
		try
		{
			PrintWriter out = resp.getWriter();
			out.println( strResults );
		}
		catch( Exception e )
		{
			System.out.println( "NetworkServlet-getUniVlanIds: " + e.toString() );
		}
		
		return( bReturn );
	}
	
	private boolean performOAMAGCCM
		( 
		HttpServletRequest rqs, 
		HttpServletResponse resp 
		) 
	{
		boolean bReturn = false;
		String strResults = new String();
		
		String strLocalMepId      = rqs.getParameter( "local_mep_id" );
		String strCCMEnableValue  = rqs.getParameter( "ccm_enable_value" );
		String strDeviceId  	  = rqs.getParameter( "device_id" );

		String strIPAddress    = new String();
		
		String strGetCommunity = "public";
		String strSetCommunity = "public";
		
		CSNMPView snmpView = null;
		
		DeviceTreeTable tempTreeTable     = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		Properties snmpProps                = new Properties();
    	
    	// if using an existing device get the community strings from database
    	if( CUtils.checkUseSearchDevice( strDeviceId ) )
    	{
	    	int nDeviceId = Integer.parseInt( strDeviceId );
			if( tempTreeTable.getDevice( nDeviceId ))
			{
				DeviceTreeItem tempDeviceTreeItem = tempTreeTable.getDeviceTreeItem();
				strGetCommunity = tempDeviceTreeItem.getGetCommunity();
	    		strSetCommunity = tempDeviceTreeItem.getSetCommunity();
				bReturn = true;
			}
			else
			{
				strResults = "ERROR";
			}

			if( tempTreeTable.getDeviceDNS( nDeviceId ))
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
				bReturn = true;
			}
			else
			{
				strResults = "ERROR";
			}
    	}
		else
		{
			System.out.println( "Using SEARCH values" );
			if( deviceSearchTable.findDeviceSearchEntry() )
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				bReturn = true;
			}
		}
		
		if( bReturn )
		{
			snmpProps.setProperty("snmpIp", 		strIPAddress);
	    	snmpProps.setProperty("snmpPort", 		"161");
	    	snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
	    	snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
	    	snmpProps.setProperty("snmpTransport",	"UDP");
	    	snmpProps.setProperty("snmpUser", 		"");
	    	snmpProps.setProperty("snmpAuthProto", 	""); 
	    	snmpProps.setProperty("snmpAuthPassword", ""); 
	    	snmpProps.setProperty("snmpPrivProto", 	""); 
	    	snmpProps.setProperty("snmpPrivPassword", ""); 
	    	snmpProps.setProperty("snmpVersion", 	"2");
	    	snmpProps.setProperty("snmpDeviceTypeId", strDeviceId );
    		
	    	snmpView = new CSNMPView( snmpProps, 1 );
	    	try
	    	{			    		 
	    		snmpView.performOAMAGCCM( strLocalMepId, strCCMEnableValue );
	    		strResults = snmpView.getJSONResults( );
	    	}
	    	catch( Exception e )
	    	{
	    		System.out.println( "performOAMAGCCM: " + e.getMessage() );
	    		strResults = "Exception during performOAMAGCCM";
	    	}
		
	    	snmpView.destroyContext( "NetworkServlet.performOAMAGCCM" );
		}
		
		// Always write out the results
		resp.setContentType("text/html");
		try
		{
			PrintWriter out = resp.getWriter();
			out.println( strResults );
		}
		catch( Exception e )
		{
			System.out.println( "NetworkServlet-performOAMAGCCM: " + e.toString() );
		}	

		return( bReturn );
	}

	private boolean enableOamMepCcm
	( 
	HttpServletRequest rqs, 
	HttpServletResponse resp 
	) 
	{
		boolean bReturn = false;
		String strResults = new String();
		
		String strLocalMepId      = rqs.getParameter( "local_mep_id" );
		String strCCMEnableValue  = rqs.getParameter( "ccm_enable_value" );
		String strDeviceId  	  = rqs.getParameter( "device_id" );

		String strIPAddress    = new String();
		
		CSNMPView snmpView = null;
		
		DeviceTreeTable tempTreeTable     = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		Properties snmpProps                = new Properties();
		
		String strGetCommunity = "public";
		String strSetCommunity = "public";
    	
    	if( CUtils.checkUseSearchDevice( strDeviceId ) )
    	{
	    	int nDeviceId = Integer.parseInt( strDeviceId );
			if( tempTreeTable.getDeviceDNS( nDeviceId ))
			{						
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
				if( tempTreeTable.getCommunityStrings( strIPAddress ) )
		    	{
		    		DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
		    		strGetCommunity = tempTreeItem.getGetCommunity();
		    		strSetCommunity = tempTreeItem.getSetCommunity();
		    	}
				bReturn = true;
			}
			else
			{
				strResults = "ERROR";
			}
    	}
		else
		{
			System.out.println( "Using SEARCH values" );
			if( deviceSearchTable.findDeviceSearchEntry() )
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				bReturn = true;
			}
		}
		
		if( bReturn )
		{
			snmpProps.setProperty("snmpIp", 		strIPAddress);
	    	snmpProps.setProperty("snmpPort", 		"161");
	    	snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
	    	snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
	    	snmpProps.setProperty("snmpTransport",	"UDP");
	    	snmpProps.setProperty("snmpUser", 		"");
	    	snmpProps.setProperty("snmpAuthProto", 	""); 
	    	snmpProps.setProperty("snmpAuthPassword", ""); 
	    	snmpProps.setProperty("snmpPrivProto", 	""); 
	    	snmpProps.setProperty("snmpPrivPassword", ""); 
	    	snmpProps.setProperty("snmpVersion", 	"2");
	    	snmpProps.setProperty("snmpDeviceTypeId", strDeviceId );
    		
	    	snmpView = new CSNMPView( snmpProps, 1 );
	    	try
	    	{			    		 
	    		snmpView.enableOamMepCcm( strLocalMepId, strCCMEnableValue );
	    		strResults = snmpView.getJSONResults( );
	    	}
	    	catch( Exception e )
	    	{
	    		System.out.println( "enableOamCcm: " + e.getMessage() );
	    		strResults = "Exception during enableOamCcm";
	    	}
		
	    	snmpView.destroyContext( "NetworkServlet.enableOamMepCcm" );
		}
		
		// Always write out the results
		resp.setContentType("text/html");
		try
		{
			PrintWriter out = resp.getWriter();
			out.println( strResults );
		}
		catch( Exception e )
		{
			System.out.println( "NetworkServlet-enableOamCcm: " + e.toString() );
		}	

		return( bReturn );
	}

	private boolean createOamRemoteMep
		( 
		HttpServletRequest rqs, 
		HttpServletResponse resp 
		) 
	{
		boolean bReturn = false;
		String strResults = new String();
		
		String strLocalMepId      = rqs.getParameter( "local_mep_id" );
		String strRemoteMepId     = rqs.getParameter( "remote_mep_id" );
		String strDeviceId  	  = rqs.getParameter( "device_id" );

		String strIPAddress    = new String();
		
		CSNMPView snmpView = null;
		
		DeviceTreeTable tempTreeTable     = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		Properties snmpProps                = new Properties();
		
		String strGetCommunity = "public";
		String strSetCommunity = "public";
    	
    	if( CUtils.checkUseSearchDevice( strDeviceId ) )
    	{
	    	int nDeviceId = Integer.parseInt( strDeviceId );
			if( tempTreeTable.getDeviceDNS( nDeviceId ))
			{						
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
				if( tempTreeTable.getCommunityStrings( strIPAddress ) )
		    	{
		    		DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
		    		strGetCommunity = tempTreeItem.getGetCommunity();
		    		strSetCommunity = tempTreeItem.getSetCommunity();
		    	}
				bReturn = true;
			}
			else
			{
				strResults = "ERROR";
			}
    	}
		else
		{
			System.out.println( "Using SEARCH values" );
			if( deviceSearchTable.findDeviceSearchEntry() )
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				bReturn = true;
			}
		}
		
		if( bReturn )
		{
			snmpProps.setProperty("snmpIp", 		strIPAddress);
	    	snmpProps.setProperty("snmpPort", 		"161");
	    	snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
	    	snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
	    	snmpProps.setProperty("snmpTransport",	"UDP");
	    	snmpProps.setProperty("snmpUser", 		"");
	    	snmpProps.setProperty("snmpAuthProto", 	""); 
	    	snmpProps.setProperty("snmpAuthPassword", ""); 
	    	snmpProps.setProperty("snmpPrivProto", 	""); 
	    	snmpProps.setProperty("snmpPrivPassword", ""); 
	    	snmpProps.setProperty("snmpVersion", 	"2");
	    	snmpProps.setProperty("snmpDeviceTypeId", strDeviceId );
    		
	    	snmpView = new CSNMPView( snmpProps, 1 );
	    	try
	    	{			    		 
	    		snmpView.createOamRemoteMep( strLocalMepId, strRemoteMepId );
	    		strResults = snmpView.getJSONResults( );
	    	}
	    	catch( Exception e )
	    	{
	    		System.out.println( "enableOamCcm: " + e.getMessage() );
	    		strResults = "Exception during enableOamCcm";
	    	}
		
	    	snmpView.destroyContext( "NetworkServlet.createOamRemoteMep" );
		}
		
		// Always write out the results
		resp.setContentType("text/html");
		try
		{
			PrintWriter out = resp.getWriter();
			out.println( strResults );
		}
		catch( Exception e )
		{
			System.out.println( "NetworkServlet-enableOamCcm: " + e.toString() );
		}	

		return( bReturn );
	}

	private boolean performOAMAGFrameloss
		( 
		HttpServletRequest rqs, 
		HttpServletResponse resp 
		) 
	{
		boolean bReturn = false;
		int nDeviceId = 0;
		String strResults = new String();
		String strIPAddress    = new String();
		String strJSONObject = rqs.getParameter("json_obj");
		String strDeviceId  = rqs.getParameter( "device_id" );
		CSNMPView snmpView = null;
		DeviceTreeTable tempTreeTable     = null;
		DeviceSearchTable deviceSearchTable = null;
		Properties snmpProps                = null;
		
		tempTreeTable     = new DeviceTreeTable();
		deviceSearchTable = new DeviceSearchTable();
		snmpProps         = new Properties();
			
		String strGetCommunity = "public";
		String strSetCommunity = "public";
		
		if( CUtils.checkUseSearchDevice( strDeviceId ) )
    	{
	    	nDeviceId = Integer.parseInt( strDeviceId );
			if( tempTreeTable.getDeviceDNS( nDeviceId ))
			{						
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
				if( tempTreeTable.getCommunityStrings( strIPAddress ) )
		    	{
		    		DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
		    		strGetCommunity = tempTreeItem.getGetCommunity();
		    		strSetCommunity = tempTreeItem.getSetCommunity();
		    	}
				bReturn = true;
			}
			else
			{
				strResults = "ERROR";
			}
    	}
		else if( deviceSearchTable.findDeviceSearchEntry() )
		{
			strIPAddress = deviceSearchTable.getIPAddress();
			bReturn = true;
		}

		if( bReturn )
		{
			snmpProps.setProperty("snmpIp",         strIPAddress);
			snmpProps.setProperty("snmpPort",       "161");
			snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
			snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
			snmpProps.setProperty("snmpTransport", 	"UDP");
			snmpProps.setProperty("snmpUser",       "");
			snmpProps.setProperty("snmpAuthProto", "");
			snmpProps.setProperty("snmpAuthPassword", "");
			snmpProps.setProperty("snmpPrivProto", "");
			snmpProps.setProperty("snmpPrivPassword", "");
			snmpProps.setProperty("snmpVersion", "2");
			snmpProps.setProperty("snmpDeviceTypeId", strDeviceId );

			snmpView = new CSNMPView( snmpProps, 1 );
			try
			{
				// for a temporary results make up some data
				strResults = new String( "{\"total\" : \"1\",\"page\":\"1\"," );

				strResults += new String( "\"rows\":[ " );
				strResults += new String(
				"{\"cell\" : [\"100\", \"200%\", \"300\", \"400%\", \"500\"]}," );
				strResults += new String( "]}" );
			}
			catch( Exception e )
			{
				System.out.println( "performOAMAGFrameloss: " + e.getMessage() );
				strResults = "Exception during performOAMAGFrameloss";
			}

			snmpView.destroyContext( "NetworkServlet.performOAMAGFrameloss" );
		}

		// Return the set results regardless of whether it was successful
		resp.setContentType("text/html");
		try
		{
			PrintWriter out = resp.getWriter();
			out.println( strResults );
		}
		catch( Exception e )
		{
			System.out.println( "NetworkServlet-performOAMAGFrameloss: " + e.toString() );
		}	

		return( bReturn );
	}

	private boolean performSOAMLinktrace(HttpServletRequest request,
			HttpServletResponse response)
	{
		boolean bReturn = false;

		String strResults = new String();

		// Get the parameters from the request
		String strLocalMepId = request.getParameter("local_mep_id");
		String strPeerMepId = request.getParameter("peer_mep_id");
		String strPeerMacAddress = request.getParameter("peer_mac");
		String strTtlCount = request.getParameter("ttl_count");
		String strDeviceId = request.getParameter("device_id");

		String strIPAddress = new String();
		CSNMPView snmpView = null;

		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();

		Properties snmpProps = new Properties();
		String strGetCommunity = "public";
		String strSetCommunity = "public";

		if(CUtils.checkUseSearchDevice(strDeviceId))
		{
			// Get the device settings
			int nDeviceId = Integer.parseInt(strDeviceId);
			if(tempTreeTable.getDeviceDNS(nDeviceId))
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();

				if(tempTreeTable.getCommunityStrings(strIPAddress))
				{
					DeviceTreeItem tempTreeItem = tempTreeTable
							.getDeviceTreeItem();

					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
				}

				bReturn = true;
			}
			else
			{
				// Unable to read the device table record
				strResults = "ERROR";
			}
		}
		else
		{
			// Using the setting from the Search_Device table
			System.out.println("Using SEARCH values");
			if(deviceSearchTable.findDeviceSearchEntry())
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				bReturn = true;
			}
		}

		if(bReturn)
		{
			// Set the properties for the SNMP Agent
			snmpProps.setProperty("snmpIp", strIPAddress);
			snmpProps.setProperty("snmpPort", "161");
			snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
			snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
			snmpProps.setProperty("snmpTransport", "UDP");

			snmpProps.setProperty("snmpUser", "");
			snmpProps.setProperty("snmpAuthProto", "");
			snmpProps.setProperty("snmpAuthPassword", "");
			snmpProps.setProperty("snmpPrivProto", "");
			snmpProps.setProperty("snmpPrivPassword", "");
			snmpProps.setProperty("snmpVersion", "2");
			snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);

			// Perform a SOAM Linktrace
			snmpView = new CSNMPView(snmpProps, 1);

			try
			{
				if(snmpView.performSOAMLinktrace(strLocalMepId, strPeerMepId,
						strPeerMacAddress, strTtlCount))
				{
					strResults = snmpView.getJSONResults();
				}
			}
			catch(Exception e)
			{
				System.out.println("performSOAMLinktrace: "
						+ e.getMessage());
				strResults = "Exception during performSOAMLinktrace";
			}

			snmpView.destroyContext("NetworkServlet.performSOAMLinktrace");
		}

		// Send the results back to the browser
		response.setContentType("text/html");
		PrintWriter out;

		try
		{
			out = response.getWriter();

			// Send the response events to the caller
			out.println(strResults);
		}
		catch(Exception e)
		{
			System.out.println("NetworkServlet-performSOAMLinktrace: "
					+ e.toString());
		}

		return bReturn;
	}

	private boolean performSOAMLoopback(HttpServletRequest request,
			HttpServletResponse response)
	{
		boolean bReturn = false;

		String strResults = new String();

		// Get the parameters from the request
		String strLocalMepId = request.getParameter("local_mep_id");
		String strPeerMepId = request.getParameter("peer_mep_id");
		String strPeerMacAddress = request.getParameter("peer_mac");
		String strLBCount = request.getParameter("lb_count");
		String strDeviceId = request.getParameter("device_id");

		String strIPAddress = new String();
		CSNMPView snmpView = null;

		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();

		Properties snmpProps = new Properties();
		String strGetCommunity = "public";
		String strSetCommunity = "public";

		if(CUtils.checkUseSearchDevice(strDeviceId))
		{
			// Get the device settings
			int nDeviceId = Integer.parseInt(strDeviceId);
			if(tempTreeTable.getDeviceDNS(nDeviceId))
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();

				if(tempTreeTable.getCommunityStrings(strIPAddress))
				{
					DeviceTreeItem tempTreeItem = tempTreeTable
							.getDeviceTreeItem();

					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
				}

				bReturn = true;
			}
			else
			{
				// Unable to read the device table record
				strResults = "ERROR";
			}
		}
		else
		{
			// Using the setting from the Search_Device table
			System.out.println("Using SEARCH values");
			if(deviceSearchTable.findDeviceSearchEntry())
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				bReturn = true;
			}
		}

		if(bReturn)
		{
			// Set the properties for the SNMP Agent
			snmpProps.setProperty("snmpIp", strIPAddress);
			snmpProps.setProperty("snmpPort", "161");
			snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
			snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
			snmpProps.setProperty("snmpTransport", "UDP");

			snmpProps.setProperty("snmpUser", "");
			snmpProps.setProperty("snmpAuthProto", "");
			snmpProps.setProperty("snmpAuthPassword", "");
			snmpProps.setProperty("snmpPrivProto", "");
			snmpProps.setProperty("snmpPrivPassword", "");
			snmpProps.setProperty("snmpVersion", "2");
			snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);

			// Perform a SOAM Loopback
			snmpView = new CSNMPView(snmpProps, 1);

			try
			{
				// The results are returned whether or not the loopback succeeded
				snmpView.performSOAMLoopback(strLocalMepId, strPeerMepId,
						strPeerMacAddress, strLBCount);

				strResults = snmpView.getJSONResults();
			}
			catch(Exception e)
			{
				System.out.println("performSOAMLoopback: "
						+ e.getMessage());
				strResults = "Exception during performSOAMLoopback";
			}

			snmpView.destroyContext("NetworkServlet.performSOAMLoopback");
		}

		// Send the results back to the browser
		response.setContentType("text/html");
		PrintWriter out;

		try
		{
			out = response.getWriter();

			// Send the response events to the caller
			out.println(strResults);
		}
		catch(Exception e)
		{
			System.out.println("NetworkServlet-performSOAMLoopback: "
					+ e.toString());
		}

		return bReturn;
	}

	private boolean performOAMAGInstanceStatusCheck(HttpServletRequest request,
			HttpServletResponse response)
	{
		boolean bReturn = false;

		String strResults = new String();

		// Get the parameters from the request
		String strLocalMepId = request.getParameter("local_mep_id");
		String strDeviceId = request.getParameter("device_id");

		String strIPAddress = new String();
		CSNMPView snmpView = null;

		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();

		Properties snmpProps = new Properties();
		String strGetCommunity = "public";
		String strSetCommunity = "public";

		if(CUtils.checkUseSearchDevice(strDeviceId))
		{
			// Get the device settings
			int nDeviceId = Integer.parseInt(strDeviceId);
			if(tempTreeTable.getDeviceDNS(nDeviceId))
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();

				if(tempTreeTable.getCommunityStrings(strIPAddress))
				{
					DeviceTreeItem tempTreeItem = tempTreeTable
							.getDeviceTreeItem();

					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
				}

				bReturn = true;
			}
			else
			{
				// Unable to read the device table record
				strResults = "ERROR";
			}
		}
		else
		{
			// Using the setting from the Search_Device table
			System.out.println("Using SEARCH values");
			if(deviceSearchTable.findDeviceSearchEntry())
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				bReturn = true;
			}
		}

		if(bReturn)
		{
			// Set the properties for the SNMP Agent
			snmpProps.setProperty("snmpIp", strIPAddress);
			snmpProps.setProperty("snmpPort", "161");
			snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
			snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
			snmpProps.setProperty("snmpTransport", "UDP");

			snmpProps.setProperty("snmpUser", "");
			snmpProps.setProperty("snmpAuthProto", "");
			snmpProps.setProperty("snmpAuthPassword", "");
			snmpProps.setProperty("snmpPrivProto", "");
			snmpProps.setProperty("snmpPrivPassword", "");
			snmpProps.setProperty("snmpVersion", "2");
			snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);

			// Get the OAM AG instance status for the local MEP
			snmpView = new CSNMPView(snmpProps, 0);

			try
			{
				if(snmpView.getOAMAGInstanceStatus(strLocalMepId))
				{
					strResults = snmpView.getJSONResults();
				}
			}
			catch(Exception e)
			{
				System.out.println("performOAMAGCCM: " + e.getMessage());
				strResults = "Exception during performOAMAGCCM";
			}

			snmpView.destroyContext("NetworkServlet.performOAMAGInstanceStatusCheck");
		}

		// Send the results back to the browser
		response.setContentType("text/html");
		PrintWriter out;

		try
		{
			out = response.getWriter();

			// Send the response events to the caller
			out.println(strResults);
		}
		catch(Exception e)
		{
			System.out.println("NetworkServlet-performOAMAGCCM: "
					+ e.toString());
		}

		return bReturn;
	}

	private boolean saveIConfigDescription(HttpServletRequest request,
			HttpServletResponse response)
	{
		boolean bReturn = false;

		String strResults = new String();
		String strJSON = request.getParameter("json_string");

		String strDescription = new String();

		int nDeviceId = 0;
		int nDeviceTypeId = 0;

		JSONObject objJSON = null;

		DeviceTreeItem tempDeviceTreeItem = null;
		DeviceTreeTable tempDeviceTreeTable = null;

		Properties snmpProps = new Properties();
		MIBValue tempMibValue = null;
		ArrayList<MIBValue> tempArrayWorkerValue = new ArrayList<MIBValue>();

		String strFlxDescrOID = "1.3.6.1.4.1.661.8.1.1.16.1";
		String strMcUnitUnitOID = "1.3.6.1.4.1.661.6.1.4.1.10.1";
		String strOID = new String();

		try
		{
			// Unpack the JSON object
			objJSON = new JSONObject(new JSONTokener(strJSON));

			strDescription = objJSON.getString("device_description");
			nDeviceId = objJSON.getInt("device_id");

			// Set the new description for the device
			tempDeviceTreeTable = new DeviceTreeTable();
			if(tempDeviceTreeTable.getDevice(nDeviceId))
			{
				tempDeviceTreeItem = tempDeviceTreeTable.getDeviceTreeItem();
				tempDeviceTreeItem.setDescription(strDescription);

				// Device type 18 keeps its description under a different OID
				nDeviceTypeId = tempDeviceTreeItem.getDeviceTypeId();
				if(nDeviceTypeId == 18)
				{
					strOID = strMcUnitUnitOID;
				}
				else
				{
					strOID = strFlxDescrOID;
				}

				// Set the properties for the SNMP Agent
				snmpProps.setProperty("snmpIp", tempDeviceTreeItem
						.getIPAddress());
				snmpProps.setProperty("snmpSetCommunity", tempDeviceTreeItem
						.getSetCommunity());
				snmpProps.setProperty("snmpPort", "161");
				snmpProps.setProperty("snmpVersion", "2");

				try
				{
					CSNMPClient snmpClient = new CSNMPClient(snmpProps, 1);
					if(snmpClient != null)
					{
						tempMibValue = new MIBValue();
						tempMibValue.sOID = strOID;
						tempMibValue.sValue = strDescription;
						tempMibValue.asnType = 4;

						tempArrayWorkerValue.add(tempMibValue);

						if(snmpClient.setMIBEntry(tempArrayWorkerValue))
						{
							tempDeviceTreeTable.setUpdateDeviceTreeItem(tempDeviceTreeItem);
							tempDeviceTreeTable.updateDevice();

							strResults = "Device description has been updated.";
							bReturn = true;
						}

						snmpClient.destroyContext("NetworkServlet.saveIConfigDescription");
					}
				}
				catch(Exception e)
				{
					// Unable to set the new Desc to this value
					strResults = "Device description could not be updated.";
				}
			}
		}
		catch(Exception e)
		{
			System.out.println("NetworkServlet-JSON trap:saveIConfigDescription = "
							+ e.toString());
		}

		// Send the results back to the browser
		response.setContentType("text/html");
		PrintWriter out;

		try
		{
			out = response.getWriter();

			// Send the response to the caller
			out.println(strResults);
		}
		catch(Exception e)
		{
			System.out.println("NetworkServlet-saveIConfigDescription: "
					+ e.toString());
		}

		return bReturn;
	}

	private boolean saveIConfigSysName(HttpServletRequest request,
			HttpServletResponse response)
	{
		boolean bReturn = false;

		String strResults = new String();
		String strJSON = request.getParameter("json_string");

		String strSysName = new String();

		int nDeviceId = 0;

		JSONObject objJSON = null;

		DeviceTreeItem tempDeviceTreeItem = null;
		DeviceTreeTable tempDeviceTreeTable = null;

		Properties snmpProps = new Properties();
		MIBValue tempMibValue = null;
		ArrayList<MIBValue> tempArrayWorkerValue = new ArrayList<MIBValue>();

		String strFlxDescrOID = "1.3.6.1.2.1.1.5.0";

		try
		{
			// Unpack the JSON object
			objJSON = new JSONObject(new JSONTokener(strJSON));

			strSysName = objJSON.getString("device_sysname");
			nDeviceId = objJSON.getInt("device_id");

			// Set the new Sys Name for device
			tempDeviceTreeTable = new DeviceTreeTable();
			if(tempDeviceTreeTable.getDevice(nDeviceId))
			{
				tempDeviceTreeItem = tempDeviceTreeTable.getDeviceTreeItem();
				tempDeviceTreeItem.setSysName(strSysName);

				// Set the new Sys Name for the device
				snmpProps.setProperty("snmpIp", tempDeviceTreeItem.getIPAddress());
				snmpProps.setProperty("snmpSetCommunity", tempDeviceTreeItem.getSetCommunity());
				snmpProps.setProperty("snmpPort", "161");
				snmpProps.setProperty("snmpVersion", "2");

				try
				{
					CSNMPClient snmpClient = new CSNMPClient(snmpProps, 1);
					if(snmpClient != null)
					{
						tempMibValue = new MIBValue();
						tempMibValue.sOID = strFlxDescrOID;
						tempMibValue.sValue = strSysName;
						tempMibValue.asnType = 4;

						tempArrayWorkerValue.add(tempMibValue);

						if(snmpClient.setMIBEntry(tempArrayWorkerValue))
						{
							tempDeviceTreeTable.setUpdateDeviceTreeItem(tempDeviceTreeItem);
							tempDeviceTreeTable.updateDevice();

							strResults = "Device MIB II sysName has been updated.";
							bReturn = true;
						}

						snmpClient.destroyContext("NetworkServlet.saveIConfigSysName");
					}
				}
				catch(Exception e)
				{
					// Unable to set the new sysName to this value
					strResults = "Device MIB II sysName could not be updated.";
				}
			}
		}
		catch(Exception e)
		{
			System.out.println("NetworkServlet-JSON trap:saveIConfigSysName = "
							+ e.toString());
		}

		// Send the results back to the browser
		response.setContentType("text/html");
		PrintWriter out;

		try
		{
			out = response.getWriter();

			// Send the response to the caller
			out.println(strResults);
		}
		catch(Exception e)
		{
			System.out.println("NetworkServlet-saveIConfigSysName: "
					+ e.toString());
		}

		return bReturn;
	}

	private boolean saveIConfigIPAddressValues(HttpServletRequest request,
			HttpServletResponse response)
	{
		boolean bReturn = false;
		boolean bRebootComplete = false;
		boolean bSetDNSOnly = false;
		boolean bSetDNSPlusIP = false;

		String strResults = new String();

		String strJSON = request.getParameter("json_string");
		String strUserName = request.getParameter("name");
		String strUserPassword = request.getParameter("password");
		String strCommunity = request.getParameter("community");

		String strCurrentIPAddress = new String();
		String strNewIPAddress = new String();
		String strNewSubnetMask = new String();
		String strNewDefaultGateway = new String();

		JSONObject objJSON = null;
		HubCtrlView tempHubCtrlView = null;
		CSNMPDevices tempSNMPDevice = null;
		DeviceTreeTable tempDeviceTreeTable = null;

		int nRebootLoopCount = 0;
		int nDHCPEnable = 0;
		int nDeviceTypeId = 0;
		IConfigLoginTable tempIConfigLoginTable = null;
		TrapEventConfig tempTrapEventConfig = null;

		Properties snmpProps = new Properties();

		try
		{
			// Unpack the JSON object for the IP data
			objJSON = new JSONObject(new JSONTokener(strJSON));

			strCurrentIPAddress = objJSON.getString("current_ip_address");
			strNewIPAddress = objJSON.getString("new_ip_address");
			strNewSubnetMask = objJSON.getString("new_subnet_mask");
			strNewDefaultGateway = objJSON.getString("new_default_gateway");
			nDHCPEnable = objJSON.getInt("enable_dhcp");
			nDeviceTypeId = objJSON.getInt("device_type_id");

			// Create the object instances
			tempHubCtrlView = new HubCtrlView();
			tempDeviceTreeTable = new DeviceTreeTable();
			tempIConfigLoginTable = new IConfigLoginTable();
			tempTrapEventConfig = new TrapEventConfig();

			// Open the session to the web server
			if(tempHubCtrlView.openSession(strUserName, strUserPassword,
					strCurrentIPAddress))
			{
				if(tempHubCtrlView.isInSession())
				{
					// Send the new IP Address data to the device
					if(nDeviceTypeId == 92)  // 92 MC3
					{
						if(nDHCPEnable == 1)
						{
							// Set the DHCP only via CGI
							bSetDNSOnly = true;
							bReturn = tempHubCtrlView.setDHCPEnable(nDHCPEnable);
						}
						else
						{
							// Set the IP configuration, then the DHCP setting, via CGI
							bSetDNSPlusIP = true;
							if(tempHubCtrlView.setIPConfiguration(
									strNewIPAddress, strNewSubnetMask,
									strNewDefaultGateway))
							{
								Thread.sleep(1000);
								bReturn = tempHubCtrlView.setDHCPEnable(nDHCPEnable);
							}
						}
					}
					else
					{
						// Send via the CGI
						bReturn = tempHubCtrlView.setIPConfiguration(
								strNewIPAddress, strNewSubnetMask,
								strNewDefaultGateway);
					}

					if(bReturn)
					{
						// Let the device correctly handle the updated values
						Thread.sleep(3000);

						if(nDeviceTypeId != 92)  // 92 MC3 is not rebooted
						{
							// Now reboot the unit (MC3 does not reboot)
							tempHubCtrlView.rebootDevice();

							// Close the HTTP session
							tempHubCtrlView.closeSession();

							// Set the properties for the SNMP Agent to check for reboot status
							snmpProps.setProperty("snmpIp", strNewIPAddress);
							snmpProps.setProperty("snmpGetCommunity", strCommunity);
							snmpProps.setProperty("snmpPort", "161");
							snmpProps.setProperty("snmpVersion", "2");

							// Create the SNMP status client for checking reboot of device
							tempSNMPDevice = new CSNMPDevices(snmpProps, 0);

							// Allow a minimum of 5 seconds for reboot
							Thread.sleep(5000);

							while(!bRebootComplete)
							{
								try
								{
									Thread.sleep(1000);
								}
								catch(InterruptedException e)
								{
									break;
								}

								bRebootComplete = tempSNMPDevice.performDeviceStatusCheck(nDeviceTypeId);

								if(++nRebootLoopCount >= 60)
	                            {
	                                // We have waited up to 60 seconds for reboot to complete
									// otherwise, fail out
									break;
	                            }
							}

							tempSNMPDevice.destroyContext("NetworkServlet.saveIConfigIPAddressValues");
						}
						else
						{
							// bypass the reboot for the MC3
							bRebootComplete = true;
							tempHubCtrlView.closeSession();
						}

						if(bRebootComplete)
						{
							// The device has been successfully rebooted
							// Update the new value in the Tree_Item, Login, and TrapEventConfig table
							bRebootComplete = tempDeviceTreeTable.updateDeviceIPAddress(strCurrentIPAddress,
									strNewIPAddress);
							tempIConfigLoginTable.updateDeviceIPAddress(strCurrentIPAddress,
									strNewIPAddress);
							tempTrapEventConfig.updateDeviceIPAddress(strCurrentIPAddress,
									strNewIPAddress);

							// The table have been updated successfully
							if(bRebootComplete)
							{
								if(bSetDNSOnly)
								{
									// Set the DHCP only via CGI (MC3 only)
									if(nDHCPEnable == 1)
									{
										strResults = "DHCP has been enabled.";
									}
									else
									{
										strResults = "DHCP has been disabled.";
									}
								}
								else
								{
									strResults = "IP Address values have been updated.";
								}
							}
							else
							{
								// Failed to updated the UI tables
								strResults = "ERROR: Failed to update device tree table.";
							}
						}
						else
						{
							// The device reboot did not completed
							strResults = "ERROR: Device reboot did not complete successfully.";
						}
					}
					else
					{
						// Could not send the new settings to the device
						tempHubCtrlView.closeSession();

						if(bSetDNSOnly)
						{
							// Set the DHCP only via CGI (MC3 only)
							strResults = "ERROR: Failed to set enable DHCP.";
						}
						else
						if(bSetDNSPlusIP)
						{
							// Set the IP configuration and the DHCP setting via CGI
							strResults = "ERROR : IP Address values have NOT been updated.";
						}
						else
						{
							// Something went wrong with the APIs
							strResults = "ERROR: An unknown error occurred.";
						}
					}
				}
			}
			else
			{
				// Failed to open the web server session
				strResults = "ERROR : Failed to open session.";
			}
		}
		catch(Exception e)
		{
			System.out.println("NetworkServlet-JSON trap:saveIConfigIPAddressValues = "
							+ e.toString());
		}

		// Send the response back to the browser
		response.setContentType("text/html");
		PrintWriter out;

		try
		{
			out = response.getWriter();

			// Send the response to the caller
			out.println(strResults);
		}
		catch(Exception e)
		{
			System.out.println("NetworkServlet-saveIConfigIPAddressValues: "
					+ e.toString());
		}

		return bReturn;
	}

    private boolean getJREMemory() {

        boolean bReturn = false;
        int mb = 1036288;

        //Getting the runtime reference from system
        Runtime runtime = Runtime.getRuntime();

        StringBuffer buff = new StringBuffer();
        buff.append("\n\n#### Heap Utilization Statistics [MB] ####\n\n");

        //Print the maximum memory
        buff.append("Maximum Memory Allowed for JVM: ");

        buff.append((runtime.maxMemory()) / mb);
        buff.append(" MB\n");

        //Print the total memory
        buff.append("Memory Currently Allocated in JVM: ");

        buff.append(runtime.totalMemory() / mb);
        buff.append(" MB\n");

        //Print the free memory
        buff.append("Free Memory in JVM: ");

        buff.append(runtime.freeMemory() / mb);
        buff.append(" MB\n");

        //Print the used memory
        buff.append("Used Memory in JVM: ");

        buff.append((runtime.totalMemory() - runtime.freeMemory()) / mb);
        buff.append(" MB\n\n");

        System.out.println(buff.toString());

        return (bReturn);

    }

    private boolean getChassisList(HttpServletRequest request, HttpServletResponse response) {
        boolean bReturn = false;
        String strResults = new String();
        String strIPAddress = new String();

        String strDeviceId = request.getParameter("device_id");
        String strUseDNS = request.getParameter("use_dns");

        String strDNSName = new String();
        String strError = new String();
        String strNewIPAddress = new String();

        int nUseDNS = 0;
        int nDeviceId = 0;

        Chassis tempChassis = null;
        DeviceTreeTable tempTreeTable = new DeviceTreeTable();
        IConfigLoginTable tempIConfigLoginTable = new IConfigLoginTable();
        TrapEventConfig tempTrapEventConfig = new TrapEventConfig();
        DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
        Properties snmpProps = new Properties();

        HashMap<String, String> urlParameters = createParameterMap(request);
        HttpSession session = request.getSession();
        if (session == null || session.getAttribute("user_id") == null || session.getAttribute("user_name") == null || session.getAttribute("user_level") == null) {
            strResults = "Failed to getChassisList: User Not Login";
            System.out.println("Failed to getChassisList: User Not Login");
            response.setContentType("text/html");
            try {
                PrintWriter out = response.getWriter();
                out.println(strResults);
            } catch (Exception e) {
                System.out.println("NetworkServlet.getChassisList: " + e.toString());
            }
            return bReturn;
        }

        long startTime = System.currentTimeMillis();
        getJREMemory();

        if (CUtils.checkUseSearchDevice(strDeviceId)) {
            nUseDNS = Integer.parseInt(strUseDNS);
            nDeviceId = Integer.parseInt(strDeviceId);

            if (tempTreeTable.getDeviceDNS(nDeviceId)) {
                strIPAddress = tempTreeTable.getTreeItemIPAddress();
                strDNSName = tempTreeTable.getDeviceDNSName();

                if (nUseDNS == 1) {
                    // Re-resolve the DNS name and propagate a changed address to the stored tables
                    try {
                        InetAddress tempInetAddress = InetAddress.getByName(strDNSName);
                        strNewIPAddress = tempInetAddress.getHostAddress();

                        if (strIPAddress.compareTo(strNewIPAddress) != 0) {
                            tempTreeTable.updateDeviceIPAddress(strIPAddress, strNewIPAddress);
                            tempIConfigLoginTable.updateDeviceIPAddress(strIPAddress, strNewIPAddress);
                            tempTrapEventConfig.updateDeviceIPAddress(strIPAddress, strNewIPAddress);
                            strIPAddress = strNewIPAddress;
                        }
                        bReturn = true;

                    } catch (Exception e) {
                        bReturn = false;
                        System.out.println("getChassisList:Exception during DNS Lookup: " + e.getMessage());
                        strError = "Exception during DNS Lookup";
                    }
                } else {
                    bReturn = true;
                }
            }
        } else {
            System.out.println("Using SEARCH values");
            if (deviceSearchTable.findDeviceSearchEntry()) {
                strIPAddress = deviceSearchTable.getIPAddress();
                bReturn = true;
            }
        }

        if (bReturn) {
            snmpProps.setProperty("snmpIp", strIPAddress);
            snmpProps.setProperty("snmpVersion", "2");
            snmpProps.setProperty("snmpPort", "161");

            tempChassis = new Chassis(snmpProps);
            if (tempChassis.buildChassisView(strIPAddress, urlParameters)) {
                strResults = tempChassis.getResultsPage();
            } else {
                strResults = tempChassis.getSNMPError();
            }
        } else {
            strResults = strError;
        }

        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch (Exception e) {
            System.out.println("ChassisServlet getChassisList: " + e.toString());
        }

        long stopTime = System.currentTimeMillis();
        long elapsedTime = stopTime - startTime;

        long nSeconds = (elapsedTime / 1000) % 60;
        long nMinutes = (elapsedTime / (1000 * 60)) % 60;
        long nHours = (elapsedTime / (1000 * 60 * 60)) % 60;

        if (elapsedTime < 1000) {
            System.out.println("getChassisList-3: Elapsed Time (ms) = " + String.format("%02d", elapsedTime));
        } else {
            System.out.println("getChassisList-3: Elapsed Time (h:m:s) = " + String.format("%02d:%02d:%02d", nHours, nMinutes, nSeconds));
        }

        System.out.println("getChassisList: Returned Data Size (bytes) = " + Integer.toString(strResults.length()));

        return (bReturn);
    }

/* ================================================================ */
/* Purpose: Builds the chassis module page for the requested device
 *
 */
/* ================================================================ */
    private boolean getChassisModulePage(HttpServletRequest request, HttpServletResponse response) {
        boolean bReturn = false;
        boolean bFormSet = false;
        boolean bModuleReset = false;
        boolean bOAMCFMFormSet = false;
        boolean bSuccess = false;

        String strDeviceId = request.getParameter("device_id");
        int nIncludeResults = Integer.parseInt(request.getParameter("include_results"));

        String strIPAddress = new String();
        String strResults = new String();
        String strOAMCFMSetResults = new String();

        HashMap<String, String> urlParameters = createParameterMap(request);
        int nDeviceId = 0;
        Object objUserLevel = null;

        DeviceTreeTable tempTreeTable = new DeviceTreeTable();
        DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
        Properties snmpProps = new Properties();

        String strGetCommunity = "public";
        String strSetCommunity = "public";

        if (CUtils.checkUseSearchDevice(strDeviceId)) {
            nDeviceId = Integer.parseInt(strDeviceId);

            if (tempTreeTable.getDeviceDNS(nDeviceId)) {
                strIPAddress = tempTreeTable.getTreeItemIPAddress();

                if (tempTreeTable.getCommunityStrings(strIPAddress)) {
                    DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();

                    strGetCommunity = tempTreeItem.getGetCommunity();
                    strSetCommunity = tempTreeItem.getSetCommunity();

                }
                bReturn = true;
            } else {
                strResults = "ERROR";
            }

        } else {
            System.out.println("Using SEARCH values");
            if (deviceSearchTable.findDeviceSearchEntry()) {
                strIPAddress = deviceSearchTable.getIPAddress();
                bReturn = true;
            }
        }

        if (bReturn) {
            urlParameters.put("ip_address", strIPAddress);
            objUserLevel = request.getSession().getAttribute("user_level");
            String strUserLevel = objUserLevel.toString();

            snmpProps.setProperty("snmpIp", strIPAddress);
            snmpProps.setProperty("snmpPort", "161");
            snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
            snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
            snmpProps.setProperty("snmpTransport", "UDP");
            snmpProps.setProperty("snmpUser", "");
            snmpProps.setProperty("snmpAuthProto", "");
            snmpProps.setProperty("snmpAuthPassword", "");
            snmpProps.setProperty("snmpPrivProto", "");
            snmpProps.setProperty("snmpPrivPassword", "");
            snmpProps.setProperty("snmpVersion", "2");
            snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);

            bFormSet = getFormSet();
            bModuleReset = getModuleReset();
            bOAMCFMFormSet = getOAMCFMFormSet();

            Chassis tempChassis = new Chassis(snmpProps);

            if (tempChassis.buildChassisModulePage(urlParameters, bFormSet, bModuleReset, strUserLevel, bOAMCFMFormSet)) {
                bSuccess = true;
                strResults = tempChassis.getResultsPage();

                if (bOAMCFMFormSet) {
                    String strTempKey = urlParameters.get("ignore_oam_results");
                    if (strTempKey == null) {
                        strOAMCFMSetResults = tempChassis.getSNMPSuccess();
                        if (strOAMCFMSetResults.length() > 0) {
                            strResults += "<div id=\"oam_cfm_success\" class=\"mwCenterOAMResults\" ><center><br>" + strOAMCFMSetResults + "<br><br>"
                                    + "<input type=\"button\" class=\"BTN\" onclick=\"clearSuccessResults();\" value=\"Close\" /></center></div>";
                            strResults += "<input id=\"soam_cfm_success\" type=\"hidden\" value=\"" + strOAMCFMSetResults + "\" />";
                        }
                    }
                }
            } else {
                strResults = tempChassis.getSNMPError();
            }
        }

        if (nIncludeResults > 0) {
            if (bSuccess) {
                strResults += "<input id=\"page_results\" type=\"hidden\" value=\"SUCCESS\" />";
            }
        }

        System.out.println("OAM Command = " + getOAMCFMCommand());

        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch (Exception e) {
            System.out.println("ChassisServlet::getChassisModulePage(): " + e.toString());
        }

        return (bReturn);
    }

/* ================================================================ */
/* Purpose: Retrieves the module page content for the requested device
 *
 */
/* ================================================================ */
    private boolean getModulePageContent(HttpServletRequest request, HttpServletResponse response) {
        boolean bReturn = false;
        boolean bFormSet = false;
        boolean bModuleReset = false;
        boolean bOAMCFMFormSet = false;

        String strDeviceId = request.getParameter("device_id");

        String strIPAddress = new String();
        String strResults = new String();
        String strOAMCFMSetResults = new String();

        HashMap<String, String> urlParameters = createParameterMap(request);
        int nDeviceId = 0;
        Object objUserLevel = null;

        DeviceTreeTable tempTreeTable = new DeviceTreeTable();
        DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
        Properties snmpProps = new Properties();

        String strGetCommunity = "public";
        String strSetCommunity = "public";

        if (CUtils.checkUseSearchDevice(strDeviceId)) {
            nDeviceId = Integer.parseInt(strDeviceId);

            if (tempTreeTable.getDeviceDNS(nDeviceId)) {
                strIPAddress = tempTreeTable.getTreeItemIPAddress();

                if (tempTreeTable.getCommunityStrings(strIPAddress)) {
                    DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();

                    strGetCommunity = tempTreeItem.getGetCommunity();
                    strSetCommunity = tempTreeItem.getSetCommunity();

                } else {
                    strResults = "ERROR";
                    CUtils cutils = new CUtils();
                    bReturn = cutils.ipAddressValidator(strIPAddress);

                }
                bReturn = true;
            } else {
                strResults = "ERROR";
            }

        } else {
            System.out.println("Using SEARCH values");
            if (deviceSearchTable.findDeviceSearchEntry()) {
                strIPAddress = deviceSearchTable.getIPAddress();
                bReturn = true;
            }
        }

        if (bReturn) {
            urlParameters.put("ip_address", strIPAddress);
            objUserLevel = request.getSession().getAttribute("user_level");
            String strUserLevel = objUserLevel.toString();

            snmpProps.setProperty("snmpIp", strIPAddress);
            snmpProps.setProperty("snmpPort", "161");
            snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
            snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
            snmpProps.setProperty("snmpTransport", "UDP");
            snmpProps.setProperty("snmpUser", "");
            snmpProps.setProperty("snmpAuthProto", "");
            snmpProps.setProperty("snmpAuthPassword", "");
            snmpProps.setProperty("snmpPrivProto", "");
            snmpProps.setProperty("snmpPrivPassword", "");
            snmpProps.setProperty("snmpVersion", "2");
            snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);

            bFormSet = getFormSet();
            bModuleReset = getModuleReset();
            bOAMCFMFormSet = getOAMCFMFormSet();

            Chassis tempChassis = new Chassis(snmpProps);

            if (tempChassis.getModulePageContent(urlParameters, bFormSet, bModuleReset, strUserLevel, bOAMCFMFormSet)) {
                strResults = tempChassis.getResultsPage();

                if (bOAMCFMFormSet) {
                    String strTempKey = urlParameters.get("ignore_oam_results");
                    if (strTempKey == null) {
                        strOAMCFMSetResults = tempChassis.getSNMPSuccess();
                        if (strOAMCFMSetResults.length() > 0) {
                            strResults += "<div id=\"oam_cfm_success\" class=\"mwCenterOAMResults\"><center><br>" + strOAMCFMSetResults + "<br><br>"
                                    + "<input type=\"button\" class=\"BTN\" onclick=\"clearSuccessResults();\" value=\"Close\" /></center></div>";
                            strResults += "<input id=\"soam_cfm_success\" type=\"hidden\" value=\"" + strOAMCFMSetResults + "\" />";
                        }
                    }
                }
            } else {
                strResults = tempChassis.getSNMPError();
            }
        }

        System.out.println("OAM Command = " + getOAMCFMCommand());

        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch (Exception e) {
            System.out.println("ChassisServlet::getModulePageContent(): " + e.toString());
        }

        return (bReturn);
    }

    private boolean saveZtpConfig(HttpServletRequest request, HttpServletResponse response) {
        boolean bReturn = false;
        String strResults = new String();

        String strConfigId = request.getParameter("ztp_config_id");
        String strConfigName = request.getParameter("ztp_config_name");
        String strConfigText = request.getParameter("ztp_config_text");
        String strJSONObj = request.getParameter("json_obj");

        boolean sqlInj = false;
        boolean sqlInj1 = false;
        CUtils cutil = new CUtils();

        if (strConfigName != null && !strConfigName.equals("")) {
            sqlInj = cutil.checkSQLInjection(strConfigName);
        }
        if (strConfigText != null && !strConfigText.equals("")) {
            sqlInj1 = cutil.checkSQLInjection(strConfigText);
        }

        if (sqlInj || sqlInj1) {
            strResults = "FAILURE: ZTP configuration was not saved.";
        } else {

            ZTPConfigTable tempZTPConfig = new ZTPConfigTable();

            try {
                if (tempZTPConfig.saveZtpConfig(Integer.parseInt(strConfigId), strConfigName, strConfigText, strJSONObj)) {
                    strResults = "SUCCESS: ZTP configuration was saved.";
                } else {
                    strResults = "FAILURE: ZTP configuration was not saved.";
                }
            } catch (Exception e) {
                System.out.println("getOAMConfigValues: " + e.getMessage());
                strResults = "Exception during getOAMConfigValues";
            }
        }

        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch (Exception e) {
            System.out.println("NetworkServlet-getOAMConfigValues: " + e.toString());
        }

        return (bReturn);
    }

    private boolean findZtpConfig(HttpServletRequest request, HttpServletResponse response) {
        boolean bReturn = false;
        String strResults = new String();

        String strConfigId = request.getParameter("ztp_config_id");

        ZTPConfigTable tempZTPConfig = new ZTPConfigTable();

        try {
            if (tempZTPConfig.findZtpConfig(Integer.parseInt(strConfigId))) {
                strResults = tempZTPConfig.getJSONResults();
            } else {
                strResults = "FAILURE: ZTP configuration was not found.";
            }
        } catch (Exception e) {
            System.out.println("findZtpConfig: " + e.getMessage());
            strResults = "Exception during findZtpConfig";
        }

        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch (Exception e) {
            System.out.println("NetworkServlet-findZtpConfig: " + e.toString());
        }

        return (bReturn);
    }

    private boolean importZtpConfiguration(HttpServletRequest request, HttpServletResponse response) {
        boolean bReturn = false;
        String strResults = new String();

        String strFilename = request.getParameter("ztp_file_name");
        
        boolean errFile = false;
        CUtils cutil = new CUtils();

        // Reject file names that carry a path
        if (strFilename != null && !strFilename.equals("")) {
            errFile = cutil.checkFileNameIncludePath(strFilename);
        }

        if (errFile) {
            strResults = "FAILURE: ZTP configuration was not found : Directory Traversal Vulnerability";
        } else {
            ZTPConfig tempZTPConfig = new ZTPConfig();

            try {
                if (tempZTPConfig.importZtpConfiguration(strFilename)) {
                    strResults = tempZTPConfig.getJSONResults();
                } else {
                    strResults = "FAILURE: ZTP configuration was not found.";
                }
            } catch (Exception e) {
                System.out.println("importZtpConfiguration: " + e.getMessage());
                strResults = "Exception during importZtpConfiguration";
            }
        }

        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch (Exception e) {
            System.out.println("NetworkServlet-importZtpConfiguration: " + e.toString());
        }

        return (bReturn);
    }

    private boolean runZtpSearch(HttpServletRequest request, HttpServletResponse response) {
        boolean bReturn = false;
        String strResults = new String();

        String strSearchFor = request.getParameter("ztp_search_value");
        boolean sqlInj = false;
        CUtils cutil = new CUtils();

        if (strSearchFor != null && !strSearchFor.equals("")) {
            sqlInj = cutil.checkSQLInjection(strSearchFor);
        }

        if (sqlInj) {
            strResults = "Exception during runZtpSearch: SQL Injection Vulnerability";
        } else {

            ZTPConfigTable tempZTPConfig = new ZTPConfigTable();

            try {
                strResults = tempZTPConfig.runZtpSearch(strSearchFor);

            } catch (Exception e) {
                System.out.println("runZtpSearch: " + e.getMessage());
                strResults = "Exception during runZtpSearch";
            }
        }
        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch (Exception e) {
            System.out.println("NetworkServlet-runZtpSearch: " + e.toString());
        }

        return (bReturn);
    }

    private boolean deleteZtpConfig(HttpServletRequest request, HttpServletResponse response) {
        boolean bReturn = false;
        String strResults = new String();

        String strConfigId = request.getParameter("ztp_config_id");
        boolean sqlInj = false;
        CUtils cutil = new CUtils();

        if (strConfigId != null && !strConfigId.equals("")) {
            sqlInj = cutil.checkSQLInjection(strConfigId);
        }

        if (sqlInj) {
            strResults = "FAILURE: ZTP configuration was not deleted.";
        } else {

            ZTPConfigTable tempZTPConfig = new ZTPConfigTable();

            try {
                if (tempZTPConfig.deleteZtpConfig(strConfigId)) {
                    strResults = "SUCCESS: ZTP configuration was deleted.";
                } else {
                    strResults = "FAILURE: ZTP configuration was not deleted.";
                }
            } catch (Exception e) {
                System.out.println("runZtpSearch: " + e.getMessage());
                strResults = "Exception during runZtpSearch";
            }
        }

        System.out.println("ZTP = " + strResults);

        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch (Exception e) {
            System.out.println("NetworkServlet-runZtpSearch: " + e.toString());
        }

        return (bReturn);
    }

	/**
	 * Writes the readable entries of the configured config-file directory as
	 * {"ztp_file_list":[{"filename":...},...]}. Always returns false. The reply is an empty line
	 * when the path lookup fails, the path is not a directory, or listFiles returns null.
	 */
	private boolean findZtpConfigImportList(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean	bReturn = false;
		String strResults = new String();
		SystemTable tempSystemTable = new SystemTable();
		String strPath = new String();
		String strFilename = new String();
		StringBuffer strJSON = new StringBuffer();

		if (tempSystemTable.findConfigFilePath() == true)
		{
			strPath = tempSystemTable.getConfigFilePath();
		
			File fileFinder = null;
		    File[] dir = null;
			
		   	fileFinder = new File(strPath);
		    if(fileFinder.exists() && fileFinder.isDirectory()) 
		    {
		    		// listFiles can return null on an I/O error even for an existing directory,
		    		// hence the null check below.
		    		dir = fileFinder.listFiles();
		    		if (dir != null)
		    		{
		    			strJSON.append("{\"ztp_file_list\":[");
		    	       	for (int i=0; i < dir.length; i++) 
		    	        {
		    	        	if(dir[i].canRead())
		    				{
		    	        			// Keep only the name after the last slash or backslash
		    	        			strFilename = dir[i].getPath();
		    	        			int nPos = Math.max(strFilename.lastIndexOf("/"), strFilename.lastIndexOf("\\"));
		    	        			// Only paths that contain a slash or backslash are listed; an
		    	        			// entry whose path has neither is skipped rather than added with
		    	        			// its full path.
		    	        			if (nPos != -1)
		    	        			{
		    	        				nPos += 1;
		    	        				strFilename = strFilename.substring(nPos);
			    	    				strJSON.append("{\"filename\":\"" + strFilename + "\"},");
		    	        			}
		    				}// End of if(dir[i].canRead())
		    	        } // End of for (int i=0; i < dir.length; i++) 
			
		    	       	// Each entry is appended with a trailing comma, so the text goes through
		    	       	// checkForComma before the closing "]}" is added.
		    	       	strJSON = new StringBuffer(checkForComma(strJSON.toString()));
		    			strJSON.append("]}");
		    			strResults = strJSON.toString();
		    		} // End of if (dir != null)
		    } // End of if(fileFinder.exists() && fileFinder.isDirectory())
		}
		
		p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet-findZtpConfigImportList: " + e.toString());
		}
		return bReturn;
	}

	/**
	 * Sends the unit reset set to the device, then polls sysName until the device answers. The
	 * reply is "Device Reset COMPLETE" or "Device Reset FAILED, count = n". The returned value
	 * only says whether an address was found, not whether the reboot finished.
	 */
	private boolean performDeviceReset(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean		bReturn=false;
		boolean		bRebootComplete=false;
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		int nDeviceId=0;
		int nRebootLoopCount=0;
		String strResults = new String();

		String strDeviceId = p_request.getParameter("device_id"); 
		String strIPAddress = new String();
		Properties snmpProps = new Properties();
		// These stay "public" unless the tree-table lookup finds stored community strings. The
		// search-table branch always uses them.
		String strGetCommunity = "public";
		String strSetCommunity = "public";
		String strUnitReset = "1.3.6.1.4.1.661.3.1.0";
		String strSysNameOID="1.3.6.1.2.1.1.5.0";
		DeviceTreeItem tempTreeItem = new DeviceTreeItem();
		
		//Get information from device tree table or device search table
		if (CUtils.checkUseSearchDevice(strDeviceId))
		{
			// device_id is parsed as an int only in this branch, so a non-numeric id that reaches
			// it throws before any reply is written.
			nDeviceId = Integer.parseInt(strDeviceId);
			
			if (tempTreeTable.getDeviceDNS(nDeviceId))
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
				if (tempTreeTable.getCommunityStrings(strIPAddress))
				{
					tempTreeItem = tempTreeTable.getDeviceTreeItem();
					
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
				}
				// Set even when getCommunityStrings fails, so the reset then goes ahead with the
				// default communities.
				bReturn = true;
			}
			else
			{
				strResults = "ERROR";
			}
		}
		else
		{
			System.out.println("Using SEARCH values");
			
			if (deviceSearchTable.findDeviceSearchEntry())
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				bReturn = true;
			}
		}

		//One of the above was able to complete so attempt reboot
		if (bReturn)
		{
			//Set up the properties
			snmpProps.setProperty("snmpIp", strIPAddress);
			snmpProps.setProperty("snmpPort", "161");
			snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
			snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
			snmpProps.setProperty("snmpTransport", "UDP");
			snmpProps.setProperty("snmpUser", "");
			snmpProps.setProperty("snmpAuthProto", "");
			snmpProps.setProperty("snmpAuthPassword", "");
			snmpProps.setProperty("snmpPrivProto", "");
			snmpProps.setProperty("snmpPrivPassword", "");
			snmpProps.setProperty("snmpVersion", "2");
			// The device id string is passed as snmpDeviceTypeId.
			snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);
			
		    //Create the SNMP manager
			CSNMP snmpManager = new CSNMP(snmpProps, 1);
			ArrayList<MIBValue> setMibValues = new ArrayList<MIBValue>();
		
		    MIBValue tempMibValue = new MIBValue();
			//Build the unit reset request
			tempMibValue = new MIBValue();
			tempMibValue.sOID = strUnitReset;
			tempMibValue.sValue = "1";
			tempMibValue.asnType = 2;
			setMibValues.add(tempMibValue);
			
			// If the set fails, no polling happens and the reply reports count = 0.
			if (snmpManager.set(setMibValues))
			{
				//Reset request sent so sleep for 20 seconds
				CUtils.functionPause(20000);
				//Check if system name is accessible 
				while (bRebootComplete == false)
				{
					if (snmpManager.get(strSysNameOID))
					{
						bRebootComplete = true;
						break;
					}
					//See if loop counter has been satisfied
					nRebootLoopCount++;
					// There are at most 10 gets, and a failure on the 10th breaks before pausing.
					// The worst case is 20 s plus 9 × 1 s of pauses plus the time of 10 failed
					// gets, and the FAILED reply then shows count = 10.
					if (nRebootLoopCount >= 10)
					{
						break;
					}

					CUtils.functionPause(1000);
				}
			}
			// Runs once the manager exists, whether or not the set or any get succeeded.
			snmpManager.destroyContext("NetworkServlet.performDeviceReset");
		}
		
		if (bRebootComplete)
		{
			strResults = "Device Reset COMPLETE";
		}
		else
		{
			strResults = "Device Reset FAILED, count = " + Integer.toString(nRebootLoopCount);
		}

	    p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet.performDeviceReset: " + e.toString());
		}

		return bReturn;
	}

	/**
	 * Passes json_obj and device_id to CEWorxSwitch.savePortSettings and replies "SUCCESS" or
	 * "ERROR". Always returns false.
	 */
	private boolean savePortSettings(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean	bReturn=false;
		String strResults = new String();
		String strJSONObj = p_request.getParameter("json_obj");
		// Parsed outside the try, so a missing or non-numeric device_id throws out of the handler
		// before any reply is written. The handlers below parse it the same way.
		int nDeviceId = Integer.parseInt(p_request.getParameter("device_id"));
		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		// An exception from the switch call is swallowed and leaves strResults empty, so the reply
		// is a blank line rather than SUCCESS or ERROR. The handlers below follow the same rule.
		try
		{
			
			if (tempCEWorxSwitch.savePortSettings(nDeviceId, strJSONObj))
			{
				strResults = "SUCCESS";
			}
			else
			{
				strResults = "ERROR";
			}
		}
		catch(Exception e)
		{
		}
		

	    p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet:savePortSettings " + e.toString());
		}

		return bReturn;
	}
	
	/**
	 * Same request and reply pattern as savePortSettings, calling saveEWorxStormPortSettings.
	 */
	private boolean saveEWorxStormPortSettings(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean	bReturn=false;
		String strResults = new String();
		String strJSONObj = p_request.getParameter("json_obj");
		int nDeviceId = Integer.parseInt(p_request.getParameter("device_id"));
		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			
			if (tempCEWorxSwitch.saveEWorxStormPortSettings(nDeviceId, strJSONObj))
			{
				strResults = "SUCCESS";
			}
			else
			{
				strResults = "ERROR";
			}
		}
		catch(Exception e)
		{
		}
		

	    p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet:saveEWorxStormPortSettings " + e.toString());
		}

		return bReturn;
	}

	
	/**
	 * Same pattern, calling saveEWorxIngressBWSettings with json_obj.
	 */
	private boolean saveEWorxIngressBWSettings(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean	bReturn=false;
		String strResults = new String();
		String strJSONObj = p_request.getParameter("json_obj");
		int nDeviceId = Integer.parseInt(p_request.getParameter("device_id"));
		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			
			if (tempCEWorxSwitch.saveEWorxIngressBWSettings(nDeviceId, strJSONObj))
			{
				strResults = "SUCCESS";
			}
			else
			{
				strResults = "ERROR";
			}
		}
		catch(Exception e)
		{
		}
		

	    p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet:saveEWorxIngressBWSettings " + e.toString());
		}

		return bReturn;
	}
	/**
	 * Same pattern, calling saveEWorxEgressBWSettings with json_obj.
	 */
	private boolean saveEWorxEgressBWSettings(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean	bReturn=false;
		String strResults = new String();
		String strJSONObj = p_request.getParameter("json_obj");
		int nDeviceId = Integer.parseInt(p_request.getParameter("device_id"));
		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			
			if (tempCEWorxSwitch.saveEWorxEgressBWSettings(nDeviceId, strJSONObj))
			{
				strResults = "SUCCESS";
			}
			else
			{
				strResults = "ERROR";
			}
		}
		catch(Exception e)
		{
		}
		

	    p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet:saveEWorxEgressBWSettings " + e.toString());
		}

		return bReturn;
	}
	/**
	 * Same pattern, calling saveEWorxEgressQueueSettings with json_obj.
	 */
	private boolean saveEWorxEgressQueueSettings(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean	bReturn=false;
		String strResults = new String();
		String strJSONObj = p_request.getParameter("json_obj");
		int nDeviceId = Integer.parseInt(p_request.getParameter("device_id"));
		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			
			if (tempCEWorxSwitch.saveEWorxEgressQueueSettings(nDeviceId, strJSONObj))
			{
				strResults = "SUCCESS";
			}
			else
			{
				strResults = "ERROR";
			}
		}
		catch(Exception e)
		{
		}
		

	    p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet:saveEWorxEgressQueueSettings " + e.toString());
		}

		return bReturn;
	}

	/**
	 * Reads only device_id, with no json_obj. "SUCCESS" means isEWorxQoSBasicSet returned true and
	 * "ERROR" means it returned false. Always returns false.
	 */
	private boolean isEWorxQoSBasicSet(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean	bReturn=false;
		String strResults = new String();
		int nDeviceId = Integer.parseInt(p_request.getParameter("device_id"));
		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			
			if (tempCEWorxSwitch.isEWorxQoSBasicSet(nDeviceId))
			{
				strResults = "SUCCESS";
			}
			else
			{
				strResults = "ERROR";
			}
		}
		catch(Exception e)
		{
		}
		

	    p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet:isEWorxQoSBasicSet " + e.toString());
		}

		return bReturn;
	}

	/**
	 * Same pattern, calling savePortMirrorSettings with json_obj.
	 */
	private boolean savePortMirrorSettings(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean	bReturn=false;
		String strResults = new String();
		String strJSONObj = p_request.getParameter("json_obj");
		int nDeviceId = Integer.parseInt(p_request.getParameter("device_id"));
		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			
			if (tempCEWorxSwitch.savePortMirrorSettings(nDeviceId, strJSONObj))
			{
				strResults = "SUCCESS";
			}
			else
			{
				strResults = "ERROR";
			}
		}
		catch(Exception e)
		{
		}
		

	    p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet:savePortMirrorSettings " + e.toString());
		}

		return bReturn;
	}

	/**
	 * Same pattern, calling disableEWorxPortMirrorSettings, which is still handed json_obj.
	 */
	private boolean disableEWorxPortMirrorSettings(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean	bReturn=false;
		String strResults = new String();
		String strJSONObj = p_request.getParameter("json_obj");
		int nDeviceId = Integer.parseInt(p_request.getParameter("device_id"));
		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			
			if (tempCEWorxSwitch.disableEWorxPortMirrorSettings(nDeviceId, strJSONObj))
			{
				strResults = "SUCCESS";
			}
			else
			{
				strResults = "ERROR";
			}
		}
		catch(Exception e)
		{
		}
		

	    p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet:disableEWorxPortMirrorSettings " + e.toString());
		}

		return bReturn;
	}

	/**
	 * Same pattern, calling saveEEESettings with json_obj.
	 */
	private boolean saveEEESettings(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean	bReturn=false;
		String strResults = new String();
		String strJSONObj = p_request.getParameter("json_obj");
		int nDeviceId = Integer.parseInt(p_request.getParameter("device_id"));
		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			
			if (tempCEWorxSwitch.saveEEESettings(nDeviceId, strJSONObj))
			{
				strResults = "SUCCESS";
			}
			else
			{
				strResults = "ERROR";
			}
		}
		catch(Exception e)
		{
		}
		

	    p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet:saveEEESettings " + e.toString());
		}

		return bReturn;
	}
	/**
	 * Same pattern, calling resetPortCounter with json_obj.
	 */
	private boolean resetPortCounter(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean	bReturn=false;
		String strResults = new String();
		String strJSONObj = p_request.getParameter("json_obj");
		int nDeviceId = Integer.parseInt(p_request.getParameter("device_id"));
		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			
			if (tempCEWorxSwitch.resetPortCounter(nDeviceId, strJSONObj))
			{
				strResults = "SUCCESS";
			}
			else
			{
				strResults = "ERROR";
			}
		}
		catch(Exception e)
		{
		}
		

	    p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet:resetPortCounter " + e.toString());
		}

		return bReturn;
	}

	/**
	 * Same pattern, calling resetSabrePortCounter with json_obj and a switch type.
	 */
	private boolean resetSabrePortCounter(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean	bReturn=false;
		String strResults = new String();
		String strJSONObj = p_request.getParameter("json_obj");
		int nDeviceId = Integer.parseInt(p_request.getParameter("device_id"));
		// switch_type is also parsed outside the try, so a missing or non-numeric value throws
		// before any reply, just as device_id does.
		int nSwitchType = Integer.parseInt(p_request.getParameter("switch_type"));
		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			
			if (tempCEWorxSwitch.resetSabrePortCounter(nDeviceId, strJSONObj, nSwitchType))
			{
				strResults = "SUCCESS";
			}
			else
			{
				strResults = "ERROR";
			}
		}
		catch(Exception e)
		{
		}
		

	    p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet:resetPortCounter " + e.toString());
		}

		return bReturn;
	}

	/**
	 * Same pattern, calling addEWorxSNMPCommunity with json_obj.
	 */
	private boolean addEWorxSNMPCommunity(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean	bReturn=false;
		String strResults = new String();
		String strJSONObj = p_request.getParameter("json_obj");
		int nDeviceId = Integer.parseInt(p_request.getParameter("device_id"));
		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			
			if (tempCEWorxSwitch.addEWorxSNMPCommunity(nDeviceId, strJSONObj))
			{
				strResults = "SUCCESS";
			}
			else
			{
				strResults = "ERROR";
			}
		}
		catch(Exception e)
		{
		}
		

	    p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet:addEWorxSNMPCommunity " + e.toString());
		}

		return bReturn;
	}
	/**
	 * Same pattern, calling addEWorxSNMPTrapSetting with json_obj.
	 */
	private boolean addEWorxSNMPTrapSetting(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean	bReturn=false;
		String strResults = new String();
		String strJSONObj = p_request.getParameter("json_obj");
		int nDeviceId = Integer.parseInt(p_request.getParameter("device_id"));
		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			
			if (tempCEWorxSwitch.addEWorxSNMPTrapSetting(nDeviceId, strJSONObj))
			{
				strResults = "SUCCESS";
			}
			else
			{
				strResults = "ERROR";
			}
		}
		catch(Exception e)
		{
		}
		

	    p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet:addEWorxSNMPTrapSetting " + e.toString());
		}

		return bReturn;
	}
	
	/**
	 * Same pattern, calling addEWorxSnmpUser with json_obj.
	 */
	private boolean addEWorxSnmpUser(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean	bReturn=false;
		String strResults = new String();
		String strJSONObj = p_request.getParameter("json_obj");
		int nDeviceId = Integer.parseInt(p_request.getParameter("device_id"));
		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			
			if (tempCEWorxSwitch.addEWorxSnmpUser(nDeviceId, strJSONObj))
			{
				strResults = "SUCCESS";
			}
			else
			{
				strResults = "ERROR";
			}
		}
		catch(Exception e)
		{
		}
		

	    p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet:addEWorxSnmpUser " + e.toString());
		}

		return bReturn;
	}
	/**
	 * Same pattern, calling deleteEWorxSNMPCommunity with json_obj.
	 */
	private boolean deleteEWorxSNMPCommunity(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean	bReturn=false;
		String strResults = new String();
		String strJSONObj = p_request.getParameter("json_obj");
		int nDeviceId = Integer.parseInt(p_request.getParameter("device_id"));
		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			
			if (tempCEWorxSwitch.deleteEWorxSNMPCommunity(nDeviceId, strJSONObj))
			{
				strResults = "SUCCESS";
			}
			else
			{
				strResults = "ERROR";
			}
		}
		catch(Exception e)
		{
		}
		

	    p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet:deleteEWorxSNMPCommunity " + e.toString());
		}

		return bReturn;
	}

	/**
	 * Same pattern, calling deleteEWorxSNMPTrapSetting with json_obj.
	 */
	private boolean deleteEWorxSNMPTrapSetting(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean	bReturn=false;
		String strResults = new String();
		String strJSONObj = p_request.getParameter("json_obj");
		int nDeviceId = Integer.parseInt(p_request.getParameter("device_id"));
		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			
			if (tempCEWorxSwitch.deleteEWorxSNMPTrapSetting(nDeviceId, strJSONObj))
			{
				strResults = "SUCCESS";
			}
			else
			{
				strResults = "ERROR";
			}
		}
		catch(Exception e)
		{
		}
		

	    p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet:deleteEWorxSNMPTrapSetting " + e.toString());
		}

		return bReturn;
	}

	/**
	 * Same pattern, calling deleteEWorxSNMPUser with json_obj.
	 */
	private boolean deleteEWorxSNMPUser(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean	bReturn=false;
		String strResults = new String();
		String strJSONObj = p_request.getParameter("json_obj");
		int nDeviceId = Integer.parseInt(p_request.getParameter("device_id"));
		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			
			if (tempCEWorxSwitch.deleteEWorxSNMPUser(nDeviceId, strJSONObj))
			{
				strResults = "SUCCESS";
			}
			else
			{
				strResults = "ERROR";
			}
		}
		catch(Exception e)
		{
		}
		

	    p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet:deleteEWorxSNMPUser " + e.toString());
		}

		return bReturn;
	}

	/**
	 * Same pattern, calling saveEWorxNetworkSettings with json_obj.
	 */
	private boolean saveEWorxNetworkSettings(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean	bReturn=false;
		String strResults = new String();
		String strJSONObj = p_request.getParameter("json_obj");
		int nDeviceId = Integer.parseInt(p_request.getParameter("device_id"));
		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			
			if (tempCEWorxSwitch.saveEWorxNetworkSettings(nDeviceId, strJSONObj))
			{
				strResults = "SUCCESS";
			}
			else
			{
				strResults = "ERROR";
			}
		}
		catch(Exception e)
		{
		}
		

	    p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet:saveEEESettings " + e.toString());
		}

		return bReturn;
	}

	/**
	 * Method saveEWorxUnitCfgSettings
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return boolean
	 */
	private boolean saveEWorxUnitCfgSettings(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		String strResults = new String();
		String strJSONObj = request.getParameter("json_obj");

		int nDeviceId = Integer.parseInt(request.getParameter("device_id"));

		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			if (tempCEWorxSwitch.saveEWorxUnitCfgSettings(nDeviceId, strJSONObj)) {
				strResults = "SUCCESS";
			} else {
				strResults = "ERROR";
			}
		}
		catch (Exception e)
		{
		}

		response.setContentType("text/html");

		try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch (Exception e)
		{
			System.out.println("NetworkServlet:saveEWorxUnitCfgSettings " + e.toString());
		}
		return bReturn;
	}

	/**
	 * Method saveEWorxNetworkIPSettings
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return boolean
	 */
	private boolean saveEWorxNetworkIPSettings(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		String strResults = new String();
		String strJSONObj = request.getParameter("json_obj");

		int nDeviceId = Integer.parseInt(request.getParameter("device_id"));

		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			if (tempCEWorxSwitch.saveEWorxNetworkIPSettings(nDeviceId, strJSONObj)) {
				strResults = "SUCCESS";
			} else {
				strResults = "ERROR";
			}
		}
		catch (Exception e)
		{
		}

		response.setContentType("text/html");

		try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch (Exception e)
		{
			System.out.println("NetworkServlet:saveEWorxNetworkIPSettings " + e.toString());
		}
		return bReturn;
	}

	/**
	 * Method saveAllEWorxNetworkIPSettings
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return boolean
	 */
	private boolean saveAllEWorxNetworkIPSettings(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		String strResults = new String();
		String strJSONObj = request.getParameter("json_obj");

		int nDeviceId = Integer.parseInt(request.getParameter("device_id"));

		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			if ( tempCEWorxSwitch.saveAllEWorxNetworkIPSettings(nDeviceId, strJSONObj)){
				strResults = "SUCCESS";
			} else {
				strResults = "ERROR";
			}
		}
		catch (Exception e)
		{
		}

		response.setContentType("text/html");

		try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch (Exception e)
		{
			System.out.println("NetworkServlet:saveAllEWorxNetworkIPSettings " + e.toString());
		}
		return bReturn;
	}

	/**
	 * Method runEWorxDhcpRequest
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return boolean
	 */
	private boolean runEWorxDhcpRequest(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		StringBuffer strResults = new StringBuffer();

		int nDeviceId = Integer.parseInt(request.getParameter("device_id"));

		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();
		DeviceTreeTable tempDeviceTreeTable = new DeviceTreeTable();
		DeviceTreeItem tempDeviceTreeItem = null;

		try
		{
			if (tempDeviceTreeTable.findDevice(nDeviceId))
			{
				tempDeviceTreeItem = tempDeviceTreeTable.getDeviceTreeItem();
			}

			if (tempCEWorxSwitch.runEWorxDhcpRequest(nDeviceId))
			{
				// Now remove all parent devices from the iView device tree
				tempDeviceTreeTable.removeParentDevices(nDeviceId);

				strResults.append("<span class=\"good\"> COMPLETE: Device DHCP mode has been set.<br>");
				if (tempDeviceTreeItem != null) { strResults.append("\"" + tempDeviceTreeItem.getIPAddress() + "\" has been removed from iView.</span>"); }
			}
			else
			{
				strResults.append("<span class=\"bad\"> ERROR: Device DHCP mode has not been set.");
				if (tempDeviceTreeItem != null) { strResults.append("\"" + tempDeviceTreeItem.getIPAddress() + "\" has not been removed from iView.</span>"); }
			}
		}
		catch (Exception e)
		{
		}

		response.setContentType("text/html");

		try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults.toString());
		}
		catch (Exception e)
		{
			System.out.println("NetworkServlet:runEWorxDhcpRequest " + e.toString());
		}
		return bReturn;
	}

	/**
	 * Method saveEWorxStormGlobalSettings
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return boolean
	 */
	private boolean saveEWorxStormGlobalSettings(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		String strResults = new String();
		String strJSONObj = request.getParameter("json_obj");

		int nDeviceId = Integer.parseInt(request.getParameter("device_id"));

		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			if (tempCEWorxSwitch.saveEWorxStormGlobalSettings(nDeviceId, strJSONObj)) {
				strResults = "SUCCESS";
			} else {
				strResults = "ERROR";
			}
		}
		catch (Exception e)
		{
		}

		response.setContentType("text/html");

		try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch (Exception e)
		{
			System.out.println("NetworkServlet:saveEWorxStormGlobalSettings " + e.toString());
		}
		return bReturn;
	}

	/**
	 * Method saveEWorxPoEGlobalSettings
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return boolean
	 */
	private boolean saveEWorxPoEGlobalSettings(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		String strResults = new String();
		String strJSONObj = request.getParameter("json_obj");

		int nDeviceId = Integer.parseInt(request.getParameter("device_id"));

		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			if (tempCEWorxSwitch.saveEWorxPoEGlobalSettings(nDeviceId, strJSONObj)) {
				strResults = "SUCCESS";
			} else {
				strResults = "ERROR";
			}
		}
		catch (Exception e)
		{
		}

		response.setContentType("text/html");

		try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch (Exception e)
		{
			System.out.println("NetworkServlet:saveEWorxStormGlobalSettings " + e.toString());
		}
		return bReturn;
	}

	/**
	 * Method saveEWorxPoePortSettings
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return boolean
	 */
	private boolean saveEWorxPoePortSettings(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		String strResults = new String();
		String strJSONObj = request.getParameter("json_obj");

		int nDeviceId = Integer.parseInt(request.getParameter("device_id"));

		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			if (tempCEWorxSwitch.saveEWorxPoePortSettings(nDeviceId, strJSONObj)) {
				strResults = "SUCCESS";
			} else {
				strResults = "ERROR";
			}
		}
		catch (Exception e)
		{
		}

		response.setContentType("text/html");

		try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch (Exception e)
		{
			System.out.println("NetworkServlet:saveEWorxStormGlobalSettings " + e.toString());
		}
		return bReturn;
	}


	/**
	 * Method saveEWorxQoSBasicSetting
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return boolean
	 */
	private boolean saveEWorxQoSBasicSetting(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		String strResults = new String();
		String strJSONObj = request.getParameter("json_obj");

		int nDeviceId = Integer.parseInt(request.getParameter("device_id"));

		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			if (tempCEWorxSwitch.saveEWorxQoSBasicSetting(nDeviceId, strJSONObj)) {
				strResults = "SUCCESS";
			} else {
				strResults = "ERROR";
			}
		}
		catch (Exception e)
		{
		}

		response.setContentType("text/html");

		try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch (Exception e)
		{
			System.out.println("NetworkServlet:saveEWorxQoSBasicSetting " + e.toString());
		}
		return bReturn;
	}

	/**
	 * Method saveEWorxSnmpDisableSetting
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return boolean
	 */
	private boolean saveEWorxSnmpDisableSetting(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		StringBuffer strResults = new StringBuffer();
		String strJSONObj = request.getParameter("json_obj");

		int nDeviceId = Integer.parseInt(request.getParameter("device_id"));

		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();
		DeviceTreeTable tempDeviceTreeTable = new DeviceTreeTable();
		DeviceTreeItem tempDeviceTreeItem = null;

		try
		{
			if (tempDeviceTreeTable.findDevice(nDeviceId))
			{
				tempDeviceTreeItem = tempDeviceTreeTable.getDeviceTreeItem();
			}

			if (!tempCEWorxSwitch.saveEWorxSnmpDisableSetting(nDeviceId, strJSONObj))
			{
				// Now remove all parent devices from the iView device tree
				tempDeviceTreeTable.removeParentDevices(nDeviceId);

				strResults.append("<span class=\"good\"> COMPLETE: Device SNMP Control has been disabled.<br>");
				if (tempDeviceTreeItem != null) { strResults.append("\"" + tempDeviceTreeItem.getIPAddress() + "\" has been removed from iView.</span>"); }
			}
			else
			{
				strResults.append("<span class=\"bad\"> ERROR: Device SNMP Control has not been disabled.");
				if (tempDeviceTreeItem != null) { strResults.append("\"" + tempDeviceTreeItem.getIPAddress() + "\" has not been removed from iView.</span>"); }
			}
		}
		catch (Exception e)
		{
		}

		response.setContentType("text/html");

		try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults.toString());
		}
		catch (Exception e)
		{
			System.out.println("NetworkServlet:saveEWorxSnmpDisableSetting " + e.toString());
		}
		return bReturn;
	}

	/**
	 * Method runEWorxDeviceReset
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return boolean
	 */
	private boolean runEWorxDeviceReset(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		StringBuffer strResults = new StringBuffer();

		int nDeviceId = Integer.parseInt(request.getParameter("device_id"));

		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();
		DeviceTreeTable tempDeviceTreeTable = new DeviceTreeTable();
		DeviceTreeItem tempDeviceTreeItem = null;

		try
		{
			if (tempDeviceTreeTable.findDevice(nDeviceId))
			{
				tempDeviceTreeItem = tempDeviceTreeTable.getDeviceTreeItem();
			}

			if (tempCEWorxSwitch.runEWorxDeviceReset(nDeviceId))
			{
				// Now remove all parent devices from the iView device tree
				tempDeviceTreeTable.removeParentDevices(nDeviceId);

				strResults.append("<span class=\"good\"> COMPLETE: Device has been reset to factory default settings.<br>");
				if (tempDeviceTreeItem != null) { strResults.append("\"" + tempDeviceTreeItem.getIPAddress() + "\" has been removed from iView.</span>"); }
			}
			else
			{
				strResults.append("<span class=\"bad\"> ERROR: Device has not been reset to factory default settings.");
				if (tempDeviceTreeItem != null) { strResults.append("\"" + tempDeviceTreeItem.getIPAddress() + "\" has not been removed from iView.</span>"); }
			}
		}
		catch (Exception e)
		{
		}

		response.setContentType("text/html");

		try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults.toString());
		}
		catch (Exception e)
		{
			System.out.println("NetworkServlet:runEWorxDeviceReset " + e.toString());
		}
		return bReturn;
	}

	/**
	 * Method runEWorxDeviceReboot
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return boolean
	 */
	private boolean runEWorxDeviceReboot(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		String strResults = new String();

		int nDeviceId = Integer.parseInt(request.getParameter("device_id"));

		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			if ( tempCEWorxSwitch.runEWorxDeviceReboot(nDeviceId)) {
				strResults = "SUCCESS";
			} else {
				strResults = "ERROR";
			}
		}
		catch (Exception e)
		{
		}

		response.setContentType("text/html");

		try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch (Exception e)
		{
			System.out.println("NetworkServlet:runEWorxDeviceReset " + e.toString());
		}
		return bReturn;
	}

	private boolean parseSNMPJSON(String strJSONObj)
	{
		boolean bResults = false;
		Properties snmpProps = new Properties();
		JSONObject objJSON = null;
		
		try
		{		
			objJSON = new JSONObject(new JSONTokener(strJSONObj));
			
			snmpProps.setProperty("snmpIp",objJSON.getString("PROP_IpAddress"));
			snmpProps.setProperty("snmpPort",objJSON.getString("PROP_Port"));
			snmpProps.setProperty("snmpGetCommunity",objJSON.getString("PROP_GetCommunity"));
			snmpProps.setProperty("snmpSetCommunity",objJSON.getString("PROP_SetCommunity"));
			snmpProps.setProperty("snmpTransport",objJSON.getString("PROP_Transport"));
			snmpProps.setProperty("snmpUser",objJSON.getString("PROP_UserName"));
			snmpProps.setProperty("snmpAuthProto",objJSON.getString("PROP_AuthProto"));
			snmpProps.setProperty("snmpAuthPassword",objJSON.getString("PROP_AuthPassword"));
			snmpProps.setProperty("snmpPrivProto",objJSON.getString("PROP_PrivProto"));
			snmpProps.setProperty("snmpPrivPassword",objJSON.getString("PROP_PrivPassword"));
			snmpProps.setProperty("snmpVersion",objJSON.getString("PROP_SnmpVersion"));
			snmpProps.setProperty("snmpDeviceTypeId",objJSON.getString("PROP_DeviceTypeId"));
		
			setSNMPProperties(snmpProps);
			
			bResults = true;
		}
		catch(Exception e)
		{
			System.out.println("NetworkServlet:parseSNMPJSON = " + e.toString());
		}
				
		return bResults;
	}

	/**
	 * This Method passes the HTTP parameters in a Hash Map
	 * @param request
	 * @return HashMap
	 *
	 */
	private HashMap<String, String> createParameterMap(HttpServletRequest request)
	{
		HashMap<String, String> urlParameters = new HashMap<String, String>();
		setFormSet(false);
		setModuleReset(false);
		setOAMCFMFormSet(false);
		CUtils cutil = new CUtils();

		boolean sqlInj = false;
		boolean sqlInj1 = false;

		Enumeration e = request.getParameterNames();

		while (e.hasMoreElements())
		{
			String strKey = e.nextElement().toString();
			sqlInj = false;
			sqlInj1 = false;

			if (!strKey.equals(""))
 			{
				sqlInj = cutil.checkSQLInjection(strKey);
			}
			if (!sqlInj)
			{
			    if(strKey.indexOf("snmp_") != -1) {
			    	setFormSet(true);
			    }
			    else if(strKey.indexOf("imcReset") != -1) {
			    	setModuleReset(true);
			    }
			    else if(strKey.indexOf("oam_set") != -1){
			    	setOAMCFMFormSet(true);
			    }
			    else if(strKey.indexOf("oam_cmd") != -1){
			    	setOAMCFMCommand(request.getParameter(strKey));
			    }
			    else if(strKey.indexOf("oam_op_mode") != -1){
			    	setSOAMOpMode(request.getParameter(strKey));
			    }

			    String strValue = request.getParameter(strKey);
			    if (strValue != null && !strValue.equals(""))
			    {
			    	sqlInj1 = cutil.checkSQLInjection(strValue);
			    }
				if (!sqlInj1)
				{
					urlParameters.put(strKey, strValue);
				}
			}
		}
		return urlParameters;
	}

	/**
	 * Method checkForComma
	 * @param strValue String
	 * @return String
	 */
	public String checkForComma(String strValue)
	{
		String strReturn = new String();
		int nLen = 0;

		nLen = strValue.length();
		if (nLen > 0)
		{
			nLen--;

			if (strValue.charAt(nLen) == ',')
			{
				strReturn = strValue.substring(0, nLen);
			}
			else
			{
				strReturn = strValue;
			}
		}
		return strReturn;
	}

	/**
	 * This Method sets the results string variable
	 * <p>
	 * @param strVal	String
	 * @method            setFunctionResults
	 */
	private void setFunctionResults(String strVal)
	{
		m_strFunctionResults = strVal;
	}

	/**
	 * This Method gets the results string variable
	 * <p>
	 * @return String
	 * @method            getFunctionResults
	 */
	private String getFunctionResults()
	{
		return m_strFunctionResults;
	}

	/**
	 * Method setSNMPProperties
	 * @param propVal Properties
	 */
	private void setSNMPProperties(Properties propVal)
	{
		m_Properties.set(propVal);
	}

	/**
	 * Method getSNMPProperties
	 * @return Properties
	 */
	private Properties getSNMPProperties()
	{
		return m_Properties.get();
	}

	/**
	 * Method setFormSet
	 * @param bValue boolean
	 */
	private void setFormSet(boolean bValue)
	{
		bFormSet.set(bValue);
	}

	/**
	 * Method setOAMCFMFormSet
	 * @param bValue boolean
	 */
	private void setOAMCFMFormSet(boolean bValue)
	{
		bOAMCFMFormSet.set(bValue);
	}
	private boolean getFormSet()
	{
		return bFormSet.get();
	}

	private boolean getOAMCFMFormSet()
	{
		return bOAMCFMFormSet.get();
	}

	private void setModuleReset(boolean bValue)
	{
		bModuleReset.set(bValue);
	}

	private boolean getModuleReset()
	{
		return bModuleReset.get();
	}

	private void setOAMCFMCommand(String strValue)
	{
		m_strOAMCFMCommand = strValue;
	}

	private String getOAMCFMCommand()
	{
		return m_strOAMCFMCommand;
	}

	private void setSOAMOpMode(String strValue)
	{
		m_strSOAMOpMode = strValue;
	}

	private String getSOAMOpMode()
	{
		return m_strSOAMOpMode;
	}
}
