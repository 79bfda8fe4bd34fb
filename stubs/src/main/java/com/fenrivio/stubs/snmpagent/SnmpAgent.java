// STAND-IN (not part of the product) for a host that cannot be had here: see the class comment and the README, "Stand-ins".
package com.fenrivio.stubs.snmpagent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.PrivAES128;
import org.snmp4j.security.PrivDES;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Counter64;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

import com.fenrivio.stubs.StubSettings;

/**
 * STAND-IN SNMP AGENT (not part of the product): plays the managed devices that cannot be had here.
 * It listens on a loopback address only (127.0.0.x) and answers GET, GETNEXT, GETBULK and SET for
 * SNMP v1 and v2c (read with the get or set community, write with the set community) and for v3
 * with the one USM user it is given. Its OIDs are loaded from a plain text file, one
 * "OID TYPE VALUE" a line (TYPE: INTEGER, STRING, HEX, OID, IPADDRESS, COUNTER32, GAUGE32,
 * TIMETICKS, COUNTER64; '#' starts a comment), and kept in memory, so what is set is read back.
 * A line "OID ROWSTATUS" marks a RowStatus column: createAndGo(4) stores active(1),
 * createAndWait(5) stores notInService(2), destroy(6) removes the row from its table. A set to an
 * object the agent does not hold is refused (noCreation, v1 noSuchName) unless it lies in a RowStatus
 * table. A row created in a table whose column 1 holds its rows' index gets that column too.
 * More lines tell how the device behaves (a column is an OID without its row index):
 *   COLUMN ROWSTATUS ACTIVE [PARTOF COLUMN2]  rows created with createAndWait go active at the end of
 *                                       the set; PARTOF: they go when the row of that RowStatus column
 *                                       whose index begins theirs is destroyed
 *   COLUMN DEFVAL TYPE VALUE            the column's value in each row the agent creates in its table
 *   OID NEXTINDEX COLUMN                the next free index of that RowStatus column's table: after a
 *                                       create it is the new row's last index arc + 1 (a column here
 *                                       is indexed by the new row's other arcs)
 *   ENTRY ROWOF COLUMN 2.1              the table ENTRY has a row (DEFVAL columns) for each row of
 *                                       that RowStatus column that goes active, its index arcs in the
 *                                       order given, and loses it when that row goes
 *   COLUMN COUNTDOWN COLUMN2            each get of a cell set above 0 finds it one lower and the
 *                                       same row of COLUMN2 one higher
 *   COLUMN STEPS COLUMN2 V1 V2 ...      after a set to a row of COLUMN2, the gets of the same row of
 *                                       the column find V1, V2 ... (INTEGER), staying at the last
 *   OID OFF VALUE                       setting the object to VALUE stops the agent answering
 *   COLUMN SAVE V COLUMN2               a set of V to a row of COLUMN writes into the folder dir (setting)
 *                                       a file named by the same row of COLUMN2: the objects of the slot
 *                                       numbered by the row index (the device's without such a slot) as
 *                                       they are now, one "OID = VALUE" a line
 *   SLOT N                              the lines below are module slot N's objects, answered to the
 *                                       communities <community>_c01_mNN (two digits at least)
 * Settings (system properties or key=value arguments): address (127.0.0.1), port (1161), oids (file),
 * getCommunity (public), setCommunity (private), v3user, v3authProto (MD5|SHA), v3authPassword,
 * v3privProto (DES|AES), v3privPassword, dir (the folder SAVE writes to). Start: scripts/start-snmp-agent.sh key=value...
 */
public class SnmpAgent implements CommandResponder
{
	private static final Pattern SLOT_COMMUNITY = Pattern.compile("(.*)_c01_m(\\d\\d+)");
	private final TreeMap<OID, Variable> m_mapDevice = new TreeMap<OID, Variable>();
	private final TreeMap<Integer, TreeMap<OID, Variable>> m_mapSlots = new TreeMap<Integer, TreeMap<OID, Variable>>();
	// the objects of the request being answered: the device's or a slot's
	private TreeMap<OID, Variable> m_mapOids = m_mapDevice;
	private final TreeSet<OID> m_setRowStatus = new TreeSet<OID>();
	private final TreeSet<OID> m_setActive = new TreeSet<OID>();
	private final TreeMap<OID, OID> m_mapPartOf = new TreeMap<OID, OID>();
	private final TreeMap<OID, Variable> m_mapDefVal = new TreeMap<OID, Variable>();
	private final TreeMap<OID, OID> m_mapNextIndex = new TreeMap<OID, OID>();
	private final TreeMap<OID, OID> m_mapRowOf = new TreeMap<OID, OID>();
	private final TreeMap<OID, int[]> m_mapRowOfOrder = new TreeMap<OID, int[]>();
	private final TreeMap<OID, OID> m_mapCountdown = new TreeMap<OID, OID>();
	private final TreeMap<OID, OID> m_mapStepsTrigger = new TreeMap<OID, OID>();
	private final TreeMap<OID, List<Variable>> m_mapSteps = new TreeMap<OID, List<Variable>>();
	private final TreeMap<OID, LinkedList<Variable>> m_mapPending = new TreeMap<OID, LinkedList<Variable>>();
	private final TreeMap<OID, Variable> m_mapOff = new TreeMap<OID, Variable>();
	private final TreeMap<OID, Variable> m_mapSave = new TreeMap<OID, Variable>();
	private final TreeMap<OID, OID> m_mapSaveName = new TreeMap<OID, OID>();
	private boolean m_bOff;
	private final Properties m_props;
	private Snmp m_snmp;
	private DefaultUdpTransportMapping m_transport;

	public SnmpAgent(Properties props)
	{
		m_props = props;
	}

	public static void main(String[] args) throws Exception
	{
		Properties props = StubSettings.read(args, "address", "port", "oids", "getCommunity", "setCommunity", "v3user",
				"v3authProto", "v3authPassword", "v3privProto", "v3privPassword", "dir");
		SnmpAgent agent = new SnmpAgent(props);
		if (props.getProperty("oids") != null)
			try (Reader reader = Files.newBufferedReader(Paths.get(props.getProperty("oids"))))
			{
				agent.load(reader);
			}
		agent.start();
		System.out.println("SNMP stand-in agent on " + props.getProperty("address", "127.0.0.1") + ":" + agent.getPort()
			+ " with " + agent.m_mapDevice.size() + " OIDs and " + agent.m_mapSlots.size() + " slots");
		Thread.currentThread().join();
	}

	/** Adds the lines of an OID file to the table. */
	public synchronized void load(Reader reader) throws IOException
	{
		BufferedReader in = new BufferedReader(reader);
		TreeMap<OID, Variable> map = m_mapDevice;
		String strLine;
		while ((strLine = in.readLine()) != null)
		{
			strLine = strLine.trim();
			if (strLine.isEmpty() || strLine.startsWith("#"))
				continue;
			String[] parts = strLine.split("\\s+");
			if (parts[0].equalsIgnoreCase("SLOT"))
			{
				map = m_mapSlots.computeIfAbsent(Integer.parseInt(parts[1]), n -> new TreeMap<OID, Variable>());
				continue;
			}
			OID oid = oid(parts[0]);
			switch (parts[1].toUpperCase())
			{
				case "ROWSTATUS":
					m_setRowStatus.add(oid);
					if (Arrays.asList(parts).contains("ACTIVE"))
						m_setActive.add(oid);
					if (Arrays.asList(parts).contains("PARTOF"))
						m_mapPartOf.put(oid, oid(parts[Arrays.asList(parts).indexOf("PARTOF") + 1]));
					break;
				case "DEFVAL":
					String[] def = strLine.split("\\s+", 4);
					m_mapDefVal.put(oid, parse(def[2], def.length > 3 ? def[3] : ""));
					break;
				case "NEXTINDEX":
					m_mapNextIndex.put(oid, oid(parts[2]));
					break;
				case "ROWOF":
					m_mapRowOf.put(oid, oid(parts[2]));
					m_mapRowOfOrder.put(oid, Arrays.stream(parts[3].split("\\.")).mapToInt(Integer::parseInt).toArray());
					break;
				case "COUNTDOWN":
					m_mapCountdown.put(oid, oid(parts[2]));
					break;
				case "STEPS":
					m_mapStepsTrigger.put(oid, oid(parts[2]));
					List<Variable> listSteps = new ArrayList<Variable>();
					for (int i = 3; i < parts.length; i++)
						listSteps.add(new Integer32(Integer.parseInt(parts[i])));
					m_mapSteps.put(oid, listSteps);
					break;
				case "OFF":
					m_mapOff.put(oid, new Integer32(Integer.parseInt(parts[2])));
					break;
				case "SAVE":
					m_mapSave.put(oid, new Integer32(Integer.parseInt(parts[2])));
					m_mapSaveName.put(oid, oid(parts[3]));
					break;
				default:
					String[] value = strLine.split("\\s+", 3);
					map.put(oid, parse(value[1], value.length > 2 ? value[2] : ""));
			}
		}
	}

	private static OID oid(String strOID)
	{
		return new OID(strOID.startsWith(".") ? strOID.substring(1) : strOID);
	}

	/** Current value of an OID, or null (lets a test see what a set left behind). */
	public synchronized Variable getValue(String strOID)
	{
		return m_mapDevice.get(new OID(strOID));
	}

	public synchronized void start() throws IOException
	{
		InetAddress address = InetAddress.getByName(m_props.getProperty("address", "127.0.0.1"));
		if (!address.isLoopbackAddress())
			throw new IOException("the stand-in agent listens on loopback addresses only, not " + address);
		m_transport = new DefaultUdpTransportMapping(new UdpAddress(address, Integer.parseInt(m_props.getProperty("port", "1161"))));
		MessageDispatcherImpl dispatcher = new MessageDispatcherImpl();
		dispatcher.addMessageProcessingModel(new MPv1());
		dispatcher.addMessageProcessingModel(new MPv2c());
		SecurityProtocols protocols = SecurityProtocols.getInstance();
		protocols.addAuthenticationProtocol(new AuthMD5());
		protocols.addAuthenticationProtocol(new AuthSHA());
		protocols.addPrivacyProtocol(new PrivDES());
		protocols.addPrivacyProtocol(new PrivAES128());
		USM usm = new USM(protocols, new OctetString(MPv3.createLocalEngineID()), 0);
		String strUser = m_props.getProperty("v3user");
		if (strUser != null)
		{
			String strAuth = m_props.getProperty("v3authProto", "");
			String strPriv = m_props.getProperty("v3privProto", "");
			OID authOid = strAuth.equalsIgnoreCase("MD5") ? AuthMD5.ID : strAuth.equalsIgnoreCase("SHA") ? AuthSHA.ID : null;
			OID privOid = strPriv.equalsIgnoreCase("DES") ? PrivDES.ID : strPriv.equalsIgnoreCase("AES") ? PrivAES128.ID : null;
			usm.addUser(new UsmUser(new OctetString(strUser), authOid,
				authOid == null ? null : new OctetString(m_props.getProperty("v3authPassword", "")), privOid,
				privOid == null ? null : new OctetString(m_props.getProperty("v3privPassword", ""))));
		}
		dispatcher.addMessageProcessingModel(new MPv3(usm));
		m_snmp = new Snmp(dispatcher, m_transport);
		m_snmp.addCommandResponder(this);
		m_snmp.listen();
	}

	/** The port listened on (the real one when port 0 asked for a free one). */
	public int getPort()
	{
		return m_transport.getListenAddress().getPort();
	}

	public synchronized void stop() throws IOException
	{
		if (m_snmp != null)
			m_snmp.close();
		m_snmp = null;
	}

	@Override
	public synchronized <A extends org.snmp4j.smi.Address> void processPdu(CommandResponderEvent<A> event)
	{
		PDU request = event.getPDU();
		// SNMP switched off: nothing is answered
		if (request == null || m_bOff)
			return;
		int nType = request.getType();
		boolean bV1 = event.getMessageProcessingModel() == org.snmp4j.mp.MessageProcessingModel.MPv1;
		m_mapOids = m_mapDevice;
		if (event.getMessageProcessingModel() != org.snmp4j.mp.MessageProcessingModel.MPv3)
		{
			// Wrong community: dropped without answer, as an agent does.
			String strCommunity = new String(event.getSecurityName());
			// a module's community: the chassis answers from that slot's objects (an empty slot does not answer)
			Matcher matcher = SLOT_COMMUNITY.matcher(strCommunity);
			if (matcher.matches())
			{
				m_mapOids = m_mapSlots.get(Integer.parseInt(matcher.group(2)));
				if (m_mapOids == null)
					return;
				strCommunity = matcher.group(1);
			}
			boolean bWrite = strCommunity.equals(m_props.getProperty("setCommunity", "private"));
			if (!bWrite && (nType == PDU.SET || !strCommunity.equals(m_props.getProperty("getCommunity", "public"))))
				return;
		}
		if (nType != PDU.GET && nType != PDU.GETNEXT && nType != PDU.GETBULK && nType != PDU.SET)
			return;
		PDU response = (PDU) request.clone();
		response.setType(PDU.RESPONSE);
		response.setErrorStatus(0);
		response.setErrorIndex(0);
		if (nType == PDU.SET)
			set(response, bV1);
		else if (nType == PDU.GETBULK)
			getBulk(request, response, event.getMaxSizeResponsePDU());
		else
			for (int i = 0; i < response.size() && response.getErrorStatus() == 0; i++)
			{
				VariableBinding vb = response.get(i);
				if (nType == PDU.GET)
					step(vb.getOid());
				Map.Entry<OID, Variable> entry = nType == PDU.GET ? find(vb.getOid()) : next(vb.getOid(), bV1);
				if (entry != null)
				{
					vb.setOid(entry.getKey());
					vb.setVariable(entry.getValue());
				}
				else if (bV1)
					error(response, request, SnmpConstants.SNMP_ERROR_NO_SUCH_NAME, i);
				else if (nType == PDU.GETNEXT)
					vb.setVariable(Null.endOfMibView);
				else
					vb.setVariable(hasChildren(new OID(vb.getOid().getValue(), 0, vb.getOid().size() - 1)) ? Null.noSuchInstance : Null.noSuchObject);
			}
		event.setProcessed(true);
		// the set that switches SNMP off gets no answer either
		if (m_bOff)
			return;
		try
		{
			event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(), event.getSecurityModel(),
				event.getSecurityName(), event.getSecurityLevel(), response, event.getMaxSizeResponsePDU(),
				event.getStateReference(), new StatusInformation());
		}
		catch (Exception e)
		{
			System.err.println("SNMP stand-in agent: response not sent: " + e);
		}
	}

	private Map.Entry<OID, Variable> find(OID oid)
	{
		Variable value = m_mapOids.get(oid);
		return value == null ? null : Map.entry(oid, value);
	}

	private Map.Entry<OID, Variable> next(OID oid, boolean bV1)
	{
		Map.Entry<OID, Variable> entry = m_mapOids.higherEntry(oid);
		// SNMPv1 has no Counter64: such objects are skipped
		while (bV1 && entry != null && entry.getValue() instanceof Counter64)
			entry = m_mapOids.higherEntry(entry.getKey());
		return entry;
	}

	private boolean hasChildren(OID parent)
	{
		OID first = m_mapOids.higherKey(parent);
		return first != null && first.startsWith(parent);
	}

	private void getBulk(PDU request, PDU response, int nMaxSize)
	{
		int nNonRepeaters = Math.max(0, Math.min(request.getNonRepeaters(), request.size()));
		int nRepetitions = Math.max(0, request.getMaxRepetitions());
		List<VariableBinding> list = new ArrayList<VariableBinding>();
		for (int i = 0; i < nNonRepeaters; i++)
			list.add(nextBinding(request.get(i).getOid()));
		List<VariableBinding> last = new ArrayList<VariableBinding>(request.getVariableBindings().subList(nNonRepeaters, request.size()));
		response.setVariableBindings(list);
		for (int r = 0; r < nRepetitions && !last.isEmpty(); r++)
		{
			boolean bAllEnd = true;
			for (int i = 0; i < last.size(); i++)
			{
				VariableBinding vb = nextBinding(last.get(i).getOid());
				bAllEnd &= vb.getVariable() == Null.endOfMibView;
				last.set(i, vb);
				response.add(vb);
				if (response.getBERLength() > nMaxSize - 64)
				{
					response.trim();
					return;
				}
			}
			if (bAllEnd)
				break;
		}
	}

	private VariableBinding nextBinding(OID oid)
	{
		Map.Entry<OID, Variable> entry = next(oid, false);
		return entry == null ? new VariableBinding(oid, Null.endOfMibView) : new VariableBinding(entry.getKey(), entry.getValue());
	}

	private void set(PDU response, boolean bV1)
	{
		// every binding is checked before any is stored, so a failed set changes nothing
		for (int i = 0; i < response.size(); i++)
		{
			VariableBinding vb = response.get(i);
			Variable old = m_mapOids.get(vb.getOid());
			OID column = rowStatusColumn(vb.getOid());
			if (old == null && !inRowStatusTable(vb.getOid()))
			{
				// an object the device does not have, outside a table where rows are made
				error(response, response, bV1 ? SnmpConstants.SNMP_ERROR_NO_SUCH_NAME : SnmpConstants.SNMP_ERROR_NO_CREATION, i);
				return;
			}
			if ((old != null && old.getSyntax() != vb.getVariable().getSyntax())
				|| (column != null && !(vb.getVariable() instanceof Integer32)))
			{
				error(response, response, bV1 ? SnmpConstants.SNMP_ERROR_BAD_VALUE : SnmpConstants.SNMP_ERROR_WRONG_TYPE, i);
				return;
			}
			if (old == null && vb.getVariable().isException())
			{
				error(response, response, bV1 ? SnmpConstants.SNMP_ERROR_BAD_VALUE : SnmpConstants.SNMP_ERROR_WRONG_VALUE, i);
				return;
			}
		}
		List<VariableBinding> listCreated = new ArrayList<VariableBinding>();
		List<OID> listSaves = new ArrayList<OID>();
		for (int i = 0; i < response.size(); i++)
		{
			VariableBinding vb = response.get(i);
			OID column = rowStatusColumn(vb.getOid());
			int nStatus = column == null ? 0 : vb.getVariable().toInt();
			OID index = column == null ? null : new OID(vb.getOid().getValue(), column.size(), vb.getOid().size() - column.size());
			if (nStatus == 6)
				destroy(column, index);
			else if (column != null)
			{
				Variable old = m_mapOids.put(vb.getOid(), new Integer32(nStatus == 4 ? 1 : nStatus == 5 ? 2 : nStatus));
				if (old == null && (nStatus == 4 || nStatus == 5))
					listCreated.add(vb);
				else if (nStatus == 1 && old != null && old.toInt() != 1)
					activated(column, index);
			}
			else
				m_mapOids.put(vb.getOid(), vb.getVariable());
			for (Map.Entry<OID, OID> steps : m_mapStepsTrigger.entrySet())
				if (vb.getOid().size() > steps.getValue().size() && vb.getOid().startsWith(steps.getValue()))
					m_mapPending.put(cell(steps.getKey(), vb.getOid(), steps.getValue().size()), new LinkedList<Variable>(m_mapSteps.get(steps.getKey())));
			if (vb.getVariable().equals(m_mapOff.get(vb.getOid())))
				m_bOff = true;
			for (Map.Entry<OID, Variable> save : m_mapSave.entrySet())
				if (vb.getOid().size() == save.getKey().size() + 1 && vb.getOid().startsWith(save.getKey()) && vb.getVariable().equals(save.getValue()))
					listSaves.add(cell(m_mapSaveName.get(save.getKey()), vb.getOid(), save.getKey().size()));
		}
		// the rows made here get the device's own columns once the set's values are stored
		for (VariableBinding vb : listCreated)
			created(rowStatusColumn(vb.getOid()), vb.getOid());
		// and the saves, once the whole set is stored: it may name the file after the command
		for (OID name : listSaves)
			save(name);
	}

	/** SAVE: the objects of the slot numbered by the name cell's row, written into the folder dir under the name it holds. */
	private void save(OID name)
	{
		Variable file = m_mapOids.get(name);
		if (m_props.getProperty("dir") == null || file == null || file.toString().isEmpty())
			return;
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<OID, Variable> entry : m_mapSlots.getOrDefault(name.last(), m_mapDevice).entrySet())
			sb.append(entry.getKey()).append(" = ").append(entry.getValue()).append('\n');
		try
		{
			Files.createDirectories(Paths.get(m_props.getProperty("dir")));
			Files.writeString(Paths.get(m_props.getProperty("dir")).resolve(Paths.get(file.toString()).getFileName()), sb);
		}
		catch (IOException | RuntimeException e)
		{
			System.err.println("SNMP stand-in agent: configuration not saved: " + e);
		}
	}

	/** A row the set created: its index column, DEFVAL columns, next-index objects, and active if its table says so. */
	private void created(OID column, OID oid)
	{
		OID index = new OID(oid.getValue(), column.size(), oid.size() - column.size());
		OID entry = new OID(column.getValue(), 0, column.size() - 1);
		OID indexColumn = new OID(entry.getValue()).append(1);
		Map.Entry<OID, Variable> first = m_mapOids.higherEntry(indexColumn);
		if (index.size() == 1 && first != null && first.getKey().size() == indexColumn.size() + 1 && first.getKey().startsWith(indexColumn)
			&& first.getValue() instanceof Integer32 && first.getKey().last() == first.getValue().toInt())
			m_mapOids.putIfAbsent(new OID(indexColumn.getValue()).append(index), new Integer32(index.last()));
		defaults(entry, index);
		for (Map.Entry<OID, OID> next : m_mapNextIndex.entrySet())
			if (next.getValue().equals(column))
			{
				OID target = new OID(next.getKey().getValue()).append(new OID(index.getValue(), 0, index.size() - 1));
				Variable value = m_mapOids.get(target);
				if (value == null || value.toInt() <= index.last())
					m_mapOids.put(target, new Integer32(index.last() + 1));
			}
		if (m_setActive.contains(column) && m_mapOids.get(oid).toInt() == 2)
		{
			m_mapOids.put(oid, new Integer32(1));
			activated(column, index);
		}
	}

	private void defaults(OID entry, OID index)
	{
		for (Map.Entry<OID, Variable> def : m_mapDefVal.entrySet())
			if (def.getKey().size() == entry.size() + 1 && def.getKey().startsWith(entry))
				m_mapOids.putIfAbsent(new OID(def.getKey().getValue()).append(index), def.getValue());
	}

	/** A row went active: the tables that follow its table get their row. */
	private void activated(OID column, OID index)
	{
		for (Map.Entry<OID, OID> rowOf : m_mapRowOf.entrySet())
			if (rowOf.getValue().equals(column))
				defaults(rowOf.getKey(), rowOfIndex(rowOf.getKey(), index));
	}

	private OID rowOfIndex(OID entry, OID index)
	{
		OID result = new OID();
		for (int nPos : m_mapRowOfOrder.get(entry))
			result.append(index.get(nPos - 1));
		return result;
	}

	/** destroy(6): every column of the row goes, with the rows that are part of it or follow it. */
	private void destroy(OID column, OID index)
	{
		removeRow(new OID(column.getValue(), 0, column.size() - 1), index);
		for (Map.Entry<OID, OID> rowOf : m_mapRowOf.entrySet())
			if (rowOf.getValue().equals(column))
				removeRow(rowOf.getKey(), rowOfIndex(rowOf.getKey(), index));
		for (Map.Entry<OID, OID> partOf : m_mapPartOf.entrySet())
			if (partOf.getValue().equals(column))
			{
				OID prefix = new OID(partOf.getKey().getValue()).append(index);
				List<OID> listRows = new ArrayList<OID>();
				for (OID oid : m_mapOids.tailMap(prefix).keySet())
					if (oid.startsWith(prefix))
						listRows.add(new OID(oid.getValue(), partOf.getKey().size(), oid.size() - partOf.getKey().size()));
				for (OID row : listRows)
					destroy(partOf.getKey(), row);
			}
	}

	private void removeRow(OID entry, OID index)
	{
		m_mapOids.keySet().removeIf(oid -> oid.startsWith(entry) && oid.size() == entry.size() + 1 + index.size()
			&& new OID(oid.getValue(), entry.size() + 1, index.size()).equals(index));
	}

	/** The device moves on between gets: a countdown goes one lower, a command one step further. */
	private void step(OID oid)
	{
		for (Map.Entry<OID, OID> countdown : m_mapCountdown.entrySet())
		{
			Variable value = m_mapOids.get(oid);
			if (oid.size() > countdown.getKey().size() && oid.startsWith(countdown.getKey()) && value != null && value.toInt() > 0)
			{
				m_mapOids.put(oid, new Integer32(value.toInt() - 1));
				OID reply = cell(countdown.getValue(), oid, countdown.getKey().size());
				Variable replies = m_mapOids.get(reply);
				if (replies instanceof Counter32)
					m_mapOids.put(reply, new Counter32(replies.toLong() + 1));
				else if (replies != null)
					m_mapOids.put(reply, new Integer32(replies.toInt() + 1));
			}
		}
		LinkedList<Variable> listPending = m_mapPending.get(oid);
		if (listPending != null && !listPending.isEmpty())
			m_mapOids.put(oid, listPending.poll());
	}

	/** The cell of another column in the same row (oid less its column's nColumnSize arcs). */
	private static OID cell(OID column, OID oid, int nColumnSize)
	{
		return new OID(column.getValue()).append(new OID(oid.getValue(), nColumnSize, oid.size() - nColumnSize));
	}

	private boolean inRowStatusTable(OID oid)
	{
		for (OID column : m_setRowStatus)
		{
			OID entry = new OID(column.getValue(), 0, column.size() - 1);
			if (oid.size() > column.size() && oid.startsWith(entry))
				return true;
		}
		return false;
	}

	private OID rowStatusColumn(OID oid)
	{
		for (OID column : m_setRowStatus)
			if (oid.size() > column.size() && oid.startsWith(column))
				return column;
		return null;
	}

	private static void error(PDU response, PDU request, int nStatus, int nIndex)
	{
		// the answer to a failed request carries the request's bindings
		if (response != request)
		{
			List<VariableBinding> list = new ArrayList<VariableBinding>();
			for (VariableBinding vb : request.getVariableBindings())
				list.add((VariableBinding) vb.clone());
			response.setVariableBindings(list);
		}
		response.setErrorStatus(nStatus);
		response.setErrorIndex(nIndex + 1);
	}

	private static Variable parse(String strType, String strValue)
	{
		switch (strType.toUpperCase())
		{
			case "INTEGER":
				return new Integer32(Integer.parseInt(strValue));
			case "STRING":
				return new OctetString(strValue);
			case "HEX":
				return OctetString.fromHexString(strValue.replace(" ", ":").replace("-", ":"), ':');
			case "OID":
				return new OID(strValue);
			case "IPADDRESS":
				return new IpAddress(strValue);
			case "COUNTER32":
				return new Counter32(Long.parseLong(strValue));
			case "GAUGE32":
				return new Gauge32(Long.parseLong(strValue));
			case "TIMETICKS":
				return new TimeTicks(Long.parseLong(strValue));
			case "COUNTER64":
				return new Counter64(Long.parseUnsignedLong(strValue));
			default:
				throw new IllegalArgumentException("unknown type " + strType);
		}
	}
}
