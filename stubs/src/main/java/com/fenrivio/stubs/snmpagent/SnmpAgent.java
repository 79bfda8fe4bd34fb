// STAND-IN (not part of the product) for a host that cannot be had here: see the class comment and the README, "Stand-ins".
package com.fenrivio.stubs.snmpagent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;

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

/**
 * STAND-IN SNMP AGENT (not part of the product): plays the managed devices that cannot be had here.
 * It listens on a loopback address only (127.0.0.x) and answers GET, GETNEXT, GETBULK and SET for
 * SNMP v1 and v2c (read with the get or set community, write with the set community) and for v3
 * with the one USM user it is given. Its OIDs are loaded from a plain text file, one
 * "OID TYPE VALUE" a line (TYPE: INTEGER, STRING, HEX, OID, IPADDRESS, COUNTER32, GAUGE32,
 * TIMETICKS, COUNTER64; '#' starts a comment), and kept in memory, so what is set is read back.
 * A line "OID ROWSTATUS" marks a RowStatus column: createAndGo(4) stores active(1),
 * createAndWait(5) stores notInService(2), destroy(6) removes the row from its table.
 * Settings (system properties or key=value arguments): address (127.0.0.1), port (1161), oids (file),
 * getCommunity (public), setCommunity (private), v3user, v3authProto (MD5|SHA), v3authPassword,
 * v3privProto (DES|AES), v3privPassword. Start: scripts/start-snmp-agent.sh key=value...
 */
public class SnmpAgent implements CommandResponder
{
	private final TreeMap<OID, Variable> m_mapOids = new TreeMap<OID, Variable>();
	private final TreeSet<OID> m_setRowStatus = new TreeSet<OID>();
	private final Properties m_props;
	private Snmp m_snmp;
	private DefaultUdpTransportMapping m_transport;

	public SnmpAgent(Properties props)
	{
		m_props = props;
	}

	public static void main(String[] args) throws Exception
	{
		Properties props = new Properties();
		for (String strKey : new String[] {"address", "port", "oids", "getCommunity", "setCommunity", "v3user",
				"v3authProto", "v3authPassword", "v3privProto", "v3privPassword"})
			if (System.getProperty(strKey) != null)
				props.setProperty(strKey, System.getProperty(strKey));
		for (String strArg : args)
		{
			int nPos = strArg.indexOf('=');
			if (nPos < 1)
				throw new IllegalArgumentException("expected key=value, got " + strArg);
			props.setProperty(strArg.substring(0, nPos), strArg.substring(nPos + 1));
		}
		SnmpAgent agent = new SnmpAgent(props);
		if (props.getProperty("oids") != null)
			try (Reader reader = Files.newBufferedReader(Paths.get(props.getProperty("oids"))))
			{
				agent.load(reader);
			}
		agent.start();
		System.out.println("SNMP stand-in agent on " + props.getProperty("address", "127.0.0.1") + ":" + agent.getPort()
			+ " with " + agent.m_mapOids.size() + " OIDs");
		Thread.currentThread().join();
	}

	/** Adds the lines of an OID file to the table. */
	public synchronized void load(Reader reader) throws IOException
	{
		BufferedReader in = new BufferedReader(reader);
		String strLine;
		while ((strLine = in.readLine()) != null)
		{
			strLine = strLine.trim();
			if (strLine.isEmpty() || strLine.startsWith("#"))
				continue;
			String[] parts = strLine.split("\\s+", 3);
			OID oid = new OID(parts[0].startsWith(".") ? parts[0].substring(1) : parts[0]);
			if (parts[1].equalsIgnoreCase("ROWSTATUS"))
				m_setRowStatus.add(oid);
			else
				m_mapOids.put(oid, parse(parts[1], parts.length > 2 ? parts[2] : ""));
		}
	}

	/** Current value of an OID, or null (lets a test see what a set left behind). */
	public synchronized Variable getValue(String strOID)
	{
		return m_mapOids.get(new OID(strOID));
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
		if (request == null)
			return;
		int nType = request.getType();
		boolean bV1 = event.getMessageProcessingModel() == org.snmp4j.mp.MessageProcessingModel.MPv1;
		if (event.getMessageProcessingModel() != org.snmp4j.mp.MessageProcessingModel.MPv3)
		{
			// Wrong community: dropped without answer, as an agent does.
			String strCommunity = new String(event.getSecurityName());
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
		for (int i = 0; i < response.size(); i++)
		{
			VariableBinding vb = response.get(i);
			OID column = rowStatusColumn(vb.getOid());
			int nStatus = column == null ? 0 : vb.getVariable().toInt();
			if (nStatus == 6)
			{
				// destroy: every column of the row goes (entry = column less its last arc)
				OID index = new OID(vb.getOid().getValue(), column.size(), vb.getOid().size() - column.size());
				OID entry = new OID(column.getValue(), 0, column.size() - 1);
				m_mapOids.keySet().removeIf(oid -> oid.startsWith(entry) && oid.size() == entry.size() + 1 + index.size()
					&& new OID(oid.getValue(), entry.size() + 1, index.size()).equals(index));
			}
			else
				m_mapOids.put(vb.getOid(), nStatus == 4 ? new Integer32(1) : nStatus == 5 ? new Integer32(2) : vb.getVariable());
		}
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
