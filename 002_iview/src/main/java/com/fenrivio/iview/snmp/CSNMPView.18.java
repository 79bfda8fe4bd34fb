package com.fenrivio.iview.snmp;
import java.util.ArrayList;

/**
 * Runs CFM delay and channel line rate tests over SNMP. Test parameters are read from m_OAMList as
 * name/value pairs.
 */
public class CSNMPView {

	private boolean m_bUseOAMLoopbackResults;
	private boolean m_bUseOAMCFMREMOTE;
	private ArrayList<COAMParemeter> m_OAMList;
	
	public boolean enableOAMAGDelayTest() {
		boolean bResults=false;
		int nParameters = 0;
		String strDot1agCfmMepDbMacAddress = "1.3.111.2.802.1.1.8.1.7.3.1.4.";
		String strDot1agCfmMepTransmitLbmStatus = "1.3.111.2.802.1.1.8.1.7.1.1.26.";
		String strDot1agCfmMepTransmitLbmDestMacAddress = "1.3.111.2.802.1.1.8.1.7.1.1.27.";
		String strDot1agCfmMepTransmitLbmDestIsMepId = "1.3.111.2.802.1.1.8.1.7.1.1.29.";
		String strDot1agCfmMepTransmitLbmMessages = "1.3.111.2.802.1.1.8.1.7.1.1.30.";
		String strDot1agCfmMepTransmitLbmResultOK = "1.3.111.2.802.1.1.8.1.7.1.1.34.";
		String strDot1agCfmMepRowStatus = "1.3.111.2.802.1.1.8.1.7.1.1.45.";
		
		String strRttCtrlOID = "1.3.6.1.4.1.661.2.11.1.2.1";
		String strRttStatus = "1.3.6.1.4.1.661.2.11.1.4.1";

		String strRttCtrlOIDRemote = "1.3.6.1.4.1.661.2.11.1.2.17";
		String strRttStatusRemote = "1.3.6.1.4.1.661.2.11.1.4.17";
		
		String strPeerMEPId = new String();
		String strLocalMEPId = new String();
		String strPeerMacAddress = new String();
		
		String strRttTestLength = new String();

		String strRttMDID = new String();
		String strRttMAID = new String();
		String strRttlocalMEPID = new String();
		String strRttPeerMEPID = new String();

		int nErrorCount = 0;
		int nLBState = -1;
		int nRttState = -1;
		int nRttStatus = -1;
		int nTempLBCount = 1;
		
		String strTempName;
		String strTempValue;
		String strLBCount = "1";
		
		m_bUseOAMLoopbackResults=false;
		int nMax = m_OAMList.size();
		// Starts at 1, so entry 0 of m_OAMList is never read. Name matching ignores case. A
		// repeated name counts again toward nParameters, so the count can reach 4 while another
		// name is missing.
		for(int nLoop=1; nLoop<nMax; nLoop++) {
			strTempName = m_OAMList.get(nLoop).getName();
			strTempValue = m_OAMList.get(nLoop).getValue();
			// The value must have at least two dots. For "3.5.7" this gives local MEP "7", MAID
			// "5" and MDID "3". With one dot, substring(0, -1) throws.
			if(strTempName.compareToIgnoreCase("dt_local_mepid") == 0) {
				int nPos = strTempValue.lastIndexOf('.');
				if(nPos != -1) {
					strLocalMEPId = strTempValue;
					strRttlocalMEPID = strTempValue.substring(nPos+1);

					strTempValue = strTempValue.substring(0, nPos);
					nPos = strTempValue.lastIndexOf('.');
					strRttMAID = strTempValue.substring(nPos+1);

					strRttMDID = strTempValue.substring(0, nPos);
					nParameters++;
				}
			} else if(strTempName.compareToIgnoreCase("dt_peer_mepid") == 0) {
				int nPos = strTempValue.lastIndexOf('.');
				if(nPos != -1) {
					strPeerMEPId = strTempValue.substring(0,nPos+1);
					int nTempPos = strLocalMEPId.lastIndexOf('.');
					strPeerMEPId += strLocalMEPId.substring(nTempPos+1);
					strPeerMEPId+=".";
					strPeerMEPId+=strTempValue.substring(nPos+1);
					strDot1agCfmMepDbMacAddress+=strPeerMEPId;
					strRttPeerMEPID = strTempValue.substring(nPos+1);
					// This clears the MAC, so a dt_mac_address entry listed before dt_peer_mepid
					// is lost.
					strPeerMacAddress = "";
					nParameters++;
				}				
			} else if(strTempName.compareToIgnoreCase("dt_mac_address") == 0) {
					strPeerMacAddress = strTempValue;
					nParameters++;			
			} else if(strTempName.compareToIgnoreCase("dt_frames") == 0) {
				strRttTestLength = strTempValue;
				nParameters++;			
			}
		}


		// Needs all four parameters. Otherwise false is returned without any error message.
		if(nParameters == 4) {
			// Set OAM Values and Start delay test.
			if(m_bUseOAMCFMREMOTE)
				strLocalMEPId+=".17";
			strDot1agCfmMepTransmitLbmStatus += strLocalMEPId;
			strDot1agCfmMepTransmitLbmDestMacAddress += strLocalMEPId;
			strDot1agCfmMepTransmitLbmDestIsMepId += strLocalMEPId;
			strDot1agCfmMepTransmitLbmMessages += strLocalMEPId;
			strDot1agCfmMepTransmitLbmResultOK += strLocalMEPId;
			strDot1agCfmMepRowStatus += strLocalMEPId;
			
			// The test only goes ahead when the loopback state is 1 and the RTT control value is
			// 2.
			nLBState = getLoopbackState(strDot1agCfmMepTransmitLbmStatus);
			if(nLBState == 1) {
				// Get the RTT status

				if(m_bUseOAMCFMREMOTE)
					nRttState = getOAMCFMIntegerValue(strRttCtrlOIDRemote);
				else
					nRttState = getOAMCFMIntegerValue(strRttCtrlOID);
				if(nRttState == 2) {
					// Post the RTT values
					int nReturn = setDelayTestRttValues( strRttMDID,  strRttMAID, strRttlocalMEPID, strRttPeerMEPID, strRttTestLength);				
					// If the RTT values, the loopback set or the result check fail, false is
					// returned and no message is set here.
					if(nReturn==1) {
						// Set the rest of the OIB values
						boolean bTmp = setOAMLoopbackValues(strDot1agCfmMepRowStatus,
								strDot1agCfmMepTransmitLbmDestMacAddress, strPeerMacAddress, strDot1agCfmMepTransmitLbmDestIsMepId,
								"2", strDot1agCfmMepTransmitLbmMessages, strLBCount);
						if(bTmp) {
							int nTempValue = getOAMCFMTruthValue(strDot1agCfmMepTransmitLbmResultOK);
							if(nTempValue == 1) {
								// Start Monitoring RTT status
								while((nTempLBCount !=0) ) {
									nTempLBCount = getOAMCFMIntegerValue(strDot1agCfmMepTransmitLbmMessages);
									if(nTempLBCount != 0) {
										try {
											java.lang.Thread.sleep(1000);
										}catch(InterruptedException iioe) {
											break;
										}
									} else
										break;
								}
								// Polls RTT status once a second until it reads 2 or 3. It stops
								// after the read made with nErrorCount at 101, so at most 102
								// reads and about 101 seconds of sleep.
								while(true) {
									if((nRttStatus == 2)||(nRttStatus ==3))
										break;
									if(m_bUseOAMCFMREMOTE)
										nRttStatus = getOAMCFMIntegerValue(strRttStatusRemote);
									else
										nRttStatus = getOAMCFMIntegerValue(strRttStatus);
									if((nRttStatus == 2)||(nRttStatus ==3)||(nErrorCount>100))
										break;
									else {
										try {
											java.lang.Thread.sleep(1000);
											nErrorCount++;
										}catch(InterruptedException iioe) {
											break;
										}
									}
								}
								// Reset RTT Common Values
								resetRttValues();
								// True means the test was run and monitored, not that it passed.
								// The outcome is given only by the message below.
								bResults = true;
								if(nRttStatus == 2) {
									setSNMPError("Delay Test was successful");
								} else {
									if(nErrorCount>100) {
										String strError = "Delay Test was not successful, nErrorCount = ";
										strError+=Integer.toString(nErrorCount);
										setSNMPError(strError);
									} else {
										// Covers status 3, and also an interrupt before any status
										// was read, which reports -1.
										String strError = "Delay Test was not successful, rttStatus = ";
										strError+=Integer.toString(nRttStatus);
										setSNMPError(strError);
									}
								}
						
							}
						}
						
					}
				} else {
					String strError = "EnableOAMAGDelayTest::Unable to perform Delay Testing, rttCtrl = ";
					strError+=Integer.toString(nRttState);
					setSNMPError(strError);					
				}
			} else {
				String strError = "EnableOAMAGDelayTest::Unable to perform Delay Testing, LoopbackState = ";
				strError+=Integer.toString(nLBState);
				setSNMPError(strError);					
			}
			
		}
		
		return bResults;
	}
       
	public boolean enableOAMAGChannelTest() {
		boolean bResults=false;
		int nParameters = 0;
		String strDot1agCfmMepDbMacAddress = "1.3.111.2.802.1.1.8.1.7.3.1.4.";
		String strDot1agCfmMepTransmitLbmStatus = "1.3.111.2.802.1.1.8.1.7.1.1.26.";
		String strDot1agCfmMepTransmitLbmDestMacAddress = "1.3.111.2.802.1.1.8.1.7.1.1.27.";
		String strDot1agCfmMepTransmitLbmDestIsMepId = "1.3.111.2.802.1.1.8.1.7.1.1.29.";
		String strDot1agCfmMepTransmitLbmMessages = "1.3.111.2.802.1.1.8.1.7.1.1.30.";
		String strDot1agCfmMepTransmitLbmResultOK = "1.3.111.2.802.1.1.8.1.7.1.1.34.";
		String strDot1agCfmMepRowStatus = "1.3.111.2.802.1.1.8.1.7.1.1.45.";
		
		String strRttCtrlOID = "1.3.6.1.4.1.661.2.11.1.2.1";
		String strRttStatus = "1.3.6.1.4.1.661.2.11.1.4.1";
		String strRttCtrlOIDRemote = "1.3.6.1.4.1.661.2.11.1.2.17";
		String strRttStatusRemote = "1.3.6.1.4.1.661.2.11.1.4.17";
		
		String strPeerMEPId = new String();
		String strLocalMEPId = new String();
		String strPeerMacAddress = new String();
		
		String strRttMDID = new String();
		String strRttMAID = new String();
		String strRttlocalMEPID = new String();
		String strRttPeerMEPID = new String();
		String strRttBandwidth = new String();
		String strRttTestLength = new String();
		String strRttFrameSize = new String();

		int nErrorCount = 0;
		int nLBState = -1;
		int nRttState = -1;
		int nRttStatus = -1;
		int nTempLBCount = 1;
		
		String strTempName;
		String strTempValue;
		String strLBCount = "1";
						
		m_bUseOAMLoopbackResults=false;
		int nMax = m_OAMList.size();
		// Parses the same way as the delay test. The ct_ names are used, and six parameters are
		// needed instead of four.
		for(int nLoop=1; nLoop<nMax; nLoop++) {
			strTempName = m_OAMList.get(nLoop).getName();
			strTempValue = m_OAMList.get(nLoop).getValue();			
			if(strTempName.compareToIgnoreCase("ct_local_mepid") == 0) {
				int nPos = strTempValue.lastIndexOf('.');
				if(nPos != -1) {
					strLocalMEPId = strTempValue;
					strRttlocalMEPID = strTempValue.substring(nPos+1);

					strTempValue = strTempValue.substring(0, nPos);
					nPos = strTempValue.lastIndexOf('.');
					strRttMAID = strTempValue.substring(nPos+1);
					
					strRttMDID = strTempValue.substring(0, nPos);
					nParameters++;
					System.out.println("strRttlocalMEPID = " + strRttlocalMEPID);
					System.out.println("strRttMAID = " + strRttMAID);
					System.out.println("strRttMDID = " + strRttMDID);
				}
			} else if(strTempName.compareToIgnoreCase("ct_peer_mepid") == 0) {
				int nPos = strTempValue.lastIndexOf('.');
				if(nPos != -1) {
					strPeerMEPId = strTempValue.substring(0,nPos+1);
					// Uses the local MEP id parsed from ct_local_mepid. If ct_peer_mepid comes
					// first in the list, this part is empty. Unlike the delay test, this branch
					// does not clear the MAC.
					strPeerMEPId+= strRttlocalMEPID;
					strPeerMEPId+=".";
					strPeerMEPId+=strTempValue.substring(nPos+1);
					strDot1agCfmMepDbMacAddress+=strPeerMEPId;
					strRttPeerMEPID = strTempValue.substring(nPos+1);
					nParameters++;
					System.out.println("strPeerMEPId = " + strPeerMEPId);
					System.out.println("strDot1agCfmMepDbMacAddress = " + strDot1agCfmMepDbMacAddress);
					System.out.println("strRttPeerMEPID = " + strRttPeerMEPID);
				}				
			} else if(strTempName.compareToIgnoreCase("ct_mac_address") == 0) {
					strPeerMacAddress = strTempValue;
					nParameters++;			
					System.out.println("strPeerMacAddress = " + strPeerMacAddress);
			} else if(strTempName.compareToIgnoreCase("ct_bandwidth") == 0) {
				strRttBandwidth = strTempValue;
				nParameters++;			
			} else if(strTempName.compareToIgnoreCase("ct_duration") == 0) {
				strRttTestLength = strTempValue;
				nParameters++;			
			} else if(strTempName.compareToIgnoreCase("ct_framesize") == 0) {
				strRttFrameSize = strTempValue;
				nParameters++;			
			}
		}

		// All six ct_ parameters are needed. The RTT and loopback sequence below matches the delay
		// test; only the posted RTT values and the messages differ.
		if(nParameters == 6) {
			// Set OAM Values and Start channel test.
			if(m_bUseOAMCFMREMOTE)
				strLocalMEPId+=".17";
			strDot1agCfmMepTransmitLbmStatus += strLocalMEPId;
			strDot1agCfmMepTransmitLbmDestMacAddress += strLocalMEPId;
			strDot1agCfmMepTransmitLbmDestIsMepId += strLocalMEPId;
			strDot1agCfmMepTransmitLbmMessages += strLocalMEPId;
			strDot1agCfmMepTransmitLbmResultOK += strLocalMEPId;
			strDot1agCfmMepRowStatus += strLocalMEPId;
			
			nLBState = getLoopbackState(strDot1agCfmMepTransmitLbmStatus);
			if(nLBState == 1) {
				// Get the RTT status
				if(m_bUseOAMCFMREMOTE)
					nRttState = getOAMCFMIntegerValue(strRttCtrlOIDRemote);				
				else
					nRttState = getOAMCFMIntegerValue(strRttCtrlOID);
				if(nRttState == 2) {
					// Post the RTT values
					int nReturn = setChannelTestRttValues( strRttMDID,  strRttMAID, strRttlocalMEPID, strRttPeerMEPID, 
							strRttBandwidth, strRttFrameSize, strRttTestLength);				
					if(nReturn==1) {
						// Set the rest of the OIB values
						boolean bTmp = setOAMLoopbackValues(strDot1agCfmMepRowStatus,
								strDot1agCfmMepTransmitLbmDestMacAddress, strPeerMacAddress, strDot1agCfmMepTransmitLbmDestIsMepId,
								"2", strDot1agCfmMepTransmitLbmMessages, strLBCount);
						if(bTmp) {
							int nTempValue=getOAMCFMTruthValue(strDot1agCfmMepTransmitLbmResultOK);
							if(nTempValue == 1) {
								// Start Monitoring RTT status
								while((nTempLBCount !=0) ) {
									nTempLBCount = getOAMCFMIntegerValue(strDot1agCfmMepTransmitLbmMessages);
									if(nTempLBCount != 0) {
										try {
											java.lang.Thread.sleep(1000);
										}catch(InterruptedException iioe) {
											break;
										}
									} else
										break;								
								}
								// Same bounded status wait as in the delay test: at most 102
								// reads.
								while(true) {
									if((nRttStatus == 2)||(nRttStatus ==3))
										break;
									if(m_bUseOAMCFMREMOTE)
										nRttStatus = getOAMCFMIntegerValue(strRttStatusRemote);
									else
										nRttStatus = getOAMCFMIntegerValue(strRttStatus);
									if((nRttStatus == 2)||(nRttStatus ==3)||(nErrorCount>100))
										break;
									else {
										try {
											java.lang.Thread.sleep(1000);
											nErrorCount++;
										}catch(InterruptedException iioe) {
											break;
										}
									}
								}
								// Reset RTT Common Values
								resetRttValues();
								// True once monitoring finishes, whatever the RTT status. The
								// outcome is only in the message.
								bResults = true;
								if(nRttStatus == 2) {
									setSNMPError("Channel Line Rate Test was successful");
								} else {
									if(nErrorCount>100) {
										String strError = "Channel Line Rate Test was not successful, nErrorCount = ";
										strError+=Integer.toString(nErrorCount);
										setSNMPError(strError);
									} else {
										String strError = "Channel Line Rate Test was not successful, rttStatus = ";
										strError+=Integer.toString(nRttStatus);
										setSNMPError(strError);
									}
								}
						
							}
						}
						
					}
				} else {
					String strError = "EnableOAMAGChannelTest::Unable to perform Channel Line Rate Testing, rttCtrl = ";
					strError+=Integer.toString(nRttState);
					setSNMPError(strError);					
				}
			} else {
				String strError = "EnableOAMAGChannelTest::Unable to perform Channel Line Rate Testing, LoopbackState = ";
				strError+=Integer.toString(nLBState);
				setSNMPError(strError);					
			}
			
		}
		
		return bResults;
	}
 
	/**
	 * Writes the linktrace row in three SETs. The row status is set to 2 on its own first, then
	 * the target and TTL columns, then the row status is set to 1. This follows RowStatus, where 1
	 * is active and 2 is notInService.
	 */
	private boolean setOAMLinktraceValues(String strRowStatusOID, String strLTMMepIdValueOID,String strTransmitLtmTargetIsMepId,String strLTMMepIdValue, String strMacAddressValueOID, String strMacAddressValue,
			String strLTMTTLValueOID, String strLTMTTLValue)
	{
	boolean bResults=true;
	MIBValue tempMibValueRowStatus = new MIBValue();
	MIBValue tempLTMMepIdMibValue  = new MIBValue();
	MIBValue tempLTMIsMepIdMibValue = new MIBValue();
	MIBValue tempMacAddressMibValue = new MIBValue();
	MIBValue tempLTMCountMibValue = new MIBValue();
	ArrayList<MIBValue> tempArrayWorkerRowStatus = new ArrayList<MIBValue>();

	ArrayList<MIBValue> tempArrayWorkerValue = new ArrayList<MIBValue>();
	CSNMP snmpManager = null;
	
	snmpManager = getSNMPManager();
	// With no SNMP manager nothing is sent and true is returned.
	if(snmpManager!=null) {
		tempMibValueRowStatus.sOID = strRowStatusOID;
		tempMibValueRowStatus.sValue = "2";
		// asnType 2 is the BER INTEGER tag.
		tempMibValueRowStatus.asnType = 2;
		tempArrayWorkerRowStatus.add(tempMibValueRowStatus);

		tempLTMMepIdMibValue.sOID = strLTMMepIdValueOID;
		tempLTMMepIdMibValue.sValue = "2";
		tempLTMMepIdMibValue.asnType = 2;
		tempArrayWorkerValue.add(tempLTMMepIdMibValue);

		tempLTMIsMepIdMibValue.sOID = strTransmitLtmTargetIsMepId;
		tempLTMIsMepIdMibValue.sValue = "2";
		tempLTMIsMepIdMibValue.asnType = 2;
		tempArrayWorkerValue.add(tempLTMIsMepIdMibValue);
		
		tempMacAddressMibValue.sOID = strMacAddressValueOID;
		tempMacAddressMibValue.sValue = strMacAddressValue;
		tempMacAddressMibValue.asnType = 0x45;
		tempArrayWorkerValue.add(tempMacAddressMibValue);
			
		tempLTMCountMibValue.sOID = strLTMTTLValueOID;
		tempLTMCountMibValue.sValue = strLTMTTLValue;
		tempLTMCountMibValue.asnType = 2;
		tempArrayWorkerValue.add(tempLTMCountMibValue);
			
		// Each SET runs only if the previous one succeeded. If the value SET or the final SET
		// fails, the row stays at 2.
		if(snmpManager.set(tempArrayWorkerRowStatus) != true) {
			bResults=false;
			String strError = "SetOAMLinktraceValues::Unable to perform Row Status SET function - " + snmpManager.getSNMPError() + "Set Failed";
			setSNMPError(strError);
		} else {
			if(snmpManager.set(tempArrayWorkerValue) != true)
			{
				bResults=false;
				String strError = "SetOAMLinktraceValues::Unable to perform Row Status SET function - " + snmpManager.getSNMPError() + "Set Failed";
				setSNMPError(strError);
			} else {
				// Reuses the row status entry with value 1 for the last SET.
				tempMibValueRowStatus.sValue = "1";
				tempArrayWorkerRowStatus.clear();
				tempArrayWorkerRowStatus.add(tempMibValueRowStatus);
				if(snmpManager.set(tempArrayWorkerRowStatus) != true) {
					bResults=false;
					String strError = "SetOAMLinktraceValues::Unable to perform Row Status SET function - " + snmpManager.getSNMPError() + "Set Failed";
					setSNMPError(strError);
				}
			}
		}

	}
	return bResults;
	
	}
      
}
