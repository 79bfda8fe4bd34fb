package com.fenrivio.iview.database;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import com.fenrivio.iview.scheduler.LoggerHelper;
import com.fenrivio.iview.utils.CUtils;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * class TaskEditDeviceTable Class to represent the TaskEditDeviceTable
 */
public class TaskEditDeviceTable extends DBServices{
	private static LoggerHelper logger = new LoggerHelper(DeviceTreeTable.class.getName());
	private int m_nUserId;
	private String m_strDtCreated;
	private ArrayList<TaskEditDeviceTableItem> m_TaskEditDeviceItemList;
	private ArrayList<UpdateItem> m_DeviceUpdateItemList;
	private String m_strJSONObject;
	private int m_nTotalDevices;
	private int m_nMaxDevicesPerPage;
	private int m_nMinDevices;
	private int m_nMaxDevices;
	private int m_nDirection;
	private int m_nTaskType;
	private int m_nTaskId;
	private int m_nCheckForRestore;
	private int m_nPageToGet;
	private String m_strSortDirection;
	private String m_strSortColumn;
	private String m_strDistinctSegments;
	private String m_strDistinctDeviceTypes;
	private String m_strDistinctCategories;
	private String m_strDistinctPromVersions;
	private String m_strDistinctPromFiles;
	private StringBuffer m_strSearchQuery;
	private int m_nFindAllPromDevices;
	private int m_nExcludeExceptions;
	private String newVersionDate = "2018/12/01";
	
	public TaskEditDeviceTable(){

		m_nTotalDevices = 0;
		m_nCheckForRestore = 0;
		m_nTaskType = 0;
		m_nFindAllPromDevices = 0;
		m_nExcludeExceptions = 0;
		m_nPageToGet = 0;
		m_strSearchQuery = new StringBuffer();
		m_strSortDirection = new String();
		m_strSortColumn = new String();
	}

	/** 
	 * initTaskEditDeviceTable() Method to load the task editor devices for this user
	 * @return bReturn
	 */
	public boolean initTaskEditDeviceTable() {
		//
		// This method loads the devices into the task_edit_device_table for
		// this user and returns the user id and create date as JSON
		//

		boolean bReturn = false;
		StringBuffer strJSONResultsObject = new StringBuffer();

		//-------------------------------------------------------
		// The insertInitDevices() method will call functions to clear
		// out any old data so we can get new inserts and look at data.
		// It will also create a new CreateDate/Time to tag this user 
		// session with.
		//-------------------------------------------------------

		if (insertInitDevices()) {
			strJSONResultsObject.append("{\"RESULTS_OBJECT\":[{\"USER_ID\":\"");
			strJSONResultsObject.append(getUserId());
			strJSONResultsObject.append("\", \"CREATE_DATE\":\"");
			strJSONResultsObject.append(getDtCreated());
			strJSONResultsObject.append("\"}");
			strJSONResultsObject.append("]}");
			setJSONObject(strJSONResultsObject.toString());
			bReturn = true;
		}

		return bReturn;

	}

	/** 
	 * initTaskEditorSearchValues() Method to get the distinct search values
	 * @param strJSONObject
	 * @return strReturn
	 */
	public String initTaskEditorSearchValues(String strJSONObject) {
		//
		// This method will parse the JSON data from the Task Editor landing 
		// page. From there it will do search queries against the task_edit_device_table
		// and get distinct data for the calling form to present as populated
		// pulldown menus. All of the data will come back in JSON single Array format 
		// for fast processing.
		//

		StringBuffer strReturn = new StringBuffer();
		JSONObject objJSON = null;
		JSONObject objTemp = null;
		JSONArray arrayJSON = null;
		int nUserId = 0;
		String strDtCreated = new String();

		strReturn.append("{\"SEARCH\":[");
		try {
			objJSON = new JSONObject(new JSONTokener(strJSONObject));
			arrayJSON = objJSON.getJSONArray("RESULTS_OBJECT");
			objTemp = arrayJSON.getJSONObject(0);
			nUserId = objTemp.getInt("USER_ID");
			setUserId(nUserId);
			strDtCreated = objTemp.getString("CREATE_DATE");
			//----------------------------------------
			// See if SQL Injection issue
			//----------------------------------------
			boolean sqlInj = false;
			CUtils cutil = new CUtils();
			if ((strDtCreated != null) && (!strDtCreated.equals(""))) {
				sqlInj = cutil.checkSQLInjection(strDtCreated);
			}
			if (sqlInj) {
				StringBuffer strJSON1 = new StringBuffer("{\"SEGMENTS\":[]}");
				setDistinctSegments(strJSON1.toString());
				StringBuffer strJSON2 = new StringBuffer("{\"DEVICETYPES\":[]}");
				setDistinctDeviceTypes(strJSON2.toString());
				StringBuffer strJSON3 = new StringBuffer("{\"CATEGORIES\":[]}");
				setDistinctCategories(strJSON3.toString());
				StringBuffer strJSON4 = new StringBuffer("{\"PROMVERSIONS\":[]}");
				setDistinctPromVersions(strJSON4.toString());
			} else {
				setDtCreated(strDtCreated);
				findDistinctSegments();
				findDistinctDeviceTypes();
				findDistinctCategories();
				findDistinctPROMVersions();
			}

			strReturn.append(getDistinctSegments());
			strReturn.append(",");
			strReturn.append(getDistinctDeviceTypes());
			strReturn.append(",");
			strReturn.append(getDistinctCategories());
			strReturn.append(",");
			strReturn.append(getDistinctPromVersions());
		} catch (Exception e) {

		}
		strReturn.append("]}");

		return strReturn.toString();

	}
	
	/** 
	 * updatePROMSelect() Method to update the user selected PROM version
	 * @param strJSONObject
	 * @return bReturn
	 */
	public boolean updatePROMSelect(String strJSONObject) {
		//
		// This method will go into the database and update the selected PROM
		// filename into the task_edit_device_table for the given user and DateTime 
		// stamp
		//

		boolean bReturn = false;
		JSONObject objJSON = null;
		String strFilename = new String();
		String strUpdatePromVersion = new String();
		boolean bNoHeader = false;
		boolean bIsNew = false;
		boolean bNewLargeProm = false;
		String dtBuildDate = new String();
		int nUserId = 0;
		String strDtCreated = new String();
		int nDeviceId = 0;
		int nParentId = 0;

		//------------------------
		// Parse the data from the 
		// caller
		//------------------------

		try {
			objJSON = new JSONObject(new JSONTokener(strJSONObject));
			strFilename = objJSON.getString("FILENAME");
			strUpdatePromVersion = objJSON.getString("PROMVERSION");
			bNoHeader = objJSON.getBoolean("HASHEADER");
			bIsNew = objJSON.getBoolean("NEWPROMFORMAT");
			bNewLargeProm = objJSON.getBoolean("NEWLARGEPROMFORMAT");
			dtBuildDate = objJSON.getString("BUILDDATE");
			nUserId = objJSON.getInt("USER_ID");
			strDtCreated = objJSON.getString("CREATE_DATE");
			nDeviceId = objJSON.getInt("DEVICEID");
			nParentId = objJSON.getInt("PARENTID");
			//----------------------------------------
			// See if SQL Injection issue
			//----------------------------------------
			boolean sqlInj = false;
			CUtils cutil = new CUtils();
			if ((strFilename != null) && (!strFilename.equals(""))) {
				sqlInj = cutil.checkSQLInjection(strFilename);
			}
			if (!sqlInj) {
				//-----------------------
				// Update the PROM 
				// filename for this 
				// device
				//-----------------------
				if ((strUpdatePromVersion != null) && (!strUpdatePromVersion.equals(""))) {
					sqlInj |= cutil.checkSQLInjection(strUpdatePromVersion);
				}
				if ((dtBuildDate != null) && (!dtBuildDate.equals(""))) {
					sqlInj |= cutil.checkSQLInjection(dtBuildDate);
				}
				if ((strDtCreated != null) && (!strDtCreated.equals(""))) {
					sqlInj |= cutil.checkSQLInjection(strDtCreated);
				}
				if (!sqlInj) {
					bReturn = updateSelectedPROMVersion(strFilename, strUpdatePromVersion, bNoHeader, bIsNew, bNewLargeProm, dtBuildDate, nUserId, strDtCreated, nDeviceId, nParentId);
				}
			}

		} catch (Exception e) {

		}

		return bReturn;

	}

	/** 
	 * updateDeviceAuthentication() Method to update device user name and password in 
	 * the devices authentication tables
	 * @param strJSONObject
	 * @return bReturn
	 */
	public synchronized boolean updateDeviceAuthentication(String strJSONObject) {
		//
		// This method will update the device user name and password
		// in the device tables and in the task_edit_device_table for
		// the given user and DateTime stamp
		//

		boolean bReturn = false;
		JSONObject objJSON = null;
		JSONObject objTemp = null;
		JSONArray arrayJSON = null;
		int nUserId = 0;
		int nDeviceId = 0;
		int nParentId = 0;
		int nUMAType = 0;
		String strDtCreated = new String();
		String strDeviceUser = new String();
		String strDevicePassword = new String();
		String strDeviceIP = new String();
		String strOldDeviceUser = new String();
		String strOldDevicePassword = new String();
		StringBuffer strSQL = new StringBuffer();
		DeviceTreeTable tempDeviceTreeTable = new DeviceTreeTable();
		boolean bIConfigReturn = false;

		//------------------------
		// Parse the data from the 
		// caller
		//------------------------

		try {
			objJSON = new JSONObject(new JSONTokener(strJSONObject));
			arrayJSON = objJSON.getJSONArray("RESULTS_OBJECT");
			objTemp = arrayJSON.getJSONObject(0);
			nUserId = objTemp.getInt("USER_ID");
			setUserId(nUserId);
			strDtCreated = objTemp.getString("CREATE_DATE");
			nDeviceId = objTemp.getInt("DEVICEID");
			nParentId = objTemp.getInt("PARENTID");
			nUMAType = objTemp.getInt("UMA_TYPE");
			strDeviceUser = objTemp.getString("DEVICEUSER");
			strDevicePassword = objTemp.getString("DEVICEPASSWORD");
			strDeviceIP = objTemp.getString("DEVICEIP");
			strOldDeviceUser = objTemp.getString("OLDDEVICEUSER");
			strOldDevicePassword = objTemp.getString("OLDDEVICEPASSWORD");
			//----------------------------------------
			// See if SQL Injection issue
			//----------------------------------------
			boolean sqlInj = false;
			boolean sqlInjDt = false;
			CUtils cutil = new CUtils();
			if ((strDtCreated != null) && (!strDtCreated.equals(""))) {
				sqlInjDt = cutil.checkSQLInjection(strDtCreated);
			}
			if (!sqlInjDt) {
				setDtCreated(strDtCreated);
			}
			if ((strDeviceUser != null) && (!strDeviceUser.equals(""))) {
				sqlInj |= cutil.checkSQLInjection(strDeviceUser);
			}
			if ((strDevicePassword != null) && (!strDevicePassword.equals(""))) {
				sqlInj |= cutil.checkSQLInjection(strDevicePassword);
			}
			if (!sqlInj && !sqlInjDt) {
				//-----------------------
				// Update the device
				// authentication settings first
				//-----------------------
				
				bIConfigReturn = true;
				
				if (bIConfigReturn) {
					if (tempDeviceTreeTable.setDeviceAuthentication(nUMAType, nDeviceId, strDeviceUser, strDevicePassword)) {
						//-----------------------
						// Update the Device 
						// user name and password 
						// for this device info 
						// in the task_edit_device_table
						//-----------------------
						strSQL.append("UPDATE task_edit_device_table ");
						strSQL.append("SET strDeviceUser = '");
						strSQL.append(strDeviceUser);
						strSQL.append("' , strDevicePassword = '");
						strSQL.append(strDevicePassword);
						strSQL.append("' WHERE nUserId = ");
						strSQL.append(Integer.toString(nUserId));
						strSQL.append(" AND dtCreated = '");
						strSQL.append(strDtCreated);
						strSQL.append("' AND nDeviceId = ");
						strSQL.append(Integer.toString(nDeviceId));
						strSQL.append(" AND nParentId = ");
						strSQL.append(Integer.toString(nParentId));
						bReturn = runUpdateStatement(strSQL.toString());
					}
				}
			}
		} catch (Exception e) {

		}

		return bReturn;

	}

	/** 
	 * initTaskEditTask() Method to load the task editor devices for a task
	 * @param strJSONObject
	 * @return bReturn
	 */
	public boolean initTaskEditTask(String strJSONObject) {
		//
		// This method loads the devices into the task_edit_device_table,
		// marks the devices of the given task as selected and returns
		// the selected devices as JSON
		//

		boolean bReturn = false;
		JSONObject objJSON = null;
		JSONObject objTemp = null;
		JSONArray arrayJSON = null;
		String strJSONDevices = new String();
		StringBuffer strJSONResultsObject = new StringBuffer();

		//-------------------------------------------------------
		// The insertInitDevices() method will call functions to clear
		// out any old data so we can get new inserts and look at data.
		// It will also create a new CreateDate/Time to tag this user 
		// session with.
		//-------------------------------------------------------
		try {
			if (insertInitDevices()) {
				objJSON = new JSONObject(new JSONTokener(strJSONObject));
				arrayJSON = objJSON.getJSONArray("RESULTS_OBJECT");
				objTemp = arrayJSON.getJSONObject(0);
				setMaxDevicesPerPage(objTemp.getInt("MAX_DEVICES_PER_PAGE"));
				setMinDevices(objTemp.getInt("MIN_DEVICES"));
				setMaxDevices(objTemp.getInt("MAX_DEVICES"));
				setDirection(objTemp.getInt("DIRECTION"));
				setCheckForRestore(objTemp.getInt("CHECKRESTORE"));
				setTaskType(objTemp.getInt("TASKTYPE"));
				setTaskId(objTemp.getInt("TASKID"));
				//---------------------------------------------------
				// Look for any selected devices from this task and
				// mark them as selected
				//---------------------------------------------------
				if (updateSelectedDevices()) {
					//---------------------------------------------------
					// Get count of selected devices
					//---------------------------------------------------
					getDeviceCount(true);
					//---------------------------------------------------
					// Get selected devices from this users session
					//---------------------------------------------------
					if (getSelectedDevices()) {
						buildJSONSearchDevices();
						strJSONDevices = getJSONObject();
					} else {
						strJSONDevices = "{\"DEVICES\":[]}";
					}
					strJSONResultsObject.append("{\"RESULTS_OBJECT\":[{\"USER_ID\":\"");
					strJSONResultsObject.append(getUserId());
					strJSONResultsObject.append("\", \"CREATE_DATE\":\"");
					strJSONResultsObject.append(getDtCreated());
					strJSONResultsObject.append("\", \"TOTAL_DEVICE_COUNT\":\"");
					strJSONResultsObject.append(Integer.toString(getTotalDevices()));
					strJSONResultsObject.append("\", \"MIN_DEVICE_COUNT\":\"");
					strJSONResultsObject.append(Integer.toString(getMinDevices()));
					strJSONResultsObject.append("\", \"MAX_DEVICE_COUNT\":\"");
					strJSONResultsObject.append(Integer.toString(getMaxDevices()));
					strJSONResultsObject.append("\"},");
					strJSONResultsObject.append(strJSONDevices);
					strJSONResultsObject.append("]}");
					setJSONObject(strJSONResultsObject.toString());
					bReturn = true;
				}
			}
		} catch (Exception e) {

		}
		return bReturn;

	}
	
	/** 
	 * updateCfgFileSelect() Method to update the user selected configuration file
	 * @param strJSONObject
	 * @return bReturn
	 */
	public boolean updateCfgFileSelect(String strJSONObject) {
		//
		// This method will go into the database and update the selected CFG
		// filename into the task_edit_device_table for the given user and DateTime 
		// stamp
		//

		boolean bReturn = false;
		JSONObject objJSON = null;
		String strFilename = new String();
		int nUserId = 0;
		String strDtCreated = new String();
		int nDeviceId = 0;
		int nParentId = 0;

		//------------------------
		// Parse the data from the 
		// caller
		//------------------------

		try {
			objJSON = new JSONObject(new JSONTokener(strJSONObject));
			strFilename = objJSON.getString("FILENAME");
			nUserId = objJSON.getInt("USER_ID");
			strDtCreated = objJSON.getString("CREATE_DATE");
			nDeviceId = objJSON.getInt("DEVICEID");
			nParentId = objJSON.getInt("PARENTID");
			//----------------------------------------
			// See if SQL Injection issue
			//----------------------------------------
			boolean sqlInj = false;
			CUtils cutil = new CUtils();
			if ((strFilename != null) && (!strFilename.equals(""))) {
				sqlInj = cutil.checkSQLInjection(strFilename);
			}
			if (!sqlInj) {
				//-----------------------
				// Update the Configuration
				// filename for this
				// device
				//-----------------------
				if ((strDtCreated != null) && (!strDtCreated.equals(""))) {
					sqlInj = cutil.checkSQLInjection(strDtCreated);
				}
				if (!sqlInj) {
					bReturn = updateSelectedCfgFile(strFilename, nUserId, strDtCreated, nDeviceId, nParentId);
				}
			}

		} catch (Exception e) {

		}

		return bReturn;

	}

	/** 
	 * saveSearchDevicesToTask() Method to save devices selected from a search for later use
	 * @param strJSONObject
	 * @return bReturn
	 */
	public boolean saveSearchDevicesToTask(String strJSONObject) {

		boolean bReturn = false;
		JSONObject objJSON = null;
		String strDtCreated = new String();
		int nMax = 0;
		int nLoop = 0;
		int nCount = 0;
		int nTaskType = 0;
		int nTaskId = 0;
		int nUserId = 0;

		try {
			objJSON = new JSONObject(new JSONTokener(strJSONObject));
			JSONArray arrayJSON = objJSON.getJSONArray("RESULTS_OBJECT");
			JSONObject objTemp = arrayJSON.getJSONObject(0);
			nUserId = objTemp.getInt("USER_ID");
			setUserId(nUserId);
			setCheckForRestore(objTemp.getInt("CHECKRESTORE"));
			strDtCreated = objTemp.getString("CREATE_DATE");
			if ((strDtCreated != null) && (!strDtCreated.equals("")) && new CUtils().checkSQLInjection(strDtCreated)) {
				return bReturn;
			}
			setDtCreated(strDtCreated);
			nTaskType = objTemp.getInt("TASK_TYPE");

			objTemp = arrayJSON.getJSONObject(1);
			arrayJSON = objTemp.getJSONArray("SELECTED");
			nMax = arrayJSON.length();
			for (nLoop = 0; nLoop < nMax; nLoop++) {
				JSONObject objDevice = arrayJSON.getJSONObject(nLoop);
				if (updateSelected(objDevice, nTaskId, nTaskType, nUserId, strDtCreated, true)) {
					nCount++; 
				}
			}
			System.out.println("Total Devices Saved To Task = " + Integer.toString(nCount));
			if (nCount == nMax) {
				bReturn = true;
			}

		} catch (Exception e) {

		}
		return bReturn;

	}

	/** 
	 * saveSearchDevicesToTask_DEPRECATED() Method to save devices selected from a search for later use
	 * @param strJSONObject
	 * @param strJSONSearchObj
	 * @return bReturn
	 */
	public boolean saveSearchDevicesToTask_DEPRECATED(String strJSONObject, String strJSONSearchObj) {
		//
		// This method will save devices from the left side search window
		// to the db. The JSON string will contain a list of each device that
		// need to be selected
		//

		boolean bReturn = false;
		JSONObject objJSON = null;
		String strDtCreated = new String();
		int nMax = 0;
		int nCount = 0;
		int nTempMax = 0;
		int nTempMaxPerPage = 0;
		int nTempValue = 0;
		int nTaskType = 0;
		int nTaskId = 0;
		int nUserId = 0;
		String strJSONDevices = new String();
		StringBuffer strJSONResultsObject = new StringBuffer();

		if (strJSONSearchObj.length() > 0) {
			//---------------------------------
			// Store search criteria for use
			//---------------------------------
			createSearchValues(strJSONSearchObj);
		}

		try {
			objJSON = new JSONObject(new JSONTokener(strJSONObject));
			JSONArray arrayJSON = objJSON.getJSONArray("RESULTS_OBJECT");
			JSONObject objTemp = arrayJSON.getJSONObject(0);
			nUserId = objTemp.getInt("USER_ID");
			setUserId(nUserId);
			strDtCreated = objTemp.getString("CREATE_DATE");
			if ((strDtCreated != null) && (!strDtCreated.equals("")) && new CUtils().checkSQLInjection(strDtCreated)) {
				return bReturn;
			}
			setDtCreated(strDtCreated);
			nTaskType = objTemp.getInt("TASK_TYPE");
			nTempMax = objTemp.getInt("MAX_DEVICES");
			nTempMaxPerPage = objTemp.getInt("MAX_DEVICES_PER_PAGE");
			setMaxDevicesPerPage(objTemp.getInt("MAX_DEVICES_PER_PAGE"));
			setMinDevices(objTemp.getInt("MIN_DEVICES"));
			setDirection(objTemp.getInt("DIRECTION"));
			setCheckForRestore(objTemp.getInt("CHECKRESTORE"));
			objTemp = arrayJSON.getJSONObject(1);
			arrayJSON = objTemp.getJSONArray("SELECTED");
			nMax = arrayJSON.length();
			for (int nLoop = 0; nLoop < nMax; nLoop++) {
				JSONObject objDevice = arrayJSON.getJSONObject(nLoop);
				if (updateSelected(objDevice, nTaskId, nTaskType, nUserId, strDtCreated, true)) {
					nCount++; 
				}
			}
			System.out.println("Total Devices Saved To Task = " + Integer.toString(nCount));

			//-------------------------------------------------
			// See if this was the last record in window
			//-------------------------------------------------
			if ((nTempMax % nTempMaxPerPage) == 0) {
				nTempMax -= nTempMaxPerPage;
			} else {
				nTempMax -= nCount;
				nTempValue = nTempMax % nTempMaxPerPage;
				if (nTempValue == 0) {
					nTempMax -= nTempMaxPerPage;
				} else {
					nTempMax -= nTempValue;
					nTempMax -= nTempMaxPerPage;
				}
				if (nTempMax < 0) {
					nTempMax = 0;
				}
			}
			setMaxDevices(nTempMax);
			getDeviceCount(false);

			if (nCount == nMax) {
				//---------------------------------------------------
				// Finally, get the new set of data to display based
				// off of the reduced number of devices selected
				//---------------------------------------------------
				if (getTaskEditorSearchDevices_DEPRECATED()) {
					buildJSONSearchDevices();
					strJSONDevices = getJSONObject();
				} else {
					strJSONDevices = "{\"DEVICES\":[]}";
				}
				strJSONResultsObject.append("{\"RESULTS_OBJECT\":[{\"USER_ID\":\"");
				strJSONResultsObject.append(getUserId());
				strJSONResultsObject.append("\", \"CREATE_DATE\":\"");
				strJSONResultsObject.append(getDtCreated());
				strJSONResultsObject.append("\", \"TOTAL_DEVICE_COUNT\":\"");
				strJSONResultsObject.append(Integer.toString(getTotalDevices()));
				strJSONResultsObject.append("\", \"MIN_DEVICE_COUNT\":\"");
				strJSONResultsObject.append(Integer.toString(getMinDevices()));
				strJSONResultsObject.append("\", \"MAX_DEVICE_COUNT\":\"");
				strJSONResultsObject.append(Integer.toString(getMaxDevices()));
				strJSONResultsObject.append("\"},");
				strJSONResultsObject.append(strJSONDevices);
				strJSONResultsObject.append("]}");
				setJSONObject(strJSONResultsObject.toString());
				bReturn = true;
			}

		} catch (Exception e) {

		}
		return bReturn;

	}

	/** 
	 * removeSearchDevicesFromTask() Method to remove devices selected from a search
	 * @param strJSONObject
	 * @return bReturn
	 */
	public boolean removeSearchDevicesFromTask(String strJSONObject) {

		boolean bReturn = false;
		JSONObject objJSON = null;
		String strDtCreated = new String();
		int nMax = 0;
		int nCount = 0;
		int nTempMax = 0;
		int nTempMaxPerPage = 0;
		int nTempValue = 0;
		int nTaskType = 0;
		int nTaskId = 0;
		int nUserId = 0;
		String strJSONDevices = new String();
		StringBuffer strJSONResultsObject = new StringBuffer();


		try {
			objJSON = new JSONObject(new JSONTokener(strJSONObject));
			JSONArray arrayJSON = objJSON.getJSONArray("RESULTS_OBJECT");
			JSONObject objTemp = arrayJSON.getJSONObject(0);
			nUserId = objTemp.getInt("USER_ID");
			setUserId(nUserId);
			//----------------------------------------
			// See if SQL Injection issue
			//----------------------------------------
			strDtCreated = objTemp.getString("CREATE_DATE");
			boolean sqlInj = false;
			CUtils cutil = new CUtils();
			if ((strDtCreated != null) && (!strDtCreated.equals(""))) {
				sqlInj = cutil.checkSQLInjection(strDtCreated);
			}
			if (!sqlInj) {
				setDtCreated(strDtCreated);
				nTaskType = objTemp.getInt("TASK_TYPE");
				nTaskId = objTemp.getInt("TASK_ID");
				nTempMax = objTemp.getInt("MAX_DEVICES");
				nTempMaxPerPage = objTemp.getInt("MAX_DEVICES_PER_PAGE");
				setMaxDevicesPerPage(objTemp.getInt("MAX_DEVICES_PER_PAGE"));
				setMinDevices(objTemp.getInt("MIN_DEVICES"));
				setDirection(objTemp.getInt("DIRECTION"));
				setCheckForRestore(objTemp.getInt("CHECKRESTORE"));
				objTemp = arrayJSON.getJSONObject(1);
				arrayJSON = objTemp.getJSONArray("SELECTED");
				nMax = arrayJSON.length();
				for (int nLoop = 0; nLoop < nMax; nLoop++) {
					JSONObject objDevice = arrayJSON.getJSONObject(nLoop);
					if (updateSelected(objDevice, nTaskId, nTaskType, nUserId, strDtCreated, false)) {
						nCount++; 
					}
				}
				System.out.println("Total Devices Removed From Task = " + Integer.toString(nCount));
				//-------------------------------------------------
				// See if this was the last record in window
				//-------------------------------------------------
				if ((nTempMax % nTempMaxPerPage) == 0) {
					nTempMax -= nTempMaxPerPage;
				} else {
					nTempMax -= nCount;
					nTempValue = nTempMax % nTempMaxPerPage;
					if (nTempValue == 0) {
						nTempMax -= nTempMaxPerPage;
					} else {
						nTempMax -= nTempValue;
						nTempMax -= nTempMaxPerPage;
					}
					if (nTempMax < 0) {
						nTempMax = 0;
					}
				}
				setMaxDevices(nTempMax);
				if (nCount == nMax) {
					//---------------------------------------------------
					// Get count of selected devices
					//---------------------------------------------------
					getDeviceCount(true);
					//---------------------------------------------------
					// Get selected devices from this users session
					//---------------------------------------------------
					if (getSelectedDevices()) {
						buildJSONSearchDevices();
						strJSONDevices = getJSONObject();
					} else {
						strJSONDevices = "{\"DEVICES\":[]}";
					}
					strJSONResultsObject.append("{\"RESULTS_OBJECT\":[{\"USER_ID\":\"");
					strJSONResultsObject.append(getUserId());
					strJSONResultsObject.append("\", \"CREATE_DATE\":\"");
					strJSONResultsObject.append(getDtCreated());
					strJSONResultsObject.append("\", \"TOTAL_DEVICE_COUNT\":\"");
					strJSONResultsObject.append(Integer.toString(getTotalDevices()));
					strJSONResultsObject.append("\", \"MIN_DEVICE_COUNT\":\"");
					strJSONResultsObject.append(Integer.toString(getMinDevices()));
					strJSONResultsObject.append("\", \"MAX_DEVICE_COUNT\":\"");
					strJSONResultsObject.append(Integer.toString(getMaxDevices()));
					strJSONResultsObject.append("\"},");
					strJSONResultsObject.append(strJSONDevices);
					strJSONResultsObject.append("]}");
					setJSONObject(strJSONResultsObject.toString());
					bReturn = true;
				}

			}
		} catch (Exception e) {

		}
		return bReturn;

	}

	/** 
	 * runTaskEditorSearch() Method combine the search criteria and then return results 
	 * @param strJSONObject
	 * @param strJSONSearchObj
	 * @param nDevicesPerPage
	 * @param nPageToGet
	 * @param strSortCol
	 * @param strSortOrder
	 * @return bReturn
	 */
	public boolean runTaskEditorSearch(String strJSONObject, String strJSONSearchObj, int nDevicesPerPage, int nPageToGet, String strSortCol, String strSortOrder) {

		boolean bReturn = false;
		JSONObject objJSON = null;
		JSONObject objTemp = null;
		JSONArray arrayJSON = null;
		int nUserId = 0;
		String strDtCreated = new String();
		String strJSONDevices = new String();
		StringBuffer strJSONResultsObject = new StringBuffer();

		if (strJSONSearchObj.length() > 0) {
			//---------------------------------
			// Store search criteria for use
			//---------------------------------
			createSearchValues(strJSONSearchObj);
		}
		try {
			objJSON = new JSONObject(new JSONTokener(strJSONObject));
			arrayJSON = objJSON.getJSONArray("RESULTS_OBJECT");
			objTemp = arrayJSON.getJSONObject(0);
			nUserId = objTemp.getInt("USER_ID");
			setUserId(nUserId);
			//----------------------------------------
			// See if SQL Injection issue
			//----------------------------------------
			strDtCreated = objTemp.getString("CREATE_DATE");
			boolean sqlInj = false;
			CUtils cutil = new CUtils();
			if ((strDtCreated != null) && (!strDtCreated.equals(""))) {
				sqlInj = cutil.checkSQLInjection(strDtCreated);
			}
			if (!sqlInj) {
				setDtCreated(strDtCreated);
				setMaxDevicesPerPage(nDevicesPerPage);
				int nTempPageToGet = nPageToGet - 1;
				setPageToGet(nTempPageToGet);
				setSortDirection(strSortOrder);
				setSortColumn(strSortCol);
				setCheckForRestore(objTemp.getInt("CHECKRESTORE"));
				getDeviceCount(false);
				if (getTaskEditorSearchDevices()) {
					strJSONDevices = getJSONObject();
					strJSONResultsObject.append("{\"total\" : \"");
					strJSONResultsObject.append(Integer.toString(getTotalDevices()));
					strJSONResultsObject.append("\",\"page\":\"");
					strJSONResultsObject.append(Integer.toString(nPageToGet));
					strJSONResultsObject.append("\",");
					strJSONResultsObject.append("\"rows\":[ ");
					strJSONResultsObject.append(getJSONObject());
					strJSONResultsObject.append("]}");
					setJSONObject(strJSONResultsObject.toString());
					bReturn = true;
				} else {
					//----------------------------------
					// Return an empty record
					//----------------------------------
					strJSONDevices = "{\"DEVICES\":[]}";
					strJSONResultsObject.append("{\"total\" : \"");
					strJSONResultsObject.append(Integer.toString(0));
					strJSONResultsObject.append("\",\"page\":\"");
					strJSONResultsObject.append(Integer.toString(1));
					strJSONResultsObject.append("\",");
					strJSONResultsObject.append("\"rows\":[ ");
					strJSONResultsObject.append("]}");
					setJSONObject(strJSONResultsObject.toString());
					bReturn = true;
				}
			}

		} catch (Exception e) {

		}
		return bReturn;

	}

	/** 
	 * runTaskEditorSearch_DEPRECATED() Method combine the search criteria and then return results 
	 * @param strJSONObject
	 * @param strJSONSearchObj
	 * @return bReturn
	 */
	public boolean runTaskEditorSearch_DEPRECATED(String strJSONObject, String strJSONSearchObj) {
		//
		// This method will do the search for the task editor portion
		// so only the devices meeting the criteria will be represented
		// in the data update screen
		//

		boolean bReturn = false;
		JSONObject objJSON = null;
		JSONObject objTemp = null;
		JSONArray arrayJSON = null;
		int nUserId = 0;
		String strDtCreated = new String();
		String strJSONDevices = new String();
		StringBuffer strJSONResultsObject = new StringBuffer();

		if (strJSONSearchObj.length() > 0) {
			//---------------------------------
			// Store search criteria for use
			//---------------------------------
			createSearchValues(strJSONSearchObj);
		}
		try {
			objJSON = new JSONObject(new JSONTokener(strJSONObject));
			arrayJSON = objJSON.getJSONArray("RESULTS_OBJECT");
			objTemp = arrayJSON.getJSONObject(0);
			nUserId = objTemp.getInt("USER_ID");
			setUserId(nUserId);
			strDtCreated = objTemp.getString("CREATE_DATE");
			if ((strDtCreated != null) && (!strDtCreated.equals("")) && new CUtils().checkSQLInjection(strDtCreated)) {
				return bReturn;
			}
			setDtCreated(strDtCreated);
			setMaxDevicesPerPage(objTemp.getInt("MAX_DEVICES_PER_PAGE"));
			setMinDevices(objTemp.getInt("MIN_DEVICES"));
			setMaxDevices(objTemp.getInt("MAX_DEVICES"));
			setDirection(objTemp.getInt("DIRECTION"));
			setCheckForRestore(objTemp.getInt("CHECKRESTORE"));
			getDeviceCount(false);
			if (getTaskEditorSearchDevices_DEPRECATED()) {
				buildJSONSearchDevices();
				strJSONDevices = getJSONObject();
			} else {
				strJSONDevices = "{\"DEVICES\":[]}";
			}
			strJSONResultsObject.append("{\"RESULTS_OBJECT\":[{\"USER_ID\":\"");
			strJSONResultsObject.append(getUserId());
			strJSONResultsObject.append("\", \"CREATE_DATE\":\"");
			strJSONResultsObject.append(getDtCreated());
			strJSONResultsObject.append("\", \"TOTAL_DEVICE_COUNT\":\"");
			strJSONResultsObject.append(Integer.toString(getTotalDevices()));
			strJSONResultsObject.append("\", \"MIN_DEVICE_COUNT\":\"");
			strJSONResultsObject.append(Integer.toString(getMinDevices()));
			strJSONResultsObject.append("\", \"MAX_DEVICE_COUNT\":\"");
			strJSONResultsObject.append(Integer.toString(getMaxDevices()));
			strJSONResultsObject.append("\"},");
			strJSONResultsObject.append(strJSONDevices);
			strJSONResultsObject.append("]}");
			setJSONObject(strJSONResultsObject.toString());
			bReturn = true;

		} catch (Exception e) {

		}
		return bReturn;

	}

	/** 
	 * getTaskEditorDevices() Method to check for previously selected devices
	 * @param strJSONObject
	 * @return bReturn
	 */
	public boolean getTaskEditorDevices(String strJSONObject) {
		//
		// This method will do a simply reselect of devices that
		// were saved prior to running this task editor
		//

		boolean bReturn = false;
		JSONObject objJSON = null;
		JSONObject objTemp = null;
		JSONArray arrayJSON = null;
		int nUserId = 0;
		String strDtCreated = new String();
		String strJSONDevices = new String();
		StringBuffer strJSONResultsObject = new StringBuffer();


		try {
			objJSON = new JSONObject(new JSONTokener(strJSONObject));
			arrayJSON = objJSON.getJSONArray("RESULTS_OBJECT");
			objTemp = arrayJSON.getJSONObject(0);
			nUserId = objTemp.getInt("USER_ID");
			setUserId(nUserId);
			//----------------------------------------
			// See if SQL Injection issue
			//----------------------------------------
			strDtCreated = objTemp.getString("CREATE_DATE");
			boolean sqlInj = false;
			CUtils cutil = new CUtils();
			if ((strDtCreated != null) && (!strDtCreated.equals(""))) {
				sqlInj = cutil.checkSQLInjection(strDtCreated);
			}
			if (!sqlInj) {
				setDtCreated(strDtCreated);
				setMaxDevicesPerPage(objTemp.getInt("MAX_DEVICES_PER_PAGE"));
				setMinDevices(objTemp.getInt("MIN_DEVICES"));
				setMaxDevices(objTemp.getInt("MAX_DEVICES"));
				setDirection(objTemp.getInt("DIRECTION"));
				setCheckForRestore(objTemp.getInt("CHECKRESTORE"));

				//---------------------------------------------------
				// Get count of devices that have been selected
				//---------------------------------------------------
				getDeviceCount(true);
				//---------------------------------------------------
				// Get list of devices that have been selected
				//---------------------------------------------------
				if (getSelectedDevices()) {
					buildJSONSearchDevices();
					strJSONDevices = getJSONObject();
				} else {
					strJSONDevices = "{\"DEVICES\":[]}";
				}
				strJSONResultsObject.append("{\"RESULTS_OBJECT\":[{\"USER_ID\":\"");
				strJSONResultsObject.append(getUserId());
				strJSONResultsObject.append("\", \"CREATE_DATE\":\"");
				strJSONResultsObject.append(getDtCreated());
				strJSONResultsObject.append("\", \"TOTAL_DEVICE_COUNT\":\"");
				strJSONResultsObject.append(Integer.toString(getTotalDevices()));
				strJSONResultsObject.append("\", \"MIN_DEVICE_COUNT\":\"");
				strJSONResultsObject.append(Integer.toString(getMinDevices()));
				strJSONResultsObject.append("\", \"MAX_DEVICE_COUNT\":\"");
				strJSONResultsObject.append(Integer.toString(getMaxDevices()));
				strJSONResultsObject.append("\"},");
				strJSONResultsObject.append(strJSONDevices);
				strJSONResultsObject.append("]}");
				setJSONObject(strJSONResultsObject.toString());
				bReturn = true;
			}
		} catch (Exception e) {

		}

		return bReturn;

	}

	/** 
	 * cancelTaskEditorSelections() Method clear all devices from task editor device table
	 * @param strJSONObject
	 * @return bReturn
	 */
	public boolean cancelTaskEditorSelections(String strJSONObject) {
		//
		// This method will remove all devices of this user's session
		// from the task_edit_device_table
		//

		boolean bReturn = false;
		JSONObject objJSON = null;
		JSONObject objTemp = null;
		JSONArray arrayJSON = null;
		int nUserId = 0;
		String strDtCreated = new String();

		//------------------------
		// Parse the data from the 
		// caller
		//------------------------

		try {
			objJSON = new JSONObject(new JSONTokener(strJSONObject));
			arrayJSON = objJSON.getJSONArray("RESULTS_OBJECT");
			objTemp = arrayJSON.getJSONObject(0);
			nUserId = objTemp.getInt("USER_ID");
			setUserId(nUserId);
			strDtCreated = objTemp.getString("CREATE_DATE");
			//----------------------------------------
			// See if SQL Injection issue
			//----------------------------------------
			boolean sqlInj = false;
			CUtils cutil = new CUtils();
			if ((strDtCreated != null) && (!strDtCreated.equals(""))) {
				sqlInj = cutil.checkSQLInjection(strDtCreated);
			}
			if (!sqlInj) {
				setDtCreated(strDtCreated);
				//---------------------------------------
				// Clear ALL devices from the 
				// task_edit_device_table based on this
				// users ID and Date/Time Stamp
				//---------------------------------------
				bReturn = clearTaskEditorTable(nUserId, strDtCreated);
			}

		} catch (Exception e) {

		}

		return bReturn;

	}

	/** 
	 * getUpdateDevices() Method to load the list of devices to update
	 * 
	 * 
	 * @param strJSONObject
	 * @param nTaskId
	 * @return bReturn
	 */
	public boolean getUpdateDevices(String strJSONObject, int nTaskId) {

		boolean bReturn = false;
		JSONObject objJSON = null;
		int nUserId = 0;
		String strDtCreated = new String();

		//------------------------------
		// Parse data bundle to get 
		// user id and create date
		//------------------------------

		try {
			objJSON = new JSONObject(new JSONTokener(strJSONObject));
			nUserId = objJSON.getInt("USER_ID");
			setUserId(nUserId);
			strDtCreated = objJSON.getString("CREATE_DATE");
			if ((strDtCreated != null) && (!strDtCreated.equals("")) && new CUtils().checkSQLInjection(strDtCreated)) {
				return bReturn;
			}
			setDtCreated(strDtCreated);
			setTaskId(nTaskId);
			//------------------------------
			// Get list of device objects 
			// to update
			//------------------------------
			bReturn = loadUpdateDevices();
			//----------------------------------------------
			// Clear this user's session rows
			//----------------------------------------------
			clearTaskEditorTable(nUserId, strDtCreated);

		} catch (Exception e) {

		}

		return bReturn;

	}

	/** 
	 * setUserId() Method to set user id property
	 * 
	 * 
	 * @param nValue
	 * @return void
	 */
	public void setUserId(int nValue) {

		m_nUserId = nValue;

	}

	/** 
	 * setDtCreated() Method to set create date property
	 * 
	 * 
	 * @param strValue
	 * @return void
	 */
	public void setDtCreated(String strValue) {

		m_strDtCreated = strValue;

	}

	/** 
	 * getUserId() Method to return user id property
	 * 
	 * @return m_nUserId
	 */
	public int getUserId() {

		return m_nUserId;

	}

	/** 
	 * getDtCreated() Method to return create date property
	 * 
	 * @return m_strDtCreated
	 */
	public String getDtCreated() {

		return m_strDtCreated;

	}

	/** 
	 * getJSONObject() Method to get JSON object property
	 * 
	 * 
	 * @param none
	 * @return m_strJSONObject
	 */
	public String getJSONObject() {

		return m_strJSONObject;

	}

	/** 
	 * getDeviceUpdateItemList() Method to list of devices to be updated
	 * 
	 * 
	 * @param none
	 * @return m_DeviceUpdateItemList
	 */
	public ArrayList<UpdateItem> getDeviceUpdateItemList() {

		return m_DeviceUpdateItemList;

	}

	/** 
	 * clearTaskEditDeviceTable() Method to clear old data
	 * 
	 * 
	 * @param void
	 * @return bReturn
	 */
	private boolean clearTaskEditDeviceTable() {

		boolean bReturn = false;
		String strSQL = new String();

		strSQL = "DELETE FROM task_edit_device_table WHERE DATE_SUB(CURDATE(),INTERVAL 1 DAY) >= dtCreated";
		bReturn = runUpdateStatement(strSQL);

		return bReturn;

	}

	/** 
	 * clearTaskEditDeviceTable() Method to clear the data of a user
	 * 
	 * 
	 * @param nUserId
	 * @return bReturn
	 */
	private boolean clearTaskEditDeviceTable(int nUserId) {

		boolean bReturn = false;
		String strSQL = new String();

		strSQL = "DELETE FROM task_edit_device_table WHERE nUserId = ";
		strSQL += Integer.toString(nUserId);
		bReturn = runUpdateStatement(strSQL);

		return bReturn;

	}

	/** 
	 * createSearchValues() Method to create a search criteria 
	 * that can be added to any statements
	 * @param strJSONSearchObj
	 * @return bReturn
	 */
	private synchronized boolean createSearchValues(String strJSONSearchObj) {
		//
		// This method will be called to store away search query information if a search
		// is being run through one of the task editor utilities.
		//

		boolean bReturn = false;
		JSONObject objJSON = null;
		JSONArray arrayJSON = null;
		JSONObject objJSONValues = null;
		JSONArray arrayJSONValues = null;
		int nMax = 0;
		int nMax2 = 0;
		int nLoop2 = 0;
		int nCount = 0;
		int nColType = 0;
		String strSearchColumn = new String();
		StringBuffer strQuery = new StringBuffer();
		String strSearchValue = new String();


		try {
			objJSON = new JSONObject(new JSONTokener(strJSONSearchObj));
			arrayJSON = objJSON.getJSONArray("SEARCH_TERMS");
			nMax = arrayJSON.length();
			for (int nLoop = 0; nLoop < nMax; nLoop++) {
				objJSONValues = arrayJSON.getJSONObject(nLoop);
				Iterator<String> iterator = objJSONValues.keys();
				while (iterator.hasNext()) {
					strSearchColumn = iterator.next();
				}
				if (strSearchColumn.equalsIgnoreCase("nFindAll")) {
					arrayJSONValues = objJSONValues.getJSONArray(strSearchColumn);
					setFindAllPromDevices(arrayJSONValues.getInt(0));
				} else if (strSearchColumn.equalsIgnoreCase("nExclude")) {
					arrayJSONValues = objJSONValues.getJSONArray(strSearchColumn);
					setExcludeExceptions(arrayJSONValues.getInt(0));
				} else if (strSearchColumn.matches("[A-Za-z0-9_]+")) {
					nColType = determineColumnType(strSearchColumn);
					arrayJSONValues = objJSONValues.getJSONArray(strSearchColumn);
					nMax2 = arrayJSONValues.length();
					if (nMax2 == 1) {
						nCount++;
						strSearchValue = arrayJSONValues.getString(nLoop2);
						if (strSearchValue.indexOf("%") != -1) {
							strQuery.append(" AND a." + strSearchColumn + " LIKE ");
						} else {
							strQuery.append(" AND a." + strSearchColumn + " = ");
						}
						strQuery.append(toSQLLiteral(arrayJSONValues.getString(nLoop2), nColType) + " ");
					} else if (nMax2 > 0) {
						nCount++;
						if (nLoop == 0) {
							strQuery.append(" AND a." + strSearchColumn + " IN (");
						} else {
							strQuery.append(" AND a." + strSearchColumn + " IN (");
						}
						for (nLoop2 = 0; nLoop2 < nMax2; nLoop2++) {
							strQuery.append(toSQLLiteral(arrayJSONValues.getString(nLoop2), nColType));
							strQuery.append(",");
						}
						nLoop2 = 0;
						strQuery = new StringBuffer(checkForComma(strQuery.toString()));
						strQuery.append(") ");
					}
				}
			}
		} catch (Exception e) {
			System.out.println ("TaskEditDeviceTable.createSearchValues : " + e.toString());
		}

		if (nCount > 0) {
			setSearchQuery(strQuery);
			bReturn = true;
		}
		return bReturn;

	}

	/** 
	 * toSQLLiteral() Method to write a search value as an SQL literal
	 * @param strValue
	 * @param nColType
	 * @return literal
	 */
	private String toSQLLiteral(String strValue, int nColType) {
		if (nColType != 1 && strValue.matches("-?[0-9]+(\\.[0-9]+)?")) {
			return strValue;
		}
		return "'" + strValue.replace("\\", "\\\\").replace("'", "''") + "'";
	}

	/** 
	 * determineColumnType() Method to give search criteria column types 
	 * @param strSearchColumn
	 * @return nReturn
	 */
	private int determineColumnType(String strSearchColumn) {
		//
		// This method will be called to determine the type of search
		// that will be created
		//

		int nReturn = 0;
		String strColType = new String();

		strColType = strSearchColumn.substring(0, 1);

		if (strColType.equalsIgnoreCase("s")) {
			nReturn = 1;
		} else if (strColType.equalsIgnoreCase("d")) {
			nReturn = 1;
		} else if (strColType.equalsIgnoreCase("n")) {
			nReturn = 2;
		}

		return nReturn;

	}

	/** 
	 * findDistinctSegments() Method to find distinct segment devices.
	 * 
	 * @param none
	 * @return none
	 */
	private synchronized void findDistinctSegments() {
		//
		// This method will find the distinct segments of this user's session.
		//

		StringBuffer strSQL = null;
		StringBuffer strJSON = new StringBuffer("{\"SEGMENTS\":[");

		strSQL = new StringBuffer("SELECT DISTINCT strSegment"); 
		strSQL.append(" FROM task_edit_device_table");
		strSQL.append(" WHERE strSegment IS NOT NULL ");
		strSQL.append("AND nUserId = ");
		strSQL.append(Integer.toString(getUserId()));
		strSQL.append(" AND dtCreated = '");
		strSQL.append(getDtCreated());
		strSQL.append("' ");
		strSQL.append(" ORDER BY strSegment ASC");

		if (initDBServices()) {
			Connection  conn = getConnection();
			try {
				Statement stmt = conn.createStatement();
				ResultSet  resultset = stmt.executeQuery(strSQL.toString());
				while  (resultset.next()) {
					strJSON.append("\"" + resultset.getString("strSegment") + "\",");
				}
				resultset.close();
				stmt.close();

			} catch  (SQLException E) {
				System.err.println("findDistinctSegments-SQLException: " + E.getMessage());
				System.err.println("findDistinctSegments-SQLState: " + E.getSQLState());
				System.err.println("findDistinctSegments-VendorError: " + E.getErrorCode());
			} finally {
				closeDB();
			}
		}

		strJSON = new StringBuffer(checkForComma(strJSON.toString()));
		strJSON.append("]}");

		setDistinctSegments(strJSON.toString());

	}

	/** 
	 * findDistinctDeviceTypes() Method to find distinct device types.
	 * 
	 * @param none
	 * @return none
	 */
	private synchronized void findDistinctDeviceTypes() {
		//
		// This method will find the distinct device types of this user's session.
		//

		StringBuffer strSQL = null;
		StringBuffer strJSON = new StringBuffer("{\"DEVICETYPES\":[");

		strSQL = new StringBuffer("SELECT DISTINCT strDeviceTypeId"); 
		strSQL.append(" FROM task_edit_device_table");
		strSQL.append(" WHERE strDeviceTypeId IS NOT NULL ");
		strSQL.append("AND nUserId = ");
		strSQL.append(Integer.toString(getUserId()));
		strSQL.append(" AND dtCreated = '");
		strSQL.append(getDtCreated());
		strSQL.append("' ");
		strSQL.append(" ORDER BY strDeviceTypeId ASC");

		if (initDBServices()) {
			Connection  conn = getConnection();
			try {
				Statement stmt = conn.createStatement();
				ResultSet  resultset = stmt.executeQuery(strSQL.toString());
				while  (resultset.next()) {
					strJSON.append("\"" + resultset.getString("strDeviceTypeId") + "\",");
				}
				resultset.close();
				stmt.close();

			} catch  (SQLException E) {
				System.err.println("findDistinctDeviceTypes-SQLException: " + E.getMessage());
				System.err.println("findDistinctDeviceTypes-SQLState: " + E.getSQLState());
				System.err.println("findDistinctDeviceTypes-VendorError: " + E.getErrorCode());
			} finally {
				closeDB();
			}
		}

		strJSON = new StringBuffer(checkForComma(strJSON.toString()));
		strJSON.append("]}");

		setDistinctDeviceTypes(strJSON.toString());

	}

	/** 
	 * findDistinctCategories() Method to find distinct device categories.
	 * 
	 * @param none
	 * @return none
	 */
	private synchronized void findDistinctCategories() {
		//
		// This method will find the distinct categories of this user's session.
		//

		StringBuffer strSQL = null;
		StringBuffer strJSON = new StringBuffer("{\"CATEGORIES\":[");

		strSQL = new StringBuffer("SELECT DISTINCT strCategoryDesc"); 
		strSQL.append(" FROM task_edit_device_table");
		strSQL.append(" WHERE strCategoryDesc IS NOT NULL ");
		strSQL.append("AND nUserId = ");
		strSQL.append(Integer.toString(getUserId()));
		strSQL.append(" AND dtCreated = '");
		strSQL.append(getDtCreated());
		strSQL.append("' ");
		strSQL.append(" ORDER BY strCategoryDesc ASC");

		if (initDBServices()) {
			Connection  conn = getConnection();
			try {
				Statement stmt = conn.createStatement();
				ResultSet  resultset = stmt.executeQuery(strSQL.toString());
				while  (resultset.next()) {
					strJSON.append("\"" + resultset.getString("strCategoryDesc") + "\",");
				}
				resultset.close();
				stmt.close();

			} catch  (SQLException E) {
				System.err.println("findDistinctCategories-SQLException: " + E.getMessage());
				System.err.println("findDistinctCategories-SQLState: " + E.getSQLState());
				System.err.println("findDistinctCategories-VendorError: " + E.getErrorCode());
			} finally {
				closeDB();
			}
		}

		strJSON = new StringBuffer(checkForComma(strJSON.toString()));
		strJSON.append("]}");

		setDistinctCategories(strJSON.toString());

	}

	/** 
	 * findDistinctPROMVersions() Method to find distinct PROM versions.
	 * 
	 * @param none
	 * @return none
	 */
	private synchronized void findDistinctPROMVersions() {
		//
		// This method will find the distinct known PROM versions of this user's session.
		//

		StringBuffer strSQL = null;
		StringBuffer strJSON = new StringBuffer("{\"PROMVERSIONS\":[");
		int nCount = 0;

		strSQL = new StringBuffer("SELECT DISTINCT strPromVersion"); 
		strSQL.append(" FROM task_edit_device_table");
		strSQL.append(" WHERE strPromVersion IS NOT NULL AND strPromVersion != 'Unknown' AND strPromVersion != ''  AND strPromVersion != 'null'  ");
		strSQL.append("AND nUserId = ");
		strSQL.append(Integer.toString(getUserId()));
		strSQL.append(" AND dtCreated = '");
		strSQL.append(getDtCreated());
		strSQL.append("' ");
		strSQL.append(" ORDER BY strPromVersion ASC");

		if (initDBServices()) {
			Connection  conn = getConnection();
			try {
				Statement stmt = conn.createStatement();
				ResultSet  resultset = stmt.executeQuery(strSQL.toString());
				while  (resultset.next()) {
					strJSON.append("\"" + resultset.getString("strPromVersion") + "\",");
					nCount++;
				}
				resultset.close();
				stmt.close();

			} catch  (SQLException E) {
				System.err.println("findDistinctPROMVersions-SQLException: " + E.getMessage());
				System.err.println("findDistinctPROMVersions-SQLState: " + E.getSQLState());
				System.err.println("findDistinctPROMVersions-VendorError: " + E.getErrorCode());
			} finally {
				closeDB();
			}
		}
		System.out.println("Total PROM Versions = " + Integer.toString(nCount));
		strJSON = new StringBuffer(checkForComma(strJSON.toString()));
		strJSON.append("]}");

		setDistinctPromVersions(strJSON.toString());

	}

	/** 
	 * loadUpdateDevices() Method to load devices to update
	 * 
	 * 
	 * @param none
	 * @return bReturn
	 */
	private synchronized boolean loadUpdateDevices() {
		//
		// This method will build the list of update items from the
		// selected devices of this user's session.
		//

		boolean bReturn = false;
		StringBuffer strSQL = new StringBuffer();
		int nTaskId = 0;
		int nUserId = 0;
		int nDeviceTypeId = 0;
		int nUpdateType = 0;
		int nDeviceCategory = 0;
		int nUMAType = 0;
		String strDtCreated = new String();
		UpdateItem updateItem = null;
		ArrayList<UpdateItem> tempDeviceUpdateItemList = new ArrayList<UpdateItem>();

		nUserId = getUserId();
		strDtCreated = getDtCreated();
		nTaskId = getTaskId();

		strSQL.append("SELECT strSegment, nDeviceId, nParentId, nDeviceTypeId, strDeviceTypeId, nDeviceCategory, nSlotId, strSysName, strDescription, strIPAddress, strMACAddress, dtUpdateBuildDate, strUpdatePromVersion, strGetCommunity, strSetCommunity, nDeviceStatus, strDeviceUser, strDevicePassword, nUMAType, strUpdateFilename, bUpdateNoHeader, bUpdateIsNew, bUpdateNewLargeProm ");
		strSQL.append("FROM task_edit_device_table ");
		strSQL.append("WHERE nSelected = 1 ");
		strSQL.append("AND nUserId = ");
		strSQL.append(Integer.toString(nUserId));
		strSQL.append(" AND dtCreated = '");
		strSQL.append(strDtCreated);
		strSQL.append("' ");

		if (initDBServices()) {
			Connection  conn = getConnection();
			try {
				Statement stmt = conn.createStatement();
				ResultSet  resultset = stmt.executeQuery(strSQL.toString());
				//-----------------------------------
				// Process returned device list
				//-----------------------------------
				while  (resultset.next()) {
					updateItem = new UpdateItem();
					updateItem.setTaskId(nTaskId);
					updateItem.setUserId(nUserId);
					updateItem.setUserName(resultset.getString("strDeviceUser"));
					updateItem.setUserPassword(resultset.getString("strDevicePassword"));
					updateItem.setIPAddress(resultset.getString("strIPAddress"));
					updateItem.setBuildDate(resultset.getString("dtUpdateBuildDate"));
					updateItem.setPromVersion(resultset.getString("strUpdatePromVersion"));
					updateItem.setFilename(resultset.getString("strUpdateFilename"));
					nDeviceTypeId = resultset.getInt("nDeviceTypeId");
					if (nDeviceTypeId == 90) {
						// Device type 90 is updated as device type 27 (UIP)
						nDeviceTypeId = 27;
					}
					updateItem.setDeviceTypeId(nDeviceTypeId);
					updateItem.setNoHeader(resultset.getBoolean("bUpdateNoHeader"));
					updateItem.setIsNew(resultset.getBoolean("bUpdateIsNew"));
					updateItem.setNewLargeProm(resultset.getBoolean("bUpdateNewLargeProm"));
					updateItem.setReboot(false);
					updateItem.setStatus("");
					updateItem.setNStatus(0);
					updateItem.setUpdateArchive(0);


					updateItem.setDeviceName(resultset.getString("strDescription"));
					updateItem.setGetCommunity(resultset.getString("strGetCommunity"));
					updateItem.setSetCommunity(resultset.getString("strSetCommunity"));
					updateItem.setSlotId(resultset.getInt("nSlotId"));
					//----------------------------------------------
					// Determine update type from the device
					// category for UMA devices
					//----------------------------------------------
					nDeviceCategory = resultset.getInt("nDeviceCategory");
					nUMAType = resultset.getInt("nUMAType");
					if (nUMAType != 0) {
						switch(nDeviceCategory) {
						case 1:
							nUpdateType = 1; // Standalone
							break;
						case 2:
							nUpdateType = 1; // Host
							break;
						case 3:
							nUpdateType = 2; // Remote
							break;
						case 4:
							nUpdateType = 2; // Remote
							break;
						default:
							nUpdateType = 0;
							break;
						}
					} else {
						nUpdateType = 0;
					}
					updateItem.setUpdateType(nUpdateType);
					updateItem.setSerialNumber("");
					updateItem.setMACAddress(resultset.getString("strMACAddress"));
					updateItem.setDeviceTypeIdDesc(resultset.getString("strDeviceTypeId"));
					updateItem.setSchedStart("");
					//----------------------------------------------------------    
					// Device types 15, 18 and 19 get config type of zero 
					//----------------------------------------------------------
					if ((nDeviceTypeId == 15) || (nDeviceTypeId == 18) || (nDeviceTypeId == 19)) { 
						updateItem.setCfgType(0);
					} else {
						updateItem.setCfgType(1);
					}
					updateItem.setDeviceId(resultset.getInt("nDeviceId"));
					updateItem.setParentId(resultset.getInt("nParentId"));
					updateItem.setUMAType(nUMAType);
					tempDeviceUpdateItemList.add(updateItem);
				}
				resultset.close();
				stmt.close();

			} catch  (SQLException E) {
				System.err.println("getTaskEditorDevices-SQLException: " + E.getMessage());
				System.err.println("getTaskEditorDevices-SQLState: " + E.getSQLState());
				System.err.println("getTaskEditorDevices-VendorError: " + E.getErrorCode());
			}
			closeDB();
		}
		//-----------------------------------
		// Get size and return
		//-----------------------------------
		if (tempDeviceUpdateItemList.size() > 0) { 
			setDeviceUpdateItemList(tempDeviceUpdateItemList);
			bReturn = true;
		}

		return bReturn;
	}

	/** 
	 * getDeviceCount() Method to get count total devices in listview.
	 * 
	 * @param bSelected
	 * @return bReturn
	 */
	private synchronized boolean getDeviceCount(boolean bSelected) {
		//
		// This method will count the selected or unselected devices
		// of this user's session and store the total.
		//

		boolean bReturn = false;
		boolean bUseSearch = false;
		StringBuffer strSQL = new StringBuffer();
		StringBuffer strSearchSQL = new StringBuffer();
		int nCheckForRestore = getCheckForRestore();
		int nFindAllPromDevices = getFindAllPromDevices();
		int nExcludeExceptions = getExcludeExceptions();

		strSearchSQL = getSearchQuery();

		if (strSearchSQL.length() > 0) {
			bUseSearch = true;
		}
		//-----------------------------------
		// Determine the kind of search to 
		// perform if the appropriate 
		// indicator is found.
		//-----------------------------------
		if (nFindAllPromDevices == 1) {
			strSQL.append("SELECT COUNT(*) nDeviceCount FROM task_edit_device_table AS a, prom_files_table as e WHERE a.nSelected = ");
		} else {
			strSQL.append("SELECT COUNT(*) nDeviceCount FROM task_edit_device_table AS a WHERE a.nSelected = ");
		}

		if (bSelected) {
			strSQL.append("1 AND a.nUserId = ");
		} else {
			strSQL.append("0 AND a.nActiveTaskId = 0 AND a.nUserId = ");
		}

		strSQL.append(Integer.toString(getUserId()));
		strSQL.append(" AND a.dtCreated = '");
		strSQL.append(getDtCreated());
		strSQL.append("' ");

		if (nCheckForRestore == 1) {
			strSQL.append(" AND a.nDeviceId IN (SELECT g.nDeviceId FROM backup_log_table AS g WHERE g.nDeviceId = a.nDeviceId AND g.nParentId = a.nParentId AND g.strStatus = 'Complete' ) ");
		} 
		if (nFindAllPromDevices == 1) {
			strSQL.append(" AND e.nDeviceTypeId = a.nDeviceTypeId AND e.strPromVersion < a.strPromVersion ");
		} 
		if (nExcludeExceptions == 1) {
			strSQL.append(" AND a.nDeviceStatus = 1 ");
		} 
		if (!bSelected && bUseSearch) {
			strSQL.append(strSearchSQL.toString());
		}

		if (getSingleIntegerItem(strSQL.toString(), "nDeviceCount")) {
			setTotalDevices(getIntegerResults());
		}
		//--------------------------------------
		// Return status of get
		//--------------------------------------

		return bReturn;

	}

	/** 
	 * updateSelectedPROMVersion() Method to update specific record 
	 * with user selected PROM version and filename
	 * @param strFilename
	 * @param strUpdatePromVersion
	 * @param bNoHeader
	 * @param bIsNew
	 * @param bNewLargeProm
	 * @param dtBuildDate
	 * @param nUserId
	 * @param strDtCreated
	 * @param nDeviceId
	 * @param nParentId
	 * @return bReturn
	 */
	private synchronized boolean updateSelectedPROMVersion(String strFilename, String strUpdatePromVersion, boolean bNoHeader, boolean bIsNew, boolean bNewLargeProm, String dtBuildDate, int nUserId, String strDtCreated, int nDeviceId, int nParentId) {
		//
		// This method will simply update the PROM filename that the user selected
		// for the specific record. The other information is simply passed along
		// as it will all be needed later
		//

		boolean bReturn = false;
		StringBuffer strSQL = new StringBuffer();

		strSQL.append("UPDATE task_edit_device_table ");
		strSQL.append("SET strUpdateFilename = '");
		strSQL.append(strFilename);
		strSQL.append("' , strUpdatePromVersion = '");
		strSQL.append(strUpdatePromVersion);
		strSQL.append("' , bUpdateNoHeader = ");
		strSQL.append(bNoHeader);
		strSQL.append(", bUpdateIsNew = ");
		strSQL.append(bIsNew);
		strSQL.append(", bUpdateNewLargeProm = ");
		strSQL.append(bNewLargeProm);
		strSQL.append(", dtUpdateBuildDate = '");
		strSQL.append(dtBuildDate);
		strSQL.append("' WHERE nUserId = ");
		strSQL.append(Integer.toString(nUserId));
		strSQL.append(" AND dtCreated = '");
		strSQL.append(strDtCreated);
		strSQL.append("' AND nDeviceId = ");
		strSQL.append(Integer.toString(nDeviceId));
		strSQL.append(" AND nParentId = ");
		strSQL.append(Integer.toString(nParentId));

		bReturn = runUpdateStatement(strSQL.toString());

		return bReturn;



	}

	/** 
	 * updateSelectedDevices() Method to find selected devices from
	 * previous task based on their task_id
	 * 
	 * @param none
	 * @return bReturn
	 */
	private synchronized boolean updateSelectedDevices() {
		//
		// This method marks the devices of the current task as selected
		//

		boolean bReturn = false;
		int nUserId = 0;
		String strDtCreated = new String();
		int nTaskType = 0;
		int nTaskId = 0;
		int nCheckForRestore = 0;
		StringBuffer strSQL = new StringBuffer();

		nUserId = getUserId();
		strDtCreated = getDtCreated();
		nTaskType = getTaskType();
		nTaskId = getTaskId();
		nCheckForRestore = getCheckForRestore();

		if ((nTaskType != 1) && (nTaskType != 3)) {
			strSQL.append("UPDATE task_edit_device_table A, update_table B ");
			strSQL.append("SET A.nSelected = 1  ");
			strSQL.append("WHERE (A.nUserId = ");
			strSQL.append(Integer.toString(nUserId));
			strSQL.append(" AND A.dtCreated = '");
			strSQL.append(strDtCreated);
			strSQL.append("') AND (B.nTaskId = ");
			strSQL.append(Integer.toString(nTaskId));
			strSQL.append(" AND B.nDeviceId = A.nDeviceId AND B.nParentId = A.nParentId)");
		} else if (nCheckForRestore == 0) {
			if (nTaskId == 0) {
				strSQL.append("UPDATE task_edit_device_table A, update_table B, prom_files_table C ");
				strSQL.append("SET A.nSelected = 1,  ");
				strSQL.append("A.strUpdateFilename    = C.strFilename, ");
				strSQL.append("A.strUpdatePromVersion = C.strPromVersion, ");
				strSQL.append("A.bUpdateNoHeader      = C.bNoHeader, ");
				strSQL.append("A.bUpdateIsNew         = C.bIsNew, ");
				strSQL.append("A.bUpdateNewLargeProm  = C.bNewLargeProm, ");
				strSQL.append("A.dtUpdateBuildDate    = C.dtBuildDate  ");
				strSQL.append("WHERE (A.nUserId = ");
				strSQL.append(Integer.toString(nUserId));
				strSQL.append(" AND A.dtCreated = '");
				strSQL.append(strDtCreated);
				strSQL.append("') AND (B.nTaskId = ");
				strSQL.append(Integer.toString(nTaskId));
				strSQL.append(" AND B.nDeviceId = A.nDeviceId AND B.nParentId = A.nParentId)");
				strSQL.append(" AND C.nDeviceTypeId = A.nDeviceTypeId");
			} else {
				strSQL.append("UPDATE task_edit_device_table A, update_table B ");
				strSQL.append("SET A.nSelected = 1,  ");
				strSQL.append("A.strUpdateFilename    = B.strFilename, ");
				strSQL.append("A.strUpdatePromVersion = B.strPromVersion, ");
				strSQL.append("A.bUpdateNoHeader      = B.bNoHeader, ");
				strSQL.append("A.bUpdateIsNew         = B.bIsNew, ");
				strSQL.append("A.bUpdateNewLargeProm  = B.bNewLargeProm, ");
				strSQL.append("A.dtUpdateBuildDate    = B.strBuildDate  ");
				strSQL.append("WHERE (A.nUserId = ");
				strSQL.append(Integer.toString(nUserId));
				strSQL.append(" AND A.dtCreated = '");
				strSQL.append(strDtCreated);
				strSQL.append("') AND (B.nTaskId = ");
				strSQL.append(Integer.toString(nTaskId));
				strSQL.append(" AND B.nDeviceId = A.nDeviceId AND B.nParentId = A.nParentId)");
				strSQL.append(" AND B.nUMAType = A.nUMAType");
			}
		} else {
			//-----------------------------------------------
			// Restore task: filename comes from the backup log
			//-----------------------------------------------
			if (nTaskId == 0) {
				strSQL.append("UPDATE task_edit_device_table A, update_table B, backup_log_table C ");
				strSQL.append("SET A.nSelected = 1,  ");
				strSQL.append("A.strUpdateFilename    = C.strFilename ");
				strSQL.append("WHERE (A.nUserId = ");
				strSQL.append(Integer.toString(nUserId));
				strSQL.append(" AND A.dtCreated = '");
				strSQL.append(strDtCreated);
				strSQL.append("') AND (B.nTaskId = ");
				strSQL.append(Integer.toString(nTaskId));
				strSQL.append(" AND B.nDeviceId = A.nDeviceId AND B.nParentId = A.nParentId)");
				strSQL.append(" AND (C.nDeviceId = B.nDeviceId AND C.nParentId = B.nParentId)");
			} else {
				//-----------------------------------------------
				// Restore task: filename comes from the task
				//-----------------------------------------------
				strSQL.append("UPDATE task_edit_device_table A, update_table B ");
				strSQL.append("SET A.nSelected = 1,  ");
				strSQL.append("A.strUpdateFilename    = B.strFilename ");
				strSQL.append("WHERE (A.nUserId = ");
				strSQL.append(Integer.toString(nUserId));
				strSQL.append(" AND A.dtCreated = '");
				strSQL.append(strDtCreated);
				strSQL.append("') AND (B.nTaskId = ");
				strSQL.append(Integer.toString(nTaskId));
				strSQL.append(" AND B.nDeviceId = A.nDeviceId AND B.nParentId = A.nParentId)");
			}
		}
		bReturn = runUpdateStatement(strSQL.toString());
		return bReturn;


	}

	/** 
	 * updateSelectedCfgFile() Method to update specific record 
	 * 
	 * @param strFilename
	 * @param nUserId
	 * @param strDtCreated
	 * @param nDeviceId
	 * @param nParentId
	 * @return bReturn
	 */
	private synchronized boolean updateSelectedCfgFile(String strFilename, int nUserId, String strDtCreated, int nDeviceId, int nParentId) {
		//
		// This method will simply update the filename of the Configuration 
		// that the user selected
		// for the specific record. The other information is simply passed along
		// as it will all be needed later
		//

		boolean bReturn = false;
		StringBuffer strSQL = new StringBuffer();

		strSQL.append("UPDATE task_edit_device_table ");
		strSQL.append("SET strUpdateFilename = '");
		strSQL.append(strFilename);
		strSQL.append("' WHERE nUserId = ");
		strSQL.append(Integer.toString(nUserId));
		strSQL.append(" AND dtCreated = '");
		strSQL.append(strDtCreated);
		strSQL.append("' AND nDeviceId = ");
		strSQL.append(Integer.toString(nDeviceId));
		strSQL.append(" AND nParentId = ");
		strSQL.append(Integer.toString(nParentId));

		bReturn = runUpdateStatement(strSQL.toString());

		return bReturn;


	}

	/** 
	 * updateSelected() Method to select or unselect a device
	 * for modification
	 * @param objDevice
	 * @param nTaskId
	 * @param nTaskType
	 * @param nUserId
	 * @param strDtCreated
	 * @param bSelected
	 * @return bReturn
	 */
	private synchronized boolean updateSelected(JSONObject objDevice, int nTaskId, int nTaskType, int nUserId, String strDtCreated, boolean bSelected) {

		boolean bReturn = false;
		boolean bClearTaskId = false;
		StringBuffer strSQL = new StringBuffer();
		StringBuffer strSQL2 = new StringBuffer();
		String strFilename = new String();
		int nPromDeviceType = 0;
		int nDeviceId = 0;
		int nParentId = 0;
		int nDeviceTypeId = 0;
		int nDeviceCategory = 0;
		int nSlotId = 0;
		int nUMAType = 0;
		int nCheckForRestore = getCheckForRestore();

		try {
			nDeviceId = objDevice.getInt("DEVICEID");
			nParentId = objDevice.getInt("PARENTID");
			nDeviceTypeId = objDevice.getInt("DEVICETYPEID");
			nDeviceCategory = objDevice.getInt("DEVICECATEGORY");
			nSlotId = objDevice.getInt("SLOTID");
			nUMAType = objDevice.getInt("UMA_TYPE");

			if ((nTaskType != 1) && (nTaskType != 3)) {
				strSQL.append("UPDATE task_edit_device_table SET nSelected = ");
				if (bSelected) {
					strSQL.append("1 WHERE nUserId = ");
				} else {
					strSQL.append("0 WHERE nUserId = ");
				}
				strSQL.append(Integer.toString(nUserId));
				strSQL.append(" AND dtCreated = '");
				strSQL.append(strDtCreated);
				strSQL.append("' AND nDeviceId = ");
				strSQL.append(Integer.toString(nDeviceId));
				strSQL.append(" AND nParentId = ");
				strSQL.append(Integer.toString(nParentId));
				strSQL.append(" AND nDeviceTypeId = ");
				strSQL.append(Integer.toString(nDeviceTypeId));
				strSQL.append(" AND nDeviceCategory = ");
				strSQL.append(Integer.toString(nDeviceCategory));
				strSQL.append(" AND nSlotId = ");
				strSQL.append(Integer.toString(nSlotId));
				strSQL.append(" AND nUMAType = ");
				strSQL.append(Integer.toString(nUMAType));
			} else {
				nPromDeviceType = convertDeviceType(nDeviceTypeId, nUMAType);
				if (bSelected) {
					if (nCheckForRestore == 0) {
						strSQL.append("UPDATE task_edit_device_table A, prom_files_table B ");
						strSQL.append("SET A.nSelected = 1, ");
						strSQL.append("A.strUpdateFilename    = B.strFilename, ");
						strSQL.append("A.strUpdatePromVersion = B.strPromVersion, ");
						strSQL.append("A.bUpdateNoHeader      = B.bNoHeader, ");
						strSQL.append("A.bUpdateIsNew         = B.bIsNew, ");
						strSQL.append("A.bUpdateNewLargeProm  = B.bNewLargeProm, ");
						strSQL.append("A.dtUpdateBuildDate    = B.dtBuildDate  ");
						strSQL.append("WHERE (A.nUserId = ");
						strSQL.append(Integer.toString(nUserId));
						strSQL.append(" AND A.dtCreated = '");
						strSQL.append(strDtCreated);
						strSQL.append("' AND A.nDeviceId = ");
						strSQL.append(Integer.toString(nDeviceId));
						strSQL.append(" AND A.nParentId = ");
						strSQL.append(Integer.toString(nParentId));
						strSQL.append(" AND A.nDeviceTypeId = ");
						strSQL.append(Integer.toString(nDeviceTypeId));
						strSQL.append(" AND A.nDeviceCategory = ");
						strSQL.append(Integer.toString(nDeviceCategory));
						strSQL.append(" AND A.nSlotId = ");
						strSQL.append(Integer.toString(nSlotId));
						strSQL.append(" AND A.nUMAType = ");
						strSQL.append(Integer.toString(nUMAType));
						strSQL.append(") AND ");
						strSQL.append(Integer.toString(nPromDeviceType));
						strSQL.append(" = B.nDeviceTypeId");
					} else {
						//----------------------------------
						// Look in log table to find 
						// the backup filename
						//----------------------------------
						strFilename = getBackupFilename(nDeviceId, nParentId);
						strSQL.append("UPDATE task_edit_device_table ");
						strSQL.append("SET nSelected = 1, ");
						strSQL.append("strUpdateFilename = '");
						strSQL.append(strFilename);
						strSQL.append("' WHERE nUserId = ");
						strSQL.append(Integer.toString(nUserId));
						strSQL.append(" AND dtCreated = '");
						strSQL.append(strDtCreated);
						strSQL.append("' AND nDeviceId = ");
						strSQL.append(Integer.toString(nDeviceId));
						strSQL.append(" AND nParentId = ");
						strSQL.append(Integer.toString(nParentId));
						strSQL.append(" AND nDeviceTypeId = ");
						strSQL.append(Integer.toString(nDeviceTypeId));
						strSQL.append(" AND nDeviceCategory = ");
						strSQL.append(Integer.toString(nDeviceCategory));
						strSQL.append(" AND nSlotId = ");
						strSQL.append(Integer.toString(nSlotId));
						strSQL.append(" AND nUMAType = ");
						strSQL.append(Integer.toString(nUMAType));
					}
				} else {
					strSQL.append("UPDATE task_edit_device_table SET nSelected = 0, nActiveTaskId = 0, strUpdateFilename = null, strUpdatePromVersion = null, bUpdateNoHeader = null, bUpdateIsNew = null, bUpdateNewLargeProm = null, dtUpdateBuildDate = null WHERE nUserId = ");
					strSQL.append(Integer.toString(nUserId));
					strSQL.append(" AND dtCreated = '");
					strSQL.append(strDtCreated);
					strSQL.append("' AND nDeviceId = ");
					strSQL.append(Integer.toString(nDeviceId));
					strSQL.append(" AND nParentId = ");
					strSQL.append(Integer.toString(nParentId));
					strSQL.append(" AND nDeviceTypeId = ");
					strSQL.append(Integer.toString(nDeviceTypeId));
					strSQL.append(" AND nDeviceCategory = ");
					strSQL.append(Integer.toString(nDeviceCategory));
					strSQL.append(" AND nSlotId = ");
					strSQL.append(Integer.toString(nSlotId));
					strSQL.append(" AND nUMAType = ");
					strSQL.append(Integer.toString(nUMAType));
					//-------------------------
					// If a task ID was given,
					// clear the active task id
					// of the device
					//-------------------------
					if (nTaskId != 0) {
						if (nUMAType == 0) {
							strSQL2.append("UPDATE device_tree_table SET nActiveTaskId = 0 ");
							strSQL2.append("WHERE nDeviceId = " + Integer.toString(nDeviceId) + " AND nParentId = " + Integer.toString(nParentId));
							bClearTaskId = true;
						} else {
							strSQL2.append("UPDATE device_uma_table SET nActiveTaskId = 0 ");
							strSQL2.append("WHERE nDeviceId = " + Integer.toString(nDeviceId) + " AND nParentDeviceId = " + Integer.toString(nParentId));
							bClearTaskId = true;
						}
					}
				}
			}

			bReturn = runUpdateStatement(strSQL.toString());
			//----------------------------------------------
			// Clear active task id if needed
			//----------------------------------------------
			if (bClearTaskId) {
				bReturn = runUpdateStatement(strSQL2.toString());
			}

		} catch (Exception e) {

		}

		return bReturn;

	}

	/** 
	 * getBackupFilename() Method return the backup 
	 * filename of a device
	 * @param nDeviceId
	 * @param nParentId
	 * @return strReturn
	 */
	private String getBackupFilename(int nDeviceId, int nParentId) {
		//
		// This method will return the most recently updated
		// Backup filename for a device.
		//

		String strReturn = new String();
		StringBuffer strSQL = new StringBuffer();

		strSQL = new StringBuffer("SELECT strFileName FROM backup_log_table WHERE nDeviceId = ");
		strSQL.append(Integer.toString(nDeviceId));
		strSQL.append(" AND nParentId = ");
		strSQL.append(Integer.toString(nParentId));
		strSQL.append(" ORDER BY dtLastUpdate DESC LIMIT 1");


		if (getSingleStringItem(strSQL.toString(), "strFilename")) {
			strReturn = getStringResults();
		}

		return strReturn;

	}

	/** 
	 * clearTaskEditorTable() Method to clear tasks from the 
	 * task_edit_device_table based on the user id and the 
	 * data/time stamp.
	 * @param nUserId
	 * @param strDtCreated
	 * @return bReturn
	 */
	private synchronized boolean clearTaskEditorTable(int nUserId, String strDtCreated) {
		//
		// This method will simply remove all devices associated with a users creation
		// date/time stamp.
		//

		boolean bReturn = false;
		StringBuffer strSQL = new StringBuffer();

		strSQL.append("DELETE FROM task_edit_device_table WHERE nUserId = ");
		strSQL.append(Integer.toString(nUserId));
		strSQL.append(" AND dtCreated = '");
		strSQL.append(strDtCreated);
		strSQL.append("' ");
		bReturn = runUpdateStatement(strSQL.toString());

		return bReturn;


	}

	/** 
	 * getSelectedDevices() Method to find devices assigned to a task.
	 *
	 * 
	 * @return bReturn
	 */
	private synchronized boolean getSelectedDevices() {
		//
		// This method loads one page of the selected devices of
		// this user's session.
		//


		boolean bReturn = false;
		StringBuffer strSQL = new StringBuffer();
		ArrayList<TaskEditDeviceTableItem> tempArrayList = new ArrayList<TaskEditDeviceTableItem>();
		TaskEditDeviceTableItem tempTaskEditDevice = null;

		int nTempMaxPerPage = getMaxDevicesPerPage();
		int nTempMaxDevices = getMaxDevices();
		int nTempMinDevices = 0;
		int nCountRecords = 0;
		int nDirection = getDirection();

		//--------------------------------------------
		// Figure out the LIMITS
		//--------------------------------------------
		if (nDirection == 1) {
			//-------------------------------------
			// Moving forward to the next set
			// Direction is Forwards
			//-------------------------------------
			nTempMinDevices = nTempMaxDevices;
			nTempMaxDevices += nTempMaxPerPage;
			nCountRecords = nTempMinDevices;
		} else {
			//-------------------------------------
			// See if this was the last record in window
			//-------------------------------------
			if ((nTempMaxDevices % nTempMaxPerPage) == 0) {
				nTempMaxDevices -= nTempMaxPerPage;
				nTempMinDevices = nTempMaxDevices - nTempMaxPerPage;
				if (nTempMinDevices < 0) {
					nTempMinDevices = 0;
				}
				nCountRecords = nTempMinDevices;
			} else {
				nTempMinDevices = getMinDevices();
				nTempMaxDevices = nTempMinDevices - 1;
				if (nTempMaxDevices <= 0) {
					nTempMaxDevices = nTempMaxPerPage;
					nTempMinDevices = 0;
				} else {
					nTempMinDevices = nTempMaxDevices - nTempMaxPerPage;
				}
				if (nTempMinDevices < 0) {
					nTempMinDevices = 0;
				}
				nCountRecords = nTempMinDevices;
			}
		}
		System.out.println(Integer.toString(nDirection) + ", " + Integer.toString(nTempMaxPerPage) + ", " + Integer.toString(nTempMinDevices) + ", " + Integer.toString(nTempMaxDevices));

		strSQL.append("SELECT strSegment, nDeviceId, nParentId, nDeviceTypeId, strDeviceTypeId, nDeviceCategory, strCategoryDesc, nSlotId, strSysName, strDescription, strIPAddress, strMACAddress, strBuildDate, strPromVersion, strPromFilename, strGetCommunity, strSetCommunity, nDeviceStatus, nUseDNS, strDNSName, strDeviceUser, strDevicePassword, nUMAType, strUpdateFilename, strUpdatePromVersion "); 
		strSQL.append("FROM task_edit_device_table ");
		strSQL.append("WHERE nSelected = 1 ");
		strSQL.append("AND nUserId = ");
		strSQL.append(Integer.toString(getUserId()));
		strSQL.append(" AND dtCreated = '");
		strSQL.append(getDtCreated());
		strSQL.append("' ");
		strSQL.append("ORDER BY nDeviceTypeId, nParentId ");
		strSQL.append("LIMIT " + Integer.toString(nTempMinDevices) + ", " + Integer.toString(nTempMaxPerPage));

		if (initDBServices()) {
			Connection  conn = getConnection();
			try {
				Statement stmt = conn.createStatement();
				ResultSet  resultset = stmt.executeQuery(strSQL.toString());
				//------------------------------
				// Process returned device list
				//------------------------------
				while  (resultset.next()) {
					tempTaskEditDevice = new TaskEditDeviceTableItem();
					tempTaskEditDevice.setSegment(resultset.getString("strSegment"));
					tempTaskEditDevice.setDeviceId(resultset.getInt("nDeviceId"));
					tempTaskEditDevice.setParentId(resultset.getInt("nParentId"));
					tempTaskEditDevice.setDeviceTypeId(resultset.getInt("nDeviceTypeId"));
					tempTaskEditDevice.setStrDeviceTypeId(resultset.getString("strDeviceTypeId"));
					tempTaskEditDevice.setDeviceCategory(resultset.getInt("nDeviceCategory"));
					tempTaskEditDevice.setCategoryDesc(resultset.getString("strCategoryDesc"));
					tempTaskEditDevice.setSlotId(resultset.getInt("nSlotId"));
					tempTaskEditDevice.setSysName(resultset.getString("strSysName"));
					tempTaskEditDevice.setDescription(resultset.getString("strDescription"));
					tempTaskEditDevice.setIPAddress(resultset.getString("strIPAddress"));
					tempTaskEditDevice.setMACAddress(resultset.getString("strMACAddress"));
					tempTaskEditDevice.setBuildDate(resultset.getString("strBuildDate"));
					tempTaskEditDevice.setPromVersion(resultset.getString("strPromVersion"));
					tempTaskEditDevice.setPromFilename(resultset.getString("strPromFilename"));
					tempTaskEditDevice.setGetCommunity(resultset.getString("strGetCommunity"));
					tempTaskEditDevice.setSetCommunity(resultset.getString("strSetCommunity"));
					tempTaskEditDevice.setDeviceStatus(resultset.getInt("nDeviceStatus"));
					tempTaskEditDevice.setUseDNS(resultset.getInt("nUseDNS"));
					tempTaskEditDevice.setDNSName(resultset.getString("strDNSName"));
					tempTaskEditDevice.setDeviceUser(resultset.getString("strDeviceUser"));
					tempTaskEditDevice.setDevicePassword(resultset.getString("strDevicePassword"));
					tempTaskEditDevice.setUMAType(resultset.getInt("nUMAType"));
					tempTaskEditDevice.setUpdateFilename(removePathInfo(resultset.getString("strUpdateFilename")));
					tempTaskEditDevice.setUpdatePROMVersion(removePathInfo(resultset.getString("strUpdatePromVersion")));
					tempArrayList.add(tempTaskEditDevice);	
					nCountRecords++;
				}
				resultset.close();
				stmt.close();

			} catch  (SQLException E) {
				System.err.println("getTaskEditorDevices-SQLException: " + E.getMessage());
				System.err.println("getTaskEditorDevices-SQLState: " + E.getSQLState());
				System.err.println("getTaskEditorDevices-VendorError: " + E.getErrorCode());
			}
			closeDB();
			//---------------------------------------------
			// Store list of devices and return result
			//---------------------------------------------
			if (tempArrayList.size() > 0) {
				//-------------------------------------------------------
				// Save max record count
				//-------------------------------------------------------
				if (nDirection == 1) {
					nTempMinDevices += 1;
					setMinDevices(nTempMinDevices);
					setMaxDevices(nCountRecords);
				} else {
					nTempMinDevices += 1;
					setMinDevices(nTempMinDevices);
					setMaxDevices(nCountRecords);
				}
				//-------------------------------------------------------
				// Set list for later use and return
				//-------------------------------------------------------
				setTaskEditDeviceItemList(tempArrayList);
				bReturn = true;
			}
		}

		//----------------------------------------
		// Return DB data or terminate inquiry.
		//----------------------------------------
		return bReturn;

	}

	/** 
	 * getTaskEditorSearchDevices() Method to find devices specified
	 * by the user search criteria.
	 *
	 * 
	 * @return bReturn
	 */
	private synchronized boolean getTaskEditorSearchDevices() {
		//
		// This method loads one page of the unselected devices matching
		// the search criteria and builds the grid rows as JSON.
		//


		boolean bReturn = false;
		boolean bUseSearch = false;
		StringBuffer strSQL = new StringBuffer();
		StringBuffer strSearchSQL = new StringBuffer();
		StringBuffer strResults = new StringBuffer();

		int nDevicesPerPage = getMaxDevicesPerPage();
		int nPageToGet = getPageToGet();
		int nCountRecords = 0;
		String strSortDirection = getSortDirection();
		String strSortColumn = getSortColumn();
		int nCheckForRestore = getCheckForRestore();
		int nFindAllPromDevices = getFindAllPromDevices();
		int nExcludeExceptions = getExcludeExceptions();
		TaskEditDeviceTableItem tempTaskEditDevice = null;

		// Only allow plain column names and ASC/DESC in the ORDER BY clause
		if (strSortColumn == null || !strSortColumn.matches("[A-Za-z0-9_.]+")) {
			strSortColumn = "a.nDeviceTypeId";
		}
		if (!"ASC".equalsIgnoreCase(strSortDirection) && !"DESC".equalsIgnoreCase(strSortDirection)) {
			strSortDirection = "";
		}

		strSearchSQL = getSearchQuery();
		if (strSearchSQL.length() > 0) {
			bUseSearch = true;
		}

		//------------------------------------------------------------
		// Determine if we have to do a normal search or the type of 
		// search that allows us to select exceptions
		//------------------------------------------------------------
		strSQL.append("SELECT a.strSegment, a.nDeviceId, a.nParentId, a.nDeviceTypeId, a.strDeviceTypeId, a.nDeviceCategory, a.strCategoryDesc, a.nSlotId, a.strSysName, a.strDescription, a.strIPAddress, a.strMACAddress, a.strBuildDate, a.strPromVersion, a.strPromFilename, a.strGetCommunity, a.strSetCommunity, a.nDeviceStatus, a.nUseDNS, a.strDNSName, a.strDeviceUser, a.strDevicePassword, a.nUMAType "); 
		if (nFindAllPromDevices == 1) {
			strSQL.append("FROM task_edit_device_table as a, prom_files_table as e ");
		} else {
			strSQL.append("FROM task_edit_device_table AS a ");
		}
		strSQL.append("WHERE a.nSelected = 0 ");
		strSQL.append("AND a.nActiveTaskId = 0 ");
		strSQL.append("AND a.nUserId = ");
		strSQL.append(Integer.toString(getUserId()));
		strSQL.append(" AND a.dtCreated = '");
		strSQL.append(getDtCreated());
		strSQL.append("' ");
		if (bUseSearch) {
			strSQL.append(strSearchSQL.toString());
		}
		if (nCheckForRestore == 1) {
			strSQL.append(" AND a.nDeviceId IN (SELECT g.nDeviceId FROM backup_log_table AS g WHERE g.nDeviceId = a.nDeviceId AND g.nParentId = a.nParentId AND g.strStatus = 'Complete' ) ");
		} 
		if (nFindAllPromDevices == 1) {
			strSQL.append(" AND e.nDeviceTypeId = a.nDeviceTypeId AND e.strPromVersion < a.strPromVersion ");
		} 
		if (nExcludeExceptions == 1) {
			strSQL.append(" AND a.nDeviceStatus = 1 ");
		} 

		strSQL.append("ORDER BY " + strSortColumn + " " + strSortDirection);

		strSQL.append(" LIMIT " + Integer.toString((nDevicesPerPage * nPageToGet)) + ", " + Integer.toString(nDevicesPerPage));

		if (initDBServices()) {
			Connection  conn = getConnection();
			try {
				Statement stmt = conn.createStatement();
				ResultSet  resultset = stmt.executeQuery(strSQL.toString());
				//------------------------------
				// Process returned device list
				//------------------------------
				while  (resultset.next()) {
					tempTaskEditDevice = new TaskEditDeviceTableItem();
					tempTaskEditDevice.setSegment(resultset.getString("a.strSegment"));
					tempTaskEditDevice.setDeviceId(resultset.getInt("a.nDeviceId"));
					tempTaskEditDevice.setParentId(resultset.getInt("a.nParentId"));
					tempTaskEditDevice.setDeviceTypeId(resultset.getInt("a.nDeviceTypeId"));
					tempTaskEditDevice.setStrDeviceTypeId(resultset.getString("a.strDeviceTypeId"));
					tempTaskEditDevice.setDeviceCategory(resultset.getInt("a.nDeviceCategory"));
					tempTaskEditDevice.setCategoryDesc(resultset.getString("a.strCategoryDesc"));
					tempTaskEditDevice.setSlotId(resultset.getInt("a.nSlotId"));
					tempTaskEditDevice.setSysName(resultset.getString("a.strSysName"));
					tempTaskEditDevice.setDescription(resultset.getString("a.strDescription"));
					tempTaskEditDevice.setIPAddress(resultset.getString("a.strIPAddress"));
					tempTaskEditDevice.setMACAddress(resultset.getString("a.strMACAddress"));
					tempTaskEditDevice.setBuildDate(resultset.getString("a.strBuildDate"));
					tempTaskEditDevice.setPromVersion(resultset.getString("a.strPromVersion"));
					tempTaskEditDevice.setPromFilename(resultset.getString("a.strPromFilename"));
					tempTaskEditDevice.setGetCommunity(resultset.getString("a.strGetCommunity"));
					tempTaskEditDevice.setSetCommunity(resultset.getString("a.strSetCommunity"));
					tempTaskEditDevice.setDeviceStatus(resultset.getInt("a.nDeviceStatus"));
					tempTaskEditDevice.setUseDNS(resultset.getInt("a.nUseDNS"));
					tempTaskEditDevice.setDNSName(resultset.getString("a.strDNSName"));
					tempTaskEditDevice.setDeviceUser(resultset.getString("a.strDeviceUser"));
					tempTaskEditDevice.setDevicePassword(resultset.getString("a.strDevicePassword"));
					tempTaskEditDevice.setUMAType(resultset.getInt("a.nUMAType"));
					//--------------------------------
					// Build row record string
					//--------------------------------
					strResults.append("{\"cell\" : [");
					strResults.append("\"<input type='checkbox' id='flex_row_check' value='0' />\",");
					strResults.append("\"" + tempTaskEditDevice.getSegment() + "\",");
					strResults.append("\"" + tempTaskEditDevice.getStrDeviceTypeId() + "\",");
					strResults.append("\"" + tempTaskEditDevice.getDescription() + "\",");
					strResults.append("\"" + tempTaskEditDevice.getCategoryDesc() + "\",");
					int nUseDNS = tempTaskEditDevice.getUseDNS();
					if (nUseDNS == 1) {
						strResults.append("\"" + tempTaskEditDevice.getDNSName() + "\",");
					} else {
						strResults.append("\"" + tempTaskEditDevice.getIPAddress() + "\",");
					}
					strResults.append("\"" + tempTaskEditDevice.getSlotId() + "\",");
					strResults.append("\"" + tempTaskEditDevice.getPromVersion() + "\",");
					strResults.append("\"" + tempTaskEditDevice.getDeviceId() + "\",");
					strResults.append("\"" + tempTaskEditDevice.getParentId() + "\",");
					strResults.append("\"" + tempTaskEditDevice.getDeviceTypeId() + "\",");
					strResults.append("\"" + tempTaskEditDevice.getDeviceCategory() + "\",");
					strResults.append("\"" + tempTaskEditDevice.getUMAType() + "\"]},");
					nCountRecords++;
				}
				resultset.close();
				stmt.close();

			} catch  (SQLException E) {
				System.err.println("getTaskEditorSearchDevices-SQLException: " + E.getMessage());
				System.err.println("getTaskEditorSearchDevices-SQLState: " + E.getSQLState());
				System.err.println("getTaskEditorSearchDevices-VendorError: " + E.getErrorCode());
				System.out.println(strSQL.toString());
			}
			closeDB();
			//---------------------------------------------
			// Store rows and return result
			//---------------------------------------------
			if (nCountRecords > 0) {
				strResults = new StringBuffer(checkForComma(strResults.toString()));
				setJSONObject(strResults.toString());
				bReturn = true;
			}
		}

		//----------------------------------------
		// Return DB data or terminate inquiry.
		//----------------------------------------
		return bReturn;

	}
	
	/** 
	 * getTaskEditorSearchDevices_DEPRECATED() Method to find devices specified
	 * by the user search criteria.
	 *
	 * 
	 * @return bReturn
	 */
	private synchronized boolean getTaskEditorSearchDevices_DEPRECATED() {
		//
		// This method loads one page of the unselected devices matching
		// the search criteria into the device list.
		//


		boolean bReturn = false;
		boolean bUseSearch = false;
		StringBuffer strSQL = new StringBuffer();
		StringBuffer strSearchSQL = new StringBuffer();
		ArrayList<TaskEditDeviceTableItem> tempArrayList = new ArrayList<TaskEditDeviceTableItem>();
		TaskEditDeviceTableItem tempTaskEditDevice = null;
		int nTempMaxPerPage = getMaxDevicesPerPage();
		int nTempMaxDevices = getMaxDevices();
		int nTempMinDevices = 0;
		int nCountRecords = 0;
		int nDirection = getDirection();
		int nCheckForRestore = getCheckForRestore();
		int nFindAllPromDevices = getFindAllPromDevices();
		int nExcludeExceptions = getExcludeExceptions();

		strSearchSQL = getSearchQuery();
		if (strSearchSQL.length() > 0) {
			bUseSearch = true;
		}

		//--------------------------------------------
		// Figure out the LIMITS
		//--------------------------------------------
		if (nDirection == 1) {
			//-------------------------------------
			// Moving forward to the next set
			// Direction is Forwards
			//-------------------------------------
			nTempMinDevices = nTempMaxDevices;
			nTempMaxDevices += nTempMaxPerPage;
			nCountRecords = nTempMinDevices;
		} else {
			//-------------------------------------
			// See if this was the last record in window
			//-------------------------------------
			if ((nTempMaxDevices % nTempMaxPerPage) == 0) {
				nTempMaxDevices -= nTempMaxPerPage;
				nTempMinDevices = nTempMaxDevices - nTempMaxPerPage;
				if (nTempMinDevices < 0) {
					nTempMinDevices = 0;
				}
				nCountRecords = nTempMinDevices;
			} else {
				nTempMinDevices = getMinDevices();
				nTempMaxDevices = nTempMinDevices - 1;
				if (nTempMaxDevices <= 0) {
					nTempMaxDevices = nTempMaxPerPage;
					nTempMinDevices = 0;
				} else {
					nTempMinDevices = nTempMaxDevices - nTempMaxPerPage;
				}
				if (nTempMinDevices < 0) {
					nTempMinDevices = 0;
				}
				nCountRecords = nTempMinDevices;
			}
		}
		System.out.println("Direction = " + Integer.toString(nDirection) + ", MIN = " + Integer.toString(nTempMinDevices) + ", MAX = " + Integer.toString(nTempMaxDevices) + ", MAX Per Page" + Integer.toString(nTempMaxPerPage));
		//------------------------------------------------------------
		// Determine if we have to do a normal search or the type of 
		// search that allows us to select exceptions
		//------------------------------------------------------------
		strSQL.append("SELECT a.strSegment, a.nDeviceId, a.nParentId, a.nDeviceTypeId, a.strDeviceTypeId, a.nDeviceCategory, a.strCategoryDesc, a.nSlotId, a.strSysName, a.strDescription, a.strIPAddress, a.strMACAddress, a.strBuildDate, a.strPromVersion, a.strPromFilename, a.strGetCommunity, a.strSetCommunity, a.nDeviceStatus, a.nUseDNS, a.strDNSName, a.strDeviceUser, a.strDevicePassword, a.nUMAType "); 
		if (nFindAllPromDevices == 1) {
			strSQL.append("FROM task_edit_device_table as a, prom_files_table as e ");
		} else {
			strSQL.append("FROM task_edit_device_table AS a ");
		}
		strSQL.append("WHERE a.nSelected = 0 ");
		strSQL.append("AND a.nActiveTaskId = 0 ");
		strSQL.append("AND a.nUserId = ");
		strSQL.append(Integer.toString(getUserId()));
		strSQL.append(" AND a.dtCreated = '");
		strSQL.append(getDtCreated());
		strSQL.append("' ");
		if (bUseSearch) {
			strSQL.append(strSearchSQL.toString());
		}
		if (nCheckForRestore == 1) {
			strSQL.append(" AND a.nDeviceId IN (SELECT g.nDeviceId FROM backup_log_table AS g WHERE g.nDeviceId = a.nDeviceId AND g.nParentId = a.nParentId AND g.strStatus = 'Complete' ) ");
		} 
		if (nFindAllPromDevices == 1) {
			strSQL.append(" AND e.nDeviceTypeId = a.nDeviceTypeId AND e.strPromVersion < a.strPromVersion ");
		} 
		if (nExcludeExceptions == 1) {
			strSQL.append(" AND a.nDeviceStatus = 1 ");
		} 
		strSQL.append(" ORDER BY a.nDeviceTypeId, a.nParentId ");
		strSQL.append(" LIMIT " + Integer.toString(nTempMinDevices) + ", " + Integer.toString(nTempMaxPerPage));

		if (initDBServices()) {
			Connection  conn = getConnection();
			try {
				Statement stmt = conn.createStatement();
				ResultSet  resultset = stmt.executeQuery(strSQL.toString());
				//------------------------------
				// Process returned device list
				//------------------------------
				while  (resultset.next()) {
					tempTaskEditDevice = new TaskEditDeviceTableItem();
					tempTaskEditDevice.setSegment(resultset.getString("a.strSegment"));
					tempTaskEditDevice.setDeviceId(resultset.getInt("a.nDeviceId"));
					tempTaskEditDevice.setParentId(resultset.getInt("a.nParentId"));
					tempTaskEditDevice.setDeviceTypeId(resultset.getInt("a.nDeviceTypeId"));
					tempTaskEditDevice.setStrDeviceTypeId(resultset.getString("a.strDeviceTypeId"));
					tempTaskEditDevice.setDeviceCategory(resultset.getInt("a.nDeviceCategory"));
					tempTaskEditDevice.setCategoryDesc(resultset.getString("a.strCategoryDesc"));
					tempTaskEditDevice.setSlotId(resultset.getInt("a.nSlotId"));
					tempTaskEditDevice.setSysName(resultset.getString("a.strSysName"));
					tempTaskEditDevice.setDescription(resultset.getString("a.strDescription"));
					tempTaskEditDevice.setIPAddress(resultset.getString("a.strIPAddress"));
					tempTaskEditDevice.setMACAddress(resultset.getString("a.strMACAddress"));
					tempTaskEditDevice.setBuildDate(resultset.getString("a.strBuildDate"));
					tempTaskEditDevice.setPromVersion(resultset.getString("a.strPromVersion"));
					tempTaskEditDevice.setPromFilename(resultset.getString("a.strPromFilename"));
					tempTaskEditDevice.setGetCommunity(resultset.getString("a.strGetCommunity"));
					tempTaskEditDevice.setSetCommunity(resultset.getString("a.strSetCommunity"));
					tempTaskEditDevice.setDeviceStatus(resultset.getInt("a.nDeviceStatus"));
					tempTaskEditDevice.setUseDNS(resultset.getInt("a.nUseDNS"));
					tempTaskEditDevice.setDNSName(resultset.getString("a.strDNSName"));
					tempTaskEditDevice.setDeviceUser(resultset.getString("a.strDeviceUser"));
					tempTaskEditDevice.setDevicePassword(resultset.getString("a.strDevicePassword"));
					tempTaskEditDevice.setUMAType(resultset.getInt("a.nUMAType"));
					tempArrayList.add(tempTaskEditDevice);	
					nCountRecords++;
				}
				resultset.close();
				stmt.close();

			} catch  (SQLException E) {
				System.err.println("getTaskEditorSearchDevices-SQLException: " + E.getMessage());
				System.err.println("getTaskEditorSearchDevices-SQLState: " + E.getSQLState());
				System.err.println("getTaskEditorSearchDevices-VendorError: " + E.getErrorCode());
				System.out.println(strSQL.toString());
			}
			closeDB();
			//---------------------------------------------
			// Store list of devices and return result
			//---------------------------------------------
			if (tempArrayList.size() > 0) {
				//-------------------------------------------------------
				// Save max record count
				//-------------------------------------------------------
				if (nDirection == 1) {
					nTempMinDevices += 1;
					setMinDevices(nTempMinDevices);
					setMaxDevices(nCountRecords);
				} else {
					nTempMinDevices += 1;
					setMinDevices(nTempMinDevices);
					setMaxDevices(nCountRecords);
				}
				//-------------------------------------------------------
				// Set list for later use and return
				//-------------------------------------------------------
				setTaskEditDeviceItemList(tempArrayList);
				bReturn = true;
			}
		}

		//----------------------------------------
		// Return DB data or terminate inquiry.
		//----------------------------------------
		return bReturn;

	}

	/** 
	 * buildJSONSearchDevices() Method to build the JSON object of
	 * the loaded device list, including the available PROM files
	 * or backup configuration files for each device
	 *
	 * @return bReturn
	 */
	private synchronized boolean buildJSONSearchDevices() {

		boolean bReturn = true;
		ArrayList<TaskEditDeviceTableItem> tempArrayList = new ArrayList<TaskEditDeviceTableItem>();
		TaskEditDeviceTableItem tempTaskEditDevice = null;
		int nDeviceTypeId = 0;
		int nUMAType = 0;
		String strCategory = new String();
		StringBuffer strJSONResults = new StringBuffer("{\"DEVICES\":[");
		String strTempResults = new String();
		String strTempDNS = new String();
		int nCount = 0;
		int nDeviceId = 0;
		int nParentId = 0;
		int nCheckForRestore = getCheckForRestore();

		//-----------------------------------------
		// Get list of devices and build JSON
		//-----------------------------------------
		tempArrayList = getTaskEditDeviceItemList();

		for (Iterator<TaskEditDeviceTableItem> iterator = tempArrayList.iterator(); iterator.hasNext();) {
			tempTaskEditDevice = iterator.next();

			strJSONResults.append("{\"SEGMENT\":\"");
			strJSONResults.append(tempTaskEditDevice.getSegment());
			strJSONResults.append("\",\"DEVICEID\":\"");
			nDeviceId = tempTaskEditDevice.getDeviceId();
			strJSONResults.append(Integer.toString(nDeviceId));
			strJSONResults.append("\",\"PARENTID\":\"");
			nParentId = tempTaskEditDevice.getParentId();
			strJSONResults.append(Integer.toString(nParentId));
			strJSONResults.append("\",\"DEVICETYPEID\":\"");
			nDeviceTypeId = tempTaskEditDevice.getDeviceTypeId();
			strJSONResults.append(Integer.toString(nDeviceTypeId));
			strJSONResults.append("\",\"STRDEVICETYPEID\":\"");
			strJSONResults.append(tempTaskEditDevice.getStrDeviceTypeId());
			strJSONResults.append("\",\"DEVICECATEGORY\":\"");
			strJSONResults.append(Integer.toString(tempTaskEditDevice.getDeviceCategory()));
			//------------------------------------
			// Build category string for display
			//------------------------------------
			nUMAType = tempTaskEditDevice.getUMAType();
			if (nUMAType == 0) {
				strCategory = tempTaskEditDevice.getCategoryDesc() + " (Direct)";
			} else if (nUMAType == 1) {
				strCategory = tempTaskEditDevice.getCategoryDesc() + " (UMA)";
			} else {
				strCategory = tempTaskEditDevice.getCategoryDesc() + " (UMA Remote)";
			}
			strJSONResults.append("\",\"CATEGORYDESC\":\"");
			strJSONResults.append(strCategory);
			strJSONResults.append("\",\"SLOTID\":\"");
			strJSONResults.append(Integer.toString(tempTaskEditDevice.getSlotId()));
			strJSONResults.append("\",\"SYSNAME\":\"");
			strJSONResults.append(tempTaskEditDevice.getSysName());
			strJSONResults.append("\",\"DESCRIPTION\":\"");
			strJSONResults.append(tempTaskEditDevice.getDescription());
			strJSONResults.append("\",\"IPADDRESS\":\"");
			strJSONResults.append(tempTaskEditDevice.getIPAddress());
			strJSONResults.append("\",\"MACADDRESS\":\"");
			strJSONResults.append(tempTaskEditDevice.getMACAddress());
			strJSONResults.append("\",\"BUILDDATE\":\"");
			strJSONResults.append(tempTaskEditDevice.getBuildDate());
			strJSONResults.append("\",\"PROMVERSION\":\"");
			strJSONResults.append(tempTaskEditDevice.getPromVersion());
			strJSONResults.append("\",\"GETCOMMUNITY\":\"");
			strJSONResults.append(tempTaskEditDevice.getGetCommunity());
			strJSONResults.append("\",\"SETCOMMUNITY\":\"");
			strJSONResults.append(tempTaskEditDevice.getSetCommunity());
			strJSONResults.append("\",\"DEVICESTATUS\":\"");
			strJSONResults.append(Integer.toString(tempTaskEditDevice.getDeviceStatus()));
			strJSONResults.append("\",\"USEDNS\":\"");
			strJSONResults.append(Integer.toString(tempTaskEditDevice.getUseDNS()));
			strTempDNS = tempTaskEditDevice.getDNSName();
			if (strTempDNS == null) {
				strTempDNS = new String();
			}
			strJSONResults.append("\",\"DNSNAME\":\"");
			strJSONResults.append(strTempDNS);
			strJSONResults.append("\",\"UMA_TYPE\":\"");
			strJSONResults.append(Integer.toString(nUMAType));
			strJSONResults.append("\",\"UPDATEPROMVERSION\":\"");
			strJSONResults.append(tempTaskEditDevice.getUpdatePROMVersion());
			strJSONResults.append("\",\"UPDATEFILENAME\":\"");
			strJSONResults.append(tempTaskEditDevice.getUpdateFilename());
			strJSONResults.append("\",\"DEVICEUSER\":\"");
			strJSONResults.append(tempTaskEditDevice.getDeviceUser());
			strJSONResults.append("\",\"DEVICEPASSWORD\":\"");
			strJSONResults.append(tempTaskEditDevice.getDevicePassword());
			strJSONResults.append("\", ");
			if (nCheckForRestore == 0) {
				strJSONResults.append(getPROMFileInfo(nDeviceTypeId, nUMAType));
			} else {
				strJSONResults.append(getCFGBackupFileInfo(nParentId, nDeviceId));
			}
			strJSONResults.append("},");
			System.out.println(Integer.toString(nCount++));
		}

		strTempResults = strJSONResults.toString();
		strTempResults = checkForComma(strTempResults);
		strTempResults = strTempResults + "]}";
		setJSONObject(strTempResults);

		//----------------------------------------
		// Return DB data or terminate inquiry.
		//----------------------------------------
		return bReturn;

	}
	
	/** 
	 * convertDeviceType() Method to convert the device type from 
	 * data in database table so to convert it to a device 
	 * type for the PROM table.
	 * @param nDeviceType
	 * @param nUMAType
	 * @return nPromDeviceType
	 */
	private int convertDeviceType(int nDeviceType, int nUMAType) {
		//
		// This method will convert the Device Type
		// so it can be used to find the PROM version
		//

		int nPromDeviceType = 0;

		if ((nUMAType == 1) || nUMAType == 2) {
			// Convert for UMA devices
			if (nDeviceType == 48) {
				nPromDeviceType = 19;
			} else if (nDeviceType == 52) {
				nPromDeviceType = 17;
			}else if (nDeviceType == 90) {
				nPromDeviceType = 27; // UIP
			} else {
				nPromDeviceType = nDeviceType;
			}
		} else {
			if (nDeviceType == 90) {
				nPromDeviceType = 27; // UIP
			} else {
				nPromDeviceType = nDeviceType;
			}
		}

		return nPromDeviceType;

	}

	/** 
	 * getPROMFileInfo() Method get prom info for device
	 * @param nDeviceType
	 * @param nUMAType
	 * @return strReturn
	 */
	private String getPROMFileInfo(int nDeviceType, int nUMAType) {
		//
		// This method will return the available prom version numbers so they can be displayed
		// on the grid display 
		//

		String strReturn = new String();
		int nPromDeviceType = 0;
		DeviceTreeTable tempDeviceTreeTable = new DeviceTreeTable();
		int nLen = 0;

		nPromDeviceType = convertDeviceType(nDeviceType, nUMAType);

		if (tempDeviceTreeTable.getAvailPROMFileInfo(nPromDeviceType, 3)) {
			strReturn = tempDeviceTreeTable.getJSONPROMFiles();
			strReturn = strReturn.substring(1);
			nLen = strReturn.length();
			nLen -= 1;
			strReturn = strReturn.substring(0, nLen);
		} else {
			strReturn = "\"PROMFILELIST\":[{\"PROMVERSION\":\"NONE\"}]";
		}

		return strReturn;

	}

	/** 
	 * getCFGBackupFileInfo() Method get backup config info for device
	 * @param nParentId
	 * @param nDeviceId
	 * @return strReturn
	 */
	private String getCFGBackupFileInfo(int nParentId, int nDeviceId) {
		//
		// This method will return the available Configuration files numbers so they can be displayed
		// on the grid display 
		//

		String strReturn = new String();
		BackupLogTable backupLog = new BackupLogTable();
		int nLen = 0;

		if (backupLog.getBackupLogItems(nDeviceId, nParentId, "DESC")) {
			if (backupLog.buildJSONInventoryData()) {
				strReturn = backupLog.getJSONObject();
				strReturn = strReturn.substring(1);
				nLen = strReturn.length();
				nLen -= 1;
				strReturn = strReturn.substring(0, nLen);
			} else {
				strReturn = "\"FILELIST\":[{\"FILENAME\":\"NONE\"}]";
			}
		} else {
			strReturn = "\"FILELIST\":[{\"FILENAME\":\"NONE\"}]";
		}

		return strReturn;

	}

	/** 
	 * insertInitDevices() Method to insert Devices into the database.
	 * 
	 * 
	 * @return bReturn
	 */
	private synchronized boolean insertInitDevices() {
		//
		// This method copies the devices of the device tables into the
		// task_edit_device_table for this user's session.
		//

		boolean bReturn = false;
		StringBuffer strSQL = new StringBuffer();
		int nUserId = getUserId();
		String strDtCreated = getCurrentDateTime();
		int nTaskId = getTaskId();

		//-----------------------------------------
		// Clear out any old data and create a new DateTime for this user
		//-----------------------------------------
		clearTaskEditDeviceTable();
		clearTaskEditDeviceTable(nUserId);
		setDtCreated(strDtCreated);

		strSQL.append("INSERT INTO task_edit_device_table( nUserId, dtCreated, strSegment, nDeviceId, nParentId, nDeviceTypeId, strDeviceTypeId, nDeviceCategory, strCategoryDesc, nSlotId, strSysName, strDescription, strIPAddress, strMACAddress, strBuildDate, strPromVersion, strPromFilename, strGetCommunity, strSetCommunity, nDeviceStatus, nUseDNS, strDNSName, strDeviceUser, strDevicePassword, nUMAType, nActiveTaskId, nSelected) ");
		strSQL.append("SELECT ");
		strSQL.append("T.nUserId, ");
		strSQL.append("T.dtCreated, ");
		strSQL.append("T.strSegment, ");
		strSQL.append("T.nDeviceId, ");
		strSQL.append("T.nParentId, ");
		strSQL.append("T.nDeviceTypeId, ");
		strSQL.append("T.strDeviceTypeId, ");
		strSQL.append("T.nDeviceCategory, ");
		strSQL.append("T.strCategoryDesc, ");
		strSQL.append("T.nSlotId, ");
		strSQL.append("T.strSysName, ");
		strSQL.append("T.strDescription, ");
		strSQL.append("T.strIPAddress, ");
		strSQL.append("T.strMACAddress, ");
		strSQL.append("T.strBuildDate, ");
		strSQL.append("T.strPromVersion, ");
		strSQL.append("T.strPromFilename, ");
		strSQL.append("T.strGetCommunity, ");
		strSQL.append("T.strSetCommunity, ");
		strSQL.append("T.nDeviceStatus, ");
		strSQL.append("T.nUseDNS, ");
		strSQL.append("T.strDNSName, ");
		strSQL.append("T.strDeviceUser, ");
		strSQL.append("T.strDevicePassword, ");
		strSQL.append("T.nUMAType, ");
		strSQL.append("T.nActiveTaskId, ");
		strSQL.append("T.nSelected ");
		strSQL.append("FROM( ");

		strSQL.append("SELECT "); 
		strSQL.append(Integer.toString(nUserId));
		strSQL.append(" AS nUserId, '");
		strSQL.append(strDtCreated);
		strSQL.append("' AS dtCreated, "); 
		strSQL.append("SEGMENT.strDescription AS strSegment, "); 
		strSQL.append("TIER1.nDeviceId AS nDeviceId, "); 
		strSQL.append("TIER1.nParentId AS nParentId, "); 
		strSQL.append("TIER1.nDeviceTypeId AS nDeviceTypeId, "); 
		strSQL.append("TIER1.strDeviceTypeId AS strDeviceTypeId, "); 
		strSQL.append("TIER1.nDeviceCategory AS nDeviceCategory, ");
		strSQL.append("(CASE TIER1.nDeviceCategory WHEN 4 THEN 'Remote' WHEN 3 THEN 'Remote' WHEN 2 THEN 'Host' WHEN 1 THEN 'Standalone' WHEN 0 THEN 'Chassis' END) as strCategoryDesc, ");
		strSQL.append("0 AS nSlotId, ");
		strSQL.append("TIER1.strSysName AS strSysName, "); 
		strSQL.append("TIER1.strDescription AS strDescription, ");
		strSQL.append("TIER1.strIPAddress AS strIPAddress, ");
		strSQL.append("TIER1.strMACAddress AS strMACAddress, "); 
		strSQL.append("TIER1.strBuildDate AS strBuildDate, ");
		strSQL.append("TIER1.strPromVersion AS strPromVersion, "); 
		strSQL.append("TIER1.strPromFilename AS strPromFilename, ");
		strSQL.append("TIER1.strGetCommunity AS strGetCommunity, "); 
		strSQL.append("TIER1.strSetCommunity AS strSetCommunity, "); 
		strSQL.append("TIER1.nDeviceStatus AS nDeviceStatus, "); 
		strSQL.append("TIER1.nUseDNS AS nUseDNS, "); 
		strSQL.append("TIER1.strDNSName AS strDNSName, "); 
		strSQL.append("TIER1.strDeviceUser AS strDeviceUser, "); 
		strSQL.append("TIER1.strDevicePassword AS strDevicePassword, ");
		//------------------------------------------------------------
		// nUMAType shows iConfig data as = 0, nUMAType = 1 is found
		// for UMA devices, nUMAType = 2 is found for UMA remote devices
		//------------------------------------------------------------
		strSQL.append("0 AS nUMAType, ");
		strSQL.append("TIER1.nActiveTaskId AS nActiveTaskId, "); 
		strSQL.append("0 AS nSelected ");
		strSQL.append("FROM device_tree_table as SEGMENT, device_tree_table as TIER1 ");
		strSQL.append("WHERE (TIER1.nDeviceTypeId > 0 AND TIER1.nDeviceTypeId < 2001) AND (TIER1.nParentId = SEGMENT.nDeviceId) ");
		if (nTaskId != 0) {
			strSQL.append(" AND (TIER1.nActiveTaskId = ");
			strSQL.append(Integer.toString(nTaskId));
			strSQL.append(") ");
		}
		strSQL.append("GROUP BY (nDeviceId) ");

		strSQL.append("UNION ALL ");
		strSQL.append("SELECT "); 
		strSQL.append(Integer.toString(nUserId));
		strSQL.append(" AS nUserId, '");
		strSQL.append(strDtCreated);
		strSQL.append("' AS dtCreated, "); 
		strSQL.append("SEGMENT.strDescription AS strSegment, "); 
		strSQL.append("TIER2.nDeviceId AS nDeviceId, "); 
		strSQL.append("TIER2.nParentDeviceId AS nParentId, "); 
		strSQL.append("TIER2.nDeviceTypeId AS nDeviceTypeId, "); 
		strSQL.append("TIER2.strDeviceTypeId AS strDeviceTypeId, "); 
		strSQL.append("TIER2.nDeviceCategory AS nDeviceCategory, ");
		strSQL.append("(CASE TIER2.nDeviceCategory WHEN 4 THEN 'Remote' WHEN 3 THEN 'Remote' WHEN 2 THEN 'Host' WHEN 1 THEN 'Standalone' WHEN 0 THEN 'Chassis' END) as strCategoryDesc, ");
		strSQL.append("TIER2.nSlotId AS nSlotId, ");
		strSQL.append("TIER2.strSysName AS strSysName, "); 
		strSQL.append("TIER2.strDescription AS strDescription, ");
		strSQL.append("TIER1.strIPAddress AS strIPAddress, ");
		strSQL.append("TIER1.strMACAddress AS strMACAddress, "); 
		strSQL.append("TIER2.strBuildDate AS strBuildDate, ");
		strSQL.append("TIER2.strPromVersion AS strPromVersion, "); 
		strSQL.append("TIER2.strPromFilename AS strPromFilename, ");
		strSQL.append("TIER1.strGetCommunity AS strGetCommunity, "); 
		strSQL.append("TIER1.strSetCommunity AS strSetCommunity, ");
		strSQL.append("TIER1.nDeviceStatus AS nDeviceStatus, ");
		strSQL.append("TIER1.nUseDNS AS nUseDNS, ");
		strSQL.append("TIER1.strDNSName AS strDNSName, ");
		strSQL.append("TIER2.strDeviceUser AS strDeviceUser, "); 
		strSQL.append("TIER2.strDevicePassword AS strDevicePassword, ");
		//------------------------------------------------------------
		// nUMAType shows iConfig data as = 0, nUMAType = 1 is found
		// for UMA devices, nUMAType = 2 is found for UMA remote devices
		//------------------------------------------------------------
		strSQL.append("1 AS nUMAType, ");
		strSQL.append("TIER2.nActiveTaskId AS nActiveTaskId, "); 
		strSQL.append("0 AS nSelected ");
		strSQL.append("FROM  device_tree_table AS SEGMENT,  device_tree_table AS TIER1, device_uma_table AS TIER2 ");

		// Device category of 4 (remote) is handled as UMA remote type below
		strSQL.append("WHERE (TIER2.nDeviceTypeId > 0 AND TIER2.nDeviceCategory <> 4) AND "); 
		strSQL.append("(TIER2.nParentDeviceId = TIER1.nDeviceId AND TIER1.nParentId = SEGMENT.nDeviceId) AND ");
		strSQL.append("(TIER2.strIPAddress = TIER1.strIPAddress) ");
		if (nTaskId != 0) {
			strSQL.append(" AND (TIER2.nActiveTaskId = ");
			strSQL.append(Integer.toString(nTaskId));
			strSQL.append(") ");
		}
		strSQL.append("GROUP BY (nDeviceId) ");

		strSQL.append("UNION ALL ");
		strSQL.append("SELECT "); 
		strSQL.append(Integer.toString(nUserId));
		strSQL.append(" AS nUserId, '");
		strSQL.append(strDtCreated);
		strSQL.append("' AS dtCreated, "); 
		strSQL.append("SEGMENT.strDescription AS strSegment, "); 
		strSQL.append("TIER3.nDeviceId AS nDeviceId, "); 
		strSQL.append("TIER3.nParentDeviceId AS nParentId, "); 
		strSQL.append("TIER3.nDeviceTypeId AS nDeviceTypeId, "); 
		strSQL.append("TIER3.strDeviceTypeId AS strDeviceTypeId, "); 
		strSQL.append("TIER3.nDeviceCategory AS nDeviceCategory, ");
		strSQL.append("(CASE TIER3.nDeviceCategory WHEN 4 THEN 'Remote' WHEN 3 THEN 'Remote' WHEN 2 THEN 'Host' WHEN 1 THEN 'Standalone' WHEN 0 THEN 'Chassis' END) as strCategoryDesc, ");
		strSQL.append("TIER3.nSlotId AS nSlotId, ");
		strSQL.append("TIER3.strSysName AS strSysName, "); 
		strSQL.append("TIER3.strDescription AS strDescription, ");
		strSQL.append("TIER1.strIPAddress AS strIPAddress, ");
		strSQL.append("TIER1.strMACAddress AS strMACAddress, "); 
		strSQL.append("TIER1.strBuildDate AS strBuildDate, ");
		strSQL.append("TIER3.strPromVersion AS strPromVersion, "); 
		strSQL.append("TIER3.strPromFilename AS strPromFilename, ");
		strSQL.append("TIER1.strGetCommunity AS strGetCommunity, "); 
		strSQL.append("TIER1.strSetCommunity AS strSetCommunity, ");
		strSQL.append("TIER1.nDeviceStatus AS nDeviceStatus, ");
		strSQL.append("TIER1.nUseDNS AS nUseDNS, ");
		strSQL.append("TIER1.strDNSName AS strDNSName, ");
		strSQL.append("TIER3.strDeviceUser AS strDeviceUser, "); 
		strSQL.append("TIER3.strDevicePassword AS strDevicePassword, ");
		//------------------------------------------------------------
		// nUMAType shows iConfig data as = 0, nUMAType = 1 is found
		// for UMA devices, nUMAType = 2 is found for UMA remote devices
		//------------------------------------------------------------
		strSQL.append("2 AS nUMAType, ");
		strSQL.append("TIER3.nActiveTaskId AS nActiveTaskId, "); 
		strSQL.append("0 AS nSelected  ");
		strSQL.append("FROM device_tree_table as SEGMENT, device_tree_table as TIER1, device_uma_table as TIER2, device_uma_table as TIER3 ");
		//--------------------------------------------------------------
		// Only get remote (category 4) UMA devices
		//--------------------------------------------------------------
		strSQL.append("WHERE (TIER3.nDeviceTypeId > 0 AND TIER3.nDeviceCategory = 4) AND ");
		strSQL.append("(TIER3.nParentDeviceId = TIER2.nDeviceId AND TIER2.nParentDeviceId = TIER1.nDeviceId AND TIER1.nParentId = SEGMENT.nDeviceId) AND ");
		strSQL.append("(TIER3.strIPAddress = TIER2.strIPAddress AND TIER2.strIPAddress = TIER1.strIPAddress) ");
		if (nTaskId != 0) {
			strSQL.append(" AND (TIER3.nActiveTaskId = ");
			strSQL.append(Integer.toString(nTaskId));
			strSQL.append(") ");
		}
		strSQL.append("GROUP BY (nDeviceId) ");

		strSQL.append(") AS T ");

		strSQL.append("ORDER BY T.nDeviceTypeId, T.nParentId ");

		bReturn = runUpdateStatement(strSQL.toString());

		return bReturn;

	}

	/** 
	 * insertInitDevices_old() Method to insert Devices into the database.
	 * 
	 * 
	 * @return bReturn
	 */
	private synchronized boolean insertInitDevices_old() {
		//
		// This method copies the devices of the device tables into the
		// task_edit_device_table for this user's session.
		//

		boolean bReturn = false;
		StringBuffer strSQL = new StringBuffer();
		int nUserId = getUserId();
		String strDtCreated = getCurrentDateTime();
		int nTaskId = getTaskId();

		//-----------------------------------------
		// Get the new Date/Time for this user
		//-----------------------------------------
		setDtCreated(strDtCreated);

		strSQL.append("INSERT INTO task_edit_device_table( nUserId, dtCreated, strSegment, nDeviceId, nParentId, nDeviceTypeId, strDeviceTypeId, nDeviceCategory, strCategoryDesc, nSlotId, strSysName, strDescription, strIPAddress, strMACAddress, strBuildDate, strPromVersion, strPromFilename, strGetCommunity, strSetCommunity, nDeviceStatus, nUseDNS, strDNSName, strDeviceUser, strDevicePassword, nUMAType, nActiveTaskId, nSelected) ");
		strSQL.append("SELECT ");
		strSQL.append("T.nUserId, ");
		strSQL.append("T.dtCreated, ");
		strSQL.append("T.strSegment, ");
		strSQL.append("T.nDeviceId, ");
		strSQL.append("T.nParentId, ");
		strSQL.append("T.nDeviceTypeId, ");
		strSQL.append("T.strDeviceTypeId, ");
		strSQL.append("T.nDeviceCategory, ");
		strSQL.append("T.strCategoryDesc, ");
		strSQL.append("T.nSlotId, ");
		strSQL.append("T.strSysName, ");
		strSQL.append("T.strDescription, ");
		strSQL.append("T.strIPAddress, ");
		strSQL.append("T.strMACAddress, ");
		strSQL.append("T.strBuildDate, ");
		strSQL.append("T.strPromVersion, ");
		strSQL.append("T.strPromFilename, ");
		strSQL.append("T.strGetCommunity, ");
		strSQL.append("T.strSetCommunity, ");
		strSQL.append("T.nDeviceStatus, ");
		strSQL.append("T.nUseDNS, ");
		strSQL.append("T.strDNSName, ");
		strSQL.append("T.strDeviceUser, ");
		strSQL.append("T.strDevicePassword, ");
		strSQL.append("T.nUMAType, ");
		strSQL.append("T.nActiveTaskId, ");
		strSQL.append("T.nSelected ");
		strSQL.append("FROM( ");

		strSQL.append("SELECT "); 
		strSQL.append(Integer.toString(nUserId));
		strSQL.append(" AS nUserId, '");
		strSQL.append(strDtCreated);
		strSQL.append("' AS dtCreated, "); 
		strSQL.append("SEGMENT.strDescription AS strSegment, "); 
		strSQL.append("TIER1.nDeviceId AS nDeviceId, "); 
		strSQL.append("TIER1.nParentId AS nParentId, "); 
		strSQL.append("TIER1.nDeviceTypeId AS nDeviceTypeId, "); 
		strSQL.append("TIER1.strDeviceTypeId AS strDeviceTypeId, "); 
		strSQL.append("TIER1.nDeviceCategory AS nDeviceCategory, ");
		strSQL.append("(CASE TIER1.nDeviceCategory WHEN 4 THEN \"Remote\" WHEN 3 THEN \"Remote\" WHEN 2 THEN \"Host\" WHEN 1 THEN \"Standalone\" WHEN 0 THEN \"Chassis\" END) as \"strCategoryDesc\", ");
		strSQL.append("0 AS nSlotId, ");
		strSQL.append("TIER1.strSysName AS strSysName, "); 
		strSQL.append("TIER1.strDescription AS strDescription, ");
		strSQL.append("TIER1.strIPAddress AS strIPAddress, ");
		strSQL.append("TIER1.strMACAddress AS strMACAddress, "); 
		strSQL.append("TIER1.strBuildDate AS strBuildDate, ");
		strSQL.append("TIER1.strPromVersion AS strPromVersion, "); 
		strSQL.append("TIER1.strPromFilename AS strPromFilename, ");
		strSQL.append("TIER1.strGetCommunity AS strGetCommunity, "); 
		strSQL.append("TIER1.strSetCommunity AS strSetCommunity, "); 
		strSQL.append("TIER1.nDeviceStatus AS nDeviceStatus, "); 
		strSQL.append("TIER1.nUseDNS AS nUseDNS, "); 
		strSQL.append("TIER1.strDNSName AS strDNSName, "); 
		strSQL.append("TIER1.strDeviceUser AS strDeviceUser, "); 
		strSQL.append("TIER1.strDevicePassword AS strDevicePassword, ");
		//------------------------------------------------------------
		// nUMAType shows iConfig data as = 0, nUMAType = 1 is found
		// for UMA devices, nUMAType = 2 is found for UMA remote devices
		//------------------------------------------------------------
		strSQL.append("0 AS nUMAType, ");
		strSQL.append("TIER1.nActiveTaskId AS nActiveTaskId, "); 
		strSQL.append("0 AS nSelected ");
		strSQL.append("FROM device_tree_table as SEGMENT, device_tree_table as TIER1 ");
		strSQL.append("WHERE TIER1.nDeviceTypeId > 0 AND (TIER1.nParentId = SEGMENT.nDeviceId) ");
		if (nTaskId != 0) {
			strSQL.append(" AND (TIER1.nActiveTaskId = ");
			strSQL.append(Integer.toString(nTaskId));
			strSQL.append(") ");
		}
		strSQL.append("GROUP BY (nDeviceId) ");

		strSQL.append("UNION ALL ");
		strSQL.append("SELECT "); 
		strSQL.append(Integer.toString(nUserId));
		strSQL.append(" AS nUserId, '");
		strSQL.append(strDtCreated);
		strSQL.append("' AS dtCreated, "); 
		strSQL.append("SEGMENT.strDescription AS strSegment, "); 
		strSQL.append("TIER2.nDeviceId AS nDeviceId, "); 
		strSQL.append("TIER2.nParentDeviceId AS nParentId, "); 
		strSQL.append("TIER2.nDeviceTypeId AS nDeviceTypeId, "); 
		strSQL.append("TIER2.strDeviceTypeId AS strDeviceTypeId, "); 
		strSQL.append("TIER2.nDeviceCategory AS nDeviceCategory, ");
		strSQL.append("(CASE TIER2.nDeviceCategory WHEN 4 THEN \"Remote\" WHEN 3 THEN \"Remote\" WHEN 2 THEN \"Host\" WHEN 1 THEN \"Standalone\" WHEN 0 THEN \"Chassis\" END) as \"strCategoryDesc\", ");
		strSQL.append("TIER2.nSlotId AS nSlotId, ");
		strSQL.append("TIER2.strSysName AS strSysName, "); 
		strSQL.append("TIER2.strDescription AS strDescription, ");
		strSQL.append("TIER1.strIPAddress AS strIPAddress, ");
		strSQL.append("TIER1.strMACAddress AS strMACAddress, "); 
		strSQL.append("TIER2.strBuildDate AS strBuildDate, ");
		strSQL.append("TIER2.strPromVersion AS strPromVersion, "); 
		strSQL.append("TIER2.strPromFilename AS strPromFilename, ");
		strSQL.append("TIER1.strGetCommunity AS strGetCommunity, "); 
		strSQL.append("TIER1.strSetCommunity AS strSetCommunity, ");
		strSQL.append("TIER1.nDeviceStatus AS nDeviceStatus, ");
		strSQL.append("TIER1.nUseDNS AS nUseDNS, ");
		strSQL.append("TIER1.strDNSName AS strDNSName, ");
		strSQL.append("TIER2.strDeviceUser AS strDeviceUser, "); 
		strSQL.append("TIER2.strDevicePassword AS strDevicePassword, ");
		//------------------------------------------------------------
		// nUMAType shows iConfig data as = 0, nUMAType = 1 is found
		// for UMA devices, nUMAType = 2 is found for UMA remote devices
		//------------------------------------------------------------
		strSQL.append("1 AS nUMAType, ");
		strSQL.append("TIER2.nActiveTaskId AS nActiveTaskId, "); 
		strSQL.append("0 AS nSelected ");
		strSQL.append("FROM  device_tree_table AS SEGMENT,  device_tree_table AS TIER1, device_uma_table AS TIER2 ");
		strSQL.append("WHERE TIER2.nDeviceTypeId > 0 AND ");
		strSQL.append("(TIER2.nParentDeviceId = TIER1.nDeviceId AND TIER1.nParentId = SEGMENT.nDeviceId)");
		if (nTaskId != 0) {
			strSQL.append(" AND (TIER2.nActiveTaskId = ");
			strSQL.append(Integer.toString(nTaskId));
			strSQL.append(") ");
		}
		strSQL.append("GROUP BY (nDeviceId) ");

		strSQL.append(") AS T ");

		strSQL.append("ORDER BY T.nDeviceTypeId, T.nParentId ");

		bReturn = runUpdateStatement(strSQL.toString());


		return bReturn;


	}

	/** 
	 * setTaskEditDeviceItemList() Method to set Task Edit Device Item property
	 * 
	 * 
	 * @param arrayValue
	 * @return void
	 */
	private void setTaskEditDeviceItemList(ArrayList<TaskEditDeviceTableItem> arrayValue) {

		m_TaskEditDeviceItemList = arrayValue;

	}

	/** 
	 * getTaskEditDeviceItemList() Method to return Task Edit Device Item property
	 * 
	 * 
	 * @param none
	 * @return m_TaskEditDeviceItemList
	 */
	private ArrayList<TaskEditDeviceTableItem> getTaskEditDeviceItemList() {

		return m_TaskEditDeviceItemList;

	}

	/** 
	 * setJSONObject() Method to set JSON object property
	 * 
	 * 
	 * @param strValue
	 * @return void
	 */
	private void setJSONObject(String strValue) {

		m_strJSONObject = strValue;

	}

	/** 
	 * setTotalDevices() Method to set total devices property
	 * 
	 * 
	 * @param nValue
	 * @return void
	 */
	private void setTotalDevices(int nValue) {

		m_nTotalDevices = nValue;

	}

	/** 
	 * getTotalDevices() Method to get total devices property
	 * 
	 * 
	 * @param void
	 * @return m_nTotalDevices
	 */
	private int getTotalDevices() {

		return m_nTotalDevices;

	}

	/** 
	 * setMaxDevicesPerPage() Method to set max devices per
	 * page count property
	 * 
	 * 
	 * @param nValue
	 * @return void
	 */
	private void setMaxDevicesPerPage(int nValue) {

		m_nMaxDevicesPerPage = nValue;

	}

	/** 
	 * getMaxDevicesPerPage() Method to get max devices per
	 * page count property
	 * 
	 * 
	 * @param void
	 * @return m_nMaxDevicesPerPage
	 */
	private int getMaxDevicesPerPage() {

		return m_nMaxDevicesPerPage;

	}

	/** 
	 * setMinDevices() Method to set min devices count per
	 * page count property
	 * 
	 * 
	 * @param nValue
	 * @return void
	 */
	private void setMinDevices(int nValue) {

		m_nMinDevices = nValue;

	}

	/** 
	 * getMinDevices() Method to get min devices count per
	 * page count property
	 * 
	 * 
	 * @param void
	 * @return m_nMinDevices
	 */
	private int getMinDevices() {

		return m_nMinDevices;

	}

	/** 
	 * setMaxDevices() Method to set max devices count
	 * page count property
	 * 
	 * 
	 * @param nValue
	 * @return void
	 */
	private void setMaxDevices(int nValue) {

		m_nMaxDevices = nValue;

	}

	/** 
	 * getMaxDevices() Method to get max devices count
	 * page count property
	 * 
	 * 
	 * @param void
	 * @return m_nMaxDevices
	 */
	private int getMaxDevices() {

		return m_nMaxDevices;

	}

	/** 
	 * setDirection() Method to set direction to search
	 * 
	 * 
	 * @param nValue
	 * @return void
	 */
	private void setDirection(int nValue) {

		m_nDirection = nValue;

	}

	/** 
	 * getDirection() Method to get direction to search
	 * 
	 * 
	 * @param void
	 * @return m_nDirection
	 */
	private int getDirection() {

		return m_nDirection;

	}

	/** 
	 * setDeviceUpdateItemList() Method for devices to be updated
	 * 
	 * 
	 * @param arrayValue
	 * @return void
	 */
	private void setDeviceUpdateItemList(ArrayList<UpdateItem> arrayValue) {

		m_DeviceUpdateItemList = arrayValue;

	}

	/** 
	 * setTaskType() Method to set task type
	 * 
	 * 
	 * @param nValue
	 * @return void
	 */
	private void setTaskType(int nValue) {

		m_nTaskType = nValue;

	}

	/** 
	 * getTaskType() Method to get task type
	 * 
	 * 
	 * @param void
	 * @return m_nTaskType
	 */
	private int getTaskType() {

		return m_nTaskType;

	}

	/** 
	 * setTaskId() Method to set task id
	 * 
	 * 
	 * @param nValue
	 * @return void
	 */
	private void setTaskId(int nValue) {

		m_nTaskId = nValue;

	}

	/** 
	 * getTaskId() Method to get task id
	 * 
	 * 
	 * @param void
	 * @return m_nTaskId
	 */
	private int getTaskId() {

		return m_nTaskId;

	}

	/** 
	 * setCheckForRestore() Method to set check for Restore
	 * indicator
	 * 
	 * @param nValue
	 * @return void
	 */
	private void setCheckForRestore(int nValue) {

		m_nCheckForRestore = nValue;

	}

	/** 
	 * getCheckForRestore() Method to get check for Restore
	 * indicator
	 * 
	 * @param void
	 * @return m_nCheckForRestore
	 */
	private int getCheckForRestore() {

		return m_nCheckForRestore;

	}

	/** 
	 * setDistinctSegments() Method to set distinct segment names
	 * 
	 * 
	 * @param strValue
	 * @return void
	 */
	private void setDistinctSegments(String strValue) {

		m_strDistinctSegments = strValue;

	}

	/** 
	 * setDistinctDeviceTypes() Method to set distinct device types
	 * 
	 * 
	 * @param strValue
	 * @return void
	 */
	private void setDistinctDeviceTypes(String strValue) {

		m_strDistinctDeviceTypes = strValue;

	}

	/** 
	 * setDistinctCategories() Method to set distinct categories
	 * 
	 * 
	 * @param strValue
	 * @return void
	 */
	private void setDistinctCategories(String strValue) {

		m_strDistinctCategories = strValue;

	}

	/** 
	 * setDistinctPromFiles() Method to set distinct prom filenames
	 * 
	 * 
	 * @param strValue
	 * @return void
	 */
	private void setDistinctPromFiles(String strValue) {

		m_strDistinctPromFiles = strValue;

	}

	/** 
	 * setDistinctPromVersions() Method to set distinct prom versions
	 * 
	 * 
	 * @param strValue
	 * @return void
	 */
	private void setDistinctPromVersions(String strValue) {

		m_strDistinctPromVersions = strValue;

	}

	/** 
	 * getDistinctSegments() Method to get distinct segments
	 * 
	 * 
	 * @param void
	 * @return m_strDistinctSegments
	 */
	private String getDistinctSegments() {

		return m_strDistinctSegments;

	}

	/** 
	 * getDistinctDeviceTypes() Method to get distinct device types
	 * 
	 * 
	 * @param void
	 * @return m_strDistinctDeviceTypes
	 */
	private String getDistinctDeviceTypes() {

		return m_strDistinctDeviceTypes;

	}

	/** 
	 * getDistinctCategories() Method to get distinct category names
	 * 
	 * 
	 * @param void
	 * @return m_strDistinctCategories
	 */
	private String getDistinctCategories() {

		return m_strDistinctCategories;

	}

	/** 
	 * getDistinctPromFiles() Method to get distinct prom filename
	 * 
	 * 
	 * @param void
	 * @return m_strDistinctPromFiles
	 */
	private String getDistinctPromFiles() {

		return m_strDistinctPromFiles;

	}

	/** 
	 * getDistinctPromVersions() Method to get distinct prom versions
	 * 
	 * 
	 * @param void
	 * @return m_strDistinctPromVersions
	 */
	private String getDistinctPromVersions() {

		return m_strDistinctPromVersions;

	}


	/** 
	 * setSearchQuery() Method to set query object 
	 * 
	 * 
	 * @param strValue
	 * @return void
	 */
	private void setSearchQuery(StringBuffer strValue) {

		m_strSearchQuery = strValue;

	}

	/** 
	 * getSearchQuery() Method to get query object 
	 * 
	 * 
	 * @param none
	 * @return m_strSearchQuery
	 */
	private StringBuffer getSearchQuery() {

		return m_strSearchQuery;

	}
	
	/** 
	 * setFindAllPromDevices() Method to set IF to include find all
	 * devices that may or may not need updated
	 * @param nValue
	 * @return void
	 */
	private void setFindAllPromDevices(int nValue) {

		m_nFindAllPromDevices = nValue;

	}
	
	/** 
	 * getFindAllPromDevices() Method to get IF to include find all
	 * devices that may or may not need updated
	 * @param none
	 * @return m_nFindAllPromDevices
	 */
	private int getFindAllPromDevices() {

		return m_nFindAllPromDevices;

	}
	
	/** 
	 * setExcludeExceptions() Method to set IF to exclude devices meeting
	 * device status exception criteria
	 * @param nValue
	 * @return void
	 */
	private void setExcludeExceptions(int nValue) {

		m_nExcludeExceptions = nValue;

	}
	
	/** 
	 * getExcludeExceptions() Method to get IF to exclude devices meeting
	 * device status exception criteria
	 * @param none
	 * @return m_nExcludeExceptions
	 */
	private int getExcludeExceptions() {

		return m_nExcludeExceptions;

	}

	private void setSortDirection(String strValue) {
		
		m_strSortDirection = strValue;
		
	}
	
	private String getSortDirection() {
		
		return m_strSortDirection;
		
	}
	
	private void setPageToGet(int nValue) {
		
		m_nPageToGet = nValue;
		
	}
	
	private int getPageToGet() {
		
		return m_nPageToGet;
		
	}
	
	private void setSortColumn(String strValue) {
		
		m_strSortColumn = strValue;
		
	}
	
	private String getSortColumn() {
		
		return m_strSortColumn;
		
	}
}
