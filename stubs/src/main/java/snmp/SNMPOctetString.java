/*
 * STAND-IN for the outside `snmp` trap package that 001_fenrivio's CSNMPTraps uses and no registry
 * serves: only the members CSNMPTraps calls, written from that caller. The network and BER work is
 * handed on to the Westhawk stack (org.sentrysoftware:snmp). See README, "Trap service".
 */
package snmp;

import java.nio.charset.StandardCharsets;

import uk.co.westhawk.snmp.stack.AsnOctets;

/**
 * An octet string. Its text is one character per byte (ISO-8859-1), so text made from a binary
 * value turns back into the same bytes.
 */
public class SNMPOctetString extends SNMPObject
{
	public SNMPOctetString(String strValue)
	{
		this(strValue.getBytes(StandardCharsets.ISO_8859_1));
	}

	SNMPOctetString(byte[] value)
	{
		super(new AsnOctets(value));
	}

	@Override
	public String toString()
	{
		return new String(((AsnOctets) asnValue).getBytes(), StandardCharsets.ISO_8859_1);
	}

	/** The bytes as two lower-case hex digits each, joined by colons: "01:80:c2". */
	public String toHexString()
	{
		StringBuilder sb = new StringBuilder();
		for (byte b : ((AsnOctets) asnValue).getBytes())
		{
			if (sb.length() > 0)
				sb.append(':');
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
