/*
 * Runs the Windows arp -a command in a child process, switching to code page 437 first, and parses
 * its output into ARPTableInfo records, one per interface. run() builds a new arpList, which
 * getArpList() returns, so callers should read it only after run() has finished. Other lines whose
 * first token passes IPAddressValidator are added to the current record's connect list.
 */
package com.fenrivio.iview.utils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Runs the arp -a process to get the arp table store information to arpList
 * 
 */
public class ARPTableRunnable implements Runnable {
	/**
	 * Input stream to store ARP table information
	 */
	public InputStream instream = null;

	String execName;

	String keyName;

	/**
	 * arp table information saved here
	 */
	ArrayList<ARPTableInfo> arpList;

	public ARPTableRunnable() {
	}

	public ARPTableRunnable(InputStream instream, String execName,
			String keyName) {
		this.instream = instream;
		this.execName = execName;
		this.keyName = keyName;
	}

	@Override
	public void run() {
		instream = null;
		arpList = new ArrayList<ARPTableInfo>();
		IPAddressValidator ipvailtor = new IPAddressValidator();
		ARPTableInfo arpInfo = null;
		Process proc = null;
		try {
			proc = Runtime
					.getRuntime()
					.exec("cmd /c chcp 437 && arp -a");
			instream = proc.getInputStream();

			Thread.sleep(1000);
			String s = null;
			int icount = 0;
			BufferedReader stdInput = new BufferedReader(
					new InputStreamReader(instream));
			while ((s = stdInput.readLine()) != null) {
				String[] contStr = s.trim().split(" ");

				icount = contStr.length;
				if (icount > 0) {

					// Each header closes the previous record and stores it before starting a new
					// one, which keeps records in output order.
					if (contStr[0].contains("Interface")) {
						if (arpInfo != null)
							arpList.add(arpInfo);
						arpInfo = new ARPTableInfo();
						arpInfo.setInterfaceIP(contStr[1]);
					} else if (contStr[0].contains(".")
							&& ipvailtor.validate(contStr[0])) {
						ArrayList<String> connectIPList = arpInfo
								.getConnectIPList();
						connectIPList.add(contStr[0]);
					}
				}
			}
			// The last record has no header after it, so it is stored here.
			if (arpInfo != null)
				arpList.add(arpInfo);
		} catch (Exception ex) {
			instream = null;
			ex.printStackTrace();
		} finally {
			// Runs even after a failure, so the process streams are closed and the process ends.
			if (proc != null) {
				closeQuietly(proc.getInputStream());
				closeQuietly(proc.getOutputStream());
				closeQuietly(proc.getErrorStream());
				proc.destroy();
			}
		}
	}

	/**
	 * Close errors are ignored so the remaining streams still get closed.
	 */
	private static void closeQuietly(Closeable c) {
		try {
			if (c != null)
				c.close();
		} catch (IOException e) {
		}
	}

	public InputStream getInstream() {
		return instream;
	}

	public ArrayList<ARPTableInfo> getArpList() {
		return arpList;
	}
}
