/*
 * Holds one LFA file entry as plain fields with defaults: type and subtype 0, device type 0xFF,
 * length and creation time and date 0, and an empty file name.
 */
package com.fenrivio.iview.iconfig;

public class LFA_Files {

	public byte byLFAType = (byte)0x00;			// File Type
	public byte byLFASubType = (byte)0x00;		// File Subtype
	public String sLFAFileName;					// Filename
	private byte byLFAFileNameLastByte = (byte)0x00;
	private byte byLFAFileType = (byte)0x01;		// Filetype (General)
	public byte byLFADeviceType = (byte)0xFF;		// Device type
	private byte byReserved = (byte)0x00;
	public int dwFileLen = 0;
	public int wCreateTime = 0;
	public int wCreateDate = 0;

	public LFA_Files() {
		sLFAFileName = new String();
	}

}
