package com.fenrivio.iview.snmp;

import com.fenrivio.iview.database.ChassisTable;
import com.fenrivio.iview.database.ConfigurationTable;
import com.fenrivio.iview.database.DeviceTreeTable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Vector;

public class CSNMPView
{
    private String strReturnPage;
    /**
     * Holds MIBValue entries. The 'I' formula operator reads them by 1-based index.
     */
    public	Vector		arrayScalars	= new Vector();

    /**
     * Without a manager this returns an empty list.
     */
    private ArrayList<MIBValue> getMIBListTable(String strOID)
    {
        ArrayList<MIBValue> listResults = new ArrayList<MIBValue>();
        CSNMP snmpManager = null;

        snmpManager = getSNMPManager();
        if (snmpManager != null)
            listResults = snmpManager.getListTable(strOID);
        return listResults;
    }

    /**
     * Without a manager this returns an empty list and leaves the previous row count in place.
     */
    private ArrayList<String> getMIBList(String strOID)
    {
        ArrayList<String> listResults = new ArrayList<String>();
        CSNMP snmpManager = null;

        snmpManager = getSNMPManager();
        if (snmpManager != null)
        {
            listResults = snmpManager.getTable(strOID);
            setMIBRowCount(snmpManager.getMIBRowCount());
        }
        return listResults;
    }

    /**
     * Returns -1 when the setting cannot be read.
     */
    private int checkCustomDescConfig()
    {
        ConfigurationTable tempConfigTable = new ConfigurationTable();
        int nResults = -1;

        if (tempConfigTable.getConfigurationItem(1, "nUseCustomDescription", "checkbox"))
        {
            nResults = tempConfigTable.getSelectResults();
        }
        return nResults;
    }

    private String getChassisSlotMarkup(String strModuleSlot, String strModuleType, int nOrientation, String strHostIPAddress, String strDescription)
    {
        new ChassisTable();
        DeviceTreeTable tempDeviceTreeTable = new DeviceTreeTable();
        String strImage                     = new String();
        int nModuleTypeId                   = Integer.parseInt(strModuleType);
        int nDeviceId                       = 0;

        int nUseCustomDescription           = checkCustomDescConfig();

        // Orientation 0 takes the horizontal image. Any other value takes the vertical one.
        if (nOrientation == 0)
            strImage = getChassisHDeviceImage(nModuleTypeId);
        else
            strImage = getChassisVDeviceImage(nModuleTypeId);

        String strReturn                    = new String();

        strReturn                           = "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\">";
        strReturn += "<tr>";
        strReturn += "<td class=\"chassisImage\"  ";
        
        // Module types 0 and 15 get no click handler.
        if ((nModuleTypeId == 0) || (nModuleTypeId == 15))
        {
            strReturn += ">";
        }
        else
        {
            strReturn += "onclick=\"buildChassisModuleView(";
            strReturn += strModuleSlot;
            strReturn += ", ";
            // strModuleType has already passed Integer.parseInt, so only digits and a sign reach
            // this script call.
            strReturn += strModuleType;
            strReturn += ");\" title=\"";
            // The description lands in a double-quoted attribute, so it is escaped first.
            strReturn += escapeHtml(strDescription);
            strReturn += "\" >";
        }

        // These module types get an input whose id is the child device id for this host and slot,
        // or 0 if none is found. The slot string must then be numeric.
        if ((nModuleTypeId == 46) || (nModuleTypeId == 48) || (nModuleTypeId == 52) || (nModuleTypeId == 90) || (nModuleTypeId == 92))
        {
            if (tempDeviceTreeTable.findChildDeviceId(strHostIPAddress, Integer.parseInt(strModuleSlot)))
                nDeviceId                   = tempDeviceTreeTable.getChildDeviceId();
            // Any value other than 0 selects the custom text, including -1 when the setting could
            // not be read.
            if (nUseCustomDescription == 0)
            {
                strReturn += "<input id=\"" + Integer.toString(nDeviceId) + "\" class=\"chassis_node\"";
                strReturn += " type=\"image\" src=\"";
                strReturn += strImage;
                if (nOrientation == 1)
                    strReturn += "\" width=\"20\" height=\"120\" border=\"0\">";
                else
                    strReturn += "\" width=\"120\" height=\"20\" border=\"0\">";
            }
            else
                strReturn += createCustomDesc(strDescription, nOrientation);
        }
        else
        {
            strReturn += "<input type=\"image\" src=\"";
            strReturn += strImage;
            if (nOrientation == 1)
                strReturn += "\" width=\"20\" height=\"120\" border=\"0\">";
            else
                strReturn += "\" width=\"120\" height=\"20\" border=\"0\">";
        }
        strReturn += "</td>";
        strReturn += "</tr>";
        strReturn += "</table>";
        return strReturn;
    }

    /**
     * Caps the text at 12 characters. Vertically it makes one div per character, padded with
     * &nbsp; divs to 12, so "ABC" gives 3 letter divs and 9 blank ones and the column height stays
     * fixed. Horizontally it is one div, truncated. The description must not be null.
     */
    private String createCustomDesc(String strDescription, int nOrientation)
    {
        String strReturn = new String();
        int nMax = strDescription.length();
        int nLimit = 12;

        if (nMax <= nLimit)
        { // It fits so stop here.
            if (nOrientation == 1)
            { // vertical
                for (int nLoop=0; nLoop<nMax; nLoop++)
                {
                    strReturn += "<div class=\"custom_desc_vert\">";
                    // Each character is escaped on its own, so '&' becomes "&amp;" inside its own
                    // div.
                    strReturn += escapeHtml(String.valueOf(strDescription.charAt(nLoop)));
                    strReturn += "</div>";
                }
                if (nMax < nLimit)
                {
                    nMax = (nLimit-nMax);
                    for (int nLoop=0; nLoop<nMax; nLoop++)
                    {
                        strReturn += "<div class=\"custom_desc_vert\">&nbsp;</div>";
                    }
                }
            }
            else
            {
                strReturn = "<div class=\"custom_desc_horz\">";
                strReturn += escapeHtml(strDescription);
                strReturn += "</div>";
            }
        }
        else
        { // It does not fit, so truncate the text.
            if (nOrientation == 1)
            {
                for (int nLoop=0; nLoop<nLimit; nLoop++)
                {
                    strReturn += "<div class=\"custom_desc_vert\">";
                    strReturn += escapeHtml(String.valueOf(strDescription.charAt(nLoop)));
                    strReturn += "</div>";
                }
            }
            else
            {
                strReturn = "<div class=\"custom_desc_horz\">";
                // The literal 12 has to match nLimit.
                strReturn += escapeHtml(strDescription.substring(0, 12));
                strReturn += "</div>";
            }

        }
        return strReturn;
    }

    private String getChassisSlotMarkup_old(String strModuleSlot, String strModuleType, int nOrientation, String strHostIPAddress, String strDescription)
    {
        ChassisTable tempTable              = new ChassisTable();
        DeviceTreeTable tempDeviceTreeTable = new DeviceTreeTable();
        String strImage                         = new String();
        int nModuleTypeId                   = Integer.parseInt(strModuleType);
        int nDeviceId                       = 0;

        if (tempTable.getChassisModuleImageFromDB(nModuleTypeId, nOrientation))
            strImage                    = tempTable.getChassisModuleImage();
        String strReturn                    = new String();

        strReturn                           = "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\">";
        strReturn += "<tr>";
        strReturn += "<td bgcolor=\"#000000\"  ";
        // Module types 0 and 15 get no click handler.
        if ((nModuleTypeId == 0) || (nModuleTypeId == 15))
        {
            strReturn += ">";
        }
        else
        {
            strReturn += "onmouseover=\"this.style.cursor='hand';\" onmouseout=\"this.style.cursor='pointer';\"";
            strReturn += "onclick=\"buildChassisModuleView(";
            strReturn += strModuleSlot;
            strReturn += ", ";
            strReturn += strModuleType;
            strReturn += ");\" title=\"";
            strReturn += escapeHtml(strDescription);
            strReturn += "\" >";
        }
        if ((nModuleTypeId == 46) || (nModuleTypeId == 48) || (nModuleTypeId == 52) || (nModuleTypeId == 90) || (nModuleTypeId == 92))
        {
            if (tempDeviceTreeTable.findChildDeviceId(strHostIPAddress, Integer.parseInt(strModuleSlot)))
                nDeviceId                   = tempDeviceTreeTable.getChildDeviceId();

            strReturn += "<input id=\"";
            strReturn += Integer.toString(nDeviceId);
            strReturn += "\" class=\"chassis_node\"";
            strReturn += " type=\"image\" src=\"";
        }
        else
            strReturn += "<input type=\"image\" src=\"";
        strReturn += strImage;
        if (nOrientation == 1)
            strReturn += "\" width=\"20\" height=\"120\" border=\"0\">";
        else
            strReturn += "\" width=\"120\" height=\"20\" border=\"0\">";
        strReturn += "</td>";
        strReturn += "</tr>";
        strReturn += "</table>";
        return strReturn;
    }

    /**
     * Type 1 reads nHideModuleTable and type 2 reads nUseCustomDescription. The result is
     * "CHECKED" only when the stored value is 1, and empty for any other type or value.
     */
    private String getCheckedValue(int nType)
    {
        String strReturn = new String();
        ConfigurationTable tempConfigTable = new ConfigurationTable();
        int nResults = -1;

        if (nType == 1)
        {
            if (tempConfigTable.getConfigurationItem(1, "nHideModuleTable", "checkbox"))
            {
                nResults = tempConfigTable.getSelectResults();
                if (nResults == 1)
                    strReturn = "CHECKED";
            }
        }
        else if (nType == 2)
        {
            if (tempConfigTable.getConfigurationItem(1, "nUseCustomDescription", "checkbox"))
            {
                nResults = tempConfigTable.getSelectResults();
                if (nResults == 1)
                    strReturn = "CHECKED";
            }
        }

        return strReturn;
    }

    private void setReturnPage(String strPage)
    {
        strReturnPage = strPage;
    }

    /**
     * Null becomes an empty string. Both quote characters are escaped, so the output can sit in
     * single- or double-quoted attributes.
     */
    private String escapeHtml(String sInput) {
        if (sInput == null)
            return "";
        StringBuilder sb = new StringBuilder(sInput.length());
        for (int i = 0; i < sInput.length(); i++) {
            char c = sInput.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Drops trailing characters found in trimChars: "12,," with "," gives "12". Empty input comes
     * back empty, and null input throws.
     */
    private String trimRight(String sInput, String trimChars) {
        String sTrimmed = sInput;
        while (sTrimmed.length() > 0 && trimChars.indexOf(sTrimmed.substring(sTrimmed.length() - 1)) >= 0) {
            sTrimmed = sTrimmed.substring(0, sTrimmed.length() - 1);
        }
        return sTrimmed;
    }

    // Applies the operator at the start of the formula to sKey, usually a
    // comma-separated list of "index==value" pairs.
    private String EvaluateFormula(EnumValue value, String  sKey)
    {
        String sRet = new String(sKey);
        String sFormula = new String(value.sFormula);

        // The formula must be non-empty, or charAt throws. Only '&' uses the operand, and an
        // unknown operator returns the key unchanged.
        char oper = sFormula.charAt(0);
        String sOperand = sFormula.substring(1);
        String sTemp = new String();
        String sVal = new String();
        String sVal2 = new String();
        int nTot = 0;
        int nLoops;
        int nPos = -1;
        int nPosEq = -1;
        MIBValue mibValueTemp;

        switch(oper)
        {
            case '&' :
                sRet += sOperand;
                break;
            // Compares only the first two pairs: "1==5,2==10" gives "1" because 5 < 10. A first
            // value of "0" or a non-numeric value gives "0". Without a comma or "==", the key is
            // returned unchanged. A third pair stays in sVal2, fails to parse and so gives "0".
            case '<' :
                sTemp = sRet;
                nPos = sTemp.indexOf(',');
                if (nPos != -1)
                {
                    sVal = sTemp.substring(0,nPos);
                    sVal2 = sTemp.substring(nPos+1);
                    if (sVal2.endsWith(","))
                        sVal2 = sVal2.substring(0, sVal2.length()-1);
                    nPosEq = sVal.indexOf("==");
                    if (nPosEq != -1)
                    {
                        sVal = sVal.substring(nPosEq+2);
                        nPosEq = sVal2.indexOf("==");
                        if (nPosEq != -1)
                        {
                            sVal2 = sVal2.substring(nPosEq+2);
                            try
                            {
                                if (sVal.compareTo("0") == 0 || Integer.parseInt(sVal) >= Integer.parseInt(sVal2))
                                    sRet = "0";
                                else
                                    sRet = "1";
                            }
                            catch(NumberFormatException nfe)
                            {
                                sRet = "0";
                            }
                        }
                    }
                }
                break;
            // Mirrors '<': "1" only when the first value is nonzero and greater than the second.
            case '>' :
                sTemp = sRet;
                nPos = sTemp.indexOf(',');
                if (nPos != -1)
                {
                    sVal = sTemp.substring(0,nPos);
                    sVal2 = sTemp.substring(nPos+1);
                    if (sVal2.endsWith(","))
                        sVal2 = sVal2.substring(0, sVal2.length()-1);
                    nPosEq = sVal.indexOf("==");
                    if (nPosEq != -1)
                    {
                        sVal = sVal.substring(nPosEq+2);
                        nPosEq = sVal2.indexOf("==");
                        if (nPosEq != -1)
                        {
                            sVal2 = sVal2.substring(nPosEq+2);
                            try
                            {
                                if (sVal.compareTo("0") == 0 || Integer.parseInt(sVal) <= Integer.parseInt(sVal2))
                                    sRet = "0";
                                else
                                    sRet = "1";
                            }
                            catch(NumberFormatException nfe)
                            {
                                sRet = "0";
                            }
                        }
                    }
                }
                break;
            // Sums the text after "==" in each entry, or the whole entry where there is none.
            // Unparseable entries are skipped, so "1==3,x,2==4" gives "7". The added trailing
            // comma lets the loop reach the last entry. Sums wrap silently on int overflow.
            case '+' :
                sTemp = sRet;
                nTot = 0;
                if (!sTemp.endsWith(","))
                    sTemp += ",";
                nPos = sTemp.indexOf(',');
                while (nPos != -1)
                {
                    sVal = sTemp.substring(0,nPos);
                    nPosEq = sVal.indexOf("==");
                    if (nPosEq != -1)
                        sVal = sVal.substring(nPosEq+2);
                    try
                    {
                        nTot += Integer.parseInt(sVal);
                    }
                    catch(NumberFormatException nfe)
                    {
                    }
                    sTemp = sTemp.substring(nPos+1);
                    nPos = sTemp.indexOf(',');
                }
                sRet = Integer.toString(nTot);
                break;
            // Starts from the first value and subtracts the rest: "1==10,2==3,3==2" gives "5". If
            // the first entry fails to parse, the total stays 0 and the later values are still
            // subtracted from it.
            case '-' :
                sTemp = sRet;
                nTot = 0;
                nLoops = 0;
                if (!sTemp.endsWith(","))
                    sTemp += ",";
                nPos = sTemp.indexOf(',');
                while (nPos != -1)
                {
                    sVal = sTemp.substring(0,nPos);
                    nPosEq = sVal.indexOf("==");
                    if (nPosEq != -1)
                        sVal = sVal.substring(nPosEq+2);
                    try
                    {
                        if (nLoops > 0)
                            nTot -= Integer.parseInt(sVal);
                        else
                            nTot = Integer.parseInt(sVal);
                    }
                    catch(NumberFormatException nfe)
                    {
                    }
                    sTemp = sTemp.substring(nPos+1);
                    nPos = sTemp.indexOf(',');
                    nLoops++;
                }
                sRet = Integer.toString(nTot);
                break;
            // Multiplies the values: "1==2,2==3" gives "6". If the first entry fails to parse, the
            // total stays 0, so the whole product is 0.
            case '*' :
                sTemp = sRet;
                nTot = 0;
                nLoops = 0;
                if (!sTemp.endsWith(","))
                    sTemp += ",";
                nPos = sTemp.indexOf(',');
                while (nPos != -1)
                {
                    sVal = sTemp.substring(0,nPos);
                    nPosEq = sVal.indexOf("==");
                    if (nPosEq != -1)
                        sVal = sVal.substring(nPosEq+2);
                    try
                    {
                        if (nLoops > 0)
                            nTot *= Integer.parseInt(sVal);
                        else
                            nTot = Integer.parseInt(sVal);
                    }
                    catch(NumberFormatException nfe)
                    {
                    }
                    sTemp = sTemp.substring(nPos+1);
                    nPos = sTemp.indexOf(',');
                    nLoops++;
                }
                sRet = Integer.toString(nTot);
                break;
            // Divides the first pair's value by the second pair's value, formatted with the
            // default locale's percent format. For example, "1==1,2==4" gives 0.25, shown as "25%"
            // in a US locale. A missing comma, a missing "==" or a zero divisor yields "0", and a
            // negative ratio is clamped to 0.
            case  '%' :
                sTemp = sRet;
                nTot = 0;
                nPos = sTemp.indexOf(',');
                if (nPos == -1)
                {
                    sRet = "0";
                    break;
                }
                sVal = sTemp.substring(0,nPos);
                nPosEq = sVal.indexOf("==");
                if (nPosEq == -1)
                {
                    sRet = "0";
                    break;
                }
                sVal = sVal.substring(nPosEq+2);

                sVal2 = sTemp.substring(nPos+1);
                nPosEq = sVal2.indexOf("==");
                if (nPosEq == -1)
                {
                    sRet = "0";
                    break;
                }
                sVal2 = sVal2.substring(nPosEq + 2);
                if (sVal2.endsWith(","))
                    sVal2 = sVal2.substring(0,sVal2.length()-1);

                try
                {
                    // The divisor must parse as an int, so "2.5" or a trailing third pair ends in
                    // the catch and yields "0". The dividend may be a decimal.
                    if (Integer.parseInt(sVal2) == 0)
                        sRet = "0";
                    else
                    {
                        double dTot = Double.parseDouble(sVal)/Double.parseDouble(sVal2);

                        if (dTot < 0.0)
                            dTot = 0.0;
                        NumberFormat nf = NumberFormat.getPercentInstance();
                        sRet = nf.format(dTot);
                    }
                }
                catch(NumberFormatException nfe)
                {
                    sRet = "0";
                }
                break;
            case 'F' :
                // Integer arithmetic truncates: 25 gives 25*9/5+32 = 77, while 21 gives 189/5 =
                // 37, plus 32, so 69. There is no catch here, so a non-numeric key throws
                // NumberFormatException to the caller.
                sRet = Integer.toString(Integer.parseInt(sRet)*9/5 + 32);
                break;
            case 'M' :
                // Two truncating divisions, which equal one division by 6000: 360000 gives 60 and
                // 359999 gives 59. A non-numeric key throws.
                sRet = Integer.toString(Integer.parseInt(sRet)/100/60);
                break;
            // The key is a 1-based slot in value.sMarkup, checked against the first 128 slots. A
            // slot starting with a non-digit is returned as text. A slot starting with a digit is
            // a 1-based index into arrayScalars, and that scalar's sValue is returned. A null or
            // empty slot, or an out-of-range index, leaves the key unchanged. A non-numeric key or
            // slot gives "0".
            case 'I' :
                try
                {
                    int nArrayIdx = Integer.parseInt(sRet);
                    nArrayIdx--;
                    if (nArrayIdx >= 0 && nArrayIdx < 128)
                    {
                        sTemp = value.sMarkup[nArrayIdx];
                        if (sTemp != null)
                        {
                            if (sTemp.length() > 0)
                            {
                                if (!Character.isDigit(sTemp.charAt(0)))
                                    sRet = sTemp;
                                else
                                {
                                    nArrayIdx = Integer.parseInt(sTemp);
                                    nArrayIdx--;
                                    if (nArrayIdx >= 0 && nArrayIdx < arrayScalars.size())
                                    {
                                        mibValueTemp = (MIBValue)arrayScalars.elementAt(nArrayIdx);
                                        sRet = mibValueTemp.sValue;
                                    }
                                }
                            }
                        }
                    }
                }
                catch(NumberFormatException nfe)
                {
                    sRet = "0";
                }
                break;
        }
        return sRet;
    }

    // A formula of the form "<index>&<mask>" masks the value of that index in the
    // key list held in sKey[0] and returns -1; without an index the key itself is masked.
    private int EvaluateEnumFormula(EnumValue value, String[] sKey)
    {
        int nRet = 0;
        String sKeyTemp = new String();
        String sPair = new String();
        String sFormula = new String(value.sFormula);
        int nPos = 0;
        int nLen;
        char oper = 'j';
        int nOperand = 0;
        int nValIdx = -1;
        int nPosEqu = -1;
        int i;

        nLen = sFormula.length();

        // Stops at the first '&' or '|'. Digits before it are the key index and digits after it
        // the operand, so "3&15" gives index 3 and operand 15, while "&15" has no index. Without
        // either character, nOperand stays 0 and the key is only parsed.
        for (i=0; i<nLen; i++)
        {
            oper = sFormula.charAt(i);
            if (oper == '&' || oper == '|')
            {
                if (i > 0)
                    nValIdx = Integer.parseInt(sFormula.substring(0,i));
                nOperand = Integer.parseInt(sFormula.substring(i+1));
                i = nLen;
            }
        }

        // Splits sKey[0] into pairs and rewrites the value of the first pair whose index matches.
        // With "3&6", the key "1==5,3==14," becomes "1==5,3==6", losing the trailing comma. A pair
        // whose text before "==" is not numeric throws.
        if (nValIdx != -1)
        {
            Vector sArrayKeys = new Vector();

            sKeyTemp = sKey[0];
            if (!sKeyTemp.endsWith(","))
                sKeyTemp += ",";

            nPos = sKeyTemp.indexOf(',');

            while (nPos != -1)
            {
                sPair = new String();
                sPair = sKeyTemp.substring(0,nPos);
                sKeyTemp = sKeyTemp.substring(nPos+1);
                nPos = sKeyTemp.indexOf(',');
                sArrayKeys.add(sPair);
            }

            int nSize = sArrayKeys.size();

            for (i=0; i<nSize; i++)
            {
                sPair = (String)sArrayKeys.get(i);
                nPosEqu = sPair.indexOf("==");
                if (nPosEqu != -1 && Integer.parseInt(sPair.substring(0,nPosEqu)) == nValIdx)
                {
                    nRet = Integer.parseInt(sPair.substring(nPosEqu+2));
                    switch(oper)
                    {
                        case '&' :
                            nRet &= nOperand;
                            break;
                    }
                    sPair = new String();
                    sPair = Integer.toString(nValIdx);
                    sPair += "==";
                    sPair += Integer.toString(nRet);
                    sArrayKeys.set(i, sPair);
                    i = sArrayKeys.size();
                }
            }

            sKeyTemp = new String();
            for (i=0; i<nSize; i++)
            {
                sKeyTemp += sArrayKeys.get(i);
                if (i < nSize-1)
                    sKeyTemp += ",";
            }
            // A Java String argument cannot be reassigned for the caller, so the rewritten list
            // goes back through the array slot. The -1 return tells the caller to read sKey[0]
            // rather than the result.
            sKey[0] = sKeyTemp;
            nRet = -1;
        }
        else
        {
            // Here the whole key must be an integer: "14" with "&6" gives 6.
            nRet = Integer.parseInt(sKey[0]);
            switch(oper)
            {
                case '&' :
                    nRet &= nOperand;
                    break;
            }
        }

        return nRet;
    }

}
