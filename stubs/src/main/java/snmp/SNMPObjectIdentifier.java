/*
 * STAND-IN for the outside `snmp` trap package that 001_fenrivio's CSNMPTraps uses and no registry
 * serves: only the members CSNMPTraps calls, written from that caller. The network and BER work is
 * handed on to the Westhawk stack (org.sentrysoftware:snmp). See README, "Trap service".
 */
package snmp;

import uk.co.westhawk.snmp.stack.AsnObjectId;

/** An object identifier; the text is the dotted form. */
public class SNMPObjectIdentifier extends SNMPObject
{
	public SNMPObjectIdentifier(String strOID) throws SNMPBadValueException
	{
		super(parse(strOID));
	}

	SNMPObjectIdentifier(AsnObjectId oid)
	{
		super(oid);
	}

	private static AsnObjectId parse(String strOID) throws SNMPBadValueException
	{
		try
		{
			return new AsnObjectId(strOID);
		}
		catch (IllegalArgumentException e)
		{
			throw new SNMPBadValueException("Bad object identifier: " + strOID);
		}
	}
}
