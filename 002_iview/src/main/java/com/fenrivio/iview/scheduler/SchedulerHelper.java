/*
 * Provides the scheduler's helper routines: date arithmetic that decides whether a job's daily
 * window has passed and when a repeating job should next run, a mapping from update type to
 * trigger priority, construction of Quartz triggers, and three SNMP polling loops that follow a
 * device's firmware transmit. The date methods work on java.util.Calendar in the default time zone
 * and do not depend on each other. Each monitor method builds its own CSNMPDevices context and
 * UpdateTable, polls every five seconds against a countdown budget, and writes running, percent,
 * complete or error states for the item's job ID. Each one then closes its context with
 * destroyContext and returns whether the transfer ended abnormally. The class has no instance
 * fields; the static logger is the only shared state.
 */
package com.fenrivio.iview.scheduler;

import com.fenrivio.iview.database.UpdateItem;
import com.fenrivio.iview.database.UpdateTable;
import com.fenrivio.iview.snmp.CSNMPDevices;

import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

import org.quartz.CalendarIntervalScheduleBuilder;
import org.quartz.JobKey;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;

/**
 * Class containing utility functions for the IMC Scheduler service.
 * It assists the scheduler by providing capabilities to determine if 
 * particular conditions are true/false.
 * Current Features (alphabetical)
 * <ul>
 * <li>Determine if time is past.</li>
 * <li>Generate a Trigger for a new job</li>
 * <li>Monitor HOST and REMOTE UMA transmit status</li>
 * </ul>
 */

public class SchedulerHelper {

	// Instantiate the Scheduler Logger class
    private static LoggerHelper logger = new LoggerHelper(SchedulerHelper.class.getName());

	/**
	 * Returns true if the time has past, false if otherwise.
	 * 
	 * @param actualStartDate Date in which the job was created
	 * @param triggerDate Current date and time to compare with
	 * @param actualEndDate End date of the advanced reschedule
	 * @return Returns true if current trigger date is past
	 */
	public boolean isTimePast(Date actualStartDate, Date triggerDate, Date actualEndDate){
		
		// The window is the start-to-end span of the job's first day, shifted forward by whole
		// days until it lines up with the day of the trigger date. The method reports true only
		// when the trigger falls after that shifted end.
		logger.logInfo("Actual Start Date= " + actualStartDate);
		logger.logInfo("Trigger Date= " + triggerDate);
		logger.logInfo("Actual End Date= " + actualEndDate);
		
		boolean isPast = false;
		int daysBetween=0;
		// Calendar.getInstance uses the default time zone, so a day step keeps the wall-clock time
		// across daylight-saving changes rather than adding a fixed 24 hours.
		Calendar calActualStartDate = Calendar.getInstance();
		Calendar calTriggerdate = Calendar.getInstance();
		Calendar calEndDate = Calendar.getInstance();
		
		calActualStartDate.setTime(actualStartDate);
		calTriggerdate.setTime(triggerDate);
		calEndDate.setTime(actualEndDate);
		
		// Counts day steps until the start reaches or passes the trigger. Example: start Jan 1
		// 08:00, trigger Jan 3 10:00 steps to Jan 2, Jan 3 and Jan 4 08:00, giving daysBetween 3.
		// The loop runs once per day between the two dates, and a trigger at or before the start
		// gives 0.
		while (calActualStartDate.before(calTriggerdate))
		{
		    calActualStartDate.add(Calendar.DAY_OF_MONTH,1);
		    daysBetween++;
		}
		
		//end date
		calActualStartDate.setTime(actualStartDate);
		// Rebuilds start plus daysBetween days; the loop has already moved the same calendar, but
		// the reset keeps the result independent of that loop's state.
		calActualStartDate.add(Calendar.DAY_OF_MONTH, daysBetween);
		Date todayStartTime = calActualStartDate.getTime();
		
		// When the loop overshot the trigger, the matching window began one day earlier, so the
		// end moves by daysBetween-1. With the example above the end moves by 2 days, so an end of
		// Jan 1 09:00 becomes Jan 3 09:00. When the trigger falls exactly on start plus whole
		// days, nothing was overshot and the full count is used.
		if(triggerDate.before(todayStartTime)){
			calEndDate.add(Calendar.DAY_OF_MONTH, daysBetween-1);
		}
		else{
			calEndDate.add(Calendar.DAY_OF_MONTH, daysBetween);
		}
		
		Date enddate = calEndDate.getTime();
		
		// The test is strict: a trigger equal to the shifted end is not past. Continuing the
		// example, a trigger of Jan 3 10:00 is after Jan 3 09:00, so the method returns true.
		if (triggerDate.after(enddate)){
			isPast = true;
		}
		
		logger.logInfo("Current days window is past? " + isPast);
		
		return isPast;
	}
	
	/**
	 * Converts the type of update to a priority for the job.
	 * @param updateType type of update
	 * @return returns an int that represents the priority (higher is higher)
	 */
	public int getJobPriority(int updateType) {
		
		// Any update type outside 0 to 3, including negative values, keeps this literal 5 and not
		// one of the named constants.
		int priority = 5;
		
		// The cases map 0, 1, 2 and 3 to the highest, high, medium and lowest constants, whose
		// values are defined in SchedulerConstants.
		switch(updateType){
		case 0: priority = SchedulerConstants.PRIORITY_HIGHEST; break;
		case 1: priority = SchedulerConstants.PRIORITY_HIGH; break;
		case 2: priority = SchedulerConstants.PRIORITY_MEDIUM; break;
		case 3: priority = SchedulerConstants.PRIORITY_LOWEST; break;
		}
		
		return priority;
	}
	
	/**
	 * Generates a new trigger for the given job
	 * @param key JobKey used to identify the job
	 * @param newTriggerTime Date for the new trigger
	 * @param repeatFrequency Frequency with which to determine a repeating schedule
	 * @param priority Priority in which to set the job to
	 * @return Trigger for the given job
	 */
	public Trigger getNewTrigger(	JobKey key, 
									Date newTriggerTime, 
									int repeatFrequency, 
									int priority
								) {
		// A null trigger time skips both the build and the log line, so the caller receives null.
		String frequency = "";
		Trigger newTrigger = null;
		
		if(newTriggerTime != null){
			// Daily, weekly, monthly and quarterly use a calendar-interval schedule, which counts
			// in calendar units. A monthly trigger therefore keeps the same day of the month
			// rather than a fixed number of milliseconds. With fire-and-proceed, a missed firing
			// runs once and the schedule then continues on its normal grid.
			if(repeatFrequency ==  SchedulerConstants.REPEAT_JOB_DAILY) {
				newTrigger = TriggerBuilder.newTrigger()
						.withPriority(priority)
						.withSchedule(CalendarIntervalScheduleBuilder.calendarIntervalSchedule()
								.withIntervalInDays(1)
								.withMisfireHandlingInstructionFireAndProceed())
								.startAt(newTriggerTime)
								.build();
				frequency = "daily";
			} else if(repeatFrequency ==  SchedulerConstants.REPEAT_JOB_WEEKLY){
				newTrigger = TriggerBuilder.newTrigger()
						.withPriority(priority)
						.withSchedule(CalendarIntervalScheduleBuilder.calendarIntervalSchedule()
								.withIntervalInWeeks(1)
								.withMisfireHandlingInstructionFireAndProceed())
								.startAt(newTriggerTime)
								.build();
				frequency = "weekly";
			} else if(repeatFrequency ==  SchedulerConstants.REPEAT_JOB_MONTHLY){
				// MONTHLY - job is repeated once a month on the same date.
				
				newTrigger = TriggerBuilder.newTrigger()
						.withPriority(priority)
						.withSchedule(CalendarIntervalScheduleBuilder.calendarIntervalSchedule()
								.withIntervalInMonths(1)
								.withMisfireHandlingInstructionFireAndProceed())
								.startAt(newTriggerTime)
								.build();
				frequency = "monthly";
			} else if(repeatFrequency ==  SchedulerConstants.REPEAT_JOB_QUARTERLY){
				newTrigger = TriggerBuilder.newTrigger()
						.withPriority(priority)
						.withSchedule(CalendarIntervalScheduleBuilder.calendarIntervalSchedule()
								.withIntervalInMonths(3)
								.withMisfireHandlingInstructionFireAndProceed())
								.startAt(newTriggerTime)
								.build();
				frequency = "quarterly";
			} else {
				// Any other frequency value gets a simple schedule with no repeat count, so it
				// fires once at the start time. With fire-now, a missed start runs as soon as the
				// scheduler notices.
				newTrigger = TriggerBuilder.newTrigger()
						.withPriority(priority)
						.withSchedule(SimpleScheduleBuilder.simpleSchedule()
								.withMisfireHandlingInstructionFireNow())
								.startAt(newTriggerTime)
								.build();
				frequency = "once";
			}
					
			// The key is used only in this log line. The trigger is built without withIdentity or
			// forJob, so Quartz gives it a generated name and it is not tied to a job.
			logger.logInfo("Job " + key + " will run " + frequency + " at: " + newTriggerTime + " with priority = " + priority);
		}
		
		return newTrigger;
	}
	
	/**
	 * Determines the proper date in which the job should be repeated given
	 * the job ID, the start time, and the frequency in which a job should be 
	 * repeated.
	 * @param jobId ID of the job
	 * @param startTime Date in which the job should start
	 * @param repeatFrequency Frequency in which the job should repeat
	 * @return the new date to schedule the job to
	 */
	public Date getNewRepeatingTriggerTime(int jobId, Date startTime, int repeatFrequency){
		int daysBetween = 0;
		int monthsBetween = 0;
		Calendar calendar = Calendar.getInstance();
		Calendar calUpdateStartDate = Calendar.getInstance();
		Calendar calTriggerdate = Calendar.getInstance();
		
		calUpdateStartDate.setTime(startTime);
		// Now is read once, so every comparison in this call is made against the same instant.
		calTriggerdate.setTime(new Date());
		
		/*
		 * DAILY - job is repeated daily at the same time of day as the start time.
		 * WEEKLY - job is repeated weekly on the same day of the week and at the same
		 * time as the start time.
		 */

		logger.logInfo("JOB ID = " + jobId + ": Current trigger date " + calTriggerdate.getTime());
		// Daily and weekly share one day-walking loop; only the number of days added afterwards
		// differs.
		if(repeatFrequency == SchedulerConstants.REPEAT_JOB_DAILY || 
				repeatFrequency == SchedulerConstants.REPEAT_JOB_WEEKLY){
			// Steps one day at a time while the start is before now and not on the same calendar
			// date. Example: start Jan 1 08:00 and now Jan 5 10:00 stop at Jan 5 08:00 with
			// daysBetween 4. If now were Jan 5 07:00, the step to Jan 5 08:00 would already pass
			// now, and the count would still be 4.
			while (calUpdateStartDate.before(calTriggerdate) && 
					((calUpdateStartDate.get(Calendar.DAY_OF_MONTH) != calTriggerdate.get(Calendar.DAY_OF_MONTH)) || 
					(calUpdateStartDate.get(Calendar.MONTH) != calTriggerdate.get(Calendar.MONTH)) || 
					(calUpdateStartDate.get(Calendar.YEAR) != calTriggerdate.get(Calendar.YEAR))
					)){
			    calUpdateStartDate.add(Calendar.DAY_OF_MONTH,1);
			    daysBetween++;
			}
			
			logger.logInfo("JOB ID = " + jobId + ": Calculated days between: " + daysBetween);
			
			//reset the calendar back to the beginning
			calendar.setTime(startTime);
			// Adds one day beyond the count. For the example above the result is Jan 6 08:00. A
			// start that is still in the future skips the loop and gives start plus one day.
			if(repeatFrequency == SchedulerConstants.REPEAT_JOB_DAILY){
				calendar.add(Calendar.DAY_OF_MONTH, daysBetween+1);
				logger.logInfo("JOB ID = " + jobId + ": Added days: " + (daysBetween+1));
			}
			else if(repeatFrequency == SchedulerConstants.REPEAT_JOB_WEEKLY){
				// Integer division drops partial weeks, so the result stays on the start's
				// weekday. Example: start Jan 1 and now Jan 10 give daysBetween 9 and weeksBetween
				// 1; adding 14 days gives Jan 15.
				int weeksBetween = (int)(daysBetween/7);
				calendar.add(Calendar.DAY_OF_MONTH, 7*(weeksBetween+1));
				logger.logInfo("JOB ID = " + jobId + ": Added days: " + (int)(7*(weeksBetween+1)));
			}
		}
		/*
		 * MONTHLY - job is repeated once a month on the same date.
		 * QUARTERLY - job is repeated every three months on the same date.
		 * Any other frequency leaves the start time unchanged.
		 */
		else {
			
			// The month test is also inside the OR, so in effect this loops while start is before
			// now and its month or year differs from now's. It steps one month at a time.
			while (calUpdateStartDate.before(calTriggerdate) &&
					((calUpdateStartDate.get(Calendar.MONTH) != calTriggerdate.get(Calendar.MONTH)) ||
					(calUpdateStartDate.get(Calendar.YEAR) != calTriggerdate.get(Calendar.YEAR))) &&
					((calUpdateStartDate.get(Calendar.DAY_OF_MONTH) != calTriggerdate.get(Calendar.DAY_OF_MONTH)) || 
							(calUpdateStartDate.get(Calendar.MONTH) != calTriggerdate.get(Calendar.MONTH)) ||
							(calUpdateStartDate.get(Calendar.YEAR) != calTriggerdate.get(Calendar.YEAR))
					)){
			    // Calendar.add clamps to the month's last day, so a walk from Jan 31 goes to Feb
			    // 28 or 29 and then stays on that day. This only affects the count; the result
			    // below is rebuilt from the original start.
			    calUpdateStartDate.add(Calendar.MONTH,1);
			    monthsBetween++;
			}
			
			logger.logInfo("JOB ID = " + jobId + ": Calculated months between: " + monthsBetween);
			
			//reset the calendar back to the beginning
			calendar.setTime(startTime);
			
			// Monthly adds one month past the count. With start Jan 15 and now Mar 20 the loop
			// counts 2, so the result is Apr 15.
			if(repeatFrequency == SchedulerConstants.REPEAT_JOB_MONTHLY){
				calendar.add(Calendar.MONTH, monthsBetween+1);
				logger.logInfo("JOB ID = " + jobId + ": Added months: " + (monthsBetween+1));
			}
			else if(repeatFrequency == SchedulerConstants.REPEAT_JOB_QUARTERLY){
				// Quarterly rounds the walked month count down to whole quarters and adds one more
				// quarter, so it stays aligned to start + 3n. Example: start Jan 15, now Mar 20,
				// result Apr 15.
				calendar.add(Calendar.MONTH, (monthsBetween/3+1)*3);
				logger.logInfo("JOB ID = " + jobId + ": Added months: " + ((monthsBetween/3+1)*3));
			}
		}
		
		// A start time in the future makes every loop count 0, so daily, weekly, monthly and
		// quarterly return start plus one interval, not the start itself.
		return calendar.getTime();		
	}
	
	/**
	 * Monitors the status of the UMA based on the current status
	 * @param tempUpdateItem update item describing the device and job
	 * @param updateTypeOn type of update being monitored
	 * @param transmitter 1 for host transmit, otherwise remote transmit
	 * @return true if monitoring ended with an error
	 */
	public boolean monitorUMAStatus(UpdateItem tempUpdateItem, 
											int updateTypeOn, 
											int transmitter) {
		// jobId keys every UpdateTable write and log line. transmitStatusCheckLimit is the polling
		// budget: it counts down per poll, is reset when progress changes, and is forced negative
		// once a success code is read.
		int jobId = 0;
		boolean transmitStarted = false;
		boolean transmitComplete = false;
		boolean transmitStatusUpdated = false;
		boolean terminatedAbruptly = false;
		int transmitStatus = -1;
		int transmitLastStatus = -1;
		int prevTransmitStatus = 0;
		// At one poll every five seconds, the starting budget of 12 allows about a minute without
		// a usable change.
		int transmitStatusCheckLimit = 12;
		boolean isError = false;
		boolean isUnreachable = false;
		String error = new String();
		String getCommunityString = new String();
		int slotId = 0;
		boolean useSlotId = true;
		String moduleNumber = null;
		UpdateTable tempUpdateTable = null;
		String value = new String();
		Properties snmpProps = new Properties();
		CSNMPDevices snmpDev = null;
		
		jobId = tempUpdateItem.getJobId();
		getCommunityString = tempUpdateItem.getGetCommunity();
		slotId = tempUpdateItem.getSlotId();
	
		tempUpdateTable = new UpdateTable();

		// The connection settings come from the update item. 161 is the standard SNMP agent port,
		// and the version is passed through as "2".
		snmpProps.setProperty("snmpIp", tempUpdateItem.getIPAddress());
		snmpProps.setProperty("snmpGetCommunity", tempUpdateItem.getGetCommunity());
		snmpProps.setProperty("snmpSetCommunity", tempUpdateItem.getSetCommunity());
		snmpProps.setProperty("snmpPort",  "161");
		snmpProps.setProperty("snmpVersion", "2");		
	
		logger.logInfo("START: monitorUMAStatus1");
		System.out.println("START: getCommunityString = " + getCommunityString);
		
		// These branches only choose a log message; transmitter 1 is the host and any other value
		// is logged as remote.
		if(transmitter == 1) {					
			if(updateTypeOn == 1){
				logger.logInfo("JOB ID = " + jobId + ": Monitoring Host transmit running for HOST UPDATE/RESTORE.");				
			} else {
				logger.logInfo("JOB ID = " + jobId + ": Monitoring Host transmit running for REMOTE UPDATE/RESTORE.");
			}
		} else {
			if(updateTypeOn == 1){
				logger.logInfo("JOB ID = " + jobId + ": Monitoring Remote transmit running for HOST UPDATE.");				
			} else {
				logger.logInfo("JOB ID = " + jobId + ": Monitoring Remote transmit running for REMOTE UPDATE/RESTORE.");
			}
		}
		
		// Only transmitter 2 switches to a module-scoped read. The device is then queried without
		// the slot ID, and the slot is carried in the community string instead.
		if (transmitter == 2) {
			useSlotId = false;
			// The slot number is padded to two digits, so slot 3 becomes "03" and slot 12 stays
			// "12".
			if (slotId>9) {
				moduleNumber = String.valueOf(slotId);
			}
			else {
				moduleNumber = ("0" + String.valueOf(slotId));
			}
			
			// Example: a community of "public" with slot 3 becomes "public_c01_m03".
			getCommunityString += "_c" + "01" + "_m" + moduleNumber;			
		}
		
		// This overwrites the community set above, so the suffixed value, if any, is the one the
		// device context reads with.
		snmpProps.setProperty("snmpGetCommunity", getCommunityString);
		
		// The context is created once and reused for every poll; it is released by destroyContext
		// after the loop.
		snmpDev = new CSNMPDevices(snmpProps, 0);

		// The loop ends on completion, on an exhausted or negative budget, or by break on a device
		// error or an interrupt.
		while(!transmitComplete && transmitStatusCheckLimit>0) {
			// Check COMPLETE STATUS of UMA 
			logger.logInfo("RUN: monitorUMAUpgradeStatus");
			// A false return means no value could be read, and control goes to the unreachable
			// branch at the bottom.
			if (snmpDev.monitorUMAUpgradeStatus(slotId, updateTypeOn, useSlotId) == true) {
				try
				{
					// The previous value is saved before the parse, so a failed parse leaves both
					// the current and the previous value unchanged.
					prevTransmitStatus = transmitStatus;
					transmitStatus = Integer.parseInt(snmpDev.getGetStringValue());
					// The last-status value is what lets a device already back at idle (1) still
					// be recognised as finished by the second completion test.
					transmitLastStatus = Integer.parseInt(snmpDev.getLastGetStringValue());
				}
				catch( NumberFormatException nfe )
				{
					logger.logInfo("JOB ID = " + jobId + ": NumberFormatException Transmit status = \"" + snmpDev.getGetStringValue() + "\"");
					// A non-numeric reply can cost two polls, because the branch taken below may
					// also decrement. The last poll is charged once so that the budget reaches 0.
					if (transmitStatusCheckLimit > 1) transmitStatusCheckLimit--;
				}

				logger.logInfo("START: status check, transmitStarted = " + Boolean.toString(transmitStarted) + ", transmitStatus = " + Integer.toString(transmitStatus) + ", transmitLastStatus = " + Integer.toString(transmitLastStatus) + ", prevTransmitStatus = " + Integer.toString(prevTransmitStatus));
				
				// Completion counts only after a start has been seen, through status 2 or a
				// progress reading. A 5 or 12 read before that goes to the switch instead, which
				// sets the budget to -1 and ends the loop without writing a complete status.
				if ((transmitStarted == true) &&
					((transmitStatus == 12) || // copy complete
					(transmitStatus == 5)) // upgrade success
				)
				{
					tempUpdateTable.setUpdatePercent(jobId,100);
					logger.logInfo("JOB ID = " + jobId + ": Upgrade Copy Success, Transmit status = " + transmitStatus);
					
					if (transmitter == 1) {
						tempUpdateTable.setUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_HOST_TRANSMIT_COMPLETE, SchedulerConstants.ITEM_STATUS_HOST_TRANSMIT_COMPLETE_ID);
					} else {
						tempUpdateTable.setUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_REMOTE_TRANSMIT_COMPLETE, SchedulerConstants.ITEM_STATUS_REMOTE_TRANSMIT_COMPLETE_ID);
					}	
					
					transmitComplete = true;
					// The reset does not keep polling, since transmitComplete already ends the
					// loop. The switch below still runs and drives the budget to -2, which keeps
					// the final error checks from firing.
					transmitStatusCheckLimit = 12;
					logger.logInfo("transmitComplete = " + Boolean.toString(transmitComplete) + ": transmitStatusCheckLimit = " + Integer.toString(transmitStatusCheckLimit));
				}
				else if((transmitStarted == true) && (transmitStatus == 1) && // no upgrade in progress
						((transmitLastStatus == 12) || // last copy complete
						(transmitLastStatus == 5)) // last upgrade success
					)
				{
					// The current value is replaced with the last value (5 or 12), so the switch
					// below treats it as a success code rather than as idle.
					transmitStatus = transmitLastStatus;
					tempUpdateTable.setUpdatePercent(jobId,100);
					logger.logInfo("JOB ID = " + jobId + ": Upgrade Copy Success, Last Transmit status = " + transmitLastStatus);
					if (transmitter == 1) {
						tempUpdateTable.setUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_HOST_TRANSMIT_COMPLETE, SchedulerConstants.ITEM_STATUS_HOST_TRANSMIT_COMPLETE_ID);
					} else {
						tempUpdateTable.setUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_REMOTE_TRANSMIT_COMPLETE, SchedulerConstants.ITEM_STATUS_REMOTE_TRANSMIT_COMPLETE_ID);
					}	
					
					transmitComplete = true;
					transmitStatusCheckLimit = 12;
					logger.logInfo("transmitComplete = " + Boolean.toString(transmitComplete) + ": transmitStatusCheckLimit = " + Integer.toString(transmitStatusCheckLimit));
				}
						
				// Values from 0 to 99 are treated as status codes; anything else is treated as a
				// progress reading in the else branch.
				if (((transmitStatus < 100) && (transmitStatus >= 0))) {									
					logger.logInfo("JOB ID = " + jobId + ": Transmit Status is : "+transmitStatus);
					
					switch (transmitStatus) {
						case 1: // noUpgradeInProgress								
							logger.logInfo("JOB ID = " + jobId + ": NoUpgradeInProgress");
						break;
						
						case 2: // upgradeStarted							
							logger.logInfo("JOB ID = " + jobId + ": UpGradeStarted");
							// Only the first status 2 writes the running state and 0 percent. It
							// also widens the budget to 50 polls, about 250 seconds.
							if (transmitStatusUpdated == false) {
								if (transmitter == 1) {
									tempUpdateTable.setUpdateStatus(jobId,SchedulerConstants.ITEM_STATUS_HOST_TRANSMIT_RUNNING,SchedulerConstants.ITEM_STATUS_HOST_TRANSMIT_RUNNING_ID);
									tempUpdateTable.setUpdatePercent(jobId,0);
								} else {
									tempUpdateTable.setUpdateStatus(jobId,SchedulerConstants.ITEM_STATUS_REMOTE_TRANSMIT_RUNNING,SchedulerConstants.ITEM_STATUS_REMOTE_TRANSMIT_RUNNING_ID);	
									tempUpdateTable.setUpdatePercent(jobId,0);
								}						
								
								transmitStatusUpdated = true;
								transmitStatusCheckLimit = 50;
							}
							
							// Marks the start, so a later 5 or 12, or an idle reading with a last
							// value of 5 or 12, counts as completion.
							transmitStarted = true;	
						break;
						
						case 3: // upgradeBeginFailed
							logger.logInfo("JOB ID = " + jobId + ": UpgradeBeginFailed");		
							
							error = "Upgrade begin failed";
							isError = true;
						break;
						
						case 4: // upgradeFailed
							logger.logInfo("JOB ID = " + jobId + ": UpgradeFailed");
							
							error = "Upgrade failed";
							isError = true;
						break;
						
						case 5: // upgradeSuccess
							logger.logInfo("JOB ID = " + jobId + ": UpgradeSuccess");
							
							// A negative budget ends the loop and skips both final error checks.
							transmitStatusCheckLimit = -1;
						break;
						
						case 6: // upgradeFileNotFound
							logger.logInfo("JOB ID = " + jobId + ": UpgradeFileNotFound(1)");
							
							error = "Upgrade file not found";
							isError = true;
						break;
						
						case 7: // upgradeFileWrongType
							logger.logInfo("JOB ID = " + jobId + ": UpgradeFileWrongType");
							
							error = "Incorrect upgrade file type";
							isError = true;
						break;
						
						case 8: // upgradeFileBadHeader
							logger.logInfo("JOB ID = " + jobId + ": UpgradeFileBadHeader");
							
							isError = true;
							error = "Bad header for upgrade file";
						break;
						
						case 9: // upgradeFileBadSize
							logger.logInfo("JOB ID = " + jobId + ": UpgradeFileBadSize");
							
							isError = true;
							error = "Bad size of upgrade file";
						break;
						
						case 10: // upgradeFileXferFail
							logger.logInfo("JOB ID = " + jobId + ": UpgradeFileXferFail");
							
							isError = true;
							error = "Upgrade file transfer failed"; 
						break;
						
						case 11: // upgradeFileReadError
							logger.logInfo("JOB ID = " + jobId + ": UpgradeFileReadError");
							
							isError = true;
							error = "Upgrade file read error"; 
						break;
						
						case 12: // upgradeCopySuccess
							logger.logInfo("JOB ID = " + jobId + ": UpgradeCopySuccess");
							
							transmitStatusCheckLimit = -1;
						break;
					
						// Codes 0 and 13 to 99 land here. The stored message is whatever error
						// last held, which is empty unless an earlier poll failed to read.
						default:
							logger.logInfo("JOB ID = " + jobId + ": Unknown status from device : "+transmitStatus);							
							isError = true;
						break;
					}
					
					// This break is outside the switch, so it leaves the polling loop itself. It
					// skips the sleep and the final checks, because the budget is still positive.
					if (isError == true) {
						tempUpdateTable.setStopUpdateStatus(jobId,SchedulerConstants.ITEM_STATUS_ERROR,SchedulerConstants.ITEM_STATUS_ERROR_ID,error);
						terminatedAbruptly = true;
						break;
					}		
						
					// Each status-code poll, idle included, uses one unit of the budget, so 12
					// idle readings in a row exhaust it.
					transmitStatusCheckLimit--;
					logger.logInfo("2:JOB ID = " + jobId + ": Transmit Status Check Limit = " + transmitStatusCheckLimit);							
				}
				else {
					// Reaching here also counts as the transmit having started.
					transmitStarted = true;
					logger.logInfo("JOB ID = " + jobId + ": Transmit started and actual read value from device= "+transmitStatus);
					
					// Readings are moved into a percentage range: 145 becomes 45. A negative
					// reading is raised by 153, so -100 becomes 53. The normalized value is kept
					// in transmitStatus and becomes the next poll's previous value.
					if(transmitStatus >= 100) {
						transmitStatus = transmitStatus - 100;
					}
					else if(transmitStatus < 0) {
						transmitStatus = transmitStatus + 153;
					}
					
					// The running state is written once; later progress polls only update the
					// percentage.
					if (transmitStatusUpdated == false) {
						if(transmitter == 1){
							tempUpdateTable.setUpdateStatus(jobId,SchedulerConstants.ITEM_STATUS_HOST_TRANSMIT_RUNNING,SchedulerConstants.ITEM_STATUS_HOST_TRANSMIT_RUNNING_ID);
						} else {
							tempUpdateTable.setUpdateStatus(jobId,SchedulerConstants.ITEM_STATUS_REMOTE_TRANSMIT_RUNNING,SchedulerConstants.ITEM_STATUS_REMOTE_TRANSMIT_RUNNING_ID);	
						}					
						
						transmitStatusUpdated = true;
					}				
					
					if(transmitter == 1){
						if(updateTypeOn == 1){
							logger.logInfo("JOB ID = " + jobId + ": Host transmit running for HOST UPDATE= " + transmitStatus + "%");				
						}
						else{
							logger.logInfo("JOB ID = " + jobId + ": Host transmit running for REMOTE UPDATE= " + transmitStatus + "%");
						}
					}
					else{
						if(updateTypeOn == 1){
							logger.logInfo("JOB ID = " + jobId + ": Remote transmit running for HOST UPDATE= " + transmitStatus + "%");				
						}
						else{
							logger.logInfo("JOB ID = " + jobId + ": Remote transmit running for REMOTE UPDATE= " + transmitStatus + "%");
						}
					}
					
					// Update status table to reflect the status of the transmission.
					tempUpdateTable.setUpdatePercent(jobId,transmitStatus);
														
					// An unchanged percentage uses up the budget, while any change restores the
					// full 12 polls. A transfer therefore fails only after 12 polls, about a
					// minute, without movement.
					if (transmitStatus == prevTransmitStatus) {							
						transmitStatusCheckLimit--;
						logger.logInfo("1:JOB ID = " + jobId + ": Transmit Status Check Limit = " + transmitStatusCheckLimit);							
					} else {
						prevTransmitStatus = transmitStatus;
						transmitStatusCheckLimit = 12;						
					}
				}				
			}
			else {
				// A failed read costs one unit of budget and records the message used by the final
				// check.
				transmitStatusCheckLimit--;		
				error = "Could not read status from device.";
				logger.logInfo("JOB ID = " + jobId + ": "+error);	
				logger.logInfo("3:JOB ID = " + jobId + ": Transmit Status Check Limit = " + transmitStatusCheckLimit);							
					
				// This flag is never cleared, so one failed read makes an exhausted budget be
				// reported with the read-failure message even if later polls succeeded.
				isUnreachable = true;
			}
				
			// An interrupt ends polling as an abrupt end, and the interrupt flag is set again for
			// the caller.
			try {
				// The five-second pause between polls is what turns the budget counts into
				// wall-clock time.
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
				terminatedAbruptly = true;
				break;
			}
		}
		
		// Both checks need the budget to be exactly 0, so a success (budget -1 or -2) or an error
		// break (budget still positive) writes no second status.
		if (isUnreachable == true && transmitStatusCheckLimit == 0){
			logger.logInfo("ERROR 1: monitorUMAStatus1, error = " + error);
			tempUpdateTable.setStopUpdateStatus(jobId,SchedulerConstants.ITEM_STATUS_ERROR,SchedulerConstants.ITEM_STATUS_ERROR_ID,error);
			terminatedAbruptly = true;			
		}else if (isError == false && transmitStatusCheckLimit == 0){
			logger.logInfo("ERROR 2: monitorUMAStatus1, error = " + error);
			tempUpdateTable.setStopUpdateStatus(jobId,SchedulerConstants.ITEM_STATUS_ERROR,SchedulerConstants.ITEM_STATUS_ERROR_ID,"Upgrade status from device remained at " + transmitStatus);
			terminatedAbruptly = true;
		}
		
		System.out.println("END: snmpDev.CommunityString = " + getCommunityString);
		// Each break from the loop still reaches this release of the SNMP context.
		snmpDev.destroyContext("ScheduleHelper.monitorUMAStatus");

		// True after a device error, a stall, repeated read failures or an interrupt. False after
		// completion, or after a success code read before any start was seen.
		return terminatedAbruptly;
	}
	
	/**
	 * Monitors the status of the UMA based on the current status
	 * @param updateTypeOn type of update being monitored
	 * @param transmitter 1 for host transmit, otherwise remote transmit
	 * @param tempUpdateItem update item describing the device and job
	 * @return true if monitoring ended with an error
	 */
	public boolean monitorUMAStatus(int updateTypeOn, int transmitter, UpdateItem tempUpdateItem) {
		// This overload uses the item's community unchanged and always queries by slot ID. It
		// keeps no last-status value, so a device that has already returned to idle is not taken
		// as finished.
		int jobId = tempUpdateItem.getJobId();
		
		Properties snmpProps = new Properties();
		CSNMPDevices snmpDev = null;

		snmpProps.setProperty("snmpIp", tempUpdateItem.getIPAddress());
		snmpProps.setProperty("snmpGetCommunity", tempUpdateItem.getGetCommunity());
		snmpProps.setProperty("snmpSetCommunity", tempUpdateItem.getSetCommunity());
		snmpProps.setProperty("snmpPort",  "161");
		snmpProps.setProperty("snmpVersion", "2");		
	
		// The context is built before any logging and is released by destroyContext at the end of
		// the method.
		snmpDev = new CSNMPDevices(snmpProps, 0);
	
		logger.logInfo("START: monitorUMAStatus2");
		System.out.println("START: monitorUMAStatus2");
		
		if(transmitter == 1) {					
			if(updateTypeOn == 1){
				logger.logInfo("JOB ID = " + jobId + ": Monitoring Host transmit running for HOST UPDATE.");				
			} else {
				logger.logInfo("JOB ID = " + jobId + ": Monitoring Host transmit running for REMOTE UPDATE.");
			}
		} else {
			if(updateTypeOn == 1){
				logger.logInfo("JOB ID = " + jobId + ": Monitoring Remote transmit running for HOST UPDATE.");				
			} else {
				logger.logInfo("JOB ID = " + jobId + ": Monitoring Remote transmit running for REMOTE UPDATE.");
			}
		}
		
		// The state and budget work as in the other overload: 12 polls to start, 50 after the
		// first status 2, and 12 again whenever progress moves.
		boolean transmitStarted = false;
		boolean transmitComplete = false;
		boolean transmitStatusUpdated = false;
		boolean terminatedAbruptly = false;
		int transmitStatus = -1;
		int prevTransmitStatus = 0;
		int transmitStatusCheckLimit = 12;
		boolean isError = false;
		boolean isUnreachable = false;
		String error = "";
		
		UpdateTable tempUpdateTable = new UpdateTable();
		
		// A slot ID of 0 is read as slot 1, and any other value is used as given.
		int slotId = tempUpdateItem.getSlotId()==0?1:tempUpdateItem.getSlotId();	
		
		while(!transmitComplete && transmitStatusCheckLimit>0) {
			// Check COMPLETE STATUS of UMA 
			if (snmpDev.monitorUMAUpgradeStatus(slotId, updateTypeOn, true) == true) {					
				try
				{
				   // As in the other overload, a failed parse keeps the previous reading, which
				   // then runs through the same branches; on the first poll that value is -1.
				   prevTransmitStatus = transmitStatus;
				   transmitStatus = Integer.parseInt(snmpDev.getGetStringValue());
				}
				catch( NumberFormatException nfe )
				{
					logger.logInfo("JOB ID = " + jobId + ": NumberFormatException Transmit status = \"" + snmpDev.getGetStringValue() + "\"");
					if (transmitStatusCheckLimit > 1) transmitStatusCheckLimit--;
				}

				 // This is the only completion test here. A 5 or 12 counts only after status 2 or
				 // a progress reading has set transmitStarted.
				 if ((transmitStarted == true) &&
				 	 ((transmitStatus == 12) || // copy complete
				 	  (transmitStatus == 5)) // upgrade success
					)
				{
					tempUpdateTable.setUpdatePercent(jobId,100);
					logger.logInfo("JOB ID = " + jobId + ": Transmit status = "+transmitStatus);

					if (transmitter == 1) {
						tempUpdateTable.setUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_HOST_TRANSMIT_COMPLETE, SchedulerConstants.ITEM_STATUS_HOST_TRANSMIT_COMPLETE_ID);
					} else {
						tempUpdateTable.setUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_REMOTE_TRANSMIT_COMPLETE, SchedulerConstants.ITEM_STATUS_REMOTE_TRANSMIT_COMPLETE_ID);
					}	
					
					transmitComplete = true;
					transmitStatusCheckLimit = 12;
				}

				// Values from 0 to 99 are status codes; values outside that range are progress
				// readings.
				if (((transmitStatus < 100) && (transmitStatus >= 0))) {									
					logger.logInfo("JOB ID = " + jobId + ": Transmit Status is : "+transmitStatus);
					
					switch (transmitStatus) {
						case 1: // noUpgradeInProgress								
							logger.logInfo("JOB ID = " + jobId + ": NoUpgradeInProgress");
						break;
						
						case 2: // upgradeStarted							
							logger.logInfo("JOB ID = " + jobId + ": UpGradeStarted");
							
							// The start is recorded on every status 2, but the running state, 0
							// percent and the 50-poll budget are applied only once.
							transmitStarted = true;			

							if (transmitStatusUpdated == false) {
								if (transmitter == 1) {
									tempUpdateTable.setUpdateStatus(jobId,SchedulerConstants.ITEM_STATUS_HOST_TRANSMIT_RUNNING,SchedulerConstants.ITEM_STATUS_HOST_TRANSMIT_RUNNING_ID);
									tempUpdateTable.setUpdatePercent(jobId,0);
								} else {
									tempUpdateTable.setUpdateStatus(jobId,SchedulerConstants.ITEM_STATUS_REMOTE_TRANSMIT_RUNNING,SchedulerConstants.ITEM_STATUS_REMOTE_TRANSMIT_RUNNING_ID);	
									tempUpdateTable.setUpdatePercent(jobId,0);
								}						
								
								transmitStatusUpdated = true;	
								transmitStatusCheckLimit = 50;
							}	
						break;
						
						case 3: // upgradeBeginFailed
							logger.logInfo("JOB ID = " + jobId + ": UpgradeBeginFailed");		
							
							error = "Upgrade begin failed";
							isError = true;
						break;
						
						case 4: // upgradeFailed
							logger.logInfo("JOB ID = " + jobId + ": UpgradeFailed");
							
							error = "Upgrade failed";
							isError = true;
						break;
						
						case 5: // upgradeSuccess
							logger.logInfo("JOB ID = " + jobId + ": UpgradeSuccess");
							
							// A success code makes the budget negative, which ends the loop and
							// skips the final error checks, whether or not completion was recorded
							// above.
							transmitStatusCheckLimit = -1;
						break;
						
						case 6: // upgradeFileNotFound
							logger.logInfo("JOB ID = " + jobId + ": UpgradeFileNotFound(2)");
							
							error = "Upgrade file not found";
							isError = true;
						break;
						
						case 7: // upgradeFileWrongType
							logger.logInfo("JOB ID = " + jobId + ": UpgradeFileWrongType");
							
							error = "Incorrect upgrade file type";
							isError = true;
						break;
						
						case 8: // upgradeFileBadHeader
							logger.logInfo("JOB ID = " + jobId + ": UpgradeFileBadHeader");
							
							isError = true;
							error = "Bad header for upgrade file";
						break;
						
						case 9: // upgradeFileBadSize
							logger.logInfo("JOB ID = " + jobId + ": UpgradeFileBadSize");
							
							isError = true;
							error = "Bad size of upgrade file";
						break;
						
						case 10: // upgradeFileXferFail
							logger.logInfo("JOB ID = " + jobId + ": UpgradeFileXferFail");
							
							isError = true;
							error = "Upgrade file transfer failed"; 
						break;
						
						case 11: // upgradeFileReadError
							logger.logInfo("JOB ID = " + jobId + ": UpgradeFileReadError");
							
							isError = true;
							error = "Upgrade file read error"; 
						break;
						
						case 12: // upgradeCopySuccess
							logger.logInfo("JOB ID = " + jobId + ": UpgradeCopySuccess");
							
							transmitStatusCheckLimit = -1;
						break;
					
						default:
							logger.logInfo("JOB ID = " + jobId + ": Unknown status from device : "+transmitStatus);							
							isError = true;
						break;
					}
					
					// Leaves the polling loop directly. The error status has already been written,
					// so the final checks are skipped with the budget still positive.
					if (isError == true) {
						tempUpdateTable.setStopUpdateStatus(jobId,SchedulerConstants.ITEM_STATUS_ERROR,SchedulerConstants.ITEM_STATUS_ERROR_ID,error);
						terminatedAbruptly = true;
						break;
					}		
						
					transmitStatusCheckLimit--;
				}
				else {
					// As in the other overload, 145 normalizes to 45 and negative readings are
					// raised by 153.
					transmitStarted = true;
					logger.logInfo("JOB ID = " + jobId + ": Transmit started and actual read value from device= "+transmitStatus);
					
					if(transmitStatus >= 100) {
						transmitStatus = transmitStatus - 100;
					}
					else if(transmitStatus < 0) {
						transmitStatus = transmitStatus + 153;
					}
					
					if (transmitStatusUpdated == false) {
						if(transmitter == 1){
							tempUpdateTable.setUpdateStatus(jobId,SchedulerConstants.ITEM_STATUS_HOST_TRANSMIT_RUNNING,SchedulerConstants.ITEM_STATUS_HOST_TRANSMIT_RUNNING_ID);
						} else {
							tempUpdateTable.setUpdateStatus(jobId,SchedulerConstants.ITEM_STATUS_REMOTE_TRANSMIT_RUNNING,SchedulerConstants.ITEM_STATUS_REMOTE_TRANSMIT_RUNNING_ID);	
						}					
						
						transmitStatusUpdated = true;
					}				
					
					if(transmitter == 1){
						if(updateTypeOn == 1){
							logger.logInfo("JOB ID = " + jobId + ": Host transmit running for HOST UPDATE= " + transmitStatus + "%");				
						}
						else{
							logger.logInfo("JOB ID = " + jobId + ": Host transmit running for REMOTE UPDATE= " + transmitStatus + "%");
						}
					}
					else{
						if(updateTypeOn == 1){
							logger.logInfo("JOB ID = " + jobId + ": Remote transmit running for HOST UPDATE= " + transmitStatus + "%");				
						}
						else{
							logger.logInfo("JOB ID = " + jobId + ": Remote transmit running for REMOTE UPDATE= " + transmitStatus + "%");
						}
					}
					
					tempUpdateTable.setUpdatePercent(jobId,transmitStatus);
														
					// An unchanged percentage spends the budget, and any change restores it to 12.
					if (transmitStatus == prevTransmitStatus) {							
						transmitStatusCheckLimit--;	
						logger.logInfo("4:JOB ID = " + jobId + ": Transmit Status Check Limit = " + transmitStatusCheckLimit);											
					} else {
						prevTransmitStatus = transmitStatus;
						transmitStatusCheckLimit = 12;						
					}
				}				
				
				logger.logInfo("5:JOB ID = " + jobId + ": Transmit Status Check Limit = " + transmitStatusCheckLimit);
			}
			else {
				// A failed read costs one poll, and the flag set below stays on for the rest of
				// the call.
				transmitStatusCheckLimit--;		
				error = "Could not read status from device.";
				logger.logInfo("JOB ID = " + jobId + ": "+error);							
				logger.logInfo("6:JOB ID = " + jobId + ": Transmit Status Check Limit = " + transmitStatusCheckLimit);							
					
				isUnreachable = true;
			}
				
			// An interrupt ends polling as an abrupt end, and the interrupt flag is set again for
			// the caller.
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
				terminatedAbruptly = true;
				break;
			}
		}
		
		// Runs only when the budget ran out exactly, either through read failures or through a
		// stall without a device error.
		if (isUnreachable == true && transmitStatusCheckLimit == 0){
			tempUpdateTable.setStopUpdateStatus(jobId,SchedulerConstants.ITEM_STATUS_ERROR,SchedulerConstants.ITEM_STATUS_ERROR_ID,error);
			terminatedAbruptly = true;
		}else if (isError == false && transmitStatusCheckLimit == 0){
			tempUpdateTable.setStopUpdateStatus(jobId,SchedulerConstants.ITEM_STATUS_ERROR,SchedulerConstants.ITEM_STATUS_ERROR_ID,"Upgrade status from device remained at " + transmitStatus);
			terminatedAbruptly = true;
		}
		
		// Called on every path that leaves the loop, including the error and interrupt breaks.
		snmpDev.destroyContext("ScheduleHelper.monitorUMAStatus");
		
		// True when the loop ended on an error, a stall or an interrupt.
		return terminatedAbruptly;
	}
	
	/**
	 * Monitors the status of the Standalone UMA based on the current status
	 * @param updateTypeOn type of update being monitored
	 * @param transmitter 1 for host transmit, otherwise remote transmit
	 * @param tempUpdateItem update item describing the device and job
	 * @return true if monitoring ended with an error
	 */
	public boolean monitorUMAStatusStandaloneHost(int updateTypeOn, int transmitter, UpdateItem tempUpdateItem) {
		// Standalone variant. An idle device (1) marks the start, and a later 5 or 12 completes
		// the transmit. There is no progress handling, so any value outside 1..12 is an error.
		// This method calls destroyContext before it returns.
		int jobId = tempUpdateItem.getJobId();
		
		Properties snmpProps = new Properties();
		CSNMPDevices snmpDev = null;

		snmpProps.setProperty("snmpIp", tempUpdateItem.getIPAddress());
		snmpProps.setProperty("snmpGetCommunity", tempUpdateItem.getGetCommunity());
		snmpProps.setProperty("snmpSetCommunity", tempUpdateItem.getSetCommunity());
		snmpProps.setProperty("snmpPort",  "161");
		snmpProps.setProperty("snmpVersion", "2");		
	
		// The context is opened with the item's own community and released by destroyContext
		// before the method returns.
		snmpDev = new CSNMPDevices(snmpProps, 0);
	
		logger.logInfo("START: monitorUMAStatusStandaloneHost");
		
		if(transmitter == 1) {					
			if(updateTypeOn == 1){
				logger.logInfo("JOB ID = " + jobId + ": Monitoring Host transmit running for HOST UPDATE.");				
			} else {
				logger.logInfo("JOB ID = " + jobId + ": Monitoring Host transmit running for REMOTE UPDATE.");
			}
		} else {
			if(updateTypeOn == 1){
				logger.logInfo("JOB ID = " + jobId + ": Monitoring Remote transmit running for HOST UPDATE.");				
			} else {
				logger.logInfo("JOB ID = " + jobId + ": Monitoring Remote transmit running for REMOTE UPDATE.");
			}
		}
		
		boolean transmitStarted = false;
		boolean transmitComplete = false;
		boolean terminatedAbruptly = false;
		int transmitStatus = -1;
		int transmitStatusCheckLimit = 12;
		boolean isError = false;
		boolean isUnreachable = false;
		String error = "";
		
		UpdateTable tempUpdateTable = new UpdateTable();
		
		// A slot ID of 0 is treated as slot 1.
		int slotId = tempUpdateItem.getSlotId()==0?1:tempUpdateItem.getSlotId();	
		
		// The budget starts at 12 and is reset to 12 whenever status 2 is read. It is never
		// widened to 50 as in the other monitors.
		while(!transmitComplete && transmitStatusCheckLimit>0) {
			// Check COMPLETE STATUS of UMA 
			if (snmpDev.monitorUMAUpgradeStatus(slotId, updateTypeOn, true) == true) {
				try
				{
				   // No previous value is kept; stalls are measured only by the fall of the
				   // budget.
				   transmitStatus = Integer.parseInt(snmpDev.getGetStringValue());
				}
				catch( NumberFormatException nfe )
				{
					logger.logInfo("JOB ID = " + jobId + ": NumberFormatException Transmit status = \"" + snmpDev.getGetStringValue() + "\"");
					if (transmitStatusCheckLimit > 1) transmitStatusCheckLimit--;
				}

				 // Completion needs an earlier idle reading. This else-if structure means the
				 // switch does not run on the completing poll, so the budget stays 12 and no final
				 // error is written.
				 if ((transmitStarted == true) &&
				 	 ((transmitStatus == 12) || // copy complete
				 	  (transmitStatus == 5)) // upgrade success
					)
				{
					tempUpdateTable.setUpdatePercent(jobId,100);
					logger.logInfo("JOB ID = " + jobId + ": Transmit status = "+transmitStatus);

					if (transmitter == 1) {
						tempUpdateTable.setUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_HOST_TRANSMIT_COMPLETE, SchedulerConstants.ITEM_STATUS_HOST_TRANSMIT_COMPLETE_ID);
					} else {
						tempUpdateTable.setUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_REMOTE_TRANSMIT_COMPLETE, SchedulerConstants.ITEM_STATUS_REMOTE_TRANSMIT_COMPLETE_ID);
					}	
					
					transmitComplete = true;
					transmitStatusCheckLimit = 12;
				}
				else {			
					// Every poll that does not complete passes through the switch, because this
					// variant has no separate progress branch.
					logger.logInfo("JOB ID = " + jobId + ": Transmit Status is : "+transmitStatus);
					
					switch (transmitStatus) {
						case 1: // noUpgradeInProgress								
							logger.logInfo("JOB ID = " + jobId + ": NoUpgradeInProgress");
							// Idle is taken as the start signal here, so a device that reports 1
							// and then 5 or 12 is considered finished.
							transmitStarted = true;			
						break;
						
						case 2: // upgradeStarted							
							logger.logInfo("JOB ID = " + jobId + ": UpGradeStarted");
							
							// While the device keeps reporting 2, the decrement below leaves the
							// budget at 11 after each poll, so an upgrade in progress never
							// exhausts it.
							transmitStatusCheckLimit = 12;					
						break;
						
						case 3: // upgradeBeginFailed
							logger.logInfo("JOB ID = " + jobId + ": UpgradeBeginFailed");		
							
							error = "Upgrade begin failed";
							isError = true;
						break;
						
						case 4: // upgradeFailed
							logger.logInfo("JOB ID = " + jobId + ": UpgradeFailed");
							
							error = "Upgrade failed";
							isError = true;
						break;
						
						case 5: // upgradeSuccess
							logger.logInfo("JOB ID = " + jobId + ": UpgradeSuccess");
						// Before any idle reading, success codes only spend budget. Twelve polls
						// of 5 in a row end with the stall message "remained at 5".
						break;
						
						case 6: // upgradeFileNotFound
							logger.logInfo("JOB ID = " + jobId + ": UpgradeFileNotFound(3)");
							
							error = "Upgrade file not found";
							isError = true;
						break;
						
						case 7: // upgradeFileWrongType
							logger.logInfo("JOB ID = " + jobId + ": UpgradeFileWrongType");
							
							error = "Incorrect upgrade file type";
							isError = true;
						break;
						
						case 8: // upgradeFileBadHeader
							logger.logInfo("JOB ID = " + jobId + ": UpgradeFileBadHeader");
							
							isError = true;
							error = "Bad header for upgrade file"; 
						break;
						
						case 9: // upgradeFileBadSize
							logger.logInfo("JOB ID = " + jobId + ": UpgradeFileBadSize");
							
							isError = true;
							error = "Bad size of upgrade file";
						break;
						
						case 10: // upgradeFileXferFail
							logger.logInfo("JOB ID = " + jobId + ": UpgradeFileXferFail");
							
							isError = true;
							error = "Upgrade file transfer failed";
						break;
						
						case 11: // upgradeFileReadError
							logger.logInfo("JOB ID = " + jobId + ": UpgradeFileReadError");
							
							isError = true;
							error = "Upgrade file read error";
						break;
						
						case 12: // upgradeCopySuccess
							logger.logInfo("JOB ID = " + jobId + ": UpgradeCopySuccess");
						break;
					
						// This includes progress readings of 100 and above, negative values and 0,
						// all of which end monitoring as errors.
						default:
							logger.logInfo("JOB ID = " + jobId + ": Unknown status from device : "+transmitStatus);							
							isError = true;
						break;
					}
					
					// This break leaves the polling loop, not just the switch, so the sleep and
					// the final checks are skipped.
					if (isError == true) {
						tempUpdateTable.setStopUpdateStatus(jobId,SchedulerConstants.ITEM_STATUS_ERROR,SchedulerConstants.ITEM_STATUS_ERROR_ID,error);
						terminatedAbruptly = true;
						break;
					}		
						
					// Idle readings, repeated success codes before a start, and each status 2 all
					// use one poll of budget here.
					transmitStatusCheckLimit--;
				}
				logger.logInfo("7:JOB ID = " + jobId + ": Transmit Status Check Limit = " + transmitStatusCheckLimit);							
			}
			else {
				// A failed read costs one poll, and the unreachable flag stays set for the final
				// check.
				transmitStatusCheckLimit--;		
				error = "Could not read status from device.";
				logger.logInfo("JOB ID = " + jobId + ": "+error);							
				logger.logInfo("8:JOB ID = " + jobId + ": Transmit Status Check Limit = " + transmitStatusCheckLimit);							
					
				isUnreachable = true;
			}
				
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
				terminatedAbruptly = true;
				break;
			}
		}
		
		// Reached only with the budget at exactly 0. A read failure at any point during the call
		// selects the read-failure message over the stall message.
		if (isUnreachable == true && transmitStatusCheckLimit == 0){
			tempUpdateTable.setStopUpdateStatus(jobId,SchedulerConstants.ITEM_STATUS_ERROR,SchedulerConstants.ITEM_STATUS_ERROR_ID,error);
			terminatedAbruptly = true;
		}else if (isError == false && transmitStatusCheckLimit == 0){
			tempUpdateTable.setStopUpdateStatus(jobId,SchedulerConstants.ITEM_STATUS_ERROR,SchedulerConstants.ITEM_STATUS_ERROR_ID,"Upgrade status from device remained at " + transmitStatus);
			terminatedAbruptly = true;
		}

		// Releases the SNMP context on every path that leaves the loop, before the abrupt-end flag
		// is returned.
		snmpDev.destroyContext("ScheduleHelper.monitorUMAStatusStandaloneHost");

		return terminatedAbruptly;
	}

}
