package com.fenrivio.iview.utils;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Stores the PC's arp table information
 * 
 */

@XmlRootElement
public class ARPTableInfo {
	/**
	 * Store the system's IP
	 */
	private String interfaceIP;

	/**
	 * set of connected device's IP
	 */
	private ArrayList<String> connectIPList = new ArrayList<String>();

	/**
	 * JAXB needs a no-argument constructor to unmarshal this root element.
	 */
	public ARPTableInfo() {
	}

	public String getInterfaceIP() {
		return interfaceIP;
	}

	public void setInterfaceIP(String interfaceIP) {
		this.interfaceIP = interfaceIP;
	}

	/**
	 * Returns the live list, not a copy, so callers add addresses straight into this object.
	 */
	public ArrayList<String> getConnectIPList() {
		return connectIPList;
	}

	public void setConnectIPList(ArrayList<String> connectIPList) {
		this.connectIPList = connectIPList;
	}
}
