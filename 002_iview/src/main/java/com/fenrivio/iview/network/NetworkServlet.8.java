package com.fenrivio.iview.network;

import com.fenrivio.iview.database.BackupLogTable;
import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.database.SystemTable;
import com.fenrivio.iview.database.TaskEditDeviceTable;
import com.fenrivio.iview.database.TaskMgrTable;
import com.fenrivio.iview.database.UpdateItem;
import com.fenrivio.iview.database.UpdateTable;
import com.fenrivio.iview.scheduler.ScheduleCreatorThread;
import com.fenrivio.iview.utils.CUtils;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class NetworkServlet extends HttpServlet
{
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

}
