/*
 * STAND-IN for the outside `snmp` trap package that 001_fenrivio's CSNMPTraps uses and no registry
 * serves: only the members CSNMPTraps calls, written from that caller. The network and BER work is
 * handed on to the Westhawk stack (org.sentrysoftware:snmp). See README, "Trap service".
 */
package snmp;

import uk.co.westhawk.snmp.stack.PduException;
import uk.co.westhawk.snmp.stack.TrapPduv2;
import uk.co.westhawk.snmp.stack.varbind;

/**
 * A received SNMPv2c trap, read from the trap Westhawk decoded. As in every v2 trap, binding 0 is
 * sysUpTime.0 and binding 1 is snmpTrapOID.0; the sender sends the bindings as the list holds
 * them.
 */
public class SNMPv2TrapPDU
{
	private final SNMPSequence m_varBindList = new SNMPSequence();

	SNMPv2TrapPDU(TrapPduv2 trap) throws PduException
	{
		for (varbind binding : trap.getResponseVarbinds())
			m_varBindList.addSNMPObject(new SNMPVariablePair(new SNMPObjectIdentifier(binding.getOid()), SNMPObject.wrap(binding.getValue())));
	}

	public SNMPObject getSysUptime()
	{
		return ((SNMPSequence) m_varBindList.getSNMPObjectAt(0)).getSNMPObjectAt(1);
	}

	public SNMPObject getSNMPTrapOID()
	{
		return ((SNMPSequence) m_varBindList.getSNMPObjectAt(1)).getSNMPObjectAt(1);
	}

	public SNMPObjectIdentifier getSNMPTrapBindIdentifier(int nIndex)
	{
		return (SNMPObjectIdentifier) ((SNMPSequence) m_varBindList.getSNMPObjectAt(nIndex)).getSNMPObjectAt(0);
	}

	public SNMPSequence getVarBindList()
	{
		return m_varBindList;
	}
}
