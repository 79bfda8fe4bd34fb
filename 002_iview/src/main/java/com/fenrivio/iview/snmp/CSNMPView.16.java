package com.fenrivio.iview.snmp;
import java.util.ArrayList;

/**
 * Drives CFM MEP configuration and loopback runs over SNMP, using column OIDs under
 * 1.3.111.2.802.1.1.8.1.7.1.1 with the MEP index appended.
 */
public class CSNMPView {
	private ArrayList<TemplateItem> g_arraySNMPDefs;

	private boolean m_bUseOAMCFMREMOTE;

	// Loopback Results
	private boolean m_bUseOAMLoopbackResults;
	private boolean m_bLoopbackActiveTab;
	/**
	 * These three counters hold the change over the last loopback run (after minus before), not
	 * the raw device values.
	 */
	private int m_nDot1agCfmMepLbrIn;
	private int m_nDot1agCfmMepLbrInOutOfOrder;
	private int m_nDot1agCfmMepLbrBadMsdu;
	private String m_strSelectedLBPeerMepId;

	// OAM Struct Lists
	private ArrayList<COAMParemeter> m_OAMList;

	/**
	 * Updates a MEP row in three SETs: RowStatus to 2, then the template columns, then RowStatus
	 * to 1. Returns true without doing anything when there is no SNMP manager.
	 */
	private boolean enableCCM(String strMEPIndex) {
		boolean bResults = true;

		MIBValue tempRowStatusMibValue = new MIBValue();
		MIBValue tempMibValue = new MIBValue();
		ArrayList<MIBValue> tempArrayWorker = new ArrayList<MIBValue>();
		ArrayList<MIBValue> tempArrayWorker1 = new ArrayList<MIBValue>();

		String strTempValue = new String();
		String strDot1agCfmMepRowStatus = "1.3.111.2.802.1.1.8.1.7.1.1.45";

		CSNMP snmpManager = null;
		snmpManager = getSNMPManager();

		if (snmpManager != null) {

			// In remote mode every OID built below, including RowStatus, gets ".17" after the MEP
			// index.
			if (m_bUseOAMCFMREMOTE)
				strMEPIndex += ".17";

			// Build the PDU for the SNMP SET Function
			int nMax = m_OAMList.size();
			for (int nLoop = 0; nLoop < nMax; nLoop++) {
				String strTempName = m_OAMList.get(nLoop).getName();
				strTempValue = m_OAMList.get(nLoop).getValue();

				// MIB Value
				int nPos = strTempName.indexOf("snmp_");
				// Only entries whose name contains "snmp_" are sent. The key is the name minus its
				// first five characters, so the prefix must lead the name. Entries the template
				// cannot resolve are dropped silently.
				if (nPos != -1) {
					strTempName = strTempName.substring(5);
					tempMibValue = new MIBValue();
					if (getMIBEntryFromTemplate(strTempName, tempMibValue)) {
						String sOID = tempMibValue.sOID;
						tempMibValue.sOID = sOID + strMEPIndex;
						tempMibValue.sValue = strTempValue;
						tempArrayWorker.add(tempMibValue);
					}
				}
			}

			// Append OID and index to RowStatus Var Bind
			strDot1agCfmMepRowStatus = strDot1agCfmMepRowStatus + ".";
			strDot1agCfmMepRowStatus = strDot1agCfmMepRowStatus + strMEPIndex;

			// Set Add/Modify CCM to "2"

			tempRowStatusMibValue.sOID = strDot1agCfmMepRowStatus;
			strTempValue = strTempValue.trim();
			// SNMP RowStatus 2 (notInService) takes the row out of service so its columns can be
			// written. The column SET must come between this and the SET to 1 (active).
			tempRowStatusMibValue.sValue = "2";
			tempRowStatusMibValue.asnType = 2;
			tempArrayWorker1.add(tempRowStatusMibValue);
			System.out.println("=== tempRowStatusMibValue.sOID="
					+ tempRowStatusMibValue.sOID + ", sValue="
					+ tempRowStatusMibValue.sValue);
			// Each failure stops the sequence at once. The leading 0, 1 or 2 in the message tells
			// which SET failed. A row left at 2 is not restored.
			if (!snmpManager.set(tempArrayWorker1)) {
				bResults = false;
				String sError = "0EnableCCM:Unable to perform Row Create SET function - "
						+ snmpManager.getSNMPError() + "Set Failed";
				setSNMPError(sError);
				return bResults;
			}

			if (m_bUseOAMCFMREMOTE) {
				try {
					// In remote mode a 1.5 s pause follows each row-status change. An interrupt
					// only cuts the pause short.
					Thread.sleep(1500);
				} catch (InterruptedException iioe) {
				}
			}

			// Perform the SNMP SET Function
			if (!snmpManager.set(tempArrayWorker)) {
				bResults = false;
				String sError = "1EnableCCM::Unable to perform SET function - "
						+ snmpManager.getSNMPError() + "Set Failed";
				setSNMPError(sError);
				return bResults;
			}

			// Set Add/Modify CCM to "1"

			tempRowStatusMibValue.sValue = "1";
			// The same RowStatus var bind is reused with only its value changed.
			tempArrayWorker1.clear();
			tempArrayWorker1.add(tempRowStatusMibValue);

			if (m_bUseOAMCFMREMOTE) {
				try {
					Thread.sleep(1500);
				} catch (InterruptedException iioe) {
				}
			}

			if (!snmpManager.set(tempArrayWorker1)) {
				bResults = false;
				String sError = "2EnableCCM:Unable to perform Row Create SET function - "
						+ snmpManager.getSNMPError() + "Set Failed";
				setSNMPError(sError);
				return bResults;
			}

			try {
				Thread.sleep(1500);
			} catch (InterruptedException iioe) {
			}

			strTempValue = "MEP CCM was successfully updated.";
			setSNMPSuccess(strTempValue);
		}
		return bResults;
	}

	/**
	 * Resolves a 1-based template key into an OID. "n.row.col" gives entry n's OID plus
	 * ".col.row.0" with asnType 0. For example "3.2.5" with entry 3 at X gives "X.5.2.0". A plain
	 * "n" gives entry n's OID and asnType. Returns false when n is out of range or a part is
	 * missing. Non-numeric parts throw NumberFormatException.
	 */
	private boolean getMIBEntryFromTemplate(String sIndex, MIBValue value) {
		boolean bRet = true;

		int nPos = sIndex.indexOf('.');
		if (nPos != -1) {
			int nIndex = Integer.parseInt(sIndex.substring(0, nPos));

			if (nIndex <= 0 || nIndex > g_arraySNMPDefs.size()) {
				bRet = false;
			} else {
				value.asnType = 0x0000;
				sIndex = sIndex.substring(nPos + 1);
				nPos = sIndex.indexOf('.');
				if (nPos != -1) {
					int nRow = Integer.parseInt(sIndex.substring(0, nPos));
					sIndex = sIndex.substring(nPos + 1);
					if (sIndex.length() > 0) {
						int nCol = Integer.parseInt(sIndex);
						value.sOID = g_arraySNMPDefs.get(nIndex - 1).sOID
								+ "."
								+ Integer.toString(nCol)
								+ "."
								+ Integer.toString(nRow) + ".0";
					} else {
						bRet = false;
					}
				} else {
					bRet = false;
				}
			}
		} else {
			int nIndex = Integer.parseInt(sIndex);

			if (nIndex <= 0 || nIndex > g_arraySNMPDefs.size()) {
				bRet = false;
			} else {
				value.asnType = g_arraySNMPDefs.get(nIndex - 1).asnType;
				String sOID = g_arraySNMPDefs.get(nIndex - 1).sOID;
				// An INDEX tag in the template points to another entry whose OID is used
				String sIdx = extractTag(sOID, "INDEX");
				if (sIdx.length() > 0) {
					nIndex = Integer.parseInt(sIdx);
					sOID = g_arraySNMPDefs.get(nIndex - 1).sOID;
				}
				value.sOID = sOID;
			}
		}

		return bRet;
	}

	/************************************************************************************/
	/* OAM Loopback Functions */
	/************************************************************************************/

	private boolean enableOAMAGLoopback(String strLocalMEPId) {
		// Returns true only when the run finished with counters measured. All three results are
		// reset first, so a failed run reports zero.
		boolean bResults = false;

		int nParameters = 0;
		int nLBState = -1;

		String strDot1agCfmMepLbrIn = "1.3.111.2.802.1.1.8.1.7.1.1.20.";
		String strDot1agCfmMepLbrInOutOfOrder = "1.3.111.2.802.1.1.8.1.7.1.1.21.";
		String strDot1agCfmMepLbrBadMsdu = "1.3.111.2.802.1.1.8.1.7.1.1.22.";
		String strDot1agCfmMepTransmitLbmStatus = "1.3.111.2.802.1.1.8.1.7.1.1.26.";
		String strDot1agCfmMepTransmitLbmDestMacAddress = "1.3.111.2.802.1.1.8.1.7.1.1.27.";
		String strDot1agCfmMepTransmitLbmDestIsMepId = "1.3.111.2.802.1.1.8.1.7.1.1.29.";
		String strDot1agCfmMepTransmitLbmMessages = "1.3.111.2.802.1.1.8.1.7.1.1.30.";
		String strDot1agCfmMepTransmitLbmResultOK = "1.3.111.2.802.1.1.8.1.7.1.1.34.";
		String strDot1agCfmMepRowStatus = "1.3.111.2.802.1.1.8.1.7.1.1.45.";

		String strPeerMacAddress = new String();
		String strLBCount = new String();

		int nCurrDot1agCfmMepLbrIn = 0;
		int nCurrDot1agCfmMepLbrInOutOfOrder = 0;
		int nCurrDot1agCfmMepLbrBadMsdu = 0;
		int nNewDot1agCfmMepLbrIn = 0;
		int nNewDot1agCfmMepLbrInOutOfOrder = 0;
		int nNewDot1atCfmMepLbrBadMsdu = 0;
		int nDot1agCfmMepTransmitLbmMessages = 0;
		int nTempValue = 0;
		int nTempLBCount = 0;

		m_nDot1agCfmMepLbrIn = 0;
		m_nDot1agCfmMepLbrInOutOfOrder = 0;
		m_nDot1agCfmMepLbrBadMsdu = 0;
		m_bUseOAMLoopbackResults = false;
		m_bLoopbackActiveTab = true;

		int nMax = m_OAMList.size();
		// Starts at 1, so the first list entry is never read as a parameter.
		for (int nLoop = 1; nLoop < nMax; nLoop++) {

			String strTempName = m_OAMList.get(nLoop).getName();
			String strTempValue = m_OAMList.get(nLoop).getValue();

			if (strTempName.compareToIgnoreCase("peer_lb_mepid") == 0) {
				String strPeerMEPId = strTempValue;
				nParameters++;
				// Keeps the text after the last dot, e.g. "1.2.7" gives "7". Without a dot the
				// previously selected peer stays.
				int nPos = strPeerMEPId.lastIndexOf('.');
				if (nPos != -1) {
					nPos++;
					m_strSelectedLBPeerMepId = strPeerMEPId.substring(nPos);
				}
			} else if (strTempName.compareToIgnoreCase("peer_mac_address") == 0) {
				strPeerMacAddress = new String(strTempValue);
				nParameters++;
			} else if (strTempName.compareToIgnoreCase("loop_back_count") == 0) {
				strLBCount = strTempValue;
				nTempLBCount = Integer.parseInt(strLBCount);
				nParameters++;
			}
		}

		// Needs three matches. A repeated name counts again, so a duplicate can stand in for a
		// missing parameter.
		if (nParameters == 3) {

			strDot1agCfmMepLbrIn += strLocalMEPId;
			strDot1agCfmMepLbrInOutOfOrder += strLocalMEPId;
			strDot1agCfmMepLbrBadMsdu += strLocalMEPId;
			strDot1agCfmMepTransmitLbmStatus += strLocalMEPId;
			strDot1agCfmMepTransmitLbmDestMacAddress += strLocalMEPId;
			strDot1agCfmMepTransmitLbmDestIsMepId += strLocalMEPId;
			strDot1agCfmMepTransmitLbmMessages += strLocalMEPId;
			strDot1agCfmMepTransmitLbmResultOK += strLocalMEPId;
			strDot1agCfmMepRowStatus += strLocalMEPId;

			// Proceeds only when the transmit status reads 1. Any other value, including a failed
			// read (0), skips the run.
			nLBState = getLoopbackState(strDot1agCfmMepTransmitLbmStatus);

			if (nLBState == 1) {

				// Counters are sampled before starting so the results cover only this run's
				// replies.
				nCurrDot1agCfmMepLbrIn = getOAMCFMCounterValue(strDot1agCfmMepLbrIn);
				nCurrDot1agCfmMepLbrInOutOfOrder = getOAMCFMCounterValue(strDot1agCfmMepLbrInOutOfOrder);
				nCurrDot1agCfmMepLbrBadMsdu = getOAMCFMCounterValue(strDot1agCfmMepLbrBadMsdu);

				// The "2" is SNMP TruthValue false for the DestIsMepId column, so the destination
				// is the peer MAC.
				if (setOAMLoopbackValues(strDot1agCfmMepRowStatus,
						strDot1agCfmMepTransmitLbmDestMacAddress,
						strPeerMacAddress,
						strDot1agCfmMepTransmitLbmDestIsMepId, "2",
						strDot1agCfmMepTransmitLbmMessages, strLBCount)) {

					nTempValue = getOAMCFMTruthValue(strDot1agCfmMepTransmitLbmResultOK);
					if (nTempValue == 1) {

						// Polls the remaining-messages column once a second until it reads 0.
						// There is no time limit; an interrupt ends polling early and the counters
						// are still read.
						while (nTempLBCount != 0) {
							nTempLBCount = getOAMCFMIntegerValue(strDot1agCfmMepTransmitLbmMessages);
							try {
								Thread.sleep(1000);
							} // Loop until Transmitted Messages is 0
							catch (InterruptedException iioe) {
								break;
							}
						}

						nNewDot1agCfmMepLbrIn = getOAMCFMCounterValue(strDot1agCfmMepLbrIn);
						nNewDot1agCfmMepLbrInOutOfOrder = getOAMCFMCounterValue(strDot1agCfmMepLbrInOutOfOrder);
						nNewDot1atCfmMepLbrBadMsdu = getOAMCFMCounterValue(strDot1agCfmMepLbrBadMsdu);

						m_nDot1agCfmMepLbrIn = nNewDot1agCfmMepLbrIn
								- nCurrDot1agCfmMepLbrIn;
						m_nDot1agCfmMepLbrInOutOfOrder = nNewDot1agCfmMepLbrInOutOfOrder
								- nCurrDot1agCfmMepLbrInOutOfOrder;
						m_nDot1agCfmMepLbrBadMsdu = nNewDot1atCfmMepLbrBadMsdu
								- nCurrDot1agCfmMepLbrBadMsdu;
						m_bUseOAMLoopbackResults = true;
						bResults = true;
					}
				}
			}
		}

		return bResults;
	}

	/**
	 * Always returns true. Success writes one JSON row of counter deltas, and any failure writes
	 * the ERROR row instead.
	 */
	private boolean enableSOAMLoopback(String strLocalMEPId,
			String strPeerMepId, String strPeerMacAddress, String strLBCount) {
		boolean bResults = false;

		int nLBState = -1;

		String strDot1agCfmMepLbrIn = "1.3.111.2.802.1.1.8.1.7.1.1.20.";
		String strDot1agCfmMepLbrInOutOfOrder = "1.3.111.2.802.1.1.8.1.7.1.1.21.";
		String strDot1agCfmMepLbrBadMsdu = "1.3.111.2.802.1.1.8.1.7.1.1.22.";
		String strDot1agCfmMepTransmitLbmStatus = "1.3.111.2.802.1.1.8.1.7.1.1.26.";
		String strDot1agCfmMepTransmitLbmDestMacAddress = "1.3.111.2.802.1.1.8.1.7.1.1.27.";
		String strDot1agCfmMepTransmitLbmDestIsMepId = "1.3.111.2.802.1.1.8.1.7.1.1.29.";
		String strDot1agCfmMepTransmitLbmMessages = "1.3.111.2.802.1.1.8.1.7.1.1.30.";
		String strDot1agCfmMepTransmitLbmResultOK = "1.3.111.2.802.1.1.8.1.7.1.1.34.";
		String strDot1agCfmMepRowStatus = "1.3.111.2.802.1.1.8.1.7.1.1.45.";

		StringBuffer strTempJSON = new StringBuffer();
		String strDefaultJSON = "{\"total\":\"1\",\"page\":\"1\",\"rows\":[{\"cell\" : [\"ERROR\",\"ERROR\",\"ERROR\"]}]}";

		int nCurrDot1agCfmMepLbrIn = 0;
		int nCurrDot1agCfmMepLbrInOutOfOrder = 0;
		int nCurrDot1agCfmMepLbrBadMsdu = 0;
		int nNewDot1agCfmMepLbrIn = 0;
		int nNewDot1agCfmMepLbrInOutOfOrder = 0;
		int nNewDot1atCfmMepLbrBadMsdu = 0;
		int nTempValue = 0;
		int nTempLBCount = 0;

		m_nDot1agCfmMepLbrIn = 0;
		m_nDot1agCfmMepLbrInOutOfOrder = 0;
		m_nDot1agCfmMepLbrBadMsdu = 0;
		m_bUseOAMLoopbackResults = false;
		m_bLoopbackActiveTab = true;

		int nPos = strPeerMepId.lastIndexOf('.');
		if (nPos != -1) {
			nPos++;
			m_strSelectedLBPeerMepId = strPeerMepId.substring(nPos);
		}

		// The count must be numeric, or NumberFormatException is thrown before any SNMP traffic.
		nTempLBCount = Integer.parseInt(strLBCount);

		strDot1agCfmMepLbrIn += strLocalMEPId;
		strDot1agCfmMepLbrInOutOfOrder += strLocalMEPId;
		strDot1agCfmMepLbrBadMsdu += strLocalMEPId;
		strDot1agCfmMepTransmitLbmStatus += strLocalMEPId;
		strDot1agCfmMepTransmitLbmDestMacAddress += strLocalMEPId;
		strDot1agCfmMepTransmitLbmDestIsMepId += strLocalMEPId;
		strDot1agCfmMepTransmitLbmMessages += strLocalMEPId;
		strDot1agCfmMepTransmitLbmResultOK += strLocalMEPId;
		strDot1agCfmMepRowStatus += strLocalMEPId;

		nLBState = getLoopbackState(strDot1agCfmMepTransmitLbmStatus);

		if (nLBState == 1) {

			// Get Current Loopback Counter Values
			nCurrDot1agCfmMepLbrIn = getOAMCFMCounterValue(strDot1agCfmMepLbrIn);
			nCurrDot1agCfmMepLbrInOutOfOrder = getOAMCFMCounterValue(strDot1agCfmMepLbrInOutOfOrder);
			nCurrDot1agCfmMepLbrBadMsdu = getOAMCFMCounterValue(strDot1agCfmMepLbrBadMsdu);

			if (setOAMLoopbackValues(strDot1agCfmMepRowStatus,
					strDot1agCfmMepTransmitLbmDestMacAddress, strPeerMacAddress,
					strDot1agCfmMepTransmitLbmDestIsMepId, "2",
					strDot1agCfmMepTransmitLbmMessages, strLBCount)) {

				nTempValue = getOAMCFMTruthValue(strDot1agCfmMepTransmitLbmResultOK);
				if (nTempValue == 1) {

					// Loop through the number of loopbacks
					while (nTempLBCount != 0) {
						nTempLBCount = getOAMCFMIntegerValue(strDot1agCfmMepTransmitLbmMessages);
						try {
							Thread.sleep(1000);
						} // Loop until Transmitted Messages is 0
						catch (InterruptedException iioe) {
							break;
						}
					}

					nNewDot1agCfmMepLbrIn = getOAMCFMCounterValue(strDot1agCfmMepLbrIn);
					nNewDot1agCfmMepLbrInOutOfOrder = getOAMCFMCounterValue(strDot1agCfmMepLbrInOutOfOrder);
					nNewDot1atCfmMepLbrBadMsdu = getOAMCFMCounterValue(strDot1agCfmMepLbrBadMsdu);

					m_nDot1agCfmMepLbrIn = nNewDot1agCfmMepLbrIn
							- nCurrDot1agCfmMepLbrIn;
					m_nDot1agCfmMepLbrInOutOfOrder = nNewDot1agCfmMepLbrInOutOfOrder
							- nCurrDot1agCfmMepLbrInOutOfOrder;
					m_nDot1agCfmMepLbrBadMsdu = nNewDot1atCfmMepLbrBadMsdu
							- nCurrDot1agCfmMepLbrBadMsdu;
					m_bUseOAMLoopbackResults = true;

					strTempJSON.append("{\"total\" : \"1\",\"page\":\"1\",");
					strTempJSON.append("\"rows\":[ ");
					strTempJSON.append("{\"cell\" : [\""
							+ Integer.toString(m_nDot1agCfmMepLbrIn) + "\", \""
							+ Integer.toString(m_nDot1agCfmMepLbrInOutOfOrder)
							+ "\", \""
							+ Integer.toString(m_nDot1agCfmMepLbrBadMsdu)
							+ "\"]},");
					strTempJSON.append("]}");

					setJSONResults(strTempJSON.toString());
					bResults = true;
				}
			}
		}

		if (!bResults) {
			setJSONResults(strDefaultJSON);
			bResults = true;
		}

		return bResults;
	}

	/************************************************************************************/
	/* Supplemental Functions */
	/************************************************************************************/

	public int convertHexToDecimal(String strMacAddress) {
		// Parses hex digits case-insensitively, e.g. "1A" gives 1*16+10 = 26. A character outside
		// 0-9/A-F adds -1, and more than eight digits overflow int.
		String strDigits = "0123456789ABCDEF";
		int nReturn = 0;

		strMacAddress = strMacAddress.toUpperCase();
		int nLen = strMacAddress.length();

		for (int nLoop = 0; nLoop < nLen; nLoop++) {
			char tempChar = strMacAddress.charAt(nLoop);
			int nTemp = strDigits.indexOf(tempChar);
			nReturn = (nReturn * 16) + nTemp;
		}

		return nReturn;
	}

	/**
	 * Returns the integer read at the OID. Returns 0 when there is no manager, the GET fails, or
	 * the result is not numeric.
	 */
	private int getLoopbackState(String strOID) {
		int nReturn = 0;
		String strLBState = null;

		CSNMP snmpManager = null;
		snmpManager = getSNMPManager();

		if (snmpManager != null) {
			try {
				if (snmpManager.get(strOID)) {
					strLBState = snmpManager.getGetResults();
					nReturn = Integer.parseInt(strLBState);
				}
			} catch (NumberFormatException ex) {
				nReturn = 0;
			}
		}
		return nReturn;
	}
}
