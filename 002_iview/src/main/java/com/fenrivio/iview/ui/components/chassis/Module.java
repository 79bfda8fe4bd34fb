/*
 * Holds one chassis module's slot number, ID, description and IP address as a plain bean; each
 * setter stores its argument unchanged and each getter returns it.
 */
package com.fenrivio.iview.ui.components.chassis;

public class Module
{
	/**
	 * Fields start at 0 or null until their setters are called.
	 */
	private int 	moduleSlot;
	private int 	moduleID;
	private String 	moduleDesc;
	private String 	moduleIPAddress;

	public void setModuleSlot(int moduleslot)
	{
		this.moduleSlot = moduleslot;
	}

	public int getModuleSlot()
	{
		return this.moduleSlot;
	}
	public void setModuleID(int moduleid)
	{
		this.moduleID = moduleid;
	}

	public int getModuleID()
	{
		return this.moduleID;
	}
	public void setModuleDesc(String moduledesc)
	{
		this.moduleDesc = moduledesc;
	}

	public String getModuleDesc()
	{
		return this.moduleDesc;
	}
	public void setModuleIPAddress(String moduleipaddress)
	{
		this.moduleIPAddress = moduleipaddress;
	}

	public String getModuleIPAddress()
	{
		return this.moduleIPAddress;
	}
}
