/*
 * Sends a scheduled reboot to a device and later checks whether the reboot worked, as a Quartz job
 * that fires twice. The "isRebootSent" flag in the job's data map picks the phase. On the first
 * firing, execute checks the stop time and the update's status, then sends the reboot over SSH, a
 * HubCtrlView session or SNMP, marks the update row as sent, and replaces the job's trigger with a
 * one-shot status check. On the second firing, it asks HubCtrlView whether the reboot worked, and
 * refreshes the device inventory after a successful restore. Every run that gets past the
 * stop-time and readiness checks ends by refreshing the task row through
 * TaskMgrTable.checkAndUpdateTaskTable.
 */
package com.fenrivio.iview.scheduler;

import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.database.TaskMgrTable;
import com.fenrivio.iview.database.UpdateItem;
import com.fenrivio.iview.database.UpdateTable;
import com.fenrivio.iview.iconfig.HubCtrlView;
import com.fenrivio.iview.iconfig.SSHSession;
import com.fenrivio.iview.snmp.CSNMPDevices;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobKey;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;

public class RebootJob implements Job {
	private static LoggerHelper logger = new LoggerHelper(RebootJob.class.getName());
	/**
	 * Shared by every RebootJob instance and used only as a lock in isReadyForUMAReboot, so that
	 * reading the in-progress count and writing the REBOOTING status happen as one step across job
	 * threads in this JVM.
	 */
	public static UpdateTable syncUpdateTable = new UpdateTable();

	/** 
	 * The job to be scheduled to perform actual REBOOT to the device
	 */
	public void execute(JobExecutionContext context)
			throws JobExecutionException {
		Date currentDate = new Date();
		logger.logInfo("REBOOT- " + context.getJobDetail().getKey()
				+ " started at " + currentDate);
		int jobId = 0;
		int taskId = 0;
		// The -1 default survives only when the data map has no "jobId", in which case the whole
		// body is skipped.
		int repeatReboot = -1;
		Date rebootStartTime = null;
		Date rebootEndTime = null;
		boolean isRebootSent = false;
		boolean isRebootSuccess = false;

		boolean deleteRepeatingReboot = false;
		TaskMgrTable tempTaskMgrTable = new TaskMgrTable();
		UpdateTable tempUpdateTable = new UpdateTable();

		try {
			// Without a "jobId" key the job does nothing. The other keys are read with toString,
			// so a missing one throws a NullPointerException, which the catch block turns into an
			// error status once jobId has been parsed.
			if (context.getJobDetail().getJobDataMap().containsKey("jobId")) {
				JobDetail jobDetail = context.getJobDetail();
				jobId = Integer.parseInt(jobDetail.getJobDataMap().get("jobId")
						.toString());
				taskId = Integer.parseInt(jobDetail.getJobDataMap()
						.get("taskId").toString());
				int taskType = Integer.parseInt(jobDetail.getJobDataMap().get("taskType").toString());
				repeatReboot = Integer.parseInt(jobDetail.getJobDataMap()
						.get("repeatReboot").toString());
				int rebootOption = Integer.parseInt(jobDetail.getJobDataMap()
						.get("rebootOption").toString());
				// The flag is stored as a string. False means the reboot command still has to be
				// sent; true means this firing is the status check scheduled after sending.
				isRebootSent = Boolean.parseBoolean(jobDetail.getJobDataMap()
						.get("isRebootSent").toString());

				// An empty string means no start time. Any other value must be in Timestamp format
				// (yyyy-mm-dd hh:mm:ss[.f]), or valueOf throws and the catch block marks the
				// update as an error.
				rebootStartTime = context
						.getJobDetail()
						.getJobDataMap()
						.get("rebootStartTime")
						.toString()
						.equals("") ? null : Timestamp.valueOf(context
								.getJobDetail().getJobDataMap()
								.get("rebootStartTime").toString());

				rebootEndTime = context.getJobDetail().getJobDataMap()
						.get("rebootEndTime").toString().equals("") ? null
						: Timestamp.valueOf(context.getJobDetail()
								.getJobDataMap().get("rebootEndTime")
								.toString());

				int updateType = Integer.parseInt(context.getJobDetail().getJobDataMap()
						.get("nUpdateType").toString());
				
				Calendar cal = Calendar.getInstance();
				
				// Loads the update row for jobId into tempUpdateTable. The status, IP address and
				// update type read below through getUpdateItem() come from this load.
				tempUpdateTable.getUpdateItem(jobId);

				// Double check time here in case of instant repeating reboot
				if (!isRebootSent) {
					if (rebootOption == SchedulerConstants.REBOOT_SCHEDULED) {
						if (repeatReboot != SchedulerConstants.NO_REPEAT) {
							// A repeating reboot whose stop time has passed, as judged by
							// isTimePast over start, now and end, skips this occurrence. The
							// update status is left alone, and the trigger moves to the next
							// repeat time computed from the start time and the repeat interval.
							if (rebootEndTime != null
									&& new SchedulerHelper().isTimePast(
											rebootStartTime, currentDate,
											rebootEndTime)) {
								logger.logInfo("Cannot start repeating REBOOT- "
										+ context.getJobDetail().getKey()
										+ ": Stop time has been reached.");

								List<? extends Trigger> triggerList = QuartzProcessor.rebootSched
										.getTriggersOfJob(context
												.getJobDetail().getKey());
								// Takes the first trigger of the job as the one to replace; the
								// code expects the job to have at least one.
								Trigger oldTrigger = triggerList.get(0);

								Date newTriggerTime = new SchedulerHelper()
								.getNewRepeatingTriggerTime(jobId,
										rebootStartTime, repeatReboot);
								
								int priority = new SchedulerHelper().getJobPriority(updateType);

								Trigger newTrigger = new SchedulerHelper()
										.getNewTrigger(context.getJobDetail()
												.getKey(), newTriggerTime,
												repeatReboot, priority);
								// getNewTrigger may return null, and then the old trigger is kept
								// as it is.
								if(newTrigger != null){
									QuartzProcessor.rebootSched.rescheduleJob(
											oldTrigger.getKey(), newTrigger);
								}
								logger.logInfo("REBOOT task will run at next schedule.");
								return;
							}
						} else {
							// A non-repeating reboot whose end time is strictly before now is
							// finished for good: the update is marked as a schedule timeout and
							// the task row is refreshed.
							if (rebootEndTime != null && rebootEndTime.before(currentDate)) {
								logger.logInfo("Cannot start non repeating REBOOT- "
										+ context.getJobDetail().getKey()
										+ ": Stop time has been reached.");
								tempUpdateTable.setStopUpdateStatus(jobId,
										SchedulerConstants.ITEM_STATUS_SCHEDULE_TIMEOUT,
										SchedulerConstants.ITEM_STATUS_SCHEDULE_TIMEOUT_ID);
								tempTaskMgrTable.checkAndUpdateTaskTable(taskId,
										false);
								return;
							}

						}

					}

					// Update should be completed before sending reboot to the
					// device
					// Check if UMA reboot already running for the same device
					int reasonForRebootReschedule = 0;
					// Check if Update was completed before sending reboot
					if (!(tempUpdateTable.getUpdateItem().getStatus()
							.equals(SchedulerConstants.ITEM_STATUS_PROM_UPDATE_COMPLETE)
							|| tempUpdateTable.getUpdateItem().getStatus()
									.equals(SchedulerConstants.ITEM_STATUS_REBOOTING_IMMEDIATELY) 
							|| tempUpdateTable.getUpdateItem().getStatus()
									.equals(SchedulerConstants.ITEM_STATUS_CFG_UPDATE_COMPLETE))) {
						// Only the statuses PROM update complete, rebooting immediately and config
						// update complete allow a reboot; any other status postpones it for the
						// PROM-update period.
						reasonForRebootReschedule = SchedulerConstants.WAIT_FOR_PROM_UPGRADE;
					} else {
						// check if UMA Reboot has been completed before sending
						// reboot
						boolean rebootCmdSendNow = isReadyForUMAReboot(taskId,
								jobId);
						if (!rebootCmdSendNow) {
							reasonForRebootReschedule = SchedulerConstants.WAIT_FOR_REBOOT_COMPLETE;
						}
					}

					// A nonzero reason means postpone: the retry time is now plus a period chosen
					// by the reason, then adjusted against the stop time below.
					if (reasonForRebootReschedule != 0) {
						Date newTriggerTime = new Date();

						int priority = new SchedulerHelper()
								.getJobPriority(tempUpdateTable.getUpdateItem()
										.getUpdateType());
						String frequency = "once";

						List<? extends Trigger> triggerList = QuartzProcessor.rebootSched
								.getTriggersOfJob(jobDetail.getKey());
						Trigger oldTrigger = triggerList.get(0);

						Trigger newTrigger = null;

						cal.setTime(newTriggerTime);

						// add the reschedule period to next trigger time
						if (reasonForRebootReschedule == SchedulerConstants.WAIT_FOR_PROM_UPGRADE) {
							cal.add(
									Calendar.MINUTE,
									SchedulerConstants.REBOOT_RESCHEDULE_PERIOD_FOR_PROM_UPDATE_COMPLETE);
							logger.logInfo("JOB ID = "
									+ jobId
									+ ": The device "
									+ tempUpdateTable.getUpdateItem()
											.getIPAddress()
									+ " has status '"
									+ tempUpdateTable.getUpdateItem()
											.getStatus()
									+ "'; is not eligible to be rebooted.");
						} else {
							cal.add(Calendar.MINUTE,
									SchedulerConstants.REBOOT_RESCHEDULE_PERIOD_FOR_REBOOT_COMPLETE);
							logger.logInfo("JOB ID = "
									+ jobId
									+ ": The UMA device "
									+ tempUpdateTable.getUpdateItem()
											.getIPAddress()
									+ " is running a reboot; is not eligible to be rebooted.");
						}
						newTriggerTime = cal.getTime();

						Calendar calendar = Calendar.getInstance();

						// If the postponed time of a repeating reboot falls past its stop time,
						// the retry is dropped and the job jumps to its next repeat time instead.
						if (repeatReboot != SchedulerConstants.NO_REPEAT) {
							if (rebootEndTime != null
									&& new SchedulerHelper().isTimePast(
											rebootStartTime, newTriggerTime,
											rebootEndTime)) {
								// end stop time
								logger.logInfo("Postponing repeating REBOOT- "
										+ context.getJobDetail().getKey()
										+ " to next schedule.");
								newTriggerTime = new SchedulerHelper().getNewRepeatingTriggerTime(jobId, rebootStartTime, repeatReboot);
							}
						} else {
							// For a single reboot, the retry is pulled back to one minute before
							// the end time. Example: with an end of 10:00 and a retry landing
							// after it, the retry becomes 09:59. If the job started at 09:59:30,
							// that is already past, so the time becomes null, the update is marked
							// as a timeout and nothing is rescheduled.
							if (rebootEndTime != null
									&& rebootEndTime.before(newTriggerTime)) {
								// reset newTriggerTime to
								// jobDetail/jobDataMap/rebootEndTime minus 1
								// minute
								calendar.setTime(rebootEndTime);
								calendar.add(Calendar.MINUTE, -1);
								newTriggerTime = calendar.getTime();
								if (newTriggerTime.before(currentDate)) {
									newTriggerTime = null;
									tempUpdateTable
											.setStopUpdateStatus(
													jobId,
													SchedulerConstants.ITEM_STATUS_SCHEDULE_TIMEOUT,
													SchedulerConstants.ITEM_STATUS_SCHEDULE_TIMEOUT_ID);
									logger.logInfo("Cannot reschedule REBOOT- "
											+ context.getJobDetail().getKey()
											+ ": Stop time has been reached.");
								}
							}
						}
						// A null time leaves the old trigger unchanged.
						if (newTriggerTime != null) {
							newTrigger = new SchedulerHelper().getNewTrigger(
									jobDetail.getKey(), newTriggerTime,
									repeatReboot, priority);

							QuartzProcessor.rebootSched.rescheduleJob(
									oldTrigger.getKey(), newTrigger);

							logger.logInfo("REBOOT job " + jobDetail.getKey()
									+ " will run " + frequency + " at: "
									+ newTriggerTime + " with priority = "
									+ priority);
						}
						// The task row is refreshed on every postponed path, whether or not a new
						// trigger was set.
						tempTaskMgrTable.checkAndUpdateTaskTable(taskId, false);
						return;
					}

					// sendRebootToDevice picks the transport from the update type and device type
					// id, and returns whether the command was sent.
					isRebootSent = sendRebootToDevice(taskId, taskType, jobId);
					if (isRebootSent) {
						tempUpdateTable
								.setUpdateStatus(
										jobId,
										SchedulerConstants.ITEM_STATUS_REBOOT_SENT,
										SchedulerConstants.ITEM_STATUS_REBOOT_SENT_ID);
						logger.logInfo("REBOOT sent successfully for job- "
								+ jobDetail.getKey());

						// Schedule to check reboot status

						Date rebootStatusCheckTime = new Date();

						int priority = new SchedulerHelper()
								.getJobPriority(tempUpdateTable.getUpdateItem()
										.getUpdateType());

						// add REBOOT jobdatamap to jobDetail
						JobDataMap dataMap = jobDetail.getJobDataMap();
						// Flipping the flag and storing the job again, with replace set to true,
						// makes the next firing take the status-check branch; the last argument
						// lets Quartz store a non-durable job while it waits to be scheduled.
						dataMap.put("isRebootSent", "true");
						QuartzProcessor.rebootSched.addJob(jobDetail, true, true);

						List<? extends Trigger> triggerList = QuartzProcessor.rebootSched
								.getTriggersOfJob(jobDetail.getKey());
						Trigger oldTrigger = triggerList.get(0);

						JobBuilder
								.newJob(RebootJob.class)
								.withIdentity(
										Integer.valueOf(jobId).toString(),
										Integer.valueOf(taskId).toString())
								.usingJobData(
										context.getJobDetail().getJobDataMap())
								.build();

						Trigger newTrigger = null;

						cal = Calendar.getInstance();

						cal.setTime(rebootStatusCheckTime);

						// add the status check period to next trigger time
						cal.add(Calendar.MINUTE,
								SchedulerConstants.CHECK_REBOOT_STATUS_PERIOD);

						rebootStatusCheckTime = cal.getTime();

						// The status check is a one-shot trigger CHECK_REBOOT_STATUS_PERIOD
						// minutes from now. With the fire-now misfire rule, a late scheduler runs
						// the check at once instead of dropping it. rescheduleJob binds the
						// trigger to this job in place of the old one.
						newTrigger = TriggerBuilder
								.newTrigger()
								.withPriority(priority)
								.withSchedule(
										SimpleScheduleBuilder
												.simpleSchedule()
												.withMisfireHandlingInstructionFireNow())
								.startAt(rebootStatusCheckTime).build();

						QuartzProcessor.rebootSched.rescheduleJob(
								oldTrigger.getKey(), newTrigger);

						logger.logInfo("REBOOT Check Status job "
								+ jobDetail.getKey() + " will run once at: "
								+ rebootStatusCheckTime + " with priority = "
								+ priority);
					} else {
						logger.logInfo("REBOOT- " + jobDetail.getKey()
								+ " FAILED at " + (new Date()));
						// A failed send removes a repeating job; the send path has already written
						// the error status for the update row.
						if (repeatReboot != SchedulerConstants.NO_REPEAT) {
							deleteRepeatingReboot = true;
						}
					}
				} else {
					logger.logInfo("Check REBOOT status- " + jobDetail.getKey() + " fired at "
							+ (new Date()));
					boolean skipVersionCompare = false;
					if(taskType == SchedulerConstants.TASK_TYPE_RESTORE_ID)
						skipVersionCompare = true;
						
					int nTempDeviceTypeId = 0;
					if(tempUpdateTable.findUpdateItemDeviceTypeId(jobId)){
						nTempDeviceTypeId = tempUpdateTable.getDeviceTypeId();
					}
					
					skipVersionCompare=true;
					System.out.println("DeviceTypeId = " + Integer.toString(nTempDeviceTypeId)+ ", skipVersionCompare = " + Boolean.toString(skipVersionCompare));
					
					// Returns true when the update row cannot be loaded; otherwise it returns
					// HubCtrlView's verdict.
					isRebootSuccess = checkDeviceRebootStatus(taskId,jobId,skipVersionCompare);
					logger.logInfo("JOB ID = " + jobId +  ": Reboot Check Status success: "+isRebootSuccess);
					
					// If reboot was successful and this was a restore, update the device inventory
					if(isRebootSuccess){						
						// The task type is read again from the task table rather than taken from
						// the data map.
						int nTempTaskType = tempTaskMgrTable.findTaskType(taskId);
						if(nTempTaskType == SchedulerConstants.TASK_TYPE_RESTORE_ID){
							int nTempDeviceId = tempUpdateTable.getUpdateItemDeviceId(jobId);
							if(nTempDeviceId != 0){
								DeviceTreeItem tempDeviceTreeItem = new DeviceTreeItem();
								DeviceTreeTable tempDeviceTreeTable = new DeviceTreeTable();
								
								// A null result means no restore record exists for this device, so
								// no inventory update is attempted.
								tempDeviceTreeItem = tempDeviceTreeTable.getRestoreDevice(nTempDeviceId);

								if(tempDeviceTreeItem != null){
									logger.logInfo("*******************************************************************************");
									logger.logInfo("JOB ID = " + jobId + ": START Perform Device Inventory Update for nDeviceId =  " + Integer.toString(nTempDeviceId));
									if(tempDeviceTreeTable.updateDeviceTreeItemInventory(tempDeviceTreeItem) == true){
										logger.logInfo("JOB ID = " + jobId + ": Device Inventory Update for nDeviceId =  " + Integer.toString(nTempDeviceId) + " was SUCCESSFUL.");
									}
									else{
										logger.logInfo("JOB ID = " + jobId + ": Device Inventory Update for nDeviceId =  " + Integer.toString(nTempDeviceId) + " FAILED.");
									}
									logger.logInfo("JOB ID = " + jobId + ": STOP  Perform Device Inventory Update for nDeviceId =  " + Integer.toString(nTempDeviceId));
									logger.logInfo("*******************************************************************************");
								}
							}
						}
					}
					

					// After the status check, a repeating job is deleted whatever the result was.
					if (repeatReboot != SchedulerConstants.NO_REPEAT) {
						deleteRepeatingReboot = true;
					}
					logger.logInfo("REBOOT- " + context.getJobDetail().getKey()
							+ " ended at " + (new Date()));
				}// end of if
				
				// remove repeating reboot job from REBOOT quartz scheduler
				if (deleteRepeatingReboot) {
					// The key is rebuilt with jobId as the name and taskId as the group, the same
					// scheme used with withIdentity above, so it finds this job.
					JobKey jobKey = new JobKey(new Integer(jobId).toString(),
							new Integer(taskId).toString());
					boolean deleteUpdateSuccess = QuartzProcessor.rebootSched
							.deleteJob(jobKey);
					if (deleteUpdateSuccess) {
						logger.logInfo("Deleted repeating reboot job " + jobKey
								+ " succesfully");
					} else {
						logger.logInfo("Could not delete repeating reboot job "
								+ jobKey + " succesfully");
					}
				}

				// Every path that reaches this line ends by refreshing the task row, including a
				// failed send.
				tempTaskMgrTable.checkAndUpdateTaskTable(taskId, false);
			}// end of if
		} catch (Exception e) {
			e.printStackTrace();
			try {
				// A zero id means the failure happened before that id was parsed, so there is no
				// row to mark.
				if (jobId != 0) {
					tempUpdateTable.setStopUpdateStatus(jobId,
							SchedulerConstants.ITEM_STATUS_ERROR,
							SchedulerConstants.ITEM_STATUS_ERROR_ID);
				}
				if (taskId != 0) {
					tempTaskMgrTable.checkAndUpdateTaskTable(taskId, false);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return;
	}// end of execute

	/**
	 * Marks the task as in progress before anything else. Update type 0 is a device carrier card
	 * update: device type id 92 or higher goes through SSH, and lower ids go through a HubCtrlView
	 * session. Any other update type takes the SNMP UMA path. Returns false when jobId is 0 or the
	 * update row cannot be loaded.
	 */
	private boolean sendRebootToDevice(int taskId, int nTaskType, int jobId) {
		boolean bReturn = false;
		UpdateItem tempUpdateItem;
		UpdateTable tempUpdateTable = new UpdateTable();
		TaskMgrTable tempTaskMgrTable = new TaskMgrTable();
		tempTaskMgrTable.setUpdateStatus(taskId,
				SchedulerConstants.TASK_STATUS_INPROGRESS, new Date());

		if (jobId != 0) {
			if (tempUpdateTable.getUpdateItem(jobId)) {
				tempUpdateItem = tempUpdateTable.getUpdateItem();
				int nTempDeviceTypeId = 0;
				if(tempUpdateTable.findUpdateItemDeviceTypeId(jobId)){
					nTempDeviceTypeId = tempUpdateTable.getDeviceTypeId();
				}
				if (tempUpdateItem.getUpdateType() == 0) {
					// Device Carrier Card update
					if(nTempDeviceTypeId >= 92){
						bReturn = rebootDeviceProcessEnh(jobId, nTaskType, tempUpdateItem);
					}
					else{
						bReturn = rebootDeviceProcess(jobId, tempUpdateItem);
					}
				} else {
					// UMA carrier card update
					bReturn = rebootUMADeviceProcess(jobId, tempUpdateItem);
				}
			}
		} else {
			System.out.println("Invalid JobId");
		}
		return bReturn;
	}

	/**
	 * Returns true and sets the REBOOTING status when the reboot may start now. Returns false when
	 * jobId is 0, the row is missing, or a UMA slot already has a reboot in progress.
	 */
	private boolean isReadyForUMAReboot(int taskId, int jobId) {
		boolean isReady = false;
		UpdateItem tempUpdateItem;
		UpdateTable tempUpdateTable = new UpdateTable();
		if (jobId != 0) {
			if (tempUpdateTable.getUpdateItem(jobId)) {
				tempUpdateItem = tempUpdateTable.getUpdateItem();
				// Check eligibility for UMA reboot process
				synchronized (syncUpdateTable) {
					// Carrier card updates are always ready. A UMA update is ready only when
					// getRebootInProgressCount for the same IP address and slot is zero, and the
					// lock keeps two jobs from both reading zero before either writes REBOOTING.
					if (tempUpdateItem.getUpdateType() == 0) {
						// Device Carrier Card update
						tempUpdateTable.setUpdateStatus(
								jobId,
								SchedulerConstants.ITEM_STATUS_REBOOTING,
								SchedulerConstants.ITEM_STATUS_REBOOTING_ID);
						isReady = true;
					} else {
						// UMA carrier card update
						if (tempUpdateTable.getRebootInProgressCount(
								tempUpdateItem.getIPAddress(),
								tempUpdateItem.getSlotId()) == 0) {
							tempUpdateTable
									.setUpdateStatus(
											jobId,
											SchedulerConstants.ITEM_STATUS_REBOOTING,
											SchedulerConstants.ITEM_STATUS_REBOOTING_ID);
							isReady = true;
						}

					}
				}
			}
		} else {
			System.out.println("Invalid JobId");
		}
		return isReady;
	}

	private boolean checkDeviceRebootStatus(int taskId,int jobId, boolean skipVersionCompare) {
		UpdateItem tempUpdateItem;
		UpdateTable tempUpdateTable = new UpdateTable();

		// Starts as true, so a zero jobId or a missing update row counts as success.
		boolean isDeviceRebootSuccess = true;

		if (jobId != 0) {
			if (tempUpdateTable.getUpdateItem(jobId)) {
				tempUpdateItem = tempUpdateTable.getUpdateItem();
				HubCtrlView tempHubCtrlView = new HubCtrlView();
				isDeviceRebootSuccess = tempHubCtrlView.checkDeviceRebootStatus( jobId, tempUpdateItem,skipVersionCompare);
			}
		} else {
			System.out.println("Invalid JobId");
		}

		return isDeviceRebootSuccess;
	}
	
	private boolean rebootDeviceProcessEnh(int nJobId, int nTaskType, UpdateItem updateItem) {
		boolean bReturn = false;
		SSHSession tempSSHSession = null;
		tempSSHSession = new SSHSession();
		// An update task runs the SSH upgrade process, a restore task runs the SSH restore
		// process, and any other task type runs neither.
		if (nTaskType == SchedulerConstants.TASK_TYPE_UPDATE_ID) {
			tempSSHSession.runUpgradeProcess(nJobId, updateItem);
		}
		else if (nTaskType == SchedulerConstants.TASK_TYPE_RESTORE_ID) {
			bReturn = tempSSHSession.runRestoreProcess(nJobId, updateItem);
		}
		// the reboot is always reported as sent
		bReturn = true;
		return bReturn;
	}
	
	private boolean rebootDeviceProcess(int jobId, UpdateItem tempUpdateItem) {

		boolean rebootSent = false;
		HubCtrlView tempHubCtrlView = new HubCtrlView();
		UpdateTable tempUpdateTable = new UpdateTable();

		// Opens a session with the credentials stored on the update row; the session is closed
		// only if it opened.
		tempHubCtrlView.openSession(tempUpdateItem.getUserName(),
				tempUpdateItem.getUserPassword(),
				tempUpdateItem.getIPAddress(), jobId);
		if (tempHubCtrlView.isInSession()) {
			rebootSent = tempHubCtrlView.doReboot(jobId,tempUpdateItem.getSetCommunity());

			// An unanswered reboot command marks the update as an error and records the SNMP error
			// text from the session.
			if (!rebootSent) {
				logger.logInfo("JOB ID = "
						+ jobId
						+ ": Device did not respond to reboot command");
				tempUpdateTable.setStopUpdateStatus(jobId,
						SchedulerConstants.ITEM_STATUS_ERROR,
						SchedulerConstants.ITEM_STATUS_ERROR_ID,
						tempHubCtrlView.getSNMPError());
			}

			tempHubCtrlView.closeSession();
		} else {
			// A session that fails to open is also marked as an error, with the SNMP error text,
			// and the method returns false.
			tempUpdateTable.setStopUpdateStatus(jobId,
					SchedulerConstants.ITEM_STATUS_ERROR,
					SchedulerConstants.ITEM_STATUS_ERROR_ID, tempHubCtrlView
							.getSNMPError());
		}

		return rebootSent;
	}

	private boolean rebootUMADeviceProcess(int jobId, UpdateItem tempUpdateItem) {

		boolean rebootSent = false;
		UpdateTable tempUpdateTable = new UpdateTable();

		// Builds SNMP v2 settings on port 161 from the row's IP address and get/set communities.
		// The slot and update type are passed to the reboot call.
		java.util.Properties snmpProps = new java.util.Properties();
		snmpProps.setProperty("snmpIp", tempUpdateItem.getIPAddress());
		snmpProps.setProperty("snmpGetCommunity",
				tempUpdateItem.getGetCommunity());
		snmpProps.setProperty("snmpSetCommunity",
				tempUpdateItem.getSetCommunity());
		snmpProps.setProperty("snmpPort", "161");
		snmpProps.setProperty("snmpVersion", "2");

		System.out.println("rebootUMADeviceProcess set community = ****");
		CSNMPDevices snmpDev = new CSNMPDevices(snmpProps);

		rebootSent = snmpDev.performUMARebootThroughSNMP(
				tempUpdateItem.getSlotId(), tempUpdateItem.getUpdateType());

		// On failure the update is marked as an error with the SNMP error text; on success the
		// caller writes the REBOOT_SENT status.
		if (!rebootSent) {
			logger.logInfo("JOB ID = "
					+ jobId
					+ ": Device did not respond to reboot command");

			tempUpdateTable.setStopUpdateStatus(jobId,
					SchedulerConstants.ITEM_STATUS_ERROR,
					SchedulerConstants.ITEM_STATUS_ERROR_ID,
					snmpDev.getSNMPError());
		}

		return rebootSent;
	}
}
