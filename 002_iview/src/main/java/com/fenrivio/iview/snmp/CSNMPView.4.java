package com.fenrivio.iview.snmp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

public class CSNMPView {
   private int m_nMcModulePortsInfo;
   private String strSNMPError;
   private String strSNMPSuccess;
   private ArrayList<TemplateItem> g_arraySNMPDefs;
   private ArrayList<MIBValue> g_arrayScalars;

   private String findMepIndex(String strPortId) {
      int nMepIndex = 0;
      String[] strMEPTableOIDArray = { "1.3.111.2.802.1.1.8.1.7.1.1.2" };
      MIBValue tempMIBValue = null;
      String strOamIndex = new String("0");
      Properties snmpProps = getSNMPProperties();
      CSNMP snmpManager = null;

      if (snmpProps != null) {
         snmpManager = getSNMPManager();

         if (snmpManager != null) {
            if (snmpManager.getMIBTableByRow(strMEPTableOIDArray) == true) {
               ArrayList<MIBValue> tableResultsArray = snmpManager
                     .getMIBValueArrayList();
               Iterator<MIBValue> iterator = tableResultsArray.iterator();
               while (iterator.hasNext()) {
                  tempMIBValue = new MIBValue();
                  tempMIBValue = (MIBValue) iterator.next();
                  // The first row whose value matches the port id, ignoring case, is not final.
                  // The loop keeps going, so the last match wins. If nothing matches, or the SNMP
                  // setup or table read fails, "0" is returned. strPortId must not be null.
                  if (strPortId.compareToIgnoreCase(tempMIBValue.sValue) == 0) {
                     strOamIndex = extractMdMaMep(tempMIBValue.sOID);
                  }
               }
            }
         }
      }

      return strOamIndex;
   }

   private boolean retrieveMepConfigInfo(String strMepIndex) {
      // This always returns true; whether the SNMP read worked shows only in the JSON content.
      boolean bReturn = true;
      CSNMP snmpManager = null;

      Properties snmpProps = getSNMPProperties();
      MIBValue tempMIBValue = new MIBValue();
      ArrayList<String> oidArrayWorker = new ArrayList<String>();
      int nCounter = 0;
      StringBuffer strJSONResults = new StringBuffer();
      // The MD index is the first character and the MA index the first three, so single-digit MD
      // and MA components are assumed. For "1.2.5" this gives MD "1", MA "1.2" and MEP "1.2.5". A
      // string shorter than three characters throws StringIndexOutOfBoundsException.
      String strMdIndex = strMepIndex.substring(0, 1);
      String strMaIndex = strMepIndex.substring(0, 3);

      String strDot1agCfmMdFormat = "1.3.111.2.802.1.1.8.1.5.2.1.2" + "." + strMdIndex;
      String strDot1agCfmMdName = "1.3.111.2.802.1.1.8.1.5.2.1.3" + "." + strMdIndex;
      String strDot1agCfmMdMdLevel = "1.3.111.2.802.1.1.8.1.5.2.1.4" + "." + strMdIndex;

      String strDot1agCfmMaNetFormat = "1.3.111.2.802.1.1.8.1.6.1.1.2" + "." + strMaIndex;
      String strDot1agCfmMaNetName = "1.3.111.2.802.1.1.8.1.6.1.1.3" + "." + strMaIndex;
      String strDot1agCfmMaNetCcmInterval = "1.3.111.2.802.1.1.8.1.6.1.1.4" + "."
            + strMaIndex;

      String strDot1agCFMMepIfIndex = "1.3.111.2.802.1.1.8.1.7.1.1.2" + "." + strMepIndex;
      String strDot1agCfmMepDirection = "1.3.111.2.802.1.1.8.1.7.1.1.3" + "."
            + strMepIndex;
      // This OID inserts an extra "1." component before the MA index, unlike the other MA columns.
      String strIeee8021CfmMaCompPrimarySelectorOrNone = "1.3.111.2.802.1.1.8.1.6.4.1.3"
            + ".1." + strMaIndex;

      String strDot1agCfmMepActive = "1.3.111.2.802.1.1.8.1.7.1.1.5" + "." + strMepIndex;
      String strDot1agCfmMepCciEnabled = "1.3.111.2.802.1.1.8.1.7.1.1.7" + "."
            + strMepIndex;
      String strDot1agCfmMepMacAddress = "1.3.111.2.802.1.1.8.1.7.1.1.9" + "."
            + strMepIndex;
      String strDot1agCfmMepCciSentCcms = "1.3.111.2.802.1.1.8.1.7.1.1.18" + "."
            + strMepIndex;
      String strDot1agCfmMepHighestPrDefect = "1.3.111.2.802.1.1.8.1.7.1.1.13"
            + "." + strMepIndex;

      strJSONResults.append("{\"MEPObject\":[");

      if (snmpProps != null) {
         snmpManager = getSNMPManager();

         if (snmpManager != null) {
            oidArrayWorker.add(strDot1agCfmMdFormat);
            oidArrayWorker.add(strDot1agCfmMdName);
            oidArrayWorker.add(strDot1agCfmMdMdLevel);

            oidArrayWorker.add(strDot1agCfmMaNetFormat);
            oidArrayWorker.add(strDot1agCfmMaNetName);
            oidArrayWorker.add(strDot1agCfmMaNetCcmInterval);

            oidArrayWorker.add(strDot1agCFMMepIfIndex);
            oidArrayWorker.add(strDot1agCfmMepDirection);
            oidArrayWorker.add(strIeee8021CfmMaCompPrimarySelectorOrNone);

            oidArrayWorker.add(strDot1agCfmMepActive);
            oidArrayWorker.add(strDot1agCfmMepCciEnabled);
            oidArrayWorker.add(strDot1agCfmMepMacAddress);
            oidArrayWorker.add(strDot1agCfmMepCciSentCcms);
            oidArrayWorker.add(strDot1agCfmMepHighestPrDefect);

            if (snmpManager.getMultiple(oidArrayWorker) == true) {
               ArrayList<MIBValue> tempArrayListMibValues = snmpManager
                     .getArrayListMibValues();
               Iterator<MIBValue> itMibValues = tempArrayListMibValues
                     .iterator();

               while (itMibValues.hasNext() == true) {
                  tempMIBValue = (MIBValue) itMibValues.next();

                  // Each position in the response maps to one JSON key in the order the OIDs were
                  // added above, so the two lists must change together. Cases 2 and 5 close the MD
                  // and MA objects, and case 13 closes the MEP object. The output is well formed
                  // only when all 14 values come back.
                  switch (nCounter) {
                  case 0:
                     strJSONResults.append("{\""
                           + "MdFormat" + "\":\""
                           + tempMIBValue.sValue + "\",");
                     break;
                  case 1:
                     strJSONResults.append("\"" + "MdName"
                           + "\":\"" + tempMIBValue.sValue + "\",");
                     break;
                  case 2:
                     strJSONResults.append("\""
                           + "MdLevel" + "\":\""
                           + tempMIBValue.sValue + "\"},");
                     break;

                  case 3:
                     strJSONResults.append("{\""
                           + "MaNetFormat" + "\":\""
                           + tempMIBValue.sValue + "\",");
                     break;
                  case 4:
                     strJSONResults.append("\""
                           + "MaNetName" + "\":\""
                           + tempMIBValue.sValue + "\",");
                     break;
                  case 5:
                     strJSONResults.append("\""
                           + "MaNetCcmInterval"
                           + "\":\"" + tempMIBValue.sValue + "\"},");
                     break;

                  case 6:
                     strJSONResults.append("{\""
                           + "MepIfIndex" + "\":\""
                           + tempMIBValue.sValue + "\",");
                     break;
                  case 7:
                     strJSONResults.append("\""
                           + "MepDirection" + "\":\""
                           + tempMIBValue.sValue + "\",");
                     break;
                  case 8:
                     String strTemp = tempMIBValue.sValue;
                     // Any value containing "No" (case-sensitive) is reported as primary VID 0.
                     // Every other value passes through unchanged.
                     if (strTemp.indexOf("No") != -1) {
                        strJSONResults
                              .append("\"" + "MepPrimaryVid"
                                    + "\":\"" + "0" + "\",");
                     } else {
                        strJSONResults
                              .append("\"" + "MepPrimaryVid"
                                    + "\":\"" + tempMIBValue.sValue + "\",");
                     }
                     break;

                  case 9:
                     strJSONResults
                           .append("\"" + "MepActive"
                                 + "\":\"" + tempMIBValue.sValue + "\",");
                     break;
                  case 10:
                     strJSONResults.append("\""
                           + "MepCcmEnable" + "\":\""
                           + tempMIBValue.sValue + "\",");
                     break;
                  case 11:
                     strJSONResults.append("\""
                           + "MepMacAddress" + "\":\""
                           + tempMIBValue.sValue + "\",");
                     break;
                  case 12:
                     strJSONResults.append("\""
                           + "MepCcmSent" + "\":\""
                           + tempMIBValue.sValue + "\",");
                     break;
                  case 13:
                     strJSONResults.append("\""
                           + "MepHighestPrDefect"
                           + "\":\"" + tempMIBValue.sValue + "\",");
                     strJSONResults.append("\"" + "MepIndex"
                           + "\":\"" + strMepIndex + "\"}");
                     break;
                  }
                  ;

                  tempMIBValue = new MIBValue();
                  nCounter++;
               }
            }
         }
      }

      // This call must stay before the final setJSONResults below. The peer lookup stores its own
      // fragment through setJSONResults, and getJSONResults reads it back here. The complete MEP
      // document then overwrites it.
      if (retrieveMepPeerConfigInfo(strMepIndex) == true) {
         strJSONResults.append(",");
         strJSONResults.append(getJSONResults());
      }

      strJSONResults.append("]}");
      setJSONResults(strJSONResults.toString());

      return bReturn;
   }

   private boolean retrieveMepPeerConfigInfo(String strMepIndex) {
      boolean bReturn = false;
      CSNMP snmpManager = null;

      Properties snmpProps = getSNMPProperties();
      MIBValue tempMIBValue = new MIBValue();
      int nCounter = 0;
      StringBuffer strJSONResults = new StringBuffer();

      String strDot1agCfmMepDbRMepState = "1.3.111.2.802.1.1.8.1.7.3.1.2" + "."
            + strMepIndex;
      String strDot1agCfmMepDbMacAddress = "1.3.111.2.802.1.1.8.1.7.3.1.4" + "."
            + strMepIndex;
      String strDot1agCfmMepDbRdi = "1.3.111.2.802.1.1.8.1.7.3.1.5" + "." + strMepIndex;

      String[] strMEPTableOIDArray = { strDot1agCfmMepDbRMepState,
            strDot1agCfmMepDbMacAddress, strDot1agCfmMepDbRdi };
      String strTempRemoteOid = new String();
      int nPos = 0;

      if (snmpProps != null) {
         snmpManager = getSNMPManager();

         if (snmpManager != null) {
            if (snmpManager.getMIBTableByRow(strMEPTableOIDArray) == true) {
               ArrayList<MIBValue> tempArrayListMibValues = snmpManager
                     .getMIBValueArrayList();
               Iterator<MIBValue> iterator = tempArrayListMibValues.iterator();
               while (iterator.hasNext()) {
                  tempMIBValue = new MIBValue();
                  tempMIBValue = (MIBValue) iterator.next();
                  // Only the first three values, the first table row, are written, because
                  // nCounter keeps rising and no case matches beyond 2. Any further remote MEPs
                  // are ignored.
                  switch (nCounter) {
                  case 0:
                     strJSONResults.append("{\""
                           + "RemoteMepState" + "\":\""
                           + tempMIBValue.sValue + "\",");
                     break;
                  case 1:
                     strJSONResults.append("\""
                           + "RemoteMepMac" + "\":\""
                           + tempMIBValue.sValue + "\",");
                     break;
                  case 2:
                     strJSONResults.append("\""
                           + "RemoteMepRdi" + "\":\""
                           + tempMIBValue.sValue + "\",");

                     // the remote MEP id is the last component of the OID
                     strTempRemoteOid = tempMIBValue.sOID;
                     // The dot itself is skipped by the pre-increment. An OID with no dot yields
                     // id "0".
                     nPos = strTempRemoteOid.lastIndexOf(".");

                     if (nPos != -1) {
                        strTempRemoteOid = strTempRemoteOid
                              .substring(nPos += 1);
                     } else {
                        strTempRemoteOid = "0";
                     }

                     strJSONResults.append("\""
                           + "RemoteMepId" + "\":\""
                           + strTempRemoteOid + "\"}");
                     break;
                  }
                  ;

                  tempMIBValue = new MIBValue();
                  nCounter++;
               }
            }
         }
      }

      // Something is appended only when at least one row came back. The fragment has no
      // surrounding brackets, and the caller wraps it. When false is returned, the stored JSON
      // results are left as they were.
      if (strJSONResults.length() > 0) {
         setJSONResults(strJSONResults.toString());
         bReturn = true;
      }

      return bReturn;
   }

   private void setSNMPError(String strValue) {
      strSNMPError = strValue;
   }

   private void setSNMPSuccess(String strValue) {
      strSNMPSuccess = strValue;
   }

   private void setMCModulePortsInfo(int nValue) {
      m_nMcModulePortsInfo = nValue;
   }

   // busy-waits for the given number of seconds
   private void doPause(int iTimeInSeconds) {
      long t0 = System.currentTimeMillis();
      // The multiplication is done in int, so more than 2,147,483 seconds overflows: 2,147,484 *
      // 1000 exceeds 2,147,483,647. Zero or a negative value returns after one check. The calling
      // thread is blocked and spins the CPU throughout.
      long t1 = System.currentTimeMillis() + (iTimeInSeconds * 1000);

      do {
         t0 = System.currentTimeMillis();
      } while (t0 < t1);
   }

   private boolean getTemplateScalarValues() {
      boolean bReturn = true;
      MIBValue mibItem;
      String itemName;
      String strHeader = new String("INDEX");
      String sTemp;
      int nLoop = 0;
      int nDefs = 0;
      String sWorker = new String();
      String sValue;
      String sMessedUp;
      String sWorkerHold;
      String sFormat;
      int nPos;
      int nPosComma; // position of comma
      int nOtherIdx;

      //temperature alert start
      int limitTemp;// temperature limit set value
      int currTemp;// current temperature value
      int couflag ; 
      String [] tempAry = new String[2];
      tempAry[0]="0";
      tempAry[1]="0";

      // If the scalar read fails, false is returned and no definition is changed.
      bReturn = getScalarValues();
      if (bReturn) {
         nDefs = g_arraySNMPDefs.size();

         for (nLoop = 0; nLoop < nDefs; nLoop++) {
            mibItem = new MIBValue();

            // Only type 0 definitions are derived here, and each one is resolved at most once,
            // because a stored item flips its type to 1.
            if (g_arraySNMPDefs.get(nLoop).nGetType == 0)
            {
               itemName = g_arraySNMPDefs.get(nLoop).itemName;
               couflag = 0;
               sWorker = g_arraySNMPDefs.get(nLoop).sOID;
               sWorkerHold = sWorker;
               sValue = extractTag(sWorker, strHeader);
               // sValue will have a comma delimited list of non-scalar defs
               // (1 based)
               if (sValue.length() > 0) {
                  if ((nPosComma = sValue.indexOf(',')) != -1)
                  {
                     // A trailing comma is forced so every entry ends in one. "3,5" becomes
                     // "3,5,", which selects definitions 3 and 5 (indices 2 and 4) and builds
                     // "3==v3,5==v5,".
                     if (!sValue.substring(sValue.length() - 1).equals(","))
                        sValue += ",";
                     mibItem.bGood = true;
                     while (nPosComma != -1) {
                        nPos = Integer.parseInt(sValue.substring(0, nPosComma)) - 1; // now
                        // zero
                        // based
                        sWorker = g_arraySNMPDefs.get(nPos).sOID;
                        int idx = getScalarIndex(sWorker);
                        if (idx != -1) {
                           mibItem.sOID += g_arrayScalars.get(idx).sOID;
                           mibItem.sOID += ",";
                           mibItem.asnType = g_arrayScalars.get(idx).asnType;
                           sFormat = Integer.toString(nPos + 1) + "=="
                                 + g_arrayScalars.get(idx).sValue;
                           mibItem.sValue += sFormat;
                           mibItem.sValue += ",";
                           if (itemName.equals("temp alert")) {
                              // tempAry holds two slots, so a "temp alert" item may list at most
                              // two scalars: the limit first, then the current reading. A third
                              // would throw ArrayIndexOutOfBoundsException.
                              tempAry[couflag] = g_arrayScalars.get(idx).sValue;
                              couflag++;
                           }

                           if (g_arrayScalars.get(idx).bGood == false)
                              mibItem.bGood = false;
                           sValue = sValue.substring(nPosComma + 1);
                           nPosComma = sValue.indexOf(",");
                        } else {
                           // not found - index into another scalar
                           sMessedUp = extractTag(sWorkerHold, strHeader);
                           if (sMessedUp.length() > 0) {
                              if (!sMessedUp.substring(sMessedUp.length() - 1).equals(","))
                                 sMessedUp += ",";
                              nPosComma = sMessedUp.indexOf(',');
                              while (nPosComma != -1) {
                                 if (sMessedUp.length() > 0) {
                                    nOtherIdx = Integer.parseInt(sMessedUp
                                          .substring(0, nPosComma));
                                    idx = g_arraySNMPDefs.get(nOtherIdx - 1).nScalarIndex;
                                    mibItem.sOID += g_arrayScalars.get(idx).sOID;
                                    mibItem.sOID += ",";
                                    int nVal = calculateINDEXEDFormula(
                                          g_arrayScalars.get(idx).sValue,
                                          g_arraySNMPDefs.get(nOtherIdx - 1).sMarkup);
                                    // -999999 means the formula gave no value. The entry is then
                                    // left out, but its comma is still appended so positions stay
                                    // aligned.
                                    if (nVal != -999999) {
                                       mibItem.asnType = g_arrayScalars.get(idx).asnType;
                                       sFormat = Integer.toString(nOtherIdx)
                                             + "==" + Integer.toString(nVal);
                                       mibItem.sValue += sFormat;
                                    }
                                    mibItem.sValue += ",";
                                 }
                                 sMessedUp = sMessedUp.substring(nPosComma + 1);
                                 nPosComma = sMessedUp.indexOf(",");
                              }
                              if (g_arrayScalars.get(idx).bGood == false)
                                 mibItem.bGood = false;

                           }
                           // After the fallback has walked the whole list, the outer loop ends
                           // regardless of the remaining entries.
                           break;
                        }
                     }

                     // If the limit is positive and the reading exceeds it, the whole value list
                     // is replaced by "1". Otherwise the "n==v" list is kept. Non-integer values
                     // throw NumberFormatException.
                     if (itemName.equals("temp alert")) {
                       limitTemp = Integer.parseInt(tempAry[0]);
                       currTemp = Integer.parseInt(tempAry[1]);
                       if (limitTemp > 0) {
                        if (currTemp > limitTemp) {
                            mibItem.sValue = "1";
                        }
                       }
                    }
                  }

                  else { // a scalar (note - can't get x-indexed)
                     // A single entry copies the referenced scalar as it is. If that scalar is not
                     // found, the item keeps its initial value and the check below decides whether
                     // it is stored.
                     nPos = Integer.parseInt(sValue) - 1; // this is from 1 to n - change to from 0 to n-1
                     sWorker = g_arraySNMPDefs.get(nPos).sOID;
                     int idx = getScalarIndex(sWorker);
                     if (idx != -1) {
                        mibItem.sOID = g_arrayScalars.get(idx).sOID;
                        mibItem.asnType = g_arrayScalars.get(idx).asnType;
                        mibItem.sValue = g_arrayScalars.get(idx).sValue;
                        mibItem.bGood = g_arrayScalars.get(idx).bGood;
                        mibItem.nErrIdx = idx;
                     }
                  }

                  // Only items with a non-empty value are added to the scalar list.
                  if (mibItem.sValue.length() > 0) {
                     // nScalarIndex is set to the size before the add, so it equals the index of
                     // the new entry. The definition becomes type 1, and later definitions that
                     // reference it can reach its value through nScalarIndex.
                     g_arraySNMPDefs.get(nLoop).nScalarIndex = g_arrayScalars.size();
                     g_arraySNMPDefs.get(nLoop).nGetType = 1; // now a scalar
                     g_arrayScalars.add(mibItem);
                  }
               }
            }
         }
      } else
         return bReturn;
      return bReturn;
   }

}
