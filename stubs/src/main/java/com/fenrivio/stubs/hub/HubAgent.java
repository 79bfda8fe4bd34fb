// STAND-IN (not part of the product) for a host that cannot be had here: see the class comment and the README, "Stand-ins".
package com.fenrivio.stubs.hub;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import com.fenrivio.stubs.StubSettings;

/**
 * STAND-IN DEVICE-LOGIN AGENT (not part of the product): plays a managed device's agent for the
 * UDP protocol on port 34952 that HubSession, HubCtrlView and Network speak (layouts as those
 * callers write and read them; multi-byte fields little-endian unless noted). It listens on a
 * loopback address only and keeps the device in memory: IP/mask/gateway (saved and current), ARP
 * and DHCP settings, community (auth) list, MIB views, trap receivers, users, tasks, a 1 MiB
 * memory addressed segment:offset (model word at F000:FFFD, MAC at F000:0002, image start segment
 * at F000:FFD6, firmware from C000:0000), the configuration pages and the file area. Answers:
 * locate 0xFB (to any sender), session open 0xF9 (password in the callers' encode_decode, checked
 * against the users), and for an open session the 0x1F reads (lists ended by 0xFC), 0x1E sets,
 * 0x21 deletes, 0x1A memory reads, 0x10 0x07 configuration read start, 0x1D/0x1C/0x26 writes,
 * 0x14/0x18/0x19 tasks, 0x37 file area, 0xFE close and 0x28 reset (no reply). Anything else gets
 * no reply. Settings (system properties or key=value arguments): address (127.0.0.1), port
 * (34952), user (admin), password (admin), type (27), mac (00:C0:F2:00:00:01), sysName, buildDate,
 * version, promFile, mask (255.255.255.0), gateway (0.0.0.0), startSegment (C000), configKB (8),
 * tasks (hmp,flashsav), files (local files put into the file area), dir (a folder whose files are in
 * the file area as they are at each request, besides those it holds: listed, read and deleted there;
 * the SNMP stand-in on the same address saves UMA configurations into it). Start: scripts/start-hub-agent.sh
 */
public class HubAgent
{
	private static final int ACK = 0xFD;
	private static final int NACK = 0xFC;
	private static final int CONFIG_BASE = 0xC0000;

	private final Properties m_props;
	private final Path m_dir;
	private DatagramSocket m_socket;
	private final Set<SocketAddress> m_setSessions = new HashSet<SocketAddress>();
	private final byte[] m_abyMemory = new byte[0x100000];
	private byte[] m_abyConfig;
	private final byte[][] m_abySaved = new byte[3][];
	private final byte[][] m_abyCurrent = new byte[3][];
	private int m_nDhcp;
	private int m_nArp = 1;
	private final List<byte[]> m_listAuth = new ArrayList<byte[]>();
	private final List<byte[]> m_listViews = new ArrayList<byte[]>();
	private final List<byte[]> m_listTraps = new ArrayList<byte[]>();
	private final List<String[]> m_listUsers = new ArrayList<String[]>();
	private final List<String> m_listTasks = new ArrayList<String>();
	private final List<LfaFile> m_listFiles = new ArrayList<LfaFile>();
	private int m_nNextHandle = 1;
	private int m_nWriteMode;
	private boolean m_bConfigRead;

	/** One entry of the file area. */
	public static class LfaFile
	{
		public String strName;
		public int nDevType;
		public int nTime;
		public int nDate;
		public int nHandle;
		public byte[] abyData = new byte[0];
		// the file of the folder dir it stands for, null when held in memory
		public Path path;
	}

	public HubAgent(Properties props)
	{
		m_props = props;
		m_dir = props.getProperty("dir") == null ? null : Paths.get(props.getProperty("dir"));
		byte[] abyAddress = ip(props.getProperty("address", "127.0.0.1"));
		m_abySaved[0] = abyAddress.clone();
		m_abySaved[1] = ip(props.getProperty("mask", "255.255.255.0"));
		m_abySaved[2] = ip(props.getProperty("gateway", "0.0.0.0"));
		for (int i = 0; i < 3; i++)
			m_abyCurrent[i] = m_abySaved[i].clone();
		m_listUsers.add(new String[] {props.getProperty("user", "admin"), props.getProperty("password", "admin"), "1"});
		int nType = Integer.parseInt(props.getProperty("type", "27"));
		m_abyMemory[0xFFFFD] = (byte)nType;
		m_abyMemory[0xFFFFE] = (byte)(nType >> 8);
		String[] astrMac = props.getProperty("mac", "00:C0:F2:00:00:01").split(":");
		for (int i = 0; i < 6; i++)
			m_abyMemory[0xF0002 + i] = (byte)Integer.parseInt(astrMac[i], 16);
		int nStart = Integer.parseInt(props.getProperty("startSegment", "C000"), 16);
		m_abyMemory[0xFFFD6] = (byte)nStart;
		m_abyMemory[0xFFFD7] = (byte)(nStart >> 8);
		m_abyConfig = new byte[1024 * Integer.parseInt(props.getProperty("configKB", "8"))];
		m_listTasks.addAll(Arrays.asList(props.getProperty("tasks", "hmp,flashsav").split(",")));
	}

	public static void main(String[] args) throws Exception
	{
		Properties props = StubSettings.read(args, "address", "port", "user", "password", "type", "mac", "sysName", "buildDate",
				"version", "promFile", "mask", "gateway", "startSegment", "configKB", "tasks", "files", "dir");
		HubAgent agent = new HubAgent(props);
		if (props.getProperty("files") != null)
			for (String strFile : props.getProperty("files").split(","))
				agent.putFile(Paths.get(strFile).getFileName().toString(), Integer.parseInt(props.getProperty("type", "27")),
					Files.readAllBytes(Paths.get(strFile)));
		agent.start();
		System.out.println("Device-login stand-in agent on " + props.getProperty("address", "127.0.0.1") + ":" + agent.m_socket.getLocalPort());
		Thread.currentThread().join();
	}

	public void start() throws IOException
	{
		m_socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(m_props.getProperty("address", "127.0.0.1")),
			Integer.parseInt(m_props.getProperty("port", "34952"))));
		Thread thread = new Thread(this::serve, "hub-agent");
		thread.setDaemon(true);
		thread.start();
	}

	public void stop()
	{
		if (m_socket != null)
			m_socket.close();
	}

	private void serve()
	{
		byte[] abyBuffer = new byte[2048];
		while (!m_socket.isClosed())
		{
			try
			{
				DatagramPacket packet = new DatagramPacket(abyBuffer, abyBuffer.length);
				m_socket.receive(packet);
				byte[] abyReply = answer(Arrays.copyOf(packet.getData(), packet.getLength()), packet.getSocketAddress());
				if (abyReply != null)
					m_socket.send(new DatagramPacket(abyReply, abyReply.length, packet.getSocketAddress()));
			}
			catch (IOException | RuntimeException e)
			{
				if (!m_socket.isClosed())
					System.out.println("hub agent: " + e);
			}
		}
	}

	/** The reply to one request, or null for none. */
	synchronized byte[] answer(byte[] r, SocketAddress from) throws IOException
	{
		int nOp = u8(r, 0);
		if (nOp == 0xFB)
			return locate();
		if (nOp == 0xF9)
			return open(r, from);
		if (!m_setSessions.contains(from))
			return null;
		switch (nOp)
		{
			case 0xFE:
				m_setSessions.remove(from);
				return new byte[] {(byte)ACK};
			case 0x28:
				m_setSessions.clear();
				for (int i = 0; i < 3; i++)
					m_abyCurrent[i] = m_abySaved[i].clone();
				return null;
			case 0x1F:
				return get(r);
			case 0x1E:
				return set(r);
			case 0x21:
				return delete(r);
			case 0x1A:
				return readMemory(r);
			case 0x10:
				if (u8(r, 1) != 0x07)
					return null;
				m_bConfigRead = true;
				int nPages = m_abyConfig.length / 1024;
				return new byte[] {0x11, 0x07, 0, 0, 0, 0, (byte)nPages, (byte)(nPages >> 8)};
			case 0x1D:
				m_nWriteMode = u8(r, 1);
				if (m_nWriteMode == 0x07)
					m_abyConfig = new byte[0];
				return reply(m_nWriteMode == 0x01 || m_nWriteMode == 0x04 || m_nWriteMode == 0x07);
			case 0x1C:
				return reply(write(m_abyMemory, u16(r, 3) * 16 + u16(r, 1), r, 7, u16(r, 5)));
			case 0x26:
				return writeLarge(r);
			case 0x14:
				return tasks();
			case 0x18:
				return reply(u16(r, 1) < m_listTasks.size());
			case 0x19:
				return reply(u16(r, 1) < m_listTasks.size() && !m_listTasks.set(u16(r, 1), "").isEmpty());
			case 0x37:
				return fileArea(r);
			default:
				return null;
		}
	}

	private byte[] locate()
	{
		byte[] a = new byte[69];
		a[0] = (byte)0xFA;
		a[1] = m_abyMemory[0xFFFFD];
		a[2] = m_abyMemory[0xFFFFE];
		text(a, 3, m_props.getProperty("sysName", "standin-hub"), 16, ' ');
		for (int i = 0; i < 3; i++)
			System.arraycopy(m_abyCurrent[i], 0, a, 19 + 4 * i, 4);
		System.arraycopy(m_abyMemory, 0xF0002, a, 31, 6);
		text(a, 37, m_props.getProperty("buildDate", "2020/01/01 00:00"), 16, ' ');
		text(a, 53, m_props.getProperty("version", "1.0.0"), 8, ' ');
		text(a, 61, m_props.getProperty("promFile", "STANDIN"), 8, ' ');
		return a;
	}

	private byte[] open(byte[] r, SocketAddress from)
	{
		String strUser = new String(r, 5, Math.min(u8(r, 4), 8), StandardCharsets.ISO_8859_1);
		String strPassword = encodeDecode(new String(r, 14, Math.min(u8(r, 13), 8), StandardCharsets.ISO_8859_1));
		for (String[] astrUser : m_listUsers)
			if (astrUser[0].equals(strUser) && astrUser[1].equals(strPassword))
			{
				m_setSessions.add(from);
				m_bConfigRead = false;
				m_nWriteMode = 0;
				return new byte[] {(byte)ACK};
			}
		return new byte[] {(byte)NACK};
	}

	/** The protocol's password encoding (HubCtrlView/HubSession encode_decode): XOR with 17, 24, 31, ... */
	static String encodeDecode(String s)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++)
			sb.append((char)(s.charAt(i) ^ (17 + 7 * i)));
		return sb.toString();
	}

	private byte[] get(byte[] r)
	{
		int nSub = u8(r, 1);
		switch (nSub)
		{
			case 1: case 2: case 3:
				byte[] a = {0x20, (byte)nSub, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0};
				System.arraycopy(m_abySaved[nSub - 1], 0, a, 4, 4);
				System.arraycopy(m_abyCurrent[nSub - 1], 0, a, 8, 4);
				return a;
			case 0x0A:
				return new byte[] {0x20, 0x0A, 0, 0, 1, (byte)m_nArp, 0};
			case 0x08:
				return new byte[] {0x20, 0x08, 1, 0, (byte)m_nDhcp};
			case 0x06:
				// cursor: the previous entry's community and address
				return next(m_listAuth, u8(r, 2) == 0 ? -1 : find(m_listAuth, r, 35), 0x06);
			case 0x05:
				return next(m_listViews, u8(r, 2) == 0 ? -1 : find(m_listViews, r, 0), 0x05);
			case 0x04:
				return next(m_listTraps, r.length < 28 || u8(r, 27) == 0 ? -1 : find(m_listTraps, r, 19), 0x04);
			case 0x09:
				int nUser = -1;
				for (int i = 0; r.length > 2 && i < m_listUsers.size(); i++)
					if (m_listUsers.get(i)[0].equals(new String(r, 2, 8, StandardCharsets.ISO_8859_1).trim()))
						nUser = i;
				if (nUser + 1 >= m_listUsers.size() || (r.length > 2 && nUser < 0))
					return new byte[] {(byte)NACK};
				String[] astrUser = m_listUsers.get(nUser + 1);
				byte[] u = new byte[20];
				u[0] = 0x20;
				u[1] = 0x09;
				text(u, 2, astrUser[0], 8, ' ');
				// the user list carries the password as it is: HubSession reads that field unencoded
				u[10] = (byte)astrUser[1].length();
				text(u, 11, astrUser[1], 8, ' ');
				u[19] = (byte)Integer.parseInt(astrUser[2]);
				return u;
			default:
				return null;
		}
	}

	/** Replies with the entry after nIndex as 0x20 nSub entry, or 0xFC at the end. */
	private byte[] next(List<byte[]> list, int nIndex, int nSub)
	{
		if (nIndex + 1 >= list.size() || nIndex < -1)
			return new byte[] {(byte)NACK};
		byte[] abyEntry = list.get(nIndex + 1);
		byte[] a = new byte[abyEntry.length + 2];
		a[0] = 0x20;
		a[1] = (byte)nSub;
		System.arraycopy(abyEntry, 0, a, 2, abyEntry.length);
		return a;
	}

	/**
	 * The index of the entry with the request's community (and, for nIpAt > 0, the four address
	 * bytes at nIpAt of the request), -2 when none matches. Auth and view entries start with the
	 * community length. A trap entry is found by its address alone: HubCtrlView.addTrapDef deletes
	 * a receiver with its community already changed.
	 */
	private int find(List<byte[]> list, byte[] r, int nIpAt)
	{
		int nCommAt = nIpAt == 19 ? 27 : 2;
		for (int i = 0; i < list.size(); i++)
		{
			byte[] e = list.get(i);
			if ((nIpAt == 19 || Arrays.equals(e, nCommAt - 2, nCommAt - 2 + 33, r, nCommAt, nCommAt + 33))
					&& (nIpAt == 0 || Arrays.equals(e, nIpAt - 2, nIpAt + 2, r, nIpAt, nIpAt + 4)))
				return i;
		}
		return -2;
	}

	private byte[] set(byte[] r)
	{
		int nSub = u8(r, 1);
		switch (nSub)
		{
			case 1: case 2: case 3:
				m_abySaved[nSub - 1] = Arrays.copyOfRange(r, 4, 8);
				return reply(true);
			case 0x08:
				m_nDhcp = u8(r, 4);
				return reply(true);
			case 0x06:
				// kept as the read reply lays it out: community, address, access as a short
				byte[] abyAuth = Arrays.copyOfRange(r, 2, 41);
				abyAuth[38] = 0;
				return put(m_listAuth, find(m_listAuth, r, 35), abyAuth);
			case 0x05:
				return put(m_listViews, find(m_listViews, r, 0), Arrays.copyOfRange(r, 2, 41));
			case 0x04:
				return put(m_listTraps, find(m_listTraps, r, 19), Arrays.copyOfRange(r, 2, 60));
			case 0x09:
				String strName = new String(r, 2, 8, StandardCharsets.ISO_8859_1).trim();
				String strPassword = encodeDecode(new String(r, 11, Math.min(u8(r, 10), 8), StandardCharsets.ISO_8859_1));
				m_listUsers.removeIf(a -> a[0].equals(strName));
				m_listUsers.add(new String[] {strName, strPassword, Integer.toString(u8(r, 19))});
				return reply(true);
			default:
				return null;
		}
	}

	private byte[] put(List<byte[]> list, int nIndex, byte[] abyEntry)
	{
		if (nIndex >= 0)
			list.set(nIndex, abyEntry);
		else
			list.add(abyEntry);
		return reply(true);
	}

	private byte[] delete(byte[] r)
	{
		int nSub = u8(r, 1);
		switch (nSub)
		{
			case 0x06:
				return remove(m_listAuth, find(m_listAuth, r, 35));
			case 0x05:
				return remove(m_listViews, find(m_listViews, r, 0));
			case 0x04:
				return remove(m_listTraps, find(m_listTraps, r, 19));
			case 0x09:
				String strName = new String(r, 2, 8, StandardCharsets.ISO_8859_1).trim();
				return reply(m_listUsers.removeIf(a -> a[0].equals(strName)));
			default:
				return null;
		}
	}

	private byte[] remove(List<byte[]> list, int nIndex)
	{
		if (nIndex >= 0)
			list.remove(nIndex);
		return reply(nIndex >= 0);
	}

	/** 0x1A: echoes offset, segment and count, then the bytes; configuration pages after 0x10 0x07. */
	private byte[] readMemory(byte[] r)
	{
		int nAddress = u16(r, 3) * 16 + u16(r, 1);
		int nCount = u16(r, 5);
		byte[] abySource = m_abyMemory;
		if (m_bConfigRead && nAddress >= CONFIG_BASE && nAddress < CONFIG_BASE + m_abyConfig.length)
		{
			abySource = m_abyConfig;
			nAddress -= CONFIG_BASE;
		}
		if (nAddress + nCount > abySource.length)
			return new byte[] {(byte)NACK};
		byte[] a = Arrays.copyOf(r, 7 + nCount);
		a[0] = 0x1B;
		System.arraycopy(abySource, nAddress, a, 7, nCount);
		return a;
	}

	/** 0x26: after 0x1D 0x07 a configuration page, after 0x1D 0x04 firmware from C000:0000. */
	private byte[] writeLarge(byte[] r)
	{
		int nOffset = u16(r, 1) | (u16(r, 3) << 16);
		int nCount = u16(r, 5);
		if (m_nWriteMode == 0x07)
		{
			if (nOffset + nCount > m_abyConfig.length)
				m_abyConfig = Arrays.copyOf(m_abyConfig, (nOffset + nCount + 1023) / 1024 * 1024);
			return reply(write(m_abyConfig, nOffset, r, 7, nCount));
		}
		return reply(m_nWriteMode == 0x04 && write(m_abyMemory, CONFIG_BASE + nOffset, r, 7, nCount));
	}

	private boolean write(byte[] abyTarget, int nAddress, byte[] r, int nFrom, int nCount)
	{
		if (nAddress < 0 || nAddress + nCount > abyTarget.length || nFrom + nCount > r.length)
			return false;
		System.arraycopy(r, nFrom, abyTarget, nAddress, nCount);
		return true;
	}

	/** 0x15 and 14 bytes a task: id (its place in the list), two bytes, a short, the name; killed tasks are left out. */
	private byte[] tasks()
	{
		List<byte[]> list = new ArrayList<byte[]>();
		for (int i = 0; i < m_listTasks.size(); i++)
			if (!m_listTasks.get(i).isEmpty())
			{
				byte[] e = new byte[14];
				e[0] = (byte)i;
				text(e, 6, m_listTasks.get(i), 8, ' ');
				list.add(e);
			}
		byte[] a = new byte[3 + 14 * list.size()];
		a[0] = 0x15;
		a[1] = (byte)(14 * list.size());
		a[2] = (byte)((14 * list.size()) >> 8);
		for (int i = 0; i < list.size(); i++)
			System.arraycopy(list.get(i), 0, a, 3 + 14 * i, 14);
		return a;
	}

	private byte[] fileArea(byte[] r) throws IOException
	{
		refresh();
		switch (u8(r, 1))
		{
			case 1:
				return reply(true);
			case 2:
			case 3:
				String strName = new String(r, 2, 32, StandardCharsets.ISO_8859_1).replaceAll("\0.*", "");
				LfaFile file = file(strName);
				if (u8(r, 1) == 3 && file == null)
					return new byte[] {(byte)NACK};
				if (u8(r, 1) == 2)
				{
					m_listFiles.remove(file);
					file = putFile(strName, u8(r, 36), new byte[0]);
					file.nTime = u16(r, 42);
					file.nDate = u16(r, 44);
				}
				return new byte[] {0x37, 0x0A, (byte)file.nHandle, (byte)(file.nHandle >> 8)};
			case 4:
				LfaFile target = handle(u16(r, 2));
				int nPos = u16(r, 4) | (u16(r, 6) << 16);
				int nSize = u16(r, 8) | (u16(r, 10) << 16);
				if (target == null || 12 + nSize > r.length)
					return new byte[] {(byte)NACK};
				if (nPos + nSize > target.abyData.length)
					target.abyData = Arrays.copyOf(target.abyData, nPos + nSize);
				System.arraycopy(r, 12, target.abyData, nPos, nSize);
				return reply(true);
			case 5:
				LfaFile source = handle(u16(r, 2));
				int nFrom = u16(r, 4) | (u16(r, 6) << 16);
				int nCount = u16(r, 8) | (u16(r, 10) << 16);
				if (source == null || nFrom >= source.abyData.length)
					return new byte[] {(byte)NACK};
				// the request's header, then the bytes read, zeros past the end of the file
				byte[] a = Arrays.copyOf(Arrays.copyOf(r, 12), 12 + nCount);
				System.arraycopy(source.abyData, nFrom, a, 12, Math.min(nCount, source.abyData.length - nFrom));
				return a;
			case 6:
				LfaFile gone = handle(u16(r, 2));
				if (gone != null && gone.path != null)
					Files.deleteIfExists(gone.path);
				return reply(m_listFiles.remove(gone));
			case 7:
				// cursor: the previous entry's name, empty for the first
				String strAfter = new String(r, 2, 32, StandardCharsets.ISO_8859_1).replaceAll("\0.*", "");
				int nIndex = strAfter.isEmpty() ? 0 : m_listFiles.indexOf(file(strAfter)) + 1;
				if (nIndex <= 0 && !strAfter.isEmpty() || nIndex >= m_listFiles.size())
					return new byte[] {(byte)NACK};
				LfaFile entry = m_listFiles.get(nIndex);
				byte[] e = new byte[46];
				e[0] = 0x37;
				e[1] = 0x0A;
				text(e, 2, entry.strName, 32, '\0');
				e[35] = 1;
				e[36] = (byte)entry.nDevType;
				for (int i = 0; i < 4; i++)
					e[38 + i] = (byte)(entry.abyData.length >> (8 * i));
				e[42] = (byte)entry.nTime;
				e[43] = (byte)(entry.nTime >> 8);
				e[44] = (byte)entry.nDate;
				e[45] = (byte)(entry.nDate >> 8);
				return e;
			default:
				return null;
		}
	}

	/** Puts a file into the file area (as the device's own programs write one), replacing one of the same name. */
	public synchronized LfaFile putFile(String strName, int nDevType, byte[] abyData)
	{
		m_listFiles.remove(file(strName));
		LfaFile file = new LfaFile();
		file.strName = strName;
		file.nDevType = nDevType;
		file.abyData = abyData;
		file.nHandle = m_nNextHandle++;
		m_listFiles.add(file);
		return file;
	}

	/** dir: the folder's files join the file area as they are now, and leave it once gone from the folder. */
	private void refresh() throws IOException
	{
		if (m_dir == null)
			return;
		m_listFiles.removeIf(f -> f.path != null && !Files.isRegularFile(f.path));
		if (!Files.isDirectory(m_dir))
			return;
		try (DirectoryStream<Path> stream = Files.newDirectoryStream(m_dir))
		{
			for (Path path : stream)
			{
				LfaFile file = file(path.getFileName().toString());
				if (file == null && Files.isRegularFile(path))
					putFile(path.getFileName().toString(), Integer.parseInt(m_props.getProperty("type", "27")), Files.readAllBytes(path)).path = path;
				else if (file != null && path.equals(file.path))
					file.abyData = Files.readAllBytes(path);
			}
		}
	}

	private LfaFile file(String strName)
	{
		for (LfaFile file : m_listFiles)
			if (file.strName.equalsIgnoreCase(strName))
				return file;
		return null;
	}

	private LfaFile handle(int nHandle)
	{
		for (LfaFile file : m_listFiles)
			if (file.nHandle == nHandle)
				return file;
		return null;
	}

	// ---- state as a test or a by-hand check reads it ----

	/** Saved (index 0) or current (1) IP address, mask and gateway. */
	public synchronized String[] addresses(int nWhich)
	{
		String[] astr = new String[3];
		for (int i = 0; i < 3; i++)
			astr[i] = dotted(nWhich == 0 ? m_abySaved[i] : m_abyCurrent[i], 0);
		return astr;
	}

	public synchronized int dhcp()
	{
		return m_nDhcp;
	}

	/** The users as "name:password:access". */
	public synchronized List<String> users()
	{
		List<String> list = new ArrayList<String>();
		for (String[] a : m_listUsers)
			list.add(String.join(":", a));
		return list;
	}

	/** The trap receivers as "address:community:traps:type". */
	public synchronized List<String> trapReceivers()
	{
		List<String> list = new ArrayList<String>();
		for (byte[] e : m_listTraps)
			list.add(dotted(e, 17) + ":" + new String(e, 26, e[25], StandardCharsets.ISO_8859_1) + ":"
				+ (u16(e, 23)) + ":" + e[0]);
		return list;
	}

	/** nCount bytes of memory from segment:offset. */
	public synchronized byte[] memory(int nSegment, int nOffset, int nCount)
	{
		return Arrays.copyOfRange(m_abyMemory, nSegment * 16 + nOffset, nSegment * 16 + nOffset + nCount);
	}

	public synchronized byte[] config()
	{
		return m_abyConfig.clone();
	}

	private byte[] reply(boolean bOk)
	{
		return new byte[] {(byte)(bOk ? ACK : NACK)};
	}

	private static int u8(byte[] a, int n)
	{
		return n < a.length ? a[n] & 0xFF : 0;
	}

	private static int u16(byte[] a, int n)
	{
		return u8(a, n) | (u8(a, n + 1) << 8);
	}

	private static void text(byte[] a, int nAt, String s, int nLen, char cPad)
	{
		for (int i = 0; i < nLen; i++)
			a[nAt + i] = (byte)(i < s.length() ? s.charAt(i) : cPad);
	}

	private static String dotted(byte[] a, int n)
	{
		return u8(a, n) + "." + u8(a, n + 1) + "." + u8(a, n + 2) + "." + u8(a, n + 3);
	}

	private static byte[] ip(String s)
	{
		byte[] a = new byte[4];
		String[] astr = s.split("\\.");
		for (int i = 0; i < 4; i++)
			a[i] = (byte)Integer.parseInt(astr[i]);
		return a;
	}
}
