package com.fenrivio.iview.iconfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Little-endian reads and writes on byte array streams, as the device protocol and the
 * firmware/config file headers lay out their fields. The *NBO members use network (big-endian)
 * order. The constructor and the reads throw no checked exception; the writes declare the
 * IOException of the stream they write to.
 */
public class LEReadWriteUtil
{
	public LEReadWriteUtil()
	{
	}

	public byte readByte(ByteArrayInputStream inStream)
	{
		return (byte)inStream.read();
	}

	public short readShort(ByteArrayInputStream inStream)
	{
		int nLow = inStream.read() & 0xFF;
		int nHigh = inStream.read() & 0xFF;
		return (short)((nHigh << 8) | nLow);
	}

	public int readUnsignedShort(ByteArrayInputStream inStream)
	{
		return readShort(inStream) & 0xFFFF;
	}

	public int readInt(ByteArrayInputStream inStream)
	{
		int nLow = readUnsignedShort(inStream);
		int nHigh = readUnsignedShort(inStream);
		return (nHigh << 16) | nLow;
	}

	public int readIntNBO(ByteArrayInputStream inStream)
	{
		int nRet = 0;
		for (int i = 0; i < 4; i++)
		{
			nRet = (nRet << 8) | (inStream.read() & 0xFF);
		}
		return nRet;
	}

	public int readBytes(ByteArrayInputStream inStream, byte[] buffer, int nLen)
	{
		return inStream.read(buffer, 0, nLen);
	}

	public void writeByte(int nValue, ByteArrayOutputStream outStream) throws IOException
	{
		outStream.write(nValue & 0xFF);
	}

	public void writeShort(int nValue, ByteArrayOutputStream outStream) throws IOException
	{
		outStream.write(nValue & 0xFF);
		outStream.write((nValue >> 8) & 0xFF);
	}

	public void writeInt(int nValue, ByteArrayOutputStream outStream) throws IOException
	{
		writeShort(nValue, outStream);
		writeShort(nValue >> 16, outStream);
	}

	public void writeIntNBO(int nValue, ByteArrayOutputStream outStream) throws IOException
	{
		for (int i = 3; i >= 0; i--)
		{
			outStream.write((nValue >> (8 * i)) & 0xFF);
		}
	}

	/** Writes each character of the string as one byte, as it is; callers pad it themselves. */
	public void writeBytes(String sValue, ByteArrayOutputStream outStream) throws IOException
	{
		for (int i = 0; i < sValue.length(); i++)
		{
			outStream.write(sValue.charAt(i) & 0xFF);
		}
	}
}
