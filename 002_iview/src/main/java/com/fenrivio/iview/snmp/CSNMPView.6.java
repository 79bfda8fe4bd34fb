package com.fenrivio.iview.snmp;

import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.DeviceTreeTable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

public class CSNMPView {
	private ArrayList<TemplateItem> g_arraySNMPDefs;		// array of TemplateItem
	private ArrayList<String>		g_arrayColumns;			// XML strings of Columns
	private ArrayList<String>		g_arrayCases;			// XML strings of CASES
	private ArrayList<MIBValue>		g_arrayScalars;			// Scalar MIB values
	private HashMap<String, String> mapUrlGetData;
	private ArrayList<EnumValue> 	arrayColEnums;

	// COLUMN INFO
	private boolean[] bShowColumn;
	public Vector 					arrayScalars 		= new Vector<>();

	private int calculateINDEXEDFormula(String sValue, String sMarkup) {
		String sFormula = "";
		String sRet = "";
		String sXML = sMarkup;
		String sVal = "";
		
		String sTemp = sValue;
		char oper;
		int nRet = -999999;
		int nPos = -1;
		int nTot = 0;
		int nLoop = 0;
		int nPosEq = -1;

		sFormula = extractTag(sXML, "FORMULA");
		if (sFormula.length() > 0) {
			oper = sFormula.charAt(0);
			if (oper == '+') {
				nTot = 0;
				if (!sTemp.substring(sTemp.length() - 1).equals(",")) {
					sTemp += ",";
				}
				nPos = sTemp.indexOf(',');
				while (nPos != -1) {
					sVal = sTemp.substring(0, nPos);
					 nPosEq = sVal.indexOf("==");
					 if (nPosEq != -1) {
						 sVal = sVal.substring(nPosEq + 2);
					 }
					nTot += Integer.parseInt(sVal);
					sTemp = sTemp.substring(nPos + 1);
					nPos = sTemp.indexOf(',');
				}
				sRet = Integer.toString(nTot);
			} else if (oper == '-') {
				nLoop = 0;
				nTot = 0;
				if (!sTemp.substring(sTemp.length() - 1).equals(",")) {
					sTemp += ",";
				}
				nPos = sTemp.indexOf(',');
				while (nPos != -1) {
					sVal = sTemp.substring(0, nPos);
					nPosEq = sVal.indexOf("==");
					if (nPosEq != -1) {
						sVal = sVal.substring(nPosEq + 2);
					}
					if (nLoop > 0) {
						nTot -= Integer.parseInt(sVal);
					} else {
						nTot = Integer.parseInt(sVal);
					}
					sTemp = sTemp.substring(nPos + 1);
					nPos  = sTemp.indexOf(',');
					++nLoop;
				}
				sRet = Integer.toString(nTot);
			} else if (oper == '*') {
				nTot = 1;
				if (!sTemp.substring(sTemp.length() - 1).equals(",")) {
					sTemp += ",";
				}
				nPos = sTemp.indexOf(',');
				while (nPos != -1) {
					sVal = sTemp.substring(0, nPos);
					nPosEq = sVal.indexOf("==");
					if (nPosEq != -1) {
						sVal = sVal.substring(nPosEq + 2);
					}
					nTot *= Integer.parseInt(sVal);
					sTemp = sTemp.substring(nPos + 1);
					nPos  = sTemp.indexOf(',');
				}
				sRet = Integer.toString(nTot);
			}
			nRet = Integer.parseInt(sRet);
		}
		return nRet;
	}

	private int getScalarIndex(String sOID) {
		String sScalarOID;
		int nRet = -1;
		
		if (sOID.indexOf("<INDEX>") == -1) {
			if (!sOID.substring(0, 1).equals(".")) {
				sOID = "." + sOID;
			}
			int nSize = g_arrayScalars.size();
			for (int i = 0; i < nSize; ++i) {
				sScalarOID = g_arrayScalars.get(i).sOID;
				if (!sScalarOID.substring(0, 1).equals(".")) {
					sScalarOID = "." + sScalarOID;
				}

				if (sOID.compareToIgnoreCase(sScalarOID) == 0) {
					nRet = i;
					i = nSize;
				}
			}
			return nRet;
		}

		return nRet;
	}

	
	private void parseColumnInfo(TemplateItem item) {
		String strValue;
		String sXML = item.sMarkup;
		String sColumn;
		String sCase;
		String sKey;
		String sValue;
		boolean bShow = false;
		int nEnums = 0;
		EnumValue enumValue = new EnumValue();
		int nCols = 0;
		
		boolean bFormula = false;
		
		int nNumberOfColumns = -1;
		int nNumberOfCases = -1;
		
		int nLoop = -1;
		int nCaseLoop = -1;
		
		if (extractAllColumnTags(sXML)) {
			arrayColEnums.clear();
			nNumberOfColumns = g_arrayColumns.size();
			for (nLoop = 0; nLoop < nNumberOfColumns; ++nLoop) {
				bShow 	= true;
				sColumn = g_arrayColumns.get(nLoop);
				strValue = extractTag(sColumn, "HIDE");
				if (strValue.length() > 0) {
					if (Integer.parseInt(strValue) > 0) {
						bShow = false;
					}
				}

				enumValue.sFormula = extractTag(sColumn, "FORMULA");
				if (enumValue.sFormula.length() > 0) {
					enumValue.bFormula = true;
				}

				enumValue.sMarkup[0] = new String();
				
				nEnums = 0;
				strValue = extractTag(sColumn, "ENUM");
				if (extractAllCaseTags(sColumn)) {
					nNumberOfCases = g_arrayCases.size();
					for (nCaseLoop = 0; nCaseLoop < nNumberOfCases; ++nCaseLoop) {
						sCase 	= g_arrayCases.get(nCaseLoop);
						sKey 	= extractTag(sCase, "VAL");
						if (sKey.indexOf("&&") != -1 || sKey.indexOf("||") != -1) {
							enumValue.bValueIsMulti[nEnums] = true;
						} else {
							enumValue.bValueIsMulti[nEnums] = false;
						}
						sValue = extractTag(sCase, "MARKUP");
						if (sKey.compareToIgnoreCase("DEFAULT") == 0) {
							// default markup slot
							enumValue.sMarkup[128] = sValue;
						} else {
							enumValue.sValue[nEnums] = sKey;
							enumValue.sMarkup[nEnums] = sValue;
							++nEnums;
						}
					}
				}

				enumValue.nEnums = nEnums;
				arrayColEnums.add(enumValue);

				bShowColumn[nCols] = bShow;
				++nCols;
				enumValue = new EnumValue();
			}
		}
	}

	private boolean setSNMPData(int nDeviceId) {
		String tagName;
		String strValue;
		String strVLANFilterIDs;
		boolean bReturn = false;
		boolean bUpdateSysName = false; 
		boolean bUpdateDescription = false; 
		boolean bIsRemote = false;
		boolean bUpdateSetCommunity = false;
		
		boolean bUpdateGetCommunity = false;
		
		boolean bUpdateIPAddress = false;
		boolean bExcludeMIBOIDValue = false;
		
		String	strSysName = new String();
		String	strDescription = new String();
		String	strSetCommunity = new String();
		
		String	strGetCommunity = new String();
		
		String	strIPAddress = new String();
		
		int nPos = -1;
		int nPos2 = -1;
		int nSize = -1;
		int nType = 0;
		
		ArrayList<MIBValue> arrayScalars = new ArrayList<MIBValue>();
		CSNMP snmpManager = null;
		
		Properties 	snmpProps = null;
		snmpProps = getSNMPProperties();
		System.out.println("setSNMPData");

		if (snmpProps != null) {
			snmpManager = getSNMPManager();
			if (snmpManager != null) {         
				Object objIdx = mapUrlGetData.get("idx");
				String strIdx = new String();

				if (objIdx != null) 
				{
					strIdx = (String) mapUrlGetData.get("idx").toString();
				}
				else
				{
					strIdx = "empty";
				}

				Set<Map.Entry<String, String>> set = mapUrlGetData.entrySet();
				for(Map.Entry<String, String> me: set){
					// Get Parameter Name
					tagName = (String) me.getKey();
					if (tagName.indexOf("snmp_") != -1) {
						tagName = tagName.substring(5);	// get index
						MIBValue tempMIBValue = getMIBEntryFromTemplate(tagName);
						tempMIBValue.sValue = me.getValue();
						
						if (tempMIBValue.sOID.indexOf("1.3.6.1.4.1.661.8.1.1.16.") != -1) // UMA Description
						{						
							strDescription = tempMIBValue.sValue;
							if (strIdx.compareToIgnoreCase("null") != 0 && strIdx.compareToIgnoreCase("empty") != 0) // Indexed - UMA
			        		{
								bUpdateDescription = true;
			        			nType = 2;
			        			if (tempMIBValue.sOID.endsWith(".17")) 	// Remote UMA
			        			{
			        				bIsRemote = true;
			        			}

			        		}
							else
							{
								bUpdateDescription = true;
			        			if (tempMIBValue.sOID.endsWith(".17")) 	// Remote UMA
			        			{
			        				nType = 2;
			        			}
			        			else
			        			{
			        				nType = 1;
			        			}
							}
						}
						else if (tempMIBValue.sOID.indexOf("1.3.6.1.4.1.661.6.1.4.1.10.1") != -1)
						{
							strDescription = tempMIBValue.sValue;
							if (strIdx.compareToIgnoreCase("null") == 0 || strIdx.compareToIgnoreCase("empty") == 0) 		    	
							{
								bUpdateDescription = true;
								nType = 1;
							}
						}
						else if (tempMIBValue.sOID.indexOf("1.3.6.1.2.1.1.5.0") != -1)
						{
							strSysName = tempMIBValue.sValue;
							if (strIdx.compareToIgnoreCase("null") == 0 || strIdx.compareToIgnoreCase("empty") == 0) 
							{
								bUpdateSysName = true;
							}
						}
						else if (tempMIBValue.sOID.indexOf("1.3.6.1.2.1.1.6.0") != -1)
						{
							strDescription = tempMIBValue.sValue;
							if (strIdx.compareToIgnoreCase("null") == 0 || strIdx.compareToIgnoreCase("empty") == 0) 		    	
							{
								bUpdateDescription = true;
								nType = 1;
							}
						}
						else if (tempMIBValue.sOID.indexOf("1.3.6.1.4.1.10297.202.3000.3.1.2.0") != -1)
						{
							strGetCommunity= tempMIBValue.sValue;
							if (strIdx.compareToIgnoreCase("null") == 0 || strIdx.compareToIgnoreCase("empty") == 0) 
							{
								bUpdateGetCommunity = true;
								nType = 1;
							}
						}
						else if (tempMIBValue.sOID.indexOf("1.3.6.1.4.1.10297.202.3000.3.1.3.0") != -1)
						{
							strSetCommunity= tempMIBValue.sValue;
							if (strIdx.compareToIgnoreCase("null") == 0 || strIdx.compareToIgnoreCase("empty") == 0) 
							{
								bUpdateSetCommunity= true;
								nType = 1;
							}
						}
						else if (tempMIBValue.sOID.indexOf("1.3.6.1.4.1.10297.202.3000.2.2.0") != -1)
						{
							strIPAddress= tempMIBValue.sValue;
							
							if (strIdx.compareToIgnoreCase("null") == 0 || strIdx.compareToIgnoreCase("empty") == 0) 
							{
								bUpdateIPAddress = true;
								nType = 1;
							}
						}
						else if (tempMIBValue.sOID.indexOf("1.3.6.1.4.1.661.4.17.9.1.19.1") != -1)
						{
							DeviceTreeTable tempDeviceTreeTable = new DeviceTreeTable();
							if (tempDeviceTreeTable.findDevice(nDeviceId)) {
								DeviceTreeItem tempDeviceTreeItem = tempDeviceTreeTable.getDeviceTreeItem();
								if (tempDeviceTreeItem.getDeviceTypeId() == 90 ) {
									String strTempOidValue ;
									if (snmpManager.get(tempMIBValue.sOID)) {
										strTempOidValue = snmpManager.getGetResults();
										if (strTempOidValue.indexOf("No such object") != -1)
										{
											bExcludeMIBOIDValue = true;
											System.out.println("MIB VALUE IS NOT SUPPORTED");
										}
									}
								}
								
							}
						}
		 				
						if (!bExcludeMIBOIDValue) {
							arrayScalars.add(tempMIBValue);
						}
						
						bExcludeMIBOIDValue = false;
					}
					else if (tagName.indexOf("vlan_filter_ids") != -1) {
						strVLANFilterIDs = me.getValue();
						
						if (strVLANFilterIDs.length() > 0) {
							nPos = strVLANFilterIDs.indexOf(",");
							while (nPos != -1) {
								strValue = strVLANFilterIDs.substring(0, nPos++);
								strVLANFilterIDs = strVLANFilterIDs.substring(nPos);
								
								nPos2 = strValue.indexOf(":");
								
								if (nPos2 != -1) {
									String strTempVLANIDIndex = strValue.substring(0, nPos2++);
									String strTempVLANIDValue = strValue.substring(nPos2);
									String strVLANOID = "1.3.6.1.4.1.661.4.17.10.1.7.1." + strTempVLANIDIndex;
									
									MIBValue tempMIBValue = new MIBValue();
									tempMIBValue.asnType = 2;
									tempMIBValue.sOID = strVLANOID;
									tempMIBValue.sValue = strTempVLANIDValue;
									
					 				// add (item OID, item value) to array
									arrayScalars.add(tempMIBValue);
								}
								
								nPos = strVLANFilterIDs.indexOf(",");
							}
							
							nPos2 = strVLANFilterIDs.indexOf(":");
							
							if (nPos2 != -1) {
								String strTempVLANIDIndex = strVLANFilterIDs.substring(0, nPos2++);
								String strTempVLANIDValue = strVLANFilterIDs.substring(nPos2);
								String strVLANOID = "1.3.6.1.4.1.661.4.17.10.1.7.1." + strTempVLANIDIndex;
								
								MIBValue tempMIBValue = new MIBValue();
								tempMIBValue.asnType = 2;
								tempMIBValue.sOID = strVLANOID;
								tempMIBValue.sValue = strTempVLANIDValue;
								
								// add (item OID, item value) to array
								arrayScalars.add(tempMIBValue);
							}
							
						}
					}
				}
				
				nSize = arrayScalars.size();
				if (nSize > 0) {
					if (snmpManager.set(arrayScalars)) {
						bReturn = true;
					} else {
						bReturn = false;
						setSNMPError(snmpManager.getSNMPError());
					}
				}
			}
		}

		if (bUpdateDescription)
      	{
			if (nType == 1)
			{
				updateDeviceDescription(nDeviceId, strDescription);
			}
			else if (nType == 2)
			{
				if (bIsRemote)
				{
					updateRemoteUMADeviceDescription(strDescription);
				}
				else
				{
					updateUMADeviceDescription(strDescription);
				}
			}
      	}
		
		
		if (bUpdateSysName)
		{
			updateDeviceSysName(nDeviceId, strSysName);
		}
		
		if (bUpdateGetCommunity || bUpdateSetCommunity)
		{
			if (bUpdateGetCommunity && bUpdateSetCommunity)
			{
				updateGetSetCommunity(nDeviceId, strGetCommunity, strSetCommunity);
				setGetCommunity(strGetCommunity);
				setSetCommunity(strSetCommunity);
				setCommunityHasChanged(true);
			}
		}
		if (bUpdateIPAddress)
		{
			updateIPAddress(nDeviceId, strIPAddress);
			setNewIPAddress(strIPAddress);
			setIPAddressHasChanged(true);
		}
		return bReturn;
	}
	
	
	private boolean determineOAMOpMode(String strDeviceId, String strSlotId) {
		boolean bReturn = false;
		DeviceTreeTable tempDeviceTreeTable = null;
		tempDeviceTreeTable = new DeviceTreeTable();
		
		if (tempDeviceTreeTable.determineOAMOpMode(strDeviceId, strSlotId)) {
			setOAMOpMode(tempDeviceTreeTable.getOAMOpMode());
			bReturn = true;
		}
		return bReturn;
	}

	private String getDeviceDescription(int nParentDeviceId, int nSlotId) {
    	String strReturn = new String();
    	DeviceTreeTable deviceTreeTable = new DeviceTreeTable();

    	StringBuffer strSQL = new StringBuffer();

    	strSQL.append("SELECT strDescription FROM device_uma_table WHERE nParentDeviceId = ");
    	strSQL.append(Integer.toString(nParentDeviceId));
    	strSQL.append(" AND nSlotId = ");
    	strSQL.append(Integer.toString(nSlotId));

    	if (deviceTreeTable.getSingleStringItem(strSQL.toString(), "strDescription")) {
    		strReturn = deviceTreeTable.getStringResults();
    	}
    	else
    	{
    		strReturn = "No Such Instance";
    	}
    	return strReturn;
    }
    
	private MIBValue getMIBEntryFromTemplate(String sIndex) {
    	MIBValue 		value;
    	String			sOID;
    	String			sIdx;
    	int				nIndex;
    	int				nPos;
    	int				nCol;
    	int				nRow;
    	
    	boolean			bRet = true;
    	
    	value = new MIBValue();
    	
    	nPos = sIndex.indexOf(".");
    	if (nPos != -1) {
    		nIndex = Integer.parseInt(sIndex.substring(0, nPos));   		
        	if (nIndex > 0 && nIndex <= g_arraySNMPDefs.size()) {
    			//
        		// get data type & full OID
        		//
        		value.asnType = 0;
        		sIndex = sIndex.substring(nPos + 1);
        		nPos = sIndex.indexOf('.');
        		if (nPos != -1) {
        			nRow = Integer.parseInt(sIndex.substring(0, nPos));
        		
        			sIndex = sIndex.substring(nPos + 1);
        			if (sIndex.length() > 0) {
        				nCol = Integer.parseInt(sIndex);
        				value.sOID = g_arraySNMPDefs.get(nIndex - 1).sOID + "." + Integer.toString(nCol) + "." + Integer.toString(nRow) + ".0";
        			} else {
        				bRet = false;
        			}
        		} else {
        			bRet = false;
        		}
        	} else {
        		bRet = false;
        	}
    	} else {
    		nIndex = Integer.parseInt(sIndex);
    		if (nIndex > 0 && nIndex <= g_arraySNMPDefs.size()) {
    			value.asnType = g_arraySNMPDefs.get(nIndex - 1).asnType;
    			sOID = g_arraySNMPDefs.get(nIndex - 1).sOID;
    	        sIdx = extractTag(sOID, "INDEX");
    	        if (sIdx.length() > 0) {
    	        	nPos = sIdx.indexOf(',');
    	        	if (nPos != -1) {
    	        		sIdx = sIdx.substring(0, nPos);
    	        	}
    	        	nIndex = Integer.parseInt(sIdx);
    	    		sOID = g_arraySNMPDefs.get(nIndex - 1).sOID;
    	        }
       			value.sOID = sOID;
    		} else {
    			bRet = false;
    		}
    	}
    	
    	if (!bRet) {
    		value.sOID = "";
    	}
    	
    	return value;
    }
}
