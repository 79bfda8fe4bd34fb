/*
 * Holds one template entry: an OID with get type, format, markup, ASN type, scalar index and item
 * name.
 */
package com.fenrivio.iview.snmp;

public class TemplateItem
{
	public String sOID;
	public int nGetType;
	public int nFormat;
	public String sMarkup;
	public byte asnType;
	public int nScalarIndex;
	public String itemName = "";

	public TemplateItem()
	{
		sOID = "";
		// The numeric fields default to -1.
		nGetType = -1;
		nFormat = -1;
		sMarkup = "";
		asnType = MIBValue.ASN_UNKNOWNOBJECT;
		nScalarIndex = -1;
		itemName = "";
	}

	public String getOID()
	{
		// Returns a new String copy rather than the field itself.
		return new String(sOID);
	}
	
	public String getMarkup()
	{
		return new String(sMarkup);
	}

	public String getItemName() {
		return itemName;
	}
}
