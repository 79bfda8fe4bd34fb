/*
 * Maps a fixed-layout binary header to public fields. getBytes writes each field in declaration
 * order to a byte array, and setHeader reads the same sequence back from a stream into the same
 * fields. Numeric fields go through LEReadWriteUtil as shorts, single bytes are written raw, and
 * byte-array fields are copied whole, so their lengths set the width of each text or reserved
 * area. The two methods must list fields in the same order, or a round trip will shift every later
 * value.
 */
package com.fenrivio.iview.ui.components.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import com.fenrivio.iview.iconfig.LEReadWriteUtil;

public class PROMHeader
{
  /**
   * The byte arrays are allocated in the constructor; a caller that swaps one for an array of
   * another length changes the header size and moves every field that follows it.
   */
  public byte sIDString[];
  public int  wHeaderSize;
  public byte byVersion;
  public byte byHeaderPages;
    public int wPOneLoc;
    public int wPOneSize;
    public int wPTwoLoc;
    public int wPTwoSize;
    public int wPThreeLoc;
    public int wPThreeSize;
    public int wPFourLoc;
    public int wPFourSize;
    public byte[] uEmpty;
    public byte[] dwPromPages;
    public int wLoadSegStart;
    public byte[] dwLoadOffsetStart;
  public int  wLoadFlag;
  public int  wChunkSize;
  public int  wImageStyle;
  public int  wBootLoaderFlag;
  public int  wBootLoaderOffset;
  public int  wBootLoaderSize;
  public byte sBootLoaderName[]; 
    public int wEmpty1;
    public int wPostLoaderFlag;
    public int wPostLoaderOffset;
    public int wPostLoaderSize;
    public byte[] sPostLoaderName;
    public int wEmpty2;
    public int wRelNotesFlag;
    public int wRelNotesOffset;
    public int wRelNotesSize;
    public int wEmpty3;
    public byte byModel;
    public byte sPromVers[];
    public byte sBuildDate[];
    public byte sDVTStep[];
    public byte sModelDesc[];
    private int wCheckSumFlag;
    private int wCheckSum;
    
    public PROMHeader()
    {
        sIDString = new byte[16];
        uEmpty = new byte[16];
        dwPromPages = new byte[4];
        dwLoadOffsetStart = new byte[4];
        sBootLoaderName = new byte[8];
        sPostLoaderName = new byte[8];
        sPromVers = new byte[8];
        sBuildDate = new byte[16];
        sDVTStep = new byte[8];        
        sModelDesc = new byte[32];
    }
    
    /**
     * Returns the serialized header, or null if a write throws IOException; the 174 given here and
     * to the stream are only starting sizes, since ret is replaced by whatever the stream holds.
     */
    public byte[] getBytes()
    {
        byte[] ret = new byte[174];
        
        ByteArrayOutputStream stream = new ByteArrayOutputStream(174);
        
        LEReadWriteUtil rw = new LEReadWriteUtil();
        
        try
        {
            stream.write(sIDString);
            rw.writeShort(wHeaderSize, stream); 
            
            // OutputStream.write(int) keeps only the low eight bits, so each byte field adds
            // exactly one byte.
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
            
            // Reserved and 4-byte fields are written as raw arrays, in whatever byte order the
            // caller stored them.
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
        
            ret = stream.toByteArray();
        }
        catch(IOException ioe)
        {
            ret = null;
        }
        
        
        return ret;
    }
    
    /**
     * Fills this object from the stream in the same order getBytes writes, and returns false only
     * when a call throws IOException; a short stream can leave later arrays partly filled, since
     * ByteArrayInputStream.read copies at most the bytes left.
     */
    public boolean setHeader(ByteArrayInputStream stream)
    {
        boolean bRet = true;
        
        LEReadWriteUtil rw = new LEReadWriteUtil();
        
        try
        {
            // Each array read fills at most that array's length, so the constructor's sizes decide
            // how many bytes each area consumes, e.g. 16 for the ID string and 32 for the model
            // description.
            stream.read(sIDString);
            wHeaderSize = rw.readUnsignedShort(stream); 
            
            // byVersion, byHeaderPages and byModel are one byte each, read through readByte rather
            // than as shorts.
            byVersion = rw.readByte(stream);
            byHeaderPages = rw.readByte(stream);
            
            wPOneLoc = rw.readUnsignedShort(stream);
            wPOneSize = rw.readUnsignedShort(stream);
            wPTwoLoc = rw.readUnsignedShort(stream);
            wPTwoSize = rw.readUnsignedShort(stream);
            wPThreeLoc = rw.readUnsignedShort(stream);
            wPThreeSize = rw.readUnsignedShort(stream);
            wPFourLoc = rw.readUnsignedShort(stream);
            wPFourSize = rw.readUnsignedShort(stream);
            
            stream.read(uEmpty);
            stream.read(dwPromPages);
            
            // The load start is read as a short segment value followed by a raw 4-byte offset
            // array.
            wLoadSegStart = rw.readUnsignedShort(stream);
            stream.read(dwLoadOffsetStart);
            
            wLoadFlag = rw.readUnsignedShort(stream);
            wChunkSize = rw.readUnsignedShort(stream);
            wImageStyle = rw.readUnsignedShort(stream);
            
            wBootLoaderFlag = rw.readUnsignedShort(stream);
            wBootLoaderOffset = rw.readUnsignedShort(stream);
            wBootLoaderSize = rw.readUnsignedShort(stream);
            
            stream.read(sBootLoaderName);
            
            wEmpty1 = rw.readUnsignedShort(stream);
            wPostLoaderFlag = rw.readUnsignedShort(stream);
            wPostLoaderOffset = rw.readUnsignedShort(stream);
            wPostLoaderSize = rw.readUnsignedShort(stream);
        
            stream.read(sPostLoaderName);
        
            wEmpty2 = rw.readUnsignedShort(stream);
            wRelNotesFlag = rw.readUnsignedShort(stream);
            wRelNotesOffset = rw.readUnsignedShort(stream);
            wRelNotesSize = rw.readUnsignedShort(stream);
        
            wEmpty3 = rw.readUnsignedShort(stream);
            byModel = rw.readByte(stream);
            
            stream.read(sPromVers);
        
            stream.read(sBuildDate);
            stream.read(sDVTStep);
            stream.read(sModelDesc);
        
        }
        catch(IOException ioe)
        {
            bRet = false;
        }
        
        
        return bRet;
    }    
}
