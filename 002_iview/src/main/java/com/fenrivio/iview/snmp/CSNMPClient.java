/*
 * Reads and writes values on one SNMP agent over version 1, 2c or 3, using the uk.co.westhawk SNMP
 * stack. The constructor, createContext or createSetContext reads the agent address, version and
 * credentials from a Properties object and stores a context pool for that version. After that,
 * getMIBEntry, getMIBEntries, both retrieveMIBTable forms and setMIBEntry each build a BlockPdu
 * through getPdu, send it and decode the reply. A context must be created first: getPdu returns
 * null while no context exists for the stored version, and every request method then returns
 * false. Results are not returned directly but left in fields (the last MIBValue, the last list of
 * values and the last error text) for the public getters to read.
 */
package com.fenrivio.iview.snmp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Properties;

import uk.co.westhawk.snmp.pdu.BlockPdu;
import uk.co.westhawk.snmp.stack.AsnInteger;
import uk.co.westhawk.snmp.stack.AsnObject;
import uk.co.westhawk.snmp.stack.AsnObjectId;
import uk.co.westhawk.snmp.stack.AsnOctets;
import uk.co.westhawk.snmp.stack.AsnUnsInteger;
import uk.co.westhawk.snmp.stack.AsnUnsInteger64;
import uk.co.westhawk.snmp.stack.PduException;
import uk.co.westhawk.snmp.stack.SnmpContextPool;
import uk.co.westhawk.snmp.stack.SnmpContextv2cPool;
import uk.co.westhawk.snmp.stack.SnmpContextv3Pool;
import uk.co.westhawk.snmp.stack.varbind;

/**
 * Each instance holds at most one context per SNMP version, plus the results of its most recent
 * request. The request methods overwrite that shared state, so callers should read the getters
 * right after the call whose results they need.
 */
public class CSNMPClient
{
	private Properties 			m_snmpProps;            // The SNMP 'GET' properties
	/**
	 * Only ever overwritten, never cleared. A call that succeeds after a failed one still leaves
	 * the old message in place, so a non-null value does not by itself mean the latest call
	 * failed.
	 */
	private String 				m_strSNMPError;         // Description of last error(if any) in SNMP request/getting response
	/**
	 * getPdu and destroyContext only use the pool that matches m_nSNMPVer. The pools for other
	 * versions can still hold contexts created under an earlier version setting.
	 */
	private SnmpContextPool   	m_snmpContext			=	null;   // The SNMP context pool of SNMPv1 agent
	private SnmpContextv2cPool  m_snmpContext2c	 		=	null;   // The SNMP context pool of SNMPv2c agent
	private SnmpContextv3Pool   m_snbmpContext3 		=	null;   // The SNMP context pool of SNMPv3 agent
	/**
	 * Version 1, 2 or 3 selects the branch in getPdu and destroyContext. The initial 0, or any
	 * other number, makes getPdu return null, so no request can be sent.
	 */
	private int					m_nSNMPVer				=	0;
	/**
	 * Result of the last getMIBEntry call that reached a decoded or placeholder answer. It is left
	 * unchanged when a call fails, so it may belong to an earlier OID.
	 */
	private MIBValue			m_MIBValue				= 	null;
	/**
	 * Replaced as a whole by getMIBEntries or either retrieveMIBTable form when they gather at
	 * least one value. It is left untouched when they gather nothing or fail.
	 */
	private ArrayList<MIBValue>	m_arrayListMibValues	= 	null;
	/**
	 * getPdu pushes this into the v1 or v2c context before every request, so it decides which
	 * community a request actually carries, whatever community was set when the context was
	 * created. The v3 path never reads it.
	 */
	private String				m_strCommunity;
        
	/**
	 * Creates no context and leaves the version at 0. createContext or createSetContext must run
	 * before any request, otherwise getPdu yields null and every request method returns false.
	 */
	public CSNMPClient()
        {
            m_strCommunity = "public";
        }
	
	/**
	 * nType 0 picks the GET community and createContext. Any other value picks the SET community
	 * and createSetContext, which handles only versions 1 and 2. The boolean result of creation is
	 * dropped, so a failed creation shows only through getSNMPError and through false returns from
	 * later requests.
	 */
	public CSNMPClient( Properties snmpProps, int nType )
	{
            if( nType==0 )// A GET request
            {
            	m_strCommunity = snmpProps.getProperty( "snmpGetCommunity" );
                
                createContext( snmpProps );
            }
            else // A SET request
            {
                m_strCommunity = snmpProps.getProperty( "snmpSetCommunity" );
                
                createSetContext( snmpProps );
            }
	}

	/**
	* Creates SNMP context(v1 or v2c or v3) with the specified properties. 
	*
	* @param snmpProps The SNMP properties
	* @return TRUE if creation succeeded
	*/
	public boolean createContext( Properties snmpProps )
	{
		// Returns false when the version is not 1, 2 or 3, or when opening the context throws
		// IOException. A missing or non-numeric snmpVersion or snmpPort makes Integer.parseInt
		// throw NumberFormatException, which is not caught here and reaches the caller.
		boolean bReturn = false;
		SnmpContextPool snmpContext = null;
		SnmpContextv2cPool snmpContext2c = null;
		SnmpContextv3Pool snmpContext3 = null;
		int nTempSNMPVer = 0;
		String strError = new String();
                
		// Set current properties
		setSNMPProperties( snmpProps );
                
                // The same socket type string is passed to the context constructor for all three
                // versions.
                String strSocketType = "Standard";
		nTempSNMPVer = Integer.parseInt( snmpProps.getProperty( "snmpVersion" ) );
                
		// Set SNMP version
		setSNMPVersion( nTempSNMPVer );
                
                // The version is stored before this switch runs, so even an unsupported value
                // replaces the previous one. getPdu then finds no matching context and returns
                // null.
                switch( nTempSNMPVer )
                {
                    case 1:
                            // The SNMP context required to make SNMP GET requests
                            snmpContext = getSNMPContextPool();
                            // The old v1 context is destroyed and its field cleared before the new
                            // one is built. If construction then throws IOException, the object is
                            // left with no v1 context at all rather than the old one.
                            if( snmpContext!=null )
                            {
                                    // Destroy the old context
                                    snmpContext.destroy();
                                    snmpContext = null;
                                    setSNMPContextPool( snmpContext );
                            }
                            try
                            {
                                    // Create the SNMP context
                                    snmpContext = new SnmpContextPool( 	snmpProps.getProperty( "snmpIp" ),
                                                                                                            Integer.parseInt( snmpProps.getProperty( "snmpPort" ) ),
                                                                                                            strSocketType );

                                    // Set community
                                    snmpContext.setCommunity( snmpProps.getProperty( "snmpGetCommunity" ) );
                                    
                                    // Set current context
                                    setSNMPContextPool( snmpContext );

                                    // Set only after the new context has been stored in the field,
                                    // so a true result always means getPdu will find it.
                                    bReturn = true;
                            }
                            catch( IOException exc1 )
                            {
                                // The message is kept for getSNMPError, the v1 field stays null
                                // and the method returns false.
                                strError = "ERROR: createContext: " + exc1.getMessage();
                                setSNMPError( strError );
                            }
                            break;
                    case 2:
                            // The SNMP context required to make SNMP GET requests
                            snmpContext2c = getSNMPContextPoolv2c();
                            // Same replace-then-create sequence as version 1, applied to the v2c
                            // field and its own pool class.
                            if( snmpContext2c!=null )
                            {
                                    // Destroy the old context
                                    snmpContext2c.destroy();
                                    snmpContext2c = null;
                                    setSNMPContextPoolv2c( snmpContext2c );
                            }
                            try
                            {
                                    // Create the SNMP context
                                    snmpContext2c = new SnmpContextv2cPool( 	snmpProps.getProperty( "snmpIp" ),
                                                                                                            Integer.parseInt( snmpProps.getProperty( "snmpPort" ) ),
                                                                                                            strSocketType );

                                    // Set community
                                    snmpContext2c.setCommunity( snmpProps.getProperty( "snmpGetCommunity" ) );
                                    
                                    // Set current context
                                    setSNMPContextPoolv2c( snmpContext2c );

                                    bReturn = true;
                            }
                            catch( IOException exc1 )
                            {
                                strError = "ERROR: createContext: " + exc1.getMessage();
                                setSNMPError( strError );
                            }
                            break;
                    // The v3 branch builds the new pool directly, applies the user and security
                    // settings, and assigns the field only at the end.
                    case 3:
                            try
                            {
                                    // Create the SNMP context parameters
                                    String strSnmpAuthProto = "";
                                    String strSnmpPrivProto = "";
                                    snmpContext3 = new SnmpContextv3Pool( 	snmpProps.getProperty( "snmpIp" ),
                                                                                                            Integer.parseInt( snmpProps.getProperty( "snmpPort" ) ),
                                                                                                            strSocketType );
                                    // Any exception before the final assignment leaves the field
                                    // as it was, because the new pool is published only after all
                                    // security settings succeed.
                                    snmpContext3.setUserName( snmpProps.getProperty( "snmpUser" ) );

                                    // Set snmp authentication protocol
                                    strSnmpAuthProto = snmpProps.getProperty( "snmpAuthProto" );
                                    // Protocol names are compared case-insensitively, so "md5" or
                                    // "Sha" also match. A missing snmpAuthProto makes
                                    // compareToIgnoreCase throw NullPointerException, which the
                                    // IOException handler does not catch.
                                    if( strSnmpAuthProto.compareToIgnoreCase( "MD5" )==0 )
                                    {
                                        snmpContext3.setUseAuthentication( true );
                                        snmpContext3.setUserAuthenticationPassword( snmpProps.getProperty( "snmpAuthPassword" ) );
                                        snmpContext3.setAuthenticationProtocol( 0 ); // MD5
                                    }
                                    else
                                    {
                                        if( strSnmpAuthProto.compareToIgnoreCase( "SHA" )==0 )
                                        {
                                            snmpContext3.setUseAuthentication( true );
                                            snmpContext3.setUserAuthenticationPassword( snmpProps.getProperty( "snmpAuthPassword" ) );
                                            snmpContext3.setAuthenticationProtocol( 1 ); // SHA
                                        }
                                        else // Authentication protocol is known to be "None/Null"
                                        {
                                            // Any name other than MD5 or SHA turns authentication
                                            // off and replaces the authentication password with a
                                            // blank value.
                                            snmpContext3.setUseAuthentication( false );
                                            snmpContext3.setUserAuthenticationPassword( "" );
                                            snmpContext3.setAuthenticationProtocol( 0 );
                                        }
                                    }

                                    // Set snmp privacy protocol
                                    strSnmpPrivProto = snmpProps.getProperty( "snmpPrivProto" );
                                    // Privacy is chosen independently of authentication, with the
                                    // same case-insensitive match. Any name other than DES or AES
                                    // disables privacy, and a missing snmpPrivProto throws
                                    // NullPointerException.
                                    if( strSnmpPrivProto.compareToIgnoreCase( "DES" )==0 )
                                    {
                                        snmpContext3.setUsePrivacy( true );
                                        snmpContext3.setUserPrivacyPassword( snmpProps.getProperty( "snmpPrivPassword" ) );
                                        snmpContext3.setPrivacyProtocol( 2 ); // DES
                                    }
                                    else
                                    {
                                        if( strSnmpPrivProto.compareToIgnoreCase( "AES" )==0 )
                                        {
                                            snmpContext3.setUsePrivacy( true );
                                            snmpContext3.setUserPrivacyPassword( snmpProps.getProperty( "snmpPrivPassword" ) );
                                            snmpContext3.setPrivacyProtocol( 3 ); // AES
                                        }
                                        else // Privacy protocol is known to be "None/Null"
                                        {
                                            snmpContext3.setUsePrivacy( false );
                                            snmpContext3.setUserPrivacyPassword( "" );
                                            snmpContext3.setPrivacyProtocol( 0 );
                                        }
                                    }
                                    
                                    // Set current context
                                        setSNMPContextPoolv3( snmpContext3 );
                                    
                                bReturn = true;
                            }
                            catch( IOException exc )
                            {
                                // Unlike the v1 and v2c failure paths, this one also prints the
                                // message to standard output.
                                setSNMPError( "ERROR getMIBEntry: Exception occurred while creating SNMPv3 context: "+ exc.getMessage() );
                                System.out.println( "ERROR getMIBEntry: Exception occurred while creating SNMPv3 context: "+ exc.getMessage() );
                            }

                            break;
            } // End of setting the appropriate context
		
		// True only when a context for the requested version was created and stored.
		return bReturn;
	}
	
	/**
	* Creates SNMP context(v1 or v2c) for SET requests with the specified properties. 
	*
	* @param snmpProps The SNMP properties
	* @return TRUE if creation succeeded
	*/
	public boolean createSetContext( Properties snmpProps )
	{
		// Mirrors createContext for versions 1 and 2 but installs snmpSetCommunity. Version 3 or
		// any other value matches no case and returns false, although the version is still stored,
		// so a v3 context created earlier on this object would still be used by getPdu.
		boolean bReturn = false;
		SnmpContextPool snmpContext = null;
		SnmpContextv2cPool snmpContext2c = null;
		int nTempSNMPVer = 0;
		String strError = new String();
                
		// Set current properties
		setSNMPProperties( snmpProps );
                
                String strSocketType = "Standard";
		// As in createContext, a bad snmpVersion or snmpPort propagates here as
		// NumberFormatException.
		nTempSNMPVer = Integer.parseInt( snmpProps.getProperty( "snmpVersion" ) );
                
		// Set SNMP version
		setSNMPVersion( nTempSNMPVer );
                
                switch( nTempSNMPVer )
                {
                    case 1:
                        // The SNMP context required to make SNMP SET requests
                        snmpContext = getSNMPContextPool();
                        // SET requests use the same v1 field as GET requests, so creating a SET
                        // context destroys any GET context this object held for that version.
                        if( snmpContext!=null )
                        {
                            // Destroy the old context
                            snmpContext.destroy();
                            snmpContext = null;
                            setSNMPContextPool( snmpContext );
                        }
                        try
                        {
                            // Create the SNMP context
                            snmpContext = new SnmpContextPool( 	snmpProps.getProperty( "snmpIp" ),
                                                                Integer.parseInt( snmpProps.getProperty( "snmpPort" ) ),
                                                                strSocketType );

                            // Set community
                            snmpContext.setCommunity( snmpProps.getProperty( "snmpSetCommunity" ) );

                            // Set current context
                            setSNMPContextPool( snmpContext );

                            bReturn = true;
                        }
                        catch( IOException exc1 )
                        {
                            strError = "ERROR: createContext: " + exc1.getMessage();
                            setSNMPError( strError );
                        }
                        break;
                    case 2:
                        // The SNMP context required to make SNMP SET requests
                        snmpContext2c = getSNMPContextPoolv2c();
                        // The same sharing applies to the v2c field: a SET context replaces a GET
                        // context created earlier on this object.
                        if( snmpContext2c!=null )
                        {
                            // Destroy the old context
                            snmpContext2c.destroy();
                            snmpContext2c = null;
                            setSNMPContextPoolv2c( snmpContext2c );
                        }
                        try
                        {
                            // Create the SNMP context
                            snmpContext2c = new SnmpContextv2cPool( 	snmpProps.getProperty( "snmpIp" ),
                                                                                                            Integer.parseInt( snmpProps.getProperty( "snmpPort" ) ),
                                                                        strSocketType );

                            // Set community
                            snmpContext2c.setCommunity( snmpProps.getProperty( "snmpSetCommunity" ) );
                            
                            // Set current context
                            setSNMPContextPoolv2c( snmpContext2c );

                            bReturn = true;
                        }
                        catch( IOException exc1 )
                        {
                            strError = "ERROR: createContext: " + exc1.getMessage();
                            setSNMPError( strError );
                        }
                        break;
                } // End of setting the appropriate context
		
		return bReturn;
	}	
	
	/**
	* Specifies which objects to set and their relevant values.
	*
	* @param inputMIBValue ArrayList containing some details (and more) about the objects that we want to set
	* @return TRUE if request was 'successful' (however, 'successful' does not necessarily mean that the object was set with the specified value!)
	* @throws PduException if the agent reports an error status for the SET request
	*/
	public boolean setMIBEntry( ArrayList<MIBValue> inputMIBValue ) throws PduException
	{
		// Returns true only when a response arrived with error status 0. Any exception while
		// building or sending the request returns false with the message stored. A non-zero status
		// reported by the agent is thrown to the caller as a PduException.
		boolean bReturn = false;
		BlockPdu pdu = null;
		// Interval values handed to setRetryIntervals. The GET and table-walk methods use 10000
		// and 5000 instead.
		int []retries = { 10000, 6000 };
		varbind []varBind = null;
		
        // Get pdu
		pdu = getPdu();
                
		// A null PDU means no context exists for the stored version. The method then returns false
		// without recording any error text.
		if( pdu!=null )
		{
                    try
                    {
                        // Set the retry intervals
                        pdu.setRetryIntervals( retries );
                        
                        // Set the pdu type
			pdu.setPduType( 1 );
                        
                        // Set the objects to SET and their relevant values
                        AsnInteger	asnInt;
                        AsnOctets oct;
                        MIBValue tempMIBValue = null;
                        Iterator<MIBValue> iterator = inputMIBValue.iterator();
                        int posDot;
                        int idx;
                        String sTemp;
                        // Keeps the entries that received a varbind, in the order they were added
                        // to the PDU, so that positions in this list line up with positions in the
                        // PDU.
                        ArrayList<MIBValue> sentMIBValues = new ArrayList<MIBValue>();
                        while( iterator.hasNext() )
			 {
                            // Retrieve MIBValue object
                            tempMIBValue = new MIBValue();
                            tempMIBValue = iterator.next();
                            // asnType picks how sValue is parsed. A parse failure, such as
                            // non-numeric text for an integer type, throws NumberFormatException
                            // inside the loop, before anything is sent. The generic catch below
                            // then returns false, and none of the entries reach the agent.
                            switch( tempMIBValue.asnType )
                            {
                                case 2:
                                    // Text outside the int range fails to parse and aborts the
                                    // whole request.
                                    asnInt = new AsnInteger( Integer.parseInt( tempMIBValue.sValue ) );
                                    pdu.addOid( tempMIBValue.sOID, asnInt );
                                    break;
                                // Types 4 and 3 are both sent as an octet string built from the
                                // text of sValue.
                                case 4:
                                    oct = new AsnOctets( tempMIBValue.sValue );
                                    pdu.addOid( tempMIBValue.sOID, oct );
                                    break;
                                case 3:
                                    oct = new AsnOctets( tempMIBValue.sValue );
                                    pdu.addOid( tempMIBValue.sOID, oct );
                                    break;
                                case 64: // IP address
                                    idx = 0;
                                    byte []ipBuff	= new byte[4];				
                                    sTemp = new String( tempMIBValue.sValue );
                                    // The appended dot lets the last part be read up to a dot
                                    // exactly like the others.
                                    if( sTemp.endsWith( "." )==false )
                                            sTemp += ".";
                                    posDot = sTemp.indexOf( '.' );
                                    while( posDot!=-1 )
                                    {
                                            // The cast keeps the low 8 bits: 192 is stored as -64,
                                            // which is still the octet 0xC0 on the wire.
                                            ipBuff[idx++] = (byte)Integer.parseInt( sTemp.substring( 0,posDot ) );
                                            sTemp = sTemp.substring( posDot+1 );
                                            posDot = sTemp.indexOf( '.' );
                                    }
                                    // The buffer is tagged with type 64, so it is encoded with
                                    // that tag rather than as a plain octet string.
                                    oct = new AsnOctets( ipBuff, (byte)64 );
                                    pdu.addOid( tempMIBValue.sOID, oct );							
                                    break;
                                case 65:
                                    // Types 65 and 71 use the default unsigned-integer encoding
                                    // and 66 passes its tag explicitly. Type 70 uses the 64-bit
                                    // class, but its value still goes through Long.parseLong, so
                                    // only values up to Long.MAX_VALUE are accepted.
                                    pdu.addOid( tempMIBValue.sOID, new AsnUnsInteger( Long.parseLong( tempMIBValue.sValue ) ) );
                                    break;							
                                case 71:
                                    pdu.addOid( tempMIBValue.sOID, new AsnUnsInteger( Long.parseLong( tempMIBValue.sValue ) ) );
                                    break;
                                case 66:
                                    pdu.addOid( tempMIBValue.sOID, new AsnUnsInteger( Long.parseLong( tempMIBValue.sValue ), (byte)66 ) );
                                    break;							
                                case 70:
                                    pdu.addOid( tempMIBValue.sOID, new AsnUnsInteger64( Long.parseLong( tempMIBValue.sValue ) ) );
                                    break;							
                                case 69: // MAC address
                                    // Logs the text before and after conversion. macAddressToHex
                                    // returns null when a group is not valid hex.
                                    System.out.println( "BEFORE: " + tempMIBValue.sValue );
                                    oct = new AsnOctets( macAddressToHex( tempMIBValue.sValue ) );
                                    pdu.addOid( tempMIBValue.sOID, oct );
                                    System.out.println( "AFTER: " + oct.toString() );
                                    break;
                                default:
                                    // An unsupported tag is skipped. The error text is recorded,
                                    // but the remaining entries are still sent, so the call can
                                    // return true while this message is still set.
                                    setSNMPError( "Invalid data type(" + Byte.toString( tempMIBValue.asnType ) + ") specified in SET request" );
                                    System.out.println( "Invalid data type(" + Byte.toString( tempMIBValue.asnType ) + ") specified in SET request" );
                                    continue;
                            }
                            // Reached only through a break, so entries skipped by continue never
                            // enter sentMIBValues.
                            sentMIBValues.add( tempMIBValue );
			 } // End of while
                        
                        // Error indexes from the agent count only the entries that were added
                        inputMIBValue = sentMIBValues;
                        
                        // Send request
                        varBind = sendGetNextRequest( pdu );
                    }
                    
                    catch( PduException pdue )
                    {
                        if( pdu.getErrorStatus() == 2 )
                        {
                            setSNMPError( "Exception during set : " + pdue.getMessage() );
                            return false;
                        }
                        setSNMPError( "Exception during set : " +  pdue.getMessage() );
                        return false;
                    }
                    catch( Exception exc )
                    {
                        // Catches, among others, the parse errors thrown in the switch above.
                        // Those occur before sending, so one malformed entry stops the whole
                        // request.
                        setSNMPError( "Exception during set : " +  exc.getMessage() );
                        return false;
                    }

                    /* 0. 	noError */
                    /* 1. 	tooBig*/
                    /* 2. 	noSuchName */
                    /* 3.	badValue */
                    /* 4.	readOnly */
                    /* 5.	genErr */
                    /* 6.	noAccess */
                    /* 7.	wrongType */
                    /* 8.	wrongLength */
                    /* 9.	wrongEncoding */
                    /* 10.	wrongValue */
                    /* 11.	noCreation */
                    /* 12.	inconsistentValue */
                    /* 13.	resourceUnavailable */
                    /* 14.	commitFailed */
                    /* 15.	undoFailed */
                    /* 16.	authorizationError */
                    /* 17.	notWritable */
                    /* 18.	inconsistentName */
                    System.out.println( "Set Error Status = " + Integer.toString( pdu.getErrorStatus() ) );
                    
                    // Read after the send even when no response came back. Each non-zero status
                    // becomes a PduException; for some codes the message also names the OID or
                    // type of the entry involved.
                    if( pdu.getErrorStatus()!=0 )
                    {
                        // Handy to know since we know the pdu.getErrorIndex() returns the indexth element that was set wrong
                        int nIndex = pdu.getErrorIndex();
                        
                        // The error index is 1-based, hence nIndex-1. For example, an index of 2
                        // names the second entry actually sent, which is not the second entry of
                        // the caller's list if an earlier entry was skipped for an unsupported
                        // type.
                        switch( pdu.getErrorStatus() )
                        {
                            case 1:
                                throw new PduException( "Unable to perform SET function - Too big." );
                            case 2:
                                throw new PduException( "Unable to perform SET function - OID " + inputMIBValue.get(nIndex-1).sOID + " not available for setting." );
                            case 3:
                                throw new PduException( "Unable to perform SET function - Bad value supplied for OID " + inputMIBValue.get(nIndex-1).sOID + "." );
                            case 4:
                                throw new PduException( "Unable to perform SET function - OID " + inputMIBValue.get(nIndex-1).sOID + " read-only." );
                            case 5:
                                throw new PduException( "Unable to perform SET function - Generic error." );
                            case 6:
                                throw new PduException( "Unable to perform SET function - No access." );
                            case 7:
                                throw new PduException( "Unable to perform SET function - Wrong type(" + Byte.toString( inputMIBValue.get(nIndex-1).asnType )+ "), OID = " + inputMIBValue.get(nIndex-1).sOID + "." );
                            case 8:
                                throw new PduException( "Unable to perform SET function - Wrong length." );
                            case 9:
                                throw new PduException( "Unable to perform SET function - Wrong encoding." );
                            case 10:
                                throw new PduException( "Unable to perform SET function - Wrong value." );
                            case 11:
                                throw new PduException( "Unable to perform SET function - No creation." );
                            case 12:
                                throw new PduException( "Unable to perform SET function - Inconsistent value." );
                            case 13:
                                throw new PduException( "Unable to perform SET function - Resource unavailable." );
                            case 14:
                                throw new PduException( "Unable to perform SET function - Commit failed." );
                            case 15:
                                throw new PduException( "Unable to perform SET function - Undo failed." );
                            case 16:
                                throw new PduException( "Unable to perform SET function - Authorization error." );
                            case 17:
                                throw new PduException( "Unable to perform SET function - Not writeable, OID " + inputMIBValue.get(nIndex-1).sOID + "." );
                            case 18:
                                throw new PduException( "Unable to perform SET function - Inconsistent name." );
                            default:
                                // A status outside 1 to 18 is reported against the indexed entry.
                                throw new PduException( "Unable to perform SET function - Error setting OID " + inputMIBValue.get(nIndex-1).sOID + "." );
                        }
                    }
                    
                    // With status 0, a non-null response is all that success requires.
                    if( varBind!=null )
                    {
			int nMax = varBind.length;
                        for( int nLoop=0; nLoop<nMax; nLoop++ )
			{
                            AsnObjectId oid = varBind[nLoop].getOid();
                            AsnObject res = varBind[nLoop].getValue();
			}
			
                        bReturn = true;
                    }
                    else
                    {
                        // A null response here comes from sendGetNextRequest, which turns a
                        // PduException into a null return. The error text it stored is replaced by
                        // this one.
                        setSNMPError( "Received no answer from agent after SET request" );
                        System.out.println( "ERROR: Received no answer from agent after SET request" );
                    }
		}
		
		return bReturn;
	}
	
	/**
	* Specifies which object to get. These details are used to extract the value
        * of the object as well such details as the object's type.
	*
	* @param strOID The Object IDentifier in question
	* @return TRUE if request was 'successful' (however, 'successful' does not necessarily mean that an object value is returned!).
        *         The MIBValue object is populated with its details if a value is successfully retrieved.
	*/
	public boolean getMIBEntry( String strOID )
	{
		// Returns true when a status-0 response arrived and its first binding was either decoded
		// or missing; the resulting entry replaces m_MIBValue. After a send failure, a non-zero
		// status or a missing response it returns false, and m_MIBValue keeps its previous
		// content.
		boolean bReturn = false;
                AsnObjectId oid = null;
                AsnOctets oct;
		BlockPdu pdu 	= null;
		int []retries 	= { 10000, 5000 };
                varbind []varBind = null;
                MIBValue tempMIBValue = new MIBValue();
                		
		pdu = getPdu();
                
		// A null PDU gives false without any error text being recorded.
		if( pdu!=null )
		{
                    try
                    {
                        // Set the specified object to GET
                        pdu.setRetryIntervals( retries );
                        // Only one OID is requested. No PDU type is set here, unlike
                        // getMIBEntries, so the PDU keeps the type BlockPdu starts with.
                        pdu.addOid( strOID );
                        
                        // Send the request
                        varBind = sendRequest( pdu );
                    }
                    
                    catch( Exception exc )
                    {
                        // The exception is recorded but does not end the method. The status check
                        // still runs, and with varBind null and status 0 the no-answer branch
                        // overwrites this message.
                        setSNMPError( "ERROR getMIBEntry: Exception occurred while sending GET request: " + exc.getMessage() );
                        System.out.println( "ERROR getMIBEntry: Exception occurred while sending GET request: " + exc.getMessage() );
                    }
                    
                    // A non-zero status from the agent is only printed. m_strSNMPError is not
                    // updated for it.
                    if( pdu.getErrorStatus()==0 )
                    {
                        if( varBind!=null )
			{
                            try
                            {
                                // Retrieve OID and other details
                                oid = varBind[ 0 ].getOid();
                                AsnObject res = varBind[0].getValue();
                                // Octet-string values (type 4) may hold text or binary data. The
                                // byte scan below decides between display text and hex.
                                if( res.getRespType()==4 )
                                {
                                    // It can be a hex string containing non-printable characters
                                    oct = ( AsnOctets )varBind[ 0 ].getValue();
                                    
                                    // Check if string is hex or not
                                    boolean bHexString = false;
                                    String snmpString	= oct.toString();
                                    int nMax = snmpString.length();
                                    byte tempByte;
                                    byte []data = oct.getBytes();
                                    for( int nLoop=0; nLoop<nMax; nLoop++ )
                                    {
                                        tempByte = data[nLoop];
                                        // Any byte below 32 other than 10 and 13 marks the value
                                        // as binary. Java bytes are signed, so bytes from 0x80 up
                                        // are negative and count as well. For example, bytes 0x48
                                        // 0x49 stay text, while 0x00 0x1A or any non-ASCII byte
                                        // give the toHex form.
                                        if( ( ( tempByte<32 ) && ( tempByte!=10 ) && ( tempByte !=13 ) )
                                        || ( tempByte>254 ) )
                                        {
                                            bHexString = true;
                                            break;
                                        }
                                    }
                                    
                                    if( bHexString )
                                        tempMIBValue.sValue = oct.toHex();
                                    else
                                        tempMIBValue.sValue = oct.toDisplayString();
                                }
                                else
                                    tempMIBValue.sValue = res.toString();
                                
                                // The stored OID comes from the response, not from strOID.
                                tempMIBValue.sOID = oid.toString();
                                tempMIBValue.asnType = res.getRespType();
                                
                                setMIBValue( tempMIBValue );
				
                                bReturn = true;
                            }
                            catch( ArrayIndexOutOfBoundsException ex )
                            {
                                // Reached when the response array is empty, or when the byte scan
                                // indexes past the value's bytes. Either way, a placeholder typed
                                // 4 is stored under the requested OID and the call still counts as
                                // success.
                                System.out.println( "ERROR: getMIBEntry = " + ex.toString() );
                                tempMIBValue.sOID = strOID;
                                tempMIBValue.sValue = "No such instance";
                                tempMIBValue.asnType = 4;
                                setMIBValue( tempMIBValue );
                                bReturn = true;
                            }
			}
			else
                        {
                            setSNMPError( "ERROR getMIBEntry: Received no answer from agent. " );
                            System.out.println( "ERROR getMIBEntry: Received no answer from agent. " );
                        }
                    }
                    else
                    {
                        System.out.println( "getMIBEntry(" + strOID + "): pdu.getErrorStatus = " + Integer.toString( pdu.getErrorStatus() ) );
                    }
		}
		return bReturn;
	}
	
	/**
	* Specifies which objects to get. These details are used to extract their respective values
        * as well as such details as their types.
	*
	* @param oidArrayList The list of Object IDentifiers in question
	* @return TRUE if request was 'successful' (however, 'successful' does not necessarily mean that an object value is returned!).
        *         The MIBValue objects are populated with their respective OIDs, values, etc
	*/
	public boolean getMIBEntries( ArrayList<String> oidArrayList )
	{
		// Success means only that at least one value was collected. The new list then replaces
		// m_arrayListMibValues, while an empty result keeps the previous list and returns false.
		boolean bReturn = false;
                AsnObjectId oid = null;
                AsnOctets oct;
		BlockPdu pdu 	= null;
		int []retries 	= { 10000, 5000 };
                varbind []varBind = null;
                // Created before the loop, so the catch below has an object to fill even when no
                // binding has been decoded yet.
                MIBValue tempMIBValue = new MIBValue();
                ArrayList<MIBValue> tempArrayListMibValues = new ArrayList<MIBValue>(); 
                System.out.println( "CSNMPClient.getMIBEntries running..." );
                
		pdu = getPdu();
                
		if( pdu!=null )
		{
                    try
                    {
                        // Set the retry intervals
                        pdu.setRetryIntervals( retries );
                        
                        // Set the pdu type
                        pdu.setPduType( 0 );
                        
                        // Set the objects to GET
                        Iterator<String> itOidValues = oidArrayList.iterator();
                        // All OIDs go into one PDU, so a single round trip fetches every value and
                        // the response bindings come back in list order.
                        while( itOidValues.hasNext() )
                        {
                            pdu.addOid( itOidValues.next() );
                        }
                        
                        // Send the request
                        varBind = sendRequest( pdu );
                    }
                    
                    catch( Exception exc )
                    {
                        // As in getMIBEntry, the failure is recorded and execution falls through
                        // to the status check instead of returning.
                        setSNMPError( "ERROR getMIBEntries: Exception occurred while sending GET request: " + exc.getMessage() );
                        System.out.println( "ERROR getMIBEntries: Exception occurred while sending GET request: " + exc.getMessage() );
                    }
                    if( pdu.getErrorStatus()==0 )
                    {
                        System.out.println( "getMIBEntries_1:pdu.getErrorStatus = " + Integer.toString( pdu.getErrorStatus() ) );
                        if( varBind!=null )
			{
                            try
                            {
                                // Each binding becomes a new MIBValue, decoded with the same
                                // text-or-hex rule as getMIBEntry.
                                int nMax = varBind.length;
                                for( int nLoop=0; nLoop<nMax; nLoop++ )
                                {
                                    // Retrieve OID and other details
                                    oid = varBind[nLoop].getOid();
                                    AsnObject res = varBind[nLoop].getValue();
                                    tempMIBValue = new MIBValue();
                                    tempMIBValue.sOID = oid.toString();
                                    tempMIBValue.asnType = res.getRespType();
                                    
                                    if( res.getRespType()==4 )
                                    {
                                        // It can be a hex string containing non-printable characters
                                        oct = ( AsnOctets )varBind[nLoop].getValue();
                                        
                                        // Check if string is hex or not
                                        boolean bHexString = false;
                                        String snmpString	= oct.toString();
                                        int nMax2 = snmpString.length();
                                        byte tempByte;
                                        byte []data = oct.getBytes();
                                        for( int nLoop2=0; nLoop2<nMax2; nLoop2++ )
                                        {
                                            tempByte = data[nLoop2];
                                            if( ( ( tempByte<32 ) && ( tempByte!=10 ) && ( tempByte !=13 ) )
                                             || ( tempByte>254 ) )
                                            {
                                                bHexString = true;
                                                break;
                                            }
                                        }

                                        if( bHexString )
                                            tempMIBValue.sValue = oct.toHex();
                                        else
                                            tempMIBValue.sValue = oct.toDisplayString();
                                    }
                                    else
                                        tempMIBValue.sValue = res.toString();
				
                                    tempArrayListMibValues.add( tempMIBValue );
                                }
                            }
                            catch( ArrayIndexOutOfBoundsException ex )
                            {
                                // The entry being decoded when the exception occurred is added
                                // with the placeholder text. Bindings after it in the response are
                                // dropped.
                                System.out.println( "ERROR: getMIBEntries = " + ex.toString() );
                                tempMIBValue.sValue = "No such instance";
                                tempMIBValue.asnType = 4;
                                tempArrayListMibValues.add( tempMIBValue );
                            }
			}
			else
                        {
                            setSNMPError( "ERROR getMIBEntries: Received no answer from agent. " );
                            System.out.println( "ERROR getMIBEntries: Received no answer from agent. " );
                        }
                    }
                    else
                    {
                        // Agent errors are only printed, without updating m_strSNMPError. Since
                        // nothing has been collected on this path, the method returns false.
                        System.out.println( "getMIBEntries_2:pdu.getErrorStatus = " + Integer.toString( pdu.getErrorStatus() ) );						
                    }
		}
                
                // Reached on every path, so a partial list gathered before the placeholder catch
                // is still stored.
                if( tempArrayListMibValues.size()>0 )
                {
                    setArrayListMibValues( tempArrayListMibValues );
                    bReturn = true;
                }
                System.out.println( "Returning from getMIBEntries" );
		return bReturn;
	}

	/**
	* Retrieve tables given the root OIDs of SNMP MIB tables
	*
	* @param strRootOid The root OIDs to be used as the basis for walking/retrieving MIB tables
	* @return TRUE if request was 'successful' (however, 'successful' does not necessarily mean that an object value is returned!).
        *         The MIBValue objects are populated with their respective OIDs, values, etc
	*/
	public boolean retrieveMIBTable(String []strRootOid )
	{
		// Walks several table columns side by side. Each round sends one request carrying the last
		// OID reached in every column and collects the answers in column order, so the stored list
		// interleaves the columns row by row.
		boolean bReturn = false;
		AsnOctets oct;
		AsnObjectId oid = null;
		int nRootIndex = 0;
		long nRootElem = 0;
		BlockPdu pdu = null;
		int []retries = { 10000, 5000 };
		varbind []varBind = null;
                MIBValue tempMIBValue = null;
		ArrayList<MIBValue> tempArrayListMibValues = new ArrayList<MIBValue>(); 
		int errorStatus = 0;
		int nSize = 0;
                // tempOIDList is the caller's own array, not a copy. After the call each entry
                // holds the last OID reached in that column, and the error messages built from
                // strRootOid show those advanced OIDs.
                String []tempOIDList = strRootOid;
                long []nRootElements = null;
                int []nRootIndexes = null;
                
                // Define data required per table
                nSize = strRootOid.length;
                nRootElements = new long[ nSize ];
                nRootIndexes = new int[ nSize ];
                for( int nLoop=0;nLoop<nSize;nLoop++ )
                {
                    oid = new AsnObjectId( strRootOid[nLoop] );
                    nRootIndex = oid.getSize()-1;
                    nRootIndexes[ nLoop ] = nRootIndex;
                    nRootElements[ nLoop ] = oid.getElementAt( nRootIndex );	
                }
		System.out.println( "CSNMPClient.retrieveMIBTable(String[] strRootOid) running..." );
		// errorStatus is a local loop flag, not the agent's status. Every stop condition sets it
		// to 1.
		while( errorStatus==0 )
		{
                    // A fresh PDU is built from the stored context for each round.
                    pdu = getPdu();
                    
                    if( pdu!=null )
                    {
                        try
                        {
                            // Create the PDU using the context
                            pdu.setRetryIntervals( retries );

                            pdu.setPduType( 2 );

                            // All columns are requested together, using the OIDs reached in the
                            // previous round. In the first round these are the roots themselves.
                            pdu.addOid( tempOIDList );

                            // Unlike the single-root walk, the agent's error status is not checked
                            // after this call. Only a null response or the OID tests below end the
                            // loop.
                            varBind = sendGetNextRequest( pdu );
                        }
                        catch( PduException pdue )
                        {
                            if( pdu.getErrorStatus() == 2 )
                            {
                                setSNMPError( "Exception during retrieval : OID = " + Arrays.toString( strRootOid ) + ", " + pdue.getMessage() );
                                return false;
                            }
                            setSNMPError( "Exception during retrieval : OID = " + Arrays.toString( strRootOid ) + ", " +  pdue.getMessage() );
                            return false;
                        }
                        catch( Exception exc )
                        {
                            // Any exception in a round returns false at once. The values gathered
                            // in earlier rounds are discarded, and the stored list is not updated.
                            setSNMPError( "Exception during retrieval : OID = " + Arrays.toString( strRootOid ) + ", " +  exc.getMessage() );
                            return false;
                        }

                        if( varBind!=null )
                        {
                            // For SNMP queries which can return more than 1 object, eg. a table
                            // we have to continue to call the method getResponseVariableBindings()
                            // until the OID returned is not of the desired table
                            nSize = varBind.length;

                            // Keep moving through the response array until we get an
                            // item that does not match the table we're walking.
                            long nFoundElem;
                            // The binding position indexes the per-column arrays, so this expects
                            // one binding per column in request order. The first binding that
                            // fails a test stops the walk for every column, and later bindings of
                            // that round are not kept.
                            for( int nLoop=0;nLoop<nSize;nLoop++ )
                            {                           
                                oid = varBind[ nLoop ].getOid();
                                try
                                {
                                    // An OID shorter than the root throws here, and that is
                                    // treated as leaving the table.
                                    nFoundElem = oid.getElementAt( nRootIndexes[ nLoop ] );
                                }
                                catch( ArrayIndexOutOfBoundsException aiobe )
                                {
                                    nFoundElem = nRootElem + 1;
                                    // End of MIB
                                    errorStatus = 1; // This is a fake/dummy error code!
                                    break;
                                }
                                
                                // A matching sub-identifier means the value is decoded and stored,
                                // and the column advances to this OID.
                                if( nFoundElem==nRootElements[ nLoop ] )
                                {
                                    AsnObject res = varBind[nLoop].getValue();
                                    tempMIBValue = new MIBValue();
                                    tempMIBValue.sOID = oid.toString();
                                    tempMIBValue.asnType = res.getRespType();
                                    
                                    // Response type -126 is treated as the end of the view and
                                    // stops the walk before the value is decoded.
                                    if( tempMIBValue.asnType==-126 )
                                    {
                                        System.out.println( "END OF MIB 1" );
                                        errorStatus = 1; // set to something that is non-zero
                                        break;
                                    }
                                    if( tempMIBValue.asnType==-126 )
                                    {
                                        System.out.println( "END OF MIB 2" );
                                        errorStatus = 1; // set to something that is non-zero
                                        break;
                                    }
                                    if( tempMIBValue.asnType==4 )
                                    {
                                        // It can be a hex string containing non-printable characters
                                        oct = ( AsnOctets )varBind[nLoop].getValue();
                                        // Octet strings are formatted by OID prefix: the first two
                                        // prefixes give hex, the next four give a string of bits,
                                        // and every other OID uses toString.
                                        if( tempMIBValue.sOID.startsWith( "1.3.6.1.2.1.17.7.1.4.3.1" ) || 
                                            tempMIBValue.sOID.startsWith( "1.3.6.1.2.1.2.2.1.6." ) )
                                        {
                                            tempMIBValue.sValue = oct.toHex();
                                        }
                                        else if( tempMIBValue.sOID.startsWith( "1.3.6.1.4.1.10297.202.7000.3.2.1.1.5." ) ||
                                                 tempMIBValue.sOID.startsWith( "1.3.6.1.4.1.10297.202.7000.3.2.1.1.6." ) ||
                                                 tempMIBValue.sOID.startsWith( "1.3.6.1.4.1.10297.206.1000.2.6.3.1.8." ) ||
                                                 tempMIBValue.sOID.startsWith( "1.3.6.1.4.1.10297.206.1000.2.6.3.1.9." ) )
                                        {
                                            // Convert to bit string
                                            byte[] tempValue = oct.getBytes();
                                            // Each byte expands to eight characters, most
                                            // significant bit first. For the byte 0xA0, shifting
                                            // left by 0 to 7 and testing 0x80 yields
                                            // 1,0,1,0,0,0,0,0, so the value reads "10100000".
                                            StringBuilder sb = new StringBuilder( tempValue.length*8 );
                                            for( int i=0; i<8*tempValue.length; i++ )
                                            {
                                                sb.append( (tempValue[i/8]<<i%8 & 0x80)==0 ? '0':'1' );
                                            } 
                                            tempMIBValue.sValue = sb.toString();
                                        }
                                        else
                                        {
                                            tempMIBValue.sValue = oct.toString();
                                        }
                                    }
                                    else
                                    {
                                        tempMIBValue.sValue = res.toString();
                                    }
                                    // Writing the OID back is what moves this column forward in
                                    // the next round.
                                    tempOIDList[ nLoop ] = tempMIBValue.sOID;
                                    tempArrayListMibValues.add( tempMIBValue );
                                }
                                else // The found element does not equal the root element
                                {
                                    // End of MIB
                                    errorStatus = 1; // This is a fake/dummy error code!
                                    break;
                                }
                            }
                        }
                        else
                        {
                            // Signal the end of the while loop
                            errorStatus = 1; // This is a fake/dummy error code!
                        }
                    }
                    else // Cannot continue from here
                    {
                        // Signal the end of the while loop
                        errorStatus = 1; // This is a fake/dummy error code!
                    }
		}

		// Values are stored only when at least one was gathered and no round threw. A walk that
		// found nothing returns false and keeps the previous list.
		if( tempArrayListMibValues.size()>0 )
		{
                    setArrayListMibValues( tempArrayListMibValues );
                        bReturn = true;
		}
		System.out.println( "CSNMPClient.retrieveMIBTable(String[] strRootOid) stopped..." );
		return bReturn;
	}
	
	/**
	* Retrieve a table given its root OID
	*  Table walking is achieved by repeated GETNEXT requests, stopping once the
	*  returned OID leaves the table, repeats or the end of the MIB view is reached.
	*  
	* @param strRootOid The base OID of the table we wish to walk
	* @return TRUE if request was 'successful' (however, 'successful' does not necessarily mean that an object value is returned!).
        *         The MIBValue objects are populated with their respective OIDs, values, etc
	*/
	public boolean retrieveMIBTable( String strRootOid )
	{
		// Walks a single column, one OID per request, starting at the root and continuing from
		// each OID returned. The root must have at least one sub-identifier, because its last one
		// is the value every returned OID is compared against.
		boolean bReturn = false;
		AsnOctets oct;
		AsnObjectId oid = new AsnObjectId( strRootOid );
		int nRootIndex = oid.getSize()-1;
		long nRootElem = oid.getElementAt( nRootIndex );
		BlockPdu pdu = null;
		int []retries = { 10000, 5000 };
		varbind []varBind = null;
                MIBValue tempMIBValue = null;
                MIBValue prevMIBValue = null;
		ArrayList<MIBValue> tempArrayListMibValues = new ArrayList<MIBValue>(); 
		int errorStatus = 0;
		int nSize = 0;
		int nLoop = 0;
		long nFoundElem;
                
                // tempMIBValue also serves as the cursor: its sOID is the OID sent in the next
                // request, starting at the root.
                tempMIBValue = new MIBValue();
                tempMIBValue.sOID = strRootOid;
                
                System.out.println( "NEW retrieveMIBTable = " + strRootOid );
		
		while( errorStatus==0 )
		{
                    pdu = getPdu();

                    if( pdu!=null )
                    {
                        try
                        {                            
                            // Create the PDU using the context
                            pdu.setRetryIntervals( retries );
                            pdu.setPduType( 2 );
                            pdu.addOid( tempMIBValue.sOID );

                            varBind = sendGetNextRequest( pdu );
                        }
                        catch( PduException pdue )
                        {
                            if( pdu.getErrorStatus() == 2 )
                            {
                                setSNMPError( "Exception during retrieval : OID = " + strRootOid + ", " + pdue.getMessage() );
                                return false;
                            }
                            setSNMPError( "Exception during retrieval : OID = " + strRootOid + ", " +  pdue.getMessage() );
                            return false;
                        }
                        catch( Exception exc )
                        {
                            setSNMPError( "Exception during retrieval : OID = " + strRootOid + ", " +  exc.getMessage() );
                            return false;
                        }

                        // Unlike the multi-column walk, a non-zero agent status ends the loop
                        // quietly and keeps the values already gathered.
                        if( pdu.getErrorStatus()==0 )
                        {
                            if( varBind!=null )
                            {
                                // For SNMP queries which can return more than 1 object, eg. a table
                                // we have to continue to call the method getResponseVariableBindings()
                                // until the OID returned is not of the desired table and whether we have found duplicate OIDs!!!
                                nSize = varBind.length;

                                // Keep moving through the response array until we get an
                                // item that does not match the table we're walking.
                                for( nLoop=0;nLoop<nSize;nLoop++ )
                                {
                                    oid = varBind[ nLoop ].getOid();

                                    try
                                    {
                                        nFoundElem = oid.getElementAt( nRootIndex );
                                    }
                                    catch( ArrayIndexOutOfBoundsException aiobe )
                                    {
                                        nFoundElem = nRootElem+1;
                                        errorStatus = 1; // This is a fake/dummy error code!
                                        break;
                                    }

                                    // Matching OIDs face three further stop rules: the OID text
                                    // must contain the root, it must differ from the previous OID,
                                    // and its type must not be -126.
                                    if( nFoundElem==nRootElem )
                                    {
                                        // Get/Update current object ID and value
                                        AsnObject res = varBind[nLoop].getValue();
                                        tempMIBValue = new MIBValue();
                                        tempMIBValue.sOID = oid.toString();
                                        tempMIBValue.asnType = res.getRespType();
                                        
                                        if( tempMIBValue.sOID.indexOf(strRootOid)==-1 )
                                        {
                                            errorStatus = 1; // set to something that is non-zero
                                            break;
                                        }
                                        
                                        if( prevMIBValue!=null )
                                        {
                                            // A repeated OID means the agent is not moving
                                            // forward. Without this stop, the same request would
                                            // be sent again indefinitely.
                                            if( prevMIBValue.sOID.compareTo( tempMIBValue.sOID )==0 )
                                            {
                                                errorStatus = 1; // set to something that is non-zero
                                                break;
                                            }
                                        }

                                        if( tempMIBValue.asnType==-126 )
                                        {
                                            System.out.println( "END OF MIB 1" );
                                            errorStatus = 1; // set to something that is non-zero
                                            break;
                                        }
                                        if( tempMIBValue.asnType==-126 )
                                        {
                                            System.out.println( "END OF MIB 2" );
                                            errorStatus = 1; // set to something that is non-zero
                                            break;
                                        }
                                        if( tempMIBValue.asnType==4 )
                                        {
                                            // It can be a hex string containing non-printable characters
                                            oct = ( AsnOctets )varBind[nLoop].getValue();
                                            // Octet strings under this one prefix become hex. All
                                            // others use toString with a leading "0x" removed, so
                                            // "0x0A1B" is stored as "0A1B".
                                            if( tempMIBValue.sOID.startsWith( "1.3.6.1.2.1.17.7.1.4.3.1" ) )
                                            {
                                                tempMIBValue.sValue = oct.toHex();
                                            }
                                            else
                                            {
                                                tempMIBValue.sValue = oct.toString();
                                                int nPos = tempMIBValue.sValue.indexOf( "0x" );
                                                if( ( nPos!=-1 ) && ( nPos==0 ) )
                                                    tempMIBValue.sValue = tempMIBValue.sValue.substring( 2 );
                                            }
                                        }
                                        else
                                        {
                                            tempMIBValue.sValue = res.toString();
                                        }
                                        // prevMIBValue remembers the last stored entry for the
                                        // duplicate test, while tempMIBValue now holds the OID the
                                        // next request continues from.
                                        prevMIBValue = tempMIBValue;
                                        tempArrayListMibValues.add( tempMIBValue );
                                    }
                                    else
                                    {
                                        // Signal the end of the while loop
                                        errorStatus = 1; // This is a fake/dummy error code!
                                        break;
                                    }
                                }
                            }
                            else
                            {
                                // Signal the end of the while loop
                                errorStatus = 1; // This is a fake/dummy error code!
                            }
                        }
                        else
                        {
                            // Signal the end of the while loop
                            errorStatus = 1; // This is a fake/dummy error code!
                        }
                    }
                    else // Cannot continue from here
                    {
                        // Signal the end of the while loop
                        errorStatus = 1; // This is a fake/dummy error code!
                    }
		}

		// The values are stored only when at least one was found. An exception in a later request
		// returns false and drops them.
		if( tempArrayListMibValues.size()>0 )
		{
                    setArrayListMibValues( tempArrayListMibValues );
                    bReturn = true;
		}
		return bReturn;
	}
	
	/**
	* Destroys the old context and nullify its reference
	* 
	* @param strCallingFunction The context calling this function
	*/
	public void destroyContext( String strCallingFunction )
	{
		// Only the context for the currently stored version is released. Contexts held in the
		// other version fields are left as they are.
		SnmpContextPool snmpContext = null;
		SnmpContextv2cPool snmpContext2c = null;
		SnmpContextv3Pool snmpContext3 = null;
		int nTempSNMPVer = getSNMPVersion();
		// strCallingFunction is only printed, to tag the log line with its caller.
		System.out.println( "destroyContext:" + strCallingFunction );
		
		switch( nTempSNMPVer )
		{
			case 1:
				snmpContext = getSNMPContextPool();
				if( snmpContext!=null )
				{
					// Destroy the old context
					snmpContext.destroy();
					snmpContext = null;
					setSNMPContextPool( snmpContext );
				}
				break;
			case 2:
				snmpContext2c = getSNMPContextPoolv2c();
				if( snmpContext2c!=null )
				{
					// Destroy the old context
					snmpContext2c.destroy();
					snmpContext2c = null;
					setSNMPContextPoolv2c( snmpContext2c );
				}
				break;
			case 3:
				snmpContext3 = getSNMPContextPoolv3();
				if( snmpContext3!=null )
				{
					// destroy() misses the pool entry once discovery has set the context engine ID (the
					// entry is looked up by the changed key), so the next client would get the destroyed
					// context: empty the pool
					snmpContext3.destroyPool();
					snmpContext3 = null;
					setSNMPContextPoolv3( snmpContext3 );
				}
				break;
		}
	}
	
	/**
	* Retrieves the last snmp error
	* 
	* @return Returns the last snmp error
	*/
	public String getSNMPError()
	{
		// Null until the first failure is recorded.
		return m_strSNMPError;
	}
	
	/**
	* Retrieves the last retrieved MIB value
	* 
	* @return Returns the last retrieved MIB value
	*/
	public MIBValue getMIBValue()
	{
		// Null until getMIBEntry first stores a value.
		return m_MIBValue;
	}
	
	/**
	* Retrieves the last MIB values retrieved
	* 
	* @return Returns the last MIB values retrieved
	*/
	public ArrayList<MIBValue> getArrayListMibValues()
	{
		// Returns the stored list itself. It is null until a multi-value read or table walk
		// gathers at least one value.
		return m_arrayListMibValues;
	}
        
	/**
	* Sets the SNMP GET community
	* 
	* @param strValue The SNMP GET community to be used
	*/
	public void setGetCommunity( String strValue )
	{
		// Despite the name, this also governs SET requests, because getPdu applies the value to
		// every v1 or v2c request whatever its type.
		m_strCommunity = strValue;
	}
	
	/**
	* Retrieves the SNMP GET community
	* 
	* @return Returns the SNMP GET community
	*/
	public String getGetCommunity()
	{
		return m_strCommunity;
	}
        
	/**
	 * Builds a BlockPdu on the context that matches the stored version. It returns null when that
	 * context is missing or when the version is not 1, 2 or 3.
	 */
	private BlockPdu getPdu()
	{
		// Interrogate all SNMP contexts(versions 1,2c and 3)
		BlockPdu pdu = null;
		SnmpContextPool snmpContext = null;
		SnmpContextv2cPool snmpContext2c = null;
		SnmpContextv3Pool snmpContext3 = null;
                
		int nSNMPVersion = getSNMPVersion();
                String strCommunity;
		
		switch( nSNMPVersion )
		{
			case 1:
				snmpContext = getSNMPContextPool();
				if( snmpContext!=null )
				{
					// Runs on every call, so a community changed through setGetCommunity takes
					// effect on the next request.
					strCommunity = getGetCommunity();
					snmpContext.setCommunity( strCommunity );
					pdu = new BlockPdu( snmpContext );
				}
				break;
			case 2:
				snmpContext2c = getSNMPContextPoolv2c();
				if( snmpContext2c!=null )
				{
					strCommunity = getGetCommunity();
					snmpContext2c.setCommunity( strCommunity );
					pdu = new BlockPdu( snmpContext2c );
				}
				break;
			case 3:
				snmpContext3 = getSNMPContextPoolv3();
				if( snmpContext3!=null )
				{
					// v3 requests carry the user and security settings fixed when the context was
					// created.
					pdu = new BlockPdu( snmpContext3 );
				}
				break;
                    default:
                        break;
		}
		
		return pdu;
	}
	
	/**
	 * Parses colon-separated hex groups into six bytes, e.g. "00:1A:2B:3C:4D:5E" becomes 0x00,
	 * 0x1A, 0x2B, 0x3C, 0x4D, 0x5E. Fewer groups leave trailing zeros, and a group that is not hex
	 * returns null.
	 */
	private byte[] macAddressToHex( String sMac )
	{
		byte[] bRet	= new byte[6];
		
		int dot = 0;
		int nPos = 0;
		String sTemp = new String( sMac );
		// The appended colon lets the last group end like the others.
		if( sTemp.endsWith( ":" )==false )
			sTemp += ":";
		String sPart = new String();
		nPos = sTemp.indexOf( ':' );
		while( nPos!=-1 )
		{
			sPart = sTemp.substring( 0,nPos );
			
                        try
                        {
                            // Each group is parsed base 16 and cast, so "1FF" keeps only 0xFF. A
                            // seventh group indexes past the array, and the exception reaches
                            // setMIBEntry's generic catch.
                            bRet[dot] = (byte)Integer.parseInt( sPart, 16 );
                        }
                        catch( NumberFormatException nfe )
                        {
                            bRet = null;
                            return bRet;
                        }
                        
                        sTemp = sTemp.substring(nPos+1);
			nPos = sTemp.indexOf( ':' );
			dot++;
		}
		return bRet;
	}

	/**
	 * getResponseVariableBindings on a BlockPdu sends the request and waits for the answer. A
	 * PduException is logged, recorded and turned into a null return, which callers treat as no
	 * answer, while an IOException propagates.
	 */
	private varbind[] sendRequest( BlockPdu pdu ) throws PduException, IOException
	{
		varbind []varBind = null;
		
		try
		{
			varBind = pdu.getResponseVariableBindings();
		}
		catch( PduException pdue )
		{
                    System.out.println( "ERROR sendRequest2: Exception occurred sending SNMP request: " + pdue.getMessage() );
                    pdue.printStackTrace();
                    System.out.println( "**************************************************" );
			setSNMPError( "ERROR sendRequest3: Exception occurred sending SNMP request: " +  pdue.getMessage() );
		}
		
		return varBind;
	}

	/**
	 * Works like sendRequest without the stack trace. The kind of request comes from the PDU type
	 * the caller set, which is why setMIBEntry can also send through this method.
	 */
	private varbind[] sendGetNextRequest( BlockPdu pdu ) throws PduException, IOException
	{
		varbind []varBind = null;
		
		try
		{
			varBind = pdu.getResponseVariableBindings();
		}
		catch( PduException pdue )
		{
                    setSNMPError( "ERROR sendGetNextRequest: Exception occurred sending SNMP request: " +  pdue.getMessage() );
		}
		
		return varBind;
	}
	
	/**
	 * Returns true for the response types -128, -127 and -126. Type -126 is the same one the table
	 * walks treat as the end of the view.
	 */
	private boolean isError( AsnObject obj )
	{
		boolean bRet = false;
		
		byte bType = obj.getRespType();
		if( bType==-128 )
		{
			bRet = true;
		}
		else if( bType==-127 )
		{
			bRet = true;
		}
		else if( bType==-126 )
		{
			bRet = true;
		}
		
		return bRet;
	}
	
	private void setSNMPProperties( Properties propValue )
	{
		m_snmpProps = propValue;
	}
	
	private Properties getSNMPProperties()
	{
		return m_snmpProps;
	}
	
	private void setSNMPError( String strValue )
	{
		m_strSNMPError = strValue;
	}
        
        private void setSNMPContextPool( SnmpContextPool value )
        {
            m_snmpContext = value;
        }
        
        private SnmpContextPool getSNMPContextPool()
        {
            return m_snmpContext;
        }
	
        private void setSNMPContextPoolv2c( SnmpContextv2cPool value )
        {
            m_snmpContext2c = value;
        }
        
        private SnmpContextv2cPool getSNMPContextPoolv2c()
        {
            return m_snmpContext2c;
        }
        
        private void setSNMPContextPoolv3( SnmpContextv3Pool value )
        {
            m_snbmpContext3 = value;
        }
        
        private SnmpContextv3Pool getSNMPContextPoolv3()
        {
            return m_snbmpContext3;
        }
        
        /**
         * Called by createContext and createSetContext before they know whether creation will
         * succeed.
         */
        private void setSNMPVersion( int nValue )
	{
		m_nSNMPVer = nValue;
	}
	
	private int getSNMPVersion()
	{
		return m_nSNMPVer;
	}
	
	private void setMIBValue( MIBValue value )
	{
		m_MIBValue = value;
	}
        
	/**
	 * Stores the reference as given, and getArrayListMibValues hands that same list to callers.
	 */
	private void setArrayListMibValues( ArrayList<MIBValue> values )
	{
		m_arrayListMibValues = values;
	}
}
