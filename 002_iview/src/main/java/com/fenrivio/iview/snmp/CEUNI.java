package com.fenrivio.iview.snmp;

import org.json.JSONObject;
import org.json.JSONTokener;
import com.fenrivio.iview.utils.CUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

/**
 * Each instance holds one CSNMP session and three shared result fields, and every call rewrites
 * those fields, so one instance serves one sequence of calls at a time.
 */
public class CEUNI 
{
	/**
	 * Holds the last JSON fragment built by any retrieve* method or outer get/set method on this
	 * instance. Each such call replaces it, and it stays null until the first one.
	 */
	private String 		m_strJSONResults;
	private String 		m_strUniIndex 			= "0";
	/**
	 * EVC index shared between calls. determineEvcIndex, performSetEVCCfg and
	 * setEVCperUNIConfigValues set it. Later steps read it, such as retrieveEVCCfg, or
	 * performSaveBWConfig when its JSON gives EvcIndex "0". It starts as "0".
	 */
	private String		m_strEvcIndex			= "0";
	/**
	 * Bandwidth profile group index shared between calls. getUNIConfigValues treats "0" as no
	 * group and emits the default bandwidth object instead of reading profiles.
	 * retrieveEVCperUNICfg, performSaveBWConfig, performUpdateBWConfig and performDeleteEVCCfg set
	 * it.
	 */
	private String		m_strBwProfileGrpIndex	= "0";
	/**
	 * When this is null, every SNMP method skips its device work: writers return false, and
	 * readers return empty or default JSON.
	 */
	private CSNMP		m_snmpManager			= null;
	/**
	 * Only retrieveBWProfile_new reads these properties, through getSNMPProperties. The
	 * no-argument constructor leaves the field null.
	 */
	private Properties	m_snmpProps;

	
	/**
	 * Builds the CSNMP session from the same properties and type code. nType is passed to CSNMP
	 * unchanged.
	 */
	public CEUNI(Properties snmpProps, int nType)
	{
		setSNMPProperties(snmpProps);
		setSNMPManager(new CSNMP(snmpProps, nType));
	}
	/**
	 * Leaves both the SNMP manager and the properties null, so every read yields empty or default
	 * JSON and every write returns false.
	 */
	public CEUNI()
	{
		setSNMPManager(null);
	}

	/**
	 * Passes the caller's name on to the session's destroyContext. Does nothing when no manager
	 * exists, so instances from either constructor accept the call.
	 */
	public void destroyContext(String strCallingFunction) 
	{
		CSNMP snmpManger;
		
		snmpManger = getSNMPManager();
		if (snmpManger != null)
		{
			snmpManger.destroyContext(strCallingFunction);
		}
	}
	/**
	 * Builds the full view of one interface as a five-element array: UNI, EVC, EVC-per-UNI, VLAN
	 * ids and bandwidth profile, in that order on every path, so clients can read elements by
	 * position. Each element comes from a retrieve* call when that call succeeds, and otherwise
	 * from the matching createDefault* object. Returns true once retrieveUNICfg reports success.
	 * That method reports true even with no manager, in which case the array is built from empty
	 * and default parts.
	 */
	public boolean getUNIConfigValues(String strIfIndex)
	{
		boolean 		bReturn = false;
		StringBuffer 	strJSONResults  = new StringBuffer();
		String 			strBwProfileGrpIndex = new String();
		
		// Each element after the first is preceded by a comma in every branch below, so appending
		// the closing bracket at the end gives a valid array.
		strJSONResults.append("{\"UNIObject\":[");
		
		// retrieveUNICfg leaves the UNI object in the shared result, which is copied right away
		// because determineEvcIndex and the following reads overwrite it.
		if (retrieveUNICfg(strIfIndex))
		{
			strJSONResults.append(getJSONResults());
			// determineEvcIndex scans the EVC-per-UNI table and, on a match for this interface,
			// stores the EVC index the next two reads use. False means no EVC row was found for
			// the port, and the else branch emits the EVC defaults.
			if (determineEvcIndex(strIfIndex))
			{
				//(0) EVC Entries
				retrieveEVCCfg(getEvcIndex());
				// retrieveEVCCfg always reports true, so its JSON is appended with no fallback
				// default.
				strJSONResults.append(",");
				strJSONResults.append(getJSONResults());

				//(1) EVC per UNI Entries
				if (retrieveEVCperUNICfg(strIfIndex, getEvcIndex()))
				{
					// Reading the EVC-per-UNI row also sets the shared bandwidth group index from
					// its ingress group column, and the bandwidth step below depends on that
					// value.
					strJSONResults.append(",");
					strJSONResults.append(getJSONResults());
					
					//(2) UniVLANids
					if (retrieveUniVlanIds())
					{
						strJSONResults.append(",");
						strJSONResults.append(getJSONResults());
					}
					else
					{
						strJSONResults.append(",");
						strJSONResults.append(createDefaultUniVlanIdsJSONObj());
					}
					
					//(3) Retrieve BW Profiles
					strBwProfileGrpIndex = getBwProfileGrpIndex();
					// A group index of "0" means no bandwidth group is linked, so the default
					// profile object is used without an SNMP read. Any other value, for example
					// "3", makes retrieveBWProfile read the profile rows under group 3.
					if(strBwProfileGrpIndex.compareToIgnoreCase("0")!=0)
					{
						// retrieveBWProfile returns the same PROFILE_GRP/BW_PROFILES shape as the
						// default object, so either one fills the fifth slot.
						if (retrieveBWProfile(strBwProfileGrpIndex))
						{
							strJSONResults.append(",");
							strJSONResults.append(getJSONResults());							
						}
						else
						{
							strJSONResults.append(",");
							strJSONResults.append(createDefaultBwConfigJSONObj());
						}
					}
					else
					{
						strJSONResults.append(",");
						strJSONResults.append(createDefaultBwConfigJSONObj());						
					}					
				}
				else
				{
					// The per-UNI read returned no values, so its default fills the slot. The
					// shared bandwidth group index then keeps whatever an earlier call left in it,
					// initially "0".
					strJSONResults.append(",");
					strJSONResults.append(createDefaultEvcPerUniJSONObj());
					
					//(2) UniVLANids
					if (retrieveUniVlanIds())
					{
						strJSONResults.append(",");
						strJSONResults.append(getJSONResults());
					}
					else
					{
						strJSONResults.append(",");
						strJSONResults.append(createDefaultUniVlanIdsJSONObj());
					}
					
					//(3) Retrieve BW Profiles
					strBwProfileGrpIndex = getBwProfileGrpIndex();
					// Same bandwidth selection as in the branch above, using the group index as it
					// now stands.
					if(strBwProfileGrpIndex.compareToIgnoreCase("0")!=0)
					{
						if (retrieveBWProfile(strBwProfileGrpIndex))
						{
							strJSONResults.append(",");
							strJSONResults.append(getJSONResults());							
						}
						else
						{
							strJSONResults.append(",");
							strJSONResults.append(createDefaultBwConfigJSONObj());
						}
					}
					else
					{
						strJSONResults.append(",");
						strJSONResults.append(createDefaultBwConfigJSONObj());						
					}
				}
			}
			else
			{	
				//(0) EVC Entries
				strJSONResults.append(",");
				// No EVC row was found for the port, so both EVC elements are defaults and nothing
				// is read by EVC index.
				strJSONResults.append(createDefaultEvcJSONObj());
				
				//(1) EVC per UNI Entries
				strJSONResults.append(",");
				strJSONResults.append(createDefaultEvcPerUniJSONObj());

				//(2) UniVLANids
				if (retrieveUniVlanIds())
				{
					strJSONResults.append(",");
					strJSONResults.append(getJSONResults());
				}
				else
				{
					strJSONResults.append(",");
					strJSONResults.append(createDefaultUniVlanIdsJSONObj());
				}	
				
				//(3) Retrieve BW Profiles
				strBwProfileGrpIndex = getBwProfileGrpIndex();
				// This call has not refreshed the group index, so it holds the value from the last
				// call that set it on this instance, or "0".
				if(strBwProfileGrpIndex.compareToIgnoreCase("0")!=0)
				{
					if (retrieveBWProfile(strBwProfileGrpIndex))
					{
						strJSONResults.append(",");
						strJSONResults.append(getJSONResults());							
					}
					else
					{
						strJSONResults.append(",");
						strJSONResults.append(createDefaultBwConfigJSONObj());
					}
				}
				else
				{
					strJSONResults.append(",");
					strJSONResults.append(createDefaultBwConfigJSONObj());						
				}			
			}
			// Success depends only on the UNI read, because defaults already cover every later
			// read that failed.
			bReturn = true;
		}
		strJSONResults.append("]}");
		setJSONResults(strJSONResults.toString());
		return bReturn;
	}

	/**
	 * Reads every profile row under the given bandwidth group, using strBwProfileId as the group
	 * index in the OIDs. The JSON is left in the shared result.
	 */
	public boolean getBWProfiles(String strBwProfileId)
	{
		boolean bReturn = false;
		
		bReturn = retrieveBWProfile(strBwProfileId);
		return bReturn;
	}
	
	/**
	 * Creates a complete configuration in dependency order: the UNI identifier, then a new EVC row
	 * and its EVC-UNI row, then the per-UNI tag settings, then the bandwidth profile and its link.
	 * Each step runs only if the previous one returned true, and the result is that of the last
	 * step reached. Earlier writes stay on the device when a later step fails. Progress is logged
	 * to standard output.
	 */
	public boolean addUNIConfiguration(String strPortId,
									   String strUniJSONObj, 
									   String strEvcJSONObj, 
									   String strEvcPerUniJSONObj, 
									   String strBwJSONObj)
	{
		boolean bReturn = false;
		String 	strEvcIndex = new String();
		
		System.out.println("START: addUNIConfiguration");
		if (performSetUNICfg(strPortId, strUniJSONObj))
		{
			System.out.println("addUNIConfiguration SUCCESS");
			if (performSetEVCCfg(strPortId, strEvcJSONObj))
			{
				System.out.println("performSetEVCCfg SUCCESS");
				// performSetEVCCfg stored the index of the EVC row it just created. Reading it
				// here ties the per-UNI write to that row, and performSaveBWConfig reuses it when
				// its JSON carries EvcIndex "0".
				strEvcIndex = getEvcIndex();
				if (performSetEVCperUNICfg(strPortId, strEvcIndex, strEvcPerUniJSONObj))
				{
					System.out.println("performSetEVCperUNICfg SUCCESS");
					bReturn = performSaveBWConfig(strBwJSONObj);
					System.out.println("performSaveBWConfig SUCCESS");
				}
			}
		}
		System.out.println("STOP  : addUNIConfiguration");		
		return bReturn;
	}
	
	/**
	 * Reads the two S-tag values and the management VID into the shared result. Returns true only
	 * if at least one value came back.
	 */
	public boolean getUniVlanIds()
	{
		boolean bReturn = false;
		
		bReturn = retrieveUniVlanIds();
		
		return bReturn;
	}
	
	/**
	 * Writes the UNI identifier, reads the UNI back, and returns a four-element array: UNI,
	 * default EVC, default EVC-per-UNI and VLAN ids. Unlike getUNIConfigValues, it does not look
	 * up an existing EVC and adds no bandwidth element. If the write fails, the stored array is
	 * empty and the method returns false.
	 */
	public boolean setUNIConfigValues(String strIfIndex, String strJSONObj)
	{
		boolean 		bReturn = false;
		StringBuffer 	strJSONResults  = new StringBuffer();

		strJSONResults.append("{\"UNIObject\":[");

		//(0) Set UNI Configuration
		if (performSetUNICfg(strIfIndex, strJSONObj))
		{
			//(1) Retrieve results from above command
			if (retrieveUNICfg(strIfIndex))
			{
				// The read follows the SET, so the identifier returned is the value the device
				// holds after the write.
				strJSONResults.append(getJSONResults());
				//(2) Add default EVC Entry
				strJSONResults.append(",");
				strJSONResults.append(createDefaultEvcJSONObj());
				
				//(3) Add default EVC per UNI Entry
				strJSONResults.append(",");
				strJSONResults.append(createDefaultEvcPerUniJSONObj());
				
				//(4) UniVLANids
				if (retrieveUniVlanIds())
				{
					strJSONResults.append(",");
					strJSONResults.append(getJSONResults());
				}
				else
				{
					strJSONResults.append(",");
					strJSONResults.append(createDefaultUniVlanIdsJSONObj());
				}

				bReturn = true;
			}
		}
		strJSONResults.append("]}");
		setJSONResults(strJSONResults.toString());

		return bReturn;		
	}

	/**
	 * Creates a new EVC and its EVC-UNI row for the interface, then returns UNI, the new EVC,
	 * EVC-per-UNI (or its default) and VLAN ids as a four-element array. The reads rely on
	 * performSetEVCCfg having stored the new EVC index. If creation fails, nothing is read, the
	 * stored array is empty and the method returns false.
	 */
	public boolean setEVCConfigValues(String strIfIndex, String strJSONObj)
	{
		boolean 		bReturn = false;
		StringBuffer 	strJSONResults  = new StringBuffer();

		strJSONResults.append("{\"UNIObject\":[");
		if (performSetEVCCfg(strIfIndex, strJSONObj))
		{
			if (retrieveUNICfg(strIfIndex))
			{
				strJSONResults.append(getJSONResults());
				
				// getEvcIndex now holds the index performSetEVCCfg assigned. For example, "3"
				// makes this call read row 3 of the EVC table.
				retrieveEVCCfg(getEvcIndex());
				strJSONResults.append(",");
				strJSONResults.append(getJSONResults());
				
				// Besides filling the third element, this read updates the shared bandwidth group
				// index.
				if (retrieveEVCperUNICfg(strIfIndex, getEvcIndex()))
				{
					strJSONResults.append(",");
					strJSONResults.append(getJSONResults());	
				}
				else
				{
					strJSONResults.append(",");
					strJSONResults.append(createDefaultEvcPerUniJSONObj());
				}
				
				if (retrieveUniVlanIds())
				{
					strJSONResults.append(",");
					strJSONResults.append(getJSONResults());
				}
				else
				{
					strJSONResults.append(",");
					strJSONResults.append(createDefaultUniVlanIdsJSONObj());
				}
				bReturn = true;
			}
		}
		strJSONResults.append("]}");
		setJSONResults(strJSONResults.toString());
		return bReturn;
	}

	/**
	 * Removes a configuration in reverse dependency order. It destroys the EVC row and waits until
	 * its per-UNI ingress group entry reads back a value containing "No". It then destroys the
	 * bandwidth profile row, resets the per-UNI tag settings to 0, and finally clears the UNI
	 * identifier. Each step runs only after the previous one succeeds. The result is false at the
	 * first failure, and deletions already made are kept.
	 */
	public boolean deleteUNIConfiguration(String strIfIndex, String strEvcCfgIndex, String strBwGrpIndex, String strBwCfgIndex)
	{
		boolean bReturn = false;
		
		if (performDeleteEVCCfg(strIfIndex, strEvcCfgIndex))
		{
			if (deleteBwConfig(strBwGrpIndex, strBwCfgIndex))
			{
				if (performDeleteEVCperUNICfg(strIfIndex, strEvcCfgIndex))
				{
					bReturn = performDeleteUniCfg(strIfIndex);
				}
			}
		}
		return bReturn;
	}
	
	/**
	 * Destroys the EVC row, then rebuilds the full five-element view with getUNIConfigValues.
	 * Returns false if the destroy fails or its wait runs out.
	 */
	public boolean deleteEVCConfigValues(String strIfIndex, String strEvcCfgIndex)
	{
		boolean bReturn = false;
		
		if (performDeleteEVCCfg(strIfIndex, strEvcCfgIndex))
		{
			bReturn = getUNIConfigValues(strIfIndex);
		}
		
		return bReturn;
	}
	
	/**
	 * Records strEvcIndex as the shared EVC index, writes the per-UNI tag settings, then returns
	 * the full view from getUNIConfigValues. During that rebuild, determineEvcIndex may replace
	 * the recorded index if it finds a row for the port.
	 */
	public boolean setEVCperUNIConfigValues(String strIfIndex, String strEvcIndex, String strJSONObj)
	{
		boolean bReturn = false;
		
		setEvcIndex(strEvcIndex);
		if (performSetEVCperUNICfg(strIfIndex, strEvcIndex, strJSONObj))
		{
			bReturn = getUNIConfigValues(strIfIndex);
		}
		
		return bReturn;		
	}
	
	
	/**
	 * Makes the same write as setEVCperUNIConfigValues, but builds a four-element array (UNI, EVC,
	 * EVC-per-UNI, VLAN ids) itself instead of calling getUNIConfigValues, so no bandwidth element
	 * is included and no EVC lookup takes place.
	 */
	public boolean setEVCperUNIConfigValues_old(String strIfIndex, String strEvcIndex, String strJSONObj)
	{
		boolean 		bReturn = false;
		StringBuffer 	strJSONResults  = new StringBuffer();
		
		setEvcIndex(strEvcIndex);
		strJSONResults.append("{\"UNIObject\":[");
		if (performSetEVCperUNICfg(strIfIndex, strEvcIndex, strJSONObj))
		{
			if (retrieveUNICfg(strIfIndex))
			{
				strJSONResults.append(getJSONResults());
				
				// Uses the index recorded by setEvcIndex above, because nothing in between changes
				// the shared field.
				retrieveEVCCfg(getEvcIndex());
				strJSONResults.append(",");
				strJSONResults.append(getJSONResults());
				
				if (retrieveEVCperUNICfg(strIfIndex, getEvcIndex()))
				{
					strJSONResults.append(",");
					strJSONResults.append(getJSONResults());	
				}
				else
				{
					strJSONResults.append(",");
					strJSONResults.append(createDefaultEvcPerUniJSONObj());
				}
				
				if (retrieveUniVlanIds())
				{
					strJSONResults.append(",");
					strJSONResults.append(getJSONResults());
				}
				else
				{
					strJSONResults.append(",");
					strJSONResults.append(createDefaultUniVlanIdsJSONObj());
				}
				bReturn = true;
			}
		}
		strJSONResults.append("]}");
		setJSONResults(strJSONResults.toString());
		return bReturn;		
	}
	
	/**
	 * Creates a bandwidth profile from the JSON, plus a new group and its link when needed. The
	 * required keys are listed at performSaveBWConfig.
	 */
	public boolean saveBWConfig(String strJSONObj)
	{
		boolean bReturn = false;
		
		bReturn = performSaveBWConfig(strJSONObj);		
		
		return bReturn;		
	}

	/**
	 * Overwrites the rate columns of an existing profile row, named by BwGrpIndex and BwCfgIndex
	 * in the JSON.
	 */
	public boolean saveUpdateBWConfig(String strJSONObj)
	{
		boolean bReturn = false;
		
		bReturn = performUpdateBWConfig(strJSONObj);		
		
		return bReturn;		
	}	
	
	/**
	 * Destroys one bandwidth profile row addressed by group and profile index. For example, group
	 * "3" and profile "2" give a row-status OID ending in .11.3.2. Returns false when there is no
	 * manager or the SET fails. No read-back checks the row afterwards.
	 */
	public boolean deleteBwConfig(String strBwGrpProfileId, String strBwProfileId)
	{
		boolean 	bReturn				= false;
		
		String 		mefSrvBwpCfgRowStatus	= "1.3.6.1.4.1.15007.2.2.1.4.3.1.11."	+ strBwGrpProfileId + "." +  strBwProfileId;

		ArrayList<MIBValue> setMibValues 	= new ArrayList<MIBValue>();
		MIBValue			tempMibValue	= new MIBValue();
		CSNMP				snmpManager		= null;
		
		snmpManager = getSNMPManager();
		if (snmpManager != null)
		{								
			//Delete BW Profile Entry
			tempMibValue = new MIBValue();
			tempMibValue.sOID 	= mefSrvBwpCfgRowStatus;
			tempMibValue.sValue = "6";		//destroy(6)
			tempMibValue.asnType= 2;
			setMibValues.add(tempMibValue);
			if (snmpManager.set(setMibValues))
			{
				bReturn = true;	
			}						
		}
		
		return bReturn;
	}
	
	/**
	 * Stores the properties only and does not rebuild the SNMP manager, so a change here reaches
	 * only code that calls getSNMPProperties.
	 */
	public void setSNMPProperties(Properties propValue)			
	{
		m_snmpProps = propValue;																
	}	
	/**
	 * Returns the last JSON built by any reader or outer method on this instance.
	 */
	public String  getJSONResults()							{return m_strJSONResults;}
	/**
	 * Returns the group index last recorded by a per-UNI read, a save, an update or an EVC delete,
	 * or "0" if none has been recorded.
	 */
	public String  getBwProfileGrpIndex()					{return m_strBwProfileGrpIndex;}
	
	/**
	 * Writes the JSON's UniIdentifier string to the identifier column of row strIfIndex.
	 * retrieveUNICfg later reports uni_is_configured true for a non-empty identifier. Malformed
	 * JSON or a missing key throws inside the try, is logged, and yields false.
	 */
	private boolean performSetUNICfg(String strIfIndex, String strJSONObj)
	{
		boolean bReturn = false;
		
		String 				mefSrvUniCfgIdentifier	= "1.3.6.1.4.1.15007.2.2.1.2.1.1.1."	+ strIfIndex;
		String				strUniIdentifier		= new String();
		
		ArrayList<MIBValue> setListMibValues		= new ArrayList<MIBValue>();
		MIBValue 			tempMIBValue			= new MIBValue();
		CSNMP 				snmpManager				= null;
		JSONObject 			objJSON 				= null; 
		
		snmpManager = getSNMPManager();
		if (snmpManager != null)
		{
			try
			{
				objJSON = new JSONObject(new JSONTokener(strJSONObj));

				strUniIdentifier = objJSON.getString("UniIdentifier");
				tempMIBValue.sOID   = mefSrvUniCfgIdentifier;
				tempMIBValue.sValue = strUniIdentifier;
				// asnType 4 is used for this string column, while numeric columns elsewhere in the
				// class use 2.
				tempMIBValue.asnType= 4;
				setListMibValues.add(tempMIBValue);

				if (snmpManager.set(setListMibValues))
				{
					bReturn = true;	
				}						
				setListMibValues.clear();

			}
			catch(Exception e)
			{
				System.out.println("ERROR performSetUNICfg = " + e.toString());
			}
		}
		
		
		return bReturn;
	}
	
	/**
	 * Clears the UNI by writing an empty identifier to the column performSetUNICfg fills, so
	 * retrieveUNICfg then reports uni_is_configured false. No row is destroyed.
	 */
	private boolean performDeleteUniCfg(String strIfIndex)
	{
		boolean bReturn = false;
		
		String 				mefSrvUniCfgIdentifier	= "1.3.6.1.4.1.15007.2.2.1.2.1.1.1."	+ strIfIndex;
		String				strUniIdentifier		= new String();
		
		ArrayList<MIBValue> setListMibValues		= new ArrayList<MIBValue>();
		MIBValue 			tempMIBValue			= new MIBValue();
		CSNMP 				snmpManager				= null;
		
		snmpManager = getSNMPManager();
		if (snmpManager != null)
		{
			strUniIdentifier = "";
			tempMIBValue.sOID   = mefSrvUniCfgIdentifier;
			tempMIBValue.sValue = strUniIdentifier;
			tempMIBValue.asnType= 4;
			setListMibValues.add(tempMIBValue);

			if (snmpManager.set(setListMibValues))
			{
				bReturn = true;	
			}						
			setListMibValues.clear();
		}
		return bReturn;
	}
		
	private boolean retrieveBWProfile_new(String strBwProfileId)
	{
		boolean 			bReturn 				= false;
		String 				mefSrvBwpCfgIdentifier 	= "1.3.6.1.4.1.15007.2.2.1.4.3.1.2."		+ strBwProfileId;
		String 				mefSrvBwpCfgCir			= "1.3.6.1.4.1.15007.2.2.1.4.3.1.3."		+ strBwProfileId;
		String 				mefSrvBwpCfgCbs			= "1.3.6.1.4.1.15007.2.2.1.4.3.1.4."		+ strBwProfileId;
		String 				mefSrvBwpCfgEir			= "1.3.6.1.4.1.15007.2.2.1.4.3.1.5."		+ strBwProfileId;
		String 				mefSrvBwpCfgEbs			= "1.3.6.1.4.1.15007.2.2.1.4.3.1.6."		+ strBwProfileId;
		String 				mefSrvBwpCfgCm			= "1.3.6.1.4.1.15007.2.2.1.4.3.1.7."		+ strBwProfileId;
		String 				mefSrvBwpCfgCf			= "1.3.6.1.4.1.15007.2.2.1.4.3.1.8."		+ strBwProfileId;
		String 				mefSrvBwpCfgCosIndex	= "1.3.6.1.4.1.15007.2.2.1.4.3.1.9."		+ strBwProfileId;
		String 				mefSrvBwpCfgPerformEnable= "1.3.6.1.4.1.15007.2.2.1.4.3.1.10."		+ strBwProfileId;
		String 				mefSrvBwpCfgRowStatus	= "1.3.6.1.4.1.15007.2.2.1.4.3.1.11."	+ strBwProfileId;
		
		String[]            strBwGroupOidArray      = {mefSrvBwpCfgIdentifier,
													   mefSrvBwpCfgCir,
													   mefSrvBwpCfgCbs,
													   mefSrvBwpCfgEir,
													   mefSrvBwpCfgEbs,
													   mefSrvBwpCfgCm,
													   mefSrvBwpCfgCf,
													   mefSrvBwpCfgCosIndex,
													   mefSrvBwpCfgPerformEnable,
													   mefSrvBwpCfgRowStatus};
		
		Properties			snmpProps				= getSNMPProperties();
		MIBValue        	tempMIBValueObj     	= new MIBValue();
		int 				nColumn 				= 0;
		StringBuffer 		strJSONResults 			= new StringBuffer();
		
		strJSONResults.append("{\"PROFILE_GRP\":\"" + strBwProfileId + "\",\"BW_PROFILES\":[");
				
		if (snmpProps != null)
		{
			try 
			{
				CSNMPBB tempSNMPBB = new CSNMPBB(snmpProps);
				if (tempSNMPBB != null)
				{
					tempSNMPBB.init(strBwGroupOidArray);	
				}
			}
			catch (Exception e)
			{
				System.out.println("ERROR retrieveBWProfile = " + e.toString());		
			}					
		}
		
		strJSONResults = new StringBuffer(checkForComma(strJSONResults.toString()));
		strJSONResults.append("]}");
		
		setJSONResults(strJSONResults.toString());
		bReturn = true;
		return bReturn;		
	}
	
	/**
	 * Reads all rows of the bandwidth profile table under one group and renders them as
	 * {"PROFILE_GRP":"g","BW_PROFILES":[{...},...]}. getMIBTableByRow receives ten column OIDs
	 * ending in the group index. The loop assumes the returned list holds the ten columns of each
	 * row in array order, one row after another. Always returns true. With no manager, or when the
	 * read fails, BW_PROFILES is an empty array.
	 */
	private boolean retrieveBWProfile(String strBwProfileId)
	{
		boolean 			bReturn 				= false;
		String 				mefSrvBwpCfgIdentifier 	= "1.3.6.1.4.1.15007.2.2.1.4.3.1.2."		+ strBwProfileId;
		String 				mefSrvBwpCfgCir			= "1.3.6.1.4.1.15007.2.2.1.4.3.1.3."		+ strBwProfileId;
		String 				mefSrvBwpCfgCbs			= "1.3.6.1.4.1.15007.2.2.1.4.3.1.4."		+ strBwProfileId;
		String 				mefSrvBwpCfgEir			= "1.3.6.1.4.1.15007.2.2.1.4.3.1.5."		+ strBwProfileId;
		String 				mefSrvBwpCfgEbs			= "1.3.6.1.4.1.15007.2.2.1.4.3.1.6."		+ strBwProfileId;
		String 				mefSrvBwpCfgCm			= "1.3.6.1.4.1.15007.2.2.1.4.3.1.7."		+ strBwProfileId;
		String 				mefSrvBwpCfgCf			= "1.3.6.1.4.1.15007.2.2.1.4.3.1.8."		+ strBwProfileId;
		String 				mefSrvBwpCfgCosIndex	= "1.3.6.1.4.1.15007.2.2.1.4.3.1.9."		+ strBwProfileId;
		String 				mefSrvBwpCfgPerformEnable= "1.3.6.1.4.1.15007.2.2.1.4.3.1.10."		+ strBwProfileId;
		String 				mefSrvBwpCfgRowStatus	= "1.3.6.1.4.1.15007.2.2.1.4.3.1.11."	+ strBwProfileId;
		
		// The column order here fixes the positions the switch below expects: position 0 is the
		// identifier and position 9 is the row status.
		String[]            strBwGroupOidArray      = {mefSrvBwpCfgIdentifier,
													   mefSrvBwpCfgCir,
													   mefSrvBwpCfgCbs,
													   mefSrvBwpCfgEir,
													   mefSrvBwpCfgEbs,
													   mefSrvBwpCfgCm,
													   mefSrvBwpCfgCf,
													   mefSrvBwpCfgCosIndex,
													   mefSrvBwpCfgPerformEnable,
													   mefSrvBwpCfgRowStatus};
		
		CSNMP            	snmpManager         	= null;
		MIBValue        	tempMIBValue     		= new MIBValue();
		int 				nColumn 				= 0;
		int					nTotalRows				= 0;
		int					nRows					= 0;
		StringBuffer 		strJSONResults 			= new StringBuffer();
		
		strJSONResults.append("{\"PROFILE_GRP\":\"" + strBwProfileId + "\",\"BW_PROFILES\":[");
		
		snmpManager = getSNMPManager();
		if (snmpManager != null)
		{
			try 
			{
				if (snmpManager.getMIBTableByRow(strBwGroupOidArray))
				{
					String strTemp;
					int nPos;
					ArrayList<MIBValue> tempArrayListMibValues = snmpManager.getMIBValueArrayList();
					
					// Counts complete rows at ten values per row, using integer division. For
					// example, 25 values give 2 rows, and the loop stops after the 20th value, so
					// a partial row is dropped.
					nTotalRows = tempArrayListMibValues.size()/10;
					Iterator<MIBValue> itMibValues = tempArrayListMibValues.iterator();
					while(itMibValues.hasNext())
					{
						tempMIBValue = itMibValues.next();			
						// nColumn is the position within the current row. Case 0 opens the row
						// object and case 9 closes it with a trailing comma, which checkForComma
						// removes after the last row.
						switch(nColumn)
						{
							case	0:	//String Identifier
								strJSONResults.append("{\"mefSrvBwpCfgIdentifier\":\""+ tempMIBValue.sValue + "\",");
								break;
							case	1:	//Cir
								strJSONResults.append("\"mefSrvBwpCfgCir\":\""+ tempMIBValue.sValue + "\",");
								break;
							case	2: 	//Cbs
								strJSONResults.append("\"mefSrvBwpCfgCbs\":\""+ tempMIBValue.sValue + "\",");
								break;
							case	3:	//Eir
								strJSONResults.append("\"mefSrvBwpCfgEir\":\""+ tempMIBValue.sValue + "\",");
								break;
							case	4:	//Ebs	
								strJSONResults.append("\"mefSrvBwpCfgEbs\":\""+ tempMIBValue.sValue + "\",");
								break;
							case	5:	//Cm
								strJSONResults.append("\"mefSrvBwpCfgCm\":\""+ tempMIBValue.sValue + "\",");
								break;
							case	6:	//Cf
								strJSONResults.append("\"mefSrvBwpCfgCf\":\""+ tempMIBValue.sValue + "\",");
								break;
							case	7:	//mefSrvBwpCfgCosIndex
								strJSONResults.append("\"mefSrvBwpCfgCosIndex\":\""+ tempMIBValue.sValue + "\",");
								break;
							case	8:	//mefSrvBwpCfgPerformEnable
								strJSONResults.append("\"mefSrvBwpCfgPerformEnable\":\""+ tempMIBValue.sValue + "\",");
								break;
							case	9:	//mefSrvBwpCfgRowStatus
								// The profile index is taken from the last OID segment: an OID
								// ending in .11.3.2 yields "2". If the OID has no dot, the index
								// key is left out.
								nPos=tempMIBValue.sOID.lastIndexOf(".");
								if (nPos != -1)
								{
									nPos++;
									strTemp = tempMIBValue.sOID.substring(nPos);	//Get Index
									strJSONResults.append("\"mefSrvBwpCfgIndex\":\""+ strTemp + "\",");
								}
								strJSONResults.append("\"mefSrvBwpCfgRowStatus\":\""+ tempMIBValue.sValue + "\"},");
								break;														
						}	
						tempMIBValue = new MIBValue();
						// After the tenth column, the position wraps to 0 and the row count
						// advances. Reaching nTotalRows ends the loop even if values remain.
						if (++nColumn == 10)
						{
							nColumn=0;
							if (++nRows>=nTotalRows)
							{
								break;
							}
						}

					}
				}
				
			}
			catch (Exception e)
			{
				System.out.println("ERROR retrieveBWProfile = " + e.toString());		
			}					
		}
	
		// Removes the comma after the last row object, so [{..},{..}, becomes [{..},{..}. An empty
		// read ends in [ and is left as is.
		strJSONResults = new StringBuffer(checkForComma(strJSONResults.toString()));
		strJSONResults.append("]}");
		
		setJSONResults(strJSONResults.toString());
		bReturn = true;
		return bReturn;		
	}

	
	/**
	 * Creates a bandwidth profile row and, for a new group, links the group to an EVC-per-UNI row.
	 * Reads the JSON keys BwGrpIndex, BwCfgIndex, BwId, CIR, CBS, EIR, EBS, CM and CF, plus
	 * EvcIndex and PortId when a group is created. A missing key throws, is caught, and gives
	 * false. A value of "0" for either index asks the device for its next free index.
	 */
	private boolean performSaveBWConfig(String strJSONObj)
	{
		boolean 		bReturn 				= false;
		boolean			bNewBWGroupProfile		= false;
		boolean			bOkToProceed			= false;
 		
		String 			mefSrvBwpGrpNextIndex	= "1.3.6.1.4.1.15007.2.2.1.4.1.0";

		String 			mefSrvBwpCfgNextIndex	= "1.3.6.1.4.1.15007.2.2.1.4.2.1.2.";
		String 			mefSrvBwpGrpCfgRowStatus= "1.3.6.1.4.1.15007.2.2.1.4.2.1.3.";
		
		String 			mefSrvBwpCfgIdentifier 	= "1.3.6.1.4.1.15007.2.2.1.4.3.1.2.";
		String 			mefSrvBwpCfgCir			= "1.3.6.1.4.1.15007.2.2.1.4.3.1.3.";
		String 			mefSrvBwpCfgCbs			= "1.3.6.1.4.1.15007.2.2.1.4.3.1.4.";
		String 			mefSrvBwpCfgEir			= "1.3.6.1.4.1.15007.2.2.1.4.3.1.5.";
		String 			mefSrvBwpCfgEbs			= "1.3.6.1.4.1.15007.2.2.1.4.3.1.6.";
		String 			mefSrvBwpCfgCm			= "1.3.6.1.4.1.15007.2.2.1.4.3.1.7.";
		String 			mefSrvBwpCfgCf			= "1.3.6.1.4.1.15007.2.2.1.4.3.1.8.";
		String 			mefSrvBwpCfgCosIndex	= "1.3.6.1.4.1.15007.2.2.1.4.3.1.9.";
		String 			mefSrvBwpCfgPerformEnable= "1.3.6.1.4.1.15007.2.2.1.4.3.1.10.";
		String 			mefSrvBwpCfgRowStatus	= "1.3.6.1.4.1.15007.2.2.1.4.3.1.11.";

		String 			mefSrvEvcPerUniCfgIngressBwpGrpIndex 	=  "1.3.6.1.4.1.15007.2.2.1.2.2.1.4.";
		
		
		String			mefSrvBwpGrpCfgIndex	= new String();
		String			mefSrvBwpCfgIndex		= new String();
		String			strEvcIndex				= new String();
		
		String			strTempOID				= new String();
		String			strTempResults			= new String();
		
		ArrayList<MIBValue> setListMibValues	= new ArrayList<MIBValue>();
		MIBValue 			tempMIBValue		= new MIBValue();
		CSNMP 				snmpManager			= null;
		JSONObject 			objJSON 			= null; 
		
		snmpManager = getSNMPManager();
		if (snmpManager != null)
		{
			try
			{
				objJSON = new JSONObject(new JSONTokener(strJSONObj));
				
				//(1) GET Bandwidth Profile Group Index
				mefSrvBwpGrpCfgIndex = objJSON.getString("BwGrpIndex");
				// Group "0" asks for a new group, so the scalar next-free-index object is read. If
				// that read fails, the index stays "0", every later step is skipped, and false is
				// returned.
				if (mefSrvBwpGrpCfgIndex.equalsIgnoreCase("0"))
				{
					//Get first free BW Profile Group Index
					if (snmpManager.get(mefSrvBwpGrpNextIndex))
					{
						mefSrvBwpGrpCfgIndex = snmpManager.getGetResults();
						bNewBWGroupProfile = true;
					}
					else
					{
						mefSrvBwpGrpCfgIndex = "0";	
					}
				}
				// The index is recorded before anything is created, so even a failed save leaves
				// it in the shared field for later reads such as getUNIConfigValues.
				setBwProfileGrpIndex(mefSrvBwpGrpCfgIndex);
				
				//(2) Create BandwidthProfile Group if required, Save BW Config Entry
				if (!mefSrvBwpGrpCfgIndex.equalsIgnoreCase("0"))
				{
					//Create BW Profile Group Entry	- (Only if required)
					if (bNewBWGroupProfile)
					{
						// The new group row is created with createAndWait and its row status is
						// then read back. Only a status of "1" lets the profile be added.
						tempMIBValue = new MIBValue();
						tempMIBValue.sOID 	= mefSrvBwpGrpCfgRowStatus   + mefSrvBwpGrpCfgIndex;
						tempMIBValue.sValue = "5";		//createAndWait(5)
						tempMIBValue.asnType= 2;
						setListMibValues.add(tempMIBValue);

						if (!snmpManager.set(setListMibValues))
						{
							System.out.println("Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed");		
						}
						else 
						{
							strTempOID = mefSrvBwpGrpCfgRowStatus   + mefSrvBwpGrpCfgIndex;

							//Verify Entry is Created
							System.out.println("1) Created BW Group Entry");
							if (snmpManager.get(strTempOID))
							{
								strTempResults = snmpManager.getGetResults();
								if (strTempResults.compareToIgnoreCase("1")==0)
								{
									bOkToProceed=true;	
								}				
							}
						}
					}
					else
					{
						// A non-zero BwGrpIndex names an existing group, which needs no creation
						// or check.
						bOkToProceed=true;
					}
		
					//(3) Add BW Config Entry
					if (bOkToProceed)
					{
						//GET/Create BwConfig Index
						mefSrvBwpCfgIndex = objJSON.getString("BwCfgIndex");
						// Profile index "0" reads the group's next-index column, whose OID is the
						// prefix plus the group, for example ...4.2.1.2.3 for group 3. If that
						// read fails or returns "0", the save stops.
						if (mefSrvBwpCfgIndex.equalsIgnoreCase("0"))
						{
							//Get Next Available BWCfg Index
							mefSrvBwpCfgNextIndex = mefSrvBwpCfgNextIndex + mefSrvBwpGrpCfgIndex;
							
							if (snmpManager.get(mefSrvBwpCfgNextIndex))
							{
								mefSrvBwpCfgIndex = snmpManager.getGetResults();
							}
						}

						if (mefSrvBwpCfgIndex.equalsIgnoreCase("0"))
						{
							bOkToProceed = false;	
						}

						// The list is cleared before the profile columns are added, so the group
						// row-status entry sent earlier is not sent again.
						if (bOkToProceed)
						{
							//(1) Clean out SetMibs List
							setListMibValues.clear();
							
							System.out.println("*******************************");
							System.out.println("mefSrvBwpGrpCfgIndex = " + mefSrvBwpGrpCfgIndex);
							System.out.println(" mefSrvBwpCfgIndex = " + mefSrvBwpCfgIndex);
							System.out.println("*******************************");
							
							//mefSrvBwpCfgIdentifier, mefSrvBwpCfgCir, mefSrvBwpCfgCbs, mefSrvBwpCfgEir, mefSrvBwpCfgEbs
							//mefSrvBwpCfgCm, mefSrvBwpCfgCf, mefSrvBwpCfgCosIndex, mefSrvBwpCfgPerformEnable, mefSrvBwpCfgRowStatus
							
							//mefSrvBwpCfgIdentifier
							tempMIBValue.sOID 	= mefSrvBwpCfgIdentifier + mefSrvBwpGrpCfgIndex + "." + mefSrvBwpCfgIndex;
							// Every profile column OID ends in group.profile. For example, group 3
							// and profile 2 give ...4.3.1.2.3.2 for the identifier. All ten
							// columns, ending with row status createAndWait, go in one SET, so the
							// row is created together with its values.
							tempMIBValue.sValue = objJSON.getString("BwId");
							tempMIBValue.asnType= 4;
							setListMibValues.add(tempMIBValue);

							tempMIBValue = new MIBValue();	
							tempMIBValue.sOID 	= mefSrvBwpCfgCir + mefSrvBwpGrpCfgIndex + "." + mefSrvBwpCfgIndex;
							tempMIBValue.sValue = objJSON.getString("CIR");
							tempMIBValue.asnType= 2;
							setListMibValues.add(tempMIBValue);

							tempMIBValue = new MIBValue();	
							tempMIBValue.sOID 	= mefSrvBwpCfgCbs + mefSrvBwpGrpCfgIndex + "." + mefSrvBwpCfgIndex;
							tempMIBValue.sValue = objJSON.getString("CBS");
							tempMIBValue.asnType= 2;
							setListMibValues.add(tempMIBValue);

							tempMIBValue = new MIBValue();	
							tempMIBValue.sOID 	= mefSrvBwpCfgEir + mefSrvBwpGrpCfgIndex + "." + mefSrvBwpCfgIndex;
							tempMIBValue.sValue = objJSON.getString("EIR");
							tempMIBValue.asnType= 2;
							setListMibValues.add(tempMIBValue);

							tempMIBValue = new MIBValue();	
							tempMIBValue.sOID 	= mefSrvBwpCfgEbs + mefSrvBwpGrpCfgIndex + "." + mefSrvBwpCfgIndex;
							tempMIBValue.sValue = objJSON.getString("EBS");
							tempMIBValue.asnType= 2;
							setListMibValues.add(tempMIBValue);

							tempMIBValue = new MIBValue();	
							tempMIBValue.sOID 	= mefSrvBwpCfgCm + mefSrvBwpGrpCfgIndex + "." + mefSrvBwpCfgIndex;
							tempMIBValue.sValue = objJSON.getString("CM");
							tempMIBValue.asnType= 2;
							setListMibValues.add(tempMIBValue);
							
							tempMIBValue = new MIBValue();	
							tempMIBValue.sOID 	= mefSrvBwpCfgCf + mefSrvBwpGrpCfgIndex + "." + mefSrvBwpCfgIndex;
							tempMIBValue.sValue = objJSON.getString("CF");
							tempMIBValue.asnType= 2;
							setListMibValues.add(tempMIBValue);	
							
							tempMIBValue = new MIBValue();	
							tempMIBValue.sOID 	= mefSrvBwpCfgCosIndex + mefSrvBwpGrpCfgIndex + "." + mefSrvBwpCfgIndex;
							// CosIndex and PerformEnable get fixed values here and are not read
							// from the JSON.
							tempMIBValue.sValue = "0";
							tempMIBValue.asnType= 2;
							setListMibValues.add(tempMIBValue);	
							
							tempMIBValue = new MIBValue();	
							tempMIBValue.sOID 	= mefSrvBwpCfgPerformEnable + mefSrvBwpGrpCfgIndex + "." + mefSrvBwpCfgIndex;
							tempMIBValue.sValue = "1";
							tempMIBValue.asnType= 2;
							setListMibValues.add(tempMIBValue);

							tempMIBValue = new MIBValue();	
							tempMIBValue.sOID 	= mefSrvBwpCfgRowStatus   + mefSrvBwpGrpCfgIndex + "." + mefSrvBwpCfgIndex; 
							tempMIBValue.sValue = "5";		//createAndWait(5)
							tempMIBValue.asnType= 2;
							setListMibValues.add(tempMIBValue);

							//Perform SET
							if (!snmpManager.set(setListMibValues))
							{
								System.out.println("Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed");		
							}
							else 
							{
								//Verify Bandwidth Config Entry is Created
								strTempOID = mefSrvBwpCfgRowStatus   + mefSrvBwpGrpCfgIndex + "." + mefSrvBwpCfgIndex;
								// The same read-back rule as for the group applies: only row
								// status "1" counts as created.
								if (snmpManager.get(strTempOID))
								{
									strTempResults = snmpManager.getGetResults();
									
									if (strTempResults.compareToIgnoreCase("1")==0)
									{
										// For an existing group, the save is complete here. For a
										// new group, the result is reset to false and becomes true
										// only after the group index is written into the
										// EVC-per-UNI row's ingress group column.
										bReturn = true;
										
										//Save mefSrvEvcPerUniCfgIngressBwpGrpIndex
										if (bNewBWGroupProfile)
										{
											bReturn = false;
											//(1) GET/Create Evc Index
											strEvcIndex = objJSON.getString("EvcIndex");
											// EvcIndex "0" falls back to the shared EVC index,
											// which addUNIConfiguration has just set through
											// performSetEVCCfg.
											if (strEvcIndex.compareToIgnoreCase("0")==0)
											{
												strEvcIndex = getEvcIndex();
											}
											
											//(2) Create New mefSrvEvcPerUniCfgIngressBwpGrpIndex Entry
											setListMibValues.clear();
											tempMIBValue = new MIBValue();
											// The target OID is the ingress group column indexed
											// by port and then EVC. For example, PortId 4 and EVC
											// 3 give ...2.2.1.4.4.3, and the value written is the
											// new group index.
											tempMIBValue.sOID 	= mefSrvEvcPerUniCfgIngressBwpGrpIndex + objJSON.getString("PortId") + "." + strEvcIndex;
											tempMIBValue.sValue = mefSrvBwpGrpCfgIndex;
											tempMIBValue.asnType= 2;
											setListMibValues.add(tempMIBValue);		

											int nMaxWait	 	= 15;
											int nWaitCount 		= 0;
											boolean bEvcPerUniOk	= false;
											String  strEvcPerUniResults = new String();
											
											System.out.println("Checking for EvcPerUniCfgEntry");
											// Reads the target OID up to 15 times, calling
											// functionPause(5000) after each miss, until a read
											// succeeds with a result that does not contain "No". A
											// success breaks out at once without pausing. If all
											// 15 tries miss, no SET is sent and false is returned.
											while (!bEvcPerUniOk && nWaitCount<nMaxWait)
											{
												if (snmpManager.get(tempMIBValue.sOID))
												{
													strEvcPerUniResults = snmpManager.getGetResults();
													System.out.println("*******************************");
													System.out.println("strEvcPerUniResults = " + strEvcPerUniResults);
													System.out.println("*******************************");
													
													
													if (strEvcPerUniResults.indexOf("No")==-1)
													{
														bEvcPerUniOk = true;
														System.out.println("EvcPerUniCfgEntry = " + snmpManager.getGetResults());
														break;
													}			
												}
												nWaitCount++;
												CUtils.functionPause(5000);
												System.out.println("1) Waiting for EvcPerUniCfgEntry nWaitCount = " + Integer.toString(nWaitCount));
												System.out.println("EvcPerUniCfgEntry = " + snmpManager.getGetResults());
											}

											if (bEvcPerUniOk)
											{
												if (snmpManager.set(setListMibValues))
												{
													bReturn = true;
												}
												else
												{
													System.out.println("performSaveBWConfig: Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed");
												}												
											}
										}
										else
										{
											bReturn = true;
										}
									}
								}
							}
						}
						
					}
				}
			}
			catch(Exception e)
			{
				System.out.println("ERROR performSaveBWConfig = " + e.toString());
			}
		}
		setListMibValues.clear();
		return bReturn;		
	}
	
	/**
	 * Overwrites CIR, CBS, EIR and EBS of the profile row named by BwGrpIndex and BwCfgIndex in
	 * one SET, without creating rows or reading anything back. The group index is stored in the
	 * shared field first. A missing JSON key is caught and gives false.
	 */
	private boolean performUpdateBWConfig(String strJSONObj)
	{
		boolean 		bReturn 					= false;
		String 			mefSrvBwpCfgCir				= "1.3.6.1.4.1.15007.2.2.1.4.3.1.3.";
		String 			mefSrvBwpCfgCbs				= "1.3.6.1.4.1.15007.2.2.1.4.3.1.4.";
		String 			mefSrvBwpCfgEir				= "1.3.6.1.4.1.15007.2.2.1.4.3.1.5.";
		String 			mefSrvBwpCfgEbs				= "1.3.6.1.4.1.15007.2.2.1.4.3.1.6.";
		String 			mefSrvBwpCfgRowStatus		= "1.3.6.1.4.1.15007.2.2.1.4.3.1.11.";
		
		String			mefSrvBwpGrpCfgIndex		= new String();
		String			mefSrvBwpCfgIndex			= new String();
		
		ArrayList<MIBValue> setListMibValues		= new ArrayList<MIBValue>();
		ArrayList<MIBValue> setListMibValues1		= new ArrayList<MIBValue>();
		MIBValue 			tempMIBValue			= new MIBValue();
		CSNMP 				snmpManager				= null;
		JSONObject 			objJSON 				= null; 
		
		snmpManager = getSNMPManager();
		if (snmpManager != null)
		{
			try
			{
				objJSON = new JSONObject(new JSONTokener(strJSONObj));
				
				//(1) Get Bandwidth Profile Group Index
				mefSrvBwpGrpCfgIndex = objJSON.getString("BwGrpIndex");
				setBwProfileGrpIndex(mefSrvBwpGrpCfgIndex);
				
				//(2) Get Bandwidth Profile Config Index
				mefSrvBwpCfgIndex = objJSON.getString("BwCfgIndex");
				
				setListMibValues.clear();
				setListMibValues1.clear();
				
				//mefSrvBwpCfgCir, mefSrvBwpCfgCbs, mefSrvBwpCfgEir, mefSrvBwpCfgEbs, mefSrvBwpCfgRowStatus
							
				tempMIBValue = new MIBValue();	
				// Each OID ends in group.profile, in the same form as in performSaveBWConfig.
				tempMIBValue.sOID 	= mefSrvBwpCfgCir + mefSrvBwpGrpCfgIndex + "." + mefSrvBwpCfgIndex;
				tempMIBValue.sValue = objJSON.getString("CIR");
				tempMIBValue.asnType= 2;
				setListMibValues.add(tempMIBValue);
	
				tempMIBValue = new MIBValue();	
				tempMIBValue.sOID 	= mefSrvBwpCfgCbs + mefSrvBwpGrpCfgIndex + "." + mefSrvBwpCfgIndex;
				tempMIBValue.sValue = objJSON.getString("CBS");
				tempMIBValue.asnType= 2;
				setListMibValues.add(tempMIBValue);
				
				tempMIBValue = new MIBValue();	
				tempMIBValue.sOID 	= mefSrvBwpCfgEir + mefSrvBwpGrpCfgIndex + "." + mefSrvBwpCfgIndex;
				tempMIBValue.sValue = objJSON.getString("EIR");
				tempMIBValue.asnType= 2;
				setListMibValues.add(tempMIBValue);
	
				tempMIBValue = new MIBValue();	
				tempMIBValue.sOID 	= mefSrvBwpCfgEbs + mefSrvBwpGrpCfgIndex + "." + mefSrvBwpCfgIndex;
				tempMIBValue.sValue = objJSON.getString("EBS");
				tempMIBValue.asnType= 2;
				setListMibValues.add(tempMIBValue);
	
				tempMIBValue = new MIBValue();	
				tempMIBValue.sOID 	= mefSrvBwpCfgRowStatus   + mefSrvBwpGrpCfgIndex + "." + mefSrvBwpCfgIndex; 
				tempMIBValue.sValue = "2";		//notInService(2)
				tempMIBValue.asnType= 2;
				setListMibValues1.add(tempMIBValue);
				
				//Perform SET
				if (!snmpManager.set(setListMibValues))
				{
					System.out.println("Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed");		
				}
				else
				{
					bReturn = true;
				}			
			}
			catch(Exception e)
			{
				System.out.println("ERROR performUpdateBWConfig = " + e.toString());
			}
		}
		setListMibValues.clear();
		setListMibValues1.clear();
						
		return bReturn;		
	}
	
	/**
	 * Creates a new EVC row at the device's next free EVC index, then an EVC-UNI row linking that
	 * EVC to strIfIndex. The JSON supplies the identifier, service type, MTU size, the two
	 * preservation flags, the three delivery settings, the L2CP group index and the admin state.
	 * Only after both rows read back with status "1" is the new index stored as the shared EVC
	 * index and true returned. Any earlier failure leaves the shared index unchanged.
	 */
	private boolean performSetEVCCfg(String strIfIndex, String strJSONObj)
	{
		boolean 		bReturn 						= false;
		String 			mefSrvEvcNextIndex				= "1.3.6.1.4.1.15007.2.2.1.3.1.0";
		String 			mefSrvEvcCfgIdentifier 			= "1.3.6.1.4.1.15007.2.2.1.3.2.1.2.";
		String 			mefSrvEvcCfgSrvType 			= "1.3.6.1.4.1.15007.2.2.1.3.2.1.3.";
		String 			mefSrvEvcCfgMtuSize				= "1.3.6.1.4.1.15007.2.2.1.3.2.1.4.";
		String 			mefSrvEvcCfgCevlanIdPreservation= "1.3.6.1.4.1.15007.2.2.1.3.2.1.5.";
		String 			mefSrvEvcCfgCevlanCosPreservation= "1.3.6.1.4.1.15007.2.2.1.3.2.1.6.";
		String 			mefSrvEvcCfgUnicastDelivery		= "1.3.6.1.4.1.15007.2.2.1.3.2.1.7.";
		String 			mefSrvEvcCfgMulticastDelivery	= "1.3.6.1.4.1.15007.2.2.1.3.2.1.8.";
		String 			mefSrvEvcCfgBroadcastDelivery	= "1.3.6.1.4.1.15007.2.2.1.3.2.1.9.";
		String 			mefSrvEvcCfgL2cpGrpIndex		= "1.3.6.1.4.1.15007.2.2.1.3.2.1.10.";
		String 			mefSrvEvcCfgAdminState			= "1.3.6.1.4.1.15007.2.2.1.3.2.1.11.";
		String 			mefSrvEvcCfgRowStatus			= "1.3.6.1.4.1.15007.2.2.1.3.2.1.12.";

		String 			mefSrvEvcUniCfgType				= "1.3.6.1.4.1.15007.2.2.1.3.3.1.1.";
		String 			mefSrvEvcUniCfgRowStatus		= "1.3.6.1.4.1.15007.2.2.1.3.3.1.2.";
		
		String 			mefSrvEvcCfgIndex				= new String();
		
		ArrayList<MIBValue> setListMibValues			= new ArrayList<MIBValue>();
		MIBValue 			tempMIBValue				= new MIBValue();
		CSNMP 				snmpManager					= null;
		JSONObject 			objJSON 					= null; 
		
		snmpManager = getSNMPManager();
		if (snmpManager != null)
		{
			try
			{
				objJSON = new JSONObject(new JSONTokener(strJSONObj));
		
				//(1) Get First Evc Cfg Index
				if (snmpManager.get(mefSrvEvcNextIndex))
				{
					// The scalar next-index value becomes the row index. For example, "3" makes
					// every column OID below end in .3.
					mefSrvEvcCfgIndex = snmpManager.getGetResults();
					
					//(2) Create new EVC Configuration Entry				

					//mefSrvEvcCfgIdentifier
					tempMIBValue.sOID 	= mefSrvEvcCfgIdentifier + mefSrvEvcCfgIndex;
					tempMIBValue.sValue = objJSON.getString("EvcCfgIdentifier");
					tempMIBValue.asnType= 4;
					setListMibValues.add(tempMIBValue);

					//mefSrvEvcCfgSrvType
					tempMIBValue = new MIBValue();	
					tempMIBValue.sOID 	= mefSrvEvcCfgSrvType + mefSrvEvcCfgIndex;
					tempMIBValue.sValue = objJSON.getString("EvcCfgSrvType");
					tempMIBValue.asnType= 2;
					setListMibValues.add(tempMIBValue);

					//mefSrvEvcCfgMtuSize
					tempMIBValue = new MIBValue();	
					tempMIBValue.sOID 	= mefSrvEvcCfgMtuSize + mefSrvEvcCfgIndex;
					tempMIBValue.sValue = objJSON.getString("EvcCfgMtuSize");
					tempMIBValue.asnType= 2;
					setListMibValues.add(tempMIBValue);

					//mefSrvEvcCfgCevlanIdPreservation
					tempMIBValue = new MIBValue();	
					tempMIBValue.sOID 	= mefSrvEvcCfgCevlanIdPreservation + mefSrvEvcCfgIndex;
					tempMIBValue.sValue = objJSON.getString("EvcCfgCevlanIdPreservation");
					tempMIBValue.asnType= 2;
					setListMibValues.add(tempMIBValue);

					//mefSrvEvcCfgCevlanCosPreservation
					tempMIBValue = new MIBValue();	
					tempMIBValue.sOID 	= mefSrvEvcCfgCevlanCosPreservation + mefSrvEvcCfgIndex;
					tempMIBValue.sValue = objJSON.getString("EvcCfgCevlanCosPreservation");
					tempMIBValue.asnType= 2;
					setListMibValues.add(tempMIBValue);

					//mefSrvEvcCfgUnicastDelivery
					tempMIBValue = new MIBValue();	
					tempMIBValue.sOID 	= mefSrvEvcCfgUnicastDelivery + mefSrvEvcCfgIndex;
					tempMIBValue.sValue = objJSON.getString("EvcCfgUnicastDelivery");
					tempMIBValue.asnType= 2;
					setListMibValues.add(tempMIBValue);

					//mefSrvEvcCfgMulticastDelivery
					tempMIBValue = new MIBValue();	
					tempMIBValue.sOID 	= mefSrvEvcCfgMulticastDelivery + mefSrvEvcCfgIndex;
					tempMIBValue.sValue = objJSON.getString("EvcCfgMulticastDelivery");
					tempMIBValue.asnType= 2;
					setListMibValues.add(tempMIBValue);

					//mefSrvEvcCfgBroadcastDelivery
					tempMIBValue = new MIBValue();	
					tempMIBValue.sOID 	= mefSrvEvcCfgBroadcastDelivery + mefSrvEvcCfgIndex;
					tempMIBValue.sValue = objJSON.getString("EvcCfgBroadcastDelivery");
					tempMIBValue.asnType= 2;
					setListMibValues.add(tempMIBValue);

					//mefSrvEvcCfgL2cpGrpIndex
					tempMIBValue = new MIBValue();	
					tempMIBValue.sOID 	= mefSrvEvcCfgL2cpGrpIndex + mefSrvEvcCfgIndex;
					tempMIBValue.sValue = objJSON.getString("EvcCfgL2cpGrpIndex");
					tempMIBValue.asnType= 2;
					setListMibValues.add(tempMIBValue);

					//mefSrvEvcCfgAdminState
					tempMIBValue = new MIBValue();	
					tempMIBValue.sOID 	= mefSrvEvcCfgAdminState + mefSrvEvcCfgIndex;
					tempMIBValue.sValue = objJSON.getString("EvcCfgAdminState");
					tempMIBValue.asnType= 2;
					setListMibValues.add(tempMIBValue);

					//mefSrvEvcCfgRowStatus
					tempMIBValue = new MIBValue();	
					tempMIBValue.sOID 	= mefSrvEvcCfgRowStatus   + mefSrvEvcCfgIndex; 
					tempMIBValue.sValue = "5";		//createAndWait(5)
					tempMIBValue.asnType= 2;
					setListMibValues.add(tempMIBValue);
					
					//Perform SET
					if (!snmpManager.set(setListMibValues))
					{
						System.out.println("Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed");		
					}
					else 
					{
						//Verify EVC Entry is Created
						String strTempOID = mefSrvEvcCfgRowStatus   + mefSrvEvcCfgIndex; 
						// The EVC row status must read back as "1" before the EVC-UNI row is made.
						// Any other value is logged, the method returns false, and the EVC row
						// stays on the device.
						if (snmpManager.get(strTempOID))
						{
							String strTempResults = snmpManager.getGetResults();
							if (strTempResults.compareToIgnoreCase("1")==0)
							{
								//(3) Create new EVC UNI Configuration Entry
								setListMibValues.clear();

								//mefSrvEvcUniCfgType
								tempMIBValue = new MIBValue();	
								// The EVC-UNI row is indexed by EVC and then interface, so EVC 3
								// on interface 4 gives OIDs ending in .3.4. Its type column is set
								// to a fixed 1.
								tempMIBValue.sOID 	= mefSrvEvcUniCfgType + mefSrvEvcCfgIndex + "." + strIfIndex;
								tempMIBValue.sValue = "1";
								tempMIBValue.asnType= 2;
								setListMibValues.add(tempMIBValue);

								//mefSrvEvcUniCfgRowStatus
								tempMIBValue = new MIBValue();	
								tempMIBValue.sOID 	= mefSrvEvcUniCfgRowStatus + mefSrvEvcCfgIndex + "." + strIfIndex; 
								tempMIBValue.sValue = "5";		//createAndWait(5)
								tempMIBValue.asnType= 2;
								setListMibValues.add(tempMIBValue);
								
								//Perform SET
								if (!snmpManager.set(setListMibValues))
								{
									System.out.println("Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed");		
								}
								else 
								{
									//Verify EVC UNI Entry is Created
									if (snmpManager.get(tempMIBValue.sOID))
									{
										// tempMIBValue still holds the row-status entry added
										// last, so the get above read the EVC-UNI row status.
										strTempResults = snmpManager.getGetResults();
										if (strTempResults.compareToIgnoreCase("1")==0)
										{
											// The shared EVC index changes only here, so callers
											// such as addUNIConfiguration see the new row only
											// when both rows were created.
											setEvcIndex(mefSrvEvcCfgIndex);
											bReturn = true;  
										}
										else
										{
											System.out.println("Failed to create mefSrvEvcUniEntry");
										}
									}
								}
							}
							else
							{
								System.out.println("Wrong SET status returned from performSetEVCCfg");
							}
						}
					}
				}
				setListMibValues.clear();
			}
			catch(Exception e)
			{
				System.out.println("ERROR performSetUNICfg = " + e.toString());
			}
		}
		
		return bReturn;		
	}
	
	/**
	 * Destroys EVC row strEvcCfgIndex, then waits until the EVC-per-UNI ingress group entry for
	 * strIfIndex.strEvcCfgIndex reads back a value containing "No". Before the destroy, it copies
	 * that entry's group index into the shared field, so deleteUNIConfiguration and
	 * getUNIConfigValues can use it. Returns true only when the destroy SET succeeds and such a
	 * read arrives within 15 tries.
	 */
	private boolean performDeleteEVCCfg(String strIfIndex, String strEvcCfgIndex)
	{
		boolean 		bReturn 				= false;
		String 			mefSrvEvcCfgRowStatus	= "1.3.6.1.4.1.15007.2.2.1.3.2.1.12.";
		String 			mefSrvEvcPerUniCfgIngressBwpGrpIndex 	=  "1.3.6.1.4.1.15007.2.2.1.2.2.1.4.";
		
		ArrayList<MIBValue> setListMibValues	= new ArrayList<MIBValue>();
		MIBValue 			tempMIBValue		= new MIBValue();
		CSNMP 				snmpManager			= null;
		
		String				strBwGroupIndexOid	= new String();
		
		snmpManager = getSNMPManager();
		if (snmpManager != null)
		{
			try 
			{
				// For example, interface 4 and EVC 3 give ...2.2.1.4.4.3.
				strBwGroupIndexOid = mefSrvEvcPerUniCfgIngressBwpGrpIndex + strIfIndex + "." + strEvcCfgIndex;
				if (snmpManager.get(strBwGroupIndexOid))
				{
					setBwProfileGrpIndex(snmpManager.getGetResults());
				}
				else
				{
					// An unreadable entry is recorded as "0", so later bandwidth steps see no
					// group.
					setBwProfileGrpIndex("0");
				}
				//Delete EVC Entry
				tempMIBValue = new MIBValue();
				tempMIBValue.sOID 	= mefSrvEvcCfgRowStatus   + strEvcCfgIndex;
				tempMIBValue.sValue = "6";		//destroy(6)
				tempMIBValue.asnType= 2;
				setListMibValues.add(tempMIBValue);
				// The destroy is a single row-status write of 6 on the EVC row.
				if (snmpManager.set(setListMibValues))
				{
					int nMaxWait	 	= 15;
					int nWaitCount 		= 0;
					boolean bEvcPerUniOk	= false;
					String  strEvcPerUniResults = new String();
					
					System.out.println("Checking for EvcPerUniCfgEntry");
					// Reads up to 15 times, calling functionPause(5000) after each read that fails
					// or lacks "No". This is the reverse of the wait in performSaveBWConfig, which
					// waits for "No" to be absent.
					while (!bEvcPerUniOk && nWaitCount<nMaxWait)
					{
						if (snmpManager.get(strBwGroupIndexOid))
						{
							strEvcPerUniResults = snmpManager.getGetResults();
							
							if (strEvcPerUniResults.indexOf("No")!=-1)
							{
								bEvcPerUniOk = true;
								System.out.println("EvcPerUniCfgEntry = " + snmpManager.getGetResults());
								break;
							}			
						}
						nWaitCount++;
						CUtils.functionPause(5000);
						System.out.println("1) Waiting for EvcPerUniCfgEntry nWaitCount = " + Integer.toString(nWaitCount));
						System.out.println("EvcPerUniCfgEntry = " + snmpManager.getGetResults());
					}
					if (bEvcPerUniOk)
					{
						bReturn = true;
					}
				}
				else
				{
					System.out.println("Unable to perform SET function - " + snmpManager.getSNMPError() + "Set Failed");
				}
				setListMibValues.clear();
			}
			catch(Exception e)
			{
				System.out.println("ERROR performDeleteEVCCfg = " + e.toString());
			}
		}
		
		return bReturn;
	}

	/**
	 * Writes two columns of a second table from the JSON: EvcPerUniCfgCeVlanMap goes into the tag
	 * column and evcSTagPrio into the priority column. Only the interface chooses the row: "4"
	 * selects row 1 and any other interface row 2, so the strEvcIndex argument is replaced before
	 * use. For example, interface 4 gives OIDs ending in .2.1 and .3.1.
	 */
	private boolean performSetEVCperUNICfg(String strIfIndex, String strEvcIndex, String strJSONObj)
	{
		boolean 		bReturn 			= false;
		String 			evcSTag				= new String();
		String 			evcSTagPrio			= new String();
		String			strVLANMap			= new String();	//EvcPerUniCfgCeVlanMap
		String			strVLANPriority		= new String();	//evcSTagPrio
		
		ArrayList<MIBValue> setListMibValues	= new ArrayList<MIBValue>();
		MIBValue 			tempMIBValue		= new MIBValue();
		CSNMP 				snmpManager			= null;
		JSONObject 			objJSON 			= null; 

		if (strIfIndex.equalsIgnoreCase("4"))
		{
			strEvcIndex = "1";
		}
		else
		{
			strEvcIndex = "2";	
		}
		evcSTag			= "1.3.6.1.4.1.661.4.20.1.1.2." + strEvcIndex;	
		evcSTagPrio		= "1.3.6.1.4.1.661.4.20.1.1.3." + strEvcIndex;	
		
		snmpManager = getSNMPManager();
		if (snmpManager != null)
		{
			try
			{
				objJSON = new JSONObject(new JSONTokener(strJSONObj));
				
				strVLANMap 		= objJSON.getString("EvcPerUniCfgCeVlanMap");
				strVLANPriority	= objJSON.getString("evcSTagPrio");
		
				//Set evcSTag
				tempMIBValue.sOID   = evcSTag;
				tempMIBValue.sValue = strVLANMap;
				tempMIBValue.asnType= 2;
				setListMibValues.add(tempMIBValue);

				//Set evcSTagPrio
				tempMIBValue = new MIBValue();
				tempMIBValue.sOID   = evcSTagPrio;
				tempMIBValue.sValue = strVLANPriority;
				tempMIBValue.asnType= 2;
				setListMibValues.add(tempMIBValue);

				if (snmpManager.set(setListMibValues))
				{
					bReturn = true;
				}
				setListMibValues.clear();
			}
			catch(Exception e)
			{
				System.out.println("ERROR performSetEVCperUNICfg = " + e.toString());
			}
		}
		
		return bReturn;
	}	
	
	/**
	 * Resets the two columns performSetEVCperUNICfg writes to "0". Row 1 is used for interface "4"
	 * and row 2 otherwise, so strEvcIndex does not affect the OIDs.
	 */
	private boolean performDeleteEVCperUNICfg(String strIfIndex, String strEvcIndex)
	{
		boolean 		bReturn 			= false;
		String 			evcSTag				= new String();
		String 			evcSTagPrio			= new String();
		String			strVLANMap			= new String();
		String			strVLANPriority		= new String();
		
		ArrayList<MIBValue> setListMibValues	= new ArrayList<MIBValue>();
		MIBValue 			tempMIBValue		= new MIBValue();
		CSNMP 				snmpManager			= null;
		
		snmpManager = getSNMPManager();
		if (snmpManager != null)
		{
			try 
			{					
				if (strIfIndex.equalsIgnoreCase("4"))
				{
					strEvcIndex = "1";
				}
				else
				{
					strEvcIndex = "2";	
				}			
				evcSTag		= "1.3.6.1.4.1.661.4.20.1.1.2." + strEvcIndex;	
				evcSTagPrio = "1.3.6.1.4.1.661.4.20.1.1.3." + strEvcIndex;	
				strVLANMap		= "0";
				strVLANPriority	= "0";
			
				//Set evcSTag
				tempMIBValue.sOID   = evcSTag;
				tempMIBValue.sValue = strVLANMap;
				tempMIBValue.asnType= 2;
				setListMibValues.add(tempMIBValue);

				//Set evcSTagPrio
				tempMIBValue = new MIBValue();
				tempMIBValue.sOID   = evcSTagPrio;
				tempMIBValue.sValue = strVLANPriority;
				tempMIBValue.asnType= 2;
				setListMibValues.add(tempMIBValue);

				//Perform SET
				if (snmpManager.set(setListMibValues))
				{
					bReturn = true;
				}
				setListMibValues.clear();	
			}
			catch(Exception e)
			{
				System.out.println("ERROR performDeleteEVCperUNICfg = " + e.toString());
			}			
		}
		return bReturn;
	}
		
	/**
	 * Reads eleven values for the interface in one getMultiple call and renders them as the UNI
	 * object. The switch maps results by position, so the order of the adds must match its cases.
	 * Several keys hold fixed text rather than device values: UniPhysicalMedium, UniMacLayer and
	 * UniMaxEvc "1", and "N/A" for the VLAN, priority and both bandwidth keys, whose read values
	 * are ignored. Always returns true. With no manager or a failed read, the object is {}.
	 */
	private boolean retrieveUNICfg(String strIfIndex)
	{
		boolean 			bReturn 						= false;
		String 				mefSrvUniCfgIdentifier			="1.3.6.1.4.1.15007.2.2.1.2.1.1.1."			+ strIfIndex;
		String 				mefSrvInterfaceCfgFrameFormat	="1.3.6.1.4.1.15007.2.2.1.1.1.1.3."			+ strIfIndex;
		String 				flxPortSpeed					="1.3.6.1.4.1.661.8.12.1.12."				+ strIfIndex;
		String 				flxPortDuplex					="1.3.6.1.4.1.661.8.12.1.10."				+ strIfIndex;
		// The only OID here without the interface index, so every port reads the same instance.
		String 				flxMaxFrameLen					="1.3.6.1.4.1.661.8.1.1.23.1";
		String 				mefSrvUniCfgBundlingMultiplex	="1.3.6.1.4.1.15007.2.2.1.2.1.1.2."			+ strIfIndex;
		String 				mefSrvUniCfgCeVidUntagged		="1.3.6.1.4.1.15007.2.2.1.2.1.1.3."			+ strIfIndex;
		String 				mefSrvUniCfgCePriorityUntagged	="1.3.6.1.4.1.15007.2.2.1.2.1.1.4."			+ strIfIndex;
		String 				mefSrvInterfaceCfgIngressBwpGrpIndex	="1.3.6.1.4.1.15007.2.2.1.1.1.1.4."		+ strIfIndex;
		String 				mefSrvInterfaceCfgEgressBwpGrpIndex		="1.3.6.1.4.1.15007.2.2.1.1.1.1.5."		+ strIfIndex;
		String 				mefSrvInterfaceCfgL2cpGrpIndex	="1.3.6.1.4.1.15007.2.2.1.1.1.1.9."			+ strIfIndex;
	
		String 				strUniId						= new String();
		
		ArrayList<String> 	oidArrayWorker 	= new  ArrayList<String>();
		MIBValue 			tempMIBValue	= new MIBValue();
		CSNMP 				snmpManager		= null;
		int					nCounter		= 0;

		StringBuffer 		strJSONResults  = new StringBuffer();
		
		strJSONResults.append("{");

		snmpManager = getSNMPManager();
		if (snmpManager != null)
		{
			oidArrayWorker.add(mefSrvUniCfgIdentifier);	
			oidArrayWorker.add(mefSrvInterfaceCfgFrameFormat);	
			oidArrayWorker.add(flxPortSpeed);
			oidArrayWorker.add(flxPortDuplex);
			oidArrayWorker.add(flxMaxFrameLen);
			oidArrayWorker.add(mefSrvUniCfgBundlingMultiplex);
			oidArrayWorker.add(mefSrvUniCfgCeVidUntagged);
			oidArrayWorker.add(mefSrvUniCfgCePriorityUntagged);
			oidArrayWorker.add(mefSrvInterfaceCfgIngressBwpGrpIndex);
			oidArrayWorker.add(mefSrvInterfaceCfgEgressBwpGrpIndex);
			oidArrayWorker.add(mefSrvInterfaceCfgL2cpGrpIndex);
			
			if (snmpManager.getMultiple(oidArrayWorker))
			{
				oidArrayWorker.clear();
				ArrayList<MIBValue> resultsListMibValues = snmpManager.getArrayListMibValues();
				Iterator<MIBValue> itMibValues = resultsListMibValues.iterator();
				while(itMibValues.hasNext())
				{
					tempMIBValue = itMibValues.next();			
					switch(nCounter)
					{
						case	0:	//UniIdentifier
							strUniId = tempMIBValue.sValue;
							strJSONResults.append("\"UniIdentifier\":\""+ strUniId + "\",");
							strJSONResults.append("\"UniPhysicalMedium\":\"IEEE 802.3-2005\",");
							break;
						case	1:	//UniEtherType
							strJSONResults.append("\"UniEtherType\":\""+ tempMIBValue.sValue + "\",");
							break;
						case	2: 	//UniSpeed
							strJSONResults.append("\"UniSpeed\":\""+ tempMIBValue.sValue + "\",");
							break;
						case	3:	//UniMode
							strJSONResults.append("\"UniMode\":\""+ tempMIBValue.sValue + "\",");
							strJSONResults.append("\"UniMacLayer\":\"IEEE 802.3-2005\",");
							break;
						case	4:	//UniMtuSize	
							strJSONResults.append("\"UniMtuSize\":\""+ tempMIBValue.sValue + "\",");
							break;
						case	5:	//UniServiceOptions
							strJSONResults.append("\"UniServiceOptions\":\""+ tempMIBValue.sValue + "\",");
							break;
						case	6:	//UniCeVlanId
							strJSONResults.append("\"UniCeVlanId\":\"N/A\",");
							break;
						case	7:	//UniPriorityUnTagged
							strJSONResults.append("\"UniPriorityUnTagged\":\"N/A\",");
							strJSONResults.append("\"UniMaxEvc\":\"1\",");
							break;
						case	8:	//UniIngressBwp
							strJSONResults.append("\"UniIngressBwp\":\"N/A\",");
							break;
						case	9:	//UniEgressBwp
							strJSONResults.append("\"UniEgressBwp\":\"N/A\",");
							break;
						case	10:	//UniL2cpProcessing
							strJSONResults.append("\"UniL2cpProcessing\":\""+ tempMIBValue.sValue + "\",");	
							// The identifier from position 0 decides this flag, and an empty
							// identifier, as performDeleteUniCfg writes, gives false. No trailing
							// comma follows because this is the last key.
							if (strUniId.length()>0)
							{
								strJSONResults.append("\"uni_is_configured\":\"true\"");
							}
							else
							{
								strJSONResults.append("\"uni_is_configured\":\"false\"");
							}
							break;																				
					}
					tempMIBValue = new MIBValue();
					nCounter++;
				}
				resultsListMibValues.clear();
			}
		}
		strJSONResults.append("}");
		
		setJSONResults(strJSONResults.toString());
		bReturn = true;
		return bReturn;
	}
			
	/**
	 * Reads ten EVC columns for one EVC index and renders them, adding EvcCfgIndex from the
	 * argument. Like retrieveUNICfg, it maps results by position and reports true even when
	 * nothing is read, leaving {}. evc_is_configured is true when the identifier at position 0 is
	 * non-empty.
	 */
	private boolean retrieveEVCCfg(String strEvcIndex)
	{
		boolean 			bReturn 							= false;
		String 				mefSrvEvcCfgIdentifier 				= "1.3.6.1.4.1.15007.2.2.1.3.2.1.2."			+ strEvcIndex;
		String 				mefSrvEvcCfgSrvType 				= "1.3.6.1.4.1.15007.2.2.1.3.2.1.3."			+ strEvcIndex;
		String 				mefSrvEvcCfgMtuSize					= "1.3.6.1.4.1.15007.2.2.1.3.2.1.4."			+ strEvcIndex;
		String 				mefSrvEvcCfgCevlanIdPreservation	= "1.3.6.1.4.1.15007.2.2.1.3.2.1.5."			+ strEvcIndex;
		String 				mefSrvEvcCfgCevlanCosPreservation	= "1.3.6.1.4.1.15007.2.2.1.3.2.1.6."			+ strEvcIndex;
		String 				mefSrvEvcCfgUnicastDelivery			= "1.3.6.1.4.1.15007.2.2.1.3.2.1.7."			+ strEvcIndex;
		String 				mefSrvEvcCfgMulticastDelivery		= "1.3.6.1.4.1.15007.2.2.1.3.2.1.8."			+ strEvcIndex;
		String 				mefSrvEvcCfgBroadcastDelivery		= "1.3.6.1.4.1.15007.2.2.1.3.2.1.9."			+ strEvcIndex;
		String 				mefSrvEvcCfgL2cpGrpIndex			= "1.3.6.1.4.1.15007.2.2.1.3.2.1.10."			+ strEvcIndex;
		String 				mefSrvEvcCfgAdminState				= "1.3.6.1.4.1.15007.2.2.1.3.2.1.11."			+ strEvcIndex;

		String 				strEvcId							= new String();
		
		ArrayList<String> 	oidArrayWorker 	= new  ArrayList<String>();
		MIBValue 			tempMIBValue	= new MIBValue();
		CSNMP 				snmpManager		= null;
		int					nCounter		= 0;
		StringBuffer 		strJSONResults  = new StringBuffer();
		
		strJSONResults.append("{");
		
		snmpManager = getSNMPManager();
		if (snmpManager != null)
		{
			oidArrayWorker.add(mefSrvEvcCfgIdentifier);			//1.3.6.1.4.1.15007.2.2.1.3.2.1.2
			oidArrayWorker.add(mefSrvEvcCfgSrvType);			//1.3.6.1.4.1.15007.2.2.1.3.2.1.3
			oidArrayWorker.add(mefSrvEvcCfgMtuSize);			//1.3.6.1.4.1.15007.2.2.1.3.2.1.4
			oidArrayWorker.add(mefSrvEvcCfgCevlanIdPreservation);//1.3.6.1.4.1.15007.2.2.1.3.2.1.5
			oidArrayWorker.add(mefSrvEvcCfgCevlanCosPreservation);//1.3.6.1.4.1.15007.2.2.1.3.2.1.6
			oidArrayWorker.add(mefSrvEvcCfgUnicastDelivery);	//1.3.6.1.4.1.15007.2.2.1.3.2.1.7
			oidArrayWorker.add(mefSrvEvcCfgMulticastDelivery);	//1.3.6.1.4.1.15007.2.2.1.3.2.1.8
			oidArrayWorker.add(mefSrvEvcCfgBroadcastDelivery);	//1.3.6.1.4.1.15007.2.2.1.3.2.1.9
			oidArrayWorker.add(mefSrvEvcCfgL2cpGrpIndex);		//1.3.6.1.4.1.15007.2.2.1.3.2.1.10
			oidArrayWorker.add(mefSrvEvcCfgAdminState);			//1.3.6.1.4.1.15007.2.2.1.3.2.1.11

			if (snmpManager.getMultiple(oidArrayWorker))
			{

				oidArrayWorker.clear();
				ArrayList<MIBValue> resultsListMibValues = snmpManager.getArrayListMibValues();
				Iterator<MIBValue> itMibValues = resultsListMibValues.iterator();
				while(itMibValues.hasNext())
				{
					tempMIBValue = itMibValues.next();			
					switch(nCounter)
					{
						case	0:	//EvcIdentifier
							strEvcId = tempMIBValue.sValue;
							strJSONResults.append("\"EvcCfgIndex\":\""+ strEvcIndex + "\",");
							strJSONResults.append("\"EvcCfgIdentifier\":\""+ strEvcId + "\",");
							break;
						case	1:	//EvcCfgSrvType
							strJSONResults.append("\"EvcCfgSrvType\":\""+ tempMIBValue.sValue + "\",");
							break;
						case	2: 	//EvcCfgMtuSize
							strJSONResults.append("\"EvcCfgMtuSize\":\""+ tempMIBValue.sValue + "\",");
							break;
						case	3:	//EvcCfgCevlanIdPreservation
							strJSONResults.append("\"EvcCfgCevlanIdPreservation\":\""+ tempMIBValue.sValue + "\",");
							break;
						case	4:	//EvcCfgCevlanCosPreservation	
							strJSONResults.append("\"EvcCfgCevlanCosPreservation\":\""+ tempMIBValue.sValue + "\",");
							break;
						case	5:	//EvcCfgUnicastDelivery
							strJSONResults.append("\"EvcCfgUnicastDelivery\":\""+ tempMIBValue.sValue + "\",");
							break;
						case	6:	//EvcCfgMulticastDelivery
							strJSONResults.append("\"EvcCfgMulticastDelivery\":\""+ tempMIBValue.sValue + "\",");
							break;
						case	7:	//EvcCfgBroadcastDelivery
							strJSONResults.append("\"EvcCfgBroadcastDelivery\":\""+ tempMIBValue.sValue + "\",");
							break;
						case	8:	//EvcCfgL2cpGrpIndex
							strJSONResults.append("\"EvcCfgL2cpGrpIndex\":\""+ tempMIBValue.sValue + "\",");
							break;
						case	9:	//EvcCfgAdminState
							strJSONResults.append("\"EvcCfgAdminState\":\""+ tempMIBValue.sValue + "\",");
							if (strEvcId.length()>0)
							{
								strJSONResults.append("\"evc_is_configured\":\"true\"");
							}
							else
							{
								strJSONResults.append("\"evc_is_configured\":\"false\"");	
							}
							break;															
					}
					tempMIBValue = new MIBValue();
					nCounter++;
				}
				resultsListMibValues.clear();
			}
		}
		strJSONResults.append("}");
		
		setJSONResults(strJSONResults.toString());
		bReturn = true;
		return bReturn;
	}

	/**
	 * Reads the two S-tag rows, 1 and 2, and the management VID, removes the trailing comma, and
	 * stores a result such as {"evcSTag1":"100","evcSTag2":"200","UniManagementVID":"1"}. Returns
	 * true only if at least one value was iterated. Otherwise the stored JSON is {}, and callers
	 * use createDefaultUniVlanIdsJSONObj instead.
	 */
	private boolean retrieveUniVlanIds()
	{
		boolean 				bReturn 				= false;
		String 					evcSTag1				= "1.3.6.1.4.1.661.4.20.1.1.2.1";
		String 					evcSTag2				= "1.3.6.1.4.1.661.4.20.1.1.2.2";
		String 					UniManagementVID		= ".1.3.6.1.4.1.661.4.20.6.0";
		ArrayList<String> 		oidArrayWorker 			= new ArrayList<String>();

		CSNMP 					snmpManager				= null;
		StringBuffer 			strJSONResults  		= new StringBuffer();
		
		MIBValue 				tempMIBValue			= new MIBValue();
		int						nCounter				= 0;
		
		strJSONResults.append("{");
		
		snmpManager = getSNMPManager();
		if (snmpManager != null)
		{
			oidArrayWorker.add(evcSTag1);
			oidArrayWorker.add(evcSTag2);
			oidArrayWorker.add(UniManagementVID);
			if (snmpManager.getMultiple(oidArrayWorker))
			{
				oidArrayWorker.clear();	
				
				ArrayList<MIBValue> resultsListMibValues = snmpManager.getArrayListMibValues();
				Iterator<MIBValue> itMibValues = resultsListMibValues.iterator();
				while(itMibValues.hasNext())
				{
					tempMIBValue = itMibValues.next();			
					switch(nCounter)
					{
						case	0:
							strJSONResults.append("\"evcSTag1\":\""+ tempMIBValue.sValue + "\",");
							break;
						case	1:
							strJSONResults.append("\"evcSTag2\":\""+ tempMIBValue.sValue + "\",");
							break;
						case	2:
							strJSONResults.append("\"UniManagementVID\":\""+ tempMIBValue.sValue + "\",");
							break;
					}
					tempMIBValue = new MIBValue();
					nCounter++;
				}
				resultsListMibValues.clear();	
			}
		}
		strJSONResults = new StringBuffer(checkForComma(strJSONResults.toString()));
		strJSONResults.append("}");

		setJSONResults(strJSONResults.toString());

		if (nCounter > 0)
		{
			bReturn = true;
		}
		return bReturn;
	}
	
	/**
	 * Reads the EVC-per-UNI row for interface.evc, plus the tag and priority columns of the second
	 * table, whose row depends on the interface as in performSetEVCperUNICfg: "4" uses row 1, and
	 * any other interface row 2. Returns true if at least one value came back. The trailing comma
	 * is removed before the object is stored.
	 */
	private boolean retrieveEVCperUNICfg(String strIfIndex, String strEvcIndex)
	{
		boolean 			bReturn = false;
		
		String 				mefSrvEvcPerUniCfgSrvType			= "1.3.6.1.4.1.15007.2.2.1.2.2.1.1."		+ strIfIndex + "." + strEvcIndex;
		String 				mefSrvEvcPerUniCfgIdentifier		= "1.3.6.1.4.1.15007.2.2.1.2.2.1.2."		+ strIfIndex + "." + strEvcIndex;
		String 				mefSrvEvcPerUniCfgCeVlanMap			= new String();
		String 				evcSTagPrio							= new String();
		String 				mefSrvEvcPerUniCfgIngressBwpGrpIndex= "1.3.6.1.4.1.15007.2.2.1.2.2.1.4."		+ strIfIndex + "." + strEvcIndex;
		String 				mefSrvEvcPerUniCfgEgressBwpGrpIndex	= "1.3.6.1.4.1.15007.2.2.1.2.2.1.5."		+ strIfIndex + "." + strEvcIndex;
		
		if (strIfIndex.compareToIgnoreCase("4") == 0)
		{
			mefSrvEvcPerUniCfgCeVlanMap			= "1.3.6.1.4.1.661.4.20.1.1.2.1";
			evcSTagPrio							= "1.3.6.1.4.1.661.4.20.1.1.3.1";
		}
		else
		{
			mefSrvEvcPerUniCfgCeVlanMap			= "1.3.6.1.4.1.661.4.20.1.1.2.2";
			evcSTagPrio							= "1.3.6.1.4.1.661.4.20.1.1.3.2";
		}
		ArrayList<String> 	oidArrayWorker 	= new  ArrayList<String>();
		MIBValue 			tempMIBValue	= new MIBValue();
		CSNMP 				snmpManager		= null;
		int					nCounter		= 0;
		StringBuffer 		strJSONResults  = new StringBuffer();
		
		strJSONResults.append("{");
		
		snmpManager = getSNMPManager();
		if (snmpManager != null)
		{
			oidArrayWorker.add(mefSrvEvcPerUniCfgSrvType);			//1.3.6.1.4.1.15007.2.2.1.2.2.1.1
			oidArrayWorker.add(mefSrvEvcPerUniCfgIdentifier);		//1.3.6.1.4.1.15007.2.2.1.2.2.1.2
			oidArrayWorker.add(mefSrvEvcPerUniCfgCeVlanMap);		//1.3.6.1.4.1.661.4.20.1.1.2.x
			oidArrayWorker.add(evcSTagPrio);	    				//1.3.6.1.4.1.661.4.20.1.1.3.x
			oidArrayWorker.add(mefSrvEvcPerUniCfgIngressBwpGrpIndex);//1.3.6.1.4.1.15007.2.2.1.2.2.1.4
			oidArrayWorker.add(mefSrvEvcPerUniCfgEgressBwpGrpIndex);//1.3.6.1.4.1.15007.2.2.1.2.2.1.5
			
			if (snmpManager.getMultiple(oidArrayWorker))
			{
				oidArrayWorker.clear();
				ArrayList<MIBValue> resultsListMibValues = snmpManager.getArrayListMibValues();
				Iterator<MIBValue> itMibValues = resultsListMibValues.iterator();
				while(itMibValues.hasNext())
				{
					tempMIBValue = itMibValues.next();			
					switch(nCounter)
					{
						case	0:	//EvcPerUniCfgSrvType
							strJSONResults.append("\"EvcPerUniCfgSrvType\":\""+ tempMIBValue.sValue + "\",");
							break;
						case	1:	//EvcPerUniCfgIdentifier
							strJSONResults.append("\"EvcPerUniCfgIdentifier\":\""+ tempMIBValue.sValue + "\",");
							break;
						case	2: 	//EvcPerUniCfgCeVlanMap
							strJSONResults.append("\"mefSrvEvcPerUniCfgCeVlanMap\":\""+ tempMIBValue.sValue + "\",");
							break;
						case	3:	//evcSTagPrio 
							strJSONResults.append("\"evcSTagPrio\":\""+ tempMIBValue.sValue + "\",");
							break;
						case	4:	//mefSrvEvcPerUniCfgIngressBwpGrpIndex
							strJSONResults.append("\"mefSrvEvcPerUniCfgIngressBwpGrpIndex\":\""+ tempMIBValue.sValue + "\",");
							// getUNIConfigValues depends on this side effect: a value other than
							// "0" makes it read the bandwidth profiles of that group next.
							setBwProfileGrpIndex(tempMIBValue.sValue);
							break;
						case	5:	//mefSrvEvcPerUniCfgEgressBwpGrpIndex
							strJSONResults.append("\"mefSrvEvcPerUniCfgEgressBwpGrpIndex\":\""+ tempMIBValue.sValue + "\",");
							break;													
					}
					tempMIBValue = new MIBValue();
					nCounter++;
				}
				resultsListMibValues.clear();
			}
		}
		strJSONResults = new StringBuffer(checkForComma(strJSONResults.toString()));
		strJSONResults.append("}");
		
		setJSONResults(strJSONResults.toString());
		if (nCounter > 0)
		{
			bReturn = true;
		}
		return bReturn;
	}
	
	/**
	 * Finds the EVC linked to an interface by walking the EVC-per-UNI table's service-type column
	 * from the OID built with strIfIndex. Each returned OID is split from the right: the last
	 * segment is the EVC index and the one before it is the interface. For example, an OID ending
	 * in .1.4.3 for interface "4" yields EVC "3". The first match is stored with setEvcIndex and
	 * ends the scan. With no match, the shared index is unchanged and the method returns false.
	 */
	private boolean determineEvcIndex(String strIfIndex)
	{
		boolean bReturn = false;
		
		String[]		strMefSrvEvcPerUniCfgTableOIDArray = new String[1];
		String 			mefSrvEvcPerUniCfgSrvType			= "1.3.6.1.4.1.15007.2.2.1.2.2.1.1."		+ strIfIndex;
		MIBValue 		tempMIBValue						= null;
		CSNMP 			snmpManager							= null;
		int				nPos								= 0;
		String			strTempEcvIndex						= null;
		String			strTempPortIndex					= null;
		String			strTempOid							= new String();
		
		snmpManager = getSNMPManager();
		if (snmpManager != null)
		{
			strMefSrvEvcPerUniCfgTableOIDArray[0] = mefSrvEvcPerUniCfgSrvType;
			
			if (snmpManager.getMIBTableByRow(strMefSrvEvcPerUniCfgTableOIDArray))
			{
				ArrayList<MIBValue> tableResultsArray = snmpManager.getMIBValueArrayList();
				Iterator<MIBValue> iterator = tableResultsArray.iterator();
				while(iterator.hasNext())
				{
					tempMIBValue = new MIBValue();
					tempMIBValue = iterator.next();
					
					strTempOid = tempMIBValue.sOID;
					nPos=strTempOid.lastIndexOf(".");
					if (nPos != -1)
					{
						strTempEcvIndex = strTempOid.substring(nPos+1);
						strTempOid = strTempOid.substring(0,nPos);
						
						nPos=strTempOid.lastIndexOf(".");
						if (nPos != -1)
						{
							strTempPortIndex = strTempOid.substring(nPos+1);
							// Only rows whose second-to-last segment equals strIfIndex count, and
							// all others are skipped.
							if (strIfIndex.compareToIgnoreCase(strTempPortIndex)==0)
							{
								setEvcIndex(strTempEcvIndex);
								tableResultsArray.clear();
								bReturn = true;
								break;
							}
						}	
					}
				}
			}
		}
		System.out.println("determineEvcIndex DONE");
		return bReturn;
	}

	/**
	 * Removes one trailing comma left by the readers' key-by-key building, so {"a":"1", becomes
	 * {"a":"1". Text that does not end in a comma is returned unchanged, only one comma is ever
	 * removed, and an empty input returns an empty string.
	 */
	public String checkForComma(String strValue)
	{
		String strReturn = new String();
		
		int nLen=0;
		nLen = strValue.length();
		if (nLen>0)
		{
			nLen--;
			if (strValue.charAt(nLen)==',')
			{
				strReturn = strValue.substring(0,nLen);
			}
			else
			{
				strReturn = strValue;	
			}
		}
		
		return strReturn;
	}
	
	/**
	 * Placeholder EVC object used when no EVC row exists for the port. It holds the keys
	 * retrieveEVCCfg emits, except EvcCfgIndex, with evc_is_configured false.
	 */
	private String createDefaultEvcJSONObj()
	{
		StringBuffer jsonObj = new StringBuffer("{\"EvcCfgIdentifier\":\"\",\"EvcCfgSrvType\":\"1\",\"EvcCfgMtuSize\":\"\",\"EvcCfgCevlanIdPreservation\":\"1\",\"EvcCfgCevlanCosPreservation\":\"1\",\"EvcCfgUnicastDelivery\":\"2\",\"EvcCfgMulticastDelivery\":\"2\",\"EvcCfgBroadcastDelivery\":\"2\",\"EvcCfgL2cpGrpIndex\":\"0\",\"EvcCfgAdminState\":\"1\",\"evc_is_configured\":\"false\"}");
		
		return jsonObj.toString();
	}
		
	/**
	 * Placeholder per-UNI object, with both bandwidth group indexes set to "0".
	 */
	private String createDefaultEvcPerUniJSONObj()
	{
		StringBuffer jsonObj = new StringBuffer("{\"EvcPerUniCfgSrvType\":\"1\",\"EvcPerUniCfgIdentifier\":\"\",\"mefSrvEvcPerUniCfgCeVlanMap\":\"0\",\"mefSrvEvcPerUniCfgIngressBwpGrpIndex\":\"0\",\"mefSrvEvcPerUniCfgEgressBwpGrpIndex\":\"0\"}");
		
		return jsonObj.toString();
	}

	/**
	 * Placeholder with the same shape as retrieveBWProfile's output: group "0" and one profile
	 * whose index and row status are "0".
	 */
	private String createDefaultBwConfigJSONObj()
	{
		StringBuffer jsonObj = new StringBuffer();
		
		jsonObj.append("{\"PROFILE_GRP\":\"0\",\"BW_PROFILES\":[");
		jsonObj.append("{\"mefSrvBwpCfgIdentifier\":\"\",");	//String
		jsonObj.append("\"mefSrvBwpCfgCir\":\"64\",");			//Integer
		jsonObj.append("\"mefSrvBwpCfgCbs\":\"9720\",");		//Integer
		jsonObj.append("\"mefSrvBwpCfgEir\":\"0\",");			//Integer
		jsonObj.append("\"mefSrvBwpCfgEbs\":\"0\",");			//Integer
		jsonObj.append("\"mefSrvBwpCfgCm\":\"0\",");			//Integer
		jsonObj.append("\"mefSrvBwpCfgCf\":\"0\",");			//Integer
		jsonObj.append("\"mefSrvBwpCfgCosIndex\":\"0\",");		//Integer
		jsonObj.append("\"mefSrvBwpCfgPerformEnable\":\"0\",");	//Integer
		jsonObj.append("\"mefSrvBwpCfgIndex\":\"0\",");			//String/Integer
		jsonObj.append("\"mefSrvBwpCfgRowStatus\":\"0\"}");		//Integer
		jsonObj.append("]}");
		
		return jsonObj.toString();
	}

	/**
	 * Placeholder for retrieveUniVlanIds, with all three values "0".
	 */
	private String createDefaultUniVlanIdsJSONObj()
	{
		StringBuffer jsonObj = new StringBuffer("{\"evcSTag1\":\"0\",\"evcSTag2\":\"0\",\"UniManagementVID\":\"0\"}");
		
		return jsonObj.toString();
	}
	  
	/**
	 * Only retrieveBWProfile_new reads the stored properties, while all other device access goes
	 * through the CSNMP manager.
	 */
	private Properties getSNMPProperties()						{return m_snmpProps;}
	private void setJSONResults(String strValue) 				{m_strJSONResults = strValue;}
	private String getUniIndex()								{return m_strUniIndex;}
	private void setUniIndex(String strValue) 					{m_strUniIndex = strValue;}
	/**
	 * Accessors for the shared EVC index, whose setters are listed at m_strEvcIndex.
	 */
	private String getEvcIndex()								{return m_strEvcIndex;}
	private void setEvcIndex(String strValue)					{m_strEvcIndex = strValue;}
	private void setBwProfileGrpIndex(String strValue)			{m_strBwProfileGrpIndex=strValue;}
	private void setSNMPManager(CSNMP snmpValue)				{m_snmpManager = snmpValue;}
	private CSNMP getSNMPManager()								{return m_snmpManager;}
}
