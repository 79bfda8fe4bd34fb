// STAND-IN (not part of the product) for a host that cannot be had here: see the class comment and the README, "Stand-ins".
package com.fenrivio.stubs.discovery;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Properties;

import com.fenrivio.stubs.StubSettings;

/**
 * STAND-IN MANAGEMENT MODULE (not part of the product): answers the "MADA" discovery and
 * configuration datagrams (UDP 5058) that Network sends to iview.broadcast.address, on one loopback
 * address. Its state is kept in memory: device type, MAC, IP/mask/gateway, DHCP flag, firmware
 * version, name, description and the service state (web, telnet, SNMP, ProView, ModBus timeout and
 * the reserved block). Requests: Discovery (version 1.3), and with version 1.19 the opcode at byte 52:
 * 0x41 Get Service, 0x01 Set Service, 0x00 Set System, 0x10 Reset. A request is answered when its MAC
 * (bytes 13-15, 17-19) is this module's or all 0xFF; replies go to the sender's address and port.
 * Four-byte numbers are written big-endian with values below 256, as CUtils.toDecString reads them.
 * The address in its state is what it reports; it keeps listening where it was started.
 * Settings (system properties or key=value arguments): address (127.0.0.1), port (5058), type (300),
 * mac (02:00:00:00:00:01), ip (the address), mask (255.255.255.0), gateway (0.0.0.0), dhcp (0),
 * firmware (four bytes, 1.2.0.5), name (module), description (management module), proview (1),
 * modbus (0). Start: scripts/start-discovery-module.sh key=value...
 */
public class DiscoveryModule implements Runnable
{
	private static final String[] KEYS = {"address", "port", "type", "mac", "ip", "mask", "gateway", "dhcp", "firmware",
		"name", "description", "proview", "modbus"};

	private final Properties m_props;
	private DatagramSocket m_socket;
	private Thread m_thread;

	private int m_nDeviceType;
	private byte[] m_byteMac;
	private byte[] m_byteIP;
	private byte[] m_byteMask;
	private byte[] m_byteGateway;
	private int m_nDHCP;
	private byte[] m_byteFirmware;
	private byte[] m_byteName;
	private byte[] m_byteDescription;
	// web, telnet, SNMP, ProView, ModBus timeout (bytes 56-75 of a service block), then 124 reserved bytes
	private final int[] m_nService = {1, 1, 1, 1, 0};
	private byte[] m_byteReserved = new byte[124];

	public DiscoveryModule(Properties props)
	{
		m_props = props;
		String strAddress = props.getProperty("address", "127.0.0.1");
		m_nDeviceType = Integer.parseInt(props.getProperty("type", "300"));
		m_byteMac = parseBytes(props.getProperty("mac", "02:00:00:00:00:01"), ":", 16);
		m_byteIP = parseBytes(props.getProperty("ip", strAddress), "\\.", 10);
		m_byteMask = parseBytes(props.getProperty("mask", "255.255.255.0"), "\\.", 10);
		m_byteGateway = parseBytes(props.getProperty("gateway", "0.0.0.0"), "\\.", 10);
		m_nDHCP = Integer.parseInt(props.getProperty("dhcp", "0"));
		m_byteFirmware = parseBytes(props.getProperty("firmware", "1.2.0.5"), "\\.", 10);
		m_byteName = props.getProperty("name", "module").getBytes(StandardCharsets.ISO_8859_1);
		m_byteDescription = props.getProperty("description", "management module").getBytes(StandardCharsets.ISO_8859_1);
		m_nService[3] = Integer.parseInt(props.getProperty("proview", "1"));
		m_nService[4] = Integer.parseInt(props.getProperty("modbus", "0"));
	}

	public static void main(String[] args) throws Exception
	{
		Properties props = StubSettings.read(args, KEYS);
		DiscoveryModule module = new DiscoveryModule(props);
		module.start();
		System.out.println("Discovery module " + props.getProperty("name", "module") + " on "
			+ props.getProperty("address", "127.0.0.1") + ":" + props.getProperty("port", "5058"));
		module.m_thread.join();
	}

	public synchronized void start() throws IOException
	{
		m_socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(m_props.getProperty("address", "127.0.0.1")),
			Integer.parseInt(m_props.getProperty("port", "5058"))));
		m_thread = new Thread(this, "discovery-module");
		m_thread.setDaemon(true);
		m_thread.start();
	}

	/** Closes the socket and waits for the receiving thread, so that the address is free again at once. */
	public void stop()
	{
		if (m_socket == null)
			return;
		m_socket.close();
		try
		{
			m_thread.join(2000);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}

	/** The address the module reports (dotted). */
	public synchronized String getIPAddress()
	{
		return dotted(m_byteIP);
	}

	/** The ProView service field (1 = enabled). */
	public synchronized int getProView()
	{
		return m_nService[3];
	}

	@Override
	public void run()
	{
		byte[] byteBuffer = new byte[1500];
		while (!m_socket.isClosed())
		{
			try
			{
				DatagramPacket packet = new DatagramPacket(byteBuffer, byteBuffer.length);
				m_socket.receive(packet);
				byte[] byteReply = answer(Arrays.copyOf(packet.getData(), packet.getLength()));
				if (byteReply != null)
					m_socket.send(new DatagramPacket(byteReply, byteReply.length, packet.getSocketAddress()));
			}
			catch (IOException e)
			{
				if (!m_socket.isClosed())
					System.out.println("Discovery module: " + e.getMessage());
			}
		}
	}

	/** The reply to one request, or null when it is none of this module's. */
	synchronized byte[] answer(byte[] byteRequest)
	{
		if (byteRequest.length < 56 || byteRequest[0] != 'M' || byteRequest[1] != 'A' || byteRequest[2] != 'D' || byteRequest[3] != 'A')
			return null;
		boolean bAny = true;
		boolean bMine = true;
		int[] nMacIndex = {13, 14, 15, 17, 18, 19};
		for (int i = 0; i < 6; i++)
		{
			bAny &= byteRequest[nMacIndex[i]] == (byte) 0xFF;
			bMine &= byteRequest[nMacIndex[i]] == m_byteMac[i];
		}
		if (!bAny && !bMine)
			return null;
		if (byteRequest[9] == 3)
			return discoveryReply(byteRequest);
		if (byteRequest[9] != 19)
			return null;
		switch (byteRequest[52])
		{
			case 0x41:
				return serviceReply(byteRequest);
			case 0x01:
				if (byteRequest.length < 200)
					return null;
				for (int i = 0; i < 5; i++)
					m_nService[i] = readInt(byteRequest, 56 + 4 * i);
				m_byteReserved = Arrays.copyOfRange(byteRequest, 76, 200);
				System.out.println("Discovery module: Set Service, ProView " + m_nService[3] + ", ModBus " + m_nService[4]);
				return resultReply(byteRequest);
			case 0x00:
				if (!setSystem(byteRequest))
					return null;
				return resultReply(byteRequest);
			case 0x10:
				// the reset restarts the module; what was set stays
				System.out.println("Discovery module: Reset");
				return resultReply(byteRequest);
			default:
				return null;
		}
	}

	/** Set System: address, mask, gateway and DHCP from the fixed part, then name and description. */
	private boolean setSystem(byte[] byteRequest)
	{
		if (byteRequest.length < 136)
			return false;
		int nNameLen = readInt(byteRequest, 108);
		int nDescriptionLen = readInt(byteRequest, 116);
		if (nNameLen < 0 || nDescriptionLen < 0 || 136 + nNameLen + nDescriptionLen > byteRequest.length)
			return false;
		m_byteIP = Arrays.copyOfRange(byteRequest, 64, 68);
		m_byteMask = Arrays.copyOfRange(byteRequest, 68, 72);
		m_byteGateway = Arrays.copyOfRange(byteRequest, 72, 76);
		m_nDHCP = byteRequest[102];
		m_byteName = Arrays.copyOfRange(byteRequest, 136, 136 + nNameLen);
		m_byteDescription = Arrays.copyOfRange(byteRequest, 136 + nNameLen, 136 + nNameLen + nDescriptionLen);
		System.out.println("Discovery module: Set System, IP " + dotted(m_byteIP) + ", DHCP " + m_nDHCP);
		return true;
	}

	/** The request's header with this module's type and MAC, and room for nDataLen bytes after it. */
	private byte[] header(byte[] byteRequest, int nDataLen)
	{
		byte[] byteReply = Arrays.copyOf(byteRequest, 56 + nDataLen);
		Arrays.fill(byteReply, 52, byteReply.length, (byte) 0);
		byteReply[52] = byteRequest[52];
		byteReply[53] = byteRequest[53];
		byteReply[10] = (byte) (m_nDeviceType >> 8);
		byteReply[11] = (byte) m_nDeviceType;
		byteReply[12] = 0;
		System.arraycopy(m_byteMac, 0, byteReply, 13, 3);
		byteReply[16] = 0;
		System.arraycopy(m_byteMac, 3, byteReply, 17, 3);
		byteReply[54] = (byte) (nDataLen >> 8);
		byteReply[55] = (byte) nDataLen;
		return byteReply;
	}

	/** The layout parseDiscoveryReponse reads: name from 168, description straight after it. */
	private byte[] discoveryReply(byte[] byteRequest)
	{
		byte[] byteReply = header(byteRequest, 112 + m_byteName.length + m_byteDescription.length);
		System.arraycopy(m_byteFirmware, 0, byteReply, 56, 4);
		System.arraycopy(m_byteMac, 0, byteReply, 64, 6);
		System.arraycopy(m_byteIP, 0, byteReply, 72, 4);
		System.arraycopy(m_byteMask, 0, byteReply, 76, 4);
		System.arraycopy(m_byteGateway, 0, byteReply, 80, 4);
		byteReply[142] = (byte) m_nDHCP;
		writeInt(byteReply, 148, m_byteName.length);
		writeInt(byteReply, 156, m_byteDescription.length);
		// the description's offset within the name and description area
		writeInt(byteReply, 160, m_byteName.length);
		System.arraycopy(m_byteName, 0, byteReply, 168, m_byteName.length);
		System.arraycopy(m_byteDescription, 0, byteReply, 168 + m_byteName.length, m_byteDescription.length);
		return byteReply;
	}

	/** Get Service: the five service fields from 56, the reserved block from 76 (200 bytes in all). */
	private byte[] serviceReply(byte[] byteRequest)
	{
		byte[] byteReply = header(byteRequest, 144);
		for (int i = 0; i < 5; i++)
			writeInt(byteReply, 56 + 4 * i, m_nService[i]);
		System.arraycopy(m_byteReserved, 0, byteReply, 76, 124);
		return byteReply;
	}

	/** Result 0 (done) at 68-71. */
	private byte[] resultReply(byte[] byteRequest)
	{
		return header(byteRequest, 16);
	}

	private static int readInt(byte[] byteData, int nOffset)
	{
		return ((byteData[nOffset] & 0xFF) << 24) | ((byteData[nOffset + 1] & 0xFF) << 16)
			| ((byteData[nOffset + 2] & 0xFF) << 8) | (byteData[nOffset + 3] & 0xFF);
	}

	private static void writeInt(byte[] byteData, int nOffset, int nValue)
	{
		for (int i = 0; i < 4; i++)
			byteData[nOffset + i] = (byte) (nValue >> (24 - 8 * i));
	}

	private static byte[] parseBytes(String strValue, String strSeparator, int nRadix)
	{
		String[] strParts = strValue.split(strSeparator);
		byte[] byteData = new byte[strParts.length];
		for (int i = 0; i < strParts.length; i++)
			byteData[i] = (byte) Integer.parseInt(strParts[i].trim(), nRadix);
		return byteData;
	}

	private static String dotted(byte[] byteData)
	{
		StringBuilder sb = new StringBuilder();
		for (byte b : byteData)
			sb.append(sb.length() > 0 ? "." : "").append(b & 0xFF);
		return sb.toString();
	}
}
