/*
 * Wraps the westhawk SNMP stack as a client that sends GET, GETNEXT, GETBULK and SET requests and
 * subtree walks to one agent, exchanging values through MIBValue objects. createContext must run
 * first. It builds a pooled v1 or v2c context according to bUse2c, and each IMC_ request method
 * returns false without sending anything while the matching context is null. Each request builds a
 * fresh BlockPdu and hands it to sendRequest or sendGetNextRequest, which leave the response
 * bindings in the shared varBinds field. The caller then copies those bindings into MIBValue
 * objects. All calls share the pdu, varBinds and error fields. Failures are reported as a false
 * return plus the text in sLastError, and the walks also copy that text to strSNMPError.
 */
package com.fenrivio.iview.snmp;

import java.io.IOException;
import java.util.Vector;

import uk.co.westhawk.snmp.pdu.BlockPdu;
import uk.co.westhawk.snmp.pdu.OneGetNextPdu;
import uk.co.westhawk.snmp.stack.AsnInteger;
import uk.co.westhawk.snmp.stack.AsnObject;
import uk.co.westhawk.snmp.stack.AsnObjectId;
import uk.co.westhawk.snmp.stack.AsnOctets;
import uk.co.westhawk.snmp.stack.AsnUnsInteger;
import uk.co.westhawk.snmp.stack.AsnUnsInteger64;
import uk.co.westhawk.snmp.stack.PduException;
import uk.co.westhawk.snmp.stack.SnmpContextPool;
import uk.co.westhawk.snmp.stack.SnmpContextv2c;
import uk.co.westhawk.snmp.stack.SnmpContextv2cPool;
import uk.co.westhawk.snmp.stack.varbind;

/**
 * After createContext returns, at most one context exists, because building either kind first
 * destroys any existing context of both kinds.
 */
public class IMCSnmpClient 
{
	/**
	 * Pooled v2c context, used only while bUse2c is true; createContext destroys it when it builds
	 * a v1 context.
	 */
	private SnmpContextv2cPool context2c = null;
	/**
	 * Selects which context every request uses; set it before createContext, or call changeContext
	 * to switch and rebuild an existing context.
	 */
	public boolean bUse2c = false;
	private SnmpContextPool context = null;
	/**
	 * PDU of the most recent request; the walk methods read its error status in their PduException
	 * handlers.
	 */
	private BlockPdu pdu;	
	/**
	 * Socket type passed to both context constructors; it stays null until the first
	 * createContext, which sets it to "Standard".
	 */
	private String socketType = null;
	/**
	 * Response bindings of the last request, written by sendRequest and sendGetNextRequest and
	 * read by the caller right after; null means no usable response.
	 */
	private varbind[] varBinds = null;
	private OneGetNextPdu pduWalk;
	/**
	 * Retry intervals given to every PDU built by the IMC_ methods; two entries by default,
	 * replaced by setRetries.
	 */
	private int[] retries = {10000, 6000};
	/**
	 * Each IMC_ method clears this on entry, so it only describes the latest call; a false return
	 * caused by a missing context leaves it empty.
	 */
	private String sLastError = new String();
	/**
	 * Set only by the two walk methods on failure and never cleared, so it may still describe an
	 * earlier walk.
	 */
	private String strSNMPError;
	
	public IMCSnmpClient()
	{
	}

	
	public String GetLastError()
	{
		return sLastError;
	}

	/**
	 * Copies the array element by element, so later changes by the caller don't affect the
	 * intervals; an empty array keeps the current ones.
	 */
	public void setRetries(int[] newretries)
    {
    	int nLen = newretries.length;
    	
    	if(nLen > 0)
    	{
    		retries = new int[nLen];
    		
    		for(int i=0; i<nLen; i++)
    		{
    			retries[i] = newretries[i];
    		}
    	}
    	else
    		return;
    	
    }  // End setRetries(int [] newretries )
    
	/**
	 * Builds a new context for the current bUse2c setting after destroying any existing context of
	 * either kind. On an IOException the message goes to sLastError and the context stays null,
	 * which makes later requests return false.
	 */
	public void createContext(String host, String portStr, String comm)
	{
		int port = 161;
		
		try
		{
	    	// A port string that isn't a number keeps the default of 161 instead of failing.
	    	port = Integer.valueOf(portStr).intValue();
		}
		catch(NumberFormatException ne)
		{
			
		}
		
		if(socketType == null)
			socketType = "Standard";
		
		if(bUse2c)
		{			
			if(context != null)
			{
				context.destroy();
				context = null;
			}	
		
			if(context2c != null)
			{
				context2c.destroy();
				context2c = null;
			}	
		
			try
			{
				context2c = new SnmpContextv2cPool(host, port, socketType);
				context2c.setCommunity(comm);
			}
			catch(java.io.IOException exc1)
			{
				sLastError = "Exception occured while creating SNMP context: " + exc1.getMessage();
				context2c = null;
			}
		}
		else
		{
			if(context2c != null)
			{
				context2c.destroy();
				context2c = null;
			}	
		
			if(context != null)
			{
				context.destroy();
				context = null;
			}	
		
			try
			{
				context = new SnmpContextPool(host, port, socketType);
				context.setCommunity(comm);
			}
			catch(java.io.IOException exc)
			{
				sLastError = "Exception occured while creating SNMP context: " + exc.getMessage();
				context = null;
			}
		}
	}
	
	/**
	 * Same steps as the string overload but with a numeric port; changeContext uses it to rebuild
	 * a context from an old one's settings.
	 */
	public void createContext(String host, int nPort, String comm)
	{
		int port = nPort;
		
		
		if(socketType == null)
			socketType = "Standard";
		
		if(bUse2c)
		{			
			if(context != null)
			{
				context.destroy();
				context = null;
			}	
		
			if(context2c != null)
			{
				context2c.destroy();
				context2c = null;
			}	
		
			try
			{
				context2c = new SnmpContextv2cPool(host, port, socketType);
				context2c.setCommunity(comm);
			}
			catch(java.io.IOException exc1)
			{
				sLastError = "Exception occured while creating SNMP context: " + exc1.getMessage();
				context2c = null;
			}
		}
		else
		{
			if(context2c != null)
			{
				context2c.destroy();
				context2c = null;
			}	
		
			if(context != null)
			{
				context.destroy();
				context = null;
			}	
		
			try
			{
				context = new SnmpContextPool(host, port, socketType);
				context.setCommunity(comm);
			}
			catch(java.io.IOException exc)
			{
				sLastError = "Exception occured while creating SNMP context: " + exc.getMessage();
				context = null;
			}
		}
	}
	
	/**
	 * Destroys only the context for the current bUse2c value; a context of the other kind is left
	 * alone.
	 */
	public void destroyContext()
	{
		if(bUse2c)
		{			
			if(context2c != null)
			{
				context2c.destroy();
				context2c = null;
			}	
		}
		else
		{
			if(context != null)
			{
				context.destroy();
				context = null;
			}	
		}
	}
	
	/**
	 * Any version other than 2 selects v1. The new context copies host, port and community from
	 * the old context of the other kind; if that one is null, only the flag changes and
	 * createContext is still needed.
	 */
	public void changeContext(int nVersion)
	{
		if(nVersion == 2)
		{			
			bUse2c = true;
			
			if(context != null)
			{
				// Java evaluates these getters as arguments before createContext destroys this
				// context, so the old settings are read in time.
				createContext(context.getHost(),context.getPort(), context.getCommunity());
			}	
		}
		else
		{
			bUse2c = false;
			
			if(context2c != null)
			{
				createContext(context2c.getHost(),context2c.getPort(), context2c.getCommunity());
			}	
		}
	}
	
	/**
	 * Changes the community on the live context without rebuilding it; a context of the current
	 * kind must already exist.
	 */
	public void communityChanged(String comm)
	{
		if(!bUse2c)
		{			
			context.setCommunity(comm);
		}
		else
		{
			context2c.setCommunity(comm);
		}
	}
	
	public String getSNMPError() {
		return strSNMPError;
	}
	private void setSNMPError(String strValue) {
		strSNMPError = strValue;
	}
	
	// SNMPv2 exception types: noSuchObject, noSuchInstance, endOfMibView
	private boolean isError(AsnObject obj)
	{
		boolean bRet = false;
		
		// True for the three v2 exception response types named above; only the v2c branches of
		// IMC_Get and IMC_GetNext call it.
		byte bType = obj.getRespType();
		
		if(bType == -128)
			bRet = true;
		else if(bType == -127)
			bRet = true;
		else if(bType == -126)
			bRet = true;
		
		return bRet;
	}
		
	/**
	 * Sends a GET for the single OID in value and, on success, fills its sValue and asnType from
	 * the first response binding.
	 */
	public boolean IMC_GetOne(MIBValue value )
	{
		sLastError = "";
		if(bUse2c)
		{
			if(context2c == null)
				return false;
		}
		else
		{
			if(context == null)
				return false;
		}
		
	 	AsnObjectId oid = null;
		
	    try
	    {
	    	// A fresh PDU is built per request, and the retry intervals must be set on it before
	    	// sendRequest sends it.
	    	if(bUse2c)
        		pdu = new BlockPdu(context2c);
        	else
	    		pdu = new BlockPdu(context);
	    		
        	pdu.setRetryIntervals(retries);
	        // Type 0 is the GET request, as the error texts call it.
	        pdu.setPduType(0);
        	pdu.addOid(value.sOID);
        	sendRequest(pdu);
		}
		catch(Exception exc)
		{
			sLastError = "Exception occurred while sending GET request: " + exc.getMessage();
			return false;
		}	      
		
		// A null varBinds after sendRequest means either a PduException, whose message sendRequest
		// already put in sLastError, or no bindings; the generic message is used only in the
		// second case.
		if(varBinds != null)
		{
			int sz = varBinds.length;
	
			for (int i = 0; i < sz; i++) {
				
				oid = varBinds[i].getOid(); 
								
				varBinds[i].getValue();
			}
			
			AsnObject res = varBinds[0].getValue();
			
			// Octet strings are read through AsnOctets so their text form is used; every other
			// type uses the object's own toString.
			if(res.getRespType() == 4)
			{
				AsnOctets oct = (AsnOctets)varBinds[0].getValue();
				value.sValue = oct.toString();
			}
			else
			{
				value.sValue = res.toString();
			}
			
			value.asnType = res.getRespType();
		}
		else
		{
			if(sLastError.length() <= 0)
				sLastError = "Received no answer from agent";

			return false;
		}
		
		return true;
	}
	
	/**
	 * Sends one GET for every MIBValue in the vector and writes each result back into the same
	 * object by position, so each response binding must line up with the request order.
	 */
	public boolean IMC_Get( Vector arrayMibValues )
	{
		sLastError = "";
		int nOids = 0;
		MIBValue value = new MIBValue();
		if(bUse2c)
		{
			if(context2c == null)
				return false;
		}
		else
		{
			if(context == null)
				return false;
		}
	    
		try
	    {
    		if(bUse2c)
        		pdu = new BlockPdu(context2c);
        	else
    			pdu = new BlockPdu(context);
    			
        	pdu.setRetryIntervals(retries);
	    	pdu.setPduType(0);

    		nOids = arrayMibValues.size();
    		for(int i=0; i<nOids; i++)
    		{
    			value = ((MIBValue)arrayMibValues.elementAt(i));
    			pdu.addOid(value.sOID);
    		}
    		
    		sendRequest(pdu);
		}
		catch(Exception exc)
		{
			sLastError = "Exception occurred while sending GET request: " + exc.getMessage();
			return false;
		}	      
		
		if(varBinds != null)
		{
			int sz = varBinds.length;
			
			// The response must have exactly one binding per requested OID; otherwise the call
			// fails before any value is updated.
			if(sz != nOids)
			{
				sLastError = "Partial or no response from agent after GET request";
				return false;
			}
    			
			for (int i = 0; i < sz; i++) {
				
				value = ((MIBValue)arrayMibValues.elementAt(i));
				varBinds[i].getOid(); 
								
				AsnObject res = varBinds[i].getValue();
				
				if(res.getRespType() == 4)
				{
					AsnOctets oct = (AsnOctets)varBinds[i].getValue();
					value.sValue = oct.toString();
				}
				else
				{
					// Only v2c responses can carry the exception types; such a value is marked bad
					// with its position in nErrIdx but still receives its text.
					if(bUse2c)
					{
						if(isError(res))
						{
							value.bGood = false;
							value.nErrIdx = i;
					   }
					   
					   value.sValue = res.toString();
					}
					else
					{
						value.sValue = res.toString();
					}
				}	
					
				value.asnType = res.getRespType();
			}
		}
		else
		{
			if(sLastError.length() <= 0)
				sLastError = "Received no answer from agent";

			return false;
		}
		
		return true;
	}

	/**
	 * Sends a GETBULK where nNon and nMax are the non-repeater and max-repetition counts. On
	 * success it replaces the vector's contents with one new MIBValue per returned binding, each
	 * carrying its own response OID.
	 */
	public boolean IMC_GetBulk( Vector arrayMibValues, int nNon, int nMax)
	{
		sLastError = "";
		int nOids = 0;
		MIBValue value = new MIBValue();
		if(bUse2c)
		{
			if(context2c == null)
				return false;
		}
		else
		{
			if(context == null)
				return false;
		}
	    
		try
	    {
    		if(bUse2c)
        		pdu = new BlockPdu(context2c);
        	else
    			pdu = new BlockPdu(context);
    			
        	pdu.setRetryIntervals(retries);
    		// Type 3 is the GETBULK request, matching the error text below.
    		pdu.setPduType(3);
    		pdu.setBulkParameters(nNon, nMax);

    		nOids = arrayMibValues.size();
    		for(int i=0; i<nOids; i++)
    		{
    			value = ((MIBValue)arrayMibValues.elementAt(i));
    			pdu.addOid(value.sOID);
    		}
    		
    		sendRequest(pdu);
		}
		catch(Exception exc)
		{
			sLastError = "Exception occurred while sending GETBULK request: " + exc.getMessage();
			return false;
		}	      
		
		if(varBinds != null)
		{
			int sz = varBinds.length;
    			
    			// An empty response fails before the vector is cleared, so the caller's request
    			// list survives.
    			if(sz <= 0)
    			{
    				sLastError = "Partial or no response from agent after GETBULK request";
    				return false;
    			}
    			
    			// The response count can differ from the request count: one non-repeater plus two
    			// repeating OIDs with nMax 10 can return up to 1 + 2 × 10 = 21 bindings, so the
    			// request objects are dropped and rebuilt from the response.
    			arrayMibValues.clear();
    			
			for (int i = 0; i < sz; i++) {
				
			    value = new MIBValue();	
			    AsnObjectId oid = varBinds[i].getOid(); 
								
				AsnObject res = varBinds[i].getValue();
				
				if(res.getRespType() == 4)
				{
					AsnOctets oct = (AsnOctets)varBinds[i].getValue();
					value.sValue = oct.toString();
				}
				else
				{
					value.sValue = res.toString();
				}
				value.asnType = res.getRespType();
				value.sOID = oid.toString();
				arrayMibValues.add(value);
			}
		}
		else
		{
			if(sLastError.length() <= 0)
				sLastError = "Received no answer from agent";

			return false;
		}
		
		return true;
	}

	/**
	 * Same flow as IMC_Get but with a GETNEXT PDU. Each object gets the value of the OID that
	 * follows its own, while its sOID keeps the requested OID because the response OID is not
	 * copied back.
	 */
	public boolean IMC_GetNext( Vector arrayMibValues )
	{
		sLastError = "";
		int nOids = 0;
		MIBValue value = new MIBValue();
		if(bUse2c)
		{
			if(context2c == null)
				return false;
		}
		else
		{
			if(context == null)
				return false;
		}
	    
		try
	    {
    		if(bUse2c)
        		pdu = new BlockPdu(context2c);
        	else
    			pdu = new BlockPdu(context);
   			
    		pdu.setRetryIntervals(retries);
    		// Type 2 is GETNEXT, the same type the walks use to step through a subtree.
    		pdu.setPduType(2);

    		nOids = arrayMibValues.size();
    		
    		for(int i=0; i<nOids; i++)
    		{
    			value = ((MIBValue)arrayMibValues.elementAt(i));
    			pdu.addOid(value.sOID);
    		}
    		
    		sendRequest(pdu);
		}
		catch(Exception exc)
		{
			sLastError = "Exception occurred while sending GET request: " + exc.getMessage();
			return false;
		}	      
		
		if(varBinds != null)
		{
			int sz = varBinds.length;
			
			if(sz != nOids)
			{
				sLastError = "Partial or no response from agent after GET request";
				return false;
			}
    			
			for (int i = 0; i < sz; i++) {
				
				value = ((MIBValue)arrayMibValues.elementAt(i));
				varBinds[i].getOid(); 
								
				AsnObject res = varBinds[i].getValue();
				
				if(res.getRespType() == 4)
				{
					AsnOctets oct = (AsnOctets)varBinds[i].getValue();
					value.sValue = oct.toString();
				}
				else
				{
					if(bUse2c)
					{
						if(isError(res))
						{
							value.bGood = false;
							value.nErrIdx = i;
						}
						
						value.sValue = res.toString();
					}
					else
					{
						value.sValue = res.toString();
					}
				}
					
				value.asnType = res.getRespType();
			}
		}
		else
		{
			if(sLastError.length() <= 0)
				sLastError = "Received no answer from agent";

			return false;
		}
		
		return true;
	}
	
	/**
	 * Encodes each MIBValue's text according to its asnType and sends all of them in one SET; the
	 * whole request is rejected before sending if any type is unsupported.
	 */
	public boolean IMC_Set( Vector arrayMibValues )
	{
		sLastError = "";
		int nOids = 0;
		MIBValue value = new MIBValue();
		
		if(bUse2c)
		{
			if(context2c == null)
				return false;
		}
		else
		{
			if(context == null)
				return false;
		}
		
	    try
	    {
    		if(bUse2c)
        		pdu = new BlockPdu(context2c);
    		else
    			pdu = new BlockPdu(context);
    			
      		pdu.setRetryIntervals(retries);
    		pdu.setPduType(1);
    		
    		nOids = arrayMibValues.size();
        	
    		for(int i=0; i<nOids; i++)
        	{
        		value = (MIBValue)arrayMibValues.elementAt(i);
        		
        		// The type code picks the encoder: 2 AsnInteger, 4 octet string, 64 a dotted
        		// four-byte value, 65 and 71 AsnUnsInteger, and 70 AsnUnsInteger64. A text that
        		// doesn't parse throws NumberFormatException, which the catch below reports as a
        		// failed SET.
        		switch(value.asnType)
        		{
        			case 2 :
                	{
            			AsnInteger aNum = new AsnInteger(Integer.parseInt(value.sValue));
                		pdu.addOid(value.sOID, aNum);
            			break;
        			}
			
        			case 4 : 
            		{
            			AsnOctets oct = new AsnOctets(value.sValue);
                		pdu.addOid(value.sOID, oct);
            			break;
            		}
        			
        			case 64: 
        			{
        				int idx = 0;
        				byte [] ipBuff = new byte[4];
        				String sTemp = new String(value.sValue);
        				
        				// The trailing dot lets the loop treat the last part like the others:
        				// "w.x.y.z" becomes "w.x.y.z." and yields four bytes in order. Fewer than
        				// four parts leave the remaining bytes zero, and a fifth part throws and
        				// fails the SET.
        				if(!sTemp.endsWith("."))
        					sTemp = sTemp + ".";
        				
        				int posDot = sTemp.indexOf('.');
        				
        				while(posDot != -1)
        				{
        					// The cast keeps the low eight bits, so 200 is stored as -56, which is
        					// the same byte on the wire.
        					ipBuff[idx++] = (byte)Integer.parseInt(sTemp.substring(0, posDot));
        					sTemp = sTemp.substring(posDot+1);
        					posDot = sTemp.indexOf('.');
        				}
        				
        				AsnOctets oct = new AsnOctets(ipBuff, (byte)64);
        				pdu.addOid(value.sOID, oct);
        				break;
        			}
        			
        			case 65: 
        			case 71:
        			{
        				AsnUnsInteger aNum = new AsnUnsInteger(Long.parseLong(value.sValue));
        				pdu.addOid(value.sOID, aNum);
            			break;
        			}
        				
        			case 70:
        			{
        				AsnUnsInteger64 aNum = new AsnUnsInteger64(Long.parseLong(value.sValue));
        				pdu.addOid(value.sOID, aNum);
        				break;
        			}
        			
        			default:
        			{
        				sLastError = "Inavlid data type specified in SET request";
        				return false;
        			}
        		}	
        	}
    		
    		sendRequest(pdu);
		}
		catch(Exception exc)
		{
			sLastError = "Exception occurred while sending SET request: " + exc.getMessage();
			return false;
		}	     
		
		// The response bindings are not examined, so any non-null response counts as success.
		if(varBinds != null)
		{
			int sz = varBinds.length;
			for (int i = 0; i < sz; i++) {
				
				varBinds[i].getOid();
				varBinds[i].getValue(); 
			}
		}
		else
		{
			if(sLastError.length() <= 0)
				sLastError = "Received no answer from agent after SET request";

			return false;
		}
		
		return true;
	}
		
	// The 'nCols' and 'nRows' are returned as one element arrays representing
	// the number of columns and rows successfully walked
	public boolean IMC_WalkTable(String sRootOid, Vector arrayMibValues, int nCols[], int nRows[])
	{
		// Walks the subtree under sRootOid one GETNEXT at a time, appending each binding to
		// arrayMibValues, then estimates the table's shape into nCols[0] and nRows[0]. Both counts
		// are zeroed first, so they hold 0 even on an early return.
		sLastError = "";
		boolean bRet = true;
		nCols[0] = 0;
		nRows[0] = 0;
		long nLastCol = 0;
		long nLastRow = 0;
		int nColumnsCounter = 0;
		int nRowsCounter = 0;
			
    	if(bUse2c)
    	{
        	if(context2c == null)
        		return false;
    	}
    	else
    	{
    		if(context == null)
    			return false;
    	}
		
	 	AsnObjectId oid = new AsnObjectId(sRootOid);
	 	// The walk stays in the subtree by checking only the OID element at the root's last
	 	// position; for a root of 1.2.3 that is element 3 at index 2.
	 	int nRootIndex = oid.getSize()-1;
	 	long nRootElem = oid.getElementAt(nRootIndex);
	 	String sLastOID = new String();
	 	
	    try
	    {
    		if(bUse2c)
        		pdu = new BlockPdu(context2c);
        	else
    			pdu = new BlockPdu(context);
    			
        	pdu.setRetryIntervals(retries);
    		pdu.setPduType(2);
    		pdu.addOid(sRootOid);

    		sendGetNextRequest(pdu);
		}
	    catch(PduException pdue)
	    {
	    	System.out.println("SNMP Error : OID = " + sRootOid + ", " + pdue.getMessage());
		      
	    	if (pdu.getErrorStatus() == 2) 
	    	{			
				sLastError = "Exception during retrieval : OID = " + sRootOid + ", " + pdue.getMessage();
				setSNMPError(sLastError);
				return false;
	        }
			else 
			{
				sLastError = "Exception during retrieval : OID = " + sRootOid + ", " + pdue.getMessage();
				setSNMPError(sLastError);
				return false;
			}
 		}
		catch(Exception exc)
		{
			System.out.println("SNMP Error : OID = " + sRootOid + ", " + exc.getMessage());
	      
			sLastError = "Exception during retrieval : OID = " + sRootOid + ", " + exc.getMessage();
			setSNMPError(sLastError);
			return false;
		}	      
		
		// Each pass handles the single binding of the previous GETNEXT and sends the next request
		// from its OID. The loop ends when a response is missing, leaves the subtree or reports
		// end of MIB.
		while(varBinds != null)
		{	 
			long nFoundElem;
	
			int sz = varBinds.length;
			
			oid = varBinds[0].getOid();
			
			try
			{
				// A response OID shorter than the root throws here, and forcing a mismatch ends
				// the walk.
				nFoundElem = oid.getElementAt(nRootIndex);
			}
			catch(ArrayIndexOutOfBoundsException aiobe)
			{
				nFoundElem = nRootElem + 1;
			}
			
			if(nFoundElem != nRootElem)
			{
				// Setting varBinds to null and continuing is how the loop exits.
				varBinds = null;
				continue;
			}
			AsnObject res = varBinds[0].getValue();
					
			MIBValue value = new MIBValue();
			value.asnType = res.getRespType();

			value.sOID = oid.toString();
			
			// stop retrieval if end of MIB encountered
			if(value.asnType == -126)
				break;

			if(res.getRespType() == 4)
			{
				AsnOctets oct = (AsnOctets)varBinds[0].getValue();
				value.sValue = oct.toString();
			}
			else
			{
				value.sValue = res.toString();
			}
		    arrayMibValues.add(value);			
		    
		    sLastOID = new String(value.sOID);
		    // This counts every cell, not rows; the division after the loop turns it into a row
		    // count.
		    nRowsCounter++;
		    
		    // The second-to-last OID element is taken as the column, and each change from the
		    // previous one counts a new column; nLastCol starts at 0, so the first binding counts
		    // one unless that element is 0.
		    long nCompare = oid.getElementAt(oid.getSize()-2);
		    
		    if(nCompare != nLastCol)
		    {
		    	nColumnsCounter++;
		    	nLastCol = nCompare;
		    }
		    	
		    try
	    	{
	    		if(bUse2c)
	        		pdu = new BlockPdu(context2c);
	    		else
	    			pdu = new BlockPdu(context);
	    			
	        	pdu.setRetryIntervals(retries);
	    		pdu.setPduType(2);
	    		pdu.addOid(value.sOID);
	    		sendGetNextRequest(pdu);
	    	}
		    catch(PduException pdue)
		    {
		    	System.out.println("21 - uk.co.westhawk.snmp.stack.PduException = " + pdue.getMessage());
			      
		    	// Error status 2 is passed over. sendGetNextRequest set varBinds to null before
		    	// the call threw, so the loop ends and the walk returns true with what it has
		    	// collected.
		    	if (pdu.getErrorStatus() != 2) 
		    	{			
					sLastError = "Exception during retrieval : OID = " + sRootOid + ", " + pdue.getMessage();
					setSNMPError(sLastError);
					return false;
		       }
		    }
	    	catch(Exception exc)
	    	{
	    		System.out.println("2 - Exception = " + exc.getMessage());
	    		sLastError = "Exception during retrieval : OID = " + sRootOid + ", " + exc.getMessage();
	    		setSNMPError(sLastError);
				return false;
			}	      
		}	
		
		// Calculate Cols and Rows...
		int nPos = sLastOID.lastIndexOf('.');
		
		// With only one column counted, the count is read from the last OID instead: for a last
		// OID ending in .7.3, the .3 is dropped and 7 becomes the count, and if that is 1 the
		// element before it is used. An empty walk leaves sLastOID empty, so nPos is -1 and the
		// counts stay as counted.
		if(nPos != -1)
		{
			String sFragOID = sLastOID.substring(nPos+1);  
			sLastOID = sLastOID.substring(0, nPos);
			if(nColumnsCounter == 1)
            {
            	nPos = sLastOID.lastIndexOf('.');
            	if(nPos != -1)
            	{
            		sFragOID = sLastOID.substring(nPos+1);
            		nColumnsCounter = Integer.parseInt(sFragOID);
            		
            		if(nColumnsCounter == 1)
            		{
            			sLastOID = sLastOID.substring(0, nPos);
            			nPos = sLastOID.lastIndexOf('.');
            			if(nPos != -1)
            			{
                    		sFragOID = sLastOID.substring(nPos+1);
                    		nColumnsCounter = Integer.parseInt(sFragOID);
            			}
            		}
            	}
             }
		}
		
		nCols[0] = nColumnsCounter;
		
		if(nColumnsCounter > 0)
        {		
			// Rows are cells divided by columns, rounded up when the remainder plus 4 reaches the
			// column count: 10 cells in 3 columns give 3 rows with remainder 1, and 1 + 4 >= 3
			// makes it 4.
			nRows[0] = nRowsCounter/nColumnsCounter;
			int num = nRowsCounter%nColumnsCounter;
			if((num > 0) && ((num + 4) >= nColumnsCounter))
			{
            	  nRows[0]++;
        	}
		}
		else
			nRows[0] = 0;
		
		return true;
	}
		
	/**
	 * Walks the subtree under sRootOid with the same GETNEXT loop and stop rules as IMC_WalkTable,
	 * appending one MIBValue per binding but without counting rows or columns.
	 */
	public boolean IMC_Walk(String sRootOid, Vector arrayMibValues)
	{
		sLastError = "";
		boolean bRet = true;
		
    	if(bUse2c)
    	{
        	if(context2c == null)
        		return false;
    	}
    	else
    	{
    		if(context == null)
    			return false;
    	}
		
	 	AsnObjectId oid = new AsnObjectId(sRootOid);
	 	int nRootIndex = oid.getSize()-1;
	 	long nRootElem = oid.getElementAt(nRootIndex);
	    
	    try
	    {
    		if(bUse2c)
        		pdu = new BlockPdu(context2c);
        	else
    			pdu = new BlockPdu(context);
    			
        	pdu.setRetryIntervals(retries);
    		pdu.setPduType(2);
    		pdu.addOid(sRootOid);

    		sendGetNextRequest(pdu);
		}
	    catch(PduException pdue)
	    {
	    	
	    	if (pdu.getErrorStatus() == 2) 
	    	{			
				sLastError = "Exception during retrieval : OID = " + sRootOid + ", " + pdue.getMessage();
				System.out.println(sLastError);
				setSNMPError(sLastError);
				return false;
	    	}
			else 
			{
				sLastError = "Exception during retrieval : OID = " + sRootOid + ", " + pdue.getMessage();
				System.out.println(sLastError);
				setSNMPError(sLastError);
				return false;
			}
 		}
		catch(Exception exc)
		{
			sLastError = "Exception during retrieval : OID = " + sRootOid + ", " + exc.getMessage();
			System.out.println(sLastError);
			setSNMPError(sLastError);
			return false;
		}	      
		
		while(varBinds != null)
		{	 
			long nFoundElem;
			int sz = varBinds.length;
			
			oid = varBinds[0].getOid();
			
			try
			{
				nFoundElem = oid.getElementAt(nRootIndex);
			}
			catch(ArrayIndexOutOfBoundsException aiobe)
			{
				nFoundElem = nRootElem + 1;
			}
			
			if(nFoundElem != nRootElem)
			{
				varBinds = null;
				continue;
			}
			AsnObject res = varBinds[0].getValue();
					
			MIBValue value = new MIBValue();
			value.asnType = res.getRespType();

			value.sOID = oid.toString();
			
			// stop retrieval if end of MIB encountered
			if(value.asnType == -126)
				break;

			if(value.asnType == 4)
			{
				AsnOctets oct = (AsnOctets)varBinds[0].getValue();
				
				// Octet values under this OID prefix are stored as hex through toHex instead of as
				// text.
				if(value.sOID.startsWith("1.3.6.1.2.1.17.7.1.4.3.1"))
				{
					value.sValue = oct.toHex();
				}				
				else
					value.sValue = oct.toString();
			}
			else
			{
				value.sValue = res.toString();
			}
		    arrayMibValues.add(value);			
	    	try
	    	{
	    		if(bUse2c)
	        		pdu = new BlockPdu(context2c);
	    		else
	    			pdu = new BlockPdu(context);
	    			
	        	pdu.setRetryIntervals(retries);
	    		pdu.setPduType(2);
	    		pdu.addOid(value.sOID);
	    		sendGetNextRequest(pdu);
	    	}
		    catch(PduException pdue)
		    {
		    	// As in IMC_WalkTable, error status 2 ends the walk with success because varBinds
		    	// is already null.
		    	if (pdu.getErrorStatus() != 2) 
		    	{			
					sLastError = pdue.getMessage();
					sLastError = "Exception during retrieval : OID = " + sRootOid + ", " + pdue.getMessage();
					System.out.println(sLastError);
					setSNMPError(sLastError);
					return false;
		       }
		    }
	    	catch(Exception exc)
	    	{
	    		sLastError = "Exception during retrieval : OID = " + sRootOid + ", " + exc.getMessage();
	    		System.out.println(sLastError);
	    		setSNMPError(sLastError);
				return false;
			}	      
		}	
		
		return true;
	}
	
	/**
	 * Clears varBinds first so a failure never leaves the previous request's bindings behind. A
	 * PduException becomes the text in sLastError and leaves varBinds null, while an IOException
	 * still reaches the caller's catch.
	 */
	private void sendRequest(BlockPdu pdu) throws uk.co.westhawk.snmp.stack.PduException, java.io.IOException {
	    
		varBinds = null;
		
		try
		{
			varBinds = pdu.getResponseVariableBindings();
		}
		catch(uk.co.westhawk.snmp.stack.PduException pdue)
		{
			sLastError = "Exception occurred sending SNMP request: " + pdue.getMessage();
		}
	}
 	
	/**
	 * Unlike sendRequest, this lets PduException propagate, because the walks read pdu's error
	 * status to decide whether to stop. varBinds is cleared first, so a throw leaves it null.
	 */
	private void sendGetNextRequest(BlockPdu pdu) throws uk.co.westhawk.snmp.stack.PduException, java.io.IOException {
		varBinds = null;
		varBinds = pdu.getResponseVariableBindings(); 
	}
	
	/**
	 * Standalone GETBULK that uses its own short-lived v2c context, with the host taken from a
	 * system property, instead of the instance's context. It prints the results and also
	 * overwrites varBinds and possibly sLastError; with one non-repeater and 10 repetitions, its
	 * two OIDs can return up to 11 bindings.
	 */
	public void sendGetBulk()
	{
	 	AsnObjectId oid = null;
		
	    SnmpContextv2c context2c2 = null;
	    try
	    {
	    	context2c2 = new SnmpContextv2c(System.getProperty("iview.fixed.address", "192.168.10.193"), 161, "Standard");
	    	context2c2.setCommunity("public");
	    	
	    	BlockPdu pdu = new BlockPdu(context2c2);
    		pdu.setPduType(3);
    		pdu.setBulkParameters(1, 10);
        	pdu.addOid("1.3.6.1.2.1.1.3");
        	pdu.addOid("1.3.6.1.2.1.2.2.1");
        	sendRequest(pdu);
		}
		catch(java.io.IOException exc)
		{
			System.out.println("IOException " + exc.getMessage());
		}	      
	    catch(PduException exc)
	    {
	    	System.out.println("PduException " + exc.getMessage());
	    }
	    finally
	    {
	    	// The context is destroyed in finally so it is released whether the request succeeds
	    	// or throws; varBinds already holds the response by then.
	    	if(context2c2 != null)
	    		context2c2.destroy();
	    }
		
		if(varBinds != null)
		{
			int sz = varBinds.length;
			
			System.out.println("Received answer int get bulk - size: " + sz);
	
			for (int i = 0; i < sz; i++) {
				
				oid = varBinds[i].getOid(); 
			
				AsnObject res = varBinds[i].getValue();
			
				System.out.println("OID: " + oid.toString() + " - " + res.toString());
			}
		}
		else
		{
			System.out.println("Received no answer in get bulk");
		}
 	}
}
