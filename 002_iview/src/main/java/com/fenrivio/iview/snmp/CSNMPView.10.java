package com.fenrivio.iview.snmp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public class CSNMPView {
	private ArrayList<MIBValue> g_arrayScalars;
	private HashMap<String, String> mapUrlGetData;
	private String m_strEnumFormulaResults;
	private ArrayList<COAMParemeter> m_OAMList;

	/**
	 * Applies the operator in the formula's first character to sKey, which is a comma-separated
	 * list of "name==value" items or a single value. Only '&' uses the rest of the formula. An
	 * unknown operator returns the key unchanged, and non-numeric values throw
	 * NumberFormatException.
	 */
	private String evaluateFormula(EnumValue value, String sKey)
	{
		int		nTot;
		int		nPos;
		int		nPosEq;
		String	sRet		= sKey;
		String	sFormula	= value.sFormula;
		char	oper		= sFormula.charAt(0);
		String	sOperand	= sFormula.substring(1);
		nTot	= 0;
		nPos	= -1;
		nPosEq	= -1;

		if (oper == '&')
		{
			// Append the operand to the value
			sRet = sRet + sOperand;
		}
		else if (oper == '<')
		{
			// This will return 1 or 0 depending which value is smaller
			// Start by assuming there is two values to compare
			String	sTemp	= sRet;

			nPos = sTemp.indexOf((int)',');
			if (nPos != -1)
			{
				// We have two items
				String sVal = sTemp.substring(0, nPos);
				String sVal2 = sTemp.substring(nPos+1);
				nPosEq = sVal.indexOf("==");
				if (nPosEq != -1)
				{
					// We have a single == we should be fine
					sVal = sVal.substring(nPosEq+2);
					nPosEq = sVal2.indexOf("==");
					if (nPosEq != -1)
					{
						// We have a single == we should be fine
						sVal2 = sVal2.substring(nPosEq+2);
						sVal2 = trimRight(sVal2, ",");
						// Gives "1" only when the first value is non-zero and below the second, so
						// "1==5,2==9" gives "1". If either item lacks "==", the key is returned as
						// it was.
						if ((!sVal.equals("0")) && (Integer.valueOf(sVal).intValue() < Integer.valueOf(sVal2).intValue()))
						{
							// We have a winner
							sRet = "1";
						}
						else
						{
							// Must be equal or if in fact its zero we can't display that.
							// because 0 is the default value.
							sRet = "0";
						}
					}
				}
			}
		}
		else if (oper == '>')
		{
			// This will return 1 or 0 depending which value is larger
			// Start by assuming there is two values to compare
			String	sTemp	= sRet;
			sTemp = sRet;

			nPos = sTemp.indexOf((int)',');
			if (nPos != -1)
			{
				// We have two items
				String sVal = sTemp.substring(0, nPos);
				String sVal2 = sTemp.substring(nPos+1);
				nPosEq = sVal.indexOf("==");
				if (nPosEq != -1)
				{
					// We have a single == we should be fine
					sVal = sVal.substring(nPosEq+2);
					nPosEq = sVal2.indexOf("==");
					if (nPosEq != -1)
					{
						// We have a single == we should be fine
						sVal2 = sVal2.substring(nPosEq+2);
						// Here a zero second value forces "0", and "1==9,2==4" gives "1".
						if ((!sVal2.equals("0")) && (Integer.valueOf(sVal).intValue() > Integer.valueOf(sVal2).intValue()))
						{
							// We have a winner
							sRet = "1";
						}
						else
						{
							// Must be equal or if in fact its zero we can't display that.
							// because 0 is the default value.
							sRet = "0";
						}
					}
				}
			}
		}
		else if (oper == '+')
		{
			// Adds up the items of the list.  Each item looks like "something == <value>";
			// the part up to and including == is stripped off and only the number is used.

			String	sTemp	= sRet;
			nTot			= 0;
			int nLength		= sTemp.length();
			nLength--;
			// The added comma makes the loop take the last item too, and an empty key throws. An
			// item without "==" is parsed whole, and "1==4,2==6" sums to 10.
			if (sTemp.charAt(nLength) != ',')
			{
				sTemp = sTemp + ",";
			}
			nPos = sTemp.indexOf((int)',');
			while (nPos != -1)
			{
				String sVal = sTemp.substring(0, nPos);
				nPosEq = sVal.indexOf("==");
				if (nPosEq != -1)
				{
					// We have a single == we should be fine
					sVal = sVal.substring(nPosEq+2);
				}
				nTot += Integer.parseInt(sVal);
				sTemp = sTemp.substring(nPos+1);
				nPos = sTemp.indexOf((int)',');
			}
			sRet = Integer.toString(nTot);
		}
		else if (oper == '-')
		{
			// Subtraction subtracts every other item in the list from the first item.
			// The first item is loaded into the total; each following item is
			// subtracted from what was previously the total.
			int		nLoops	= 0;
			String	sTemp	= sRet;
			nTot			= 0;
			int nLength		= sTemp.length();
			nLength--;
			// "1==10,2==3,3==2" gives 10 - 3 - 2 = 5.
			if (sTemp.charAt(nLength) != ',')
			{
				sTemp = sTemp + ",";
			}
			nPos = sTemp.indexOf((int)',');
			while (nPos != -1)
			{
				String sVal = sTemp.substring(0, nPos);
				nPosEq = sVal.indexOf("==");
				if (nPosEq != -1)
				{
					// We have a single == we should be fine
					sVal = sVal.substring(nPosEq+2);
				}
				if (nLoops > 0)
				{
					// This is not the first item so just subtract the item just picked
					// from the subtotal.
					nTot -= Integer.parseInt(sVal);
				}
				else
				{
					// The first item so load the number into the subtotal
					nTot = Integer.parseInt(sVal);
				}
				sTemp = sTemp.substring(nPos+1);
				nPos = sTemp.indexOf((int)',');
				nLoops++;
			}
			sRet = Integer.toString(nTot);
		}
		else if (oper == '*')
		{
			// Multiplication multiplies all items in the list together
			String	sTemp	= sRet;
			// Starting at 1 takes the first item as it is, so "1==3,2==4" gives 12. The int
			// product wraps on overflow.
			nTot			= 1;
			int nLength		= sTemp.length();
			nLength--;
			if (sTemp.charAt(nLength) != ',')
			{
				sTemp = sTemp + ",";
			}
			nPos = sTemp.indexOf((int)',');
			while (nPos != -1)
			{
				String sVal = sTemp.substring(0, nPos);
				nPosEq = sVal.indexOf("==");
				if (nPosEq != -1)
				{
					// We have a single == we should be fine
					sVal = sVal.substring(nPosEq+2);
				}
				nTot *= Integer.parseInt(sVal);
				sTemp = sTemp.substring(nPos+1);
				nPos = sTemp.indexOf((int)',');
			}
			sRet = Integer.toString(nTot);
		}
		else if (oper == '%')
		{
			// Percentage of the first item against the second item.  Each item looks
			// like "something == <value>" and only the number after == is used.

			String	sTemp = sRet;
			sTemp.trim();
			nTot = 0;
			nPos = sTemp.indexOf((int)',');
			if (nPos == -1)
			{
				return "";
			}
			String sVal = sTemp.substring(0, nPos);
			nPosEq = sVal.indexOf("==");
			if (nPosEq == -1)
			{
				return "0";
			}
			else
			{
				// We have a single == we should be fine
				sVal = sVal.substring(nPosEq+2);
			}
			String sVal2 = sTemp.substring(nPos+1);
			nPosEq = sVal2.indexOf("==");
			if (nPosEq == -1)
			{
				return "0";
			}
			sVal2 = sVal2.substring(nPosEq+2);
			sVal2 = trimRight(sVal2, ",");
			// A zero divisor gives "", like a missing comma, while a missing "==" gives "0".
			// "1==25,2==200" gives "12.5", and negative results are clamped to 0.
			if (Integer.parseInt(sVal2) == 0)
			{
				return "";
			}
			else
			{
				float dTot	= 0;
				dTot = (Float.parseFloat(sVal) / Float.parseFloat(sVal2)) * 100;
				if (dTot < 0)
				{
					dTot = 0;
				}
				sRet = Float.toString(dTot);
			}
		}
		else if (oper == 'F')
		{
			// Convert C to F
			int nTemperature = Integer.valueOf(sRet).intValue();
			// Integer division truncates, so 37 gives 333/5 = 66, plus 32 = 98.
			nTemperature = (nTemperature * 9) / 5;
			nTemperature += 32;
			sRet = Integer.toString(nTemperature);
		}
		else if (oper == 'M')
		{
			// We will assume that this is a time format and use something like
			// day:hour:min
			// To calculate the total minutes
			int		nPlace	= 0;
			nTot = 0;
			nPos = sRet.lastIndexOf((int)':');
			if (nPos != -1)
			{
				// Everything after the last colon is dropped and only the first three fields
				// count. "1:02:30:15" keeps "1:02:30:" and gives 1440 + 120 + 30 = 1590.
				sRet = sRet.substring(0, nPos+1);
				nPos = sRet.indexOf((int)':');
				while (nPos != -1)
				{
					if (nPlace == 0)
					{
						// Day value
						nTot += (Integer.parseInt(sRet.substring(0, nPos)) * 1440);
					}
					else if (nPlace == 1)
					{
						// Hours
						nTot += (Integer.parseInt(sRet.substring(0, nPos)) * 60);
					}
					else if (nPlace == 2)
					{
						// Minutes
						nTot += Integer.parseInt(sRet.substring(0, nPos));
					}
					nPlace++;
					sRet = sRet.substring(nPos+1);
					nPos = sRet.indexOf((int)':');
				}
				sRet = Integer.toString(nTot);
			}
			else
			{
				// Assume the total is sent in hundredths of a second and convert to minutes
				int nTempTotal = Integer.parseInt(sRet);
				// 360000 hundredths make 3600 seconds, which is 60 minutes.
				nTempTotal = (nTempTotal/100) / 60;
				sRet = Integer.toString(nTempTotal);
			}
		}
		else if (oper == 'I')
		{
			// This will take an index to the text and return the text from the index
			int nArrayIdx = Integer.parseInt(sRet);
			nArrayIdx--;
			// The index is 1-based and must stay below 128. An empty markup entry or an
			// out-of-range scalar index leaves the key unchanged.
			if ((nArrayIdx >= 0)&&(nArrayIdx < 128))
			{
				String sTemp = value.sMarkup[nArrayIdx];
				if (sTemp.length() > 0)
				{
					if (Character.isDigit(sTemp.charAt(0)) == false)
					{
						// its not digits so we have text
						sRet = sTemp;
					}
					else
					{
						// A number is a 1-based index into the scalar list
						nArrayIdx = Integer.parseInt(sTemp);
						nArrayIdx--;
						if ((nArrayIdx >= 0)&&(nArrayIdx < g_arrayScalars.size()))
						{
							sRet = g_arrayScalars.get(nArrayIdx).sValue;
						}
					}
				}
			}
		}
		return sRet;
	}

	private void setEnumFormulaResults(String strValue)
	{
		m_strEnumFormulaResults = strValue;
	}

	private String getEnumFormulaResults()
	{
		return (m_strEnumFormulaResults);
	}

	private int evaluateEnumFormula(EnumValue value, String sKey)
	{
	int		i;
	int 	nRet 			= -1;
	String	sFormula		= value.sFormula;
	char	oper			= 'j';
	int		nOperand		= 0;
	int 	nValIdx			= -1;
	String 	sKeyTemp;
	String 	sPair;
	int 	nRet1;

        int nPos = 0;
        int nLen = sFormula.length();
        for (i=0; i<nLen; i++)
        {
            oper = sFormula.charAt(i);
            if ((oper == '&')||(oper == '|'))
            {
                if (i > 0)
                {
                    // The formula is "[index]op operand", split at the first '&' or '|'. "3&4"
                    // gives index 3 and operand 4, while "&4" has no index. With neither character
                    // present, oper ends as the last character and nOperand stays 0.
                    nValIdx = Integer.parseInt(sFormula.substring(0, i));
                }
                nOperand = Integer.parseInt(sFormula.substring(i+1));
                i = nLen;
            }
        }

		// This will apply the formula's & operand to the given key
		if (nValIdx != -1)
		{
			// Very special case were its and an Enum of bit flags
			ArrayList<String> 	sArrayKeys 	= new ArrayList<String>();
			// With "3&4" and key "3==6,5==1", 6&4 equals 4, so the pair becomes "3==1" and the
			// results hold "3==1,5==1". Only the first pair with that index changes, and with '|'
			// it is rebuilt unchanged. The -1 return means the caller must read
			// getEnumFormulaResults.
			int 	nPosEqu2;
			sKeyTemp = sKey;
			nLen = sKeyTemp.length();
			nLen--;
			// An empty key throws here. The added comma lets the loop below split off the last
			// pair as well.
			if (sKeyTemp.charAt(nLen) != ',')
			{
				sKeyTemp = sKeyTemp + ",";
			}
			nPos = sKeyTemp.indexOf((int)',');
			while (nPos != -1)
			{
				String sPair1 = sKeyTemp.substring(0, nPos);
				sKeyTemp = sKeyTemp.substring(nPos+1);
				nPos = sKeyTemp.indexOf((int)',');
				sArrayKeys.add(sPair1);
			}
			for (i = 0; i < sArrayKeys.size(); i++)
			{
				sPair = sArrayKeys.get(i);
				nPosEqu2 = sPair.indexOf("==");
				if (nPosEqu2 != -1)
				{
					if (Integer.parseInt(sPair.substring(0, nPosEqu2)) == nValIdx)
					{
						// This is the one.  Value will be bit flags
						// ands it with nOperand
						nRet1 = Integer.parseInt(sPair.substring(nPosEqu2+2));
						if (oper == '&')
						{
							if ((nRet1 & nOperand) == nOperand)
							{
								nRet1 = 1;
							}
							else
							{
								nRet1 = 0;
							}
						}
						sPair = Integer.toString(nValIdx) + "==" + Integer.toString(nRet1);
						sArrayKeys.set(i, sPair);
						i = sArrayKeys.size();
					}
				}
			}
			// OK the values may have changed so convert the back
			sKeyTemp = new String();
			for (i = 0; i < sArrayKeys.size(); i++)
			{
				sKeyTemp = sKeyTemp + sArrayKeys.get(i);
				sKeyTemp = sKeyTemp + ",";
			}
			sKeyTemp = trimRight(sKeyTemp, ",");
			sKey = sKeyTemp;
			nRet = -1;
		}
		else
		{
			// Without an index the key must be a plain integer: key 6 with "&4" returns 4, while
			// the results keep the unmasked key.
			nRet = Integer.parseInt(sKey);
			if (oper == '&')
			{
				nRet &= nOperand;
			}
		}
		setEnumFormulaResults(sKey);
		return (nRet);
	}

	private boolean performOAMSet()
	{
		boolean bResults = true;
		boolean bFoundRowsToDelete = false;

		String strTempCommand = new String();
		String strTempValue = new String();
		String strOAMCmdType = new String();
		String strMepInstanceId = new String();

		ArrayList<String> 	strArrayRowsToDelete = new ArrayList<String>();
		ArrayList<String> 	strArrayMDRowsToDelete = new ArrayList<String>();
		ArrayList<String> 	strArrayMARowsToDelete = new ArrayList<String>();
		ArrayList<String> 	strArrayMEPRowsToDelete = new ArrayList<String>();
		ArrayList<String> 	strArrayMEPPeerRowsToDelete = new ArrayList<String>();

      	StringTokenizer strToken = null;

		String strTempRow = new String();
		String strOAMOpMode = new String();
		String strTempMDRow = new String();

		// Clear the previous list of parameters
		m_OAMList.clear();

		// Get all the parameters and store them into the array list
		Set<Map.Entry<String, String>> OAMCommands = mapUrlGetData.entrySet();
		// HashMap iteration order is unspecified, so parameters reach m_OAMList in no fixed order.
		for(Map.Entry<String, String> temp : OAMCommands) {

			strTempCommand = (temp.getKey());
			strTempValue = temp.getValue();

			if (strTempCommand.compareTo("oam_cmd") == 0)
			{
				// This is the command
				strOAMCmdType = strTempValue;
			}
			else if (strTempCommand.indexOf("delete_row_") != -1)
			{
				// This is a row to delete from the SNMP device
				strArrayRowsToDelete.add(strTempCommand);
				// Any key containing "delete_row_" counts as a row to delete, and its value is
				// never used.
				bFoundRowsToDelete = true;
			}
			else if (strTempCommand.compareTo("mep_instance_id") == 0)
			{
				// This is the MEP instance id
				strMepInstanceId = strTempValue;
			}
			else if (strTempCommand.compareTo("oam_op_mode") == 0)
			{
				// This is the OAM operation mode
				strOAMOpMode = strTempValue;
			}
			else
			{
				// This would be a parameter name and its value
				// Add the parameter to the array list
				COAMParemeter tempOAMParemeter = new COAMParemeter();
				tempOAMParemeter.setName(strTempCommand);
				tempOAMParemeter.setValue(strTempValue);
				m_OAMList.add(tempOAMParemeter);
			}
		}

		// If OAM Operation mode is not sent set it to IEEE as the default
		if (strOAMOpMode.length() < 1)
		{
			strOAMOpMode = "ieee";
		}

		// These commands delete every listed row at one fixed level without sorting by depth. The
		// create_ commands among them still go on to their create routine below if the deletes
		// succeed.
		if ((bFoundRowsToDelete == true) && (strOAMCmdType.compareToIgnoreCase("sabre_delete_soam") == 0))
		{
			// Delete each row in the list as an MD row
			bResults = deleteOAMCFMRows(strArrayRowsToDelete, 1);
		}
		else if ((bFoundRowsToDelete == true) && (strOAMCmdType.compareToIgnoreCase("sabre_delete_remote_mep") == 0))
		{
			// Delete each row in the list as a MEP Peer row
			bResults = deleteOAMCFMRows(strArrayRowsToDelete, 4);
		}
		else if ((bFoundRowsToDelete == true) && (strOAMCmdType.compareToIgnoreCase("create_md") == 0))
		{
			// Delete each row in the list as an MD row
			bResults = deleteOAMCFMRows(strArrayRowsToDelete, 1);
		}
		else if ((bFoundRowsToDelete == true) && (strOAMCmdType.compareToIgnoreCase("create_ma") == 0))
		{
			// Delete each row in the list as an MA row
			bResults = deleteOAMCFMRows(strArrayRowsToDelete, 2);
		}
		else if ((bFoundRowsToDelete == true) && (strOAMCmdType.compareToIgnoreCase("create_mep") == 0))
		{
			// Delete each row in the list as a MEP row
			bResults = deleteOAMCFMRows(strArrayRowsToDelete, 3);
		}
		else if ((bFoundRowsToDelete == true) && (strOAMCmdType.compareToIgnoreCase("create_peer_mep") == 0))
		{
			// Delete each row in the list as a MEP Peer row
			bResults = deleteOAMCFMRows(strArrayRowsToDelete, 4);
		}
		else if (bFoundRowsToDelete == true)
		{
			// Start by putting the items in the lists by level
			for (Iterator<String> it = strArrayRowsToDelete.iterator(); it.hasNext(); )
			{
				int nTokenCount = 0;
				strTempRow = it.next();
				strToken = new StringTokenizer(strTempRow, "_");
				if (strToken.hasMoreTokens() == true)
				{
					nTokenCount = strToken.countTokens();
					nTokenCount--;
				}

				// The count is the number of underscore-separated parts minus one. "delete_row_4"
				// gives 2 (MD), "delete_row_4_1" gives 3 (MA), and so on up to 5 (MEP Peer). Any
				// other count is skipped.
				switch (nTokenCount)
				{
				case 2:
					// Its MD
					strArrayMDRowsToDelete.add(strTempRow);
					break;
				case 3:
					// Its MA
					// If OAM OpMode is MEF also add the previous item to the MD array
					if (strOAMOpMode.compareToIgnoreCase("mef") == 0)
					{
						// In mef mode the MA row's parent MD row is queued too, found by dropping
						// the last "_" part. Several MA rows under one MD add that MD row more
						// than once.
						int nPos = strTempRow.lastIndexOf((int)'_');
						strTempMDRow = strTempRow.substring(0, nPos);
						strArrayMDRowsToDelete.add(strTempMDRow);
					}
					strArrayMARowsToDelete.add(strTempRow);
					break;
				case 4:
					// Its MEP
					strArrayMEPRowsToDelete.add(strTempRow);
					break;
				case 5:
					// Its MEP Peer
					strArrayMEPPeerRowsToDelete.add(strTempRow);
					break;
				default:
					// Its Something Else
					break;
				}
			}

			// Now delete in the correct sequence
			if (strArrayMEPPeerRowsToDelete.size() > 0)
			{
				// Children go before parents: MEP Peer, MEP, MA, then MD. Each call overwrites
				// bResults, so only the outcome of the last call made is kept.
				bResults = deleteOAMCFMRows(strArrayMEPPeerRowsToDelete, 4);
			}
			if (strArrayMEPRowsToDelete.size() > 0)
			{
				bResults = deleteOAMCFMRows(strArrayMEPRowsToDelete, 3);
			}
			if (strArrayMARowsToDelete.size() > 0)
			{
				bResults = deleteOAMCFMRows(strArrayMARowsToDelete, 2);
			}
			if (strArrayMDRowsToDelete.size() > 0)
			{
				bResults = deleteOAMCFMRows(strArrayMDRowsToDelete, 1);
			}
		}

		// Creation runs only when the deletes succeeded and at least one plain parameter arrived.
		// An unrecognised command leaves bResults as it was.
		if (bResults == true)
		{
			// Determine the create routine based on the commnand that has been sent
			if ((m_OAMList.size() > 0) && (strOAMCmdType.compareToIgnoreCase("create_md") == 0))
			{
				// Call the Create MD routine
				bResults = createMD();
			}
			else if ((m_OAMList.size() > 0) && (strOAMCmdType.compareToIgnoreCase("create_ma") == 0))
			{
				// Call the Create MA routine
				bResults = createMA();
			}
			else if ((m_OAMList.size() > 0) && (strOAMCmdType.compareToIgnoreCase("create_mep") == 0))
			{
				// Call the Create MEP routine
				bResults = createMEP(strOAMOpMode);
			}
			else if ((m_OAMList.size() > 0) && (strOAMCmdType.compareToIgnoreCase("create_meg") == 0))
			{
				// Call the Create MEG routine
				bResults = createMEG();
			}
			else if ((m_OAMList.size() > 0) && (strOAMCmdType.compareToIgnoreCase("create_megmep") == 0))
			{
				// Call the Create MEGMEP routine
				bResults = createMEGMEP(strOAMOpMode);
			}
			else if ((m_OAMList.size() > 0) && (strOAMCmdType.compareToIgnoreCase("create_mdma") == 0))
			{
				// Call the Create MDMA routine
				bResults = createMDMA();
			}
			else if ((m_OAMList.size() > 0) && (strOAMCmdType.compareToIgnoreCase("create_mdmamep") == 0))
			{
				// Call the Create MDMAMEP routine
				bResults = createMDMAMEPSabre(strOAMOpMode);
			}
			else if ((m_OAMList.size() > 0) && (strOAMCmdType.compareToIgnoreCase("create_mdmep") == 0))
			{
				// Call the Create MDMEP routine
				bResults = createMDMEP(strOAMOpMode);
			}
			else if ((m_OAMList.size() > 0) && (strOAMCmdType.compareToIgnoreCase("create_mamep") == 0))
			{
				// Call the Create MA MEP routine
				bResults = createMAMEP(strOAMOpMode);
			}
			else if ((m_OAMList.size() > 0) && (strOAMCmdType.compareToIgnoreCase("create_peer_mep") == 0))
			{
				// Call the Create Peer MEP routine
				bResults = createPeerMEP(strMepInstanceId);
			}
			else if ((m_OAMList.size() > 0) && (strOAMCmdType.compareToIgnoreCase("enable_ccm") == 0))
			{
				// Call the Enable CCM routine
				bResults = enableCCM(strMepInstanceId);
			}
			else if ((m_OAMList.size() > 0) && (strOAMCmdType.compareToIgnoreCase("enable_loopback") == 0))
			{
				// Call the Enable Loopback routine
				bResults = enableOAMAGLoopback(strMepInstanceId);
			}
			else if ((m_OAMList.size() > 0) && (strOAMCmdType.compareToIgnoreCase("enable_linktrace") == 0))
			{
				// Call the Enable linktrace routine
				bResults = enableOAMAGLinktrace(strMepInstanceId);
				if (bResults == true)
				{
					getSOAMLinktraceResults(strMepInstanceId);
				}
			}
			else if ((m_OAMList.size() > 0) && (strOAMCmdType.compareToIgnoreCase("enable_channel_test") == 0))
			{
				// Call the Enable Channel Test routine
				enableOAMAGChannelTest();
			}
			else if ((m_OAMList.size() > 0) && (strOAMCmdType.compareToIgnoreCase("enable_delay_test") == 0))
			{
				// Call the Enable Delay Test routine
				enableOAMAGDelayTest();
			}
			else if ((m_OAMList.size() > 0) && (strOAMCmdType.compareToIgnoreCase("refresh_cfm") == 0))
			{
				// Call the Reload CFM routine
				runReloadCFM();
			}
		}

		// The channel test, delay test and CFM reload outcomes are not taken into bResults.
		return (bResults);
	}

	private int getIndexCount(String strBaseOID, String strIndexOID)
	{
		int nIndexCount = 0;
		int nLength = 0;
		int nPos = 0;

		nLength = strBaseOID.length();
		// strIndexOID must start with strBaseOID, and a shorter one throws
		// StringIndexOutOfBoundsException. A leading dot counts as an index: base "1.3.6" with
		// "1.3.6.5.7" leaves ".5.7" and gives 3, while base "1.3.6." gives 2.
		strIndexOID = strIndexOID.substring(nLength);

		nPos = strIndexOID.indexOf((int)'.');
		while (nPos != -1)
		{
			nIndexCount++;
			nPos++;
			strIndexOID = strIndexOID.substring(nPos);
			nPos = strIndexOID.indexOf((int)'.');
		}

		if (strIndexOID.length() > 0)
		{
			// There is still an index left over
			nIndexCount++;
		}

		return (nIndexCount);
	}
}
