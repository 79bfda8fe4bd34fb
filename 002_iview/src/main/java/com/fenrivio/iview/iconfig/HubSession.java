package com.fenrivio.iview.iconfig;

import com.fenrivio.iview.database.UpdateTable;
import com.fenrivio.iview.scheduler.LoggerHelper;
import com.fenrivio.iview.scheduler.SchedulerConstants;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class HubSession {
	private static LoggerHelper logger = new LoggerHelper(HubSession.class.getName());
	private static final int BUFFER_SIZE = 256;
	private static final int BIG_BUFFER_SIZE = 1500;
	private static final int HC_PORT = 34952;
	
	// HUBCONFIG constants
	private static final int MFSESSIONSTART = 255;
	private static final int MFSESSIONEND = 254;
	@SuppressWarnings("unused")
	private static final int MFACK = 253;
	@SuppressWarnings("unused")
	private static final int MFNACK = 252;
	@SuppressWarnings("unused")
	private static final int MFSESSIONSTART_PWD = 249;
	@SuppressWarnings("unused")
	private static final int MFSETIPBCAST = 248;
	
	private static final int TL_STRUCT_LEN = 14;
	private static final int PL_STRUCT_LEN = 22;

	// HUBCONFIG protocol type identifiers
	@SuppressWarnings("unused")
	private static final int HMP_TYPET = 20;
	@SuppressWarnings("unused")
	private static final int HMP_RETURT = 21;
	
	@SuppressWarnings("unused")
	private static final int HMP_TYPEM = 22;
	@SuppressWarnings("unused")
	private static final int HMP_RETURM = 23;
	@SuppressWarnings("unused")
	private static final int HMP_TYPEP = 24;
	@SuppressWarnings("unused")
	private static final int HMP_TYPEK = 25;
	@SuppressWarnings("unused")
	private static final int HMP_TYPER = 26;
	@SuppressWarnings("unused")
	private static final int HMP_RETURR = 27;
	@SuppressWarnings("unused")
	private static final int HMP_TYPEW = 28;
	@SuppressWarnings("unused")
	private static final int HMP_TYPEWFUNC = 29;
	@SuppressWarnings("unused")
	private static final int HMP_TYPERFUNC = 16;
	@SuppressWarnings("unused")
	private static final int HMP_TYPERFUNCREPLY = 17;
	@SuppressWarnings("unused")
	private static final int HMP_TYPESETC = 30;
	@SuppressWarnings("unused")
	private static final int HMP_TYPERDC = 31;
	@SuppressWarnings("unused")
	private static final int HMP_TYPERETURRDC = 32;
	@SuppressWarnings("unused")
	private static final int HMP_TYPEDELC = 33;
	@SuppressWarnings("unused")
	private static final int HMP_TYPEW_FIRM = 38;	
	
	@SuppressWarnings("unused")
	private static final int HMP_RESETHUB = 40;
	
	@SuppressWarnings("unused")
	private static final int HMP_TYPED = 50;
	@SuppressWarnings("unused")
	private static final int HMP_RETURD = 51;
	@SuppressWarnings("unused")
	private static final int MP_TYPES = 52;
	@SuppressWarnings("unused")
	private static final int HMP_RETURS = 53;
	@SuppressWarnings("unused")
	private static final int HMP_SETPWD = 54;
	
	private static final int CPR_INETADR = 1;
	private static final int CPR_SUBMASK = 2;
	private static final int CPR_GATEWAY = 3;
	private static final int CPR_TRAPNMS = 4;
	private static final int CPR_VIEWDES = 5;
	private static final int CPR_AUTHENT = 6;
	@SuppressWarnings("unused")
	private static final int CPR_PPPCONF = 7;
	@SuppressWarnings("unused")
	private static final int CPR_DHCPCONF = 8;
	@SuppressWarnings("unused")
	private static final int CPR_AUTHCONF = 9;
	
    private static final int CPR_UDPSTACKCONF = 10;

    private static final int CPR_SUBTYPE_OFFSET = 1;
    private static final int CPR_SUBTYPE_LEN = 1;
    private static final int CPR_STRUCT_SUBTYPE_LEN = 2;

    private static final int CCUDPSTACKCONF_SIZE_OFFSET = 2;
    private static final int CCUDPSTACKCONF_SIZE_LEN = 2;
    private static final int CCUDPSTACKCONF_TYPE_OFFSET = 4;
    private static final int CCUDPSTACKCONF_TYPE_LEN = 1;
    private static final int CCUDPSTACKCONF_VALUE_OFFSET = 5;
    private static final int CCUDPSTACKCONF_VALUE_LEN = 2;
    /**
     * Layout: type 0, subtype 1, size 2-3, entry type 4, value 5-6, giving 2 + 2 + 1 + 2 = 7
     * bytes.
     */
    private static final int CCUDPSTACKCONF_STRUCT_LEN = 7;

	
	private static final int CCIFNBR_OFFSET = 2;
	private static final int CCIFNBR_LEN = 2;
	private static final int CCINETADR_OFFSET = 4;
	private static final int CCINETADR_LEN = 4;
	private static final int CCCURRENT_OFFSET = 8;
	private static final int CCCURRENT_LEN = 4;
	/**
	 * Interface number sits at bytes 2-3, address at 4-7 and the current value at 8-11 within this
	 * 24-byte entry.
	 */
	private static final int CCINETADRCONF_STRCUT_LEN = 24;

	private static final int PACK_SIZE_OPEN_SESS = 22;
	
    /* Authentication offset constants */
    private static final int CCUSER_OFFSET = 2;
    private static final int CCUSER_LEN    = 8;
    private static final int CCPWSIZE_OFFSET = 10;
    private static final int CCPWSIZE_LEN = 1;
    private static final int CCPW_OFFSET = 11;
    private static final int CCPW_LEN = 8;
    private static final int CCACCESS_OFFSET = 19;
    private static final int CCACCESS_LEN = 1;

    /**
     * Layout: user 2-9, password length 10, password 11-18, access 19, giving 2 + 8 + 1 + 8 + 1 =
     * 20 bytes.
     */
    private static final int CCAUTH_STRUCT_LEN = 20;
    
    /* DHCP Offset constants */
    private static final int CCDHCPSIZE_OFFSET   = 2;
    private static final int CCINFBR_LEN        = 2;
    private static final int CCDHCP_OFFSET      = 4;
    private static final int CCDHCP_LEN         = 1;
    /**
     * Layout: size 2-3, DHCP flag 4, giving 2 + 2 + 1 = 5 bytes.
     */
    private static final int CCDHCP_STRUCT_LEN  = 5;

    
    /* View access block offset constants */
    private static final int CCVIEWCOMLEN_OFFSET = 2;
    private static final int CCVIEWCOMLEN_LEN = 1;
    private static final int CCVIEWCOMMUNITY_OFFSET = 3;
    private static final int CCVIEWCOMMUNITY_LEN = 32;
    private static final int CCVIEWMASK_OFFSET = 35;
    private static final int CCVIEWMASK_LEN = 4;
    private static final int CCVIEWACCESS_OFFSET = 39;
    private static final int CCVIEWACCESS_LEN = 2;
    /**
     * These are the same four bytes as CCVIEWMASK, read under another name.
     */
    private static final int CCAUTHADDRESS_OFFSET = 35;
    private static final int CCAUTHADDRESS_LEN = 4;

    /**
     * Layout: community length 2, community 3-34, mask 35-38, access 39-40, giving 3 + 32 + 4 + 2
     * = 41 bytes.
     */
    private static final int CCVIEWACCESS_STRUCT_LEN = 41;

    private static final int HMP_TYPEPS = 1;
    private static final int HMP_TYPEPC = 2;
    private static final int HMP_TYPEPE = 3;
    private static final int HMP_TYPEPX = 4;

    private static final int HMP_LFA = 55;
    private static final int SIZEOF_LFA = 46;
    private static final int LFAs_Supported = 1;
    private static final int LFAs_FileCreate = 2;
    private static final int LFAs_FileOpen = 3;
    private static final int LFAs_Write = 4;
    private static final int LFAs_Read = 5;
    private static final int LFAs_Delete = 6;
    private static final int LFAs_DirNext = 7;
    private static final int LFAs_Reply = 10;
	// Session Variables
	private DatagramSocket socket;
	private InetAddress			addr;
	private String 				sSessionIP;
	private int 				timeout = 2000;
	private int 				ackwait= 0;
	/**
	 * One receive buffer is reused for every reply, so each receive overwrites the previous one.
	 */
	private byte[]				recBuff = new byte[BUFFER_SIZE];
	private int					nRecLen = BUFFER_SIZE;
	private DatagramPacket		sendPacket;
    private LEReadWriteUtil read_write = new LEReadWriteUtil();

	/**
	 * This field is static, so all sessions share one error buffer and each open or reset call
	 * starts it afresh. It stays null until one of those calls has run.
	 */
	private static StringBuffer sErrorMsg;
	public boolean bFinished;
	public DeviceSettings deviceSettings = null;
	
	private int nProgressStep = 0;
	
	private boolean bInited = false;
	private DatagramPacket recPacket;
	public LFA_Files lfaFile;
	private String m_strSNMPError;
	public boolean bUsedXPOST;
	public boolean bARPAlways = false;
	public boolean bARPAlwaysUnavailable = false;
	public boolean bLFASupported = false;
	
	/**
	 * to is the per-reply receive timeout in milliseconds. Half of ack, also in milliseconds, is
	 * slept between configuration reads.
	 */
	public HubSession(int to, int ack)
	{
		socket = null;
		addr = null;
		bInited = false;
		timeout = to;
		ackwait = ack;
		m_strSNMPError = new String();
	}

	/**
	 * Resolves the address and binds a socket connected to the device's config port. It returns
	 * false when the name does not resolve or the socket cannot be set up; in the socket case the
	 * socket is closed and cleared.
	 */
	public boolean initialize(String sIP)
	{
		sSessionIP = new String(sIP);
		
		deviceSettings = new DeviceSettings();
		
		try
		{
			addr = InetAddress.getByName(sSessionIP);
			socket = new DatagramSocket();
			socket.connect(addr, HC_PORT);
			socket.setSoTimeout(timeout);
			bInited = true;
		}
		catch(java.net.UnknownHostException unk)
		{
			bInited = false;
			addr = null;
		}
		catch(SocketException se )
		{
			if( socket != null)
				socket.close();
			socket = null;
			addr = null;
			bInited = false;
		}

		return bInited;
	}

	/**
	 * socket is closed but keeps its reference. Clearing bInited makes every open call return
	 * false until initialize runs again.
	 */
	public void closeSocket()
	{
		if ( socket != null )
		socket.close();
 		bInited = false;
	}
	
	/**
	 * sErrorMsg is null until an open or reset method has run on some instance.
	 */
	public static String getLastError()
	{
		return sErrorMsg.toString();
	}
	
	public DeviceSettings getDeviceSettings()
	{
		return deviceSettings;
	}
	
	
	public String getSNMPError()
	{
		return m_strSNMPError;
	}
	
	/**
	 * Opens a password session, then reads the configuration in a fixed order: IP, ARP setting,
	 * authentication, MIB views, traps, users. nProgressStep records how far it got. Returns true
	 * only if every required read succeeded, and marks job nJobId as errored when no ACK arrives.
	 */
	public boolean openSession(String sEncUserName, String sEncPassword, int nJobId)
	{
		boolean bErrorMsgSet = false;
		UpdateTable tempUpdateTable = new UpdateTable(); 
		
		sErrorMsg = new StringBuffer();
		if(!bInited)
		{
			setSNMPError("Unable to open session with the device.");
			return false;
		}
		
		nProgressStep = 0;
		boolean bRet = true;
		boolean bSessionStarted = false;
		byte[] buffWorker = new byte[8];
		int bufLen = PACK_SIZE_OPEN_SESS;
		byte[] sendBuff = new byte[bufLen];
		int i;
		// Request layout, 22 bytes in all (PACK_SIZE_OPEN_SESS): 0 opcode, 1 fixed 0x13, 2
		// reserved, 3 version, 4 user name length, 5-12 user name, 13 password length, 14-21
		// password.
		sendBuff[0] = (byte) MFSESSIONSTART_PWD;
		sendBuff[1] = 0x13;
		sendBuff[2] = 0; 	// Reserved
		sendBuff[3] = 1;	// protocol version
		sendBuff[4] = (byte)sEncUserName.length();
		
		// Both fields are space-padded to 8 bytes. Each char is cast to byte, so only its low 8
		// bits are sent. A string longer than 8 characters overruns buffWorker and throws
		// ArrayIndexOutOfBoundsException out of this method before anything is sent.
		for(i=0; i < CCUSER_LEN; i++)
			buffWorker[i] = ' ';
		for(i=0; i < sEncUserName.length(); i++)
			buffWorker[i] = (byte)sEncUserName.charAt(i);
		
		// The offset is TL_STRUCT_LEN - CCUSER_LEN - 1 = 14 - 8 - 1 = 5, so the name fills bytes
		// 5..12 and leaves byte 13 for the password length.
		System.arraycopy(buffWorker, 0, sendBuff, (TL_STRUCT_LEN -CCUSER_LEN -1), CCUSER_LEN);
		sendBuff[TL_STRUCT_LEN-1] = (byte)sEncPassword.length();
		
		for(i=0; i < CCPW_LEN; i++)
			buffWorker[i] = ' ';
			
		for(i = 0; i < sEncPassword.length(); i++)
			buffWorker[i] = (byte)sEncPassword.charAt(i);
		
		// The password fills bytes 14..21, ending exactly at the packet size (14 + 8 = 22).
		System.arraycopy(buffWorker, 0, sendBuff, TL_STRUCT_LEN, CCPW_LEN);
				
		try
		{
			sendPacket = new DatagramPacket(sendBuff, bufLen, addr, HC_PORT);
			recPacket = new DatagramPacket(recBuff, nRecLen);
			socket.send(sendPacket);
			// The call blocks for at most the socket timeout. On expiry it throws
			// SocketTimeoutException, an InterruptedIOException, which is caught below and returns
			// false. Because the socket is connected, only datagrams from the device address and
			// port are delivered.
			socket.receive(recPacket);
			// The mask is needed because Java bytes are signed: 0xFD reads as -3 and only equals
			// 253 after & 0xFF.
			if((recBuff[0] & 0xFF) == MFACK )
			{
				bSessionStarted = true;
				bRet = true;
				
				// After opening the session, read in the device configuration
				
				if (!getIPConfig( socket ))
				{
					closeSession(socket);
					setSNMPError("Unable to get IP configuration from device.");
					bErrorMsgSet = true;
					throw new Exception("Unable to get IP configuration from device.");
				}
				
				nProgressStep = 1;
				Thread.sleep(ackwait / 2);
				
				
				// The result is ignored, so a device without this setting still gets a session.
				getARPAlways(socket);
				
				Thread.sleep(ackwait / 2);
				
				// Get Authentication information
				if(!getAuthList(socket))
				{
					closeSession(socket);
					setSNMPError("Unable to get Authentication configuration from device.");
					bErrorMsgSet = true;
					throw new Exception("Unable to get Authentication configuration from device.");
				}
				
				nProgressStep = 2;
				Thread.sleep(ackwait / 2);
				
				
				// get MIB views
				if (!getMIBView(socket))
				{
					closeSession(socket);
					setSNMPError("Unable to get MIB Community Views configuration from device.");
					bErrorMsgSet = true;
					throw new Exception("Unable to get MIB Community Views configuration from device.");
				}
				
				nProgressStep = 3;
				Thread.sleep(ackwait / 2);
				
				if(!getTrapDefs(socket))
				{
					closeSession(socket);
					setSNMPError("Unable to get Trap configuration from device.");
					bErrorMsgSet = true;
					throw new Exception("Unable to get Trap configuration from device.");
				}
				
				nProgressStep = 5;
				
				// Get users
				if(! getUsers(socket))
				{
					closeSession(socket);
					setSNMPError("Unable to get User configuration from device.");
					throw new Exception("Unable to get User configuration from device.");
				}

				nProgressStep = 6;
				Thread.sleep(ackwait / 2);

			}
			else
			{
				setSNMPError("Invalid response from device.");
				bErrorMsgSet = true;
				bRet = false;
			}
		}
		
	    catch (java.net.UnknownHostException uhe)
	    {
	    	setSNMPError(uhe.getMessage());
	    	bRet = false;
	    }
	    catch (InterruptedIOException iioe)
	    {
	    	setSNMPError(iioe.getMessage());
	    	bRet = false;
	    }
	    catch (SocketException se)
	    {
	    	setSNMPError(se.getMessage());
	    	bRet = false;
	    }
	    catch (java.io.IOException ioe)
	    {
	    	setSNMPError(ioe.getMessage());
	    	bRet = false;
	    }
	    catch (Exception e)
	    {
	    	setSNMPError(e.getMessage() );
	    	bRet = false;
	    }
	    
	    
	    
		// This ends a session the device acknowledged but whose configuration reads did not all
		// succeed.
		if( bSessionStarted && !bRet )
			closeSession(socket);
		
		// This is only reached without an ACK, for example on a timeout: the exception text is
		// replaced by the generic message and the scheduler job is marked as errored. The
		// invalid-response path sets bErrorMsgSet, so it keeps its own message and leaves the job
		// untouched.
		if( ! bSessionStarted && ! bErrorMsgSet )
		{
			setSNMPError("Unable to open session with the device.");
			tempUpdateTable.setStopUpdateStatus(nJobId, SchedulerConstants.ITEM_STATUS_ERROR, SchedulerConstants.ITEM_STATUS_ERROR_ID, getSNMPError()); 
		}
		
		return bRet;
	}
	
	/**
	 * This variant has no scheduler job to update. It also reads the DHCP setting, and it writes
	 * exception text to sErrorMsg and standard output instead of setSNMPError.
	 */
	public boolean openSession(String sEncUserName, String sEncPassword)
	{
		boolean bErrorMsgSet = false;
		
		sErrorMsg = new StringBuffer();
		if(!bInited)
		{
			setSNMPError("Unable to open session with the device.");
			return false;
		}
		
		nProgressStep = 0;
		boolean bRet = true;
		boolean bSessionStarted = false;
		byte[] buffWorker = new byte[8];
		int bufLen = PACK_SIZE_OPEN_SESS;
		byte[] sendBuff = new byte[bufLen];
		int i;
		sendBuff[0] = (byte) MFSESSIONSTART_PWD;
		sendBuff[1] = 0x13;
		sendBuff[2] = 0; 	// Reserved
		sendBuff[3] = 1;	// protocol version
		sendBuff[4] = (byte)sEncUserName.length();
		
		for(i=0; i < CCUSER_LEN; i++)
			buffWorker[i] = ' ';
		for(i=0; i < sEncUserName.length(); i++)
			buffWorker[i] = (byte)sEncUserName.charAt(i);
		
		System.arraycopy(buffWorker, 0, sendBuff, (TL_STRUCT_LEN -CCUSER_LEN -1), CCUSER_LEN);
		sendBuff[TL_STRUCT_LEN-1] = (byte)sEncPassword.length();
		
		for(i=0; i < CCPW_LEN; i++)
			buffWorker[i] = ' ';
			
		for(i = 0; i < sEncPassword.length(); i++)
			buffWorker[i] = (byte)sEncPassword.charAt(i);
		
		System.arraycopy(buffWorker, 0, sendBuff, TL_STRUCT_LEN, CCPW_LEN);
				
		try
		{
			sendPacket = new DatagramPacket(sendBuff, bufLen, addr, HC_PORT);
			recPacket = new DatagramPacket(recBuff, nRecLen);
			socket.send(sendPacket);
			socket.receive(recPacket);
			if((recBuff[0] & 0xFF) == MFACK )
			{
				bSessionStarted = true;
				bRet = true;
				
				// After opening the session, read in the device configuration
				
				if (!getIPConfig( socket ))
				{
					closeSession(socket);
					setSNMPError("Unable to get IP configuration from device.");
					bErrorMsgSet = true;
					throw new Exception("Unable to get IP configuration");
				}
				
				nProgressStep = 1;
				Thread.sleep(ackwait / 2);
				
				
				getARPAlways(socket);
				
				// The pause here is a fixed 1000 ms rather than ackwait / 2.
				Thread.sleep(1000);
				
				
				// Get Authentication information
				
				if(!getAuthList(socket))
				{
					closeSession(socket);
					setSNMPError("Unable to get Authentication configuration from device.");
					bErrorMsgSet = true;
					throw new Exception("Unable to get Authentication configuration");
				}
				
				nProgressStep = 2;
				Thread.sleep(ackwait / 2);
				
				// get MIB views
				
				if (!getMIBView(socket))
				{
					closeSession(socket);
					setSNMPError("Unable to get MIB Community Views configuration from device.");
					bErrorMsgSet = true;
					throw new Exception("Unable to get MIB Community Views configuration");
				}
				
				nProgressStep = 3;
				Thread.sleep(ackwait / 2);
				
				if(!getTrapDefs(socket))
				{
					closeSession(socket);
					setSNMPError("Unable to get Trap configuration from device.");
					bErrorMsgSet = true;
					throw new Exception("Unable to get Trap configuration");
				}
				
				nProgressStep = 5;
				Thread.sleep(ackwait / 2);
				
				// Get users
				
				if(! getUsers(socket))
				{
					closeSession(socket);
					setSNMPError("Unable to get User configuration from device.");
					throw new Exception("Unable to get User configuration");
				}
				
				nProgressStep = 6;
				
				// Get DHCP
				
				if(! getDHCPActive(socket))  {
							closeSession(socket);
							setSNMPError("Unable to get DHCP from device.");
							throw new Exception("Unable to get DHCP");
						}

				nProgressStep = 6;
				Thread.sleep(ackwait / 2);
				
				
			}
			else
			{
				sErrorMsg.append("Invalid response from agent\n");
				setSNMPError("Invalid response from device.");
				bErrorMsgSet = true;
				bRet = false;
			}
		}
	    catch (java.net.UnknownHostException uhe)
	    {
	    	// Exception text goes only to sErrorMsg and standard output. getSNMPError then reports
	    	// the specific message set above, or the generic one below when no ACK arrived.
	    	sErrorMsg.append(uhe.getMessage() ); sErrorMsg.append('\n');System.out.println( sErrorMsg );
	    	bRet = false;
	    }
	    catch (InterruptedIOException iioe)
	    {
	    	sErrorMsg.append(iioe.getMessage() ); sErrorMsg.append('\n');System.out.println( sErrorMsg );
	    	bRet = false;
	    }
	    catch (SocketException se)
	    {
	    	sErrorMsg.append(se.getMessage() ); sErrorMsg.append('\n');System.out.println( sErrorMsg );
	    	bRet = false;
	    }
	    catch (java.io.IOException ioe)
	    {
	    	sErrorMsg.append(ioe.getMessage() ); sErrorMsg.append('\n');System.out.println( sErrorMsg );
	    	bRet = false;
	    }
	    catch (Exception e)
	    {
	    	sErrorMsg.append(e.getMessage() ); sErrorMsg.append('\n');System.out.println( sErrorMsg );
	    	bRet = false;
	    }
	    
	    
	    
		if( bSessionStarted && !bRet )
			closeSession(socket);
		
		if( ! bSessionStarted && ! bErrorMsgSet )
			setSNMPError("Unable to open session with the device.");
		
		return bRet;
	}


    
/**
 * Opens a session but reads only the MIB community views. Failures are recorded in sErrorMsg only,
 * never in the SNMP error string.
 */
public boolean openMIBSession( String sEncUserName, String sEncPassword )
{
    sErrorMsg = new StringBuffer();

    if( !bInited)
    {
        sErrorMsg.append("Session not initialized\n");
        return false;
    }
    nProgressStep = 0;

    boolean bRet = true;
    boolean bSessionStarted = false;
    byte[] buffWorker = new byte[8];

    int bufLen = PACK_SIZE_OPEN_SESS;
    byte[] sendBuff = new byte[bufLen];
    int i;
    sendBuff[0] = (byte) MFSESSIONSTART_PWD;
    sendBuff[1] = 0x13;
    sendBuff[2] = 0; // Reserved
    sendBuff[3] = 1; // protocol version

    //User name...
    sendBuff[4] = ( byte ) sEncUserName.length( );

    for( i = 0; i < CCUSER_LEN ; i++ )
        buffWorker[i] = ' ';
    for( i = 0; i < sEncUserName.length( ) ; i++ )
        buffWorker[i] = (byte)sEncUserName.charAt(i);
    System.arraycopy( buffWorker, 0, sendBuff, ( TL_STRUCT_LEN - CCUSER_LEN - 1 ), CCUSER_LEN );

    //password...
    sendBuff[TL_STRUCT_LEN - 1] = ( byte ) sEncPassword.length( );

    for( i = 0; i < CCPW_LEN ; i++ )
        buffWorker[i] = ' ';
    for( i = 0; i < sEncPassword.length( ) ; i++ )
        buffWorker[i] = (byte)sEncPassword.charAt(i);
    System.arraycopy( buffWorker, 0, sendBuff, TL_STRUCT_LEN, CCPW_LEN );
    try
    {
        sendPacket = new DatagramPacket( sendBuff, bufLen, addr, HC_PORT );
        recPacket = new DatagramPacket( recBuff, nRecLen );
        socket.send( sendPacket );
        socket.receive( recPacket );
        // The device must answer with MFACK before any configuration is requested.
        if( ( recBuff[0] & 0xFF ) == MFACK ) // successful response
        {
            bSessionStarted = true;
            bRet = true;

            // get MIB views
            if (!getMIBView( socket ))
            {
                closeSession( socket );
                throw new Exception( "Unable to get MIB Community Views configuration" );
            }
        }
        else
        {
            sErrorMsg.append("Invalid response from agent\n");
            bRet = false;
        }
    }
    catch (java.net.UnknownHostException uhe)
    {
        sErrorMsg.append(uhe.getMessage() ); sErrorMsg.append('\n');System.out.println( sErrorMsg );
        bRet = false;
    }
    catch (InterruptedIOException iioe)
    {
        sErrorMsg.append(iioe.getMessage() ); sErrorMsg.append('\n');System.out.println( sErrorMsg );
        bRet = false;
    }
    catch (SocketException se)
    {
        sErrorMsg.append(se.getMessage() ); sErrorMsg.append('\n');System.out.println( sErrorMsg );
        bRet = false;
    }
    catch (java.io.IOException ioe)
    {
        sErrorMsg.append(ioe.getMessage() ); sErrorMsg.append('\n');System.out.println( sErrorMsg );
        bRet = false;
    }
    catch (Exception e)
    {
        sErrorMsg.append(e.getMessage() ); sErrorMsg.append('\n');System.out.println( sErrorMsg );
        bRet = false;
    }

    if( bSessionStarted && !bRet )
        closeSession( socket );

    return bRet;
}
	
	/**
	 * Sends the single-byte reset request and does not wait for a reply.
	 */
	public boolean resetHub()
	{
		sErrorMsg = new StringBuffer();
		if(!bInited)
		{
			sErrorMsg.append("Session not initialized\n");
			return false;
		}
		boolean bRet = true;
		int bufLen = 1;
		byte[] sendBuff = new byte[bufLen];

		sendBuff[0] = (byte)HMP_RESETHUB;
		
		try
		{
			sendPacket = new DatagramPacket(sendBuff, bufLen, addr, HC_PORT);
			socket.send(sendPacket);
		}
	    catch (java.net.UnknownHostException uhe)
	    {
	      sErrorMsg.append(uhe.getMessage() + "\n");
	      setSNMPError("An Error occurred while rebooting the device.");
	      bRet = false;
	    }
	    catch (InterruptedIOException iioe)
	    {
	    	setSNMPError("An Error occurred while rebooting the device.");
	    	sErrorMsg.append(iioe.getMessage() + "\n");
	      bRet = false;
	    }
	    catch (SocketException se)
	    {
	      sErrorMsg.append(se.getMessage() + "\n");
	      setSNMPError("An Error occurred while rebooting the device.");
	      bRet = false;
	    }
	    catch (java.io.IOException ioe)
	    {
	      sErrorMsg.append(ioe.getMessage() + "\n");
	      setSNMPError("An Error occurred while rebooting the device.");
	      bRet = false;
	    }
	    finally
	    {
	    	// The socket is closed whether or not the send succeeded, so initialize must run again
	    	// before this instance is reused.
	    	closeSocket();
	    }
	    return bRet;
	    
	}
	
	
} // HubSession
