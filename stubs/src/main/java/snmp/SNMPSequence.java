/*
 * STAND-IN for the outside `snmp` trap package that 001_fenrivio's CSNMPTraps uses and no registry
 * serves: only the members CSNMPTraps calls, written from that caller. The network and BER work is
 * handed on to the Westhawk stack (org.sentrysoftware:snmp). See README, "Trap service".
 */
package snmp;

import java.util.ArrayList;

/** A sequence of SNMP values, such as a trap's variable bindings. */
public class SNMPSequence extends SNMPObject
{
	private final ArrayList<SNMPObject> m_arrayObjects = new ArrayList<SNMPObject>();

	public SNMPSequence()
	{
		super(null);
	}

	public int size()
	{
		return m_arrayObjects.size();
	}

	public SNMPObject getSNMPObjectAt(int nIndex)
	{
		return m_arrayObjects.get(nIndex);
	}

	public void addSNMPObject(SNMPObject newObject)
	{
		m_arrayObjects.add(newObject);
	}

	@Override
	public String toString()
	{
		return m_arrayObjects.toString();
	}
}
