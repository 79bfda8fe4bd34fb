/*
 * STAND-IN for the outside `snmp` trap package that 001_fenrivio's CSNMPTraps uses and no registry
 * serves: only the members CSNMPTraps calls, written from that caller. The network and BER work is
 * handed on to the Westhawk stack (org.sentrysoftware:snmp). See README, "Trap service".
 */
package snmp;

import java.net.InetAddress;

/** Receives each SNMPv2c trap the receiver decodes, with the address it came from. */
public interface SNMPv2TrapListener
{
	void processv2Trap(SNMPv2TrapPDU pdu, String communityName, InetAddress agentIPAddress);
}
