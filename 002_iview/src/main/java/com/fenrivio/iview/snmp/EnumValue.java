package com.fenrivio.iview.snmp;

public class EnumValue {
	static final int ARRAY_SIZE = 128;
	/**
	 * One past the last value index. sMarkup has ARRAY_SIZE + 1 slots so that this index holds the
	 * default markup.
	 */
	static final int DEFAULT_MARKUP_INDEX = ARRAY_SIZE;

	public String[] sValue; // e.g. "on"

	public boolean[] bValueIsMulti; // set if any value is list of bits

	public String[] sMarkup; //e.g. "poor" but last one is the default

	public boolean bFormula; // 1 = use formula mapping
	public String sFormula; // formula for mapping values

	public int nEnums;    // how many of these have been set
	
	public EnumValue()
	{
		int i;
		
		sValue = new String[ARRAY_SIZE];
		bValueIsMulti = new boolean[ARRAY_SIZE];
		sMarkup = new String[ARRAY_SIZE + 1];
		bFormula = false;
		sFormula = new String();
		
		nEnums = 0;
		
		for(i = 0; i < ARRAY_SIZE; i++)
		{
			bValueIsMulti[i] = false;
		}
	}
}
