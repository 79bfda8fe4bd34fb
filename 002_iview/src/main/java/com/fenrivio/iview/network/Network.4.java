package com.fenrivio.iview.network;
import com.fenrivio.iview.database.SystemTable;
import org.json.JSONObject;
import com.fenrivio.iview.utils.CUtils;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import javax.xml.bind.DatatypeConverter;



/**
 * Each public method runs one request/reply exchange at a time over UDP broadcast to port 5058,
 * one socket per attempt sequence.
 */
public class Network {



	/**
	 * Discovers the device, asks for its service state and sends Set Service only when the ModBus
	 * value differs or Get Service failed. Returns true if the device already has the requested
	 * ModBus, or if Set Service succeeded and the reset then completed; otherwise false.
	 */
	public boolean updateProViewFunction(JSONObject jsonObj) {
		boolean bReturn = false;
		boolean bDiscoveryOk = false;
		boolean bProViewEnabled = false;
		boolean bDataGood = false;

		int i = 0;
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


		// A missing key or wrong type in the JSON is swallowed above, so the method then sends
		// nothing and returns false.
		if(bDataGood) {

			// This conversion is outside the socket try, so a malformed MAC string throws out of
			// the method instead of returning false.
			String strTempMacAddress = CUtils.fromHexString(strMacAddress);
			byte[] byteMacAddress = DatatypeConverter.parseHexBinary(strTempMacAddress);
			setMacAddress(byteMacAddress);

			//change from int to byte[]
			byte[] byteDeviceType = new byte[2];
			// Big-endian 16-bit encoding, e.g. 300 becomes {0x01, 0x2C}. Values outside 0..65535
			// lose their high bits, so the type check in the loop below can never match them.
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

				System.out.println("ProViewFunction: Performing Device Discovery.");
				byte[] buf = createDiscoveryRequest();
				int bufLen = buf.length;

				packet = null;

				// An all-zero type means the reply gave no type to check.
				byte[] byteZeroDeviceType = new byte[2];
				short  shortZeroDeviceType = 0;
				byteZeroDeviceType[0]= (byte)(shortZeroDeviceType>>8);
				byteZeroDeviceType[1]= (byte)(shortZeroDeviceType);
				i=0;
				while(i<try1) {
					// Every attempt resends to the broadcast address.
					packet = new DatagramPacket(buf, bufLen,InetAddress.getByName("255.255.255.255"), 5058);
					socket.send(packet);
					int nRecLen = nMaxRecLen;
					byte[] buffer = new byte[nRecLen];
					DatagramPacket recPacket = new DatagramPacket(buffer, nRecLen);

					// A receive timeout is an InterruptedIOException. It leaves the whole sequence
					// through the catch below, so only replies that fail parsing are retried.
					socket.receive(recPacket);

					// getData returns the full 300-byte buffer, not just the received length;
					// bytes past the datagram stay zero.
					byte[] byteResults = recPacket.getData( );
					bDiscoveryOk = parseDiscoveryReponse(byteResults);

					//Check the deviceType here
					if(this.getDeviceType()!=null && !Arrays.equals(this.getDeviceType(), byteZeroDeviceType)){
						// The two type bytes as hex text parsed in base 16, e.g. "012C" gives 300,
						// compared unsigned with the requested id.
						int wDeviceType = Integer.parseInt(CUtils.toHexStringNoColons(this.getDeviceType()),16);  //short to int
						if(wDeviceType != nDeviceType){
							bDiscoveryOk = false;
							System.out.println("ERROR: Device Discovery wDeviceType not match.");
						}

					}

					// Setting i to try1 makes the i++ below end the loop.
					if(bDiscoveryOk)
						i = try1;
					else{
						System.out.println("ERROR: Device Discovery Failed. [" + i + "]");
						// Waits 3 s only after a reply that failed.
						Thread.sleep(3000);
					} 	
					i++;
				}


				if (bDiscoveryOk) {
					System.out.println("ProViewFunction: Discovery Ok.");

					System.out.println("ProViewFunction: Performing Get Service.");
					buf = createGetServiceRequest();
					bufLen = buf.length;

					// Overwritten on the first pass, since try1 is at least 1.
					boolean getServiceTryOk = true;

					for(int getServiceTry = 0; getServiceTry<try1; getServiceTry++) {
						packet = new DatagramPacket(buf, bufLen,InetAddress.getByName("255.255.255.255"), 5058);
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
						System.out.println("ProViewFunction: Get Service Ok.");


						int nModBus = getModBus();
						if(nModBus != nNewModBus){
							bProViewEnabled = false;
							// Stored before createSetServiceRequest is called below.
							setModBus(nNewModBus); 
							System.out.println("ProViewFunction: ProView is enabled, but ModBus is different");

						}else{

							bProViewEnabled = true; 
							System.out.println("ProViewFunction: ProView is enabled");
						}

					}


					// Also reached when Get Service failed every try, so Set Service is still
					// attempted.
					if (!bProViewEnabled) {
						System.out.println("ProViewFunction: ProView is not enabled, starting set service function.");
						buf = createSetServiceRequest();
						bufLen = buf.length;

						for(int setServiceTry = 0; setServiceTry<try1; setServiceTry++) {

							packet = new DatagramPacket(buf, bufLen,InetAddress.getByName("255.255.255.255"), 5058);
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
							// Closed and nulled before waiting for the reboot, so the finally
							// block does not close it a second time.
							socket.close();
							socket = null;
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
	 * Same discovery and service steps as updateProViewFunction, then Set System. Resets only when
	 * Set System and ProView both succeed, and with DHCP it rediscovers the device before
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

			
			// Only static addressing (DHCP 0) is validated; any other DHCP value accepts the
			// strings as given.
			if(nDHCP==0) {
				//static
				CUtils utils = new CUtils();
				bisip = utils.ipAddressValidator(strIPAddress);
				bisgw = utils.ipAddressValidator(strGateway);
				bismask= utils.subnetMaskValidator(strSubnet);

			}
			System.out.println("setIPAddressing: bisip="+bisip+",bismask="+bismask+",bisgw="+bisgw);
			
			// Any invalid field leaves bDataGood false, so nothing is sent.
			if (bisip==true && bisgw==true && bismask==true) {
				setNewIPAddress(strIPAddress);
			
				bDataGood = true;
			}


			System.out.println("setIPAddressing: Gateway = " + strGateway);
			System.out.println("nDeviceType:"+nDeviceType);

		}catch(Exception ee){
		}


		if(bDataGood) {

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
					packet = new DatagramPacket(buf, bufLen,InetAddress.getByName("255.255.255.255"), 5058);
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
					// The type and MAC read after discovery are only logged.
					wCurrentDeviceType = Integer.parseInt(CUtils.toHexStringNoColons(this.getDeviceType()),16);
					strMACAddress = CUtils.toHexString(this.getMacAddress());
					System.out.println("wDeviceType = " + Integer.toString(wCurrentDeviceType) + ", MAC Addr = " + strMACAddress);
					buf = createGetServiceRequest();
					bufLen = buf.length;

					boolean getServiceTryOk = true;

					for(int getServiceTry = 0; getServiceTry<try1; getServiceTry++) {
						packet = new DatagramPacket(buf, bufLen,InetAddress.getByName("255.255.255.255"), 5058);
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


					if (!bProViewEnabled) {
						System.out.println("setIPAddressing: ProView is not enabled, starting set service function.");
						buf = createSetServiceRequest();
						bufLen = buf.length;

						for(int setServiceTry = 0; setServiceTry<try1; setServiceTry++) {

							packet = new DatagramPacket(buf, bufLen,InetAddress.getByName("255.255.255.255"), 5058);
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

					// Runs even if ProView could not be enabled, but the reset below then does not
					// happen.
					System.out.println("setIPAddressing: Performing Set System.");
					buf = createSetSystemRequest();
					bufLen = buf.length;

					System.out.println("Starting Set System Request");

					for(int setSystemTry = 0; setSystemTry<try1; setSystemTry++) {

						packet = new DatagramPacket(buf, bufLen,InetAddress.getByName("255.255.255.255"), 5058);
						socket.send(packet);
						int nRecLen = nMaxRecLen;
						byte[] buffer = new byte[nRecLen];
						DatagramPacket recPacket = new DatagramPacket(buffer, nRecLen);

						socket.receive(recPacket);

						byte[] byteResults = recPacket.getData( );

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

					// Both steps must succeed; otherwise the method returns false without waiting
					// for a reset.
					if (bSystemSetOk && bProViewEnabled) {
						// Nulled so the finally block does not close it twice; with DHCP a new
						// socket takes its place below.
						socket.close();
						socket = null;
						if(runCheckForResetComplete(true))
						{
							System.out.println("setIPAddressing: Device Reboot Complete.");
							boolean bcheck=false;
							// With DHCP the device may come back on a different address, so it
							// must answer discovery again before success is reported.
							if (nDHCP==1){
								// with DHCP the device may come back on a new address, so look for it again
								boolean bDiscoveryOkAgain = true;
								// Gives the device 10 s after the reboot before the first new
								// broadcast.
								Thread.sleep(10000);
								socket = new DatagramSocket();
								socket.setSoTimeout(timeout);
					
								System.out.println("setIPAddressing: Performing Device Discovery, AGAIN.");
								buf = createDiscoveryRequest();
								bufLen = buf.length;
					
								packet = null;
					
								for(int againTry = 0; againTry<try1; againTry++) {
									packet = new DatagramPacket(buf, bufLen,InetAddress.getByName("255.255.255.255"), 5058);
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
										// The loop's own increment then ends it.
										againTry = try1;
									}					else{
										System.out.println("ERROR: Device Discovery AGAIN - Failed. [" + againTry + "]");
										Thread.sleep(3000);
									} 	
								}
					
								if(bDiscoveryOk){
									System.out.println("setIPAddressing: Performing Device Discovery, AGAIN COMPLETE.");
								}							else{
									// Mirrors bDiscoveryOk. A timeout here also exits through the
									// catch with bReturn still false.
									bDiscoveryOkAgain = false;
									System.out.println("setIPAddressing: Performing Device Discovery, AGAIN  - Failed.");
								}
								
								if(bDiscoveryOkAgain)
									bcheck=true;
		
							} else {							
								// Other DHCP values need no second discovery.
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

}
