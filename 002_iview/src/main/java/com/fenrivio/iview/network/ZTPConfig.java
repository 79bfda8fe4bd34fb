/*
 * Provisions one device with no manual setup. It looks up a stored configuration that matches
 * request parameters, finds the device-tree record for the device's address, and builds a
 * per-device config file from a template. It also decides whether a PROM upgrade is due, pushes
 * files and commands over SSH, and adds the device to the device tree with default UMA records.
 * The methods share state through instance fields: callers set the device fields, getDeviceHMPInfo
 * replaces m_deviceTreeItem, and the template, upgrade, restore and add-device steps read that
 * item, so the lookup should come first. Failures are reported as a false return, with a message
 * in m_strError on some paths.
 */
package com.fenrivio.iview.network;

import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.database.PromFilesTable;
import com.fenrivio.iview.database.SystemTable;
import com.fenrivio.iview.database.UpdateItem;
import com.fenrivio.iview.database.ZTPConfigTable;
import com.fenrivio.iview.iconfig.SSHSession;
import org.json.JSONObject;
import com.fenrivio.iview.snmp.CUMADevices;
import com.fenrivio.iview.ui.components.utils.IMCPROMFileReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class ZTPConfig 
{
	// Actual variables for building the configuration.
	String	m_strDeviceIPAddress = new String();
	String	m_strDeviceSerial    = new String();
	String	m_strDeviceMac       = new String();
	String	m_strDeviceFirmware  = new String();
	String	m_strDeviceType      = new String();
	String	m_strDeviceSku       = new String();
	/**
	 * Holds the most recent error message. Only some failure paths set it and nothing clears it,
	 * so it can describe an earlier call.
	 */
	String	m_strError           = new String();
	/**
	 * Written by checkPROMVersion with the bare PROM file name and by createTempOutputFile with
	 * the full written path. Readers see whichever ran last.
	 */
	String	m_strFilename        = new String();
	String	m_strTemplateFilename = new String();
	/**
	 * Directory prefix that createTempOutputFile joins directly to the file name, so it needs a
	 * trailing separator.
	 */
	String	m_strFilepath        = new String();

	/**
	 * Set only by buildSQLString and read back by performZTPConfig_old.
	 */
	String  m_strSQLString;

	// Additional objects to support the configuration functions...
	private String	m_strConfigName;
	private String	m_strConfigText;
	/**
	 * Generated config lines in output order. retrieveConfigTemplate replaces the whole list, and
	 * createTempOutputFile writes it.
	 */
	ArrayList<String> m_configFileList; 
	/**
	 * Starts as an empty item and is replaced when getDeviceHMPInfo finds the device.
	 * checkPROMVersion modifies it in place.
	 */
	DeviceTreeItem    m_deviceTreeItem;

	// Return JSON String
	private String	m_strJSONResults = new String();

	/**
	 * Gives every field a non-null starting value, so getters return empty values rather than null
	 * before any setter or workflow step runs.
	 */
	public ZTPConfig()
	{
		m_strSQLString     = new String();
		m_strConfigName    = new String();
		m_strConfigText    = new String();
		m_configFileList   = new ArrayList<String>();
		m_deviceTreeItem   = new DeviceTreeItem();
	}

	/**
	 * Delegates the match to ZTPConfigTable and copies the found name and text into this object.
	 * When nothing matches, the previous name and text stay as they were.
	 */
	public boolean performZTPConfig( HashMap<String,String> urlParameters )
	{
		boolean bReturn = false;

		ZTPConfigTable tempConfigTable = new ZTPConfigTable();

		if( tempConfigTable.findConfiguration( urlParameters ) )
		{
			setConfigName( tempConfigTable.getConfigName() );
			setConfigText( tempConfigTable.getConfigText() );
			bReturn = true;
		}

		return( bReturn );
	}

	/**
	 * Turns the parameters into a nested query with buildSQLString and passes that text to the
	 * table. It returns false without querying when no usable parameter remains. buildSQLString
	 * removes every entry, so the caller's map is empty afterwards.
	 */
	public boolean performZTPConfig_old( HashMap<String,String> urlParameters )
	{
		boolean bReturn = false;
		String  strSQL;

		ZTPConfigTable tempConfigTable = new ZTPConfigTable();

		if( buildSQLString( urlParameters ) )
		{
			// Send SQL to ztpconfig table and get the proper config file.
			strSQL = getSQLString();

			if( tempConfigTable.findConfiguration( strSQL ) )
			{
				setConfigName( tempConfigTable.getConfigName() );
				setConfigText( tempConfigTable.getConfigText() );
				bReturn = true;
			}
		}

		return( bReturn );
	}

	public boolean getDeviceHMPInfo()
	{
		// Look up the HMP module info for the device's address.
		boolean bReturn = false;
		int		nUseDNS = 0;
		String  strIPAddress = getDeviceIPAddress();
		String  strDNSValue  = new String();
		Network tempNetwork = null;

		System.out.println( "getDeviceHMPInfo = " + strIPAddress );

		// Values made only of digits and dots, or containing a colon, are used as they stand.
		// Anything else is resolved by DNS, keeping the original name in strDNSValue and setting
		// nUseDNS to 1. If resolution throws, strDNSValue already holds the name and nUseDNS stays
		// 0, so findIMCModule is still called with the unresolved name.
		if( strIPAddress.matches( "[0-9.]+" ) || ( strIPAddress.indexOf(':') != -1 ) )
		{

		}
		else
		{
			// Not a numeric address, so resolve it as a host name.
			try
			{
				strDNSValue = strIPAddress;
				InetAddress tempAddress = InetAddress.getByName( strIPAddress );
				strIPAddress = tempAddress.getHostAddress();
				nUseDNS = 1;
			}
			catch( Exception e )
			{
				bReturn = false;
				System.out.println( "ZTPConfig.getDeviceHMPInfo : Exception during DNS Lookup: " + e.getMessage() );
				setError( "ZTPConfig.getDeviceHMPInfo : Exception during DNS Lookup: " + e.getMessage() );
			}
		}

		System.out.println( "Ready to perform findIMCModule = " + strIPAddress );
		tempNetwork = new Network();

		if( tempNetwork.findIMCModule( strIPAddress, strDNSValue, nUseDNS ) )
		{
			// The found record replaces the shared item that the PROM check, upgrade, restore and
			// add-device steps all read.
			setDeviceTreeItem( tempNetwork.getDeviceTreeItem() );

			bReturn = true;
		}

		return( bReturn );
	}

	/**
	 * Returns true only when the listed PROM for the device's type is newer than the one the
	 * device reports. It first rebuilds the PROM file table; if that fails, no comparison happens.
	 * When an upgrade is due, it stores the PROM file name in m_strFilename for the config lines
	 * that follow.
	 */
	public boolean checkPROMVersion()
	{
		boolean bReturn = false;
		PromFilesTable  tempPromFilesTable = new PromFilesTable();
		DeviceTreeItem  tempDeviceTreeItem = null;
		int             nDeviceTypeId = 0;
		String          strLatestPromVersion  = new String();
		String          strCurrentPromVersion = new String();
		String          strLatestPromFilename = new String();
		
		// Update PromFileList Table..
		if( updatePromFilesTable() )
		{
			// Get DeviceTypeID info from DeviceTreeItem
			tempDeviceTreeItem = getDeviceTreeItem();
			nDeviceTypeId = tempDeviceTreeItem.getDeviceTypeId();

			if( tempPromFilesTable.checkForPromFileVersion( nDeviceTypeId ) )
			{
				// Compare data from Prom file list and device treeItem record.
				strLatestPromVersion  = tempPromFilesTable.getPromVersion();
				strCurrentPromVersion = tempDeviceTreeItem.getPromVersion();

				// A negative result means the current version is lower. For example, current 1.9
				// against latest 1.10 ties on the first part, then compares 9 with 10 by digit
				// count, giving 1 - 2 = -1, so an upgrade is chosen.
				if( compareVersions( strCurrentPromVersion, strLatestPromVersion ) < 0 )
				{
					// Upgrade needs to be performed.  Update fields...
					strLatestPromFilename = tempPromFilesTable.getPromFilename();
					setFilename( strLatestPromFilename );
					// Updates the shared in-memory item, so from here on it reports the target
					// version even though no upgrade has run yet.
					tempDeviceTreeItem.setPromFilename( strLatestPromFilename );
					tempDeviceTreeItem.setPromVersion(  strLatestPromVersion  );

					bReturn = true;
				}
			}
		}

		return( bReturn );
	}
	
	/**
	 * Sends the file named by m_strFilename to the shared item's address, starts the upgrade, then
	 * waits for the reboot. The transfer and the upgrade command must both succeed before any
	 * polling happens.
	 */
	public boolean runUpgradePROMFile()
	{
		// Perform the actual PROM upgrade methods.
		boolean bReturn = false;
		UpdateItem      tempUpdateItem = new UpdateItem();
		DeviceTreeItem  tempDeviceTreeItem = null;
		SSHSession      tempSSHSession = null;
		
		// Allows 20 checks, each after a 10 s sleep: the first check comes 10 s after the upgrade
		// starts, and the last at about 200 s. An interrupt during a sleep stops polling and
		// returns false.
		int				nRetries = 20;
		
		tempDeviceTreeItem = getDeviceTreeItem();
		String strUpgradeFilename = getFilename();
		
		// Assemble all necessary values to perform the update.
		tempUpdateItem.setUserName( "admin" );
		tempUpdateItem.setUserPassword( "admin" );
		tempUpdateItem.setFilename( strUpgradeFilename );
		tempUpdateItem.setIPAddress( tempDeviceTreeItem.getIPAddress() );

		// Send file to target...
		tempSSHSession = new SSHSession();

		if( tempSSHSession.runTransferToDevice( 0, tempUpdateItem, false ) )
		{
			if( tempSSHSession.runUpgradeProcess( 0, tempUpdateItem ) )
			{
				// Poll until the device reports it has rebooted...
				for( int nLoop = 0; nLoop < nRetries; nLoop++ )
				{
					try
					{
						Thread.sleep( 10000 );
					}
					catch( InterruptedException iioe )
					{					
						break;
					}

					if( tempSSHSession.checkRebootStatus( tempUpdateItem ) )
					{
						bReturn = true;
						break;
					}
				}
			}
		}

		return( bReturn );
	}

	/**
	 * Reads the standard template from the ZTP templates directory, substitutes this device's
	 * serial, MAC and SKU into three known lines, and appends TFTP upgrade commands when
	 * checkPROMVersion reports an upgrade. It writes the lines to a timestamped file through
	 * createTempOutputFile and returns that write's result.
	 */
	public boolean retrieveConfigTemplate()
	{
		// Builds the configuration from the standard template using this
		//  device's serial number, MAC address and SKU.
		boolean bReturn         = false;
		String  strTemp         = new String();
		String  strFilename     = "sabre_std_config.cfg";
		String  strFilepath     = new String();
		String  strHostIpAddress = new String();
		SystemTable tempSystemTable = null;
		ArrayList<String> configFileList = new ArrayList<String>();

		String  strOutputFilePath = new String();
		// This timestamp only names the header line. createTempOutputFile takes its own timestamp,
		// so the header and the real file name can differ when a second passes between them.
		String 	strDateTime = new java.text.SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new java.util.Date());
		String  strOutputFilename = strDateTime + "_temp.cfg";

		// Get the path to the config templates directory...
		tempSystemTable = new SystemTable();
		tempSystemTable.findZTPTemplatesPath();
		strOutputFilePath = tempSystemTable.getZTPTemplatesPath();
		// The templates path is joined directly to the file name, so it needs a trailing
		// separator.
		strFilepath = strOutputFilePath + strFilename;

		BufferedReader in = null;

		// The local address is fetched first, but it is used only if an upgrade line is added. A
		// resolution failure is an IOException, so it lands in the read-error branch below.
		try
		{
			// Get the IP address of this system...
			strHostIpAddress = InetAddress.getLocalHost().getHostAddress();

			// Create the first line for the file output...
			strTemp = "# cat " + strOutputFilename;
			configFileList.add( strTemp );

			in = new BufferedReader( new FileReader( strFilepath ) );

			//Read from the file
			while( ( strTemp = in.readLine() ) != null )
			{
				// Replace lines as necessary
				if( strTemp.indexOf( "unit descr" ) != -1 )
				{
					// The substring tests run in order and the first match wins. The whole line is
					// replaced, so any other text on a matched template line is dropped.
					strTemp = new String();
					strTemp = "unit descr " + getDeviceSerial();
				}
				else if( strTemp.indexOf( "unit sysDescr" ) != -1 )
				{
					strTemp = new String();
					strTemp = "unit sysDescr " + getDeviceMac();
				}
				else if( strTemp.indexOf( "port 4 description" ) != -1 )
				{
					strTemp = new String();
					strTemp = "port 4 description " + getDeviceSku();
				}

				// Put line in list...
				configFileList.add( strTemp );
			}
		}
		catch( FileNotFoundException e )
		{
			// Both read failures return at once, skipping the PROM check and writing no file.
			e.printStackTrace();
			setError( "ZTPConfig.retrieveConfigTemplate : Template file not found: " + e.getMessage() );
			return( false );
		}
		catch( IOException e )
		{
			e.printStackTrace();
			setError( "ZTPConfig.retrieveConfigTemplate : Error reading template: " + e.getMessage() );
			return( false );
		}
		finally 
		{
			// Cleanup and close input File Readers.
			if( in != null )
			{
				try
				{
					in.close();
				} 
				catch( IOException e )
				{
					e.printStackTrace();
				}
			}
		}

		// Now perform PROM Version check to see if upgrade is needed...
		if( checkPROMVersion() )
		{
			// Add lines to update the firmware.
			strTemp = new String();
			// The upgrade lines go after the whole template. getFilename still holds the PROM name
			// that checkPROMVersion set here; createTempOutputFile later overwrites it with the
			// output path.
			strTemp = "network tftpServerIP " + strHostIpAddress;
			configFileList.add( strTemp );

			strTemp = new String();
			strTemp = "fileMgr tftpUpgrade " + getFilename();
			configFileList.add( strTemp );
		}

		// Final write off data to local file named by date and time.
		if( configFileList.size() > 0 )
		{
			// The list always holds at least the header line once the template has been read, so
			// this write always runs.
			setConfigFileList( configFileList );
			setFilepath( strOutputFilePath );
			bReturn = createTempOutputFile();
		}

		return( bReturn );
	}

	/**
	 * Sends a fixed template file name to the shared item's address and restores it over SSH,
	 * running the restore only after a successful transfer. The name is kept in
	 * m_strTemplateFilename and does not depend on m_strFilename.
	 */
	public boolean runLoadTemplate()
	{
				// Transfer the configuration template and restore it on the device.
				boolean bReturn = false;
				UpdateItem      tempUpdateItem = new UpdateItem();
				DeviceTreeItem  tempDeviceTreeItem = null;
				SSHSession      tempSSHSession = null;
				
				tempDeviceTreeItem = getDeviceTreeItem();
				String strTemplateFilename = "falcon_template.cfg";
				setTemplateFilename( strTemplateFilename );
				
				// Assemble all necessary values to perform the restore.
				tempUpdateItem.setUserName( "admin" );
				tempUpdateItem.setUserPassword( "admin" );
				tempUpdateItem.setFilename( strTemplateFilename );
				tempUpdateItem.setIPAddress( tempDeviceTreeItem.getIPAddress() );
		
				// Send file to target...
				tempSSHSession = new SSHSession();
		
				if( tempSSHSession.runTransferToDevice( 0, tempUpdateItem, false ) )
				{
					bReturn = tempSSHSession.runRestoreProcess( 0, tempUpdateItem );
				}
				
				return( bReturn );
	}

	/**
	 * Adds the shared item under the top segment, then creates default UMA records built from SNMP
	 * properties. The community strings, status and description are overwritten before they are
	 * read back. Missing segments and duplicate addresses set an error message; a failed
	 * addChildDevice just returns false.
	 */
	public boolean runAddDevice()
	{
		boolean			bReturn = false;
		DeviceTreeItem  tempDeviceTreeItem = null;
		DeviceTreeTable tempDeviceTreeTable = new DeviceTreeTable();
		Properties      snmpProps = new Properties();

		int         nParentId      = 0;
		int         nDeviceTypeId  = 0;
		int         nUMAParentDeviceId = 0;
		String      strHostIPAddress = new String();
		String      strGetCommunity = new String();
		CUMADevices tempUMADevices = null;

		// Set up the correct values in the device tree record.
		tempDeviceTreeItem = getDeviceTreeItem();

		tempDeviceTreeItem.setSetCommunity( "public" );
		tempDeviceTreeItem.setGetCommunity( "public" );
		tempDeviceTreeItem.setDeviceStatus( 1 );
		tempDeviceTreeItem.setDescription( "" );

		nDeviceTypeId  = tempDeviceTreeItem.getDeviceTypeId();
		strHostIPAddress = tempDeviceTreeItem.getIPAddress();
		strGetCommunity = tempDeviceTreeItem.getGetCommunity();

		// Get the Device Tree Top-level segment Id to assign to newly discovered device. 
		nParentId = tempDeviceTreeTable.getTopSegmentId();

		// A top segment id of 0 is taken to mean no segment exists.
		if( nParentId != 0 )
		{
			// Now set this value in the Device Tree item to add to the device trees.
			tempDeviceTreeItem.setParentId( nParentId );

			// Check for duplicate
			if( ! tempDeviceTreeTable.checkForDuplicate( tempDeviceTreeItem ) )
			{ 
				if( tempDeviceTreeTable.addChildDevice( tempDeviceTreeItem ) )
				{
					// Re-reads the new device by parent and address before refreshing inventory.
					// Neither result decides the return value.
					tempDeviceTreeTable.getDevice( nParentId, strHostIPAddress );
					tempDeviceTreeTable.updateDeviceTreeItemInventory();

					// Now we can add Default UMA records...
					snmpProps.setProperty( "snmpIp",   tempDeviceTreeItem.getIPAddress() );
					snmpProps.setProperty( "snmpPort", "161" );
					snmpProps.setProperty( "snmpGetCommunity", tempDeviceTreeItem.getGetCommunity() );
					snmpProps.setProperty( "snmpSetCommunity", tempDeviceTreeItem.getSetCommunity() );
					snmpProps.setProperty( "snmpTransport", "udp");
					snmpProps.setProperty( "snmpUser", "admin" );
					snmpProps.setProperty( "snmpVersion", "2");
					snmpProps.setProperty( "snmpDeviceTypeId", Integer.toString( tempDeviceTreeItem.getDeviceTypeId() ) );

					// Create the object and pass the property list
					tempUMADevices = new CUMADevices( snmpProps, 1 );	// 1 = Add to Table...

					// Place in smaller routine for CHASSIS and HOST records and/or other device types.
					if ( nDeviceTypeId == 18 )
					{
						// Need to find parent Id for IMC CXR and add it to our IMC CHASSIS
						nUMAParentDeviceId = tempDeviceTreeTable.getUMAParentDeviceId();

						// Create the default CHASSIS UMA record...
						if( tempUMADevices.findChassisUMADevices( nUMAParentDeviceId, strHostIPAddress ) )
						{
							tempUMADevices.addHostUMADevices();
						}
					}
					else if( ( nDeviceTypeId == 17 ) || ( nDeviceTypeId == 19 ) ||
							 ( nDeviceTypeId == 90 ) ||  ( nDeviceTypeId >= 92 ) )
					{
						// Need to find parent Id as above for IMC Device as well.
						nUMAParentDeviceId = tempDeviceTreeTable.getUMAParentDeviceId();

						// Create the default HOST UMA record.
						if( tempUMADevices.findHostUMADevice( nDeviceTypeId, nUMAParentDeviceId, strHostIPAddress ) )
						{
							tempUMADevices.addHostUMADevice();
						}
					}

					// Reached for every device type. Type 18 goes through the chassis lookup and
					// then adds host records. Types 17, 19, 90 and every id of 92 or more add a
					// single host record. Others, such as 20 or 91, get no UMA records but still
					// count as success.
					bReturn = true;
				}
			}
			else
			{
				setError( "ERROR: Duplicate IP Address already installed." );
			}
		}
		else
		{
			setError( "ERROR: No Segments have been defined." );
		}

		return( bReturn );
	}

	/**
	 * Loads a named file from the configured config directory and stores its text, wrapped in
	 * JSON, for getJSONResults. It returns false when the directory lookup fails, the name
	 * resolves outside that directory, the file is missing, or reading throws. These cases print a
	 * message and leave m_strError unchanged.
	 */
	public boolean importZtpConfiguration( String strFilename )
	{
		boolean      bReturn     = false;
		StringBuffer strTempJSON = new StringBuffer();
		String       strPath = new String();
		String       strPathFilename = new String();
		String       strDateTime = new java.text.SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" ).format( new java.util.Date() );
		SystemTable  tempSystemTable = new SystemTable();
		
		if( tempSystemTable.findConfigFilePath() )
		{
			strPath = tempSystemTable.getConfigFilePath();
			strPathFilename = strPath + strFilename;
			
			if( strPathFilename != null )
			{
				try
				{
					File file = new File( strPathFilename );
					// Rejects names that resolve outside the directory once canonicalized, for
					// example ../other.cfg.
					if( ! isInsideFolder( strPath, file ) )
					{
						System.out.println( "importZtpConfiguration: File is outside the configuration folder." );
					}
					else if( file.exists() )
					{
						byte[] buffer = new byte[ (int) file.length() ];
						FileInputStream stream = new FileInputStream( file );
						try
						{
							stream.read( buffer );
						}
						finally
						{
							stream.close();
						}
						// The whole file goes into one buffer sized from its length, and the bytes
						// are decoded with the platform default charset.
						String strData = new String( buffer );

						//
						// Create the JSON object for transfer...
						//
						strTempJSON.append( "{\"ztp_object\":[" );
						// Produces {"ztp_object":[{...},[]]}: one object holding id 0, the file
						// name, the quoted text and the import time, followed by an empty array.
						// JSONObject.quote adds the quotes around the text and escapes it.
						strTempJSON.append( "{\"nConfigId\":\"" + Integer.toString( 0 ) + "\"," );
						strTempJSON.append( "\"strConfigId\":\"" + strFilename + "\"," );
						strTempJSON.append( "\"strConfigText\" :" + JSONObject.quote( strData ) + ", " );
						strTempJSON.append( "\"dtCreated\":\"" + strDateTime + "\"}" );

						strTempJSON.append( "," );
						strTempJSON.append( "[]" );
						strTempJSON.append( "]}" );

						setJSONResults( strTempJSON.toString() );

						bReturn = true;
					}
					else
					{
						System.out.println("importZtpConfiguration: File does not exist.");
					}
				}
				catch( final java.io.FileNotFoundException fnfe )
				{
					System.out.println( "importZtpConfiguration: File Not found: " + fnfe.getMessage() );
				}
				catch( final java.io.IOException ioe )
				{
					System.out.println( "importZtpConfiguration: IO Exception while loading file: " + ioe.getMessage() );
				}
			}

		}
		
		return( bReturn );
	}
	
	// Public getter/setter methods...
	public void setDeviceIPAddress( String strValue )
	{
		m_strDeviceIPAddress = strValue;
	}

	public void setDeviceSerial( String strValue )
	{
		m_strDeviceSerial  = strValue;
	}

	public void setDeviceMac( String strValue )
	{
		m_strDeviceMac = strValue;
	}

	public void setDeviceFirmware( String strValue )
	{
		m_strDeviceFirmware = strValue;
	}

	public void setDeviceType( String strValue )
	{
		m_strDeviceType = strValue;
	}

	public void setDeviceSku( String strValue )
	{
		m_strDeviceSku = strValue;
	}

	/**
	 * Returns the shared item itself, so changes made by callers carry into every later step.
	 */
	public DeviceTreeItem getDeviceTreeItem()
	{
		return( m_deviceTreeItem );
	}

	public String getDeviceIPAddress()
	{
		return( m_strDeviceIPAddress );
	}

	public String getDeviceSerial()
	{
		return( m_strDeviceSerial );
	}

	public String getDeviceMac()
	{
		return( m_strDeviceMac );
	}

	public String getDeviceFirmware()
	{
		return( m_strDeviceFirmware );
	}

	public String getDeviceType()
	{
		return( m_strDeviceType );
	}

	public String getDeviceSku()
	{
		return( m_strDeviceSku );
	}

	public String getTemplateFilename()
	{
		return( m_strTemplateFilename );
	}

	public String getError()
	{
		return( m_strError );
	}

	public String getFilename()
	{
		return( m_strFilename );
	}

	/**
	 * Returns the stored list itself rather than a copy.
	 */
	public ArrayList<String> getConfigFileList()
	{
		return( m_configFileList );
	}

	public String getFilepath()
	{
		return( m_strFilepath );
	}

	public String getJSONResults()
	{
		return( m_strJSONResults );
	}

	public String getConfigName()
	{
		return( m_strConfigName );
	}

	public String getConfigText()
	{
		return( m_strConfigText );
	}

	// Private methods...
	private boolean buildSQLString( HashMap<String,String> urlParameters )
	{
		// The first usable pair becomes a plain condition. Each later pair adds AND nConfigId = (
		// SELECT ... ) opened inside the previous one, and the loop below closes all the nested
		// selects at the end. For example a=1, b=2, c=3 gives (strName='a' AND strValue='1') AND
		// nConfigId = (SELECT ... 'b' ... '2' AND nConfigId = (SELECT ... 'c' ... '3' )), with
		// nCount 3 and two closing parentheses. Order follows HashMap iteration. It returns false
		// and leaves the stored SQL unchanged when only skipped keys are present.
		boolean       bReturn    = false;
		StringBuffer  strSQL = new StringBuffer();
		int           nCount = 0;

		strSQL.append( "SELECT nConfigId FROM ztp_attributes_table WHERE " );

		Iterator it = urlParameters.entrySet().iterator();
		while( it.hasNext() )
		{
			Map.Entry pairs = (Map.Entry)it.next();
			// Every entry, skipped or used, is removed through the iterator at the end of its
			// pass, so the caller's map ends empty.
			String    strName = pairs.getKey().toString();
			String    strValue = pairs.getValue().toString();

			if( ! strName.equalsIgnoreCase( "page_action_service" ) && 
				! strName.equalsIgnoreCase( "page_action_type" ) && 
				! strName.equalsIgnoreCase( "_" )                 )
			{
				/// Only add the option to the SQL string.
				System.out.println( strName + " = " + strValue );

				// Escape quotes so the values stay inside the SQL literals.
				String strSafeName  = strName.replace( "'", "''" );
				// Doubling each single quote keeps a value like it's inside its literal as
				// 'it''s'.
				String strSafeValue = strValue.replace( "'", "''" );

				if( nCount == 0 )
				{
					// First case...
					nCount++;
					strSQL.append( "(strName = '" + strSafeName + "' AND strValue = '" + strSafeValue + "') " );
				}
				else
				{
					// Otherwise just more case..
					strSQL.append( " AND nConfigId = ( SELECT nConfigId from ztp_attributes_table WHERE strName = '" + strSafeName + "' AND strValue = '" + strSafeValue + "' " );
					nCount++;
				}
			}

			// Consume the parameter from the map.
			it.remove();
		}

		// Close each nested sub-select.
		for( int nLoop = 1; nLoop < nCount; nLoop++ )
		{
			strSQL.append( ")" );
		}

		if( nCount > 0 )
		{
			bReturn = true;
			setSQLString( strSQL.toString() );
		}

		return( bReturn );
	}

	private boolean createTempOutputFile()
	{
		// Writes each entry of m_configFileList followed by a newline to the m_strFilepath
		// directory, under a name built from a second-resolution timestamp plus _temp.cfg. On
		// success it stores that full path in m_strFilename. Any exception during the write is
		// printed and gives false.
		boolean bReturn = false;

		boolean bWritten = false;
		String  strTemp;
		ArrayList<String> arrayListOutput = new ArrayList<String>();

		File    file = null;
		FileOutputStream fos = null;
		
		String  strFilePath = new String();
		String 	strDateTime = new java.text.SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new java.util.Date());

		try
		{
			strFilePath = getFilepath() + strDateTime + "_temp.cfg";
			file = new File( strFilePath );

			if( ! file.exists() )
			{
				// The stream below opens in append mode, so a file with the same timestamped name
				// is extended rather than replaced.
				file.createNewFile();
			}

			// Open the output stream to write data.
			fos = new FileOutputStream( strFilePath, true );

			// Write off each line to the file...
			arrayListOutput = getConfigFileList();

			Iterator<String> outputValues = arrayListOutput.iterator();
			strTemp = new String();

			while( outputValues.hasNext() )
			{
				strTemp = outputValues.next();
				strTemp = strTemp + "\n";
				// Encodes each line with the platform default charset.
				fos.write( strTemp.getBytes() );
			}
			bWritten = true;
		}
		catch( Exception ie )
		{
			System.out.println( ie.toString() );
		}
		finally
		{
			if( fos != null )
			{
				try
				{
					// Close handle to this file...
					fos.close();

					// Remember the name of the written file.
					if( bWritten )
					{
						// Reached only when every line was written and the close succeeded. A
						// failed close returns false even though the data is on disk.
						setFilename( strFilePath );
						bReturn = true;
					}
				}
				catch( IOException e )
				{
					System.out.println( e.toString() );
				}

			}
		}

		return( bReturn );
	}

	private int compareVersions( String strFirst, String strSecond )
	{
		// Compares dot-separated versions part by part and pads the shorter one with "0", so 1.2
		// equals 1.2.0. All-digit parts compare numerically without parsing, so long numbers
		// cannot overflow. A non-numeric part is compared as case-insensitive text. The result
		// follows the compareTo sign convention and can be any magnitude.
		String[] firstParts  = strFirst.split( "\\." );
		String[] secondParts = strSecond.split( "\\." );
		int nCount = Math.max( firstParts.length, secondParts.length );
		for( int nLoop = 0; nLoop < nCount; nLoop++ )
		{
			String strA = ( nLoop < firstParts.length ) ? firstParts[nLoop].trim() : "0";
			String strB = ( nLoop < secondParts.length ) ? secondParts[nLoop].trim() : "0";
			int nResult;
			if( strA.matches( "\\d+" ) && strB.matches( "\\d+" ) )
			{
				// Strips leading zeros but keeps the last digit, so "000" becomes "0". After that,
				// the longer digit string is the larger number: 007 against 10 becomes 7 against
				// 10, giving 1 - 2 = -1.
				strA = strA.replaceFirst( "^0+(?=.)", "" );
				strB = strB.replaceFirst( "^0+(?=.)", "" );
				nResult = ( strA.length() != strB.length() ) ? strA.length() - strB.length() : strA.compareTo( strB );
			}
			else
			{
				nResult = strA.compareToIgnoreCase( strB );
			}
			if( nResult != 0 )
			{
				return( nResult );
			}
		}
		return( 0 );
	}

	private boolean isInsideFolder( String strFolder, File file ) throws IOException
	{
		// Canonical paths resolve .. and symbolic links before the prefix test. The appended
		// separator stops a sibling such as /cfg2/x from passing as inside /cfg. The folder itself
		// fails, because its canonical path has no trailing separator.
		String strBase = new File( strFolder ).getCanonicalPath();
		if( ! strBase.endsWith( File.separator ) )
		{
			strBase = strBase + File.separator;
		}
		return( file.getCanonicalPath().startsWith( strBase ) );
	}

	private boolean updatePromFilesTable()
	{
		// Rebuilds the PROM file list from the configured PROM directory, or from a fixed Windows
		// path when none is configured. Its result decides whether checkPROMVersion compares
		// versions at all.
		boolean bReturn = false;
		SystemTable tempSystemTable = new SystemTable();
		IMCPROMFileReader tempIMCPROMFileReader = new IMCPROMFileReader();
		String      strPath = new String();
		
		tempSystemTable = new SystemTable();
		
		if( tempSystemTable.findPROMFilePath() )
		{
			strPath = tempSystemTable.getPROMFilePath();
		}
		else
		{
			strPath = "c:\\IMCTrapService\\prom_bin\\";
		}
		
		bReturn = tempIMCPROMFileReader.createPROMFileListTable( strPath );
		
		return( bReturn );
	}
	
	private void setError( String strValue )
	{
		m_strError = strValue;
	}
	
	private void setDeviceTreeItem( DeviceTreeItem treeValue )
	{
		m_deviceTreeItem = treeValue;
	}

	private void setFilename( String strValue )
	{
		m_strFilename = strValue;
	}
	
	private void setTemplateFilename( String strValue )
	{
		m_strTemplateFilename = strValue;
	}

	private void setConfigFileList( ArrayList<String> arrayValue )
	{
		m_configFileList = arrayValue;
	}

	private void setFilepath( String strValue )
	{
		m_strFilepath  = strValue;
	}

	private void setJSONResults( String strValue )
	{
		m_strJSONResults = strValue;
	}
	
	private void setSQLString( String strValue )
	{
		m_strSQLString = strValue;
	}

	private String getSQLString()
	{
		return( m_strSQLString );
	}

	private void setConfigName( String strValue )
	{
		m_strConfigName = strValue;
	}

	private void setConfigText( String strValue )
	{
		m_strConfigText = strValue;
	}
}
