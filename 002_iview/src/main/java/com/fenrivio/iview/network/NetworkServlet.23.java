package com.fenrivio.iview.network;

import com.fenrivio.iview.database.DeviceSearchTable;
import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.snmp.CEUNI;
import com.fenrivio.iview.snmp.CSNMPView;
import com.fenrivio.iview.utils.CUtils;
import java.io.PrintWriter;
import java.util.Properties;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NetworkServlet extends HttpServlet {

  private boolean updateSegmentInfo(HttpServletRequest request, HttpServletResponse response) {
    boolean         bReturn = false;

    String          strResults = new String();
    String          strJSONObj = request.getParameter("data");

    try {
      DeviceTreeTable tempDeviceTreeTable = null;
      CUtils          cutils = new CUtils();
      boolean         sqlChk = false;

      if((strJSONObj != null) && !strJSONObj.equals("")) {
        sqlChk = cutils.checkSQLInjection(strJSONObj);
      }

      if(!sqlChk) {
        tempDeviceTreeTable = new DeviceTreeTable();

        if(tempDeviceTreeTable.saveSegmentInfo(strJSONObj)) {
          strResults = "SUCCESS: Segment changes were saved.";
        }
        else {
          strResults = "ERRPR: Segment changes were not saved.";
        }
      }
      else {
        strResults = "ERRPR: Segment changes were not saved.";
      }
    } catch (Exception e) {
      System.out.println("updateSegmentInfo: "+e.getMessage());
      strResults = "Exception duringupdateSegmentInfo";
    }

    response.setContentType("text/html");

    try {
      PrintWriter out = response.getWriter();
      out.println(strResults);
    } catch (Exception e) {
      System.out.println("NetworkServlet-updateSegmentInfo: "+e.toString());
    }

    return(bReturn);
  }

	private boolean getSessionTime(HttpServletRequest request, HttpServletResponse response) {
		boolean bReturn = false;

		String strResults = new String();

		long  startTime = request.getSession().getCreationTime();
		long  stopTime  = System.currentTimeMillis();
		long  elapsedTime  = stopTime - startTime;
		long  lSeconds     = elapsedTime / 1000 % 60;
		long  lMinutes     = elapsedTime / (60 * 1000) % 60;

		strResults = "Minutes = "+Long.toString(lMinutes)+", Seconds = "+Long.toString(lSeconds);

    System.out.println("*********************************");
    System.out.println("*********************************");
    System.out.println(strResults);
    System.out.println("*********************************");
    System.out.println("*********************************");

    response.setContentType("text/html");

    try {
      PrintWriter out = response.getWriter();
      out.println(strResults);
    } catch (Exception e) {
      System.out.println("NetworkServlet-updateSegmentInfo: "+e.toString());
    }

		return(bReturn);
	}

  private boolean getOAMConfigValues(HttpServletRequest request, HttpServletResponse response) {
    boolean            bReturn = false;

    int                nDeviceId = 0;

    String             strResults = new String();
    String             strLocalMepId = request.getParameter("local_mep_id");
    String             strDeviceId = request.getParameter("device_id");
    String             strIPAddress = new String();

    CSNMPView          snmpView = null;
    DeviceTreeTable    tempTreeTable = null;
    DeviceSearchTable  deviceSearchTable = null;
    Properties         snmpProps = null;

    String             strGetCommunity = "public";
    String             strSetCommunity = "public";

    tempTreeTable = new DeviceTreeTable();
    deviceSearchTable = new DeviceSearchTable();
    snmpProps = new Properties();

    if(CUtils.checkUseSearchDevice(strDeviceId)) {
      nDeviceId = Integer.parseInt(strDeviceId);

      if(tempTreeTable.getDeviceDNS(nDeviceId)) {
        strIPAddress = tempTreeTable.getTreeItemIPAddress();

        if(tempTreeTable.getCommunityStrings(strIPAddress)) {
          DeviceTreeItem    tempTreeItem = null;

          tempTreeItem = tempTreeTable.getDeviceTreeItem();

          strGetCommunity = tempTreeItem.getGetCommunity();
          strSetCommunity = tempTreeItem.getSetCommunity();
        }

        bReturn = true;
      }
      else {
        strResults = "ERROR";
      }
    }
    else {
   	  System.out.println("Using SEARCH values");

      if(deviceSearchTable.findDeviceSearchEntry()) {
        strIPAddress = deviceSearchTable.getIPAddress();
        bReturn = true;
      }
    }

    if(bReturn) {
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

      snmpView = new CSNMPView(snmpProps, 0);

      try{
        if(snmpView.getOAMConfigValues(strLocalMepId)) {
          strResults = snmpView.getJSONResults();
        }
        else {
          strResults = "DONE";
        }
      } catch (Exception e) {
        System.out.println("getOAMConfigValues: "+e.getMessage());
        strResults = "Exception during getOAMConfigValues";
      }

      snmpView.destroyContext("NetworkServlet.getOAMConfigValues");
    }

    response.setContentType("text/html");

    try {
      PrintWriter out = response.getWriter();
      out.println(strResults);
    } catch (Exception e) {
      System.out.println("NetworkServlet-getOAMConfigValues: "+e.toString());
    }

    return(bReturn);
  }

  private boolean getOAMConfigValuesByPort(HttpServletRequest request, HttpServletResponse response) {
    boolean            bReturn = false;

    int                nDeviceId = 0;

    String             strResults = new String();
    String             strPortId = request.getParameter("port_id");
    String             strDeviceId = request.getParameter("device_id");
    String             strIPAddress = new String();

    CSNMPView          snmpView = null;
    DeviceTreeTable    tempTreeTable = null;
    DeviceSearchTable  deviceSearchTable = null;
    Properties         snmpProps = null;

    String             strGetCommunity = "public";
    String             strSetCommunity = "public";

    tempTreeTable = new DeviceTreeTable();
    deviceSearchTable = new DeviceSearchTable();
    snmpProps = new Properties();

    if(CUtils.checkUseSearchDevice(strDeviceId)) {
      nDeviceId = Integer.parseInt(strDeviceId);

      if(tempTreeTable.getDeviceDNS(nDeviceId)) {
        strIPAddress = tempTreeTable.getTreeItemIPAddress();

        if(tempTreeTable.getCommunityStrings(strIPAddress)) {
          DeviceTreeItem    tempTreeItem = null;

          tempTreeItem = tempTreeTable.getDeviceTreeItem();

          strGetCommunity = tempTreeItem.getGetCommunity();
          strSetCommunity = tempTreeItem.getSetCommunity();
        }

        bReturn = true;
      }
      else {
        strResults = "ERROR";
      }
    }
    else {
   	  System.out.println("Using SEARCH values");

      if(deviceSearchTable.findDeviceSearchEntry()) {
        strIPAddress = deviceSearchTable.getIPAddress();
        bReturn = true;
      }
    }

    if(bReturn) {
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

      snmpView = new CSNMPView(snmpProps, 0);

      try{
        if(snmpView.getOAMConfigValuesByPort(strPortId)) {
          strResults = snmpView.getJSONResults();
        }
        else {
          strResults = "S-OAM Configuration Not Found";
        }
      } catch (Exception e) {
        System.out.println("getOAMConfigValuesByPort: "+e.getMessage());
        strResults = "Exception during getOAMConfigValuesByPort";
      }

      snmpView.destroyContext("NetworkServlet.getOAMConfigValuesByPort");
    }

    response.setContentType("text/html");

    try {
      PrintWriter out = response.getWriter();
      out.println(strResults);
    } catch (Exception e) {
      System.out.println("NetworkServlet-getOAMConfigValuesByPort: "+e.toString());
    }

    return(bReturn);
  }

  private boolean getUNIConfigValues(HttpServletRequest request, HttpServletResponse response) {
    boolean            bReturn = false;

    int                nDeviceId = 0;

    String             strResults = new String();
    String             strPortId = request.getParameter("port_id");
    String             strDeviceId = request.getParameter("device_id");
    String             strIPAddress = new String();

    CEUNI              tempCEUNI = null;
    DeviceTreeTable    tempTreeTable = null;
    DeviceSearchTable  deviceSearchTable = null;
    Properties         snmpProps = null;

    String             strGetCommunity = "public";
    String             strSetCommunity = "public";

    tempTreeTable = new DeviceTreeTable();
    deviceSearchTable = new DeviceSearchTable();
    snmpProps = new Properties();

    if(CUtils.checkUseSearchDevice(strDeviceId)) {
      nDeviceId = Integer.parseInt(strDeviceId);

      if(tempTreeTable.getDeviceDNS(nDeviceId)) {
        strIPAddress = tempTreeTable.getTreeItemIPAddress();

        if(tempTreeTable.getCommunityStrings(strIPAddress)) {
          DeviceTreeItem    tempTreeItem = null;

          tempTreeItem = tempTreeTable.getDeviceTreeItem();

          strGetCommunity = tempTreeItem.getGetCommunity();
          strSetCommunity = tempTreeItem.getSetCommunity();
        }

        bReturn = true;
      }
      else {
        strResults = "ERROR";
      }
    }
    else {
   	  System.out.println("Using SEARCH values");

      if(deviceSearchTable.findDeviceSearchEntry()) {
        strIPAddress = deviceSearchTable.getIPAddress();
        bReturn = true;
      }
    }

    if(bReturn) {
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

      tempCEUNI = new CEUNI(snmpProps, 0);

      if(tempCEUNI != null) {
        try{
          if(tempCEUNI.getUNIConfigValues(strPortId)) {
            strResults = tempCEUNI.getJSONResults();
          }
          else {
            strResults = "UNI Configuration Not Found";
          }
        } catch (Exception e) {
          System.out.println("getUNIConfigValues: "+e.getMessage());
          strResults = "Exception during getUNIConfigValues";
        }

        tempCEUNI.destroyContext("NetworkServlet.getUNIConfigValues");
      }
    }

    response.setContentType("text/html");

    try {
      PrintWriter out = response.getWriter();
      out.println(strResults);
    } catch (Exception e) {
      System.out.println("NetworkServlet-getUNIConfigValues: "+e.toString());
    }

    return(bReturn);
  }

  private boolean addUNIConfiguration(HttpServletRequest request, HttpServletResponse response) {
    boolean            bReturn = false;

    int                nDeviceId = 0;

    String             strResults = new String();
    String             strPortId = request.getParameter("port_id");
    String             strDeviceId = request.getParameter("device_id");
    String             strUniJSONObj = request.getParameter("uni_json_obj");
    String             strEvcJSONObj = request.getParameter("evc_json_obj");
    String             strEvcPerUniJSONObj = request.getParameter("evc_uni_json_obj");
    String             strBwJSONObj = request.getParameter("bw_json_obj");
    String             strIPAddress = new String();

    CEUNI              tempCEUNI = null;
    DeviceTreeTable    tempTreeTable = null;
    DeviceSearchTable  deviceSearchTable = null;
    Properties         snmpProps = null;

    String             strGetCommunity = "public";
    String             strSetCommunity = "public";

    tempTreeTable = new DeviceTreeTable();
    deviceSearchTable = new DeviceSearchTable();
    snmpProps = new Properties();

    if(CUtils.checkUseSearchDevice(strDeviceId)) {
      nDeviceId = Integer.parseInt(strDeviceId);

      if(tempTreeTable.getDeviceDNS(nDeviceId)) {
        strIPAddress = tempTreeTable.getTreeItemIPAddress();

        if(tempTreeTable.getCommunityStrings(strIPAddress)) {
          DeviceTreeItem    tempTreeItem = null;

          tempTreeItem = tempTreeTable.getDeviceTreeItem();

          strGetCommunity = tempTreeItem.getGetCommunity();
          strSetCommunity = tempTreeItem.getSetCommunity();
        }

        bReturn = true;
      }
      else {
        strResults = "ERROR";
      }
    }
    else {
   	  System.out.println("Using SEARCH values");

      if(deviceSearchTable.findDeviceSearchEntry()) {
        strIPAddress = deviceSearchTable.getIPAddress();
        bReturn = true;
      }
    }

    if(bReturn) {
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

      tempCEUNI = new CEUNI(snmpProps, 1);

      if(tempCEUNI != null) {
        try{
          if(tempCEUNI.addUNIConfiguration(strPortId, strUniJSONObj, strEvcJSONObj, strEvcPerUniJSONObj, strBwJSONObj)) {
            strResults = "Add UNI Configuration SUCCESS";
          }
          else {
            strResults = "Add UNI Configuration Failed";
          }
        } catch (Exception e) {
          System.out.println("addUNIConfiguration: "+e.getMessage());
          strResults = "Exception during addUNIConfiguration";
        }

        tempCEUNI.destroyContext("NetworkServlet.addUNIConfiguration");
      }
    }

    response.setContentType("text/html");

    try {
      PrintWriter out = response.getWriter();
      out.println(strResults);
    } catch (Exception e) {
      System.out.println("NetworkServlet-addUNIConfiguration: "+e.toString());
    }

    return(bReturn);
  }

  private boolean deleteUNIConfiguration(HttpServletRequest request, HttpServletResponse response) {
    boolean            bReturn = false;

    int                nDeviceId = 0;

    String             strResults = new String();
    String             strPortId = request.getParameter("port_id");
    String             strDeviceId = request.getParameter("device_id");
    String             strEvcCfgIndex = request.getParameter("evcindex");
    String             strBwGrpIndex = request.getParameter("bwgrpindex");
    String             strBwCfgIndex = request.getParameter("bwcfgindex");
    String             strIPAddress = new String();

    CEUNI              tempCEUNI = null;
    DeviceTreeTable    tempTreeTable = null;
    DeviceSearchTable  deviceSearchTable = null;
    Properties         snmpProps = null;

    String             strGetCommunity = "public";
    String             strSetCommunity = "public";

    tempTreeTable = new DeviceTreeTable();
    deviceSearchTable = new DeviceSearchTable();
    snmpProps = new Properties();

    if(CUtils.checkUseSearchDevice(strDeviceId)) {
      nDeviceId = Integer.parseInt(strDeviceId);

      if(tempTreeTable.getDeviceDNS(nDeviceId)) {
        strIPAddress = tempTreeTable.getTreeItemIPAddress();

        if(tempTreeTable.getCommunityStrings(strIPAddress)) {
          DeviceTreeItem    tempTreeItem = null;

          tempTreeItem = tempTreeTable.getDeviceTreeItem();

          strGetCommunity = tempTreeItem.getGetCommunity();
          strSetCommunity = tempTreeItem.getSetCommunity();
        }

        bReturn = true;
      }
      else {
        strResults = "ERROR";
      }
    }
    else {
   	  System.out.println("Using SEARCH values");

      if(deviceSearchTable.findDeviceSearchEntry()) {
        strIPAddress = deviceSearchTable.getIPAddress();

        bReturn = true;
      }
    }

    if(bReturn) {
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

      tempCEUNI = new CEUNI(snmpProps, 0);

      if(tempCEUNI != null) {
        try{
          if(tempCEUNI.deleteUNIConfiguration(strPortId, strEvcCfgIndex, strBwGrpIndex, strBwCfgIndex)) {
            strResults = "Delete UNI Configuration SUCCESS";
          }
          else {
            strResults = "Delete UNI Configuration Failed";
          }
        } catch (Exception e) {
          System.out.println("deleteUNIConfiguration: "+e.getMessage());
          strResults = "Exception during deleteUNIConfiguration";
        }

        tempCEUNI.destroyContext("Networkservlet.deleteUNIConfiguration");
      }
    }

    response.setContentType("text/html");

    try {
      PrintWriter out = response.getWriter();
      out.println(strResults);
    } catch (Exception e) {
      System.out.println("NetworkServlet-deleteUNIConfiguration: "+e.toString());
    }

    return(bReturn);
  }

  private boolean setUNIConfigValues(HttpServletRequest request, HttpServletResponse response) {
    boolean            bReturn = false;

    int                nDeviceId = 0;

    String             strResults = new String();
    String             strPortId = request.getParameter("port_id");
    String             strDeviceId = request.getParameter("device_id");
    String             strJSONObj = request.getParameter("json_obj");
    String             strIPAddress = new String();

    CEUNI              tempCEUNI = null;
    DeviceTreeTable    tempTreeTable = null;
    DeviceSearchTable  deviceSearchTable = null;
    Properties         snmpProps = null;

    String             strGetCommunity = "public";
    String             strSetCommunity = "public";

    tempTreeTable = new DeviceTreeTable();
    deviceSearchTable = new DeviceSearchTable();
    snmpProps = new Properties();

    if(CUtils.checkUseSearchDevice(strDeviceId)) {
      nDeviceId = Integer.parseInt(strDeviceId);

      if(tempTreeTable.getDeviceDNS(nDeviceId)) {
        strIPAddress = tempTreeTable.getTreeItemIPAddress();

        if(tempTreeTable.getCommunityStrings(strIPAddress)) {
          DeviceTreeItem    tempTreeItem = null;

          tempTreeItem = tempTreeTable.getDeviceTreeItem();

          strGetCommunity = tempTreeItem.getGetCommunity();
          strSetCommunity = tempTreeItem.getSetCommunity();
        }

        bReturn = true;
      }
      else {
        strResults = "ERROR";
      }
    }
    else {
   	  System.out.println("Using SEARCH values");

      if(deviceSearchTable.findDeviceSearchEntry()) {
        strIPAddress = deviceSearchTable.getIPAddress();
        bReturn = true;
      }
    }

    if(bReturn) {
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

      tempCEUNI = new CEUNI(snmpProps, 1);

      if(tempCEUNI != null) {
        try{
          if(tempCEUNI.setUNIConfigValues(strPortId, strJSONObj)) {
            strResults = tempCEUNI.getJSONResults();
          }
          else {
            strResults = "UNI Configuration Set Failed";
          }
        } catch (Exception e) {
          System.out.println("setUNIConfigValues: "+e.getMessage());
          strResults = "Exception during setUNIConfigValues";
        }

        tempCEUNI.destroyContext("NetworkServlet.setUNIConfigValues");
      }
    }

    response.setContentType("text/html");

    try {
      PrintWriter out = response.getWriter();
      out.println(strResults);
    } catch (Exception e) {
      System.out.println("NetworkServlet-setUNIConfigValues: "+e.toString());
    }

    return(bReturn);
  }
}
