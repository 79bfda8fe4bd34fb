package com.fenrivio.iview.snmp;

import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.database.DeviceUMATable;
import java.util.ArrayList;

/*
 * SNMP query helpers for OAM/CFM values, MD/MA lookups, uptime formatting,
 * and the database update routines for device records.
 */
public class CSNMPView
{
    ////////////////////////////////////////////////////////////////////////////
    //                                                                        //
    //                             GLOBAL VARIABLES                           //
    //                                                                        //
    ////////////////////////////////////////////////////////////////////////////
    private int nMIBRowCount;                                  // Keeps track of the number rows in MIB
    private int nMIBColCount;                                  // Keeps track of the number colums in MIB

    // Various variables pertaining to the Device Address, SNMP community strings
	private String m_strDeviceAddress;
	private String m_strCommunity;
	private String m_strGetCommunity;
	private String m_strSetCommunity;

	private int m_nFlinxSingle;

	/**
	 * When true, the MD and MA queries add ".17" after the index.
	 */
	private boolean m_bUseOAMCFMREMOTE;
	/**
	 * Written by extractOAMCFMIndex.
	 */
	private String m_strOAMCFMIndex;

    ////////////////////////////////////////////////////////////////////////////
    //                                                                        //
    //                              PRIVATE METHODS                           //
    //                                                                        //
    ////////////////////////////////////////////////////////////////////////////

	private int OLDgetMEPPeerState(String strMD, String strMA, String strMEPID)
	{
		int nResults = 0;
		String sOID;
		int nMD;
		int nMA;
		int nMEPID;
		ArrayList<MIBValue> arrayWorker;
		int nRows;

		sOID = "1.3.111.2.802.1.1.8.1.6.3.1.2";
		// All three arguments must be decimal integers, otherwise parseInt throws
		// NumberFormatException, which is not caught here.
		nMD = Integer.parseInt(strMD);
		nMA = Integer.parseInt(strMA);
		nMEPID = Integer.parseInt(strMEPID);

		// Build the list of objects and loop through them
		arrayWorker = getMIBListTable(sOID);
		nRows = arrayWorker.size();
		for (int nRowLoop = 0; nRowLoop < nRows; nRowLoop++)
		{
			String strTempPeerOAMCFMMEPId;
			String strTempPeerMEPId;
			String strTempPeerMA;
			String strTempPeerMD;
			int nTempPeerMD;
			int nTempPeerMA;
			int nTempPeerMEPId;
			int nPos;

			// Extract the data out
			strTempPeerOAMCFMMEPId = arrayWorker.get(nRowLoop).sOID;
			nPos = strTempPeerOAMCFMMEPId.lastIndexOf('.');
			nPos++;
			strTempPeerMEPId = strTempPeerOAMCFMMEPId.substring(nPos);

			nPos--;
			strTempPeerOAMCFMMEPId = strTempPeerOAMCFMMEPId.substring(0, nPos);
			nPos = strTempPeerOAMCFMMEPId.lastIndexOf('.');
			nPos++;
			strTempPeerMA = strTempPeerOAMCFMMEPId.substring(nPos);

			nPos--;
			strTempPeerOAMCFMMEPId = strTempPeerOAMCFMMEPId.substring(0, nPos);
			nPos = strTempPeerOAMCFMMEPId.lastIndexOf('.');
			nPos++;
			strTempPeerMD = strTempPeerOAMCFMMEPId.substring(nPos);

			// Check for matches
			nTempPeerMD = Integer.parseInt(strTempPeerMD);
			nTempPeerMA = Integer.parseInt(strTempPeerMA);
			nTempPeerMEPId = Integer.parseInt(strTempPeerMEPId);

			// Only peers in the same MD and MA count, and the local MEP's own row is skipped.
			if (nTempPeerMD == nMD && nTempPeerMA == nMA && nTempPeerMEPId != nMEPID)
			{
				String strTempValue;
				int nPeerStateValue;

				strTempValue = strTempPeerMD;
				strTempValue += ".";
				strTempValue += strTempPeerMA;
				strTempValue += ".";
				strTempValue += strMEPID;
				strTempValue += ".";
				strTempValue += strTempPeerMEPId;

				// States 2 and 4 are not reported
				nPeerStateValue = getOAMCFMMepState(strTempValue);
				// The first peer whose state is neither 2 nor 4 decides the result. If every peer
				// is 2 or 4, or no row matches, 0 is returned.
				if (nPeerStateValue != 2 && nPeerStateValue != 4)
				{
					nResults = nPeerStateValue;
					break;
				}
			}
		}

		return nResults;
	}

	private int getOAMCFMMepState(String strPeerMEPId)
	{
		// Local variables 
		String strDot1agCfmMepDbRMepState = "1.3.111.2.802.1.1.8.1.7.3.1.2.";
		// The state stays 1 when there is no manager or the get fails, and a device answer of -1
		// is also reported as 1. A non-numeric answer throws NumberFormatException to the caller.
		int nReturn = 1;
		CSNMP snmpManager = null;

		// Get the CSNMP object to query the device
		snmpManager = getSNMPManager();

		// Check if the CSNMP object is valid
		if (snmpManager != null)
		{
			// Add the row number to mib
			strDot1agCfmMepDbRMepState += strPeerMEPId;

			// Get the MEP state from the device
			if (snmpManager.get(strDot1agCfmMepDbRMepState))
			{
				String strLBState = snmpManager.getGetResults();
				nReturn = Integer.parseInt(strLBState);
				// -1 falls back to the default state
				if (nReturn == -1)
					nReturn = 1;
			}
		}
		
		return nReturn;
	}

	private String getMDName(String strMDIndex)
	{
		// Local variables 
		String strReturn = "Unknown";
		String strDot1agCfmMdName = "1.3.111.2.802.1.1.8.1.5.2.1.3.";
		CSNMP snmpManager = null;

		// Get the CSNMP object to query the device
		snmpManager = getSNMPManager();

		// Check if the CSNMP object is valid
		if (snmpManager != null)
		{
			// Add the row number to mib
			if (m_bUseOAMCFMREMOTE)
			{
				strDot1agCfmMdName += strMDIndex;
				strDot1agCfmMdName += ".17";
			}
			else
				strDot1agCfmMdName += strMDIndex;

			// Get the MD name from the device
			if (snmpManager.get(strDot1agCfmMdName))
				strReturn = snmpManager.getGetResults();
		}
		
		return strReturn;
	}

	private String getMDLevel(String strMDIndex)
	{
		// Local variables 
		String strReturn = "Unknown";
		String strDot1agCfmMdLevel = "1.3.111.2.802.1.1.8.1.5.2.1.4.";
		CSNMP snmpManager = null;

		// Get the CSNMP object to query the device
		snmpManager = getSNMPManager();

		// Check if the CSNMP object is valid
		if (snmpManager != null)
		{
			// Add the row number to mib
			if (m_bUseOAMCFMREMOTE)
			{
				// Same ".17" rule as getMDName.
				strDot1agCfmMdLevel += strMDIndex;
				strDot1agCfmMdLevel += ".17";
			}
			else
				strDot1agCfmMdLevel += strMDIndex;

			// Get the MD level from the device
			if (snmpManager.get(strDot1agCfmMdLevel))
				strReturn = snmpManager.getGetResults();
		}
		
		return strReturn;
	}

	private String getMAName(String strMDIndex, String strMAIndex)
	{
		// Local variables 
		String strReturn = "Unknown";
		String strDot1agCfmMaNetName = "1.3.111.2.802.1.1.8.1.6.1.1.3.";
		CSNMP snmpManager = null;

		// Get the CSNMP object to query the device
		snmpManager = getSNMPManager();

		// Check if the CSNMP object is valid
		if (snmpManager != null)
		{
			// Add the row number to mib
			if (m_bUseOAMCFMREMOTE)
			{
				// Same ".17" rule, appended after MD.MA.
				strDot1agCfmMaNetName += strMDIndex;
				strDot1agCfmMaNetName += ".";
				strDot1agCfmMaNetName += strMAIndex;
				strDot1agCfmMaNetName += ".17";
			}
			else
			{
				strDot1agCfmMaNetName += strMDIndex;
				strDot1agCfmMaNetName += ".";
				strDot1agCfmMaNetName += strMAIndex;
			}

			// Get the MA name from the device
			if (snmpManager.get(strDot1agCfmMaNetName))
				strReturn = snmpManager.getGetResults();
		}
		
		return strReturn;
	}

	private String getMAInterval(String strMDIndex, String strMAIndex)
	{
		// Local variables 
		String strReturn = "Unknown";
		String strDot1agCfmMaNetInterval = "1.3.111.2.802.1.1.8.1.6.1.1.4.";
		CSNMP snmpManager = null;

		// Get the CSNMP object to query the device
		snmpManager = getSNMPManager();

		// Check if the CSNMP object is valid
		if (snmpManager != null)
		{
			// Add the row number to mib
			if (m_bUseOAMCFMREMOTE)
			{
				// Same ".17" rule, appended after MD.MA.
				strDot1agCfmMaNetInterval += strMDIndex;
				strDot1agCfmMaNetInterval += ".";
				strDot1agCfmMaNetInterval += strMAIndex;
				strDot1agCfmMaNetInterval += ".17";
			}
			else
			{
				strDot1agCfmMaNetInterval += strMDIndex;
				strDot1agCfmMaNetInterval += ".";
				strDot1agCfmMaNetInterval += strMAIndex;
			}

			// Get the MA interval from the device
			if (snmpManager.get(strDot1agCfmMaNetInterval))
				strReturn = snmpManager.getGetResults();
		}
		
		return strReturn;
	}

    private int getOAMCFMIntegerValue(String strOID)
	{
		// Local variables 
		int nReturn = 0;
		// Returns 0 when there is no manager, the get fails, or the answer is not a decimal int,
		// so 0 cannot be told apart from a real zero reading.
		CSNMP snmpManager = null;

		// Get the CSNMP object to query the device
		snmpManager = getSNMPManager();

		// Check if the CSNMP object is valid
		if (snmpManager != null)
		{
			try
			{
				// Get the value from the device
				if (snmpManager.get(strOID))
				{
					String strLBState = snmpManager.getGetResults();
					nReturn = Integer.parseInt(strLBState);
				}
			}
			catch(NumberFormatException ex)
			{
				nReturn = 0;
			}
		}
		
		return nReturn;
	}

	private String convertSystemUpTime(String strSysUpTime)
	{
		// Expects the "days:hours:minutes:seconds.fraction" form, e.g. "12:3:45:07.89" gives "12
		// Days, 3 Hours, 45 Minutes, 07 Seconds". Each part is added only when its separator is
		// found, so text without a colon gives "", and one with no "." after the seconds stops at
		// "… Minutes, ".
		StringBuffer strReturn;
		int nPos = 0;

		strReturn = new StringBuffer();

		nPos = strSysUpTime.indexOf(":");
		if (nPos != -1)
		{
			strReturn.append(strSysUpTime.substring(0, nPos) + " Days, ");

			nPos++;
			strSysUpTime = strSysUpTime.substring(nPos);
			nPos = strSysUpTime.indexOf(":");
			if (nPos != -1)
			{
				strReturn.append(strSysUpTime.substring(0, nPos) + " Hours, ");
				
				nPos++;
				strSysUpTime = strSysUpTime.substring(nPos);
				nPos = strSysUpTime.indexOf(":");
				if (nPos != -1)
				{
					strReturn.append(strSysUpTime.substring(0, nPos) + " Minutes, ");

					nPos++;
					strSysUpTime = strSysUpTime.substring(nPos);
					if (nPos != -1)
					{
						nPos = strSysUpTime.indexOf(".");
						if (nPos != -1)
							strReturn.append(strSysUpTime.substring(0, nPos) + " Seconds");
					}
				}
			}
		}

		return strReturn.toString();
	}

	private String getDAResultsMACAddress()
	{
		String strReturnMacAddress = "00:00:00:00:00:00";
		
		String strRttLocalMDIDOID = "1.3.6.1.4.1.661.2.11.1.22.1";
		String strRttLocalMAIDOID = "1.3.6.1.4.1.661.2.11.1.23.1";
		String strRttLocalMEPIDOID = "1.3.6.1.4.1.661.2.11.1.20.1";

		String strDot1agCfmMepTransmitLbmDestMacAddress = "1.3.111.2.802.1.1.8.1.7.1.1.27.";

		int nLocalMD = getOAMCFMIntegerValue(strRttLocalMDIDOID);
		int nLocalMA = getOAMCFMIntegerValue(strRttLocalMAIDOID);
		int nLocalMEPID = getOAMCFMIntegerValue(strRttLocalMEPIDOID);

		// Any zero means the local MEP is unset or a read failed, so the all-zero MAC text is
		// returned. If the later get fails, getOAMMacAddress returns "" instead.
		if (nLocalMD != 0 && nLocalMA != 0 && nLocalMEPID != 0)
		{
			// Now calculate the remote mac Address
			String strTempOID;
			
			strTempOID = strDot1agCfmMepTransmitLbmDestMacAddress;
			// Example: MD 2, MA 1 and MEP 10 read "…1.27.2.1.10".
			strTempOID = strTempOID + Integer.toString(nLocalMD) + "." + Integer.toString(nLocalMA) + "." + Integer.toString(nLocalMEPID);

			// Do the SNMP get
			strReturnMacAddress = getOAMMacAddress(strTempOID);
		}

		return strReturnMacAddress;
	}

	private int getOAMCFMCounterValue(String strOID)
	{
		// Local variables 
		int nReturn = 0;
		// Same 0 fallbacks as getOAMCFMIntegerValue, and a counter above Integer.MAX_VALUE fails
		// parseInt and also reads as 0.
		CSNMP snmpManager = null;

		// Get the CSNMP object to query the device
		snmpManager = getSNMPManager();

		// Check if the CSNMP object is valid
		if (snmpManager != null)
		{
			try
			{
				// Get the counter from the device
				if (snmpManager.get(strOID))
				{
					String strLBState = snmpManager.getGetResults();
					nReturn = Integer.parseInt(strLBState);
				}
			}
			catch(NumberFormatException ex)
			{
				nReturn = 0;
			}
		}
		
		return nReturn;
	}

	private String getOAMMacAddress(String strOID)
	{
		String strReturn = "";

		CSNMP snmpManager = null;

		// Get the CSNMP object to query the device
		snmpManager = getSNMPManager();

		// Check if the CSNMP object is valid
		if (snmpManager != null)
		{
			if (snmpManager.get(strOID))
				strReturn = snmpManager.getGetResults();
		}

		return strReturn;
	}


	private String getOAMOctetString(String strOID)
	{
		String strReturn = "";

		CSNMP snmpManager = null;

		// Get the CSNMP object to query the device
		snmpManager = getSNMPManager();

		// Check if the CSNMP object is valid
		if (snmpManager != null)
		{
			if (snmpManager.get(strOID))
				strReturn = snmpManager.getGetResults();
		}

		return strReturn;
	}

	private int getOAMCFMTruthValue(String strOID)
	{
		// Local variables 
		int nReturn = 0;
		// Same 0 fallbacks as getOAMCFMIntegerValue.
		CSNMP snmpManager = null;

		// Get the CSNMP object to query the device
		snmpManager = getSNMPManager();

		// Check if the CSNMP object is valid
		if (snmpManager != null)
		{
			try
			{
				// Get the truth value from the device
				if (snmpManager.get(strOID))
				{
					String strLBState = snmpManager.getGetResults();
					nReturn = Integer.parseInt(strLBState);
				}
			}
			catch(NumberFormatException ex)
			{
				nReturn = 0;
			}
		}
		
		return nReturn;
	}


	// Adds , to large numbers
    private String addCommas(String strNumber)
	{
        String strReturn = new String();
        int nLength = strNumber.length();
        int nCommas = nLength / 3;
        int nLoop;
        int nCounter;

        nLoop = nLength-1;

        nCounter = 1;
        // Digits are appended from the last one back, with a comma after every third. The nLoop >
        // 0 test stops a comma after the leftmost digit. "1234567" builds "765,432,1" and "123456"
        // builds "654,321" before makeReverse.
        for (nLoop = nLength-1; nLoop >= 0; nLoop--, nCounter++)
		{
            strReturn += strNumber.charAt(nLoop);
            if (nLoop > 0)
			{
                if ((nCounter % 3) == 0)
                    strReturn += ",";
            }
        }

        strReturn = CSNMPView.makeReverse(strReturn);

        return strReturn;
    }


	// Returns the MIBRowCount for the mib
	private int getMIBRowCount()
	{
		return(nMIBRowCount);
	}

	// Returns the MIBColCount for the mib
	private int getMIBColCount()
	{
		return(nMIBColCount);
	}

	// Sets the MIBRowCount for the mib
	private void setMIBRowCount(int nValue)
	{
		this.nMIBRowCount = nValue;
	}

	// Sets the MIBColCount for the mib
	private void setMIBColCount(int nValue)
	{
		this.nMIBColCount = nValue;
	}
	
	private String getDeviceAddress()
	{
		return m_strDeviceAddress;
	}

	private void setCommunity(String strCommunity)
	{
		m_strCommunity = strCommunity;
	}

	private String getCommunity()
	{
		return m_strCommunity;
	}

	private String getGetCommunity()
	{
		return m_strGetCommunity;
	}

	private String getSetCommunity()
	{
		return m_strSetCommunity;
	}

	private void setFlinxSingle(int nValue)
	{
		m_nFlinxSingle = nValue;
	}

	private String getOAMCFMIndex()
	{
		return m_strOAMCFMIndex;
	}

	private void setOAMCFMIndex(String strValue)
	{
		m_strOAMCFMIndex = strValue;
	}

	private String extractOAMCFMIndex(String strValue)
	{
		String strIndex;
		int nPos = 0;
		String strReturn;

		strIndex = new String();
		nPos = strValue.lastIndexOf('.');
		if (nPos != -1)
		{
			nPos++;
			strIndex = strValue.substring(nPos);
			setOAMCFMIndex(strIndex);
			nPos--;
			strReturn = strValue.substring(0, nPos);
		}
		else
		{
			if (strValue.length() > 0)
				setOAMCFMIndex(strValue);

			strReturn = strValue;
		}

		return(strReturn);
	}


	private boolean functionPause(int nSleepTime)
	{
		boolean bReturn = true;

		try
		{
			// An interrupt makes this return false, and the thread's interrupted flag, cleared by
			// the exception, is not set again. A negative time makes Thread.sleep throw
			// IllegalArgumentException.
			Thread.sleep(nSleepTime);
		}
		catch (InterruptedException iioe)
		{
			bReturn = false;
		}

		return bReturn;
	}


	private String createChassisCommunityString(String strCommunity, String strSlotId)
	{
		String strReturn = new String();
		int nSlotId;

		// Slot 0 keeps the plain community. Other slots get "_c01_m" plus a two-digit module
		// number, so "ro" with slot "3" becomes "ro_c01_m03" and slot "12" becomes "ro_c01_m12".
		// Padding works on the text as given, so "03" becomes "003". strSlotId must parse as an
		// int.
		nSlotId = Integer.parseInt(strSlotId);
		if (nSlotId != 0)
		{
			String strModuleNumber;

			if (nSlotId > 9)
				strModuleNumber = strSlotId;
			else
			{
				strModuleNumber = "0";
				strModuleNumber += strSlotId;
			}

			strReturn = strCommunity;
			strReturn += "_c01";
			strReturn += "_m";
			strReturn += strModuleNumber;			
		}
		else
			strReturn = strCommunity;


		return strReturn;
	}


	/*
		This function is used to update the SYSNAME for a specific device in the database
	*/
	private void updateDeviceSysName(int nDeviceId, String strValue)
	{
		DeviceTreeItem tempDeviceTreeItem = null;
		DeviceTreeTable tempDeviceTreeTable = null;

		// Get a new table structure object to query the database
		tempDeviceTreeTable = new DeviceTreeTable();

		// Read-modify-write, so only the sys name changes and other fields go back as loaded. An
		// unknown id writes nothing and reports nothing.
		if (tempDeviceTreeTable.getDevice(nDeviceId) == true)
		{
			// Get a data structure
			tempDeviceTreeItem = tempDeviceTreeTable.getDeviceTreeItem();

			// Set the new value on the item
			tempDeviceTreeItem.setSysName(strValue);

			//Call the function to update the new value
			tempDeviceTreeTable.setUpdateDeviceTreeItem(tempDeviceTreeItem);
			tempDeviceTreeTable.updateDevice();
		}
	}

	/*
		This function is used to update the description for a specific device in the database
	*/
	private void updateDeviceDescription(int nDeviceId, String strValue)
	{
		DeviceTreeItem tempDeviceTreeItem = null;
		DeviceTreeTable tempDeviceTreeTable = null;

		// Get a new table structure object to query the database
		tempDeviceTreeTable = new DeviceTreeTable();

		// Unknown ids are skipped silently, as in updateDeviceSysName.
		if (tempDeviceTreeTable.getDevice(nDeviceId) == true)
		{
			// Get a data structure
			tempDeviceTreeItem = tempDeviceTreeTable.getDeviceTreeItem();

			// Set the new value on the item
			tempDeviceTreeItem.setDescription(strValue);

			//Call the function to update the new value
			tempDeviceTreeTable.setUpdateDeviceTreeItem(tempDeviceTreeItem);
			tempDeviceTreeTable.updateDevice();
		}
	}

	private void updateGetSetCommunity(int nDeviceId, String strGetValue, String strSetValue)
	{
		DeviceTreeItem tempDeviceTreeItem = null;
		DeviceTreeTable tempDeviceTreeTable = null;

		// Get a new table structure object to query the database
		tempDeviceTreeTable = new DeviceTreeTable();

		// Both communities are set before a single updateDevice, so they are stored together.
		// Unknown ids are skipped silently.
		if (tempDeviceTreeTable.getDevice(nDeviceId) == true)
		{
			// Get a data structure
			tempDeviceTreeItem = tempDeviceTreeTable.getDeviceTreeItem();

			// Set the new values on the item
			tempDeviceTreeItem.setGetCommunity(strGetValue);
			tempDeviceTreeItem.setSetCommunity(strSetValue);

			//Call the function to update the new value
			tempDeviceTreeTable.setUpdateDeviceTreeItem(tempDeviceTreeItem);
			tempDeviceTreeTable.updateDevice();
		}
	}

	/*
		This function is used to update the set community for a specific device in the database
	*/
	private void updateSetCommunity(int nDeviceId, String strValue)
	{
		DeviceTreeItem tempDeviceTreeItem = null;
		DeviceTreeTable tempDeviceTreeTable = null;

		// Get a new table structure object to query the database
		tempDeviceTreeTable = new DeviceTreeTable();

		// Unknown ids are skipped silently, and the get community keeps its loaded value.
		if (tempDeviceTreeTable.getDevice(nDeviceId) == true)
		{
			// Get a data structure
			tempDeviceTreeItem = tempDeviceTreeTable.getDeviceTreeItem();

			// Set the new value on the item
			tempDeviceTreeItem.setSetCommunity(strValue);

			//Call the function to update the new value
			tempDeviceTreeTable.setUpdateDeviceTreeItem(tempDeviceTreeItem);
			tempDeviceTreeTable.updateDevice();
		}
	}

	/*
		This function is used to update the get community for a specific device in the database
	*/
	private void updateGetCommunity(int nDeviceId, String strValue)
	{
		DeviceTreeItem tempDeviceTreeItem = null;
		DeviceTreeTable tempDeviceTreeTable = null;

		// Get a new table structure object to query the database
		tempDeviceTreeTable = new DeviceTreeTable();

		// Unknown ids are skipped silently, and the set community keeps its loaded value.
		if (tempDeviceTreeTable.getDevice(nDeviceId) == true)
		{
			// Get a data structure
			tempDeviceTreeItem = tempDeviceTreeTable.getDeviceTreeItem();

			// Set the new value on the item
			tempDeviceTreeItem.setGetCommunity(strValue);

			//Call the function to update the new value
			tempDeviceTreeTable.setUpdateDeviceTreeItem(tempDeviceTreeItem);
			tempDeviceTreeTable.updateDevice();
		}
	}

	/*
		This function is used to update the IP address for a specific device in the database
	*/
	private void updateIPAddress(int nDeviceId, String strValue)
	{
		DeviceTreeItem tempDeviceTreeItem = null;
		DeviceTreeTable tempDeviceTreeTable = null;

		// Get a new table structure object to query the database
		tempDeviceTreeTable = new DeviceTreeTable();

		// Unknown ids are skipped silently.
		if (tempDeviceTreeTable.getDevice(nDeviceId) == true)
		{
			// Get a data structure
			tempDeviceTreeItem = tempDeviceTreeTable.getDeviceTreeItem();

			// Set the new value on the item
			tempDeviceTreeItem.setIPAddress(strValue);

			//Call the function to update the new value
			tempDeviceTreeTable.setUpdateDeviceTreeItem(tempDeviceTreeItem);
			tempDeviceTreeTable.updateDevice();
		}
	}


	private void updateUMADeviceDescription(String strDescription)
	{
		DeviceUMATable deviceUMATable = null;
		int nParentDeviceId = 0;
		int nDeviceId = 0;
		int nDeviceTypeId = 0;
		int nSlotId = 0;

		nParentDeviceId = getParentDeviceId();
		nDeviceTypeId = getDeviceType();
		nSlotId = getSlotId();

		deviceUMATable = new DeviceUMATable();

		// Map the device tree type to the UMA table type
		if (nDeviceTypeId == 48)
			nDeviceTypeId = 19;
		else if (nDeviceTypeId == 52)
			nDeviceTypeId = 17;

		nDeviceId = deviceUMATable.findDeviceId(nParentDeviceId, nDeviceTypeId, nSlotId);
		deviceUMATable.updateDescription(nDeviceId, strDescription);
	}

	private void updateRemoteUMADeviceDescription(String strDescription)
	{
		DeviceUMATable deviceUMATable = null;
		int nParentDeviceId = 0;
		int nDeviceId = 0;
		int nDeviceTypeId = 0;
		int nSlotId = 0;

		nParentDeviceId = getParentDeviceId();
		nDeviceTypeId = getDeviceType();
		nSlotId = getSlotId();

		deviceUMATable = new DeviceUMATable();

		// Map the device tree type to the UMA table type
		if (nDeviceTypeId == 48)
			nDeviceTypeId = 19;
		else if (nDeviceTypeId == 52)
			nDeviceTypeId = 17;

		// The parent id is first resolved through the UMA table from the tree parent and slot, and
		// that result becomes the parent for the device lookup on the next line, so these two
		// lines must stay in this order.
		nParentDeviceId = deviceUMATable.findDeviceId(nParentDeviceId, nSlotId);
		nDeviceId = deviceUMATable.findDeviceId(nParentDeviceId, nDeviceTypeId, nSlotId);
		deviceUMATable.updateDescription(nDeviceId, strDescription);
	}



}
