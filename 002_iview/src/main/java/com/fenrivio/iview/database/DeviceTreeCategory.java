/*
 * Holds a device id and a description with plain getters and setters; until set they stay zero and
 * null.
 */
package com.fenrivio.iview.database;

public class DeviceTreeCategory 
{
private int nDeviceId;
private String strDescription;

public void DeviceTreeCategory()
{

}

public int getDeviceId()
{
	return (nDeviceId);
}

public String getDescription()
{
	return(strDescription);
}

public void setDeviceId(int nValue)
{
	nDeviceId = nValue;
}

public void setDescription(String strValue)
{
	strDescription = strValue;
}

}
