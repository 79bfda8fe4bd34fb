package com.fenrivio.iview.snmp;

import java.util.ArrayList;
import java.util.Properties;

/**
 * CSNMPView contains all the functionality needed to performSNMP SET and GET functions on the provided IP address
 */
public class CSNMPView {
	
	/**
	 * When set, every instance OID gets a ".17" suffix, and a failed create falls back to updating
	 * the row after a reload.
	 */
	private boolean m_bUseOAMCFMREMOTE;
	/**
	 * Entries are matched by name, case-insensitively, so every name must be non-null.
	 */
	private ArrayList<COAMParemeter> m_OAMList;

	/**
	 * Creates the MA component row carrying the primary VID for the MA at strMD/strMA. Failures
	 * are reported through setSNMPError.
	 */
	private boolean createMAPrimaryVID(String strPrimaryVID, String strMD, String strMA)
	{
		boolean	bResults = false;
		String 	strIeee8021CfmMaCompPrimarySelectorType = "1.3.111.2.802.1.1.8.1.6.4.1.2";
		String 	strIeee8021CfmMaCompPrimarySelectorTypeOrNone = "1.3.111.2.802.1.1.8.1.6.4.1.3";
		String 	strIeee8021CfmMaCompMhfCreation = "1.3.111.2.802.1.1.8.1.6.4.1.4";
		String 	strIeee8021CfmMaCompCompIdPermission = "1.3.111.2.802.1.1.8.1.6.4.1.5";
		String 	strIeee8021CfmMaCompNumberOfVids = "1.3.111.2.802.1.1.8.1.6.4.1.6";
		String 	strIeee8021CfmMaCompRowStatus = "1.3.111.2.802.1.1.8.1.6.4.1.7";
		
		// Check for the necessary properties 
		Properties snmpProps = getSNMPProperties();
		if (snmpProps == null) return false;
		
		CSNMP snmpManager = null;
		// Check to get access to the SNMPManager interface
		snmpManager = getSNMPManager();
		if (snmpManager == null) return false;
		
		MIBValue 			tempMibValue;
		ArrayList<MIBValue> tempArrayWorker;
		tempMibValue = new MIBValue();
		tempArrayWorker = new ArrayList<MIBValue>();
			
		// Each column OID gets the instance suffix ".1.<MD>.<MA>", plus ".17" in remote mode. With
		// strMD "2" and strMA "5", the row status OID becomes
		// "1.3.111.2.802.1.1.8.1.6.4.1.7.1.2.5", or "...7.1.2.5.17".
		if (m_bUseOAMCFMREMOTE)
		{
			strIeee8021CfmMaCompPrimarySelectorType = "1.3.111.2.802.1.1.8.1.6.4.1.2.1." + strMD + "." + strMA + ".17";
			strIeee8021CfmMaCompPrimarySelectorTypeOrNone = "1.3.111.2.802.1.1.8.1.6.4.1.3.1." + strMD + "." + strMA + ".17";
			strIeee8021CfmMaCompMhfCreation = "1.3.111.2.802.1.1.8.1.6.4.1.4.1." + strMD + "." + strMA + ".17";
			strIeee8021CfmMaCompCompIdPermission = "1.3.111.2.802.1.1.8.1.6.4.1.5.1." + strMD + "." + strMA + ".17";
			strIeee8021CfmMaCompNumberOfVids = "1.3.111.2.802.1.1.8.1.6.4.1.6.1." + strMD + "." + strMA + ".17";
			strIeee8021CfmMaCompRowStatus = "1.3.111.2.802.1.1.8.1.6.4.1.7.1." + strMD + "." + strMA + ".17";
		} else {
			strIeee8021CfmMaCompPrimarySelectorType = "1.3.111.2.802.1.1.8.1.6.4.1.2.1." + strMD + "." + strMA;
			strIeee8021CfmMaCompPrimarySelectorTypeOrNone = "1.3.111.2.802.1.1.8.1.6.4.1.3.1." + strMD + "." + strMA;
			strIeee8021CfmMaCompMhfCreation = "1.3.111.2.802.1.1.8.1.6.4.1.4.1." + strMD + "." + strMA;
			strIeee8021CfmMaCompCompIdPermission = "1.3.111.2.802.1.1.8.1.6.4.1.5.1." + strMD + "." + strMA;
			strIeee8021CfmMaCompNumberOfVids = "1.3.111.2.802.1.1.8.1.6.4.1.6.1." + strMD + "." + strMA;
			strIeee8021CfmMaCompRowStatus = "1.3.111.2.802.1.1.8.1.6.4.1.7.1." + strMD + "." + strMA;
		}
			
		tempMibValue = new MIBValue();
		tempMibValue.sOID = strIeee8021CfmMaCompPrimarySelectorType;
		tempMibValue.sValue = "1";
		// asnType holds the BER tag of the value: 2 is INTEGER and 66 is Gauge32/Unsigned32, so
		// the selector type and RowStatus go as INTEGER and the VID and VID count go as unsigned.
		tempMibValue.asnType = 2;
		tempArrayWorker.add(tempMibValue);
			
		tempMibValue = new MIBValue();
		tempMibValue.sOID = strIeee8021CfmMaCompPrimarySelectorTypeOrNone;
		tempMibValue.sValue = strPrimaryVID;
		tempMibValue.asnType = 66;
		tempArrayWorker.add(tempMibValue);

		tempMibValue = new MIBValue();
		tempMibValue.sOID = strIeee8021CfmMaCompNumberOfVids;
		tempMibValue.sValue = "1";
		tempMibValue.asnType = 66;
		tempArrayWorker.add(tempMibValue);
			
		tempMibValue = new MIBValue();
		tempMibValue.sOID = strIeee8021CfmMaCompRowStatus;
		// RowStatus 5 is createAndWait, so the row is created but not activated. It goes in the
		// same SET as the other columns.
		tempMibValue.sValue = "5";
		tempMibValue.asnType = 2;
		tempArrayWorker.add(tempMibValue);

		if (!snmpManager.set(tempArrayWorker))
		{
			// Only remote mode falls back to updating the row after the reload completes.
			// Otherwise a failed SET is reported and false is returned.
			if (m_bUseOAMCFMREMOTE)
			{
				waitForReloadToComplete();
				bResults = updateMAPrimaryVID(tempArrayWorker);
				if (!bResults)
				{
					String strPortMIBTemp = "Unable to perform CreateMAPrimaryVID - UpdateMAPrimaryVID SET function - " + snmpManager.getSNMPError() + "Set Failed";
					setSNMPError(strPortMIBTemp);
				}
			} else {
				String strPortMIBTemp = "Unable to perform CreateMAPrimaryVID SET function - " + snmpManager.getSNMPError() + "Set Failed";
				setSNMPError(strPortMIBTemp);
			}
		} else {
			// Need to do a get to see what the rowstatus of the entry is
			if (snmpManager.get(tempMibValue.sOID))
			{
				String strRowStatus = "";
				strRowStatus = snmpManager.getGetResults();
				// 3 is notReady, and the row is then moved to notInService (2); that SET decides
				// the result. 1 (active) counts as success. Any other value, or a failed GET,
				// returns false with no error recorded.
				if (strRowStatus.compareToIgnoreCase("3") == 0)
				{
					tempMibValue.sValue = "2";
					tempArrayWorker.clear();
					tempArrayWorker.add(tempMibValue);
					if (!snmpManager.set(tempArrayWorker))
					{
						String strPortMIBTemp = "Unable to perform CreateMAPrimaryVID RowStatus SET function -" + snmpManager.getSNMPError() + "Set Failed";
						setSNMPError(strPortMIBTemp);
					} else {
						bResults = true;
					}
				} else {
					if (strRowStatus.compareToIgnoreCase("1") == 0)
						bResults = true;
				}
			}
		}

		return bResults;
	}
	
	/**
	 * Creates a maintenance association under the MD named in m_OAMList at the MD's next free MA
	 * index, then optionally its primary VID row.
	 */
	private boolean createMASabre()
	{
		boolean 			bResults = true;
		boolean 			bUsePrimaryVID = false;
		int 				nLoopIndex = -1;
		int 				nParameterCount = 0;
		ArrayList<MIBValue> tempArrayWorker = new ArrayList<MIBValue>();
		String 				strMdTableIndex = new String();
		String 				strDot1agCfmMdMaNextIndex = "1.3.111.2.802.1.1.8.1.5.2.1.7.";
		String 				strDot1agCfmMaNetFormat = "1.3.111.2.802.1.1.8.1.6.1.1.2.";
		String 				strDot1agCfmMaNetName = "1.3.111.2.802.1.1.8.1.6.1.1.3.";
		String 				strDot1agCfmMaNetCcmInterval = "1.3.111.2.802.1.1.8.1.6.1.1.4.";
		String 				strDot1agCfmMaNetRowStatus = "1.3.111.2.802.1.1.8.1.6.1.1.5.";
		String 				strCfmMaPrimaryVID = new String();

		MIBValue 			tempMibValue = new MIBValue();
		MIBValue 			tempFormatMibValue = new MIBValue();
		MIBValue 			tempNameMibValue = new MIBValue();
		MIBValue 			tempMdIntervalMibValue = new MIBValue();
		MIBValue 			tempRowStatusMibValue = new MIBValue();
		CSNMP 				snmpManager = null;
		
		// Check for the necessary properties
		Properties snmpProps = getSNMPProperties();
		if (snmpProps == null) return false;
		
		// Check to get access to the SNMPManager interface
		snmpManager = getSNMPManager();
		if (snmpManager == null) return false;
		
		// Find the MD index
		int nMax = m_OAMList.size();
		for (int nLoop = 0; nLoop < nMax; nLoop++)
		{
			String strTempName = m_OAMList.get(nLoop).getName();
			if (strTempName.compareToIgnoreCase("dot1agCfmMdIndex") == 0)
			{
				strMdTableIndex = m_OAMList.get(nLoop).getValue();
				// An MD index of "0" in the list means the index is taken from getMDIndex(). Only
				// the first dot1agCfmMdIndex entry is used.
				if (strMdTableIndex.compareTo("0") == 0)
				{
					strMdTableIndex = getMDIndex();
				}
				nLoopIndex = nLoop;
				break;
			}
		}
		
		if (nLoopIndex != -1)
		{
			strDot1agCfmMdMaNextIndex += strMdTableIndex;

			tempMibValue.sOID = strDot1agCfmMdMaNextIndex;
			if (m_bUseOAMCFMREMOTE) tempMibValue.sOID += ".17";
			if (snmpManager.get(tempMibValue.sOID))
			{
				String strMdMaNextIndex = snmpManager.getGetResults();
				// The next free MA index is recorded before any SET, so it stays recorded even
				// when creation fails.
				setMAIndex(strMdMaNextIndex);
				
				tempArrayWorker.clear();
				nMax = m_OAMList.size();
				for (int nLoop = 0; nLoop < nMax; nLoop++)
				{
					String strTempMib = "";
					String strTempName = m_OAMList.get(nLoop).getName();
					String strTempValue = m_OAMList.get(nLoop).getValue();

					if (strTempName.compareToIgnoreCase("dot1agCfmMaNetFormat") == 0)
					{
						if (m_bUseOAMCFMREMOTE)
						{
							// With MD index "3" and next index "5", the format OID becomes
							// "1.3.111.2.802.1.1.8.1.6.1.1.2.3.5", or "...2.3.5.17" in remote
							// mode.
							strTempMib = strDot1agCfmMaNetFormat + strMdTableIndex + "." + strMdMaNextIndex + ".17";
						} else {
							strTempMib = strDot1agCfmMaNetFormat + strMdTableIndex + "." + strMdMaNextIndex;
						}
						tempFormatMibValue.sOID = strTempMib;
						// Only the format value is trimmed; name and interval are sent as given.
						strTempValue = strTempValue.trim();
						tempFormatMibValue.sValue = strTempValue;
						tempFormatMibValue.asnType = 2;
						nParameterCount++;
					} else {
						if (strTempName.compareToIgnoreCase("dot1agCfmMaNetName") == 0)
						{
							if (m_bUseOAMCFMREMOTE)
							{
								strTempMib = strDot1agCfmMaNetName + strMdTableIndex + "." + strMdMaNextIndex + ".17";
							} else {
								strTempMib = strDot1agCfmMaNetName + strMdTableIndex + "." + strMdMaNextIndex;
							}
							tempNameMibValue.sOID = strTempMib;
							tempNameMibValue.sValue = strTempValue;
							tempNameMibValue.asnType = 4;
							nParameterCount++;
						} else {
							if (strTempName.compareToIgnoreCase("dot1agCfmMaNetCcmInterval") == 0)
							{
								if (m_bUseOAMCFMREMOTE)
								{
									strTempMib = strDot1agCfmMaNetCcmInterval + strMdTableIndex + "." + strMdMaNextIndex + ".17";
								} else {
									strTempMib = strDot1agCfmMaNetCcmInterval + strMdTableIndex + "." + strMdMaNextIndex;
								}
								tempMdIntervalMibValue.sOID = strTempMib;
								tempMdIntervalMibValue.sValue = strTempValue;
								tempMdIntervalMibValue.asnType = 2;
								nParameterCount++;
							}else {
								if (strTempName.compareToIgnoreCase("CfmMaPrimaryVID") == 0)
								{
									nParameterCount++;
									strCfmMaPrimaryVID = strTempValue;
									
									System.out.println("PrimaryVID = " + strCfmMaPrimaryVID);
									// A primary VID of "0" still counts as one of the four
									// parameters, but no primary VID row is created for it.
									if (strCfmMaPrimaryVID.compareToIgnoreCase("0") != 0)
									{
										System.out.println("FOUND PrimaryVID = " + strCfmMaPrimaryVID);
										bUsePrimaryVID = true;
									}
								}
							}
						}
					}
				}

				// Format, name, CCM interval and primary VID must each appear exactly once. A
				// missing or duplicated name changes the count, and then no SET is sent.
				if (nParameterCount == 4)
				{
					String strTempMib = "";
					if (m_bUseOAMCFMREMOTE)
					{
						strTempMib = strDot1agCfmMaNetRowStatus + strMdTableIndex + "." + strMdMaNextIndex + ".17";
					} else {
						strTempMib = strDot1agCfmMaNetRowStatus + strMdTableIndex + "." + strMdMaNextIndex;
					}
					tempRowStatusMibValue.sOID = strTempMib;
					tempRowStatusMibValue.sValue = "5";
					tempRowStatusMibValue.asnType = 2;
					
					tempArrayWorker.add(tempFormatMibValue);
					tempArrayWorker.add(tempNameMibValue);
					tempArrayWorker.add(tempMdIntervalMibValue);
					tempArrayWorker.add(tempRowStatusMibValue);
					
					if (!snmpManager.set(tempArrayWorker))
					{
						// On a failed create, wait for the reload to complete, then update the row
						// with the same four values.
						waitForReloadToComplete();
						bResults = updateMA(tempFormatMibValue, tempNameMibValue, tempMdIntervalMibValue, tempRowStatusMibValue);
						if (bResults)
						{
							if (bUsePrimaryVID)
							{
								bResults = createMAPrimaryVIDSabre(strCfmMaPrimaryVID, strMdTableIndex, strMdMaNextIndex);
								if (bResults)
								{
									setSNMPSuccess("Maintenance Association was successfully created.");
								} else {
									setSNMPError("createMA::Failed to create MA Primary VID.");
								}
							} else {
								bResults = true;
								setSNMPSuccess("Maintenance Association was successfully created.");
							}
						} else {
							bResults = false;
							String strPortMIBTemp = "createMA::1)Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed";
							setSNMPError(strPortMIBTemp);
						}
					} else {
						// Need to check to make sure the MA has been created properly
						if (snmpManager.get(tempRowStatusMibValue.sOID))
						{
							String strRowStatus = "";
							functionPause(2000);
							strRowStatus = snmpManager.getGetResults();
							// notReady (3) is moved to notInService (2). If that SET fails, false
							// is returned at once and no primary VID is attempted.
							if (strRowStatus.compareToIgnoreCase("3") == 0)
							{
								tempRowStatusMibValue.sValue = "2";
								tempArrayWorker.clear();
								tempArrayWorker.add(tempRowStatusMibValue);
								if (!snmpManager.set(tempArrayWorker))
								{
									bResults = false;
									String strPortMIBTemp = "createMA::2)Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed";
									setSNMPError(strPortMIBTemp);
									
									return bResults;
								}
								
								// The primary VID row is created only if the MA row reads active
								// (1) two seconds later.
								if (bUsePrimaryVID)
								{
									// Wait two seconds, then re-read the row status
									functionPause(2000);
									if (snmpManager.get(tempRowStatusMibValue.sOID))
									{
										strRowStatus = snmpManager.getGetResults();

										// Odnly continue if active
										if (strRowStatus.compareToIgnoreCase("1") == 0)
										{
											bResults = createMAPrimaryVIDSabre(strCfmMaPrimaryVID, strMdTableIndex, strMdMaNextIndex);
											if (bResults)
											{
												setSNMPSuccess("Maintenance Association was successfully created.");
											} else {
												bResults = false;
												String strPortMIBTemp = "createMA::3)Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed";
												setSNMPError(strPortMIBTemp);
											}
										} else {
											System.out.println("ERROR strRowStatus = " + strRowStatus);
										}
									}
								} else {
									setSNMPSuccess("Maintenance Association was successfully created.");
								}
							} else {
								if (strRowStatus.compareToIgnoreCase("1") == 0)
								{
									if (bUsePrimaryVID)
									{
										// Wait two seconds, then re-read the row status
										functionPause(2000);
										if (snmpManager.get(tempRowStatusMibValue.sOID))
										{
											strRowStatus = snmpManager.getGetResults();

											// Odnly continue if active
											if (strRowStatus.compareToIgnoreCase("1") == 0)
											{
												bResults = createMAPrimaryVIDSabre(strCfmMaPrimaryVID, strMdTableIndex, strMdMaNextIndex);
												if (bResults)
												{
													setSNMPSuccess("Maintenance Association was successfully created.");
												} else {
													bResults = false;
													String strPortMIBTemp = "createMA::3)Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed";
													setSNMPError(strPortMIBTemp);
												}
											} else {
												System.out.println("ERROR strRowStatus = " + strRowStatus);
											}
										}
									} else {
										setSNMPSuccess("Maintenance Association was successfully created.");
									}
								}
							}
						}
					}
				}
			} else {
				bResults = false;
				String strPortMIBTemp = "createMA::4)Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed";
				setSNMPError(strPortMIBTemp);
			}
		}

		return bResults;
	}

}
