package com.fenrivio.iview.network;

import com.fenrivio.iview.database.DeviceSearchTable;
import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.database.IConfigLoginTable;
import com.fenrivio.iview.database.TrapEventConfig;
import com.fenrivio.iview.database.ZTPConfigTable;
import com.fenrivio.iview.ui.components.chassis.Chassis;
import com.fenrivio.iview.utils.CUtils;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Properties;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class NetworkServlet extends HttpServlet {

    private boolean getJREMemory() {

        boolean bReturn = false;
        int mb = 1036288;

        //Getting the runtime reference from system
        Runtime runtime = Runtime.getRuntime();

        StringBuffer buff = new StringBuffer();
        buff.append("\n\n#### Heap Utilization Statistics [MB] ####\n\n");

        //Print the maximum memory
        buff.append("Maximum Memory Allowed for JVM: ");

        buff.append((runtime.maxMemory()) / mb);
        buff.append(" MB\n");

        //Print the total memory
        buff.append("Memory Currently Allocated in JVM: ");

        buff.append(runtime.totalMemory() / mb);
        buff.append(" MB\n");

        //Print the free memory
        buff.append("Free Memory in JVM: ");

        buff.append(runtime.freeMemory() / mb);
        buff.append(" MB\n");

        //Print the used memory
        buff.append("Used Memory in JVM: ");

        buff.append((runtime.totalMemory() - runtime.freeMemory()) / mb);
        buff.append(" MB\n\n");

        System.out.println(buff.toString());

        return (bReturn);

    }

    private boolean getChassisList(HttpServletRequest request, HttpServletResponse response) {
        boolean bReturn = false;
        String strResults = new String();
        String strIPAddress = new String();

        String strDeviceId = request.getParameter("device_id");
        String strUseDNS = request.getParameter("use_dns");

        String strDNSName = new String();
        String strError = new String();
        String strNewIPAddress = new String();

        int nUseDNS = 0;
        int nDeviceId = 0;

        Chassis tempChassis = null;
        DeviceTreeTable tempTreeTable = new DeviceTreeTable();
        IConfigLoginTable tempIConfigLoginTable = new IConfigLoginTable();
        TrapEventConfig tempTrapEventConfig = new TrapEventConfig();
        DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
        Properties snmpProps = new Properties();

        HashMap<String, String> urlParameters = createParameterMap(request);
        HttpSession session = request.getSession();
        if (session == null || session.getAttribute("user_id") == null || session.getAttribute("user_name") == null || session.getAttribute("user_level") == null) {
            strResults = "Failed to getChassisList: User Not Login";
            System.out.println("Failed to getChassisList: User Not Login");
            response.setContentType("text/html");
            try {
                PrintWriter out = response.getWriter();
                out.println(strResults);
            } catch (Exception e) {
                System.out.println("NetworkServlet.getChassisList: " + e.toString());
            }
            return bReturn;
        }

        long startTime = System.currentTimeMillis();
        getJREMemory();

        if (CUtils.checkUseSearchDevice(strDeviceId)) {
            nUseDNS = Integer.parseInt(strUseDNS);
            nDeviceId = Integer.parseInt(strDeviceId);

            if (tempTreeTable.getDeviceDNS(nDeviceId)) {
                strIPAddress = tempTreeTable.getTreeItemIPAddress();
                strDNSName = tempTreeTable.getDeviceDNSName();

                if (nUseDNS == 1) {
                    // Re-resolve the DNS name and propagate a changed address to the stored tables
                    try {
                        InetAddress tempInetAddress = InetAddress.getByName(strDNSName);
                        strNewIPAddress = tempInetAddress.getHostAddress();

                        if (strIPAddress.compareTo(strNewIPAddress) != 0) {
                            tempTreeTable.updateDeviceIPAddress(strIPAddress, strNewIPAddress);
                            tempIConfigLoginTable.updateDeviceIPAddress(strIPAddress, strNewIPAddress);
                            tempTrapEventConfig.updateDeviceIPAddress(strIPAddress, strNewIPAddress);
                            strIPAddress = strNewIPAddress;
                        }
                        bReturn = true;

                    } catch (Exception e) {
                        bReturn = false;
                        System.out.println("getChassisList:Exception during DNS Lookup: " + e.getMessage());
                        strError = "Exception during DNS Lookup";
                    }
                } else {
                    bReturn = true;
                }
            }
        } else {
            System.out.println("Using SEARCH values");
            if (deviceSearchTable.findDeviceSearchEntry()) {
                strIPAddress = deviceSearchTable.getIPAddress();
                bReturn = true;
            }
        }

        if (bReturn) {
            snmpProps.setProperty("snmpIp", strIPAddress);
            snmpProps.setProperty("snmpVersion", "2");
            snmpProps.setProperty("snmpPort", "161");

            tempChassis = new Chassis(snmpProps);
            if (tempChassis.buildChassisView(strIPAddress, urlParameters)) {
                strResults = tempChassis.getResultsPage();
            } else {
                strResults = tempChassis.getSNMPError();
            }
        } else {
            strResults = strError;
        }

        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch (Exception e) {
            System.out.println("ChassisServlet getChassisList: " + e.toString());
        }

        long stopTime = System.currentTimeMillis();
        long elapsedTime = stopTime - startTime;

        long nSeconds = (elapsedTime / 1000) % 60;
        long nMinutes = (elapsedTime / (1000 * 60)) % 60;
        long nHours = (elapsedTime / (1000 * 60 * 60)) % 60;

        if (elapsedTime < 1000) {
            System.out.println("getChassisList-3: Elapsed Time (ms) = " + String.format("%02d", elapsedTime));
        } else {
            System.out.println("getChassisList-3: Elapsed Time (h:m:s) = " + String.format("%02d:%02d:%02d", nHours, nMinutes, nSeconds));
        }

        System.out.println("getChassisList: Returned Data Size (bytes) = " + Integer.toString(strResults.length()));

        return (bReturn);
    }

/* ================================================================ */
/* Purpose: Builds the chassis module page for the requested device
 *
 */
/* ================================================================ */
    private boolean getChassisModulePage(HttpServletRequest request, HttpServletResponse response) {
        boolean bReturn = false;
        boolean bFormSet = false;
        boolean bModuleReset = false;
        boolean bOAMCFMFormSet = false;
        boolean bSuccess = false;

        String strDeviceId = request.getParameter("device_id");
        int nIncludeResults = Integer.parseInt(request.getParameter("include_results"));

        String strIPAddress = new String();
        String strResults = new String();
        String strOAMCFMSetResults = new String();

        HashMap<String, String> urlParameters = createParameterMap(request);
        int nDeviceId = 0;
        Object objUserLevel = null;

        DeviceTreeTable tempTreeTable = new DeviceTreeTable();
        DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
        Properties snmpProps = new Properties();

        String strGetCommunity = "public";
        String strSetCommunity = "public";

        if (CUtils.checkUseSearchDevice(strDeviceId)) {
            nDeviceId = Integer.parseInt(strDeviceId);

            if (tempTreeTable.getDeviceDNS(nDeviceId)) {
                strIPAddress = tempTreeTable.getTreeItemIPAddress();

                if (tempTreeTable.getCommunityStrings(strIPAddress)) {
                    DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();

                    strGetCommunity = tempTreeItem.getGetCommunity();
                    strSetCommunity = tempTreeItem.getSetCommunity();

                }
                bReturn = true;
            } else {
                strResults = "ERROR";
            }

        } else {
            System.out.println("Using SEARCH values");
            if (deviceSearchTable.findDeviceSearchEntry()) {
                strIPAddress = deviceSearchTable.getIPAddress();
                bReturn = true;
            }
        }

        if (bReturn) {
            urlParameters.put("ip_address", strIPAddress);
            objUserLevel = request.getSession().getAttribute("user_level");
            String strUserLevel = objUserLevel.toString();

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

            bFormSet = getFormSet();
            bModuleReset = getModuleReset();
            bOAMCFMFormSet = getOAMCFMFormSet();

            Chassis tempChassis = new Chassis(snmpProps);

            if (tempChassis.buildChassisModulePage(urlParameters, bFormSet, bModuleReset, strUserLevel, bOAMCFMFormSet)) {
                bSuccess = true;
                strResults = tempChassis.getResultsPage();

                if (bOAMCFMFormSet) {
                    String strTempKey = urlParameters.get("ignore_oam_results");
                    if (strTempKey == null) {
                        strOAMCFMSetResults = tempChassis.getSNMPSuccess();
                        if (strOAMCFMSetResults.length() > 0) {
                            strResults += "<div id=\"oam_cfm_success\" class=\"mwCenterOAMResults\" ><center><br>" + strOAMCFMSetResults + "<br><br>"
                                    + "<input type=\"button\" class=\"BTN\" onclick=\"clearSuccessResults();\" value=\"Close\" /></center></div>";
                            strResults += "<input id=\"soam_cfm_success\" type=\"hidden\" value=\"" + strOAMCFMSetResults + "\" />";
                        }
                    }
                }
            } else {
                strResults = tempChassis.getSNMPError();
            }
        }

        if (nIncludeResults > 0) {
            if (bSuccess) {
                strResults += "<input id=\"page_results\" type=\"hidden\" value=\"SUCCESS\" />";
            }
        }

        System.out.println("OAM Command = " + getOAMCFMCommand());

        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch (Exception e) {
            System.out.println("ChassisServlet::getChassisModulePage(): " + e.toString());
        }

        return (bReturn);
    }

/* ================================================================ */
/* Purpose: Retrieves the module page content for the requested device
 *
 */
/* ================================================================ */
    private boolean getModulePageContent(HttpServletRequest request, HttpServletResponse response) {
        boolean bReturn = false;
        boolean bFormSet = false;
        boolean bModuleReset = false;
        boolean bOAMCFMFormSet = false;

        String strDeviceId = request.getParameter("device_id");

        String strIPAddress = new String();
        String strResults = new String();
        String strOAMCFMSetResults = new String();

        HashMap<String, String> urlParameters = createParameterMap(request);
        int nDeviceId = 0;
        Object objUserLevel = null;

        DeviceTreeTable tempTreeTable = new DeviceTreeTable();
        DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
        Properties snmpProps = new Properties();

        String strGetCommunity = "public";
        String strSetCommunity = "public";

        if (CUtils.checkUseSearchDevice(strDeviceId)) {
            nDeviceId = Integer.parseInt(strDeviceId);

            if (tempTreeTable.getDeviceDNS(nDeviceId)) {
                strIPAddress = tempTreeTable.getTreeItemIPAddress();

                if (tempTreeTable.getCommunityStrings(strIPAddress)) {
                    DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();

                    strGetCommunity = tempTreeItem.getGetCommunity();
                    strSetCommunity = tempTreeItem.getSetCommunity();

                } else {
                    strResults = "ERROR";
                    CUtils cutils = new CUtils();
                    bReturn = cutils.ipAddressValidator(strIPAddress);

                }
                bReturn = true;
            } else {
                strResults = "ERROR";
            }

        } else {
            System.out.println("Using SEARCH values");
            if (deviceSearchTable.findDeviceSearchEntry()) {
                strIPAddress = deviceSearchTable.getIPAddress();
                bReturn = true;
            }
        }

        if (bReturn) {
            urlParameters.put("ip_address", strIPAddress);
            objUserLevel = request.getSession().getAttribute("user_level");
            String strUserLevel = objUserLevel.toString();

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

            bFormSet = getFormSet();
            bModuleReset = getModuleReset();
            bOAMCFMFormSet = getOAMCFMFormSet();

            Chassis tempChassis = new Chassis(snmpProps);

            if (tempChassis.getModulePageContent(urlParameters, bFormSet, bModuleReset, strUserLevel, bOAMCFMFormSet)) {
                strResults = tempChassis.getResultsPage();

                if (bOAMCFMFormSet) {
                    String strTempKey = urlParameters.get("ignore_oam_results");
                    if (strTempKey == null) {
                        strOAMCFMSetResults = tempChassis.getSNMPSuccess();
                        if (strOAMCFMSetResults.length() > 0) {
                            strResults += "<div id=\"oam_cfm_success\" class=\"mwCenterOAMResults\"><center><br>" + strOAMCFMSetResults + "<br><br>"
                                    + "<input type=\"button\" class=\"BTN\" onclick=\"clearSuccessResults();\" value=\"Close\" /></center></div>";
                            strResults += "<input id=\"soam_cfm_success\" type=\"hidden\" value=\"" + strOAMCFMSetResults + "\" />";
                        }
                    }
                }
            } else {
                strResults = tempChassis.getSNMPError();
            }
        }

        System.out.println("OAM Command = " + getOAMCFMCommand());

        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch (Exception e) {
            System.out.println("ChassisServlet::getModulePageContent(): " + e.toString());
        }

        return (bReturn);
    }

    private boolean saveZtpConfig(HttpServletRequest request, HttpServletResponse response) {
        boolean bReturn = false;
        String strResults = new String();

        String strConfigId = request.getParameter("ztp_config_id");
        String strConfigName = request.getParameter("ztp_config_name");
        String strConfigText = request.getParameter("ztp_config_text");
        String strJSONObj = request.getParameter("json_obj");

        boolean sqlInj = false;
        boolean sqlInj1 = false;
        CUtils cutil = new CUtils();

        if (strConfigName != null && !strConfigName.equals("")) {
            sqlInj = cutil.checkSQLInjection(strConfigName);
        }
        if (strConfigText != null && !strConfigText.equals("")) {
            sqlInj1 = cutil.checkSQLInjection(strConfigText);
        }

        if (sqlInj || sqlInj1) {
            strResults = "FAILURE: ZTP configuration was not saved.";
        } else {

            ZTPConfigTable tempZTPConfig = new ZTPConfigTable();

            try {
                if (tempZTPConfig.saveZtpConfig(Integer.parseInt(strConfigId), strConfigName, strConfigText, strJSONObj)) {
                    strResults = "SUCCESS: ZTP configuration was saved.";
                } else {
                    strResults = "FAILURE: ZTP configuration was not saved.";
                }
            } catch (Exception e) {
                System.out.println("getOAMConfigValues: " + e.getMessage());
                strResults = "Exception during getOAMConfigValues";
            }
        }

        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch (Exception e) {
            System.out.println("NetworkServlet-getOAMConfigValues: " + e.toString());
        }

        return (bReturn);
    }

    private boolean findZtpConfig(HttpServletRequest request, HttpServletResponse response) {
        boolean bReturn = false;
        String strResults = new String();

        String strConfigId = request.getParameter("ztp_config_id");

        ZTPConfigTable tempZTPConfig = new ZTPConfigTable();

        try {
            if (tempZTPConfig.findZtpConfig(Integer.parseInt(strConfigId))) {
                strResults = tempZTPConfig.getJSONResults();
            } else {
                strResults = "FAILURE: ZTP configuration was not found.";
            }
        } catch (Exception e) {
            System.out.println("findZtpConfig: " + e.getMessage());
            strResults = "Exception during findZtpConfig";
        }

        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch (Exception e) {
            System.out.println("NetworkServlet-findZtpConfig: " + e.toString());
        }

        return (bReturn);
    }

    private boolean importZtpConfiguration(HttpServletRequest request, HttpServletResponse response) {
        boolean bReturn = false;
        String strResults = new String();

        String strFilename = request.getParameter("ztp_file_name");
        
        boolean errFile = false;
        CUtils cutil = new CUtils();

        // Reject file names that carry a path
        if (strFilename != null && !strFilename.equals("")) {
            errFile = cutil.checkFileNameIncludePath(strFilename);
        }

        if (errFile) {
            strResults = "FAILURE: ZTP configuration was not found : Directory Traversal Vulnerability";
        } else {
            ZTPConfig tempZTPConfig = new ZTPConfig();

            try {
                if (tempZTPConfig.importZtpConfiguration(strFilename)) {
                    strResults = tempZTPConfig.getJSONResults();
                } else {
                    strResults = "FAILURE: ZTP configuration was not found.";
                }
            } catch (Exception e) {
                System.out.println("importZtpConfiguration: " + e.getMessage());
                strResults = "Exception during importZtpConfiguration";
            }
        }

        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch (Exception e) {
            System.out.println("NetworkServlet-importZtpConfiguration: " + e.toString());
        }

        return (bReturn);
    }

    private boolean runZtpSearch(HttpServletRequest request, HttpServletResponse response) {
        boolean bReturn = false;
        String strResults = new String();

        String strSearchFor = request.getParameter("ztp_search_value");
        boolean sqlInj = false;
        CUtils cutil = new CUtils();

        if (strSearchFor != null && !strSearchFor.equals("")) {
            sqlInj = cutil.checkSQLInjection(strSearchFor);
        }

        if (sqlInj) {
            strResults = "Exception during runZtpSearch: SQL Injection Vulnerability";
        } else {

            ZTPConfigTable tempZTPConfig = new ZTPConfigTable();

            try {
                strResults = tempZTPConfig.runZtpSearch(strSearchFor);

            } catch (Exception e) {
                System.out.println("runZtpSearch: " + e.getMessage());
                strResults = "Exception during runZtpSearch";
            }
        }
        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch (Exception e) {
            System.out.println("NetworkServlet-runZtpSearch: " + e.toString());
        }

        return (bReturn);
    }

    private boolean deleteZtpConfig(HttpServletRequest request, HttpServletResponse response) {
        boolean bReturn = false;
        String strResults = new String();

        String strConfigId = request.getParameter("ztp_config_id");
        boolean sqlInj = false;
        CUtils cutil = new CUtils();

        if (strConfigId != null && !strConfigId.equals("")) {
            sqlInj = cutil.checkSQLInjection(strConfigId);
        }

        if (sqlInj) {
            strResults = "FAILURE: ZTP configuration was not deleted.";
        } else {

            ZTPConfigTable tempZTPConfig = new ZTPConfigTable();

            try {
                if (tempZTPConfig.deleteZtpConfig(strConfigId)) {
                    strResults = "SUCCESS: ZTP configuration was deleted.";
                } else {
                    strResults = "FAILURE: ZTP configuration was not deleted.";
                }
            } catch (Exception e) {
                System.out.println("runZtpSearch: " + e.getMessage());
                strResults = "Exception during runZtpSearch";
            }
        }

        System.out.println("ZTP = " + strResults);

        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch (Exception e) {
            System.out.println("NetworkServlet-runZtpSearch: " + e.toString());
        }

        return (bReturn);
    }

}
