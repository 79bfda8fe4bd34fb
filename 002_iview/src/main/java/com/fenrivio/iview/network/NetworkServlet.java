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
	private Properties	m_Properties = null;
	boolean bFormSet = false;
	boolean bOAMCFMFormSet = false;
	boolean bModuleReset = false;
    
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
}
