package com.fenrivio.iview.network;

import com.fenrivio.iview.database.DeviceSearchTable;
import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.snmp.CSNMP;
import com.fenrivio.iview.utils.CUtils;
import java.io.PrintWriter;
import java.util.Properties;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NetworkServlet extends HttpServlet {

   /**
    * @name createRmonTable
    *
    * @return boolean
    *
    * @description
    *	Gets the RMON table from the device specified.
    */
   private boolean createRmonTable(HttpServletRequest request,
         HttpServletResponse response)
   {
      // Declare local variables
      boolean bReturn = false;

      String strResults = new String();
      String strDeviceId = request.getParameter("device_id");
      String strIPAddress = new String();
      int nDeviceId = 0;
      int nIncludeAllRows = Integer.parseInt(request.getParameter("include_all_rows"));
      int nSlotIndex = Integer.parseInt(request.getParameter("slot_index"));

      DeviceTreeTable tempTreeTable = new DeviceTreeTable();
      DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
      Properties snmpProps = new Properties();
      String strGetCommunity = "public";
      String strSetCommunity = "public";

      if ( CUtils.checkUseSearchDevice(strDeviceId) )
      {
         nDeviceId = Integer.parseInt(strDeviceId);

         // Find the IP address for the device id passed
         if ( tempTreeTable.getDeviceDNS(nDeviceId) )
         {
            strIPAddress = tempTreeTable.getTreeItemIPAddress();

            // Get community strings found for this IP address
            if ( tempTreeTable.getCommunityStrings( strIPAddress ) )
            {
               DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();

               // For a slot, append the two-digit slot suffix to the community strings
               if ( nSlotIndex > 0 )
               {
                  if ( nSlotIndex < 10 ) {
                     strGetCommunity =
                        tempTreeItem.getGetCommunity() +
                           "_c01_m0" + Integer.toString(nSlotIndex);
                     strSetCommunity =
                        tempTreeItem.getSetCommunity() +
                           "_c01_m0" + Integer.toString(nSlotIndex);
                  }
                  else {
                     strGetCommunity =
                        tempTreeItem.getGetCommunity() +
                           "_c01_m" + Integer.toString(nSlotIndex);
                     strSetCommunity =
                        tempTreeItem.getSetCommunity() +
                           "_c01_m" + Integer.toString(nSlotIndex);
                  }
               }
               else
               {
                  strGetCommunity = tempTreeItem.getGetCommunity();
                  strSetCommunity = tempTreeItem.getSetCommunity();
               }
            }

            bReturn = true;
         }
         else
         {
            strResults = "ERROR";
         }
      }
      else
      {
         // Use the search values
         System.out.println("Using SEARCH values");

         if ( deviceSearchTable.findDeviceSearchEntry() )
         {
            strIPAddress = deviceSearchTable.getIPAddress();
            strGetCommunity = deviceSearchTable.getGetCommunity();
            strSetCommunity = deviceSearchTable.getSetCommunity();

            bReturn = true;
         }
      }

      if( bReturn )
      {
         // Set the SNMP class parameters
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
         snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);
         CSNMP snmpManager = new CSNMP(snmpProps, 0);

         // Generate rmon monitor table for the device specified
         if ( snmpManager.createRmonTable(nIncludeAllRows) )
         {
            strResults = snmpManager.getGetResults();
         }

         snmpManager.destroyContext("NetworkServlet.createRmonTable");
      }

      response.setContentType("text/html");
      try
      {
         // Output results to HTML page
         PrintWriter out = response.getWriter();
         out.println(strResults);
      }
      catch (Exception e)
      {
         System.out.println("NetworkServlet-createRmonTable: " + e.toString());
      }

      return bReturn;
   }

   /**
    * @name createStdRmonStatsTable
    *
    * @return boolean
    *
    * @description
    *	Gets the RMON Stats table from the device specified.
    */
   private boolean createStdRmonStatsTable(HttpServletRequest request,
         HttpServletResponse response)
   {
      // Declare local variables
      boolean bReturn = false;

      String strResults = new String();
      String strDeviceId = request.getParameter("device_id");
      String strIPAddress = new String();
      int nDeviceId = 0;
      int nNumPorts = Integer.parseInt(request.getParameter("num_ports"));

      DeviceTreeTable tempTreeTable = new DeviceTreeTable();

      int nType = Integer.parseInt(request.getParameter("type"));

      DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
      Properties snmpProps = new Properties();
      String strGetCommunity = "public";
      String strSetCommunity = "public";

      if ( CUtils.checkUseSearchDevice(strDeviceId) )
      {
         nDeviceId = Integer.parseInt(strDeviceId);

         // Find the IP address for the device id passed
         if ( tempTreeTable.getDeviceDNS(nDeviceId) )
         {
            strIPAddress = tempTreeTable.getTreeItemIPAddress();

            // Get community strings found for this IP address
            if ( tempTreeTable.getCommunityStrings( strIPAddress ) )
            {
               DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
               strGetCommunity = tempTreeItem.getGetCommunity();
               strSetCommunity = tempTreeItem.getSetCommunity();
            }

            bReturn = true;
         }
         else
         {
            strResults = "ERROR";
         }
      }
      else
      {
         // Use the search values
         System.out.println("Using SEARCH values");

         if ( deviceSearchTable.findDeviceSearchEntry() )
         {
            strIPAddress = deviceSearchTable.getIPAddress();
            strGetCommunity = deviceSearchTable.getGetCommunity();
            strSetCommunity = deviceSearchTable.getSetCommunity();

            bReturn = true;
         }
      }

      if( bReturn )
      {
         // Set the SNMP class parameters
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
         snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);
         CSNMP snmpManager = new CSNMP(snmpProps, 0);

         // Generate rmon stats table for the device specified
         if ( snmpManager.createStdRmonStatsTable(nNumPorts,nType) )
         {
            strResults = snmpManager.getGetResults();
         }

         snmpManager.destroyContext("NetworkServlet.createRmonTable");
      }

      response.setContentType("text/html");
      try
      {
         // Output results to HTML page
         PrintWriter out = response.getWriter();
         out.println(strResults);
      }
      catch (Exception e)
      {
         System.out.println("NetworkServlet-createRmonTable: " + e.toString());
      }

      return bReturn;
   }

   /**
    * @name createStdIFStatsTable
    *
    * @return boolean
    *
    * @description
    *	Gets the IF Stats table from the device specified.
    */
   private boolean createStdIFStatsTable(HttpServletRequest request,
         HttpServletResponse response)
   {
      // Declare local variables
      boolean bReturn = false;

      String strResults = new String();
      String strDeviceId = request.getParameter("device_id");
      String strIPAddress = new String();
      int nDeviceId = 0;
      int nNumPorts = Integer.parseInt(request.getParameter("num_ports"));
      int nType = Integer.parseInt(request.getParameter("type"));

      DeviceTreeTable tempTreeTable = new DeviceTreeTable();
      DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
      Properties snmpProps = new Properties();
      String strGetCommunity = "public";
      String strSetCommunity = "public";

      if ( CUtils.checkUseSearchDevice(strDeviceId) )
      {
         nDeviceId = Integer.parseInt(strDeviceId);

         // Find the IP address for the device id passed
         if ( tempTreeTable.getDeviceDNS(nDeviceId) )
         {
            strIPAddress = tempTreeTable.getTreeItemIPAddress();

            // Get community strings found for this IP address
            if ( tempTreeTable.getCommunityStrings( strIPAddress ) )
            {
               DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
               strGetCommunity = tempTreeItem.getGetCommunity();
               strSetCommunity = tempTreeItem.getSetCommunity();
            }

            bReturn = true;
         }
         else
         {
            strResults = "ERROR";
         }
      }
      else
      {
         // Use the search values
         System.out.println("Using SEARCH values");

         if ( deviceSearchTable.findDeviceSearchEntry() )
         {
            strIPAddress = deviceSearchTable.getIPAddress();
            strGetCommunity = deviceSearchTable.getGetCommunity();
            strSetCommunity = deviceSearchTable.getSetCommunity();

            bReturn = true;
         }
      }

      if( bReturn )
      {
         // Set the SNMP class parameters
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
         snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);
         CSNMP snmpManager = new CSNMP(snmpProps, 0);

         // Generate if stats table for the device specified
         if ( snmpManager.createStdIFStatsTable(nNumPorts,nType) )
         {
            strResults = snmpManager.getGetResults();
         }

         snmpManager.destroyContext("NetworkServlet.createStdIFStatsTable");
      }

      response.setContentType("text/html");
      try
      {
         // Output results to HTML page
         PrintWriter out = response.getWriter();
         out.println(strResults);
      }
      catch (Exception e)
      {
         System.out.println("NetworkServlet-createIFStatsTable: " + e.toString());
      }

      return bReturn;
   }

   /**
    * @name createStdIFMIBStatsTable
    *
    * @return boolean
    *
    * @description
    *	Gets the IF MIB Stats table from the device specified.
    */
   private boolean createStdIFMIBStatsTable(HttpServletRequest request,
         HttpServletResponse response)
   {
      // Declare local variables
      boolean bReturn = false;

      String strResults = new String();
      String strDeviceId = request.getParameter("device_id");
      String strIPAddress = new String();
      int nDeviceId = 0;
      int nNumPorts = Integer.parseInt(request.getParameter("num_ports"));

      DeviceTreeTable tempTreeTable = new DeviceTreeTable();
      DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
      Properties snmpProps = new Properties();
      String strGetCommunity = "public";
      String strSetCommunity = "public";

      if ( CUtils.checkUseSearchDevice(strDeviceId) )
      {
         nDeviceId = Integer.parseInt(strDeviceId);

         // Find the IP address for the device id passed
         if ( tempTreeTable.getDeviceDNS(nDeviceId) )
         {
            strIPAddress = tempTreeTable.getTreeItemIPAddress();

            // Get community strings found for this IP address
            if ( tempTreeTable.getCommunityStrings( strIPAddress ) )
            {
               DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
               strGetCommunity = tempTreeItem.getGetCommunity();
               strSetCommunity = tempTreeItem.getSetCommunity();
            }

            bReturn = true;
         }
         else
         {
            strResults = "ERROR";
         }
      }
      else
      {
         // Use the search values
         System.out.println("Using SEARCH values");

         if ( deviceSearchTable.findDeviceSearchEntry() )
         {
            strIPAddress = deviceSearchTable.getIPAddress();
            strGetCommunity = deviceSearchTable.getGetCommunity();
            strSetCommunity = deviceSearchTable.getSetCommunity();

            bReturn = true;
         }
      }

      if( bReturn )
      {
         // Set the SNMP class parameters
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
         snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);
         CSNMP snmpManager = new CSNMP(snmpProps, 0);

         // Generate if mib stats table for the device specified
         if ( snmpManager.createStdIFMIBStatsTable(nNumPorts) )
         {
            strResults = snmpManager.getGetResults();
         }

         snmpManager.destroyContext("NetworkServlet.createStdIFMIBStatsTable");
      }

      response.setContentType("text/html");
      try
      {
         // Output results to HTML page
         PrintWriter out = response.getWriter();
         out.println(strResults);
      }
      catch (Exception e)
      {
         System.out.println("NetworkServlet-createStdIFMIBStatsTable: " + e.toString());
      }

      return bReturn;
   }

   /**
    * @name createEWorxPortSettingsTable
    *
    * @return boolean
    *
    * @description
    *	Gets the Port Settings table from the device specified.
    */
   private boolean createEWorxPortSettingsTable(HttpServletRequest request,
         HttpServletResponse response)
   {
      // Declare local variables
      boolean bReturn = false;

      String strResults = new String();
      String strDeviceId = request.getParameter("device_id");
      String strIPAddress = new String();
      int nDeviceId = 0;
      int nNumPorts = Integer.parseInt(request.getParameter("num_ports"));

      DeviceTreeTable tempTreeTable = new DeviceTreeTable();
      DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
      Properties snmpProps = new Properties();
      String strGetCommunity = "public";
      String strSetCommunity = "public";

      if ( CUtils.checkUseSearchDevice(strDeviceId) )
      {
         nDeviceId = Integer.parseInt(strDeviceId);

         // Find the IP address for the device id passed
         if ( tempTreeTable.getDeviceDNS(nDeviceId) )
         {
            strIPAddress = tempTreeTable.getTreeItemIPAddress();

            // Get community strings found for this IP address
            if ( tempTreeTable.getCommunityStrings( strIPAddress ) )
            {
               DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
               strGetCommunity = tempTreeItem.getGetCommunity();
               strSetCommunity = tempTreeItem.getSetCommunity();
            }

            bReturn = true;
         }
         else
         {
            strResults = "ERROR";
         }
      }
      else
      {
         // Use the search values
         System.out.println("Using SEARCH values");

         if ( deviceSearchTable.findDeviceSearchEntry() )
         {
            strIPAddress = deviceSearchTable.getIPAddress();
            strGetCommunity = deviceSearchTable.getGetCommunity();
            strSetCommunity = deviceSearchTable.getSetCommunity();

            bReturn = true;
         }
      }

      if( bReturn )
      {
         // Set the SNMP class parameters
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
         snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);
         CSNMP snmpManager = new CSNMP(snmpProps, 0);

         // Generate port settings table for the device specified
         if ( snmpManager.createEWorxPortSettingsTable(nNumPorts) )
         {
            strResults = snmpManager.getGetResults();
         }

         snmpManager.destroyContext("NetworkServlet.createEWorxPortSettingsTable");
      }

      response.setContentType("text/html");
      try
      {
         // Output results to HTML page
         PrintWriter out = response.getWriter();
         out.println(strResults);
      }
      catch (Exception e)
      {
         System.out.println("NetworkServlet-createEWorxPortSettingsTable: " + e.toString());
      }

      return bReturn;
   }

   /**
    * @name createEWorxStormPortSettingsTable
    *
    * @return boolean
    *
    * @description
    *	Gets the Storm Port Settings table from the device specified.
    */
   private boolean createEWorxStormPortSettingsTable(HttpServletRequest request,
         HttpServletResponse response)
   {
      // Declare local variables
      boolean bReturn = false;

      String strResults = new String();
      String strDeviceId = request.getParameter("device_id");
      String strIPAddress = new String();
      int nDeviceId = 0;
      int nNumPorts = Integer.parseInt(request.getParameter("num_ports"));

      DeviceTreeTable tempTreeTable = new DeviceTreeTable();
      DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
      Properties snmpProps = new Properties();
      String strGetCommunity = "public";
      String strSetCommunity = "public";

      if ( CUtils.checkUseSearchDevice(strDeviceId) )
      {
         nDeviceId = Integer.parseInt(strDeviceId);

         // Find the IP address for the device id passed
         if ( tempTreeTable.getDeviceDNS(nDeviceId) )
         {
            strIPAddress = tempTreeTable.getTreeItemIPAddress();

            // Get community strings found for this IP address
            if ( tempTreeTable.getCommunityStrings( strIPAddress ) )
            {
               DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
               strGetCommunity = tempTreeItem.getGetCommunity();
               strSetCommunity = tempTreeItem.getSetCommunity();
            }

            bReturn = true;
         }
         else
         {
            strResults = "ERROR";
         }
      }
      else
      {
         // Use the search values
         System.out.println("Using SEARCH values");

         if ( deviceSearchTable.findDeviceSearchEntry() )
         {
            strIPAddress = deviceSearchTable.getIPAddress();
            strGetCommunity = deviceSearchTable.getGetCommunity();
            strSetCommunity = deviceSearchTable.getSetCommunity();

            bReturn = true;
         }
      }

      if( bReturn )
      {
         // Set the SNMP class parameters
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
         snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);
         CSNMP snmpManager = new CSNMP(snmpProps, 0);

         // Generate storm port settings table for the device specified
         if ( snmpManager.createEWorxStormPortSettingsTable(nNumPorts) )
         {
            strResults = snmpManager.getGetResults();
         }

         snmpManager.destroyContext("NetworkServlet.createEWorxStormPortSettingsTable");
      }

      response.setContentType("text/html");
      try
      {
         // Output results to HTML page
         PrintWriter out = response.getWriter();
         out.println(strResults);
      }
      catch (Exception e)
      {
         System.out.println("NetworkServlet-createEWorxStormPortSettingsTable: " + e.toString());
      }

      return bReturn;
   }
}
