package com.fenrivio.iview.snmp;

import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.scheduler.LoggerHelper;
import com.fenrivio.iview.scheduler.SchedulerConstants;

import java.util.ArrayList;
import java.util.Properties;

/**
 * This class contains definitions for methods used to communicate with the SBG agents through the CSNMP class. Preference will be given to using the 
 * SBG MIBs prior to using methods found in this file. Only in cases when we cannot use those preferred methods should the methods in this file be used.  
 */
public class CSNMPDevices 
  {
  private	static LoggerHelper	logger = new LoggerHelper(CSNMPDevices.class.getName());

  private static String flxFarCPU = new String("1.3.6.1.4.1.661.8.3.0");
  
  private static String flxMode = new String("1.3.6.1.4.1.661.8.1.1.11.17");
  
  private static String flxRDBSlave_1 = new String("1.3.6.1.4.1.661.8.1.1.13.1");
  private static String flxRDBSlave_17 = new String("1.3.6.1.4.1.661.8.1.1.13.17");
  private static String flxRDBMaster_1 = new String("1.3.6.1.4.1.661.8.1.1.14.1");
  private static String flxRDBMaster_17 = new String("1.3.6.1.4.1.661.8.1.1.14.17");

  private static String flxPortMediaAvailable_1 = new String("1.3.6.1.4.1.661.8.12.1.4.1"); //Host DAS
  private static String flxPortMediaAvailable_17 = new String("1.3.6.1.4.1.661.8.12.1.4.17"); //COAX
  private static String flxPortMediaAvailable_18 = new String("1.3.6.1.4.1.661.8.12.1.4.18"); //OPTICAL PLATE 1
  private static String flxPortMediaAvailable_19 = new String("1.3.6.1.4.1.661.8.12.1.4.19"); //OPTICAL PLATE 2
  private static String flxPortMediaAvailable_20 = new String("1.3.6.1.4.1.661.8.12.1.4.20"); //OPTICAL PLATE 3
  private static String flxPortMediaAvailable_21 = new String("1.3.6.1.4.1.661.8.12.1.4.21"); //OPTICAL PLATE 4
  
  private String	m_strAgentVersion				= new String();
  private String	m_strAgentBuildDate				= new String();
  private String	m_strSysName					= new String();
  private String	m_strMACAddress					= new String();
  private String	m_strGetValue					= new String();
  private String	m_strLastGetValue				= new String();
  private String	m_strDescription				= new String();
  private String	m_strSerialNumber;
  private String	m_strPartNumber;
  private String	m_strSNMPError					= new String();
  
  private Properties m_snmpProps					= null;

  private	ArrayList<DeviceTreeItem>	m_DeviceList	= new ArrayList<DeviceTreeItem>();
  private	CSNMP			m_snmpManager				= null;
  /**
   * Classification code from isFlinxSingle; it stays 0 until that method runs.
   */
  private int				m_IsFlinxSingle				= 0;
  
  //class constructor
  public CSNMPDevices()
    {
	// Only this constructor gives the serial and part numbers an empty start; after the other
	// constructors they stay null until a read succeeds. No manager is created here, so every
	// device read returns false.
	m_strSerialNumber = new String();
	m_strPartNumber = new String();
    }
  
  /**
   * No manager is created, so device reads return false. The properties are still kept for the UMA
   * writes, which build their own managers.
   */
  public CSNMPDevices(Properties snmpProps)
    {
    setSNMPProperties(snmpProps);		
    }

  public CSNMPDevices(Properties snmpProps, int nType)
    {
	// Only this constructor creates the manager used by the read methods, setClientCommunity and
	// destroyContext.
	m_snmpManager = new CSNMP(snmpProps, nType);
	setSNMPProperties(snmpProps);		
    }

  /**
   * Classifies the unit and stores a code through setIsFlinxSingle, read back with
   * getIsFlinxSingle. The boolean returned only says whether the last get assigned to bReturn
   * succeeded; it is not the classification. The codes set here are -1, 0, 1, 2, 3, 4, 5, 6, 7 and
   * 9. With no manager, or when the first slave read fails, both RDB flags stay false and the code
   * falls to 0 with false returned.
   */
  public boolean isFlinxSingle(int nDeviceType)
	{
	boolean bReturn = false;
	int nReturn = -1;
	boolean bIsSlave = false;
	boolean bIsMaster = false;
	boolean bIsSingle = false;
	boolean bOKHost = false;
	boolean bOKRemote = false;
		
	MIBValue value = new MIBValue();
	Properties snmpProps = this.getSNMPProperties();
	CSNMP snmpManager = this.getSNMPManager();
	value.asnType = 2;

	//Check for RDB.  If there is no RDB, then we know we are dealing with a dumb FLIIMP, a 
	//FLIIMP with a 16 or 19 remote or a FLIDAS.   Agent will not respond to the MIB if it
	//is one of those objects.  If you get a response, it is not a flinx dumb device. 
	value.sOID = flxRDBSlave_1;	
	if(snmpManager != null)
		{
		bReturn = snmpManager.get(value.sOID);
		if(bReturn) // Point to point
			{
			value.sValue = snmpManager.getGetResults();
			if(value.sValue.length() > 0)
				{
				if(value.sValue.compareTo("1") == 0) //using the same value as master just to prove that we have something connected.
					bIsSlave = true;
				else
					bIsSlave = false;
				}
			else
				{
				// An empty answer to the first slave read is the only path that sets -1. It
				// returns false without reading anything else.
				bReturn = false;//Did not receive a response.
				this.setIsFlinxSingle(-1);
				return bReturn;
				}
			// If this master read fails, bReturn becomes false and control drops to the final
			// check, where the slave flag alone picks 2 or 0. An empty answer leaves bIsMaster
			// false.
			value.sOID = flxRDBMaster_1;	

			bReturn = snmpManager.get(value.sOID);
			if(bReturn) // Point to point
				{
				value.sValue = snmpManager.getGetResults();
				if(value.sValue.length() > 0)
					{
					if(value.sValue.compareTo("1") == 0)
						bIsMaster = true;
					else
						bIsMaster = false;
					}
			
				// These two checks run before the device type is looked at. Neither flag gives 1
				// and slave only gives 3, so the type lists below are reached only when the master
				// flag is set.
				if(!bIsMaster && !bIsSlave)// Not connected to anything
					{
					this.setIsFlinxSingle(1);
					return bReturn;
					}
				if(!bIsMaster && bIsSlave) // multipoint remote node
					{
					this.setIsFlinxSingle(3);
					return bReturn;
					}

				// Only these type ids take the far CPU and media route. Every other id reads the
				// instance 17 RDB pair instead and ends at the final check. A far CPU read that
				// fails or answers empty also drops to the final check, where the set master flag
				// gives 0.
				if(nDeviceType == 16 || nDeviceType == 47 ||
				   nDeviceType == 19 || nDeviceType == 48 || 
				   nDeviceType == 17 || nDeviceType == 52 ||
				   nDeviceType == 90 || nDeviceType == 92 ||
				   nDeviceType == 94)// point to point host
					{
					value.sOID = flxFarCPU;
					bReturn = snmpManager.get(value.sOID);
					if(bReturn) // Point to point
						{
						value.sValue = snmpManager.getGetResults();
						if(value.sValue.length() > 0)
							{
							if(value.sValue.compareTo("1") == 0)
								{
								//Dump if media are not of type nrz_dual_fibre
								bOKHost = false;
								bOKRemote = false;
								// Both ends must report media value "3": host port 1, and at least
								// one of far ports 17 to 21. If either is missing the code is 0
								// and the mode is never read.
								value.sOID = flxPortMediaAvailable_1;  //DAS PORT
								if(snmpManager.get(value.sOID))
									{
									value.sValue = snmpManager.getGetResults();
									if(value.sValue.length() > 0 && value.sValue.compareTo("3") == 0)
										bOKHost = true;
									}
								value.sOID = flxPortMediaAvailable_17;  //Far Coax
								if(snmpManager.get(value.sOID))
									{
									value.sValue = snmpManager.getGetResults();
									if(value.sValue.length() > 0 && value.sValue.compareTo("3") == 0)
										bOKRemote = true;
									}
								//To be extra safe, check all possible remote ports for media.  Because legacy
								//flinxes have fixed media ports, we cannot be sure which port is for
								//Remote just by looking at the media at the end of the link.  Turns out
								//even legacy flinxes with fixed media have a far port, so query that one
								//and if it is an optical far port, it does not matter the 
								//real media type on the card, all we really should care is if it's really
								//optical.
								//First one (port 17) failed, try all others.
								if(!bOKRemote)
									{
									value.sOID = flxPortMediaAvailable_18;  
									if(snmpManager.get(value.sOID))
										{
										value.sValue = snmpManager.getGetResults();
										if(value.sValue.length() > 0 && value.sValue.compareTo("3") == 0)
											bOKRemote = true;
										}
									}
								// Ports are tried in the order 17, 18, 19, 20, 21, and probing
								// stops at the first that answers "3". A failed or empty get just
								// moves on to the next port.
								if(!bOKRemote)
									{
									value.sOID = flxPortMediaAvailable_19;  
									if(snmpManager.get(value.sOID))
										{
										value.sValue = snmpManager.getGetResults();
										if(value.sValue.length() > 0 && value.sValue.compareTo("3") == 0)
											bOKRemote = true;
										}
									}
								if(!bOKRemote)
									{
									value.sOID = flxPortMediaAvailable_20;  
									if(snmpManager.get(value.sOID))
										{
										value.sValue = snmpManager.getGetResults();
										if(value.sValue.length() > 0 && value.sValue.compareTo("3") == 0)
											bOKRemote = true;
										}
									}
								if(!bOKRemote)
									{
									value.sOID = flxPortMediaAvailable_21;  
									if(snmpManager.get(value.sOID))
										{
										value.sValue = snmpManager.getGetResults();
										if(value.sValue.length() > 0 && value.sValue.compareTo("3") == 0)
											bOKRemote = true;
										}
									}
								
								if(!bOKHost || !bOKRemote)
									{
									this.setIsFlinxSingle(0);
									return bReturn;
									}
								
								// Types 16, 47 and 94 pass the media check but are not in this
								// list, so they get 2 without reading flxMode.
								if(nDeviceType == 19 || nDeviceType == 48 || 
										nDeviceType == 17 || nDeviceType == 52 ||
										nDeviceType == 90 || nDeviceType == 92) // ON the line heads, flxMode makes sense to determine BI or UNI mode.
									{
									value.sOID = flxMode;
									if(snmpManager.get(value.sOID))
										{
										value.sValue = snmpManager.getGetResults();
										// If the mode read fails or answers empty, no code is set
										// here. Control drops to the final check, which gives 0
										// because the master flag is set.
										if(value.sValue.length() > 0)// THIS IS EXTREMELY IMPORTANT > 0
											{
											// Mode values map as follows: "25" or "26" to 4, "27"
											// to 5, "28" to 6, "30" or "31" to 7, "16" or "17" to
											// 9, and any other non-empty value to 2. Values are
											// compared as exact strings, so "025" falls to 2.
											if(value.sValue.compareTo("25") == 0 || 
											   value.sValue.compareTo("26") == 0)
												{
												this.setIsFlinxSingle(4);
												return bReturn;
												}
											else if(value.sValue.compareTo("27") == 0)
												{
												this.setIsFlinxSingle(5);
												return bReturn;
												}
											else if(value.sValue.compareTo("28") == 0)
												{
												this.setIsFlinxSingle(6);
												return bReturn;
												}
											else if(value.sValue.compareTo("30") == 0 || 
													value.sValue.compareTo("31") == 0)
												{
												this.setIsFlinxSingle(7);
												return bReturn;
												}
											//Modes 16 and 17 mean there is a remote behind this unit somewhere.
											else if(value.sValue.compareTo("16") == 0 || 
													value.sValue.compareTo("17") == 0)
												{
												this.setIsFlinxSingle(9);
												return bReturn;
												}
											else 
												{
												this.setIsFlinxSingle(2);
												return bReturn;
												}
											}									
										}
									}
								else
									{
									this.setIsFlinxSingle(2);
									return bReturn;
									}
								}
							else
								{
								this.setIsFlinxSingle(0);
								return bReturn;
								}
							}
						}
					}
				else //if its a different device type other than the one specified above, find the rdbs
					{
					// Flags are reset so the instance 1 results do not carry over. A failed or
					// empty read here leaves its flag false.
					bIsMaster = false;
					bIsSlave = false;
					value.sOID = flxRDBSlave_17;	
					if(snmpManager.get(value.sOID))
						{
						value.sValue = snmpManager.getGetResults();
						if(value.sValue.length() > 0)
							{
							if(value.sValue.compareTo("1") == 0) //using the same value as master just to prove that we have something connected.
								bIsSlave = true;
							else
								bIsSlave = false;
							}
						}
					value.sOID = flxRDBMaster_17;	
					if(snmpManager.get(value.sOID))
						{
						value.sValue = snmpManager.getGetResults();
						if(value.sValue.length() > 0)
							{
							if(value.sValue.compareTo("1") == 0)
								bIsMaster = true;
							else
								bIsMaster = false;
							}
						}
					}
				}
			}
		}

	// Reached when no earlier branch returned: slave without master gives 2, anything else gives
	// 0. In the other-types branch bReturn still holds the successful instance 1 master read, so
	// true is returned there.
	if(!bIsMaster && bIsSlave)
		{
		this.setIsFlinxSingle(2);
		return bReturn;
		}
	this.setIsFlinxSingle(0);
	return bReturn;
	}
  
  public boolean performDeviceStatusCheck(int nDeviceTypeId)
	{
	// The build date is read only if the version read succeeds.
	if(getAgentVersionFromDevice(nDeviceTypeId)  && getAgentBuildDateFromDevice(nDeviceTypeId) )
		return true;
	else
		return false;
	}
  
  public void destroyContext(String strCallingFunction)
	{
	CSNMP snmpManager = this.getSNMPManager();
	if(snmpManager != null)	
		snmpManager.destroyContext(strCallingFunction);
	}
  
  public boolean performGetAgentVersion(int nDeviceTypeId)
    {
	boolean bReturn = false;
	bReturn = getAgentVersionFromDevice(nDeviceTypeId);
	return bReturn;
    }  
  
  public boolean performGetBuildDate(int nDeviceTypeId)
	{
	boolean bReturn = false;	
	bReturn = getAgentBuildDateFromDevice(nDeviceTypeId);
	return bReturn;
	}
  
  public boolean performGetSysName(int nDeviceTypeId)
	{
	boolean bReturn = false;	
	bReturn = getSysNameFromDevice(nDeviceTypeId);
	return bReturn;
	}
  
  public boolean performGetDescription(int nDeviceTypeId)
	{
	boolean bReturn = false;	
	bReturn = getDescriptionFromDevice(nDeviceTypeId);
	return bReturn;
	}
  
  public boolean performGetMACAddress()
	{
	boolean bReturn = false;	
	bReturn = getMACAddressFromDevice();
	return bReturn;
	}
  
  public boolean performGetSerialNumber()
    {
	boolean bReturn = false;
	bReturn = getSerialNumberFromDevice();
	return bReturn;
    }
  
  public boolean performGetPartNumber()
    {
	boolean bReturn = false;
	bReturn = getPartNumberFromDevice();
	return bReturn;
    }
  
  public boolean performUMAUpgradeThroughSNMP(int taskType, int slotId, String newFileName, int updateType)
    {
	boolean bReturn = false;
	bReturn = setUMAUpgradeValues(taskType, slotId, newFileName, updateType);
	return bReturn;
    }
  
  /**
   * Reads a status value into getGetStringValue and, only if that read succeeds, a last-status
   * value into getLastGetStringValue; true needs both reads. updateType 1 uses columns 6 and 8 and
   * updateType 2 uses 13 and 15, with slotId as the instance. For example, slot 3 with type 1
   * reads "1.3.6.1.4.1.661.4.6.10.1.6.3". Without useSlotId the instance is always 1. Other
   * updateType values leave both OIDs empty.
   */
  public boolean monitorUMAUpgradeStatus(int slotId, int updateType, boolean useSlotId)
	{
	boolean bReturn = false;
	String strStatusOID = new String();
	String strLastStatusOID = new String();

	if(updateType == 1)
		{
		if(useSlotId)
			{
			strStatusOID = new StringBuilder("1.3.6.1.4.1.661.4.6.10.1.6.").append(slotId).toString();
			strLastStatusOID = new StringBuilder("1.3.6.1.4.1.661.4.6.10.1.8.").append(slotId).toString();
			}
		else
			{
			strStatusOID = "1.3.6.1.4.1.661.4.6.10.1.6.1";
			strLastStatusOID = "1.3.6.1.4.1.661.4.6.10.1.8.1";
			}
		}	
	else if(updateType == 2)
		{
		if(useSlotId)
			{
			strStatusOID = new StringBuilder("1.3.6.1.4.1.661.4.6.10.1.13.").append(slotId).toString();
			strLastStatusOID = new StringBuilder("1.3.6.1.4.1.661.4.6.10.1.15.").append(slotId).toString();
			}
		else
			{
			strStatusOID = "1.3.6.1.4.1.661.4.6.10.1.13.1";
			strLastStatusOID = "1.3.6.1.4.1.661.4.6.10.1.15.1";
			}
		}	
	
	if(getStringValue(strStatusOID))
		bReturn = getLastStringValue(strLastStatusOID);
		
	return bReturn;
	}
  
  public boolean performUMARebootThroughSNMP(int slotId, int updateType)
    {
	boolean bReturn = false;
	bReturn = setUMARebootValues(slotId, updateType);
	return bReturn;
    }
  
  public boolean performUMABackupThroughSNMP(int slotId, String newFileName, int updateType)
    {
	boolean bReturn = false;
	bReturn = setUMABackupValues(slotId, newFileName, updateType);
	return bReturn;
    }
  
  /**
   * The value is stored only on success; after a failure getGetStringValue still returns the
   * previous value.
   */
  public boolean getStringValue(String strOID)
	{
	boolean bReturn = false;
	CSNMP snmpManager = this.getSNMPManager();
		
	if(snmpManager != null)
		{
		bReturn = snmpManager.get(strOID);
		if(bReturn)
			{
			this.setGetStringValue(snmpManager.getGetResults());
			bReturn = true;
			}
		}
	return bReturn;
	}
  
  public boolean getLastStringValue(String strOID)
	{
	boolean bReturn = false;
	CSNMP snmpManager = this.getSNMPManager();
		
	if(snmpManager != null)
		{
		bReturn = snmpManager.get(strOID);
		if(bReturn)
			{
			this.setLastGetStringValue(snmpManager.getGetResults());
			bReturn = true;
			}
		}
	return bReturn;
	}
  
  /**
   * The held list is replaced only when the chassis read succeeds; otherwise the previous list
   * stays.
   */
  public boolean getChassisModuleTypes()
	{
	boolean bReturn= false;
	CSNMP snmpManager = this.getSNMPManager();
	
	if(snmpManager != null)
		{
		bReturn = snmpManager.getChassisModuleTypes();
		if(bReturn)
			{
			this.setDeviceList(snmpManager.getDeviceList());
			bReturn = true;
			}
		}
	return bReturn;
	}
  
  public void setSNMPError(String strSNMPError)
  	{
	m_strSNMPError = strSNMPError;
  	}
  
  public String getSNMPError()
	{
	return m_strSNMPError;
	}

  /****************************************************************************
   *
   * @return String Returns the Agent Version
   */

  public String getAgentVersion()
	{
	return ( m_strAgentVersion );
	}

  /****************************************************************************
   *
   * @return String Returns the Agent Build Date
   */

  public String getAgentBuildDate()
	{
	return ( m_strAgentBuildDate );
	}

  /****************************************************************************
   *
   * @return String Returns the SysTem Name of the device
   */

  public String getSysName()
	{
	return ( m_strSysName );
	}

  /****************************************************************************
   *
   * @return String Returns the Description of the device
   */

  public String getDescription()
  	{
	return ( m_strDescription );
  	}
  
  /****************************************************************************
   *
   * @return String Returns the Serial Number of the device
   */

  public String getSerialNumber()
	{
	return ( m_strSerialNumber );
	}
  
  /****************************************************************************
   *
   * @return String Returns the Part Number of the device
   */

  public String getPartNumber()
	{
	return ( m_strPartNumber );
	}

  /****************************************************************************
   *
   * @return String Returns the MAC address of the device
   */
  public String getMACAddress()
    {
    return ( m_strMACAddress );
    }

  /****************************************************************************
   *
   * @return String Returns the Value that was recently found through getStringValue
   */
  public String getGetStringValue()
    {
    return ( m_strGetValue );
    }
  
  /****************************************************************************
   *
   * @return String Returns the Value that was recently found through getLastStringValue
   */
  public String getLastGetStringValue()
    {
    return ( m_strLastGetValue );
    }

  /****************************************************************************
   *
   * @return ArrayList<DeviceTreeItem> Returns a list of chassis devices
   */
  public ArrayList<DeviceTreeItem> getDeviceList()
    {
    // Returns the held list itself, so changes made by the caller show up here.
    return ( m_DeviceList );
    }

  public int getIsFlinxSingle()
  {
	return m_IsFlinxSingle;
  }
  
  /**
   * Does nothing when no manager exists.
   */
  public void setClientCommunity(String strValue)
  	{
	CSNMP snmpManager = this.getSNMPManager();
	if(snmpManager != null)
		snmpManager.setClientCommunity(strValue);
  	}
    
  /******************************************************************************
   * Private Methods 
   *****************************************************************************/

  /****************************************************************************
   *  private boolean getSerialNumberFromDevice
   *
   * Method : getSerialNumberFromDevice()
   * <ul>
   * <li>Get the serial Number of the unit.
   * </ul>
   * @return boolean
   */
  private boolean getSerialNumberFromDevice()
    {
	boolean bReturn = false;//pessimistic approach
	String strOID = "1.3.6.1.4.1.661.2.9.1.4.1";
	CSNMP snmpManager = this.getSNMPManager();
	if(snmpManager != null)
		if(snmpManager.get(strOID))
			{
			String strSerialNumber = snmpManager.getGetResults();
			// Only an exact, case-insensitive match is blanked, and the blanked value still counts
			// as a successful read.
			if(strSerialNumber.compareToIgnoreCase("No such object") == 0)				
				strSerialNumber = "";			
			this.setSerialNumber(strSerialNumber);
			bReturn = true;
			}
	return bReturn;
    }

  /****************************************************************************
   *  private boolean getPartNumberFromDevice
   *
   * Method : getPartNumberFromDevice()
   * <ul>
   * <li>Get the part Number of the unit.
   * </ul>
   * @return boolean
   */
  private boolean getPartNumberFromDevice()
    {
	boolean bReturn = false;//pessimistic approach
	String strOID = "1.3.6.1.4.1.661.2.9.1.5.1";
	CSNMP snmpManager = this.getSNMPManager();
	if(snmpManager != null)
		if(snmpManager.get(strOID))
			{
			String strPartNumber = snmpManager.getGetResults();
			if(strPartNumber.compareToIgnoreCase("No such object") == 0)				
				strPartNumber = "";			
			this.setPartNumber(strPartNumber);
			bReturn = true;
			}
	return bReturn;
    }

  /****************************************************************************
   * private boolean getAgentBuildDateFromDevice
   *
   * Method : getAgentBuildDateFromDevice.
   * <ul>
   * <li>Get OID values for IMCagentBuildDate.
   * </ul>
   * @return boolean Returns status of the get.
   */
   private boolean getAgentBuildDateFromDevice(int nDeviceTypeId)
	{
	boolean bReturn = false;//pessimistic approach
	String strIMCagentBuildDate = "1.3.6.1.4.1.661.2.4.0";
	String	strSysRevision		= "1.3.6.1.4.1.10297.202.3000.1.3.0";		// sysRevision
	String	strFirmwareDate 	= "1.3.6.1.4.1.10297.202.7000.1.1.11.0";
	String  strInjSysRevision   = "1.3.6.1.4.1.10297.206.1000.1.3.0";       // sysRevision
	String strOID = new String();
	CSNMP snmpManager = this.getSNMPManager();
	if(snmpManager != null)
		{
		//Depending on model id they query the differnet OID.
		// Number ranges come from current OIDs. Software bounces crazy way, so there is no way
		// to know until we try to receive data from the device.
		if(nDeviceTypeId > 2000 && nDeviceTypeId < 20000)			//isTerminal_Injector
			{
			strOID = strInjSysRevision;
			}
		else if(nDeviceTypeId > 20000 && nDeviceTypeId < 30000)		//isTerminal_2
			{
			strOID = strSysRevision;
			}
		else if(nDeviceTypeId > 30000)								//isTerminal_3
			{
			strOID = strFirmwareDate;
			}
		else														//legacy head, flks.
			{
			strOID = strIMCagentBuildDate;
			}
	
		if(snmpManager.get(strOID))
			{
			String strAgentBuildDate = snmpManager.getGetResults();
			// Any answer containing "No such object" is stored as empty, yet the method still
			// returns true, so callers see success with an empty build date.
			if((strAgentBuildDate.indexOf("No such object")) != -1)
				strAgentBuildDate = "";
			this.setAgentBuildDate(strAgentBuildDate);
			bReturn = true;
			}
		}
	return bReturn;
	}

  /****************************************************************************
	* private boolean getAgentVersionFromDevice 
	* 
	* Method : getAgentVersionFromDevice.
	* <ul>
	* <li>Get the OID value from the set community string & ip on class constructor.
	* </ul>
	* @return boolean Returns status of the get.
  */
   private boolean getAgentVersionFromDevice(int nDeviceTypeId)
	  {
	  boolean bReturn = false;//pessimistic approach
	  String strIMCAgentVersion = "1.3.6.1.4.1.661.2.3.0";
      String	strSysImageVersion	= "1.3.6.1.4.1.10297.202.3000.1.2.0";		// sysImageVersion
      String	strFirmwareVersion = "1.3.6.1.4.1.10297.202.7000.1.1.10.0";	// firmwareVersion
      String strInjSysImageVersion = "1.3.6.1.4.1.10297.206.1000.1.2.0";        // sysImageVersion
	  String strOID = new String();
	  CSNMP snmpManager = this.getSNMPManager();
	  if(snmpManager != null)
		  {
		  //Depending on model id they query the differnet OID.
		  // Number ranges come from current OIDs. Software bounces crazy way, so there is no way
		  // to know until we try to receive data from the device.
		  if(nDeviceTypeId > 2000 && nDeviceTypeId < 20000)				//isTerminal_Injector
			{
			strOID = strInjSysImageVersion;
			}
          else if(nDeviceTypeId > 20000 && nDeviceTypeId < 30000)       //isTerminal_2
			{
			strOID = strSysImageVersion;
			}
          else if(nDeviceTypeId > 30000)                                //isTerminal_3
			{
            strOID = strFirmwareVersion;
			}
		  else															//legacy head, flks.
			{
			strOID = strIMCAgentVersion;
			}
		
		  // The answer is stored as received; unlike the other reads, no "No such object" text is
		  // blanked.
		  if(snmpManager.get(strOID))
			  {
			  this.setAgentVersion(snmpManager.getGetResults());
			  bReturn = true;
			  }
		  }
	  return bReturn;
	  } 

   /****************************************************************************
    * private boolean getSysNameFromDevice 
    * 
    * Method : getSysNameFromDevice.
    * <ul>
    * <li>Get OID values for IMCagentSysName.
    * </ul>
    * @return boolean Returns status of the get.
   */
    private boolean getSysNameFromDevice(int nDeviceTypeId)
  	  {
  	  boolean bReturn = false;//pessimistic approach
  	  String strIMCSysName = "1.3.6.1.2.1.1.5.0";
      String	strSysModelId = "1.3.6.1.4.1.10297.202.3000.1.1.0";	    // sysModelIdentifier
      String	strSystemName = "1.3.6.1.4.1.10297.202.7000.1.1.1.0";		// systemName
      String strInjSysModelId = "1.3.6.1.4.1.10297.206.1000.1.1.0";       // sysModelIdentifier
  	  String strOID = new String();
  	  CSNMP snmpManager = this.getSNMPManager();
  	  if(snmpManager != null)
  		  {
  		  //Depending on model id they query the differnet OID.
		  // Number ranges come from current OIDs. Software bounces crazy way, so there is no way
		  // to know until we try to receive data from the device.
  		  if(nDeviceTypeId > 2000 && nDeviceTypeId < 20000)				//isTerminal_Injector
  			{
  			strOID = strInjSysModelId;
  			}
          else if(nDeviceTypeId > 20000 && nDeviceTypeId < 30000)       //isTerminal_2
  			{
  			strOID = strSysModelId;
  			}
          else if(nDeviceTypeId > 30000)                                //isTerminal_3
  			{
            strOID = strSystemName;
  			}
  		  else															//legacy head, flks.
  			{
  			strOID = strIMCSysName;
  			}
  		
  		  if(snmpManager.get(strOID))
  			  {
  			  String strSysName = snmpManager.getGetResults();
  			  // Only an exact, case-insensitive "No such object" is blanked here. Text that merely
  			  // contains it is kept, unlike the build date and description reads.
  			  if(strSysName.compareToIgnoreCase("No such object") == 0)
  				  strSysName = "";			  
			
			  this.setSysName(strSysName);
  			  bReturn = true;
  			  }
  		  }
  	  return bReturn;
  	  } 

    /****************************************************************************
     * private boolean getDescriptionFromDevice 
     * 
     * Method : getDescriptionFromDevice.
     * <ul>
     * <li>Get OID values for Description.
     * </ul>
     * @return boolean Returns status of the get.
    */
     private boolean getDescriptionFromDevice(int nDeviceTypeId)
	   {
	   boolean bReturn = false;//pessimistic approach
	   String strFlxDescOID = "1.3.6.1.4.1.661.8.1.1.16.1";
	   String strMcUnitUnitOID = "1.3.6.1.4.1.661.6.1.4.1.10.1";
       String strSysLocation = "1.3.6.1.2.1.1.6.0";
       String strSysName = "1.3.6.1.4.1.10297.202.7000.1.1.1.0";		// systemName
     
	   String strOID = new String();
	   CSNMP snmpManager = this.getSNMPManager();
	   if(snmpManager != null)
		   {
		   //Depending on model id they query the differnet OID.
		   if(nDeviceTypeId == 18)			//isTerminal_MCUnit
			 {
			 strOID = strMcUnitUnitOID;
			 }
           else if(nDeviceTypeId > 2000 && nDeviceTypeId < 30000)       //isTerminal_2
              {
              strOID = strSysLocation;
              }
           else if (nDeviceTypeId > 30000)  
             	{                                                             /*isTerminal_3*/
   			strOID = strSysName;                                                        
			}
		   else															//legacy head, flks.
			 {
			 strOID = strFlxDescOID;
			 }
		   
		   if(snmpManager.get(strOID))
			   {
			   String strDescription = snmpManager.getGetResults();
			   // This is a substring match, as in the build date read. A matching answer is stored
			   // as empty and true is still returned.
			   if((strDescription.indexOf("No such object")) != -1)
				 strDescription = "";				
			   this.setDescription(strDescription);
			   bReturn = true;
			   }
		   }
	   return bReturn;
	   }
     
     /****************************************************************************
      * private boolean getMACAddressFromDevice 
      * 
      * Method : getMACAddressFromDevice.
      * <ul>
      * <li>Get the OID value for the physical (MAC) address of interface 1.
      * </ul>
      * @return boolean Returns status of the get.
     */
      private boolean getMACAddressFromDevice()
  	    {
	    boolean bReturn = false;//pessimistic approach
	    String strOID = "1.3.6.1.2.1.2.2.1.6.1";
	    String strMACAddress = new String();
	    String strTempMac = new String();
	    CSNMP snmpManager = this.getSNMPManager();
		if(snmpManager != null)
			if(snmpManager.get(strOID))
				{
				// Only the case changes; separators and length are kept as the agent returned
				// them.
				strTempMac = snmpManager.getGetResults();
				strTempMac = strTempMac.toUpperCase();
				strMACAddress = strTempMac;
				this.setMACAddress(strMACAddress);
				bReturn = true;
				}
		return bReturn;
  	    }

      private void setAgentVersion(String strValue)
     	{
     	m_strAgentVersion = strValue;
     	}

      private void setAgentBuildDate(String strValue)
     	{
     	m_strAgentBuildDate = strValue;
     	}

      private void setSysName(String strValue)
     	{
     	m_strSysName = strValue;
     	}

      private void setDescription(String strValue)
		{
		m_strDescription = strValue;
		}
      
      private void setSerialNumber(String strValue)
		{
		m_strSerialNumber = strValue;
		}
      
      private void setPartNumber(String strValue)
		{
		m_strPartNumber = strValue;
		}

      private void setMACAddress(String strValue)
     	{
     	m_strMACAddress = strValue;
     	}
      
      /**
       * Single hex digits get a leading zero, and output is upper case: 10 gives "0A", 255 gives
       * "FF" and 4096 gives "1000". A negative input gives its two's complement form, so -1 gives
       * "FFFFFFFF".
       */
      private String toHex(int nDec)
		{
		String s = new String();
		try
		{
		  s = Integer.toHexString(nDec).toUpperCase();
		  if(s.length() == 1)
			s = new StringBuilder("0").append(s).toString();
		}
		catch(NumberFormatException nFEx)
		{}
		
		return s;
		}
      
      private void setGetStringValue(String strValue)
        {
        m_strGetValue = strValue;
        }
      
      private void setLastGetStringValue(String strValue)
        {
        m_strLastGetValue = strValue;
        }

      
      private void setSNMPProperties(Properties propValue)
      	{
		m_snmpProps = propValue;
      	}
      
      private Properties getSNMPProperties()
      	{
		return m_snmpProps;
      	}
      
      /**
       * updateType 1 sets the host pair, 2 the far pair, and 3 both, host first. A host failure
       * does not stop the far attempt, and the SNMP error then holds the last failure. Any other
       * updateType sends nothing and returns true.
       */
      private boolean setUMAUpgradeValues(int taskType, int slotId, String newFileName, int updateType)
		{
      	boolean bReturn = true;	//optimistic approach
      	MIBValue tempMibValue = new MIBValue();

      	// Slot 0 is addressed as instance 1, so slot 0 and slot 1 write the same row. For example,
      	// slot 4 writes "1.3.6.1.4.1.661.4.6.10.1.4.4" and "1.3.6.1.4.1.661.4.6.10.1.5.4".
      	slotId = slotId == 0 ? 1 : slotId; //Default to slot 1
      	String bpuNewImage = new StringBuilder("1.3.6.1.4.1.661.4.6.10.1.4.").append(slotId).toString();
      	String bpuUnitUpgrade = new StringBuilder("1.3.6.1.4.1.661.4.6.10.1.5.").append(slotId).toString();

      	String bpuFarNewImage = new StringBuilder("1.3.6.1.4.1.661.4.6.10.1.11.").append(slotId).toString();
      	String bpuFarUnitUpgrade = new StringBuilder("1.3.6.1.4.1.661.4.6.10.1.12.").append(slotId).toString();
      	
      	CSNMP snmpManager = this.getSNMPManager();
      	Properties snmpProps = this.getSNMPProperties();
      	// The writes use a fresh type 1 manager built from the stored properties, not the manager
      	// held by this object.
      	snmpManager = new CSNMP(snmpProps, 1);
      	
	    if(snmpManager != null)
		    {
		    System.out.println(new StringBuilder("setUMAUpgradeValues, taskType == ").append(Integer.toString(taskType)).toString());
		    if(updateType == 3 || updateType == 1)
			    {
			    ArrayList<MIBValue> tempArrayWorkerValue = new ArrayList<MIBValue>();
			    tempMibValue = new MIBValue();
			    // The file name goes into the list ahead of the action value, and both go to one
			    // set call.
			    tempMibValue.sOID = bpuNewImage;
			    tempMibValue.sValue = newFileName;
			    tempMibValue.asnType = 4;
			    tempArrayWorkerValue.add(tempMibValue);

			    tempMibValue = new MIBValue();
			    tempMibValue.sOID = bpuUnitUpgrade;
			    
			    if(taskType == SchedulerConstants.TASK_TYPE_UPDATE_ID)
			    {
			    	tempMibValue.sValue = Integer.valueOf(SchedulerConstants.BPUPGRADE_MIB_DOUPGRADE).toString();
			    }
			    else if(taskType == SchedulerConstants.TASK_TYPE_RESTORE_ID)
			    {
			    	tempMibValue.sValue = Integer.valueOf(SchedulerConstants.BPUPGRADE_MIB_DORESTORECONFIG).toString();
			    }
			    else
			    {
			    	logger.logInfo(new StringBuilder("Incorrect task type ").append(snmpProps.getProperty("snmpIp")).append(": ").append(taskType).toString());
			    }
			    tempMibValue.asnType = 2;
			    tempArrayWorkerValue.add(tempMibValue);
			    
			    if(!snmpManager.set(tempArrayWorkerValue))
				    {
				    bReturn = false;
				    logger.logInfo(new StringBuilder("Set Failed, tempMibValue.sValue=").append(tempMibValue.sValue).toString());

				    logger.logInfo(new StringBuilder("Failed to set HOST ").append(snmpProps.getProperty("snmpIp")).append(" SNMP variables for UMA PROM upgrade: ").append(snmpManager.getSNMPError()).toString());
				    this.setSNMPError("Could not set SNMP variables for PROM upgrade on HOST device.");
				    }
			    else
			    	logger.logInfo(new StringBuilder("HOST ").append(snmpProps.getProperty("snmpIp")).append(" SNMP variables for UMA PROM upgrade set successfully.").toString());
			    }
		    
		    if(updateType == 3 || updateType == 2)
			    {
			    ArrayList<MIBValue> tempArrayWorkerValue = new ArrayList<MIBValue>();
	    		
			    tempMibValue = new MIBValue();
			    tempMibValue.sOID = bpuFarNewImage;
			    tempMibValue.sValue = newFileName;
			    tempMibValue.asnType = 4;
			    tempArrayWorkerValue.add(tempMibValue);
			    
			    tempMibValue = new MIBValue();
			    tempMibValue.sOID = bpuFarUnitUpgrade;

				if(taskType == SchedulerConstants.TASK_TYPE_UPDATE_ID)
				{
					tempMibValue.sValue = Integer.valueOf(SchedulerConstants.BPUPGRADE_MIB_DOUPGRADE).toString();
				}
				else if(taskType == SchedulerConstants.TASK_TYPE_RESTORE_ID)
				{
					tempMibValue.sValue = Integer.valueOf(SchedulerConstants.BPUPGRADE_MIB_DORESTORECONFIG).toString();
				}
				else
				{
					logger.logInfo(new StringBuilder("Incorrect task type ").append(snmpProps.getProperty("snmpIp")).append(": ").append(taskType).toString());
				}
				tempMibValue.asnType = 2;
				tempArrayWorkerValue.add(tempMibValue);
			    
			    if(!snmpManager.set(tempArrayWorkerValue))
				    {
				    bReturn = false;
				    logger.logInfo(new StringBuilder("Set Failed, tempMibValue.sValue=").append(tempMibValue.sValue).toString());
				    logger.logInfo(new StringBuilder("Failed to set REMOTE ").append(snmpProps.getProperty("snmpIp")).append(" SNMP variables for UMA PROM upgrade: ").append(snmpManager.getSNMPError()).toString());
				    this.setSNMPError("Could not set SNMP variables for PROM upgrade on REMOTE device.");
				    }
			    else
			    	logger.logInfo(new StringBuilder("REMOTE ").append(snmpProps.getProperty("snmpIp")).append(" SNMP variables for UMA PROM upgrade set successfully.").toString());
			    }
		    snmpManager.destroyContext("CSNMPDevices.setUMAUpgradeValues");
		    }
		  return bReturn;
		  }
      
      /**
       * Unlike upgrade and backup, slot 0 is not mapped to 1; it leaves the communities unchanged.
       * With no properties nothing is sent and true is returned.
       */
      private boolean setUMARebootValues(int slotId, int updateType)
		{
      	boolean bReturn = true;	//optimistic approach
      	MIBValue tempMibValue = new MIBValue();
		String unitReset = "1.3.6.1.4.1.661.3.1.0";
		String flxFarUnitReset = "1.3.6.1.4.1.661.8.5.0";
		
		Properties snmpProps = this.getSNMPProperties();
		String strTempSetCommunity = new String();
  		String strTempGetCommunity = new String();
  		String moduleNumber = null;
  		
  		// for a given slot, address the module through the "_c01_mNN" community suffix
  		if(slotId != 0 && snmpProps != null)
  			{
	  		// Slots 1 to 9 are zero-padded to two digits and 10 upward are used as they are. For
	  		// example, community "comm" with slot 3 becomes "comm_c01_m03", and with slot 12
	  		// "comm_c01_m12".
	  		if(slotId > 9)
  				moduleNumber = String.valueOf(slotId);
  			else
  				moduleNumber = new StringBuilder("0").append(String.valueOf(slotId)).toString();
  		
  			// The suffix is written into a copy of the Properties held by this object, so later
  			// calls keep the original communities. A missing property becomes the text "null"
  			// before the suffix, because of String.valueOf.
  			snmpProps = (Properties) snmpProps.clone();
  			strTempSetCommunity = new StringBuilder(String.valueOf(snmpProps.getProperty("snmpSetCommunity"))).append("_c").append("01").append("_m").append(moduleNumber).toString();
  			snmpProps.setProperty("snmpSetCommunity", strTempSetCommunity);
  		
  			strTempGetCommunity = new StringBuilder(String.valueOf(snmpProps.getProperty("snmpGetCommunity"))).append("_c").append("01").append("_m").append(moduleNumber).toString();
  			snmpProps.setProperty("snmpGetCommunity", strTempGetCommunity);
  			}
  		
		if(snmpProps != null)
			{
            CSNMP snmpManager = new CSNMP(snmpProps, 1);
            
            // The far unit reset is sent before the host reset.
            if(updateType == 3 || updateType == 2)
	            {
	            ArrayList<MIBValue> tempArrayWorkerValue = new ArrayList<MIBValue>();
            
			    tempMibValue = new MIBValue();
			    tempMibValue.sOID = flxFarUnitReset;
			    tempMibValue.sValue = "1";
			    tempMibValue.asnType = 2;
			    tempArrayWorkerValue.add(tempMibValue);
	            
			    if(!snmpManager.set(tempArrayWorkerValue))
			        {
			        bReturn = false;
	                logger.logInfo(new StringBuilder("Failed to set SNMP variables for REMOTE ").append(snmpProps.getProperty("snmpIp")).append(" UMA Reboot: ").append(snmpManager.getSNMPError()).toString());
	                logger.logInfo(new StringBuilder("OID= \"").append(tempMibValue.sOID).append("\"").toString());
		            logger.logInfo(new StringBuilder("Value= \"").append(tempMibValue.sValue).append("\"").toString());
			        this.setSNMPError("Failed to set SNMP variables for REMOTE UMA Reboot");
			        }
				else
					logger.logInfo(new StringBuilder("SNMP variables for REMOTE ").append(snmpProps.getProperty("snmpIp")).append(" UMA Reboot set successfully.").toString());
	            }
            
    		// With both ends selected, the host reset waits 15 seconds after the far reset is
    		// sent. An interrupt is a cancel: it restores the interrupt flag for the caller and the
    		// host reset is not sent (a later SET would wait no longer and clear the flag again).
    		boolean bCancelled = false;
    		if(updateType == 3)
    			{
    			try
	    			{
	    			logger.logInfo("Now sleep for 15 sec before setting host REBOOT SNMP variables");
	    			Thread.sleep(15000);
	    			logger.logInfo("Thread woke up after 15 sec...");
	    			}
    			catch(InterruptedException e)
		    		{
		    		e.printStackTrace();
		    		Thread.currentThread().interrupt();
		    		bCancelled = true;
		    		bReturn = false;
		    		this.setSNMPError("Failed to set SNMP variables for HOST UMA Reboot");
		    		}
    			}
    		
    		if(!bCancelled && (updateType == 3 || updateType == 1))
	    		{
	    		ArrayList<MIBValue> tempArrayWorkerValue = new ArrayList<MIBValue>();

	    		tempMibValue = new MIBValue();
	    		tempMibValue.sOID = unitReset;
	    		tempMibValue.sValue = "1";
	    		tempMibValue.asnType = 2;
	    		tempArrayWorkerValue.add(tempMibValue);
            
			    if(!snmpManager.set(tempArrayWorkerValue))
			        {
			        bReturn = false;
	                logger.logInfo(new StringBuilder("Failed to set HOST ").append(snmpProps.getProperty("snmpIp")).append(" SNMP variables for HOST UMA Reboot: ").append(snmpManager.getSNMPError()).toString());
	                logger.logInfo(new StringBuilder("OID= \"").append(tempMibValue.sOID).append("\"").toString());
		            logger.logInfo(new StringBuilder("Value= \"").append(tempMibValue.sValue).append("\"").toString());
			        this.setSNMPError("Failed to set SNMP variables for HOST UMA Reboot");
			        }
				else
					logger.logInfo(new StringBuilder("SNMP variables for HOST ").append(snmpProps.getProperty("snmpIp")).append(" UMA Reboot set successfully.").toString());
    			}
    		
            // This manager is created for this call, so its context is released here. The manager
            // held by this object is left alone.
            snmpManager.destroyContext("CSNMPDevices.setUMARebootValues");
			}
		return bReturn;
		}
      
      /**
       * Uses the same OIDs, slot defaulting and host/far split as the upgrade write. The action
       * value is always the save-config constant, whatever the task.
       */
      private boolean setUMABackupValues(int slotId, String newFileName, int updateType)
		{
		boolean bReturn = true;	//optimistic approach
      	MIBValue tempMibValue = new MIBValue();
       	slotId = slotId == 0 ? 1 : slotId; //Default to slot 1
       	String bpuNewImage = new StringBuilder("1.3.6.1.4.1.661.4.6.10.1.4.").append(slotId).toString();
       	String bpuUnitUpgrade = new StringBuilder("1.3.6.1.4.1.661.4.6.10.1.5.").append(slotId).toString();

       	String bpuFarNewImage = new StringBuilder("1.3.6.1.4.1.661.4.6.10.1.11.").append(slotId).toString();
       	String bpuFarUnitUpgrade = new StringBuilder("1.3.6.1.4.1.661.4.6.10.1.12.").append(slotId).toString();
					
		Properties snmpProps = this.getSNMPProperties();
		
      	CSNMP snmpManager = this.getSNMPManager();
      	snmpManager = new CSNMP(snmpProps, 1);
      	
	    if(snmpManager != null)
		    {
		    if(updateType == 3 || updateType == 1)
			    {
			    ArrayList<MIBValue> tempArrayWorkerValue = new ArrayList<MIBValue>();

			    tempMibValue = new MIBValue();
			    tempMibValue.sOID = bpuNewImage;
			    tempMibValue.sValue = newFileName;
			    tempMibValue.asnType = 4;
			    tempArrayWorkerValue.add(tempMibValue);
			    
			    tempMibValue = new MIBValue();
			    tempMibValue.sOID = bpuUnitUpgrade;
			    tempMibValue.sValue = Integer.valueOf(SchedulerConstants.BPUPGRADE_MIB_DOSAVECONFIG).toString();
			    tempMibValue.asnType = 2;
			    tempArrayWorkerValue.add(tempMibValue);
			    
			    if(!snmpManager.set(tempArrayWorkerValue))
				    {
				    bReturn = false;
				    logger.logInfo(new StringBuilder("Failed to set HOST ").append(snmpProps.getProperty("snmpIp")).append(" SNMP variables for UMA config backup: ").append(snmpManager.getSNMPError()).toString());
				    this.setSNMPError("Could not set SNMP variables for configuration backup on HOST device.");
				    }
				else
					logger.logInfo(new StringBuilder("HOST ").append(snmpProps.getProperty("snmpIp")).append(" SNMP variables for UMA config backup set successfully.").toString());
			    }
	    
		    if(updateType == 3 || updateType == 2)
			    {
			    ArrayList<MIBValue> tempArrayWorkerValue = new ArrayList<MIBValue>();
            
			    tempMibValue = new MIBValue();
			    tempMibValue.sOID = bpuFarNewImage;
			    tempMibValue.sValue = newFileName;
			    tempMibValue.asnType = 4;
			    tempArrayWorkerValue.add(tempMibValue);
            
			    tempMibValue = new MIBValue();
			    tempMibValue.sOID = bpuFarUnitUpgrade;
			    tempMibValue.sValue = Integer.valueOf(SchedulerConstants.BPUPGRADE_MIB_DOSAVECONFIG).toString();
			    tempMibValue.asnType = 2;
			    tempArrayWorkerValue.add(tempMibValue);
			    
			    if(!snmpManager.set(tempArrayWorkerValue))
				    {
				    bReturn = false;
				    logger.logInfo(new StringBuilder("Failed to set REMOTE ").append(snmpProps.getProperty("snmpIp")).append(" SNMP variables for UMA config backup: ").append(snmpManager.getSNMPError()).toString());
				    this.setSNMPError("Could not set SNMP variables for configuration backup on REMOTE device.");
				    }
				else
					logger.logInfo(new StringBuilder("REMOTE ").append(snmpProps.getProperty("snmpIp")).append(" SNMP variables for UMA config backup set successfully.").toString());
			    }
		    snmpManager.destroyContext("CSNMPDevices.setUMABackupValues");
		    }
		  return bReturn;
		  }
      
      
      private void setDeviceList(ArrayList<DeviceTreeItem> value)
        {
        m_DeviceList = value;
        }              

      private void setSNMPManager(CSNMP snmpValue)
      	{
		m_snmpManager = snmpValue;
      	}
      
      private CSNMP getSNMPManager()
		{
		return m_snmpManager;
		}

      private void setIsFlinxSingle(int nValue)
	    {
		m_IsFlinxSingle = nValue;
	    }

  }
