package com.fenrivio.iview.snmp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

/**
 * This holds the address, communities and user level for one device view, and keeps the outcome of
 * SNMP queries (FL.INX configuration code, JSON results) for the getters below.
 */
public class CSNMPView {
  /*SNMP MIB identifiers*/
  //FL.INX
  private static String flxFarCPU = "1.3.6.1.4.1.661.8.3.0";
  private static String flxMode = "1.3.6.1.4.1.661.8.1.1.11.17";
  private static String flxRDBSlave_1 = "1.3.6.1.4.1.661.8.1.1.13.1";
  private static String flxRDBSlave_17 = "1.3.6.1.4.1.661.8.1.1.13.17";
  private static String flxRDBMaster_1 = "1.3.6.1.4.1.661.8.1.1.14.1";
  private static String flxRDBMaster_17 = "1.3.6.1.4.1.661.8.1.1.14.17";
  /**
   * isFlinxSingle treats port 1 as the host side and ports 17 to 21 as the remote side.
   */
  private static String flxPortMediaAvailable_1 = "1.3.6.1.4.1.661.8.12.1.4.1";
  private static String flxPortMediaAvailable_17 = "1.3.6.1.4.1.661.8.12.1.4.17";
  private static String flxPortMediaAvailable_18 = "1.3.6.1.4.1.661.8.12.1.4.18";
  private static String flxPortMediaAvailable_19 = "1.3.6.1.4.1.661.8.12.1.4.19";
  private static String flxPortMediaAvailable_20 = "1.3.6.1.4.1.661.8.12.1.4.20";
  private static String flxPortMediaAvailable_21 = "1.3.6.1.4.1.661.8.12.1.4.21";

  /*SNMP Variables*/
  private HashMap<String, String> mapUrlGetData;
  private String strReturnPage;
  private boolean bCreateChassisView;
  private String m_strDeviceAddress;
  private String m_strGetCommunity;
  private String m_strSetCommunity;
  private String m_strUserLevel;
  private int m_nMcModulePortsInfo;
  private int m_nFlinxSingle;
  private int m_nDeviceType;
  private int m_nParentDeviceId;
  private int m_nSlotId;
  private int m_nChassisType;
  private String strSNMPError;
  private String strSNMPSuccess;
  private String m_strJSONResults;
  private String m_strOAMOpMode;

  /**
   * Every path calls setFlinxSingle exactly once before returning, so getFlinxSingle always
   * reflects the latest call. The boolean returned is the outcome of the last SNMP get that was
   * checked, not the FL.INX configuration. For example, a slave-only device returns true with code
   * 3, while a failed far CPU read returns false with code 0.
   */
  public boolean isFlinxSingle(int nDeviceType) {
    /*
     * Determine the FL.INX configuration of the device from its
     * master/slave, far CPU, port media and mode OIDs and store
     * the result via setFlinxSingle
     */
    boolean bReturn = false;
    int nReturn = -1;
    boolean bIsSlave = false;
    boolean bIsMaster = false;
    boolean bIsSingle = false;
    boolean bOKHost = false;
    boolean bOKRemote = false;
    MIBValue value = new MIBValue();
    boolean m_bUsingSNMP2 = true;
    Properties snmpProps = getSNMPProperties();
    CSNMP snmpManager = null;
    if (snmpProps != null) {
      snmpManager = getSNMPManager();
      if (snmpManager != null) {
        value.asnType = 2;
        value.sOID = flxRDBSlave_1;
        if (m_bUsingSNMP2) {
          bReturn = snmpManager.get(value.sOID);
          if (bReturn == true) //continue
          {
            value.sValue = snmpManager.getGetResults();
            // An empty first read is the only case that sets -1, which keeps it distinct from the
            // default 0. A failed first get instead falls through to the end and gives 0 with
            // false.
            if (value.sValue.length() <= 0) {
              bReturn = false;
              setFlinxSingle(-1);
              return bReturn;
            }
            // Only the exact string "1" counts; any other non-empty value means not a slave.
            if (value.sValue.compareTo("1") == 0)
              bIsSlave = true;
            else
              bIsSlave = false;

            value.sOID = flxRDBMaster_1;
            bReturn = snmpManager.get(value.sOID);
            if (bReturn == true) //continue
            {
              value.sValue = snmpManager.getGetResults();
              // An empty master value leaves bIsMaster false, which is treated the same as not
              // master.
              if (value.sValue.length() > 0) {
                if (value.sValue.compareTo("1") == 0)
                  bIsMaster = true;
                else
                  bIsMaster = false;
              }

              // Neither role gives 1 and slave-only gives 3. Only master-only and
              // master-plus-slave devices go on to the checks below.
              if (!bIsMaster && !bIsSlave) {
                setFlinxSingle(1);
                return bReturn;
              }
              if (!bIsMaster && bIsSlave) {
                setFlinxSingle(3);
                return bReturn;
              }
              /*
               * Device types outside the FL.INX list read the remote role
               * from the port 17 OIDs
               */
              if (nDeviceType != 16 && nDeviceType != 47 && nDeviceType != 19 && nDeviceType != 48
                && nDeviceType != 17 && nDeviceType != 52 && nDeviceType != 90 && nDeviceType != 92) {
                // For device types outside the list, the port 1 roles are discarded and replaced
                // by the port 17 roles. Neither port 17 read changes bReturn, so the method
                // returns true and the code is decided at the end: 2 or 0.
                bIsMaster = false;
                bIsSlave = false;
                value.sOID = flxRDBSlave_17;
                if (snmpManager.get(value.sOID)) {
                  value.sValue = snmpManager.getGetResults();
                  if (value.sValue.length() > 0) {
                    if (value.sValue.compareTo("1") == 0)
                      bIsSlave = true;
                    else
                      bIsSlave = false;
                  }
                }
                value.sOID = flxRDBMaster_17;
                if (snmpManager.get(value.sOID)) {
                  value.sValue = snmpManager.getGetResults();
                  if (value.sValue.length() > 0) {
                    if (value.sValue.compareTo("1") == 0)
                      bIsMaster = true;
                    else
                      bIsMaster = false;
                  }
                }
              }
              else {
                value.sOID = flxFarCPU;
                // If the far CPU get fails, bReturn becomes false and the method falls through to
                // the end with master set, giving 0. An empty value also falls through to 0, but
                // returns true.
                bReturn = snmpManager.get(value.sOID);
                if (bReturn == true) {//continue
                  value.sValue = snmpManager.getGetResults();
                  if (value.sValue.length() > 0) {
                    if (value.sValue.compareTo("1") != 0) {
                      setFlinxSingle(0);
                      return bReturn;
                    }
                    /*
                     * Check the port media availability of the host port
                     * and of the remote ports
                     */
                    bOKHost = false;
                    bOKRemote = false;
                    value.sOID = flxPortMediaAvailable_1;
                    if (snmpManager.get(value.sOID)) {
                      value.sValue = snmpManager.getGetResults();
                      if (value.sValue.length() > 0 && value.sValue.compareTo("3") == 0) {
                        bOKHost = true;
                      }
                    }
                    value.sOID = flxPortMediaAvailable_17;
                    if (snmpManager.get(value.sOID)) {
                      value.sValue = snmpManager.getGetResults();
                      if (value.sValue.length() > 0 && value.sValue.compareTo("3") == 0) {
                        bOKRemote = true;
                      }
                    }
                    // The remote ports are tried in order, and the reads stop at the first one
                    // that reads "3".
                    if (!bOKRemote) {
                      value.sOID = flxPortMediaAvailable_18;
                      if (snmpManager.get(value.sOID)) {
                        value.sValue = snmpManager.getGetResults();
                        if (value.sValue.length() > 0 && value.sValue.compareTo("3") == 0) {
                          bOKRemote = true;
                        }
                      }
                    }
                    if (!bOKRemote) {
                      value.sOID = flxPortMediaAvailable_19;
                      if (snmpManager.get(value.sOID)) {
                        value.sValue = snmpManager.getGetResults();
                        if (value.sValue.length() > 0 && value.sValue.compareTo("3") == 0) {
                          bOKRemote = true;
                        }
                      }
                    }
                    if (!bOKRemote) {
                      value.sOID = flxPortMediaAvailable_20;
                      if (snmpManager.get(value.sOID)) {
                        value.sValue = snmpManager.getGetResults();
                        if (value.sValue.length() > 0 && value.sValue.compareTo("3") == 0) {
                          bOKRemote = true;
                        }
                      }
                    }
                    if (!bOKRemote) {
                      value.sOID = flxPortMediaAvailable_21;
                      if (snmpManager.get(value.sOID)) {
                        value.sValue = snmpManager.getGetResults();
                        if (value.sValue.length() > 0 && value.sValue.compareTo("3") == 0) {
                          bOKRemote = true;
                        }
                      }
                    }

                    // The host port and at least one of the remote ports 17 to 21 must all read
                    // exactly "3"; otherwise the code is 0.
                    if (!bOKHost || !bOKRemote) {
                      setFlinxSingle(0);
                      return bReturn;
                    }

                    // Types 16 and 47 pass the FL.INX list above but not this one, so they get 2
                    // without reading the mode.
                    if (nDeviceType != 19 && nDeviceType != 48 && nDeviceType != 17
                      && nDeviceType != 52 && nDeviceType != 90 && nDeviceType != 92) {
                      setFlinxSingle(2);
                      return bReturn;
                    }

                    /*
                     * Map the reported mode to the FL.INX configuration
                     */
                    value.sOID = flxMode;
                    // A failed or empty mode read falls through to the end with master set. That
                    // gives 0, and the return value is still true from the far CPU read.
                    if (snmpManager.get(value.sOID)) {
                      value.sValue = snmpManager.getGetResults();
                      if (value.sValue.length() > 0) {
                        if (value.sValue.compareTo("25") == 0 || value.sValue.compareTo("26") == 0) {
                          setFlinxSingle(4);
                          return bReturn;
                        }
                        else if (value.sValue.compareTo("27") == 0) {
                          setFlinxSingle(5);
                          return bReturn;
                        }
                        else if (value.sValue.compareTo("28") == 0) {
                          setFlinxSingle(6);
                          return bReturn;
                        }
                        else if (value.sValue.compareTo("30") == 0 || value.sValue.compareTo("31") == 0) {
                          setFlinxSingle(7);
                          return bReturn;
                        }
                        else {
                          // Modes "16" and "17" map to 9 only for type 90. For any other type, and
                          // for any other unmatched mode, the code is 2.
                          if (nDeviceType == 90
                            && (value.sValue.compareTo("16") == 0 || value.sValue.compareTo("17") == 0)) {
                            setFlinxSingle(9);
                            return bReturn;
                          }
                          setFlinxSingle(2);
                          return bReturn;
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        else {
          if (snmpManager.get(value.sOID)) {
            value.sValue = snmpManager.getGetResults();
            if (value.sValue.length() > 0) {
              if (value.sValue.compareTo("1") == 0)
                bIsSlave = true;
              else
                bIsSlave = false;
            }
          }
          value.sOID = flxRDBMaster_1;
          if (snmpManager.get(value.sOID)) {
            value.sValue = snmpManager.getGetResults();
            if (value.sValue.length() > 0) {
              if (value.sValue.compareTo("1") == 0)
                bIsMaster = true;
              else
                bIsMaster = false;
            }
          }

          if (!bIsMaster && !bIsSlave) {
            setFlinxSingle(1);
            return bReturn;
          }
          if (!bIsMaster && bIsSlave) {
            setFlinxSingle(3);
            return bReturn;
          }
          if (nDeviceType != 16 && nDeviceType != 47 && nDeviceType != 19 && nDeviceType != 48
            && nDeviceType != 17 && nDeviceType != 52 && nDeviceType != 90 && nDeviceType != 92) {
            bIsMaster = false;
            bIsSlave = false;
            value.sOID = flxRDBSlave_17;
            if (snmpManager.get(value.sOID)) {
              value.sValue = snmpManager.getGetResults();
              if (value.sValue.length() > 0) {
                if (value.sValue.compareTo("1") == 0)
                  bIsSlave = true;
                else
                  bIsSlave = false;
              }
            }
            value.sOID = flxRDBMaster_17;
            if (snmpManager.get(value.sOID)) {
              value.sValue = snmpManager.getGetResults();
              if (value.sValue.length() > 0) {
                if (value.sValue.compareTo("1") == 0)
                  bIsMaster = true;
                else
                  bIsMaster = false;
              }
            }
          }
          else {
            value.sOID = flxFarCPU;
            if (!snmpManager.get(value.sOID)) {
              setFlinxSingle(0);
              return bReturn;
            }
            value.sValue = snmpManager.getGetResults();
            if (value.sValue.length() > 0) {
              if (value.sValue.compareTo("1") == 0) {
                bOKHost = false;
                bOKRemote = false;
                value.sOID = flxPortMediaAvailable_1;
                if (snmpManager.get(value.sOID)) {
                  value.sValue = snmpManager.getGetResults();
                  if (value.sValue.length() > 0 && value.sValue.compareTo("3") == 0) {
                    bOKHost = true;
                  }
                }
                value.sOID = flxPortMediaAvailable_17;
                if (snmpManager.get(value.sOID)) {
                  value.sValue = snmpManager.getGetResults();
                  if (value.sValue.length() > 0 && value.sValue.compareTo("3") == 0) {
                    bOKRemote = true;
                  }
                }
                if (bOKHost && bOKRemote) {
                  setFlinxSingle(2);
                  return bReturn;
                }
                setFlinxSingle(0);
                return bReturn;
              }
              setFlinxSingle(0);
              return bReturn;
            }
          }
        }
      }
    }

    /*
     * Reached when the queries above did not settle the configuration
     */
    if (!bIsMaster && bIsSlave) {
      // Only the port 17 branch can arrive here with slave set and master clear, because every
      // other path that falls through has master set or both flags clear. A port 17 slave without
      // a port 17 master therefore gives 2, and everything else gives 0.
      setFlinxSingle(2);
      return bReturn;
    }

    /*
     * Default return
     */
    setFlinxSingle(0);
    return bReturn;
  }

  /*
   * Perform Actions for specific Oam objects
   */
  public boolean performOAMAGCCM(String strLocalMepId, String strValue){
    /*
         * Enable the sending of CCM frames
         * for the given Mep ID
         */

    boolean bReturn = false;

    bReturn = enableCCM(strLocalMepId, strValue);

    return bReturn;
  }

  public boolean enableOamMepCcm(String strLocalMepId, String strValue) {
    /*
         * Enable the MEP CCM config
         * then retrieve the status
         */
    boolean bReturn = false;
    // The result of enableMepCcm is not checked; the value returned comes only from the status
    // read.
    enableMepCcm(strLocalMepId, strValue);
    bReturn = getMepCcmStatus(strLocalMepId);
    return bReturn;
  }

  public boolean createOamRemoteMep(String strLocalMepId, String strRemoteMepId) {
    /*
         * Create the Remote Mep for a given Local Mep
         * then retrieve the updated status
         */
    boolean bReturn = false;
    // The status is read only after creation succeeds, so false means either step failed.
    if(createRemoteMep(strLocalMepId, strRemoteMepId))
      bReturn = getMepRemoteStatus(strLocalMepId, strRemoteMepId);
    return bReturn;
  }

  public boolean performOAMAGFrameloss(String strLocalMepId, String strPeerMepId,
    String strPeerMacAddress, String strTtlCount) {
    /*
         * Frame Loss is not performed; always returns false
         */
    boolean bReturn = false;

    return bReturn;
  }

  public boolean performSOAMLinktrace(String strLocalMepId, String strPeerMepId,
    String strPeerMacAddress, String strTtlCount) {
    /*
         * Perform Link trace according to Peer provided
         * then retrieve the updated status
         */
    boolean bReturn = false;
    // The results are fetched only when starting the link trace succeeded.
    if (enableSOAMLinktrace(strLocalMepId, strPeerMepId, strPeerMacAddress,
      strTtlCount))
      bReturn = getSOAMLinktraceResults(strLocalMepId);

    return bReturn;
  }

  public boolean performSOAMLoopback(String strLocalMepId, String strPeerMepId,
    String strPeerMacAddress, String strLBCount) {
    /*
         * Perform Loopback according to Peer provided
         */
    boolean bReturn = false;

    bReturn = enableSOAMLoopback(strLocalMepId, strPeerMepId,
      strPeerMacAddress, strLBCount);

    return bReturn;
  }

  public boolean getOAMAGInstanceStatus(String strLocalMepId) {
    /*
         * Retrieve the following OIDs for the Local MEP
         * 1.3.111.2.802.1.1.8.1.7.1.1.5 MEP Instance State
         * 1.3.111.2.802.1.1.8.1.7.1.1.13 MEP Instance Last Defect
         * 1.3.111.2.802.1.1.8.1.7.1.1.18 MEP Instance CCMS Sent
         * and load them into the JSON
         * variable
         */
    boolean bReturn = false;
    String strDot1agCfmMepActive = ".1.3.111.2.802.1.1.8.1.7.1.1.5.";
    String strDot1agCfmMepHighestPrDefect = ".1.3.111.2.802.1.1.8.1.7.1.1.13.";
    String strDot1agCfmMepCciSentCcms = ".1.3.111.2.802.1.1.8.1.7.1.1.18.";
    String strTempOid = new String();
    String strJSONResults = new String();
    ArrayList<String> oidArrayList = new ArrayList<String>();

    Properties snmpProps = getSNMPProperties();
    CSNMPClient snmpClient = new CSNMPClient(snmpProps, 0);
    Iterator<MIBValue> itMibValues;
    MIBValue tempMIBValue = new MIBValue();
    int nTemp = 0;
    // The MEP id is appended as given. For example, "1.2.3" gives
    // ".1.3.111.2.802.1.1.8.1.7.1.1.5.1.2.3".
    strDot1agCfmMepActive += strLocalMepId;
    strDot1agCfmMepHighestPrDefect += strLocalMepId;
    strDot1agCfmMepCciSentCcms += strLocalMepId;
    oidArrayList.add(strDot1agCfmMepActive);
    oidArrayList.add(strDot1agCfmMepHighestPrDefect);
    oidArrayList.add(strDot1agCfmMepCciSentCcms);
    strJSONResults = "{";
    if (snmpClient != null) {
      if (snmpClient.getMIBEntries(oidArrayList)) {
        ArrayList<MIBValue> tempArrayListMibValues = snmpClient.getArrayListMibValues();
        itMibValues = tempArrayListMibValues.iterator();
        while (itMibValues.hasNext()) {
          tempMIBValue = itMibValues.next();
          strTempOid = tempMIBValue.sOID;
          // The trailing dot in each pattern keeps column 5 from also matching 50 or 51. Leaving
          // out the leading dot lets the match work whether or not the returned OID starts with a
          // dot.
          if (strTempOid.indexOf("1.3.111.2.802.1.1.8.1.7.1.1.5.") != -1) {
            strJSONResults += "\"mep_instance_state\":\"";
            // A non-numeric value makes Integer.parseInt throw NumberFormatException, which leaves
            // this method before destroyContext and setJSONResults run.
            nTemp = Integer.parseInt(tempMIBValue.sValue);
            if (nTemp == 1) {
              strJSONResults += "Active";
            }
            else if (nTemp == 2) {
              strJSONResults += "InActive";
            }
            else {
              strJSONResults += "Unknown";
            }
            strJSONResults += "\",";
          }
          else if (strTempOid.indexOf("1.3.111.2.802.1.1.8.1.7.1.1.13.") != -1) {
            strJSONResults += "\"mep_instance_last_defect\":\"";
            nTemp = Integer.parseInt(tempMIBValue.sValue);
            switch (nTemp) {
              case 0: {
                strJSONResults += "None";
                break;
              }
              case 1: {
                strJSONResults += "defRDICCM";
                break;
              }
              case 2: {
                strJSONResults += "defMACStatus";
                break;
              }
              case 3: {
                strJSONResults += "defRemoteCCM";
                break;
              }
              case 4: {
                strJSONResults += "defErrorCCM";
                break;
              }
              case 5: {
                strJSONResults += "defXConCCM";
                break;
              }
              default: {
                strJSONResults += "Unknown";
              }
            }
            strJSONResults += "\",";
          }
          else if (strTempOid.indexOf("1.3.111.2.802.1.1.8.1.7.1.1.18.") != -1) {
            strJSONResults += "\"mep_instance_ccm_tx\":\"";
            strJSONResults += addCommas(tempMIBValue.sValue);
            strJSONResults += "\",";
          }
        }
        // This is true even when no entries came back; the JSON then holds no fields.
        bReturn = true;
      }
      // The context is released whether or not getMIBEntries succeeded.
      snmpClient.destroyContext("CSNMPView.getOAMAGInstanceStatus");
    }
    strJSONResults = checkForComma(strJSONResults);
    strJSONResults += "}";
    // The JSON is stored even when the query failed, so callers must check the returned boolean
    // rather than the JSON.
    setJSONResults(strJSONResults);
    return bReturn;
  }

  /**
   * This method will take an input String and make it into a reverse string
   * value.
   *
   * @param source
   *         The String to reverse
   * @return The String reversed
   */
  public static String makeReverse(String source) {
    // This reverses UTF-16 chars one at a time, so "abc" gives "cba" and an empty string gives an
    // empty string. A surrogate pair comes out with its halves swapped.
    final int len = source.length();
    final StringBuffer dest = new StringBuffer(len);

    for (int i = len - 1; i >= 0; i--)
      dest.append(source.charAt(i));
    return dest.toString();
  }

  /**
   * Set the Device Address for access to local variable
   *
   * @return void
   */
  public void setDeviceAddress(String strAddress) {
    m_strDeviceAddress = strAddress;
  }

  /**
   * Set the set community for write to local variable
   *
   * @param strCommunity
   */
  public void setSetCommunity(String strCommunity) {
    m_strSetCommunity = strCommunity;
  }

  /**
   * Set the get community for read to local variable
   *
   * @param strCommunity
   */
  public void setGetCommunity(String strCommunity) {
    m_strGetCommunity = strCommunity;
  }

  /**
   * Retrieve the current return page
   *
   * @return String - The return page
   */
  public String getReturnPage() {
    return strReturnPage;
  }

  /**
   * Set the create chassis view status with the value supplied
   *
   * @param bValue
   */
  public void setCreateChassisView(boolean bValue) {
    bCreateChassisView = bValue;
  }

  /**
   * Retrieve the current create chassis view status
   *
   * @return boolean
   */
  public boolean getCreateChassisView() {
    return bCreateChassisView;
  }

  /**
   * Set the Map of parameters for access via other methods
   *
   * @param urlParameters
   *         The list of parameters in associative array format
   */
  public void setParameterMap(HashMap<String, String> urlParameters) {
    // The caller's map itself is kept, not a copy, so later changes made by the caller are seen
    // here.
    mapUrlGetData = urlParameters;
  }

  /**
   * Set the user level with the user level value supplied
   *
   * @param strValue
   */
  public void setUserLevel(String strValue) {
    m_strUserLevel = strValue;
  }

  /**
   * Retrieve the current user level
   *
   * @return String - The user level
   */
  public String getUserLevel() {
    return m_strUserLevel;
  }

  public String getSNMPError() {
    return strSNMPError;
  }

  public String getSNMPSuccess() {
    return strSNMPSuccess;
  }

  public int getMCModulePortsInfo() {
    return m_nMcModulePortsInfo;
  }

  public int getFlinxSingle() {
    return m_nFlinxSingle;
  }

  public int getDeviceType() {
    return m_nDeviceType;
  }

  public void setDeviceType(int nValue) {
    m_nDeviceType = nValue;
  }

  public void setParentDeviceId(int nValue) {
    m_nParentDeviceId = nValue;
  }

  public int getParentDeviceId() {
    return m_nParentDeviceId;
  }

  public void setSlotId(int nValue) {
    m_nSlotId = nValue;
  }

  public int getSlotId() {
    return m_nSlotId;
  }

  public String getJSONResults() {
    return m_strJSONResults;
  }

  public String getOAMOpMode() {
    return m_strOAMOpMode;
  }

  public int getChassisType() {
    return m_nChassisType;
  }

  /**
   * This returns the last three dot-separated components. For example,
   * "1.3.111.2.802.1.1.8.1.7.1.1.5.4.2.7" gives "4.2.7". At least three dots are needed: "a.b.c"
   * returns an empty string, while ".4.2.7" gives "4.2.7".
   */
  private String extractMdMaMep(String strOid) {
    String strReturn = new String();
    String strMd = new String();
    String strMa = new String();
    String strMep = new String();
    int nPos = 0;

    nPos = strOid.lastIndexOf(".");
    if (nPos != -1) {
      // The increment skips the dot for the component, and the decrement that follows restores the
      // dot's position so the prefix is cut before it.
      ++nPos;
      strMep = strOid.substring(nPos);
      --nPos;
      strOid = strOid.substring(0, nPos);
      nPos = strOid.lastIndexOf(".");
      if (nPos != -1) {
        ++nPos;
        strMa = strOid.substring(nPos);
        --nPos;
        strOid = strOid.substring(0, nPos);
        nPos = strOid.lastIndexOf(".");
        if (nPos != -1) {
          ++nPos;
          strMd = strOid.substring(nPos);
          strReturn = strMd + "." + strMa + "." + strMep;
        }
      }
    }

    return strReturn;
  }
}
