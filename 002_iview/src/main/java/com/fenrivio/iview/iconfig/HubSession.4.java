package com.fenrivio.iview.iconfig;

import com.fenrivio.iview.database.UpdateTable;
import com.fenrivio.iview.scheduler.LoggerHelper;
import com.fenrivio.iview.scheduler.SchedulerConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.RandomAccessFile;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Holds one UDP session with a hub agent and pushes PROM and config images to it page by page.
 * Every transfer method refuses to run until bInited is true, and reports failure through its
 * boolean result plus sErrorMsg.
 */
public class HubSession {
	private InetAddress addr;
	private static LoggerHelper logger = new LoggerHelper(HubSession.class.getName());
	private LEReadWriteUtil read_write = new LEReadWriteUtil();
	private boolean bInited = false;
	/**
	 * Static, so every instance shares one message buffer. Each public transfer replaces it at the
	 * start, so a transfer on any instance replaces what another left there.
	 */
	private static StringBuffer sErrorMsg;
	public boolean bUsedXPOST;
	/**
	 * Reused for every reply. receive fills it in place, and initiateCFGWrite inspects only its
	 * first byte.
	 */
	private byte[] recBuff = new byte[256];
	private int nRecLen = 256; 
	private DatagramSocket socket;
	private DatagramPacket sendPacket;
	private DatagramPacket recPacket;
	
	/**
	 * Writes a raw PROM image whose start segment sits in its own trailer. The order is: check the
	 * hub model, save the device ID bytes, validate the file, initiate the write, then stream
	 * 512-byte pages. A failure after the first page has been sent leaves the device partly
	 * written, hence the louder message.
	 */
	public boolean updatePromFileNOHeader(String sFilepath, int nDeviceTypeId, int nJobId) {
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
        // The model read from the device must equal nDeviceTypeId before anything is written.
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
        // The device's current six ID bytes are saved now so they can be carried into the new
        // image below.
        if (!this.readPROMFileSection(2, 61440, 6, bya)) {
            sErrorMsg.append("Unable to determine agent MAC address\n");
            this.setSNMPError("Unable to determine agent MAC address.");
            return false;
        }
        try {
            File file = new File(sFilepath);
            stream = new RandomAccessFile(file, "r");
            nFileSize = stream.length();
            // Only whole 512-byte pages are sent, and dwPromPages floors, so a trailing partial
            // page would be dropped. Such files are rejected up front instead.
            if (nFileSize % (long)nFileBufferSize != 0L) {
                bRet = false;
                sErrorMsg.append("Invalid PROM file - file size invalid\n");
                this.setSNMPError("Invalid PROM file - file size invalid.");
                stream.close();
                return false;
            }
            // The start segment is stored 42 bytes before the end of the image
            stream.seek(nFileSize - 42L);
            stream.read(bySegBuffer);
            wSegment = this.bytesToWORD(bySegBuffer);
            if (wSegment == 0) {
                bRet = false;
                sErrorMsg.append("Invalid PROM file - start segement = 0\n");
                this.setSNMPError("Invalid PROM file - start segement = 0.");
                stream.close();
                return false;
            }
            // Each 64 KiB of data advances the segment by 4096, so the start must sit on that grid
            // too.
            if (wSegment % 4096 != 0) {
                bRet = false;
                sErrorMsg.append("Invalid PROM file - start segment not valid\n");
                this.setSNMPError("Invalid PROM file - start segment not valid.");
                stream.close();
                return false;
            }
            dwPromPages = (int)nFileSize / nFileBufferSize;
            dwOffset = 0;
            wCount = nFileBufferSize;
            // A 131072-byte file gives 256 pages and dwTotalSegs = 256 * 512 / 65536 = 2. With
            // wSegment 49152, the ID page lands in segment 53248. A file under 64 KiB gives
            // dwTotalSegs 0, which puts wSegmentMac below wSegment, so the ID block never runs.
            dwTotalSegs = (dwPromPages * nFileBufferSize) / 0x10000;
            wSegmentMac = wSegment + (dwTotalSegs - 1) * 4096;
            // Must succeed before the job is marked as transmitting, so a refused start leaves the
            // job status untouched.
            if (!this.initiatePROMWrite(0, wSegment)) {
                bRet = false;
                sErrorMsg.append("Initiate PROM file write failed.\n");
                this.setSNMPError("Initiate PROM file write failed.");
                stream.close();
                return false;
            }
            
            tempUpdateTable.setStartUpdateStatus(nJobId, SchedulerConstants.ITEM_STATUS_TRANSMIT_RUNNING, SchedulerConstants.ITEM_STATUS_TRANSMIT_RUNNING_ID);
            cBuf = new byte[nFileBufferSize];
            stream.seek(0);
            int prevPercentTransferComplete = -1;
            for (i = 0; i < dwPromPages; ++i) {
                // The byte count comes from the file pointer delta, not from read's return value.
                // A short read at end of file shows up as fewer than 512 bytes.
                nBytes = (int)stream.getFilePointer();
                stream.read(cBuf);
                nBytes = (int)stream.getFilePointer() - nBytes;
                if (nBytes != nFileBufferSize) {
                    bRet = false;
                    // i > 0 means earlier pages already reached the device, so its PROM is no
                    // longer intact. insert(0) puts this warning ahead of any detail the helper
                    // calls appended.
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
                    // Byte 3 is not compared. The ID occupies bytes 2 to 7 of the page. The
                    // device's ID is kept only when the device has one and the file does not; in
                    // every other case the file's bytes are sent.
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
                // Every 128 pages (65536 bytes), the write moves to the next segment and the
                // offset restarts at 0.
                if (nByteCounter % 0x10000 == 0) {
                    wSegment += 4096;
                    dwOffset = 0;
                }
                // Uses i before the page is counted, so the last report is below 100; 256 pages
                // end at 99. Only multiples of 5 are reported, each once, which keeps logging and
                // table updates to about 20 per job. With fewer than 20 pages, some multiples are
                // skipped.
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
        return bRet;
    }
	
	/**
	 * Older image layout with no trailer. Exactly 128 pages of 1024 bytes (128 KiB) are sent,
	 * whatever the file size. The size must still be a multiple of 1024. A shorter file fails on
	 * the first short read, and bytes past 128 KiB are ignored.
	 */
	public boolean updateOldPromFile(String sFilepath, int nDeviceTypeId, int nJobId) {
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
            // Pages 0 to 63 go to segment 57344 at offsets 0 to 64512, and the switch at page 64
            // moves the rest to segment 61440. nByteCounter is only totalled here and plays no
            // part in segment changes.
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
                    // Set before the send, so page 64 itself is written at offset 0 of the upper
                    // segment.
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
        return bRet;
    }
	
	/**
	 * Sends a config image. A 188-byte header gives the chunk size and chunk count, and chunk data
	 * starts at wHeaderSize * 1024. Errors go only to sErrorMsg; this path never calls
	 * setSNMPError.
	 */
	public boolean uploadConfigFile(String sFilepath, int nDeviceTypeId, int nJobId) {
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
            // The CFG read must be initiated before the current configuration can be fetched from
            // segment 49152.
            if (!initiateCFGRead(pBuffer)) {
                sErrorMsg.append("Unable to determine CFG file segment count\n");
                stream.close();
                return false;
            }
            ipBuffer = new byte[wCount];
            if (!readCFGFileSection(0, wSegment, wCount, ipBuffer)) {
                sErrorMsg.append("Unable to determine read CFG IP Conf from agent\n");
                stream.close();
                return false;
            }
            // Started only after the current IP configuration is held in ipBuffer, since the first
            // chunk is patched from it.
            if (!initiateCFGWrite(dwPromPages)) {
                bRet = false;
                sErrorMsg.append("Initiate PROM file write failed.\n");
                stream.close();
                return false;
            }
            cBuf = new byte[nFileBufferSize];
            stream.seek(promHeader.wHeaderSize * 1024);
            tempUpdateTable.setStartUpdateStatus(nJobId, SchedulerConstants.ITEM_STATUS_TRANSMIT_RUNNING, SchedulerConstants.ITEM_STATUS_TRANSMIT_RUNNING_ID);
            int prevPercentTransferComplete = -1;
            for (i = 0; i < dwPromPages; ++i) {
                nBytes = (int)stream.getFilePointer();
                stream.read(cBuf);
                // Keep the agent's current IP configuration at the start of the first chunk
                if (i == 0) {
                    // A wChunkSize under 88 makes this copy throw, and the general catch below
                    // turns that into a false return.
                    System.arraycopy(ipBuffer, 0, cBuf, 0, 88);
                }
                nBytes = (int)stream.getFilePointer() - nBytes;
                // Checked after the patch, but the count still comes from the file pointer, so the
                // copy does not affect it.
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
            sErrorMsg.append(ex.getMessage());
            sErrorMsg.append('\n');
            bRet = false;
        }
        return bRet;
    }
	
	/**
	 * Sends the 8-byte start command (two bytes, then three shorts, the last being the chunk
	 * count) and waits for one reply. Succeeds only when the reply's first byte is 253.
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
            this.sendPacket = new DatagramPacket(strOut.toByteArray(), bufLen, this.addr, 34952);
            this.recPacket = new DatagramPacket(this.recBuff, this.nRecLen);
            this.socket.send(this.sendPacket);
            // Blocks until a datagram arrives. A timeout set on the socket surfaces as
            // InterruptedIOException below.
            this.socket.receive(this.recPacket);
            ByteArrayInputStream str = new ByteArrayInputStream(this.recPacket.getData());
            if (str.read() == 253) {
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
}
