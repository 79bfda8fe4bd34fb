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

/**
 * Page-level SNMP view state: cached page definitions, parsed template items, OAM CFM selections
 * and the SNMP manager used by every device query.
 */
public class CSNMPView
{

	public Hashtable<String,String>  mapFiles;
	 private ArrayList<TemplateItem>        g_arraySNMPDefs;
	 private ArrayList<String>        g_arraySNMP;
	 private ArrayList<String>        g_arrayColumns;
	 private ArrayList<String>        g_arrayCases;
	 private ArrayList<MIBValue>      g_arrayScalars;
	 private ArrayList<String>        g_ModuleTypeList;
	 private HashMap<String,String>   mapUrlGetData;
	 private ArrayList<EnumValue>     arrayColEnums;

	 private String                   strFrameModule;
	 private boolean                  bShowColumn[];
	 private int                      nPollSeconds;
	 private String                   strReturnPage;

	 private boolean                  bCreateChassisView;

	 private int                      nMIBRowCount;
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

	 private boolean  m_bUseOAMCFM;
         private boolean  m_bUseOAMCFMREMOTE;
	 private boolean  m_bUseOAMLoopbackResults;
	 private boolean  m_bUseOAMLinktraceResults;
	 private boolean  m_bLoopbackActiveTab;

	 private int  m_nDot1agCfmMepLbrIn;
	 private int  m_nDot1agCfmMepLbrInOutOfOrder;
	 private int  m_nDot1agCfmMepLbrBadMsdu;
	 private String  m_strSelectedLBPeerMepId;
	 private String  m_strSelectedLTPeerMepId;
	 private String  m_strCurrOAMCFMMEPId;
         private String  m_strPrevOAMCFMMEPId;
	 private String  m_strOAMCFMCommand;

	 private ArrayList<COAMParemeter> m_OAMList;


	 private int  m_nDAMDIndex;
	 private int  m_nDAMAIndex;

	 private String  m_strOAMCFMIndex;
	 public Vector arrayWorker2 = new Vector();
	 public Vector arrayScalars = new Vector();
	 public IMCSnmpClient          pSNMP;

	 private String                 strSNMPError;
	 private String                 strSNMPSuccess;
	 private java.util.Properties   m_snmpProps = null;

	 private String  m_strMDIndex;
	 private String  m_strMAIndex;
	 private String             m_strJSONResults; // JSON string containing metric or status results returned
	private String m_strOAMOpMode;
	private CSNMP m_snmpManager;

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
            parseTemplate(sTemplate);

			// The device is written only when the form carries data, and only after this page's
			// template has been parsed.
			if (bFormSet)
			{
				System.out.println("Calling setSNMPData(0)");
				setSNMPData(0);
			}
		}

		return(bReturn);   
	}

}
