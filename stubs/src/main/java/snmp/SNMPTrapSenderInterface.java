/*
 * STAND-IN for the outside `snmp` trap package that 001_fenrivio's CSNMPTraps uses and no registry
 * serves: only the members CSNMPTraps calls, written from that caller. The network and BER work is
 * handed on to the Westhawk stack (org.sentrysoftware:snmp). See README, "Trap service".
 */
package snmp;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Vector;

import uk.co.westhawk.snmp.stack.AsnObjectId;
import uk.co.westhawk.snmp.stack.EncodingException;
import uk.co.westhawk.snmp.stack.SnmpConstants;
import uk.co.westhawk.snmp.stack.SnmpContextv2c;
import uk.co.westhawk.snmp.stack.varbind;

/**
 * Sends traps over UDP to the port in the system property snmp.trap.sendport (default 162).
 */
public class SNMPTrapSenderInterface
{
	private int m_nRequestId;

	/**
	 * Sends the trap's bindings, in order, as an SNMPv2c trap with the given community. A v2 trap
	 * PDU travels only in a v2c message, so the message is v2c whatever version is passed
	 * (CSNMPTraps passes 1, the v2c version number). Westhawk encodes the message and sends it
	 * before this returns.
	 */
	public synchronized void sendTrap(int nVersion, InetAddress hostAddress, String strCommunity, SNMPv2TrapPDU pdu) throws IOException
	{
		SnmpContextv2c context = new SnmpContextv2c(hostAddress.getHostAddress(),
				Integer.parseInt(System.getProperty("snmp.trap.sendport", "162")));
		try
		{
			context.setCommunity(strCommunity);
			Vector<varbind> varbinds = new Vector<varbind>();
			SNMPSequence varBindList = pdu.getVarBindList();
			for (int i = 0; i < varBindList.size(); i++)
			{
				SNMPSequence pair = (SNMPSequence) varBindList.getSNMPObjectAt(i);
				varbinds.add(new varbind((AsnObjectId) pair.getSNMPObjectAt(0).asnValue, pair.getSNMPObjectAt(1).asnValue));
			}
			context.sendPacket(context.encodePacket(SnmpConstants.TRPV2_REQ_MSG, ++m_nRequestId, 0, 0, varbinds.elements(), null));
		}
		catch (EncodingException e)
		{
			throw new IOException(e);
		}
		finally
		{
			context.destroy();
		}
	}
}
