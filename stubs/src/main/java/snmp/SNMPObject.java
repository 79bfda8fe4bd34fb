/*
 * STAND-IN for the outside `snmp` trap package that 001_fenrivio's CSNMPTraps uses and no registry
 * serves: only the members CSNMPTraps calls, written from that caller. The network and BER work is
 * handed on to the Westhawk stack (org.sentrysoftware:snmp). See README, "Trap service".
 */
package snmp;

import uk.co.westhawk.snmp.stack.AsnObject;
import uk.co.westhawk.snmp.stack.AsnObjectId;
import uk.co.westhawk.snmp.stack.AsnOctets;
import uk.co.westhawk.snmp.stack.AsnUnsInteger;
import uk.co.westhawk.snmp.stack.SnmpConstants;

/**
 * An SNMP value. Each one keeps the Westhawk value it stands for, which the trap sender encodes.
 */
public abstract class SNMPObject
{
	final AsnObject asnValue;

	SNMPObject(AsnObject asnValue)
	{
		this.asnValue = asnValue;
	}

	@Override
	public String toString()
	{
		return asnValue.toString();
	}

	/**
	 * A received binding value as the type the trap code tells apart by class name: octet
	 * strings, time ticks and object ids get their own class, any other value is shown as
	 * Westhawk shows it.
	 */
	static SNMPObject wrap(AsnObject value)
	{
		if (value instanceof AsnObjectId)
			return new SNMPObjectIdentifier((AsnObjectId) value);
		if (value instanceof AsnOctets && value.getRespType() == SnmpConstants.ASN_OCTET_STR)
			return new SNMPOctetString(((AsnOctets) value).getBytes());
		if (value instanceof AsnUnsInteger && value.getRespType() == SnmpConstants.TIMETICKS)
			return new SNMPTimeTicks(((AsnUnsInteger) value).getValue());
		return new Value(value);
	}

	/** Integers, counters, gauges, IP addresses and the other types. */
	static final class Value extends SNMPObject
	{
		Value(AsnObject value)
		{
			super(value);
		}
	}
}
