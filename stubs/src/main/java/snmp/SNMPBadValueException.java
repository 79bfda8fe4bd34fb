/*
 * STAND-IN for the outside `snmp` trap package that 001_fenrivio's CSNMPTraps uses and no registry
 * serves: only the members CSNMPTraps calls, written from that caller. The network and BER work is
 * handed on to the Westhawk stack (org.sentrysoftware:snmp). See README, "Trap service".
 */
package snmp;

/** A value that cannot stand for its SNMP type. */
public class SNMPBadValueException extends Exception
{
	private static final long serialVersionUID = 1L;

	public SNMPBadValueException(String strMessage)
	{
		super(strMessage);
	}
}
