/*
 * Carries one db_config_table row, its id, description and version, from readDBConfigTable to the
 * version lookups in ConfigDB.
 */
package com.fenrivio.iview.database;

public class DBConfigTableItem 
{
private int nTableItemId;
private String strTableItemDesc;
private int nTableItemVer;

public DBConfigTableItem()
{
	// -1 and an empty description mark fields not yet set from a row.
	nTableItemId = -1;
	strTableItemDesc = "";
	nTableItemVer = -1;
}

public void setTableItemId(int nValue)
{
	nTableItemId = nValue;
}

public void setTableItemDesc(String strValue)
{
	strTableItemDesc = strValue;
}

public void setTableItemVer(int nValue)
{
	nTableItemVer = nValue;
}

public int getTableItemId()
{
	return(nTableItemId);
}

public String getTableItemDesc()
{
	return(strTableItemDesc);
}

public int getTableItemVer()
{
	return(nTableItemVer);
}

}
