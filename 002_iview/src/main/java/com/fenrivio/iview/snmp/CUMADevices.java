package com.fenrivio.iview.snmp;

import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.DeviceUMAItem;
import com.fenrivio.iview.database.DeviceUMATable;
import com.fenrivio.iview.scheduler.LoggerHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

/* ************************************************************************** */
/**
 * This class should accomplish the following:
 * add means: 
 * # if SNMPDevice updateType = 0 (Discovery)
 *      -iterate through device list (based on updateType)
 *       and get isSingle (Device UMA), and add to DeviceList.get(n) 
 *       update tables to reflect IsSingle
 *       add remote devices to database
 *  -Add means that we already have the device information 
 *       and are added through wizard 
 *       DeviceList will be partially complete 
 *		(SlotId, TypeId, Category and Parent ID are ok)
 * #if Add Device (Single?)
	* #if updateType = 1 (Add Single device from Add Device wizard)
	* #if updateType = 2 (Add Chassis (flx/IE?)
*/
public class CUMADevices
{
	private static LoggerHelper logger = 
		new LoggerHelper(CUMADevices.class.getName());
	private String m_strAgentVersion;
	private String m_strSerialNumber;
	/**
	 * Set only by findHostUMADevice when it finds a remote endpoint. Null until then.
	 */
	private DeviceUMAItem m_DeviceUMAItem;
	/**
	 * Replaced wholesale by findChassisUMADevices and by the setters, not appended to.
	 */
	private ArrayList<DeviceUMAItem> m_ArrayListHostDevices;
	private ArrayList<DeviceUMAItem> m_ArrayListRemoteDevices;
	//SNMP_Properties needed for subsequent SNMP calls
	private java.util.Properties m_snmpProps=null;
	private int m_IsFlinxSingle;
	//Class Constructors
	public CUMADevices()
	{
		m_ArrayListHostDevices = new ArrayList<DeviceUMAItem>();
		m_ArrayListRemoteDevices = new ArrayList<DeviceUMAItem>();
		m_IsFlinxSingle = 0;
	}
	public CUMADevices(Properties snmpProps,int nType)
	{
		m_ArrayListHostDevices = new ArrayList<DeviceUMAItem>();
		m_ArrayListRemoteDevices = new ArrayList<DeviceUMAItem>();
		//SNMP_Properties needed for subsequent SNMP calls
		m_snmpProps=null;
		// The properties are kept by reference. Community changes made by the find method are
		// written into this object.
		setSNMPProperties(snmpProps);		
		m_IsFlinxSingle = 0;
	}
	//Class Methods
	public boolean findChassisUMADevices(int nUMAParentDeviceId, String strHostIPAddress)
	{
		boolean bReturn = false;
		CSNMPDevices snmpDevices = null;
		CSNMP snmpManager = null;
		int nDeviceTypeId = 0;
		int nSlotId = 0;
		int nFlinxSingle = 0;
		int nDeviceCategory =0;
		int nRemoteDeviceType =0;		
		int nPos = 0;
		//Create the OID strings
		//Get Host Modules	flxModeRemote = {iso(1) org(3) dod(6) internet(1) private(4) 661 flxMIB(8)
		//	 mibFlxSys(1) mibFlxBase(1) flxEntry(11) flxMode(17) flxMode(2)}
		String strFlxModeRemoteOID = "1.3.6.1.4.1.661.8.1.1.11.17";
		//			mibBase(4) mibFlxFarEnd(6) flxFarEndEntry(10) flxFarEndFwCurrentImage(1) 
		String strBpuCurImageOID = "1.3.6.1.4.1.661.4.6.10.1.3.";
		//		     mibAgent(2)  mibAgentEntities(9) mibAgentSWEntry(1) mibAgentUnitSerial(4)}
		String strAgentUnitSerialNo = "1.3.6.1.4.1.661.2.9.1.4.1";
		//		     mibAgent(2)  mibAgentEntities(9) mibAgentSWEntry(1) mibAgentUnitPartNo(5)}
		String strAgentUnitPartNo = "1.3.6.1.4.1.661.2.9.1.5.1";
		String strBpuFarCurImageOID = "1.3.6.1.4.1.661.4.6.10.1.10.1";
		String strRemoteAgentUnitSerialNo = "1.3.6.1.4.1.661.2.9.1.4.17";
		String strRemoteAgentUnitPartNo = "1.3.6.1.4.1.661.2.9.1.5.17";
		//	     	org(3) dod(6) internet(1) mgmt(2) mibII(1) system(1) sysName(5) }
		String strSysNameOID = "1.3.6.1.2.1.1.5.0";				
		//	     mibAgent(2) agentInfo(4) agentBuildDate(2) 
		String strBuildDateOID = "1.3.6.1.4.1.661.2.4.0";		
		//flxDescr = {iso(1) org(3) dod(6) internet(1) private(4) 661 flxMIB(8)
		//	 mibFlxSys(1) mibFlxBase(1) flxEntry(11) flxDescr(16) flxDescr-host(1)}
		String strflxDescrHostOID = "1.3.6.1.4.1.661.8.1.1.16.1";
		//flxDescr = {iso(1) org(3) dod(6) internet(1) private(4) 661 flxMIB(8)
		//	 mibFlxSys(1) mibFlxBase(1) flxEntry(11) flxDescr(16) flxDescr-remote(17)}
		String strflxDescrRemoteOID = "1.3.6.1.4.1.661.8.1.1.16.17";
		String strTempGetCommunity = "";
		String strRemoteDeviceType = "";
		String strRemoteDeviceTypeDesc = "";
		String strRemotePromVersion = "";
		String strPromVersion = "";
		String strBaseGetCommunity ="";
		int nMax = 0;
		Properties snmpProps = getSNMPProperties();
		//find the slot-based (Module) devices
		ArrayList<DeviceTreeItem> deviceList = null;
		DeviceTreeItem tempDeviceTreeItem = null;
		ArrayList<DeviceUMAItem> tempHostDevices = new ArrayList<DeviceUMAItem>();
		ArrayList<DeviceUMAItem> tempRemoteDevices = new ArrayList<DeviceUMAItem>();
		DeviceUMAItem tempDeviceUMAItem = null;
		DeviceUMAItem tempRemoteDeviceUMAItem = null;
		snmpDevices = new CSNMPDevices(snmpProps, 0);
		if(snmpDevices.getChassisModuleTypes())
		{
			deviceList = snmpDevices.getDeviceList();
			// Each slot gets its own CSNMPDevices built with a slot-specific community, so the
			// discovery context is closed first.
			snmpDevices.destroyContext("CUMADevices.findChassisUMADevices_1");
			Iterator<DeviceTreeItem> it = deviceList.iterator();
			while(it.hasNext())
			{
				tempDeviceTreeItem = (DeviceTreeItem)it.next();
				//find out module type and slot database id
				nDeviceTypeId = tempDeviceTreeItem.getDeviceTypeId();
				nSlotId = tempDeviceTreeItem.getSlotId();
				//Remove the '_Cxx_Mzz' portion of the GetCommunity String here				
				//We need to query for the PROM versions
				strBaseGetCommunity = new String();
				strBaseGetCommunity = snmpProps.getProperty("snmpGetCommunity");
				// Everything from the first underscore on is dropped to get the base community,
				// e.g. "public_c01_m03" becomes "public". The previous slot left its suffix in the
				// shared properties, so this runs again on every pass.
				nPos = strBaseGetCommunity.indexOf("_");
				if(nPos != -1)
					strBaseGetCommunity = strBaseGetCommunity.substring(0,nPos);												
				tempDeviceUMAItem = new DeviceUMAItem();
				//Determine the decription and re-determine the type index based on the IPT Index
				if ((nDeviceTypeId == 46) || (nDeviceTypeId == 48) || (nDeviceTypeId==19))
				{
					tempDeviceUMAItem.setDeviceTypeIdDesc("iMcV-Giga-FiberLinX-II");
					nDeviceTypeId = 19;
				}
				else if ((nDeviceTypeId == 52) || (nDeviceTypeId==17))				
				{
					tempDeviceUMAItem.setDeviceTypeIdDesc("iMcV-FiberLinX-II");
					nDeviceTypeId = 17;
				}
				else if (nDeviceTypeId == 90)
				{
					tempDeviceUMAItem.setDeviceTypeIdDesc("iMcV-Giga-FiberLinX-III");
				}
				else if (nDeviceTypeId == 92)
				{
					tempDeviceUMAItem.setDeviceTypeIdDesc("Falcon");
				}
				else if (nDeviceTypeId == 94)
				{
					tempDeviceUMAItem.setDeviceTypeIdDesc("IE-iMcV-MultiWay");
				}
				else
				{
					tempDeviceUMAItem.setDeviceTypeIdDesc("Unknown");
				}
				tempDeviceUMAItem.setDeviceTypeId(nDeviceTypeId);
				tempDeviceUMAItem.setSlotId(nSlotId);
				tempDeviceUMAItem.setParentDeviceId(nUMAParentDeviceId);
				tempDeviceUMAItem.setIPAddress(strHostIPAddress);
				//Now query the device to find out the PROM version				
				//Format the Module number to write a LT or GT 10 MN
				strTempGetCommunity = new String();
				// The module number is always two digits: slot 3 gives "_c01_m03" and slot 12
				// gives "_c01_m12".
				if(nSlotId < 10)
					strTempGetCommunity = strBaseGetCommunity + "_c01_m0" + nSlotId;
				else
					strTempGetCommunity = strBaseGetCommunity + "_c01_m" + nSlotId;
				// This writes into the same Properties object held in m_snmpProps and passed to
				// the constructor. The caller's properties keep the last slot's community after
				// this method returns.
				snmpProps.setProperty("snmpGetCommunity", strTempGetCommunity);
				snmpDevices = new CSNMPDevices(snmpProps, 0);
				//Build the OID strings
				String strTempOID = new String();
				// The instance suffix ".1" is appended to the base PROM image OID.
				strTempOID = strBpuCurImageOID + "1";
				//need to get the PROM version
				if(snmpDevices.getStringValue(strTempOID))
				{
					strPromVersion = snmpDevices.getGetStringValue();
					if(checkForAllSpaces(strPromVersion))
						strPromVersion = "Unknown";
					tempDeviceUMAItem.setPromVersion(strPromVersion);
					if(snmpDevices.isFlinxSingle(nDeviceTypeId))
					{
						nFlinxSingle = snmpDevices.getIsFlinxSingle();
						//need to add to lists going back to caller for chassis devices
						switch(nFlinxSingle)
						{
						// Mode 0 and modes 2, 4-9 give category 2. Modes 1 and 3 keep their own
						// value. Only modes 2, 4-9 also produce a remote endpoint.
						case 0:
							nDeviceCategory = 2;
							break;
						case 1:
							nDeviceCategory = nFlinxSingle;
							break;
						case 3:
							nDeviceCategory = nFlinxSingle;
							break;
						case 2:
						case 4:
						case 5:
						case 6:
						case 7:
						case 8:
						case 9:
							nDeviceCategory = 2;
							tempRemoteDeviceUMAItem = new DeviceUMAItem();
							//call for remote device type
							if(snmpDevices.getStringValue(strFlxModeRemoteOID))
							{
								strRemoteDeviceType = snmpDevices.getGetStringValue();
								// A reply that is not a plain integer is treated as an
								// unknown far-end type.
								try
								{
									nRemoteDeviceType = Integer.parseInt(strRemoteDeviceType);
								}
								catch(NumberFormatException e)
								{
									nRemoteDeviceType = 0;
								}
							}
							//checking the strRemoeDeviceType to determine the far device
							if ((nDeviceTypeId == 17)||(nDeviceTypeId == 52))
							{
								// For type 17 the far-end type comes from the flxMode reply. For
								// 19 and 90 it comes from the single/mode value read above.
								switch(nRemoteDeviceType)
								{
								case 3:
								case 4:
									nRemoteDeviceType = 15;
									strRemoteDeviceTypeDesc = "AccessEtherLinX";
									break;
								case 5:
								case 6:
								case 9:
								case 10:
									nRemoteDeviceType = 15;
									strRemoteDeviceTypeDesc = "AccessEtherLinX";
									break;
								case 20:
								case 21:
								case 22:
									nRemoteDeviceType = 21;
									strRemoteDeviceTypeDesc = "IE-MiniFiberLinX-II";
									break;
								case 27:
									nRemoteDeviceType = 25;
									strRemoteDeviceTypeDesc = "IE-MultiWay";
									break;
								case 28:
									nRemoteDeviceType = 25;
									strRemoteDeviceTypeDesc = "IE-iMcV-MultiWay";
									break;
								default:
									nRemoteDeviceType = 17;
									strRemoteDeviceTypeDesc = "iMcV-FiberLinX-II";
									break;
								}
							}
							else if ((nDeviceTypeId == 19) || (nDeviceTypeId == 48))
							{
								switch(nFlinxSingle)
								{
									case 4:
										nRemoteDeviceType = 23;
										strRemoteDeviceTypeDesc = "Giga-AccessEtherLinX-II";
										break;
									case 5:
										nRemoteDeviceType = 25;
										strRemoteDeviceTypeDesc = "IE-MultiWay";
										break;
									case 6:
										nRemoteDeviceType = 25;
										strRemoteDeviceTypeDesc = "IE-iMcV-MultiWay";
										break;
									default:
										nRemoteDeviceType = 19;
										strRemoteDeviceTypeDesc = "iMcV-Giga-FiberLinX-II";
										break;
								}
							}
							else if(nDeviceTypeId == 90)
							{
								switch(nFlinxSingle)
								{
								case 4:
									nRemoteDeviceType = 23;
									strRemoteDeviceTypeDesc = "Giga-AccessEtherLinX-II";
									break;
								case 5:
									nRemoteDeviceType = 25;
									strRemoteDeviceTypeDesc = "IE-MultiWay";
									break;
								case 6:
									nRemoteDeviceType = 25;
									strRemoteDeviceTypeDesc = "IE-iMcV-MultiWay";
									break;
								case 7:
									nRemoteDeviceType = 90;
									strRemoteDeviceTypeDesc = "iMcV-Giga-FiberLinX-III";
									break;
								case 8:
									nRemoteDeviceType = 19;
									strRemoteDeviceTypeDesc = "iMcV-Giga-FiberLinX-II";
									break;
								case 9:
									nRemoteDeviceType = 17;
									strRemoteDeviceTypeDesc = "iMcV-FiberLinX-II";
									break;
								default:
									nRemoteDeviceType = 90;
									strRemoteDeviceTypeDesc = "iMcV-Giga-FiberLinX-III";
									break;
								}
							}
							//Need to now set the remote unit attributes for end point view
							tempRemoteDeviceUMAItem.setDeviceTypeIdDesc(strRemoteDeviceTypeDesc);
							tempRemoteDeviceUMAItem.setDeviceTypeId(nRemoteDeviceType);
							tempRemoteDeviceUMAItem.setSlotId(nSlotId);
							// The host slot is what storeUMARemoteDevices uses to find the owning
							// host row.
							tempRemoteDeviceUMAItem.setHostSlotId(nSlotId);
							tempRemoteDeviceUMAItem.setIPAddress(strHostIPAddress);
							//Get Remote PROM Version							
							if(snmpDevices.getStringValue(strBpuFarCurImageOID))
							{
								strRemotePromVersion = snmpDevices.getGetStringValue();
								if(checkForAllSpaces(strRemotePromVersion))
									strRemotePromVersion = "Unknown";
							}
							tempRemoteDeviceUMAItem.setPromVersion(strRemotePromVersion);
							//Set the Parent_Id to 0 since it may change when
							// we store back in the database depending on what the tree looks like
							tempRemoteDeviceUMAItem.setParentDeviceId(0);
							//Get the Device's Serial and Part Number
							if(snmpDevices.getStringValue(strRemoteAgentUnitSerialNo))
								tempRemoteDeviceUMAItem.setSerialNumber(snmpDevices.getGetStringValue());
							if(snmpDevices.getStringValue(strRemoteAgentUnitPartNo))
								tempRemoteDeviceUMAItem.setPartNumber(snmpDevices.getGetStringValue());
							if(snmpDevices.getStringValue(strflxDescrRemoteOID))
								tempRemoteDeviceUMAItem.setDescription(snmpDevices.getGetStringValue());
							//Add the appropriate data which will only be used for this step
							//of finding all UMA devices during discovery
							tempRemoteDeviceUMAItem.setDeviceCategory(4);
							//HostDeviceTypeId and the HostDeviceCategory are used to figure out which far endpoint maps
							//to which host device when we store the devices into the global device tree
							tempRemoteDeviceUMAItem.setHostParentDeviceId(nUMAParentDeviceId);
							tempRemoteDeviceUMAItem.setHostDeviceTypeId(nDeviceTypeId);
							// findDeviceId in storeUMARemoteDevices matches on parent id, host
							// type, host slot and this category. It must equal the category stored
							// on the host item further down, or the remote endpoint is never
							// stored.
							tempRemoteDeviceUMAItem.setHostDeviceCategory(nDeviceCategory);
							tempRemoteDeviceUMAItem.setSysName("N/A");
							//Store the remote endpoint in the list
							tempRemoteDevices.add(tempRemoteDeviceUMAItem);
							break;
						default:
							break;						
						}
						//Get the Device's Serial and Part Number
						if(snmpDevices.getStringValue(strAgentUnitSerialNo))
							tempDeviceUMAItem.setSerialNumber(snmpDevices.getGetStringValue());
						if(snmpDevices.getStringValue(strAgentUnitPartNo))
							tempDeviceUMAItem.setPartNumber(snmpDevices.getGetStringValue());
						//Get the sysName - user can manually change	
						if(snmpDevices.getStringValue(strSysNameOID))
							tempDeviceUMAItem.setSysName(snmpDevices.getGetStringValue());
						//Get the Build Date	
						if(snmpDevices.getStringValue(strBuildDateOID))							
							tempDeviceUMAItem.setBuildDate(snmpDevices.getGetStringValue());
						//Get the Description
						if(snmpDevices.getStringValue(strflxDescrHostOID))
							tempDeviceUMAItem.setDescription(snmpDevices.getGetStringValue());
						//Add the appropriate data which will only be used for this step
						//of finding all UMA devices during discovery
						tempDeviceUMAItem.setDeviceCategory(nDeviceCategory);
						//Add the device to the array list for the host devices
						tempHostDevices.add(tempDeviceUMAItem);
					}					
				}
				// Reached for every module, including ones skipped because a read failed, so each
				// per-slot context is closed.
				snmpDevices.destroyContext("CUMADevices.findChassisUMADevices_2");
				snmpDevices = null;
			}
			// The result is true only if at least one host module was found. Each list is replaced
			// only when it is non-empty, so an empty result leaves the earlier list in place.
			nMax = tempHostDevices.size();
			if(nMax > 0)
			{
				setArrayListHostDevices(tempHostDevices);
				bReturn = true;
			}
			nMax = tempRemoteDevices.size();
			if(nMax >0)
			{
				setArrayListRemoteDevices(tempRemoteDevices);
			}
		}
		else
		{
			snmpDevices.destroyContext("CUMADevices.findChassisUMADevices_1");
			return bReturn;
		}
		return bReturn;
	}
	public boolean findHostUMADevice(int nDeviceTypeId, int nUMAParentDeviceId, String strHostIPAddress)
	{
		boolean bReturn = false;
		CSNMPDevices snmpDevices = null;
		DeviceUMAItem tempDeviceUMAItem = null;
		int nFlinxSingle = 0;
		int nRemoteDeviceType = 0;
		int nDeviceCategory = 0;
		//Create the OID strings
		//flxModeRemote = {iso(1) org(3) dod(6) internet(1) private(4) 661 flxMIB(8)
		//		 mibFlxSys(1) mibFlxBase(1) flxEntry(11) flxMode(17) flxMode(2)}
		String strFlxModeRemoteOID = "1.3.6.1.4.1.661.8.1.1.11.17";		
		String strBpuFarCurImageOID = "1.3.6.1.4.1.661.4.6.10.1.10.1";
		// The ".17" instance reads the remote unit's serial and part number. The chassis path uses
		// ".1" for the host's own values.
		String strAgentUnitSerialNo = "1.3.6.1.4.1.661.2.9.1.4.17";
		String strAgentUnitPartNo = "1.3.6.1.4.1.661.2.9.1.5.17";
		//			org(3) dod(6) internet(1) mgmt(2) mibII(1) system(1) sysName(5) }
		String strSysNameOID = "1.3.6.1.2.1.1.5.0";				
		//		     mibAgent(2) agentInfo(4) agentBuildDate(2) 
		String strBuildDateOID = "1.3.6.1.4.1.661.2.4.0";
		// Lowercase "unknown" stays when the PROM read fails. "Unknown" is used when the reply
		// holds characters outside the accepted set.
		String strPromVersion="unknown";
		String strDeviceTypeIdDesc="unknown";
		// These two strings hold OIDs, not a description or an address.
		String strDescription="1.3.6.1.4.1.661.8.1.1.16.17";
		String strIPAddress="1.3.6.1.4.1.661.8.1.1.15.17";
		String strPromFilename="";		
		Properties tempSNMPProps = getSNMPProperties();
		//set up the SNMP whether single or chassis
		snmpDevices = new CSNMPDevices(tempSNMPProps, 0);
		//need to find out whether the device is single
		if(snmpDevices.isFlinxSingle(nDeviceTypeId))
		{
			nFlinxSingle = snmpDevices.getIsFlinxSingle();
			// Modes 0, 1 and 3 only set the category. Nothing is stored and the result stays
			// false. Only modes 2, 4-9 build and store a remote endpoint.
			switch(nFlinxSingle)
			{
			case 0:
			case 1:
			case 3:
				nDeviceCategory = nFlinxSingle;
				break;
			case 2:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
				tempDeviceUMAItem = new DeviceUMAItem();
				// A standalone remote endpoint always gets category 3 and slot 0, with its parent
				// set directly to nUMAParentDeviceId.
				nDeviceCategory = 3;
				//call for remote device type
				if(snmpDevices.getStringValue(strFlxModeRemoteOID))
				{
					String strRemoteDeviceType = snmpDevices.getGetStringValue();
					try
					{
						nRemoteDeviceType = Integer.parseInt(strRemoteDeviceType);
					}
					catch(NumberFormatException e)
					{
						nRemoteDeviceType = 0;
					}
				}
				//checking the strRemoeDeviceType to determine the far device
				if ((nDeviceTypeId == 17)||(nDeviceTypeId == 52))
				{
					switch(nRemoteDeviceType)
					{
					case 3:
					case 4:
						nRemoteDeviceType = 15;
						strDeviceTypeIdDesc = "AccessEtherLinX";
						break;
					case 5:
					case 6:
					case 9:
					case 10:
						nRemoteDeviceType = 15;
						strDeviceTypeIdDesc = "AccessEtherLinX";
						break;
					case 20:
					case 21:
					case 22:
						nRemoteDeviceType = 21;
						strDeviceTypeIdDesc = "IE-MiniFiberLinX-II";
						break;
					case 27:
						nRemoteDeviceType = 25;
						strDeviceTypeIdDesc = "IE-MultiWay";
						break;
					case 28:
						nRemoteDeviceType = 25;
						strDeviceTypeIdDesc = "IE-iMcV-MultiWay";
						break;
					default:
						nRemoteDeviceType = 17;
						strDeviceTypeIdDesc = "iMcV-FiberLinX-II";
						break;
					}
				}
				else if ((nDeviceTypeId == 19) || (nDeviceTypeId == 48))
				{
					switch(nFlinxSingle)
					{
					case 4:
						nRemoteDeviceType = 23;
						strDeviceTypeIdDesc = "Giga-AccessEtherLinX-II";
						break;
					case 5:
						nRemoteDeviceType = 25;
						strDeviceTypeIdDesc = "IE-MultiWay";
						break;
					case 6:
						nRemoteDeviceType = 25;
						strDeviceTypeIdDesc = "IE-iMcV-MultiWay";
						break;
					default:
						nRemoteDeviceType = 19;
						strDeviceTypeIdDesc = "iMcV-Giga-FiberLinX-II";
						break;
					}
				}
				else if(nDeviceTypeId == 90)
				{
					switch(nFlinxSingle)
					{
					case 4:
						nRemoteDeviceType = 23;
						strDeviceTypeIdDesc = "Giga-AccessEtherLinX-II";
						break;
					case 5:
						nRemoteDeviceType = 25;
						strDeviceTypeIdDesc = "IE-MultiWay";
						break;
					case 6:
						nRemoteDeviceType = 25;
						strDeviceTypeIdDesc = "IE-iMcV-MultiWay";
						break;
					case 8:
						nRemoteDeviceType = 19;
						strDeviceTypeIdDesc = "iMcV-Giga-FiberLinX-II";
						break;
					case 9:
						nRemoteDeviceType = 17;
						strDeviceTypeIdDesc = "iMcV-FiberLinX-II";
						break;
					default:
						nRemoteDeviceType = 90;
						strDeviceTypeIdDesc = "iMcV-Giga-FiberLinX-III";
						break;
					}
				}
				tempDeviceUMAItem.setIPAddress(strHostIPAddress);
				tempDeviceUMAItem.setDeviceTypeIdDesc(strDeviceTypeIdDesc);
				tempDeviceUMAItem.setDeviceTypeId(nRemoteDeviceType);
				tempDeviceUMAItem.setSlotId(0);
				//Get PROM Version
				if(snmpDevices.getStringValue(strBpuFarCurImageOID))
				{
					strPromVersion = snmpDevices.getGetStringValue();
					if(checkForAllSpaces(strPromVersion))
					{
						strPromVersion = "Unknown";
					}
				}
				tempDeviceUMAItem.setPromVersion(strPromVersion);
				// The PROM version text is stored as the file name as well.
				tempDeviceUMAItem.setPromFilename(strPromVersion);
				tempDeviceUMAItem.setParentDeviceId(nUMAParentDeviceId);
					//Get Serial and Part Numbers for the Remote Endpoint
				if(snmpDevices.getStringValue(strAgentUnitSerialNo))
					tempDeviceUMAItem.setSerialNumber(snmpDevices.getGetStringValue());
				if(snmpDevices.getStringValue(strAgentUnitPartNo))
					tempDeviceUMAItem.setPartNumber(snmpDevices.getGetStringValue());
				if(snmpDevices.getStringValue(strDescription))
					tempDeviceUMAItem.setDescription(snmpDevices.getGetStringValue());
				//sysName is not read for the remote endpoint - user can manually change	
				tempDeviceUMAItem.setSysName("N/A");
				//Get the Build Date for the Remote Endpoint
				if(snmpDevices.getStringValue(strBuildDateOID))
					tempDeviceUMAItem.setBuildDate(snmpDevices.getGetStringValue());
				//Add the appropriate data which will only be used for this step
				//of finding all UMA devices during discovery
				tempDeviceUMAItem.setDeviceCategory(nDeviceCategory);
				//Store the device
				setDeviceUMAItem(tempDeviceUMAItem);
				bReturn = true;
				break;
			default:
				break;
			}
		}
		snmpDevices.destroyContext("CUMADevices.findHostUMADevice");
		return bReturn;
	}
	public boolean addHostUMADevice()
	{
		boolean bReturn = false;
		DeviceUMATable tempDeviceUMATable = new DeviceUMATable();
		//we need to get the single device and add it to database
		DeviceUMAItem tempDeviceUMAItem = getDeviceUMAItem();
		// This requires findHostUMADevice to have returned true. Otherwise getDeviceUMAItem is
		// null and this line throws.
		System.out.println("Adding Standalone Remote DeviceId = " +
			     Integer.toString(tempDeviceUMAItem.getDeviceId()) +
			     ", nParentId = " + Integer.toString(tempDeviceUMAItem.getParentDeviceId()) +
			     ", slot = " + Integer.toString(tempDeviceUMAItem.getSlotId()));
		bReturn = tempDeviceUMATable.addUMADevice(tempDeviceUMAItem);
		return bReturn;
	}
	public boolean addHostUMADevices()
	{
		boolean bReturn = false;
		DeviceUMATable tempDeviceUMATable = new DeviceUMATable();
		//we need to get the list, iterate through it and add to database
		ArrayList<DeviceUMAItem> arrayListTempHostDevices = getArrayListHostDevices();
		int nMax = arrayListTempHostDevices.size();
		int nLoop = 0;
		DeviceUMAItem tempDeviceUMAItem;
		// Host rows must be inserted before the remote list is handled, because
		// storeUMARemoteDevices looks up their database ids.
		for(nLoop = 0; nLoop <  nMax; nLoop++)
		{
			tempDeviceUMAItem = (DeviceUMAItem)arrayListTempHostDevices.get(nLoop);
			// Only the last insert decides the result, and an empty host list returns false.
			bReturn = tempDeviceUMATable.addUMADevice(tempDeviceUMAItem);
		}
		//Now correct the parent_ids for any Remote Devices found
		ArrayList<DeviceUMAItem> arrayListTempRemoteDevices = getArrayListRemoteDevices();		
		nMax = arrayListTempRemoteDevices.size();
		if(nMax > 0)
		{
			storeUMARemoteDevices(arrayListTempRemoteDevices);
		}
		return bReturn;
	}
	public boolean getUMADevicePROMVersion(int updateType, int slotId)
	{
		boolean isSuccess = false;
		String strOID = "";
		String strPromVersion = "";
		String moduleNumber = null;	
		String strGetCommunity = new String();
		String strIPAddress = new String();
		Properties snmpProps = getSNMPProperties();
		if(snmpProps != null){
			strGetCommunity = snmpProps.getProperty("snmpGetCommunity");
			strIPAddress = snmpProps.getProperty("snmpIp");	
			// A non-zero slot appends "_c01_mNN" to the community in a copy of the properties, so a
			// repeated call does not append it again. Slot 0 keeps the plain community.
			if(slotId !=0)	{
				// Modify the community to use the correct ModuleNumber
				if(slotId >9)
					moduleNumber = String.valueOf(slotId);
				else moduleNumber = "0"+String.valueOf(slotId);
				strGetCommunity =  strGetCommunity + "_c01" + "_m" + moduleNumber;				
				snmpProps = (Properties) snmpProps.clone();
				snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
			}else slotId = 1;
			//OID-s that will return PROM/Serial Number
			String strUnitSerialNo = "1.3.6.1.4.1.661.2.9.1.4.1";
			String strFarUnitSerialNo = "1.3.6.1.4.1.661.2.9.1.4.17";
			String strAgentVersion = "1.3.6.1.4.1.661.2.3.0";
			String bpuFarCurImage = "1.3.6.1.4.1.661.4.6.10.1.10.1";
			String bpuFarCurImageNoSlot = "1.3.6.1.4.1.661.4.6.10.1.10.1";
			String agentUnitVersionNoSlot = "1.3.6.1.4.1.661.2.9.1.6.1";
			String agentUnitVersion = "1.3.6.1.4.1.661.2.9.1.6.17";
			CSNMPDevices tempSNMP = new CSNMPDevices(snmpProps, 0);
			// Any other updateType reads nothing and returns false.
			if(updateType == 1 || updateType == 2)
			//Now read PROM version
			{
				// Type 1 reads the agent version and the unit serial at instance ".1". Success
				// requires a non-empty serial.
				if(updateType == 1)//standalone remote
				{
					//Remote Unit's PROM version
					strOID = strAgentVersion;
					if(tempSNMP.getStringValue(strOID))					
					{
						strPromVersion = tempSNMP.getGetStringValue();
						System.out.println("strPromVersion = " + strPromVersion);
						if(checkForAllSpaces(strPromVersion))
							strPromVersion = "Unknown";
						setAgentVersion(strPromVersion);
						logger.logInfo("Host " + strIPAddress + " PROM version = \"" + 
							tempSNMP.getGetStringValue() + "\"");
						//Remote Unit's Serial Number
						strOID = strUnitSerialNo;
						if(tempSNMP.getStringValue(strOID))
						{
							if(!tempSNMP.getGetStringValue().equals(""))
							{
								setSerialNumber(tempSNMP.getGetStringValue());
								logger.logInfo("Host " + strIPAddress + " serial number = \"" + 
									tempSNMP.getGetStringValue() + "\"");
								isSuccess = true;
							}
						}
					}
				}//end if(updateType==1)
				else if(updateType ==2)
				{
					// With a module number, the remote unit version at ".17" is read. Without one,
					// the agent version is read.
					if(moduleNumber != null)
						strOID = agentUnitVersion;
					else
						strOID = strAgentVersion;
					System.out.println("moduleNumber="+moduleNumber);
					// This print issues its own GET. The next line repeats the same request.
					System.out.println("agentUnitVersion="+tempSNMP.getStringValue(strOID)
							+ ", "+tempSNMP.getGetStringValue());
					
					boolean temp_b_getVersion = tempSNMP.getStringValue(strOID);
					String temp_Version = tempSNMP.getGetStringValue();
					// A GET can succeed yet return an SNMP exception text. Case is ignored, and
					// the far-end PROM image OID is tried instead.
					if(temp_b_getVersion &&(temp_Version.equalsIgnoreCase("No such object") ||
							temp_Version.equalsIgnoreCase("No such instance"))){
						strOID = bpuFarCurImage;
						temp_b_getVersion = tempSNMP.getStringValue(strOID);
						temp_Version = tempSNMP.getGetStringValue();
					}				
					if(temp_b_getVersion)					
					{
						if(!temp_Version.equals(""))
						{
							strPromVersion = tempSNMP.getGetStringValue();
							System.out.println("strPromVersion="+strPromVersion);
							if(checkForAllSpaces(strPromVersion))
								strPromVersion = "Unknown";
							setAgentVersion(strPromVersion);
							logger.logInfo("Remote " + strIPAddress + " PROM version = \"" + 
								tempSNMP.getGetStringValue() + "\"");
							//Remote Unit's Serial Number
							strOID = strFarUnitSerialNo;
							if(tempSNMP.getStringValue(strOID))
							{								
								// Success again requires a non-empty serial, read here from the
								// far-end instance.
								if(!tempSNMP.getGetStringValue().equals(""))
								{
									setSerialNumber(tempSNMP.getGetStringValue());
									logger.logInfo("Remote " + strIPAddress + " serial number = \"" + 
										tempSNMP.getGetStringValue() + "\"");
									isSuccess = true;
								}
							}							
						}
					}
				}
			}	
			tempSNMP.destroyContext("CUMADevices.getUMADevicePROMVersion");
		}
		return isSuccess;
	}
	//Accessors and Mutators
	public String getAgentVersion()
	{
		return m_strAgentVersion;
	}
	public void setAgentVersion(String mStrAgentVersion)
	{
		m_strAgentVersion = mStrAgentVersion;
	}
	public String getSerialNumber() 
	{
		return m_strSerialNumber;
	}
	public void setSerialNumber(String mStrSerialNumber) 
	{
		m_strSerialNumber = mStrSerialNumber;
	}
	public DeviceUMAItem getDeviceUMAItem()
	{
		return m_DeviceUMAItem;
	}
	public ArrayList<DeviceUMAItem> getArrayListHostDevices()
	{
		return m_ArrayListHostDevices;
	}
	public ArrayList<DeviceUMAItem> getArrayListRemoteDevices()
	{
		return m_ArrayListRemoteDevices;
	}
	//Utility methods for this class
	private boolean storeUMARemoteDevices(ArrayList<DeviceUMAItem> tempRemoteDevices)
	{
		boolean bReturn = false;
		DeviceUMATable tempUMATable = new DeviceUMATable();
		int nMax = tempRemoteDevices.size();
		int nLoop = 0;
		System.out.println("Found " + Integer.toString(nMax) + " Remote Devices to Add");
		DeviceUMAItem tempDeviceUMAItem=null;
		for(nLoop = 0; nLoop < nMax; nLoop++)
		{
			tempDeviceUMAItem = new DeviceUMAItem();
			tempDeviceUMAItem = (DeviceUMAItem) tempRemoteDevices.get(nLoop);
			int nParentDeviceId = tempDeviceUMAItem.getHostParentDeviceId();
			int nDeviceTypeId = tempDeviceUMAItem.getHostDeviceTypeId();
			int nSlotId = tempDeviceUMAItem.getHostSlotId();
			int nDeviceCategory = tempDeviceUMAItem.getHostDeviceCategory();
			//Now find the device in the database so that we can set the parent_id
			int nDeviceId = tempUMATable.findDeviceId(nParentDeviceId, nDeviceTypeId, 
				                                     nSlotId, nDeviceCategory);
			// A remote endpoint whose host row is not found (id 0) is skipped without notice.
			if(nDeviceId != 0)
			{
				tempDeviceUMAItem.setParentDeviceId(nDeviceId);
				tempUMATable.addUMADevice(tempDeviceUMAItem);
			}
		}
		// The result is always false. addHostUMADevices does not use it.
		return bReturn;
	}
	/**
	 * The result is true when any character is outside A-Z, a-z, 0-9, '_' and '-'. For example,
	 * "V2_01-a" gives false, while "1.02" and "  " give true. An empty string gives false, and
	 * null throws.
	 */
	private boolean checkForAllSpaces(String strValue)
	{
		boolean bReturn = false;
		int nSize = strValue.length();
		int nLoop = 0;
		int nNumSpaces = 0;
		char chTemp;		
		for(nLoop=0; nLoop < nSize; nLoop++)
		{
			chTemp = strValue.charAt(nLoop);
			//Note that actual error correction would require this statement to be reversed.
			//i.e. listing all of the valid prom characters and numbers would be used here to
			//detect more strange data versus empty strings.  However there are no other valid chars
			//scheme does not use spaces
			//dash underscore
			if((chTemp >= 'A' && chTemp <= 'Z') || (chTemp >= 'a' && chTemp <= 'z') || 
				(chTemp >= '0' && chTemp <= '9') || (chTemp == '_') || chTemp == '-')
				nNumSpaces++;
		}
		// nNumSpaces counts accepted characters, so equality means every character was accepted.
		if(nNumSpaces == nSize)
			bReturn = false;
		else
			bReturn = true;
		return bReturn;
	}
	private void setDeviceUMAItem(DeviceUMAItem deviceUMAItemValue)
	{
		m_DeviceUMAItem = deviceUMAItemValue;
	}
	public void setArrayListHostDevices(ArrayList<DeviceUMAItem> arrayValue)
	{
		m_ArrayListHostDevices = arrayValue;
	}
	public void setArrayListRemoteDevices(ArrayList<DeviceUMAItem> arrayValue)
	{
		m_ArrayListRemoteDevices = arrayValue;
	}
	//getSNMP properties needed for Discovery steps
	private void setSNMPProperties(java.util.Properties propValue)
	{
		m_snmpProps = propValue;
	}
	private java.util.Properties getSNMPProperties()
	{
		return m_snmpProps;
	}
}
