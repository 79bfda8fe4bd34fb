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
 * Handles the UDP session with a managed device.
 * 
 *  Uses the LEReadWriteUtil class to deal with little-endian stream reads and writes.
 *  
 *  Holds a DeviceSettings object that contains the managed device settings. 
 *
 * @see LEReadWriteUtil
 */
public class HubSession
{
	private LEReadWriteUtil read_write = new LEReadWriteUtil ();

	/**
	 * Static, so one buffer is shared by every HubSession. Each public method replaces it, and the
	 * private helpers append to whichever buffer the last public call created.
	 */
	private static StringBuffer sErrorMsg;
	
	/** The current device settings */
	public DeviceSettings deviceSettings = null;
	
	/**
	 * Each request sends one datagram and then blocks in receive for its reply, so requests on one
	 * session must go one at a time.
	 */
	private DatagramSocket socket;
	/** IP address for device   */
	private InetAddress addr;
	/** True if the socket from the device has be created successfully   */
	private boolean bInited = false;
	/** Buffer used to store device reply to a packet sent   */
	private byte[] recBuff = new byte[256];
	/** Length of data packet received from device    */
	private int nRecLen = 256;
	/** Last packet sent to the device */
	private DatagramPacket sendPacket;
	/** Last packet received from the device */
	private DatagramPacket recPacket;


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
		sErrorMsg = new StringBuffer();
		// Every public method checks this first, because socket and addr are used below without
		// further checks.
		if (!bInited)
		{
			sErrorMsg.append("Session not initialized\n");
			setSNMPError("Session not initialized");
			return(-1);
		}
	
		// Cleared before the first request, so after a failure the list holds only the entries
		// read before the error.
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
			// From the second pass on, sendBuff is the previous 46-byte reply. Only its first two
			// bytes are replaced, and the rest goes back unchanged as the request for the next
			// entry.
			sendBuff[0] = (byte)0x37;
			sendBuff[1] = (byte)0x07;
			//allocate new buffer each Datagram to avoid 
			//undesired results
			recBuff2 = new byte[bufLen];
			recPacket2 = new DatagramPacket(recBuff2, bufLen);
			try 
			{
				sendPacket = new DatagramPacket(sendBuff, bufLen, addr, 34952);
				socket.send(sendPacket);
				//try to read response
				socket.receive(recPacket2);
				ByteArrayInputStream reply = new ByteArrayInputStream(recPacket2.getData());
				// The end marker is tested on the raw array, not the stream, so the stream below
				// still starts at byte 0 for the type check.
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
					// Reads follow the reply layout above: name at 2..33, then the single bytes
					// 34..37, length at 38, time at 42 and date at 44. Changing the order shifts
					// every later field.
					read_write.readBytes(reply, buffer, 32);
					lfaf.sLFAFileName = new String();
					// The name ends at the first zero byte, and setting i to 32 ends the loop. A
					// 32-byte name with no zero is taken whole.
					for (i=0; i<32; i++) {
						if (buffer[i] != 0)
							lfaf.sLFAFileName += (char)buffer[i];
						else
							i=32;
					}
					//get rest of fields
					read_write.readByte(reply);
					read_write.readByte(reply);
					lfaf.byLFADeviceType = read_write.readByte(reply);
					read_write.readByte(reply);
					lfaf.dwFileLen = read_write.readInt(reply);
					lfaf.wCreateTime = read_write.readUnsignedShort(reply);
					lfaf.wCreateDate = read_write.readUnsignedShort(reply);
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
				// An empty directory counts as failure, so this method never returns 0. No text is
				// added to sErrorMsg for this case.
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
		sErrorMsg = new StringBuffer();
		if (!bInited)
		{
			sErrorMsg.append("Session not initialized\n");
			setSNMPError("Session not initialized");
			return(0);
		}
		// 0 is the failure value, so a handle of 0 from the device cannot be told apart from a
		// failure.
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
			// The layout matches the directory reply: 2 header bytes, a 32-byte name, four single
			// bytes, a 4-byte length, time and date, 46 bytes in all.
			read_write.writeByte(0x37, strOut);//LFA type
			read_write.writeByte(0x03, strOut);//lfa subtype

			// Names are cut at 32 bytes and zero-padded. Example: "AB" gives 2 name bytes and 30
			// zeros, and a 40-character name gives 32 bytes and no padding.
			name = strFileName.getBytes();
			for (i=0; i<strFileName.length(); i++)
			{
				read_write.writeByte(name[i], strOut);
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
			// Time is written before date, matching offsets 42 and 44 of the directory reply,
			// although the parameters come date first.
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
		
		// Only the first four bytes of the 12-byte reply are read: type, subtype and a 2-byte
		// handle.
		byte recBuff2[] = new byte[12];
		DatagramPacket recPacket2 = new DatagramPacket(recBuff2, 12);
		DatagramPacket sendPacket;
		try 
		{
			sendPacket = new DatagramPacket(strOut.toByteArray(), bufLen, addr, 34952);
			socket.send(sendPacket);
			//try to read response
			socket.receive(recPacket2);
			ByteArrayInputStream reply = new ByteArrayInputStream(recPacket2.getData());
			// Here a leading 0xfc means the device refused the entry, while in getLFADirectory it
			// ends the listing.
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
			// Only the low 16 bits of the handle are sent. Bytes 4..11 are zero padding up to the
			// fixed 12-byte size.
			read_write.writeShort(nHandle, strOut);//handle
				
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
			sendPacket = new DatagramPacket(strOut.toByteArray(), bufLen, addr, 34952);
			socket.send(sendPacket);
			//try to read response
			socket.receive(recPacket2);
			ByteArrayInputStream reply = new ByteArrayInputStream(recPacket2.getData());
			// Success is only a leading 0xfd, and the rest of the reply is ignored.
			if ( (recBuff2[0] & 0xff) != 0xfd )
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
		// The error paths append to sErrorMsg, so this expects a public caller to have created it
		// first.
		boolean bRet = true;
		// The reply repeats a 7-byte header (0x1b and three 16-bit fields) before the data, so the
		// buffer is bytes + 7. For example, 256 data bytes need 263.
		byte[] rec = new byte[bytes + 7];
		int nRec = bytes + 7;
		int bufLen = 7;
		byte[] sendBuff = new byte[bufLen];
		
		ByteArrayOutputStream strOut = new ByteArrayOutputStream(bufLen);
		//Write data out with Little-Endian routines   
		try 
		{			
			read_write.writeByte (0x1a, strOut);//pkt type
			// Offset, segment and bytes go out as 16-bit little-endian values, so only their low
			// 16 bits count.
			read_write.writeShort (offset, strOut);
			read_write.writeShort (segment, strOut);
			read_write.writeShort (bytes, strOut);
			sendBuff = strOut.toByteArray();
			bufLen = strOut.size();
				
			sendPacket = new DatagramPacket(strOut.toByteArray(), bufLen, addr, 34952);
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
				// This reads at most out.length bytes, so out must hold at least bytes for the
				// size check to pass.
				int nRead = reply.read (out);
				if (nRead != bytes)
				{
					bRet = false;
					sErrorMsg.append ( "Data size mismatch on PROM read: "+bytes+" : "+nRead+"\n");
					setSNMPError ("Data size mismatch on PROM read: "+bytes+" : "+nRead);
				}
				else
				{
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
		boolean bOk = true;
		int i;
		int nChunk = 512;
		int nProgSize = nBufSize;
		String strProgName = sName;
		int nOffset = 0;
		int nBytes;
		int nType;

		byte[] cSendBuf = new byte [512];

		// Example: 1300 bytes go as 512 (type 1), 512 (type 2), 276 (type 4). Exactly 1024 bytes
		// go as type 1 then type 4. A program of 512 bytes or less is a single type 4 chunk, and
		// an empty buffer sends nothing and returns true.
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

			// cSendBuf is reused. On a short last chunk its tail still holds bytes of the previous
			// chunk, but the packet length nBytes + 15 leaves that tail out.
			System.arraycopy(buffer, i, cSendBuf, 0, nBytes);

			if (!newLoadAndExecuteTask(nType, nProgSize, nBytes, nOffset, strProgName, cSendBuf))
			{
				bOk = false;
				break;
			}
			// Every chunk but the last is 512 bytes, so nOffset always equals i, the byte offset
			// of the chunk.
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
		boolean bRet = true;
		// The 15-byte header is type (1), program size, offset and chunk length (2 each), and an
		// 8-character name.
		int bufLen = nBytes+15;
		//create output stream for our send buffer
		ByteArrayOutputStream strOut = new ByteArrayOutputStream( bufLen );
		//write data using Little-Endian utilities
		try 
		{			
			read_write.writeByte(nType, strOut);//pkt type
			// Size and offset are 16-bit fields, so only their low 16 bits reach the agent.
			read_write.writeShort(nProgSize,strOut);
			read_write.writeShort(nOffset,strOut);
			read_write.writeShort(nBytes,strOut);
				
			//program name is padded or cut to 8 characters
			if (strProgName.length() <= 8)
			{
				// Example: "MON" is sent as "MON" plus five spaces, and "LONGNAME1" as "LONGNAME".
				for (int n=strProgName.length(); n<8; n++)
					strProgName += " ";
			}
			else
				strProgName = strProgName.substring(0, 8);
			
			read_write.writeBytes(strProgName,strOut);
			strOut.write(cSendBuf);
			
			sendPacket = new DatagramPacket(strOut.toByteArray(), bufLen, addr, 34952);
			recPacket = new DatagramPacket(recBuff, nRecLen);

			socket.send(sendPacket);
			//try to read response
			socket.receive(recPacket);	
			ByteArrayInputStream reply = new ByteArrayInputStream(recPacket.getData());
			// Only the first reply byte is checked, and 0xfd is the acknowledgement these program
			// and PROM requests expect.
			if (reply.read() == (int)0xfd)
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
		boolean bRet = true;
		// The header is the type, a 4-byte offset and a 2-byte count. buffer must hold at least
		// count bytes, or the packet length exceeds the array.
		int bufLen = count+7;
		// Any failure, a timeout included, is retried. The result is that of the last attempt, and
		// each failed attempt appends its own message.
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
				
				sendPacket = new DatagramPacket(strOut.toByteArray(), bufLen, addr, 34952);
				recPacket = new DatagramPacket(recBuff, nRecLen);

				socket.send(sendPacket);
				//try to read response
				socket.receive(recPacket);
				ByteArrayInputStream reply = new ByteArrayInputStream(recPacket.getData());
				if (reply.read() == (int)0xfd)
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
		boolean bRet = true;
		int bufLen = 8;
		//create output stream for our send buffer
		ByteArrayOutputStream strOut = new ByteArrayOutputStream( bufLen );
		//write data using Little-Endian utilities
		try 
		{
			// 8 bytes: type 0x1d, sub-byte 0x04, two zero 16-bit fields, then the page count.
			read_write.writeByte(0x1d, strOut);//pkt type
			read_write.writeByte(0x04, strOut);
			read_write.writeShort(0, strOut);
			read_write.writeShort(0, strOut);
			read_write.writeShort(pages, strOut);
			
			sendPacket = new DatagramPacket(strOut.toByteArray(), bufLen, addr, 34952);
			recPacket = new DatagramPacket(recBuff, nRecLen);

			socket.send(sendPacket);
			//try to read response
			socket.receive(recPacket);
			ByteArrayInputStream reply = new ByteArrayInputStream(recPacket.getData());
			if (reply.read() == (int)0xfd)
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
		boolean bRet = true;
		int bufLen = 6;
		//create output stream for our send buffer
		ByteArrayOutputStream strOut = new ByteArrayOutputStream( bufLen );
		//write data using Little-Endian utilities
		try 
		{
			// 6 bytes: the same type 0x1d with sub-byte 0x01, then offset and segment as 16-bit
			// values.
			read_write.writeByte(0x1d, strOut);//pkt type
			read_write.writeByte(0x01, strOut);
			read_write.writeShort(offset, strOut);
			read_write.writeShort(segment, strOut);
			
			sendPacket = new DatagramPacket(strOut.toByteArray(), bufLen, addr, 34952);
			recPacket = new DatagramPacket(recBuff, nRecLen);

			socket.send(sendPacket);
			//try to read response
			socket.receive(recPacket);
			ByteArrayInputStream reply = new ByteArrayInputStream(recPacket.getData());
			if (reply.read() == (int)0xfd)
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

}
