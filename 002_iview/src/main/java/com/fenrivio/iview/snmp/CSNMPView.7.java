package com.fenrivio.iview.snmp;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads tag-delimited template text by plain string search, not an XML parser. Tags with
 * attributes or inner whitespace are therefore not recognised.
 */
public class CSNMPView {

	private ArrayList<String> g_arraySNMP; //xml snmp tag delimited
	private ArrayList<String> g_arrayColumns; //xml column tag delimited
	private ArrayList<String> g_arrayCases; //xml case tag delimited

	// Values looked up by the offset key found between parentheses in an OID tag
	private HashMap<String, String> mapUrlGetData;
	
	private boolean getRListSequences() {
		boolean bReturn = true;

		
		return bReturn;
	}

	/**
	 * extractTemplate Item Values generates a TemplateItem which contains its items
	 * 
	 * @param strTemplate to parse for TemplateItem values
	 * @return TemplateItem containing parsed values (empty if none).
	 */
	private TemplateItem extractTemplateItemValues(String strTemplate){
		TemplateItem	returnItem = new TemplateItem();
		String	strValue = new String();
		String	strFormat = ""; //$NON-NLS-1$

		int 	nPos = -1;
		String	sOffset = ""; //$NON-NLS-1$
		String	sRight = ""; //$NON-NLS-1$
		String	sWorker = ""; //$NON-NLS-1$

		// Use the value of one OID to elicit the value of another.
		// e.g. An RList OID would be incorporated as follows:
		// (1.3.6.1.4.9.5.1.1.1.1.11.(1))
		strValue = extractTag(strTemplate, "OID"); //$NON-NLS-1$
		// Each pass cuts the OID at its first '(' and replaces the text up to the next ')' with
		// the value mapped to that key, then appends whatever followed the ')'. For example,
		// "1.3.6.1.4.9.(1).5" with key "1" mapped to "7" becomes "1.3.6.1.4.9.7.5". The loop
		// repeats while any '(' remains, including one brought in by a mapped value.
		while ((nPos = strValue.indexOf('(')) != -1) {
			// Retrieve the control value
			sOffset = strValue.substring(nPos+1);
			strValue = strValue.substring(0, nPos);

			nPos = sOffset.indexOf(')');
			if (nPos != -1) {
				sRight = sOffset.substring(nPos+1);
				sOffset = sOffset.substring(0, nPos);
			}
			
			strValue.trim();
			sOffset.trim();
			sWorker = mapUrlGetData.get(sOffset);
			strValue += sWorker + sRight;
		}

		if (strValue.length()    >   0) {
			// The value begins with/not with(!) a '.': 
			// trim this sub-OID 
			if (strValue.charAt(0) == '.') {
				strValue = strValue.substring(1);
			}
		   returnItem.sOID = strValue;
		} else {
		   returnItem.sOID = ""; //$NON-NLS-1$
		}

		strValue = extractTag(strTemplate, "ASN"); //$NON-NLS-1$
		// A missing ASN tag leaves asnType at the TemplateItem default. A non-numeric value, or
		// one outside -128..127, throws NumberFormatException.
		if (strValue.length() > 0)
		   returnItem.asnType = Byte.parseByte(strValue);

		strValue = extractTag(strTemplate, "ACCESS"); //$NON-NLS-1$

		// Matching ignores case. Any other text, including a missing ACCESS tag, gives 0.
		if (strValue.compareToIgnoreCase("SEQUENCE") == 0) { //$NON-NLS-1$
			returnItem.nGetType = 2;		
		} else if (strValue.compareToIgnoreCase("SCALAR") == 0) { //$NON-NLS-1$
			returnItem.nGetType = 1;		
		} else {
			returnItem.nGetType = 0;
		}

		strFormat = extractTag(strTemplate, "FORMAT"); //$NON-NLS-1$ 
		strValue = extractTag(strTemplate, "TYPE"); //$NON-NLS-1$
		// Matching ignores case. The codes are not contiguous (99 to 103 follow 60), and a missing
		// or unknown TYPE gives 0.
		if (strValue.compareToIgnoreCase("TABLE") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 1; 
		} else if (strValue.compareToIgnoreCase("FLEX_TABLE") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 58;
		} else if (strValue.compareToIgnoreCase("H-LIST") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 2; 
		} else if (strValue.compareToIgnoreCase("V-LIST") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 3; 
		} else if (strValue.compareToIgnoreCase("D-LIST") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 4; 
		} else if (strValue.compareToIgnoreCase("R-LIST") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 5; 
		} else if (strValue.compareToIgnoreCase("IR-LIST") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 6; 
		} else if (strValue.compareToIgnoreCase("H-LIST_FORMAT") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 7;
		} else if (strValue.compareToIgnoreCase("IMC_BANDWIDTH32") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 8;
		} else if (strValue.compareToIgnoreCase("IMC_LED32") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 9;
		} else if (strValue.compareToIgnoreCase("IMC_OAM_LOG_TABLE") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 10;
		} else if (strValue.compareToIgnoreCase("SFP_LIST_FORMAT") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 11;
		} else if (strValue.compareToIgnoreCase("IMC_OAM_CFM_MD_TABLE") == 0)  { //$NON-NLS-1$
			returnItem.nFormat = 12;
		} else if (strValue.compareToIgnoreCase("IMC_OAM_CFM_VALUES_ARRAY") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 13;
		} else if (strValue.compareToIgnoreCase("IMC_OAM_CFM_MA_TABLE") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 14;
		} else if (strValue.compareToIgnoreCase("IMC_OAM_CFM_MA_VALUES_ARRAY") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 15;
		} else if (strValue.compareToIgnoreCase("IMC_OAM_CFM_MEP_TABLE") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 16;
		} else if (strValue.compareToIgnoreCase("OAM_CFM_MEP_MD") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 17;
		} else if (strValue.compareToIgnoreCase("OAM_CFM_MEP_MA") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 18;
		} else if (strValue.compareToIgnoreCase("OAM_CFM_MEP_ID") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 19;
		} else if (strValue.compareToIgnoreCase("OAM_CFM_MEP_MDMAMEPID") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 20;
		} else if (strValue.compareToIgnoreCase("IMC_OAM_CFM_MEP_VALUES_ARRAY") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 21;
		} else if (strValue.compareToIgnoreCase("IMC_OAM_CFM_MEP_DIR_VALUES_ARRAY") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 22;
		} else if (strValue.compareToIgnoreCase("IMC_OAM_CFM_MEP_VID_VALUES_ARRAY") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 23;
		} else if (strValue.compareToIgnoreCase("IMC_OAM_CFM_MEP_PORT_VALUES_ARRAY") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 24;
		} else if (strValue.compareToIgnoreCase("IMC_COMMA_VALUE") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 25;
		} else if (strValue.compareToIgnoreCase("IMC_OAM_CFM_MEP_PEER_TABLE") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 26;
		} else if (strValue.compareToIgnoreCase("IMC_OAM_CFM_PEER_MEPID_SELECT_LIST") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 27;
		} else if (strValue.compareToIgnoreCase("IMC_OAM_CFM_PEER_MAC_ADDRESS_ARRAY") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 28;
		} else if (strValue.compareToIgnoreCase("IMC_OAM_CFM_MA_VID_ARRAY") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 29;
		} else if (strValue.compareToIgnoreCase("IMC_OAM_CFM_MA_VID_VALUES_ARRAY") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 30;
		} else if (strValue.compareToIgnoreCase("IMC_OAM_CFM_MEP_VID_LIST_VALUES_ARRAY") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 31;
		} else if (strValue.compareToIgnoreCase("OAM_CFM_LBR_IN_ORDER") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 32;
		} else if (strValue.compareToIgnoreCase("OAM_CFM_LBR_OUT_ORDER") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 33;
		} else if (strValue.compareToIgnoreCase("OAM_CFM_LBR_BAD_MSDU") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 34;
		} else if (strValue.compareToIgnoreCase("OAM_CFM_LOOPBACK_TAB") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 35;
		} else if (strValue.compareToIgnoreCase("OAM_CFM_LINKTRACE_TAB") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 36;
		} else if (strValue.compareToIgnoreCase("OAM_CFM_LOOPBACK_TAB_CONTENT") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 37;
		} else if (strValue.compareToIgnoreCase("OAM_CFM_LINKTRACE_TAB_CONTENT") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 38;
		} else if (strValue.compareToIgnoreCase("OAM_CFM_FLINXII") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 39;
		} else if (strValue.compareToIgnoreCase("OAM_CFM_FLINXII_VLANMODE") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 40;
		} else if (strValue.compareToIgnoreCase("OAM_CFM_FLINXII_AVAILABLE") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 41;
		} else if (strValue.compareToIgnoreCase("IMC_OAM_CFM_LOCAL_MEPID_LIST") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 42;
		} else if (strValue.compareToIgnoreCase("IMC_OAM_CFM_PEER_MEPID_LIST") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 43;
		} else if (strValue.compareToIgnoreCase("IMC_OAM_CFM_PEER_MEPID_MAC_ADDRESS_LIST") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 44;
		} else if (strValue.compareToIgnoreCase("IMC_OAM_CFM_LOCAL_MEPID_LIST_DA") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 45;
		} else if (strValue.compareToIgnoreCase("IMC_OAM_CFM_PEER_MEPID_LIST_DA") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 46;
		} else if (strValue.compareToIgnoreCase("IMC_OAM_CFM_MEP_PEER_VALUES_ARRAY_DA") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 47;
		} else if (strValue.compareToIgnoreCase("IMC_OAM_CFM_DA_RESULTS_MAC_ADDRESS") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 48;
		} else if (strValue.compareToIgnoreCase("IMC_OAM_CFM_DA_DELAY_TEST_RESULTS") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 49;
		} else if (strValue.compareToIgnoreCase("IMC_OAM_CFM_RELOAD_REMOTE") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 50;
		} else if (strValue.compareToIgnoreCase("IMC_OAM_CFM_IS_FLINX_SINGLE_CHECK") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 51;
		} else if (strValue.compareToIgnoreCase("IMC_OAM_CFM_CT_MEP_PORT_VALUES_ARRAY") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 52;
		} else if (strValue.compareToIgnoreCase("IMC_VLAN_FILTER_VALUES_ARRAY") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 53;
		} else if (strValue.compareToIgnoreCase("CE_EVC_CFG_INDEX") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 54;
		} else if (strValue.compareToIgnoreCase("INLINE_C_TO_F") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 55;
		} else if (strValue.compareToIgnoreCase("OAM_MEP_PORT_INDEX") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 56;
		} else if (strValue.compareToIgnoreCase("OAM_MEP_PORT_STATUS") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 57;
		} else if (strValue.compareToIgnoreCase("UNI_CFG_STATUS") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 58;
		} else if (strValue.compareToIgnoreCase("UNI_EVC_INDEX") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 59;
		} else if (strValue.compareToIgnoreCase("INLINE_C_TO_F_ALARM") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 60;
		} else if (strValue.compareToIgnoreCase("OAM_CFM_FLINXII_AVAILABLE_WEB") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 99;
		} else if (strValue.compareToIgnoreCase("OAM_AH_CFM_AVAILABLE_CHECK") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 100;
		} else if (strValue.compareToIgnoreCase("OAM_AH_AVAILABLE_CHECK") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 101;
		} else if (strValue.compareToIgnoreCase("OAM_CFM_MEP_MD_LEVEL") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 102;
		} else if (strValue.compareToIgnoreCase("OAM_CFM_MEP_MA_INTERVAL") == 0) { //$NON-NLS-1$
			returnItem.nFormat = 103;
		} else {
			returnItem.nFormat = 0;
		}		

		if (strValue.length() > 0){
			// When TYPE is present, markup is only the FORMAT text after the first "</TYPE>". The
			// 7 is the length of "</TYPE>". Without that marker, or with an empty TYPE, the whole
			// FORMAT body is kept.
			nPos = strFormat.indexOf("</TYPE>"); //$NON-NLS-1$
			if (nPos != -1)
				strFormat = strFormat.substring(nPos + 7);
		}

		returnItem.sMarkup = strFormat;

		strValue = extractTag(strTemplate, "NAME"); //$NON-NLS-1$ 
		returnItem.itemName = strValue;

		return returnItem;

	}

	/**
	 * Populates the global SNMP arraylist.
	 * 
	 * @param strTemplate - A user-defined snmp string, containing OID-overloaded xml tags.
	 * @return true - should contain elements, false - no elements.
	 */
	private boolean extractAllSNMPTags(String strTemplate){

		boolean bReturn = false;

		String strSNMPTag = "SNMP"; //$NON-NLS-1$
		int nPosStart = strTemplate.indexOf("<" + strSNMPTag + ">"); //$NON-NLS-1$ //$NON-NLS-2$
		int nPosEnd = strTemplate.indexOf("</" + strSNMPTag + ">"); //$NON-NLS-1$ //$NON-NLS-2$
		// Lengths of "<SNMP>" and "</SNMP>", 6 and 7. The +2 covers '<' and '>', and the +3 covers
		// "</" and '>'.
		int nLenStart = strSNMPTag.length() + 2;
		int nLenEnd = strSNMPTag.length() + 3;

		int nLength = strTemplate.length();

		// Results from an earlier template are cleared first, so the list only ever holds this
		// template's bodies.
		g_arraySNMP.clear();

		String strValue;

		// Pairs match the first open tag with the first close tag. A nested open tag is therefore
		// closed by the inner close tag. The loop stops early if a close tag comes before the next
		// open tag, leaving any later pairs unread.
		while (nPosStart != -1 && nPosEnd != -1 && nPosStart < nPosEnd && nLength >0)
		{
			strValue = strTemplate.substring(nPosStart + nLenStart, nPosEnd);
			g_arraySNMP.add(strValue);

			// Cutting the matched pair out of the local copy lets the next indexOf reach the
			// following pair. Without it the loop would add the first body forever. Text outside
			// the pairs is kept, so the next pair's positions stay valid.
			strTemplate = strTemplate.substring(0, nPosStart) + strTemplate.substring(nPosEnd + nLenEnd);

			nPosStart = strTemplate.indexOf("<" + strSNMPTag + ">"); //$NON-NLS-1$ //$NON-NLS-2$
			nPosEnd = strTemplate.indexOf("</" + strSNMPTag + ">");   //$NON-NLS-1$ //$NON-NLS-2$
			nLenStart = strSNMPTag.length() + 2;
			nLenEnd = strSNMPTag.length() + 3;
		}
		if (g_arraySNMP.size() > 0)
			bReturn = true;

		return bReturn; 
	}

	/**
	 * Similar to extractAllSNMPTags this will populate the global Columns
	 * array with column labels for each column queried into a tabular form.
	 *
	 * @param strTemplate - A user-defined snmp string, containing column tags.
	 * @return true - should contain elements, false - no elements.
	 */
	private boolean extractAllColumnTags(String strTemplate){
		boolean bReturn = false;

		String strSNMPTag = "COLUMN"; //$NON-NLS-1$;
		int nPosStart = strTemplate.indexOf("<" + strSNMPTag + ">"); //$NON-NLS-1$ //$NON-NLS-2$
		int nPosEnd = strTemplate.indexOf("</" + strSNMPTag + ">"); //$NON-NLS-1$ //$NON-NLS-2$
		int nLenStart = strSNMPTag.length() + 2;  //$NON-NLS-1$
		int nLenEnd = strSNMPTag.length() + 3;

		int nLength = strTemplate.length();

		g_arrayColumns.clear();

		String strValue;

		while (nPosStart != -1 && nPosEnd != -1 && nPosStart < nPosEnd && nLength >0)
		{
			strValue = strTemplate.substring(nPosStart + nLenStart, nPosEnd);
			g_arrayColumns.add(strValue);

			strTemplate = strTemplate.substring(0, nPosStart) + strTemplate.substring(nPosEnd + nLenEnd);

			nPosStart = strTemplate.indexOf("<" + strSNMPTag + ">");  //$NON-NLS-1$//$NON-NLS-2$
			nPosEnd = strTemplate.indexOf("</" + strSNMPTag + ">");  //$NON-NLS-1$ //$NON-NLS-2$
			nLenStart = strSNMPTag.length() + 2;  //$NON-NLS-1$
			nLenEnd = strSNMPTag.length() + 3;
		}

		if (g_arrayColumns.size() > 0)
			bReturn = true;

		return bReturn;
	}

	/**
	 * Populates the global g_arrayCases with an array of the raw case strings
	 * of the template passed in as just a tag-delimited literal string.
	 *
	 * @param strTemplate - A user-defined snmp string, containing global case tags.
	 * @return true - should contain elements, false - no elements.
	 */
	private boolean extractAllCaseTags(String strTemplate){
		boolean bReturn = false;

		String strSNMPTag = "CASE"; //$NON-NLS-1$;
		int nPosStart = strTemplate.indexOf("<" + strSNMPTag + ">"); //$NON-NLS-1$ //$NON-NLS-2$
		int nPosEnd = strTemplate.indexOf("</" + strSNMPTag + ">");   //$NON-NLS-1$//$NON-NLS-2$
		int nLenStart = strSNMPTag.length() + 2; //$NON-NLS-1$
		int nLenEnd = strSNMPTag.length() + 3;

		int nLength = strTemplate.length();

		g_arrayCases.clear();

		String strValue;

		while (nPosStart != -1 && nPosEnd != -1 && nPosStart < nPosEnd && nLength >0)
		{
			strValue = strTemplate.substring(nPosStart + nLenStart, nPosEnd);
			g_arrayCases.add(strValue);

			strTemplate = strTemplate.substring(0, nPosStart) + strTemplate.substring(nPosEnd + nLenEnd);

			nPosStart = strTemplate.indexOf("<" + strSNMPTag + ">");  //$NON-NLS-1$ //$NON-NLS-2$
			nPosEnd = strTemplate.indexOf("</" + strSNMPTag + ">"); //$NON-NLS-1$ //$NON-NLS-2$
			nLenStart = strSNMPTag.length() + 2; //$NON-NLS-1$
			nLenEnd = strSNMPTag.length() + 3;
		}

		if (g_arrayCases.size() > 0)
			bReturn = true;

		return bReturn;
	}
	/**
	 * Returns an arbitrary string delimited by the given xml tag.  Or an
	 * empty string upon failure.
	 *
	 * @param strTemplate Raw template string
	 * @param sTag Tag of xml sub-item
	 * @return Extracted tag item or an empty string.
	 */
	private String extractTag(String strTemplate, String sTag){

		String strReturn = new String();

		String strStartTag = "<" + sTag + ">"; //$NON-NLS-1$ //$NON-NLS-2$
		String strEndTag = "</" + sTag + ">";; //$NON-NLS-1$ //$NON-NLS-2$

		// Only the first start tag and first end tag are used, and matching is case-sensitive. An
		// end tag placed before the start tag, or either tag missing, gives an empty string.
		int nPosStart = strTemplate.indexOf(strStartTag);
		int nPosEnd = strTemplate.indexOf(strEndTag);
		int nLenStart = sTag.length() + 2;
		int nLenEnd = sTag.length() + 3;

		int nLength = strTemplate.length();

		// An empty result also comes from a tag present with an empty body, so callers cannot tell
		// that case from a missing tag.
		if (nPosStart != -1 && nPosEnd != -1 && nPosStart < nPosEnd && nLength >0){
			strReturn = strTemplate.substring(nPosStart + nLenStart, nPosEnd);
		}

		return strReturn;
	}



}
