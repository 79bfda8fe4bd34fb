/*
 * Walks an SNMP agent's MIB for SNMP v1, v2c or v3, using connection and security settings read
 * from a Properties object. The constructor records the version and properties. init then builds a
 * fresh context pool for that version through createContext and sends the first GetNext request
 * for the root OIDs. update runs for each response, prints it, and sends a new GetNextPdu built
 * from the same pool and the OIDs just returned. Errors from any stage go into one string that
 * getSNMPError exposes, and each new error overwrites the last.
 */
package com.fenrivio.iview.snmp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;

import uk.co.westhawk.snmp.stack.AsnObject;
import uk.co.westhawk.snmp.stack.GetNextPdu;
import uk.co.westhawk.snmp.stack.PduException;
import uk.co.westhawk.snmp.stack.SnmpContextPool;
import uk.co.westhawk.snmp.stack.SnmpContextv2cPool;
import uk.co.westhawk.snmp.stack.SnmpContextv3Pool;
import uk.co.westhawk.snmp.stack.varbind;

/**
 * Walks an SNMP MIB subtree with a chain of GetNext requests: each response is printed and the
 * OIDs it returns become the next request, until the agent reports the end of the MIB view or an
 * error, or the first OID returned is no longer under its root OID.
 */
public class CSNMPBB implements Observer
{
    /**
     * Keys read from these properties are snmpVersion, snmpIp, snmpPort, snmpGetCommunity,
     * snmpUser, snmpAuthProto, snmpAuthPassword, snmpPrivProto and snmpPrivPassword.
     */
    private Properties m_snmpProps;
    /**
     * Holds only the most recent error, because setSNMPError replaces the value instead of
     * appending to it.
     */
    private String m_strSNMPError = new String();
    
    // one pool per SNMP version
    private SnmpContextPool m_snmpContext = null;
    private SnmpContextv2cPool m_snmpContext2c = null;
    private SnmpContextv3Pool m_snbmpContext3 = null;
    /**
     * Selects which of the three pools init and update use: 1, 2 or 3. Any other value makes
     * createContext return false, so init sends nothing.
     */
    private int m_nSNMPVer;
    private MIBValue m_MIBValue = null;
    private ArrayList<MIBValue> m_arrayListMibValues = null;
    /**
     * Set by init before the first request, because update tests each response against the first
     * entry here.
     */
    private String[] m_strRootOids = null;
    
    /**
     * Integer.parseInt throws NumberFormatException here when snmpVersion is missing or not a
     * number, before any context exists.
     */
    public CSNMPBB(Properties snmpProps)
    {
        setSMPVersion(Integer.parseInt(snmpProps.getProperty("snmpVersion")));
        setSNMPProperties(snmpProps);        
    }
    
    /**
     * Nothing is sent when createContext fails, and the reason is left in getSNMPError. Calling
     * init again replaces the pool for the current version before the new walk starts.
     */
    public void init(String[] strRootOid)
    {
        int nSNMPVer = getSMPVersion();
    	GetNextPdu pdu = null;
    	m_strRootOids = strRootOid;

    	
        if(createContext())
        {
        	try
        	{
        		//send the next pdu
        		switch(getSMPVersion())
		        {
		        case 1:
		        	SnmpContextPool snmpContext = getSNMPContextPool();  
		            if (snmpContext != null)
		            {
		            	pdu = new GetNextPdu(snmpContext);		            	
		            }
		            break;
		        case 2:
		        	SnmpContextv2cPool snmpContext2c = getSNMPContextPoolv2c();
		            if (snmpContext2c != null)
		            {
		            	pdu = new GetNextPdu(snmpContext2c);		            	
		            }
		            break;
		        case 3:
		            SnmpContextv3Pool snmpContext3 = getSNMPContextPoolv3();
		            if (snmpContext3 != null)
		            { 
		            	pdu = new GetNextPdu(snmpContext3);
		            }		            
		            break;
		        default:
		        	break;
		        }
		        
	            // The observer is registered before send, so the response reaches update and the
	            // chain of requests can continue.
	            pdu.addObserver(this);	            
	            // All root OIDs go into a single request, and the agent answers with one varbind
	            // per OID in the same order.
	            for (int nOid = 0; nOid < strRootOid.length; nOid++)
	            {
	            	pdu.addOid(strRootOid[nOid]);
	            }
	            pdu.send();					
			}
        	catch (IOException exc)
			{
        		// Send failures are printed and stored, but init still returns normally, so
        		// callers must read getSNMPError to detect them.
        		System.out.println("IOException " + exc.getMessage());
        		setSNMPError("IOException " + exc.getMessage());
			}
			catch (PduException exc)
			{
				System.out.println("PduException " + exc.getMessage());			
				setSNMPError("PduException " + exc.getMessage());
			}
        } 
    }

    /**
     * Runs whenever a GetNextPdu that this object observes notifies its observers. It either sends
     * the next step of the walk or stops by sending nothing.
     */
    @Override
    public void update(Observable obs, Object arg)
    {
    	boolean isFinished = false;    	
    	int nSNMPVer = getSMPVersion();
    	GetNextPdu pdu = (GetNextPdu)obs;
    	String strRootOid = new String();
    	
    	// A nonzero error status stops the walk without another request. A v1 agent reports the
    	// end of its MIB this way instead of with an end-of-view value.
    	if(pdu.getErrorStatus() == 0  )
    	{
    		try
    		{
    			varbind vars[] = pdu.getResponseVarbinds();
				// Only the first varbind is checked for end of view and for leaving its root, so
				// with several root OIDs the walk stops when the first one runs out.
				varbind var = vars[0];
    			AsnObject obj = var.getValue();
    			// -126 (0x82) marks the end of the MIB view
    			if (obj.getRespType() != -126 && var.getOid().toString().startsWith(m_strRootOids[0] + ".")) 
    			{
    				System.out.println(var.toString());
    				
    				// send next request with a new pdu
    				switch(nSNMPVer)
					{
					case 1:
						SnmpContextPool snmpContext = getSNMPContextPool();  
				        if (snmpContext != null)
				        {
				        	pdu = new GetNextPdu(snmpContext);		            	
				        }
				        break;
					case 2:
						SnmpContextv2cPool snmpContext2c = getSNMPContextPoolv2c();
				        if (snmpContext2c != null)
				        {
				        	pdu = new GetNextPdu(snmpContext2c);		            	
				        }
				        break;
					case 3:
				        SnmpContextv3Pool snmpContext3 = getSNMPContextPoolv3();
				        if (snmpContext3 != null)
				        { 
				        	pdu = new GetNextPdu(snmpContext3);
				        }		            
				        break;
					default:
						break;
					}
    				
    				
    				// The returned OIDs, in response order, become the OIDs of the next request.
    				// With roots A and B, the next request asks for the successors of A's and B's
    				// latest OIDs, so every column advances one row per round trip.
    				int nMaxSize = vars.length;
    				String[] strTempOIDs = new String[nMaxSize];
    				for(int nLoop = 0; nLoop < nMaxSize; nLoop ++)
    				{          		    	        	
    					varbind tempvar = vars[nLoop];             		
    					strTempOIDs[nLoop] = tempvar.getOid().toString(); 
    				}
    		    	// The new pdu is observed as well, so update runs again for its response and
    		    	// the walk repeats until a stop condition is met.
    		    	pdu.addObserver(this); 
    		    	for (int nOid = 0; nOid < strTempOIDs.length; nOid++)
    		    	{
    		    		pdu.addOid(strTempOIDs[nOid]);
    		    	}
    		    	pdu.send();
    			}
    			else 
    				isFinished = true;
    			
    		}
    		catch (IOException exc)
        	{          	
        		System.out.println("update(): IOException " + exc.getMessage());
        		isFinished = true;        		
        	}
    		catch (PduException pdue)
    		{
    			if(pdu.getErrorStatus() == 2)
				{					
					setSNMPError("Exception during retrieval : OID = " + strRootOid + ", " + pdue.getMessage());
	        	}
				else
				{
					setSNMPError("Exception during retrieval : OID = " + strRootOid + ", " + pdue.getMessage());
				}
				// A PduException ends the walk, and its message is kept for getSNMPError.
				isFinished = true;
    		}
    		
    		catch (Exception exc)
			{
				setSNMPError("Exception during retrieval : OID = " + strRootOid + ", " + exc.getMessage());
			}
    		
    	}  
    	else
    	{
    		isFinished = true;   		    		   		
    	}
    	if(isFinished == true)
    	{
    		int i = 0;
    	}    	    		    		  		
    }
    
    /**
     * Returns the initial empty string until the first error is recorded, and only the latest
     * message after that.
     */
    public String getSNMPError()
    {
    	return m_strSNMPError;
    }
    
    public MIBValue getMIBValue(){return m_MIBValue;}
    public ArrayList<MIBValue> getArrayListMibValues(){return m_arrayListMibValues;}
    
    /**
     * Rereads snmpVersion from the properties and stores it, then replaces the pool for that
     * version only. Returns true only when the new pool is built and stored; an IOException leaves
     * false and a recorded error.
     */
    private boolean createContext()
    {
        boolean bReturn = false;
    	int nTempSNMPVer = 0;
    	String strError = new String();
        Properties snmpProps = getSNMPProperties();
        
        // Passed to every pool constructor below as the socket type.
        String strSocketType = "Standard";
        nTempSNMPVer = Integer.parseInt(snmpProps.getProperty("snmpVersion"));
        setSMPVersion(nTempSNMPVer);
        switch(nTempSNMPVer)
        {
        case 1:
        	SnmpContextPool snmpContext = getSNMPContextPool();  
            if (snmpContext != null)
            {
            	// Releases the earlier v1 pool before building its replacement, so repeated init
            	// calls keep only one v1 pool.
            	snmpContext.destroy();
            	snmpContext = null;
            }
        	try
            { 
            	snmpContext = new SnmpContextPool
            	(
            		snmpProps.getProperty("snmpIp"), 
            		Integer.parseInt(snmpProps.getProperty("snmpPort")),	                    		
            		strSocketType
            	);         	            	
                // v1 and v2c both authenticate with the community string from snmpGetCommunity and
                // differ here only in the pool class.
                snmpContext.setCommunity(snmpProps.getProperty("snmpGetCommunity"));
                setSNMPContextPool(snmpContext);
                bReturn = true;
            } 
            catch (IOException exc1)
            {			
            	strError = "ERROR: createContext: " + exc1.getMessage();
            	setSNMPError(strError);			
            }
            break;
        case 2:
        	SnmpContextv2cPool snmpContext2c = getSNMPContextPoolv2c();  
            if (snmpContext2c != null)
            {
            	snmpContext2c.destroy();
            	snmpContext2c = null;
            }
        	try
            { 
            	snmpContext2c = new SnmpContextv2cPool
            	(
            		snmpProps.getProperty("snmpIp"), 
            		Integer.parseInt(snmpProps.getProperty("snmpPort")),	                    		
            		strSocketType
            	);         	            	
                snmpContext2c.setCommunity(snmpProps.getProperty("snmpGetCommunity"));
                setSNMPContextPoolv2c(snmpContext2c);
                bReturn = true;
            } 
            catch (IOException exc1)
            {			
            	strError = "ERROR: createContext: " + exc1.getMessage();
            	setSNMPError(strError);			
            }
            break;
        case 3:
        	SnmpContextv3Pool prevContext3 = getSNMPContextPoolv3();
            // Same replacement rule for the v3 pool. destroy() misses the pool entry once discovery
            // has set the context engine ID, so the next pool would get the destroyed context: empty
            // the pool, as CSNMPClient.destroyContext does.
            if (prevContext3 != null)
            {
            	prevContext3.destroyPool();
            	prevContext3 = null;
            }
        	try
			{
        		SnmpContextv3Pool snmpContext3 = new SnmpContextv3Pool
            	(
            		snmpProps.getProperty("snmpIp"), 
            		Integer.parseInt(snmpProps.getProperty("snmpPort")),	                    		
            		strSocketType
            	); 
        		// v3 identifies itself by a user name and optional authentication and privacy
        		// settings instead of a community string.
        		snmpContext3.setUserName(snmpProps.getProperty("snmpUser"));

        		// authentication
        		String strSnmpAuthProto = snmpProps.getProperty("snmpAuthProto");					
        		// The protocol name is matched without regard to case, and any value other than
        		// MD5 or SHA turns authentication off. snmpAuthProto must be present, because
        		// compareToIgnoreCase on a missing property throws NullPointerException, which the
        		// IOException handler below does not catch.
        		if(strSnmpAuthProto.compareToIgnoreCase("MD5") == 0)
        		{
        			snmpContext3.setUseAuthentication (true);
        			snmpContext3.setUserAuthenticationPassword(snmpProps.getProperty("snmpAuthPassword"));

        			// MD5
        			snmpContext3.setAuthenticationProtocol(0);
        		}
        		else if(strSnmpAuthProto.compareToIgnoreCase("SHA") == 0)
        		{	            				
        			snmpContext3.setUseAuthentication (true);
        			snmpContext3.setUserAuthenticationPassword(snmpProps.getProperty("snmpAuthPassword"));

        			// SHA
        			snmpContext3.setAuthenticationProtocol(1);
        		}
        		else
        		{
        			snmpContext3.setUseAuthentication (false);
        			snmpContext3.setUserAuthenticationPassword("");
        			snmpContext3.setAuthenticationProtocol(0);								
        		}

                // privacy
	            String strSnmpPrivProto = snmpProps.getProperty("snmpPrivProto");					
	            // Privacy follows the same pattern: DES or AES in any case turns it on with
	            // snmpPrivPassword, and any other value turns it off. snmpPrivProto must also be
	            // present.
	            if(strSnmpPrivProto.compareToIgnoreCase("DES") == 0)
	            {
	            	snmpContext3.setUsePrivacy(true);
	            	snmpContext3.setUserPrivacyPassword(snmpProps.getProperty("snmpPrivPassword"));
	            	
	            	// DES
	            	snmpContext3.setPrivacyProtocol(2);									
	            }
	            else if(strSnmpPrivProto.compareToIgnoreCase("AES") == 0)
	            {
	            	snmpContext3.setUsePrivacy (true);
	            	snmpContext3.setUserPrivacyPassword(snmpProps.getProperty("snmpPrivPassword"));

	            	// AES
			    	snmpContext3.setPrivacyProtocol(3);									
	            }
	            else
	            {
	            	snmpContext3.setUsePrivacy (false);
					snmpContext3.setUserPrivacyPassword("");

					// No Privacy
					 snmpContext3.setPrivacyProtocol (0);
				}	            		            			

        		// The pool is stored only after every security setting is applied, so init never
        		// sees a partly configured v3 context.
        		setSNMPContextPoolv3(snmpContext3);
                bReturn = true;
    		}
			catch (IOException exc)
			{
				setSNMPError("ERROR getMIBEntry: Exception occurred while creating SNMPv3 context: " +  exc.getMessage());
				System.out.println("ERROR getMIBEntry: Exception occurred while creating SNMPv3 context: " + exc.getMessage());
			}
        	break;
        default:
        	break;
        }
        return bReturn;
    }
    
    // exception response types: 0x80, 0x81 and 0x82 (end of MIB view)
    private boolean isError(AsnObject obj)
	{ 
	    boolean bRet = false;
	    byte bType = obj.getRespType(); 
	    if (bType == -128)
	      bRet = true;
	    else if (bType == -127)
	      bRet = true;
	    else if (bType == -126)
	      bRet = true;
	    return bRet;
    }
    
    private void setSNMPProperties(Properties propValue){m_snmpProps = propValue;}
    private Properties getSNMPProperties(){return m_snmpProps;}
    private void setSNMPError(String strValue){m_strSNMPError = strValue;}
    
    private void setSNMPContextPool(SnmpContextPool value){m_snmpContext = value;}
    private SnmpContextPool getSNMPContextPool(){return m_snmpContext;}
    
    private void setSNMPContextPoolv2c(SnmpContextv2cPool value){m_snmpContext2c = value;}
	private SnmpContextv2cPool getSNMPContextPoolv2c(){return m_snmpContext2c;}
	
	private void setSNMPContextPoolv3(SnmpContextv3Pool value){m_snbmpContext3 = value;}
	private SnmpContextv3Pool getSNMPContextPoolv3(){return m_snbmpContext3;}
	
	private void setSMPVersion(int nValue){m_nSNMPVer = nValue;}
	private int getSMPVersion(){return m_nSNMPVer;}
	private void setMIBValue(MIBValue value){m_MIBValue = value;}	
	private void setArrayListMibValues(ArrayList<MIBValue> values){m_arrayListMibValues = values;}
    
}
