package com.fenrivio.iview.iconfig;

import com.fenrivio.iview.scheduler.LoggerHelper;
import com.fenrivio.iview.ui.components.utils.hubInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Hashtable;

/**
 * Talks to a device agent over UDP. Each request sends one datagram to port 34952 and blocks on
 * exactly one reply, whose first byte must be the request opcode plus one. Every request method
 * requires bInited.
 */
public class HubSession
{
    private static LoggerHelper logger = new LoggerHelper(HubSession.class.getName());

    private LEReadWriteUtil read_write  = new LEReadWriteUtil();

    /**
     * Static, so error text is shared by every session. getTaskList replaces it with a new buffer
     * on each call.
     */
    private static StringBuffer sErrorMsg;
    public boolean bFinished;

    private DatagramSocket socket;
    private InetAddress addr;
    private boolean bInited = false;
    /**
     * The shared 256-byte reply buffer, reused by initiateCFGRead and getTaskList; replies longer
     * than this are cut off.
     */
    private byte[] recBuff  = new byte[256];
    private int nRecLen     = 256;

    private DatagramPacket sendPacket;
    private DatagramPacket recPacket;

    /**
     * Drains datagrams from the socket until it fails, then sets the outer bFinished flag.
     * Received data is never inspected.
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
            // Successful receives do not reset loop, so the third timeout overall ends the thread
            // (loop 0, 1, 2). Any other socket or I/O error ends it at once.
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
        // Reads 128 pages of 0x400 bytes, 64 from segment 0xE000 and 64 from 0xF000, so 128 KiB
        // are written in total.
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
            sErrorMsg.append("Session not initialized\n");
            bReturn = false;
        }
        else
        {
            try
            {
                stream = new FileOutputStream(file);

                pBuffer = new byte[wCount];
                // Each segment is covered by offsets 0 to 0xFC00 in steps of 0x400, which is 64
                // pages of 1024 bytes.
                for (i = 0; i < 128; i++)
                {
                    if (!readPROMFileSection(wOffset, wSegment, wCount, pBuffer))
                    {
                        bReturn = false;
                        break;
                    }

                    if (pBuffer != null)
                    {
                        // i == 64 is the first page after the switch to segment 0xF000 at i == 63.
                        // The patch goes into the file only; the device is not written.
                        if (i == 64) // patch bytes 6 and 7 of the first page of the upper segment
                        {
                            pBuffer[6] = (byte)0x00;
                            pBuffer[7] = (byte)0x01;
                        }
                        stream.write(pBuffer);
                        nByteCounter += wCount;
                        // The offset resets only at the segment switch, so it never passes 0xFC00.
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
        }

        return bReturn;
    }

    /*
     * Get the CFG file contents from the remote agent and save them to the given file
     */
    public boolean getCFGFile(File file, hubInfo info)
    {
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
            // The reply's two bytes give the image size in 1 KiB units.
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
                // Pages are 512 bytes, so there are two pages per unit. For example, 64 units give
                // 65536 bytes and 128 pages.
                dwImageSize = segs * 1024;
                dwPromPages = dwImageSize / wCount;

                String sRelNotes = "Auto configuration backup for " + info.strSysName + " at PROM version: " + info.strPromVers;

                header = new CFGHeader();

                // Unconditionally populate the header
                header.sIDString = new String("(c) Acme Devices").getBytes();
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
                // Stored low byte first, so a page count of 0x0180 is written as 80 01 00 00.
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

                // Model byte is the first of two bytes read at 0xF000:0xFFFD. Without it no file
                // is written.
                pBuffer = new byte[2];

                // get model byte
                if (readPROMFileSection(0xFFFD, 0xF000, 2, pBuffer))
                {
                    header.byModel = pBuffer[0];

                    // Each text field is space-padded to its full width first, and longer text is
                    // truncated to the field length.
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

                        // The header area is a fixed 8192 bytes, matching wPOneSize. Header bytes
                        // go at the start and the release-notes text at offset 188, and the unused
                        // rest stays zero.
                        byte[] bufferHeader = new byte[8192];
                        byte[] headerBytes = header.getBytes();
                        System.arraycopy(headerBytes, 0, bufferHeader, 0, headerBytes.length);
                        byte[] notesBytes = sRelNotes.getBytes();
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
                                // The offset is a 16-bit value, so after every 64 KiB (128 pages
                                // of 512) it resets to 0 and the segment advances by 0x1000. For
                                // example, after page 127 the read moves from 0xC000 to 0xD000.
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

                        // The file is closed before writeChecksum reopens it by path. Even if the
                        // checksum write fails, the file stays on disk with the method returning
                        // false.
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
     * Request: opcode 0x1A, then offset, segment and count, seven bytes in all. Reply: 0x1B, the
     * same three values echoed, then the data.
     */
    private boolean readCFGFileSection(int offset, int segment, int bytes, byte[] out)
    {
        StringBuffer strErrorMsg = new StringBuffer();
        boolean bReturn = true;
        // The seven header bytes plus the data, so at most bytes data bytes can follow the header.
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

            sendPacket = new DatagramPacket(strOut.toByteArray(), bufLen, addr, 34952);
            recPacket = new DatagramPacket(rec, nRec);
            socket.send(sendPacket);
            socket.receive(recPacket);

            ByteArrayInputStream str = new ByteArrayInputStream(recPacket.getData());

            if (str.read() == 0x1B)
            {
                off = (int)read_write.readUnsignedShort(str);
                seg = (int)read_write.readUnsignedShort(str);
                cnt = (int)read_write.readUnsignedShort(str);

                // An echo mismatch marks failure, but the data is still copied into out.
                if (off != offset || seg != segment || bytes != cnt)
                {
                    strErrorMsg.append("Data segement-offset-size mismatch on CFG read\n");
                    setSNMPError("Data segement-offset-size mismatch on CFG read");
                    bReturn = false;
                }

                // Reads up to out.length bytes. Only what remains after the seven header bytes can
                // arrive, so out must hold at least bytes bytes for the size check to pass.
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
     * Request is 0x10, 0x07 and three zero shorts, eight bytes matching bufLen. Reply 0x11 carries
     * the CFG segment count.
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

            sendPacket = new DatagramPacket(strOut.toByteArray(), bufLen, addr, 34952);
            recPacket = new DatagramPacket(recBuff, nRecLen);
            socket.send(sendPacket);
            socket.receive(recPacket);

            ByteArrayInputStream str = new ByteArrayInputStream(recPacket.getData());

            if (str.read() == 0x11)
            {
                // The segment count sits after the opcode and five more bytes, at reply bytes 6
                // and 7, and is copied raw for bytesToWORD.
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
        boolean bSuccess = true;
        int taskId = -1;

        Hashtable<String, Integer> htTaskList = getTaskList();
        if (htTaskList != null && htTaskList.size() > 0)
        {
            // Names are matched after trimming, so padding in the eight-byte name field does not
            // matter.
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

    /**
     * Returns null if the session is not initialised or the exchange fails. An empty table means
     * the agent answered but listed no tasks.
     */
    private Hashtable<String, Integer> getTaskList()
    {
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

        // The request is the single opcode byte 0x14, and the reply must start with 0x15.
        sendBuff[0] = 0x14;

        try
        {
            sendPacket = new DatagramPacket(sendBuff, bufLen, addr, 34952);
            recPacket = new DatagramPacket(recBuff, nRecLen);

            socket.send(sendPacket);
            socket.receive(recPacket);

            ByteArrayInputStream str = new ByteArrayInputStream(recPacket.getData());

            if (str.read() == 0x15)
            {
                bRet = true;
                int len = (int)read_write.readUnsignedShort(str);
                // Each record is 14 bytes: id short, two skipped single bytes, one skipped short
                // and an 8-byte name. A trailing partial record is ignored, and after the 3-byte
                // preamble at most 18 records fit in the 256-byte buffer.
                int tasks = len / 14;
                for (int i = 0; i < tasks; i++)
                {
                    int id = (int)read_write.readUnsignedShort(str);
                    str.read(); str.read();
                    read_write.readUnsignedShort(str);
                    byte[] name = new byte[8];
                    read_write.readBytes(str, name, 8);
                    String taskName = new String(name).trim();
                    // Duplicate names keep the id of the last record seen.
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
}
