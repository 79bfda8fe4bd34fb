/*
 * Polls the task and item tables on a fixed interval and mirrors their pending changes into Quartz
 * schedulers. Tasks in the schedule status get jobs created, tasks in the reschedule status get
 * their job data and triggers replaced, and cancelled tasks and single cancelled items get their
 * jobs deleted. Each job is keyed by the item job id as name and the task id as group. Update and
 * restore work goes to QuartzProcessor.updateSched, other task types go to backupSched, and an
 * optional reboot job goes to rebootSched under the same key, which is how later passes find it.
 * Each outcome is written back as item and task status.
 */
package com.fenrivio.iview.scheduler;

import com.fenrivio.iview.database.TaskMgrTable;
import com.fenrivio.iview.database.TaskMgrTableItem;
import com.fenrivio.iview.database.UpdateItem;
import com.fenrivio.iview.database.UpdateTable;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.Trigger;

public class ScheduleCreatorThread implements Runnable {
	/**
	 * Shared by all instances; its logInfo and logError calls carry the progress and failure
	 * messages of every pass.
	 */
	private static LoggerHelper logger = new LoggerHelper(ScheduleCreatorThread.class.getName());
	/**
	 * Static and public, so passes on different instances, and any other code that synchronizes on
	 * it, use this one object as the lock in processSchedule; the status queries go through it,
	 * while status writes use fresh TaskMgrTable instances.
	 */
	public static TaskMgrTable taskMgrTable = new TaskMgrTable();

	/**
	 * This is the thread gets called in this class. It first processes
	 * scheduling the tasks i.e. creating schedules for update and reboot. In
	 * case of backup task, it will schedule only the backup job if there *is*
	 * any
	 * 
	 * 
	 */

	@Override
	public void run() {
		// The flag is read once per cycle, so a stop request takes effect only after the current
		// pass and its sleep finish.
		while (!QuartzProcessor.interrupt) {
			processSchedule();

			try {
				// POLLING_FREQUENCY is in seconds; multiplying by 1000 gives milliseconds, so a
				// value of 30 sleeps 30000 ms between passes.
				Thread.sleep(SchedulerConstants.POLLING_FREQUENCY * 1000);
			} catch (InterruptedException e) {
				// An interrupt is only printed; the loop does not exit on it and keeps running
				// until QuartzProcessor.interrupt is set.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs one pass in a fixed order: create, reschedule, cancel whole tasks, then cancel single
	 * items. The lock is taken inside, so calling it directly from elsewhere still serializes with
	 * the polling thread.
	 */
	public void processSchedule() {

		// Everything inside the block, including the status writes done by the helper methods,
		// runs while the lock is held, so two passes through this method do not interleave.
		synchronized (taskMgrTable) {//lock taskMgrTable	

			// A failure in any query or handler aborts the rest of the pass, including the later
			// steps; leaving the block releases the lock and the next poll starts over from the
			// queries.
			try {

				// for creating schedule

				ArrayList<TaskMgrTableItem> taskMgrTableItems = taskMgrTable
						.getTaskByStatus(SchedulerConstants.TASK_STATUS_FOR_SCHEDULE);

				int taskMgrTableItemsSize = taskMgrTableItems.size();

				if ((taskMgrTableItemsSize) > 0) {

					logger.logInfo("No of tasks to be scheduled = " + taskMgrTableItemsSize);

					// Logs item counts only; createJobSchedule walks the same lists, so the counts
					// match the jobs it tries to create.
					for (TaskMgrTableItem taskMgrTableItem : taskMgrTableItems) {

						logger.logInfo("Task ID = " + taskMgrTableItem.getTaskId() + ":No of jobs to be scheduled = "
								+ taskMgrTableItem.getUpdateItemList().size());

					}

					createJobSchedule(taskMgrTableItems);
				}

				// for rescheduling schedule

				taskMgrTableItems = taskMgrTable.getTaskByStatus(SchedulerConstants.TASK_STATUS_FOR_RESCHEDULE);

				taskMgrTableItemsSize = taskMgrTableItems.size();

				if ((taskMgrTableItemsSize) > 0) {

					logger.logInfo("No of tasks to be rescheduled = " + taskMgrTableItemsSize);

					modifyJobSchedule(taskMgrTableItems);
				}

				// for cancelling schedule

				taskMgrTableItems = taskMgrTable.getTaskByStatus(SchedulerConstants.TASK_STATUS_FOR_CANCEL);

				taskMgrTableItemsSize = taskMgrTableItems.size();

				if ((taskMgrTableItemsSize) > 0) {
					logger.logInfo("No of tasks to be cancelled = " + taskMgrTableItemsSize);
					cancelJobSchedule(taskMgrTableItems);
				}
				
				
				

				// Single items pending cancel are read from the update table, not the task table,
				// and are handled after the whole-task cancels of the same pass.
				UpdateTable updateTable = new UpdateTable();

				ArrayList<UpdateItem> updateItemsList = updateTable
						.getItemsByStatus(SchedulerConstants.ITEM_STATUS_FOR_CANCEL);

				if (updateItemsList.size() > 0) {
					logger.logInfo("No of items to be cancelled = " + updateItemsList.size());
					this.cancelJobScheduleForItem(updateItemsList);
				}

			} catch (Exception e) {
				logger.logError("processSchedule: " + e.toString());
				// Only reports that the pass ends here; the lock itself is released when the
				// synchronized block exits.
				System.out.println("Releasing lock on sync block.");
			}
		}
	}

	/**
	 * Creates the update or backup job, and the reboot job if a reboot is
	 * scheduled, for every item of the given tasks and stores the resulting
	 * item and task status.
	 * 
	 * 
	 */

	public void createJobSchedule(ArrayList<TaskMgrTableItem> taskMgrTableItems) {

		for (TaskMgrTableItem taskMgrTableItem : taskMgrTableItems) {

			int taskType = taskMgrTableItem.getTaskType();
			// The start value must be in Timestamp.valueOf format, yyyy-mm-dd hh:mm:ss[.f...]. A
			// bad value marks the task SCHEDULED_WITH_ERRORS and the pass goes on to the next task.
			Date updateStartTime = null;
			Date updateEndTime = null;
			Date rebootStartTime = null;
			Date rebootEndTime = null;
			int repeatUpdate = taskMgrTableItem.getRepeatUpdateSched();
			int rebootOption = taskMgrTableItem.getRebootOption();
			try {
				updateStartTime = Timestamp.valueOf(taskMgrTableItem.getUpdateStart());
				// End and reboot times are optional: an empty string leaves the Date null, and the
				// job data later gets an empty string in its place.
				if (!taskMgrTableItem.getUpdateEnd().equals("")) {
					updateEndTime = Timestamp.valueOf(taskMgrTableItem.getUpdateEnd());
				}
				if (!taskMgrTableItem.getRebootStart().equals("")) {
					rebootStartTime = Timestamp.valueOf(taskMgrTableItem.getRebootStart());
				}
				if (!taskMgrTableItem.getRebootEnd().equals("")) {
					rebootEndTime = Timestamp.valueOf(taskMgrTableItem.getRebootEnd());
				}
			} catch (Exception e) {
				e.printStackTrace();
				// The whole task is marked failed without touching its items, so none of them gets
				// a job or an item status.
				new TaskMgrTable().setUpdateStatus(taskMgrTableItem.getTaskId(),
						SchedulerConstants.TASK_STATUS_SCHEDULED_WITH_ERRORS, new Date());
				continue;
			}
			int repeatReboot = taskMgrTableItem.getRepeatRebootSched();
			int rebootDelay = taskMgrTableItem.getRebootDelayDur();
			// One UpdateTable instance writes the status of every item of this task.
			UpdateTable tempUpdateTable = new UpdateTable();

			boolean itemSchedulingFailed = false; // if scheduling of any item
													// for the task fails, this
													// flag is set

			for (UpdateItem updateItem : taskMgrTableItem.getUpdateItemList()) {

				// Each item gets its own JobDataMap; the task-wide times, repeat values and reboot
				// settings are copied into every item's map alongside the item's own ids, update
				// type and slot.
				JobDataMap dataMap = new JobDataMap();
				// Numbers are stored as strings, which is the form modifyJobSchedule reads back
				// with getString when it logs old values.
				dataMap.put("jobId", Integer.valueOf(updateItem.getJobId()).toString());
				dataMap.put("taskId", Integer.valueOf(updateItem.getTaskId()).toString());
				dataMap.put("taskType", Integer.valueOf(taskType).toString());
				dataMap.put("updateStartTime", updateStartTime);
				dataMap.put("updateEndTime", (updateEndTime != null) ? updateEndTime : "");
				dataMap.put("repeatUpdate", Integer.valueOf(repeatUpdate).toString());
				dataMap.put("rebootStartTime", (rebootStartTime != null) ? rebootStartTime.toString() : "");
				dataMap.put("rebootEndTime", (rebootEndTime != null) ? rebootEndTime.toString() : "");
				dataMap.put("repeatReboot", Integer.valueOf(repeatReboot).toString());
				dataMap.put("rebootOption", Integer.valueOf(rebootOption).toString());
				dataMap.put("rebootDelay", Integer.valueOf(rebootDelay).toString());
				// isRebootSent starts as the string false and is reset the same way on every
				// reschedule.
				dataMap.put("isRebootSent", "false");
				dataMap.put("nUpdateType", Integer.valueOf(updateItem.getUpdateType()).toString());
				dataMap.put("nSlotId", (updateItem.getSlotId() != 0)?Integer.valueOf(updateItem.getSlotId()).toString():"0");

				JobDetail job;

				// Update and restore tasks run PROMUpdateJob; every other task type, not only
				// backup, gets BackupJob.
				if (taskType == SchedulerConstants.TASK_TYPE_UPDATE_ID
						|| taskType == SchedulerConstants.TASK_TYPE_RESTORE_ID) {
					// The job name is the item job id and the group is the task id, so job 57 of
					// task 12 has the key 12.57; the reschedule and cancel paths rebuild this key
					// to find the job.
					job = JobBuilder.newJob(PROMUpdateJob.class)
							.withIdentity(Integer.valueOf(updateItem.getJobId()).toString(),
									Integer.valueOf(taskMgrTableItem.getTaskId()).toString())
							.usingJobData(dataMap).build();
				} else {
					job = JobBuilder.newJob(BackupJob.class)
							.withIdentity(Integer.valueOf(updateItem.getJobId()).toString(),
									Integer.valueOf(taskMgrTableItem.getTaskId()).toString())
							.usingJobData(dataMap).build();
				}

				int priority = new SchedulerHelper().getJobPriority(updateItem.getUpdateType()); // consuming
																									// method
																									// for
																									// getting
																									// the
																									// priority
																									// of
																									// the
																									// job
				String frequency = "once";

				// getNewTrigger receives the job key, start time, repeat value and priority; the
				// returned trigger is handed to scheduleJob together with the job.
				Trigger updateTrigger = new SchedulerHelper().getNewTrigger(job.getKey(), updateStartTime, repeatUpdate,
						priority);

				// Records whether the first scheduleJob succeeded, so the catch block knows
				// whether there is a job to remove.
				boolean updateJobScheduled = false;
				try {
					if (taskType == SchedulerConstants.TASK_TYPE_UPDATE_ID
							|| taskType == SchedulerConstants.TASK_TYPE_RESTORE_ID) {
						QuartzProcessor.updateSched.scheduleJob(job, updateTrigger);
						logger.logInfo("Update job: " + job.getKey() + " will run " + frequency + " at: "
								+ updateStartTime + " with priority = " + priority);
					} else {
						QuartzProcessor.backupSched.scheduleJob(job, updateTrigger);
						logger.logInfo("Backup job: " + job.getKey() + " will run " + frequency + " at: "
								+ updateStartTime + " with priority = " + priority);
					}
					updateJobScheduled = true;

					// The reboot job uses the same key and the same data map as the update or
					// backup job, but it is stored in rebootSched with its own trigger at the
					// reboot start time.
					if (rebootOption == SchedulerConstants.REBOOT_SCHEDULED) {
						JobDetail rebootJob = JobBuilder.newJob(RebootJob.class)
								.withIdentity(Integer.valueOf(updateItem.getJobId()).toString(),
										Integer.valueOf(taskMgrTableItem.getTaskId()).toString())
								.usingJobData(dataMap).build();

						Trigger rebootTrigger = new SchedulerHelper().getNewTrigger(rebootJob.getKey(), rebootStartTime,
								repeatReboot, priority);
						QuartzProcessor.rebootSched.scheduleJob(rebootJob, rebootTrigger);
						logger.logInfo("Reboot job: " + rebootJob.getKey() + " will run " + frequency + " at: "
								+ rebootStartTime + " with priority = " + priority);
					}

					// update item table entry for job id
					tempUpdateTable.setStartUpdateStatus(Integer.valueOf(updateItem.getJobId()),
							SchedulerConstants.ITEM_STATUS_SCHEDULED, SchedulerConstants.ITEM_STATUS_SCHEDULED_ID);

				} catch (Exception e) {
					e.printStackTrace();
					// Removes the update or backup job when a later step failed, for example the
					// reboot scheduling, so the item is not left half scheduled; a failure of the
					// removal itself is only printed.
					if (updateJobScheduled) {
						try {
							if (taskType == SchedulerConstants.TASK_TYPE_UPDATE_ID
									|| taskType == SchedulerConstants.TASK_TYPE_RESTORE_ID) {
								QuartzProcessor.updateSched.deleteJob(job.getKey());
							} else {
								QuartzProcessor.backupSched.deleteJob(job.getKey());
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}

					// update job id table
					tempUpdateTable.setStartUpdateStatus(Integer.valueOf(updateItem.getJobId()),
							SchedulerConstants.ITEM_STATUS_SCHEDULING_FAILED,
							SchedulerConstants.ITEM_STATUS_SCHEDULING_FAILED_ID);

					// One failed item does not stop the loop; with three items where the second
					// fails, items one and three stay scheduled and the task is still marked
					// SCHEDULED_WITH_ERRORS.
					itemSchedulingFailed = true;
				}
			}

			// finished creating all the schedules for a task, now update status
			TaskMgrTable tempTaskMgrTable = new TaskMgrTable();
			if (itemSchedulingFailed) {
				// schedule with errors
				tempTaskMgrTable.setUpdateStatus(taskMgrTableItem.getTaskId(),
						SchedulerConstants.TASK_STATUS_SCHEDULED_WITH_ERRORS, new Date());
			} else {
				// schedule completed
				tempTaskMgrTable.setUpdateStatus(taskMgrTableItem.getTaskId(),
						SchedulerConstants.TASK_STATUS_SCHEDULED, new Date());
			}
		}

	}

	/**
	 * Applies changed times, repeat values and reboot option to jobs that already exist. It
	 * rewrites each job's data map in place and replaces its trigger instead of deleting and
	 * recreating the job. Reboot jobs are updated, created or deleted to follow the new reboot
	 * option, and item results feed the task status as in createJobSchedule.
	 */
	public void modifyJobSchedule(ArrayList<TaskMgrTableItem> taskMgrTableItems) {

		for (TaskMgrTableItem taskMgrTableItem : taskMgrTableItems) {

			Date updateStartTime = null;
			Date updateEndTime = null;
			Date rebootStartTime = null;
			Date rebootEndTime = null;
			int taskType = taskMgrTableItem.getTaskType();
			int repeatUpdate = taskMgrTableItem.getRepeatUpdateSched();
			int rebootOption = taskMgrTableItem.getRebootOption();
			try {
				updateStartTime = Timestamp.valueOf(taskMgrTableItem.getUpdateStart());
				if (!taskMgrTableItem.getUpdateEnd().equals("")) {
					updateEndTime = Timestamp.valueOf(taskMgrTableItem.getUpdateEnd());
				}
				if (!taskMgrTableItem.getRebootStart().equals("")) {
					rebootStartTime = Timestamp.valueOf(taskMgrTableItem.getRebootStart());
				}
				if (!taskMgrTableItem.getRebootEnd().equals("")) {
					rebootEndTime = Timestamp.valueOf(taskMgrTableItem.getRebootEnd());
				}
			} catch (Exception e) {
				e.printStackTrace();
				// As in createJobSchedule, a bad time leaves every item of the task untouched and
				// marks only the task.
				new TaskMgrTable().setUpdateStatus(taskMgrTableItem.getTaskId(),
						SchedulerConstants.TASK_STATUS_SCHEDULED_WITH_ERRORS, new Date());
				continue;
			}
			int repeatReboot = taskMgrTableItem.getRepeatRebootSched();
			int rebootDelay = taskMgrTableItem.getRebootDelayDur();
			UpdateTable tempUpdateTable = new UpdateTable();

			boolean itemReschedulingFailed = false; // if scheduling of any item
													// for the task fails, this
													// flag is set

			for (UpdateItem updateItem : taskMgrTableItem.getUpdateItemList()) {

				try {

					// Rebuilt from the same ids as in createJobSchedule, so it matches the key of
					// the existing job.
					JobKey jobKey = new JobKey(Integer.valueOf(updateItem.getJobId()).toString(),
							Integer.valueOf(taskMgrTableItem.getTaskId()).toString());

					// The scheduler is chosen by task type the same way the job was placed at
					// creation, so getJobDetail looks where the job was stored.
					Scheduler jobSched = (taskType == SchedulerConstants.TASK_TYPE_UPDATE_ID
							|| taskType == SchedulerConstants.TASK_TYPE_RESTORE_ID) ? QuartzProcessor.updateSched
									: QuartzProcessor.backupSched;
					// Quartz returns null here when no job with this key exists.
					JobDetail jobDetail = jobSched.getJobDetail(jobKey);
					
					// any item which is not at scheduled state and yet job
					// exists on the
					// scheduler, do not reschedule
					// We check the update or backup scheduler, whichever one
					// the job was created in to begin with
					String updateItemStatus = updateItem.getStatus();
					// A blank status goes on to reschedule only if the job is still in
					// its scheduler. Otherwise the item is skipped and no status is written for it.
					if (updateItemStatus == null || updateItemStatus.length() == 0) {
						// if it does not have any status...check in job
						// scheduler
						// if the job does not exist on scheduler then if not
						// scheduled
						// do not reschedule it
						if (jobDetail == null) {
							// move on to next item, nothing can be done for
							// this one
							continue;
						}
					} else if (!updateItemStatus.equalsIgnoreCase(SchedulerConstants.ITEM_STATUS_SCHEDULED)) {
						// Job is not in scheduled state so  no modification
						logger.logInfo("Update item " + updateItem.getTaskId() + "." + updateItem.getJobId()
								+ " is not in scheduled state. Actual state = " + updateItemStatus);
						// Skipped items keep their status and do not count as failures, so the
						// task can still end as SCHEDULED.
						continue;
					}
					// otherwise move on to reschedule phase
					JobDataMap dataMap = jobDetail.getJobDataMap();

					// A status of SCHEDULED with no job in the scheduler leaves jobDetail null, so
					// the getJobDataMap call above throws and the catch marks the item
					// SCHEDULING_FAILED.
					dataMap.put("jobId", Integer.valueOf(updateItem.getJobId()).toString());
					dataMap.put("taskId", Integer.valueOf(updateItem.getTaskId()).toString());
					dataMap.put("taskType", Integer.valueOf(taskType).toString());
					dataMap.put("updateStartTime", (updateStartTime != null) ? updateStartTime.toString() : "");
					dataMap.put("updateEndTime", (updateEndTime != null) ? updateEndTime.toString() : "");
					// Old values are read before they are overwritten, only so the log can show
					// the change from old to new.
					String oldrepeatUpdate = dataMap.getString("repeatUpdate");
					String oldrepeatReboot = dataMap.getString("repeatReboot");
					String oldRebootOption = dataMap.getString("rebootOption");
					dataMap.put("repeatUpdate", Integer.valueOf(repeatUpdate).toString());
					dataMap.put("rebootStartTime", (rebootStartTime != null) ? rebootStartTime.toString() : "");
					dataMap.put("rebootEndTime", (rebootEndTime != null) ? rebootEndTime.toString() : "");
					dataMap.put("repeatReboot", Integer.valueOf(repeatReboot).toString());
					dataMap.put("rebootOption", Integer.valueOf(rebootOption).toString());
					dataMap.put("rebootDelay", Integer.valueOf(rebootDelay).toString());
					dataMap.put("isRebootSent", "false");
					
					// addJob with replace set to true stores the edited detail over the existing
					// one and keeps the job's triggers; the third flag allows storing a job that
					// is not durable.
					jobSched.addJob(jobDetail, true, true);

					// Reads the data back from the scheduler, so the log shows what was stored
					// rather than the local map.
					JobDataMap tempMap = jobSched.getJobDetail(jobKey).getJobDataMap();
					logger.logInfo("----------------------------*******UPDATE START*******-------------------------");
					logger.logInfo("jobId: " + tempMap.getString("jobId"));
					logger.logInfo("taskId: " + tempMap.getString("taskId"));
					logger.logInfo("taskType: " + tempMap.getString("taskType"));
					logger.logInfo("updateStartTime: " + tempMap.getString("updateStartTime"));
					logger.logInfo("updateEndTime: " + tempMap.getString("updateEndTime"));
					logger.logInfo("rebootStartTime: " + tempMap.getString("rebootStartTime"));
					logger.logInfo("rebootEndTime: " + tempMap.getString("rebootEndTime"));
					logger.logInfo(
							"rebootOption: changed from " + oldRebootOption + " to " + tempMap.getString("rebootOption"));
					logger.logInfo(
							"repeatUpdate: changed from " + oldrepeatUpdate + " to " + tempMap.getString("repeatUpdate"));
					logger.logInfo(
							"repeatReboot: changed from " + oldrepeatReboot + " to " + tempMap.getString("repeatReboot"));
					logger.logInfo("-----------------------------*******UPDATE END*******--------------------------");

					List<? extends Trigger> triggerList = jobSched.getTriggersOfJob(jobKey);
					// Only the first trigger is replaced, and the count is logged; an empty list
					// makes get(0) throw and the item is marked SCHEDULING_FAILED.
					Trigger oldTrigger = triggerList.get(0);
					logger.logInfo("# of update triggers found = " + triggerList.size());
					int priority = new SchedulerHelper().getJobPriority(updateItem.getUpdateType());
					String frequency = "once";

					Trigger newTrigger = new SchedulerHelper().getNewTrigger(jobKey, updateStartTime, repeatUpdate,
							priority);
					// rescheduleJob removes the old trigger and stores the new one for the same
					// job, so the job keeps its key and data.
					jobSched.rescheduleJob(oldTrigger.getKey(), newTrigger);
					logger.logInfo("Update job " + jobKey + " will now run " + frequency + " at: " + updateStartTime
							+ " with priority = " + priority);

					// check is a job with jobkey exists in reboot job scheduler
					boolean isRebootJobExisting = QuartzProcessor.rebootSched.checkExists(jobKey);
					if (rebootOption == SchedulerConstants.REBOOT_SCHEDULED) {
						if (isRebootJobExisting == true) {
							// jobDetail and dataMap are reused for the reboot job, whose map is
							// overwritten with the same values as the update or backup job's map.
							jobDetail = QuartzProcessor.rebootSched.getJobDetail(jobKey);
							dataMap = jobDetail.getJobDataMap();

							dataMap.put("jobId", Integer.valueOf(updateItem.getJobId()).toString());
							dataMap.put("taskId", Integer.valueOf(updateItem.getTaskId()).toString());
							dataMap.put("taskType", Integer.valueOf(taskType).toString());
							dataMap.put("updateStartTime", (updateStartTime != null) ? updateStartTime.toString() : "");
							dataMap.put("updateEndTime", (updateEndTime != null) ? updateEndTime.toString() : "");
							dataMap.put("repeatUpdate", Integer.valueOf(repeatUpdate).toString());
							dataMap.put("rebootStartTime", (rebootStartTime != null) ? rebootStartTime.toString() : "");
							dataMap.put("rebootEndTime", (rebootEndTime != null) ? rebootEndTime.toString() : "");
							dataMap.put("repeatReboot", Integer.valueOf(repeatReboot).toString());
							dataMap.put("rebootOption", Integer.valueOf(rebootOption).toString());
							dataMap.put("rebootDelay", Integer.valueOf(rebootDelay).toString());
							dataMap.put("isRebootSent", "false");
							
							QuartzProcessor.rebootSched.addJob(jobDetail, true, true);

							tempMap = QuartzProcessor.rebootSched.getJobDetail(jobKey).getJobDataMap();
							logger.logInfo("----------------------------*******REBOOT START*******-------------------------");
							logger.logInfo("jobId: " + tempMap.getString("jobId"));
							logger.logInfo("taskId: " + tempMap.getString("taskId"));
							logger.logInfo("taskType: " + tempMap.getString("taskType"));
							logger.logInfo("updateStartTime: " + tempMap.getString("updateStartTime"));
							logger.logInfo("updateEndTime: " + tempMap.getString("updateEndTime"));
							logger.logInfo("rebootStartTime: " + tempMap.getString("rebootStartTime"));
							logger.logInfo("rebootEndTime: " + tempMap.getString("rebootEndTime"));
							logger.logInfo("rebootOption: " + tempMap.getString("rebootOption"));
							logger.logInfo("repeatUpdate: " + tempMap.getString("repeatUpdate"));
							logger.logInfo("repeatReboot: " + tempMap.getString("repeatReboot"));
							logger.logInfo("-----------------------------*******REBOOT END*******--------------------------");
							triggerList = QuartzProcessor.rebootSched.getTriggersOfJob(jobKey);

							oldTrigger = triggerList.get(0);
							logger.logInfo("# of reboot triggers found = " + triggerList.size());
							priority = new SchedulerHelper().getJobPriority(updateItem.getUpdateType());
							newTrigger = new SchedulerHelper().getNewTrigger(jobKey, rebootStartTime, repeatReboot,
									priority);
							QuartzProcessor.rebootSched.rescheduleJob(oldTrigger.getKey(), newTrigger);
							logger.logInfo("Reboot job " + jobKey + " will now run " + frequency + " at: "
									+ rebootStartTime + " with priority = " + priority);
						} else {

							// means job does not exist in reboot scheduler
							JobDetail rebootJob = JobBuilder.newJob(RebootJob.class)
									.withIdentity(Integer.valueOf(updateItem.getJobId()).toString(),
											Integer.valueOf(taskMgrTableItem.getTaskId()).toString())
									.usingJobData(dataMap).build();

							// The reboot job built above takes dataMap, which at this point is the
							// update or backup job's map just rewritten, so both jobs carry the
							// same values.
							priority = new SchedulerHelper().getJobPriority(updateItem.getUpdateType());
							newTrigger = new SchedulerHelper().getNewTrigger(jobKey, rebootStartTime, repeatReboot,
									priority);
							QuartzProcessor.rebootSched.scheduleJob(rebootJob, newTrigger);
							logger.logInfo("Reboot job " + jobKey + " will run " + frequency + " at: " + rebootStartTime
									+ " with priority = " + priority);

						}
					} else {
						// Turning the reboot option off deletes any reboot job; the result is only
						// logged and does not change the item status.
						if (isRebootJobExisting == true) {
							// Job exists in reboot scheduler but it is not
							// required
							boolean success = QuartzProcessor.rebootSched.deleteJob(jobKey);
							if (success) {
								logger.logInfo("Deleted reboot job " + jobKey + " succesfully");
							} else {
								logger.logInfo("Could not delete reboot job " + jobKey + " succesfully");
							}
						}
					}

					// update item table entry for job id
					tempUpdateTable.setStartUpdateStatus(Integer.valueOf(updateItem.getJobId()),
							SchedulerConstants.ITEM_STATUS_SCHEDULED, SchedulerConstants.ITEM_STATUS_SCHEDULED_ID);

				} catch (Exception e) {
					e.printStackTrace();

					// update job id table
					tempUpdateTable.setStartUpdateStatus(Integer.valueOf(updateItem.getJobId()),
							SchedulerConstants.ITEM_STATUS_SCHEDULING_FAILED,
							SchedulerConstants.ITEM_STATUS_SCHEDULING_FAILED_ID);

					// Nothing is rolled back here, so data already stored by addJob stays in place
					// even if the trigger replacement then failed.
					itemReschedulingFailed = true;
				}
			}
			// finished rescheduling all the schedules for a task, now update
			// status
			TaskMgrTable tempTaskMgrTable = new TaskMgrTable();
			if (itemReschedulingFailed) {
				// rechedule with errors
				tempTaskMgrTable.setUpdateStatus(taskMgrTableItem.getTaskId(),
						SchedulerConstants.TASK_STATUS_SCHEDULED_WITH_ERRORS, new Date());
			} else {
				// recreation of schedule completed
				tempTaskMgrTable.setUpdateStatus(taskMgrTableItem.getTaskId(),
						SchedulerConstants.TASK_STATUS_SCHEDULED, new Date());
			}
		}

	}

	/**
	 * Deletes the jobs of each task in the cancel status, writes CANCELLED or CANCEL_FAILED per
	 * item and then marks the task. Which items are deleted depends on their status and on whether
	 * the task repeats. A skipped item counts as a failure unless it is already CANCELLED, and
	 * only a task with no failures gets its active ids cleared.
	 */
	public void cancelJobSchedule(ArrayList<TaskMgrTableItem> taskMgrTableItems) {

		// Declared outside the loop and assigned at the start of each try.
		UpdateItem updateItem;
		for (TaskMgrTableItem taskMgrTableItem : taskMgrTableItems) {

			boolean itemCancelFailed = false; // if cancelling of any item for the
												// task fails, this flag is set
			boolean bIsRepeatingBackup = false;

			int nTaskType = taskMgrTableItem.getTaskType();
			int nRepeatOption = taskMgrTableItem.getRepeatUpdateSched();

			// Task type 2 with any nonzero update repeat value sets bIsRepeatingBackup; with
			// repeat 0 the stricter rule applies, where only SCHEDULED or blank items are deleted.
			if (nTaskType == 2) {
				if (nRepeatOption != 0) {
					bIsRepeatingBackup = true;
				}
			}

			// Each item is handled in its own try, so one failure does not stop the rest of the
			// list.
			for (int i = 0; i < taskMgrTableItem.getUpdateItemList().size(); i++) {

				try {

					updateItem = taskMgrTableItem.getUpdateItemList().get(i);

					JobKey jobKey = new JobKey(Integer.valueOf(updateItem.getJobId()).toString(),
							Integer.valueOf(taskMgrTableItem.getTaskId()).toString());
							
					String updateItemStatus = updateItem.getStatus(); 
					
					int taskType = taskMgrTableItem.getTaskType();
					
					// any item which is not at scheduled state do not cancel
					
					
					if (updateItemStatus == null || updateItemStatus.length() == 0) {
						
						
						// do nothing.
						//Continue to cancel the non-executed item

					}else if (bIsRepeatingBackup == true) {
						
							 // In the repeating case, COMPLETE, SCHEDULED and SCHEDULE_TIMEOUT
							 // items fall through to deletion, matched without regard to case.
							 logger.logInfo("cancelJobSchedule for Repeating Backup");
							 
							  // completed, scheduled or timed out items are deleted
							  
								if (updateItemStatus.equalsIgnoreCase(SchedulerConstants.ITEM_STATUS_COMPLETE) ||
										(updateItemStatus.equalsIgnoreCase(SchedulerConstants.ITEM_STATUS_SCHEDULED) && (!updateItemStatus.trim().equals(""))) || 
												
										(updateItemStatus.equalsIgnoreCase(SchedulerConstants.ITEM_STATUS_SCHEDULE_TIMEOUT)==true)) {
							} else {
								// Any other status skips the item; only a CANCELLED status is
								// skipped without marking the task as failed.
								logger.logInfo("Update item " + updateItem.getTaskId() + "." + updateItem.getJobId()
								+ " is not in scheduled state. Actual state = " + updateItemStatus);
								
								if(!updateItemStatus.equalsIgnoreCase(SchedulerConstants.ITEM_STATUS_CANCELLED))
									itemCancelFailed = true;
								
								continue;
							}
						
					} else {
						// NON Repeating Backup or othher cases
						// DELETE if item not executed
						logger.logInfo("cancelJobSchedule for Non-Repeating Backup");
						// A blank status never reaches here, but a status made only of spaces
						// does, and it is deleted like SCHEDULED because its trimmed form is
						// empty.
						if (!(updateItemStatus.equalsIgnoreCase(SchedulerConstants.ITEM_STATUS_SCHEDULED)) &&
								!(updateItemStatus.trim().equals(""))) {
							logger.logInfo("Update item " + updateItem.getTaskId() + "." + updateItem.getJobId()
									+ " is not in scheduled state. Actual state = " + updateItemStatus);
							
							if(!updateItemStatus.equalsIgnoreCase(SchedulerConstants.ITEM_STATUS_CANCELLED))
								itemCancelFailed = true;									
							
							continue;
						}
					}

					// All three flags start true, so a job that does not exist counts as removed.
					boolean cancelRebootSuccess = true;
					boolean cancelUpdateSuccess = true;
					boolean cancelBackupSuccess = true;

					// Update and restore tasks remove both the update job and any reboot job under
					// the same key.
					if (taskType == SchedulerConstants.TASK_TYPE_UPDATE_ID || 
							taskType == SchedulerConstants.TASK_TYPE_RESTORE_ID) {
						boolean isUpdateJobExisting = QuartzProcessor.updateSched.checkExists(jobKey);
						if (isUpdateJobExisting == true) {
							cancelUpdateSuccess = QuartzProcessor.updateSched.deleteJob(jobKey);
							if (cancelUpdateSuccess) {
								logger.logInfo("Deleted update job " + jobKey + " succesfully");
							} else {
								logger.logInfo("Could not delete update job " + jobKey + " succesfully");
							}
						}else {
							logger.logInfo("Update job " + jobKey + " does not exist");
						}
						
						
						boolean isRebootJobExisting = QuartzProcessor.rebootSched.checkExists(jobKey);
						if (isRebootJobExisting == true) {
							cancelRebootSuccess = QuartzProcessor.rebootSched.deleteJob(jobKey);
							if (cancelRebootSuccess) {
								logger.logInfo("Deleted reboot job " + jobKey + " succesfully");
							} else {
								logger.logInfo("Could not delete reboot job " + jobKey + " succesfully");
							}
						}else {
							logger.logInfo("Reboot job " + jobKey + " does not exist");
						}
					} else {
						// Only TASK_TYPE_BACKUP_ID is handled in this branch; for any other task
						// type no job is deleted.
						if (taskType == SchedulerConstants.TASK_TYPE_BACKUP_ID) {
							boolean isBackupJobExisting = QuartzProcessor.backupSched.checkExists(jobKey);
							if (isBackupJobExisting == true) {
								cancelBackupSuccess = QuartzProcessor.backupSched.deleteJob(jobKey);
								if (cancelBackupSuccess) {
									logger.logInfo("Deleted backup job " + jobKey + " succesfully");
								} else {
									logger.logInfo("Could not delete backup job " + jobKey + " succesfully");
								}
							}else {
								logger.logInfo("Backup job " + jobKey + " does not exist");
							}
						}
					}

					// update item table entry for job id
					UpdateTable tempUpdateTable = new UpdateTable();
					// An item is CANCELLED only when its type's deletes all succeeded: update or
					// restore with both flags true, or backup with the backup flag true. Any other
					// task type always ends as CANCEL_FAILED. An update item whose job was deleted
					// but whose reboot delete returned false becomes CANCEL_FAILED.
					if (!((taskType == SchedulerConstants.TASK_TYPE_UPDATE_ID|| 
							taskType == SchedulerConstants.TASK_TYPE_RESTORE_ID) && 
							cancelUpdateSuccess == true && cancelRebootSuccess == true) &&
							!(taskType == SchedulerConstants.TASK_TYPE_BACKUP_ID
							&& cancelBackupSuccess == true)) {
						
						tempUpdateTable.setStopUpdateStatus((Integer.valueOf(updateItem.getJobId())).intValue(),
								SchedulerConstants.ITEM_STATUS_CANCEL_FAILED,
								SchedulerConstants.ITEM_STATUS_CANCEL_FAILED_ID);

						itemCancelFailed = true;
					} else {
						// set status as cancelled if delete was succesful
						tempUpdateTable.setStopUpdateStatus((Integer.valueOf(updateItem.getJobId())).intValue(),
								SchedulerConstants.ITEM_STATUS_CANCELLED, SchedulerConstants.ITEM_STATUS_CANCELLED_ID);

					}

				} catch (Exception e) {
					// An exception marks the task failed but writes no item status, so the item
					// keeps its previous one.
					e.printStackTrace();
					itemCancelFailed = true;
				}
			}

			// finished cancelling all the schedules for a task, now update
			// status
			TaskMgrTable tempTaskMgrTable = new TaskMgrTable();
			// An empty item list leaves the flag false, so the task is marked CANCELLED and its
			// active ids are cleared.
			if (itemCancelFailed) {
				// cancelled with errors
				logger.logInfo("cancelJobSchedule:Update Task Table: NOT Clearing Task Active Ids");
				tempTaskMgrTable.setUpdateStatus(taskMgrTableItem.getTaskId(),
						SchedulerConstants.TASK_STATUS_CANCELLED_WITH_ERRORS, new Date());
			} else {
				// Cancellation completed..all items done
				logger.logInfo("cancelJobSchedule:Update Task Table: Clearing Task Active Ids");
				tempTaskMgrTable.setUpdateStatus(taskMgrTableItem.getTaskId(),
						SchedulerConstants.TASK_STATUS_CANCELLED, new Date());
				// Active ids are cleared only on a clean cancel; with errors they are kept.
				tempTaskMgrTable.clearTaskItemActiveId(taskMgrTableItem.getTaskId());
			}
		}
	}

	/**
	 * Cancels single items that are pending cancel. It deletes each item's jobs, writes CANCELLED
	 * or CANCEL_FAILED for the item, then asks the task table to recheck the item's task.
	 */
	public void cancelJobScheduleForItem(ArrayList<UpdateItem> updateItemsList) {

		UpdateTable tempUpdateTable = new UpdateTable();
		TaskMgrTable tempTaskMgrTable = new TaskMgrTable();

		for (UpdateItem updateItem : updateItemsList) {

			try {

				// The group comes from the item's own task id, since no task record is at hand
				// here.
				JobKey jobKey = new JobKey(Integer.valueOf(updateItem.getJobId()).toString(),
						Integer.valueOf(updateItem.getTaskId()).toString());

				String updateItemStatus = updateItem.getStatus();
				// A blank status is treated as pending cancel, so such items are cancelled too.
				if (updateItemStatus == null || updateItemStatus.length() == 0) {

					updateItemStatus = SchedulerConstants.ITEM_STATUS_FOR_CANCEL;

				}
				// any item which is not at "Pending cancel" state do not cancel
				if (!(updateItemStatus.equalsIgnoreCase(SchedulerConstants.ITEM_STATUS_FOR_CANCEL))) {
					logger.logInfo("Update item " + updateItem.getTaskId() + "." + updateItem.getJobId()
							+ " is not in \"Pending cancel\" state. Actual state = " + updateItemStatus);
					continue;
				}

				
				// The task type is read from the item itself, because items here are not grouped
				// under a task.
				int taskType = updateItem.getnTaskType();
				boolean cancelUpdateSuccess = true;
				boolean cancelRebootSuccess = true;
				boolean cancelBackupSuccess = true;
				if ((taskType == SchedulerConstants.TASK_TYPE_UPDATE_ID || 
						taskType == SchedulerConstants.TASK_TYPE_RESTORE_ID)) {
					
					// Unlike the backup branch, deleteJob is called without checkExists; Quartz
					// returns false for a job that is not there, so a missing update job makes the
					// item CANCEL_FAILED.
					cancelUpdateSuccess = QuartzProcessor.updateSched.deleteJob(jobKey);
					if (cancelUpdateSuccess) {
						logger.logInfo("Deleted update job " + jobKey + " succesfully");
					} else {
						logger.logInfo("Could not delete update job " + jobKey + " succesfully");
					}

					boolean isRebootJobExisting = QuartzProcessor.rebootSched.checkExists(jobKey);
					if (isRebootJobExisting == true) {
						cancelRebootSuccess = QuartzProcessor.rebootSched.deleteJob(jobKey);
						if (cancelRebootSuccess) {
							logger.logInfo("Deleted reboot job " + jobKey + " succesfully");
						} else {
							logger.logInfo("Could not delete reboot job " + jobKey + " succesfully");
						}

					}
				}
				else if ((taskType == SchedulerConstants.TASK_TYPE_BACKUP_ID)) {					
					boolean isBackupJobExisting = QuartzProcessor.backupSched.checkExists(jobKey);
					if (isBackupJobExisting == true) {
						cancelBackupSuccess = QuartzProcessor.backupSched.deleteJob(jobKey);
						if (cancelBackupSuccess) {
							logger.logInfo("Deleted backup job " + jobKey + " succesfully");
						} else {
							logger.logInfo("Could not delete backup job " + jobKey + " succesfully");
						}
					}else {
						logger.logInfo("Backup job " + jobKey + " does not exist");
					}
				}

				// update item table entry for job id

				if (((taskType == SchedulerConstants.TASK_TYPE_UPDATE_ID|| 
						taskType == SchedulerConstants.TASK_TYPE_RESTORE_ID) && 
						cancelUpdateSuccess == true && cancelRebootSuccess == true)
						|| (taskType == SchedulerConstants.TASK_TYPE_BACKUP_ID && cancelBackupSuccess == true)) {

					// set status as cancelled if delete was succesful
					tempUpdateTable.setStopUpdateStatus((Integer.valueOf(updateItem.getJobId())).intValue(),
							SchedulerConstants.ITEM_STATUS_CANCELLED, SchedulerConstants.ITEM_STATUS_CANCELLED_ID);
				} else {

					// Reached for a failed delete, or for any task type other than update, restore
					// or backup, since none of those matches the success condition above.
					tempUpdateTable.setStopUpdateStatus((Integer.valueOf(updateItem.getJobId())).intValue(),
							SchedulerConstants.ITEM_STATUS_CANCEL_FAILED, SchedulerConstants.ITEM_STATUS_CANCEL_FAILED_ID);
				}
				// After cancelling item, do a check on the task table 
				boolean isJobActive = true;
				// Runs after every item that got this far, whatever its result, with isJobActive
				// always true.
				tempTaskMgrTable.checkAndUpdateTaskTable(updateItem.getTaskId(), isJobActive);
			} catch (Exception e) {
				// The exception is only printed: no item status is written and the task table is
				// not rechecked for this item.
				e.printStackTrace();
			}
		}

	}

}
