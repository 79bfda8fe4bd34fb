package com.fenrivio.iview.ui.components.utils;

import com.fenrivio.iview.database.PromFilesTable;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class IMCPROMFileReader {
	class FileListItem implements Comparable {
		private String sPath;
		private String sFilename;
		private String sBuildDate;
		private boolean bIsNew;
		private boolean bHasRelNotes;
		private String sRelNotes;
		private String sModelDesc;
		private String sPromVersion;
		private String sHeaderBuildDate;
		private boolean bNoHeader;
		private boolean bNewLargeProm;
		private int nImageStyle;
		private int nDeviceTypeId;

		public FileListItem() {
			bIsNew = false;
			bHasRelNotes = false;
			// Items start as header-less until loadFile or checkFile finds a recognised header.
			bNoHeader = true;
			bNewLargeProm = false;
			nImageStyle = 0;
			nDeviceTypeId = 0;
		}
		
		// Compare the version string to sort an array
		public int compareTo(Object o) {
		    // Sorts descending by plain string order of sPromVersion, so "2.9" comes ahead of
		    // "2.10" because '9' is greater than '1'. Both items need a non-null sPromVersion, and
		    // header-less items leave it null.
		    int nReturn = -1;
		    
			nReturn = sPromVersion.compareTo (((FileListItem) o).sPromVersion);
			
			// Invert the result so the list sorts with the highest version first
			if (nReturn != 0) {
				if (nReturn < 0) { 
					nReturn = 1;
				}
				else{
					nReturn = -1;
				}
			}
			return nReturn;
		}
	}
	
	private ArrayList <FileListItem> promFileList = new ArrayList <FileListItem> ();
	/**
	 * Stays null until parsePROMFileList finds at least one item.
	 */
	HashMap<Integer, FileListItem> promFilesTableMap;
	private boolean bShowOnlyFilesWithHeader = false;
	/**
	 * Shared by loadImportFileList and buildJSONInventoryData; whichever ran last sets it.
	 */
	private String m_strJSONObject;  
	
	/**
	 *  Desc : Load a list of import files and create a JSON object
	 *         with just the names
	 *  Params :
	 *      strPath = Path to import files
	 *  Returns : boolean - always true
	 */
	@SuppressWarnings("unchecked")
	public boolean loadImportFileList (String strPath) {
		boolean bReturn = true;
		int i = 0;
		int nCount = 0;
		int nMaxCount = 9;
		File 	fileFinder = null;
		File [] dir = null;
		String strTempFilename = new String ();
		StringBuffer strJSON = new StringBuffer ();
		
		// init string buffer to parameters
		strJSON.append("{\"IMPORT_FILES\":[");
		
		fileFinder = new File (strPath);
		
		// A missing path is only reported; listFiles then returns null and the method returns true
		// without changing the JSON.
		if (!fileFinder.exists()) {
			System.out.println ("Path does not exist");
		}
		else {
			if (!fileFinder.isDirectory()) {
				System.out.println ("Not a directory");
				return bReturn;
			}
		}
		// Get all files in the directory
		dir = fileFinder.listFiles ();
		
		if (dir == null) {
			return bReturn;
		}

		// Sort the files by date, latest first.
		Arrays.sort( dir, new Comparator() {
		    // Newest modification time first; equal times compare as equal.
		    public int compare(Object o1, Object o2) {
		        if (((File)o1).lastModified() > ((File)o2).lastModified()) {
		            return -1;
		        } else if (((File)o1).lastModified() < ((File)o2).lastModified()) {
		            return +1;
		        } else {
		            return 0;
		        }   
		    }

		});
		int nMax = dir.length;
		int nPos = 0;	// the position in the name where the file begins after a directory
		for (i = 0; i < nMax; i++) {
			strTempFilename = dir [i].getPath ();
	    	// The ".csv" test looks at the whole path, not only the file name.
	    	if (strTempFilename.indexOf (".csv") != -1) {
		    	nPos = Math.max(strTempFilename.lastIndexOf("/"), strTempFilename.lastIndexOf("\\"));
		    	if (nPos != -1) {
		    		// move the position past the slash
		    		nPos++;
		    		strTempFilename = strTempFilename.substring (nPos);
		    		if (nCount == 0) {
		    			strJSON.append ("\"" + checkForEscapeChars (strTempFilename)  + "\"");
		    		}
		    		else {
		    			strJSON.append (",\"" + checkForEscapeChars (strTempFilename) + "\"");
		    		}
		    	}
		    	System.out.println ("FOUND = " + strTempFilename);
		    	nCount++;
	    	}
	    	// Stops once 10 .csv entries have been counted.
	    	if (nCount > nMaxCount) {
	    		break;
	    	}
		}
		strJSON.append ("]}");
		setJSONObject (strJSON.toString ());
		System.out.println ("Total Found = " + Integer.toString (nCount));
		
		return bReturn;
	}

	/**
	 *  
	 * @param strPath
	 * @param nDeviceTypeId = the device type
	 */
	public boolean createPROMFileList (String strPath, int nDeviceTypeId) {
		boolean bReturn = false;
		
		bReturn = loadList (strPath, nDeviceTypeId);
		
		return bReturn;
	}
	
	public boolean createPROMFileListTable (String strPath) {
		boolean bReturn = false;
		FileListItem tempItem = new FileListItem ();
		PromFilesTable tempFilesTable = new PromFilesTable ();

		// loadList clears and refills promFileList with files without IMC-595 in the name before
		// the map is built.
		if (loadList (strPath) == false) {
			return bReturn;
		}

		// Get the most recent files for the local db table
		if (parsePROMFileList () == false) {
			return bReturn;
		}
		
		// Loop through Map and store in the table
		HashMap <Integer, FileListItem> tempMap = getPromFilesTableMap ();
		// HashMap order is unspecified, and bReturn is true only if every storePromValues call succeeds.
		bReturn = true;
		for (Map.Entry <Integer, FileListItem> e : tempMap.entrySet ()) {
			tempItem = e.getValue ();
			// Store an item in the table
			int nDeviceTypeId = tempItem.nDeviceTypeId;
			String strFilename = tempItem.sFilename;
			boolean bNoHeader = tempItem.bNoHeader;
			boolean bIsNew = tempItem.bIsNew;
			boolean bNewLargeProm = tempItem.bNewLargeProm;
			String strPromVersion = tempItem.sPromVersion;
			String strBuildDate = tempItem.sBuildDate;
			bReturn = tempFilesTable.storePromValues (nDeviceTypeId, strFilename, bNoHeader, bIsNew, 
					bNewLargeProm, strPromVersion, strBuildDate) && bReturn;
		}
		return bReturn;
	}
	
	/**
	 * sortPROMFileList_1 - private routine to sort the prom file list by version with Collections.sort
	 */
	private void sortPROMFileList_1 (int nLimit) {
		// Create our tempArrayList for the sort
		ArrayList <FileListItem> tempArrayList = getPROMFileList ();
		
		// Call Collections.sort to sort
		Collections.sort (tempArrayList);
		
		// Check if too many - if so, reset to just the top values
		int nMax = tempArrayList.size ();
		
		// Trims only when a positive limit is given; a list of exactly nLimit items is copied
		// unchanged.
		if (nLimit > 0 && nMax >= nLimit) {
			ArrayList <FileListItem> tempNewArrayList = new ArrayList <FileListItem> ();
			for (int nLoop = 0; nLoop < nLimit; nLoop++) {
				tempNewArrayList.add (tempArrayList.get (nLoop));
			}
			// Reset to var to be used
			setPROMFileList (tempNewArrayList);
		}
		else {
			// Reset to var to be used
			setPROMFileList (tempArrayList);
		}
	}


	/**
	 * Insertion sort of the prom file list by build date, newest first
	 * @param nLimit = the max number of items
	 */
	private void sortPROMFileList (int nLimit) {
		int		nMax = 0;
		int		nLoop1 = 0;
		int		nLoop2 = 0;
		SimpleDateFormat dt = new SimpleDateFormat ("yyyy/MM/dd HH:mm");
		SimpleDateFormat dt2 = new SimpleDateFormat ("yyyy-MM-dd-HH:mm");
		
		// Create our tempArrayList for the sort
		ArrayList <FileListItem> tempArrayList = getPROMFileList ();
		nMax = tempArrayList.size ();
		
		for (nLoop1 = 1; nLoop1 < nMax; nLoop1++) {
			FileListItem tempKey = tempArrayList.get (nLoop1);
			for (nLoop2 =  nLoop1 - 1; nLoop2 >= 0; nLoop2--) {
				try {
						// The format is picked from the key's date alone and used for both dates,
						// so the two compared items must share a date style for the parse to
						// succeed.
						Date tempDate1;
						Date tempDate2;
						// Now get the date format right
						if (tempKey.sBuildDate.indexOf ("-") != -1) {
							tempDate1 = dt2.parse (tempKey.sBuildDate);
							tempDate2 = dt2.parse (tempArrayList.get (nLoop2).sBuildDate);
						}
						else {
							tempDate1 = dt.parse (tempKey.sBuildDate);
							tempDate2 = dt.parse (tempArrayList.get (nLoop2).sBuildDate);
						}
						
						// Breaking on equal dates keeps items with the same build date in their
						// original order.
						if (tempDate2.compareTo (tempDate1) >= 0) {
							break;
						}
						tempArrayList.set ((nLoop2 + 1), tempArrayList.get (nLoop2));	
				}
				catch (ParseException e){				
					break;
				}	
			}
			
			tempArrayList.set ((nLoop2 + 1), tempKey);	
		}
		
		// Check if too many - if so, reset to just the top values
		nMax = tempArrayList.size ();
		
		// If has less than the limit, get actual size
		if (nMax < nLimit) {
			nLimit = nMax;
		}
		
		// A limit of zero or less yields an empty list here, while sortPROMFileList_1 keeps the
		// whole list in that case. Example: 15 items with a limit of 10 keep the first 10 after
		// sorting.
		ArrayList <FileListItem> finalArrayList = new ArrayList <FileListItem> ();
		for (nLoop1 = 0; nLoop1 < nLimit; nLoop1++) {
			finalArrayList.add (tempArrayList.get (nLoop1));
		}
		
		// Reset to var to be used
		setPROMFileList (finalArrayList);
	}


	private void sortPROMFileList_old () {
		int		nMax = 0;
		int		nLoop1 = 0;
		int		nLoop2 = 0;
		
		// Create our tempArrayList for the sort
		ArrayList <FileListItem> tempArrayList = getPROMFileList ();
		nMax = tempArrayList.size ();
		
		for (nLoop1 = 1; nLoop1 < nMax; nLoop1++) {
			FileListItem tempKey = tempArrayList.get (nLoop1);
			for (nLoop2 =  nLoop1 - 1; nLoop2 >= 0; nLoop2--) {
				// Breaking on greater or equal keeps equal versions in their original order,
				// highest version first.
				if (tempArrayList.get (nLoop2).sPromVersion.compareTo (tempKey.sPromVersion) >= 0) {
					break;
				}
			    tempArrayList.set ((nLoop2 + 1), tempArrayList.get (nLoop2));	
			}
			
			tempArrayList.set ((nLoop2 + 1), tempKey);	
		}
		
		// Reset to var to be used
		setPROMFileList (tempArrayList);
	}
	
	public boolean buildJSONInventoryData (int nLimit) {
		boolean bReturn = false;
		int nMax = 0;
		int nLoop = 0;
		
		String strTempResults = new String ();
		
		// Sort the inventory
		sortPROMFileList (nLimit);
		
		// Get the array list and loop through each value
		ArrayList <FileListItem> ArrayList1 = getPROMFileList ();
		nMax = ArrayList1.size ();
		
		strTempResults = "{\"PROMFILELIST\":[";
		for (nLoop = 0; nLoop < nMax; nLoop++) {
		    FileListItem tempItem = ArrayList1.get (nLoop);
		    
		    	strTempResults =  strTempResults + "{\"FILENAME\":\"";
		    	strTempResults = strTempResults + checkForEscapeChars (tempItem.sFilename);
		    	strTempResults = strTempResults + "\",\"PROMVERSION\":\"";
		    	
		    	// Show "Unknown" for versions that are missing or contain unexpected characters
		    	if (tempItem.sPromVersion == null || checkForAllSpaces (tempItem.sPromVersion)) {
		    		// This overwrites the stored item, so later sorts and output see "Unknown"
		    		// too.
		    		tempItem.sPromVersion = "Unknown";
		    	}
		    	strTempResults = strTempResults + tempItem.sPromVersion;
		    	strTempResults = strTempResults + "\",\"HASRELNOTES\":\"";
		    	strTempResults = strTempResults + tempItem.bHasRelNotes;
		    	if (tempItem.bHasRelNotes) {
			    	strTempResults = strTempResults + "\",\"RELNOTES\":\"";
			    	strTempResults = strTempResults + parseReleaseNotes (tempItem.sRelNotes);
		    	}
		    	else {
			    	strTempResults = strTempResults + "\",\"RELNOTES\":\"";
			    	strTempResults = strTempResults + "";
		    	}
		    	strTempResults = strTempResults + "\",\"HASHEADER\":\"";
		    	// HASHEADER carries bNoHeader as stored, so "true" marks a file read without a
		    	// recognised header. All flags are written as quoted strings.
		    	strTempResults = strTempResults + tempItem.bNoHeader;
		    	strTempResults = strTempResults + "\",\"NEWPROMFORMAT\":\"";
		    	strTempResults = strTempResults + tempItem.bIsNew;
		    	strTempResults = strTempResults + "\",\"NEWLARGEPROMFORMAT\":\"";
		    	strTempResults = strTempResults + tempItem.bNewLargeProm;
		    	strTempResults = strTempResults + "\",\"BUILDDATE\":\"";
		    	strTempResults = strTempResults + tempItem.sBuildDate;
		    	strTempResults = strTempResults + "\"},";
		} 
		strTempResults = checkForComma (strTempResults);
		strTempResults = strTempResults + "]}";
		
		// Now set items as JSON
		if (nLoop > 0) {
			// Only reached with at least one item. With an empty list nothing is stored and false
			// is returned, so getJSONObject still holds the previous result.
			setJSONObject (strTempResults);
			bReturn = true;
		}
		
		return bReturn;
	}
	
	private String parseReleaseNotes (String strNotes) {
		boolean bFoundBin = false;
		String strReturn = new String ();
		String strTemp = new String ();
		int nPos = -1;

		// Only lines ended by CRLF are kept; text after the last CRLF is dropped. Output stops
		// before the second line that mentions ".bin", and after the first line that takes the
		// result past 1000 characters, so it can run somewhat over that length.
		nPos = strNotes.indexOf("\r\n");
		
		while (nPos != -1) {
			strTemp = strNotes.substring (0, nPos);

			if (strTemp.indexOf (".bin") != -1) {
				if (bFoundBin == true) {
					break;
				}
				else {
					bFoundBin = true;
				}
			}
			
			strReturn = strReturn + checkForEscapeChars (strTemp);
			// Lines are joined with a literal backslash-n so the result can sit inside a JSON
			// string.
			strReturn = strReturn + "\\n";
			nPos = nPos + 2;
			strNotes = strNotes.substring (nPos);
			nPos = strNotes.indexOf("\r\n");
			
			// Keep only a short part of the release notes
			if (strReturn.length() > 1000) {
				break;
			}
		}
		
		return strReturn;
	}
	

	/**
	 * Escapes only double quote and backslash; other characters, control characters included, pass
	 * through unchanged.
	 */
	private String checkForEscapeChars (String strValue) {
		String strReturn = new String ();
		int nLen = 0;
		int nLoop = 0;
		
		nLen = strValue.length ();
		for (nLoop = 0; nLoop < nLen; nLoop++) {
			char chTemp = strValue.charAt (nLoop);
			
			// Look for double quote or a backslash
			if (chTemp == '"' || chTemp == '\\') {
				strReturn = strReturn + "\\" + chTemp;
			}
			else {
				strReturn = strReturn + chTemp;
			}
		}
		
		return strReturn;
	}


	/**
	 * Removes one trailing comma only; an empty input gives an empty string.
	 */
	private String checkForComma (String strValue) {
		String strReturn = new String ();
		int nLen = 0;
		nLen = strValue.length ();
		
		if (nLen > 0) {
			nLen--;
			if (strValue.charAt(nLen) == ',') {
				strReturn = strValue.substring (0, nLen);
			}
			else {
				strReturn = strValue;
			}
		}
		
		return strReturn;
	}

	public String getJSONObject () {
		return m_strJSONObject;
	}
	
	public HashMap<Integer, FileListItem> getPromFilesTableMap() {
		return promFilesTableMap;
	}
	
	
	/**
	 * private method to check if a string has any character other than
	 * letters, digits, '_', '-' or '.'
	 */
	private boolean checkForAllSpaces (String strValue) {
		boolean bReturn = false;
		int nSize = strValue.length ();
		int nNumSpaces = 0;
		
		for (int nLoop = 0; nLoop < nSize; nLoop++) {
			char chTemp = strValue.charAt (nLoop);
			
			// Count the allowed characters
			if (
					(chTemp >= 'A' && chTemp <= 'Z') ||
					(chTemp >= 'a' && chTemp <= 'z') ||
					(chTemp >= '0' && chTemp <= '9') ||
					chTemp == '_' || chTemp == '-' || chTemp == '.'
				) {
				nNumSpaces++;
			}
		}
		
		// Every character allowed gives false. Example: "1.2.3" gives false, "1.2 3" gives true,
		// and an empty string gives false.
		if (nNumSpaces == nSize) {
			bReturn = false;
		}
		else {
			bReturn = true;
		}
		
		return bReturn;
	}

	/**
	 * Takes the loaded list of files, and puts it in the map
	 * but only grabbing the latest version of it
	 */
	private boolean parsePROMFileList () {
		boolean bReturn = false;
		SimpleDateFormat dt = new SimpleDateFormat ("yyyy/MM/dd HH:mm");
		SimpleDateFormat dtNew = new SimpleDateFormat ("yyyy-MM-dd-HH:mm");

		FileListItem tempItem1 = new FileListItem ();
		FileListItem tempItem2;
		HashMap <Integer, FileListItem> tempMap = new HashMap<Integer,FileListItem>();
		ArrayList <FileListItem> tempPromFileList = getPROMFileList ();
		
		int nMax = tempPromFileList.size ();
		
		// Loop through the list, check the map by device type id
		for (int nLoop = 0; nLoop < nMax; nLoop++) {
			tempItem1 = tempPromFileList.get (nLoop);

			Integer nDeviceTypeId = tempItem1.nDeviceTypeId;
			
			// Check if in the map
			if (tempMap.containsKey (nDeviceTypeId)) {
				// Get item
				tempItem2 = tempMap.get (nDeviceTypeId);
				try {
					// Device type ids of 92 and above are parsed as yyyy-MM-dd-HH:mm, lower ids as
					// yyyy/MM/dd HH:mm. If either date fails to parse, the item already in the map
					// stays.
					if (nDeviceTypeId >= 92) { // for new format prom files
						// Now get the date format right
						Date tempDate1 = dtNew.parse (tempItem1.sBuildDate);
						Date tempDate2 = dtNew.parse (tempItem2.sBuildDate);
						
						// Save the most recent
						if (tempDate2.compareTo (tempDate1) < 0) {
							// Replaced only when strictly newer, so for equal build dates the
							// first item in the list wins.
							tempMap.put (nDeviceTypeId, tempItem1);
						}
					}
					else { // for old format prom files
						// Now get the date format right
						Date tempDate1 = dt.parse (tempItem1.sBuildDate);
						Date tempDate2 = dt.parse (tempItem2.sBuildDate);
						
						// Save the most recent
						if (tempDate2.compareTo (tempDate1) < 0) {
							tempMap.put (nDeviceTypeId, tempItem1);
						}
					}
				}
				catch (ParseException e){				
				}	
			}
			else {
				tempMap.put (nDeviceTypeId, tempItem1);
			}
		}
		
		// Assign Map if there is something
		if (tempMap.size () > 0) {
			setPromFilesTableMap (tempMap);
			bReturn = true;
		}
		return bReturn;
	}
	
	private boolean loadList (String strPath, int nDeviceTypeId) {
		boolean bReturn = false;
		boolean bValid = false;
		
		int i = 0;
		// 128 KiB minimum. Since build dates are read at len - 4079, any file passing this check
		// is long enough for that seek.
		int nMinSize = 128 * 1024;
		
		clearPROMFileList ();

		File 	fileFinder = null;
		File [] dir = null;
		
		fileFinder = new File (strPath);
		
		if (!fileFinder.exists()) {
			System.out.println ("Path does not exist");
		}
		else {
			if (!fileFinder.isDirectory()) {
				System.out.println ("Not a directory");
				return bReturn;
			}
		}
		// Get all files in the directory
		dir = fileFinder.listFiles ();
		
		if (dir == null) {
			return bReturn;
		}

		for (i = 0; i < dir.length; i++) {
			// For ids below 92 the file must also be a whole number of 512-byte blocks, e.g.
			// 131072 bytes passes and 131073 does not.
			if (nDeviceTypeId >= 92) { // for new format
				// Now check if the size is correct
				if (dir [i].canRead () && dir [i].length () >= nMinSize) {
					bValid = true;
				}
				else {
					bValid = false;
				}
			}
			else { // for old format
				// Now check if the size is correct
				if (dir [i].canRead () && dir [i].length () >= nMinSize && (dir [i].length () % 512) == 0) {
					bValid = true;
				}
				else {
					bValid = false;
				}
			}
			// Skip files with IMC-595 in the name, as loadList (String) does
			if (dir [i].getName ().trim ().indexOf ("IMC-595") != -1) {
				bValid = false;
			}
			
			// checkFile still drops a file whose device byte does not match nDeviceTypeId.
			if (bValid) {
				checkFile (dir [i], nDeviceTypeId);
			}
		}

		if (getPROMFileListSize () > 0) {
			bReturn = true;
		}

		
		return bReturn;
	}
	
	/**
	 * load the list of PROM files
	 * @param strPath
	 */
	private boolean loadList (String strPath) {
		boolean bReturn = false;
		int i = 0;
		int nMinSize = 128 * 1024;
		
		clearPROMFileList ();

		File 	fileFinder = null;
		File [] dir = null;
		
		fileFinder = new File (strPath);
		
		if (!fileFinder.exists()) {
			System.out.println ("Path does not exist");
		}
		else {
			if (!fileFinder.isDirectory()) {
				System.out.println ("Not a directory");
				return bReturn;
			}
		}
		// Get all files in the directory
		dir = fileFinder.listFiles ();
		
		if (dir == null) {
			return bReturn;
		}

		for (i = 0; i < dir.length; i++) {
			// Now check if the size is correct
			if (dir [i].canRead () && dir [i].length () >= nMinSize) {
				
				String strTemp = dir [i].getName ();
				
				// Skip files with IMC-595 in the name
				if (strTemp.trim ().indexOf ("IMC-595") == -1) {
					loadFile (dir [i]);
				}
			}
		}
		
		if (getPROMFileListSize () > 0) {
			bReturn = true;
		}
		
		return bReturn;
	}
	
	private void loadFile (File file) {
		int nHub = 0;
		int nDeviceTypeId = 0;
		int nTempDeviceTypeId = 0;
		RandomAccessFile stream = null;
		boolean bSave2ndVersion = false;
		

		// Any exception while reading leaves the file out of the list, and nothing is reported.
		try {
			boolean bAdd = true;
			FileListItem listItem = new FileListItem ();
			FileListItem listItem2 = new FileListItem ();
			
			stream = new RandomAccessFile (file, "r");
			long len = stream.length();
			byte[] header = new byte[174];
			PROMHeader promHeader = new PROMHeader();	
			int offset = 0;

			stream.seek(0);
			stream.read(header);

			ByteArrayInputStream bytes = new ByteArrayInputStream(header, 0, 174);

			promHeader.setHeader(bytes);
			bytes.close();
			listItem.nImageStyle = promHeader.wImageStyle;
			listItem2.nImageStyle = promHeader.wImageStyle;

			stream.seek (0);

			// New large prom style - the hub id is read from the byte after the pieces
			if (promHeader.wImageStyle > 0) {
				listItem.bNewLargeProm = true;
				listItem2.bNewLargeProm = true;
				// Offset of the device byte: the four piece sizes added together plus 10.
				offset = promHeader.wPOneSize + promHeader.wPTwoSize + 
				promHeader.wPThreeSize + promHeader.wPFourSize + 10;
				stream.seek (offset);
				nTempDeviceTypeId = promHeader.byModel;

				// New prom files has byModel
				if (nTempDeviceTypeId >= 92) {
					nHub = nTempDeviceTypeId;
				}
				else {
					nHub = stream.read ();
				}

			}
			else {
				// Images without an image style keep the device byte three bytes before the end.
				stream.seek(len -3);
				nHub = stream.read();
			}

			nDeviceTypeId = nHub;

			// When bShowOnlyFilesWithHeader is set, every file takes the header branch below,
			// whatever its ID string holds. Otherwise only an ID string containing either vendor
			// phrase, in any case, counts as a header.
			String sTemp = new String (promHeader.sIDString).toLowerCase();

			// If faulty, then set flag and use data as is
			if (!this.getShowOnlyFilesWithHeader () && 
					sTemp.indexOf("imc networks") == -1 && 
					sTemp.indexOf("b&b electronics") == -1) { // old format

				// proceed to obtaining value based on prom file type

				listItem.sPath = file.getCanonicalPath ();
				listItem2.sPath = file.getCanonicalPath ();
				listItem.sFilename = file.getName ();
				listItem2.sFilename = file.getName ();

				// Device types 10 and 8 count as old style only when exactly 128 KiB; every other
				// type is marked new.
				if ((nHub == 10) || (nHub == 8)) {
					if (len == (128 * 1024)){
						listItem.bIsNew = false;
						listItem2.bIsNew = false;
					}
					else{
						listItem.bIsNew = true;
						listItem2.bIsNew = true;
					}
				}
				else{
					listItem.bIsNew = true;
					listItem2.bIsNew = true;
				}
				listItem.bNoHeader = true;
				listItem2.bNoHeader = true;

				stream.seek (len - 4079);
				byte [] build = new byte [16];
				stream.read (build);
				listItem.sBuildDate = new String (build).trim ();
				listItem2.sBuildDate = new String (build).trim ();
				listItem.bHasRelNotes = false;
				listItem2.bHasRelNotes = false;
				listItem.nDeviceTypeId = nDeviceTypeId;
				listItem2.nDeviceTypeId = nDeviceTypeId;

				// Header-less files without a build date are left out, since the sorts and
				// parsePROMFileList need a date to compare.
				if (listItem.sBuildDate.length() <= 0) {
					bAdd = false;
				}
				if (bAdd == true) {
					addToPROMFileList (listItem);
					// Some device types are also stored under a second device type id
					if ((nDeviceTypeId == 17) || (nDeviceTypeId == 19)  || (nDeviceTypeId == 27) ) {
						// Device types 17, 19 and 27 get a second entry under 52, 48 and 90
						// respectively, so parsePROMFileList and the table see both ids.
						if (nDeviceTypeId == 17) {
							listItem2.nDeviceTypeId = 52;
						}
						else if (nDeviceTypeId == 19) {
							listItem2.nDeviceTypeId = 48;
						}
						else if (nDeviceTypeId == 27) {
							listItem2.nDeviceTypeId = 90;
						}
						bSave2ndVersion = true;
					}
					if (bSave2ndVersion) {
						bSave2ndVersion = false;
						addToPROMFileList (listItem2);
					}
				}

			}
			else {

				listItem.sPath = file.getCanonicalPath ();
				listItem2.sPath = file.getCanonicalPath ();
				listItem.sFilename = file.getName ();
				listItem2.sFilename = file.getName ();
				listItem.bIsNew = true;
				listItem2.bIsNew = true;
				listItem.bNoHeader = false;
				listItem2.bNoHeader = false;

				listItem.sHeaderBuildDate = new String (promHeader.sBuildDate).trim ();
				listItem2.sHeaderBuildDate = new String (promHeader.sBuildDate).trim ();
				listItem.sModelDesc = new String (promHeader.sModelDesc);
				listItem2.sModelDesc = new String (promHeader.sModelDesc);
				listItem.sPromVersion = new String (promHeader.sPromVers);
				listItem2.sPromVersion = new String (promHeader.sPromVers);
				listItem.nDeviceTypeId = nDeviceTypeId;
				listItem2.nDeviceTypeId = nDeviceTypeId;

				//  Find last build date - check for old way or new way
				byte [] build = new byte [16];
				if (listItem.bNewLargeProm) {	// if new prom file	
					if (nDeviceTypeId >= 92) { // if new format prom files
						listItem.sBuildDate = new String (promHeader.sBuildDate).trim ();
						listItem2.sBuildDate = new String (promHeader.sBuildDate).trim ();
					}
					else { // if old format prom files
						// Find offset - all sizes are a PROMPiece struct - which has been defined
						// to add up to this size: plus the first piece is located as the 
						// beginning of the header itself.
						offset = promHeader.wPOneSize + promHeader.wPTwoSize + 
						promHeader.wPThreeSize + promHeader.wPFourSize + 168;
						stream.seek (offset);
						stream.read (build);
						listItem.sBuildDate = new String (build).trim ();
						listItem2.sBuildDate = new String (build).trim ();
					}
				}
				else {
					stream.seek (len - 4079);
					stream.read (build);
					listItem.sBuildDate = new String (build).trim ();
					listItem2.sBuildDate = new String (build).trim ();
				}
				// Fall back to the build date from the PROM header
				if (listItem.sBuildDate.length () <= 0) {
					listItem.sBuildDate = listItem.sHeaderBuildDate;
				}
				// Unlike listItem, the copy stored under the second device type id always takes
				// the header build date, even when a date was found in the image itself.
				listItem2.sBuildDate = listItem.sHeaderBuildDate;
				if (listItem.sBuildDate.length () <= 0) {
					bAdd = false;
				}

				if (bAdd == true) {
					// Get Release Notes, if it is there
					// Get offset and length of notes
					if (promHeader.wRelNotesFlag > 0) {
						// The notes are read from wRelNotesOffset for wRelNotesSize bytes; a short
						// read leaves the tail of the buffer as zero bytes, which end up in
						// sRelNotes.
						stream.seek (promHeader.wRelNotesOffset);
						byte [] relNotes = new byte [promHeader.wRelNotesSize];
						stream.read (relNotes);
						listItem.sRelNotes = new String (relNotes);
						listItem2.sRelNotes = new String (relNotes);
						listItem.bHasRelNotes = true;
						listItem2.bHasRelNotes = true;
					}
					else {
						listItem.sRelNotes = "";
						listItem2.sRelNotes = "";
						listItem.bHasRelNotes = false;
						listItem2.bHasRelNotes = false;
					}

					addToPROMFileList (listItem);
					// Some device types are also stored under a second device type id
					if ((nDeviceTypeId == 17) || (nDeviceTypeId == 19)  || (nDeviceTypeId == 27) ) {
						if (nDeviceTypeId == 17) {
							listItem2.nDeviceTypeId = 52;
						}
						else if (nDeviceTypeId == 19) {
							listItem2.nDeviceTypeId = 48;
						}
						else if (nDeviceTypeId == 27) {
							listItem2.nDeviceTypeId = 90;
						}
						bSave2ndVersion = true;
					}
					if (bSave2ndVersion) {
						bSave2ndVersion = false;
						addToPROMFileList (listItem2);
					}
				}
			}
			stream.close();
		}
		catch (IOException ioe) {
			try {
				if (stream != null) {
					stream.close();
				}
			}
			catch (IOException ioe1) {
			}
		}
		catch (Exception e) {
			try {
				if (stream != null) {
					stream.close();
				}
			}
			catch (IOException ioe1) {
			}
		}
	}

	private void checkFile (File file, int nDeviceTypeId) {
		int nHub = 0;
		RandomAccessFile stream = null;
		

		try {
			boolean bAdd = true;
			FileListItem listItem = new FileListItem ();
			stream = new RandomAccessFile (file, "r");
			long len = stream.length();
			byte[] header = new byte[174];
			PROMHeader promHeader = new PROMHeader();	
			int offset = 0;

			stream.seek(0);
			stream.read(header);

			ByteArrayInputStream bytes = new ByteArrayInputStream(header, 0, 174);

			promHeader.setHeader(bytes);
			bytes.close();
			listItem.nImageStyle = promHeader.wImageStyle;

			stream.seek (0);

			// New large prom style - the hub id is read from the byte after the pieces
			if (promHeader.wImageStyle > 0) {
				listItem.bNewLargeProm = true;
				offset = promHeader.wPOneSize + promHeader.wPTwoSize + 
				promHeader.wPThreeSize + promHeader.wPFourSize + 10;
				stream.seek (offset);
				// The choice between byModel and the byte at offset rests on the requested device
				// type id here, while loadFile bases it on byModel itself.
				if (nDeviceTypeId >= 92) { // for new format prom files
					nHub = promHeader.byModel;
				} 
				else {
					nHub = stream.read ();
				}
			}
			else {
				stream.seek(len -3);
				nHub = stream.read();
			}

			// Verify that it is the correct file. Check byModel and byHub
			if (nHub != nDeviceTypeId) {
				// Files for other device types are closed and skipped without adding an item.
				stream.close();
				return;
			}
			//determine if the header for this prom file is valid
			String sTemp = new String (promHeader.sIDString).toLowerCase();

			// If faulty, then set flag and use data as is
			if (!this.getShowOnlyFilesWithHeader () && 
					sTemp.indexOf("imc networks") == -1 && 
					sTemp.indexOf("b&b electronics") == -1) { // old format

				// proceed to obtaining value based on prom file type

				listItem.sPath = file.getCanonicalPath ();
				listItem.sFilename = file.getName ();

				if ((nHub == 10) || (nHub == 8)) {
					if (len == (128 * 1024)){
						listItem.bIsNew = false;
					}
					else{
						listItem.bIsNew = true;
					}
				}
				else{
					listItem.bIsNew = true;
				}
				listItem.bNoHeader = true;

				stream.seek (len - 4079);
				byte [] build = new byte [16];
				stream.read (build);
				listItem.sBuildDate = new String (build).trim ();
				listItem.bHasRelNotes = false;

				if (listItem.sBuildDate.length() <= 0) {
					bAdd = false;
				}
				if (bAdd == true) {
					addToPROMFileList (listItem);
				}

			}
			else {
				listItem.sPath = file.getCanonicalPath ();
				listItem.sFilename = file.getName ();
				listItem.bIsNew = true;
				listItem.bNoHeader = false;

				listItem.sHeaderBuildDate = new String (promHeader.sBuildDate).trim ();
				listItem.sModelDesc = new String (promHeader.sModelDesc);
				listItem.sPromVersion = new String (promHeader.sPromVers);

				//  Find last build date - check for old way or new way
				byte [] build = new byte [16];
				if (listItem.bNewLargeProm) {	// if new prom file	
					if (nDeviceTypeId >= 92) { // if new format prom files
						listItem.sBuildDate = new String (promHeader.sBuildDate).trim ();
					}
					else { // if old format prom files
						// Find offset - all sizes are a PROMPiece struct - which has been defined
						// to add up to this size: plus the first piece is located as the 
						// beginning of the header itself.
						offset = promHeader.wPOneSize + promHeader.wPTwoSize + 
						promHeader.wPThreeSize + promHeader.wPFourSize + 168;
						stream.seek (offset);
						stream.read (build);
						listItem.sBuildDate = new String (build).trim ();
					}
				}
				else {
					stream.seek (len - 4079);
					stream.read (build);
					listItem.sBuildDate = new String (build).trim ();
				}
				// Fall back to the build date from the PROM header
				if (listItem.sBuildDate.length () <= 0) {
					listItem.sBuildDate = listItem.sHeaderBuildDate;
				}
				if (listItem.sBuildDate.length () <= 0) {
					bAdd = false;
				}

				if (bAdd == true) {

					// Get Release Notes, if it is there
					// Get offset and length of notes
					if (promHeader.wRelNotesFlag > 0) {
						stream.seek (promHeader.wRelNotesOffset);
						byte [] relNotes = new byte [promHeader.wRelNotesSize];
						stream.read (relNotes);
						listItem.sRelNotes = new String (relNotes);
						listItem.bHasRelNotes = true;
					}
					else {
						listItem.sRelNotes = "";
						listItem.bHasRelNotes = false;
					}

					addToPROMFileList (listItem);
				}
			}
			stream.close();
		}
		catch (IOException ioe) {
			try {
				if (stream != null) {
					stream.close();
				}
			}
			catch (IOException ioe1) {
			}
		}
		catch (Exception e) {
			try {
				if (stream != null) {
					stream.close();
				}
			}
			catch (IOException ioe1) {
			}
		}
	}

/**
 * Private setter for the prom file list
 * @param value
 */
	private void setPROMFileList (ArrayList <FileListItem> value) {
		promFileList = value;
		}
	
	/**
	 *  Clear the promFileList
	 */
	private void clearPROMFileList () {
		// Clears the current list in place, so a list returned earlier by getPROMFileList empties
		// too.
		promFileList.clear ();
	}
	
	private void addToPROMFileList (FileListItem value) {
		promFileList.add (value);
	}
	
	private int getPROMFileListSize () {
		return promFileList.size ();
	}

	/**
	 * Setter for the show-only-files-with-header flag
	 * @param value
	 */
	private void setShowOnlyFilesWithHeader (boolean value) {
		bShowOnlyFilesWithHeader = value;
	}
	
	private boolean getShowOnlyFilesWithHeader () {
		return bShowOnlyFilesWithHeader;
	}

	/**
	 * Get the list used over and over
	 */
	private ArrayList <FileListItem> getPROMFileList () {
		// Returns the live list; the sort routines reorder it in place before replacing it.
		return promFileList;
	}
	
	private void setJSONObject (String strValue) {
		m_strJSONObject = strValue;
	}

	private void setPromFilesTableMap (HashMap <Integer, FileListItem> mapValue) {
		promFilesTableMap = mapValue; 
	}
}
