package com.fenrivio.iview.network;
import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.database.IConfigLoginTable;
import com.fenrivio.iview.database.LinksTable;
import com.fenrivio.iview.database.TrapEventConfig;
import com.fenrivio.iview.iconfig.HubCtrlView;
import com.fenrivio.iview.snmp.CSNMPDevices;
import com.fenrivio.iview.utils.CUtils;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NetworkServlet extends HttpServlet {

  private boolean getDeviceTreeItem(
    HttpServletRequest request, HttpServletResponse response) {
    boolean bReturn = false;
    String strResults = new String();
    String strTempResults = new String();

    String strDeviceId = request.getParameter("device_id");
    String strGetIConfigLogin = request.getParameter("get_iconfig_login");

    String strIPAddress = new String();
    String strUserName = new String();
    String strUserPassword = new String();
    String strUserAccessType = new String();

    String strMIBSysName = new String();
    String strCurrSysName = new String();
    String strDescription = new String();
    String strCurrDescription = new String();

    String strGetCommunity = new String();
    String strMACAddress = new String();
    int    nUserId   = -1;
    int    nPos      = -1;
    int    nDeviceTypeId = 0;

    CSNMPDevices         tempSNMPDevices    = null;
    DeviceTreeItem       tempDeviceTreeItem = null;
    Properties           snmpProps          = new Properties();

    Object objUserId = null;
    DeviceTreeTable      tempTreeTable      = null;
    IConfigLoginTable    tempIConfigLoginTable = null;

    tempTreeTable      = new DeviceTreeTable();
    if ( tempTreeTable.findDevice( Integer.parseInt(strDeviceId) ) ) {
      // Update MAC Address, SysName and Device Description
      tempDeviceTreeItem = tempTreeTable.getDeviceTreeItem();
      strIPAddress       = tempDeviceTreeItem.getIPAddress();
      strGetCommunity    = tempDeviceTreeItem.getGetCommunity();
      nDeviceTypeId      = tempDeviceTreeItem.getDeviceTypeId();
      strMACAddress      = tempDeviceTreeItem.getMACAddress();

      snmpProps.setProperty( "snmpIp",           strIPAddress    );
      snmpProps.setProperty( "snmpGetCommunity", strGetCommunity );
      snmpProps.setProperty( "snmpPort",         "161"           );
      snmpProps.setProperty( "snmpVersion",      "2"             );

      tempSNMPDevices = new CSNMPDevices( snmpProps, 0 );
      if ( strMACAddress.length() == 0 ) {
        if ( tempSNMPDevices.performGetMACAddress() ) {
          strMACAddress = tempSNMPDevices.getMACAddress();
          if ( strMACAddress.length() > 0 ) {
            tempDeviceTreeItem.setMACAddress( strMACAddress );
            tempTreeTable.setUpdateDeviceTreeItem( tempDeviceTreeItem );
            tempTreeTable.updateDevice();
            tempTreeTable.findDevice( Integer.parseInt(strDeviceId) );
          }// End if
        }// End if
      }// End if

      if ( tempSNMPDevices.performGetSysName( nDeviceTypeId ) ) {
        strMIBSysName = tempSNMPDevices.getSysName();
        if ( strMIBSysName.length() > 0 ) {
          strCurrSysName = tempDeviceTreeItem.getSysName();
          if ( strCurrSysName.compareTo(strMIBSysName) != 0 ) {
            tempDeviceTreeItem.setSysName( strMIBSysName );
            tempTreeTable.setUpdateDeviceTreeItem( tempDeviceTreeItem );
            tempTreeTable.updateDevice();
            tempTreeTable.findDevice( Integer.parseInt(strDeviceId) );
          }// End if
        }// End if
      }// End if

      if ( tempSNMPDevices.performGetDescription( nDeviceTypeId ) ) {
        strDescription = tempSNMPDevices.getDescription();
        if ( strDescription.length() > 0 ) {
          strCurrDescription = tempDeviceTreeItem.getDescription();
          if ( strCurrDescription.compareTo(strDescription) != 0 ) {
            tempDeviceTreeItem.setDescription( strDescription );
            tempTreeTable.setUpdateDeviceTreeItem( tempDeviceTreeItem );
            tempTreeTable.updateDevice();
            tempTreeTable.findDevice( Integer.parseInt(strDeviceId) );
          }// End if
        }// End if
      }// End if

      strResults = tempTreeTable.getJSONObject();

      // Add the IConfig Info if requested
      if ( "true".equals(strGetIConfigLogin) ) {
        // The user_id should be included in the session request
        objUserId = request.getSession().getAttribute("user_id");
        nUserId = Integer.parseInt( objUserId.toString() );

        tempIConfigLoginTable = new IConfigLoginTable();
        if ( tempIConfigLoginTable.getUserLoginInfo( nUserId, strIPAddress ) ) {
          strUserName       = tempIConfigLoginTable.getUserName();
          strUserPassword   = tempIConfigLoginTable.getUserPassword();
          strUserAccessType = tempIConfigLoginTable.getUserAccessType();


          // Insert the login info before the first closing brace
          nPos = strResults.indexOf('}');
          if ( nPos != -1 ) {
            strTempResults = strResults.substring( 0, nPos );
            strTempResults += ",\"iConfigName\":\"";
            strTempResults += strUserName;
            strTempResults += "\",\"iConfigPassword\":\"";
            strTempResults += strUserPassword;
            strTempResults += "\",\"iConfigAccessType\":\"";
            strTempResults += strUserAccessType;
            strTempResults += "\"}";
            strResults = strTempResults;
            System.out.println( "NetworkServlet.getDeviceTreeItem: iConfig login info added for "+strIPAddress );
          }// End if
        }// End if
      }// End if
      tempSNMPDevices.destroyContext( "NetworkServlet.getDeviceTreeItem" );
    }// End if
    else {
      strResults = "Failed to find device.";
    }// End if-else

    // Get the browsers pipe
    response.setContentType("text/html");
    try {
      PrintWriter out = response.getWriter();

      // Send the JSON stream ...
      out.println( strResults );
    }// End try
    catch (Exception e) {
      System.out.println( "NetworkServlet.getDeviceTreeItem: "+e.toString() );
    }// End try-catch

    return bReturn;
  }// End getDeviceTreeItem method


  private boolean updateDeviceTreeItem(
    HttpServletRequest request, HttpServletResponse response) {
    boolean bReturn = false;
    String strResults = new String();

    String strJSON = request.getParameter("json_object_string");

    DeviceTreeTable tempTreeTable = new DeviceTreeTable();
    if ( tempTreeTable.setDeviceInfo( strJSON ) ) {
      if ( updateNetworkCommunityStrings() ) {
        if ( tempTreeTable.updateDevice() ) {
          strResults = "Device was successfully updated.";
        }// End if
        else {
          strResults = "Device update failed.";
        }// End else
      }// End if
      else {
        strResults = "Device update failed.";
      }// End else
    }// End if
    else {
      strResults = "Device update failed.";
    }// End else

    // Get the browsers pipe
    response.setContentType("text/html");
    try {
      PrintWriter out = response.getWriter();

      // Send the result ...
      out.println( strResults );
    }// End try
    catch (Exception e) {
      System.out.println( "NetworkServlet.updateDeviceTreeItem: "+e.toString() );
    }// End try-catch

    return bReturn;
  }// End updateDeviceTreeItem method


  private boolean updateNetworkCommunityStrings() {
    boolean        bReturn = false;
    HubCtrlView    tempHubCtrlView = null;

    tempHubCtrlView = new HubCtrlView();
    tempHubCtrlView.openSession( "admin", "admin", "192.168.10.180" );
    if ( tempHubCtrlView.isInSession() ) {
      bReturn = true;
      tempHubCtrlView.closeSession();
    }// End if

    return bReturn;
  }// End updateNetworkCommunityStrings method


  private boolean getDeviceSessionData(
    HttpServletRequest request, HttpServletResponse response) {
    boolean bReturn = false;
    String  strResults = "";

    String strUserName = request.getParameter("name");
    String strUserPassword = request.getParameter("password");
    String strIPAddress = request.getParameter("ipaddress");
    request.getParameter("community");
    String strRememberMe = request.getParameter("remember");
    request.getParameter("command");

    String  strJSONResults = new String();
    String  strIPList      = new String();
    String  strUserList    = new String();
    String  strMIBList     = new String();
    String  strTrapList    = new String();
    String  strUserType    = new String();

    int     nUserId       = -1;
    Object  objUserId     = null;
    HubCtrlView  tempHubCtrlView = null;

    tempHubCtrlView = new HubCtrlView();
    if ( tempHubCtrlView.openSession( strUserName, strUserPassword, strIPAddress ) ) {
      if ( tempHubCtrlView.isInSession() ) {
        if ( tempHubCtrlView.findIPDef() ) {
          String[] strCurrent = tempHubCtrlView.getCurrentIPAddresses();
          String[] strNew     = tempHubCtrlView.getSavedIPAddresses();

          // CURRENT --------------------------------------------------------------------------------
          strIPList = "\"current_ip_address\":\"";
          strIPList += strCurrent[0];
          strIPList += "\",\"current_subnet_mask\":\"";
          strIPList += strCurrent[1];
          strIPList += "\",\"current_default_gateway\":\"";
          strIPList += strCurrent[2];

          // NEW ------------------------------------------------------------------------------------
          strIPList += "\",\"new_ip_address\":\"";
          strIPList += strNew[0];
          strIPList += "\",\"new_subnet_mask\":\"";
          strIPList += strNew[1];
          strIPList += "\",\"new_default_gateway\":\"";
          strIPList += strNew[2];

          // DHCP -----------------------------------------------------------------------------------
          strIPList += "\",\"enable_dhcp\":\"";
          strIPList += Integer.toString( tempHubCtrlView.getDHCPSetting() );
          strIPList += "\"";
        }// End if
        else {
          strResults = "\"ERROR\":\"Failed to retrieve data.\"";
        }// End if-else

        strUserList = tempHubCtrlView.findUsers(strUserName, strUserPassword);
        strMIBList = tempHubCtrlView.findMIBDefs();
        strTrapList = tempHubCtrlView.findTraps();
        tempHubCtrlView.closeSession();
        String strUserAccessType = tempHubCtrlView.getLoginUserAccessType();

        strUserType  = "\"UserTypeName\":\"";
        strUserType += strUserName;
        strUserType += "\",\"UserTypePassword\":\"";
        strUserType += strUserPassword;
        strUserType += "\",\"UserTypeAccess\":\"";
        strUserType += strUserAccessType;
        strUserType += "\"";

		// If it is a new build date, add "IsNewBuildDate":"true"
		Network tempNetwork = new Network();
		int nDeviceTypeId = 0;
		String strIsNewBuildDate = new String();
		boolean isture = false;
		if (tempNetwork.findIMCModule( strIPAddress, "", 0 ))
		{
			DeviceTreeItem tempItem = tempNetwork.getDeviceTreeItem();
			nDeviceTypeId = tempItem.getDeviceTypeId();
			if(nDeviceTypeId == 18)
			{
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm"); 
				String budateStr = tempItem.getBuildDate();
				System.out.println("iMediaChassis " + strIPAddress + ", Build Date : " + budateStr); 
				try {
					Date budate = sdf.parse(budateStr);
					Date newdate = sdf.parse("2018/12/01 00:00");
					isture = (budate.compareTo(newdate) > 0) ? true : false; 
				} catch (ParseException e) { 
					e.printStackTrace(); 
				}
			}
		}
		strIsNewBuildDate  = "\"IsNewBuildDate\":\"";
		strIsNewBuildDate += (isture) ? "true" : "false";
		strIsNewBuildDate += "\"";

        strJSONResults  = "{";
        strJSONResults += strIPList;
        strJSONResults += ",";
        strJSONResults += strUserList;
        strJSONResults += ",";
        strJSONResults += strMIBList;
        strJSONResults += ",";
        strJSONResults += strTrapList;
        strJSONResults += ",";
        strJSONResults += strUserType;
        strJSONResults += ",";
        strJSONResults += strIsNewBuildDate;
        strJSONResults += "}";

        strResults = strJSONResults;
        System.out.println( "NetworkServlet.getDeviceSessionData: session data built for "+strIPAddress );
        bReturn = true;

        if ( "true".equals(strRememberMe) ) {
          // The user_id should be included in the session request
          objUserId = request.getSession().getAttribute("user_id");
          nUserId   = Integer.parseInt( objUserId.toString() );

          IConfigLoginTable tempIConfigLoginTable = new IConfigLoginTable();
          tempIConfigLoginTable.setUserLoginInfo( nUserId,
                                                  strIPAddress,
                                                  strUserName,
                                                  strUserPassword,
                                                  strUserAccessType );
        }// End if
      }// End if
      else {
        strResults  = "{";
        strResults += "\"ERROR\":\"Failed to Open Session\"";
        strResults += "}";
      }// End if-else
    }// End if
    else {
      strResults  = "{";
      strResults += "\"ERROR\":\"";
      strResults += tempHubCtrlView.getSNMPError();
      strResults += "\"";
      strResults += "}";
    }// End else

    // Get the browsers pipe
    response.setContentType("text/html");
    try {
      PrintWriter out = response.getWriter();

      // Send the JSON stream ...
      out.println( strResults );
    }// End try
    catch (Exception e) {
      System.out.println( "NetworkServlet.getDeviceSessionData: "+e.toString() );
    }// End try-catch

    return bReturn;
  }// End getDeviceSessionData method



  //************************************************************************************************
  //*
  //*                               IConfig Users Handling
  //*
  //************************************************************************************************
  private boolean saveIConfigUsers(
    HttpServletRequest request, HttpServletResponse response) {
    boolean bReturn = false;

    String strUserName         = request.getParameter("name");
    String strUserPassword     = request.getParameter("password");
    String strIPAddress        = request.getParameter("ipaddress");
    String strNewUsersJSON     = request.getParameter("new_users_json_string");
    String strDelUsersJSON     = request.getParameter("delete_users_json_string");

    String  strResults = "";
    HubCtrlView  tempHubCtrlView = null;

    tempHubCtrlView = new HubCtrlView();
    if ( tempHubCtrlView.openSession( strUserName, strUserPassword, strIPAddress ) ) {
      if ( tempHubCtrlView.isInSession() ) {
        if ( tempHubCtrlView.updateIConfigUsers( strNewUsersJSON, strDelUsersJSON ) ) {
          strResults = "Updates to User Configurations were successful";
        }// End if
        else {
          strResults = "ERROR : Updates to User Configurations failed";
        }// End else

        tempHubCtrlView.closeSession();
        try { Thread.sleep(3000L);// WAIT 3 SECONDS
        }// End try
        catch (Exception e) {
          System.out.println( "NetworkServlet:saveIConfigUsers = "+e.toString() );
        }// End try-catch
      }// End if
    }// End if
    else {
      strResults = "ERROR : Failed to open session.";
    }// End if-else

    // Get the browsers pipe
    response.setContentType("text/html");
    try {
      PrintWriter out = response.getWriter();

      // Send the result ...
      out.println( strResults );
    }// End try
    catch (Exception e) {
      System.out.println( "NetworkServlet.saveIConfigUsers: "+e.toString() );
    }// End try-catch

    return bReturn;
  }// End saveIConfigUsers method


  //************************************************************************************************
  //*
  //*                              IConfig MIB Definitions
  //*
  //************************************************************************************************
  private boolean saveIConfigMIBs(
    HttpServletRequest request, HttpServletResponse response) {
    boolean bReturn = false;

    String strUserName        = request.getParameter("name");
    String strUserPassword    = request.getParameter("password");
    String strIPAddress       = request.getParameter("ipaddress");
    String strNewMIBsJSON     = request.getParameter("new_mibs_json_string");
    String strCurrMIBsJSON    = request.getParameter("curr_mibs_json_string");

    String  strResults = "";
    HubCtrlView  tempHubCtrlView = null;

    tempHubCtrlView = new HubCtrlView();
    if ( tempHubCtrlView.openSession( strUserName, strUserPassword, strIPAddress ) ) {
      if ( tempHubCtrlView.isInSession() ) {
        if ( tempHubCtrlView.updateIConfigMIBs( strNewMIBsJSON, strCurrMIBsJSON ) ) {
          strResults = "Updates to MIB Configurations were successful";
        }// End if
        else {
          strResults = "ERROR : Updates to MIB Configurations failed";
        }// End else

        tempHubCtrlView.closeSession();
        try { Thread.sleep(3000L);// WAIT 3 SECONDS
        }// End try
        catch (Exception e) {
          System.out.println( "NetworkServlet:saveIConfigMIBs = "+e.toString() );
        }// End try-catch
      }// End if
    }// End if
    else {
      strResults = "ERROR : Failed to open session.";
    }// End if-else

    // Get the browsers pipe
    response.setContentType("text/html");
    try {
      PrintWriter out = response.getWriter();

      // Send the result ...
      out.println( strResults );
    }// End try
    catch (Exception e) {
      System.out.println( "NetworkServlet.saveIConfigMIBs: "+e.toString() );
    }// End try-catch

    return bReturn;
  }// End saveIConfigMIBs method


  //************************************************************************************************
  //*
  //*                                IConfig Traps Handling
  //*
  //************************************************************************************************
  private boolean saveIConfigTraps(
    HttpServletRequest request, HttpServletResponse response) {
    boolean  bReturn         = false;
    boolean  bFoundHost      = false;
    boolean  bFoundDevice    = false;

    String strUserName      = request.getParameter("name");
    String strUserPassword  = request.getParameter("password");
    String strIPAddress     = request.getParameter("ipaddress");
    String strNewTrapsJSON  = request.getParameter("new_traps_json_string");
    String strCurrTrapsJSON = request.getParameter("curr_traps_json_string");
    String strHostJSON      = new String();
    String strServerIPAddress;

    String  strResults       = "";
    HubCtrlView  tempHubCtrlView  = null;
    TrapEventConfig tempTrapEventConfig = null;

    try {
      InetAddress serverIP = InetAddress.getLocalHost();
      strServerIPAddress = serverIP.getHostAddress();
      tempHubCtrlView = new HubCtrlView();
      tempTrapEventConfig = new TrapEventConfig();
      if ( tempHubCtrlView.openSession( strUserName, strUserPassword, strIPAddress ) ) {
        if ( tempHubCtrlView.isInSession() ) {
          if ( tempHubCtrlView.updateIConfigTraps( strNewTrapsJSON, strCurrTrapsJSON,
                                                   strServerIPAddress ) ) {
            bFoundHost   = tempHubCtrlView.getFoundHost();
            bFoundDevice = tempTrapEventConfig.getDeviceTrapConfig( strIPAddress, 0 );
            if( bFoundHost == false && bFoundDevice == false )
            {
              // Trap was not added.
              strResults = "Updates to Trap Configurations were successful";
            }
            else if ( bFoundHost == false && bFoundDevice == true )
            {
              // The host is no longer set on the device, disable listening to trap events
              tempTrapEventConfig.disableTrapListening();
              strResults = "Updates to Trap Configurations were successful";
            }
            else if ( bFoundHost == true && bFoundDevice == false )
            {
              // The device was selected, need to add device data to database
              strHostJSON = tempHubCtrlView.getHostJSON();
              if( tempTrapEventConfig.buildInsertJSONString( strIPAddress, strUserName,
                                                             strUserPassword, strHostJSON ) ) {
                tempTrapEventConfig.updateDeviceTrapConfig(
                  tempTrapEventConfig.getJSONResultsString() );
              }// End if
              strResults = "Updates to Trap Configurations were successful";
            }
            else if ( bFoundHost == true && bFoundDevice == true )
            {
              strHostJSON = tempHubCtrlView.getHostJSON();
              if( tempTrapEventConfig.buildUpdateJSONString( strUserName, strUserPassword,
                                                             strHostJSON ) ) {
                tempTrapEventConfig.updateDeviceTrapConfig(
                  tempTrapEventConfig.getJSONResultsString() );
              }// End if
              strResults = "Updates to Trap Configurations were successful";
            }
          }// End if
          else {
            strResults = "ERROR : Updates to Trap Configurations failed";
          }// End else

          tempHubCtrlView.closeSession();
          try { Thread.sleep(3000L);// WAIT 3 SECONDS
          }// End try
          catch (Exception e) {
            System.out.println( "NetworkServlet:saveIConfigTraps = "+e.toString() );
          }// End try-catch
        }// End if
      }// End if
      else {
        strResults = "ERROR : Failed to open session.";
      }// End if-else
    }// End try
    catch (Exception e) {
      System.out.println( "NetworkServlet:saveIConfigTraps = "+e.toString() );
      strResults = "ERROR: Failed to retrieve host address";
    }// End catch

    // Get the browsers pipe
    response.setContentType("text/html");
    try {
      PrintWriter out = response.getWriter();

      // Send the result ...
      out.println( strResults );
    }// End try
    catch (Exception e) {
      System.out.println( "NetworkServlet.saveIConfigTraps: "+e.toString() );
    }// End try-catch

    return bReturn;
  }// End saveIConfigTraps method


  //************************************************************************************************
  //*
  //*                                    Link Handling
  //*
  //************************************************************************************************
  private boolean saveLink( HttpServletRequest request, HttpServletResponse response ) {
    boolean bReturn = false; // flag indicating success or failure

    String strJSONObj = request.getParameter("json_obj");
    String strResults = new String();
    LinksTable       tempLinksTable        = new LinksTable();
    boolean          sqlInj 			   = false;
    CUtils cutil					       = new CUtils();
    
    if(strJSONObj!=null && !strJSONObj.equals(""))
	 {
		sqlInj = cutil.checkSQLInjection( strJSONObj );
	 }
    if( !sqlInj )
    {
	    if ( tempLinksTable.saveLink( strJSONObj ) ) {
	      strResults = tempLinksTable.getJSONResultsString();
	    }// End if
	    else {
	      strResults = "ERROR - Failed to Save Link.";
	    }// End else
	 } else {
	 	strResults = "ERROR - Failed to Save Link.";
	} 

    // Get the browsers pipe
    response.setContentType("text/html");
    try {
      PrintWriter out = response.getWriter();

      // Send the JSON stream ...
      out.println( strResults );
    }// End try
    catch (Exception e) {
      System.out.println( "NetworkServlet-saveLink: "+e.toString() );
    }// End try-catch

    return bReturn;
  }// End saveLink method

}// End NetworkServlet class
