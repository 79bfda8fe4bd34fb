package com.fenrivio.iview.snmp;

import java.util.ArrayList;
import java.util.Properties;

/**
 * Holds the OAMCFM row deletion; m_bUseOAMCFMREMOTE chooses between the standard and remote OID
 * forms used throughout.
 */
public class CSNMPView
{
	/**
	 * When true, every OID built here ends in an extra ".17" index. Every row read back then
	 * carries one more index than with the standard MIB, and the parsers drop that last index
	 * before reading the others.
	 */
	private boolean	m_bUseOAMCFMREMOTE;

	/**
	 * Queues a RowStatus destroy set ("6") for every selected row. For MD and MA selections it
	 * also queues destroys for the dependent rows found on the agent. After the loop it sends one
	 * set per table. nObjectType 1 selects MD rows, 2 MA rows, 3 MEP rows and 4 remote MEP rows.
	 * Any other value queues nothing and returns false with no message. The method also returns
	 * false, without any set, when getSNMPProperties or getSNMPManager gives null. Each entry
	 * carries its indexes as trailing '_'-separated fields. For example, MEP entry "row_3_5_7"
	 * gives MD "3", MA "5" and MEP "7", and text before those fields is ignored.
	 */
	private boolean deleteOAMCFMRows(ArrayList<String> strRowsToDelete, 
											int nObjectType)
	{
		boolean		bResults = false;
		ArrayList<MIBValue> mdArrayWorker = new ArrayList<MIBValue>();
		ArrayList<MIBValue> maArrayWorker = new ArrayList<MIBValue>();
		ArrayList<MIBValue> maCompArrayWorker = new ArrayList<MIBValue>();
		ArrayList<MIBValue> mepArrayWorker = new ArrayList<MIBValue>();
		ArrayList<MIBValue> mepListArrayWorker = new ArrayList<MIBValue>();
		ArrayList<MIBValue> tempArrayWorker = new ArrayList<MIBValue>();
		String		strDot1agCfmMdRowStatus = "1.3.111.2.802.1.1.8.1.5.2.1.8.";
		String		strDot1agCfmMaNetRowStatus = "1.3.111.2.802.1.1.8.1.6.1.1.5.";
		String		strDot1agCfmMepRowStatus = "1.3.111.2.802.1.1.8.1.7.1.1.45.";
		String		strIeee8021CfmMaCompRowStatus = "1.3.111.2.802.1.1.8.1.6.4.1.7.1.";
		String		strDot1agCfmMaMepListRowStatus = "1.3.111.2.802.1.1.8.1.6.3.1.2.";
		String		strTempMib = new String();
		String		strTempMib2 = new String();
		String		strTemp = new String();
		String		strTempMD = new String();
		String		strTempMA = new String();
		String		strTempMEP = new String();
		String		strTempOIDValue = new String();
		String		strTempMDValue = new String();
		String		strTempMAValue = new String();
		int			nLen = 0;
		int			nLoop = 0;
		int			nListLoop = 0;
		int			nTempIndex = 0;
		int			nListSize = 0;
		// Pause passed to functionPause after each set when the standard MIB is in use.
		int			nSleepTime = 1000;
		int			nRowStatus = -1;
		int			nIndexCount = 0;
		MIBValue	tempMibValue = new MIBValue();
		MIBValue	tempMibValue2 = new MIBValue();
		CSNMP 		snmpManager = null;
		// Everything below depends on both the properties and the manager; if either is null,
		// nothing is queued or sent.
		Properties	snmpProps = getSNMPProperties();
		
		if (snmpProps != null)
		{
			snmpManager = getSNMPManager();
			
			if (snmpManager != null)
			{
				mdArrayWorker.clear();
				maArrayWorker.clear();
				maCompArrayWorker.clear();
				mepListArrayWorker.clear();
				mepArrayWorker.clear();
				
				//
				// Builds the OID list to be deleted based on which entries
				// are selected to be deleted. From the maintenance domain
				// level, all Maintenance Associations, Maintenance Association
				// Components, Maintenance Association End Points, and
				// Maintenance Association End Point Lists will be deleted that
				// are associated with the Maintenance Domain being deleted.
				//
				nLen = strRowsToDelete.size ();
				
				for (nLoop = 0; nLoop < nLen; nLoop++)
				{			
					strTemp = strRowsToDelete.get(nLoop);

					if (nObjectType == 1)
					{
						//
						// Deleting from Maintenance Domain level
						//
						// The first step is to find all Maintenance Association,
						// Maintenance Association Component, Maintenance Association
						// End Point,	and Maintenance Association End Point
						// Lists associated with this Maintenance Domain.
						// 
						nTempIndex = strTemp.lastIndexOf('_');
						// With no '_', lastIndexOf gives -1 and the increment makes the whole
						// entry the MD index; "md_3" gives "3".
						nTempIndex++;
						strTempMD = strTemp.substring(nTempIndex);
						
						//
						// For Maintenance Domains, there is the issue of the different
						// snmp agent versions and that is whether or not to use the
						// OAMCFM RemoteMib or standard OAMCFM mib when building the OID.
						//
						if (m_bUseOAMCFMREMOTE) 
							strTempMib = strDot1agCfmMdRowStatus + strTempMD + ".17";
						else
							strTempMib = strDot1agCfmMdRowStatus + strTempMD;
							
						tempMibValue = new MIBValue ();
						tempMibValue.sOID = strTempMib;
						//
						// Row Status 6 is equivalent to Destroy
						//
						tempMibValue.sValue = "6";
						tempMibValue.asnType = 2;
						// Rows accumulate across all selected entries; each list is sent in a
						// single set after the loop.
						mdArrayWorker.add(tempMibValue);
						
						// finds maintenance associations associated with the maintenance
						// domain of interest
						strTempOIDValue = strDot1agCfmMaNetRowStatus + strTempMD;
						tempArrayWorker.clear();
						// Each returned row is re-parsed below and kept only when its parsed MD
						// text equals strTempMD exactly, so "3" and "03" count as different
						// domains.
						tempArrayWorker = getMIBListTable(strTempOIDValue);
						nListSize = tempArrayWorker.size ();
						
						for (nListLoop = 0; nListLoop < nListSize; nListLoop++)
						{
							// A row whose index count differs from the one expected for the active
							// MIB clears strTempMDValue. It is then skipped unless strTempMD
							// itself is empty.
							nIndexCount = getIndexCount(strDot1agCfmMaNetRowStatus, 
								tempArrayWorker.get(nListLoop).sOID);
								
							// process the index using the correct snmp number of
							// indexes to be returned.
							if (m_bUseOAMCFMREMOTE)
							{
								// the snmp devices are NOT using the standard
								// OAMCFM mib but the OAMCFMREMOTE mib - means
								// that there will be a total of 3 indexes
								// returned.
								
								// process the indexes
								if (nIndexCount == 3)
								{
									// Remote example: prefix + "3.5.17" first drops "17", then
									// takes MA "5" and MD "3". At this level strTempMA is
									// overwritten with the parsed value, since no MA was
									// requested.
									strTempMDValue = tempArrayWorker.get(nListLoop).sOID;
									//
									// strip off the last index value
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									strTempMDValue = strTempMDValue.substring
										(0, nTempIndex);
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMA = strTempMDValue.substring(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempMDValue.substring
										(0, nTempIndex);
									//
									// MDvlue now equals Maintenance Domain index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMDValue = strTempMDValue.substring
										(nTempIndex);
								}
								else
									strTempMDValue = new String ();
							}
							else
							{
								// the snmp devices are using the standard
								// OAMCFM mib - means that there will be a total
								// of 2 OID indexes returned.
								
								// process the indexes
								if (nIndexCount == 2)
								{
									// Standard example: prefix + "3.5" gives MA "5" and MD "3".
									strTempMDValue = tempArrayWorker.get(nListLoop).sOID;
									//
									// strip off the last index value
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMA = strTempMDValue.substring(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempMDValue.substring
										(0, nTempIndex);
									//
									// MDvlue now equals Maintenance Domain index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMDValue = strTempMDValue.substring
										(nTempIndex);
								}								
								else
									strTempMDValue = new String ();
							}
								
							// On a match the destroy OID is rebuilt from the requested MD and the
							// parsed MA rather than copied from the row.
							if (strTempMD.compareTo(strTempMDValue) == 0)
							{
								// delete this entry
								if (m_bUseOAMCFMREMOTE)
									strTempMib2 = strDot1agCfmMaNetRowStatus + 
										strTempMD + "." + strTempMA + ".17";
								else
									strTempMib2 = strDot1agCfmMaNetRowStatus + 
										strTempMD + "." + strTempMA;
										
								tempMibValue2 = new MIBValue ();
								tempMibValue2.sOID = strTempMib2;
								tempMibValue2.sValue = "6";
								tempMibValue2.asnType = 2;
								maArrayWorker.add(tempMibValue2);
							}
						}					
						
						// find Maintenance Association Components associated with 
						// the maintenance domain of interest
						strTempOIDValue = strIeee8021CfmMaCompRowStatus + strTempMD;
						tempArrayWorker.clear();
						tempArrayWorker = getMIBListTable(strTempOIDValue);
						nListSize = tempArrayWorker.size ();
						
						for (nListLoop = 0; nListLoop < nListSize; nListLoop++)
						{
							nIndexCount = getIndexCount(strIeee8021CfmMaCompRowStatus, 
								tempArrayWorker.get(nListLoop).sOID);
								
							// process the index using the correct snmp number of
							// indexes to be returned.
							if (m_bUseOAMCFMREMOTE)
							{
								// the snmp devices are NOT using the standard
								// OAMCFM mib but the OAMCFMREMOTE mib - means
								// that there will be a total of 3 indexes
								// returned.
								
								// process the indexes
								if (nIndexCount == 3)
								{
									// Same remote parsing as the MA table: prefix + "3.5.17" gives
									// MA "5" and MD "3".
									strTempMDValue = tempArrayWorker.get(nListLoop).sOID;
									//
									// strip off the last index value
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									strTempMDValue = strTempMDValue.substring
										(0, nTempIndex);
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMA = strTempMDValue.substring(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempMDValue.substring
										(0, nTempIndex);
									//
									// MDvlue now equals Maintenance Domain index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMDValue = strTempMDValue.substring
										(nTempIndex);
								}
								else
									strTempMDValue = new String ();		
							}
							else
							{
								// the snmp devices are using the standard
								// OAMCFM mib - means that there will be a total
								// of 2 OID indexes returned.
								
								// process the indexes
								if (nIndexCount == 2)
								{
									strTempMDValue = tempArrayWorker.get(nListLoop).sOID;
									//
									// strip off the last index value
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMA = strTempMDValue.substring(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempMDValue.substring
										(0, nTempIndex);
									//
									// MDvlue now equals Maintenance Domain index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMDValue = strTempMDValue.substring
										(nTempIndex);
								}								
								else
									strTempMDValue = new String ();
							}
								
							if (strTempMD.compareTo(strTempMDValue) == 0)
							{
								// delete this entry
								if (m_bUseOAMCFMREMOTE)
									strTempMib2 = strIeee8021CfmMaCompRowStatus + 
										strTempMD + "." + strTempMA + ".17";
								else
									strTempMib2 = strIeee8021CfmMaCompRowStatus + 
										strTempMD + "." + strTempMA;
										
								tempMibValue2 = new MIBValue ();
								tempMibValue2.sOID = strTempMib2;
								tempMibValue2.sValue = "6";
								tempMibValue2.asnType = 2;
								maCompArrayWorker.add(tempMibValue2);
							}
						}	
						
						// find all Maintenance Association End Point List entries
						// associated with the maintenance domain being removed
						strTempOIDValue = strDot1agCfmMaMepListRowStatus + strTempMD;
						tempArrayWorker.clear();
						tempArrayWorker = getMIBListTable(strTempOIDValue);
						nListSize = tempArrayWorker.size ();
						
						for (nListLoop = 0; nListLoop < nListSize; nListLoop++)
						{
							nIndexCount = getIndexCount(strDot1agCfmMaMepListRowStatus, 
								tempArrayWorker.get(nListLoop).sOID);
								
							// process the index using the correct snmp number of
							// indexes to be returned.
							if (m_bUseOAMCFMREMOTE)
							{
								// the snmp devices are NOT using the standard
								// OAMCFM mib but the OAMCFMREMOTE mib - means
								// that there will be a total of 4 indexes
								// returned.
								
								// process the indexes
								if (nIndexCount == 4)
								{
									strTempOIDValue = tempArrayWorker.get(nListLoop).sOID;
									//
									// strip off the last index value
									//
									nTempIndex = strTempOIDValue.lastIndexOf('.');
									strTempOIDValue = strTempOIDValue.substring
										(0, nTempIndex);
									nTempIndex = strTempOIDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMEP = strTempOIDValue.substring
										(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempOIDValue.substring
										(0, nTempIndex);
									//
									// MA value now equals Maintenance Association
									// index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMA = strTempMDValue.substring(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempMDValue.substring
										(0, nTempIndex);
									//
									// MDvlue now equals Maintenance Domain index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMDValue = strTempMDValue.substring
										(nTempIndex);
								}
								else
									strTempMDValue = new String ();		
							}
							else
							{
								// the snmp devices are using the standard
								// OAMCFM mib - means that there will be a total
								// of 3 OID indexes returned.
								
								// process the indexes
								if (nIndexCount == 3)
								{
									// Standard example: prefix + "3.5.7" gives MEP "7", MA "5" and
									// MD "3".
									strTempOIDValue = tempArrayWorker.get(nListLoop).sOID;
									//
									// strip off the last index value
									//
									nTempIndex = strTempOIDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMEP = strTempOIDValue.substring
										(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempOIDValue.substring
										(0, nTempIndex);
									//
									// MA value now equals Maintenance Association
									// index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMA = strTempMDValue.substring(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempMDValue.substring
										(0, nTempIndex);
									//
									// MDvlue now equals Maintenance Domain index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMDValue = strTempMDValue.substring
										(nTempIndex);
								}								
								else
									strTempMDValue = new String ();							
							}
								
							if (strTempMD.compareTo(strTempMDValue) == 0)
							{
								// delete this entry
								if (m_bUseOAMCFMREMOTE)
									strTempMib2 = strDot1agCfmMaMepListRowStatus + 
										strTempMD + "." + strTempMA + "." + 
										strTempMEP + ".17";
								else
									strTempMib2 = strDot1agCfmMaMepListRowStatus + 
										strTempMD + "." + strTempMA + "." + strTempMEP;
										
								tempMibValue2 = new MIBValue ();
								tempMibValue2.sOID = strTempMib2;
								tempMibValue2.sValue = "6";
								tempMibValue2.asnType = 2;
								mepListArrayWorker.add(tempMibValue2);
							}
						}	
						
						// find all Maintenance Association End Points associated with
						// the maintenance domain being removed
						strTempOIDValue = strDot1agCfmMepRowStatus + strTempMD;
						tempArrayWorker.clear();
						tempArrayWorker = getMIBListTable(strTempOIDValue);
						nListSize = tempArrayWorker.size ();
						
						for (nListLoop = 0; nListLoop < nListSize; nListLoop++)
						{
							nIndexCount = getIndexCount(strDot1agCfmMepRowStatus, 
								tempArrayWorker.get(nListLoop).sOID);
								
							// process the index using the correct snmp number of
							// indexes to be returned.
							if (m_bUseOAMCFMREMOTE)
							{
								// the snmp devices are NOT using the standard
								// OAMCFM mib but the OAMCFMREMOTE mib - means
								// that there will be a total of 4 indexes
								// returned.
								
								// process the indexes
								if (nIndexCount == 4)
								{
									// Same four-index parse as the MEP list rows above.
									strTempOIDValue = tempArrayWorker.get(nListLoop).sOID;
									//
									// strip off the last index value
									//
									nTempIndex = strTempOIDValue.lastIndexOf('.');
									strTempOIDValue = strTempOIDValue.substring
										(0, nTempIndex);
									nTempIndex = strTempOIDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMEP = strTempOIDValue.substring
										(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempOIDValue.substring
										(0, nTempIndex);
									//
									// MA value now equals Maintenance Association
									// index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMA = strTempMDValue.substring(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempMDValue.substring
										(0, nTempIndex);
									//
									// MDvlue now equals Maintenance Domain index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMDValue = strTempMDValue.substring
										(nTempIndex);
								}
								else
									strTempMDValue = new String ();	
							}
							else
							{
								// the snmp devices are using the standard
								// OAMCFM mib - means that there will be a total
								// of 3 OID indexes returned.
								
								// process the indexes
								if (nIndexCount == 3)
								{
									strTempOIDValue = tempArrayWorker.get(nListLoop).sOID;
									//
									// strip off the last index value
									//
									nTempIndex = strTempOIDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMEP = strTempOIDValue.substring
										(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempOIDValue.substring
										(0, nTempIndex);
									//
									// MA value now equals Maintenance Association
									// index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMA = strTempMDValue.substring(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempMDValue.substring
										(0, nTempIndex);
									//
									// MDvlue now equals Maintenance Domain index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMDValue = strTempMDValue.substring
										(nTempIndex);
								}								
								else
									strTempMDValue = new String ();								
							}
								
							if (strTempMD.compareTo(strTempMDValue) == 0)
							{
								// delete this entry
								if (m_bUseOAMCFMREMOTE)
									strTempMib2 = strDot1agCfmMepRowStatus + 
										strTempMD + "." + strTempMA + "." + 
										strTempMEP + ".17";
								else
									strTempMib2 = strDot1agCfmMepRowStatus + 
										strTempMD + "." + strTempMA + "." + strTempMEP;
										
								tempMibValue2 = new MIBValue ();
								tempMibValue2.sOID = strTempMib2;
								tempMibValue2.sValue = "6";
								tempMibValue2.asnType = 2;
								mepArrayWorker.add(tempMibValue2);
							}
						}	
					}
					else
					if (nObjectType == 2)
					{
						//
						// Deleting from Maintenance Association level
						//
						// The first step is to find all Maintenance Association,
						// Maintenance Association Component, Maintenance Association
						// End Point,	and Maintenance Association End Point
						// Lists associated with this Maintenance Association.
						//
						nTempIndex = strTemp.lastIndexOf('_');
						// The entry needs at least one '_'. "3_5" gives MA "5" and MD "3". With no
						// '_', nTempIndex becomes -1 after the decrement, and substring(0, -1)
						// throws StringIndexOutOfBoundsException.
						nTempIndex++;
						strTempMA = strTemp.substring(nTempIndex);
						nTempIndex--;
						strTemp = strTemp.substring(0, nTempIndex);
						nTempIndex = strTemp.lastIndexOf('_');
						nTempIndex++;
						strTempMD = strTemp.substring(nTempIndex);
						
						//
						// For Maintenance Domains, there is the issue of the different
						// snmp agent versions and that is whether or not to use the
						// OAMCFM RemoteMib or standard OAMCFM mib when building the OID.
						//
						if (m_bUseOAMCFMREMOTE) 
							strTempMib = strDot1agCfmMaNetRowStatus + strTempMD +   
									   "." + strTempMA + ".17";
						else
							strTempMib = strDot1agCfmMaNetRowStatus + strTempMD +   
									   "." + strTempMA;
						
						// The selected MA row is queued without checking that it exists; its
						// dependents are found by the queries below.
						tempMibValue = new MIBValue();
						tempMibValue.sOID = strTempMib;
						tempMibValue.sValue = "6";
						//
						// Row Status 6 is equivalent to Destroy
						//
						tempMibValue.asnType = 2;
						maArrayWorker.add(tempMibValue);							
						
						// Component rows are fetched by MD alone and filtered on both MD and MA
						// below. MEP list and MEP rows are fetched with the longer MD.MA prefix.
						strTempOIDValue = strIeee8021CfmMaCompRowStatus + strTempMD;
						tempArrayWorker.clear();
						tempArrayWorker = getMIBListTable(strTempOIDValue);
						nListSize = tempArrayWorker.size ();
						
						for (nListLoop = 0; nListLoop < nListSize; nListLoop++)
						{
							nIndexCount = getIndexCount(strIeee8021CfmMaCompRowStatus, 
								tempArrayWorker.get(nListLoop).sOID);
								
							// process the index using the correct snmp number of
							// indexes to be returned.
							if (m_bUseOAMCFMREMOTE)
							{
								// the snmp devices are NOT using the standard
								// OAMCFM mib but the OAMCFMREMOTE mib - means
								// that there will be a total of 3 indexes
								// returned.
								
								// process the indexes
								if (nIndexCount == 3)
								{
									// The parsed MA goes to strTempMAValue, not strTempMA.
									// strTempMA holds the requested MA, which the match test below
									// and the later MEP list and MEP query prefixes still need.
									strTempMDValue = tempArrayWorker.get(nListLoop).sOID;
									//
									// strip off the last index value
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									strTempMDValue = strTempMDValue.substring
										(0, nTempIndex);
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMAValue = strTempMDValue.substring
										(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempMDValue.substring
										(0, nTempIndex);
									//
									// MDvlue now equals Maintenance Domain index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMDValue = strTempMDValue.substring
										(nTempIndex);
								}
								else
									strTempMDValue = new String ();	
							}
							else
							{
								// the snmp devices are using the standard
								// OAMCFM mib - means that there will be a total
								// of 2 OID indexes returned.
								
								// process the indexes
								if (nIndexCount == 2)
								{
									strTempMDValue = tempArrayWorker.get(nListLoop).sOID;
									//
									// strip off the last index value
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMAValue = strTempMDValue.substring
										(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempMDValue.substring
										(0, nTempIndex);
									//
									// MDvlue now equals Maintenance Domain index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMDValue = strTempMDValue.substring
										(nTempIndex);
								}
								else
									strTempMDValue = new String ();									
							}
								
							// strTempMAValue keeps its previous value for rows with the wrong
							// index count. Such rows are still excluded because strTempMDValue was
							// cleared, unless strTempMD is empty.
							if (strTempMD.compareTo(strTempMDValue) == 0 &&
								strTempMA.compareTo(strTempMAValue) == 0)
							{
								// delete this entry
								if (m_bUseOAMCFMREMOTE)
									strTempMib2 = strIeee8021CfmMaCompRowStatus + 
										strTempMD + "." + strTempMA + ".17";
								else
									strTempMib2 = strIeee8021CfmMaCompRowStatus + 
										strTempMD + "." + strTempMA;
										
								tempMibValue2 = new MIBValue ();
								tempMibValue2.sOID = strTempMib2;
								tempMibValue2.sValue = "6";
								tempMibValue2.asnType = 2;
								maCompArrayWorker.add(tempMibValue2);
							}
						}	
						
						// find all Maintenance Association End Point List entries
						strTempOIDValue = strDot1agCfmMaMepListRowStatus + strTempMD +  
							"." + strTempMA;
						tempArrayWorker.clear();
						tempArrayWorker = getMIBListTable(strTempOIDValue);
						nListSize = tempArrayWorker.size ();
						
						for (nListLoop = 0; nListLoop < nListSize; nListLoop++)
						{
							nIndexCount = getIndexCount(strDot1agCfmMaMepListRowStatus, 
								tempArrayWorker.get(nListLoop).sOID);
								
							// process the index using the correct snmp number of
							// indexes to be returned.
							if (m_bUseOAMCFMREMOTE)
							{
								// the snmp devices are NOT using the standard
								// OAMCFM mib but the OAMCFMREMOTE mib - means
								// that there will be a total of 4 indexes
								// returned.
								
								// process the indexes
								if (nIndexCount == 4)
								{
									// The parsed MA again goes to strTempMAValue, so the requested
									// strTempMA survives for the MEP query prefix.
									strTempOIDValue = tempArrayWorker.get(nListLoop).sOID;
									//
									// strip off the last index value
									//
									nTempIndex = strTempOIDValue.lastIndexOf('.');
									strTempOIDValue = strTempOIDValue.substring
										(0, nTempIndex);
									nTempIndex = strTempOIDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMEP = strTempOIDValue.substring
										(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempOIDValue.substring
										(0, nTempIndex);
									//
									// MA value now equals Maintenance Association
									// index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMAValue = strTempMDValue.substring
										(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempMDValue.substring
										(0, nTempIndex);
									//
									// MDvlue now equals Maintenance Domain index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMDValue = strTempMDValue.substring
										(nTempIndex);
								}
								else
									strTempMDValue = new String ();		
							}
							else
							{
								// the snmp devices are using the standard
								// OAMCFM mib - means that there will be a total
								// of 3 OID indexes returned.
								
								// process the indexes
								if (nIndexCount == 3)
								{
									strTempOIDValue = tempArrayWorker.get(nListLoop).sOID;
									//
									// strip off the last index value
									//
									nTempIndex = strTempOIDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMEP = strTempOIDValue.substring
										(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempOIDValue.substring
										(0, nTempIndex);
									//
									// MA value now equals Maintenance Association
									// index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMAValue = strTempMDValue.substring
										(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempMDValue.substring
										(0, nTempIndex);
									//
									// MDvlue now equals Maintenance Domain index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMDValue = strTempMDValue.substring
										(nTempIndex);
								}								
								else
									strTempMDValue = new String ();								
							}
								
							if (strTempMD.compareTo(strTempMDValue) == 0 &&
								strTempMA.compareTo(strTempMAValue) == 0)
							{
								// delete this entry
								if (m_bUseOAMCFMREMOTE)
									strTempMib2 = strDot1agCfmMaMepListRowStatus + 
										strTempMD + "." + strTempMA + "." + 
										strTempMEP + ".17";
								else
									strTempMib2 = strDot1agCfmMaMepListRowStatus + 
										strTempMD + "." + strTempMA + "." + strTempMEP;
										
								tempMibValue2 = new MIBValue ();
								tempMibValue2.sOID = strTempMib2;
								tempMibValue2.sValue = "6";
								tempMibValue2.asnType = 2;
								mepListArrayWorker.add(tempMibValue2);
							}
						}			
						
						// find all Maintenance Association End Points associated with the collection
						strTempOIDValue = strDot1agCfmMepRowStatus + strTempMD + 
							"." + strTempMA;
						tempArrayWorker.clear();
						tempArrayWorker = getMIBListTable(strTempOIDValue);
						nListSize = tempArrayWorker.size ();
						
						for (nListLoop = 0; nListLoop < nListSize; nListLoop++)
						{
							nIndexCount = getIndexCount
								(strDot1agCfmMepRowStatus, tempArrayWorker.get 
									(nListLoop).sOID);
								
							// process the index using the correct snmp number of
							// indexes to be returned.
							if (m_bUseOAMCFMREMOTE)
							{
								// the snmp devices are NOT using the standard
								// OAMCFM mib but the OAMCFMREMOTE mib - means
								// that there will be a total of 4 indexes
								// returned.
								
								// process the indexes
								if (nIndexCount == 4)
								{
									strTempOIDValue = tempArrayWorker.get(nListLoop).sOID;
									//
									// strip off the last index value
									//
									nTempIndex = strTempOIDValue.lastIndexOf('.');
									strTempOIDValue = strTempOIDValue.substring
										(0, nTempIndex);
									nTempIndex = strTempOIDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMEP = strTempOIDValue.substring
										(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempOIDValue.substring
										(0, nTempIndex);
									//
									// MA value now equals Maintenance Association
									// index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMAValue = strTempMDValue.substring
										(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempMDValue.substring
										(0, nTempIndex);
									//
									// MDvlue now equals Maintenance Domain index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMDValue = strTempMDValue.substring
										(nTempIndex);
								}
								else
									strTempMDValue = new String ();	
							}
							else
							{
								// the snmp devices are using the standard
								// OAMCFM mib - means that there will be a total
								// of 3 OID indexes returned.
								
								// process the indexes
								if (nIndexCount == 3)
								{
									strTempOIDValue = tempArrayWorker.get(nListLoop).sOID;
									//
									// strip off the last index value
									//
									nTempIndex = strTempOIDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMEP = strTempOIDValue.substring
										(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempOIDValue.substring
										(0, nTempIndex);
									//
									// MA value now equals Maintenance Association
									// index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMAValue = strTempMDValue.substring
										(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempMDValue.substring
										(0, nTempIndex);
									//
									// MDvlue now equals Maintenance Domain index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMDValue = strTempMDValue.substring
										(nTempIndex);
								}								
								else
									strTempMDValue = new String ();
							}
								
							if (strTempMD.compareTo(strTempMDValue) == 0 &&
								strTempMA.compareTo(strTempMAValue) == 0)
							{
								// delete this entry
								if (m_bUseOAMCFMREMOTE)
									strTempMib2 = strDot1agCfmMepRowStatus + 
										strTempMD + "." + strTempMA + "." + 
										strTempMEP + ".17";
								else
									strTempMib2 = strDot1agCfmMepRowStatus + 
										strTempMD + "." + strTempMA + "." + strTempMEP;
										
								tempMibValue2 = new MIBValue ();
								tempMibValue2.sOID = strTempMib2;
								tempMibValue2.sValue = "6";
								tempMibValue2.asnType = 2;
								mepArrayWorker.add(tempMibValue2);
							}
						}					
					}
					else
					if (nObjectType == 3)
					{
						//
						// Deleting from Maintenance Association End Point level
						//
						nTempIndex = strTemp.lastIndexOf('_');
						// The entry needs at least two '_'. "3_5_7" gives MEP "7", MA "5" and MD
						// "3". With fewer, the second cut reaches substring(0, -1) and throws
						// StringIndexOutOfBoundsException.
						nTempIndex++;
						strTempMEP = strTemp.substring(nTempIndex);
						nTempIndex--;
						strTemp = strTemp.substring(0, nTempIndex);						
						nTempIndex = strTemp.lastIndexOf('_');
						nTempIndex++;
						strTempMA = strTemp.substring(nTempIndex);
						nTempIndex--;
						strTemp = strTemp.substring(0, nTempIndex);
						nTempIndex = strTemp.lastIndexOf('_');
						nTempIndex++;
						strTempMD = strTemp.substring(nTempIndex);

						//
						// For Maintenance Domains, there is the issue of the different
						// snmp agent versions and that is whether or not to use the
						// OAMCFM RemoteMib or standard OAMCFM mib when building the OID.
						//
						if (m_bUseOAMCFMREMOTE) 
						{
							// Both OIDs use the same MD.MA.MEP indexes, so the MEP row and its MEP
							// list row are destroyed together.
							strTempMib = strDot1agCfmMepRowStatus + strTempMD +   
								"." + strTempMA + "." + strTempMEP + ".17";
							strTempMib2 = strDot1agCfmMaMepListRowStatus + strTempMD +   
								"." + strTempMA + "." + strTempMEP + ".17";
						}
						else
						{
							strTempMib = strDot1agCfmMepRowStatus + strTempMD +   
								"." + strTempMA + "." + strTempMEP;
							strTempMib2 = strDot1agCfmMaMepListRowStatus + strTempMD +   
								"." + strTempMA + "." + strTempMEP;
						}
							
						tempMibValue = new MIBValue();
						tempMibValue.sOID = strTempMib;
						tempMibValue.sValue = "6";
						//
						// Row Status 6 is equivalent to Destroy
						//
						tempMibValue.asnType = 2;	
						mepArrayWorker.add(tempMibValue);

						tempMibValue2 = new MIBValue();
						tempMibValue2.sOID = strTempMib2;
						tempMibValue2.sValue = "6";
						//
						// Row Status 6 is equivalent to Destroy
						//
						tempMibValue2.asnType = 2;
						mepListArrayWorker.add(tempMibValue2);
					}
					else
					if (nObjectType == 4)
					{
						//
						// Deleting from Maintenance Association End Point Remote level
						//
						nTempIndex = strTemp.lastIndexOf('_');
						// Same parsing and same minimum of two '_' as the MEP level.
						nTempIndex++;
						strTempMEP = strTemp.substring(nTempIndex);
						nTempIndex--;
						strTemp = strTemp.substring(0, nTempIndex);						
						nTempIndex = strTemp.lastIndexOf('_');
						nTempIndex++;
						strTempMA = strTemp.substring(nTempIndex);
						nTempIndex--;
						strTemp = strTemp.substring(0, nTempIndex);
						nTempIndex = strTemp.lastIndexOf('_');
						nTempIndex++;
						strTempMD = strTemp.substring(nTempIndex);
						
						//
						// For Maintenance Domains, there is the issue of the different
						// snmp agent versions and that is whether or not to use the
						// OAMCFM RemoteMib or standard OAMCFM mib when building the OID.
						//
						if (m_bUseOAMCFMREMOTE) 
						{
							// Built the same way as the MEP level; strTempMib is also the OID read
							// below.
							strTempMib = strDot1agCfmMepRowStatus + strTempMD +   
								"." + strTempMA + "." + strTempMEP + ".17";
							strTempMib2 = strDot1agCfmMaMepListRowStatus + strTempMD +   
								"." + strTempMA + "." + strTempMEP + ".17";
						}
						else
						{
							strTempMib = strDot1agCfmMepRowStatus + strTempMD +   
								"." + strTempMA + "." + strTempMEP;
							strTempMib2 = strDot1agCfmMaMepListRowStatus + strTempMD +   
								"." + strTempMA + "." + strTempMEP;
						}
							
						tempMibValue2 = new MIBValue();
						tempMibValue2.sOID = strTempMib2;
						tempMibValue2.sValue = "6";
						//
						// Row Status 6 is equivalent to Destroy
						//
						tempMibValue2.asnType = 2;
						mepListArrayWorker.add(tempMibValue2);

						// check whether the dot1agCfmMepRowStatus entry being
						// deleted exists; only if it does is its entry added
						// to be deleted, otherwise it is ignored.
						strTempOIDValue = strTempMib;
						// The MEP row is queued only after reading its current value; the MEP list
						// row above is queued unconditionally.
						mepArrayWorker.clear();
						nRowStatus = getOAMCFMIntegerValue (strTempOIDValue);

						// A read of 0 or -1 is treated as no row, so for this entry only the MEP
						// list row is destroyed.
						if (nRowStatus != 0 && nRowStatus != -1)
						{
							tempMibValue = new MIBValue();
							tempMibValue.sOID = strTempMib;
							tempMibValue.sValue = "6";
							//
							// Row Status 6 is equivalent to Destroy
							//
							tempMibValue.asnType = 2;	
							mepArrayWorker.add(tempMibValue);
						}	
					}
				}

				// Deletes run from the most dependent rows up to the domain: MEP list, then MEP,
				// then MA component, then MA, and the MD set comes last. Each set therefore
				// targets rows whose dependents were handled by an earlier set. A failed step
				// clears the flag and skips every later step, including the MD delete, so bResults
				// stays false. Rows removed by earlier steps are not restored.
				if (nObjectType == 1)
				{
					boolean bMDDeleteResults = true;
					///////////////////////////////////////
					//Can perform a MD row delete
					///////////////////////////////////////
					// delete from the mplde table first
					if (bMDDeleteResults && mepListArrayWorker.size() > 0)
					{
						if (!snmpManager.set(mepListArrayWorker))
						{
							bMDDeleteResults = false;
							setSNMPError("Unable to perform " +
								"MEP List delete - " + snmpManager.getSNMPError () + "Set Failed");
						}

						// This wait runs whether or not the set succeeded. With the remote MIB it
						// waits for the reload; otherwise it calls functionPause with nSleepTime.
						// The same rule holds after every intermediate set below.
						if (m_bUseOAMCFMREMOTE)
							waitForReloadToComplete();
						else
							functionPause(nSleepTime);
					}

					// delete from the mple table second
					if (bMDDeleteResults && mepArrayWorker.size() > 0)
					{
						if (!snmpManager.set(mepArrayWorker))
						{
							bMDDeleteResults = false;
							setSNMPError("Unable to perform " +
								"MEP delete - " + snmpManager.getSNMPError () + "Set Failed");
						}

						if (m_bUseOAMCFMREMOTE)
							waitForReloadToComplete();
						else
							functionPause(nSleepTime);
					} 

					// delete from the mac table third
					if (bMDDeleteResults && maCompArrayWorker.size() > 0)
					{
						if (!snmpManager.set(maCompArrayWorker))
						{
							bMDDeleteResults = false;
							setSNMPError("Unable to perform " +
								"MA Comp delete - " + snmpManager.getSNMPError () + "Set Failed");
						}				

						if (m_bUseOAMCFMREMOTE)
							waitForReloadToComplete();
						else
							functionPause(nSleepTime);
					}	

					// delete from the ma table fourth
					if (bMDDeleteResults && maArrayWorker.size() > 0)
					{
						if (!snmpManager.set(maArrayWorker))
						{
							bMDDeleteResults = false;
							setSNMPError("Unable to perform " +
								"MA delete - " + snmpManager.getSNMPError () + "Set Failed");
						}		

						if (m_bUseOAMCFMREMOTE)
							waitForReloadToComplete();
						else
							functionPause(nSleepTime);
					}	

					// The MD set's outcome alone decides bResults; the pause follows only a
					// successful set. With an empty strRowsToDelete it is called with an empty
					// list.
					if (bMDDeleteResults)
					{
						if (!snmpManager.set(mdArrayWorker))
						{
							bResults = false;
							setSNMPError("Unable to perform " +
								"SET function - " + snmpManager.getSNMPError () + "Set Failed");
						}
						else
						{
							if (m_bUseOAMCFMREMOTE)
								waitForReloadToComplete ();
							else
								functionPause(nSleepTime);

							bResults = true;
							setSNMPSuccess ("Maintenance Domain Row " +
								"Deletion was successful.");
						}
					}
				}
				else
				if (nObjectType == 2)
				{
					// Same order and the same stop-on-failure rule as the MD level, ending with
					// the MA set.
					boolean bMADeleteResults = true;
					///////////////////////////////////////
					//Can perform a MA row delete
					///////////////////////////////////////
					// delete from the mplde table first
					if (bMADeleteResults && mepListArrayWorker.size() > 0)
					{						
						if (!snmpManager.set(mepListArrayWorker))
						{
							bMADeleteResults = false;
							setSNMPError("Unable to perform " +
								"MEP List delete - " + snmpManager.getSNMPError () + "Set Failed");
						}

						if (m_bUseOAMCFMREMOTE)
							waitForReloadToComplete();
						else
							functionPause(nSleepTime);
					}

					// delete from the mple table second
					if (bMADeleteResults && mepArrayWorker.size() > 0)
					{
						if (!snmpManager.set(mepArrayWorker))
						{
							bMADeleteResults = false;
							setSNMPError("Unable to perform " +
								"MEP delete - " + snmpManager.getSNMPError () + "Set Failed");
						}

						if (m_bUseOAMCFMREMOTE)
							waitForReloadToComplete();
						else
							functionPause(nSleepTime);
					}

					// delete from the mac table third
					if (bMADeleteResults && maCompArrayWorker.size() > 0)
					{
						if (!snmpManager.set(maCompArrayWorker))
						{
							bMADeleteResults = false;
							setSNMPError("Unable to perform " +
								"MA Comp delete - " + snmpManager.getSNMPError () + "Set Failed");
						}

						if (m_bUseOAMCFMREMOTE)
							waitForReloadToComplete();
						else
							functionPause(nSleepTime);
					}	

					// delete from the ma table fourth
					if (bMADeleteResults)
					{
						// No size check here, so with an empty strRowsToDelete this set is sent
						// with an empty list.
						if (!snmpManager.set(maArrayWorker))
						{
							bResults = false;
							setSNMPError("Unable to perform " +
								"MA delete - " + snmpManager.getSNMPError () + "Set Failed");
						}
						else
						{
							if (m_bUseOAMCFMREMOTE)
								waitForReloadToComplete();
							else
								functionPause(nSleepTime);

							bResults = true;
							setSNMPSuccess ("Maintenance Association Row " +
								"Deletion was successful.");
						}
					}
				}
				else
				if (nObjectType == 3)
				{
					// Only the MEP list and MEP sets run; a failed MEP list set skips the MEP set.
					boolean bMEPDeleteResults = true;
					///////////////////////////////////////
					//Can perform a MEP row delete
					///////////////////////////////////////

					// delete from the mplde table first
					if (bMEPDeleteResults && mepListArrayWorker.size() > 0)
					{
						if (!snmpManager.set(mepListArrayWorker))
						{
							bMEPDeleteResults = false;
							setSNMPError("Unable to perform " +
								"MEP List delete - " + snmpManager.getSNMPError () + "Set Failed");
						}	

						if (m_bUseOAMCFMREMOTE)
							waitForReloadToComplete();
						else
							functionPause(nSleepTime);
					}

					// delete from the mple table second
					if (bMEPDeleteResults && mepArrayWorker.size() > 0)
					{
						if (!snmpManager.set(mepArrayWorker))
						{
							bMEPDeleteResults = false;
							setSNMPError("Unable to perform " +
								"MEP delete - " + snmpManager.getSNMPError () + "Set Failed");
						}		

						if (m_bUseOAMCFMREMOTE)
							waitForReloadToComplete();
						else
							functionPause(nSleepTime);
					}	

					// With nothing queued both steps are skipped, and this level reports true and
					// sets the success message.
					bResults = bMEPDeleteResults;

					if (bResults)
						setSNMPSuccess ("Maintenance Association End Point Row " +
							"Deletion was successful.");	
				}
				else
				if (nObjectType == 4)
				{
					boolean bMEPPeerDeleteResults = true;
					///////////////////////////////////////
					//Can perform a MEP Peer row delete
					///////////////////////////////////////

					// delete from the mplde table first
					if (bMEPPeerDeleteResults && mepListArrayWorker.size() > 0)
					{
						if (!snmpManager.set(mepListArrayWorker))
						{
							bMEPPeerDeleteResults = false;
							setSNMPError("Unable to perform " +
								"MEP Peer Table delete - " + snmpManager.getSNMPError () + "Set Failed");
						}	

						if (m_bUseOAMCFMREMOTE)
							waitForReloadToComplete();
						else
							functionPause(nSleepTime);
					}

					// delete from the mple table second
					if (bMEPPeerDeleteResults && mepArrayWorker.size() > 0)
					{
						if (!snmpManager.set(mepArrayWorker))
						{
							bMEPPeerDeleteResults = false;
							setSNMPError("Unable to perform " +
								"MEP delete - " + snmpManager.getSNMPError () + "Set Failed");
						}		

						if (m_bUseOAMCFMREMOTE)
							waitForReloadToComplete();
						else
							functionPause(nSleepTime);
					}	

					// This level returns the flag without calling setSNMPSuccess.
					bResults = bMEPPeerDeleteResults;
				}
			}
		}

		return (bResults);
	}
}
