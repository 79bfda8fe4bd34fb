/*
 * Holds the fixed leading header of a configuration file as public fields and converts it to and
 * from raw bytes. setHeader fills every field by reading them in declaration order from a
 * ByteArrayInputStream. getBytes writes the same fields in the same order to a fresh
 * ByteArrayOutputStream, so the two methods form a matched pair. The w fields go through
 * LEReadWriteUtil as 16-bit values, single-byte fields are written directly, and each byte array
 * is copied in at its declared length.
 */
package com.fenrivio.iview.iconfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** This class represents the first 190 bytes of a Configuration File.
 *  When a Configuration File is loaded, the first 190 bytes are parsed here.
 */
public class CFGHeader {
	
	/**
	 * The declared lengths of these byte arrays are the sizes of their slots in the layout.
	 * setHeader reads up to that many bytes into each array, and getBytes writes each whole array.
	 * Resizing one, or assigning an array of another length, therefore shifts every field that
	 * follows it.
	 */
	public byte[] 	sIDString = new byte[16];
	/**
	 * The 16-bit w values are kept in int, which holds unsigned values up to 65535 without going
	 * negative.
	 */
	public int		wHeaderSize;
	/**
	 * Single-byte values are signed Java bytes, so a stored 0xFF reads as -1. stream.write keeps
	 * only the low eight bits, so the byte is still written back unchanged.
	 */
	public byte		byVersion;
	public byte		byHeaderPages;
	public int		wPOneLoc;
	public int		wPOneSize;
	public int		wPTwoLoc;
	public int		wPTwoSize;
	public int		wPThreeLoc;
	public int		wPThreeSize;
	public int		wPFourLoc;
	public int		wPFourSize;
	public byte[]	uEmpty = new byte[16];
	public byte[]	dwPromPages = new byte[4];
	public int		wLoadSegStart;
	public byte[]	dwLoadOffsetStart = new byte[4];
	public int		wLoadFlag;
	public int		wChunkSize;
	public int		wImageStyle;
	public int		wBootLoaderFlag;
	public int		wBootLoaderOffset;
	public int		wBootLoaderSize;
	public byte[]	sBootLoaderName = new byte[8];
	public int		wEmpty1;
	public int		wPostLoaderFlag;
	public int		wPostLoaderOffset;
	public int		wPostLoaderSize;
	public byte[]	sPostLoaderName = new byte[8];
	public int		wEmpty2;
	public int		wRelNotesFlag;
	public int		wRelNotesOffset;
	public int		wRelNotesSize;
	public int		wEmpty3;
	public byte		byModel;
	public byte[]	sPromVers = new byte[8];
	public byte[]	sBuildDate = new byte[16];
	public byte[]	sDVTStep = new byte[8];
	public byte[]	sModelDesc = new byte[32];
	public int		wCheckSumFlag;
	public int		wCheckSum;
	public byte[]	byEmpty4 = new byte[9];
	public int		wCommentLen;

	/** Serializes the header fields in little-endian order.
	 * @return the contents of this object as a byte array, or null on error
	 */
	public byte[] getBytes(){
		// This preallocated array is only a placeholder. On success it is replaced by the stream's
		// own contents, and on IOException by null, so callers must check for null.
		byte[] ret = new byte[190];
		ByteArrayOutputStream stream = new ByteArrayOutputStream(190);
		LEReadWriteUtil rw = new LEReadWriteUtil();

		// The writes follow exactly the order in which setHeader reads. Moving or inserting one
		// write without the matching read misaligns every later field on a round trip.
		try{
      		stream.write(sIDString);
			rw.writeShort(wHeaderSize, stream);
			stream.write(byVersion);
			stream.write(byHeaderPages);
			rw.writeShort(wPOneLoc, stream);
			rw.writeShort(wPOneSize, stream);
			rw.writeShort(wPTwoLoc, stream);
			rw.writeShort(wPTwoSize, stream);
			rw.writeShort(wPThreeLoc, stream);
			rw.writeShort(wPThreeSize, stream);
			rw.writeShort(wPFourLoc, stream);
			rw.writeShort(wPFourSize, stream);
      		stream.write(uEmpty);
      		stream.write(dwPromPages);
			rw.writeShort(wLoadSegStart, stream);
      		stream.write(dwLoadOffsetStart);
			rw.writeShort(wLoadFlag, stream);
			rw.writeShort(wChunkSize, stream);
			rw.writeShort(wImageStyle, stream);
			rw.writeShort(wBootLoaderFlag, stream);
			rw.writeShort(wBootLoaderOffset, stream);
			rw.writeShort(wBootLoaderSize, stream);
      		stream.write(sBootLoaderName);
			rw.writeShort(wEmpty1, stream);
			rw.writeShort(wPostLoaderFlag, stream);
			rw.writeShort(wPostLoaderOffset, stream);
			rw.writeShort(wPostLoaderSize, stream);
      		stream.write(sPostLoaderName);
			rw.writeShort(wEmpty2, stream);
			rw.writeShort(wRelNotesFlag, stream);
			rw.writeShort(wRelNotesOffset, stream);
			rw.writeShort(wRelNotesSize, stream);
			rw.writeShort(wEmpty3, stream);
			stream.write(byModel);
      		stream.write(sPromVers);
      		stream.write(sBuildDate);
      		stream.write(sDVTStep);
      		stream.write(sModelDesc);
			rw.writeShort(wCheckSumFlag, stream);
			rw.writeShort(wCheckSum, stream);
      		stream.write(byEmpty4);
			rw.writeShort(wCommentLen, stream);

			ret = stream.toByteArray();
		}
		catch (IOException ioe){
			ret = null;
		}
		return ret;
	}

	/** Parses the ByteArrayInputStream argument and fills in all the attributes
	 *  of this object with the data from the stream.
	 * @param inputStream the stream holding the header bytes
	 * @return true if parsing the array was successful
	 */
	public boolean setHeader(ByteArrayInputStream inputStream)
	{
		// bRet becomes false only in the IOException handler. In that case, fields read before the
		// failure keep their new values and later fields keep their old ones.
		boolean bRet = true;
		LEReadWriteUtil rw = new LEReadWriteUtil();
		
		try
		{
			// Reading starts at the stream's current position, so the stream must sit on the
			// header's first byte when this is called.
			inputStream.read(sIDString);
			wHeaderSize = rw.readUnsignedShort(inputStream);
			byVersion = rw.readByte(inputStream);
			byHeaderPages = rw.readByte(inputStream);
			wPOneLoc = rw.readUnsignedShort(inputStream);
			wPOneSize = rw.readUnsignedShort(inputStream);
			wPTwoLoc = rw.readUnsignedShort(inputStream);
			wPTwoSize = rw.readUnsignedShort(inputStream);
			wPThreeLoc = rw.readUnsignedShort(inputStream);
			wPThreeSize = rw.readUnsignedShort(inputStream);
			wPFourLoc = rw.readUnsignedShort(inputStream);
			wPFourSize = rw.readUnsignedShort(inputStream);
			inputStream.read(uEmpty);
			inputStream.read(dwPromPages);
			wLoadSegStart = rw.readUnsignedShort(inputStream);
			inputStream.read(dwLoadOffsetStart);
			wLoadFlag = rw.readUnsignedShort(inputStream);
			wChunkSize = rw.readUnsignedShort(inputStream);
			wImageStyle = rw.readUnsignedShort(inputStream);
			wBootLoaderFlag = rw.readUnsignedShort(inputStream);
			wBootLoaderOffset = rw.readUnsignedShort(inputStream);
			wBootLoaderSize = rw.readUnsignedShort(inputStream);
			inputStream.read(sBootLoaderName);
			wEmpty1 = rw.readUnsignedShort(inputStream);
			wPostLoaderFlag = rw.readUnsignedShort(inputStream);
			wPostLoaderOffset = rw.readUnsignedShort(inputStream);
			wPostLoaderSize = rw.readUnsignedShort(inputStream);
			inputStream.read(sPostLoaderName);
			wEmpty2 = rw.readUnsignedShort(inputStream);
			wRelNotesFlag = rw.readUnsignedShort(inputStream);
			wRelNotesOffset = rw.readUnsignedShort(inputStream);
			wRelNotesSize = rw.readUnsignedShort(inputStream);
			wEmpty3 = rw.readUnsignedShort(inputStream);
			byModel = rw.readByte(inputStream);
			inputStream.read(sPromVers);
			inputStream.read(sBuildDate);
			inputStream.read(sDVTStep);
			inputStream.read(sModelDesc);
			wCheckSumFlag = rw.readUnsignedShort(inputStream);
			wCheckSum = rw.readUnsignedShort(inputStream);
			inputStream.read(byEmpty4);
			wCommentLen = rw.readUnsignedShort(inputStream);
		}
		catch (IOException ioe)
		{
			bRet = false;
		}

		return bRet;
	}


}
