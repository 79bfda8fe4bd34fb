/*
 * Sets up the iView and Quartz databases, then creates and starts three Quartz schedulers (update,
 * reboot, backup), each configured from its own properties file. Every file path is built by
 * appending a fixed, OS-specific relative path to the JVM's user.dir. initialize runs
 * setupQuartzDB first and goes on to build the schedulers whatever that step returns. The static
 * scheduler fields and the interrupt flag are shared with destroy, which sets the flag, waits, and
 * then shuts the schedulers down one after another.
 */
package com.fenrivio.iview.scheduler;

import com.fenrivio.iview.database.ConfigDB;
import com.fenrivio.iview.database.DBServices;
import com.fenrivio.iview.database.QuartzDB;

import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.impl.StdSchedulerFactory;

public class QuartzProcessor
{
	/**
	 * Set to true by destroy before any scheduler is shut down; nothing in this class reads it.
	 */
	public static boolean interrupt = false;
	/**
	 * These three stay null until initialize assigns them, and keep their references even after
	 * being shut down.
	 */
	public static Scheduler updateSched = null;
	public static Scheduler rebootSched = null;
	public static Scheduler backupSched = null;
	private static LoggerHelper logger = new LoggerHelper(QuartzProcessor.class.getName());

	public static boolean initialize()
	{
		try
		{
			// Each path is user.dir plus a fixed suffix; for example, a user.dir of "/opt" on
			// Linux gives
			// "/opt/apache-tomcat-6.0.35/webapps/iView3/WEB-INF/conf/DBUpdateFiles/zz_create_quartz_tables.txt".
			String strTempFilename = new String();
			String quartzDBFile = new String();
			String strUserDir = System.getProperty("user.dir");
			if(DBServices.OsUtils.isWindows())
			{
				strTempFilename = "\\webapps\\iView3\\WEB-INF\\conf\\DBUpdateFiles\\zz_create_quartz_tables.txt";
				quartzDBFile = strUserDir;
				quartzDBFile = quartzDBFile.concat(strTempFilename);
			}
			else
			{
				System.out.println("Linux:strUserDir = "+strUserDir);
				strTempFilename = "/apache-tomcat-6.0.35/webapps/iView3/WEB-INF/conf/DBUpdateFiles/zz_create_quartz_tables.txt";
				quartzDBFile = strUserDir;
				quartzDBFile = quartzDBFile.concat(strTempFilename);
			}

			// The result is only logged, so the schedulers are still created and started when
			// database setup fails.
			boolean isQuartzDBSet = setupQuartzDB(quartzDBFile);
			if (isQuartzDBSet)
			{
				logger.logInfo("---------------------------------------------------------");
				logger.logInfo("----------- Quartz DB Setup was successful    -----------");
				logger.logInfo("---------------------------------------------------------");
			}
			else
			{
				logger.logInfo("---------------------------------------------------------");
				logger.logInfo("----------- Quartz DB Setup was not successful ----------");
				logger.logInfo("---------------------------------------------------------");
			}



			//Specify properties file for Scheduler properties
			String strUpdatePROMSchedulerPropFile = new String();
			String strRebootSchedulerPropFile = new String();
			String strBackupSchedulerPropFile = new String();
			
			if(DBServices.OsUtils.isWindows())
			{
				strTempFilename = "\\webapps\\iView3\\WEB-INF\\conf\\UpdatePROMScheduler.properties";
				strUpdatePROMSchedulerPropFile = strUserDir;
				strUpdatePROMSchedulerPropFile = strUpdatePROMSchedulerPropFile.concat(strTempFilename);

				strTempFilename = "\\webapps\\iView3\\WEB-INF\\conf\\RebootScheduler.properties";
				strRebootSchedulerPropFile = strUserDir;
				strRebootSchedulerPropFile = strRebootSchedulerPropFile.concat(strTempFilename);
				
				strTempFilename = "\\webapps\\iView3\\WEB-INF\\conf\\BackupScheduler.properties";
				strBackupSchedulerPropFile = strUserDir;
				strBackupSchedulerPropFile = strBackupSchedulerPropFile.concat(strTempFilename);
			}
			else
			{
				strTempFilename = "/apache-tomcat-6.0.35/webapps/iView3/WEB-INF/conf/UpdatePROMScheduler.properties";
				strUpdatePROMSchedulerPropFile = strUserDir;
				strUpdatePROMSchedulerPropFile = strUpdatePROMSchedulerPropFile.concat(strTempFilename);

				System.out.println("Linux:UpdatePROMScheduler file= "+ strUpdatePROMSchedulerPropFile);
				strTempFilename = "/apache-tomcat-6.0.35/webapps/iView3/WEB-INF/conf/RebootScheduler.properties";
				strRebootSchedulerPropFile = strUserDir;
				strRebootSchedulerPropFile = strRebootSchedulerPropFile.concat(strTempFilename);
				
				strTempFilename = "/apache-tomcat-6.0.35/webapps/iView3/WEB-INF/conf/BackupScheduler.properties";
				strBackupSchedulerPropFile = strUserDir;
				strBackupSchedulerPropFile = strBackupSchedulerPropFile.concat(strTempFilename);

			}


			//Construct scheduler factory - Factory sends properties txt file to configure the Scheduler
			SchedulerFactory sf1 = new StdSchedulerFactory(strUpdatePROMSchedulerPropFile);
			//Get scheduler
			updateSched = sf1.getScheduler();

			// StdSchedulerFactory reads its scheduler configuration from the named properties
			// file, so each scheduler gets its own file.
			SchedulerFactory sf2 = new StdSchedulerFactory(strRebootSchedulerPropFile);
			rebootSched = sf2.getScheduler();
			
			SchedulerFactory sf3 = new StdSchedulerFactory(strBackupSchedulerPropFile);
			backupSched = sf3.getScheduler();

			// All three schedulers are built before any is started, so a failure while building
			// one leaves none of them running.
			logger.logInfo("----------- Scheduler Initialization Complete -----------");
			
			//Start all schedulers
			updateSched.start();
			rebootSched.start();
			backupSched.start();

			logger.logInfo("------------------- Scheduler Started -------------------");
			return true;
		}
		catch (SchedulerException e)
		{
			e.printStackTrace();
			// Any scheduler not yet assigned is still null and is skipped by shutdownQuietly.
			shutdownQuietly(updateSched);
			shutdownQuietly(rebootSched);
			shutdownQuietly(backupSched);
			return false;
		}

	}

	/**
	 * shutdown(false) does not wait for running jobs, and a failure is only printed, so the caller
	 * can go on to shut down the remaining schedulers.
	 */
	private static void shutdownQuietly(Scheduler sched)
	{
		if (sched == null)
			return;
		try
		{
			sched.shutdown(false);
		}
		catch (SchedulerException ex)
		{
			ex.printStackTrace();
		}
	}


	public static void destroy()
	{

		//Stop the update process
		interrupt = true;
		//Stop scheduler
		try
		{
			// Waits POLLING_FREQUENCY plus one seconds after interrupt is set; a frequency of 10
			// gives 11 * 1000 = 11000 ms.
			Thread.sleep((SchedulerConstants.POLLING_FREQUENCY + 1) * 1000);

			// shutdown(true) waits for running jobs to finish. Any exception, including an
			// interrupted sleep or a scheduler that was never created, skips the remaining
			// shutdowns.
			updateSched.shutdown(true);
			Thread.sleep(5000);

			rebootSched.shutdown(true);
			Thread.sleep(3000);

			backupSched.shutdown(true);
		}
		catch (Exception e)
		{
		    e.printStackTrace();
		}
	}


	//Start the schedule creator in a separate thread
	public void start()
	{
		// The thread is started and not joined, so start returns at once.
		ScheduleCreatorThread scheduleCreator = new ScheduleCreatorThread();
		Thread t = new Thread(scheduleCreator);
		t.start();
	}

	//Create and configure iView DB and Quartz DB
	public static boolean setupQuartzDB(String quartzDBFile)
	{
		// isSuccess reflects the Quartz step and bOk the iView step; both start false.
		boolean isSuccess = false;
		boolean bOk = false;
		//Get DB Handlers
		QuartzDB quartzDb = new QuartzDB();
		ConfigDB configDb = new ConfigDB();

		logger.logInfo("---------------------------------------------------------\n");
		logger.logInfo("----- START: setupQuartzDB ------------------------------\n");

		//Check for iView database
		if(! configDb.checkIViewDbExists())
		{
			// A missing iView database is created. An existing one is updated, and if the update
			// fails bOk stays false.
			logger.logInfo("------------ iView DB does not exist --------------------\n");
			bOk = configDb.createIViewDb();
		}
		else
		{
			logger.logInfo("-----------  iView DB exists ----------------------------\n");
			if(configDb.updateIViewDb())
			{
				logger.logInfo("-----------  iView DB tables were updated ---------------\n");
				bOk = true;
			}
		}
		// The Quartz step runs only after the iView step succeeded, so an iView failure returns
		// false.
		if(bOk)
		{
			//Check for Quartz DB
			if (!quartzDb.checkQuartzDBExists())
			{
				logger.logInfo("------------ Quartz DB does not exist -------------------\n");
				// If database creation fails, isSuccess stays false and no tables are created.
				if(quartzDb.createQuartzDatabase())
				{
					logger.logInfo("------------ Quartz DB was created ----------------------\n");
					//Create Quartz tables
					isSuccess = quartzDb.createQuartzTables(quartzDBFile, 0);
					// This is logged whether or not createQuartzTables returned true.
					logger.logInfo("------------ Quartz DB tables created -------------------\n");
				}
			}
			else
			{
				logger.logInfo("-----------  Quartz DB exists ---------------------------\n");
				int iNumTables = quartzDb.getNumberOfTables();
				// Only a count of exactly 22 runs createQuartzTables in mode 1; any other count,
				// including 0, is taken as success with no change.
				if(iNumTables == 22)
				{
					logger.logInfo("-----------  Quartz DB : Updating from 22 tables --------\n");
					isSuccess = quartzDb.createQuartzTables(quartzDBFile, 1);

				}
				else
					isSuccess = true;
			}
		}
		logger.logInfo("----- STOP : setupQuartzDB ------------------------------\n");
		logger.logInfo("---------------------------------------------------------\n");

		return isSuccess;

	}
}
