package com.fenrivio.iview.iconfig;
import com.fenrivio.iview.ui.components.utils.PROMHeader;
import com.fenrivio.iview.ui.components.utils.hubInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.RandomAccessFile;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Vector;

public class HubSession {
    private LEReadWriteUtil read_write = new LEReadWriteUtil();

    private static StringBuffer sErrorMsg;

    private DatagramSocket socket;
    private InetAddress addr;
    private boolean bInited = false;

    /**
     * Every reply is received into this one 256-byte buffer, so a datagram longer than 256 bytes
     * is cut off. Only the first byte of a reply is ever checked.
     */
    private byte[] recBuff = new byte[256];
    private int nRecLen = 256;

    private DatagramPacket sendPacket;
    private DatagramPacket recPacket;
    private String m_strSNMPError;

    
    /**
     *  This function sends a single section of the prom file to the hub through the reflection agent.
     */
    private boolean sendPROMSegment(int offset, int segment, int count, byte[] buffer)
    {
        boolean bRet = true;
        // The request is one opcode byte plus the offset, segment and count fields, 7 bytes in
        // all, followed by the data. For example, count 512 gives 519 bytes. buffer must hold
        // exactly count bytes, because the datagram length is taken from count, not from the
        // stream.
        int bufLen = count + 7;

        int nAttempts = 0;
        // The segment is tried at most 3 times. Any exception or non-acknowledging reply counts as
        // one failed attempt.
        while (nAttempts < 3) {
            try {
                ByteArrayOutputStream strOut = new ByteArrayOutputStream (bufLen);
                 // Opcode
                read_write.writeByte(28, strOut);
                read_write.writeShort(offset, strOut);
                read_write.writeShort(segment, strOut);
                read_write.writeShort(count, strOut);
                strOut.write(buffer);

                sendPacket = new DatagramPacket (strOut.toByteArray(), bufLen, addr, 34952);
                recPacket = new DatagramPacket (recBuff, nRecLen);

                socket.send(sendPacket);
                socket.receive(recPacket);
                ByteArrayInputStream str = new ByteArrayInputStream(recPacket.getData());

                // A first reply byte of 253 is the acknowledgement. Any other value is treated as
                // a failure.
                if (str.read() == 253) {
                    bRet = true;
                    // Setting the counter to the limit ends the retry loop after a success.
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

            // Only failures use up an attempt. After three failures the method returns false with
            // the last error kept.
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
        StringBuffer sRet = new StringBuffer();
        int nLen = s.length();
        int nKey = 17;

        for (int i = 0; i < nLen; i++) {
            char c = s.charAt(i);
            // Position 0 is XORed with 17, position 1 with 24, position 2 with 31, and so on.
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
        // sErrorMsg is static, so it is shared by every session. Replacing it here means it holds
        // only this call's messages.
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
        // This is only the initial capacity. The length actually sent is taken from strOut.size()
        // for each element.
        int bufLen = 41;	// Pack size of listData
        ByteArrayOutputStream strOut = new ByteArrayOutputStream(bufLen);
        ByteArrayInputStream str = null;
        // Elements are sent one datagram each, in order. The loop stops at the first failure, and
        // elements already sent stay applied. An empty list sends nothing and returns true.
        int elems = vList.size();
        int e = 0;

        // send each element to the reflection agent
        for (e = 0; e < elems; e++) {
            authListElement auth = (authListElement) vList.get(e);
            sComm = auth.getCommunity();
            sIP = auth.getIPAddress();
            // ipAddressToHex returns null when any part of the address is not a decimal number.
            ip = ipAddressToHex(sIP);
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

                // The stream is reused for every element, so it is emptied here to make the next
                // record start at its type byte.
                strOut.reset();
            } catch (IOException ioOut) {
                sErrorMsg.append(ioOut.getMessage());
                sErrorMsg.append('\n');
                setSNMPError(ioOut.getMessage());
                bRet = false;
                break;
            }

            sendPacket = new DatagramPacket(sendBuff, bufLen, addr, 34952);
            recPacket = new DatagramPacket(recBuff, nRecLen);

            try {
                socket.send(sendPacket);
                socket.receive(recPacket);

                str = new ByteArrayInputStream(recPacket.getData());
                if (str.read() != 253) {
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
        // This is only the initial capacity. The length actually sent is taken from strOut.size()
        // for each element.
        int bufLen = 41;	// Pack size of the listData
        ByteArrayOutputStream strOut = new ByteArrayOutputStream(bufLen);
        ByteArrayInputStream str = null;
        int elems = vList.size();
        int e = 0;

        // The loop stops at the first failure, and views already sent stay applied. An empty list
        // sends nothing and returns true.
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
                // The stream is reused for every element, so it is emptied here to make the next
                // record start at its type byte.
                strOut.reset();
            } catch (IOException ioOut) {
                sErrorMsg.append(ioOut.getMessage());
                sErrorMsg.append('\n');
                setSNMPError(ioOut.getMessage());
                bRet = false;
                break;
            }

            sendPacket = new DatagramPacket(sendBuff, bufLen, addr, 34952);
            recPacket = new DatagramPacket(recBuff, nRecLen);

            try {
                socket.send(sendPacket);
                socket.receive(recPacket);

                str = new ByteArrayInputStream(recPacket.getData());
                if (str.read() != 253) {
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
        // ByteArrayInputStream.read returns each byte as 0 to 255, so no sign extension occurs.
        // For example, {0x00, 0xC0} gives 0xC000.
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
        if (buffer != null && buffer.length >= 4) {
            ByteArrayInputStream stream = new ByteArrayInputStream(buffer);
            int ch1 = stream.read();
            int ch2 = stream.read();
            int ch3 = stream.read();
            int ch4 = stream.read();
            // A fourth byte of 0x80 or more makes the result negative. For example, {0, 0, 0,
            // 0x80} gives Integer.MIN_VALUE.
            return (ch1 << 0) + (ch2 << 8) + (ch3 << 16) + (ch4 << 24);		// Convert from LE to BE
        } else {
            return 0;
        }
    }

    /**
     *   converts a string of dotted decimal IP to a hex representation
     */
    private static byte[] ipAddressToHex(String sIP) {
        // Fewer than four parts leave the remaining bytes zero. For example, "10.1" gives {10, 1,
        // 0, 0}.
        byte[] bRet = new byte[4];
        int dot = 0;
        String sTemp = new String(sIP);
        // The trailing dot lets the loop parse the last part like the others.
        if (!sTemp.endsWith("."))
            sTemp += ".";

        String sPart = new String();
        int pos = sTemp.indexOf('.');
        while (pos != -1) {
            sPart = sTemp.substring(0, pos);
            try {
                // The cast keeps only the low 8 bits. For example, 300 becomes 44 and -1 becomes
                // 0xFF. An empty part, such as in "10..1" or in an empty string, makes parseInt
                // throw, and the method returns null.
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
     *  converts a string of MAC address to a hex representation to send to PROM
     */
    private static byte[] macAddressToHex(String sMac) {
        byte[] bRet = new byte[6];
        int dot = 0;
        String sTemp = new String(sMac);
        // The trailing colon lets the loop parse the last part like the others.
        if (!sTemp.endsWith(":"))
            sTemp += ":";

        String sPart = new String();
        int pos = sTemp.indexOf(':');
        while (pos != -1) {
            sPart = sTemp.substring(0, pos);
            try {
                // Parts are parsed as base 16. For example, "1A" becomes 0x1A. An empty or non-hex
                // part returns null.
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
                // The value is read low byte first. bytesToWORD also yields 0 if the buffer holds
                // fewer than 2 bytes, which sends the call down the zero-segment branches below.
                wSegment = bytesToWORD(pBuffer);

                if (wSegment > 0) {
                    sRelNotes = "Auto configuration backup for " + info.strSysName +
                        " at PROM version: " + info.strPromVers;

                    /**
                     *  Number of 64K segments from the start segment up to and
                     *  including segment 0xF000.
                     */

                    segs = 0xF000 - wSegment + 0x1000;
                    // This counts whole 0x1000 segment steps from the start segment through
                    // 0xF000. For example, a start of 0xC000 gives (0x3000 + 0x1000) / 0x1000 = 4
                    // segments. A start that is not a multiple of 0x1000 is truncated by the
                    // division.
                    segs /= 0x1000;

                    dwImageSize = segs * 0x10000;
                    // With 4 segments, 4 * 0x10000 = 262144 bytes, and 262144 / 512 = 512 pages.
                    dwPromPages = dwImageSize / wCount;
                    // 64 sections of 512 bytes make the 0x8000-byte header. This matches the four
                    // 0x2000 sections below and the PROM checksum start in writeChecksum.
                    nHeaderSections = 64;

                    header = new PROMHeader();
                    header.sIDString = new String("(c) IMC Networks").getBytes();
                    header.wHeaderSize = 0x20;
                    header.byVersion = 0x1;
                    header.byHeaderPages = 0x4;

                    /* Section layout of the header pages */
                    header.wPOneLoc = 0;
                    // Each section is 0x2000 bytes, or 16 pages. Sections start at pages 0, 0x10,
                    // 0x20 and 0x30, which are the page indices the write loops fill with the
                    // header, the boot loader, the post loader and the notes.
                    header.wPOneSize = 0x2000;
                    header.wPTwoLoc = 0x2000;
                    header.wPTwoSize = 0x2000;
                    header.wPThreeLoc = 0x4000;
                    header.wPThreeSize = 0x2000;
                    header.wPFourLoc = 0x6000;
                    header.wPFourSize = 0x2000;

                    // The page count is stored low byte first. For example, 512 pages become
                    // {0x00, 0x02, 0x00, 0x00}.
                    header.dwPromPages[0] = (byte) (dwPromPages >>> 0 & 0xFF);
                    header.dwPromPages[1] = (byte) (dwPromPages >>> 8 & 0xFF);
                    header.dwPromPages[2] = (byte) (dwPromPages >>> 16 & 0xFF);
                    header.dwPromPages[3] = (byte) (dwPromPages >>> 24 & 0xFF);

                    header.wLoadSegStart = wSegment;
                    header.wLoadFlag = 0x1;
                    header.wChunkSize = 0x200;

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
                        // This returns early, so no file is created or written when the loaders
                        // cannot be loaded.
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
                    header.wRelNotesSize = sRelNotes.length();

                    // Obtain the model number from the PROM for use in header
                    pBuffer = new byte[2];
                    if (!readPROMFileSection((0xFFFF - 2), 0xF000, 2, pBuffer)) {
                        strErrorMsg.append("Unable to determine HUB Model for header\n");
                        setSNMPError("Unable to determine HUB Model for header.");
                        bReturn = false;
                        return bReturn;
                    } else {
                    	// Only the first of the two bytes read is kept as the model.
                    	header.byModel = pBuffer[0];

                        // Pad the prom version with blanks
                        for (n = 0; n < header.sPromVers.length; n++) {
                            // Each text field is filled with spaces first, then overwritten by the
                            // value. Text longer than the field is cut at the field length.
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
                        try {
                            // This opens the file fresh, replacing any earlier contents.
                            FileOutputStream stream = new FileOutputStream(file);		// open the file
                            if ((info.nDeviceType != 8) && (info.nDeviceType != 10)) {
                                for (i = 0; i < nHeaderSections; i++) {  // write header and loaders to file
                                    byte[] bufferHeader = new byte[wCount];

                                    if (i == 0) {
                                        byte[] headerBytes = header.getBytes();
                                        System.arraycopy(headerBytes, 0, bufferHeader, 0, headerBytes.length);
                                    } else if (i == 0x30) {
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
                                        // This changes only the saved copy, not the device. It
                                        // happens before the checksum is computed, so the checksum
                                        // covers the patched values.
                                        pBuffer[6] = 0;
                                        pBuffer[7] = 0x1;
                                    }

                                    stream.write(pBuffer);
                                }

                                nByteCounter += wCount;
                                wOffset += wCount;

                    			//check to see if a segment has been finished
                                if ((nByteCounter % 0x10000) == 0) {
                                    // After every 128 pages of 512 bytes, which is 65536 bytes,
                                    // the segment advances by 0x1000 and the offset returns to 0.
                                    // This keeps the offset below 0x10000.
                                    wSegment += 0x1000;
                                    wOffset = 0;
                                }
                            }

                            // The stream is closed before writeChecksum reopens the same file for
                            // read and write.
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
                        }
                    }
                } else if ((wSegment == 0) && ((info.nDeviceType == 8) || (info.nDeviceType == 10))) {
                    // A start segment of zero is accepted only for device types 8 and 10, which
                    // take the getOldPROMFile path. Any other zero is rejected below.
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
        boolean bReturn = true;
        RandomAccessFile stream = null;
        int i = 0;
        int nCRC = 0;
        int len = 0;

        byte[] byt = new byte[1];
        try {
            len = (int) file.length();
            stream = new RandomAccessFile(file, "rw");
            if (!bConfigFile) {
                // The header is 64 pages of 512 bytes, which is 0x8000 bytes. The PROM sum
                // therefore covers only the image pages. Offsets 173 and 175 lie inside that
                // header, so the flag and checksum written below never change the sum.
                stream.seek(0x8000);    //PROM checksum starts at 32768 file position
            } else {
                stream.seek(0x2000);    //config checksum start at 8192 file position
            }

            // Each read returns an unsigned byte from 0 to 255, and the sum runs to end of file in
            // an int. Only its low 16 bits are stored. For example, the bytes 0xFF and 0x02 sum to
            // 0x101, which is written as 0x01 then 0x01.
            while ((i = stream.read()) != -1)
                nCRC += i;              //sum of the bytes

            //flag word at offset 173
            stream.seek(173L);

            // The flag word 0x0001 is written low byte first, followed by the two checksum bytes
            // at 175 and 176.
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
        }

        return bReturn;
    }
}
