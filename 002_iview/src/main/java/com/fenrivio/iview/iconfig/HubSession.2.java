package com.fenrivio.iview.iconfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * One request/reply exchange with a single hub over UDP per call. Every request goes to addr on
 * port 34952, and the call blocks in receive() until a reply or a socket timeout arrives.
 * sendPacket, recPacket and recBuff are reused by every call, so calls on one session must not
 * overlap.
 */
public class HubSession {

    private LEReadWriteUtil read_write = new LEReadWriteUtil();

    /**
     * Static, so it is shared by every HubSession. Each public call replaces it, so a message can
     * only be read until the next call on any session.
     */
    private static StringBuffer sErrorMsg;

    // globally shared data for devices
    public DeviceSettings deviceSettings = null;

    // Network info about the device
    private DatagramSocket socket;
    private InetAddress    addr;

    private boolean bInited = false;

    /**
     * Reused reply buffer. Its contents stay valid only until the next request, and bytes beyond
     * the received length keep data from earlier replies.
     */
    private byte[] recBuff = new byte[256];
    private int nRecLen = 256;
    private DatagramPacket sendPacket;
    private DatagramPacket recPacket;

    /**
     * Set only by getARPAlways.
     */
    public boolean bARPAlways = false;
    /**
     * Stays true unless getARPAlways parsed a valid 0x20/0x0A reply.
     */
    public boolean bARPAlwaysUnavailable = false;

    /*****************************************************************************
     ** setTaskPriority
     **/
    public boolean setTaskPriority(int task, int priority) {
        sErrorMsg = new StringBuffer();

        // Every request refuses to run until bInited is true, and returns false with this message.
        if(!bInited)
            {
                sErrorMsg.append("Session not initialized\n");
                return false;
            }

        boolean bRet         =  true;
        // Fixed length that must match what the three writes produce. DatagramPacket throws
        // IllegalArgumentException if the length exceeds the array.
        int     bufLen       =  4;
        ByteArrayOutputStream strOut = new ByteArrayOutputStream(bufLen);
        try {
            read_write.writeByte((int)0x18, strOut);  // always needed
            read_write.writeShort (task, strOut);
            read_write.writeByte(priority, strOut);

            byte sendBuff[] =  strOut.toByteArray();
            sendPacket   =  new DatagramPacket(sendBuff, bufLen, addr, 34952);

            // send packet to HUB
            recPacket   =  new DatagramPacket(recBuff, nRecLen);
            socket.send(sendPacket);
            socket.receive(recPacket);

            // Set commands accept only 0xFD as the first reply byte.
            if( recBuff[0] == (byte) 0xFD) {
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
        sErrorMsg = new StringBuffer();

        if(!bInited)
            {
                sErrorMsg.append("Session not initialized\n");
                return false;
            }

        boolean bRet         =  true;
        // Opcode plus task short, 3 bytes. This must match the written length for the same reason.
        int     bufLen       =  3;
        ByteArrayOutputStream strOut = new ByteArrayOutputStream(bufLen);
        try {
            read_write.writeByte((int)0x19, strOut);  // always needed
            read_write.writeShort (task, strOut);

            byte sendBuff[] =  strOut.toByteArray();
            sendPacket   =  new DatagramPacket(sendBuff, bufLen, addr, 34952);

            // send packet to HUB
            recPacket   =  new DatagramPacket(recBuff, nRecLen);
            socket.send(sendPacket);
            socket.receive(recPacket);

            if( recBuff[0] == (byte) 0xFD) {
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

        // The packet is built before the buffer is filled. This works because the packet shares
        // sendBuff; byte 3 stays 0.
        sendPacket  =  new DatagramPacket(sendBuff, bufLen, addr, 34952);
        sendBuff[0] = (byte)0x1F;  // always needed
        sendBuff[1] = (byte)0x08;
        sendBuff[2] = (byte)0x01;  // 1 for get

        try {
            // send packet to HUB
            socket.send(sendPacket);
            recPacket  =  new DatagramPacket(recBuff, nRecLen);
            socket.receive(recPacket);

            // A 0x20 reply to another item leaves bRet true and the value 0.
            if( recBuff[0] == (byte) 0x20) {
                if( recBuff[1] == (byte) 0x08) {
                    bRet = true;
                    // Byte is sign-extended, so a value above 127 arrives negative.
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

        // deviceSettings starts out null and must be assigned before any get call succeeds.
        if( bRet ) {
            deviceSettings.setUseDHCP( nDHCPValue );
        }
        return( bRet );
    }

    /*****************************************************************************
     ** setDHCPActive
     **/
    public boolean setDHCPActive(int nDHCPEnable) {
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
        // Bytes 2 and 3 stay zero; the value goes in byte 4 of a 5-byte request.
        sendBuff[4] = (byte)nDHCPEnable;
        sendPacket  =  new DatagramPacket(sendBuff, 5, addr, 34952);

        try {
            // send packet to HUB
            socket.send(sendPacket);
            recPacket  =  new DatagramPacket(recBuff, nRecLen);
            socket.receive(recPacket);

            if( recBuff[0] == (byte) 0xFD){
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

        // DatagramPacket keeps a reference to sendBuff, so changing bytes in the loop below
        // changes what each send() transmits.
        sendPacket   =  new DatagramPacket(sendBuff, bufLen, addr, 34952);

        // loop on get all 3 addresses, so we do this 3 times !
        for( int i = 0; i < 3; i++ ) {
            // Byte 2 set to 1 requests a get, as in the other get commands.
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
                    ByteArrayInputStream str = new ByteArrayInputStream( recPacket.getData() );
                    // Skips the 4 header bytes. Then come 4 saved address bytes followed by 4
                    // current ones, each 0..255.
                    str.read(bData);

                    // saved HUB values
                    s = new String(str.read() + "." + str.read() + "." +
                                   str.read() + "." + str.read() );
                    saved [i] = s;

                    // current HUB values
                    s = new String(str.read() + "." + str.read() + "." +
                                   str.read() + "." + str.read() );
                    current [i] = s;

                } else {
                    sErrorMsg.append ("Invalid response from agent\n");
                    bRet = false;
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
        sErrorMsg = new StringBuffer();

        if(!bInited)
            {
                sErrorMsg.append("Session not initialized\n");
                return false;
            }

        boolean                 bRet       =  true;
        int                     bufLen     =  7;     // op, type, cnt, id
        // Local buffer and packets shadow the fields, so this call leaves the shared reply buffer
        // untouched.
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
            // The 7 above is only the stream's starting capacity. The packet length is taken from
            // what was actually written.
            bufLen = strOut.size();
            sendBuff = new byte[bufLen];
            sendBuff = strOut.toByteArray();
        } catch (IOException ioOut) {
            sErrorMsg.append (ioOut.getMessage());
            sErrorMsg.append ('\n');
            return(false);
        }

        sendPacket  =  new DatagramPacket(sendBuff, bufLen, addr, 34952);
        recPacket   =  new DatagramPacket(recBuff, nRecLen);

        // Set before sending so that any failure, timeout or unexpected reply leaves it true. Only
        // a fully parsed reply clears it again.
        bARPAlwaysUnavailable = true;
        try {
            // send packet to HUB
            socket.send(sendPacket);
            socket.receive(recPacket);

            ByteArrayInputStream str = new ByteArrayInputStream( recPacket.getData() );
            if((str.read() == 0x20) && (str.read() == 0x0A))
                {
                    bRet =  true;
                    // Reply layout after the two header bytes: a 2-byte item id, one skipped byte,
                    // then a 2-byte value where any nonzero value means true.
                    read_write.readUnsignedShort(str); // skip item ID
                    str.read();
                    int value = read_write.readUnsignedShort(str);
                    if(value != 0)
                        bARPAlways = true;
                    else
                        bARPAlways = false;
                    bARPAlwaysUnavailable = false;
                } else
                    {
                        // No text is added to sErrorMsg for an unexpected reply here.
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
                // The list is walked one entry per request. An empty community asks for the first
                // entry, and otherwise the previously returned entry is sent back as the cursor
                // for the next one.
                if( nLen > 0 ) {
                    read_write.writeByte(nLen, strOut);

                    // append community value until it has 32 bytes
                    read_write.writeBytes (sComm.toString(), strOut);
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

                    read_write.writeByte(nAccess, strOut );
                } else {
                    read_write.writeByte((int)0x00, strOut); // 0, for return the next valid
                }
                // The packet length comes from the bytes actually written, and the reset empties
                // the stream for the next loop pass. Request size: 2 + 1 + 32 + 4 + 1 = 40 bytes.
                sendBuff = strOut.toByteArray();
                bufLen = strOut.size();
                strOut.reset();

            } catch (IOException ioOut) {
                sErrorMsg.append (ioOut.getMessage());
                sErrorMsg.append ('\n');
                return(false);
            }
            sendPacket  =  new DatagramPacket(sendBuff, bufLen, addr, 34952);
            recPacket   =  new DatagramPacket(recBuff, nRecLen);

            try {
                // send packet to HUB
                socket.send(sendPacket);
                socket.receive(recPacket);
                ByteArrayInputStream str = new ByteArrayInputStream( recPacket.getData() );
                // 0xFC marks the end of the list. Any other first byte must be a 0x20/0x06 entry.
                if(str.read() == 0xFC) {
                    bRet =  true;
                    bDone = true;
                } else {
                    // Rewinds to offset 0 so the first byte can be read again as the opcode.
                    str.reset();
                    if((str.read() != 0x20) || (str.read() != 0x06))
                        {
                            sErrorMsg.append ("Invalid response from agent\n");
                            bRet = false;
                            break;
                        }

                    bRet =  true;
                    sComm = new StringBuffer();
                    int b = str.read();
                    for( int i = 0; i < b; i++)
                        sComm.append( (char)(str.read()) );

                    // The community field is always 32 bytes on the wire. After b characters, 32 -
                    // b padding bytes are skipped to reach the IP.
                    str.skip( 32 - b ); // skip to ip

                    s = new String(str.read() + "." + str.read() + "." +
                                   str.read() + "." + str.read() );
                    sIp = s;

                    // Access comes back as a short, while the request echoes it as a single byte.
                    nAccess   = read_write.readShort(str);

                    // populate the list here
                    elem = new authListElement();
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

                    // The previous entry's view and access are echoed as part of the cursor. That
                    // gives 2 + 1 + 32 + 4 + 2 = 41 bytes.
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

            sendPacket  =  new DatagramPacket(sendBuff, bufLen, addr, 34952);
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
                    str.skip( 32 - b ); // skip rest of community
                    // Four-byte view read with readIntNBO, matching the writeIntNBO used when
                    // echoing it.
                    nView   = read_write.readIntNBO(str);
                    nAccess = read_write.readUnsignedShort(str); // 2 byte

                    mibViewDef def = new mibViewDef();
                    def.setDefinitions(sComm.toString(),
                                       nView,
                                       nAccess);
                    // Attaches auth entries with the same community. Only entries already in
                    // deviceSettings are found, so getAuthList must run first.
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
                nLen = sCommStr.length();
                // The cursor test uses the trimmed community of the previous reply. An entry whose
                // community trims to empty makes the next request the zero-filled first-entry
                // form.
                if( nLen > 0 ) {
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
                        // The first request has the same length as a cursor request: 2 + 58 = 60
                        // bytes, which matches 2 + 1 + 16 + 4 + 2 + 2 + 1 + 32.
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
            sendPacket  =  new DatagramPacket(sendBuff, bufLen, addr, 34952);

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
                    // Reply fields come in the order they are echoed: type, 16 phone bytes, IP,
                    // port, trap count, then the community.
                    nType = read_write.readByte(str);
                    int i;
                    for(i = 0; i < 16; i++)
                        bPhone[i] = read_write.readByte(str);

                    sIp = new String(str.read() + "." + str.read() + "." +
                                     str.read() + "." + str.read() );
                    // The port is not stored in the trapDef but is echoed back in the next cursor
                    // request.
                    nPort   = read_write.readUnsignedShort(str);

                    nTraps  = read_write.readUnsignedShort(str);
                    sComm = new StringBuffer();
                    int b = str.read();
                    for( i = 0; i < b; i++)
                        sComm.append( (char)(str.read()) );
                    sCommStr = sComm.toString().trim();

                    str.skip( 32 - b ); // skip rest of community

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
}
