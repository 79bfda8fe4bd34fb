package com.fenrivio.iview.iconfig;

import com.fenrivio.iview.database.UpdateTable;
import com.fenrivio.iview.scheduler.LoggerHelper;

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
import java.util.Date;
import java.util.Vector;

public class HubSession {
    private static LoggerHelper logger = new LoggerHelper(HubSession.class.getName());
    private LEReadWriteUtil read_write = new LEReadWriteUtil();
    /**
     * This is static, so every session shares it and the last call from any session decides its
     * contents. Each public entry point starts a new buffer.
     */
    private static StringBuffer sErrorMsg;
    public DeviceSettings deviceSettings	= null;
    private DatagramSocket socket;
    private InetAddress addr;
    private boolean bInited = false;
    private byte[] recBuff = new byte[256];
    private int nRecLen = 256;
    private DatagramPacket sendPacket;
    private DatagramPacket recPacket;
    public LFA_Files lfaFile;

   
    /**
     * Brings the device's auth list and MIB view definitions in line with the given lists, sending
     * only the differences. It returns false at the first device update that fails.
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

        // A new auth entry whose community and IP address both match an original is queued as a
        // replace (delete old, add new), and only when the access differs. A new entry with no
        // match is queued as an add.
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

            if (!bFound)
                addAuthList.add(new authListElement(elemNew));
        }

        // An original auth entry with no community and IP match in the new list is queued for
        // deletion. Access changes were already handled in the first pass.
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

        // View definitions are keyed by community alone. A change in access or view turns into a
        // delete of the original plus an add of the new one.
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

        // The device is changed first, deletions before additions, so an entry whose access or
        // view changed is removed under its key before it is added again. deviceSettings is
        // touched only after every call has succeeded, so a failure leaves the local copy as it
        // was.
        if (delAuthList.size() > 0 && !updateAuthListElements(delAuthList, 33))
            return false;
        if (delList.size() > 0 && !updateViewListElements(delList, 33))
            return false;
        if (addList.size() > 0 && !updateViewListElements(addList, 30))
            return false;
        if (addAuthList.size() > 0 && !updateAuthListElements(addAuthList, 30))
            return false;

        for(i=0; i<delAuthList.size(); i++)
            deviceSettings.removeAuthList(i);

        for(i=0; i<addAuthList.size(); i++)
            deviceSettings.addAuthList(addAuthList.get(i));

        for(i=0; i<delList.size(); i++)
            deviceSettings.removeMibViewDef(i);

        for(i=0; i<addList.size(); i++)
            deviceSettings.addMibViewDef(addList.get(i));

        return true;
    }

    
    /**
     * Sends the two-byte query 55, 1 and takes a first reply byte of 253 as support. Any other
     * reply or any socket error gives false.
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

        DatagramPacket sendPacket2 = new DatagramPacket(sendBuff, bufLen, addr, 34952);
        DatagramPacket recPacket2 = new DatagramPacket(recBuff2, nRecLen);

        try {
            socket.send(sendPacket2);
            // This blocks until a reply arrives. A receive timeout, if one is set on the socket,
            // arrives as InterruptedIOException.
            socket.receive(recPacket2);

            ByteArrayInputStream inStream = new ByteArrayInputStream(recPacket2.getData());

            if (inStream.read() == 253) {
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
     * Creates a directory entry on the device for a file. It returns the device's handle, or 0
     * with sErrorMsg and the SNMP error set.
     */
    public int addLFADirectoryEntry(String strFileName, int nFileType, int nDevType, int nFileLen, long nLastModified) {
        sErrorMsg = new StringBuffer();

        if (!bInited) {
            sErrorMsg.append("Session not initialized\n");
            // The number prefixed to each SNMP error tells which branch failed, 1 to 8.
            setSNMPError("1 - Session not initialized");
            return 0;
        }
        int nRet = 0;
        int i = 0;
        // The 46-byte request is 2 header bytes, 32 name bytes, 0 and 1, the device type, a 0, a
        // four-byte length, then two-byte DOS time and two-byte DOS date: 2+32+2+1+1+4+2+2 = 46.
        int bufLen = 46;
        ByteArrayOutputStream strOut = new ByteArrayOutputStream(bufLen);

        try {
        	read_write.writeByte(55,strOut);
            read_write.writeByte(2,strOut);
            // File name, cut or zero-padded to 32 bytes
            byte[] name = strFileName.getBytes();
            // Copies at most 32 name bytes, stopping after index 31. The next loop pads shorter
            // names with zeros up to 32, and adds nothing when the name is 32 characters or
            // longer.
            for(i = 0; i < strFileName.length(); i++) {
            	read_write.writeByte(name[i],strOut);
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

            // nLastModified is taken as milliseconds since the epoch and sent as the 16-bit DOS
            // time followed by the 16-bit DOS date.
            Date date = new Date(nLastModified);
            read_write.writeShort(DOSDateConvert.getDOSTimeComponent(date),strOut);

            read_write.writeShort(DOSDateConvert.getDOSDateComponent(date),strOut);

        } catch (IOException ioOut) {
            sErrorMsg.append(ioOut.getMessage());
            sErrorMsg.append('\n');
            setSNMPError("2 - "+ioOut.getMessage());
            return 0;
        }

        // The reply holds only the status header and the short result, so 12 bytes are enough.
        byte[] recBuff2 = new byte[12]; //You won't be reading in device data
        DatagramPacket recPacket2 = new DatagramPacket(recBuff2, recBuff2.length);

        try {
            DatagramPacket sendPacket2 = new DatagramPacket(strOut.toByteArray(), bufLen, addr, 34952);
            socket.send(sendPacket2);
            socket.receive(recPacket2);

            ByteArrayInputStream inStream = new ByteArrayInputStream(recPacket2.getData());

            // Java bytes are signed, so -4 is the reply byte 0xFC. It is checked before the 55/10
            // header and always means failure.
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

        // Zero is the only failure value. On success this is the short read from the reply after
        // 55 and 10.
        return nRet;
    }

   
    /**
     * Sends the file in 512-byte chunks at increasing offsets. It stops and returns false at the
     * first chunk the device does not accept after its retries.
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
        int i = 1;
        byte[] cBuf = null;
        RandomAccessFile stream = null;
        UpdateTable tempUpdateTable = new UpdateTable();
        try {
            File file = new File(sPath);
            stream = new RandomAccessFile(file, "r");
            stream.seek(0L);
           
            int dwPromPages =(int) file.length() / nFileBufferSize;
            int nExtra =(int) file.length() % nFileBufferSize;
            
            cBuf = new byte[nFileBufferSize];
            nPos = 0;
            int percentTransferComplete = 0;
            int prevPercentTransferComplete = -1;

            while ((nRead = stream.read(cBuf)) != -1) {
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
                // Progress is the chunk count over the number of full 512-byte pages. It is stored
                // only at multiples of 5 and once per value. A 10240-byte file gives 20 pages, so
                // each chunk moves it by 5.
                percentTransferComplete =(int)(((double)i / (double)dwPromPages) * 100);
                if(percentTransferComplete%5 == 0){
                	if (prevPercentTransferComplete != percentTransferComplete) {
						logger.logInfo("JOB ID = " + jobId + ": Transmit = " + percentTransferComplete + "%");
						tempUpdateTable.setUpdatePercent(jobId, percentTransferComplete);
						prevPercentTransferComplete = percentTransferComplete;
					}
                }
                
            }
            
            // 100 is stored once the file is fully read, whatever the last computed percentage
            // was. The short sleep follows before the stream is closed.
            tempUpdateTable.setUpdatePercent(jobId, 100);
            Thread.sleep(500);
            if (stream != null)
            	stream.close();
           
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
        }
        
        return bRet;
    }

    
    private boolean writeLFAFileSegment(int nHandle, int nDataPos, int nSize, byte[] buffer) {
        boolean bRet = true;
        int nAttempts;
        int bufLen = nSize + 12;

        // At most three tries. A 253 reply ends the loop by setting nAttempts to 3. Each failed
        // try adds its own line to sErrorMsg, and the result is that of the last try.
        for(nAttempts = 0; nAttempts < 3; nAttempts++) {
            try {
                ByteArrayOutputStream strOut = new ByteArrayOutputStream(bufLen);

                read_write.writeByte(55,strOut);
                read_write.writeByte(4,strOut);
                read_write.writeShort(nHandle,strOut);
                read_write.writeInt(nDataPos,strOut);
                read_write.writeInt(nSize,strOut);

                strOut.write(buffer);

                // The length nSize + 12 covers the 12 header bytes (55, 4, two-byte handle,
                // four-byte offset, four-byte size) plus only the first nSize bytes of the buffer.
                // A short last chunk of 100 bytes therefore goes out as a 112-byte packet, without
                // the stale tail of cBuf.
                sendPacket = new DatagramPacket(strOut.toByteArray(), bufLen, addr, 34952);
                recPacket = new DatagramPacket(recBuff, nRecLen);

                socket.send(sendPacket);
                socket.receive(recPacket);

                ByteArrayInputStream inStream = new ByteArrayInputStream(recPacket.getData());

                if (inStream.read() == 253) {
                    bRet = true;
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
        int i = 1;
        byte[] cBuf = null;
        UpdateTable tempUpdateTable = new UpdateTable();
        FileOutputStream fos=null;
        try{
        	
           file = new File(strFilePath);
           if (!file.exists()) {
              file.createNewFile();
           }
           // Opened in append mode, so anything already in the file is kept and new data follows
           // it.
           fos = new FileOutputStream(strFilePath,true); 
            
            int dwPromPages = lfaFile.dwFileLen / nFileBufferSize;
            int nExtra = lfaFile.dwFileLen % nFileBufferSize;
            
            cBuf = new byte[nFileBufferSize];
            nPos = 0; 
            int percentTransferComplete = 0;
            int prevPercentTransferComplete = -1;
			// Reads segments until the device stops returning data
			while (true) {
				if (!readLFAFileSegment(nHandle, nPos, nRead, cBuf)){
				    
				tempUpdateTable.setUpdatePercent(jobId, 100);
                Thread.sleep(500);
				break;
				}	
				// The whole 256-byte buffer is written on every pass, and the offset moves on by
				// the same 256.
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
     * Sends one read request (55, 5, handle, offset, size, then buffer contents) and makes no
     * retry. It returns true only if the reply echoes 55, 5, the same handle and the same size.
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
	
	                strOut.write(buffer);
	                // The reply buffer is sized bufLen, so a full reply of 12 header bytes plus
	                // nSize data bytes fits exactly.
	                byte[] recBuff2 = new byte[bufLen];
	                sendPacket = new DatagramPacket(strOut.toByteArray(), bufLen, addr, 34952);
	                recPacket = new DatagramPacket(recBuff2, bufLen);
	
	                socket.send(sendPacket);
	                socket.receive(recPacket);
	
	                ByteArrayInputStream inStream = new ByteArrayInputStream(recPacket.getData());
	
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
	                            	
	                                // The first int of the reply is read only to move past it and
	                                // is not checked. The second must equal nSize before nSize
	                                // data bytes are copied into buffer.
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
}
