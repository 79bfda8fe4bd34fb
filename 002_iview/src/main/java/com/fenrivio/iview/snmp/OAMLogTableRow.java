/*
 * Holds one table row as a growable list of MIBValue entries.
 */
package com.fenrivio.iview.snmp;

import java.util.ArrayList;

public class OAMLogTableRow {
	public ArrayList<MIBValue> m_MIBValues = new ArrayList<MIBValue>();
	
	public OAMLogTableRow()
	{
		
	}

	
}
