package com.fenrivio.iview.snmp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import java.util.Iterator;
import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.DeviceTreeTable;
import java.util.Map;
import java.util.Set;
import java.util.Objects;
import com.fenrivio.iview.database.ChassisTable;
import com.fenrivio.iview.database.ConfigurationTable;
import java.text.NumberFormat;
import java.util.StringTokenizer;
import com.fenrivio.iview.database.DeviceUMATable;

/**
 * Page-level SNMP view state: cached page definitions, parsed template items, OAM CFM selections
 * and the SNMP manager used by every device query.
 */
public class CSNMPView
{

	//
	// @var map<FileName, FileStringData>
	//
	public Hashtable<String,String>  mapFiles;
	// The following two lists represent the last poll.
	// g_arraySNMPDefs are the items from the template file parsed into TemplateItems
	// g_arrayScalars are the values of each scalar item.
	 private ArrayList<TemplateItem>        g_arraySNMPDefs;
	 //xml snmp tag delimited
	 private ArrayList<String>        g_arraySNMP;
	 // XML strings of Columns
	 private ArrayList<String>        g_arrayColumns;
	 // XML strings of CASES
	 private ArrayList<String>        g_arrayCases;
	 // Scalar MIB values
	 private ArrayList<MIBValue>      g_arrayScalars;
	 private ArrayList<String>        g_ModuleTypeList;
	// URL variables from the query, parsed into name/value pairs
	 private HashMap<String,String>   mapUrlGetData;
	// This is the current Enum values associated with a table.
	 private ArrayList<EnumValue>     arrayColEnums;

	// Module page written for the "lastmod" tag
	 private String                   strFrameModule;
	// This is set when someone clicks one of the tabs to hide or show a column 
	 private boolean                  bShowColumn[];
	// If >0, counter values are passed through CalculateCounterValue
	 private int                      nPollSeconds;
	 private String                   strReturnPage;

	 private boolean                  bCreateChassisView;

	 // Keeps track of the number rows in MIB
	 private int                      nMIBRowCount;
	 // Keeps track of the number colums in MIB
	 private int                      nMIBColCount;

	 private String m_strDeviceAddress; // used for SNMP targetHost, String format
	 private String m_strCommunity; // Community portion of "FullCommString"
	 private String m_strGetCommunity; 
	 private String m_strSetCommunity;
	 private String m_strEnumFormulaResults;
	 private String m_strUserLevel;

	 private int m_nMcModulePortsInfo; // Number of available Ethernet Ports for this MultiWay device
	 private int m_nFlinxSingle;
	 private int m_nDeviceType; // Device Type of this MultiWay device
	 private int m_nParentDeviceId;
	 private int m_nSlotId;
	 private int m_nChassisType;

	/**
	 * This is a one-shot flag. getScalarValues clears it after building its OID list, so the MEP
	 * ID suffix applies only to the next poll.
	 */
	 private boolean  m_bUseOAMCFM;
	// Use the remote OAM CFM table entries instead of the local ones
         private boolean  m_bUseOAMCFMREMOTE;
	 private boolean  m_bUseOAMLoopbackResults;
	 private boolean  m_bUseOAMLinktraceResults;
	 private boolean  m_bLoopbackActiveTab;

	/**
	 * These three counters hold the change over the last loopback run (after minus before), not
	 * the raw device values.
	 */
	 private int  m_nDot1agCfmMepLbrIn;
	 private int  m_nDot1agCfmMepLbrInOutOfOrder;
	 private int  m_nDot1agCfmMepLbrBadMsdu;
	 private String  m_strSelectedLBPeerMepId;
	 private String  m_strSelectedLTPeerMepId;
	 private String  m_strCurrOAMCFMMEPId;
         private String  m_strPrevOAMCFMMEPId;
	 private String  m_strOAMCFMCommand;

    /**
     * Name/value parameters. Names are matched case-insensitively against MIB object names.
     */
	 private ArrayList<COAMParemeter> m_OAMList;


	 private int  m_nDAMDIndex;
	 private int  m_nDAMAIndex;

	/**
	 * Written by extractOAMCFMIndex.
	 */
	 private String  m_strOAMCFMIndex;
	 public Vector arrayWorker2 = new Vector();
    /**
     * Holds MIBValue entries. The 'I' formula operator reads them by 1-based index.
     */
	 public Vector arrayScalars = new Vector();
	 public IMCSnmpClient          pSNMP;

	 private String                 strSNMPError;
	 private String                 strSNMPSuccess;
	 private java.util.Properties   m_snmpProps = null;

  /**
   * Until their setters run, the string and object fields are null, m_nChassisType is 0 and both
   * flags are false.
   */
	 private String  m_strMDIndex;
	 private String  m_strMAIndex;
	 private String             m_strJSONResults; // JSON string containing metric or status results returned
	private String m_strOAMOpMode;
	private CSNMP m_snmpManager;

  /**
   * These flags are kept independently of m_strIPAddress. setNewIPAddress does not raise
   * m_bIPAddressHasChanged, so a caller that changes the address must set the flag itself.
   */
	private boolean m_bCommunityHasChanged;
	private boolean m_bIPAddressHasChanged;
	private String m_strIPAddress;

	 /**
	  * SMI application-class tags: 0x40 | 1 = 0x41 for Counter32, 0x40 | 6 = 0x46 for Counter64.
	  */
	 public static final byte ASN_COUNTER32 = (byte) (0x40 | 0x01);
	 public static final byte ASN_COUNTER64 = (byte) (0x40 | 0x06);
	 /**
	  * Largest unsigned 32-bit value, 2^32 - 1.
	  */
	 static final long MAX_UINT = 4294967295L;

	 private static String                  mcModuleType        = "1.3.6.1.4.1.661.6.1.5.1.4";
	 private static String                  mcModulPortsInfo        = "1.3.6.1.4.1.661.6.1.5.1.13.1";

	 // MultiWay OIDs
	 private static String                  flxDescr   = "1.3.6.1.4.1.661.8.1.1.16.1";
	 private static String                  flxFarCPU = "1.3.6.1.4.1.661.8.3.0";
	 private static String 			flxMode = "1.3.6.1.4.1.661.8.1.1.11.17";

	 private static String 			flxRDBSlave_1 = "1.3.6.1.4.1.661.8.1.1.13.1";
	 private static String 			flxRDBSlave_17 = "1.3.6.1.4.1.661.8.1.1.13.17";
	 private static String 			flxRDBMaster_1 = "1.3.6.1.4.1.661.8.1.1.14.1";
	 private static String 			flxRDBMaster_17 = "1.3.6.1.4.1.661.8.1.1.14.17";
  /**
   * isFlinxSingle treats port 1 as the host side and ports 17 to 21 as the remote side.
   */
	 private static String 			flxPortMediaAvailable_1 = "1.3.6.1.4.1.661.8.12.1.4.1";
	private static String 			flxPortMediaAvailable_17 = "1.3.6.1.4.1.661.8.12.1.4.17";
	private static String 			flxPortMediaAvailable_18 = "1.3.6.1.4.1.661.8.12.1.4.18";
	private static String 			flxPortMediaAvailable_19 = "1.3.6.1.4.1.661.8.12.1.4.19";
	private static String 			flxPortMediaAvailable_20 = "1.3.6.1.4.1.661.8.12.1.4.20";
	private static String 			flxPortMediaAvailable_21 = "1.3.6.1.4.1.661.8.12.1.4.21";


	/**
	 * Leaves m_snmpManager null, so the query methods here fail with "SNMPManager is null" unless
	 * a manager is supplied later.
	 */
	public CSNMPView()
	{
		  mapFiles   =    new Hashtable<String, String>();
		 g_arraySNMPDefs   =    new ArrayList<TemplateItem>();
		 g_arraySNMP   =    new ArrayList<String>();
		 g_arrayColumns   =    new ArrayList<String>();
		 g_arrayCases   =    new ArrayList<String>();
		 g_ModuleTypeList   =    new ArrayList<String>();
		 g_arrayScalars      =    new ArrayList<MIBValue>();
		 mapUrlGetData      =    new HashMap<String,String>();
		 arrayColEnums      =    new ArrayList<EnumValue>();

		 strFrameModule = new String();
		 // Column visibility flags are fixed at 100 entries.
		 bShowColumn = new boolean[100];
		 nPollSeconds = 0;
		 strReturnPage = new String();

		 bCreateChassisView = false;

		 nMIBRowCount = 0;
		 nMIBColCount = 0;

		 strSNMPError = "";
		 strSNMPSuccess = "";
		 m_snmpProps = null;

		m_bUseOAMCFM  = false;
        m_bUseOAMCFMREMOTE = false;
		m_bUseOAMLoopbackResults = false;
		m_bUseOAMLinktraceResults = false;
		m_bLoopbackActiveTab = true;

	     m_nDot1agCfmMepLbrIn = 0;
	     m_nDot1agCfmMepLbrInOutOfOrder = 0;
	     m_nDot1agCfmMepLbrBadMsdu = 0;
	     m_strSelectedLBPeerMepId = "";
	     m_strSelectedLTPeerMepId = "";
	     m_strCurrOAMCFMMEPId = "";
         m_strPrevOAMCFMMEPId = "";
	     m_strOAMCFMCommand = "";
	     m_OAMList = new ArrayList<COAMParemeter>();

	     m_nDAMDIndex = 0;
	     m_nDAMAIndex = 0;

	     m_strMDIndex = "0";
	     m_strMAIndex = "0";

		 m_strJSONResults = new String();
		 m_strOAMOpMode = new String();

		 m_snmpManager   =    null;

		 m_nChassisType = 0;

		 m_nParentDeviceId = 0;
		 m_nSlotId = 0;

		 m_bCommunityHasChanged = false;
		m_bIPAddressHasChanged = false;
		m_strIPAddress = "";
	}

	/**
	 * API for executing SNMP Manager constructor
	 *
	 * @param snmpProps - Contains IP Address and Community strings
	 */ 
	public CSNMPView(Properties snmpProps, int nType)
	{
		// snmpProps must be non-null; a missing key passes null to the setter.
		this.setDeviceAddress(snmpProps.getProperty("snmpIp"));
		this.setGetCommunity(snmpProps.getProperty("snmpGetCommunity"));
		this.setSetCommunity(snmpProps.getProperty("snmpSetCommunity"));

		 mapFiles   =    new Hashtable<String, String>();
		 g_arraySNMPDefs   =    new ArrayList<TemplateItem>();
		 g_arraySNMP   =    new ArrayList<String>();
		 g_arrayColumns   =    new ArrayList<String>();
		 g_arrayCases   =    new ArrayList<String>();
		 g_ModuleTypeList   =    new ArrayList<String>();
		 g_arrayScalars      =    new ArrayList<MIBValue>();
		 mapUrlGetData      =    new HashMap<String,String>();
		 arrayColEnums      =    new ArrayList<EnumValue>();

		 strFrameModule = new String();
		 bShowColumn = new boolean[100];
		 nPollSeconds = 0;
		 strReturnPage = new String();

		 bCreateChassisView = false;

		 nMIBRowCount = 0;
		 nMIBColCount = 0;

		 strSNMPError = "";
		 strSNMPSuccess = "";

		m_bUseOAMCFM  = false;
        m_bUseOAMCFMREMOTE = false;
		m_bUseOAMLoopbackResults = false;
		m_bUseOAMLinktraceResults = false;
		m_bLoopbackActiveTab = true;

	     m_nDot1agCfmMepLbrIn = 0;
	     m_nDot1agCfmMepLbrInOutOfOrder = 0;
	     m_nDot1agCfmMepLbrBadMsdu = 0;
	     m_strSelectedLBPeerMepId = "";
	     m_strSelectedLTPeerMepId = "";
	     m_strCurrOAMCFMMEPId = "";
         m_strPrevOAMCFMMEPId = "";
	     m_strOAMCFMCommand = "";
	     m_OAMList = new ArrayList<COAMParemeter>();
	     m_nDAMDIndex = 0;
	     m_nDAMAIndex = 0;

		 m_snmpProps = null;
		 // The manager is built from the same properties before they are stored, so both start
		 // from one address and community set.
		 m_snmpManager = new CSNMP(snmpProps, nType);
		 setSNMPProperties(snmpProps); 

		 m_bCommunityHasChanged = false;
		m_bIPAddressHasChanged = false;
		m_strIPAddress = "";
	}

	/**
	 * API for retrieving OAM Configuration Values from the device
	 *
	 * @param - the MEP Index defining the MEP's Object Table Row
	 *
	 * @returns true if Values were successfully retrieved, false if not
	 */ 
	public boolean getOAMConfigValues(String strLocalMepId)
	{
		boolean bReturn = false;
		bReturn = retrieveMepConfigInfo(strLocalMepId);
		return(bReturn);   
	}

	/**
	 * API for retrieving OAM Configuration Values from the device
	 *
	 * @param - the Device Port Id (e.g. "5")
	 *
	 * @returns true if Values were successfully retrieved, false if not
	 */ 
	public boolean getOAMConfigValuesByPort(String strPortId)
	{
		boolean bReturn = false;
		String strLocalMepId = new String();

		// Find the Mep Index value for the portId ("0" if none)
		strLocalMepId = findMepIndex(strPortId);

		// findMepIndex yields "0" when the port has no MEP; then nothing is queried and false is
		// returned.
		if (strLocalMepId.compareToIgnoreCase("0") != 0)
		{
			bReturn = retrieveMepConfigInfo(strLocalMepId);
		}

		return(bReturn);   
	}

	/**
	 * API for retrieving Chassis type information using SNMP Manager
	 *
	 */ 
	public boolean determineChassisType()
	{
		boolean bReturn = false;
		int nChassisType = -1;
		String strCSVResults = "";
		CSNMP snmpManager = null;

		// SNMP Command Strings
		String mcUnitType            = "1.3.6.1.4.1.661.6.1.4.1.3.1";

		snmpManager = getSNMPManager();
		if (snmpManager != null)
		{
			System.out.println("determineChassisType BEFORE get");
			long startTime = System.currentTimeMillis();
			if (snmpManager.get(mcUnitType))
			{
				System.out.println("determineChassisType AFTER get");
				strCSVResults = snmpManager.getGetResults();
				// An empty result or "-1" counts as no value: the chassis type stays unchanged and
				// false is returned with no error recorded.
				if (strCSVResults.length() > 0 && strCSVResults.compareTo("-1") != 0)
				{
					try
					{
						nChassisType = Integer.parseInt(strCSVResults);
						this.setChassisType(nChassisType);
						bReturn = true;
					}
					catch (NumberFormatException ex)
					{
						setSNMPError(new StringBuilder("ERROR: CSNMPView.determineChassisType - ").append(ex.toString()).toString());
					}
				}
				long stopTime = System.currentTimeMillis();
				long elapsedTime = stopTime - startTime;
				// Split for display, e.g. 3,725,000 ms gives 1 h, 2 min, 5 s, printed "01:02:05".
				long nSeconds = elapsedTime / 1000 % 60;
				long nMinutes = elapsedTime / 60000 % 60;
				long nHours = elapsedTime / 3600000 % 60;
				// Under one second the raw milliseconds are printed, zero-padded to two digits (7
				// prints "07", 350 prints "350").
				if (elapsedTime < 1000)
				{
					System.out.println(new StringBuilder("determineChassisType: Elapsed Time (ms) = ").append(String.format("%02d", elapsedTime)).toString());
				}
				else
				{
					System.out.println(new StringBuilder("determineChassisType: Elapsed Time (h:m:s) = ").append(String.format("%02d:%02d:%02d", nHours, nMinutes, nSeconds)).toString());
				}
			}
			else
			{
				setSNMPError(snmpManager.getSNMPError());
			}      
		}
		else
		{
			setSNMPError("SNMPManager is null");
		}
		return(bReturn);   
	}

	/**
	 * API for retrieving MultiWay type information using SNMP Manager
	 *
	 */ 
	public int getMultiWayType()
	{
		// Default result; it is kept on a failed get, an unparsable reply or any reported value
		// other than 28.
		int nReturn = 25;
		int nResults = -1;
		String strCSVResults = "";
		CSNMP snmpManager = null;

		// SNMP Command Strings
		String mcMultiWayType        = "1.3.6.1.4.1.661.8.1.1.11.1"; //flxMode.1 //nDeviceType;

		snmpManager = getSNMPManager();
		if (snmpManager != null)
		{
			if (snmpManager.get(mcMultiWayType))
			{
				try
				{
					strCSVResults = snmpManager.getGetResults();
					nResults = Integer.parseInt(strCSVResults);
					System.out.println(new StringBuilder("\nMultiWay nDeviceType = ").append(Integer.toString(nResults)).append("\n").toString());

					if (nResults == 28)
						nReturn = nResults;

				}
				catch (NumberFormatException ex)
				{
					setSNMPError(new StringBuilder("ERROR: CSNMPView.getMultiWayType - ").append(ex.toString()).toString());
				}
			}
			else
			{
				setSNMPError(snmpManager.getSNMPError());
			}      
		}
		else
		{
			setSNMPError("SNMPManager is null");
		}
		return(nReturn);   
	}

	/**
	 * API for deleting the context and freeing memory
	 *
	 * @param - String identifying the calling function
	 */       
	public void destroyContext(String strCallingFunction)
	{
		// Does nothing when no manager exists.
		CSNMP snmpManager = getSNMPManager();
		if (snmpManager != null)
		{
			snmpManager.destroyContext(strCallingFunction);
		}
	}

	/**
	 * API for performing SNMP Set (if necessary) without generating a get results page
	 *
	 * @param sPageName   - String name of the UI resource template
	 * @param bFormSet   - boolean indicating if there is form data to set
	 *
	 * @returns true if the SNMP template was successfully processed, false if not
	 */  
	public boolean performSNMPSetOnly(String sPageName, boolean bFormSet)
	{
		boolean bReturn = false;
	    boolean bHaveDefs = false;
	    boolean bHaveTemplate = false;
		int nStartPos = 0;
		StringBuffer strBuffer = new StringBuffer();
	    String sDefPath = "";
	    String sTplPath = "";
	    String sURL = "";
	    int nPos;
	    String sTemplate = "";
	    String sLookupDef = "";
	    String sLookupTemp = "";
	    String sCurrentPage = "";
	    String sErr = "";
	    String sErrPage = "";
	    String strTemplate = "";





		sURL = sPageName;
		// A name without '.' is treated as a directory: no template is parsed, no set is done and
		// true is returned.
		nPos = sURL.lastIndexOf('.');
		if (nPos == -1)
		{
			bReturn = true; // presume a directory was specified and not a file
		}
		else
		{
			// Both paths come from the page name with its extension swapped, e.g. "cfg/port.htm"
			// gives "cfg/port.imc" and "cfg/port.tmp", with '/' then turned into the platform
			// separator.
			sDefPath = sURL.substring(0, nPos);
			sDefPath += ".imc";

			sDefPath = sDefPath.replace('/',File.separatorChar);

			sTplPath = sURL.substring(0, nPos);
			sTplPath += ".tmp";
			sTplPath = sTplPath.replace('/',File.separatorChar);

			sTemplate = "";


			nPos = sDefPath.lastIndexOf(File.separatorChar);
			if ( nPos != -1)
			{
				strTemplate = sDefPath.substring(nPos + 1);
			}


			// The cache key is the file name after the last separator. A path with no separator
			// leaves the key empty, so the definition is read from disk on every call and never
			// cached.
			nPos = sDefPath.lastIndexOf(File.separatorChar);
			if (nPos != -1)
			{
				sLookupDef = sDefPath.substring(nPos+1);
				// Names containing "_ref" never use the cache and are never stored in it.
				if (sLookupDef.indexOf("_ref") == -1)
				{
					sTemplate = mapFiles.get(sLookupDef);

					if (sTemplate != null)
					{
						bHaveDefs = true;
					}
					else
					{
					   sTemplate = new String();
					}
				}
			}

			nPos = sTplPath.lastIndexOf(File.separatorChar);
			if (nPos != -1)
			{
				 sLookupTemp = sTplPath.substring(nPos+1);
				if (sLookupTemp.indexOf("_ref") == -1)
				{
					sCurrentPage = mapFiles.get(sLookupTemp);

					if (sCurrentPage != null)
					{
						bHaveTemplate = true;
					}
					else
					{
						sCurrentPage = new String();
					}
				}
			}

			// On a cache miss the definition file is read from disk, relative to the working
			// directory.
			if (!bHaveDefs)
			{
				strBuffer = new StringBuffer();
				try
				{
					 char[] buffer = new char[1024];
					 FileReader fileRead = new FileReader(sDefPath);
					 // Reads 1024-char chunks until read() returns -1.
					 for (int nRead = fileRead.read(buffer); nRead != -1; nRead = fileRead.read(buffer)) 
					 {
						 strBuffer.append(buffer, 0, nRead);
					 }
					 fileRead.close();

					sTemplate = strBuffer.toString();

					// Only named definitions are cached; "unknown.imc" and names containing
					// "about" or "_ref" are read fresh each time.
					if ((sLookupDef.length() > 0) && (sLookupDef.compareToIgnoreCase("unknown.imc") != 0) &&
						(sLookupDef.indexOf("about") == -1) && (sLookupDef.indexOf("_ref") == -1))
						{
							 mapFiles.put(sLookupDef, new String(sTemplate));
						}
				}
				catch ( FileNotFoundException fnfe)
				{
					sErr = fnfe.getMessage();
					System.out.println(sErr); 
				}
				catch ( IOException ioe )
				{
					sErr = ioe.getMessage();
				}

			}

            // Runs whether or not the definition was found, so an empty template is parsed when
            // the file could not be read.
            bReturn = parseTemplate(sTemplate);

			// The device is written only when the form carries data, and only after this page's
			// template has been parsed.
			if (bFormSet)
			{
				System.out.println("Calling setSNMPData(0)");
				bReturn = setSNMPData(0);
			}
		}

		return(bReturn);   
	}


	public boolean createPage(String sPageName, boolean bFormSet, int nDeviceId)
	{
		boolean bReturn = true;
		boolean bHaveDefs = false;
		boolean bHaveTemplate = false;
		boolean bPerformOAMSet = false;
		
		int nStartPos = 0;
		StringBuffer strBuffer = new StringBuffer();
		
		String sDefPath = "";
		String sTplPath = "";
		String sURL = "";
		String sTemplate = "";
		String sLookupDef = "";
		String sLookupTemp = "";
		String sCurrentPage = "";
		String sErr = "";
		String sErrPage = "";
		String strTemplate = "";
		String strTempUserLevel = "";
		String strTempMEPInstanceId = "";
		String strTempOAMCFMCommand = "";
		String strTempPerformOAMSet = "";
		String strTempOAMCFMREMOTE = "";
		
		long startTime = 0, stopTime = 0, elapsedTime = 0;

		//
		// Check if using OAMCFM, parse for mep_instance_id via urlGetData HashMap
		//
		strTempMEPInstanceId = mapUrlGetData.get("mep_instance_id");
		// On the first MEP id seen, previous and current both take the new id; after that,
		// previous keeps the id from the last request that sent one.
		if(strTempMEPInstanceId != null)
		{
			//++++++++++++++++++++++++++++++++++++++++++++++++++++++
			// Check if first time using OAMCFM
			//++++++++++++++++++++++++++++++++++++++++++++++++++++++
			if(m_strCurrOAMCFMMEPId.length() != 0)
			{
				m_strPrevOAMCFMMEPId = m_strCurrOAMCFMMEPId;
				m_strCurrOAMCFMMEPId = strTempMEPInstanceId;
			}
			else
			{
				m_strPrevOAMCFMMEPId = strTempMEPInstanceId;
				m_strCurrOAMCFMMEPId = strTempMEPInstanceId;
			}
			
			// Nothing in this method sets this flag back to false, so once a request carries
			// mep_instance_id it stays set for later calls.
			m_bUseOAMCFM = true;
		}
		
		//
		// Check if using OAMCFM, parse for oam_cmd via Url GetData HashMap
		//
		strTempOAMCFMCommand = mapUrlGetData.get("oam_cmd");
		// When oam_cmd is absent, the command from an earlier request is kept.
		if(strTempOAMCFMCommand != null)
		{
			// Keep the command in the member variable
			m_strOAMCFMCommand = strTempOAMCFMCommand;
		}
		
		//
		// Check if using OAMCFM REMOTE TEST, parse for oam_cmd_remote via Url GetData HashMap
		//
		strTempOAMCFMREMOTE = mapUrlGetData.get("oam_cmd_remote");
		if(strTempOAMCFMREMOTE != null)
		{
			System.out.println("oam_cmd_remote = " + strTempOAMCFMREMOTE);
			// Need to know if using OAMCFM REMOTE TEST
			if(strTempOAMCFMREMOTE.indexOf("flinxii_remote") != -1)
			{
				m_bUseOAMCFMREMOTE = true;
				System.out.println("Using OAMCFMREMOTE");
			}
		}
		else
		{
			// Force it to be false if not using OAMCFM REMOTE TEST
			m_bUseOAMCFMREMOTE = false;
			System.out.println("NOT Using OAMCFMREMOTE");
		}
		
		//
		// Check if performing an OAM Set, parse for oam_set via Url GetData HashMap
		//
		strTempPerformOAMSet = mapUrlGetData.get("oam_set");
		if(strTempPerformOAMSet != null)
		{
			bPerformOAMSet = true;
		}

		// Need to convert the URL into IncProt filename '*.imc' and 
		// TemplateProc filename '*.tmp'
		sURL = sPageName;

		// Find the periods
		int nPos = sURL.lastIndexOf('.');
		// A page name with no '.' skips all parsing, setting and rendering and still reports
		// success.
		if (nPos == -1)
		{
			bReturn = true;
		}
		else
		{
			// Replace the period extension with .imc
			sDefPath = sURL.substring(0, nPos);
			sDefPath += ".imc";

			// Use the platform's path separator
			sDefPath = sDefPath.replace('/', File.separatorChar);

			// Replace the period extension with .tmp
			sTplPath = sURL.substring(0, nPos);
			sTplPath += ".tmp";

			// Use the platform's path separator
			sTplPath = sTplPath.replace('/', File.separatorChar);
			
			sTemplate = "";
			
			// Take just the name of the file, not its path
			// Example: /whatever/not/whatever_flag/foobar.[imc|tmp] gives foobar.[imc|tmp]
			nPos = sDefPath.lastIndexOf(File.separatorChar);
			if(nPos != -1)
			{
				strTemplate = sDefPath.substring(nPos+1);
			}

			// Find file from our cache list
			nPos = sDefPath.lastIndexOf(File.separatorChar);
			// With no separator in the path, the lookup name stays empty: the file is read from
			// disk on every call and never cached, because the cache test needs a non-empty name.
			if (nPos != -1)
			{
				// By doing this, we can get the name by itself, 
				// Example: foobar.imc
				// which is then stored into map for quick reference
				sLookupDef = sDefPath.substring(nPos+1);
				// A "_ref" name is not looked up here and is not cached below, so it is read from
				// disk every time.
				if(sLookupDef.indexOf("_ref") == -1)
				{
					// Files named with "_ref" are not looked up in the cache
					sTemplate = (String)mapFiles.get(sLookupDef);
					if (sTemplate != null)
					{
						bHaveDefs = true;
					}
					else
					{
						sTemplate = new String();
					}
				}
			}

			nPos = sTplPath.lastIndexOf(File.separatorChar);
			if (nPos != -1)
			{
				sLookupTemp = sTplPath.substring(nPos+1);
				if(sLookupTemp.indexOf("_ref") == -1)
				{
					sCurrentPage = (String)mapFiles.get(sLookupTemp);
					if (sCurrentPage != null)
					{
						bHaveTemplate = true;
					}
					else
					{
						sCurrentPage = new String();
					}
				}
			}

			// A path with a ".." segment is never read, and the cache is never checked for it. The
			// template then stays empty.
			if (!bHaveDefs && !hasParentSegment(sDefPath))
			{
				strBuffer = new StringBuffer();
				try
				{
					char [] buffer = new char[1024];
					int nRead;
					FileReader fileRead;
					fileRead = new FileReader(sDefPath);
					nRead = fileRead.read(buffer);
				    while (nRead != -1)
				    {
				    	strBuffer.append(buffer, 0, nRead);
				    	nRead = fileRead.read(buffer);		// Read some more
				    }// while
				    fileRead.close();
				    
				    sTemplate = strBuffer.toString();
				    
					// Add to map... just name of file and not path, makes it easier
					if(sLookupDef.length() > 0 && sLookupDef.compareToIgnoreCase("unknown.imc") != 0 && 
						sLookupDef.indexOf("about") == -1 && sLookupDef.indexOf("_ref") == -1)
					{
						// The key is the bare file name, so pages with the same name in different
						// folders share one cache entry.
						mapFiles.put(sLookupDef, new String(sTemplate));
					}//if
				}//try
				catch (FileNotFoundException fnfe)
				{
					// On a read failure, parseTemplate still runs, on an empty template.
					sErr = fnfe.getMessage();
					System.out.println(sErr);
				}//catch
				catch (IOException ioe)
				{
					sErr = ioe.getMessage();
				}//catch
			}

			// get current time
			startTime = System.currentTimeMillis();
			
	        parseTemplate(sTemplate);
	        
			// get elapsed time
	        long nSeconds, nMinutes, nHours;
	        
	        stopTime 		= System.currentTimeMillis();
	        elapsedTime 	= stopTime - startTime;
	        
	        // Example: 3,725,400 ms gives 1 hour, 2 minutes and 5 seconds.
	        nSeconds		= elapsedTime / 1000 % 60;
	        nMinutes		= elapsedTime / (60 * 1000) % 60;
	        nHours			= elapsedTime / (60 * 60 * 1000) % 60;

	        // less than 1 second
	        if(elapsedTime < 1000)
	        {
	        	System.out.println("parseTemplate: Elapsed Time (ms) = " + String.format("%02d", elapsedTime));
	        }
	        else
	        {
	        	System.out.println("parseTemplate: Elapsed Time (h:m:s) = " + String.format("%02d:%02d:%02d", nHours, nMinutes, nSeconds));
	        }
	        
	        // if we had a formset first...
	        if(bFormSet && !bPerformOAMSet)
	        {
	        	// Get the current privilege of the user before issuing SNMPSETs
	        	strTempUserLevel = getUserLevel();
            	if(strTempUserLevel != null)
            	{
            		// Is this rights >= MANAGER?
            		if(strTempUserLevel.compareTo("user") != 0)
            		{
            			// submit data back to the device MIB via SNMP
            			System.out.println("Calling setSNMPData");
            			bReturn = setSNMPData(nDeviceId);
            			if(!bReturn)
            			{
            				setSNMPError(getSNMPError());
            			}
            		}
            	}
	        }
	        else if(bPerformOAMSet)
	        {
	        	strTempUserLevel = getUserLevel();
            	if(strTempUserLevel != null)
            	{
            		// Is this rights >= MANAGER?
            		if(strTempUserLevel.compareTo("user") != 0)
            		{
            			System.out.println("Calling performOAMSet");
            			bReturn = performOAMSet();
            			if(!bReturn)
            			{
            				setSNMPError(getSNMPError());
            			}
            			else
            			{
            				setSNMPSuccess(getSNMPSuccess());
            			}
            		}
            	}
	        }
	        
	        // A failed set stops the scalar gets and the page render, so no page is built from
	        // partial data.
	        if(bReturn)
	        {
	        	// Do not continue if error happened
	        	// Only getTemplateScalarValues *AFTER* our sets are done
	        	bReturn = getTemplateScalarValues();
	        	if(bReturn)
	        	{
					// The page template is read only after the sets and gets succeed, under the
					// same ".." and "_ref" rules as the definition file.
					if(!bHaveTemplate && !hasParentSegment(sTplPath))
					{
						strBuffer = new StringBuffer();
						try
						{
							char [] buffer = new char[1024];
							int nRead;
							FileReader fileRead;
							fileRead = new FileReader(sTplPath);
							nRead = fileRead.read(buffer);
						    while (nRead != -1)
						    {
						    	strBuffer.append(buffer, 0, nRead);
						    	nRead = fileRead.read(buffer);		// Read some more
						    }// while
						    fileRead.close();
						    
						    sCurrentPage = strBuffer.toString();
						    
							// Add to map... just name of file and not path, makes it easier
							if(sLookupTemp.length() > 0 && sLookupTemp.compareToIgnoreCase("unknown.tmp") != 0 && 
							   sLookupTemp.indexOf("about") == -1 && sLookupTemp.indexOf("_ref") == -1)
							{
								mapFiles.put(sLookupTemp, new String(sCurrentPage));
							}
						}//try
						catch (FileNotFoundException fnfe)
						{
							sErr = fnfe.getMessage();
						}//catch
						catch (IOException ioe)
						{
							sErr = ioe.getMessage();
						}//catch
					}

					// get current time
					startTime = System.currentTimeMillis();

					// Replace the tags
					bReturn = replaceTags(sCurrentPage, nDeviceId);

			        stopTime 		= System.currentTimeMillis();
			        elapsedTime 	= stopTime - startTime;
			        
			        nSeconds		= elapsedTime / 1000 % 60;
			        nMinutes		= elapsedTime / (60 * 1000) % 60;
			        nHours			= elapsedTime / (60 * 60 * 1000) % 60;
	
			        // less than 1 second
			        if(elapsedTime < 1000)
			        {
			        	System.out.println("replaceTags: Elapsed Time (ms) = " + String.format("%02d", elapsedTime));
			        }
			        else
			        {
			        	System.out.println("replaceTags: Elapsed Time (h:m:s) = " + String.format("%02d:%02d:%02d", nHours, nMinutes, nSeconds));
			        }
	        	}
	        }
		}
		// The remote-test flag lasts for one call only; it is cleared on every exit path,
		// including the early one for a page name with no extension.
		m_bUseOAMCFMREMOTE = false;
		
		return bReturn;
	}//createPage
	
	/**
	 * Splits on both '/' and '\'. "a/../b" gives true, while "a..b/c" gives false because only a
	 * whole ".." segment counts.
	 */
	private static boolean hasParentSegment(String sPath)
	{
		for (String sSegment : sPath.split("[/\\\\]"))
		{
			if (sSegment.equals(".."))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Always returns true. Items from the previous page are cleared first. Each found tag string
	 * becomes one item, added in the order it was found.
	 */
	public boolean parseTemplate(String strInputTemplate)
	{
		boolean bReturn = true;
		String strTemplate = strInputTemplate;
		TemplateItem item = null;
		
		int nNumberOfSNMPStrings = -1;
		int nLoop = -1;
		
		//++++++++++++++++++++++++++++++++++++++++++++++++++++++
		// Clear out previous array contents
		//++++++++++++++++++++++++++++++++++++++++++++++++++++++
		clearSNMPArray();
		
		//--------------------------------------------------------
		// Search the whole string for the SNMP Tags
		//--------------------------------------------------------
		if(extractAllSNMPTags(strTemplate))
		{
			//----------------------------------------------------
			// Get num of SNMP strings found
			//----------------------------------------------------
			nNumberOfSNMPStrings = g_arraySNMP.size();
			
			//----------------------------------------------------
			// Loop through 'tags' that were found and extract 
			// field values (OID, type, value, etc)
			//----------------------------------------------------
			for(nLoop = 0; nLoop < nNumberOfSNMPStrings; nLoop++)
			{
				item = new TemplateItem();
				
				if(item != null)
				{
					strTemplate = g_arraySNMP.get(nLoop);
					
					//------------------------------------------------
					// Get TemplateItem from singular SNMP string
					//------------------------------------------------
					item = extractTemplateItemValues(strTemplate);
					
					//------------------------------------------------
					// Add item to CSNMPView arraylist
					//------------------------------------------------
					addToSNMPArray(item);
					
					int nFormat = item.nFormat;
				}
			}
		}
		
		return bReturn;
	}


	//----------------------------------------------------------
	//
	// SNMP get request to MCModule ports-info MIB
	//
	//----------------------------------------------------------
	public boolean getMcModulePortsInfo(String strSlot)
	{
		boolean bReturn = false;
		
		int nReturn = -1;
		
		MIBValue value = new MIBValue();
		
		CSNMP snmpManager = null;
		
		Properties snmpProps = getSNMPProperties();
		
		if(snmpProps != null)
		{
			// Obtain the manager
			snmpManager = getSNMPManager();
			
			if(snmpManager != null)
			{
				// The slot is added as the last OID part, so slot "3" queries mcModulPortsInfo +
				// ".3".
				value.sOID = CSNMPView.mcModulPortsInfo + "." + strSlot;
				if(snmpManager.get(value.sOID))
				{
					// Query was successful
					value.sValue = snmpManager.getGetResults();
					
					if(value.sValue != null)
					{
						// A non-numeric result throws NumberFormatException, which is not caught
						// here.
						nReturn = Integer.parseInt(value.sValue);
						setMCModulePortsInfo(nReturn);
						
						bReturn = true;
					}
				}
			}
		}
		
		return bReturn;
	}

  /**
   * Every path calls setFlinxSingle exactly once before returning, so getFlinxSingle always
   * reflects the latest call. The boolean returned is the outcome of the last SNMP get that was
   * checked, not the FL.INX configuration. For example, a slave-only device returns true with code
   * 3, while a failed far CPU read returns false with code 0.
   */
  public boolean isFlinxSingle(int nDeviceType) {
    /*
     * Determine the FL.INX configuration of the device from its
     * master/slave, far CPU, port media and mode OIDs and store
     * the result via setFlinxSingle
     */
    boolean bReturn = false;
    int nReturn = -1;
    boolean bIsSlave = false;
    boolean bIsMaster = false;
    boolean bIsSingle = false;
    boolean bOKHost = false;
    boolean bOKRemote = false;
    MIBValue value = new MIBValue();
    boolean m_bUsingSNMP2 = true;
    Properties snmpProps = getSNMPProperties();
    CSNMP snmpManager = null;
    if (snmpProps != null) {
      snmpManager = getSNMPManager();
      if (snmpManager != null) {
        value.asnType = 2;
        value.sOID = flxRDBSlave_1;
        if (m_bUsingSNMP2) {
          bReturn = snmpManager.get(value.sOID);
          if (bReturn == true) //continue
          {
            value.sValue = snmpManager.getGetResults();
            // An empty first read is the only case that sets -1, which keeps it distinct from the
            // default 0. A failed first get instead falls through to the end and gives 0 with
            // false.
            if (value.sValue.length() <= 0) {
              bReturn = false;
              setFlinxSingle(-1);
              return bReturn;
            }
            // Only the exact string "1" counts; any other non-empty value means not a slave.
            if (value.sValue.compareTo("1") == 0)
              bIsSlave = true;
            else
              bIsSlave = false;

            value.sOID = flxRDBMaster_1;
            bReturn = snmpManager.get(value.sOID);
            if (bReturn == true) //continue
            {
              value.sValue = snmpManager.getGetResults();
              // An empty master value leaves bIsMaster false, which is treated the same as not
              // master.
              if (value.sValue.length() > 0) {
                if (value.sValue.compareTo("1") == 0)
                  bIsMaster = true;
                else
                  bIsMaster = false;
              }

              // Neither role gives 1 and slave-only gives 3. Only master-only and
              // master-plus-slave devices go on to the checks below.
              if (!bIsMaster && !bIsSlave) {
                setFlinxSingle(1);
                return bReturn;
              }
              if (!bIsMaster && bIsSlave) {
                setFlinxSingle(3);
                return bReturn;
              }
              /*
               * Device types outside the FL.INX list read the remote role
               * from the port 17 OIDs
               */
              if (nDeviceType != 16 && nDeviceType != 47 && nDeviceType != 19 && nDeviceType != 48
                && nDeviceType != 17 && nDeviceType != 52 && nDeviceType != 90 && nDeviceType != 92) {
                // For device types outside the list, the port 1 roles are discarded and replaced
                // by the port 17 roles. Neither port 17 read changes bReturn, so the method
                // returns true and the code is decided at the end: 2 or 0.
                bIsMaster = false;
                bIsSlave = false;
                value.sOID = flxRDBSlave_17;
                if (snmpManager.get(value.sOID)) {
                  value.sValue = snmpManager.getGetResults();
                  if (value.sValue.length() > 0) {
                    if (value.sValue.compareTo("1") == 0)
                      bIsSlave = true;
                    else
                      bIsSlave = false;
                  }
                }
                value.sOID = flxRDBMaster_17;
                if (snmpManager.get(value.sOID)) {
                  value.sValue = snmpManager.getGetResults();
                  if (value.sValue.length() > 0) {
                    if (value.sValue.compareTo("1") == 0)
                      bIsMaster = true;
                    else
                      bIsMaster = false;
                  }
                }
              }
              else {
                value.sOID = flxFarCPU;
                // If the far CPU get fails, bReturn becomes false and the method falls through to
                // the end with master set, giving 0. An empty value also falls through to 0, but
                // returns true.
                bReturn = snmpManager.get(value.sOID);
                if (bReturn == true) {//continue
                  value.sValue = snmpManager.getGetResults();
                  if (value.sValue.length() > 0) {
                    if (value.sValue.compareTo("1") != 0) {
                      setFlinxSingle(0);
                      return bReturn;
                    }
                    /*
                     * Check the port media availability of the host port
                     * and of the remote ports
                     */
                    bOKHost = false;
                    bOKRemote = false;
                    value.sOID = flxPortMediaAvailable_1;
                    if (snmpManager.get(value.sOID)) {
                      value.sValue = snmpManager.getGetResults();
                      if (value.sValue.length() > 0 && value.sValue.compareTo("3") == 0) {
                        bOKHost = true;
                      }
                    }
                    value.sOID = flxPortMediaAvailable_17;
                    if (snmpManager.get(value.sOID)) {
                      value.sValue = snmpManager.getGetResults();
                      if (value.sValue.length() > 0 && value.sValue.compareTo("3") == 0) {
                        bOKRemote = true;
                      }
                    }
                    // The remote ports are tried in order, and the reads stop at the first one
                    // that reads "3".
                    if (!bOKRemote) {
                      value.sOID = flxPortMediaAvailable_18;
                      if (snmpManager.get(value.sOID)) {
                        value.sValue = snmpManager.getGetResults();
                        if (value.sValue.length() > 0 && value.sValue.compareTo("3") == 0) {
                          bOKRemote = true;
                        }
                      }
                    }
                    if (!bOKRemote) {
                      value.sOID = flxPortMediaAvailable_19;
                      if (snmpManager.get(value.sOID)) {
                        value.sValue = snmpManager.getGetResults();
                        if (value.sValue.length() > 0 && value.sValue.compareTo("3") == 0) {
                          bOKRemote = true;
                        }
                      }
                    }
                    if (!bOKRemote) {
                      value.sOID = flxPortMediaAvailable_20;
                      if (snmpManager.get(value.sOID)) {
                        value.sValue = snmpManager.getGetResults();
                        if (value.sValue.length() > 0 && value.sValue.compareTo("3") == 0) {
                          bOKRemote = true;
                        }
                      }
                    }
                    if (!bOKRemote) {
                      value.sOID = flxPortMediaAvailable_21;
                      if (snmpManager.get(value.sOID)) {
                        value.sValue = snmpManager.getGetResults();
                        if (value.sValue.length() > 0 && value.sValue.compareTo("3") == 0) {
                          bOKRemote = true;
                        }
                      }
                    }

                    // The host port and at least one of the remote ports 17 to 21 must all read
                    // exactly "3"; otherwise the code is 0.
                    if (!bOKHost || !bOKRemote) {
                      setFlinxSingle(0);
                      return bReturn;
                    }

                    // Types 16 and 47 pass the FL.INX list above but not this one, so they get 2
                    // without reading the mode.
                    if (nDeviceType != 19 && nDeviceType != 48 && nDeviceType != 17
                      && nDeviceType != 52 && nDeviceType != 90 && nDeviceType != 92) {
                      setFlinxSingle(2);
                      return bReturn;
                    }

                    /*
                     * Map the reported mode to the FL.INX configuration
                     */
                    value.sOID = flxMode;
                    // A failed or empty mode read falls through to the end with master set. That
                    // gives 0, and the return value is still true from the far CPU read.
                    if (snmpManager.get(value.sOID)) {
                      value.sValue = snmpManager.getGetResults();
                      if (value.sValue.length() > 0) {
                        if (value.sValue.compareTo("25") == 0 || value.sValue.compareTo("26") == 0) {
                          setFlinxSingle(4);
                          return bReturn;
                        }
                        else if (value.sValue.compareTo("27") == 0) {
                          setFlinxSingle(5);
                          return bReturn;
                        }
                        else if (value.sValue.compareTo("28") == 0) {
                          setFlinxSingle(6);
                          return bReturn;
                        }
                        else if (value.sValue.compareTo("30") == 0 || value.sValue.compareTo("31") == 0) {
                          setFlinxSingle(7);
                          return bReturn;
                        }
                        else {
                          // Modes "16" and "17" map to 9 only for type 90. For any other type, and
                          // for any other unmatched mode, the code is 2.
                          if (nDeviceType == 90
                            && (value.sValue.compareTo("16") == 0 || value.sValue.compareTo("17") == 0)) {
                            setFlinxSingle(9);
                            return bReturn;
                          }
                          setFlinxSingle(2);
                          return bReturn;
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        else {
          if (snmpManager.get(value.sOID)) {
            value.sValue = snmpManager.getGetResults();
            if (value.sValue.length() > 0) {
              if (value.sValue.compareTo("1") == 0)
                bIsSlave = true;
              else
                bIsSlave = false;
            }
          }
          value.sOID = flxRDBMaster_1;
          if (snmpManager.get(value.sOID)) {
            value.sValue = snmpManager.getGetResults();
            if (value.sValue.length() > 0) {
              if (value.sValue.compareTo("1") == 0)
                bIsMaster = true;
              else
                bIsMaster = false;
            }
          }

          if (!bIsMaster && !bIsSlave) {
            setFlinxSingle(1);
            return bReturn;
          }
          if (!bIsMaster && bIsSlave) {
            setFlinxSingle(3);
            return bReturn;
          }
          if (nDeviceType != 16 && nDeviceType != 47 && nDeviceType != 19 && nDeviceType != 48
            && nDeviceType != 17 && nDeviceType != 52 && nDeviceType != 90 && nDeviceType != 92) {
            bIsMaster = false;
            bIsSlave = false;
            value.sOID = flxRDBSlave_17;
            if (snmpManager.get(value.sOID)) {
              value.sValue = snmpManager.getGetResults();
              if (value.sValue.length() > 0) {
                if (value.sValue.compareTo("1") == 0)
                  bIsSlave = true;
                else
                  bIsSlave = false;
              }
            }
            value.sOID = flxRDBMaster_17;
            if (snmpManager.get(value.sOID)) {
              value.sValue = snmpManager.getGetResults();
              if (value.sValue.length() > 0) {
                if (value.sValue.compareTo("1") == 0)
                  bIsMaster = true;
                else
                  bIsMaster = false;
              }
            }
          }
          else {
            value.sOID = flxFarCPU;
            if (!snmpManager.get(value.sOID)) {
              setFlinxSingle(0);
              return bReturn;
            }
            value.sValue = snmpManager.getGetResults();
            if (value.sValue.length() > 0) {
              if (value.sValue.compareTo("1") == 0) {
                bOKHost = false;
                bOKRemote = false;
                value.sOID = flxPortMediaAvailable_1;
                if (snmpManager.get(value.sOID)) {
                  value.sValue = snmpManager.getGetResults();
                  if (value.sValue.length() > 0 && value.sValue.compareTo("3") == 0) {
                    bOKHost = true;
                  }
                }
                value.sOID = flxPortMediaAvailable_17;
                if (snmpManager.get(value.sOID)) {
                  value.sValue = snmpManager.getGetResults();
                  if (value.sValue.length() > 0 && value.sValue.compareTo("3") == 0) {
                    bOKRemote = true;
                  }
                }
                if (bOKHost && bOKRemote) {
                  setFlinxSingle(2);
                  return bReturn;
                }
                setFlinxSingle(0);
                return bReturn;
              }
              setFlinxSingle(0);
              return bReturn;
            }
          }
        }
      }
    }

    /*
     * Reached when the queries above did not settle the configuration
     */
    if (!bIsMaster && bIsSlave) {
      // Only the port 17 branch can arrive here with slave set and master clear, because every
      // other path that falls through has master set or both flags clear. A port 17 slave without
      // a port 17 master therefore gives 2, and everything else gives 0.
      setFlinxSingle(2);
      return bReturn;
    }

    /*
     * Default return
     */
    setFlinxSingle(0);
    return bReturn;
  }

  /*
   * Perform Actions for specific Oam objects
   */
  public boolean performOAMAGCCM(String strLocalMepId, String strValue){
    /*
         * Enable the sending of CCM frames
         * for the given Mep ID
         */

    boolean bReturn = false;

    bReturn = enableCCM(strLocalMepId, strValue);

    return bReturn;
  }

  public boolean enableOamMepCcm(String strLocalMepId, String strValue) {
    /*
         * Enable the MEP CCM config
         * then retrieve the status
         */
    boolean bReturn = false;
    // The result of enableMepCcm is not checked; the value returned comes only from the status
    // read.
    enableMepCcm(strLocalMepId, strValue);
    bReturn = getMepCcmStatus(strLocalMepId);
    return bReturn;
  }

  public boolean createOamRemoteMep(String strLocalMepId, String strRemoteMepId) {
    /*
         * Create the Remote Mep for a given Local Mep
         * then retrieve the updated status
         */
    boolean bReturn = false;
    // The status is read only after creation succeeds, so false means either step failed.
    if(createRemoteMep(strLocalMepId, strRemoteMepId))
      bReturn = getMepRemoteStatus(strLocalMepId, strRemoteMepId);
    return bReturn;
  }

  public boolean performOAMAGFrameloss(String strLocalMepId, String strPeerMepId,
    String strPeerMacAddress, String strTtlCount) {
    /*
         * Frame Loss is not performed; always returns false
         */
    boolean bReturn = false;

    return bReturn;
  }

  public boolean performSOAMLinktrace(String strLocalMepId, String strPeerMepId,
    String strPeerMacAddress, String strTtlCount) {
    /*
         * Perform Link trace according to Peer provided
         * then retrieve the updated status
         */
    boolean bReturn = false;
    // The results are fetched only when starting the link trace succeeded.
    if (enableSOAMLinktrace(strLocalMepId, strPeerMepId, strPeerMacAddress,
      strTtlCount))
      bReturn = getSOAMLinktraceResults(strLocalMepId);

    return bReturn;
  }

  public boolean performSOAMLoopback(String strLocalMepId, String strPeerMepId,
    String strPeerMacAddress, String strLBCount) {
    /*
         * Perform Loopback according to Peer provided
         */
    boolean bReturn = false;

    bReturn = enableSOAMLoopback(strLocalMepId, strPeerMepId,
      strPeerMacAddress, strLBCount);

    return bReturn;
  }

  public boolean getOAMAGInstanceStatus(String strLocalMepId) {
    /*
         * Retrieve the following OIDs for the Local MEP
         * 1.3.111.2.802.1.1.8.1.7.1.1.5 MEP Instance State
         * 1.3.111.2.802.1.1.8.1.7.1.1.13 MEP Instance Last Defect
         * 1.3.111.2.802.1.1.8.1.7.1.1.18 MEP Instance CCMS Sent
         * and load them into the JSON
         * variable
         */
    boolean bReturn = false;
    String strDot1agCfmMepActive = ".1.3.111.2.802.1.1.8.1.7.1.1.5.";
    String strDot1agCfmMepHighestPrDefect = ".1.3.111.2.802.1.1.8.1.7.1.1.13.";
    String strDot1agCfmMepCciSentCcms = ".1.3.111.2.802.1.1.8.1.7.1.1.18.";
    String strTempOid = new String();
    String strJSONResults = new String();
    ArrayList<String> oidArrayList = new ArrayList<String>();

    Properties snmpProps = getSNMPProperties();
    CSNMPClient snmpClient = new CSNMPClient(snmpProps, 0);
    Iterator<MIBValue> itMibValues;
    MIBValue tempMIBValue = new MIBValue();
    int nTemp = 0;
    // The MEP id is appended as given. For example, "1.2.3" gives
    // ".1.3.111.2.802.1.1.8.1.7.1.1.5.1.2.3".
    strDot1agCfmMepActive += strLocalMepId;
    strDot1agCfmMepHighestPrDefect += strLocalMepId;
    strDot1agCfmMepCciSentCcms += strLocalMepId;
    oidArrayList.add(strDot1agCfmMepActive);
    oidArrayList.add(strDot1agCfmMepHighestPrDefect);
    oidArrayList.add(strDot1agCfmMepCciSentCcms);
    strJSONResults = "{";
    if (snmpClient != null) {
      if (snmpClient.getMIBEntries(oidArrayList)) {
        ArrayList<MIBValue> tempArrayListMibValues = snmpClient.getArrayListMibValues();
        itMibValues = tempArrayListMibValues.iterator();
        while (itMibValues.hasNext()) {
          tempMIBValue = itMibValues.next();
          strTempOid = tempMIBValue.sOID;
          // The trailing dot in each pattern keeps column 5 from also matching 50 or 51. Leaving
          // out the leading dot lets the match work whether or not the returned OID starts with a
          // dot.
          if (strTempOid.indexOf("1.3.111.2.802.1.1.8.1.7.1.1.5.") != -1) {
            strJSONResults += "\"mep_instance_state\":\"";
            // A non-numeric value makes Integer.parseInt throw NumberFormatException, which leaves
            // this method before destroyContext and setJSONResults run.
            nTemp = Integer.parseInt(tempMIBValue.sValue);
            if (nTemp == 1) {
              strJSONResults += "Active";
            }
            else if (nTemp == 2) {
              strJSONResults += "InActive";
            }
            else {
              strJSONResults += "Unknown";
            }
            strJSONResults += "\",";
          }
          else if (strTempOid.indexOf("1.3.111.2.802.1.1.8.1.7.1.1.13.") != -1) {
            strJSONResults += "\"mep_instance_last_defect\":\"";
            nTemp = Integer.parseInt(tempMIBValue.sValue);
            switch (nTemp) {
              case 0: {
                strJSONResults += "None";
                break;
              }
              case 1: {
                strJSONResults += "defRDICCM";
                break;
              }
              case 2: {
                strJSONResults += "defMACStatus";
                break;
              }
              case 3: {
                strJSONResults += "defRemoteCCM";
                break;
              }
              case 4: {
                strJSONResults += "defErrorCCM";
                break;
              }
              case 5: {
                strJSONResults += "defXConCCM";
                break;
              }
              default: {
                strJSONResults += "Unknown";
              }
            }
            strJSONResults += "\",";
          }
          else if (strTempOid.indexOf("1.3.111.2.802.1.1.8.1.7.1.1.18.") != -1) {
            strJSONResults += "\"mep_instance_ccm_tx\":\"";
            strJSONResults += addCommas(tempMIBValue.sValue);
            strJSONResults += "\",";
          }
        }
        // This is true even when no entries came back; the JSON then holds no fields.
        bReturn = true;
      }
      // The context is released whether or not getMIBEntries succeeded.
      snmpClient.destroyContext("CSNMPView.getOAMAGInstanceStatus");
    }
    strJSONResults = checkForComma(strJSONResults);
    strJSONResults += "}";
    // The JSON is stored even when the query failed, so callers must check the returned boolean
    // rather than the JSON.
    setJSONResults(strJSONResults);
    return bReturn;
  }

  /**
   * This method will take an input String and make it into a reverse string
   * value.
   *
   * @param source
   *         The String to reverse
   * @return The String reversed
   */
  public static String makeReverse(String source) {
    // This reverses UTF-16 chars one at a time, so "abc" gives "cba" and an empty string gives an
    // empty string. A surrogate pair comes out with its halves swapped.
    final int len = source.length();
    final StringBuffer dest = new StringBuffer(len);

    for (int i = len - 1; i >= 0; i--)
      dest.append(source.charAt(i));
    return dest.toString();
  }

  /**
   * Set the Device Address for access to local variable
   *
   * @return void
   */
  public void setDeviceAddress(String strAddress) {
    m_strDeviceAddress = strAddress;
  }

  /**
   * Set the set community for write to local variable
   *
   * @param strCommunity
   */
  public void setSetCommunity(String strCommunity) {
    m_strSetCommunity = strCommunity;
  }

  /**
   * Set the get community for read to local variable
   *
   * @param strCommunity
   */
  public void setGetCommunity(String strCommunity) {
    m_strGetCommunity = strCommunity;
  }

  /**
   * Retrieve the current return page
   *
   * @return String - The return page
   */
  public String getReturnPage() {
    return strReturnPage;
  }

  /**
   * Set the create chassis view status with the value supplied
   *
   * @param bValue
   */
  public void setCreateChassisView(boolean bValue) {
    bCreateChassisView = bValue;
  }

  /**
   * Retrieve the current create chassis view status
   *
   * @return boolean
   */
  public boolean getCreateChassisView() {
    return bCreateChassisView;
  }

  /**
   * Set the Map of parameters for access via other methods
   *
   * @param urlParameters
   *         The list of parameters in associative array format
   */
  public void setParameterMap(HashMap<String, String> urlParameters) {
    // The caller's map itself is kept, not a copy, so later changes made by the caller are seen
    // here.
    mapUrlGetData = urlParameters;
  }

  /**
   * Set the user level with the user level value supplied
   *
   * @param strValue
   */
  public void setUserLevel(String strValue) {
    m_strUserLevel = strValue;
  }

  /**
   * Retrieve the current user level
   *
   * @return String - The user level
   */
  public String getUserLevel() {
    return m_strUserLevel;
  }

  public String getSNMPError() {
    return strSNMPError;
  }

  public String getSNMPSuccess() {
    return strSNMPSuccess;
  }

  public int getMCModulePortsInfo() {
    return m_nMcModulePortsInfo;
  }

  public int getFlinxSingle() {
    return m_nFlinxSingle;
  }

  public int getDeviceType() {
    return m_nDeviceType;
  }

  public void setDeviceType(int nValue) {
    m_nDeviceType = nValue;
  }

  public void setParentDeviceId(int nValue) {
    m_nParentDeviceId = nValue;
  }

  public int getParentDeviceId() {
    return m_nParentDeviceId;
  }

  public void setSlotId(int nValue) {
    m_nSlotId = nValue;
  }

  public int getSlotId() {
    return m_nSlotId;
  }

  public String getJSONResults() {
    return m_strJSONResults;
  }

  public String getOAMOpMode() {
    return m_strOAMOpMode;
  }

  public int getChassisType() {
    return m_nChassisType;
  }

  /**
   * This returns the last three dot-separated components. For example,
   * "1.3.111.2.802.1.1.8.1.7.1.1.5.4.2.7" gives "4.2.7". At least three dots are needed: "a.b.c"
   * returns an empty string, while ".4.2.7" gives "4.2.7".
   */
  private String extractMdMaMep(String strOid) {
    String strReturn = new String();
    String strMd = new String();
    String strMa = new String();
    String strMep = new String();
    int nPos = 0;

    nPos = strOid.lastIndexOf(".");
    if (nPos != -1) {
      // The increment skips the dot for the component, and the decrement that follows restores the
      // dot's position so the prefix is cut before it.
      ++nPos;
      strMep = strOid.substring(nPos);
      --nPos;
      strOid = strOid.substring(0, nPos);
      nPos = strOid.lastIndexOf(".");
      if (nPos != -1) {
        ++nPos;
        strMa = strOid.substring(nPos);
        --nPos;
        strOid = strOid.substring(0, nPos);
        nPos = strOid.lastIndexOf(".");
        if (nPos != -1) {
          ++nPos;
          strMd = strOid.substring(nPos);
          strReturn = strMd + "." + strMa + "." + strMep;
        }
      }
    }

    return strReturn;
  }

   private String findMepIndex(String strPortId) {
      int nMepIndex = 0;
      String[] strMEPTableOIDArray = { "1.3.111.2.802.1.1.8.1.7.1.1.2" };
      MIBValue tempMIBValue = null;
      String strOamIndex = new String("0");
      Properties snmpProps = getSNMPProperties();
      CSNMP snmpManager = null;

      if (snmpProps != null) {
         snmpManager = getSNMPManager();

         if (snmpManager != null) {
            if (snmpManager.getMIBTableByRow(strMEPTableOIDArray) == true) {
               ArrayList<MIBValue> tableResultsArray = snmpManager
                     .getMIBValueArrayList();
               Iterator<MIBValue> iterator = tableResultsArray.iterator();
               while (iterator.hasNext()) {
                  tempMIBValue = new MIBValue();
                  tempMIBValue = (MIBValue) iterator.next();
                  // The first row whose value matches the port id, ignoring case, is not final.
                  // The loop keeps going, so the last match wins. If nothing matches, or the SNMP
                  // setup or table read fails, "0" is returned. strPortId must not be null.
                  if (strPortId.compareToIgnoreCase(tempMIBValue.sValue) == 0) {
                     strOamIndex = extractMdMaMep(tempMIBValue.sOID);
                  }
               }
            }
         }
      }

      return strOamIndex;
   }

   private boolean retrieveMepConfigInfo(String strMepIndex) {
      // This always returns true; whether the SNMP read worked shows only in the JSON content.
      boolean bReturn = true;
      CSNMP snmpManager = null;

      Properties snmpProps = getSNMPProperties();
      MIBValue tempMIBValue = new MIBValue();
      ArrayList<String> oidArrayWorker = new ArrayList<String>();
      int nCounter = 0;
      StringBuffer strJSONResults = new StringBuffer();
      // The MD index is the text before the first dot and the MA index the text before the last
      // one. For "12.2.5" this gives MD "12", MA "12.2" and MEP "12.2.5". A string without a dot
      // throws StringIndexOutOfBoundsException.
      String strMdIndex = strMepIndex.substring(0, strMepIndex.indexOf('.'));
      String strMaIndex = strMepIndex.substring(0, strMepIndex.lastIndexOf('.'));

      String strDot1agCfmMdFormat = "1.3.111.2.802.1.1.8.1.5.2.1.2" + "." + strMdIndex;
      String strDot1agCfmMdName = "1.3.111.2.802.1.1.8.1.5.2.1.3" + "." + strMdIndex;
      String strDot1agCfmMdMdLevel = "1.3.111.2.802.1.1.8.1.5.2.1.4" + "." + strMdIndex;

      String strDot1agCfmMaNetFormat = "1.3.111.2.802.1.1.8.1.6.1.1.2" + "." + strMaIndex;
      String strDot1agCfmMaNetName = "1.3.111.2.802.1.1.8.1.6.1.1.3" + "." + strMaIndex;
      String strDot1agCfmMaNetCcmInterval = "1.3.111.2.802.1.1.8.1.6.1.1.4" + "."
            + strMaIndex;

      String strDot1agCFMMepIfIndex = "1.3.111.2.802.1.1.8.1.7.1.1.2" + "." + strMepIndex;
      String strDot1agCfmMepDirection = "1.3.111.2.802.1.1.8.1.7.1.1.3" + "."
            + strMepIndex;
      // This OID inserts an extra "1." component before the MA index, unlike the other MA columns.
      String strIeee8021CfmMaCompPrimarySelectorOrNone = "1.3.111.2.802.1.1.8.1.6.4.1.3"
            + ".1." + strMaIndex;

      String strDot1agCfmMepActive = "1.3.111.2.802.1.1.8.1.7.1.1.5" + "." + strMepIndex;
      String strDot1agCfmMepCciEnabled = "1.3.111.2.802.1.1.8.1.7.1.1.7" + "."
            + strMepIndex;
      String strDot1agCfmMepMacAddress = "1.3.111.2.802.1.1.8.1.7.1.1.9" + "."
            + strMepIndex;
      String strDot1agCfmMepCciSentCcms = "1.3.111.2.802.1.1.8.1.7.1.1.18" + "."
            + strMepIndex;
      String strDot1agCfmMepHighestPrDefect = "1.3.111.2.802.1.1.8.1.7.1.1.13"
            + "." + strMepIndex;

      strJSONResults.append("{\"MEPObject\":[");

      if (snmpProps != null) {
         snmpManager = getSNMPManager();

         if (snmpManager != null) {
            oidArrayWorker.add(strDot1agCfmMdFormat);
            oidArrayWorker.add(strDot1agCfmMdName);
            oidArrayWorker.add(strDot1agCfmMdMdLevel);

            oidArrayWorker.add(strDot1agCfmMaNetFormat);
            oidArrayWorker.add(strDot1agCfmMaNetName);
            oidArrayWorker.add(strDot1agCfmMaNetCcmInterval);

            oidArrayWorker.add(strDot1agCFMMepIfIndex);
            oidArrayWorker.add(strDot1agCfmMepDirection);
            oidArrayWorker.add(strIeee8021CfmMaCompPrimarySelectorOrNone);

            oidArrayWorker.add(strDot1agCfmMepActive);
            oidArrayWorker.add(strDot1agCfmMepCciEnabled);
            oidArrayWorker.add(strDot1agCfmMepMacAddress);
            oidArrayWorker.add(strDot1agCfmMepCciSentCcms);
            oidArrayWorker.add(strDot1agCfmMepHighestPrDefect);

            if (snmpManager.getMultiple(oidArrayWorker) == true) {
               ArrayList<MIBValue> tempArrayListMibValues = snmpManager
                     .getArrayListMibValues();
               Iterator<MIBValue> itMibValues = tempArrayListMibValues
                     .iterator();

               while (itMibValues.hasNext() == true) {
                  tempMIBValue = (MIBValue) itMibValues.next();

                  // Each position in the response maps to one JSON key in the order the OIDs were
                  // added above, so the two lists must change together. Cases 2 and 5 close the MD
                  // and MA objects, and case 13 closes the MEP object. The output is well formed
                  // only when all 14 values come back.
                  switch (nCounter) {
                  case 0:
                     strJSONResults.append("{\""
                           + "MdFormat" + "\":\""
                           + tempMIBValue.sValue + "\",");
                     break;
                  case 1:
                     strJSONResults.append("\"" + "MdName"
                           + "\":\"" + tempMIBValue.sValue + "\",");
                     break;
                  case 2:
                     strJSONResults.append("\""
                           + "MdLevel" + "\":\""
                           + tempMIBValue.sValue + "\"},");
                     break;

                  case 3:
                     strJSONResults.append("{\""
                           + "MaNetFormat" + "\":\""
                           + tempMIBValue.sValue + "\",");
                     break;
                  case 4:
                     strJSONResults.append("\""
                           + "MaNetName" + "\":\""
                           + tempMIBValue.sValue + "\",");
                     break;
                  case 5:
                     strJSONResults.append("\""
                           + "MaNetCcmInterval"
                           + "\":\"" + tempMIBValue.sValue + "\"},");
                     break;

                  case 6:
                     strJSONResults.append("{\""
                           + "MepIfIndex" + "\":\""
                           + tempMIBValue.sValue + "\",");
                     break;
                  case 7:
                     strJSONResults.append("\""
                           + "MepDirection" + "\":\""
                           + tempMIBValue.sValue + "\",");
                     break;
                  case 8:
                     String strTemp = tempMIBValue.sValue;
                     // Any value containing "No" (case-sensitive) is reported as primary VID 0.
                     // Every other value passes through unchanged.
                     if (strTemp.indexOf("No") != -1) {
                        strJSONResults
                              .append("\"" + "MepPrimaryVid"
                                    + "\":\"" + "0" + "\",");
                     } else {
                        strJSONResults
                              .append("\"" + "MepPrimaryVid"
                                    + "\":\"" + tempMIBValue.sValue + "\",");
                     }
                     break;

                  case 9:
                     strJSONResults
                           .append("\"" + "MepActive"
                                 + "\":\"" + tempMIBValue.sValue + "\",");
                     break;
                  case 10:
                     strJSONResults.append("\""
                           + "MepCcmEnable" + "\":\""
                           + tempMIBValue.sValue + "\",");
                     break;
                  case 11:
                     strJSONResults.append("\""
                           + "MepMacAddress" + "\":\""
                           + tempMIBValue.sValue + "\",");
                     break;
                  case 12:
                     strJSONResults.append("\""
                           + "MepCcmSent" + "\":\""
                           + tempMIBValue.sValue + "\",");
                     break;
                  case 13:
                     strJSONResults.append("\""
                           + "MepHighestPrDefect"
                           + "\":\"" + tempMIBValue.sValue + "\",");
                     strJSONResults.append("\"" + "MepIndex"
                           + "\":\"" + strMepIndex + "\"}");
                     break;
                  }
                  ;

                  tempMIBValue = new MIBValue();
                  nCounter++;
               }
            }
         }
      }

      // This call must stay before the final setJSONResults below. The peer lookup stores its own
      // fragment through setJSONResults, and getJSONResults reads it back here. The complete MEP
      // document then overwrites it.
      if (retrieveMepPeerConfigInfo(strMepIndex) == true) {
         strJSONResults.append(",");
         strJSONResults.append(getJSONResults());
      }

      strJSONResults.append("]}");
      setJSONResults(strJSONResults.toString());

      return bReturn;
   }

   private boolean retrieveMepPeerConfigInfo(String strMepIndex) {
      boolean bReturn = false;
      CSNMP snmpManager = null;

      Properties snmpProps = getSNMPProperties();
      MIBValue tempMIBValue = new MIBValue();
      int nCounter = 0;
      StringBuffer strJSONResults = new StringBuffer();

      String strDot1agCfmMepDbRMepState = "1.3.111.2.802.1.1.8.1.7.3.1.2" + "."
            + strMepIndex;
      String strDot1agCfmMepDbMacAddress = "1.3.111.2.802.1.1.8.1.7.3.1.4" + "."
            + strMepIndex;
      String strDot1agCfmMepDbRdi = "1.3.111.2.802.1.1.8.1.7.3.1.5" + "." + strMepIndex;

      String[] strMEPTableOIDArray = { strDot1agCfmMepDbRMepState,
            strDot1agCfmMepDbMacAddress, strDot1agCfmMepDbRdi };
      String strTempRemoteOid = new String();
      int nPos = 0;

      if (snmpProps != null) {
         snmpManager = getSNMPManager();

         if (snmpManager != null) {
            if (snmpManager.getMIBTableByRow(strMEPTableOIDArray) == true) {
               ArrayList<MIBValue> tempArrayListMibValues = snmpManager
                     .getMIBValueArrayList();
               Iterator<MIBValue> iterator = tempArrayListMibValues.iterator();
               while (iterator.hasNext()) {
                  tempMIBValue = new MIBValue();
                  tempMIBValue = (MIBValue) iterator.next();
                  // Only the first three values, the first table row, are written, because
                  // nCounter keeps rising and no case matches beyond 2. Any further remote MEPs
                  // are ignored.
                  switch (nCounter) {
                  case 0:
                     strJSONResults.append("{\""
                           + "RemoteMepState" + "\":\""
                           + tempMIBValue.sValue + "\",");
                     break;
                  case 1:
                     strJSONResults.append("\""
                           + "RemoteMepMac" + "\":\""
                           + tempMIBValue.sValue + "\",");
                     break;
                  case 2:
                     strJSONResults.append("\""
                           + "RemoteMepRdi" + "\":\""
                           + tempMIBValue.sValue + "\",");

                     // the remote MEP id is the last component of the OID
                     strTempRemoteOid = tempMIBValue.sOID;
                     // The dot itself is skipped by the pre-increment. An OID with no dot yields
                     // id "0".
                     nPos = strTempRemoteOid.lastIndexOf(".");

                     if (nPos != -1) {
                        strTempRemoteOid = strTempRemoteOid
                              .substring(nPos += 1);
                     } else {
                        strTempRemoteOid = "0";
                     }

                     strJSONResults.append("\""
                           + "RemoteMepId" + "\":\""
                           + strTempRemoteOid + "\"}");
                     break;
                  }
                  ;

                  tempMIBValue = new MIBValue();
                  nCounter++;
               }
            }
         }
      }

      // Something is appended only when at least one row came back. The fragment has no
      // surrounding brackets, and the caller wraps it. When false is returned, the stored JSON
      // results are left as they were.
      if (strJSONResults.length() > 0) {
         setJSONResults(strJSONResults.toString());
         bReturn = true;
      }

      return bReturn;
   }

   private void setSNMPError(String strValue) {
      strSNMPError = strValue;
   }

   private void setSNMPSuccess(String strValue) {
      strSNMPSuccess = strValue;
   }

   private void setMCModulePortsInfo(int nValue) {
      m_nMcModulePortsInfo = nValue;
   }

   // busy-waits for the given number of seconds
   private void doPause(int iTimeInSeconds) {
      long t0 = System.currentTimeMillis();
      // The multiplication is done in int, so more than 2,147,483 seconds overflows: 2,147,484 *
      // 1000 exceeds 2,147,483,647. Zero or a negative value returns after one check. The calling
      // thread is blocked and spins the CPU throughout.
      long t1 = System.currentTimeMillis() + (iTimeInSeconds * 1000);

      do {
         t0 = System.currentTimeMillis();
      } while (t0 < t1);
   }

   private boolean getTemplateScalarValues() {
      boolean bReturn = true;
      MIBValue mibItem;
      String itemName;
      String strHeader = new String("INDEX");
      String sTemp;
      int nLoop = 0;
      int nDefs = 0;
      String sWorker = new String();
      String sValue;
      String sMessedUp;
      String sWorkerHold;
      String sFormat;
      int nPos;
      int nPosComma; // position of comma
      int nOtherIdx;

      //temperature alert start
      int limitTemp;// temperature limit set value
      int currTemp;// current temperature value
      int couflag ; 
      String [] tempAry = new String[2];
      tempAry[0]="0";
      tempAry[1]="0";

      // If the scalar read fails, false is returned and no definition is changed.
      bReturn = getScalarValues();
      if (bReturn) {
         nDefs = g_arraySNMPDefs.size();

         for (nLoop = 0; nLoop < nDefs; nLoop++) {
            mibItem = new MIBValue();

            // Only type 0 definitions are derived here, and each one is resolved at most once,
            // because a stored item flips its type to 1.
            if (g_arraySNMPDefs.get(nLoop).nGetType == 0)
            {
               itemName = g_arraySNMPDefs.get(nLoop).itemName;
               couflag = 0;
               sWorker = g_arraySNMPDefs.get(nLoop).sOID;
               sWorkerHold = sWorker;
               sValue = extractTag(sWorker, strHeader);
               // sValue will have a comma delimited list of non-scalar defs
               // (1 based)
               if (sValue.length() > 0) {
                  if ((nPosComma = sValue.indexOf(',')) != -1)
                  {
                     // A trailing comma is forced so every entry ends in one. "3,5" becomes
                     // "3,5,", which selects definitions 3 and 5 (indices 2 and 4) and builds
                     // "3==v3,5==v5,".
                     if (!sValue.substring(sValue.length() - 1).equals(","))
                        sValue += ",";
                     mibItem.bGood = true;
                     while (nPosComma != -1) {
                        nPos = Integer.parseInt(sValue.substring(0, nPosComma)) - 1; // now
                        // zero
                        // based
                        sWorker = g_arraySNMPDefs.get(nPos).sOID;
                        int idx = getScalarIndex(sWorker);
                        if (idx != -1) {
                           mibItem.sOID += g_arrayScalars.get(idx).sOID;
                           mibItem.sOID += ",";
                           mibItem.asnType = g_arrayScalars.get(idx).asnType;
                           sFormat = Integer.toString(nPos + 1) + "=="
                                 + g_arrayScalars.get(idx).sValue;
                           mibItem.sValue += sFormat;
                           mibItem.sValue += ",";
                           if (itemName.equals("temp alert")) {
                              // tempAry holds two slots, so a "temp alert" item may list at most
                              // two scalars: the limit first, then the current reading. A third
                              // would throw ArrayIndexOutOfBoundsException.
                              tempAry[couflag] = g_arrayScalars.get(idx).sValue;
                              couflag++;
                           }

                           if (g_arrayScalars.get(idx).bGood == false)
                              mibItem.bGood = false;
                           sValue = sValue.substring(nPosComma + 1);
                           nPosComma = sValue.indexOf(",");
                        } else {
                           // not found - index into another scalar
                           sMessedUp = extractTag(sWorkerHold, strHeader);
                           if (sMessedUp.length() > 0) {
                              if (!sMessedUp.substring(sMessedUp.length() - 1).equals(","))
                                 sMessedUp += ",";
                              nPosComma = sMessedUp.indexOf(',');
                              while (nPosComma != -1) {
                                 if (sMessedUp.length() > 0) {
                                    nOtherIdx = Integer.parseInt(sMessedUp
                                          .substring(0, nPosComma));
                                    idx = g_arraySNMPDefs.get(nOtherIdx - 1).nScalarIndex;
                                    mibItem.sOID += g_arrayScalars.get(idx).sOID;
                                    mibItem.sOID += ",";
                                    int nVal = calculateINDEXEDFormula(
                                          g_arrayScalars.get(idx).sValue,
                                          g_arraySNMPDefs.get(nOtherIdx - 1).sMarkup);
                                    // -999999 means the formula gave no value. The entry is then
                                    // left out, but its comma is still appended so positions stay
                                    // aligned.
                                    if (nVal != -999999) {
                                       mibItem.asnType = g_arrayScalars.get(idx).asnType;
                                       sFormat = Integer.toString(nOtherIdx)
                                             + "==" + Integer.toString(nVal);
                                       mibItem.sValue += sFormat;
                                    }
                                    mibItem.sValue += ",";
                                 }
                                 sMessedUp = sMessedUp.substring(nPosComma + 1);
                                 nPosComma = sMessedUp.indexOf(",");
                              }
                              if (g_arrayScalars.get(idx).bGood == false)
                                 mibItem.bGood = false;

                           }
                           // After the fallback has walked the whole list, the outer loop ends
                           // regardless of the remaining entries.
                           break;
                        }
                     }

                     // If the limit is positive and the reading exceeds it, the whole value list
                     // is replaced by "1". Otherwise the "n==v" list is kept. Non-integer values
                     // throw NumberFormatException.
                     if (itemName.equals("temp alert")) {
                       limitTemp = Integer.parseInt(tempAry[0]);
                       currTemp = Integer.parseInt(tempAry[1]);
                       if (limitTemp > 0) {
                        if (currTemp > limitTemp) {
                            mibItem.sValue = "1";
                        }
                       }
                    }
                  }

                  else { // a scalar (note - can't get x-indexed)
                     // A single entry copies the referenced scalar as it is. If that scalar is not
                     // found, the item keeps its initial value and the check below decides whether
                     // it is stored.
                     nPos = Integer.parseInt(sValue) - 1; // this is from 1 to n - change to from 0 to n-1
                     sWorker = g_arraySNMPDefs.get(nPos).sOID;
                     int idx = getScalarIndex(sWorker);
                     if (idx != -1) {
                        mibItem.sOID = g_arrayScalars.get(idx).sOID;
                        mibItem.asnType = g_arrayScalars.get(idx).asnType;
                        mibItem.sValue = g_arrayScalars.get(idx).sValue;
                        mibItem.bGood = g_arrayScalars.get(idx).bGood;
                        mibItem.nErrIdx = idx;
                     }
                  }

                  // Only items with a non-empty value are added to the scalar list.
                  if (mibItem.sValue.length() > 0) {
                     // nScalarIndex is set to the size before the add, so it equals the index of
                     // the new entry. The definition becomes type 1, and later definitions that
                     // reference it can reach its value through nScalarIndex.
                     g_arraySNMPDefs.get(nLoop).nScalarIndex = g_arrayScalars.size();
                     g_arraySNMPDefs.get(nLoop).nGetType = 1; // now a scalar
                     g_arrayScalars.add(mibItem);
                  }
               }
            }
         }
      } else
         return bReturn;
      return bReturn;
   }

	// Replaces every <SNMP>...</SNMP> tag of the page with the value read from the device
	// and hands the new page to setReturnPage.
	private boolean replaceTags(String sPage, int nDeviceId)
	{
		boolean bReturn = true;
		boolean bRetrievedEtherStatsTable = false;
		boolean bValidOAM = true;
		
		String sPageTemp = sPage;
		StringBuffer sPageNew = new StringBuffer();
		int nPos;
		String sLeft = "";
		String sValue = "";
		String sMarkup = "";
		String sKey = "";
		String strTempOID2 = "";
		
		int nErrors = 0;
		String sErrLine = "";
		String sErrFormat = "";
		String sEndLn = new String(System.getProperty("line.separator"));
		String strTempMarkup = "";
		
		int nFirstTime = 0;
		int nMaxListSize = -1;
		String strSlot = new String();
		int nSlot = -1;
		
		// need some temp vars for GetTable
		int [] nCols = new int[1];
		int [] nRows = new int[1];
		MIBValue value = new MIBValue();

		// see if the OAM mode has been passed into a variable to save time
		// looking for it if we already have the information.
		String strSOAMOpMode = new String();			
		if (mapUrlGetData.containsKey("oam_op_mode"))
		{
			strSOAMOpMode = mapUrlGetData.get("oam_op_mode");
		}
		
		String strSOAMMdLevel = new String();
		Properties soamMdProps = new Properties();
		
		// see if we have an SNMP Session
		CSNMP snmpManager = null;
		Properties snmpProps = getSNMPProperties();
		if (snmpProps != null)
		{
			snmpManager = getSNMPManager();		
			if (snmpManager != null)
			{
				// need the number of defs to test against
				int nDefLen = g_arraySNMPDefs.size();
				
				// check for start tag
				nPos = sPageTemp.indexOf("<SNMP>");
						
				while (nPos != -1)
				{
					// grab this much of the string and put it in markup
					sPageNew.append(sPageTemp.substring(0, nPos));
					
					// make new chunk current
					sPageTemp = sPageTemp.substring(nPos + 6);

					// check for end mark
					nPos = sPageTemp.indexOf("</SNMP>");
					if (nPos != -1)
					{
						// snmp tag found, get it
						sLeft = sPageTemp.substring(0, nPos);
							
						// continue if there is something to look at
						if (sLeft.length() > 0)
						{
							// check special case
							if (sLeft.indexOf("REFRESHINFO") != -1)
							{
								// get refresh info
								strTempMarkup = escapeHtml(mapUrlGetData.get("idx"));
								strTempMarkup = strTempMarkup + ", ";
								strTempMarkup = strTempMarkup + escapeHtml(mapUrlGetData.get("type"));
								sPageNew.append(strTempMarkup);
							}
							else if (sLeft.indexOf("IMCIDX") != -1)
							{
								// this is the IMCIDX that was passed in.
								strTempMarkup = escapeHtml(mapUrlGetData.get("idx"));
								sPageNew.append(strTempMarkup);
							}
							else if (sLeft.indexOf("IMCTYPE") != -1)
							{
								// this is the IMCTYPE that was passed in.
								strTempMarkup = escapeHtml(mapUrlGetData.get("type"));
								sPageNew.append(strTempMarkup);
							}
							else if (sLeft.indexOf("IMC_CHECKED") != -1)
							{
								// this is the IMC_CHECKED tag that was passed in.
								strTempMarkup = getCheckedValue(1);
								sPageNew.append(strTempMarkup);
							}
							else if (sLeft.indexOf("IMC_CUSTOM_CHECKED") != -1)
							{
								// this is the IMC_CUSTOM_CHECKED tag that was passed in.
								strTempMarkup = getCheckedValue(2);
								sPageNew.append(strTempMarkup);
							}
							else if (sLeft.indexOf("OAM_OP_MODE") != -1)
							{		
								// see if we already have value
								if (strSOAMOpMode.length() > 0)
								{
									// we already have the mode
									strTempMarkup = strSOAMOpMode;
								}
								else
								{
									// we need to find the mode
									String strTempDeviceId = mapUrlGetData.get("device_id"); 			
									String strTempSlotId = new String(); 
									if (mapUrlGetData.containsKey("IMCIDX"))
									{
										strTempSlotId = mapUrlGetData.get("IMCIDX");
									}
									else
									{
										strTempSlotId = "none";
									}

									// see if OAM is enabled
									if (determineOAMOpMode(strTempDeviceId, strTempSlotId) ==  true)
									{
										strTempMarkup = this.getOAMOpMode();
									}
									else
									{
										strTempMarkup = "ieee";
									}
									strSOAMOpMode = strTempMarkup;
								}

								// output the value
								sPageNew.append(escapeHtml(strTempMarkup));						
							}
							else
							{
								// assume it is a number
								// check for underscore
								int nTempPos = sLeft.indexOf("_");
								int nIndex;
								
								if (nTempPos != -1)
								{
									// there is an underscore.  Get a substring up to the underscore
									nIndex = Integer.parseInt(sLeft.substring(0, nTempPos), 10);
								}
								else
								{
									nIndex = Integer.parseInt(sLeft, 10);
								}
								
								// is this within the range of defs we have
								if (nIndex - 1 < nDefLen)
								{	
									// grab corresponding definition by index
									TemplateItem item = g_arraySNMPDefs.get(nIndex - 1);
	
									// check for special cases
									// Is this the _CHASSIS tag
									if (sLeft.indexOf("_CHASSIS") != -1)
									{
										// check the scalar
										if (item.nScalarIndex != -1)
										{
											// individual slot from single chassis, get key
											sKey = g_arrayScalars.get(item.nScalarIndex).sValue;
											sKey.trim();
										}
										
										// get chassis number
										strSlot = sLeft.substring(0, 2);
										if (strSlot.indexOf("_") != -1)
										{
											strSlot = strSlot.substring(0,1);
										}
										nSlot = Integer.parseInt(strSlot);
										String strTempDescription = new String();
										
										// get device type
										int nDeviceType = Integer.parseInt(sKey);
										
										// get description
										if ((nDeviceType == 16) ||
											(nDeviceType == 47) || 
											(nDeviceType == 19) ||
											(nDeviceType == 48) ||
											(nDeviceType == 17) ||
											(nDeviceType == 52) ||
											(nDeviceType == 90) ||
											(nDeviceType == 92))
										{
											strTempDescription = getDeviceDescription(nDeviceId, nSlot);
										}
										
										// check for V tag
										nTempPos = sLeft.indexOf("_CHASSIS_V");
										if (nTempPos != -1)
										{
											// The V tag was found and we want the markup to be a verbose listitem
											// using descriptive names rather than numbers.
											strTempMarkup = "";
											strTempMarkup = getChassisSlotMarkup(strSlot, sKey, 1, 
														snmpProps.getProperty("snmpIp"), strTempDescription);
										}
										else
										{
											// V tag was not found so markup will just item number
											strTempMarkup = "";
											strTempMarkup = getChassisSlotMarkup(strSlot, sKey, 0,
														snmpProps.getProperty("snmpIp"), strTempDescription);
										}
										sPageNew.append(strTempMarkup);
									}
									else
									{
										// this is not a CHASSIS
										// is this tag a value tag?
										// if so, place query value in page
										if (item.nGetType == 0)
										{
											sMarkup = new String();
											
											// get rid of & so we can place into value.
											item.sOID = removeCharFromString(item.sOID, '&');
									
											if (item.sOID.equals("lastmod"))
											{
												// need last mod date
												if (strFrameModule.length() > 0)
												{
													sPageNew.append(strFrameModule);
												}
												else
												{
													// this is from a fresh load
													sPageNew.append("blank.htm");
												}
											}
											else
											{
												// get from hashtable
												sMarkup = (String)mapUrlGetData.get(item.sOID);
												sPageNew.append(escapeHtml(sMarkup));
											}
										}
										else	// parse table info
										{
											// No sanity checking on data received so far.
											parseColumnInfo(item);
										
											// see if this def is for a scalar
											if (item.nScalarIndex >= 0)
											{																																
												// is this a good value?
												if (!(g_arrayScalars.get(item.nScalarIndex).bGood))
												{
													// this is a bad value 
													// get value
													EnumValue value1 = arrayColEnums.get(0);
													
													// put out enumerated markup
													String strValue = value1.sMarkup[0];
													if (strValue.length() > 0)
														sPageNew.append(strValue);
												}
												else
												{
													// get scalar
													sKey = g_arrayScalars.get(item.nScalarIndex).sValue;
													sKey.trim(); 
													
													// get markup
													sMarkup = getEnumValue(0, sKey);
													
													// check for special cases
													if (item.nFormat == 8)
													{
														// calculate the new speed
														sKey = calculateSpeed(sKey);
														sPageNew.append(sKey);
													}
													else if (item.nFormat == 9)
													{
														// calculate the LED Value
														sKey = calculateLED(sKey);
														sMarkup = getEnumValue(0, sKey);
														sPageNew.append(sMarkup);
													}
													else if (item.nFormat == 17)
													{
														// this is the get OAM_MD_NAME
														// get the value
														sKey = g_arrayScalars.get(item.nScalarIndex).sOID;
														
														// the MD index is taken from the OID of the value
														if (!m_bUseOAMCFMREMOTE)
														{
															int nOAMIndex;
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
																											
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
																							
															nOAMIndex = sKey.lastIndexOf('.');
															nOAMIndex++;
															sKey = sKey.substring(nOAMIndex);
														}
														else
														{
															int nOAMIndex;
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
																											
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
																							
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
																											
															nOAMIndex = sKey.lastIndexOf('.');
															nOAMIndex++;
															sKey = sKey.substring(nOAMIndex);
														}
														
														// this is the key into the MD Name table so this value must be preserved
														// replace the value with data
														sMarkup = this.getMDName(sKey);
														sPageNew.append(sMarkup);
													}
													else if (item.nFormat == 18)
													{
														// this is the get OAM_MA_NAME
														// get the value
														sKey = g_arrayScalars.get(item.nScalarIndex).sOID;
														sMarkup = g_arrayScalars.get(item.nScalarIndex).sOID;
																										
														// the MD and MA indexes are taken from the OID of the value
														if (!m_bUseOAMCFMREMOTE)
														{
															int nOAMIndex;
															
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
																											
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
																							
															nOAMIndex = sKey.lastIndexOf('.');
															nOAMIndex++;
															sKey = sKey.substring(nOAMIndex);									
															
															nOAMIndex = sMarkup.lastIndexOf('.');
															sMarkup = sMarkup.substring(0, nOAMIndex);
																											
															nOAMIndex = sMarkup.lastIndexOf('.');
															nOAMIndex++;
															sMarkup = sMarkup.substring(nOAMIndex);
														}
														else
														{
															int nOAMIndex;
															
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
																											
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
																							
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
															
															nOAMIndex = sKey.lastIndexOf('.');
															nOAMIndex++;
															sKey = sKey.substring(nOAMIndex);									
															
															nOAMIndex = sMarkup.lastIndexOf('.');
															sMarkup = sMarkup.substring(0, nOAMIndex);
																											
															nOAMIndex = sMarkup.lastIndexOf('.');
															sMarkup = sMarkup.substring(0, nOAMIndex);
															
															nOAMIndex = sMarkup.lastIndexOf('.');
															nOAMIndex++;
															sMarkup = sMarkup.substring(nOAMIndex);									
														}
																												
														// this is the key into the MA Name table so this value must be preserved
														// replace the value with data
														sMarkup = this.getMAName(sKey, sMarkup);
														sPageNew.append(sMarkup);	
													}
													else if (item.nFormat == 19)
													{
														// this is the get MEP information
														// get the value
														sKey = g_arrayScalars.get(item.nScalarIndex).sOID;
													
														if (!m_bUseOAMCFMREMOTE)
														{														
															// return only the key value
															int nOAMIndex;
															nOAMIndex = sKey.lastIndexOf('.');
															nOAMIndex++;
															sMarkup = sKey.substring(nOAMIndex);																											
														}
														else
														{
															// return only the key value
															int nOAMIndex;
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
															nOAMIndex = sKey.lastIndexOf('.');
															nOAMIndex++;
															sMarkup = sKey.substring(nOAMIndex);																										
														}
														
														// place the value into the web file												
														sPageNew.append(sMarkup);	
													}
													else if (item.nFormat == 20)
													{
														// This is the copy local MEP ID information, built as MD.MA.MEP
														// get the value
														sKey = g_arrayScalars.get(item.nScalarIndex).sOID;
													
														if (!m_bUseOAMCFMREMOTE)
														{														
															String strTempOID = new String();
															String strTempMDIndex = new String();
															String strTempMAIndex = new String();
															String strTempMEPIndex = new String();
															strTempOID = extractOAMCFMIndex(sKey);
															strTempMEPIndex = this.getOAMCFMIndex();
															strTempOID = extractOAMCFMIndex(strTempOID);
															strTempMAIndex = this.getOAMCFMIndex();
															strTempOID = extractOAMCFMIndex(strTempOID);
															strTempMDIndex = this.getOAMCFMIndex();
															sMarkup = strTempMDIndex + "." + strTempMAIndex + "." + strTempMEPIndex;
														}
														else
														{
															String strTempOID = new String();
															String strTempMDIndex = new String();
															String strTempMAIndex = new String();
															String strTempMEPIndex = new String();
															strTempOID = extractOAMCFMIndex(sKey);
															strTempOID = extractOAMCFMIndex(strTempOID);
															strTempMEPIndex = this.getOAMCFMIndex();
															strTempOID = extractOAMCFMIndex(strTempOID);
															strTempMAIndex = this.getOAMCFMIndex();
															strTempOID = extractOAMCFMIndex(strTempOID);
															strTempMDIndex = this.getOAMCFMIndex();
															sMarkup = strTempMDIndex + "." + strTempMAIndex + "." + strTempMEPIndex;
														}

														// place the value into the web file	
														sPageNew.append(sMarkup);	
													}
													else if (item.nFormat == 25)
													{
														// frame counter with thousands separators
														sMarkup = this.addCommas(sKey);
												
														// place the value into the web file												
														sPageNew.append(sMarkup);														
													}
													else if (item.nFormat == 54)
													{
														// walk the EVC configuration table; the index written stays "0"
														String[] strMefSrvEvcPerUniCfgTableOIDArray = new String[1];
														item.sOID.substring(item.sOID.length()-1);
														strMefSrvEvcPerUniCfgTableOIDArray[0] = item.sOID;

														MIBValue tempMIBValue = null;
														String strEVCIndex = "0";

														// grab the EVC table
														if (snmpManager.getMIBTableByRow(strMefSrvEvcPerUniCfgTableOIDArray))
														{
															ArrayList<MIBValue> tableResultsArray = snmpManager.getMIBValueArrayList();
															Iterator<MIBValue> iterator = tableResultsArray.iterator();
															while (iterator.hasNext())
															{
																tempMIBValue = new MIBValue();
																tempMIBValue = (MIBValue)iterator.next();		
															}
														}

														// place the value into the web file
														sPageNew.append(strEVCIndex);
														System.out.println("FOUND CE_EVC_CFG_INDEX");
													}	
													else if (item.nFormat == 55)
													{
														// this is a temperature in Celsius, shown in Fahrenheit
														int nTempF = convertCelsiusToFahrenheit(Integer.parseInt(sKey));
														sMarkup = Integer.toString(nTempF);
												
														// place the value into the web file												
														sPageNew.append(sMarkup);														
													}	
													else if (item.nFormat == 60)
													{
														// This is an Alarm Temp value stored in Celsius.  Convert to Fahrenheit
														int nTempFAlarm = Integer.parseInt(sKey);
														if (nTempFAlarm == 0)
														{
															sMarkup = sKey; 
														}
														else
														{
															sMarkup = Integer.toString(convertCelsiusToFahrenheit(nTempFAlarm));
														}
														
														// place the value into the web file												
														sPageNew.append(sMarkup);														
													}
													else if (item.nFormat == 56)
													{
														// look up the MD.MA.MEP index of the MEP on this port
														String[] strMEPTableOIDArray = {"1.3.111.2.802.1.1.8.1.7.1.1.2"};
														String strPortId = item.sOID.substring(item.sOID.length()-1);
														MIBValue tempMIBValue = null;
														String strOamIndex = "0";

														// If not doing OAM don't spend time looking up the index
														if (bValidOAM && ((strPortId.equalsIgnoreCase("1")) || (strPortId.equalsIgnoreCase("3"))))
														{
															// need to lookup the OAM MEP
															System.out.println("Looking For OAM_MEP_PORT_INDEX");
															if (snmpManager.getMIBTableByRow(strMEPTableOIDArray))
															{
																ArrayList<MIBValue> tableResultsArray = snmpManager.getMIBValueArrayList();
																Iterator<MIBValue> iterator = tableResultsArray.iterator();
																while (iterator.hasNext())
																{
																	tempMIBValue = new MIBValue();
																	tempMIBValue = (MIBValue)iterator.next();		
																	if (strPortId.compareToIgnoreCase(tempMIBValue.sValue) == 0)
																	{
																		// found our index
																		strOamIndex = extractMdMaMep(tempMIBValue.sOID);
																		System.out.println("FOUND OAM_MEP_PORT_INDEX");
																	}
																}
															}
															else
															{
																// there were errors do not spend time looking up OAM
																bValidOAM = false;
															}
														}
														
														// place the value into the web file
														sPageNew.append(strOamIndex);
													}	
													else if (item.nFormat == 57)
													{
														// show the state of the MEP on this port
														String[] strMEPTableOIDArray = {"1.3.111.2.802.1.1.8.1.7.1.1.2"};
														String strPortId = item.sOID.substring(item.sOID.length()-1);
														MIBValue tempMIBValue = null;
														String strTempStatus = "<input id=\"mep_status_port_" + strPortId + "\" class=\"standard_readonly_med\" type=text value=\"Not Configured\" readonly >";
														String dot1agCfmMepCciEnabled = "1.3.111.2.802.1.1.8.1.7.1.1.7.";
														String dot1agCfmMepHighestPrDefect = "1.3.111.2.802.1.1.8.1.7.1.1.13.";
														String strDefect = "0";
														String strMdMaMepIndex = new String();

														// If not doing OAM don't spend time looking up the index
														if (bValidOAM && ((strPortId.equalsIgnoreCase("1")) || (strPortId.equalsIgnoreCase("3"))))
														{
															// need to lookup the OAM MEP Status
															System.out.println("Looking For OAM_MEP_PORT_STATUS");
															if (snmpManager.getMIBTableByRow(strMEPTableOIDArray))
															{
																ArrayList<MIBValue> tableResultsArray = snmpManager.getMIBValueArrayList();
																Iterator<MIBValue> iterator = tableResultsArray.iterator();
																while (iterator.hasNext())
																{
																	tempMIBValue = new MIBValue();
																	tempMIBValue = (MIBValue)iterator.next();		
																	if (strPortId.compareToIgnoreCase(tempMIBValue.sValue) == 0)
																	{
																		// found our index
																		strMdMaMepIndex = this.extractMdMaMep(tempMIBValue.sOID);
																		// combine our base OID to get our CCI enabled value
																		String strOamIndex = dot1agCfmMepCciEnabled + strMdMaMepIndex;
																		
																		if (snmpManager.get(strOamIndex))
																		{
																			strTempStatus = snmpManager.getGetResults();
																			
																			// combine our base OID to get our Highest Priority defect value
																			strOamIndex = dot1agCfmMepHighestPrDefect + strMdMaMepIndex;
																			
																			if (snmpManager.get(strOamIndex))
																			{
																				strDefect = snmpManager.getGetResults();
																			}
																			
																			System.out.println("FOUND OAM_MEP_PORT_STATUS");
																			
																			// check our value
																			if (strTempStatus.compareToIgnoreCase("1") == 0)
																			{
																				// check for defect
																				if (strDefect.compareToIgnoreCase("0") == 0)
																				{
																					strTempStatus = "<input class=\"active_readonly_med\" type=text value=\"Active\" readonly >";
																				}
																				else
																				{
																					strTempStatus = "<input class=\"active_error_readonly_med\" type=text value=\"Active with error\" readonly >";
																				}
																			}
																			else
																			{
																				strTempStatus = "<input class=\"inactive_readonly_med\" type=text value=\"MEP Is Idle\" readonly >";
																			}
																		}
																		else
																		{
																			strTempStatus = "<input class=\"standard_readonly_med\" type=text value=\"Not Configured\" readonly >";
																		}
																	}
																}
															}
															else
															{
																// there were errors do not spend time looking up OAM
																bValidOAM = false;
															}
														}
														
														// place the value into the web file
														sPageNew.append(strTempStatus);
													}	
													else if (item.nFormat == 58)
													{
														// grab the EVC Name from MEF SRV EVC CFG
														String strResults = new String();
														if (snmpManager.get(item.sOID))
														{
															strResults = snmpManager.getGetResults();
															if (strResults.length() > 0)
															{
																sPageNew.append(strResults);
															}
															else
															{
																sPageNew.append("Not Configured");
															}
														}
														else
														{
															sPageNew.append("Not Found");
														}
													}	
													else if (item.nFormat == 59)
													{
														// find the EVC index configured for this port
														String strResults = "0";
														String[] strMefSrvEvcPerUniCfgTableOIDArray = new String[1];

														MIBValue tempMIBValue = null;
														String strTempOid = new String();
														String strIfIndex = new String();
														int nPortIndexPos = 0;
														nPortIndexPos = item.sOID.lastIndexOf(".");
														if (nPortIndexPos != -1)
														{
															nPortIndexPos++;
															strIfIndex = item.sOID.substring(nPortIndexPos);
															System.out.println("UNI_EVC_INDEX strIfIndex = "+ strIfIndex);

															strMefSrvEvcPerUniCfgTableOIDArray[0] = item.sOID;
															
															if (snmpManager.getMIBTableByRow(strMefSrvEvcPerUniCfgTableOIDArray))
															{
																ArrayList<MIBValue> tableResultsArray = snmpManager.getMIBValueArrayList();
																Iterator<MIBValue> iterator = tableResultsArray.iterator();
																while (iterator.hasNext())
																{
																	tempMIBValue = new MIBValue();
																	tempMIBValue = (MIBValue)iterator.next();		
																	
																	strTempOid = tempMIBValue.sOID;
																	nPortIndexPos = strTempOid.lastIndexOf(".");
																	if (nPortIndexPos != -1)
																	{
																		// remove EVC Index from OID
																		String strTempEcvIndex = strTempOid.substring(nPortIndexPos+1);
																		strTempOid = strTempOid.substring(0, nPortIndexPos);
																		nPortIndexPos = strTempOid.lastIndexOf(".");
																		if (nPortIndexPos != -1)
																		{
																			// get the port index
																			String strTempPortIndex = strTempOid.substring(nPortIndexPos+1);

																			// match up port index
																			if (strIfIndex.compareToIgnoreCase(strTempPortIndex) == 0)
																			{
																				strResults = strTempEcvIndex;
																				tableResultsArray.clear();
																				bReturn = true;
																				break;
																			}
																		}
																	}
																}
															}
														}
														System.out.println("UNI_EVC_INDEX strResults = "+ strResults);
														sPageNew.append(strResults);
													}
													else if (item.nFormat == 102)
													{
														// this is the get OAM_MD_LEVEL
														// get the value
														sKey = g_arrayScalars.get(item.nScalarIndex).sOID;
														
														// get the remote level or local level
														if (!m_bUseOAMCFMREMOTE)
														{
															int nOAMIndex;
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
															nOAMIndex = sKey.lastIndexOf('.');
															nOAMIndex++;
															sKey = sKey.substring(nOAMIndex);
														}
														else
														{
															int nOAMIndex;
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
															nOAMIndex = sKey.lastIndexOf('.');
															nOAMIndex++;
															sKey = sKey.substring(nOAMIndex);
														}
														
														// this is the key into the MD table so this value must be preserved
														// replace the value with data
														sMarkup = this.getMDLevel(sKey);
														sPageNew.append(sMarkup);
													}
													else if (item.nFormat == 103)
													{
														// this is the get MEP Interval
														// get the value
														sKey = g_arrayScalars.get(item.nScalarIndex).sOID;
														sMarkup = g_arrayScalars.get(item.nScalarIndex).sOID;
														if (!m_bUseOAMCFMREMOTE)
														{
															int nOAMIndex;
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
															nOAMIndex = sKey.lastIndexOf('.');
															nOAMIndex++;
															sKey = sKey.substring(nOAMIndex);
															nOAMIndex = sMarkup.lastIndexOf('.');
															sMarkup = sMarkup.substring(0, nOAMIndex);
															nOAMIndex = sMarkup.lastIndexOf('.');
															nOAMIndex++;
															sMarkup = sMarkup.substring(nOAMIndex);
														}
														else
														{
															int nOAMIndex;
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
															nOAMIndex = sKey.lastIndexOf('.');
															sKey = sKey.substring(0, nOAMIndex);
															nOAMIndex = sKey.lastIndexOf('.');
															nOAMIndex++;
															sKey = sKey.substring(nOAMIndex);
															nOAMIndex = sMarkup.lastIndexOf('.');
															sMarkup = sMarkup.substring(0, nOAMIndex);
															nOAMIndex = sMarkup.lastIndexOf('.');
															sMarkup = sMarkup.substring(0, nOAMIndex);
															nOAMIndex = sMarkup.lastIndexOf('.');
															nOAMIndex++;
															sMarkup = sMarkup.substring(nOAMIndex);
														}
														
														// get the interval value
														sMarkup = this.getMAInterval(sKey, sMarkup);
														int nTempMAIndex = Integer.parseInt(sMarkup);
														switch(nTempMAIndex)
														{
															case 2:
																sMarkup = "10 ms";
																break;
															case 3:
																sMarkup = "100 ms";
																break;
															case 4:
																sMarkup = "1 s";
																break;
															case 5:
																sMarkup = "10 s";
																break;
															case 6:
																sMarkup = "1 min";
																break;
															case 7:
																sMarkup = "10 min";
																break;
															default:
																sMarkup = "unknown";
																break;
														}

														sPageNew.append(sMarkup);														
													}													
													else if (sMarkup.length() > 0)
													{
														// found a matching entry in the table
														if (nPollSeconds > 0)
														{
															// check for counter types
															if ((g_arrayScalars.get(item.nScalarIndex).asnType == 65) ||
																(g_arrayScalars.get(item.nScalarIndex).asnType == 70))
															{
																// this is a counter
																sMarkup = this.CalculateCounterValue(item.sOID, sMarkup);
																sPageNew.append(sMarkup);
															}
															else
															{
																// not a counter, use value as is
																sPageNew.append(sMarkup);
															}
														}
														else
														{
															// not using observation
															sPageNew.append(sMarkup);
														}	
													}
													else
													{
														// No matching enum value found for this int value, use value as is
														sMarkup = g_arrayScalars.get(item.nScalarIndex).sValue;
														sMarkup.trim();
														if (nPollSeconds > 0)
														{
															// check for counter types
															if ((g_arrayScalars.get(item.nScalarIndex).asnType == 65) ||
																(g_arrayScalars.get(item.nScalarIndex).asnType == 70))
															{
																// this is a counter
																sMarkup = this.CalculateCounterValue(item.sOID, sMarkup);
																sPageNew.append(sMarkup);
															}
															else
															{
																// not a counter, use value as is
																sPageNew.append(sMarkup);
															}
														}
														else
														{
															// not using observation
															sPageNew.append(sMarkup);
														}														
													}
												}
											}
											else
											{
												// not a simple scalar
												// get table data
												arrayWorker2.clear();
																								
												nCols[0] = 0;
												nRows[0] = 0;
												
												// clear our buffer that will hold our table results
												StringBuffer sTable = new StringBuffer();

												// open an SNMP context if not already open
												if (pSNMP == null)
												{
													pSNMP = new IMCSnmpClient();
													pSNMP.createContext(snmpProps.getProperty("snmpIp"), 161, snmpProps.getProperty("snmpGetCommunity"));
													pSNMP.bUse2c = false;
												}
												
												sPageNew.append(sEndLn);
												
												// this is a list of OID's
												if (item.nFormat == 1)
												{
													// check for certain tables
													if (item.sOID.compareTo("1.3.6.1.2.1.2.2.1") == 0)
													{														
														// the If Stats table
														int nIFStatsRows = 0;
														int nIFStatsCols = 22;
														int nIFStatsTotalValues = 0;
														int nIFRowIndex =0;
														int nIFColIndex = 0;
														int nIFIndex = 0;
														
														// need to issue special command to get table
														if (snmpManager.getIFStatsTable())
														{
															// we got the table
															bRetrievedEtherStatsTable = true;
															ArrayList<String> ifStatsTableArray = snmpManager.getIFStatsTableArrayList();
															 
															// get number of values
															nIFStatsTotalValues = ifStatsTableArray.size();
															nIFStatsRows = nIFStatsTotalValues/nIFStatsCols;
															nIFRowIndex =0;
															nIFIndex = 0;
															for (nIFRowIndex=0; nIFRowIndex < nIFStatsRows; nIFRowIndex++)
															{
																// pick out each table column
																sTable.append("<tr>");
																sTable.append(sEndLn);
																StringBuffer sRow = new StringBuffer();
																
																// process the columns
																for (nIFColIndex=0; nIFColIndex < nIFStatsCols; nIFColIndex++)
																{
																	// check if we want to display this column
																	if (bShowColumn[nIFColIndex])
																	{
																		// get value
																		sRow.append("<td align=center><nobr>");
																		sKey = ifStatsTableArray.get(nIFIndex);
																		if (sKey.length() == 0)
																			sRow.append("&nbsp;");
																		else
																		{
																			// check first column
																			if (nIFColIndex == 0)
																			{
																				// get markup for this enum
																				sKey = this.GetEnumValue(nIFColIndex, sKey).trim();
																			}
																			sRow.append(sKey);
																		}
																			
																		sRow.append("</nobr></td>");
																		sRow.append(sEndLn);
																	}
																	
																	// bump index
																	nIFIndex++;
																}
															
																// add the row to the table
																sTable.append(sRow.toString());
																sTable.append("</tr>");
																sTable.append(sEndLn);
															}	
														}
													}
													else if (item.sOID.compareTo("1.3.6.1.2.1.16.1.1.1") == 0)
													{
														// ether stats table
														int nEtherStatsRows = 0;
														int nEtherStatsCols = 21;
														int nEtherStatsTotalValues = 0;
														int nEtherRowIndex =0;
														int nEtherColIndex = 0;
														int nEtherIndex = 0;
														int nMaxEtherCols = 0;
														
														if (bRetrievedEtherStatsTable)
														{
															// we already have the table, show the remaining columns
															bRetrievedEtherStatsTable = false;
															ArrayList<String> etherStatsTableArray = snmpManager.getEtherStatsTableArrayList();
															 
															// get number of values
															nEtherStatsTotalValues = etherStatsTableArray.size();
															nEtherStatsRows = nEtherStatsTotalValues/nEtherStatsCols;
															nMaxEtherCols = 10;
															nEtherRowIndex =0;
															nEtherIndex = 0;
															for (nEtherRowIndex=0; nEtherRowIndex < nEtherStatsRows; nEtherRowIndex++)
															{
																// pick out each table column
																sTable.append("<tr>");
																sTable.append(sEndLn);
																StringBuffer sRow = new StringBuffer();
																
																// process the columns
																for (nEtherColIndex=0; nEtherColIndex < nEtherStatsCols; nEtherColIndex++)
																{
																	// check if we want to display this column
																	if (nEtherColIndex > nMaxEtherCols)
																	{
																		// get value
																		sRow.append("<td align=center><nobr>");
																		sKey = etherStatsTableArray.get(nEtherIndex);
																		if (sKey.length() == 0)
																			sRow.append("&nbsp;");
																		else
																		{
																			// check last column
																			if (nEtherColIndex == 20)
																			{
																				// get markup for this enum
																				sKey = this.GetEnumValue(nEtherColIndex, sKey).trim();
																			}
																			sRow.append(sKey);
																		}
																			
																		sRow.append("</nobr></td>");
																		sRow.append(sEndLn);
																	}
																	
																	// bump index
																	nEtherIndex++;
																}
																
																// add the row to the table
																sTable.append(sRow.toString());
																sTable.append("</tr>");
																sTable.append(sEndLn);
															}
														}
														else if (snmpManager.getEtherStatsTable())
														{
															// we got the table
															bRetrievedEtherStatsTable = true;
															ArrayList<String> etherStatsTableArray = snmpManager.getEtherStatsTableArrayList();
															 
															// get number of values
															nEtherStatsTotalValues = etherStatsTableArray.size();
															nEtherStatsRows = nEtherStatsTotalValues/nEtherStatsCols;
															nMaxEtherCols = 11;
															nEtherRowIndex =0;
															nEtherIndex = 0;
															for (nEtherRowIndex=0; nEtherRowIndex < nEtherStatsRows; nEtherRowIndex++)
															{
																// pick out each table column
																sTable.append("<tr>");
																sTable.append(sEndLn);
																StringBuffer sRow = new StringBuffer();
																
																// process the columns
																for (nEtherColIndex=0; nEtherColIndex < nEtherStatsCols; nEtherColIndex++)
																{
																	// check if we want to display this column
																	if (nEtherColIndex < nMaxEtherCols)
																	{
																		// get value
																		sRow.append("<td align=center><nobr>");
																		sKey = etherStatsTableArray.get(nEtherIndex);
																		if (sKey.length() == 0)
																			sRow.append("&nbsp;");
																		else
																		{
																			// check first column
																			if (nEtherColIndex == 0)
																			{
																				// get markup for this enum
																				sKey = this.GetEnumValue(nEtherColIndex, sKey).trim();
																			}
																			sRow.append(sKey);
																		}
																			
																		sRow.append("</nobr></td>");
																		sRow.append(sEndLn);
																	}
																	
																	// bump index
																	nEtherIndex++;
																}
															
																// add the row to the table
																sTable.append(sRow.toString());
																sTable.append("</tr>");
																sTable.append(sEndLn);
															}
														}
													}														
													else if (item.sOID.compareTo("1.3.6.1.4.1.661.8.12") == 0)
													{
														// special case for port stats
														int nIFStatsRows = 0;
														int nIFStatsCols = 15;
														int nIFStatsTotalValues = 0;
														int nIFRowIndex =0;
														int nIFColIndex = 0;
														int nIFIndex = 0;

														// need to issue special command to get table
														if (snmpManager.getPortStatsTable())
														{
															// we got the table
															bRetrievedEtherStatsTable = true;
															ArrayList<String> ifStatsTableArray = snmpManager.getFlxPortStatsTableArrayList();
															 
															// get number of values
															nIFStatsTotalValues = ifStatsTableArray.size();
															nIFStatsRows = nIFStatsTotalValues/nIFStatsCols;
															nIFRowIndex =0;
															nIFIndex = 0;
															for (nIFRowIndex=0; nIFRowIndex < nIFStatsRows; nIFRowIndex++)
															{
																// pick out each table column
																sTable.append("<tr>");
																sTable.append(sEndLn);
																StringBuffer sRow = new StringBuffer();
																
																// process the columns
																for (nIFColIndex=0; nIFColIndex < nIFStatsCols; nIFColIndex++)
																{
																	// check if we want to display this column
																	if (bShowColumn[nIFColIndex])
																	{
																		// get value
																		sRow.append("<td align=center><nobr>");
																		sKey = ifStatsTableArray.get(nIFIndex);
																		if (sKey.length() == 0)
																			sRow.append("&nbsp;");
																		else
																		{
																			sMarkup = GetEnumValue(nIFColIndex, sKey).trim();
																			if (sMarkup.length() == 0)
																			{
																				sRow.append(sKey);
																			}
																			else
																			{
																				sRow.append(sMarkup);
																			}
																		}
																		sRow.append("</nobr></td>");
																		sRow.append(sEndLn);
																	}
																	
																	// bump index
																	nIFIndex++;
																}
																
																// add the row to the table
																sTable.append(sRow.toString());
																sTable.append("</tr>");
																sTable.append(sEndLn);
															}
														}
													}
													else
													{
														// get table
														if (pSNMP.IMC_WalkTable(item.sOID, arrayWorker2, nCols, nRows) == false)
														{
															// walk failed 
															this.setSNMPError(pSNMP.getSNMPError());
															return false;
														}
														System.out.println("IMC_WalkTable Complete");
														
														System.out.println("\nRows = "+Integer.toString(nRows[0]));
														System.out.println("\nCols = "+Integer.toString(nCols[0]));													

														for (int r = 0; r < nRows[0]; r++)
														{
															nIndex = r;
												
															// pick out each table column
															sTable.append("<tr>");
															sTable.append(sEndLn);
															StringBuffer sRow = new StringBuffer();
															
															// process the columns
															for (int c = 0; c < nCols[0]; c++)
															{
																// check if we want to display this column
																if (bShowColumn[c])
																{
																	// get value
																	sRow.append("<td align=center><nobr>");
																	value = (MIBValue)arrayWorker2.elementAt(nIndex);
																	byte asnType = value.getASNType();
																	sKey = value.getValue().trim();
																	if (sKey.length() == 0)
																		sRow.append("&nbsp;");
																	else
																	{
																		// get markup for this enum
																		sMarkup = this.GetEnumValue(c, sKey).trim();
																		if (sMarkup.length() > 0)
																		{
																			if (nPollSeconds > 0)
																			{
																				// check for counter types
																				if ((asnType == 65) ||
																					(asnType == 70))
																				{
																					// this is a counter, calculate value
																					sMarkup = this.CalculateCounterValue(value.sOID, sMarkup);
																					sRow.append(sMarkup);
																				}
																				else
																				{
																					// use value as is
																					sRow.append(sMarkup);
																				}
																			}
																			else
																			{
																				// use value as is
																				sRow.append(sMarkup);
																			}
																		}
																		else
																		{
																			if (nPollSeconds > 0)
																			{
																				// check for counter types
																				if ((asnType == 65) ||
																					(asnType == 70))
																				{
																					// this is a counter, calculate value
																					sKey = this.CalculateCounterValue(value.sOID, sKey);
																					sRow.append(sKey);
																				}
																				else
																				{
																					// use value as is
																					sRow.append(sKey);
																				}
																			}
																			else
																			{
																				// no markup found in table
																				sRow.append(sKey);
																			}
																		}
																	}

																	sRow.append("</nobr></td>");
																	sRow.append(sEndLn);
																}
																
																// values are stored column by column
																nIndex += nRows[0];
															}
														
															// add the row to the table
															sTable.append(sRow.toString());
															sTable.append("</tr>");
															sTable.append(sEndLn);
														}
													}
												}
												else if (item.nFormat == 58)
												{
													// no table markup for this format
												}
												else if (item.nFormat == 2 || item.nFormat == 3)
												{
													// get entire list
													if (pSNMP.IMC_Walk(item.sOID, arrayWorker2) == false)
													{
														// walk failed 
														this.setSNMPError(pSNMP.getSNMPError());
														return false;
													}
                                                    
													// loop through results and create markup
													int nSize = arrayWorker2.size();
													StringBuffer sRow = new StringBuffer();
													for (int i = 0; i < nSize; ++i)
													{
														if (item.nFormat == 2)	// horizontal line
														{
															// next td cell
															sRow.append("<td><nobr>");
														}
														else
														{
															// next row
															sRow.append("<tr><td align=center><nobr>");
														}
														
														// get value
														value = (MIBValue)arrayWorker2.elementAt(i);
														byte asnType = value.getASNType();
														sKey = value.getValue().trim();
												
														if (sKey.length() == 0)
														{	// blank value found, use blank space
															sRow.append("&nbsp;");
														}
														else	// not blank get markup from Enum string tables
														{
															// get markup for this enum
															sMarkup = this.GetEnumValue(0, sKey).trim();
															if (sMarkup.length() > 0)
															{	// found matching value in table
																if (nPollSeconds > 0)
																{
																	// check for counter types
																	if ((asnType == 65) ||
																		(asnType == 70))
																	{
																		// this is a counter, calculate value
																		sMarkup = this.CalculateCounterValue(value.sOID, sMarkup);
																		sRow.append(sMarkup);
																	}
																	else
																	{
																		// not a counter, use value as is
																		sRow.append(sMarkup);
																	}
																}
																else
																{
																	// not using observation
																	sRow.append(sMarkup);
																}	
															}
															else				
															{	// not found in table
																if (nPollSeconds > 0)
																{
																	// check for counter types
																	if ((asnType == 65) ||
																		(asnType == 70))
																	{
																		// calculate counter
																		sKey = this.CalculateCounterValue(value.sOID, sKey);
																		sRow.append(sKey);
																	}
																	else
																	{
																		// not counter so just display
																		sRow.append(sKey);
																	}
																}
																else
																{
																	// not using observation
																	if (this.checkForAllSpaces(sKey))
																	{
																		// make all spaces sane
																		sKey = "&nbsp;";
																	}
																	// use unmatched result
																	sRow.append(sKey);
																}
															}
														}
														if (item.nFormat == 2)	// horizontal line 
														{
															// end cell
															sRow.append("</nobr></td>");
														}
														else
														{
															// end cell and row
															sRow.append("</nobr></td></tr>");
														}
														sRow.append(sEndLn);
													}
													
													// add the row to the table
													sTable.append(sRow.toString());
													sTable.append(sEndLn);
												}
												else if (item.nFormat == 4)	// this is a table of select menu items
												{
													// get entire list
													if (pSNMP.IMC_Walk(item.sOID, arrayWorker2))
													{
														int nSize = arrayWorker2.size();
														sTable = new StringBuffer();
														String sFormat = "";

														// loop through results and create markup
														for (int i = 0; i < nSize; ++i)
														{
															value = (MIBValue)arrayWorker2.elementAt(i);
															sKey = value.getValue().trim();
															if (sKey.length() > 0)
															{
																sFormat = "<option value=\"" + sKey + "\">" + 
																sKey + "</option>";
																sTable.append(sFormat);
															}
														}
														sTable.append("\r\n");
													}
												}
												else if (item.nFormat == 7)		// this is a table of services
												{
													// get entire list
													strTempOID2 = item.sOID + ".";
													ArrayList<String> arrayWorker = getMIBList(strTempOID2);
													
													// number of entries
													int nSize = arrayWorker.size();
													
													// see how many rows
													if (nSize > nMaxListSize)
														nMaxListSize = nSize;
													
													// loop through results and create markup
													StringBuffer sRow = new StringBuffer();
													
													for (int i = 0; i < nMaxListSize; ++i)
													{
														// open cell
														sRow.append("<td class=\"TD_DATA\"><nobr>");
														
														// get value
														if (i < nSize)
														{
															// still had elements left to read
															sKey = (String)arrayWorker.get(i); 
															sKey.trim();
														}
														else
														{
															// buffers are full, but table is not finished
															sKey = new String();
														}
														
														if (sKey.length() == 0)
															sRow.append("&nbsp;");
														else
														{
															// get markup for this enum
															sMarkup = this.getEnumValue(0, sKey);
															if (sMarkup.length() > 0)
															{	// found service name
																if (nPollSeconds > 0)
																{
																	sRow.append(sMarkup);
																}
																else	// not using observation
																{
																	sRow.append(sMarkup);
																}	
															}
															else				
															{	// not found in table
																if (nPollSeconds > 0)
																{
																	sRow.append(sKey);
																}
																else
																{
																	// not using observation
																	if (this.checkForAllSpaces(sKey))
																	{
																		// make sane
																		sKey = "&nbsp;";
																	}
																	// use the value
																	sRow.append(sKey);
																}
															}
														}
														sRow.append("</nobr></td>");
													}
													
													// add the row to the table
													sTable.append(sRow);
													sTable.append("\r\n");
												}
												else if (item.nFormat == 10)		// this is a table of PerformanceMonitoring
												{
													System.out.println("item.nFormat == 10");
													// boolean to determine whether PM Log encode type is IEEE
													boolean bFoundIEEE = false;
												
													// used to determine whether Event is Thresholds crossed or not
													boolean bFoundThresholdCrossingEvent = false;
													
													// used for check if Variable Name has a Hi and Lo value
													boolean bCalculate64 = false;

													// used to determine whether a Variable has Hi and LO
													boolean bSkipColumn = false;
													
													// used to store the Window Hi & Lo value
													String strWindowHi = new String();
													String strWindowLo = new String();
													
													// one row of the returned OAM Log Table
													OAMLogTableRow listColumns = new OAMLogTableRow();
													
													// rows of the returned log table
													ArrayList<OAMLogTableRow> listRows = new ArrayList<OAMLogTableRow>();
													
													// Store MIBTable OAMLog Table Values
													MIBValue tempMIBValue = new MIBValue();
													
													// Get the Log Table 
													listRows = this.getOAMMIBTable(item.sOID);
													int nRowsTemp = this.getMIBRowCount();
													int nColsTemp = this.getMIBColCount();
													
													for (int r = 0; r <= nRowsTemp; r++)
													{
														bFoundIEEE = false;
														bFoundThresholdCrossingEvent = false;
														bCalculate64 = false;
														bSkipColumn = false;
														listColumns = listRows.get(r);
														
														sTable.append("<tr bgcolor=\"#a6caf0\" onmouseover=\"this.bgColor='#dcdcdc';this.style.cursor='default'; \" onmouseout=\"this.bgColor='#a6caf0';\" >");
														StringBuffer sRow = new StringBuffer();
														for (int c = 0; c < nColsTemp; c++)
														{
															tempMIBValue = (MIBValue) listColumns.m_MIBValues.get(c);
															// check if we want to display this column
															if (bShowColumn[c])
															{
																// get value
																if(!bSkipColumn)
																{
																	sRow.append("<td align=\"center\"><nobr>");
																}
																
																// Check whether Log encode type = IEEE Std. 802.3
																// Needed to fill in 64 bit information.
																if(tempMIBValue.sOID.indexOf("1.3.6.1.2.1.158.1.6.1.3") != -1)
																{
																	if(tempMIBValue.sValue.compareToIgnoreCase("IEEE 802.3") == 0)
																	{
																		bFoundIEEE = true;
																	}
																}
																// If Event is 1, 2, 3 or 4 set found threshold event to true
																else if (tempMIBValue.sOID.indexOf("1.3.6.1.2.1.158.1.6.1.4") != -1)
																{
																	if(bFoundIEEE)
																	{
																		if(tempMIBValue.sValue.compareToIgnoreCase("1") == 0)
																		{
																			bFoundThresholdCrossingEvent = true;
																		}
																		else if(tempMIBValue.sValue.compareToIgnoreCase("2") == 0)
																		{
																			bFoundThresholdCrossingEvent = true;
																		}
																		else if(tempMIBValue.sValue.compareToIgnoreCase("3") == 0)
																		{
																			bFoundThresholdCrossingEvent = true;
																		}
																		else if(tempMIBValue.sValue.compareToIgnoreCase("4") == 0)
																		{
																			bFoundThresholdCrossingEvent = true;
																		}
																	}
																}
																// If the Variable has a Hi Value
																else if (tempMIBValue.sOID.indexOf("1.3.6.1.2.1.158.1.6.1.6") != -1)
																{
																	// and if IEEE, store Hi value and skip to LOW Variable.
																	if(bFoundIEEE)
																	{
																		strWindowHi = tempMIBValue.sValue;
																		bSkipColumn = true;
																	}
																}
																// If the Variable has a LO Value
																else if (tempMIBValue.sOID.indexOf("1.3.6.1.2.1.158.1.6.1.7") != -1)
																{
																	if(bFoundIEEE)
																	{
																		// If Event was a Threshold Crossing Event, get value. 
																		if(bFoundThresholdCrossingEvent)
																		{
																			strWindowLo = tempMIBValue.sValue;
						
																			// Calculating Hi & Low Values into 64 bit Value
																			double dblConstant = new Double("4294967296");	
																			double dblHiValue = new Double(strWindowHi );
																			double dblLoValue = new Double(strWindowLo);
																			
																			// Example upper thirty-two bits is 1,000,000 and lower thirty-two bits is 20
																			//		Value = [(1,000,000 * 4,294,967,296) + 20]
																			dblHiValue = dblHiValue * dblConstant;	
																			dblHiValue = dblHiValue + dblLoValue;
																			sKey = String.format("%.0f", dblHiValue);
																		}
																		else
																		{
																			sKey = "N/A";
																		}
																		// set calculate to true so it doesn't get value from Hi Low Value again.
																		bCalculate64 = true;
																		bSkipColumn = false;
																	}
																}
																// If the Variable has a HI Value
																else if (tempMIBValue.sOID.indexOf("1.3.6.1.2.1.158.1.6.1.8") != -1)
																{
																	// and if IEEE, store Hi value and skip to LOW Variable.
																	if(bFoundIEEE)
																	{
																		strWindowHi = tempMIBValue.sValue;
																		bSkipColumn = true;
																	}
																}
																// If the Variable has a LO Value
																else if (tempMIBValue.sOID.indexOf("1.3.6.1.2.1.158.1.6.1.9") != -1)
																{
																	if(bFoundIEEE)
																	{
																		// If Event was a Threshold Crossing Event, get value. 
																		if(bFoundThresholdCrossingEvent)
																		{
																			strWindowLo = tempMIBValue.sValue;
						
																			// Calculating Hi & Low Values into 64 bit Value
																			double dblConstant = new Double("4294967296");	
																			double dblHiValue = new Double(strWindowHi );
																			double dblLoValue = new Double(strWindowLo);
																			
																			// Example upper thirty-two bits is 1,000,000 and lower thirty-two bits is 20
																			//		Value = [(1,000,000 * 4,294,967,296) + 20]
																			dblHiValue = dblHiValue * dblConstant;	
																			dblHiValue = dblHiValue + dblLoValue;
																			sKey = String.format("%.0f", dblHiValue);
																		}
																		else
																		{
																			sKey = "N/A";
																		}
																		// set calculate to true so it doesn't get value from Hi Low Value again.
																		bCalculate64 = true;
																		bSkipColumn = false;
																	}
																}	
																else if (tempMIBValue.sOID.indexOf("1.3.6.1.2.1.158.1.6.1.10") != -1)
																{
																	// If IEEE and ThresholdCrossing get the value
																	if(bFoundIEEE)
																	{
																		if(bFoundThresholdCrossingEvent)
																		{
																			sKey = tempMIBValue.sValue ;
																		}
																		else	// Make field N/A when not Threshold crossing
																		{
																			sKey = "N/A";
																		}
																		// set calculate to true so it doesn't get value from Hi Low Value again.
																		bCalculate64 = true;
																		bSkipColumn = false;
																	}
																}
																
																if(!bSkipColumn)
																{																	
																	// values that were combined above are already in sKey
																	if(!bCalculate64)
																	{
																		sKey = tempMIBValue.sValue;
																	}
																	else
																	{
																		bCalculate64 = false;
																	}
		
																	sKey.trim();
																	if (sKey.length() <= 0)
																		sRow.append("&nbsp;");
																	else
																	{
																		// get markup for this enum
																		sMarkup = this.getEnumValue(c, sKey);
																		if (sMarkup.length() > 0)
																			sRow.append(sMarkup);
																		else
																			sRow.append(sKey);
																	}
																	
																	sRow.append("</nobr></td>");
																}
															}
														}
														// add the row to the table
														sTable.append(sRow);
														sTable.append("</tr>\r\n");
													}
												}
												else if (item.nFormat == 11)		// this is a table of OAM Interface Ports
												{
													// Get the Interface List 
													System.out.println("item.nFormat == 11");
													ArrayList<String> arrayWorker = getMIBList(item.sOID);
													
													// number of entries
													int nSize = arrayWorker.size();
													
													// see if we might contain more rows
													if (nSize > nMaxListSize)
														nMaxListSize = nSize;
													
													// loop through results and create markup
													StringBuffer sRow = new StringBuffer();
													
													for (int i = 0; i < nMaxListSize; ++i)
													{
														// open cell
														sRow.append("<td class=\"TD_DATA\"><nobr>");
														
														// get value
														if (i < nSize)
														{
															// still had elements left to read
															sKey = (String)arrayWorker.get(i); 
															sKey.trim();
														}
														else
														{
															// buffers are full, but table is not finished
															sKey = new String();
														}
														
														if (sKey.length() == 0)
															sRow.append("&nbsp;");
														else
														{
															// get markup for this enum
															sMarkup = this.getEnumValue(0, sKey);
															if (sMarkup.length() > 0)
															{	// found name
																if (nPollSeconds > 0)
																{
																	sRow.append(sMarkup);
																}
																else	// not using observation
																{
																	sRow.append(sMarkup);
																}	
															}
															else				
															{	// not found in table
																if (nPollSeconds > 0)
																{
																	sRow.append(sKey);
																}
																else
																{
																	// not using observation
																	if (this.checkForAllSpaces(sKey))
																	{
																		// make sane
																		sKey = "&nbsp;";
																	}
																	// use the value
																	sRow.append(sKey);
																}
															}
														}
														sRow.append("</nobr></td>");
													}
													
													// add the row to the table
													sTable.append(sRow);
													sTable.append("\r\n");
												}
												else if (item.nFormat == 12)		// this is a table of OAM MD Table
												{
													// grab all the OAM_MD_TABLE
													String[] strMDTableOIDArray = {"1.3.111.2.802.1.1.8.1.5.2.1.2",
															"1.3.111.2.802.1.1.8.1.5.2.1.3",
															"1.3.111.2.802.1.1.8.1.5.2.1.4",
															"1.3.111.2.802.1.1.8.1.5.2.1.5",
															"1.3.111.2.802.1.1.8.1.5.2.1.6",
															"1.3.111.2.802.1.1.8.1.5.2.1.7",
															"1.3.111.2.802.1.1.8.1.5.2.1.8"};

													String strDot1AgCfmMdFormatBaseOID = "1.3.111.2.802.1.1.8.1.5.2.1.2";
													
													// This is the temp row and column stats
													int nIFStatsRows = 0;
													
													// This reflects the number of columns that is used to build the HTML
													int nIFStatsCols = 7;
													int nIFStatsTotalValues = 0;
													int nIFRowIndex =0;
													int nIFColIndex = 0;
													int nIFIndex = 0;
													
													// Save the name and level
													String strMdName = new String();
													String strMdLevel = new String();
													String strMdIndex = new String();
													
													// determine if created locally or remotely
													int nNumIndexes = 1;
													
													if (snmpManager.getMIBTableByRow(strMDTableOIDArray))
													{
														ArrayList<MIBValue> tableResultsArray = snmpManager.getMIBValueArrayList();
														
														nIFStatsTotalValues = tableResultsArray.size();
														nIFStatsRows = nIFStatsTotalValues/nIFStatsCols;
														nIFRowIndex =0;
														nIFIndex = 0;
														for (nIFRowIndex=0; nIFRowIndex < nIFStatsRows; nIFRowIndex++)
														{
															// pick out each table row and column
															StringBuffer sRow = new StringBuffer();
															String strTemp = tableResultsArray.get(nIFIndex).sOID;
															
															if (!m_bUseOAMCFMREMOTE)
															{																
																// not using the remote, check only the local
																if (!this.checkForRemoteOID(strDot1AgCfmMdFormatBaseOID, strTemp, nNumIndexes))
																{
																	strTemp = this.extractOAMCFMIndex(strTemp);
																	strTemp = this.getOAMCFMIndex();
																	strMdIndex = strTemp;																	

																	// build the check box for deletion
																	sRow.append("<td class=\"c\"><input type=\"checkbox\" name=\"delete_row_");
																	sRow.append(strTemp);
																	sRow.append("\" value=\"");
																	sRow.append(strTemp);
																	sRow.append("\" /></td>");
										
																	// process the columns
																	for (nIFColIndex=0; nIFColIndex < nIFStatsCols; nIFColIndex++)
																	{
																		// check if we want to display this column
																		if (bShowColumn[nIFColIndex])
																		{
																			// build the row
																			sRow.append("<td class=\"c\" align=\"center\"><nobr>");
																			sKey = tableResultsArray.get(nIFIndex).sValue;
																			sKey.trim();
																			if (sKey.length() <= 0)
																				sRow.append("&nbsp;");
																			else
																			{
																				sMarkup = this.GetEnumValue(nIFColIndex, sKey).trim();
																				if (sMarkup.length() > 0)
																				{
																					sRow.append(sMarkup);
																				}
																				else
																				{
																					sRow.append(sKey);
																				}
																				if (nIFColIndex == 1)
																				{
																					// get the name
																					strMdName = sKey;
																				}
																				else if (nIFColIndex == 2)
																				{
																					// get the level
																					if ((strSOAMOpMode.length() > 0) && 
																						(strSOAMOpMode.compareTo("mef") == 0))
																					{
																						// MEF mode: keep the level per MD index for the MEG table
																						strMdLevel = sKey;
																						soamMdProps.setProperty(strMdIndex, strMdLevel);
																					}
																				}
																			}
																			sRow.append("</nobr></td>");
																		}
																		// bump index
																		nIFIndex++;
																	}	

																	// end cell row
																	sTable.append("<tr class=\"trSOAM\" >");
																	sTable.append(sRow);
																	sTable.append("</tr>\r\n");
																}
																else
																{
																	// use local and the index is remote, skip the row
																	nIFIndex = nIFIndex + nIFStatsCols;																	
																}
															}																
															else
															{
																// using the remote and this is a remote OID get the information
																if (this.checkForRemoteOID(strDot1AgCfmMdFormatBaseOID, strTemp, nNumIndexes))
																{
																	strTemp = this.extractOAMCFMIndex(strTemp);
																	strTemp = this.extractOAMCFMIndex(strTemp);
																	strTemp = this.getOAMCFMIndex();

																	// build the check box for deletion
																	sRow.append("<td class=\"c\"><input type=\"checkbox\" name=\"delete_row_");
																	sRow.append(strTemp);
																	sRow.append("\" /></td>");
										
																	// process the columns
																	for (nIFColIndex=0; nIFColIndex < nIFStatsCols; nIFColIndex++)
																	{
																		// check if we want to display this column
																		if (bShowColumn[nIFColIndex])
																		{
																			// build the row
																			sRow.append("<td class=\"c\" align=\"center\"><nobr>");
																			sKey = tableResultsArray.get(nIFIndex).sValue;
																			sKey.trim();
																			if (sKey.length() <= 0)
																			{
																				sRow.append("&nbsp;");
																			}
																			else
																			{
																				sMarkup = this.GetEnumValue(nIFColIndex, sKey).trim();
																				if (sMarkup.length() > 0)
																				{
																					sRow.append(sMarkup);
																				}
																				else
																				{
																					sRow.append(sKey);
																				}
																			}
																			sRow.append("</nobr></td>");
																		}
																		// bump index
																		nIFIndex++;
																	}	

																	// end cell row
																	sTable.append("<tr class=\"trSOAM\" >");
																	sTable.append(sRow);
																	sTable.append("</tr>\r\n");
																}
																else
																{
																	// use remote and the index is local, skip the row
																	nIFIndex = nIFIndex + nIFStatsCols;																	
																}
															}
														}
													}
												}
												else if (item.nFormat == 13)		// this is a list of OAM MD Table Names
												{
													String strDot1agCfmMdNameBaseOID = "1.3.111.2.802.1.1.8.1.5.2.1.3";
													
													// grab the Maintenance Domain Table
													ArrayList<MIBValue> arrayMIBValueWorker = getMIBListTable(item.sOID);
													StringBuffer sRow = new StringBuffer();
													String strValues = "";
													String strIndex = "";
													
													// number of entries
													int nSize = arrayMIBValueWorker.size();
													
													sTable = new StringBuffer();
													sRow = new StringBuffer();
													
													// determine if we have remote
													int nNumIndexes = 1;
													for (int i = 0; i < nSize; ++i)
													{
														sKey = arrayMIBValueWorker.get(i).sValue;
														sKey.trim();
														if (sKey.length() > 0)
														{
															// found some data
															String strTempOID = arrayMIBValueWorker.get(i).sOID;
															if (!m_bUseOAMCFMREMOTE)
															{																
																// not using the remote, check only the local
																if (!this.checkForRemoteOID(strDot1agCfmMdNameBaseOID, strTempOID, nNumIndexes))
																{
																	strValues = strValues + sKey;
																	int nTempRowIndex = strTempOID.lastIndexOf('.');
																	if (nTempRowIndex != -1)
																	{
																		nTempRowIndex++;
																		strIndex = strIndex + strTempOID.substring(nTempRowIndex);
																		strValues = strValues + ",";
																		strIndex = strIndex + ",";
																	}
																}
															}
															else
															{
																// using the remote, check for remote entries
																if (this.checkForRemoteOID(strDot1agCfmMdNameBaseOID, strTempOID, nNumIndexes))
																{
																	strValues = strValues + sKey;
																	int nTempRowIndex = strTempOID.lastIndexOf('.');
																	if (nTempRowIndex != -1)
																	{
																		strTempOID = strTempOID.substring(0, nTempRowIndex);
																		nTempRowIndex = strTempOID.lastIndexOf('.');
																		if (nTempRowIndex != -1)
																		{
																			nTempRowIndex++;
																			strIndex = strIndex + strTempOID.substring(nTempRowIndex);
																			strValues = strValues + ",";
																			strIndex = strIndex + ",";
																		}
																	}																	
																}
															}
														}
													}
													
													strValues = this.checkForComma(strValues);
													strIndex = this.checkForComma(strIndex);
													strValues = strValues + ":";
													sRow.append(strValues);
													sRow.append(strIndex);
													sTable = sRow; 
												}
												else if (item.nFormat == 14)		// this is a list of OAM MA Table Names
												{
													// grab the Maintenance Association List
													String strDot1AgCfmMaNetFormatBaseOID = "1.3.111.2.802.1.1.8.1.6.1.1.2";

													String[] strMATableOIDArray = {"1.3.111.2.802.1.1.8.1.6.1.1.2",
															"1.3.111.2.802.1.1.8.1.6.1.1.3",
															"1.3.111.2.802.1.1.8.1.6.1.1.4",
															"1.3.111.2.802.1.1.8.1.6.1.1.5"};

													// This is the temp row and column stats
													int nIFStatsRows = 0;
													
													// This reflects the number of columns that is used to build the HTML
													int nIFStatsCols = 4;
													int nIFStatsTotalValues = 0;
													int nIFRowIndex =0;
													int nIFColIndex = 0;
													int nIFIndex = 0;
													
													// determine if created locally or remotely
													int nNumIndexes = 2;
													
													if (snmpManager.getMIBTableByRow(strMATableOIDArray))
													{
														ArrayList<MIBValue> tableResultsArray = snmpManager.getMIBValueArrayList();
														
														nIFStatsTotalValues = tableResultsArray.size();
														nIFStatsRows = nIFStatsTotalValues/nIFStatsCols;
														nIFRowIndex =0;
														nIFIndex = 0;
														for (nIFRowIndex=0; nIFRowIndex < nIFStatsRows; nIFRowIndex++)
														{
															// pick out each table row and column
															StringBuffer sRow = new StringBuffer();
															String strTempOID = tableResultsArray.get(nIFIndex).sOID;
															
															if (!m_bUseOAMCFMREMOTE)
															{																
																// not using the remote, check only the local
																if (!this.checkForRemoteOID(strDot1AgCfmMaNetFormatBaseOID, strTempOID, nNumIndexes))
																{
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMAIndex = this.getOAMCFMIndex();
                                                                	
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMDIndex = this.getOAMCFMIndex();

																	// build the check box for deletion
																	sRow.append("<td class=\"c\"><input type=\"checkbox\" name=\"delete_row_");
																	sRow.append(strTempMDIndex);
																	sRow.append("_");
																	sRow.append(strTempMAIndex);														
																	sRow.append("\" value=\"");
																	sRow.append(strTempMDIndex);
																	sRow.append("_");
																	sRow.append(strTempMAIndex);														
																	sRow.append("\" /></td>");
																	
																	// The MD name column is shown when no mode is known or in 'ieee' mode
																	String strTempMDName = this.getMDName(strTempMDIndex);
																	if (strSOAMOpMode.length() > 0)
																	{
																		if (strSOAMOpMode.compareTo("ieee") == 0)
																		{
																			sRow.append("<td class=\"c\" align=\"center\"><nobr>");
																			sRow.append(strTempMDName);
																			sRow.append("</nobr></td>");
																		}
																	}
																	else
																	{
																		sRow.append("<td class=\"c\" align=\"center\"><nobr>");
																		sRow.append(strTempMDName);
																		sRow.append("</nobr></td>");
																	}

																	// process the columns
																	for (nIFColIndex=0; nIFColIndex < nIFStatsCols; nIFColIndex++)
																	{
																		// check if we want to display this column
																		if (bShowColumn[nIFColIndex])
																		{
																			// build the row
																			sRow.append("<td align=\"center\"><nobr>");
																			sKey = tableResultsArray.get(nIFIndex).sValue;
																			sKey.trim();
																			if (sKey.length() <= 0)
																				sRow.append("&nbsp;");
																			else
																			{
																				sMarkup = this.GetEnumValue(nIFColIndex, sKey).trim();
																				if (sMarkup.length() > 0)
																				{
																					sRow.append(sMarkup);
																				}
																				else
																				{
																					sRow.append(sKey);
																				}
																			}
																			sRow.append("</nobr></td>");
																		}
														        		
																		// bump index
																		nIFIndex++;
																	}	
																	
																	// Get the PrimaryVID and add the data to the end of the row
																	String strOID = "1.3.111.2.802.1.1.8.1.6.4.1.3.";
																	strOID = strOID + "1.";
																	strOID = strOID + strTempMDIndex;
																	strOID = strOID + ".";
																	strOID = strOID + strTempMAIndex;
																	int nTempPrimaryVID = getOAMCFMIntegerValue(strOID);
																	if ((nTempPrimaryVID != 0) && (nTempPrimaryVID != -1))
																	{
																		// store the integer value
																		strOID = Integer.toString(nTempPrimaryVID);
																		sRow.append("<td align=\"center\"><nobr>");
																		sRow.append(strOID);
																		sRow.append("</nobr></td>");
																	}
																	else
																	{
																		sRow.append("<td align=\"center\"><nobr>");
																		sRow.append("none");
																		sRow.append("</nobr></td>");	    																
																	}

																	// if MEF Mode selected then an additional column is
																	// needed for the MD Level.
																	if ((strSOAMOpMode.length() > 0) && (strSOAMOpMode.compareTo("mef") == 0))
																	{
																		sRow.append("<td class=\"meg_md_level\" align=\"center\"><nobr>");
																		strSOAMMdLevel = soamMdProps.getProperty(strTempMDIndex);
																		sRow.append(strSOAMMdLevel);
																		sRow.append("</nobr></td>");	    																
																	}
    															
																	// end cell row
																	sTable.append("<tr class=\"trSOAM\" >");
																	sTable.append(sRow);
																	sTable.append("</tr>\r\n");
																}
																else
																{
																	// use local and the index is remote, skip the row
																	nIFIndex = nIFIndex + nIFStatsCols;																	
																}
															}
															else
															{
																// using the remote and this is a remote OID get the information
																if (this.checkForRemoteOID(strDot1AgCfmMaNetFormatBaseOID, strTempOID, nNumIndexes))
																{
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMAIndex = this.getOAMCFMIndex();
																	
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMDIndex = this.getOAMCFMIndex();

																	// build the check box for deletion
																	sRow.append("<td class=\"c\"><input type=\"checkbox\" name=\"delete_row_");
																	sRow.append(strTempMDIndex);
																	sRow.append("_");
																	sRow.append(strTempMAIndex);														
																	sRow.append("\" /></td>");

																	// display the MD name
																	String strTempMDName = this.getMDName(strTempMDIndex);
																	sRow.append("<td class=\"c\" align=\"center\"><nobr>");
																	sRow.append(strTempMDName);
																	sRow.append("</nobr></td>");
											
																	// process the columns
																	for (nIFColIndex=0; nIFColIndex < nIFStatsCols; nIFColIndex++)
																	{
																		// check if we want to display this column
																		if (bShowColumn[nIFColIndex])
																		{
																			// build the row
																			sRow.append("<td align=\"center\"><nobr>");
																			sKey = tableResultsArray.get(nIFIndex).sValue;
																			sKey.trim();
																			if (sKey.length() <= 0)
																			{
																				sRow.append("&nbsp;");
																			}
																			else
																			{
																				sMarkup = this.GetEnumValue(nIFColIndex, sKey).trim();
																				if (sMarkup.length() > 0)
																				{
																					sRow.append(sMarkup);
																				}
																				else
																				{
																					sRow.append(sKey);
																				}
																			}
																			
																			sRow.append("</nobr></td>");
																		}
																		// bump index
																		nIFIndex++;
																	}
												
																	// Get the PrimaryVID and add the data to the end of the row
																	String strOID = "1.3.111.2.802.1.1.8.1.6.4.1.3.";
																	strOID = strOID + "1.";
																	strOID = strOID + strTempMDIndex;
																	strOID = strOID + ".";
																	strOID = strOID + strTempMAIndex;
																	strOID = strOID + ".17";
																	int nTempPrimaryVID = getOAMCFMIntegerValue(strOID);
																	if ((nTempPrimaryVID != 0) && (nTempPrimaryVID != -1))
																	{
																		// store the integer value
																		strOID = Integer.toString(nTempPrimaryVID);
																		sRow.append("<td align=\"center\"><nobr>");
																		sRow.append(strOID);
																		sRow.append("</nobr></td>");
																	}
																	else
																	{
																		sRow.append("<td align=\"center\"><nobr>");
																		sRow.append("none");
																		sRow.append("</nobr></td>");	    																
																	}												
																	// end cell row
																	sTable.append("<tr class=\"trSOAM\" >");
																	sTable.append(sRow);
																	sTable.append("</tr>\r\n");
																}
																else
																{
																	// use remote and the index is local, skip the row
																	nIFIndex = nIFIndex + nIFStatsCols;																	
																}
															}
														}
													}
												}
												else if (item.nFormat == 15)		// this is a list of OAM MA Table Names
												{
													// build up the MAName List																								
													String strDot1AgCfmMaNetNameBaseOID = "1.3.111.2.802.1.1.8.1.6.1.1.3";

													ArrayList<MIBValue> arrayMIBValueWorker = getMIBListTable(item.sOID);
													String strValues = "";
													String strIndex = "";
													
													// number of entries
													int nSize = arrayMIBValueWorker.size();
													
													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													// determine if we have remote
													int nNumIndexes = 2;
													for (int i = 0; i < nSize; ++i)
													{
														nIndex = i;
														String strTempOID = arrayMIBValueWorker.get(i).sOID;
														if (!m_bUseOAMCFMREMOTE)
														{																
															// not using the remote, check only the local
															if (!this.checkForRemoteOID(strDot1AgCfmMaNetNameBaseOID, strTempOID, nNumIndexes))
															{
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempMAIndex = this.getOAMCFMIndex();
																
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempMDIndex = this.getOAMCFMIndex();
			
																sKey = arrayMIBValueWorker.get(i).sValue;
																sKey.trim();
																if (sKey.length() > 0)
																{
																	strValues = strValues + sKey;
																	strIndex = strIndex + strTempMDIndex;
																	strIndex = strIndex + ".";
																	strIndex = strIndex + strTempMAIndex;
			
																	if ((i+1) < nSize)
																	{
																		strValues = strValues + ",";
																		strIndex = strIndex + ",";																
																	}
																}
															}
														}
														else
														{
															// using the remote, check for remote entries
															if (this.checkForRemoteOID(strDot1AgCfmMaNetNameBaseOID, strTempOID, nNumIndexes))
															{
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempMAIndex = this.getOAMCFMIndex();
																
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempMDIndex = this.getOAMCFMIndex();
			
																// found some data
																sKey = arrayMIBValueWorker.get(i).sValue;
																sKey.trim();
																if (sKey.length() > 0)
																{
																	strValues = strValues + sKey;
																	strIndex = strIndex + strTempMDIndex;
																	strIndex = strIndex + ".";
																	strIndex = strIndex + strTempMAIndex;
					
																	if ((i+1) < nSize)
																	{
																		strValues = strValues + ",";
																		strIndex = strIndex + ",";																
																	}
																}
															}														
														}
													}
													
													strValues = this.checkForComma(strValues);
													strIndex = this.checkForComma(strIndex);
													strValues = strValues + ":";
													sRow.append(strValues);
													sRow.append(strIndex);
													sTable = sRow;
												}
												else if (item.nFormat == 16)		// this is a list of MEP Table Instances
												{
													// grab the Maintenance End Point Table	
													String strDot1agCfmMepIfIndexBaseOID = "1.3.111.2.802.1.1.8.1.7.1.1.2";
													String[] strMEPTableOIDArray = {"1.3.111.2.802.1.1.8.1.7.1.1.2",
															"1.3.111.2.802.1.1.8.1.7.1.1.3",
															"1.3.111.2.802.1.1.8.1.7.1.1.4",
															"1.3.111.2.802.1.1.8.1.7.1.1.5",
															"1.3.111.2.802.1.1.8.1.7.1.1.7"};
													int nTempCFMMepActive = 0;
													int nTempCFMPeerActive = 0;
													int nTempCFMMepCciEnabled = 0;

													// This is the temp row and column stats
													int nIFStatsRows = 0;
													
													// This reflects the number of columns that is used to build the HTML
													int nIFStatsCols = 5;

													int nIFStatsTotalValues = 0;
													int nIFRowIndex =0;
													int nIFColIndex = 0;
													int nIFIndex = 0;
													
													// determine if created locally or remotely
													int nNumIndexes = 3;
													
													if (snmpManager.getMIBTableByRow(strMEPTableOIDArray))
													{
														ArrayList<MIBValue> tableResultsArray = snmpManager.getMIBValueArrayList();
														
														nIFStatsTotalValues = tableResultsArray.size();
														nIFStatsRows = nIFStatsTotalValues/nIFStatsCols;
														nIFRowIndex =0;
														nIFIndex = 0;
														for (nIFRowIndex=0; nIFRowIndex < nIFStatsRows; nIFRowIndex++)
														{
															// pick out each table row and column
															StringBuffer sRow = new StringBuffer();
															
															String strTempOID = tableResultsArray.get(nIFIndex).sOID;
															if (!m_bUseOAMCFMREMOTE)
															{																
																// not using the remote, check only the local
																if (!this.checkForRemoteOID(strDot1agCfmMepIfIndexBaseOID, strTempOID, nNumIndexes))
																{
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMEPIndex = this.getOAMCFMIndex();

																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMAIndex = this.getOAMCFMIndex();
																	
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMDIndex = this.getOAMCFMIndex();

																	// set indexes for this row
																	String strTempMEPInstanceIndex = strTempMDIndex;
																	strTempMEPInstanceIndex = strTempMEPInstanceIndex + ".";
																	strTempMEPInstanceIndex = strTempMEPInstanceIndex + strTempMAIndex;
																	strTempMEPInstanceIndex = strTempMEPInstanceIndex + ".";
																	strTempMEPInstanceIndex = strTempMEPInstanceIndex + strTempMEPIndex;

																	// build the check box for deletion
																	sRow.append("<td class=\"c\"><input type=\"checkbox\" name=\"delete_row_");
																	sRow.append(strTempMDIndex);
																	sRow.append("_");
																	sRow.append(strTempMAIndex);														
																	sRow.append("_");
																	sRow.append(strTempMEPIndex);														
																	sRow.append("\" value=\"");
																	sRow.append(strTempMDIndex);
																	sRow.append("_");
																	sRow.append(strTempMAIndex);														
																	sRow.append("_");
																	sRow.append(strTempMEPIndex);															
																	sRow.append("\" /></td>");

																	if (strSOAMOpMode.length() > 0)
																	{
																		if (strSOAMOpMode.compareTo("ieee") == 0)
																		{
																			// display the MDName if in IEEE
																			String strTempResults = this.getMDName(strTempMDIndex);
																			sRow.append("<td class=\"c\" onmouseover=\"this.style.cursor='pointer'; \" ");
																			sRow.append("onclick=\"displayMEPInstanceConfiguration('");
																			sRow.append(strTempMEPInstanceIndex);
																			sRow.append("');\"");
																			sRow.append("><nobr>");
																			sRow.append(strTempResults);
																			sRow.append("</nobr></td>");
																		}
																	}
																	else
																	{
																		// no mode known yet, display the MDName
																		String strTempResults = this.getMDName(strTempMDIndex);
																		sRow.append("<td class=\"c\" onmouseover=\"this.style.cursor='pointer'; \" ");
																		sRow.append("onclick=\"displayMEPInstanceConfiguration('");
																		sRow.append(strTempMEPInstanceIndex);
																		sRow.append("');\"");
																		sRow.append("><nobr>");
																		sRow.append(strTempResults);
																		sRow.append("</nobr></td>");
																	}

																	// display the MA Name
																	String strTempResults = this.getMAName(strTempMDIndex, strTempMAIndex);
																	sRow.append("<td class=\"c\" onmouseover=\"this.style.cursor='pointer'; \" ");
																	sRow.append("onclick=\"displayMEPInstanceConfiguration('");
																	sRow.append(strTempMEPInstanceIndex);
																	sRow.append("');\"");
																	sRow.append("><nobr>");
																	sRow.append(strTempResults);
																	sRow.append("</nobr></td>");

																	// add the MEP Index
																	sRow.append("<td class=\"c\" onmouseover=\"this.style.cursor='pointer'; \" ");
																	sRow.append("onclick=\"displayMEPInstanceConfiguration('");
																	sRow.append(strTempMEPInstanceIndex);
																	sRow.append("');\"");
																	sRow.append("><nobr>");
																	sRow.append(strTempMEPIndex);
																	sRow.append("</nobr></td>");

																	// add the MEP Type
																	sRow.append("<td class=\"c\" onmouseover=\"this.style.cursor='pointer'; \" ");
																	sRow.append("onclick=\"displayMEPInstanceConfiguration('");
																	sRow.append(strTempMEPInstanceIndex);
																	sRow.append("');\"");
																	sRow.append("><nobr>");
																	sRow.append("MEP");
																	sRow.append("</nobr></td>");

																	// process the columns
																	for (nIFColIndex=0; nIFColIndex < nIFStatsCols; nIFColIndex++)
																	{
																		String strJunker = tableResultsArray.get(nIFIndex).sOID;
																		System.out.println(strJunker);

																		// Get the Active state
																		if (tableResultsArray.get(nIFIndex).sOID.indexOf("1.3.111.2.802.1.1.8.1.7.1.1.5") != -1)
																		{
																			String strTempCFMMepActive = tableResultsArray.get(nIFIndex).sValue;
																			nTempCFMMepActive = Integer.parseInt(strTempCFMMepActive);
																			
																			// get the peer state once for the MEP
																			nTempCFMPeerActive = getMEPPeerState(strTempMDIndex, strTempMAIndex, strTempMEPIndex);
																		}

																		// Get the CCI enabled state
																		if (tableResultsArray.get(nIFIndex).sOID.indexOf("1.3.111.2.802.1.1.8.1.7.1.1.7") != -1)
																		{
																			String strTempCFMMepCciEnabled = tableResultsArray.get(nIFIndex).sValue;
																			nTempCFMMepCciEnabled = Integer.parseInt(strTempCFMMepCciEnabled);
																		}

																		// check if we want to display this column
																		if (bShowColumn[nIFColIndex])
																		{
																			// build the row
																			sRow.append("<td class=\"c\" onmouseover=\"this.style.cursor='pointer'; \" ");
																			sRow.append("onclick=\"displayMEPInstanceConfiguration('");
																			sRow.append(strTempMEPInstanceIndex);
																			sRow.append("');\"");
																			sRow.append("><nobr>");
																			
																			// display the results
																			sKey = tableResultsArray.get(nIFIndex).sValue;
																			sKey.trim();
																			if (sKey.length() <= 0)
																			{
																				sRow.append("&nbsp;");
																			}
																			else
																			{
																				sMarkup = this.GetEnumValue(nIFColIndex, sKey).trim();
																				if (sMarkup.length() > 0)
																				{
																					sRow.append(sMarkup);
																				}
																				else
																				{
																					sRow.append(sKey);
																				}
																			}
																			sRow.append("</nobr></td>");
																		}
							    										
																		// bump index
																		nIFIndex++;
																	}	
																	
																	// an additional column shows active, inactive, remote idle or remote failed
																	sRow.append("<td class=\"c\" onmouseover=\"this.style.cursor='pointer'; \" ");
																	sRow.append("onclick=\"displayMEPInstanceConfiguration('");
																	sRow.append(strTempMEPInstanceIndex);
																	sRow.append("');\"");
																	sRow.append("><nobr>");
																	
																	if (nTempCFMPeerActive == 1)
																	{
																		sRow.append("<img src=\"images/oam_yellow_led.png\" alt=\"Remote MEP Idle\" title=\"Remote MEP Idle\" />");
																	}
																	else if (nTempCFMPeerActive == 3)
																	{
																		sRow.append("<img src=\"images/oam_yellow_led.png\" alt=\"Remote MEP Failed\" title=\"Remote MEP Failed\" />");
																	}
																	else if ((nTempCFMMepActive == 1) && (nTempCFMMepCciEnabled == 1))
																	{
																		sRow.append("<img src=\"images/oam_green_led.png\" alt=\"MEP is Active\" title=\"MEP is Active\" />");
																	}
																	else
																	{
																		sRow.append("<img src=\"images/oam_red_led.png\" alt=\"MEP is Idle\" title=\"MEP is Idle\" />");																
																	}
																	sRow.append("</nobr></td>");

																	// end cell row
																	sTable.append("<tr class=\"trSOAM\" >");
																	sTable.append(sRow);
																	sTable.append("</tr>\r\n");
																}
																else
																{
																	// use local and the index is remote, skip the row
																	nIFIndex = nIFIndex + nIFStatsCols;																	
																}
															}
															else
															{
																// using the remote and this is a remote OID get the information
																if (this.checkForRemoteOID(strDot1agCfmMepIfIndexBaseOID, strTempOID, nNumIndexes))
																{
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMEPIndex = this.getOAMCFMIndex();
																	
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMAIndex = this.getOAMCFMIndex();
																	
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMDIndex = this.getOAMCFMIndex();

																	// set indexes for this row
																	String strTempMEPInstanceIndex = strTempMDIndex;
																	strTempMEPInstanceIndex = strTempMEPInstanceIndex + ".";
																	strTempMEPInstanceIndex = strTempMEPInstanceIndex + strTempMAIndex;
																	strTempMEPInstanceIndex = strTempMEPInstanceIndex + ".";
																	strTempMEPInstanceIndex = strTempMEPInstanceIndex + strTempMEPIndex;
																	
																	// build the check box for deletion
																	sRow.append("<td class=\"c\"><input type=\"checkbox\" name=\"delete_row_");
																	sRow.append(strTempMDIndex);
																	sRow.append("_");
																	sRow.append(strTempMAIndex);														
																	sRow.append("_");
																	sRow.append(strTempMEPIndex);														
																	sRow.append("\" /></td>");

																	// display the MD Name
																	String strTempResults = this.getMDName(strTempMDIndex);
																	sRow.append("<td class=\"c\" onmouseover=\"this.style.cursor='pointer'; \" ");
																	sRow.append("onclick=\"displayRemoteMEPInstanceConfiguration('");
																	sRow.append(strTempMEPInstanceIndex);
																	sRow.append("');\"");
																	sRow.append("><nobr>");
																	sRow.append(strTempResults);
																	sRow.append("</nobr></td>");
															
																	// display the MA Name
																	strTempResults = this.getMAName(strTempMDIndex, strTempMAIndex);
																	sRow.append("<td class=\"c\" onmouseover=\"this.style.cursor='pointer'; \" ");
																	sRow.append("onclick=\"displayRemoteMEPInstanceConfiguration('");
																	sRow.append(strTempMEPInstanceIndex);
																	sRow.append("');\"");
																	sRow.append("><nobr>");
																	sRow.append(strTempResults);
																	sRow.append("</nobr></td>");

																	// add the MEP Index
																	sRow.append("<td class=\"c\" onmouseover=\"this.style.cursor='pointer'; \" ");
																	sRow.append("onclick=\"displayRemoteMEPInstanceConfiguration('");
																	sRow.append(strTempMEPInstanceIndex);
																	sRow.append("');\"");
																	sRow.append("><nobr>");
																	sRow.append(strTempMEPIndex);
																	sRow.append("</nobr></td>");

																	// add the MEP Type
																	sRow.append("<td class=\"c\" onmouseover=\"this.style.cursor='pointer'; \" ");
																	sRow.append("onclick=\"displayRemoteMEPInstanceConfiguration('");
																	sRow.append(strTempMEPInstanceIndex);
																	sRow.append("');\"");
																	sRow.append("><nobr>");
																	sRow.append("MEP");
																	sRow.append("</nobr></td>");

																	// process the columns
																	for (nIFColIndex=0; nIFColIndex < nIFStatsCols; nIFColIndex++)
																	{
																		// Get the Active state
																		if (tableResultsArray.get(nIFIndex).sOID.indexOf("1.3.111.2.802.1.1.8.1.7.1.1.5") != -1)
																		{
																			String strTempCFMMepActive = tableResultsArray.get(nIFIndex).sValue;
																			nTempCFMMepActive = Integer.parseInt(strTempCFMMepActive);
																			strTempMEPIndex = strTempMEPIndex + ".17";
																			nTempCFMPeerActive = getMEPPeerState(strTempMDIndex, strTempMAIndex, strTempMEPIndex);
																		}

																		// Get the CCI enabled state
																		if (tableResultsArray.get(nIFIndex).sOID.indexOf("1.3.111.2.802.1.1.8.1.7.1.1.7") != -1)
																		{
																			String strTempCFMMepCciEnabled = tableResultsArray.get(nIFIndex).sValue;
																			nTempCFMMepCciEnabled = Integer.parseInt(strTempCFMMepCciEnabled);
																		}

																		// check if we want to display this column
																		if (bShowColumn[nIFColIndex])
																		{
																			// build the row
																			sRow.append("<td class=\"c\" onmouseover=\"this.style.cursor='pointer'; \" ");
																			sRow.append("onclick=\"displayRemoteMEPInstanceConfiguration('");
																			sRow.append(strTempMEPInstanceIndex);
																			sRow.append("');\"");
																			sRow.append("><nobr>");
																		
																			sKey = tableResultsArray.get(nIFIndex).sValue;
																			sKey.trim();
																			if (sKey.length() <= 0)
																			{
																				sRow.append("&nbsp;");
																			}
																			else
																			{
																				sMarkup = this.GetEnumValue(nIFColIndex, sKey).trim();
																				if (sMarkup.length() > 0)
																				{
																					sRow.append(sMarkup);
																				}
																				else
																				{
																					sRow.append(sKey);
																				}
																			}
																			sRow.append("</nobr></td>");
																		}
																		
																		// bump index
																		nIFIndex++;
																	}
																
																	// an additional column shows active, inactive, remote idle or remote failed
																	sRow.append("<td class=\"c\" onmouseover=\"this.style.cursor='pointer'; \" ");
																	sRow.append("onclick=\"displayRemoteMEPInstanceConfiguration('");
																	sRow.append(strTempMEPInstanceIndex);
																	sRow.append("');\"");
																	sRow.append("><nobr>");

																	if (nTempCFMPeerActive == 1)
																	{
																		sRow.append("<img src=\"images/oam_yellow_led.png\" alt=\"Remote MEP Idle\" title=\"Remote MEP Idle\" />");
																	}
																	else if (nTempCFMPeerActive == 3)
																	{
																		sRow.append("<img src=\"images/oam_yellow_led.png\" alt=\"Remote MEP Failed\" title=\"Remote MEP Failed\" />");
																	}
																	else if ((nTempCFMMepActive == 1) && (nTempCFMMepCciEnabled == 1))
																	{
																		sRow.append("<img src=\"images/oam_green_led.png\" alt=\"MEP is Active\" title=\"MEP is Active\" />");
																	}
																	else
																	{
																		sRow.append("<img src=\"images/oam_red_led.png\" alt=\"MEP is Idle\" title=\"MEP is Idle\" />");																
																	}
																	sRow.append("</nobr></td>");
																	// end cell row
																	sTable.append("<tr class=\"trSOAM\" >");
																	sTable.append(sRow);
																	sTable.append("</tr>\r\n");
																}
																else
																{
																	// use remote and the index is local, skip the row
																	nIFIndex = nIFIndex + nIFStatsCols;																	
																}
															}
														}
													}
												}
												else if (item.nFormat == 21)		// this is a list of MaMep List Table
												{
													// build up the MaMep List
													String strDot1agCfmMaMepListRowStatusBaseOID = "1.3.111.2.802.1.1.8.1.6.3.1.2";
													
													ArrayList<MIBValue> arrayMIBValueWorker = getMIBListTable(item.sOID);
													String strIndex = new String();
													
													// number of entries
													int nSize = arrayMIBValueWorker.size();
													
													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													// determine if we have remote
													int nNumIndexes = 3;
													for (int i = 0; i < nSize; ++i)
													{
														// save the row index
														nIndex = i;
														String strTempOID = arrayMIBValueWorker.get(nIndex).sOID;
														if (!m_bUseOAMCFMREMOTE)
														{																
															// not using the remote, check only the local
															if (!this.checkForRemoteOID(strDot1agCfmMaMepListRowStatusBaseOID, strTempOID, nNumIndexes))
															{
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempMEPIndex = this.getOAMCFMIndex();

																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempMAIndex = this.getOAMCFMIndex();
																
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempMDIndex = this.getOAMCFMIndex();
																
																sKey = arrayMIBValueWorker.get(i).sValue;
																sKey.trim();
																if (sKey.length() > 0)
																{
																	strIndex = strIndex + strTempMDIndex;
																	strIndex = strIndex + ".";
																	strIndex = strIndex + strTempMAIndex;
																	strIndex = strIndex + ".";
																	strIndex = strIndex + strTempMEPIndex;
																	strIndex = strIndex + ",";
																}
															}
														}
														else
														{	
															// using the remote, check for remote entries
															if (this.checkForRemoteOID(strDot1agCfmMaMepListRowStatusBaseOID, strTempOID, nNumIndexes))
															{
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempMEPIndex = this.getOAMCFMIndex();

																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempMAIndex = this.getOAMCFMIndex();
																
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempMDIndex = this.getOAMCFMIndex();

																sKey = arrayMIBValueWorker.get(i).sValue;
																sKey.trim();
																if (sKey.length() > 0)
																{
																	strIndex = strIndex + strTempMDIndex;
																	strIndex = strIndex + ".";
																	strIndex = strIndex + strTempMAIndex;
																	strIndex = strIndex + ".";
																	strIndex = strIndex + strTempMEPIndex;
																	strIndex = strIndex + ",";
																}
															}
														}
													}
													
													strIndex = this.checkForComma(strIndex);
													sRow.append(strIndex);
													sTable = sRow;
												}
												else if (item.nFormat == 22)		// this is a list of MEP Direction
												{
													// build up the MEP Direction List																								
													String strDot1agCfmMepDirectionBaseOID = "1.3.111.2.802.1.1.8.1.7.1.1.3";
													ArrayList<MIBValue> arrayMIBValueWorker = getMIBListTable(item.sOID);
													String strValues = "";
													String strIndexes = "";
													
													// number of entries
													int nSize = arrayMIBValueWorker.size();
													
													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													// determine if we have remote
													int nNumIndexes = 3;
													for (int i = 0; i < nSize; ++i)
													{
														// save the row index
														nIndex = i;
														String strTempOID = arrayMIBValueWorker.get(i).sOID;
														if (!m_bUseOAMCFMREMOTE)
														{																
															// not using the remote, check only the local
															if (!this.checkForRemoteOID(strDot1agCfmMepDirectionBaseOID, strTempOID, nNumIndexes))
															{
																sKey = arrayMIBValueWorker.get(i).sValue;
																sKey.trim();
																if (sKey.length() > 0)
																{
																	strValues = strValues + sKey;
																	strValues = strValues + ",";
																	
																	// skip the MEP index to get the MD and MA
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	this.getOAMCFMIndex();
																																
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMAIndex = this.getOAMCFMIndex();
																																
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMDIndex = this.getOAMCFMIndex();
																																
																	strIndexes = strIndexes + strTempMDIndex;
																	strIndexes = strIndexes + ".";
																	strIndexes = strIndexes + strTempMAIndex;
																	strIndexes = strIndexes + ",";																
																}
															}
														}
														if (m_bUseOAMCFMREMOTE)
														{	
															// using the remote, check for remote entries
															if (this.checkForRemoteOID(strDot1agCfmMepDirectionBaseOID, strTempOID, nNumIndexes))
															{
																sKey = arrayMIBValueWorker.get(i).sValue;
																sKey.trim();
																if (sKey.length() > 0)
																{
																	strValues = strValues + sKey;
																	strValues = strValues + ",";
																	
																	// skip the MEP index to get the MD and MA
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	this.getOAMCFMIndex();
																																
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMAIndex = this.getOAMCFMIndex();
																																
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMDIndex = this.getOAMCFMIndex();
																																
																	strIndexes = strIndexes + strTempMDIndex;
																	strIndexes = strIndexes + ".";
																	strIndexes = strIndexes + strTempMAIndex;
																	strIndexes = strIndexes + ",";																
																}
															}
														}
													}
													
													// remove trailing commas
													strIndexes = this.checkForComma(strIndexes);
													strValues = this.checkForComma(strValues);
													strValues = strValues + ":";
													sRow.append(strValues);
													sRow.append(strIndexes);
													sTable = sRow;
												}
												else if (item.nFormat == 23)		// this is a list of PrimaryVID
												{
													// build up the a list of the MEP Primary VID
													String strDot1agCfmMEPPrimaryVIDBaseOID = "1.3.111.2.802.1.1.8.1.7.1.1.4";
													ArrayList<MIBValue> arrayMIBValueWorker = getMIBListTable(item.sOID);
													String strIndex = "";
													
													// number of entries
													int nSize = arrayMIBValueWorker.size();
													
													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													// determine if we have remote
													int nNumIndexes = 3;
													for (int i = 0; i < nSize; ++i)
													{
														// save the row index
														nIndex = i;
														String strTempOID = arrayMIBValueWorker.get(i).sOID;
														if (!m_bUseOAMCFMREMOTE)
														{																
															// not using the remote, check only the local
															if (!this.checkForRemoteOID(strDot1agCfmMEPPrimaryVIDBaseOID, strTempOID, nNumIndexes))
															{
																sKey = arrayMIBValueWorker.get(i).sValue;
																sKey.trim();
																if (sKey.length() > 0)
																{
																	strIndex = strIndex + sKey;
																	strIndex = strIndex + ",";
																}
															}
														}
														else 
														{		
															// using the remote, check for remote entries
															if (this.checkForRemoteOID(strDot1agCfmMEPPrimaryVIDBaseOID, strTempOID, nNumIndexes))
															{
																sKey = arrayMIBValueWorker.get(i).sValue;
																sKey.trim();
																if (sKey.length() > 0)
																{
																	strIndex = strIndex + sKey;
																	strIndex = strIndex + ",";
																}
															}
														}
													}
													
													strIndex = this.checkForComma(strIndex);
													sRow.append(strIndex);
													sTable = sRow;
												}
												else if (item.nFormat == 24)		// this is a list of Interface Index
												{
													// build up the a list of the MEP interface indexes
													String strDot1agCFMMepIfIndexBaseOID = "1.3.111.2.802.1.1.8.1.7.1.1.2";
													ArrayList<MIBValue> arrayMIBValueWorker = getMIBListTable(item.sOID);
													String strIndex = "";
													
													// number of entries
													int nSize = arrayMIBValueWorker.size();
													
													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													// determine if we have remote
													int nNumIndexes = 3;
													for (int i = 0; i < nSize; ++i)
													{
														// save the row index
														nIndex = i;
														String strTempOID = arrayMIBValueWorker.get(i).sOID;
														if (!m_bUseOAMCFMREMOTE)
														{																
															// not using the remote, check only the local
															if (!this.checkForRemoteOID(strDot1agCFMMepIfIndexBaseOID, strTempOID, nNumIndexes))
															{
																sKey = arrayMIBValueWorker.get(i).sValue;
																sKey.trim();
																if (sKey.length() > 0)
																{
																	strIndex = strIndex + sKey;
																	strIndex = strIndex + ",";
																}
															}
														}
														else
														{	
															// using the remote, check for remote entries
															if (this.checkForRemoteOID(strDot1agCFMMepIfIndexBaseOID, strTempOID, nNumIndexes))
															{
																sKey = arrayMIBValueWorker.get(i).sValue;
																sKey.trim();
																if (sKey.length() > 0)
																{
																	strIndex = strIndex + sKey;
																	strIndex = strIndex + ",";
																}
															}
														}
													}
													
													strIndex = this.checkForComma(strIndex);
													sRow.append(strIndex);
													sTable = sRow;
												}
												else if (item.nFormat == 26)		// this is a list of peer MEP IDs
												{
													// build up the list of Peer MEP Index																								
													String strDot1AgCfmMaMepListRowStatusBaseOID = "1.3.111.2.802.1.1.8.1.6.3.1.2";
													
													// get the local MD.MA.MEPID
													String strTempOID = m_strCurrOAMCFMMEPId;
													strTempOID = this.extractOAMCFMIndex(strTempOID);
													String strTempLocalMEPId = this.getOAMCFMIndex();
													strTempOID = this.extractOAMCFMIndex(strTempOID);
													String strTempLocalMA = this.getOAMCFMIndex();
													strTempOID = this.extractOAMCFMIndex(strTempOID);
													String strTempLocalMD = this.getOAMCFMIndex();
													int nTempLocalMD = Integer.parseInt(strTempLocalMD);
													int nTempLocalMA = Integer.parseInt(strTempLocalMA);
													int nTempLocalMEPId = Integer.parseInt(strTempLocalMEPId);

													// get the mibtable
													ArrayList<MIBValue> arrayMIBValueWorker = getMIBListTable(item.sOID);
													
													// number of entries
													int nSize = arrayMIBValueWorker.size();
													
													// determine if we have remote
													int nNumIndexes = 3;
													for (int r = 0; r < nSize; r++)
													{
														StringBuffer sRow = new StringBuffer();
														strTempOID = arrayMIBValueWorker.get(r).sOID;
														if (!m_bUseOAMCFMREMOTE)
														{																
															// not using the remote, check only the local
															if (!this.checkForRemoteOID(strDot1AgCfmMaMepListRowStatusBaseOID, strTempOID, nNumIndexes))
															{
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMEPId = this.getOAMCFMIndex();

																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMA = this.getOAMCFMIndex();

																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMD = this.getOAMCFMIndex();
																int nTempPeerMD = Integer.parseInt(strTempPeerMD);
																int nTempPeerMA = Integer.parseInt(strTempPeerMA);
																int nTempPeerMEPId = Integer.parseInt(strTempPeerMEPId);

																// if the MA and MD match and the PeerMEPID does not match the LocalMEPID enter it 
																if ((nTempPeerMD == nTempLocalMD) && 
																	(nTempPeerMA == nTempLocalMA) &&
																	(nTempPeerMEPId != nTempLocalMEPId))
																{
																	sTable.append("<tr bgcolor=\"#dcdcdc\" onmouseover=\"this.bgColor='#a6caf0'; \" onmouseout=\"this.bgColor='#dcdcdc';\" >");
																	if ((strSOAMOpMode.length() > 0) && (strSOAMOpMode.compareTo("mef") == 0))
																	{
																		// in MEF mode the check box shows the save button
																		String strDeleteRowId = new String();
																		strDeleteRowId = "delete_row_" + strTempPeerMD + "_" + strTempPeerMA + "_" + strTempPeerMEPId;
																		sRow.append("<td class=\"c\"><input type=\"checkbox\" name=\"");
																		sRow.append(strDeleteRowId);
																		sRow.append("\" id=\"");
																		sRow.append(strDeleteRowId);
																		sRow.append("\" onclick=\"iView_SOAM.showPeerSave('");
																		sRow.append(strDeleteRowId);
																		sRow.append("');\" /></td>");
																	}
																	else
																	{
																		sRow.append("<td class=\"c\"><input type=\"checkbox\" name=\"delete_row_");
																		sRow.append(strTempPeerMD);
																		sRow.append("_");
																		sRow.append(strTempPeerMA);													
																		sRow.append("_");
																		sRow.append(strTempPeerMEPId);														
																		sRow.append("\" /></td>");
																	}

																	sRow.append("<td class=\"c\"><nobr>");
																	sRow.append(strTempPeerMEPId);
																	sRow.append("</nobr></td>");
																
																	// report the state of the peer MEP
																	sRow.append("<td  class=\"c\"><nobr>");
																	String strTempValue = strTempPeerMD;
																	strTempValue = strTempValue + ".";
																	strTempValue = strTempValue + strTempPeerMA;
																	strTempValue = strTempValue + ".";
																	strTempValue = strTempValue + strTempLocalMEPId;
																	strTempValue = strTempValue + ".";
																	strTempValue = strTempValue + strTempPeerMEPId;

																	// add the LED Status for the Remote MEP
																	int nTempValue = getOAMCFMMepState(strTempValue);
																	switch(nTempValue)
																	{
																		case 1:
																			sRow.append("<img src=\"images/oam_red_led.png\" alt=\"Remote MEP Idle\" title=\"Remote MEP Idle\" />");
																			break;
																		case 2:
																			sRow.append("<img src=\"images/oam_green_led.png\" alt=\"Remote MEP Starting\" title=\"Remote MEP Starting\" />");
																			break;
																		case 3:
																			sRow.append("<img src=\"images/oam_red_led.png\" alt=\"Remote MEP Failed\" title=\"Remote MEP Failed\" />");
																			break;
																		case 4:
																			sRow.append("<img src=\"images/oam_green_led.png\" alt=\"Remote MEP Ok\" title=\"Remote MEP Ok\" />");
																			break;
																		default:
																			sRow.append("<img src=\"images/oam_red_led.png\" alt=\"Unknown\" title=\"Unknown\" />");
																			break;
																	}
																	sRow.append("</nobr></td>");
																
																	// end cell row
																	sTable.append(sRow);
																	sTable.append("</tr>\r\n");
																}
															}
														}
														if (m_bUseOAMCFMREMOTE)
														{	
															// using the remote, check for remote entries
															if (this.checkForRemoteOID(strDot1AgCfmMaMepListRowStatusBaseOID, strTempOID, nNumIndexes))
															{
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMEPId = this.getOAMCFMIndex();

																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMA = this.getOAMCFMIndex();

																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMD = this.getOAMCFMIndex();
																int nTempPeerMD = Integer.parseInt(strTempPeerMD);
																int nTempPeerMA = Integer.parseInt(strTempPeerMA);
																int nTempPeerMEPId = Integer.parseInt(strTempPeerMEPId);

																// if the MA and MD match and the PeerMEPID does not match the LocalMEPID enter it 
																if ((nTempPeerMD == nTempLocalMD) && 
																	(nTempPeerMA == nTempLocalMA) &&
																	(nTempPeerMEPId != nTempLocalMEPId))
																{
																	sTable.append("<tr bgcolor=\"#dcdcdc\" onmouseover=\"this.bgColor='#a6caf0'; \" onmouseout=\"this.bgColor='#dcdcdc';\" >");
																	sRow.append("<td class=\"c\"><input type=\"checkbox\" name=\"delete_row_");
																	sRow.append(strTempPeerMD);
																	sRow.append("_");
																	sRow.append(strTempPeerMA);													
																	sRow.append("_");
																	sRow.append(strTempPeerMEPId);														
																	sRow.append("\" /></td>");

																	sRow.append("<td class=\"c\"><nobr>");
																	sRow.append(strTempPeerMEPId);
																	sRow.append("</nobr></td>");
																	
																	// report the state of the peer MEP
																	sRow.append("<td  class=\"c\"><nobr>");
																	String strTempValue = strTempPeerMD;
																	strTempValue = strTempValue + ".";
																	strTempValue = strTempValue + strTempPeerMA;
																	strTempValue = strTempValue + ".";
																	strTempValue = strTempValue + strTempLocalMEPId;
																	strTempValue = strTempValue + ".";
																	strTempValue = strTempValue + strTempPeerMEPId;
																	strTempValue = strTempValue + ".17";
				
																	// add the LED Status for the Remote MEP
																	int nTempValue = getOAMCFMMepState(strTempValue);
																	switch(nTempValue)
																	{
																		case 1:
																			sRow.append("<img src=\"images/oam_red_led.png\" alt=\"Remote MEP Idle\" title=\"Remote MEP Idle\" />");
																			break;
																		case 2:
																			sRow.append("<img src=\"images/oam_green_led.png\" alt=\"Remote MEP Starting\" title=\"Remote MEP Starting\" />");
																			break;
																		case 3:
																			sRow.append("<img src=\"images/oam_red_led.png\" alt=\"Remote MEP Failed\" title=\"Remote MEP Failed\" />");
																			break;
																		case 4:
																			sRow.append("<img src=\"images/oam_green_led.png\" alt=\"Remote MEP Ok\" title=\"Remote MEP Ok\" />");
																			break;
																		default:
																			sRow.append("<img src=\"images/oam_red_led.png\" alt=\"Unknown\" title=\"Unknown\" />");
																			break;
																	}
																	sRow.append("</nobr></td>");
																	// end cell row
																	sTable.append(sRow);
																	sTable.append("</tr>\r\n");
																}
															}
														}
													}
												}
												else if (item.nFormat == 27)		// this is a list of peer MEP IDs in a select option box
												{
													// build up the list of Peer MEP Index																								
													String strDot1AgCfmMaMepListRowStatusBaseOID = "1.3.111.2.802.1.1.8.1.6.3.1.2";
													String strSelectOption = "";
													
													System.out.println("Table = 27");

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													// get the local MD.MA.MEPID
													String strTempOID = m_strCurrOAMCFMMEPId;
													strTempOID = this.extractOAMCFMIndex(strTempOID);
													String strTempLocalMEPId = this.getOAMCFMIndex();
													strTempOID = this.extractOAMCFMIndex(strTempOID);
													String strTempLocalMA = this.getOAMCFMIndex();
													strTempOID = this.extractOAMCFMIndex(strTempOID);
													String strTempLocalMD = this.getOAMCFMIndex();
													int nTempLocalMD = Integer.parseInt(strTempLocalMD);
													int nTempLocalMA = Integer.parseInt(strTempLocalMA);
													int nTempLocalMEPId = Integer.parseInt(strTempLocalMEPId);

													// get the mibtable
													ArrayList<MIBValue> arrayMIBValueWorker = getMIBListTable(item.sOID);
													
													// number of entries
													int nSize = arrayMIBValueWorker.size();
													
													int nNumIndexes = 3;
													for (int i = 0; i < nSize; ++i)
													{
														// save the row index
														nIndex = i;
														strTempOID = arrayMIBValueWorker.get(nIndex).sOID;
														if (!m_bUseOAMCFMREMOTE)
														{																
															// not using the remote, check only the local
															if (!this.checkForRemoteOID(strDot1AgCfmMaMepListRowStatusBaseOID, strTempOID, nNumIndexes))
															{
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMEPId = this.getOAMCFMIndex();

																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMA = this.getOAMCFMIndex();

																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMD = this.getOAMCFMIndex();
																int nTempPeerMD = Integer.parseInt(strTempPeerMD);
																int nTempPeerMA = Integer.parseInt(strTempPeerMA);
																int nTempPeerMEPId = Integer.parseInt(strTempPeerMEPId);

																// if the MA and MD match and the PeerMEPID does not match the LocalMEPID enter it 
																if ((nTempLocalMD == nTempPeerMD) &&
																	(nTempLocalMA == nTempPeerMA) &&	
																	(nTempLocalMEPId != nTempPeerMEPId))
																{
																	strSelectOption = strSelectOption + "    <option value=\"";
																	strSelectOption = strSelectOption + strTempPeerMD;
																	strSelectOption = strSelectOption + ".";
																	strSelectOption = strSelectOption + strTempPeerMA;
																	strSelectOption = strSelectOption + ".";
																	strSelectOption = strSelectOption + strTempPeerMEPId;
																	
																	// keep the previous selection when showing loopback results
																	if (m_bUseOAMLoopbackResults)
																	{
																		// see if the OAM MEPId did not change
																		if (m_strCurrOAMCFMMEPId.equals(m_strPrevOAMCFMMEPId))
																		{
																			// see if this is the same
																			if (m_strSelectedLBPeerMepId.equals(strTempPeerMEPId))
																			{
																				strSelectOption = strSelectOption + "\" selected>";
																			}
																			else
																			{
																				strSelectOption = strSelectOption + "\">";
																			}
																		}
																		else
																		{
																			// new MA, drop down to first one
																			if (nIndex == 0)
																			{
																				strSelectOption = strSelectOption + "\" selected>";				
																			}
																			else
																			{
																				strSelectOption = strSelectOption + "\">";
																			}
																		}
																	}
																	else
																	{
																		// reset the selected index when the MEP changes
																		m_strSelectedLBPeerMepId = "";
																		
																		// drop first one down
																		if (nIndex == 0)
																		{
																			strSelectOption = strSelectOption + "\" selected>";				
																		}
																		else
																		{
																			strSelectOption = strSelectOption + "\">";
																		}
																	}
																	strSelectOption = strSelectOption + strTempPeerMEPId;
																	strSelectOption = strSelectOption + "</option>\n";
																}
															}
														}
													}
													sRow.append(strSelectOption);
													sTable = sRow;
												}
												else if (item.nFormat == 28)		// this is a list of peer MAC addresses
												{
													// build up the list of MepDbEntry on the peer MACAddress																						
													String strDot1agCfmMepDbMacAddressBaseOID = "1.3.111.2.802.1.1.8.1.7.3.1.4";
													String strMACAddressValuesArray = "";
													String strMACAddressIndexesArray = "";
													
													System.out.println("Table = 28");

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													int nNumIndexes = 4;
													
													// get the local MD.MA.MEPID
													String strTempOID = m_strCurrOAMCFMMEPId;
													strTempOID = this.extractOAMCFMIndex(strTempOID);
													String strTempLocalMEPId = this.getOAMCFMIndex();
													strTempOID = this.extractOAMCFMIndex(strTempOID);
													String strTempLocalMA = this.getOAMCFMIndex();
													strTempOID = this.extractOAMCFMIndex(strTempOID);
													String strTempLocalMD = this.getOAMCFMIndex();
													int nTempLocalMD = Integer.parseInt(strTempLocalMD);
													int nTempLocalMA = Integer.parseInt(strTempLocalMA);
													Integer.parseInt(strTempLocalMEPId);

													// limit the table OID to the current MEP
													String sOID = item.sOID;
													item.sOID = sOID + ".";
													String sOID1 = item.sOID;
													item.sOID = sOID1 + m_strCurrOAMCFMMEPId;
														
													// get the mibtable
													ArrayList<MIBValue> arrayMIBValueWorker = getMIBListTable(item.sOID);
													int nSize = arrayMIBValueWorker.size();
													
													// loop through the MEP DB MACAddress Table for the local MD/MA
													for (int i = 0; i < nSize; ++i)
													{
														nIndex = i;
														strTempOID = arrayMIBValueWorker.get(nIndex).sOID;
														if (!m_bUseOAMCFMREMOTE)
														{																
															// not using the remote, check only the local
															if (!this.checkForRemoteOID(strDot1agCfmMepDbMacAddressBaseOID, strTempOID, nNumIndexes))
															{
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMEPId = this.getOAMCFMIndex();

																strTempOID = this.extractOAMCFMIndex(strTempOID);
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMA = this.getOAMCFMIndex();

																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMD = this.getOAMCFMIndex();
																int nTempPeerMD = Integer.parseInt(strTempPeerMD);
																int nTempPeerMA = Integer.parseInt(strTempPeerMA);
																int nTempPeerMEPId = Integer.parseInt(strTempPeerMEPId);
																nTempPeerMD = Integer.parseInt(strTempPeerMD);
																nTempPeerMA = Integer.parseInt(strTempPeerMA);
																nTempPeerMEPId = Integer.parseInt(strTempPeerMEPId);

																// if the MA and MD match
																if ((nTempLocalMD == nTempPeerMD) &&
																	(nTempLocalMA == nTempPeerMA))
																{
																	// Get the MAC Address
																	sKey = arrayMIBValueWorker.get(i).sValue;
																	sKey.trim();
																	if (sKey.length() > 0)
																	{
																		// add the Mac Address
																		strMACAddressValuesArray = strMACAddressValuesArray + sKey;
																		
																		// add the MD.MA.MEPId
																		strMACAddressIndexesArray = strMACAddressIndexesArray + strTempPeerMD;
																		strMACAddressIndexesArray = strMACAddressIndexesArray + ".";
																		strMACAddressIndexesArray = strMACAddressIndexesArray + strTempPeerMA;
																		strMACAddressIndexesArray = strMACAddressIndexesArray + ".";
																		strMACAddressIndexesArray = strMACAddressIndexesArray + strTempPeerMEPId;
				
																		// add two commas
																		strMACAddressValuesArray = strMACAddressValuesArray + ",";
																		strMACAddressIndexesArray = strMACAddressIndexesArray + ",";
																	}
																	else
																	{
																		// use zeros for an empty MAC
																		strMACAddressValuesArray = strMACAddressValuesArray + "00:00:00:00:00:00";
																		
																		// add the MD.MA.MEPId
																		strMACAddressIndexesArray = strMACAddressIndexesArray + strTempPeerMD;
																		strMACAddressIndexesArray = strMACAddressIndexesArray + ".";
																		strMACAddressIndexesArray = strMACAddressIndexesArray + strTempPeerMA;
																		strMACAddressIndexesArray = strMACAddressIndexesArray + ".";
																		strMACAddressIndexesArray = strMACAddressIndexesArray + strTempPeerMEPId;
				
																		// add two commas
																		strMACAddressValuesArray = strMACAddressValuesArray + ",";
																		strMACAddressIndexesArray = strMACAddressIndexesArray + ",";
																	}
																}
															}
														}
													}
													
													// remove trailing commas
													strMACAddressValuesArray = this.checkForComma(strMACAddressValuesArray);
													strMACAddressIndexesArray = this.checkForComma(strMACAddressIndexesArray);
													
													// need to place the dash between the value and index arrays
													strMACAddressValuesArray = strMACAddressValuesArray + "-";
													sRow.append(strMACAddressValuesArray);
													sRow.append(strMACAddressIndexesArray);
													sTable = sRow;	
												}
												else if (item.nFormat == 29)		// this is a list of PrimaryVID
												{
													// build up the a list of Primary VID
													String strMAVIDValuesArray = new String();
													String strMAVIDIndexesArray = new String();
													String strTempVID = new String();
													String strVlanConfPortVlanIDOID = item.sOID;
													int nVIDMode = 0;
													int nVlanConfPortVlanId = 0;
													int nVlanConfPortTrunkDrop = 0;
													System.out.println("Table = 29");

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													strMAVIDValuesArray = strMAVIDValuesArray + "none";
													strMAVIDIndexesArray = strMAVIDIndexesArray + "0";

													// get the Device Type
													getDeviceType();
													if ((m_nDeviceType != 25) && (m_nDeviceType != 28) &&
														(m_nDeviceType != 90) && (m_nDeviceType != 996) &&
														(m_nDeviceType != 997))
													{
														if (m_nDeviceType == 52)
														{
															nVIDMode = this.getOAMCFMIntegerValue("1.3.6.1.4.1.661.4.17.9.1.2.1");
															if (nVIDMode == 3)
															{
																strMAVIDValuesArray = new String();
																strMAVIDIndexesArray = new String();
																String strTempOID = "1.3.6.1.4.1.661.4.17.10.1.7.1";
																ArrayList<MIBValue> arrayMIBValueWorker = getMIBListTable(strTempOID);

																// number of entries
																int nSize = arrayMIBValueWorker.size();
																
																for (int r = 0; r < nSize; r++)
																{
																	// save the row index
																	nIndex = r;
																
																	// process data
																	String strPrimaryVID = arrayMIBValueWorker.get(nIndex).sValue;
																	strPrimaryVID.trim();
																
																	// check for duplicates
																	if (strTempVID.indexOf(strPrimaryVID) == -1)
																	{
																		strMAVIDValuesArray = strMAVIDValuesArray + strPrimaryVID;
																		strMAVIDIndexesArray = strMAVIDIndexesArray + strPrimaryVID;
																		strMAVIDValuesArray = strMAVIDValuesArray + ",";
																		strMAVIDIndexesArray = strMAVIDIndexesArray + ",";
				    
																		// remember the VIDs already added
																		strTempVID = strTempVID + strPrimaryVID;
																	}
																}
															}
															else if (nVIDMode == 2)
															{
																strMAVIDValuesArray = strMAVIDValuesArray + ",";
																strMAVIDIndexesArray = strMAVIDIndexesArray + ",";
																nVlanConfPortTrunkDrop = this.getOAMCFMIntegerValue("1.3.6.1.4.1.661.4.17.11.1.3.1.1");
																if (nVlanConfPortTrunkDrop == 1)
																{
																	nVlanConfPortVlanId = this.getOAMCFMIntegerValue("1.3.6.1.4.1.661.4.17.11.1.30.1.1");
																}
																else
																{
																	nVlanConfPortVlanId = this.getOAMCFMIntegerValue("1.3.6.1.4.1.661.4.17.11.1.30.1.3");
																}
																String strPrimaryVID = Integer.toString(nVlanConfPortVlanId);
																strMAVIDValuesArray = strMAVIDValuesArray + strPrimaryVID;
																strMAVIDIndexesArray = strMAVIDIndexesArray + strPrimaryVID;
															}
															else if (nVIDMode == 4)
															{
																strMAVIDValuesArray = new String();
																strMAVIDIndexesArray = new String();
																nVlanConfPortVlanId = this.getOAMCFMIntegerValue("1.3.6.1.4.1.661.4.17.11.1.30.1.1");
																String strPrimaryVID = Integer.toString(nVlanConfPortVlanId);
																strMAVIDValuesArray = strMAVIDValuesArray + strPrimaryVID;
																strMAVIDIndexesArray = strMAVIDIndexesArray + strPrimaryVID;
															}
														}
													}
													else
													{
														strVlanConfPortVlanIDOID = item.sOID;
														nVIDMode = this.getOAMCFMIntegerValue("1.3.6.1.4.1.661.4.17.9.1.2.1");
														if (nVIDMode == 2)
														{
															strMAVIDValuesArray = strMAVIDValuesArray + ",";
															strMAVIDIndexesArray = strMAVIDIndexesArray + ",";
															String strBaseOID = item.sOID;
															for (int nVIDLoop =1; nVIDLoop < 5; nVIDLoop++)
															{
																String strTempOID = strBaseOID;
																strTempOID = strTempOID + ".";
																strTempOID = strTempOID + Integer.toString(nVIDLoop);
																item.sOID = strTempOID; 
																int nTempVID = this.getOAMCFMIntegerValue(item.sOID);
																String strPrimaryVID = Integer.toString(nTempVID);

																// check for duplicates
																if (strTempVID.indexOf(strPrimaryVID) == -1)
																{
																	strMAVIDValuesArray = strMAVIDValuesArray + strPrimaryVID;
																	strMAVIDIndexesArray = strMAVIDIndexesArray + strPrimaryVID;
																	strMAVIDValuesArray = strMAVIDValuesArray + ",";
																	strMAVIDIndexesArray = strMAVIDIndexesArray + ",";
    
																	// remember the VIDs already added
																	strTempVID = strTempVID + strPrimaryVID;
																}
															}
														}
													}
													
													// remove trailing commas
													strMAVIDValuesArray = this.checkForComma(strMAVIDValuesArray);
													strMAVIDIndexesArray = this.checkForComma(strMAVIDIndexesArray);
													
													// need to place the colon between the value and index arrays
													strMAVIDValuesArray = strMAVIDValuesArray + ":";
													sRow.append(strMAVIDValuesArray);
													sRow.append(strMAVIDIndexesArray);
													sTable = sRow;
												}
												else if (item.nFormat == 30)		// this is a list of remote primaryVIDs
												{
													System.out.println("Table = 30");
													
													// build up the PrimaryVID list																								
													String strIEE8021CfmMaCompPrimarySelectorOrNoneBaseOID = "1.3.111.2.802.1.1.8.1.6.4.1.3";
													
													String strMAVIDListValuesArray = "";
													String strMAVIDListIndexesArray = "";

													// get the mibtable
													ArrayList<MIBValue> arrayMIBValueWorker = getMIBListTable(item.sOID);
													
													// number of entries
													int nSize = arrayMIBValueWorker.size();
													
													StringBuffer sRow = new StringBuffer();
													
													// determine if we have remote
													int nNumIndexes = 3;
													for (int nLoop = 0; nLoop < nSize; ++nLoop)
													{
														String strValue = arrayMIBValueWorker.get(nLoop).sValue;
														String strTempOID = arrayMIBValueWorker.get(nLoop).sOID;

														if (!m_bUseOAMCFMREMOTE)
														{																
															// not using the remote, check only the local
															if (!this.checkForRemoteOID(strIEE8021CfmMaCompPrimarySelectorOrNoneBaseOID, strTempOID, nNumIndexes))
															{
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strMA = this.getOAMCFMIndex();
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strMD = this.getOAMCFMIndex();
																strMAVIDListValuesArray = strMAVIDListValuesArray + strValue;
																strMAVIDListIndexesArray = strMAVIDListIndexesArray + strMD;
																strMAVIDListIndexesArray = strMAVIDListIndexesArray + ".";
																strMAVIDListIndexesArray = strMAVIDListIndexesArray + strMA;
																strMAVIDListValuesArray = strMAVIDListValuesArray + ",";
																strMAVIDListIndexesArray = strMAVIDListIndexesArray + ",";																
															}
														}
														else	// using the remote, check for remote entries
														{	
															if (this.checkForRemoteOID(strIEE8021CfmMaCompPrimarySelectorOrNoneBaseOID, strTempOID, nNumIndexes))
															{
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strMA = this.getOAMCFMIndex();
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strMD = this.getOAMCFMIndex();

																strMAVIDListValuesArray = strMAVIDListValuesArray + strValue;
																strMAVIDListIndexesArray = strMAVIDListIndexesArray + strMD;
																strMAVIDListIndexesArray = strMAVIDListIndexesArray + ".";
																strMAVIDListIndexesArray = strMAVIDListIndexesArray + strMA;
																strMAVIDListValuesArray = strMAVIDListValuesArray + ",";
																strMAVIDListIndexesArray = strMAVIDListIndexesArray + ",";															
															}
														}
													}
													
													strMAVIDListValuesArray = this.checkForComma(strMAVIDListValuesArray);
													strMAVIDListIndexesArray = this.checkForComma(strMAVIDListIndexesArray);
													strMAVIDListValuesArray = strMAVIDListValuesArray + ":";
													sRow.append(strMAVIDListValuesArray);
													sRow.append(strMAVIDListIndexesArray);
													sTable = sRow;
												}
												else if (item.nFormat == 31)		// this is a list of Port VIDs
												{
													System.out.println("Table = 31");
													String strMEPVIDValuesArray = "";
													String strMEPVIDIndexesArray = "";
													String strTempVID = new String();
													String strVlanConfPortVlanIDOID = item.sOID;
													int nVIDMode = this.getOAMCFMIntegerValue("1.3.6.1.4.1.661.4.17.9.1.2.1");

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();

													if (nVIDMode == 2)
													{
														String strBaseOID = item.sOID;
														for (int nVIDLoop =1; nVIDLoop < 5; nVIDLoop++)
														{
															String strTempOID = strBaseOID;
															strTempOID = strTempOID + ".";
															strTempOID = strTempOID + Integer.toString(nVIDLoop);
															item.sOID = strTempOID; 
															int nTempVID = this.getOAMCFMIntegerValue(item.sOID);
															String strPrimaryVID = Integer.toString(nTempVID);
															String strPortNum = Integer.toString(nVIDLoop);

															strMEPVIDValuesArray = strMEPVIDValuesArray + strPrimaryVID;
															strMEPVIDIndexesArray = strMEPVIDIndexesArray + strPortNum;
															strMEPVIDValuesArray = strMEPVIDValuesArray + ",";
															strMEPVIDIndexesArray = strMEPVIDIndexesArray + ",";
															strTempVID = strTempVID + strPrimaryVID;
														}
													}

													// check for extra trailing comma. If string ends with comma, remove it
													int nMax = strMEPVIDValuesArray.length();
													if (nMax > 0)
													{
														nMax--;
														String strTemp = strMEPVIDValuesArray.substring(nMax,nMax+1);
														if (strTemp.compareTo(",") == 0)
														{
															// remove ending comma
															strMEPVIDValuesArray = strMEPVIDValuesArray.substring(0,nMax);
														}
													}
													
													// check for extra trailing comma. If string ends with comma, remove it
													nMax = strMEPVIDIndexesArray.length();
													if (nMax > 0)
													{
														nMax--;
														String strTemp = strMEPVIDIndexesArray.substring(nMax,nMax+1);
														if (strTemp.compareTo(",") == 0)
														{
															// remove ending comma
															strMEPVIDIndexesArray = strMEPVIDIndexesArray.substring(0,nMax);
														}
													}
													strMEPVIDValuesArray = strMEPVIDValuesArray + ":";
													sRow.append(strMEPVIDValuesArray);
													sRow.append(strMEPVIDIndexesArray);
													sTable = sRow;
												}
												else if (item.nFormat == 32)		// LoopbackIn
												{
													System.out.println("Table = 32");

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													// check to see if the last call was for the current MEP ID
													if (m_bUseOAMLoopbackResults)
													{	
														// check for same MEPId
														if (m_strCurrOAMCFMMEPId.equals(m_strPrevOAMCFMMEPId))
														{
															// same MEP ID
															String strTemp = Integer.toString(m_nDot1agCfmMepLbrIn);
															sRow.append(strTemp);
														}
														else
														{
															// the MEP ID was changed
															sRow.append("0");
															m_bUseOAMLoopbackResults = false;
														}
													}
													else
													{
														// no loopback results
														sRow.append("0");
													}
													sTable = sRow;
												}
												else if (item.nFormat == 33)		// LoopbackInOutOfOrder
												{
													System.out.println("Table = 33");

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													// check to see if the last call was for the current MEP ID
													if (m_bUseOAMLoopbackResults)
													{	
														// check for same MEPId
														if (m_strCurrOAMCFMMEPId.equals(m_strPrevOAMCFMMEPId))
														{
															// same MEP ID
															String strTemp = Integer.toString(m_nDot1agCfmMepLbrInOutOfOrder);
															sRow.append(strTemp);
														}
														else
														{
															// the MEP ID was changed
															sRow.append("0");
															m_bUseOAMLoopbackResults = false;
														}
													}
													else
													{
														// no loopback results
														sRow.append("0");
													}
													sTable = sRow;
												}
												else if (item.nFormat == 34)		// LoopbackBadMsdu
												{
													System.out.println("Table = 34");

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													// check to see if the last call was for the current MEP ID
													if (m_bUseOAMLoopbackResults)
													{	
														// check for same MEPId
														if (m_strCurrOAMCFMMEPId.equals(m_strPrevOAMCFMMEPId))
														{
															// same MEP ID
															String strTemp = Integer.toString(m_nDot1agCfmMepLbrBadMsdu);
															sRow.append(strTemp);
														}
														else
														{
															// the MEP ID was changed
															sRow.append("0");
															m_bUseOAMLoopbackResults = false;
														}
													}
													else
													{
														// no loopback results
														sRow.append("0");
													}
													sTable = sRow;
												}
												else if (item.nFormat == 35)		// Select Results or Parameter Tab 'selected'
												{
													System.out.println("Table = 35");

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													// display the active or inactive selected label
													if (m_bLoopbackActiveTab)
													{	
														sRow.append("class=\"selected\"");
													}
													else
													{
														sRow.append("");
													}
													sTable = sRow;
												}
												else if (item.nFormat == 36)		// Select Results or Parameter Tab 'selected'
												{
													System.out.println("Table = 36");

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													// display the active or inactive selected label
													if (!m_bLoopbackActiveTab)
													{	
														sRow.append("class=\"selected\"");
													}
													else
													{
														sRow.append("");
													}
													sTable = sRow;
												}
												else if (item.nFormat == 37)		// Select Results or Parameter Tab 'selected'
												{
													System.out.println("Table = 37");

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													// display the active or inactive selected label
													if (m_bLoopbackActiveTab)
													{	
														sRow.append("class=\"tabItem selected\"");
													}
													else
													{
														sRow.append("class=\"tabItem \"");	
													}
													sTable = sRow;
												}
												else if (item.nFormat == 38)		// Select Results or Parameter Tab 'selected'
												{
													System.out.println("Table = 38");

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													// display the active or inactive selected label
													if (!m_bLoopbackActiveTab)
													{	
														sRow.append("class=\"tabItem selected\"");
													}
													else
													{
														sRow.append("class=\"tabItem \"");	
													}
													sTable = sRow;
												}
												else if (item.nFormat == 39)	// Get the Device type
												{
													int nDeviceType = getDeviceType();
													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													if (nDeviceType == 25)
													{
														sRow.append("25");
													}
													else
														sRow.append("17");
													sTable = sRow;
												}
												else if (item.nFormat == 40)	// Check VlanMode 
												{
													int nVIDMode = 0;
													getDeviceType();
													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();

													if (m_nDeviceType == 25)	// no VLAN Mode in MIB table
													{
														sRow.append("0");
													}
													else
													{
														nVIDMode = this.getOAMCFMIntegerValue("1.3.6.1.4.1.661.4.17.9.1.2.1");
														sRow.append(Integer.toString(nVIDMode));
													}
													sTable = sRow;
												}
												else if (item.nFormat == 41)	// OAM CFM button
												{
													int nOAMCFMMode = -1;
													int nFlinxMode = -1;
													int nFlinxType = -1;
													
													int nDeviceType = getDeviceType();
													
													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();

													// check for single mode
													if (isFlinxSingle(nDeviceType))
														nFlinxMode = this.getFlinxSingle();

													// get the device type
													nFlinxType = this.getOAMCFMIntegerValue("1.3.6.1.4.1.661.8.1.1.11.17");
													
													// Check for supported OAM mode
													nOAMCFMMode = this.getOAMCFMIntegerValue("1.3.111.2.802.1.1.8.1.5.1.0");

													if (((nFlinxMode == 2)&&(nFlinxType == 17)) && 
															(nOAMCFMMode >= 1))
													{
														sRow.append("<td><table border=\"0\" cellpadding=\"0\" cellspacing=\"0\">");
														sRow.append("<form method=\"post\" action=\"oam_cfm_host_remote.htm\" target=\"module\">");
														sRow.append("<tr><td><input class=\"BTN\" type=submit value=\"OAM CFM\"></td></tr>");
														sRow.append("</form>");
														sRow.append("</table></td>");
													}
													else if (nOAMCFMMode >= 1)
													{
														// the standard start page
														sRow.append("<td><table border=\"0\" cellpadding=\"0\" cellspacing=\"0\">");
														sRow.append("<form method=\"post\" action=\"oam_cfm_configuration.htm\" target=\"module\">");
														sRow.append("<tr><td><input class=\"BTN\" type=submit value=\"OAM CFM\"></td></tr>");
														sRow.append("</form>");
														sRow.append("</table></td>");																
													}
													else
													{
														// there is no OAM
														sRow.append("");
													}
													
													sTable = sRow;							
												}
												else if (item.nFormat == 42)		// this is a list of peer MEP IDs in a select option box
												{
													// build up the list of Peer MEP Index																								
													String strSelectOption = "";

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													// get the mibtable
													ArrayList<MIBValue> arrayMIBValueWorker = getMIBListTable(item.sOID);
													
													// number of entries
													int nSize = arrayMIBValueWorker.size();
													
													for (int i = 0; i < nSize; ++i)
													{
														// save the row index
														nIndex = i;
														String strTempPeerOAMCFMMEPId = arrayMIBValueWorker.get(nIndex).sOID;

														// get MEPId
														int nTempTablePos = strTempPeerOAMCFMMEPId.lastIndexOf(46);
														nTempTablePos++;
														String strTempPeerMEPId = strTempPeerOAMCFMMEPId.substring(nTempTablePos);
														strTempPeerOAMCFMMEPId = strTempPeerOAMCFMMEPId.substring(0, nTempTablePos-1);

														// get MA
														nTempTablePos = strTempPeerOAMCFMMEPId.lastIndexOf(46);
														nTempTablePos++;
														String strTempPeerMA = strTempPeerOAMCFMMEPId.substring(nTempTablePos);
														strTempPeerOAMCFMMEPId = strTempPeerOAMCFMMEPId.substring(0, nTempTablePos-1);

														// get MD
														nTempTablePos = strTempPeerOAMCFMMEPId.lastIndexOf(46);
														nTempTablePos++;
														String strTempPeerMD = strTempPeerOAMCFMMEPId.substring(nTempTablePos);

														// make sure we have integer values
														Integer.parseInt(strTempPeerMD);
														Integer.parseInt(strTempPeerMA);
														Integer.parseInt(strTempPeerMEPId);

														// create MDID.MAID.MEPID for a peer MEP
														strSelectOption = strSelectOption + "    <option value=\"";
														strSelectOption = strSelectOption + strTempPeerMD;
														strSelectOption = strSelectOption + ".";
														strSelectOption = strSelectOption + strTempPeerMA;
														strSelectOption = strSelectOption + ".";
														strSelectOption = strSelectOption + strTempPeerMEPId;
														
														// reset the selected index when the MEP changes
														m_strSelectedLBPeerMepId = "";
														
														// drop first one down
														if (nIndex == 0)
														{
															strSelectOption = strSelectOption + "\" selected>";				
														}
														else
														{
															strSelectOption = strSelectOption + "\">";
														}
														strSelectOption = strSelectOption + strTempPeerMEPId;
														strSelectOption = strSelectOption + "</option>\n";
													}
													sRow.append(strSelectOption);
													sTable = sRow;
												}
												else if (item.nFormat == 43)		// this is a list of peer MEP IDs in a select option box
												{
													// build up the list of Peer MEP Index																								
													String strSelectOption = "";

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
	
													// get the mibtable
													ArrayList<MIBValue> arrayMIBValueWorker = getMIBListTable(item.sOID);
													
													// number of entries
													int nSize = arrayMIBValueWorker.size();
													
													for (int i = 0; i < nSize; ++i)
													{
														// save the row index
														nIndex = i;
														String strTempPeerOAMCFMMEPId = arrayMIBValueWorker.get(nIndex).sOID;

														// get MEPId
														int nTempTablePos = strTempPeerOAMCFMMEPId.lastIndexOf(46);
														nTempTablePos++;
														String strTempPeerMEPId = strTempPeerOAMCFMMEPId.substring(nTempTablePos);
														strTempPeerOAMCFMMEPId = strTempPeerOAMCFMMEPId.substring(0, nTempTablePos-1);

														// get MA
														nTempTablePos = strTempPeerOAMCFMMEPId.lastIndexOf(46);
														nTempTablePos++;
														String strTempPeerMA = strTempPeerOAMCFMMEPId.substring(nTempTablePos);
														strTempPeerOAMCFMMEPId = strTempPeerOAMCFMMEPId.substring(0, nTempTablePos-1);

														// get MD
														nTempTablePos = strTempPeerOAMCFMMEPId.lastIndexOf(46);
														nTempTablePos++;
														String strTempPeerMD = strTempPeerOAMCFMMEPId.substring(nTempTablePos);

														// make sure we have integer values
														Integer.parseInt(strTempPeerMD);
														Integer.parseInt(strTempPeerMA);
														Integer.parseInt(strTempPeerMEPId);

														// create MDID.MAID.MEPID for a peer MEP
														strSelectOption = strSelectOption + "    <option value=\"";
														strSelectOption = strSelectOption + strTempPeerMD;
														strSelectOption = strSelectOption + ".";
														strSelectOption = strSelectOption + strTempPeerMA;
														strSelectOption = strSelectOption + ".";
														strSelectOption = strSelectOption + strTempPeerMEPId;
														
														// reset the selected index when the MEP changes
														m_strSelectedLBPeerMepId = "";
														
														// drop first one down
														if (nIndex == 0)
														{
															strSelectOption = strSelectOption + "\" selected>";				
														}
														else
														{
															strSelectOption = strSelectOption + "\">";
														}
														strSelectOption = strSelectOption + strTempPeerMEPId;
														strSelectOption = strSelectOption + "</option>\n";
													}
													sRow.append(strSelectOption);
													sTable = sRow;
												}
												else if (item.nFormat == 44)		// this is a list of MepDbEntry needed for DA PeerMac Address
												{
													// build up the list of MepDbEntry on the peer MACAddress																						
													String strDot1agCfmMepDbMacAddressBaseOID = "1.3.111.2.802.1.1.8.1.7.3.1.4";
													int nNumIndexes = 4;
													ArrayList<Integer> dupMDArray = new ArrayList<Integer>();
													ArrayList<Integer> dupMAArray = new ArrayList<Integer>();
													ArrayList<Integer> dupMepIdArray = new ArrayList<Integer>();
													String strMACAddressValuesArray = new String();
													String strMACAddressIndexesArray = new String();
													int nOkToAdd = 0;
													int nFoundDup = 0;

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													// loop through the MEP DB MACAddress Table
													ArrayList<MIBValue> arrayMIBValueWorker = getMIBListTable(item.sOID);
													
													// number of entries
													int nSize = arrayMIBValueWorker.size();
													for (int i = 0; i < nSize; ++i)
													{
														nIndex = i;
														String strTempOID = arrayMIBValueWorker.get(nIndex).sOID;
														if (!m_bUseOAMCFMREMOTE)
														{																
															// not using the remote, check only the local
															if (!this.checkForRemoteOID(strDot1agCfmMepDbMacAddressBaseOID, strTempOID, nNumIndexes))
															{
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMEPId = this.getOAMCFMIndex();

																strTempOID = this.extractOAMCFMIndex(strTempOID);
																this.getOAMCFMIndex();
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMA = this.getOAMCFMIndex();

																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMD = this.getOAMCFMIndex();
																int nTempPeerMD = Integer.parseInt(strTempPeerMD);
																int nTempPeerMA = Integer.parseInt(strTempPeerMA);
																int nTempPeerMEPId = Integer.parseInt(strTempPeerMEPId);

																if (nIndex != 0)
																{
																	nFoundDup = 0;
																	int nArraySize = dupMepIdArray.size();
																	for (int nArrayLoop=0; nArrayLoop < nArraySize; nArrayLoop++)
																	{
																		int nTempDupMD = dupMDArray.get(nArrayLoop);
																		int nTempDupMA = dupMAArray.get(nArrayLoop);
																		int nTempDupId = dupMepIdArray.get(nArrayLoop);

																		// check for matches
																		if ((nTempDupMD == nTempPeerMD) &&
																			(nTempDupMA == nTempPeerMA) &&
																			(nTempDupId == nTempPeerMEPId))
																		{
																			// we found a match
																			nFoundDup = 1;
																			break;
																		}
																	}
																	
																	// has it already been added?
																	if (nFoundDup == 1)
																	{
																		// mark as bad
																		nOkToAdd = 0;
																	}
																	else
																	{
																		// not been added, so add it
																		dupMDArray.add(nTempPeerMD);
																		dupMAArray.add(nTempPeerMA);
																		dupMepIdArray.add(nTempPeerMEPId);
																		nOkToAdd = 1;
																	}
																}
																else
																{
																	// add the first element
																	dupMDArray.add(nTempPeerMD);
																	dupMAArray.add(nTempPeerMA);
																	dupMepIdArray.add(nTempPeerMEPId);
																	nOkToAdd = 1;
																}
		                            	                
																if (nOkToAdd == 1)
																{
																	// safe to add the non duplicate Mac address
																	sKey = arrayMIBValueWorker.get(nIndex).sValue;
																	sKey.trim();
																	if (sKey.length() != 0)
																	{
																		// add the Mac Address
																		strMACAddressValuesArray = strMACAddressValuesArray + sKey;
																				
																		// add the MD.MA.MEPId
																		strMACAddressIndexesArray = strMACAddressIndexesArray + strTempPeerMD;
																		strMACAddressIndexesArray = strMACAddressIndexesArray + ".";
																		strMACAddressIndexesArray = strMACAddressIndexesArray + strTempPeerMA;
																		strMACAddressIndexesArray = strMACAddressIndexesArray + ".";
																		strMACAddressIndexesArray = strMACAddressIndexesArray + strTempPeerMEPId;
						
																		// add two commas
																		strMACAddressValuesArray = strMACAddressValuesArray + ",";
																		strMACAddressIndexesArray = strMACAddressIndexesArray + ",";
																	}
																	nOkToAdd = 0;
																}
															}
														}
														else
														{	
															// check for remote OID
															if (this.checkForRemoteOID(strDot1agCfmMepDbMacAddressBaseOID, strTempOID, nNumIndexes))
															{
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMEPId = this.getOAMCFMIndex();
																
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																this.getOAMCFMIndex();
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMA = this.getOAMCFMIndex();
																
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMD = this.getOAMCFMIndex();

																int nTempPeerMD = Integer.parseInt(strTempPeerMD);
																int nTempPeerMA = Integer.parseInt(strTempPeerMA);
																int nTempPeerMEPId = Integer.parseInt(strTempPeerMEPId);

																if (nIndex != 0)
																{
																	nFoundDup = 0;
																	int nArraySize = dupMepIdArray.size();
																	for (int nArrayLoop=0; nArrayLoop < nArraySize; nArrayLoop++)
																	{
																		int nTempDupMD = dupMDArray.get(nArrayLoop);
																		int nTempDupMA = dupMAArray.get(nArrayLoop);
																		int nTempDupId = dupMepIdArray.get(nArrayLoop);

																		// check for matches
																		if ((nTempDupMD == nTempPeerMD) &&
																			(nTempDupMA == nTempPeerMA) &&
																			(nTempDupId == nTempPeerMEPId))
																		{
																			// we found a match
																			nFoundDup = 1;
																			break;
																		}
																	}
																	
																	// has it already been added?
																	if (nFoundDup == 1)
																	{
																		// mark as bad
																		nOkToAdd = 0;
																	}
																	else
																	{
																		// not been added, so add it
																		dupMDArray.add(nTempPeerMD);
																		dupMAArray.add(nTempPeerMA);
																		dupMepIdArray.add(nTempPeerMEPId);
																		nOkToAdd = 1;
																	}
																}
																else
																{
																	// add the first element
																	dupMDArray.add(nTempPeerMD);
																	dupMAArray.add(nTempPeerMA);
																	dupMepIdArray.add(nTempPeerMEPId);
																	nOkToAdd = 1;
																}
                    		                                
																if (nOkToAdd == 1)
																{
																	// safe to add the non duplicate Mac address
																	sKey = arrayMIBValueWorker.get(nIndex).sValue;
																	sKey.trim();
																	if (sKey.length() != 0)
																	{
																		// add the Mac Address
																		strMACAddressValuesArray = strMACAddressValuesArray + sKey;
																		
																		// add the MD.MA.MEPId
																		strMACAddressIndexesArray = strMACAddressIndexesArray + strTempPeerMD;
																		strMACAddressIndexesArray = strMACAddressIndexesArray + ".";
																		strMACAddressIndexesArray = strMACAddressIndexesArray + strTempPeerMA;
																		strMACAddressIndexesArray = strMACAddressIndexesArray + ".";
																		strMACAddressIndexesArray = strMACAddressIndexesArray + strTempPeerMEPId;
				
																		// add two commas
																		strMACAddressValuesArray = strMACAddressValuesArray + ",";
																		strMACAddressIndexesArray = strMACAddressIndexesArray + ",";
																	}
																	nOkToAdd = 0;
																}
															}															
														}	
													}
																																									
													// remove trailing commas
													strMACAddressValuesArray = this.checkForComma(strMACAddressValuesArray);
													strMACAddressIndexesArray = this.checkForComma(strMACAddressIndexesArray);
													
													// need to place the dash between the value and index arrays
													strMACAddressValuesArray = strMACAddressValuesArray + "-";
													System.out.println("44 - " + strMACAddressValuesArray + strMACAddressIndexesArray);
													sRow.append(strMACAddressValuesArray);
													sRow.append(strMACAddressIndexesArray);
													sTable = sRow;	
												}
												else if (item.nFormat == 45)		// this is a list of MEP DA Peer MEP Index
												{
													// build up the list of PeerMEPs for the DA Wizard
													String strDot1agCfmMepRowStatusBaseOID = "1.3.111.2.802.1.1.8.1.7.1.1.45";
													int nNumIndexes = 3;
													String strSelectOption = "";
													
													String strDot1AgCfmMdName = "1.3.111.2.802.1.1.8.1.5.2.1.3.";
													String strDot1AgCfmMaName = "1.3.111.2.802.1.1.8.1.6.1.1.3.";

													int nCount = 0;

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
														
													// get the mibtable
													ArrayList<MIBValue> arrayMIBValueWorker = getMIBListTable(item.sOID);
													
													// number of entries
													int nSize = arrayMIBValueWorker.size();
													
													for (int i = 0; i < nSize; ++i)
													{
														// save the row index
														nIndex = i;
														String strTempOID = arrayMIBValueWorker.get(i).sOID;
														if (!m_bUseOAMCFMREMOTE)
														{																
															// not using the remote, check only the local
															if (!this.checkForRemoteOID(strDot1agCfmMepRowStatusBaseOID, strTempOID, nNumIndexes))
															{
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMEPId = this.getOAMCFMIndex();

																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMA = this.getOAMCFMIndex();

																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMD = this.getOAMCFMIndex();

																// generate an integer value for MD, MA and MEPId
																int nTempPeerMD = Integer.parseInt(strTempPeerMD);
																int nTempPeerMA = Integer.parseInt(strTempPeerMA);
																Integer.parseInt(strTempPeerMEPId);

																// MDID.MAID.MEPID 
																strSelectOption = strSelectOption + "    <option value=\"";
																strSelectOption = strSelectOption + strTempPeerMD;
																strSelectOption = strSelectOption + ".";
																strSelectOption = strSelectOption + strTempPeerMA;
																strSelectOption = strSelectOption + ".";
																strSelectOption = strSelectOption + strTempPeerMEPId;
																
																m_strSelectedLBPeerMepId = "";
																
																// drop first one down
																if (nCount ==0)
																{
																	m_nDAMDIndex = nTempPeerMD;
																	m_nDAMAIndex = nTempPeerMA;
																	strSelectOption = strSelectOption + "\" selected>";			
																	nCount++;
																}
																else
																{
																	strSelectOption = strSelectOption + "\">";
																}
																
																// the readable name for MD
																strTempOID = strDot1AgCfmMdName;
																strTempOID = strTempOID + strTempPeerMD;
																String strOAMCFMMDName = this.getOAMOctetString(strTempOID);
																
																// the readable name for MA
																strTempOID = strDot1AgCfmMaName;
																strTempOID = strTempOID + strTempPeerMD;
																strTempOID = strTempOID + ".";
																strTempOID = strTempOID + strTempPeerMA;
																String strOAMCFMMAName = this.getOAMOctetString(strTempOID);
																
																// Create the rest of the HTML with the data gathered above
																strSelectOption = strSelectOption + strOAMCFMMDName;
																strSelectOption = strSelectOption + ".";
																strSelectOption = strSelectOption + strOAMCFMMAName;
																strSelectOption = strSelectOption + ".";
																strSelectOption = strSelectOption + strTempPeerMEPId;
																strSelectOption = strSelectOption + "</option>\n";
															}
														}														
														else
														{	
															// using the remote, check for remote entries
															if (this.checkForRemoteOID(strDot1agCfmMepRowStatusBaseOID, strTempOID, nNumIndexes))
															{
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMEPId = this.getOAMCFMIndex();
																
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMA = this.getOAMCFMIndex();
																
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMD = this.getOAMCFMIndex();
																
																int nTempPeerMD = Integer.parseInt(strTempPeerMD);
																int nTempPeerMA = Integer.parseInt(strTempPeerMA);
																Integer.parseInt(strTempPeerMEPId);

																// MDID.MAID.MEPID 
																strSelectOption = strSelectOption + "    <option value=\"";
																strSelectOption = strSelectOption + strTempPeerMD;
																strSelectOption = strSelectOption + ".";
																strSelectOption = strSelectOption + strTempPeerMA;
																strSelectOption = strSelectOption + ".";
																strSelectOption = strSelectOption + strTempPeerMEPId;
															
																m_strSelectedLBPeerMepId = "";
																
																// drop first one down
																if (nCount == 0)
																{
																	m_nDAMDIndex = nTempPeerMD;
																	m_nDAMAIndex = nTempPeerMA;
																	strSelectOption = strSelectOption + "\" selected>";				
																	nCount++;
																}
																else
																{
																	strSelectOption = strSelectOption + "\">";
																}
															
																// the readable name for MD
																strTempOID = strDot1AgCfmMdName;
																strTempOID = strTempOID + strTempPeerMD;
																strTempOID = strTempOID + ".17";
																String strOAMCFMMDName = this.getOAMOctetString(strTempOID);
															
																// the readable name for MA
																strTempOID = strDot1AgCfmMaName;
																strTempOID = strTempOID + strTempPeerMD;
																strTempOID = strTempOID + ".";
																strTempOID = strTempOID + strTempPeerMA;
																strTempOID = strTempOID + ".17";
																String strOAMCFMMAName = this.getOAMOctetString(strTempOID);
															
																// Create the rest of the HTML with the data gathered above
																strSelectOption = strSelectOption + strOAMCFMMDName;
																strSelectOption = strSelectOption + ".";
																strSelectOption = strSelectOption + strOAMCFMMAName;
																strSelectOption = strSelectOption + ".";
																strSelectOption = strSelectOption + strTempPeerMEPId;
																strSelectOption = strSelectOption + "</option>\n";
															}
														}													
													}
													sRow.append(strSelectOption);
													sTable = sRow;
												}
												else if (item.nFormat == 46)		// this is a list of MEP DA Peer MEP Index
												{
													// build up the list of PeerMEPs for the DA Wizard
													String strDot1agCfmMepDbManAddressBaseOID = "1.3.111.2.802.1.1.8.1.7.3.1.11";
													ArrayList<Integer> dupMDArray = new ArrayList<Integer>();
													ArrayList<Integer> dupMAArray = new ArrayList<Integer>();
													ArrayList<Integer> dupMepIdArray = new ArrayList<Integer>();
													String strSelectOption = "";
													
													int nOkToAdd = 0;
													int nFoundDup = 0;

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													int nNumIndexes = 4;
														
													// get the mibtable
													ArrayList<MIBValue> arrayMIBValueWorker = getMIBListTable(item.sOID);
													
													// number of entries
													int nSize = arrayMIBValueWorker.size();
													
													for (int i = 0; i < nSize; ++i)
													{
														// save the row index
														nIndex = i;
														String strTempOID = arrayMIBValueWorker.get(nIndex).sOID;
														if (!m_bUseOAMCFMREMOTE)
														{																
															// not using the remote, check only the local
															if (!this.checkForRemoteOID(strDot1agCfmMepDbManAddressBaseOID, strTempOID, nNumIndexes))
															{
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMEPId = this.getOAMCFMIndex();

																strTempOID = this.extractOAMCFMIndex(strTempOID);
																this.getOAMCFMIndex();
																strTempOID = this.extractOAMCFMIndex(strTempOID);

																// get the MA
																String strTempPeerMA = this.getOAMCFMIndex();

																// get the MD
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMD = this.getOAMCFMIndex();

																// generate an integer value for MD, MA and MEPId
																int nTempPeerMD = Integer.parseInt(strTempPeerMD);
																int nTempPeerMA = Integer.parseInt(strTempPeerMA);
																int nTempPeerMEPId = Integer.parseInt(strTempPeerMEPId);

																// check to see if the DA matches the current MD, MA
																if ((nTempPeerMD == m_nDAMDIndex) &&
																	(nTempPeerMA == m_nDAMAIndex))
																{
																	if (nIndex != 0)
																	{
																		// search through the entries already added for duplicates
																		nFoundDup = 0;
																		int nArraySize = dupMepIdArray.size();
																		for (int nArrayLoop=0; nArrayLoop < nArraySize; nArrayLoop++)
																		{
																			int nTempDupMD = dupMDArray.get(nArrayLoop);
																			int nTempDupMA = dupMAArray.get(nArrayLoop);
																			int nTempDupId = dupMepIdArray.get(nArrayLoop);

																			// check for matches
																			if ((nTempDupMD == nTempPeerMD) &&
																				(nTempDupMA == nTempPeerMA) &&
																				(nTempDupId == nTempPeerMEPId))
																			{
																				// we found a match
																				nFoundDup = 1;
																				break;
																			}
																		}
																		// has it already been added?
																		if (nFoundDup == 1)
																		{
																			// mark as bad
																			nOkToAdd = 0;
																		}
																		else
																		{
																			// not been added, so add it
																			dupMDArray.add(nTempPeerMD);
																			dupMAArray.add(nTempPeerMA);
																			dupMepIdArray.add(nTempPeerMEPId);
																			nOkToAdd = 1;
																		}
																	}
																	else
																	{
																		// the first entry is always added
																		dupMDArray.add(nTempPeerMD);
																		dupMAArray.add(nTempPeerMA);
																		dupMepIdArray.add(nTempPeerMEPId);
																		nOkToAdd = 1;
																	}

																	if (nOkToAdd == 1)
																	{
																		strSelectOption = strSelectOption + "    <option value=\"";
																		strSelectOption = strSelectOption + strTempPeerMD;
																		strSelectOption = strSelectOption + ".";
																		strSelectOption = strSelectOption + strTempPeerMA;
																		strSelectOption = strSelectOption + ".";
																		strSelectOption = strSelectOption + strTempPeerMEPId;
																	
																		// drop first one down
																		m_strSelectedLBPeerMepId = "";
																		if (nIndex == 0)
																		{
																			strSelectOption = strSelectOption + "\" selected>";				
																		}
																		else
																		{
																			strSelectOption = strSelectOption + "\">";
																		}
																		strSelectOption = strSelectOption + strTempPeerMEPId;
																		strSelectOption = strSelectOption + "</option>\n";
																		nOkToAdd = 0;
																	}
																}
															}
														}														
														if (m_bUseOAMCFMREMOTE)
														{	
															// using the remote, check for remote entries
															if (this.checkForRemoteOID(strDot1agCfmMepDbManAddressBaseOID, strTempOID, nNumIndexes))
															{
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMEPId = this.getOAMCFMIndex();
																
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																this.getOAMCFMIndex();
																strTempOID = this.extractOAMCFMIndex(strTempOID);

																// get the MA
																String strTempPeerMA = this.getOAMCFMIndex();
																
																// get the MD
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMD = this.getOAMCFMIndex();

																// generate an integer value for MD, MA and MEPId
																int nTempPeerMD = Integer.parseInt(strTempPeerMD);
																int nTempPeerMA = Integer.parseInt(strTempPeerMA);
																int nTempPeerMEPId = Integer.parseInt(strTempPeerMEPId);

																// check to see if the DA matches the current MD, MA
																if ((nTempPeerMD == m_nDAMDIndex) &&
																	(nTempPeerMA == m_nDAMAIndex))
																{
																	if (nIndex != 0)
																	{
																		// check for duplicates
																		nFoundDup = 0;
																		int nArraySize = dupMepIdArray.size();
																		for (int nArrayLoop=0; nArrayLoop < nArraySize; nArrayLoop++)
																		{
																			int nTempDupMD = dupMDArray.get(nArrayLoop);
																			int nTempDupMA = dupMAArray.get(nArrayLoop);
																			int nTempDupId = dupMepIdArray.get(nArrayLoop);

																			// check for matches
																			if ((nTempDupMD == nTempPeerMD) &&
																				(nTempDupMA == nTempPeerMA) &&
																				(nTempDupId == nTempPeerMEPId))
																			{
																				// we found a match
																				nFoundDup = 1;
																				break;
																			}
																		}
																		// has it already been added?
																		if (nFoundDup == 1)
																		{
																			// mark as bad
																			nOkToAdd = 0;
																		}
																		else
																		{
																			// not been added, so add it
																			dupMDArray.add(nTempPeerMD);
																			dupMAArray.add(nTempPeerMA);
																			dupMepIdArray.add(nTempPeerMEPId);
																			nOkToAdd = 1;
																		}
																	}
																	else
																	{
																		// the first entry is always added
																		dupMDArray.add(nTempPeerMD);
																		dupMAArray.add(nTempPeerMA);
																		dupMepIdArray.add(nTempPeerMEPId);
																		nOkToAdd = 1;
																	}

																	if (nOkToAdd == 1)
																	{
																		strSelectOption = strSelectOption + "    <option value=\"";
																		strSelectOption = strSelectOption + strTempPeerMD;
																		strSelectOption = strSelectOption + ".";
																		strSelectOption = strSelectOption + strTempPeerMA;
																		strSelectOption = strSelectOption + ".";
																		strSelectOption = strSelectOption + strTempPeerMEPId;
																	
																		m_strSelectedLBPeerMepId = "";
																		
																		// drop first one down
																		if (nIndex == 0)
																		{
																			strSelectOption = strSelectOption + "\" selected>";				
																		}
																		else
																		{
																			strSelectOption = strSelectOption + "\">";
																		}
																		strSelectOption = strSelectOption + strTempPeerMEPId;
																		strSelectOption = strSelectOption + "</option>\n";
																		nOkToAdd = 0;
																	}
																}
															}
														}													
													}
													sRow.append(strSelectOption);
													sTable = sRow;
												}
												else if (item.nFormat == 47)		// this is a list of MEP DA Peer MEP Index
												{
													// build up the list of PeerMEPs for the DA Wizard
													String strDot1agCfmMepDbMacAddressBaseOID = "1.3.111.2.802.1.1.8.1.7.3.1.4";
													int nNumIndexes = 4;
													ArrayList<Integer> dupMDArray = new ArrayList<Integer>();
													ArrayList<Integer> dupMAArray = new ArrayList<Integer>();
													ArrayList<Integer> dupMepIdArray = new ArrayList<Integer>();
													String strIndex = new String();
													
													int nOkToAdd = 0;
													int nFoundDup = 0;

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
														
													// get the mibtable
													ArrayList<MIBValue> arrayMIBValueWorker = getMIBListTable(item.sOID);
													
													// number of entries
													int nSize = arrayMIBValueWorker.size();
													
													for (int i = 0; i < nSize; ++i)
													{
														// save the row index
														nIndex = i;
														String strTempOID = arrayMIBValueWorker.get(i).sOID;
														if (!m_bUseOAMCFMREMOTE)
														{																
															// not using the remote, check only the local
															if (!this.checkForRemoteOID(strDot1agCfmMepDbMacAddressBaseOID, strTempOID, nNumIndexes))
															{
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMEPId = this.getOAMCFMIndex();

																strTempOID = this.extractOAMCFMIndex(strTempOID);
																this.getOAMCFMIndex();
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMA = this.getOAMCFMIndex();
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMD = this.getOAMCFMIndex();

																// get the integer values
																int nTempPeerMD = Integer.parseInt(strTempPeerMD);
																int nTempPeerMA = Integer.parseInt(strTempPeerMA);
																int nTempPeerMEPId = Integer.parseInt(strTempPeerMEPId);

																if (nIndex != 0)
																{
																	// search through the entries already added for duplicates
																	nFoundDup = 0;
																	int nArraySize = dupMepIdArray.size();
																	for (int nArrayLoop=0; nArrayLoop < nArraySize; nArrayLoop++)
																	{
																		int nTempDupMD = dupMDArray.get(nArrayLoop);
																		int nTempDupMA = dupMAArray.get(nArrayLoop);
																		int nTempDupId = dupMepIdArray.get(nArrayLoop);

																		// check for matches
																		if ((nTempDupMD == nTempPeerMD) &&
																			(nTempDupMA == nTempPeerMA) &&
																			(nTempDupId == nTempPeerMEPId))
																		{
																			// we found a match
																			nFoundDup = 1;
																			break;
																		}
																	}
																	// has it already been added?
																	if (nFoundDup == 1)
																	{
																		// mark as bad
																		nOkToAdd = 0;
																	}
																	else
																	{
																		// not been added, so add it
																		dupMDArray.add(nTempPeerMD);
																		dupMAArray.add(nTempPeerMA);
																		dupMepIdArray.add(nTempPeerMEPId);
																		nOkToAdd = 1;
																	}
																}
																else
																{
																	// the first entry is always added
																	dupMDArray.add(nTempPeerMD);
																	dupMAArray.add(nTempPeerMA);
																	dupMepIdArray.add(nTempPeerMEPId);
																	nOkToAdd = 1;
																}

																if (nOkToAdd == 1)
																{
																	// Get the MAC Address
																	sKey = arrayMIBValueWorker.get(i).sValue;
																	sKey.trim();
																	if (sKey.length() != 0)
																	{
																		strIndex = strIndex + strTempPeerMD;
																		strIndex = strIndex + ".";
																		strIndex = strIndex + strTempPeerMA;
																		strIndex = strIndex + ".";
																		strIndex = strIndex + strTempPeerMEPId;
																		strIndex = strIndex + ",";
																	}
																	nOkToAdd = 0;
																}
															}
														}														
														else
														{	
															// using the remote, check for remote entries
															if (this.checkForRemoteOID(strDot1agCfmMepDbMacAddressBaseOID, strTempOID, nNumIndexes))
															{
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMEPId = this.getOAMCFMIndex();

																strTempOID = this.extractOAMCFMIndex(strTempOID);
																this.getOAMCFMIndex();
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMA = this.getOAMCFMIndex();
																strTempOID = this.extractOAMCFMIndex(strTempOID);
																String strTempPeerMD = this.getOAMCFMIndex();

																// get the integer values
																int nTempPeerMD = Integer.parseInt(strTempPeerMD);
																int nTempPeerMA = Integer.parseInt(strTempPeerMA);
																int nTempPeerMEPId = Integer.parseInt(strTempPeerMEPId);

																if (nIndex != 0)
																{
																	// check for duplicates
																	nFoundDup = 0;
																	int nArraySize = dupMepIdArray.size();
																	for (int nArrayLoop=0; nArrayLoop < nArraySize; nArrayLoop++)
																	{
																		int nTempDupMD = dupMDArray.get(nArrayLoop);
																		int nTempDupMA = dupMAArray.get(nArrayLoop);
																		int nTempDupId = dupMepIdArray.get(nArrayLoop);

																		// check for matches
																		if ((nTempDupMD == nTempPeerMD) &&
																			(nTempDupMA == nTempPeerMA) &&
																			(nTempDupId == nTempPeerMEPId))
																		{
																			// we found a match
																			nFoundDup = 1;
																			break;
																		}
																	}
																	// has it already been added?
																	if (nFoundDup == 1)
																	{
																		// mark as bad
																		nOkToAdd = 0;
																	}
																	else
																	{
																		// not been added, so add it
																		dupMDArray.add(nTempPeerMD);
																		dupMAArray.add(nTempPeerMA);
																		dupMepIdArray.add(nTempPeerMEPId);
																		nOkToAdd = 1;
																	}
																}
																else
																{
																	// the first entry is always added
																	dupMDArray.add(nTempPeerMD);
																	dupMAArray.add(nTempPeerMA);
																	dupMepIdArray.add(nTempPeerMEPId);
																	nOkToAdd = 1;
																}

																if (nOkToAdd == 1)
																{
																	// Get the MAC Address
																	sKey = arrayMIBValueWorker.get(i).sValue;
																	sKey.trim();
																	if (sKey.length() != 0)
																	{
																		strIndex = strIndex + strTempPeerMD;
																		strIndex = strIndex + ".";
																		strIndex = strIndex + strTempPeerMA;
																		strIndex = strIndex + ".";
																		strIndex = strIndex + strTempPeerMEPId;
																		strIndex = strIndex + ",";
																	}																
																	nOkToAdd = 0;
																}
															}
														}													
													}
													
													// remove trailing commas
													strIndex = this.checkForComma(strIndex);
													sRow.append(strIndex);
													sTable = sRow;
												}
												else if (item.nFormat == 48)		// DA results MAC address
												{
													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
														
													sRow.append(this.getDAResultsMACAddress()); 
													sTable = sRow;
												}
												else if (item.nFormat == 49)		// this is a list of DA delay times for chassis query
												{
													// MIB variables for the two way delay measurement
													String strRttTestLengthOID = "1.3.6.1.4.1.661.2.11.1.17";
													String strRttDelayTripTimeOID = "1.3.6.1.4.1.661.2.11.1";
													int nRttDelayTripTimeIndex = 25; //First index for scalar is .25
													int nTempRows = 0;

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
														
													// remote or local
													if (m_bUseOAMCFMREMOTE)
													{
														strRttTestLengthOID = strRttTestLengthOID + ".17";
													}
													else
													{
														strRttTestLengthOID = strRttTestLengthOID + ".1";
													}
													nTempRows = getOAMCFMIntegerValue(strRttTestLengthOID);
													int nLoop = 0;
													int nRowCount = 1;
													
													while (nLoop < nTempRows)
													{
														// Create a row of table data
														sRow.append("                <tr>\n");

														// build the OID of the delay: .25.17 or .25.1 and up
														String strTempOID;
														if (m_bUseOAMCFMREMOTE)
														{
															strTempOID = strRttDelayTripTimeOID;
															strTempOID = strTempOID + ".";
															strTempOID = strTempOID + Integer.toString(nRttDelayTripTimeIndex);
															strTempOID = strTempOID + ".17";
														}
														else
														{
															strTempOID = strRttDelayTripTimeOID;
															strTempOID = strTempOID + ".";
															strTempOID = strTempOID +  Integer.toString(nRttDelayTripTimeIndex);
															strTempOID = strTempOID + ".1";
														}
														nRttDelayTripTimeIndex++;

														// get the delay
														int nDelayTripTime = getOAMCFMIntegerValue(strTempOID);
													
														// Add the index column
														sRow.append("                    <td class=\"d\"><input class=\"d\" type=\"text\" value=\"");
														String strTemp = Integer.toString(nRowCount);
														sRow.append(strTemp);
														sRow.append("\" READONLY /></td>\n");
															
														// add the delay time as the second column
														strTemp = new String();
														strTemp = Integer.toString(nDelayTripTime);
																	
														// This is the cell
														sRow.append("                    <td class=\"e\"><input class=\"e\" type=\"text\" value=\"");
														sRow.append(strTemp);
														sRow.append("\" id=\"");
														strTemp = new String();
														strTemp = "delay_time_";
														strTemp = strTemp + Integer.toString(nLoop);
														sRow.append(strTemp);
														sRow.append("\" READONLY /></td>\n");
			            								
														// end the row
														sRow.append("                </tr>\n");
															
														//Add row to table
														sTable.append(sRow);
														
														// get ready for the new row
														strTemp = new String();
														sRow = new StringBuffer();
														strTempOID = new String();

														// Bump both counters.
														nLoop++;
														nRowCount++;
													}
												}
												else if (item.nFormat == 51)		// "(Host)" label unless the single mode type is 1 or 3
												{
													int nFlinxType = 0;

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													if (isFlinxSingle(getDeviceType()))
													{	
														nFlinxType = this.getFlinxSingle();
													}
													
													if ((nFlinxType == 1)||
														(nFlinxType == 3))
													{
														sRow.append("");
													}
													else
													{
														sRow.append("(Host)");
													} 
													sTable = sRow;
												}
												else if (item.nFormat == 52)		// this is a list of MEP interface indexes
												{
													// build up the list of MEP interface indexes																								
													String strDot1agCfmMepIfIndexBaseOID = "1.3.111.2.802.1.1.8.1.7.1.1.2";
													
													ArrayList<MIBValue> arrayMIBValueWorker = getMIBListTable(item.sOID);
													String strValues = "";
													String strIndexes = "";
													
													// number of entries
													int nSize = arrayMIBValueWorker.size();
													
													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													// determine if we have remote
													int nNumIndexes = 3;
													for (int i = 0; i < nSize; ++i)
													{
														nIndex = i;
														String strTempOID = arrayMIBValueWorker.get(i).sOID;
														if (!m_bUseOAMCFMREMOTE)
														{																
															// not using the remote, check only the local
															if (!this.checkForRemoteOID(strDot1agCfmMepIfIndexBaseOID, strTempOID, nNumIndexes))
															{
																sKey = arrayMIBValueWorker.get(i).sValue;
																sKey.trim();
																if (sKey.length() > 0)
																{
																	strValues = strValues + sKey;
																	strValues = strValues + ",";
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMEPIndex = this.getOAMCFMIndex();
																	
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMAIndex = this.getOAMCFMIndex();
																	
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMDIndex = this.getOAMCFMIndex();

																	strIndexes = strIndexes + strTempMDIndex;
																	strIndexes = strIndexes + ".";
																	strIndexes = strIndexes + strTempMAIndex;
																	strIndexes = strIndexes + ".";
																	strIndexes = strIndexes + strTempMEPIndex;
																	strIndexes = strIndexes + ",";																
																}
															}
														}
														if (m_bUseOAMCFMREMOTE)
														{	
															// using the remote, check for remote entries
															if (this.checkForRemoteOID(strDot1agCfmMepIfIndexBaseOID, strTempOID, nNumIndexes))
															{
																sKey = arrayMIBValueWorker.get(i).sValue;
																sKey.trim();
																if (sKey.length() > 0)
																{
																	strValues = strValues + sKey;
																	strValues = strValues + ",";

																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMEPIndex = this.getOAMCFMIndex();
																	
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMAIndex = this.getOAMCFMIndex();
																	
																	strTempOID = this.extractOAMCFMIndex(strTempOID);
																	String strTempMDIndex = this.getOAMCFMIndex();

																	strIndexes = strIndexes + strTempMDIndex;
																	strIndexes = strIndexes + ".";
																	strIndexes = strIndexes + strTempMAIndex;
																	strIndexes = strIndexes + ".";
																	strIndexes = strIndexes + strTempMEPIndex;
																	strIndexes = strIndexes + ",";
																}	
															}
														}
													}
													
													strIndexes = this.checkForComma(strIndexes);
													strValues = this.checkForComma(strValues);
													strValues = strValues + ":";
													sRow.append(strValues);
													sRow.append(strIndexes);
													sTable = sRow;
												}
												else if (item.nFormat == 53)		// this is a list of Operational Configuration Lists
												{
													// build up the Operational Configuration List	
													String strDot1agCfmMepIfIndexBaseOID = ".1.3.6.1.4.1.661.4.17.10.1.7";
													
													ArrayList<MIBValue> arrayMIBValueWorker = getMIBListTable(item.sOID);
													String strValues = new String();
													
													// number of entries
													int nSize = arrayMIBValueWorker.size();
													
													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													int nNumIndexes = 3;
													for (int i = 0; i < nSize; ++i)
													{
														nIndex = i;
														sKey = arrayMIBValueWorker.get(i).sValue;
														sKey.trim();
														strValues = strValues + sKey;
														strValues = strValues + ",";
													}
													strValues = this.checkForComma(strValues);
													sRow.append(strValues);
													sTable = sRow;
												}
												else if (item.nFormat == 99)	// OAM CFM start page
												{
													int nOAMCFMMode = -1;
													int nFlinxMode = -1;
													int nFlinxType = -1;
													
													int nDeviceType = getDeviceType();
													
													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();

													// check for single mode
													if (isFlinxSingle(nDeviceType))
														nFlinxMode = this.getFlinxSingle();

													// get the device type
													nFlinxType = this.getOAMCFMIntegerValue("1.3.6.1.4.1.661.8.1.1.11.17");
													
													// Check for supported OAM mode
													nOAMCFMMode = this.getOAMCFMIntegerValue("1.3.111.2.802.1.1.8.1.5.1.0");

													if (((nFlinxMode == 2)&&((nFlinxType == 16)||(nFlinxType == 17)||(nFlinxType == 18)||(nFlinxType == 19))) && 
															(nOAMCFMMode >= 1))
													{
														sRow.append("oam_cfm_host_remote.htm");
													}
													else if ((nOAMCFMMode >= 1)&&((nFlinxType == 27)||(nFlinxType == 28)))
													{
														sRow.append("oam_cfm_configuration_mw.htm");																																	
													}
													else if (nOAMCFMMode >= 1)
													{
														// the standard start page
														sRow.append("oam_cfm_configuration.htm");																
													}
													else
													{
														// there is no OAM
														sRow.append("");
													}
													
													sTable = sRow;						
												}
												else if (item.nFormat == 100)	// display style of the OAM section
												{
													int nOAMCFMMode = -1;
													int nOAMAHMode = -1;

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();

													// get the current AH mode
													nOAMAHMode = this.getOAMCFMIntegerValue("1.3.6.1.2.1.158.1.1.1.1.1");
													
													// Check for supported OAM MODE	
													nOAMCFMMode = this.getOAMCFMIntegerValue("1.3.111.2.802.1.1.8.1.5.1.0");

													if (((nOAMAHMode == 1)||(nOAMAHMode == 2))&& 
														(nOAMCFMMode >= 1))
													{
														sRow.append("inline");
													}
													else
													{
														if ((nOAMAHMode == 1)||(nOAMAHMode == 1))
															sRow.append("inline");
														else
															sRow.append("none");
													}
													sTable = sRow;
												}
												// utilized to set the IEEE window visible or none
												else if (item.nFormat == 101)
												{
													int nOAMCFMMode = -1;
													int nOAMAHMode = -1;

													sTable = new StringBuffer();
													StringBuffer sRow = new StringBuffer();
													
													// get current AH mode
													nOAMAHMode = this.getOAMCFMIntegerValue("1.3.6.1.2.1.158.1.1.1.1.1");
													
													// Check for supported OAM Mode	
													nOAMCFMMode = this.getOAMCFMIntegerValue("1.3.111.2.802.1.1.8.1.5.1.0");

													// visible only with AH mode 1 or 2 and no CFM
													if (((nOAMAHMode != 1)&&(nOAMAHMode != 2)) || 
														(nOAMCFMMode >= 1))
													{
														sRow.append("none");
													}
													else
													{
														sRow.append("inline");
													}
													sTable = sRow;
												}

												// add value to output
												sPageNew.append(sTable);
											}
										}
									}
								}
							}
						}
						// skip the end tag
						sPageTemp = sPageTemp.substring(nPos+7);
					}

					// check for the next start tag
					nPos = sPageTemp.indexOf("<SNMP>");
				}

				// if there is any data left, just add it to the end
				if (sPageTemp.length() > 0)
				{
					sPageNew.append(sPageTemp);
				}
				
				// output the new file
				sPage = new String();
				sPage = sPageNew.toString();

				// check for errors
				if (nErrors > 0)
				{
					// format for errors
					if (nErrors > 1)
						sErrFormat = "<font face=verdana size=2 color=red><b>" + 
							Integer.toString(nErrors) + " Errors on page:<br>";
					else
						sErrFormat = "<font face=verdana size=2 color=red><b>" + 
						Integer.toString(nErrors) + " Error on page:<br>"; 
					sPage += sErrFormat;
					sPage += sErrLine;
				}
				sPage += "\r\n\r\n";
				
				// set as return string
				setReturnPage(sPage);
				return bReturn;
			}
		}
		return bReturn;
	}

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

	/**
	 * Queues a RowStatus destroy set ("6") for every selected row. For MD and MA selections it
	 * also queues destroys for the dependent rows found on the agent. After the loop it sends one
	 * set per table. nObjectType 1 selects MD rows, 2 MA rows, 3 MEP rows and 4 remote MEP rows.
	 * Any other value queues nothing and returns false with no message. The method also returns
	 * false, without any set, when getSNMPProperties or getSNMPManager gives null. Each entry
	 * carries its indexes as trailing '_'-separated fields. For example, MEP entry "row_3_5_7"
	 * gives MD "3", MA "5" and MEP "7", and text before those fields is ignored.
	 */
	private boolean deleteOAMCFMRows(ArrayList<String> strRowsToDelete, 
											int nObjectType)
	{
		boolean		bResults = false;
		ArrayList<MIBValue> mdArrayWorker = new ArrayList<MIBValue>();
		ArrayList<MIBValue> maArrayWorker = new ArrayList<MIBValue>();
		ArrayList<MIBValue> maCompArrayWorker = new ArrayList<MIBValue>();
		ArrayList<MIBValue> mepArrayWorker = new ArrayList<MIBValue>();
		ArrayList<MIBValue> mepListArrayWorker = new ArrayList<MIBValue>();
		ArrayList<MIBValue> tempArrayWorker = new ArrayList<MIBValue>();
		String		strDot1agCfmMdRowStatus = "1.3.111.2.802.1.1.8.1.5.2.1.8.";
		String		strDot1agCfmMaNetRowStatus = "1.3.111.2.802.1.1.8.1.6.1.1.5.";
		String		strDot1agCfmMepRowStatus = "1.3.111.2.802.1.1.8.1.7.1.1.45.";
		String		strIeee8021CfmMaCompRowStatus = "1.3.111.2.802.1.1.8.1.6.4.1.7.1.";
		String		strDot1agCfmMaMepListRowStatus = "1.3.111.2.802.1.1.8.1.6.3.1.2.";
		String		strTempMib = new String();
		String		strTempMib2 = new String();
		String		strTemp = new String();
		String		strTempMD = new String();
		String		strTempMA = new String();
		String		strTempMEP = new String();
		String		strTempOIDValue = new String();
		String		strTempMDValue = new String();
		String		strTempMAValue = new String();
		int			nLen = 0;
		int			nLoop = 0;
		int			nListLoop = 0;
		int			nTempIndex = 0;
		int			nListSize = 0;
		// Pause passed to functionPause after each set when the standard MIB is in use.
		int			nSleepTime = 1000;
		int			nRowStatus = -1;
		int			nIndexCount = 0;
		MIBValue	tempMibValue = new MIBValue();
		MIBValue	tempMibValue2 = new MIBValue();
		CSNMP 		snmpManager = null;
		// Everything below depends on both the properties and the manager; if either is null,
		// nothing is queued or sent.
		Properties	snmpProps = getSNMPProperties();
		
		if (snmpProps != null)
		{
			snmpManager = getSNMPManager();
			
			if (snmpManager != null)
			{
				mdArrayWorker.clear();
				maArrayWorker.clear();
				maCompArrayWorker.clear();
				mepListArrayWorker.clear();
				mepArrayWorker.clear();
				
				//
				// Builds the OID list to be deleted based on which entries
				// are selected to be deleted. From the maintenance domain
				// level, all Maintenance Associations, Maintenance Association
				// Components, Maintenance Association End Points, and
				// Maintenance Association End Point Lists will be deleted that
				// are associated with the Maintenance Domain being deleted.
				//
				nLen = strRowsToDelete.size ();
				
				for (nLoop = 0; nLoop < nLen; nLoop++)
				{			
					strTemp = strRowsToDelete.get(nLoop);

					if (nObjectType == 1)
					{
						//
						// Deleting from Maintenance Domain level
						//
						// The first step is to find all Maintenance Association,
						// Maintenance Association Component, Maintenance Association
						// End Point,	and Maintenance Association End Point
						// Lists associated with this Maintenance Domain.
						// 
						nTempIndex = strTemp.lastIndexOf('_');
						// With no '_', lastIndexOf gives -1 and the increment makes the whole
						// entry the MD index; "md_3" gives "3".
						nTempIndex++;
						strTempMD = strTemp.substring(nTempIndex);
						
						//
						// For Maintenance Domains, there is the issue of the different
						// snmp agent versions and that is whether or not to use the
						// OAMCFM RemoteMib or standard OAMCFM mib when building the OID.
						//
						if (m_bUseOAMCFMREMOTE) 
							strTempMib = strDot1agCfmMdRowStatus + strTempMD + ".17";
						else
							strTempMib = strDot1agCfmMdRowStatus + strTempMD;
							
						tempMibValue = new MIBValue ();
						tempMibValue.sOID = strTempMib;
						//
						// Row Status 6 is equivalent to Destroy
						//
						tempMibValue.sValue = "6";
						tempMibValue.asnType = 2;
						// Rows accumulate across all selected entries; each list is sent in a
						// single set after the loop.
						mdArrayWorker.add(tempMibValue);
						
						// finds maintenance associations associated with the maintenance
						// domain of interest
						strTempOIDValue = strDot1agCfmMaNetRowStatus + strTempMD;
						tempArrayWorker.clear();
						// Each returned row is re-parsed below and kept only when its parsed MD
						// text equals strTempMD exactly, so "3" and "03" count as different
						// domains.
						tempArrayWorker = getMIBListTable(strTempOIDValue);
						nListSize = tempArrayWorker.size ();
						
						for (nListLoop = 0; nListLoop < nListSize; nListLoop++)
						{
							// A row whose index count differs from the one expected for the active
							// MIB clears strTempMDValue. It is then skipped unless strTempMD
							// itself is empty.
							nIndexCount = getIndexCount(strDot1agCfmMaNetRowStatus, 
								tempArrayWorker.get(nListLoop).sOID);
								
							// process the index using the correct snmp number of
							// indexes to be returned.
							if (m_bUseOAMCFMREMOTE)
							{
								// the snmp devices are NOT using the standard
								// OAMCFM mib but the OAMCFMREMOTE mib - means
								// that there will be a total of 3 indexes
								// returned.
								
								// process the indexes
								if (nIndexCount == 3)
								{
									// Remote example: prefix + "3.5.17" first drops "17", then
									// takes MA "5" and MD "3". At this level strTempMA is
									// overwritten with the parsed value, since no MA was
									// requested.
									strTempMDValue = tempArrayWorker.get(nListLoop).sOID;
									//
									// strip off the last index value
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									strTempMDValue = strTempMDValue.substring
										(0, nTempIndex);
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMA = strTempMDValue.substring(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempMDValue.substring
										(0, nTempIndex);
									//
									// MDvlue now equals Maintenance Domain index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMDValue = strTempMDValue.substring
										(nTempIndex);
								}
								else
									strTempMDValue = new String ();
							}
							else
							{
								// the snmp devices are using the standard
								// OAMCFM mib - means that there will be a total
								// of 2 OID indexes returned.
								
								// process the indexes
								if (nIndexCount == 2)
								{
									// Standard example: prefix + "3.5" gives MA "5" and MD "3".
									strTempMDValue = tempArrayWorker.get(nListLoop).sOID;
									//
									// strip off the last index value
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMA = strTempMDValue.substring(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempMDValue.substring
										(0, nTempIndex);
									//
									// MDvlue now equals Maintenance Domain index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMDValue = strTempMDValue.substring
										(nTempIndex);
								}								
								else
									strTempMDValue = new String ();
							}
								
							// On a match the destroy OID is rebuilt from the requested MD and the
							// parsed MA rather than copied from the row.
							if (strTempMD.compareTo(strTempMDValue) == 0)
							{
								// delete this entry
								if (m_bUseOAMCFMREMOTE)
									strTempMib2 = strDot1agCfmMaNetRowStatus + 
										strTempMD + "." + strTempMA + ".17";
								else
									strTempMib2 = strDot1agCfmMaNetRowStatus + 
										strTempMD + "." + strTempMA;
										
								tempMibValue2 = new MIBValue ();
								tempMibValue2.sOID = strTempMib2;
								tempMibValue2.sValue = "6";
								tempMibValue2.asnType = 2;
								maArrayWorker.add(tempMibValue2);
							}
						}					
						
						// find Maintenance Association Components associated with 
						// the maintenance domain of interest
						strTempOIDValue = strIeee8021CfmMaCompRowStatus + strTempMD;
						tempArrayWorker.clear();
						tempArrayWorker = getMIBListTable(strTempOIDValue);
						nListSize = tempArrayWorker.size ();
						
						for (nListLoop = 0; nListLoop < nListSize; nListLoop++)
						{
							nIndexCount = getIndexCount(strIeee8021CfmMaCompRowStatus, 
								tempArrayWorker.get(nListLoop).sOID);
								
							// process the index using the correct snmp number of
							// indexes to be returned.
							if (m_bUseOAMCFMREMOTE)
							{
								// the snmp devices are NOT using the standard
								// OAMCFM mib but the OAMCFMREMOTE mib - means
								// that there will be a total of 3 indexes
								// returned.
								
								// process the indexes
								if (nIndexCount == 3)
								{
									// Same remote parsing as the MA table: prefix + "3.5.17" gives
									// MA "5" and MD "3".
									strTempMDValue = tempArrayWorker.get(nListLoop).sOID;
									//
									// strip off the last index value
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									strTempMDValue = strTempMDValue.substring
										(0, nTempIndex);
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMA = strTempMDValue.substring(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempMDValue.substring
										(0, nTempIndex);
									//
									// MDvlue now equals Maintenance Domain index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMDValue = strTempMDValue.substring
										(nTempIndex);
								}
								else
									strTempMDValue = new String ();		
							}
							else
							{
								// the snmp devices are using the standard
								// OAMCFM mib - means that there will be a total
								// of 2 OID indexes returned.
								
								// process the indexes
								if (nIndexCount == 2)
								{
									strTempMDValue = tempArrayWorker.get(nListLoop).sOID;
									//
									// strip off the last index value
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMA = strTempMDValue.substring(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempMDValue.substring
										(0, nTempIndex);
									//
									// MDvlue now equals Maintenance Domain index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMDValue = strTempMDValue.substring
										(nTempIndex);
								}								
								else
									strTempMDValue = new String ();
							}
								
							if (strTempMD.compareTo(strTempMDValue) == 0)
							{
								// delete this entry
								if (m_bUseOAMCFMREMOTE)
									strTempMib2 = strIeee8021CfmMaCompRowStatus + 
										strTempMD + "." + strTempMA + ".17";
								else
									strTempMib2 = strIeee8021CfmMaCompRowStatus + 
										strTempMD + "." + strTempMA;
										
								tempMibValue2 = new MIBValue ();
								tempMibValue2.sOID = strTempMib2;
								tempMibValue2.sValue = "6";
								tempMibValue2.asnType = 2;
								maCompArrayWorker.add(tempMibValue2);
							}
						}	
						
						// find all Maintenance Association End Point List entries
						// associated with the maintenance domain being removed
						strTempOIDValue = strDot1agCfmMaMepListRowStatus + strTempMD;
						tempArrayWorker.clear();
						tempArrayWorker = getMIBListTable(strTempOIDValue);
						nListSize = tempArrayWorker.size ();
						
						for (nListLoop = 0; nListLoop < nListSize; nListLoop++)
						{
							nIndexCount = getIndexCount(strDot1agCfmMaMepListRowStatus, 
								tempArrayWorker.get(nListLoop).sOID);
								
							// process the index using the correct snmp number of
							// indexes to be returned.
							if (m_bUseOAMCFMREMOTE)
							{
								// the snmp devices are NOT using the standard
								// OAMCFM mib but the OAMCFMREMOTE mib - means
								// that there will be a total of 4 indexes
								// returned.
								
								// process the indexes
								if (nIndexCount == 4)
								{
									strTempOIDValue = tempArrayWorker.get(nListLoop).sOID;
									//
									// strip off the last index value
									//
									nTempIndex = strTempOIDValue.lastIndexOf('.');
									strTempOIDValue = strTempOIDValue.substring
										(0, nTempIndex);
									nTempIndex = strTempOIDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMEP = strTempOIDValue.substring
										(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempOIDValue.substring
										(0, nTempIndex);
									//
									// MA value now equals Maintenance Association
									// index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMA = strTempMDValue.substring(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempMDValue.substring
										(0, nTempIndex);
									//
									// MDvlue now equals Maintenance Domain index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMDValue = strTempMDValue.substring
										(nTempIndex);
								}
								else
									strTempMDValue = new String ();		
							}
							else
							{
								// the snmp devices are using the standard
								// OAMCFM mib - means that there will be a total
								// of 3 OID indexes returned.
								
								// process the indexes
								if (nIndexCount == 3)
								{
									// Standard example: prefix + "3.5.7" gives MEP "7", MA "5" and
									// MD "3".
									strTempOIDValue = tempArrayWorker.get(nListLoop).sOID;
									//
									// strip off the last index value
									//
									nTempIndex = strTempOIDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMEP = strTempOIDValue.substring
										(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempOIDValue.substring
										(0, nTempIndex);
									//
									// MA value now equals Maintenance Association
									// index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMA = strTempMDValue.substring(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempMDValue.substring
										(0, nTempIndex);
									//
									// MDvlue now equals Maintenance Domain index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMDValue = strTempMDValue.substring
										(nTempIndex);
								}								
								else
									strTempMDValue = new String ();							
							}
								
							if (strTempMD.compareTo(strTempMDValue) == 0)
							{
								// delete this entry
								if (m_bUseOAMCFMREMOTE)
									strTempMib2 = strDot1agCfmMaMepListRowStatus + 
										strTempMD + "." + strTempMA + "." + 
										strTempMEP + ".17";
								else
									strTempMib2 = strDot1agCfmMaMepListRowStatus + 
										strTempMD + "." + strTempMA + "." + strTempMEP;
										
								tempMibValue2 = new MIBValue ();
								tempMibValue2.sOID = strTempMib2;
								tempMibValue2.sValue = "6";
								tempMibValue2.asnType = 2;
								mepListArrayWorker.add(tempMibValue2);
							}
						}	
						
						// find all Maintenance Association End Points associated with
						// the maintenance domain being removed
						strTempOIDValue = strDot1agCfmMepRowStatus + strTempMD;
						tempArrayWorker.clear();
						tempArrayWorker = getMIBListTable(strTempOIDValue);
						nListSize = tempArrayWorker.size ();
						
						for (nListLoop = 0; nListLoop < nListSize; nListLoop++)
						{
							nIndexCount = getIndexCount(strDot1agCfmMepRowStatus, 
								tempArrayWorker.get(nListLoop).sOID);
								
							// process the index using the correct snmp number of
							// indexes to be returned.
							if (m_bUseOAMCFMREMOTE)
							{
								// the snmp devices are NOT using the standard
								// OAMCFM mib but the OAMCFMREMOTE mib - means
								// that there will be a total of 4 indexes
								// returned.
								
								// process the indexes
								if (nIndexCount == 4)
								{
									// Same four-index parse as the MEP list rows above.
									strTempOIDValue = tempArrayWorker.get(nListLoop).sOID;
									//
									// strip off the last index value
									//
									nTempIndex = strTempOIDValue.lastIndexOf('.');
									strTempOIDValue = strTempOIDValue.substring
										(0, nTempIndex);
									nTempIndex = strTempOIDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMEP = strTempOIDValue.substring
										(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempOIDValue.substring
										(0, nTempIndex);
									//
									// MA value now equals Maintenance Association
									// index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMA = strTempMDValue.substring(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempMDValue.substring
										(0, nTempIndex);
									//
									// MDvlue now equals Maintenance Domain index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMDValue = strTempMDValue.substring
										(nTempIndex);
								}
								else
									strTempMDValue = new String ();	
							}
							else
							{
								// the snmp devices are using the standard
								// OAMCFM mib - means that there will be a total
								// of 3 OID indexes returned.
								
								// process the indexes
								if (nIndexCount == 3)
								{
									strTempOIDValue = tempArrayWorker.get(nListLoop).sOID;
									//
									// strip off the last index value
									//
									nTempIndex = strTempOIDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMEP = strTempOIDValue.substring
										(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempOIDValue.substring
										(0, nTempIndex);
									//
									// MA value now equals Maintenance Association
									// index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMA = strTempMDValue.substring(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempMDValue.substring
										(0, nTempIndex);
									//
									// MDvlue now equals Maintenance Domain index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMDValue = strTempMDValue.substring
										(nTempIndex);
								}								
								else
									strTempMDValue = new String ();								
							}
								
							if (strTempMD.compareTo(strTempMDValue) == 0)
							{
								// delete this entry
								if (m_bUseOAMCFMREMOTE)
									strTempMib2 = strDot1agCfmMepRowStatus + 
										strTempMD + "." + strTempMA + "." + 
										strTempMEP + ".17";
								else
									strTempMib2 = strDot1agCfmMepRowStatus + 
										strTempMD + "." + strTempMA + "." + strTempMEP;
										
								tempMibValue2 = new MIBValue ();
								tempMibValue2.sOID = strTempMib2;
								tempMibValue2.sValue = "6";
								tempMibValue2.asnType = 2;
								mepArrayWorker.add(tempMibValue2);
							}
						}	
					}
					else
					if (nObjectType == 2)
					{
						//
						// Deleting from Maintenance Association level
						//
						// The first step is to find all Maintenance Association,
						// Maintenance Association Component, Maintenance Association
						// End Point,	and Maintenance Association End Point
						// Lists associated with this Maintenance Association.
						//
						nTempIndex = strTemp.lastIndexOf('_');
						// The entry needs at least one '_'. "3_5" gives MA "5" and MD "3". With no
						// '_', nTempIndex becomes -1 after the decrement, and substring(0, -1)
						// throws StringIndexOutOfBoundsException.
						nTempIndex++;
						strTempMA = strTemp.substring(nTempIndex);
						nTempIndex--;
						strTemp = strTemp.substring(0, nTempIndex);
						nTempIndex = strTemp.lastIndexOf('_');
						nTempIndex++;
						strTempMD = strTemp.substring(nTempIndex);
						
						//
						// For Maintenance Domains, there is the issue of the different
						// snmp agent versions and that is whether or not to use the
						// OAMCFM RemoteMib or standard OAMCFM mib when building the OID.
						//
						if (m_bUseOAMCFMREMOTE) 
							strTempMib = strDot1agCfmMaNetRowStatus + strTempMD +   
									   "." + strTempMA + ".17";
						else
							strTempMib = strDot1agCfmMaNetRowStatus + strTempMD +   
									   "." + strTempMA;
						
						// The selected MA row is queued without checking that it exists; its
						// dependents are found by the queries below.
						tempMibValue = new MIBValue();
						tempMibValue.sOID = strTempMib;
						tempMibValue.sValue = "6";
						//
						// Row Status 6 is equivalent to Destroy
						//
						tempMibValue.asnType = 2;
						maArrayWorker.add(tempMibValue);							
						
						// Component rows are fetched by MD alone and filtered on both MD and MA
						// below. MEP list and MEP rows are fetched with the longer MD.MA prefix.
						strTempOIDValue = strIeee8021CfmMaCompRowStatus + strTempMD;
						tempArrayWorker.clear();
						tempArrayWorker = getMIBListTable(strTempOIDValue);
						nListSize = tempArrayWorker.size ();
						
						for (nListLoop = 0; nListLoop < nListSize; nListLoop++)
						{
							nIndexCount = getIndexCount(strIeee8021CfmMaCompRowStatus, 
								tempArrayWorker.get(nListLoop).sOID);
								
							// process the index using the correct snmp number of
							// indexes to be returned.
							if (m_bUseOAMCFMREMOTE)
							{
								// the snmp devices are NOT using the standard
								// OAMCFM mib but the OAMCFMREMOTE mib - means
								// that there will be a total of 3 indexes
								// returned.
								
								// process the indexes
								if (nIndexCount == 3)
								{
									// The parsed MA goes to strTempMAValue, not strTempMA.
									// strTempMA holds the requested MA, which the match test below
									// and the later MEP list and MEP query prefixes still need.
									strTempMDValue = tempArrayWorker.get(nListLoop).sOID;
									//
									// strip off the last index value
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									strTempMDValue = strTempMDValue.substring
										(0, nTempIndex);
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMAValue = strTempMDValue.substring
										(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempMDValue.substring
										(0, nTempIndex);
									//
									// MDvlue now equals Maintenance Domain index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMDValue = strTempMDValue.substring
										(nTempIndex);
								}
								else
									strTempMDValue = new String ();	
							}
							else
							{
								// the snmp devices are using the standard
								// OAMCFM mib - means that there will be a total
								// of 2 OID indexes returned.
								
								// process the indexes
								if (nIndexCount == 2)
								{
									strTempMDValue = tempArrayWorker.get(nListLoop).sOID;
									//
									// strip off the last index value
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMAValue = strTempMDValue.substring
										(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempMDValue.substring
										(0, nTempIndex);
									//
									// MDvlue now equals Maintenance Domain index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMDValue = strTempMDValue.substring
										(nTempIndex);
								}
								else
									strTempMDValue = new String ();									
							}
								
							// strTempMAValue keeps its previous value for rows with the wrong
							// index count. Such rows are still excluded because strTempMDValue was
							// cleared, unless strTempMD is empty.
							if (strTempMD.compareTo(strTempMDValue) == 0 &&
								strTempMA.compareTo(strTempMAValue) == 0)
							{
								// delete this entry
								if (m_bUseOAMCFMREMOTE)
									strTempMib2 = strIeee8021CfmMaCompRowStatus + 
										strTempMD + "." + strTempMA + ".17";
								else
									strTempMib2 = strIeee8021CfmMaCompRowStatus + 
										strTempMD + "." + strTempMA;
										
								tempMibValue2 = new MIBValue ();
								tempMibValue2.sOID = strTempMib2;
								tempMibValue2.sValue = "6";
								tempMibValue2.asnType = 2;
								maCompArrayWorker.add(tempMibValue2);
							}
						}	
						
						// find all Maintenance Association End Point List entries
						strTempOIDValue = strDot1agCfmMaMepListRowStatus + strTempMD +  
							"." + strTempMA;
						tempArrayWorker.clear();
						tempArrayWorker = getMIBListTable(strTempOIDValue);
						nListSize = tempArrayWorker.size ();
						
						for (nListLoop = 0; nListLoop < nListSize; nListLoop++)
						{
							nIndexCount = getIndexCount(strDot1agCfmMaMepListRowStatus, 
								tempArrayWorker.get(nListLoop).sOID);
								
							// process the index using the correct snmp number of
							// indexes to be returned.
							if (m_bUseOAMCFMREMOTE)
							{
								// the snmp devices are NOT using the standard
								// OAMCFM mib but the OAMCFMREMOTE mib - means
								// that there will be a total of 4 indexes
								// returned.
								
								// process the indexes
								if (nIndexCount == 4)
								{
									// The parsed MA again goes to strTempMAValue, so the requested
									// strTempMA survives for the MEP query prefix.
									strTempOIDValue = tempArrayWorker.get(nListLoop).sOID;
									//
									// strip off the last index value
									//
									nTempIndex = strTempOIDValue.lastIndexOf('.');
									strTempOIDValue = strTempOIDValue.substring
										(0, nTempIndex);
									nTempIndex = strTempOIDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMEP = strTempOIDValue.substring
										(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempOIDValue.substring
										(0, nTempIndex);
									//
									// MA value now equals Maintenance Association
									// index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMAValue = strTempMDValue.substring
										(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempMDValue.substring
										(0, nTempIndex);
									//
									// MDvlue now equals Maintenance Domain index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMDValue = strTempMDValue.substring
										(nTempIndex);
								}
								else
									strTempMDValue = new String ();		
							}
							else
							{
								// the snmp devices are using the standard
								// OAMCFM mib - means that there will be a total
								// of 3 OID indexes returned.
								
								// process the indexes
								if (nIndexCount == 3)
								{
									strTempOIDValue = tempArrayWorker.get(nListLoop).sOID;
									//
									// strip off the last index value
									//
									nTempIndex = strTempOIDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMEP = strTempOIDValue.substring
										(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempOIDValue.substring
										(0, nTempIndex);
									//
									// MA value now equals Maintenance Association
									// index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMAValue = strTempMDValue.substring
										(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempMDValue.substring
										(0, nTempIndex);
									//
									// MDvlue now equals Maintenance Domain index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMDValue = strTempMDValue.substring
										(nTempIndex);
								}								
								else
									strTempMDValue = new String ();								
							}
								
							if (strTempMD.compareTo(strTempMDValue) == 0 &&
								strTempMA.compareTo(strTempMAValue) == 0)
							{
								// delete this entry
								if (m_bUseOAMCFMREMOTE)
									strTempMib2 = strDot1agCfmMaMepListRowStatus + 
										strTempMD + "." + strTempMA + "." + 
										strTempMEP + ".17";
								else
									strTempMib2 = strDot1agCfmMaMepListRowStatus + 
										strTempMD + "." + strTempMA + "." + strTempMEP;
										
								tempMibValue2 = new MIBValue ();
								tempMibValue2.sOID = strTempMib2;
								tempMibValue2.sValue = "6";
								tempMibValue2.asnType = 2;
								mepListArrayWorker.add(tempMibValue2);
							}
						}			
						
						// find all Maintenance Association End Points associated with the collection
						strTempOIDValue = strDot1agCfmMepRowStatus + strTempMD + 
							"." + strTempMA;
						tempArrayWorker.clear();
						tempArrayWorker = getMIBListTable(strTempOIDValue);
						nListSize = tempArrayWorker.size ();
						
						for (nListLoop = 0; nListLoop < nListSize; nListLoop++)
						{
							nIndexCount = getIndexCount
								(strDot1agCfmMepRowStatus, tempArrayWorker.get 
									(nListLoop).sOID);
								
							// process the index using the correct snmp number of
							// indexes to be returned.
							if (m_bUseOAMCFMREMOTE)
							{
								// the snmp devices are NOT using the standard
								// OAMCFM mib but the OAMCFMREMOTE mib - means
								// that there will be a total of 4 indexes
								// returned.
								
								// process the indexes
								if (nIndexCount == 4)
								{
									strTempOIDValue = tempArrayWorker.get(nListLoop).sOID;
									//
									// strip off the last index value
									//
									nTempIndex = strTempOIDValue.lastIndexOf('.');
									strTempOIDValue = strTempOIDValue.substring
										(0, nTempIndex);
									nTempIndex = strTempOIDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMEP = strTempOIDValue.substring
										(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempOIDValue.substring
										(0, nTempIndex);
									//
									// MA value now equals Maintenance Association
									// index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMAValue = strTempMDValue.substring
										(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempMDValue.substring
										(0, nTempIndex);
									//
									// MDvlue now equals Maintenance Domain index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMDValue = strTempMDValue.substring
										(nTempIndex);
								}
								else
									strTempMDValue = new String ();	
							}
							else
							{
								// the snmp devices are using the standard
								// OAMCFM mib - means that there will be a total
								// of 3 OID indexes returned.
								
								// process the indexes
								if (nIndexCount == 3)
								{
									strTempOIDValue = tempArrayWorker.get(nListLoop).sOID;
									//
									// strip off the last index value
									//
									nTempIndex = strTempOIDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMEP = strTempOIDValue.substring
										(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempOIDValue.substring
										(0, nTempIndex);
									//
									// MA value now equals Maintenance Association
									// index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMAValue = strTempMDValue.substring
										(nTempIndex);
									nTempIndex--;
									strTempMDValue = strTempMDValue.substring
										(0, nTempIndex);
									//
									// MDvlue now equals Maintenance Domain index
									//
									nTempIndex = strTempMDValue.lastIndexOf('.');
									nTempIndex++;
									strTempMDValue = strTempMDValue.substring
										(nTempIndex);
								}								
								else
									strTempMDValue = new String ();
							}
								
							if (strTempMD.compareTo(strTempMDValue) == 0 &&
								strTempMA.compareTo(strTempMAValue) == 0)
							{
								// delete this entry
								if (m_bUseOAMCFMREMOTE)
									strTempMib2 = strDot1agCfmMepRowStatus + 
										strTempMD + "." + strTempMA + "." + 
										strTempMEP + ".17";
								else
									strTempMib2 = strDot1agCfmMepRowStatus + 
										strTempMD + "." + strTempMA + "." + strTempMEP;
										
								tempMibValue2 = new MIBValue ();
								tempMibValue2.sOID = strTempMib2;
								tempMibValue2.sValue = "6";
								tempMibValue2.asnType = 2;
								mepArrayWorker.add(tempMibValue2);
							}
						}					
					}
					else
					if (nObjectType == 3)
					{
						//
						// Deleting from Maintenance Association End Point level
						//
						nTempIndex = strTemp.lastIndexOf('_');
						// The entry needs at least two '_'. "3_5_7" gives MEP "7", MA "5" and MD
						// "3". With fewer, the second cut reaches substring(0, -1) and throws
						// StringIndexOutOfBoundsException.
						nTempIndex++;
						strTempMEP = strTemp.substring(nTempIndex);
						nTempIndex--;
						strTemp = strTemp.substring(0, nTempIndex);						
						nTempIndex = strTemp.lastIndexOf('_');
						nTempIndex++;
						strTempMA = strTemp.substring(nTempIndex);
						nTempIndex--;
						strTemp = strTemp.substring(0, nTempIndex);
						nTempIndex = strTemp.lastIndexOf('_');
						nTempIndex++;
						strTempMD = strTemp.substring(nTempIndex);

						//
						// For Maintenance Domains, there is the issue of the different
						// snmp agent versions and that is whether or not to use the
						// OAMCFM RemoteMib or standard OAMCFM mib when building the OID.
						//
						if (m_bUseOAMCFMREMOTE) 
						{
							// Both OIDs use the same MD.MA.MEP indexes, so the MEP row and its MEP
							// list row are destroyed together.
							strTempMib = strDot1agCfmMepRowStatus + strTempMD +   
								"." + strTempMA + "." + strTempMEP + ".17";
							strTempMib2 = strDot1agCfmMaMepListRowStatus + strTempMD +   
								"." + strTempMA + "." + strTempMEP + ".17";
						}
						else
						{
							strTempMib = strDot1agCfmMepRowStatus + strTempMD +   
								"." + strTempMA + "." + strTempMEP;
							strTempMib2 = strDot1agCfmMaMepListRowStatus + strTempMD +   
								"." + strTempMA + "." + strTempMEP;
						}
							
						tempMibValue = new MIBValue();
						tempMibValue.sOID = strTempMib;
						tempMibValue.sValue = "6";
						//
						// Row Status 6 is equivalent to Destroy
						//
						tempMibValue.asnType = 2;	
						mepArrayWorker.add(tempMibValue);

						tempMibValue2 = new MIBValue();
						tempMibValue2.sOID = strTempMib2;
						tempMibValue2.sValue = "6";
						//
						// Row Status 6 is equivalent to Destroy
						//
						tempMibValue2.asnType = 2;
						mepListArrayWorker.add(tempMibValue2);
					}
					else
					if (nObjectType == 4)
					{
						//
						// Deleting from Maintenance Association End Point Remote level
						//
						nTempIndex = strTemp.lastIndexOf('_');
						// Same parsing and same minimum of two '_' as the MEP level.
						nTempIndex++;
						strTempMEP = strTemp.substring(nTempIndex);
						nTempIndex--;
						strTemp = strTemp.substring(0, nTempIndex);						
						nTempIndex = strTemp.lastIndexOf('_');
						nTempIndex++;
						strTempMA = strTemp.substring(nTempIndex);
						nTempIndex--;
						strTemp = strTemp.substring(0, nTempIndex);
						nTempIndex = strTemp.lastIndexOf('_');
						nTempIndex++;
						strTempMD = strTemp.substring(nTempIndex);
						
						//
						// For Maintenance Domains, there is the issue of the different
						// snmp agent versions and that is whether or not to use the
						// OAMCFM RemoteMib or standard OAMCFM mib when building the OID.
						//
						if (m_bUseOAMCFMREMOTE) 
						{
							// Built the same way as the MEP level; strTempMib is also the OID read
							// below.
							strTempMib = strDot1agCfmMepRowStatus + strTempMD +   
								"." + strTempMA + "." + strTempMEP + ".17";
							strTempMib2 = strDot1agCfmMaMepListRowStatus + strTempMD +   
								"." + strTempMA + "." + strTempMEP + ".17";
						}
						else
						{
							strTempMib = strDot1agCfmMepRowStatus + strTempMD +   
								"." + strTempMA + "." + strTempMEP;
							strTempMib2 = strDot1agCfmMaMepListRowStatus + strTempMD +   
								"." + strTempMA + "." + strTempMEP;
						}
							
						tempMibValue2 = new MIBValue();
						tempMibValue2.sOID = strTempMib2;
						tempMibValue2.sValue = "6";
						//
						// Row Status 6 is equivalent to Destroy
						//
						tempMibValue2.asnType = 2;
						mepListArrayWorker.add(tempMibValue2);

						// check whether the dot1agCfmMepRowStatus entry being
						// deleted exists; only if it does is its entry added
						// to be deleted, otherwise it is ignored.
						strTempOIDValue = strTempMib;
						// The MEP row is queued only after reading its current value; the MEP list
						// row above is queued unconditionally.
						nRowStatus = getOAMCFMIntegerValue (strTempOIDValue);

						// A read of 0 or -1 is treated as no row, so for this entry only the MEP
						// list row is destroyed.
						if (nRowStatus != 0 && nRowStatus != -1)
						{
							tempMibValue = new MIBValue();
							tempMibValue.sOID = strTempMib;
							tempMibValue.sValue = "6";
							//
							// Row Status 6 is equivalent to Destroy
							//
							tempMibValue.asnType = 2;	
							mepArrayWorker.add(tempMibValue);
						}	
					}
				}

				// Deletes run from the most dependent rows up to the domain: MEP list, then MEP,
				// then MA component, then MA, and the MD set comes last. Each set therefore
				// targets rows whose dependents were handled by an earlier set. A failed step
				// clears the flag and skips every later step, including the MD delete, so bResults
				// stays false. Rows removed by earlier steps are not restored.
				if (nObjectType == 1)
				{
					boolean bMDDeleteResults = true;
					///////////////////////////////////////
					//Can perform a MD row delete
					///////////////////////////////////////
					// delete from the mplde table first
					if (bMDDeleteResults && mepListArrayWorker.size() > 0)
					{
						if (!snmpManager.set(mepListArrayWorker))
						{
							bMDDeleteResults = false;
							setSNMPError("Unable to perform " +
								"MEP List delete - " + snmpManager.getSNMPError () + "Set Failed");
						}

						// This wait runs whether or not the set succeeded. With the remote MIB it
						// waits for the reload; otherwise it calls functionPause with nSleepTime.
						// The same rule holds after every intermediate set below.
						if (m_bUseOAMCFMREMOTE)
							waitForReloadToComplete();
						else
							functionPause(nSleepTime);
					}

					// delete from the mple table second
					if (bMDDeleteResults && mepArrayWorker.size() > 0)
					{
						if (!snmpManager.set(mepArrayWorker))
						{
							bMDDeleteResults = false;
							setSNMPError("Unable to perform " +
								"MEP delete - " + snmpManager.getSNMPError () + "Set Failed");
						}

						if (m_bUseOAMCFMREMOTE)
							waitForReloadToComplete();
						else
							functionPause(nSleepTime);
					} 

					// delete from the mac table third
					if (bMDDeleteResults && maCompArrayWorker.size() > 0)
					{
						if (!snmpManager.set(maCompArrayWorker))
						{
							bMDDeleteResults = false;
							setSNMPError("Unable to perform " +
								"MA Comp delete - " + snmpManager.getSNMPError () + "Set Failed");
						}				

						if (m_bUseOAMCFMREMOTE)
							waitForReloadToComplete();
						else
							functionPause(nSleepTime);
					}	

					// delete from the ma table fourth
					if (bMDDeleteResults && maArrayWorker.size() > 0)
					{
						if (!snmpManager.set(maArrayWorker))
						{
							bMDDeleteResults = false;
							setSNMPError("Unable to perform " +
								"MA delete - " + snmpManager.getSNMPError () + "Set Failed");
						}		

						if (m_bUseOAMCFMREMOTE)
							waitForReloadToComplete();
						else
							functionPause(nSleepTime);
					}	

					// The MD set's outcome alone decides bResults; the pause follows only a
					// successful set. With an empty strRowsToDelete it is called with an empty
					// list.
					if (bMDDeleteResults)
					{
						if (!snmpManager.set(mdArrayWorker))
						{
							bResults = false;
							setSNMPError("Unable to perform " +
								"SET function - " + snmpManager.getSNMPError () + "Set Failed");
						}
						else
						{
							if (m_bUseOAMCFMREMOTE)
								waitForReloadToComplete ();
							else
								functionPause(nSleepTime);

							bResults = true;
							setSNMPSuccess ("Maintenance Domain Row " +
								"Deletion was successful.");
						}
					}
				}
				else
				if (nObjectType == 2)
				{
					// Same order and the same stop-on-failure rule as the MD level, ending with
					// the MA set.
					boolean bMADeleteResults = true;
					///////////////////////////////////////
					//Can perform a MA row delete
					///////////////////////////////////////
					// delete from the mplde table first
					if (bMADeleteResults && mepListArrayWorker.size() > 0)
					{						
						if (!snmpManager.set(mepListArrayWorker))
						{
							bMADeleteResults = false;
							setSNMPError("Unable to perform " +
								"MEP List delete - " + snmpManager.getSNMPError () + "Set Failed");
						}

						if (m_bUseOAMCFMREMOTE)
							waitForReloadToComplete();
						else
							functionPause(nSleepTime);
					}

					// delete from the mple table second
					if (bMADeleteResults && mepArrayWorker.size() > 0)
					{
						if (!snmpManager.set(mepArrayWorker))
						{
							bMADeleteResults = false;
							setSNMPError("Unable to perform " +
								"MEP delete - " + snmpManager.getSNMPError () + "Set Failed");
						}

						if (m_bUseOAMCFMREMOTE)
							waitForReloadToComplete();
						else
							functionPause(nSleepTime);
					}

					// delete from the mac table third
					if (bMADeleteResults && maCompArrayWorker.size() > 0)
					{
						if (!snmpManager.set(maCompArrayWorker))
						{
							bMADeleteResults = false;
							setSNMPError("Unable to perform " +
								"MA Comp delete - " + snmpManager.getSNMPError () + "Set Failed");
						}

						if (m_bUseOAMCFMREMOTE)
							waitForReloadToComplete();
						else
							functionPause(nSleepTime);
					}	

					// delete from the ma table fourth
					if (bMADeleteResults)
					{
						// No size check here, so with an empty strRowsToDelete this set is sent
						// with an empty list.
						if (!snmpManager.set(maArrayWorker))
						{
							bResults = false;
							setSNMPError("Unable to perform " +
								"MA delete - " + snmpManager.getSNMPError () + "Set Failed");
						}
						else
						{
							if (m_bUseOAMCFMREMOTE)
								waitForReloadToComplete();
							else
								functionPause(nSleepTime);

							bResults = true;
							setSNMPSuccess ("Maintenance Association Row " +
								"Deletion was successful.");
						}
					}
				}
				else
				if (nObjectType == 3)
				{
					// Only the MEP list and MEP sets run; a failed MEP list set skips the MEP set.
					boolean bMEPDeleteResults = true;
					///////////////////////////////////////
					//Can perform a MEP row delete
					///////////////////////////////////////

					// delete from the mplde table first
					if (bMEPDeleteResults && mepListArrayWorker.size() > 0)
					{
						if (!snmpManager.set(mepListArrayWorker))
						{
							bMEPDeleteResults = false;
							setSNMPError("Unable to perform " +
								"MEP List delete - " + snmpManager.getSNMPError () + "Set Failed");
						}	

						if (m_bUseOAMCFMREMOTE)
							waitForReloadToComplete();
						else
							functionPause(nSleepTime);
					}

					// delete from the mple table second
					if (bMEPDeleteResults && mepArrayWorker.size() > 0)
					{
						if (!snmpManager.set(mepArrayWorker))
						{
							bMEPDeleteResults = false;
							setSNMPError("Unable to perform " +
								"MEP delete - " + snmpManager.getSNMPError () + "Set Failed");
						}		

						if (m_bUseOAMCFMREMOTE)
							waitForReloadToComplete();
						else
							functionPause(nSleepTime);
					}	

					// With nothing queued both steps are skipped, and this level reports true and
					// sets the success message.
					bResults = bMEPDeleteResults;

					if (bResults)
						setSNMPSuccess ("Maintenance Association End Point Row " +
							"Deletion was successful.");	
				}
				else
				if (nObjectType == 4)
				{
					boolean bMEPPeerDeleteResults = true;
					///////////////////////////////////////
					//Can perform a MEP Peer row delete
					///////////////////////////////////////

					// delete from the mplde table first
					if (bMEPPeerDeleteResults && mepListArrayWorker.size() > 0)
					{
						if (!snmpManager.set(mepListArrayWorker))
						{
							bMEPPeerDeleteResults = false;
							setSNMPError("Unable to perform " +
								"MEP Peer Table delete - " + snmpManager.getSNMPError () + "Set Failed");
						}	

						if (m_bUseOAMCFMREMOTE)
							waitForReloadToComplete();
						else
							functionPause(nSleepTime);
					}

					// delete from the mple table second
					if (bMEPPeerDeleteResults && mepArrayWorker.size() > 0)
					{
						if (!snmpManager.set(mepArrayWorker))
						{
							bMEPPeerDeleteResults = false;
							setSNMPError("Unable to perform " +
								"MEP delete - " + snmpManager.getSNMPError () + "Set Failed");
						}		

						if (m_bUseOAMCFMREMOTE)
							waitForReloadToComplete();
						else
							functionPause(nSleepTime);
					}	

					// This level returns the flag without calling setSNMPSuccess.
					bResults = bMEPPeerDeleteResults;
				}
			}
		}

		return (bResults);
	}

    /**
     * Creates the maintenance domain, then the association, with the same steps as createMDMA.
     * createMA runs only when createMD returns true.
     */
    private boolean createMEG()
    {
        boolean bResults = false;
        if (createMD())
        {
            bResults = createMA();
        }
        return bResults;
    }
    
    
    /**
     * Creates the MD, the MA and then a MEP in the given operating mode. Each step runs only if
     * the ones before it returned true.
     */
    private boolean createMEGMEP(String strOAMOpMode)
    {
        boolean bResults = false;
        if (createMD() && createMA())
        {
            bResults = createMEP(strOAMOpMode);
        }
        return bResults;
    }
    
    
    private boolean createMDMA()
    {
        boolean bResults = false;
        if (createMD())
        {
            bResults = createMA();
        }
        return bResults;
    }


    /**
     * Same chain as createMEGMEP, with createMASabre in place of createMA.
     */
    private boolean createMDMAMEPSabre(String strOAMOpMode)
    {
        boolean bResults = false;
        if (createMD() && createMASabre())
        {
            bResults = createMEP(strOAMOpMode);
        }
        return bResults;
    }


    /**
     * Creates the MD and a MEP with no association step.
     */
    private boolean createMDMEP(String strOAMOpMode)
    {
        boolean bResults = false;
        if (createMD())
        {
            bResults = createMEP(strOAMOpMode);
        }
        return bResults;
    }


    /**
     * Creates an association and a MEP under an existing MD. createMA takes the MD index from the
     * list or, when it is "0", from the last createMD.
     */
    private boolean createMAMEP(String strOAMOpMode)
    {
        boolean bResults = false;
        if (createMA())
        {
            bResults = createMEP(strOAMOpMode);
        }
        return bResults;
    }


    /**
     * Creates one maintenance domain row from the dot1agCfmMd* entries of m_OAMList. The row is
     * placed at the next-index value the device reports. Returns false when the create or the
     * status change fails.
     */
    private boolean createMD()
    {
        boolean bResults = true;
        MIBValue tempMibValue = new MIBValue();
        ArrayList<MIBValue> tempArrayWorker = new ArrayList<MIBValue>();

        // Maintenance Domain OIDs
        String strDot1agCfmMdTableNextIndex = "1.3.111.2.802.1.1.8.1.5.1.0";
        String strDot1agCfmMdFormat = "1.3.111.2.802.1.1.8.1.5.2.1.2.";
        String strDot1agCfmMdName = "1.3.111.2.802.1.1.8.1.5.2.1.3.";
        String strDot1agCfmMdMdLevel = "1.3.111.2.802.1.1.8.1.5.2.1.4.";
        String strDot1agCfmMdRowStatus = "1.3.111.2.802.1.1.8.1.5.2.1.8.";

        String strTemp;

        // Initialize temporary MIB Values
        MIBValue tempFormatMibValue = new MIBValue();
        MIBValue tempNameMibValue = new MIBValue();
        MIBValue tempMdLevelMibValue = new MIBValue();
        MIBValue tempRowStatusMibValue = new MIBValue();

        int nLoop = 0;
        int nMax = 0;
        String strTempName = "";
        String strTempValue = "";
        String strMdTableIndex;
        int nParameterCount = 0;

        // Set up SNMP Communication Manager:
        CSNMP snmpManager = null;

        Properties snmpProps = getSNMPProperties();
        if (snmpProps != null)
        {
            snmpManager = getSNMPManager();
            if (snmpManager != null)
            {
                // if CFMREMOTE then need to add .17 at end of OID
                if (m_bUseOAMCFMREMOTE)
                {                    
                    // On a CFMREMOTE target every OID, including this next-index scalar, carries
                    // ".17" after its instance part. For example, "...8.1.5.1.0" becomes
                    // "...8.1.5.1.0.17".
                    strDot1agCfmMdTableNextIndex += ".17";
                }
                
                // Get next index in Maintenance Domain MIB Table
                if (snmpManager.get(strDot1agCfmMdTableNextIndex))
                {
                    strMdTableIndex = snmpManager.getGetResults();
                    // The index is stored before the row exists, so createMA can use it when its
                    // dot1agCfmMdIndex entry is "0". It stays stored even if the SET below fails.
                    setMDIndex(strMdTableIndex);

                    tempArrayWorker.clear();

                    // Create Maintenance Domain MIB List
                    nMax = m_OAMList.size();

                    for (nLoop = 0; nLoop < nMax; nLoop++)
                    {
                        tempMibValue.asnType = 0;
                        tempMibValue.sValue = new String();
                        tempMibValue.bGood = true;
                        tempMibValue.nErrIdx = 0;
                        tempMibValue.sOID = "";

                        strTempName = m_OAMList.get(nLoop).getName();
                        strTempValue = m_OAMList.get(nLoop).getValue();

                        // Maintenance Domain
                        strTemp = "dot1agCfmMdFormat";
                        if (strTempName.compareToIgnoreCase(strTemp) == 0)
                        {
                            // Format
                            if (m_bUseOAMCFMREMOTE)
                            {                                
                                // MD columns are indexed by the MD index just read. With index 3
                                // the format OID is "1.3.111.2.802.1.1.8.1.5.2.1.2.3", or
                                // "...2.1.2.3.17" on CFMREMOTE.
                                strTemp = strDot1agCfmMdFormat + strMdTableIndex + ".17";
                            }
                            else
                            {
                                strTemp = strDot1agCfmMdFormat + strMdTableIndex;
                            }
                            tempFormatMibValue.sOID = strTemp;
                            // Surrounding whitespace is removed because the value is sent as an
                            // Integer.
                            strTempValue = strTempValue.trim();
                            tempFormatMibValue.sValue = strTempValue;
                            tempFormatMibValue.asnType = 2; // Integer
                            nParameterCount++;
                        }
                        else
                        {
                            strTemp = "dot1agCfmMdName";
                            if (strTempName.compareToIgnoreCase(strTemp) == 0)
                            {
                                // Name
                                if (m_bUseOAMCFMREMOTE)
                                {                                
                                    strTemp = strDot1agCfmMdName + strMdTableIndex + ".17";
                                }
                                else
                                {
                                    strTemp = strDot1agCfmMdName + strMdTableIndex;
                                }
                                tempNameMibValue.sOID = strTemp;

                                // A missing name is sent as an empty string. The Format value, by
                                // contrast, is trimmed, and the Level value is passed on as read.
                                if (strTempValue == null)
                                {
                                    strTempValue = new String();
                                }
                                tempNameMibValue.sValue = strTempValue;
                                tempNameMibValue.asnType = 4; // String
                                nParameterCount++;
                            }
                            else
                            {
                                strTemp = "dot1agCfmMdMdLevel";
                                if (strTempName.compareToIgnoreCase(strTemp) == 0)
                                {
                                    // Level
                                    if (m_bUseOAMCFMREMOTE)
                                    {                                
                                        strTemp = strDot1agCfmMdMdLevel + strMdTableIndex + ".17";
                                    }
                                    else
                                    {
                                        strTemp = strDot1agCfmMdMdLevel + strMdTableIndex;
                                    }
                                    tempMdLevelMibValue.sOID = strTemp;
                                    tempMdLevelMibValue.sValue = strTempValue;
                                    tempMdLevelMibValue.asnType = 2; // Integer
                                    nParameterCount++;
                                }
                            }
                        }
                    }
                    // The row is built only when exactly three matching entries were seen. The
                    // count is of matches, not of distinct names, so a repeated Format entry plus
                    // a Name entry also reaches three while the Level value is never filled. A
                    // later duplicate overwrites the earlier OID and value.
                    if (nParameterCount == 3)
                    {
                    // Row Status
                    if (m_bUseOAMCFMREMOTE)
                    {                                
                        strTemp = strDot1agCfmMdRowStatus + strMdTableIndex + ".17";
                    }
                    else
                    {
                        strTemp = strDot1agCfmMdRowStatus + strMdTableIndex;
                    }
                    tempRowStatusMibValue.sOID = strTemp;
                    tempRowStatusMibValue.sValue = "5"; // createAndWait
                    tempRowStatusMibValue.asnType = 2; // Integer

                    // Add parameters to mib list
                    tempArrayWorker.add(tempFormatMibValue);
                    tempArrayWorker.add(tempNameMibValue);
                    tempArrayWorker.add(tempMdLevelMibValue);
                    tempArrayWorker.add(tempRowStatusMibValue);

                    // Add the Maintenance Domain if the index was valid
                    if (!snmpManager.set(tempArrayWorker))
                    {
                        if (m_bUseOAMCFMREMOTE)
                        {
                            waitForReloadToComplete();
                            bResults = updateMD(tempFormatMibValue, tempNameMibValue, tempMdLevelMibValue, tempRowStatusMibValue);
                            if (bResults)
                            {
                                setSNMPSuccess("Maintenance Domain was successfully created.");
                            }
                            else
                            {
                                setSNMPError("Maintenance Domain update failed.");
                            }
                        }
                        else
                        {
                            bResults = false;
                            setSNMPError("Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed");
                        }
                    }
                    else
                    {
                        //
                        // Update the Row Status from   
                        // CreateAndWait(5) once it reads back as 3
                        //
                        if (snmpManager.get(tempRowStatusMibValue.sOID))
                        {
                            strTemp = snmpManager.getGetResults();
                            // RowStatus 3 is notReady, and only then is the status moved to 2
                            // (notInService). Any other read-back leaves the row as it is, with no
                            // success or error message.
                            if (strTemp.compareToIgnoreCase("3") == 0)
                            {
                                tempRowStatusMibValue.sValue = "2";
                                tempArrayWorker.clear();
                                tempArrayWorker.add(tempRowStatusMibValue);

                                if (!snmpManager.set(tempArrayWorker))
                                {
                                    bResults = false;
                                    setSNMPError("Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed");
                                }
                                else
                                {
                                    setSNMPSuccess("Maintenance Domain was successfully created.");
                                }
                            }
                        }
                    }
                }
            }
            else
            {
                bResults = false;
                setSNMPError("Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed");
            }    
            }
        }        
        return bResults;
    }
    
    
    /**
     * Creates one maintenance association under the MD named by dot1agCfmMdIndex, at the next free
     * MA index the device reports. It then adds the primary VID when that value is non-zero.
     */
    private boolean createMA()
    {
        boolean bResults = true;
        boolean bUsePrimaryVID = false;
        int     nLoopIndex = -1;
        int     nParameterCount = 0;
       
        ArrayList<MIBValue> tempArrayWorker = new ArrayList<MIBValue>();
                
        String strTemp;
        String strTempName;
        String strTempValue;
        String strMdTableIndex = new String();
        String strMdMaNextIndex;
        
        // Maintenance Association OIDs
        String strDot1agCfmMdMaNextIndex = "1.3.111.2.802.1.1.8.1.5.2.1.7.";
        String strDot1agCfmMaNetFormat = "1.3.111.2.802.1.1.8.1.6.1.1.2.";
        String strDot1agCfmMaNetName = "1.3.111.2.802.1.1.8.1.6.1.1.3.";
        String strDot1agCfmMaNetCcmInterval = "1.3.111.2.802.1.1.8.1.6.1.1.4.";
        String strDot1agCfmMaNetRowStatus = "1.3.111.2.802.1.1.8.1.6.1.1.5.";
        String strCfmMaPrimaryVID = new String();
                
        MIBValue tempMibValue = new MIBValue();       
        MIBValue tempFormatMibValue = new MIBValue();
        MIBValue tempNameMibValue = new MIBValue();
        MIBValue tempMdIntervalMibValue = new MIBValue();
        MIBValue tempRowStatusMibValue = new MIBValue();
                                        
        int nLoop;
        int nMax;
                              
        // Set up SNMP Communication Manager:
        CSNMP snmpManager = null;

        Properties snmpProps = getSNMPProperties();
        if (snmpProps != null)
        {
            snmpManager = getSNMPManager();
            if (snmpManager != null)
            {                      
                // Get Maintenance Domain Table Index
                nMax = m_OAMList.size();
                
                for (nLoop = 0; nLoop < nMax; nLoop++)
                {
                    strTempName = m_OAMList.get(nLoop).getName();
                    strTemp = "dot1agCfmMdIndex";
                    if (strTempName.compareToIgnoreCase(strTemp) == 0)
                    {
                        strMdTableIndex = m_OAMList.get(nLoop).getValue();
                        // An MD index of "0" in the list means the index stored by the last
                        // createMD through setMDIndex. Only the first dot1agCfmMdIndex entry is
                        // used, because the loop breaks on it.
                        if (strMdTableIndex.compareTo("0") == 0)
                        {
                            strMdTableIndex = getMDIndex();
                        }
                        nLoopIndex = nLoop;
                        break;
                    }
                }
                
                // Without a dot1agCfmMdIndex entry nothing is read or set, and the result stays
                // true.
                if (nLoopIndex != -1)
                {                  
                    // if CFMREMOTE then need to add .17 at end of OID
                    strDot1agCfmMdMaNextIndex += strMdTableIndex;
                    tempMibValue.sOID = strDot1agCfmMdMaNextIndex;
                                        
                    if (m_bUseOAMCFMREMOTE)
                    {                                
                        tempMibValue.sOID += ".17";
                    }
                    
                    // Get next Maintenance Association index
                    if (snmpManager.get(tempMibValue.sOID))
                    {
                        strMdMaNextIndex = snmpManager.getGetResults();
                        setMAIndex(strMdMaNextIndex);

                        tempArrayWorker.clear();

                        // Create Maintenance Association MIB List
                        nMax = m_OAMList.size();

                        for (nLoop = 0; nLoop < nMax; nLoop++)
                        {
                            strTempName = m_OAMList.get(nLoop).getName();
                            strTempValue = m_OAMList.get(nLoop).getValue();

                            // Maintenance Association
                            strTemp = "dot1agCfmMaNetFormat";
                            if (strTempName.compareToIgnoreCase(strTemp) == 0)
                            {
                                // Format
                                if (m_bUseOAMCFMREMOTE)
                                {
                                    // MA columns take two index parts, MD then MA. With MD 3 and
                                    // MA 1 the format OID is "1.3.111.2.802.1.1.8.1.6.1.1.2.3.1",
                                    // plus ".17" on CFMREMOTE.
                                    strTemp = strDot1agCfmMaNetFormat + strMdTableIndex + "." + strMdMaNextIndex + ".17";
                                }
                                else
                                {
                                    strTemp = strDot1agCfmMaNetFormat + strMdTableIndex + "." + strMdMaNextIndex;
                                }
                                                               
                                
                                tempFormatMibValue.sOID = strTemp;
                                // Surrounding whitespace is removed because the value is sent as
                                // an Integer.
                                strTempValue = strTempValue.trim();
                                tempFormatMibValue.sValue = strTempValue;
                                tempFormatMibValue.asnType = 2; // Integer
                                nParameterCount++;
                            }
                            else
                            {
                                strTemp = "dot1agCfmMaNetName";
                                if (strTempName.compareToIgnoreCase(strTemp) == 0)
                                {
                                    // Name
                                    if (m_bUseOAMCFMREMOTE)
                                    {
                                        strTemp = strDot1agCfmMaNetName + strMdTableIndex + "." + strMdMaNextIndex + ".17";
                                    }
                                    else
                                    {
                                        strTemp = strDot1agCfmMaNetName + strMdTableIndex + "." + strMdMaNextIndex;
                                    }

                                    tempNameMibValue.sOID = strTemp;
                                    tempNameMibValue.sValue = strTempValue;
                                    tempNameMibValue.asnType = 4; // String
                                    nParameterCount++;
                                }
                                else
                                {
                                    strTemp = "dot1agCfmMaNetCcmInterval";
                                    if (strTempName.compareToIgnoreCase(strTemp) == 0)
                                    {
                                        // Interval
                                        if (m_bUseOAMCFMREMOTE)
                                        {
                                            strTemp = strDot1agCfmMaNetCcmInterval + strMdTableIndex + "." + strMdMaNextIndex + ".17";
                                        }
                                        else
                                        {
                                            strTemp = strDot1agCfmMaNetCcmInterval + strMdTableIndex + "." + strMdMaNextIndex;
                                        }

                                        tempMdIntervalMibValue.sOID = strTemp;
                                        tempMdIntervalMibValue.sValue = strTempValue;
                                        tempMdIntervalMibValue.asnType = 2; // Integer
                                        nParameterCount++;
                                    }
                                    else if (strTempName.compareToIgnoreCase("CfmMaPrimaryVID") == 0)
                                    {
                                        // Primary VID
                                        nParameterCount++;
                                        strCfmMaPrimaryVID = strTempValue;
                                        System.out.println("PrimaryVID = " + strCfmMaPrimaryVID);
                                        // Any value other than "0", compared as text, marks the
                                        // VID for creation, so "00" counts as non-zero.
                                        if (strCfmMaPrimaryVID.compareToIgnoreCase("0") != 0)
                                        {
                                            System.out.println("FOUND PrimaryVID = " + strCfmMaPrimaryVID);
                                            bUsePrimaryVID = true;
                                        }
                                    }                                        
                                    
                                }
                            }
                        }
                        // Four matches are needed here, and CfmMaPrimaryVID counts as one even
                        // when its value is "0". That entry must be in the list for the row to be
                        // created. The VID itself is not part of this SET; createMAPrimaryVID adds
                        // it afterwards.
                        if (nParameterCount == 4)
                        {
                            // Row Status
                            if (m_bUseOAMCFMREMOTE)
                            {
                                strTemp = strDot1agCfmMaNetRowStatus + strMdTableIndex + "." + strMdMaNextIndex + ".17";
                            }
                            else
                            {
                                strTemp = strDot1agCfmMaNetRowStatus + strMdTableIndex + "." + strMdMaNextIndex;
                            }

                            tempRowStatusMibValue.sOID = strTemp;
                            tempRowStatusMibValue.sValue = "5"; // CreateAndWait
                            tempRowStatusMibValue.asnType = 2; // Integer

                            // Add parameters to mib list
                            tempArrayWorker.add(tempFormatMibValue);
                            tempArrayWorker.add(tempNameMibValue);
                            tempArrayWorker.add(tempMdIntervalMibValue);
                            tempArrayWorker.add(tempRowStatusMibValue);
                                                        
                            // Add the Maintenance Association if the index was valid
                            if (!snmpManager.set(tempArrayWorker))
                            {
                                waitForReloadToComplete();
                                bResults = updateMA(tempFormatMibValue, tempNameMibValue, tempMdIntervalMibValue, tempRowStatusMibValue);
                                if (bResults)
                                {
                                    // Create the Primary VID if it is non 0
                                    if (bUsePrimaryVID)
                                    {
                                        bResults = createMAPrimaryVID(strCfmMaPrimaryVID, strMdTableIndex, strMdMaNextIndex);                                        
                                        if (bResults)
                                        {
                                            setSNMPSuccess("Maintenance Association was successfully created.");                                            
                                        }
                                        else
                                        {
                                            setSNMPError("createMA::Failed to create MA Primary VID.");
                                        }
                                    }
                                    else
                                    {                                        
                                        bResults = true;
                                        setSNMPSuccess("Maintenance Association was successfully created.");                                        
                                    }
                                }
                                else
                                {
                                    bResults = false;
                                    setSNMPError("createMA::1)Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed");
                                }
                            }
                            else
                            {
                                //
                                // Update the Row Status from   
                                // CreateAndWait(5) once it reads back as 3
                                //
                                if (snmpManager.get(tempRowStatusMibValue.sOID))
                                {
                                    functionPause(2000);
                                    strTemp = snmpManager.getGetResults();
                                    if (strTemp.compareToIgnoreCase("3") == 0)
                                    {
                                        tempRowStatusMibValue.sValue = "2";
                                        tempArrayWorker.clear();
                                        tempArrayWorker.add(tempRowStatusMibValue);

                                        if (!snmpManager.set(tempArrayWorker))
                                        {
                                            bResults = false;
                                            setSNMPError("createMA::2)Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed");
                                        }
                                        else
                                        {
                                            // Create the Primary VID if it is non 0
                                            if (bUsePrimaryVID)
                                            {
                                                // The status is read again after the pause. The VID
                                                // is created only once the status reads 1 (active);
                                                // any other value is only printed, and the result
                                                // stays true.
                                                functionPause(2000);
                                                if (snmpManager.get(tempRowStatusMibValue.sOID))
                                                {                                        
                                                    strTemp = snmpManager.getGetResults();
                                                    if (strTemp.compareToIgnoreCase("1") == 0)
                                                    {
                                                        if (createMAPrimaryVID(strCfmMaPrimaryVID, strMdTableIndex, strMdMaNextIndex))
                                                        {
                                                            setSNMPSuccess("Maintenance Association was successfully created.");                                            
                                                        }
                                                        else
                                                        {
                                                            bResults = false;
                                                            setSNMPError("createMA::3)Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed");
                                                        }
                                                    }
                                                    else
                                                    {
                                                        System.out.println("ERROR strRowStatus = " + strTemp);
                                                    }
                                                }
                                            }
                                            else
                                            {
                                                setSNMPSuccess("Maintenance Association was successfully created.");
                                            }                                            
                                        }
                                    }
                                    else if (strTemp.compareToIgnoreCase("1") == 0)
                                    {
                                        // Create the Primary VID if it is non 0
                                        if (bUsePrimaryVID)
                                        {
                                            functionPause(2000);
                                            if (snmpManager.get(tempRowStatusMibValue.sOID))
                                            {                                        
                                                strTemp = snmpManager.getGetResults();
                                                if (strTemp.compareToIgnoreCase("1") == 0)
                                                {
                                                    if (createMAPrimaryVID(strCfmMaPrimaryVID, strMdTableIndex, strMdMaNextIndex))
                                                    {
                                                        setSNMPSuccess("Maintenance Association was successfully created.");                                            
                                                    }
                                                    else
                                                    {
                                                        bResults = false;
                                                        setSNMPError("createMA::3)Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed");
                                                    }
                                                }
                                                else
                                                {
                                                    System.out.println("ERROR strRowStatus = " + strTemp);
                                                }
                                            }
                                        }
                                        else
                                        {
                                            setSNMPSuccess("Maintenance Association was successfully created.");
                                        }                                                                                
                                    }
                                }
                            }
                        }
                    }
                    else
                    {
                        bResults = false;
                        // Reached when the GET of the next MA index fails.
                        setSNMPError("createMA::4)Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed");
                    }
                }
            }            
        }        
        return bResults;
    }

	/**
	 * Creates the MA component row carrying the primary VID for the MA at strMD/strMA. Failures
	 * are reported through setSNMPError.
	 */
	private boolean createMAPrimaryVID(String strPrimaryVID, String strMD, String strMA)
	{
		boolean	bResults = false;
		String 	strIeee8021CfmMaCompPrimarySelectorType = "1.3.111.2.802.1.1.8.1.6.4.1.2";
		String 	strIeee8021CfmMaCompPrimarySelectorTypeOrNone = "1.3.111.2.802.1.1.8.1.6.4.1.3";
		String 	strIeee8021CfmMaCompMhfCreation = "1.3.111.2.802.1.1.8.1.6.4.1.4";
		String 	strIeee8021CfmMaCompCompIdPermission = "1.3.111.2.802.1.1.8.1.6.4.1.5";
		String 	strIeee8021CfmMaCompNumberOfVids = "1.3.111.2.802.1.1.8.1.6.4.1.6";
		String 	strIeee8021CfmMaCompRowStatus = "1.3.111.2.802.1.1.8.1.6.4.1.7";
		
		// Check for the necessary properties 
		Properties snmpProps = getSNMPProperties();
		if (snmpProps == null) return false;
		
		CSNMP snmpManager = null;
		// Check to get access to the SNMPManager interface
		snmpManager = getSNMPManager();
		if (snmpManager == null) return false;
		
		MIBValue 			tempMibValue;
		ArrayList<MIBValue> tempArrayWorker;
		tempMibValue = new MIBValue();
		tempArrayWorker = new ArrayList<MIBValue>();
			
		// Each column OID gets the instance suffix ".1.<MD>.<MA>", plus ".17" in remote mode. With
		// strMD "2" and strMA "5", the row status OID becomes
		// "1.3.111.2.802.1.1.8.1.6.4.1.7.1.2.5", or "...7.1.2.5.17".
		if (m_bUseOAMCFMREMOTE)
		{
			strIeee8021CfmMaCompPrimarySelectorType = "1.3.111.2.802.1.1.8.1.6.4.1.2.1." + strMD + "." + strMA + ".17";
			strIeee8021CfmMaCompPrimarySelectorTypeOrNone = "1.3.111.2.802.1.1.8.1.6.4.1.3.1." + strMD + "." + strMA + ".17";
			strIeee8021CfmMaCompMhfCreation = "1.3.111.2.802.1.1.8.1.6.4.1.4.1." + strMD + "." + strMA + ".17";
			strIeee8021CfmMaCompCompIdPermission = "1.3.111.2.802.1.1.8.1.6.4.1.5.1." + strMD + "." + strMA + ".17";
			strIeee8021CfmMaCompNumberOfVids = "1.3.111.2.802.1.1.8.1.6.4.1.6.1." + strMD + "." + strMA + ".17";
			strIeee8021CfmMaCompRowStatus = "1.3.111.2.802.1.1.8.1.6.4.1.7.1." + strMD + "." + strMA + ".17";
		} else {
			strIeee8021CfmMaCompPrimarySelectorType = "1.3.111.2.802.1.1.8.1.6.4.1.2.1." + strMD + "." + strMA;
			strIeee8021CfmMaCompPrimarySelectorTypeOrNone = "1.3.111.2.802.1.1.8.1.6.4.1.3.1." + strMD + "." + strMA;
			strIeee8021CfmMaCompMhfCreation = "1.3.111.2.802.1.1.8.1.6.4.1.4.1." + strMD + "." + strMA;
			strIeee8021CfmMaCompCompIdPermission = "1.3.111.2.802.1.1.8.1.6.4.1.5.1." + strMD + "." + strMA;
			strIeee8021CfmMaCompNumberOfVids = "1.3.111.2.802.1.1.8.1.6.4.1.6.1." + strMD + "." + strMA;
			strIeee8021CfmMaCompRowStatus = "1.3.111.2.802.1.1.8.1.6.4.1.7.1." + strMD + "." + strMA;
		}
			
		tempMibValue = new MIBValue();
		tempMibValue.sOID = strIeee8021CfmMaCompPrimarySelectorType;
		tempMibValue.sValue = "1";
		// asnType holds the BER tag of the value: 2 is INTEGER and 66 is Gauge32/Unsigned32, so
		// the selector type and RowStatus go as INTEGER and the VID and VID count go as unsigned.
		tempMibValue.asnType = 2;
		tempArrayWorker.add(tempMibValue);
			
		tempMibValue = new MIBValue();
		tempMibValue.sOID = strIeee8021CfmMaCompPrimarySelectorTypeOrNone;
		tempMibValue.sValue = strPrimaryVID;
		tempMibValue.asnType = 66;
		tempArrayWorker.add(tempMibValue);

		tempMibValue = new MIBValue();
		tempMibValue.sOID = strIeee8021CfmMaCompNumberOfVids;
		tempMibValue.sValue = "1";
		tempMibValue.asnType = 66;
		tempArrayWorker.add(tempMibValue);
			
		tempMibValue = new MIBValue();
		tempMibValue.sOID = strIeee8021CfmMaCompRowStatus;
		// RowStatus 5 is createAndWait, so the row is created but not activated. It goes in the
		// same SET as the other columns.
		tempMibValue.sValue = "5";
		tempMibValue.asnType = 2;
		tempArrayWorker.add(tempMibValue);

		if (!snmpManager.set(tempArrayWorker))
		{
			// Only remote mode falls back to updating the row after the reload completes.
			// Otherwise a failed SET is reported and false is returned.
			if (m_bUseOAMCFMREMOTE)
			{
				waitForReloadToComplete();
				bResults = updateMAPrimaryVID(tempArrayWorker);
				if (!bResults)
				{
					String strPortMIBTemp = "Unable to perform CreateMAPrimaryVID - UpdateMAPrimaryVID SET function - " + snmpManager.getSNMPError() + "Set Failed";
					setSNMPError(strPortMIBTemp);
				}
			} else {
				String strPortMIBTemp = "Unable to perform CreateMAPrimaryVID SET function - " + snmpManager.getSNMPError() + "Set Failed";
				setSNMPError(strPortMIBTemp);
			}
		} else {
			// Need to do a get to see what the rowstatus of the entry is
			if (snmpManager.get(tempMibValue.sOID))
			{
				String strRowStatus = "";
				strRowStatus = snmpManager.getGetResults();
				// 3 is notReady, and the row is then moved to notInService (2); that SET decides
				// the result. 1 (active) counts as success. Any other value, or a failed GET,
				// returns false with no error recorded.
				if (strRowStatus.compareToIgnoreCase("3") == 0)
				{
					tempMibValue.sValue = "2";
					tempArrayWorker.clear();
					tempArrayWorker.add(tempMibValue);
					if (!snmpManager.set(tempArrayWorker))
					{
						String strPortMIBTemp = "Unable to perform CreateMAPrimaryVID RowStatus SET function -" + snmpManager.getSNMPError() + "Set Failed";
						setSNMPError(strPortMIBTemp);
					} else {
						bResults = true;
					}
				} else {
					if (strRowStatus.compareToIgnoreCase("1") == 0)
						bResults = true;
				}
			}
		}

		return bResults;
	}
	
	/**
	 * Creates a maintenance association under the MD named in m_OAMList at the MD's next free MA
	 * index, then optionally its primary VID row.
	 */
	private boolean createMASabre()
	{
		boolean 			bResults = true;
		boolean 			bUsePrimaryVID = false;
		int 				nLoopIndex = -1;
		int 				nParameterCount = 0;
		ArrayList<MIBValue> tempArrayWorker = new ArrayList<MIBValue>();
		String 				strMdTableIndex = new String();
		String 				strDot1agCfmMdMaNextIndex = "1.3.111.2.802.1.1.8.1.5.2.1.7.";
		String 				strDot1agCfmMaNetFormat = "1.3.111.2.802.1.1.8.1.6.1.1.2.";
		String 				strDot1agCfmMaNetName = "1.3.111.2.802.1.1.8.1.6.1.1.3.";
		String 				strDot1agCfmMaNetCcmInterval = "1.3.111.2.802.1.1.8.1.6.1.1.4.";
		String 				strDot1agCfmMaNetRowStatus = "1.3.111.2.802.1.1.8.1.6.1.1.5.";
		String 				strCfmMaPrimaryVID = new String();

		MIBValue 			tempMibValue = new MIBValue();
		MIBValue 			tempFormatMibValue = new MIBValue();
		MIBValue 			tempNameMibValue = new MIBValue();
		MIBValue 			tempMdIntervalMibValue = new MIBValue();
		MIBValue 			tempRowStatusMibValue = new MIBValue();
		CSNMP 				snmpManager = null;
		
		// Check for the necessary properties
		Properties snmpProps = getSNMPProperties();
		if (snmpProps == null) return false;
		
		// Check to get access to the SNMPManager interface
		snmpManager = getSNMPManager();
		if (snmpManager == null) return false;
		
		// Find the MD index
		int nMax = m_OAMList.size();
		for (int nLoop = 0; nLoop < nMax; nLoop++)
		{
			String strTempName = m_OAMList.get(nLoop).getName();
			if (strTempName.compareToIgnoreCase("dot1agCfmMdIndex") == 0)
			{
				strMdTableIndex = m_OAMList.get(nLoop).getValue();
				// An MD index of "0" in the list means the index is taken from getMDIndex(). Only
				// the first dot1agCfmMdIndex entry is used.
				if (strMdTableIndex.compareTo("0") == 0)
				{
					strMdTableIndex = getMDIndex();
				}
				nLoopIndex = nLoop;
				break;
			}
		}
		
		if (nLoopIndex != -1)
		{
			strDot1agCfmMdMaNextIndex += strMdTableIndex;

			tempMibValue.sOID = strDot1agCfmMdMaNextIndex;
			if (m_bUseOAMCFMREMOTE) tempMibValue.sOID += ".17";
			if (snmpManager.get(tempMibValue.sOID))
			{
				String strMdMaNextIndex = snmpManager.getGetResults();
				// The next free MA index is recorded before any SET, so it stays recorded even
				// when creation fails.
				setMAIndex(strMdMaNextIndex);
				
				tempArrayWorker.clear();
				nMax = m_OAMList.size();
				for (int nLoop = 0; nLoop < nMax; nLoop++)
				{
					String strTempMib = "";
					String strTempName = m_OAMList.get(nLoop).getName();
					String strTempValue = m_OAMList.get(nLoop).getValue();

					if (strTempName.compareToIgnoreCase("dot1agCfmMaNetFormat") == 0)
					{
						if (m_bUseOAMCFMREMOTE)
						{
							// With MD index "3" and next index "5", the format OID becomes
							// "1.3.111.2.802.1.1.8.1.6.1.1.2.3.5", or "...2.3.5.17" in remote
							// mode.
							strTempMib = strDot1agCfmMaNetFormat + strMdTableIndex + "." + strMdMaNextIndex + ".17";
						} else {
							strTempMib = strDot1agCfmMaNetFormat + strMdTableIndex + "." + strMdMaNextIndex;
						}
						tempFormatMibValue.sOID = strTempMib;
						// Only the format value is trimmed; name and interval are sent as given.
						strTempValue = strTempValue.trim();
						tempFormatMibValue.sValue = strTempValue;
						tempFormatMibValue.asnType = 2;
						nParameterCount++;
					} else {
						if (strTempName.compareToIgnoreCase("dot1agCfmMaNetName") == 0)
						{
							if (m_bUseOAMCFMREMOTE)
							{
								strTempMib = strDot1agCfmMaNetName + strMdTableIndex + "." + strMdMaNextIndex + ".17";
							} else {
								strTempMib = strDot1agCfmMaNetName + strMdTableIndex + "." + strMdMaNextIndex;
							}
							tempNameMibValue.sOID = strTempMib;
							tempNameMibValue.sValue = strTempValue;
							tempNameMibValue.asnType = 4;
							nParameterCount++;
						} else {
							if (strTempName.compareToIgnoreCase("dot1agCfmMaNetCcmInterval") == 0)
							{
								if (m_bUseOAMCFMREMOTE)
								{
									strTempMib = strDot1agCfmMaNetCcmInterval + strMdTableIndex + "." + strMdMaNextIndex + ".17";
								} else {
									strTempMib = strDot1agCfmMaNetCcmInterval + strMdTableIndex + "." + strMdMaNextIndex;
								}
								tempMdIntervalMibValue.sOID = strTempMib;
								tempMdIntervalMibValue.sValue = strTempValue;
								tempMdIntervalMibValue.asnType = 2;
								nParameterCount++;
							}else {
								if (strTempName.compareToIgnoreCase("CfmMaPrimaryVID") == 0)
								{
									nParameterCount++;
									strCfmMaPrimaryVID = strTempValue;
									
									System.out.println("PrimaryVID = " + strCfmMaPrimaryVID);
									// A primary VID of "0" still counts as one of the four
									// parameters, but no primary VID row is created for it.
									if (strCfmMaPrimaryVID.compareToIgnoreCase("0") != 0)
									{
										System.out.println("FOUND PrimaryVID = " + strCfmMaPrimaryVID);
										bUsePrimaryVID = true;
									}
								}
							}
						}
					}
				}

				// Format, name, CCM interval and primary VID must each appear exactly once. A
				// missing or duplicated name changes the count, and then no SET is sent.
				if (nParameterCount == 4)
				{
					String strTempMib = "";
					if (m_bUseOAMCFMREMOTE)
					{
						strTempMib = strDot1agCfmMaNetRowStatus + strMdTableIndex + "." + strMdMaNextIndex + ".17";
					} else {
						strTempMib = strDot1agCfmMaNetRowStatus + strMdTableIndex + "." + strMdMaNextIndex;
					}
					tempRowStatusMibValue.sOID = strTempMib;
					tempRowStatusMibValue.sValue = "5";
					tempRowStatusMibValue.asnType = 2;
					
					tempArrayWorker.add(tempFormatMibValue);
					tempArrayWorker.add(tempNameMibValue);
					tempArrayWorker.add(tempMdIntervalMibValue);
					tempArrayWorker.add(tempRowStatusMibValue);
					
					if (!snmpManager.set(tempArrayWorker))
					{
						// On a failed create, wait for the reload to complete, then update the row
						// with the same four values.
						waitForReloadToComplete();
						bResults = updateMA(tempFormatMibValue, tempNameMibValue, tempMdIntervalMibValue, tempRowStatusMibValue);
						if (bResults)
						{
							if (bUsePrimaryVID)
							{
								bResults = createMAPrimaryVIDSabre(strCfmMaPrimaryVID, strMdTableIndex, strMdMaNextIndex);
								if (bResults)
								{
									setSNMPSuccess("Maintenance Association was successfully created.");
								} else {
									setSNMPError("createMA::Failed to create MA Primary VID.");
								}
							} else {
								bResults = true;
								setSNMPSuccess("Maintenance Association was successfully created.");
							}
						} else {
							bResults = false;
							String strPortMIBTemp = "createMA::1)Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed";
							setSNMPError(strPortMIBTemp);
						}
					} else {
						// Need to check to make sure the MA has been created properly
						if (snmpManager.get(tempRowStatusMibValue.sOID))
						{
							String strRowStatus = "";
							functionPause(2000);
							strRowStatus = snmpManager.getGetResults();
							// notReady (3) is moved to notInService (2). If that SET fails, false
							// is returned at once and no primary VID is attempted.
							if (strRowStatus.compareToIgnoreCase("3") == 0)
							{
								tempRowStatusMibValue.sValue = "2";
								tempArrayWorker.clear();
								tempArrayWorker.add(tempRowStatusMibValue);
								if (!snmpManager.set(tempArrayWorker))
								{
									bResults = false;
									String strPortMIBTemp = "createMA::2)Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed";
									setSNMPError(strPortMIBTemp);
									
									return bResults;
								}
								
								// The primary VID row is created only if the MA row reads active
								// (1) two seconds later.
								if (bUsePrimaryVID)
								{
									// Wait two seconds, then re-read the row status
									functionPause(2000);
									if (snmpManager.get(tempRowStatusMibValue.sOID))
									{
										strRowStatus = snmpManager.getGetResults();

										// Odnly continue if active
										if (strRowStatus.compareToIgnoreCase("1") == 0)
										{
											bResults = createMAPrimaryVIDSabre(strCfmMaPrimaryVID, strMdTableIndex, strMdMaNextIndex);
											if (bResults)
											{
												setSNMPSuccess("Maintenance Association was successfully created.");
											} else {
												bResults = false;
												String strPortMIBTemp = "createMA::3)Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed";
												setSNMPError(strPortMIBTemp);
											}
										} else {
											System.out.println("ERROR strRowStatus = " + strRowStatus);
										}
									}
								} else {
									setSNMPSuccess("Maintenance Association was successfully created.");
								}
							} else {
								if (strRowStatus.compareToIgnoreCase("1") == 0)
								{
									if (bUsePrimaryVID)
									{
										// Wait two seconds, then re-read the row status
										functionPause(2000);
										if (snmpManager.get(tempRowStatusMibValue.sOID))
										{
											strRowStatus = snmpManager.getGetResults();

											// Odnly continue if active
											if (strRowStatus.compareToIgnoreCase("1") == 0)
											{
												bResults = createMAPrimaryVIDSabre(strCfmMaPrimaryVID, strMdTableIndex, strMdMaNextIndex);
												if (bResults)
												{
													setSNMPSuccess("Maintenance Association was successfully created.");
												} else {
													bResults = false;
													String strPortMIBTemp = "createMA::3)Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed";
													setSNMPError(strPortMIBTemp);
												}
											} else {
												System.out.println("ERROR strRowStatus = " + strRowStatus);
											}
										}
									} else {
										setSNMPSuccess("Maintenance Association was successfully created.");
									}
								}
							}
						}
					}
				}
			} else {
				bResults = false;
				String strPortMIBTemp = "createMA::4)Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed";
				setSNMPError(strPortMIBTemp);
			}
		}

		return bResults;
	}

	/**
	 * Creates a Maintenance Association Primary VID
	 * 
	 * @param strPrimaryVID String - Primary VID Value
	 * @param strMD String - Domain Level Value
	 * @param strMA String - Maintenance Association Value
	 * @return boolean - results code: true if successful false if failed
	 */
	private boolean createMAPrimaryVIDSabre(String strPrimaryVID, String strMD, String strMA)
	{
		boolean bResults = false;
		String strIeee8021CfmMaCompPrimarySelectorType = "1.3.111.2.802.1.1.8.1.6.4.1.2";
		String strIeee8021CfmMaCompPrimarySelectorTypeOrNone = "1.3.111.2.802.1.1.8.1.6.4.1.3";
		String strIeee8021CfmMaCompMhfCreation = "1.3.111.2.802.1.1.8.1.6.4.1.4";
		String strIeee8021CfmMaCompCompIdPermission = "1.3.111.2.802.1.1.8.1.6.4.1.5";
		String strIeee8021CfmMaCompNumberOfVids = "1.3.111.2.802.1.1.8.1.6.4.1.6";
		String strIeee8021CfmMaCompRowStatus = "1.3.111.2.802.1.1.8.1.6.4.1.7";
		Properties snmpProps = null;
		CSNMP snmpManager = null;
		MIBValue tempMibValue = null;
		ArrayList<MIBValue> tempArrayWorker = null;
				
		snmpProps = getSNMPProperties();
		if (snmpProps != null)
		{
			snmpManager = getSNMPManager();
			if (snmpManager != null)
			{
				tempMibValue = new MIBValue();
				tempArrayWorker = new ArrayList<MIBValue>();
				if (m_bUseOAMCFMREMOTE)
				{
					// The instance suffix is 1, then MD, then MA, with .17 appended in remote
					// mode. For example, MD "3" and MA "7" give
					// "1.3.111.2.802.1.1.8.1.6.4.1.2.1.3.7.17".
					strIeee8021CfmMaCompPrimarySelectorType = "1.3.111.2.802.1.1.8.1.6.4.1.2.1." + strMD + "." + strMA + ".17";
					strIeee8021CfmMaCompPrimarySelectorTypeOrNone = "1.3.111.2.802.1.1.8.1.6.4.1.3.1." + strMD + "." + strMA + ".17";
					strIeee8021CfmMaCompMhfCreation = "1.3.111.2.802.1.1.8.1.6.4.1.4.1." + strMD + "." + strMA + ".17";
					strIeee8021CfmMaCompCompIdPermission = "1.3.111.2.802.1.1.8.1.6.4.1.5.1." + strMD + "." + strMA + ".17";
					strIeee8021CfmMaCompNumberOfVids = "1.3.111.2.802.1.1.8.1.6.4.1.6.1." + strMD + "." + strMA + ".17";
					strIeee8021CfmMaCompRowStatus = "1.3.111.2.802.1.1.8.1.6.4.1.7.1." + strMD + "." + strMA + ".17";
				}
				else
				{
					strIeee8021CfmMaCompPrimarySelectorType = "1.3.111.2.802.1.1.8.1.6.4.1.2.1." + strMD + "." + strMA;
					strIeee8021CfmMaCompPrimarySelectorTypeOrNone = "1.3.111.2.802.1.1.8.1.6.4.1.3.1." + strMD + "." + strMA;
					strIeee8021CfmMaCompMhfCreation = "1.3.111.2.802.1.1.8.1.6.4.1.4.1." + strMD + "." + strMA;
					strIeee8021CfmMaCompCompIdPermission = "1.3.111.2.802.1.1.8.1.6.4.1.5.1." + strMD + "." + strMA;
					strIeee8021CfmMaCompNumberOfVids = "1.3.111.2.802.1.1.8.1.6.4.1.6.1." + strMD + "." + strMA;
					strIeee8021CfmMaCompRowStatus = "1.3.111.2.802.1.1.8.1.6.4.1.7.1." + strMD + "." + strMA;
				}
				// Only these four objects are sent. The RowStatus must stay last because the
				// read-back below polls the last object built.
				tempMibValue = new MIBValue();
				tempMibValue.sOID = strIeee8021CfmMaCompPrimarySelectorType;
				tempMibValue.sValue = "1";
				tempMibValue.asnType = 2;
				tempArrayWorker.add(tempMibValue);
				
				tempMibValue = new MIBValue();
				tempMibValue.sOID = strIeee8021CfmMaCompPrimarySelectorTypeOrNone;
				tempMibValue.sValue = strPrimaryVID;
				tempMibValue.asnType = 2;
				tempArrayWorker.add(tempMibValue);
				
				tempMibValue = new MIBValue();
				tempMibValue.sOID = strIeee8021CfmMaCompNumberOfVids;
				tempMibValue.sValue = "1";
				tempMibValue.asnType = 2;
				tempArrayWorker.add(tempMibValue);
				
				tempMibValue = new MIBValue();
				tempMibValue.sOID = strIeee8021CfmMaCompRowStatus;
				// RowStatus 5 is createAndWait. Sending it in the same request as the column
				// values creates the row with those values.
				tempMibValue.sValue = "5";
				tempMibValue.asnType = 2;
				tempArrayWorker.add(tempMibValue);
				
				if (snmpManager.set(tempArrayWorker) == false)
				{
					if (m_bUseOAMCFMREMOTE)
					{
						// Wait for the reload, then retry the objects one by one
						waitForReloadToComplete();
						// After the reload, the same four objects are passed on, with RowStatus
						// still 5.
						bResults = updateMAPrimaryVID(tempArrayWorker);
						if (bResults == false)
						{
							setSNMPError("Unable to perform CreateMAPrimaryVID - UpdateMAPrimaryVID SET function - "+snmpManager.getSNMPError()+"Set Failed");
						}
					}
					else
					{
						setSNMPError("Unable to perform CreateMAPrimaryVID SET function - "+snmpManager.getSNMPError()+"Set Failed");
					}
				}
				else
				{
					// Check the Row Status
					if (snmpManager.get(tempMibValue.sOID))
					{
						String strRowStatus = snmpManager.getGetResults();
						// In RowStatus, 3 is notReady and 2 is notInService. A status other than 1
						// or 3 leaves the result false.
						if (strRowStatus.compareToIgnoreCase("3") == 0)
						{
							// Row status 3: set it to 2
							tempMibValue.sValue = "2";
							tempArrayWorker.clear();
							tempArrayWorker.add(tempMibValue);
							if (snmpManager.set(tempArrayWorker) == false)
							{
								setSNMPError("Unable to perform CreateMAPrimaryVID RowStatus SET function -"+snmpManager.getSNMPError()+"Set Failed");	
							}
							else
							{
								bResults = true;
							}
						}
						else
							if (strRowStatus.compareToIgnoreCase("1") == 0)
							{
								// The row was created and is active
								bResults = true;
							}
					}
				}
			}
		}
		
		return bResults;
	}

	/**
	 * Creates a local Maintenance Association End Point entry along with a 
	 * Maintenance Association MEP List entry.
	 * 
	 * @param strOAMOpMode String - Operation Mode; "ieee" or another mode
	 * @return boolean - results code: false if an SNMP set failed, true otherwise
	 */
	private boolean createMEP(String strOAMOpMode)
	{
		boolean bResults = true;
		int nParameters = 0;
		int nLoop = 0;
		int nMax = 0;
		String strTempMDMA = new String();
		String strTempMEPID = new String();
		String strTempValue = new String();
		String strTempMib = new String();
		String strTempName = new String();
		String strDot1agCFMMepIfIndex = "1.3.111.2.802.1.1.8.1.7.1.1.2";
		String strDot1agCfmMepDirection = "1.3.111.2.802.1.1.8.1.7.1.1.3";
		String strDot1agCfmMepPrimaryVid = "1.3.111.2.802.1.1.8.1.7.1.1.4";				
		String strDot1agCfmMepRowStatus = "1.3.111.2.802.1.1.8.1.7.1.1.45";
		String strMEPIFIndexValue = new String();
		String strMEPDirectionValue = new String();
		String strMEPPrimaryVidValue = new String();
		CSNMP snmpManager = null;
		MIBValue tempIfIndexMibValue = new MIBValue();
		MIBValue tempDirectionMibValue = new MIBValue();
		MIBValue tempPrimaryVIDMibValue = new MIBValue();
		MIBValue tempRowStatusMibValue = new MIBValue();
		ArrayList<MIBValue> tempArrayWorker = new ArrayList<MIBValue>();
		Properties snmpProps = getSNMPProperties();

		if (snmpProps != null)
		{
			snmpManager = getSNMPManager();
			if (snmpManager != null)
			{
				nMax = m_OAMList.size();
				for (nLoop = 0; nLoop < nMax;nLoop++)
				{
					strTempName = m_OAMList.get(nLoop).getName();
					strTempValue = m_OAMList.get(nLoop).getValue();
					if (strTempName.compareToIgnoreCase("dot1agCfmMaIndex") == 0)
					{
						// The value is split at the first dot, so "2.3.5" gives MD "2" and MA
						// "3.5". A value without a dot is used whole as the MD.MA index.
						int nPos = strTempValue.indexOf(".");
						if (nPos != -1)
						{
							String strTempMD = strTempValue.substring(0,nPos);
							String strTempMA = strTempValue.substring(nPos+1);
							
							// Check if we have default values or if we need to grab values from the system
							if (strTempMD.compareTo("0") == 0) strTempMD = getMDIndex();
							if (strTempMA.compareTo("0") == 0) strTempMA = getMAIndex();
							
							strTempMDMA = strTempMD;
							strTempMDMA += ".";
							strTempMDMA += strTempMA;
						}
						else
						{
							strTempMDMA = strTempValue;
						}
						nParameters++;
					}
					else if (strTempName.compareToIgnoreCase("dot1agCfmMepIdentifier") == 0)
					{
						// This appends rather than assigns, so a repeated identifier joins the
						// values into one string.
						strTempMEPID += strTempValue;
						nParameters++;
					}
					else if (strTempName.compareToIgnoreCase("mepType") == 0)
					{
						// This is not used by this method
						String strMepType = strTempValue;
						nParameters++;
					}
					else if (strTempName.compareToIgnoreCase("dot1agCfmMepIfIndex") == 0)
					{
						strTempValue.trim();
						strMEPIFIndexValue = strTempValue;
					}
					
					else if (strTempName.compareToIgnoreCase("dot1agCfmMepDirection") == 0)
					{
						strTempValue.trim();
						strMEPDirectionValue = strTempValue;
					}
					else if (strTempName.compareToIgnoreCase("dot1agCfmMepPrimaryVid") == 0)
					{
						strTempValue.trim();
						strMEPPrimaryVidValue = strTempValue;
					}
				}
				if (strTempMDMA.length() > 0)
				{
					if (strTempMEPID.length() > 0)
					{
						// Create the SET for IFIndex
						if (m_bUseOAMCFMREMOTE)
						{
							strTempMib = strDot1agCFMMepIfIndex+"."+strTempMDMA+"."+strTempMEPID+".17";
						}
						else
						{
							strTempMib = strDot1agCFMMepIfIndex+"."+strTempMDMA+"."+strTempMEPID;							
						}

						tempIfIndexMibValue.sOID = strTempMib;
						strTempValue.trim();
						tempIfIndexMibValue.sValue = strMEPIFIndexValue;
						tempIfIndexMibValue.asnType = 2;
						nParameters++;
						
						// Create the SET for Direction
						if (m_bUseOAMCFMREMOTE)
						{
							strTempMib = strDot1agCfmMepDirection+"."+strTempMDMA+"."+strTempMEPID+".17";
						}
						else
						{
							strTempMib = strDot1agCfmMepDirection+"."+strTempMDMA+"."+strTempMEPID;
						}
						tempDirectionMibValue.sOID = strTempMib;
						strTempValue.trim();
						tempDirectionMibValue.sValue = strMEPDirectionValue;
						tempDirectionMibValue.asnType = 2;
						nParameters++;
						
						// Create the SET for Primary VID
						if (m_bUseOAMCFMREMOTE)
						{
							strTempMib = strDot1agCfmMepPrimaryVid+"."+strTempMDMA+"."+strTempMEPID+".17";
						}
						else
						{
							strTempMib = strDot1agCfmMepPrimaryVid+"."+strTempMDMA+"."+strTempMEPID;
						}
						tempPrimaryVIDMibValue.sOID = strTempMib;
						strTempValue.trim();
						tempPrimaryVIDMibValue.sValue = strMEPPrimaryVidValue;
						// The ASN.1 type tag for the primary VID depends on the operation mode: 66
						// for "ieee", and 71 for any other mode.
						if (strOAMOpMode.compareToIgnoreCase("ieee") == 0)
						{
							tempPrimaryVIDMibValue.asnType = 66;
						}
						else
						{
							tempPrimaryVIDMibValue.asnType = 71;		
						}
						nParameters++;
					}
				}
				// Six is reached only with exactly one each of dot1agCfmMaIndex,
				// dot1agCfmMepIdentifier and mepType, plus the three values built above. A
				// duplicate name pushes the count past 6. A missing name, or an empty MD.MA or MEP
				// ID, leaves it short. In either case nothing is sent and the method returns true.
				if (nParameters == 6)
				{
					// From here on the MEP ID holds the full MD.MA.MEPID index. For example, "2.3"
					// and "10" give "2.3.10".
					strTempMEPID = strTempMDMA+"."+strTempMEPID;
					// Create the entry in the MEP MIB
					if (m_bUseOAMCFMREMOTE)
					{
						strTempMib = strDot1agCfmMepRowStatus+"."+strTempMEPID+".17";
					}
					else
					{
						strTempMib = strDot1agCfmMepRowStatus+"."+strTempMEPID;
					}
					tempRowStatusMibValue.sOID = strTempMib;
					strTempValue.trim();
					tempRowStatusMibValue.sValue = "5";
					tempRowStatusMibValue.asnType = 2;
				
					// Create the SET 
					tempArrayWorker.clear();
					tempArrayWorker.add(tempIfIndexMibValue);
					tempArrayWorker.add(tempDirectionMibValue);
					tempArrayWorker.add(tempPrimaryVIDMibValue);
					tempArrayWorker.add(tempRowStatusMibValue);
					
					// Create the MA MEP List Entry
					if (createCFMMAMepListEntry(strTempMEPID) == true)
					{
						// Set the MEP Table Entry
						if (snmpManager.set(tempArrayWorker) == false)
						{
							if (m_bUseOAMCFMREMOTE)
							{
								// Wait for the reload, then retry the objects one by one
								waitForReloadToComplete();
								// tempArrayWorker still holds all four MEP objects here, with
								// RowStatus 5.
								bResults = updateMEP(tempArrayWorker);
								if (bResults == false)
								{
									setSNMPError("Failed to create Maintenance Association End Point");
								}
								else
								{
									setSNMPSuccess("Maintenance Association End Point was successfully created.");
								}
							}
							else
							{
								bResults = false;
								setSNMPError("CreateMEP:Unable to perform Row Create SET function - "+snmpManager.getSNMPError()+"Set Failed");
							}
						}
						else
						{
							// Check the Row Status
							if (snmpManager.get(tempRowStatusMibValue.sOID))
							{
								String strRowStatus = snmpManager.getGetResults();
								// Only a status of 3 triggers the second set to 2. Any other
								// status leaves bResults unchanged.
								if (strRowStatus.compareToIgnoreCase("3") == 0)
								{
									// Row status 3: set it to 2
									tempRowStatusMibValue.sValue = "2";
									tempArrayWorker.clear();
									tempArrayWorker.add(tempRowStatusMibValue);
									if (snmpManager.set(tempArrayWorker) == false)
									{
										bResults = false;
										setSNMPError("CreateMEP:Unable to perform Row Status SET function - "+snmpManager.getSNMPError()+"Set Failed");	
									}
									else
									{
										setSNMPSuccess("Maintenance Association End Point was successfully created.");
									}
								}
								else
									if (strRowStatus.compareToIgnoreCase("1") == 0)
									{
										// The row was created and is active
										bResults = true;
									}
							}
						}
					}
				}
			}
		}
		
		return bResults;
	}

	/**
	 * Creates a Maintenance Association MEP List entry for a Maintenance Endpoint
	 * 
	 * @param strMEPID String - Maintenance Endpoint ID
	 * @return boolean - results code: true if successful false if failed 
	 */
	private boolean createCFMMAMepListEntry(String strMEPID)
	{
		boolean bResults = false;
		String strdot1agCfmMaMepListRowStatus = "1.3.111.2.802.1.1.8.1.6.3.1.2";
		CSNMP snmpManager = null;
		MIBValue tempRowStatusMibValue = new MIBValue();
		ArrayList<MIBValue> tempArrayWorker = new ArrayList<MIBValue>();
		Properties snmpProps = getSNMPProperties();
		
		if (snmpProps != null)
		{						
			snmpManager = getSNMPManager();
			if (snmpManager != null)
			{
				String strTempMib = strdot1agCfmMaMepListRowStatus+"."+strMEPID;
				if (m_bUseOAMCFMREMOTE)
				{
					strTempMib = strdot1agCfmMaMepListRowStatus+"."+strMEPID+".17";
				}
				else
				{
					strTempMib = strdot1agCfmMaMepListRowStatus+"."+strMEPID;
				}
				tempRowStatusMibValue.sOID = strTempMib;
				tempRowStatusMibValue.sValue = "5";
				tempRowStatusMibValue.asnType = 2;
				tempArrayWorker.add(tempRowStatusMibValue);
				// On failure in remote mode, the row is set to 2 (notInService) after the reload
				// wait. Success then depends on a further CFM reload.
				if (snmpManager.set(tempArrayWorker) == false)
				{
					if (m_bUseOAMCFMREMOTE)
					{
						waitForReloadToComplete();	
						// Set the row status to 2, then reload CFM
						tempRowStatusMibValue.sValue = "2";
						tempArrayWorker.clear();
						tempArrayWorker.add(tempRowStatusMibValue);
						if (snmpManager.set(tempArrayWorker) == false)
						{
							setSNMPError("CreateCFMMAMepListEntry_1::Unable to perform SET function - "+snmpManager.getSNMPError()+"Set Failed");
						}
						else
						{
							// Run CFM Reload
							bResults = runReloadCFM();
							if (bResults == false)
							{
								setSNMPError("CreateCFMMAMepListEntry_2::Unable to perform SET function - "+snmpManager.getSNMPError()+"Set Failed");
							}
						}
					}
					else
					{
						setSNMPError("CreateCFMMAMepListEntry::Unable to perform SET function - "+snmpManager.getSNMPError()+"Set Failed");
					}
				}
				else
				{
					// The row status is read only after this delay.
					functionPause(2000);
					// Check the Row Status
					if (snmpManager.get(tempRowStatusMibValue.sOID))
					{
						String strRowStatus = snmpManager.getGetResults();
						if (strRowStatus.compareToIgnoreCase("3") == 0)
						{
							// Row status 3: set it to 2
							tempRowStatusMibValue.sValue = "2";
							tempArrayWorker.clear();
							tempArrayWorker.add(tempRowStatusMibValue);
							if (snmpManager.set(tempArrayWorker) == false)
							{
								bResults = false;
								setSNMPError("CreateCFMMAMepListEntry::Unable to perform SET function - "+snmpManager.getSNMPError()+"Set Failed");
							}
							else
							{
								bResults = true;
							}
						}
						else
						{
							// Any status other than 3, including one that is neither 1 nor 3,
							// counts as success here.
							bResults = true;
						}
					}
				}
			}
		}
		
		return bResults;
	}

	/**
	 * Runs a reload of the CFM subsystem and all related data within the device
	 * 
	 * @return boolean - true if the reload was triggered, false if the SET failed
	 */
	private boolean runReloadCFM()
	{
		boolean bResults = false;
		CSNMP snmpManager = null;
		MIBValue tempRowStatusMibValue = new MIBValue();
		ArrayList<MIBValue> tempArrayWorker = new ArrayList<MIBValue>();
		// The .0 suffix addresses a scalar instance. Writing 1 to it starts the reload, and this
		// method blocks until waitForReloadToComplete returns.
		String strFlxFarUnitReAdd = "1.3.6.1.4.1.661.8.8.0";

		snmpManager = getSNMPManager();
		if (snmpManager != null)
		{
			tempRowStatusMibValue.sOID = strFlxFarUnitReAdd;
			tempRowStatusMibValue.sValue = "1";
			tempRowStatusMibValue.asnType = 2;
			tempArrayWorker.add(tempRowStatusMibValue);
			if (snmpManager.set(tempArrayWorker) == false)
			{
				setSNMPError("RunReloadCFM::Unable to perform SET function - "+snmpManager.getSNMPError()+"Set Failed");
			}
			else
			{
				waitForReloadToComplete();
				bResults = true;
			}
		}
		
		return bResults;
	}
	
	/**
	 * Waits for the reload CFM operation to complete
	 * 
	 * @return boolean - always true
	 */
	private boolean waitForReloadToComplete()
	{
		boolean bResults = true;
		int nCounter = 0;
		int nMAXCounter = 20;
		int nFarUnitActive = -1;
		int nReceivedStarted = -1;
		int nStatus = 0;
		// The same reload-status scalar is polled once per second, at most nMAXCounter + 1 times
		// whatever it reads. A reading of 2 means the reload has started, and 1 means it has
		// finished.
		String strFlxFarUnitActiv = "1.3.6.1.4.1.661.8.9.0";
		
		// Wait for the reload to complete
		while (nStatus == 0 && nCounter <= nMAXCounter)
		{
			nFarUnitActive = getOAMCFMIntegerValue(strFlxFarUnitActiv);
			if (nFarUnitActive == 1)
			{
				if (nReceivedStarted == 2)
				{
					// The reload was seen starting and is now complete
					nStatus = 1;
					break;
				}
				else
					if (nCounter == nMAXCounter && nReceivedStarted == -1)
					{
						// We have waited long enough
						nStatus = 1;
						break;
					}
			}
			else
				if (nFarUnitActive == 2)
				{
					// The reload is starting
					if (nReceivedStarted == -1)
					{
						nReceivedStarted = 2;
					}
				}
			nCounter++;
			
			try
			{
				Thread.sleep(1000);
			}
			catch (InterruptedException e){}
		}
		// bResults is already true and nothing below changes it, so this method returns true on
		// every path.
		if (nCounter == nMAXCounter && nReceivedStarted == -1)
		{
			// Timed out without seeing the reload start
			bResults = true;
		}
		
		return bResults;
	}
	
	/**
	 * Creates a Peer Maintenance Association MEP entry in the MA MEP table by 
	 * appending the ID from the Peer MEP.
	 * 
	 * @param strLocalMEPId String - Local MEP ID in the form MD.MA.MEPID
	 * @return boolean - results code: false if the local MEP ID is not correctly formatted, true otherwise
	 */
	private boolean createPeerMEP(String strLocalMEPId)
	{
		boolean bResults = true;
		int nLoop = 0;
		int nMax = 0;
		int nIndex = -1;
		String strTempName = new String();
		String strTempValue = new String();
		String strTempMEPID = new String();
		
		// Pull the MEP parameter from our parameter list
		nMax = m_OAMList.size();
		// Only the first dot1agCfmMaMepListIdentifier in the list is used. Names are matched
		// without regard to case.
		for (nLoop = 0; nLoop < nMax; nLoop++)
		{
			strTempName = m_OAMList.get(nLoop).getName();
			if (strTempName.compareToIgnoreCase("dot1agCfmMaMepListIdentifier") == 0)
			{
				strTempValue = m_OAMList.get(nLoop).getValue();
				nIndex = nLoop;
				break;
			}
		}
		// With no identifier in the list, nothing is created and the method returns true.
		if (nIndex != -1)
		{
			int nPos = strLocalMEPId.lastIndexOf('.');
			if (nPos != -1)
			{
				// The last component of the local ID is replaced by the peer identifier. For
				// example, "2.3.10" with identifier "11" gives "2.3.11".
				nPos++;
				strTempMEPID = strLocalMEPId.substring(0, nPos);
				strTempMEPID += strTempValue;
				// A failure here is reported only through the error set in
				// createCFMMAMepListEntry. bResults remains true.
				if (createCFMMAMepListEntry(strTempMEPID) == true)
				{
					setSNMPSuccess("Peer Maintenance Association End Point was successfully created.");
				}
			}
			else
			{
				bResults = false;
				setSNMPError("ERROR: Local Maintenance Association End Point is not correctly formatted");
			}
		}
		
		return bResults;
	}

	/**
	 * Returns false only when the local id has no dot; a failed list-entry create still returns
	 * true and sets no success message.
	 */
	private boolean createRemoteMep(String strLocalMEPId, String strRemoteMEPId) {
		
		boolean	bResults	= true;
		int	nIndex = -1;
		
		String strTempMEPID = new String();
		
		int nPos = strLocalMEPId.lastIndexOf('.');
		if (nPos != -1) {
			nPos++;
			// Keeps the local id up to and including its last dot and swaps the last part for the
			// remote id, so "1.2.5" and "7" give "1.2.7".
			strTempMEPID = strLocalMEPId.substring(0, nPos);  
			strTempMEPID += strRemoteMEPId;
			
			if (createCFMMAMepListEntry(strTempMEPID)) {
				setSNMPSuccess("Peer Maintenance Association End Point was successfully created.");
			}
		}
		else {
			bResults = false;
			setSNMPError("ERROR: Local Maintenance Association End Point is not correctly formatted");
		}
		
		return bResults;
	}
	
	
	
	/**
	 * Sends the three data values in one SET and the row status in a second SET, and returns true
	 * only if both succeed.
	 */
	private boolean updateMD(MIBValue FormatMibValue, MIBValue NameMibValue, MIBValue MdLevelMibValue, MIBValue RowStatusMibValue) {
		
		boolean bResults = false;
		
		ArrayList<MIBValue> tempArrayWorker = new ArrayList<MIBValue>();
		ArrayList<MIBValue> tempArrayWorker1 = new ArrayList<MIBValue>();

		CSNMP snmpManager = null;
        	snmpManager = getSNMPManager();
        	
		// With no manager the method returns false without setting an error.
		if (snmpManager != null) {
			// Row status value 2 is "not in service"
			RowStatusMibValue.sValue = "2";

			// The caller's row status object is changed in place, so after this call it holds "2".
			tempArrayWorker1.add(RowStatusMibValue);
			
			tempArrayWorker.add(FormatMibValue);	
			tempArrayWorker.add(NameMibValue);		
			tempArrayWorker.add(MdLevelMibValue);	
			
			if (!snmpManager.set(tempArrayWorker)) {
				setSNMPError("UpdateMD::Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed");
			}
			else {	
				// The 2-second pause runs only after the data SET succeeds; an interrupt cuts it
				// short and is ignored.
				try {
					// Give the device time to apply the values
				    Thread.sleep(2000);
				} catch (InterruptedException e) {}
				
				
				// Now set the row status
				if (!snmpManager.set(tempArrayWorker1)) {
					setSNMPError("UpdateMD::Unable to perform Row Create SET function - " + snmpManager.getSNMPError() + "Set Failed");
				}
				else {
					bResults = true;
				}
			}
		}
		
		return bResults;
	}
	
	
	/**
	 * Works like updateMD, but it also waits 2 seconds before the first SET, so a successful call
	 * takes at least 4 seconds.
	 */
	private boolean updateMA(MIBValue FormatMibValue, MIBValue NameMibValue, MIBValue MdIntervalMibValue, MIBValue RowStatusMibValue) {

		
		boolean bResults = false;
		
		ArrayList<MIBValue> tempArrayWorker = new ArrayList<MIBValue>();
		ArrayList<MIBValue> tempArrayWorker1 = new ArrayList<MIBValue>();

		CSNMP snmpManager = null;
        	snmpManager = getSNMPManager();
        	
		if (snmpManager != null) {
			// Row status value 2 is "not in service"
			RowStatusMibValue.sValue = "2";

			tempArrayWorker1.add(RowStatusMibValue);
			
			tempArrayWorker.add(FormatMibValue);	
			tempArrayWorker.add(NameMibValue);		
			tempArrayWorker.add(MdIntervalMibValue);	
			
			try {
				// Pause before sending the update
			    Thread.sleep(2000);
			} catch (InterruptedException e) {}	
			
			if (!snmpManager.set(tempArrayWorker)) {
				setSNMPError("UpdateMA1::Unable to perform Update SET function - " + snmpManager.getSNMPError() + "Set Failed");
			}
			else {	
				try {
					// Give the device time to apply the values
				    Thread.sleep(2000);
				} catch (InterruptedException e) {}
				
				
				// Now set the row status
				if (!snmpManager.set(tempArrayWorker1)) {
					setSNMPError("UpdateMA2:Unable to perform Row Set Active SET function - " + snmpManager.getSNMPError() + "Set Failed");
				}
				else {
					bResults = true;
				}
			}
		}
		
		return bResults;
	}
	
	
	/** Changes the Maintenance Association Primary VLAN ID; expects four values, the last one
	 *  being the row status */
	private boolean updateMAPrimaryVID(ArrayList<MIBValue> arrayMibValues) {
		boolean bResults = false;
		
		MIBValue tempRowStatusMib = new MIBValue();
		
		ArrayList<MIBValue> tempArrayWorker = new ArrayList<MIBValue>();
		ArrayList<MIBValue> tempArrayWorker1 = new ArrayList<MIBValue>();

		CSNMP snmpManager = null;
        	snmpManager = getSNMPManager();
        	
		if (snmpManager != null) {
			int nSize = arrayMibValues.size();
			
			// Any size other than four returns false without setting an error, and nothing is
			// sent.
			if (nSize == 4) {
				for (int nLoop=0; nLoop < nSize; nLoop++) {
					MIBValue tempMib = arrayMibValues.get(nLoop);
					// The first three values go into the data SET; the fourth is forced to "2" in
					// place and sent alone afterwards.
					if (nLoop == 3) {
						tempRowStatusMib = tempMib;
						tempRowStatusMib.sValue = "2";
						tempArrayWorker1.add(tempRowStatusMib);
						break;
					}
					tempArrayWorker.add(tempMib);
				}
				
				if (!snmpManager.set(tempArrayWorker)) {
					setSNMPError("2) updateMAPrimaryVID::Unable to perform Update SET function - " + snmpManager.getSNMPError() + "Set Failed");
				}
				else {	
					try {
						// Give the device time to apply the values
					    Thread.sleep(2000);
					} catch (InterruptedException e) {}
					
					
					// Now set the row status
					if (!snmpManager.set(tempArrayWorker1)) {
						setSNMPError("3) updateMAPrimaryVID:Unable to perform Row Set Active SET function - " + snmpManager.getSNMPError() + "Set Failed");
					}
					else {
						bResults = true;
					}
				}
			}
		}
		
		return bResults;
	}
	
	
	/**
	 * Same order as updateMAPrimaryVID: three data values, a 2-second pause, then the fourth value
	 * as row status "2".
	 */
	private boolean updateMEP(ArrayList<MIBValue> arrayMibValues) {
		boolean bResults = false;
		
		MIBValue tempRowStatusMib = new MIBValue();
		
		ArrayList<MIBValue> tempArrayWorker = new ArrayList<MIBValue>();
		ArrayList<MIBValue> tempArrayWorker1 = new ArrayList<MIBValue>();

		CSNMP snmpManager = null;
        	snmpManager = getSNMPManager();
        	
		if (snmpManager != null) {
			int nSize = arrayMibValues.size();
			
			if (nSize == 4) {
				for (int nLoop=0; nLoop < nSize; nLoop++) {
					MIBValue tempMib = arrayMibValues.get(nLoop);
					if (nLoop == 3) {
						tempRowStatusMib = tempMib;
						tempRowStatusMib.sValue = "2";
						tempArrayWorker1.add(tempRowStatusMib);
						break;
					}
					tempArrayWorker.add(tempMib);
				}
				
				if (!snmpManager.set(tempArrayWorker)) {
					setSNMPError("2) UpdateMEP::Unable to perform Update SET function - " + snmpManager.getSNMPError() + "Set Failed");
				}
				else {	
					try {
						// Give the device time to apply the values
					    Thread.sleep(2000);
					} catch (InterruptedException e) {}
					
					
					// Now set the row status
					if (!snmpManager.set(tempArrayWorker1)) {
						setSNMPError("3) UpdateMEP:Unable to perform Row Set Active SET function - " + snmpManager.getSNMPError() + "Set Failed");
					}
					else {
						bResults = true;
					}
				}
			}
		}
		
		return bResults;
	}
	
	
	/**
	 * Takes the MEP row out of service, sets the CCI enabled value, then sets the row status to
	 * "1", and stores a JSON result either way.
	 */
	private boolean enableCCM(String strMEPIndex, String strValue) {
		
		boolean	bResults = true;
		
		MIBValue tempRowStatusMibValue = new MIBValue();
		MIBValue tempMibValue = new MIBValue();	
		
		ArrayList<MIBValue> tempArrayWorker = new ArrayList<MIBValue>();
		ArrayList<MIBValue> tempArrayWorker1 = new ArrayList<MIBValue>();
		
		String strDot1agCfmMepRowStatus = "1.3.111.2.802.1.1.8.1.7.1.1.45";
		String strDot1agCfmMepCciEnabled = "1.3.111.2.802.1.1.8.1.7.1.1.7.";
		
		String strTempJSON = new String();
				
		CSNMP snmpManager = null;
		
		// Parsed before any SNMP work, so a non-numeric value throws NumberFormatException and
		// nothing is sent.
		int nValue = Integer.parseInt(strValue);
		
		snmpManager = getSNMPManager();
		if (snmpManager != null) {
			// The suffix is added before either OID is built, so the row status and CCI OIDs share
			// the same index.
			if (m_bUseOAMCFMREMOTE) {
				strMEPIndex += ".17";
			}
			
			tempMibValue.sOID = strDot1agCfmMepCciEnabled;
			tempMibValue.sOID += strMEPIndex;

			tempMibValue.sValue = strValue;
			tempMibValue.asnType = 2;
			
			tempArrayWorker.add(tempMibValue);
			
			// Set the oid for the row creation
			strDot1agCfmMepRowStatus += ".";
			strDot1agCfmMepRowStatus += strMEPIndex;
			
			tempRowStatusMibValue.sOID = strDot1agCfmMepRowStatus;
			tempRowStatusMibValue.sValue = "2";
			tempRowStatusMibValue.asnType = 2;
			
			tempArrayWorker1.add(tempRowStatusMibValue);
			
			// The row status goes first; if it fails, the CCI value is never written.
			if (!snmpManager.set(tempArrayWorker1)) {
				bResults = false;
				setSNMPError("EnableCCM:Unable to perform Row Create SET function - " + snmpManager.getSNMPError() + "Set Failed");
			}
			else {	
				if (m_bUseOAMCFMREMOTE) {
					try {
						// wait for row to be created
					    Thread.sleep(1500);
					} catch (InterruptedException e) {}
				}
				
				if (!snmpManager.set(tempArrayWorker)) {
					bResults = false;
					setSNMPError("EnableCCM::Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed");
				}
				else {
					// The same object is reused with "1", so the activating SET targets exactly
					// the row taken out of service above.
					tempRowStatusMibValue.sValue = "1";
					// Change the Row status so the value takes up
					tempArrayWorker1.clear();
					tempArrayWorker1.add(tempRowStatusMibValue);
					
					if (m_bUseOAMCFMREMOTE) {
						try {
							// wait for row to finish updating
						    Thread.sleep(1500);
						} catch (InterruptedException e) {}
					}
					
					// Now set the CCM row to active
					if (!snmpManager.set(tempArrayWorker1)) {
						bResults = false;
						setSNMPError("EnableCCM:Unable to perform Row Create SET function - " + snmpManager.getSNMPError() + "Set Failed");
					}
					else {	
						try {
							// wait for row to finish updating
						    Thread.sleep(1500);
						} catch (InterruptedException e) {}
						setSNMPSuccess("MEP CCM was successfully updated.");
					}
				}
			}
		}
		
		if (bResults) {
			// "total" and "page" are always 1. Only a value of 1 is shown as Enable; every other
			// value is shown as Disable.
			strTempJSON = "{\"total\" : \"" + Integer.toString(1) + "\",\"page\":\"" + Integer.toString(1) + "\",";
			strTempJSON += "\"rows\":[ ";
			
			if (nValue == 1) {
				strTempJSON += "{\"cell\" : [\"Enable\", \"CCM was successfully enabled\"]}";
			} else {
				strTempJSON += "{\"cell\" : [\"Disable\", \"CCM was successfully disabled\"]}";
			}	
			strTempJSON += "]}";
			
			setJSONResults(strTempJSON);
		} else {
			strTempJSON = "{\"total\" : \"" + Integer.toString(1) + "\",\"page\":\"" + Integer.toString(1) + "\",";
			strTempJSON += "\"rows\":[ ";

			if (nValue == 1) {
				strTempJSON += "{\"cell\" : [\"Enable\", \"CCM failed to be enabled\"]}";
			} else {
				strTempJSON += "{\"cell\" : [\"Disable\", \"CCM failed to be disabled\"]}";
			}	
			
			strTempJSON += "]}";
			
			setJSONResults(strTempJSON);
		}


		return bResults;
	}
	
	
	/**
	 * Same order as enableCCM, but the index is used as given, no JSON is stored, and the final
	 * wait is 1 second.
	 */
	private boolean enableMepCcm(String strMEPIndex, String strValue) {
		
		boolean	bResults = true;
		
		MIBValue tempRowStatusMibValue = new MIBValue();
		MIBValue tempMibValue = new MIBValue();	
		
		ArrayList<MIBValue> tempArrayWorker = new ArrayList<MIBValue>();
		ArrayList<MIBValue> tempArrayWorker1 = new ArrayList<MIBValue>();
		
		String strDot1agCfmMepRowStatus = "1.3.111.2.802.1.1.8.1.7.1.1.45";
		String strDot1agCfmMepCciEnabled = "1.3.111.2.802.1.1.8.1.7.1.1.7.";
		
				
		CSNMP snmpManager = null;
		
		snmpManager = getSNMPManager();
		if (snmpManager != null) {
			tempMibValue.sOID = strDot1agCfmMepCciEnabled;
			tempMibValue.sOID += strMEPIndex;

			tempMibValue.sValue = strValue;
			tempMibValue.asnType = 2;
			
			tempArrayWorker.add(tempMibValue);
			
			// Set the oid for the row creation
			strDot1agCfmMepRowStatus += ".";
			strDot1agCfmMepRowStatus += strMEPIndex;
			
			tempRowStatusMibValue.sOID = strDot1agCfmMepRowStatus;
			tempRowStatusMibValue.sValue = "2";
			tempRowStatusMibValue.asnType = 2;
			
			tempArrayWorker1.add(tempRowStatusMibValue);
			
			if (!snmpManager.set(tempArrayWorker1)) {
				bResults = false;
				setSNMPError("EnableCCM:Unable to perform Row Create SET function - " + snmpManager.getSNMPError() + "Set Failed");
			}
			else {	
				// Only this pause depends on the flag; there is no pause between the CCI SET and
				// activation.
				if (m_bUseOAMCFMREMOTE) {
					try {
						// wait for row to be created
					    Thread.sleep(1500);
					} catch (InterruptedException e) {}
				}
				
				if (!snmpManager.set(tempArrayWorker)) {
					bResults = false;
					setSNMPError("EnableCCM::Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed");
				}
				else {
					tempRowStatusMibValue.sValue = "1";
					// Change the Row status so the value takes up
					tempArrayWorker1.clear();
					tempArrayWorker1.add(tempRowStatusMibValue);
					
					// Now set the CCM row to active
					if (!snmpManager.set(tempArrayWorker1)) {
						bResults = false;
						setSNMPError("EnableCCM:Unable to perform Row Create SET function - " + snmpManager.getSNMPError() + "Set Failed");
					}
					else {	
						try {
							// wait for row to finish updating
						    Thread.sleep(1000);
						} catch (InterruptedException e) {}
						setSNMPSuccess("MEP CCM was successfully updated.");
					}
				}
			}
		}
		
		return bResults;
	}
	
	
	
	/**
	 * Fetches the CCI enabled value and the sent-CCM count in one request; it always returns true
	 * and stores "{}" when the fetch fails.
	 */
	private boolean getMepCcmStatus(String strMEPIndex) {
		
		boolean	bResults = true;
		
		String strDot1agCfmMepCciEnabled = "1.3.111.2.802.1.1.8.1.7.1.1.7.";
		strDot1agCfmMepCciEnabled += strMEPIndex;

		String strDot1agCfmMepCciSentCcms = "1.3.111.2.802.1.1.8.1.7.1.1.18.";
		strDot1agCfmMepCciSentCcms +=  strMEPIndex;
		
		ArrayList<String> oidArrayWorker = new ArrayList<String>();	
		
		CSNMP snmpManager = null;
		MIBValue tempMIBValue = new MIBValue();	
		
		StringBuffer strJSONResults = new StringBuffer();
		Iterator<MIBValue> itMibValues;
		ArrayList<MIBValue> tempArrayListMibValues;
		
		int nCounter = 0;
		
		strJSONResults.append("{");
		
		snmpManager = getSNMPManager();
		if (snmpManager != null) {
			// Add all the oids to the worker array
			oidArrayWorker.add(strDot1agCfmMepCciEnabled);
   			
			oidArrayWorker.add(strDot1agCfmMepCciSentCcms);
			
			if (snmpManager.getMultiple(oidArrayWorker)) {
				tempArrayListMibValues = snmpManager.getArrayListMibValues();
				
				itMibValues = tempArrayListMibValues.iterator();
				while (itMibValues.hasNext()) {
					tempMIBValue = itMibValues.next();
				    // Values are matched to keys by position, so the order the OIDs were added
				    // must match these cases.
				    switch (nCounter) {
				    	case 0:
				    		strJSONResults.append("\"MepCcmEnable\":\"" + tempMIBValue.sValue + "\",");
				    	break;
				    	
				    	case 1:
				    		strJSONResults.append("\"MepCcmSent\":\"" + tempMIBValue.sValue + "\"");
				    	break;
				    	
				    }  
				    tempMIBValue = new MIBValue();
				    nCounter++;
				}
			}
		}
		
		
		strJSONResults.append("}");
		setJSONResults(strJSONResults.toString());
		
		return bResults;
	}
	
	
	private boolean getMepRemoteStatus(String strLocalMepId, String strRemoteMepId) {
		
		boolean	bResults = true;
		
		String strTempRemoteMepId = new String(strLocalMepId + ".");
		strTempRemoteMepId += strRemoteMepId;
		
		String strDot1agCfmMepDbRMepState = "1.3.111.2.802.1.1.8.1.7.3.1.2.";
		strDot1agCfmMepDbRMepState += strTempRemoteMepId;

		String strDot1agCfmMepDbMacAddress = "1.3.111.2.802.1.1.8.1.7.3.1.4.";
		strDot1agCfmMepDbMacAddress +=  strTempRemoteMepId;
		
		String strDot1agCfmMepDbRdi = "1.3.111.2.802.1.1.8.1.7.3.1.5.";
		strDot1agCfmMepDbRdi +=  strTempRemoteMepId;
		
		ArrayList<String> oidArrayWorker = new ArrayList<String>();	
		
		CSNMP snmpManager = null;
		MIBValue tempMIBValue = new MIBValue();	
		
		StringBuffer strJSONResults = new StringBuffer();
		Iterator<MIBValue> itMibValues;
		ArrayList<MIBValue> tempArrayListMibValues;
		
		int nCounter = 0;
		
		strJSONResults.append("{");
		
		snmpManager = getSNMPManager();
		if (snmpManager != null) {
			// Add all the oids to the worker array
			oidArrayWorker.add(strDot1agCfmMepDbRMepState);
   			
			oidArrayWorker.add(strDot1agCfmMepDbMacAddress);
			
			oidArrayWorker.add(strDot1agCfmMepDbRdi);
			
			if (snmpManager.getMultiple(oidArrayWorker)) {
				tempArrayListMibValues = snmpManager.getArrayListMibValues();
				
				itMibValues = tempArrayListMibValues.iterator();
				while (itMibValues.hasNext()) {
					tempMIBValue = itMibValues.next();
				    switch (nCounter) {
				    	case 0:
				    		strJSONResults.append("\"RemoteMepState\":\"" + tempMIBValue.sValue + "\",");
				    	break;
				    	
				    	case 1:
				    		strJSONResults.append("\"RemoteMepMac\":\"" + tempMIBValue.sValue + "\",");
				    	break;
				    	
				    	// RemoteMepId is added only when a third value comes back, and it takes
				    	// the comma left by the earlier entries.
				    	case 2:
				    		strJSONResults.append("\"RemoteMepRdi\":\"" + tempMIBValue.sValue + "\",");
				    		strJSONResults.append("\"RemoteMepId\":\"" + strRemoteMepId + "\"");
				    	break;
				    }  
				    tempMIBValue = new MIBValue();
				    nCounter++;
				}
			}
		}
		
		
		strJSONResults.append("}");
		setJSONResults(strJSONResults.toString());
		
		return bResults;
	}

	/**
	 * Updates a MEP row in three SETs: RowStatus to 2, then the template columns, then RowStatus
	 * to 1. Returns true without doing anything when there is no SNMP manager.
	 */
	private boolean enableCCM(String strMEPIndex) {
		boolean bResults = true;

		MIBValue tempRowStatusMibValue = new MIBValue();
		MIBValue tempMibValue = new MIBValue();
		ArrayList<MIBValue> tempArrayWorker = new ArrayList<MIBValue>();
		ArrayList<MIBValue> tempArrayWorker1 = new ArrayList<MIBValue>();

		String strTempValue = new String();
		String strDot1agCfmMepRowStatus = "1.3.111.2.802.1.1.8.1.7.1.1.45";

		CSNMP snmpManager = null;
		snmpManager = getSNMPManager();

		if (snmpManager != null) {

			// In remote mode every OID built below, including RowStatus, gets ".17" after the MEP
			// index.
			if (m_bUseOAMCFMREMOTE)
				strMEPIndex += ".17";

			// Build the PDU for the SNMP SET Function
			int nMax = m_OAMList.size();
			for (int nLoop = 0; nLoop < nMax; nLoop++) {
				String strTempName = m_OAMList.get(nLoop).getName();
				strTempValue = m_OAMList.get(nLoop).getValue();

				// MIB Value
				int nPos = strTempName.indexOf("snmp_");
				// Only entries whose name contains "snmp_" are sent. The key is the name minus its
				// first five characters, so the prefix must lead the name. Entries the template
				// cannot resolve are dropped silently.
				if (nPos != -1) {
					strTempName = strTempName.substring(5);
					tempMibValue = new MIBValue();
					if (getMIBEntryFromTemplate(strTempName, tempMibValue)) {
						String sOID = tempMibValue.sOID;
						tempMibValue.sOID = sOID + strMEPIndex;
						tempMibValue.sValue = strTempValue;
						tempArrayWorker.add(tempMibValue);
					}
				}
			}

			// Append OID and index to RowStatus Var Bind
			strDot1agCfmMepRowStatus = strDot1agCfmMepRowStatus + ".";
			strDot1agCfmMepRowStatus = strDot1agCfmMepRowStatus + strMEPIndex;

			// Set Add/Modify CCM to "2"

			tempRowStatusMibValue.sOID = strDot1agCfmMepRowStatus;
			strTempValue = strTempValue.trim();
			// SNMP RowStatus 2 (notInService) takes the row out of service so its columns can be
			// written. The column SET must come between this and the SET to 1 (active).
			tempRowStatusMibValue.sValue = "2";
			tempRowStatusMibValue.asnType = 2;
			tempArrayWorker1.add(tempRowStatusMibValue);
			System.out.println("=== tempRowStatusMibValue.sOID="
					+ tempRowStatusMibValue.sOID + ", sValue="
					+ tempRowStatusMibValue.sValue);
			// Each failure stops the sequence at once. The leading 0, 1 or 2 in the message tells
			// which SET failed. A row left at 2 is not restored.
			if (!snmpManager.set(tempArrayWorker1)) {
				bResults = false;
				String sError = "0EnableCCM:Unable to perform Row Create SET function - "
						+ snmpManager.getSNMPError() + "Set Failed";
				setSNMPError(sError);
				return bResults;
			}

			if (m_bUseOAMCFMREMOTE) {
				try {
					// In remote mode a 1.5 s pause follows each row-status change. An interrupt
					// only cuts the pause short.
					Thread.sleep(1500);
				} catch (InterruptedException iioe) {
				}
			}

			// Perform the SNMP SET Function
			if (!snmpManager.set(tempArrayWorker)) {
				bResults = false;
				String sError = "1EnableCCM::Unable to perform SET function - "
						+ snmpManager.getSNMPError() + "Set Failed";
				setSNMPError(sError);
				return bResults;
			}

			// Set Add/Modify CCM to "1"

			tempRowStatusMibValue.sValue = "1";
			// The same RowStatus var bind is reused with only its value changed.
			tempArrayWorker1.clear();
			tempArrayWorker1.add(tempRowStatusMibValue);

			if (m_bUseOAMCFMREMOTE) {
				try {
					Thread.sleep(1500);
				} catch (InterruptedException iioe) {
				}
			}

			if (!snmpManager.set(tempArrayWorker1)) {
				bResults = false;
				String sError = "2EnableCCM:Unable to perform Row Create SET function - "
						+ snmpManager.getSNMPError() + "Set Failed";
				setSNMPError(sError);
				return bResults;
			}

			try {
				Thread.sleep(1500);
			} catch (InterruptedException iioe) {
			}

			strTempValue = "MEP CCM was successfully updated.";
			setSNMPSuccess(strTempValue);
		}
		return bResults;
	}

	/**
	 * Resolves a 1-based template key into an OID. "n.row.col" gives entry n's OID plus
	 * ".col.row.0" with asnType 0. For example "3.2.5" with entry 3 at X gives "X.5.2.0". A plain
	 * "n" gives entry n's OID and asnType. Returns false when n is out of range or a part is
	 * missing. Non-numeric parts throw NumberFormatException.
	 */
	private boolean getMIBEntryFromTemplate(String sIndex, MIBValue value) {
		boolean bRet = true;

		int nPos = sIndex.indexOf('.');
		if (nPos != -1) {
			int nIndex = Integer.parseInt(sIndex.substring(0, nPos));

			if (nIndex <= 0 || nIndex > g_arraySNMPDefs.size()) {
				bRet = false;
			} else {
				value.asnType = 0x0000;
				sIndex = sIndex.substring(nPos + 1);
				nPos = sIndex.indexOf('.');
				if (nPos != -1) {
					int nRow = Integer.parseInt(sIndex.substring(0, nPos));
					sIndex = sIndex.substring(nPos + 1);
					if (sIndex.length() > 0) {
						int nCol = Integer.parseInt(sIndex);
						value.sOID = g_arraySNMPDefs.get(nIndex - 1).sOID
								+ "."
								+ Integer.toString(nCol)
								+ "."
								+ Integer.toString(nRow) + ".0";
					} else {
						bRet = false;
					}
				} else {
					bRet = false;
				}
			}
		} else {
			int nIndex = Integer.parseInt(sIndex);

			if (nIndex <= 0 || nIndex > g_arraySNMPDefs.size()) {
				bRet = false;
			} else {
				value.asnType = g_arraySNMPDefs.get(nIndex - 1).asnType;
				String sOID = g_arraySNMPDefs.get(nIndex - 1).sOID;
				// An INDEX tag in the template points to another entry whose OID is used
				String sIdx = extractTag(sOID, "INDEX");
				if (sIdx.length() > 0) {
					nIndex = Integer.parseInt(sIdx);
					sOID = g_arraySNMPDefs.get(nIndex - 1).sOID;
				}
				value.sOID = sOID;
			}
		}

		return bRet;
	}

	/************************************************************************************/
	/* OAM Loopback Functions */
	/************************************************************************************/

	private boolean enableOAMAGLoopback(String strLocalMEPId) {
		// Returns true only when the run finished with counters measured. All three results are
		// reset first, so a failed run reports zero.
		boolean bResults = false;

		int nParameters = 0;
		int nLBState = -1;

		String strDot1agCfmMepLbrIn = "1.3.111.2.802.1.1.8.1.7.1.1.20.";
		String strDot1agCfmMepLbrInOutOfOrder = "1.3.111.2.802.1.1.8.1.7.1.1.21.";
		String strDot1agCfmMepLbrBadMsdu = "1.3.111.2.802.1.1.8.1.7.1.1.22.";
		String strDot1agCfmMepTransmitLbmStatus = "1.3.111.2.802.1.1.8.1.7.1.1.26.";
		String strDot1agCfmMepTransmitLbmDestMacAddress = "1.3.111.2.802.1.1.8.1.7.1.1.27.";
		String strDot1agCfmMepTransmitLbmDestIsMepId = "1.3.111.2.802.1.1.8.1.7.1.1.29.";
		String strDot1agCfmMepTransmitLbmMessages = "1.3.111.2.802.1.1.8.1.7.1.1.30.";
		String strDot1agCfmMepTransmitLbmResultOK = "1.3.111.2.802.1.1.8.1.7.1.1.34.";
		String strDot1agCfmMepRowStatus = "1.3.111.2.802.1.1.8.1.7.1.1.45.";

		String strPeerMacAddress = new String();
		String strLBCount = new String();

		int nCurrDot1agCfmMepLbrIn = 0;
		int nCurrDot1agCfmMepLbrInOutOfOrder = 0;
		int nCurrDot1agCfmMepLbrBadMsdu = 0;
		int nNewDot1agCfmMepLbrIn = 0;
		int nNewDot1agCfmMepLbrInOutOfOrder = 0;
		int nNewDot1atCfmMepLbrBadMsdu = 0;
		int nDot1agCfmMepTransmitLbmMessages = 0;
		int nTempValue = 0;
		int nTempLBCount = 0;

		m_nDot1agCfmMepLbrIn = 0;
		m_nDot1agCfmMepLbrInOutOfOrder = 0;
		m_nDot1agCfmMepLbrBadMsdu = 0;
		m_bUseOAMLoopbackResults = false;
		m_bLoopbackActiveTab = true;

		int nMax = m_OAMList.size();
		for (int nLoop = 0; nLoop < nMax; nLoop++) {

			String strTempName = m_OAMList.get(nLoop).getName();
			String strTempValue = m_OAMList.get(nLoop).getValue();

			if (strTempName.compareToIgnoreCase("peer_lb_mepid") == 0) {
				String strPeerMEPId = strTempValue;
				nParameters++;
				// Keeps the text after the last dot, e.g. "1.2.7" gives "7". Without a dot the
				// previously selected peer stays.
				int nPos = strPeerMEPId.lastIndexOf('.');
				if (nPos != -1) {
					nPos++;
					m_strSelectedLBPeerMepId = strPeerMEPId.substring(nPos);
				}
			} else if (strTempName.compareToIgnoreCase("peer_mac_address") == 0) {
				strPeerMacAddress = new String(strTempValue);
				nParameters++;
			} else if (strTempName.compareToIgnoreCase("loop_back_count") == 0) {
				strLBCount = strTempValue;
				nTempLBCount = Integer.parseInt(strLBCount);
				nParameters++;
			}
		}

		// Needs three matches. A repeated name counts again, so a duplicate can stand in for a
		// missing parameter.
		if (nParameters == 3) {

			strDot1agCfmMepLbrIn += strLocalMEPId;
			strDot1agCfmMepLbrInOutOfOrder += strLocalMEPId;
			strDot1agCfmMepLbrBadMsdu += strLocalMEPId;
			strDot1agCfmMepTransmitLbmStatus += strLocalMEPId;
			strDot1agCfmMepTransmitLbmDestMacAddress += strLocalMEPId;
			strDot1agCfmMepTransmitLbmDestIsMepId += strLocalMEPId;
			strDot1agCfmMepTransmitLbmMessages += strLocalMEPId;
			strDot1agCfmMepTransmitLbmResultOK += strLocalMEPId;
			strDot1agCfmMepRowStatus += strLocalMEPId;

			// Proceeds only when the transmit status reads 1. Any other value, including a failed
			// read (0), skips the run.
			nLBState = getLoopbackState(strDot1agCfmMepTransmitLbmStatus);

			if (nLBState == 1) {

				// Counters are sampled before starting so the results cover only this run's
				// replies.
				nCurrDot1agCfmMepLbrIn = getOAMCFMCounterValue(strDot1agCfmMepLbrIn);
				nCurrDot1agCfmMepLbrInOutOfOrder = getOAMCFMCounterValue(strDot1agCfmMepLbrInOutOfOrder);
				nCurrDot1agCfmMepLbrBadMsdu = getOAMCFMCounterValue(strDot1agCfmMepLbrBadMsdu);

				// The "2" is SNMP TruthValue false for the DestIsMepId column, so the destination
				// is the peer MAC.
				if (setOAMLoopbackValues(strDot1agCfmMepRowStatus,
						strDot1agCfmMepTransmitLbmDestMacAddress,
						strPeerMacAddress,
						strDot1agCfmMepTransmitLbmDestIsMepId, "2",
						strDot1agCfmMepTransmitLbmMessages, strLBCount)) {

					nTempValue = getOAMCFMTruthValue(strDot1agCfmMepTransmitLbmResultOK);
					if (nTempValue == 1) {

						// Polls the remaining-messages column once a second until it reads 0.
						// There is no time limit; an interrupt ends polling early and the counters
						// are still read.
						while (nTempLBCount != 0) {
							nTempLBCount = getOAMCFMIntegerValue(strDot1agCfmMepTransmitLbmMessages);
							try {
								Thread.sleep(1000);
							} // Loop until Transmitted Messages is 0
							catch (InterruptedException iioe) {
								break;
							}
						}

						nNewDot1agCfmMepLbrIn = getOAMCFMCounterValue(strDot1agCfmMepLbrIn);
						nNewDot1agCfmMepLbrInOutOfOrder = getOAMCFMCounterValue(strDot1agCfmMepLbrInOutOfOrder);
						nNewDot1atCfmMepLbrBadMsdu = getOAMCFMCounterValue(strDot1agCfmMepLbrBadMsdu);

						m_nDot1agCfmMepLbrIn = nNewDot1agCfmMepLbrIn
								- nCurrDot1agCfmMepLbrIn;
						m_nDot1agCfmMepLbrInOutOfOrder = nNewDot1agCfmMepLbrInOutOfOrder
								- nCurrDot1agCfmMepLbrInOutOfOrder;
						m_nDot1agCfmMepLbrBadMsdu = nNewDot1atCfmMepLbrBadMsdu
								- nCurrDot1agCfmMepLbrBadMsdu;
						m_bUseOAMLoopbackResults = true;
						bResults = true;
					}
				}
			}
		}

		return bResults;
	}

	/**
	 * Always returns true. Success writes one JSON row of counter deltas, and any failure writes
	 * the ERROR row instead.
	 */
	private boolean enableSOAMLoopback(String strLocalMEPId,
			String strPeerMepId, String strPeerMacAddress, String strLBCount) {
		boolean bResults = false;

		int nLBState = -1;

		String strDot1agCfmMepLbrIn = "1.3.111.2.802.1.1.8.1.7.1.1.20.";
		String strDot1agCfmMepLbrInOutOfOrder = "1.3.111.2.802.1.1.8.1.7.1.1.21.";
		String strDot1agCfmMepLbrBadMsdu = "1.3.111.2.802.1.1.8.1.7.1.1.22.";
		String strDot1agCfmMepTransmitLbmStatus = "1.3.111.2.802.1.1.8.1.7.1.1.26.";
		String strDot1agCfmMepTransmitLbmDestMacAddress = "1.3.111.2.802.1.1.8.1.7.1.1.27.";
		String strDot1agCfmMepTransmitLbmDestIsMepId = "1.3.111.2.802.1.1.8.1.7.1.1.29.";
		String strDot1agCfmMepTransmitLbmMessages = "1.3.111.2.802.1.1.8.1.7.1.1.30.";
		String strDot1agCfmMepTransmitLbmResultOK = "1.3.111.2.802.1.1.8.1.7.1.1.34.";
		String strDot1agCfmMepRowStatus = "1.3.111.2.802.1.1.8.1.7.1.1.45.";

		StringBuffer strTempJSON = new StringBuffer();
		String strDefaultJSON = "{\"total\":\"1\",\"page\":\"1\",\"rows\":[{\"cell\" : [\"ERROR\",\"ERROR\",\"ERROR\"]}]}";

		int nCurrDot1agCfmMepLbrIn = 0;
		int nCurrDot1agCfmMepLbrInOutOfOrder = 0;
		int nCurrDot1agCfmMepLbrBadMsdu = 0;
		int nNewDot1agCfmMepLbrIn = 0;
		int nNewDot1agCfmMepLbrInOutOfOrder = 0;
		int nNewDot1atCfmMepLbrBadMsdu = 0;
		int nTempValue = 0;
		int nTempLBCount = 0;

		m_nDot1agCfmMepLbrIn = 0;
		m_nDot1agCfmMepLbrInOutOfOrder = 0;
		m_nDot1agCfmMepLbrBadMsdu = 0;
		m_bUseOAMLoopbackResults = false;
		m_bLoopbackActiveTab = true;

		int nPos = strPeerMepId.lastIndexOf('.');
		if (nPos != -1) {
			nPos++;
			m_strSelectedLBPeerMepId = strPeerMepId.substring(nPos);
		}

		// The count must be numeric, or NumberFormatException is thrown before any SNMP traffic.
		nTempLBCount = Integer.parseInt(strLBCount);

		strDot1agCfmMepLbrIn += strLocalMEPId;
		strDot1agCfmMepLbrInOutOfOrder += strLocalMEPId;
		strDot1agCfmMepLbrBadMsdu += strLocalMEPId;
		strDot1agCfmMepTransmitLbmStatus += strLocalMEPId;
		strDot1agCfmMepTransmitLbmDestMacAddress += strLocalMEPId;
		strDot1agCfmMepTransmitLbmDestIsMepId += strLocalMEPId;
		strDot1agCfmMepTransmitLbmMessages += strLocalMEPId;
		strDot1agCfmMepTransmitLbmResultOK += strLocalMEPId;
		strDot1agCfmMepRowStatus += strLocalMEPId;

		nLBState = getLoopbackState(strDot1agCfmMepTransmitLbmStatus);

		if (nLBState == 1) {

			// Get Current Loopback Counter Values
			nCurrDot1agCfmMepLbrIn = getOAMCFMCounterValue(strDot1agCfmMepLbrIn);
			nCurrDot1agCfmMepLbrInOutOfOrder = getOAMCFMCounterValue(strDot1agCfmMepLbrInOutOfOrder);
			nCurrDot1agCfmMepLbrBadMsdu = getOAMCFMCounterValue(strDot1agCfmMepLbrBadMsdu);

			if (setOAMLoopbackValues(strDot1agCfmMepRowStatus,
					strDot1agCfmMepTransmitLbmDestMacAddress, strPeerMacAddress,
					strDot1agCfmMepTransmitLbmDestIsMepId, "2",
					strDot1agCfmMepTransmitLbmMessages, strLBCount)) {

				nTempValue = getOAMCFMTruthValue(strDot1agCfmMepTransmitLbmResultOK);
				if (nTempValue == 1) {

					// Loop through the number of loopbacks
					while (nTempLBCount != 0) {
						nTempLBCount = getOAMCFMIntegerValue(strDot1agCfmMepTransmitLbmMessages);
						try {
							Thread.sleep(1000);
						} // Loop until Transmitted Messages is 0
						catch (InterruptedException iioe) {
							break;
						}
					}

					nNewDot1agCfmMepLbrIn = getOAMCFMCounterValue(strDot1agCfmMepLbrIn);
					nNewDot1agCfmMepLbrInOutOfOrder = getOAMCFMCounterValue(strDot1agCfmMepLbrInOutOfOrder);
					nNewDot1atCfmMepLbrBadMsdu = getOAMCFMCounterValue(strDot1agCfmMepLbrBadMsdu);

					m_nDot1agCfmMepLbrIn = nNewDot1agCfmMepLbrIn
							- nCurrDot1agCfmMepLbrIn;
					m_nDot1agCfmMepLbrInOutOfOrder = nNewDot1agCfmMepLbrInOutOfOrder
							- nCurrDot1agCfmMepLbrInOutOfOrder;
					m_nDot1agCfmMepLbrBadMsdu = nNewDot1atCfmMepLbrBadMsdu
							- nCurrDot1agCfmMepLbrBadMsdu;
					m_bUseOAMLoopbackResults = true;

					strTempJSON.append("{\"total\" : \"1\",\"page\":\"1\",");
					strTempJSON.append("\"rows\":[ ");
					strTempJSON.append("{\"cell\" : [\""
							+ Integer.toString(m_nDot1agCfmMepLbrIn) + "\", \""
							+ Integer.toString(m_nDot1agCfmMepLbrInOutOfOrder)
							+ "\", \""
							+ Integer.toString(m_nDot1agCfmMepLbrBadMsdu)
							+ "\"]}");
					strTempJSON.append("]}");

					setJSONResults(strTempJSON.toString());
					bResults = true;
				}
			}
		}

		if (!bResults) {
			setJSONResults(strDefaultJSON);
			bResults = true;
		}

		return bResults;
	}

	/************************************************************************************/
	/* Supplemental Functions */
	/************************************************************************************/

	public int convertHexToDecimal(String strMacAddress) {
		// Parses hex digits case-insensitively, e.g. "1A" gives 1*16+10 = 26. A character outside
		// 0-9/A-F adds -1, and more than eight digits overflow int.
		String strDigits = "0123456789ABCDEF";
		int nReturn = 0;

		strMacAddress = strMacAddress.toUpperCase();
		int nLen = strMacAddress.length();

		for (int nLoop = 0; nLoop < nLen; nLoop++) {
			char tempChar = strMacAddress.charAt(nLoop);
			int nTemp = strDigits.indexOf(tempChar);
			nReturn = (nReturn * 16) + nTemp;
		}

		return nReturn;
	}

	/**
	 * Returns the integer read at the OID. Returns 0 when there is no manager, the GET fails, or
	 * the result is not numeric.
	 */
	private int getLoopbackState(String strOID) {
		int nReturn = 0;
		String strLBState = null;

		CSNMP snmpManager = null;
		snmpManager = getSNMPManager();

		if (snmpManager != null) {
			try {
				if (snmpManager.get(strOID)) {
					strLBState = snmpManager.getGetResults();
					nReturn = Integer.parseInt(strLBState);
				}
			} catch (NumberFormatException ex) {
				nReturn = 0;
			}
		}
		return nReturn;
	}

	/**
	 * Loads a loopback request in three SETs: take the row out of service, write the destination
	 * MAC and message count, then make the row active again. Each step runs only if the one before
	 * it succeeded, and the first failure is recorded with setSNMPError. With no SNMP manager
	 * nothing is sent and the method still returns true.
	 */
	private boolean setOAMLoopbackValues(String strRowStatusOID, String strMacAddressValueOID, String strMacAddressValue, 
			String strLBMDestIsMepIdValueOID, String strLBMDestIsMepIdValue, String strLBMCountValueOID, String strLBMCountValue) {
		boolean bResults = true;

		MIBValue tempMibValueRowStatus = new MIBValue();
		MIBValue tempLBMDestIsMepIdMibValue = new MIBValue();
		MIBValue tempMacAddressMibValue = new MIBValue();
		MIBValue tempLBMCountMibValue = new MIBValue();
		ArrayList<MIBValue> tempArrayWorkerRowStatus = new ArrayList<MIBValue>();
		ArrayList<MIBValue> tempArrayWorkerValue = new ArrayList<MIBValue>();

		CSNMP snmpManager = null;
		snmpManager = getSNMPManager();
		if (snmpManager != null) {
			tempMibValueRowStatus.sOID = strRowStatusOID;
			// Row status 2 (notInService) is sent in the same SET, so the parameters below can be
			// written while the row is inactive.
			tempMibValueRowStatus.sValue = "2";
			tempMibValueRowStatus.asnType = 2;
			tempArrayWorkerRowStatus.add(tempMibValueRowStatus);

			tempLBMDestIsMepIdMibValue.sOID = strLBMDestIsMepIdValueOID;
			// In the TruthValue convention 2 is false, so the destination is given by the MAC
			// address below rather than by a MEP id.
			tempLBMDestIsMepIdMibValue.sValue = "2";
			tempLBMDestIsMepIdMibValue.asnType = 2;
			tempArrayWorkerRowStatus.add(tempLBMDestIsMepIdMibValue);

			tempMacAddressMibValue.sOID = strMacAddressValueOID;
			tempMacAddressMibValue.sValue = strMacAddressValue;
			tempMacAddressMibValue.asnType = 69;
			tempArrayWorkerValue.add(tempMacAddressMibValue);

			tempLBMCountMibValue.sOID = strLBMCountValueOID;
			tempLBMCountMibValue.sValue = strLBMCountValue;
			tempLBMCountMibValue.asnType = 2;
			tempArrayWorkerValue.add(tempLBMCountMibValue);

			if (!snmpManager.set(tempArrayWorkerRowStatus)) {
				bResults = false;
				setSNMPError("SetOAMCFMIntegerValue::Unable to perform Row Status SET function - " + snmpManager.getSNMPError() + "Set Failed");
			}
			/*
			 * Lets do a SET to load all the parameters before we set the row status to active.
			 * 
			 */
			else if (!snmpManager.set(tempArrayWorkerValue)) {
				bResults = false;
				setSNMPError("SetOAMCFMIntegerValue::Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed");
			}
			else {
				// The same row status object and OID are reused, with only the value changed to 1
				// (active). If the parameter SET above failed, this step never runs and the row
				// stays at 2.
				tempMibValueRowStatus.sValue = "1";
				tempArrayWorkerRowStatus.clear();
				tempArrayWorkerRowStatus.add(tempMibValueRowStatus);
				if (!snmpManager.set(tempArrayWorkerRowStatus)) {
					bResults = false;
					setSNMPError("SetOAMCFMIntegerValue::Unable to perform Row Status SET function - " + snmpManager.getSNMPError() + "Set Failed");
				}
			}
		}

		return bResults;
	}

	/*
	 * Build the JSON string for the S-OAM Linktrace.
	 * If no results can be read, an error row is returned instead.
	 * Always returns true.
	 */
	private boolean getSOAMLinktraceResults(String strLocalMepId) {
		boolean bReturn = false;
		String strDot1agCfmMepTransmitLtmSeqNumber = ".1.3.111.2.802.1.1.8.1.7.1.1.43." + strLocalMepId;
		CSNMP snmpManager = null;
		ArrayList<MIBValue> tempArray = new ArrayList<MIBValue>();
		int nGroupCount = 0;
		ArrayList<CLTRValue> tempArrayResults = new ArrayList<CLTRValue>();
		CLTRValue tempLTRValue = new CLTRValue();
		String strTemp = new String();
		String strTempJSON = new String();
		String strLtmSeqNumber = new String();
		String strDefaultJSON =  "{\"total\":\"1\",\"page\":\"1\",\"rows\":[{\"cell\" : [\"0\",\"ERROR\",\"ERROR\"]}]}";

		/*
		 * Get the LTM Seq Number from the transmit MEP
		 */
		snmpManager = getSNMPManager();
		if (snmpManager!= null) {
			if (snmpManager.get(strDot1agCfmMepTransmitLtmSeqNumber)) {
				strLtmSeqNumber = snmpManager.getGetResults();

				/*
				 * Now get the table for the strLtmSeqNumber
				 */
				String strDot1agCfmLtrTtl = "1.3.111.2.802.1.1.8.1.7.2.1.3." + strLocalMepId + "." + strLtmSeqNumber;
				// Each column is indexed by local MEP and sequence number, so MEP "5" with
				// sequence "12" gives "...7.2.1.6.5.12".
				String strDot1agCfmLtrLastEgressIdentifier = "1.3.111.2.802.1.1.8.1.7.2.1.6." + strLocalMepId + "." + strLtmSeqNumber;
				String strDot1agCfmLtrNextEgressIdentifier = "1.3.111.2.802.1.1.8.1.7.2.1.7." + strLocalMepId + "." + strLtmSeqNumber;
				String [] strRootOid = {
						strDot1agCfmLtrTtl,
						strDot1agCfmLtrLastEgressIdentifier,					
						strDot1agCfmLtrNextEgressIdentifier
				};

				if (snmpManager.getMIBTableByRow(strRootOid)) {
					tempArray = snmpManager.getMIBValueArrayList();
					Iterator<MIBValue> iterator = tempArray.iterator();		    	  		    	  
					while (iterator.hasNext()) {
						// Values arrive as a flat list in groups of three, in strRootOid order:
						// TTL, last egress, next egress. A trailing group of fewer than three is
						// dropped.
						nGroupCount++;
						MIBValue tempMIBValue = new MIBValue();
						tempMIBValue = (MIBValue) iterator.next();
						strTemp = tempMIBValue.sValue;

						/*
						 * The result table is in columns.
						 */
						if (nGroupCount == 1) {
							tempLTRValue = new CLTRValue();
							// A TTL that is not numeric throws NumberFormatException out of this
							// method.
							tempLTRValue.setLtrTtl(Integer.parseInt(strTemp));
						}
						else if (nGroupCount == 2) {
							tempLTRValue.setLtrLastEgressIdentifier(strTemp);				
						}
						else if (nGroupCount == 3) {
							tempLTRValue.setLtrNextEgressIdentifier(strTemp);
							tempArrayResults.add(tempLTRValue);
							nGroupCount = 0;
						}
					}
					/*
					 * Make sure we have results to return
					 */
					if (tempArrayResults.size() > 0) {
						tempArrayResults = sortLTResults(tempArrayResults);
						strTempJSON = "{\"total\" : \"" + Integer.toString(tempArrayResults.size()) + "\",\"page\":\"" + Integer.toString(1) + "\",";
						strTempJSON += "\"rows\":[ ";
						Iterator<CLTRValue> tempIterator = tempArrayResults.iterator();		    	  		    	  
						while (tempIterator.hasNext()) {
							tempLTRValue = (CLTRValue) tempIterator.next();
							strTempJSON += "{\"cell\" : [\"" + tempLTRValue.getLtrTtl() + "\", \""
									+ tempLTRValue.getLtrLastEgressIdentifier()
									+ "\", \"" + tempLTRValue.getLtrNextEgressIdentifier() + "\"]},";
						}
						strTempJSON = checkForComma(strTempJSON);
						strTempJSON += "]}";
						setJSONResults(strTempJSON);
						bReturn = true;
					}
				}
			}
		}

		/*
		 * If we cant get results from the MIB, 
		 * display an error in the grid.
		 */
		if (!bReturn) {
			// Reached when the SNMP manager is missing, either read fails, or no complete row was
			// parsed.
			setJSONResults(strDefaultJSON);
			bReturn = true;			
		}

		return bReturn;
	}

	/*
	 * Build the JSON string for the AG Linktrace.
	 * Return true if linktrace results were found,
	 * otherwise return false
	 */
	private boolean getOAMAGLinkTraceResults_old() {
		boolean bReturn = false;
		String strDot1agCfmLtrTtl = "1.3.111.2.802.1.1.8.1.7.2.1.3";
		String strDot1agCfmLtrLastEgressIdentifier = "1.3.111.2.802.1.1.8.1.7.2.1.6";
		String strDot1agCfmLtrNextEgressIdentifier = "1.3.111.2.802.1.1.8.1.7.2.1.7";
		CSNMP snmpManager = null;
		ArrayList<MIBValue> tempArray = new ArrayList<MIBValue>();
		String [] strRootOid = {
				strDot1agCfmLtrTtl,
				strDot1agCfmLtrLastEgressIdentifier,					
				strDot1agCfmLtrNextEgressIdentifier
		};

		int nGroupCount = 0;
		ArrayList<CLTRValue> tempArrayResults = new ArrayList<CLTRValue>();
		CLTRValue tempLTRValue = new CLTRValue();
		String strTemp = new String();
		String strTempJSON = new String();

		snmpManager = getSNMPManager();
		if (snmpManager != null) {
			if (snmpManager.getMIBTableByRow(strRootOid)) {
				tempArray = snmpManager.getMIBValueArrayList();
				Iterator<MIBValue> iterator = tempArray.iterator();		    	  		    	  
				while (iterator.hasNext()) {
					nGroupCount++;
					MIBValue tempMIBValue = new MIBValue();
					tempMIBValue = (MIBValue) iterator.next();
					strTemp = tempMIBValue.sValue;
					/*
					 * The result table is in columns.
					 */
					if (nGroupCount == 1) {
						tempLTRValue = new CLTRValue();
						tempLTRValue.setLtrTtl(Integer.parseInt(strTemp));
					}
					else if (nGroupCount == 2) {
						tempLTRValue.setLtrLastEgressIdentifier(strTemp);				
					}
					else if (nGroupCount == 3) {
						tempLTRValue.setLtrNextEgressIdentifier(strTemp);
						tempArrayResults.add(tempLTRValue);
						nGroupCount = 0;
					}
				}
				/*
				 * Make sure we have results to return
				 */
				if (tempArrayResults.size() > 0) {
					tempArrayResults = sortLTResults(tempArrayResults);
					strTempJSON = "{\"LTMResults\":[";
					Iterator<CLTRValue> tempIterator = tempArrayResults.iterator();		    	  		    	  
					while (tempIterator.hasNext()) {
						tempLTRValue = (CLTRValue) tempIterator.next();
						strTempJSON += "{\"LtrTtl\":\"";
						strTempJSON += Integer.toString(tempLTRValue.getLtrTtl());
						strTempJSON += "\",\"LtrLastEgressId\":\"";
						strTempJSON += tempLTRValue.getLtrLastEgressIdentifier();
						strTempJSON += "\",\"LtrNextEgressId\":\"";
						strTempJSON += tempLTRValue.getLtrNextEgressIdentifier();
						strTempJSON += "\"},";				
					}
					strTempJSON = checkForComma(strTempJSON);
					strTempJSON += "]}";
					setJSONResults(strTempJSON);
					bReturn = true;
				}
			}
		}
		return bReturn;
	}

	/*
	 * Insertion sort of the linktrace replies by TTL, highest first.
	 */
	public ArrayList<CLTRValue> sortLTResults(ArrayList<CLTRValue> theList) {

		// The caller's list is reordered in place and returned. An empty or one-element list is
		// left as it is.
		ArrayList<CLTRValue> sorted = theList;
		int nNumSorted = 0;
		int nNumToSort = 0;
		int nMax = theList.size();
		int nKey = 0;

		for ( nNumSorted = 1; nNumSorted < nMax; nNumSorted++) {
			nKey = sorted.get(nNumSorted).getLtrTtl();
			CLTRValue theKey = sorted.get(nNumSorted);

			nNumToSort = nNumSorted - 1;
			// The strict < keeps replies with equal TTL in their original order. For example, TTLs
			// 62, 64, 63 become 64, 63, 62.
			while ((nNumToSort >= 0) && (sorted.get(nNumToSort).getLtrTtl() < nKey)) {
				sorted.set(nNumToSort + 1, sorted.get(nNumToSort));
				nNumToSort--;
			}
			sorted.set(nNumToSort + 1, theKey);
		}
		return sorted;
	}

	private boolean enableSOAMLinktrace(String strLocalMepId, String strPeerMepId, 
			String strPeerMacAddress, String strTtlCount) {

		boolean bResults = false;
		int nLTState = -1;
		int nErrorCounter = 0;
		int nTempValue = 0;
		int nMax = 60;

		String strDot1agCfmMepTransmitLtmStatus = "1.3.111.2.802.1.1.8.1.7.1.1.36.";
		String strDot1agCfmMepTransmitLtmFlags = "1.3.111.2.802.1.1.8.1.7.1.1.37.";
		String strDot1agCfmMepTransmitLtmTargetMacAddress = "1.3.111.2.802.1.1.8.1.7.1.1.38.";
		String strDot1agCfmMepTransmitLtmTargetMepId = "1.3.111.2.802.1.1.8.1.7.1.1.39.";
		String strDot1agCfmMepTransmitLtmTargetIsMepId = "1.3.111.2.802.1.1.8.1.7.1.1.40.";
		String strDot1agCfmMepTransmitLtmTtl = "1.3.111.2.802.1.1.8.1.7.1.1.41.";
		String strDot1agCfmMepRowStatus = "1.3.111.2.802.1.1.8.1.7.1.1.45.";

		strDot1agCfmMepTransmitLtmStatus += strLocalMepId;
		strDot1agCfmMepTransmitLtmFlags += strLocalMepId;
		strDot1agCfmMepTransmitLtmTargetMacAddress += strLocalMepId;
		strDot1agCfmMepTransmitLtmTargetMepId += strLocalMepId;
		strDot1agCfmMepTransmitLtmTargetIsMepId += strLocalMepId;
		strDot1agCfmMepTransmitLtmTtl += strLocalMepId;
		strDot1agCfmMepRowStatus += strLocalMepId;

		/*
		 * Check the state of the transmit link trace
		 */
		nLTState = getOAMCFMTruthValue(strDot1agCfmMepTransmitLtmStatus);
		// The request is sent only when the transmit status reads 1; any other value skips it and
		// ends in the FAILED path.
		if (nLTState == 1) {
			/*
			 * Now enable it.
			 */
			if (setOAMLinktraceValues(strDot1agCfmMepRowStatus, strDot1agCfmMepTransmitLtmTargetMepId, 
					strDot1agCfmMepTransmitLtmTargetIsMepId, strPeerMepId, strDot1agCfmMepTransmitLtmTargetMacAddress, 
					strPeerMacAddress, strDot1agCfmMepTransmitLtmTtl, strTtlCount)) {

				/*
				 * Wait while the transmit status is 2 (busy)
				 */
				nTempValue = 2;
				// Polls once a second, at most 60 times, so the wait is about 60 s. An interrupt
				// stops the wait early and keeps the last status read.
				while ((nTempValue == 2) && (nErrorCounter < nMax)) {
					try {
						Thread.sleep(1000); //1000 milliseconds is one second.
						nTempValue = getOAMCFMTruthValue(strDot1agCfmMepTransmitLtmStatus);
						nErrorCounter++;
					} catch(InterruptedException iioe) {
						/* Stop waiting if interrupted */
						break;
					}   
				}

				// A status that turns 1 on the 60th poll still counts as failed, because the
				// counter has reached nMax by then.
				if ((nTempValue == 1) && (nErrorCounter < nMax)) {
					bResults = true;
				}
			}
		}

		/*
		 * A failure is only logged; the method still returns true.
		 */
		if (bResults) {
			System.out.println("enableSOAMLinktrace SUCCESS");
		}
		else {
			System.out.println("enableSOAMLinktrace FAILED");
			bResults = true;
		}


		return bResults;
	}


	public boolean enableOAMAGLinktrace(String strLocalMEPId) {

		boolean bResults = false;
		int nParameters = 0;
		int nLTState = -1;
		int nErrorCounter = 0;

		String strDot1agCfmMepTransmitLtmStatus = "1.3.111.2.802.1.1.8.1.7.1.1.36.";
		String strDot1agCfmMepTransmitLtmFlags = "1.3.111.2.802.1.1.8.1.7.1.1.37.";
		String strDot1agCfmMepTransmitLtmTargetMacAddress = "1.3.111.2.802.1.1.8.1.7.1.1.38.";
		String strDot1agCfmMepTransmitLtmTargetMepId = "1.3.111.2.802.1.1.8.1.7.1.1.39.";
		String strDot1agCfmMepTransmitLtmTargetIsMepId = "1.3.111.2.802.1.1.8.1.7.1.1.40.";
		String strDot1agCfmMepTransmitLtmTtl = "1.3.111.2.802.1.1.8.1.7.1.1.41.";
		String strDot1agCfmMepTransmitLtmResult = "1.3.111.2.802.1.1.8.1.7.1.1.42.";
		String strDot1agCfmMepTransmitLtmSeqNumber = "1.3.111.2.802.1.1.8.1.7.1.1.43.";
		String strDot1agCfmMepTransmitLtmEgressIdentifier = "1.3.111.2.802.1.1.8.1.7.1.1.44.";
		String strDot1agCfmMepRowStatus = "1.3.111.2.802.1.1.8.1.7.1.1.45.";
		String strPeerMEPId = new String();
		String strPeerMacAddress = new String();
		String strTTLCount = new String();
		String strTempName = new String();
		String strTempValue = new String();
		int nDot1agCfmMepTransmitLbmMessages = 0;
		int nTempValue = 0;
		int nTempTTLCount = 0;

		// Both flags are cleared first, so any early return leaves m_bUseOAMLinktraceResults
		// false.
		m_bUseOAMLinktraceResults = false;
		m_bLoopbackActiveTab = false;

		int nMax = m_OAMList.size();
		for (int nLoop = 0; nLoop < nMax; nLoop++) {
			strTempName = m_OAMList.get(nLoop).getName();
			strTempValue = m_OAMList.get(nLoop).getValue();
			if (strTempName.compareToIgnoreCase("peer_lt_mepid") == 0) {
				strPeerMEPId = strTempValue;
				// nParameters counts matches, not distinct names. A repeated name counts again,
				// and its later value replaces the earlier one.
				nParameters++;
				//Save off the last part in form x.x.x.x.mepid
				//we need to just take the mepid out of that string.
				int nPos = strPeerMEPId.lastIndexOf('.');
				if (nPos != -1) {
					nPos++;
					// "1.2.3.4.7" gives "7". A value with no dot leaves m_strSelectedLTPeerMepId
					// as it was.
					m_strSelectedLTPeerMepId = strPeerMEPId.substring(nPos);
				}
			}
			else if (strTempName.compareToIgnoreCase("peer_lt_mac_address") == 0) {
				strPeerMacAddress = strTempValue;
				nParameters++;
			}
			else if (strTempName.compareToIgnoreCase("lt_ttl") == 0) {
				strTTLCount = strTempValue;
				// A TTL that is not numeric throws NumberFormatException here, before any SNMP
				// request is sent.
				nTempTTLCount = Integer.parseInt(strTTLCount);
				nParameters++;
			}
		}

		/*
		 * Make sure we have all the needed values.
		 */
		if (nParameters == 3) {
			/*
			 * Append the local MEP id to the OIDs
			 */
			strDot1agCfmMepTransmitLtmStatus += strLocalMEPId;
			strDot1agCfmMepTransmitLtmFlags += strLocalMEPId;
			strDot1agCfmMepTransmitLtmTargetMacAddress += strLocalMEPId;
			strDot1agCfmMepTransmitLtmTargetMepId += strLocalMEPId;
			strDot1agCfmMepTransmitLtmTargetIsMepId += strLocalMEPId;
			strDot1agCfmMepTransmitLtmTtl += strLocalMEPId;
			strDot1agCfmMepRowStatus += strLocalMEPId;

			/*
			 * Check the state of the transmit link trace
			 */
			nLTState = getOAMCFMTruthValue(strDot1agCfmMepTransmitLtmStatus);
			if (nLTState == 1) {
				/*
				 * Now enable it.
				 */
				if (setOAMLinktraceValues(strDot1agCfmMepRowStatus, strDot1agCfmMepTransmitLtmTargetMepId, 
						strDot1agCfmMepTransmitLtmTargetIsMepId, strPeerMEPId, strDot1agCfmMepTransmitLtmTargetMacAddress, 
						strPeerMacAddress, strDot1agCfmMepTransmitLtmTtl, strTTLCount)) {
					/*
					 * Wait while the transmit status is 2 (busy)
					 */
					nTempValue = 2;
					// Waits at most 10 one-second polls. The result below does not depend on the
					// status the polling ends with.
					while ((nTempValue == 2) && (nErrorCounter < 10)) {
						try {
							Thread.sleep(1000); //1000 milliseconds is one second.
							nTempValue = getOAMCFMTruthValue(strDot1agCfmMepTransmitLtmStatus);
							nErrorCounter++;
						} catch(InterruptedException iioe) {
							/* Stop waiting if interrupted */
							break;
						}   
					}

					// Set once the SETs succeed, even if the transmit status was still 2 when
					// polling stopped.
					m_bUseOAMLinktraceResults = true;
					bResults = true;
				}
			}
		}
		return bResults;		
	}

	public boolean enableOAMAGDelayTest() {
		boolean bResults=false;
		int nParameters = 0;
		String strDot1agCfmMepDbMacAddress = "1.3.111.2.802.1.1.8.1.7.3.1.4.";
		String strDot1agCfmMepTransmitLbmStatus = "1.3.111.2.802.1.1.8.1.7.1.1.26.";
		String strDot1agCfmMepTransmitLbmDestMacAddress = "1.3.111.2.802.1.1.8.1.7.1.1.27.";
		String strDot1agCfmMepTransmitLbmDestIsMepId = "1.3.111.2.802.1.1.8.1.7.1.1.29.";
		String strDot1agCfmMepTransmitLbmMessages = "1.3.111.2.802.1.1.8.1.7.1.1.30.";
		String strDot1agCfmMepTransmitLbmResultOK = "1.3.111.2.802.1.1.8.1.7.1.1.34.";
		String strDot1agCfmMepRowStatus = "1.3.111.2.802.1.1.8.1.7.1.1.45.";
		
		String strRttCtrlOID = "1.3.6.1.4.1.661.2.11.1.2.1";
		String strRttStatus = "1.3.6.1.4.1.661.2.11.1.4.1";

		String strRttCtrlOIDRemote = "1.3.6.1.4.1.661.2.11.1.2.17";
		String strRttStatusRemote = "1.3.6.1.4.1.661.2.11.1.4.17";
		
		String strPeerMEPId = new String();
		String strLocalMEPId = new String();
		String strPeerMacAddress = new String();
		
		String strRttTestLength = new String();

		String strRttMDID = new String();
		String strRttMAID = new String();
		String strRttlocalMEPID = new String();
		String strRttPeerMEPID = new String();

		int nErrorCount = 0;
		int nLBState = -1;
		int nRttState = -1;
		int nRttStatus = -1;
		int nTempLBCount = 1;
		
		String strTempName;
		String strTempValue;
		String strLBCount = "1";
		
		m_bUseOAMLoopbackResults=false;
		int nMax = m_OAMList.size();
		// Name matching ignores case. A repeated name counts again toward nParameters, so the
		// count can reach 4 while another name is missing.
		for(int nLoop=0; nLoop<nMax; nLoop++) {
			strTempName = m_OAMList.get(nLoop).getName();
			strTempValue = m_OAMList.get(nLoop).getValue();
			// The value must have at least two dots. For "3.5.7" this gives local MEP "7", MAID
			// "5" and MDID "3". With one dot, substring(0, -1) throws.
			if(strTempName.compareToIgnoreCase("dt_local_mepid") == 0) {
				int nPos = strTempValue.lastIndexOf('.');
				if(nPos != -1) {
					strLocalMEPId = strTempValue;
					strRttlocalMEPID = strTempValue.substring(nPos+1);

					strTempValue = strTempValue.substring(0, nPos);
					nPos = strTempValue.lastIndexOf('.');
					strRttMAID = strTempValue.substring(nPos+1);

					strRttMDID = strTempValue.substring(0, nPos);
					nParameters++;
				}
			} else if(strTempName.compareToIgnoreCase("dt_peer_mepid") == 0) {
				int nPos = strTempValue.lastIndexOf('.');
				if(nPos != -1) {
					strPeerMEPId = strTempValue.substring(0,nPos+1);
					int nTempPos = strLocalMEPId.lastIndexOf('.');
					strPeerMEPId += strLocalMEPId.substring(nTempPos+1);
					strPeerMEPId+=".";
					strPeerMEPId+=strTempValue.substring(nPos+1);
					strDot1agCfmMepDbMacAddress+=strPeerMEPId;
					strRttPeerMEPID = strTempValue.substring(nPos+1);
					// This clears the MAC, so a dt_mac_address entry listed before dt_peer_mepid
					// is lost.
					strPeerMacAddress = "";
					nParameters++;
				}				
			} else if(strTempName.compareToIgnoreCase("dt_mac_address") == 0) {
					strPeerMacAddress = strTempValue;
					nParameters++;			
			} else if(strTempName.compareToIgnoreCase("dt_frames") == 0) {
				strRttTestLength = strTempValue;
				nParameters++;			
			}
		}


		// Needs all four parameters. Otherwise false is returned without any error message.
		if(nParameters == 4) {
			// Set OAM Values and Start delay test.
			if(m_bUseOAMCFMREMOTE)
				strLocalMEPId+=".17";
			strDot1agCfmMepTransmitLbmStatus += strLocalMEPId;
			strDot1agCfmMepTransmitLbmDestMacAddress += strLocalMEPId;
			strDot1agCfmMepTransmitLbmDestIsMepId += strLocalMEPId;
			strDot1agCfmMepTransmitLbmMessages += strLocalMEPId;
			strDot1agCfmMepTransmitLbmResultOK += strLocalMEPId;
			strDot1agCfmMepRowStatus += strLocalMEPId;
			
			// The test only goes ahead when the loopback state is 1 and the RTT control value is
			// 2.
			nLBState = getLoopbackState(strDot1agCfmMepTransmitLbmStatus);
			if(nLBState == 1) {
				// Get the RTT status

				if(m_bUseOAMCFMREMOTE)
					nRttState = getOAMCFMIntegerValue(strRttCtrlOIDRemote);
				else
					nRttState = getOAMCFMIntegerValue(strRttCtrlOID);
				if(nRttState == 2) {
					// Post the RTT values
					int nReturn = setDelayTestRttValues( strRttMDID,  strRttMAID, strRttlocalMEPID, strRttPeerMEPID, strRttTestLength);				
					// If the RTT values, the loopback set or the result check fail, false is
					// returned and no message is set here.
					if(nReturn==1) {
						// Set the rest of the OIB values
						boolean bTmp = setOAMLoopbackValues(strDot1agCfmMepRowStatus,
								strDot1agCfmMepTransmitLbmDestMacAddress, strPeerMacAddress, strDot1agCfmMepTransmitLbmDestIsMepId,
								"2", strDot1agCfmMepTransmitLbmMessages, strLBCount);
						if(bTmp) {
							int nTempValue = getOAMCFMTruthValue(strDot1agCfmMepTransmitLbmResultOK);
							if(nTempValue == 1) {
								// Start Monitoring RTT status
								while((nTempLBCount !=0) ) {
									nTempLBCount = getOAMCFMIntegerValue(strDot1agCfmMepTransmitLbmMessages);
									if(nTempLBCount != 0) {
										try {
											java.lang.Thread.sleep(1000);
										}catch(InterruptedException iioe) {
											break;
										}
									} else
										break;
								}
								// Polls RTT status once a second until it reads 2 or 3. It stops
								// after the read made with nErrorCount at 101, so at most 102
								// reads and about 101 seconds of sleep.
								while(true) {
									if((nRttStatus == 2)||(nRttStatus ==3))
										break;
									if(m_bUseOAMCFMREMOTE)
										nRttStatus = getOAMCFMIntegerValue(strRttStatusRemote);
									else
										nRttStatus = getOAMCFMIntegerValue(strRttStatus);
									if((nRttStatus == 2)||(nRttStatus ==3)||(nErrorCount>100))
										break;
									else {
										try {
											java.lang.Thread.sleep(1000);
											nErrorCount++;
										}catch(InterruptedException iioe) {
											break;
										}
									}
								}
								// Reset RTT Common Values
								resetRttValues();
								// True means the test was run and monitored, not that it passed.
								// The outcome is given only by the message below.
								bResults = true;
								if(nRttStatus == 2) {
									setSNMPError("Delay Test was successful");
								} else {
									if(nErrorCount>100) {
										String strError = "Delay Test was not successful, nErrorCount = ";
										strError+=Integer.toString(nErrorCount);
										setSNMPError(strError);
									} else {
										// Covers status 3, and also an interrupt before any status
										// was read, which reports -1.
										String strError = "Delay Test was not successful, rttStatus = ";
										strError+=Integer.toString(nRttStatus);
										setSNMPError(strError);
									}
								}
						
							}
						}
						
					}
				} else {
					String strError = "EnableOAMAGDelayTest::Unable to perform Delay Testing, rttCtrl = ";
					strError+=Integer.toString(nRttState);
					setSNMPError(strError);					
				}
			} else {
				String strError = "EnableOAMAGDelayTest::Unable to perform Delay Testing, LoopbackState = ";
				strError+=Integer.toString(nLBState);
				setSNMPError(strError);					
			}
			
		}
		
		return bResults;
	}
       
	public boolean enableOAMAGChannelTest() {
		boolean bResults=false;
		int nParameters = 0;
		String strDot1agCfmMepDbMacAddress = "1.3.111.2.802.1.1.8.1.7.3.1.4.";
		String strDot1agCfmMepTransmitLbmStatus = "1.3.111.2.802.1.1.8.1.7.1.1.26.";
		String strDot1agCfmMepTransmitLbmDestMacAddress = "1.3.111.2.802.1.1.8.1.7.1.1.27.";
		String strDot1agCfmMepTransmitLbmDestIsMepId = "1.3.111.2.802.1.1.8.1.7.1.1.29.";
		String strDot1agCfmMepTransmitLbmMessages = "1.3.111.2.802.1.1.8.1.7.1.1.30.";
		String strDot1agCfmMepTransmitLbmResultOK = "1.3.111.2.802.1.1.8.1.7.1.1.34.";
		String strDot1agCfmMepRowStatus = "1.3.111.2.802.1.1.8.1.7.1.1.45.";
		
		String strRttCtrlOID = "1.3.6.1.4.1.661.2.11.1.2.1";
		String strRttStatus = "1.3.6.1.4.1.661.2.11.1.4.1";
		String strRttCtrlOIDRemote = "1.3.6.1.4.1.661.2.11.1.2.17";
		String strRttStatusRemote = "1.3.6.1.4.1.661.2.11.1.4.17";
		
		String strPeerMEPId = new String();
		String strLocalMEPId = new String();
		String strPeerMacAddress = new String();
		
		String strRttMDID = new String();
		String strRttMAID = new String();
		String strRttlocalMEPID = new String();
		String strRttPeerMEPID = new String();
		String strRttBandwidth = new String();
		String strRttTestLength = new String();
		String strRttFrameSize = new String();

		int nErrorCount = 0;
		int nLBState = -1;
		int nRttState = -1;
		int nRttStatus = -1;
		int nTempLBCount = 1;
		
		String strTempName;
		String strTempValue;
		String strLBCount = "1";
						
		m_bUseOAMLoopbackResults=false;
		int nMax = m_OAMList.size();
		// Parses the same way as the delay test. The ct_ names are used, and six parameters are
		// needed instead of four.
		for(int nLoop=0; nLoop<nMax; nLoop++) {
			strTempName = m_OAMList.get(nLoop).getName();
			strTempValue = m_OAMList.get(nLoop).getValue();			
			if(strTempName.compareToIgnoreCase("ct_local_mepid") == 0) {
				int nPos = strTempValue.lastIndexOf('.');
				if(nPos != -1) {
					strLocalMEPId = strTempValue;
					strRttlocalMEPID = strTempValue.substring(nPos+1);

					strTempValue = strTempValue.substring(0, nPos);
					nPos = strTempValue.lastIndexOf('.');
					strRttMAID = strTempValue.substring(nPos+1);
					
					strRttMDID = strTempValue.substring(0, nPos);
					nParameters++;
					System.out.println("strRttlocalMEPID = " + strRttlocalMEPID);
					System.out.println("strRttMAID = " + strRttMAID);
					System.out.println("strRttMDID = " + strRttMDID);
				}
			} else if(strTempName.compareToIgnoreCase("ct_peer_mepid") == 0) {
				int nPos = strTempValue.lastIndexOf('.');
				if(nPos != -1) {
					strPeerMEPId = strTempValue.substring(0,nPos+1);
					// Uses the local MEP id parsed from ct_local_mepid. If ct_peer_mepid comes
					// first in the list, this part is empty. Unlike the delay test, this branch
					// does not clear the MAC.
					strPeerMEPId+= strRttlocalMEPID;
					strPeerMEPId+=".";
					strPeerMEPId+=strTempValue.substring(nPos+1);
					strDot1agCfmMepDbMacAddress+=strPeerMEPId;
					strRttPeerMEPID = strTempValue.substring(nPos+1);
					nParameters++;
					System.out.println("strPeerMEPId = " + strPeerMEPId);
					System.out.println("strDot1agCfmMepDbMacAddress = " + strDot1agCfmMepDbMacAddress);
					System.out.println("strRttPeerMEPID = " + strRttPeerMEPID);
				}				
			} else if(strTempName.compareToIgnoreCase("ct_mac_address") == 0) {
					strPeerMacAddress = strTempValue;
					nParameters++;			
					System.out.println("strPeerMacAddress = " + strPeerMacAddress);
			} else if(strTempName.compareToIgnoreCase("ct_bandwidth") == 0) {
				strRttBandwidth = strTempValue;
				nParameters++;			
			} else if(strTempName.compareToIgnoreCase("ct_duration") == 0) {
				strRttTestLength = strTempValue;
				nParameters++;			
			} else if(strTempName.compareToIgnoreCase("ct_framesize") == 0) {
				strRttFrameSize = strTempValue;
				nParameters++;			
			}
		}

		// All six ct_ parameters are needed. The RTT and loopback sequence below matches the delay
		// test; only the posted RTT values and the messages differ.
		if(nParameters == 6) {
			// Set OAM Values and Start channel test.
			if(m_bUseOAMCFMREMOTE)
				strLocalMEPId+=".17";
			strDot1agCfmMepTransmitLbmStatus += strLocalMEPId;
			strDot1agCfmMepTransmitLbmDestMacAddress += strLocalMEPId;
			strDot1agCfmMepTransmitLbmDestIsMepId += strLocalMEPId;
			strDot1agCfmMepTransmitLbmMessages += strLocalMEPId;
			strDot1agCfmMepTransmitLbmResultOK += strLocalMEPId;
			strDot1agCfmMepRowStatus += strLocalMEPId;
			
			nLBState = getLoopbackState(strDot1agCfmMepTransmitLbmStatus);
			if(nLBState == 1) {
				// Get the RTT status
				if(m_bUseOAMCFMREMOTE)
					nRttState = getOAMCFMIntegerValue(strRttCtrlOIDRemote);				
				else
					nRttState = getOAMCFMIntegerValue(strRttCtrlOID);
				if(nRttState == 2) {
					// Post the RTT values
					int nReturn = setChannelTestRttValues( strRttMDID,  strRttMAID, strRttlocalMEPID, strRttPeerMEPID, 
							strRttBandwidth, strRttFrameSize, strRttTestLength);				
					if(nReturn==1) {
						// Set the rest of the OIB values
						boolean bTmp = setOAMLoopbackValues(strDot1agCfmMepRowStatus,
								strDot1agCfmMepTransmitLbmDestMacAddress, strPeerMacAddress, strDot1agCfmMepTransmitLbmDestIsMepId,
								"2", strDot1agCfmMepTransmitLbmMessages, strLBCount);
						if(bTmp) {
							int nTempValue=getOAMCFMTruthValue(strDot1agCfmMepTransmitLbmResultOK);
							if(nTempValue == 1) {
								// Start Monitoring RTT status
								while((nTempLBCount !=0) ) {
									nTempLBCount = getOAMCFMIntegerValue(strDot1agCfmMepTransmitLbmMessages);
									if(nTempLBCount != 0) {
										try {
											java.lang.Thread.sleep(1000);
										}catch(InterruptedException iioe) {
											break;
										}
									} else
										break;								
								}
								// Same bounded status wait as in the delay test: at most 102
								// reads.
								while(true) {
									if((nRttStatus == 2)||(nRttStatus ==3))
										break;
									if(m_bUseOAMCFMREMOTE)
										nRttStatus = getOAMCFMIntegerValue(strRttStatusRemote);
									else
										nRttStatus = getOAMCFMIntegerValue(strRttStatus);
									if((nRttStatus == 2)||(nRttStatus ==3)||(nErrorCount>100))
										break;
									else {
										try {
											java.lang.Thread.sleep(1000);
											nErrorCount++;
										}catch(InterruptedException iioe) {
											break;
										}
									}
								}
								// Reset RTT Common Values
								resetRttValues();
								// True once monitoring finishes, whatever the RTT status. The
								// outcome is only in the message.
								bResults = true;
								if(nRttStatus == 2) {
									setSNMPError("Channel Line Rate Test was successful");
								} else {
									if(nErrorCount>100) {
										String strError = "Channel Line Rate Test was not successful, nErrorCount = ";
										strError+=Integer.toString(nErrorCount);
										setSNMPError(strError);
									} else {
										String strError = "Channel Line Rate Test was not successful, rttStatus = ";
										strError+=Integer.toString(nRttStatus);
										setSNMPError(strError);
									}
								}
						
							}
						}
						
					}
				} else {
					String strError = "EnableOAMAGChannelTest::Unable to perform Channel Line Rate Testing, rttCtrl = ";
					strError+=Integer.toString(nRttState);
					setSNMPError(strError);					
				}
			} else {
				String strError = "EnableOAMAGChannelTest::Unable to perform Channel Line Rate Testing, LoopbackState = ";
				strError+=Integer.toString(nLBState);
				setSNMPError(strError);					
			}
			
		}
		
		return bResults;
	}
 
	/**
	 * Writes the linktrace row in three SETs. The row status is set to 2 on its own first, then
	 * the target and TTL columns, then the row status is set to 1. This follows RowStatus, where 1
	 * is active and 2 is notInService.
	 */
	private boolean setOAMLinktraceValues(String strRowStatusOID, String strLTMMepIdValueOID,String strTransmitLtmTargetIsMepId,String strLTMMepIdValue, String strMacAddressValueOID, String strMacAddressValue,
			String strLTMTTLValueOID, String strLTMTTLValue)
	{
	boolean bResults=true;
	MIBValue tempMibValueRowStatus = new MIBValue();
	MIBValue tempLTMMepIdMibValue  = new MIBValue();
	MIBValue tempLTMIsMepIdMibValue = new MIBValue();
	MIBValue tempMacAddressMibValue = new MIBValue();
	MIBValue tempLTMCountMibValue = new MIBValue();
	ArrayList<MIBValue> tempArrayWorkerRowStatus = new ArrayList<MIBValue>();

	ArrayList<MIBValue> tempArrayWorkerValue = new ArrayList<MIBValue>();
	CSNMP snmpManager = null;
	
	snmpManager = getSNMPManager();
	// With no SNMP manager nothing is sent and true is returned.
	if(snmpManager!=null) {
		tempMibValueRowStatus.sOID = strRowStatusOID;
		tempMibValueRowStatus.sValue = "2";
		// asnType 2 is the BER INTEGER tag.
		tempMibValueRowStatus.asnType = 2;
		tempArrayWorkerRowStatus.add(tempMibValueRowStatus);

		tempLTMMepIdMibValue.sOID = strLTMMepIdValueOID;
		tempLTMMepIdMibValue.sValue = "2";
		tempLTMMepIdMibValue.asnType = 2;
		tempArrayWorkerValue.add(tempLTMMepIdMibValue);

		tempLTMIsMepIdMibValue.sOID = strTransmitLtmTargetIsMepId;
		tempLTMIsMepIdMibValue.sValue = "2";
		tempLTMIsMepIdMibValue.asnType = 2;
		tempArrayWorkerValue.add(tempLTMIsMepIdMibValue);
		
		tempMacAddressMibValue.sOID = strMacAddressValueOID;
		tempMacAddressMibValue.sValue = strMacAddressValue;
		tempMacAddressMibValue.asnType = 0x45;
		tempArrayWorkerValue.add(tempMacAddressMibValue);
			
		tempLTMCountMibValue.sOID = strLTMTTLValueOID;
		tempLTMCountMibValue.sValue = strLTMTTLValue;
		tempLTMCountMibValue.asnType = 2;
		tempArrayWorkerValue.add(tempLTMCountMibValue);
			
		// Each SET runs only if the previous one succeeded. If the value SET or the final SET
		// fails, the row stays at 2.
		if(snmpManager.set(tempArrayWorkerRowStatus) != true) {
			bResults=false;
			String strError = "SetOAMLinktraceValues::Unable to perform Row Status SET function - " + snmpManager.getSNMPError() + "Set Failed";
			setSNMPError(strError);
		} else {
			if(snmpManager.set(tempArrayWorkerValue) != true)
			{
				bResults=false;
				String strError = "SetOAMLinktraceValues::Unable to perform Row Status SET function - " + snmpManager.getSNMPError() + "Set Failed";
				setSNMPError(strError);
			} else {
				// Reuses the row status entry with value 1 for the last SET.
				tempMibValueRowStatus.sValue = "1";
				tempArrayWorkerRowStatus.clear();
				tempArrayWorkerRowStatus.add(tempMibValueRowStatus);
				if(snmpManager.set(tempArrayWorkerRowStatus) != true) {
					bResults=false;
					String strError = "SetOAMLinktraceValues::Unable to perform Row Status SET function - " + snmpManager.getSNMPError() + "Set Failed";
					setSNMPError(strError);
				}
			}
		}

	}
	return bResults;
	
	}

	// *******************************************************************************
	// **** Application Member Functions *********************************************
	// *******************************************************************************
	private boolean checkForRemoteOID(String strBaseOID, String strTestOID, int nNumIndexes)	// number of indexes used to know a remote OID is returned
	{
		boolean bReturn = false;
		char chToken;
		int nIndexCount = 0;
		String strTempIndexes;
		int nLoop, nLength;

		nLength = strBaseOID.length();

		// If the base OID is not found, the dot count stays 0, so the result is false for any
		// nNumIndexes of 0 or more.
		int nPos = strTestOID.indexOf(strBaseOID);
		if(nPos != -1)
		{
			// One dot counts one index after the base; with base B and three indexes, "B.1.2.5"
			// gives 3 (not remote) and "B.1.2.5.7" gives 4 (remote).
			strTempIndexes = strTestOID.substring(nLength);
			nLength = strTempIndexes.length();
			nIndexCount = 0;
			for(nLoop=0; nLoop < nLength; nLoop++)
			{
				chToken = strTempIndexes.charAt(nLoop);
				if(chToken == '.')
					nIndexCount++;
			}
		}
		if(nIndexCount > nNumIndexes)
			bReturn = true;

		return bReturn;
	}

	/**
	 * Writes the nine channel test settings in one set call; returns 0 and records the error text
	 * if the set fails, otherwise 1.
	 */
	private int setChannelTestRttValues(String strRttMDID, String strRttMAID, String strRttlocalMEPID, String strRttPeerMEPID, String strRttBandwidth, String strRttFramesize, String strRttTestLength) {
	    int nReturn = 1;

	    ArrayList<MIBValue> tempArrayWorkerValue = new ArrayList<MIBValue>();

	    String strRttModeOID = "1.3.6.1.4.1.661.2.11.1.3";			// rttMode
	    String strRttProtocolOID = "1.3.6.1.4.1.661.2.11.1.6";		// rttProtocol = requestResponse(2)
	    String strRttBandwidthOID = "1.3.6.1.4.1.661.2.11.1.15";	// rttBandwith
	    String strFrameSizeOID = "1.3.6.1.4.1.661.2.11.1.16";		// rttFrameSize
	    String strRttTestLengthOID = "1.3.6.1.4.1.661.2.11.1.17";	// rttTestLength
	    String strRttLocalMDIDOID = "1.3.6.1.4.1.661.2.11.1.22";		// rttLocalMDID
	    String strRttLocalMAIDOID = "1.3.6.1.4.1.661.2.11.1.23";		// rttLocalMAID
	    String strRttLocalMEPIDOID = "1.3.6.1.4.1.661.2.11.1.20";	// rttLocalMEPID
	    String strRttPeerMEPIDOID = "1.3.6.1.4.1.661.2.11.1.21";     // rttPeerMEPID

	    MIBValue tempMibValue = null;
	    CSNMP snmpManager = null;

	    snmpManager = getSNMPManager();

	    if(snmpManager != null) {
	        // Every OID in the request carries the same trailing instance index, chosen by
	        // m_bUseOAMCFMREMOTE, so an OID added here needs its suffix in both branches.
	        if(m_bUseOAMCFMREMOTE) {
	            strRttModeOID += ".17";
	            strRttProtocolOID += ".17";
	            strRttBandwidthOID += ".17";
	            strFrameSizeOID += ".17";
	            strRttTestLengthOID += ".17";
	            strRttLocalMEPIDOID += ".17";
	            strRttPeerMEPIDOID += ".17";
	            strRttLocalMDIDOID += ".17";
	            strRttLocalMAIDOID += ".17";
	        } else {
	            strRttModeOID += ".1";
	            strRttProtocolOID += ".1";
	            strRttBandwidthOID += ".1";
	            strFrameSizeOID += ".1";
	            strRttTestLengthOID += ".1";
	            strRttLocalMEPIDOID += ".1";
	            strRttPeerMEPIDOID += ".1";
	            strRttLocalMDIDOID += ".1";
	            strRttLocalMAIDOID += ".1";
	        }

	        tempMibValue = new MIBValue();
	        tempMibValue.sOID = strRttModeOID;
	        // Mode 2 here, while the delay test writes 1 to the same rttMode OID.
	        tempMibValue.sValue = "2";
	        // Every value, including the caller's IDs, sizes and lengths, goes out as ASN.1 type 2
	        // (INTEGER); the caller's strings are passed on unchecked.
	        tempMibValue.asnType = 2;
	        tempArrayWorkerValue.add(tempMibValue);

	        tempMibValue = new MIBValue();
	        tempMibValue.sOID = strRttProtocolOID;
	        tempMibValue.sValue = "2"; // RequestResponse
	        tempMibValue.asnType = 2;
	        tempArrayWorkerValue.add(tempMibValue);

	        tempMibValue = new MIBValue();
	        tempMibValue.sOID = strRttBandwidthOID;
	        tempMibValue.sValue = strRttBandwidth;
	        tempMibValue.asnType = 2;
	        tempArrayWorkerValue.add(tempMibValue);

	        tempMibValue = new MIBValue();
	        tempMibValue.sOID = strFrameSizeOID;
	        tempMibValue.sValue = strRttFramesize;
	        tempMibValue.asnType = 2;
	        tempArrayWorkerValue.add(tempMibValue);

	        tempMibValue = new MIBValue();
	        tempMibValue.sOID = strRttTestLengthOID;
	        tempMibValue.sValue = strRttTestLength;
	        tempMibValue.asnType = 2;
	        tempArrayWorkerValue.add(tempMibValue);


	        tempMibValue = new MIBValue();
	        tempMibValue.sOID = strRttLocalMDIDOID;
	        tempMibValue.sValue = strRttMDID;
	        tempMibValue.asnType = 2;
	        tempArrayWorkerValue.add(tempMibValue);

	        tempMibValue = new MIBValue();
	        tempMibValue.sOID = strRttLocalMAIDOID;
	        tempMibValue.sValue = strRttMAID;
	        tempMibValue.asnType = 2;
	        tempArrayWorkerValue.add(tempMibValue);


	        tempMibValue = new MIBValue();
	        tempMibValue.sOID = strRttLocalMEPIDOID;
	        tempMibValue.sValue = strRttlocalMEPID;
	        tempMibValue.asnType = 2;
	        tempArrayWorkerValue.add(tempMibValue);

	        tempMibValue = new MIBValue();
	        tempMibValue.sOID = strRttPeerMEPIDOID;
	        tempMibValue.sValue = strRttPeerMEPID;
	        tempMibValue.asnType = 2;
	        tempArrayWorkerValue.add(tempMibValue);


	        // The whole list goes out in one set call, and failure is reported for the call as a
	        // whole, not per OID.
	        if(!snmpManager.set(tempArrayWorkerValue)) {
	            nReturn = 0;
	            setSNMPError("SetChannelTestRttValues::Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed");
	        }

	    }

	    return nReturn;
	}

	/**
	 * Like the channel test but without bandwidth and frame size, and with rttMode 1; returns 0 on
	 * set failure, otherwise 1.
	 */
	private int setDelayTestRttValues(String strRttMDID, String strRttMAID, String strRttlocalMEPID, String strRttPeerMEPID, String strRttTestLength) {
	    int nReturn = 1;

	    MIBValue tempMibValue = new MIBValue();
	    ArrayList<MIBValue> tempArrayWorkerValue = new ArrayList<MIBValue>();

	    String strRttModeOID = "1.3.6.1.4.1.661.2.11.1.3";			// rttMode
	    String strRttProtocolOID = "1.3.6.1.4.1.661.2.11.1.6";		// rttProtocol
	    String strRttTestLengthOID = "1.3.6.1.4.1.661.2.11.1.17";	// rttTestLength
	    String strRttLocalMDIDOID = "1.3.6.1.4.1.661.2.11.1.22";		// rttLocalMDID
	    String strRttLocalMAIDOID = "1.3.6.1.4.1.661.2.11.1.23";		// rttLocalMAID
	    String strRttLocalMEPIDOID = "1.3.6.1.4.1.661.2.11.1.20";	// rttLocalMEPID
	    String strRttPeerMEPIDOID = "1.3.6.1.4.1.661.2.11.1.21";     // rttPeerMEPID

	    CSNMP snmpManager = null;

	    snmpManager = getSNMPManager();

	    if(snmpManager != null) {
	        if(m_bUseOAMCFMREMOTE) {
	            strRttModeOID += ".17";
	            strRttProtocolOID += ".17";
	            strRttTestLengthOID += ".17";
	            strRttLocalMEPIDOID += ".17";
	            strRttPeerMEPIDOID += ".17";
	            strRttLocalMDIDOID += ".17";
	            strRttLocalMAIDOID += ".17";
	        } else {
	            strRttModeOID += ".1";
	            strRttProtocolOID += ".1";
	            strRttTestLengthOID += ".1";
	            strRttLocalMEPIDOID += ".1";
	            strRttPeerMEPIDOID += ".1";
	            strRttLocalMDIDOID += ".1";
	            strRttLocalMAIDOID += ".1";
	        }

	        tempMibValue = new MIBValue();
	        tempMibValue.sOID = strRttModeOID;
	        tempMibValue.sValue = "1";
	        tempMibValue.asnType = 2;
	        tempArrayWorkerValue.add(tempMibValue);

	        tempMibValue = new MIBValue();
	        tempMibValue.sOID = strRttProtocolOID;
	        tempMibValue.sValue = "2"; // RequestResponse
	        tempMibValue.asnType = 2;
	        tempArrayWorkerValue.add(tempMibValue);

	        tempMibValue = new MIBValue();
	        tempMibValue.sOID = strRttTestLengthOID;
	        tempMibValue.sValue = strRttTestLength;
	        tempMibValue.asnType = 2;
	        tempArrayWorkerValue.add(tempMibValue);

	        tempMibValue = new MIBValue();
	        tempMibValue.sOID = strRttLocalMDIDOID;
	        tempMibValue.sValue = strRttMDID;
	        tempMibValue.asnType = 2;
	        tempArrayWorkerValue.add(tempMibValue);

	        tempMibValue = new MIBValue();
	        tempMibValue.sOID = strRttLocalMAIDOID;
	        tempMibValue.sValue = strRttMAID;
	        tempMibValue.asnType = 2;
	        tempArrayWorkerValue.add(tempMibValue);

	        tempMibValue = new MIBValue();
	        tempMibValue.sOID = strRttLocalMEPIDOID;
	        tempMibValue.sValue = strRttlocalMEPID;
	        tempMibValue.asnType = 2;
	        tempArrayWorkerValue.add(tempMibValue);

	        tempMibValue = new MIBValue();
	        tempMibValue.sOID = strRttPeerMEPIDOID;
	        tempMibValue.sValue = strRttPeerMEPID;
	        tempMibValue.asnType = 2;
	        tempArrayWorkerValue.add(tempMibValue);


	        if(!snmpManager.set(tempArrayWorkerValue)) {
	            nReturn = 0;
	            setSNMPError("SetRttValues::Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed");
	        }
	    }
	    return nReturn;
	}

	/**
	 * Sets control to reset, status to idle and protocol back to echo in one set call; returns 0
	 * on failure, otherwise 1.
	 */
	private int resetRttValues() {
	    int nReturn = 1;

	    ArrayList<MIBValue> tempArrayWorkerValue = new ArrayList<MIBValue>();
	    String strRttCtrlOID = "1.3.6.1.4.1.661.2.11.1.2";
	    String strRttStatusOID = "1.3.6.1.4.1.661.2.11.1.4";

	    String strRttProtocolOID = "1.3.6.1.4.1.661.2.11.1.6";		// rttProtocol

	    MIBValue tempMibValue = null;
	    CSNMP snmpManager = null;

	    snmpManager = getSNMPManager();

	    if(snmpManager != null) {
	        if(m_bUseOAMCFMREMOTE) {
	            strRttCtrlOID += ".17";
	            strRttStatusOID += ".17";
	            strRttProtocolOID += ".17";
	        } else {
	            strRttCtrlOID += ".1";
	            strRttStatusOID += ".1";
	            strRttProtocolOID += ".1";
	        }

	        tempMibValue = new MIBValue();
	        tempMibValue.sOID = strRttCtrlOID;
	        tempMibValue.sValue = "2"; // reset
	        tempMibValue.asnType = 2;
	        tempArrayWorkerValue.add(tempMibValue);

	        tempMibValue = new MIBValue();
	        tempMibValue.sOID = strRttStatusOID;
	        tempMibValue.sValue = "4"; // idle
	        tempMibValue.asnType = 2;
	        tempArrayWorkerValue.add(tempMibValue);

	        tempMibValue = new MIBValue();
	        tempMibValue.sOID = strRttProtocolOID;
	        tempMibValue.sValue = "1"; // echo
	        tempMibValue.asnType = 2;
	        tempArrayWorkerValue.add(tempMibValue);

	        if(!snmpManager.set(tempArrayWorkerValue)) {
	            nReturn = 0;
	            setSNMPError("ResetRttValues::Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed");
	        }
	    }

	    return nReturn;
	}

	/**
	 * strMD, strMA and strMEPID must be decimal integer text, or Integer.parseInt throws
	 * NumberFormatException; in remote mode strMEPID may carry an extension after its first dot,
	 * as in "5.3".
	 */
	private int getMEPPeerState(String strMD, String strMA, String strMEPID) {
	    // Returns the state of the first peer MEP whose state is neither 2 nor 4, otherwise 0

	    int nResults = 0;
	    String sOID = "1.3.111.2.802.1.1.8.1.6.3.1.2"; // dot1agCfmMaMepListRowStatus
	    // Same OID as sOID, kept apart as the prefix for counting row indexes.
	    String strDot1agCfmMaMepListRowStatusBaseOID = "1.3.111.2.802.1.1.8.1.6.3.1.2";
	    // Local rows are indexed by MD, MA and MEPID; remote rows carry at least one more index.
	    int nNumIndexes = 3;

	    int nMD, nMA, nMEPID, nPeerStateValue;
	    String strTempMEPIDExt = new String();

	    // Split off the MEPID extension if remote OAM CFM is used
	    if(m_bUseOAMCFMREMOTE) {
	        // "5.3" becomes MEPID "5" and extension "3"; without a dot the extension stays empty
	        // and is not appended later.
	        int nPos = strMEPID.indexOf(".");
	        if(nPos != -1) {
	            nPos++;
	            strTempMEPIDExt  = strMEPID.substring(nPos);
	            nPos--;
	            strMEPID = strMEPID.substring(0, nPos);
	        }
	    }

	    nMD = Integer.parseInt(strMD);
	    nMA = Integer.parseInt(strMA);
	    nMEPID = Integer.parseInt(strMEPID);

	    ArrayList<MIBValue> arrayWorker = getMIBListTable(sOID); // Call to get the tree of dot1agCfmMaMepListRowStatus

	    String strTempOID;
	    String strTempPeerOAMCFMMEPId;
	    String strTempPeerMEPId;
	    String strTempPeerMA;
	    String strTempPeerMD;
	    int nTempPeerMD, nTempPeerMA, nTempPeerMEPId;

	    String strTempValue;
	    int nRows = arrayWorker.size();
	    for(int nRowLoop = 0; nRowLoop < nRows; nRowLoop++) {
	        strTempOID = arrayWorker.get(nRowLoop).sOID;
	        // Keeps only rows of the current mode: up to three indexes in local mode, more than
	        // three in remote mode.
	        if(((!m_bUseOAMCFMREMOTE) && (!checkForRemoteOID(strDot1agCfmMaMepListRowStatusBaseOID, strTempOID, nNumIndexes))) || ((m_bUseOAMCFMREMOTE) && (checkForRemoteOID(strDot1agCfmMaMepListRowStatusBaseOID, strTempOID, nNumIndexes)))) {
                strTempPeerOAMCFMMEPId = arrayWorker.get(nRowLoop).sOID;
                // Indexes are read from the end, so "B.1.2.6" gives MD 1, MA 2 and peer MEPID 6.
                int nPos = strTempPeerOAMCFMMEPId.lastIndexOf('.');
                if(!m_bUseOAMCFMREMOTE) {
                    nPos++;
                    strTempPeerMEPId  = strTempPeerOAMCFMMEPId.substring(nPos);
                    nPos--;
                    strTempPeerOAMCFMMEPId = strTempPeerOAMCFMMEPId.substring(0, nPos);
                } else {
                    // Remote OIDs carry one more trailing index, drop it first
                    strTempPeerOAMCFMMEPId = strTempPeerOAMCFMMEPId.substring(0, nPos);
                    // The row's own extension is dropped here; the one appended later comes from
                    // the caller's strMEPID.
                    nPos = strTempPeerOAMCFMMEPId.lastIndexOf('.');
                    nPos++;
                    strTempPeerMEPId  = strTempPeerOAMCFMMEPId.substring(nPos);
                    nPos--;
                    strTempPeerOAMCFMMEPId = strTempPeerOAMCFMMEPId.substring(0, nPos);
                }
                nPos = strTempPeerOAMCFMMEPId.lastIndexOf('.');
                nPos++;
                strTempPeerMA  = strTempPeerOAMCFMMEPId.substring(nPos);
                nPos--;
                strTempPeerOAMCFMMEPId = strTempPeerOAMCFMMEPId.substring(0, nPos);
                nPos = strTempPeerOAMCFMMEPId.lastIndexOf('.');
                nPos++;
                strTempPeerMD  = strTempPeerOAMCFMMEPId.substring(nPos);

                nTempPeerMD = Integer.parseInt(strTempPeerMD);
                nTempPeerMA = Integer.parseInt(strTempPeerMA);
                nTempPeerMEPId = Integer.parseInt(strTempPeerMEPId);

                // Rows with the same MD and MA but another MEPID are the MEP's peers.
                if((nTempPeerMD == nMD) && (nTempPeerMA == nMA) && (nTempPeerMEPId != nMEPID)) { // if it is the MEPs peer, get the MEP State
                    strTempValue = strTempPeerMD;
                    strTempValue += ".";
                    strTempValue += strTempPeerMA;
                    strTempValue += ".";
                    strTempValue += strMEPID;
                    strTempValue += ".";
                    strTempValue += strTempPeerMEPId;

                    if(m_bUseOAMCFMREMOTE && (strTempMEPIDExt.length() > 0)) {
                        strTempValue += ".";
                        strTempValue += strTempMEPIDExt;
                    }

                    nPeerStateValue = getOAMCFMMepState(strTempValue); // retrieve the peer state
                    // States 2 and 4 are passed over; the first peer with any other state ends the
                    // search, and 0 comes back when there is no peer or all of them are 2 or 4.
                    if((nPeerStateValue != 2) && (nPeerStateValue != 4)) {
                        nResults = nPeerStateValue;
                        break;
                    }
                }
            }
	    }
	    return nResults;
	}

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

  /**
   * The paths are relative, with no leading slash, and all sit in one image folder. Many constants
   * name the same file. For example, m_cnBVD2MM, m_cnBVDMDA and m_cnBVDMDAc all name bv-s2mm.gif,
   * and m_cnBVDMuxDemux and m_cnBVDGWMuxDemux share one file. Repointing one constant moves only
   * the IDs that use that constant, not the others that happen to show the same file.
   */
  private static final String  m_cnBVDTPFO = "templates/mc/chassis/images/bv-tpfo.gif";
  private static final String  m_cnBVDTPBNC = "templates/mc/chassis/images/bv-tpbnc.gif";
  private static final String  m_cnBVDTxFx = "templates/mc/chassis/images/bv-txfx.gif";
  private static final String  m_cnBVD2MM = "templates/mc/chassis/images/bv-s2mm.gif";
  private static final String  m_cnBVDATM = "templates/mc/chassis/images/bv-atm.gif";
  private static final String  m_cnBVD10100 = "templates/mc/chassis/images/bv-10100.gif";
  private static final String  m_cnBVDGigDW = "templates/mc/chassis/images/bv-gigdw.gif";
  private static final String  m_cnBVDFbrWy = "templates/mc/chassis/images/bv-fbrwy.gif";
  private static final String  m_cnBVDBwMgr = "templates/mc/chassis/images/bv-bwmgr.gif";
  private static final String  m_cnBVDNone = "templates/mc/chassis/images/bv-none.gif";
  private static final String  m_cnBVDGigTX = "templates/mc/chassis/images/bv-gigtx.gif";
  private static final String  m_cnBVDT1E1 = "templates/mc/chassis/images/bv-t1e1.gif";
  private static final String  m_cnBVDSSF = "templates/mc/chassis/images/bv-ssf.gif";
  private static final String  m_cnBVDWDM = "templates/mc/chassis/images/bv-wdm.gif";
  private static final String  m_cnBVDMLinX = "templates/mc/chassis/images/bv-mlinx.gif";
  private static final String  m_cnBVDFMlim = "templates/mc/chassis/images/bv-fmlim.gif";
  private static final String  m_cnBVDMlinxFT = "templates/mc/chassis/images/bv-mlinxft.gif";
  private static final String  m_cnBVDFLinx = "templates/mc/chassis/images/bv-flinx.gif";
  private static final String  m_cnBVDMDA = "templates/mc/chassis/images/bv-s2mm.gif";
  private static final String  m_cnBVDMlinxFTTX = "templates/mc/chassis/images/bv-mlinxft-tx.gif";
  private static final String  m_cnBVDDS3 = "templates/mc/chassis/images/bv-ds3.gif";
  private static final String  m_cnBVDGigLX = "templates/mc/chassis/images/bv-mlinx-gig.gif";
  private static final String  m_cnBVDVDSLrLX = "templates/mc/chassis/images/bv-vdsl.gif";
  private static final String  m_cnBVDVDSLtLX = "templates/mc/chassis/images/bv-vdsl.gif";
  private static final String  m_cnBVDGigtLX = "templates/mc/chassis/images/bv-gigtx.gif";
  private static final String  m_cnBVDMDAc = "templates/mc/chassis/images/bv-s2mm.gif";
  private static final String  m_cnBVDmuxer = "templates/mc/chassis/images/bv-txfx.gif";
  private static final String  m_cnBVDFlinxG = "templates/mc/chassis/images/bv-flinxg.gif";
  private static final String  m_cnBVDTdmlinx = "templates/mc/chassis/images/bv-tdmlinx.gif";
  private static final String  m_cnBVDmidspan = "templates/mc/chassis/images/bv-midspan.gif";
  private static final String  m_cnBVDcctv = "templates/mc/chassis/images/bv-cctv.gif";
  private static final String  m_cnBVDFlinxii = "templates/mc/chassis/images/bv-flinxii.gif";
  private static final String  m_cnBVDgigtclx = "templates/mc/chassis/images/bv-gigtx.gif";
  private static final String  m_cnBVDFlinxGig = "templates/mc/chassis/images/bv-mlinx-gig.gif";
  private static final String  m_cnBVDmlinxclx = "templates/mc/chassis/images/bv-mlinx.gif";
  private static final String  m_cnBVDUnknown = "templates/mc/chassis/images/bv-unk.gif";
  /**
   * Files here mix .gif and .png, so each path must match its stored file name exactly, extension
   * included.
   */
  private static final String  m_cnBVDMC = "templates/mc/chassis/images/bv_ID_iMcV_Mode_Converter.png";
  private static final String  m_cnBVDt1e1sfp = "templates/mc/chassis/images/bv-t1e1sfp.gif";
  private static final String  m_cnBVDiMcVSwitch = "templates/mc/chassis/images/bv-iMcV-Switch.gif";
  private static final String  m_cnBVD2t1e1 = "templates/mc/chassis/images/bv-t1e12.gif";
  private static final String  m_cnBVDDS3v2 = "templates/mc/chassis/images/bv-ds32.gif";
  private static final String  m_cnBVD2DS3v2 = "templates/mc/chassis/images/bv-ds32.gif";
  private static final String  m_cnBVD2t1e1v2 = "templates/mc/chassis/images/bv-t1e12.gif";
  private static final String  m_cnBVDE1MUX4 = "templates/mc/chassis/images/bv-e1mux4.gif";
  private static final String  m_cnBVDE1MUX4E = "templates/mc/chassis/images/bv-e1mux4-e.gif";
  private static final String  m_cnBVDE1MUX4Rem = "templates/mc/chassis/images/bv-e1mux4rem.gif";
  private static final String  m_cnBVDE1MUX4RemE = "templates/mc/chassis/images/bv-e1mux4rem-e.gif";  
  private static final String  m_cnBVDt1e1sfp3G = "templates/mc/chassis/images/bv-t1e1.gif";
  private static final String  m_cnBVDMediaLinXCard = "templates/mc/chassis/images/bv-IE_iMcV_MediaLinX.png";
  private static final String  m_cnBVDVDSL2Card = "templates/mc/chassis/images/bv-IE_iMcV-VDSL2.png";
  private static final String  m_cnBVDGigabitCard = "templates/mc/chassis/images/bv-IE_iMcV-Gigabit.png";
  private static final String  m_cnBVDT1E1J1JTPlusGatewayCard = "templates/mc/chassis/images/bv-IE_iMcV-T1E1J1JT.png";
  private static final String  m_cnBVDMiLinxCard = "templates/mc/chassis/images/bv-txfx.gif";
  private static final String  m_cnBVDT1Mux4E1MUX4InsideCard = "templates/mc/chassis/images/bv-IE_T1_MUX4_Eth.png";
  private static final String  m_cnBVDT1Mux4E1MUX4RemoteCard = "templates/mc/chassis/images/bv-IE_T1_MUX4_Eth_Remote.png";
  private static final String  m_cnBVDT1E1J1JTPlusCard = "templates/mc/chassis/images/bv-IE_iMcV-T1E1J1JT.png";
  private static final String  m_cnBVDDual2xLIM = "templates/mc/chassis/images/bv-IE_iMcV_2xLIM.png";
  private static final String  m_cnBVDDualDS3 = "templates/mc/chassis/images/bv-ds3.gif";
  private static final String  m_cnBVDMultiWay = "templates/mc/chassis/images/bv-IE_iMcV-MultiWay.png";
  private static final String  m_cnBVD10GBaseXFP = "templates/mc/chassis/images/bv-iMcV-10G-XFP.gif";
  private static final String  m_cnBVD10GBaseSFP = "templates/mc/chassis/images/bv-iMcV-10G-SFP.gif";
  private static final String  m_cnBVDMuxDemux = "templates/mc/chassis/images/bv-IE_iMcV_MuxDemux.png"; 
  private static final String  m_cnBVDGWMuxDemux = "templates/mc/chassis/images/bv-IE_iMcV_MuxDemux.png";   
  private static final String  m_cnBVDE1Mux4InCard = "templates/mc/chassis/images/bv-IE_E1_MUX4_Eth.png"; 
  private static final String  m_cnBVDE1Mux4RemoteCard = "templates/mc/chassis/images/bv-IE_E1_MUX4_Eth_Remote.png"; 
  private static final String  m_cnBV_IE_iMcV_FlinX3_FDx = "templates/mc/chassis/images/bv-mlinx-gig.gif";
  private static final String  m_cnBV_iMcV_Giga_FiberLinX_ = "templates/mc/chassis/images/bv-iMcV-Giga-FiberLinX-III.png";
  private static final String  m_cnBV_FalconCard = "templates/mc/chassis/images/bv-Falcon.png";
  private static final String  m_cnBV_IE_iMcV_MultiWay_v2 = "templates/mc/chassis/images/bv-IE_iMcV-MultiWay.png";
  private static final String  m_cnBV10GSFPUTP = "templates/mc/chassis/images/bv-iMcV-10G-SFPUTP.png";
  
  /**
   * This b- set mirrors the bv- set above one for one. Each bv- path has a b- counterpart in the
   * same folder, and the same files are shared, so new images are added to both sets together.
   */
  private static final String  m_cnHDDevOther = "templates/mc/chassis/images/b-unk.gif";
  private static final String  m_cnHD9TPFO = "templates/mc/chassis/images/b-tpfo.gif";
  private static final String  m_cnHD9TPBNC = "templates/mc/chassis/images/b-tpbnc.gif";
  private static final String  m_cnHD9TxFx = "templates/mc/chassis/images/b-txfx.gif";
  private static final String  m_cnHD92MM = "templates/mc/chassis/images/b-s2mm.gif";
  private static final String  m_cnHD9ATM = "templates/mc/chassis/images/b-atm.gif";
  private static final String  m_cnHD910100 = "templates/mc/chassis/images/b-10100.gif";
  private static final String  m_cnHD9GigDW = "templates/mc/chassis/images/b-gigdw.gif";
  private static final String  m_cnHD9FbrWy = "templates/mc/chassis/images/b-fbrwy.gif";
  private static final String  m_cnHD9BwMgr = "templates/mc/chassis/images/b-bwmgr.gif";
  private static final String  m_cnHD9None = "templates/mc/chassis/images/b-none.gif";
  private static final String  m_cnHD9GigTX = "templates/mc/chassis/images/b-gigtx.gif";
  private static final String  m_cnHD9T1E1 = "templates/mc/chassis/images/b-t1e1.gif";
  private static final String  m_cnHD9SSF = "templates/mc/chassis/images/b-ssf.gif";
  private static final String  m_cnHD9WDM = "templates/mc/chassis/images/b-wdm.gif";
  private static final String  m_cnHD9MLinX = "templates/mc/chassis/images/b-mlinx.gif";
  private static final String  m_cnHD9FMlim = "templates/mc/chassis/images/b-fmlim.gif";
  private static final String  m_cnHD9MlinxFT = "templates/mc/chassis/images/b-mlinxft.gif";
  private static final String  m_cnHD9FLinx = "templates/mc/chassis/images/b-flinx.gif";
  private static final String  m_cnHD9MappingMDA = "templates/mc/chassis/images/b-s2mm.gif";
  private static final String  m_cnHD9MlinxFTTX = "templates/mc/chassis/images/b-mlinxft-tx.gif";
  private static final String  m_cnHD9DS3 = "templates/mc/chassis/images/b-ds3.gif";
  private static final String  m_cnHD9GigLX = "templates/mc/chassis/images/b-mlinx-gig.gif";
  private static final String  m_cnHD9VDSLxLX = "templates/mc/chassis/images/b-vdsl.gif";
  private static final String  m_cnHD9VDSLxLXc = "templates/mc/chassis/images/b-vdsl.gif";
  private static final String  m_cnHD9GigtLX = "templates/mc/chassis/images/b-gigtx.gif";
  private static final String  m_cnHD9MappingMDAc = "templates/mc/chassis/images/b-s2mm.gif";
  private static final String  m_cnHD9muxer = "templates/mc/chassis/images/b-txfx.gif";
  private static final String  m_cnHD9FlinxG = "templates/mc/chassis/images/b-flinxg.gif";
  private static final String  m_cnHD9Tdmlinx = "templates/mc/chassis/images/b-tdmlinx.gif";
  private static final String  m_cnHD9midspan = "templates/mc/chassis/images/b-midspan.gif";
  private static final String  m_cnHD9cctv = "templates/mc/chassis/images/b-cctv.gif";
  private static final String  m_cnHD9Flinxii = "templates/mc/chassis/images/b-flinxii.gif";
  private static final String  m_cnHD9gigtclx = "templates/mc/chassis/images/b-gigtx.gif";
  private static final String  m_cnHD9FlinxGig = "templates/mc/chassis/images/b-mlinx-gig.gif";
  private static final String  m_cnHD9mlinxclx = "templates/mc/chassis/images/b-mlinx.gif";
  private static final String  m_cnHD9Unknown = "templates/mc/chassis/images/b-unk.gif";
  private static final String  m_cnHD9MC = "templates/mc/chassis/images/b_ID_iMcV_Mode_Converter.png";
  private static final String  m_cnHD9t1e1sfp = "templates/mc/chassis/images/b-t1e1sfp.gif";
  private static final String  m_cnHD9iMcVSwitch = "templates/mc/chassis/images/b-iMcV-Switch.gif";
  private static final String  m_cnHD92t1e1 = "templates/mc/chassis/images/b-t1e12.gif";
  private static final String  m_cnHD9DS3v2 = "templates/mc/chassis/images/b-ds32.gif";
  private static final String  m_cnHD92DS3v2 = "templates/mc/chassis/images/b-ds32.gif";
  private static final String  m_cnHD92t1e1v2 = "templates/mc/chassis/images/b-t1e12.gif";
  private static final String  m_cnHD9VE1MUX4 = "templates/mc/chassis/images/b-e1mux4.gif";
  private static final String  m_cnHD9VE1MUX4E = "templates/mc/chassis/images/b-e1mux4-e.gif";
  private static final String  m_cnHD9VE1MUX4Rem = "templates/mc/chassis/images/b-e1mux4rem.gif";
  private static final String  m_cnHD9VE1MUX4RemE = "templates/mc/chassis/images/b-e1mux4rem-e.gif";
  private static final String  m_cnHD9t1e1sfp3G = "templates/mc/chassis/images/b-t1e1.gif";
  private static final String  m_cnHD9MediaLinXCard = "templates/mc/chassis/images/b-IE_iMcV_MediaLinX.png";
  private static final String  m_cnHD9VDSL2Card = "templates/mc/chassis/images/b-IE_iMcV-VDSL2.png";
  private static final String  m_cnHD9GigabitCard = "templates/mc/chassis/images/b-IE_iMcV-Gigabit.png";
  private static final String  m_cnHD9T1E1J1JTPlusGatewayCard = "templates/mc/chassis/images/b-IE_iMcV-T1E1J1JT.png";
  private static final String  m_cnHD9MiLinxCard = "templates/mc/chassis/images/b-txfx.gif";
  private static final String  m_cnHD9T1MUX4E1MUX4InsideCard = "templates/mc/chassis/images/b-IE_T1_MUX4_Eth.png";
  private static final String  m_cnHD9T1MUX4E1MUX4RemoteCard = "templates/mc/chassis/images/b-IE_T1_MUX4_Eth_Remote.png";
  private static final String  m_cnHD9T1E1J1JTPlusCard = "templates/mc/chassis/images/b-IE_iMcV-T1E1J1JT.png";
  private static final String  m_cnHD9Dual2xLIM = "templates/mc/chassis/images/b-IE_iMcV_2xLIM.PNG";
  private static final String  m_cnHD9DualDS3 = "templates/mc/chassis/images/b-ds3.gif";
  private static final String  m_cnHD9MultiWay = "templates/mc/chassis/images/b-IE_iMcV-MultiWay.png";
  private static final String  m_cnHD910GBaseXFP = "templates/mc/chassis/images/b-iMcV-10G-XFP.gif";
  private static final String  m_cnHD910GBaseSFP = "templates/mc/chassis/images/b-iMcV-10G-SFP.gif";
  private static final String  m_cnHD9MuxDemux = "templates/mc/chassis/images/b-IE_iMcV_MuxDemux.png";
  private static final String  m_cnHD9GWMuxDemux = "templates/mc/chassis/images/b-IE_iMcV_MuxDemux.png";  
  private static final String  m_cnHD9E1Mux4InCard = "templates/mc/chassis/images/b-IE_E1_MUX4_Eth.png";
  private static final String  m_cnHD9E1Mux4RemoteCard = "templates/mc/chassis/images/b-IE_E1_MUX4_Eth_Remote.png";
  private static final String  m_cnHD9_iMcV_FlinX3_FDx = "templates/mc/chassis/images/b-mlinx-gig.gif";
  private static final String  m_cnHD9_iMcV_Giga_FiberLinX_ = "templates/mc/chassis/images/b-iMcV-Giga-FiberLinX-III.png";
  private static final String  m_cnHD9_FalconCard = "templates/mc/chassis/images/b-Falcon.png";
  private static final String  m_cnHD9_IE_iMcV_MultiWay_v2 = "templates/mc/chassis/images/b-IE_iMcV-MultiWay.png";
  private static final String  m_cnHD910GSFPUTP = "templates/mc/chassis/images/b-iMcV-10G-SFPUTP.png";

  
  /**
   * Stores the caller's Properties object by reference. Later changes the caller makes to that
   * object are seen here, and the reverse also holds.
   */
  private void setSNMPProperties(
    Properties propValue)
  {
    m_snmpProps = propValue;
  }

  private Properties getSNMPProperties()
  {
    return m_snmpProps;
  }

  private void setMDIndex(
    String strValue)
  {
    m_strMDIndex = strValue;
  }

  private String getMDIndex()
  {
    return m_strMDIndex;
  }

  private void setMAIndex(
    String strValue)
  {
    m_strMAIndex = strValue;
  }

  private String getMAIndex()
  {
    return m_strMAIndex;
  }

  private void setJSONResults(
    String strValue)
  {
    m_strJSONResults = strValue;
  }

  private void setOAMOpMode(
    String strValue)
  {
    m_strOAMOpMode = strValue;
  }
  
  /**
   * Keeps the CSNMP instance passed in, replacing any earlier one. Null is accepted and is what
   * getSNMPManager then returns.
   */
  private void setSNMPManager(
    CSNMP snmpValue)
  {
    m_snmpManager = snmpValue;
  }
  
  private CSNMP getSNMPManager()
  {
    return m_snmpManager;
  }

/**
 * The value is stored as given, with no range check.
 */
private void setChassisType(int nType)
{
 	m_nChassisType = nType;
}

private void setCommunityHasChanged(boolean bValue)
{
  m_bCommunityHasChanged = bValue;
}

private boolean getCommunityHasChanged()
{
  return m_bCommunityHasChanged;
}

private void setIPAddressHasChanged(boolean bValue)
{
  m_bIPAddressHasChanged = bValue;
}

private boolean getIPAddressHasChanged()
{
  return m_bIPAddressHasChanged;
}

private void setNewIPAddress(String strValue)
{
  m_strIPAddress = strValue;
}

private String getNewIPAddress()
{
  return m_strIPAddress;
}

  /**
   * Returns the relative path of the bv- image for a module type ID. The result is never null or
   * empty, because every branch, default included, assigns one of the constants above. The case
   * labels and their grouping must stay identical to those in getChassisHDeviceImage, so that
   * every ID gets a matching bv- and b- picture.
   */
  private String getChassisVDeviceImage( final int nModuleTypeId )
  {
    // This starting value is never returned, because every path through the switch replaces it.
    String strReturn = new String(  );

    switch( nModuleTypeId )
    {
    // 0 is listed apart from default but gets the same image, so removing this case would change
    // nothing on screen.
    case 0:
      strReturn = m_cnBVDUnknown;
      break;

    case 1:
    // 1 and 44 share one bv- image; the b- switch groups them the same way.
    case 44:
      strReturn = m_cnBVDTPFO;
      break;

    case 2:
    case 3:
      strReturn = m_cnBVDTPBNC;
      break;

    case 4:
    case 11:
    case 45:
    // 284 is 256 above 28, but it is grouped with the TxFx IDs rather than with case 28. The
    // result is the same, because m_cnBVDmuxer names the same file as m_cnBVDTxFx. Repointing
    // m_cnBVDmuxer would split 28 from 284.
    case 284:
      strReturn = m_cnBVDTxFx;
      break;

    case 5:
    case 9:
    case 36:
      strReturn = m_cnBVD2MM;
      break;

    case 10:
      strReturn = m_cnBVDATM;
      break;

    case 15:
      strReturn = m_cnBVDNone;
      break;

    case 17:
    case 29:
      strReturn = m_cnBVD10100;
      break;

    case 18:
      strReturn = m_cnBVDGigDW;
      break;

    case 19:
      strReturn = m_cnBVDFbrWy;
      break;

    case 20:
    case 21:
      strReturn = m_cnBVDBwMgr;
      break;

    case 24:
      strReturn = m_cnBVDGigTX;
      break;

    case 25:
    // Each ID above 256 in this switch is grouped with the ID exactly 256 below it, so both show
    // the same picture: 281 = 256 + 25, 293 = 256 + 37, 298 = 256 + 42, 315 = 256 + 59. A new ID
    // pair must be added to both labels here and to the matching case in getChassisHDeviceImage.
    case 281:
      strReturn = m_cnBVDT1E1;
      break;

    case 26:
      strReturn = m_cnBVDSSF;
      break;

    case 27:
      strReturn = m_cnBVDWDM;
      break;

    case 28:
      strReturn = m_cnBVDmuxer;
      break;

    case 30:
    case 286:
      strReturn = m_cnBVDMLinX;
      break;

    case 31:
      strReturn = m_cnBVDFMlim;
      break;

    case 32:
    case 288:
      strReturn = m_cnBVDMlinxFT;
      break;

    case 33:
    case 47:
      strReturn = m_cnBVDFLinx;
      break;

    case 35:
      strReturn = m_cnBVDMDA;
      break;

    case 37:
    case 293:
      strReturn = m_cnBVDMlinxFTTX;
      break;

    case 38:
    case 294:
      strReturn = m_cnBVDDS3;
      break;

    case 39:
    case 295:
      strReturn = m_cnBVDGigLX;
      break;

    case 40:
    case 296:
      strReturn = m_cnBVDVDSLrLX;
      break;

    case 41:
    case 297:
      strReturn = m_cnBVDVDSLtLX;
      break;

    case 42:
    case 298:
      strReturn = m_cnBVDGigtLX;
      break;

    case 43:
      strReturn = m_cnBVDMDAc;
      break;

    case 46:
    case 48:
      strReturn = m_cnBVDFlinxG;
      break;

    case 49:
      strReturn = m_cnBVDTdmlinx;
      break;

    case 50:
      strReturn = m_cnBVDmidspan;
      break;

    case 51:
      strReturn = m_cnBVDcctv;
      break;

    case 52:
      strReturn = m_cnBVDFlinxii;
      break;

    case 53:
    case 309:
      // 53, 309 and 24 all reach bv-gigtx.gif through different constants, and m_cnBVDGigtLX for
      // 42 and 298 names that file too.
      strReturn = m_cnBVDgigtclx;
      break;

    case 54:
    case 310:
      strReturn = m_cnBVDFlinxGig;
      break;

    case 55:
    case 311:
      strReturn = m_cnBVDmlinxclx;
      break;

    case 56:
      strReturn = m_cnBVDMC;
      break;

    case 57:
      strReturn = m_cnBVDt1e1sfp;
      break;

    case 58:
      strReturn = m_cnBVDiMcVSwitch;
      break;

    case 59:
    case 315:
      strReturn = m_cnBVD2t1e1;
      break;

    case 60:
      strReturn = m_cnBVDDS3v2;
      break;

    case 61:
      strReturn = m_cnBVD2DS3v2;
      break;

    case 62:
      strReturn = m_cnBVD2t1e1v2;
      break;

    case 63:
      strReturn = m_cnBVDE1MUX4;
      break;

    case 64:
      strReturn = m_cnBVDE1MUX4E;
      break;

    case 65:
      strReturn = m_cnBVDE1MUX4Rem;
      break;

    case 66:
      strReturn = m_cnBVDE1MUX4RemE;
      break;

    case 67:
      strReturn = m_cnBVDt1e1sfp3G;
      break;

    case 68:
      strReturn = m_cnBVDMediaLinXCard;
      break;

    case 69:
      strReturn = m_cnBVDVDSL2Card;
      break;

    case 70:
      strReturn = m_cnBVDGigabitCard;
      break;

    case 71:
      strReturn = m_cnBVDT1E1J1JTPlusGatewayCard;
      break;

    case 72:
      strReturn = m_cnBVDMiLinxCard;
      break;

    case 73:
      strReturn = m_cnBVDT1Mux4E1MUX4InsideCard;
      break;

    case 75:
      strReturn = m_cnBVDT1Mux4E1MUX4RemoteCard;
      break;

    case 77:
      strReturn = m_cnBVDT1E1J1JTPlusCard;
      break;

    case 78:
      strReturn = m_cnBVDDual2xLIM;
      break;

    case 79:
      strReturn = m_cnBVDDualDS3;
      break;

    case 80:
      strReturn = m_cnBVDMultiWay;
      break;

    case 81:
      strReturn = m_cnBVD10GBaseXFP;
      break;

    case 82:
      strReturn = m_cnBVD10GBaseSFP;
      break;

    // 83 and 84 go through separate constants that name the same file, so they can be given
    // different pictures without touching any case label.
    case 83:
      strReturn = m_cnBVDMuxDemux;
      break;

    case 84:
      strReturn = m_cnBVDGWMuxDemux;
      break;

    case 85:
      strReturn = m_cnBVDE1Mux4InCard;
      break;

    case 87:
      strReturn = m_cnBVDE1Mux4RemoteCard;
      break;

    case 89:
      strReturn = m_cnBV_IE_iMcV_FlinX3_FDx;
      break;

    case 90:
      strReturn = m_cnBV_iMcV_Giga_FiberLinX_;
      break;

    case 92:
      strReturn = m_cnBV_FalconCard;
      break;

    case 94:
      strReturn = m_cnBV_IE_iMcV_MultiWay_v2;
      break;

    case 100:
      strReturn = m_cnBV10GSFPUTP;
      break;

    // IDs with no case of their own land here and get the unknown image instead of an error. That
    // covers 6, 12, 74, 76 and 99, every value above 100 that is not listed, and negative values.
    default:
      strReturn = m_cnBVDUnknown;
      break;
    }

    return strReturn;
  }

  /**
   * Returns the relative path of the b- image for a module type ID. It mirrors
   * getChassisVDeviceImage label for label, and every branch assigns a constant, so the result is
   * never null or empty. A change to one switch needs the same change in the other.
   */
  private String getChassisHDeviceImage( final int nModuleTypeId )
  {
    String strReturn = new String(  );

    switch( nModuleTypeId )
    {
    // m_cnHDDevOther and m_cnHD9Unknown name the same file, so 0 and any unlisted ID draw the same
    // b- image.
    case 0:
      strReturn = m_cnHDDevOther;
      break;

    case 1:
    case 44:
      strReturn = m_cnHD9TPFO;
      break;

    case 2:
    case 3:
      strReturn = m_cnHD9TPBNC;
      break;

    case 4:
    case 11:
    case 45:
    case 284:
      strReturn = m_cnHD9TxFx;
      break;

    case 5:
    case 9:
    case 36:
      strReturn = m_cnHD92MM;
      break;

    case 10:
      strReturn = m_cnHD9ATM;
      break;

    case 15:
      strReturn = m_cnHD9None;
      break;

    case 17:
    case 29:
      strReturn = m_cnHD910100;
      break;

    case 18:
      strReturn = m_cnHD9GigDW;
      break;

    case 19:
      strReturn = m_cnHD9FbrWy;
      break;

    case 20:
    case 21:
      strReturn = m_cnHD9BwMgr;
      break;

    case 24:
      strReturn = m_cnHD9GigTX;
      break;

    case 25:
    case 281:
      strReturn = m_cnHD9T1E1;
      break;

    case 26:
      strReturn = m_cnHD9SSF;
      break;

    case 27:
      strReturn = m_cnHD9WDM;
      break;

    case 28:
      strReturn = m_cnHD9muxer;
      break;

    case 30:
    case 286:
      strReturn = m_cnHD9MLinX;
      break;

    case 31:
      strReturn = m_cnHD9FMlim;
      break;

    case 32:
    case 288:
      strReturn = m_cnHD9MlinxFT;
      break;

    case 33:
    case 47:
      strReturn = m_cnHD9FLinx;
      break;

    case 35:
      strReturn = m_cnHD9MappingMDA;
      break;

    case 37:
    case 293:
      strReturn = m_cnHD9MlinxFTTX;
      break;

    case 38:
    case 294:
      strReturn = m_cnHD9DS3;
      break;

    case 39:
    case 295:
      strReturn = m_cnHD9GigLX;
      break;

    case 40:
    case 296:
      strReturn = m_cnHD9VDSLxLX;
      break;

    case 41:
    case 297:
      strReturn = m_cnHD9VDSLxLXc;
      break;

    case 42:
    case 298:
      strReturn = m_cnHD9GigtLX;
      break;

    case 43:
      strReturn = m_cnHD9MappingMDAc;
      break;

    case 46:
    case 48:
      strReturn = m_cnHD9FlinxG;
      break;

    case 49:
      strReturn = m_cnHD9Tdmlinx;
      break;

    case 50:
      strReturn = m_cnHD9midspan;
      break;

    case 51:
      strReturn = m_cnHD9cctv;
      break;

    case 52:
      strReturn = m_cnHD9Flinxii;
      break;

    case 53:
    case 309:
      strReturn = m_cnHD9gigtclx;
      break;

    case 54:
    case 310:
      strReturn = m_cnHD9FlinxGig;
      break;

    case 55:
    case 311:
      strReturn = m_cnHD9mlinxclx;
      break;

    case 56:
      strReturn = m_cnHD9MC;
      break;

    case 57:
      strReturn = m_cnHD9t1e1sfp;
      break;

    case 58:
      strReturn = m_cnHD9iMcVSwitch;
      break;

    case 59:
    case 315:
      strReturn = m_cnHD92t1e1;
      break;

    case 60:
      strReturn = m_cnHD9DS3v2;
      break;

    case 61:
      strReturn = m_cnHD92DS3v2;
      break;

    case 62:
      strReturn = m_cnHD92t1e1v2;
      break;

    case 63:
      strReturn = m_cnHD9VE1MUX4;
      break;

    case 64:
      strReturn = m_cnHD9VE1MUX4E;
      break;

    case 65:
      strReturn = m_cnHD9VE1MUX4Rem;
      break;

    case 66:
      strReturn = m_cnHD9VE1MUX4RemE;
      break;

    case 67:
      strReturn = m_cnHD9t1e1sfp3G;
      break;

    case 68:
      strReturn = m_cnHD9MediaLinXCard;
      break;

    case 69:
      strReturn = m_cnHD9VDSL2Card;
      break;

    case 70:
      strReturn = m_cnHD9GigabitCard;
      break;

    case 71:
      strReturn = m_cnHD9T1E1J1JTPlusGatewayCard;
      break;

    case 72:
      strReturn = m_cnHD9MiLinxCard;
      break;

    case 73:
      strReturn = m_cnHD9T1MUX4E1MUX4InsideCard;
      break;

    case 75:
      strReturn = m_cnHD9T1MUX4E1MUX4RemoteCard;
      break;

    case 77:
      strReturn = m_cnHD9T1E1J1JTPlusCard;
      break;

    case 78:
      strReturn = m_cnHD9Dual2xLIM;
      break;

    case 79:
      strReturn = m_cnHD9DualDS3;
      break;

    case 80:
      strReturn = m_cnHD9MultiWay;
      break;

    case 81:
      strReturn = m_cnHD910GBaseXFP;
      break;

    case 82:
      strReturn = m_cnHD910GBaseSFP;
      break;

    case 83:
      strReturn = m_cnHD9MuxDemux;
      break;

    case 84:
      strReturn = m_cnHD9GWMuxDemux;
      break;

    case 85:
      strReturn = m_cnHD9E1Mux4InCard;
      break;

    case 87:
      strReturn = m_cnHD9E1Mux4RemoteCard;
      break;

    case 89:
      strReturn = m_cnHD9_iMcV_FlinX3_FDx;
      break;

    case 90:
      strReturn = m_cnHD9_iMcV_Giga_FiberLinX_;
      break;

    case 92:
      strReturn = m_cnHD9_FalconCard;
      break;

    case 94:
      strReturn = m_cnHD9_IE_iMcV_MultiWay_v2;
      break;

    case 100:
      strReturn = m_cnHD910GSFPUTP;
      break;

    // Unlisted IDs, including negatives, fall through to the unknown b- image.
    default:
      strReturn = m_cnHD9Unknown;
      break;
    }

    return strReturn;
  }
}
