/*
 * Runs a scheduled configuration backup for one device as a Quartz job. execute reads the job
 * settings from the JobDataMap and checks the stop time. It then either reschedules the job, when
 * another job is active on the same device IP, or runs one of three backup paths chosen by update
 * type and device type id. Each path writes a timestamped .cfg file under the configured path and
 * records status in the update and backup log tables. deleteOldBackups then hashes the new file
 * with MD5, drops it when a stored backup has the same hash, and trims the device's log to the
 * configured maximum. The hash passes from generateMD5CheckSum to deleteOldBackups through an
 * instance field, so they must run in that order on the same instance.
 */
package com.fenrivio.iview.scheduler;

import com.fenrivio.iview.database.BackupLogItem;
import com.fenrivio.iview.database.BackupLogTable;
import com.fenrivio.iview.database.SystemTable;
import com.fenrivio.iview.database.TaskMgrTable;
import com.fenrivio.iview.database.UpdateItem;
import com.fenrivio.iview.database.UpdateTable;
import com.fenrivio.iview.iconfig.HubCtrlView;
import com.fenrivio.iview.iconfig.SSHSession;
import com.fenrivio.iview.snmp.CSNMPDevices;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.quartz.Job;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.Trigger;

/**
 * Implements Quartz's Job interface; all work starts in execute, and the private helpers return a
 * success flag that execute turns into the final update status.
 */
public class BackupJob implements Job {

	/**
	 * Shared lock for every BackupJob instance: execute holds it while it counts other active jobs
	 * on the device IP and marks this job started, so two BackupJob runs cannot interleave between
	 * that check and the status change.
	 */
	public static UpdateItem syncUpdateItem = new UpdateItem();
	
	private static LoggerHelper logger = new LoggerHelper(BackupJob.class.getName());
	
	/**
	 * Hex MD5 of the last file hashed by generateMD5CheckSum, read back through getMD5CheckSum in
	 * deleteOldBackups; null until the first successful hash on this instance.
	 */
	private String m_strMD5CheckSum;


	/**
	 * Reads the job data and stops if the end time has passed. Then, under the lock, it either
	 * defers the job when another job is active on the same IP, or marks the task and item started
	 * and runs a backup. checkAndUpdateTaskTable runs after both the deferred and the run
	 * branches. Any exception marks the item as errored, but only when a job id was read.
	 */
	@Override
	public void execute(JobExecutionContext context)
			throws JobExecutionException {
		
		// Captured once at start and used for the stop-time checks; it is refreshed before a
		// deferral time is computed.
		Date				currentDate = new Date();
				
	    JobDetail	jobDetail				= context.getJobDetail();
	    
	    logger.logInfo("BACKUP- " + jobDetail.getKey() + " started at " + currentDate);

	    // These defaults stay in place when the data map has no jobId; jobId 0 then stands for no
	    // item, which the catch block skips and each helper rejects as invalid.
	    int				jobId 			= 0;
	    int				taskId 			= 0;
	    int				taskType 		= 0;	  
	    int				repeatUpdate 	= -1;
	    int				updateType 		= -1;
	    int				slotId 			= -1;
		Date			updateStartTime = null;	
		Date			updateEndTime 	= null;
	    Calendar   		cal 			= Calendar.getInstance();
	    
	    TaskMgrTable	tempTaskMgrTable 	= new TaskMgrTable();
	    UpdateTable		tempUpdateTable	 	= new UpdateTable();

		boolean bRescheduleForLater = false;

		try
		{

			// All eight keys are read only when jobId is present; a missing key or a non-numeric
			// value throws, and the catch block handles it as an error.
			if (jobDetail.getJobDataMap().containsKey("jobId") == true)
			{
				jobId					= Integer.parseInt(jobDetail.getJobDataMap().get("jobId").toString());
				taskId					= Integer.parseInt(jobDetail.getJobDataMap().get("taskId").toString());
				taskType				= Integer.parseInt(jobDetail.getJobDataMap().get("taskType").toString());
				repeatUpdate			= Integer.parseInt(jobDetail.getJobDataMap().get("repeatUpdate").toString());
				updateType				= Integer.parseInt(jobDetail.getJobDataMap().get("nUpdateType").toString());
				slotId					= Integer.parseInt(jobDetail.getJobDataMap().get("nSlotId").toString());
				// Timestamp.valueOf accepts only the yyyy-mm-dd hh:mm:ss[.fffffffff] format and
				// throws IllegalArgumentException otherwise. An empty updateEndTime string becomes
				// null, meaning no stop time.
				updateStartTime			= Timestamp.valueOf(jobDetail.getJobDataMap().get("updateStartTime").toString());
				updateEndTime			= (jobDetail.getJobDataMap().get("updateEndTime").toString().equals("") ? null : Timestamp.valueOf(jobDetail.getJobDataMap().get("updateEndTime").toString()));
			}

			/* Check for stop time if necessary */
			if (repeatUpdate != SchedulerConstants.NO_REPEAT)
			{

				// For a repeating job whose stop time has passed, this run is skipped and the
				// trigger moves to the next repeat time. The item is marked as a schedule timeout
				// only if a new trigger could be built.
				if ((updateEndTime != null) && (new SchedulerHelper().isTimePast(updateStartTime,currentDate,updateEndTime)))
				{
					logger.logInfo("Cannot start this instance of repeating BACKUP- " + jobDetail.getKey() + ": Stop time has been reached.");
					
					List<? extends Trigger> triggerList = QuartzProcessor.backupSched.getTriggersOfJob(jobDetail.getKey());
					
					// The first trigger of the job is the one replaced by rescheduleJob.
					Trigger oldTrigger = (Trigger) triggerList.get(0);

					Date newTriggerTime = (new SchedulerHelper().getNewRepeatingTriggerTime(jobId, updateStartTime, repeatUpdate));

					// getJobPriority maps the update type to the priority given to the replacement
					// trigger.
					int priority = new SchedulerHelper().getJobPriority(updateType);
					Trigger newTrigger = (new SchedulerHelper().getNewTrigger(jobDetail.getKey(), newTriggerTime, repeatUpdate, priority));
					if (newTrigger != null)
					{
						QuartzProcessor.backupSched.rescheduleJob(oldTrigger.getKey(), newTrigger);
						logger.logInfo("BACKUP job " + jobDetail.getKey() + " next instance will run at: " + newTriggerTime + " with priority = " + priority);
						tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_SCHEDULE_TIMEOUT,SchedulerConstants.ITEM_STATUS_SCHEDULE_TIMEOUT_ID);
					}
					// Returns without calling checkAndUpdateTaskTable, unlike the non-repeating
					// timeout below.
					return;
				}
			}
			else
			{
				// A non-repeating job past its end time is closed with a timeout status and a task
				// table refresh, and it gets no new trigger.
				if ((updateEndTime != null) && (updateEndTime.before(currentDate)))
				{
					logger.logInfo("Cannot start non repeating BACKUP- " + jobDetail.getKey() + ": Stop time has been reached.");
					tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_SCHEDULE_TIMEOUT,SchedulerConstants.ITEM_STATUS_SCHEDULE_TIMEOUT_ID);
					tempTaskMgrTable.checkAndUpdateTaskTable(taskId, false);
					return;
				}
			}

			// Stays false on the deferred branch, so the final log line reports false for a
			// rescheduled run.
			boolean isBackupSuccess = false;

			UpdateItem tempUpdateItem = new UpdateItem();

			// Statuses that count as not active. A job on the same IP in any status outside this
			// list counts as running. ITEM_STATUS_SCHEDULED is in the list, so jobs that are only
			// waiting do not block this one.
			ArrayList<String> itemStatusList = new ArrayList<String>();
			itemStatusList.add(SchedulerConstants.ITEM_STATUS_CANCELLED);
			itemStatusList.add(SchedulerConstants.ITEM_STATUS_COMPLETE);
			itemStatusList.add(SchedulerConstants.ITEM_STATUS_ERROR);
			itemStatusList.add(SchedulerConstants.ITEM_STATUS_SCHEDULE_TIMEOUT);
			itemStatusList.add(SchedulerConstants.ITEM_STATUS_SCHEDULING_FAILED);
			itemStatusList.add(SchedulerConstants.ITEM_STATUS_PROM_UPDATE_COMPLETE);
			itemStatusList.add(SchedulerConstants.ITEM_STATUS_CFG_UPDATE_COMPLETE);
			itemStatusList.add(SchedulerConstants.ITEM_STATUS_SCHEDULED);
			
			synchronized(syncUpdateItem)
			{
				// When the item cannot be loaded, neither status is set and execution continues to
				// the backup branch, where each helper loads the item again by jobId.
				if (tempUpdateTable.getUpdateItem(jobId))
				{		
					tempUpdateItem = tempUpdateTable.getUpdateItem();
					
					// Counts jobs other than this one on the same device IP whose status is
					// outside the list; the last two arguments are passed as given.
					int runningJobCount = tempUpdateTable.getOtherJobCountByDevIPAndExcludedStatus(jobId,tempUpdateItem.getIPAddress(),itemStatusList,SchedulerConstants.TASK_TYPE_BACKUP_ID,3,0);
					if (runningJobCount > 0)
					{
						logger.logInfo("JOB ID = " + jobId + ": Atleast one job is running on parent device: " + tempUpdateItem.getIPAddress());						
						bRescheduleForLater = true;
					}
					else
					{
						logger.logInfo("JOB ID = " + jobId + ": No job is running on parent device: " + tempUpdateItem.getIPAddress());						
						
						// Both updates happen while the lock is still held, so a concurrent check
						// on the same IP will count this job as running.
						tempTaskMgrTable.setUpdateStatus(taskId, SchedulerConstants.TASK_STATUS_INPROGRESS, new Date());
						tempUpdateTable.setStartUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_STARTED, SchedulerConstants.ITEM_STATUS_STARTED_ID);						
					}	
				}				
			}

			if (bRescheduleForLater)
			{
				// Refreshed so the comparisons below use the moment of deferral rather than the
				// job start.
				currentDate = new Date();
				Date newTriggerTime = new Date();
				int priority = new SchedulerHelper().getJobPriority(updateType);

				List<? extends Trigger> triggerList = QuartzProcessor.backupSched.getTriggersOfJob(jobDetail.getKey());

				Trigger oldTrigger = (Trigger) triggerList.get(0);
				Trigger newTrigger = null;

				// The retry time is now plus UMA_RESCHEDULE_PERIOD minutes; if the period were 5
				// and now were 10:00, the new trigger would fire at 10:05.
				cal.setTime(newTriggerTime);
				cal.add(Calendar.MINUTE, SchedulerConstants.UMA_RESCHEDULE_PERIOD);
				newTriggerTime = cal.getTime();

				Calendar resetCal = Calendar.getInstance(); 

				if (repeatUpdate != SchedulerConstants.NO_REPEAT)
				{
					// For a repeating job whose retry would fall past the stop time, the item is
					// timed out and the retry time is replaced by the next repeat time from
					// getNewRepeatingTriggerTime.
					if ((updateEndTime != null) && (new SchedulerHelper().isTimePast(updateStartTime,newTriggerTime,updateEndTime)))
					{
						logger.logInfo("Cannot start this instance of repeating BACKUP- " + jobDetail.getKey() + ": Stop time has been reached.");							
						tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_SCHEDULE_TIMEOUT,SchedulerConstants.ITEM_STATUS_SCHEDULE_TIMEOUT_ID);						
						newTriggerTime = (new SchedulerHelper().getNewRepeatingTriggerTime(jobId, updateStartTime, repeatUpdate));											
					}				
				}
				else
				{
					// For a one-off job, a retry past the end time is pulled back to one minute
					// before the end; with an end of 10:03 and a retry of 10:05 the trigger
					// becomes 10:02. If that is already before now, no trigger is set and the item
					// times out.
					if ((updateEndTime != null) && (updateEndTime.before(newTriggerTime)))
					{
						resetCal.setTime(updateEndTime);
						resetCal.add(Calendar.MINUTE, -1);
						newTriggerTime = resetCal.getTime();
						
						if (newTriggerTime.before(currentDate))
						{
							newTriggerTime = null;
							tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_SCHEDULE_TIMEOUT,SchedulerConstants.ITEM_STATUS_SCHEDULE_TIMEOUT_ID);						
							logger.logInfo("Cannot reschedule BACKUP- " + jobDetail.getKey() + ": Stop time has been reached.");							
						}														
					}
				}

				// A null time means nothing is rescheduled and the job's current trigger is left
				// as it is.
				if (newTriggerTime != null)
				{
					newTrigger = (new SchedulerHelper().getNewTrigger(jobDetail.getKey(), newTriggerTime, repeatUpdate, priority));
					
					QuartzProcessor.backupSched.rescheduleJob(oldTrigger.getKey(), newTrigger);
					logger.logInfo("BACKUP job " + jobDetail.getKey() + " next instance will run at: " + newTriggerTime + " with priority = " + priority);
				}
				
			}
			else
			{
				HubCtrlView tempHubCtrlView = new HubCtrlView();
				
				// Update type 0 takes one of the device-file paths; any other value takes the UMA
				// path over SNMP.
				if (updateType == 0)
				{
					System.out.println("START: readBackupFileProces jobId = " + Integer.toString(jobId));
					
					int nTempDeviceTypeId = 0;
					if (tempUpdateTable.findUpdateItemDeviceTypeId(jobId))
					{
						nTempDeviceTypeId = tempUpdateTable.getDeviceTypeId();
					}
					
					System.out.println("nTempDeviceTypeId = " + Integer.toString(nTempDeviceTypeId));
					
					// Device type ids of 92 and above use the SSH-based path. Lower ids use the
					// session-based path, and so does 0, which is used when the lookup fails.
					if (nTempDeviceTypeId >= 92)
					{
						isBackupSuccess = readBackupFileProcessEnh(jobId);
					}
					else
					{
						isBackupSuccess = readBackupFileProcess(jobId, tempHubCtrlView);					
					}
				}
				else
				{
					System.out.println("START: readBackupFileUMAProcess jobId = " + Integer.toString(jobId));
					isBackupSuccess = readBackupFileUMAProcess(jobId, tempHubCtrlView);
				}

				if (isBackupSuccess)
				{
					logger.logInfo("BACKUP JOBID = " + Integer.toString(jobId) + ", WAS A SUCCESS");
					tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_COMPLETE,SchedulerConstants.ITEM_STATUS_COMPLETE_ID);
					// Copies the device id, IP and credentials from the item loaded under the lock
					// into the device tree entry.
					if (tempUpdateItem != null)
					{
						String dusrn = tempUpdateItem.getUserName();
						String dpwd = tempUpdateItem.getUserPassword();
						int devId = tempUpdateItem.getDeviceId();
						String dIp = tempUpdateItem.getIPAddress();
						tempTaskMgrTable.updateDeviceTreeItem(devId, dIp, dusrn, dpwd);
					}
				}
			}

			// Runs after both the deferred and the executed branch, so the task table is refreshed
			// either way.
			tempTaskMgrTable.checkAndUpdateTaskTable(taskId, false);

			logger.logInfo("JOB ID = " + jobId + ": Config backup success: " + isBackupSuccess);


		}
		catch (Exception e)
		{
			e.printStackTrace();
			// jobId 0 means no job data was read, so there is no item row to mark as errored.
			if (jobId != 0)
			{
				try
				{
					tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_ERROR,SchedulerConstants.ITEM_STATUS_ERROR_ID);
					tempTaskMgrTable.checkAndUpdateTaskTable(taskId, false);
				}
				catch (Exception e2)
				{
					e2.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * SSH backup: the device is told to create the file under a chosen name, the file is copied to
	 * the server, and then it is removed from the device. A failure at either step marks the item
	 * errored, adds an error backup log entry and clears the device's active task id. Returns true
	 * only when both the create and transfer steps succeed.
	 */
	private boolean readBackupFileProcessEnh(int jobId)
	{
		boolean bReturn = false;
		
		TaskMgrTable	tempTaskMgrTable 	= new TaskMgrTable();
		BackupLogTable backupLog = new BackupLogTable();
		File backupFile = null;
		String strFilename = "";
		String filePath = "";
		int nTaskId = 0;
		int nDeviceId = 0;
		SSHSession tempSSHSession = null;

		if (jobId != 0)
		{
			UpdateTable tempUpdateTable = new UpdateTable();

			if (tempUpdateTable.getUpdateItem(jobId))
			{
				UpdateItem tempUpdateItem = tempUpdateTable.getUpdateItem();  

				nTaskId = tempUpdateItem.getTaskId();
				nDeviceId = tempUpdateItem.getDeviceId();

				SystemTable tempSysTable = new SystemTable();

				if (tempSysTable.findConfigFilePath())
				{
					// The name is built once: the device uploads under it and the MD5 step reads it.
					strFilename = Integer.toString(tempUpdateItem.getDeviceId()) + "_" + (new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date())) + ".cfg";

					filePath = tempSysTable.getConfigFilePath() + strFilename;

					backupFile = new File(filePath);
					
					tempSSHSession = new SSHSession();
					
				    // Set on the item before runDeviceBackup and runTransferFromDevice, which both
				    // receive the item rather than the name.
				    tempUpdateItem.setFilename(strFilename);
				    
					if (tempSSHSession.runDeviceBackup(jobId,tempUpdateItem))
					{
						if (tempSSHSession.runTransferFromDevice(jobId, tempUpdateItem))
						{						
							// The result of the device-side delete does not affect the return
							// value.
							tempSSHSession.runDeleteFile(jobId,  tempUpdateItem);
							bReturn = true;
						}
						else
						{
							tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_ERROR,SchedulerConstants.ITEM_STATUS_ERROR_ID, "Backup Not Supported and failed to download config.");
							backupLog.insertBackupItem(tempUpdateItem.getDeviceId(), tempUpdateItem.getParentId(), SchedulerConstants.ITEM_STATUS_ERROR, "Backup Not Supported and failed to download config.", null, 0, "");
							tempTaskMgrTable.clearTaskItemActiveId(nTaskId, nDeviceId);					
						}
					}
					else
					{
						tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_ERROR,SchedulerConstants.ITEM_STATUS_ERROR_ID, "Backup Not Supported and failed to create config.");
						backupLog.insertBackupItem(tempUpdateItem.getDeviceId(), tempUpdateItem.getParentId(), SchedulerConstants.ITEM_STATUS_ERROR, "Backup Not Supported and failed to create config.", null, 0, "");
						tempTaskMgrTable.clearTaskItemActiveId(nTaskId, nDeviceId);					
					}

				}
				else
				{
					logger.logInfo("JOB ID = " + jobId + ": Could not find backup file path parameter");
					tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_ERROR,SchedulerConstants.ITEM_STATUS_ERROR_ID, "Could not find backup file path parameter");
					backupLog.insertBackupItem(tempUpdateItem.getDeviceId(), tempUpdateItem.getParentId(), SchedulerConstants.ITEM_STATUS_ERROR, "Could not find backup file path parameter", null, 0, "");
				}

				
				// Called on both success and failure. On failure it only removes any local file;
				// backupFile is still null when the config path setting was missing.
				deleteOldBackups(jobId, tempUpdateItem, bReturn, backupFile);
				
			}
		}
		else System.out.println("Invalid JobId");
		
		return bReturn;		
	}

	/**
	 * Session-based backup: opens a session with the item's credentials, then fetches either a
	 * binary PROM image or a config file, depending on the item's config type, into a timestamped
	 * .cfg file. A failed fetch records the session's SNMP error text on the item and in the
	 * backup log and clears the active task id. A session that cannot be opened records the error
	 * but does not clear the id.
	 */
	private boolean readBackupFileProcess(int jobId, HubCtrlView tempHubCtrlView)
	{
		boolean bReturn = false;
		TaskMgrTable	tempTaskMgrTable 	= new TaskMgrTable();
		BackupLogTable backupLog = new BackupLogTable();
		File backupFile = null;
		String filePath = "";
		int nTaskId = 0;
		int nDeviceId = 0;
				
		if (jobId != 0)
		{
			UpdateTable tempUpdateTable = new UpdateTable();

			if (tempUpdateTable.getUpdateItem(jobId))
			{
				UpdateItem tempUpdateItem = tempUpdateTable.getUpdateItem();  

				nTaskId = tempUpdateItem.getTaskId();
				nDeviceId = tempUpdateItem.getDeviceId();

				SystemTable tempSysTable = new SystemTable();

				if (tempSysTable.findConfigFilePath())
				{
					tempHubCtrlView.openSession(tempUpdateItem.getUserName(), tempUpdateItem.getUserPassword(), tempUpdateItem.getIPAddress(), jobId);

					if(tempHubCtrlView.isInSession())
					{
						// The name format is <deviceId>_<yyyy-MM-dd-HH-mm-ss>.cfg. The config path
						// is prepended as is, so it needs a trailing separator for the file to
						// land inside it. Two backups of one device within the same second get the
						// same name.
						filePath = tempSysTable.getConfigFilePath() + Integer.toString(tempUpdateItem.getDeviceId()) + "_" + (new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date())) + ".cfg";

						backupFile = new File(filePath);

						// CONFIG_BCKUP_TYPE_BIN selects getPromFile; any other config type uses
						// getCFGFile.
						if (tempUpdateItem.getCfgType() == SchedulerConstants.CONFIG_BCKUP_TYPE_BIN)
						{
							logger.logInfo("JOB ID = " + jobId + ": Pre 2008 device");
							if (tempHubCtrlView.getPromFile(tempUpdateItem, backupFile))
							{
								bReturn = true;

							}
							else
							{
								System.out.println("FAILED: getPromFile = " + tempHubCtrlView.getSNMPError());
								
								logger.logInfo("JOB ID = " + jobId + ": SNMPError = " + tempHubCtrlView.getSNMPError());
								tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_ERROR,SchedulerConstants.ITEM_STATUS_ERROR_ID, tempHubCtrlView.getSNMPError());
								backupLog.insertBackupItem(tempUpdateItem.getDeviceId(), tempUpdateItem.getParentId(), SchedulerConstants.ITEM_STATUS_ERROR, tempHubCtrlView.getSNMPError(), null, 0, "");

								tempTaskMgrTable.clearTaskItemActiveId(nTaskId, nDeviceId);			
								logger.logInfo("Clearing nActiveTaskId for JOB ID = " + jobId + ", nDeviceId = " + nDeviceId);
							}

						}
						else
						{
							logger.logInfo("JOB ID = " + jobId + ": Post 2008 device");
							if (tempHubCtrlView.getCFGFile(tempUpdateItem, backupFile))
							{
								bReturn = true;
							}
							else
							{
								System.out.println("FAILED: getCFGFile = " + tempHubCtrlView.getSNMPError());
								
								logger.logInfo("JOB ID = " + jobId + ": SNMPError = " + tempHubCtrlView.getSNMPError());
								tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_ERROR,SchedulerConstants.ITEM_STATUS_ERROR_ID, tempHubCtrlView.getSNMPError());
								backupLog.insertBackupItem(tempUpdateItem.getDeviceId(), tempUpdateItem.getParentId(), SchedulerConstants.ITEM_STATUS_ERROR, tempHubCtrlView.getSNMPError(), null, 0, "");

								tempTaskMgrTable.clearTaskItemActiveId(nTaskId, nDeviceId);					
								logger.logInfo("Clearing nActiveTaskId for JOB ID = " + jobId + ", nDeviceId = " + nDeviceId);
							}
						}
						// Closed after either fetch result, before old backups are handled.
						tempHubCtrlView.closeSession();
					}
					else
					{
						logger.logInfo("JOB ID = " + jobId + ": Could not open session with the device");
						tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_ERROR,SchedulerConstants.ITEM_STATUS_ERROR_ID, tempHubCtrlView.getSNMPError());
						backupLog.insertBackupItem(tempUpdateItem.getDeviceId(), tempUpdateItem.getParentId(), SchedulerConstants.ITEM_STATUS_ERROR, tempHubCtrlView.getSNMPError(), null, 0, "");
					}

				}
				else
				{
					logger.logInfo("JOB ID = " + jobId + ": Could not find backup file path parameter");
					tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_ERROR,SchedulerConstants.ITEM_STATUS_ERROR_ID, "Could not find backup file path parameter");
					backupLog.insertBackupItem(tempUpdateItem.getDeviceId(), tempUpdateItem.getParentId(), SchedulerConstants.ITEM_STATUS_ERROR, "Could not find backup file path parameter", null, 0, "");
				}

				
				deleteOldBackups(jobId, tempUpdateItem, bReturn, backupFile);
				
			}
		}
		else System.out.println("Invalid JobId");

		return bReturn;

	}


	/**
	 * UMA backup: an SNMP request makes the device write the config to a file, and
	 * monitorSNMPStatus waits for the device to finish. A session then reads the file into the
	 * config path and deletes it from the device LFA. SNMP uses version 2 on port 161 with the
	 * item's communities, and each branch destroys the SNMP context once SNMP is no longer needed.
	 * Pruning of old backups runs only when monitoring reported success.
	 */
	private boolean readBackupFileUMAProcess(int jobId, HubCtrlView tempHubCtrlView)
	{
		boolean bReturn = false;	 
		String fileName = "";
		String filePath = "";
		String filePathToDelete = "";
		Properties snmpProps = new Properties();		
		
		logger.logInfo("START - readBackupFileUMAProcess for nJobId = " + Integer.toString(jobId));

		SystemTable tempSysTable = new SystemTable();

		if (jobId != 0)
		{
			UpdateTable tempUpdateTable = new UpdateTable();

			if (tempUpdateTable.getUpdateItem(jobId))
			{
				UpdateItem tempUpdateItem = tempUpdateTable.getUpdateItem();

				snmpProps.setProperty("snmpIp",tempUpdateItem.getIPAddress());						
				snmpProps.setProperty("snmpGetCommunity",tempUpdateItem.getGetCommunity());						
				snmpProps.setProperty("snmpSetCommunity",tempUpdateItem.getSetCommunity());						
				snmpProps.setProperty("snmpPort","161");						
				snmpProps.setProperty("snmpVersion","2");
				
				CSNMPDevices snmpDev = new CSNMPDevices(snmpProps,0);
				
				if (tempSysTable.findConfigFilePath())
				{
					fileName = Integer.toString(tempUpdateItem.getDeviceId()) + "_" + (new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date())) + ".cfg";

					filePath = tempSysTable.getConfigFilePath() + fileName;

					System.out.println("START: performUMABackupThroughSNMP");

					// Passes the slot id, the bare file name without the server path, and the
					// update type to the SNMP request.
					if (snmpDev.performUMABackupThroughSNMP(tempUpdateItem.getSlotId(),fileName,tempUpdateItem.getUpdateType()))
					{
						snmpDev.destroyContext("BackupJob.readBackupFileUMAProcess-2");
						
						try 
						{
							// An interrupt during monitoring leaves bReturn false; an interrupt
							// during the sleep keeps the monitoring result.
							bReturn = monitorSNMPStatus(tempUpdateItem);
							
							logger.logInfo("monitorSNMPStatus, bReturn = " + Boolean.toString(bReturn));

							// Give the device time to close the backup file after transmit.
							logger.logInfo("JOB ID = " + jobId + ": This 5 seconds sleep will take care that the backup file is closed after transmit...");
							Thread.sleep(5000); 
						}
						catch (InterruptedException e) 
						{
							e.printStackTrace();
							logger.logInfo("Exception (monitorSNMPStatus) = " + e.toString());
						}

						if (bReturn)
						{
							tempHubCtrlView.openSession(tempUpdateItem.getUserName(), tempUpdateItem.getUserPassword(), tempUpdateItem.getIPAddress(), jobId);					

							if (tempHubCtrlView.isInSession())
							{
								if (tempHubCtrlView.readUMAConfigFile(jobId, tempUpdateItem,fileName,filePath))
								{
									// Slot 0 is recorded as host transmit complete; any other slot
									// is recorded as transmit complete.
									if (tempUpdateItem.getSlotId() != 0)
									{
										tempUpdateTable.setUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_TRANSMIT_COMPLETE,SchedulerConstants.ITEM_STATUS_TRANSMIT_COMPLETE_ID);
									}
									else
									{
										tempUpdateTable.setUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_HOST_TRANSMIT_COMPLETE,SchedulerConstants.ITEM_STATUS_HOST_TRANSMIT_COMPLETE_ID);					
									}

									// A failed delete on the device is only logged and does not
									// change bReturn.
									if (tempHubCtrlView.deleteFileOnLFA(fileName, 2))
									{
										logger.logInfo("JOB ID = " + jobId + ": Backup file deleted successfully from device LFA");
									}
									else
									{
										logger.logInfo("JOB ID = " + jobId + ": Backup file was NOT deleted successfully from device LFA");
									}

								}
								else
								{
									bReturn = false;
									tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_ERROR,SchedulerConstants.ITEM_STATUS_ERROR_ID, tempHubCtrlView.getSNMPError());
								}

								logger.logInfo("tempHubCtrlView.closeSession()");
								tempHubCtrlView.closeSession();

							}
							else 
							{
								logger.logInfo("JOB ID = " + jobId + ": Could not open a session with device for LFA file delete: " + tempHubCtrlView.getSNMPError());
								bReturn = false;
							}

							// Receives the local path even when the read failed, so with bReturn
							// false it only removes the local file.
							deleteOldBackups(jobId, tempUpdateItem, bReturn, new File(filePath));								
						}
					}
					else
					{
						bReturn = false;
						logger.logInfo("JOB ID = " + jobId + ": Could not complete UMA Config file backup");
						tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_ERROR,SchedulerConstants.ITEM_STATUS_ERROR_ID, snmpDev.getSNMPError());
						snmpDev.destroyContext("BackupJob.readBackupFileUMAProcess-3");
					}
				}
				else
				{
					snmpDev.destroyContext("BackupJob.readBackupFileUMAProcess-1");
					logger.logInfo("JOB ID = " + jobId + ": Could not find backup file path parameter");
					tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_ERROR,SchedulerConstants.ITEM_STATUS_ERROR_ID, "Could not find backup file path parameter");														
				}			
			}
		}
		else System.out.println("JOB ID = " + jobId + ": Invalid JobId");
		
		logger.logInfo("END   - readBackupFileUMAProcess");

		return bReturn;
	}

	/**
	 * Maps slot and update type to monitorUMAStatus calls and returns false only when a watched
	 * stage reports that it ended abruptly. With a nonzero slot, type 1 watches (1,1), and type 2
	 * watches (2,2) and then, if that ended normally, (2,1). With slot 0, only type 2 is watched,
	 * through the overload that takes the item last. Any combination not watched, such as slot 0
	 * with type 1, is logged and returns true.
	 */
	public boolean monitorSNMPStatus(UpdateItem tempUpdateItem) throws InterruptedException
	{
		boolean hostForHostTerminatedAbruptly = false;
		boolean hostForRemoteTerminatedAbruptly = false;
		boolean remoteForRemoteTerminatedAbruptly = false;

		SchedulerHelper schedulerHelper = new SchedulerHelper();

		if (tempUpdateItem.getSlotId() != 0)
		{
			if (tempUpdateItem.getUpdateType() == 1)
			{
				hostForHostTerminatedAbruptly = schedulerHelper.monitorUMAStatus(tempUpdateItem, 1, 1);
			}
			else if (tempUpdateItem.getUpdateType() == 2)
			{
				remoteForRemoteTerminatedAbruptly = schedulerHelper.monitorUMAStatus(tempUpdateItem, 2, 2);
				if (!remoteForRemoteTerminatedAbruptly)
				{
					hostForRemoteTerminatedAbruptly = schedulerHelper.monitorUMAStatus(tempUpdateItem, 2, 1);
				}
			}			
			else 
			{
				logger.logInfo("JOB ID = " + tempUpdateItem.getJobId() + ": HOST AND REMOTE UMA - This is NOT supported."); 		
			}
		}
		else
		{
			if (tempUpdateItem.getUpdateType() == 1)
			{
				logger.logInfo("JOB ID = " + tempUpdateItem.getJobId() + ": Standalone HOST REMOTE UMA upgrade: ONLY HOST UMA - This should never happen as it would be treated as a DIRECT update."); 
			}
			else if (tempUpdateItem.getUpdateType() == 2)
			{
				remoteForRemoteTerminatedAbruptly = schedulerHelper.monitorUMAStatus(2, 2, tempUpdateItem);								
			}			
			else 
			{
				logger.logInfo("JOB ID = " + tempUpdateItem.getJobId() + ": HOST AND REMOTE UMA - This is NOT supported."); 		
			}
		}

		if (hostForHostTerminatedAbruptly || hostForRemoteTerminatedAbruptly || remoteForRemoteTerminatedAbruptly) 
			return false;
		else
			return true;
	}
	
	/**
	 * Streams the file in 8 KB blocks into MD5 and stores the digest as lowercase hex.
	 * BigInteger.toString(16) drops leading zeros, so a digest that begins with byte 0x0a gives
	 * text beginning with "a" and shorter than 32 characters. Any exception, such as a missing
	 * file or a read error, returns false and leaves the previous checksum in place.
	 */
	private boolean generateMD5CheckSum(String strFilename)
	{
		boolean bReturn = false;
		String strMD5CheckSum = new String();

		try (FileInputStream tempInputStream = new FileInputStream(strFilename))
		{
			MessageDigest tempMessageDigest = MessageDigest.getInstance("MD5");

			byte[] buffer = new byte[8192];
			int numOfBytesRead;
			// read returns -1 at end of file, which ends the loop.
			while( (numOfBytesRead = tempInputStream.read(buffer)) > 0)
			{
				tempMessageDigest.update(buffer, 0, numOfBytesRead);
			}

			byte[] hash = tempMessageDigest.digest();
			strMD5CheckSum = new BigInteger(1, hash).toString(16);

			setMD5CheckSum(strMD5CheckSum);
			bReturn = true;
		}
		catch (Exception e)
		{}

		return bReturn;
	}
	
	/**
	 * On success, hashes the new file and looks for a stored entry for the device with the same
	 * hash. A match whose file still exists is marked complete, and the new duplicate file is
	 * deleted. Otherwise the new file gets its own complete log entry. The method then lists the
	 * device's entries oldest first and prunes toward the configured maximum. On failure it only
	 * deletes the local file, if there is one.
	 */
	private void deleteOldBackups(int jobId, UpdateItem tempUpdateItem, boolean isSuccess, File backupFile)
	{
		BackupLogTable backupLog = new BackupLogTable();
		SystemTable tempSysTable = new SystemTable();
		// Cap used when the system table has no max-backup setting.
		int nMaxBackupFiles = 3;
		String strNewHashKey = new String();
		String filePath;
		String fileName;
		File fileToDelete;
		int nBackupId = 0;


		if (isSuccess)
		{
			if (tempSysTable.findConfigFilePath())
			{
				// Only the name is taken from backupFile; the path is rebuilt from the current
				// config path setting.
				fileName = backupFile.getName();

				filePath = tempSysTable.getConfigFilePath() + fileName;

				if (generateMD5CheckSum(filePath))
				{
					strNewHashKey = getMD5CheckSum();

					// On a match, the matching entry's id is then read through getBackupId.
					if (backupLog.checkForHashKey(tempUpdateItem.getDeviceId(),strNewHashKey))
					{
						nBackupId = backupLog.getBackupId();
						
						if (backupLog.doesFileExist(nBackupId, tempSysTable.getConfigFilePath()))
						{
							backupLog.updateBackupItem(nBackupId, SchedulerConstants.ITEM_STATUS_COMPLETE);
							
							if ((backupFile != null) && (backupFile.exists()))
							{
								System.gc();
								
								logger.logInfo("JOB ID = " + jobId + ": Backup file: " + backupFile.getName() + " was created but the MD5 hash did not change.");
								
								if (backupFile.delete())
								{
									logger.logInfo("JOB ID = " + jobId + ": Deleted backup file: " + backupFile.getName() + " successfully.");
								}
								else
								{
									logger.logInfo("JOB ID = " + jobId + ": Could not delete backup file: " + backupFile.getName());
								}
							}						
						}
						else
						{
							// The matching entry points to a file that no longer exists, so it is
							// replaced by an entry for the new file carrying the same hash.
							logger.logInfo("JOB ID = " + jobId + ": Existing Backup file no longer exists. Deleting nBackupId = " + Integer.toString(nBackupId));
							backupLog.deleteBackupItem(nBackupId);							
							backupLog.insertBackupItem(tempUpdateItem.getDeviceId(), tempUpdateItem.getParentId(), SchedulerConstants.ITEM_STATUS_COMPLETE, "", backupFile.getName(), 0, strNewHashKey);	
						}
					}
					else 
					{
						// No stored entry for this device has this hash, so the new file gets its
						// own complete entry.
						backupLog.deleteBackupItem(nBackupId);							
						backupLog.insertBackupItem(tempUpdateItem.getDeviceId(), tempUpdateItem.getParentId(), SchedulerConstants.ITEM_STATUS_COMPLETE, "", backupFile.getName(), 0, strNewHashKey);	
					}			
				}	

				// Should we delete old backups?					
				if (backupLog.getBackupLogItems(tempUpdateItem.getDeviceId(), tempUpdateItem.getParentId(), "ASC"))
				{
					ArrayList<BackupLogItem> backupLogItems = backupLog.getBackupLogItems();

					int errorCount = 0;
					

					// Entries with no file name or with error status are counted. The loop below
					// deletes a file only while the entry count minus this number still exceeds
					// the cap, so error entries do not push good files out.
					for (BackupLogItem backupLogItem : backupLogItems) {
						if ((backupLogItem.getFileName() == null) || (backupLogItem.getStatus().equals(SchedulerConstants.ITEM_STATUS_ERROR)))
						{
							errorCount ++;
						}					
					}

					if (tempSysTable.findConfigFilePath())
					{
						if (tempSysTable.findMaxBackupFiles())
						{
							nMaxBackupFiles = tempSysTable.getMaxBackupFiles();
						}

						// Walks the ascending list from its oldest entry. An entry without a file
						// name, or whose file is missing, loses its log row at once. An existing
						// file is deleted with its row only when the non-error entries still
						// exceed the cap. Example: with a cap of 3 and five entries, one an error,
						// the oldest gives 5-1=4>3 and is removed. The next has 4-1=3, which is
						// not above 3, so its file and row are kept, and the loop then ends at
						// size 3.
						while (backupLogItems.size() > nMaxBackupFiles)
						{
							fileName = backupLogItems.get(0).getFileName();

							if ((fileName != null) && (!fileName.equals("")))
							{												

								filePath = tempSysTable.getConfigFilePath() + fileName;

								fileToDelete = new File(filePath);

								if (fileToDelete.exists())
								{
									if ((backupLogItems.size() - errorCount) > nMaxBackupFiles)
									{								
										if (fileToDelete.exists())
										{
											if (fileToDelete.delete())
											{
												logger.logInfo("JOB ID = " + jobId + ":Deleted file: " + fileToDelete.getName() + " sucessfully.");
											}
											else
											{
												logger.logInfo("JOB ID = " + jobId + ": Attempted to delete file: " + fileToDelete.getName() + " but could not delete.");
											}
										}
										backupLog.deleteBackupItem(backupLogItems.get(0).getBackupId());
									}
								}
								else
								{
									backupLog.deleteBackupItem(backupLogItems.get(0).getBackupId());
								}
							}
							else
							{
								backupLog.deleteBackupItem(backupLogItems.get(0).getBackupId());
							}
							// Each pass removes the head of the list, so the loop runs exactly
							// size minus cap passes, even when rows are kept.
							backupLogItems.remove(0);
						}
					}
					else
					{
						logger.logInfo("JOB ID = " + jobId + ": Could not find backup file path parameter for deleting old backups");
					}
				}

			}
		}
		else
		{
			// Failed backup: only the local file is removed; the backup log is not touched here.
			if ((backupFile != null) && (backupFile.exists()))
			{
				logger.logInfo("JOB ID = " + jobId + ": Backup file: " + backupFile.getName() + " was created but backup was unsuccessful.");

				if (backupFile.delete())
				{
					logger.logInfo("JOB ID = " + jobId + ": Deleted backup file: " + backupFile.getName() + " successfully.");
				}
				else
				{
					logger.logInfo("JOB ID = " + jobId + ": Could not delete backup file: " + backupFile.getName());
				}
			}						
		}
	}

	/**
	 * Reads a fixed file name from the device LFA into the config path through a session and sets
	 * the item's transmit status by slot, as the UMA path does. It has no SNMP trigger, monitoring
	 * or pruning step. Returns true only when the read succeeds.
	 */
	private boolean testBackupFileUMAProcess(int jobId, HubCtrlView tempHubCtrlView)
	{
		boolean bReturn = false;

		if (jobId != 0)
		{

			SystemTable tempSysTable = new SystemTable();
			UpdateTable tempUpdateTable = new UpdateTable();

			if (tempUpdateTable.getUpdateItem(jobId))
			{
				UpdateItem tempUpdateItem = tempUpdateTable.getUpdateItem();

				if (tempSysTable.findConfigFilePath())
				{
					String fileName = "fiber.BIN";

					String absoluteFileName = tempSysTable.getConfigFilePath() + fileName;

					tempHubCtrlView.openSession(tempUpdateItem.getUserName(), tempUpdateItem.getUserPassword(), tempUpdateItem.getIPAddress(), jobId);					

					if (tempHubCtrlView.isInSession())
					{
						if (tempHubCtrlView.readUMAConfigFile(jobId, tempUpdateItem,fileName,absoluteFileName))
						{							
							if (tempUpdateItem.getSlotId() != 0)
							{
								tempUpdateTable.setUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_TRANSMIT_COMPLETE,SchedulerConstants.ITEM_STATUS_TRANSMIT_COMPLETE_ID);									
							}
							else
							{
								tempUpdateTable.setUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_HOST_TRANSMIT_COMPLETE,SchedulerConstants.ITEM_STATUS_HOST_TRANSMIT_COMPLETE_ID);					
							}

							bReturn = true;	
							
							logger.logInfo("JOB ID = " + jobId + ": PROM file deleted successfully from device LFA");
						}
						else
						{
							tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_ERROR,SchedulerConstants.ITEM_STATUS_ERROR_ID, tempHubCtrlView.getSNMPError());
						}

						tempHubCtrlView.closeSession();
					}
					else 
					{
						logger.logInfo("JOB ID = " + jobId + ": Could not open a session with device for LFA file read: " + tempHubCtrlView.getSNMPError());
					}

				}
			}
		}

		return bReturn;
	}


	private void setMD5CheckSum(String strValue)
	{
		m_strMD5CheckSum = strValue;
	}	
	
	public String getMD5CheckSum()
	{
		return m_strMD5CheckSum;
	}
	

}
