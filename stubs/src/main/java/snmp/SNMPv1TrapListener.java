/*
 * STAND-IN for the outside `snmp` trap package that 001_fenrivio's CSNMPTraps uses and no registry
 * serves: only the members CSNMPTraps calls, written from that caller. The network and BER work is
 * handed on to the Westhawk stack (org.sentrysoftware:snmp). See README, "Trap service".
 */
package snmp;

/** Receives each SNMPv1 trap the receiver decodes. */
public interface SNMPv1TrapListener
{
	void processv1Trap(SNMPv1TrapPDU pdu, String communityName);
}
