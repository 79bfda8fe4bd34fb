/*
 * Keeps one device's trap settings in memory and moves them between three places: a row in
 * trap_event_config_table keyed by device IP, the enabled trap-type rows in
 * trap_event_type_config_table keyed by that row's id, and JSON strings. getDeviceTrapConfig loads
 * the row and then its types into the instance fields. buildJSONResultsString or
 * buildDefaultJSONString turns those fields into the reply text, read back through
 * getJSONResultsString. updateDeviceTrapConfig(String) parses incoming JSON into the same fields
 * and then inserts or updates the rows. buildInsertJSONString and buildUpdateJSONString turn a
 * host's trap bitmask into that same JSON shape. Every database helper opens its own connection
 * through initDBServices and releases it with closeDB, so the only state carried between calls is
 * the instance fields.
 */
package com.fenrivio.iview.database;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Stateful: every public call reads or overwrites the same fields, so an instance describes one
 * device at a time. A caller must finish with one device, including reading any built JSON, before
 * loading the next.
 */
public class TrapEventConfig extends DBServices 
{
	/**
	 * Key of the device's row in trap_event_config_table. A value of 0 tells
	 * updateDeviceTrapConfig(String) to insert a new row rather than update one, and
	 * buildInsertJSONString sets it to 0 for that reason.
	 */
	private int nTrapEventConfigId;
	private String strTrapEventDeviceIPAddress;
	/**
	 * Listening flag. enableTrapListening writes 1 and disableTrapListening writes 0, and
	 * retrieveActiveTrapCount counts only rows holding 1. Both build methods that take a host mask
	 * set it to 1.
	 */
	private int nTrapEventDeviceStatus;
	/**
	 * Filled only by retrieveActiveTrapCount and read through getChassisCount.
	 */
	private int nActiveChassisCount;
	private String strTrapEventCommunity;
	private String strTrapEventUserName;
	private String strTrapEventUserPassword;
	/**
	 * Forwarding switch, stored in the nTrapEventForwarding column; buildInsertJSONString starts a
	 * new device with 0.
	 */
	private int nTrapEventForwarding;	
	private String strTrapEventForwardingIP;
	private String strTrapEventForwardingCommunity;
	/**
	 * Stored in and read from the nTrapEventForwardingUseDNS column, and emitted as the UseDNS
	 * key.
	 */
	private int nUseDNS;
	private String strTrapEventForwardingDNS;
	/**
	 * Enabled trap types, taken from the database or from a JSON Traps array. It is null until a
	 * loader finds at least one type. Loaders replace it only when they find a non-empty list, so
	 * an empty result leaves the previous list in place.
	 */
	private ArrayList<TrapEventTypeConfig> arrayTrapEventTypes;
	/**
	 * Type names decoded from a bitmask by convertTrapValues; only buildInsertJSONString and
	 * buildUpdateJSONString read them.
	 */
	private ArrayList<String> arrayTrapEventTypeStrings;
	/**
	 * Output of the most recent build method. A build that returns false leaves the earlier text
	 * here.
	 */
	private String strJSONResultsString;
	
	// Bit flags for the trap types in the device's trap mask
	private int TRAP_EVENT_COLD_START = 0x01;
	private int TRAP_EVENT_WARM_START = 0x02;
	private int TRAP_EVENT_LINK_DOWN = 0x04;
	private int TRAP_EVENT_LINK_UP = 0x08;
	private int TRAP_EVENT_AUTHENTICATION_FAILURE = 0x10;
	/**
	 * Bit 0x20 has no name in this set, so convertTrapValues ignores it in a mask and
	 * convertTrapTypes never produces it.
	 */
	private int TRAP_EVENT_ENTERPRISE_SPECIFIC = 0x40;
	/**
	 * Mask OR-ed together by convertTrapTypes from parsed type names. It starts at 0 and no method
	 * here clears it, so repeated parses on one instance add their bits to the earlier ones.
	 */
	private int m_dwTraps = 0;
	/**
	 * Echoed into the DeviceType key of both reply builders; set only by the two-argument
	 * getDeviceTrapConfig.
	 */
	private int m_nDeviceType = 0;
	
	public TrapEventConfig()
	{
	
	}
	
	/**
	 * The boolean reports whether the count query ran and returned a row; the count itself is read
	 * afterwards through getChassisCount.
	 */
	public boolean getActiveChassisCount()
	{
		boolean bReturn  = false;
		
		bReturn = this.retrieveActiveTrapCount();
		return bReturn;
	}
	
	/**
	 * Sets the device type first, so buildDefaultJSONString can still report it when the lookup
	 * fails. The result is true only if the config row exists and at least one type row is found
	 * for its id.
	 */
	public boolean getDeviceTrapConfig(String strDeviceIPAddress, int nDeviceType)
	{
		boolean bReturn  = false;
		
		
		this.setDeviceType(nDeviceType);
		// The type query is keyed by the config id, which is known only after the row lookup fills
		// nTrapEventConfigId, so the two lookups must run in this order.
		if(this.retrieveDeviceTrapConfig(strDeviceIPAddress))
		{	
			bReturn = this.retrieveDeviceTrapEventTypeConfig(this.getTrapEventConfigId());
		}	
		return(bReturn);
	}	
	
	/**
	 * The trap service's form: the device's settings and trap types, without a device type. True
	 * only when the device has a config row with at least one trap type. The device type kept is
	 * the one already set.
	 */
	public boolean getDeviceTrapConfig(String strDeviceIPAddress)
	{
		return this.getDeviceTrapConfig(strDeviceIPAddress, this.getDeviceType());
	}	
	
	/**
	 * Returns true to keep the trap (filter = false, don't filter = true). The trap types stored for
	 * a device are the ones switched on, so a device with a trap config keeps only those types; a
	 * device without one keeps every trap.
	 */
	public boolean filterTrapEvent(String strDeviceIPAddress, String strTrapEventType)
	{
		boolean bReturn  = true;
		
		// Each call reloads the fields from the database, so filtering one trap overwrites
		// whatever device this instance held before.
		if(this.getDeviceTrapConfig(strDeviceIPAddress))
		{
			bReturn = false;
			for (TrapEventTypeConfig tempObject : this.getTrapEventTypes())
			{
				// compareTo gives an exact, case-sensitive match. The loop does not stop at a hit,
				// so duplicate entries leave the result unchanged.
				if(tempObject.getTrapEventType().compareTo(strTrapEventType) == 0)
				{
					bReturn = true;
				}
			}
		}
		return(bReturn);
	}	
	
	/**
	 * Acts on whatever config id the instance holds, so a load or a parse that sets the id must
	 * come first.
	 */
	public boolean enableTrapListening()
	{
		boolean bReturn  = false;
	
		bReturn = this.updateTrapListening(1);	
		return(bReturn);
	}	
	
	public boolean disableTrapListening()
	{
		boolean bReturn  = false;
	
		bReturn = this.updateTrapListening(0);	
		return(bReturn);
	}	
	
	/**
	 * Fills the fields from JSON without touching the database. It returns true once all keys
	 * parse, even if Traps is empty, in which case the earlier type list is kept. A missing or
	 * mistyped key throws inside the try. The method then prints the error and returns false, and
	 * the fields set before that key keep their new values.
	 */
	public boolean setDeviceTrapConfig( String strJSON)
	{
		boolean bReturn  = false;	
		ArrayList<TrapEventTypeConfig> tempList = new ArrayList<TrapEventTypeConfig>();
	
		try
		{
			// Expects {"DeviceTrapConfig":{...settings...,
			// "Traps":[{"TrapEventConfigId","TrapEventType","TrapEventPriority"}, ...]}}, which is
			// the shape buildJSONResultsString writes.
			JSONObject objJSON = new JSONObject(new JSONTokener(strJSON));
			JSONObject objTemp = objJSON.getJSONObject( "DeviceTrapConfig" );
		
			// Copy the device settings into this object
			this.setTrapEventConfigId(objTemp.getInt("TrapEventConfigId"));
			this.setTrapEventDeviceIPAddress(objTemp.getString("TrapEventIPAddress"));
			this.setTrapEventDeviceStatus(objTemp.getInt("TrapEventDeviceStatus"));
			this.setTrapEventCommunity(objTemp.getString("TrapEventCommunity"));
			this.setTrapEventUserName(objTemp.getString("TrapEventUserName"));
			this.setTrapEventUserPassword(objTemp.getString("TrapEventUserPassword"));
			this.setTrapEventForwarding(objTemp.getInt("TrapForwardEnable"));
			this.setTrapEventForwardingIP(objTemp.getString("TrapForwardIp"));
			this.setTrapEventForwardingCommunity(objTemp.getString("TrapForwardCommunity"));
			this.setTrapEventForwardingUseDNS(objTemp.getInt("UseDNS"));
			this.SetTrapEventForwardingDNS(objTemp.getString("TrapForwardDNS"));

		
			JSONArray arrayJSON = objTemp.getJSONArray("Traps");
			int nMax = arrayJSON.length();
			for (int nLoop=0;nLoop<nMax;++nLoop )
			{
				objJSON = arrayJSON.getJSONObject(nLoop);
				TrapEventTypeConfig tempType = new TrapEventTypeConfig();
			
				tempType.setTrapEventConfigId(objJSON.getInt("TrapEventConfigId"));
				tempType.setTrapEventType(objJSON.getString("TrapEventType"));
				tempType.setTrapEventPriority(objJSON.getInt("TrapEventPriority"));					
				// Adds this type's bit to m_dwTraps. Names outside the six known ones leave the
				// mask unchanged but are still added to the list.
				this.convertTrapTypes(objJSON.getString("TrapEventType"));
				tempList.add(tempType);	
			}
			
			// A JSON message with an empty Traps array does not erase the type list already held.
			if(tempList.size()>0)
			{
				this.setTrapEventTypes(tempList);
			}	
			bReturn		=true;
		}
		catch	(Exception e)
		{
			System.out.println("setDeviceTrapConfig = " + e.toString());
		}
		return(bReturn);
	}	
	
	
	
	/**
	 * Parses like setDeviceTrapConfig and then persists. When Traps is empty nothing is written
	 * and the result is false. Example: id 0 with two traps gives one INSERT into the config
	 * table, one SELECT to read the new id, and two type INSERTs. A non-zero id gives an UPDATE,
	 * the SELECT, one DELETE of the old type rows, and then the INSERTs.
	 */
	public boolean updateDeviceTrapConfig(String strJSON)
	{
		boolean bReturn  = false;	
		ArrayList<TrapEventTypeConfig> tempList = new ArrayList<TrapEventTypeConfig>();
	
		try
		{
			JSONObject objJSON = new JSONObject(new JSONTokener(strJSON));
			JSONObject objTemp = objJSON.getJSONObject( "DeviceTrapConfig" );
		
			// Copy the device settings into this object
			this.setTrapEventConfigId(objTemp.getInt("TrapEventConfigId"));
			this.setTrapEventDeviceIPAddress(objTemp.getString("TrapEventIPAddress"));
			this.setTrapEventDeviceStatus(objTemp.getInt("TrapEventDeviceStatus"));
			this.setTrapEventCommunity(objTemp.getString("TrapEventCommunity"));
			this.setTrapEventUserName(objTemp.getString("TrapEventUserName"));
			this.setTrapEventUserPassword(objTemp.getString("TrapEventUserPassword"));
			this.setTrapEventForwarding(objTemp.getInt("TrapForwardEnable"));
			this.setTrapEventForwardingIP(objTemp.getString("TrapForwardIp"));
			this.setTrapEventForwardingCommunity(objTemp.getString("TrapForwardCommunity"));
			this.setTrapEventForwardingUseDNS(objTemp.getInt("UseDNS"));
			this.SetTrapEventForwardingDNS(objTemp.getString("TrapForwardDNS"));

			JSONArray arrayJSON = objTemp.getJSONArray("Traps");
			int nMax = arrayJSON.length();
			for (int nLoop=0;nLoop<nMax;++nLoop )
			{
				objJSON = arrayJSON.getJSONObject(nLoop);
				TrapEventTypeConfig tempType = new TrapEventTypeConfig();
			
				tempType.setTrapEventConfigId(objJSON.getInt("TrapEventConfigId"));
				tempType.setTrapEventType(objJSON.getString("TrapEventType"));
				tempType.setTrapEventPriority(objJSON.getInt("TrapEventPriority"));					
				this.convertTrapTypes(objJSON.getString("TrapEventType"));
				tempList.add(tempType);	
			}
			
			if(tempList.size()>0)
			{
				this.setTrapEventTypes(tempList);
		
				// Id 0 means the device has no row yet; any other value is taken as an existing
				// row's key.
				if(this.getTrapEventConfigId()==0)
				{
					if(this.insertDeviceTrapConfig())
					{
						// The INSERT does not return the generated key, so the id is read back by
						// IP before the type rows, which need it, are written. After an UPDATE the
						// lookup uses the IP just written, which may have changed.
						if(this.retrieveTrapEventConfigId(this.getTrapEventDeviceIPAddress()))
						{
							// Passing 0 skips deleting old type rows, since a new config cannot
							// have any; the UPDATE branch passes 1 to replace them.
							bReturn		= this.insertDeviceTrapEvents(0);
						}	
					}
				}
				else
				{
					if(this.updateDeviceTrapConfig())
					{
						if(this.retrieveTrapEventConfigId(this.getTrapEventDeviceIPAddress()))
						{
							bReturn		= this.insertDeviceTrapEvents(1);
						}	
					}
				}
			}	
		}
		catch	(Exception e)
		{
			System.out.println("updateDeviceTrapConfig = " + e.toString());
		}
		return(bReturn);
	}	
	

	/**
	 * Reply used when a device has no config. ResultsStatus 0 and the device type are the only
	 * content; for device type 3 it builds
	 * {"DeviceTrapConfig":{"ResultsStatus":"0","DeviceType":"3"}} with one leading space.
	 */
	public boolean buildDefaultJSONString()
	{
		boolean bReturn  = true;	
		StringBuffer strTempJSON = new StringBuffer();	
		
		//build JSON String for results table
		strTempJSON.append(" {\"DeviceTrapConfig\" :");
		strTempJSON.append("{");	
		strTempJSON.append("\"ResultsStatus\":\"0\",");
		strTempJSON.append("\"DeviceType\":\"" + Integer.toString(this.getDeviceType()) + "\"");
		strTempJSON.append("}");
		strTempJSON.append("}");
		
		this.setJSONResultsString(strTempJSON.toString());

		return(bReturn);
	}

	
	/**
	 * Serialises the loaded fields with ResultsStatus 1. Every value, numbers included, is written
	 * as a quoted JSON string. It reads the type list, so a load or parse that found at least one
	 * type must run first.
	 */
	public boolean buildJSONResultsString()
	{
		boolean bReturn  = true;			
		int nTotalGroupMembers = 0;
		int nCountOfGroupMembers = 1;
		String strTempRow;
		ArrayList<TrapEventTypeConfig> arrayTrapEventTypes = this.getTrapEventTypes();
		StringBuffer strTempJSON = new StringBuffer();
		
		// Build the JSON String
		strTempJSON.append(" {\"DeviceTrapConfig\" :");
		strTempJSON.append("{");		
		strTempJSON.append("\"ResultsStatus\":\"1\",");
		strTempJSON.append("\"DeviceType\":\"" + Integer.toString(this.getDeviceType()) + "\",");
		// The keys match those read by setDeviceTrapConfig and updateDeviceTrapConfig(String).
		// org.json's getInt parses quoted numeric strings, so this text can be fed back into them.
		strTempJSON.append("\"TrapEventConfigId\":\"" + Integer.toString(this.getTrapEventConfigId()) + "\"," +
							"\"TrapEventIPAddress\":\"" + encodeJSONString(this.getTrapEventDeviceIPAddress()) + "\"," +
							"\"TrapEventDeviceStatus\":\"" + Integer.toString(this.getTrapEventDeviceStatus()) + "\"," +
							"\"TrapEventCommunity\":\"" + encodeJSONString(this.getTrapEventCommunity()) + "\"," +
							"\"TrapEventUserName\":\"" + encodeJSONString(this.getTrapEventUserName()) + "\"," +
							"\"TrapEventUserPassword\":\"" + encodeJSONString(this.getTrapEventUserPassword()) + "\"," +
							"\"TrapForwardEnable\":\"" + Integer.toString(this.getTrapEventForwarding()) + "\"," +
							"\"TrapForwardIp\":\"" + encodeJSONString(this.getTrapEventForwardingIP()) + "\"," +
							"\"TrapForwardCommunity\":\"" + encodeJSONString(this.getTrapEventForwardingCommunity()) + "\"," +
							"\"UseDNS\":\"" + this.getTrapEventForwardingUseDNS() + "\"," +
							"\"TrapForwardDNS\":\"" + encodeJSONString(this.getTrapEventForwardingDNS()) + "\","
							);
	
		// Start of array of trap types
		strTempJSON.append("\"Traps\":[");

			
		nTotalGroupMembers = arrayTrapEventTypes.size();		


		// Loop thru objects and convert
		for (TrapEventTypeConfig tempObject : arrayTrapEventTypes)  
		{	
			
			// The counter starts at 1 and is compared with the list size, so only the final row
			// drops its trailing comma. With 3 types, rows 1 and 2 end with "}," and row 3 ends
			// with "}". An empty list yields "Traps":[].
			if(nCountOfGroupMembers == nTotalGroupMembers)
			{		// Last obj in the array so leave out the comma

				strTempRow = "{\"TrapEventConfigId\":\"" + Integer.toString(tempObject.getTrapEventConfigId()) + "\"," +
							"\"TrapEventType\":\"" + encodeJSONString(tempObject.getTrapEventType()) + "\"," +	
							"\"TrapEventPriority\":\"" + Integer.toString(tempObject.getTrapEventPriority()) + "\"}";

	
			}
			else
			{	
				strTempRow = "{\"TrapEventConfigId\":\"" + Integer.toString(tempObject.getTrapEventConfigId()) + "\"," +
							"\"TrapEventType\":\"" + encodeJSONString(tempObject.getTrapEventType()) + "\"," +	
							"\"TrapEventPriority\":\"" + Integer.toString(tempObject.getTrapEventPriority()) + "\"},";	
			}
			strTempJSON.append(strTempRow);			

			nCountOfGroupMembers = nCountOfGroupMembers + 1;			
		}	
		
		strTempJSON.append("]");
		strTempJSON.append("}");
		strTempJSON.append("}");
		
		this.setJSONResultsString(strTempJSON.toString());

		return(bReturn);
	}
	

	/**
	 * Builds the settings JSON for a device from a host reply: Community and the Traps bitmask
	 * come from strHostJSON, the credentials come from the arguments, and every other field keeps
	 * its loaded value. It returns false, leaving the old result string, when the mask holds none
	 * of the six known bits or when parsing fails.
	 */
	public boolean buildUpdateJSONString(String strIConfigUser, String strIConfigPassword, String strHostJSON)
	{
		boolean bReturn  = false;	
		int nTotalGroupMembers = 0;
		int nCountOfGroupMembers = 1;
		String strTempRow;
		int nTraps = 0;
		JSONObject objJSON = null;
		JSONObject objTemp = null;
		
		try
		{
			objJSON = new JSONObject(new JSONTokener(strHostJSON));
			objTemp= objJSON.getJSONObject( "DeviceTrapConfig" );
			
			// Any device configured from a host reply is marked as listening.
			this.setTrapEventDeviceStatus(1);
			this.setTrapEventCommunity(objTemp.getString("Community"));
			this.setTrapEventUserName(strIConfigUser);
			this.setTrapEventUserPassword(strIConfigPassword);
			// Here Traps is a single integer bitmask, unlike the array of objects in the other
			// JSON formats.
			nTraps = objTemp.getInt("Traps");
			// The mask becomes names in fixed bit order; for example, 0x0C yields
			// TRAP_EVENT_LINK_DOWN then TRAP_EVENT_LINK_UP.
			if(this.convertTrapValues(nTraps))
			{
				ArrayList<String> arrayTrapEventTypes = this.getTrapEventTypeStrings();

				StringBuffer strTempJSON = new StringBuffer();
			
				// Build the JSON String
				strTempJSON.append(" {\"DeviceTrapConfig\" :");
				strTempJSON.append("{");
			
				strTempJSON.append("\"TrapEventConfigId\":\"" + Integer.toString(this.getTrapEventConfigId()) + "\"," +
									"\"TrapEventIPAddress\":\"" + encodeJSONString(this.getTrapEventDeviceIPAddress()) + "\"," +
									"\"TrapEventDeviceStatus\":\"" + Integer.toString(this.getTrapEventDeviceStatus()) + "\"," +
									"\"TrapEventCommunity\":\"" + encodeJSONString(this.getTrapEventCommunity()) + "\"," +
									"\"TrapEventUserName\":\"" + encodeJSONString(this.getTrapEventUserName()) + "\"," +
									"\"TrapEventUserPassword\":\"" + encodeJSONString(this.getTrapEventUserPassword()) + "\"," +
									"\"TrapForwardEnable\":\"" + Integer.toString(this.getTrapEventForwarding()) + "\"," +
									"\"TrapForwardIp\":\"" + encodeJSONString(this.getTrapEventForwardingIP()) + "\"," +
									"\"TrapForwardCommunity\":\"" + encodeJSONString(this.getTrapEventForwardingCommunity()) + "\"," +
									"\"UseDNS\":\"" + this.getTrapEventForwardingUseDNS() + "\"," +
									"\"TrapForwardDNS\":\"" + encodeJSONString(this.getTrapEventForwardingDNS()) + "\","
									);
							
				strTempJSON.append("\"Traps\":[");
						
				nTotalGroupMembers = arrayTrapEventTypes.size();		
				
				// Loop thru objects and convert to string

				for (String strTempTrapDesc : arrayTrapEventTypes) 
				{
					if(nCountOfGroupMembers == nTotalGroupMembers)
					{		// Last obj in the array so leave out the comma

						// Each new type row gets id "0" and priority "0". The name comes from the
						// fixed set in convertTrapValues, so it holds only capitals and
						// underscores and is written without escaping.
						strTempRow = "{\"TrapEventConfigId\":\"" + "0" + "\"," +
									"\"TrapEventType\":\"" + strTempTrapDesc + "\"," +	
									"\"TrapEventPriority\":\"" + "0" + "\"}";

					}
					else
					{	
						strTempRow = "{\"TrapEventConfigId\":\"" + "0" + "\"," +
									"\"TrapEventType\":\"" + strTempTrapDesc + "\"," +	
									"\"TrapEventPriority\":\"" + "0" + "\"},";	
	
					}
					strTempJSON.append(strTempRow);			

					nCountOfGroupMembers = nCountOfGroupMembers + 1;			
				}	
		
				strTempJSON.append("]");
				strTempJSON.append("}");
				strTempJSON.append("}");
		
				this.setJSONResultsString(strTempJSON.toString());
				bReturn		= true;
			}		
		}		
		catch	(Exception e)
		{
			System.out.println("TrapEventConfig.buildUpdateJSONString = " + e.toString());
		}				
		return(bReturn);
	}	

	/**
	 * Same as buildUpdateJSONString but for a device not yet stored. Config id 0 makes
	 * updateDeviceTrapConfig(String) insert it, the IP comes from the argument, and forwarding is
	 * off with empty forwarding IP and community.
	 */
	public boolean buildInsertJSONString(String strDeviceIPAddress,
										 String strIConfigUser, 
										 String strIConfigPassword, 
										 String strHostJSON)
	{
		boolean bReturn  = false;	
		int nTotalGroupMembers = 0;
		int nCountOfGroupMembers = 1;
		String strTempRow;
		int nTraps = 0;
		JSONObject objJSON = null;
		JSONObject objTemp = null;
		
		try
		{
			objJSON = new JSONObject(new JSONTokener(strHostJSON));
			objTemp= objJSON.getJSONObject( "DeviceTrapConfig" );
			
			this.setTrapEventConfigId(0);
			this.setTrapEventDeviceIPAddress(strDeviceIPAddress);
			this.setTrapEventDeviceStatus(1);
			this.setTrapEventCommunity(objTemp.getString("Community"));
			this.setTrapEventUserName(strIConfigUser);
			this.setTrapEventUserPassword(strIConfigPassword);
			this.setTrapEventForwarding(0);
			this.setTrapEventForwardingIP("");
			this.setTrapEventForwardingCommunity("");
			nTraps = objTemp.getInt("Traps");
			if(this.convertTrapValues(nTraps))
			{
				ArrayList<String> arrayTrapEventTypes = this.getTrapEventTypeStrings();
				String strTempJSON = new String();

				// Build the JSON String
				strTempJSON = " {\"DeviceTrapConfig\" :";
				strTempJSON = strTempJSON + "{";
			
				// UseDNS and TrapForwardDNS are written as the fixed values "0" and "" rather than
				// read from the fields, which this method does not set.
				strTempJSON = strTempJSON + "\"TrapEventConfigId\":\"" + Integer.toString(this.getTrapEventConfigId()) + "\"," +
									"\"TrapEventIPAddress\":\"" + encodeJSONString(this.getTrapEventDeviceIPAddress()) + "\"," +
									"\"TrapEventDeviceStatus\":\"" + Integer.toString(this.getTrapEventDeviceStatus()) + "\"," +
									"\"TrapEventCommunity\":\"" + encodeJSONString(this.getTrapEventCommunity()) + "\"," +
									"\"TrapEventUserName\":\"" + encodeJSONString(this.getTrapEventUserName()) + "\"," +
									"\"TrapEventUserPassword\":\"" + encodeJSONString(this.getTrapEventUserPassword()) + "\"," +
									"\"TrapForwardEnable\":\"" + Integer.toString(this.getTrapEventForwarding()) + "\"," +
									"\"TrapForwardIp\":\"" + encodeJSONString(this.getTrapEventForwardingIP()) + "\"," +
									"\"TrapForwardCommunity\":\"" + encodeJSONString(this.getTrapEventForwardingCommunity()) + "\"," +
									"\"UseDNS\":\"0\"," +
									"\"TrapForwardDNS\":\"\","
									;
							
				strTempJSON = strTempJSON + "\"Traps\":[";
						
				nTotalGroupMembers = arrayTrapEventTypes.size();		
				
				// Loop thru objects and convert to string

				for (String strTempTrapDesc : arrayTrapEventTypes) 
				{
					if(nCountOfGroupMembers == nTotalGroupMembers)
					{		// Last obj in the array so leave out the comma

						strTempRow = "{\"TrapEventConfigId\":\"" + "0" + "\"," +
									"\"TrapEventType\":\"" + strTempTrapDesc + "\"," +	
									"\"TrapEventPriority\":\"" + "0" + "\"}";

					}
					else
					{	
						strTempRow = "{\"TrapEventConfigId\":\"" + "0" + "\"," +
									"\"TrapEventType\":\"" + strTempTrapDesc + "\"," +	
									"\"TrapEventPriority\":\"" + "0" + "\"},";	
	
					}
				
					// The text grows by String concatenation here, where buildUpdateJSONString
					// uses a StringBuffer; the output format is the same.
					strTempJSON = strTempJSON + strTempRow;			

					nCountOfGroupMembers = nCountOfGroupMembers + 1;			
				}	
		
				strTempJSON = strTempJSON + "]";
				strTempJSON = strTempJSON + "}";
				strTempJSON = strTempJSON + "}";
		
				this.setJSONResultsString(strTempJSON);
				bReturn		= true;
			}		
		}		
		catch	(Exception e)
		{
			System.out.println("TrapEventConfig.buildUpdateJSONString = " + e.toString());
		}				
		return(bReturn);
	}	
		
	/**
	 * Renames the device in every config row holding the old IP. Type rows are keyed by config id,
	 * so they follow the row without change. The result is true whenever the statement runs, even
	 * if no row matched.
	 */
	public boolean updateDeviceIPAddress(String strOldIPAddress, String strNewIPAddress)
	{
		boolean bReturn  = false;
		String strSQL = new String();
		
		strSQL = "UPDATE trap_event_config_table SET strTrapEventDeviceIPAddress = ? " 
				+ "WHERE strTrapEventDeviceIPAddress = ? ";
		
		if(this.initDBServices()) 
		{
			Connection conn = this.getConnection();
			try 
			{
				PreparedStatement stmt = conn.prepareStatement(strSQL);
				stmt.setString(1, strNewIPAddress);
				stmt.setString(2, strOldIPAddress);
				stmt.executeUpdate();
				bReturn = true;
				stmt.close();
			}
			catch (SQLException E) 
			{
				System.err.println("updateDeviceIPAddress-SQLException: " + E.getMessage());
				System.err.println("updateDeviceIPAddress-SQLState: " + E.getSQLState());
				System.err.println("updateDeviceIPAddress-VendorError: " + E.getErrorCode());
			}	
			this.closeDB();
		}
		return(bReturn);
	}
	
	/**
	 * Overrides the DBServices accessor so callers read the last built JSON through the common
	 * base type.
	 */
	@Override
	public String getJSONResultsString() 
	{
		return strJSONResultsString;
	}
	
	/**
	 * Valid only after getActiveChassisCount returned true; before that it is 0.
	 */
	public int getChassisCount()
	{
		return nActiveChassisCount;
	}	

	/**
	 * The mask built by convertTrapTypes while parsing Traps arrays.
	 */
	public int getdwTraps()
	{
		return m_dwTraps;
	}
	
	public String getTrapEventDeviceIPAddress() 
	{
		return strTrapEventDeviceIPAddress;
	}

	public int getTrapEventDeviceStatus() 
	{
		return nTrapEventDeviceStatus;
	}

	public String getTrapEventCommunity() 
	{
		return strTrapEventCommunity;
	}
	
	public String getTrapEventUserName() 
	{
		return strTrapEventUserName;
	}
	
	public String getTrapEventUserPassword() 
	{
		return strTrapEventUserPassword;
	}
	
	public int getTrapEventForwarding() 
	{
		return nTrapEventForwarding;
	}

	public String getTrapEventForwardingIP() 
	{
		return strTrapEventForwardingIP;
	}
	
	public String getTrapEventForwardingCommunity() 
	{
		return strTrapEventForwardingCommunity;
	}

	public int getTrapEventForwardingUseDNS() 
	{
		return nUseDNS;
	}

	public String getTrapEventForwardingDNS() 
	{
		return strTrapEventForwardingDNS;
	} 

	public ArrayList<String> getTrapEventTypeStrings()
	{
		return arrayTrapEventTypeStrings;
	}	
	
/*************************** Trap Util Functions ****************/

	private boolean convertTrapTypes(String strTrapType)
	{
		boolean bReturn  = false;	
		
		int dwTraps = this.getdwTraps();
		
		if      ( strTrapType.compareTo("TRAP_EVENT_COLD_START")== 0 )
		{
			dwTraps |= TRAP_EVENT_COLD_START;
		}
		else if ( strTrapType.compareTo("TRAP_EVENT_WARM_START")== 0 )
		{
			dwTraps |= TRAP_EVENT_WARM_START;
		}
		else if ( strTrapType.compareTo("TRAP_EVENT_LINK_DOWN")== 0 )
		{
			dwTraps |= TRAP_EVENT_LINK_DOWN;
		}
		else if ( strTrapType.compareTo("TRAP_EVENT_LINK_UP")== 0 )
		{
			dwTraps |= TRAP_EVENT_LINK_UP;
		}
		else if ( strTrapType.compareTo("TRAP_EVENT_AUTHENTICATION_FAILURE")== 0 )
		{
			dwTraps |= TRAP_EVENT_AUTHENTICATION_FAILURE;
		}	
		else if ( strTrapType.compareTo("TRAP_EVENT_ENTERPRISE_SPECIFIC")== 0 )
		{
			dwTraps |= TRAP_EVENT_ENTERPRISE_SPECIFIC;
		}
	
		this.setdwTraps( dwTraps );
		return(bReturn);
	}

	
	/**
	 * Escapes a value for placement between quotes in the hand-built JSON. String.valueOf turns
	 * null into the text null, so a null field appears as "null". The extra 16 characters leave
	 * room for a few escapes before the builder grows.
	 */
	private static String encodeJSONString(String strValue)
	{
		String strText = String.valueOf(strValue);
		StringBuilder sb = new StringBuilder(strText.length() + 16);
		for (int i = 0; i < strText.length(); i++)
		{
			char c = strText.charAt(i);
			switch (c)
			{
				// Quote and backslash must be escaped or they would end the string. Slash,
				// backspace, form feed, newline, carriage return and tab get their short JSON
				// escapes.
				case '"':  sb.append("\\\""); break;
				case '\\': sb.append("\\\\"); break;
				case '/':  sb.append("\\/"); break;
				case '\b': sb.append("\\b"); break;
				case '\f': sb.append("\\f"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\t': sb.append("\\t"); break;
				default:
					if (c < 0x20 || c == '\u2028' || c == '\u2029')
					{
						sb.append(String.format("\\u%04x", (int) c));
					}
					else
					{
						sb.append(c);
					}
			}
		}
		return sb.toString();
	}
	
	/**
	 * Inverse of convertTrapTypes: decodes a mask into names in bit order. For example, 0x13
	 * (0x10|0x02|0x01) gives COLD_START, WARM_START and AUTHENTICATION_FAILURE. A mask with no
	 * known bit, such as 0 or 0x20, returns false and keeps the previous name list.
	 */
	private boolean convertTrapValues(int nTraps)
	{
		boolean bReturn  = false;	
		
		ArrayList<String> arrayTemp = new ArrayList<String>();

		if((nTraps & this.TRAP_EVENT_COLD_START) == this.TRAP_EVENT_COLD_START)
		{
			arrayTemp.add("TRAP_EVENT_COLD_START" );
		}	
		if((nTraps & this.TRAP_EVENT_WARM_START) == this.TRAP_EVENT_WARM_START)
		{
			arrayTemp.add("TRAP_EVENT_WARM_START" );
		}
		if((nTraps & this.TRAP_EVENT_LINK_DOWN) == this.TRAP_EVENT_LINK_DOWN)
		{
			arrayTemp.add("TRAP_EVENT_LINK_DOWN" );
		}	
		if((nTraps & this.TRAP_EVENT_LINK_UP) == this.TRAP_EVENT_LINK_UP)
		{
			arrayTemp.add("TRAP_EVENT_LINK_UP" );
		}
		if((nTraps & this.TRAP_EVENT_AUTHENTICATION_FAILURE) == this.TRAP_EVENT_AUTHENTICATION_FAILURE)
		{
			arrayTemp.add("TRAP_EVENT_AUTHENTICATION_FAILURE" );
		}
		if((nTraps & this.TRAP_EVENT_ENTERPRISE_SPECIFIC) == this.TRAP_EVENT_ENTERPRISE_SPECIFIC)
		{
			arrayTemp.add("TRAP_EVENT_ENTERPRISE_SPECIFIC" );
		}
		
		if(arrayTemp.size()>0)
		{
			this.setTrapEventTypeStrings(arrayTemp);
			bReturn  = true;
		}	

		return(bReturn);
	}
	
	/**************** Database Retrieve Statements ***************/
	
	
	private boolean retrieveDeviceTrapConfig(String strDeviceIPAddress)
	{
		boolean bReturn  = false;
		String strSQL = new String();
		
		if(this.initDBServices()) 
		{
			// Query the trap settings of the device
			strSQL = "SELECT nTrapEventConfigId, strTrapEventDeviceIPAddress," +
					 "nTrapEventDeviceStatus," +
					 "strTrapEventCommunity," +
					 "strTrapEventUserName," +
					 "strTrapEventUserPassword," +
					 "nTrapEventForwarding," +
					 "strTrapEventForwardingIP," +
					 "strTrapEventForwardingCommunity," +
					 "nTrapEventForwardingUseDNS," +
					 "strTrapEventForwardingDNS "+
					 "from trap_event_config_table " +
					 "WHERE strTrapEventDeviceIPAddress = ? ";
			
			Connection conn = this.getConnection();
			try 
			{
				PreparedStatement stmt = conn.prepareStatement(strSQL);
				stmt.setString(1, strDeviceIPAddress);
				ResultSet resultset = stmt.executeQuery();
			
				while (resultset.next())
				{
					this.setTrapEventConfigId(resultset.getInt("nTrapEventConfigId"));
					this.setTrapEventDeviceIPAddress(resultset.getString("strTrapEventDeviceIPAddress"));
					this.setTrapEventDeviceStatus(resultset.getInt("nTrapEventDeviceStatus"));
					this.setTrapEventCommunity(resultset.getString("strTrapEventCommunity"));
					this.setTrapEventUserName(resultset.getString("strTrapEventUserName"));
					this.setTrapEventUserPassword(resultset.getString("strTrapEventUserPassword"));
					this.setTrapEventForwarding(resultset.getInt("nTrapEventForwarding"));
					this.setTrapEventForwardingIP(resultset.getString("strTrapEventForwardingIP"));
					this.setTrapEventForwardingCommunity(resultset.getString("strTrapEventForwardingCommunity"));
					this.setTrapEventForwardingUseDNS(resultset.getInt("nTrapEventForwardingUseDNS"));
					this.SetTrapEventForwardingDNS(resultset.getString("strTrapEventForwardingDNS"));
					bReturn		= true;
				}
			
				resultset.close();
				stmt.close();
			}
			catch (SQLException E) 
			{
				System.err.println("retrieveDeviceTrapConfig-SQLException: " + E.getMessage());
				System.err.println("retrieveDeviceTrapConfig-SQLState: " + E.getSQLState());
				System.err.println("retrieveDeviceTrapConfig-VendorError: " + E.getErrorCode());
			}	
			this.closeDB();
		}
		return(bReturn);
	}		
	
	/**
	 * Gathers into a local list and stores it only when non-empty, so false means no type rows or
	 * a failed query. The id is an int joined into the SQL text.
	 */
	private boolean retrieveDeviceTrapEventTypeConfig(int nTrapConfigId)
	{
		boolean bReturn  = false;
		String strSQL = new String();
		ArrayList<TrapEventTypeConfig> tempList = new ArrayList<TrapEventTypeConfig>();
		
		if(this.initDBServices()) 
		{		
			// Query the trap types configured for this trap config
			strSQL = "SELECT nTrapEventConfigId, strTrapEventType,nTrapEventPriority" +
					 " from trap_event_type_config_table " +
					 "WHERE nTrapEventConfigId = "  + Integer.toString(nTrapConfigId);
				
			Connection conn = this.getConnection();
			try 
			{
				Statement stmt = conn.createStatement();
				ResultSet resultset = stmt.executeQuery(strSQL);
			
				while (resultset.next())
				{
					TrapEventTypeConfig tempType = new TrapEventTypeConfig();
				
					tempType.setTrapEventConfigId(resultset.getInt("nTrapEventConfigId"));
					tempType.setTrapEventType(resultset.getString("strTrapEventType"));
					tempType.setTrapEventPriority(resultset.getInt("nTrapEventPriority"));
				
					tempList.add(tempType);		
				}
			
				resultset.close();
				stmt.close();
			}
			catch (SQLException E) 
			{
				System.err.println("retrieveDeviceTrapEventTypeConfi-SQLException: " + E.getMessage());
				System.err.println("retrieveDeviceTrapEventTypeConfi-SQLState: " + E.getSQLState());
				System.err.println("retrieveDeviceTrapEventTypeConfi-VendorError: " + E.getErrorCode());
			}	
			this.closeDB();
		}
		
		// The check runs after closeDB, so rows read before an SQL error is caught are still
		// stored and the result is true.
		if(tempList.size()>0)
		{
			this.setTrapEventTypes(tempList);
			bReturn		= true;
		}	
		
		return(bReturn);
	}	
	
	
	/**************** Data Insert Database Statements ***************/
		
	private boolean insertDeviceTrapConfig()
	{
		boolean bReturn  = false;
		String strSQL = new String();
		
		if(this.initDBServices()) 
		{
			Connection conn = this.getConnection();
			try 
			{
				strSQL = "INSERT INTO trap_event_config_table";
				strSQL += "(strTrapEventDeviceIPAddress,nTrapEventDeviceStatus,strTrapEventCommunity,strTrapEventUserName,strTrapEventUserPassword,nTrapEventForwarding,strTrapEventForwardingIP,strTrapEventForwardingCommunity,nTrapEventForwardingUseDNS,strTrapEventForwardingDNS)";
				strSQL += " VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
												
				PreparedStatement stmt = conn.prepareStatement(strSQL);
				stmt.setString(1, this.getTrapEventDeviceIPAddress());
				stmt.setInt(2, this.getTrapEventDeviceStatus());
				stmt.setString(3, this.getTrapEventCommunity());
				stmt.setString(4, this.getTrapEventUserName());
				stmt.setString(5, this.getTrapEventUserPassword());
				stmt.setInt(6, this.getTrapEventForwarding());
				stmt.setString(7, this.getTrapEventForwardingIP());
				stmt.setString(8, this.getTrapEventForwardingCommunity());
				stmt.setInt(9, this.getTrapEventForwardingUseDNS());
				stmt.setString(10, this.getTrapEventForwardingDNS());
				stmt.execute();
				bReturn = true;			
				stmt.close();
			}
			catch (SQLException E) 
			{
				System.err.println("insertDeviceTrapConfig-SQLException: " + E.getMessage());
				System.err.println("insertDeviceTrapConfig-SQLState: " + E.getSQLState());
				System.err.println("insertDeviceTrapConfig-VendorError: " + E.getErrorCode());
			}	
			this.closeDB();
		}
		return(bReturn);
	}		

	/**
	 * Sets only the status column on the row for the current config id. True means the statement
	 * ran, not that a row changed.
	 */
	private boolean updateTrapListening(int nTrapEventDeviceStatus)
	{
		boolean bReturn  = false;
		String strSQL = new String();
		
		if(this.initDBServices()) 
		{
			Connection conn = this.getConnection();
			try 
			{
				strSQL = "UPDATE trap_event_config_table SET ";

				strSQL +=  "nTrapEventDeviceStatus = ";
				strSQL +=  Integer.toString(nTrapEventDeviceStatus);	
				strSQL +=  " WHERE nTrapEventConfigId = ";
				strSQL +=  this.getTrapEventConfigId();
												
				Statement stmt = conn.createStatement();
				stmt.execute(strSQL);
				bReturn = true;			
				stmt.close();
			}
			catch (SQLException E) 
			{
				System.err.println("updateDeviceTrapConfig-SQLException: " + E.getMessage());
				System.err.println("updateDeviceTrapConfig-SQLState: " + E.getSQLState());
				System.err.println("updateDeviceTrapConfig-VendorError: " + E.getErrorCode());
			}	
			this.closeDB();
		}
		return(bReturn);
	}	
	
	/**
	 * Writes every column, IP included, to the row keyed by the current config id, so a changed IP
	 * in the parsed JSON moves the row.
	 */
	private boolean updateDeviceTrapConfig()
	{
		boolean bReturn  = false;
		String strSQL = new String();
		
		if(this.initDBServices()) 
		{
			Connection conn = this.getConnection();
			try 
			{
				strSQL = "UPDATE trap_event_config_table SET ";
				strSQL += "strTrapEventDeviceIPAddress = ?";
				strSQL += ", nTrapEventDeviceStatus = ?";
				strSQL += ", strTrapEventCommunity = ?";
				strSQL += ", strTrapEventUserName = ?";
				strSQL += ", strTrapEventUserPassword = ?";
				strSQL += ", nTrapEventForwarding = ?";
				strSQL += ", strTrapEventForwardingIP = ?";
				strSQL += ", strTrapEventForwardingCommunity = ?";
				strSQL += ", nTrapEventForwardingUseDNS = ?";
				strSQL += ", strTrapEventForwardingDNS = ?";

				strSQL +=  " WHERE nTrapEventConfigId = ?";
												
				PreparedStatement stmt = conn.prepareStatement(strSQL);
				stmt.setString(1, this.getTrapEventDeviceIPAddress());
				stmt.setInt(2, this.getTrapEventDeviceStatus());
				stmt.setString(3, this.getTrapEventCommunity());
				stmt.setString(4, this.getTrapEventUserName());
				stmt.setString(5, this.getTrapEventUserPassword());
				stmt.setInt(6, this.getTrapEventForwarding());
				stmt.setString(7, this.getTrapEventForwardingIP());
				stmt.setString(8, this.getTrapEventForwardingCommunity());
				stmt.setInt(9, this.getTrapEventForwardingUseDNS());
				stmt.setString(10, this.getTrapEventForwardingDNS());
				stmt.setInt(11, this.getTrapEventConfigId());
				stmt.execute();
				bReturn = true;			
				stmt.close();
			}
			catch (SQLException E) 
			{
				System.err.println("updateDeviceTrapConfig-SQLException: " + E.getMessage());
				System.err.println("updateDeviceTrapConfig-SQLState: " + E.getSQLState());
				System.err.println("updateDeviceTrapConfig-VendorError: " + E.getErrorCode());
			}	
			this.closeDB();
		}
		return(bReturn);
	}		

	/**
	 * Loads only the id for the IP, leaving the other fields alone. With several matching rows the
	 * last one wins; with none the id is unchanged and the result is false.
	 */
	private boolean retrieveTrapEventConfigId(String strDeviceIPAddress)
	{
		boolean bReturn  = false;
		String strSQL = new String();
		
		if(this.initDBServices()) 
		{
			// Look up the config id stored for the device
			strSQL = "SELECT nTrapEventConfigId" +
					 " from trap_event_config_table " +
					 "WHERE strTrapEventDeviceIPAddress = ? ";
			
			Connection conn = this.getConnection();
			try 
			{
				PreparedStatement stmt = conn.prepareStatement(strSQL);
				stmt.setString(1, strDeviceIPAddress);
				ResultSet resultset = stmt.executeQuery();
			
				while (resultset.next())
				{
					this.setTrapEventConfigId(resultset.getInt("nTrapEventConfigId"));
					bReturn		= true;
				}
			
				resultset.close();
				stmt.close();
			}
			catch (SQLException E) 
			{
				System.err.println("retrieveDeviceTrapConfig-SQLException: " + E.getMessage());
				System.err.println("retrieveDeviceTrapConfig-SQLState: " + E.getSQLState());
				System.err.println("retrieveDeviceTrapConfig-VendorError: " + E.getErrorCode());
			}	
			this.closeDB();
		}
		return(bReturn);
	}	
	
	/**
	 * nType 1 first deletes the config's existing type rows; 0 adds rows without deleting. Each
	 * insert opens its own connection. bFailed holds the delete failure and the failure of every
	 * insert but the last, whose outcome is bReturn. Example: with three types and the second
	 * insert failing, bFailed turns true on the third pass and the result is false, though the
	 * third row is still written.
	 */
	private boolean insertDeviceTrapEvents(int nType)
	{
		boolean bReturn  = true;
		boolean bFailed  = false;
		String strTrapEventType;
		int nTrapEventPriority;
		
		this.getTrapEventTypes();
		int nTrapEventConfigId = this.getTrapEventConfigId();
		
		// Delete all of the existing trap type events
		if(nType == 1)
		{
			bFailed = !this.deleteDeviceTrapEvents(nTrapEventConfigId);
		}
		
		// Add the new trap type events
		for (TrapEventTypeConfig tempObject : arrayTrapEventTypes)  
		{	
			bFailed = bFailed || !bReturn;
			strTrapEventType			= tempObject.getTrapEventType();
			nTrapEventPriority 	= tempObject.getTrapEventPriority();
			bReturn = this.insertDeviceTrapEvent(nTrapEventConfigId, strTrapEventType, nTrapEventPriority);	              				            
		}
		return(bReturn && !bFailed);
	}
	
	/**
	 * Adds one type row under the given config id, using its own connection; true once the
	 * statement runs.
	 */
	private boolean insertDeviceTrapEvent(int nTrapEventConfigId,
									   String strTrapEventType,
									   int nTrapEventPriority)
	{
		boolean bReturn  = false;
		String strSQL = new String();
		
		if(this.initDBServices())
		{
			Connection conn = this.getConnection();
			try 
			{
				strSQL = "INSERT INTO trap_event_type_config_table(nTrapEventConfigId, strTrapEventType, nTrapEventPriority)";
				strSQL += " VALUES(?, ?, ?)";
												
				PreparedStatement stmt = conn.prepareStatement(strSQL);
				stmt.setInt(1, nTrapEventConfigId);
				stmt.setString(2, strTrapEventType);
				stmt.setInt(3, nTrapEventPriority);
				stmt.execute();
				bReturn = true;			
			
				stmt.close();
			}
			catch (SQLException E) 
			{
				System.err.println("insertDeviceTrapEvent-SQLException: " + E.getMessage());
				System.err.println("insertDeviceTrapEventg-SQLState: " + E.getSQLState());
				System.err.println("insertDeviceTrapEvent-VendorError: " + E.getErrorCode());
			}	
			this.closeDB();
		}
		return(bReturn);
	}	


	/**
	 * Removes every type row for the id. It returns true even when no rows existed, so a first
	 * save does not count as a failure.
	 */
	private boolean deleteDeviceTrapEvents(int nTrapEventConfigId)
	{
		boolean bReturn  = false;
		String strSQL = new String();

		if(this.initDBServices())
		{
			Connection conn = this.getConnection();
			try 
			{
			
				strSQL = "DELETE FROM trap_event_type_config_table WHERE nTrapEventConfigId = " + Integer.toString(nTrapEventConfigId);
												
				Statement stmt = conn.createStatement();
				stmt.execute(strSQL);
				bReturn = true;			
				stmt.close();	
			}
			catch (SQLException E) 
			{
				System.err.println("deleteDeviceTrapEvents-SQLException: " + E.getMessage());
				System.err.println("deleteDeviceTrapEvents-SQLState: " + E.getSQLState());
				System.err.println("deleteDeviceTrapEvents-VendorError: " + E.getErrorCode());
			}	
			this.closeDB();
		}
		return(bReturn);
	}		

	
	/**
	 * COUNT(*) always returns exactly one row, so the result is true whenever the query runs, even
	 * with a count of 0.
	 */
	private boolean retrieveActiveTrapCount()
	{
		boolean bReturn  = false;
		String strSQL = new String();
		
		if(this.initDBServices()) 
		{
			// Count the devices with trap listening enabled
			strSQL = "SELECT COUNT(*) ChassisCount FROM trap_event_config_table WHERE nTrapEventDeviceStatus = 1";
			
			Connection conn = this.getConnection();
			try 
			{
				Statement stmt = conn.createStatement();
				ResultSet resultset = stmt.executeQuery(strSQL);
			
				while (resultset.next())
				{
					this.setChassisCount(resultset.getInt("ChassisCount"));
					
					bReturn		= true;
				}
			
				resultset.close();
				stmt.close();
			}
			catch (SQLException E) 
			{
				System.err.println("retrieveAllActiveTraps-SQLException: " + E.getMessage());
				System.err.println("retrieveAllActiveTraps-SQLState: " + E.getSQLState());
				System.err.println("retrieveAllActiveTraps-VendorError: " + E.getErrorCode());
			}	
			this.closeDB();
		}	
		
		return(bReturn);
	}		
	
	
/***************** Private Property Functions ******************/

	private int getTrapEventConfigId() 
	{
		return nTrapEventConfigId;
	}

	private void setdwTraps(int nValue)
	{
		m_dwTraps = nValue;
	}
	
	/**
	 * Returns the stored list itself, not a copy, so callers that change it change this instance's
	 * state.
	 */
	private ArrayList<TrapEventTypeConfig> getTrapEventTypes()
	{
		return arrayTrapEventTypes;
	}	
	
	private void setTrapEventConfigId(int nValue) 
	{
		this.nTrapEventConfigId = nValue;
	}

	private void setTrapEventDeviceIPAddress(String strValue) 
	{
		this.strTrapEventDeviceIPAddress = strValue;
	}

	private void setTrapEventDeviceStatus(int nValue) 
	{
		this.nTrapEventDeviceStatus = nValue;
	}

	private void setTrapEventTypes(ArrayList<TrapEventTypeConfig> arrayValue)
	{
		this.arrayTrapEventTypes = arrayValue;
	}	

	private void setJSONResultsString(String strValue) 
	{
		this.strJSONResultsString = strValue;
	}
	
	private void setChassisCount(int nValue)
	{
		this.nActiveChassisCount = nValue;
	}

	private void setTrapEventCommunity(String strValue) 
	{
		this.strTrapEventCommunity = strValue;
	}
	
	private void setTrapEventUserName(String strValue) 
	{
		this.strTrapEventUserName = strValue;
	}
	
	private void setTrapEventUserPassword(String strValue) 
	{
		this.strTrapEventUserPassword = strValue;
	}
	
	private void setTrapEventForwarding(int nValue) 
	{
		this.nTrapEventForwarding = nValue;
	}

	private void setTrapEventForwardingIP(String strValue) 
	{
		this.strTrapEventForwardingIP = strValue;
	}

	private void setTrapEventForwardingCommunity(String strValue) 
	{
		this.strTrapEventForwardingCommunity = strValue;
	}
	
	private void setTrapEventForwardingUseDNS(int nValue) 
	{
		this.nUseDNS = nValue;
	}

	private void SetTrapEventForwardingDNS(String strValue) 
	{
		this.strTrapEventForwardingDNS = strValue;
	}

	/**
	 * The only public setter. It stores the given list itself, which buildInsertJSONString and
	 * buildUpdateJSONString then emit.
	 */
	public void setTrapEventTypeStrings(ArrayList<String> arrayValue)
	{
		this.arrayTrapEventTypeStrings = arrayValue;
	}	
	
	/**
	 * Private; callers set the device type only through the two-argument getDeviceTrapConfig.
	 */
	private void setDeviceType(int nValue)
	{
		this.m_nDeviceType = nValue;
	}

	private int getDeviceType()
	{
		return m_nDeviceType;
	}
		
}
