/*
 * STAND-IN for the outside `snmp` trap package that 001_fenrivio's CSNMPTraps uses and no registry
 * serves: only the members CSNMPTraps calls, written from that caller. The network and BER work is
 * handed on to the Westhawk stack (org.sentrysoftware:snmp). See README, "Trap service".
 */
package snmp;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import uk.co.westhawk.snmp.event.RawPduEvent;
import uk.co.westhawk.snmp.event.RawPduListener;
import uk.co.westhawk.snmp.stack.AsnOctets;
import uk.co.westhawk.snmp.stack.ListeningContext;
import uk.co.westhawk.snmp.stack.PassiveSnmpContext;
import uk.co.westhawk.snmp.stack.PassiveSnmpContextv2c;
import uk.co.westhawk.snmp.stack.Pdu;
import uk.co.westhawk.snmp.stack.SnmpConstants;
import uk.co.westhawk.snmp.stack.SnmpContext;
import uk.co.westhawk.snmp.stack.TrapPduv1;
import uk.co.westhawk.snmp.stack.TrapPduv2;

/**
 * Listens for traps on UDP and hands each decoded SNMPv1 or SNMPv2c trap, whatever its community,
 * to the listeners. The port is the system property snmp.trap.port (default 162) and the bound
 * address snmp.trap.address (default 127.0.0.1; 0.0.0.0 listens on every interface).
 * Westhawk reads each message on a thread of its own; the messages are handled one at a time, in
 * order, on one thread of this receiver, which also writes every problem to the PrintWriter given
 * (a piped writer breaks once the thread that wrote to it ends).
 */
public class SNMPTrapReceiverInterface implements RawPduListener
{
	private final PrintWriter m_errorLog;
	private final ArrayList<SNMPv1TrapListener> m_arrayv1Listeners = new ArrayList<SNMPv1TrapListener>();
	private final ArrayList<SNMPv2TrapListener> m_arrayv2Listeners = new ArrayList<SNMPv2TrapListener>();
	private ListeningContext m_context;
	private ExecutorService m_handler;

	public SNMPTrapReceiverInterface(PrintWriter errorLog)
	{
		m_errorLog = errorLog;
	}

	public void addv1TrapListener(SNMPv1TrapListener listener)
	{
		m_arrayv1Listeners.add(listener);
	}

	public void addv2TrapListener(SNMPv2TrapListener listener)
	{
		m_arrayv2Listeners.add(listener);
	}

	/** Binds the socket and starts Westhawk's listening thread; a failure goes to the error writer. */
	public synchronized void startReceiving()
	{
		try
		{
			m_handler = Executors.newSingleThreadExecutor();
			m_context = new ListeningContext(Integer.parseInt(System.getProperty("snmp.trap.port", "162")),
					System.getProperty("snmp.trap.address", "127.0.0.1"));
			m_context.addRawPduListener(this);
		}
		catch (IOException | RuntimeException e)
		{
			reportError("cannot listen for traps: " + e);
			m_handler.shutdown();
		}
	}

	public synchronized void stopReceiving() throws SocketException
	{
		if (m_context != null)
		{
			m_context.removeRawPduListener(this);
			m_context.destroy();
			m_context = null;
			m_handler.shutdown();
		}
	}

	@Override
	public void rawPduReceived(RawPduEvent event)
	{
		m_handler.execute(() -> handleMessage(event));
	}

	/**
	 * Westhawk decodes a message only for the community it is told, so the community is read from
	 * the message header first and a passive (never sending) context of the sender decodes it.
	 */
	private void handleMessage(RawPduEvent event)
	{
		byte[] message = event.getMessage();
		try
		{
			SnmpContext decoder;
			if (event.getVersion() == SnmpConstants.SNMP_VERSION_1)
				decoder = new PassiveSnmpContext(event.getHostAddress(), event.getHostPort());
			else if (event.getVersion() == SnmpConstants.SNMP_VERSION_2c)
				decoder = new PassiveSnmpContextv2c(event.getHostAddress(), event.getHostPort());
			else
				return;
			String strCommunity;
			Pdu pdu;
			try
			{
				strCommunity = readCommunity(message);
				decoder.setCommunity(strCommunity);
				pdu = decoder.processIncomingPdu(message);
			}
			finally
			{
				decoder.destroy();
			}
			if (pdu instanceof TrapPduv1)
			{
				SNMPv1TrapPDU trap = new SNMPv1TrapPDU((TrapPduv1) pdu);
				for (SNMPv1TrapListener listener : m_arrayv1Listeners)
					listener.processv1Trap(trap, strCommunity);
			}
			else if (pdu instanceof TrapPduv2)
			{
				SNMPv2TrapPDU trap = new SNMPv2TrapPDU((TrapPduv2) pdu);
				InetAddress agentAddress = InetAddress.getByName(event.getHostAddress());
				for (SNMPv2TrapListener listener : m_arrayv2Listeners)
					listener.processv2Trap(trap, strCommunity, agentAddress);
			}
		}
		catch (Exception e)
		{
			reportError("trap from " + event.getHostAddress() + ": " + e);
		}
	}

	/** Message = SEQUENCE { INTEGER version, OCTET STRING community, PDU }. */
	private static String readCommunity(byte[] message) throws IOException
	{
		ByteArrayInputStream in = new ByteArrayInputStream(message);
		in.read();
		readLength(in);
		in.read();
		in.skip(readLength(in));
		in.read();
		return new AsnOctets(in, readLength(in)).getValue();
	}

	private static int readLength(ByteArrayInputStream in)
	{
		int nFirst = in.read();
		if (nFirst < 0x80)
			return nFirst;
		int nLength = 0;
		for (int i = nFirst & 0x7f; i > 0; i--)
			nLength = (nLength << 8) | in.read();
		return nLength;
	}

	private void reportError(String strMessage)
	{
		m_errorLog.println(strMessage);
		m_errorLog.flush();
	}
}
