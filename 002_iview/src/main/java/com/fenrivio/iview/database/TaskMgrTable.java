package com.fenrivio.iview.database;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import com.fenrivio.iview.scheduler.LoggerHelper;
import com.fenrivio.iview.scheduler.ScheduleCreatorThread;
import com.fenrivio.iview.scheduler.SchedulerConstants;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Data object for the Task Manager containing database methods.
 * 
 */
public class TaskMgrTable extends DBServices
{
    private static LoggerHelper logger = new LoggerHelper(TaskMgrTable.class.getName());

    private ArrayList<TaskMgrTableItem> m_TaskMgrItemList;
    private ArrayList<Integer> m_TaskMgrTaskIdList;
    private String m_strJSONObject = new String();
    private int m_nTaskId = 0;
    private boolean m_bUseGlobalAuthentication = false;
    private String m_strDeviceUserName = new String();
    private String m_strDevicePassword = new String();
    private static UpdateTable syncUpdateTable = new UpdateTable();
    private TaskMgrTableItem m_TaskMgrItem;
    private String m_strTaskTateTime;
    private String m_strTaskStatus = new String();

    /**
    //
    // Public constructor
    //
    */
    public TaskMgrTable()
    {
        // Initialize the class.
        m_TaskMgrItem = new TaskMgrTableItem();
    }


    /**
    //
    // Obtains the task information for the given task Id.
    //
    */
    public boolean getTaskInfo(int nTaskId)
    {
        boolean bReturn = false;

        // Get the task information.
        bReturn = findTaskItem(nTaskId);

        return(bReturn);
    }


    /**
    //
    // Finds all Task Manager items and builds the JSON object with the results.
    //
    */
    public boolean findTaskMgrItems(int nIncludeArchive, String strSortField, String strSortType)
    {
        boolean bReturn = false;

        if (getTaskMgrItems(nIncludeArchive, strSortField, strSortType))
        {
            bReturn = buildJSONTaskMgrItemList();
        }

        return(bReturn);
    }


    /**
    //
    // Method to return the m_strJSONObject attribute.
    //
    */
    public String getJSONObject()
    {
        return(m_strJSONObject);
    }


    /**
    //
    // Method to return the m_nTaskId attribute.
    //
    */
    public int getTaskId()
    {
        return(m_nTaskId);
    }


    /**
    //
    // Method finds the Task Id of the Task Manager item described by the JSON string.
    //
    */
    public boolean findTaskId(int nUserId, String strJSON)
    {
        boolean bReturn = false;

        // object references
        try
        {
            JSONObject objJSON = new JSONObject(new JSONTokener(strJSON));
            TaskMgrTableItem tempTaskItem = new TaskMgrTableItem();

            tempTaskItem.setUserId(nUserId);
            tempTaskItem.setTaskType(objJSON.getInt("TASKTYPE"));
            tempTaskItem.setTaskTypeDesc(objJSON.getString("TASKTYPEDESC"));
            tempTaskItem.setDescription(objJSON.getString("DESCRIPTION"));
            tempTaskItem.setLastUpdate("2012-10-25 14:23:00");
            tempTaskItem.setUpdateStart(objJSON.getString("UPDATESTART"));
            tempTaskItem.setUpdateEnd(objJSON.getString("UPDATEEND"));
            tempTaskItem.setRepeatUpdateSched(objJSON.getInt("REPEATUPDATE"));
            tempTaskItem.setRebootOption(objJSON.getInt("REBOOTOPTION"));
            tempTaskItem.setRebootStart(objJSON.getString("REBOOTSTART"));
            tempTaskItem.setRebootEnd(objJSON.getString("REBOOTEND"));
            tempTaskItem.setRepeatRebootSched(objJSON.getInt("REPEATREBOOT"));
            tempTaskItem.setExcludeExceptions(objJSON.getInt("EXCLUDEEXCEPT"));
            tempTaskItem.setUsePriortization(objJSON.getInt("USEPRIORITY"));
            tempTaskItem.setStatus(objJSON.getString("STATUS"));

            bReturn = getTaskItemId(tempTaskItem);
        }
        catch (Exception e)
        {
            System.out.println("setDeviceInfo = " + e.toString());
        }

        return(bReturn);
    }


    /**
     * Finds the task type in the task_mgr_table.
     * returns the task type (0 if not found)
     *
     */
    public int findTaskType(int nTaskId)
    {
        int nReturnTaskType = 0;
        StringBuffer strSQL = new StringBuffer();

        strSQL.append("SELECT nTaskType ");
        strSQL.append("FROM task_mgr_table ");
        strSQL.append("WHERE nTaskId = ");
        strSQL.append(Integer.toString(nTaskId));

        if (getSingleIntegerItem(strSQL.toString(), "nTaskType"))
        {
            nReturnTaskType = getIntegerResults();
        }

        return nReturnTaskType;
    }


    /**
     * Method finds Task Id of the task item in the task_mgr_table.
     *
     */
    public boolean findTaskId(TaskMgrTableItem tempTaskItem)
    {
        boolean bReturn = false;

        // object references
        try
        {
            bReturn = getTaskItemId(tempTaskItem);
        }
        catch (Exception e)
        {
            System.out.println("findTaskId = " + e.toString());
        }

        return(bReturn);
    }


    /**
     * Method cancels the Task Manager item in the task_mgr_table.
     *
     */
    public boolean cancelTaskMgrItem(int nTaskId)
    {
        boolean bReturn = false;
        String strSQL = new String();

        strSQL  = "UPDATE task_mgr_table SET ";
        strSQL += "strStatus = 'Pending cancel'";
        strSQL += " WHERE nTaskId = ";
        strSQL += Integer.toString(nTaskId);

        // Execute the statement.
        bReturn = runUpdateStatement(strSQL);

        return(bReturn);
    }


    /**
     * Method deletes the Task Manager item in the task_mgr_table.
     *
     */
    public boolean deleteTaskMgrItem(int nTaskId)
    {
        boolean bReturn = false;
        String strSQL1 = new String();
        String strSQL2 = new String();
        String strSQL3 = new String();
        String strSQL4 = new String();

        strSQL1  = "DELETE FROM update_table WHERE nTaskId = ";
        strSQL1 += Integer.toString(nTaskId);

        strSQL2  = "DELETE FROM task_mgr_table WHERE nTaskId = ";
        strSQL2 += Integer.toString(nTaskId);

        strSQL3  = "UPDATE device_tree_table SET nActiveTaskId = 0 WHERE nActiveTaskId = ";
        strSQL3 += Integer.toString(nTaskId);

        strSQL4  = "UPDATE device_uma_table  SET nActiveTaskId = 0 WHERE nActiveTaskId = ";
        strSQL4 += Integer.toString(nTaskId);

        // Unschedule the task's jobs first, as cancelTaskMgrItem does.
        cancelTaskMgrItem(nTaskId);
        new ScheduleCreatorThread().processSchedule();

        // Execute the statement.
        if(runUpdateStatement(strSQL1))
        {
            runUpdateStatement(strSQL2);
            runUpdateStatement(strSQL3);
            bReturn = runUpdateStatement(strSQL4);
        }

        return(bReturn);
    }


    /**
     * Method updates the Device Userid and Password in the device tree and device uma tables.
     *
     */
    public boolean updateDeviceTreeItem(int nDevId, String dIp, String dusrn, String dpwd)
    {
        boolean bReturn = false;
        String strSQL1 = new String();
        String strSQL2 = new String();

        strSQL1  = "UPDATE device_tree_table SET strDeviceUser = ?";
        strSQL1 += ", strDevicePassword = ?";
        strSQL1 += " WHERE nDeviceId = ";
        strSQL1 += Integer.toString(nDevId);
        strSQL1 += " AND strIPAddress = ?";

        strSQL2  = "UPDATE device_uma_table  SET strDeviceUser = ?";
        strSQL2 += ", strDevicePassword = ?";
        strSQL2 += " WHERE nDeviceId = ";
        strSQL2 += Integer.toString(nDevId);
        strSQL2 += " AND strIPAddress = ?";

        // Execute the statement.
        bReturn = runPreparedUpdate(strSQL1, dusrn, dpwd, dIp);

        System.out.println("update DeviceTreeTable response = " + bReturn);

        // Execute the statement.
        bReturn = runPreparedUpdate(strSQL2, dusrn, dpwd, dIp) && bReturn;

        System.out.println("update DeviceUMATable response = " + bReturn);

        return(bReturn);
    }


    /**
     * Method sets the status of the Task Manager item in the task_mgr_table to the given error.
     *
     */
    public boolean cancelTaskMgrItem(int nTaskId, String strError)
    {
        boolean bReturn = false;
        String strSQL = new String();

        strSQL  = "UPDATE task_mgr_table SET ";
        strSQL += "strStatus = ?";
        strSQL += " WHERE nTaskId = ";
        strSQL += Integer.toString(nTaskId);

        // Execute the statement.
        bReturn = runPreparedUpdate(strSQL, strError);

        return(bReturn);
    }


    /**
    //
    // Method cancels the Task Manager item detail in the update_table.
    //
    */
    public boolean cancelTaskMgrItemDetail(int nJobId)
    {
        boolean bReturn = false;
        String strSQL = new String();

        strSQL  = "UPDATE update_table SET ";
        strSQL += "strStatus = 'Pending cancel'";
        strSQL += " WHERE nJobId = ";
        strSQL += Integer.toString(nJobId);

        // Execute the statement.
        bReturn = runUpdateStatement(strSQL);

        return(bReturn);
    }


    /**
    //
    // Modifies or adds the task information in the task_mgr_table.
    //
    */
    public boolean setTaskInfo(int nUserId, String strJSON)
    {
        boolean bReturn = false;
        boolean bOkToContinue = true;
        String strDeviceUserName = new String();
        String strDevicePassword = new String();
        String strTempUpdateStartDate = new String();
        String strStatus = new String();
        int nTaskId = 0;
        int nRepeatType = 0;

        try
        {
            // object references
            JSONObject objJSON = new JSONObject(new JSONTokener(strJSON));
            TaskMgrTableItem tempTaskItem = new TaskMgrTableItem();

            nRepeatType = objJSON.getInt("REPEATUPDATE");
            nTaskId = objJSON.getInt("TASKID");

            if (nRepeatType != 0)
            {
                // Check the status to see if the repeat type task can be deleted and created in the database.
                strStatus = getTaskStatus(nTaskId, nUserId);

                if (strStatus.indexOf("Complete") != -1)
                {
                    // Cancel the task.
                    if (cancelRepeatingTask(nTaskId, nUserId, strStatus))
                    {
                        bOkToContinue = true;
                    }
                    else
                    {
                        bOkToContinue = false;
                    }
                }
                else
                {
                    if (strStatus.indexOf("Cancelled") != -1)
                    {
                        bOkToContinue = true;
                    }
                    else
                    {
                        if (strStatus.indexOf("Not Found") != -1)
                        {
                            bOkToContinue = true;
                        }
                        else
                        {
                            bOkToContinue = false;
                        }
                    }
                }
            }

            if (bOkToContinue == true)
            {
                // Set up the Task item data.
                tempTaskItem.setUserId(nUserId);
                tempTaskItem.setTaskId(nTaskId);
                tempTaskItem.setTaskType(objJSON.getInt("TASKTYPE"));
                tempTaskItem.setTaskTypeDesc(objJSON.getString("TASKTYPEDESC"));
                tempTaskItem.setDescription(objJSON.getString("DESCRIPTION"));

                strTempUpdateStartDate = objJSON.getString("UPDATESTART");

                // Check if we have a date time and if not use current time for the start time.
                if (strTempUpdateStartDate.length() == 0)
                {
                    // Get the current date time.
                    strTempUpdateStartDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

                    tempTaskItem.setUpdateStart(strTempUpdateStartDate);
                }
                else
                {
                    tempTaskItem.setUpdateStart(objJSON.getString("UPDATESTART"));
                }

                tempTaskItem.setUpdateEnd(objJSON.getString("UPDATEEND"));
                tempTaskItem.setRepeatUpdateSched(objJSON.getInt("REPEATUPDATE"));
                tempTaskItem.setRebootOption(objJSON.getInt("REBOOTOPTION"));
                tempTaskItem.setRebootStart(objJSON.getString("REBOOTSTART"));
                tempTaskItem.setRebootEnd(objJSON.getString("REBOOTEND"));
                tempTaskItem.setRepeatRebootSched(objJSON.getInt("REPEATREBOOT"));
                tempTaskItem.setExcludeExceptions(objJSON.getInt("EXCLUDEEXCEPT"));
                tempTaskItem.setRebootDelayDur(objJSON.getInt("REBOOTDELAY"));

                tempTaskItem.setUsePriortization(objJSON.getInt("USEPRIORITY"));
                tempTaskItem.setArchive(0);

                if (objJSON.getString("STATUS").equalsIgnoreCase("Planning"))
                {
                    tempTaskItem.setStatus(SchedulerConstants.TASK_STATUS_PLANNING);
                } else
                    tempTaskItem.setStatus("Pending scheduling");

                setTaskStatus(tempTaskItem.getStatus());
                tempTaskItem.setStatus(SchedulerConstants.TASK_STATUS_PLANNING);

                // Set the device username and password if included.
                strDeviceUserName = objJSON.getString("DEVICEUSER");
                strDevicePassword = objJSON.getString("DEVICEPASSWORD");

                // Check if we have a valid username and password.
                if ((strDeviceUserName.length() > 0) && (strDevicePassword.length() > 0))
                {
                    // Set the global authentication attributes.
                    setDeviceUserName(strDeviceUserName);
                    tempTaskItem.setDeviceUserName(strDeviceUserName);
                    setDevicePassword(strDevicePassword);
                    tempTaskItem.setDevicePassword(strDevicePassword);
                    setUseGlobalAuthentication(true);
                    tempTaskItem.setUseGlobalAuth(1);
                }
                else
                {
                    setUseGlobalAuthentication(false);
                    tempTaskItem.setUseGlobalAuth(0);
                }

                // Check if we are updating or adding a task to the table.
                if (nTaskId != 0)
                {
                    // Unschedule the task's old jobs first, as cancelTaskMgrItem does.
                    cancelTaskMgrItem(nTaskId);
                    new ScheduleCreatorThread().processSchedule();

                    // Update the task in the table.
                    if(updateTaskItem(tempTaskItem))
                    {
                        // Clear the Update Table of previous records for this task Id.
                        bReturn = clearUpdateTable(nTaskId);
                    }
                }
                else
                {
                    // Add the task to the table.
                    bReturn = addTaskItem(tempTaskItem);
                }
            }
        }
        catch (Exception e)
        {
            System.out.println("setTaskInfo = " + e.toString());
        }

        return(bReturn);
    }


    /**
     * Method sets Task Manager item in the task_mgr_table.
     *
    */
    public boolean setTaskInfo(TaskMgrTableItem tempTaskItem)
    {
        boolean bReturn = false;

        try
        {
            // Set the status to "Pending scheduling".
            tempTaskItem.setStatus("Pending scheduling");

            // Add the item to the table.
            bReturn = addTaskItem(tempTaskItem);
        }
        catch (Exception e)
        {
            System.out.println("setTaskInfo = " + e.toString());
        }

        return(bReturn);
    }


    /**
     * Method updates the m_strEndTime per the repeat schedule
     *
     */
    public boolean setNextUpdateEndTime(int nTaskId, Date nextUpdateEndTime)
    {
        boolean bReturn = false;
        String strSQL = new String();

        // Format the date time stamp.
        String newDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(nextUpdateEndTime);

        strSQL  = "UPDATE task_mgr_table SET ";
        strSQL += "dtUpdateEnd = '";
        strSQL += newDate;
        strSQL += "' WHERE nTaskId = ";
        strSQL += Integer.toString(nTaskId);

        bReturn = runSetStatement(strSQL);

        return(bReturn);
    }


    /**
     * Method updates the m_strRebootEndTime per the repeat schedule
     *
     */
    public boolean setNextRebootEndTime(int nTaskId, Date nextRebootEndTime)
    {
        boolean bReturn = false;
        String strSQL = new String();

        // Format the date time stamp.
        String newDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(nextRebootEndTime);

        strSQL  = "UPDATE task_mgr_table SET ";
        strSQL += "dtRebootEnd = '";
        strSQL += newDate;
        strSQL += "' WHERE nTaskId = ";
        strSQL += Integer.toString(nTaskId);

        bReturn = runSetStatement(strSQL);

        return(bReturn);
    }


    /**
     * Runs the given SQL statement against the database.
     *
     */
    private boolean runSetStatement(String strSQL)
    {
        boolean bReturn = false;
        Connection conn;
        Statement stmt;

        // Make sure we can initialize the database services.
        if(initDBServices("TaskMgrTable.runSetStatement"))
        {
            // Get a database connection.
            conn = getConnection();

            try
            {
                // Create the statement object.
                stmt = conn.createStatement();

                // Run the statement.
                stmt.execute(strSQL);
                bReturn = true;
                stmt.close();
            }
            catch(SQLException E)
            {
                System.err.println("runSetStatement-SQLException: " + E.getMessage());
                System.err.println("runSetStatement-SQLState: " + E.getSQLState());
                System.err.println("runSetStatement-VendorError: " + E.getErrorCode());
            }

            //Done with the database.
            closeDB();
        }

        return(bReturn);
    }


    /**
     * Runs the given SQL statement with the given string parameters against the database.
     *
     */
    private boolean runPreparedUpdate(String strSQL, String... arrParams)
    {
        boolean bReturn = false;
        Connection conn;
        PreparedStatement stmt;

        // Make sure we can initialize the database services.
        if(initDBServices("TaskMgrTable.runPreparedUpdate"))
        {
            // Get a database connection.
            conn = getConnection();

            try
            {
                // Create the statement object and bind the parameters.
                stmt = conn.prepareStatement(strSQL);

                for (int nIndex = 0; nIndex < arrParams.length; nIndex++)
                {
                    stmt.setString(nIndex + 1, arrParams[nIndex]);
                }

                // Run the statement.
                stmt.execute();
                bReturn = true;
                stmt.close();
            }
            catch(SQLException E)
            {
                System.err.println("runPreparedUpdate-SQLException: " + E.getMessage());
                System.err.println("runPreparedUpdate-SQLState: " + E.getSQLState());
                System.err.println("runPreparedUpdate-VendorError: " + E.getErrorCode());
            }

            //Done with the database.
            closeDB();
        }

        return(bReturn);
    }

    /**
     * Method gets task info from table by status
     *
        */
       public ArrayList<TaskMgrTableItem> getTaskByStatus(String taskStatus)
       {
               Connection conn = null;
               PreparedStatement ps = null;
               ResultSet resultset = null;
               ArrayList<TaskMgrTableItem> taskMgrTableItemList = new ArrayList<TaskMgrTableItem>();

               // Check if we can initialize the database services.
               if(initDBServices("TaskMgrTable.getTaskByStatus"))
               {
               try
               {
                       TaskMgrTableItem taskMgrTableItem = new TaskMgrTableItem();
                       int taskId = 0;
                        // Set up the SQL statement.
                       conn = getConnection();

                       ps = conn.prepareStatement("SELECT task.nTaskId, task.nTaskType, task.strTaskType, updat.nJobId," +
                       "  task.dtUpdateStart, task.dtUpdateEnd, task.nRepeatUpdateSched, updat.strIPAddress, task.nRebootOption," +
                       " task.dtRebootStart, task.dtRebootEnd, task.nRepeatRebootSched, task.nRebootDelay, updat.strUserName," +
                       " updat.strUserPassword, updat.strFilename, updat.nDeviceTypeId, updat.bNoHeader, updat.bIsNew, updat.bNewLargeProm," +
                       " updat.bReboot, updat.strGetCommunity, updat.strStatus, updat.nUpdateType, updat.nSlotId, updat.strSerialNumber," +
                       " updat.strMACAddress, updat.strSetCommunity " +
                       " FROM task_mgr_table task, update_table updat" +
                       " WHERE task.nTaskId=updat.nTaskId AND task.strStatus= ?" +
                        " ORDER BY updat.nJobId");

                        ps.setString(1, taskStatus);

                        resultset = ps.executeQuery();

                        // Get the search results and add them to the results array.
                        while(resultset.next())
                        {
                            UpdateItem updateItem = new UpdateItem();

                            // Determine if this is a new TaskMgrTableItem or not.
                            if (taskId != resultset.getInt("nTaskId"))
                            {
                                taskId = resultset.getInt("nTaskId");

                                // Create a new item.
                                taskMgrTableItem = new TaskMgrTableItem();

                                // Add the task item data.
                                taskMgrTableItem.setTaskId(taskId);
                                taskMgrTableItem.setTaskType(resultset.getInt("nTaskType"));
                                taskMgrTableItem.setTaskTypeDesc(resultset.getString("strTaskType"));
                                taskMgrTableItem.setUpdateStart(resultset.getTimestamp("dtUpdateStart").toString());
                                taskMgrTableItem.setUpdateEnd(resultset.getTimestamp("dtUpdateEnd") != null ? resultset.getTimestamp("dtUpdateEnd").toString() : "");
                                taskMgrTableItem.setRepeatUpdateSched(resultset.getInt("nRepeatUpdateSched"));
                                taskMgrTableItem.setRebootOption(resultset.getInt("nRebootOption"));
                                taskMgrTableItem.setRebootDelayDur(resultset.getInt("nRebootDelay"));

                                taskMgrTableItem.setRebootStart(resultset.getTimestamp("dtRebootStart") != null ? resultset.getTimestamp("dtRebootStart").toString() : "");
                                taskMgrTableItem.setRebootEnd(resultset.getTimestamp("dtRebootEnd") != null ? resultset.getTimestamp("dtRebootEnd").toString() : "");
                                taskMgrTableItem.setRepeatRebootSched(resultset.getInt("nRepeatRebootSched"));

                                // Add the new task item to the arraylist.
                                taskMgrTableItemList.add(taskMgrTableItem);
                            }

                            // Add the Update data to the TaskMgrTableItem.
                            updateItem.setJobId(resultset.getInt("nJobId"));
                            updateItem.setTaskId(resultset.getInt("nTaskId"));
                            updateItem.setIPAddress(resultset.getString("strIPAddress"));
                            updateItem.setUserName(resultset.getString("strUserName"));
                            updateItem.setUserPassword(resultset.getString("strUserPassword"));
                            updateItem.setFilename(resultset.getString("strFilename"));
                            updateItem.setDeviceTypeId(resultset.getInt("nDeviceTypeId"));
                            updateItem.setNoHeader(resultset.getBoolean("bNoHeader"));
                            updateItem.setIsNew(resultset.getBoolean("bIsNew"));
                            updateItem.setNewLargeProm(resultset.getBoolean("bNewLargeProm"));
                            updateItem.setReboot(resultset.getBoolean("bReboot"));
                            updateItem.setGetCommunity(resultset.getString("strGetCommunity"));
                            updateItem.setStatus(resultset.getString("strStatus"));
                            updateItem.setUpdateType(resultset.getInt("nUpdateType"));
                            updateItem.setSlotId(resultset.getInt("nSlotId"));
                            updateItem.setSerialNumber(resultset.getString("strSerialNumber"));
                            updateItem.setMACAddress(resultset.getString("strMACAddress"));
                            updateItem.setSetCommunity(resultset.getString("strSetCommunity"));

                            // Add the update item to the list.
                            taskMgrTableItem.addUpdateItem(updateItem);
                        }
            }
            catch(SQLException E)
               {
                System.err.println("getDBUpdateDataByStatus-SQLException: " + E.getMessage());
                System.err.println("getDBUpdateDataByStatus-SQLState: " + E.getSQLState());
                System.err.println("getDBUpdateDataByStatus-VendorError: " + E.getErrorCode());
            }
               finally
               {
            //Done with the database.
            closeDB();

            try
               {
                resultset.close();
                ps.close();
               }
              catch (Exception e)
            {
                resultset = null;
                ps = null;
                e.printStackTrace();
             }
               }
               }
               return(taskMgrTableItemList);
       }

    /**
     * Method updates the status of the task
     *
     */
    public boolean setUpdateStatus(int nTaskId, String strStatus, Date date)
    {
        boolean bReturn = false;
        String strSQL = new String();

        // Format the last update date time.
        String newDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);

        strSQL  = "UPDATE task_mgr_table SET ";
        strSQL += "strStatus = ?";
        strSQL += ", dtLastUpdate = '";
        strSQL += newDate;
        strSQL += "' WHERE nTaskId = ";
        strSQL += Integer.toString(nTaskId);

        bReturn = runPreparedUpdate(strSQL, strStatus);

        return(bReturn);
    }


    

    /**
     * Method updates the Task Id field in a device record and
     * sets it to 0 so that it can be used for another task.
     *
     */
     public boolean clearTaskItemActiveId(int nTaskId)
     {
        boolean bReturn = false;
        String strSQL = new String();

        // Update the device tree table.
        strSQL  = "UPDATE device_tree_table SET ";
        strSQL += "nActiveTaskId = 0";
        strSQL += " WHERE nActiveTaskId = ";
        strSQL += Integer.toString(nTaskId);

        if(runSetStatement(strSQL))
        {
            // Update the device uma table.
            strSQL  = "";
            strSQL  = "UPDATE device_uma_table SET ";
            strSQL += "nActiveTaskId = 0";
            strSQL += " WHERE nActiveTaskId = ";
            strSQL += Integer.toString(nTaskId);

            bReturn = runSetStatement(strSQL);
        }

        return(bReturn);
    }


     /**
      * Method updates the Task Id field in a device record and
      * sets it to 0 so that it can be used for another task.
      *
      */
      public boolean clearTaskItemActiveId(int nTaskId, int nDeviceId)
      {
         boolean bReturn = false;
         String strSQL = new String();

         // Update the device tree table.
         strSQL  = "UPDATE device_tree_table SET ";
         strSQL += "nActiveTaskId = 0";
         strSQL += " WHERE nActiveTaskId = ";
         strSQL += Integer.toString(nTaskId);
         strSQL += " AND nDeviceId = ";
         strSQL += Integer.toString(nDeviceId);

         if(runSetStatement(strSQL))
         {
             // Update the device uma table.
             strSQL = "";
             strSQL  = "UPDATE device_uma_table SET ";
             strSQL += "nActiveTaskId = 0";
             strSQL += " WHERE nActiveTaskId = ";
             strSQL += Integer.toString(nTaskId);
             strSQL += " AND nDeviceId = ";
             strSQL += Integer.toString(nDeviceId);

             bReturn = runSetStatement(strSQL);
         }

         return(bReturn);
     }


    /**
     * Method sets the Task Id field in a device record.
     *
     */
    public boolean setTaskItemActiveId(int nTaskId, int nDeviceId, int nUMAType)
    {
        boolean bReturn = false;
        String strSQL = new String();

        if (nUMAType == 0)
        {
            // Update the device tree table.
            strSQL = "UPDATE device_tree_table SET ";
            strSQL += "nActiveTaskId = ";
            strSQL += Integer.toString(nTaskId);
            strSQL += " WHERE nDeviceId = ";
            strSQL += Integer.toString(nDeviceId);
        }
        else
        {
            // Update the device uma table.
            strSQL  = "UPDATE device_uma_table SET ";
            strSQL += "nActiveTaskId = ";
            strSQL += Integer.toString(nTaskId);
            strSQL += " WHERE nDeviceId = ";
            strSQL += Integer.toString(nDeviceId);
        }

        bReturn = runSetStatement(strSQL);

        return(bReturn);
    }


    /**
     * Method check if there are no update items for this task left that need to be processed.
     *
     */
    public void checkAndUpdateTaskTable(int taskId, boolean forCancel)
    {
        ArrayList<UpdateItem> updateItems = null;
        boolean isLastItem = true;
        boolean isItemInError = false;
        boolean allItemsCancelled = true;
        TaskMgrTableItem tempTaskMgrTableItem = new TaskMgrTableItem();
        int nTaskType = 0;
        int nRepeatUpdateSched = 0;
        boolean bResubmitTask = false;
        
        synchronized(syncUpdateTable){
	  // Get the list of items to process for this task Id.
	  updateItems = syncUpdateTable.getItemsStatusByTaskId(taskId);
  	
	  // Determine if this is the last update item.
	  isLastItem = true;
  	
	  for(UpdateItem updateItem : updateItems)
	  {
		  if (!updateItem.getStatus().equals(SchedulerConstants.ITEM_STATUS_CANCELLED) && !updateItem.getStatus().equals(SchedulerConstants.ITEM_STATUS_COMPLETE) && !updateItem.getStatus().equals(SchedulerConstants.ITEM_STATUS_SCHEDULE_TIMEOUT) && !updateItem.getStatus().equals(SchedulerConstants.ITEM_STATUS_ERROR))
		  {
			  // This is not the last item.
			  isLastItem = false;
			  break;
		  }
	  }
  	
	  if (isLastItem==true)
	  {
		  if (forCancel)
		  {
			logger.logInfo("Update Task Table: forCancel");
			  // Check if all of the items are cancelled.
			  allItemsCancelled = true;
			
			  for(UpdateItem updateItem : updateItems)
			  {
				  if (!updateItem.getStatus().equals(SchedulerConstants.ITEM_STATUS_CANCELLED))
				  {
					  allItemsCancelled = false;
					  break;
				  }
			  }
			
			  if (allItemsCancelled)
			  {
				logger.logInfo("Update Task Table: Task Cancelled");
				  // Set the task to Cancelled.
				  setUpdateStatus(taskId, SchedulerConstants.TASK_STATUS_CANCELLED, new Date());
			  }
			  else
			  {
				logger.logInfo("Update Task Table: Task Cancelled With Errors");
				  // Set the task to Cancelled with Errors. Some of the items may have finished before others were completed.
				  setUpdateStatus(taskId, SchedulerConstants.TASK_STATUS_CANCELLED_WITH_ERRORS, new Date());
			  }
			
		  }
		  else
		  {
			  // This was the last item to process. Check if any of the items have status of schedule timeout or error.
			isItemInError = false;
			
			  for(UpdateItem updateItem : updateItems)
			  {
				  if (updateItem.getStatus().equals(SchedulerConstants.ITEM_STATUS_ERROR) || updateItem.getStatus().equals(SchedulerConstants.ITEM_STATUS_SCHEDULE_TIMEOUT))
				  {
					  isItemInError = true;
					  break;
				  }
			  }
			  
			  // Check if the task is a repeating backup task that will be resubmitted.
			  if (getSingleTaskMgrItem(taskId))
			  {
				  // Get the task item.
				  tempTaskMgrTableItem = getTaskMgrItem();
				  nTaskType = tempTaskMgrTableItem.getTaskType();
				  nRepeatUpdateSched = tempTaskMgrTableItem.getRepeatUpdateSched();
				  
				  if ((nTaskType==2) && (nRepeatUpdateSched!=0))
				  {
				      bResubmitTask = true;
				  }
			  }
			  
			  // Update the task status with the overall task result.
			  if (isItemInError)
			  {
				  if (bResubmitTask)
				  {
					  logger.logInfo("Update Task Table: Task Completed with Errors Pending");
					    // Set the task to Completed with Errors Pending. The task had some items with errors but the task will continue.
					    setUpdateStatus(taskId, SchedulerConstants.TASK_STATUS_COMPLETED_WITH_ERRORS_PENDING, new Date());
				  }
				  else
				  {
					  logger.logInfo("Update Task Table: Task Completed with Errors");
					    // Set the task to Completed with Errors. The task had some items with errors.
					    setUpdateStatus(taskId, SchedulerConstants.TASK_STATUS_COMPLETED_WITH_ERRORS, new Date());
				  }
			  }
			  else
			  {
				  if (bResubmitTask)
				  {
					  logger.logInfo("Update Task Table: Task Completed Pending");
					    // Set the task to Completed Pending.
					    setUpdateStatus(taskId, SchedulerConstants.TASK_STATUS_COMPLETE_PENDING, new Date());
				  }
				  else
				  {
					  logger.logInfo("Update Task Table: Task Completed");
					    // Set the task to Completed.
					    setUpdateStatus(taskId, SchedulerConstants.TASK_STATUS_COMPLETE, new Date());
				  }
			  }
		  }

		  // Clear the active task ids unless the task will be resubmitted.
		  if (!bResubmitTask)
		  {
			logger.logInfo("checkAndUpdateTaskTable:Update Task Table: Clearing Task Active Ids");
		    	// Clear the Task Id for the devices.
		    	clearTaskItemActiveId(taskId);
		  }
	  }
	}
    }


    /**
     * Method update the Archive field in a task record.
     *
     */
    public boolean updateArchiveItems(String strJSON)
    {
        boolean bReturn = true;
        String strSQL = new String();

        try
        {
            // object references
            JSONObject objJSON = new JSONObject(new JSONTokener(strJSON));
            JSONArray arrayJSON = objJSON.getJSONArray("ArchiveItems");

            int nMax = arrayJSON.length();
            int nLoop;
            int nTempTrapId;

            // Process the array of JSON objects.
            for (nLoop = 0; nLoop < nMax; nLoop++)
            {
                // Get the JSON object.
                objJSON = arrayJSON.getJSONObject(nLoop);

                nTempTrapId = objJSON.getInt("nItemId");

                strSQL  = "UPDATE task_mgr_table SET ";
                strSQL += "nArchive = 1 ";
                strSQL += "WHERE nTaskId = ";
                strSQL += Integer.toString(nTempTrapId);

                if (!runUpdateStatement(strSQL))
                {
                    bReturn = false;
                }
            }
        }
        catch (Exception e)
        {
            bReturn = false;
            System.out.println("Exception:TaskMgrTable.updateArchiveItems = " + e.toString());
        }

        return(bReturn);
    }


    /**
     * Method exports the task records from the task_mgr_table
     * to a text file using the seperator passed in.
     *
     */
    public boolean exportTaskMgrReport(String strColumnList, String strSeperator, String strFilename, int nIncludeArchive, int nIncludeAllDevices, String strColumnList2)
    {
        boolean bReturn = false;
        int nPos = 0;
        int nPos2 = 0;
        int nLength = 0;
        String strTemp = new String();
        String strTempDesc = new String();
        String strTempName = new String();
        String strColDesc = new String();
        ArrayList<String> listColDesc = new ArrayList<String>();
        ArrayList<String> listColNames = new ArrayList<String>();

        // Parse the strColumnList into an array.
        nPos = strColumnList.indexOf(",");

        while (nPos != -1)
        {
            strTemp = strColumnList.substring(0, nPos);
            strColumnList = strColumnList.substring(nPos + 1);

            // Divide the temp string into Description and Names.
            nPos2 = strTemp.indexOf("-");

            if (nPos2 != -1)
            {
                strTempDesc = strTemp.substring(0, nPos2);

                strColDesc += strTempDesc;
                strColDesc += strSeperator;

                strTempName = strTemp.substring(nPos2 + 1);

                listColDesc.add(strTempDesc);
                listColNames.add(strTempName);
            }

            nPos = strColumnList.indexOf(",");
        }

        // Check if we have a last item to process.
        if (strColumnList.length() > 0)
        {
            nPos2 = strColumnList.indexOf("-");

            if (nPos2 != -1)
            {
                // Get the description and column name.
                strTempDesc = strColumnList.substring(0, nPos2);

                strColDesc += strTempDesc;
                strColDesc += strSeperator;

                strTempName = strColumnList.substring(nPos2 + 1);

                listColDesc.add(strTempDesc);
                listColNames.add(strTempName);
            }
        }

        // Remove the ending seperator from the Column Description string.
        nLength = strColDesc.length();

        if (nLength > 0)
        {
            strColDesc = strColDesc.substring(0, nLength - 1);
        }

        // Get the records from the database and write to file.
        // Include the archived items in the report?
        if(getExportData(listColNames, strColDesc, strFilename, strSeperator, nIncludeArchive))
        {
            // Build the TaskMgr report details.
            if (nIncludeAllDevices == 1)
            {
                // Build the TaskMgr report details for all devices.
                if (createTaskMgrReportDetails(strColumnList2, strSeperator, strFilename))
                {
                    bReturn = true;
                }
            }
            else
            {
                bReturn = true;
            }
        }

        return(bReturn);
    }


    /**
     * Method exports the update records of a task from the update_table
     * to a text file using the seperator passed in.
     *
     */
    public boolean exportTaskMgrReportDetails(String strColumnList, String strSeperator, String strFilename, int nTaskId)
    {
        boolean bReturn = false;
        int nPos = 0;
        int nPos2 = 0;
        int nLength = 0;
        String strTemp = new String();
        String strTempDesc = new String();
        String strTempName = new String();
        String strColDesc = new String();
        ArrayList<String> listColDesc = new ArrayList<String>();
        ArrayList<String> listColNames = new ArrayList<String>();

        // Parse the strColumnList into an array.
        nPos = strColumnList.indexOf(",");

        while (nPos != -1)
        {
            strTemp = strColumnList.substring(0, nPos);
            strColumnList = strColumnList.substring(nPos + 1);

            // Divide the temp string into Description and Names.
            nPos2 = strTemp.indexOf("-");

            if (nPos2 != -1)
            {
                strTempDesc = strTemp.substring(0, nPos2);

                strColDesc += strTempDesc;
                strColDesc += strSeperator;

                strTempName = strTemp.substring(nPos2 + 1);

                listColDesc.add(strTempDesc);
                listColNames.add(strTempName);
            }

            nPos = strColumnList.indexOf(",");
        }

        // Check if we have a last item to process.
        if (strColumnList.length() > 0)
        {
            nPos2 = strColumnList.indexOf("-");

            if (nPos2 != -1)
            {
                // Get the description and column name.
                strTempDesc = strColumnList.substring(0, nPos2);

                strColDesc += strTempDesc;
                strColDesc += strSeperator;

                strTempName = strColumnList.substring(nPos2 + 1);

                listColDesc.add(strTempDesc);
                listColNames.add(strTempName);
            }
        }

        // Remove the ending seperator from the Column Description string.
        nLength = strColDesc.length();

        if (nLength > 0)
        {
            strColDesc = strColDesc.substring(0, nLength - 1);
        }

        // Get the records from the database and write to file.
        if (getExportDataDetails(listColNames, strColDesc, strFilename, strSeperator, nTaskId))
        {
            bReturn = true;
        }

        return(bReturn);
    }


    /**
     * Method sets the status of the Task.
     *
     */
    public boolean updateTaskStatus(int nTaskId, String strTaskStatus)
    {
        boolean bReturn = false;
        StringBuffer strSQL = new StringBuffer();

        strSQL.append("UPDATE task_mgr_table SET ");
        strSQL.append("strStatus = ?");
        strSQL.append(" WHERE nTaskId = ");
        strSQL.append(Integer.toString(nTaskId));

        bReturn = runPreparedUpdate(strSQL.toString(), strTaskStatus);

        return(bReturn);
    }

    /**
     * Method returns the flag that indicates whether the global authentication attribute
     * is to be used or not.
     *
     */
    public boolean getUseGlobalAuthentication()
    {
        return(m_bUseGlobalAuthentication);
    }


    /**
     * Method returns the global authentication user name.
     *
     */
    public String getDeviceUserName()
    {
        return(m_strDeviceUserName);
    }


    /**
     * Method returns the global authentication password.
     *
     */
    public String getDevicePassword()
    {
        return(m_strDevicePassword);
    }

    /**
     * Method returns the task status.
     *
     */
    public String getTaskStatus()
    {
        return(m_strTaskStatus);
    }


    /**
     * Method builds the task manager report details and appends them to the export file.
     *
     */
    private boolean createTaskMgrReportDetails(String strColumnList, String strSeperator, String strFilename)
    {
        boolean bReturn = false;
        int nPos = 0;
        int nPos2 = 0;
        int nLength = 0;
        String strTemp = new String();
        String strTempDesc = new String();
        String strTempName = new String();
        String strColDesc = new String();
        ArrayList<String> listColDesc = new ArrayList<String>();
        ArrayList<String> listColNames = new ArrayList<String>();

        // Parse the strColumnList into an array.
        nPos = strColumnList.indexOf(",");

        while (nPos != -1)
        {
            strTemp = strColumnList.substring(0, nPos);
            strColumnList = strColumnList.substring(nPos + 1);

            // Divide the temp string into Description and Names.
            nPos2 = strTemp.indexOf("-");

            if (nPos2 != -1)
            {
                strTempDesc = strTemp.substring(0, nPos2);

                strColDesc += strTempDesc;
                strColDesc += strSeperator;

                strTempName = strTemp.substring(nPos2 + 1);

                listColDesc.add(strTempDesc);
                listColNames.add(strTempName);
            }

            nPos = strColumnList.indexOf(",");
        }

        // Check if we have a last item to process.
        if (strColumnList.length() > 0)
        {
            nPos2 = strColumnList.indexOf("-");

            if (nPos2 != -1)
            {
                // Get the description and column name.
                strTempDesc = strColumnList.substring(0, nPos2);

                strColDesc += strTempDesc;
                strColDesc += strSeperator;

                strTempName = strColumnList.substring(nPos2 + 1);

                listColDesc.add(strTempDesc);
                listColNames.add(strTempName);
            }
        }

        // Remove the ending seperator from the Column Description string.
        nLength = strColDesc.length();

        if (nLength > 0)
        {
            strColDesc = strColDesc.substring(0, nLength - 1);
        }

        // Get the records from the database and write to file.
        if (getExportDataDetails(listColNames, strColDesc, strFilename, strSeperator))
        {
            bReturn = true;
        }

        return(bReturn);
    }


    /**
     * Method cancels a repeat type task and waits until its status is cancelled.
     *
     */
    private boolean cancelRepeatingTask(int nTaskId, int nUserId, String strCurrStatus)
    {
        boolean bReturn = false;
        int nWait = 0;

        String strStatus =  new String();

        strStatus = strCurrStatus;

        cancelTaskMgrItem(nTaskId);

        // The schedule thread cancels the task within a polling period; give up after two.
        while ((strStatus.indexOf("Cancelled") == -1) && (nWait++ < (2 * SchedulerConstants.POLLING_FREQUENCY)))
        {
            try
            {
                Thread.sleep(1000);
            }
            catch (InterruptedException iioe)
            {
                break;
            }

            strStatus = getTaskStatus(nTaskId, nUserId);

            System.out.println("Old = " + strCurrStatus + ", New = " + strStatus);
        }

        System.out.println("Final Old = " + strCurrStatus + ", Final New = " + strStatus);

        bReturn = (strStatus.indexOf("Cancelled") != -1);

        return(bReturn);
    }

    /**
     * Method gets the Task status for the associated Task item Id.
     *
     */
    private String getTaskStatus(int nTaskId, int nUserId)
    {
        String strReturn = "Not Found";
        StringBuffer strSQL = new StringBuffer();

        strSQL.append("SELECT strStatus ");
        strSQL.append("from task_mgr_table ");
        strSQL.append("WHERE nTaskId = ");
        strSQL.append(Integer.toString(nTaskId));
        strSQL.append(" AND nUserId = ");
        strSQL.append(Integer.toString(nUserId));

        if (getSingleStringItem(strSQL.toString(), "strStatus"))
        {
            strReturn = getStringResults();
        }

        return(strReturn);
    }


    /**
     * Method used to clear the Update Table of records belonging to a parent task ID.
     *
     */
    private boolean clearUpdateTable(int nTaskId)
    {
        boolean bReturn = false;
        StringBuffer strSQL = new StringBuffer();

        strSQL.append("DELETE ");
        strSQL.append("FROM update_table ");
        strSQL.append("WHERE nTaskId = ");
        strSQL.append(Integer.toString(nTaskId));

        bReturn = runUpdateStatement(strSQL.toString());

        return(bReturn);
    }


    /**
     * Method assembles a SQL statement and writes to a file.
     *
     */
    private boolean getExportData(ArrayList<String> listColNames, String strColDesc, String strFilename, String strSeperator, int nIncludeArchive)
    {
        boolean bReturn = false;
        String strSQL = new String();
        String strTemp = new String();
        String strRow;
        int nMax = 0;
        Connection conn;
        Statement stmt;
        ResultSet resultset;
        String strTempDateTime = new String();
        int nTemp = 0;
        int nLength = 0;
        int nLoop = 0;
        int nTaskId = 0;
        ArrayList<Integer> arrayTaskIdList = new ArrayList<Integer>();
        BufferedWriter out = null;

        try
        {
            // Create a stream object to write the export file.
            out = new BufferedWriter(new FileWriter(strFilename));

            // Write the table column descriptions to the file.
            out.write(strColDesc);
            out.newLine();

            nMax = listColNames.size();

            if (nMax > 0)
            {
                // Create the select statement.
                strSQL = "SELECT ";

                for (nLoop = 0; nLoop < nMax; nLoop++)
                {
                    if (isColumnName(listColNames.get(nLoop)))
                    {
                        strSQL += listColNames.get(nLoop);
                        strSQL += ",";
                    }
                }

                nLength = strSQL.length();

                if (nLength > 0)
                {
                    strSQL = strSQL.substring(0, (nLength - 1));
                }

                if (nIncludeArchive == 0)
                {
                    // Do not include the archived items in the report.
                    strSQL += " FROM task_mgr_table where nArchive IS NULL or nArchive = 0";
                }
                else
                {
                    // Include all items in the report.
                    strSQL += " FROM task_mgr_table";
                }

                // Make sure we can initialize the database services.
                if(initDBServices("TaskMgrTable.getExportData"))
                {
                    // Get a database connection.
                    conn = getConnection();

                    // Get the search results and write them to the file.
                    try
                    {
                        // Create the statement object.
                        stmt = conn.createStatement();

                        // Run the select statement.
                        resultset = stmt.executeQuery(strSQL);

                        // Extract the data from the query.
                        while (resultset.next() == true)
                        {
                            strRow = new String();

                            for (nLoop = 0; nLoop < nMax; nLoop++)
                            {
                                strTemp = listColNames.get(nLoop);

                                // Get the value based on the field type and the column name.
                                if (strTemp.compareToIgnoreCase("nTaskId") == 0)
                                {
                                    nTaskId = resultset.getInt("nTaskId");
                                    strRow += Integer.toString(nTaskId);
                                    strRow += strSeperator;

                                    // Collect the nTaskId values for the report details.
                                    arrayTaskIdList.add(nTaskId);
                                }

                                // Get the value based on the field type and the column name.
                                if (strTemp.compareToIgnoreCase("nTaskType") == 0)
                                {
                                    nTemp = resultset.getInt("nTaskType");

                                    if (nTemp == 1)
                                    {
                                        strRow += "PROM UPDATE";
                                    }
                                    else if (nTemp == 2)
                                    {
                                        strRow += "CFG BACKUP";
                                    }
                                    else if (nTemp == 3)
                                    {
                                        strRow += "CFG RESTORE";
                                    }
                                    else
                                    {
                                        strRow += "UNKNOWN";
                                    }

                                    strRow += strSeperator;
                                }

                                // Get the value based on the field type and the column name.
                                if (strTemp.compareToIgnoreCase("strDescription") == 0)
                                {
                                    strRow += resultset.getString("strDescription");
                                    strRow += strSeperator;
                                }

                                if (strTemp.compareToIgnoreCase("dtLastUpdate") == 0)
                                {
                                    strTempDateTime = (resultset.getTimestamp("dtLastUpdate") != null ? resultset.getTimestamp("dtLastUpdate").toString() : "N/A");
                                    strRow += removeTrailingZero(strTempDateTime);
                                    strRow += strSeperator;
                                }

                                // Get the value based on the field type and the column name.
                                if (strTemp.compareToIgnoreCase("dtUpdateStart") == 0)
                                {
                                    strTempDateTime = (resultset.getTimestamp("dtUpdateStart") != null ? resultset.getTimestamp("dtUpdateStart").toString() : "N/A");
                                    strRow += removeTrailingZero(strTempDateTime);
                                    strRow += strSeperator;
                                }

                                if (strTemp.compareToIgnoreCase("dtUpdateEnd") == 0)
                                {
                                    strTempDateTime = (resultset.getTimestamp("dtUpdateEnd") != null ? resultset.getTimestamp("dtUpdateEnd").toString() : "N/A");
                                    strRow += removeTrailingZero(strTempDateTime);
                                    strRow += strSeperator;
                                }

                                // Get the value based on the field type and the column name.
                                if (strTemp.compareToIgnoreCase("strStatus") == 0)
                                {
                                    strRow += resultset.getString("strStatus");
                                    strRow += strSeperator;
                                }
                            }

                            nLength = strRow.length();

                            if (nLength > 0)
                            {
                                strRow = strRow.substring(0, (nLength - 1));
                            }

                            // Write the record to the file.
                            out.write(strRow);
                            out.newLine();
                        }

                        // Close the resultset and statement.
                        resultset.close();
                        stmt.close();
                        out.close();
                    }
                    catch(SQLException E)
                    {
                        System.err.println("getDevice-SQLException: " + E.getMessage());
                        System.err.println("getDevice-SQLState: " + E.getSQLState());
                        System.err.println("getDevice-VendorError: " + E.getErrorCode());
                    }

                    //Done with the database.
                    closeDB();
                }
            }
        }
        catch (IOException e)
        {
            System.out.println("TaskMgrTable.getExportData failed to open file '" + strFilename + "'");
        }
        finally
        {
            closeWriter(out);
        }

        // Check if this file had any nTaskId field records.
        if (arrayTaskIdList.size() > 0)
        {
            // Set the nTaskId array.
            setTaskMgrTaskIdList(arrayTaskIdList);

            // Set the flag so the createTaskMgrReportDetails can be called.
            bReturn = true;
        }

        return(bReturn);
    }


    /**
     * Method assembles a SQL statement to get data from the update table and writes to a file.
     *
     */
    private boolean getExportDataDetails(ArrayList<String> listColNames, String strColDesc, String strFilename, String strSeperator)
    {
        boolean bReturn = false;
        StringBuffer strSQL = new StringBuffer();
        String strTemp = new String();
        String strTempStatus = new String();
        String strTempDateTime = new String();
        String strRow;
        int nMax = 0;
        Connection conn;
        Statement stmt;
        ResultSet resultset;
        int nTaskId = 0;
        int nJobId = 0;
        int nLength = 0;
        int nLoop = 0;
        int nCount = 0;
        BufferedWriter out = null;

        try
        {
            // Create a stream object to append to the export file.
            out = new BufferedWriter(new FileWriter(strFilename, true));

            // Write the table column descriptions to the file.
            out.write(strColDesc);
            out.newLine();

            nMax = listColNames.size();

            if (nMax > 0)
            {
                // Create the select statement.
                strSQL.append("SELECT ");

                for (nLoop = 0; nLoop < nMax; nLoop++)
                {
                    if (isColumnName(listColNames.get(nLoop)))
                    {
                        strSQL.append(listColNames.get(nLoop));
                        strSQL.append(",");
                    }
                }

                // Append the error message to the SQL statement.
                strSQL.append("strError");

                strSQL.append(" FROM update_table WHERE nTaskId IN (");

                // Get the list of nTaskId collected by the task export.
                ArrayList<Integer> arrayTaskIdList = getTaskMgrtaskIdList();

                // Insert the nTaskId records to follow.
                for (int id : arrayTaskIdList)
                {
                    nTaskId = id;

                    if (nCount == 0)
                    {
                        strSQL.append(Integer.toString(nTaskId));
                    }
                    else
                    {
                        strSQL.append(" ,");
                        strSQL.append(Integer.toString(nTaskId));
                    }

                    nCount++;
                }

                // Finish the SQL statement.
                strSQL.append(")");

                nCount = 0;

                // Make sure we can initialize the database services.
                if(initDBServices("TaskMgrTable.getExportDataDetails"))
                {
                    // Get a database connection.
                    conn = getConnection();

                    // Get the search results and write them to the file.
                    try
                    {
                        // Create the statement object.
                        stmt = conn.createStatement();

                        // Run the select statement.
                        resultset = stmt.executeQuery(strSQL.toString());

                        // Extract the data from the query.
                        while (resultset.next() == true)
                        {
                            // Create a temp string for each row value.
                            strRow = new String();

                            for (nLoop = 0; nLoop < nMax; nLoop++)
                            {
                                strTemp = listColNames.get(nLoop);

                                // Get the value based on the field type and the column name.
                                if (strTemp.compareToIgnoreCase("nTaskId") == 0)
                                {
                                    nTaskId = resultset.getInt("nTaskId");
                                    strRow += Integer.toString(nTaskId);
                                    strRow += strSeperator;
                                }

                                // Get the value based on the field type and the column name.
                                if (strTemp.compareToIgnoreCase("nJobId") == 0)
                                {
                                    nJobId = resultset.getInt("nJobId");
                                    strRow += Integer.toString(nJobId);
                                    strRow += strSeperator;
                                }

                                // Get the value based on the field type and the column name.
                                if (strTemp.compareToIgnoreCase("nDeviceTypeId") == 0)
                                {
                                    DeviceTypeTable tempDeviceTypeTable = new DeviceTypeTable();
                                    strRow += tempDeviceTypeTable.getDeviceTypeDescription(resultset.getInt("nDeviceTypeId"));
                                    strRow += strSeperator;
                                }

                                // Get the value based on the field type and the column name.
                                if (strTemp.compareToIgnoreCase("strDeviceName") == 0)
                                {
                                    strRow += resultset.getString("strDeviceName");
                                    strRow += strSeperator;
                                }

                                // Get the value based on the field type and the column name.
                                if (strTemp.compareToIgnoreCase("strIPAddress") == 0)
                                {
                                    strRow += resultset.getString("strIPAddress");
                                    strRow += strSeperator;
                                }

                                // Get the value based on the field type and the column name.
                                if (strTemp.compareToIgnoreCase("strFilename") == 0)
                                {
                                    strRow += resultset.getString("strFilename");
                                    strRow += strSeperator;
                                }

                                if (strTemp.compareToIgnoreCase("datetimeStop") == 0)
                                {
                                    strTempDateTime = (resultset.getTimestamp("datetimeStop") != null ? resultset.getTimestamp("datetimeStop").toString() : "N/A");
                                    strRow += removeTrailingZero(strTempDateTime);
                                    strRow += strSeperator;
                                }

                                if (strTemp.compareToIgnoreCase("strStatus") == 0)
                                {
                                    strTempStatus = resultset.getString("strStatus");

                                    // Check if there are any error messages to append.
                                    if (strTempStatus.compareToIgnoreCase("Error") == 0)
                                    {
                                        strTempStatus += " - ";
                                        strTempStatus += resultset.getString("strError");
                                    }

                                    strRow += strTempStatus;
                                    strRow += strSeperator;
                                }
                            }

                            nLength = strRow.length();

                            if (nLength > 0)
                            {
                                strRow = strRow.substring(0, (nLength - 1));
                            }

                            // Write the record to the file.
                            out.write(strRow);
                            out.newLine();

                            nCount++;
                        }

                        // Close the resultset and statement.
                        resultset.close();
                        stmt.close();
                        out.close();
                    }
                    catch(SQLException E)
                    {
                        System.err.println("getExportDataDetails-SQLException: " + E.getMessage());
                        System.err.println("getExportDataDetails-SQLState: " + E.getSQLState());
                        System.err.println("getExportDataDetails-VendorError: " + E.getErrorCode());
                    }

                    //Done with the database.
                    closeDB();
                }
            }
        }
        catch (IOException e)
        {
            System.out.println("TaskMgrTable.getExportData failed to open file '" + strFilename + "'");
        }
        finally
        {
            closeWriter(out);
        }

        // Check if any records were written.
        if (nCount > 0)
        {
            // Set the flag so the export can continue.
            bReturn = true;
        }

        return(bReturn);
    }


    /**
     * Method assembles a SQL statement and writes to a file.
     *
     */
    private boolean getExportDataDetails(ArrayList<String> listColNames, String strColDesc, String strFilename, String strSeperator, int nTaskId)
    {
        boolean bReturn = false;
        String strSQL = new String();
        String strTemp = new String();
        String strTempStatus = new String();
        String strTempDateTime = new String();
        String strRow;
        int nMax = 0;
        Connection conn;
        Statement stmt;
        ResultSet resultset;
        int nJobId = 0;
        int nLength = 0;
        int nLoop = 0;
        int nCount = 0;
        BufferedWriter out = null;

        try
        {
            // Create a stream object to write the export file.
            out = new BufferedWriter(new FileWriter(strFilename));

            // Write the table column descriptions to the file.
            out.write(strColDesc);
            out.newLine();

            nMax = listColNames.size();

            if (nMax > 0)
            {
                // Create the select statement.
                strSQL = "SELECT ";

                for (nLoop = 0; nLoop < nMax; nLoop++)
                {
                    if (isColumnName(listColNames.get(nLoop)))
                    {
                        strSQL += listColNames.get(nLoop);
                        strSQL += ",";
                    }
                }

                // Append the error message to the SQL statement.
                strSQL += "strError";

                strSQL += " FROM update_table WHERE nTaskId = ";
                strSQL += Integer.toString(nTaskId);

                // Make sure we can initialize the database services.
                if(initDBServices("TaskMgrTable.getExportDataDetails"))
                {
                    // Get a database connection.
                    conn = getConnection();

                    // Get the search results and write them to the file.
                    try
                    {
                        // Create the statement object.
                        stmt = conn.createStatement();

                        // Run the select statement.
                        resultset = stmt.executeQuery(strSQL);

                        // Extract the data from the query.
                        while (resultset.next() == true)
                        {
                            // Create a temp string for each row value.
                            strRow = new String();

                            for (nLoop = 0; nLoop < nMax; nLoop++)
                            {
                                strTemp = listColNames.get(nLoop);

                                // Get the value based on the field type and the column name.
                                if (strTemp.compareToIgnoreCase("nTaskId") == 0)
                                {
                                    nTaskId = resultset.getInt("nTaskId");
                                    strRow += Integer.toString(nTaskId);
                                    strRow += strSeperator;
                                }

                                // Get the value based on the field type and the column name.
                                if (strTemp.compareToIgnoreCase("nJobId") == 0)
                                {
                                    nJobId = resultset.getInt("nJobId");
                                    strRow += Integer.toString(nJobId);
                                    strRow += strSeperator;
                                }

                                // Get the value based on the field type and the column name.
                                if (strTemp.compareToIgnoreCase("nDeviceTypeId") == 0)
                                {
                                    strRow += Integer.toString(resultset.getInt("nDeviceTypeId"));
                                    strRow += strSeperator;
                                }

                                // Get the value based on the field type and the column name.
                                if (strTemp.compareToIgnoreCase("strDeviceName") == 0)
                                {
                                    strRow += resultset.getString("strDeviceName");
                                    strRow += strSeperator;
                                }

                                // Get the value based on the field type and the column name.
                                if (strTemp.compareToIgnoreCase("strIPAddress") == 0)
                                {
                                    strRow += resultset.getString("strIPAddress");
                                    strRow += strSeperator;
                                }

                                // Get the value based on the field type and the column name.
                                if (strTemp.compareToIgnoreCase("strFilename") == 0)
                                {
                                    strRow += resultset.getString("strFilename");
                                    strRow += strSeperator;
                                }

                                if (strTemp.compareToIgnoreCase("datetimeStop") == 0)
                                {
                                    strTempDateTime = (resultset.getTimestamp("datetimeStop") != null ? resultset.getTimestamp("datetimeStop").toString() : "N/A");
                                    strRow += removeTrailingZero(strTempDateTime);
                                    strRow += strSeperator;
                                }

                                if (strTemp.compareToIgnoreCase("strStatus") == 0)
                                {
                                    strTempStatus = resultset.getString("strStatus");

                                    // Check if there are any error messages to append.
                                    if (strTempStatus.compareToIgnoreCase("Error") == 0)
                                    {
                                        strTempStatus += " - ";
                                        strTempStatus += resultset.getString("strError");
                                    }

                                    strRow += strTempStatus;
                                    strRow += strSeperator;
                                }
                            }

                            nLength = strRow.length();

                            if (nLength > 0)
                            {
                                strRow = strRow.substring(0, (nLength - 1));
                            }

                            // Write the record to the file.
                            out.write(strRow);
                            out.newLine();

                            nCount++;
                        }

                        // Close the resultset and statement.
                        resultset.close();
                        stmt.close();
                        out.close();
                    }
                    catch(SQLException E)
                    {
                        System.err.println("getExportDataDetails-SQLException: " + E.getMessage());
                        System.err.println("getExportDataDetails-SQLState: " + E.getSQLState());
                        System.err.println("getExportDataDetails-VendorError: " + E.getErrorCode());
                    }

                    //Done with the database.
                    closeDB();
                }
            }
        }
        catch (IOException e)
        {
            System.out.println("TaskMgrTable.getExportDataDetails failed to open file '" + strFilename + "'");
        }
        finally
        {
            closeWriter(out);
        }

        // Check if any records were written.
        if (nCount > 0)
        {
            // Set the flag so the export can continue.
            bReturn = true;
        }

        return(bReturn);
    }


    /**
    //
    // Method finds the task id of the matching task in the task_mgr_table.
    //
    */
    private boolean getTaskItemId(TaskMgrTableItem TaskItem)
    {
        boolean bReturn = false;
        String strSQL = new String();
        Connection conn;
        PreparedStatement stmt;
        ResultSet resultset;

        // Make sure we can initialize the database services.
        if(initDBServices("TaskMgrTable.getTaskItemId"))
        {
            // Create the query string.
            strSQL  = "SELECT ";
            strSQL += "nTaskId ";
            strSQL += "FROM task_mgr_table ";
            strSQL += "WHERE ";
            strSQL += "nTaskType = ";
            strSQL += TaskItem.getTaskType();
            strSQL += " AND ";
            strSQL += "strDescription = ?";
            strSQL += " AND ";
            strSQL += "nUserId = ";
            strSQL += TaskItem.getUserId();

            // Get a database connection.
            conn = getConnection();

            // Get the search results.
            try
            {
                // Create the statement object with the description as a parameter.
                stmt = conn.prepareStatement(strSQL);
                stmt.setString(1, TaskItem.getDescription());

                // Run the select statement.
                resultset = stmt.executeQuery();

                // Extract the data from the query.
                while (resultset.next() == true)
                {
                    setTaskId(resultset.getInt("nTaskId"));

                    // Set the flag so we know we got data from the task_mgr_table.
                    bReturn = true;
                }

                // Close the resultset and statement.
                resultset.close();
                stmt.close();
            }
            catch(SQLException E)
            {
                System.err.println("getDevice-SQLException: " + E.getMessage());
                System.err.println("getDevice-SQLState: " + E.getSQLState());
                System.err.println("getDevice-VendorError: " + E.getErrorCode());
            }

            //Done with the database.
            closeDB();
        }

        return(bReturn);
    }


    /**
     * Method adds the task item to the task_mgr_table.
     *
     */
    private boolean addTaskItem(TaskMgrTableItem TaskItem)
    {
        boolean bReturn = false;
        StringBuffer strSQL = new StringBuffer();
        Connection conn;
        PreparedStatement stmt;
        int nRebootOption = 0;
        int nParam = 1;

        nRebootOption = TaskItem.getRebootOption();

        String strUpdateStopTime = TaskItem.getUpdateEnd();

        // Make sure we can initialize the database services.
        if(initDBServices("TaskMgrTable.addTaskItem"))
        {
            // Get a database connection.
            conn = getConnection();

            try
            {
                // Create the query string.
                strSQL.append("INSERT INTO task_mgr_table(");
                strSQL.append(" nUserId, nTaskType, strTaskType, strDescription, dtUpdateStart");

                if(strUpdateStopTime.length() > 0)
                {
                    strSQL.append(", dtUpdateEnd");
                }

                strSQL.append(", nRepeatUpdateSched, nRebootOption");

                if (nRebootOption == 4)
                {
                    strSQL.append(", dtRebootStart, dtRebootEnd");
                }

                strSQL.append(", nRepeatRebootSched, nExcludeExceptions, nUsePriortization, strStatus, nRebootDelay, nArchive, strDeviceUserName, strDevicePassword, nUseGlobalAuth)");
                strSQL.append(" VALUES(");
                strSQL.append(TaskItem.getUserId());
                strSQL.append(", ");
                strSQL.append(TaskItem.getTaskType());
                strSQL.append(", ?, ?, ?");

                if(strUpdateStopTime.length() > 0)
                {
                    strSQL.append(", ?, ");
                }
                else
                {
                    strSQL.append(", ");
                }

                strSQL.append(TaskItem.getRepeatUpdateSched());
                strSQL.append(", ");
                strSQL.append(TaskItem.getRebootOption());

                if (nRebootOption == 4)
                {
                    strSQL.append(", ?, ?, ");
                }
                else
                {
                    strSQL.append(", ");
                }

                strSQL.append(TaskItem.getRepeatRebootSched());
                strSQL.append(", ");
                strSQL.append(TaskItem.getExcludeExceptions());
                strSQL.append(", ");
                strSQL.append(TaskItem.getUsePriortization());
                strSQL.append(", ?, ");
                strSQL.append(TaskItem.getRebootDelayDur());
                strSQL.append(", ");
                strSQL.append(TaskItem.getArchive());
                strSQL.append(", ?, ?, ");
                strSQL.append(Integer.toString(TaskItem.getUseGlobalAuth()));
                strSQL.append(")");

                // Create the statement object and bind the values.
                stmt = conn.prepareStatement(strSQL.toString());
                stmt.setString(nParam++, TaskItem.getTaskTypeDesc());
                stmt.setString(nParam++, TaskItem.getDescription());
                stmt.setString(nParam++, TaskItem.getUpdateStart());

                if(strUpdateStopTime.length() > 0)
                {
                    stmt.setString(nParam++, TaskItem.getUpdateEnd());
                }

                if (nRebootOption == 4)
                {
                    stmt.setString(nParam++, TaskItem.getRebootStart());
                    // an empty reboot end stays NULL
                    stmt.setString(nParam++, (TaskItem.getRebootEnd().length() > 0) ? TaskItem.getRebootEnd() : null);
                }

                stmt.setString(nParam++, TaskItem.getStatus());
                stmt.setString(nParam++, TaskItem.getDeviceUserName());
                stmt.setString(nParam++, TaskItem.getDevicePassword());

                // Run the insert statement.
                stmt.execute();

                // Set the flag since we were successful.
                bReturn = true;

                // Close the statement.
                stmt.close();
            }
            catch(SQLException E)
            {
                setErrorMessage("ERROR: Could not add task item.");
                System.err.println("addTaskItem-SQLException: " + E.getMessage());
                System.err.println("addTaskItem-SQLState: " + E.getSQLState());
                System.err.println("addTaskItem-VendorError: " + E.getErrorCode());
            }

            //Done with the database.
            closeDB();
        }

        return(bReturn);
    }


    /**
     * method updates the information in the task_mgr_table by the task id
     *
     */
    private boolean updateTaskItem(TaskMgrTableItem TaskItem)
    {
        boolean bReturn = false;
        int nRebootOption = 0;
        StringBuffer strSQL = new StringBuffer();
        ArrayList<String> listParams = new ArrayList<String>();

        nRebootOption = TaskItem.getRebootOption();

        String strUpdateStopTime = TaskItem.getUpdateEnd();

        // This is used to update the table by the id.
        strSQL.append("UPDATE task_mgr_table ");
        strSQL.append(" SET nUserId = ");
        strSQL.append(TaskItem.getUserId());
        strSQL.append(", nTaskType = ");
        strSQL.append(TaskItem.getTaskType());
        strSQL.append(", strTaskType = ?");
        listParams.add(TaskItem.getTaskTypeDesc());
        strSQL.append(", strDescription = ?");
        listParams.add(TaskItem.getDescription());
        strSQL.append(", dtUpdateStart = ?");
        listParams.add(TaskItem.getUpdateStart());

        if(strUpdateStopTime.length() > 0)
        {
            strSQL.append(", dtUpdateEnd = ?");
            listParams.add(TaskItem.getUpdateEnd());
        }
        else
        {
            strSQL.append(", dtUpdateEnd = null");
        }

        strSQL.append(", nRepeatUpdateSched = ");
        strSQL.append(TaskItem.getRepeatUpdateSched());
        strSQL.append(", nRebootOption = ");
        strSQL.append(TaskItem.getRebootOption());

        if (nRebootOption == 4)
        {
            strSQL.append(", dtRebootStart = ?");
            listParams.add(TaskItem.getRebootStart());
            strSQL.append(", dtRebootEnd = ?");
            listParams.add((TaskItem.getRebootEnd().length() > 0) ? TaskItem.getRebootEnd() : null);
            strSQL.append(", nRepeatRebootSched = ");
        }
        else
        {
            strSQL.append(", nRepeatRebootSched = ");
        }

        strSQL.append(TaskItem.getRepeatRebootSched());
        strSQL.append(", nExcludeExceptions = ");
        strSQL.append(TaskItem.getExcludeExceptions());
        strSQL.append(", nUsePriortization = ");
        strSQL.append(TaskItem.getUsePriortization());
        strSQL.append(", strStatus = ?");
        listParams.add(TaskItem.getStatus());
        strSQL.append(", nRebootDelay = ");
        strSQL.append(TaskItem.getRebootDelayDur());
        strSQL.append(", nArchive = ");
        strSQL.append(TaskItem.getArchive());
        strSQL.append(", strDeviceUserName = ?");
        listParams.add(TaskItem.getDeviceUserName());
        strSQL.append(", strDevicePassword = ?");
        listParams.add(TaskItem.getDevicePassword());
        strSQL.append(", nUseGlobalAuth = ");
        strSQL.append(Integer.toString(TaskItem.getUseGlobalAuth()));
        strSQL.append(" WHERE nTaskId = ");
        strSQL.append(Integer.toString(TaskItem.getTaskId()));

        bReturn = runPreparedUpdate(strSQL.toString(), listParams.toArray(new String[0]));

        return(bReturn);
    }


    /**
    //
    // Finds the task item in the task_mgr_table and creates a JSON string with all data.
    //
    */
    private boolean findTaskItem(int nTaskId)
    {
        boolean bReturn = false;
        StringBuffer strSQL = new StringBuffer();
        StringBuffer strTaskJSON = new StringBuffer();
        Connection conn;
        Statement stmt;
        ResultSet resultset;
        int nTaskType = 0;

        // Set up the SQL statement.
        strSQL.append("SELECT ");
        strSQL.append("nTaskId, nUserId, nTaskType, strTaskType, strDescription, dtLastUpdate, dtUpdateStart, ");
        strSQL.append("dtUpdateEnd, nRepeatUpdateSched, nRebootOption, dtRebootStart, dtRebootEnd, ");
        strSQL.append("nRepeatRebootSched, nExcludeExceptions, nUsePriortization, strStatus, ");
        strSQL.append("nRebootDelay, nArchive, strDeviceUserName, strDevicePassword, nUseGlobalAuth ");
        strSQL.append("FROM task_mgr_table where nTaskId = ");
        strSQL.append(Integer.toString(nTaskId));

        // Make sure we can initialize the database services.
        if(initDBServices("TaskMgrTable.findTaskItem"))
        {
            // Get a database connection.
            conn = getConnection();

            // Get the search results.
            try
            {
                // Create the statement object.
                stmt = conn.createStatement();

                // Run the select statement.
                resultset = stmt.executeQuery(strSQL.toString());

                // Extract the data from the query.
                while (resultset.next() == true)
                {
                    // Start of this task's JSON string.
                    strTaskJSON.append("{");

                    strTaskJSON.append("\"TASK_ID\":\"");
                    strTaskJSON.append(Integer.toString(resultset.getInt("nTaskId")));
                    strTaskJSON.append("\", \"USER_ID\":\"");
                    strTaskJSON.append(Integer.toString(resultset.getInt("nUserId")));
                    strTaskJSON.append("\",\"TASKTYPE\":\"");
                    nTaskType = resultset.getInt("nTaskType");
                    strTaskJSON.append(Integer.toString(nTaskType));
                    strTaskJSON.append("\",\"TASKTYPEDESC\":\"");

                    if (nTaskType == 1)
                    {
                        strTaskJSON.append("PROM UPDATE");
                    }
                    else if (nTaskType == 2)
                    {
                        strTaskJSON.append("CFG BACKUP");
                    }
                    else if (nTaskType == 3)
                    {
                        strTaskJSON.append("CFG RESTORE");
                    }
                    else
                    {
                        strTaskJSON.append("UNKNOWN");
                    }

                    strTaskJSON.append("\",\"DESCRIPTION\":\"");
                    strTaskJSON.append(escapeJSON(resultset.getString("strDescription")));
                    strTaskJSON.append("\",\"LASTUPDATE\":\"");

                    String strTempDateTime = (resultset.getTimestamp("dtLastUpdate") != null ? resultset.getTimestamp("dtLastUpdate").toString() : "N/A");
                    strTaskJSON.append(removeTrailingZero(strTempDateTime));

                    strTaskJSON.append("\",\"UPDATESTART\":\"");

                    strTempDateTime = (resultset.getTimestamp("dtUpdateStart") != null ? resultset.getTimestamp("dtUpdateStart").toString() : "N/A");
                    strTaskJSON.append(removeTrailingZero(strTempDateTime));

                    strTaskJSON.append("\",\"UPDATEEND\":\"");

                    strTempDateTime = (resultset.getTimestamp("dtUpdateEnd") != null ? resultset.getTimestamp("dtUpdateEnd").toString() : "N/A");
                    strTaskJSON.append(removeTrailingZero(strTempDateTime));

                    strTaskJSON.append("\",\"REPEATUPDATE\":\"");
                    strTaskJSON.append(Integer.toString(resultset.getInt("nRepeatUpdateSched")));
                    strTaskJSON.append("\",\"REBOOTOPTION\":\"");
                    strTaskJSON.append(Integer.toString(resultset.getInt("nRebootOption")));
                    strTaskJSON.append("\",\"REBOOTSTART\":\"");

                    strTempDateTime = (resultset.getTimestamp("dtRebootStart") != null ? resultset.getTimestamp("dtRebootStart").toString() : "N/A");
                    strTaskJSON.append(removeTrailingZero(strTempDateTime));

                    strTaskJSON.append("\",\"REBOOTEND\":\"");

                    strTempDateTime = (resultset.getTimestamp("dtRebootEnd") != null ? resultset.getTimestamp("dtRebootEnd").toString() : "N/A");
                    strTaskJSON.append(removeTrailingZero(strTempDateTime));

                    strTaskJSON.append("\",\"REPEATREBOOT\":\"");
                    strTaskJSON.append(Integer.toString(resultset.getInt("nRepeatRebootSched")));
                    strTaskJSON.append("\",\"EXCLUDEEXCEPT\":\"");
                    strTaskJSON.append(Integer.toString(resultset.getInt("nExcludeExceptions")));
                    strTaskJSON.append("\",\"USEPRIORITY\":\"");
                    strTaskJSON.append(Integer.toString(resultset.getInt("nUsePriortization")));
                    strTaskJSON.append("\",\"STATUS\":\"");
                    strTaskJSON.append(escapeJSON(resultset.getString("strStatus")));
                    strTaskJSON.append("\",\"REBOOTDELAY\":\"");
                    strTaskJSON.append(Integer.toString(resultset.getInt("nRebootDelay")));
                    strTaskJSON.append("\",\"ARCHIVE\":\"");
                    strTaskJSON.append(Integer.toString(resultset.getInt("nArchive")));
                    strTaskJSON.append("\",\"DEVICEUSER\":\"");
                    strTaskJSON.append(resultset.getString("strDeviceUserName"));
                    strTaskJSON.append("\",\"DEVICEPASSWORD\":\"");
                    strTaskJSON.append(resultset.getString("strDevicePassword"));
                    strTaskJSON.append("\",\"USEGLOBALAUTH\":\"");
                    strTaskJSON.append(resultset.getString("nUseGlobalAuth"));

                    // End of this task's JSON string.
                    strTaskJSON.append("\"}");

                    // Set the JSON object class attribute.
                    setJSONObject(strTaskJSON.toString());

                    // Set the flag so we know we got data from the task_mgr_table.
                    bReturn = true;
                }

                // Close the resultset and statement.
                resultset.close();
                stmt.close();
            }
            catch(SQLException E)
            {
                System.err.println("findTaskItem-SQLException: " + E.getMessage());
                System.err.println("findTaskItem-SQLState: " + E.getSQLState());
                System.err.println("findTaskItem-VendorError: " + E.getErrorCode());
            }

            //Done with the database.
            closeDB();
        }

        return(bReturn);
    }


    /**
    //
    // Method gets all task items in the task_mgr_table.
    //
    */
    private boolean getTaskMgrItems(int nIncludeArchive, String strSortField, String strSortType)
    {
        boolean bReturn = false;
        ArrayList<TaskMgrTableItem> tempArray = new ArrayList<TaskMgrTableItem>();
        StringBuffer strSQL = new StringBuffer();
        Connection conn;
        Statement stmt;
        ResultSet resultset;

        // Make sure we can initialize the database services.
        if(initDBServices("TaskMgrTable.getTaskMgrItems"))
        {
            if(nIncludeArchive == 0)
            {
                // Set up the SQL statement excluding the archive items.
                strSQL.append("SELECT nTaskId, nUserId, nTaskType, strTaskType, strDescription, dtLastUpdate, dtUpdateStart, dtUpdateEnd, nRepeatUpdateSched, nRebootOption, dtRebootStart, dtRebootEnd, nRepeatRebootSched, nExcludeExceptions, nUsePriortization, strStatus, nRebootDelay ");
                strSQL.append("FROM task_mgr_table where nArchive IS NULL or nArchive = 0");

                if (isColumnName(strSortField) && (strSortType.equalsIgnoreCase("ASC") || strSortType.equalsIgnoreCase("DESC")))
                {
                    strSQL.append(" ORDER BY ");
                    strSQL.append(strSortField);
                    strSQL.append(" ");
                    strSQL.append(strSortType);
                }
            }
            else
            {
                // Set up the SQL statement including the archive items.
                strSQL.append("SELECT nTaskId, nUserId, nTaskType, strTaskType, strDescription, dtLastUpdate, dtUpdateStart, dtUpdateEnd, nRepeatUpdateSched, nRebootOption, dtRebootStart, dtRebootEnd, nRepeatRebootSched, nExcludeExceptions, nUsePriortization, strStatus, nRebootDelay ");
                strSQL.append("FROM task_mgr_table");

                if (isColumnName(strSortField) && (strSortType.equalsIgnoreCase("ASC") || strSortType.equalsIgnoreCase("DESC")))
                {
                    strSQL.append(" ORDER BY ");
                    strSQL.append(strSortField);
                    strSQL.append(" ");
                    strSQL.append(strSortType);
                }
            }

            // Get a database connection.
            conn = getConnection();

            // Get the search results and add them to the results array.
            try
            {
                // Create the statement object.
                stmt = conn.createStatement();

                // Run the select statement.
                resultset = stmt.executeQuery(strSQL.toString());

                // Extract the data from the query.
                while (resultset.next() == true)
                {
                    TaskMgrTableItem tempItem = new TaskMgrTableItem();

                    // Add the task item data.
                    tempItem.setTaskId(resultset.getInt("nTaskId"));
                    tempItem.setUserId(resultset.getInt("nUserId"));
                    tempItem.setTaskType(resultset.getInt("nTaskType"));

                    if (tempItem.getTaskType() == 1)
                    {
                        tempItem.setTaskTypeDesc("PROM UPDATE");
                    }
                    else
                    {
                        if (tempItem.getTaskType() == 2)
                        {
                            tempItem.setTaskTypeDesc("CFG BACKUP");
                        }
                        else
                        {
                            if (tempItem.getTaskType() == 3)
                            {
                                tempItem.setTaskTypeDesc("CFG RESTORE");
                            }
                            else
                            {
                                tempItem.setTaskTypeDesc("UNKNOWN");
                            }
                        }
                    }

                    tempItem.setDescription(resultset.getString("strDescription"));

                    String strTempDateTime = (resultset.getTimestamp("dtLastUpdate") != null ? resultset.getTimestamp("dtLastUpdate").toString() : "N/A");
                    tempItem.setLastUpdate(removeTrailingZero(strTempDateTime));

                    strTempDateTime = (resultset.getTimestamp("dtUpdateStart") != null ? resultset.getTimestamp("dtUpdateStart").toString() : "N/A");
                    tempItem.setUpdateStart(removeTrailingZero(strTempDateTime));

                    strTempDateTime = (resultset.getTimestamp("dtUpdateEnd") != null ? resultset.getTimestamp("dtUpdateEnd").toString() : "N/A");
                    tempItem.setUpdateEnd(removeTrailingZero(strTempDateTime));

                    tempItem.setRepeatUpdateSched(resultset.getInt("nRepeatUpdateSched"));
                    tempItem.setRebootOption(resultset.getInt("nRebootOption"));

                    strTempDateTime = (resultset.getTimestamp("dtRebootStart") != null ? resultset.getTimestamp("dtRebootStart").toString() : "N/A");
                    tempItem.setRebootStart(removeTrailingZero(strTempDateTime));

                    strTempDateTime = (resultset.getTimestamp("dtRebootEnd") != null ? resultset.getTimestamp("dtRebootEnd").toString() : "N/A");
                    tempItem.setRebootEnd(removeTrailingZero(strTempDateTime));

                    tempItem.setRepeatRebootSched(resultset.getInt("nRepeatRebootSched"));
                    tempItem.setExcludeExceptions(resultset.getInt("nExcludeExceptions"));
                    tempItem.setUsePriortization(resultset.getInt("nUsePriortization"));
                    tempItem.setStatus(resultset.getString("strStatus"));
                    tempItem.setRebootDelayDur(resultset.getInt("nRebootDelay"));

                    // Add the task entry to the arraylist.
                    tempArray.add(tempItem);
                }

                // Close the resultset and statement.
                resultset.close();
                stmt.close();
            }
            catch(SQLException E)
            {
                System.err.println("getTaskMgrItems-SQLException: " + E.getMessage());
                System.err.println("getTaskMgrItems-SQLState: " + E.getSQLState());
                System.err.println("getTaskMgrItems-VendorError: " + E.getErrorCode());
            }

            //Done with the database.
            closeDB();

            if(tempArray.size() > 0)
            {
                // Set the array.
                setTaskMgrItemList(tempArray);

                // Set the flag since we were successful.
                bReturn = true;
            }
        }

        return(bReturn);
    }


    /**
    //
    // Method gets the task item in the task_mgr_table.
    //
    */
    private boolean getTaskMgrItem(int nTaskId)
    {
        boolean bReturn = false;
        ArrayList<TaskMgrTableItem> tempArray = new ArrayList<TaskMgrTableItem>();
        StringBuffer strSQL = new StringBuffer();
        Connection conn;
        Statement stmt;
        ResultSet resultset;

        // Make sure we can initialize the database services.
        if(initDBServices("TaskMgrTable.getTaskMgrItem"))
        {
            // Set up the SQL statement excluding the archive items.
            strSQL.append("SELECT nTaskId, nUserId, nTaskType, strTaskType, strDescription, dtLastUpdate, dtUpdateStart, dtUpdateEnd, nRepeatUpdateSched, nRebootOption, dtRebootStart, dtRebootEnd, nRepeatRebootSched, nExcludeExceptions, nUsePriortization, strStatus, nRebootDelay ");
            strSQL.append("FROM task_mgr_table where (nArchive IS NULL or nArchive = 0) AND nTaskId = ");
            strSQL.append(Integer.toString(nTaskId));

            // Get a database connection.
            conn = getConnection();

            // Get the search results and add them to the results array.
            try
            {
                // Create the statement object.
                stmt = conn.createStatement();

                // Run the select statement.
                resultset = stmt.executeQuery(strSQL.toString());

                // Extract the data from the query.
                while (resultset.next() == true)
                {
                    TaskMgrTableItem tempItem = new TaskMgrTableItem();

                    // Add the task item data.
                    tempItem.setTaskId(resultset.getInt("nTaskId"));
                    tempItem.setUserId(resultset.getInt("nUserId"));
                    tempItem.setTaskType(resultset.getInt("nTaskType"));

                    if (tempItem.getTaskType() == 1)
                    {
                        tempItem.setTaskTypeDesc("PROM UPDATE");
                    }
                    else
                    {
                        if (tempItem.getTaskType() == 2)
                        {
                            tempItem.setTaskTypeDesc("CFG BACKUP");
                        }
                        else
                        {
                            if (tempItem.getTaskType() == 3)
                            {
                                tempItem.setTaskTypeDesc("CFG RESTORE");
                            }
                            else
                            {
                                tempItem.setTaskTypeDesc("UNKNOWN");
                            }
                        }
                    }

                    tempItem.setDescription(resultset.getString("strDescription"));

                    String strTempDateTime = (resultset.getTimestamp("dtLastUpdate") != null ? resultset.getTimestamp("dtLastUpdate").toString() : "N/A");
                    tempItem.setLastUpdate(removeTrailingZero(strTempDateTime));

                    strTempDateTime = (resultset.getTimestamp("dtUpdateStart") != null ? resultset.getTimestamp("dtUpdateStart").toString() : "N/A");
                    tempItem.setUpdateStart(removeTrailingZero(strTempDateTime));

                    strTempDateTime = (resultset.getTimestamp("dtUpdateEnd") != null ? resultset.getTimestamp("dtUpdateEnd").toString() : "N/A");
                    tempItem.setUpdateEnd(removeTrailingZero(strTempDateTime));

                    tempItem.setRepeatUpdateSched(resultset.getInt("nRepeatUpdateSched"));
                    tempItem.setRebootOption(resultset.getInt("nRebootOption"));

                    strTempDateTime = (resultset.getTimestamp("dtRebootStart") != null ? resultset.getTimestamp("dtRebootStart").toString() : "N/A");
                    tempItem.setRebootStart(removeTrailingZero(strTempDateTime));

                    strTempDateTime = (resultset.getTimestamp("dtRebootEnd") != null ? resultset.getTimestamp("dtRebootEnd").toString() : "N/A");
                    tempItem.setRebootEnd(removeTrailingZero(strTempDateTime));

                    tempItem.setRepeatRebootSched(resultset.getInt("nRepeatRebootSched"));
                    tempItem.setExcludeExceptions(resultset.getInt("nExcludeExceptions"));
                    tempItem.setUsePriortization(resultset.getInt("nUsePriortization"));
                    tempItem.setStatus(resultset.getString("strStatus"));
                    tempItem.setRebootDelayDur(resultset.getInt("nRebootDelay"));

                    // Add the task entry to the arraylist.
                    tempArray.add(tempItem);
                }

                // Close the resultset and statement.
                resultset.close();
                stmt.close();
            }
            catch(SQLException E)
            {
                System.err.println("getTaskMgrItem-SQLException: " + E.getMessage());
                System.err.println("getTaskMgrItem-SQLState: " + E.getSQLState());
                System.err.println("getTaskMgrItem-VendorError: " + E.getErrorCode());
            }

            //Done with the database.
            closeDB();

            if(tempArray.size() > 0)
            {
                // Set the array.
                setTaskMgrItemList(tempArray);

                // Set the flag since we were successful.
                bReturn = true;
            }
        }

        return(bReturn);
    }


    /**
     * Method gets the task item in the task_mgr_table.
     *
     */
    private boolean getSingleTaskMgrItem(int nTaskId)
    {
        boolean bReturn = false;
        StringBuffer strSQL = new StringBuffer();
        Connection conn;
        Statement stmt;
        ResultSet resultset;

        // Make sure we can initialize the database services.
        if(initDBServices("TaskMgrTable.getSingleTaskMgrItem"))
        {
            // Set up the SQL statement excluding the archive items.
            strSQL.append("SELECT nTaskId, nUserId, nTaskType, strTaskType, strDescription, dtLastUpdate, dtUpdateStart, dtUpdateEnd, nRepeatUpdateSched, nRebootOption, dtRebootStart, dtRebootEnd, nRepeatRebootSched, nExcludeExceptions, nUsePriortization, strStatus, nRebootDelay ");
            strSQL.append("FROM task_mgr_table where (nArchive IS NULL or nArchive = 0) AND nTaskId = ");
            strSQL.append(Integer.toString(nTaskId));

            // Get a database connection.
            conn = getConnection();

            // Get the search results.
            try
            {
                // Create the statement object.
                stmt = conn.createStatement();

                // Run the select statement.
                resultset = stmt.executeQuery(strSQL.toString());

                // Extract the data from the query.
                while (resultset.next() == true)
                {
                    TaskMgrTableItem tempItem = new TaskMgrTableItem();

                    // Add the task item data.
                    tempItem.setTaskId(resultset.getInt("nTaskId"));
                    tempItem.setUserId(resultset.getInt("nUserId"));
                    tempItem.setTaskType(resultset.getInt("nTaskType"));

                    if (tempItem.getTaskType() == 1)
                    {
                        tempItem.setTaskTypeDesc("PROM UPDATE");
                    }
                    else
                    {
                        if (tempItem.getTaskType() == 2)
                        {
                            tempItem.setTaskTypeDesc("CFG BACKUP");
                        }
                        else
                        {
                            if (tempItem.getTaskType() == 3)
                            {
                                tempItem.setTaskTypeDesc("CFG RESTORE");
                            }
                            else
                            {
                                tempItem.setTaskTypeDesc("UNKNOWN");
                            }
                        }
                    }

                    tempItem.setDescription(resultset.getString("strDescription"));

                    String strTempDateTime = (resultset.getTimestamp("dtLastUpdate") != null ? resultset.getTimestamp("dtLastUpdate").toString() : "N/A");
                    tempItem.setLastUpdate(removeTrailingZero(strTempDateTime));

                    strTempDateTime = (resultset.getTimestamp("dtUpdateStart") != null ? resultset.getTimestamp("dtUpdateStart").toString() : "N/A");
                    tempItem.setUpdateStart(removeTrailingZero(strTempDateTime));

                    strTempDateTime = (resultset.getTimestamp("dtUpdateEnd") != null ? resultset.getTimestamp("dtUpdateEnd").toString() : "N/A");
                    tempItem.setUpdateEnd(removeTrailingZero(strTempDateTime));

                    tempItem.setRepeatUpdateSched(resultset.getInt("nRepeatUpdateSched"));
                    tempItem.setRebootOption(resultset.getInt("nRebootOption"));

                    strTempDateTime = (resultset.getTimestamp("dtRebootStart") != null ? resultset.getTimestamp("dtRebootStart").toString() : "N/A");
                    tempItem.setRebootStart(removeTrailingZero(strTempDateTime));

                    strTempDateTime = (resultset.getTimestamp("dtRebootEnd") != null ? resultset.getTimestamp("dtRebootEnd").toString() : "N/A");
                    tempItem.setRebootEnd(removeTrailingZero(strTempDateTime));

                    tempItem.setRepeatRebootSched(resultset.getInt("nRepeatRebootSched"));
                    tempItem.setExcludeExceptions(resultset.getInt("nExcludeExceptions"));
                    tempItem.setUsePriortization(resultset.getInt("nUsePriortization"));
                    tempItem.setStatus(resultset.getString("strStatus"));
                    tempItem.setRebootDelayDur(resultset.getInt("nRebootDelay"));

                    // Add the Task item to the class attribute.
                    setTaskMgrItem(tempItem);

                    // Set the flag since we were successful.
                    bReturn = true;
                }

                // Close the resultset and statement.
                resultset.close();
                stmt.close();
            }
            catch(SQLException E)
            {
                System.err.println("getSingleTaskMgrItem-SQLException: " + E.getMessage());
                System.err.println("getSingleTaskMgrItem-SQLState: " + E.getSQLState());
                System.err.println("getSingleTaskMgrItem-VendorError: " + E.getErrorCode());
            }

            //Done with the database.
            closeDB();
        }

        return(bReturn);
    }


    /**
     * Method creates a JSON formatted string for the task item and sets it in the JSON object string attribute.
     *
     */
    public boolean buildJSONTaskMgrItem(int nTaskId)
    {
        boolean bReturn = false;
        int nMax = 0;
        StringBuffer strTempResults = new StringBuffer();
        ArrayList<TaskMgrTableItem> tempArray;

        // Get the Task item from the Task Manager Table.
        if(getTaskMgrItem(nTaskId))
        {
            // Init the task array.
            tempArray = getTaskMgrItemList();

            nMax = tempArray.size();

            // Make sure we only have one record.
            if (nMax == 1)
            {
                strTempResults.append("\"TASKS\":[");

                // Get the Task Item.
                TaskMgrTableItem tempItem = tempArray.get(0);

                // Start of this task's JSON string.
                strTempResults.append("{\"TASKID\":\"");
                strTempResults.append(Integer.toString(tempItem.getTaskId()));
                strTempResults.append("\",\"USERID\":\"");
                strTempResults.append(Integer.toString(tempItem.getUserId()));
                strTempResults.append("\",\"TASKTYPE\":\"");
                strTempResults.append(Integer.toString(tempItem.getTaskType()));
                strTempResults.append("\",\"TASKTYPEDESC\":\"");
                strTempResults.append(tempItem.getTaskTypeDesc());
                strTempResults.append("\",\"DESCRIPTION\":\"");
                strTempResults.append(escapeJSON(tempItem.getDescription()));
                strTempResults.append("\",\"LASTUPDATE\":\"");
                strTempResults.append(tempItem.getLastUpdate());
                strTempResults.append("\",\"UPDATESTART\":\"");
                strTempResults.append(tempItem.getUpdateStart());
                strTempResults.append("\",\"UPDATEEND\":\"");
                strTempResults.append(tempItem.getUpdateEnd());
                strTempResults.append("\",\"REPEATUPDATE\":\"");
                strTempResults.append(tempItem.getRepeatUpdateSched());
                strTempResults.append("\",\"REBOOTOPTION\":\"");
                strTempResults.append(tempItem.getRebootOption());
                strTempResults.append("\",\"REBOOTDELAY\":\"");
                strTempResults.append(tempItem.getRebootDelayDur());
                strTempResults.append("\",\"REBOOTSTART\":\"");
                strTempResults.append(tempItem.getRebootStart());
                strTempResults.append("\",\"REBOOTEND\":\"");
                strTempResults.append(tempItem.getRebootEnd());
                strTempResults.append("\",\"REPEATREBOOT\":\"");
                strTempResults.append(tempItem.getRepeatRebootSched());
                strTempResults.append("\",\"EXCLUDEEXCEPT\":\"");
                strTempResults.append(tempItem.getExcludeExceptions());
                strTempResults.append("\",\"USEPRIORITY\":\"");
                strTempResults.append(tempItem.getUsePriortization());
                strTempResults.append("\",\"STATUS\":\"");
                strTempResults.append(escapeJSON(tempItem.getStatus()));

                // End of the JSON string.
                strTempResults.append("\"}]");

                // Set the JSON object class attribute.
                setJSONObject(strTempResults.toString());

                // Set the flag since we were successful.
                bReturn = true;
            }
            else
            {
                bReturn = false;
            }
        }

        return(bReturn);
    }


    /**
     * Method creates a JSON formatted string for the task item list and sets it in the JSON object string attribute.
     *
     */
    private boolean buildJSONTaskMgrItemList()
    {
        boolean bReturn = false;
        int nLoop = 0;
        int nMax = 0;
        StringBuffer strTempResults = new StringBuffer();
        ArrayList<TaskMgrTableItem> tempArray;
        String strTemp = new String();

        // Init the task array.
        tempArray = getTaskMgrItemList();

        nMax = tempArray.size();

        strTempResults.append("{\"TASKS\":[");

        for (nLoop = 0; nLoop < nMax; nLoop++)
        {
            // Get each individual task item from the array.
            TaskMgrTableItem tempItem = tempArray.get(nLoop);

            // Start of this task's JSON string.
            strTempResults.append("{\"TASKID\":\"");
            strTempResults.append(Integer.toString(tempItem.getTaskId()));
            strTempResults.append("\",\"USERID\":\"");
            strTempResults.append(Integer.toString(tempItem.getUserId()));
            strTempResults.append("\",\"TASKTYPE\":\"");
            strTempResults.append(Integer.toString(tempItem.getTaskType()));
            strTempResults.append("\",\"TASKTYPEDESC\":\"");
            strTempResults.append(tempItem.getTaskTypeDesc());
            strTempResults.append("\",\"DESCRIPTION\":\"");
            strTempResults.append(escapeJSON(tempItem.getDescription()));
            strTempResults.append("\",\"LASTUPDATE\":\"");
            strTempResults.append(tempItem.getLastUpdate());
            strTempResults.append("\",\"UPDATESTART\":\"");
            strTempResults.append(tempItem.getUpdateStart());
            strTempResults.append("\",\"UPDATEEND\":\"");
            strTempResults.append(tempItem.getUpdateEnd());
            strTempResults.append("\",\"REPEATUPDATE\":\"");
            strTempResults.append(tempItem.getRepeatUpdateSched());
            strTempResults.append("\",\"REBOOTOPTION\":\"");
            strTempResults.append(tempItem.getRebootOption());
            strTempResults.append("\",\"REBOOTSTART\":\"");
            strTempResults.append(tempItem.getRebootStart());
            strTempResults.append("\",\"REBOOTEND\":\"");
            strTempResults.append(tempItem.getRebootEnd());
            strTempResults.append("\",\"REPEATREBOOT\":\"");
            strTempResults.append(tempItem.getRepeatRebootSched());
            strTempResults.append("\",\"EXCLUDEEXCEPT\":\"");
            strTempResults.append(tempItem.getExcludeExceptions());
            strTempResults.append("\",\"USEPRIORITY\":\"");
            strTempResults.append(tempItem.getUsePriortization());
            strTempResults.append("\",\"STATUS\":\"");
            strTempResults.append(escapeJSON(tempItem.getStatus()));

            // End of this task's JSON string.
            strTempResults.append("\"},");
        }

        strTemp = checkForComma(strTempResults.toString());

        strTempResults = new StringBuffer(strTemp);

        // Add the ending array brackets and the object brackets.
        strTempResults.append("]}");

        if(nLoop > 0)
        {
            // Set the JSON object class attribute.
            setJSONObject(strTempResults.toString());

            // Set the flag since we were successful.
            bReturn = true;
        }

        return(bReturn);
    }


    /**
     * method to set the m_TaskMgrItemList attribute.
     *
     */
    private void setTaskMgrItemList(ArrayList<TaskMgrTableItem> arrayValue)
    {
        m_TaskMgrItemList = arrayValue;
    }


    /**
     * method to set the m_TaskMgrItem attribute.
     *
     */
    private void setTaskMgrItem(TaskMgrTableItem ojbValue)
    {
        m_TaskMgrItem = ojbValue;
    }


    /**
     * method to return the m_TaskMgrItemList attribute.
     *
     */
    private ArrayList<TaskMgrTableItem> getTaskMgrItemList()
    {
        return(m_TaskMgrItemList);
    }


    /**
     * method to return the m_TaskMgrItem attribute.
     *
     */
    private TaskMgrTableItem getTaskMgrItem()
    {
        return(m_TaskMgrItem);
    }


    /**
     * Method sets the JSON string attribute.
     *
     */
    private void setJSONObject(String strValue)
    {
        m_strJSONObject = strValue;
    }


    /**
     * Method sets the database task id.
     *
     */
    private void setTaskId(int nValue)
    {
        m_nTaskId = nValue;
    }


    /**
     * Method sets the flag indicating whether to use the global authentication data.
     *
     */
    private void setUseGlobalAuthentication(boolean bValue)
    {
        m_bUseGlobalAuthentication = bValue;
    }


    /**
     * Method sets the global authentication user name.
     *
     */
    private void setDeviceUserName(String strValue)
    {
        m_strDeviceUserName = strValue;
    }


    /**
     * Method sets the global authentication password.
     *
     */
    private void setDevicePassword(String strValue)
    {
        m_strDevicePassword = strValue;
    }


    /**
     * Method sets the date time.
     *
     */
    private void setTaskDateTime(String strValue)
    {
        m_strTaskTateTime = strValue;
    }


    /**
     * Method returns the date time.
     *
     */
    private String getTaskDateTime()
    {
        return(m_strTaskTateTime);
    }


    /**
     * Method to increase the date
     *
     */
    public boolean addDays(String strDate, int days)
    {
        boolean bReturn = false;

        // Set up the date objects and formatter to increase the date.
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date myDate = null;

        Calendar cal = Calendar.getInstance();

        try
        {
            myDate = dt.parse(strDate);
            cal.setTime(myDate);

            cal.add(Calendar.DATE, days);

            setTaskDateTime(dt.format(cal.getTime()));

            bReturn = true;
        }
        catch (ParseException e)
        {
            System.out.println("PARSE ERROR = " + e.toString());
        }

        return(bReturn);
    }


    /**
     * Method sets the task Ids of the tasks which were exported to the report file.
     *
     */
    private void setTaskMgrTaskIdList(ArrayList<Integer> listValue)
    {
        m_TaskMgrTaskIdList = listValue;
    }


    /**
     * Method returns the task Ids of the tasks which were exported to the report file.
     *
     */
    private ArrayList<Integer> getTaskMgrtaskIdList()
    {
        return(m_TaskMgrTaskIdList);
    }


    /**
     * Method checks that the name is a plain column name.
     *
     */
    private boolean isColumnName(String strName)
    {
        return(strName.matches("[A-Za-z0-9_]+"));
    }


    /**
     * Method closes the export file writer.
     *
     */
    private void closeWriter(BufferedWriter out)
    {
        if (out != null)
        {
            try
            {
                out.close();
            }
            catch (IOException e)
            {
                System.out.println("TaskMgrTable.closeWriter = " + e.toString());
            }
        }
    }

    /**
     * methods sets the task status
     *
     */
    private void setTaskStatus(String strValue)
    {
        m_strTaskStatus = strValue;
    }
}
