package com.fenrivio.iview.network;

import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.database.SystemTable;
import com.fenrivio.iview.utils.CUtils;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

import javax.xml.bind.DatatypeConverter;

/**
 * Sends UDP requests for discovery, service settings, reset and trap setup. Each exchange sends
 * one datagram and waits for one reply.
 */
public class Network 
{
	/**
	 * Built by defineTrapDataPacketStructure and sent by sendTrapPacket.
	 */
	byte[] m_byteArrayTrapPacket;
	ArrayList<DeviceTreeItem> m_arrayFoundDevices = null;

	private String m_strJSONResults;
	
	private boolean resetProView(String strMacAddress)
	{
		boolean bReturn = false;
		boolean bDiscoveryOk = false;
		// parseHexBinary throws IllegalArgumentException on odd-length or non-hex input. This runs
		// before the try, so that exception reaches the caller.
		String strTempMacAddress = CUtils.fromHexString(strMacAddress);
		byte[] byteMacAddress = DatatypeConverter.parseHexBinary(strTempMacAddress);
		int timeout = 10000;
		int nMaxRecLen = 300;
		DatagramSocket socket = null;
		
		setMacAddress(byteMacAddress);
		
		SystemTable tempSystemTable = new SystemTable();
		if(tempSystemTable.findNetworkScanTimeout() == true) {
			// The stored setting is in seconds, so 15 becomes 15000 ms. Without it the wait stays
			// 10000 ms.
			timeout = tempSystemTable.getNetworkScanTimeout() * 1000;
		}
		
		try {
			socket = new DatagramSocket();
			// Each of the four receives waits up to this timeout. A miss throws
			// SocketTimeoutException, an InterruptedIOException, which ends the whole sequence
			// with false.
			socket.setSoTimeout(timeout);

			// Perform Device Discovery
			System.out.println("ResetProView: Performing Device Discovery.");
			byte buf[] = createDiscoveryRequest();
			int bufLen = buf.length;
			// Every step broadcasts to port 5058 and takes the first datagram that arrives as its
			// reply.
			DatagramPacket packet = new DatagramPacket(buf, bufLen, InetAddress.getByName("255.255.255.255"), 5058);
			socket.send(packet);
			
			int nRecLen = nMaxRecLen;
			byte[] buffer = new byte[nRecLen];
			DatagramPacket recPacket = new DatagramPacket(buffer, nRecLen);
			socket.receive(recPacket);
			// getData returns the whole 300-byte backing array, not just the received length, so
			// the fixed offsets up to 71 are always in range.
			byte[] byteResults = recPacket.getData();

			bDiscoveryOk = parseDiscoveryReponse(byteResults);
			
			if(bDiscoveryOk) {
				System.out.println("ResetProView: Discovery Ok.");
				
				// Perform Get Service.
				System.out.println("ResetProView: Performing Get Service.");
				buf = createGetServiceRequest();
				bufLen = buf.length;
				packet = new DatagramPacket(buf, bufLen, InetAddress.getByName("255.255.255.255"), 5058);
				socket.send(packet);
				
				nRecLen = nMaxRecLen;
				buffer = new byte[nRecLen];
				recPacket = new DatagramPacket(buffer, nRecLen);
				socket.receive(recPacket);
				byteResults = recPacket.getData();
				
				System.out.println("ResetProView: Get Service Complete.");

				// Update values to be sent in Set Service request.
				byteResults[52] = 0x01;
				// Bytes 68 to 71 are the field the response parsers read as the result code. They
				// are zeroed before the packet is echoed back.
				byteResults[53] = 0x05;
				byteResults[68] = 0;
				byteResults[69] = 0;
				byteResults[70] = 0;
				byteResults[71] = 0;
				
				// Only the first 200 of the 300 received bytes are sent back as the Set Service
				// request. If the reply was shorter, the tail is zeros from the fresh buffer.
				buf = new byte[200];
				for (int nLoop = 0; nLoop < 200; nLoop++) {
					buf[nLoop] = byteResults[nLoop];			
				}
				
				// Perform Set Service with updated values.
				System.out.println("ResetProView: Performing Set Service.");
				bufLen = buf.length;
				packet = new DatagramPacket(buf, bufLen, InetAddress.getByName("255.255.255.255"), 5058);
				socket.send(packet);
				
				nRecLen = nMaxRecLen;
				buffer = new byte[nRecLen];
				recPacket = new DatagramPacket(buffer, nRecLen);
				socket.receive(recPacket);
				
				byteResults = recPacket.getData();

				boolean bSetServiceOk = this.parseSetServiceReponse(byteResults);
				if (bSetServiceOk) {
					System.out.println("ResetProView: Set Service Complete.");

					// Perform Reset.
					System.out.println("ResetProView: Performing Reset.");
					buf = createResetRequest();
					bufLen = buf.length;
					packet = new DatagramPacket(buf, bufLen, InetAddress.getByName("255.255.255.255"), 5058);
					socket.send(packet);
					
					nRecLen = nMaxRecLen;
					buffer = new byte[nRecLen];
					recPacket = new DatagramPacket(buffer, nRecLen);
					socket.receive(recPacket);
					
					byteResults = recPacket.getData();

					boolean bResetOk = this.parseResetRequestReponse(byteResults);
					if (bResetOk) {
						System.out.println("ResetProView: Reset Complete.");
						// Closed here so the socket is released during the reboot wait. The
						// finally block calls close again.
						socket.close();

						System.out.println("ResetProView: Waiting for Device Reboot to Complete.");
						
						boolean bComplete = false;
						bComplete = runCheckForResetComplete(false);
						
						if (bComplete) {
							System.out.println("ResetProView: Device Reboot Complete.");
							bReturn = true;
						} else {
							System.out.println("ERROR: Device Reboot Failed to complete.");
						}
					} else {
						System.out.println("ERROR: Device System Reset Failed to complete.");
					}
				} else {
					System.out.println("ERROR: Set Service Failed.");
				}
			}
		} catch(InterruptedIOException ioie) {
			System.out.println("IO Exception during device discovery: " + ioie.getMessage());
		} catch(Exception e) {
			System.out.println("Exception during device discovery: " + e.getMessage());
		} finally {
			if(socket != null) {
				socket.close();
			}
		}
		
		return bReturn;
	}
	
	private boolean sendTrapPacket()
	{
		boolean bReturn = false;
		int timeout = 10000;
		boolean bTemp = true;
	   	  
		try {
			DatagramSocket socket = new DatagramSocket();
			// Once connected, receive only accepts datagrams from this address and port.
			socket.connect(InetAddress.getByName("192.168.10.192"), 34952);
			socket.setSoTimeout(5000);
			
			// Nothing is sent unless the socket is connected and SO_BROADCAST is enabled.
			// Otherwise the method returns false.
			if (socket.isConnected() && socket.getBroadcast()) {

				System.out.println("USING BROADCAST");

				// This is null until defineTrapDataPacketStructure has run. A null packet throws
				// on the next line and the generic catch returns false.
				byte[] sendByteBuffer = getTrapPacket();
				int nBuffLenSend = sendByteBuffer.length;
				DatagramPacket sendPacket = new DatagramPacket(sendByteBuffer, nBuffLenSend, InetAddress.getByName("192.168.10.192"), 34952);
				socket.send(sendPacket);

				// Replies longer than 1528 bytes are truncated to fit.
				byte[] recByteBuffer = new byte[1528];
				int nBuffLenRec = 1528;
				DatagramPacket recPacket = new DatagramPacket(recByteBuffer, nBuffLenRec);

				// Runs once: the first reply ends the loop, and its content is not inspected.
				while (bTemp == true) {
					socket.receive(recPacket);
					bTemp = false;
				}

				socket.close();
				
				bReturn = true;
			}
		} catch (InterruptedIOException ioie) {
			System.out.println(ioie.getMessage());
		} catch (Exception e) {
			System.out.println("Exception setting trap info: " + e.getMessage());
		}

		return bReturn;
	}
	
	private byte[] getTrapPacket()
	{
		return m_byteArrayTrapPacket; 
	}

	private void setTrapPacket(byte[] byteValue)
	{
		m_byteArrayTrapPacket = byteValue;
	}

	private byte[] convertIPAddress(String strIPAddress)
	{
		String strTemp = new String();
		byte[] byteArray = new byte[4];
		Integer nTempInteger;
		int nPos = 0;
		int nIndex = 0;
		
		nPos = strIPAddress.indexOf(".");
		
		while(nPos != -1) {
			strTemp = strIPAddress.substring(0, nPos);

			nPos += 1;
			strIPAddress = strIPAddress.substring(nPos);
			
			nTempInteger = new Integer(Integer.parseInt(strTemp));

			if(nIndex < 4) {
				byteArray[nIndex] = nTempInteger.byteValue();
				nIndex += 1;
			}
			
			nPos = strIPAddress.indexOf(".");
		} 
		
		if(strIPAddress.length() > 0) {
			nTempInteger = new Integer(Integer.parseInt(strIPAddress));
			byteArray[3] = nTempInteger.byteValue();
		}
		
		return byteArray;
	}
	
	private boolean defineTrapDataPacketStructure(int nPort, int nTraps, String strCommunity)
	{
		boolean bReturn = false;
		int nLength = 0;
		String strPacket = new String();
		String strFormat;
		String strTempIPAddress;
		byte[] byteArray;
		Integer nTempInteger;
		InetAddress thisHost;
		int nLoop;
		
		// Resulting layout: 0 session code, 1 subtype, 2 type, 3-18 phone, 19-22 address, 23-24
		// port, 25-26 BM, 27 community length, 28-59 community. That is 60 bytes in total.
		final int CCTRAPNMSTYPE_OFFSET = 2;
		final int CCTRAPNMSTYPE_LEN = 1;
		final int CCTRAPNMSPHONE_OFFSET = (CCTRAPNMSTYPE_OFFSET + CCTRAPNMSTYPE_LEN);
		final int CCTRAPNMSPHONE_LEN = 16;
		final int CCTRAPNMSADR_OFFSET = (CCTRAPNMSPHONE_OFFSET + CCTRAPNMSPHONE_LEN);
		final int CCTRAPNMSADR_LEN = 4;
		final int CCTRAPNMSPORT_OFFSET = (CCTRAPNMSADR_OFFSET + CCTRAPNMSADR_LEN);
		final int CCTRAPNMSPORT_LEN = 2;
		final int CCTRAPNMSBM_OFFSET = (CCTRAPNMSPORT_OFFSET + CCTRAPNMSPORT_LEN);
		final int CCTRAPNMSBM_LEN = 2;
		final int CCTRAPNMSCOML_OFFSET = (CCTRAPNMSBM_OFFSET + CCTRAPNMSBM_LEN);
		final int CCTRAPNMSCOML_LEN = 1;
		final int CCTRAPNMSCOM_OFFSET = (CCTRAPNMSCOML_OFFSET + CCTRAPNMSCOML_LEN);
		final int CCTRAPNMSCOM_LEN = 32;
		final int CCTRAPNMSCOM_STRUCT_LEN = (CCTRAPNMSCOM_OFFSET + CCTRAPNMSCOM_LEN);
		final int ETN_SESSION_CTRL_CODE_OFFSET = 0x0;
		final byte HMP_TYPESETC = 30;
		final int CPR_SUBTYPE_OFFSET = 1;
		final byte CPR_TRAPNMS = 4;		

		try {
			thisHost = InetAddress.getLocalHost();
			strTempIPAddress = "10.10.10.10";
			
			byte[] tempIPArray = convertIPAddress(strTempIPAddress);
			byteArray = new byte[CCTRAPNMSCOM_STRUCT_LEN];
			
			for(nLoop = 0; nLoop < CCTRAPNMSCOM_STRUCT_LEN; nLoop++) {
				byteArray[nLoop] = 0x0;
			}
			
		    byteArray[ETN_SESSION_CTRL_CODE_OFFSET] = HMP_TYPESETC;
		    byteArray[CPR_SUBTYPE_OFFSET] = CPR_TRAPNMS;
		    byteArray[CCTRAPNMSTYPE_OFFSET] = 1;

			// Fields not written stay zero, so no terminator is needed after the community.
			for(nLoop = 0; nLoop < CCTRAPNMSPHONE_LEN; nLoop++) {
				int nOffset = (CCTRAPNMSPHONE_OFFSET + nLoop);
				byteArray[nOffset] = 0;
			}
			
			for(nLoop = 0; nLoop < CCTRAPNMSADR_LEN; nLoop++) {
				int nOffset = (CCTRAPNMSADR_OFFSET + nLoop);

				byteArray[nOffset] = tempIPArray[nLoop];
			}
			
			nTempInteger = new Integer(nPort);
			// Only the low 8 bits are stored, at byte 23, and byte 24 stays zero. For example,
			// port 162 stores 0xA2.
			byteArray[CCTRAPNMSPORT_OFFSET] = nTempInteger.byteValue();

			nTempInteger = new Integer(nTraps);
			// Same for nTraps: the low 8 bits go to byte 25, and byte 26 stays zero.
			byteArray[CCTRAPNMSBM_OFFSET] = nTempInteger.byteValue();

			nLength = strCommunity.length();
			// The community is capped at 32 characters, and the length byte records the capped
			// count. A 40-character string stores 32.
			nLength = nLength > CCTRAPNMSCOM_LEN ? CCTRAPNMSCOM_LEN : nLength;
			
			nTempInteger = new Integer(nLength);
			byteArray[CCTRAPNMSCOML_OFFSET] = nTempInteger.byteValue();
			
			// Encoded with the platform default charset. The loop copies nLength bytes of that
			// encoding.
			tempIPArray = strCommunity.getBytes();
			
			for (nLoop = 0; nLoop < nLength; nLoop++) {
				
				int nOffset = (CCTRAPNMSCOM_OFFSET + nLoop);
				byteArray[nOffset] = tempIPArray[nLoop];
			}			
			
			strPacket = "SET TRAP: ";
			
			for (nLoop = 0; nLoop < CCTRAPNMSCOM_STRUCT_LEN; nLoop++) {
				strFormat = String.format("%02X:", byteArray[nLoop]);
				strPacket += strFormat;
			}
			
			strPacket += "\n";

			// The array is always 60 bytes, so the packet is always stored. Only a failing
			// getLocalHost call leads to false.
			nLength = byteArray.length;
			if (nLength > 0) {
				setTrapPacket(byteArray);
				bReturn = true;
			}
		} catch (UnknownHostException ex) {
			System.out.println(ex.toString());
		}
		
		return bReturn;
	} 
	
	/**
	 * Formats nCount bytes from nOffset as colon-separated uppercase hex, so {0x00,0x1A,0xFF}
	 * gives "00:1A:FF". An nCount of 0 gives "".
	 */
	private String getMacStringFromByte(byte[] inputArray, int nOffset, int nCount)
	{
		String strReturn = "";
		byte[] tempBuffer = new byte[nCount];
		
		String tempMac = "";
		
		int nLoop = nOffset;
		for(int nIndex = 0; nIndex < nCount; nIndex++) {
			byte tempByte = inputArray[nLoop];
			tempBuffer[nIndex] = tempByte;

			tempMac = String.format("%02X", tempByte);
			if((nIndex + 1) == nCount) {
				strReturn += tempMac.toUpperCase(); 
			} else {
				strReturn += tempMac.toUpperCase() + ":"; 
			}
			
			nLoop++;
		}
		
		return strReturn;
	}
	
	/**
	 * Works like getStringFromByte but keeps zero bytes and logs every byte.
	 */
	private String getStringFromByte_New(byte[] inputArray, int nOffset, int nCount)
	{
		String strReturn;
		byte[] tempBuffer = new byte[nCount];
		
		int nLoop = nOffset;
		for(int nIndex = 0; nIndex < nCount; nIndex++) {
			byte tempByte = inputArray[nLoop];
			tempBuffer[nIndex] = tempByte;
			
			System.out.println(nIndex + "," + nLoop + ".getStringFromByte_New = " + String.format("%02X", tempByte));
			
			nLoop++;
		}
		
		strReturn = new String(tempBuffer);
		
		return strReturn;
	}

	/**
	 * Zero bytes become spaces so the string keeps the field width, so {'A',0,'B'} gives "A B".
	 * Decoding uses the platform default charset.
	 */
	private String getStringFromByte(byte[] inputArray, int nOffset, int nCount)
	{
		String strReturn;
		byte[] tempBuffer = new byte[nCount];
		
		int nLoop = nOffset;
		for(int nIndex = 0; nIndex < nCount; nIndex++) {
			byte tempByte = inputArray[nLoop];
			if(tempByte == 0) {
				tempByte = ' ';
			}
			tempBuffer[nIndex] = tempByte;
			nLoop++;
		}
		
		strReturn = new String(tempBuffer);
		
		return strReturn;
	}
	
	/**
	 * Pads to two digits, so 10 gives "0A". Negative input gives eight digits, so -1 gives
	 * "FFFFFFFF".
	 */
	private String toHex(int nDec) {
		String s = new String();
		try {
			s = Integer.toHexString(nDec).toUpperCase(); 
			  if (s.length() == 1) {
			    s = "0" + s;
			  }
		} catch (NumberFormatException e) {
		}
		return s;
	}
	
	/**
	 * Removes one trailing comma, so "a,b," gives "a,b". Empty input returns "".
	 */
	private String checkForComma(String strValue)
	{
		String strReturn = new String();
		int nLen = 0;
		
		nLen = strValue.length();
		
		if(nLen > 0) {
			nLen -= 1;
			if(strValue.charAt(nLen) == ',') {
				strReturn = strValue.substring(0, nLen);
			} else {
				strReturn = strValue;
			}
		}
		
		return strReturn;
	}
	
	/**
	 * Only 0x20 counts as a space. An empty string returns true.
	 */
	private boolean checkForAllSpaces(String strValue)
	{
		boolean bReturn = false;
		char chTemp;
		int nSize = strValue.length();
		int nNumSpaces = 0;

		for(int nLoop = 0; nLoop < nSize; nLoop++) {
			chTemp = strValue.charAt(nLoop);
			if(chTemp == 0x20) {
				nNumSpaces += 1;
			}
		}
		
		if(nNumSpaces == nSize) {
			bReturn = true;
		}
		
		return bReturn;
	}
	
	public void setFoundDevices(ArrayList<DeviceTreeItem> arrayValue)
	{
		m_arrayFoundDevices = arrayValue;
	}
	
	private void setJSONResults(String strValue)
	{
		m_strJSONResults = strValue;
	}

	private boolean parseSetSystemRequestReponse(byte[] byteResults)
	{
		boolean bReturn = false;
		
		byte[] tempDataLen = new byte[2];
		tempDataLen[0] = byteResults[54];
		tempDataLen[1] = byteResults[55];
		String strDataLen = CUtils.toDecString(tempDataLen);
		int nDataLen = Integer.parseInt(strDataLen);

		byte[] tempResult = new byte[4];
		tempResult[0] = byteResults[68];
		tempResult[1] = byteResults[69];
		tempResult[2] = byteResults[70];
		tempResult[3] = byteResults[71];
		String strResult = CUtils.toDecString(tempResult);
		int nResult = Integer.parseInt(strResult);
		
		if(nResult == 0) {
			bReturn = true;
		}

		return bReturn;
	}
	
	/**
	 * Success means the four-byte field at 68-71 converts to zero. If the conversion is not a
	 * number, parseInt throws.
	 */
	private boolean parseSetServiceReponse(byte[] byteResults)
	{
		boolean bReturn = false;
		
		byte[] tempDataLen = new byte[2];
		tempDataLen[0] = byteResults[54];
		tempDataLen[1] = byteResults[55];
		String strDataLen = CUtils.toDecString(tempDataLen);
		int nDataLen = Integer.parseInt(strDataLen);

		byte[] tempResult = new byte[4];
		tempResult[0] = byteResults[68];
		tempResult[1] = byteResults[69];
		tempResult[2] = byteResults[70];
		tempResult[3] = byteResults[71];
		String strResult = CUtils.toDecString(tempResult);
		int nResult = Integer.parseInt(strResult);
		
		if(nResult == 0) {
			bReturn = true;
		}

		return bReturn;
	}
		
	/**
	 * Returns true only when the device type has rows in adv_device_table and the MAC is not yet
	 * in device_tree_table. If a query fails, the flag for that step is left unchanged.
	 */
	private boolean verifyDevice(int nDeviceTypeId, String strMACAddress)
	{
		boolean bReturn = false;
		
		DeviceTreeTable tempDeviceTreeTable = new DeviceTreeTable();
		StringBuffer strSQL = new StringBuffer();
		strSQL.append("SELECT COUNT(*) AS TOTAL FROM adv_device_table WHERE nDeviceTypeId = ");
		strSQL.append(Integer.toString(nDeviceTypeId));

		if(tempDeviceTreeTable.getSingleIntegerItem(strSQL.toString(), "TOTAL")) {
			int nTotal = tempDeviceTreeTable.getIntegerResults();
			if(nTotal > 0) {
				setDeviceTypeSupported(true);

				strSQL = new StringBuffer();
				// StringBuffer appends a null MAC as the text null.
				strSQL.append("SELECT COUNT(*) AS TOTAL FROM device_tree_table WHERE strMACAddress = '");
				// Escape quotes so the MAC address stays inside the SQL string literal.
				strSQL.append(strMACAddress == null ? null : strMACAddress.replace("'", "''"));
				strSQL.append("'");
				
				if(tempDeviceTreeTable.getSingleIntegerItem(strSQL.toString(), "TOTAL")) {
					nTotal = tempDeviceTreeTable.getIntegerResults();
					if(nTotal > 0) {
						setDeviceIsDuplicate(true);
						System.out.println("VerifyDevice: Device type is supported, but MAC is duplicate");
					} else {
						setDeviceIsDuplicate(false);
						bReturn = true;
					}
				} 
			} else {
				setDeviceTypeSupported(false);
				System.out.println("VerifyDevice: Device type ('" + Integer.toString(nDeviceTypeId) + "') is not supported.");
			}
		} 
		
		return bReturn;
	}

	/**
	 * Same result check as parseSetServiceReponse.
	 */
	private boolean parseResetRequestReponse(byte[] byteResults)
	{
		boolean bReturn = false;
		
		byte[] tempDataLen = new byte[2];
		tempDataLen[0] = byteResults[54];
		tempDataLen[1] = byteResults[55];
		String strDataLen = CUtils.toDecString(tempDataLen);
		int nDataLen = Integer.parseInt(strDataLen);

		byte[] tempResult = new byte[4];
		tempResult[0] = byteResults[68];
		tempResult[1] = byteResults[69];
		tempResult[2] = byteResults[70];
		tempResult[3] = byteResults[71];
		String strResult = CUtils.toDecString(tempResult);
		int nResult = Integer.parseInt(strResult);
		
		if(nResult == 0) {
			bReturn = true;
		}

		return bReturn;
	}
}
