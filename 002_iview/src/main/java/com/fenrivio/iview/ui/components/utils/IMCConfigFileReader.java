package com.fenrivio.iview.ui.components.utils;

import com.fenrivio.iview.database.DBServices;
import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.network.Network;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * @brief A class to read configuration data from the Config files.
 */
public class IMCConfigFileReader
{
	
	/**
	 * The H map holds markup for nType 0 and the V map for any other nType. Both are keyed by the
	 * slot number as a decimal string, the form the getChassisSlotMarkup methods look up.
	 */
	private HashMap<String, String>	m_mapChassisMarkupH = null;
	private HashMap<String, String>	m_mapChassisMarkupV = null;
	private ArrayList<hubInfo> 		hubInfoArray = null;
	/**
	 * Lines of devlist.dat in file order. A name's index becomes its device type in
	 * parseDevicesList, so loadDevicesArray must run before loadDevicesFromFile, or every device
	 * gets type -1. Loading it again appends duplicates, but earlier indices stay the same.
	 */
	private ArrayList<String> 		gastrDeviceNames = null;
	private ArrayList<ModuleDescription> arrayModuleDesc = null;
	
	// working vars for loading data
	private hubInfo						currHubInfo;       	
	private ModuleDescription   		moduleDescription;
	/**
	 * Holds the text left over after the last ExtractTag(String, String) call. The helper overload
	 * reads it back straight away. Every parse on this instance shares it, so only one parse may
	 * run at a time per reader.
	 */
	private String             			sParserCopy = "";
	private String						strPath = "";

	// Constructor
	public IMCConfigFileReader()
	{
		m_mapChassisMarkupH = new HashMap<String, String>();
		m_mapChassisMarkupV = new HashMap<String, String>();
		hubInfoArray = new ArrayList<hubInfo>();
		gastrDeviceNames = new ArrayList<String>();
		arrayModuleDesc = new ArrayList<ModuleDescription>();
	}

	/*
	 * get methods
	 */
	public String getParserCopy()
	{
		return sParserCopy;
	}
	
	/*
	 * set methods
	 */
	public void setParserCopy(String strData)
	{
		sParserCopy = strData;
	}
	
	/*
	 ************************************************************************************************
	 * @returns bReturn - true if Xml was load else false.
	 * 
	 * Open Config Files( chassis_slot_info_h.dat, chassis_slot_info_v.dat ).
	 ************************************************************************************************
	 */
	public boolean loadChassisModuleMarkupFiles()
	{
		boolean bReturn = false;
		
		// 0 fills the horizontal map and 1 fills the vertical map.
		bReturn = loadChassisMarkup( "chassis_slot_info_h.dat", 0 );
		bReturn = loadChassisMarkup( "chassis_slot_info_v.dat", 1 ) && bReturn;
		
		return bReturn;
	}
	
	/*
	 ************************************************************************************************
	 * @param strFilename - filename to be loaded. eg "chassis_slot_info_h.dat".
	 * @param nType - markup map to fill. 0 == horizontal, otherwise vertical.
	 * @returns bReturn - true if Xml was load else false.
	 * 
	 * Open Config File. Then reads and calls parseChassisModuleList.
	 ************************************************************************************************
	 */
	private boolean loadChassisMarkup( String strFilename, int nType )
	{
		boolean bReturn = false;    // Catches the Return value
		String sFile = null;

		// construct full filename
		sFile = setFilePath( strFilename );

		// read the Config file
		try
		{
			File file = new File( sFile ); 
			
			if (file.exists())
			{
				bReturn = true;
				// The whole file goes into one buffer sized from its length, so the int cast
				// limits this to files under 2 GB. The bytes are decoded with the platform default
				// charset.
				byte[] buffer = new byte[(int) file.length()];
				FileInputStream stream = new FileInputStream (file);
				try
				{
					stream.read (buffer);
				}
				finally
				{
					stream.close();
				}
				
				String sXMLData = new String (buffer);
				
				// call parser
				bReturn = this.parseChassisModuleList( sXMLData, nType );
				
				stream.close();
			}
			else
			{
				System.out.println("Supported modules list file not found - using defaults");
			}
		}
		catch (FileNotFoundException fnfe)
		{
			System.out.println("Supported modules list file not found - using defaults");
		}
		catch (IOException ioe)
		{
			System.out.println("IO Exception while loading supported modules list: " + ioe.getMessage());
		}
		
		return bReturn;
	}

	/*
	 ************************************************************************************************
	 * @param strFilename - full path of the IIS device file to be loaded.
	 * @returns bRet - false if reading or parsing failed, else true.
	 * 
	 * Open the given file. Then reads and calls parseIISDevicesList.
	 ************************************************************************************************
	 */
	public boolean loadIISDevicesFromFile( String strFilename )
	{
		boolean bRet = true;
		String sFile;
		sFile = "";
		// construct full filename
		sFile = setFilePath( "devices_iis_GTD_Encoded.dat" );
		sFile = new String();
		// The caller's path is used exactly as given and is not resolved against the conf
		// directory.
		sFile = strFilename;
		File file = new File(sFile);
		// A missing file is not an error here: bRet stays true and nothing is parsed.
		if (file.exists())
		{
			try
			{
				byte[] buffer = new byte[(int) file.length()];
				FileInputStream stream = new FileInputStream (file);
				stream.read (buffer);
				stream.close();
				String sData = new String (buffer);
				// call device list parsing routine
				bRet = this.parseIISDevicesList(sData);
			}
			catch (FileNotFoundException fnfe)
			{
				System.out.println("FNF Exception while loading device list: " + fnfe.getMessage());
				bRet = false;
			}
			catch (IOException ioe)
			{
				System.out.println("IO Exception while loading device list: " + ioe.getMessage());
				bRet = false;
			}
		}
		return bRet;
	}
	
	/*
	 ************************************************************************************************
	 * @param strUTF - encoded input string.
	 * @returns strReturn - decoded strUTF passed to the routine.
	 * 
	 * Decodes the given string by subtracting 18 from each byte.
	 * Uses "US-ASCII" as format.
	 ************************************************************************************************
	 */
	public String decodeString(String strUTF)
	{
		String strReturn = new String();
		try
		{
			// Each character becomes one US-ASCII byte, and any non-ASCII character becomes '?'.
			// Input index and byte index therefore line up one to one.
			byte[] byteUTF8 = strUTF.getBytes("US-ASCII");
			int nMax = byteUTF8.length;
			byte[] byteOutputUTF8 = new byte[nMax];
			byte chTemp;
			int nTemp;
			for ( int nLoop = 0; nLoop < nMax; nLoop++ )
			{
				chTemp = byteUTF8[nLoop];
				// Unsigned byte conversion to integer
				nTemp = ((int) chTemp & 0xFF);
				// Decode
				nTemp = nTemp - 18;
				// Get a byte
				chTemp = (byte) ((byte) (nTemp) & 0xFF); 
				// Add byte to byte array
				byteOutputUTF8[nLoop] = chTemp;
				// temp char
				char ch1 = strUTF.charAt(nLoop);
				char ch2 = (char) 18;
				ch1 = (char) (ch1 - ch2);
				// only the first 26 characters are decoded
				if(nLoop == 25)
				{
					break;
				}
			}	
			strReturn = new String(byteOutputUTF8, "US-ASCII");
		} 
		catch (UnsupportedEncodingException ex)
		{
			// Java must support US-ASCII as a standard charset, so this branch is not reached in
			// practice.
			strReturn = "ERROR";
		}
		return strReturn;
	}
	
	/*
	 ************************************************************************************************
	 * @returns bRet - false if reading or parsing failed, else true.
	 * 
	 * Open Config File. Then reads and calls parseDevicesList        
	 ************************************************************************************************
	 */
	public boolean loadDevicesFromFile( )
	{
		boolean bRet = true;
		String sFile;

		// construct full filename
		sFile = setFilePath( "devices.dat" );

		File file = new File(sFile);
		// If devices.dat is missing, true is returned and hubInfoArray is left unchanged.
		if (file.exists())
		{
			try
			{
				byte[] buffer = new byte[(int) file.length()];
				FileInputStream stream = new FileInputStream (file);
				stream.read (buffer);
				stream.close();
				String sData = new String (buffer);
				// call device list parsing routine
				bRet = this.parseDevicesList(sData);
			}
			catch (FileNotFoundException fnfe)
			{
				System.out.println("FNF Exception while loading device list: " + fnfe.getMessage());
				bRet = false;
			}
			catch (IOException ioe)
			{
				System.out.println("IO Exception while loading device list: " + ioe.getMessage());
				bRet = false;
			}
		}
		return bRet;
	}

	/*
	 ************************************************************************************************
	 * @returns nothing.
	 * Opens Config File. Sets filename and text filereader then opens file and parses the device list
	 * file. Updates global variable gastrDeviceNames ArrayList<String>
	 ************************************************************************************************
	 */
	public void loadDevicesArray( )
	{
		BufferedReader br;
		String sLine;
		String sFile = "";
		
		// construct full filename
		sFile = setFilePath( "devlist.dat" );

		try
		{
			// read the Config file
			File file= new File( sFile ); 
			
			if (file.exists())
			{
				// Uses the default charset. Every line is appended in order, blank lines included,
				// and each one takes up a type index.
				br = new BufferedReader( new FileReader( file ) );
				
				sLine = br.readLine(); 

				// parse each line of devlist.dat
				while ( sLine != null)
				{	
					gastrDeviceNames.add( sLine );
					sLine = br.readLine();
				}
				br.close();
			}
			else
			{
				System.out.println("Supported device list file not found - using defaults");
			}

		} // end of try{} block
		catch (FileNotFoundException fnfe)
		{
			System.out.println("Supported device list file not found - using defaults");
		}
		catch (IOException ioe)
		{
			System.out.println("IO Exception while loading supported device list: " + ioe.getMessage());
		}
	}

	/*
	 ************************************************************************************************
	 * @returns bReturn - True if Open else false.
	 * 
	 * Open Config File. Then reads and calls parseModulesData.   
	 ************************************************************************************************
	 */
	public boolean loadModulesArray( )
	{
		boolean bReturn = false;
		String sFile = "";
		
		 // construct full filename
		sFile = setFilePath( "mods.dat" );
		
		try
		{
			// read the Config file
			File file = new File( sFile ); 

			if ( file.exists() )
			{
				// Here true only means the file exists; parseModulesData reports nothing back.
				bReturn = true;
				byte[] buffer = new byte[(int) file.length()];
				FileInputStream stream = new FileInputStream ( file );
				try
				{
					stream.read ( buffer );
				}
				finally
				{
					stream.close();
				}
				
				String sXMLData = new String ( buffer );

				// call parser
				parseModulesData( sXMLData );
				
				stream.close();
			}
			else
			{
				System.out.println("Supported modules list file not found - using defaults");
			}

		}
		catch (FileNotFoundException fnfe)
		{
			System.out.println("Supported modules list file not found - using defaults");
		}
		catch (IOException ioe)
		{
			System.out.println( "IO Exception while loading supported modules list: " + ioe.getMessage() );
		}
		
		return bReturn;
	}

	/*
	 ************************************************************************************************
	 * @param nModuleType - This is Iview Config Type. Iview defined chassis layouts.
	 * @returns bReturn - True if found type else false.
	 * 
	 * Locate a specified type in the Array<Modules> arrayModuleDesc.
	 * and sets the module description.
	 ************************************************************************************************
	 */
	public boolean findModule( int nModuleType )
	{
		boolean bReturn = false;

		int nSize = arrayModuleDesc.size();
		// parse through array looking for matching type
		for( int nLoop = 0; nLoop < nSize; nLoop++ )
		{
			ModuleDescription tempModuleDesc = arrayModuleDesc.get(nLoop);

			// The first match wins. If nothing matches, moduleDescription keeps whatever was set
			// before.
			if ( tempModuleDesc.getType() == nModuleType )
			{
				bReturn = true;
				
				// found match, set global variable moduleDescription
				this.setModuleDescription( tempModuleDesc );
				break;
			}
		}
		return bReturn;
	}
	
	/*
	 ************************************************************************************************
	 * @returns hubInfo currHubInfo
	 * 
	 * Return current HubInfo currHubInfo
	 ************************************************************************************************
	 */
	public hubInfo getCurrHubInfo()
	{
		return currHubInfo;
	}
	
	/*
	 ************************************************************************************************
	 * @returns ModuleDescription moduleDescription
	 * 
	 * Returns current ModuleDescription moduleDescription
	 ************************************************************************************************
	 */
	public ModuleDescription getModuleDescription()
	{
		return moduleDescription;
	}
	
	/*
	 ************************************************************************************************
	 * @param tempModDesc - A ModuleDescription to be set.
	 * @returns nothing.
	 * 
	 * Set current ModuleDescription moduleDescription with ModuleDescription tempModDesc passed in.
	 ************************************************************************************************
	 */
	private void setModuleDescription( ModuleDescription tempModDesc )
	{
		moduleDescription = tempModDesc;
	}

	/*
	 ************************************************************************************************
	 * @param tempHubInfo - A HubInfo to be set.
	 * @returns nothing.
	 * 
	 * Set current HubInfo currHubInfo with HubInfo tempHubInfo passed in.
	 ************************************************************************************************
	 */
	private void setCurrHubInfo( hubInfo tempHubInfo )
	{
		currHubInfo = tempHubInfo;
	}
	
	/*
	 ************************************************************************************************
	 * @returns Array<HubInfo> hubInfoArray
	 ************************************************************************************************
	 */
	public ArrayList<hubInfo> getHubInfoArray( )
	{
		return hubInfoArray;
	}

	/*
	 ************************************************************************************************
	 * @param sData - the String to be parsed for tags from File mods.dat.
	 * 
	 * Parse mods.dat and sets Array<ModuleDescription> arrayModuleDesc.
	 ************************************************************************************************
	 */
	private void parseModulesData( String sData )
	{
		String            sMod = "";
		String            t;

		int nType = 0;

		//..Setup the 'module' helper....
		ExtractTagHelper helperMain = new ExtractTagHelper();

		helperMain.sXML = sData;

		//..Setup the module helper....
		ExtractTagHelper helperModule = new ExtractTagHelper();
		String d;
		String p;
		String s;

		// Each call cuts the first module element out of helperMain.sXML, so the loop ends once
		// none are left. It also ends at an empty <module></module>, because that returns "".
		sMod = ExtractTag( helperMain, "module" );
		while ( sMod.length() > 0 )
		{
			helperModule.sXML = sMod;

			nType = 0;

			t = ExtractTag( helperModule, "type" );

			try
			{
				// A missing type tag gives "", which makes parseInt throw, so the module keeps
				// type 0 just like one with a non-numeric type.
				nType = Integer.parseInt( t );
			}
			catch ( NumberFormatException e )
			{
				// do nothing, nType not valid
			}

			d = ExtractTag( helperModule, "name" );
			p = ExtractTag( helperModule, "page_default" );
			s = ExtractTag( helperModule, "page_ssf" );
			
			// Missing name or page tags come through as "". Parsing again appends, so duplicate
			// types can appear, and findModule returns the earliest one.
			ModuleDescription desc = new ModuleDescription( d, p, s, nType );
			arrayModuleDesc.add(desc);

			sMod = ExtractTag( helperMain, "module" );
		}
	}

	/*
	 ************************************************************************************************
	 * @param sData - String to be parsed for <VAL> to </VAL> and <MARKUP> to </MARKUP> values
	 * from picture markup files. Adds each VAL/MARKUP pair to the chassis markup map for nType.
	 ************************************************************************************************
	 */
	private boolean parseChassisModuleList( String sData, int nType )
	{
		boolean				bReturn = true;
		String				strKey = "";
		String				strValue = "";

		//..Setup the helper....
		ExtractTagHelper helperMain = new ExtractTagHelper();

		helperMain.sXML = sData;
		
		// This map is null only if setChassisMarkupMap stored null. In that case nothing is parsed
		// and true is still returned.
		HashMap<String, String> mapChassisMarkup = getChassisMarkupMap( nType );
		if ( mapChassisMarkup != null )
		{
			int nLength;
	
			while ( helperMain.sXML.length() > 0 )
			{
				strKey = ExtractTag( helperMain, "VAL" );
				strValue = ExtractTag( helperMain, "MARKUP" );
	
				// A missing VAL or MARKUP is stored as "". A repeated VAL overwrites the earlier
				// markup.
				mapChassisMarkup.put(strKey, strValue);
				
				nLength = (helperMain.sXML).length();
				if ( nLength > 0 )
				{
					// remove new line characters, 0x0D, 0x0A
					helperMain.sXML = (helperMain.sXML).substring(Math.min(2, nLength));
				}			
			}
		}
				
		return bReturn;
	}

	/*
	 ************************************************************************************************
	 * @param sData - the String to be parsed for tags from filename: devices.dat
	 * @returns bRet - true if the routine finished successfully.
	 *
	 * Parse the devices.dat data and add the parsed data to the Array<devices> hubInfoArray.
	 ************************************************************************************************
	 */
	private boolean parseDevicesList(String sData)
	{
		boolean bRet = true;
		String sCat;
		String sDevice;
	
		//..Setup the 'category' helper....
		ExtractTagHelper helperMain = new ExtractTagHelper();

		// set the XML
		helperMain.sXML = sData;

		// clear version tag from file, not needed.
		this.ExtractTag(helperMain, "version");

		//..Setup the category helper....
		ExtractTagHelper helperCategory = new ExtractTagHelper();

		//..Setup the device helper....
		ExtractTagHelper helperDevice = new ExtractTagHelper();

		// Use an iterator to read through all categories
		sCat = ExtractTag( helperMain, "category" );
		// Stops at the first empty <category></category>, since that returns "".
		while ( sCat.length() > 0 )
		{
			// set sXML member of category helper
			helperCategory.sXML = sCat;

			// Takes the first <name> in the category text, so the category's own name must come
			// before any device inside it.
			String sCatName = ExtractTag(helperCategory, "name");
			if (sCatName.length() > 0)
			{
				// Use an inner iterator to read all devices in this category
				sDevice = ExtractTag(helperCategory, "device");
				while (sDevice.length() > 0)
				{
					helperDevice.sXML = sDevice;
					String sIP    = ExtractTag(helperDevice, "ip");
					String sName  = ExtractTag(helperDevice, "name");
					String sMac   = ExtractTag(helperDevice, "mac");
					String sSys   = ExtractTag(helperDevice, "sys");
					String sProm  = ExtractTag(helperDevice, "prom");
					String sBuild = ExtractTag(helperDevice, "build");

					// Devices with no ip or no name are skipped. Other missing fields are stored
					// as "".
					if (sIP.length() > 0 && sName.length() > 0)
					{
						// create an instance of a device
						hubInfo info = new hubInfo();

						info.sCategory         = sCatName;
						info.strDeviceAddress  = sIP;
						info.strDevice         = sName;
						info.strMacAddr        = sMac;
						info.strSysName        = sSys;
						info.strPromVers       = sProm;
						info.strBuildDate      = sBuild;
						// This is the position of the name in devlist.dat, or -1 if the name is
						// not listed there.
						info.nDeviceType       = this.getDeviceTypeFromName(sName);
						// Both flags use the same rule. Type 15 gives false, while types 3 and -1
						// give true.
						info.bLegacy           = this.getIsLegacyDevice(info.nDeviceType);
						info.bWasLegacy        = this.getWasLegacyDevice(info.nDeviceType);
						info.bDiscovered       = false;

						// There is no duplicate check, so loading devices.dat twice doubles the
						// entries.
						hubInfoArray.add(info);
					}
					sDevice = ExtractTag(helperCategory, "device");
				}
			}
			sCat = ExtractTag(helperMain, "category");
		}
		
		return bRet;
	}
	
	/*
	 ************************************************************************************************
	 * @param sData - the String to be parsed for tags from an IIS device file
	 * @returns bReturn - true if at least one new category was added.
	 *
	 * Parse the IIS device data and add new categories and their devices to the device tree table.
	 ************************************************************************************************
	 */
	private boolean parseIISDevicesList(String sData)
	{
		boolean			bReturn = false;
		String			sCat;
	    String			sDevices;
	    String			sDevice;
	        
	    //..Setup the 'category' helper....
	    ExtractTagHelper helperMain = new ExtractTagHelper();
	    //..Set the XML....
	    helperMain.sXML = sData;
	    this.ExtractTag(helperMain, "version");
	            
	    //..Setup the category helper....
	    ExtractTagHelper helperCategory = new ExtractTagHelper();
	    //..Setup the devices helper....
	    ExtractTagHelper helperDevices = new ExtractTagHelper();
	    //..Setup the device helper....
	    ExtractTagHelper helperDevice = new ExtractTagHelper();
	    
	    ArrayList<DeviceTreeItem> arrayDevices = new ArrayList<DeviceTreeItem>();
	    DeviceTreeTable tempDeviceTreeTable = new DeviceTreeTable();
	    
	    int nParentId = - 1;
		int nNumCategories = 0;
		int nNumDevices = 0;
		
		String strTempDeviceId = new String();
		String strTempSys = new String();
		String strTempName = new String();
		String strTempDescription = new String();

		// Use an iterator to read through all categories
	    sCat = this.ExtractTag(helperMain, "category");
	    while(sCat.length() > 0)
	    {
	    	// Cleared for each category so that addChildDevices only receives the current
	    	// category's devices.
	    	arrayDevices.clear();
	    	
	    	//..Set the category XML....
	    	helperCategory.sXML = sCat;
	        String sCatName = this.ExtractTag(helperCategory, "name");
	        if (sCatName.length() > 0)
	        {
	        	// only categories not yet in the table are added and processed
	        	if ( !tempDeviceTreeTable.findParentDeviceId( sCatName ) )
	        	{
	        		if ( tempDeviceTreeTable.addParentDevice( sCatName ) )
	        		{
	        			// The category counts only if a lookup after adding it succeeds. Its
	        			// devices get the parent id read at that point.
	        			if ( tempDeviceTreeTable.findParentDeviceId( sCatName ) == true )
		        		{
		        			nParentId = tempDeviceTreeTable.getParentDeviceId();
		        			nNumCategories++;

		        			// category was created, process the devices in the category
		        			sDevices = this.ExtractTag(helperCategory, "devices");
		        			if ( sDevices.length() > 0 )
		        			{
		        				//..Set the devices XML....
		        				helperDevices.sXML = sDevices;
		        				// Use an inner iterator to read all devices in this category
		        				sDevice = this.ExtractTag(helperDevices, "device");
		        				// Stops at the first device element with no <sys> tag; any later
		        				// devices in that category are not read.
		        				while (sDevice.length() > 0 && sDevice.indexOf("<sys>") != -1 )
		        				{
		        					// create an instance of a device
		        					DeviceTreeItem tempItem = new DeviceTreeItem();
		        					//..Set the action XML....
		        					helperDevice.sXML = sDevice;
		        					strTempSys = this.ExtractTag(helperDevice, "sys");
		        					tempItem.setSysName(strTempSys);
		        					tempItem.setIPAddress(this.ExtractTag(helperDevice, "ip"));
		        					// need to get name and we will build a description of the device based on name and sysName
		        					// this will make the device unique
		        					strTempName = this.ExtractTag(helperDevice, "name");
		        					// For example, sys "core1" and name "Hub A" give "core1 - Hub
		        					// A".
		        					strTempDescription = strTempSys + " - " + strTempName;
		        					tempItem.setDescription(strTempDescription);
		        					tempItem.setGetCommunity(this.ExtractTag(helperDevice, "get"));
		        					tempItem.setSetCommunity(this.ExtractTag(helperDevice, "set"));
		        					tempItem.setMACAddress(this.ExtractTag(helperDevice, "mac"));
		        					tempItem.setBuildDate(this.ExtractTag(helperDevice, "build"));
		        					tempItem.setPromFilename(this.ExtractTag(helperDevice, "prom"));
		        					strTempDeviceId = this.ExtractTag(helperDevice, "type");
		        					if ( strTempDeviceId.length() > 0 )
		        					{
		        						// A non-numeric type is stored as -1, the same as a
		        						// missing type.
		        						try
		        						{
		        							tempItem.setDeviceTypeId(Integer.parseInt(strTempDeviceId));
		        						}
		        						catch ( NumberFormatException e )
		        						{
		        							tempItem.setDeviceTypeId(-1);
		        						}
		        					}
		        					else
		        					{
		        						tempItem.setDeviceTypeId(-1);
		        					}
		        					tempItem.setParentId(nParentId);
		        					tempItem.setLegacy(this.ExtractTag(helperDevice, "legacy"));
		        					arrayDevices.add(tempItem);
		        					
		        					// get next device
		        					sDevice = this.ExtractTag(helperDevices, "device");
		        				}
		        				// add list of DeviceTreeItems to table
		        				if ( arrayDevices.size() > 0 )
		        				{
		        					tempDeviceTreeTable.addChildDevices(arrayDevices);
		        				}
		        			}
		        		}
	        		}
	        	}
	        }
	        			
	        // Get the next category
	        sCat = this.ExtractTag(helperMain, "category");
	    }
	    
	    // True when at least one new category was added, even if it had no devices. False when
	    // every category already existed.
	    if ( nNumCategories > 0 )
	    {
	    	bReturn = true;
	    }
	    
		return bReturn;
	}
	
	/*
	 ************************************************************************************************
	 * @param strIPAddress - device IP address
	 * @returns a device_Type_Id
	 * 
	 * Query the network for the ip address.  If a response received, return the device_type_Id.
	 * Else, return -1
	 ************************************************************************************************
	 */
	private int getDeviceTypeIdFromNetwork(String strIPAddress)
	{
		int nReturn = -1;
		
		Network tempNetwork = new Network();

		// Returns -1 if the module does not answer at this address.
		if ( tempNetwork.findIMCModule( strIPAddress, "", 0 ) )
		{
			DeviceTreeItem tempItem = tempNetwork.getDeviceTreeItem();
			
			nReturn = tempItem.getDeviceTypeId();
		}

		return nReturn;
	}
	
	
	/*
	 ************************************************************************************************
	 * @param helper - holds the XML to search; updated with the remaining text.
	 * @param sTag - a String to search for strings between <sTag> and </sTag> 
	 * @returns sValue - string between tags.
	 * 
	 * Extract the string between the tags sTag passed in.
	 ************************************************************************************************
	 */
	private String ExtractTag(ExtractTagHelper helper, String sTag)
	{
	    // The remainder must be read back right after this call, before any other ExtractTag call
	    // replaces sParserCopy.
	    String sReturnVal = this.ExtractTag(helper.sXML, sTag);
	    helper.sXML = this.getParserCopy();
	
	    return sReturnVal;
	}
	
	/*
	 ************************************************************************************************
	 * @param sXML - a String of tags.
	 * @param sTag - a String to search for between <sTag> and </sTag> 
	 * 
	 * Extract the string between the tags sTag passed in. The remaining text is stored
	 * in the parser copy.
	 ************************************************************************************************
	 */
	private String ExtractTag(String sXML, String sTag)
	{
	    String sValue;
	
	    // Uses the first opening and the first closing tag. Matching is case-sensitive, and tags
	    // with attributes or nested tags of the same name are not paired correctly.
	    int nPosStart = sXML.indexOf("<" + sTag + ">");
	    int nPosEnd = sXML.indexOf("</" + sTag + ">");
	
	    // Example: for "<a>1</a><b>2</b>" and tag "a", start is 0 and end is 4. The value is
	    // substring(3, 4) = "1", and the remainder is "<b>2</b>".
	    int nLenStart = sTag.length() + 2;
	    int nLenEnd = sTag.length() + 3;
	
	    // If the tag is not found, the text is kept unchanged and "" is returned. An empty element
	    // also returns "", but it is removed from the text.
	    if (nPosStart == -1 || nPosEnd == -1 || (nPosStart > nPosEnd))
	    {
	    	sValue = "";
	    	this.setParserCopy(sXML);
	    }
	    else
	    {
	    		sValue = sXML.substring(nPosStart + nLenStart, nPosEnd);
	    		sXML = sXML.substring(0, nPosStart) + sXML.substring(nPosEnd + nLenEnd);
	        this.setParserCopy(sXML);
	    }

	    return sValue;
	}

	/*
	 ************************************************************************************************
	 * @param sName - device name.
	 * @returns index of the name in gastrDeviceNames (case-insensitive), or -1 if not found.
	 ************************************************************************************************
	 */
	private int getDeviceTypeFromName(String sName)
	{
		int ret = -1;	// if not found, initialize as an unknown type

		int nSize = gastrDeviceNames.size();

		for ( int i = 0; i < nSize; i++ )
		{
			String sCheck = gastrDeviceNames.get(i);

			// Case-insensitive, and the first match wins; setting i to nSize ends the loop. sName
			// is never null here because ExtractTag never returns null.
			if ( sName.compareToIgnoreCase( sCheck ) == 0 )
			{
				ret = i;
				i = nSize;
			}
		}
	    return ret;
	}
	
	/*
	 ************************************************************************************************
	 * @param nDevType - device type as defined by IMC devices.dat.
	 * @returns true if was a legacy device.
	 * 
	 * Device types above 14 and types 8 and 10 are non-legacy; all other device types
	 * are legacy.
	 ************************************************************************************************
	 */
	private boolean getWasLegacyDevice(int nDevType)
	{
		boolean bRet = true;
		
		// For example, types 15 and above, 8 and 10 give false, while 0 to 7, 9, 11 to 14 and -1
		// give true.
		if( nDevType > 14 )
			bRet = false;
		else if( nDevType == 8 )
			bRet = false;
		else if( nDevType == 10 )
			bRet = false;
		
		return bRet;
	}
	
	/*
	 ************************************************************************************************
	 * @param nDevType - device type as defined by IMC devices.dat.
	 * @returns true if is a legacy device.
	 * 
	 * Device types above 14 and types 8 and 10 are non-legacy; all other device types
	 * are legacy.
	 ************************************************************************************************
	 */
	private boolean getIsLegacyDevice(int nDevType)
	{
		boolean bRet = true;
		
		if( nDevType > 14 )
			bRet = false;
		else if( nDevType == 8 )
			bRet = false;
		else if( nDevType == 10 )
			bRet = false;
		
		return bRet;
	}
	
	/*
	 ************************************************************************************************
	 * @param strFilename - the filename to be set.
	 * @returns sFile - The complete filepath with filename passed to method.
	 * 
	 * Sets the proper filepath combining user.dir strFilename passed in.
	 ************************************************************************************************
	 */
	private String setFilePath( String strFilename )
	{
		String strFilePath = "";
		String strUserDir = System.getProperty("user.dir");
		String strTempFilename = new String();
		// Relative to the working directory. If user.dir is C:\srv, "mods.dat" becomes
		// C:\srv\webapps\iView3\WEB-INF\conf\mods.dat; off Windows the Tomcat folder is in the path.
		if ( DBServices.OsUtils.isWindows() )
		{
			strTempFilename = "\\webapps\\iView3\\WEB-INF\\conf\\" + strFilename;
		}
		else
		{
			strTempFilename = "/apache-tomcat-6.0.35/webapps/iView3/WEB-INF/conf/" + strFilename;
		}
		String strDBConfigFile = strUserDir;
		strDBConfigFile = strDBConfigFile.concat(strTempFilename);
		strFilePath = strDBConfigFile;
		return strFilePath;
	}
	
	public HashMap<String, String> getChassisMarkupMap( int nType )
	{
		// Any value other than 0 selects the vertical map.
		if ( nType == 0 )
		{
			return m_mapChassisMarkupH;
		}
		else
		{
			return m_mapChassisMarkupV;
		}
	}
	
	public void setChassisMarkupMap( int nType, HashMap<String, String> hashMap )
	{
		if ( nType == 0 )
		{
			m_mapChassisMarkupH = hashMap;
		}
		else
		{
			m_mapChassisMarkupV = hashMap;
		}
	}

	public String getChassisSlotMarkupH( int nSlot )
	{
		String strReturn = new String();
		
		// Slot 3 is looked up as "3". The result is null if no VAL matched that slot.
		strReturn = m_mapChassisMarkupH.get( Integer.toString(nSlot) );
		
		return strReturn;
	}
	
	public String getChassisSlotMarkupV( int nSlot )
	{
		String strReturn = new String();
		
		strReturn = m_mapChassisMarkupV.get( Integer.toString(nSlot) );
		
		return strReturn;
	}

}
