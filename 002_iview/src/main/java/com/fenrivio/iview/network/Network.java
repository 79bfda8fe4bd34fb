/*
 * Discovers and configures networked devices over three channels. SNMP gets and sets go through
 * CSNMP for injector and switch modules. A one-byte UDP exchange on port 34952 finds IMC modules.
 * A UDP request/reply protocol with a fixed header on port 5058 handles discovery, service, system
 * and reset commands. The port 5058 flows share instance state: parseDiscoveryReponse stores the
 * device type, name and description fields and the current tree item, and
 * parseGetServiceRequestReponse stores the ModBus value and reserved bytes. The create*Request
 * builders read those fields back, so a discovery reply must be parsed before any later request is
 * built. Broadcast scans turn replies into sorted DeviceTreeItem lists and then into a JSON grid
 * string, read through getJSONResults.
 */
package com.fenrivio.iview.network;

import com.fenrivio.iview.database.AdvDeviceTable;
import com.fenrivio.iview.database.DBServices;
import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.snmp.CSNMP;
import com.fenrivio.iview.snmp.MIBValue;
import com.fenrivio.iview.utils.CUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.commons.net.tftp.TFTPClient;
import com.fenrivio.iview.database.SystemTable;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Iterator;
import org.json.JSONObject;
import java.util.Arrays;
import javax.xml.bind.DatatypeConverter;
import org.json.JSONArray;
import org.json.JSONTokener;
import java.util.Vector;
import com.fenrivio.iview.database.DeviceTypeTable;
import java.util.Random;

public class Network {
    /**
     * UDP port for the one-byte IMC exchanges. m_nPort holds the same value, but every send in
     * this class names HC_PORT.
     */
    private static final int HC_PORT = 34952;
	static final long serialVersionUID = -1L;
	static final byte ETN_SESSION_CTRL_CODE_OFFSET = 0x00;
	/**
	 * Request byte that the broadcast IMC scan and both test methods send to HC_PORT.
	 */
	static final int MFLOCATE = 251;
	
	/**
	 * Last device found or parsed. Each successful find* method and parseDiscoveryReponse stores a
	 * freshly built DeviceTreeItem here, so a reference taken earlier keeps its own object and is
	 * not changed by the next scan.
	 */
	DeviceTreeItem m_TreeItem;
    static final int m_nPort = 34952;           // Port
	String m_strTrapPacket;
	/**
	 * Set by verifyDevice: true when adv_device_table lists the reply's device type, false when it
	 * does not.
	 */
	boolean m_bDeviceTypeSupported;
	/**
	 * Set by verifyDevice when the reply's MAC text already exists in device_tree_table.
	 */
	boolean m_bDeviceIsDuplicate;
	
	/**
	 * Built by defineTrapDataPacketStructure and sent by sendTrapPacket. The one-byte array from
	 * the constructor is replaced on every successful build.
	 */
	byte [] m_byteArrayTrapPacket;;
	/**
	 * The raw four bytes at offsets 72 to 75 of the last get-service reply, stored alongside the
	 * integer kept in m_nModBus.
	 */
	byte [] m_byteArrayMBTimeout;;
	/**
	 * The constructor does not allocate the MAC and device type arrays. They stay null until
	 * setMacAddress or setDeviceType runs, and every request builder except createDiscoveryMsg
	 * reads at least one of them.
	 */
	byte [] m_byteArrayMacAddress;
	byte [] m_byteArrayDeviceType;  
	/**
	 * IP, subnet and gateway bytes that createSetSystemRequest writes at offsets 64, 68 and 72.
	 */
	byte [] m_byteArrayIPAddress; 
	byte [] m_byteArraySubnet;
	byte [] m_byteArrayGateway;
	/**
	 * Four-byte fields copied from discovery reply offsets 148, 156 and 160.
	 * createSetSystemRequest echoes them at 108, 116 and 120, and uses the two lengths to size its
	 * buffer.
	 */
	byte [] m_byteArrayDeviceNameLen;
	byte [] m_byteArrayDescriptionLen;
	byte [] m_byteArrayDescriptionOffset;
	/**
	 * Name and description bytes copied from the discovery reply. After a parse, each array is
	 * exactly as long as its parsed length, and createSetSystemRequest appends both after byte
	 * 136.
	 */
	byte [] m_byteArrayDeviceName;
	byte [] m_byteArrayDescription;
	/**
	 * 124 bytes taken from offsets 76 to 199 of the last get-service reply and written back at the
	 * same offsets by createSetServiceRequest. Until a get-service reply is parsed, they are the
	 * constructor's zeros.
	 */
	byte [] m_byteArrayReserved;
	/**
	 * DHCP choice from the caller: 0 means static. Any nonzero value makes createSetSystemRequest
	 * write 1 at byte 102.
	 */
	int m_nDHCP;
	/**
	 * m_nModBus holds the value the device reported in its last get-service reply, or the
	 * requested value forced in just before a set-service request. m_nNewModBus holds the value
	 * requested in the JSON input.
	 */
	int m_nModBus;
	int m_nNewModBus;
	
	/**
	 * Assigned only through setFoundDevices, so it stays null until that is called.
	 */
	ArrayList<DeviceTreeItem> m_arrayFoundDevices = null;

	/**
	 * JSON grid text written by the broadcast scans. A later scan that finds nothing leaves the
	 * previous text in place.
	 */
	private String m_strJSONResults;
	/**
	 * Community strings that findAllIMCModules writes into every row when global community strings
	 * are requested.
	 */
	private String m_strSetCommunity;
	private String m_strGetCommunity;
	/**
	 * setIPAddressing stores the validated input address here. Each parsed discovery reply then
	 * overwrites it with the address the device reports, which is how updateIPAddressing learns a
	 * DHCP device's new address after rediscovery.
	 */
	private String m_strIPAddress;
	
	// Constructor
	public Network()
	{
		// Strings start empty and byte arrays start zero-filled at the sizes of their protocol
		// fields. The MAC and device type arrays are the exceptions and are left null.
		m_TreeItem = new DeviceTreeItem();
		
		m_strTrapPacket = new String();
		m_byteArrayTrapPacket = new byte[1];
				
		m_strJSONResults = new String();
		m_strSetCommunity = new String();
		m_strGetCommunity = new String();
		m_strIPAddress = new String();
		
		// Flag to indicate that the device is currently supported. The user can be warned
		// about devices not currently supported.
		m_bDeviceTypeSupported = false;
		m_bDeviceIsDuplicate = false;
		
		m_byteArrayMBTimeout = new byte[4];
		m_byteArrayIPAddress = new byte[4];
		m_byteArraySubnet = new byte[4];
		m_byteArrayGateway = new byte[4];
		m_byteArrayDeviceNameLen = new byte[4];
		m_byteArrayDescriptionLen = new byte[4];
		m_byteArrayDescriptionOffset = new byte[4];
		m_byteArrayDeviceName = new byte[32];
		m_byteArrayDescription = new byte[64];
		m_byteArrayReserved = new byte[124];										
		m_nDHCP = 0;			
		m_nModBus = 0;
		m_nNewModBus = 0;
	}

	// Firmware upgrade routine.
	public boolean runProViewUpgrade(int nDeviceId, String deviceModel, String deviceIp, String strPath, String fwFilename) {
		// Returns true only when the external tool exits with status 0. An empty model or IP, or
		// either one spelled "null" in any case, skips the run and returns false.
		boolean bReturn = false;
		String strUserDir = System.getProperty("user.dir");
		
		String strTempFilename = new String();
		String fwExeFile = new String();
		String strTempFilepath = new String();
		String fwExeFilePath = new String();;
		
		// The tool directory is the working directory (user.dir) plus a Windows-style relative
		// path, or a fixed Tomcat-style path on other systems. The command below runs from that
		// directory.
		if(DBServices.OsUtils.isWindows()) {				
			strTempFilename = "\\webapps\\iView3\\WEB-INF\\conf\\eki_proview_cfg.exe"; 
			strTempFilepath = "\\webapps\\iView3\\WEB-INF\\conf";
			fwExeFile = strUserDir;
			fwExeFile = fwExeFile.concat(strTempFilename);
			fwExeFilePath = strUserDir;
			fwExeFilePath = fwExeFilePath.concat(strTempFilepath);
		} else {
			strTempFilename = "/apache-tomcat-6.0.35/webapps/iView3/WEB-INF/conf/eki_proview_cfg.exe"; 
			strTempFilepath = "/apache-tomcat-6.0.35/webapps/iView3/WEB-INF/conf";
			fwExeFile = strUserDir;
			fwExeFile = fwExeFile.concat(strTempFilename);
			fwExeFilePath = strUserDir;
			fwExeFilePath = fwExeFilePath.concat(strTempFilepath);
		}
		
		if(!deviceModel.equals("") && !deviceIp.equals("") && !deviceModel.equalsIgnoreCase("null") && !deviceIp.equalsIgnoreCase("null")){
			File fwExeDir = new File(fwExeFilePath);
			List<String> commands = new ArrayList<String>();
			// Arguments in order are: tool path, model, "upgrade", "fw", device IP, then strPath
			// joined directly to fwFilename. No separator is added, so strPath must already end
			// with one.
			commands.add(new File(fwExeDir, "eki_proview_fwupdate.exe").getPath());
			commands.add(deviceModel);
			commands.add("upgrade");
			commands.add("fw");
			commands.add(deviceIp);
			commands.add(strPath + fwFilename);
			
			try 
			{ 					 
				ProcessBuilder pb = new ProcessBuilder(commands);
				pb.directory(fwExeDir);
				// With stderr merged into stdout, the first read loop sees all of the tool's
				// output and the error stream reads straight to end of stream. Draining stdout
				// before waitFor keeps the child process from stalling on a full output pipe.
				pb.redirectErrorStream(true);
				Process proc = pb.start();
				
				BufferedReader stdInput = new BufferedReader(new 
				         InputStreamReader(proc.getInputStream()));

				BufferedReader stdError = new BufferedReader(new 
				         InputStreamReader(proc.getErrorStream()));

				// Read the output from the command
				System.out.println("Here is the standard output of the command:\n");
				String s;
				while ((s = stdInput.readLine()) != null) {
				    System.out.println(s);
				}
				
				// Read any errors from the attempted command
				System.out.println("Here is the standard error of the command (if any):\n");
				while ((s = stdError.readLine()) != null) {
				    System.out.println(s);
				}
				
				// Blocks until the tool exits. The log line that follows prints the model, IP and
				// file path from argument positions 1, 4 and 5.
				int res = proc.waitFor();

				System.out.println("FW Upgrade: ".concat(commands.get(1)).concat(" ").concat(commands.get(4)).concat(" ").concat(commands.get(5)));
				
				if(res == 0) {
					bReturn = true;
				}

				// The five-second pause runs after every completed run, whether the exit code was
				// 0 or not. An IOException or an interruption skips it and returns false.
				Thread.sleep(5000);
			} catch (IOException | InterruptedException e)            
			{  								
				System.out.println("FW Upgrade Failure: " + e.getMessage());
				e.printStackTrace();
			} 
		}		

		return bReturn;
	}
	
	/**
     * Do the SEND transfer. The local file LocalFilename is sent to
     * the server and stored there as RemoteFilename.
     * @param TransferMode  TFTP transfer mode.  The integer values
     * are defined as ASCII=0, BINARY_OCTET=1, IMAGE=1
     * @param Hostname  The host to connect to, optionally with ":port".
     * @param LocalFilename  The local file to send to the server.
     * @param RemoteFilename  The name of the file on the server.
     * @return Returns true if the file was successfully sent, false if not.
     * @see org.apache.commons.net.tftp.TFTP
     */
    private boolean tftpSend(int TransferMode, String Hostname,
                       String LocalFilename, String RemoteFilename, TFTPClient tftp)
    {
        // Despite its name, error holds the success result. It becomes true only after sendFile
        // returns without an exception, and then takes the outcome of closing the local file.
        boolean error = false;
        FileInputStream input = null;
        
        try
        {
            // If the local file cannot be opened, the TFTP client is closed and false is returned
            // before any socket is opened.
            input = new FileInputStream(LocalFilename);
        }
        catch (IOException e)
        {
            tftp.close();
            System.err.println("Error: could not open local file for reading.");
            System.err.println(e.getMessage());
            return error;
        }
        if (tftpOpen(tftp))
        {
            try
            {
                // Here we actually do the SEND.
                String [] parts = Hostname.split(":");

                // A host written as "name:port" is split so the port is passed to sendFile
                // explicitly. Any other form, including one with more than one colon, goes to
                // sendFile whole, and the library's default port is used.
                if (parts.length == 2) {
                    
                    tftp.sendFile(RemoteFilename, TransferMode, input,
                            parts[0], Integer.parseInt(parts[1]));
                } else {
                    
                    tftp.sendFile(RemoteFilename, TransferMode, input, Hostname);
                }
                error = true;
            }
            catch (UnknownHostException e)
            {
                System.err.println("Error: could not resolve hostname.");
                System.err.println(e.getMessage());
            }
            catch (IOException e)
            {
                System.err.println(
                "Error: I/O exception occurred while sending file.");
                System.err.println(e.getMessage());
            }
            finally
            {
                // On failure, the close still runs but its result is ignored, so false is kept. On
                // success, the method returns true only if the file also closed cleanly.
                if (!error)
                {
                    tftpClose(tftp, input);
                }
                else
                {
                    error = tftpClose(tftp, input);
                }
            }
        }
        return error;
    }
    
    /*
     * Close connections and files.
     */
    private boolean tftpClose(TFTPClient tftp, Closeable output)
    {    
        // The TFTP client is closed first, and always. The result is false only when closing the
        // stream throws; a null stream counts as closed.
        boolean closed = false;
        tftp.close();
        try
        {
            if (output != null)
            {
                output.close();
            }
            closed = true;
        }
        catch (IOException e)
        {
        	closed = false;
            System.err.println("Error: error closing file.");
            System.err.println(e.getMessage());
        }
        return closed;
    }
    
    /*
     * Open socket for UDP transfer.
     */
    private boolean tftpOpen(TFTPClient tftp)
    {
        // Returns true unless opening the client's local UDP socket throws SocketException.
        boolean open = true;
        try
        {
            tftp.open();
        }
        catch (SocketException e)
        {
            System.err.println("Error: could not open local UDP socket.");
            System.err.println(e.getMessage());
            open = false;
        }
        return open;
    }
    
    // Find and issue the ProView reset.
 	public boolean runProViewReset(int nDeviceId) {
 		// Looks up the MAC stored for the device id and hands it to resetProView. An empty MAC
 		// returns false without any network traffic.
 		boolean bReturn = false;
 		DeviceTreeTable tempDeviceTreeTable= new DeviceTreeTable();
 		String strMacAddress= new String();

 		strMacAddress = tempDeviceTreeTable.findDeviceMacAddress(nDeviceId);

 		if(strMacAddress.length() > 0) {
 			bReturn = resetProView(strMacAddress);
 		}

 		return bReturn;
 	}
    
 	// Method call to enable IMC traps.
 	public boolean enableIMCTraps(int nPort, int nTraps, String strCommunity) {
 		// The trap packet is sent only when defineTrapDataPacketStructure built it successfully,
 		// so a build failure returns false without touching the network.
 		boolean bReturn = false;
 		
 		// Setup the the trap packet information.
 		if(defineTrapDataPacketStructure(nPort, nTraps, strCommunity)) {
 			bReturn = sendTrapPacket();
 		}
 		
 		return bReturn;
 	}
    
    // Reset an Advance Injector series of units
 	public boolean runInjProViewReset(int nDeviceId) {
 		// Community strings default to "public" and are replaced only when getCommunityStrings
 		// finds an entry for the device's address. bTamp records whether the device address was
 		// found at all; without it, no SNMP request is made and the method returns false.
 		boolean bReturn = false;
 		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
 		String strIPAddress = new String();
 		Properties snmpProps = new Properties();
 		String strGetCommunity = "public";
 		String strSetCommunity = "public";
 		String strUnitReset = "1.3.6.1.4.1.10297.206.1000.3.3.1.0";;
 		DeviceTreeItem tempTreeItem = new DeviceTreeItem();
 		boolean bTamp = false;
 		
 		// getDeviceDNS loads the address into the table object and getTreeItemIPAddress reads it
 		// back, so these calls must stay in this order.
 		if(tempTreeTable.getDeviceDNS(nDeviceId)) {
 			strIPAddress = tempTreeTable.getTreeItemIPAddress();
 			
 			if(tempTreeTable.getCommunityStrings(strIPAddress)){
 				tempTreeItem = tempTreeTable.getDeviceTreeItem();
 				strGetCommunity = tempTreeItem.getGetCommunity();
 				strSetCommunity = tempTreeItem.getSetCommunity();
 			}	
 			
 			bTamp = true;
 		} else {
 			bTamp = false;
 		}
 		
 		if(bTamp){
 			// Start SNMP section to reset the device
 			snmpProps.setProperty("snmpIp", strIPAddress);
 			snmpProps.setProperty("snmpPort", "161");
 			snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
 			snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
 			snmpProps.setProperty("snmpTransport", "UDP");
 			snmpProps.setProperty("snmpUser", "");
 			snmpProps.setProperty("snmpAuthProto", "");	
 			snmpProps.setProperty("snmpAuthPassword", "");
 			snmpProps.setProperty("snmpPrivProto", "");
 			snmpProps.setProperty("snmpPrivPassword", "");
 			
 			// SNMP version 2 over UDP port 161, with the version-3 user and protocol properties
 			// left empty. The database device id is passed in the snmpDeviceTypeId property.
 			snmpProps.setProperty("snmpVersion", "2");
 			snmpProps.setProperty("snmpDeviceTypeId", Integer.toString(nDeviceId));

 			CSNMP snmpManager = new CSNMP(snmpProps, 1);
 			ArrayList<MIBValue> setMibValues = new ArrayList<MIBValue>();
 			MIBValue tempMibValue = new MIBValue();
 			tempMibValue = new MIBValue();
 			// A single set of the value "1" on strUnitReset. On success, the method waits 10
 			// seconds before returning true. destroyContext runs after the set whether or not the
 			// set succeeded.
 			tempMibValue.sOID = strUnitReset;
 			tempMibValue.sValue = "1";
 			tempMibValue.asnType = 2;
 			setMibValues.add(tempMibValue);
 			if (snmpManager.set(setMibValues)) {
 				CUtils.functionPause(10 * 1000);
 				bReturn = true;
 			}
 			snmpManager.destroyContext("NetworkServlet.runInjProViewReset");
 		}
 		
 		return bReturn;
 	}

 	// Reboot an Advance Injector series of units
 	public boolean runInjProViewReboot(int nDeviceId) {
 		// Same device lookup and community defaults as runInjProViewReset. After the set, it also
 		// waits for the unit to answer a get on strSysUpTimeOID.
 		boolean bReturn = false;
 		boolean bRebootComplete = false;
 		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
 		String strIPAddress = new String();
 		Properties snmpProps = new Properties();
 		String strGetCommunity = "public";
 		String strSetCommunity = "public";
 		String strUnitReboot = "1.3.6.1.4.1.10297.206.1000.3.2.1.0";;
 		String strSysUpTimeOID = "1.3.6.1.2.1.1.3.0";
 		DeviceTreeItem tempTreeItem = new DeviceTreeItem();
 		int nRebootLoopCount = 0;
 		boolean bTamp = false;
 		
 		if(tempTreeTable.getDeviceDNS(nDeviceId)) {
 			strIPAddress = tempTreeTable.getTreeItemIPAddress();
 			
 			if(tempTreeTable.getCommunityStrings(strIPAddress)){
 				tempTreeItem = tempTreeTable.getDeviceTreeItem();
 				strGetCommunity = tempTreeItem.getGetCommunity();
 				strSetCommunity = tempTreeItem.getSetCommunity();
 			}	
 			
 			bTamp = true;
 		} else {
 			bTamp = false;
 		}
 		
 		if(bTamp){ 
 			snmpProps.setProperty("snmpIp", strIPAddress);
 			snmpProps.setProperty("snmpPort", "161");
 			snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
 			snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
 			snmpProps.setProperty("snmpTransport", "UDP");
 			snmpProps.setProperty("snmpUser", "");
 			snmpProps.setProperty("snmpAuthProto", "");	
 			snmpProps.setProperty("snmpAuthPassword", "");
 			snmpProps.setProperty("snmpPrivProto", "");
 			snmpProps.setProperty("snmpPrivPassword", "");
 			
 			snmpProps.setProperty("snmpVersion", "2");
 			snmpProps.setProperty("snmpDeviceTypeId", Integer.toString(nDeviceId));

 			CSNMP snmpManager = new CSNMP(snmpProps, 1);
 			ArrayList<MIBValue> setMibValues = new ArrayList<MIBValue>();
 			MIBValue tempMibValue = new MIBValue();
 			tempMibValue = new MIBValue();
 			tempMibValue.sOID = strUnitReboot;
 			tempMibValue.sValue = "1";
 			tempMibValue.asnType = 2;
 			setMibValues.add(tempMibValue);

 			// After a successful set, the method waits 15 seconds. It then tries the get up to 20
 			// times with a one-second pause after each failure except the last, so at most 20 gets
 			// and 19 pauses. bReturn is set true after the loop however it ends, so the result
 			// reflects the set and not the poll.
 			if (snmpManager.set(setMibValues)) {
 				// Allow the device to restart.
 				CUtils.functionPause(15 * 1000);
 				
 				// Pause and loop until the device reboot is complete.
 				while (!bRebootComplete) {
 					// Succeeded, then reboot as worked and board is up again.
 					if (snmpManager.get(strSysUpTimeOID)) {
 						bRebootComplete = true;
 						break;
 					}

 					nRebootLoopCount ++;

 					// Give up after 20 attempts
 					if (nRebootLoopCount >= 20) {
 						break;
 					}

 					// Pause one second between attempts.
 					CUtils.functionPause(1 * 1000);
 				}
 				bReturn = true;
 			}
 			snmpManager.destroyContext("NetworkServlet.runInjProViewReboot");
 		}

 		return bReturn;
 		}
 	
 	// Reset an Advance Injector PoE Port
 	public boolean runInjPoEPortReset(int nDeviceId, int nPortId) {
 		// Resets one port: the port id becomes the last component of the OID, for example port 3
 		// gives the base OID followed by "3".
 		boolean bReturn = false;
 		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
 		String strIPAddress = new String();
 		Properties snmpProps = new Properties();
 		String strGetCommunity = "public";
 		String strSetCommunity = "public";
 		String strPoePortReset = "1.3.6.1.4.1.10297.206.1000.4.1.1.12.";
 		DeviceTreeItem tempTreeItem = new DeviceTreeItem();
 		boolean bTamp = false;
 		
 		if(tempTreeTable.getDeviceDNS(nDeviceId)) {
 			strIPAddress = tempTreeTable.getTreeItemIPAddress();
 			
 			if(tempTreeTable.getCommunityStrings(strIPAddress)){
 				tempTreeItem = tempTreeTable.getDeviceTreeItem();
 				strGetCommunity = tempTreeItem.getGetCommunity();
 				strSetCommunity = tempTreeItem.getSetCommunity();
 			}	
 			
 			bTamp = true;
 		} else {
 			bTamp = false;
 		}
 		
 		// Add the associated port to set for the reset.
 		strPoePortReset = strPoePortReset.concat(Integer.toString(nPortId));
 		
 		if(bTamp){
 			// Start SNMP section to reset the PoE Port
 			snmpProps.setProperty("snmpIp", strIPAddress);
 			snmpProps.setProperty("snmpPort", "161");
 			snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
 			snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
 			snmpProps.setProperty("snmpTransport", "UDP");
 			snmpProps.setProperty("snmpUser", "");
 			snmpProps.setProperty("snmpAuthProto", "");	
 			snmpProps.setProperty("snmpAuthPassword", "");
 			snmpProps.setProperty("snmpPrivProto", "");
 			snmpProps.setProperty("snmpPrivPassword", "");
 			
 			snmpProps.setProperty("snmpVersion", "2");
 			snmpProps.setProperty("snmpDeviceTypeId", Integer.toString(nDeviceId));

 			CSNMP snmpManager = new CSNMP(snmpProps, 1);
 			ArrayList<MIBValue> setMibValues = new ArrayList<MIBValue>();
 			MIBValue tempMibValue = new MIBValue();
 			tempMibValue = new MIBValue();
 			// The OID includes the appended port number. A successful set is followed by a
 			// three-second pause before returning true.
 			tempMibValue.sOID = strPoePortReset;
 			tempMibValue.sValue = "1";
 			tempMibValue.asnType = 2;
 			setMibValues.add(tempMibValue);
 			if (snmpManager.set(setMibValues)) {
 				// Brief pause just to simulate delay time.
 				CUtils.functionPause(3 * 1000);
 				bReturn = true;
 			}
 			snmpManager.destroyContext("NetworkServlet.runInjPoEPortReset");
 		}
 		
 		return bReturn;
 	}
 	
 	// This method attempts to find an Advanced Injector type module and, if found,
 	// stores its details as the current device tree item.
 	public boolean findAdvInjectorModule(String strIPAddress, String strDNSValue, int nUseDNS, String strGETCommunity, String strSETCommunity) {
 		// Queries six OIDs in one getMultiple. The reply is accepted only when exactly six values
 		// come back; they are read by position in request order. The model id must then match an
 		// entry in AdvDeviceTable, whose device type id becomes the item's type. Anything else
 		// returns false and leaves m_TreeItem unchanged.
 		boolean bReturn = false;
 		
 		Properties snmpProps = new Properties();
 		DeviceTreeItem tempTreeItem = new DeviceTreeItem();
 		
 		snmpProps.setProperty("snmpIp", strIPAddress);
 		snmpProps.setProperty("snmpPort", "161");
 		snmpProps.setProperty("snmpGetCommunity", strGETCommunity);
 		snmpProps.setProperty("snmpSetCommunity", strSETCommunity);
 		snmpProps.setProperty("snmpTransport", "UDP");
 		snmpProps.setProperty("snmpUser", "");
 		snmpProps.setProperty("snmpAuthProto", "");	
 		snmpProps.setProperty("snmpAuthPassword", "");
 		snmpProps.setProperty("snmpPrivProto", "");
 		snmpProps.setProperty("snmpPrivPassword", "");
 		
 		snmpProps.setProperty("snmpVersion", "2");
 		snmpProps.setProperty("snmpDeviceTypeId", "999");

 		CSNMP snmpManager = new CSNMP(snmpProps, 0);

 		String strModelIdOid = "1.3.6.1.4.1.10297.206.1000.1.1.0";
 		String strSysImageVersionOid = "1.3.6.1.4.1.10297.206.1000.1.2.0";
 		String strSysRevisionNumberOid ="1.3.6.1.4.1.10297.206.1000.1.3.0";
 		String strEthMacAddressOid = "1.3.6.1.4.1.10297.206.1000.2.5.0";
 		String strGetCommunity = "1.3.6.1.4.1.10297.206.1000.3.1.2.0";
 		String strSetCommunity = "1.3.6.1.4.1.10297.206.1000.3.1.3.0";

 		// Perform SNMP commands to discover any ProView advanced injectors on the network.
 		ArrayList<String> oidArray = new ArrayList<String>();
 		oidArray.add(strModelIdOid);
 		oidArray.add(strSysImageVersionOid);
 		oidArray.add(strSysRevisionNumberOid);
 		oidArray.add(strEthMacAddressOid);
 		oidArray.add(strGetCommunity);
 		oidArray.add(strSetCommunity);

 		// Attempt multiple commands at once.
 		if (snmpManager.getMultiple(oidArray)) {
 			ArrayList<MIBValue> tempArrayListMibValues = snmpManager.getArrayListMibValues();

 			// A partial answer with fewer or more than six values is rejected as a whole, because
 			// the values are read by position.
 			if (tempArrayListMibValues.size() == 6) {
 				// Parse the information found from the device.
 				String strModelId = tempArrayListMibValues.get(0).sValue;
 				String strSysImageVersion = tempArrayListMibValues.get(1).sValue;
 				String strSysRevisionNumber = tempArrayListMibValues.get(2).sValue;
 				String strEthMacAddress = tempArrayListMibValues.get(3).sValue;
 				String strMgmtGetCommunity = tempArrayListMibValues.get(4).sValue;
 				String strMgmtSetCommunity = tempArrayListMibValues.get(5).sValue;

 				AdvDeviceTable tempAdvDeviceTable = new AdvDeviceTable();

 				if(tempAdvDeviceTable.findAdvDeviceInfo(strModelId)){
 					int nDeviceTypeId = tempAdvDeviceTable.getDeviceTypeId();

 					tempTreeItem.setDeviceTypeId(nDeviceTypeId);
 					tempTreeItem.setSysName(strModelId);
 					tempTreeItem.setMACAddress(strEthMacAddress);
 					// The revision number is stored as the build date and the image version as the
 					// PROM version. The PROM filename is the fixed text "Not Applicable".
 					tempTreeItem.setBuildDate(strSysRevisionNumber);
 					tempTreeItem.setPromVersion(strSysImageVersion);
 					tempTreeItem.setPromFilename("Not Applicable");
 					tempTreeItem.setIPAddress(strIPAddress);
 					tempTreeItem.setDNS(strDNSValue);
 					tempTreeItem.setUseDNS(nUseDNS);

 					// The stored community strings are the two the device reports through its own
 					// OIDs, not the ones used for this query.
 					tempTreeItem.setGetCommunity(strMgmtGetCommunity);
 					tempTreeItem.setSetCommunity(strMgmtSetCommunity);

 					setDeviceTreeItem(tempTreeItem);
 					bReturn = true;
 				}
 			}
 		}
 			
 		return bReturn;
 	}

   public boolean findAdvModule(String strIPAddress, String strDNSValue, int nUseDNS,
                                String strGETCommunity,
                                String strSETCommunity)
   {
         // Same six-value pattern as findAdvInjectorModule, on a different OID branch. The result
         // lands in m_TreeItem only when the model id is found in AdvDeviceTable.
         boolean bReturn = false;
         
         Properties snmpProps = new Properties();
         DeviceTreeItem tempTreeItem = new DeviceTreeItem();
         
         snmpProps.setProperty("snmpIp", strIPAddress);
         snmpProps.setProperty("snmpPort", "161");
         snmpProps.setProperty("snmpGetCommunity", strGETCommunity);
         snmpProps.setProperty("snmpSetCommunity", strSETCommunity);
         snmpProps.setProperty("snmpTransport", "UDP");
         snmpProps.setProperty("snmpUser", "");
         snmpProps.setProperty("snmpAuthProto", "");
         snmpProps.setProperty("snmpAuthPassword", "");
         snmpProps.setProperty("snmpPrivProto", "");
         snmpProps.setProperty("snmpPrivPassword", "");
         snmpProps.setProperty("snmpVersion", "2");
         snmpProps.setProperty("snmpDeviceTypeId", "999");
         CSNMP snmpManager = new CSNMP(snmpProps, 0);
         
         String strModelIdOid = "1.3.6.1.4.1.10297.202.3000.1.1.0";
         String strSysImageVersionOid = "1.3.6.1.4.1.10297.202.3000.1.2.0";
         String strSysRevisionNumberOid = "1.3.6.1.4.1.10297.202.3000.1.3.0";
         String strEthMacAddressOid = "1.3.6.1.4.1.10297.202.3000.2.5.0";
         String strGetCommunity = "1.3.6.1.4.1.10297.202.3000.3.1.2.0";
         String strSetCommunity = "1.3.6.1.4.1.10297.202.3000.3.1.3.0";
         
         ArrayList<String> oidArray = new ArrayList<String>();
         oidArray.add(strModelIdOid);
         oidArray.add(strSysImageVersionOid);
         oidArray.add(strSysRevisionNumberOid);
         oidArray.add(strEthMacAddressOid);
         oidArray.add(strGetCommunity);
         oidArray.add(strSetCommunity);   
         
         if (snmpManager.getMultiple(oidArray))
         {
            ArrayList<MIBValue> tempArrayListMibValues = snmpManager.getArrayListMibValues();
            
            // Values are read by position, so exactly six must come back in request order.
            if (tempArrayListMibValues.size() == 6)
            {
               String strModelId = tempArrayListMibValues.get(0).sValue;
               String strSysImageVersion = tempArrayListMibValues.get(1).sValue;
               String strSysRevisionNumber = tempArrayListMibValues.get(2).sValue;
               String strEthMacAddress = tempArrayListMibValues.get(3).sValue;
               String strMgmtGetCommunity = tempArrayListMibValues.get(4).sValue;
               String strMgmtSetCommunity = tempArrayListMibValues.get(5).sValue;
               
               // Based on the model number, look in the advanced device table and see
               // what deviceTypeId is associated with strModelId
               AdvDeviceTable tempAdvDeviceTable = new AdvDeviceTable();
               if (tempAdvDeviceTable.findAdvDeviceInfo(strModelId))
               {
                  // Setup Device Tree Item
                  int nDeviceTypeId = tempAdvDeviceTable.getDeviceTypeId();
                  tempTreeItem.setDeviceTypeId(nDeviceTypeId);
                  tempTreeItem.setSysName(strModelId);
                  tempTreeItem.setMACAddress(strEthMacAddress);
                  tempTreeItem.setBuildDate(strSysRevisionNumber);
                  tempTreeItem.setPromVersion(strSysImageVersion);
                  tempTreeItem.setPromFilename("Not Applicable");
                  tempTreeItem.setIPAddress(strIPAddress);
                  tempTreeItem.setDNS(strDNSValue);
                  tempTreeItem.setUseDNS(nUseDNS);
                  // As in the injector search, the community strings come from the device's own
                  // reply.
                  tempTreeItem.setGetCommunity(strMgmtGetCommunity);
                  tempTreeItem.setSetCommunity(strMgmtSetCommunity);
                  // Store the found device.
                  setDeviceTreeItem(tempTreeItem);
                  
                  bReturn = true;
               }
            }
         }
         
         return bReturn;
   }
   
   /**
    * Queries an advanced switch module over SNMP.
    * @param strIPAddress String of the IP address to be scanned
    * @param strDNSValue String of the DNS value
    * @param nUseDNS What to use for identifying the device
    * @return true if a known switch module answered, false otherwise.
    */
   public boolean findAdvSwitchModule(String strIPAddress, String strDNSValue, int nUseDNS,
                                      String strGETCommunity,
                                      String strSETCommunity)
   {
         // Reads four OIDs and looks the model id up with findAdvSwitchDeviceInfo. Unlike the
         // six-value searches, it stores the community strings passed in, because none are read
         // from the device.
         boolean bReturn = false;
         
         Properties snmpProps = new Properties();
         DeviceTreeItem tempTreeItem = new DeviceTreeItem();
         
         snmpProps.setProperty("snmpIp", strIPAddress);
         snmpProps.setProperty("snmpPort", "161");
         snmpProps.setProperty("snmpGetCommunity", strGETCommunity);
         snmpProps.setProperty("snmpSetCommunity", strSETCommunity);
         snmpProps.setProperty("snmpTransport", "UDP");
         snmpProps.setProperty("snmpUser", "");
         snmpProps.setProperty("snmpAuthProto", "");
         snmpProps.setProperty("snmpAuthPassword", "");
         snmpProps.setProperty("snmpPrivProto", "");
         snmpProps.setProperty("snmpPrivPassword", "");
         snmpProps.setProperty("snmpVersion", "2");
         snmpProps.setProperty("snmpDeviceTypeId", "999");
         CSNMP snmpManager = new CSNMP(snmpProps, 0);
         
         String strModelIdOid = "1.3.6.1.4.1.10297.100.1.1.0";
         String strFirmwareVersionOid = "1.3.6.1.4.1.10297.202.7000.1.1.10.0";
         String strLoaderVersionOid = "1.3.6.1.4.1.10297.202.7000.1.1.8.0";
         String strEthMacAddressOid = "1.3.6.1.4.1.10297.202.7000.1.1.4.0";
         
         ArrayList<String> oidArray = new ArrayList<String>();
         oidArray.add(strModelIdOid);
         oidArray.add(strFirmwareVersionOid);
         oidArray.add(strLoaderVersionOid);
         oidArray.add(strEthMacAddressOid);
         
         if (snmpManager.getMultiple(oidArray))
         {
            ArrayList<MIBValue> tempArrayListMibValues = snmpManager.getArrayListMibValues();
            
            // Exactly four values are required, read by position in request order.
            if (tempArrayListMibValues.size() == 4)
            {
               String strModelId = tempArrayListMibValues.get(0).sValue;
               String strSysImageVersion = tempArrayListMibValues.get(1).sValue;
               String strSysRevisionNumber = tempArrayListMibValues.get(2).sValue;
               String strEthMacAddress = tempArrayListMibValues.get(3).sValue;
               
               // Based on the model number, look in the advanced device table and see
               // what deviceTypeId is associated with strModelId
               AdvDeviceTable tempAdvDeviceTable = new AdvDeviceTable();
               if (tempAdvDeviceTable.findAdvSwitchDeviceInfo(strModelId))
               {
                  // Setup Device Tree Item
                  int nDeviceTypeId = tempAdvDeviceTable.getDeviceTypeId();
                  tempTreeItem.setDeviceTypeId(nDeviceTypeId);
                  tempTreeItem.setSysName(strModelId);
                  tempTreeItem.setMACAddress(strEthMacAddress);
                  // The third value, read from strLoaderVersionOid, is stored as the build date.
                  // The second, from strFirmwareVersionOid, is stored as the PROM version.
                  tempTreeItem.setBuildDate(strSysRevisionNumber);
                  tempTreeItem.setPromVersion(strSysImageVersion);
                  tempTreeItem.setPromFilename("Not Applicable");
                  tempTreeItem.setIPAddress(strIPAddress);
                  tempTreeItem.setDNS(strDNSValue);
                  tempTreeItem.setUseDNS(nUseDNS);
                  tempTreeItem.setGetCommunity(strGETCommunity);
                  tempTreeItem.setSetCommunity(strSETCommunity);
                  // Store the found device.
                  setDeviceTreeItem(tempTreeItem);
                  bReturn = true;
               }
            }
         }
         
         return bReturn;
   }
   
   /**
    * Queries a switch over SNMP using the standard system OIDs.
    * @param strIPAddress String of the IP address to be scanned
    * @param strDNSValue String of the DNS value
    * @param nUseDNS What to use for identifying the device
    * @return true if a known switch answered, false otherwise.
    */
   public boolean findSabreSwitchModule(String strIPAddress, String strDNSValue, int nUseDNS,
                                                           String strGETCommunity,
                                                           String strSETCommunity)
   {
         // Uses the standard system OIDs, and the sysObjectID value, not a model string, is the
         // lookup key. Only the name, type, addresses and communities are set, so the MAC and
         // version fields keep the values a new DeviceTreeItem starts with.
         boolean bReturn = false;
         
         Properties snmpProps = new Properties();
         DeviceTreeItem tempTreeItem = new DeviceTreeItem();
         
         snmpProps.setProperty("snmpIp", strIPAddress);
         snmpProps.setProperty("snmpPort", "161");
         snmpProps.setProperty("snmpGetCommunity", strGETCommunity);
         snmpProps.setProperty("snmpSetCommunity", strSETCommunity);
         snmpProps.setProperty("snmpTransport", "UDP");
         snmpProps.setProperty("snmpUser", "");
         snmpProps.setProperty("snmpAuthProto", "");
         snmpProps.setProperty("snmpAuthPassword", "");
         snmpProps.setProperty("snmpPrivProto", "");
         snmpProps.setProperty("snmpPrivPassword", "");
         snmpProps.setProperty("snmpVersion", "2");
         snmpProps.setProperty("snmpDeviceTypeId", "999");
         CSNMP snmpManager = new CSNMP(snmpProps, 0);
         
         String strSysDescrOid = "1.3.6.1.2.1.1.1.0";
         String strSysObjectIdOid = "1.3.6.1.2.1.1.2.0";
         String strSysNameOid = "1.3.6.1.2.1.1.5.0";
         
         ArrayList<String> oidArray = new ArrayList<String>();
         oidArray.add(strSysDescrOid);
         oidArray.add(strSysObjectIdOid);
         oidArray.add(strSysNameOid);
         
         if (snmpManager.getMultiple(oidArray))
         {
            ArrayList<MIBValue> tempArrayListMibValues = snmpManager.getArrayListMibValues();
            
            if (tempArrayListMibValues.size() == 3)
            {
               String strSysDescr = tempArrayListMibValues.get(0).sValue;
               String strSysObjectId = tempArrayListMibValues.get(1).sValue;
               String strSysName = tempArrayListMibValues.get(2).sValue;
               
               // Based on the SysObjectID, look in the advanced device table and see
               // what deviceTypeId is associated with strSysObjectId
               AdvDeviceTable tempAdvDeviceTable = new AdvDeviceTable();
               // The sysObjectID text is passed to the same lookup that findAdvSwitchDeviceInfo
               // performs for model ids.
               if (tempAdvDeviceTable.findAdvSwitchDeviceInfo(strSysObjectId))
               {
                  // Setup Device Tree Item
                  int nDeviceTypeId = tempAdvDeviceTable.getDeviceTypeId();
                  tempTreeItem.setDeviceTypeId(nDeviceTypeId);
                  tempTreeItem.setSysName(strSysName);
                  tempTreeItem.setPromFilename("Not Applicable");
                  tempTreeItem.setIPAddress(strIPAddress);
                  tempTreeItem.setDNS(strDNSValue);
                  tempTreeItem.setUseDNS(nUseDNS);
                  tempTreeItem.setGetCommunity(strGETCommunity);
                  tempTreeItem.setSetCommunity(strSETCommunity);
                  // Store the found device.
                  setDeviceTreeItem(tempTreeItem);
                  bReturn = true;
               }
            }
         }
         
         return bReturn;
   }
   /**
    * Sends a UDP discovery request to the given address and reads the device's reply.
    * @param strIPAddress String of the IP address to be scanned
    * @param strDNSValue String of the DNS value
    * @param nUseDNS What to use for identifying the device
    * @return true if a device answered, false if there is an error or timeout.
    */
   public boolean findIMCModule(String strIPAddress, String strDNSValue, int nUseDNS)
   {
      // Sends one request to a single address and waits for one reply. Any reply within the
      // timeout counts as found, whatever its content. A timeout raises SocketTimeoutException, a
      // subclass of InterruptedIOException, which is logged, and the method returns false.
      boolean bReturn = false;
      int timeout = 20000 ;  // Default timeout for device discovery
      
      DeviceTreeItem tempTreeItem = new DeviceTreeItem();
      String strMacAddress = new String();
      
      DatagramSocket socket = null;
      
      // Read the network scan timeout setting from the database.
      SystemTable tempSystemTable = new SystemTable();
      if (tempSystemTable.findNetworkScanTimeout())
      {
         // The stored setting is in seconds, so 5 becomes 5000 ms. When no setting is found, the
         // 20-second default stays.
         timeout = tempSystemTable.getNetworkScanTimeout() * 1000;
      }
      
      try
      {
         // No local port is specified; the system picks a free one.
         socket = new DatagramSocket();

         socket.setSoTimeout(timeout);

         int bufLen = 1;
         byte[] buf = new byte[bufLen];
         buf[0] = -5;
         DatagramPacket packet = new DatagramPacket (buf,
                                                     bufLen,
                                                     InetAddress.getByName(strIPAddress),
                                                     HC_PORT);
         socket.send (packet);
         // The 100-byte reply buffer starts zero-filled, and getData returns the whole array.
         // Fields past the reply's real length therefore read as zero bytes, which
         // getStringFromByte turns into spaces.
         byte[] buffer = new byte[100];
         int nRecLen = 100;
         DatagramPacket recPacket = new DatagramPacket (buffer, nRecLen);
         socket.receive(recPacket); // this is the blocking and timeout call...
         byte[] byteResults = recPacket.getData();

         // Store the devicetypeId in a temporary DeviceTreeItem
         int nDeviceType = byteResults[1];

         // Device type 27 is stored as 90 in the device_type table.
         if (nDeviceType == 27)
            nDeviceType = 90;
         
         // The type byte is sign-extended into an int, so a wire value of 0xC8 arrives as -56.
         tempTreeItem.setDeviceTypeId(nDeviceType);         

         // Fixed reply layout, shared with findAllIMCModules: name at bytes 3 to 18, MAC at 31 to
         // 36, build date at 37 to 52, PROM version at 53 to 60, PROM filename at 61 to 68.
         String strSysName = getStringFromByte(byteResults, 3, 16);
         tempTreeItem.setSysName (strSysName);

         strMacAddress  = getMacStringFromByte(byteResults, 31, 6);
         System.out.println("findIMCModule strMacAddress=" + strMacAddress);
         tempTreeItem.setMACAddress(strMacAddress);

         String strBuildDate = getStringFromByte(byteResults, 37, 16 );
         tempTreeItem.setBuildDate(strBuildDate);
         String strPromVersion = getStringFromByte(byteResults, 53, 8);
         // A field that is all spaces, meaning it held only zero bytes, is shown as "Unknown".
         if (checkForAllSpaces (strPromVersion))
         {
            strPromVersion = "Unknown";
         }
         tempTreeItem.setPromVersion(strPromVersion);
         String strPromFilename = getStringFromByte(byteResults, 61, 8);
         if (checkForAllSpaces (strPromFilename))
         {
            strPromFilename = "Unknown";
         }
         tempTreeItem.setPromFilename(strPromFilename);
         
         // Strip the leading "/" in front of the IP address.
         InetAddress tempAddress = recPacket.getAddress();
         // InetAddress.toString returns "hostname/literal", with an empty host part when no name
         // is known. Everything up to and including the slash is dropped, leaving only the literal
         // address.
         String strResultsIPAddress = tempAddress.toString();
         int nPos = strResultsIPAddress.indexOf("/");
         if (nPos != -1)
         {
            strResultsIPAddress = strResultsIPAddress.substring(nPos+1);
         }
         
         tempTreeItem.setIPAddress(strResultsIPAddress);
         tempTreeItem.setDNS(strDNSValue);
         tempTreeItem.setUseDNS(nUseDNS);

         // Store the found device.
         setDeviceTreeItem(tempTreeItem);
         bReturn = true;     
      }
      catch(InterruptedIOException ioie)
      {
         // In this case, there is no device running at this IP address
         System.out.println("IO Exception during device discovery: " + ioie.getMessage());
      }
      catch (Exception e)
      {
         System.out.println("Exception during device discovery: " + e.getMessage());
      }
      finally
      {
        socket.close();
        System.out.println("CLOSING SOCKET");     
      }

      return bReturn;
   }

	/**
	 * Broadcasts the one-byte request, turns every reply into a new DeviceTreeItem, sorts the list
	 * by device type and writes the JSON grid. Returns true only when at least one reply was
	 * collected; the row count is logged either way.
	 */
	public boolean findAllIMCModules(boolean bUseGlobalCommunityStrings){
        /*
		 * find all of the IMC modules on the network via broadcast
		 */
		boolean bReturn = false;
		
        int timeout = 10000; //default to 10 seconds if there is an error or one is not supplied
        
		DeviceTreeItem tempTreeItem = new DeviceTreeItem();
		String strMacAddress = new String();
		String strTempJSON = new String();
		int nCounter = 0;
		boolean bCont = true;
		DatagramSocket socket = null;
		ArrayList<DeviceTreeItem> tempDeviceList = new ArrayList<DeviceTreeItem>();
		SystemTable tempSystemTable = new SystemTable();
		
		//get the database timeout setting
		if (tempSystemTable.findNetworkScanTimeout()){
			// The setting is in seconds. It serves both as the per-receive timeout and as the
			// length of the collection window.
			timeout = tempSystemTable.getNetworkScanTimeout() * 1000;
		}//end if (tempSystemTable.findNetworkScanTimeout()){ 
        
        try
        {

        	socket = new DatagramSocket();
        	socket.setSoTimeout(timeout);
        	
        	int bufLen = 1;
        	byte[] buf = new byte[bufLen];
        	buf[0] = (byte) MFLOCATE;
        	
        	        	
        	// The target comes from the iview.broadcast.address system property, which defaults to
        	// the limited broadcast address.
        	DatagramPacket packet
           		= new DatagramPacket(buf, bufLen, InetAddress.getByName(System.getProperty("iview.broadcast.address", "255.255.255.255")), HC_PORT);
        	
        	//send the request
        	socket.send(packet);
        	
        	//check for responses
        	long time = System.currentTimeMillis();
        	// The deadline is checked only after a reply arrives. With steady replies, the scan
        	// ends at the first reply after the deadline. With silence, receive throws after one
        	// timeout, and the catch ends the loop with everything collected so far intact.
        	long timeToQuit = time + timeout;
        	while (bCont)
        	{
        		byte[] buffer = new byte[100];
        		int nRecLen = 100;
        		DatagramPacket recPacket = new DatagramPacket(buffer, nRecLen);

				socket.receive(recPacket);
				    				
				byte[] byteResults = recPacket.getData();
    			
    			tempTreeItem = new DeviceTreeItem();
    			
    			// Same byte layout and the same mapping of type 27 to 90 as findIMCModule.
    			int nDeviceType = byteResults[1];
    			
    			if (nDeviceType == 27){
    				nDeviceType = 90;
    			}
    			tempTreeItem.setDeviceTypeId(nDeviceType);
    			
    			//get the module name
    			String strSysName = getStringFromByte(byteResults, 3, 16);

				tempTreeItem.setSysName(strSysName);
    			
    			//get the MAC address
    			strMacAddress = getMacStringFromByte(byteResults, 31, 6);

				System.out.println("findAllIMCModules strMacAddress=" + strMacAddress);
				
				tempTreeItem.setMACAddress(strMacAddress);
				
				//build date
				String strBuildDate = getStringFromByte(byteResults, 37, 16);
				tempTreeItem.setBuildDate(strBuildDate);
				
				String strPromVersion = getStringFromByte(byteResults, 53, 8);
				if (this.checkForAllSpaces(strPromVersion) == true){
					strPromVersion = "Unknown";
				}
				tempTreeItem.setPromVersion(strPromVersion);
				
				String strPromFilename = getStringFromByte(byteResults, 61, 8);
				if (this.checkForAllSpaces(strPromFilename) == true){
					strPromFilename = "Unknown";
				}
				tempTreeItem.setPromFilename(strPromFilename);
				
				//get the address
				InetAddress tempAddress = recPacket.getAddress();
				
				String strResultsIPAddress = tempAddress.toString();
				int nPos = strResultsIPAddress.indexOf("/");
				if (nPos != -1){
					strResultsIPAddress = strResultsIPAddress.substring(nPos + 1);
				}
				
				tempTreeItem.setIPAddress(strResultsIPAddress);
				
				// A new item is created for every reply, and duplicates are not filtered, so a
				// device that answers twice appears twice.
				tempDeviceList.add(tempTreeItem);
				
        		time = System.currentTimeMillis();
        		if (time > timeToQuit)
        		{
        			bCont = false;
        		}
        		
        	}//end while (bCont)
		}
        catch (InterruptedIOException ioie)
        {
      	  //timeout occurred
      	  System.out.println("IO Exception during device discovery: " + ioie.getMessage());
        }
        catch (Exception e) 
		{
          System.out.println("Exception during device discovery: " + e.getMessage());
		}//end catch
		finally {
            if ( socket != null ) {
                socket.close();
            }
        }//end finally

        if (tempDeviceList.size() > 0){
        	
        	nCounter = 0;
        	
        	// sort the list
        	tempDeviceList = this.sortModulesList(tempDeviceList);
			
			// The list is sorted first, so the row indexes below refer to the sorted order.
			System.out.println("Found " + Integer.toString(tempDeviceList.size()) + " devices.");
			
			// The grid object holds total, page "1" and rows. Each row is a "cell" array of 21
			// strings in a fixed column order. Columns 7 and 8 are left empty where
			// findAllEWORXModules puts subnet and gateway, so the first 21 columns of the two
			// grids line up.
			strTempJSON = "{\"total\" : \"" + Integer.toString(tempDeviceList.size()) + "\",\"page\":\"" + Integer.toString(1) +"\","; 
			strTempJSON += "\"rows\":[ ";
			Iterator<DeviceTreeItem> iterator = tempDeviceList.iterator();
			while(iterator.hasNext()){
				tempTreeItem = iterator.next();
				
				// The checkbox id and both onclick handlers use the row index nCounter, which
				// starts at 0 in sorted order.
				strTempJSON += "{\"cell\" : [\"";
				strTempJSON += "<input type='checkbox' id='";
				strTempJSON += Integer.toString(nCounter);
				strTempJSON += "' onclick='iView_SearchAllDevices.setChecked(";
				strTempJSON += Integer.toString(nCounter);
				strTempJSON += ");' />";
				strTempJSON += "\", \"";
					
				strTempJSON += Integer.toString(tempTreeItem.getDeviceTypeId());
				strTempJSON += "\", \"";
				
				// Only the system name goes through escapeCell. The other values are appended as
				// they are.
				strTempJSON += escapeCell(tempTreeItem.getSysName());
				strTempJSON += "\", \"";
				
				strTempJSON += tempTreeItem.getMACAddress();
				strTempJSON += "\", \"";
				
				strTempJSON += tempTreeItem.getIPAddress();
				strTempJSON += "\", \"";
				
				strTempJSON += "<input type='button' class='BTN' value='Edit' onclick='iView_SearchAllDevices.showDeviceEdit(";
				strTempJSON += Integer.toString(nCounter);
				strTempJSON += ");' />\", \"";
				
				strTempJSON += ""; 
				strTempJSON += "\", \"";
				
				strTempJSON += "";
				strTempJSON += "\", \"";
				
				// With global strings, columns 9 and 10 take this object's get and set community
				// strings. Otherwise, device type 92 gets its own fixed pair and every other type
				// gets "public" twice.
				if (bUseGlobalCommunityStrings){
					strTempJSON += this.getGetCommunity();
				
					strTempJSON += "\", \"";
					strTempJSON += this.getSetCommunity();
				}else{
					if(tempTreeItem.getDeviceTypeId() == 92){
						strTempJSON += "bbrocommunity";
						
						strTempJSON += "\", \"";
						strTempJSON += "bbrwcommunity";
					}else{
						strTempJSON += "public";
						
						strTempJSON += "\", \"";
						strTempJSON += "public";
					}
				}
				
				strTempJSON += "\", \"";
				strTempJSON += "0";
				
				strTempJSON += "\", \"";
				strTempJSON += "";
				
				strTempJSON += "\", \"";
				strTempJSON += "";
				
				strTempJSON += "\", \"";
				strTempJSON += "";
				
				strTempJSON += "\", \"";
				strTempJSON += "";
				
				strTempJSON += "\", \"";
				strTempJSON += "";
				
				strTempJSON += "\", \"";
				strTempJSON += "2";
				
				strTempJSON += "\", \"";
				strTempJSON += tempTreeItem.getPromFilename();
				
				strTempJSON += "\", \"";
				strTempJSON += tempTreeItem.getPromVersion();
				
				strTempJSON += "\", \"";
				strTempJSON += "";
				
				strTempJSON += "\", \"";
				strTempJSON += "0";
				
				// Every row ends with a comma. checkForComma removes the last one before the array
				// is closed.
				strTempJSON += "\"]},";
				
				nCounter += 1;
			}//end while(iterator.hasNext()){
			
			strTempJSON = this.checkForComma(strTempJSON);
			strTempJSON += "]}"; 
			
			this.setJSONResults(strTempJSON);
			
			bReturn = true;
			
        }//end if (tempDeviceList.size() > 0)
			
		System.out.println("Total Rows = " + Integer.toString(nCounter));
		
		return bReturn;
	}//end public boolean findAllIMCModules(boolean bUseGlobalCommunityStrings){
	
	/**
	 * Broadcasts createDiscoveryMsg to port 5058. A reply is kept only when parseDiscoveryReponse
	 * can read it and verifyDevice accepts its type and MAC. Collection stops after 20 kept
	 * devices or when a receive times out; replies that are rejected do not count toward the
	 * limit.
	 */
	public boolean findAllEWORXModules(){
        /*
		 * find all of the eworx modules on the network via broadcast
		 */
		boolean bReturn = false;
        boolean bCont = true;
        int timeout = 10000;
        // Replies are read into 300-byte buffers. parseDiscoveryReponse reads offsets up to 167
        // plus the name and description, which must fit inside this length.
        int nMaxRecLen = 300;
        int nCounter = 0;
        DatagramSocket socket = null;
        
		DeviceTreeItem tempTreeItem = new DeviceTreeItem();
		String strTempJSON = new String();
		ArrayList<DeviceTreeItem> tempDeviceList = new ArrayList<DeviceTreeItem>();
		
		SystemTable tempSystemTable = new SystemTable();
		
		//get the database timeout setting
		if (tempSystemTable.findNetworkScanTimeout()){
			timeout = tempSystemTable.getNetworkScanTimeout() * 1000;
		}//end if (tempSystemTable.findNetworkScanTimeout()){ 
        
        try
        {
        	socket = new DatagramSocket();
        	socket.setSoTimeout(timeout);
        	
        	// The discovery message needs no stored MAC or type, so it can be sent before any
        	// device is known.
        	byte[] buf = this.createDiscoveryMsg();
        	int bufLen = buf.length;
        	
        	DatagramPacket packet
           		= new DatagramPacket(buf, bufLen, InetAddress.getByName(System.getProperty("iview.broadcast.address", "255.255.255.255")), 5058);
        	//send the request
        	socket.send(packet);
        	
        	//check for responses
           	while(bCont){
           		
           		int nRecLen = nMaxRecLen;
           		byte[] buffer = new byte[nRecLen];
        		DatagramPacket recPacket = new DatagramPacket(buffer, nRecLen);

        		socket.receive(recPacket);
    				
    			byte[] byteResults = recPacket.getData();
    											
    			// Each successful parse stores a brand-new item in m_TreeItem, so adding
    			// getDeviceTreeItem to the list keeps distinct objects.
    			if (this.parseDiscoveryReponse(byteResults)){
    				// verifyDevice rejects types missing from adv_device_table and MACs already
    				// recorded in device_tree_table, so only new, supported devices are listed.
    				if (this.verifyDevice(this.getDeviceTreeItem().getDeviceTypeId(), this.getDeviceTreeItem().getMACAddress())){
    					tempDeviceList.add(this.getDeviceTreeItem());
    					nCounter += 1;
    				}//end if
    			}//end if
    			
    			// nCounter counts kept devices, so the loop ends right after the 20th one.
    			if (nCounter > 19){
    				bCont = false;
        		}
        		
        	}//end while (bCont)
		}
        catch (InterruptedIOException ioie)
        {
      	  //timeout occurred
      	  System.out.println("IO Exception during device discovery: " + ioie.getMessage());
        }
        catch (Exception e) 
		{
          System.out.println("Exception during device discovery: " + e.getMessage());
		}//end catch
		finally {
            if ( socket != null ) {
                socket.close();
                System.out.println("CLOSING SOCKET");
            }
        }//end finally
        

        if (tempDeviceList.size() > 0){	
        		// nCounter is reused from here on as the row index.
        		nCounter = 0;
        	
        		// sort the list
        		tempDeviceList = this.sortModulesList(tempDeviceList);
			
			System.out.println("Found " + Integer.toString(tempDeviceList.size()) + " devices.");
			
			strTempJSON = "{\"total\" : \"" + Integer.toString(tempDeviceList.size()) + "\",\"page\":\"" + Integer.toString(1) +"\","; 
			strTempJSON += "\"rows\":[ ";
			Iterator<DeviceTreeItem> iterator = tempDeviceList.iterator();
			while(iterator.hasNext()){
				tempTreeItem = iterator.next();
				
				strTempJSON += "{\"cell\" : [\"";
				strTempJSON += "<input type='checkbox' id='";
				strTempJSON += Integer.toString(nCounter);
				strTempJSON += "' onclick='iView_SearchAllDevices.setChecked(";
				strTempJSON += Integer.toString(nCounter);
				strTempJSON += ");' />";
				strTempJSON += "\", \"";
					
				// Column 2 holds the type description that parseDiscoveryReponse looked up; the
				// numeric type id is written later, in column 23.
				strTempJSON += tempTreeItem.getDeviceTypeIdDesc();
				strTempJSON += "\", \"";
				
				strTempJSON += escapeCell(tempTreeItem.getSysName());
				strTempJSON += "\", \"";
				
				strTempJSON += tempTreeItem.getMACAddress();
				strTempJSON += "\", \"";
				
				strTempJSON += tempTreeItem.getIPAddress();
				strTempJSON += "\", \"";
				
				strTempJSON += "<input type='button' class='BTN' value='Edit' onclick='iView_SearchAllDevices.showDeviceEdit(";
				strTempJSON += Integer.toString(nCounter);
				strTempJSON += ");' />\", \"";
				
				// Columns 7 and 8 carry the subnet and gateway parsed from the discovery reply.
				strTempJSON += tempTreeItem.getSubnetAddress();
				strTempJSON += "\", \"";
				
				strTempJSON += tempTreeItem.getGatewayAddress();
				strTempJSON += "\", \"";
				strTempJSON += "public";
				
				strTempJSON += "\", \"";
				strTempJSON += "public";
				
				strTempJSON += "\", \"";
				strTempJSON += "0";
				
				strTempJSON += "\", \"";
				strTempJSON += "";
				
				strTempJSON += "\", \"";
				strTempJSON += "";
				
				strTempJSON += "\", \"";
				strTempJSON += "";
				
				strTempJSON += "\", \"";
				strTempJSON += "";
				
				strTempJSON += "\", \"";
				strTempJSON += "";
				
				strTempJSON += "\", \"";
				strTempJSON += "2";
				
				strTempJSON += "\", \"";
				strTempJSON += tempTreeItem.getPromFilename();
				
				strTempJSON += "\", \"";
				strTempJSON += tempTreeItem.getPromVersion();
				
				strTempJSON += "\", \"";
				strTempJSON += "";
				
				strTempJSON += "\", \"";
				strTempJSON += "0";
				
				strTempJSON += "\", \"";
				// Columns 22 to 24 exist only in this grid: the DHCP flag text, the numeric device
				// type, and the fixed value 10.
				strTempJSON += tempTreeItem.getDHCP();
				
				strTempJSON += "\", \"";
				strTempJSON += Integer.toString(tempTreeItem.getDeviceTypeId());
				
				strTempJSON += "\", \"";
				strTempJSON += Integer.toString(10);
				strTempJSON += "\"]},";
				
				nCounter += 1;
			}//end while(iterator.hasNext()){
			
			strTempJSON = this.checkForComma(strTempJSON);
			strTempJSON += "]}"; 
			
			this.setJSONResults(strTempJSON);
			
			bReturn = true;
			
        }//end if (tempDeviceList.size() > 0){	
			
		System.out.println("Total Rows = " + Integer.toString(nCounter));
		
		return bReturn;
	}//end public boolean findAllEWORXModules(){

	/**
	 * Makes sure the ProView service is on with the requested ModBus value, in four steps:
	 * discovery, get service, set service when needed, then a reboot wait. Returns true when the
	 * device already reports ProView on with the same ModBus value. Otherwise it returns true only
	 * after a set-service reply reports success and a later get-service reply shows ProView on.
	 */
	public boolean updateProViewFunction(JSONObject jsonObj) {
		boolean bReturn = false;
		boolean bDiscoveryOk = false;
		boolean bProViewEnabled = false;
		boolean bDataGood = false;

		int i = 0;
		// Every step below makes up to five attempts and sleeps three seconds after each failed
		// attempt.
		int try1 = 5;
		int timeout = 10000;
		int nMaxRecLen = 300;

		String strMacAddress = new String();
		String strIPAddress = new String();
		String strSubnet = new String();
		String strGateway = new String();
		int    nDeviceType = 0;
		int    nDHCP = 0;

		int nNewModBus = 0;

		DatagramSocket socket = null;
		DatagramPacket packet = null;

		System.out.println("*********************************************************");
		System.out.println("START: Update ProView Function");

		// A missing or wrongly typed key throws, leaving bDataGood false. The method then returns
		// false without any network traffic.
		try{
			strMacAddress = jsonObj.getString("MAC_ADDRESS");
			strIPAddress = jsonObj.getString("IP_ADDRESS");
			strSubnet = jsonObj.getString("SUBNET_ADDRESS");
			strGateway = jsonObj.getString("GATEWAY_ADDRESS");
			nDeviceType = jsonObj.getInt("DEVICE_TYPE_ID");
			nDHCP = jsonObj.getInt("DHCP");

			nNewModBus = jsonObj.getInt("MOD_BUS");

			bDataGood = true;

		}catch(Exception ee){
		}


		if(bDataGood) {

			// The MAC is stored before anything is sent, because createDiscoveryRequest embeds it
			// in bytes 13 to 19.
			String strTempMacAddress = CUtils.fromHexString(strMacAddress);
			byte[] byteMacAddress = DatatypeConverter.parseHexBinary(strTempMacAddress);
			setMacAddress(byteMacAddress);

			//change from int to byte[]
			byte[] byteDeviceType = new byte[2];
			// The high byte goes first: type 90 becomes {0x00, 0x5A}, and type 300 becomes {0x01,
			// 0x2C}.
			short  shortDeviceType = (short)nDeviceType;
			byteDeviceType[0]= (byte)(shortDeviceType>>8);
			byteDeviceType[1]= (byte)(shortDeviceType);
			setDeviceType(byteDeviceType);


			byte[] byteIPAddress = CUtils.convertDecIPtoHex(strIPAddress);
			setIPAddress(byteIPAddress);

			byte[] byteSubnet = CUtils.convertDecIPtoHex(strSubnet);
			setSubnet(byteSubnet);

			byte[] byteGateway = CUtils.convertDecIPtoHex(strGateway);
			setGateway(byteGateway );

			setDHCP(nDHCP);    

			setNewModBus(nNewModBus);  


			SystemTable tempSystemTable = new SystemTable();
			// The scan timeout is in seconds and applies to every receive in this method.
			if(tempSystemTable.findNetworkScanTimeout())
				timeout = tempSystemTable.getNetworkScanTimeout()*1000;

			try{
				socket = new DatagramSocket();
				socket.setSoTimeout(timeout);

				System.out.println("ProViewFunction: Performing Device Discovery.");
				byte[] buf = createDiscoveryRequest();
				int bufLen = buf.length;

				packet = null;

				// A reply whose type bytes are both zero skips the type comparison below, so only
				// nonzero reply types are checked against the requested one.
				byte[] byteZeroDeviceType = new byte[2];
				short  shortZeroDeviceType = 0;
				byteZeroDeviceType[0]= (byte)(shortZeroDeviceType>>8);
				byteZeroDeviceType[1]= (byte)(shortZeroDeviceType);
				i=0;
				// Each attempt sends the discovery request and waits for one reply. A retry
				// happens only when a reply arrives but fails to parse or has the wrong type. A
				// receive timeout throws and ends the whole method through the catch. Setting i to
				// try1 and then incrementing it ends the loop.
				while(i<try1) {
					packet = new DatagramPacket(buf, bufLen,InetAddress.getByName(System.getProperty("iview.broadcast.address", "255.255.255.255")), 5058);
					socket.send(packet);
					int nRecLen = nMaxRecLen;
					byte[] buffer = new byte[nRecLen];
					DatagramPacket recPacket = new DatagramPacket(buffer, nRecLen);

					socket.receive(recPacket);

					byte[] byteResults = recPacket.getData( );
					// Parsing overwrites the stored device type, name and description fields and
					// the stored new IP with the reply's values. From here on, every request
					// carries the type bytes the device itself reported.
					bDiscoveryOk = parseDiscoveryReponse(byteResults);

					//Check the deviceType here
					if(this.getDeviceType()!=null && !Arrays.equals(this.getDeviceType(), byteZeroDeviceType)){
						// The stored type bytes are read back as hexadecimal. If the helper yields
						// "005A", the result is 90, which must equal the requested DEVICE_TYPE_ID.
						int wDeviceType = Integer.parseInt(CUtils.toHexStringNoColons(this.getDeviceType()),16);  //short to int
						if(wDeviceType != nDeviceType){
							bDiscoveryOk = false;
							System.out.println("ERROR: Device Discovery wDeviceType not match.");
						}

					}

					if(bDiscoveryOk)
						i = try1;
					else{
						System.out.println("ERROR: Device Discovery Failed. [" + i + "]");
						Thread.sleep(3000);
					} 	
					i++;
				}


				if (bDiscoveryOk) {
					System.out.println("ProViewFunction: Discovery Ok.");

					System.out.println("ProViewFunction: Performing Get Service.");
					// The get-service request reuses the MAC and the type stored by discovery.
					// Parsing its reply fills m_nModBus and the reserved bytes that the
					// set-service request echoes back.
					buf = createGetServiceRequest();
					bufLen = buf.length;

					boolean getServiceTryOk = true;

					// Assigning try1 to the loop counter and then incrementing it ends the for
					// loop; this is how both later retry loops stop after a success.
					for(int getServiceTry = 0; getServiceTry<try1; getServiceTry++) {
						packet = new DatagramPacket(buf, bufLen,InetAddress.getByName(System.getProperty("iview.broadcast.address", "255.255.255.255")), 5058);
						socket.send(packet);
						int nRecLen = nMaxRecLen;
						byte[] buffer = new byte[nRecLen];
						DatagramPacket recPacket = new DatagramPacket(buffer, nRecLen);

						socket.receive(recPacket);

						byte[] byteResults = recPacket.getData( );
						// A reply only counts as success when its ProView field equals 1. A
						// readable reply with ProView off is treated like a failure and retried.
						getServiceTryOk = parseGetServiceRequestReponse(byteResults);

						if(getServiceTryOk)
							getServiceTry = try1;
						else{
							getServiceTryOk = false;
							System.out.println("ERROR: Get Service Failed. [" + getServiceTry + "]");
							Thread.sleep(3000);
						}
					}

					if (getServiceTryOk) {
						System.out.println("ProViewFunction: Get Service Ok.");


						// m_nModBus was just filled from the reply. If it differs from the
						// requested value, a set service is needed even though ProView is on.
						int nModBus = getModBus();
						if(nModBus != nNewModBus){
							bProViewEnabled = false;
							setModBus(nNewModBus); 
							System.out.println("ProViewFunction: ProView is enabled, but ModBus is different");

						}else{

							bProViewEnabled = true; 
							System.out.println("ProViewFunction: ProView is enabled");
						}

					}


					// Reached when no get-service reply showed ProView on within five attempts, or
					// when ProView is on but the ModBus value differs.
					if (!bProViewEnabled) {
						System.out.println("ProViewFunction: ProView is not enabled, starting set service function.");
						// The requested value goes into m_nModBus because createSetServiceRequest
						// reads it for bytes 74 and 75.
						setModBus(nNewModBus);
						buf = createSetServiceRequest();
						bufLen = buf.length;

						for(int setServiceTry = 0; setServiceTry<try1; setServiceTry++) {

							packet = new DatagramPacket(buf, bufLen,InetAddress.getByName(System.getProperty("iview.broadcast.address", "255.255.255.255")), 5058);
							socket.send(packet);
							int nRecLen = nMaxRecLen;
							byte[] buffer = new byte[nRecLen];
							DatagramPacket recPacket = new DatagramPacket(buffer, nRecLen);

							socket.receive(recPacket);

							byte[] byteResults = recPacket.getData( );
							if (parseSetServiceReponse(byteResults)) {
								System.out.println("ProViewFunction: ProView is enabled");
								bProViewEnabled = true;
								setServiceTry = try1;
							}
							else {
								System.out.println("ERROR: ProView Failed to complete. [" + setServiceTry + "]");
								Thread.sleep(3000);

							}
						}

						if (bProViewEnabled) {
							// The socket is closed before the reboot wait, because each check in
							// runCheckForResetComplete opens its own socket. Setting it to null
							// keeps the finally block from closing it again.
							socket.close();
							socket = null;
							// Polls up to ten times, ten seconds apart, until a get-service reply
							// reports ProView on.
							if(runCheckForResetComplete(true))
							{
								System.out.println("ProViewFunction: Device Reboot Complete.");
								bReturn = true;
							} else
								System.out.println("ERROR: Device Reset Failed to complete.");


							System.out.println("STOP  : Perform Device Reset");
						}
					} else {
						// already enabled with the requested ModBus, no reset needed
						bReturn = true;
					}

				}
				else {
					System.out.println("ERROR: Device Discovery failed.");
				}

			}catch(InterruptedIOException ioie){
				System.out.println("IO Exception during device discovery: " + ioie.getMessage());
			}catch(Exception e){
				System.out.println("Exception during device discovery: " + e.getMessage());

			}finally{
				if(socket != null)
					socket.close();
			}
		}


		System.out.println("STOP:   Update ProView Function");
		System.out.println("*********************************************************");

		return(bReturn);
	}



	/**
	 * Runs the same discovery, get-service and set-service steps as updateProViewFunction, then
	 * sends a set-system request carrying the new addressing. It waits for the reboot only when
	 * both set system and ProView succeeded. With DHCP, it then rediscovers the device before
	 * returning true.
	 */
	public boolean setIPAddressing(JSONObject jsonObj) {
		boolean bReturn = false;
		boolean bDiscoveryOk = false;
		boolean bProViewEnabled = false;
		boolean bDataGood = false;
		boolean bSystemSetOk = false;

		int i = 0;
		int try1 = 5;
		int timeout = 10000;
		int wCurrentDeviceType = 0;
		int nMaxRecLen = 300;

		String strMACAddress = new String();
		String strMacAddress = new String();
		String strIPAddress = new String();
		String strSubnet = new String();
		String strGateway = new String();
		int    nDeviceType = 0;
		int    nDHCP = 0;

		int nNewModBus = 0;

		DatagramSocket socket = null;
		DatagramPacket packet = null;

		System.out.println("*********************************************************");
		System.out.println("START: SET IP Addressing");

		try{
			strMacAddress = jsonObj.getString("MAC_ADDRESS");
			strIPAddress = jsonObj.getString("IP_ADDRESS");
			strSubnet = jsonObj.getString("SUBNET_ADDRESS");
			strGateway = jsonObj.getString("GATEWAY_ADDRESS");
			nDeviceType = jsonObj.getInt("DEVICE_TYPE_ID");
			nDHCP = jsonObj.getInt("DHCP");

			nNewModBus = jsonObj.getInt("MOD_BUS");

			boolean bisip=true;
			boolean bisgw=true;
			boolean bismask=true;

			
			// With DHCP on (any nonzero value), all three flags stay true, so the addresses are
			// not validated. They are still converted and sent in the set-system request.
			if(nDHCP==0) {
				//static
				CUtils utils = new CUtils();
				bisip = utils.ipAddressValidator(strIPAddress);
				bisgw = utils.ipAddressValidator(strGateway);
				bismask= utils.subnetMaskValidator(strSubnet);

			}
			System.out.println("setIPAddressing: bisip="+bisip+",bismask="+bismask+",bisgw="+bisgw);
			
			if (bisip==true && bisgw==true && bismask==true) {
				// The validated address is kept in m_strIPAddress. The first parsed discovery
				// reply replaces it with the address the device reports.
				setNewIPAddress(strIPAddress);
			
				bDataGood = true;
			}


			System.out.println("setIPAddressing: Gateway = " + strGateway);
			System.out.println("nDeviceType:"+nDeviceType);

		}catch(Exception ee){
		}


		if(bDataGood) {

			// Same MAC conversion and high-byte-first type split as in updateProViewFunction.
			String strTempMacAddress = CUtils.fromHexString(strMacAddress);
			byte[] byteMacAddress = DatatypeConverter.parseHexBinary(strTempMacAddress);
			setMacAddress(byteMacAddress);

			byte[] byteDeviceType = new byte[2];
			short  shortDeviceType = (short)nDeviceType;
			byteDeviceType[0]= (byte)(shortDeviceType>>8);
			byteDeviceType[1]= (byte)(shortDeviceType);
			
			setDeviceType(byteDeviceType);

			byte[] byteIPAddress = CUtils.convertDecIPtoHex(strIPAddress);
			setIPAddress(byteIPAddress);

			byte[] byteSubnet = CUtils.convertDecIPtoHex(strSubnet);
			setSubnet(byteSubnet);

			byte[] byteGateway = CUtils.convertDecIPtoHex(strGateway);
			setGateway(byteGateway );

			setDHCP(nDHCP);    

			setNewModBus(nNewModBus);


			SystemTable tempSystemTable = new SystemTable();
			if(tempSystemTable.findNetworkScanTimeout())
				timeout = tempSystemTable.getNetworkScanTimeout()*1000;

			try{
				socket = new DatagramSocket();
				socket.setSoTimeout(timeout);

				System.out.println("setIPAddressing: Performing Device Discovery.");
				byte[] buf = createDiscoveryRequest();
				int bufLen = buf.length;

				packet = null;

				i=0;
				while(i<try1) {
					packet = new DatagramPacket(buf, bufLen,InetAddress.getByName(System.getProperty("iview.broadcast.address", "255.255.255.255")), 5058);
					socket.send(packet);
					int nRecLen = nMaxRecLen;
					byte[] buffer = new byte[nRecLen];
					DatagramPacket recPacket = new DatagramPacket(buffer, nRecLen);

					socket.receive(recPacket);

					byte[] byteResults = recPacket.getData( );
					bDiscoveryOk = parseDiscoveryReponse(byteResults);

					//Check the deviceType here
					byte[] byteZeroDeviceType = new byte[2];
					short  shortZeroDeviceType = 0;
					byteZeroDeviceType[0]= (byte)(shortZeroDeviceType>>8);
					byteZeroDeviceType[1]= (byte)(shortZeroDeviceType);

					
					// A reply whose type is zero is accepted without comparing types, as in
					// updateProViewFunction.
					if(this.getDeviceType()!=null && !Arrays.equals(this.getDeviceType(), byteZeroDeviceType)){
						
						int wDeviceType = Integer.parseInt(CUtils.toHexStringNoColons(this.getDeviceType()),16);  //short to int
						if(wDeviceType != nDeviceType){
							bDiscoveryOk = false;
							System.out.println("ERROR: Device Discovery wDeviceType not match.");
						}
					}

					if(bDiscoveryOk)
						i = try1;
					else{
						System.out.println("ERROR: Device Discovery Failed. [" + i + "]");
						Thread.sleep(3000);
					} 	
					i++;
				}

				if (bDiscoveryOk) {
					System.out.println("setIPAddressing: Discovery Ok.");

					System.out.println("setIPAddressing: Performing Get Service.");
					// Reads the type back from the bytes the reply stored; it is used here only
					// for logging.
					wCurrentDeviceType = Integer.parseInt(CUtils.toHexStringNoColons(this.getDeviceType()),16);
					strMACAddress = CUtils.toHexString(this.getMacAddress());
					System.out.println("wDeviceType = " + Integer.toString(wCurrentDeviceType) + ", MAC Addr = " + strMACAddress);
					buf = createGetServiceRequest();
					bufLen = buf.length;

					boolean getServiceTryOk = true;

					for(int getServiceTry = 0; getServiceTry<try1; getServiceTry++) {
						packet = new DatagramPacket(buf, bufLen,InetAddress.getByName(System.getProperty("iview.broadcast.address", "255.255.255.255")), 5058);
						socket.send(packet);
						int nRecLen = nMaxRecLen;
						byte[] buffer = new byte[nRecLen];
						DatagramPacket recPacket = new DatagramPacket(buffer, nRecLen);

						socket.receive(recPacket);

						byte[] byteResults = recPacket.getData( );
						getServiceTryOk = parseGetServiceRequestReponse(byteResults);

						if(getServiceTryOk)
							getServiceTry = try1;
						else{
							getServiceTryOk = false;
							System.out.println("ERROR: Get Service Failed. [" + getServiceTry + "]");
							Thread.sleep(3000);
						}
					}

					if (getServiceTryOk) {
						System.out.println("setIPAddressing: Get Service Ok.");


						int nModBus = getModBus();
						if(nModBus != nNewModBus){
							bProViewEnabled = false;
							setModBus(nNewModBus); 
							System.out.println("setIPAddressing: ProView is enabled, but ModBus is different");

						}else{

							bProViewEnabled = true; 
							System.out.println("setIPAddressing: ProView is enabled");
						}

					}


					// Taken when ProView was off or the ModBus value differed. The result of set
					// service decides whether the reboot wait happens later.
					if (!bProViewEnabled) {
						System.out.println("setIPAddressing: ProView is not enabled, starting set service function.");
						setModBus(nNewModBus);
						buf = createSetServiceRequest();
						bufLen = buf.length;

						for(int setServiceTry = 0; setServiceTry<try1; setServiceTry++) {

							packet = new DatagramPacket(buf, bufLen,InetAddress.getByName(System.getProperty("iview.broadcast.address", "255.255.255.255")), 5058);
							socket.send(packet);
							int nRecLen = nMaxRecLen;
							byte[] buffer = new byte[nRecLen];
							DatagramPacket recPacket = new DatagramPacket(buffer, nRecLen);

							socket.receive(recPacket);

							byte[] byteResults = recPacket.getData( );
							if (parseSetServiceReponse(byteResults)) {
								System.out.println("setIPAddressing: ProView is enabled");
								bProViewEnabled = true;
								setServiceTry = try1;
							}
							else {
								System.out.println("ERROR: ProView Failed to complete. [" + setServiceTry + "]");
								Thread.sleep(3000);

							}
						}

					}

					// Set system is attempted even when set service never succeeded. The buffer
					// combines the addresses stored above with the name and description fields
					// kept from discovery.
					System.out.println("setIPAddressing: Performing Set System.");
					buf = createSetSystemRequest();
					bufLen = buf.length;

					System.out.println("Starting Set System Request");

					for(int setSystemTry = 0; setSystemTry<try1; setSystemTry++) {

						packet = new DatagramPacket(buf, bufLen,InetAddress.getByName(System.getProperty("iview.broadcast.address", "255.255.255.255")), 5058);
						socket.send(packet);
						int nRecLen = nMaxRecLen;
						byte[] buffer = new byte[nRecLen];
						DatagramPacket recPacket = new DatagramPacket(buffer, nRecLen);

						socket.receive(recPacket);

						byte[] byteResults = recPacket.getData( );

						// A zero status in the reply's bytes 68 to 71 means the set-system request
						// succeeded.
						if (parseSetSystemRequestReponse(byteResults)){
							System.out.println("setIPAddressing: Set System Ok.");
							System.out.println("Set System Request Done");
							bSystemSetOk = true;
							setSystemTry = try1;
						}
						else {
							System.out.println("ERROR: Device System Set Failed to complete. [" + setSystemTry + "]");
							Thread.sleep(3000);
						}	   	   
					}

					// The reboot wait needs both a successful set system and ProView on. Otherwise
					// the method ends and returns false.
					if (bSystemSetOk && bProViewEnabled) {
						socket.close();
						socket = null;
						if(runCheckForResetComplete(true))
						{
							System.out.println("setIPAddressing: Device Reboot Complete.");
							boolean bcheck=false;
							// With DHCP, the device may come back under a new address. After a
							// ten-second wait and a fresh socket, discovery runs again for up to
							// five attempts, and the device must reply with the requested type.
							// That reply's address also lands in m_strIPAddress.
							if (nDHCP==1){
								// with DHCP the device may come back on a new address, so look for it again
								boolean bDiscoveryOkAgain = true;
								Thread.sleep(10000);
								// A new socket is needed because the previous one was closed
								// before the reboot wait.
								socket = new DatagramSocket();
								socket.setSoTimeout(timeout);
					
								System.out.println("setIPAddressing: Performing Device Discovery, AGAIN.");
								buf = createDiscoveryRequest();
								bufLen = buf.length;
					
								packet = null;
					
								for(int againTry = 0; againTry<try1; againTry++) {
									packet = new DatagramPacket(buf, bufLen,InetAddress.getByName(System.getProperty("iview.broadcast.address", "255.255.255.255")), 5058);
									socket.send(packet);
									int nRecLen = nMaxRecLen;
									byte[] buffer = new byte[nRecLen];
									DatagramPacket recPacket = new DatagramPacket(buffer, nRecLen);
						
									socket.receive(recPacket);
						
									byte[] byteResults = recPacket.getData( );
									bDiscoveryOk = parseDiscoveryReponse(byteResults);
						
									//Check the deviceType here
									byte[] byteZeroDeviceType = new byte[2];
									short  shortZeroDeviceType = 0;
									byteZeroDeviceType[0]= (byte)(shortZeroDeviceType>>8);
									byteZeroDeviceType[1]= (byte)(shortZeroDeviceType);
						
									
									if(this.getDeviceType()!=null && !Arrays.equals(this.getDeviceType(), byteZeroDeviceType)){
										
										int wDeviceType = Integer.parseInt(CUtils.toHexStringNoColons(this.getDeviceType()),16);  //short to int
										if(wDeviceType != nDeviceType){
											bDiscoveryOk = false;
											System.out.println("ERROR: Device Discovery AGAIN - wDeviceType not match.");
										}
									}
						
									if(bDiscoveryOk){
										againTry = try1;
									}					else{
										System.out.println("ERROR: Device Discovery AGAIN - Failed. [" + againTry + "]");
										Thread.sleep(3000);
									} 	
								}
					
								if(bDiscoveryOk){
									System.out.println("setIPAddressing: Performing Device Discovery, AGAIN COMPLETE.");
								}							else{
									bDiscoveryOkAgain = false;
									System.out.println("setIPAddressing: Performing Device Discovery, AGAIN  - Failed.");
								}
								
								// With DHCP, success requires a matching rediscovery; with a
								// static address, a completed reboot is enough.
								if(bDiscoveryOkAgain)
									bcheck=true;
		
							} else {							
								bcheck=true;
							}
							if(bcheck){
								bReturn = true;
							}
						} else
							System.out.println("ERROR: Device System Reset Failed to complete.");



						System.out.println("STOP  : Perform Device Reset");
					}

				}
				else {
					System.out.println("ERROR: Device Discovery failed.");
				}

			}catch(InterruptedIOException ioie){
				System.out.println("IO Exception during device discovery: " + ioie.getMessage());
			}catch(Exception e){
				System.out.println("Exception during device discovery: " + e.getMessage());

			}finally{
				if(socket != null)
					socket.close();
			}
		}


		System.out.println("STOP:   SET IP Addressing");
		System.out.println("*********************************************************");

		return(bReturn);
		
	}

	/**
	 * Update a device IP address, mask, gateway or DHCP(enable/disable).
	 * 
	 * @param strJSONObj - the JSON string containing the data used to update the device.
	 * 
	 * Steps:
	 * 1.) Validate data
	 * 2.) Lookup the requested device
	 * 3.) Discover device, look for expected target device
	 * 4.) Execute up to 5 attempts
	 * 5.) If successful continue 
	 * 6.) Perform Set System
	 * 7.) Execute up to 5 attempts
	 * 8.) If successful continue
	 * 9.) Wait for the reset to complete
	 * 9a.)if DHCP- rediscover and get the new address set it
	 * 10.)return true if successful
	 * 11.)else return false
	 * 
	 */
	public boolean updateIPAddressing(String strJSONObj) {
		// Unlike setIPAddressing, this method does not touch the ProView service. The target is
		// taken from the database record, and that record is updated only when every step,
		// including the DHCP rediscovery, succeeds.
		boolean		bReturn = false;
		boolean		bDiscoveryOk = false;
		boolean		bSystemSetOk = false;		
		boolean		bDataGood = false;
		int			timeout = 10000;
		
		int			nMaxRecLen					= 300;
		byte[]		buf;
		byte[]		buffer; 		
		int			bufLen;
		String		strMacAddress				= new String();
		String		strIPAddress 				= new String();
		String		strSubnet 					= new String();
		String		strGateway 					= new String();
		int			nDeviceType					= 0;
		int			nDHCP						= 0;
		int			nDeviceId 					= 0;
		
		DatagramSocket socket = null;
		DatagramPacket packet;
		DatagramPacket recPacket;
		JSONObject objJSON;
		JSONArray arrayJSON;
		JSONObject jsonObj = null;
		DeviceTreeTable tempDeviceTreeTable = new DeviceTreeTable();
		DeviceTreeItem tempDeviceTreeItem = null;
		
		System.out.println("*********************************************************");
		System.out.println("START: Update IP Addressing");		

		// Get the values out of the JSON input string
		try
    	{
			//Create a JSON parser
    		objJSON = new JSONObject(new JSONTokener(strJSONObj));
    		
    		// Extract the devices array
    		arrayJSON = objJSON.getJSONArray("DEVICES_TO_UPDATE");  
    	
    		// Extract the first device object
    		jsonObj = arrayJSON.getJSONObject(0);
    		// Only the first element of DEVICES_TO_UPDATE is used. Each key is required, and a
    		// missing one throws and leaves bDataGood false.
    		nDeviceId     = jsonObj.getInt("DEVICE_ID");
    		strIPAddress  = jsonObj.getString("IP_ADDRESS");
    		strSubnet 	  = jsonObj.getString("SUBNET_ADDRESS");
    		strGateway 	  = jsonObj.getString("GATEWAY_ADDRESS");
    		System.out.println("updateIPAddressing: Gateway = " + strGateway);
    		nDHCP		  = jsonObj.getInt("DHCP");    			
    		
    		// validate user input
    		boolean bisip=true; // flag to check if IP address is OK
    		boolean bisgw=true; // flag to check if Gateway address is OK
    		boolean bismask=true; // flag to check if subnet mask is OK
    		// DHCP 0 means static, so the addresses are validated; with DHCP on, they pass without
    		// checks.
    		if (nDHCP == 0) // if not DHCP
    		{
    			CUtils utils = new CUtils();
    			bisip=utils.ipAddressValidator(strIPAddress); // returns false if invalid address
    			bisgw=utils.ipAddressValidator(strGateway); // returns false if invalid address
    			bismask=utils.subnetMaskValidator(strSubnet); // returns false if invalid subnet mask

    		}
    		System.out.println ("UpdateIPAddressing: bisip="+bisip+",bismask="+bismask+",bisgw="+bisgw);
    		// The device must exist in the database. Its stored MAC and type, not values from the
    		// JSON, identify the target during discovery.
    		if (bisip && bisgw && bismask && tempDeviceTreeTable.findDevice(nDeviceId))
    		{
    			tempDeviceTreeItem	= tempDeviceTreeTable.getDeviceTreeItem();	// Get the device found
    			strMacAddress		= tempDeviceTreeItem.getMACAddress();		// Get the MacAddress from the discovered device
    			nDeviceType			= tempDeviceTreeItem.getDeviceTypeId();
    			tempDeviceTreeItem.setGatewayAddress(strGateway);
    			// With a static address, the record takes the new IP now. With DHCP, the stored
    			// old address is what goes into the set-system request.
    			if(nDHCP == 0)
    			{	  // Not DHCP, get new IP for set command
    				tempDeviceTreeItem.setIPAddress(strIPAddress);										// Set the new IPAddress
    			} 
    			else {	// DHCP=1(=yes)
    				// set the IP address to the old IP address from the database for set command
    				strIPAddress = tempDeviceTreeItem.getIPAddress();					
    			}
     			bDataGood = true;
    		}  // if validate user input
    	} // try block
		catch (Exception  e)
		{
		}
		System.out.println ("UpdateIPAddressing: nDHCP=" +nDHCP + ",nDeviceId="+nDeviceId +
				",strIPAddress="+strIPAddress + ",strSubnet=" +strSubnet +",strGateway="+strGateway);
		System.out.println ("nDeviceType:" +nDeviceType);		
   
	    if (bDataGood)
		{
			//Convert MAC Address - String to Byte Array
			String strTempMacAddress = CUtils.fromHexString(strMacAddress);
			// The stored MAC text is converted to six bytes for the discovery and set-system
			// requests.
			byte[] byteMacAddress = DatatypeConverter.parseHexBinary(strTempMacAddress);	
			
			setMacAddress(byteMacAddress);
			
			byte[] byteDeviceType = new byte[2];
			
			// split the device type into two bytes, high byte first
    		short shortDeviceType = (short) nDeviceType;			
	        // High byte first: type 90 becomes {0x00, 0x5A}.
	        byteDeviceType[0] = (byte) (shortDeviceType >>  8);
	        byteDeviceType[1] = (byte) (shortDeviceType >> 0);
			setDeviceType(byteDeviceType);
			
			// Convert the IP Address, Subnet and Gateway - Dec to Hex
			byte[] byteIPAddress = CUtils.convertDecIPtoHex(strIPAddress);
			setIPAddress(byteIPAddress);
			
			byte[] byteSubnet = CUtils.convertDecIPtoHex(strSubnet);
			setSubnet(byteSubnet);
			
			byte[] byteGateway = CUtils.convertDecIPtoHex(strGateway);
			setGateway(byteGateway);
			
			// Set DHCP (the new state)
			setDHCP(nDHCP);
	        
			SystemTable tempSystemTable = new SystemTable();
			if (tempSystemTable.findNetworkScanTimeout())
			{
				// The setting is in seconds and applies to every receive below.
				timeout = tempSystemTable.getNetworkScanTimeout() * 1000;
			}				
			try 
			{
				socket = new DatagramSocket();
				socket.setSoTimeout(timeout);
				// The socket is explicitly allowed to send to the broadcast address used by every
				// request in this method.
				socket.setBroadcast(true);
				
				// Run Discovery
				System.out.println ("UpdateIPAddressing: Performing Device Discovery.");
				buf = createDiscoveryRequest();				// Create the initial search request
				bufLen = buf.length;
				
				// A receive timeout throws and leaves the method through the catch, so retries
				// happen only for replies that fail to parse or have the wrong type.
				for (int nDiscoveryAttempt = 0; nDiscoveryAttempt < 5; nDiscoveryAttempt++)
				{
					packet = new DatagramPacket(buf, bufLen, InetAddress.getByName(System.getProperty("iview.broadcast.address", "255.255.255.255")), 5058);
				   	// Broadcast the request
				   	socket.send(packet);
				   	
				    int nRecLen = nMaxRecLen;
				    buffer = new byte[nRecLen];
				    recPacket = new DatagramPacket(buffer, nRecLen);
				    socket.receive(recPacket);
				   	byte[] byteResults = recPacket.getData();
				   	
				   	// Check the results of the reply
			    	bDiscoveryOk = parseDiscoveryReponse(byteResults);
					byte[] byteZeroDeviceType = new byte[2];			
					// split the zero device type into two bytes, high byte first
		    		short shortZeroDeviceType = (short) 0x0;
			        byteZeroDeviceType[0] = (byte) (shortZeroDeviceType >>  8);
			        byteZeroDeviceType[1] = (byte) (shortZeroDeviceType >> 0);
					
			    	// A reply type of zero is accepted without comparison; any other value must
			    	// equal the type stored for this device.
			    	if((getDeviceType() != null) && (!(Arrays.equals(getDeviceType(), byteZeroDeviceType))))
					{
			    		String strTempDevType = CUtils.toHexStringNoColons(getDeviceType());	// Set to Hex string
						int wDeviceType = Integer.parseInt(strTempDevType, 16);			// Convert Hex string to Int

						if (wDeviceType != nDeviceType)
					   	{	// Device was not what we wanted
					   		bDiscoveryOk = false;
					   		System.out.println ("ERROR: Device Discovery wDeviceType not match.");
					   	}	// Device was not what we wanted
					}	// Check for a valid returned device type					
					
					if (bDiscoveryOk)
				   	{	// Device was found and we got it
				   		break;
				   	}	// Device was found and we got it
				   	else
				   	{	// Didn't find the device
						System.out.println ("ERROR: Device Discovery Failed. ["+nDiscoveryAttempt+"]");
						Thread.sleep(3000);
					}	// Didn't find the device
				}
		   	
			   	if (bDiscoveryOk)
			   	{	// Device was found and we got it		    	
			   		System.out.println ("UpdateIPAddressing: Discovery Ok.");
			   		// Set the new address
				   	boolean bSystemResetOk = false;
				   	
				   	int nSetAttempt = 0;
				   	System.out.println ("UpdateIPAddressing: Performing Set System.");
				    // The request is built from the addresses, DHCP flag and MAC set above, plus
				    // the name and description fields from this discovery reply.
				    buf = createSetSystemRequest();				// Create the set system request
					bufLen = buf.length;

				    System.out.println ("Starting Set System Request");
				    for (nSetAttempt = 0; nSetAttempt < 5; nSetAttempt++)
					{
						packet = new DatagramPacket(buf, bufLen, InetAddress.getByName(System.getProperty("iview.broadcast.address", "255.255.255.255")), 5058);
					   	// Broadcast the request
					   	socket.send(packet);
					   	
					    int nRecLen = nMaxRecLen;
					    buffer = new byte[nRecLen];
					    recPacket = new DatagramPacket(buffer, nRecLen);
					    socket.receive(recPacket);
					   	byte[] byteResults = recPacket.getData();
						// A zero status in the reply's bytes 68 to 71 counts as success and ends
						// the loop.
						if(parseSetSystemRequestReponse(byteResults))
						{
							System.out.println ("UpdateIPAddressing: Set System Ok.");
					   		System.out.println ("Set System Request Done");
					   		bSystemSetOk = true;					    	
							break;
						}
						else
						{
							System.out.println ("ERROR: Device System Set Failed to complete. ["+nSetAttempt+"]");
							Thread.sleep(3000);
						}
					}
				    
					if(bSystemSetOk)
				   	{	// Check results
				    	// The reboot wait runs whenever set system succeeded.
				    	bSystemResetOk = true;
					   	if(bSystemResetOk)
					   	{	// Reset worked
					   		// The socket is closed before the reboot wait, which opens its own
					   		// sockets. Setting it to null keeps the finally block from closing it
					   		// twice.
					   		socket.close();
					   		socket = null;
					   		
					   		// Check for reset complete
					   		if (runCheckForResetComplete(true))
						   	{// Reset is complete
						   	    System.out.println ("UpdateIPAddressing: Device Reboot Complete.");
						   	    boolean bcheck=true;// check if reset was complete, and discovery completed for DHCP=yes
						   	    // check if DHCP=1, meaning new IP will be DHCP, so need to discover again
						   	    // only need to do the discover steps if DHCP, otherwise the values were 
						   	    // checked after the Set System Command was sent.  

						   	    if (nDHCP==1)
						   	    { 
						   	    	// wait before discovering the device again
						   			Thread.sleep(10000); 
						   			// With DHCP, a fresh broadcast socket is opened after the
						   			// ten-second wait, because the old one was closed.
						   			socket = new DatagramSocket();
									socket.setSoTimeout(timeout);
									socket.setBroadcast(true);
						   	    	// DHCP = 1
						   	    	int nDiscoveryAttemptDhcp;
						   	    	System.out.println ("UpdateIPAddressing: Performing Device Discovery, AGAIN.");
						   	    	buf = createDiscoveryRequest();				// Create the initial search request
									bufLen = buf.length;

									// Same attempt pattern as the first discovery, with the same
									// zero-type exception.
									for (nDiscoveryAttemptDhcp = 0; nDiscoveryAttemptDhcp < 5; nDiscoveryAttemptDhcp++)
									{
										packet = new DatagramPacket(buf, bufLen, InetAddress.getByName(System.getProperty("iview.broadcast.address", "255.255.255.255")), 5058);
									   	// Broadcast the request
									   	socket.send(packet);
									   	
									    int nRecLen = nMaxRecLen;
									    buffer = new byte[nRecLen];
									    recPacket = new DatagramPacket(buffer, nRecLen);
									    socket.receive(recPacket);
									   	byte[] byteResults = recPacket.getData();
									   	
									   	// Check the results of the reply
									   	bDiscoveryOk = parseDiscoveryReponse(byteResults);

									   	byte[] byteZeroDeviceType = new byte[2];			
										// split the zero device type into two bytes, high byte first
							    		short shortZeroDeviceType = (short) 0x0;
								        byteZeroDeviceType[0] = (byte) (shortZeroDeviceType >>  8);
								        byteZeroDeviceType[1] = (byte) (shortZeroDeviceType >> 0);
						
										if((getDeviceType() != null) && (!(Arrays.equals(getDeviceType(), byteZeroDeviceType))))
										{
											String strTempDevType = CUtils.toHexStringNoColons(getDeviceType());	// Set to Hex string
											int wDeviceType = Integer.parseInt(strTempDevType, 16);			// Convert Hex string to Int
											
											if (wDeviceType != nDeviceType)
										   	{	// Device was not what we wanted
										   		bDiscoveryOk = false;
										   		System.out.println ("ERROR: Device Discovery AGAIN - wDeviceType not match.");
										   	}	// Device was not what we wanted
										}	// Check for a valid returned device type					
										
										if (bDiscoveryOk)
									   	{	// Device was found and we got it
									   		break;
									   	}	// Device was found and we got it
									   	else
									   	{	// Didn't find the device
											System.out.println ("ERROR: Device Discovery AGAIN - Failed. ["+nDiscoveryAttemptDhcp+"]");
											Thread.sleep(3000);
										}	// Didn't find the device
									}
						   	    	if (bDiscoveryOk)
						   	    	{	// Device was found and we got it		    	
						   	    		String strTempIPAddress = new String();
						   	    		// parseDiscoveryReponse stored the address from this
						   	    		// rediscovery reply, so this reads the address the device
						   	    		// received through DHCP.
						   	    		strTempIPAddress = getNewIPAddress();
								   		tempDeviceTreeItem.setIPAddress(strTempIPAddress);
								   		System.out.println ("UpdateIPAddressing: Performing Device Discovery, AGAIN COMPLETE.");
								   	}	// Device was found and we got it
								   	else
								   	{		    	// Didn't Find device after Reset complete
								   		// If the device is not found again, the database record is
								   		// left as it was, and the method returns false.
								   		bcheck = false;
								   		System.out.println ("UpdateIPAddressing: Performing Device Discovery, AGAIN  - Failed.");
								    }	// Didn't Find device after Reset complete
						   	    } // end if DHCP = 1 
						   	    // bcheck is still true for static addressing, or for DHCP after a
						   	    // successful rediscovery. Only then is the modified record written
						   	    // back and true returned.
						   	    if (bcheck) 
						   	    {
							   		// was successful (No DHCP, or DHCP and updated IP)
							   		// update the SQL DB
									tempDeviceTreeTable.updateDeviceTreeItem(tempDeviceTreeItem);
									bReturn = true;								   
						   	    } // end if bcheck             
						   	} // end if device reset
						   	else
						   	{				    	// Reset failed
						   		System.out.println ("ERROR: Device Reset Failed to complete.");
						   	}				    	// Reset failed
					   	} // end if reset worked
					   	else
					   	{	// Reset failed
					   		System.out.println ("ERROR: Device System Reset Failed to complete.");
					   	}	// Reset failed
					   	System.out.println ("STOP  : Perform Device Reset");
				   	}	// Check results
			   	}	// Device was found and we got it		    	
			   	else
			   	{	// Not a valid device type
			   		System.out.println ("ERROR: Device Discovery failed.");
			   	}	//  Not a valid device type
		    }

		    catch (InterruptedIOException ioie)
		    {	// Catch missing devices
		    	// If a device does not get found, the connection times out.
		    	// It is correct to handle this exception and allow the process to continue.
		    	System.out.println ("IO Exception during device discovery: " + ioie.getMessage());
		    	ioie.printStackTrace();
		    		
		    }	// Catch missing devices
		    catch (Exception e)
		    {	// Catch any errors
		    	System.out.println ("Exception during device discovery: " + e.getMessage());
		    }	// Catch any errors
			finally 
			{
		    	if (socket != null)
		    	{	// Clean up the socket
		    		socket.close();
		    		socket = null;
		    	}	// Clean up the socket
			}
		}	// Data validated ok
	    System.out.println ("STOP:   Update IP Addressing");
	    System.out.println ("*********************************************************");
	    
	    return bReturn;
	}
	
    /**
	 * Sort the list by device order.
	 */
	private ArrayList<DeviceTreeItem> sortModulesList(ArrayList<DeviceTreeItem> inputArrayList)
	{
		// Sorts the list in place by ascending device type id with an insertion sort and returns
		// the same list object. The strict less-than keeps items of equal type in their original
		// order. For example, [90, 12, 90, 5] gives: key 12 shifts 90 up, giving [12, 90, 90, 5];
		// the second 90 stops at once; key 5 shifts 90, 90 and 12 up, giving [5, 12, 90, 90].
		int				nMax							= 0;
    	int				nLoop1							= 0;
    	int				nLoop2							= 0;
    	int				nDeviceType1					= 0;
    	int				nDeviceType2					= 0;
    	DeviceTreeItem	tempKey							= null;
    	ArrayList<DeviceTreeItem> tempArrayList			= null; 
	
		tempArrayList = inputArrayList;
    			
		nMax = tempArrayList.size();
		for (nLoop1 = 1; nLoop1 < nMax; nLoop1++)
		{	// Outer loop
			tempKey = tempArrayList.get(nLoop1);
			for (nLoop2 = (nLoop1 - 1); nLoop2 >= 0 ; nLoop2--)
			{	// Inner loop
				nDeviceType1 = tempKey.getDeviceTypeId();
				nDeviceType2 = ((DeviceTreeItem) tempArrayList.get(nLoop2)).getDeviceTypeId();
				// Larger types move up one slot at a time until a type not larger than the key is
				// met.
				if( nDeviceType1 < nDeviceType2) 
				{
					tempArrayList.set((nLoop2 + 1), tempArrayList.get(nLoop2));
				} 
				else
				{
					break;
				}
			}	// Inner loop
			// After the inner loop, nLoop2 is one below the insertion point, or -1 when the key is
			// the smallest so far, so the key lands at index 0.
			tempArrayList.set((nLoop2 + 1), tempKey);
		}	// Outer loop
		return tempArrayList;
	}
	
	public void setDeviceTreeItem (DeviceTreeItem value)
	{
		m_TreeItem = value;
	}
	
	public DeviceTreeItem getDeviceTreeItem()
	{
		return m_TreeItem;
	}

	/**
	 * Test the connection
	 */
	public void testNetworkConnection()
    {
		// Sends the one-byte request to the address in the iview.fixed.address property and prints
		// the fields of each reply. It stops after a five-second window or when a receive times
		// out. Nothing is returned or stored on the object.
		int timeout = 5000;
		DatagramSocket socket = null;

		try{
			boolean bCont = true;
			byte[] buf; 		
			int bufLen;
	    	InetAddress addr;
			Vector<DatagramPacket> packets = new Vector<>();
			socket = new DatagramSocket();
			socket.setSoTimeout(timeout);
			// The local host address is looked up but not used for sending.
			addr = InetAddress.getLocalHost();
			
			bufLen = 1;
			buf = new byte[bufLen];
    		buf[0] = (byte) MFLOCATE;
    		
    		// Send packets to specific addresses 
    		DatagramPacket packet = new DatagramPacket(buf, bufLen, InetAddress.getByName(System.getProperty("iview.fixed.address", "192.168.10.161")), HC_PORT);
			socket.send(packet);

			
			// Get and collect results
			
			long time = System.currentTimeMillis();
			// As in the broadcast scan, the deadline is checked only after a reply arrives. A
			// silent socket ends the loop through the empty InterruptedIOException catch.
			long timeToQuit = time + timeout;
			while (bCont){
				byte[] buffer = new byte[100];
				int nRecLen = 100;
				DatagramPacket recPacket = new DatagramPacket(buffer, nRecLen);
				socket.receive(recPacket);	
				// Replies starting with byte 0xFA are kept in packets, but every reply is printed
				// whatever its first byte.
				if (buffer[0] == (byte)0xFA){
					packets.add(recPacket);
				}
				String output = new String(recPacket.getData(), 0, recPacket.getLength());
				String text = Integer.toString(recPacket.getLength());
				time = System.currentTimeMillis();
				// Get the data from what we got back
				
				byte[] byteResults = recPacket.getData();
				byte[] tempBytes = new byte[recPacket.getLength()];
				int nLen = recPacket.getLength();
		
				// Uses the same field offsets as findIMCModule, without the type remapping or the
				// "Unknown" substitution.
				int nDeviceType =  byteResults[1];					
				String strSysName 				= getStringFromByte(byteResults, 3, 16);
				
				String strBuildDate 			= getStringFromByte(byteResults, 37, 16);		
				
				String strPromVersion 			= getStringFromByte(byteResults, 53, 8);		
			
				String strPromFilename 			= getStringFromByte(byteResults, 61, 8);	
				
				InetAddress tempAddress = (InetAddress) recPacket.getAddress();
				String strIPAddress = tempAddress.toString();
				
				System.out.println(Integer.toString(nDeviceType));
				System.out.println(strSysName);
				System.out.println(strBuildDate);
				System.out.println(strPromVersion);
				System.out.println(strPromFilename);
				System.out.println(strIPAddress);
				if (time > timeToQuit) {
					bCont = false;
				}
			}
			socket.close();
		}catch (InterruptedIOException e){
			
		}
		catch (Exception e)
    	{	// Catch any errors
    		System.out.println ("Exception during device discovery: " + e.getMessage());
    	}	// Catch any errors
		finally {
			if (socket != null) {
				socket.close();
			}
		}
        
    }
	/**
	 * Test the connection
	 */
	public void testNetworkConnection1()
    {
		// Sends the one-byte request to the broadcast address, waits up to five seconds for one
		// reply and then discards it. Exceptions are only printed.
		int nBufferSize = 1;	// Buffer size does not matter in this test.
        DatagramSocket dataSocket = null;
        DatagramPacket  sendDataPacket = null;
        DatagramPacket receiveDataPacket = null;
        byte[] byteSendBuffer = new byte[nBufferSize];
        // 1528-byte receive buffer. A 5-second timeout is set on this socket, so receive gives up
        // if no reply arrives.
        byte[] byteReceiveBuffer = new byte[1528];
        
        byteSendBuffer[0] = (byte) MFLOCATE;
        
        try
        {
            dataSocket           = new DatagramSocket ();
            dataSocket.setSoTimeout(5000);
            sendDataPacket       = new DatagramPacket (byteSendBuffer, nBufferSize, 
                                                       InetAddress.getByName(System.getProperty("iview.broadcast.address", "255.255.255.255")), 
                                                       HC_PORT);
            receiveDataPacket    = new DatagramPacket (byteReceiveBuffer, 1528);
            
            dataSocket.send (sendDataPacket);
            dataSocket.receive (receiveDataPacket);
            
			InetAddress tempAddress = (InetAddress) receiveDataPacket.getAddress();
			
            dataSocket.close();
        }
        catch (UnknownHostException e)
        {
        	System.out.println ("HostException = " + e.toString());
        }
        catch (SocketException e)
        {
            System.out.println ("SocketException = " + e.toString());
        }
        catch (IOException e)
        {
            System.out.println ("IOException = " + e.toString());
        }
        finally
        {
            if (dataSocket != null)
            {
                dataSocket.close();
            }
        }
    }
	
	/*
	 * Returns an array list of all the devices found
	 */
	public ArrayList<DeviceTreeItem> getFoundDevices(){
		return m_arrayFoundDevices;
	}
	
	/*
	 * returns a JSON String of the results of the Discovery request
	 */
	public String getJSONResults(){
		return m_strJSONResults;
	}
	
	/*
	 * Get value of Set Community
	 */
	public String getSetCommunity(){
		return m_strSetCommunity;
	}

	/*
	 * Get value of Get Community
	 */
	public String getGetCommunity(){
		return m_strGetCommunity;
	}
	
	/*
	 * Set value of Set Community
	 */
	public void setSetCommunity(String strValue){
		m_strSetCommunity = strValue;
	}
	
	/*
	 * Set value of Get Community
	 */
	public void setGetCommunity(String strValue){
		m_strGetCommunity = strValue;
	}
	
	public void setNewIPAddress(String strValue){
		m_strIPAddress = strValue;
	}
	/**
	 * Returns the last address stored by setNewIPAddress or by a parsed discovery reply, whichever
	 * ran last.
	 */
	public String getNewIPAddress(){
		return m_strIPAddress;
	}

	/**
	 * Resets a device identified by MAC with a single attempt per step: discovery, get service, a
	 * set service built from the get-service reply, then a reset request. After that, it waits
	 * until a get-service reply shows ProView off. Returns true only when every step succeeds; a
	 * receive timeout at any step ends with false.
	 */
	private boolean resetProView(String strMacAddress)
	{
		boolean bReturn = false;
		boolean bDiscoveryOk = false;
		// The MAC text from the database becomes the six bytes that createDiscoveryRequest embeds.
		String strTempMacAddress = CUtils.fromHexString(strMacAddress);
		byte[] byteMacAddress = DatatypeConverter.parseHexBinary(strTempMacAddress);
		int timeout = 10000;
		int nMaxRecLen = 300;
		DatagramSocket socket = null;
		
		setMacAddress(byteMacAddress);
		
		SystemTable tempSystemTable = new SystemTable();
		// The scan timeout is in seconds. The 10-second default applies when no setting exists.
		if(tempSystemTable.findNetworkScanTimeout() == true) {
			timeout = tempSystemTable.getNetworkScanTimeout() * 1000;
		}
		
		try {
			socket = new DatagramSocket();
			socket.setSoTimeout(timeout);

			// Perform Device Discovery
			System.out.println("ResetProView: Performing Device Discovery.");
			byte buf[] = createDiscoveryRequest();
			int bufLen = buf.length;
			DatagramPacket packet = new DatagramPacket(buf, bufLen, InetAddress.getByName(System.getProperty("iview.broadcast.address", "255.255.255.255")), 5058);
			socket.send(packet);
			
			int nRecLen = nMaxRecLen;
			byte[] buffer = new byte[nRecLen];
			DatagramPacket recPacket = new DatagramPacket(buffer, nRecLen);
			socket.receive(recPacket);
			byte[] byteResults = recPacket.getData();

			// A successful parse stores the device type that the get-service and reset requests
			// need.
			bDiscoveryOk = parseDiscoveryReponse(byteResults);
			
			if(bDiscoveryOk) {
				System.out.println("ResetProView: Discovery Ok.");
				
				// Perform Get Service.
				System.out.println("ResetProView: Performing Get Service.");
				buf = createGetServiceRequest();
				bufLen = buf.length;
				packet = new DatagramPacket(buf, bufLen, InetAddress.getByName(System.getProperty("iview.broadcast.address", "255.255.255.255")), 5058);
				socket.send(packet);
				
				nRecLen = nMaxRecLen;
				buffer = new byte[nRecLen];
				recPacket = new DatagramPacket(buffer, nRecLen);
				socket.receive(recPacket);
				// This reply is not checked with parseGetServiceRequestReponse. Its bytes are
				// edited directly below.
				byteResults = recPacket.getData();
				
				System.out.println("ResetProView: Get Service Complete.");

				// Update values to be sent in Set Service request.
				byteResults[52] = 0x01;
				// The get-service reply itself becomes the set-service request. Bytes 52 and 53
				// take the same values createSetServiceRequest writes there. Bytes 68 to 71, which
				// parseGetServiceRequestReponse reads as the ProView flag, are zeroed. The
				// device's header, other service fields, ModBus bytes and reserved bytes are sent
				// back unchanged.
				byteResults[53] = 0x05;
				byteResults[68] = 0;
				byteResults[69] = 0;
				byteResults[70] = 0;
				byteResults[71] = 0;
				
				// Only the first 200 bytes of the 300-byte reply buffer are sent, which is the
				// size createSetServiceRequest uses.
				buf = new byte[200];
				for (int nLoop = 0; nLoop < 200; nLoop++) {
					buf[nLoop] = byteResults[nLoop];			
				}
				
				// Perform Set Service with updated values.
				System.out.println("ResetProView: Performing Set Service.");
				bufLen = buf.length;
				packet = new DatagramPacket(buf, bufLen, InetAddress.getByName(System.getProperty("iview.broadcast.address", "255.255.255.255")), 5058);
				socket.send(packet);
				
				nRecLen = nMaxRecLen;
				buffer = new byte[nRecLen];
				recPacket = new DatagramPacket(buffer, nRecLen);
				socket.receive(recPacket);
				
				byteResults = recPacket.getData();

				// A zero status in bytes 68 to 71 of the reply means the set service succeeded.
				boolean bSetServiceOk = this.parseSetServiceReponse(byteResults);
				if (bSetServiceOk) {
					System.out.println("ResetProView: Set Service Complete.");

					// Perform Reset.
					System.out.println("ResetProView: Performing Reset.");
					// The reset request uses the device type stored by discovery and the MAC set
					// above.
					buf = createResetRequest();
					bufLen = buf.length;
					packet = new DatagramPacket(buf, bufLen, InetAddress.getByName(System.getProperty("iview.broadcast.address", "255.255.255.255")), 5058);
					socket.send(packet);
					
					nRecLen = nMaxRecLen;
					buffer = new byte[nRecLen];
					recPacket = new DatagramPacket(buffer, nRecLen);
					socket.receive(recPacket);
					
					byteResults = recPacket.getData();

					boolean bResetOk = this.parseResetRequestReponse(byteResults);
					if (bResetOk) {
						System.out.println("ResetProView: Reset Complete.");
						// The socket is closed before the wait, because each check opens its own
						// socket. The finally block closes it a second time.
						socket.close();

						System.out.println("ResetProView: Waiting for Device Reboot to Complete.");
						
						boolean bComplete = false;
						// false means waiting for get-service replies whose ProView field is not
						// 1, which matches the zeroed flag sent above.
						bComplete = runCheckForResetComplete(false);
						
						if (bComplete) {
							System.out.println("ResetProView: Device Reboot Complete.");
							bReturn = true;
						} else {
							System.out.println("ERROR: Device Reboot Failed to complete.");
						}
					} else {
						System.out.println("ERROR: Device System Reset Failed to complete.");
					}
				} else {
					System.out.println("ERROR: Set Service Failed.");
				}
			}
		} catch(InterruptedIOException ioie) {
			System.out.println("IO Exception during device discovery: " + ioie.getMessage());
		} catch(Exception e) {
			System.out.println("Exception during device discovery: " + e.getMessage());
		} finally {
			if(socket != null) {
				socket.close();
			}
		}
		
		return bReturn;
	}
	
	/**
	 * Connects to the address in the iview.fixed.address property on HC_PORT and sends the packet
	 * only when the socket reports both connected and broadcast enabled. Returns true after any
	 * single reply within five seconds. A timeout or any other exception is logged and returns
	 * false.
	 */
	private boolean sendTrapPacket()
	{
		boolean bReturn = false;
		int timeout = 10000;
		boolean bTemp = true;
	   	  
		DatagramSocket socket = null;
		try {
			socket = new DatagramSocket();
			// Once connected, the socket only exchanges datagrams with this address and port.
			socket.connect(InetAddress.getByName(System.getProperty("iview.fixed.address", "192.168.10.192")), HC_PORT);
			socket.setSoTimeout(5000);
			
			if (socket.isConnected() && socket.getBroadcast()) {

				System.out.println("USING BROADCAST");

				byte[] sendByteBuffer = getTrapPacket();
				int nBuffLenSend = sendByteBuffer.length;
				DatagramPacket sendPacket = new DatagramPacket(sendByteBuffer, nBuffLenSend, InetAddress.getByName(System.getProperty("iview.fixed.address", "192.168.10.192")), HC_PORT);
				socket.send(sendPacket);

				byte[] recByteBuffer = new byte[1528];
				int nBuffLenRec = 1528;
				DatagramPacket recPacket = new DatagramPacket(recByteBuffer, nBuffLenRec);

				// The loop body runs once: the first reply of any content ends it.
				while (bTemp == true) {
					socket.receive(recPacket);
					bTemp = false;
				}

				socket.close();
				
				bReturn = true;
			}
		} catch (InterruptedIOException ioie) {
			System.out.println(ioie.getMessage());
		} catch (Exception e) {
			System.out.println("Exception setting trap info: " + e.getMessage());
		} finally {
			if (socket != null) {
				socket.close();
			}
		}

		return bReturn;
	}
	
	private byte[] getTrapPacket()
	{
		return m_byteArrayTrapPacket; 
	}

	private void setTrapPacket(byte[] byteValue)
	{
		m_byteArrayTrapPacket = byteValue;
	}

	/**
	 * Turns dotted decimal text into four bytes. Each dot-terminated part is stored in order at
	 * index 0 and up, and the final part always goes to index 3. For "a.b.c.d", a, b and c fill
	 * indexes 0 to 2 and d goes to 3. For "a.b", a goes to 0, b goes to 3, and indexes 1 and 2
	 * stay zero.
	 */
	private byte[] convertIPAddress(String strIPAddress)
	{
		String strTemp = new String();
		byte[] byteArray = new byte[4];
		Integer nTempInteger;
		int nPos = 0;
		int nIndex = 0;
		
		nPos = strIPAddress.indexOf(".");
		
		while(nPos != -1) {
			strTemp = strIPAddress.substring(0, nPos);

			nPos += 1;
			strIPAddress = strIPAddress.substring(nPos);
			
			nTempInteger = new Integer(Integer.parseInt(strTemp));

			// Only the first four dot-terminated parts are kept. Values above 127 keep their bit
			// pattern as negative bytes, so 200 is stored as -56.
			if(nIndex < 4) {
				byteArray[nIndex] = nTempInteger.byteValue();
				nIndex += 1;
			}
			
			nPos = strIPAddress.indexOf(".");
		} 
		
		// A string ending in a dot leaves nothing here, so index 3 stays zero.
		if(strIPAddress.length() > 0) {
			nTempInteger = new Integer(Integer.parseInt(strIPAddress));
			byteArray[3] = nTempInteger.byteValue();
		}
		
		return byteArray;
	}
	
	/**
	 * Builds a fixed-layout trap settings packet. The offsets chain from the lengths: type at 2,
	 * phone 3 to 18, address 19 to 22, port 23 to 24, bitmask 25 to 26, community length 27,
	 * community 28 to 59, for 60 bytes in total. Returns true once the packet is stored with
	 * setTrapPacket.
	 */
	private boolean defineTrapDataPacketStructure(int nPort, int nTraps, String strCommunity)
	{
		boolean bReturn = false;
		int nLength = 0;
		String strPacket = new String();
		String strFormat;
		String strTempIPAddress;
		byte[] byteArray;
		Integer nTempInteger;
		InetAddress thisHost;
		int nLoop;
		
		final int CCTRAPNMSTYPE_OFFSET = 2;
		final int CCTRAPNMSTYPE_LEN = 1;
		final int CCTRAPNMSPHONE_OFFSET = (CCTRAPNMSTYPE_OFFSET + CCTRAPNMSTYPE_LEN);
		final int CCTRAPNMSPHONE_LEN = 16;
		final int CCTRAPNMSADR_OFFSET = (CCTRAPNMSPHONE_OFFSET + CCTRAPNMSPHONE_LEN);
		final int CCTRAPNMSADR_LEN = 4;
		final int CCTRAPNMSPORT_OFFSET = (CCTRAPNMSADR_OFFSET + CCTRAPNMSADR_LEN);
		final int CCTRAPNMSPORT_LEN = 2;
		final int CCTRAPNMSBM_OFFSET = (CCTRAPNMSPORT_OFFSET + CCTRAPNMSPORT_LEN);
		final int CCTRAPNMSBM_LEN = 2;
		final int CCTRAPNMSCOML_OFFSET = (CCTRAPNMSBM_OFFSET + CCTRAPNMSBM_LEN);
		final int CCTRAPNMSCOML_LEN = 1;
		final int CCTRAPNMSCOM_OFFSET = (CCTRAPNMSCOML_OFFSET + CCTRAPNMSCOML_LEN);
		final int CCTRAPNMSCOM_LEN = 32;
		final int CCTRAPNMSCOM_STRUCT_LEN = (CCTRAPNMSCOM_OFFSET + CCTRAPNMSCOM_LEN);
		final int ETN_SESSION_CTRL_CODE_OFFSET = 0x0;
		final byte HMP_TYPESETC = 30;
		final int CPR_SUBTYPE_OFFSET = 1;
		final byte CPR_TRAPNMS = 4;		

		try {
			// getLocalHost is the call that can throw UnknownHostException. The catch turns that
			// into a false return with no packet stored.
			thisHost = InetAddress.getLocalHost();
			strTempIPAddress = "10.10.10.10";
			
			// The address field is filled from the fixed literal above, converted by
			// convertIPAddress.
			byte[] tempIPArray = convertIPAddress(strTempIPAddress);
			byteArray = new byte[CCTRAPNMSCOM_STRUCT_LEN];
			
			for(nLoop = 0; nLoop < CCTRAPNMSCOM_STRUCT_LEN; nLoop++) {
				byteArray[nLoop] = 0x0;
			}
			
		    byteArray[ETN_SESSION_CTRL_CODE_OFFSET] = HMP_TYPESETC;
		    byteArray[CPR_SUBTYPE_OFFSET] = CPR_TRAPNMS;
		    byteArray[CCTRAPNMSTYPE_OFFSET] = 1;

			for(nLoop = 0; nLoop < CCTRAPNMSPHONE_LEN; nLoop++) {
				int nOffset = (CCTRAPNMSPHONE_OFFSET + nLoop);
				byteArray[nOffset] = 0;
			}
			
			for(nLoop = 0; nLoop < CCTRAPNMSADR_LEN; nLoop++) {
				int nOffset = (CCTRAPNMSADR_OFFSET + nLoop);

				byteArray[nOffset] = tempIPArray[nLoop];
			}
			
			nTempInteger = new Integer(nPort);
			// Only the low byte of the port is stored, at offset 23; offset 24 stays zero. A port
			// of 1000 (0x3E8) stores 0xE8.
			byteArray[CCTRAPNMSPORT_OFFSET] = nTempInteger.byteValue();

			nTempInteger = new Integer(nTraps);
			// The traps value is stored the same way: its low byte at 25, with 26 left zero.
			byteArray[CCTRAPNMSBM_OFFSET] = nTempInteger.byteValue();

			nLength = strCommunity.length();
			// The community is clipped to 32 characters. A 40-character string gets length 32 and
			// fills bytes 28 to 59.
			nLength = nLength > CCTRAPNMSCOM_LEN ? CCTRAPNMSCOM_LEN : nLength;
			
			nTempInteger = new Integer(nLength);
			byteArray[CCTRAPNMSCOML_OFFSET] = nTempInteger.byteValue();
			
			// tempIPArray is reused here to hold the community string's bytes in the platform's
			// default charset.
			tempIPArray = strCommunity.getBytes();
			
			for (nLoop = 0; nLoop < nLength; nLoop++) {
				
				int nOffset = (CCTRAPNMSCOM_OFFSET + nLoop);
				byteArray[nOffset] = tempIPArray[nLoop];
			}			
			
			strPacket = "SET TRAP: ";
			
			for (nLoop = 0; nLoop < CCTRAPNMSCOM_STRUCT_LEN; nLoop++) {
				strFormat = String.format("%02X:", byteArray[nLoop]);
				strPacket += strFormat;
			}
			
			strPacket += "\n";

			nLength = byteArray.length;
			if (nLength > 0) {
				setTrapPacket(byteArray);
				bReturn = true;
			}
		} catch (UnknownHostException ex) {
			System.out.println(ex.toString());
		}
		
		return bReturn;
	} 
	
	/**
	 * Formats nCount bytes starting at nOffset as two uppercase hex digits each, joined by colons.
	 * Bytes 0x0A and 0xFF with nCount 2 give "0A:FF". A negative byte prints as its unsigned value
	 * because %X on a Byte uses the byte's width. Reading past the end of the array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String getMacStringFromByte(byte[] inputArray, int nOffset, int nCount)
	{
		String strReturn = "";
		byte[] tempBuffer = new byte[nCount];
		
		String tempMac = "";
		
		int nLoop = nOffset;
		for(int nIndex = 0; nIndex < nCount; nIndex++) {
			byte tempByte = inputArray[nLoop];
			tempBuffer[nIndex] = tempByte;

			tempMac = String.format("%02X", tempByte);
			if((nIndex + 1) == nCount) {
				strReturn += tempMac.toUpperCase(); 
			} else {
				strReturn += tempMac.toUpperCase() + ":"; 
			}
			
			nLoop++;
		}
		
		return strReturn;
	}
	
	private String getStringFromByte_New(byte[] inputArray, int nOffset, int nCount)
	{
		String strReturn;
		byte[] tempBuffer = new byte[nCount];
		
		int nLoop = nOffset;
		for(int nIndex = 0; nIndex < nCount; nIndex++) {
			byte tempByte = inputArray[nLoop];
			tempBuffer[nIndex] = tempByte;
			
			System.out.println(nIndex + "," + nLoop + ".getStringFromByte_New = " + String.format("%02X", tempByte));
			
			nLoop++;
		}
		
		strReturn = new String(tempBuffer);
		
		return strReturn;
	}

	/**
	 * Decodes a fixed-width field with the platform's default charset after turning every zero
	 * byte into a space. The result always has nCount characters: an 8-byte field holding "V1" and
	 * six zeros gives "V1" followed by six spaces.
	 */
	private String getStringFromByte(byte[] inputArray, int nOffset, int nCount)
	{
		String strReturn;
		byte[] tempBuffer = new byte[nCount];
		
		int nLoop = nOffset;
		for(int nIndex = 0; nIndex < nCount; nIndex++) {
			byte tempByte = inputArray[nLoop];
			if(tempByte == 0) {
				tempByte = ' ';
			}
			tempBuffer[nIndex] = tempByte;
			nLoop++;
		}
		
		strReturn = new String(tempBuffer);
		
		return strReturn;
	}
	
	private String toHex(int nDec) {
		String s = new String();
		try {
			s = Integer.toHexString(nDec).toUpperCase(); 
			  if (s.length() == 1) {
			    s = "0" + s;
			  }
		} catch (NumberFormatException e) {
		}
		return s;
	}
	
	/**
	 * Removes a single trailing comma: "{a},{b}," becomes "{a},{b}". Strings that do not end in a
	 * comma come back unchanged, and an empty string stays empty.
	 */
	private String checkForComma(String strValue)
	{
		String strReturn = new String();
		int nLen = 0;
		
		nLen = strValue.length();
		
		if(nLen > 0) {
			nLen -= 1;
			if(strValue.charAt(nLen) == ',') {
				strReturn = strValue.substring(0, nLen);
			} else {
				strReturn = strValue;
			}
		}
		
		return strReturn;
	}
	
	/**
	 * Counts the space characters and returns true when every character is a space. The empty
	 * string also returns true, because 0 equals 0.
	 */
	private boolean checkForAllSpaces(String strValue)
	{
		boolean bReturn = false;
		char chTemp;
		int nSize = strValue.length();
		int nNumSpaces = 0;

		for(int nLoop = 0; nLoop < nSize; nLoop++) {
			chTemp = strValue.charAt(nLoop);
			if(chTemp == 0x20) {
				nNumSpaces += 1;
			}
		}
		
		if(nNumSpaces == nSize) {
			bReturn = true;
		}
		
		return bReturn;
	}
	
	public void setFoundDevices(ArrayList<DeviceTreeItem> arrayValue)
	{
		m_arrayFoundDevices = arrayValue;
	}
	
	private void setJSONResults(String strValue)
	{
		m_strJSONResults = strValue;
	}

	/**
	 * Escapes text for a grid cell: HTML special characters become entities, and backslashes and
	 * control characters get JSON escapes.
	 */
	private static String escapeCell(String strValue)
	{
		if (strValue == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (char c : strValue.toCharArray()) {
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				case '\\': sb.append("\\\\"); break;
				default:
					// Every character below 0x20 gets a four-digit JSON unicode escape; everything
					// else at or above 0x20 passes through unchanged.
					if (c < 0x20) {
						sb.append(String.format("\\u%04x", (int) c));
					} else {
						sb.append(c);
					}
			}
		}
		return sb.toString();
	}

	/**
	 * Success means the four bytes at 68 to 71, converted by CUtils.toDecString and parsed, equal
	 * 0. A value that does not parse throws NumberFormatException, which reaches the caller's
	 * general catch.
	 */
	private boolean parseSetSystemRequestReponse(byte[] byteResults)
	{
		boolean bReturn = false;
		
		byte[] tempDataLen = new byte[2];
		tempDataLen[0] = byteResults[54];
		tempDataLen[1] = byteResults[55];
		String strDataLen = CUtils.toDecString(tempDataLen);
		int nDataLen = Integer.parseInt(strDataLen);

		byte[] tempResult = new byte[4];
		tempResult[0] = byteResults[68];
		tempResult[1] = byteResults[69];
		tempResult[2] = byteResults[70];
		tempResult[3] = byteResults[71];
		String strResult = CUtils.toDecString(tempResult);
		int nResult = Integer.parseInt(strResult);
		
		if(nResult == 0) {
			bReturn = true;
		}

		return bReturn;
	}
	
	/**
	 * Uses the same check as the set-system reply: a zero status at bytes 68 to 71 means success.
	 * In get-service replies, those same offsets hold the ProView flag.
	 */
	private boolean parseSetServiceReponse(byte[] byteResults)
	{
		boolean bReturn = false;
		
		byte[] tempDataLen = new byte[2];
		tempDataLen[0] = byteResults[54];
		tempDataLen[1] = byteResults[55];
		String strDataLen = CUtils.toDecString(tempDataLen);
		int nDataLen = Integer.parseInt(strDataLen);

		byte[] tempResult = new byte[4];
		tempResult[0] = byteResults[68];
		tempResult[1] = byteResults[69];
		tempResult[2] = byteResults[70];
		tempResult[3] = byteResults[71];
		String strResult = CUtils.toDecString(tempResult);
		int nResult = Integer.parseInt(strResult);
		
		if(nResult == 0) {
			bReturn = true;
		}

		return bReturn;
	}
		
	/**
	 * Returns true only for a device whose type is listed in adv_device_table and whose MAC is not
	 * yet in device_tree_table. Either lookup failing to run also returns false and leaves the two
	 * flags unchanged.
	 */
	private boolean verifyDevice(int nDeviceTypeId, String strMACAddress)
	{
		boolean bReturn = false;
		
		DeviceTreeTable tempDeviceTreeTable = new DeviceTreeTable();
		StringBuffer strSQL = new StringBuffer();
		strSQL.append("SELECT COUNT(*) AS TOTAL FROM adv_device_table WHERE nDeviceTypeId = ");
		strSQL.append(Integer.toString(nDeviceTypeId));

		// The first query counts rows with this type id; any count above zero marks the type as
		// supported.
		if(tempDeviceTreeTable.getSingleIntegerItem(strSQL.toString(), "TOTAL")) {
			int nTotal = tempDeviceTreeTable.getIntegerResults();
			if(nTotal > 0) {
				setDeviceTypeSupported(true);

				strSQL = new StringBuffer();
				strSQL.append("SELECT COUNT(*) AS TOTAL FROM device_tree_table WHERE strMACAddress = '");
				// Escape quotes so the MAC address stays inside the SQL string literal.
				strSQL.append(strMACAddress == null ? null : strMACAddress.replace("'", "''"));
				strSQL.append("'");
				
				// The second query counts stored devices with the same MAC text. Any count above
				// zero marks the device as a duplicate and rejects it.
				if(tempDeviceTreeTable.getSingleIntegerItem(strSQL.toString(), "TOTAL")) {
					nTotal = tempDeviceTreeTable.getIntegerResults();
					if(nTotal > 0) {
						setDeviceIsDuplicate(true);
						System.out.println("VerifyDevice: Device type is supported, but MAC is duplicate");
					} else {
						setDeviceIsDuplicate(false);
						bReturn = true;
					}
				} 
			} else {
				setDeviceTypeSupported(false);
				System.out.println("VerifyDevice: Device type ('" + Integer.toString(nDeviceTypeId) + "') is not supported.");
			}
		} 
		
		return bReturn;
	}

	/**
	 * Uses the same zero-status check at bytes 68 to 71 as the set-system and set-service replies.
	 */
	private boolean parseResetRequestReponse(byte[] byteResults)
	{
		boolean bReturn = false;
		
		byte[] tempDataLen = new byte[2];
		tempDataLen[0] = byteResults[54];
		tempDataLen[1] = byteResults[55];
		String strDataLen = CUtils.toDecString(tempDataLen);
		int nDataLen = Integer.parseInt(strDataLen);

		byte[] tempResult = new byte[4];
		tempResult[0] = byteResults[68];
		tempResult[1] = byteResults[69];
		tempResult[2] = byteResults[70];
		tempResult[3] = byteResults[71];
		String strResult = CUtils.toDecString(tempResult);
		int nResult = Integer.parseInt(strResult);
		
		if(nResult == 0) {
			bReturn = true;
		}

		return bReturn;
	}

	/**
	 * Reads four four-byte fields at 56, 60, 64 and 68, which the code labels web, telnet, SNMP
	 * and ProView, and logs them. Returns true only when the ProView field equals 1. Whatever the
	 * result, it also stores the ModBus field and the reserved bytes, which the next set-service
	 * request echoes.
	 */
	private boolean parseGetServiceRequestReponse(byte[] byteResults) {
		boolean bReturn = false;
		
		byte[] tempDataLen = new byte[2];
		tempDataLen[0] = byteResults[54];
		tempDataLen[1] = byteResults[55];
		String strDataLen = CUtils.toDecString(tempDataLen);
		Integer.parseInt(strDataLen);

		byte[] tempEnWeb = new byte[4];
		tempEnWeb[0] = byteResults[56];
		tempEnWeb[1] = byteResults[57];
		tempEnWeb[2] = byteResults[58];
		tempEnWeb[3] = byteResults[59];
		String strEnWeb = CUtils.toDecString(tempEnWeb);
		int nEnWeb = Integer.parseInt(strEnWeb);
		System.out.println("CHECK SERVICE: nEnWeb = " + Integer.toString(nEnWeb));
	
		byte[] tempEnTelnet = new byte[4];
		tempEnTelnet[0] = byteResults[60];
		tempEnTelnet[1] = byteResults[61];
		tempEnTelnet[2] = byteResults[62];
		tempEnTelnet[3] = byteResults[63];
		String strEnTelnet = CUtils.toDecString(tempEnTelnet);
		int nEnTelnet = Integer.parseInt(strEnTelnet);
		System.out.println("CHECK SERVICE: nEnTelnet = " + Integer.toString(nEnTelnet));
	
		byte[] tempEnSNMP = new byte[4];
		tempEnSNMP[0] = byteResults[64];
		tempEnSNMP[1] = byteResults[65];
		tempEnSNMP[2] = byteResults[66];
		tempEnSNMP[3] = byteResults[67];
		String strEnSNMP = CUtils.toDecString(tempEnSNMP);
		int nEnSNMP = Integer.parseInt(strEnSNMP);
		System.out.println("CHECK SERVICE: nEnSNMP = " + Integer.toString(nEnSNMP));
		
		byte[] tempEnProView = new byte[4];
		tempEnProView[0] = byteResults[68];
		tempEnProView[1] = byteResults[69];
		tempEnProView[2] = byteResults[70];
		tempEnProView[3] = byteResults[71];
		String strEnProView = CUtils.toDecString(tempEnProView);
		int nEnProView = Integer.parseInt(strEnProView);
		System.out.println("CHECK SERVICE: nEnProView = " + Integer.toString(nEnProView));
		// Only exactly 1 counts as enabled. 0, or any other value, returns false.
		if(nEnProView == 1){
			bReturn = true;
		}
		
		// The ModBus bytes are stored twice: as raw bytes in m_byteArrayMBTimeout and, parsed, in
		// m_nModBus, which the callers compare with the requested value.
		byte[] tempMBTimeout = new byte[4];
		tempMBTimeout[0] = byteResults[72];
		tempMBTimeout[1] = byteResults[73];
		tempMBTimeout[2] = byteResults[74];
		tempMBTimeout[3] = byteResults[75];
		this.setMBTimeout(tempMBTimeout);
		String strMBTimeout = CUtils.toDecString(tempMBTimeout);
		int nMBTimeout = Integer.parseInt(strMBTimeout);
		this.setModBus(nMBTimeout);
		System.out.println("CHECK SERVICE: nMBTimeout = " + Integer.toString(nMBTimeout));
		
		// Bytes 76 to 199 are copied, so the buffer must hold at least 200 bytes. The callers'
		// 300-byte receive buffers provide this, because getData returns the whole array.
		byte[] tempReserved = new byte[124];
		int nTempIndex = 76;
		for (int nIndex=0; nIndex < 124; nIndex++){
			tempReserved[nIndex] = byteResults[nTempIndex];
			nTempIndex++;
		}
		this.setReserved(tempReserved);
		
		if(bReturn){
			System.out.println("CHECK SERVICE: Returning Ok");
		}

		return bReturn;
	}
	
	/**
	 * Reads a discovery reply at fixed offsets. Raw fields are stored for later requests as they
	 * are read, even when a later check fails. Returns true only when every check passes, and only
	 * then replaces m_TreeItem with a new item.
	 */
	private boolean parseDiscoveryReponse(byte[] byteResults) {
		boolean bReturn = false;

		DeviceTreeItem tempTreeItem = new DeviceTreeItem();
		
		byte[] tempDataLen = new byte[2];
		tempDataLen[0] = byteResults[54];
		tempDataLen[1] = byteResults[55];
		String strDataLen = CUtils.toDecString(tempDataLen);
		Integer.parseInt(strDataLen);

		byte[] tempDeviceType = new byte[2];
		tempDeviceType[0] = byteResults[10];
		tempDeviceType[1] = byteResults[11];
		// The type bytes are stored before any validation, so even a rejected reply changes the
		// type that later requests and type checks use.
		this.setDeviceType(tempDeviceType);
		String strDeviceType = CUtils.toHexStringNoColons(tempDeviceType);
		int nDeviceType = Integer.parseInt(strDeviceType, 16);
		
		System.out.println("DISCOVERY: wDeviceType = " 
				+ Integer.toString(nDeviceType));

		StringBuffer strFWBuffer = new StringBuffer();
		String strFWVersion;
		// The version text is the sum of bytes 56 and 57, a dot, then bytes 58 and 59 appended as
		// decimal numbers. Bytes 1, 2, 3, 4 give "3.34".
		strFWVersion = String.valueOf(byteResults[56] + byteResults[57]);
		strFWBuffer.append(strFWVersion);
		strFWBuffer.append(".");
		strFWBuffer.append(byteResults[58]);
		strFWBuffer.append(byteResults[59]);
		
		byte[] tempMAC = new byte[6];
		tempMAC[0] = byteResults[64];
		tempMAC[1] = byteResults[65];
		tempMAC[2] = byteResults[66];
		tempMAC[3] = byteResults[67];
		tempMAC[4] = byteResults[68];
		tempMAC[5] = byteResults[69];
		String strMACAddress = CUtils.toHexString(tempMAC);
		System.out.println("DISCOVERY: MAC Address = " + strMACAddress);

		byte[] tempIP = new byte[4];
		tempIP[0] = byteResults[72];
		tempIP[1] = byteResults[73];
		tempIP[2] = byteResults[74];
		tempIP[3] = byteResults[75];
		String strIPAddress = CUtils.toDecIPString(tempIP);
		// The reported address replaces m_strIPAddress here, before validation. This is how
		// callers learn a DHCP-assigned address.
		this.setNewIPAddress(strIPAddress);
		System.out.println("DISCOVERY:IP Address = " + strIPAddress);

		byte[] tempSubnet = new byte[4];
		tempSubnet[0] = byteResults[76];
		tempSubnet[1] = byteResults[77];
		tempSubnet[2] = byteResults[78];
		tempSubnet[3] = byteResults[79];
		String strSubnet = CUtils.toDecIPString(tempSubnet);

		byte[] tempGateway = new byte[4];
		tempGateway[0] = byteResults[80];
		tempGateway[1] = byteResults[81];
		tempGateway[2] = byteResults[82];
		tempGateway[3] = byteResults[83];
		String strGateway = CUtils.toDecIPString(tempGateway);

		byte[] tempDHCPFlag = new byte[1];
		// The DHCP flag is a single byte at 142, converted to text with CUtils.toDecString.
		tempDHCPFlag[0] = byteResults[142];
		String strDHCPFlag = CUtils.toDecString(tempDHCPFlag);
		System.out.println("DISCOVERY:DHCPFlag = " + strDHCPFlag);

		byte[] tempDevNameLen = new byte[4];
		tempDevNameLen[0] = byteResults[148];
		tempDevNameLen[1] = byteResults[149];
		tempDevNameLen[2] = byteResults[150];
		tempDevNameLen[3] = byteResults[151];

		String strDevNameLen = CUtils.toDecString(tempDevNameLen);
		this.setDeviceNameLen(tempDevNameLen);
		int nDevNameLen = Integer.parseInt(strDevNameLen);

		byte[] tempDescriptionLen = new byte[4];
		tempDescriptionLen[0] = byteResults[156];
		tempDescriptionLen[1] = byteResults[157];
		tempDescriptionLen[2] = byteResults[158];
		tempDescriptionLen[3] = byteResults[159];
		this.setDescriptionLen(tempDescriptionLen);
		String strDescriptionLen = CUtils.toDecString(tempDescriptionLen);
		int nDescriptionLen = Integer.parseInt(strDescriptionLen);

		byte[] tempDescriptionOffsetLen = new byte[4];
		tempDescriptionOffsetLen[0] = byteResults[160];
		tempDescriptionOffsetLen[1] = byteResults[161];
		tempDescriptionOffsetLen[2] = byteResults[162];
		tempDescriptionOffsetLen[3] = byteResults[163];
		this.setDescriptionOffset(tempDescriptionOffsetLen);
		String strDescriptionOffsetLen = CUtils.toDecString(tempDescriptionOffsetLen);
		Integer.parseInt(strDescriptionOffsetLen);

		// The name starts at 168 and the description follows directly after it. A name of 10 bytes
		// and a description of 20 bytes occupy 168 to 177 and 178 to 197. The check rejects
		// negative lengths and lengths that would run past the buffer; with the 300-byte buffers
		// used here, the two lengths together can be at most 132.
		int nOffsetIndex = 168;
		if (nDevNameLen < 0 || nDescriptionLen < 0
				|| nDevNameLen > byteResults.length - nOffsetIndex
				|| nDescriptionLen > byteResults.length - nOffsetIndex - nDevNameLen) {
			System.out.println("DISCOVERY: Invalid SysName or Description Length");
			return bReturn;
		}
		byte[] tempSysName = new byte[nDevNameLen];
		for (int nIndex = 0; nIndex < nDevNameLen; nIndex++) {
			tempSysName[nIndex] = byteResults[nOffsetIndex];
			nOffsetIndex++;
		}
		// The stored name array is exactly nDevNameLen long, which matches the loop bound in
		// createSetSystemRequest.
		this.setDeviceName(tempSysName);
		String strSysName = new String(tempSysName);

		// The description follows directly after the device name
		byte[] tempDescription = new byte[nDescriptionLen];
		for (int nIndex = 0; nIndex < nDescriptionLen; nIndex++) {
			tempDescription[nIndex] = byteResults[nOffsetIndex];
			nOffsetIndex++;
		}
		this.setDescription(tempDescription);
		new String(tempDescription);

		DeviceTypeTable tempDeviceTypeTable = new DeviceTypeTable();

		// Each check logs and stops at the first failure, working down from type, version, MAC,
		// IP, subnet, gateway and DHCP flag to name.
		if (nDeviceType == 0) {
			System.out.println("DISCOVERY: Invalid Device Type");
		} else {
			tempTreeItem.setDeviceTypeId(nDeviceType);
			// The type description is looked up in DeviceTypeTable for every reply.
			// findAllEWORXModules shows it in grid column 2.
			tempTreeItem.setDeviceTypeIdDesc(tempDeviceTypeTable.getDeviceTypeDescription(nDeviceType));
			if (strFWBuffer.length() <= 0) {
				System.out.println("DISCOVERY: Invalid Firmware Version");
			} else {
				tempTreeItem.setPromVersion(strFWBuffer.toString());
				if (strMACAddress.length() <= 0) {
					System.out.println("DISCOVERY: Invalid MAC Address");
				} else {
					tempTreeItem.setMACAddress(strMACAddress);
					if (strIPAddress.length() <= 0) {
						System.out.println("DISCOVERY: Invalid IP Address");
					} else {
						tempTreeItem.setIPAddress(strIPAddress);
						if (strSubnet.length() <= 0) {
							System.out.println("DISCOVERY: Invalid Subnet");
						} else {
							tempTreeItem.setSubnetAddress(strSubnet);
							if (strGateway.length() <= 0) {
								System.out.println("DISCOVERY: Invalid Gateway");
							} else {
								tempTreeItem.setGatewayAddress(strGateway);
								if (strDHCPFlag.length() <= 0) {
									System.out.println("DISCOVERY: Invalid DHCP Flag");
								} else {
									tempTreeItem.setDHCP(strDHCPFlag);
									if (strSysName.length() <= 0) {
										System.out.println("DISCOVERY: Invalid SysName");
									} else {
										tempTreeItem.setSysName(strSysName);
										// The new item replaces m_TreeItem only here, after every
										// field has passed.
										this.setDeviceTreeItem(tempTreeItem);
										bReturn = true;
									}
								}
							}
						}
					}
				}
			}
		}
		
		return bReturn;
	}
	
	/**
	 * Builds a 56-byte header-only request. Bytes 4 to 7 hold a new random message id on every
	 * call. Bytes 10 and 11 hold the stored type. The MAC is split into bytes 13 to 15 and 17 to
	 * 19, with a zero at 16. The data length at 54 and 55 is zero. The MAC and device type must be
	 * set first, because neither is allocated by the constructor.
	 */
	private byte[] createGetServiceRequest(){
		int nLen = 56;
		byte[] byteMacAddress = this.getMacAddress();
		byte[] byteDeviceType = this.getDeviceType();
		byte[] byteBuf = new byte[nLen];
		
		// MADA
		byteBuf[0] = (byte)0x4d;
		byteBuf[1] = (byte)0x41;
		byteBuf[2] = (byte)0x44;
		byteBuf[3] = (byte)0x41;

		byte[] dwMsgId = new byte[4];
		Random rand = new Random();
		rand.nextBytes(dwMsgId);
		byteBuf[4] = dwMsgId[0];
		byteBuf[5] = dwMsgId[1];
		byteBuf[6] = dwMsgId[2];
		byteBuf[7] = dwMsgId[3];
		
		byteBuf[8] = (byte)0x01;
		byteBuf[9] = (byte)0x13;
		byteBuf[10] = byteDeviceType[0];
		byteBuf[11] = byteDeviceType[1];
		byteBuf[12] = 0x00;
		
		byteBuf[13] = byteMacAddress[0];
		byteBuf[14] = byteMacAddress[1];
		byteBuf[15] = byteMacAddress[2];
		byteBuf[16] = 0x00;
		byteBuf[17] = byteMacAddress[3];
		byteBuf[18] = byteMacAddress[4];
		byteBuf[19] = byteMacAddress[5];
		
		byteBuf[20] = 0x00;
		byteBuf[21] = 0x00;
		byteBuf[22] = 0x00;
		byteBuf[23] = 0x00;
		byteBuf[24] = 0x00;
		byteBuf[25] = 0x00;
		byteBuf[26] = 0x00;
		byteBuf[27] = 0x00;
		byteBuf[28] = 0x00;
		byteBuf[29] = 0x00;
		byteBuf[30] = 0x00;
		byteBuf[31] = 0x00;
		byteBuf[32] = 0x00;
		byteBuf[33] = 0x00;
		byteBuf[34] = 0x00;
		byteBuf[35] = 0x00;
		byteBuf[36] = 0x00;
		byteBuf[37] = 0x00;
		byteBuf[38] = 0x00;
		byteBuf[39] = 0x00;
		byteBuf[40] = 0x00;
		byteBuf[41] = 0x00;
		byteBuf[42] = 0x00;
		byteBuf[43] = 0x00;
		byteBuf[44] = 0x00;
		byteBuf[45] = 0x00;
		byteBuf[46] = 0x00;
		byteBuf[47] = 0x00;
		byteBuf[48] = 0x00;
		byteBuf[49] = 0x00;
		byteBuf[50] = 0x00;
		byteBuf[51] = 0x00;
		byteBuf[52] = 0x41;  // OpCode
		byteBuf[53] = 0x05;
		byteBuf[54] = 0x00;  // Length
		byteBuf[55] = 0x00;  // Length
		
		return byteBuf;
	}

	/**
	 * Builds a 200-byte request: the same header as the get-service request, followed by the body
	 * whose layout parseGetServiceRequestReponse reads. Only the ProView field is nonzero among
	 * the four service fields, then come the ModBus value and the 124 reserved bytes from the last
	 * get-service reply.
	 */
	private byte[] createSetServiceRequest(){
		int nLen = 200;
		byte[] byteMacAddress = this.getMacAddress();
		byte[] byteDeviceType = this.getDeviceType();
		byte[] byteBuf = new byte[nLen];
		
		// MADA
		byteBuf[0] = (byte)0x4d;
		byteBuf[1] = (byte)0x41;
		byteBuf[2] = (byte)0x44;
		byteBuf[3] = (byte)0x41;

		byte[] dwMsgId = new byte[4];
		Random rand = new Random();
		rand.nextBytes(dwMsgId);
		byteBuf[4] = dwMsgId[0];
		byteBuf[5] = dwMsgId[1];
		byteBuf[6] = dwMsgId[2];
		byteBuf[7] = dwMsgId[3];
		
		byteBuf[8] = (byte)0x01;
		byteBuf[9] = (byte)0x13;
		byteBuf[10] = byteDeviceType[0];
		byteBuf[11] = byteDeviceType[1];
		byteBuf[12] = 0x00;
		
		byteBuf[13] = byteMacAddress[0];
		byteBuf[14] = byteMacAddress[1];
		byteBuf[15] = byteMacAddress[2];
		byteBuf[16] = 0x00;
		byteBuf[17] = byteMacAddress[3];
		byteBuf[18] = byteMacAddress[4];
		byteBuf[19] = byteMacAddress[5];
		
		byteBuf[20] = 0x00;
		byteBuf[21] = 0x00;
		byteBuf[22] = 0x00;
		byteBuf[23] = 0x00;
		byteBuf[24] = 0x00;
		byteBuf[25] = 0x00;
		byteBuf[26] = 0x00;
		byteBuf[27] = 0x00;
		byteBuf[28] = 0x00;
		byteBuf[29] = 0x00;
		byteBuf[30] = 0x00;
		byteBuf[31] = 0x00;
		byteBuf[32] = 0x00;
		byteBuf[33] = 0x00;
		byteBuf[34] = 0x00;
		byteBuf[35] = 0x00;
		byteBuf[36] = 0x00;
		byteBuf[37] = 0x00;
		byteBuf[38] = 0x00;
		byteBuf[39] = 0x00;
		byteBuf[40] = 0x00;
		byteBuf[41] = 0x00;
		byteBuf[42] = 0x00;
		byteBuf[43] = 0x00;
		byteBuf[44] = 0x00;
		byteBuf[45] = 0x00;
		byteBuf[46] = 0x00;
		byteBuf[47] = 0x00;
		byteBuf[48] = 0x00;
		byteBuf[49] = 0x00;
		byteBuf[50] = 0x00;
		byteBuf[51] = 0x00;
		byteBuf[52] = 0x01;  // OpCode
		byteBuf[53] = 0x05;
		// 0x90 is 144, which is 200 minus the 56 header bytes, so the length covers offsets 56 to
		// 199.
		byteBuf[54] = 0x00;  // Length
		byteBuf[55] = (byte)0x90;  // Length
		byteBuf[56] = 0x00;  // Enable Web
		byteBuf[57] = 0x00;  
		byteBuf[58] = 0x00;  
		byteBuf[59] = 0x00;  
		byteBuf[60] = 0x00;  // Enable Telnet
		byteBuf[61] = 0x00;  
		byteBuf[62] = 0x00;  
		byteBuf[63] = 0x00;  
		byteBuf[64] = 0x00;  // Enable SNMP
		byteBuf[65] = 0x00;  
		byteBuf[66] = 0x00;  
		byteBuf[67] = 0x00;  
		
		byteBuf[68] = 0x00;  // Enable ProView
		byteBuf[69] = 0x00;  
		byteBuf[70] = 0x00;  
		// Only the last byte of the field at 68 to 71 is set, giving the value 1 that
		// parseGetServiceRequestReponse treats as ProView on. The web, telnet and SNMP fields are
		// sent as zero.
		byteBuf[71] = 0x01;  
		byte[] tempMBTimeout = new byte[4];
		// Only the low 16 bits of m_nModBus are sent, high byte first, at 74 and 75; bytes 72 and
		// 73 are zero. A value of 300 gives 0x01, 0x2C.
		short shortModBus = (short)this.getModBus();
		tempMBTimeout[0] = 0;
		tempMBTimeout[1] = 0;
		tempMBTimeout[2] = (byte) ((shortModBus >> 8) & 0xFF);
		tempMBTimeout[3] = (byte) ((shortModBus >> 0) & 0xFF);
		byteBuf[72] = tempMBTimeout[0];  
		byteBuf[73] = tempMBTimeout[1];  
		byteBuf[74] = tempMBTimeout[2];  
		byteBuf[75] = tempMBTimeout[3];  
		// These bytes come from the last parsed get-service reply. If none has been parsed, they
		// are the constructor's 124 zeros.
		byte[] tempReserved = this.getReserved();
		int nTempIndex = 76;
		for (int nIndex=0; nIndex < 124; nIndex++){
			byteBuf[nTempIndex] = tempReserved[nIndex];
			nTempIndex++;
		}

		return byteBuf;
	}

	private byte[] createDisableProViewServiceRequest(byte[] byteResults){
		int nLen = 200;
		this.getMacAddress();
		this.getDeviceType();
		byte[] byteBuf = new byte[nLen];
		
		for (int nIndex = 0; nIndex < 52; nIndex++) {
            byteBuf[nIndex] = byteResults[nIndex];
		}

		byteResults[52] = 0x01;  // OpCode
		byteResults[53] = 0x05;

		for (int nIndex = 54; nIndex < 68; nIndex++) {
            byteBuf[nIndex] = byteResults[nIndex];
		}

        return byteBuf;
	}
	
	private byte[] createDisableProViewServiceRequest_old(byte[] byteResults){
		int nLen = 200;
		byte[] byteMacAddress = this.getMacAddress();
		byte[] byteDeviceType = this.getDeviceType();
		byte[] byteBuf = new byte[nLen];
		
		for (int nIndex = 0; nIndex < 52; nIndex++) {
            byteBuf[nIndex] = byteResults[nIndex];
		}

		byteResults[52] = 0x01;  // OpCode
		byteResults[53] = 0x05;

		for (int nIndex = 54; nIndex < 68; nIndex++) {
            byteBuf[nIndex] = byteResults[nIndex];
		}

		byteResults[68] = 0x00;  // Disable ProView
		byteResults[69] = 0x00;  
		byteResults[70] = 0x00;  
		byteResults[71] = 0x00; 

		for (int nIndex = 72; nIndex < 200; nIndex++) {
            byteBuf[nIndex] = byteResults[nIndex];
		}

		byteBuf[0] = (byte) 0x4d;
		byteBuf[1] = (byte) 0x41;
		byteBuf[2] = (byte) 0x44;
		byteBuf[3] = (byte) 0x41;

		byte[] dwMsgId = new byte[4];
		Random rand = new Random();
		rand.nextBytes(dwMsgId);
		byteBuf[4] = dwMsgId[0];
		byteBuf[5] = dwMsgId[1];
		byteBuf[6] = dwMsgId[2];
		byteBuf[7] = dwMsgId[3];

		byteBuf[8] = (byte) 0x01;
		byteBuf[9] = (byte) 0x13;
		byteBuf[10] = byteDeviceType[0];
		byteBuf[11] = byteDeviceType[1];
		byteBuf[12] = 0x00;

		byteBuf[13] = byteMacAddress[0];
		byteBuf[14] = byteMacAddress[1];
		byteBuf[15] = byteMacAddress[2];
		byteBuf[16] = 0x00;
		byteBuf[17] = byteMacAddress[3];
		byteBuf[18] = byteMacAddress[4];
		byteBuf[19] = byteMacAddress[5];

		byteBuf[20] = 0x00;
		byteBuf[21] = 0x00;
		byteBuf[22] = 0x00;
		byteBuf[23] = 0x00;
		byteBuf[24] = 0x00;
		byteBuf[25] = 0x00;
		byteBuf[26] = 0x00;
		byteBuf[27] = 0x00;
		byteBuf[28] = 0x00;
		byteBuf[29] = 0x00;
		byteBuf[30] = 0x00;
		byteBuf[31] = 0x00;
		byteBuf[32] = 0x00;
		byteBuf[33] = 0x00;
		byteBuf[34] = 0x00;
		byteBuf[35] = 0x00;
		byteBuf[36] = 0x00;
		byteBuf[37] = 0x00;
		byteBuf[38] = 0x00;
		byteBuf[39] = 0x00;
		byteBuf[40] = 0x00;
		byteBuf[41] = 0x00;
		byteBuf[42] = 0x00;
		byteBuf[43] = 0x00;
		byteBuf[44] = 0x00;
		byteBuf[45] = 0x00;
		byteBuf[46] = 0x00;
		byteBuf[47] = 0x00;
		byteBuf[48] = 0x00;
		byteBuf[49] = 0x00;
		byteBuf[50] = 0x00;
		byteBuf[51] = 0x00;
		byteBuf[52] = 0x01; // OpCode
		byteBuf[53] = 0x05;
		byteBuf[54] = 0x00; // Length
		byteBuf[55] = (byte) 0x90; // Length
		byteBuf[56] = 0x00; // Enable Web
		byteBuf[57] = 0x00;
		byteBuf[58] = 0x00;
		byteBuf[59] = 0x00;
		byteBuf[60] = 0x00; // Enable Telnet
		byteBuf[61] = 0x00;
		byteBuf[62] = 0x00;
		byteBuf[63] = 0x00;
		byteBuf[64] = 0x00; // Enable SNMP
		byteBuf[65] = 0x00;
		byteBuf[66] = 0x00;
		byteBuf[67] = 0x00;

		byteBuf[68] = 0x00; // Disable ProView
		byteBuf[69] = 0x00;
		byteBuf[70] = 0x00;
		byteBuf[71] = 0x00;
		byte[] tempMBTimeout = this.getMBTimeout();
		byteBuf[72] = tempMBTimeout[0];
		byteBuf[73] = tempMBTimeout[1];
		byteBuf[74] = tempMBTimeout[2];
		byteBuf[75] = tempMBTimeout[3];
		byte[] tempReserved = this.getReserved();
		int nTempIndex = 76;
		for (int nIndex = 0; nIndex < 124; nIndex++) {
			byteBuf[nTempIndex] = tempReserved[nIndex];
			nTempIndex++;
		}

		return byteBuf;
	}

	/**
	 * Builds a set-system request: a 136-byte fixed part plus the device name and description
	 * bytes kept from discovery. The data length at 54 and 55 is 80 plus both lengths, high byte
	 * first. With a name of 8 bytes and a description of 16, the buffer is 160 bytes and the data
	 * length is 104, written as 0x00, 0x68.
	 */
	private byte[] createSetSystemRequest() {
		int nLen = 136;
		int nBufferLen = 136;
		int nCommandContentLen = 80;
		byte[] byteMacAddress = this.getMacAddress();
		byte[] byteDeviceType = this.getDeviceType();
		byte[] byteIPAddress = this.getIPAddress();
		byte[] byteSubnet = this.getSubnet();
		byte[] byteGateway = this.getGateway();
		byte[] tempDeviceNameLen = this.getDeviceNameLen();
		byte[] tempDescriptionLen = this.getDescriptionLen();

		// Both lengths are parsed from the four-byte fields stored by the last discovery reply, so
		// a discovery must have been parsed first.
		String strDevNameLen = CUtils.toDecString(tempDeviceNameLen);
		int nDevNameLen = Integer.parseInt(strDevNameLen);

		String strDescriptionLen = CUtils.toDecString(tempDescriptionLen);
		int nDescriptionLen = Integer.parseInt(strDescriptionLen);

		try {
			String str = CUtils.toDecIPString(byteIPAddress);
			String strGw = CUtils.toDecIPString(byteGateway);
			System.out.println("IP ADDRESS = " + str + ", Geteway = " + strGw);
		} catch (Exception e) {
		}

		System.out.println("IP ADDRESS = " + byteIPAddress.toString());

		// Now we need to account for the device name and description lens.
		nBufferLen += nDevNameLen;
		// The buffer grows by the variable parts, so the name and description can be appended from
		// offset 136.
		nBufferLen += nDescriptionLen;

		byte[] byteBuf = new byte[nBufferLen];
		// The content length counts from offset 56 onward: 80 fixed bytes, then the name and
		// description.
		nCommandContentLen += nDevNameLen;
		nCommandContentLen += nDescriptionLen;
		// the password offset is at the end of all variable content
		int nPasswordOffset = nDevNameLen + nDescriptionLen;

		byteBuf[0] = (byte) (77); // 'M' PV magic number
		byteBuf[1] = (byte) (65); // 'A' PV magic number
		byteBuf[2] = (byte) (68); // 'D' PV magic number
		byteBuf[3] = (byte) (65); // 'A' PV magic number
		byte[] dwMsgId = new byte[4]; // Message id
		new Random().nextBytes(dwMsgId);
		byteBuf[4] = dwMsgId[0]; // MsgID
		byteBuf[5] = dwMsgId[1]; // MsgID
		byteBuf[6] = dwMsgId[2]; // MsgID
		byteBuf[7] = dwMsgId[3]; // MsgID
		byteBuf[8] = (byte) (1); // Major Version PV
		byteBuf[9] = (byte) (19); // Minor Version PV
		byteBuf[10] = byteDeviceType[0]; // PP Device Type
		byteBuf[11] = byteDeviceType[1]; // PP Device Type
		byteBuf[12] = (byte) (0); // Blank
		byteBuf[13] = byteMacAddress[0]; // Mac Address
		byteBuf[14] = byteMacAddress[1]; // Mac Address
		byteBuf[15] = byteMacAddress[2]; // Mac Address
		byteBuf[16] = (byte) (0); // Blank
		byteBuf[17] = byteMacAddress[3]; // Mac Address
		byteBuf[18] = byteMacAddress[4]; // Mac Address
		byteBuf[19] = byteMacAddress[5]; // Mac Address
		byteBuf[20] = (byte) (0); // Blank
		byteBuf[21] = (byte) (0); // Status Address
		byteBuf[22] = (byte) (0); // Status Address
		byteBuf[23] = (byte) (0); // Blank
		byteBuf[24] = (byte) (0); // Number of MicroTPM's connected
		byteBuf[25] = (byte) (0); // Version Fields (padding) # 1
		byteBuf[26] = (byte) (0); // Version Fields (padding) # 1
		byteBuf[27] = (byte) (0); // Version Fields (padding) # 1
		byteBuf[28] = (byte) (0); // Version Fields (padding) # 1
		byteBuf[29] = (byte) (0); // Version Fields (padding) # 2
		byteBuf[30] = (byte) (0); // Version Fields (padding) # 2
		byteBuf[31] = (byte) (0); // Version Fields (padding) # 2
		byteBuf[32] = (byte) (0); // Version Fields (padding) # 2
		byteBuf[33] = (byte) (0); // Version Fields (padding) # 3
		byteBuf[34] = (byte) (0); // Version Fields (padding) # 3
		byteBuf[35] = (byte) (0); // Version Fields (padding) # 3
		byteBuf[36] = (byte) (0); // Version Fields (padding) # 3
		byteBuf[37] = (byte) (0); // Version Fields (padding) # 4
		byteBuf[38] = (byte) (0); // Version Fields (padding) # 4
		byteBuf[39] = (byte) (0); // Version Fields (padding) # 4
		byteBuf[40] = (byte) (0); // Version Fields (padding) # 4
		byteBuf[41] = (byte) (0); // Version Fields (padding) # 5
		byteBuf[42] = (byte) (0); // Version Fields (padding) # 5
		byteBuf[43] = (byte) (0); // Version Fields (padding) # 5
		byteBuf[44] = (byte) (0); // Version Fields (padding) # 5
		byteBuf[45] = (byte) (0); // Main Version Field # 1
		byteBuf[46] = (byte) (0); // Main Version Field # 1
		byteBuf[47] = (byte) (0); // Main Version Field # 1
		byteBuf[48] = (byte) (0); // Main Version Field # 1
		byteBuf[49] = (byte) (0); // Main Version Field # 2
		byteBuf[50] = (byte) (0); // Main Version Field # 2
		byteBuf[51] = (byte) (0); // Main Version Field # 2
		byteBuf[52] = (byte) (0); // Main Version Field # 2
		byteBuf[53] = (byte) (1); // Controller Type

		byte[] byteDataLen = new byte[2];
		// The cast to short keeps 16 bits, and the two bytes go out high byte first.
		short shortDataLen = (short) nCommandContentLen;
		byteDataLen[0] = (byte) (shortDataLen >> 8);
		byteDataLen[1] = (byte) (shortDataLen);
		byteBuf[54] = byteDataLen[0]; // Data Len
		byteBuf[55] = byteDataLen[1]; // Data Len
		byteBuf[56] = byteMacAddress[0]; // Mac Address
		byteBuf[57] = byteMacAddress[1]; // Mac Address
		byteBuf[58] = byteMacAddress[2]; // Mac Address
		byteBuf[59] = byteMacAddress[3]; // Mac Address
		byteBuf[60] = byteMacAddress[4]; // Mac Address
		byteBuf[61] = byteMacAddress[5]; // Mac Address
		byteBuf[62] = (byte) (0); // Blank
		byteBuf[63] = (byte) (0); // Blank
		byteBuf[64] = byteIPAddress[0]; // IP Address
		byteBuf[65] = byteIPAddress[1]; // IP Address
		byteBuf[66] = byteIPAddress[2]; // IP Address
		byteBuf[67] = byteIPAddress[3]; // IP Address
		byteBuf[68] = byteSubnet[0]; // Subnet
		byteBuf[69] = byteSubnet[1]; // Subnet
		byteBuf[70] = byteSubnet[2]; // Subnet
		byteBuf[71] = byteSubnet[3]; // Subnet
		byteBuf[72] = byteGateway[0]; // Gateway
		byteBuf[73] = byteGateway[1]; // Gateway
		byteBuf[74] = byteGateway[2]; // Gateway
		byteBuf[75] = byteGateway[3]; // Gateway
		byteBuf[76] = (byte) (0); // Mod Bus Timeout
		byteBuf[77] = (byte) (0); // Mod Bus Timeout
		byteBuf[78] = (byte) (0); // Mod Bus Timeout
		byteBuf[79] = (byte) (0); // Mod Bus Timeout
		byteBuf[80] = (byte) (0); // Blank
		byteBuf[81] = (byte) (0); // Modes
		byteBuf[82] = (byte) (0); // Modes
		byteBuf[83] = (byte) (1); // Controller Modes
		byteBuf[84] = (byte) (0); // Unused
		byteBuf[85] = (byte) (0); // Unused
		byteBuf[86] = (byte) (0); // Unused
		byteBuf[87] = (byte) (0); // Unused
		byteBuf[88] = (byte) (0); // Unused
		byteBuf[89] = (byte) (0); // Unused
		byteBuf[90] = (byte) (0); // Unused
		byteBuf[91] = (byte) (0); // Unused
		byteBuf[92] = (byte) (0); // Unused
		byteBuf[93] = (byte) (0); // Unused
		byteBuf[94] = (byte) (0); // Unused
		byteBuf[95] = (byte) (0); // Unused
		byteBuf[96] = (byte) (0); // Reserved
		byteBuf[97] = (byte) (0); // Reserved
		byteBuf[98] = (byte) (0); // Reserved
		byteBuf[99] = (byte) (1); // Number of Modbus split configs

		byteBuf[100] = (byte) (0); // unused
		byteBuf[101] = (byte) (0); // unused
		// Only 0 leaves DHCP off. Any other stored value writes 1.
		int nTempDHCP = this.getDHCP();
		if (nTempDHCP == 0) {
			System.out.println("DHCP IS ZERO");
			byteBuf[102] = (byte) (0); // DHCP enabled
		} else {
			System.out.println("DHCP IS ONE");
			byteBuf[102] = (byte) (1); // DHCP enabled
		}

		byteBuf[103] = (byte) (0); // unused
		byteBuf[104] = (byte) (0); // unused
		byteBuf[105] = (byte) (0); // unused
		byteBuf[106] = (byte) (0); // unused
		byteBuf[107] = (byte) (0); // unused
		byteBuf[108] = tempDeviceNameLen[0]; // Device name len
		byteBuf[109] = tempDeviceNameLen[1]; // Device name len
		byteBuf[110] = tempDeviceNameLen[2]; // Device name len
		byteBuf[111] = tempDeviceNameLen[3]; // Device name len
		byteBuf[112] = (byte) (0); // unused
		byteBuf[113] = (byte) (0); // unused
		byteBuf[114] = (byte) (0); // unused
		byteBuf[115] = (byte) (0); // unused
		byteBuf[116] = tempDescriptionLen[0]; // Description len
		byteBuf[117] = tempDescriptionLen[1]; // Description len
		byteBuf[118] = tempDescriptionLen[2]; // Description len
		byteBuf[119] = tempDescriptionLen[3]; // Description len
		byte[] tempDescriptionOffset = this.getDescriptionOffset();
		byteBuf[120] = tempDescriptionOffset[0]; // Description offset
		byteBuf[121] = tempDescriptionOffset[1]; // Description offset
		byteBuf[122] = tempDescriptionOffset[2]; // Description offset
		byteBuf[123] = tempDescriptionOffset[3]; // Description offset
		byteBuf[124] = (byte) (0); // unused
		byteBuf[125] = (byte) (0); // unused
		byteBuf[126] = (byte) (0); // unused
		byteBuf[127] = (byte) (0); // unused
		byteBuf[128] = (byte) (0); // password len
		byteBuf[129] = (byte) (0); // password len
		byteBuf[130] = (byte) (0); // password len
		// Only the low byte of the name plus description length is written, at 131; bytes 128 to
		// 130 stay zero.
		byteBuf[131] = (byte) (nPasswordOffset); // password offset
		byteBuf[132] = (byte) (0); // Flags
		byteBuf[133] = (byte) (0); // Flags
		byteBuf[134] = (byte) (0); // Flags
		byteBuf[135] = (byte) (0); // Flags

		// Add in Device Name and Description variable fields
		int nOffset = 136;
		int nIndex;
		byte[] tempDeviceName = this.getDeviceName();

		// The name bytes are copied first and the description bytes immediately after them,
		// matching the order parseDiscoveryReponse read them in.
		for (nIndex = 0; nIndex < nDevNameLen; nIndex++) {
			byteBuf[nOffset++] = tempDeviceName[nIndex];
		}

		byte[] tempDescription = this.getDescription();
		for (nIndex = 0; nIndex < nDescriptionLen; nIndex++) {
			byteBuf[nOffset++] = tempDescription[nIndex];
		}

		return byteBuf;
	}

	/**
	 * Builds a 56-byte discovery message with a zero message id that needs no stored state, so the
	 * broadcast scan can send it before any device is known. It differs from
	 * createDiscoveryRequest only in bytes 12 to 19, which are all 255 here instead of the stored
	 * MAC and its zero separators.
	 */
	private byte[] createDiscoveryMsg() {
		int nLen = 56;

		byte[] byteBuf = new byte[nLen];

		byteBuf[0] = (byte) (77); // 'M' PV magic number
		byteBuf[1] = (byte) (65); // 'A' PV magic number
		byteBuf[2] = (byte) (68); // 'D' PV magic number
		byteBuf[3] = (byte) (65); // 'A' PV magic number
		byteBuf[4] = (byte) (0); // MsgID
		byteBuf[5] = (byte) (0); // MsgID
		byteBuf[6] = (byte) (0); // MsgID
		byteBuf[7] = (byte) (0); // MsgID
		byteBuf[8] = (byte) (1); // Major Version PV
		byteBuf[9] = (byte) (3); // Minor Version PV
		byteBuf[10] = (byte) (255); // Upper nibble of type (always 0xFFF)
		byteBuf[11] = (byte) (255); // Lower nibble of type (always 0xFFF)
		byteBuf[12] = (byte) (255); // Blank
		byteBuf[13] = (byte) (255); // Mac Address
		byteBuf[14] = (byte) (255); // Mac Address
		byteBuf[15] = (byte) (255); // Mac Address
		byteBuf[16] = (byte) (255); // Blank
		byteBuf[17] = (byte) (255); // Mac Address
		byteBuf[18] = (byte) (255); // Mac Address
		byteBuf[19] = (byte) (255); // Mac Address
		byteBuf[20] = (byte) (0); // IP Address
		byteBuf[21] = (byte) (0); // IP Address
		byteBuf[22] = (byte) (0); // IP Address
		byteBuf[23] = (byte) (0); // IP Address
		byteBuf[24] = (byte) (0); // Firmware Version
		byteBuf[25] = (byte) (0); // Firmware Version
		byteBuf[26] = (byte) (0); // Firmware Version
		byteBuf[27] = (byte) (0); // Firmware Version
		byteBuf[28] = (byte) (0); // Bootloader Version
		byteBuf[29] = (byte) (0); // Bootloader Version
		byteBuf[30] = (byte) (0); // Bootloader Version
		byteBuf[31] = (byte) (0); // Bootloader Version
		byteBuf[32] = (byte) (0); // Status
		byteBuf[33] = (byte) (0); // Device Type
		byteBuf[34] = (byte) (0); // Device Type
		byteBuf[35] = (byte) (0); // Device Type
		byteBuf[36] = (byte) (0); // Device Type
		byteBuf[37] = (byte) (0); // Version Fields(padding) #1
		byteBuf[38] = (byte) (0); // Version Fields(padding) #1
		byteBuf[39] = (byte) (0); // Version Fields(padding) #1
		byteBuf[40] = (byte) (0); // Version Fields(padding) #1
		byteBuf[41] = (byte) (0); // Version Fields(padding) #2
		byteBuf[42] = (byte) (0); // Version Fields(padding) #2
		byteBuf[43] = (byte) (0); // Version Fields(padding) #2
		byteBuf[44] = (byte) (0); // Version Fields(padding) #2
		byteBuf[45] = (byte) (0); // Version Fields(padding) #3
		byteBuf[46] = (byte) (0); // Version Fields(padding) #3
		byteBuf[47] = (byte) (0); // Version Fields(padding) #3
		byteBuf[48] = (byte) (0); // Version Fields(padding) #3
		byteBuf[49] = (byte) (0); // Version Fields(padding) #4
		byteBuf[50] = (byte) (0); // Version Fields(padding) #4
		byteBuf[51] = (byte) (0); // Version Fields(padding) #4
		byteBuf[52] = (byte) (0); // Version Fields(padding) #4
		byteBuf[53] = (byte) (0); // Version Fields(padding) #5
		byteBuf[54] = (byte) (0); // Version Fields(padding) #5
		byteBuf[55] = (byte) (0); // Version Fields(padding) #5

		return byteBuf;
	}

	/**
	 * Builds the same 56-byte discovery header as createDiscoveryMsg, but with the stored MAC in
	 * bytes 13 to 15 and 17 to 19. The MAC must be set before this is called.
	 */
	private byte[] createDiscoveryRequest() {
		int nLen = 56;

		byte[] byteMacAddress = this.getMacAddress();

		byte[] byteBuf = new byte[nLen];

		byteBuf[0] = (byte) (77); // 'M' PV magic number
		byteBuf[1] = (byte) (65); // 'A' PV magic number
		byteBuf[2] = (byte) (68); // 'D' PV magic number
		byteBuf[3] = (byte) (65); // 'A' PV magic number
		byteBuf[4] = (byte) (0); // MsgID
		byteBuf[5] = (byte) (0); // MsgID
		byteBuf[6] = (byte) (0); // MsgID
		byteBuf[7] = (byte) (0); // MsgID
		byteBuf[8] = (byte) (1); // Major Version PV
		byteBuf[9] = (byte) (3); // Minor Version PV
		byteBuf[10] = (byte) (255); // Upper nibble of type (always 0xFFF)
		byteBuf[11] = (byte) (255); // Lower nibble of type (always 0xFFF)
		byteBuf[12] = (byte) (0); // Blank
		byteBuf[13] = byteMacAddress[0]; // Mac Address
		byteBuf[14] = byteMacAddress[1]; // Mac Address
		byteBuf[15] = byteMacAddress[2]; // Mac Address
		byteBuf[16] = (byte) (0); // Blank
		byteBuf[17] = byteMacAddress[3]; // Mac Address
		byteBuf[18] = byteMacAddress[4]; // Mac Address
		byteBuf[19] = byteMacAddress[5]; // Mac Address
		byteBuf[20] = (byte) (0); // IP Address
		byteBuf[21] = (byte) (0); // IP Address
		byteBuf[22] = (byte) (0); // IP Address
		byteBuf[23] = (byte) (0); // IP Address
		byteBuf[24] = (byte) (0); // Firmware Version
		byteBuf[25] = (byte) (0); // Firmware Version
		byteBuf[26] = (byte) (0); // Firmware Version
		byteBuf[27] = (byte) (0); // Firmware Version
		byteBuf[28] = (byte) (0); // Bootloader Version
		byteBuf[29] = (byte) (0); // Bootloader Version
		byteBuf[30] = (byte) (0); // Bootloader Version
		byteBuf[31] = (byte) (0); // Bootloader Version
		byteBuf[32] = (byte) (0); // Status
		byteBuf[33] = (byte) (0); // Device Type
		byteBuf[34] = (byte) (0); // Device Type
		byteBuf[35] = (byte) (0); // Device Type
		byteBuf[36] = (byte) (0); // Device Type
		byteBuf[37] = (byte) (0); // Version Fields(padding) #1
		byteBuf[38] = (byte) (0); // Version Fields(padding) #1
		byteBuf[39] = (byte) (0); // Version Fields(padding) #1
		byteBuf[40] = (byte) (0); // Version Fields(padding) #1
		byteBuf[41] = (byte) (0); // Version Fields(padding) #2
		byteBuf[42] = (byte) (0); // Version Fields(padding) #2
		byteBuf[43] = (byte) (0); // Version Fields(padding) #2
		byteBuf[44] = (byte) (0); // Version Fields(padding) #2
		byteBuf[45] = (byte) (0); // Version Fields(padding) #3
		byteBuf[46] = (byte) (0); // Version Fields(padding) #3
		byteBuf[47] = (byte) (0); // Version Fields(padding) #3
		byteBuf[48] = (byte) (0); // Version Fields(padding) #3
		byteBuf[49] = (byte) (0); // Version Fields(padding) #4
		byteBuf[50] = (byte) (0); // Version Fields(padding) #4
		byteBuf[51] = (byte) (0); // Version Fields(padding) #4
		byteBuf[52] = (byte) (0); // Version Fields(padding) #4
		byteBuf[53] = (byte) (0); // Version Fields(padding) #5
		byteBuf[54] = (byte) (0); // Version Fields(padding) #5
		byteBuf[55] = (byte) (0); // Version Fields(padding) #5

		return byteBuf;
	}

	/**
	 * Builds a 56-byte request with a new random message id, the stored device type and MAC, fixed
	 * values at 52 and 53, and a zero data length. Both the type and the MAC must already be set.
	 */
	private byte[] createResetRequest() {
		int nLen = 56;

		byte[] byteBuf = new byte[nLen];
		byteBuf[0] = (byte) (77); // 'M' PV magic number
		byteBuf[1] = (byte) (65); // 'A' PV magic number
		byteBuf[2] = (byte) (68); // 'D' PV magic number
		byteBuf[3] = (byte) (65); // 'A' PV magic number
		byte[] dwMsgId = new byte[4]; // Message id
		new Random().nextBytes(dwMsgId);
		byteBuf[4] = dwMsgId[0]; // MsgID
		byteBuf[5] = dwMsgId[1]; // MsgID
		byteBuf[6] = dwMsgId[2]; // MsgID
		byteBuf[7] = dwMsgId[3]; // MsgID
		byteBuf[8] = (byte) (1); // Major Version PV
		byteBuf[9] = (byte) (19); // Minor Version PV
		// The type read here comes from the last parsed discovery reply, so discovery must precede
		// the reset.
		byte[] byteDeviceType = this.getDeviceType();
		byteBuf[10] = byteDeviceType[0]; // PP Device Type
		byteBuf[11] = byteDeviceType[1]; // PP Device Type
		byte[] byteMacAddress = this.getMacAddress();
		byteBuf[12] = (byte) (0); // Blank
		byteBuf[13] = byteMacAddress[0]; // Mac Address
		byteBuf[14] = byteMacAddress[1]; // Mac Address
		byteBuf[15] = byteMacAddress[2]; // Mac Address
		byteBuf[16] = (byte) (0); // Blank
		byteBuf[17] = byteMacAddress[3]; // Mac Address
		byteBuf[18] = byteMacAddress[4]; // Mac Address
		byteBuf[19] = byteMacAddress[5]; // Mac Address
		byteBuf[20] = (byte) (0); // Blank
		byteBuf[21] = (byte) (0); // Status Address
		byteBuf[22] = (byte) (0); // Status Address
		byteBuf[23] = (byte) (0); // Blank
		byteBuf[24] = (byte) (0); // Number of MicroTPM's connected
		byteBuf[25] = (byte) (0); // Version Fields (padding) # 1
		byteBuf[26] = (byte) (0); // Version Fields (padding) # 1
		byteBuf[27] = (byte) (0); // Version Fields (padding) # 1
		byteBuf[28] = (byte) (0); // Version Fields (padding) # 1
		byteBuf[29] = (byte) (0); // Version Fields (padding) # 2
		byteBuf[30] = (byte) (0); // Version Fields (padding) # 2
		byteBuf[31] = (byte) (0); // Version Fields (padding) # 2
		byteBuf[32] = (byte) (0); // Version Fields (padding) # 2
		byteBuf[33] = (byte) (0); // Version Fields (padding) # 3
		byteBuf[34] = (byte) (0); // Version Fields (padding) # 3
		byteBuf[35] = (byte) (0); // Version Fields (padding) # 3
		byteBuf[36] = (byte) (0); // Version Fields (padding) # 3
		byteBuf[37] = (byte) (0); // Version Fields (padding) # 4
		byteBuf[38] = (byte) (0); // Version Fields (padding) # 4
		byteBuf[39] = (byte) (0); // Version Fields (padding) # 4
		byteBuf[40] = (byte) (0); // Version Fields (padding) # 4
		byteBuf[41] = (byte) (0); // Version Fields (padding) # 5
		byteBuf[42] = (byte) (0); // Version Fields (padding) # 5
		byteBuf[43] = (byte) (0); // Version Fields (padding) # 5
		byteBuf[44] = (byte) (0); // Version Fields (padding) # 5
		byteBuf[45] = (byte) (0); // Main Version Field # 1
		byteBuf[46] = (byte) (0); // Main Version Field # 1
		byteBuf[47] = (byte) (0); // Main Version Field # 1
		byteBuf[48] = (byte) (0); // Main Version Field # 1
		byteBuf[49] = (byte) (0); // Main Version Field # 2
		byteBuf[50] = (byte) (0); // Main Version Field # 2
		byteBuf[51] = (byte) (0); // Main Version Field # 2
		byteBuf[52] = (byte) (16); // Main Version Field # 2
		byteBuf[53] = (byte) (64); // Controller Type
		byteBuf[54] = (byte) (0); // Data Len
		byteBuf[55] = (byte) (0);

		return byteBuf;
	}

	/**
	 * Sleeps ten seconds before each check, including the first, and makes at most ten checks. The
	 * wait is therefore about 100 seconds plus any receive timeouts. A device that is ready after
	 * 35 seconds passes on the fourth check, at about 40 seconds. Returns true only when a check
	 * matched.
	 */
	private boolean runCheckForResetComplete(boolean bCheckForProviewEnabled) {
		boolean bReturn = false;
		int nResetCounter = 0;
		int nMaxResetTries = 10;
		int nTimeToWait = 10000;
		boolean bResetOk = false;

		// The loop ends on the first matching check or after the tenth failed one.
		while (bResetOk == false) {
			try {
				// Sleep for n seconds
				Thread.sleep(nTimeToWait);
				bResetOk = checkForResetComplete(bCheckForProviewEnabled);
				if (bResetOk == true) {
					break;
				} else {
					if (++nResetCounter >= nMaxResetTries) {
						break;
					}
				}
			} catch (InterruptedException iioe) {
				bReturn = false;
			}
		}
		if (bResetOk == true) {
			bReturn = true;
		}
		return bReturn;
	}

	/**
	 * Broadcasts one get-service request and reads one reply. Returns true when the ProView state
	 * in the reply matches the wanted one: on when bCheckForProviewEnabled is true, not on when it
	 * is false. A timeout or any other exception returns false.
	 */
	private boolean checkForResetComplete(boolean bCheckForProviewEnabled) {
		boolean bReturn = false;
		int timeout = 10000;
		int nMaxRecLen = 300;
		DatagramSocket socket = null;
		SystemTable tempSystemTable = new SystemTable();

		// The scan timeout is in seconds and limits how long this single receive waits.
		if (tempSystemTable.findNetworkScanTimeout()) {
			timeout = tempSystemTable.getNetworkScanTimeout() * 1000;
		}

		try {
			socket = new DatagramSocket();
			socket.setSoTimeout(timeout);

			byte[] buf = createGetServiceRequest();
			int bufLen = buf.length;

			// Sent to the broadcast address (iview.broadcast.address) on port 5058, so whichever device answers
			// first is the one that gets checked.
			DatagramPacket packet = new DatagramPacket(buf, bufLen,
					InetAddress.getByName(System.getProperty("iview.broadcast.address", "255.255.255.255")), 5058);
			socket.send(packet);
			// The socket is setup. Now we receive results back.

			int nRecLen = nMaxRecLen;
			byte[] buffer = new byte[nRecLen];
			DatagramPacket recPacket = new DatagramPacket(buffer, nRecLen);
			socket.receive(recPacket);
			byte[] byteResults = recPacket.getData();
			// Parsing also updates m_nModBus and the reserved bytes as a side effect, so the last
			// check leaves the device's reported values behind.
			bReturn = this.parseGetServiceRequestReponse(byteResults);

			if (bCheckForProviewEnabled && bReturn) {
				// we are looking for proview enabled and it is
				bReturn = true;
			} else if (!bCheckForProviewEnabled && !bReturn) {
				// we are looking for proview disabled and it is
				bReturn = true;
			} else {
				// no match
				bReturn = false;
			}
		} catch (InterruptedIOException ioie) {
			System.out.println("IO Exception during checkForResetComplete: "
					+ ioie.getMessage());
			// timed out waiting for a reply
		} catch (Exception e) {
			System.out.println("Exception during checkForResetComplete: "
					+ e.getMessage());
		} finally {
			if (socket != null) {
				// Close the broadcast socket
				socket.close();
			}
		}
		return bReturn;
	}

	private void setMBTimeout(byte[] baValue) {
		m_byteArrayMBTimeout = baValue;
	}

	private byte[] getMBTimeout() {
		return m_byteArrayMBTimeout;
	}

	/**
	 * Every request builder except createDiscoveryMsg reads this array, so it must be set before
	 * any of them runs.
	 */
	private void setMacAddress(byte[] baValue) {
		m_byteArrayMacAddress = baValue;
	}

	private byte[] getMacAddress() {
		return m_byteArrayMacAddress;
	}

	/**
	 * Written by the callers from their input, then overwritten by every parsed discovery reply.
	 */
	private void setDeviceType(byte[] baValue) {
		m_byteArrayDeviceType = baValue;
	}

	private byte[] getDeviceType() {
		return m_byteArrayDeviceType;
	}

	private void setIPAddress(byte[] baValue) {
		m_byteArrayIPAddress = baValue;
	}

	private byte[] getIPAddress() {
		return m_byteArrayIPAddress;
	}

	private void setSubnet(byte[] baValue) {
		m_byteArraySubnet = baValue;
	}

	private byte[] getSubnet() {
		return m_byteArraySubnet;
	}

	private void setGateway(byte[] baValue) {
		m_byteArrayGateway = baValue;
	}

	private byte[] getGateway() {
		return m_byteArrayGateway;
	}

	private void setDeviceNameLen(byte[] baValue) {
		m_byteArrayDeviceNameLen = baValue;
	}

	private byte[] getDeviceNameLen() {
		return m_byteArrayDeviceNameLen;
	}

	private void setDescriptionLen(byte[] baValue) {
		m_byteArrayDescriptionLen = baValue;
	}

	private byte[] getDescriptionLen() {
		return m_byteArrayDescriptionLen;
	}

	private void setDescriptionOffset(byte[] baValue) {
		m_byteArrayDescriptionOffset = baValue;
	}

	private byte[] getDescriptionOffset() {
		return m_byteArrayDescriptionOffset;
	}

	private void setDeviceName(byte[] baValue) {
		m_byteArrayDeviceName = baValue;
	}

	private byte[] getDeviceName() {
		return m_byteArrayDeviceName;
	}

	private void setDescription(byte[] baValue) {
		m_byteArrayDescription = baValue;
	}

	private byte[] getDescription() {
		return m_byteArrayDescription;
	}

	private void setReserved(byte[] baValue) {
		m_byteArrayReserved = baValue;
	}

	private byte[] getReserved() {
		return m_byteArrayReserved;
	}

	private void setDeviceTypeSupported(boolean bValue) {
		m_bDeviceTypeSupported = bValue;
	}

	private boolean getDeviceTypeSupported() {
		return m_bDeviceTypeSupported;
	}

	private void setDeviceIsDuplicate(boolean bValue) {
		m_bDeviceIsDuplicate = bValue;
	}

	private boolean getDeviceIsDuplicate() {
		return m_bDeviceIsDuplicate;
	}

	private void setDHCP(int nValue) {
		m_nDHCP = nValue;
	}

	private int getDHCP() {
		return m_nDHCP;
	}

	/**
	 * Also written by parseGetServiceRequestReponse, so after each get-service reply this holds
	 * the device's value until a caller replaces it.
	 */
	private void setModBus(int nValue) {
		m_nModBus = nValue;
	}

	private int getModBus() {
		return m_nModBus;
	}

	private void setNewModBus(int nValue) {
		m_nNewModBus = nValue;
	}

	private int getNewModBus() {
		return m_nNewModBus;
	}
 	}
