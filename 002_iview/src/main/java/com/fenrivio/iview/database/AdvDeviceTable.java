/*
 * Looks up a device type id in the database, either by model id in adv_device_table or by the last
 * two parts of a dotted object id in sabre_switch_device_table. Both finders build a query string,
 * pass it to the inherited getSingleIntegerItem, and on success copy getIntegerResults into the
 * device type field that getDeviceTypeId returns.
 */
package com.fenrivio.iview.database;

public class AdvDeviceTable extends DBServices
{
	// Class Members
	private String m_strModelId;
	private int m_nDeviceTypeId;
	private String m_strMfgOUI;
	
	public boolean findAdvDeviceInfo(String strModelId)
	{
		boolean bReturn = false;
		
		// escape single quotes in the model id
		String strURL = "SELECT nDeviceTypeId" +
	                   " FROM adv_device_table" +
	                   " WHERE strModelId = '" + (strModelId == null ? null : strModelId.replace("'", "''")) + "'";

		// Doubling each single quote keeps the model id inside the SQL literal, so O'Neil becomes
		// O''Neil; a null id is concatenated as the text null and compared as 'null'.
		if (getSingleIntegerItem(strURL, "nDeviceTypeId"))
		{
			setDeviceTypeId(getIntegerResults());
			bReturn = true;
		}

		return bReturn;
	}

	public boolean findAdvSwitchDeviceInfo(String strSysObjectId)
	{
		boolean bReturn = false;

		// The incoming string looks like this. 1.3.6.1.4.1.271.1.2.29.3
		// We need the last two parts.
	
		String strProductType = "";
		String strSwitchType = "";
		// Example: 1.3.6.1.4.1.271.1.2.29.3 gives product type 3, then the trailing .3 is cut off
		// and the new last part gives switch type 29; the id must not be null.
		int nPos = strSysObjectId.lastIndexOf(".");
		if (nPos != -1)
		{
			nPos = nPos + 1;
			strProductType = strSysObjectId.substring(nPos);

			// Stepping back one index makes the substring end before the dot instead of including
			// it.
			nPos = nPos - 1;
			strSysObjectId = strSysObjectId.substring(0, nPos);
			
			nPos = strSysObjectId.lastIndexOf(".");
			// An id with only one dot, such as 5.7, has no second part, so no query runs and the
			// method returns false.
			if (nPos != -1)
			{
				nPos = nPos + 1;
				strSwitchType = strSysObjectId.substring(nPos);
				
				// both parts are used unquoted in the query, so they must be numeric
				if (strSwitchType.matches("\\d+") && strProductType.matches("\\d+"))
				{
					String strURL = "SELECT nDeviceTypeId" +
				                   " FROM sabre_switch_device_table" +
				                   " WHERE nSwitchOid = " + strSwitchType +
				                   " AND nProductOid = " + strProductType;
		
					if (getSingleIntegerItem(strURL, "nDeviceTypeId"))
					{
						setDeviceTypeId(getIntegerResults());
						bReturn = true;
					}
				}
			}
		}

		return bReturn;
	}

	// -----------------------------------------------------------------
//	Methods for getting and setting Device Attributes
// -----------------------------------------------------------------
	public String getModelId()
	{
		return m_strModelId;
	}
	
	/**
	 * Holds the value from the last successful find; a failed lookup leaves the earlier value, or
	 * 0 if none has succeeded.
	 */
	public int getDeviceTypeId()
	{
		return m_nDeviceTypeId;
	}
	
	public String getMfgOUI()
	{
		return m_strMfgOUI;
	}

	private void setModelId(String strValue)
	{
		m_strModelId = strValue;
	}
	
	private void setDeviceTypeId(int nValue)
	{
		m_nDeviceTypeId = nValue;
	}
	
	private void setMfgOIU(String strValue)
	{
		m_strMfgOUI = strValue;
	}
}
