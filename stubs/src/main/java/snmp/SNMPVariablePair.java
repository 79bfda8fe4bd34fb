/*
 * STAND-IN for the outside `snmp` trap package that 001_fenrivio's CSNMPTraps uses and no registry
 * serves: only the members CSNMPTraps calls, written from that caller. The network and BER work is
 * handed on to the Westhawk stack (org.sentrysoftware:snmp). See README, "Trap service".
 */
package snmp;

/** One variable binding: a sequence of an object identifier and its value. */
public class SNMPVariablePair extends SNMPSequence
{
	public SNMPVariablePair(SNMPObjectIdentifier oid, SNMPObject value)
	{
		addSNMPObject(oid);
		addSNMPObject(value);
	}
}
