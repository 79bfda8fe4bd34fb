/*
 * Runs configuration and firmware jobs on a networked hub. openSession creates a HubSession, and
 * the configuration methods then read or change its DeviceSettings and push each change back
 * through that session. Query methods copy device data into fields that the caller reads through
 * getters: view, access, IP lists, DHCP and login access type. Update methods parse JSON lists
 * into trapDef, userDef and mibViewDef objects. PROM and config transfers record job progress in
 * UpdateTable, and reboot checks poll the device over SNMP with their own CSNMPDevices or
 * CUMADevices objects before storing the new version in DeviceTreeTable or DeviceUMATable. Methods
 * that use session must run after a successful open and before closeSession, which drops it.
 */
package com.fenrivio.iview.iconfig;

import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.database.DeviceUMATable;
import com.fenrivio.iview.database.UpdateItem;
import com.fenrivio.iview.database.UpdateTable;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import com.fenrivio.iview.scheduler.LoggerHelper;
import com.fenrivio.iview.scheduler.SchedulerConstants;
import com.fenrivio.iview.snmp.CSNMPDevices;
import com.fenrivio.iview.snmp.CUMADevices;
import com.fenrivio.iview.ui.components.utils.hubInfo;

import java.io.File;
import java.util.Properties;
import java.util.Vector;

/**
 * Holds one HubSession at a time plus the results of the last query or update, so each find or
 * update call overwrites what the getters return.
 */
public class HubCtrlView 
{
	private static LoggerHelper	logger = new LoggerHelper(HubCtrlView.class.getName());
	private HubSession  		session = null; 
	/**
	 * Reply timeout and acknowledgement wait in milliseconds, handed to each new HubSession;
	 * setWaits replaces them, so they only affect sessions opened afterwards.
	 */
	private int 				nTO = 5000;
	private int 				nAck = 1000;
	/**
	 * Filled by findMIBDef: strView as an upper-case hex string, strAccess as a decimal string.
	 */
	private String 				strView;
	private String 				strAccess;
	/**
	 * Failure text copied from the session or set locally; methods write it on their failure paths
	 * (doReboot writes it every time) and nothing clears it, so read it only after a call returned
	 * false.
	 */
	private String				m_strSNMPError;
	/**
	 * Address read by the reboot polling helpers; set by the four-argument openSession and by
	 * checkDeviceRebootStatus, and holds the constructor's empty string until then.
	 */
	private String 				m_strDeviceAddress;
	private String[] 	 	    m_strSavedIPAddresses;
	private String[] 	 	    m_strCurrentIPAddresses;
	/**
	 * Host trap results from updateIConfigTraps: the JSON built from the matching entry and
	 * whether any entry matched the host address.
	 */
	private String 				m_strHostJSON;
	private boolean				m_bFoundHost;
	/**
	 * Copied from DeviceSettings by findUsers after the user list JSON is built.
	 */
	private String				m_strLoginUserAccessType;
	private int 				m_nDHCPSetting;
	/**
	 * True only between a successful open call and closeSession; closeSession checks it before
	 * closing the session on the device.
	 */
	private boolean 			bSessionOpen;
	/**
	 * The DeviceSettings the session returned at open time; the update methods fill it and then
	 * ask the session to send it.
	 */
	private DeviceSettings		settings = null;
	/**
	 * Set on open: sLoggedOnPass keeps the password as passed in, before encode_decode, and
	 * sLoggedOnUser is set only when the open succeeds.
	 */
	public 	String  			sLoggedOnUser;
	public 	String  			sLoggedOnPass;
	public 	int 	 			nLoggedOnAccess;
	
	/**
	 * Starts closed, with empty address and access-type strings and DHCP 0, so the getters return
	 * these until a find or open call runs.
	 */
	public HubCtrlView() 
	{
		super();
		bSessionOpen = false;
		m_strDeviceAddress = new String();
		m_strLoginUserAccessType = new String();
		m_nDHCPSetting = 0;
	}
	/**
	 * Scans the session's MIB view definitions for the first exact, case-sensitive community match
	 * and stores its view and access for getView and getAccess. When nothing matches it returns
	 * false and leaves the earlier values in place.
	 */
	public boolean findMIBDef(String strCommunityName)
	{
		boolean		bReturn = false;
		mibViewDef	tempMIBViewDef;
		int			nLoop, nSize;
		String		strTemp;
		DeviceSettings		tempDeviceSettings;

		tempDeviceSettings = session.getDeviceSettings();
		nSize = tempDeviceSettings.getMibViewDefsSize();

		for(nLoop = 0; nLoop < nSize; nLoop++)
		{
			tempMIBViewDef = tempDeviceSettings.getMibViewDef(nLoop);
			if(tempMIBViewDef.getCommunity().compareTo(strCommunityName) == 0)
			{
				// The view number is shown as upper-case hex, so 255 becomes 0xFF.
				strTemp = "0x" +  Integer.toHexString(tempMIBViewDef.getView()).toUpperCase();
				setView(strTemp);

				strTemp = Integer.toString(tempMIBViewDef.getAccess()); 
				setAccess(strTemp);
				bReturn = true;
				break;
			}
		}
		return(bReturn);
	}
	
	/**
	 * Copies the saved and current IP arrays and the DHCP flag from DeviceSettings into fields for
	 * the getters; it talks to no device here and always returns true.
	 */
	public boolean findIPDef()
	{
		boolean		bReturn = true;
		DeviceSettings		tempDeviceSettings;
		tempDeviceSettings = session.getDeviceSettings();
	
		setSavedIPAddresses(tempDeviceSettings.ipData.getSaved());
		setCurrentIPAddresses(tempDeviceSettings.ipData.getCurrent());
		setDHCPSetting(tempDeviceSettings.getUseDHCP());
		
		return(bReturn);
	}
	
	/**
	 * Builds the user list JSON from DeviceSettings for the given login, then copies the settings'
	 * login access type into a field for getLoginUserAccessType; only the JSON is returned.
	 */
	public String findUsers(String strLoginUserName, String strLoginPassword)
	{
		String		strJSON = new String();
		DeviceSettings		tempDeviceSettings;

		tempDeviceSettings = session.getDeviceSettings();
		
		strJSON = tempDeviceSettings.createUserListJSON(strLoginUserName, strLoginPassword);
		
		setLoginUserAccessType(tempDeviceSettings.getLoginUserAccessType());
		
		return(strJSON);
	}

	/**
	 * Returns the JSON that DeviceSettings builds from its MIB views; no parsing happens here.
	 */
	public String findMIBDefs()
	{
		String				strJSON = new String();
		DeviceSettings		tempDeviceSettings;

		tempDeviceSettings = session.getDeviceSettings();

		strJSON = tempDeviceSettings.createMIBListJSON();

		return(strJSON);
	}

	/**
	 * Returns the JSON that DeviceSettings builds from its trap definitions.
	 */
	public String findTraps()
	{
		String		strJSON = new String();
		DeviceSettings		tempDeviceSettings;

		tempDeviceSettings = session.getDeviceSettings();

		strJSON = tempDeviceSettings.createTrapsListJSON();

		return(strJSON);
	}
	
	/**
	 * Stores the three strings as the saved IP data in fixed order (address, mask, gateway), then
	 * asks the session to send the configuration and returns its result.
	 */
	public boolean setIPConfiguration(String strIPAddress, String strSubnetMask, String strDefaultGateway)
	{
		boolean bReturn = true;
		String[] strArraySaved;
		
		strArraySaved = new String[3];
		strArraySaved[0] =  strIPAddress;
		strArraySaved[1] = strSubnetMask;
		strArraySaved[2] =  strDefaultGateway;

		session.deviceSettings.ipData.setSaved(strArraySaved);
		bReturn = session.setIPConfiguration();
		
		return(bReturn);
	}
	
	/**
	 * Passes the flag to the session unchanged and returns the session's result.
	 */
	public boolean setDHCPEnable(int nDHCPEnable)
	{
		boolean bReturn = true;
		
		bReturn = session.setDHCPActive(nDHCPEnable);
		return(bReturn);
	}
	
	/**
	 * Ignores the session's reset result and always reports true.
	 */
	public boolean rebootDevice()
	{
		boolean bReturn = true;
		
		session.resetHub();
		return(bReturn);
	}
	
	public void loopThroughTrapDefs()
	{
		trapDef		tempTrapDef;
		int			nLoop, nSize;
		DeviceSettings		tempDeviceSettings;

		tempDeviceSettings = session.getDeviceSettings();
		nSize = tempDeviceSettings.getTrapDefsSize();

		for(nLoop = 0; nLoop < nSize; nLoop++)
		{
			tempTrapDef = tempDeviceSettings.getTrapDef(nLoop);
		}
	}
	
	/**
	 * Rebuilds the whole trap list and sends it. Each existing entry whose IP equals the new
	 * entry's IP gets the new community and trap mask copied in, while its other fields stay. The
	 * new entry is appended only when no IP matched. With entries for hosts A and B, adding B
	 * updates that entry and keeps two, while adding C gives three.
	 */
	public boolean addTrapDef(trapDef newTrapDef)
	{
		trapDef		tempTrapDef;
		boolean		bReturn = false;
		boolean		bUpdate = false;
		String		strTempIPAddress;
		Vector		<trapDef>	vNewTrapDefs;
		
		int			nLoop, nSize;
		DeviceSettings		tempDeviceSettings;
		tempDeviceSettings = session.getDeviceSettings();
		
		// IP comparison is exact string equality, so two different spellings of the same address
		// count as different hosts.
		strTempIPAddress = newTrapDef.getTrapIP();
		vNewTrapDefs = new Vector();
		nSize = tempDeviceSettings.getTrapDefsSize();

		for(nLoop = 0; nLoop < nSize; nLoop++)
		{
			tempTrapDef = tempDeviceSettings.getTrapDef(nLoop);

			if(strTempIPAddress.compareTo(tempTrapDef.getTrapIP()) == 0)
			{
				tempTrapDef.setCommunity(newTrapDef.getCommunity());
				tempTrapDef.setTraps(newTrapDef.getTraps());
				bUpdate = true;
			}

			vNewTrapDefs.add(tempTrapDef);
		}

		if(!bUpdate)
		{
			vNewTrapDefs.add(newTrapDef);
		}
		
		tempDeviceSettings.setNewTrapDefs(vNewTrapDefs);
		bReturn = session.setNewTrapConf();

		return(bReturn);
	}
	
	/**
	 * Copies every trap entry whose IP differs from the argument into a new list and sends that
	 * list. All entries with that IP are dropped, and when none match, the unchanged list is still
	 * sent.
	 */
	public boolean removeTrapDef(String strIPAddress) 
	{
		trapDef		tempTrapDef;
		boolean		bReturn = false;
		String		strTempIPAddress;
		Vector		<trapDef>	vNewTrapDefs;
		int			nLoop, nSize;
		DeviceSettings		tempDeviceSettings;

		tempDeviceSettings = session.getDeviceSettings();
		
		vNewTrapDefs = new Vector();
		nSize = tempDeviceSettings.getTrapDefsSize();
	
		for(nLoop = 0; nLoop < nSize; nLoop++)
		{
			tempTrapDef = tempDeviceSettings.getTrapDef(nLoop);
			strTempIPAddress = tempTrapDef.getTrapIP();
			
			if(strTempIPAddress.compareTo(strIPAddress) != 0)
			{
				vNewTrapDefs.add(tempTrapDef);
			}
		}
	
		tempDeviceSettings.setNewTrapDefs(vNewTrapDefs);
		bReturn = session.setNewTrapConf();

		return(bReturn);
	}
	
	
	/**
	 * Chooses one of four transfer routines from the flags. Without bHasHeader it uses
	 * updateLargePromFile when bIsLarge is set, else updatePromFile. With bHasHeader it uses
	 * updatePromFileNOHeader when bIsNew is set, else updateOldPromFile. After a successful
	 * transfer it marks the job complete, or, when bRebootWhenDone is set, marks it rebooting,
	 * resets the hub and polls until it answers. A failed transfer writes no status and returns
	 * false.
	 */
	public boolean updatePROMFile(int nJobId, String strFilename, int nDeviceTypeId, boolean bHasHeader, boolean bIsNew, 
								  boolean bIsLarge, boolean bRebootWhenDone, String strGetCommunity)
	{
		boolean		bReturn = false;
		UpdateTable tempUpdateTable = null;
		
		tempUpdateTable = new UpdateTable();
		
		if(!bHasHeader)
		{
			if(bIsLarge)
			{
				if(session.updateLargePromFile(strFilename, nDeviceTypeId, nJobId))
				{
					if(bRebootWhenDone)
					{
						// Status codes used in this method are 1 for rebooting, 4 for complete and
						// 3 for error.
						tempUpdateTable.setUpdateStatus(nJobId, "rebooting", 1);
						// Pauses five seconds, resets, then waits up to about two minutes for the
						// stored address to answer with strGetCommunity; that result decides
						// between complete and error.
						pauseBeforeReboot();
						session.resetHub();
						bReturn = waitForResetToComplete(strGetCommunity);
						if(bReturn)
						{
							tempUpdateTable.setStopUpdateStatus(nJobId, "complete", 4);
						}
						else
						{
							tempUpdateTable.setStopUpdateStatus(nJobId, "error", 3);
						}
					}
					else
					{
						tempUpdateTable.setStopUpdateStatus(nJobId, "complete", 4);
						bReturn = true;
					}
				}
			}
			else
			{
				if(session.updatePromFile(strFilename ,nDeviceTypeId, nJobId))
				{
					if(bRebootWhenDone)
					{
						tempUpdateTable.setUpdateStatus(nJobId, "rebooting", 1);
						pauseBeforeReboot();
						session.resetHub();
						bReturn = waitForResetToComplete(strGetCommunity);
						if(bReturn)
						{
							tempUpdateTable.setStopUpdateStatus(nJobId, "complete", 4);
						}
						else
						{
							tempUpdateTable.setStopUpdateStatus(nJobId, "error", 3);
						}
					}
					else
					{
						tempUpdateTable.setStopUpdateStatus(nJobId, "complete", 4);
						bReturn = true;
					}
				}
			}
		}
		else
		{
			if(bIsNew)
			{
				if(session.updatePromFileNOHeader(strFilename, nDeviceTypeId, nJobId))
				{
					if(bRebootWhenDone)
					{
						tempUpdateTable.setUpdateStatus(nJobId, "rebooting", 1);
						pauseBeforeReboot();
						session.resetHub();
						bReturn = waitForResetToComplete(strGetCommunity);
						if(bReturn)
						{
							tempUpdateTable.setStopUpdateStatus(nJobId, "complete", 4);
						}
						else
						{
							tempUpdateTable.setStopUpdateStatus(nJobId, "error", 3);
						}
					}
					else
					{
						tempUpdateTable.setStopUpdateStatus(nJobId, "complete", 4);
						bReturn = true;
					}
				}
			}
			else
			{
				if(session.updateOldPromFile(strFilename, nDeviceTypeId, nJobId))
				{
					if(bRebootWhenDone)
					{
						tempUpdateTable.setUpdateStatus(nJobId, "rebooting", 1);
						pauseBeforeReboot();
						session.resetHub();
						bReturn = waitForResetToComplete(strGetCommunity);
						if(bReturn)
						{
							tempUpdateTable.setStopUpdateStatus(nJobId, "complete", 4);
						}
						else
						{
							tempUpdateTable.setStopUpdateStatus(nJobId, "error", 3);
						}
					}
					else
					{
						tempUpdateTable.setStopUpdateStatus(nJobId, "complete", 4);
						bReturn = true;
					}
				}
			}
		}
		
		return (bReturn);
	}
	
	/**
	 * Scheduler variant of the PROM transfer that only moves the file and leaves status and reboot
	 * to the caller. Binary restores and updates take the PROM path, and config restores go to
	 * uploadConfigFile. Any other combination returns false without touching the device.
	 */
	public boolean scheduledUpdatePROMFile(int nJobId, UpdateItem tempUpdateItem, int taskType)
	{
		boolean		bReturn = false;
		String		strFilename;
		int			nDeviceTypeId;
		int			nCfgType;
		boolean		bHasHeader;
		boolean		bIsNew;
		boolean		bIsLarge;
		
		
		strFilename = tempUpdateItem.getFilename();
		nDeviceTypeId = tempUpdateItem.getDeviceTypeId();
		nCfgType = tempUpdateItem.getCfgType(); 
		
		// bHasHeader takes the item's NoHeader value, so the large or normal routine runs when
		// NoHeader is false, and the no-header or old routine runs when it is true.
		bHasHeader = tempUpdateItem.getNoHeader(); 
		bIsNew = tempUpdateItem.getIsNew();
		bIsLarge = tempUpdateItem.getNewLargeProm();
		
		if ( ( ( ( taskType == SchedulerConstants.TASK_TYPE_RESTORE_ID ) && ( nCfgType == SchedulerConstants.CONFIG_BCKUP_TYPE_BIN ) ) ||
					( taskType == SchedulerConstants.TASK_TYPE_UPDATE_ID ) ) )
		{
			if ( taskType == SchedulerConstants.TASK_TYPE_RESTORE_ID )
			{
				// A restore stops the device's flash save task before the binary is written.
				session.killFlashSavTask();
			}
			if(!bHasHeader)
			{
				if(bIsLarge)
				{
					if(session.updateLargePromFile(strFilename, nDeviceTypeId, nJobId))
					{
						bReturn = true;
					}	
					else
					{
						bReturn = false;
						// A failed PROM transfer copies the session's error so the scheduler can
						// read it through getSNMPError.
						setSNMPError(session.getSNMPError());
					}
				}
				else
				{
					if(session.updatePromFile(strFilename ,nDeviceTypeId, nJobId))
					{
						bReturn = true;
					}
					else
					{
						bReturn = false;
						setSNMPError(session.getSNMPError());
					}
				}
			}
			else
			{
				if(bIsNew)
				{
					if(session.updatePromFileNOHeader(strFilename, nDeviceTypeId, nJobId))
					{
						bReturn = true;
					}
					else
					{
						bReturn = false;
						setSNMPError(session.getSNMPError());
					}
				}
				else
				{
					if(session.updateOldPromFile(strFilename, nDeviceTypeId, nJobId))
					{
						bReturn = true;
					}
					else
					{
						bReturn = false;
						setSNMPError(session.getSNMPError());
					}
				}
			}
		}
		else if ( ( nCfgType == SchedulerConstants.CONFIG_BCKUP_TYPE_CFG ) && (taskType == SchedulerConstants.TASK_TYPE_RESTORE_ID ) ) 
		{
			// The config upload's result is returned directly, and its failure text is not copied
			// into m_strSNMPError.
			bReturn = session.uploadConfigFile(strFilename, nDeviceTypeId, nJobId);
		}
		
		return (bReturn);
	}
	
	/**
	 * Sends a PROM file to a device's LFA store in three steps: delete any existing entry with the
	 * same base name, create a new directory entry, then upload the data into the handle that
	 * creation returned. A failed step stops the sequence, sets a message for getSNMPError and
	 * returns false. The transmit status is set before any LFA work, whether or not it later
	 * succeeds.
	 */
	public boolean writeUMAPROMFile(int jobId, UpdateItem updateItem)
	{
		boolean	bReturn = false;
		UpdateTable tempUpdateTable = null;
		
		String	strFilename = updateItem.getFilename();
		int	nDeviceTypeId = updateItem.getDeviceTypeId();
		
		tempUpdateTable = new UpdateTable();
		
		File PROMFileToUpload = new File(strFilename);
		
		// Set the update status based on whether the host or a slot
		// is being updated
		if (updateItem.getSlotId() != 0)
		{
			tempUpdateTable.setUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_TRANSMIT_RUNNING, SchedulerConstants.ITEM_STATUS_TRANSMIT_RUNNING_ID);	
		}
		else
		{
			tempUpdateTable.setUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_HOST_TRANSMIT_RUNNING, SchedulerConstants.ITEM_STATUS_HOST_TRANSMIT_RUNNING_ID);
		}
		
		// LFA support is read from the open session, so a successful openSession must come first.
		if (session.getLFASupported())
		{
			// Type 1 selects the PROM lookup by base name; deleteFileOnLFA also returns true when
			// no such entry exists.
			if (deleteFileOnLFA(strFilename, 1))
			{
				// Create a new directory entry for the file
				System.out.println("PROM FILENAME = " + PROMFileToUpload.getName().substring(0,  PROMFileToUpload.getName().lastIndexOf('.')));
				// The entry name is the file name up to its last dot, so abc.bin gives abc, and a
				// name without a dot makes substring throw. The file length is narrowed to int,
				// which holds sizes below 2 GiB.
				int nRet = session.addLFADirectoryEntry(PROMFileToUpload.getName().substring(0,  PROMFileToUpload.getName().lastIndexOf('.')) , 1, nDeviceTypeId, (int) PROMFileToUpload.length(), PROMFileToUpload.lastModified());
				// A positive return is the handle of the new entry; zero or less means creation
				// failed.
				if(nRet > 0)
				{
					// File was created successfully on the device so upload it
					logger.logInfo("JOB ID = " + jobId + ": PROM file was added/created successfully.");
					logger.logInfo("JOB ID = " + jobId + ": Handle nRet = " + nRet);
					if(session.uploadLFAFileData(jobId, strFilename, nRet))
					{
						logger.logInfo("JOB ID = " + jobId + ": PROM file was uploaded successfully.");
						bReturn = true;
					}
					else
					{
						logger.logInfo("JOB ID = " + jobId + ": Could not upload PROM file to device LFA");
						setSNMPError("Could not upload PROM file to device LFA");
						bReturn = false;
					}	
				}
				else
				{
					System.out.println("PROM UPDATE ERROR = " + session.getSNMPError());
					logger.logInfo("JOB ID = " + jobId + ": Could not create PROM file successfully.");
					setSNMPError("Could not create PROM file on the device.");
					bReturn = false;
				}
			}
			else
			{
				logger.logInfo("JOB ID = " + jobId + ": The PROM file already exists on the device and could not be deleted");
				setSNMPError("The PROM file already exists on the device and could not be deleted");
				bReturn = false;
			}
		}
		else
		{
			logger.logInfo("JOB ID = " + jobId + ": Device does not support LFA");
			setSNMPError("Device does not support LFA");
			bReturn = false;
		}
		
		return (bReturn);
	}
	
	/**
	 * Downloads a config backup from the device's LFA into absoluteFileName. It looks fileName up
	 * by full name (type 2), sets the transmit status only once the file is found, then reads
	 * through the open handle. A missing file returns false without setting an SNMP error.
	 */
	public boolean readUMAConfigFile(int jobId, UpdateItem updateItem, String fileName, String absoluteFileName)
	{
		boolean		bReturn = false;
		int 		nHandle = 0;
		UpdateTable tempUpdateTable = null;
		
		tempUpdateTable = new UpdateTable();
		
		if (session.getLFASupported())
		{
			logger.logInfo("JOB ID = " + jobId + ": Looking for LFA filename '" + fileName + "'");
			
			nHandle = getLFAFileHandle(fileName, 2);
						
			if(nHandle > 0)
			{
				logger.logInfo("JOB ID = " + jobId + ": Config file exists on device LFA.");
				logger.logInfo("JOB ID = " + jobId + ": Handle for config file nRet = " + nHandle);
				
				// Set the update status based on whether the host or a slot
				// is being updated
				if (updateItem.getSlotId() != 0)
				{
					tempUpdateTable.setUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_TRANSMIT_RUNNING, SchedulerConstants.ITEM_STATUS_TRANSMIT_RUNNING_ID);	
				}
				else
				{
					tempUpdateTable.setUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_HOST_TRANSMIT_RUNNING, SchedulerConstants.ITEM_STATUS_HOST_TRANSMIT_RUNNING_ID);
				}
				
				if(session.readUMAConfigFile(jobId, absoluteFileName, nHandle))
				{
					logger.logInfo("JOB ID = " + jobId + ": Config file was downloaded successfully.");
					bReturn = true;
				}
				else
				{
					logger.logInfo("JOB ID = " + jobId + ": Could not download config file to device LFA");
					setSNMPError("Could not download config file from device LFA");
					bReturn = false;
				}
			}
			else
			{
				logger.logInfo("JOB ID = " + jobId + ": Config file does not exist on device LFA.");
				bReturn = false;
			}
		}
		else
		{
			logger.logInfo("JOB ID = " + jobId + ": Device does not support LFA");
			setSNMPError("Device does not support LFA");
			bReturn = false;
		}
		
		return (bReturn);
	}
	
	/**
	 * Returns true when no entry matched, since there is then nothing to delete; otherwise it
	 * returns the session's result for deleting the opened entry.
	 */
	public boolean deleteFileOnLFA(String fileName, int nType)
	{	
		int 	 fileHandle = 0;
		boolean	 isPROMFileDeleted = true;
		
		logger.logInfo("deleteFileOnLFA = '" + fileName + "'");
		
		fileHandle = getLFAFileHandle(fileName, nType);
		if(fileHandle > 0)
		{
			logger.logInfo("Handle for delete nRet = " + fileHandle);
			isPROMFileDeleted = session.deleteOpenLFAEntry(fileHandle);
		}
		
		return isPROMFileDeleted;
	}
	
	/**
	 * Reloads the device's LFA directory, then walks m_aLFAFiles for the first case-insensitive
	 * name match and opens that entry, storing it in session.lfaFile for later calls. Type 1
	 * compares the name without its extension and type 2 the whole name, both without the
	 * directory part; any other type never matches. Returns the open handle, or 0 when the
	 * directory could not be read or nothing matched.
	 */
	public int getLFAFileHandle(String fileName, int nType)
	{
		File		PROMFile = new File(fileName);
		int 		nRet = 0;
				
		// A negative result means the directory read failed; the session's error is copied before
		// returning 0.
		if(session.getLFADirectory() > -1)
		{
	    	for(LFA_Files devLFAFile: session.deviceSettings.m_aLFAFiles)
			{
	    		logger.logInfo("ORIGINAL     = '" + fileName + "'");
	    		
	    		// Type 1 is a PROM file (compared without extension),
	    		// type 2 a config backup file (compared by full name)
	    		if (nType == 1)
				{
	    			// For a path ending in abc.bin the PROM comparison uses abc.
	    			logger.logInfo("PROM COMPARE = '" + PROMFile.getName().substring(0,  PROMFile.getName().lastIndexOf('.')) + "'");
	    			logger.logInfo("LFA  COMPARE = '" + devLFAFile.sLFAFileName + "'");
	    			
					if (PROMFile.getName().substring(0,  PROMFile.getName().lastIndexOf('.')).equalsIgnoreCase(devLFAFile.sLFAFileName))
					{
						logger.logInfo("PROM file " + PROMFile.getName() + " exists on the device LFA");
						nRet = session.openLFADirectoryEntry(devLFAFile.sLFAFileName, devLFAFile.byLFAType, devLFAFile.byLFADeviceType, devLFAFile.dwFileLen, devLFAFile.wCreateDate, devLFAFile.wCreateTime);
						
						session.lfaFile = devLFAFile;
						
						logger.logInfo("Found handle for file nRet = " + nRet);
						
						return nRet;
					}
				}
				else if (nType == 2)
				{
					logger.logInfo("CFG COMPARE = '" + PROMFile.getName() + "'");
	    			logger.logInfo("LFA  COMPARE = '" + devLFAFile.sLFAFileName + "'");
	    			
					if (PROMFile.getName().equalsIgnoreCase(devLFAFile.sLFAFileName))
					{
						logger.logInfo("Cfg Backup file " + PROMFile.getName() + " exists on the device LFA");
						nRet = session.openLFADirectoryEntry(devLFAFile.sLFAFileName, devLFAFile.byLFAType, devLFAFile.byLFADeviceType, devLFAFile.dwFileLen, devLFAFile.wCreateDate, devLFAFile.wCreateTime);
						
						session.lfaFile = devLFAFile;
						
						logger.logInfo("Found handle for file nRet = " + nRet);
						
						return nRet;
					}
				}
			}
		}
		else
		{
			setSNMPError(session.getSNMPError());
			return nRet;
		}

		return nRet;
	}
	
	/**
	 * Marks the job rebooting, pauses five seconds and resets the hub, but does not wait for it to
	 * come back, which is checkDeviceRebootStatus's job. The session's error text is copied even
	 * when the reset succeeds.
	 */
	public boolean doReboot(int nJobId, String strGetCommunity)
	{
		UpdateTable tempUpdateTable = null;
		tempUpdateTable = new UpdateTable();
		
		tempUpdateTable.setUpdateStatus(nJobId, SchedulerConstants.ITEM_STATUS_REBOOTING, SchedulerConstants.ITEM_STATUS_REBOOTING_ID);
		
		pauseBeforeReboot();
		boolean isReset = session.resetHub();
		setSNMPError(session.getSNMPError());
		return isReset;
	}
	
	/**
	 * Waits for a rebooted device to answer and, unless skipVersionCompare is set, checks that it
	 * now reports the version named by the item's file. Update type 0 uses a plain SNMP device
	 * built from the item's address and communities, and any other type uses a UMA device; both
	 * use SNMP version 2 on port 161. The job ends complete, or error with a reason: no answer in
	 * time, or a different version.
	 */
	public boolean checkDeviceRebootStatus(int jobId, UpdateItem tempUpdateItem,  boolean skipVersionCompare)
	{
		CSNMPDevices 			tempSNMPDevice = null;
		CUMADevices				tempUMADevice = null;
		
		UpdateTable 	 		tempUpdateTable = null;
		boolean			 		isRebootSuccess = false;
		boolean			 		isPROMUpdateSuccess = true;
		Properties       		snmpProps = null;
		String			 		expectedPROMVersion = "", actualPROMVersion = "";
		
		tempUpdateTable = new UpdateTable();
		
		// Stored first because the polling helpers read the address when they update the database.
		setDeviceAddress(tempUpdateItem.getIPAddress());
		
		snmpProps = new Properties();
	
		// The expected version starts as the item's file name; C:\proms\X12.bin and /proms/X12.BIN
		// both reduce to X12 below. Only .bin and .BIN are stripped, so X12.Bin would stay
		// unchanged.
		expectedPROMVersion = tempUpdateItem.getFilename();
		
		// When the PROM version is to be verified, reduce the expected
		// version to the bare filename, since the version reported by the
		// device never includes the path or extension.
		if (!skipVersionCompare)
		{
			// Strip the path from the filename
			if (expectedPROMVersion.contains("\\") || expectedPROMVersion.contains("/"))
				expectedPROMVersion = expectedPROMVersion.substring(Math.max(expectedPROMVersion.lastIndexOf("/"), expectedPROMVersion.lastIndexOf("\\")) + 1);
			
			// Strip the extension
			if (expectedPROMVersion.lastIndexOf(".bin") > -1)
				expectedPROMVersion = expectedPROMVersion.substring(0, expectedPROMVersion.lastIndexOf(".bin"));
			else if (expectedPROMVersion.lastIndexOf(".BIN") > -1)
				expectedPROMVersion = expectedPROMVersion.substring(0, expectedPROMVersion.lastIndexOf(".BIN"));
		}
		
		// Type 0 takes the plain SNMP path and is the only one given the set community.
		if (tempUpdateItem.getUpdateType() == 0)
		{
			snmpProps.setProperty("snmpIp", tempUpdateItem.getIPAddress());
			snmpProps.setProperty("snmpGetCommunity", tempUpdateItem.getGetCommunity());
			snmpProps.setProperty("snmpSetCommunity", tempUpdateItem.getSetCommunity());
			snmpProps.setProperty("snmpPort", "161");
			snmpProps.setProperty("snmpVersion", "2");
			
			tempSNMPDevice = new CSNMPDevices(snmpProps, 0);
			
			isRebootSuccess = checkRebootComplete(tempSNMPDevice);
			
			// If rebooted successfully then get the current PROM version and compare 
			// it with the expected PROM version
			if (isRebootSuccess && !skipVersionCompare)
			{
				actualPROMVersion = tempSNMPDevice.getAgentVersion();
				System.out.println("actualPROMVersion = " + actualPROMVersion + "\nexpectedPROMVersion = " + expectedPROMVersion );
				// The version match ignores case.
				isPROMUpdateSuccess = actualPROMVersion.equalsIgnoreCase(expectedPROMVersion);
			}
			
			tempSNMPDevice.destroyContext("HubCtrlView.checkDeviceRebootStatus");
		}
		else
		{
			snmpProps.setProperty("snmpIp", tempUpdateItem.getIPAddress());
			snmpProps.setProperty("snmpGetCommunity", tempUpdateItem.getGetCommunity());
			snmpProps.setProperty("snmpPort", "161");
			snmpProps.setProperty("snmpVersion", "2");
			
			tempUMADevice = new CUMADevices(snmpProps, 0);
			
			// The UMA check depends on both the update type and the slot; type 3 checks two PROMs
			// in turn.
			isRebootSuccess = checkUMARebootComplete(tempUMADevice, tempUpdateItem.getUpdateType(), tempUpdateItem.getSlotId());
			
			// If rebooted successfully then get the current PROM version and compare 
			// it with the expected PROM version
			if (isRebootSuccess && !skipVersionCompare)
			{
				actualPROMVersion = tempUMADevice.getAgentVersion();
				System.out.println("actualPROMVersion = " + actualPROMVersion + "\nexpectedPROMVersion = " + expectedPROMVersion );
				isPROMUpdateSuccess = actualPROMVersion.equalsIgnoreCase(expectedPROMVersion);
			}
		}
		
		
		// isPROMUpdateSuccess starts true and changes only after a successful reboot, so a timeout
		// is always reported as a reboot failure and never as a version mismatch.
		if(isRebootSuccess && isPROMUpdateSuccess)
		{
			tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_COMPLETE, SchedulerConstants.ITEM_STATUS_COMPLETE_ID);
		}
		else if(!isRebootSuccess)
		{
			tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_ERROR, SchedulerConstants.ITEM_STATUS_ERROR_ID, "Device did not reboot in time.");
			logger.logInfo("JOB ID = " + jobId + ": Device did not reboot in time.");
		}
		else
		{
			tempUpdateTable.setStopUpdateStatus(jobId, SchedulerConstants.ITEM_STATUS_ERROR, SchedulerConstants.ITEM_STATUS_ERROR_ID, "Device did not update to expected PROM version.");
			logger.logInfo("JOB ID = " + jobId + ": Device did not update to expected PROM version.");
			logger.logInfo("JOB ID = " + jobId + ": Expected PROM version: " + expectedPROMVersion);
			logger.logInfo("JOB ID = " + jobId + ": Actual PROM version: " + actualPROMVersion);	
		}
		
		if(isRebootSuccess && isPROMUpdateSuccess)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	

	public boolean isInSession()
	{
		return(bSessionOpen);
	}
	
	/**
	 * Takes seconds and stores milliseconds, so setWaits(10, 2) gives 10000 and 2000; only
	 * sessions opened afterwards use them.
	 */
	public void setWaits(int nWait, int nAck)
	{
		this.nTO = nWait * 1000;
		this.nAck = nAck * 1000;
	}
	
	/**
	 * Assigns a new HubSession whatever the earlier state; closing an earlier session is left to
	 * closeSession. It encodes the password with encode_decode and logs on through the new
	 * session. On success it caches the DeviceSettings and the user name, and the returned flag is
	 * also kept for isInSession.
	 */
	public boolean openSession(String sUser, String sPassword, String strDeviceAddress)
	{
		sLoggedOnPass = sPassword;
		// sLoggedOnPass keeps the caller's text, and only the encoded form goes to the device.
		sPassword = encode_decode(sPassword);
		
		if(sUser.compareTo("admin") == 0)
		{
			sPassword.compareTo("admin");
		}
		
		session = new HubSession(nTO, nAck);
		session.initialize(strDeviceAddress);
		
		if(session.openSession(sUser, sPassword))
		{
			settings = session.getDeviceSettings();
			bSessionOpen = true;
			sLoggedOnUser = sUser;
		}
		else
		{
			setSNMPError(session.getSNMPError());
			bSessionOpen = false;
		}
		
		return(bSessionOpen);
	}
	
	/**
	 * Job variant that also records the device address for the reboot helpers and passes the job
	 * id to the session; the caller reads the outcome through isInSession and getSNMPError.
	 */
	public void openSession(String sUser, String sPassword, String strDeviceAddress, int nJobId)
	{
		sLoggedOnPass = sPassword;
		sPassword = encode_decode(sPassword);
		
		setDeviceAddress(strDeviceAddress);
		
		session = new HubSession(nTO, nAck);
		session.initialize(strDeviceAddress);
		
		if(session.openSession(sUser, sPassword, nJobId))
		{
			settings = session.getDeviceSettings();
			bSessionOpen = true;
			sLoggedOnUser = sUser;
		}
		else
		{
			setSNMPError(session.getSNMPError());
			bSessionOpen = false;
		}
	}
	
	/**
	 * MIB-session variant of openSession; on failure it leaves m_strSNMPError unchanged.
	 */
	public void openMIBSession(String sUser, String sPassword, String strDeviceAddress)
	{
		sLoggedOnPass = sPassword;
		sPassword = encode_decode(sPassword);
		
		if(sUser.compareTo("admin") == 0)
		{
			sPassword.compareTo("admin");
		}
		
		session = new HubSession(nTO, nAck);
		session.initialize(strDeviceAddress);
		
		if(session.openMIBSession(sUser, sPassword))
		{
			settings = session.getDeviceSettings();
			bSessionOpen = true;
			sLoggedOnUser = sUser;
		}
		else
		{
			bSessionOpen = false;
		}
	}
	
	/**
	 * Closes the device session only if it was opened successfully, and always drops the
	 * reference, so any later call that uses session needs a new open first.
	 */
	public void closeSession()
	{
		if(session != null)
		{
			if(bSessionOpen)
			{
				session.closeSession();
				bSessionOpen = false;
			}
		}
		
		session = null;
	}
	
	public String getView()
	{
		return(strView);
	}

	public String getAccess()
	{
		return(strAccess);
	}
	
	public String getSNMPError()
	{
		return(m_strSNMPError);
	}
	
	public String[] getSavedIPAddresses()
	{
		return(m_strSavedIPAddresses);
	}
	
	public String[] getCurrentIPAddresses()
	{
		return(m_strCurrentIPAddresses);
	}
	
	public boolean getFoundHost()
	{
		return(m_bFoundHost);
	}
	
	public String getHostJSON()
	{
		return(m_strHostJSON);
	}
	
	public String getLoginUserAccessType()
	{
		return(m_strLoginUserAccessType);
	}
	
	public int getDHCPSetting()
	{
		return(m_nDHCPSetting);
	}
	
	/**
	 * Sleeps five seconds before a reset, and an interrupt just ends the pause early. The result
	 * is always false and callers ignore it.
	 */
	private boolean pauseBeforeReboot()
	{
		boolean 			bReturn = false;
		
		try
		{
			Thread.sleep(5000);
		}
		catch(InterruptedException e)
		{
		}
		
		return(bReturn);
	}
	
	/**
	 * Polls the stored address once a second with the given read community, for up to 120 tries,
	 * about two minutes. On the first answer it stores the reported version and build date in
	 * DeviceTreeTable. An interrupt ends the wait with the current result, and the SNMP context is
	 * destroyed in every case.
	 */
	private boolean waitForResetToComplete(String strCommunity)
	{
		boolean 			bReturn = false;
		int					nCounter = 0;
		CSNMPDevices 		tempSNMPDevice = null;
		String				strIPAddress = getDeviceAddress();
		String				strPROMVersion = new String();
		String				strAgentBuildDate = new String();
		DeviceTreeTable		tempTreeTable = new DeviceTreeTable();
		Properties			snmpProps;
		
		snmpProps = new Properties();
		snmpProps.setProperty("snmpIp", strIPAddress);
		snmpProps.setProperty("snmpGetCommunity", strCommunity);
		snmpProps.setProperty("snmpPort", "161");
		snmpProps.setProperty("snmpVersion", "2");
		
		tempSNMPDevice = new CSNMPDevices(snmpProps, 0);
	
		while(!bReturn)
		{
			try
			{
				Thread.sleep(1000);
			}
			catch(InterruptedException e)
			{
				break;
			}
			
			bReturn = tempSNMPDevice.performDeviceStatusCheck(0);
			
			nCounter++;
			
			if(nCounter >= 120)
			{
				break;
			}
		}
		
		if(bReturn)
		{
			strPROMVersion = tempSNMPDevice.getAgentVersion();
			strAgentBuildDate = tempSNMPDevice.getAgentBuildDate();
			tempTreeTable.updateDevicePromVersion(strIPAddress, strPROMVersion, strAgentBuildDate);
		}
		
		tempSNMPDevice.destroyContext("HubCtrlView.waitForResetToComplete");
		return(bReturn);
	}
	
	/**
	 * Makes up to 20 polls six seconds apart, about two minutes, counting only failed polls. On
	 * the first answer it writes the version and build date to DeviceTreeTable and logs which
	 * attempt succeeded. An interrupt returns the result so far; the caller owns the device object
	 * and destroys it.
	 */
	private boolean checkRebootComplete(CSNMPDevices tempSNMPDevice)
	{
		boolean 				bReturn = false;
		int						nCounter = 1;
		String					strIPAddress = getDeviceAddress();
		String					strPROMVersion = new String();
		String					strAgentBuildDate = new String();
		DeviceTreeTable			tempTreeTable = new DeviceTreeTable();
	
		while(nCounter <= 20)
		{
			try
			{
				Thread.sleep(6000);
			}
			catch(InterruptedException e)
			{
				return(bReturn);
			}
			
			bReturn = tempSNMPDevice.performDeviceStatusCheck(0);
			
			if(!bReturn)
			{
				nCounter++;
			}
			else
			{
				strPROMVersion = tempSNMPDevice.getAgentVersion();
				strAgentBuildDate = tempSNMPDevice.getAgentBuildDate();
				tempTreeTable.updateDevicePromVersion(strIPAddress, strPROMVersion, strAgentBuildDate);
				logger.logInfo("Details found in attempt number = " + nCounter);
				break;
			}
		}
		
		return(bReturn);
	}
	
	/**
	 * For type 3 the second check runs only if the first succeeded, so the whole wait can reach
	 * about four minutes.
	 */
	private boolean checkUMARebootComplete(CUMADevices tempUMADevice, int updateType, int slotId)
	{
		boolean PROMUpgradeSuccess = false;
		
		// Update type 3 covers both type 1 and type 2, so check both.
		// Otherwise check only the given type.
		if (updateType == 3)
		{
			if (getAndUpdateUMAVersion(tempUMADevice, 1, slotId))
			{
				PROMUpgradeSuccess = getAndUpdateUMAVersion(tempUMADevice, 2, slotId);
			}				
		}
		else
		{
			PROMUpgradeSuccess = getAndUpdateUMAVersion(tempUMADevice, updateType, slotId);
		}
			
		return (PROMUpgradeSuccess);
	}
	
	/**
	 * Polls the UMA device every six seconds, for up to 20 tries, for the given update type and
	 * slot. A reply counts only when its version is non-empty; the version and serial number are
	 * then stored in DeviceUMATable under the stored address. An interrupt returns false at once.
	 */
	private boolean getAndUpdateUMAVersion(CUMADevices tempUMADevice, int updateType, int slotId)
	{
		boolean 		getPROMSuccess = false;
		
		String			strIPAddress = getDeviceAddress();
		String			strPROMVersion = new String();
		String			strSerialNumber = new String();
		
		DeviceUMATable	tempUMATable = new DeviceUMATable();
	
		// Wait up to 2 minutes for the device to reset
		for (int nCounter = 1; nCounter <= 20; nCounter++)
		{
			try
			{
				Thread.sleep(6000);
			}
			catch(InterruptedException e)
			{
				return(getPROMSuccess);
			}
			
			// Attempt to get the agent info, which includes
			// the PROM version
			if (tempUMADevice.getUMADevicePROMVersion(updateType, slotId))
			{
				// Got a response back from the 'get' request;
				// only a non-empty PROM version counts as success.
				strPROMVersion = tempUMADevice.getAgentVersion();
				strSerialNumber = tempUMADevice.getSerialNumber();
				
				if (!strPROMVersion.equals(""))
				{
					// Got a valid PROM so the update was successful,
					// so update the device's version info in the
					// database
					tempUMATable.updateUMADevicePROMVersion(strIPAddress, strSerialNumber, updateType, slotId, strPROMVersion);
					getPROMSuccess = true;
					logger.logInfo("Details found in attempt number = " + nCounter);
					break;
				}
			}
		}

		return (getPROMSuccess);
	}
	
	private void setView(String strValue)
	{
		this.strView = strValue;
	}
	
	private void setAccess(String strValue)
	{
		this.strAccess = strValue;
	}
	
	private void setSNMPError(String strValue)
	{
		this.m_strSNMPError = strValue;
	}
	
	private void setDHCPSetting(int nValue)
	{
		this.m_nDHCPSetting = nValue;
	}
	
	private boolean saveTrapConf(trapDef newTrapDef)
	{
		boolean bReturn = false;
		settings.addTrapDef(newTrapDef);
		session.setNewTrapConf();	
		
		return(bReturn);
	}
	
	/**
	 * XORs each character with a key that starts at 17 and grows by 7 per position. At index 0,
	 * 'a' (97) becomes 97 XOR 17 = 112 ('p'), and the next character uses key 24. XOR with the
	 * same key sequence undoes itself, so applying this twice returns the input. A null argument
	 * throws at length().
	 */
	private String encode_decode(String s) 
	{
		StringBuffer	sRet = new StringBuffer();
        int 			nLen = s.length();
        int 			nKey = 17;
        char 			c;
         
        for(int i = 0; i < nLen; i++)
        {
            c = s.charAt(i);
            c ^= nKey;       
            sRet.append(c);
            nKey += 7;         
         }
         
         return( sRet.toString() );         
    }
	
	/**
	 * Sends the add and delete lists already placed in settings and returns the session's result.
	 */
	private boolean saveUsers()
	{
		boolean bReturn = false;
		
		if(session.setUsers())
		{
			bReturn = true;		
		}
		else
		{
			bReturn = false;
		}
		
		return(bReturn);
	}
	
	private String getDeviceAddress()
	{
		return(m_strDeviceAddress);
	}
	
	private void setDeviceAddress(String strValue)
	{
		this.m_strDeviceAddress = strValue;
	}
	
	private void setSavedIPAddresses(String[] strValue)
	{
		this.m_strSavedIPAddresses = strValue;
	}
	
	private void setCurrentIPAddresses(String[] strValue)
	{
		this.m_strCurrentIPAddresses = strValue;
	}
	
	private void setFoundHost(boolean bValue)
	{
		this.m_bFoundHost = bValue;
	}
	
	private void setHostJSON(String strValue)
	{
		this.m_strHostJSON = strValue;
	}
	
	private void setLoginUserAccessType(String strValue)
	{
		this.m_strLoginUserAccessType = strValue;
	}
	/**
	 * Clears the pending add and delete lists, then fills them from the NewUserList and
	 * DeleteUserList arrays, where each entry needs UserName, UserPassword and UserAccess. It
	 * sends them only when at least one entry was found. Malformed JSON or a missing key is caught
	 * and printed, and the method returns false; entries parsed before the error stay in the lists
	 * but are not sent.
	 */
	public boolean updateIConfigUsers(String strNewUsersJSON, String strDelUsersJSON)
	{
		boolean 		bReturn =false;
		boolean 		bNewUsers = false;
		boolean 		bDeleteUsers = false;
		JSONObject		objJSON = null;
		JSONObject		objTemp = null;
		JSONArray		arrayJSON = null;
		int				nLoop, nSize;
		userDef			tempDef = null;
		
		settings.clearUserAddDelLists();
		
		try
		{
			objJSON = new JSONObject(new JSONTokener(strNewUsersJSON));
			arrayJSON = objJSON.getJSONArray("NewUserList");

			nSize = arrayJSON.length();
			
			for(nLoop = 0; nLoop < nSize; nLoop++)
			{
				tempDef = new userDef();
				objTemp = arrayJSON.getJSONObject(nLoop);
				// The access text is turned into a number by getAccessInt before the user is
				// stored.
				tempDef.setUser( objTemp.getString("UserName"), objTemp.getString("UserPassword") , tempDef.getAccessInt(objTemp.getString("UserAccess"))); 
				settings.addUserToAddList(tempDef);
				bNewUsers = true;
			}

			objJSON = new JSONObject(new JSONTokener(strDelUsersJSON));
			arrayJSON = objJSON.getJSONArray("DeleteUserList");

			nSize = arrayJSON.length();
			
			for(nLoop = 0; nLoop < nSize; nLoop++)
			{
				tempDef = new userDef();
				objTemp = arrayJSON.getJSONObject(nLoop);
				tempDef.setUser( objTemp.getString("UserName"), objTemp.getString("UserPassword") , tempDef.getAccessInt(objTemp.getString("UserAccess"))); 
				settings.addUserToDeleteList(tempDef);
				bDeleteUsers = true;
			}
			
			if((bNewUsers) || (bDeleteUsers))
			{
				bReturn = saveUsers();
			}
		}
		catch (Exception e)
		{
			System.out.println("HubCtrlView:updateIConfigUsers = " + e.toString());
		}
		
		return(bReturn);
	}

	/**
	 * Merges NewMIBList and CurrMIBList into one list of views and sends it with a single flat
	 * list of every AuthViewList element from both, so the device receives the full set rather
	 * than a difference. Nothing is sent when both lists are empty, and any parse error is printed
	 * and returns false.
	 */
	public boolean updateIConfigMIBs(String strNewMIBsJSON, String strCurrMIBsJSON)
	{
		boolean 		bReturn =false;
		boolean 		bNewMIBs = false;
		boolean 		bCurrMIBs = false;
		JSONObject		objJSON = null;
		JSONObject		objTemp = null;
		JSONObject		objAuthTemp = null;
		JSONArray		arrayJSON = null;
		JSONArray		arrayAuthListJSON = null;

		mibViewDef			tempDef = null;
		authListElement		tempAuthListElement = null;
		Vector<authListElement> newAuthList = new Vector<authListElement>();
		Vector<mibViewDef> newMibView = new Vector<mibViewDef>();

		try
		{
		
			objJSON = new JSONObject(new JSONTokener(strNewMIBsJSON));
			arrayJSON = objJSON.getJSONArray("NewMIBList");

			int nSize = arrayJSON.length();
		
			for(int nLoop = 0; nLoop < nSize; nLoop++)
			{
				tempDef = new mibViewDef();
				objTemp = arrayJSON.getJSONObject(nLoop);
				
				arrayAuthListJSON = objTemp.getJSONArray("AuthViewList");
				int nAuthListSize = arrayAuthListJSON.length();
				for(int nAuthListLoop = 0; nAuthListLoop < nAuthListSize; nAuthListLoop++)
				{
					tempAuthListElement = new authListElement();
					objAuthTemp = arrayAuthListJSON.getJSONObject(nAuthListLoop);
					tempAuthListElement.setAuthentications(objAuthTemp.getString("Community"), objAuthTemp.getString("IPAddress"), tempAuthListElement.getAccessInt(objAuthTemp.getString("Access")));
					newAuthList.add(tempAuthListElement);
				}
				
				// The view text is converted through getViewInt and the access text through
				// getAccessInt.
				tempDef.setDefinitions( objTemp.getString("Community"), tempDef.getViewInt(objTemp.getString("View")), tempDef.getAccessInt(objTemp.getString("Access")));
				newMibView.add(tempDef);
				bNewMIBs = true;
			}
			
			
			objJSON = new JSONObject(new JSONTokener(strCurrMIBsJSON));
			arrayJSON = objJSON.getJSONArray("CurrMIBList");

			nSize = arrayJSON.length();
			
			for(int nLoop = 0; nLoop < nSize; nLoop++)
			{
				tempDef = new mibViewDef();
				objTemp = arrayJSON.getJSONObject(nLoop);
				
				arrayAuthListJSON = objTemp.getJSONArray("AuthViewList");
				int nAuthListSize = arrayAuthListJSON.length();
				for(int nAuthListLoop = 0; nAuthListLoop < nAuthListSize; nAuthListLoop++)
				{
					tempAuthListElement = new authListElement();
					objAuthTemp = arrayAuthListJSON.getJSONObject(nAuthListLoop);
					tempAuthListElement.setAuthentications(objAuthTemp.getString("Community"), objAuthTemp.getString("IPAddress"), tempAuthListElement.getAccessInt(objAuthTemp.getString("Access")));
					newAuthList.add(tempAuthListElement);
				}

				tempDef.setDefinitions( objTemp.getString("Community"), tempDef.getViewInt(objTemp.getString("View")), tempDef.getAccessInt(objTemp.getString("Access")));
				newMibView.add(tempDef);
				bCurrMIBs = true;
			}
		
			if((bNewMIBs) || (bCurrMIBs))
			{
				bReturn = session.setNewMIBView(newMibView, newAuthList);
			}
		}
		catch (Exception e)
		{
			System.out.println("HubCtrlView:updateIConfigMIBs = " + e.toString());
		}	
		
		return(bReturn);
	}

	/**
	 * Builds the complete trap list from NewTrapList followed by CurrTrapList and sends it, even
	 * when both lists are empty. Entries whose IPAddress equals strHostIPAddress set the
	 * found-host flag and the host JSON, so with several matches the last one wins. A parse error
	 * is printed, returns false and sends nothing.
	 */
	public boolean updateIConfigTraps(String strNewTrapsJSON, String strCurrTrapsJSON, String strHostIPAddress)
	{
		boolean 		bReturn =false;
		boolean 		bNewTraps = false;
		boolean 		bCurrTraps = false;
		JSONObject		objJSON = null;
		JSONObject		objTemp = null;
		JSONArray		arrayJSON = null;
		trapDef			tempDef = null;
		Vector<trapDef>		   newTrapView = new Vector<trapDef>();
		
		try
		{
			String strTempIPAddress, strTempJSON;
			// Reset on each call so getFoundHost reflects only this input; the host JSON is not
			// reset and keeps an earlier value when no entry matches.
			setFoundHost(false);
			
			objJSON = new JSONObject(new JSONTokener(strNewTrapsJSON));
			arrayJSON = objJSON.getJSONArray("NewTrapList");

			int nSize = arrayJSON.length();
		
			for(int nLoop = 0; nLoop < nSize; nLoop++)
			{
				tempDef = new trapDef();
				objTemp = arrayJSON.getJSONObject(nLoop);
				
				strTempIPAddress = objTemp.getString("IPAddress");
				
				if(strTempIPAddress.compareTo(strHostIPAddress) == 0)
				{
					setFoundHost(true);
					// With Community xyz, Traps 7 and Type 1 this builds {"DeviceTrapConfig"
					// :{"Community":"xyz", "Traps":"7", "Type":"1"}}, with the numbers written as
					// strings.
					strTempJSON = "{\"DeviceTrapConfig\" :{\"Community\":\"";
					strTempJSON +=   objTemp.getString("Community");
					strTempJSON += "\", \"Traps\":\"";
					strTempJSON +=   Integer.toString(objTemp.getInt("Traps"));
					strTempJSON += "\", \"Type\":\"";
					strTempJSON +=   Integer.toString(objTemp.getInt("Type"));
					strTempJSON += "\"}}";
					setHostJSON(strTempJSON);
				}
				
				
				tempDef.setTrapDef( strTempIPAddress, objTemp.getString("Community"), objTemp.getInt("Traps"), objTemp.getInt("Type"));
				newTrapView.add(tempDef);
				bNewTraps = true;
			}

			objJSON = new JSONObject(new JSONTokener(strCurrTrapsJSON));
			arrayJSON = objJSON.getJSONArray("CurrTrapList");

			nSize = arrayJSON.length();
		
			for(int nLoop = 0; nLoop < nSize; nLoop++)
			{
				tempDef = new trapDef();
				objTemp = arrayJSON.getJSONObject(nLoop);
			
				strTempIPAddress = objTemp.getString("IPAddress");
				
				if(strTempIPAddress.compareTo(strHostIPAddress) == 0)
				{
					setFoundHost(true);
					strTempJSON = "{\"DeviceTrapConfig\" :{\"Community\":\"";
					strTempJSON +=   objTemp.getString("Community");
					strTempJSON += "\", \"Traps\":\"";
					strTempJSON +=   Integer.toString(objTemp.getInt("Traps"));
					strTempJSON += "\", \"Type\":\"";
					strTempJSON +=   Integer.toString(objTemp.getInt("Type"));
					strTempJSON += "\"}}";
					setHostJSON(strTempJSON);
				}
				
				tempDef.setTrapDef( strTempIPAddress , objTemp.getString("Community"), objTemp.getInt("Traps"), objTemp.getInt("Type"));
				newTrapView.add(tempDef);
				bCurrTraps = true;
			}

			settings.setNewTrapDefs(newTrapView);
			bReturn = session.setNewTrapConf();	
		}
		catch (Exception e)
		{
			System.out.println("HubCtrlView:updateIConfigTraps = " + e.toString());
		}	
		
		return(bReturn);
	}
	
	/**
	 * Reads the version, build date and system name over a separate SNMP connection first, and if
	 * that fails nothing is transferred. Otherwise the session writes the PROM image into file,
	 * and its error is copied on failure.
	 */
	public boolean getPromFile(UpdateItem tempUpdateItem, File file) 
	{
		boolean			bReturn = true;
		hubInfo info = new hubInfo();
		if(populateHubInfo(info,tempUpdateItem))
		{
			if(session.getPROMFile(file, info) == false)
			{
				bReturn = false;
				setSNMPError(session.getSNMPError());
			}
		}
		else
		{
			bReturn = false;
			setSNMPError("Could not read configuration from device.");
			return bReturn;
		}
		
		return bReturn;
	}
	
	/**
	 * Same flow as getPromFile, but the session fetches the configuration file.
	 */
	public boolean getCFGFile(UpdateItem tempUpdateItem, File file) 
	{
		boolean			bReturn = true;
		hubInfo info = new hubInfo();
		if(populateHubInfo(info,tempUpdateItem))
		{
			if(session.getCFGFile(file, info) == false)
			{
				bReturn = false;
				setSNMPError(session.getSNMPError());
			}
		}
		else
		{
			bReturn = false;
			setSNMPError("Could not read configuration from device.");
			return bReturn;
		}
		
		return bReturn;
	}

	/**
	 * Fills hubInfo over a short-lived SNMP v2 connection on port 161. The device type always
	 * comes from the item, while the version, build date and system name are set only when both
	 * the status check and the sysName get succeed. The connection is destroyed before returning.
	 */
	public boolean populateHubInfo(hubInfo hubInfo, UpdateItem tempUpdateItem)
	{
		boolean breturn = false;
		Properties       snmpProps;
			
		String ipAddress = tempUpdateItem.getIPAddress();
		tempUpdateItem.getGetCommunity();
		
		// set up the snmp properties
		snmpProps = new Properties();
		snmpProps.setProperty("snmpIp",  ipAddress);
		snmpProps.setProperty("snmpGetCommunity", tempUpdateItem.getGetCommunity());
		snmpProps.setProperty("snmpSetCommunity", tempUpdateItem.getSetCommunity());
		snmpProps.setProperty("snmpPort", "161");
		snmpProps.setProperty("snmpVersion", "2");
		
		hubInfo.nDeviceType = tempUpdateItem.getDeviceTypeId();
		
		CSNMPDevices tempSnmpDevices = new CSNMPDevices(snmpProps, 0);
		
		if(tempSnmpDevices.performDeviceStatusCheck(0))
		{
			if(tempSnmpDevices.performGetSysName(0))
			{
				hubInfo.strBuildDate = tempSnmpDevices.getAgentBuildDate();
				hubInfo.strPromVers = tempSnmpDevices.getAgentVersion();
				hubInfo.strSysName = tempSnmpDevices.getSysName();
				breturn = true;
			}
		}
		
		tempSnmpDevices.destroyContext("HubCtrlView.populateHubInfo");
		return breturn;
	}
}
