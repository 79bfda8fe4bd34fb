package com.fenrivio.iview.snmp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.Properties;
import java.util.Vector;

public class CSNMPView {
	
	private ArrayList<TemplateItem> g_arraySNMPDefs;
	private ArrayList<MIBValue> g_arrayScalars;
	private ArrayList<EnumValue> arrayColEnums;
	
	
	/**
	 * This is a one-shot flag. getScalarValues clears it after building its OID list, so the MEP
	 * ID suffix applies only to the next poll.
	 */
	private boolean m_bUseOAMCFM;
	private boolean m_bUseOAMCFMREMOTE;
	private String m_strCurrOAMCFMMEPId;
	
	
	
	
	//------------------------------------------------------------------------------------------------------------
	//	Function:		getScalarValues()
	//	Description:	stores all SNMP values in an array
	//------------------------------------------------------------------------------------------------------------
	private boolean getScalarValues()
	{
		boolean bReturn = true;
		MIBValue tempMIBValue = new MIBValue();
		int nScalarIndex = 0;
		int nCount = -1;
		int nLoop = -1;
		CSNMP snmpManager = null;
		Properties snmpProps = null;
		String strOID = new String();
		ArrayList<String> oidArrayList = new ArrayList<String>();
		
		// init snmp properties
		snmpProps = this.getSNMPProperties();
		if (snmpProps != null){		
		
			
			// The scalar list is emptied before the early checks, so with no OIDs to fetch or no
			// manager it stays empty.
			g_arrayScalars.clear();
			nCount = g_arraySNMPDefs.size();
			for (nLoop = 0; nLoop < nCount; nLoop++) {
			   if (g_arraySNMPDefs.get(nLoop).nGetType == 1) {
					strOID = g_arraySNMPDefs.get(nLoop).sOID;

					// special case for OAM-CFM data
					// you must supply a MEP ID to get the data - the MEP ID is appended to the local OAM-CFM OID
					// for remote server poll, it appends a 17 at the end of that
					if (this.m_bUseOAMCFM)
					{
						// The MEP ID is appended directly to the OID text, and ".17" follows it
						// only when the OAM-CFM flag is also set.
						strOID += this.m_strCurrOAMCFMMEPId;
						if (this.m_bUseOAMCFMREMOTE)
							strOID += ".17";
					}
					
					oidArrayList.add(strOID);
					// Each fetched definition records its position in the request list.
					// Definitions with other get types keep whatever index they had before.
					g_arraySNMPDefs.get(nLoop).nScalarIndex = nScalarIndex;
					nScalarIndex++;
			    }
				strOID = new String();
			}
			

			//place back to normal
			this.m_bUseOAMCFM = false;

			
			if (oidArrayList.size() > 0)
			{
				
				// see if snmp class is still koscher with respect to community
				if (this.getCommunityHasChanged()){
					
					//destroy old object
					snmpProps.setProperty("snmpGetCommunity", this.getGetCommunity());
					snmpProps.setProperty("snmpSetCommunity", this.getSetCommunity());
					snmpManager = this.getSNMPManager();
					snmpManager.destroyContext("CSNMPView.getScalarValues");
					
					//recreate
					snmpManager = new CSNMP(snmpProps, 0);
					this.setSNMPManager(snmpManager);
				}
				else if (this.getIPAddressHasChanged()){
					
					//destroy old object
					snmpProps.setProperty("snmpIp", this.getNewIPAddress());
					snmpManager = this.getSNMPManager();
					snmpManager.destroyContext("CSNMPView.getScalarValues");
					
					//recreate
					snmpManager = new CSNMP(snmpProps, 0);
					this.setSNMPManager(snmpManager);
					
				}
				else {
				
					snmpManager = this.getSNMPManager();
					
				}
				
				
				if (snmpManager != null){
					
					
					long startTime = System.currentTimeMillis();
									
					
					g_arrayScalars.clear();
					if (snmpManager.getMultiple(oidArrayList)){
						
						ArrayList<MIBValue> tempArrayListMibValues = snmpManager.getArrayListMibValues();
						Iterator<MIBValue> itMibValues = tempArrayListMibValues.iterator();
						
						// convert the sysuptime values
						while (itMibValues.hasNext()){
						
							tempMIBValue = itMibValues.next();
							// indexOf matches a substring, so any returned OID that contains
							// either up-time OID is also converted.
							if (tempMIBValue.sOID.indexOf("1.3.6.1.4.1.10297.202.7000.1.1.13.0") != -1) {
								System.out.println("FOUND SYSUPTIME \n" + tempMIBValue.sValue + "\n******************");
								tempMIBValue.sValue = this.convertSystemUpTime(tempMIBValue.sValue);
							}
							else if (tempMIBValue.sOID.indexOf("1.3.6.1.2.1.1.3.0") != -1) {
								System.out.println("FOUND SYSUPTIME \n" + tempMIBValue.sValue + "\n******************");
								tempMIBValue.sValue = this.convertSystemUpTime(tempMIBValue.sValue);
							}
						
							g_arrayScalars.add(tempMIBValue);
							tempMIBValue = new MIBValue();
						}
					
					}
					
					
					
					long stopTime = System.currentTimeMillis();
				    long elapsedTime = stopTime - startTime;  	    
					// For example, 3725000 ms gives 1:02:05.
					long nSeconds = ((elapsedTime / 1000) % 60);
					long nMinutes = ((elapsedTime / (1000 * 60)) % 60);
					long nHours = ((elapsedTime / (1000 * 60 * 60)) % 60);
				
					
					if (elapsedTime < 1000)
						System.out.println("getScalarValues: Elapsed Time (ms) = " + String.format("%02d", elapsedTime));
					else
						System.out.println("getScalarValues: Elapsed Time (h:m:s) = " + String.format("%02d:%02d:%02d", nHours, nMinutes, nSeconds));
	
					
				}
			}
			
			
			
			
			if (this.g_arrayScalars.size() > 0)
				bReturn = true;
			

		}

		return bReturn;
		
	}
	
	private boolean getScalarValues_old()
	{
		boolean bReturn = true;
		MIBValue value = new MIBValue();
		int nScalarIndex = 0;
		int nCount = -1;
		int nLoop = -1;
		// This holds at most 100 OIDs; a 101st get-type-1 definition would overflow it.
		String[] strArray = new String[100];
		int nArrayIndex = 0;
		CSNMP snmpManager = null;
		Properties snmpProps = null;
		
		// init snmp properties
		snmpProps = this.getSNMPProperties();
		if (snmpProps != null){		
		
			snmpManager = this.getSNMPManager();
			if (snmpManager != null){
				
				g_arrayScalars.clear();
				nCount = g_arraySNMPDefs.size();
				for (nLoop = 0; nLoop < nCount; nLoop++) {
				   if (g_arraySNMPDefs.get(nLoop).nGetType == 1) {
						value.sOID = g_arraySNMPDefs.get(nLoop).sOID;

						// special case for OAM-CFM data
						// you must supply a MEP ID to get the data - the MEP ID is appended to the local OAM-CFM OID
						// for remote server poll, it appends a 17 at the end of that
						if (this.m_bUseOAMCFM)
						{
							value.sOID += this.m_strCurrOAMCFMMEPId;
							if (this.m_bUseOAMCFMREMOTE)
								value.sOID += ".17";
						}
						
						strArray[nArrayIndex] = value.sOID;
						nArrayIndex++;
						g_arraySNMPDefs.get(nLoop).nScalarIndex = nScalarIndex;
						// The first failed get records the error and stops the loop. Values
						// fetched before it stay in g_arrayScalars, and the OAM-CFM flag is still
						// cleared.
						if (!snmpManager.get(value.sOID)) {
							this.setSNMPError( snmpManager.getSNMPError() );
							bReturn = false;
							break;
						}
						value.sValue = snmpManager.getGetResults();
						value.bGood = true;
						g_arrayScalars.add(value);
						nScalarIndex++;
				    }
					// A fresh MIBValue is needed for each item because the previous one is already
					// held in g_arrayScalars. Reusing it would change entries already added.
					value = new MIBValue();
				}
				

				//place back to normal
				this.m_bUseOAMCFM = false;
				
				
	
				
				
			}
		}
		
		
		
		
		return bReturn;
		
	}
	
	
	//------------------------------------------------------------------------------------------------------------
	//	Function:		clearSNMPArray()
	//	Description:	removes all items from the SNMP array
	//------------------------------------------------------------------------------------------------------------
	private void clearSNMPArray()
	{
		g_arraySNMPDefs.clear();
		
	}
	
	
	//------------------------------------------------------------------------------------------------------------
	//	Function:		addToSNMPArray()
	//	Description:	adds an item to SNMP array
	//------------------------------------------------------------------------------------------------------------
	private void addToSNMPArray(TemplateItem item)
	{
		g_arraySNMPDefs.add(item);
	}
	

	//------------------------------------------------------------------------------------------------------------
	//	Function:		removeCharFromString()
	//	Description:	returns string with char removed
	//------------------------------------------------------------------------------------------------------------
	private String removeCharFromString(String strToModify, char chToRemove)
	{
		String strReturn = new String();
		int nMax = strToModify.length();
		int nLoop = -1;
		char[] charArray = null;
		char chChar = 0x00;
		
		// convert String to char array
		charArray = strToModify.toCharArray();
		for (nLoop = 0; nLoop < nMax; nLoop++) {
			chChar = charArray[nLoop];
			// Every occurrence of the character is removed, and an empty input gives an empty
			// string.
			if (chChar != chToRemove)
				strReturn += chChar;
		}
		
		return strReturn;
		
	}
	
	
		
	//------------------------------------------------------------------------------------------------------------
	//	Function:		calculateSpeed()
	//	Description:	multiplies the raw speed value by 720
	//------------------------------------------------------------------------------------------------------------
	private String calculateSpeed(String strSpeed)
	{
		int nTempSpeed = Integer.parseInt(strSpeed);
		String strReturn = new String();
		// Inputs above 2982616 overflow int and wrap. Non-numeric input throws
		// NumberFormatException.
		nTempSpeed *= 720;
		strReturn = Integer.toString(nTempSpeed);
		return strReturn;			
	}
	
	
	private String calculateLED(String strLED)
	{
		int nTempSpeed = Integer.parseInt(strLED);
		String strReturn = new String();
		
		//0=off
		if ( nTempSpeed != 0 ){
			nTempSpeed *= 720; 
			// Adding 2500 before dividing by 5000 rounds to the nearest step. Raw 10 gives
			// 9700/5000 = 1, and raw 105 gives 78100/5000 = 15.
			nTempSpeed += 2500; nTempSpeed /= 5000;  //round 
			// Any non-zero input ends in the range 1..15, and 0 stays 0. Raw -1 gives 1780/5000 =
			// 0, which is raised to 1.
			if ( nTempSpeed <= 0 ) nTempSpeed = 1; //ensure LED is on
			else if ( nTempSpeed > 15 ) nTempSpeed = 15;
		}

		
		strReturn = Integer.toString(nTempSpeed);
		return strReturn;			
	}

	
	//------------------------------------------------------------------------------------------------------------
	//	Function:		convertCelsiusToFahrenheit( )
	//	Description:	converts Temperature from Celsius to Fahrenheit
	//------------------------------------------------------------------------------------------------------------
	private int convertCelsiusToFahrenheit(int nCelsiusValue)
	{
		int nFahrenheit = 0x00;
		// Integer division truncates toward zero. 21 C gives 189/5 + 32 = 69, and -1 C gives -9/5
		// + 32 = 31.
		nFahrenheit = (nCelsiusValue * 9) / 5 + 32;
		return nFahrenheit;
	}
	
	
	//------------------------------------------------------------------------------------------------------------
	//	Function:		CalculateCounterValue()
	//	Description:	used to calculate the difference between values for Counter values
	//					FYI: we must hold on to the current counter value and the old counter value...
	//					(I know, its ugly, but we must use the g_arraySNMPDefs array)
	//------------------------------------------------------------------------------------------------------------
	private String CalculateCounterValue(String sOID, String sValue)
	{
		String sNewValue = sValue;
		String sOldValue = null;
		
		// The previous counter reading is kept in the sOID field of the first definition, so this
		// needs g_arraySNMPDefs to be non-empty. Calling this overwrites that field.
		sOldValue = g_arraySNMPDefs.get(0).sOID;
		
		if (sOldValue != null && sOldValue.length() > 0) {
			try {
				long nOld = Long.parseLong(sOldValue);
				long nNewValue;
				long nIn = Long.parseLong(sValue);
				// An unchanged reading returns "0" and leaves the stored value as it is.
				if (nIn != nOld) {
					if (nIn < nOld)
					{
						// A smaller new reading is taken as a 32-bit counter wrap. For example,
						// old 4294967290 and new 5 give (4294967295 - 4294967290) + 1 + 5 = 11.
						nNewValue = ((0xFFFFFFFFL - nOld) + 1) + nIn;
					}
					else
					{
						nNewValue = nIn - nOld;
					}
					
					g_arraySNMPDefs.get(0).sOID = sValue;
					sNewValue = new String(nNewValue+"");
				}
				else {
					sNewValue = "0";
				}
			}
			catch (java.lang.NumberFormatException e) {
				; // just let the function return the original value
			}
		}
		else {
			// The first call only primes the stored reading and reports a delta of "0".
			g_arraySNMPDefs.get(0).sOID = sValue;
			sNewValue = "0";
		}

		return sNewValue;
	}
	
	//-------------------------------------------------------------------------------------------------
	//	Function:		GetEnumValue()
	//	Description:	Gets Enum value from SNMP request
	//-------------------------------------------------------------------------------------------------
	private String GetEnumValue(int nColIndex, String sKeyVal)
	{
		String sValue = new String();

		if (nColIndex < 0 || nColIndex >= arrayColEnums.size() )
			return sValue;

		String sKey = new String(sKeyVal);
		String[] sKeyRef = new String[1];
		String sKeyTemp = new String();
		
		boolean bFound = false;

		EnumValue value = new EnumValue();

		value = (EnumValue)arrayColEnums.get(nColIndex);
		
		int nCnt = value.nEnums;
		int nPos;
		int nEnum = -1;

		// A one-character formula is evaluated directly. For "<" or ">" the result is then mapped
		// through sValue to sMarkup, while any other operator returns the evaluated text as is.
		if (value.bFormula) {
			if (value.sFormula.length() == 1) {
				sValue = this.EvaluateFormula( value, sKey );				
				if ( value.sFormula.compareTo( "<" )==0 || value.sFormula.compareTo( ">" )==0 ){
					for(int i=0; i<nCnt; i++) {
						if ( value.sValue[i].equals(sValue) ) {
							sValue = value.sMarkup[i];
							i = nCnt;
							bFound = true;
						}
					}
				}
				else return sValue;
			}
			else {

				sKeyRef[0] = new String( sKey );
				// EvaluateEnumFormula may rewrite the key through sKeyRef, and the rewritten key
				// is used for matching if it returns -1.
				nEnum = this.EvaluateEnumFormula( value, sKeyRef );

				sKey = new String(sKeyRef[0]);
				if ( nEnum != -1 ) {
					for(int i=0; i<nCnt; i++) {
						if (Integer.parseInt(value.sValue[i])==nEnum) {
							sValue = value.sMarkup[i];
							i = nCnt;
							bFound = true;
						}
					}
				}
			}
		}
			
		// Key matching also runs after a "<" or ">" formula, because nEnum stays -1 there, so a
		// key match can replace the formula result.
		if ( !value.bFormula || nEnum == -1 ) {

			if ((nPos=sKey.indexOf((int)',')) != -1) {
				
				Vector sArrayKeys = new Vector();
				
				sKeyTemp = sKey;
				// A trailing comma is added so the last key is captured. For example, "1,3" gives
				// the keys "1" and "3".
				if ( !sKeyTemp.endsWith(",") ) {
					sKeyTemp = sKeyTemp+",";
				}

				while ( nPos != -1 ) {
					sArrayKeys.add( new String(sKeyTemp.substring(0,nPos)) ); // save the string
					sKeyTemp = sKeyTemp.substring(nPos+1);
			
					nPos = sKeyTemp.indexOf((int)',');
				}
				
				int nKeys = sArrayKeys.size();
				
				// Entries are checked in order and the first match wins, because setting i to nCnt
				// ends the loop.
				for(int i=0; i<nCnt; i++) {
					if ( value.bValueIsMulti[i] == false ) {
						for(int k=0; k<nKeys; k++) {
							String sComp = new String((String)sArrayKeys.elementAt(k));
							if ( value.sValue[i].equals(sComp) ) {
								sValue = value.sMarkup[i];
								k = nKeys;
								i = nCnt;
								bFound = true;
							}
						}
					}
					else {
						if ( EvalLogicalANDOR(value.sValue[i], sArrayKeys) ) {
							sValue = value.sMarkup[i];
							bFound = true;
							i=nCnt;
						}
					}
				}
				
			}
			else {
				for(int i=0; i<nCnt; i++) {
					if (value.sValue[i].equals(sKey)) {
						sValue = value.sMarkup[i];
						i = nCnt;
						bFound = true;
					}
				}
			}
		}

		// Slot 128 of sMarkup is the default markup, used only when no entry matched.
		if ( !bFound && value.sMarkup[128]!=null && value.sMarkup[128].length()>0 ){
			sValue = value.sMarkup[128];
			bFound = true;
		}
		
		return sValue;
	}
	
	
	//-------------------------------------------------------------------------------------------------
	//	Function:		getEnumValue()
	//	Description:	Gets Enum value from SNMP request
	//-------------------------------------------------------------------------------------------------
	private String getEnumValue(int nColIndex, String strKeyVal)
	{
		boolean bReturn = false;
		int nPos = -1;
		int nCnt = -1;
		int nKeys = -1;
		int nEnum = -1;
		String sKey = new String();
		String sTemp = new String();
		String strValue = new String();
		EnumValue value = null;
		ArrayList<String> sArrayKeys = null;
		String sKeyTemp = new String();

		if (nColIndex < 0 || nColIndex >= this.arrayColEnums.size() )
			return strValue;

		sKey = strKeyVal;

		strValue = "";
		value = (EnumValue)this.arrayColEnums.get(nColIndex);

		nCnt = value.nEnums;
		if ( value.bFormula ) {
			if ( value.sFormula.length() == 1 ) {

				strValue = this.evaluateFormula( value, sKey );
				
				if ( "<".equals(value.sFormula) || ">".equals(value.sFormula) ) {
					for(int i=0; i<nCnt; i++) {
						if ( Objects.equals(value.sValue[i], strValue) ) {
							strValue = value.sMarkup[i];
							i = nCnt;
							bReturn = true;
						}
					}
				}
				else bReturn = true;
				
			}
			else {

				nEnum = this.evaluateEnumFormula( value, sKey );

				if ( nEnum != -1 ) {
					for(int i=0; i<nCnt; i++) {
						if ( Integer.parseInt(value.sValue[i]) == nEnum ) {
							strValue = value.sMarkup[i];
							i = nCnt;
							bReturn = true;
						}
					}
				}
				else sKey = getEnumFormulaResults();
			}
		}
		
		if ( !value.bFormula || nEnum == -1 ) {


			if ((nPos=sKey.indexOf((int)',')) != -1) {
				
				sArrayKeys = new ArrayList<String>();
				
				sKeyTemp = sKey;
				// This is only reached when the key contains a comma, so it is never empty here.
				sTemp = sKeyTemp.substring( sKeyTemp.length()-1 );
				if (  sTemp.compareTo(",") != 0 ) {
					sKeyTemp = sKeyTemp+",";
				}

				while ( nPos != -1 ) {
					sArrayKeys.add( sKeyTemp.substring(0, nPos) );
					sKeyTemp = sKeyTemp.substring( nPos+1 );

					nPos = sKeyTemp.indexOf( (int)',' );
				}

				nKeys = sArrayKeys.size();

				for(int i=0; i<nCnt; i++) {
					if ( value.bValueIsMulti[i] == false ) {
						for(int k=0; k<nKeys; k++) {
							String strTemp1 = value.sValue[i];
							String strTemp2 = sArrayKeys.get(k);
							if ( strTemp1.compareTo(strTemp2) == 0 ) {
								strValue = value.sMarkup[i];
								k = nKeys;
								i = nCnt;
								bReturn = true;
							}
						}
					}
					else {
						if ( evalLogicalANDOR(value.sValue[i], sArrayKeys) ) {
							strValue = value.sMarkup[i];
							bReturn = true;
							i=nCnt;
						}
					}
				}

			}
			else {
				for(int i=0; i<nCnt; i++) {
					if ( value.sValue[i].compareTo(sKey) == 0 ) {
						strValue = value.sMarkup[i];
						i = nCnt;
						bReturn = true;
					}
				}
			}
		}

		if ( !bReturn && value.sMarkup[128]!=null && value.sMarkup[128].length()>0 ){
			strValue = value.sMarkup[128];
			bReturn = true;
		}


		
		return strValue;
	}


	
	//-------------------------------------------------------------------------------------------------
	// Method:		EvalLogicalANDOR()
	// Description:	checks the "&&" or "||" separated enum values against the keys
	//-------------------------------------------------------------------------------------------------
	private boolean EvalLogicalANDOR(String sEnumValue, Vector sArrayKeys)
	{
		boolean bRet = false;
		String sTempVal = new String(sEnumValue);
		Vector sArrayEnums = new Vector();
		int nPos, nCntEnum, nCntKey;
		int[] bFound;
		boolean bCont = false;

		// "&&" takes precedence. A value holding both operators is split on "&&" only, and any
		// "||" stays inside a part as literal text.
		nPos = sTempVal.indexOf("&&");
		if ( nPos != -1 ) {	// check for AND

			if ( !sTempVal.endsWith("&&") ) {
				sTempVal = sTempVal+"&&";
			}
			
			while ( nPos != -1 ) {
				sArrayEnums.add( new String(sTempVal.substring(0,nPos)) ); // save the string
				sTempVal = sTempVal.substring(nPos+2);
				
				nPos = sTempVal.indexOf("&&");
			}
			
			nCntEnum = sArrayEnums.size();
			bFound = new int[nCntEnum];
			nCntKey = sArrayKeys.size();
			
			for ( int i=0; i<nCntEnum; i++ ) {
				bFound[i] = 0;
				
				for (int k=0; k<nCntKey; k++) {
					String sComp1 = new String((String)sArrayEnums.elementAt(i));
					String sComp2 = new String((String)sArrayKeys.elementAt(k));
					if ( sComp1.equals(sComp2) ) {
						bFound[i] = 1;
					}
				}
			}

			// AND holds only if every part appears among the keys. For example, "1&&2" is true for
			// keys 1,2,3 and false for keys 1,3.
			bRet = true;
			for ( int i=0; i<nCntEnum; i++ ) {
				if ( bFound[i] == 0 )
					bRet = false;
			}
			
		}
		else { // check for OR

			// With neither operator present, no parts are collected and the result is false.
			nPos = sTempVal.indexOf("||");
			
			if ( !sTempVal.endsWith("||") ) {
				sTempVal = sTempVal+"||";
			}
			
			while ( nPos != -1 ) {
				sArrayEnums.add( new String(sTempVal.substring(0,nPos)) ); // save the string
				sTempVal = sTempVal.substring(nPos+2);
				
				nPos = sTempVal.indexOf("||");
			}
		
			nCntEnum = sArrayEnums.size();
			nCntKey = sArrayKeys.size();

			for ( int i=0; i<nCntEnum; i++ ) {
				for (int k=0; k<nCntKey; k++) {
					String sComp1 = new String((String)sArrayEnums.elementAt(i));
					String sComp2 = new String((String)sArrayKeys.elementAt(k));
					if ( sComp1.equals(sComp2) ) {
						// OR holds as soon as any part equals any key.
						bCont = true;
					}
					if ( bCont ) break;
				}
				if ( bCont ) break;
			}

			bRet = bCont;
		}

		return bRet;
	}
		
	//-------------------------------------------------------------------------------------------------
	// Method:		evalLogicalANDOR()
	//-------------------------------------------------------------------------------------------------
	private boolean evalLogicalANDOR(String sEnumValue, ArrayList<String> sArrayKeys)
	{
		boolean bRet = false;
		String sTempVal = sEnumValue;
		ArrayList<String> sArrayEnums = null;
		int nPos = -1;
		int nCntEnum = -1;
		int nCntKey = -1;
		int[] bFound = null;
		boolean bCont = false;

		sArrayEnums = new ArrayList<String>();

		// The AND/OR rules match EvalLogicalANDOR, but the keys come as an ArrayList.
		nPos = sTempVal.indexOf("&&");
		if ( nPos != -1 ) {	// check for AND

			if ( !sTempVal.substring( sTempVal.length()-2 ).equals("&&") )
				sTempVal = sTempVal+"&&";

			while ( nPos != -1 ) {
				sArrayEnums.add( sTempVal.substring(0,nPos) ); // save the string
				sTempVal = sTempVal.substring(nPos+2);
				nPos = sTempVal.indexOf("&&");
			}
			
			nCntEnum = sArrayEnums.size();
			bFound = new int[nCntEnum];
			nCntKey = sArrayKeys.size();
			
			for ( int i=0; i<nCntEnum; i++ ) {
				bFound[i] = 0;
				
				for (int k=0; k<nCntKey; k++) {
					String str1 = sArrayEnums.get(i);
					String str2 = sArrayKeys.get(k);
					if ( str1.compareTo(str2) == 0 )
						bFound[i] = 1;

				}
			}

			bRet = true;
			for ( int i=0; i<nCntEnum; i++ ) {
				if ( bFound[i] == 0 )
					bRet = false;
			}
			
		}
		else { // check for OR

			nPos = sTempVal.indexOf("||");

			if ( !sTempVal.substring( sTempVal.length()-2 ).equals("||") )
				sTempVal = sTempVal+"||";

			while ( nPos != -1 ) {
				sArrayEnums.add( sTempVal.substring(0,nPos) ); // save the string
				sTempVal = sTempVal.substring(nPos+2);
				nPos = sTempVal.indexOf("||");
			}

			nCntEnum = sArrayEnums.size();
			nCntKey = sArrayKeys.size();

			for ( int i=0; i<nCntEnum; i++ ) {
				for (int k=0; k<nCntKey; k++) {
					if ( sArrayEnums.get(i).equals(sArrayKeys.get(k)) )
						bCont = true;
					if ( bCont )
						break;
				}
				if ( bCont )
					break;
			}

			bRet = bCont;
		}

		return bRet;
	}
		

	//-------------------------------------------------------------------------------------------------
	// Method:		checkForComma()
	// Description:	used to ensure that last character is not a comma
	//-------------------------------------------------------------------------------------------------
	private String checkForComma(String strValue)
	{
		String strReturn = new String();
		int nLen = 0;
		
		nLen = strValue.length();
		if (nLen > 0) {
			// Only one trailing comma is removed, so "a,," becomes "a,". An empty input returns an
			// empty string.
			nLen--;		
			if (strValue.charAt(nLen) == ',')
				strReturn = new String(strValue.substring(0, nLen));
			else
				strReturn = strValue;
		}
		return strReturn;
	}


	//-------------------------------------------------------------------------------------------------
	// Method:		checkForAllSpaces()
	// Description:	used to determine whether the entire string is only spaces
	//-------------------------------------------------------------------------------------------------
	private boolean checkForAllSpaces(String strValue)
	{
		boolean bReturn = false;
		
		int nLoop = 0x00;
		char chTemp = 0x00;
		int nSize = strValue.length();
		int nNumSpaces = 0;
		for (nLoop=0; nLoop<nSize; nLoop++) {
			chTemp = strValue.charAt(nLoop);
			if (chTemp == ' ')
				nNumSpaces++;
		}
		// An empty string counts as all spaces. Only ' ' is counted, not tabs or other whitespace.
		if (nNumSpaces == nSize)
			bReturn = true;
		
		return bReturn;
	}



	//-------------------------------------------------------------------------------------------------
	// Method:		getMIBTable()
	// Description:	returns a list with the MIB table results
	//-------------------------------------------------------------------------------------------------
	private ArrayList<String> getMIBTable(String strOID)
	{
		ArrayList<String> listResults = new ArrayList<String>();		
		CSNMP snmpManager = null;		
		snmpManager = this.getSNMPManager();
		// Without a manager the result is an empty list and the row and column counts keep their
		// previous values.
		if (snmpManager != null){
			listResults = snmpManager.getMIBTable(strOID);
			this.setMIBRowCount( snmpManager.getMIBRowCount() );
			this.setMIBColCount( snmpManager.getMIBColCount() );
			
		}
		return listResults;
	}	
	
	//-------------------------------------------------------------------------------------------------
	// Method:		getOAMMIBTable()
	// Description:	returns a list with the OAM-CFM MIB table rows.
	// This is similar to getMIBTable, except that we don't use String lists.
	//-------------------------------------------------------------------------------------------------
	private ArrayList<OAMLogTableRow> getOAMMIBTable(String strOID)
	{
		CSNMP snmpManager = null;
		ArrayList<OAMLogTableRow> listResults = new ArrayList<OAMLogTableRow>();
		snmpManager = this.getSNMPManager();
		if (snmpManager != null){
			listResults = snmpManager.getOAMMIBTable(strOID);
			// The row and column counts are read after the fetch, so they describe this table.
			this.setMIBRowCount( snmpManager.getMIBRowCount() );
			this.setMIBColCount( snmpManager.getMIBColCount() );
			
		}

		return listResults;
	}	

}
