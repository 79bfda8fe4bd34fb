package com.fenrivio.iview.network;

import com.fenrivio.iview.database.SystemTable;
import com.fenrivio.iview.utils.CUtils;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Random;

/**
 * Builds the fixed-layout UDP datagrams for the device protocol and polls for a reset to finish.
 * Every request starts with the same four magic bytes, a four-byte message id and a major/minor
 * version pair, and the fixed header is 56 bytes long.
 */
public class Network {

	boolean m_bDeviceIsDuplicate;
	byte[] m_byteArrayMBTimeout;
	byte[] m_byteArrayDeviceType;
	byte[] m_byteArrayDescriptionOffset;
	byte[] m_byteArrayReserved;

	int m_nModBus;
	int m_nNewModBus;

	/**
	 * Layout is a 136-byte fixed part followed by the device name and then the description. Both
	 * lengths come from the stored length arrays, so those arrays must agree with the name and
	 * description arrays.
	 */
	private byte[] createSetSystemRequest() {
		int nLen = 136;
		int nBufferLen = 136;
		int nCommandContentLen = 80;
		byte[] byteMacAddress = this.getMacAddress();
		byte[] byteDeviceType = this.getDeviceType();
		byte[] byteIPAddress = this.getIPAddress();
		byte[] byteSubnet = this.getSubnet();
		byte[] byteGateway = this.getGateway();
		byte[] tempDeviceNameLen = this.getDeviceNameLen();
		byte[] tempDescriptionLen = this.getDescriptionLen();

		// The length arrays are turned into decimal strings and parsed. A string that is not a
		// decimal integer makes Integer.parseInt throw, and no request is built.
		String strDevNameLen = CUtils.toDecString(tempDeviceNameLen);
		int nDevNameLen = Integer.parseInt(strDevNameLen);

		String strDescriptionLen = CUtils.toDecString(tempDescriptionLen);
		int nDescriptionLen = Integer.parseInt(strDescriptionLen);

		// Logging only. Any exception while formatting the addresses is swallowed, so it never
		// stops the request from being built.
		try {
			String str = CUtils.toDecIPString(byteIPAddress);
			String strGw = CUtils.toDecIPString(byteGateway);
			System.out.println("IP ADDRESS = " + str + ", Geteway = " + strGw);
		} catch (Exception e) {
		}

		System.out.println("IP ADDRESS = " + byteIPAddress.toString());

		// Now we need to account for the device name and description lens.
		nBufferLen += nDevNameLen;
		nBufferLen += nDescriptionLen;

		// For example, a 10-byte name and a 20-byte description give a 166-byte buffer. The name
		// then sits at 136-145 and the description at 146-165.
		byte[] byteBuf = new byte[nBufferLen];
		nCommandContentLen += nDevNameLen;
		nCommandContentLen += nDescriptionLen;
		// the password offset is at the end of all variable content
		int nPasswordOffset = nDevNameLen + nDescriptionLen;

		byteBuf[0] = (byte) (77); // 'M' PV magic number
		byteBuf[1] = (byte) (65); // 'A' PV magic number
		byteBuf[2] = (byte) (68); // 'D' PV magic number
		byteBuf[3] = (byte) (65); // 'A' PV magic number
		byte[] dwMsgId = new byte[4]; // Message id
		// A fresh random id is drawn for every set request, so two requests built in a row do not
		// share an id.
		new Random().nextBytes(dwMsgId);
		byteBuf[4] = dwMsgId[0]; // MsgID
		byteBuf[5] = dwMsgId[1]; // MsgID
		byteBuf[6] = dwMsgId[2]; // MsgID
		byteBuf[7] = dwMsgId[3]; // MsgID
		byteBuf[8] = (byte) (1); // Major Version PV
		byteBuf[9] = (byte) (19); // Minor Version PV
		byteBuf[10] = byteDeviceType[0]; // PP Device Type
		byteBuf[11] = byteDeviceType[1]; // PP Device Type
		byteBuf[12] = (byte) (0); // Blank
		// In the header the MAC is split three and three around the blank byte at 16. In the
		// payload from byte 56 it is written as six contiguous bytes.
		byteBuf[13] = byteMacAddress[0]; // Mac Address
		byteBuf[14] = byteMacAddress[1]; // Mac Address
		byteBuf[15] = byteMacAddress[2]; // Mac Address
		byteBuf[16] = (byte) (0); // Blank
		byteBuf[17] = byteMacAddress[3]; // Mac Address
		byteBuf[18] = byteMacAddress[4]; // Mac Address
		byteBuf[19] = byteMacAddress[5]; // Mac Address
		byteBuf[20] = (byte) (0); // Blank
		byteBuf[21] = (byte) (0); // Status Address
		byteBuf[22] = (byte) (0); // Status Address
		byteBuf[23] = (byte) (0); // Blank
		byteBuf[24] = (byte) (0); // Number of MicroTPM's connected
		byteBuf[25] = (byte) (0); // Version Fields (padding) # 1
		byteBuf[26] = (byte) (0); // Version Fields (padding) # 1
		byteBuf[27] = (byte) (0); // Version Fields (padding) # 1
		byteBuf[28] = (byte) (0); // Version Fields (padding) # 1
		byteBuf[29] = (byte) (0); // Version Fields (padding) # 2
		byteBuf[30] = (byte) (0); // Version Fields (padding) # 2
		byteBuf[31] = (byte) (0); // Version Fields (padding) # 2
		byteBuf[32] = (byte) (0); // Version Fields (padding) # 2
		byteBuf[33] = (byte) (0); // Version Fields (padding) # 3
		byteBuf[34] = (byte) (0); // Version Fields (padding) # 3
		byteBuf[35] = (byte) (0); // Version Fields (padding) # 3
		byteBuf[36] = (byte) (0); // Version Fields (padding) # 3
		byteBuf[37] = (byte) (0); // Version Fields (padding) # 4
		byteBuf[38] = (byte) (0); // Version Fields (padding) # 4
		byteBuf[39] = (byte) (0); // Version Fields (padding) # 4
		byteBuf[40] = (byte) (0); // Version Fields (padding) # 4
		byteBuf[41] = (byte) (0); // Version Fields (padding) # 5
		byteBuf[42] = (byte) (0); // Version Fields (padding) # 5
		byteBuf[43] = (byte) (0); // Version Fields (padding) # 5
		byteBuf[44] = (byte) (0); // Version Fields (padding) # 5
		byteBuf[45] = (byte) (0); // Main Version Field # 1
		byteBuf[46] = (byte) (0); // Main Version Field # 1
		byteBuf[47] = (byte) (0); // Main Version Field # 1
		byteBuf[48] = (byte) (0); // Main Version Field # 1
		byteBuf[49] = (byte) (0); // Main Version Field # 2
		byteBuf[50] = (byte) (0); // Main Version Field # 2
		byteBuf[51] = (byte) (0); // Main Version Field # 2
		byteBuf[52] = (byte) (0); // Main Version Field # 2
		byteBuf[53] = (byte) (1); // Controller Type

		byte[] byteDataLen = new byte[2];
		// Data Len counts every byte from offset 56 to the end, and 136 - 56 = 80 is the fixed
		// part of that. With the 10 + 20 example it is 110, written big-endian as 0x00 at byte 54
		// and 0x6E at byte 55. Only the low 16 bits survive the cast.
		short shortDataLen = (short) nCommandContentLen;
		byteDataLen[0] = (byte) (shortDataLen >> 8);
		byteDataLen[1] = (byte) (shortDataLen);
		byteBuf[54] = byteDataLen[0]; // Data Len
		byteBuf[55] = byteDataLen[1]; // Data Len
		byteBuf[56] = byteMacAddress[0]; // Mac Address
		byteBuf[57] = byteMacAddress[1]; // Mac Address
		byteBuf[58] = byteMacAddress[2]; // Mac Address
		byteBuf[59] = byteMacAddress[3]; // Mac Address
		byteBuf[60] = byteMacAddress[4]; // Mac Address
		byteBuf[61] = byteMacAddress[5]; // Mac Address
		byteBuf[62] = (byte) (0); // Blank
		byteBuf[63] = (byte) (0); // Blank
		byteBuf[64] = byteIPAddress[0]; // IP Address
		byteBuf[65] = byteIPAddress[1]; // IP Address
		byteBuf[66] = byteIPAddress[2]; // IP Address
		byteBuf[67] = byteIPAddress[3]; // IP Address
		byteBuf[68] = byteSubnet[0]; // Subnet
		byteBuf[69] = byteSubnet[1]; // Subnet
		byteBuf[70] = byteSubnet[2]; // Subnet
		byteBuf[71] = byteSubnet[3]; // Subnet
		byteBuf[72] = byteGateway[0]; // Gateway
		byteBuf[73] = byteGateway[1]; // Gateway
		byteBuf[74] = byteGateway[2]; // Gateway
		byteBuf[75] = byteGateway[3]; // Gateway
		byteBuf[76] = (byte) (0); // Mod Bus Timeout
		byteBuf[77] = (byte) (0); // Mod Bus Timeout
		byteBuf[78] = (byte) (0); // Mod Bus Timeout
		byteBuf[79] = (byte) (0); // Mod Bus Timeout
		byteBuf[80] = (byte) (0); // Blank
		byteBuf[81] = (byte) (0); // Modes
		byteBuf[82] = (byte) (0); // Modes
		byteBuf[83] = (byte) (1); // Controller Modes
		byteBuf[84] = (byte) (0); // Unused
		byteBuf[85] = (byte) (0); // Unused
		byteBuf[86] = (byte) (0); // Unused
		byteBuf[87] = (byte) (0); // Unused
		byteBuf[88] = (byte) (0); // Unused
		byteBuf[89] = (byte) (0); // Unused
		byteBuf[90] = (byte) (0); // Unused
		byteBuf[91] = (byte) (0); // Unused
		byteBuf[92] = (byte) (0); // Unused
		byteBuf[93] = (byte) (0); // Unused
		byteBuf[94] = (byte) (0); // Unused
		byteBuf[95] = (byte) (0); // Unused
		byteBuf[96] = (byte) (0); // Reserved
		byteBuf[97] = (byte) (0); // Reserved
		byteBuf[98] = (byte) (0); // Reserved
		byteBuf[99] = (byte) (1); // Number of Modbus split configs

		byteBuf[100] = (byte) (0); // unused
		byteBuf[101] = (byte) (0); // unused
		int nTempDHCP = this.getDHCP();
		// Any nonzero DHCP setting is sent as 1. Only an exact 0 is sent as 0.
		if (nTempDHCP == 0) {
			System.out.println("DHCP IS ZERO");
			byteBuf[102] = (byte) (0); // DHCP enabled
		} else {
			System.out.println("DHCP IS ONE");
			byteBuf[102] = (byte) (1); // DHCP enabled
		}

		byteBuf[103] = (byte) (0); // unused
		byteBuf[104] = (byte) (0); // unused
		byteBuf[105] = (byte) (0); // unused
		byteBuf[106] = (byte) (0); // unused
		byteBuf[107] = (byte) (0); // unused
		// These four bytes are copied raw from the same array that was parsed above, and the
		// receiver reads the name length from them. Changing how one side is produced without the
		// other makes the header disagree with the bytes that follow.
		byteBuf[108] = tempDeviceNameLen[0]; // Device name len
		byteBuf[109] = tempDeviceNameLen[1]; // Device name len
		byteBuf[110] = tempDeviceNameLen[2]; // Device name len
		byteBuf[111] = tempDeviceNameLen[3]; // Device name len
		byteBuf[112] = (byte) (0); // unused
		byteBuf[113] = (byte) (0); // unused
		byteBuf[114] = (byte) (0); // unused
		byteBuf[115] = (byte) (0); // unused
		byteBuf[116] = tempDescriptionLen[0]; // Description len
		byteBuf[117] = tempDescriptionLen[1]; // Description len
		byteBuf[118] = tempDescriptionLen[2]; // Description len
		byteBuf[119] = tempDescriptionLen[3]; // Description len
		// The description offset is sent exactly as stored and is not derived here from the name
		// length.
		byte[] tempDescriptionOffset = this.getDescriptionOffset();
		byteBuf[120] = tempDescriptionOffset[0]; // Description offset
		byteBuf[121] = tempDescriptionOffset[1]; // Description offset
		byteBuf[122] = tempDescriptionOffset[2]; // Description offset
		byteBuf[123] = tempDescriptionOffset[3]; // Description offset
		byteBuf[124] = (byte) (0); // unused
		byteBuf[125] = (byte) (0); // unused
		byteBuf[126] = (byte) (0); // unused
		byteBuf[127] = (byte) (0); // unused
		byteBuf[128] = (byte) (0); // password len
		byteBuf[129] = (byte) (0); // password len
		byteBuf[130] = (byte) (0); // password len
		// Only the low 8 bits of name length plus description length are stored, and bytes 128-130
		// stay zero. With the 10 + 20 example this byte is 0x1E.
		byteBuf[131] = (byte) (nPasswordOffset); // password offset
		byteBuf[132] = (byte) (0); // Flags
		byteBuf[133] = (byte) (0); // Flags
		byteBuf[134] = (byte) (0); // Flags
		byteBuf[135] = (byte) (0); // Flags

		// Add in Device Name and Description variable fields
		int nOffset = 136;
		int nIndex;
		byte[] tempDeviceName = this.getDeviceName();

		// The name array must hold at least nDevNameLen bytes, or this copy throws
		// ArrayIndexOutOfBoundsException. The description copy below follows the same rule.
		for (nIndex = 0; nIndex < nDevNameLen; nIndex++) {
			byteBuf[nOffset++] = tempDeviceName[nIndex];
		}

		byte[] tempDescription = this.getDescription();
		// The description is written straight after the name, with no separator or padding between
		// them. The two copies must stay in this order.
		for (nIndex = 0; nIndex < nDescriptionLen; nIndex++) {
			byteBuf[nOffset++] = tempDescription[nIndex];
		}

		return byteBuf;
	}

	/**
	 * Broadcast-style discovery message: the message id is zero, version is 1.3, and the type,
	 * blank and MAC bytes 10-19 are all 0xFF rather than any one device's values.
	 */
	private byte[] createDiscoveryMsg() {
		int nLen = 56;

		byte[] byteBuf = new byte[nLen];

		byteBuf[0] = (byte) (77); // 'M' PV magic number
		byteBuf[1] = (byte) (65); // 'A' PV magic number
		byteBuf[2] = (byte) (68); // 'D' PV magic number
		byteBuf[3] = (byte) (65); // 'A' PV magic number
		byteBuf[4] = (byte) (0); // MsgID
		byteBuf[5] = (byte) (0); // MsgID
		byteBuf[6] = (byte) (0); // MsgID
		byteBuf[7] = (byte) (0); // MsgID
		byteBuf[8] = (byte) (1); // Major Version PV
		byteBuf[9] = (byte) (3); // Minor Version PV
		byteBuf[10] = (byte) (255); // Upper nibble of type (always 0xFFF)
		byteBuf[11] = (byte) (255); // Lower nibble of type (always 0xFFF)
		byteBuf[12] = (byte) (255); // Blank
		byteBuf[13] = (byte) (255); // Mac Address
		byteBuf[14] = (byte) (255); // Mac Address
		byteBuf[15] = (byte) (255); // Mac Address
		byteBuf[16] = (byte) (255); // Blank
		byteBuf[17] = (byte) (255); // Mac Address
		byteBuf[18] = (byte) (255); // Mac Address
		byteBuf[19] = (byte) (255); // Mac Address
		byteBuf[20] = (byte) (0); // IP Address
		byteBuf[21] = (byte) (0); // IP Address
		byteBuf[22] = (byte) (0); // IP Address
		byteBuf[23] = (byte) (0); // IP Address
		byteBuf[24] = (byte) (0); // Firmware Version
		byteBuf[25] = (byte) (0); // Firmware Version
		byteBuf[26] = (byte) (0); // Firmware Version
		byteBuf[27] = (byte) (0); // Firmware Version
		byteBuf[28] = (byte) (0); // Bootloader Version
		byteBuf[29] = (byte) (0); // Bootloader Version
		byteBuf[30] = (byte) (0); // Bootloader Version
		byteBuf[31] = (byte) (0); // Bootloader Version
		byteBuf[32] = (byte) (0); // Status
		byteBuf[33] = (byte) (0); // Device Type
		byteBuf[34] = (byte) (0); // Device Type
		byteBuf[35] = (byte) (0); // Device Type
		byteBuf[36] = (byte) (0); // Device Type
		byteBuf[37] = (byte) (0); // Version Fields(padding) #1
		byteBuf[38] = (byte) (0); // Version Fields(padding) #1
		byteBuf[39] = (byte) (0); // Version Fields(padding) #1
		byteBuf[40] = (byte) (0); // Version Fields(padding) #1
		byteBuf[41] = (byte) (0); // Version Fields(padding) #2
		byteBuf[42] = (byte) (0); // Version Fields(padding) #2
		byteBuf[43] = (byte) (0); // Version Fields(padding) #2
		byteBuf[44] = (byte) (0); // Version Fields(padding) #2
		byteBuf[45] = (byte) (0); // Version Fields(padding) #3
		byteBuf[46] = (byte) (0); // Version Fields(padding) #3
		byteBuf[47] = (byte) (0); // Version Fields(padding) #3
		byteBuf[48] = (byte) (0); // Version Fields(padding) #3
		byteBuf[49] = (byte) (0); // Version Fields(padding) #4
		byteBuf[50] = (byte) (0); // Version Fields(padding) #4
		byteBuf[51] = (byte) (0); // Version Fields(padding) #4
		byteBuf[52] = (byte) (0); // Version Fields(padding) #4
		byteBuf[53] = (byte) (0); // Version Fields(padding) #5
		byteBuf[54] = (byte) (0); // Version Fields(padding) #5
		byteBuf[55] = (byte) (0); // Version Fields(padding) #5

		return byteBuf;
	}

	/**
	 * Same 56-byte layout and version 1.3 as createDiscoveryMsg. The difference is that byte 12 is
	 * zero and bytes 13-19 carry the stored MAC, still split around the blank byte at 16.
	 */
	private byte[] createDiscoveryRequest() {
		int nLen = 56;

		byte[] byteMacAddress = this.getMacAddress();

		byte[] byteBuf = new byte[nLen];

		byteBuf[0] = (byte) (77); // 'M' PV magic number
		byteBuf[1] = (byte) (65); // 'A' PV magic number
		byteBuf[2] = (byte) (68); // 'D' PV magic number
		byteBuf[3] = (byte) (65); // 'A' PV magic number
		byteBuf[4] = (byte) (0); // MsgID
		byteBuf[5] = (byte) (0); // MsgID
		byteBuf[6] = (byte) (0); // MsgID
		byteBuf[7] = (byte) (0); // MsgID
		byteBuf[8] = (byte) (1); // Major Version PV
		byteBuf[9] = (byte) (3); // Minor Version PV
		byteBuf[10] = (byte) (255); // Upper nibble of type (always 0xFFF)
		byteBuf[11] = (byte) (255); // Lower nibble of type (always 0xFFF)
		byteBuf[12] = (byte) (0); // Blank
		byteBuf[13] = byteMacAddress[0]; // Mac Address
		byteBuf[14] = byteMacAddress[1]; // Mac Address
		byteBuf[15] = byteMacAddress[2]; // Mac Address
		byteBuf[16] = (byte) (0); // Blank
		byteBuf[17] = byteMacAddress[3]; // Mac Address
		byteBuf[18] = byteMacAddress[4]; // Mac Address
		byteBuf[19] = byteMacAddress[5]; // Mac Address
		byteBuf[20] = (byte) (0); // IP Address
		byteBuf[21] = (byte) (0); // IP Address
		byteBuf[22] = (byte) (0); // IP Address
		byteBuf[23] = (byte) (0); // IP Address
		byteBuf[24] = (byte) (0); // Firmware Version
		byteBuf[25] = (byte) (0); // Firmware Version
		byteBuf[26] = (byte) (0); // Firmware Version
		byteBuf[27] = (byte) (0); // Firmware Version
		byteBuf[28] = (byte) (0); // Bootloader Version
		byteBuf[29] = (byte) (0); // Bootloader Version
		byteBuf[30] = (byte) (0); // Bootloader Version
		byteBuf[31] = (byte) (0); // Bootloader Version
		byteBuf[32] = (byte) (0); // Status
		byteBuf[33] = (byte) (0); // Device Type
		byteBuf[34] = (byte) (0); // Device Type
		byteBuf[35] = (byte) (0); // Device Type
		byteBuf[36] = (byte) (0); // Device Type
		byteBuf[37] = (byte) (0); // Version Fields(padding) #1
		byteBuf[38] = (byte) (0); // Version Fields(padding) #1
		byteBuf[39] = (byte) (0); // Version Fields(padding) #1
		byteBuf[40] = (byte) (0); // Version Fields(padding) #1
		byteBuf[41] = (byte) (0); // Version Fields(padding) #2
		byteBuf[42] = (byte) (0); // Version Fields(padding) #2
		byteBuf[43] = (byte) (0); // Version Fields(padding) #2
		byteBuf[44] = (byte) (0); // Version Fields(padding) #2
		byteBuf[45] = (byte) (0); // Version Fields(padding) #3
		byteBuf[46] = (byte) (0); // Version Fields(padding) #3
		byteBuf[47] = (byte) (0); // Version Fields(padding) #3
		byteBuf[48] = (byte) (0); // Version Fields(padding) #3
		byteBuf[49] = (byte) (0); // Version Fields(padding) #4
		byteBuf[50] = (byte) (0); // Version Fields(padding) #4
		byteBuf[51] = (byte) (0); // Version Fields(padding) #4
		byteBuf[52] = (byte) (0); // Version Fields(padding) #4
		byteBuf[53] = (byte) (0); // Version Fields(padding) #5
		byteBuf[54] = (byte) (0); // Version Fields(padding) #5
		byteBuf[55] = (byte) (0); // Version Fields(padding) #5

		return byteBuf;
	}

	/**
	 * Header-only request of 56 bytes that reuses the set-request header: version 1.19, the stored
	 * device type and MAC, and a random message id.
	 */
	private byte[] createResetRequest() {
		int nLen = 56;

		byte[] byteBuf = new byte[nLen];
		byteBuf[0] = (byte) (77); // 'M' PV magic number
		byteBuf[1] = (byte) (65); // 'A' PV magic number
		byteBuf[2] = (byte) (68); // 'D' PV magic number
		byteBuf[3] = (byte) (65); // 'A' PV magic number
		byte[] dwMsgId = new byte[4]; // Message id
		new Random().nextBytes(dwMsgId);
		byteBuf[4] = dwMsgId[0]; // MsgID
		byteBuf[5] = dwMsgId[1]; // MsgID
		byteBuf[6] = dwMsgId[2]; // MsgID
		byteBuf[7] = dwMsgId[3]; // MsgID
		byteBuf[8] = (byte) (1); // Major Version PV
		byteBuf[9] = (byte) (19); // Minor Version PV
		byte[] byteDeviceType = this.getDeviceType();
		byteBuf[10] = byteDeviceType[0]; // PP Device Type
		byteBuf[11] = byteDeviceType[1]; // PP Device Type
		byte[] byteMacAddress = this.getMacAddress();
		byteBuf[12] = (byte) (0); // Blank
		byteBuf[13] = byteMacAddress[0]; // Mac Address
		byteBuf[14] = byteMacAddress[1]; // Mac Address
		byteBuf[15] = byteMacAddress[2]; // Mac Address
		byteBuf[16] = (byte) (0); // Blank
		byteBuf[17] = byteMacAddress[3]; // Mac Address
		byteBuf[18] = byteMacAddress[4]; // Mac Address
		byteBuf[19] = byteMacAddress[5]; // Mac Address
		byteBuf[20] = (byte) (0); // Blank
		byteBuf[21] = (byte) (0); // Status Address
		byteBuf[22] = (byte) (0); // Status Address
		byteBuf[23] = (byte) (0); // Blank
		byteBuf[24] = (byte) (0); // Number of MicroTPM's connected
		byteBuf[25] = (byte) (0); // Version Fields (padding) # 1
		byteBuf[26] = (byte) (0); // Version Fields (padding) # 1
		byteBuf[27] = (byte) (0); // Version Fields (padding) # 1
		byteBuf[28] = (byte) (0); // Version Fields (padding) # 1
		byteBuf[29] = (byte) (0); // Version Fields (padding) # 2
		byteBuf[30] = (byte) (0); // Version Fields (padding) # 2
		byteBuf[31] = (byte) (0); // Version Fields (padding) # 2
		byteBuf[32] = (byte) (0); // Version Fields (padding) # 2
		byteBuf[33] = (byte) (0); // Version Fields (padding) # 3
		byteBuf[34] = (byte) (0); // Version Fields (padding) # 3
		byteBuf[35] = (byte) (0); // Version Fields (padding) # 3
		byteBuf[36] = (byte) (0); // Version Fields (padding) # 3
		byteBuf[37] = (byte) (0); // Version Fields (padding) # 4
		byteBuf[38] = (byte) (0); // Version Fields (padding) # 4
		byteBuf[39] = (byte) (0); // Version Fields (padding) # 4
		byteBuf[40] = (byte) (0); // Version Fields (padding) # 4
		byteBuf[41] = (byte) (0); // Version Fields (padding) # 5
		byteBuf[42] = (byte) (0); // Version Fields (padding) # 5
		byteBuf[43] = (byte) (0); // Version Fields (padding) # 5
		byteBuf[44] = (byte) (0); // Version Fields (padding) # 5
		byteBuf[45] = (byte) (0); // Main Version Field # 1
		byteBuf[46] = (byte) (0); // Main Version Field # 1
		byteBuf[47] = (byte) (0); // Main Version Field # 1
		byteBuf[48] = (byte) (0); // Main Version Field # 1
		byteBuf[49] = (byte) (0); // Main Version Field # 2
		byteBuf[50] = (byte) (0); // Main Version Field # 2
		byteBuf[51] = (byte) (0); // Main Version Field # 2
		byteBuf[52] = (byte) (16); // Main Version Field # 2
		byteBuf[53] = (byte) (64); // Controller Type
		// Data Len is zero, so no payload follows the 56-byte header.
		byteBuf[54] = (byte) (0); // Data Len
		byteBuf[55] = (byte) (0);

		return byteBuf;
	}

	/**
	 * Polls until the device reports the expected enabled or disabled state, or until ten checks
	 * have failed. Each check is preceded by a 10 s sleep and can also block for the socket
	 * timeout, which is 10 s by default. With the defaults that is up to about 200 s.
	 */
	private boolean runCheckForResetComplete(boolean bCheckForProviewEnabled) {
		boolean bReturn = false;
		int nResetCounter = 0;
		int nMaxResetTries = 10;
		int nTimeToWait = 10000;
		boolean bResetOk = false;

		while (bResetOk == false) {
			try {
				// Sleep for n seconds
				Thread.sleep(nTimeToWait);
				bResetOk = checkForResetComplete(bCheckForProviewEnabled);
				if (bResetOk == true) {
					break;
				} else {
					// Only completed checks that did not match count toward the limit.
					if (++nResetCounter >= nMaxResetTries) {
						break;
					}
				}
			} catch (InterruptedException iioe) {
				// An interrupt during the sleep is caught, and the loop sleeps again without
				// counting a try. The return value is decided only by bResetOk after the loop.
				bReturn = false;
			}
		}
		if (bResetOk == true) {
			bReturn = true;
		}
		return bReturn;
	}

	/**
	 * Sends one broadcast request and reads one reply. It returns true only when the parsed reply
	 * matches the wanted state, and false on a mismatch, a timeout or any other exception.
	 */
	private boolean checkForResetComplete(boolean bCheckForProviewEnabled) {
		boolean bReturn = false;
		int timeout = 10000;
		int nMaxRecLen = 300;
		DatagramSocket socket = null;
		SystemTable tempSystemTable = new SystemTable();

		if (tempSystemTable.findNetworkScanTimeout()) {
			// The stored scan timeout is in seconds and setSoTimeout takes milliseconds, so 5
			// becomes 5000. A stored 0 gives setSoTimeout(0), which means receive waits with no
			// time limit.
			timeout = tempSystemTable.getNetworkScanTimeout() * 1000;
		}

		try {
			socket = new DatagramSocket();
			socket.setSoTimeout(timeout);

			byte[] buf = createGetServiceRequest();
			int bufLen = buf.length;

			// Sent to the limited broadcast address on port 5058, so whichever device answers
			// first is the one that gets checked.
			DatagramPacket packet = new DatagramPacket(buf, bufLen,
					InetAddress.getByName("255.255.255.255"), 5058);
			socket.send(packet);
			// The socket is setup. Now we receive results back.

			int nRecLen = nMaxRecLen;
			byte[] buffer = new byte[nRecLen];
			DatagramPacket recPacket = new DatagramPacket(buffer, nRecLen);
			// Only the first datagram to arrive is read. Anything past 300 bytes is dropped by
			// DatagramSocket, and getData returns the whole 300-byte buffer, not just the received
			// length.
			socket.receive(recPacket);
			byte[] byteResults = recPacket.getData();
			bReturn = this.parseGetServiceRequestReponse(byteResults);

			// Maps the parsed result onto the wanted state. An enabled reply counts as success
			// only when enabled was asked for, and a disabled reply only when disabled was asked
			// for.
			if (bCheckForProviewEnabled && bReturn) {
				// we are looking for proview enabled and it is
				bReturn = true;
			} else if (!bCheckForProviewEnabled && !bReturn) {
				// we are looking for proview disabled and it is
				bReturn = true;
			} else {
				// no match
				bReturn = false;
			}
		} catch (InterruptedIOException ioie) {
			// A receive timeout lands here as SocketTimeoutException, a subclass of
			// InterruptedIOException, and leaves bReturn false.
			System.out.println("IO Exception during checkForResetComplete: "
					+ ioie.getMessage());
			// timed out waiting for a reply
		} catch (Exception e) {
			System.out.println("Exception during checkForResetComplete: "
					+ e.getMessage());
		} finally {
			if (socket != null) {
				// Close the broadcast socket
				socket.close();
			}
		}
		return bReturn;
	}

	private void setMBTimeout(byte[] baValue) {
		m_byteArrayMBTimeout = baValue;
	}

	private byte[] getMBTimeout() {
		return m_byteArrayMBTimeout;
	}

	/**
	 * Stores the caller's array itself, not a copy, so later changes to that array show up in the
	 * next request built. The other byte-array setters work the same way.
	 */
	private void setMacAddress(byte[] baValue) {
		m_byteArrayMacAddress = baValue;
	}

	private byte[] getMacAddress() {
		return m_byteArrayMacAddress;
	}

	private void setDeviceType(byte[] baValue) {
		m_byteArrayDeviceType = baValue;
	}

	private byte[] getDeviceType() {
		return m_byteArrayDeviceType;
	}

	private void setIPAddress(byte[] baValue) {
		m_byteArrayIPAddress = baValue;
	}

	private byte[] getIPAddress() {
		return m_byteArrayIPAddress;
	}

	private void setSubnet(byte[] baValue) {
		m_byteArraySubnet = baValue;
	}

	private byte[] getSubnet() {
		return m_byteArraySubnet;
	}

	private void setGateway(byte[] baValue) {
		m_byteArrayGateway = baValue;
	}

	private byte[] getGateway() {
		return m_byteArrayGateway;
	}

	private void setDeviceNameLen(byte[] baValue) {
		m_byteArrayDeviceNameLen = baValue;
	}

	private byte[] getDeviceNameLen() {
		return m_byteArrayDeviceNameLen;
	}

	private void setDescriptionLen(byte[] baValue) {
		m_byteArrayDescriptionLen = baValue;
	}

	private byte[] getDescriptionLen() {
		return m_byteArrayDescriptionLen;
	}

	private void setDescriptionOffset(byte[] baValue) {
		m_byteArrayDescriptionOffset = baValue;
	}

	private byte[] getDescriptionOffset() {
		return m_byteArrayDescriptionOffset;
	}

	private void setDeviceName(byte[] baValue) {
		m_byteArrayDeviceName = baValue;
	}

	private byte[] getDeviceName() {
		return m_byteArrayDeviceName;
	}

	private void setDescription(byte[] baValue) {
		m_byteArrayDescription = baValue;
	}

	private byte[] getDescription() {
		return m_byteArrayDescription;
	}

	private void setReserved(byte[] baValue) {
		m_byteArrayReserved = baValue;
	}

	private byte[] getReserved() {
		return m_byteArrayReserved;
	}

	private void setDeviceTypeSupported(boolean bValue) {
		m_bDeviceTypeSupported = bValue;
	}

	private boolean getDeviceTypeSupported() {
		return m_bDeviceTypeSupported;
	}

	private void setDeviceIsDuplicate(boolean bValue) {
		m_bDeviceIsDuplicate = bValue;
	}

	private boolean getDeviceIsDuplicate() {
		return m_bDeviceIsDuplicate;
	}

	private void setDHCP(int nValue) {
		m_nDHCP = nValue;
	}

	private int getDHCP() {
		return m_nDHCP;
	}

	private void setModBus(int nValue) {
		m_nModBus = nValue;
	}

	private int getModBus() {
		return m_nModBus;
	}

	private void setNewModBus(int nValue) {
		m_nNewModBus = nValue;
	}

	private int getNewModBus() {
		return m_nNewModBus;
	}

	byte[] m_byteArrayMacAddress;

	byte[] m_byteArrayIPAddress;

	byte[] m_byteArraySubnet;

	byte[] m_byteArrayGateway;

	byte[] m_byteArrayDeviceNameLen;

	byte[] m_byteArrayDescriptionLen;

	byte[] m_byteArrayDeviceName;

	byte[] m_byteArrayDescription;

	boolean m_bDeviceTypeSupported;

	int m_nDHCP;
}
