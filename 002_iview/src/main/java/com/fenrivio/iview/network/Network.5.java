package com.fenrivio.iview.network;
import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.database.SystemTable;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import com.fenrivio.iview.utils.CUtils;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javax.xml.bind.DatatypeConverter;

public class Network {

	DeviceTreeItem m_TreeItem;
	ArrayList<DeviceTreeItem> m_arrayFoundDevices = null;
	
	private String m_strJSONResults;
	
	private String m_strSetCommunity;
	private String m_strGetCommunity;
	
	private String m_strIPAddress;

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
		boolean		bReturn = false;
		boolean		bDiscoveryOk = false;
		boolean		bSystemSetOk = false;		
		boolean		bDataGood = false;
		// Default reply wait in milliseconds, used when the system table has no scan timeout.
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
    		if (nDHCP == 0) // if not DHCP
    		{
    			CUtils utils = new CUtils();
    			bisip=utils.ipAddressValidator(strIPAddress); // returns false if invalid address
    			bisgw=utils.ipAddressValidator(strGateway); // returns false if invalid address
    			bismask=utils.subnetMaskValidator(strSubnet); // returns false if invalid subnet mask

    		}
    		System.out.println ("UpdateIPAddressing: bisip="+bisip+",bismask="+bismask+",bisgw="+bisgw);
    		// The three flags stay true when DHCP is on, so only the device lookup decides then.
    		// Any JSON error above skips this block and leaves bDataGood false.
    		if (bisip && bisgw && bismask && tempDeviceTreeTable.findDevice(nDeviceId))
    		{
    			tempDeviceTreeItem	= tempDeviceTreeTable.getDeviceTreeItem();	// Get the device found
    			strMacAddress		= tempDeviceTreeItem.getMACAddress();		// Get the MacAddress from the discovered device
    			nDeviceType			= tempDeviceTreeItem.getDeviceTypeId();
    			// The gateway is set on the item even with DHCP on. The item is saved only after a
    			// full success.
    			tempDeviceTreeItem.setGatewayAddress(strGateway);
    			if(nDHCP == 0)
    			{	  // Not DHCP, get new IP for set command
    				// With DHCP the old database address is sent instead, so the set command still
    				// carries an address.
    				tempDeviceTreeItem.setIPAddress(strIPAddress);										// Set the new IPAddress
    			} 
    			else {	// DHCP=1(=yes)
    				// set the IP address to the old IP address from the database for set command
    				strIPAddress = tempDeviceTreeItem.getIPAddress();					
    			}
     			// bDataGood is set last, after the item and MAC have been read, so a throw part
     			// way leaves it false.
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
			// parseHexBinary needs an even-length string of hex digits and throws
			// IllegalArgumentException otherwise. This call is outside the try below, so that
			// exception leaves the method.
			byte[] byteMacAddress = DatatypeConverter.parseHexBinary(strTempMacAddress);	
			
			setMacAddress(byteMacAddress);
			
			byte[] byteDeviceType = new byte[2];
			
			// split the device type into two bytes, high byte first
    		short shortDeviceType = (short) nDeviceType;			
	        // Only the low 16 bits of the type id are kept, high byte first, e.g. 300 = 0x012C
	        // becomes {0x01, 0x2C}.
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
				// The table value is in seconds and is turned into milliseconds here, e.g. 15
				// becomes 15000. Without a table value the 10000 ms default stays.
				timeout = tempSystemTable.getNetworkScanTimeout() * 1000;
			}				
			try 
			{
				socket = new DatagramSocket();
				// Every receive below waits at most this long. A timeout throws
				// SocketTimeoutException, an InterruptedIOException, which is caught at the bottom
				// and ends the whole update. So the five-attempt loops only retry when a reply
				// arrives but does not match.
				socket.setSoTimeout(timeout);
				socket.setBroadcast(true);
				
				// Run Discovery
				System.out.println ("UpdateIPAddressing: Performing Device Discovery.");
				buf = createDiscoveryRequest();				// Create the initial search request
				bufLen = buf.length;
				
				for (int nDiscoveryAttempt = 0; nDiscoveryAttempt < 5; nDiscoveryAttempt++)
				{
					packet = new DatagramPacket(buf, bufLen, InetAddress.getByName("255.255.255.255"), 5058);
				   	// Broadcast the request
				   	socket.send(packet);
				   	
				    int nRecLen = nMaxRecLen;
				    buffer = new byte[nRecLen];
				    recPacket = new DatagramPacket(buffer, nRecLen);
				    socket.receive(recPacket);
				   	// getData returns the whole 300-byte buffer, not just the received length.
				   	// Bytes after the reply stay zero, and a reply longer than 300 bytes is cut
				   	// off.
				   	byte[] byteResults = recPacket.getData();
				   	
				   	// Check the results of the reply
			    	bDiscoveryOk = parseDiscoveryReponse(byteResults);
					byte[] byteZeroDeviceType = new byte[2];			
					// split the zero device type into two bytes, high byte first
		    		short shortZeroDeviceType = (short) 0x0;
			        byteZeroDeviceType[0] = (byte) (shortZeroDeviceType >>  8);
			        byteZeroDeviceType[1] = (byte) (shortZeroDeviceType >> 0);
					
			    	// An all-zero type in the reply means there is nothing to compare, so the
			    	// result of the parse stands as it is.
			    	if((getDeviceType() != null) && (!(Arrays.equals(getDeviceType(), byteZeroDeviceType))))
					{
			    		String strTempDevType = CUtils.toHexStringNoColons(getDeviceType());	// Set to Hex string
						// The two type bytes are read back as one unsigned number, e.g. {0x01,
						// 0x2C} gives "012C" and then 300. This matches the split done before
						// sending.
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
						// Waits 3 s before broadcasting again, so a device that keeps answering
						// with the wrong type costs about 15 s over five attempts.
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
				    // The set request is built only after the setters above have stored the MAC,
				    // type, IP, subnet, gateway and DHCP state.
				    buf = createSetSystemRequest();				// Create the set system request
					bufLen = buf.length;

				    System.out.println ("Starting Set System Request");
				    for (nSetAttempt = 0; nSetAttempt < 5; nSetAttempt++)
					{
						packet = new DatagramPacket(buf, bufLen, InetAddress.getByName("255.255.255.255"), 5058);
					   	// Broadcast the request
					   	socket.send(packet);
					   	
					    int nRecLen = nMaxRecLen;
					    buffer = new byte[nRecLen];
					    recPacket = new DatagramPacket(buffer, nRecLen);
					    socket.receive(recPacket);
					   	byte[] byteResults = recPacket.getData();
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
				    	bSystemResetOk = true;
					   	if(bSystemResetOk)
					   	{	// Reset worked
					   		// Closed and set to null here, so the finally block does not close it
					   		// again. A fresh socket is opened only for DHCP rediscovery.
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
						   			// Opened again with the same timeout and broadcast flag,
						   			// because the first socket was closed before the reset check.
						   			socket = new DatagramSocket();
									socket.setSoTimeout(timeout);
									socket.setBroadcast(true);
						   	    	// DHCP = 1
						   	    	int nDiscoveryAttemptDhcp;
						   	    	System.out.println ("UpdateIPAddressing: Performing Device Discovery, AGAIN.");
						   	    	buf = createDiscoveryRequest();				// Create the initial search request
									bufLen = buf.length;

									for (nDiscoveryAttemptDhcp = 0; nDiscoveryAttemptDhcp < 5; nDiscoveryAttemptDhcp++)
									{
										packet = new DatagramPacket(buf, bufLen, InetAddress.getByName("255.255.255.255"), 5058);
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
						   	    		// With DHCP the device picks its own address, so the item
						   	    		// takes the address held by setNewIPAddress instead of the
						   	    		// one that was sent.
						   	    		strTempIPAddress = getNewIPAddress();
								   		tempDeviceTreeItem.setIPAddress(strTempIPAddress);
								   		System.out.println ("UpdateIPAddressing: Performing Device Discovery, AGAIN COMPLETE.");
								   	}	// Device was found and we got it
								   	else
								   	{		    	// Didn't Find device after Reset complete
								   		bcheck = false;
								   		System.out.println ("UpdateIPAddressing: Performing Device Discovery, AGAIN  - Failed.");
								    }	// Didn't Find device after Reset complete
						   	    } // end if DHCP = 1 
						   	    // bcheck is false only when DHCP rediscovery failed. For a static
						   	    // address the item already carries the new IP from the parse step.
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
		    	// A missing device lands here on the first timeout and the method returns false.
		    	ioie.printStackTrace();
		    		
		    }	// Catch missing devices
		    catch (Exception e)
		    {	// Catch any errors
		    	System.out.println ("Exception during device discovery: " + e.getMessage());
		    }	// Catch any errors
			finally 
			{
		    	// Runs on every path, including after an exception, unless the socket was already
		    	// closed before the reset check.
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
		int				nMax							= 0;
    	int				nLoop1							= 0;
    	int				nLoop2							= 0;
    	int				nDeviceType1					= 0;
    	int				nDeviceType2					= 0;
    	DeviceTreeItem	tempKey							= null;
    	ArrayList<DeviceTreeItem> tempArrayList			= null; 
	
		tempArrayList = inputArrayList;
    			
		nMax = tempArrayList.size();
		// Insertion sort, ascending by device type id, done in place. The list passed in is
		// changed and returned. Empty and one-item lists come back as they were.
		for (nLoop1 = 1; nLoop1 < nMax; nLoop1++)
		{	// Outer loop
			tempKey = tempArrayList.get(nLoop1);
			for (nLoop2 = (nLoop1 - 1); nLoop2 >= 0 ; nLoop2--)
			{	// Inner loop
				nDeviceType1 = tempKey.getDeviceTypeId();
				nDeviceType2 = ((DeviceTreeItem) tempArrayList.get(nLoop2)).getDeviceTypeId();
				// Strict less-than keeps items with equal type ids in their original order.
				if( nDeviceType1 < nDeviceType2) 
				{
					tempArrayList.set((nLoop2 + 1), tempArrayList.get(nLoop2));
				} 
				else
				{
					break;
				}
			}	// Inner loop
			// If the key is smaller than every earlier item, nLoop2 ends at -1 and the key goes to
			// index 0.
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
		int timeout = 5000;

		try{
			boolean bCont = true;
			byte[] buf; 		
			int bufLen;
	    	InetAddress addr;
			Vector<DatagramPacket> packets = new Vector<>();
			DatagramSocket socket = new DatagramSocket();
			socket.setSoTimeout(timeout);
			addr = InetAddress.getLocalHost();
			
			bufLen = 1;
			buf = new byte[bufLen];
    		// A single 0xFB byte is the request. Only replies starting with 0xFA are collected in
    		// packets.
    		buf[0] = (byte) 0xFB;
    		
    		// Send packets to specific addresses 
    		DatagramPacket packet = new DatagramPacket(buf, bufLen, InetAddress.getByName("192.168.10.161"), 34952);
			socket.send(packet);

			
			// Get and collect results
			
			long time = System.currentTimeMillis();
			long timeToQuit = time + timeout;
			while (bCont){
				byte[] buffer = new byte[100];
				int nRecLen = 100;
				DatagramPacket recPacket = new DatagramPacket(buffer, nRecLen);
				socket.receive(recPacket);	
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
		
				// The byte is signed, so type values above 127 print as negative numbers.
				int nDeviceType =  byteResults[1];					
				// Fixed offsets in the reply: name at 3 (16 bytes), build date at 37 (16), version
				// at 53 (8), filename at 61 (8).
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
				// The deadline is checked only after a reply arrives. If nothing comes within 5 s,
				// receive throws and the loop ends through the silent catch.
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
        
    }
	/**
	 * Test the connection
	 */
	public void testNetworkConnection1()
    {
		int nBufferSize = 1;	// Buffer size does not matter in this test.
        DatagramSocket dataSocket = null;
        DatagramPacket  sendDataPacket = null;
        DatagramPacket receiveDataPacket = null;
        byte[] byteSendBuffer = new byte[nBufferSize];
        // 1528-byte receive buffer. No timeout is set on this socket, so receive blocks until some
        // reply arrives.
        byte[] byteReceiveBuffer = new byte[1528];
        
        byteSendBuffer[0] = (byte) 0xFB;
        
        try
        {
            dataSocket           = new DatagramSocket ();
            sendDataPacket       = new DatagramPacket (byteSendBuffer, nBufferSize, 
                                                       InetAddress.getByName ("255.255.255.255"), 
                                                       34952);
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
	public String getNewIPAddress(){
		return m_strIPAddress;
	}
}
