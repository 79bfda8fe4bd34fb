package com.fenrivio.iview.snmp;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Reads and writes Connectivity Fault Management tables over SNMP, reporting results through
 * setSNMPError, setSNMPSuccess and setJSONResults.
 */
public class CSNMPView {
	
	/**
	 * When true, enableCCM adds ".17" to the MEP index, and both CCM methods pause after taking
	 * the row out of service.
	 */
	private boolean m_bUseOAMCFMREMOTE;	
	
	
	/**
	 * Returns false only when the local id has no dot; a failed list-entry create still returns
	 * true and sets no success message.
	 */
	private boolean createRemoteMep(String strLocalMEPId, String strRemoteMEPId) {
		
		boolean	bResults	= true;
		int	nIndex = -1;
		
		String strTempMEPID = new String();
		
		int nPos = strLocalMEPId.lastIndexOf('.');
		if (nPos != -1) {
			nPos++;
			// Keeps the local id up to and including its last dot and swaps the last part for the
			// remote id, so "1.2.5" and "7" give "1.2.7".
			strTempMEPID = strLocalMEPId.substring(0, nPos);  
			strTempMEPID += strRemoteMEPId;
			
			if (createCFMMAMepListEntry(strTempMEPID)) {
				setSNMPSuccess("Peer Maintenance Association End Point was successfully created.");
			}
		}
		else {
			bResults = false;
			setSNMPError("ERROR: Local Maintenance Association End Point is not correctly formatted");
		}
		
		return bResults;
	}
	
	
	
	/**
	 * Sends the three data values in one SET and the row status in a second SET, and returns true
	 * only if both succeed.
	 */
	private boolean updateMD(MIBValue FormatMibValue, MIBValue NameMibValue, MIBValue MdLevelMibValue, MIBValue RowStatusMibValue) {
		
		boolean bResults = false;
		
		ArrayList<MIBValue> tempArrayWorker = new ArrayList<MIBValue>();
		ArrayList<MIBValue> tempArrayWorker1 = new ArrayList<MIBValue>();

		CSNMP snmpManager = null;
        	snmpManager = getSNMPManager();
        	
		// With no manager the method returns false without setting an error.
		if (snmpManager != null) {
			// Row status value 2 is "not in service"
			RowStatusMibValue.sValue = "2";

			// The caller's row status object is changed in place, so after this call it holds "2".
			tempArrayWorker1.add(RowStatusMibValue);
			
			tempArrayWorker.add(FormatMibValue);	
			tempArrayWorker.add(NameMibValue);		
			tempArrayWorker.add(MdLevelMibValue);	
			
			if (!snmpManager.set(tempArrayWorker)) {
				setSNMPError("UpdateMD::Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed");
			}
			else {	
				// The 2-second pause runs only after the data SET succeeds; an interrupt cuts it
				// short and is ignored.
				try {
					// Give the device time to apply the values
				    Thread.sleep(2000);
				} catch (InterruptedException e) {}
				
				
				// Now set the row status
				if (!snmpManager.set(tempArrayWorker1)) {
					setSNMPError("UpdateMD::Unable to perform Row Create SET function - " + snmpManager.getSNMPError() + "Set Failed");
				}
				else {
					bResults = true;
				}
			}
		}
		
		return bResults;
	}
	
	
	/**
	 * Works like updateMD, but it also waits 2 seconds before the first SET, so a successful call
	 * takes at least 4 seconds.
	 */
	private boolean updateMA(MIBValue FormatMibValue, MIBValue NameMibValue, MIBValue MdIntervalMibValue, MIBValue RowStatusMibValue) {

		
		boolean bResults = false;
		
		ArrayList<MIBValue> tempArrayWorker = new ArrayList<MIBValue>();
		ArrayList<MIBValue> tempArrayWorker1 = new ArrayList<MIBValue>();

		CSNMP snmpManager = null;
        	snmpManager = getSNMPManager();
        	
		if (snmpManager != null) {
			// Row status value 2 is "not in service"
			RowStatusMibValue.sValue = "2";

			tempArrayWorker1.add(RowStatusMibValue);
			
			tempArrayWorker.add(FormatMibValue);	
			tempArrayWorker.add(NameMibValue);		
			tempArrayWorker.add(MdIntervalMibValue);	
			
			try {
				// Pause before sending the update
			    Thread.sleep(2000);
			} catch (InterruptedException e) {}	
			
			if (!snmpManager.set(tempArrayWorker)) {
				setSNMPError("UpdateMA1::Unable to perform Update SET function - " + snmpManager.getSNMPError() + "Set Failed");
			}
			else {	
				try {
					// Give the device time to apply the values
				    Thread.sleep(2000);
				} catch (InterruptedException e) {}
				
				
				// Now set the row status
				if (!snmpManager.set(tempArrayWorker1)) {
					setSNMPError("UpdateMA2:Unable to perform Row Set Active SET function - " + snmpManager.getSNMPError() + "Set Failed");
				}
				else {
					bResults = true;
				}
			}
		}
		
		return bResults;
	}
	
	
	/** Changes the Maintenance Association Primary VLAN ID; expects four values, the last one
	 *  being the row status */
	private boolean updateMAPrimaryVID(ArrayList<MIBValue> arrayMibValues) {
		boolean bResults = false;
		
		MIBValue tempRowStatusMib = new MIBValue();
		
		ArrayList<MIBValue> tempArrayWorker = new ArrayList<MIBValue>();
		ArrayList<MIBValue> tempArrayWorker1 = new ArrayList<MIBValue>();

		CSNMP snmpManager = null;
        	snmpManager = getSNMPManager();
        	
		if (snmpManager != null) {
			int nSize = arrayMibValues.size();
			
			// Any size other than four returns false without setting an error, and nothing is
			// sent.
			if (nSize == 4) {
				for (int nLoop=0; nLoop < nSize; nLoop++) {
					MIBValue tempMib = arrayMibValues.get(nLoop);
					// The first three values go into the data SET; the fourth is forced to "2" in
					// place and sent alone afterwards.
					if (nLoop == 3) {
						tempRowStatusMib = tempMib;
						tempRowStatusMib.sValue = "2";
						tempArrayWorker1.add(tempRowStatusMib);
						break;
					}
					tempArrayWorker.add(tempMib);
				}
				
				if (!snmpManager.set(tempArrayWorker)) {
					setSNMPError("2) updateMAPrimaryVID::Unable to perform Update SET function - " + snmpManager.getSNMPError() + "Set Failed");
				}
				else {	
					try {
						// Give the device time to apply the values
					    Thread.sleep(2000);
					} catch (InterruptedException e) {}
					
					
					// Now set the row status
					if (!snmpManager.set(tempArrayWorker1)) {
						setSNMPError("3) updateMAPrimaryVID:Unable to perform Row Set Active SET function - " + snmpManager.getSNMPError() + "Set Failed");
					}
					else {
						bResults = true;
					}
				}
			}
		}
		
		return bResults;
	}
	
	
	/**
	 * Same order as updateMAPrimaryVID: three data values, a 2-second pause, then the fourth value
	 * as row status "2".
	 */
	private boolean updateMEP(ArrayList<MIBValue> arrayMibValues) {
		boolean bResults = false;
		
		MIBValue tempRowStatusMib = new MIBValue();
		
		ArrayList<MIBValue> tempArrayWorker = new ArrayList<MIBValue>();
		ArrayList<MIBValue> tempArrayWorker1 = new ArrayList<MIBValue>();

		CSNMP snmpManager = null;
        	snmpManager = getSNMPManager();
        	
		if (snmpManager != null) {
			int nSize = arrayMibValues.size();
			
			if (nSize == 4) {
				for (int nLoop=0; nLoop < nSize; nLoop++) {
					MIBValue tempMib = arrayMibValues.get(nLoop);
					if (nLoop == 3) {
						tempRowStatusMib = tempMib;
						tempRowStatusMib.sValue = "2";
						tempArrayWorker1.add(tempRowStatusMib);
						break;
					}
					tempArrayWorker.add(tempMib);
				}
				
				if (!snmpManager.set(tempArrayWorker)) {
					setSNMPError("2) UpdateMEP::Unable to perform Update SET function - " + snmpManager.getSNMPError() + "Set Failed");
				}
				else {	
					try {
						// Give the device time to apply the values
					    Thread.sleep(2000);
					} catch (InterruptedException e) {}
					
					
					// Now set the row status
					if (!snmpManager.set(tempArrayWorker1)) {
						setSNMPError("3) UpdateMEP:Unable to perform Row Set Active SET function - " + snmpManager.getSNMPError() + "Set Failed");
					}
					else {
						bResults = true;
					}
				}
			}
		}
		
		return bResults;
	}
	
	
	/**
	 * Takes the MEP row out of service, sets the CCI enabled value, then sets the row status to
	 * "1", and stores a JSON result either way.
	 */
	private boolean enableCCM(String strMEPIndex, String strValue) {
		
		boolean	bResults = true;
		
		MIBValue tempRowStatusMibValue = new MIBValue();
		MIBValue tempMibValue = new MIBValue();	
		
		ArrayList<MIBValue> tempArrayWorker = new ArrayList<MIBValue>();
		ArrayList<MIBValue> tempArrayWorker1 = new ArrayList<MIBValue>();
		
		String strDot1agCfmMepRowStatus = "1.3.111.2.802.1.1.8.1.7.1.1.45";
		String strDot1agCfmMepCciEnabled = "1.3.111.2.802.1.1.8.1.7.1.1.7.";
		
		String strTempJSON = new String();
				
		CSNMP snmpManager = null;
		
		// Parsed before any SNMP work, so a non-numeric value throws NumberFormatException and
		// nothing is sent.
		int nValue = Integer.parseInt(strValue);
		
		snmpManager = getSNMPManager();
		if (snmpManager != null) {
			// The suffix is added before either OID is built, so the row status and CCI OIDs share
			// the same index.
			if (m_bUseOAMCFMREMOTE) {
				strMEPIndex += ".17";
			}
			
			tempMibValue.sOID = strDot1agCfmMepCciEnabled;
			tempMibValue.sOID += strMEPIndex;

			tempMibValue.sValue = strValue;
			tempMibValue.asnType = 2;
			
			tempArrayWorker.add(tempMibValue);
			
			// Set the oid for the row creation
			strDot1agCfmMepRowStatus += ".";
			strDot1agCfmMepRowStatus += strMEPIndex;
			
			tempRowStatusMibValue.sOID = strDot1agCfmMepRowStatus;
			tempRowStatusMibValue.sValue = "2";
			tempRowStatusMibValue.asnType = 2;
			
			tempArrayWorker1.add(tempRowStatusMibValue);
			
			// The row status goes first; if it fails, the CCI value is never written.
			if (!snmpManager.set(tempArrayWorker1)) {
				bResults = false;
				setSNMPError("EnableCCM:Unable to perform Row Create SET function - " + snmpManager.getSNMPError() + "Set Failed");
			}
			else {	
				if (m_bUseOAMCFMREMOTE) {
					try {
						// wait for row to be created
					    Thread.sleep(1500);
					} catch (InterruptedException e) {}
				}
				
				if (!snmpManager.set(tempArrayWorker)) {
					bResults = false;
					setSNMPError("EnableCCM::Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed");
				}
				else {
					// The same object is reused with "1", so the activating SET targets exactly
					// the row taken out of service above.
					tempRowStatusMibValue.sValue = "1";
					// Change the Row status so the value takes up
					tempArrayWorker1.clear();
					tempArrayWorker1.add(tempRowStatusMibValue);
					
					if (m_bUseOAMCFMREMOTE) {
						try {
							// wait for row to finish updating
						    Thread.sleep(1500);
						} catch (InterruptedException e) {}
					}
					
					// Now set the CCM row to active
					if (!snmpManager.set(tempArrayWorker1)) {
						bResults = false;
						setSNMPError("EnableCCM:Unable to perform Row Create SET function - " + snmpManager.getSNMPError() + "Set Failed");
					}
					else {	
						try {
							// wait for row to finish updating
						    Thread.sleep(1500);
						} catch (InterruptedException e) {}
						setSNMPSuccess("MEP CCM was successfully updated.");
					}
				}
			}
		}
		
		if (bResults) {
			// "total" and "page" are always 1. Only a value of 1 is shown as Enable; every other
			// value is shown as Disable.
			strTempJSON = "{\"total\" : \"" + Integer.toString(1) + "\",\"page\":\"" + Integer.toString(1) + "\",";
			strTempJSON += "\"rows\":[ ";
			
			if (nValue == 1) {
				strTempJSON += "{\"cell\" : [\"Enable\", \"CCM was successfully enabled\"]}";
			} else {
				strTempJSON += "{\"cell\" : [\"Disable\", \"CCM was successfully disabled\"]}";
			}	
			strTempJSON += "]}";
			
			setJSONResults(strTempJSON);
		} else {
			strTempJSON = "{\"total\" : \"" + Integer.toString(1) + "\",\"page\":\"" + Integer.toString(1) + "\",";
			strTempJSON += "\"rows\":[ ";

			if (nValue == 1) {
				strTempJSON += "{\"cell\" : [\"Enable\", \"CCM failed to be enabled\"]}";
			} else {
				strTempJSON += "{\"cell\" : [\"Disable\", \"CCM failed to be disabled\"]}";
			}	
			
			strTempJSON += "]}";
			
			setJSONResults(strTempJSON);
		}


		return bResults;
	}
	
	
	/**
	 * Same order as enableCCM, but the index is used as given, no JSON is stored, and the final
	 * wait is 1 second.
	 */
	private boolean enableMepCcm(String strMEPIndex, String strValue) {
		
		boolean	bResults = true;
		
		MIBValue tempRowStatusMibValue = new MIBValue();
		MIBValue tempMibValue = new MIBValue();	
		
		ArrayList<MIBValue> tempArrayWorker = new ArrayList<MIBValue>();
		ArrayList<MIBValue> tempArrayWorker1 = new ArrayList<MIBValue>();
		
		String strDot1agCfmMepRowStatus = "1.3.111.2.802.1.1.8.1.7.1.1.45";
		String strDot1agCfmMepCciEnabled = "1.3.111.2.802.1.1.8.1.7.1.1.7.";
		
				
		CSNMP snmpManager = null;
		
		snmpManager = getSNMPManager();
		if (snmpManager != null) {
			tempMibValue.sOID = strDot1agCfmMepCciEnabled;
			tempMibValue.sOID += strMEPIndex;

			tempMibValue.sValue = strValue;
			tempMibValue.asnType = 2;
			
			tempArrayWorker.add(tempMibValue);
			
			// Set the oid for the row creation
			strDot1agCfmMepRowStatus += ".";
			strDot1agCfmMepRowStatus += strMEPIndex;
			
			tempRowStatusMibValue.sOID = strDot1agCfmMepRowStatus;
			tempRowStatusMibValue.sValue = "2";
			tempRowStatusMibValue.asnType = 2;
			
			tempArrayWorker1.add(tempRowStatusMibValue);
			
			if (!snmpManager.set(tempArrayWorker1)) {
				bResults = false;
				setSNMPError("EnableCCM:Unable to perform Row Create SET function - " + snmpManager.getSNMPError() + "Set Failed");
			}
			else {	
				// Only this pause depends on the flag; there is no pause between the CCI SET and
				// activation.
				if (m_bUseOAMCFMREMOTE) {
					try {
						// wait for row to be created
					    Thread.sleep(1500);
					} catch (InterruptedException e) {}
				}
				
				if (!snmpManager.set(tempArrayWorker)) {
					bResults = false;
					setSNMPError("EnableCCM::Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed");
				}
				else {
					tempRowStatusMibValue.sValue = "1";
					// Change the Row status so the value takes up
					tempArrayWorker1.clear();
					tempArrayWorker1.add(tempRowStatusMibValue);
					
					// Now set the CCM row to active
					if (!snmpManager.set(tempArrayWorker1)) {
						bResults = false;
						setSNMPError("EnableCCM:Unable to perform Row Create SET function - " + snmpManager.getSNMPError() + "Set Failed");
					}
					else {	
						try {
							// wait for row to finish updating
						    Thread.sleep(1000);
						} catch (InterruptedException e) {}
						setSNMPSuccess("MEP CCM was successfully updated.");
					}
				}
			}
		}
		
		return bResults;
	}
	
	
	
	/**
	 * Fetches the CCI enabled value and the sent-CCM count in one request; it always returns true
	 * and stores "{}" when the fetch fails.
	 */
	private boolean getMepCcmStatus(String strMEPIndex) {
		
		boolean	bResults = true;
		
		String strDot1agCfmMepCciEnabled = "1.3.111.2.802.1.1.8.1.7.1.1.7.";
		strDot1agCfmMepCciEnabled += strMEPIndex;

		String strDot1agCfmMepCciSentCcms = "1.3.111.2.802.1.1.8.1.7.1.1.18.";
		strDot1agCfmMepCciSentCcms +=  strMEPIndex;
		
		ArrayList<String> oidArrayWorker = new ArrayList<String>();	
		
		CSNMP snmpManager = null;
		MIBValue tempMIBValue = new MIBValue();	
		
		StringBuffer strJSONResults = new StringBuffer();
		Iterator<MIBValue> itMibValues;
		ArrayList<MIBValue> tempArrayListMibValues;
		
		int nCounter = 0;
		
		strJSONResults.append("{");
		
		snmpManager = getSNMPManager();
		if (snmpManager != null) {
			// Add all the oids to the worker array
			oidArrayWorker.add(strDot1agCfmMepCciEnabled);
   			
			oidArrayWorker.add(strDot1agCfmMepCciSentCcms);
			
			if (snmpManager.getMultiple(oidArrayWorker)) {
				tempArrayListMibValues = snmpManager.getArrayListMibValues();
				
				itMibValues = tempArrayListMibValues.iterator();
				while (itMibValues.hasNext()) {
					tempMIBValue = itMibValues.next();
				    // Values are matched to keys by position, so the order the OIDs were added
				    // must match these cases.
				    switch (nCounter) {
				    	case 0:
				    		strJSONResults.append("\"MepCcmEnable\":\"" + tempMIBValue.sValue + "\",");
				    	break;
				    	
				    	case 1:
				    		strJSONResults.append("\"MepCcmSent\":\"" + tempMIBValue.sValue + "\"");
				    	break;
				    	
				    }  
				    tempMIBValue = new MIBValue();
				    nCounter++;
				}
			}
		}
		
		
		strJSONResults.append("}");
		setJSONResults(strJSONResults.toString());
		
		return bResults;
	}
	
	
	private boolean getMepRemoteStatus(String strLocalMepId, String strRemoteMepId) {
		
		boolean	bResults = true;
		
		String strTempRemoteMepId = new String(strLocalMepId + ".");
		strTempRemoteMepId += strRemoteMepId;
		
		String strDot1agCfmMepDbRMepState = "1.3.111.2.802.1.1.8.1.7.3.1.2.";
		strDot1agCfmMepDbRMepState += strTempRemoteMepId;

		String strDot1agCfmMepDbMacAddress = "1.3.111.2.802.1.1.8.1.7.3.1.4.";
		strDot1agCfmMepDbMacAddress +=  strTempRemoteMepId;
		
		String strDot1agCfmMepDbRdi = "1.3.111.2.802.1.1.8.1.7.3.1.5.";
		strDot1agCfmMepDbRdi +=  strTempRemoteMepId;
		
		ArrayList<String> oidArrayWorker = new ArrayList<String>();	
		
		CSNMP snmpManager = null;
		MIBValue tempMIBValue = new MIBValue();	
		
		StringBuffer strJSONResults = new StringBuffer();
		Iterator<MIBValue> itMibValues;
		ArrayList<MIBValue> tempArrayListMibValues;
		
		int nCounter = 0;
		
		strJSONResults.append("{");
		
		snmpManager = getSNMPManager();
		if (snmpManager != null) {
			// Add all the oids to the worker array
			oidArrayWorker.add(strDot1agCfmMepDbRMepState);
   			
			oidArrayWorker.add(strDot1agCfmMepDbMacAddress);
			
			oidArrayWorker.add(strDot1agCfmMepDbRdi);
			
			if (snmpManager.getMultiple(oidArrayWorker)) {
				tempArrayListMibValues = snmpManager.getArrayListMibValues();
				
				itMibValues = tempArrayListMibValues.iterator();
				while (itMibValues.hasNext()) {
					tempMIBValue = itMibValues.next();
				    switch (nCounter) {
				    	case 0:
				    		strJSONResults.append("\"RemoteMepState\":\"" + tempMIBValue.sValue + "\",");
				    	break;
				    	
				    	case 1:
				    		strJSONResults.append("\"RemoteMepMac\":\"" + tempMIBValue.sValue + "\",");
				    	break;
				    	
				    	// RemoteMepId is added only when a third value comes back, and it takes
				    	// the comma left by the earlier entries.
				    	case 2:
				    		strJSONResults.append("\"RemoteMepRdi\":\"" + tempMIBValue.sValue + "\",");
				    		strJSONResults.append("\"RemoteMepId\":\"" + strRemoteMepId + "\"");
				    	break;
				    }  
				    tempMIBValue = new MIBValue();
				    nCounter++;
				}
			}
		}
		
		
		strJSONResults.append("}");
		setJSONResults(strJSONResults.toString());
		
		return bResults;
	}
    
}
