/*
 * STAND-IN for the outside `snmp` trap package that 001_fenrivio's CSNMPTraps uses and no registry
 * serves: only the members CSNMPTraps calls, written from that caller. The network and BER work is
 * handed on to the Westhawk stack (org.sentrysoftware:snmp). See README, "Trap service".
 */
package snmp;

import uk.co.westhawk.snmp.stack.AsnObjectId;
import uk.co.westhawk.snmp.stack.AsnOctets;
import uk.co.westhawk.snmp.stack.PduException;
import uk.co.westhawk.snmp.stack.SnmpConstants;
import uk.co.westhawk.snmp.stack.TrapPduv1;
import uk.co.westhawk.snmp.stack.varbind;

/** A received SNMPv1 trap, read from the trap Westhawk decoded. */
public class SNMPv1TrapPDU
{
	private final TrapPduv1 m_trap;
	private final SNMPSequence m_varBindList = new SNMPSequence();

	SNMPv1TrapPDU(TrapPduv1 trap) throws PduException
	{
		m_trap = trap;
		for (varbind binding : trap.getResponseVarbinds())
			m_varBindList.addSNMPObject(new SNMPVariablePair(new SNMPObjectIdentifier(binding.getOid()), SNMPObject.wrap(binding.getValue())));
	}

	public SNMPObjectIdentifier getEnterpriseOID()
	{
		return new SNMPObjectIdentifier(new AsnObjectId(m_trap.getEnterprise()));
	}

	/** The agent address field of the trap; its text is the dotted address. */
	public SNMPObject getAgentAddress()
	{
		return SNMPObject.wrap(new AsnOctets(m_trap.getIpAddress(), SnmpConstants.IPADDRESS));
	}

	public int getGenericTrap()
	{
		return m_trap.getGenericTrap();
	}

	public int getSpecificTrap()
	{
		return m_trap.getSpecificTrap();
	}

	public long getTimestamp()
	{
		return m_trap.getTimeTicks();
	}

	/** The bindings, each an SNMPVariablePair of object id and value. */
	public SNMPSequence getVarBindList()
	{
		return m_varBindList;
	}
}
