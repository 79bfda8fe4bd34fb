package com.fenrivio.iview.snmp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

/**
 * SNMP view: fills the <SNMP> tags of a template page with values read from the device.
 */
public class CSNMPView 
{	
	// The following two lists represent the last poll.
	// g_arraySNMPDefs are the items from the template file parsed into TemplateItems
	// g_arrayScalars are the values of each scalar item.
	private ArrayList<TemplateItem> g_arraySNMPDefs;
	private ArrayList<MIBValue> g_arrayScalars;

	// URL variables from the query, parsed into name/value pairs
	private HashMap<String,String> mapUrlGetData;

	// This is the current Enum values associated with a table.
	private ArrayList<EnumValue> arrayColEnums;

	// Module page written for the "lastmod" tag
	private String strFrameModule;

	// This is set when someone clicks one of the tabs to hide or show a column 
	private boolean[] bShowColumn;

	// If >0, counter values are passed through CalculateCounterValue
	private int nPollSeconds;
	private int m_nDeviceType;
	
	// Use the remote OAM CFM table entries instead of the local ones
	private boolean m_bUseOAMCFMREMOTE;
	private boolean m_bUseOAMLoopbackResults;
	private boolean m_bLoopbackActiveTab;
	private int m_nDot1agCfmMepLbrIn;
	private int m_nDot1agCfmMepLbrInOutOfOrder;
	private int m_nDot1agCfmMepLbrBadMsdu;
	private String m_strSelectedLBPeerMepId;
	private String m_strCurrOAMCFMMEPId;
	private String m_strPrevOAMCFMMEPId;
	private int m_nDAMDIndex;
	private int m_nDAMAIndex;
		
	public IMCSnmpClient pSNMP;
	public Vector arrayWorker2 = new Vector<>();
	
	// Replaces every <SNMP>...</SNMP> tag of the page with the value read from the device
	// and hands the new page to setReturnPage.
	private boolean replaceTags(String sPage, int nDeviceId)
	{
		boolean bReturn = true;
		boolean bRetrievedEtherStatsTable = false;
		boolean bValidOAM = true;
		
		String sPageTemp = sPage;
		StringBuffer sPageNew = new StringBuffer();
		int nPos;
		String sLeft = "";
		String sValue = "";
		String sMarkup = "";
		String sKey = "";
		String strTempOID2 = "";
		
		int nErrors = 0;
		String sErrLine = "";
		String sErrFormat = "";
		String sEndLn = new String(System.getProperty("line.separator"));
		String strTempMarkup = "";
		
		int nFirstTime = 0;
		int nMaxListSize = -1;
		String strSlot = new String();
		int nSlot = -1;
		
		// need some temp vars for GetTable
		int [] nCols = new int[1];
		int [] nRows = new int[1];
		MIBValue value = new MIBValue();

		// see if the OAM mode has been passed into a variable to save time
		// looking for it if we already have the information.
		String strSOAMOpMode = new String();			
		if (mapUrlGetData.containsKey("oam_op_mode"))
		{
			strSOAMOpMode = mapUrlGetData.get("oam_op_mode");
		}
		
		String strSOAMMdLevel = new String();
		Properties soamMdProps = new Properties();
		
		// see if we have an SNMP Session
		CSNMP snmpManager = null;
		Properties snmpProps = getSNMPProperties();
		if (snmpProps != null)
		{
			snmpManager = getSNMPManager();		
			if (snmpManager != null)
			{
				// need the number of defs to test against
				int nDefLen = g_arraySNMPDefs.size();
				
				// check for start tag
				nPos = sPageTemp.indexOf("<SNMP>");
						
				while (nPos != -1)
				{
					// grab this much of the string and put it in markup
					sPageNew.append(sPageTemp.substring(0, nPos));
					
					// make new chunk current
					sPageTemp = sPageTemp.substring(nPos + 6);

					// check for end mark
					nPos = sPageTemp.indexOf("</SNMP>");
					if (nPos != -1)
					{
						// snmp tag found, get it
						sLeft = sPageTemp.substring(0, nPos);
							
						// continue if there is something to look at
						if (sLeft.length() > 0)
						{
							// check special case
							if (sLeft.indexOf("REFRESHINFO") != -1)
							{
								// get refresh info
								strTempMarkup = escapeHtml(mapUrlGetData.get("idx"));
								strTempMarkup = strTempMarkup + ", ";
								strTempMarkup = strTempMarkup + escapeHtml(mapUrlGetData.get("type"));
								sPageNew.append(strTempMarkup);
							}
							else if (sLeft.indexOf("IMCIDX") != -1)
							{
								// this is the IMCIDX that was passed in.
								strTempMarkup = escapeHtml(mapUrlGetData.get("idx"));
								sPageNew.append(strTempMarkup);
							}
							else if (sLeft.indexOf("IMCTYPE") != -1)
							{
								// this is the IMCTYPE that was passed in.
								strTempMarkup = escapeHtml(mapUrlGetData.get("type"));
								sPageNew.append(strTempMarkup);
							}
							else if (sLeft.indexOf("IMC_CHECKED") != -1)
							{
								// this is the IMC_CHECKED tag that was passed in.
								strTempMarkup = getCheckedValue(1);
								sPageNew.append(strTempMarkup);
							}
							else if (sLeft.indexOf("IMC_CUSTOM_CHECKED") != -1)
							{
								// this is the IMC_CUSTOM_CHECKED tag that was passed in.
								strTempMarkup = getCheckedValue(2);
								sPageNew.append(strTempMarkup);
							}
							else if (sLeft.indexOf("OAM_OP_MODE") != -1)
							{		
								// see if we already have value
								if (strSOAMOpMode.length() > 0)
								{
									// we already have the mode
									strTempMarkup = strSOAMOpMode;
								}
								else
								{
									// we need to find the mode
									String strTempDeviceId = mapUrlGetData.get("device_id"); 			
									String strTempSlotId = new String(); 
									if (mapUrlGetData.containsKey("IMCIDX"))
									{
										strTempSlotId = mapUrlGetData.get("IMCIDX");
									}
									else
									{
										strTempSlotId = "none";
									}

									// see if OAM is enabled
									if (determineOAMOpMode(strTempDeviceId, strTempSlotId) ==  true)
									{
										strTempMarkup = this.getOAMOpMode();
									}
									else
									{
										strTempMarkup = "ieee";
									}
									strSOAMOpMode = strTempMarkup;
								}

								// output the value
								sPageNew.append(escapeHtml(strTempMarkup));						
							}
							else
							{
								// assume it is a number
								// check for underscore
								int nTempPos = sLeft.indexOf("_");
								int nIndex;
								
								if (nTempPos != -1)
								{
									// there is an underscore.  Get a substring up to the underscore
									nIndex = Integer.parseInt(sLeft.substring(0, nTempPos), 10);
								}
								else
								{
									nIndex = Integer.parseInt(sLeft, 10);
								}
								
								// is this within the range of defs we have
								if (nIndex - 1 < nDefLen)
								{	
									// grab corresponding definition by index
									TemplateItem item = g_arraySNMPDefs.get(nIndex - 1);
	
									// check for special cases
									// Is this the _CHASSIS tag
									if (sLeft.indexOf("_CHASSIS") != -1)
									{
										// check the scalar
										if (item.nScalarIndex != -1)
										{
											// individual slot from single chassis, get key
											sKey = g_arrayScalars.get(item.nScalarIndex).sValue;
											sKey.trim();
										}
										
										// get chassis number
										strSlot = sLeft.substring(0, 2);
										if (strSlot.indexOf("_") != -1)
										{
											strSlot = strSlot.substring(0,1);
										}
										nSlot = Integer.parseInt(strSlot);
										String strTempDescription = new String();
										
										// get device type
										int nDeviceType = Integer.parseInt(sKey);
										
										// get description
										if ((nDeviceType == 16) ||
											(nDeviceType == 47) || 
											(nDeviceType == 19) ||
											(nDeviceType == 48) ||
											(nDeviceType == 17) ||
											(nDeviceType == 52) ||
											(nDeviceType == 90) ||
											(nDeviceType == 92))
										{
											strTempDescription = getDeviceDescription(nDeviceId, nSlot);
										}
										
										// check for V tag
										nTempPos = sLeft.indexOf("_CHASSIS_V");
										if (nTempPos != -1)
										{
											// The V tag was found and we want the markup to be a verbose listitem
											// using descriptive names rather than numbers.
											strTempMarkup = "";
											strTempMarkup = getChassisSlotMarkup(strSlot, sKey, 1, 
														snmpProps.getProperty("snmpIp"), strTempDescription);
										}
										else
										{
											// V tag was not found so markup will just item number
											strTempMarkup = "";
											strTempMarkup = getChassisSlotMarkup(strSlot, sKey, 0,
														snmpProps.getProperty("snmpIp"), strTempDescription);
										}
										sPageNew.append(strTempMarkup);
									}
									else
									{
										// this is not a CHASSIS
										// is this tag a value tag?
										// if so, place query value in page
										if (item.nGetType == 0)
										{
											sMarkup = new String();
											
											// get rid of & so we can place into value.
											item.sOID = removeCharFromString(item.sOID, '&');
									
											if (item.sOID == "lastmod")
											{
												// need last mod date
												if (strFrameModule.length() > 0)
												{
													sPageNew.append(strFrameModule);
												}
												else
												{
													// this is from a fresh load
													sPageNew.append("blank.htm");
												}
											}
											else
											{
												// get from hashtable
												sMarkup = (String)mapUrlGetData.get(item.sOID);
												sPageNew.append(escapeHtml(sMarkup));
											}
										}
										else	// parse table info
										{
											// No sanity checking on data received so far.
											parseColumnInfo(item);
										
											// see if this def is for a scalar
											if (item.nScalarIndex >= 0)
											{																																
												// is this a good value?
												if (!(g_arrayScalars.get(item.nScalarIndex).bGood))
												{
													// this is a bad value 
													// get value
													EnumValue value1 = arrayColEnums.get(0);
													
													// put out enumerated markup
													String strValue = value1.sMarkup[0];
													if (strValue.length() > 0)
														sPageNew.append(strValue);
												}
												else
												{
													// get scalar
													sKey = g_arrayScalars.get(item.nScalarIndex).sValue;
													sKey.trim(); 
													
													// get markup
													sMarkup = getEnumValue(0, sKey);
													
													// check for special cases
													if (item.nFormat == 8)
													{
														// calculate the new speed
														sKey = calculateSpeed(sKey);
														sPageNew.append(sKey);
													}
													else if (item.nFormat == 9)
													{
														// calculate the LED Value
														sKey = calculateLED(sKey);
														sMarkup = getEnumValue(0, sKey);
														sPageNew.append(sMarkup);
													}
													else if (item.nFormat == 17)
													{
														// this is the get OAM_MD_NAME
														// get the value
														sKey = g_arrayScalars.get(item.nScalarIndex).sOID;
														
														// the MD index is taken from the OID of the value
														if (!m_bUseOAMCFMREMOTE)
														{
															int nOAMIndex;
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
																											
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
																							
															nOAMIndex = sKey.lastIndexOf('.');
															nOAMIndex++;
															sKey = sKey.substring(nOAMIndex);
														}
														else
														{
															int nOAMIndex;
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
																											
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
																							
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
																											
															nOAMIndex = sKey.lastIndexOf('.');
															nOAMIndex++;
															sKey = sKey.substring(nOAMIndex);
														}
														
														// this is the key into the MD Name table so this value must be preserved
														// replace the value with data
														sMarkup = this.getMDName(sKey);
														sPageNew.append(sMarkup);
													}
													else if (item.nFormat == 18)
													{
														// this is the get OAM_MA_NAME
														// get the value
														sKey = g_arrayScalars.get(item.nScalarIndex).sOID;
														sMarkup = g_arrayScalars.get(item.nScalarIndex).sOID;
																										
														// the MD and MA indexes are taken from the OID of the value
														if (!m_bUseOAMCFMREMOTE)
														{
															int nOAMIndex;
															
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
																											
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
																							
															nOAMIndex = sKey.lastIndexOf('.');
															nOAMIndex++;
															sKey = sKey.substring(nOAMIndex);									
															
															nOAMIndex = sMarkup.lastIndexOf('.');
															sMarkup = sMarkup.substring(0, nOAMIndex);
																											
															nOAMIndex = sMarkup.lastIndexOf('.');
															nOAMIndex++;
															sMarkup = sMarkup.substring(nOAMIndex);
														}
														else
														{
															int nOAMIndex;
															
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
																											
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
																							
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
															
															nOAMIndex = sKey.lastIndexOf('.');
															nOAMIndex++;
															sKey = sKey.substring(nOAMIndex);									
															
															nOAMIndex = sMarkup.lastIndexOf('.');
															sMarkup = sMarkup.substring(0, nOAMIndex);
																											
															nOAMIndex = sMarkup.lastIndexOf('.');
															sMarkup = sMarkup.substring(0, nOAMIndex);
															
															nOAMIndex = sMarkup.lastIndexOf('.');
															nOAMIndex++;
															sMarkup = sMarkup.substring(nOAMIndex);									
														}
																												
														// this is the key into the MA Name table so this value must be preserved
														// replace the value with data
														sMarkup = this.getMAName(sKey, sMarkup);
														sPageNew.append(sMarkup);	
													}
													else if (item.nFormat == 19)
													{
														// this is the get MEP information
														// get the value
														sKey = g_arrayScalars.get(item.nScalarIndex).sOID;
													
														if (!m_bUseOAMCFMREMOTE)
														{														
															// return only the key value
															int nOAMIndex;
															nOAMIndex = sKey.lastIndexOf('.');
															nOAMIndex++;
															sMarkup = sKey.substring(nOAMIndex);																											
														}
														else
														{
															// return only the key value
															int nOAMIndex;
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
															nOAMIndex = sKey.lastIndexOf('.');
															nOAMIndex++;
															sMarkup = sKey.substring(nOAMIndex);																										
														}
														
														// place the value into the web file												
														sPageNew.append(sMarkup);	
													}
													else if (item.nFormat == 20)
													{
														// This is the copy local MEP ID information, built as MD.MA.MEP
														// get the value
														sKey = g_arrayScalars.get(item.nScalarIndex).sOID;
													
														if (!m_bUseOAMCFMREMOTE)
														{														
															String strTempOID = new String();
															String strTempMDIndex = new String();
															String strTempMAIndex = new String();
															String strTempMEPIndex = new String();
															strTempOID = extractOAMCFMIndex(sKey);
															strTempMEPIndex = this.getOAMCFMIndex();
															strTempOID = extractOAMCFMIndex(strTempOID);
															strTempMAIndex = this.getOAMCFMIndex();
															strTempOID = extractOAMCFMIndex(strTempOID);
															strTempMDIndex = this.getOAMCFMIndex();
															sMarkup = strTempMDIndex + "." + strTempMAIndex + "." + strTempMEPIndex;
														}
														else
														{
															String strTempOID = new String();
															String strTempMDIndex = new String();
															String strTempMAIndex = new String();
															String strTempMEPIndex = new String();
															strTempOID = extractOAMCFMIndex(sKey);
															strTempOID = extractOAMCFMIndex(strTempOID);
															strTempMEPIndex = this.getOAMCFMIndex();
															strTempOID = extractOAMCFMIndex(strTempOID);
															strTempMAIndex = this.getOAMCFMIndex();
															strTempOID = extractOAMCFMIndex(strTempOID);
															strTempMDIndex = this.getOAMCFMIndex();
															sMarkup = strTempMDIndex + "." + strTempMAIndex + "." + strTempMEPIndex;
														}

														// place the value into the web file	
														sPageNew.append(sMarkup);	
													}
													else if (item.nFormat == 25)
													{
														// frame counter with thousands separators
														sMarkup = this.addCommas(sKey);
												
														// place the value into the web file												
														sPageNew.append(sMarkup);														
													}
													else if (item.nFormat == 54)
													{
														// walk the EVC configuration table; the index written stays "0"
														String[] strMefSrvEvcPerUniCfgTableOIDArray = new String[1];
														item.sOID.substring(item.sOID.length()-1);
														strMefSrvEvcPerUniCfgTableOIDArray[0] = item.sOID;

														MIBValue tempMIBValue = null;
														String strEVCIndex = "0";

														// grab the EVC table
														if (snmpManager.getMIBTableByRow(strMefSrvEvcPerUniCfgTableOIDArray))
														{
															ArrayList<MIBValue> tableResultsArray = snmpManager.getMIBValueArrayList();
															Iterator<MIBValue> iterator = tableResultsArray.iterator();
															while (iterator.hasNext())
															{
																tempMIBValue = new MIBValue();
																tempMIBValue = (MIBValue)iterator.next();		
															}
														}

														// place the value into the web file
														sPageNew.append(strEVCIndex);
														System.out.println("FOUND CE_EVC_CFG_INDEX");
													}	
													else if (item.nFormat == 55)
													{
														// this is a temperature in Celsius, shown in Fahrenheit
														int nTempF = convertCelsiusToFahrenheit(Integer.parseInt(sKey));
														sMarkup = Integer.toString(nTempF);
												
														// place the value into the web file												
														sPageNew.append(sMarkup);														
													}	
													else if (item.nFormat == 60)
													{
														// This is an Alarm Temp value stored in Celsius.  Convert to Fahrenheit
														int nTempFAlarm = Integer.parseInt(sKey);
														if (nTempFAlarm == 0)
														{
															sMarkup = sKey; 
														}
														else
														{
															sMarkup = Integer.toString(convertCelsiusToFahrenheit(nTempFAlarm));
														}
														
														// place the value into the web file												
														sPageNew.append(sMarkup);														
													}
													else if (item.nFormat == 56)
													{
														// look up the MD.MA.MEP index of the MEP on this port
														String[] strMEPTableOIDArray = {"1.3.111.2.802.1.1.8.1.7.1.1.2"};
														String strPortId = item.sOID.substring(item.sOID.length()-1);
														MIBValue tempMIBValue = null;
														String strOamIndex = "0";

														// If not doing OAM don't spend time looking up the index
														if (bValidOAM && ((strPortId.equalsIgnoreCase("1")) || (strPortId.equalsIgnoreCase("3"))))
														{
															// need to lookup the OAM MEP
															System.out.println("Looking For OAM_MEP_PORT_INDEX");
															if (snmpManager.getMIBTableByRow(strMEPTableOIDArray))
															{
																ArrayList<MIBValue> tableResultsArray = snmpManager.getMIBValueArrayList();
																Iterator<MIBValue> iterator = tableResultsArray.iterator();
																while (iterator.hasNext())
																{
																	tempMIBValue = new MIBValue();
																	tempMIBValue = (MIBValue)iterator.next();		
																	if (strPortId.compareToIgnoreCase(tempMIBValue.sValue) == 0)
																	{
																		// found our index
																		strOamIndex = extractMdMaMep(tempMIBValue.sOID);
																		System.out.println("FOUND OAM_MEP_PORT_INDEX");
																	}
																}
															}
															else
															{
																// there were errors do not spend time looking up OAM
																bValidOAM = false;
															}
														}
														
														// place the value into the web file
														sPageNew.append(strOamIndex);
													}	
													else if (item.nFormat == 57)
													{
														// show the state of the MEP on this port
														String[] strMEPTableOIDArray = {"1.3.111.2.802.1.1.8.1.7.1.1.2"};
														String strPortId = item.sOID.substring(item.sOID.length()-1);
														MIBValue tempMIBValue = null;
														String strTempStatus = "<input id=\"mep_status_port_" + strPortId + "\" class=\"standard_readonly_med\" type=text value=\"Not Configured\" readonly >";
														String dot1agCfmMepCciEnabled = "1.3.111.2.802.1.1.8.1.7.1.1.7.";
														String dot1agCfmMepHighestPrDefect = "1.3.111.2.802.1.1.8.1.7.1.1.13.";
														String strDefect = "0";
														String strMdMaMepIndex = new String();

														// If not doing OAM don't spend time looking up the index
														if (bValidOAM && ((strPortId.equalsIgnoreCase("1")) || (strPortId.equalsIgnoreCase("3"))))
														{
															// need to lookup the OAM MEP Status
															System.out.println("Looking For OAM_MEP_PORT_STATUS");
															if (snmpManager.getMIBTableByRow(strMEPTableOIDArray))
															{
																ArrayList<MIBValue> tableResultsArray = snmpManager.getMIBValueArrayList();
																Iterator<MIBValue> iterator = tableResultsArray.iterator();
																while (iterator.hasNext())
																{
																	tempMIBValue = new MIBValue();
																	tempMIBValue = (MIBValue)iterator.next();		
																	if (strPortId.compareToIgnoreCase(tempMIBValue.sValue) == 0)
																	{
																		// found our index
																		strMdMaMepIndex = this.extractMdMaMep(tempMIBValue.sOID);
																		// combine our base OID to get our CCI enabled value
																		String strOamIndex = dot1agCfmMepCciEnabled + strMdMaMepIndex;
																		
																		if (snmpManager.get(strOamIndex))
																		{
																			strTempStatus = snmpManager.getGetResults();
																			
																			// combine our base OID to get our Highest Priority defect value
																			strOamIndex = dot1agCfmMepHighestPrDefect + strMdMaMepIndex;
																			
																			if (snmpManager.get(strOamIndex))
																			{
																				strDefect = snmpManager.getGetResults();
																			}
																			
																			System.out.println("FOUND OAM_MEP_PORT_STATUS");
																			
																			// check our value
																			if (strTempStatus.compareToIgnoreCase("1") == 0)
																			{
																				// check for defect
																				if (strDefect.compareToIgnoreCase("0") == 0)
																				{
																					strTempStatus = "<input class=\"active_readonly_med\" type=text value=\"Active\" readonly >";
																				}
																				else
																				{
																					strTempStatus = "<input class=\"active_error_readonly_med\" type=text value=\"Active with error\" readonly >";
																				}
																			}
																			else
																			{
																				strTempStatus = "<input class=\"inactive_readonly_med\" type=text value=\"MEP Is Idle\" readonly >";
																			}
																		}
																		else
																		{
																			strTempStatus = "<input class=\"standard_readonly_med\" type=text value=\"Not Configured\" readonly >";
																		}
																	}
																}
															}
															else
															{
																// there were errors do not spend time looking up OAM
																bValidOAM = false;
															}
														}
														
														// place the value into the web file
														sPageNew.append(strTempStatus);
													}	
													else if (item.nFormat == 58)
													{
														// grab the EVC Name from MEF SRV EVC CFG
														String strResults = new String();
														if (snmpManager.get(item.sOID))
														{
															strResults = snmpManager.getGetResults();
															if (strResults.length() > 0)
															{
																sPageNew.append(strResults);
															}
															else
															{
																sPageNew.append("Not Configured");
															}
														}
														else
														{
															sPageNew.append("Not Found");
														}
													}	
													else if (item.nFormat == 59)
													{
														// find the EVC index configured for this port
														String strResults = "0";
														String[] strMefSrvEvcPerUniCfgTableOIDArray = new String[1];

														MIBValue tempMIBValue = null;
														String strTempOid = new String();
														String strIfIndex = new String();
														int nPortIndexPos = 0;
														nPortIndexPos = item.sOID.lastIndexOf(".");
														if (nPortIndexPos != -1)
														{
															nPortIndexPos++;
															strIfIndex = item.sOID.substring(nPortIndexPos);
															System.out.println("UNI_EVC_INDEX strIfIndex = "+ strIfIndex);

															strMefSrvEvcPerUniCfgTableOIDArray[0] = item.sOID;
															
															if (snmpManager.getMIBTableByRow(strMefSrvEvcPerUniCfgTableOIDArray))
															{
																ArrayList<MIBValue> tableResultsArray = snmpManager.getMIBValueArrayList();
																Iterator<MIBValue> iterator = tableResultsArray.iterator();
																while (iterator.hasNext())
																{
																	tempMIBValue = new MIBValue();
																	tempMIBValue = (MIBValue)iterator.next();		
																	
																	strTempOid = tempMIBValue.sOID;
																	nPortIndexPos = strTempOid.lastIndexOf(".");
																	if (nPortIndexPos != -1)
																	{
																		// remove EVC Index from OID
																		String strTempEcvIndex = strTempOid.substring(nPortIndexPos+1);
																		strTempOid = strTempOid.substring(0, nPortIndexPos);
																		nPortIndexPos = strTempOid.lastIndexOf(".");
																		if (nPortIndexPos != -1)
																		{
																			// get the port index
																			String strTempPortIndex = strTempOid.substring(nPortIndexPos+1);

																			// match up port index
																			if (strIfIndex.compareToIgnoreCase(strTempPortIndex) == 0)
																			{
																				strResults = strTempEcvIndex;
																				tableResultsArray.clear();
																				bReturn = true;
																				break;
																			}
																		}
																	}
																}
															}
														}
														System.out.println("UNI_EVC_INDEX strResults = "+ strResults);
														sPageNew.append(strResults);
													}
													else if (item.nFormat == 102)
													{
														// this is the get OAM_MD_LEVEL
														// get the value
														sKey = g_arrayScalars.get(item.nScalarIndex).sOID;
														
														// get the remote level or local level
														if (!m_bUseOAMCFMREMOTE)
														{
															int nOAMIndex;
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
															nOAMIndex = sKey.lastIndexOf('.');
															nOAMIndex++;
															sKey = sKey.substring(nOAMIndex);
														}
														else
														{
															int nOAMIndex;
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
															nOAMIndex = sKey.lastIndexOf('.');
															nOAMIndex++;
															sKey = sKey.substring(nOAMIndex);
														}
														
														// this is the key into the MD table so this value must be preserved
														// replace the value with data
														sMarkup = this.getMDLevel(sKey);
														sPageNew.append(sMarkup);
													}
													else if (item.nFormat == 103)
													{
														// this is the get MEP Interval
														// get the value
														sKey = g_arrayScalars.get(item.nScalarIndex).sOID;
														sMarkup = g_arrayScalars.get(item.nScalarIndex).sOID;
														if (!m_bUseOAMCFMREMOTE)
														{
															int nOAMIndex;
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
															nOAMIndex = sKey.lastIndexOf('.');
															nOAMIndex++;
															sKey = sKey.substring(nOAMIndex);
															nOAMIndex = sMarkup.lastIndexOf('.');
															sMarkup = sMarkup.substring(0, nOAMIndex);
															nOAMIndex = sMarkup.lastIndexOf('.');
															nOAMIndex++;
															sMarkup = sMarkup.substring(nOAMIndex);
														}
														else
														{
															int nOAMIndex;
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
															nOAMIndex = sKey.lastIndexOf('.');
															nOAMIndex++;
															sKey = sKey.substring(nOAMIndex);
															nOAMIndex = sMarkup.lastIndexOf('.');
															sMarkup = sMarkup.substring(0, nOAMIndex);
															nOAMIndex = sMarkup.lastIndexOf('.');
															sMarkup = sMarkup.substring(0, nOAMIndex);
															nOAMIndex = sMarkup.lastIndexOf('.');
															nOAMIndex++;
															sMarkup = sMarkup.substring(nOAMIndex);
														}
														
														// get the interval value
														sMarkup = this.getMAInterval(sKey, sMarkup);
														int nTempMAIndex = Integer.parseInt(sMarkup);
														switch(nTempMAIndex)
														{
															case 2:
																sMarkup = "10 ms";
																break;
															case 3:
																sMarkup = "100 ms";
																break;
															case 4:
																sMarkup = "1 s";
																break;
															case 5:
																sMarkup = "10 s";
																break;
															case 6:
																sMarkup = "10 min";
																break;
															case 7:
																sMarkup = "10 min";
																break;
															default:
																sMarkup = "unknown";
																break;
														}

														sPageNew.append(sMarkup);														
													}													
													else if (sMarkup.length() > 0)
													{
														// found a matching entry in the table
														if (nPollSeconds > 0)
														{
															// check for counter types
															if ((g_arrayScalars.get(item.nScalarIndex).asnType == 65) ||
																(g_arrayScalars.get(item.nScalarIndex).asnType == 70))
															{
																// this is a counter
																this.CalculateCounterValue(item.sOID, sMarkup);
																sPageNew.append(sMarkup);
															}
															else
															{
																// not a counter, use value as is
																sPageNew.append(sMarkup);
															}
														}
														else
														{
															// not using observation
															sPageNew.append(sMarkup);
														}	
													}
													else
													{
														// No matching enum value found for this int value, use value as is
														sMarkup = g_arrayScalars.get(item.nScalarIndex).sValue;
														sMarkup.trim();
														if (nPollSeconds > 0)
														{
															// check for counter types
															if ((g_arrayScalars.get(item.nScalarIndex).asnType == 65) ||
																(g_arrayScalars.get(item.nScalarIndex).asnType == 70))
															{
																// this is a counter
																this.CalculateCounterValue(item.sOID, sMarkup);
																sPageNew.append(sMarkup);
															}
															else
															{
																// not a counter, use value as is
																sPageNew.append(sMarkup);
															}
														}
														else
														{
															// not using observation
															sPageNew.append(sMarkup);
														}														
													}
												}
											}
											else
											{
												// not a simple scalar
												// get table data
												arrayWorker2.clear();
																								
												nCols[0] = 0;
												nRows[0] = 0;
												
												// clear our buffer that will hold our table results
												StringBuffer sTable = new StringBuffer();

												// open an SNMP context if not already open
												if (pSNMP == null)
												{
													pSNMP = new IMCSnmpClient();
													pSNMP.createContext(snmpProps.getProperty("snmpIp"), 161, snmpProps.getProperty("snmpGetCommunity"));
													pSNMP.bUse2c = false;
												}
												
												sPageNew.append(sEndLn);
												
												// this is a list of OID's
												if (item.nFormat == 1)
												{
													// check for certain tables
													if (item.sOID.compareTo("1.3.6.1.2.1.2.2.1") == 0)
													{														
														// the If Stats table
														int nIFStatsRows = 0;
														int nIFStatsCols = 22;
														int nIFStatsTotalValues = 0;
														int nIFRowIndex =0;
														int nIFColIndex = 0;
														int nIFIndex = 0;
														
														// need to issue special command to get table
														if (snmpManager.getIFStatsTable())
														{
															// we got the table
															bRetrievedEtherStatsTable = true;
															ArrayList<String> ifStatsTableArray = snmpManager.getIFStatsTableArrayList();
															 
															// get number of values
															nIFStatsTotalValues = ifStatsTableArray.size();
															nIFStatsRows = nIFStatsTotalValues/nIFStatsCols;
															nIFRowIndex =0;
															nIFIndex = 0;
															for (nIFRowIndex=0; nIFRowIndex < nIFStatsRows; nIFRowIndex++)
															{
																// pick out each table column
																sTable.append("<tr>");
																sTable.append(sEndLn);
																StringBuffer sRow = new StringBuffer();
																
																// process the columns
																for (nIFColIndex=0; nIFColIndex < nIFStatsCols; nIFColIndex++)
																{
																	// check if we want to display this column
																	if (bShowColumn[nIFColIndex])
																	{
																		// get value
																		sRow.append("<td align=center><nobr>");
																		sKey = ifStatsTableArray.get(nIFIndex);
																		if (sKey.length() == 0)
																			sRow.append("&nbsp;");
																		else
																		{
																			// check first column
																			if (nIFColIndex == 0)
																			{
																				// get markup for this enum
																				sKey = this.GetEnumValue(nIFColIndex, sKey).trim();
																			}
																			sRow.append(sKey);
																		}
																			
																		sRow.append("</nobr></td>");
																		sRow.append(sEndLn);
																	}
																	
																	// bump index
																	nIFIndex++;
																}
															
																// add the row to the table
																sTable.append(sRow.toString());
																sTable.append("</tr>");
																sTable.append(sEndLn);
															}	
														}
													}
													else if (item.sOID.compareTo("1.3.6.1.2.1.16.1.1.1") == 0)
													{
														// ether stats table
														int nEtherStatsRows = 0;
														int nEtherStatsCols = 21;
														int nEtherStatsTotalValues = 0;
														int nEtherRowIndex =0;
														int nEtherColIndex = 0;
														int nEtherIndex = 0;
														int nMaxEtherCols = 0;
														
														if (bRetrievedEtherStatsTable)
														{
															// we already have the table, show the remaining columns
															bRetrievedEtherStatsTable = false;
															ArrayList<String> etherStatsTableArray = snmpManager.getEtherStatsTableArrayList();
															 
															// get number of values
															nEtherStatsTotalValues = etherStatsTableArray.size();
															nEtherStatsRows = nEtherStatsTotalValues/nEtherStatsCols;
															nMaxEtherCols = 10;
															nEtherRowIndex =0;
															nEtherIndex = 0;
															for (nEtherRowIndex=0; nEtherRowIndex < nEtherStatsRows; nEtherRowIndex++)
															{
																// pick out each table column
																sTable.append("<tr>");
																sTable.append(sEndLn);
																StringBuffer sRow = new StringBuffer();
																
																// process the columns
																for (nEtherColIndex=0; nEtherColIndex < nEtherStatsCols; nEtherColIndex++)
																{
																	// check if we want to display this column
																	if (nEtherColIndex > nMaxEtherCols)
																	{
																		// get value
																		sRow.append("<td align=center><nobr>");
																		sKey = etherStatsTableArray.get(nEtherIndex);
																		if (sKey.length() == 0)
																			sRow.append("&nbsp;");
																		else
																		{
																			// check last column
																			if (nEtherColIndex == 20)
																			{
																				// get markup for this enum
																				sKey = this.GetEnumValue(nEtherColIndex, sKey).trim();
																			}
																			sRow.append(sKey);
																		}
																			
																		sRow.append("</nobr></td>");
																		sRow.append(sEndLn);
																	}
																	
																	// bump index
																	nEtherIndex++;
																}
																
																// add the row to the table
																sTable.append(sRow.toString());
																sTable.append("</tr>");
																sTable.append(sEndLn);
															}
														}
														else if (snmpManager.getEtherStatsTable())
														{
															// we got the table
															bRetrievedEtherStatsTable = true;
															ArrayList<String> etherStatsTableArray = snmpManager.getEtherStatsTableArrayList();
															 
															// get number of values
															nEtherStatsTotalValues = etherStatsTableArray.size();
															nEtherStatsRows = nEtherStatsTotalValues/nEtherStatsCols;
															nMaxEtherCols = 11;
															nEtherRowIndex =0;
															nEtherIndex = 0;
															for (nEtherRowIndex=0; nEtherRowIndex < nEtherStatsRows; nEtherRowIndex++)
															{
																// pick out each table column
																sTable.append("<tr>");
																sTable.append(sEndLn);
																StringBuffer sRow = new StringBuffer();
																
																// process the columns
																for (nEtherColIndex=0; nEtherColIndex < nEtherStatsCols; nEtherColIndex++)
																{
																	// check if we want to display this column
																	if (nEtherColIndex < nMaxEtherCols)
																	{
																		// get value
																		sRow.append("<td align=center><nobr>");
																		sKey = etherStatsTableArray.get(nEtherIndex);
																		if (sKey.length() == 0)
																			sRow.append("&nbsp;");
																		else
																		{
																			// check first column
																			if (nEtherColIndex == 0)
																			{
																				// get markup for this enum
																				sKey = this.GetEnumValue(nEtherColIndex, sKey).trim();
																			}
																			sRow.append(sKey);
																		}
																			
																		sRow.append("</nobr></td>");
																		sRow.append(sEndLn);
																	}
																	
																	// bump index
																	nEtherIndex++;
																}
															
																// add the row to the table
																sTable.append(sRow.toString());
																sTable.append("</tr>");
																sTable.append(sEndLn);
															}
														}
													}														
													else if (item.sOID.compareTo("1.3.6.1.4.1.661.8.12") == 0)
													{
														// special case for port stats
														int nIFStatsRows = 0;
														int nIFStatsCols = 15;
														int nIFStatsTotalValues = 0;
														int nIFRowIndex =0;
														int nIFColIndex = 0;
														int nIFIndex = 0;

														// need to issue special command to get table
														if (snmpManager.getPortStatsTable())
														{
															// we got the table
															bRetrievedEtherStatsTable = true;
															ArrayList<String> ifStatsTableArray = snmpManager.getFlxPortStatsTableArrayList();
															 
															// get number of values
															nIFStatsTotalValues = ifStatsTableArray.size();
															nIFStatsRows = nIFStatsTotalValues/nIFStatsCols;
															nIFRowIndex =0;
															nIFIndex = 0;
															for (nIFRowIndex=0; nIFRowIndex < nIFStatsRows; nIFRowIndex++)
															{
																// pick out each table column
																sTable.append("<tr>");
																sTable.append(sEndLn);
																StringBuffer sRow = new StringBuffer();
																
																// process the columns
																for (nIFColIndex=0; nIFColIndex < nIFStatsCols; nIFColIndex++)
																{
																	// check if we want to display this column
																	if (bShowColumn[nIFColIndex])
																	{
																		// get value
																		sRow.append("<td align=center><nobr>");
																		sKey = ifStatsTableArray.get(nIFIndex);
																		if (sKey.length() == 0)
																			sRow.append("&nbsp;");
																		else
																		{
																			sMarkup = GetEnumValue(nIFColIndex, sKey).trim();
																			if (sMarkup.length() == 0)
																			{
																				sRow.append(sKey);
																			}
																			else
																			{
																				sRow.append(sMarkup);
																			}
																		}
																		sRow.append("</nobr></td>");
																		sRow.append(sEndLn);
																	}
																	
																	// bump index
																	nIFIndex++;
																}
																
																// add the row to the table
																sTable.append(sRow.toString());
																sTable.append("</tr>");
																sTable.append(sEndLn);
															}
														}
													}
													else
													{
														// get table
														if (pSNMP.IMC_WalkTable(item.sOID, arrayWorker2, nCols, nRows) == false)
														{
															// walk failed 
															this.setSNMPError(pSNMP.getSNMPError());
															return false;
														}
														System.out.println("IMC_WalkTable Complete");
														
														System.out.println("\nRows = "+Integer.toString(nRows[0]));
														System.out.println("\nCols = "+Integer.toString(nCols[0]));													

														for (int r = 0; r < nRows[0]; r++)
														{
															nIndex = r;
												
															// pick out each table column
															sTable.append("<tr>");
															sTable.append(sEndLn);
															StringBuffer sRow = new StringBuffer();
															
															// process the columns
															for (int c = 0; c < nCols[0]; c++)
															{
																// check if we want to display this column
																if (bShowColumn[c])
																{
																	// get value
																	sRow.append("<td align=center><nobr>");
																	value = (MIBValue)arrayWorker2.elementAt(nIndex);
																	byte asnType = value.getASNType();
																	sKey = value.getValue().trim();
																	if (sKey.length() == 0)
																		sRow.append("&nbsp;");
																	else
																	{
																		// get markup for this enum
																		sMarkup = this.GetEnumValue(c, sKey).trim();
																		if (sMarkup.length() > 0)
																		{
																			if (nPollSeconds > 0)
																			{
																				// check for counter types
																				if ((asnType == 65) ||
																					(asnType == 70))
																				{
																					// this is a counter, calculate value
																					sMarkup = this.CalculateCounterValue(value.sOID, sMarkup);
																					sRow.append(sMarkup);
																				}
																				else
																				{
																					// use value as is
																					sRow.append(sMarkup);
																				}
																			}
																			else
																			{
																				// use value as is
																				sRow.append(sMarkup);
																			}
																		}
																		else
																		{
																			if (nPollSeconds > 0)
																			{
																				// check for counter types
																				if ((asnType == 65) ||
																					(asnType == 70))
																				{
																					// this is a counter, calculate value
																					sKey = this.CalculateCounterValue(value.sOID, sKey);
																					sRow.append(sKey);
																				}
																				else
																				{
																					// use value as is
																					sRow.append(sKey);
																				}
																			}
																			else
																			{
																				// no markup found in table
																				sRow.append(sKey);
																			}
																		}
																	}

																	sRow.append("</nobr></td>");
																	sRow.append(sEndLn);
																}
																
																// values are stored column by column
																nIndex += nRows[0];
															}
														
															// add the row to the table
															sTable.append(sRow.toString());
															sTable.append("</tr>");
															sTable.append(sEndLn);
														}
													}
												}
												else if (item.nFormat == 58)
												{
													// no table markup for this format
												}
												else if (item.nFormat == 2 || item.nFormat == 3)
												{
													// get entire list
													if (pSNMP.IMC_Walk(item.sOID, arrayWorker2) == false)
													{
														// walk failed 
														this.setSNMPError(pSNMP.getSNMPError());
														return false;
													}
                                                    
													// loop through results and create markup
													int nSize = arrayWorker2.size();
													StringBuffer sRow = new StringBuffer();
													for (int i = 0; i < nSize; ++i)
													{
														if (item.nFormat == 2)	// horizontal line
														{
															// next td cell
															sRow.append("<td><nobr>");
														}
														else
														{
															// next row
															sRow.append("<tr><td align=center><nobr>");
														}
														
														// get value
														value = (MIBValue)arrayWorker2.elementAt(i);
														byte asnType = value.getASNType();
														sKey = value.getValue().trim();
												
														if (sKey.length() == 0)
														{	// blank value found, use blank space
															sRow.append("&nbsp;");
														}
														else	// not blank get markup from Enum string tables
														{
															// get markup for this enum
															sMarkup = this.GetEnumValue(0, sKey).trim();
															if (sMarkup.length() > 0)
															{	// found matching value in table
																if (nPollSeconds > 0)
																{
																	// check for counter types
																	if ((asnType == 65) ||
																		(asnType == 70))
																	{
																		// this is a counter, calculate value
																		sMarkup = this.CalculateCounterValue(value.sOID, sMarkup);
																		sRow.append(sMarkup);
																	}
																	else
																	{
																		// not a counter, use value as is
																		sRow.append(sMarkup);
																	}
																}
																else
																{
																	// not using observation
																	sRow.append(sMarkup);
																}	
															}
															else				
															{	// not found in table
																if (nPollSeconds > 0)
																{
																	// check for counter types
																	if ((asnType == 65) ||
																		(asnType == 70))
																	{
																		// calculate counter
																		sKey = this.CalculateCounterValue(value.sOID, sKey);
																		sRow.append(sKey);
																	}
																	else
																	{
																		// not counter so just display
																		sRow.append(sKey);
																	}
																}
																else
																{
																	// not using observation
																	if (this.checkForAllSpaces(sKey))
																	{
																		// make all spaces sane
																		sKey = "&nbsp;";
																	}
																	// use unmatched result
																	sRow.append(sKey);
																}
															}
														}
														if (item.nFormat == 2)	// horizontal line 
														{
															// end cell
															sRow.append("</nobr></td>");
														}
														else
														{
															// end cell and row
															sRow.append("</nobr></td></tr>");
														}
														sRow.append(sEndLn);
													}
													
													// add the row to the table
													sTable.append(sRow.toString());
													sTable.append(sEndLn);
												}
												else if (item.nFormat == 4)	// this is a table of select menu items
												{
													// get entire list
													if (pSNMP.IMC_Walk(item.sOID, arrayWorker2))
													{
														int nSize = arrayWorker2.size();
														sTable = new StringBuffer();
														String sFormat = "";

														// loop through results and create markup
														for (int i = 0; i < nSize; ++i)
														{
															value = (MIBValue)arrayWorker2.elementAt(i);
															sKey = value.getValue().trim();
															if (sKey.length() > 0)
															{
																sFormat = "<option value=\"" + sKey + "\">" + 
																sKey + "</option>";
																sTable.append(sFormat);
															}
														}
														sTable.append("\r\n");
													}
												}
												else if (item.nFormat == 7)		// this is a table of services
												{
													// get entire list
													strTempOID2 = item.sOID + ".";
													ArrayList<String> arrayWorker = getMIBList(strTempOID2);
													
													// number of entries
													int nSize = arrayWorker.size();
													
													// see how many rows
													if (nSize > nMaxListSize)
														nMaxListSize = nSize;
													
													// loop through results and create markup
													StringBuffer sRow = new StringBuffer();
													
													for (int i = 0; i < nMaxListSize; ++i)
													{
														// open cell
														sRow.append("<td class=\"TD_DATA\"><nobr>");
														
														// get value
														if (i < nSize)
														{
															// still had elements left to read
															sKey = (String)arrayWorker.get(i); 
															sKey.trim();
														}
														else
														{
															// buffers are full, but table is not finished
															sKey = new String();
														}
														
														if (sKey.length() == 0)
															sRow.append("&nbsp;");
														else
														{
															// get markup for this enum
															sMarkup = this.getEnumValue(0, sKey);
															if (sMarkup.length() > 0)
															{	// found service name
																if (nPollSeconds > 0)
																{
																	sRow.append(sMarkup);
																}
																else	// not using observation
																{
																	sRow.append(sMarkup);
																}	
															}
															else				
															{	// not found in table
																if (nPollSeconds > 0)
																{
																	sRow.append(sKey);
																}
																else
																{
																	// not using observation
																	if (this.checkForAllSpaces(sKey))
																	{
																		// make sane
																		sKey = "&nbsp;";
																	}
																	// use the value
																	sRow.append(sKey);
																}
															}
														}
														sRow.append("</nobr></td>");
													}
													
													// add the row to the table
													sTable.append(sRow);
													sTable.append("\r\n");
												}
												else if (item.nFormat == 10)		// this is a table of PerformanceMonitoring
												{
													System.out.println("item.nFormat == 10");
													// boolean to determine whether PM Log encode type is IEEE
													boolean bFoundIEEE = false;
												
													// used to determine whether Event is Thresholds crossed or not
													boolean bFoundThresholdCrossingEvent = false;
													
													// used for check if Variable Name has a Hi and Lo value
													boolean bCalculate64 = false;

													// used to determine whether a Variable has Hi and LO
													boolean bSkipColumn = false;
													
													// used to store the Window Hi & Lo value
													String strWindowHi = new String();
													String strWindowLo = new String();
													
													// one row of the returned OAM Log Table
													OAMLogTableRow listColumns = new OAMLogTableRow();
													
													// rows of the returned log table
													ArrayList<OAMLogTableRow> listRows = new ArrayList<OAMLogTableRow>();
													
													// Store MIBTable OAMLog Table Values
													MIBValue tempMIBValue = new MIBValue();
													
													// Get the Log Table 
													listRows = this.getOAMMIBTable(item.sOID);
													int nRowsTemp = this.getMIBRowCount();
													int nColsTemp = this.getMIBColCount();
													
													for (int r = 0; r <= nRowsTemp; r++)
													{
														bFoundIEEE = false;
														bFoundThresholdCrossingEvent = false;
														bCalculate64 = false;
														bSkipColumn = false;
														listColumns = listRows.get(r);
														
														sTable.append("<tr bgcolor=\"#a6caf0\" onmouseover=\"this.bgColor='#dcdcdc';this.style.cursor='default'; \" onmouseout=\"this.bgColor='#a6caf0';\" >");
														StringBuffer sRow = new StringBuffer();
														for (int c = 0; c < nColsTemp; c++)
														{
															tempMIBValue = (MIBValue) listColumns.m_MIBValues.get(c);
															// check if we want to display this column
															if (bShowColumn[c])
															{
																// get value
																if(!bSkipColumn)
																{
																	sRow.append("<td align=\"center\"><nobr>");
																}
																
																// Check whether Log encode type = IEEE Std. 802.3
																// Needed to fill in 64 bit information.
																if(tempMIBValue.sOID.indexOf("1.3.6.1.2.1.158.1.6.1.3") != -1)
																{
																	if(tempMIBValue.sValue.compareToIgnoreCase("IEEE 802.3") == 0)
																	{
																		bFoundIEEE = true;
																	}
																}
																// If Event is 1, 2, 3 or 4 set found threshold event to true
																else if (tempMIBValue.sOID.indexOf("1.3.6.1.2.1.158.1.6.1.4") != -1)
																{
																	if(bFoundIEEE)
																	{
																		if(tempMIBValue.sValue.compareToIgnoreCase("1") == 0)
																		{
																			bFoundThresholdCrossingEvent = true;
																		}
																		else if(tempMIBValue.sValue.compareToIgnoreCase("2") == 0)
																		{
																			bFoundThresholdCrossingEvent = true;
																		}
																		else if(tempMIBValue.sValue.compareToIgnoreCase("3") == 0)
																		{
																			bFoundThresholdCrossingEvent = true;
																		}
																		else if(tempMIBValue.sValue.compareToIgnoreCase("4") == 0)
																		{
																			bFoundThresholdCrossingEvent = true;
																		}
																	}
																}
																// If the Variable has a Hi Value
																else if (tempMIBValue.sOID.indexOf("1.3.6.1.2.1.158.1.6.1.6") != -1)
																{
																	// and if IEEE, store Hi value and skip to LOW Variable.
																	if(bFoundIEEE)
																	{
																		strWindowHi = tempMIBValue.sValue;
																		bSkipColumn = true;
																	}
																}
																// If the Variable has a LO Value
																else if (tempMIBValue.sOID.indexOf("1.3.6.1.2.1.158.1.6.1.7") != -1)
																{
																	if(bFoundIEEE)
																	{
																		// If Event was a Threshold Crossing Event, get value. 
																		if(bFoundThresholdCrossingEvent)
																		{
																			strWindowLo = tempMIBValue.sValue;
						
																			// Calculating Hi & Low Values into 64 bit Value
																			double dblConstant = new Double("4294967296");	
																			double dblHiValue = new Double(strWindowHi );
																			double dblLoValue = new Double(strWindowLo);
																			
																			// Example upper thirty-two bits is 1,000,000 and lower thirty-two bits is 20
																			//		Value = [(1,000,000 * 4,294,967,296) + 20]
																			dblHiValue = dblHiValue * dblConstant;	
																			dblHiValue = dblHiValue + dblLoValue;
																			sKey = String.format("%.0f", dblHiValue);
																		}
																		else
																		{
																			sKey = "N/A";
																		}
																		// set calculate to true so it doesn't get value from Hi Low Value again.
																		bCalculate64 = true;
																		bSkipColumn = false;
																	}
																}
																// If the Variable has a HI Value
																else if (tempMIBValue.sOID.indexOf("1.3.6.1.2.1.158.1.6.1.8") != -1)
																{
																	// and if IEEE, store Hi value and skip to LOW Variable.
																	if(bFoundIEEE)
																	{
																		strWindowHi = tempMIBValue.sValue;
																		bSkipColumn = true;
																	}
																}
																// If the Variable has a LO Value
																else if (tempMIBValue.sOID.indexOf("1.3.6.1.2.1.158.1.6.1.9") != -1)
																{
																	if(bFoundIEEE)
																	{
																		// If Event was a Threshold Crossing Event, get value. 
																		if(bFoundThresholdCrossingEvent)
																		{
																			strWindowLo = tempMIBValue.sValue;
						
																			// Calculating Hi & Low Values into 64 bit Value
																			double dblConstant = new Double("4294967296");	
																			double dblHiValue = new Double(strWindowHi );
																			double dblLoValue = new Double(strWindowLo);
																			
																			// Example upper thirty-two bits is 1,000,000 and lower thirty-two bits is 20
																			//		Value = [(1,000,000 * 4,294,967,296) + 20]
																			dblHiValue = dblHiValue * dblConstant;	
																			dblHiValue = dblHiValue + dblLoValue;
																			sKey = String.format("%.0f", dblHiValue);
																		}
																		else
																		{
																			sKey = "N/A";
																		}
																		// set calculate to true so it doesn't get value from Hi Low Value again.
																		bCalculate64 = true;
																		bSkipColumn = false;
																	}
																}	
																else if (tempMIBValue.sOID.indexOf("1.3.6.1.2.1.158.1.6.1.10") != -1)
																{
																	// If IEEE and ThresholdCrossing get the value
																	if(bFoundIEEE)
																	{
																		if(bFoundThresholdCrossingEvent)
																		{
																			sKey = tempMIBValue.sValue ;
																		}
																		else	// Make field N/A when not Threshold crossing
																		{
																			sKey = "N/A";
																		}
																		// set calculate to true so it doesn't get value from Hi Low Value again.
																		bCalculate64 = true;
																		bSkipColumn = false;
																	}
																}
																
																if(!bSkipColumn)
																{																	
																	// values that were combined above are already in sKey
																	if(!bCalculate64)
																	{
																		sKey = tempMIBValue.sValue;
																	}
																	else
																	{
																		bCalculate64 = false;
																	}
		
																	sKey.trim();
																	if (sKey.length() <= 0)
																		sRow.append("&nbsp;");
																	else
																	{
																		// get markup for this enum
																		sMarkup = this.getEnumValue(c, sKey);
																		if (sMarkup.length() > 0)
																			sRow.append(sMarkup);
																		else
																			sRow.append(sKey);
																	}
																	
																	sRow.append("</nobr></td>");
																}
															}
														}
														// add the row to the table
														sTable.append(sRow);
														sTable.append("</tr>\r\n");
													}
												}
												else if (item.nFormat == 11)		// this is a table of OAM Interface Ports
												{
													// Get the Interface List 
													System.out.println("item.nFormat == 11");
													ArrayList<String> arrayWorker = getMIBList(item.sOID);
													
													// number of entries
													int nSize = arrayWorker.size();
													
													// see if we might contain more rows
													if (nSize > nMaxListSize)
														nMaxListSize = nSize;
													
													// loop through results and create markup
													StringBuffer sRow = new StringBuffer();
													
													for (int i = 0; i < nMaxListSize; ++i)
													{
														// open cell
														sRow.append("<td class=\"TD_DATA\"><nobr>");
														
														// get value
														if (i < nSize)
														{
															// still had elements left to read
															sKey = (String)arrayWorker.get(i); 
															sKey.trim();
														}
														else
														{
															// buffers are full, but table is not finished
															sKey = new String();
														}
														
														if (sKey.length() == 0)
															sRow.append("&nbsp;");
														else
														{
															// get markup for this enum
															sMarkup = this.getEnumValue(0, sKey);
															if (sMarkup.length() > 0)
															{	// found name
																if (nPollSeconds > 0)
																{
																	sRow.append(sMarkup);
																}
																else	// not using observation
																{
																	sRow.append(sMarkup);
																}	
															}
															else				
															{	// not found in table
																if (nPollSeconds > 0)
																{
																	sRow.append(sKey);
																}
																else
																{
																	// not using observation
																	if (this.checkForAllSpaces(sKey))
																	{
																		// make sane
																		sKey = "&nbsp;";
																	}
																	// use the value
																	sRow.append(sKey);
																}
															}
														}
														sRow.append("</nobr></td>");
													}
													
													// add the row to the table
													sTable.append(sRow);
													sTable.append("\r\n");
												}
												else if (item.nFormat == 12)		// this is a table of OAM MD Table
												{
													// grab all the OAM_MD_TABLE
													String[] strMDTableOIDArray = {"1.3.111.2.802.1.1.8.1.5.2.1.2",
															"1.3.111.2.802.1.1.8.1.5.2.1.3",
															"1.3.111.2.802.1.1.8.1.5.2.1.4",
															"1.3.111.2.802.1.1.8.1.5.2.1.5",
															"1.3.111.2.802.1.1.8.1.5.2.1.6",
															"1.3.111.2.802.1.1.8.1.5.2.1.7",
															"1.3.111.2.802.1.1.8.1.5.2.1.8"};

													String strDot1AgCfmMdFormatBaseOID = "1.3.111.2.802.1.1.8.1.5.2.1.2";
													
													// This is the temp row and column stats
													int nIFStatsRows = 0;
													
													// This reflects the number of columns that is used to build the HTML
													int nIFStatsCols = 7;
													int nIFStatsTotalValues = 0;
													int nIFRowIndex =0;
													int nIFColIndex = 0;
													int nIFIndex = 0;
													
													// Save the name and level
													String strMdName = new String();
													String strMdLevel = new String();
													String strMdIndex = new String();
													
													// determine if created locally or remotely
													int nNumIndexes = 1;
													
													if (snmpManager.getMIBTableByRow(strMDTableOIDArray))
													{
														ArrayList<MIBValue> tableResultsArray = snmpManager.getMIBValueArrayList();
														
														nIFStatsTotalValues = tableResultsArray.size();
														nIFStatsRows = nIFStatsTotalValues/nIFStatsCols;
														nIFRowIndex =0;
														nIFIndex = 0;
														for (nIFRowIndex=0; nIFRowIndex < nIFStatsRows; nIFRowIndex++)
														{
															// pick out each table row and column
															StringBuffer sRow = new StringBuffer();
															String strTemp = tableResultsArray.get(nIFIndex).sOID;
															
															if (!m_bUseOAMCFMREMOTE)
															{																
																// not using the remote, check only the local
																if (!this.checkForRemoteOID(strDot1AgCfmMdFormatBaseOID, strTemp, nNumIndexes))
																{
																	strTemp = this.extractOAMCFMIndex(strTemp);
																	strTemp = this.getOAMCFMIndex();
																	strMdIndex = strTemp;																	

																	// build the check box for deletion
																	sRow.append("<td class=\"c\"><input type=\"checkbox\" name=\"delete_row_");
																	sRow.append(strTemp);
																	sRow.append("\" value=\"");
																	sRow.append(strTemp);
																	sRow.append("\" /></td>");
										
																	// process the columns
																	for (nIFColIndex=0; nIFColIndex < nIFStatsCols; nIFColIndex++)
																	{
																		// check if we want to display this column
																		if (bShowColumn[nIFColIndex])
																		{
																			// build the row
																			sRow.append("<td class=\"c\" align=\"center\"><nobr>");
																			sKey = tableResultsArray.get(nIFIndex).sValue;
																			sKey.trim();
																			if (sKey.length() <= 0)
																				sRow.append("&nbsp;");
																			else
																			{
																				sMarkup = this.GetEnumValue(nIFColIndex, sKey).trim();
																				if (sMarkup.length() > 0)
																				{
																					sRow.append(sMarkup);
																				}
																				else
																				{
																					sRow.append(sKey);
																				}
																				if (nIFColIndex == 1)
																				{
																					// get the name
																					strMdName = sKey;
																				}
																				else if (nIFColIndex == 2)
																				{
																					// get the level
																					if ((strSOAMOpMode.length() > 0) && 
																						(strSOAMOpMode.compareTo("mef") == 0))
																					{
																						// MEF mode: keep the level per MD index for the MEG table
																						strMdLevel = sKey;
																						soamMdProps.setProperty(strMdIndex, strMdLevel);
																					}
																				}
																			}
																			sRow.append("</nobr></td>");
																		}
																		// bump index
																		nIFIndex++;
																	}	

																	// end cell row
																	sTable.append("<tr class=\"trSOAM\" >");
																	sTable.append(sRow);
																	sTable.append("</tr>\r\n");
																}
																else
																{
																	// use local and the index is remote, skip the row
																	nIFIndex = nIFIndex + nIFStatsCols;																	
																}
															}																
															else
															{
																// using the remote and this is a remote OID get the information
																if (this.checkForRemoteOID(strDot1AgCfmMdFormatBaseOID, strTemp, nNumIndexes))
																{
																	strTemp = this.extractOAMCFMIndex(strTemp);
																	strTemp = this.extractOAMCFMIndex(strTemp);
																	strTemp = this.getOAMCFMIndex();

																	// build the check box for deletion
																	sRow.append("<td class=\"c\"><input type=\"checkbox\" name=\"delete_row_");
																	sRow.append(strTemp);
																	sRow.append("\" /></td>");
										
																	// process the columns
																	for (nIFColIndex=0; nIFColIndex < nIFStatsCols; nIFColIndex++)
																	{
																		// check if we want to display this column
																		if (bShowColumn[nIFColIndex])
																		{
																			// build the row
																			sRow.append("<td class=\"c\" align=\"center\"><nobr>");
																			sKey = tableResultsArray.get(nIFIndex).sValue;
																			sKey.trim();
																			if (sKey.length() <= 0)
																			{
																				sRow.append("&nbsp;");
																			}
																			else
																			{
																				sMarkup = this.GetEnumValue(nIFColIndex, sKey).trim();
																				if (sMarkup.length() > 0)
																				{
																					sRow.append(sMarkup);
																				}
																				else
																				{
																					sRow.append(sKey);
																				}
																			}
																			sRow.append("</nobr></td>");
																		}
																		// bump index
																		nIFIndex++;
																	}	

																	// end cell row
																	sTable.append("<tr class=\"trSOAM\" >");
																	sTable.append(sRow);
																	sTable.append("</tr>\r\n");
																}
																else
																{
																	// use remote and the index is local, skip the row
																	nIFIndex = nIFIndex + nIFStatsCols;																	
																}
															}
														}
													}
												}
												else if (item.nFormat == 13)		// this is a list of OAM MD Table Names
												{
													String strDot1agCfmMdNameBaseOID = "1.3.111.2.802.1.1.8.1.5.2.1.3";
													
													// grab the Maintenance Domain Table
													ArrayList<MIBValue> arrayMIBValueWorker = getMIBListTable(item.sOID);
													StringBuffer sRow = new StringBuffer();
													String strValues = "";
													String strIndex = "";
													
													// number of entries
													int nSize = arrayMIBValueWorker.size();
													
													sTable = new StringBuffer();
													sRow = new StringBuffer();
													
													// determine if we have remote
													int nNumIndexes = 1;
													for (int i = 0; i < nSize; ++i)
													{
														sKey = arrayMIBValueWorker.get(i).sValue;
														sKey.trim();
														if (sKey.length() > 0)
														{
															// found some data
															String strTempOID = arrayMIBValueWorker.get(i).sOID;
															if (!m_bUseOAMCFMREMOTE)
															{																
																// not using the remote, check only the local
																if (!this.checkForRemoteOID(strDot1agCfmMdNameBaseOID, strTempOID, nNumIndexes))
																{
																	strValues = strValues + sKey;
																	int nTempRowIndex = strTempOID.lastIndexOf('.');
																	if (nTempRowIndex != -1)
																	{
																		nTempRowIndex++;
																		strIndex = strIndex + strTempOID.substring(nTempRowIndex);
																		strValues = strValues + ",";
																		strIndex = strIndex + ",";
																	}
																}
															}
															else
															{
																// using the remote, check for remote entries
																if (this.checkForRemoteOID(strDot1agCfmMdNameBaseOID, strTempOID, nNumIndexes))
																{
																	strValues = strValues + sKey;
																	int nTempRowIndex = strTempOID.lastIndexOf('.');
																	if (nTempRowIndex != -1)
																	{
																		strTempOID = strTempOID.substring(0, nTempRowIndex);
																		nTempRowIndex = strTempOID.lastIndexOf('.');
																		if (nTempRowIndex != -1)
																		{
																			nTempRowIndex++;
																			strIndex = strIndex + strTempOID.substring(nTempRowIndex);
																			strValues = strValues + ",";
																			strIndex = strIndex + ",";
																		}
																	}																	
																}
															}
														}
													}
													
													strValues = this.checkForComma(strValues);
													strIndex = this.checkForComma(strIndex);
													strValues = strValues + ":";
													sRow.append(strValues);
													sRow.append(strIndex);
													sTable = sRow; 
												}
												else if (item.nFormat == 14)		// this is a list of OAM MA Table Names
												{
													// grab the Maintenance Association List
													String strDot1AgCfmMaNetFormatBaseOID = "1.3.111.2.802.1.1.8.1.6.1.1.2";

													String[] strMATableOIDArray = {"1.3.111.2.802.1.1.8.1.6.1.1.2",
															"1.3.111.2.802.1.1.8.1.6.1.1.3",
															"1.3.111.2.802.1.1.8.1.6.1.1.4",
															"1.3.111.2.802.1.1.8.1.6.1.1.5"};

													// This is the temp row and column stats
													int nIFStatsRows = 0;
													
													// This reflects the number of columns that is used to build the HTML
													int nIFStatsCols = 4;
													int nIFStatsTotalValues = 0;
													int nIFRowIndex =0;
													int nIFColIndex = 0;
													int nIFIndex = 0;
													
													// determine if created locally or remotely
													int nNumIndexes = 2;
													
													if (snmpManager.getMIBTableByRow(strMATableOIDArray))
													{
														ArrayList<MIBValue> tableResultsArray = snmpManager.getMIBValueArrayList();
														
														nIFStatsTotalValues = tableResultsArray.size();
														nIFStatsRows = nIFStatsTotalValues/nIFStatsCols;
														nIFRowIndex =0;
														nIFIndex = 0;
														for (nIFRowIndex=0; nIFRowIndex < nIFStatsRows; nIFRowIndex++)
														{
															// pick out each table row and column
															StringBuffer sRow = new StringBuffer();
															String strTempOID = tableResultsArray.get(nIFIndex).sOID;
															
															if (!m_bUseOAMCFMREMOTE)
															{																
																// not using the remote, check only the local
																if (!this.checkForRemoteOID(strDot1AgCfmMaNetFormatBaseOID, strTempOID, nNumIndexes))
																{
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMAIndex = this.getOAMCFMIndex();
                                                                	
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMDIndex = this.getOAMCFMIndex();

																	// build the check box for deletion
																	sRow.append("<td class=\"c\"><input type=\"checkbox\" name=\"delete_row_");
																	sRow.append(strTempMDIndex);
																	sRow.append("_");
																	sRow.append(strTempMAIndex);														
																	sRow.append("\" value=\"");
																	sRow.append(strTempMDIndex);
																	sRow.append("_");
																	sRow.append(strTempMAIndex);														
																	sRow.append("\" /></td>");
																	
																	// The MD name column is shown when no mode is known or in 'ieee' mode
																	String strTempMDName = this.getMDName(strTempMDIndex);
																	if (strSOAMOpMode.length() > 0)
																	{
																		if (strSOAMOpMode.compareTo("ieee") == 0)
																		{
																			sRow.append("<td class=\"c\" align=\"center\"><nobr>");
																			sRow.append(strTempMDName);
																			sRow.append("</nobr></td>");
																		}
																	}
																	else
																	{
																		sRow.append("<td class=\"c\" align=\"center\"><nobr>");
																		sRow.append(strTempMDName);
																		sRow.append("</nobr></td>");
																	}

																	// process the columns
																	for (nIFColIndex=0; nIFColIndex < nIFStatsCols; nIFColIndex++)
																	{
																		// check if we want to display this column
																		if (bShowColumn[nIFColIndex])
																		{
																			// build the row
																			sRow.append("<td align=\"center\"><nobr>");
																			sKey = tableResultsArray.get(nIFIndex).sValue;
																			sKey.trim();
																			if (sKey.length() <= 0)
																				sRow.append("&nbsp;");
																			else
																			{
																				sMarkup = this.GetEnumValue(nIFColIndex, sKey).trim();
																				if (sMarkup.length() > 0)
																				{
																					sRow.append(sMarkup);
																				}
																				else
																				{
																					sRow.append(sKey);
																				}
																			}
																			sRow.append("</nobr></td>");
																		}
														        		
																		// bump index
																		nIFIndex++;
																	}	
																	
																	// Get the PrimaryVID and add the data to the end of the row
																	String strOID = "1.3.111.2.802.1.1.8.1.6.4.1.3.";
																	strOID = strOID + "1.";
																	strOID = strOID + strTempMDIndex;
																	strOID = strOID + ".";
																	strOID = strOID + strTempMAIndex;
																	int nTempPrimaryVID = getOAMCFMIntegerValue(strOID);
																	if ((nTempPrimaryVID != 0) && (nTempPrimaryVID != -1))
																	{
																		// store the integer value
																		strOID = Integer.toString(nTempPrimaryVID);
																		sRow.append("<td align=\"center\"><nobr>");
																		sRow.append(strOID);
																		sRow.append("</nobr></td>");
																	}
																	else
																	{
																		sRow.append("<td align=\"center\"><nobr>");
																		sRow.append("none");
																		sRow.append("</nobr></td>");	    																
																	}

																	// if MEF Mode selected then an additional column is
																	// needed for the MD Level.
																	if ((strSOAMOpMode.length() > 0) && (strSOAMOpMode.compareTo("mef") == 0))
																	{
																		sRow.append("<td class=\"meg_md_level\" align=\"center\"><nobr>");
																		strSOAMMdLevel = soamMdProps.getProperty(strTempMDIndex);
																		sRow.append(strSOAMMdLevel);
																		sRow.append("</nobr></td>");	    																
																	}
    															
																	// end cell row
																	sTable.append("<tr class=\"trSOAM\" >");
																	sTable.append(sRow);
																	sTable.append("</tr>\r\n");
																}
																else
																{
																	// use local and the index is remote, skip the row
																	nIFIndex = nIFIndex + nIFStatsCols;																	
																}
															}
															else
															{
																// using the remote and this is a remote OID get the information
																if (this.checkForRemoteOID(strDot1AgCfmMaNetFormatBaseOID, strTempOID, nNumIndexes))
																{
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMAIndex = this.getOAMCFMIndex();
																	
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMDIndex = this.getOAMCFMIndex();

																	// build the check box for deletion
																	sRow.append("<td class=\"c\"><input type=\"checkbox\" name=\"delete_row_");
																	sRow.append(strTempMDIndex);
																	sRow.append("_");
																	sRow.append(strTempMAIndex);														
																	sRow.append("\" /></td>");

																	// display the MD name
																	String strTempMDName = this.getMDName(strTempMDIndex);
																	sRow.append("<td class=\"c\" align=\"center\"><nobr>");
																	sRow.append(strTempMDName);
																	sRow.append("</nobr></td>");
											
																	// process the columns
																	for (nIFColIndex=0; nIFColIndex < nIFStatsCols; nIFColIndex++)
																	{
																		// check if we want to display this column
																		if (bShowColumn[nIFColIndex])
																		{
																			// build the row
																			sRow.append("<td align=\"center\"><nobr>");
																			sKey = tableResultsArray.get(nIFIndex).sValue;
																			sKey.trim();
																			if (sKey.length() <= 0)
																			{
																				sRow.append("&nbsp;");
																			}
																			else
																			{
																				sMarkup = this.GetEnumValue(nIFColIndex, sKey).trim();
																				if (sMarkup.length() > 0)
																				{
																					sRow.append(sMarkup);
																				}
																				else
																				{
																					sRow.append(sKey);
																				}
																			}
																			
																			sRow.append("</nobr></td>");
																		}
																		// bump index
																		nIFIndex++;
																	}
												
																	// Get the PrimaryVID and add the data to the end of the row
																	String strOID = "1.3.111.2.802.1.1.8.1.6.4.1.3.";
																	strOID = strOID + "1.";
																	strOID = strOID + strTempMDIndex;
																	strOID = strOID + ".";
																	strOID = strOID + strTempMAIndex;
																	strOID = strOID + ".17";
																	int nTempPrimaryVID = getOAMCFMIntegerValue(strOID);
																	if ((nTempPrimaryVID != 0) && (nTempPrimaryVID != -1))
																	{
																		// store the integer value
																		strOID = Integer.toString(nTempPrimaryVID);
																		sRow.append("<td align=\"center\"><nobr>");
																		sRow.append(strOID);
																		sRow.append("</nobr></td>");
																	}
																	else
																	{
																		sRow.append("<td align=\"center\"><nobr>");
																		sRow.append("none");
																		sRow.append("</nobr></td>");	    																
																	}												
																	// end cell row
																	sTable.append("<tr class=\"trSOAM\" >");
																	sTable.append(sRow);
																	sTable.append("</tr>\r\n");
																}
																else
																{
																	// use remote and the index is local, skip the row
																	nIFIndex = nIFIndex + nIFStatsCols;																	
																}
															}
														}
													}
												}
												else if (item.nFormat == 15)		// this is a list of OAM MA Table Names
												{
													// build up the MAName List																								
													String strDot1AgCfmMaNetNameBaseOID = "1.3.111.2.802.1.1.8.1.6.1.1.3";

													ArrayList<MIBValue> arrayMIBValueWorker = getMIBListTable(item.sOID);
													String strValues = "";
													String strIndex = "";
													
													// number of entries
													int nSize = arrayMIBValueWorker.size();
													
													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													// determine if we have remote
													int nNumIndexes = 2;
													for (int i = 0; i < nSize; ++i)
													{
														nIndex = i;
														String strTempOID = arrayMIBValueWorker.get(i).sOID;
														if (!m_bUseOAMCFMREMOTE)
														{																
															// not using the remote, check only the local
															if (!this.checkForRemoteOID(strDot1AgCfmMaNetNameBaseOID, strTempOID, nNumIndexes))
															{
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempMAIndex = this.getOAMCFMIndex();
																
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempMDIndex = this.getOAMCFMIndex();
			
																sKey = arrayMIBValueWorker.get(i).sValue;
																sKey.trim();
																if (sKey.length() > 0)
																{
																	strValues = strValues + sKey;
																	strIndex = strIndex + strTempMDIndex;
																	strIndex = strIndex + ".";
																	strIndex = strIndex + strTempMAIndex;
			
																	if ((i+1) < nSize)
																	{
																		strValues = strValues + ",";
																		strIndex = strIndex + ",";																
																	}
																}
															}
														}
														else
														{
															// using the remote, check for remote entries
															if (this.checkForRemoteOID(strDot1AgCfmMaNetNameBaseOID, strTempOID, nNumIndexes))
															{
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempMAIndex = this.getOAMCFMIndex();
																
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempMDIndex = this.getOAMCFMIndex();
			
																// found some data
																sKey = arrayMIBValueWorker.get(i).sValue;
																sKey.trim();
																if (sKey.length() > 0)
																{
																	strValues = strValues + sKey;
																	strIndex = strIndex + strTempMDIndex;
																	strIndex = strIndex + ".";
																	strIndex = strIndex + strTempMAIndex;
					
																	if ((i+1) < nSize)
																	{
																		strValues = strValues + ",";
																		strIndex = strIndex + ",";																
																	}
																}
															}														
														}
													}
													
													strValues = this.checkForComma(strValues);
													strIndex = this.checkForComma(strIndex);
													strValues = strValues + ":";
													sRow.append(strValues);
													sRow.append(strIndex);
													sTable = sRow;
												}
												else if (item.nFormat == 16)		// this is a list of MEP Table Instances
												{
													// grab the Maintenance End Point Table	
													String strDot1agCfmMepIfIndexBaseOID = "1.3.111.2.802.1.1.8.1.7.1.1.2";
													String[] strMEPTableOIDArray = {"1.3.111.2.802.1.1.8.1.7.1.1.2",
															"1.3.111.2.802.1.1.8.1.7.1.1.3",
															"1.3.111.2.802.1.1.8.1.7.1.1.4",
															"1.3.111.2.802.1.1.8.1.7.1.1.5",
															"1.3.111.2.802.1.1.8.1.7.1.1.7"};
													int nTempCFMMepActive = 0;
													int nTempCFMPeerActive = 0;
													int nTempCFMMepCciEnabled = 0;

													// This is the temp row and column stats
													int nIFStatsRows = 0;
													
													// This reflects the number of columns that is used to build the HTML
													int nIFStatsCols = 5;

													int nIFStatsTotalValues = 0;
													int nIFRowIndex =0;
													int nIFColIndex = 0;
													int nIFIndex = 0;
													
													// determine if created locally or remotely
													int nNumIndexes = 3;
													
													if (snmpManager.getMIBTableByRow(strMEPTableOIDArray))
													{
														ArrayList<MIBValue> tableResultsArray = snmpManager.getMIBValueArrayList();
														
														nIFStatsTotalValues = tableResultsArray.size();
														nIFStatsRows = nIFStatsTotalValues/nIFStatsCols;
														nIFRowIndex =0;
														nIFIndex = 0;
														for (nIFRowIndex=0; nIFRowIndex < nIFStatsRows; nIFRowIndex++)
														{
															// pick out each table row and column
															StringBuffer sRow = new StringBuffer();
															
															String strTempOID = tableResultsArray.get(nIFIndex).sOID;
															if (!m_bUseOAMCFMREMOTE)
															{																
																// not using the remote, check only the local
																if (!this.checkForRemoteOID(strDot1agCfmMepIfIndexBaseOID, strTempOID, nNumIndexes))
																{
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMEPIndex = this.getOAMCFMIndex();

																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMAIndex = this.getOAMCFMIndex();
																	
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMDIndex = this.getOAMCFMIndex();

																	// set indexes for this row
																	String strTempMEPInstanceIndex = strTempMDIndex;
																	strTempMEPInstanceIndex = strTempMEPInstanceIndex + ".";
																	strTempMEPInstanceIndex = strTempMEPInstanceIndex + strTempMAIndex;
																	strTempMEPInstanceIndex = strTempMEPInstanceIndex + ".";
																	strTempMEPInstanceIndex = strTempMEPInstanceIndex + strTempMEPIndex;

																	// build the check box for deletion
																	sRow.append("<td class=\"c\"><input type=\"checkbox\" name=\"delete_row_");
																	sRow.append(strTempMDIndex);
																	sRow.append("_");
																	sRow.append(strTempMAIndex);														
																	sRow.append("_");
																	sRow.append(strTempMEPIndex);														
																	sRow.append("\" value=\"");
																	sRow.append(strTempMDIndex);
																	sRow.append("_");
																	sRow.append(strTempMAIndex);														
																	sRow.append("_");
																	sRow.append(strTempMEPIndex);															
																	sRow.append("\" /></td>");

																	if (strSOAMOpMode.length() > 0)
																	{
																		if (strSOAMOpMode.compareTo("ieee") == 0)
																		{
																			// display the MDName if in IEEE
																			String strTempResults = this.getMDName(strTempMDIndex);
																			sRow.append("<td class=\"c\" onmouseover=\"this.style.cursor='pointer'; \" ");
																			sRow.append("onclick=\"displayMEPInstanceConfiguration('");
																			sRow.append(strTempMEPInstanceIndex);
																			sRow.append("');\"");
																			sRow.append("><nobr>");
																			sRow.append(strTempResults);
																			sRow.append("</nobr></td>");
																		}
																	}
																	else
																	{
																		// no mode known yet, display the MDName
																		String strTempResults = this.getMDName(strTempMDIndex);
																		sRow.append("<td class=\"c\" onmouseover=\"this.style.cursor='pointer'; \" ");
																		sRow.append("onclick=\"displayMEPInstanceConfiguration('");
																		sRow.append(strTempMEPInstanceIndex);
																		sRow.append("');\"");
																		sRow.append("><nobr>");
																		sRow.append(strTempResults);
																		sRow.append("</nobr></td>");
																	}

																	// display the MA Name
																	String strTempResults = this.getMAName(strTempMDIndex, strTempMAIndex);
																	sRow.append("<td class=\"c\" onmouseover=\"this.style.cursor='pointer'; \" ");
																	sRow.append("onclick=\"displayMEPInstanceConfiguration('");
																	sRow.append(strTempMEPInstanceIndex);
																	sRow.append("');\"");
																	sRow.append("><nobr>");
																	sRow.append(strTempResults);
																	sRow.append("</nobr></td>");

																	// add the MEP Index
																	sRow.append("<td class=\"c\" onmouseover=\"this.style.cursor='pointer'; \" ");
																	sRow.append("onclick=\"displayMEPInstanceConfiguration('");
																	sRow.append(strTempMEPInstanceIndex);
																	sRow.append("');\"");
																	sRow.append("><nobr>");
																	sRow.append(strTempMEPIndex);
																	sRow.append("</nobr></td>");

																	// add the MEP Type
																	sRow.append("<td class=\"c\" onmouseover=\"this.style.cursor='pointer'; \" ");
																	sRow.append("onclick=\"displayMEPInstanceConfiguration('");
																	sRow.append(strTempMEPInstanceIndex);
																	sRow.append("');\"");
																	sRow.append("><nobr>");
																	sRow.append("MEP");
																	sRow.append("</nobr></td>");

																	// process the columns
																	for (nIFColIndex=0; nIFColIndex < nIFStatsCols; nIFColIndex++)
																	{
																		String strJunker = tableResultsArray.get(nIFIndex).sOID;
																		System.out.println(strJunker);

																		// Get the Active state
																		if (tableResultsArray.get(nIFIndex).sOID.indexOf("1.3.111.2.802.1.1.8.1.7.1.1.5") != -1)
																		{
																			String strTempCFMMepActive = tableResultsArray.get(nIFIndex).sValue;
																			nTempCFMMepActive = Integer.parseInt(strTempCFMMepActive);
																			
																			// get the peer state once for the MEP
																			nTempCFMPeerActive = getMEPPeerState(strTempMDIndex, strTempMAIndex, strTempMEPIndex);
																		}

																		// Get the CCI enabled state
																		if (tableResultsArray.get(nIFIndex).sOID.indexOf("1.3.111.2.802.1.1.8.1.7.1.1.7") != -1)
																		{
																			String strTempCFMMepCciEnabled = tableResultsArray.get(nIFIndex).sValue;
																			nTempCFMMepCciEnabled = Integer.parseInt(strTempCFMMepCciEnabled);
																		}

																		// check if we want to display this column
																		if (bShowColumn[nIFColIndex])
																		{
																			// build the row
																			sRow.append("<td class=\"c\" onmouseover=\"this.style.cursor='pointer'; \" ");
																			sRow.append("onclick=\"displayMEPInstanceConfiguration('");
																			sRow.append(strTempMEPInstanceIndex);
																			sRow.append("');\"");
																			sRow.append("><nobr>");
																			
																			// display the results
																			sKey = tableResultsArray.get(nIFIndex).sValue;
																			sKey.trim();
																			if (sKey.length() <= 0)
																			{
																				sRow.append("&nbsp;");
																			}
																			else
																			{
																				sMarkup = this.GetEnumValue(nIFColIndex, sKey).trim();
																				if (sMarkup.length() > 0)
																				{
																					sRow.append(sMarkup);
																				}
																				else
																				{
																					sRow.append(sKey);
																				}
																			}
																			sRow.append("</nobr></td>");
																		}
							    										
																		// bump index
																		nIFIndex++;
																	}	
																	
																	// an additional column shows active, inactive, remote idle or remote failed
																	sRow.append("<td class=\"c\" onmouseover=\"this.style.cursor='pointer'; \" ");
																	sRow.append("onclick=\"displayMEPInstanceConfiguration('");
																	sRow.append(strTempMEPInstanceIndex);
																	sRow.append("');\"");
																	sRow.append("><nobr>");
																	
																	if (nTempCFMPeerActive == 1)
																	{
																		sRow.append("<img src=\"images/oam_yellow_led.png\" alt=\"Remote MEP Idle\" title=\"Remote MEP Idle\" />");
																	}
																	else if (nTempCFMPeerActive == 3)
																	{
																		sRow.append("<img src=\"images/oam_yellow_led.png\" alt=\"Remote MEP Failed\" title=\"Remote MEP Failed\" />");
																	}
																	else if ((nTempCFMMepActive == 1) && (nTempCFMMepCciEnabled == 1))
																	{
																		sRow.append("<img src=\"images/oam_green_led.png\" alt=\"MEP is Active\" title=\"MEP is Active\" />");
																	}
																	else
																	{
																		sRow.append("<img src=\"images/oam_red_led.png\" alt=\"MEP is Idle\" title=\"MEP is Idle\" />");																
																	}
																	sRow.append("</nobr></td>");

																	// end cell row
																	sTable.append("<tr class=\"trSOAM\" >");
																	sTable.append(sRow);
																	sTable.append("</tr>\r\n");
																}
																else
																{
																	// use local and the index is remote, skip the row
																	nIFIndex = nIFIndex + nIFStatsCols;																	
																}
															}
															else
															{
																// using the remote and this is a remote OID get the information
																if (this.checkForRemoteOID(strDot1agCfmMepIfIndexBaseOID, strTempOID, nNumIndexes))
																{
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMEPIndex = this.getOAMCFMIndex();
																	
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMAIndex = this.getOAMCFMIndex();
																	
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMDIndex = this.getOAMCFMIndex();

																	// set indexes for this row
																	String strTempMEPInstanceIndex = strTempMDIndex;
																	strTempMEPInstanceIndex = strTempMEPInstanceIndex + ".";
																	strTempMEPInstanceIndex = strTempMEPInstanceIndex + strTempMAIndex;
																	strTempMEPInstanceIndex = strTempMEPInstanceIndex + ".";
																	strTempMEPInstanceIndex = strTempMEPInstanceIndex + strTempMEPIndex;
																	
																	// build the check box for deletion
																	sRow.append("<td class=\"c\"><input type=\"checkbox\" name=\"delete_row_");
																	sRow.append(strTempMDIndex);
																	sRow.append("_");
																	sRow.append(strTempMAIndex);														
																	sRow.append("_");
																	sRow.append(strTempMEPIndex);														
																	sRow.append("\" /></td>");

																	// display the MD Name
																	String strTempResults = this.getMDName(strTempMDIndex);
																	sRow.append("<td class=\"c\" onmouseover=\"this.style.cursor='pointer'; \" ");
																	sRow.append("onclick=\"displayRemoteMEPInstanceConfiguration('");
																	sRow.append(strTempMEPInstanceIndex);
																	sRow.append("');\"");
																	sRow.append("><nobr>");
																	sRow.append(strTempResults);
																	sRow.append("</nobr></td>");
															
																	// display the MA Name
																	strTempResults = this.getMAName(strTempMDIndex, strTempMAIndex);
																	sRow.append("<td class=\"c\" onmouseover=\"this.style.cursor='pointer'; \" ");
																	sRow.append("onclick=\"displayRemoteMEPInstanceConfiguration('");
																	sRow.append(strTempMEPInstanceIndex);
																	sRow.append("');\"");
																	sRow.append("><nobr>");
																	sRow.append(strTempResults);
																	sRow.append("</nobr></td>");

																	// add the MEP Index
																	sRow.append("<td class=\"c\" onmouseover=\"this.style.cursor='pointer'; \" ");
																	sRow.append("onclick=\"displayRemoteMEPInstanceConfiguration('");
																	sRow.append(strTempMEPInstanceIndex);
																	sRow.append("');\"");
																	sRow.append("><nobr>");
																	sRow.append(strTempMEPIndex);
																	sRow.append("</nobr></td>");

																	// add the MEP Type
																	sRow.append("<td class=\"c\" onmouseover=\"this.style.cursor='pointer'; \" ");
																	sRow.append("onclick=\"displayRemoteMEPInstanceConfiguration('");
																	sRow.append(strTempMEPInstanceIndex);
																	sRow.append("');\"");
																	sRow.append("><nobr>");
																	sRow.append("MEP");
																	sRow.append("</nobr></td>");

																	// process the columns
																	for (nIFColIndex=0; nIFColIndex < nIFStatsCols; nIFColIndex++)
																	{
																		// Get the Active state
																		if (tableResultsArray.get(nIFIndex).sOID.indexOf("1.3.111.2.802.1.1.8.1.7.1.1.5") != -1)
																		{
																			String strTempCFMMepActive = tableResultsArray.get(nIFIndex).sValue;
																			nTempCFMMepActive = Integer.parseInt(strTempCFMMepActive);
																			strTempMEPIndex = strTempMEPIndex + ".17";
																			nTempCFMPeerActive = getMEPPeerState(strTempMDIndex, strTempMAIndex, strTempMEPIndex);
																		}

																		// Get the CCI enabled state
																		if (tableResultsArray.get(nIFIndex).sOID.indexOf("1.3.111.2.802.1.1.8.1.7.1.1.7") != -1)
																		{
																			String strTempCFMMepCciEnabled = tableResultsArray.get(nIFIndex).sValue;
																			nTempCFMMepCciEnabled = Integer.parseInt(strTempCFMMepCciEnabled);
																		}

																		// check if we want to display this column
																		if (bShowColumn[nIFColIndex])
																		{
																			// build the row
																			sRow.append("<td class=\"c\" onmouseover=\"this.style.cursor='pointer'; \" ");
																			sRow.append("onclick=\"displayRemoteMEPInstanceConfiguration('");
																			sRow.append(strTempMEPInstanceIndex);
																			sRow.append("');\"");
																			sRow.append("><nobr>");
																		
																			sKey = tableResultsArray.get(nIFIndex).sValue;
																			sKey.trim();
																			if (sKey.length() <= 0)
																			{
																				sRow.append("&nbsp;");
																			}
																			else
																			{
																				sMarkup = this.GetEnumValue(nIFColIndex, sKey).trim();
																				if (sMarkup.length() > 0)
																				{
																					sRow.append(sMarkup);
																				}
																				else
																				{
																					sRow.append(sKey);
																				}
																			}
																			sRow.append("</nobr></td>");
																		}
																		
																		// bump index
																		nIFIndex++;
																	}
																
																	// an additional column shows active, inactive, remote idle or remote failed
																	sRow.append("<td class=\"c\" onmouseover=\"this.style.cursor='pointer'; \" ");
																	sRow.append("onclick=\"displayRemoteMEPInstanceConfiguration('");
																	sRow.append(strTempMEPInstanceIndex);
																	sRow.append("');\"");
																	sRow.append("><nobr>");

																	if (nTempCFMPeerActive == 1)
																	{
																		sRow.append("<img src=\"images/oam_yellow_led.png\" alt=\"Remote MEP Idle\" title=\"Remote MEP Idle\" />");
																	}
																	else if (nTempCFMPeerActive == 3)
																	{
																		sRow.append("<img src=\"images/oam_yellow_led.png\" alt=\"Remote MEP Failed\" title=\"Remote MEP Failed\" />");
																	}
																	else if ((nTempCFMMepActive == 1) && (nTempCFMMepCciEnabled == 1))
																	{
																		sRow.append("<img src=\"images/oam_green_led.png\" alt=\"MEP is Active\" title=\"MEP is Active\" />");
																	}
																	else
																	{
																		sRow.append("<img src=\"images/oam_red_led.png\" alt=\"MEP is Idle\" title=\"MEP is Idle\" />");																
																	}
																	sRow.append("</nobr></td>");
																	// end cell row
																	sTable.append("<tr class=\"trSOAM\" >");
																	sTable.append(sRow);
																	sTable.append("</tr>\r\n");
																}
																else
																{
																	// use remote and the index is local, skip the row
																	nIFIndex = nIFIndex + nIFStatsCols;																	
																}
															}
														}
													}
												}
												else if (item.nFormat == 21)		// this is a list of MaMep List Table
												{
													// build up the MaMep List
													String strDot1agCfmMaMepListRowStatusBaseOID = "1.3.111.2.802.1.1.8.1.6.3.1.2";
													
													ArrayList<MIBValue> arrayMIBValueWorker = getMIBListTable(item.sOID);
													String strIndex = new String();
													
													// number of entries
													int nSize = arrayMIBValueWorker.size();
													
													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													// determine if we have remote
													int nNumIndexes = 3;
													for (int i = 0; i < nSize; ++i)
													{
														// save the row index
														nIndex = i;
														String strTempOID = arrayMIBValueWorker.get(nIndex).sOID;
														if (!m_bUseOAMCFMREMOTE)
														{																
															// not using the remote, check only the local
															if (!this.checkForRemoteOID(strDot1agCfmMaMepListRowStatusBaseOID, strTempOID, nNumIndexes))
															{
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempMEPIndex = this.getOAMCFMIndex();

																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempMAIndex = this.getOAMCFMIndex();
																
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempMDIndex = this.getOAMCFMIndex();
																
																sKey = arrayMIBValueWorker.get(i).sValue;
																sKey.trim();
																if (sKey.length() > 0)
																{
																	strIndex = strIndex + strTempMDIndex;
																	strIndex = strIndex + ".";
																	strIndex = strIndex + strTempMAIndex;
																	strIndex = strIndex + ".";
																	strIndex = strIndex + strTempMEPIndex;
																	strIndex = strIndex + ",";
																}
															}
														}
														else
														{	
															// using the remote, check for remote entries
															if (this.checkForRemoteOID(strDot1agCfmMaMepListRowStatusBaseOID, strTempOID, nNumIndexes))
															{
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempMEPIndex = this.getOAMCFMIndex();

																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempMAIndex = this.getOAMCFMIndex();
																
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempMDIndex = this.getOAMCFMIndex();

																sKey = arrayMIBValueWorker.get(i).sValue;
																sKey.trim();
																if (sKey.length() > 0)
																{
																	strIndex = strIndex + strTempMDIndex;
																	strIndex = strIndex + ".";
																	strIndex = strIndex + strTempMAIndex;
																	strIndex = strIndex + ".";
																	strIndex = strIndex + strTempMEPIndex;
																	strIndex = strIndex + ",";
																}
															}
														}
													}
													
													strIndex = this.checkForComma(strIndex);
													sRow.append(strIndex);
													sTable = sRow;
												}
												else if (item.nFormat == 22)		// this is a list of MEP Direction
												{
													// build up the MEP Direction List																								
													String strDot1agCfmMepDirectionBaseOID = "1.3.111.2.802.1.1.8.1.7.1.1.3";
													ArrayList<MIBValue> arrayMIBValueWorker = getMIBListTable(item.sOID);
													String strValues = "";
													String strIndexes = "";
													
													// number of entries
													int nSize = arrayMIBValueWorker.size();
													
													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													// determine if we have remote
													int nNumIndexes = 3;
													for (int i = 0; i < nSize; ++i)
													{
														// save the row index
														nIndex = i;
														String strTempOID = arrayMIBValueWorker.get(i).sOID;
														if (!m_bUseOAMCFMREMOTE)
														{																
															// not using the remote, check only the local
															if (!this.checkForRemoteOID(strDot1agCfmMepDirectionBaseOID, strTempOID, nNumIndexes))
															{
																sKey = arrayMIBValueWorker.get(i).sValue;
																sKey.trim();
																if (sKey.length() > 0)
																{
																	strValues = strValues + sKey;
																	strValues = strValues + ",";
																	
																	// skip the MEP index to get the MD and MA
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	this.getOAMCFMIndex();
																																
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMAIndex = this.getOAMCFMIndex();
																																
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMDIndex = this.getOAMCFMIndex();
																																
																	strIndexes = strIndexes + strTempMDIndex;
																	strIndexes = strIndexes + ".";
																	strIndexes = strIndexes + strTempMAIndex;
																	strIndexes = strIndexes + ",";																
																}
															}
														}
														if (m_bUseOAMCFMREMOTE)
														{	
															// using the remote, check for remote entries
															if (this.checkForRemoteOID(strDot1agCfmMepDirectionBaseOID, strTempOID, nNumIndexes))
															{
																sKey = arrayMIBValueWorker.get(i).sValue;
																sKey.trim();
																if (sKey.length() > 0)
																{
																	strValues = strValues + sKey;
																	strValues = strValues + ",";
																	
																	// skip the MEP index to get the MD and MA
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	this.getOAMCFMIndex();
																																
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMAIndex = this.getOAMCFMIndex();
																																
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMDIndex = this.getOAMCFMIndex();
																																
																	strIndexes = strIndexes + strTempMDIndex;
																	strIndexes = strIndexes + ".";
																	strIndexes = strIndexes + strTempMAIndex;
																	strIndexes = strIndexes + ",";																
																}
															}
														}
													}
													
													// remove trailing commas
													strIndexes = this.checkForComma(strIndexes);
													strValues = this.checkForComma(strValues);
													strValues = strValues + ":";
													sRow.append(strValues);
													sRow.append(strIndexes);
													sTable = sRow;
												}
												else if (item.nFormat == 23)		// this is a list of PrimaryVID
												{
													// build up the a list of the MEP Primary VID
													String strDot1agCfmMEPPrimaryVIDBaseOID = "1.3.111.2.802.1.1.8.1.7.1.1.4";
													ArrayList<MIBValue> arrayMIBValueWorker = getMIBListTable(item.sOID);
													String strIndex = "";
													
													// number of entries
													int nSize = arrayMIBValueWorker.size();
													
													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													// determine if we have remote
													int nNumIndexes = 3;
													for (int i = 0; i < nSize; ++i)
													{
														// save the row index
														nIndex = i;
														String strTempOID = arrayMIBValueWorker.get(i).sOID;
														if (!m_bUseOAMCFMREMOTE)
														{																
															// not using the remote, check only the local
															if (!this.checkForRemoteOID(strDot1agCfmMEPPrimaryVIDBaseOID, strTempOID, nNumIndexes))
															{
																sKey = arrayMIBValueWorker.get(i).sValue;
																sKey.trim();
																if (sKey.length() > 0)
																{
																	strIndex = strIndex + sKey;
																	strIndex = strIndex + ",";
																}
															}
														}
														else 
														{		
															// using the remote, check for remote entries
															if (this.checkForRemoteOID(strDot1agCfmMEPPrimaryVIDBaseOID, strTempOID, nNumIndexes))
															{
																sKey = arrayMIBValueWorker.get(i).sValue;
																sKey.trim();
																if (sKey.length() > 0)
																{
																	strIndex = strIndex + sKey;
																	strIndex = strIndex + ",";
																}
															}
														}
													}
													
													strIndex = this.checkForComma(strIndex);
													sRow.append(strIndex);
													sTable = sRow;
												}
												else if (item.nFormat == 24)		// this is a list of Interface Index
												{
													// build up the a list of the MEP interface indexes
													String strDot1agCFMMepIfIndexBaseOID = "1.3.111.2.802.1.1.8.1.7.1.1.2";
													ArrayList<MIBValue> arrayMIBValueWorker = getMIBListTable(item.sOID);
													String strIndex = "";
													
													// number of entries
													int nSize = arrayMIBValueWorker.size();
													
													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													// determine if we have remote
													int nNumIndexes = 3;
													for (int i = 0; i < nSize; ++i)
													{
														// save the row index
														nIndex = i;
														String strTempOID = arrayMIBValueWorker.get(i).sOID;
														if (!m_bUseOAMCFMREMOTE)
														{																
															// not using the remote, check only the local
															if (!this.checkForRemoteOID(strDot1agCFMMepIfIndexBaseOID, strTempOID, nNumIndexes))
															{
																sKey = arrayMIBValueWorker.get(i).sValue;
																sKey.trim();
																if (sKey.length() > 0)
																{
																	strIndex = strIndex + sKey;
																	strIndex = strIndex + ",";
																}
															}
														}
														else
														{	
															// using the remote, check for remote entries
															if (this.checkForRemoteOID(strDot1agCFMMepIfIndexBaseOID, strTempOID, nNumIndexes))
															{
																sKey = arrayMIBValueWorker.get(i).sValue;
																sKey.trim();
																if (sKey.length() > 0)
																{
																	strIndex = strIndex + sKey;
																	strIndex = strIndex + ",";
																}
															}
														}
													}
													
													strIndex = this.checkForComma(strIndex);
													sRow.append(strIndex);
													sTable = sRow;
												}
												else if (item.nFormat == 26)		// this is a list of peer MEP IDs
												{
													// build up the list of Peer MEP Index																								
													String strDot1AgCfmMaMepListRowStatusBaseOID = "1.3.111.2.802.1.1.8.1.6.3.1.2";
													
													// get the local MD.MA.MEPID
													String strTempOID = m_strCurrOAMCFMMEPId;
													strTempOID = this.extractOAMCFMIndex(strTempOID);
													String strTempLocalMEPId = this.getOAMCFMIndex();
													strTempOID = this.extractOAMCFMIndex(strTempOID);
													String strTempLocalMA = this.getOAMCFMIndex();
													strTempOID = this.extractOAMCFMIndex(strTempOID);
													String strTempLocalMD = this.getOAMCFMIndex();
													int nTempLocalMD = Integer.parseInt(strTempLocalMD);
													int nTempLocalMA = Integer.parseInt(strTempLocalMA);
													int nTempLocalMEPId = Integer.parseInt(strTempLocalMEPId);

													// get the mibtable
													ArrayList<MIBValue> arrayMIBValueWorker = getMIBListTable(item.sOID);
													
													// number of entries
													int nSize = arrayMIBValueWorker.size();
													
													// determine if we have remote
													int nNumIndexes = 3;
													for (int r = 0; r < nSize; r++)
													{
														StringBuffer sRow = new StringBuffer();
														strTempOID = arrayMIBValueWorker.get(r).sOID;
														if (!m_bUseOAMCFMREMOTE)
														{																
															// not using the remote, check only the local
															if (!this.checkForRemoteOID(strDot1AgCfmMaMepListRowStatusBaseOID, strTempOID, nNumIndexes))
															{
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMEPId = this.getOAMCFMIndex();

																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMA = this.getOAMCFMIndex();

																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMD = this.getOAMCFMIndex();
																int nTempPeerMD = Integer.parseInt(strTempPeerMD);
																int nTempPeerMA = Integer.parseInt(strTempPeerMA);
																int nTempPeerMEPId = Integer.parseInt(strTempPeerMEPId);

																// if the MA and MD match and the PeerMEPID does not match the LocalMEPID enter it 
																if ((nTempPeerMD == nTempLocalMD) && 
																	(nTempPeerMA == nTempLocalMA) &&
																	(nTempPeerMEPId != nTempLocalMEPId))
																{
																	sTable.append("<tr bgcolor=\"#dcdcdc\" onmouseover=\"this.bgColor='#a6caf0'; \" onmouseout=\"this.bgColor='#dcdcdc';\" >");
																	if ((strSOAMOpMode.length() > 0) && (strSOAMOpMode.compareTo("mef") == 0))
																	{
																		// in MEF mode the check box shows the save button
																		String strDeleteRowId = new String();
																		strDeleteRowId = "delete_row_" + strTempPeerMD + "_" + strTempPeerMA + "_" + strTempPeerMEPId;
																		sRow.append("<td class=\"c\"><input type=\"checkbox\" name=\"");
																		sRow.append(strDeleteRowId);
																		sRow.append("\" id=\"");
																		sRow.append(strDeleteRowId);
																		sRow.append("\" onclick=\"iView_SOAM.showPeerSave('");
																		sRow.append(strDeleteRowId);
																		sRow.append("');\" /></td>");
																	}
																	else
																	{
																		sRow.append("<td class=\"c\"><input type=\"checkbox\" name=\"delete_row_");
																		sRow.append(strTempPeerMD);
																		sRow.append("_");
																		sRow.append(strTempPeerMA);													
																		sRow.append("_");
																		sRow.append(strTempPeerMEPId);														
																		sRow.append("\" /></td>");
																	}

																	sRow.append("<td class=\"c\"><nobr>");
																	sRow.append(strTempPeerMEPId);
																	sRow.append("</nobr></td>");
																
																	// report the state of the peer MEP
																	sRow.append("<td  class=\"c\"><nobr>");
																	String strTempValue = strTempPeerMD;
																	strTempValue = strTempValue + ".";
																	strTempValue = strTempValue + strTempPeerMA;
																	strTempValue = strTempValue + ".";
																	strTempValue = strTempValue + strTempLocalMEPId;
																	strTempValue = strTempValue + ".";
																	strTempValue = strTempValue + strTempPeerMEPId;

																	// add the LED Status for the Remote MEP
																	int nTempValue = getOAMCFMMepState(strTempValue);
																	switch(nTempValue)
																	{
																		case 1:
																			sRow.append("<img src=\"images/oam_red_led.png\" alt=\"Remote MEP Idle\" title=\"Remote MEP Idle\" />");
																			break;
																		case 2:
																			sRow.append("<img src=\"images/oam_green_led.png\" alt=\"Remote MEP Starting\" title=\"Remote MEP Starting\" />");
																			break;
																		case 3:
																			sRow.append("<img src=\"images/oam_red_led.png\" alt=\"Remote MEP Failed\" title=\"Remote MEP Failed\" />");
																			break;
																		case 4:
																			sRow.append("<img src=\"images/oam_green_led.png\" alt=\"Remote MEP Ok\" title=\"Remote MEP Ok\" />");
																			break;
																		default:
																			sRow.append("<img src=\"images/oam_red_led.png\" alt=\"Unknown\" title=\"Unknown\" />");
																			break;
																	}
																	sRow.append("</nobr></td>");
																
																	// end cell row
																	sTable.append(sRow);
																	sTable.append("</tr>\r\n");
																}
															}
														}
														if (m_bUseOAMCFMREMOTE)
														{	
															// using the remote, check for remote entries
															if (this.checkForRemoteOID(strDot1AgCfmMaMepListRowStatusBaseOID, strTempOID, nNumIndexes))
															{
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMEPId = this.getOAMCFMIndex();

																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMA = this.getOAMCFMIndex();

																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMD = this.getOAMCFMIndex();
																int nTempPeerMD = Integer.parseInt(strTempPeerMD);
																int nTempPeerMA = Integer.parseInt(strTempPeerMA);
																int nTempPeerMEPId = Integer.parseInt(strTempPeerMEPId);

																// if the MA and MD match and the PeerMEPID does not match the LocalMEPID enter it 
																if ((nTempPeerMD == nTempLocalMD) && 
																	(nTempPeerMA == nTempLocalMA) &&
																	(nTempPeerMEPId != nTempLocalMEPId))
																{
																	sTable.append("<tr bgcolor=\"#dcdcdc\" onmouseover=\"this.bgColor='#a6caf0'; \" onmouseout=\"this.bgColor='#dcdcdc';\" >");
																	sRow.append("<td class=\"c\"><input type=\"checkbox\" name=\"delete_row_");
																	sRow.append(strTempPeerMD);
																	sRow.append("_");
																	sRow.append(strTempPeerMA);													
																	sRow.append("_");
																	sRow.append(strTempPeerMEPId);														
																	sRow.append("\" /></td>");

																	sRow.append("<td class=\"c\"><nobr>");
																	sRow.append(strTempPeerMEPId);
																	sRow.append("</nobr></td>");
																	
																	// report the state of the peer MEP
																	sRow.append("<td  class=\"c\"><nobr>");
																	String strTempValue = strTempPeerMD;
																	strTempValue = strTempValue + ".";
																	strTempValue = strTempValue + strTempPeerMA;
																	strTempValue = strTempValue + ".";
																	strTempValue = strTempValue + strTempLocalMEPId;
																	strTempValue = strTempValue + ".";
																	strTempValue = strTempValue + strTempPeerMEPId;
																	strTempValue = strTempValue + ".17";
				
																	// add the LED Status for the Remote MEP
																	int nTempValue = getOAMCFMMepState(strTempValue);
																	switch(nTempValue)
																	{
																		case 1:
																			sRow.append("<img src=\"images/oam_red_led.png\" alt=\"Remote MEP Idle\" title=\"Remote MEP Idle\" />");
																			break;
																		case 2:
																			sRow.append("<img src=\"images/oam_green_led.png\" alt=\"Remote MEP Starting\" title=\"Remote MEP Starting\" />");
																			break;
																		case 3:
																			sRow.append("<img src=\"images/oam_red_led.png\" alt=\"Remote MEP Failed\" title=\"Remote MEP Failed\" />");
																			break;
																		case 4:
																			sRow.append("<img src=\"images/oam_green_led.png\" alt=\"Remote MEP Ok\" title=\"Remote MEP Ok\" />");
																			break;
																		default:
																			sRow.append("<img src=\"images/oam_red_led.png\" alt=\"Unknown\" title=\"Unknown\" />");
																			break;
																	}
																	sRow.append("</nobr></td>");
																	// end cell row
																	sTable.append(sRow);
																	sTable.append("</tr>\r\n");
																}
															}
														}
													}
												}
												else if (item.nFormat == 27)		// this is a list of peer MEP IDs in a select option box
												{
													// build up the list of Peer MEP Index																								
													String strDot1AgCfmMaMepListRowStatusBaseOID = "1.3.111.2.802.1.1.8.1.6.3.1.2";
													String strSelectOption = "";
													
													System.out.println("Table = 27");

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													// get the local MD.MA.MEPID
													String strTempOID = m_strCurrOAMCFMMEPId;
													strTempOID = this.extractOAMCFMIndex(strTempOID);
													String strTempLocalMEPId = this.getOAMCFMIndex();
													strTempOID = this.extractOAMCFMIndex(strTempOID);
													String strTempLocalMA = this.getOAMCFMIndex();
													strTempOID = this.extractOAMCFMIndex(strTempOID);
													String strTempLocalMD = this.getOAMCFMIndex();
													int nTempLocalMD = Integer.parseInt(strTempLocalMD);
													int nTempLocalMA = Integer.parseInt(strTempLocalMA);
													int nTempLocalMEPId = Integer.parseInt(strTempLocalMEPId);

													// get the mibtable
													ArrayList<MIBValue> arrayMIBValueWorker = getMIBListTable(item.sOID);
													
													// number of entries
													int nSize = arrayMIBValueWorker.size();
													
													int nNumIndexes = 3;
													for (int i = 0; i < nSize; ++i)
													{
														// save the row index
														nIndex = i;
														strTempOID = arrayMIBValueWorker.get(nIndex).sOID;
														if (!m_bUseOAMCFMREMOTE)
														{																
															// not using the remote, check only the local
															if (!this.checkForRemoteOID(strDot1AgCfmMaMepListRowStatusBaseOID, strTempOID, nNumIndexes))
															{
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMEPId = this.getOAMCFMIndex();

																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMA = this.getOAMCFMIndex();

																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMD = this.getOAMCFMIndex();
																int nTempPeerMD = Integer.parseInt(strTempPeerMD);
																int nTempPeerMA = Integer.parseInt(strTempPeerMA);
																int nTempPeerMEPId = Integer.parseInt(strTempPeerMEPId);

																// if the MA and MD match and the PeerMEPID does not match the LocalMEPID enter it 
																if ((nTempLocalMD == nTempPeerMD) &&
																	(nTempLocalMA == nTempPeerMA) &&	
																	(nTempLocalMEPId != nTempPeerMEPId))
																{
																	strSelectOption = strSelectOption + "    <option value=\"";
																	strSelectOption = strSelectOption + strTempPeerMD;
																	strSelectOption = strSelectOption + ".";
																	strSelectOption = strSelectOption + strTempPeerMA;
																	strSelectOption = strSelectOption + ".";
																	strSelectOption = strSelectOption + strTempPeerMEPId;
																	
																	// keep the previous selection when showing loopback results
																	if (m_bUseOAMLoopbackResults)
																	{
																		// see if the OAM MEPId did not change
																		if (m_strCurrOAMCFMMEPId == m_strPrevOAMCFMMEPId)
																		{
																			// see if this is the same
																			if (m_strSelectedLBPeerMepId == strTempPeerMEPId)
																			{
																				strSelectOption = strSelectOption + "\" selected>";
																			}
																			else
																			{
																				strSelectOption = strSelectOption + "\">";
																			}
																		}
																		else
																		{
																			// new MA, drop down to first one
																			if (nIndex == 0)
																			{
																				strSelectOption = strSelectOption + "\" selected>";				
																			}
																			else
																			{
																				strSelectOption = strSelectOption + "\">";
																			}
																		}
																	}
																	else
																	{
																		// reset the selected index when the MEP changes
																		m_strSelectedLBPeerMepId = "";
																		
																		// drop first one down
																		if (nIndex == 0)
																		{
																			strSelectOption = strSelectOption + "\" selected>";				
																		}
																		else
																		{
																			strSelectOption = strSelectOption + "\">";
																		}
																	}
																	strSelectOption = strSelectOption + strTempPeerMEPId;
																	strSelectOption = strSelectOption + "</option>\n";
																}
															}
														}
													}
													sRow.append(strSelectOption);
													sTable = sRow;
												}
												else if (item.nFormat == 28)		// this is a list of peer MAC addresses
												{
													// build up the list of MepDbEntry on the peer MACAddress																						
													String strDot1agCfmMepDbMacAddressBaseOID = "1.3.111.2.802.1.1.8.1.7.3.1.4";
													String strMACAddressValuesArray = "";
													String strMACAddressIndexesArray = "";
													
													System.out.println("Table = 28");

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													int nNumIndexes = 4;
													
													// get the local MD.MA.MEPID
													String strTempOID = m_strCurrOAMCFMMEPId;
													strTempOID = this.extractOAMCFMIndex(strTempOID);
													String strTempLocalMEPId = this.getOAMCFMIndex();
													strTempOID = this.extractOAMCFMIndex(strTempOID);
													String strTempLocalMA = this.getOAMCFMIndex();
													strTempOID = this.extractOAMCFMIndex(strTempOID);
													String strTempLocalMD = this.getOAMCFMIndex();
													int nTempLocalMD = Integer.parseInt(strTempLocalMD);
													int nTempLocalMA = Integer.parseInt(strTempLocalMA);
													Integer.parseInt(strTempLocalMEPId);

													// limit the table OID to the current MEP
													String sOID = item.sOID;
													item.sOID = sOID + ".";
													String sOID1 = item.sOID;
													item.sOID = sOID1 + m_strCurrOAMCFMMEPId;
														
													// get the mibtable
													ArrayList<MIBValue> arrayMIBValueWorker = getMIBListTable(item.sOID);
													int nSize = arrayMIBValueWorker.size();
													
													// loop through the MEP DB MACAddress Table for the local MD/MA
													for (int i = 0; i < nSize; ++i)
													{
														nIndex = i;
														strTempOID = arrayMIBValueWorker.get(nIndex).sOID;
														if (!m_bUseOAMCFMREMOTE)
														{																
															// not using the remote, check only the local
															if (!this.checkForRemoteOID(strDot1agCfmMepDbMacAddressBaseOID, strTempOID, nNumIndexes))
															{
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMEPId = this.getOAMCFMIndex();

																strTempOID = this.extractOAMCFMIndex(strTempOID);
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMA = this.getOAMCFMIndex();

																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMD = this.getOAMCFMIndex();
																int nTempPeerMD = Integer.parseInt(strTempPeerMD);
																int nTempPeerMA = Integer.parseInt(strTempPeerMA);
																int nTempPeerMEPId = Integer.parseInt(strTempPeerMEPId);
																nTempPeerMD = Integer.parseInt(strTempPeerMD);
																nTempPeerMA = Integer.parseInt(strTempPeerMA);
																nTempPeerMEPId = Integer.parseInt(strTempPeerMEPId);

																// if the MA and MD match
																if ((nTempLocalMD == nTempPeerMD) &&
																	(nTempLocalMA == nTempPeerMA))
																{
																	// Get the MAC Address
																	sKey = arrayMIBValueWorker.get(i).sValue;
																	sKey.trim();
																	if (sKey.length() > 0)
																	{
																		// add the Mac Address
																		strMACAddressValuesArray = strMACAddressValuesArray + sKey;
																		
																		// add the MD.MA.MEPId
																		strMACAddressIndexesArray = strMACAddressIndexesArray + strTempPeerMD;
																		strMACAddressIndexesArray = strMACAddressIndexesArray + ".";
																		strMACAddressIndexesArray = strMACAddressIndexesArray + strTempPeerMA;
																		strMACAddressIndexesArray = strMACAddressIndexesArray + ".";
																		strMACAddressIndexesArray = strMACAddressIndexesArray + strTempPeerMEPId;
				
																		// add two commas
																		strMACAddressValuesArray = strMACAddressValuesArray + ",";
																		strMACAddressIndexesArray = strMACAddressIndexesArray + ",";
																	}
																	else
																	{
																		// use zeros for an empty MAC
																		strMACAddressValuesArray = strMACAddressValuesArray + "00:00:00:00:00:00";
																		
																		// add the MD.MA.MEPId
																		strMACAddressIndexesArray = strMACAddressIndexesArray + strTempPeerMD;
																		strMACAddressIndexesArray = strMACAddressIndexesArray + ".";
																		strMACAddressIndexesArray = strMACAddressIndexesArray + strTempPeerMA;
																		strMACAddressIndexesArray = strMACAddressIndexesArray + ".";
																		strMACAddressIndexesArray = strMACAddressIndexesArray + strTempPeerMEPId;
				
																		// add two commas
																		strMACAddressValuesArray = strMACAddressValuesArray + ",";
																		strMACAddressIndexesArray = strMACAddressIndexesArray + ",";
																	}
																}
															}
														}
													}
													
													// remove trailing commas
													strMACAddressValuesArray = this.checkForComma(strMACAddressValuesArray);
													strMACAddressIndexesArray = this.checkForComma(strMACAddressIndexesArray);
													
													// need to place the dash between the value and index arrays
													strMACAddressValuesArray = strMACAddressValuesArray + "-";
													sRow.append(strMACAddressValuesArray);
													sRow.append(strMACAddressIndexesArray);
													sTable = sRow;	
												}
												else if (item.nFormat == 29)		// this is a list of PrimaryVID
												{
													// build up the a list of Primary VID
													String strMAVIDValuesArray = new String();
													String strMAVIDIndexesArray = new String();
													String strTempVID = new String();
													String strVlanConfPortVlanIDOID = item.sOID;
													int nVIDMode = 0;
													int nVlanConfPortVlanId = 0;
													int nVlanConfPortTrunkDrop = 0;
													System.out.println("Table = 29");

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													strMAVIDValuesArray = strMAVIDValuesArray + "none";
													strMAVIDIndexesArray = strMAVIDIndexesArray + "0";

													// get the Device Type
													getDeviceType();
													if ((m_nDeviceType != 25) && (m_nDeviceType != 28) &&
														(m_nDeviceType != 90) && (m_nDeviceType != 996) &&
														(m_nDeviceType != 997))
													{
														if (m_nDeviceType == 52)
														{
															nVIDMode = this.getOAMCFMIntegerValue("1.3.6.1.4.1.661.4.17.9.1.2.1");
															if (nVIDMode == 3)
															{
																strMAVIDValuesArray = new String();
																strMAVIDIndexesArray = new String();
																String strTempOID = "1.3.6.1.4.1.661.4.17.10.1.7.1";
																ArrayList<MIBValue> arrayMIBValueWorker = getMIBListTable(strTempOID);

																// number of entries
																int nSize = arrayMIBValueWorker.size();
																
																for (int r = 0; r < nSize; r++)
																{
																	// save the row index
																	nIndex = r;
																
																	// process data
																	String strPrimaryVID = arrayMIBValueWorker.get(nIndex).sValue;
																	strPrimaryVID.trim();
																
																	// check for duplicates
																	if (strTempVID.indexOf(strPrimaryVID) == -1)
																	{
																		strMAVIDValuesArray = strMAVIDValuesArray + strPrimaryVID;
																		strMAVIDIndexesArray = strMAVIDIndexesArray + strPrimaryVID;
																		strMAVIDValuesArray = strMAVIDValuesArray + ",";
																		strMAVIDIndexesArray = strMAVIDIndexesArray + ",";
				    
																		// remember the VIDs already added
																		strTempVID = strTempVID + strPrimaryVID;
																	}
																}
															}
															else if (nVIDMode == 2)
															{
																strMAVIDValuesArray = strMAVIDValuesArray + ",";
																strMAVIDIndexesArray = strMAVIDIndexesArray + ",";
																nVlanConfPortTrunkDrop = this.getOAMCFMIntegerValue("1.3.6.1.4.1.661.4.17.11.1.3.1.1");
																if (nVlanConfPortTrunkDrop == 1)
																{
																	nVlanConfPortVlanId = this.getOAMCFMIntegerValue("1.3.6.1.4.1.661.4.17.11.1.30.1.1");
																}
																else
																{
																	nVlanConfPortVlanId = this.getOAMCFMIntegerValue("1.3.6.1.4.1.661.4.17.11.1.30.1.3");
																}
																String strPrimaryVID = Integer.toString(nVlanConfPortVlanId);
																strMAVIDValuesArray = strMAVIDValuesArray + strPrimaryVID;
																strMAVIDIndexesArray = strMAVIDIndexesArray + strPrimaryVID;
															}
															else if (nVIDMode == 4)
															{
																strMAVIDValuesArray = new String();
																strMAVIDIndexesArray = new String();
																nVlanConfPortVlanId = this.getOAMCFMIntegerValue("1.3.6.1.4.1.661.4.17.11.1.30.1.1");
																String strPrimaryVID = Integer.toString(nVlanConfPortVlanId);
																strMAVIDValuesArray = strMAVIDValuesArray + strPrimaryVID;
																strMAVIDIndexesArray = strMAVIDIndexesArray + strPrimaryVID;
															}
														}
													}
													else
													{
														strVlanConfPortVlanIDOID = item.sOID;
														nVIDMode = this.getOAMCFMIntegerValue("1.3.6.1.4.1.661.4.17.9.1.2.1");
														if (nVIDMode == 2)
														{
															strMAVIDValuesArray = strMAVIDValuesArray + ",";
															strMAVIDIndexesArray = strMAVIDIndexesArray + ",";
															String strBaseOID = item.sOID;
															for (int nVIDLoop =1; nVIDLoop < 5; nVIDLoop++)
															{
																String strTempOID = strBaseOID;
																strTempOID = strTempOID + ".";
																strTempOID = strTempOID + Integer.toString(nVIDLoop);
																item.sOID = strTempOID; 
																int nTempVID = this.getOAMCFMIntegerValue(item.sOID);
																String strPrimaryVID = Integer.toString(nTempVID);

																// check for duplicates
																if (strTempVID.indexOf(strPrimaryVID) == -1)
																{
																	strMAVIDValuesArray = strMAVIDValuesArray + strPrimaryVID;
																	strMAVIDIndexesArray = strMAVIDIndexesArray + strPrimaryVID;
																	strMAVIDValuesArray = strMAVIDValuesArray + ",";
																	strMAVIDIndexesArray = strMAVIDIndexesArray + ",";
    
																	// remember the VIDs already added
																	strTempVID = strTempVID + strPrimaryVID;
																}
															}
														}
													}
													
													// remove trailing commas
													strMAVIDValuesArray = this.checkForComma(strMAVIDValuesArray);
													strMAVIDIndexesArray = this.checkForComma(strMAVIDIndexesArray);
													
													// need to place the colon between the value and index arrays
													strMAVIDValuesArray = strMAVIDValuesArray + ":";
													sRow.append(strMAVIDValuesArray);
													sRow.append(strMAVIDIndexesArray);
													sTable = sRow;
												}
												else if (item.nFormat == 30)		// this is a list of remote primaryVIDs
												{
													System.out.println("Table = 30");
													
													// build up the PrimaryVID list																								
													String strIEE8021CfmMaCompPrimarySelectorOrNoneBaseOID = "1.3.111.2.802.1.1.8.1.6.4.1.3";
													
													String strMAVIDListValuesArray = "";
													String strMAVIDListIndexesArray = "";

													// get the mibtable
													ArrayList<MIBValue> arrayMIBValueWorker = getMIBListTable(item.sOID);
													
													// number of entries
													int nSize = arrayMIBValueWorker.size();
													
													StringBuffer sRow = new StringBuffer();
													
													// determine if we have remote
													int nNumIndexes = 3;
													for (int nLoop = 0; nLoop < nSize; ++nLoop)
													{
														String strValue = arrayMIBValueWorker.get(nLoop).sValue;
														String strTempOID = arrayMIBValueWorker.get(nLoop).sOID;

														if (!m_bUseOAMCFMREMOTE)
														{																
															// not using the remote, check only the local
															if (!this.checkForRemoteOID(strIEE8021CfmMaCompPrimarySelectorOrNoneBaseOID, strTempOID, nNumIndexes))
															{
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strMA = this.getOAMCFMIndex();
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strMD = this.getOAMCFMIndex();
																strMAVIDListValuesArray = strMAVIDListValuesArray + strValue;
																strMAVIDListIndexesArray = strMAVIDListIndexesArray + strMD;
																strMAVIDListIndexesArray = strMAVIDListIndexesArray + ".";
																strMAVIDListIndexesArray = strMAVIDListIndexesArray + strMA;
																strMAVIDListValuesArray = strMAVIDListValuesArray + ",";
																strMAVIDListIndexesArray = strMAVIDListIndexesArray + ",";																
															}
														}
														else	// using the remote, check for remote entries
														{	
															if (this.checkForRemoteOID(strIEE8021CfmMaCompPrimarySelectorOrNoneBaseOID, strTempOID, nNumIndexes))
															{
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strMA = this.getOAMCFMIndex();
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strMD = this.getOAMCFMIndex();

																strMAVIDListValuesArray = strMAVIDListValuesArray + strValue;
																strMAVIDListIndexesArray = strMAVIDListIndexesArray + strMD;
																strMAVIDListIndexesArray = strMAVIDListIndexesArray + ".";
																strMAVIDListIndexesArray = strMAVIDListIndexesArray + strMA;
																strMAVIDListValuesArray = strMAVIDListValuesArray + ",";
																strMAVIDListIndexesArray = strMAVIDListIndexesArray + ",";															
															}
														}
													}
													
													strMAVIDListValuesArray = this.checkForComma(strMAVIDListValuesArray);
													strMAVIDListIndexesArray = this.checkForComma(strMAVIDListIndexesArray);
													strMAVIDListValuesArray = strMAVIDListValuesArray + ":";
													sRow.append(strMAVIDListValuesArray);
													sRow.append(strMAVIDListIndexesArray);
													sTable = sRow;
												}
												else if (item.nFormat == 31)		// this is a list of Port VIDs
												{
													System.out.println("Table = 31");
													String strMEPVIDValuesArray = "";
													String strMEPVIDIndexesArray = "";
													String strTempVID = new String();
													String strVlanConfPortVlanIDOID = item.sOID;
													int nVIDMode = this.getOAMCFMIntegerValue("1.3.6.1.4.1.661.4.17.9.1.2.1");

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();

													if (nVIDMode == 2)
													{
														String strBaseOID = item.sOID;
														for (int nVIDLoop =1; nVIDLoop < 5; nVIDLoop++)
														{
															String strTempOID = strBaseOID;
															strTempOID = strTempOID + ".";
															strTempOID = strTempOID + Integer.toString(nVIDLoop);
															item.sOID = strTempOID; 
															int nTempVID = this.getOAMCFMIntegerValue(item.sOID);
															String strPrimaryVID = Integer.toString(nTempVID);
															String strPortNum = Integer.toString(nVIDLoop);

															strMEPVIDValuesArray = strMEPVIDValuesArray + strPrimaryVID;
															strMEPVIDIndexesArray = strMEPVIDIndexesArray + strPortNum;
															strMEPVIDValuesArray = strMEPVIDValuesArray + ",";
															strMEPVIDIndexesArray = strMEPVIDIndexesArray + ",";
															strTempVID = strTempVID + strPrimaryVID;
														}
													}

													// check for extra trailing comma. If string ends with comma, remove it
													int nMax = strMEPVIDValuesArray.length();
													if (nMax > 0)
													{
														nMax--;
														String strTemp = strMEPVIDValuesArray.substring(nMax,nMax+1);
														if (strTemp.compareTo(",") == 0)
														{
															// remove ending comma
															strMEPVIDValuesArray = strMEPVIDValuesArray.substring(0,nMax);
														}
													}
													
													// check for extra trailing comma. If string ends with comma, remove it
													nMax = strMEPVIDIndexesArray.length();
													if (nMax > 0)
													{
														nMax--;
														String strTemp = strMEPVIDIndexesArray.substring(nMax,nMax+1);
														if (strTemp.compareTo(",") == 0)
														{
															// remove ending comma
															strMEPVIDIndexesArray = strMEPVIDIndexesArray.substring(0,nMax);
														}
													}
													strMEPVIDValuesArray = strMEPVIDValuesArray + ":";
													sRow.append(strMEPVIDValuesArray);
													sRow.append(strMEPVIDIndexesArray);
													sTable = sRow;
												}
												else if (item.nFormat == 32)		// LoopbackIn
												{
													System.out.println("Table = 32");

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													// check to see if the last call was for the current MEP ID
													if (m_bUseOAMLoopbackResults)
													{	
														// check for same MEPId
														if (m_strCurrOAMCFMMEPId == m_strPrevOAMCFMMEPId)
														{
															// same MEP ID
															String strTemp = Integer.toString(m_nDot1agCfmMepLbrIn);
															sRow.append(strTemp);
														}
														else
														{
															// the MEP ID was changed
															sRow.append("0");
															m_bUseOAMLoopbackResults = false;
														}
													}
													else
													{
														// no loopback results
														sRow.append("0");
													}
													sTable = sRow;
												}
												else if (item.nFormat == 33)		// LoopbackInOutOfOrder
												{
													System.out.println("Table = 33");

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													// check to see if the last call was for the current MEP ID
													if (m_bUseOAMLoopbackResults)
													{	
														// check for same MEPId
														if (m_strCurrOAMCFMMEPId == m_strPrevOAMCFMMEPId)
														{
															// same MEP ID
															String strTemp = Integer.toString(m_nDot1agCfmMepLbrInOutOfOrder);
															sRow.append(strTemp);
														}
														else
														{
															// the MEP ID was changed
															sRow.append("0");
															m_bUseOAMLoopbackResults = false;
														}
													}
													else
													{
														// no loopback results
														sRow.append("0");
													}
													sTable = sRow;
												}
												else if (item.nFormat == 34)		// LoopbackBadMsdu
												{
													System.out.println("Table = 34");

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													// check to see if the last call was for the current MEP ID
													if (m_bUseOAMLoopbackResults)
													{	
														// check for same MEPId
														if (m_strCurrOAMCFMMEPId == m_strPrevOAMCFMMEPId)
														{
															// same MEP ID
															String strTemp = Integer.toString(m_nDot1agCfmMepLbrBadMsdu);
															sRow.append(strTemp);
														}
														else
														{
															// the MEP ID was changed
															sRow.append("0");
															m_bUseOAMLoopbackResults = false;
														}
													}
													else
													{
														// no loopback results
														sRow.append("0");
													}
													sTable = sRow;
												}
												else if (item.nFormat == 35)		// Select Results or Parameter Tab 'selected'
												{
													System.out.println("Table = 35");

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													// display the active or inactive selected label
													if (m_bLoopbackActiveTab)
													{	
														sRow.append("class=\"selected\"");
													}
													else
													{
														sRow.append("");
													}
													sTable = sRow;
												}
												else if (item.nFormat == 36)		// Select Results or Parameter Tab 'selected'
												{
													System.out.println("Table = 36");

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													// display the active or inactive selected label
													if (!m_bLoopbackActiveTab)
													{	
														sRow.append("class=\"selected\"");
													}
													else
													{
														sRow.append("");
													}
													sTable = sRow;
												}
												else if (item.nFormat == 37)		// Select Results or Parameter Tab 'selected'
												{
													System.out.println("Table = 37");

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													// display the active or inactive selected label
													if (m_bLoopbackActiveTab)
													{	
														sRow.append("class=\"tabItem selected\"");
													}
													else
													{
														sRow.append("class=\"tabItem \"");	
													}
													sTable = sRow;
												}
												else if (item.nFormat == 38)		// Select Results or Parameter Tab 'selected'
												{
													System.out.println("Table = 38");

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													// display the active or inactive selected label
													if (!m_bLoopbackActiveTab)
													{	
														sRow.append("class=\"tabItem selected\"");
													}
													else
													{
														sRow.append("class=\"tabItem \"");	
													}
													sTable = sRow;
												}
												else if (item.nFormat == 39)	// Get the Device type
												{
													int nDeviceType = getDeviceType();
													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													if (nDeviceType == 25)
													{
														sRow.append("25");
													}
													else
														sRow.append("17");
													sTable = sRow;
												}
												else if (item.nFormat == 40)	// Check VlanMode 
												{
													int nVIDMode = 0;
													getDeviceType();
													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();

													if (m_nDeviceType == 25)	// no VLAN Mode in MIB table
													{
														sRow.append("0");
													}
													else
													{
														nVIDMode = this.getOAMCFMIntegerValue("1.3.6.1.4.1.661.4.17.9.1.2.1");
														sRow.append(Integer.toString(nVIDMode));
													}
													sTable = sRow;
												}
												else if (item.nFormat == 41)	// OAM CFM button
												{
													int nOAMCFMMode = -1;
													int nFlinxMode = -1;
													int nFlinxType = -1;
													
													int nDeviceType = getDeviceType();
													
													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();

													// check for single mode
													if (isFlinxSingle(nDeviceType))
														nFlinxMode = this.getFlinxSingle();

													// get the device type
													nFlinxType = this.getOAMCFMIntegerValue("1.3.6.1.4.1.661.8.1.1.11.17");
													
													// Check for supported OAM mode
													nOAMCFMMode = this.getOAMCFMIntegerValue("1.3.111.2.802.1.1.8.1.5.1.0");

													if (((nFlinxMode == 2)&&(nFlinxType == 17)) && 
															(nOAMCFMMode >= 1))
													{
														sRow.append("<td><table border=\"0\" cellpadding=\"0\" cellspacing=\"0\">");
														sRow.append("<form method=\"post\" action=\"oam_cfm_host_remote.htm\" target=\"module\">");
														sRow.append("<tr><td><input class=\"BTN\" type=submit value=\"OAM CFM\"></td></tr>");
														sRow.append("</form>");
														sRow.append("</table></td>");
													}
													else if (nOAMCFMMode >= 1)
													{
														// the standard start page
														sRow.append("<td><table border=\"0\" cellpadding=\"0\" cellspacing=\"0\">");
														sRow.append("<form method=\"post\" action=\"oam_cfm_configuration.htm\" target=\"module\">");
														sRow.append("<tr><td><input class=\"BTN\" type=submit value=\"OAM CFM\"></td></tr>");
														sRow.append("</form>");
														sRow.append("</table></td>");																
													}
													else
													{
														// there is no OAM
														sRow.append("");
													}
													
													sTable = sRow;							
												}
												else if (item.nFormat == 42)		// this is a list of peer MEP IDs in a select option box
												{
													// build up the list of Peer MEP Index																								
													String strSelectOption = "";

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													// get the mibtable
													ArrayList<MIBValue> arrayMIBValueWorker = getMIBListTable(item.sOID);
													
													// number of entries
													int nSize = arrayMIBValueWorker.size();
													
													for (int i = 0; i < nSize; ++i)
													{
														// save the row index
														nIndex = i;
														String strTempPeerOAMCFMMEPId = arrayMIBValueWorker.get(nIndex).sOID;

														// get MEPId
														int nTempTablePos = strTempPeerOAMCFMMEPId.lastIndexOf(46);
														nTempTablePos++;
														String strTempPeerMEPId = strTempPeerOAMCFMMEPId.substring(nTempTablePos);
														strTempPeerOAMCFMMEPId = strTempPeerOAMCFMMEPId.substring(0, nTempTablePos-1);

														// get MA
														nTempTablePos = strTempPeerOAMCFMMEPId.lastIndexOf(46);
														nTempTablePos++;
														String strTempPeerMA = strTempPeerOAMCFMMEPId.substring(nTempTablePos);
														strTempPeerOAMCFMMEPId = strTempPeerOAMCFMMEPId.substring(0, nTempTablePos-1);

														// get MD
														nTempTablePos = strTempPeerOAMCFMMEPId.lastIndexOf(46);
														nTempTablePos++;
														String strTempPeerMD = strTempPeerOAMCFMMEPId.substring(nTempTablePos);

														// make sure we have integer values
														Integer.parseInt(strTempPeerMD);
														Integer.parseInt(strTempPeerMA);
														Integer.parseInt(strTempPeerMEPId);

														// create MDID.MAID.MEPID for a peer MEP
														strSelectOption = strSelectOption + "    <option value=\"";
														strSelectOption = strSelectOption + strTempPeerMD;
														strSelectOption = strSelectOption + ".";
														strSelectOption = strSelectOption + strTempPeerMA;
														strSelectOption = strSelectOption + ".";
														strSelectOption = strSelectOption + strTempPeerMEPId;
														
														// reset the selected index when the MEP changes
														m_strSelectedLBPeerMepId = "";
														
														// drop first one down
														if (nIndex == 0)
														{
															strSelectOption = strSelectOption + "\" selected>";				
														}
														else
														{
															strSelectOption = strSelectOption + "\">";
														}
														strSelectOption = strSelectOption + strTempPeerMEPId;
														strSelectOption = strSelectOption + "</option>\n";
													}
													sRow.append(strSelectOption);
													sTable = sRow;
												}
												else if (item.nFormat == 43)		// this is a list of peer MEP IDs in a select option box
												{
													// build up the list of Peer MEP Index																								
													String strSelectOption = "";

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
	
													// get the mibtable
													ArrayList<MIBValue> arrayMIBValueWorker = getMIBListTable(item.sOID);
													
													// number of entries
													int nSize = arrayMIBValueWorker.size();
													
													for (int i = 0; i < nSize; ++i)
													{
														// save the row index
														nIndex = i;
														String strTempPeerOAMCFMMEPId = arrayMIBValueWorker.get(nIndex).sOID;

														// get MEPId
														int nTempTablePos = strTempPeerOAMCFMMEPId.lastIndexOf(46);
														nTempTablePos++;
														String strTempPeerMEPId = strTempPeerOAMCFMMEPId.substring(nTempTablePos);
														strTempPeerOAMCFMMEPId = strTempPeerOAMCFMMEPId.substring(0, nTempTablePos-1);

														// get MA
														nTempTablePos = strTempPeerOAMCFMMEPId.lastIndexOf(46);
														nTempTablePos++;
														String strTempPeerMA = strTempPeerOAMCFMMEPId.substring(nTempTablePos);
														strTempPeerOAMCFMMEPId = strTempPeerOAMCFMMEPId.substring(0, nTempTablePos-1);

														// get MD
														nTempTablePos = strTempPeerOAMCFMMEPId.lastIndexOf(46);
														nTempTablePos++;
														String strTempPeerMD = strTempPeerOAMCFMMEPId.substring(nTempTablePos);

														// make sure we have integer values
														Integer.parseInt(strTempPeerMD);
														Integer.parseInt(strTempPeerMA);
														Integer.parseInt(strTempPeerMEPId);

														// create MDID.MAID.MEPID for a peer MEP
														strSelectOption = strSelectOption + "    <option value=\"";
														strSelectOption = strSelectOption + strTempPeerMD;
														strSelectOption = strSelectOption + ".";
														strSelectOption = strSelectOption + strTempPeerMA;
														strSelectOption = strSelectOption + ".";
														strSelectOption = strSelectOption + strTempPeerMEPId;
														
														// reset the selected index when the MEP changes
														m_strSelectedLBPeerMepId = "";
														
														// drop first one down
														if (nIndex == 0)
														{
															strSelectOption = strSelectOption + "\" selected>";				
														}
														else
														{
															strSelectOption = strSelectOption + "\">";
														}
														strSelectOption = strSelectOption + strTempPeerMEPId;
														strSelectOption = strSelectOption + "</option>\n";
													}
													sRow.append(strSelectOption);
													sTable = sRow;
												}
												else if (item.nFormat == 44)		// this is a list of MepDbEntry needed for DA PeerMac Address
												{
													// build up the list of MepDbEntry on the peer MACAddress																						
													String strDot1agCfmMepDbMacAddressBaseOID = "1.3.111.2.802.1.1.8.1.7.3.1.4";
													int nNumIndexes = 4;
													ArrayList<Integer> dupMDArray = new ArrayList<Integer>();
													ArrayList<Integer> dupMAArray = new ArrayList<Integer>();
													ArrayList<Integer> dupMepIdArray = new ArrayList<Integer>();
													String strMACAddressValuesArray = new String();
													String strMACAddressIndexesArray = new String();
													int nOkToAdd = 0;
													int nFoundDup = 0;

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													// loop through the MEP DB MACAddress Table
													ArrayList<MIBValue> arrayMIBValueWorker = getMIBListTable(item.sOID);
													
													// number of entries
													int nSize = arrayMIBValueWorker.size();
													for (int i = 0; i < nSize; ++i)
													{
														nIndex = i;
														String strTempOID = arrayMIBValueWorker.get(nIndex).sOID;
														if (!m_bUseOAMCFMREMOTE)
														{																
															// not using the remote, check only the local
															if (!this.checkForRemoteOID(strDot1agCfmMepDbMacAddressBaseOID, strTempOID, nNumIndexes))
															{
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMEPId = this.getOAMCFMIndex();

																strTempOID = this.extractOAMCFMIndex(strTempOID);
																this.getOAMCFMIndex();
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMA = this.getOAMCFMIndex();

																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMD = this.getOAMCFMIndex();
																int nTempPeerMD = Integer.parseInt(strTempPeerMD);
																int nTempPeerMA = Integer.parseInt(strTempPeerMA);
																int nTempPeerMEPId = Integer.parseInt(strTempPeerMEPId);

																if (nIndex != 0)
																{
																	nFoundDup = 0;
																	int nArraySize = dupMepIdArray.size();
																	for (int nArrayLoop=0; nArrayLoop < nArraySize; nArrayLoop++)
																	{
																		int nTempDupMD = dupMDArray.get(nArrayLoop);
																		int nTempDupMA = dupMAArray.get(nArrayLoop);
																		int nTempDupId = dupMepIdArray.get(nArrayLoop);

																		// check for matches
																		if ((nTempDupMD == nTempPeerMD) &&
																			(nTempDupMA == nTempPeerMA) &&
																			(nTempDupId == nTempPeerMEPId))
																		{
																			// we found a match
																			nFoundDup = 1;
																			break;
																		}
																	}
																	
																	// has it already been added?
																	if (nFoundDup == 1)
																	{
																		// mark as bad
																		nOkToAdd = 0;
																	}
																	else
																	{
																		// not been added, so add it
																		dupMDArray.add(nTempPeerMD);
																		dupMAArray.add(nTempPeerMA);
																		dupMepIdArray.add(nTempPeerMEPId);
																		nOkToAdd = 1;
																	}
																}
																else
																{
																	// add the first element
																	dupMDArray.add(nTempPeerMD);
																	dupMAArray.add(nTempPeerMA);
																	dupMepIdArray.add(nTempPeerMEPId);
																	nOkToAdd = 1;
																}
		                            	                
																if (nOkToAdd == 1)
																{
																	// safe to add the non duplicate Mac address
																	sKey = arrayMIBValueWorker.get(nIndex).sValue;
																	sKey.trim();
																	if (sKey.length() != 0)
																	{
																		// add the Mac Address
																		strMACAddressValuesArray = strMACAddressValuesArray + sKey;
																				
																		// add the MD.MA.MEPId
																		strMACAddressIndexesArray = strMACAddressIndexesArray + strTempPeerMD;
																		strMACAddressIndexesArray = strMACAddressIndexesArray + ".";
																		strMACAddressIndexesArray = strMACAddressIndexesArray + strTempPeerMA;
																		strMACAddressIndexesArray = strMACAddressIndexesArray + ".";
																		strMACAddressIndexesArray = strMACAddressIndexesArray + strTempPeerMEPId;
						
																		// add two commas
																		strMACAddressValuesArray = strMACAddressValuesArray + ",";
																		strMACAddressIndexesArray = strMACAddressIndexesArray + ",";
																	}
																	nOkToAdd = 0;
																}
															}
														}
														else
														{	
															// check for remote OID
															if (this.checkForRemoteOID(strDot1agCfmMepDbMacAddressBaseOID, strTempOID, nNumIndexes))
															{
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMEPId = this.getOAMCFMIndex();
																
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																this.getOAMCFMIndex();
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMA = this.getOAMCFMIndex();
																
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMD = this.getOAMCFMIndex();

																int nTempPeerMD = Integer.parseInt(strTempPeerMD);
																int nTempPeerMA = Integer.parseInt(strTempPeerMA);
																int nTempPeerMEPId = Integer.parseInt(strTempPeerMEPId);

																if (nIndex != 0)
																{
																	nFoundDup = 0;
																	int nArraySize = dupMepIdArray.size();
																	for (int nArrayLoop=0; nArrayLoop < nArraySize; nArrayLoop++)
																	{
																		int nTempDupMD = dupMDArray.get(nArrayLoop);
																		int nTempDupMA = dupMAArray.get(nArrayLoop);
																		int nTempDupId = dupMepIdArray.get(nArrayLoop);

																		// check for matches
																		if ((nTempDupMD == nTempPeerMD) &&
																			(nTempDupMA == nTempPeerMA) &&
																			(nTempDupId == nTempPeerMEPId))
																		{
																			// we found a match
																			nFoundDup = 1;
																			break;
																		}
																	}
																	
																	// has it already been added?
																	if (nFoundDup == 1)
																	{
																		// mark as bad
																		nOkToAdd = 0;
																	}
																	else
																	{
																		// not been added, so add it
																		dupMDArray.add(nTempPeerMD);
																		dupMAArray.add(nTempPeerMA);
																		dupMepIdArray.add(nTempPeerMEPId);
																		nOkToAdd = 1;
																	}
																}
																else
																{
																	// add the first element
																	dupMDArray.add(nTempPeerMD);
																	dupMAArray.add(nTempPeerMA);
																	dupMepIdArray.add(nTempPeerMEPId);
																	nOkToAdd = 1;
																}
                    		                                
																if (nOkToAdd == 1)
																{
																	// safe to add the non duplicate Mac address
																	sKey = arrayMIBValueWorker.get(nIndex).sValue;
																	sKey.trim();
																	if (sKey.length() != 0)
																	{
																		// add the Mac Address
																		strMACAddressValuesArray = strMACAddressValuesArray + sKey;
																		
																		// add the MD.MA.MEPId
																		strMACAddressIndexesArray = strMACAddressIndexesArray + strTempPeerMD;
																		strMACAddressIndexesArray = strMACAddressIndexesArray + ".";
																		strMACAddressIndexesArray = strMACAddressIndexesArray + strTempPeerMA;
																		strMACAddressIndexesArray = strMACAddressIndexesArray + ".";
																		strMACAddressIndexesArray = strMACAddressIndexesArray + strTempPeerMEPId;
				
																		// add two commas
																		strMACAddressValuesArray = strMACAddressValuesArray + ",";
																		strMACAddressIndexesArray = strMACAddressIndexesArray + ",";
																	}
																	nOkToAdd = 0;
																}
															}															
														}	
													}
																																									
													// remove trailing commas
													strMACAddressValuesArray = this.checkForComma(strMACAddressValuesArray);
													strMACAddressIndexesArray = this.checkForComma(strMACAddressIndexesArray);
													
													// need to place the dash between the value and index arrays
													strMACAddressValuesArray = strMACAddressValuesArray + "-";
													System.out.println("44 - " + strMACAddressValuesArray + strMACAddressIndexesArray);
													sRow.append(strMACAddressValuesArray);
													sRow.append(strMACAddressIndexesArray);
													sTable = sRow;	
												}
												else if (item.nFormat == 45)		// this is a list of MEP DA Peer MEP Index
												{
													// build up the list of PeerMEPs for the DA Wizard
													String strDot1agCfmMepRowStatusBaseOID = "1.3.111.2.802.1.1.8.1.7.1.1.45";
													int nNumIndexes = 3;
													String strSelectOption = "";
													
													String strDot1AgCfmMdName = "1.3.111.2.802.1.1.8.1.5.2.1.3.";
													String strDot1AgCfmMaName = "1.3.111.2.802.1.1.8.1.6.1.1.3.";

													int nCount = 0;

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
														
													// get the mibtable
													ArrayList<MIBValue> arrayMIBValueWorker = getMIBListTable(item.sOID);
													
													// number of entries
													int nSize = arrayMIBValueWorker.size();
													
													for (int i = 0; i < nSize; ++i)
													{
														// save the row index
														nIndex = i;
														String strTempOID = arrayMIBValueWorker.get(i).sOID;
														if (!m_bUseOAMCFMREMOTE)
														{																
															// not using the remote, check only the local
															if (!this.checkForRemoteOID(strDot1agCfmMepRowStatusBaseOID, strTempOID, nNumIndexes))
															{
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMEPId = this.getOAMCFMIndex();

																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMA = this.getOAMCFMIndex();

																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMD = this.getOAMCFMIndex();

																// generate an integer value for MD, MA and MEPId
																int nTempPeerMD = Integer.parseInt(strTempPeerMD);
																int nTempPeerMA = Integer.parseInt(strTempPeerMA);
																Integer.parseInt(strTempPeerMEPId);

																// MDID.MAID.MEPID 
																strSelectOption = strSelectOption + "    <option value=\"";
																strSelectOption = strSelectOption + strTempPeerMD;
																strSelectOption = strSelectOption + ".";
																strSelectOption = strSelectOption + strTempPeerMA;
																strSelectOption = strSelectOption + ".";
																strSelectOption = strSelectOption + strTempPeerMEPId;
																
																m_strSelectedLBPeerMepId = "";
																
																// drop first one down
																if (nCount ==0)
																{
																	m_nDAMDIndex = nTempPeerMD;
																	m_nDAMAIndex = nTempPeerMA;
																	strSelectOption = strSelectOption + "\" selected>";			
																	nCount++;
																}
																else
																{
																	strSelectOption = strSelectOption + "\">";
																}
																
																// the readable name for MD
																strTempOID = strDot1AgCfmMdName;
																strTempOID = strTempOID + strTempPeerMD;
																String strOAMCFMMDName = this.getOAMOctetString(strTempOID);
																
																// the readable name for MA
																strTempOID = strDot1AgCfmMaName;
																strTempOID = strTempOID + strTempPeerMD;
																strTempOID = strTempOID + ".";
																strTempOID = strTempOID + strTempPeerMA;
																String strOAMCFMMAName = this.getOAMOctetString(strTempOID);
																
																// Create the rest of the HTML with the data gathered above
																strSelectOption = strSelectOption + strOAMCFMMDName;
																strSelectOption = strSelectOption + ".";
																strSelectOption = strSelectOption + strOAMCFMMAName;
																strSelectOption = strSelectOption + ".";
																strSelectOption = strSelectOption + strTempPeerMEPId;
																strSelectOption = strSelectOption + "</option>\n";
															}
														}														
														else
														{	
															// using the remote, check for remote entries
															if (this.checkForRemoteOID(strDot1agCfmMepRowStatusBaseOID, strTempOID, nNumIndexes))
															{
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMEPId = this.getOAMCFMIndex();
																
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMA = this.getOAMCFMIndex();
																
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMD = this.getOAMCFMIndex();
																
																int nTempPeerMD = Integer.parseInt(strTempPeerMD);
																int nTempPeerMA = Integer.parseInt(strTempPeerMA);
																Integer.parseInt(strTempPeerMEPId);

																// MDID.MAID.MEPID 
																strSelectOption = strSelectOption + "    <option value=\"";
																strSelectOption = strSelectOption + strTempPeerMD;
																strSelectOption = strSelectOption + ".";
																strSelectOption = strSelectOption + strTempPeerMA;
																strSelectOption = strSelectOption + ".";
																strSelectOption = strSelectOption + strTempPeerMEPId;
															
																m_strSelectedLBPeerMepId = "";
																
																// drop first one down
																if (nCount == 0)
																{
																	m_nDAMDIndex = nTempPeerMD;
																	m_nDAMAIndex = nTempPeerMA;
																	strSelectOption = strSelectOption + "\" selected>";				
																	nCount++;
																}
																else
																{
																	strSelectOption = strSelectOption + "\">";
																}
															
																// the readable name for MD
																strTempOID = strDot1AgCfmMdName;
																strTempOID = strTempOID + strTempPeerMD;
																strTempOID = strTempOID + ".17";
																String strOAMCFMMDName = this.getOAMOctetString(strTempOID);
															
																// the readable name for MA
																strTempOID = strDot1AgCfmMaName;
																strTempOID = strTempOID + strTempPeerMD;
																strTempOID = strTempOID + ".";
																strTempOID = strTempOID + strTempPeerMA;
																strTempOID = strTempOID + ".17";
																String strOAMCFMMAName = this.getOAMOctetString(strTempOID);
															
																// Create the rest of the HTML with the data gathered above
																strSelectOption = strSelectOption + strOAMCFMMDName;
																strSelectOption = strSelectOption + ".";
																strSelectOption = strSelectOption + strOAMCFMMAName;
																strSelectOption = strSelectOption + ".";
																strSelectOption = strSelectOption + strTempPeerMEPId;
																strSelectOption = strSelectOption + "</option>\n";
															}
														}													
													}
													sRow.append(strSelectOption);
													sTable = sRow;
												}
												else if (item.nFormat == 46)		// this is a list of MEP DA Peer MEP Index
												{
													// build up the list of PeerMEPs for the DA Wizard
													String strDot1agCfmMepDbManAddressBaseOID = "1.3.111.2.802.1.1.8.1.7.3.1.11";
													ArrayList<Integer> dupMDArray = new ArrayList<Integer>();
													ArrayList<Integer> dupMAArray = new ArrayList<Integer>();
													ArrayList<Integer> dupMepIdArray = new ArrayList<Integer>();
													String strSelectOption = "";
													
													int nOkToAdd = 0;
													int nFoundDup = 0;

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													int nNumIndexes = 4;
														
													// get the mibtable
													ArrayList<MIBValue> arrayMIBValueWorker = getMIBListTable(item.sOID);
													
													// number of entries
													int nSize = arrayMIBValueWorker.size();
													
													for (int i = 0; i < nSize; ++i)
													{
														// save the row index
														nIndex = i;
														String strTempOID = arrayMIBValueWorker.get(nIndex).sOID;
														if (!m_bUseOAMCFMREMOTE)
														{																
															// not using the remote, check only the local
															if (!this.checkForRemoteOID(strDot1agCfmMepDbManAddressBaseOID, strTempOID, nNumIndexes))
															{
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMEPId = this.getOAMCFMIndex();

																strTempOID = this.extractOAMCFMIndex(strTempOID);
																this.getOAMCFMIndex();
																strTempOID = this.extractOAMCFMIndex(strTempOID);

																// get the MA
																String strTempPeerMA = this.getOAMCFMIndex();

																// get the MD
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMD = this.getOAMCFMIndex();

																// generate an integer value for MD, MA and MEPId
																int nTempPeerMD = Integer.parseInt(strTempPeerMD);
																int nTempPeerMA = Integer.parseInt(strTempPeerMA);
																int nTempPeerMEPId = Integer.parseInt(strTempPeerMEPId);

																// check to see if the DA matches the current MD, MA
																if ((nTempPeerMD == m_nDAMDIndex) &&
																	(nTempPeerMA == m_nDAMAIndex))
																{
																	if (nIndex != 0)
																	{
																		// search through the entries already added for duplicates
																		nFoundDup = 0;
																		int nArraySize = dupMepIdArray.size();
																		for (int nArrayLoop=0; nArrayLoop < nArraySize; nArrayLoop++)
																		{
																			int nTempDupMD = dupMDArray.get(nArrayLoop);
																			int nTempDupMA = dupMAArray.get(nArrayLoop);
																			int nTempDupId = dupMepIdArray.get(nArrayLoop);

																			// check for matches
																			if ((nTempDupMD == nTempPeerMD) &&
																				(nTempDupMA == nTempPeerMA) &&
																				(nTempDupId == nTempPeerMEPId))
																			{
																				// we found a match
																				nFoundDup = 1;
																				break;
																			}
																		}
																		// has it already been added?
																		if (nFoundDup == 1)
																		{
																			// mark as bad
																			nOkToAdd = 0;
																		}
																		else
																		{
																			// not been added, so add it
																			dupMDArray.add(nTempPeerMD);
																			dupMAArray.add(nTempPeerMA);
																			dupMepIdArray.add(nTempPeerMEPId);
																			nOkToAdd = 1;
																		}
																	}
																	else
																	{
																		// the first entry is always added
																		dupMDArray.add(nTempPeerMD);
																		dupMAArray.add(nTempPeerMA);
																		dupMepIdArray.add(nTempPeerMEPId);
																		nOkToAdd = 1;
																	}

																	if (nOkToAdd == 1)
																	{
																		strSelectOption = strSelectOption + "    <option value=\"";
																		strSelectOption = strSelectOption + strTempPeerMD;
																		strSelectOption = strSelectOption + ".";
																		strSelectOption = strSelectOption + strTempPeerMA;
																		strSelectOption = strSelectOption + ".";
																		strSelectOption = strSelectOption + strTempPeerMEPId;
																	
																		// drop first one down
																		m_strSelectedLBPeerMepId = "";
																		if (nIndex == 0)
																		{
																			strSelectOption = strSelectOption + "\" selected>";				
																		}
																		else
																		{
																			strSelectOption = strSelectOption + "\">";
																		}
																		strSelectOption = strSelectOption + strTempPeerMEPId;
																		strSelectOption = strSelectOption + "</option>\n";
																		nOkToAdd = 0;
																	}
																}
															}
														}														
														if (m_bUseOAMCFMREMOTE)
														{	
															// using the remote, check for remote entries
															if (this.checkForRemoteOID(strDot1agCfmMepDbManAddressBaseOID, strTempOID, nNumIndexes))
															{
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMEPId = this.getOAMCFMIndex();
																
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																this.getOAMCFMIndex();
																strTempOID = this.extractOAMCFMIndex(strTempOID);

																// get the MA
																String strTempPeerMA = this.getOAMCFMIndex();
																
																// get the MD
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMD = this.getOAMCFMIndex();

																// generate an integer value for MD, MA and MEPId
																int nTempPeerMD = Integer.parseInt(strTempPeerMD);
																int nTempPeerMA = Integer.parseInt(strTempPeerMA);
																int nTempPeerMEPId = Integer.parseInt(strTempPeerMEPId);

																// check to see if the DA matches the current MD, MA
																if ((nTempPeerMD == m_nDAMDIndex) &&
																	(nTempPeerMA == m_nDAMAIndex))
																{
																	if (nIndex != 0)
																	{
																		// check for duplicates
																		nFoundDup = 0;
																		int nArraySize = dupMepIdArray.size();
																		for (int nArrayLoop=0; nArrayLoop < nArraySize; nArrayLoop++)
																		{
																			int nTempDupMD = dupMDArray.get(nArrayLoop);
																			int nTempDupMA = dupMAArray.get(nArrayLoop);
																			int nTempDupId = dupMepIdArray.get(nArrayLoop);

																			// check for matches
																			if ((nTempDupMD == nTempPeerMD) &&
																				(nTempDupMA == nTempPeerMA) &&
																				(nTempDupId == nTempPeerMEPId))
																			{
																				// we found a match
																				nFoundDup = 1;
																				break;
																			}
																		}
																		// has it already been added?
																		if (nFoundDup == 1)
																		{
																			// mark as bad
																			nOkToAdd = 0;
																		}
																		else
																		{
																			// not been added, so add it
																			dupMDArray.add(nTempPeerMD);
																			dupMAArray.add(nTempPeerMA);
																			dupMepIdArray.add(nTempPeerMEPId);
																			nOkToAdd = 1;
																		}
																	}
																	else
																	{
																		// the first entry is always added
																		dupMDArray.add(nTempPeerMD);
																		dupMAArray.add(nTempPeerMA);
																		dupMepIdArray.add(nTempPeerMEPId);
																		nOkToAdd = 1;
																	}

																	if (nOkToAdd == 1)
																	{
																		strSelectOption = strSelectOption + "    <option value=\"";
																		strSelectOption = strSelectOption + strTempPeerMD;
																		strSelectOption = strSelectOption + ".";
																		strSelectOption = strSelectOption + strTempPeerMA;
																		strSelectOption = strSelectOption + ".";
																		strSelectOption = strSelectOption + strTempPeerMEPId;
																	
																		m_strSelectedLBPeerMepId = "";
																		
																		// drop first one down
																		if (nIndex == 0)
																		{
																			strSelectOption = strSelectOption + "\" selected>";				
																		}
																		else
																		{
																			strSelectOption = strSelectOption + "\">";
																		}
																		strSelectOption = strSelectOption + strTempPeerMEPId;
																		strSelectOption = strSelectOption + "</option>\n";
																		nOkToAdd = 0;
																	}
																}
															}
														}													
													}
													sRow.append(strSelectOption);
													sTable = sRow;
												}
												else if (item.nFormat == 47)		// this is a list of MEP DA Peer MEP Index
												{
													// build up the list of PeerMEPs for the DA Wizard
													String strDot1agCfmMepDbMacAddressBaseOID = "1.3.111.2.802.1.1.8.1.7.3.1.4";
													int nNumIndexes = 4;
													ArrayList<Integer> dupMDArray = new ArrayList<Integer>();
													ArrayList<Integer> dupMAArray = new ArrayList<Integer>();
													ArrayList<Integer> dupMepIdArray = new ArrayList<Integer>();
													String strIndex = new String();
													
													int nOkToAdd = 0;
													int nFoundDup = 0;

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
														
													// get the mibtable
													ArrayList<MIBValue> arrayMIBValueWorker = getMIBListTable(item.sOID);
													
													// number of entries
													int nSize = arrayMIBValueWorker.size();
													
													for (int i = 0; i < nSize; ++i)
													{
														// save the row index
														nIndex = i;
														String strTempOID = arrayMIBValueWorker.get(i).sOID;
														if (!m_bUseOAMCFMREMOTE)
														{																
															// not using the remote, check only the local
															if (!this.checkForRemoteOID(strDot1agCfmMepDbMacAddressBaseOID, strTempOID, nNumIndexes))
															{
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMEPId = this.getOAMCFMIndex();

																strTempOID = this.extractOAMCFMIndex(strTempOID);
																this.getOAMCFMIndex();
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMA = this.getOAMCFMIndex();
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMD = this.getOAMCFMIndex();

																// get the integer values
																int nTempPeerMD = Integer.parseInt(strTempPeerMD);
																int nTempPeerMA = Integer.parseInt(strTempPeerMA);
																int nTempPeerMEPId = Integer.parseInt(strTempPeerMEPId);

																if (nIndex != 0)
																{
																	// search through the entries already added for duplicates
																	nFoundDup = 0;
																	int nArraySize = dupMepIdArray.size();
																	for (int nArrayLoop=0; nArrayLoop < nArraySize; nArrayLoop++)
																	{
																		int nTempDupMD = dupMDArray.get(nArrayLoop);
																		int nTempDupMA = dupMAArray.get(nArrayLoop);
																		int nTempDupId = dupMepIdArray.get(nArrayLoop);

																		// check for matches
																		if ((nTempDupMD == nTempPeerMD) &&
																			(nTempDupMA == nTempPeerMA) &&
																			(nTempDupId == nTempPeerMEPId))
																		{
																			// we found a match
																			nFoundDup = 1;
																			break;
																		}
																	}
																	// has it already been added?
																	if (nFoundDup == 1)
																	{
																		// mark as bad
																		nOkToAdd = 0;
																	}
																	else
																	{
																		// not been added, so add it
																		dupMDArray.add(nTempPeerMD);
																		dupMAArray.add(nTempPeerMA);
																		dupMepIdArray.add(nTempPeerMEPId);
																		nOkToAdd = 1;
																	}
																}
																else
																{
																	// the first entry is always added
																	dupMDArray.add(nTempPeerMD);
																	dupMAArray.add(nTempPeerMA);
																	dupMepIdArray.add(nTempPeerMEPId);
																	nOkToAdd = 1;
																}

																if (nOkToAdd == 1)
																{
																	// Get the MAC Address
																	sKey = arrayMIBValueWorker.get(i).sValue;
																	sKey.trim();
																	if (sKey.length() != 0)
																	{
																		strIndex = strIndex + strTempPeerMD;
																		strIndex = strIndex + ".";
																		strIndex = strIndex + strTempPeerMA;
																		strIndex = strIndex + ".";
																		strIndex = strIndex + strTempPeerMEPId;
																		strIndex = strIndex + ",";
																	}
																	nOkToAdd = 0;
																}
															}
														}														
														else
														{	
															// using the remote, check for remote entries
															if (this.checkForRemoteOID(strDot1agCfmMepDbMacAddressBaseOID, strTempOID, nNumIndexes))
															{
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMEPId = this.getOAMCFMIndex();

																strTempOID = this.extractOAMCFMIndex(strTempOID);
																this.getOAMCFMIndex();
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMA = this.getOAMCFMIndex();
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMD = this.getOAMCFMIndex();

																// get the integer values
																int nTempPeerMD = Integer.parseInt(strTempPeerMD);
																int nTempPeerMA = Integer.parseInt(strTempPeerMA);
																int nTempPeerMEPId = Integer.parseInt(strTempPeerMEPId);

																if (nIndex != 0)
																{
																	// check for duplicates
																	nFoundDup = 0;
																	int nArraySize = dupMepIdArray.size();
																	for (int nArrayLoop=0; nArrayLoop < nArraySize; nArrayLoop++)
																	{
																		int nTempDupMD = dupMDArray.get(nArrayLoop);
																		int nTempDupMA = dupMAArray.get(nArrayLoop);
																		int nTempDupId = dupMepIdArray.get(nArrayLoop);

																		// check for matches
																		if ((nTempDupMD == nTempPeerMD) &&
																			(nTempDupMA == nTempPeerMA) &&
																			(nTempDupId == nTempPeerMEPId))
																		{
																			// we found a match
																			nFoundDup = 1;
																			break;
																		}
																	}
																	// has it already been added?
																	if (nFoundDup == 1)
																	{
																		// mark as bad
																		nOkToAdd = 0;
																	}
																	else
																	{
																		// not been added, so add it
																		dupMDArray.add(nTempPeerMD);
																		dupMAArray.add(nTempPeerMA);
																		dupMepIdArray.add(nTempPeerMEPId);
																		nOkToAdd = 1;
																	}
																}
																else
																{
																	// the first entry is always added
																	dupMDArray.add(nTempPeerMD);
																	dupMAArray.add(nTempPeerMA);
																	dupMepIdArray.add(nTempPeerMEPId);
																	nOkToAdd = 1;
																}

																if (nOkToAdd == 1)
																{
																	// Get the MAC Address
																	sKey = arrayMIBValueWorker.get(i).sValue;
																	sKey.trim();
																	if (sKey.length() != 0)
																	{
																		strIndex = strIndex + strTempPeerMD;
																		strIndex = strIndex + ".";
																		strIndex = strIndex + strTempPeerMA;
																		strIndex = strIndex + ".";
																		strIndex = strIndex + strTempPeerMEPId;
																		strIndex = strIndex + ",";
																	}																
																	nOkToAdd = 0;
																}
															}
														}													
													}
													
													// remove trailing commas
													strIndex = this.checkForComma(strIndex);
													sRow.append(strIndex);
													sTable = sRow;
												}
												else if (item.nFormat == 48)		// DA results MAC address
												{
													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
														
													sRow.append(this.getDAResultsMACAddress()); 
													sTable = sRow;
												}
												else if (item.nFormat == 49)		// this is a list of DA delay times for chassis query
												{
													// MIB variables for the two way delay measurement
													String strRttTestLengthOID = "1.3.6.1.4.1.661.2.11.1.17";
													String strRttDelayTripTimeOID = "1.3.6.1.4.1.661.2.11.1";
													int nRttDelayTripTimeIndex = 25; //First index for scalar is .25
													int nTempRows = 0;

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
														
													// remote or local
													if (m_bUseOAMCFMREMOTE)
													{
														strRttTestLengthOID = strRttTestLengthOID + ".17";
													}
													else
													{
														strRttTestLengthOID = strRttTestLengthOID + ".1";
													}
													nTempRows = getOAMCFMIntegerValue(strRttTestLengthOID);
													int nLoop = 0;
													int nRowCount = 1;
													
													while (nLoop < nTempRows)
													{
														// Create a row of table data
														sRow.append("                <tr>\n");

														// build the OID of the delay: .25.17 or .25.1 and up
														String strTempOID;
														if (m_bUseOAMCFMREMOTE)
														{
															strTempOID = strRttDelayTripTimeOID;
															strTempOID = strTempOID + ".";
															strTempOID = strTempOID + Integer.toString(nRttDelayTripTimeIndex);
															strTempOID = strTempOID + ".17";
														}
														else
														{
															strTempOID = strRttDelayTripTimeOID;
															strTempOID = strTempOID + ".";
															strTempOID = strTempOID +  Integer.toString(nRttDelayTripTimeIndex);
															strTempOID = strTempOID + ".1";
														}
														nRttDelayTripTimeIndex++;

														// get the delay
														int nDelayTripTime = getOAMCFMIntegerValue(strTempOID);
													
														// Add the index column
														sRow.append("                    <td class=\"d\"><input class=\"d\" type=\"text\" value=\"");
														String strTemp = Integer.toString(nRowCount);
														sRow.append(strTemp);
														sRow.append("\" READONLY /></td>\n");
															
														// add the delay time as the second column
														strTemp = new String();
														strTemp = Integer.toString(nDelayTripTime);
																	
														// This is the cell
														sRow.append("                    <td class=\"e\"><input class=\"e\" type=\"text\" value=\"");
														sRow.append(strTemp);
														sRow.append("\" id=\"");
														strTemp = new String();
														strTemp = "delay_time_";
														strTemp = strTemp + Integer.toString(nLoop);
														sRow.append(strTemp);
														sRow.append("\" READONLY /></td>\n");
			            								
														// end the row
														sRow.append("                </tr>\n");
															
														//Add row to table
														sTable.append(sRow);
														
														// get ready for the new row
														strTemp = new String();
														sRow = new StringBuffer();
														strTempOID = new String();

														// Bump both counters.
														nLoop++;
														nRowCount++;
													}
												}
												else if (item.nFormat == 51)		// "(Host)" label unless the single mode type is 1 or 3
												{
													int nFlinxType = 0;

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													if (isFlinxSingle(getDeviceType()))
													{	
														nFlinxType = this.getFlinxSingle();
													}
													
													if ((nFlinxType == 1)||
														(nFlinxType == 3))
													{
														sRow.append("");
													}
													else
													{
														sRow.append("(Host)");
													} 
													sTable = sRow;
												}
												else if (item.nFormat == 52)		// this is a list of MEP interface indexes
												{
													// build up the list of MEP interface indexes																								
													String strDot1agCfmMepIfIndexBaseOID = "1.3.111.2.802.1.1.8.1.7.1.1.2";
													
													ArrayList<MIBValue> arrayMIBValueWorker = getMIBListTable(item.sOID);
													String strValues = "";
													String strIndexes = "";
													
													// number of entries
													int nSize = arrayMIBValueWorker.size();
													
													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													// determine if we have remote
													int nNumIndexes = 3;
													for (int i = 0; i < nSize; ++i)
													{
														nIndex = i;
														String strTempOID = arrayMIBValueWorker.get(i).sOID;
														if (!m_bUseOAMCFMREMOTE)
														{																
															// not using the remote, check only the local
															if (!this.checkForRemoteOID(strDot1agCfmMepIfIndexBaseOID, strTempOID, nNumIndexes))
															{
																sKey = arrayMIBValueWorker.get(i).sValue;
																sKey.trim();
																if (sKey.length() > 0)
																{
																	strValues = strValues + sKey;
																	strValues = strValues + ",";
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMEPIndex = this.getOAMCFMIndex();
																	
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMAIndex = this.getOAMCFMIndex();
																	
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMDIndex = this.getOAMCFMIndex();

																	strIndexes = strIndexes + strTempMDIndex;
																	strIndexes = strIndexes + ".";
																	strIndexes = strIndexes + strTempMAIndex;
																	strIndexes = strIndexes + ".";
																	strIndexes = strIndexes + strTempMEPIndex;
																	strIndexes = strIndexes + ",";																
																}
															}
														}
														if (m_bUseOAMCFMREMOTE)
														{	
															// using the remote, check for remote entries
															if (this.checkForRemoteOID(strDot1agCfmMepIfIndexBaseOID, strTempOID, nNumIndexes))
															{
																sKey = arrayMIBValueWorker.get(i).sValue;
																sKey.trim();
																if (sKey.length() > 0)
																{
																	strValues = strValues + sKey;
																	strValues = strValues + ",";

																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMEPIndex = this.getOAMCFMIndex();
																	
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMAIndex = this.getOAMCFMIndex();
																	
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMDIndex = this.getOAMCFMIndex();

																	strIndexes = strIndexes + strTempMDIndex;
																	strIndexes = strIndexes + ".";
																	strIndexes = strIndexes + strTempMAIndex;
																	strIndexes = strIndexes + ".";
																	strIndexes = strIndexes + strTempMEPIndex;
																	strIndexes = strIndexes + ",";
																}	
															}
														}
													}
													
													strIndexes = this.checkForComma(strIndexes);
													strValues = this.checkForComma(strValues);
													strValues = strValues + ":";
													sRow.append(strValues);
													sRow.append(strIndexes);
													sTable = sRow;
												}
												else if (item.nFormat == 53)		// this is a list of Operational Configuration Lists
												{
													// build up the Operational Configuration List	
													String strDot1agCfmMepIfIndexBaseOID = ".1.3.6.1.4.1.661.4.17.10.1.7";
													
													ArrayList<MIBValue> arrayMIBValueWorker = getMIBListTable(item.sOID);
													String strValues = new String();
													
													// number of entries
													int nSize = arrayMIBValueWorker.size();
													
													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													int nNumIndexes = 3;
													for (int i = 0; i < nSize; ++i)
													{
														nIndex = i;
														sKey = arrayMIBValueWorker.get(i).sValue;
														sKey.trim();
														strValues = strValues + sKey;
														strValues = strValues + ",";
													}
													strValues = this.checkForComma(strValues);
													sRow.append(strValues);
													sTable = sRow;
												}
												else if (item.nFormat == 99)	// OAM CFM start page
												{
													int nOAMCFMMode = -1;
													int nFlinxMode = -1;
													int nFlinxType = -1;
													
													int nDeviceType = getDeviceType();
													
													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();

													// check for single mode
													if (isFlinxSingle(nDeviceType))
														nFlinxMode = this.getFlinxSingle();

													// get the device type
													nFlinxType = this.getOAMCFMIntegerValue("1.3.6.1.4.1.661.8.1.1.11.17");
													
													// Check for supported OAM mode
													nOAMCFMMode = this.getOAMCFMIntegerValue("1.3.111.2.802.1.1.8.1.5.1.0");

													if (((nFlinxMode == 2)&&((nFlinxType == 16)||(nFlinxType == 17)||(nFlinxType == 18)||(nFlinxType == 19))) && 
															(nOAMCFMMode >= 1))
													{
														sRow.append("oam_cfm_host_remote.htm");
													}
													else if ((nOAMCFMMode >= 1)&&((nFlinxType == 27)||(nFlinxType == 28)))
													{
														sRow.append("oam_cfm_configuration_mw.htm");																																	
													}
													else if (nOAMCFMMode >= 1)
													{
														// the standard start page
														sRow.append("oam_cfm_configuration.htm");																
													}
													else
													{
														// there is no OAM
														sRow.append("");
													}
													
													sTable = sRow;						
												}
												else if (item.nFormat == 100)	// display style of the OAM section
												{
													int nOAMCFMMode = -1;
													int nOAMAHMode = -1;

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();

													// get the current AH mode
													nOAMAHMode = this.getOAMCFMIntegerValue("1.3.6.1.2.1.158.1.1.1.1.1");
													
													// Check for supported OAM MODE	
													nOAMCFMMode = this.getOAMCFMIntegerValue("1.3.111.2.802.1.1.8.1.5.1.0");

													if (((nOAMAHMode == 1)||(nOAMAHMode == 2))&& 
														(nOAMCFMMode >= 1))
													{
														sRow.append("inline");
													}
													else
													{
														if ((nOAMAHMode == 1)||(nOAMAHMode == 1))
															sRow.append("inline");
														else
															sRow.append("none");
													}
													sTable = sRow;
												}
												// utilized to set the IEEE window visible or none
												else if (item.nFormat == 101)
												{
													int nOAMCFMMode = -1;
													int nOAMAHMode = -1;

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													// get current AH mode
													nOAMAHMode = this.getOAMCFMIntegerValue("1.3.6.1.2.1.158.1.1.1.1.1");
													
													// Check for supported OAM Mode	
													nOAMCFMMode = this.getOAMCFMIntegerValue("1.3.111.2.802.1.1.8.1.5.1.0");

													// visible only with AH mode 1 or 2 and no CFM
													if (((nOAMAHMode != 1)&&(nOAMAHMode != 2)) || 
														(nOAMCFMMode >= 1))
													{
														sRow.append("none");
													}
													else
													{
														sRow.append("inline");
													}
													sTable = sRow;
												}

												// add value to output
												sPageNew.append(sTable);
											}
										}
									}
								}
							}
						}
						// skip the end tag
						sPageTemp = sPageTemp.substring(nPos+7);
					}

					// check for the next start tag
					nPos = sPageTemp.indexOf("<SNMP>");
				}

				// if there is any data left, just add it to the end
				if (sPageTemp.length() > 0)
				{
					sPageNew.append(sPageTemp);
				}
				
				// output the new file
				sPage = new String();
				sPage = sPageNew.toString();

				// check for errors
				if (nErrors > 0)
				{
					// format for errors
					if (nErrors > 1)
						sErrFormat = "<font face=verdana size=2 color=red><b>" + 
							Integer.toString(nErrors) + " Errors on page:<br>";
					else
						sErrFormat = "<font face=verdana size=2 color=red><b>" + 
						Integer.toString(nErrors) + " Error on page:<br>"; 
					sPage += sErrFormat;
					sPage += sErrLine;
				}
				sPage += "\r\n\r\n";
				
				// set as return string
				setReturnPage(sPage);
				return bReturn;
			}
		}
		return bReturn;
	}

	// Encodes text for output inside the HTML page
	private static String escapeHtml(String strText)
	{
		if (strText == null)
			return null;
		StringBuilder sb = new StringBuilder(strText.length());
		for (int i = 0; i < strText.length(); i++)
		{
			char ch = strText.charAt(i);
			switch (ch)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(ch); break;
			}
		}
		return sb.toString();
	}
}
