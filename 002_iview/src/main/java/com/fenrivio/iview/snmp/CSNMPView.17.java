package com.fenrivio.iview.snmp;

import java.util.ArrayList;
import java.util.Iterator;

public class CSNMPView {
	private boolean m_bUseOAMLinktraceResults;
	private boolean m_bLoopbackActiveTab;
	private String m_strSelectedLTPeerMepId;

	private ArrayList<COAMParemeter> m_OAMList;

	/**
	 * Loads a loopback request in three SETs: take the row out of service, write the destination
	 * MAC and message count, then make the row active again. Each step runs only if the one before
	 * it succeeded, and the first failure is recorded with setSNMPError. With no SNMP manager
	 * nothing is sent and the method still returns true.
	 */
	private boolean setOAMLoopbackValues(String strRowStatusOID, String strMacAddressValueOID, String strMacAddressValue, 
			String strLBMDestIsMepIdValueOID, String strLBMDestIsMepIdValue, String strLBMCountValueOID, String strLBMCountValue) {
		boolean bResults = true;

		MIBValue tempMibValueRowStatus = new MIBValue();
		MIBValue tempLBMDestIsMepIdMibValue = new MIBValue();
		MIBValue tempMacAddressMibValue = new MIBValue();
		MIBValue tempLBMCountMibValue = new MIBValue();
		ArrayList<MIBValue> tempArrayWorkerRowStatus = new ArrayList<MIBValue>();
		ArrayList<MIBValue> tempArrayWorkerValue = new ArrayList<MIBValue>();

		CSNMP snmpManager = null;
		snmpManager = getSNMPManager();
		if (snmpManager != null) {
			tempMibValueRowStatus.sOID = strRowStatusOID;
			// Row status 2 (notInService) is sent in the same SET, so the parameters below can be
			// written while the row is inactive.
			tempMibValueRowStatus.sValue = "2";
			tempMibValueRowStatus.asnType = 2;
			tempArrayWorkerRowStatus.add(tempMibValueRowStatus);

			tempLBMDestIsMepIdMibValue.sOID = strLBMDestIsMepIdValueOID;
			// In the TruthValue convention 2 is false, so the destination is given by the MAC
			// address below rather than by a MEP id.
			tempLBMDestIsMepIdMibValue.sValue = "2";
			tempLBMDestIsMepIdMibValue.asnType = 2;
			tempArrayWorkerRowStatus.add(tempLBMDestIsMepIdMibValue);

			tempMacAddressMibValue.sOID = strMacAddressValueOID;
			tempMacAddressMibValue.sValue = strMacAddressValue;
			tempMacAddressMibValue.asnType = 69;
			tempArrayWorkerValue.add(tempMacAddressMibValue);

			tempLBMCountMibValue.sOID = strLBMCountValueOID;
			tempLBMCountMibValue.sValue = strLBMCountValue;
			tempLBMCountMibValue.asnType = 2;
			tempArrayWorkerValue.add(tempLBMCountMibValue);

			if (!snmpManager.set(tempArrayWorkerRowStatus)) {
				bResults = false;
				setSNMPError("SetOAMCFMIntegerValue::Unable to perform Row Status SET function - " + snmpManager.getSNMPError() + "Set Failed");
			}
			/*
			 * Lets do a SET to load all the parameters before we set the row status to active.
			 * 
			 */
			else if (!snmpManager.set(tempArrayWorkerValue)) {
				bResults = false;
				setSNMPError("SetOAMCFMIntegerValue::Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed");
			}
			else {
				// The same row status object and OID are reused, with only the value changed to 1
				// (active). If the parameter SET above failed, this step never runs and the row
				// stays at 2.
				tempMibValueRowStatus.sValue = "1";
				tempArrayWorkerRowStatus.clear();
				tempArrayWorkerRowStatus.add(tempMibValueRowStatus);
				if (!snmpManager.set(tempArrayWorkerRowStatus)) {
					bResults = false;
					setSNMPError("SetOAMCFMIntegerValue::Unable to perform Row Status SET function - " + snmpManager.getSNMPError() + "Set Failed");
				}
			}
		}

		return bResults;
	}

	/*
	 * Build the JSON string for the S-OAM Linktrace.
	 * If no results can be read, an error row is returned instead.
	 * Always returns true.
	 */
	private boolean getSOAMLinktraceResults(String strLocalMepId) {
		boolean bReturn = false;
		String strDot1agCfmMepTransmitLtmSeqNumber = ".1.3.111.2.802.1.1.8.1.7.1.1.43." + strLocalMepId;
		CSNMP snmpManager = null;
		ArrayList<MIBValue> tempArray = new ArrayList<MIBValue>();
		int nGroupCount = 0;
		ArrayList<CLTRValue> tempArrayResults = new ArrayList<CLTRValue>();
		CLTRValue tempLTRValue = new CLTRValue();
		String strTemp = new String();
		String strTempJSON = new String();
		String strLtmSeqNumber = new String();
		String strDefaultJSON =  "{\"total\":\"1\",\"page\":\"1\",\"rows\":[{\"cell\" : [\"0\",\"ERROR\",\"ERROR\"]}]}";

		/*
		 * Get the LTM Seq Number from the transmit MEP
		 */
		snmpManager = getSNMPManager();
		if (snmpManager!= null) {
			if (snmpManager.get(strDot1agCfmMepTransmitLtmSeqNumber)) {
				strLtmSeqNumber = snmpManager.getGetResults();

				/*
				 * Now get the table for the strLtmSeqNumber
				 */
				String strDot1agCfmLtrTtl = "1.3.111.2.802.1.1.8.1.7.2.1.3." + strLocalMepId + "." + strLtmSeqNumber;
				// Each column is indexed by local MEP and sequence number, so MEP "5" with
				// sequence "12" gives "...7.2.1.6.5.12".
				String strDot1agCfmLtrLastEgressIdentifier = "1.3.111.2.802.1.1.8.1.7.2.1.6." + strLocalMepId + "." + strLtmSeqNumber;
				String strDot1agCfmLtrNextEgressIdentifier = "1.3.111.2.802.1.1.8.1.7.2.1.7." + strLocalMepId + "." + strLtmSeqNumber;
				String [] strRootOid = {
						strDot1agCfmLtrTtl,
						strDot1agCfmLtrLastEgressIdentifier,					
						strDot1agCfmLtrNextEgressIdentifier
				};

				if (snmpManager.getMIBTableByRow(strRootOid)) {
					tempArray = snmpManager.getMIBValueArrayList();
					Iterator<MIBValue> iterator = tempArray.iterator();		    	  		    	  
					while (iterator.hasNext()) {
						// Values arrive as a flat list in groups of three, in strRootOid order:
						// TTL, last egress, next egress. A trailing group of fewer than three is
						// dropped.
						nGroupCount++;
						MIBValue tempMIBValue = new MIBValue();
						tempMIBValue = (MIBValue) iterator.next();
						strTemp = tempMIBValue.sValue;

						/*
						 * The result table is in columns.
						 */
						if (nGroupCount == 1) {
							tempLTRValue = new CLTRValue();
							// A TTL that is not numeric throws NumberFormatException out of this
							// method.
							tempLTRValue.setLtrTtl(Integer.parseInt(strTemp));
						}
						else if (nGroupCount == 2) {
							tempLTRValue.setLtrLastEgressIdentifier(strTemp);				
						}
						else if (nGroupCount == 3) {
							tempLTRValue.setLtrNextEgressIdentifier(strTemp);
							tempArrayResults.add(tempLTRValue);
							nGroupCount = 0;
						}
					}
					/*
					 * Make sure we have results to return
					 */
					if (tempArrayResults.size() > 0) {
						tempArrayResults = sortLTResults(tempArrayResults);
						strTempJSON = "{\"total\" : \"" + Integer.toString(tempArrayResults.size()) + "\",\"page\":\"" + Integer.toString(1) + "\",";
						strTempJSON += "\"rows\":[ ";
						Iterator<CLTRValue> tempIterator = tempArrayResults.iterator();		    	  		    	  
						while (tempIterator.hasNext()) {
							tempLTRValue = (CLTRValue) tempIterator.next();
							strTempJSON += "{\"cell\" : [\"" + tempLTRValue.getLtrTtl() + "\", \""
									+ tempLTRValue.getLtrLastEgressIdentifier()
									+ "\", \"" + tempLTRValue.getLtrNextEgressIdentifier() + "\"]},";
						}
						strTempJSON = checkForComma(strTempJSON);
						strTempJSON += "]}";
						setJSONResults(strTempJSON);
						bReturn = true;
					}
				}
			}
		}

		/*
		 * If we cant get results from the MIB, 
		 * display an error in the grid.
		 */
		if (!bReturn) {
			// Reached when the SNMP manager is missing, either read fails, or no complete row was
			// parsed.
			setJSONResults(strDefaultJSON);
			bReturn = true;			
		}

		return bReturn;
	}

	/*
	 * Build the JSON string for the AG Linktrace.
	 * Return true if linktrace results were found,
	 * otherwise return false
	 */
	private boolean getOAMAGLinkTraceResults_old() {
		boolean bReturn = false;
		String strDot1agCfmLtrTtl = "1.3.111.2.802.1.1.8.1.7.2.1.3";
		String strDot1agCfmLtrLastEgressIdentifier = "1.3.111.2.802.1.1.8.1.7.2.1.6";
		String strDot1agCfmLtrNextEgressIdentifier = "1.3.111.2.802.1.1.8.1.7.2.1.7";
		CSNMP snmpManager = null;
		ArrayList<MIBValue> tempArray = new ArrayList<MIBValue>();
		String [] strRootOid = {
				strDot1agCfmLtrTtl,
				strDot1agCfmLtrLastEgressIdentifier,					
				strDot1agCfmLtrNextEgressIdentifier
		};

		int nGroupCount = 0;
		ArrayList<CLTRValue> tempArrayResults = new ArrayList<CLTRValue>();
		CLTRValue tempLTRValue = new CLTRValue();
		String strTemp = new String();
		String strTempJSON = new String();

		snmpManager = getSNMPManager();
		if (snmpManager != null) {
			if (snmpManager.getMIBTableByRow(strRootOid)) {
				tempArray = snmpManager.getMIBValueArrayList();
				Iterator<MIBValue> iterator = tempArray.iterator();		    	  		    	  
				while (iterator.hasNext()) {
					nGroupCount++;
					MIBValue tempMIBValue = new MIBValue();
					tempMIBValue = (MIBValue) iterator.next();
					strTemp = tempMIBValue.sValue;
					/*
					 * The result table is in columns.
					 */
					if (nGroupCount == 1) {
						tempLTRValue = new CLTRValue();
						tempLTRValue.setLtrTtl(Integer.parseInt(strTemp));
					}
					else if (nGroupCount == 2) {
						tempLTRValue.setLtrLastEgressIdentifier(strTemp);				
					}
					else if (nGroupCount == 3) {
						tempLTRValue.setLtrNextEgressIdentifier(strTemp);
						tempArrayResults.add(tempLTRValue);
						nGroupCount = 0;
					}
				}
				/*
				 * Make sure we have results to return
				 */
				if (tempArrayResults.size() > 0) {
					tempArrayResults = sortLTResults(tempArrayResults);
					strTempJSON = "{\"LTMResults\":[";
					Iterator<CLTRValue> tempIterator = tempArrayResults.iterator();		    	  		    	  
					while (tempIterator.hasNext()) {
						tempLTRValue = (CLTRValue) tempIterator.next();
						strTempJSON += "{\"LtrTtl\":\"";
						strTempJSON += Integer.toString(tempLTRValue.getLtrTtl());
						strTempJSON += "\",\"LtrLastEgressId\":\"";
						strTempJSON += tempLTRValue.getLtrLastEgressIdentifier();
						strTempJSON += "\",\"LtrNextEgressId\":\"";
						strTempJSON += tempLTRValue.getLtrNextEgressIdentifier();
						strTempJSON += "\"},";				
					}
					strTempJSON = checkForComma(strTempJSON);
					strTempJSON += "]}";
					setJSONResults(strTempJSON);
					bReturn = true;
				}
			}
		}
		return bReturn;
	}

	/*
	 * Insertion sort of the linktrace replies by TTL, highest first.
	 */
	public ArrayList<CLTRValue> sortLTResults(ArrayList<CLTRValue> theList) {

		// The caller's list is reordered in place and returned. An empty or one-element list is
		// left as it is.
		ArrayList<CLTRValue> sorted = theList;
		int nNumSorted = 0;
		int nNumToSort = 0;
		int nMax = theList.size();
		int nKey = 0;

		for ( nNumSorted = 1; nNumSorted < nMax; nNumSorted++) {
			nKey = sorted.get(nNumSorted).getLtrTtl();
			CLTRValue theKey = sorted.get(nNumSorted);

			nNumToSort = nNumSorted - 1;
			// The strict < keeps replies with equal TTL in their original order. For example, TTLs
			// 62, 64, 63 become 64, 63, 62.
			while ((nNumToSort >= 0) && (sorted.get(nNumToSort).getLtrTtl() < nKey)) {
				sorted.set(nNumToSort + 1, sorted.get(nNumToSort));
				nNumToSort--;
			}
			sorted.set(nNumToSort + 1, theKey);
		}
		return sorted;
	}

	private boolean enableSOAMLinktrace(String strLocalMepId, String strPeerMepId, 
			String strPeerMacAddress, String strTtlCount) {

		boolean bResults = false;
		int nLTState = -1;
		int nErrorCounter = 0;
		int nTempValue = 0;
		int nMax = 60;

		String strDot1agCfmMepTransmitLtmStatus = "1.3.111.2.802.1.1.8.1.7.1.1.36.";
		String strDot1agCfmMepTransmitLtmFlags = "1.3.111.2.802.1.1.8.1.7.1.1.37.";
		String strDot1agCfmMepTransmitLtmTargetMacAddress = "1.3.111.2.802.1.1.8.1.7.1.1.38.";
		String strDot1agCfmMepTransmitLtmTargetMepId = "1.3.111.2.802.1.1.8.1.7.1.1.39.";
		String strDot1agCfmMepTransmitLtmTargetIsMepId = "1.3.111.2.802.1.1.8.1.7.1.1.40.";
		String strDot1agCfmMepTransmitLtmTtl = "1.3.111.2.802.1.1.8.1.7.1.1.41.";
		String strDot1agCfmMepRowStatus = "1.3.111.2.802.1.1.8.1.7.1.1.45.";

		strDot1agCfmMepTransmitLtmStatus += strLocalMepId;
		strDot1agCfmMepTransmitLtmFlags += strLocalMepId;
		strDot1agCfmMepTransmitLtmTargetMacAddress += strLocalMepId;
		strDot1agCfmMepTransmitLtmTargetMepId += strLocalMepId;
		strDot1agCfmMepTransmitLtmTargetIsMepId += strLocalMepId;
		strDot1agCfmMepTransmitLtmTtl += strLocalMepId;
		strDot1agCfmMepRowStatus += strLocalMepId;

		/*
		 * Check the state of the transmit link trace
		 */
		nLTState = getOAMCFMTruthValue(strDot1agCfmMepTransmitLtmStatus);
		// The request is sent only when the transmit status reads 1; any other value skips it and
		// ends in the FAILED path.
		if (nLTState == 1) {
			/*
			 * Now enable it.
			 */
			if (setOAMLinktraceValues(strDot1agCfmMepRowStatus, strDot1agCfmMepTransmitLtmTargetMepId, 
					strDot1agCfmMepTransmitLtmTargetIsMepId, strPeerMepId, strDot1agCfmMepTransmitLtmTargetMacAddress, 
					strPeerMacAddress, strDot1agCfmMepTransmitLtmTtl, strTtlCount)) {

				/*
				 * Wait while the transmit status is 2 (busy)
				 */
				nTempValue = 2;
				// Polls once a second, at most 60 times, so the wait is about 60 s. An interrupt
				// stops the wait early and keeps the last status read.
				while ((nTempValue == 2) && (nErrorCounter < nMax)) {
					try {
						Thread.sleep(1000); //1000 milliseconds is one second.
						nTempValue = getOAMCFMTruthValue(strDot1agCfmMepTransmitLtmStatus);
						nErrorCounter++;
					} catch(InterruptedException iioe) {
						/* Stop waiting if interrupted */
						break;
					}   
				}

				// A status that turns 1 on the 60th poll still counts as failed, because the
				// counter has reached nMax by then.
				if ((nTempValue == 1) && (nErrorCounter < nMax)) {
					bResults = true;
				}
			}
		}

		/*
		 * A failure is only logged; the method still returns true.
		 */
		if (bResults) {
			System.out.println("enableSOAMLinktrace SUCCESS");
		}
		else {
			System.out.println("enableSOAMLinktrace FAILED");
			bResults = true;
		}


		return bResults;
	}


	public boolean enableOAMAGLinktrace(String strLocalMEPId) {

		boolean bResults = false;
		int nParameters = 0;
		int nLTState = -1;
		int nErrorCounter = 0;

		String strDot1agCfmMepTransmitLtmStatus = "1.3.111.2.802.1.1.8.1.7.1.1.36.";
		String strDot1agCfmMepTransmitLtmFlags = "1.3.111.2.802.1.1.8.1.7.1.1.37.";
		String strDot1agCfmMepTransmitLtmTargetMacAddress = "1.3.111.2.802.1.1.8.1.7.1.1.38.";
		String strDot1agCfmMepTransmitLtmTargetMepId = "1.3.111.2.802.1.1.8.1.7.1.1.39.";
		String strDot1agCfmMepTransmitLtmTargetIsMepId = "1.3.111.2.802.1.1.8.1.7.1.1.40.";
		String strDot1agCfmMepTransmitLtmTtl = "1.3.111.2.802.1.1.8.1.7.1.1.41.";
		String strDot1agCfmMepTransmitLtmResult = "1.3.111.2.802.1.1.8.1.7.1.1.42.";
		String strDot1agCfmMepTransmitLtmSeqNumber = "1.3.111.2.802.1.1.8.1.7.1.1.43.";
		String strDot1agCfmMepTransmitLtmEgressIdentifier = "1.3.111.2.802.1.1.8.1.7.1.1.44.";
		String strDot1agCfmMepRowStatus = "1.3.111.2.802.1.1.8.1.7.1.1.45.";
		String strPeerMEPId = new String();
		String strPeerMacAddress = new String();
		String strTTLCount = new String();
		String strTempName = new String();
		String strTempValue = new String();
		int nDot1agCfmMepTransmitLbmMessages = 0;
		int nTempValue = 0;
		int nTempTTLCount = 0;

		// Both flags are cleared first, so any early return leaves m_bUseOAMLinktraceResults
		// false.
		m_bUseOAMLinktraceResults = false;
		m_bLoopbackActiveTab = false;

		int nMax = m_OAMList.size();
		// The scan starts at index 1, so entry 0 is never read as a parameter.
		for (int nLoop = 1; nLoop < nMax; nLoop++) {
			strTempName = m_OAMList.get(nLoop).getName();
			strTempValue = m_OAMList.get(nLoop).getValue();
			if (strTempName.compareToIgnoreCase("peer_lt_mepid") == 0) {
				strPeerMEPId = strTempValue;
				// nParameters counts matches, not distinct names. A repeated name counts again,
				// and its later value replaces the earlier one.
				nParameters++;
				//Save off the last part in form x.x.x.x.mepid
				//we need to just take the mepid out of that string.
				int nPos = strPeerMEPId.lastIndexOf('.');
				if (nPos != -1) {
					nPos++;
					// "1.2.3.4.7" gives "7". A value with no dot leaves m_strSelectedLTPeerMepId
					// as it was.
					m_strSelectedLTPeerMepId = strPeerMEPId.substring(nPos);
				}
			}
			else if (strTempName.compareToIgnoreCase("peer_lt_mac_address") == 0) {
				strPeerMacAddress = strTempValue;
				nParameters++;
			}
			else if (strTempName.compareToIgnoreCase("lt_ttl") == 0) {
				strTTLCount = strTempValue;
				// A TTL that is not numeric throws NumberFormatException here, before any SNMP
				// request is sent.
				nTempTTLCount = Integer.parseInt(strTTLCount);
				nParameters++;
			}
		}

		/*
		 * Make sure we have all the needed values.
		 */
		if (nParameters == 3) {
			/*
			 * Append the local MEP id to the OIDs
			 */
			strDot1agCfmMepTransmitLtmStatus += strLocalMEPId;
			strDot1agCfmMepTransmitLtmFlags += strLocalMEPId;
			strDot1agCfmMepTransmitLtmTargetMacAddress += strLocalMEPId;
			strDot1agCfmMepTransmitLtmTargetMepId += strLocalMEPId;
			strDot1agCfmMepTransmitLtmTargetIsMepId += strLocalMEPId;
			strDot1agCfmMepTransmitLtmTtl += strLocalMEPId;
			strDot1agCfmMepRowStatus += strLocalMEPId;

			/*
			 * Check the state of the transmit link trace
			 */
			nLTState = getOAMCFMTruthValue(strDot1agCfmMepTransmitLtmStatus);
			if (nLTState == 1) {
				/*
				 * Now enable it.
				 */
				if (setOAMLinktraceValues(strDot1agCfmMepRowStatus, strDot1agCfmMepTransmitLtmTargetMepId, 
						strDot1agCfmMepTransmitLtmTargetIsMepId, strPeerMEPId, strDot1agCfmMepTransmitLtmTargetMacAddress, 
						strPeerMacAddress, strDot1agCfmMepTransmitLtmTtl, strTTLCount)) {
					/*
					 * Wait while the transmit status is 2 (busy)
					 */
					nTempValue = 2;
					// Waits at most 10 one-second polls. The result below does not depend on the
					// status the polling ends with.
					while ((nTempValue == 2) && (nErrorCounter < 10)) {
						try {
							Thread.sleep(1000); //1000 milliseconds is one second.
							nTempValue = getOAMCFMTruthValue(strDot1agCfmMepTransmitLtmStatus);
							nErrorCounter++;
						} catch(InterruptedException iioe) {
							/* Stop waiting if interrupted */
							break;
						}   
					}

					// Set once the SETs succeed, even if the transmit status was still 2 when
					// polling stopped.
					m_bUseOAMLinktraceResults = true;
					bResults = true;
				}
			}
		}
		return bResults;		
	}

}
