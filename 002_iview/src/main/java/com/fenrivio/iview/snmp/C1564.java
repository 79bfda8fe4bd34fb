/*
 * Writes seven advanced-test settings for one port to a device in a single SNMP set, taking the
 * values from a JSON object. The caller must first store connection properties with
 * setSNMPProperties, which setTestConfigValues reads back through the private getter. Each OID is
 * built by appending the port id to a fixed column prefix, then paired with the matching JSON
 * string and an ASN.1 type. The list goes to a CSNMPClient whose context is destroyed afterwards,
 * and the method returns true only when the client reports success.
 */
package com.fenrivio.iview.snmp;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Properties;

public class C1564 
{
    /**
     * Null until setSNMPProperties is called; while null, setTestConfigValues returns false
     * without parsing the JSON or contacting the device.
     */
    private Properties m_snmpProps;

	//TODO do we understand MIB OID values here, if so put in hashtable
    public boolean setTestConfigValues(String strPortId, String strJSONObj)
    {
    	// Stays false on every path except a set that setMIBEntry reports as successful.
    	boolean bReturn = false;
    	String  yEvcIdentifier;
     	String  yEvcAdvTestType;
    	String  yEvcAdvTestEnableDisable;
    	String  yEvcAdvTestIterations;
    	String  yEvcAdvCfgTestTime;
    	String  yEvcAdvTestTimeStep;
    	String  yEvcAdvTestPolicingTime;
    	Properties snmpProps;
    	CSNMPClient snmpClient;
    	JSONObject objJSON = null;
    	ArrayList<MIBValue> setListMibValues = new ArrayList<MIBValue>();
    	// A fresh MIBValue is created for each entry because the list holds references, so reusing
    	// one object would leave every entry holding the last OID and value.
    	MIBValue tempMIBValue = new MIBValue();
    	
    	// The port id becomes the row index of each column, e.g. strPortId "5" gives
    	// "1.3.6.1.4.1.661.4.21.1.1.2.5"; it is appended as given.
    	yEvcIdentifier          = "1.3.6.1.4.1.661.4.21.1.1.2." + strPortId;
    	yEvcAdvTestType         = "1.3.6.1.4.1.661.4.21.1.1.3." + strPortId;
    	yEvcAdvTestEnableDisable= "1.3.6.1.4.1.661.4.21.1.1.4." + strPortId;
    	yEvcAdvTestIterations   = "1.3.6.1.4.1.661.4.21.1.1.5." + strPortId;
    	yEvcAdvCfgTestTime		= "1.3.6.1.4.1.661.4.21.1.1.6." + strPortId;
    	yEvcAdvTestTimeStep		= "1.3.6.1.4.1.661.4.21.1.1.7." + strPortId;
    	yEvcAdvTestPolicingTime	= "1.3.6.1.4.1.661.4.21.1.1.8." + strPortId;
    	
    	snmpProps = this.getSNMPProperties();
    	
    	// We have SNMP properties lets use them to set values, otherwise we could not connect to MIB
    	if (snmpProps != null)
    	{
    		try
    		{
	    		// 1) Get the JSON values from the strJSONObj passed in
	    		objJSON = new JSONObject(new JSONTokener(strJSONObj));
	    		
    			// ASN.1 type 4 is OCTET STRING, type 2 is INTEGER
    			tempMIBValue.sOID = yEvcIdentifier;
    			// getString throws if the key is absent, which jumps to the catch before anything
    			// is sent, so all seven keys must be present for any value to be set.
    			tempMIBValue.sValue = objJSON.getString("yEvcIdentifier");
    			tempMIBValue.asnType = 4;
    			setListMibValues.add(tempMIBValue);
    			
    			tempMIBValue = new MIBValue();
    			tempMIBValue.sOID = yEvcAdvTestType;
    			tempMIBValue.sValue = objJSON.getString("yEvcAdvTestType");
    			tempMIBValue.asnType = 2;
    			setListMibValues.add(tempMIBValue);
    			
    			tempMIBValue = new MIBValue();
    			tempMIBValue.sOID = yEvcAdvTestEnableDisable;
    			tempMIBValue.sValue = objJSON.getString("yEvcAdvTestEnableDisable");
    			tempMIBValue.asnType = 2;
    			setListMibValues.add(tempMIBValue);
    			
    			tempMIBValue = new MIBValue();
    			tempMIBValue.sOID = yEvcAdvTestIterations;
    			tempMIBValue.sValue = objJSON.getString("yEvcAdvTestIterations");
    			tempMIBValue.asnType = 2;
    			setListMibValues.add(tempMIBValue);
    			
    			tempMIBValue = new MIBValue();
    			tempMIBValue.sOID = yEvcAdvCfgTestTime;
    			tempMIBValue.sValue = objJSON.getString("yEvcAdvCfgTestTime");
    			tempMIBValue.asnType = 2;
    			setListMibValues.add(tempMIBValue);
    			
    			tempMIBValue = new MIBValue();
    			tempMIBValue.sOID = yEvcAdvTestTimeStep;
    			tempMIBValue.sValue = objJSON.getString("yEvcAdvTestTimeStep");
    			tempMIBValue.asnType = 2;
    			setListMibValues.add(tempMIBValue);
    			
    			tempMIBValue = new MIBValue();
    			tempMIBValue.sOID = yEvcAdvTestPolicingTime;
    			tempMIBValue.sValue = objJSON.getString("yEvcAdvTestPolicingTime");
    			tempMIBValue.asnType = 2;
    			setListMibValues.add(tempMIBValue);
    			
	       		// 2) set the values 
		        snmpClient = new CSNMPClient(snmpProps, 1);
		    		
		        if(snmpClient != null)
		        {
		        	try
		        	{
		    		// All seven values travel in one list, so they are handed to setMIBEntry
		    		// together in one call.
		    		if (snmpClient.setMIBEntry(setListMibValues) == true)
		    		{
		    			bReturn = true;
		    		}
		        	}
		        	finally
		        	{
		    		// Reached whether the set succeeded, failed or threw.
		    		snmpClient.destroyContext("C1564.setTestConfigValues");
		        	}
		        }
     		} // end try
       		catch (Exception e)
    		{
    			// TODO need to return error
    			System.out.println("ERROR setTestConfigValues = " + e.toString());
    		}
    	} //end if( snmpProps != null )
		return bReturn;
    } // end setTestConfigValues()

	/**
	 * Must be called before setTestConfigValues; the reference is stored, so later changes to the
	 * same Properties object are seen by later calls.
	 */
	public void setSNMPProperties( Properties propValue)
	{
		m_snmpProps = propValue;
	}//end setSNMPProperties()
	
	private Properties getSNMPProperties()
	{
		return m_snmpProps;
	}//end getSNMPProperties()
	
}//end class C1564
