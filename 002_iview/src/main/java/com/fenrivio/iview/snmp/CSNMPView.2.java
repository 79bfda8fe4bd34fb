package com.fenrivio.iview.snmp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;

public class CSNMPView 
{
	private static String mcModulPortsInfo				= "1.3.6.1.4.1.661.6.1.5.1.13.1";
	
	//
	// @var map<FileName, FileStringData>
	//
	public Hashtable<String, String> mapFiles;
	
	private ArrayList<String> g_arraySNMP				= null;
	
	private HashMap<String, String> mapUrlGetData 		= null;

	private boolean m_bUseOAMCFM						= false;
	private boolean m_bUseOAMCFMREMOTE					= false;
	
	private String m_strCurrOAMCFMMEPId;
	private String m_strPrevOAMCFMMEPId;
	private String m_strOAMCFMCommand;
	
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
}// CSNMPView
