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

/**
 * Network operations on managed devices: firmware upgrade through an external updater, TFTP send
 * helpers, and SNMP reset, reboot, PoE port reset and discovery of advanced injector modules.
 */
public class Network {
    private static final int HC_PORT = 34952;
	static final long serialVersionUID = -1L;
	static final byte ETN_SESSION_CTRL_CODE_OFFSET = 0x00;
	static final int MFLOCATE = 251;
	
	DeviceTreeItem m_TreeItem;
    static final int m_nPort = 34952;           // Port
	String m_strTrapPacket;
	boolean m_bDeviceTypeSupported;
	boolean m_bDeviceIsDuplicate;
	
	byte [] m_byteArrayTrapPacket;;
	byte [] m_byteArrayMBTimeout;;
	byte [] m_byteArrayMacAddress;
	byte [] m_byteArrayDeviceType;  
	byte [] m_byteArrayIPAddress; 
	byte [] m_byteArraySubnet;
	byte [] m_byteArrayGateway;
	byte [] m_byteArrayDeviceNameLen;
	byte [] m_byteArrayDescriptionLen;
	byte [] m_byteArrayDescriptionOffset;
	byte [] m_byteArrayDeviceName;
	byte [] m_byteArrayDescription;
	byte [] m_byteArrayReserved;
	int m_nDHCP;
	int m_nModBus;
	int m_nNewModBus;
	
	ArrayList<DeviceTreeItem> m_arrayFoundDevices = null;

	private String m_strJSONResults;
	private String m_strSetCommunity;
	private String m_strGetCommunity;
	private String m_strIPAddress;
	
	// Constructor
	public Network()
	{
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
		
		// The IP, subnet and gateway buffers hold four bytes each. The name, description and
		// reserved buffers have fixed lengths of 32, 64 and 124 bytes.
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
		boolean bReturn = false;
		String strUserDir = System.getProperty("user.dir");
		
		String strTempFilename = new String();
		String fwExeFile = new String();
		String strTempFilepath = new String();
		String fwExeFilePath = new String();;
		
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
		
		// deviceModel and deviceIp must be non-null. Empty values and the literal text "null" skip
		// the upgrade and return false.
		if(!deviceModel.equals("") && !deviceIp.equals("") && !deviceModel.equalsIgnoreCase("null") && !deviceIp.equalsIgnoreCase("null")){
			File fwExeDir = new File(fwExeFilePath);
			List<String> commands = new ArrayList<String>();
			// The updater is taken from the conf directory, which is also set as its working
			// directory below.
			commands.add(new File(fwExeDir, "eki_proview_fwupdate.exe").getPath());
			commands.add(deviceModel);
			commands.add("upgrade");
			commands.add("fw");
			commands.add(deviceIp);
			// strPath is joined to fwFilename with no separator, so it must already end with one.
			commands.add(strPath + fwFilename);
			
			try 
			{ 					 
				ProcessBuilder pb = new ProcessBuilder(commands);
				pb.directory(fwExeDir);
				Process proc = pb.start();
				
				int res = proc.waitFor();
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
				
				// Indexes 1, 4 and 5 are the model, IP address and firmware path from the command
				// list. Reordering that list changes what this line logs.
				System.out.println("FW Upgrade: ".concat(commands.get(1)).concat(" ").concat(commands.get(4)).concat(" ").concat(commands.get(5)));
				
				// Only exit code 0 from the updater counts as success. An IOException or an
				// interrupt leaves the result false.
				if(res == 0) {
					bReturn = true;
				}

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
        boolean error = false;
        FileInputStream input = null;
        
        try
        {
            input = new FileInputStream(LocalFilename);
        }
        catch (IOException e)
        {
            // The TFTP client is closed before returning false, so callers need not close it when
            // the local file cannot be opened.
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

                // Only "host:port" with exactly one colon selects an explicit port. Any other
                // form, including an IPv6 literal, passes the whole string as the host. A
                // non-numeric port makes parseInt throw NumberFormatException, which none of these
                // catch blocks handle.
                if (parts.length == 2) {
                    
                    tftp.sendFile(RemoteFilename, TransferMode, input,
                            parts[0], Integer.parseInt(parts[1]));
                } else {
                    
                    tftp.sendFile(RemoteFilename, TransferMode, input, Hostname);
                }
                // Despite its name, error holds the success result. It becomes true only after
                // sendFile returns, and the finally block then replaces it with the result of
                // closing.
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
                // After a failed send the client and stream are still closed, but the result stays
                // false. After a successful send, a failed close turns the result false.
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
        // The TFTP client is closed first, so it is released even if closing the stream fails. A
        // null stream counts as closed.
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
        // Returns false only when the local UDP socket cannot be opened.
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
 		boolean bReturn = false;
 		DeviceTreeTable tempDeviceTreeTable= new DeviceTreeTable();
 		String strMacAddress= new String();

 		strMacAddress = tempDeviceTreeTable.findDeviceMacAddress(nDeviceId);

 		// An empty MAC address means nDeviceId had no match, so no reset is attempted.
 		if(strMacAddress.length() > 0) {
 			bReturn = resetProView(strMacAddress);
 		}

 		return bReturn;
 	}
    
 	// Method call to enable IMC traps.
 	public boolean enableIMCTraps(int nPort, int nTraps, String strCommunity) {
 		boolean bReturn = false;
 		
 		// Setup the the trap packet information.
 		if(defineTrapDataPacketStructure(nPort, nTraps, strCommunity)) {
 			sendTrapPacket();
 		}
 		
 		return bReturn;
 	}
    
    // Reset an Advance Injector series of units
 	public boolean runInjProViewReset(int nDeviceId) {
 		boolean bReturn = false;
 		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
 		String strIPAddress = new String();
 		Properties snmpProps = new Properties();
 		String strGetCommunity = "public";
 		String strSetCommunity = "public";
 		String strUnitReset = "1.3.6.1.4.1.10297.206.1000.3.3.1.0";;
 		DeviceTreeItem tempTreeItem = new DeviceTreeItem();
 		boolean bTamp = false;
 		
 		// If the device lookup fails, nothing is sent and the method returns false. If only the
 		// community lookup fails, the "public" defaults above are used.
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
 			
 			// Version 2 over UDP port 161. The user, authentication and privacy fields are left
 			// empty.
 			snmpProps.setProperty("snmpVersion", "2");
 			snmpProps.setProperty("snmpDeviceTypeId", Integer.toString(nDeviceId));

 			CSNMP snmpManager = new CSNMP(snmpProps, 1);
 			ArrayList<MIBValue> setMibValues = new ArrayList<MIBValue>();
 			MIBValue tempMibValue = new MIBValue();
 			tempMibValue = new MIBValue();
 			tempMibValue.sOID = strUnitReset;
 			tempMibValue.sValue = "1";
 			tempMibValue.asnType = 2;
 			setMibValues.add(tempMibValue);
 			// The result is true only if the set succeeds. The 10-second pause runs before
 			// returning, and the SNMP context is destroyed whether or not the set succeeded.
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

 			// The return value reports only that the reboot set was accepted. The sysUpTime
 			// polling afterwards just bounds the wait for the device to answer again.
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

 					// Worst case after the initial 15 s: 20 failed gets with 19 one-second pauses
 					// between them, so 34 s of pauses in all plus the time taken by the gets.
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
 		boolean bReturn = false;
 		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
 		String strIPAddress = new String();
 		Properties snmpProps = new Properties();
 		String strGetCommunity = "public";
 		String strSetCommunity = "public";
 		// The trailing dot lets the port id be appended below, so port 3 gives
 		// "1.3.6.1.4.1.10297.206.1000.4.1.1.12.3". The port id is not range-checked.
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
 			tempMibValue.sOID = strPoePortReset;
 			tempMibValue.sValue = "1";
 			tempMibValue.asnType = 2;
 			setMibValues.add(tempMibValue);
 			// True only if the set succeeds, after a 3-second pause. The context is destroyed in
 			// either case.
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
 		// Results are read back by position, so this order must match the get(0) to get(5) reads
 		// below.
 		oidArray.add(strModelIdOid);
 		oidArray.add(strSysImageVersionOid);
 		oidArray.add(strSysRevisionNumberOid);
 		oidArray.add(strEthMacAddressOid);
 		oidArray.add(strGetCommunity);
 		oidArray.add(strSetCommunity);

 		// Attempt multiple commands at once.
 		if (snmpManager.getMultiple(oidArray)) {
 			ArrayList<MIBValue> tempArrayListMibValues = snmpManager.getArrayListMibValues();

 			// A reply with any other count than six is treated as not found.
 			if (tempArrayListMibValues.size() == 6) {
 				// Parse the information found from the device.
 				String strModelId = tempArrayListMibValues.get(0).sValue;
 				String strSysImageVersion = tempArrayListMibValues.get(1).sValue;
 				String strSysRevisionNumber = tempArrayListMibValues.get(2).sValue;
 				String strEthMacAddress = tempArrayListMibValues.get(3).sValue;
 				String strMgmtGetCommunity = tempArrayListMibValues.get(4).sValue;
 				String strMgmtSetCommunity = tempArrayListMibValues.get(5).sValue;

 				AdvDeviceTable tempAdvDeviceTable = new AdvDeviceTable();

 				// Only a model id known to AdvDeviceTable leads to setDeviceTreeItem. Otherwise it
 				// is not called and the method returns false.
 				if(tempAdvDeviceTable.findAdvDeviceInfo(strModelId)){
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

 					// The community strings stored are the ones read from the device, not the ones
 					// passed in for this query.
 					tempTreeItem.setGetCommunity(strMgmtGetCommunity);
 					tempTreeItem.setSetCommunity(strMgmtSetCommunity);

 					setDeviceTreeItem(tempTreeItem);
 					bReturn = true;
 				}
 			}
 		}
 			
 		return bReturn;
 	}
 	}
