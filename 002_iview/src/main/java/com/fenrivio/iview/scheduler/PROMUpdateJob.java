package com.fenrivio.iview.scheduler;

import com.fenrivio.iview.database.TaskMgrTable;
import com.fenrivio.iview.database.UpdateItem;
import com.fenrivio.iview.database.UpdateTable;
import com.fenrivio.iview.iconfig.HubCtrlView;
import com.fenrivio.iview.iconfig.SSHSession;
import com.fenrivio.iview.snmp.CSNMPDevices;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobKey;
import org.quartz.SchedulerException;
import org.quartz.Trigger;

/**
 * Quartz job that runs one PROM update or restore for the item named by "jobId" in its JobDataMap.
 * It records progress in UpdateTable and TaskMgrTable. It may move its own trigger on updateSched,
 * or add a RebootJob with the same key on rebootSched.
 */
public class PROMUpdateJob implements Job 
{
	// Pointer to static object used to synchronize on the Update table.
	public static UpdateItem syncUpdateItem = new UpdateItem();

    /** Logger to print quartz based logs. */
    private static LoggerHelper logger = new LoggerHelper(PROMUpdateJob.class.getName());
	
    /**
     * Runs the scheduled PROM update/restore job.
     */
    public void execute(JobExecutionContext context) throws JobExecutionException 
    {
        // This single start time is used for the end-time checks in step 1. The reschedule path
        // reads a fresh time.
        Date currentDate = new Date();
        logger.logInfo("UPDATE/RESTORE- " + context.getJobDetail().getKey() + " started at " + currentDate);
        JobDetail jobDetail = context.getJobDetail();
        boolean isPROMUpdateSuccess = false;
        // Step 1: Read all required data from JobDetails
        int jobId = 0, taskId = 0, taskType = 0, repeatUpdate = -1, rebootOption = -1, repeatReboot = -1,
				updateType = -1, rebootDelay = -1, slotId = -1;
        Date updateStartTime = null, updateEndTime = null, rebootEndTime = null;
        // cal is shared by the reschedule path (line 216) and the reboot-delay path (line 307).
        // Only one of them runs in a single execution, because the reschedule path returns.
        Calendar cal = Calendar.getInstance();
        TaskMgrTable tempTaskMgrTable = new TaskMgrTable();
        UpdateTable tempUpdateTable = new UpdateTable();
        boolean rescheduleForLater = false;
        try {
            // When the map has no "jobId", every value keeps its initial default. jobId 0 makes
            // each transfer helper return false without touching the tables, and updateType -1
            // takes the remote path.
            if (jobDetail.getJobDataMap().containsKey("jobId")) {
                // A missing key makes toString throw NullPointerException, and a non-numeric value
                // makes parseInt throw NumberFormatException. Both go to the catch at the end of
                // execute.
                jobId = Integer.parseInt(jobDetail.getJobDataMap().get("jobId").toString());
                taskId = Integer.parseInt(jobDetail.getJobDataMap().get("taskId").toString());
                taskType = Integer.parseInt(jobDetail.getJobDataMap().get("taskType").toString());
                repeatUpdate = Integer.parseInt(jobDetail.getJobDataMap().get("repeatUpdate").toString());
                rebootOption = Integer.parseInt(jobDetail.getJobDataMap().get("rebootOption").toString());
                repeatReboot = Integer.parseInt(jobDetail.getJobDataMap().get("repeatReboot").toString());
				updateType = Integer.parseInt(jobDetail.getJobDataMap().get("nUpdateType").toString());
                rebootDelay = Integer.parseInt(jobDetail.getJobDataMap().get("rebootDelay").toString());
				slotId = Integer.parseInt(jobDetail.getJobDataMap().get("nSlotId").toString());
				// Timestamp.valueOf needs the form yyyy-[m]m-[d]d hh:mm:ss[.f...]. Any other text
				// throws IllegalArgumentException.
				updateStartTime = Timestamp.valueOf(jobDetail.getJobDataMap().get("updateStartTime").toString());
                // An empty "updateEndTime" means no stop time, and null stands for that in every
                // end-time check below.
                updateEndTime = jobDetail.getJobDataMap().get("updateEndTime").toString().equals("") ? 
                        null : Timestamp.valueOf(jobDetail.getJobDataMap().get("updateEndTime").toString());
            }
            
            //Cancel a repeating update/restore node that has passed it's end time.
            if(repeatUpdate != SchedulerConstants.NO_REPEAT) //repeating update/restore node
            {
            	//update end time is set, check if the end has been reached
            	if(updateEndTime != null && new SchedulerHelper().isTimePast(updateStartTime, currentDate, updateEndTime))
            	{
            		// A repeating run past its end is skipped, not deleted. Its trigger is
            		// replaced by the next repeating occurrence and the item goes back to
            		// SCHEDULED.
            		logger.logInfo("Cannot start repeating UPDATE/RESTORE- " + jobDetail.getKey() + ": Stop time has been reached.");
            		List<? extends Trigger> triggerList = QuartzProcessor.updateSched.getTriggersOfJob(jobDetail.getKey());
                    // This assumes the job has at least one trigger. An empty list throws
                    // IndexOutOfBoundsException into the outer catch.
                    Trigger oldTrigger = triggerList.get(0);
                    //get the next repeating trigger time
                    Date newTriggerTime = new SchedulerHelper().getNewRepeatingTriggerTime(jobId, updateStartTime, repeatUpdate); 
                    //get the job priority using the PROM update type
        			int priority = new SchedulerHelper().getJobPriority(updateType); 
                    //for repeating update/restore node
                    Trigger newTrigger = new SchedulerHelper().getNewTrigger(jobDetail.getKey(), newTriggerTime, repeatUpdate, priority); 
                    // If no trigger can be built, the old trigger stays and the status is left
                    // unchanged. The return still skips steps 7 and 8.
                    if(newTrigger != null)
                    {
                        QuartzProcessor.updateSched.rescheduleJob(oldTrigger.getKey(), newTrigger);
                        tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_SCHEDULED, SchedulerConstants.ITEM_STATUS_SCHEDULED_ID);
                    }
                    return;
            	}
            } //repeating update/restore node
            else //non repeating update/restore node
            {
                // A non-repeating job past its stop time is not retried. It is marked as timed out
                // and any pending reboot job is removed.
                if(updateEndTime != null &&  updateEndTime.before(currentDate))
                {
                    logger.logInfo("Cannot start non repeating UPDATE/RESTORE- " + jobDetail.getKey() + ": Stop time has been reached.");
                    tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_SCHEDULE_TIMEOUT, SchedulerConstants.ITEM_STATUS_SCHEDULE_TIMEOUT_ID);
                    // The reboot job is built at line 295 with the same name and group (jobId,
                    // taskId) as this update job, but on rebootSched. That is why the update job's
                    // key also finds it.
                    deleteRebootJob(jobDetail.getKey());
                    tempTaskMgrTable.checkAndUpdateTaskTable(taskId, false);
                    return;
                }
            }
            
        	//Step 2: Perform Actual Update/Restore
        	if(updateType == 0)
			{
				tempTaskMgrTable.setUpdateStatus(taskId, SchedulerConstants.TASK_STATUS_INPROGRESS, new Date());
                //differentiate between TP400 and older products
                
                int nTempDeviceTypeId = 0;
                
                // If no device type id is found, the value stays 0 and the older path is used.
                if(tempUpdateTable.findUpdateItemDeviceTypeId(jobId))
            	{
                	nTempDeviceTypeId = tempUpdateTable.getDeviceTypeId();
            	}
                
                System.out.println("nTempDeviceTypeId = " + Integer.toString(nTempDeviceTypeId));
                
                // Device type ids of 92 and above use the SSH transfer; lower ids use a
                // HubCtrlView session.
                if(nTempDeviceTypeId >= 92)
                {
                	//TP400 style
                	isPROMUpdateSuccess = updatePROMFileProcessEnh(jobId, taskType);
                }
                else
                {
                	//old style
                	isPROMUpdateSuccess = updatePROMFileProcess(jobId, taskType);
                }

                
			}
        	else
			{
        		// If this is an UMA-Remote/remote update, then check if this device already has a scheduled/running jobs...
				UpdateItem tempUpdateItem = new UpdateItem();
        		// Jobs in these final states are not counted as scheduled or running when checking
        		// for conflicts.
        		ArrayList<String> itemStatusList = new ArrayList<String>();
				itemStatusList.add(SchedulerConstants.ITEM_STATUS_CANCELLED);
                itemStatusList.add(SchedulerConstants.ITEM_STATUS_COMPLETE);
                itemStatusList.add(SchedulerConstants.ITEM_STATUS_ERROR);
                itemStatusList.add(SchedulerConstants.ITEM_STATUS_SCHEDULE_TIMEOUT);
                itemStatusList.add(SchedulerConstants.ITEM_STATUS_SCHEDULING_FAILED);
                itemStatusList.add(SchedulerConstants.ITEM_STATUS_PROM_UPDATE_COMPLETE);
                itemStatusList.add(SchedulerConstants.ITEM_STATUS_CFG_UPDATE_COMPLETE);
                //if another update task is already running on this device or its parent device or child devices then
                //this task/job will be rescheduled.
                //synchronize on syncUpdateItem so that this block can be executed by only one job at a time
                //this is to classify, whether there is any other job on this device or its parent device or child devices - scheduled or running at this instant.
                synchronized(syncUpdateItem)
                {
            	// If the item is not found, no conflict is detected. The update then goes ahead,
            	// and the helper fails on the same lookup.
            	if(tempUpdateTable.getUpdateItem(jobId))
            	{
            		
            		tempUpdateItem = tempUpdateTable.getUpdateItem();
            				
            		// Check for any update/restore task on this remote
            		
            		int runningJobCount = tempUpdateTable.getOtherJobCountByDevIPAndExcludedStatus(jobId, tempUpdateItem.getIPAddress(), itemStatusList, SchedulerConstants.TASK_TYPE_UPDATE_ID, 0, 0);
            		
            		// The three counts run in order, and the first nonzero count sets
            		// rescheduleForLater and skips the rest. They differ only in their last two
            		// arguments.
            		if(runningJobCount > 0)
            		{
            			logger.logInfo("JOB ID = " + jobId + ": Atleast one job exists which is updating parent device: " + tempUpdateItem.getIPAddress());
            			// Reschedule this job.
            			rescheduleForLater = true;
            		}
            		else
            		{
            			logger.logInfo("JOB ID = " + jobId + ": Parent device is " + "NOT" + " scheduled for update: " + tempUpdateItem.getIPAddress());
                
	                // Not specific to remote/remote.
	                //if this is a host update, then check for any update/restore task on the remote (host device of the same name)
	                
	                	runningJobCount = 0;
	                	runningJobCount = tempUpdateTable.getOtherJobCountByDevIPAndExcludedStatus(jobId, tempUpdateItem.getIPAddress(), itemStatusList, SchedulerConstants.TASK_TYPE_UPDATE_ID, 1, tempUpdateItem.getSlotId());
	                
	                	if(runningJobCount > 0)
	                	{
	                		logger.logInfo("JOB ID = " + jobId + ": Atleast one update job is scheduled/running on HOST device: " + tempUpdateItem.getIPAddress() + " slot #" + tempUpdateItem.getSlotId());
	                		rescheduleForLater = true;
	                	}
	                	else
	                	{
	                		logger.logInfo("JOB ID = " + jobId + ": No update job is scheduled/running on HOST device: " + tempUpdateItem.getIPAddress() + " slot #" + tempUpdateItem.getSlotId());
	                		// SCHEDULED is added to the excluded statuses only for this third
	                		// count. Jobs that are merely scheduled on the parent are then
	                		// ignored, and only jobs already past that state cause a reschedule.
	                		itemStatusList.add(SchedulerConstants.ITEM_STATUS_SCHEDULED);
	                		runningJobCount = 0;
	                		// When a remote job is scheduled to run on a device simultaneous to job on host, check for running job on remote.
	                		runningJobCount = tempUpdateTable.getOtherJobCountByDevIPAndExcludedStatus(jobId, tempUpdateItem.getIPAddress(), itemStatusList, SchedulerConstants.TASK_TYPE_UPDATE_ID, 3, 0);
	                		if(runningJobCount > 0)
	                		{
	                			logger.logInfo("JOB ID = " + jobId + ": Atleast one update job is running on parent device: " + tempUpdateItem.getIPAddress());
	                			rescheduleForLater = true;
	                		}
	                		else
	                		{
	                			logger.logInfo("JOB ID = " + jobId + ": No update job is running on parent device: " + tempUpdateItem.getIPAddress());
                			// When a task is scheduled for update mark it's status as update started. This will be helpful for other device updates being scheduled, so that they can be rescheduled for later.

			                    tempTaskMgrTable.setUpdateStatus(taskId, SchedulerConstants.TASK_STATUS_INPROGRESS, new Date());
			                    // Writing STARTED here, while still holding the lock, is what
			                    // makes later jobs on this device count this one.
			                    tempUpdateTable.setStartUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_STARTED, SchedulerConstants.ITEM_STATUS_STARTED_ID);
			                
	                		} // No job running on the parent device.
	                	} // No update job is scheduled/running on HOST device
	                } // Parent device is not scheduled for update
            	} // Update item found
                } // Synchronized. 
                // Rescheduling happens outside the lock. Only the check-and-mark needs to be
                // atomic.
                if(rescheduleForLater)
                {
                    //Step 6: Resechedule Job
                    currentDate = new Date();
                    Date newTriggerTime = new Date();
                    int priority = new SchedulerHelper().getJobPriority(updateType); //get the job priority using the PROM update type
                    String frequency = ""; //for repeating update/restore node 
                    List<? extends Trigger> triggerList = QuartzProcessor.updateSched.getTriggersOfJob(jobDetail.getKey());
                    Trigger oldTrigger = triggerList.get(0);
                    Trigger newTrigger = null;
                    //reschedule after the UMA reschedule period
                    cal.setTime(newTriggerTime);
                    // The retry time is the current time plus UMA_RESCHEDULE_PERIOD minutes.
                    cal.add(Calendar.MINUTE, SchedulerConstants.UMA_RESCHEDULE_PERIOD);
                    newTriggerTime = cal.getTime();
                    Calendar calendar = Calendar.getInstance();
                    
                    // For a repeating job, a retry that would pass the end time moves to the next
                    // repeating occurrence instead.
                    if(repeatUpdate != SchedulerConstants.NO_REPEAT)
                    {
                        //update end date is set, check if the end has been reached
                        if(updateEndTime != null && new SchedulerHelper().isTimePast(updateStartTime, newTriggerTime, updateEndTime)) //if next trigger time is after stop time, get the following or next to next trigger time
                        {
                            logger.logInfo("Postponing repeating UPDATE/RESTORE- " + jobDetail.getKey() + " to next schedule.");
                            //get the next repeating trigger time
                            newTriggerTime = new SchedulerHelper().getNewRepeatingTriggerTime(jobId, updateStartTime, repeatUpdate); 
                        }
                    }
                    else
                    {
                        // For a non-repeating job, a retry that would fall after the stop time is
                        // pulled to one minute before it. Example: now is 10:00 and the stop time
                        // is 10:03, so the retry runs at 10:02. If the stop time is 10:00:30, one
                        // minute before is 09:59:30. That is already past, so the job times out
                        // instead.
                        if(updateEndTime != null && updateEndTime.before(newTriggerTime)) //Next trigger time is passed stop time
                        {
                            //set rescheduling trigger time to 60 secs before stop time instead.
                            calendar.setTime(updateEndTime);
                            calendar.add(Calendar.MINUTE, -1);   //just 1 min before update stop time.
                            newTriggerTime = calendar.getTime();
                            //Now check that stoptime is atleast 1 min after current time: prevent scheduling in the past.
                            if(newTriggerTime.before(currentDate))
                            {
                                newTriggerTime = null;
                                //If stop time is already past, then do not reschedule: set stop status.
                                tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_SCHEDULE_TIMEOUT, SchedulerConstants.ITEM_STATUS_SCHEDULE_TIMEOUT_ID);
                                logger.logInfo("Cannot reschedule UPDATE/RESTORE- " + jobDetail.getKey() + ": Stop time has been reached.");
                                deleteRebootJob(jobDetail.getKey());
                            }
                        }
                    }
                    // newTriggerTime is null only on the timeout path above, so in that case no
                    // trigger is built and the job is not rescheduled.
                    if(newTriggerTime != null)
                    {
                        newTrigger = new SchedulerHelper().getNewTrigger(jobDetail.getKey(), newTriggerTime, repeatUpdate, priority);
                    
                        QuartzProcessor.updateSched.rescheduleJob(oldTrigger.getKey(), newTrigger);
                        logger.logInfo("UPDATE/RESTORE job " + jobDetail.getKey() + " will run " + frequency + " at: " + newTriggerTime + " with priority = " + priority);
                        tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_SCHEDULED, SchedulerConstants.ITEM_STATUS_SCHEDULED_ID);
                    }
                    // The task table is updated whether or not a new trigger was set. The return
                    // then skips steps 7 and 8, so a repeating job is kept.
                    tempTaskMgrTable.checkAndUpdateTaskTable(taskId, false);
                	return;
                    
                }
                else
                {
                    isPROMUpdateSuccess = updateUMAPROMFileProcess(jobId, taskType);
                }
			}
        	
        	logger.logInfo("JOB ID = " + jobId + ": PROM UPDATE/RESTORE success: " + isPROMUpdateSuccess);
        	
        	// Only a successful transfer refreshes the device tree with the stored credentials and
        	// goes on to the reboot handling.
        	if(isPROMUpdateSuccess)
        	{
        		//If update is success, then synchronize devicetree
        		UpdateTable ttempUpdateTable = new UpdateTable();
        		UpdateItem ttempUpdateItem = new UpdateItem();
        		if(ttempUpdateTable.getUpdateItem(jobId))
        		{
        			ttempUpdateItem = ttempUpdateTable.getUpdateItem();
        			if (ttempUpdateItem != null)
        			{
        				String dusrn = ttempUpdateItem.getUserName();
        				String dpwd = ttempUpdateItem.getUserPassword();
        				int devId = ttempUpdateItem.getDeviceId();
        				String dIp = ttempUpdateItem.getIPAddress();
        				 tempTaskMgrTable.updateDeviceTreeItem(devId, dIp, dusrn, dpwd);
        			}
        		}
        		//If Update reboot option is not required then we can skip the rebootjob and set the complete status.
        		if(rebootOption != SchedulerConstants.REBOOT_SCHEDULED) //no need to schedule reboot job
        		{
            		// For all other reboot options, reboot job required: inherit data from parent job
    		    	// Step 4: Create new job
        			Date rebootStartTime = new Date();
        			int priority = new SchedulerHelper().getJobPriority(updateType); //get the job priority using the PROM update type
        			String frequency = "once"; //for non repeating update/restore node 
        			// The reboot job reuses this job's key on the separate rebootSched and copies
        			// the whole JobDataMap, so it sees the same keys read in step 1. scheduleJob
        			// rejects a key that already exists in rebootSched.
        			JobDetail rebootJob = JobBuilder.newJob(RebootJob.class).withIdentity(Integer.valueOf(jobId).toString(), Integer.valueOf(taskId).toString())
        										.usingJobData(jobDetail.getJobDataMap()).build();
        		 	Trigger rebootTrigger = null;
        		 	//If reboot option is manual, then + Do nothing
        		 	if(rebootOption == SchedulerConstants.REBOOT_AUTOMATIC)
        			{
        	        	// REBOOT IMMEDIATELY: Schedule reboot job to execute now
        				rebootTrigger = new SchedulerHelper().getNewTrigger(rebootJob.getKey(), rebootStartTime, repeatReboot, priority);
               		}
        		 	else if(rebootOption == SchedulerConstants.REBOOT_DELAY)
        			{
        		 		// REBOOT AFTER DELAY: Schedule reboot job to execute after the delay
        				cal.setTime(rebootStartTime);
        		    	// rebootDelay is in minutes. Example: a delay of 15 at 10:00 gives a
        		    	// reboot at 10:15.
        		    	cal.add(Calendar.MINUTE, rebootDelay);
        		    	rebootStartTime = cal.getTime();
        				rebootTrigger = new SchedulerHelper().getNewTrigger(rebootJob.getKey(), rebootStartTime, repeatReboot, priority);
        			}
        		 	else if(rebootOption == SchedulerConstants.REBOOT_MANUAL)
        		 	{
        		 		// MANUAL REBOOT: Do nothing
        		 		logger.logInfo("JOB ID = " + jobId + ": Manual Reboot is selected; Do nothing");
        		 		//Manual, set the complete status here.
        				tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_COMPLETE, SchedulerConstants.ITEM_STATUS_COMPLETE_ID);
        		 	}
         		    
        		 	// Step 5: Set reboot trigger to job and schedule it
        		    if(rebootTrigger != null)
        		    {
        		    	//If reboot option is automatic,then set the status to be "Rebooting Immediately" - before job is actually scheduled.
        		    	if (rebootOption == SchedulerConstants.REBOOT_AUTOMATIC)
        		    	{
        		    		tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_REBOOTING_IMMEDIATELY, SchedulerConstants.ITEM_STATUS_REBOOTING_IMMEDIATELY_ID);
        		    	}
        		    	else  //there could be an issue with how the task status is STARTED, TRANSMIT_RUNNING , transmit complete and REBOOT and FINALLY COMPLETE
        		    	{
        		    		if(taskType == SchedulerConstants.TASK_TYPE_UPDATE_ID)
        		    		{
        		    			tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_PROM_UPDATE_COMPLETE, SchedulerConstants.ITEM_STATUS_PROM_UPDATE_COMPLETE_ID);
        		    		}
        		    		else
        		    		{
        		    			tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_CFG_UPDATE_COMPLETE, SchedulerConstants.ITEM_STATUS_CFG_UPDATE_COMPLETE_ID);
        		    		}
        		    	}
        		        QuartzProcessor.rebootSched.scheduleJob(rebootJob, rebootTrigger);
        		        logger.logInfo("Reboot job: " + rebootJob.getKey() + " will run " + frequency + " at: " + rebootStartTime + " with priority = " + priority);
        		    }
        		}
        		else
        		{
        			//Update was successful- No Reboot Scheduled- Stop status ==> UPDATE COMPLETE
        			if(taskType == SchedulerConstants.TASK_TYPE_UPDATE_ID)
		    		{
        				tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_PROM_UPDATE_COMPLETE, SchedulerConstants.ITEM_STATUS_PROM_UPDATE_COMPLETE_ID);
		    		}
		    		else
		    		{
		    			tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_CFG_UPDATE_COMPLETE, SchedulerConstants.ITEM_STATUS_CFG_UPDATE_COMPLETE_ID);
		    		}
        		}
        	}
        	else
        	{
        		//Update Failed. REBOOT NOT Required. Mark task complete and proceed.
        		deleteRebootJob(jobDetail.getKey());
        		//Update failed, set the error status here.
        		tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_ERROR, SchedulerConstants.ITEM_STATUS_ERROR_ID);
        	}
        	
        	//Step 7: Delete Repeating Node's Repeating Job
    		if(repeatUpdate != SchedulerConstants.NO_REPEAT)
    		{
    			JobKey jobKey = new JobKey(new Integer(jobId).toString(), new Integer(taskId).toString());
                boolean deleteUpdateSuccess = QuartzProcessor.updateSched.deleteJob(jobKey);
                if(deleteUpdateSuccess)
                    logger.logInfo("Deleted update/restore job " + jobKey + " succesfully");
                else
                    logger.logInfo("Could not delete update/restore job " + jobKey + " succesfully");
    		}
    		//Step 8: Update Main FIFO Task's Table
    		tempTaskMgrTable.checkAndUpdateTaskTable(taskId, false);
    		logger.logInfo("UPDATE/RESTORE- " + jobDetail.getKey() + " ended at " + new Date());
        }
        catch(Exception e)
        {
        	// Every exception ends here, including parse, scheduler, table and index errors. The
        	// stack trace is printed and, for a known item, the error status and task table are
        	// written. Because execute returns normally, Quartz treats the run as completed.
        	e.printStackTrace();
        	if(jobId != 0)
        	{
        		try
        		{
        			tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_ERROR, SchedulerConstants.ITEM_STATUS_ERROR_ID);
        			tempTaskMgrTable.checkAndUpdateTaskTable(taskId, false);
        		}
        		catch(Exception e2)
        		{
        			e2.printStackTrace();
        		}
        	}
        }
    }
    
	//==================================================
	// Helper function:
	// int jobId : - JobId attached to a PROM Update node...
	//==================================================
    private boolean updatePROMFileProcessEnh(int jobId, int taskType)
    {
    	// Step 1: Transfer the PROM File
		// Step 1.1: Get File Name to Transfer to the Device
    	// This is enhanced for TP400 type devices.
		boolean bReturn = false;
		
		File testFile = null;
		String strTempFilename = new String();
    	SSHSession tempSSHSession = null;
		
    	System.out.println("START: updatePROMFileProcessEnh");
        // Returns true only when the transfer succeeds. Each failure after the item is found
        // writes ERROR here. jobId 0 or a missing item returns false without any status change.
        if(jobId != 0) 
        {
            UpdateTable tempUpdateTable = new UpdateTable();
            
            if(taskType == SchedulerConstants.TASK_TYPE_UPDATE_ID){
	            if(tempUpdateTable.getUpdateItem(jobId)) 
	            {
	            	UpdateItem tempUpdateItem = tempUpdateTable.getUpdateItem();
	            	strTempFilename = tempUpdateItem.getFilename();
	
	            	testFile = new File(strTempFilename);
	            	// The file is checked on the local file system before any device contact.
	            	// TRANSMIT_RUNNING is written only after the file is found.
	            	if (testFile.exists())
	            	{
	            		tempSSHSession = new SSHSession();
	            		
	            		tempUpdateTable.setStartUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_TRANSMIT_RUNNING, SchedulerConstants.ITEM_STATUS_TRANSMIT_RUNNING_ID);
	            		
	            		if(tempSSHSession.runTransferToDevice(jobId, tempUpdateItem,false))
	            		{
	            			bReturn = true;
	            		}
	            		else
	            		{
	            			tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_ERROR, SchedulerConstants.ITEM_STATUS_ERROR_ID, "Update Failed.");
	            		}
	            	}
	            	else
	            	{
	            		tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_ERROR, SchedulerConstants.ITEM_STATUS_ERROR_ID, "Filename " + strTempFilename + " does not exist.");
	            	}
	            }
        	}
            else if(taskType == SchedulerConstants.TASK_TYPE_RESTORE_ID){
            	if(tempUpdateTable.getUpdateItem(jobId)) 
	            {
	            	UpdateItem tempUpdateItem = tempUpdateTable.getUpdateItem();
	            	strTempFilename = tempUpdateItem.getFilename();
	
	            	testFile = new File(strTempFilename);
	            	if (testFile.exists())
	            	{
	            		tempSSHSession = new SSHSession();
	            		
	            		tempUpdateTable.setStartUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_TRANSMIT_RUNNING, SchedulerConstants.ITEM_STATUS_TRANSMIT_RUNNING_ID);
	            		
	            		// Restore differs from update only in passing true here, plus its error
	            		// text.
	            		if(tempSSHSession.runTransferToDevice(jobId, tempUpdateItem, true))
	            		{
	            			bReturn = true;
	            		}
	            		else
	            		{
	            			tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_ERROR, SchedulerConstants.ITEM_STATUS_ERROR_ID, "Restore Failed.");
	            		}
	            	}
	            	else
	            	{
	            		tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_ERROR, SchedulerConstants.ITEM_STATUS_ERROR_ID, "Filename " + strTempFilename + " does not exist.");
	            	}
	            }
            }
            else{
            	tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_ERROR, SchedulerConstants.ITEM_STATUS_ERROR_ID, "Unsupported task type /'" + Integer.toString(taskType)+ "/'.");
            }
        }
        else
        {
        	System.out.println("Invalid JobId");
        }
        
        System.out.println("END  : updatePROMFileProcessEnh");
        
    	return bReturn;
    }
    
    
	// Helper function:
	// int jobId : - JobId attached to a PROM Update node...
	//==================================================
    private boolean updatePROMFileProcess(int jobId, int taskType)
    {
    	// Step 1: Transfer the PROM File
		// Step 1.1: Get File Name to Transfer to the Device
		boolean bReturn = false;
		
		File testFile = null;
		String strTempFilename = new String();
		
		//Step 2: Actual Update of PROM
		//Step 2.1: Get FileName and Write to Device
    	System.out.println("START: updatePROMFileProcess");
        if(jobId != 0) 
        {
            UpdateTable tempUpdateTable = new UpdateTable();
            if(tempUpdateTable.getUpdateItem(jobId)) 
            {
            	UpdateItem tempUpdateItem = tempUpdateTable.getUpdateItem();
            	strTempFilename = tempUpdateItem.getFilename();

            	testFile = new File(strTempFilename);
            	if (testFile.exists())
            	{
            		HubCtrlView tempHubCtrlView = new HubCtrlView();
            		tempHubCtrlView.openSession(tempUpdateItem.getUserName(), tempUpdateItem.getUserPassword(), tempUpdateItem.getIPAddress(), jobId);
            		// closeSession is called only when a session was opened.
            		if(tempHubCtrlView.isInSession())
            		{
            			if(tempHubCtrlView.scheduledUpdatePROMFile(jobId, tempUpdateItem,taskType))
            			{
            				bReturn = true;
            			}
            			else //scheduledUpdatePROMFile() failed
            			{
            				tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_ERROR, SchedulerConstants.ITEM_STATUS_ERROR_ID, tempHubCtrlView.getSNMPError());
            			}
            			
                        tempHubCtrlView.closeSession();
            		}//session check
            		else
            		{
            			//session did not happen...
            			logger.logInfo("JOB ID = " + jobId + ": Could not open session with the device");
            			//Failed, set the job status here.
            			tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_ERROR, SchedulerConstants.ITEM_STATUS_ERROR_ID, tempHubCtrlView.getSNMPError());
            		}
            	}//filename valid
            	else //invalid file name
            	{
            		tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_ERROR, SchedulerConstants.ITEM_STATUS_ERROR_ID, "Filename " + strTempFilename + " does not exist.");
            	}
            }
        } //valid job id
        else
        {
        	System.out.println("Invalid JobId");
        }
        
        System.out.println("END  : updatePROMFileProcess");
    	return bReturn;
    }
    
	// Helper function:
	// int jobId : - JobId attached to a PROM Update node...
	//==================================================
    private boolean updateUMAPROMFileProcess(int jobId, int taskType)
    {
    	// Step 1: Transfer the PROM File
		// Step 1.1: Get File Name to Transfer to the Device
		boolean bReturn = false;
		
		File testFile = null;
		String strTempFilename = new String();
		Properties snmpProps = new Properties();
		
		//Step 2: Actual Update of PROM
		//Step 2.1: Get FileName and Write to Device
    	System.out.println("START: updateUMAPROMFileProcess");
        if(jobId != 0) 
        {
            UpdateTable tempUpdateTable = new UpdateTable();
            if(tempUpdateTable.getUpdateItem(jobId)) 
            {
            	UpdateItem tempUpdateItem = tempUpdateTable.getUpdateItem();
            	strTempFilename = tempUpdateItem.getFilename();

            	testFile = new File(strTempFilename);
            	if (testFile.exists())
            	{
            		HubCtrlView tempHubCtrlView = new HubCtrlView();
            	    // For UMA, Open session through parent device
                    tempHubCtrlView.openSession(tempUpdateItem.getUserName(), tempUpdateItem.getUserPassword(), tempUpdateItem.getIPAddress(), jobId);
            		if(tempHubCtrlView.isInSession())
            		{
            			System.out.println("START: writeUMAPROMFile");
            			if(tempHubCtrlView.writeUMAPROMFile(jobId, tempUpdateItem))
            			{
                			// A slot id of 0 marks a host item, which gets the HOST transmit
                			// status; any other slot gets the plain transmit status.
                			if (tempUpdateItem.getSlotId() != 0)
                			{
                				tempUpdateTable.setUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_TRANSMIT_COMPLETE, SchedulerConstants.ITEM_STATUS_TRANSMIT_COMPLETE_ID);
                			}
                			else
                			{
                				tempUpdateTable.setUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_HOST_TRANSMIT_COMPLETE, SchedulerConstants.ITEM_STATUS_HOST_TRANSMIT_COMPLETE_ID);
                			}
                			// The session is closed before the SNMP step and reopened later for
                			// the file delete.
                			tempHubCtrlView.closeSession();
                            
                            String strFileName;

                            snmpProps.setProperty("snmpIp", tempUpdateItem.getIPAddress());
                            snmpProps.setProperty("snmpGetCommunity", tempUpdateItem.getGetCommunity());
                            snmpProps.setProperty("snmpSetCommunity", tempUpdateItem.getSetCommunity());
                            // The upgrade is started over SNMP v2 on UDP port 161, using the
                            // item's get and set communities.
                            snmpProps.setProperty("snmpPort", "161");
                            snmpProps.setProperty("snmpVersion", "2");


                            CSNMPDevices snmpDev = new CSNMPDevices(snmpProps, 0);
                            // In SNMP, the file name is given without its extension
                            strFileName = new File(tempUpdateItem.getFilename()).getName();
                    		// The extension is cut at the last dot: "fw_1.2.bin" becomes "fw_1.2".
                    		// A name with no dot is used as it is.
                    		if (strFileName.lastIndexOf('.') >= 0)
                    		    strFileName = strFileName.substring(0, strFileName.lastIndexOf('.'));
                            
                            if(snmpDev.performUMAUpgradeThroughSNMP(taskType, tempUpdateItem.getSlotId(), strFileName, tempUpdateItem.getUpdateType()))
                            {
                                // For UMA destroy the context of existing snmp since a new snmp context will be created for every
                                // setter.
                    			snmpDev.destroyContext("PROMUpdateJob.updateUMAPROMFileProcess");
                                
                                // If the wait is interrupted during monitoring, bReturn stays
                                // false. If it is interrupted during the sleep, bReturn keeps the
                                // monitor result.
                                try {
                                    // Monitor the UMA status until a final state is returned.
                                    bReturn=monitorSNMPStatus(tempUpdateItem);
                                    logger.logInfo("JOB ID = "+ jobId +": This 30 seconds sleep will take care that the actual PROM burn/update is completed after transmit file...");
                                    // Extra sleep so that the actual PROM burn/update is completed after transmit file...
                                    Thread.sleep(30000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                
                                // For UMA, Open session through parent device
                                tempHubCtrlView.openSession(tempUpdateItem.getUserName(), tempUpdateItem.getUserPassword(), tempUpdateItem.getIPAddress(), jobId);
                                // The file delete on the device is best effort. Its outcome never
                                // changes bReturn.
                                if(tempHubCtrlView.isInSession())
                                {
                                    System.out.println("1: deleteFileOnLFA filename = "+ tempUpdateItem.getFilename());
                                    //Step 3: Deleting the uploaded FLASH file from Device
                                    if(tempHubCtrlView.deleteFileOnLFA(tempUpdateItem.getFilename(), 1))
                                    {
                                        logger.logInfo("JOB ID = " + jobId + ": PROM file deleted successfully from device LFA");
                                    }
                                
                                    tempHubCtrlView.closeSession();
                                }
                                else
                                {
                                    logger.logInfo("JOB ID = " + jobId + ": Could not open a session with device for LFA file delete: " + tempHubCtrlView.getSNMPError());
                                }
                                
                            }
                            else // performUMAUpgradeThroughSNMP (trigger a device update) failed.
                            {
                                bReturn = false;
                                logger.logInfo("JOB ID = " + jobId + ": Could not complete UMA PROM file update");
                                // Failed, set the job status here.
                                tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_ERROR, SchedulerConstants.ITEM_STATUS_ERROR_ID, snmpDev.getSNMPError());
                            }
                            // This runs on both outcomes of the SNMP upgrade, so on success the
                            // context is destroyed a second time.
                            snmpDev.destroyContext("PROMUpdatejob.updateUMAPROMFileProcess");
                        }//Writefile to FLA was success
            			else //FLA file transfer was not a success.
            			{
                            // The session is still open on this path, so it is closed here.
                            bReturn = false;
            				tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_ERROR, SchedulerConstants.ITEM_STATUS_ERROR_ID, tempHubCtrlView.getSNMPError());
                            tempHubCtrlView.closeSession();
            			}
            			System.out.println("END  : writeUMAPROMFile");
            		}//session check
            		else
            		{
            			//session did not happen...
            			logger.logInfo("JOB ID = " + jobId + ": Could not open a session with device: " + tempHubCtrlView.getSNMPError());
            			//Failed, set the job status here.
            			tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_ERROR, SchedulerConstants.ITEM_STATUS_ERROR_ID, tempHubCtrlView.getSNMPError());
            		}
            	}//filename valid
            	else //invalid file name
            	{
            		tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_ERROR, SchedulerConstants.ITEM_STATUS_ERROR_ID, "Filename " + strTempFilename + " does not exist.");
            	}
            }
        } //valid job id
        else
        {
        	System.out.println("JOB ID = " + jobId + ": Invalid JobId");
        }
        
        System.out.println("END  : updateUMAPROMFileProcess");
        
    	return bReturn;
    }
    
    
    /**
     * Monitors the UMA status of the host and/or remote device of an update item.
     *
     * @param tempUpdateItem the update item being monitored
     * @return true if none of the monitored jobs terminated abruptly
     */
    public boolean monitorSNMPStatus(UpdateItem tempUpdateItem) throws InterruptedException {
        
      // Initial value - the host and the remote jobs dint terminate abruptly
        boolean hostForHostTerminatedAbruptly = false;
        // A flag not set by the branch taken stays false, so it never causes a failure.
        boolean hostForRemoteTerminatedAbruptly = false;
        boolean remoteForRemoteTerminatedAbruptly = false;

        SchedulerHelper schedulerHelper = new SchedulerHelper();

        // If slotId is not 0, which means the devive to be updated is a remote device
        // connected to a UMA
        if (tempUpdateItem.getSlotId() != 0) {
            // If the job is a direct host host job,then just monitor until any state is obtained 
            // for the host job && if found to be abruptly terminated set
            // hostForHostTerminatedAbruptly as true
            if (tempUpdateItem.getUpdateType() == 1) {
                
                logger.logInfo("1:monitorSNMPStatus");
                hostForHostTerminatedAbruptly = schedulerHelper.monitorUMAStatus(tempUpdateItem,1 /*UMAUpdateType- DirectOperation on HOST UMA*/ ,1 /* 1- HOST TYPE*/);
                  
            }
            else if(tempUpdateItem.getUpdateType()==2){
                
                logger.logInfo("2:monitorSNMPStatus");
                hostForRemoteTerminatedAbruptly = schedulerHelper.monitorUMAStatus(tempUpdateItem, 2 /*UMAUpdateType- ONLY DirectOperation on REMOTE UMA*/, 1 /*1-HOST TYPE*/);

    
                // The remote side is polled only if the host side for the remote ended normally.
                if(!hostForRemoteTerminatedAbruptly)
                {

                    logger.logInfo("3:monitorSNMPStatus");
                    remoteForRemoteTerminatedAbruptly = schedulerHelper.monitorUMAStatus(tempUpdateItem, 2 /*UMAUpdateType- ONLY DirectOperation on REMOTE UMA*/, 2 /*2-REMOTE TYPE*/);

                }
                
                
            }
            else {
                // If the job is a bulk job ( ie host - remote job) 
                // monitor the job until any state is return for the host ID
                
                logger.logInfo("4:monitorSNMPStatus");
                hostForHostTerminatedAbruptly = schedulerHelper.monitorUMAStatus(tempUpdateItem, 1 /*UMAUpdateType- ONLY DirectOperation on HOST UMA*/ , 1/*1-HOST TYPE, 2- REMOTE TYPE*/);
                
               
                    // Just sleep for 2 Second so that the REMOTE status are updated on device
                //before checking for status.
                    Thread.sleep(2000);
                
                hostForRemoteTerminatedAbruptly = schedulerHelper.monitorUMAStatus(tempUpdateItem, 2 /*UMAUpdateType- ONLY DirectOperation on REMOTE UMA*/ , 1/*1-HOST TYPE, 2- REMOTE TYPE*/);
                remoteForRemoteTerminatedAbruptly = schedulerHelper.monitorUMAStatus(tempUpdateItem, 2 /*UMAUpdateType- ONLY DirectOperation on REMOTE UMA*/ , 2/*1-HOST TYPE, 2- REMOTE TYPE*/);

            
            }
        } 
        else {
            // For a slot 0 item with updateType 1, only a log line is written, so the method
            // returns true.
            if (tempUpdateItem.getUpdateType() == 1)
                // If just the host status is reqd for a device which is not connected to UMA
                logger.logInfo("JOB ID = " + tempUpdateItem.getJobId() + ": Standalone HOST REMOTE UMA upgrade: ONLY HOST UMA - This should never happen as it would be treated as a DIRECT update.");
            else if (tempUpdateItem.getUpdateType() == 2)
                // If just the remote  status is reqd for a device which is not connected to UMA
                remoteForRemoteTerminatedAbruptly = schedulerHelper.monitorUMAStatus(2,2,tempUpdateItem);
            else
            {
                // Standalone host: monitor the host status, then the remote status
                hostForHostTerminatedAbruptly = schedulerHelper.monitorUMAStatusStandaloneHost(1,1,tempUpdateItem);
                
                remoteForRemoteTerminatedAbruptly = schedulerHelper.monitorUMAStatus(2, 2, tempUpdateItem);
            }
        }
        
        logger.logInfo("5:monitorSNMPStatus : hostForHostTerminatedAbruptly = "+ Boolean.toString(hostForHostTerminatedAbruptly)+", hostForRemoteTerminatedAbruptly = "+ Boolean.toString(hostForRemoteTerminatedAbruptly)+ ", remoteForRemoteTerminatedAbruptly = "+Boolean.toString(remoteForRemoteTerminatedAbruptly));
        // Returns true only when none of the monitored stages ended abruptly.
        if (!hostForHostTerminatedAbruptly && !hostForRemoteTerminatedAbruptly && !remoteForRemoteTerminatedAbruptly)
        {
        	return true;
        }
        else
        {
        	return false;
        }
    }

	/**
	 * Deletes the reboot job with the given key, if it exists.
	 *
	 * @param jobKey key of the reboot job
	 */
	public void deleteRebootJob(JobKey jobKey) {
		// Delete Reboot Job
		boolean isRebootJobExisting = false;
		try 
		{
			// Checking first avoids calling deleteJob for a key that was never scheduled. A
			// SchedulerException is only printed, so callers go on as if the delete succeeded.
			isRebootJobExisting = QuartzProcessor.rebootSched.checkExists(jobKey);
			if(isRebootJobExisting)
			{
				boolean success = QuartzProcessor.rebootSched.deleteJob(jobKey);
		        if(success)
		            logger.logInfo("Deleted reboot job " + jobKey + " succesfully");
		        else
		            logger.logInfo("Could not delete reboot job " + jobKey + " succesfully");
			}
		} 
		catch (SchedulerException e) 
		{
			e.printStackTrace();
		}
	
	}

}
