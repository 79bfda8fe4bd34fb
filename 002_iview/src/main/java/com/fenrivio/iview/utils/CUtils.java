/*
 * Static helpers convert between byte arrays and hex or dotted-decimal text, and strip separators
 * out of MAC and IP strings. Instance methods screen input strings: a keyword heuristic for SQL or
 * command injection, path-traversal and file-extension checks, regex checks for IPv4 addresses,
 * subnet masks and MAC addresses, and a drive-letter path format check that runs before a
 * directory test. The private helpers feed the public ones: hexByte and decByte for the
 * formatters, checkCommentStr for the keyword pairs, and getFileExtension for the extension tests.
 * The screening methods report problems on standard output as well as through their boolean
 * result, and share no state beyond the constant patterns.
 */
package com.fenrivio.iview.utils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CUtils 
{
	/**
	 * Accepts a first octet of 1 to 223 and a last octet of 1 to 254, while the middle octets
	 * allow 0 to 255; leading zeros such as "01" are not matched.
	 */
	private static final String IPADDRESS_PATTERN = 
		"^(22[0-3]|2[0-1]\\d|1\\d\\d|[1-9]\\d|[1-9])\\." +
		"(25[0-5]|2[0-4][0-9]|1\\d\\d|[1-9]\\d|\\d)\\." +
		"(25[0-5]|2[0-4][0-9]|1\\d\\d|[1-9]\\d|\\d)\\." + 
		"(25[0-4]|2[0-4]\\d|1\\d\\d|[1-9]\\d|[1-9])$";
	private static final String SUBNETMASK_PATTERN = 
		"^(((255\\.){3}(255|254|252|248|240|224|192|128|0+))|" +
		"((255\\.){2}(255|254|252|248|240|224|192|128|0+)\\.0)|" +
		"((255\\.)(255|254|252|248|240|224|192|128|0+)(\\.0+){2})|" +
		"((255|254|252|248|240|224|192|128|0+)(\\.0+){3}))$";
	/**
	 * Requires exactly six two-digit hex groups joined by colons, in either letter case; dashes or
	 * other separators fail.
	 */
	private static final String MACADDRESS_PATTERN = "^[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}$";

	/**
	 * Returns false instead of throwing when the sleep is interrupted; a negative time is not
	 * caught, because Thread.sleep throws IllegalArgumentException for it.
	 */
	public static boolean functionPause(int nSleepTime)
	{
		boolean bReturn = true;
		try
		{
			Thread.sleep(nSleepTime);
		}
		catch(InterruptedException iioe)
		{
			bReturn = false;
		}
		return bReturn;
	}
	
	/**
	 * Null or empty text gives false, but non-numeric text makes Integer.parseInt throw
	 * NumberFormatException, which is not caught here.
	 */
	public static boolean checkUseSearchDevice(String strDeviceId)
	{
		boolean bReturn = false;
		
		if((strDeviceId != null)&&(strDeviceId.length() > 0))
		{
			int nDeviceId = Integer.parseInt(strDeviceId);
			if(nDeviceId > 0)
			{
				bReturn = true;
			}
		}
		
		return bReturn;
	}
	
	public static boolean checkUseSearchDevice(int nDeviceId)
	{
		boolean bReturn = false;
		
		if(nDeviceId > 0)
		{
			bReturn = true;
		}
		
		return bReturn;
	}
	
	/**
	 * Builds "xx:" for each byte, then drops the trailing colon, so {0x0A, (byte)0xFF} becomes
	 * "0a:ff"; an empty array gives "".
	 */
	public static String toHexString(byte[] data) 
	{
		StringBuffer returnStringBuffer = new StringBuffer();
		String strReturn = new String();
		int nMax = data.length;
		
		if(nMax > 0)
		{
			for (int i = 0; i < data.length; i++) 
			{
				returnStringBuffer.append(hexByte(data[i]) + ":");
			}
			strReturn = returnStringBuffer.toString();
			int nLen = strReturn.length() - 1;
			if(strReturn.charAt(nLen) == ':')
			{
				strReturn = strReturn.substring(0, nLen);
			}
			return strReturn;
			
		}
		else
		{
			strReturn = "";
			return strReturn;
		}
		
		
	}
	
	/**
	 * Removes every colon and keeps all other characters, so "00:1a:2b" becomes "001a2b"; a null
	 * argument throws NullPointerException at length().
	 */
	public static String fromHexString(String strMacAddress)
	{
		StringBuffer returnStringBuffer = new StringBuffer();
		
		int nMax = strMacAddress.length();
		if(nMax > 0)
		{
			for(int i =0 ; i < nMax; i++)
			{
				char chTemp = strMacAddress.charAt(i);
				if(chTemp != ':')
				{
					returnStringBuffer.append(chTemp);
				}
			}
		}
		
		
		
		return returnStringBuffer.toString();
	}
	
	public static String fromDecIPString(String strMacAddress)
	{
		StringBuffer returnStringBuffer = new StringBuffer();
		
		int nMax = strMacAddress.length();
		if(nMax > 0)
		{
			for(int i =0 ; i < nMax; i++)
			{
				char chTemp = strMacAddress.charAt(i);
				if(chTemp != '.')
				{
					returnStringBuffer.append(chTemp);
				}
			}
		}
		
		
		
		return returnStringBuffer.toString();
	}
	
	public static byte[] convertDecIPtoHex(String strIPValue)
	{
		byte[] byteArrayValue = new byte[4];
		String strTemp = new String();
		
		int nPos = strIPValue.indexOf(".");
		if(nPos != -1)
		{
			strTemp = strIPValue.substring(0,nPos);
			int nValue = Integer.parseInt(strTemp);
			byteArrayValue[0] = (byte)nValue;
			strIPValue = strIPValue.substring(nPos+1);
			nPos = strIPValue.indexOf(".");
			if(nPos != -1)
			{
				strTemp = strIPValue.substring(0,nPos);
				nValue = Integer.parseInt(strTemp);
				byteArrayValue[1] = (byte)nValue;
				strIPValue = strIPValue.substring(nPos+1);
				nPos = strIPValue.indexOf(".");
				if(nPos != -1)
				{
					strTemp = strIPValue.substring(0,nPos);
					nValue = Integer.parseInt(strTemp);
					byteArrayValue[2] = (byte)nValue;
					strIPValue = strIPValue.substring(nPos+1);
					strTemp = strIPValue;
					nValue = Integer.parseInt(strTemp);
					byteArrayValue[3] = (byte)nValue;
				}
			}
			
		}
		
		return byteArrayValue;
	}
	/**
	 * Same as toHexString without separators, so {0x0A, (byte)0xFF} becomes "0aff"; hexByte output
	 * never contains a colon, so the trailing-colon check leaves the string as it is.
	 */
	public static String toHexStringNoColons(byte[] data) 
	{
		StringBuffer returnStringBuffer = new StringBuffer();
		String strReturn = new String();
		int nMax = data.length;
		
		if(nMax > 0)
		{
			for (int i = 0; i < data.length; i++) 
			{
				returnStringBuffer.append(hexByte(data[i]));
			}
			strReturn = returnStringBuffer.toString();
			int nLen = strReturn.length() - 1;
			if(strReturn.charAt(nLen) == ':')
			{
				strReturn = strReturn.substring(0, nLen);
			}
			return strReturn;
			
		}
		else
		{
			strReturn = "";
			return strReturn;
		}
		
		
	}
	/**
	 * Maps the signed byte to 0..255 and emits the high and low nibble as lower-case hex, always
	 * two characters; for example -1 becomes 255 and then "ff", and 10 becomes "0a".
	 */
	private static String hexByte(byte b) 
	{
		int pos = b;
		if (pos < 0) 
		{
			pos += 256;
		}
		String returnString = new String();
		returnString += Integer.toHexString((pos / 16));
		returnString += Integer.toHexString((pos % 16));
		
		return returnString;
	}
	
	public static String toDecIPString(byte[] data) 
	{
		StringBuffer returnStringBuffer = new StringBuffer();
		String strReturn = new String();
		int nMax = data.length;
		
		if(nMax > 0)
		{
			for (int i = 0; i < data.length; i++) 
			{
				returnStringBuffer.append(decByte(data[i]) + ".");
			}
			strReturn = returnStringBuffer.toString();
			int nLen = strReturn.length() - 1;
			if(strReturn.charAt(nLen) == '.')
			{
				strReturn = strReturn.substring(0, nLen);
			}
		}
		else
		{
			strReturn = "";
			
		}
		
		return strReturn;
	}
	
	/**
	 * Concatenates the unsigned values without separators, so {1, 23} gives "123"; the result
	 * therefore cannot be split back into bytes.
	 */
	public static String toDecString(byte[] data)
	{
		StringBuffer returnStringBuffer = new StringBuffer();
		String strReturn = new String();
		int nMax = data.length;
		
		if(nMax > 0)
		{
			for (int i = 0; i < data.length; i++) 
			{
				returnStringBuffer.append(decByte(data[i]));
			}
			strReturn = returnStringBuffer.toString();
			int nLen = strReturn.length() - 1;
			if(strReturn.charAt(nLen) == ':')
			{
				strReturn = strReturn.substring(0, nLen);
			}
		}
		else
		{
			strReturn = "";
			
		}
		
		return strReturn;
	}
	
	
	/**
	 * Adds 256 to negative bytes to get the unsigned value, so -56 becomes "200".
	 */
	private static String decByte(byte b) 
	{
		int pos = b;
		if (pos < 0) 
		{
			pos += 256;
		}
		String returnString = new String();
		returnString += Integer.toString(pos);
		
		return returnString;
	}
	
	
	/**
	 * Check if some original String contains SQL Injection based vulnerabilities
	 * @param original to check
	 * @return result 
	 */
	public boolean checkSQLInjection(String original)
	{
		boolean result = false;
		boolean resultexe = false;
		String res = "";
		
		// All keyword tests run on the lower-cased copy, so matching ignores case, while the
		// message still shows the original text.
		String model = original.toLowerCase();
		
		// Branches are tried in order and the first match wins. Only the last branch sets
		// resultexe, which changes the message text. Plain substrings decide most branches, so an
		// input merely containing "length" or " like " is flagged.
		if(model.contains(" or ") ||
			model.contains("'or ") ||
			model.contains("'or'") ||
			model.contains( "||" ) ||
			model.contains( "==" ) ||
			model.contains( "--" ))
		{			
			result = true;
			res = "SQL Injection Vulnerability";
		}
		else if(model.contains("union") && model.contains("select") && checkCommentStr(model, "union", "select"))
		{			
			result = true;
			res = "SQL Injection Vulnerability";
		}
		else if(model.contains("case") && model.contains("when") && checkCommentStr(model, "case", "when"))
		{			
			result = true;
			res = "SQL Injection Vulnerability";
		}
		else if(model.contains("into") && model.contains("dumpfile") && checkCommentStr(model, "into", "dumpfile"))
		{			
			result = true;
			res = "SQL Injection Vulnerability";
		}
		else if(model.contains("into") && model.contains("outfile") && checkCommentStr(model, "into", "outfile")) 
		{			
			result = true;
			res = "SQL Injection Vulnerability";
		}		
		else if(model.contains("load_file")) 
		{			
			result = true;
			res = "SQL Injection Vulnerability";
		}		
		else if(model.contains(" where ") && model.contains("select ")) 
		{			
			result = true;
			res = "SQL Injection Vulnerability";
		}
		else if(model.contains("benchmark")) 
		{			
			result = true;
			res = "SQL Injection Vulnerability";
		}
		else if(model.contains("select if(") ||
				(model.contains("select ") && model.contains(" if(")) ||
				model.contains("select if") ||
				(model.contains("select ") && model.contains(" if"))) 
		{			
			result = true;
			res = "SQL Injection Vulnerability";
		}
		else if(model.contains("if(length(") || 
				(model.contains("if ") && model.contains(" (length("))) 
		{			
			result = true;
			res = "SQL Injection Vulnerability";
		}
		else if(model.contains("length")) 
		{			
			result = true;
			res = "SQL Injection Vulnerability";
		}		
		else if(model.contains("ascii(substr(") || 
				model.contains("ascii") || 
				model.contains("substr(") || 
				model.contains("concat(") || 
				model.contains("char(") || 
				model.contains("mid(") || 
				model.contains("ord(") || 
				model.contains("substring(")) 
		{			
			result = true;
			res = "SQL Injection Vulnerability";
		}
		else if(model.contains("select ") && model.contains(" from "))
		{			
			result = true;
			res = "SQL Injection Vulnerability";
		}
		else if(model.contains("select") && model.contains("from") && checkCommentStr(model, "select", "from")) 
		{			
			result = true;
			res = "SQL Injection Vulnerability";
		}
		else if(model.contains("select/*") || model.contains("select`")) 
		{			
			result = true;
			res = "SQL Injection Vulnerability";
		}
		else if(model.contains("update ") && model.contains(" set ")) 
		{			
			result = true;
			res = "SQL Injection Vulnerability";
		}
		else if(model.contains("delete") && model.contains("from") && checkCommentStr(model, "delete", "from")) 
		{			
			result = true;
			res = "SQL Injection Vulnerability";
		}
		else if(model.contains("insert") && model.contains("into") && checkCommentStr(model, "insert", "into")) 
		{			
			result = true;
			res = "SQL Injection Vulnerability";
		}
		else if((model.contains("drop") && model.contains("table") && checkCommentStr(model, "drop", "table")) || (model.contains("drop") && model.contains("database") && checkCommentStr(model, "drop", "database"))) 
		{			
			result = true;
			res = "SQL Injection Vulnerability";
		}
		else if(model.contains("truncate") && model.contains("table") && checkCommentStr(model, "truncate", "table")) 
		{			
			result = true;
			res = "SQL Injection Vulnerability";
		}
		else if(model.contains("drop") && model.contains("function") && checkCommentStr(model, "drop", "function")) 
		{			
			result = true;
			res = "SQL Injection Vulnerability";
		}
		else if(model.contains("create") && model.contains("function") && checkCommentStr(model, "create", "function")) 
		{			
			result = true;
			res = "SQL Injection Vulnerability";
		}
		else if(model.contains("sleep(") || 
			 model.contains(" rlike ") || 
			 model.contains("rlike(") || 
			 model.contains(" like ")) 
		{			
			result = true;
			res = "SQL Injection Vulnerability";
		}
		else if((model.startsWith("'") && model.endsWith("#") && model.length() > 5) || 
				(model.startsWith("9999'") || model.endsWith("#9999") || model.contains("#9999")) && model.length() > 10) 
		{
			result = true;
			res = "SQL Injection Vulnerability";
		}
		else if(model.contains("getruntime()") || model.contains(".exec") || model.contains(".exe")) 
		{	
			result = true;
			resultexe = true;						
			res = "Command Injection Remote Code Execution Vulnerability";
		}
		
		if (result && !resultexe)
		{
			System.out.println("Error: " + res + " detected in [" + original + "]");
		}
		else if(result && resultexe)
		{
			System.out.println("Error: " + res + " detected in [" + original + "]");
		}
		
		return result;		
	}
	
	private boolean checkCommentStr(String allStr, String one, String two) 
	{		
		boolean result = false;
		int indx1 = allStr.indexOf(one);
		// Finds 'two' only after the end of the first 'one'. When it is absent, indexOf gives -1,
		// so indx2 lands one below that end and the test below skips the check.
		int indx2 = (indx1 + one.length()) + allStr.substring(indx1 + one.length(), allStr.length()).indexOf(two);
		
		// only inspect the text between the words when 'two' follows 'one'
		if(indx2 >= indx1 + one.length()) 
		{
			String model_tmp = allStr.substring(indx1 + one.length(), indx2);
			if(model_tmp.contains("/*") || 
					model_tmp.contains("*/") || 
					model_tmp.contains("`") || 
					model_tmp.contains("'"))
			{
				result = true;
			}
			
			// Flags gaps that are only whitespace, as in "union  select"; words written with no
			// gap, as in "unionselect", give an empty gap and are not flagged here.
			if(model_tmp.length() > 0 && model_tmp.trim().equals(""))
			{
				result = true;
			}
		}
		
		return result;
	}
	
	public boolean checkFileNameIncludePath (String original) 
	{
		boolean result = false;		
		String filename = original.toLowerCase();
		
		// Looks for parent-directory steps and certain system or server folder names, in both
		// slash styles, after lower-casing.
		if(filename.contains("../") || 
				filename.contains("/microsoft/windows/") || 
				filename.contains("/apache software foundation/")) 
		{
			result = true;
		}
		else if(filename.contains("..\\") || 
				filename.contains("\\windows\\") || 
				filename.contains("\\webapps\\") || 
				filename.contains("\\apache software foundation\\")) 
		{
			result = true;
		}
		
		if (result)
			System.out.println("Error: Directory Traversal Vulnerability detected in [" + original + "]");
		
		return result;		
	}
	
	/**
	 * Runs the traversal check first and tests the extension blacklist only when that passes; the
	 * traversal check prints its own message, so each case prints once.
	 */
	public boolean checkIllegalFileIncludePath (String filename) 
	{
		boolean result = false;
		
		result = checkFileNameIncludePath(filename);
		if(!result) 
		{
			String fex = getFileExtension(filename);
			if(fex.equalsIgnoreCase("exe") || 
					fex.equalsIgnoreCase("dat") || 
					fex.equalsIgnoreCase("ini") || 
					fex.equalsIgnoreCase("bat") || 
					fex.equalsIgnoreCase("sh") || 
					fex.equalsIgnoreCase("sys") || 
					fex.equalsIgnoreCase("msi") || 
					fex.equalsIgnoreCase("dll")) 
			{
				result = true;
			}
			
			if (result)
				System.out.println("Error: Illegal or Executable file detected [" + filename + "]");
		}
		
		return result;
	}
	
	/**
	 * True means reject: either traversal was found or the extension differs from fileExt,
	 * ignoring case, so "report.PDF" with "pdf" gives false.
	 */
	public boolean checkFileNameIncludePath(String filename, String fileExt)
	{
		boolean result = false;
		
		result = checkFileNameIncludePath(filename);
		if(!result) 
		{
			String fex = getFileExtension(filename);			
			if(!fex.equalsIgnoreCase(fileExt)) 
			{
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * Takes the text after the last dot of the trimmed name, so "a.tar.gz" gives "gz". A
	 * leading-dot name such as ".profile", a name without a dot, and "name." all give "".
	 */
	private String getFileExtension(String file) 
	{
		String fileName = file.trim();
		
		if(fileName.lastIndexOf(".") != -1 &&
				fileName.lastIndexOf(".") != 0)
		{
			return fileName.substring(fileName.lastIndexOf(".")+1);			
		}
		else
		{
			return "";
		}
	}
	
	public boolean isPageFileExtension(String file)
	{
		boolean result = false;
		
		String fex = getFileExtension(file);
		
		if(fex.equalsIgnoreCase("frag") || 
			fex.equalsIgnoreCase("tmp"))
			result = true;
		else
			result = false;
		
		return result;
	}
	
	public boolean isDatExtension(String file)
	{
		boolean result = false;
		
		String fex = getFileExtension(file);
		
		if(fex.equalsIgnoreCase("dat"))
			result = true;
		else
			result = false;
		
		return result;
	}
	
	public boolean isSqlExtension(String file)
	{
		boolean result = false;
		
		String sql = getFileExtension(file);
		
		if(sql.equalsIgnoreCase("sql"))
			result = true;
		else
			result = false;
		
		return result;
	}
	
	/**
	 * Each call compiles the pattern again, and any failed match is printed; a null argument
	 * throws NullPointerException from matcher.
	 */
	public boolean ipAddressValidator(String ip)
	{
		boolean isIp = true;
		
	    Pattern pattern = Pattern.compile(IPADDRESS_PATTERN);
	    Matcher matcher = pattern.matcher(ip);
	    isIp = matcher.matches();
	    if(!isIp)
	    	System.out.println("Error: Invalid IP address format detected in [" + ip + "]");
	    
		return isIp;
	}
	
	public boolean subnetMaskValidator(String mask)
	{
		boolean isMask = true;
		
	    Pattern pattern = Pattern.compile(SUBNETMASK_PATTERN);
	    Matcher matcher = pattern.matcher(mask);
	    isMask = matcher.matches();
	    if(!isMask)
	    	System.out.println("Error: Invalid Subnet Mask format detected in [" + mask + "]");
	    
		return isMask;
	}
	
	public boolean macAddressValidator(String mac)
	{
		boolean isMAC = true;
		
	    Pattern pattern = Pattern.compile(MACADDRESS_PATTERN);
	    Matcher matcher = pattern.matcher(mac);
	    isMAC = matcher.matches();
	    if(!isMAC)
	    	System.out.println("Error: Invalid MAC address format detected in [" + mac + "]");
	    
		return isMAC;
	}
	
	/**
	 * The path must pass the format check before the file system is asked. Any exception, such as
	 * StringIndexOutOfBoundsException from a path shorter than three characters, is printed and
	 * leads to false.
	 */
	public boolean checkDirectory(String path)
	{
		boolean result = false;
		try {
			String cfile = checkPROMFilePathFormat(path);

			if (cfile.equals("")) {
				File file = new File(path);
				if (file.isDirectory()) {
					result = true;
				} else {
					System.out.println("ERROR: This isn't a Directory: " + path);
				}
			} else {
				System.out.println(cfile);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	    return result;
	}
	
	/**
	 * Returns "" when the path has a drive letter, a colon, a separator right after the colon and
	 * a trailing separator, so "C:\data\" and "C:/" pass. Otherwise it returns the message for the
	 * first rule that fails. Inputs of length 0 or 2 throw from substring or charAt, and the
	 * caller relies on catching that.
	 */
	private String checkPROMFilePathFormat(String filepath) 
	{
		String result = "";
		
		String strDriveLetter = filepath.substring(0, 1);
		strDriveLetter = strDriveLetter.toUpperCase();
		if(strDriveLetter.charAt(0) >= 'A' && strDriveLetter.charAt(0) <= 'Z') 
		{
			String strColon = filepath.substring(1, 2);
			if(strColon.equals(":")) 
			{
				String strBody = filepath.substring(2);
				char strChar = strBody.charAt(0);
				if(strChar == '\\' || strChar == '/') 
				{
					int nLength = strBody.length();
					nLength--;
					strChar = strBody.charAt(nLength);
							if(strChar == '\\' || strChar == '/') 
							{
								result = "";
							}
							else 
							{
								result = "ERROR: The last character of the Files Path must be a '\\' or '/'";
							}
				}
				else 
				{
					result = "ERROR: The third character of the Files Path must be a '\\' or '/'";
				}
			}
			else 
			{
				result = "ERROR: The second character of the Files Path must be a ':'";
			}
		}
		else 
		{
			result = "ERROR: The first character of the Files Path must be 'a-z' or 'A-Z'";
		}
		
		return result;
	}
	
	/**
	 * Runs the SQL check on a sample query; the first assignment is overwritten, and the second
	 * sample makes the check print a message and return true.
	 */
	public static void main(String[] args) 
	{
		CUtils cutil = new CUtils();
		
		boolean sqlInj = false;
		String sql = "(SELECT  IF (LENGTH((SELECT`strUserPassword`FROM(user_table) /*!WHERE*/ strUserName = 'admin')) = 6,0,99999999999999999))";
		sql = "(SELECT  IF(ORD(MID((SELECT`strUserPassword`FROM(user_table) /*!WHERE*/ strUserName = 'admin'), 2, 1)) = 6,0,99999999999999999))";
		if(sql != null && !sql.equals(""))
		{
			sqlInj = cutil.checkSQLInjection(sql);
		}
		
		System.out.println("sqlInj=" + sqlInj);
	}
}
