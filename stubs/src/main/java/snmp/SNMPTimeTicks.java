/*
 * STAND-IN for the outside `snmp` trap package that 001_fenrivio's CSNMPTraps uses and no registry
 * serves: only the members CSNMPTraps calls, written from that caller. The network and BER work is
 * handed on to the Westhawk stack (org.sentrysoftware:snmp). See README, "Trap service".
 */
package snmp;

import uk.co.westhawk.snmp.stack.AsnUnsInteger;
import uk.co.westhawk.snmp.stack.SnmpConstants;

/** Time ticks (hundredths of a second); the text is the plain number. */
public class SNMPTimeTicks extends SNMPObject
{
	SNMPTimeTicks(long nTicks)
	{
		super(new AsnUnsInteger(nTicks, SnmpConstants.TIMETICKS));
	}

	@Override
	public String toString()
	{
		return Long.toString(((AsnUnsInteger) asnValue).getValue());
	}
}
