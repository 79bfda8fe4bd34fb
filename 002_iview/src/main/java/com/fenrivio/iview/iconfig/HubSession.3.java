package com.fenrivio.iview.iconfig;

import com.fenrivio.iview.database.UpdateTable;
import com.fenrivio.iview.scheduler.LoggerHelper;
import com.fenrivio.iview.scheduler.SchedulerConstants;
import com.fenrivio.iview.ui.components.utils.PROMHeader;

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

public class HubSession
{
	private static LoggerHelper logger = new LoggerHelper(HubSession.class.getName());
	private LEReadWriteUtil read_write = new LEReadWriteUtil();	
	//error strings
	static private StringBuffer sErrorMsg;
	
	//device settings
	public DeviceSettings deviceSettings = null;

	//communication settings
	private InetAddress addr;
	/**
	 * Each public method returns false with a message while this is false.
	 */
	private boolean bInited = false;
	
	//Datagram variables:
	private byte[] recBuff = new byte[256];
	/**
	 * Every receive reuses the 256-byte recBuff, and DatagramSocket.receive drops whatever a
	 * longer datagram carries past that.
	 */
	private int nRecLen = 256;
	private DatagramPacket sendPacket;
	private DatagramPacket recPacket;


	public boolean bUsedXPOST = false;

	/**
	 * Fetches the agent's user list one user per request and reply, adding each to deviceSettings;
	 * returns true once the agent answers 0xFC.
	 */
	public boolean getUsers(DatagramSocket socket){
		// sErrorMsg is static, so each call on any HubSession replaces it; read it before the next
		// call.
		sErrorMsg = new StringBuffer();
		if(bInited == false){
			sErrorMsg.append("Session not initialized\n");
			return false;}

    	boolean bRet = true;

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
        
     	        // The first request carries only the two command bytes. Each later request echoes
     	        // the last user received: the name space-padded to 8 bytes, a password length
     	        // byte, the password padded to 8, then the access byte. Values of 8 or more
     	        // characters get no padding.
     	        int nLen = sName.length();
     	        if(nLen >0)
     	        { 	
		            read_write.writeBytes(sName, strOut);
		            int i;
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
     		// Requests go to UDP port 0x8888 (34952) on addr.
     		sendPacket = new DatagramPacket(sendBuff, bufLen, addr, 0x8888);
            //send:
    		recPacket = new DatagramPacket(recBuff, nRecLen);
            try{
    	        socket.send(sendPacket);
    
    	        //receive:
    	        socket.receive(recPacket);
    
    	        //process packet:
    	        str = new ByteArrayInputStream(recPacket.getData());
    	        // 0xFC as the first byte ends the list with success.
    	        b = str.read();
    	        if(b == 0xFC){
    	        	bRet = true;
    	        	bDone = true;
    	        }
    	        else{
    	            str.reset();
    	            // reset() rewinds to the start, so the first byte is read again; a user record
    	            // starts with 0x20 0x09.
    	            if(str.read()==0x20 && str.read()==0x09){
    	            	bRet = true;
	                	read_write.readBytes(str, buffer, 8);
	                    sName = new String(buffer).trim();
	                    // Skips the byte in the position where the request puts the password
	                    // length; its value is unused.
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
            			// Users added before an invalid reply stay in deviceSettings even though
            			// false is returned.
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
		// Cleared on every call so that an early return or a failure leaves it false.
		bUsedXPOST = false;
		boolean bPostLoader = false;
		byte[] pBuffer = new byte[2];
        
        UpdateTable tempUpdateTable = new UpdateTable();
        //get agent's current Hub Model ID and MAC address, check that the model matches the PROM file:
        System.out.println("RUNNING HubSession.updatePromFile");
        // The 2-byte hub model read from the agent must equal nDeviceTypeId before anything is
        // loaded or written.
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
        // The agent's 6-byte MAC is kept in bya so it can be copied into the image chunk below.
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
	        // Whole 64 KiB segments the image spans, e.g. 512 pages of 0x200 bytes give 0x40000 /
	        // 0x10000 = 4; integer division drops any partial segment.
	        dwTotalSegs = ((dwPromPages * nFileBufferSize)/0x10000);
	        // Segment of the last whole 64 KiB block, e.g. start 0xC000 with 4 segments gives
	        // 0xC000 + 3 * 0x1000 = 0xF000, the segment the agent's MAC was read from above.
	        wSegmentMac = wSegment + ((dwTotalSegs - 1)*0x1000);
	        
	        //run agent loader program:
	        if(promHeader.wBootLoaderFlag != 0){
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
		        Thread.sleep(500);
	        }
	        	        
	        if(promHeader.wLoadFlag != 0){
	            //call initiate PROM file write:
	            if(!initiatePROMWrite(0, wSegment)){
	                bRet = false;
		            sErrorMsg.append("Initiate PROM file write failed.\n");
		            setSNMPError("Initiate PROM file write failed.");
		            stream.close();
		            return false;
	            }
				// The job is marked as transmitting only after the agent accepted the write start.
				tempUpdateTable.setStartUpdateStatus(nJobId, SchedulerConstants.ITEM_STATUS_TRANSMIT_RUNNING, SchedulerConstants.ITEM_STATUS_TRANSMIT_RUNNING_ID);
	            //send PROM file write:
	            cBuf = new byte[nFileBufferSize];
	            
	            // Chunk data starts wHeaderSize KiB into the file, e.g. wHeaderSize 2 gives byte
	            // 2048; only the first 174 bytes are parsed as the header.
	            stream.seek((promHeader.wHeaderSize * 1024));
				int prevPercentTransferComplete = -1;
	            for(i=0; i < dwPromPages; i++){
	            	nBytes = (int) stream.getFilePointer();
	            	stream.read(cBuf);
		            nBytes = (int) (stream.getFilePointer() - nBytes);
		            // A short read aborts. At end of file read returns -1 and leaves the pointer
		            // where it was, so nBytes is 0. After the first chunk (i > 0) the agent
		            // already holds part of the new image, so the warning goes ahead of any
		            // earlier message.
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
                    	// Only the first chunk of the last segment is checked; its bytes 2..7 sit
                    	// at offset 2, the same offset the agent's MAC was read from.
                    	boolean bDeviceHasID = true;
                    	boolean bFileHasID = true;
                    	boolean bUseFileID = false;
                        //see if the agent has a valid MAC ID:
                    	if( (bya[0] == 0) && (bya[1] == 0) &&
                    		(bya[2] == 0x29) && 
                    		(bya[4] == 0) && (bya[5] == 0x01) )
                    	{
                    		// A MAC matching this fixed pattern, with byte 3 not compared, counts
                    		// as no ID; the file bytes get the same test below.
                    		bDeviceHasID = false;
                    	}
                    	//see if the file has a valid MAC ID:
                    	if( (cBuf[2] == 0) && (cBuf[3] == 0) &&
                    		(cBuf[4] == 0x29) && 
                    		(cBuf[6] == 0) && (cBuf[7] == 0x01) )
                    	{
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
                    	// The chunk is patched with the agent's MAC only when the agent has an ID
                    	// and the file does not; in every other case the file's bytes are sent
                    	// unchanged.
                    	if(!bUseFileID){
                    		for(j=0; j<6; j++){
                    			cBuf[j+2] = bya[j];
                    		}
                    	}
                    }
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
		            // The segment only rolls over when the running byte total lands exactly on a
		            // multiple of 0x10000, so the chunk size must divide 0x10000; with 0x200-byte
		            // chunks that happens every 128 chunks, moving the segment up by 0x1000 and
		            // the offset back to 0.
		            if((nByteCounter % 0x10000) == 0){
			            wSegment += 0x1000;
			            dwOffset = 0;
		            }
					// Progress counts the chunks sent before this one, so it never reaches 100
					// inside the loop. With 200 pages it reports 5% at i = 10 and 95% at i = 190,
					// each multiple of 5 only once. With fewer than 20 pages some multiples are
					// skipped.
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
		            setSNMPError("Failed to run post loader program.");
		            stream.close();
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
	    
        if(bRet){
        	// With no post loader, sName still holds the boot loader name, so XPOST is detected
        	// only from a post loader that ran; the match is a case-insensitive substring.
        	if(bPostLoader){
        		String sLoader = sName.toLowerCase();
        		if(sLoader.indexOf("xpost") != -1){
        			bUsedXPOST = true;
        		}
        	}
 			// 100% is recorded only after every step succeeded.
 			tempUpdateTable.setUpdatePercent(nJobId, 100);
    	}
        return bRet;
    }

    //large PROM file update
    public boolean updateLargePromFile(String sFilepath, int nDeviceTypeId, int nJobId){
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
	        // Starts at 0; the header's dwLoadOffsetStart is not used on this path.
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
		            // No segment rollover here, so the offset just grows, e.g. 128 chunks of 0x200
		            // bytes end at 0x10000.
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
}
