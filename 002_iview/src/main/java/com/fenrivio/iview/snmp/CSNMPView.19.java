package com.fenrivio.iview.snmp;

import java.util.ArrayList;

// Methods that write RTT and delay test settings over SNMP, reset RTT values, and look up the
// state of peer MEPs.
public class CSNMPView {

	// *******************************************************************************
	// **** global variables *********************************************************
	// *******************************************************************************
	private boolean m_bUseOAMCFMREMOTE = false;


	// *******************************************************************************
	// **** Application Member Functions *********************************************
	// *******************************************************************************
	private boolean checkForRemoteOID(String strBaseOID, String strTestOID, int nNumIndexes)	// number of indexes used to know a remote OID is returned
	{
		boolean bReturn = false;
		char chToken;
		int nIndexCount = 0;
		String strTempIndexes;
		int nLoop, nLength;

		nLength = strBaseOID.length();

		// If the base OID is not found, the dot count stays 0, so the result is false for any
		// nNumIndexes of 0 or more.
		int nPos = strTestOID.indexOf(strBaseOID);
		if(nPos != -1)
		{
			// One dot counts one index after the base; with base B and three indexes, "B.1.2.5"
			// gives 3 (not remote) and "B.1.2.5.7" gives 4 (remote).
			strTempIndexes = strTestOID.substring(nLength);
			nLength = strTempIndexes.length();
			nIndexCount = 0;
			for(nLoop=0; nLoop < nLength; nLoop++)
			{
				chToken = strTempIndexes.charAt(nLoop);
				if(chToken == '.')
					nIndexCount++;
			}
		}
		if(nIndexCount > nNumIndexes)
			bReturn = true;

		return bReturn;
	}

	/**
	 * Writes the nine channel test settings in one set call; returns 0 and records the error text
	 * if the set fails, otherwise 1.
	 */
	private int setChannelTestRttValues(String strRttMDID, String strRttMAID, String strRttlocalMEPID, String strRttPeerMEPID, String strRttBandwidth, String strRttFramesize, String strRttTestLength) {
	    int nReturn = 1;

	    ArrayList<MIBValue> tempArrayWorkerValue = new ArrayList<MIBValue>();

	    String strRttModeOID = "1.3.6.1.4.1.661.2.11.1.3";			// rttMode
	    String strRttProtocolOID = "1.3.6.1.4.1.661.2.11.1.6";		// rttProtocol = requestResponse(2)
	    String strRttBandwidthOID = "1.3.6.1.4.1.661.2.11.1.15";	// rttBandwith
	    String strFrameSizeOID = "1.3.6.1.4.1.661.2.11.1.16";		// rttFrameSize
	    String strRttTestLengthOID = "1.3.6.1.4.1.661.2.11.1.17";	// rttTestLength
	    String strRttLocalMDIDOID = "1.3.6.1.4.1.661.2.11.1.22";		// rttLocalMDID
	    String strRttLocalMAIDOID = "1.3.6.1.4.1.661.2.11.1.23";		// rttLocalMAID
	    String strRttLocalMEPIDOID = "1.3.6.1.4.1.661.2.11.1.20";	// rttLocalMEPID
	    String strRttPeerMEPIDOID = "1.3.6.1.4.1.661.2.11.1.21";     // rttPeerMEPID

	    MIBValue tempMibValue = null;
	    CSNMP snmpManager = null;

	    snmpManager = getSNMPManager();

	    if(snmpManager != null) {
	        // Every OID in the request carries the same trailing instance index, chosen by
	        // m_bUseOAMCFMREMOTE, so an OID added here needs its suffix in both branches.
	        if(m_bUseOAMCFMREMOTE) {
	            strRttModeOID += ".17";
	            strRttProtocolOID += ".17";
	            strRttBandwidthOID += ".17";
	            strFrameSizeOID += ".17";
	            strRttTestLengthOID += ".17";
	            strRttLocalMEPIDOID += ".17";
	            strRttPeerMEPIDOID += ".17";
	            strRttLocalMDIDOID += ".17";
	            strRttLocalMAIDOID += ".17";
	        } else {
	            strRttModeOID += ".1";
	            strRttProtocolOID += ".1";
	            strRttBandwidthOID += ".1";
	            strFrameSizeOID += ".1";
	            strRttTestLengthOID += ".1";
	            strRttLocalMEPIDOID += ".1";
	            strRttPeerMEPIDOID += ".1";
	            strRttLocalMDIDOID += ".1";
	            strRttLocalMAIDOID += ".1";
	        }

	        tempMibValue = new MIBValue();
	        tempMibValue.sOID = strRttModeOID;
	        // Mode 2 here, while the delay test writes 1 to the same rttMode OID.
	        tempMibValue.sValue = "2";
	        // Every value, including the caller's IDs, sizes and lengths, goes out as ASN.1 type 2
	        // (INTEGER); the caller's strings are passed on unchecked.
	        tempMibValue.asnType = 2;
	        tempArrayWorkerValue.add(tempMibValue);

	        tempMibValue = new MIBValue();
	        tempMibValue.sOID = strRttProtocolOID;
	        tempMibValue.sValue = "2"; // RequestResponse
	        tempMibValue.asnType = 2;
	        tempArrayWorkerValue.add(tempMibValue);

	        tempMibValue = new MIBValue();
	        tempMibValue.sOID = strRttBandwidthOID;
	        tempMibValue.sValue = strRttBandwidth;
	        tempMibValue.asnType = 2;
	        tempArrayWorkerValue.add(tempMibValue);

	        tempMibValue = new MIBValue();
	        tempMibValue.sOID = strFrameSizeOID;
	        tempMibValue.sValue = strRttFramesize;
	        tempMibValue.asnType = 2;
	        tempArrayWorkerValue.add(tempMibValue);

	        tempMibValue = new MIBValue();
	        tempMibValue.sOID = strRttTestLengthOID;
	        tempMibValue.sValue = strRttTestLength;
	        tempMibValue.asnType = 2;
	        tempArrayWorkerValue.add(tempMibValue);


	        tempMibValue = new MIBValue();
	        tempMibValue.sOID = strRttLocalMDIDOID;
	        tempMibValue.sValue = strRttMDID;
	        tempMibValue.asnType = 2;
	        tempArrayWorkerValue.add(tempMibValue);

	        tempMibValue = new MIBValue();
	        tempMibValue.sOID = strRttLocalMAIDOID;
	        tempMibValue.sValue = strRttMAID;
	        tempMibValue.asnType = 2;
	        tempArrayWorkerValue.add(tempMibValue);


	        tempMibValue = new MIBValue();
	        tempMibValue.sOID = strRttLocalMEPIDOID;
	        tempMibValue.sValue = strRttlocalMEPID;
	        tempMibValue.asnType = 2;
	        tempArrayWorkerValue.add(tempMibValue);

	        tempMibValue = new MIBValue();
	        tempMibValue.sOID = strRttPeerMEPIDOID;
	        tempMibValue.sValue = strRttPeerMEPID;
	        tempMibValue.asnType = 2;
	        tempArrayWorkerValue.add(tempMibValue);


	        // The whole list goes out in one set call, and failure is reported for the call as a
	        // whole, not per OID.
	        if(!snmpManager.set(tempArrayWorkerValue)) {
	            nReturn = 0;
	            setSNMPError("SetChannelTestRttValues::Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed");
	        }

	    }

	    return nReturn;
	}

	/**
	 * Like the channel test but without bandwidth and frame size, and with rttMode 1; returns 0 on
	 * set failure, otherwise 1.
	 */
	private int setDelayTestRttValues(String strRttMDID, String strRttMAID, String strRttlocalMEPID, String strRttPeerMEPID, String strRttTestLength) {
	    int nReturn = 1;

	    MIBValue tempMibValue = new MIBValue();
	    ArrayList<MIBValue> tempArrayWorkerValue = new ArrayList<MIBValue>();

	    String strRttModeOID = "1.3.6.1.4.1.661.2.11.1.3";			// rttMode
	    String strRttProtocolOID = "1.3.6.1.4.1.661.2.11.1.6";		// rttProtocol
	    String strRttTestLengthOID = "1.3.6.1.4.1.661.2.11.1.17";	// rttTestLength
	    String strRttLocalMDIDOID = "1.3.6.1.4.1.661.2.11.1.22";		// rttLocalMDID
	    String strRttLocalMAIDOID = "1.3.6.1.4.1.661.2.11.1.23";		// rttLocalMAID
	    String strRttLocalMEPIDOID = "1.3.6.1.4.1.661.2.11.1.20";	// rttLocalMEPID
	    String strRttPeerMEPIDOID = "1.3.6.1.4.1.661.2.11.1.21";     // rttPeerMEPID

	    CSNMP snmpManager = null;

	    snmpManager = getSNMPManager();

	    if(snmpManager != null) {
	        if(m_bUseOAMCFMREMOTE) {
	            strRttModeOID += ".17";
	            strRttProtocolOID += ".17";
	            strRttTestLengthOID += ".17";
	            strRttLocalMEPIDOID += ".17";
	            strRttPeerMEPIDOID += ".17";
	            strRttLocalMDIDOID += ".17";
	            strRttLocalMAIDOID += ".17";
	        } else {
	            strRttModeOID += ".1";
	            strRttProtocolOID += ".1";
	            strRttTestLengthOID += ".1";
	            strRttLocalMEPIDOID += ".1";
	            strRttPeerMEPIDOID += ".1";
	            strRttLocalMDIDOID += ".1";
	            strRttLocalMAIDOID += ".1";
	        }

	        tempMibValue = new MIBValue();
	        tempMibValue.sOID = strRttModeOID;
	        tempMibValue.sValue = "1";
	        tempMibValue.asnType = 2;
	        tempArrayWorkerValue.add(tempMibValue);

	        tempMibValue = new MIBValue();
	        tempMibValue.sOID = strRttProtocolOID;
	        tempMibValue.sValue = "2"; // RequestResponse
	        tempMibValue.asnType = 2;
	        tempArrayWorkerValue.add(tempMibValue);

	        tempMibValue = new MIBValue();
	        tempMibValue.sOID = strRttTestLengthOID;
	        tempMibValue.sValue = strRttTestLength;
	        tempMibValue.asnType = 2;
	        tempArrayWorkerValue.add(tempMibValue);

	        tempMibValue = new MIBValue();
	        tempMibValue.sOID = strRttLocalMDIDOID;
	        tempMibValue.sValue = strRttMDID;
	        tempMibValue.asnType = 2;
	        tempArrayWorkerValue.add(tempMibValue);

	        tempMibValue = new MIBValue();
	        tempMibValue.sOID = strRttLocalMAIDOID;
	        tempMibValue.sValue = strRttMAID;
	        tempMibValue.asnType = 2;
	        tempArrayWorkerValue.add(tempMibValue);

	        tempMibValue = new MIBValue();
	        tempMibValue.sOID = strRttLocalMEPIDOID;
	        tempMibValue.sValue = strRttlocalMEPID;
	        tempMibValue.asnType = 2;
	        tempArrayWorkerValue.add(tempMibValue);

	        tempMibValue = new MIBValue();
	        tempMibValue.sOID = strRttPeerMEPIDOID;
	        tempMibValue.sValue = strRttPeerMEPID;
	        tempMibValue.asnType = 2;
	        tempArrayWorkerValue.add(tempMibValue);


	        if(!snmpManager.set(tempArrayWorkerValue)) {
	            nReturn = 0;
	            setSNMPError("SetRttValues::Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed");
	        }
	    }
	    return nReturn;
	}

	/**
	 * Sets control to reset, status to idle and protocol back to echo in one set call; returns 0
	 * on failure, otherwise 1.
	 */
	private int resetRttValues() {
	    int nReturn = 1;

	    ArrayList<MIBValue> tempArrayWorkerValue = new ArrayList<MIBValue>();
	    String strRttCtrlOID = "1.3.6.1.4.1.661.2.11.1.2";
	    String strRttStatusOID = "1.3.6.1.4.1.661.2.11.1.4";

	    String strRttProtocolOID = "1.3.6.1.4.1.661.2.11.1.6";		// rttProtocol

	    MIBValue tempMibValue = null;
	    CSNMP snmpManager = null;

	    snmpManager = getSNMPManager();

	    if(snmpManager != null) {
	        if(m_bUseOAMCFMREMOTE) {
	            strRttCtrlOID += ".17";
	            strRttStatusOID += ".17";
	            strRttProtocolOID += ".17";
	        } else {
	            strRttCtrlOID += ".1";
	            strRttStatusOID += ".1";
	            strRttProtocolOID += ".1";
	        }

	        tempMibValue = new MIBValue();
	        tempMibValue.sOID = strRttCtrlOID;
	        tempMibValue.sValue = "2"; // reset
	        tempMibValue.asnType = 2;
	        tempArrayWorkerValue.add(tempMibValue);

	        tempMibValue = new MIBValue();
	        tempMibValue.sOID = strRttStatusOID;
	        tempMibValue.sValue = "4"; // idle
	        tempMibValue.asnType = 2;
	        tempArrayWorkerValue.add(tempMibValue);

	        tempMibValue = new MIBValue();
	        tempMibValue.sOID = strRttProtocolOID;
	        tempMibValue.sValue = "1"; // echo
	        tempMibValue.asnType = 2;
	        tempArrayWorkerValue.add(tempMibValue);

	        if(!snmpManager.set(tempArrayWorkerValue)) {
	            nReturn = 0;
	            setSNMPError("ResetRttValues::Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed");
	        }
	    }

	    return nReturn;
	}

	/**
	 * strMD, strMA and strMEPID must be decimal integer text, or Integer.parseInt throws
	 * NumberFormatException; in remote mode strMEPID may carry an extension after its first dot,
	 * as in "5.3".
	 */
	private int getMEPPeerState(String strMD, String strMA, String strMEPID) {
	    // Returns the state of the first peer MEP whose state is neither 2 nor 4, otherwise 0

	    int nResults = 0;
	    String sOID = "1.3.111.2.802.1.1.8.1.6.3.1.2"; // dot1agCfmMaMepListRowStatus
	    // Same OID as sOID, kept apart as the prefix for counting row indexes.
	    String strDot1agCfmMaMepListRowStatusBaseOID = "1.3.111.2.802.1.1.8.1.6.3.1.2";
	    // Local rows are indexed by MD, MA and MEPID; remote rows carry at least one more index.
	    int nNumIndexes = 3;

	    int nMD, nMA, nMEPID, nPeerStateValue;
	    String strTempMEPIDExt = new String();

	    // Split off the MEPID extension if remote OAM CFM is used
	    if(m_bUseOAMCFMREMOTE) {
	        // "5.3" becomes MEPID "5" and extension "3"; without a dot the extension stays empty
	        // and is not appended later.
	        int nPos = strMEPID.indexOf(".");
	        if(nPos != -1) {
	            nPos++;
	            strTempMEPIDExt  = strMEPID.substring(nPos);
	            nPos--;
	            strMEPID = strMEPID.substring(0, nPos);
	        }
	    }

	    nMD = Integer.parseInt(strMD);
	    nMA = Integer.parseInt(strMA);
	    nMEPID = Integer.parseInt(strMEPID);

	    ArrayList<MIBValue> arrayWorker = getMIBListTable(sOID); // Call to get the tree of dot1agCfmMaMepListRowStatus

	    String strTempOID;
	    String strTempPeerOAMCFMMEPId;
	    String strTempPeerMEPId;
	    String strTempPeerMA;
	    String strTempPeerMD;
	    int nTempPeerMD, nTempPeerMA, nTempPeerMEPId;

	    String strTempValue;
	    int nRows = arrayWorker.size();
	    for(int nRowLoop = 0; nRowLoop < nRows; nRowLoop++) {
	        strTempOID = arrayWorker.get(nRowLoop).sOID;
	        // Keeps only rows of the current mode: up to three indexes in local mode, more than
	        // three in remote mode.
	        if(((!m_bUseOAMCFMREMOTE) && (!checkForRemoteOID(strDot1agCfmMaMepListRowStatusBaseOID, strTempOID, nNumIndexes))) || ((m_bUseOAMCFMREMOTE) && (checkForRemoteOID(strDot1agCfmMaMepListRowStatusBaseOID, strTempOID, nNumIndexes)))) {
                strTempPeerOAMCFMMEPId = arrayWorker.get(nRowLoop).sOID;
                // Indexes are read from the end, so "B.1.2.6" gives MD 1, MA 2 and peer MEPID 6.
                int nPos = strTempPeerOAMCFMMEPId.lastIndexOf('.');
                if(!m_bUseOAMCFMREMOTE) {
                    nPos++;
                    strTempPeerMEPId  = strTempPeerOAMCFMMEPId.substring(nPos);
                    nPos--;
                    strTempPeerOAMCFMMEPId = strTempPeerOAMCFMMEPId.substring(0, nPos);
                } else {
                    // Remote OIDs carry one more trailing index, drop it first
                    strTempPeerOAMCFMMEPId = strTempPeerOAMCFMMEPId.substring(0, nPos);
                    // The row's own extension is dropped here; the one appended later comes from
                    // the caller's strMEPID.
                    nPos = strTempPeerOAMCFMMEPId.lastIndexOf('.');
                    nPos++;
                    strTempPeerMEPId  = strTempPeerOAMCFMMEPId.substring(nPos);
                    nPos--;
                    strTempPeerOAMCFMMEPId = strTempPeerOAMCFMMEPId.substring(0, nPos);
                }
                nPos = strTempPeerOAMCFMMEPId.lastIndexOf('.');
                nPos++;
                strTempPeerMA  = strTempPeerOAMCFMMEPId.substring(nPos);
                nPos--;
                strTempPeerOAMCFMMEPId = strTempPeerOAMCFMMEPId.substring(0, nPos);
                nPos = strTempPeerOAMCFMMEPId.lastIndexOf('.');
                nPos++;
                strTempPeerMD  = strTempPeerOAMCFMMEPId.substring(nPos);

                nTempPeerMD = Integer.parseInt(strTempPeerMD);
                nTempPeerMA = Integer.parseInt(strTempPeerMA);
                nTempPeerMEPId = Integer.parseInt(strTempPeerMEPId);

                // Rows with the same MD and MA but another MEPID are the MEP's peers.
                if((nTempPeerMD == nMD) && (nTempPeerMA == nMA) && (nTempPeerMEPId != nMEPID)) { // if it is the MEPs peer, get the MEP State
                    strTempValue = strTempPeerMD;
                    strTempValue += ".";
                    strTempValue += strTempPeerMA;
                    strTempValue += ".";
                    strTempValue += strMEPID;
                    strTempValue += ".";
                    strTempValue += strTempPeerMEPId;

                    if(m_bUseOAMCFMREMOTE && (strTempMEPIDExt.length() > 0)) {
                        strTempValue += ".";
                        strTempValue += strTempMEPIDExt;
                    }

                    nPeerStateValue = getOAMCFMMepState(strTempValue); // retrieve the peer state
                    // States 2 and 4 are passed over; the first peer with any other state ends the
                    // search, and 0 comes back when there is no peer or all of them are 2 or 4.
                    if((nPeerStateValue != 2) && (nPeerStateValue != 4)) {
                        nResults = nPeerStateValue;
                        break;
                    }
                }
            }
	    }
	    return nResults;
	}

}
