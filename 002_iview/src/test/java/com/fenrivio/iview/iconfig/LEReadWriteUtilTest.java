/*
 * Checks the byte order of LEReadWriteUtil in two tests. The first builds a config file header
 * field by field in memory, parses it with CFGHeader, and compares CFGHeader's getBytes output
 * with the bytes it was built from. The second writes an int low byte first, an NBO int high byte
 * first and a negative short, checks the exact bytes, and reads them back in the same order.
 */
package com.fenrivio.iview.iconfig;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

class LEReadWriteUtilTest
{
	private final LEReadWriteUtil rw = new LEReadWriteUtil();

	/** A config file header written field by field is parsed by CFGHeader and written back the same. */
	@Test
	void configHeaderWrittenLittleEndianParsesAndWritesBack() throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		rw.writeBytes("IMC CONFIG FILE\0", out);	// sIDString, 16 bytes
		rw.writeShort(0xC000, out);				// wHeaderSize
		rw.writeByte(0xA5, out);					// byVersion
		rw.writeByte(1, out);						// byHeaderPages
		rw.writeShort(0x1234, out);				// wPOneLoc
		// Zero padding up to offset 173, where wCheckSumFlag sits; the fields in the gap are left
		// at zero.
		while (out.size() < 173)
			rw.writeByte(0, out);
		rw.writeShort(1, out);						// wCheckSumFlag
		rw.writeShort(0xBEEF, out);				// wCheckSum
		// Padding again up to offset 186 for wCommentLen, whose two bytes bring the header to 188
		// bytes.
		while (out.size() < 186)
			rw.writeByte(0, out);
		rw.writeShort(300, out);					// wCommentLen
		byte[] bytes = out.toByteArray();

		assertEquals(188, bytes.length);
		// 0xC000 written at offset 16 lands low byte first: 0x00, then 0xC0. Likewise 0x1234 at
		// offset 20 becomes 0x34, then 0x12.
		assertEquals(0x00, bytes[16]);
		assertEquals((byte)0xC0, bytes[17]);
		assertEquals(0x34, bytes[20]);
		assertEquals(0x12, bytes[21]);

		CFGHeader header = new CFGHeader();
		assertTrue(header.setHeader(new ByteArrayInputStream(bytes)));
		assertEquals("IMC CONFIG FILE\0", new String(header.sIDString));
		// 0xC000 is 49152, so this passing shows CFGHeader keeps this field unsigned, unlike
		// readShort in the next test.
		assertEquals(0xC000, header.wHeaderSize);
		// byVersion is compared as a byte, so 0xA5 is held as the signed value -91.
		assertEquals((byte)0xA5, header.byVersion);
		assertEquals(1, header.byHeaderPages);
		assertEquals(0x1234, header.wPOneLoc);
		assertEquals(1, header.wCheckSumFlag);
		assertEquals(0xBEEF, header.wCheckSum);
		assertEquals(300, header.wCommentLen);
		assertArrayEquals(bytes, header.getBytes());
	}

	/** Ints go out low byte first, the NBO ones high byte first; shorts read back signed. */
	@Test
	void intsAndShortsByteOrder() throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		rw.writeInt(0x01020304, out);
		rw.writeIntNBO(0x01020304, out);
		// -2 as a short is 0xFFFE, which is written FE, then FF.
		rw.writeShort(-2, out);
		assertArrayEquals(new byte[] { 4, 3, 2, 1, 1, 2, 3, 4, (byte)0xFE, (byte)0xFF }, out.toByteArray());

		ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
		assertEquals(0x01020304, rw.readInt(in));
		assertEquals(0x01020304, rw.readIntNBO(in));
		// readShort sign-extends, so FE FF reads back as -2 rather than 65534.
		assertEquals(-2, rw.readShort(in));
	}
}
