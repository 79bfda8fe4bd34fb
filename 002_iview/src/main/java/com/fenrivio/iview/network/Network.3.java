package com.fenrivio.iview.network;
import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.SystemTable;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;

// Device discovery routines that broadcast a query, collect the replies and build the JSON table
// of found modules.
public class Network {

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
			timeout = tempSystemTable.getNetworkScanTimeout() * 1000;
		}//end if (tempSystemTable.findNetworkScanTimeout()){ 
        
        try
        {

        	socket = new DatagramSocket();
        	socket.setSoTimeout(timeout);
        	
        	int bufLen = 1;
        	byte[] buf = new byte[bufLen];
        	buf[0] = (byte) 0xfb;
        	
        	        	
        	DatagramPacket packet
           		= new DatagramPacket(buf, bufLen, InetAddress.getByName("255.255.255.255"), 34952);
        	
        	//send the request
        	socket.send(packet);
        	
        	//check for responses
        	long time = System.currentTimeMillis();
        	long timeToQuit = time + timeout;
        	while (bCont)
        	{
        		byte[] buffer = new byte[100];
        		int nRecLen = 100;
        		DatagramPacket recPacket = new DatagramPacket(buffer, nRecLen);

				socket.receive(recPacket);
				    				
				byte[] byteResults = recPacket.getData();
    			
    			tempTreeItem = new DeviceTreeItem();
    			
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
					
				strTempJSON += Integer.toString(tempTreeItem.getDeviceTypeId());
				strTempJSON += "\", \"";
				
				strTempJSON += tempTreeItem.getSysName();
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
	
	public boolean findAllEWORXModules(){
        /*
		 * find all of the eworx modules on the network via broadcast
		 */
		boolean bReturn = false;
        boolean bCont = true;
        int timeout = 10000;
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
        	
        	byte[] buf = this.createDiscoveryMsg();
        	int bufLen = buf.length;
        	
        	DatagramPacket packet
           		= new DatagramPacket(buf, bufLen, InetAddress.getByName("255.255.255.255"), 5058);
        	//send the request
        	socket.send(packet);
        	
        	//check for responses
           	while(bCont){
           		
           		int nRecLen = nMaxRecLen;
           		byte[] buffer = new byte[nRecLen];
        		DatagramPacket recPacket = new DatagramPacket(buffer, nRecLen);

        		socket.receive(recPacket);
    				
    			byte[] byteResults = recPacket.getData();
    											
    			if (this.parseDiscoveryReponse(byteResults)){
    				if (this.verifyDevice(this.getDeviceTreeItem().getDeviceTypeId(), this.getDeviceTreeItem().getMACAddress())){
    					tempDeviceList.add(this.getDeviceTreeItem());
    					nCounter += 1;
    				}//end if
    			}//end if
    			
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
					
				strTempJSON += tempTreeItem.getDeviceTypeIdDesc();
				strTempJSON += "\", \"";
				
				strTempJSON += tempTreeItem.getSysName();
				strTempJSON += "\", \"";
				
				strTempJSON += tempTreeItem.getMACAddress();
				strTempJSON += "\", \"";
				
				strTempJSON += tempTreeItem.getIPAddress();
				strTempJSON += "\", \"";
				
				strTempJSON += "<input type='button' class='BTN' value='Edit' onclick='iView_SearchAllDevices.showDeviceEdit(";
				strTempJSON += Integer.toString(nCounter);
				strTempJSON += ");' />\", \"";
				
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
	
}//end public class Network{
