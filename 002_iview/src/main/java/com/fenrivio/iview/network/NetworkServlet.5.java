package com.fenrivio.iview.network;
import com.fenrivio.iview.database.DeviceSearchTable;
import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.database.DeviceTypeTable;
import com.fenrivio.iview.database.SystemTable;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import com.fenrivio.iview.ui.components.chassis.Chassis;
import com.fenrivio.iview.ui.components.utils.IMCPROMFileReader;
import com.fenrivio.iview.utils.CUtils;
import java.io.PrintWriter;
import java.util.Properties;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NetworkServlet extends HttpServlet {

    private boolean performSearchDevice(HttpServletRequest request, HttpServletResponse response) {
        boolean bReturn = false;
        String strResults = new String();
        String strIPAddress = new String();
        String strSetCommunity = new String();
        String strGetCommunity = new String();
        String strJSONObj = request.getParameter("json_obj");
        int nMfgSearchType = Integer.parseInt(request.getParameter("mfg_search_type"));
        Chassis tempChassis = null;
        int nDeviceTypeId = -1;
        DeviceSearchTable deviceSearchTable = new DeviceSearchTable();

        Properties snmpProps = new Properties();
        Network tempNetwork = new Network();
        boolean sqlInj = false;
        CUtils cutil = new CUtils();
        if (strJSONObj != null && !strJSONObj.equals("")){
    	 sqlInj = cutil.checkSQLInjection(strJSONObj);
        }
        if(!sqlInj){
        if (parseSNMPJSON(strJSONObj)) {
            snmpProps = getSNMPProperties();
            tempChassis = new Chassis(snmpProps);

            strIPAddress = snmpProps.getProperty("snmpIp");
            strGetCommunity = snmpProps.getProperty("snmpGetCommunity");
            strSetCommunity = snmpProps.getProperty("snmpSetCommunity");

            if (nMfgSearchType == 1)/* Base Modules*/
            {
                //Try to discover the device
                if (tempNetwork.findIMCModule(strIPAddress, "", 0)) {
                    DeviceTreeItem tempItem = tempNetwork.getDeviceTreeItem();
                    System.out.println("performSearchDevice, DeviceID: " + Integer.toString(tempItem.getDeviceTypeId()));
                    nDeviceTypeId = tempItem.getDeviceTypeId();
                    //Update the snmpProps with the DeviceTypeId
                    snmpProps.setProperty("snmpDeviceTypeId", Integer.toString(nDeviceTypeId));
                    //Save the snmpProps in a table of the database.
                    deviceSearchTable.updateDeviceSearchTable(snmpProps);

                    if (tempChassis.buildChassisView(nDeviceTypeId)) {
                        strResults = tempChassis.getResultsPage();
                    } else {
                        strResults = tempChassis.getSNMPError();
                    }
                } else {
                    strResults = "Search for '" + escapeHtml(strIPAddress) + "'- FAILED";
                }
            } else if (nMfgSearchType == 2)/* Advanced Modules*/
            {
                if (tempNetwork.findAdvModule(strIPAddress, "", 0, strGetCommunity, strSetCommunity)) {
                    DeviceTreeItem tempItem = tempNetwork.getDeviceTreeItem();
                    System.out.println("performSearchDevice, DeviceID: " + Integer.toString(tempItem.getDeviceTypeId()));
                    nDeviceTypeId = tempItem.getDeviceTypeId();
                    //Update the snmpProps with the DeviceTypeId
                    snmpProps.setProperty("snmpDeviceTypeId", Integer.toString(nDeviceTypeId));
                    //Save the snmpProps in a table of the database.
                    deviceSearchTable.updateDeviceSearchTable(snmpProps);

                    if (tempChassis.buildChassisView(nDeviceTypeId)) {
                        strResults = tempChassis.getResultsPage();
                    } else {
                        strResults = tempChassis.getSNMPError();
                    }
                } else {
                    strResults = "Search for '" + escapeHtml(strIPAddress) + "'- FAILED";
                }
            } else if (nMfgSearchType == 3)/* Advanced Switch*/
            {
                if (tempNetwork.findAdvSwitchModule(strIPAddress, "", 0, strGetCommunity, strSetCommunity)) {
                    DeviceTreeItem tempItem = tempNetwork.getDeviceTreeItem();
                    System.out.println("performSearchDevice, DeviceID: " + Integer.toString(tempItem.getDeviceTypeId()));
                    nDeviceTypeId = tempItem.getDeviceTypeId();
                    //Update the snmpProps with the DeviceTypeId
                    snmpProps.setProperty("snmpDeviceTypeId", Integer.toString(nDeviceTypeId));
                    //Save the snmpProps in a table of the database.
                    deviceSearchTable.updateDeviceSearchTable(snmpProps);

                    if (tempChassis.buildChassisView(nDeviceTypeId)) {
                        strResults = tempChassis.getResultsPage();
                    } else {
                        strResults = tempChassis.getSNMPError();
                    }
                } else {
                    strResults = "Search for '" + escapeHtml(strIPAddress) + "'- FAILED";
                }
            }
            /* Advanced Injector*/
            else if (nMfgSearchType == 5) {
                if (tempNetwork.findAdvInjectorModule(strIPAddress, "", 0, strGetCommunity, strSetCommunity)) {
                    DeviceTreeItem tempItem = tempNetwork.getDeviceTreeItem();
                    System.out.println("performSearchDevice, DeviceID: " + Integer.toString(tempItem.getDeviceTypeId()));
                    nDeviceTypeId = tempItem.getDeviceTypeId();
                    //Update the snmpProps with the DeviceTypeId
                    snmpProps.setProperty("snmpDeviceTypeId", Integer.toString(nDeviceTypeId));
                    //Save the snmpProps in a table of the database.
                    deviceSearchTable.updateDeviceSearchTable(snmpProps);

                    if (tempChassis.buildChassisView(nDeviceTypeId)) {
                        strResults = tempChassis.getResultsPage();
                    } else {
                        strResults = tempChassis.getSNMPError();
                    }
                } else {
                    strResults = "Search for '" + escapeHtml(strIPAddress) + "'- FAILED";
                }
            }
        } else {
            strResults = "Search '- FAILED TO PARSE PROPERTIES";
        }
        }else{
        	strResults = "Search  - FAILED TO PARSE PROPERTIES";
        }
        response.setContentType("text/html");

        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch (Exception e) {
            System.out.println("NetworkServlet:performSearchDevice " + e.toString());
        }

        return bReturn;
    }

    private boolean searchDevice(HttpServletRequest request, HttpServletResponse response) {
        boolean bReturn = false;
        String strResults = new String();
        Chassis tempChassis = null;
        String strJSONObj = request.getParameter("json_obj");

        Properties snmpProps = new Properties();

        if (parseSNMPJSON(strJSONObj)) {
            snmpProps = getSNMPProperties();
            tempChassis = new Chassis(snmpProps);

            if (tempChassis.buildChassisView()) {
                strResults = tempChassis.getResultsPage();
            } else {
                strResults = tempChassis.getSNMPError();
                System.out.println("searchDevice: " + strResults);
            }
        } else {
            strResults = "Search Device '- FAILED TO PARSE PROPERTIES";
        }

        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);

        } catch (Exception e) {
            System.out.println("ChassisServlet searchDevice: " + e.toString());
        }


        return bReturn;
    }

    private boolean processImportRequest(HttpServletRequest request, HttpServletResponse response) {
        boolean bReturn = false;
        String strResults = new String();
        String strFilename = request.getParameter("filename");
        DeviceTreeTable tempTreeTable = new DeviceTreeTable();
        Object objUserId = null;
        int nUserId = 0;

        objUserId = request.getSession().getAttribute("user_id");
        if (objUserId != null) {
            nUserId = Integer.parseInt(objUserId.toString());
        }
        if (tempTreeTable.processImportRequest(strFilename, nUserId)) {
            strResults = tempTreeTable.getJSONObject();
        } else {
            strResults = "Import Device List FAILED";
        }

        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);

        } catch (Exception e) {
            System.out.println("NetworkServlet.processImportRequest: " + e.toString());
        }

        return bReturn;
    }

    private boolean getImportFileList(HttpServletRequest request, HttpServletResponse response) {
        boolean bReturn = false;
        String strResults = new String();
        IMCPROMFileReader tempFileReader = new IMCPROMFileReader();
        SystemTable tempSystemTable = new SystemTable();
        String strImportPath = new String();

        if (tempSystemTable.findImportFilePath()) {
            strImportPath = tempSystemTable.getImportFilePath();
            tempFileReader.loadImportFileList(strImportPath);
            strResults = tempFileReader.getJSONObject();
        }

        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);

        } catch (Exception e) {
            System.out.println("NetworkServlet: getImportFileList : " + e.toString());
        }

        return bReturn;
    }

    private boolean updateIPAddressing(HttpServletRequest request, HttpServletResponse response) {
        boolean bReturn = false;
        String strJSONObj = request.getParameter("json_obj");
        Network tempNetwork = null;
        String strResults = new String();

        try {

            tempNetwork = new Network();
            if (tempNetwork.updateIPAddressing(strJSONObj)) {
                strResults = "<span class=\"good\"> COMPLETE: Device Network Settings have been changed.<span>";
            } else {
                strResults = "<span class=\"bad\"> ERROR: Device Network Settings have not been changed.<span>";
            }
        } catch (Exception ex) {
        }

        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);

        } catch (Exception e) {
            System.out.println("NetworkServlet.updateIPAddressing: " + e.toString());
        }

        return bReturn;
    }

    private boolean addDevices(HttpServletRequest request, HttpServletResponse response) {
        boolean bReturn = false;
        boolean bOk = false;
        String strJSONObj = request.getParameter("json_obj");
        StringBuffer strJSONResults = new StringBuffer();
        JSONObject objTemp = null;
        int nTotalDevicesToAdd = 0;
        int nLoop = 0;
        int nUpdateIpAddressing = 0;
        DeviceTreeTable tempTreeTable = new DeviceTreeTable();
        DeviceTypeTable tempDeviceTypeTable = new DeviceTypeTable();

        try {
            strJSONResults.append("{\"RESULTS_OBJ\":[");
            JSONObject objJSON = new JSONObject(new JSONTokener(strJSONObj));
            JSONArray arrayJSON = objJSON.getJSONArray("DEVICES_TO_ADD");
            nTotalDevicesToAdd = arrayJSON.length();
            for (nLoop = 0; nLoop < nTotalDevicesToAdd; nLoop++) {
                bOk = false;
                DeviceTreeItem tempDeviceTreeItem = new DeviceTreeItem();
                objTemp = arrayJSON.getJSONObject(nLoop);

                //first get the value for changing the IP Addressing
                nUpdateIpAddressing = objTemp.getInt("CHANGE_IP");

                Network tempNetwork = new Network();

                if (nUpdateIpAddressing == 1) {
                    System.out.println("NEED TO CHANGE IP ADDRESSING");
                    bOk = tempNetwork.setIPAddressing(objTemp);
                } else {
                    System.out.println("NEED TO CHECK PROVIEW FUNCTION");
                    bOk = tempNetwork.updateProViewFunction(objTemp);
                }
                if (bOk) {
                    tempDeviceTreeItem.setParentId(objTemp.getInt("PARENT_ID"));
                    tempDeviceTreeItem.setDeviceTypeId(objTemp.getInt("DEVICE_TYPE_ID"));
                    tempDeviceTreeItem.setSysName(objTemp.getString("SYS_NAME"));
                    tempDeviceTreeItem.setDescription(objTemp.getString("DESCRIPTION"));
                    int nDHCP = objTemp.getInt("DHCP");
                    if(nDHCP == 1)
                    	tempDeviceTreeItem.setIPAddress(tempNetwork.getNewIPAddress());
                    else
                    	tempDeviceTreeItem.setIPAddress(objTemp.getString("IP_ADDRESS"));
                    tempDeviceTreeItem.setMACAddress(objTemp.getString("MAC_ADDRESS"));
                    tempDeviceTreeItem.setBuildDate("");
                    tempDeviceTreeItem.setPromVersion(objTemp.getString("PROM_VERSION"));
                    tempDeviceTreeItem.setPromFilename("");
                    tempDeviceTreeItem.setGetCommunity(objTemp.getString("GET_COMMUNITY"));
                    tempDeviceTreeItem.setSetCommunity(objTemp.getString("SET_COMMUNITY"));
                    tempDeviceTreeItem.setUseDNS(0);
                    tempDeviceTreeItem.setDNS("");
                    tempDeviceTreeItem.setSerialNumber("");
                    tempDeviceTreeItem.setPartNumber("");
                    tempDeviceTreeItem.setDeviceTypeIdDesc(tempDeviceTypeTable.getDeviceTypeDescription(objTemp.getInt("DEVICE_TYPE_ID")));
                    tempDeviceTreeItem.setDeviceStatus(1);
                    if (tempTreeTable.addDevice(tempDeviceTreeItem)) {
                        strJSONResults.append("{\"JSON_INDEX\":\"" + objTemp.getString("JSON_INDEX") + "\",\"RESULTS\":\"PASS\"},");
                    } else {
                        strJSONResults.append("{\"JSON_INDEX\":\"" + objTemp.getString("JSON_INDEX") + "\",\"RESULTS\":\"FAIL\"},");
                    }
                } else {
                    strJSONResults.append("{\"JSON_INDEX\":\"" + objTemp.getString("JSON_INDEX") + "\",\"RESULTS\":\"FAIL\"},");
                }
            }
        } catch (Exception ex) {
        }
        strJSONResults = new StringBuffer(checkForComma(strJSONResults.toString()));
        strJSONResults.append("]}");


        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strJSONResults.toString());

        } catch (Exception e) {
            System.out.println("NetworkServlet.addDevices: " + e.toString());
        }

        return bReturn;
    }

    private static String escapeHtml(String strValue) {
        if (strValue == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(strValue.length());
        for (int i = 0; i < strValue.length(); i++) {
            char c = strValue.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
