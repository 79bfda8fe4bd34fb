package com.fenrivio.iview.network;

import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.DeviceTypeTable;
import com.fenrivio.iview.utils.CUtils;
import java.util.Random;

/**
 * Every message starts with a 56-byte header: bytes 10-11 hold the device type, bytes 52-53 the
 * opcode, and bytes 54-55 a big-endian body length.
 */
public class Network {

	/**
	 * This reads fixed offsets up to index 199, so the reply must be at least 200 bytes long. A
	 * shorter reply throws ArrayIndexOutOfBoundsException. Integer.parseInt throws
	 * NumberFormatException if a field's string is not a decimal integer.
	 */
	private boolean parseGetServiceRequestReponse(byte[] byteResults) {
		boolean bReturn = false;
		
		byte[] tempDataLen = new byte[2];
		tempDataLen[0] = byteResults[54];
		tempDataLen[1] = byteResults[55];
		String strDataLen = CUtils.toDecString(tempDataLen);
		Integer.parseInt(strDataLen);

		byte[] tempEnWeb = new byte[4];
		tempEnWeb[0] = byteResults[56];
		tempEnWeb[1] = byteResults[57];
		tempEnWeb[2] = byteResults[58];
		tempEnWeb[3] = byteResults[59];
		String strEnWeb = CUtils.toDecString(tempEnWeb);
		int nEnWeb = Integer.parseInt(strEnWeb);
		System.out.println("CHECK SERVICE: nEnWeb = " + Integer.toString(nEnWeb));
	
		byte[] tempEnTelnet = new byte[4];
		tempEnTelnet[0] = byteResults[60];
		tempEnTelnet[1] = byteResults[61];
		tempEnTelnet[2] = byteResults[62];
		tempEnTelnet[3] = byteResults[63];
		String strEnTelnet = CUtils.toDecString(tempEnTelnet);
		int nEnTelnet = Integer.parseInt(strEnTelnet);
		System.out.println("CHECK SERVICE: nEnTelnet = " + Integer.toString(nEnTelnet));
	
		byte[] tempEnSNMP = new byte[4];
		tempEnSNMP[0] = byteResults[64];
		tempEnSNMP[1] = byteResults[65];
		tempEnSNMP[2] = byteResults[66];
		tempEnSNMP[3] = byteResults[67];
		String strEnSNMP = CUtils.toDecString(tempEnSNMP);
		int nEnSNMP = Integer.parseInt(strEnSNMP);
		System.out.println("CHECK SERVICE: nEnSNMP = " + Integer.toString(nEnSNMP));
		
		byte[] tempEnProView = new byte[4];
		tempEnProView[0] = byteResults[68];
		tempEnProView[1] = byteResults[69];
		tempEnProView[2] = byteResults[70];
		tempEnProView[3] = byteResults[71];
		String strEnProView = CUtils.toDecString(tempEnProView);
		int nEnProView = Integer.parseInt(strEnProView);
		System.out.println("CHECK SERVICE: nEnProView = " + Integer.toString(nEnProView));
		// Only a ProView field equal to 1 makes this method return true. The timeout and reserved
		// bytes below are stored whatever this field holds.
		if(nEnProView == 1){
			bReturn = true;
		}
		
		byte[] tempMBTimeout = new byte[4];
		tempMBTimeout[0] = byteResults[72];
		tempMBTimeout[1] = byteResults[73];
		tempMBTimeout[2] = byteResults[74];
		tempMBTimeout[3] = byteResults[75];
		// The raw four bytes and the parsed number are both kept. The raw bytes are read back by
		// getMBTimeout(), and the parsed value by getModBus().
		this.setMBTimeout(tempMBTimeout);
		String strMBTimeout = CUtils.toDecString(tempMBTimeout);
		int nMBTimeout = Integer.parseInt(strMBTimeout);
		this.setModBus(nMBTimeout);
		System.out.println("CHECK SERVICE: nMBTimeout = " + Integer.toString(nMBTimeout));
		
		// Bytes 76-199 are kept as one opaque block.
		byte[] tempReserved = new byte[124];
		int nTempIndex = 76;
		for (int nIndex=0; nIndex < 124; nIndex++){
			tempReserved[nIndex] = byteResults[nTempIndex];
			nTempIndex++;
		}
		this.setReserved(tempReserved);
		
		if(bReturn){
			System.out.println("CHECK SERVICE: Returning Ok");
		}

		return bReturn;
	}
	
	/**
	 * Fixed fields are read up to byte 163 before any length check, so a reply shorter than 164
	 * bytes throws instead of returning false.
	 */
	private boolean parseDiscoveryReponse(byte[] byteResults) {
		boolean bReturn = false;

		DeviceTreeItem tempTreeItem = new DeviceTreeItem();
		
		byte[] tempDataLen = new byte[2];
		tempDataLen[0] = byteResults[54];
		tempDataLen[1] = byteResults[55];
		String strDataLen = CUtils.toDecString(tempDataLen);
		Integer.parseInt(strDataLen);

		byte[] tempDeviceType = new byte[2];
		tempDeviceType[0] = byteResults[10];
		tempDeviceType[1] = byteResults[11];
		// setDeviceType, setNewIPAddress, setDeviceName, setDescription and the length setters run
		// before the validation below. A reply that is later rejected still overwrites those
		// values.
		this.setDeviceType(tempDeviceType);
		String strDeviceType = CUtils.toHexStringNoColons(tempDeviceType);
		// The device type is read as hexadecimal, and a value of zero is rejected further down.
		int nDeviceType = Integer.parseInt(strDeviceType, 16);
		
		System.out.println("DISCOVERY: wDeviceType = " 
				+ Integer.toString(nDeviceType));

		StringBuffer strFWBuffer = new StringBuffer();
		String strFWVersion;
		// The two bytes are added as signed numbers, not joined. Bytes 58 and 59 are then appended
		// as signed decimals with no separator. For example, bytes 1, 2, 0, 5 give "3.05", and
		// 0x80 appends "-128".
		strFWVersion = String.valueOf(byteResults[56] + byteResults[57]);
		strFWBuffer.append(strFWVersion);
		strFWBuffer.append(".");
		strFWBuffer.append(byteResults[58]);
		strFWBuffer.append(byteResults[59]);
		
		byte[] tempMAC = new byte[6];
		tempMAC[0] = byteResults[64];
		tempMAC[1] = byteResults[65];
		tempMAC[2] = byteResults[66];
		tempMAC[3] = byteResults[67];
		tempMAC[4] = byteResults[68];
		tempMAC[5] = byteResults[69];
		String strMACAddress = CUtils.toHexString(tempMAC);
		System.out.println("DISCOVERY: MAC Address = " + strMACAddress);

		byte[] tempIP = new byte[4];
		tempIP[0] = byteResults[72];
		tempIP[1] = byteResults[73];
		tempIP[2] = byteResults[74];
		tempIP[3] = byteResults[75];
		String strIPAddress = CUtils.toDecIPString(tempIP);
		this.setNewIPAddress(strIPAddress);
		System.out.println("DISCOVERY:IP Address = " + strIPAddress);

		byte[] tempSubnet = new byte[4];
		tempSubnet[0] = byteResults[76];
		tempSubnet[1] = byteResults[77];
		tempSubnet[2] = byteResults[78];
		tempSubnet[3] = byteResults[79];
		String strSubnet = CUtils.toDecIPString(tempSubnet);

		byte[] tempGateway = new byte[4];
		tempGateway[0] = byteResults[80];
		tempGateway[1] = byteResults[81];
		tempGateway[2] = byteResults[82];
		tempGateway[3] = byteResults[83];
		String strGateway = CUtils.toDecIPString(tempGateway);

		byte[] tempDHCPFlag = new byte[1];
		// This one byte is read alone at offset 142, between the gateway and the name length.
		tempDHCPFlag[0] = byteResults[142];
		String strDHCPFlag = CUtils.toDecString(tempDHCPFlag);
		System.out.println("DISCOVERY:DHCPFlag = " + strDHCPFlag);

		byte[] tempDevNameLen = new byte[4];
		tempDevNameLen[0] = byteResults[148];
		tempDevNameLen[1] = byteResults[149];
		tempDevNameLen[2] = byteResults[150];
		tempDevNameLen[3] = byteResults[151];

		String strDevNameLen = CUtils.toDecString(tempDevNameLen);
		this.setDeviceNameLen(tempDevNameLen);
		int nDevNameLen = Integer.parseInt(strDevNameLen);

		byte[] tempDescriptionLen = new byte[4];
		tempDescriptionLen[0] = byteResults[156];
		tempDescriptionLen[1] = byteResults[157];
		tempDescriptionLen[2] = byteResults[158];
		tempDescriptionLen[3] = byteResults[159];
		this.setDescriptionLen(tempDescriptionLen);
		String strDescriptionLen = CUtils.toDecString(tempDescriptionLen);
		int nDescriptionLen = Integer.parseInt(strDescriptionLen);

		byte[] tempDescriptionOffsetLen = new byte[4];
		tempDescriptionOffsetLen[0] = byteResults[160];
		tempDescriptionOffsetLen[1] = byteResults[161];
		tempDescriptionOffsetLen[2] = byteResults[162];
		tempDescriptionOffsetLen[3] = byteResults[163];
		this.setDescriptionOffset(tempDescriptionOffsetLen);
		String strDescriptionOffsetLen = CUtils.toDecString(tempDescriptionOffsetLen);
		Integer.parseInt(strDescriptionOffsetLen);

		int nOffsetIndex = 168;
		// The name starts at byte 168 and the description follows it, so together they must end
		// within the array. The limits are written as subtractions so that adding two large
		// lengths cannot overflow int. For example, with a 300-byte reply and a 10-byte name, the
		// description may be at most 122 bytes. An array shorter than 168 fails here, because any
		// length of zero or more exceeds a negative limit.
		if (nDevNameLen < 0 || nDescriptionLen < 0
				|| nDevNameLen > byteResults.length - nOffsetIndex
				|| nDescriptionLen > byteResults.length - nOffsetIndex - nDevNameLen) {
			System.out.println("DISCOVERY: Invalid SysName or Description Length");
			return bReturn;
		}
		// A zero name length gives an empty name, which is rejected as an invalid SysName further
		// down.
		byte[] tempSysName = new byte[nDevNameLen];
		for (int nIndex = 0; nIndex < nDevNameLen; nIndex++) {
			tempSysName[nIndex] = byteResults[nOffsetIndex];
			nOffsetIndex++;
		}
		this.setDeviceName(tempSysName);
		String strSysName = new String(tempSysName);

		// The description follows directly after the device name
		byte[] tempDescription = new byte[nDescriptionLen];
		for (int nIndex = 0; nIndex < nDescriptionLen; nIndex++) {
			tempDescription[nIndex] = byteResults[nOffsetIndex];
			nOffsetIndex++;
		}
		this.setDescription(tempDescription);
		new String(tempDescription);

		DeviceTypeTable tempDeviceTypeTable = new DeviceTypeTable();

		// Each field is stored on the tree item only when all earlier checks passed.
		// setDeviceTreeItem runs only when every check passes, so a rejected reply leaves the
		// previous tree item in place.
		if (nDeviceType == 0) {
			System.out.println("DISCOVERY: Invalid Device Type");
		} else {
			tempTreeItem.setDeviceTypeId(nDeviceType);
			tempTreeItem.setDeviceTypeIdDesc(tempDeviceTypeTable.getDeviceTypeDescription(nDeviceType));
			if (strFWBuffer.length() <= 0) {
				System.out.println("DISCOVERY: Invalid Firmware Version");
			} else {
				tempTreeItem.setPromVersion(strFWBuffer.toString());
				if (strMACAddress.length() <= 0) {
					System.out.println("DISCOVERY: Invalid MAC Address");
				} else {
					tempTreeItem.setMACAddress(strMACAddress);
					if (strIPAddress.length() <= 0) {
						System.out.println("DISCOVERY: Invalid IP Address");
					} else {
						tempTreeItem.setIPAddress(strIPAddress);
						if (strSubnet.length() <= 0) {
							System.out.println("DISCOVERY: Invalid Subnet");
						} else {
							tempTreeItem.setSubnetAddress(strSubnet);
							if (strGateway.length() <= 0) {
								System.out.println("DISCOVERY: Invalid Gateway");
							} else {
								tempTreeItem.setGatewayAddress(strGateway);
								if (strDHCPFlag.length() <= 0) {
									System.out.println("DISCOVERY: Invalid DHCP Flag");
								} else {
									tempTreeItem.setDHCP(strDHCPFlag);
									if (strSysName.length() <= 0) {
										System.out.println("DISCOVERY: Invalid SysName");
									} else {
										tempTreeItem.setSysName(strSysName);
										this.setDeviceTreeItem(tempTreeItem);
										bReturn = true;
									}
								}
							}
						}
					}
				}
			}
		}
		
		return bReturn;
	}
	
	/**
	 * This request is the 56-byte header alone, so its length field is zero.
	 */
	private byte[] createGetServiceRequest(){
		int nLen = 56;
		byte[] byteMacAddress = this.getMacAddress();
		byte[] byteDeviceType = this.getDeviceType();
		byte[] byteBuf = new byte[nLen];
		
		// MADA
		byteBuf[0] = (byte)0x4d;
		byteBuf[1] = (byte)0x41;
		byteBuf[2] = (byte)0x44;
		byteBuf[3] = (byte)0x41;

		byte[] dwMsgId = new byte[4];
		// The message id is four random bytes from java.util.Random, so two requests can get the
		// same id.
		Random rand = new Random();
		rand.nextBytes(dwMsgId);
		byteBuf[4] = dwMsgId[0];
		byteBuf[5] = dwMsgId[1];
		byteBuf[6] = dwMsgId[2];
		byteBuf[7] = dwMsgId[3];
		
		byteBuf[8] = (byte)0x01;
		byteBuf[9] = (byte)0x13;
		byteBuf[10] = byteDeviceType[0];
		byteBuf[11] = byteDeviceType[1];
		byteBuf[12] = 0x00;
		
		// The six MAC bytes are split three and three, with a zero at byte 16 between them.
		// getMacAddress() must return at least six bytes and getDeviceType() at least two.
		byteBuf[13] = byteMacAddress[0];
		byteBuf[14] = byteMacAddress[1];
		byteBuf[15] = byteMacAddress[2];
		byteBuf[16] = 0x00;
		byteBuf[17] = byteMacAddress[3];
		byteBuf[18] = byteMacAddress[4];
		byteBuf[19] = byteMacAddress[5];
		
		byteBuf[20] = 0x00;
		byteBuf[21] = 0x00;
		byteBuf[22] = 0x00;
		byteBuf[23] = 0x00;
		byteBuf[24] = 0x00;
		byteBuf[25] = 0x00;
		byteBuf[26] = 0x00;
		byteBuf[27] = 0x00;
		byteBuf[28] = 0x00;
		byteBuf[29] = 0x00;
		byteBuf[30] = 0x00;
		byteBuf[31] = 0x00;
		byteBuf[32] = 0x00;
		byteBuf[33] = 0x00;
		byteBuf[34] = 0x00;
		byteBuf[35] = 0x00;
		byteBuf[36] = 0x00;
		byteBuf[37] = 0x00;
		byteBuf[38] = 0x00;
		byteBuf[39] = 0x00;
		byteBuf[40] = 0x00;
		byteBuf[41] = 0x00;
		byteBuf[42] = 0x00;
		byteBuf[43] = 0x00;
		byteBuf[44] = 0x00;
		byteBuf[45] = 0x00;
		byteBuf[46] = 0x00;
		byteBuf[47] = 0x00;
		byteBuf[48] = 0x00;
		byteBuf[49] = 0x00;
		byteBuf[50] = 0x00;
		byteBuf[51] = 0x00;
		byteBuf[52] = 0x41;  // OpCode
		byteBuf[53] = 0x05;
		byteBuf[54] = 0x00;  // Length
		byteBuf[55] = 0x00;  // Length
		
		return byteBuf;
	}

	/**
	 * This builds a 200-byte message: the same header as the get request, followed by a 144-byte
	 * body.
	 */
	private byte[] createSetServiceRequest(){
		int nLen = 200;
		byte[] byteMacAddress = this.getMacAddress();
		byte[] byteDeviceType = this.getDeviceType();
		byte[] byteBuf = new byte[nLen];
		
		// MADA
		byteBuf[0] = (byte)0x4d;
		byteBuf[1] = (byte)0x41;
		byteBuf[2] = (byte)0x44;
		byteBuf[3] = (byte)0x41;

		byte[] dwMsgId = new byte[4];
		Random rand = new Random();
		rand.nextBytes(dwMsgId);
		byteBuf[4] = dwMsgId[0];
		byteBuf[5] = dwMsgId[1];
		byteBuf[6] = dwMsgId[2];
		byteBuf[7] = dwMsgId[3];
		
		byteBuf[8] = (byte)0x01;
		byteBuf[9] = (byte)0x13;
		byteBuf[10] = byteDeviceType[0];
		byteBuf[11] = byteDeviceType[1];
		byteBuf[12] = 0x00;
		
		byteBuf[13] = byteMacAddress[0];
		byteBuf[14] = byteMacAddress[1];
		byteBuf[15] = byteMacAddress[2];
		byteBuf[16] = 0x00;
		byteBuf[17] = byteMacAddress[3];
		byteBuf[18] = byteMacAddress[4];
		byteBuf[19] = byteMacAddress[5];
		
		byteBuf[20] = 0x00;
		byteBuf[21] = 0x00;
		byteBuf[22] = 0x00;
		byteBuf[23] = 0x00;
		byteBuf[24] = 0x00;
		byteBuf[25] = 0x00;
		byteBuf[26] = 0x00;
		byteBuf[27] = 0x00;
		byteBuf[28] = 0x00;
		byteBuf[29] = 0x00;
		byteBuf[30] = 0x00;
		byteBuf[31] = 0x00;
		byteBuf[32] = 0x00;
		byteBuf[33] = 0x00;
		byteBuf[34] = 0x00;
		byteBuf[35] = 0x00;
		byteBuf[36] = 0x00;
		byteBuf[37] = 0x00;
		byteBuf[38] = 0x00;
		byteBuf[39] = 0x00;
		byteBuf[40] = 0x00;
		byteBuf[41] = 0x00;
		byteBuf[42] = 0x00;
		byteBuf[43] = 0x00;
		byteBuf[44] = 0x00;
		byteBuf[45] = 0x00;
		byteBuf[46] = 0x00;
		byteBuf[47] = 0x00;
		byteBuf[48] = 0x00;
		byteBuf[49] = 0x00;
		byteBuf[50] = 0x00;
		byteBuf[51] = 0x00;
		byteBuf[52] = 0x01;  // OpCode
		byteBuf[53] = 0x05;
		byteBuf[54] = 0x00;  // Length
		// The length field counts the bytes after the 56-byte header: 0x0090 is 144, which is 200
		// minus 56.
		byteBuf[55] = (byte)0x90;  // Length
		byteBuf[56] = 0x00;  // Enable Web
		byteBuf[57] = 0x00;  
		byteBuf[58] = 0x00;  
		byteBuf[59] = 0x00;  
		byteBuf[60] = 0x00;  // Enable Telnet
		byteBuf[61] = 0x00;  
		byteBuf[62] = 0x00;  
		byteBuf[63] = 0x00;  
		byteBuf[64] = 0x00;  // Enable SNMP
		byteBuf[65] = 0x00;  
		byteBuf[66] = 0x00;  
		byteBuf[67] = 0x00;  
		
		// The ProView flag is a big-endian four-byte 1. The web, Telnet and SNMP fields above are
		// always sent as zero.
		byteBuf[68] = 0x00;  // Enable ProView
		byteBuf[69] = 0x00;  
		byteBuf[70] = 0x00;  
		byteBuf[71] = 0x01;  
		byte[] tempMBTimeout = new byte[4];
		// Only the low 16 bits of the timeout are sent, big-endian in bytes 74-75, and bytes 72-73
		// are always zero. For example, 300 gives 0x00 0x00 0x01 0x2C.
		short shortModBus = (short)this.getModBus();
		tempMBTimeout[0] = 0;
		tempMBTimeout[1] = 0;
		tempMBTimeout[2] = (byte) ((shortModBus >> 8) & 0xFF);
		tempMBTimeout[3] = (byte) ((shortModBus >> 0) & 0xFF);
		byteBuf[72] = tempMBTimeout[0];  
		byteBuf[73] = tempMBTimeout[1];  
		byteBuf[74] = tempMBTimeout[2];  
		byteBuf[75] = tempMBTimeout[3];  
		// The 124 reserved bytes saved by parseGetServiceRequestReponse are sent back unchanged in
		// bytes 76-199. The array from getReserved() must therefore hold at least 124 bytes.
		byte[] tempReserved = this.getReserved();
		int nTempIndex = 76;
		for (int nIndex=0; nIndex < 124; nIndex++){
			byteBuf[nTempIndex] = tempReserved[nIndex];
			nTempIndex++;
		}

		return byteBuf;
	}

	private byte[] createDisableProViewServiceRequest(byte[] byteResults){
		int nLen = 200;
		this.getMacAddress();
		this.getDeviceType();
		byte[] byteBuf = new byte[nLen];
		
		for (int nIndex = 0; nIndex < 52; nIndex++) {
            byteBuf[nIndex] = byteResults[nIndex];
		}

		byteResults[52] = 0x01;  // OpCode
		byteResults[53] = 0x05;

		for (int nIndex = 54; nIndex < 68; nIndex++) {
            byteBuf[nIndex] = byteResults[nIndex];
		}

        return byteBuf;
	}
	
	private byte[] createDisableProViewServiceRequest_old(byte[] byteResults){
		int nLen = 200;
		byte[] byteMacAddress = this.getMacAddress();
		byte[] byteDeviceType = this.getDeviceType();
		byte[] byteBuf = new byte[nLen];
		
		for (int nIndex = 0; nIndex < 52; nIndex++) {
            byteBuf[nIndex] = byteResults[nIndex];
		}

		byteResults[52] = 0x01;  // OpCode
		byteResults[53] = 0x05;

		for (int nIndex = 54; nIndex < 68; nIndex++) {
            byteBuf[nIndex] = byteResults[nIndex];
		}

		byteResults[68] = 0x00;  // Disable ProView
		byteResults[69] = 0x00;  
		byteResults[70] = 0x00;  
		byteResults[71] = 0x00; 

		for (int nIndex = 72; nIndex < 200; nIndex++) {
            byteBuf[nIndex] = byteResults[nIndex];
		}

		byteBuf[0] = (byte) 0x4d;
		byteBuf[1] = (byte) 0x41;
		byteBuf[2] = (byte) 0x44;
		byteBuf[3] = (byte) 0x41;

		byte[] dwMsgId = new byte[4];
		Random rand = new Random();
		rand.nextBytes(dwMsgId);
		byteBuf[4] = dwMsgId[0];
		byteBuf[5] = dwMsgId[1];
		byteBuf[6] = dwMsgId[2];
		byteBuf[7] = dwMsgId[3];

		byteBuf[8] = (byte) 0x01;
		byteBuf[9] = (byte) 0x13;
		byteBuf[10] = byteDeviceType[0];
		byteBuf[11] = byteDeviceType[1];
		byteBuf[12] = 0x00;

		byteBuf[13] = byteMacAddress[0];
		byteBuf[14] = byteMacAddress[1];
		byteBuf[15] = byteMacAddress[2];
		byteBuf[16] = 0x00;
		byteBuf[17] = byteMacAddress[3];
		byteBuf[18] = byteMacAddress[4];
		byteBuf[19] = byteMacAddress[5];

		byteBuf[20] = 0x00;
		byteBuf[21] = 0x00;
		byteBuf[22] = 0x00;
		byteBuf[23] = 0x00;
		byteBuf[24] = 0x00;
		byteBuf[25] = 0x00;
		byteBuf[26] = 0x00;
		byteBuf[27] = 0x00;
		byteBuf[28] = 0x00;
		byteBuf[29] = 0x00;
		byteBuf[30] = 0x00;
		byteBuf[31] = 0x00;
		byteBuf[32] = 0x00;
		byteBuf[33] = 0x00;
		byteBuf[34] = 0x00;
		byteBuf[35] = 0x00;
		byteBuf[36] = 0x00;
		byteBuf[37] = 0x00;
		byteBuf[38] = 0x00;
		byteBuf[39] = 0x00;
		byteBuf[40] = 0x00;
		byteBuf[41] = 0x00;
		byteBuf[42] = 0x00;
		byteBuf[43] = 0x00;
		byteBuf[44] = 0x00;
		byteBuf[45] = 0x00;
		byteBuf[46] = 0x00;
		byteBuf[47] = 0x00;
		byteBuf[48] = 0x00;
		byteBuf[49] = 0x00;
		byteBuf[50] = 0x00;
		byteBuf[51] = 0x00;
		byteBuf[52] = 0x01; // OpCode
		byteBuf[53] = 0x05;
		byteBuf[54] = 0x00; // Length
		byteBuf[55] = (byte) 0x90; // Length
		byteBuf[56] = 0x00; // Enable Web
		byteBuf[57] = 0x00;
		byteBuf[58] = 0x00;
		byteBuf[59] = 0x00;
		byteBuf[60] = 0x00; // Enable Telnet
		byteBuf[61] = 0x00;
		byteBuf[62] = 0x00;
		byteBuf[63] = 0x00;
		byteBuf[64] = 0x00; // Enable SNMP
		byteBuf[65] = 0x00;
		byteBuf[66] = 0x00;
		byteBuf[67] = 0x00;

		byteBuf[68] = 0x00; // Disable ProView
		byteBuf[69] = 0x00;
		byteBuf[70] = 0x00;
		byteBuf[71] = 0x00;
		byte[] tempMBTimeout = this.getMBTimeout();
		byteBuf[72] = tempMBTimeout[0];
		byteBuf[73] = tempMBTimeout[1];
		byteBuf[74] = tempMBTimeout[2];
		byteBuf[75] = tempMBTimeout[3];
		byte[] tempReserved = this.getReserved();
		int nTempIndex = 76;
		for (int nIndex = 0; nIndex < 124; nIndex++) {
			byteBuf[nTempIndex] = tempReserved[nIndex];
			nTempIndex++;
		}

		return byteBuf;
	}
}
