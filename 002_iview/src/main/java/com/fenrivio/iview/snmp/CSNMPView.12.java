package com.fenrivio.iview.snmp;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Creates IEEE 802.1ag CFM maintenance domain and association rows on a device through SNMP GETs
 * and SETs. OIDs are built from the CFM MIB columns plus row indexes the device hands out.
 */
public class CSNMPView
{
    /**
     * When true, every OID gets ".17" after its instance part. A failed MD create is then retried
     * as an update after the device reload.
     */
    private boolean           m_bUseOAMCFMREMOTE;
    /**
     * Name/value parameters. Names are matched case-insensitively against MIB object names.
     */
    private ArrayList<COAMParemeter>    m_OAMList; 

    /**
     * Creates the maintenance domain, then the association, with the same steps as createMDMA.
     * createMA runs only when createMD returns true.
     */
    private boolean createMEG()
    {
        boolean bResults = false;
        if (createMD())
        {
            bResults = createMA();
        }
        return bResults;
    }
    
    
    /**
     * Creates the MD, the MA and then a MEP in the given operating mode. Each step runs only if
     * the ones before it returned true.
     */
    private boolean createMEGMEP(String strOAMOpMode)
    {
        boolean bResults = false;
        if (createMD() && createMA())
        {
            bResults = createMEP(strOAMOpMode);
        }
        return bResults;
    }
    
    
    private boolean createMDMA()
    {
        boolean bResults = false;
        if (createMD())
        {
            bResults = createMA();
        }
        return bResults;
    }


    /**
     * Same chain as createMEGMEP, with createMASabre in place of createMA.
     */
    private boolean createMDMAMEPSabre(String strOAMOpMode)
    {
        boolean bResults = false;
        if (createMD() && createMASabre())
        {
            bResults = createMEP(strOAMOpMode);
        }
        return bResults;
    }


    /**
     * Creates the MD and a MEP with no association step.
     */
    private boolean createMDMEP(String strOAMOpMode)
    {
        boolean bResults = false;
        if (createMD())
        {
            bResults = createMEP(strOAMOpMode);
        }
        return bResults;
    }


    /**
     * Creates an association and a MEP under an existing MD. createMA takes the MD index from the
     * list or, when it is "0", from the last createMD.
     */
    private boolean createMAMEP(String strOAMOpMode)
    {
        boolean bResults = false;
        if (createMA())
        {
            bResults = createMEP(strOAMOpMode);
        }
        return bResults;
    }


    /**
     * Creates one maintenance domain row from the dot1agCfmMd* entries of m_OAMList. The row is
     * placed at the next-index value the device reports. Returns false when the create or the
     * status change fails.
     */
    private boolean createMD()
    {
        boolean bResults = true;
        MIBValue tempMibValue = new MIBValue();
        ArrayList<MIBValue> tempArrayWorker = new ArrayList<MIBValue>();

        // Maintenance Domain OIDs
        String strDot1agCfmMdTableNextIndex = "1.3.111.2.802.1.1.8.1.5.1.0";
        String strDot1agCfmMdFormat = "1.3.111.2.802.1.1.8.1.5.2.1.2.";
        String strDot1agCfmMdName = "1.3.111.2.802.1.1.8.1.5.2.1.3.";
        String strDot1agCfmMdMdLevel = "1.3.111.2.802.1.1.8.1.5.2.1.4.";
        String strDot1agCfmMdRowStatus = "1.3.111.2.802.1.1.8.1.5.2.1.8.";

        String strTemp;

        // Initialize temporary MIB Values
        MIBValue tempFormatMibValue = new MIBValue();
        MIBValue tempNameMibValue = new MIBValue();
        MIBValue tempMdLevelMibValue = new MIBValue();
        MIBValue tempRowStatusMibValue = new MIBValue();

        int nLoop = 0;
        int nMax = 0;
        String strTempName = "";
        String strTempValue = "";
        String strMdTableIndex;
        int nParameterCount = 0;

        // Set up SNMP Communication Manager:
        CSNMP snmpManager = null;

        Properties snmpProps = getSNMPProperties();
        if (snmpProps != null)
        {
            snmpManager = getSNMPManager();
            if (snmpManager != null)
            {
                // if CFMREMOTE then need to add .17 at end of OID
                if (m_bUseOAMCFMREMOTE)
                {                    
                    // On a CFMREMOTE target every OID, including this next-index scalar, carries
                    // ".17" after its instance part. For example, "...8.1.5.1.0" becomes
                    // "...8.1.5.1.0.17".
                    strDot1agCfmMdTableNextIndex += ".17";
                }
                
                // Get next index in Maintenance Domain MIB Table
                if (snmpManager.get(strDot1agCfmMdTableNextIndex))
                {
                    strMdTableIndex = snmpManager.getGetResults();
                    // The index is stored before the row exists, so createMA can use it when its
                    // dot1agCfmMdIndex entry is "0". It stays stored even if the SET below fails.
                    setMDIndex(strMdTableIndex);

                    tempArrayWorker.clear();

                    // Create Maintenance Domain MIB List
                    nMax = m_OAMList.size();

                    for (nLoop = 0; nLoop < nMax; nLoop++)
                    {
                        tempMibValue.asnType = 0;
                        tempMibValue.sValue = new String();
                        tempMibValue.bGood = true;
                        tempMibValue.nErrIdx = 0;
                        tempMibValue.sOID = "";

                        strTempName = m_OAMList.get(nLoop).getName();
                        strTempValue = m_OAMList.get(nLoop).getValue();

                        // Maintenance Domain
                        strTemp = "dot1agCfmMdFormat";
                        if (strTempName.compareToIgnoreCase(strTemp) == 0)
                        {
                            // Format
                            if (m_bUseOAMCFMREMOTE)
                            {                                
                                // MD columns are indexed by the MD index just read. With index 3
                                // the format OID is "1.3.111.2.802.1.1.8.1.5.2.1.2.3", or
                                // "...2.1.2.3.17" on CFMREMOTE.
                                strTemp = strDot1agCfmMdFormat + strMdTableIndex + ".17";
                            }
                            else
                            {
                                strTemp = strDot1agCfmMdFormat + strMdTableIndex;
                            }
                            tempFormatMibValue.sOID = strTemp;
                            // Surrounding whitespace is removed because the value is sent as an
                            // Integer.
                            strTempValue = strTempValue.trim();
                            tempFormatMibValue.sValue = strTempValue;
                            tempFormatMibValue.asnType = 2; // Integer
                            nParameterCount++;
                        }
                        else
                        {
                            strTemp = "dot1agCfmMdName";
                            if (strTempName.compareToIgnoreCase(strTemp) == 0)
                            {
                                // Name
                                if (m_bUseOAMCFMREMOTE)
                                {                                
                                    strTemp = strDot1agCfmMdName + strMdTableIndex + ".17";
                                }
                                else
                                {
                                    strTemp = strDot1agCfmMdName + strMdTableIndex;
                                }
                                tempNameMibValue.sOID = strTemp;

                                // A missing name is sent as an empty string. The Format value, by
                                // contrast, is trimmed, and the Level value is passed on as read.
                                if (strTempValue == null)
                                {
                                    strTempValue = new String();
                                }
                                tempNameMibValue.sValue = strTempValue;
                                tempNameMibValue.asnType = 4; // String
                                nParameterCount++;
                            }
                            else
                            {
                                strTemp = "dot1agCfmMdMdLevel";
                                if (strTempName.compareToIgnoreCase(strTemp) == 0)
                                {
                                    // Level
                                    if (m_bUseOAMCFMREMOTE)
                                    {                                
                                        strTemp = strDot1agCfmMdMdLevel + strMdTableIndex + ".17";
                                    }
                                    else
                                    {
                                        strTemp = strDot1agCfmMdMdLevel + strMdTableIndex;
                                    }
                                    tempMdLevelMibValue.sOID = strTemp;
                                    tempMdLevelMibValue.sValue = strTempValue;
                                    tempMdLevelMibValue.asnType = 2; // Integer
                                    nParameterCount++;
                                }
                            }
                        }
                    }
                    // The row is built only when exactly three matching entries were seen. The
                    // count is of matches, not of distinct names, so a repeated Format entry plus
                    // a Name entry also reaches three while the Level value is never filled. A
                    // later duplicate overwrites the earlier OID and value.
                    if (nParameterCount == 3)
                    {
                    // Row Status
                    if (m_bUseOAMCFMREMOTE)
                    {                                
                        strTemp = strDot1agCfmMdRowStatus + strMdTableIndex + ".17";
                    }
                    else
                    {
                        strTemp = strDot1agCfmMdRowStatus + strMdTableIndex;
                    }
                    tempRowStatusMibValue.sOID = strTemp;
                    tempRowStatusMibValue.sValue = "5"; // createAndWait
                    tempRowStatusMibValue.asnType = 2; // Integer

                    // Add parameters to mib list
                    tempArrayWorker.add(tempFormatMibValue);
                    tempArrayWorker.add(tempNameMibValue);
                    tempArrayWorker.add(tempMdLevelMibValue);
                    tempArrayWorker.add(tempRowStatusMibValue);

                    // Add the Maintenance Domain if the index was valid
                    if (!snmpManager.set(tempArrayWorker))
                    {
                        if (m_bUseOAMCFMREMOTE)
                        {
                            waitForReloadToComplete();
                            bResults = updateMD(tempFormatMibValue, tempNameMibValue, tempMdLevelMibValue, tempRowStatusMibValue);
                            if (bResults)
                            {
                                setSNMPSuccess("Maintenance Domain was successfully created.");
                            }
                            else
                            {
                                setSNMPError("Maintenance Domain update failed.");
                            }
                        }
                        else
                        {
                            bResults = false;
                            setSNMPError("Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed");
                        }
                    }
                    else
                    {
                        //
                        // Update the Row Status from   
                        // CreateAndWait(5) once it reads back as 3
                        //
                        if (snmpManager.get(tempRowStatusMibValue.sOID))
                        {
                            strTemp = snmpManager.getGetResults();
                            // RowStatus 3 is notReady, and only then is the status moved to 2
                            // (notInService). Any other read-back leaves the row as it is, with no
                            // success or error message.
                            if (strTemp.compareToIgnoreCase("3") == 0)
                            {
                                tempRowStatusMibValue.sValue = "2";
                                tempArrayWorker.clear();
                                tempArrayWorker.add(tempRowStatusMibValue);

                                if (!snmpManager.set(tempArrayWorker))
                                {
                                    bResults = false;
                                    setSNMPError("Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed");
                                }
                                else
                                {
                                    setSNMPSuccess("Maintenance Domain was successfully created.");
                                }
                            }
                        }
                    }
                }
            }
            else
            {
                bResults = false;
                setSNMPError("Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed");
            }    
            }
        }        
        return bResults;
    }
    
    
    /**
     * Creates one maintenance association under the MD named by dot1agCfmMdIndex, at the next free
     * MA index the device reports. It then adds the primary VID when that value is non-zero.
     */
    private boolean createMA()
    {
        boolean bResults = true;
        boolean bUsePrimaryVID = false;
        int     nLoopIndex = -1;
        int     nParameterCount = 0;
       
        ArrayList<MIBValue> tempArrayWorker = new ArrayList<MIBValue>();
                
        String strTemp;
        String strTempName;
        String strTempValue;
        String strMdTableIndex = new String();
        String strMdMaNextIndex;
        
        // Maintenance Association OIDs
        String strDot1agCfmMdMaNextIndex = "1.3.111.2.802.1.1.8.1.5.2.1.7.";
        String strDot1agCfmMaNetFormat = "1.3.111.2.802.1.1.8.1.6.1.1.2.";
        String strDot1agCfmMaNetName = "1.3.111.2.802.1.1.8.1.6.1.1.3.";
        String strDot1agCfmMaNetCcmInterval = "1.3.111.2.802.1.1.8.1.6.1.1.4.";
        String strDot1agCfmMaNetRowStatus = "1.3.111.2.802.1.1.8.1.6.1.1.5.";
        String strCfmMaPrimaryVID = new String();
                
        MIBValue tempMibValue = new MIBValue();       
        MIBValue tempFormatMibValue = new MIBValue();
        MIBValue tempNameMibValue = new MIBValue();
        MIBValue tempMdIntervalMibValue = new MIBValue();
        MIBValue tempRowStatusMibValue = new MIBValue();
                                        
        int nLoop;
        int nMax;
                              
        // Set up SNMP Communication Manager:
        CSNMP snmpManager = null;

        Properties snmpProps = getSNMPProperties();
        if (snmpProps != null)
        {
            snmpManager = getSNMPManager();
            if (snmpManager != null)
            {                      
                // Get Maintenance Domain Table Index
                nMax = m_OAMList.size();
                
                for (nLoop = 0; nLoop < nMax; nLoop++)
                {
                    strTempName = m_OAMList.get(nLoop).getName();
                    strTemp = "dot1agCfmMdIndex";
                    if (strTempName.compareToIgnoreCase(strTemp) == 0)
                    {
                        strMdTableIndex = m_OAMList.get(nLoop).getValue();
                        // An MD index of "0" in the list means the index stored by the last
                        // createMD through setMDIndex. Only the first dot1agCfmMdIndex entry is
                        // used, because the loop breaks on it.
                        if (strMdTableIndex.compareTo("0") == 0)
                        {
                            strMdTableIndex = getMDIndex();
                        }
                        nLoopIndex = nLoop;
                        break;
                    }
                }
                
                // Without a dot1agCfmMdIndex entry nothing is read or set, and the result stays
                // true.
                if (nLoopIndex != -1)
                {                  
                    // if CFMREMOTE then need to add .17 at end of OID
                    strDot1agCfmMdMaNextIndex += strMdTableIndex;
                    tempMibValue.sOID = strDot1agCfmMdMaNextIndex;
                                        
                    if (m_bUseOAMCFMREMOTE)
                    {                                
                        tempMibValue.sOID += ".17";
                    }
                    
                    // Get next Maintenance Association index
                    if (snmpManager.get(tempMibValue.sOID))
                    {
                        strMdMaNextIndex = snmpManager.getGetResults();
                        setMAIndex(strMdMaNextIndex);

                        tempArrayWorker.clear();

                        // Create Maintenance Association MIB List
                        nMax = m_OAMList.size();

                        for (nLoop = 0; nLoop < nMax; nLoop++)
                        {
                            strTempName = m_OAMList.get(nLoop).getName();
                            strTempValue = m_OAMList.get(nLoop).getValue();

                            // Maintenance Association
                            strTemp = "dot1agCfmMaNetFormat";
                            if (strTempName.compareToIgnoreCase(strTemp) == 0)
                            {
                                // Format
                                if (m_bUseOAMCFMREMOTE)
                                {
                                    // MA columns take two index parts, MD then MA. With MD 3 and
                                    // MA 1 the format OID is "1.3.111.2.802.1.1.8.1.6.1.1.2.3.1",
                                    // plus ".17" on CFMREMOTE.
                                    strTemp = strDot1agCfmMaNetFormat + strMdTableIndex + "." + strMdMaNextIndex + ".17";
                                }
                                else
                                {
                                    strTemp = strDot1agCfmMaNetFormat + strMdTableIndex + "." + strMdMaNextIndex;
                                }
                                                               
                                
                                tempFormatMibValue.sOID = strTemp;
                                // Surrounding whitespace is removed because the value is sent as
                                // an Integer.
                                strTempValue = strTempValue.trim();
                                tempFormatMibValue.sValue = strTempValue;
                                tempFormatMibValue.asnType = 2; // Integer
                                nParameterCount++;
                            }
                            else
                            {
                                strTemp = "dot1agCfmMaNetName";
                                if (strTempName.compareToIgnoreCase(strTemp) == 0)
                                {
                                    // Name
                                    if (m_bUseOAMCFMREMOTE)
                                    {
                                        strTemp = strDot1agCfmMaNetName + strMdTableIndex + "." + strMdMaNextIndex + ".17";
                                    }
                                    else
                                    {
                                        strTemp = strDot1agCfmMaNetName + strMdTableIndex + "." + strMdMaNextIndex;
                                    }

                                    tempNameMibValue.sOID = strTemp;
                                    tempNameMibValue.sValue = strTempValue;
                                    tempNameMibValue.asnType = 4; // String
                                    nParameterCount++;
                                }
                                else
                                {
                                    strTemp = "dot1agCfmMaNetCcmInterval";
                                    if (strTempName.compareToIgnoreCase(strTemp) == 0)
                                    {
                                        // Interval
                                        if (m_bUseOAMCFMREMOTE)
                                        {
                                            strTemp = strDot1agCfmMaNetCcmInterval + strMdTableIndex + "." + strMdMaNextIndex + ".17";
                                        }
                                        else
                                        {
                                            strTemp = strDot1agCfmMaNetCcmInterval + strMdTableIndex + "." + strMdMaNextIndex;
                                        }

                                        tempMdIntervalMibValue.sOID = strTemp;
                                        tempMdIntervalMibValue.sValue = strTempValue;
                                        tempMdIntervalMibValue.asnType = 2; // Integer
                                        nParameterCount++;
                                    }
                                    else if (strTempName.compareToIgnoreCase("CfmMaPrimaryVID") == 0)
                                    {
                                        // Primary VID
                                        nParameterCount++;
                                        strCfmMaPrimaryVID = strTempValue;
                                        System.out.println("PrimaryVID = " + strCfmMaPrimaryVID);
                                        // Any value other than "0", compared as text, marks the
                                        // VID for creation, so "00" counts as non-zero.
                                        if (strCfmMaPrimaryVID.compareToIgnoreCase("0") != 0)
                                        {
                                            System.out.println("FOUND PrimaryVID = " + strCfmMaPrimaryVID);
                                            bUsePrimaryVID = true;
                                        }
                                    }                                        
                                    
                                }
                            }
                        }
                        // Four matches are needed here, and CfmMaPrimaryVID counts as one even
                        // when its value is "0". That entry must be in the list for the row to be
                        // created. The VID itself is not part of this SET; createMAPrimaryVID adds
                        // it afterwards.
                        if (nParameterCount == 4)
                        {
                            // Row Status
                            if (m_bUseOAMCFMREMOTE)
                            {
                                strTemp = strDot1agCfmMaNetRowStatus + strMdTableIndex + "." + strMdMaNextIndex + ".17";
                            }
                            else
                            {
                                strTemp = strDot1agCfmMaNetRowStatus + strMdTableIndex + "." + strMdMaNextIndex;
                            }

                            tempRowStatusMibValue.sOID = strTemp;
                            tempRowStatusMibValue.sValue = "5"; // CreateAndWait
                            tempRowStatusMibValue.asnType = 2; // Integer

                            // Add parameters to mib list
                            tempArrayWorker.add(tempFormatMibValue);
                            tempArrayWorker.add(tempNameMibValue);
                            tempArrayWorker.add(tempMdIntervalMibValue);
                            tempArrayWorker.add(tempRowStatusMibValue);
                                                        
                            // Add the Maintenance Association if the index was valid
                            if (!snmpManager.set(tempArrayWorker))
                            {
                                waitForReloadToComplete();
                                bResults = updateMA(tempFormatMibValue, tempNameMibValue, tempMdIntervalMibValue, tempRowStatusMibValue);
                                if (bResults)
                                {
                                    // Create the Primary VID if it is non 0
                                    if (bUsePrimaryVID)
                                    {
                                        bResults = createMAPrimaryVID(strCfmMaPrimaryVID, strMdTableIndex, strMdMaNextIndex);                                        
                                        if (bResults)
                                        {
                                            setSNMPSuccess("Maintenance Association was successfully created.");                                            
                                        }
                                        else
                                        {
                                            setSNMPError("createMA::Failed to create MA Primary VID.");
                                        }
                                    }
                                    else
                                    {                                        
                                        bResults = true;
                                        setSNMPSuccess("Maintenance Association was successfully created.");                                        
                                    }
                                }
                                else
                                {
                                    bResults = false;
                                    setSNMPError("createMA::1)Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed");
                                }
                            }
                            else
                            {
                                //
                                // Update the Row Status from   
                                // CreateAndWait(5) once it reads back as 3
                                //
                                if (snmpManager.get(tempRowStatusMibValue.sOID))
                                {
                                    functionPause(2000);
                                    strTemp = snmpManager.getGetResults();
                                    if (strTemp.compareToIgnoreCase("3") == 0)
                                    {
                                        tempRowStatusMibValue.sValue = "2";
                                        tempArrayWorker.clear();
                                        tempArrayWorker.add(tempRowStatusMibValue);

                                        if (!snmpManager.set(tempArrayWorker))
                                        {
                                            bResults = false;
                                            setSNMPError("createMA::2)Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed");
                                        }
                                        else
                                        {
                                            // Create the Primary VID if it is non 0
                                            if (bUsePrimaryVID)
                                            {
                                                // The status is read again after the pause. The VID
                                                // is created only once the status reads 1 (active);
                                                // any other value is only printed, and the result
                                                // stays true.
                                                functionPause(2000);
                                                if (snmpManager.get(tempRowStatusMibValue.sOID))
                                                {                                        
                                                    strTemp = snmpManager.getGetResults();
                                                    if (strTemp.compareToIgnoreCase("1") == 0)
                                                    {
                                                        if (createMAPrimaryVID(strCfmMaPrimaryVID, strMdTableIndex, strMdMaNextIndex))
                                                        {
                                                            setSNMPSuccess("Maintenance Association was successfully created.");                                            
                                                        }
                                                        else
                                                        {
                                                            bResults = false;
                                                            setSNMPError("createMA::3)Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed");
                                                        }
                                                    }
                                                    else
                                                    {
                                                        System.out.println("ERROR strRowStatus = " + strTemp);
                                                    }
                                                }
                                            }
                                            else
                                            {
                                                setSNMPSuccess("Maintenance Association was successfully created.");
                                            }                                            
                                        }
                                    }
                                    else if (strTemp.compareToIgnoreCase("1") == 0)
                                    {
                                        // Create the Primary VID if it is non 0
                                        if (bUsePrimaryVID)
                                        {
                                            functionPause(2000);
                                            if (snmpManager.get(tempRowStatusMibValue.sOID))
                                            {                                        
                                                strTemp = snmpManager.getGetResults();
                                                if (strTemp.compareToIgnoreCase("1") == 0)
                                                {
                                                    if (createMAPrimaryVID(strCfmMaPrimaryVID, strMdTableIndex, strMdMaNextIndex))
                                                    {
                                                        setSNMPSuccess("Maintenance Association was successfully created.");                                            
                                                    }
                                                    else
                                                    {
                                                        bResults = false;
                                                        setSNMPError("createMA::3)Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed");
                                                    }
                                                }
                                                else
                                                {
                                                    System.out.println("ERROR strRowStatus = " + strTemp);
                                                }
                                            }
                                        }
                                        else
                                        {
                                            setSNMPSuccess("Maintenance Association was successfully created.");
                                        }                                                                                
                                    }
                                }
                            }
                        }
                    }
                    else
                    {
                        bResults = false;
                        // Reached when the GET of the next MA index fails.
                        setSNMPError("createMA::4)Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed");
                    }
                }
            }            
        }        
        return bResults;
    }


}
