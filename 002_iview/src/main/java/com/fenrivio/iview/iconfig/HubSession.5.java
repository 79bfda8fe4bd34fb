package com.fenrivio.iview.iconfig;
import com.fenrivio.iview.scheduler.LoggerHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class HubSession {
	private static LoggerHelper logger = new LoggerHelper(HubSession.class.getName());
	private LEReadWriteUtil read_write = new LEReadWriteUtil();
	private static StringBuffer sErrorMsg;
	
	public DeviceSettings deviceSettings = null;
	private DatagramSocket socket;
	private InetAddress addr;
	private boolean bInited = false;
	private byte[] recBuff = new byte[256];
	private int nRecLen = 256;

	private DatagramPacket sendPacket, recPacket;
	
	private boolean sendCFGSegment(int nOffs, int nLen, byte[] bBuff) {
		boolean bRet = true;
    	int nAttempts;
    	int bufLen = nLen + 7;
    	for (nAttempts = 0; nAttempts < 3; nAttempts++) {
    		try {
    			ByteArrayOutputStream strOut = new ByteArrayOutputStream(bufLen);
    			read_write.writeByte(0x26, strOut);	// update data
    			read_write.writeInt(nOffs, strOut);	// offset
    			read_write.writeShort(nLen, strOut);  // data length
    			strOut.write(bBuff);
	    		sendPacket = new DatagramPacket(strOut.toByteArray(), bufLen, addr, 34952);
    			recPacket = new DatagramPacket(recBuff, nRecLen);
    			socket.send(sendPacket);
	    		socket.receive(recPacket);
    			// get data from record
                ByteArrayInputStream str = new ByteArrayInputStream(recPacket.getData());
                // check if OK
                if (str.read() == 253) {
                	bRet = true;	// return true is success
                	nAttempts = 3;	// exit
                }
                else {	// packet received with invalid data
                	sErrorMsg.append("Invalid response from agent\n");
                    bRet = false;
                }
    		} catch (UnknownHostException uhe) {
    			sErrorMsg.append(uhe.getMessage());
    			sErrorMsg.append('\n');
    			bRet = false;
    		} catch (InterruptedIOException iioe) {	// timeout - no response
    			sErrorMsg.append(iioe.getMessage());
    			sErrorMsg.append('\n');
    			bRet = false;
    		} catch (SocketException se) {	// can't connect
    			sErrorMsg.append(se.getMessage());
    			sErrorMsg.append('\n');
    			bRet = false;
	    	} catch (IOException ioe) {	
	    		// socket datagram error
	    		sErrorMsg.append(ioe.getMessage());
	    		sErrorMsg.append('\n');
	    		bRet = false;
	    	}
	    }
		return bRet;
	}
	
	/*
	 * close session with hub
	 * send abort session byte, get agent's response
	 */
	public synchronized boolean closeSession() {	// close HUB session
		sErrorMsg = new StringBuffer();
		if (!bInited) {
			sErrorMsg.append("Session not initialized\n");
			return false;
		}
		boolean bRet = true;
		int bufLen = 1;
		byte[] sendBuff = new byte[bufLen];
		// header
		sendBuff[0] = (byte) 0xFE;
		sendPacket = new DatagramPacket(sendBuff, bufLen, addr, 34952);
		// send
		try {
			socket.send(sendPacket);
			// get response
	        recPacket = new DatagramPacket(recBuff, nRecLen);
	        socket.receive(recPacket);
	        if (recBuff[0] == (byte) 0xFD) {
	        	bRet = true;
	        } else {	// unexpected ACK
	        	sErrorMsg.append("Agent returned an invalid response\n");
	        	logger.logInfo("Agent returned an invalid response during closeSession()");
	        	bRet = false;
	        }
		} catch (InterruptedIOException iioe) {
			sErrorMsg.append(iioe.getMessage());
	        bRet = false;
	    } catch (SocketException se) {
	    	sErrorMsg.append(se.getMessage());
	        bRet = false;
		} catch (IOException ioe) {
			sErrorMsg.append(ioe.getMessage());
	        bRet = false;
		} finally {
			closeSocket();
		}
		return bRet;
	}
	
	public synchronized boolean closeSession(DatagramSocket socket) {	// close HUB session
		if (!bInited) {
			sErrorMsg.append("Session not initialized\n");
			return false;
		}
		boolean bRet = true;
		int bufLen = 1;
		byte[] sendBuff = new byte[bufLen];
		// header
		sendBuff[0] = (byte) 0xFE;
		sendPacket = new DatagramPacket(sendBuff, bufLen, addr, 34952);
		// send
		try {
			socket.send(sendPacket);
		} catch (InterruptedIOException iioe) {
			sErrorMsg.append(iioe.getMessage());
	        bRet = false;
	    } catch (SocketException se) {
	    	sErrorMsg.append(se.getMessage());
	        bRet = false;
		} catch (IOException ioe) {
			sErrorMsg.append(ioe.getMessage());
	        bRet = false;
		}
		if (socket != null)
			socket.close();
		bInited = false;
		return bRet;
	}
	
	// set static IP on HUB
	public static boolean setIPBroadCast(String sIP, String sMask, String sGate, String sMac) {
		boolean bRet = true;
		// get HEX value of supplied data
		try {
			DatagramSocket socket;
			DatagramPacket send, rec;
			byte[] recBuff = new byte[128];
			int nRecLen = 128;
			socket = new DatagramSocket();
			socket.setSoTimeout(5000);
			
			int bufLen = 19;
			byte[] sendBuff = new byte[bufLen];
			sendBuff[0] = (byte) 0xF8;
			byte[] ip = new byte[4];
			byte[] mac = new byte[6];
			mac = macAddressToHex(sMac);
			sendBuff[1] = mac[0];
			sendBuff[2] = mac[1];
			sendBuff[3] = mac[2];
			sendBuff[4] = mac[3];
			sendBuff[5] = mac[4];
			sendBuff[6] = mac[5];
			ip = ipAddressToHex(sIP);
			sendBuff[7] = ip[0];
			sendBuff[8] = ip[1];
			sendBuff[9] = ip[2];
			sendBuff[10]= ip[3];
			ip = ipAddressToHex(sMask);
			sendBuff[11] = ip[0];
			sendBuff[12] = ip[1];
			sendBuff[13] = ip[2];
			sendBuff[14]= ip[3];
			ip = ipAddressToHex(sGate);
			sendBuff[15] = ip[0];
			sendBuff[16] = ip[1];
			sendBuff[17] = ip[2];
			sendBuff[18] = ip[3];
			
			send = new DatagramPacket(sendBuff, bufLen, InetAddress.getByName("255.255.255.255"), 34952);
    		socket.send(send);
    		
    		rec = new DatagramPacket(recBuff, nRecLen);
    		socket.receive(rec);
    		if (recBuff[0] == (byte) 0xFD) {
    			bRet = true;
    		} else {
    			sErrorMsg.append("Invalid response from agent\n");
	    		bRet = false;
    		}
    		socket.close();
		} catch (InterruptedIOException iioe) {	// timeout - no response
    		sErrorMsg.append(iioe.getMessage());
			sErrorMsg.append('\n');
    		bRet = false;
    	} catch (SocketException se) {	// can't connect
    		sErrorMsg.append(se.getMessage());
			sErrorMsg.append('\n');
    		bRet = false;
	    } catch (IOException ioe) {	// socket datagram error
	    	sErrorMsg.append(ioe.getMessage());
			sErrorMsg.append('\n');
	    	bRet = false;
	    }
		return bRet;
	}
	
	/*
	 * IP CONFIGURATION
	 */
	public boolean setIPConfiguration() {
		sErrorMsg = new StringBuffer();
		if (!bInited) {
			sErrorMsg.append("Session not initialized\n");
			return false;
		}
		boolean bRet = true;
		// get HEX value of supplied data
    	String[] saved = new String[3];
    	saved = deviceSettings.ipData.getSaved();
    	byte[] ip = new byte[4];
    	int bufLen = 8;
    	byte [] sendBuff = new byte[bufLen];
    	for (int i = 0; i < 3; i++) {
    		switch (i) {
    			case 0: sendBuff[0] = 30;
    					sendBuff[1] = 1;
						sendBuff[2] = 1;	// Len
						sendBuff[3] = 0;	// Len
						ip = ipAddressToHex(saved[0]);
						if (ip == null) {
							bRet = false;
							break;
						}
						sendBuff[4] = ip[0];
						sendBuff[5] = ip[1];
						sendBuff[6] = ip[2];
						sendBuff[7] = ip[3];
						break;
    			case 1: sendBuff[0] = 30;
    					sendBuff[1] = 2;
						sendBuff[2] = 1;	// Len
						sendBuff[3] = 0;	// Len
						ip = ipAddressToHex(saved[1]);
						if (ip == null) {
							bRet = false;
							break;
						}
						sendBuff[4] = ip[0];
						sendBuff[5] = ip[1];
						sendBuff[6] = ip[2];
						sendBuff[7] = ip[3];
						break;
    			case 2: sendBuff[0] = 30;
    					sendBuff[1] = 3;
						sendBuff[2] = 1;	// Len
						sendBuff[3] = 0;	// Len
						ip = ipAddressToHex(saved[2]);
						if (ip == null) {
							bRet = false;
							break;
						}
						sendBuff[4] = ip[0];
						sendBuff[5] = ip[1];
						sendBuff[6] = ip[2];
						sendBuff[7] = ip[3];
						break;
    		}
    		if (bRet == false)
    			break;
    		try {
    			sendPacket = new DatagramPacket(sendBuff, bufLen, addr, 34952);
    			socket.send(sendPacket);
    			recPacket = new DatagramPacket(recBuff, nRecLen);
	    		socket.receive(recPacket);
    			// get data from record
                if (recBuff[0] == (byte) 0xFD) {
                	bRet = true;
                }
                else {	// packet received with invalid data
                	sErrorMsg.append("Invalid response from agent\n");
                    bRet = false;
                    break;
                }
    		} catch (InterruptedIOException iioe) {	// timeout - no response
                sErrorMsg.append(iioe.getMessage());
    			sErrorMsg.append('\n');
                bRet = false;
                break;
	    	} catch (SocketException se) {	// can't connect
	    		sErrorMsg.append(se.getMessage());
	    		sErrorMsg.append('\n');
	    		bRet = false;
	    		break;
	    	} catch (IOException ioe) {	// socket datagram error
	    		sErrorMsg.append(ioe.getMessage());
	    		sErrorMsg.append('\n');
	    		bRet = false;
	    		break;
	    	}
    	}
		return bRet;
	}
	
	/*
	 * TRAP CONFIGURATION
	 */
	public boolean setNewTrapConf() {	// overwrite trap definition with new one
		sErrorMsg = new StringBuffer();
		if (!bInited) {
			sErrorMsg.append("Session not initialized\n");
			return false;
		}
		boolean bRet = true;
		int cnt = deviceSettings.getTrapDefsSize();
		int cntNew = deviceSettings.getNewTrapDefsSize();
		trapDef trap;
		byte[] sendBuff, phone = new byte[16];
		for (int j = 0; j < 16; j++)	// clear phone number
			phone[j] = 0;
		int bufLen = 60;
		ByteArrayOutputStream strOut = new ByteArrayOutputStream(bufLen);
		ByteArrayInputStream str = null;
		int pos, len;
		int j;
		int seg;
		String sIp;
		
		for (int i = 0; i < cnt; i++) {
			try {
				read_write.writeByte(33, strOut);
				read_write.writeByte(4, strOut);
				trap = deviceSettings.getTrapDef(i);
				read_write.writeByte(trap.getType(), strOut);
				strOut.write(phone);
				sIp = trap.getTrapIP();
				if (!sIp.endsWith("."))
					sIp += ".";
				pos = sIp.indexOf('.');
				while (pos != -1) {
					seg = Integer.parseInt(sIp.substring(0, pos));
					read_write.writeByte(seg, strOut);
					sIp = sIp.substring(pos + 1);
					pos = sIp.indexOf('.');
				}
				read_write.writeByte(162, strOut);
				read_write.writeByte(0, strOut);
				read_write.writeByte(trap.getTraps(), strOut);
				read_write.writeByte(0, strOut);
				String sComm = trap.getCommunity();
				len = sComm.length();
				read_write.writeByte(len, strOut);
				read_write.writeBytes(sComm, strOut);
				for (j = 0; j < 32 - len; j++)	// clear rest of string
					strOut.write(0);
				sendBuff = strOut.toByteArray();
				bufLen = strOut.size();
				strOut.reset();
				sendPacket = new DatagramPacket(sendBuff, bufLen, addr, 34952);
	    		recPacket = new DatagramPacket(recBuff, nRecLen);
				socket.send(sendPacket);
				socket.receive(recPacket);
                str = new ByteArrayInputStream(recPacket.getData());
                // check if OK
                if (str.read() != 253) {
                	sErrorMsg.append("Agent returned invalid response on trap update\n");
                    bRet = false;
                    break;
                }
			} catch (InterruptedIOException iioe) {
                sErrorMsg.append(iioe.getMessage());
    			sErrorMsg.append('\n');
                bRet = false;
                break;
	    	} catch (SocketException se) {
	    		sErrorMsg.append(se.getMessage());
	    		sErrorMsg.append('\n');
	    		bRet = false;
	    		break;
			} catch (IOException ioe) {
				sErrorMsg.append(ioe.getMessage());
				sErrorMsg.append('\n');
				bRet = false;
				break;
			}
		}
		// add new trap definitions
		if (bRet) {
			deviceSettings.vTrapDefs.clear();
			for (int i = 0; i < cntNew; i++) {
	    		try {
					read_write.writeByte(30, strOut);
					read_write.writeByte(4, strOut);
					trap = deviceSettings.getNewTrapDef(i);
					read_write.writeByte(trap.getType(), strOut);
					strOut.write(phone);
					sIp = trap.getTrapIP();
					if (!sIp.endsWith("."))
						sIp += ".";
					pos = sIp.indexOf('.');
					while (pos != -1) {
						seg = Integer.parseInt(sIp.substring(0, pos));
						read_write.writeByte(seg, strOut);
						sIp = sIp.substring(pos + 1);
						pos = sIp.indexOf('.');
					}
					read_write.writeByte(162, strOut);
					read_write.writeByte(0, strOut);
					read_write.writeByte(trap.getTraps(), strOut);
					read_write.writeByte(0, strOut);
					String sComm = trap.getCommunity();
					len = sComm.length();
					read_write.writeByte(len, strOut);
					read_write.writeBytes(sComm, strOut);
					for (j = 0; j < 32 - len; j++)	// clear rest of string
						strOut.write(0);
					sendBuff = strOut.toByteArray();
					bufLen = strOut.size();
					strOut.reset();
					sendPacket = new DatagramPacket(sendBuff, bufLen, addr, 34952);
		    		recPacket = new DatagramPacket(recBuff, nRecLen);
					socket.send(sendPacket);
					socket.receive(recPacket);
	                str = new ByteArrayInputStream(recPacket.getData());
	                // check if OK
	                if (str.read() == 253) {
	                	deviceSettings.addTrapDef(trap);
	                }
	                else {
						sErrorMsg.append("Agent returned invalid response on PPP update\n");
	                    bRet = false;
	                    break;
	                }
				} catch (UnknownHostException uhe) {
	    			sErrorMsg.append(uhe.getMessage());
	    			sErrorMsg.append('\n');
		    		bRet = false;
		    		break;
	    		} catch (InterruptedIOException iioe) { // timeout - no response
	                sErrorMsg.append(iioe.getMessage());
	    			sErrorMsg.append('\n');
	                bRet = false;
	                break;
		    	} catch (SocketException se) { // can't connect
		    		sErrorMsg.append(se.getMessage());
		    		sErrorMsg.append('\n');
		    		bRet = false;
		    		break;
				} catch (IOException ioe) {
					sErrorMsg.append(ioe.getMessage());
					sErrorMsg.append('\n');
					bRet = false;
					break;
				}
			}
			deviceSettings.vNewTrapDefs.clear();
		}
		return bRet;
	}
	
	public boolean setUsers() {
		sErrorMsg = new StringBuffer();
		if (!bInited) {
			sErrorMsg.append("Session not initialized\n");
			return false;
		}
		boolean bRet = true;
		int cntDel = deviceSettings.getUserDeleteListSize();
		int cntNew = deviceSettings.getUserAddListSize();
		int bufLen = 20;
		ByteArrayOutputStream strOut = new ByteArrayOutputStream(bufLen);
		ByteArrayInputStream str = null;
		userDef def;
		String sName, sPassword;
		int nAccess;
		byte[] sendBuff;
		int j;
		for (int i = 0; i < cntDel; i++) {
			try {
				def = deviceSettings.getDeletedUser(i);
				sName = def.getName();
				sPassword = "        ";
				nAccess = def.getAccess();
				read_write.writeByte(33, strOut);
				read_write.writeByte(9, strOut);
				read_write.writeBytes(sName, strOut);
				for (j = 0; j < 8 - sName.length(); j++)
					read_write.writeByte(' ', strOut);
				read_write.writeByte(8, strOut);
				read_write.writeBytes(sPassword, strOut);
				read_write.writeByte(nAccess, strOut);
				sendBuff = strOut.toByteArray();
				bufLen = strOut.size();
				strOut.reset();
				sendPacket = new DatagramPacket(sendBuff, bufLen, addr, 34952);
	    		recPacket = new DatagramPacket(recBuff, nRecLen);
				socket.send(sendPacket);
				socket.receive(recPacket);
                str = new ByteArrayInputStream(recPacket.getData());
                // check if OK
                if (str.read() == 253) {
                	deviceSettings.removeUser(sName, nAccess);
                }
                else {
					sErrorMsg.append("Agent returned invalid response on User update\n");
                    bRet = false;
                    break;
                }
			} catch (UnknownHostException uhe) {
    			sErrorMsg.append(uhe.getMessage());
    			sErrorMsg.append('\n');
	    		bRet = false;
	    		break;
    		} catch (InterruptedIOException iioe) { // timeout - no response
                sErrorMsg.append(iioe.getMessage());
    			sErrorMsg.append('\n');
                bRet = false;
                break;
	    	} catch (SocketException se) { // can't connect
	    		sErrorMsg.append(se.getMessage());
	    		sErrorMsg.append('\n');
	    		bRet = false;
	    		break;
			} catch (IOException ioe) {
				sErrorMsg.append(ioe.getMessage());
				sErrorMsg.append('\n');
				bRet = false;
				break;
			}
		}
		// add new User definitions
		if (bRet) {
			for (int i = 0; i < cntNew; i++) {
	    		try {
					def = deviceSettings.getAddedUser(i);
					sName = def.getName();
					sPassword = encode_decode(def.getPassword());
					nAccess = def.getAccess();
					read_write.writeByte(30, strOut);
					read_write.writeByte(9, strOut);
					read_write.writeBytes(sName, strOut);
					for (j = 0; j < 8 - sName.length(); j++)
						read_write.writeByte(' ', strOut);
					read_write.writeByte(sPassword.length(), strOut);
					read_write.writeBytes(sPassword, strOut);
					for (j = 0; j < 8 - sPassword.length(); j++)
						read_write.writeByte(' ', strOut);
					read_write.writeByte(nAccess, strOut);
					sendBuff = strOut.toByteArray();
					bufLen = strOut.size();
					strOut.reset();
					sendPacket = new DatagramPacket(sendBuff, bufLen, addr, 34952);
		    		recPacket = new DatagramPacket(recBuff, nRecLen);
					socket.send(sendPacket);
					socket.receive(recPacket);
	                str = new ByteArrayInputStream(recPacket.getData());
	                // check if OK
	                if (str.read() == 253) {
	                	deviceSettings.addUser(def);
	                }
	                else {
						sErrorMsg.append("Agent returned invalid response on User update\n");
	                    bRet = false;
	                    break;
	                }
				} catch (InterruptedIOException iioe) { // timeout - no response
	                sErrorMsg.append(iioe.getMessage());
	    			sErrorMsg.append('\n');
	                bRet = false;
	                break;
		    	} catch (SocketException se) { // can't connect
		    		sErrorMsg.append(se.getMessage());
		    		sErrorMsg.append('\n');
		    		bRet = false;
		    		break;
				} catch (IOException ioe) {
					sErrorMsg.append(ioe.getMessage());
					sErrorMsg.append('\n');
					bRet = false;
					break;
				}
			}
			deviceSettings.clearUserAddDelLists();
		}
		return bRet;
	}	
}
