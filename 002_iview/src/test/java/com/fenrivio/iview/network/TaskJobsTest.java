/*
 * Tests the servlet's handling of firmware update tasks with a scheduled reboot, together with the
 * Quartz tables loader, repeat-time calculation and the reboot job. setUp starts the schedulers on
 * standby, so jobs are added and removed but never fired, and creates one segment with one type-94
 * device that every task targets; tearDown removes the segment and shuts the schedulers down. Each
 * test tags its task with a nanoTime description. scheduledJob finds the task again and derives
 * its job key, whose name is the update job id and whose group is the task id, and it asserts that
 * the key exists in both the update and reboot schedulers. delete removes the task and checks that
 * both jobs and the table row are gone.
 */
package com.fenrivio.iview.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.fenrivio.iview.ServletCall;
import com.fenrivio.iview.TestHost;
import com.fenrivio.iview.database.DBServices;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.database.QuartzDB;
import com.fenrivio.iview.database.UpdateTable;
import com.fenrivio.iview.scheduler.QuartzProcessor;
import com.fenrivio.iview.scheduler.RebootJob;
import com.fenrivio.iview.scheduler.SchedulerConstants;
import com.fenrivio.iview.scheduler.SchedulerHelper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.servlet.http.HttpSession;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.quartz.JobExecutionContext;
import org.quartz.JobKey;

/** Update tasks with a reboot from the task manager and the task editor, in the Quartz schedulers. */
class TaskJobsTest
{
	private static final ArrayList<Integer> segments = new ArrayList<Integer>();
	private static int nSegmentId;
	private static int nDeviceId;

	private final NetworkServlet servlet = new NetworkServlet();
	// a user of its own, so that no other run's task editor session is cleared
	private final HttpSession user = ServletCall.session(16016, "i16", "administrator");

	@BeforeAll
	static void setUp() throws Exception
	{
		TestHost.database();
		QuartzProcessor.initialize();
		// this run only adds and removes jobs; it fires none of them (nor those of other runs)
		QuartzProcessor.updateSched.standby();
		QuartzProcessor.rebootSched.standby();
		QuartzProcessor.backupSched.standby();
		nSegmentId = TestHost.segment("i16-tasks-" + System.nanoTime());
		segments.add(nSegmentId);
		// no communities: the item's empty defaults
		nDeviceId = TestHost.device(nSegmentId, 94, "127.0.16.21", "i16-multiway", "", "", 1);
	}

	@AfterAll
	static void tearDown() throws Exception
	{
		new DeviceTreeTable().removeSegments(segments);
		QuartzProcessor.updateSched.shutdown();
		QuartzProcessor.rebootSched.shutdown();
		QuartzProcessor.backupSched.shutdown();
	}

	/** The task as the task pages send it: a firmware update tomorrow, a reboot an hour later, no end times. */
	private static JSONObject task(int nTaskId, String strDescription)
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The L suffix makes the arithmetic long; the update falls 86,400,000 ms from now and the
		// reboot 3,600,000 ms after that, both in the future, so the triggers can be scheduled.
		long lTomorrow = System.currentTimeMillis() + 24 * 3600 * 1000L;
		// TASKID 0 creates a new task; a nonzero id edits the task with that id.
		return new JSONObject().put("TASKID", nTaskId).put("TASKTYPE", 1).put("TASKTYPEDESC", "Update").put("DESCRIPTION", strDescription)
				.put("UPDATESTART", format.format(new Date(lTomorrow))).put("UPDATEEND", "").put("REPEATUPDATE", 0)
				.put("REBOOTOPTION", SchedulerConstants.REBOOT_SCHEDULED).put("REBOOTSTART", format.format(new Date(lTomorrow + 3600 * 1000L)))
				.put("REBOOTEND", "").put("REPEATREBOOT", 0).put("REBOOTDELAY", 0).put("USEPRIORITY", 0).put("EXCLUDEEXCEPT", 0)
				.put("STATUS", "Pending scheduling").put("DEVICEUSER", "").put("DEVICEPASSWORD", "");
	}

	private String post(String strAction, String strJSONTask, String strJSONUpdate) throws Exception
	{
		// Task type and exclusion parameters are fixed; strJSONUpdate carries the device list, or
		// is empty when the devices come from the editor's saved selection.
		return ServletCall.post(servlet, user, "page_action_type", strAction, "task_type", "1", "exclude_exceptions", "0", "exclude_update", "0",
				"report_sub_type", "0", "submit_type", "", "jsonTask", strJSONTask, "jsonUpdate", strJSONUpdate);
	}

	private static int query(String strSQL, String strColumn)
	{
		DBServices db = new DBServices();
		// Returns 0 when no row matches, so a missing task yields the key group "0" and the
		// existence assertion fails instead of an exception being thrown.
		return db.getSingleIntegerItem(strSQL, strColumn) ? db.getIntegerResults() : 0;
	}

	/** The task's id and its one job's key (name job id, group task id), checked in both schedulers. */
	private static JobKey scheduledJob(String strDescription) throws Exception
	{
		// The description is placed inside a single-quoted SQL literal; the test descriptions
		// contain double quotes only, so the literal stays intact.
		int nTaskId = query("SELECT nTaskId FROM task_mgr_table WHERE nUserId = 16016 AND strDescription = '" + strDescription + "'", "nTaskId");
		JobKey key = new JobKey(Integer.toString(query("SELECT nJobId FROM update_table WHERE nTaskId = " + nTaskId, "nJobId")), Integer.toString(nTaskId));
		// The key's text is the failure message, so a failed run shows which job and task were
		// missing.
		assertTrue(QuartzProcessor.updateSched.checkExists(key) && QuartzProcessor.rebootSched.checkExists(key), key.toString());
		return key;
	}

	private void delete(JobKey key) throws Exception
	{
		// The task id is the key's group; the servlet answers the plain string Success.
		assertEquals("Success", ServletCall.post(servlet, user, "page_action_type", "deleteTaskMgrItem", "task_id", key.getGroup()));
		assertFalse(QuartzProcessor.updateSched.checkExists(key) || QuartzProcessor.rebootSched.checkExists(key), key.toString());
		assertEquals(0, query("SELECT COUNT(*) AS N FROM task_mgr_table WHERE nTaskId = " + key.getGroup(), "N"));
	}

	@Test
	void setTaskMgrItemSchedulesTheTaskEditingReplacesItsJobsAndDeleteRemovesThem() throws Exception
	{
		String strDescription = "i16 task " + System.nanoTime();
		String strJSONUpdate = "{\"UPDATE_DEVICES\":[{\"DEVICEID\":\"" + nDeviceId + "\"}]}";
		assertEquals("setTaskMgrItem = SUCCESS", post("setTaskMgrItem", task(0, strDescription).toString(), strJSONUpdate));
		JobKey key = scheduledJob(strDescription);

		// Sending the same description with the task's id edits the task: the old key must be gone
		// from both schedulers, and scheduledJob then finds the replacement job.
		assertEquals("setTaskMgrItem = SUCCESS", post("setTaskMgrItem", task(Integer.parseInt(key.getGroup()), strDescription).toString(), strJSONUpdate));
		assertFalse(QuartzProcessor.updateSched.checkExists(key) || QuartzProcessor.rebootSched.checkExists(key));
		delete(scheduledJob(strDescription));
	}

	@Test
	void setTaskMgrItemKeepsExcludeExceptionsAndTheTaskListShowsAQuotedDescription() throws Exception
	{
		String strDescription = "i16 \"night\" task " + System.nanoTime();
		// EXCLUDEEXCEPT 1 in the task JSON differs from the exclude_exceptions 0 parameter, so the
		// stored 1 shows the JSON value is the one kept.
		assertEquals("setTaskMgrItem = SUCCESS", post("setTaskMgrItem", task(0, strDescription).put("EXCLUDEEXCEPT", 1).toString(), "{\"UPDATE_DEVICES\":[{\"DEVICEID\":\"" + nDeviceId + "\"}]}"));
		JobKey key = scheduledJob(strDescription);
		int nExclude = query("SELECT nExcludeExceptions FROM task_mgr_table WHERE nTaskId = " + key.getGroup(), "nExcludeExceptions");
		String strTasks = ServletCall.post(servlet, user, "page_action_type", "findTaskMgrItems", "sort_field", "nTaskId", "sort_type", "DESC", "include_archive", "0");
		// The values are read before the delete and checked after it, so a failing check does not
		// leave the task scheduled.
		delete(key);
		assertEquals(1, nExclude);
		// JSONObject.quote escapes the embedded double quotes, so the list must carry the
		// description as an escaped JSON string.
		assertTrue(new JSONObject(strTasks).getJSONArray("TASKS").toString().contains(JSONObject.quote(strDescription)));
	}

	@Test
	void setTaskEditorItemSchedulesTheSelectedDevicesAndFailsWithoutAny() throws Exception
	{
		String strFilename = "i16-" + System.nanoTime() + "-94.bin";
		// A type-94 firmware file gives the editor an image for the selected device's type.
		Path file = PromUpdateJobsTest.writePromFile(strFilename, 94, "16.0.0.1", "2099-01-02-10:30");
		try
		{
			// Opening the editor creates the user's session row; its CREATE_DATE identifies that
			// session in both the saved selection and the task.
			JSONObject objSession = new JSONObject(ServletCall.post(servlet, user, "page_action_type", "initTaskEditDeviceTable")).getJSONArray("RESULTS_OBJECT").getJSONObject(0);
			String strSelect = "{\"RESULTS_OBJECT\":[{\"USER_ID\":16016,\"CHECKRESTORE\":0,\"CREATE_DATE\":\"" + objSession.getString("CREATE_DATE") + "\",\"TASK_TYPE\":1},"
					+ "{\"SELECTED\":[{\"DEVICEID\":" + nDeviceId + ",\"PARENTID\":" + nSegmentId + ",\"DEVICETYPEID\":94,\"DEVICECATEGORY\":0,\"SLOTID\":0,\"UMA_TYPE\":0}]}]}";
			assertEquals("saveSearchDevicesToTask:SUCCESS", ServletCall.post(servlet, user, "page_action_type", "saveSearchDevicesToTask", "json_obj", strSelect));

			String strDescription = "i16 editor task " + System.nanoTime();
			JSONObject objTask = task(0, strDescription).put("USER_ID", 16016).put("CREATE_DATE", objSession.getString("CREATE_DATE"));
			// jsonUpdate is empty, so the devices come only from the selection saved under this
			// CREATE_DATE.
			assertEquals("setTaskEditorItem = SUCCESS", post("setTaskEditorItem", objTask.toString(), ""));
			delete(scheduledJob(strDescription));

			// the selection was used up: a second task finds no device
			objTask.put("DESCRIPTION", strDescription + " again");
			// The same CREATE_DATE now has no selected devices; scheduling fails, but the task row
			// is still written, so it is looked up and deleted.
			assertEquals("setTaskEditorItem = FAILURE - Scheduling failed", post("setTaskEditorItem", objTask.toString(), ""));
			int nTaskId = query("SELECT nTaskId FROM task_mgr_table WHERE nUserId = 16016 AND strDescription = '" + strDescription + " again'", "nTaskId");
			assertEquals("Success", ServletCall.post(servlet, user, "page_action_type", "deleteTaskMgrItem", "task_id", Integer.toString(nTaskId)));
		}
		finally
		{
			Files.deleteIfExists(file);
			new DBServices().runUpdateStatement("DELETE FROM prom_files_table WHERE strFilename = '" + strFilename + "'");
		}
	}

	@Test
	void quartzTablesFileWithAFailingStatementIsNotReportedAsDone() throws Exception
	{
		Path file = Files.createTempFile("quartz-tables", ".txt");
		try
		{
			// The statement is cut off after its first column, so running it fails and the loader
			// must return false.
			Files.writeString(file, "CREATE TABLE IF NOT EXISTS QRTZ_LOCKS (SCHED_NAME VARCHAR(120) NOT NULL,");
			assertFalse(new QuartzDB().createQuartzTables(file.toString(), 0));
		}
		finally
		{
			Files.delete(file);
		}
	}

	@Test
	void repeatingTasksNextRunFollowsTheirStartAfterNow()
	{
		// monthly, started two years ago this month: next month; quarterly, started two months ago: one quarter on
		Calendar start = Calendar.getInstance();
		start.add(Calendar.YEAR, -2);
		Calendar next = (Calendar) start.clone();
		// Two years after the start falls just before now, because the start was taken before the
		// call, so the next monthly run is 25 months after the start.
		next.add(Calendar.MONTH, 25);
		assertEquals(next.getTime(), new SchedulerHelper().getNewRepeatingTriggerTime(0, start.getTime(), SchedulerConstants.REPEAT_JOB_MONTHLY));
		// Moving the start 22 months forward leaves it two months ago, so the next quarter, 3
		// months after the start, falls one month ahead.
		start.add(Calendar.MONTH, 22);
		next = (Calendar) start.clone();
		next.add(Calendar.MONTH, 3);
		assertEquals(next.getTime(), new SchedulerHelper().getNewRepeatingTriggerTime(0, start.getTime(), SchedulerConstants.REPEAT_JOB_QUARTERLY));
	}

	@Test
	void rebootJobSentAddsItsStatusCheck() throws Exception
	{
		String strDescription = "i16 reboot task " + System.nanoTime();
		assertEquals("setTaskMgrItem = SUCCESS", post("setTaskMgrItem", task(0, strDescription).toString(), "{\"UPDATE_DEVICES\":[{\"DEVICEID\":\"" + nDeviceId + "\"}]}"));
		JobKey key = scheduledJob(strDescription);
		int nJobId = Integer.parseInt(key.getName());
		UpdateTable table = new UpdateTable();
		// The item is set to update-complete before the reboot job runs; the assertions below
		// expect it to move to reboot-sent.
		assertTrue(table.setUpdateStatus(nJobId, SchedulerConstants.ITEM_STATUS_PROM_UPDATE_COMPLETE, SchedulerConstants.ITEM_STATUS_PROM_UPDATE_COMPLETE_ID));
		try
		{
			// the reboot job fires as its scheduler would run it
			JobExecutionContext context = mock(JobExecutionContext.class);
			// Only the job detail is stubbed, and it comes from the reboot scheduler so the job
			// reads its real data map; any other call on the mock returns Mockito's defaults.
			when(context.getJobDetail()).thenReturn(QuartzProcessor.rebootSched.getJobDetail(key));
			// Taken before execute, so it bounds from below the time at which the status check was
			// scheduled.
			long lStart = System.currentTimeMillis();
			new RebootJob().execute(context);

			assertTrue(table.getUpdateItem(nJobId));
			assertEquals(SchedulerConstants.ITEM_STATUS_REBOOT_SENT, table.getUpdateItem().getStatus());
			assertEquals("true", QuartzProcessor.rebootSched.getJobDetail(key).getJobDataMap().getString("isRebootSent"));
			long lCheck = QuartzProcessor.rebootSched.getTriggersOfJob(key).get(0).getStartTime().getTime();
			// With a period of P minutes the trigger must start between lStart plus P minutes less
			// 1 second and now plus P minutes; the 1-second margin allows for the trigger time
			// having been computed before lStart.
			assertTrue(lCheck >= lStart + SchedulerConstants.CHECK_REBOOT_STATUS_PERIOD * 60000L - 1000 && lCheck < System.currentTimeMillis() + SchedulerConstants.CHECK_REBOOT_STATUS_PERIOD * 60000L, Long.toString(lCheck - lStart));
		}
		finally
		{
			// an item past "Scheduled" keeps its jobs on delete; this run removes its own
			ServletCall.post(servlet, user, "page_action_type", "deleteTaskMgrItem", "task_id", key.getGroup());
			// deleteTaskMgrItem leaves these jobs in place for an item past Scheduled, so both
			// schedulers are cleared explicitly.
			QuartzProcessor.updateSched.deleteJob(key);
			QuartzProcessor.rebootSched.deleteJob(key);
		}
	}
}
