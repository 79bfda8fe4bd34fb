package com.fenrivio.iview.network;

import com.fenrivio.iview.database.AdvDeviceTable;
import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.SystemTable;
import com.fenrivio.iview.snmp.CSNMP;
import com.fenrivio.iview.snmp.MIBValue;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Each probe checks one address with its own protocol. Only a successful probe calls
 * setDeviceTreeItem, and each returns false without storing anything otherwise.
 */
public class Network
{
   
   /**
    * Queries an advanced module over SNMP v2 on port 161. It returns true only when all six OIDs
    * answer and the model ID is found in the advanced device table; only then is the device
    * stored.
    */
   public boolean findAdvModule(String strIPAddress, String strDNSValue, int nUseDNS,
                                String strGETCommunity,
                                String strSETCommunity)
   {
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
         // No user or auth/priv settings are given, since version 2 relies on the community
         // strings alone.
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
         
         // Results come back in the same order the OIDs were added, so the get(0) to get(5)
         // indexes below depend on that order.
         if (snmpManager.getMultiple(oidArray))
         {
            ArrayList<MIBValue> tempArrayListMibValues = snmpManager.getArrayListMibValues();
            
            // Fewer values than OIDs means a partial answer, and the probe is treated as not
            // found. This check also keeps the indexed gets within bounds.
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
                  // The revision number is stored as the build date and the image version as the
                  // PROM version.
                  tempTreeItem.setBuildDate(strSysRevisionNumber);
                  tempTreeItem.setPromVersion(strSysImageVersion);
                  tempTreeItem.setPromFilename("Not Applicable");
                  tempTreeItem.setIPAddress(strIPAddress);
                  tempTreeItem.setDNS(strDNSValue);
                  tempTreeItem.setUseDNS(nUseDNS);
                  // Unlike the other SNMP probes, this one stores the communities read from the
                  // device itself rather than the ones used for the query.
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
            
            // The count must equal the four OIDs added above, or the indexed gets below could go
            // past the end.
            if (tempArrayListMibValues.size() == 4)
            {
               String strModelId = tempArrayListMibValues.get(0).sValue;
               String strSysImageVersion = tempArrayListMibValues.get(1).sValue;
               // This variable holds the loader version (third OID), which is stored as the build
               // date. The firmware version goes in as the PROM version.
               String strSysRevisionNumber = tempArrayListMibValues.get(2).sValue;
               String strEthMacAddress = tempArrayListMibValues.get(3).sValue;
               
               // Based on the model number, look in the advanced device table and see
               // what deviceTypeId is associated with strModelId
               AdvDeviceTable tempAdvDeviceTable = new AdvDeviceTable();
               // The lookup key here is the model ID read from the device.
               if (tempAdvDeviceTable.findAdvSwitchDeviceInfo(strModelId))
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
                  // The communities stored are the ones passed in and used for the query.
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
         
         // Only standard system-group OIDs are asked for, so any SNMP v2 agent that accepts the
         // community can answer.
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
            
            // The count must equal the three OIDs added above.
            if (tempArrayListMibValues.size() == 3)
            {
               String strSysDescr = tempArrayListMibValues.get(0).sValue;
               String strSysObjectId = tempArrayListMibValues.get(1).sValue;
               String strSysName = tempArrayListMibValues.get(2).sValue;
               
               // Based on the SysObjectID, look in the advanced device table and see
               // what deviceTypeId is associated with strSysObjectId
               AdvDeviceTable tempAdvDeviceTable = new AdvDeviceTable();
               // The sysObjectID is used as the key in the same switch lookup that
               // findAdvSwitchModule keys by model ID.
               if (tempAdvDeviceTable.findAdvSwitchDeviceInfo(strSysObjectId))
               {
                  // Setup Device Tree Item
                  int nDeviceTypeId = tempAdvDeviceTable.getDeviceTypeId();
                  tempTreeItem.setDeviceTypeId(nDeviceTypeId);
                  // MAC address, build date and PROM version are not set for this kind of device.
                  // Only the name comes from the reply.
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
      boolean bReturn = false;
      int timeout = 20000 ;  // Default timeout for device discovery
      
      DeviceTreeItem tempTreeItem = new DeviceTreeItem();
      String strMacAddress = new String();
      
      DatagramSocket socket = null;
      
      // Read the network scan timeout setting from the database.
      SystemTable tempSystemTable = new SystemTable();
      if (tempSystemTable.findNetworkScanTimeout())
      {
         // The stored setting is in seconds and setSoTimeout takes milliseconds, so 5 becomes 5000
         // ms. A stored 0 gives setSoTimeout(0), which makes receive wait with no limit.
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
         // The request is a single byte sent to UDP port 34952. The reply is read into a 100-byte
         // buffer, and anything longer than that is dropped.
         DatagramPacket packet = new DatagramPacket (buf,
                                                     bufLen,
                                                     InetAddress.getByName(strIPAddress),
                                                     34952);
         socket.send (packet);
         byte[] buffer = new byte[100];
         int nRecLen = 100;
         DatagramPacket recPacket = new DatagramPacket (buffer, nRecLen);
         socket.receive(recPacket); // this is the blocking and timeout call...
         // getData returns the whole 100-byte buffer, not only the bytes received. With a short
         // reply, the fields below read zeros from the unfilled part.
         byte[] byteResults = recPacket.getData();

         // Store the devicetypeId in a temporary DeviceTreeItem
         int nDeviceType = byteResults[1];

         // Device type 27 is stored as 90 in the device_type table.
         if (nDeviceType == 27)
            nDeviceType = 90;
         
         tempTreeItem.setDeviceTypeId(nDeviceType);         

         // The reply has fixed offsets: name at 3 (16 bytes), MAC at 31 (6), build date at 37
         // (16), PROM version at 53 (8), PROM filename at 61 (8). The last field ends at byte 68,
         // inside the 100-byte buffer.
         String strSysName = getStringFromByte(byteResults, 3, 16);
         tempTreeItem.setSysName (strSysName);

         strMacAddress  = getMacStringFromByte(byteResults, 31, 6);
         System.out.println("findIMCModule strMacAddress=" + strMacAddress);
         tempTreeItem.setMACAddress(strMacAddress);

         String strBuildDate = getStringFromByte(byteResults, 37, 16 );
         tempTreeItem.setBuildDate(strBuildDate);
         String strPromVersion = getStringFromByte(byteResults, 53, 8);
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
      
}
