package com.fenrivio.iview.snmp;

public class MIBValue
{
	// codify data type: most are shared with ASN.1,
	public static final byte ASN_UNKNOWNOBJECT = 0 ;// internal only
	public static final byte ASN_INTEGER = 2 ;
	/**
	 * Alias with the same tag value, so the two types cannot be told apart by asnType.
	 */
	public static final byte ASN_INTEGER32 = ASN_INTEGER ; // same thing
	public static final byte ASN_UNSIGNED32 = 71;
	public static final byte ASN_COUNTER64 = 70 ; // internal only
	public static final byte ASN_OCTETSTRING = 4;
	public static final byte ASN_BITS = 3;
	public static final byte ASN_OBJECTID = 6;
	public static final byte ASN_SEQUENCE = 48;       // 0x30, 0x80
	public static final byte ASN_IPADDRESS = 64;      // 0x40, 0xc0
	public static final byte  ASN_COUNTER32 = 65;     // 0x41, 0xc1
	public static final byte  ASN_GUAGE32 = 66 ;      // 0x42, 0xc2
	public static final byte  ASN_TIMETICKS =(byte) 67 ;     // 0x43, 0xc3
	public static final byte  ASN_OPAQUE =(byte) 68 ;       // 0x44, 0xc4
	public static final byte ASN_MACADDRESS = 69;     // 0x45, 0xc5	
	public static final byte  ASN_APPLICATION = ASN_IPADDRESS ;
	/**
	 * Alias of ASN_GUAGE32.
	 */
	public static final byte  GAUGE = (byte)ASN_GUAGE32 ;
	// char variables
	public String sOID; // 1.2.3.4 etc
	public String sValue; // readable value
	public String sAsnType; // codified
	
	public byte asnType; // codified
	public boolean bGood; // true if this contains valid data
	
	/**
	 * -1, the constructor's value, means no row has been tied to an error.
	 */
	public int nErrIdx; // index 0.n of row that caused error manifesting itself in this item

	public MIBValue()
	{
		sOID = "";
		sValue = "";
		sAsnType = "";
		asnType = ASN_UNKNOWNOBJECT;
		bGood = false;
		nErrIdx = -1;

	}
	/**
	 * Copies every field. The String fields refer to the same String instances as the source.
	 */
	public MIBValue(MIBValue val)
	{
		sOID = val.sOID;
		sValue = val.sValue;
		sAsnType = val.sAsnType;
		asnType = val.asnType;
		bGood = val.bGood;	
		nErrIdx = val.nErrIdx;
	}
	public String getOID()
	{
		// Returns an equal but distinct String, so an identity comparison with sOID fails.
		return new String(sOID);
	}
	public String getValue()
	{
		return new String(sValue);
	}
	public byte getASNType()
	{
		return asnType;
	}
	public String toString() {
		StringBuffer buff = new StringBuffer();
		
		buff.append("OID:");
		buff.append(sOID);
		buff.append(",TYPE:");
		buff.append(asnType);
		buff.append(",VALUE:");
		buff.append(sValue);
		
		return buff.toString();
	}

}
