/*
 * Runs a UDP request/reply session with one device: initialize connects a DatagramSocket to
 * HC_PORT, and openSession sends the credential packet and, after an MFACK reply, reads the
 * device's IP, ARP, authentication, MIB view, trap, user and DHCP settings into a fresh
 * DeviceSettings. The set and update methods send edited lists, PROM and configuration images and
 * LFA files back as chains of small datagrams, each answered by one reply whose first byte is
 * checked. Most exchanges share recBuff, sendPacket and recPacket, so calls on one instance must
 * not overlap. Errors go to the static sErrorMsg and to m_strSNMPError, where the last message
 * wins.
 */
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
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import com.fenrivio.iview.ui.components.utils.PROMHeader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.io.Closeable;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.Vector;
import com.fenrivio.iview.ui.components.utils.hubInfo;
import java.util.Hashtable;

public class HubSession {
	private static LoggerHelper logger = new LoggerHelper(HubSession.class.getName());
	/**
	 * Size of recBuff and so of most replies; DatagramSocket.receive cuts any longer reply to this
	 * many bytes, which also limits list replies such as the one parsed by getTaskList.
	 */
	private static final int BUFFER_SIZE = 256;
	private static final int BIG_BUFFER_SIZE = 1500;
	/**
	 * Every request goes to this UDP port. initialize connects the socket to it, and getUsers
	 * writes the same number as 0x8888, which is 34952.
	 */
	private static final int HC_PORT = 34952;
	
	// HUBCONFIG constants
	private static final int MFSESSIONSTART = 255;
	/**
	 * First-byte codes of the session protocol: MFSESSIONEND ends a session in both closeSession
	 * forms, MFSESSIONSTART_PWD opens one in the openSession variants, and MFSETIPBCAST starts the
	 * packet built by setIPBroadCast.
	 */
	private static final int MFSESSIONEND = 254;
	/**
	 * Positive reply code, 253. A Java byte holds it as -3, so replies are compared as recBuff[0]
	 * & 0xFF, as recBuff[0] == (byte) MFACK, or through ByteArrayInputStream.read(), which already
	 * returns 0 to 255; a plain recBuff[0] == MFACK could never be true.
	 */
	private static final int MFACK = 253;
	@SuppressWarnings("unused")
	private static final int MFNACK = 252;
	private static final int MFSESSIONSTART_PWD = 249;
	private static final int MFSETIPBCAST = 248;
	
	/**
	 * Length of the open-session packet up to and including the password length byte. With
	 * CCUSER_LEN 8 the user name starts at 14 - 8 - 1 = 5, the password length sits at 13 and the
	 * password fills 14 to 21.
	 */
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
    private static final int CCUDPSTACKCONF_STRUCT_LEN = 7;

	
	private static final int CCIFNBR_OFFSET = 2;
	private static final int CCIFNBR_LEN = 2;
	private static final int CCINETADR_OFFSET = 4;
	private static final int CCINETADR_LEN = 4;
	private static final int CCCURRENT_OFFSET = 8;
	private static final int CCCURRENT_LEN = 4;
	private static final int CCINETADRCONF_STRCUT_LEN = 24;

	/**
	 * Total open-session packet length: the 14 bytes up to the password length plus CCPW_LEN 8
	 * password bytes give 22, so the password copy ends exactly at the last index.
	 */
	private static final int PACK_SIZE_OPEN_SESS = 22;
	
    /* Authentication offset constants */
    private static final int CCUSER_OFFSET = 2;
    /**
     * User name and password fields are 8 bytes each; the open methods pad shorter values with
     * spaces and copy them through an 8-byte work array, so a longer string throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int CCUSER_LEN    = 8;
    private static final int CCPWSIZE_OFFSET = 10;
    private static final int CCPWSIZE_LEN = 1;
    private static final int CCPW_OFFSET = 11;
    private static final int CCPW_LEN = 8;
    private static final int CCACCESS_OFFSET = 19;
    private static final int CCACCESS_LEN = 1;

    private static final int CCAUTH_STRUCT_LEN = 20;
    
    /* DHCP Offset constants */
    private static final int CCDHCPSIZE_OFFSET   = 2;
    private static final int CCINFBR_LEN        = 2;
    private static final int CCDHCP_OFFSET      = 4;
    private static final int CCDHCP_LEN         = 1;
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
    private static final int CCAUTHADDRESS_OFFSET = 35;
    private static final int CCAUTHADDRESS_LEN = 4;

    private static final int CCVIEWACCESS_STRUCT_LEN = 41;

    private static final int HMP_TYPEPS = 1;
    private static final int HMP_TYPEPC = 2;
    private static final int HMP_TYPEPE = 3;
    private static final int HMP_TYPEPX = 4;

    /**
     * The LFA methods write literal values rather than these names, and the numbers match: 55 as
     * first byte, then subtype 1 for the support query, 2 for create, 3 for open, 4 for write, 5
     * for read, 6 for delete, 7 for the directory walk and 10 (0x0A) in replies. SIZEOF_LFA equals
     * the 46-byte directory packets.
     */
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
	/** IP address for device   */
	private InetAddress			addr;
	private String 				sSessionIP;
	/**
	 * Receive timeout in milliseconds; the constructor always overwrites this default and
	 * initialize applies it with setSoTimeout.
	 */
	private int 				timeout = 2000;
	/**
	 * openSession sleeps ackwait / 2 milliseconds between most of its configuration reads; 0 means
	 * no pause.
	 */
	private int 				ackwait= 0;
	/**
	 * Shared reply buffer for most exchanges. Every receive into it overwrites the previous reply,
	 * so its contents are valid only until the next request made through this session.
	 */
	private byte[]				recBuff = new byte[BUFFER_SIZE];
	/**
	 * Capacity passed with recBuff to each reply packet; getARPAlways and getLFASupported also use
	 * it for their own 256-byte buffers, so the sizes agree.
	 */
	private int					nRecLen = BUFFER_SIZE;
	/** Last packet sent to the device */
	private DatagramPacket		sendPacket;
    /**
     * Writes and reads the multi-byte fields of every packet. The fixed packet lengths in this
     * class, such as 7 header bytes before PROM data, depend on the field sizes it produces.
     */
    private LEReadWriteUtil read_write = new LEReadWriteUtil();

	/**
	 * Static, so every HubSession instance and the static setIPBroadCast share one buffer. Most
	 * methods replace it on entry and then append, so it describes only the latest call, and a
	 * helper called from inside another method replaces the caller's buffer as well.
	 */
	private static StringBuffer sErrorMsg;
	/**
	 * Set by ReceiveThread when its receive loop ends.
	 */
	public boolean bFinished;
    // globally shared data for devices
	public DeviceSettings deviceSettings = null;
	
	/**
	 * Progress marker that openSession moves through 0, 1, 2, 3, 5 and 6 as each configuration
	 * read completes; no step sets 4.
	 */
	private int nProgressStep = 0;
	
	/**
	 * Gate checked first by nearly every request method; true only between a successful initialize
	 * and the next closeSocket or closeSession.
	 */
	private boolean bInited = false;
	/** Last packet received from the device */
	private DatagramPacket recPacket;
	/**
	 * Entry whose dwFileLen decides when readUMAConfigFile has read the whole file; it must be
	 * assigned before that method runs, since the method dereferences it.
	 */
	public LFA_Files lfaFile;
	/**
	 * Last user-facing error text. setSNMPError replaces it, so when several failures happen in
	 * one call only the last message remains.
	 */
	private String m_strSNMPError;
	/**
	 * Set by updatePromFile and updateLargePromFile when a post loader ran and its name contains
	 * xpost, ignoring case; both reset it to false on entry.
	 */
	public boolean bUsedXPOST;
	/**
	 * Filled by getARPAlways: true for any nonzero value word in its reply.
	 */
	public boolean bARPAlways = false;
	/**
	 * getARPAlways sets this before sending and clears it only after parsing a valid reply, so a
	 * timeout or wrong reply leaves it true.
	 */
	public boolean bARPAlwaysUnavailable = false;
	public boolean bLFASupported = false;
	
	/**
	 * Stores timing values only; the socket and address come from initialize, so every request
	 * method fails its bInited check until that has run.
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
	 * Resolves sIP, creates a DatagramSocket connected to HC_PORT with the configured timeout, and
	 * returns whether requests can now be sent. A fresh DeviceSettings is created even when
	 * resolution then fails, so settings read earlier are dropped.
	 */
	public boolean initialize(String sIP)
	{
		sSessionIP = new String(sIP);
		
		// Replaced on every initialize; lists filled by the get methods start empty again.
		deviceSettings = new DeviceSettings();
		
		try
		{
			addr = InetAddress.getByName(sSessionIP);
			socket = new DatagramSocket();
			// A connected DatagramSocket only accepts datagrams from addr and HC_PORT, so packets
			// from other hosts never reach the receive calls made through this socket.
			socket.connect(addr, HC_PORT);
			// With a timeout set, a receive that gets no reply throws SocketTimeoutException, an
			// InterruptedIOException, which is how the request methods detect a silent device.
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
			// The address resolved but the socket could not be created, connected or given its
			// timeout; a socket already made is closed so its port is released.
			if( socket != null)
				socket.close();
			socket = null;
			addr = null;
			bInited = false;
		}

		return bInited;
	}

	/**
	 * Closes the socket without nulling it; clearing bInited is what stops later requests from
	 * touching the closed socket.
	 */
	public void closeSocket()
	{
		if ( socket != null )
		socket.close();
 		bInited = false;
	}
	
	/**
	 * Returns the buffer shared by all sessions, so it reflects the last call made on any
	 * instance.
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
	 * Opens a session with the credential packet and, after MFACK, reads IP, ARP, authentication,
	 * MIB view, trap and user settings in that order, pausing between most reads. Any failure
	 * after the ACK closes the session and returns false with a message in m_strSNMPError. When no
	 * session was started and no specific message was set, the job nJobId is also marked as failed
	 * in UpdateTable.
	 */
	public boolean openSession(String sEncUserName, String sEncPassword, int nJobId)
	{
		// Records whether a specific message is already in m_strSNMPError, so the generic message
		// at the end does not replace it.
		boolean bErrorMsgSet = false;
		// Used only when the session cannot be started, to mark the job as failed.
		UpdateTable tempUpdateTable = new UpdateTable(); 
		
		// Replaces the shared error buffer; each helper called below replaces it again, so after a
		// failure it holds only the failing helper's text.
		sErrorMsg = new StringBuffer();
		if(!bInited)
		{
			setSNMPError("Unable to open session with the device.");
			return false;
		}
		
		nProgressStep = 0;
		boolean bRet = true;
		boolean bSessionStarted = false;
		// Work array for one 8-byte field, used for the user name and then the password; it is
		// refilled with spaces before each copy so a short password does not keep bytes of the
		// name.
		byte[] buffWorker = new byte[8];
		int bufLen = PACK_SIZE_OPEN_SESS;
		byte[] sendBuff = new byte[bufLen];
		int i;
		// Packet layout: byte 0 session-start code, 1 fixed 0x13, 2 reserved, 3 protocol version,
		// 4 user name length, 5 to 12 space-padded name, 13 password length, 14 to 21 space-padded
		// password.
		sendBuff[0] = (byte) MFSESSIONSTART_PWD;
		sendBuff[1] = 0x13;
		sendBuff[2] = 0; 	// Reserved
		sendBuff[3] = 1;	// protocol version
		// The length goes out as one byte, so only its low 8 bits are kept.
		sendBuff[4] = (byte)sEncUserName.length();
		
		for(i=0; i < CCUSER_LEN; i++)
			buffWorker[i] = ' ';
		// Each char is cast to byte, keeping its low 8 bits. A name longer than 8 characters
		// overruns buffWorker and throws before the try block, so it reaches the caller as
		// ArrayIndexOutOfBoundsException.
		for(i=0; i < sEncUserName.length(); i++)
			buffWorker[i] = (byte)sEncUserName.charAt(i);
		
		// Copies the 8-byte name to offset 14 - 8 - 1 = 5, right after its length byte.
		System.arraycopy(buffWorker, 0, sendBuff, (TL_STRUCT_LEN -CCUSER_LEN -1), CCUSER_LEN);
		sendBuff[TL_STRUCT_LEN-1] = (byte)sEncPassword.length();
		
		for(i=0; i < CCPW_LEN; i++)
			buffWorker[i] = ' ';
			
		for(i = 0; i < sEncPassword.length(); i++)
			buffWorker[i] = (byte)sEncPassword.charAt(i);
		
		// The password fills offsets 14 to 21, the end of the 22-byte packet.
		System.arraycopy(buffWorker, 0, sendBuff, TL_STRUCT_LEN, CCPW_LEN);
				
		try
		{
			sendPacket = new DatagramPacket(sendBuff, bufLen, addr, HC_PORT);
			// The reply lands in the shared recBuff, at most nRecLen bytes.
			recPacket = new DatagramPacket(recBuff, nRecLen);
			socket.send(sendPacket);
			socket.receive(recPacket);
			// Only the first byte is examined; & 0xFF turns the signed byte back into 253 for the
			// comparison with MFACK.
			if((recBuff[0] & 0xFF) == MFACK )
			{
				// Set before the configuration reads so the checks after the catch blocks know a
				// session is open on the device.
				bSessionStarted = true;
				bRet = true;
				
				// After opening the session, read in the device configuration
				
				if (!getIPConfig( socket ))
				{
					// Each read goes through the session socket field. On failure the session is
					// closed here and the thrown Exception jumps to the catch (Exception) clause,
					// which copies the same text into m_strSNMPError, so the message survives.
					closeSession(socket);
					setSNMPError("Unable to get IP configuration from device.");
					bErrorMsgSet = true;
					throw new Exception("Unable to get IP configuration from device.");
				}
				
				nProgressStep = 1;
				// Thread.sleep may throw InterruptedException, which the catch (Exception) clause
				// handles like any other failure.
				Thread.sleep(ackwait / 2);
				
				
				// Its result is ignored: a failed ARP read only leaves bARPAlwaysUnavailable true
				// and the session continues.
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
				
				// Progress jumps from 3 to 5 here.
				nProgressStep = 5;
				
				// Get users
				if(! getUsers(socket))
				{
					// Unlike the reads above this failure does not set bErrorMsgSet, which makes
					// no difference because bSessionStarted is already true.
					closeSession(socket);
					setSNMPError("Unable to get User configuration from device.");
					throw new Exception("Unable to get User configuration from device.");
				}

				nProgressStep = 6;
				Thread.sleep(ackwait / 2);

			}
			else
			{
				// A first byte other than MFACK means the session never opened; bErrorMsgSet keeps
				// this text and skips the UpdateTable update after the catch blocks.
				setSNMPError("Invalid response from device.");
				bErrorMsgSet = true;
				bRet = false;
			}
		}
		
	    catch (java.net.UnknownHostException uhe)
	    {
	    	// The specific catches must precede IOException and Exception, because Java rejects a
	    	// catch for a subclass placed after its superclass; every one records the message the
	    	// same way.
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
	    	// Catches the Exceptions thrown in the branches above, InterruptedException from sleep
	    	// and runtime exceptions from the helpers.
	    	setSNMPError(e.getMessage() );
	    	bRet = false;
	    }
	    
	    
	    
		// The failure branches above already called closeSession(socket), which cleared bInited,
		// so this second call returns false at once; it only closes the session when a path
		// reached here without closing it first.
		if( bSessionStarted && !bRet )
			closeSession(socket);
		
		// Reached when the send or receive threw before any reply was checked, for example on a
		// timeout: the generic message replaces the exception text and the scheduler job is marked
		// as errored.
		if( ! bSessionStarted && ! bErrorMsgSet )
		{
			setSNMPError("Unable to open session with the device.");
			tempUpdateTable.setStopUpdateStatus(nJobId, SchedulerConstants.ITEM_STATUS_ERROR, SchedulerConstants.ITEM_STATUS_ERROR_ID, getSNMPError()); 
		}
		
		return bRet;
	}
	
	/**
	 * Same credential exchange and configuration reads as the job variant, plus a final DHCP read,
	 * but with no job status updates. Exceptions caught below go only to sErrorMsg and standard
	 * output, so m_strSNMPError keeps the message set before the exception, if any.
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
				
				// This variant pauses a fixed 1000 ms after the ARP read instead of ackwait / 2.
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

				// The DHCP step leaves the progress value at 6, the same as after the user read.
				nProgressStep = 6;
				Thread.sleep(ackwait / 2);
				
				
			}
			else
			{
				// sErrorMsg was replaced at method entry and no helper ran on this path, so it
				// holds only this text.
				sErrorMsg.append("Invalid response from agent\n");
				setSNMPError("Invalid response from device.");
				bErrorMsgSet = true;
				bRet = false;
			}
		}
	    catch (java.net.UnknownHostException uhe)
	    {
	    	// Appends the exception text and prints the whole buffer, which may also contain text
	    	// from the helper that failed.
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
		
		// Unlike the job variant this only sets the generic message; there is no job to mark.
		if( ! bSessionStarted && ! bErrorMsgSet )
			setSNMPError("Unable to open session with the device.");
		
		return bRet;
	}


    
/**
 * Opens a session like openSession but reads only the MIB views, so each view is linked only to
 * authentication entries already present in deviceSettings. Errors go to sErrorMsg only; this
 * method itself never sets m_strSNMPError.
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
        if( ( recBuff[0] & 0xFF ) == MFACK ) // successful response
        {
            bSessionStarted = true;
            bRet = true;

            // get MIB views
            if (!getMIBView( socket ))
            {
                // closeSession clears bInited, so the repeated close after the catch blocks does
                // nothing more.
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
	 * Sends the one-byte HMP_RESETHUB request without waiting for a reply and always closes the
	 * socket afterwards, so initialize must run again before this instance can send anything else.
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
			// No receive follows, so success only means the datagram was handed to the socket.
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
	    	// Runs on success too, leaving bInited false.
	    	closeSocket();
	    }
	    return bRet;
	    
	}
	
	

    /*****************************************************************************
     ** setTaskPriority
     **/
    public boolean setTaskPriority(int task, int priority) {
        // Sends op 0x18, a task number field and a priority byte, and accepts only an MFACK reply.
        sErrorMsg = new StringBuffer();

        if(!bInited)
            {
                sErrorMsg.append("Session not initialized\n");
                return false;
            }

        boolean bRet         =  true;
        // Fixed packet length of 1 + 2 + 1 bytes, relying on writeShort producing two bytes; a
        // shorter stream would make the DatagramPacket constructor throw IllegalArgumentException.
        int     bufLen       =  4;
        ByteArrayOutputStream strOut = new ByteArrayOutputStream(bufLen);
        try {
            read_write.writeByte((int)0x18, strOut);  // always needed
            read_write.writeShort (task, strOut);
            read_write.writeByte(priority, strOut);

            byte sendBuff[] =  strOut.toByteArray();
            sendPacket   =  new DatagramPacket(sendBuff, bufLen, addr, HC_PORT);

            // send packet to HUB
            recPacket   =  new DatagramPacket(recBuff, nRecLen);
            socket.send(sendPacket);
            socket.receive(recPacket);

            // recBuff[0] is signed, so MFACK is cast to byte, -3, for the comparison.
            if( recBuff[0] == (byte) MFACK) {
                bRet = true;
            } else
                {
                    sErrorMsg.append ("Agent return an invalid response\n");
                    bRet = false;
                }
        } catch (UnknownHostException uhe) {
            sErrorMsg.append (uhe.getMessage() + "\n");
            bRet = false;
        } catch (InterruptedIOException iioe) {
            sErrorMsg.append (iioe.getMessage() + "\n");
            bRet = false;
        } catch (SocketException  se) {
            sErrorMsg.append (se.getMessage() + "\n");
            bRet = false;
        } catch (IOException ioe) {
            sErrorMsg.append (ioe.getMessage() + "\n");
            bRet = false;
        }

        return( bRet );
    }

    /*****************************************************************************
     ** killTask
     **/
    private boolean killTask(int task) {
        // Same exchange as setTaskPriority with op 0x19 and only the task number; killFlashSavTask
        // is its caller.
        sErrorMsg = new StringBuffer();

        if(!bInited)
            {
                sErrorMsg.append("Session not initialized\n");
                return false;
            }

        boolean bRet         =  true;
        // One op byte plus a two-byte task number.
        int     bufLen       =  3;
        ByteArrayOutputStream strOut = new ByteArrayOutputStream(bufLen);
        try {
            read_write.writeByte((int)0x19, strOut);  // always needed
            read_write.writeShort (task, strOut);

            byte sendBuff[] =  strOut.toByteArray();
            sendPacket   =  new DatagramPacket(sendBuff, bufLen, addr, HC_PORT);

            // send packet to HUB
            recPacket   =  new DatagramPacket(recBuff, nRecLen);
            socket.send(sendPacket);
            socket.receive(recPacket);

            if( recBuff[0] == (byte) MFACK) {
                bRet = true;
            } else
                {
                    sErrorMsg.append ("Agent return an invalid response\n");
                    bRet = false;
                }
        } catch (UnknownHostException uhe) {
            sErrorMsg.append (uhe.getMessage() + "\n");
            bRet = false;
        } catch (InterruptedIOException iioe) {
            sErrorMsg.append (iioe.getMessage() + "\n");
            bRet = false;
        } catch (SocketException  se) {
            sErrorMsg.append (se.getMessage() + "\n");
            bRet = false;
        } catch (IOException ioe) {
            sErrorMsg.append (ioe.getMessage() + "\n");
            bRet = false;
        }

        return( bRet );
    }

    /*****************************************************************************
     ** getDHCPActive
     ** Get the DHCP active state and store it in the device settings.
     **/
    public boolean getDHCPActive(DatagramSocket socket) {

        // Asks for the DHCP item with a 4-byte request over the socket argument and stores the
        // byte at reply offset 4 in deviceSettings.
        sErrorMsg = new StringBuffer();

        if(!bInited)
            {
                sErrorMsg.append("Session not initialized\n");
                return false;
            }

        int     nDHCPValue  =  0;
        boolean bRet        =  true;
        int     bufLen      =  4;
        byte []sendBuff     =  new byte[bufLen];

        // DatagramPacket keeps a reference to sendBuff, so the bytes filled in below are the ones
        // sent; byte 3 stays 0.
        sendPacket  =  new DatagramPacket(sendBuff, bufLen, addr, HC_PORT);
        sendBuff[0] = (byte)0x1F;  // always needed
        sendBuff[1] = (byte)0x08;
        sendBuff[2] = (byte)0x01;  // 1 for get

        try {
            // send packet to HUB
            socket.send(sendPacket);
            recPacket  =  new DatagramPacket(recBuff, nRecLen);
            socket.receive(recPacket);

            // The reply must start with 0x20. One whose second byte is not 0x08 leaves nDHCPValue
            // at 0 and bRet true, so 0 is stored.
            if( recBuff[0] == (byte) 0x20) {
                if( recBuff[1] == (byte) 0x08) {
                    bRet = true;
                    // Casting the signed byte sign-extends it, so a reply byte of 0xFF is stored
                    // as -1.
                    nDHCPValue = (int)(recBuff[4]);
                }
            } else {
                sErrorMsg.append ("Invalid response from agent\n");
                bRet = false;
            }
        } catch (InterruptedIOException iioe) {
            sErrorMsg.append (iioe.getMessage());
            sErrorMsg.append ('\n');
            bRet = false;
        } catch (SocketException  se) {
            sErrorMsg.append (se.getMessage());
            sErrorMsg.append ('\n');
            bRet = false;
        } catch (IOException ioe) {
            sErrorMsg.append (ioe.getMessage());
            sErrorMsg.append ('\n');
            bRet = false;
        }

        if( bRet ) {
            deviceSettings.setUseDHCP( nDHCPValue );
        }
        return( bRet );
    }

    /*****************************************************************************
     ** setDHCPActive
     **/
    public boolean setDHCPActive(int nDHCPEnable) {
        // Writes the DHCP flag with a 5-byte request: op 0x1E, item 0x08, two zero bytes and the
        // value byte. deviceSettings is not changed here; getDHCPActive reads the value back.
        sErrorMsg = new StringBuffer();

        if(!bInited)
            {
                sErrorMsg.append("Session not initialized\n");
                return false;
            }

        boolean bRet        =  true;
        byte    sendBuff[]  =  new byte[5];

        sendBuff[0] = (byte)0x1E;
        sendBuff[1] = (byte)0x08;
        // Only the low 8 bits of nDHCPEnable are sent.
        sendBuff[4] = (byte)nDHCPEnable;
        sendPacket  =  new DatagramPacket(sendBuff, 5, addr, HC_PORT);

        try {
            // send packet to HUB
            socket.send(sendPacket);
            recPacket  =  new DatagramPacket(recBuff, nRecLen);
            socket.receive(recPacket);

            if( recBuff[0] == (byte) MFACK){
            bRet = true;
            } else
                {
                    sErrorMsg.append ("Invalid response from agent\n");
                    bRet = false;
                }
        } catch (InterruptedIOException iioe) {
            sErrorMsg.append (iioe.getMessage());
            sErrorMsg.append ('\n');
            bRet = false;
        } catch (SocketException  se) {
            sErrorMsg.append (se.getMessage());
            sErrorMsg.append ('\n');
            bRet = false;
        } catch (IOException ioe) {
            sErrorMsg.append (ioe.getMessage());
            sErrorMsg.append ('\n');
            bRet = false;
        }

        return( bRet );
    }

    /*****************************************************************************
     ** getIPConfig
     ** Get the IP Configuration.
     **/
    public boolean getIPConfig(DatagramSocket socket) {

        // Reads the IP items 1, 2 and 3 with one 3-byte request each. Every reply holds, after 4
        // header bytes, the saved address and then the current one, which become saved[i] and
        // current[i] as dotted strings. The arrays reach deviceSettings.ipData only when all three
        // reads succeed.
        sErrorMsg = new StringBuffer();

        if(!bInited)
            {
                sErrorMsg.append("Session not initialized\n");
                return false;
            }

        boolean  bRet  =  true;
        String   s;
        String   current[]         = new String[3];
        String   saved  []         = new String[3];
        byte     bData  []         = new byte [4];
        int bufLen                 = 3;
        byte sendBuff[]            = new byte[bufLen];

        // One packet serves all three requests because it references sendBuff, whose bytes change
        // each pass.
        sendPacket   =  new DatagramPacket(sendBuff, bufLen, addr, HC_PORT);

        // loop on get all 3 addresses, so we do this 3 times !
        for( int i = 0; i < 3; i++ ) {
            // Byte 2 is 1 on every request; only byte 1 selects the item.
            sendBuff[2] = 1;

            switch(i) {
            case 0:
                sendBuff[0] = (byte) 0x1F;
                sendBuff[1] = (byte) 0x01;
                break;

            case 1:
                sendBuff[0] = (byte) 0x1F;
                sendBuff[1] = (byte) 0x02;
                break;

            case 2:
                sendBuff[0] = (byte) 0x1F;
                sendBuff[1] = (byte) 0x03;
                break;
            }

            try {
                // send packet to HUB
                socket.send(sendPacket);
                recPacket = new DatagramPacket(recBuff, nRecLen);
                socket.receive(recPacket);

                if( recBuff[0] == (byte) 0x20) {
                    bRet =  true;
                    // getData returns the whole recBuff, not just the received length, so reads
                    // past a short reply see bytes left from an earlier reply.
                    ByteArrayInputStream str = new ByteArrayInputStream( recPacket.getData() );
                    // Consumes the 4 header bytes that come before the two addresses.
                    str.read(bData);

                    // saved HUB values
                    s = new String(str.read() + "." + str.read() + "." +
                                   str.read() + "." + str.read() );
                    // The string above is built from four reads evaluated left to right, each 0 to
                    // 255, so bytes 192, 168, 1, 10 give 192.168.1.10.
                    saved [i] = s;

                    // current HUB values
                    s = new String(str.read() + "." + str.read() + "." +
                                   str.read() + "." + str.read() );
                    current [i] = s;

                } else {
                    sErrorMsg.append ("Invalid response from agent\n");
                    bRet = false;
                    // Ends the loop; addresses read for earlier items are dropped because the
                    // arrays are not stored.
                    break;
                }

            } catch (InterruptedIOException iioe) {
                sErrorMsg.append (iioe.getMessage());
                sErrorMsg.append ('\n');
                bRet = false;
                break;
            } catch (SocketException  se) {
                sErrorMsg.append (se.getMessage());
                sErrorMsg.append ('\n');
                bRet = false;
                break;
            } catch (IOException ioe) {
                sErrorMsg.append (ioe.getMessage());
                sErrorMsg.append ('\n');
                bRet = false;
                break;
            }
        }

        // Here we can save the values
        if(  bRet ) {
            deviceSettings.ipData.setCurrent(current);
            deviceSettings.ipData.setSaved(saved);
        }

        return( bRet );
    }

    /*****************************************************************************
     ** getARPAlways
     **/
    public boolean getARPAlways(DatagramSocket socket) {
        // Reads the ARP setting with a request of op 0x1F, item 0x0A, a zero item number and 1 for
        // get. It uses local packets and a local 256-byte buffer, leaving the shared sendPacket,
        // recPacket and recBuff fields untouched.
        sErrorMsg = new StringBuffer();

        if(!bInited)
            {
                sErrorMsg.append("Session not initialized\n");
                return false;
            }

        boolean                 bRet       =  true;
        int                     bufLen     =  7;     // op, type, cnt, id
        byte []                 recBuff    = new byte[256];
        ByteArrayOutputStream   strOut     = new ByteArrayOutputStream(bufLen);
        DatagramPacket          sendPacket;
        DatagramPacket          recPacket;

        byte sendBuff[] =  null;
        try {
            read_write.writeByte((int)0x1F, strOut);  // always needed
            read_write.writeByte((int)0x0A, strOut);
            read_write.writeShort((int)(0), strOut);
            read_write.writeByte((int)1, strOut);  // 1 for get
            // The real length comes from the stream, replacing the initial 7.
            bufLen = strOut.size();
            sendBuff = new byte[bufLen];
            sendBuff = strOut.toByteArray();
        } catch (IOException ioOut) {
            sErrorMsg.append (ioOut.getMessage());
            sErrorMsg.append ('\n');
            return(false);
        }

        sendPacket  =  new DatagramPacket(sendBuff, bufLen, addr, HC_PORT);
        // nRecLen is 256, the size of the local buffer.
        recPacket   =  new DatagramPacket(recBuff, nRecLen);

        // Marked unavailable until a valid reply proves otherwise.
        bARPAlwaysUnavailable = true;
        try {
            // send packet to HUB
            socket.send(sendPacket);
            socket.receive(recPacket);

            ByteArrayInputStream str = new ByteArrayInputStream( recPacket.getData() );
            // && stops after a wrong first byte, so only a reply starting with 0x20 followed by
            // 0x0A is accepted.
            if((str.read() == 0x20) && (str.read() == 0x0A))
                {
                    bRet =  true;
                    // After those two bytes the reply has an item number field, one skipped byte,
                    // then the value word.
                    read_write.readUnsignedShort(str); // skip item ID
                    str.read();
                    // Any nonzero value sets bARPAlways; 0 clears it.
                    int value = read_write.readUnsignedShort(str);
                    if(value != 0)
                        bARPAlways = true;
                    else
                        bARPAlways = false;
                    bARPAlwaysUnavailable = false;
                } else
                    {
                        bRet =  false;
                    }
        } catch (InterruptedIOException iioe) {
            sErrorMsg.append (iioe.getMessage());
            sErrorMsg.append ('\n');
            bRet = false;
        } catch (SocketException  se) {
            sErrorMsg.append (se.getMessage());
            sErrorMsg.append ('\n');
            bRet = false;
        } catch (IOException ioe) {
            sErrorMsg.append (ioe.getMessage());
            sErrorMsg.append ('\n');
            bRet = false;
        }

        return( bRet );
    }

    /*****************************************************************************
     ** getAuthList
     ** get the authentication entries
     **/
    public boolean getAuthList(DatagramSocket socket) {
        // Walks the authentication list one entry per exchange and appends each entry to
        // deviceSettings, which is not cleared first. The first request has a zero length byte;
        // each later request echoes the last entry and the device answers with the next one, until
        // a reply starts with 0xFC. Any other reply or an I/O error stops the walk with false,
        // keeping the entries already added.
        sErrorMsg = new StringBuffer();

        if(!bInited)
            {
                sErrorMsg.append("Session not initialized\n");
                return false;
            }

        boolean  bRet       =  true;
        boolean  bDone      =  false;
        int      nAccess    =  0;
        int      nLen;
        // Only the starting capacity of strOut; the sent length comes from strOut.size() each
        // pass.
        int      bufLen     =  41;     // op, type, cnt, id, comm
        String   s;

        StringBuffer sComm = new StringBuffer();
        String       sIp   = new String();
        authListElement elem;

        byte sendBuff[] = null;
        ByteArrayOutputStream strOut = new ByteArrayOutputStream(bufLen);
        do {
            try {
                read_write.writeByte((int)0x1F, strOut);  // always needed
                read_write.writeByte((int)0x06, strOut);
                nLen = sComm.length();
                // After the first pass sComm holds the last entry, so the request echoes it:
                // length byte, community padded with zeros to 32 bytes, 4 address bytes and the
                // access byte.
                if( nLen > 0 ) {
                    read_write.writeByte(nLen, strOut);

                    // append community value until it has 32 bytes
                    read_write.writeBytes (sComm.toString(), strOut);
                    // A community longer than 32 characters gets no padding, so the packet grows
                    // past the 32-byte field.
                    for( int i = 0; i < 32 - nLen; i++) {
                        strOut.write(0);
                    }

                    // adjust ip to full format if needed
                    if (! sIp.endsWith(".")) sIp = sIp + ".";
                    int pos = sIp.indexOf('.');
                    while(pos != -1) {
                        int seg = Integer.parseInt(sIp.substring(0, pos));
                        read_write.writeByte(seg, strOut);
                        sIp = sIp.substring(pos + 1);
                        pos = sIp.indexOf('.');
                    }

                    // The access value was read from the reply as a two-byte field and goes back
                    // here as a single byte.
                    read_write.writeByte(nAccess, strOut );
                } else {
                    read_write.writeByte((int)0x00, strOut); // 0, for return the next valid
                }
                sendBuff = strOut.toByteArray();
                bufLen = strOut.size();
                // Empties the stream so the next pass builds its request from byte 0.
                strOut.reset();

            } catch (IOException ioOut) {
                sErrorMsg.append (ioOut.getMessage());
                sErrorMsg.append ('\n');
                return(false);
            }
            sendPacket  =  new DatagramPacket(sendBuff, bufLen, addr, HC_PORT);
            recPacket   =  new DatagramPacket(recBuff, nRecLen);

            try {
                // send packet to HUB
                socket.send(sendPacket);
                socket.receive(recPacket);
                ByteArrayInputStream str = new ByteArrayInputStream( recPacket.getData() );
                // 0xFC as the first byte ends the list.
                if(str.read() == 0xFC) {
                    bRet =  true;
                    bDone = true;
                } else {
                    // ByteArrayInputStream.reset returns to position 0, its default mark, so the
                    // first byte is read again as the type.
                    str.reset();
                    if((str.read() != 0x20) || (str.read() != 0x06))
                        {
                            sErrorMsg.append ("Invalid response from agent\n");
                            bRet = false;
                            break;
                        }

                    bRet =  true;
                    sComm = new StringBuffer();
                    // Community length byte; each following byte becomes one char with the same 0
                    // to 255 value.
                    int b = str.read();
                    for( int i = 0; i < b; i++)
                        sComm.append( (char)(str.read()) );

                    // Skips the rest of the 32-byte field, so the address starts at reply offset 3
                    // + 32 = 35 and the access field at 39, the offsets CCAUTHADDRESS_OFFSET and
                    // CCVIEWACCESS_OFFSET give.
                    str.skip( 32 - b ); // skip to ip

                    s = new String(str.read() + "." + str.read() + "." +
                                   str.read() + "." + str.read() );
                    sIp = s;

                    nAccess   = read_write.readShort(str);

                    // populate the list here
                    elem = new authListElement();
                    // The entry is stored before the next request, which then echoes it to get the
                    // following one.
                    elem.setAuthentications(sComm.toString(),
                                            sIp,
                                            nAccess);

                    // save in our list and go on !
                    deviceSettings.addAuthList(elem);
                }

            } catch (InterruptedIOException iioe) {
                sErrorMsg.append (iioe.getMessage());
                sErrorMsg.append ('\n');
                bRet = false;
                break;
            } catch (SocketException  se) {
                sErrorMsg.append (se.getMessage());
                sErrorMsg.append ('\n');
                bRet = false;
                break;
            } catch (IOException ioe) {
                sErrorMsg.append (ioe.getMessage());
                sErrorMsg.append ('\n');
                bRet = false;
                break;
            }
        } while( !bDone );

        return( bRet );
    }

    /*****************************************************************************
     ** getMIBView
     ** get the MIB View
     **/
    public boolean getMIBView(DatagramSocket socket) {

        // Walks the MIB view list like getAuthList, with item 0x05, and links each view to the
        // authentication entries that share its community. Links come from entries already in
        // deviceSettings, so getAuthList has to run first, as openSession does; views are appended
        // without clearing the list.
        sErrorMsg = new StringBuffer();

        if(!bInited)
            {
                sErrorMsg.append("Session not initialized\n");
                return false;
            }

        boolean  bRet       = true;
        boolean  bDone      = false;
        int      nView      = 0;
        int      nAccess    = 0;
        int      nLen;
        int      bufLen     = 41;     // op, type, cnt, id, comm

        StringBuffer sComm  = new StringBuffer();

        byte sendBuff[] =  null;
        ByteArrayOutputStream strOut = new ByteArrayOutputStream(bufLen);
        do {
            try {
                read_write.writeByte((int)0x1F, strOut);  // always needed
                read_write.writeByte((int)0x05, strOut);
                nLen = sComm.length();
                if( nLen > 0 ) {
                    read_write.writeByte(nLen, strOut);
                    read_write.writeBytes(sComm.toString(), strOut);
                    for( int i = 0; i < 32 - nLen; i++)
                        strOut.write(0);

                    // Echo layout: length byte, 32-byte zero-padded community, the view as a
                    // 4-byte field at offset 35 and the access as a 2-byte field at offset 39,
                    // matching CCVIEWMASK_OFFSET and CCVIEWACCESS_OFFSET.
                    read_write.writeIntNBO(nView,   strOut);
                    read_write.writeShort (nAccess, strOut);
                } else
                    read_write.writeByte((int)0x00, strOut); // 0, for return the next valid
                sendBuff = strOut.toByteArray();
                bufLen = strOut.size();
                strOut.reset();
            } catch (IOException ioOut) {
                sErrorMsg.append (ioOut.getMessage());
                sErrorMsg.append ('\n');
                return(false);
            }

            sendPacket  =  new DatagramPacket(sendBuff, bufLen, addr, HC_PORT);
            recPacket   =  new DatagramPacket(recBuff, nRecLen);

            try {
                // send packet to HUB
                socket.send(sendPacket);
                socket.receive(recPacket);
                ByteArrayInputStream str = new ByteArrayInputStream( recPacket.getData() );
                if(str.read() == 0xFC) {
                    bRet =  true;
                    bDone = true;
                } else {
                    str.reset();
                    if((str.read() != 0x20) || (str.read() != 0x05))
                        {
                            sErrorMsg.append ("Invalid response from agent\n");
                            bRet = false;
                            break;
                        }

                    bRet =  true;
                    sComm = new StringBuffer();
                    int b = str.read();
                    int i;
                    for( i = 0; i < b; i++)
                        sComm.append( (char)(str.read())   );
                    // Moves to offset 35, where the 4-byte view field starts.
                    str.skip( 32 - b ); // skip rest of community
                    nView   = read_write.readIntNBO(str);
                    nAccess = read_write.readUnsignedShort(str); // 2 byte

                    mibViewDef def = new mibViewDef();
                    def.setDefinitions(sComm.toString(),
                                       nView,
                                       nAccess);
                    // compareTo returns 0 only on an exact, case-sensitive match of the community
                    // strings.
                    for(i = 0; i < deviceSettings.getAuthListSize(); i++) {
                        authListElement e = deviceSettings.getAuthList(i);
                        if(e.getCommunity().compareTo(def.getCommunity()) == 0)
                            def.addAuthentication(e);
                    }
                    deviceSettings.addMibViewDef(def);
                }

            } catch (InterruptedIOException iioe) {
                sErrorMsg.append (iioe.getMessage());
                sErrorMsg.append ('\n');
                bRet = false;
                break;
            } catch (SocketException  se) {
                sErrorMsg.append (se.getMessage());
                sErrorMsg.append ('\n');
                bRet = false;
                break;
            } catch (IOException ioe) {
                sErrorMsg.append (ioe.getMessage());
                sErrorMsg.append ('\n');
                bRet = false;
                break;
            }
        } while( !bDone );

        return( bRet );
    }



    /*****************************************************************************
     ** getTrapDefs
     ** get the Trap Definitions.
     **/
    public boolean getTrapDefs(DatagramSocket socket) {

        sErrorMsg = new StringBuffer();

        if(!bInited)
            {
                sErrorMsg.append("Session not initialized\n");
                return false;
            }

        boolean   bRet    = true;
        boolean   bDone   = false;
        // Value sent in the echo until a reply supplies the real port.
        int       nPort   = 162;
        int       nTraps  = 0;
        int       nType   = 0;
        byte      bPhone[]= new byte[16];
        String    sIp     = new String();
        StringBuffer sComm= new StringBuffer();
        trapDef   def;
        String sCommStr = new String();

        int  nLen;
        int  bufLen = 60;     // op, type, cnt, id, comm
        byte sendBuff[] =  null;

        ByteArrayOutputStream strOut = new ByteArrayOutputStream(bufLen);
        do {
            try {
                read_write.writeByte((int)0x1F, strOut);  // always needed
                read_write.writeByte((int)0x04, strOut);
                // The branch depends on the community of the last entry, so an entry with an empty
                // community makes the next request the all-zero form.
                nLen = sCommStr.length();
                if( nLen > 0 ) {
                    // Echo layout: type byte, 16 phone bytes, 4 address bytes, port and trap-count
                    // fields, community length byte and a 32-byte zero-padded community, 58 bytes
                    // after the two op bytes.
                    read_write.writeByte(nType, strOut);
                    strOut.write(bPhone);

                    // adjust ip to full format if needed
                    if (! sIp.endsWith(".")) sIp = sIp + ".";
                    int pos = sIp.indexOf('.');
                    while(pos != -1) {
                        int seg = Integer.parseInt(sIp.substring(0, pos));
                        read_write.writeByte(seg, strOut);
                        sIp = sIp.substring(pos + 1);
                        pos = sIp.indexOf('.');
                    }
                    read_write.writeShort(nPort, strOut);
                    read_write.writeShort(nTraps, strOut);
                    read_write.writeByte(nLen, strOut);
                    read_write.writeBytes(sCommStr, strOut);
                    for( int i = 0; i < 32 - nLen; i++)
                        strOut.write(0);

                } else
                    {
                        // 58 zero bytes, the same length as an echoed entry.
                        for(int x = 0; x < 58; x++)
                            read_write.writeByte((int)0x00, strOut);
                    }
                sendBuff = strOut.toByteArray();
                bufLen = strOut.size();
                strOut.reset();
            } catch (IOException ioOut) {
                sErrorMsg.append (ioOut.getMessage());
                sErrorMsg.append ('\n');
                return(false);
            }
            sendPacket  =  new DatagramPacket(sendBuff, bufLen, addr, HC_PORT);

            recPacket   =  new DatagramPacket(recBuff, nRecLen);

            try {
                // try to send packet
                socket.send(sendPacket);
                socket.receive(recPacket);
                ByteArrayInputStream str = new ByteArrayInputStream( recPacket.getData());
                if(str.read() == 0xFC) {
                    bRet =  true;
                    bDone = true;

                } else {
                    str.reset();
                    if((str.read() != 0x20) || (str.read() != 0x04))
                        {
                            sErrorMsg.append ("Invalid response from agent\n");
                            bRet = false;
                            break;
                        }

                    bRet =  true;
                    nType = read_write.readByte(str);
                    int i;
                    for(i = 0; i < 16; i++)
                        bPhone[i] = read_write.readByte(str);

                    // Address octets come straight from the stream as 0 to 255 values joined with
                    // dots.
                    sIp = new String(str.read() + "." + str.read() + "." +
                                     str.read() + "." + str.read() );
                    nPort   = read_write.readUnsignedShort(str);

                    nTraps  = read_write.readUnsignedShort(str);
                    sComm = new StringBuffer();
                    int b = str.read();
                    for( i = 0; i < b; i++)
                        sComm.append( (char)(str.read()) );
                    // String.trim removes leading and trailing characters up to the space
                    // character, zero bytes included.
                    sCommStr = sComm.toString().trim();

                    str.skip( 32 - b ); // skip rest of community

                    // An all-ones address is echoed in the next request but not stored.
                    if (sIp.compareToIgnoreCase("255.255.255.255") != 0) {
                        def = new trapDef();
                        def.setTrapDef(sIp,
                                       sCommStr,
                                       nTraps,
                                       nType);
                        deviceSettings.addTrapDef(def);
                    }
                }
            } catch (InterruptedIOException iioe) {
                sErrorMsg.append (iioe.getMessage());
                sErrorMsg.append ('\n');
                bRet = false;
                break;
            } catch (SocketException  se) {
                sErrorMsg.append (se.getMessage());
                sErrorMsg.append ('\n');
                bRet = false;
                break;
            } catch (IOException ioe) {
                sErrorMsg.append (ioe.getMessage());
                sErrorMsg.append ('\n');
                bRet = false;
                break;
            }
        } while( !bDone );

        return( bRet );
    }

	/**
	 * Walks the user list with item 0x09 and adds each user to deviceSettings. The first request
	 * is only 0x1F 0x09; later ones echo the last user as an 8-byte space-padded name, a password
	 * length byte, an 8-byte space-padded password and an access byte, 20 bytes in all. A reply
	 * starting 0xFC ends the walk with true; any other unexpected reply or an I/O error ends it
	 * with false.
	 */
	public boolean getUsers(DatagramSocket socket){
		sErrorMsg = new StringBuffer();
		if(bInited == false){
			sErrorMsg.append("Session not initialized\n");
			return false;}

    	boolean bRet = true;

		// One userDef object is created here and set again for each user before being passed to
		// addUser.
		userDef def = new userDef();
		String sName = new String();
		String sPassword = new String();
		byte[] buffer = new byte[8];
		int nAccess = 1;       
        ByteArrayOutputStream strOut;
		ByteArrayInputStream str;
        int b;
        
        boolean bDone = false;
		int bufLen = 20;
		strOut = new ByteArrayOutputStream(bufLen);
		byte[] sendBuff;
		
        while(!bDone){
        	
            bufLen = 20;
     		strOut.reset();
     		b=0;
     		try{
     	        read_write.writeByte(0x1F, strOut);
     	        read_write.writeByte(0x09, strOut);
        
     	        // An empty name means nothing has been read yet, so only the two op bytes go out.
     	        int nLen = sName.length();
     	        if(nLen >0)
     	        { 	
		            read_write.writeBytes(sName, strOut);
		            int i;
		            // Pads the name to 8 bytes; a name of 8 or more characters gets no padding.
		            for(i=0; i<(8-nLen);i++){
		            	strOut.write(' ');}
			        nLen = sPassword.length();
			        read_write.writeByte(nLen, strOut);
			        read_write.writeBytes(sPassword, strOut);
			        for(i=0; i<(8-nLen); i++){
			        	strOut.write(' ');}
			        read_write.writeByte(nAccess, strOut);	            	
	            }
     	        sendBuff = strOut.toByteArray();
     	        bufLen = strOut.size();
     	        strOut.reset();
     			
     		}catch(IOException ioOut){
     			sErrorMsg.append(ioOut.getMessage());
     			sErrorMsg.append('\n');
     			bRet = false;
    			return bRet;
     		}
     		// 0x8888 is 34952, the same value as HC_PORT.
     		sendPacket = new DatagramPacket(sendBuff, bufLen, addr, 0x8888);
            //send:
    		recPacket = new DatagramPacket(recBuff, nRecLen);
            try{
    	        socket.send(sendPacket);
    
    	        //receive:
    	        socket.receive(recPacket);
    
    	        //process packet:
    	        str = new ByteArrayInputStream(recPacket.getData());
    	        b = str.read();
    	        if(b == 0xFC){
    	        	bRet = true;
    	        	bDone = true;
    	        }
    	        else{
    	            str.reset();
    	            if(str.read()==0x20 && str.read()==0x09){
    	            	bRet = true;
	                	// Reply layout: 0x20, 0x09, 8 name bytes, a password length byte, 8
	                	// password bytes and the access byte; trim removes the padding.
	                	read_write.readBytes(str, buffer, 8);
	                    // new String uses the platform default charset to turn the 8 bytes into
	                    // text.
	                    sName = new String(buffer).trim();
	                    // The length byte is read only to step over it.
	                    b = str.read();
	                    read_write.readBytes(str, buffer, 8);
	                    sPassword = new String(buffer).trim();
	                    nAccess = read_write.readByte(str);
	                    def.setUser(sName, sPassword, nAccess);
	                    deviceSettings.addUser(def);
    	            }
    	            else{
    	            	sErrorMsg.append("Invalid response from agent\n");
            			bRet = false;
            			break;
    	            }
    	        }
            }catch(InterruptedIOException iioe){
    			sErrorMsg.append(iioe.getMessage());
    			sErrorMsg.append('\n');
    			bRet = false;
    			break;
            }
            catch(SocketException se){
    			sErrorMsg.append(se.getMessage());
    			sErrorMsg.append('\n');
    			bRet = false;
    			break;
            }
            catch(IOException ioe){
    			sErrorMsg.append(ioe.getMessage());
    			sErrorMsg.append('\n');
    			bRet = false;
    			break;
            }
        }
    	return bRet;
	}	

	//PROM file update
    public boolean updatePromFile(String sFilepath, int nDeviceTypeId, int nJobId){
    	sErrorMsg = new StringBuffer();
		if(bInited == false){
			sErrorMsg.append("Session not initialized\n");
			setSNMPError("Session is not initialized.");
			return false;}

		boolean bRet = true;
    	int nBytes = 0;
    	// Defaults until the header is parsed; the header values replace them.
    	int nFileBufferSize = 0x200;	//provide a default
    	int i = 0, j=0;
        int wSegment = 0xC000;	//provide some defaults
		int dwOffset = 0;
        int dwPromPages = 0;
        int wCount = nFileBufferSize;
        byte[] cBuf = null;
        int nByteCounter = 0;
        int wSegmentMac = 0;
        int dwTotalSegs = 0;
        byte[] cBufLoader = null;
        String sName = "";
        char[] bName = new char[9];
        byte[] bya = new byte[6];
		RandomAccessFile stream = null;
		bUsedXPOST = false;
		boolean bPostLoader = false;
		byte[] pBuffer = new byte[2];
        
        UpdateTable tempUpdateTable = new UpdateTable();
        //get agent's current Hub Model ID and MAC address, check that the model matches the PROM file:
        System.out.println("RUNNING HubSession.updatePromFile");
        // Reads the 2-byte model word at offset 0xFFFD of segment 0xF000, the location every
        // update method and getCFGFile use.
        if(!readPROMFileSection(0xFFFD, 0xF000, 2, pBuffer)){
   			sErrorMsg.append("Unable to determine agent hub model\n");		//check for agent alive error msg
   			setSNMPError("Unable to determine agent hub model.");
   			return false;
       	}
       	// Low byte first: bytes 0x08 and 0x00 give 8.
       	int wHubModel = bytesToWORD(pBuffer);
        if((wHubModel) != nDeviceTypeId){
            sErrorMsg.append("PROM file not compatible with device\n");
            setSNMPError("PROM file is not compatible with device.");
            return false;
        }
        // The device's 6 MAC bytes at offset 2 of segment 0xF000 go into bya for the chunk patch
        // below.
        if(!readPROMFileSection(2, 0xF000, 6, bya)){
   			sErrorMsg.append("Unable to determine agent MAC address\n");		//check for agent alive error msg
   			setSNMPError("Unable to determine the device MAC address.");
   			return false;
       	}
               
        //open stream and read file info:
        try{
    		File file = new File(sFilepath);
    		stream = new RandomAccessFile(file,"r");
    		byte[] header = new byte[174];

    		stream.seek(0);
    		// RandomAccessFile.read may return fewer than 174 bytes for a short file; the rest of
    		// the header array stays zero.
    		stream.read(header);
    		ByteArrayInputStream byteStream = new ByteArrayInputStream(header, 0, 174);
    		PROMHeader promHeader = new PROMHeader();
    		promHeader.setHeader(byteStream);
    		byteStream.close();
	        nFileBufferSize = promHeader.wChunkSize;  //definition of the file buffer size
	        wSegment = promHeader.wLoadSegStart;
	        dwPromPages = bytesToDWORD(promHeader.dwPromPages); //number of chunks within the file
	        dwOffset = bytesToDWORD(promHeader.dwLoadOffsetStart);
	        wCount = nFileBufferSize;
	        // Integer division: 256 pages of 512 bytes are 131072 bytes, so 2 segments.
	        dwTotalSegs = ((dwPromPages * nFileBufferSize)/0x10000);
	        // Segment of the last 64K: with start 0xC000 and 2 segments it is 0xC000 + 0x1000 =
	        // 0xD000. Its first chunk carries the MAC field.
	        wSegmentMac = wSegment + ((dwTotalSegs - 1)*0x1000);
	        
	        //run agent loader program:
	        if(promHeader.wBootLoaderFlag != 0){
	        	// A nonzero boot loader flag means the program stored at wBootLoaderOffset is sent
	        	// and run before any PROM data.
	        	cBufLoader = new byte[promHeader.wBootLoaderSize];
	        	stream.seek(promHeader.wBootLoaderOffset);
	        	stream.read(cBufLoader);
		        sName = new String(promHeader.sBootLoaderName);
		        if(!runAgentProgram(cBufLoader, promHeader.wBootLoaderSize, sName)){
		            bRet = false;
		            sErrorMsg.append("Failed to run boot loader program\n");
		            setSNMPError("Failed to run boot loader program.");
		            stream.close();
		            return false;
		        }
		        // Half-second pause after the loader is accepted, before the next request.
		        Thread.sleep(500);
	        }
	        	        
	        // A nonzero load flag means image data follows; the write is announced at offset 0 of
	        // the start segment before any chunk goes out.
	        if(promHeader.wLoadFlag != 0){
	            //call initiate PROM file write:
	            if(!initiatePROMWrite(0, wSegment)){
	                bRet = false;
		            sErrorMsg.append("Initiate PROM file write failed.\n");
		            setSNMPError("Initiate PROM file write failed.");
		            stream.close();
		            return false;
	            }
				tempUpdateTable.setStartUpdateStatus(nJobId, SchedulerConstants.ITEM_STATUS_TRANSMIT_RUNNING, SchedulerConstants.ITEM_STATUS_TRANSMIT_RUNNING_ID);
	            //send PROM file write:
	            cBuf = new byte[nFileBufferSize];
	            
	            // Image data begins after the header pages: getPROMFile writes wHeaderSize 0x20,
	            // so data starts at 32 * 1024 = 0x8000.
	            stream.seek((promHeader.wHeaderSize * 1024));
				// -1 lets the first 0% value be reported.
				int prevPercentTransferComplete = -1;
	            for(i=0; i < dwPromPages; i++){
	            	// The byte count comes from the file pointer before and after the read.
	            	nBytes = (int) stream.getFilePointer();
	            	stream.read(cBuf);
		            nBytes = (int) (stream.getFilePointer() - nBytes);
		            // A short read means the file ended before dwPromPages chunks. When i > 0 some
		            // chunks already reached the device, so the stronger warning is put in front
		            // of the other messages.
		            if(nBytes != nFileBufferSize)
		            {
		                bRet = false;
			            if( i > 0 ){
                            sErrorMsg.insert(0, "!!!A SEVERE ERROR OCCURRED DURING THE PROM WRITE!!!\nDO NOT REBOOT THE DEVICE UNTIL A SUCCESSFUL PROM UPDATE IS ACCOMPLISHED\n");
				            setSNMPError("A SEVERE ERROR OCCURRED DURING THE PROM WRITE.\nDO NOT REBOOT THE DEVICE UNTIL A SUCCESSFUL PROM UPDATE IS ACCOMPLISHED.");
			            }
			            else{
                            sErrorMsg.insert(0, "File IO Error while reading PROM File\n");
				            setSNMPError("File IO Error while reading PROM File.");
        				}
			            stream.close();
		                return false;
		            }
                    nByteCounter += nBytes;
                    //see if the agent ID matches the ID from the file:
                    if((dwOffset == 0) && (wSegment == wSegmentMac))
                    {
                    	// Runs only for the first chunk of the last segment, whose bytes 2 to 7
                    	// hold the MAC field.
                    	boolean bDeviceHasID = true;
                    	boolean bFileHasID = true;
                    	boolean bUseFileID = false;
                        //see if the agent has a valid MAC ID:
                    	if( (bya[0] == 0) && (bya[1] == 0) &&
                    		(bya[2] == 0x29) && 
                    		(bya[4] == 0) && (bya[5] == 0x01) )
                    	{
                    		// The device bytes match the fixed pattern tested above, byte 3 not
                    		// compared, so the device counts as having no ID of its own.
                    		bDeviceHasID = false;
                    	}
                    	//see if the file has a valid MAC ID:
                    	if( (cBuf[2] == 0) && (cBuf[3] == 0) &&
                    		(cBuf[4] == 0x29) && 
                    		(cBuf[6] == 0) && (cBuf[7] == 0x01) )
                    	{
                    		// The same pattern at bytes 2 to 7 of the chunk means the file carries
                    		// no ID of its own.
                    		bFileHasID = false;
                    	}
                        //use MAC ID from file (cBuf) or MAC ID from agent:
                    	if(!bDeviceHasID){
                    		//device has no ID, use file ID:
                    		bUseFileID = true;
                    	}
                    	else if(bDeviceHasID && bFileHasID){
                    		//both have ID, default to file ID:
                    		bUseFileID = true;
                    	}
                    	else{
                    		//device has ID, file has no ID, keep device ID:
                    	}
                    	// Only when the device has an ID and the file does not are the device's 6
                    	// bytes copied into the chunk; in every other case the file's bytes are
                    	// sent unchanged.
                    	if(!bUseFileID){
                    		for(j=0; j<6; j++){
                    			cBuf[j+2] = bya[j];
                    		}
                    	}
                    }
		            // sendPROMSegment tries up to three times before this branch is taken.
		            if(!sendPROMSegment(dwOffset, wSegment, wCount, cBuf))
		            {
		                bRet = false;
			            if( i > 0 ){
                            sErrorMsg.insert(0, "!!!A SEVERE ERROR OCCURRED DURING THE PROM WRITE!!!\nDO NOT REBOOT THE DEVICE UNTIL A SUCCESSFUL PROM UPDATE IS ACCOMPLISHED\n");
				            setSNMPError("A SEVERE ERROR OCCURRED DURING THE PROM WRITE.\nDO NOT REBOOT THE DEVICE UNTIL A SUCCESSFUL PROM UPDATE IS ACCOMPLISHED.");
			            }
			            else{
				            sErrorMsg.insert(0, "Agent write error:\n");
				            setSNMPError("File IO Error occurred while writing PROM File.");
            			}
			            stream.close();
		                return false;
		            }
		            dwOffset += wCount;
		            // nByteCounter counts every byte sent, so with 512-byte chunks this fires
		            // after each 128 chunks: the segment moves up by 0x1000 and the offset
		            // restarts at 0.
		            if((nByteCounter % 0x10000) == 0){
			            wSegment += 0x1000;
			            dwOffset = 0;
		            }
					// Percent uses the index of the chunk just sent, so it stays below 100 in the
					// loop. With 256 chunks, i = 12 gives 4 and is skipped; i = 13 gives 5 and is
					// logged once thanks to prevPercentTransferComplete.
					double dblPercent1 = (double)i;
					double dblPercent2 = (double)dwPromPages;
					double dblPercent3 = ( ((double)dblPercent1 / (double)dblPercent2) * 100 );			
					int percentTransferComplete = (int)dblPercent3;
					if((percentTransferComplete % 5) == 0)
					{
						if(prevPercentTransferComplete != percentTransferComplete)
						{
							logger.logInfo("JOB ID = " + nJobId + ": Transmit = "+ percentTransferComplete + "%");							
							tempUpdateTable.setUpdatePercent(nJobId, percentTransferComplete);
							prevPercentTransferComplete = percentTransferComplete;
						}
					}
	            }
            
		        Thread.sleep(500);
	        }

	        // A post loader runs after the data, and its name is kept in sName for the xpost
	        // check.
	        if(promHeader.wPostLoaderFlag != 0){
	        	cBufLoader = new byte[promHeader.wPostLoaderSize];
	        	stream.seek(promHeader.wPostLoaderOffset);
	        	stream.read(cBufLoader);
		        sName = new String(promHeader.sPostLoaderName);
		        if(!runAgentProgram(cBufLoader, promHeader.wPostLoaderSize, sName)){
		            bRet = false;
		            sErrorMsg.append("Failed to run post loader program\n");
		            setSNMPError("Failed to run post loader program.");
		            stream.close();
		            return false;
		        }
		        bPostLoader = true;
	        }	        
	        
            // Closing here and again in closeQuietly is harmless; a second close of a
            // RandomAccessFile has no effect.
            if(stream != null)
	        	stream.close();	        //close PROM file  	
            
        }catch(FileNotFoundException fnfe){
            sErrorMsg.append(fnfe.getMessage());
            sErrorMsg.append('\n');
            setSNMPError("An error occurred while updating PROM File. PROM file not found.");
            bRet = false;
        }catch(IOException ioe){
            sErrorMsg.append(ioe.getMessage());
            sErrorMsg.append('\n');
            setSNMPError("An I/O error occurred while updating PROM File.");
            bRet = false;
        }catch(InterruptedException ie){
    	    sErrorMsg.append(ie.getMessage());
    	    sErrorMsg.append('\n');
            setSNMPError("An error occurred while updating PROM File. Process was interrupted abruptly.");
    	    bRet = false;
        }
	    
        closeQuietly(stream);
        if(bRet){
        	if(bPostLoader){
        		// sName still holds the post loader's name, its last assignment.
        		String sLoader = sName.toLowerCase();
        		if(sLoader.indexOf("xpost") != -1){
        			bUsedXPOST = true;
        		}
        	}
 			tempUpdateTable.setUpdatePercent(nJobId, 100);
    	}
        return bRet;
    }

    //large PROM file update
    public boolean updateLargePromFile(String sFilepath, int nDeviceTypeId, int nJobId){
    	// Writes a PROM image with the same header, loader and progress handling as updatePromFile
    	// but without MAC handling: initiateLargePROMWrite announces the page count, and each
    	// chunk carries a running int offset instead of a segment and 16-bit offset.
    	sErrorMsg = new StringBuffer();
		if(bInited == false){
			sErrorMsg.append("Session not initialized\n");
			setSNMPError("Session is not initialized.");
			return false;}

		boolean bRet = true;
    	int nBytes = 0;
    	int nFileBufferSize = 0x200;	//provide a default
    	int i = 0;
		int dwOffset = 0;
        int dwPromPages = 0;
        int wCount = nFileBufferSize;
        byte[] cBuf = null;
        int nByteCounter = 0;
        int dwTotalSegs = 0;
        byte[] cBufLoader = null;
        String sName = "";
        char[] bName = new char[9];
		RandomAccessFile stream = null;
		bUsedXPOST = false;
		boolean bPostLoader = false;
		byte[] pBuffer = new byte[2];
        
        UpdateTable tempUpdateTable = new UpdateTable();
        //get agent's current Hub Model ID and check that it matches the PROM file:
        System.out.println("RUNNING HubSession.updateLargePromFile");
        if(!readPROMFileSection(0xFFFD, 0xF000, 2, pBuffer)){
   			sErrorMsg.append("Unable to determine agent hub model\n");		//check for agent alive error msg
   			setSNMPError("Unable to determine agent hub model.");
   			return false;
       	}
       	int wHubModel = bytesToWORD(pBuffer);
        if((wHubModel) != nDeviceTypeId){
            sErrorMsg.append("PROM file not compatible with device\n");
            setSNMPError("PROM file is not compatible with device.");
            return false;
        }
               
        //open stream and read file info:
        try{
    		File file = new File(sFilepath);
    		stream = new RandomAccessFile(file,"r");
    		byte[] header = new byte[174];

    		stream.seek(0);
    		stream.read(header);
    		ByteArrayInputStream byteStream = new ByteArrayInputStream(header, 0, 174);
    		PROMHeader promHeader = new PROMHeader();
    		promHeader.setHeader(byteStream);
    		byteStream.close();
	        nFileBufferSize = promHeader.wChunkSize;  //definition of the file buffer size
	        dwPromPages = bytesToDWORD(promHeader.dwPromPages); //number of chunks within the file
	        // The offset starts at 0 and only grows; sendLargePROMSegment carries it as an int
	        // field.
	        dwOffset = 0;
	        wCount = nFileBufferSize;
	        
	        //run agent loader program:
	        if(promHeader.wBootLoaderFlag != 0){
	        	cBufLoader = new byte[promHeader.wBootLoaderSize];
	        	stream.seek(promHeader.wBootLoaderOffset);
	        	stream.read(cBufLoader);
		        sName = new String(promHeader.sBootLoaderName);
		        if(!runAgentProgram(cBufLoader, promHeader.wBootLoaderSize, sName)){
		            bRet = false;
		            sErrorMsg.append("Failed to run boot loader program\n");
		            stream.close();
		            setSNMPError("Failed to run boot loader program.");
		            return false;
		        }
		        Thread.sleep(500);
	        }
	        	        
	        if(promHeader.wLoadFlag != 0){
	            //call initiate PROM file write:
	            if(!initiateLargePROMWrite(dwPromPages)){
	                bRet = false;
		            sErrorMsg.append("Initiate PROM file write failed.\n");
		            stream.close();
		            setSNMPError("Initiate PROM file write failed.");
		            return false;
	            }
				tempUpdateTable.setStartUpdateStatus(nJobId, SchedulerConstants.ITEM_STATUS_TRANSMIT_RUNNING, SchedulerConstants.ITEM_STATUS_TRANSMIT_RUNNING_ID);
	            //send PROM file write:
	            cBuf = new byte[nFileBufferSize];
	            stream.seek((promHeader.wHeaderSize * 1024));
	            
				int prevPercentTransferComplete = -1;
	            for(i=0; i < dwPromPages; i++){
	            	nBytes = (int) stream.getFilePointer();
	            	stream.read(cBuf);
		            nBytes = (int) (stream.getFilePointer() - nBytes);
		            if(nBytes != nFileBufferSize)
		            {
		                bRet = false;
			            if( i > 0 ){
                            sErrorMsg.insert(0, "!!!A SEVERE ERROR OCCURRED DURING THE PROM WRITE!!!\nDO NOT REBOOT THE DEVICE UNTIL A SUCCESSFUL PROM UPDATE IS ACCOMPLISHED\n");
				            setSNMPError("A SEVERE ERROR OCCURRED DURING THE PROM WRITE.\nDO NOT REBOOT THE DEVICE UNTIL A SUCCESSFUL PROM UPDATE IS ACCOMPLISHED.");
			            }
			            else{
                            sErrorMsg.insert(0, "File IO Error while reading PROM File\n");
				            setSNMPError("File IO Error occurred while reading PROM File.");
       					}
			            stream.close();
		                return false;
		            }
                    nByteCounter += nBytes;
		            // Unlike updatePromFile no segment is passed and no chunk is patched.
		            if(!sendLargePROMSegment(dwOffset, wCount, cBuf))
		            {
		                bRet = false;
			            if( i > 0 ){
                            sErrorMsg.insert(0, "!!!A SEVERE ERROR OCCURRED DURING THE PROM WRITE!!!\nDO NOT REBOOT THE DEVICE UNTIL A SUCCESSFUL PROM UPDATE IS ACCOMPLISHED\n");
				            setSNMPError("A SEVERE ERROR OCCURRED DURING THE PROM WRITE.\nDO NOT REBOOT THE DEVICE UNTIL A SUCCESSFUL PROM UPDATE IS ACCOMPLISHED.");
			            }
			            else{
                            sErrorMsg.insert(0, "Agent write error:\n");
				            setSNMPError("File IO Error occurred while reading PROM File.");
           				}
			            stream.close();
		                return false;
		            }
		            // No 64K wrap: chunk n starts at n * wChunkSize.
		            dwOffset += wCount;
					double dblPercent1 = (double)i;
					double dblPercent2 = (double)dwPromPages;
					double dblPercent3 = ( ((double)dblPercent1 / (double)dblPercent2) * 100 );			
					int percentTransferComplete = (int)dblPercent3;
					if((percentTransferComplete % 5) == 0)
					{
						if(prevPercentTransferComplete != percentTransferComplete)
						{
							logger.logInfo("JOB ID = " + nJobId + ": Transmit = "+ percentTransferComplete + "%");							
							tempUpdateTable.setUpdatePercent(nJobId, percentTransferComplete);
							prevPercentTransferComplete = percentTransferComplete;
						}
					}
	            }
	        
		        Thread.sleep(500);
	        }

	        if(promHeader.wPostLoaderFlag != 0){
	        	cBufLoader = new byte[promHeader.wPostLoaderSize];
	        	stream.seek(promHeader.wPostLoaderOffset);
	        	stream.read(cBufLoader);
		        sName = new String(promHeader.sPostLoaderName);
		        if(!runAgentProgram(cBufLoader, promHeader.wPostLoaderSize, sName)){
		            bRet = false;
		            sErrorMsg.append("Failed to run post loader program\n");
		            stream.close();
		            setSNMPError("Failed to run post loader program.");
		            return false;
		        }
		        bPostLoader = true;
	        }	        
	        
            if(stream != null)
	        	stream.close();	        //close PROM file  	
            
        }catch(FileNotFoundException fnfe){
            sErrorMsg.append(fnfe.getMessage());
            sErrorMsg.append('\n');
            setSNMPError("An error occurred while updating PROM File. PROM file not found.");
            bRet = false;
        }catch(IOException ioe){
            sErrorMsg.append(ioe.getMessage());
            sErrorMsg.append('\n');
            setSNMPError("An I/O error occurred while updating PROM File.");
            bRet = false;
        }catch(InterruptedException ie){
    	    sErrorMsg.append(ie.getMessage());
    	    sErrorMsg.append('\n');
            setSNMPError("An error occurred while updating PROM File. Process was interrupted abruptly.");
    	    bRet = false;
        }
	    
        closeQuietly(stream);
        if(bRet){
        	if(bPostLoader){
        		String sLoader = sName.toLowerCase();
        		if(sLoader.indexOf("xpost") != -1){
        			bUsedXPOST = true;
        		}
        	}
 			tempUpdateTable.setUpdatePercent(nJobId, 100);
    	}
        return bRet;
    }

	public boolean updatePromFileNOHeader(String sFilepath, int nDeviceTypeId, int nJobId) {
        // Writes a raw PROM image without a header. The file size must be a multiple of 512, and
        // the start segment, read from the image itself, must be a nonzero multiple of 4096.
        // Chunks, MAC handling and segment moves follow updatePromFile; there are no loader
        // programs and this method writes no final 100%.
        sErrorMsg = new StringBuffer();
        if (!this.bInited) {
            sErrorMsg.append("Session not initialized\n");
            this.setSNMPError("Session is not initialized.");
            return false;
        }
        boolean bRet = true;
        int nBytes = 0;
        int nFileBufferSize = 512;
        int i = 0;
        int wSegment = 49152;
        int dwOffset = 0;
        int dwPromPages = 0;
        int wCount = 512;
        long nFileSize = 0L;
        byte[] cBuf = null;
        int nByteCounter = 0;
        byte[] bySegBuffer = new byte[2];
        int wSegmentMac = 0;
        int dwTotalSegs = 0;
        byte[] bya = new byte[6];
        RandomAccessFile stream = null;
        int percentTransferComplete;
        UpdateTable tempUpdateTable = new UpdateTable();
        System.out.println("RUNNING HubSession.updatePromFileNOHeader");
        byte[] pBuffer = new byte[2];
        // 65533 and 61440 are 0xFFFD and 0xF000, the model location updatePromFile reads.
        if (!this.readPROMFileSection(65533, 61440, 2, pBuffer)) {
            sErrorMsg.append("Unable to determine agent hub model\n");
            this.setSNMPError("Unable to determine agent hub model.");
            return false;
        }
        int wHubModel = this.bytesToWORD(pBuffer);
        if (wHubModel != nDeviceTypeId) {
            sErrorMsg.append("PROM file not compatible with device\n");
            this.setSNMPError("PROM file is not compatible with device.");
            return false;
        }
        if (!this.readPROMFileSection(2, 61440, 6, bya)) {
            sErrorMsg.append("Unable to determine agent MAC address\n");
            this.setSNMPError("Unable to determine agent MAC address.");
            return false;
        }
        try {
            File file = new File(sFilepath);
            stream = new RandomAccessFile(file, "r");
            nFileSize = stream.length();
            // 131072 bytes pass; 131000 leaves 131000 - 255 * 512 = 440 and is rejected.
            if (nFileSize % (long)nFileBufferSize != 0L) {
                bRet = false;
                sErrorMsg.append("Invalid PROM file - file size invalid\n");
                this.setSNMPError("Invalid PROM file - file size invalid.");
                stream.close();
                return false;
            }
            // The start segment is stored 42 bytes before the end of the image
            stream.seek(nFileSize - 42L);
            // 42 bytes before the end is offset 0x10000 - 42 = 0xFFD6 of the last 64K, the same
            // place getPROMFile reads with 0xFFFF - 41.
            stream.read(bySegBuffer);
            wSegment = this.bytesToWORD(bySegBuffer);
            if (wSegment == 0) {
                bRet = false;
                sErrorMsg.append("Invalid PROM file - start segement = 0\n");
                this.setSNMPError("Invalid PROM file - start segement = 0.");
                stream.close();
                return false;
            }
            // 4096 is 0x1000, the step between segments, so 0xC000 passes and 0xC800 does not.
            if (wSegment % 4096 != 0) {
                bRet = false;
                sErrorMsg.append("Invalid PROM file - start segment not valid\n");
                this.setSNMPError("Invalid PROM file - start segment not valid.");
                stream.close();
                return false;
            }
            // A 131072-byte file gives 256 pages.
            dwPromPages = (int)nFileSize / nFileBufferSize;
            dwOffset = 0;
            wCount = nFileBufferSize;
            dwTotalSegs = (dwPromPages * nFileBufferSize) / 0x10000;
            // 4096 is 0x1000: start 0xC000 with 2 segments gives 0xD000.
            wSegmentMac = wSegment + (dwTotalSegs - 1) * 4096;
            if (!this.initiatePROMWrite(0, wSegment)) {
                bRet = false;
                sErrorMsg.append("Initiate PROM file write failed.\n");
                this.setSNMPError("Initiate PROM file write failed.");
                stream.close();
                return false;
            }
            
            tempUpdateTable.setStartUpdateStatus(nJobId, SchedulerConstants.ITEM_STATUS_TRANSMIT_RUNNING, SchedulerConstants.ITEM_STATUS_TRANSMIT_RUNNING_ID);
            cBuf = new byte[nFileBufferSize];
            // Data starts at byte 0 because there is no header.
            stream.seek(0);
            int prevPercentTransferComplete = -1;
            for (i = 0; i < dwPromPages; ++i) {
                nBytes = (int)stream.getFilePointer();
                stream.read(cBuf);
                nBytes = (int)stream.getFilePointer() - nBytes;
                if (nBytes != nFileBufferSize) {
                    bRet = false;
                    if (i > 0) {
                        sErrorMsg.insert(0, "!!!A SEVERE ERROR OCCURRED DURING THE PROM WRITE!!!\nDO NOT REBOOT THE DEVICE UNTIL A SUCCESSFUL PROM UPDATE IS ACCOMPLISHED\n");
                        this.setSNMPError("A SEVERE ERROR OCCURRED DURING THE PROM WRITE.\nDO NOT REBOOT THE DEVICE UNTIL A SUCCESSFUL PROM UPDATE IS ACCOMPLISHED.");
                    } else {
                        sErrorMsg.insert(0, "File IO Error while reading PROM File\n");
                        this.setSNMPError("File IO Error while reading PROM File.");
                    }
                    stream.close();
                    return false;
                }
                nByteCounter += nBytes;
                // The first page of the last segment holds the MAC address; keep the device's unless the file carries its own
                if (dwOffset == 0 && wSegment == wSegmentMac) {
                    boolean bDeviceHasID = true;
                    boolean bFileHasID = true;
                    boolean bUseFileID = false;
                    // 41 is 0x29; these are the same tests as in updatePromFile.
                    if (bya[0] == 0 && bya[1] == 0 && bya[2] == 41 && bya[4] == 0 && bya[5] == 1) {
                        bDeviceHasID = false;
                    }
                    if (cBuf[0 + 2] == 0 && cBuf[1 + 2] == 0 && cBuf[2 + 2] == 41 && cBuf[4 + 2] == 0 && cBuf[5 + 2] == 1) {
                        bFileHasID = false;
                    }
                    if (!bDeviceHasID) {
                        bUseFileID = true;
                    } else if (bDeviceHasID && bFileHasID) {
                        bUseFileID = true;
                    }
                    if (!bUseFileID) {
                        for (int j = 0; j < 6; ++j) {
                            cBuf[j + 2] = bya[j];
                        }
                    }
                }
                if (!this.sendPROMSegment(dwOffset, wSegment, wCount, cBuf)) {
                    bRet = false;
                    if (i > 0) {
                        sErrorMsg.insert(0, "!!!A SEVERE ERROR OCCURRED DURING THE PROM WRITE!!!\nDO NOT REBOOT THE DEVICE UNTIL A SUCCESSFUL PROM UPDATE IS ACCOMPLISHED\n");
                        this.setSNMPError("A SEVERE ERROR OCCURRED DURING THE PROM WRITE.\nDO NOT REBOOT THE DEVICE UNTIL A SUCCESSFUL PROM UPDATE IS ACCOMPLISHED.");
                    } else {
                        setSNMPError("Agent write error.");
                        sErrorMsg.insert(0, "Agent write error\n");
                    }
                    stream.close();
                    return false;
                }
                dwOffset += wCount;
                if (nByteCounter % 0x10000 == 0) {
                    wSegment += 4096;
                    dwOffset = 0;
                }
                double dblPercent1 = i;
                double dblPercent2 = dwPromPages;
                double dblPercent3 = dblPercent1 / dblPercent2 * 100.0D;
                percentTransferComplete = (int)dblPercent3;
                
                if(((percentTransferComplete % 5) == 0) 
        				&& (prevPercentTransferComplete != percentTransferComplete)) {
        				logger.logInfo("JOB ID = " + nJobId +": Transmit = " + percentTransferComplete + "%");
        				tempUpdateTable.setUpdatePercent(nJobId, percentTransferComplete);
        				prevPercentTransferComplete = percentTransferComplete;
        		}
            }
            if (stream != null) {
                stream.close();
            }
        }
        catch (FileNotFoundException fnfe) {
            sErrorMsg.append(fnfe.getMessage());
            sErrorMsg.append('\n');
            this.setSNMPError("An error occurred while updating PROM File. PROM file not found.");
            bRet = false;
        }
        catch (IOException ioe) {
            sErrorMsg.append(ioe.getMessage());
            sErrorMsg.append('\n');
            this.setSNMPError("An I/O error occurred while updating PROM File.");
            bRet = false;
        }
        closeQuietly(stream);
        return bRet;
    }
	
	public boolean updateOldPromFile(String sFilepath, int nDeviceTypeId, int nJobId) {
        // Writes the older fixed layout: exactly 128 chunks of 1024 bytes, the first 64 to segment
        // 57344 (0xE000) and the rest to 61440 (0xF000), with no header, no initiate request and
        // no loaders. The file size must be a multiple of 1024; a file under 128K fails at the
        // first short read, and bytes past 128K are not sent.
        sErrorMsg = new StringBuffer();
        if (!bInited) {
            sErrorMsg.append("Session not initialized\n");
            setSNMPError("Session is not initialized.");
            return false;
        }
        boolean bRet = true;
        int nBytes = 0;
        int nFileBufferSize = 1024;
        int i = 0;
        int wSegment = 57344;
        int dwOffset = 0;
        int dwPromPages = 0;
        int wCount = 1024;
        long nFileSize = 0L;
        byte[] cBuf = null;
        int nByteCounter = 0;
        byte[] bya = new byte[6];
        RandomAccessFile stream = null;
        int percentTransferComplete;
        UpdateTable tempUpdateTable = new UpdateTable();
        System.out.println("RUNNING HubSession.updateOldPromFile");
        byte[] pBuffer = new byte[2];
        if (!this.readPROMFileSection(65533, 61440, 2, pBuffer)) {
            sErrorMsg.append("Unable to determine agent hub model\n");
            this.setSNMPError("Unable to determine agent hub model.");
            return false;
        }
        int wHubModel = this.bytesToWORD(pBuffer);
        if (wHubModel != nDeviceTypeId) {
            sErrorMsg.append("PROM file not compatible with device\n");
            this.setSNMPError("PROM file is not compatible with device.");
            return false;
        }
        if (!this.readPROMFileSection(2, 61440, 6, bya)) {
            sErrorMsg.append("Unable to determine agent MAC address\n");
            this.setSNMPError("Unable to determine device MAC address.");
            return false;
        }
        try {
            File file = new File(sFilepath);
            stream = new RandomAccessFile(file, "r");
            nFileSize = stream.length();
            if (nFileSize % (long)nFileBufferSize != 0L) {
                bRet = false;
                sErrorMsg.append("Invalid PROM file - file size invalid\n");
                this.setSNMPError("Invalid PROM file - file size invalid.");
                stream.close();
                return false;
            }
            // 128 * 1024 = 131072 bytes, two 64K segments.
            dwPromPages = 128;
            dwOffset = 0;
            wCount = nFileBufferSize;
            tempUpdateTable.setStartUpdateStatus(nJobId, SchedulerConstants.ITEM_STATUS_TRANSMIT_RUNNING, SchedulerConstants.ITEM_STATUS_TRANSMIT_RUNNING_ID);
            cBuf = new byte[nFileBufferSize];
            stream.seek(0);
            int prevPercentTransferComplete = -1;
            for (i = 0; i < dwPromPages; ++i) {
                nBytes = (int)stream.getFilePointer();
                stream.read(cBuf);
                nBytes = (int)stream.getFilePointer() - nBytes;
                if (nBytes != nFileBufferSize) {
                    bRet = false;
                    if (i > 0) {
                        sErrorMsg.insert(0, "!!!A SEVERE ERROR OCCURRED DURING THE PROM WRITE!!!\nDO NOT REBOOT THE DEVICE UNTIL A SUCCESSFUL PROM UPDATE IS ACCOMPLISHED\n");
                        this.setSNMPError("A SEVERE ERROR OCCURRED DURING THE PROM WRITE.\nDO NOT REBOOT THE DEVICE UNTIL A SUCCESSFUL PROM UPDATE IS ACCOMPLISHED.");
                    } else {
                        sErrorMsg.insert(0, "File IO Error while reading PROM File\n");
                        this.setSNMPError("File IO Error while reading PROM File.");
                    }
                    stream.close();
                    return false;
                }
                nByteCounter += nBytes;
                // The second half of the image goes to the upper segment, starting with the MAC address page
                if (i == 64) {
                    boolean bDeviceHasID = true;
                    boolean bFileHasID = true;
                    boolean bUseFileID = false;
                    if (bya[0] == 0 && bya[1] == 0 && bya[2] == 41 && bya[4] == 0 && bya[5] == 1) {
                        bDeviceHasID = false;
                    }
                    if (cBuf[0 + 2] == 0 && cBuf[1 + 2] == 0 && cBuf[2 + 2] == 41 && cBuf[4 + 2] == 0 && cBuf[5 + 2] == 1) {
                        bFileHasID = false;
                    }
                    if (!bDeviceHasID) {
                        bUseFileID = true;
                    } else if (bDeviceHasID && bFileHasID) {
                        bUseFileID = true;
                    }
                    if (!bUseFileID) {
                        for (int j = 0; j < 6; ++j) {
                            cBuf[j + 2] = bya[j];
                        }
                    }
                    // After 64 chunks of 1024 bytes the lower segment is full, so this chunk and
                    // the rest go to 0xF000 from offset 0.
                    wSegment = 61440;
                    dwOffset = 0;
                }
                if (!this.sendPROMSegment(dwOffset, wSegment, wCount, cBuf)) {
                    bRet = false;
                    if (i > 0) {
                        sErrorMsg.insert(0, "!!!A SEVERE ERROR OCCURRED DURING THE PROM WRITE!!!\nDO NOT REBOOT THE DEVICE UNTIL A SUCCESSFUL PROM UPDATE IS ACCOMPLISHED\n");
                        this.setSNMPError("A SEVERE ERROR OCCURRED DURING THE PROM WRITE.\nDO NOT REBOOT THE DEVICE UNTIL A SUCCESSFUL PROM UPDATE IS ACCOMPLISHED.");
                    } else {
                        sErrorMsg.insert(0, "Agent write error\n");
                        setSNMPError("Device write error.");
                    }
                    stream.close();
                    return false;
                }
                dwOffset += wCount;
                double dblPercent1 = i;
                double dblPercent2 = dwPromPages;
                double dblPercent3 = dblPercent1 / dblPercent2 * 100.0D;
                percentTransferComplete = (int)dblPercent3;
                if(((percentTransferComplete % 5) == 0) 
        				&& (prevPercentTransferComplete != percentTransferComplete)) {
        				logger.logInfo("JOB ID = " + nJobId +": Transmit = " + percentTransferComplete + "%");
        				tempUpdateTable.setUpdatePercent(nJobId, percentTransferComplete);
        				prevPercentTransferComplete = percentTransferComplete;
        		}
            }
            if (stream != null) {
                stream.close();
            }
        }
        catch (FileNotFoundException fnfe) {
            sErrorMsg.append(fnfe.getMessage());
            sErrorMsg.append('\n');
            this.setSNMPError("An error occurred while updating PROM File. PROM file not found.");
            bRet = false;
        }
        catch (IOException ioe) {
            sErrorMsg.append(ioe.getMessage());
            sErrorMsg.append('\n');
            this.setSNMPError("An I/O error occurred while updating PROM File.");
            bRet = false;
        }
        closeQuietly(stream);
        return bRet;
    }
	
	public boolean uploadConfigFile(String sFilepath, int nDeviceTypeId, int nJobId) {
        // Writes a configuration image with a 188-byte CFGHeader while keeping the device's first
        // 88 bytes. It checks the model, calls initiateCFGRead, reads the current first chunk from
        // segment 0xC000, announces the page count with initiateCFGWrite and sends the pages with
        // sendCFGSegment. Messages go to sErrorMsg, apart from those the helpers put in
        // m_strSNMPError.
        sErrorMsg = new StringBuffer();
        if (!bInited) {
            sErrorMsg.append("Session not initialized\n");
            return false;
        }
        boolean bRet = true;
        int nBytes = 0;
        int nFileBufferSize = 512;
        int i = 0;
        int dwOffset = 0;
        int dwPromPages = 0;
        int wCount = 512;
        byte[] cBuf = null;
        byte[] ipBuffer = null;
        int nByteCounter = 0;
        int wSegment = 49152;
        int dwTotalSegs = 0;
        byte[] cBufLoader = null;
        String sName = "";
        char[] bName = new char[9];
        RandomAccessFile stream = null;
        int percentTransferComplete;
        bUsedXPOST = false;
        byte[] pBuffer = new byte[2];
        if (!readPROMFileSection(65533, 61440, 2, pBuffer)) {
            sErrorMsg.append("Unable to determine agent hub model\n");
            return false;
        }
        int wHubModel = bytesToWORD(pBuffer);
        if (wHubModel != nDeviceTypeId) {
            sErrorMsg.append("Config file not compatible with device\n");
            return false;
        }
        try {
            File file = new File(sFilepath);
            stream = new RandomAccessFile(file, "r");
            byte[] header = new byte[188];
            stream.seek(0);
            stream.read(header);
            ByteArrayInputStream byteStream = new ByteArrayInputStream(header, 0, 188);
            CFGHeader promHeader = new CFGHeader();
            promHeader.setHeader(byteStream);
            byteStream.close();
            UpdateTable tempUpdateTable = new UpdateTable();
            nFileBufferSize = promHeader.wChunkSize;
            dwPromPages = bytesToDWORD(promHeader.dwPromPages);
            dwOffset = 0;
            wCount = nFileBufferSize;
            pBuffer = new byte[2];
            // Only the success of this exchange is checked here.
            if (!initiateCFGRead(pBuffer)) {
                sErrorMsg.append("Unable to determine CFG file segment count\n");
                stream.close();
                return false;
            }
            ipBuffer = new byte[wCount];
            // Reads wCount bytes from offset 0 of segment 0xC000, where getCFGFile also starts
            // reading.
            if (!readCFGFileSection(0, wSegment, wCount, ipBuffer)) {
                sErrorMsg.append("Unable to determine read CFG IP Conf from agent\n");
                stream.close();
                return false;
            }
            if (!initiateCFGWrite(dwPromPages)) {
                bRet = false;
                sErrorMsg.append("Initiate PROM file write failed.\n");
                stream.close();
                return false;
            }
            cBuf = new byte[nFileBufferSize];
            // With wHeaderSize 8, as getCFGFile writes it, data starts at 8 * 1024 = 8192.
            stream.seek(promHeader.wHeaderSize * 1024);
            tempUpdateTable.setStartUpdateStatus(nJobId, SchedulerConstants.ITEM_STATUS_TRANSMIT_RUNNING, SchedulerConstants.ITEM_STATUS_TRANSMIT_RUNNING_ID);
            int prevPercentTransferComplete = -1;
            for (i = 0; i < dwPromPages; ++i) {
                nBytes = (int)stream.getFilePointer();
                stream.read(cBuf);
                // Keep the agent's current IP configuration at the start of the first chunk
                if (i == 0) {
                    // wCount must be at least 88, or arraycopy throws
                    // ArrayIndexOutOfBoundsException, which the catch (Exception) clause turns
                    // into false.
                    System.arraycopy(ipBuffer, 0, cBuf, 0, 88);
                }
                nBytes = (int)stream.getFilePointer() - nBytes;
                if (nBytes != nFileBufferSize) {
                    bRet = false;
                    if (i > 0) {
                        sErrorMsg.insert(0, "!!!A SEVERE ERROR OCCURRED DURING THE PROM WRITE!!!\nDO NOT REBOOT THE DEVICE UNTIL A SUCCESSFUL PROM UPDATE IS ACCOMPLISHED\n");
                    } else {
                        sErrorMsg.insert(0, "File IO Error while reading PROM File\n");
                    }
                    stream.close();
                    return false;
                }
                nByteCounter += nBytes;
                if (!this.sendCFGSegment(dwOffset, wCount, cBuf)) {
                    bRet = false;
                    if (i > 0) {
                        sErrorMsg.insert(0, "!!!A SEVERE ERROR OCCURRED DURING THE PROM WRITE!!!\nDO NOT REBOOT THE DEVICE UNTIL A SUCCESSFUL PROM UPDATE IS ACCOMPLISHED\n");
                    } else {
                        sErrorMsg.insert(0, "Agent write error:\n");
                    }
                    stream.close();
                    return false;
                }
                dwOffset += wCount;
                double dblPercent1 = i;
                double dblPercent2 = dwPromPages;
                double dblPercent3 = dblPercent1 / dblPercent2 * 100.0D;
                percentTransferComplete = (int)dblPercent3;
                if(((percentTransferComplete % 5) == 0) 
        				&& (prevPercentTransferComplete != percentTransferComplete)) {
        				logger.logInfo("JOB ID = " + nJobId +": Transmit = " + percentTransferComplete + "%");
        				tempUpdateTable.setUpdatePercent(nJobId, percentTransferComplete);
        				prevPercentTransferComplete = percentTransferComplete;
        		}
            }
            if (stream != null) {
                stream.close();
            }
        }
        catch (FileNotFoundException fnfe) {
            sErrorMsg.append(fnfe.getMessage());
            sErrorMsg.append('\n');
            bRet = false;
        }
        catch (IOException ioe) {
            sErrorMsg.append(ioe.getMessage());
            sErrorMsg.append('\n');
            bRet = false;
        }
        catch (Exception ex) {
            // Also reached by runtime exceptions such as the arraycopy failure.
            sErrorMsg.append(ex.getMessage());
            sErrorMsg.append('\n');
            bRet = false;
        }
        closeQuietly(stream);
        return bRet;
    }
	
	/**
	 * Sends op 29 (0x1D), item 7, two zero words and the page count, 8 bytes, and accepts only
	 * MFACK. bInited is not checked here; uploadConfigFile checks it first.
	 */
	private boolean initiateCFGWrite(int pages) {
        boolean bRet = true;
        int bufLen = 8;
        ByteArrayOutputStream strOut = new ByteArrayOutputStream(bufLen);
        try {
            read_write.writeByte(29, strOut);
            read_write.writeByte(7, strOut);
            read_write.writeShort(0, strOut);
            read_write.writeShort(0, strOut);
            read_write.writeShort(pages, strOut);
            this.sendPacket = new DatagramPacket(strOut.toByteArray(), bufLen, this.addr, HC_PORT);
            this.recPacket = new DatagramPacket(this.recBuff, this.nRecLen);
            this.socket.send(this.sendPacket);
            this.socket.receive(this.recPacket);
            ByteArrayInputStream str = new ByteArrayInputStream(this.recPacket.getData());
            if (str.read() == MFACK) {
                bRet = true;
            } else {
                sErrorMsg.append("Invalid response from agent\n");
                bRet = false;
            }
        }
        catch (UnknownHostException uhe) {
            sErrorMsg.append(uhe.getMessage());
            sErrorMsg.append('\n');
            bRet = false;
        }
        catch (InterruptedIOException iioe) {
            sErrorMsg.append(iioe.getMessage());
            sErrorMsg.append('\n');
            bRet = false;
        }
        catch (SocketException se) {
            sErrorMsg.append(se.getMessage());
            sErrorMsg.append('\n');
            bRet = false;
        }
        catch (IOException ioe) {
            sErrorMsg.append(ioe.getMessage());
            sErrorMsg.append('\n');
            bRet = false;
        }
        return bRet;
    }

	/**
	 * Sends one configuration chunk: op 0x26, the offset as an int, the length as a word, then the
	 * data, trying up to three times. Each failed try appends its own message, and the result is
	 * that of the last try.
	 */
	private boolean sendCFGSegment(int nOffs, int nLen, byte[] bBuff) {
		boolean bRet = true;
    	int nAttempts;
    	// 7 header bytes plus the data; this packet length also cuts off any bytes of bBuff past
    	// nLen.
    	int bufLen = nLen + 7;
    	for (nAttempts = 0; nAttempts < 3; nAttempts++) {
    		try {
    			ByteArrayOutputStream strOut = new ByteArrayOutputStream(bufLen);
    			read_write.writeByte(0x26, strOut);	// update data
    			read_write.writeInt(nOffs, strOut);	// offset
    			read_write.writeShort(nLen, strOut);  // data length
    			strOut.write(bBuff);
	    		sendPacket = new DatagramPacket(strOut.toByteArray(), bufLen, addr, HC_PORT);
    			recPacket = new DatagramPacket(recBuff, nRecLen);
    			socket.send(sendPacket);
	    		socket.receive(recPacket);
    			// get data from record
                ByteArrayInputStream str = new ByteArrayInputStream(recPacket.getData());
                // check if OK
                if (str.read() == MFACK) {
                	bRet = true;	// return true is success
                	// Setting the counter to 3 ends the loop after this pass.
                	nAttempts = 3;	// exit
                }
                else {	// packet received with invalid data
                	sErrorMsg.append("Invalid response from agent\n");
                    bRet = false;
                }
    		} catch (UnknownHostException uhe) {
    			sErrorMsg.append(uhe.getMessage());
    			sErrorMsg.append('\n');
    			bRet = false;
    		} catch (InterruptedIOException iioe) {	// timeout - no response
    			sErrorMsg.append(iioe.getMessage());
    			sErrorMsg.append('\n');
    			bRet = false;
    		} catch (SocketException se) {	// can't connect
    			sErrorMsg.append(se.getMessage());
    			sErrorMsg.append('\n');
    			bRet = false;
	    	} catch (IOException ioe) {	
	    		// socket datagram error
	    		sErrorMsg.append(ioe.getMessage());
	    		sErrorMsg.append('\n');
	    		bRet = false;
	    	}
	    }
		return bRet;
	}
	
	/*
	 * close session with hub
	 * send abort session byte, get agent's response
	 */
	public synchronized boolean closeSession() {	// close HUB session
		// Ends the session with a one-byte MFSESSIONEND request and expects MFACK; the socket is
		// closed in every case, leaving bInited false. synchronized only excludes the other
		// synchronized closeSession on this instance.
		sErrorMsg = new StringBuffer();
		if (!bInited) {
			sErrorMsg.append("Session not initialized\n");
			return false;
		}
		boolean bRet = true;
		int bufLen = 1;
		byte[] sendBuff = new byte[bufLen];
		// header
		sendBuff[0] = (byte) MFSESSIONEND;
		sendPacket = new DatagramPacket(sendBuff, bufLen, addr, HC_PORT);
		// send
		try {
			socket.send(sendPacket);
			// get response
	        recPacket = new DatagramPacket(recBuff, nRecLen);
	        socket.receive(recPacket);
	        if (recBuff[0] == (byte) MFACK) {
	        	bRet = true;
	        } else {	// unexpected ACK
	        	sErrorMsg.append("Agent returned an invalid response\n");
	        	logger.logInfo("Agent returned an invalid response during closeSession()");
	        	bRet = false;
	        }
		} catch (InterruptedIOException iioe) {
			sErrorMsg.append(iioe.getMessage());
	        bRet = false;
	    } catch (SocketException se) {
	    	sErrorMsg.append(se.getMessage());
	        bRet = false;
		} catch (IOException ioe) {
			sErrorMsg.append(ioe.getMessage());
	        bRet = false;
		} finally {
			closeSocket();
		}
		return bRet;
	}
	
	/**
	 * Ends the session without waiting for a reply and closes the given socket, which openSession
	 * passes as the session socket. sErrorMsg is not replaced, so messages are appended to the
	 * caller's buffer.
	 */
	public synchronized boolean closeSession(DatagramSocket socket) {	// close HUB session
		if (!bInited) {
			sErrorMsg.append("Session not initialized\n");
			return false;
		}
		boolean bRet = true;
		int bufLen = 1;
		byte[] sendBuff = new byte[bufLen];
		// header
		sendBuff[0] = (byte) MFSESSIONEND;
		sendPacket = new DatagramPacket(sendBuff, bufLen, addr, HC_PORT);
		// send
		try {
			socket.send(sendPacket);
		} catch (InterruptedIOException iioe) {
			sErrorMsg.append(iioe.getMessage());
	        bRet = false;
	    } catch (SocketException se) {
	    	sErrorMsg.append(se.getMessage());
	        bRet = false;
		} catch (IOException ioe) {
			sErrorMsg.append(ioe.getMessage());
	        bRet = false;
		}
		if (socket != null)
			socket.close();
		bInited = false;
		return bRet;
	}
	
	// set static IP on HUB
	public static boolean setIPBroadCast(String sIP, String sMask, String sGate, String sMac) {
		// Broadcasts a 19-byte request that sets the address of the device with the given MAC: the
		// code byte, 6 MAC bytes, then address, mask and gateway as 4 bytes each. No session is
		// needed; its own unconnected socket with a 5 s timeout accepts a reply from any host and
		// checks only the first byte.
		sErrorMsg = new StringBuffer();
		boolean bRet = true;
		DatagramSocket socket = null;
		// get HEX value of supplied data
		try {
			DatagramPacket send, rec;
			byte[] recBuff = new byte[128];
			int nRecLen = 128;
			socket = new DatagramSocket();
			socket.setSoTimeout(5000);
			
			int bufLen = 19;
			byte[] sendBuff = new byte[bufLen];
			sendBuff[0] = (byte) MFSETIPBCAST;
			byte[] ip = new byte[4];
			byte[] mac = new byte[6];
			// macAddressToHex and ipAddressToHex return null when a part does not parse, and the
			// indexing that follows then throws NullPointerException, which this method does not
			// catch.
			mac = macAddressToHex(sMac);
			sendBuff[1] = mac[0];
			sendBuff[2] = mac[1];
			sendBuff[3] = mac[2];
			sendBuff[4] = mac[3];
			sendBuff[5] = mac[4];
			sendBuff[6] = mac[5];
			ip = ipAddressToHex(sIP);
			sendBuff[7] = ip[0];
			sendBuff[8] = ip[1];
			sendBuff[9] = ip[2];
			sendBuff[10]= ip[3];
			ip = ipAddressToHex(sMask);
			sendBuff[11] = ip[0];
			sendBuff[12] = ip[1];
			sendBuff[13] = ip[2];
			sendBuff[14]= ip[3];
			ip = ipAddressToHex(sGate);
			sendBuff[15] = ip[0];
			sendBuff[16] = ip[1];
			sendBuff[17] = ip[2];
			sendBuff[18] = ip[3];
			
			send = new DatagramPacket(sendBuff, bufLen, InetAddress.getByName(System.getProperty("iview.broadcast.address", "255.255.255.255")), HC_PORT);
    		socket.send(send);
    		
    		rec = new DatagramPacket(recBuff, nRecLen);
    		socket.receive(rec);
    		if (recBuff[0] == (byte) MFACK) {
    			bRet = true;
    		} else {
    			sErrorMsg.append("Invalid response from agent\n");
	    		bRet = false;
    		}
    		// Closed here and again in finally; a second close of a DatagramSocket has no effect.
    		socket.close();
		} catch (InterruptedIOException iioe) {	// timeout - no response
    		sErrorMsg.append(iioe.getMessage());
			sErrorMsg.append('\n');
    		bRet = false;
    	} catch (SocketException se) {	// can't connect
    		sErrorMsg.append(se.getMessage());
			sErrorMsg.append('\n');
    		bRet = false;
	    } catch (IOException ioe) {	// socket datagram error
	    	sErrorMsg.append(ioe.getMessage());
			sErrorMsg.append('\n');
	    	bRet = false;
	    } finally {
	    	if (socket != null)
	    		socket.close();
	    }
		return bRet;
	}
	
	/*
	 * IP CONFIGURATION
	 */
	public boolean setIPConfiguration() {
		// Writes the three saved addresses from deviceSettings.ipData with one 8-byte request
		// each, items 1, 2 and 3 in the order getIPConfig reads them, stopping at the first
		// address that does not parse or the first reply other than MFACK.
		sErrorMsg = new StringBuffer();
		if (!bInited) {
			sErrorMsg.append("Session not initialized\n");
			return false;
		}
		boolean bRet = true;
		// get HEX value of supplied data
    	String[] saved = new String[3];
    	saved = deviceSettings.ipData.getSaved();
    	byte[] ip = new byte[4];
    	int bufLen = 8;
    	byte [] sendBuff = new byte[bufLen];
    	for (int i = 0; i < 3; i++) {
    		switch (i) {
    			case 0: sendBuff[0] = 30;
    					sendBuff[1] = 1;
						sendBuff[2] = 1;	// Len
						sendBuff[3] = 0;	// Len
						ip = ipAddressToHex(saved[0]);
						// break here only leaves the switch; the bRet check after it ends the
						// loop.
						if (ip == null) {
							bRet = false;
							break;
						}
						sendBuff[4] = ip[0];
						sendBuff[5] = ip[1];
						sendBuff[6] = ip[2];
						sendBuff[7] = ip[3];
						break;
    			case 1: sendBuff[0] = 30;
    					sendBuff[1] = 2;
						sendBuff[2] = 1;	// Len
						sendBuff[3] = 0;	// Len
						ip = ipAddressToHex(saved[1]);
						if (ip == null) {
							bRet = false;
							break;
						}
						sendBuff[4] = ip[0];
						sendBuff[5] = ip[1];
						sendBuff[6] = ip[2];
						sendBuff[7] = ip[3];
						break;
    			case 2: sendBuff[0] = 30;
    					sendBuff[1] = 3;
						sendBuff[2] = 1;	// Len
						sendBuff[3] = 0;	// Len
						ip = ipAddressToHex(saved[2]);
						if (ip == null) {
							bRet = false;
							break;
						}
						sendBuff[4] = ip[0];
						sendBuff[5] = ip[1];
						sendBuff[6] = ip[2];
						sendBuff[7] = ip[3];
						break;
    		}
    		if (bRet == false)
    			break;
    		try {
    			sendPacket = new DatagramPacket(sendBuff, bufLen, addr, HC_PORT);
    			socket.send(sendPacket);
    			recPacket = new DatagramPacket(recBuff, nRecLen);
	    		socket.receive(recPacket);
    			// get data from record
                if (recBuff[0] == (byte) MFACK) {
                	bRet = true;
                }
                else {	// packet received with invalid data
                	sErrorMsg.append("Invalid response from agent\n");
                    bRet = false;
                    break;
                }
    		} catch (InterruptedIOException iioe) {	// timeout - no response
                sErrorMsg.append(iioe.getMessage());
    			sErrorMsg.append('\n');
                bRet = false;
                break;
	    	} catch (SocketException se) {	// can't connect
	    		sErrorMsg.append(se.getMessage());
	    		sErrorMsg.append('\n');
	    		bRet = false;
	    		break;
	    	} catch (IOException ioe) {	// socket datagram error
	    		sErrorMsg.append(ioe.getMessage());
	    		sErrorMsg.append('\n');
	    		bRet = false;
	    		break;
	    	}
    	}
		return bRet;
	}
	
	/*
	 * TRAP CONFIGURATION
	 */
	public boolean setNewTrapConf() {	// overwrite trap definition with new one
		// Deletes each trap definition now in deviceSettings on the device with op 33, then, if
		// every delete was acknowledged, adds each new definition with op 30. The local list is
		// cleared and refilled with only the acknowledged additions, and the new-definition list
		// is emptied even when an addition fails.
		sErrorMsg = new StringBuffer();
		if (!bInited) {
			sErrorMsg.append("Session not initialized\n");
			return false;
		}
		boolean bRet = true;
		int cnt = deviceSettings.getTrapDefsSize();
		int cntNew = deviceSettings.getNewTrapDefsSize();
		trapDef trap;
		// Phone bytes always go out as 16 zeros.
		byte[] sendBuff, phone = new byte[16];
		for (int j = 0; j < 16; j++)	// clear phone number
			phone[j] = 0;
		int bufLen = 60;
		ByteArrayOutputStream strOut = new ByteArrayOutputStream(bufLen);
		ByteArrayInputStream str = null;
		int pos, len;
		int j;
		int seg;
		String sIp;
		
		for (int i = 0; i < cnt; i++) {
			try {
				read_write.writeByte(33, strOut);
				read_write.writeByte(4, strOut);
				trap = deviceSettings.getTrapDef(i);
				read_write.writeByte(trap.getType(), strOut);
				strOut.write(phone);
				sIp = trap.getTrapIP();
				// Trailing dot so every octet ends at a dot, as in getAuthList.
				if (!sIp.endsWith("."))
					sIp += ".";
				pos = sIp.indexOf('.');
				while (pos != -1) {
					seg = Integer.parseInt(sIp.substring(0, pos));
					read_write.writeByte(seg, strOut);
					sIp = sIp.substring(pos + 1);
					pos = sIp.indexOf('.');
				}
				// The port goes out as the bytes 162 and 0 and the trap count as one byte followed
				// by 0, filling the two-byte fields that getTrapDefs reads.
				read_write.writeByte(162, strOut);
				read_write.writeByte(0, strOut);
				read_write.writeByte(trap.getTraps(), strOut);
				read_write.writeByte(0, strOut);
				String sComm = trap.getCommunity();
				len = sComm.length();
				read_write.writeByte(len, strOut);
				read_write.writeBytes(sComm, strOut);
				for (j = 0; j < 32 - len; j++)	// clear rest of string
					strOut.write(0);
				sendBuff = strOut.toByteArray();
				bufLen = strOut.size();
				strOut.reset();
				sendPacket = new DatagramPacket(sendBuff, bufLen, addr, HC_PORT);
	    		recPacket = new DatagramPacket(recBuff, nRecLen);
				socket.send(sendPacket);
				socket.receive(recPacket);
                str = new ByteArrayInputStream(recPacket.getData());
                // check if OK
                if (str.read() != MFACK) {
                	sErrorMsg.append("Agent returned invalid response on trap update\n");
                    bRet = false;
                    break;
                }
			} catch (InterruptedIOException iioe) {
                sErrorMsg.append(iioe.getMessage());
    			sErrorMsg.append('\n');
                bRet = false;
                break;
	    	} catch (SocketException se) {
	    		sErrorMsg.append(se.getMessage());
	    		sErrorMsg.append('\n');
	    		bRet = false;
	    		break;
			} catch (IOException ioe) {
				sErrorMsg.append(ioe.getMessage());
				sErrorMsg.append('\n');
				bRet = false;
				break;
			}
		}
		// add new trap definitions
		if (bRet) {
			// Cleared once the deletes succeed; if an addition fails below, only the definitions
			// acknowledged so far remain.
			deviceSettings.vTrapDefs.clear();
			for (int i = 0; i < cntNew; i++) {
	    		try {
					read_write.writeByte(30, strOut);
					read_write.writeByte(4, strOut);
					trap = deviceSettings.getNewTrapDef(i);
					read_write.writeByte(trap.getType(), strOut);
					strOut.write(phone);
					sIp = trap.getTrapIP();
					if (!sIp.endsWith("."))
						sIp += ".";
					pos = sIp.indexOf('.');
					while (pos != -1) {
						seg = Integer.parseInt(sIp.substring(0, pos));
						read_write.writeByte(seg, strOut);
						sIp = sIp.substring(pos + 1);
						pos = sIp.indexOf('.');
					}
					read_write.writeByte(162, strOut);
					read_write.writeByte(0, strOut);
					read_write.writeByte(trap.getTraps(), strOut);
					read_write.writeByte(0, strOut);
					String sComm = trap.getCommunity();
					len = sComm.length();
					read_write.writeByte(len, strOut);
					read_write.writeBytes(sComm, strOut);
					for (j = 0; j < 32 - len; j++)	// clear rest of string
						strOut.write(0);
					sendBuff = strOut.toByteArray();
					bufLen = strOut.size();
					strOut.reset();
					sendPacket = new DatagramPacket(sendBuff, bufLen, addr, HC_PORT);
		    		recPacket = new DatagramPacket(recBuff, nRecLen);
					socket.send(sendPacket);
					socket.receive(recPacket);
	                str = new ByteArrayInputStream(recPacket.getData());
	                // check if OK
	                if (str.read() == MFACK) {
	                	deviceSettings.addTrapDef(trap);
	                }
	                else {
						sErrorMsg.append("Agent returned invalid response on PPP update\n");
	                    bRet = false;
	                    break;
	                }
				} catch (UnknownHostException uhe) {
	    			sErrorMsg.append(uhe.getMessage());
	    			sErrorMsg.append('\n');
		    		bRet = false;
		    		break;
	    		} catch (InterruptedIOException iioe) { // timeout - no response
	                sErrorMsg.append(iioe.getMessage());
	    			sErrorMsg.append('\n');
	                bRet = false;
	                break;
		    	} catch (SocketException se) { // can't connect
		    		sErrorMsg.append(se.getMessage());
		    		sErrorMsg.append('\n');
		    		bRet = false;
		    		break;
				} catch (IOException ioe) {
					sErrorMsg.append(ioe.getMessage());
					sErrorMsg.append('\n');
					bRet = false;
					break;
				}
			}
			deviceSettings.vNewTrapDefs.clear();
		}
		return bRet;
	}
	
	public boolean setUsers() {
		// Applies the user delete list and then the add list from deviceSettings, one 20-byte
		// request per user. Deletes send the name with a blank 8-character password; adds send the
		// password through encode_decode. Both lists are cleared whenever all deletes succeeded,
		// even if an add fails.
		sErrorMsg = new StringBuffer();
		if (!bInited) {
			sErrorMsg.append("Session not initialized\n");
			return false;
		}
		boolean bRet = true;
		int cntDel = deviceSettings.getUserDeleteListSize();
		int cntNew = deviceSettings.getUserAddListSize();
		int bufLen = 20;
		ByteArrayOutputStream strOut = new ByteArrayOutputStream(bufLen);
		ByteArrayInputStream str = null;
		userDef def;
		String sName, sPassword;
		int nAccess;
		byte[] sendBuff;
		int j;
		for (int i = 0; i < cntDel; i++) {
			try {
				def = deviceSettings.getDeletedUser(i);
				sName = def.getName();
				// Eight spaces, so the length byte written below is the fixed 8.
				sPassword = "        ";
				nAccess = def.getAccess();
				read_write.writeByte(33, strOut);
				read_write.writeByte(9, strOut);
				read_write.writeBytes(sName, strOut);
				// Pads the name to 8 bytes with spaces.
				for (j = 0; j < 8 - sName.length(); j++)
					read_write.writeByte(' ', strOut);
				read_write.writeByte(8, strOut);
				read_write.writeBytes(sPassword, strOut);
				read_write.writeByte(nAccess, strOut);
				sendBuff = strOut.toByteArray();
				bufLen = strOut.size();
				strOut.reset();
				sendPacket = new DatagramPacket(sendBuff, bufLen, addr, HC_PORT);
	    		recPacket = new DatagramPacket(recBuff, nRecLen);
				socket.send(sendPacket);
				socket.receive(recPacket);
                str = new ByteArrayInputStream(recPacket.getData());
                // check if OK
                if (str.read() == MFACK) {
                	// The local copy changes only after the device acknowledges.
                	deviceSettings.removeUser(sName, nAccess);
                }
                else {
					sErrorMsg.append("Agent returned invalid response on User update\n");
                    bRet = false;
                    break;
                }
			} catch (UnknownHostException uhe) {
    			sErrorMsg.append(uhe.getMessage());
    			sErrorMsg.append('\n');
	    		bRet = false;
	    		break;
    		} catch (InterruptedIOException iioe) { // timeout - no response
                sErrorMsg.append(iioe.getMessage());
    			sErrorMsg.append('\n');
                bRet = false;
                break;
	    	} catch (SocketException se) { // can't connect
	    		sErrorMsg.append(se.getMessage());
	    		sErrorMsg.append('\n');
	    		bRet = false;
	    		break;
			} catch (IOException ioe) {
				sErrorMsg.append(ioe.getMessage());
				sErrorMsg.append('\n');
				bRet = false;
				break;
			}
		}
		// add new User definitions
		if (bRet) {
			for (int i = 0; i < cntNew; i++) {
	    		try {
					def = deviceSettings.getAddedUser(i);
					sName = def.getName();
					// The device receives the encoded form: a password ab goes out as pz.
					sPassword = encode_decode(def.getPassword());
					nAccess = def.getAccess();
					read_write.writeByte(30, strOut);
					read_write.writeByte(9, strOut);
					read_write.writeBytes(sName, strOut);
					for (j = 0; j < 8 - sName.length(); j++)
						read_write.writeByte(' ', strOut);
					read_write.writeByte(sPassword.length(), strOut);
					read_write.writeBytes(sPassword, strOut);
					for (j = 0; j < 8 - sPassword.length(); j++)
						read_write.writeByte(' ', strOut);
					read_write.writeByte(nAccess, strOut);
					sendBuff = strOut.toByteArray();
					bufLen = strOut.size();
					strOut.reset();
					sendPacket = new DatagramPacket(sendBuff, bufLen, addr, HC_PORT);
		    		recPacket = new DatagramPacket(recBuff, nRecLen);
					socket.send(sendPacket);
					socket.receive(recPacket);
	                str = new ByteArrayInputStream(recPacket.getData());
	                // check if OK
	                if (str.read() == MFACK) {
	                	deviceSettings.addUser(def);
	                }
	                else {
						sErrorMsg.append("Agent returned invalid response on User update\n");
	                    bRet = false;
	                    break;
	                }
				} catch (InterruptedIOException iioe) { // timeout - no response
	                sErrorMsg.append(iioe.getMessage());
	    			sErrorMsg.append('\n');
	                bRet = false;
	                break;
		    	} catch (SocketException se) { // can't connect
		    		sErrorMsg.append(se.getMessage());
		    		sErrorMsg.append('\n');
		    		bRet = false;
		    		break;
				} catch (IOException ioe) {
					sErrorMsg.append(ioe.getMessage());
					sErrorMsg.append('\n');
					bRet = false;
					break;
				}
			}
			deviceSettings.clearUserAddDelLists();
		}
		return bRet;
	}	

    /**
     * Sends only the differences between the current and new authentication and view lists.
     * Authentication entries match on community and address, views on community alone; a match
     * with a different access or view becomes a delete of the old entry plus an add of the new.
     * deviceSettings changes only after every request succeeds.
     */
    public boolean setNewMIBView(Vector<mibViewDef> vNewDefs, Vector<authListElement> vNewAuthList) {
        Vector<authListElement> addAuthList		= new Vector<authListElement>();
        Vector<authListElement> delAuthList		= new Vector<authListElement>();
        authListElement			elemOrig;
        authListElement			elemNew;
        Vector<mibViewDef>		addList			= new Vector<mibViewDef>();
        Vector<mibViewDef>		delList			= new Vector<mibViewDef>();
        mibViewDef				defOrig			= null;
        mibViewDef				defNew			= null;
        int						j				= 0;
        int						origSize		= deviceSettings.getAuthListSize();
        int						newSize			= vNewAuthList.size();
        int						i				= 0;
        boolean					bFound			= false;

        for(i=0; i<newSize; i++) {
            bFound = false;
            elemNew = vNewAuthList.get(i);

            for(j=0; j<origSize; j++) {
                elemOrig = deviceSettings.getAuthList(j);

                if (elemOrig.getCommunity().compareTo(elemNew.getCommunity()) == 0
                        && elemOrig.getIPAddress().compareTo(elemNew.getIPAddress()) == 0) {
                    bFound = true;

                    if (elemOrig.getAccess() != elemNew.getAccess()) {
                        addAuthList.add(new authListElement(elemNew));
                        delAuthList.add(new authListElement(elemOrig));
                    }
                    break;
                }
            }

            // No entry with this community and address exists yet.
            if (!bFound)
                addAuthList.add(new authListElement(elemNew));
        }

        // Second pass: original entries missing from the new list are deleted.
        for(i=0; i<origSize; i++) {
            bFound = false;
            elemOrig = deviceSettings.getAuthList(i);

            for(j=0; j<newSize; j++) {
                elemNew = vNewAuthList.get(j);

                if (elemOrig.getCommunity().compareTo(elemNew.getCommunity()) == 0
                        && elemOrig.getIPAddress().compareTo(elemNew.getIPAddress()) == 0) {
                    bFound = true;
                    break;
                }
            }

            if (!bFound)
                delAuthList.add(new authListElement(elemOrig));
        }

        delList.clear();
        addList.clear();

        origSize = deviceSettings.getMibViewDefsSize();
        newSize = vNewDefs.size();

        // Same comparison for views, keyed on community only.
        for(i=0; i<newSize; i++) {
            bFound = false;
            defNew = vNewDefs.get(i);

            for(j=0; j<origSize; j++) {
                defOrig = deviceSettings.getMibViewDef(j);

                if (defOrig.getCommunity().compareTo(defNew.getCommunity()) == 0) {
                    bFound = true;

                    if (defOrig.getAccess() != defNew.getAccess() || defOrig.getView() != defNew.getView()) {
                        addList.add(new mibViewDef(defNew));
                        delList.add(new mibViewDef(defOrig));
                    }
                    break;
                }
            }

            if (!bFound)
                addList.add(new mibViewDef(defNew));
        }

        for(i=0; i<origSize; i++) {
            bFound = false;
            defOrig = deviceSettings.getMibViewDef(i);

            for(j=0; j<newSize; j++) {
                defNew = vNewDefs.get(j);

                if (defOrig.getCommunity().compareTo(defNew.getCommunity()) == 0) {
                    bFound = true;
                    break;
                }
            }

            if (!bFound)
                delList.add(new mibViewDef(defOrig));
        }

        // Order is auth deletes, view deletes, view adds, auth adds, so a changed entry is removed
        // on the device before its replacement arrives. A failure returns false with
        // deviceSettings unchanged, though the device may already have applied earlier requests.
        if (delAuthList.size() > 0 && !updateAuthListElements(delAuthList, 33))
            return false;
        if (delList.size() > 0 && !updateViewListElements(delList, 33))
            return false;
        if (addList.size() > 0 && !updateViewListElements(addList, 30))
            return false;
        if (addAuthList.size() > 0 && !updateAuthListElements(addAuthList, 30))
            return false;

        // Removes the first local entry with the same community and address for each delete sent.
        for(i=0; i<delAuthList.size(); i++) {
            for(j=0; j<deviceSettings.getAuthListSize(); j++) {
                elemOrig = deviceSettings.getAuthList(j);
                if (elemOrig.getCommunity().compareTo(delAuthList.get(i).getCommunity()) == 0
                        && elemOrig.getIPAddress().compareTo(delAuthList.get(i).getIPAddress()) == 0) {
                    deviceSettings.removeAuthList(j);
                    break;
                }
            }
        }

        for(i=0; i<addAuthList.size(); i++)
            deviceSettings.addAuthList(addAuthList.get(i));

        for(i=0; i<delList.size(); i++) {
            for(j=0; j<deviceSettings.getMibViewDefsSize(); j++) {
                if (deviceSettings.getMibViewDef(j).getCommunity().compareTo(delList.get(i).getCommunity()) == 0) {
                    deviceSettings.removeMibViewDef(j);
                    break;
                }
            }
        }

        for(i=0; i<addList.size(); i++)
            deviceSettings.addMibViewDef(addList.get(i));

        return true;
    }

    
    /**
     * Asks whether the device handles LFA requests with the bytes 55 and 1 and returns true on
     * MFACK. It uses its own packets and buffer, leaving the shared ones alone, and does not set
     * bLFASupported.
     */
    public boolean getLFASupported() {
        sErrorMsg = new StringBuffer();

        if (!bInited) {
            sErrorMsg.append("Session not initialized\n");
            return false;
        }
        boolean bRet = true; 
        int bufLen = 2;
        byte[] recBuff2 = new byte[256];
        byte[] sendBuff;
        ByteArrayOutputStream strOut = new ByteArrayOutputStream(bufLen);

        try {
        	read_write.writeByte(55,strOut);
            read_write.writeByte(1,strOut);
            bufLen = strOut.size();
            sendBuff = new byte[bufLen];
            sendBuff = strOut.toByteArray();
        } catch (IOException ioOut) {
            sErrorMsg.append(ioOut.getMessage());
            sErrorMsg.append('\n');
            return false;
        }

        DatagramPacket sendPacket2 = new DatagramPacket(sendBuff, bufLen, addr, HC_PORT);
        DatagramPacket recPacket2 = new DatagramPacket(recBuff2, nRecLen);

        try {
            socket.send(sendPacket2);
            socket.receive(recPacket2);

            ByteArrayInputStream inStream = new ByteArrayInputStream(recPacket2.getData());

            if (inStream.read() == MFACK) {
                bRet = true;
            } else {
                sErrorMsg.append("Invalid response from agent\n");
                bRet = false;
            }
        }  catch (InterruptedIOException iioe) {
            sErrorMsg.append(iioe.getMessage());
            sErrorMsg.append('\n');
            bRet = false;
        } catch (SocketException se) {
            sErrorMsg.append(se.getMessage());
            sErrorMsg.append('\n');
            bRet = false;
        } catch (IOException ioe) {
            sErrorMsg.append(ioe.getMessage());
            sErrorMsg.append('\n');
            bRet = false;
        }
        return bRet;
    }

    
    /**
     * Creates an LFA directory entry with a 46-byte request: 55, 2, a 32-byte zero-padded name,
     * bytes 0 and 1, the device type, a 0 byte, the file length, and DOS time and date words.
     * Returns the handle from the reply, or 0 on any failure; the number at the start of each
     * m_strSNMPError message tells which failure occurred.
     */
    public int addLFADirectoryEntry(String strFileName, int nFileType, int nDevType, int nFileLen, long nLastModified) {
        sErrorMsg = new StringBuffer();

        if (!bInited) {
            sErrorMsg.append("Session not initialized\n");
            setSNMPError("1 - Session not initialized");
            return 0;
        }
        int nRet = 0;
        int i = 0;
        int bufLen = 46;
        ByteArrayOutputStream strOut = new ByteArrayOutputStream(bufLen);

        try {
        	read_write.writeByte(55,strOut);
            read_write.writeByte(2,strOut);
            // File name, cut or zero-padded to 32 bytes
            byte[] name = strFileName.getBytes();
            // getBytes uses the platform default charset; the loop runs over the string length.
            for(i = 0; i < strFileName.length(); i++) {
            	read_write.writeByte(name[i],strOut);
                // Stops after index 31, so longer names are cut to 32 bytes; report.bin gives 10
                // name bytes and 22 zeros.
                if(i>=31)
                    break;
            }
            for(i=strFileName.length();i<32; i++)
            	read_write.writeByte(0, strOut);

            read_write.writeByte(0,strOut);
            read_write.writeByte(1,strOut);
            // Device type
            read_write.writeByte((byte)nDevType,strOut);

            read_write.writeByte(0,strOut);

            // length
            read_write.writeInt(nFileLen,strOut);

            Date date = new Date(nLastModified);
            // Time word first, then date word, both from DOSDateConvert.
            read_write.writeShort(DOSDateConvert.getDOSTimeComponent(date),strOut);

            read_write.writeShort(DOSDateConvert.getDOSDateComponent(date),strOut);

        } catch (IOException ioOut) {
            sErrorMsg.append(ioOut.getMessage());
            sErrorMsg.append('\n');
            setSNMPError("2 - "+ioOut.getMessage());
            return 0;
        }

        byte[] recBuff2 = new byte[12]; //You won't be reading in device data
        DatagramPacket recPacket2 = new DatagramPacket(recBuff2, recBuff2.length);

        try {
            // Fixed length 46, which the fields add up to: 2 + 32 + 4 + 4 + 2 + 2.
            DatagramPacket sendPacket2 = new DatagramPacket(strOut.toByteArray(), bufLen, addr, HC_PORT);
            socket.send(sendPacket2);
            socket.receive(recPacket2);

            ByteArrayInputStream inStream = new ByteArrayInputStream(recPacket2.getData());

            // -4 is 0xFC as a signed byte, the failure reply.
            if (recBuff2[0] == -4) {
                sErrorMsg.append("Device returned failure on add attempt.");
                sErrorMsg.append('\n');
                setSNMPError("5 - Device returned failure on add attempt.");
                nRet = 0;
            } else if (inStream.read() == 55) {
                if (inStream.read() == 10) {
                    nRet = read_write.readShort(inStream);
                } else {
                    sErrorMsg.append("Invalid response from device.");
                    sErrorMsg.append('\n');
                    setSNMPError("3 - Invalid response from device.");
                    nRet = 0;
                }
            } else {
                sErrorMsg.append("Invalid response from device.");
                sErrorMsg.append('\n');
                setSNMPError("4 - Invalid response from device.");
                nRet = 0;
            }
        } catch (InterruptedIOException iioe) {
            sErrorMsg.append(iioe.getMessage());
            sErrorMsg.append('\n');
            setSNMPError("6 - "+ iioe.getMessage());
            nRet = 0;
        } catch (SocketException se) {
            sErrorMsg.append(se.getMessage());
            sErrorMsg.append('\n');
            setSNMPError("7 - "+ se.getMessage());
            nRet = 0;
        } catch (IOException ioe) {
            sErrorMsg.append(ioe.getMessage());
            sErrorMsg.append('\n');
            setSNMPError("8 - "+ioe.getMessage());
            nRet = 0;
        }

        return nRet;
    }

   
    /**
     * Uploads a local file to an open LFA handle in 512-byte pieces, each sent at its file
     * position through writeLFAFileSegment, and writes percentages for jobId to UpdateTable,
     * ending with 100 on success.
     */
    public boolean uploadLFAFileData(int jobId,String sPath, int nHandle) {
        sErrorMsg = new StringBuffer();

        if (!bInited) {
            sErrorMsg.append("Session not initialized\n");
            return false;
        }
        boolean bRet = true;
        int nRead = 0;
        int nPos = 0;
        final int nFileBufferSize = 512;
        int i = 0;
        byte[] cBuf = null;
        RandomAccessFile stream = null;
        UpdateTable tempUpdateTable = new UpdateTable();
        try {
            File file = new File(sPath);
            stream = new RandomAccessFile(file, "r");
            stream.seek(0L);
           
            // A file under 512 bytes gives 0 here; the percent below is then i / 0.0, Infinity,
            // whose int cast Integer.MAX_VALUE is not a multiple of 5, so nothing is logged before
            // the final 100.
            int dwPromPages =(int) file.length() / nFileBufferSize;
            int nExtra =(int) file.length() % nFileBufferSize;
            
            cBuf = new byte[nFileBufferSize];
            nPos = 0;
            int percentTransferComplete = 0;
            int prevPercentTransferComplete = -1;

            // read returns -1 only at end of file; the last piece can be shorter than 512, and
            // nRead carries its length.
            while ((nRead = stream.read(cBuf)) != -1) {
                // The whole cBuf is passed, but writeLFAFileSegment sizes the packet from nRead,
                // so stale bytes past it are not sent.
                if (!writeLFAFileSegment(nHandle, nPos, nRead, cBuf)) {
                    bRet = false;
                    if(i > 0)
                    	sErrorMsg.insert(0,"File upload failed while in progress.\n");
                    else
                    	sErrorMsg.insert(0,"File upload failed\n");
                    stream.close();
                    return false;
                }
                nPos += nRead;
                i++;
                percentTransferComplete =(int)(((double)i / (double)dwPromPages) * 100);
                if(percentTransferComplete%5 == 0){
                	if (prevPercentTransferComplete != percentTransferComplete) {
						logger.logInfo("JOB ID = " + jobId + ": Transmit = " + percentTransferComplete + "%");
						tempUpdateTable.setUpdatePercent(jobId, percentTransferComplete);
						prevPercentTransferComplete = percentTransferComplete;
					}
                }
                
            }
            
            tempUpdateTable.setUpdatePercent(jobId, 100);
            Thread.sleep(500);
            if (stream != null)
            	stream.close();
           
            // finally still runs closeQuietly after this return.
            return bRet;
        } catch (FileNotFoundException fnfe) {
            sErrorMsg.append(fnfe.getMessage());
            sErrorMsg.append('\n');
            bRet = false;
        }  catch (IOException ioe) {
            sErrorMsg.append(ioe.getMessage());
            sErrorMsg.append('\n');
            bRet = false;
        } catch (InterruptedException ie) {
            sErrorMsg.append(ie.getMessage());
            sErrorMsg.append('\n');
            bRet = false;
        } finally {
            closeQuietly(stream);
        }
        
        return bRet;
    }

    
    /**
     * Sends one piece of file data: 55, 4, the handle word, the position and size as ints, then
     * the data, up to three tries. The packet length is the 12-byte header plus nSize.
     */
    private boolean writeLFAFileSegment(int nHandle, int nDataPos, int nSize, byte[] buffer) {
        boolean bRet = true;
        int nAttempts;
        int bufLen = nSize + 12;

        for(nAttempts = 0; nAttempts < 3; nAttempts++) {
            try {
                ByteArrayOutputStream strOut = new ByteArrayOutputStream(bufLen);

                read_write.writeByte(55,strOut);
                read_write.writeByte(4,strOut);
                read_write.writeShort(nHandle,strOut);
                read_write.writeInt(nDataPos,strOut);
                read_write.writeInt(nSize,strOut);

                strOut.write(buffer);

                sendPacket = new DatagramPacket(strOut.toByteArray(), bufLen, addr, HC_PORT);
                recPacket = new DatagramPacket(recBuff, nRecLen);

                socket.send(sendPacket);
                socket.receive(recPacket);

                ByteArrayInputStream inStream = new ByteArrayInputStream(recPacket.getData());

                if (inStream.read() == MFACK) {
                    bRet = true;
                    // Ends the retry loop after a success.
                    nAttempts = 3;
                } else {
                    sErrorMsg.append("Invalid response from agent\n");
                    bRet = false;
                }
            } catch (UnknownHostException uhe) {
                sErrorMsg.append(uhe.getMessage());
                sErrorMsg.append('\n');
                bRet = false;
            } catch (InterruptedIOException iioe) {
                sErrorMsg.append(iioe.getMessage());
                sErrorMsg.append('\n');
                bRet = false;
            } catch (SocketException se) {
                sErrorMsg.append(se.getMessage());
                sErrorMsg.append('\n');
                bRet = false;
            } catch (IOException ioe) {
                sErrorMsg.append(ioe.getMessage());
                sErrorMsg.append('\n');
                bRet = false;
            }
        }
        return bRet;
    }
    
    /**
     * Downloads an LFA file by reading 256-byte segments from nHandle and appending them to
     * strFilePath until a read fails; the transfer counts as complete when the position has
     * reached lfaFile.dwFileLen. The file is opened in append mode, so earlier content stays in
     * front of the new data.
     */
    public boolean readUMAConfigFile(int jobId,String strFilePath, int nHandle) {
        sErrorMsg = new StringBuffer();
        if (!bInited) {
            sErrorMsg.append("Session not initialized\n");
            setSNMPError("Session not initialized");
            return false;
        }
        File file = null;
        boolean bRet = true;
        int nRead = 256;
        int nPos = 0;
        final int nFileBufferSize = 256;
        int i = 0;
        byte[] cBuf = null;
        UpdateTable tempUpdateTable = new UpdateTable();
        FileOutputStream fos=null;
        try{
        	
           file = new File(strFilePath);
           if (!file.exists()) {
              // createNewFile only makes an empty file; FileOutputStream with true appends to it.
              file.createNewFile();
           }
           fos = new FileOutputStream(strFilePath,true); 
            
            // lfaFile must be set; a null here throws NullPointerException, handled by the catch
            // (Exception) clause.
            int dwPromPages = lfaFile.dwFileLen / nFileBufferSize;
            int nExtra = lfaFile.dwFileLen % nFileBufferSize;
            
            cBuf = new byte[nFileBufferSize];
            nPos = 0; 
            int percentTransferComplete = 0;
            int prevPercentTransferComplete = -1;
			// Reads segments until the device stops returning data; a read that fails before
			// the file's length is reached is a failed transfer, not the end of the file
			while (true) {
				if (!readLFAFileSegment(nHandle, nPos, nRead, cBuf)){
				// Reading past the end is expected to fail, so this comparison separates a
				// finished transfer from a broken one: with dwFileLen 600, a failure at position
				// 768 counts as success, one at 512 does not.
				bRet = nPos >= lfaFile.dwFileLen;
				if (bRet)
					tempUpdateTable.setUpdatePercent(jobId, 100);
                Thread.sleep(500);
				break;
				}	
				// Writes all 256 bytes of cBuf, so the output grows in steps of 256.
				fos.write(cBuf);
				nPos += nRead;
				i++;
				
				percentTransferComplete =(int)(((double)i / (double)dwPromPages) * 100);
                if(percentTransferComplete%5 == 0){
                	if (prevPercentTransferComplete != percentTransferComplete) {
						logger.logInfo("JOB ID = " + jobId + ": Transmit = " + percentTransferComplete + "%");
						tempUpdateTable.setUpdatePercent(jobId, percentTransferComplete);
						prevPercentTransferComplete = percentTransferComplete;
					}
                }
				                
            }
           } catch (FileNotFoundException fnfe) {
            sErrorMsg.append(fnfe.getMessage());
            sErrorMsg.append('\n');
            setSNMPError(fnfe.getMessage());
            bRet = false;
        	}  catch (IOException ioe) {
	            sErrorMsg.append(ioe.getMessage());
	            sErrorMsg.append('\n');
	            setSNMPError(ioe.getMessage());
	            bRet = false;
	        	
	        } catch (InterruptedException ie) {
	            sErrorMsg.append(ie.getMessage());
	            sErrorMsg.append('\n');
	            setSNMPError(ie.getMessage());
	            bRet = false;
	        	} catch (Exception ie) {
		            sErrorMsg.append(ie.getMessage());
		            sErrorMsg.append('\n');
		            setSNMPError(ie.getMessage());
		            bRet = false;
		    }
	    finally{
			try{
				if(fos != null){
					fos.close();
				}
			}catch (IOException e) {
				e.printStackTrace();
				setSNMPError(e.getMessage());
			}
		}
		return bRet;
    }
       
    /**
     * Reads one segment in a single try. The request is 55, 5, the handle word, the position and
     * size as ints, then nSize bytes of buffer; the reply must be 55, 5, the same handle, two ints
     * whose second equals nSize, then the data, which is copied into buffer.
     */
    public boolean readLFAFileSegment(int nHandle, int nDataPos, int nSize, byte[] buffer) {
    	boolean bRet = true;
        int nRet = 0;
        int nAttempts = 0;
        int bufLen = nSize + 12;
        try {
	                ByteArrayOutputStream strOut = new ByteArrayOutputStream(bufLen);
	                
	                read_write.writeByte(55,strOut);
	                read_write.writeByte(5,strOut);
	                read_write.writeShort(nHandle,strOut);
	                read_write.writeInt(nDataPos,strOut);
	                read_write.writeInt(nSize,strOut);
	
	                // The request carries the buffer's current bytes, so its length equals the
	                // expected reply, nSize + 12.
	                strOut.write(buffer);
	                // A new buffer sized to the expected reply, so a longer reply is cut to nSize
	                // + 12 bytes.
	                byte[] recBuff2 = new byte[bufLen];
	                sendPacket = new DatagramPacket(strOut.toByteArray(), bufLen, addr, HC_PORT);
	                recPacket = new DatagramPacket(recBuff2, bufLen);
	
	                socket.send(sendPacket);
	                socket.receive(recPacket);
	
	                ByteArrayInputStream inStream = new ByteArrayInputStream(recPacket.getData());
	
	                // -4 is 0xFC as a signed byte, the failure reply.
	                if (recBuff2[0] == -4) {
	                	sErrorMsg.append("Device returned failure on read attempt.");
		                sErrorMsg.append('\n');
		                setSNMPError("Device returned failure on read attempt.");
		                bRet = false;
	                } else {
	                	int tempData = inStream.read();
	                    if (tempData == 55) {
	                    	
	                        if (inStream.read() == 5) {
	                        	nRet = read_write.readShort(inStream);
	                            if (nRet != nHandle) {
	                            	sErrorMsg.append("File handle returned invalid.\n");
					                setSNMPError("File handle returned invalid.");
					                bRet = false;
	                            } else {
	                            	
	                                // The first int of the reply is read and dropped; the second
	                                // is the size.
	                                nRet = read_write.readInt(inStream);
	                              
	                                nRet = read_write.readInt(inStream);
	                                
	                                if (nRet != nSize) {
	                                	sErrorMsg.append("Size returned invalid.\n");
	                	                setSNMPError("Size returned invalid.");
	                	                bRet = false;
	                                } else {
	                                    read_write.readBytes(inStream, buffer, nSize);
	                                }
	                            }
	                        } else {
	                        	sErrorMsg.append("Invalid response from device.");
		                        sErrorMsg.append('\n');
		                        setSNMPError("Invalid response from device.");
		                        bRet = false;
	                        }
	                    } else {
	                    	sErrorMsg.append("Invalid response from device.");
	                        sErrorMsg.append('\n');
	                        setSNMPError("Invalid response from device.");
	                        bRet = false;
	                    }
	                }
               
        } catch (UnknownHostException uhe) {
            sErrorMsg.append(uhe.getMessage());
            sErrorMsg.append('\n');
            setSNMPError(uhe.getMessage());
            bRet = false;
        } catch (InterruptedIOException iioe) {
            sErrorMsg.append(iioe.getMessage());
            sErrorMsg.append('\n');
            setSNMPError(iioe.getMessage());
            bRet = false;
        } catch (SocketException se) {
        sErrorMsg.append(se.getMessage());
        sErrorMsg.append('\n');
        setSNMPError(se.getMessage());
        bRet = false;
        } catch (IOException ioe) {
            sErrorMsg.append(ioe.getMessage());
            sErrorMsg.append('\n');
            setSNMPError(ioe.getMessage());
            bRet = false;
        }
        
        return bRet;
    }

	/**
	 * Reads the LFA directory entries from the device and stores them in the 
	 * DeviceSettings object. Returns the number of entries, or -1 on failure.
     * 
     * 	offset	size	contents of each reply
	 *	    0	    1	  type (0x37)
	 *	    1	    1	  subtype (0x0A)
	 *	    2	   32	  name
	 *	   34	    1	  reserved
	 *	   35	    1	  reserved
	 *	   36	    1	  device type
	 *	   37	    1	  reserved
     *     38       4     file length
     *     42       2     creation time
     *     44       2     creation date
     */
	public int getLFADirectory()
	{
		// Walks the directory: the first 46-byte request is 0x37, 0x07 and zeros, and each
		// accepted reply array is sent back with its first two bytes rewritten, so the device
		// returns the next entry. Returns the number of entries, or -1 on an error or an empty
		// directory.
		sErrorMsg = new StringBuffer();
		if (!bInited)
		{
			sErrorMsg.append("Session not initialized\n");
			setSNMPError("Session not initialized");
			return(-1);
		}
	
		// Cleared first, so the list holds only this walk's entries.
		deviceSettings.clearLFAFiles();

		boolean bRet = true;
		int i=0;
		
		int bufLen = 46;//46 Bytes
		byte[] sendBuff = new byte[bufLen];
		byte[] recBuff2;
		DatagramPacket sendPacket;
		DatagramPacket recPacket2;
		//reset buffer to send
		for (i=0; i<bufLen; i++)
			sendBuff[i] = 0;
		
		while (bRet)
		{
			sendBuff[0] = (byte)0x37;
			sendBuff[1] = (byte)0x07;
			//allocate new buffer each Datagram to avoid 
			//undesired results
			recBuff2 = new byte[bufLen];
			recPacket2 = new DatagramPacket(recBuff2, bufLen);
			try 
			{
				sendPacket = new DatagramPacket(sendBuff, bufLen, addr, HC_PORT);
				socket.send(sendPacket);
				//try to read response
				socket.receive(recPacket2);
				ByteArrayInputStream reply = new ByteArrayInputStream(recPacket2.getData());
				// 0xFC as the first byte marks the end of the directory.
				if ( (recBuff2[0] & 0xff) == 0xfc )
				{
					//done!
					break;
				}
				else if (reply.read() != 0x37)
				{
					sErrorMsg.append( "Invalid response from device.");
					sErrorMsg.append('\n');
					setSNMPError("Invalid response from device.");
					bRet = false;
				}
				else if (reply.read() != 0x0A) 
				{
					sErrorMsg.append( "Invalid response from device.");
					sErrorMsg.append('\n');
					setSNMPError("Invalid response from device.");
					bRet = false;
 				}
				else
				{
					LFA_Files lfaf = new LFA_Files();
					lfaf.byLFAType = (byte)0x37;
					lfaf.byLFASubType = (byte)0x0A;
					//Get zero-terminated name
					byte[] buffer = new byte[32];
					read_write.readBytes(reply, buffer, 32);
					lfaf.sLFAFileName = new String();
					// The name ends at the first zero byte; setting i to 32 ends the loop.
					for (i=0; i<32; i++) {
						if (buffer[i] != 0)
							lfaf.sLFAFileName += (char)buffer[i];
						else
							i=32;
					}
					//get rest of fields
					read_write.readByte(reply);
					read_write.readByte(reply);
					// The device type is at offset 36, after the two reserved bytes at 34 and 35;
					// offset 37 is skipped next.
					lfaf.byLFADeviceType = read_write.readByte(reply);
					read_write.readByte(reply);
					lfaf.dwFileLen = read_write.readInt(reply);
					lfaf.wCreateTime = read_write.readUnsignedShort(reply);
					lfaf.wCreateDate = read_write.readUnsignedShort(reply);
					// After storing the entry, the reply array becomes the next request, and the
					// loop top resets its bytes 0 and 1 to 0x37 and 0x07.
					deviceSettings.addLFAFile(lfaf);
					//the reply is sent back to ask for the next entry
					sendBuff = recPacket2.getData();
				}
			}
			catch (InterruptedIOException iioe)
			{
				sErrorMsg.append (iioe.getMessage() );
				sErrorMsg.append('\n');
				setSNMPError(iioe.getMessage());
				bRet = false;
			}
			catch (SocketException se) 
			{
				sErrorMsg.append (se.getMessage() );
				sErrorMsg.append('\n');
				setSNMPError(se.getMessage());
				bRet = false;
			}
			catch (IOException ioe) 
			{
				sErrorMsg.append (ioe.getMessage() );
				sErrorMsg.append('\n');
				setSNMPError(ioe.getMessage());
				bRet = false;
			}
		}
		//check return code
		if (!bRet)
			return (-1);
		else
		{
			//make sure we actually found something
			if (deviceSettings.m_aLFAFiles.size()==0)
			{
				// An empty directory is reported as -1, the same as a failure, with its own
				// message.
				setSNMPError("No files found in LFA Directory");
				return (-1);
			}
			else
				return(deviceSettings.m_aLFAFiles.size());
		}
	}


	/**
	 * Sends an LFA directory entry to the device and returns the handle the 
	 * device gives for it, or 0 on failure.
	 */
	public int openLFADirectoryEntry(String strFileName, int nFileType, byte nDevType, int nFileLen, int nModDate, int nModTime)
	{
		// Opens an LFA entry: the 46-byte request matches addLFADirectoryEntry except for subtype
		// 3 and the time and date passed in, and a reply 0x37, 0x0A carries the handle, which is
		// returned; 0 means failure.
		sErrorMsg = new StringBuffer();
		if (!bInited)
		{
			sErrorMsg.append("Session not initialized\n");
			setSNMPError("Session not initialized");
			return(0);
		}
		int nRet = 0;
		int i=0;
		byte[] name;
		
		System.out.println("START - openLFADirectoryEntry");
		
		int bufLen = 46;//46 Bytes
		//create output stream for our send buffer
		ByteArrayOutputStream strOut = new ByteArrayOutputStream( bufLen );
		//write data using Little-Endian utilities
		try 
		{			
			read_write.writeByte(0x37, strOut);//LFA type
			read_write.writeByte(0x03, strOut);//lfa subtype

			name = strFileName.getBytes();
			for (i=0; i<strFileName.length(); i++)
			{
				read_write.writeByte(name[i], strOut);
				// Stops after index 31, cutting the name to 32 bytes.
				if (i >= 31)
					break;
			}
			//Padd rest of 32 byte buffer with zeros
			for (i=strFileName.length(); i<32; i++)
				read_write.writeByte(0, strOut);
			
			read_write.writeByte(0, strOut);//lfa subnumber
			read_write.writeByte(1, strOut);//device class type
			read_write.writeByte(nDevType, strOut);//device type
			read_write.writeByte(0, strOut);//file type
			read_write.writeInt(nFileLen, strOut);//file length
			read_write.writeShort(nModTime, strOut);//time last modified
			read_write.writeShort(nModDate, strOut);//date last modified
			
		}
		catch (IOException ioOut) 
		{
			sErrorMsg.append ( ioOut.getMessage() );
			sErrorMsg.append('\n');
			System.out.println(ioOut.getMessage());
			setSNMPError(ioOut.getMessage());
			return (0);
		}
		
		byte recBuff2[] = new byte[12];
		DatagramPacket recPacket2 = new DatagramPacket(recBuff2, 12);
		DatagramPacket sendPacket;
		try 
		{
			sendPacket = new DatagramPacket(strOut.toByteArray(), bufLen, addr, HC_PORT);
			socket.send(sendPacket);
			//try to read response
			socket.receive(recPacket2);
			ByteArrayInputStream reply = new ByteArrayInputStream(recPacket2.getData());
			// & 0xff turns the signed byte into 252 for the comparison with 0xfc.
			if ( (recBuff2[0] & 0xff) == 0xfc )
			{
				sErrorMsg.append ("Device returned failure on add attempt.");
				sErrorMsg.append('\n');
				System.out.println("Device returned failure on add attempt.");
				setSNMPError ("Device returned failure on add attempt.");
				nRet = 0;
 			}
			else if (reply.read() != 0x37) 
			{
				sErrorMsg.append ("Invalid response from device.");
				sErrorMsg.append('\n');
				System.out.println("Invalid response from device.");
				setSNMPError ("Invalid response from device.");
				nRet = 0;
 			}
			else if (reply.read() != 0x0A) 
			{
				sErrorMsg.append ("Invalid response from device.");
				sErrorMsg.append('\n');
				System.out.println("Invalid response from device.");
				setSNMPError ("Invalid response from device.");
				nRet = 0;
 			}
			else
			{
				//return file handle!
				nRet = (int)read_write.readShort(reply);
			}
		}
		catch (InterruptedIOException iioe)
		{
			sErrorMsg.append ( iioe.getMessage() );
			sErrorMsg.append('\n');
			System.out.println(iioe.getMessage());
			setSNMPError(iioe.getMessage());
			nRet = 0;
		}
		catch (SocketException se) 
		{
			sErrorMsg.append ( se.getMessage() );
			sErrorMsg.append('\n');
			System.out.println(se.getMessage());
			setSNMPError(se.getMessage());
			nRet = 0;
		}
		catch (IOException ioe) 
		{
			sErrorMsg.append ( ioe.getMessage() );
			sErrorMsg.append('\n');
			System.out.println(ioe.getMessage());
			setSNMPError(ioe.getMessage());
			nRet = 0;
		}
	
		System.out.println("END   - openLFADirectoryEntry");
		return nRet;
	}


	/**
	 * Deletes the open file
	 */
	public boolean deleteOpenLFAEntry(int nHandle)
	{
		// Deletes the entry behind an open handle with a 12-byte request, 0x37, 0x06, the handle
		// word and 8 zero bytes, and requires MFACK.
		sErrorMsg = new StringBuffer();
		if (!bInited)
		{
			sErrorMsg.append("Session not initialized\n");
			setSNMPError("Session not initialized");
			return(false);
		}
		boolean bRet = true;
		int i=0;
		
		int bufLen = 12;//12 Bytes
		
		//create output stream for our send buffer
		ByteArrayOutputStream strOut = new ByteArrayOutputStream( bufLen );
		//write data using Little-Endian utilities
		try 
		{			
			read_write.writeByte(0x37, strOut);//LFA type
			read_write.writeByte(0x06, strOut);//lfa subtype
			read_write.writeShort(nHandle, strOut);//handle
				
			// Pads from byte 4 to byte 12, assuming the handle word took two bytes.
			for (i=4; i<bufLen; i++)
				read_write.writeByte(0, strOut);
			
		}
		catch (IOException ioOut) 
		{
			sErrorMsg.append ( ioOut.getMessage() );
			sErrorMsg.append('\n');
			setSNMPError(ioOut.getMessage());
			return false;
		}
		
		byte recBuff2[] = new byte[bufLen];
		DatagramPacket recPacket2 = new DatagramPacket(recBuff2, bufLen);
		DatagramPacket sendPacket;
		try 
		{
			sendPacket = new DatagramPacket(strOut.toByteArray(), bufLen, addr, HC_PORT);
			socket.send(sendPacket);
			//try to read response
			socket.receive(recPacket2);
			ByteArrayInputStream reply = new ByteArrayInputStream(recPacket2.getData());
			if ( (recBuff2[0] & 0xff) != MFACK )
			{
				sErrorMsg.append ("Invalid response from device.");
				sErrorMsg.append('\n');
				setSNMPError ("Invalid response from device.");
				bRet = false;
 			}			
		}
		catch (InterruptedIOException iioe)
		{
			sErrorMsg.append ( iioe.getMessage() );
			sErrorMsg.append('\n');
			setSNMPError(iioe.getMessage());
			bRet = false;
		}
		catch (SocketException se) 
		{
			sErrorMsg.append ( se.getMessage() );
			sErrorMsg.append('\n');
			setSNMPError(se.getMessage());
			bRet = false;
		}
		catch (IOException ioe) 
		{
			sErrorMsg.append ( ioe.getMessage() );
			sErrorMsg.append('\n');
			setSNMPError(ioe.getMessage());
			bRet = false;
		}
		return bRet;
	}


	/**
	 * Reads a section of a file from the PROM into the given buffer.
	 */
	private boolean readPROMFileSection(int offset, int segment, int bytes, byte[] out)
	{
		// Reads bytes from offset and segment of device memory. The 7-byte request is 0x1a with
		// the offset, segment and count words; the reply must start 0x1b, repeat those three words
		// and carry the data. Example: offset 0xFFFD, segment 0xF000, count 2 use a 9-byte reply
		// buffer whose last 2 bytes land in out.
		boolean bRet = true;
		// The reply buffer is exactly header plus data, so a longer reply is cut and the read into
		// out can return at most bytes.
		byte[] rec = new byte[bytes + 7];
		int nRec = bytes + 7;
		int bufLen = 7;
		byte[] sendBuff = new byte[bufLen];
		
		ByteArrayOutputStream strOut = new ByteArrayOutputStream(bufLen);
		//Write data out with Little-Endian routines   
		try 
		{			
			read_write.writeByte (0x1a, strOut);//pkt type
			read_write.writeShort (offset, strOut);
			read_write.writeShort (segment, strOut);
			read_write.writeShort (bytes, strOut);
			sendBuff = strOut.toByteArray();
			bufLen = strOut.size();
				
			sendPacket = new DatagramPacket(strOut.toByteArray(), bufLen, addr, HC_PORT);
			recPacket = new DatagramPacket(rec, nRec);
			
			socket.send(sendPacket);
			//try to read response
			socket.receive(recPacket);
			
			ByteArrayInputStream reply = new ByteArrayInputStream(recPacket.getData());
			if (reply.read() == (int)0x1b)
			{
				int off = read_write.readUnsignedShort (reply);
				int seg = read_write.readUnsignedShort (reply);
				int cnt = read_write.readUnsignedShort (reply);
				if (off != offset || seg != segment || bytes != cnt)
				{
					sErrorMsg.append ( "Data segement-offset-size mismatch on PROM read\n");
					setSNMPError("Data segement-offset-size mismatch on PROM read");
					bRet = false;
				}
				// ByteArrayInputStream.read fills at most out.length bytes, so out must hold at
				// least bytes for the size check to pass.
				int nRead = reply.read (out);
				if (nRead != bytes)
				{
					bRet = false;
					sErrorMsg.append ( "Data size mismatch on PROM read: "+bytes+" : "+nRead+"\n");
					setSNMPError ("Data size mismatch on PROM read: "+bytes+" : "+nRead);
				}
				else
				{
					// This only clears the parameter; the caller's array keeps the data just read.
					out = null;
					bRet = true;
				}
			}
			else {
				sErrorMsg.append ( "Invalid response from agent\n");
				setSNMPError("Invalid response from agent");			
				bRet = false;
			}

		}
		catch (UnknownHostException uhe)
		{
			sErrorMsg.append ( uhe.getMessage() );
			sErrorMsg.append('\n');
			setSNMPError(uhe.getMessage());
			bRet = false;
		}
		catch (InterruptedIOException iioe)
		{
			sErrorMsg.append ( iioe.getMessage() );
			sErrorMsg.append('\n');
			setSNMPError(iioe.getMessage());
			bRet = false;
		}
		catch (SocketException se) 
		{
			sErrorMsg.append ( se.getMessage() );
			sErrorMsg.append('\n');
			setSNMPError(se.getMessage());
			bRet = false;
		}
		catch (IOException ioe) 
		{
			sErrorMsg.append ( ioe.getMessage() );
			sErrorMsg.append('\n');
			setSNMPError(ioe.getMessage());
			bRet = false;
		}
		return (bRet);
	}


	/**
	 * Sends a program to the agent in 512-byte chunks to be loaded and run.
	 */
	private boolean runAgentProgram(byte[] buffer, int nBufSize, String sName)
	{
		// Sends a loader program in 512-byte chunks through newLoadAndExecuteTask, tagging the
		// first chunk 1, middle chunks 2 and the last 4, and stops at the first chunk not
		// acknowledged. A 1300-byte program goes out as 512 (type 1), 512 (type 2) and 276 (type
		// 4); up to 512 bytes is one type 4 chunk; an empty one sends nothing and returns true.
		boolean bOk = true;
		int i;
		int nChunk = 512;
		int nProgSize = nBufSize;
		String strProgName = sName;
		int nOffset = 0;
		int nBytes;
		int nType;

		byte[] cSendBuf = new byte [512];

		for (i=0; i<nBufSize; i+=nChunk)
		{
			//1 = first chunk, 2 = middle chunk, 4 = last chunk
			if (i == 0)
			{
				if (nBufSize <= nChunk)
					nType = 4;
				else
					nType = 1;
			}
			else
			{
				// At exactly 1024 bytes the chunk at 512 already reaches the end and is tagged 4.
				if (i+nChunk >= nBufSize)
				{
					nType = 4;
				}
				else
				{
					nType = 2;
				}
			}

			if (nBufSize - i >= nChunk)
				nBytes = nChunk;
			else
				nBytes = nBufSize - i;

			// cSendBuf is reused, so a short last chunk leaves older bytes after its data; the
			// packet length in newLoadAndExecuteTask leaves them out.
			System.arraycopy(buffer, i, cSendBuf, 0, nBytes);

			if (!newLoadAndExecuteTask(nType, nProgSize, nBytes, nOffset, strProgName, cSendBuf))
			{
				bOk = false;
				break;
			}
			// Adds a full chunk each pass, so the offset always equals i.
			nOffset += nChunk;
		}

		return bOk;
	}


	/**
	 * Sends one chunk of a program to the agent.
	 */
	private boolean newLoadAndExecuteTask(int nType,
										   int nProgSize,
										   int nBytes,
										   int nOffset,
										   String strProgName,
										   byte[] cSendBuf)
	{
		// Sends one loader chunk: the chunk type as the first byte, then the total size, chunk
		// offset and chunk length words and an 8-byte name, 15 bytes before the data. Only MFACK
		// counts as success.
		boolean bRet = true;
		int bufLen = nBytes+15;
		//create output stream for our send buffer
		ByteArrayOutputStream strOut = new ByteArrayOutputStream( bufLen );
		//write data using Little-Endian utilities
		try 
		{			
			read_write.writeByte(nType, strOut);//pkt type
			read_write.writeShort(nProgSize,strOut);
			read_write.writeShort(nOffset,strOut);
			read_write.writeShort(nBytes,strOut);
				
			//program name is padded or cut to 8 characters
			if (strProgName.length() <= 8)
			{
				// xpost becomes xpost followed by three spaces; names over 8 characters keep their
				// first 8.
				for (int n=strProgName.length(); n<8; n++)
					strProgName += " ";
			}
			else
				strProgName = strProgName.substring(0, 8);
			
			read_write.writeBytes(strProgName,strOut);
			strOut.write(cSendBuf);
			
			// Length nBytes + 15 drops the unused tail of the 512-byte chunk buffer.
			sendPacket = new DatagramPacket(strOut.toByteArray(), bufLen, addr, HC_PORT);
			recPacket = new DatagramPacket(recBuff, nRecLen);

			socket.send(sendPacket);
			//try to read response
			socket.receive(recPacket);	
			ByteArrayInputStream reply = new ByteArrayInputStream(recPacket.getData());
			if (reply.read() == MFACK)
				bRet = true;
			else {
				sErrorMsg.append ("Invalid response from agent\n");
				setSNMPError("Invalid response from agent");
				bRet = false;
			}
		}
		catch (UnknownHostException uhe)
		{
			sErrorMsg.append ( uhe.getMessage() );
			sErrorMsg.append('\n');
			setSNMPError(uhe.getMessage());
			bRet = false;
		}
		catch (InterruptedIOException iioe)
		{
			sErrorMsg.append ( iioe.getMessage() );
			sErrorMsg.append('\n');
			setSNMPError(iioe.getMessage());
			bRet = false;
		}
		catch (SocketException se) 
		{
			sErrorMsg.append ( se.getMessage() );
			sErrorMsg.append('\n');
			setSNMPError(se.getMessage());
			bRet = false;
		}
		catch (IOException ioe) 
		{
			sErrorMsg.append ( ioe.getMessage() );
			sErrorMsg.append('\n');
			setSNMPError(ioe.getMessage());
			bRet = false;
		}
		return bRet;
	}


	/**
	 * Writes one block of a large PROM image to the agent, trying up to three times.
	 */
	private boolean sendLargePROMSegment(int offset, int count, byte[] buffer)
	{
		// Sends one large-PROM chunk: 0x26, the offset as an int, the count word and the data, 7
		// header bytes, retrying up to three times until MFACK.
		boolean bRet = true;
		int bufLen = count+7;
		for (int nAttempts=0; nAttempts<3; nAttempts++)
		{
			try 
			{
				//create output stream for our send buffer
				ByteArrayOutputStream strOut = new ByteArrayOutputStream( bufLen );
				read_write.writeByte(0x26, strOut);//pkt type
				read_write.writeInt(offset, strOut);
				read_write.writeShort(count, strOut);
				strOut.write(buffer);
				
				sendPacket = new DatagramPacket(strOut.toByteArray(), bufLen, addr, HC_PORT);
				recPacket = new DatagramPacket(recBuff, nRecLen);

				socket.send(sendPacket);
				//try to read response
				socket.receive(recPacket);
				ByteArrayInputStream reply = new ByteArrayInputStream(recPacket.getData());
				if (reply.read() == MFACK)
				{
					bRet = true;
					//stop retrying
					nAttempts = 3;
				}
				else {
					sErrorMsg.append ("Invalid response from agent\n");
					setSNMPError("Invalid response from agent");
					bRet = false;
				}
			}
			catch (UnknownHostException uhe)
			{
				sErrorMsg.append ( uhe.getMessage() );
				sErrorMsg.append('\n');
				setSNMPError(uhe.getMessage());
				bRet = false;
			}
			catch (InterruptedIOException iioe)
			{
				sErrorMsg.append ( iioe.getMessage() );
				sErrorMsg.append('\n');
				setSNMPError(iioe.getMessage());
				bRet = false;
			}
			catch (SocketException se) 
			{
				sErrorMsg.append ( se.getMessage() );
				sErrorMsg.append('\n');
				setSNMPError(se.getMessage());
				bRet = false;
			}
			catch (IOException ioe) 
			{
				sErrorMsg.append ( ioe.getMessage() );
				sErrorMsg.append('\n');
				setSNMPError(ioe.getMessage());
				bRet = false;
			}
		}
		return bRet;
	}


	/**
	 * Tells the agent that a large PROM write of the given number of pages follows.
	 */
	private boolean initiateLargePROMWrite(int pages)
	{
		// Announces a large PROM write with 0x1d, 0x04, two zero words and the page count word, 8
		// bytes, and requires MFACK.
		boolean bRet = true;
		int bufLen = 8;
		//create output stream for our send buffer
		ByteArrayOutputStream strOut = new ByteArrayOutputStream( bufLen );
		//write data using Little-Endian utilities
		try 
		{
			read_write.writeByte(0x1d, strOut);//pkt type
			read_write.writeByte(0x04, strOut);
			read_write.writeShort(0, strOut);
			read_write.writeShort(0, strOut);
			read_write.writeShort(pages, strOut);
			
			sendPacket = new DatagramPacket(strOut.toByteArray(), bufLen, addr, HC_PORT);
			recPacket = new DatagramPacket(recBuff, nRecLen);

			socket.send(sendPacket);
			//try to read response
			socket.receive(recPacket);
			ByteArrayInputStream reply = new ByteArrayInputStream(recPacket.getData());
			if (reply.read() == MFACK)
				bRet = true;
			else {
				sErrorMsg.append ("Invalid response from agent\n");
				setSNMPError("Invalid response from agent");
				bRet = false;
			}
		}
		catch (UnknownHostException uhe)
		{
			sErrorMsg.append ( uhe.getMessage() );
			sErrorMsg.append('\n');
			setSNMPError(uhe.getMessage());
			bRet = false;
		}
		catch (InterruptedIOException iioe)
		{
			sErrorMsg.append ( iioe.getMessage() );
			sErrorMsg.append('\n');
			setSNMPError(iioe.getMessage());
			bRet = false;
		}
		catch (SocketException se) 
		{
			sErrorMsg.append ( se.getMessage() );
			sErrorMsg.append('\n');
			setSNMPError(se.getMessage());
			bRet = false;
		}
		catch (IOException ioe) 
		{
			sErrorMsg.append ( ioe.getMessage() );
			sErrorMsg.append('\n');
			setSNMPError(ioe.getMessage());
			bRet = false;
		}
		return bRet;
	}


	/**
	 * Tells the agent to start a PROM write at the given offset and segment.
	 */
	private boolean initiatePROMWrite(int offset, int segment)
	{
		// Announces a segmented PROM write with 0x1d, 0x01 and the offset and segment words, 6
		// bytes, and requires MFACK.
		boolean bRet = true;
		int bufLen = 6;
		//create output stream for our send buffer
		ByteArrayOutputStream strOut = new ByteArrayOutputStream( bufLen );
		//write data using Little-Endian utilities
		try 
		{
			read_write.writeByte(0x1d, strOut);//pkt type
			read_write.writeByte(0x01, strOut);
			read_write.writeShort(offset, strOut);
			read_write.writeShort(segment, strOut);
			
			sendPacket = new DatagramPacket(strOut.toByteArray(), bufLen, addr, HC_PORT);
			recPacket = new DatagramPacket(recBuff, nRecLen);

			socket.send(sendPacket);
			//try to read response
			socket.receive(recPacket);
			ByteArrayInputStream reply = new ByteArrayInputStream(recPacket.getData());
			if (reply.read() == MFACK)
				bRet = true;
			else {
				sErrorMsg.append ("Invalid response from agent\n");
				setSNMPError("Invalid response from agent");
				bRet = false;
			}
		}
		catch (UnknownHostException uhe)
		{
			sErrorMsg.append ( uhe.getMessage() );
			sErrorMsg.append('\n');
			setSNMPError(uhe.getMessage());
			bRet = false;
		}
		catch (InterruptedIOException iioe)
		{
			sErrorMsg.append ( iioe.getMessage() );
			sErrorMsg.append('\n');
			setSNMPError(iioe.getMessage());
			bRet = false;
		}
		catch (SocketException se) 
		{
			sErrorMsg.append ( se.getMessage() );
			sErrorMsg.append('\n');
			setSNMPError(se.getMessage());
			bRet = false;
		}
		catch (IOException ioe) 
		{
			sErrorMsg.append ( ioe.getMessage() );
			sErrorMsg.append('\n');
			setSNMPError(ioe.getMessage());
			bRet = false;
		}
		return bRet;
	}

    /**
     *  This function sends a single section of the prom file to the hub through the reflection agent.
     */
    private boolean sendPROMSegment(int offset, int segment, int count, byte[] buffer)
    {
        // Sends one chunk as op 28 (0x1C) with the offset, segment and count words and the data, 7
        // header bytes before the data. A failed try raises the counter and a success sets it to
        // 3, so there are at most three tries.
        boolean bRet = true;
        int bufLen = count + 7;

        int nAttempts = 0;
        while (nAttempts < 3) {
            try {
                ByteArrayOutputStream strOut = new ByteArrayOutputStream (bufLen);
                 // Opcode
                read_write.writeByte(28, strOut);
                read_write.writeShort(offset, strOut);
                read_write.writeShort(segment, strOut);
                read_write.writeShort(count, strOut);
                strOut.write(buffer);

                sendPacket = new DatagramPacket (strOut.toByteArray(), bufLen, addr, HC_PORT);
                recPacket = new DatagramPacket (recBuff, nRecLen);

                socket.send(sendPacket);
                socket.receive(recPacket);
                ByteArrayInputStream str = new ByteArrayInputStream(recPacket.getData());

                if (str.read() == MFACK) {
                    bRet = true;
                    nAttempts = 3;
                } else {
                    sErrorMsg.append("Invalid response from agent\n");
                    setSNMPError("Invalid response from agent");
                    bRet = false;
                }
            } catch (UnknownHostException uhe) {
                sErrorMsg.append(uhe.getMessage());
                sErrorMsg.append('\n');
                setSNMPError(uhe.getMessage());
                bRet = false;
            } catch (InterruptedIOException iioe) {
                sErrorMsg.append(iioe.getMessage());
                sErrorMsg.append('\n');
                setSNMPError(iioe.getMessage());
                bRet = false;
            } catch (SocketException se) {
                sErrorMsg.append(se.getMessage());
                sErrorMsg.append('\n');
                setSNMPError(se.getMessage());
                bRet = false;
            } catch (IOException ioe) {
                sErrorMsg.append(ioe.getMessage());
                sErrorMsg.append('\n');
                setSNMPError(ioe.getMessage());
                bRet = false;
            }

            if (!bRet)
               nAttempts++;
        }

          return bRet;
    }

    /**
     *  This a simple obfuscation function to alter community names and ip addresses before
     *  they are sent in a packet to the reflection agent.  Each character is XORed with a key
     *  that starts at 17 and grows by 7 per position, so applying the function twice restores
     *  the original text.
     */
    private String encode_decode(String s) {
        // Worked example: a is 97 ^ 17 = 112, p, and b is 98 ^ 24 = 122, z, so ab becomes pz and
        // pz turns back into ab.
        StringBuffer sRet = new StringBuffer();
        int nLen = s.length();
        int nKey = 17;

        for (int i = 0; i < nLen; i++) {
            char c = s.charAt(i);
            c ^= (char) nKey;
            sRet.append(c);
            nKey += 7;
        }

        return sRet.toString();
    }

    
    /**
    *   This function updates a list of authentication elements in the hub from a Vector of authListElements
    *   using an UDP udpSocket
    */
    private boolean updateAuthListElements(Vector vList, int type) {
        // Sends each element with the given op (setNewMIBView passes 30 with its add list and 33
        // with its delete list), item 6, community length, 32-byte zero-padded community, 4
        // address bytes and access byte. It stops at the first bad address or failed reply;
        // elements sent before that stay applied on the device.
        sErrorMsg = new StringBuffer();

        if (!bInited) {
            sErrorMsg.append("Session not initialized\n");
            setSNMPError("Session not initialized");
            return false;
        }

        boolean bRet = true;
        String sComm = new String();
        String sIP = new String();
        byte[] ip = new byte[4];
        int nAccess = 0;
        int bufLen = 41;	// Pack size of listData
        ByteArrayOutputStream strOut = new ByteArrayOutputStream(bufLen);
        ByteArrayInputStream str = null;
        int elems = vList.size();
        int e = 0;

        // send each element to the reflection agent
        for (e = 0; e < elems; e++) {
            authListElement auth = (authListElement) vList.get(e);
            sComm = auth.getCommunity();
            sIP = auth.getIPAddress();
            ip = ipAddressToHex(sIP);
            if (ip == null) {
                sErrorMsg.append("Invalid IP address in authentication entry\n");
                setSNMPError("Invalid IP address in authentication entry");
                bRet = false;
                break;
            }
            nAccess = auth.getAccess();
            byte[] sendBuff;
            try {
                read_write.writeByte(type, strOut);
                read_write.writeByte(6, strOut);  // Auth Type
                int nLen = sComm.length();
                read_write.writeByte(nLen, strOut);
                read_write.writeBytes(sComm.toString(), strOut);

                // Pad out the comunity name to 32 bytes
                for (int i = 0; i < (32 - nLen); i++)
                    strOut.write(0);

                read_write.writeByte(ip[0], strOut);
                read_write.writeByte(ip[1], strOut);
                read_write.writeByte(ip[2], strOut);
                read_write.writeByte(ip[3], strOut);
                read_write.writeByte(nAccess, strOut);

                sendBuff = strOut.toByteArray();
                bufLen = strOut.size();

                strOut.reset();
            } catch (IOException ioOut) {
                sErrorMsg.append(ioOut.getMessage());
                sErrorMsg.append('\n');
                setSNMPError(ioOut.getMessage());
                bRet = false;
                break;
            }

            sendPacket = new DatagramPacket(sendBuff, bufLen, addr, HC_PORT);
            recPacket = new DatagramPacket(recBuff, nRecLen);

            try {
                socket.send(sendPacket);
                socket.receive(recPacket);

                str = new ByteArrayInputStream(recPacket.getData());
                if (str.read() != MFACK) {
                    sErrorMsg.append("Agent returned invalid response on authentication update\n");
                    setSNMPError("Agent returned invalid response on authentication update");
                    bRet = false;
                    break;
                }
            } catch (InterruptedIOException iioe) {
                sErrorMsg.append(iioe.getMessage());
                sErrorMsg.append('\n');
                setSNMPError(iioe.getMessage());
                bRet = false;
                break;
            } catch (SocketException se) {
                sErrorMsg.append(se.getMessage());
                sErrorMsg.append('\n');
                setSNMPError(se.getMessage());
                bRet = false;
                break;
            } catch (IOException ioe) {
                sErrorMsg.append(ioe.getMessage());
                sErrorMsg.append('\n');
                setSNMPError(ioe.getMessage());
                bRet = false;
                break;
            }
        }

        return bRet;
    }

    /**
     *  This function sends a list of MIB view elements to the hub via the reflection agent.
     */
    private boolean updateViewListElements(Vector<mibViewDef> vList, int type) {
        // Sends each view with the given op, item 5, community length, 32-byte zero-padded
        // community, the view as a 4-byte field and the access word, 41 bytes, stopping at the
        // first failure.
        sErrorMsg = new StringBuffer();

        if (!bInited) {
            sErrorMsg.append("Session not initialized\n");
            setSNMPError("Session not initialized");
            return false;
        }

        boolean bRet = true;
        String sComm = new String();
        int nView = 0;
        int nAccess = 0;
        int bufLen = 41;	// Pack size of the listData
        ByteArrayOutputStream strOut = new ByteArrayOutputStream(bufLen);
        ByteArrayInputStream str = null;
        int elems = vList.size();
        int e = 0;

        for (e = 0; e < elems; e++) {
            mibViewDef view = vList.get(e);
            sComm = view.getCommunity();
            nAccess = view.getAccess();
            nView = view.getView();
            byte[] sendBuff;

            try {
                read_write.writeByte(type, strOut);
                read_write.writeByte(5, strOut);  // View Type
                int nLen = sComm.length();
                read_write.writeByte(nLen, strOut);
                read_write.writeBytes(sComm.toString(), strOut);
                // Pad out the comunity name to 32 bytes
                for (int i = 0; i < (32 - nLen); i++)
                    strOut.write(0);
                read_write.writeIntNBO(nView, strOut);
                read_write.writeShort(nAccess, strOut);
                
                sendBuff = strOut.toByteArray();
                bufLen = strOut.size();
                strOut.reset();
            } catch (IOException ioOut) {
                sErrorMsg.append(ioOut.getMessage());
                sErrorMsg.append('\n');
                setSNMPError(ioOut.getMessage());
                bRet = false;
                break;
            }

            sendPacket = new DatagramPacket(sendBuff, bufLen, addr, HC_PORT);
            recPacket = new DatagramPacket(recBuff, nRecLen);

            try {
                socket.send(sendPacket);
                socket.receive(recPacket);

                str = new ByteArrayInputStream(recPacket.getData());
                if (str.read() != MFACK) {
                    sErrorMsg.append("Agent returned invalid response on view update\n");
                    setSNMPError("Agent returned invalid response on view update");
                    bRet = false;
                    break;
                }
            } catch (InterruptedIOException iioe) {
                sErrorMsg.append(iioe.getMessage());
                sErrorMsg.append('\n');
                setSNMPError(iioe.getMessage());
                bRet = false;
                break;
            } catch (SocketException se) {
                sErrorMsg.append(se.getMessage());
                sErrorMsg.append('\n');
                setSNMPError(se.getMessage());
                bRet = false;
                break;
            } catch (IOException ioe) {
                sErrorMsg.append(ioe.getMessage());
                sErrorMsg.append('\n');
                setSNMPError(ioe.getMessage());
                bRet = false;
                break;
            }
        }
        return bRet;
    }

    /**
     *   Converts a byte array to a little endian word integer
     */
    private int bytesToWORD(byte[] buffer) {
        // Little-endian word from the first two bytes: 0x34, 0x12 gives 0x1234. read returns 0 to
        // 255, so no sign bits leak in; null or shorter input gives 0.
        if (buffer != null && buffer.length >= 2) {
            ByteArrayInputStream stream = new ByteArrayInputStream(buffer);
            int ch1 = stream.read();
            int ch2 = stream.read();
            return (ch1 << 0) + (ch2 << 8);		// Convert from LE to BE
        } else {
            return 0;
        }
    }

    /**
     *  Converts a byte array to a little endian double word integer
     */
    private int bytesToDWORD(byte[] buffer) {
        // Little-endian: 0x00, 0x02, 0x00, 0x00 gives 512. A top byte of 0x80 or more makes the
        // result negative.
        if (buffer != null && buffer.length >= 4) {
            ByteArrayInputStream stream = new ByteArrayInputStream(buffer);
            int ch1 = stream.read();
            int ch2 = stream.read();
            int ch3 = stream.read();
            int ch4 = stream.read();
            return (ch1 << 0) + (ch2 << 8) + (ch3 << 16) + (ch4 << 24);		// Convert from LE to BE
        } else {
            return 0;
        }
    }

    /**
     *   converts a string of dotted decimal IP to a hex representation
     */
    private static byte[] ipAddressToHex(String sIP) {
        byte[] bRet = new byte[4];
        int dot = 0;
        String sTemp = new String(sIP);
        if (!sTemp.endsWith("."))
            sTemp += ".";

        String sPart = new String();
        int pos = sTemp.indexOf('.');
        while (pos != -1) {
            sPart = sTemp.substring(0, pos);
            try {
                bRet[dot] = (byte) Integer.parseInt(sPart);
            } catch (NumberFormatException nfe) {
                bRet = null;
                break;
            }
            
            sTemp = sTemp.substring(pos + 1);
            pos = sTemp.indexOf('.');
            dot++;
        }
        return bRet;
    }

    /**
     *  Store the corresponding error from the snmp packet and input/output exceptions
     */
    private void setSNMPError(String strValue) {
        m_strSNMPError = strValue;
    }

    /**
     *  Closes the given file or stream, if any, ignoring a failure to close.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing more can be done here
            }
        }
    }

    /**
     *  converts a string of MAC address to a hex representation to send to PROM
     */
    private static byte[] macAddressToHex(String sMac) {
        // Parses colon-separated hex pairs in either case into 6 bytes: 00:1a:2B:00:00:01 gives
        // 0x00, 0x1A, 0x2B, 0x00, 0x00, 0x01. A part that is not hex returns null.
        byte[] bRet = new byte[6];
        int dot = 0;
        String sTemp = new String(sMac);
        if (!sTemp.endsWith(":"))
            sTemp += ":";

        String sPart = new String();
        int pos = sTemp.indexOf(':');
        while (pos != -1) {
            sPart = sTemp.substring(0, pos);
            try {
                bRet[dot] = (byte) Integer.parseInt(sPart, 16);
            } catch (NumberFormatException nfe) {
                bRet = null;
                break;
            }

            sTemp = sTemp.substring(pos + 1);
            pos = sTemp.indexOf(':');
            dot++;
        }

        return bRet;
    }
    
    /**
    *   This function downloads a PROM file from the hub, creates the appropriate header and checksum and saves it to a file.
     */
    public boolean getPROMFile(File file, hubInfo info) {
        // Saves the device's PROM image to a file that updatePromFile can read back. It reads the
        // start segment word, builds a PROMHeader whose 64 pages of 512 bytes hold the header,
        // loader slots and release notes, copies every 512-byte page from the start segment
        // through segment 0xF000, and writes the checksum. Device types 8 and 10 with start
        // segment 0 use getOldPROMFile instead.
        StringBuffer strErrorMsg = new StringBuffer();
        String sRelNotes = new String();
        String sWorker = new String();

        boolean 				bReturn = true;
        boolean 				bNoHeader = false;
        int 					wOffset = 0;
        int 					wSegment = 0xC000;
        int 					wCount = 512;
        int 					i = 0, n = 0;
        int 					nByteCounter = 0;
        int 					segs = 0;
        int                     dwImageSize = 0;
        int                     dwPromPages = 0;
        int                     nHeaderSections = 0;
        PROMHeader header = null;
        
        byte[] XBoot = new byte[1024];
        byte[] XPost = new byte[1024];
        byte pBuffer[] = new byte[2];
        int[] xBootSize = new int[1];
        int[] xPostSize = new int[1];

        if (!bInited) {
            strErrorMsg.append("Session not initialized\n");
            setSNMPError("Session not initialized");
            bReturn = false;
        } else {
            xBootSize[0] = 0;
            xPostSize[0] = 0;

            /**
             * Read the start segment of the PROM image; the number of pages
             * for the header is derived from it.
             */

            if (!readPROMFileSection((0xFFFF - 41), 0xF000, 2, pBuffer)) {
                strErrorMsg.append("Unable to determine PROM file start segment\n");
                setSNMPError("Unable to determine PROM file start segment.");
                bReturn = false;
            } else {
                // 0xFFFF - 41 is 0xFFD6, 42 bytes before the end of segment 0xF000;
                // updatePromFileNOHeader reads the same word 42 bytes before the end of a
                // headerless file.
                wSegment = bytesToWORD(pBuffer);

                if (wSegment > 0) {
                    sRelNotes = "Auto configuration backup for " + info.strSysName +
                        " at PROM version: " + info.strPromVers;

                    /**
                     *  Number of 64K segments from the start segment up to and
                     *  including segment 0xF000.
                     */

                    segs = 0xF000 - wSegment + 0x1000;
                    // Example: start 0xC000 gives (0xF000 - 0xC000 + 0x1000) / 0x1000 = 4
                    // segments, 4 * 0x10000 = 262144 bytes and 512 pages of 512.
                    segs /= 0x1000;

                    dwImageSize = segs * 0x10000;
                    dwPromPages = dwImageSize / wCount;
                    // 64 pages of 512 bytes are 32768 bytes of header: the 0x8000 where
                    // writeChecksum starts summing and, with wHeaderSize 0x20, where
                    // updatePromFile starts reading data.
                    nHeaderSections = 64;

                    header = new PROMHeader();
                    header.sIDString = new String("(c) IMC Networks").getBytes();
                    header.wHeaderSize = 0x20;
                    header.byVersion = 0x1;
                    header.byHeaderPages = 0x4;

                    /* Section layout of the header pages */
                    header.wPOneLoc = 0;
                    // Four 0x2000-byte sections at 0, 0x2000, 0x4000 and 0x6000, written as pages
                    // 0, 0x10, 0x20 and 0x30 below, since 0x10 * 512 = 0x2000.
                    header.wPOneSize = 0x2000;
                    header.wPTwoLoc = 0x2000;
                    header.wPTwoSize = 0x2000;
                    header.wPThreeLoc = 0x4000;
                    header.wPThreeSize = 0x2000;
                    header.wPFourLoc = 0x6000;
                    header.wPFourSize = 0x2000;

                    // Page count stored low byte first, the order bytesToDWORD reads it back in.
                    header.dwPromPages[0] = (byte) (dwPromPages >>> 0 & 0xFF);
                    header.dwPromPages[1] = (byte) (dwPromPages >>> 8 & 0xFF);
                    header.dwPromPages[2] = (byte) (dwPromPages >>> 16 & 0xFF);
                    header.dwPromPages[3] = (byte) (dwPromPages >>> 24 & 0xFF);

                    header.wLoadSegStart = wSegment;
                    header.wLoadFlag = 0x1;
                    header.wChunkSize = 0x200;

                    // Only device types 8 and 10 get loader entries in the header; the others get
                    // zero flags and blank names.
                    if ((info.nDeviceType != 8) && (info.nDeviceType != 10)) {
                        header.wBootLoaderFlag = 0x0;
                        header.wBootLoaderOffset = 0x2000;
                        header.wBootLoaderSize = 0x0;
                        header.sBootLoaderName = new String("        ").getBytes();

                        header.wPostLoaderFlag = 0x0;
                        header.wPostLoaderOffset = 0x4000;
                        header.wPostLoaderSize = 0x0;
                        header.sPostLoaderName = new String("        ").getBytes();
                    } else {
                        if (!loadBootAndPostLoaderBytes(XBoot, xBootSize, XPost, xPostSize)) {
                            bReturn = false;
                            strErrorMsg.append("Unable to load boot loader program\n");
                            setSNMPError("Unable to load boot loader program.");
                            return bReturn;
                        }

                        header.wBootLoaderFlag = 0x1;
                        header.wBootLoaderOffset = 0x2000;
                        header.wBootLoaderSize = xBootSize[0];
                        header.sBootLoaderName = new String("xboot   ").getBytes();

                        if (xPostSize[0] > 0) {
                            header.wPostLoaderFlag = 0x1;
                            header.wPostLoaderOffset = 0x4000;
                            header.wPostLoaderSize = xPostSize[0];
                            header.sPostLoaderName = new String("xpost   ").getBytes();
                         } else {
                            header.wPostLoaderFlag = 0x0;
                            header.wPostLoaderOffset = 0x4000;
                            header.wPostLoaderSize = 0x0;
                            header.sPostLoaderName = new String("        ").getBytes();
                        }
                    }

                    header.wRelNotesFlag = 0x1;
                    header.wRelNotesOffset = 0x6000;
                    // Size is the character count of the notes string.
                    header.wRelNotesSize = sRelNotes.length();

                    // Obtain the model number from the PROM for use in header
                    pBuffer = new byte[2];
                    if (!readPROMFileSection((0xFFFF - 2), 0xF000, 2, pBuffer)) {
                        strErrorMsg.append("Unable to determine HUB Model for header\n");
                        setSNMPError("Unable to determine HUB Model for header.");
                        bReturn = false;
                        return bReturn;
                    } else {
                    	// Only the first byte of the model word is kept.
                    	header.byModel = pBuffer[0];

                        // Pad the prom version with blanks
                        for (n = 0; n < header.sPromVers.length; n++) {
                            // Blank-fills first so a shorter version string leaves spaces, not
                            // zeros; longer strings are cut at the field length.
                            header.sPromVers[n] = 0x20;
                        }

                        sWorker = info.strPromVers;
                        byte[] byTemp = sWorker.getBytes();
                        for (n = 0; n < sWorker.length(); n++) {
                            if (n >= (header.sPromVers.length)) {
                                break;
                            }
                            header.sPromVers[n] = byTemp[n];
                        }

                        // Pad the build date with blanks
                        for (n = 0; n < header.sBuildDate.length; n++) {
                            header.sBuildDate[n] = 0x20;
                        }

                        sWorker = info.strBuildDate;
                        byTemp = sWorker.getBytes();
                        for (n = 0; n < sWorker.length(); n++) {
                            if (n >= (header.sBuildDate.length)) {
                                break;
                            }
                            header.sBuildDate[n] = byTemp[n];
                        }
                        
                        // Pad the model description with blanks
                        for (n = 0; n < header.sModelDesc.length; n++) {
                            header.sModelDesc[n] = 0x20;
                        }

                        sWorker = info.strSysName;
                        byTemp = sWorker.getBytes();
                        for (n = 0; n < sWorker.length(); n++) {
                            if (n >= (header.sModelDesc.length)) {
                                break;
                            }
                            header.sModelDesc[n] = byTemp[n];
                        }

                        // Ok, we've successfully built our header, now read the PROM into the file.
                        FileOutputStream stream = null;
                        try {
                            stream = new FileOutputStream(file);		// open the file
                            // Both branches write 64 header pages; this one leaves the loader
                            // pages empty.
                            if ((info.nDeviceType != 8) && (info.nDeviceType != 10)) {
                                for (i = 0; i < nHeaderSections; i++) {  // write header and loaders to file
                                    byte[] bufferHeader = new byte[wCount];

                                    if (i == 0) {
                                        byte[] headerBytes = header.getBytes();
                                        // Page 0 carries the header bytes; the rest of the page
                                        // stays zero.
                                        System.arraycopy(headerBytes, 0, bufferHeader, 0, headerBytes.length);
                                    } else if (i == 0x30) {
                                        // Page 0x30 starts at 0x30 * 512 = 0x6000, the
                                        // release-notes offset in the header.
                                        byte[] notesBytes = sRelNotes.getBytes();
                                        for (int x = 0; x < sRelNotes.length(); x++) {
                                            bufferHeader[x] = notesBytes[x];
                                        }
                                    }
                                    stream.write(bufferHeader);
                                }
                            } else {
                                for (i = 0; i < nHeaderSections; i++) {  // write header and loaders to file
                                    byte[] bufferHeader = new byte[wCount];

                                    if (i == 0) {
                                        byte[] headerBytes = header.getBytes();
                                        System.arraycopy(headerBytes, 0, bufferHeader, 0, headerBytes.length);
                                    }  else if (i == 0x10) {  // Write boot loader into header file
                                        // Page 0x10 is at 0x2000 and page 0x20 at 0x4000, the
                                        // loader offsets set in the header.
                                        for (int x = 0; x < header.wBootLoaderSize; x++) {
                                            bufferHeader[x] = XBoot[x];
                                        }
                                    }  else if (i == 0x20) {  // Write post loader into header
                                        for (int x = 0; x < header.wPostLoaderSize; x++) {
                                            bufferHeader[x] = XPost[x];
                                        }
                                    }  else if (i == 0x30) {
                                        byte[] notesBytes = sRelNotes.getBytes();
                                        for (int x = 0; x < sRelNotes.length(); x++) {
                                            bufferHeader[x] = notesBytes[x];
                                        }
                                    }

                                    stream.write(bufferHeader);
                                }
                            }

                            // Read the PROM image page by page, moving to the next segment every 64K.
                            pBuffer = new byte[wCount];
                            for (i = 0; i < dwPromPages; i++) {
                                if (!readPROMFileSection(wOffset, wSegment, wCount, pBuffer)) {
                                    bReturn = false;
                                    setSNMPError("Error 1: readPROMFileSection");
                                    break;
                                } else if (pBuffer == null) {
                                    bReturn = false;
                                    setSNMPError("Error 2: readPROMFileSection");
                                    break;
                                } else {
                            		// patch bytes 6 and 7 of the first page of segment 0xF000
                                    if ((wOffset == 0) && (wSegment == 0xF000)) {
                                        // Bytes 6 and 7 of that page become 0 and 1, the values
                                        // the update methods test at cBuf[6] and cBuf[7] of the
                                        // same page.
                                        pBuffer[6] = 0;
                                        pBuffer[7] = 0x1;
                                    }

                                    stream.write(pBuffer);
                                }

                                nByteCounter += wCount;
                                wOffset += wCount;

                    			//check to see if a segment has been finished
                                if ((nByteCounter % 0x10000) == 0) {
                                    // After each 64K, 128 pages of 512, the segment moves up by
                                    // 0x1000 and the offset restarts; from 0xC000 the pages run
                                    // through 0xC000, 0xD000, 0xE000 and 0xF000.
                                    wSegment += 0x1000;
                                    wOffset = 0;
                                }
                            }

                            // Closed before writeChecksum reopens the file for reading and
                            // writing.
                            stream.close();
                            if (!writeChecksum(file, false)) {
                                strErrorMsg.append(
                                    "File download was successful but the Checksum write to the file failed.\n" +
                                    " This file will not be able to be used through TFTP upload.");
                                setSNMPError("File download was successful but the checksum write to the file failed.");
                                bReturn = false;
                            }
                        } catch (FileNotFoundException fne) {
                            strErrorMsg.append(fne.getMessage());
                            strErrorMsg.append('\n');
                            setSNMPError(fne.getMessage());
                            bReturn = false;
                        } catch (IOException ioe) {
                            strErrorMsg.append(ioe.getMessage());
                            strErrorMsg.append('\n');
                            setSNMPError(ioe.getMessage());
                            bReturn = false;
                        } finally {
                            closeQuietly(stream);
                        }
                    }
                } else if ((wSegment == 0) && ((info.nDeviceType == 8) || (info.nDeviceType == 10))) {
                    // A zero start segment is accepted only for types 8 and 10, which
                    // getOldPROMFile reads in its fixed layout.
                    bReturn = getOldPROMFile(file);
                } else {
                    strErrorMsg.append("PROM file start segment not valid. The device's PROM may be an older " +
                                       "version that is not compatible with this application.");
                    setSNMPError("PROM file start segment not valid. The device's PROM may be an older version that is not compatible with this application.");
                    bReturn = false;
                }
            }
        }

        return bReturn;
    }
    
    /**
     *   This function calcualte the checksum of a config/prom file and adds it to the appropriate position
     *   of the file.
    */
    private boolean writeChecksum(File file, boolean bConfigFile) {
        // Sums every byte from the data start to the end of the file, then writes 1 and 0 at
        // offset 173 and the low two bytes of the sum at 175 and 176, low byte first. A sum of
        // 0x12345 is stored as 0x45, 0x23.
        boolean bReturn = true;
        RandomAccessFile stream = null;
        int i = 0;
        int nCRC = 0;
        int len = 0;

        byte[] byt = new byte[1];
        try {
            len = (int) file.length();
            stream = new RandomAccessFile(file, "rw");
            // 0x8000 is the 64 header pages written by getPROMFile; 0x2000 is the 8192-byte header
            // block written by getCFGFile.
            if (!bConfigFile) {
                stream.seek(0x8000);    //PROM checksum starts at 32768 file position
            } else {
                stream.seek(0x2000);    //config checksum start at 8192 file position
            }

            // Byte-by-byte reads; each returns 0 to 255 and -1 ends the loop.
            while ((i = stream.read()) != -1)
                nCRC += i;              //sum of the bytes

            //flag word at offset 173
            stream.seek(173L);

            byt[0] = 0x01;
            stream.write(byt);
            byt[0] = 0x00;
            stream.write(byt);

            //write 2 byte checksum value to file at offset 175

            //LSB first
            byt[0] = (byte) (nCRC & 0xFF);
            stream.write(byt);

            byt[0] = (byte) ((nCRC >> 8) & 0xFF);
            stream.write(byt);

            stream.close();
        } catch (FileNotFoundException nfe) {
            bReturn = false;
        } catch (IOException ioe) {
            bReturn = false;
        } finally {
            closeQuietly(stream);
        }

        return bReturn;
    }

    /**
     * Listens on a socket and discards whatever arrives until a socket or I/O error or the third
     * timeout, then sets bFinished on the outer session. It appends to the outer static sErrorMsg,
     * which must already exist.
     */
    class ReceiveThread extends Thread
    {
        public DatagramSocket listen;
        private boolean bClose = false;

        ReceiveThread(DatagramSocket sock, boolean bCloseSocket)
        {
            this.listen = sock;
            bClose = bCloseSocket;
        }

        @Override
        public void run()
        {
            int loop = 0;
            byte[] recBuff = new byte[256];
            int nRecLen = 256;
            DatagramPacket recPacket = new DatagramPacket(recBuff, nRecLen);
            while (true)
            {
                try
                {
                    this.listen.receive(recPacket);
                }
                catch (InterruptedIOException iioe)
                {
                    sErrorMsg.append(iioe.getMessage());
                    System.out.println("THREAD: "  + sErrorMsg.toString());
                    setSNMPError(iioe.getMessage());
                    // loop counts earlier timeouts: the first two raise it to 1 and 2, the third
                    // finds 2 and stops. Received packets do not reset it.
                    if (loop == 2)
                        break;
                    loop++;
                }
                catch (SocketException se)
                {
                    sErrorMsg.append(se.getMessage());
                    System.out.println("THREAD: " + sErrorMsg.toString());
                    setSNMPError(se.getMessage());
                    break;
                }
                catch (IOException ioe)
                {
                    sErrorMsg.append(ioe.getMessage());
                    System.out.println("THREAD: " + sErrorMsg.toString());
                    setSNMPError(ioe.getMessage());
                    break;
                }
            }

            bFinished = true;
        }
    }

    /*
     * Get the "old" PROM image from the device and save it to the given file
     */
    private boolean getOldPROMFile(File file)
    {
        // Saves the older fixed layout: 128 pages of 1024 bytes, 64 from segment 0xE000 and 64
        // from 0xF000, with no header or checksum, the layout updateOldPromFile writes back.
        boolean bReturn = true;
        String  sWorker = new String();
        int     wOffset = 0x000;
        int     wSegment = 0xE000;
        int     wCount = 0x0400;
        int     i = 0;
        int     n = 0;
        int     nByteCounter = 0;
        int     segs = 0;
        int     dwImageSize = 0;
        int     dwPromPages = 0;
        byte[]  pBuffer = null;
        FileOutputStream stream = null;

        if (!bInited)
        {
            // sErrorMsg is appended to, not replaced, so the caller's text stays in front.
            sErrorMsg.append("Session not initialized\n");
            bReturn = false;
        }
        else
        {
            try
            {
                stream = new FileOutputStream(file);

                pBuffer = new byte[wCount];
                for (i = 0; i < 128; i++)
                {
                    if (!readPROMFileSection(wOffset, wSegment, wCount, pBuffer))
                    {
                        bReturn = false;
                        break;
                    }

                    if (pBuffer != null)
                    {
                        if (i == 64) // patch bytes 6 and 7 of the first page of the upper segment
                        {
                            pBuffer[6] = (byte)0x00;
                            pBuffer[7] = (byte)0x01;
                        }
                        stream.write(pBuffer);
                        nByteCounter += wCount;
                        // After page 63 the first segment is full, 64 * 1024 = 64K, so page 64
                        // starts at offset 0 of 0xF000.
                        if (i == 63)
                        {
                            wSegment = 0xF000;
                            wOffset = 0;
                        }
                        else
                        {
                            wOffset += wCount;
                        }
                    }
                    else
                    {
                        bReturn = false;
                        break;
                    }
                }

                stream.close();
            }
            catch (FileNotFoundException fne)
            {
                sErrorMsg.append(fne.getMessage());
                sErrorMsg.append('\n');
                setSNMPError(fne.getMessage());
                bReturn = false;
            }
            catch (IOException ioe)
            {
                sErrorMsg.append(ioe.getMessage());
                sErrorMsg.append('\n');
                setSNMPError(ioe.getMessage());
                bReturn = false;
            }
            closeQuietly(stream);
        }

        return bReturn;
    }

    /*
     * Get the CFG file contents from the remote agent and save them to the given file
     */
    public boolean getCFGFile(File file, hubInfo info)
    {
        // Saves the device configuration to a file that uploadConfigFile can send back.
        // initiateCFGRead gives the size in 1024-byte units, which becomes pages of 512 bytes; an
        // 8192-byte block with the CFGHeader and release notes comes first, then the pages read
        // from segment 0xC000, and writeChecksum finishes the file. Errors reach the caller only
        // through m_strSNMPError.
        StringBuffer strErrorMsg = new StringBuffer();
        String  sWorker = new String();
        boolean bReturn = true;
        int     wOffset = 0x000;
        int     wStartSegment = 0xC000;
        int     wCount = 0x0200;
        int     i = 0;
        int     n = 0;
        int     nByteCounter = 0;
        int     segs = 0;
        int     dwImageSize = 0;
        int     dwPromPages = 0;
        int[]   xBootSize = new int[1];     // to use c-style pass by reference
        int[]   xPostSize = new int[1];     // to use c-style pass by reference
        CFGHeader header = null;
        byte[]  XBoot = new byte[1024];
        byte[]  XPost = new byte[1024];
        byte[]  pBuffer = new byte[2];
        FileOutputStream stream = null;

        if (!bInited)
        {
            strErrorMsg.append("Session not initialized\n");
            setSNMPError("Session not initialized.");
            bReturn = false;
        }
        else
        {
            if (!initiateCFGRead(pBuffer))
            {
                strErrorMsg.append("Unable to determine CFG file segment count\n");
                setSNMPError("Unable to determine CFG file segment count.");
                bReturn = false;
            }
            else
            {
                xBootSize[0] = 0;
                xPostSize[0] = 0;
                segs = bytesToWORD(pBuffer);
                dwImageSize = segs * 1024;
                // A size word of 8 gives 8192 bytes and 16 pages.
                dwPromPages = dwImageSize / wCount;

                String sRelNotes = "Auto configuration backup for " + info.strSysName + " at PROM version: " + info.strPromVers;

                header = new CFGHeader();

                // Unconditionally populate the header
                header.sIDString = new String("(c) Acme Devices").getBytes();
                // 8 * 1024 = 8192: the block written below, the data start uploadConfigFile seeks
                // to, and the checksum start for configuration files.
                header.wHeaderSize = 8;
                header.byVersion = 1;
                header.byHeaderPages = 1;
                header.wPOneLoc = 0;
                header.wPOneSize = 8192;
                header.wPTwoLoc = 0;
                header.wPTwoSize = 0;
                header.wPThreeLoc = 0;
                header.wPThreeSize = 0;
                header.wPFourLoc = 0;
                header.wPFourSize = 0;
                header.dwPromPages[0] = (byte)((dwPromPages >>> 0) & 0xFF);
                header.dwPromPages[1] = (byte)((dwPromPages >>> 8) & 0xFF);
                header.dwPromPages[2] = (byte)((dwPromPages >>> 16) & 0xFF);
                header.dwPromPages[3] = (byte)((dwPromPages >>> 24) & 0xFF);
                header.wLoadSegStart = wStartSegment;
                header.wLoadFlag = 1;
                header.wChunkSize = wCount;
                header.wImageStyle = 3;
                header.wRelNotesFlag = 0;
                header.wRelNotesOffset = 0;
                header.wCommentLen = sRelNotes.length();

                pBuffer = new byte[2];

                // get model byte
                if (readPROMFileSection(0xFFFD, 0xF000, 2, pBuffer))
                {
                    // The model byte comes from the 0xFFFD location the update methods check.
                    header.byModel = pBuffer[0];

                    for (n = 0; n < header.sPromVers.length; n++) header.sPromVers[n] = (byte)0x20;
                    sWorker = info.strPromVers;
                    byte[] byTemp = sWorker.getBytes();
                    for (n = 0; n < sWorker.length(); n++)
                    {
                        if (n >= header.sPromVers.length)
                            break;
                        header.sPromVers[n] = byTemp[n];
                    }

                    for (n = 0; n < header.sBuildDate.length; n++) header.sBuildDate[n] = (byte)0x20;
                    sWorker = info.strBuildDate;
                    byTemp = sWorker.getBytes();
                    for (n = 0; n < sWorker.length(); n++)
                    {
                        if (n >= header.sBuildDate.length)
                            break;
                        header.sBuildDate[n] = byTemp[n];
                    }

                    for (n = 0; n < header.sModelDesc.length; n++) header.sModelDesc[n] = (byte)0x20;
                    sWorker = info.strSysName;
                    byTemp = sWorker.getBytes();
                    for (n = 0; n < sWorker.length(); n++)
                    {
                        if (n >= header.sModelDesc.length)
                            break;
                        header.sModelDesc[n] = byTemp[n];
                    }
                    try
                    {
                        stream = new FileOutputStream(file);

                        byte[] bufferHeader = new byte[8192];
                        byte[] headerBytes = header.getBytes();
                        System.arraycopy(headerBytes, 0, bufferHeader, 0, headerBytes.length);
                        byte[] notesBytes = sRelNotes.getBytes();
                        // Notes start at byte 188, right after the 188-byte header that
                        // uploadConfigFile parses.
                        for (int x = 0; x < sRelNotes.length(); x++)
                            bufferHeader[x + 188] = notesBytes[x];

                        // write header first
                        stream.write(bufferHeader);

                        pBuffer = new byte[wCount];
                        for (i = 0; i < dwPromPages; i++)
                        {
                            if (!readCFGFileSection(wOffset, wStartSegment, wCount, pBuffer))
                            {
                                bReturn = false;
                                break;
                            }

                            if (pBuffer != null)
                            {
                                stream.write(pBuffer);
                                nByteCounter += wCount;
                                wOffset += wCount;
                                // Moves to the next segment after each 64K, as getPROMFile does.
                                if (nByteCounter % 65536 == 0)
                                {
                                    wStartSegment += 0x1000;
                                    wOffset = 0;
                                }
                            }
                            else
                            {
                                bReturn = false;
                                break;
                            }
                        }

                        stream.close();

                        if (!writeChecksum(file, true))
                        {
                            strErrorMsg.append("File download was successful but the Checksum write to the file failed.\n This file will not be able to be used through TFTP upload.");
                            setSNMPError("File download was successful but the checksum write to the file failed.");
                            bReturn = false;
                        }
                    }
                    catch (FileNotFoundException fne)
                    {
                        strErrorMsg.append(fne.getMessage());
                        strErrorMsg.append('\n');
                        setSNMPError(fne.getMessage());
                        bReturn = false;
                    }
                    catch (IOException ioe)
                    {
                        strErrorMsg.append(ioe.getMessage());
                        strErrorMsg.append('\n');
                        setSNMPError(ioe.getMessage());
                        bReturn = false;
                    }
                    closeQuietly(stream);
                }
                else
                {
                    strErrorMsg.append("Unable to determine HUB Model for header\n");
                    setSNMPError("Unable to determine HUB Model for header.");
                    bReturn = false;
                }
            }
        }

        return bReturn;
    }

    /**
     * Same exchange as readPROMFileSection, but error text goes to a local buffer that is dropped,
     * so callers see failures only through m_strSNMPError.
     */
    private boolean readCFGFileSection(int offset, int segment, int bytes, byte[] out)
    {
        StringBuffer strErrorMsg = new StringBuffer();
        boolean bReturn = true;
        byte[] rec = new byte[bytes + 7];
        int nRec = bytes + 7;
        int nRead;
        int bufLen = 7;
        int off = 0, seg = 0, cnt = 0;
        byte[] sendBuff = new byte[bufLen];

        ByteArrayOutputStream strOut = new ByteArrayOutputStream(bufLen);
        try
        {
            read_write.writeByte(0x1A, strOut);
            read_write.writeShort(offset, strOut);
            read_write.writeShort(segment, strOut);
            read_write.writeShort(bytes, strOut);

            sendBuff = strOut.toByteArray();
            bufLen = strOut.size();

            sendPacket = new DatagramPacket(strOut.toByteArray(), bufLen, addr, HC_PORT);
            recPacket = new DatagramPacket(rec, nRec);
            socket.send(sendPacket);
            socket.receive(recPacket);

            ByteArrayInputStream str = new ByteArrayInputStream(recPacket.getData());

            if (str.read() == 0x1B)
            {
                off = read_write.readUnsignedShort(str);
                seg = read_write.readUnsignedShort(str);
                cnt = read_write.readUnsignedShort(str);

                if (off != offset || seg != segment || bytes != cnt)
                {
                    strErrorMsg.append("Data segement-offset-size mismatch on CFG read\n");
                    setSNMPError("Data segement-offset-size mismatch on CFG read");
                    bReturn = false;
                }

                // read fills at most out.length bytes, so out must hold at least bytes.
                nRead = str.read(out);
                if (nRead != bytes)
                {
                    bReturn = false;
                    strErrorMsg.append("Data size mismatch on CFG read: " + bytes + " : " + nRead + "\n");
                    setSNMPError("Data size mismatch on CFG read: " + bytes + " : " + nRead);
                }
                else
                {
                    out = null;
                }
            }
            else
            {
                strErrorMsg.append("Invalid response from agent\n");
                setSNMPError("Invalid response from agent");
                bReturn = false;
            }
        }
        catch (UnknownHostException uhe)
        {
            strErrorMsg.append(uhe.getMessage());
            strErrorMsg.append('\n');
            setSNMPError(uhe.getMessage());
            bReturn = false;
        }
        catch (InterruptedIOException iioe)
        {
            strErrorMsg.append(iioe.getMessage());
            strErrorMsg.append('\n');
            setSNMPError(iioe.getMessage());
            bReturn = false;
        }
        catch (SocketException se)
        {
            strErrorMsg.append(se.getMessage());
            strErrorMsg.append('\n');
            setSNMPError(se.getMessage());
            bReturn = false;
        }
        catch (IOException ioe)
        {
            strErrorMsg.append(ioe.getMessage());
            strErrorMsg.append('\n');
            setSNMPError(ioe.getMessage());
            bReturn = false;
        }

        return bReturn;
    }

    /**
     * Asks for the configuration size with 0x10, 0x07 and three zero words, 8 bytes. The reply
     * must start 0x11; after 5 skipped bytes, reply bytes 6 and 7 are copied into pages, which
     * callers read low byte first with bytesToWORD.
     */
    private boolean initiateCFGRead(byte[] pages)
    {
        StringBuffer strErrorMsg = new StringBuffer();
        boolean bReturn = true;
        int bufLen = 8;

        ByteArrayOutputStream strOut = new ByteArrayOutputStream(bufLen);
        try
        {
            read_write.writeByte(0x10, strOut);
            read_write.writeByte(0x07, strOut);
            read_write.writeShort(0, strOut);
            read_write.writeShort(0, strOut);
            read_write.writeShort(0, strOut);

            sendPacket = new DatagramPacket(strOut.toByteArray(), bufLen, addr, HC_PORT);
            recPacket = new DatagramPacket(recBuff, nRecLen);
            socket.send(sendPacket);
            socket.receive(recPacket);

            ByteArrayInputStream str = new ByteArrayInputStream(recPacket.getData());

            if (str.read() == 0x11)
            {
                str.skip(5);

                pages[0] = read_write.readByte(str);
                pages[1] = read_write.readByte(str);
            }
            else
            {
                strErrorMsg.append("Invalid response from agent\n");
                setSNMPError("Invalid response from agent");
                bReturn = false;
            }
        }
        catch (UnknownHostException uhe)
        {
            strErrorMsg.append(uhe.getMessage());
            strErrorMsg.append('\n');
            setSNMPError(uhe.getMessage());
            bReturn = false;
        }
        catch (InterruptedIOException iioe)
        {
            strErrorMsg.append(iioe.getMessage());
            strErrorMsg.append('\n');
            setSNMPError(iioe.getMessage());
            bReturn = false;
        }
        catch (SocketException se)
        {
            strErrorMsg.append(se.getMessage());
            strErrorMsg.append('\n');
            setSNMPError(se.getMessage());
            bReturn = false;
        }
        catch (IOException ioe)
        {
            strErrorMsg.append(ioe.getMessage());
            strErrorMsg.append('\n');
            setSNMPError(ioe.getMessage());
            bReturn = false;
        }

        return bReturn;
    }

    private boolean loadBootAndPostLoaderBytes(byte[] Boot, int[] BootSize, byte[] Post, int[] PostSize)
    {
        return true;
    }

    /*
     * Look up the "flashsav" task in the remote task list and kill it if it is running
     */
    public boolean killFlashSavTask()
    {
        // Looks up flashsav in the device task list and kills that task. When the list cannot be
        // read or the task is absent nothing is sent and the result is true.
        boolean bSuccess = true;
        int taskId = -1;

        Hashtable<String, Integer> htTaskList = getTaskList();
        if (htTaskList != null && htTaskList.size() > 0)
        {
            // Keys are the trimmed 8-byte task names, so the match is exact and case-sensitive.
            if (htTaskList.containsKey("flashsav"))
                taskId = htTaskList.get("flashsav");
        }

        if (taskId != -1)
        {
            bSuccess = killTask(taskId);
        }
        else
        {
            logger.logInfo("No FlashSav task running on device");
        }

        return bSuccess;
    }

    private Hashtable<String, Integer> getTaskList()
    {
        // Requests the task list with the single byte 0x14. The reply is 0x15, a length word and
        // length / 14 records of 14 bytes each: task number word, two skipped bytes, a skipped
        // word and an 8-byte name. Returns null on failure.
        HubSession.sErrorMsg = new StringBuffer();

        if (!bInited)
        {
            sErrorMsg.append("Session not initialized\n");
            setSNMPError("Session not initialized");
            return null;
        }

        boolean bRet = true;
        int bufLen = 1;
        byte[] sendBuff = new byte[bufLen];

        Hashtable<String, Integer> htTaskListItems = new Hashtable<String, Integer>();

        sendBuff[0] = 0x14;

        try
        {
            sendPacket = new DatagramPacket(sendBuff, bufLen, addr, HC_PORT);
            recPacket = new DatagramPacket(recBuff, nRecLen);

            socket.send(sendPacket);
            socket.receive(recPacket);

            ByteArrayInputStream str = new ByteArrayInputStream(recPacket.getData());

            if (str.read() == 0x15)
            {
                bRet = true;
                int len = read_write.readUnsignedShort(str);
                // recBuff holds 256 bytes, so at most (256 - 3) / 14 = 18 whole records fit after
                // the 3-byte header.
                int tasks = len / 14;
                for (int i = 0; i < tasks; i++)
                {
                    int id = read_write.readUnsignedShort(str);
                    str.read(); str.read();
                    read_write.readUnsignedShort(str);
                    byte[] name = new byte[8];
                    read_write.readBytes(str, name, 8);
                    String taskName = new String(name).trim();
                    // A repeated name keeps the last task number, because Hashtable.put replaces
                    // the value.
                    htTaskListItems.put(taskName, id);
                }
            }
            else
            {
                sErrorMsg.append("Invalid response from agent\n");
                setSNMPError("Invalid response from agent");
                bRet = false;
            }
        }
        catch (UnknownHostException uhe)
        {
            sErrorMsg.append(uhe.getMessage());
            sErrorMsg.append('\n');
            setSNMPError(uhe.getMessage());
            bRet = false;
        }
        catch (InterruptedIOException iioe)
        {
            sErrorMsg.append(iioe.getMessage());
            sErrorMsg.append('\n');
            setSNMPError(iioe.getMessage());
            bRet = false;
        }
        catch (SocketException se)
        {
            sErrorMsg.append(se.getMessage());
            sErrorMsg.append('\n');
            setSNMPError(se.getMessage());
            bRet = false;
        }
        catch (IOException ioe)
        {
            sErrorMsg.append(ioe.getMessage());
            sErrorMsg.append('\n');
            setSNMPError(ioe.getMessage());
            bRet = false;
        }

        if (bRet)
            return htTaskListItems;
        else
            return null;
    }
} // HubSession
