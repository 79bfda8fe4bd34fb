package com.fenrivio.iview.snmp;
import java.util.ArrayList;
import java.util.Properties;

public class CSNMPView{

	private ArrayList<COAMParemeter> m_OAMList;

	private boolean m_bUseOAMCFMREMOTE;
			
	/**
	 * Creates a Maintenance Association Primary VID
	 * 
	 * @param strPrimaryVID String - Primary VID Value
	 * @param strMD String - Domain Level Value
	 * @param strMA String - Maintenance Association Value
	 * @return boolean - results code: true if successful false if failed
	 */
	private boolean createMAPrimaryVIDSabre(String strPrimaryVID, String strMD, String strMA)
	{
		boolean bResults = false;
		String strIeee8021CfmMaCompPrimarySelectorType = "1.3.111.2.802.1.1.8.1.6.4.1.2";
		String strIeee8021CfmMaCompPrimarySelectorTypeOrNone = "1.3.111.2.802.1.1.8.1.6.4.1.3";
		String strIeee8021CfmMaCompMhfCreation = "1.3.111.2.802.1.1.8.1.6.4.1.4";
		String strIeee8021CfmMaCompCompIdPermission = "1.3.111.2.802.1.1.8.1.6.4.1.5";
		String strIeee8021CfmMaCompNumberOfVids = "1.3.111.2.802.1.1.8.1.6.4.1.6";
		String strIeee8021CfmMaCompRowStatus = "1.3.111.2.802.1.1.8.1.6.4.1.7";
		Properties snmpProps = null;
		CSNMP snmpManager = null;
		MIBValue tempMibValue = null;
		ArrayList<MIBValue> tempArrayWorker = null;
				
		snmpProps = getSNMPProperties();
		if (snmpProps != null)
		{
			snmpManager = getSNMPManager();
			if (snmpManager != null)
			{
				tempMibValue = new MIBValue();
				tempArrayWorker = new ArrayList<MIBValue>();
				if (m_bUseOAMCFMREMOTE)
				{
					// The instance suffix is 1, then MD, then MA, with .17 appended in remote
					// mode. For example, MD "3" and MA "7" give
					// "1.3.111.2.802.1.1.8.1.6.4.1.2.1.3.7.17".
					strIeee8021CfmMaCompPrimarySelectorType = "1.3.111.2.802.1.1.8.1.6.4.1.2.1." + strMD + "." + strMA + ".17";
					strIeee8021CfmMaCompPrimarySelectorTypeOrNone = "1.3.111.2.802.1.1.8.1.6.4.1.3.1." + strMD + "." + strMA + ".17";
					strIeee8021CfmMaCompMhfCreation = "1.3.111.2.802.1.1.8.1.6.4.1.4.1." + strMD + "." + strMA + ".17";
					strIeee8021CfmMaCompCompIdPermission = "1.3.111.2.802.1.1.8.1.6.4.1.5.1." + strMD + "." + strMA + ".17";
					strIeee8021CfmMaCompNumberOfVids = "1.3.111.2.802.1.1.8.1.6.4.1.6.1." + strMD + "." + strMA + ".17";
					strIeee8021CfmMaCompRowStatus = "1.3.111.2.802.1.1.8.1.6.4.1.7.1." + strMD + "." + strMA + ".17";
				}
				else
				{
					strIeee8021CfmMaCompPrimarySelectorType = "1.3.111.2.802.1.1.8.1.6.4.1.2.1." + strMD + "." + strMA;
					strIeee8021CfmMaCompPrimarySelectorTypeOrNone = "1.3.111.2.802.1.1.8.1.6.4.1.3.1." + strMD + "." + strMA;
					strIeee8021CfmMaCompMhfCreation = "1.3.111.2.802.1.1.8.1.6.4.1.4.1." + strMD + "." + strMA;
					strIeee8021CfmMaCompCompIdPermission = "1.3.111.2.802.1.1.8.1.6.4.1.5.1." + strMD + "." + strMA;
					strIeee8021CfmMaCompNumberOfVids = "1.3.111.2.802.1.1.8.1.6.4.1.6.1." + strMD + "." + strMA;
					strIeee8021CfmMaCompRowStatus = "1.3.111.2.802.1.1.8.1.6.4.1.7.1." + strMD + "." + strMA;
				}
				// Only these four objects are sent. The RowStatus must stay last because the
				// read-back below polls the last object built.
				tempMibValue = new MIBValue();
				tempMibValue.sOID = strIeee8021CfmMaCompPrimarySelectorType;
				tempMibValue.sValue = "1";
				tempMibValue.asnType = 2;
				tempArrayWorker.add(tempMibValue);
				
				tempMibValue = new MIBValue();
				tempMibValue.sOID = strIeee8021CfmMaCompPrimarySelectorTypeOrNone;
				tempMibValue.sValue = strPrimaryVID;
				tempMibValue.asnType = 2;
				tempArrayWorker.add(tempMibValue);
				
				tempMibValue = new MIBValue();
				tempMibValue.sOID = strIeee8021CfmMaCompNumberOfVids;
				tempMibValue.sValue = "1";
				tempMibValue.asnType = 2;
				tempArrayWorker.add(tempMibValue);
				
				tempMibValue = new MIBValue();
				tempMibValue.sOID = strIeee8021CfmMaCompRowStatus;
				// RowStatus 5 is createAndWait. Sending it in the same request as the column
				// values creates the row with those values.
				tempMibValue.sValue = "5";
				tempMibValue.asnType = 2;
				tempArrayWorker.add(tempMibValue);
				
				if (snmpManager.set(tempArrayWorker) == false)
				{
					if (m_bUseOAMCFMREMOTE)
					{
						// Wait for the reload, then retry the objects one by one
						waitForReloadToComplete();
						// After the reload, the same four objects are passed on, with RowStatus
						// still 5.
						bResults = updateMAPrimaryVID(tempArrayWorker);
						if (bResults == false)
						{
							setSNMPError("Unable to perform CreateMAPrimaryVID - UpdateMAPrimaryVID SET function - "+snmpManager.getSNMPError()+"Set Failed");
						}
					}
					else
					{
						setSNMPError("Unable to perform CreateMAPrimaryVID SET function - "+snmpManager.getSNMPError()+"Set Failed");
					}
				}
				else
				{
					// Check the Row Status
					if (snmpManager.get(tempMibValue.sOID))
					{
						String strRowStatus = snmpManager.getGetResults();
						// In RowStatus, 3 is notReady and 2 is notInService. A status other than 1
						// or 3 leaves the result false.
						if (strRowStatus.compareToIgnoreCase("3") == 0)
						{
							// Row status 3: set it to 2
							tempMibValue.sValue = "2";
							tempArrayWorker.clear();
							tempArrayWorker.add(tempMibValue);
							if (snmpManager.set(tempArrayWorker) == false)
							{
								setSNMPError("Unable to perform CreateMAPrimaryVID RowStatus SET function -"+snmpManager.getSNMPError()+"Set Failed");	
							}
							else
							{
								bResults = true;
							}
						}
						else
							if (strRowStatus.compareToIgnoreCase("1") == 0)
							{
								// The row was created and is active
								bResults = true;
							}
					}
				}
			}
		}
		
		return bResults;
	}

	/**
	 * Creates a local Maintenance Association End Point entry along with a 
	 * Maintenance Association MEP List entry.
	 * 
	 * @param strOAMOpMode String - Operation Mode; "ieee" or another mode
	 * @return boolean - results code: false if an SNMP set failed, true otherwise
	 */
	private boolean createMEP(String strOAMOpMode)
	{
		boolean bResults = true;
		int nParameters = 0;
		int nLoop = 0;
		int nMax = 0;
		String strTempMDMA = new String();
		String strTempMEPID = new String();
		String strTempValue = new String();
		String strTempMib = new String();
		String strTempName = new String();
		String strDot1agCFMMepIfIndex = "1.3.111.2.802.1.1.8.1.7.1.1.2";
		String strDot1agCfmMepDirection = "1.3.111.2.802.1.1.8.1.7.1.1.3";
		String strDot1agCfmMepPrimaryVid = "1.3.111.2.802.1.1.8.1.7.1.1.4";				
		String strDot1agCfmMepRowStatus = "1.3.111.2.802.1.1.8.1.7.1.1.45";
		String strMEPIFIndexValue = new String();
		String strMEPDirectionValue = new String();
		String strMEPPrimaryVidValue = new String();
		CSNMP snmpManager = null;
		MIBValue tempIfIndexMibValue = new MIBValue();
		MIBValue tempDirectionMibValue = new MIBValue();
		MIBValue tempPrimaryVIDMibValue = new MIBValue();
		MIBValue tempRowStatusMibValue = new MIBValue();
		ArrayList<MIBValue> tempArrayWorker = new ArrayList<MIBValue>();
		Properties snmpProps = getSNMPProperties();

		if (snmpProps != null)
		{
			snmpManager = getSNMPManager();
			if (snmpManager != null)
			{
				nMax = m_OAMList.size();
				for (nLoop = 0; nLoop < nMax;nLoop++)
				{
					strTempName = m_OAMList.get(nLoop).getName();
					strTempValue = m_OAMList.get(nLoop).getValue();
					if (strTempName.compareToIgnoreCase("dot1agCfmMaIndex") == 0)
					{
						// The value is split at the first dot, so "2.3.5" gives MD "2" and MA
						// "3.5". A value without a dot is used whole as the MD.MA index.
						int nPos = strTempValue.indexOf(".");
						if (nPos != -1)
						{
							String strTempMD = strTempValue.substring(0,nPos);
							String strTempMA = strTempValue.substring(nPos+1);
							
							// Check if we have default values or if we need to grab values from the system
							if (strTempMD.compareTo("0") == 0) strTempMD = getMDIndex();
							if (strTempMA.compareTo("0") == 0) strTempMA = getMAIndex();
							
							strTempMDMA = strTempMD;
							strTempMDMA += ".";
							strTempMDMA += strTempMA;
						}
						else
						{
							strTempMDMA = strTempValue;
						}
						nParameters++;
					}
					else if (strTempName.compareToIgnoreCase("dot1agCfmMepIdentifier") == 0)
					{
						// This appends rather than assigns, so a repeated identifier joins the
						// values into one string.
						strTempMEPID += strTempValue;
						nParameters++;
					}
					else if (strTempName.compareToIgnoreCase("mepType") == 0)
					{
						// This is not used by this method
						String strMepType = strTempValue;
						nParameters++;
					}
					else if (strTempName.compareToIgnoreCase("dot1agCfmMepIfIndex") == 0)
					{
						strTempValue.trim();
						strMEPIFIndexValue = strTempValue;
					}
					
					else if (strTempName.compareToIgnoreCase("dot1agCfmMepDirection") == 0)
					{
						strTempValue.trim();
						strMEPDirectionValue = strTempValue;
					}
					else if (strTempName.compareToIgnoreCase("dot1agCfmMepPrimaryVid") == 0)
					{
						strTempValue.trim();
						strMEPPrimaryVidValue = strTempValue;
					}
				}
				if (strTempMDMA.length() > 0)
				{
					if (strTempMEPID.length() > 0)
					{
						// Create the SET for IFIndex
						if (m_bUseOAMCFMREMOTE)
						{
							strTempMib = strDot1agCFMMepIfIndex+"."+strTempMDMA+"."+strTempMEPID+".17";
						}
						else
						{
							strTempMib = strDot1agCFMMepIfIndex+"."+strTempMDMA+"."+strTempMEPID;							
						}

						tempIfIndexMibValue.sOID = strTempMib;
						strTempValue.trim();
						tempIfIndexMibValue.sValue = strMEPIFIndexValue;
						tempIfIndexMibValue.asnType = 2;
						nParameters++;
						
						// Create the SET for Direction
						if (m_bUseOAMCFMREMOTE)
						{
							strTempMib = strDot1agCfmMepDirection+"."+strTempMDMA+"."+strTempMEPID+".17";
						}
						else
						{
							strTempMib = strDot1agCfmMepDirection+"."+strTempMDMA+"."+strTempMEPID;
						}
						tempDirectionMibValue.sOID = strTempMib;
						strTempValue.trim();
						tempDirectionMibValue.sValue = strMEPDirectionValue;
						tempDirectionMibValue.asnType = 2;
						nParameters++;
						
						// Create the SET for Primary VID
						if (m_bUseOAMCFMREMOTE)
						{
							strTempMib = strDot1agCfmMepPrimaryVid+"."+strTempMDMA+"."+strTempMEPID+".17";
						}
						else
						{
							strTempMib = strDot1agCfmMepPrimaryVid+"."+strTempMDMA+"."+strTempMEPID;
						}
						tempPrimaryVIDMibValue.sOID = strTempMib;
						strTempValue.trim();
						tempPrimaryVIDMibValue.sValue = strMEPPrimaryVidValue;
						// The ASN.1 type tag for the primary VID depends on the operation mode: 66
						// for "ieee", and 71 for any other mode.
						if (strOAMOpMode.compareToIgnoreCase("ieee") == 0)
						{
							tempPrimaryVIDMibValue.asnType = 66;
						}
						else
						{
							tempPrimaryVIDMibValue.asnType = 71;		
						}
						nParameters++;
					}
				}
				// Six is reached only with exactly one each of dot1agCfmMaIndex,
				// dot1agCfmMepIdentifier and mepType, plus the three values built above. A
				// duplicate name pushes the count past 6. A missing name, or an empty MD.MA or MEP
				// ID, leaves it short. In either case nothing is sent and the method returns true.
				if (nParameters == 6)
				{
					// From here on the MEP ID holds the full MD.MA.MEPID index. For example, "2.3"
					// and "10" give "2.3.10".
					strTempMEPID = strTempMDMA+"."+strTempMEPID;
					// Create the entry in the MEP MIB
					if (m_bUseOAMCFMREMOTE)
					{
						strTempMib = strDot1agCfmMepRowStatus+"."+strTempMEPID+".17";
					}
					else
					{
						strTempMib = strDot1agCfmMepRowStatus+"."+strTempMEPID;
					}
					tempRowStatusMibValue.sOID = strTempMib;
					strTempValue.trim();
					tempRowStatusMibValue.sValue = "5";
					tempRowStatusMibValue.asnType = 2;
				
					// Create the SET 
					tempArrayWorker.clear();
					tempArrayWorker.add(tempIfIndexMibValue);
					tempArrayWorker.add(tempDirectionMibValue);
					tempArrayWorker.add(tempPrimaryVIDMibValue);
					tempArrayWorker.add(tempRowStatusMibValue);
					
					// Create the MA MEP List Entry
					if (createCFMMAMepListEntry(strTempMEPID) == true)
					{
						// Set the MEP Table Entry
						if (snmpManager.set(tempArrayWorker) == false)
						{
							if (m_bUseOAMCFMREMOTE)
							{
								// Wait for the reload, then retry the objects one by one
								waitForReloadToComplete();
								// tempArrayWorker still holds all four MEP objects here, with
								// RowStatus 5.
								bResults = updateMEP(tempArrayWorker);
								if (bResults == false)
								{
									setSNMPError("Failed to create Maintenance Association End Point");
								}
								else
								{
									setSNMPSuccess("Maintenance Association End Point was successfully created.");
								}
							}
							else
							{
								bResults = false;
								setSNMPError("CreateMEP:Unable to perform Row Create SET function - "+snmpManager.getSNMPError()+"Set Failed");
							}
						}
						else
						{
							// Check the Row Status
							if (snmpManager.get(tempRowStatusMibValue.sOID))
							{
								String strRowStatus = snmpManager.getGetResults();
								// Only a status of 3 triggers the second set to 2. Any other
								// status leaves bResults unchanged.
								if (strRowStatus.compareToIgnoreCase("3") == 0)
								{
									// Row status 3: set it to 2
									tempRowStatusMibValue.sValue = "2";
									tempArrayWorker.clear();
									tempArrayWorker.add(tempRowStatusMibValue);
									if (snmpManager.set(tempArrayWorker) == false)
									{
										bResults = false;
										setSNMPError("CreateMEP:Unable to perform Row Status SET function - "+snmpManager.getSNMPError()+"Set Failed");	
									}
									else
									{
										setSNMPSuccess("Maintenance Association End Point was successfully created.");
									}
								}
								else
									if (strRowStatus.compareToIgnoreCase("1") == 0)
									{
										// The row was created and is active
										bResults = true;
									}
							}
						}
					}
				}
			}
		}
		
		return bResults;
	}

	/**
	 * Creates a Maintenance Association MEP List entry for a Maintenance Endpoint
	 * 
	 * @param strMEPID String - Maintenance Endpoint ID
	 * @return boolean - results code: true if successful false if failed 
	 */
	private boolean createCFMMAMepListEntry(String strMEPID)
	{
		boolean bResults = false;
		String strdot1agCfmMaMepListRowStatus = "1.3.111.2.802.1.1.8.1.6.3.1.2";
		CSNMP snmpManager = null;
		MIBValue tempRowStatusMibValue = new MIBValue();
		ArrayList<MIBValue> tempArrayWorker = new ArrayList<MIBValue>();
		Properties snmpProps = getSNMPProperties();
		
		if (snmpProps != null)
		{						
			snmpManager = getSNMPManager();
			if (snmpManager != null)
			{
				String strTempMib = strdot1agCfmMaMepListRowStatus+"."+strMEPID;
				if (m_bUseOAMCFMREMOTE)
				{
					strTempMib = strdot1agCfmMaMepListRowStatus+"."+strMEPID+".17";
				}
				else
				{
					strTempMib = strdot1agCfmMaMepListRowStatus+"."+strMEPID;
				}
				tempRowStatusMibValue.sOID = strTempMib;
				tempRowStatusMibValue.sValue = "5";
				tempRowStatusMibValue.asnType = 2;
				tempArrayWorker.add(tempRowStatusMibValue);
				// On failure in remote mode, the row is set to 2 (notInService) after the reload
				// wait. Success then depends on a further CFM reload.
				if (snmpManager.set(tempArrayWorker) == false)
				{
					if (m_bUseOAMCFMREMOTE)
					{
						waitForReloadToComplete();	
						// Set the row status to 2, then reload CFM
						tempRowStatusMibValue.sValue = "2";
						tempArrayWorker.clear();
						tempArrayWorker.add(tempRowStatusMibValue);
						if (snmpManager.set(tempArrayWorker) == false)
						{
							setSNMPError("CreateCFMMAMepListEntry_1::Unable to perform SET function - "+snmpManager.getSNMPError()+"Set Failed");
						}
						else
						{
							// Run CFM Reload
							bResults = runReloadCFM();
							if (bResults == false)
							{
								setSNMPError("CreateCFMMAMepListEntry_2::Unable to perform SET function - "+snmpManager.getSNMPError()+"Set Failed");
							}
						}
					}
					else
					{
						setSNMPError("CreateCFMMAMepListEntry::Unable to perform SET function - "+snmpManager.getSNMPError()+"Set Failed");
					}
				}
				else
				{
					// The row status is read only after this delay.
					functionPause(2000);
					// Check the Row Status
					if (snmpManager.get(tempRowStatusMibValue.sOID))
					{
						String strRowStatus = snmpManager.getGetResults();
						if (strRowStatus.compareToIgnoreCase("3") == 0)
						{
							// Row status 3: set it to 2
							tempRowStatusMibValue.sValue = "2";
							tempArrayWorker.clear();
							tempArrayWorker.add(tempRowStatusMibValue);
							if (snmpManager.set(tempArrayWorker) == false)
							{
								bResults = false;
								setSNMPError("CreateCFMMAMepListEntry::Unable to perform SET function - "+snmpManager.getSNMPError()+"Set Failed");
							}
							else
							{
								bResults = true;
							}
						}
						else
						{
							// Any status other than 3, including one that is neither 1 nor 3,
							// counts as success here.
							bResults = true;
						}
					}
				}
			}
		}
		
		return bResults;
	}

	/**
	 * Runs a reload of the CFM subsystem and all related data within the device
	 * 
	 * @return boolean - true if the reload was triggered, false if the SET failed
	 */
	private boolean runReloadCFM()
	{
		boolean bResults = false;
		CSNMP snmpManager = null;
		MIBValue tempRowStatusMibValue = new MIBValue();
		ArrayList<MIBValue> tempArrayWorker = new ArrayList<MIBValue>();
		// The .0 suffix addresses a scalar instance. Writing 1 to it starts the reload, and this
		// method blocks until waitForReloadToComplete returns.
		String strFlxFarUnitReAdd = "1.3.6.1.4.1.661.8.8.0";

		snmpManager = getSNMPManager();
		if (snmpManager != null)
		{
			tempRowStatusMibValue.sOID = strFlxFarUnitReAdd;
			tempRowStatusMibValue.sValue = "1";
			tempRowStatusMibValue.asnType = 2;
			tempArrayWorker.add(tempRowStatusMibValue);
			if (snmpManager.set(tempArrayWorker) == false)
			{
				setSNMPError("RunReloadCFM::Unable to perform SET function - "+snmpManager.getSNMPError()+"Set Failed");
			}
			else
			{
				waitForReloadToComplete();
				bResults = true;
			}
		}
		
		return bResults;
	}
	
	/**
	 * Waits for the reload CFM operation to complete
	 * 
	 * @return boolean - always true
	 */
	private boolean waitForReloadToComplete()
	{
		boolean bResults = true;
		int nCounter = 0;
		int nMAXCounter = 20;
		int nFarUnitActive = -1;
		int nReceivedStarted = -1;
		int nStatus = 0;
		// The same reload-status scalar is polled once per second. A reading of 2 means the reload
		// has started, and 1 means it has finished.
		String strFlxFarUnitActiv = "1.3.6.1.4.1.661.8.9.0";
		
		// Wait for the reload to complete
		while (nStatus == 0)
		{
			nFarUnitActive = getOAMCFMIntegerValue(strFlxFarUnitActiv);
			if (nFarUnitActive == 1)
			{
				if (nReceivedStarted == 2)
				{
					// The reload was seen starting and is now complete
					nStatus = 1;
					break;
				}
				else
					if (nCounter == nMAXCounter && nReceivedStarted == -1)
					{
						// We have waited long enough
						nStatus = 1;
						break;
					}
				nCounter++;
			}
			else
				if (nFarUnitActive == 2)
				{
					// The reload is starting
					if (nReceivedStarted == -1)
					{
						nReceivedStarted = 2;
					}
				}
			
			try
			{
				Thread.sleep(1000);
			}
			catch (InterruptedException e){}
		}
		// bResults is already true and nothing below changes it, so this method returns true on
		// every path.
		if (nCounter == nMAXCounter && nReceivedStarted == -1)
		{
			// Timed out without seeing the reload start
			bResults = true;
		}
		
		return bResults;
	}
	
	/**
	 * Creates a Peer Maintenance Association MEP entry in the MA MEP table by 
	 * appending the ID from the Peer MEP.
	 * 
	 * @param strLocalMEPId String - Local MEP ID in the form MD.MA.MEPID
	 * @return boolean - results code: false if the local MEP ID is not correctly formatted, true otherwise
	 */
	private boolean createPeerMEP(String strLocalMEPId)
	{
		boolean bResults = true;
		int nLoop = 0;
		int nMax = 0;
		int nIndex = -1;
		String strTempName = new String();
		String strTempValue = new String();
		String strTempMEPID = new String();
		
		// Pull the MEP parameter from our parameter list
		nMax = m_OAMList.size();
		// Only the first dot1agCfmMaMepListIdentifier in the list is used. Names are matched
		// without regard to case.
		for (nLoop = 0; nLoop < nMax; nLoop++)
		{
			strTempName = m_OAMList.get(nLoop).getName();
			if (strTempName.compareToIgnoreCase("dot1agCfmMaMepListIdentifier") == 0)
			{
				strTempValue = m_OAMList.get(nLoop).getValue();
				nIndex = nLoop;
				break;
			}
		}
		// With no identifier in the list, nothing is created and the method returns true.
		if (nIndex != -1)
		{
			int nPos = strLocalMEPId.lastIndexOf('.');
			if (nPos != -1)
			{
				// The last component of the local ID is replaced by the peer identifier. For
				// example, "2.3.10" with identifier "11" gives "2.3.11".
				nPos++;
				strTempMEPID = strLocalMEPId.substring(0, nPos);
				strTempMEPID += strTempValue;
				// A failure here is reported only through the error set in
				// createCFMMAMepListEntry. bResults remains true.
				if (createCFMMAMepListEntry(strTempMEPID) == true)
				{
					setSNMPSuccess("Peer Maintenance Association End Point was successfully created.");
				}
			}
			else
			{
				bResults = false;
				setSNMPError("ERROR: Local Maintenance Association End Point is not correctly formatted");
			}
		}
		
		return bResults;
	}
}
