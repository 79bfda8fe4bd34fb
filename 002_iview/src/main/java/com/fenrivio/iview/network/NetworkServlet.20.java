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
    
    private boolean createEWorxPoEPortsStatusTable(HttpServletRequest request, HttpServletResponse response) {
        boolean bReturn = false;
        String strResults = new String();
        String strDeviceId = request.getParameter("device_id");
        String strIPAddress = new String();
        int nDeviceId = 0;
        DeviceTreeTable tempTreeTable = new DeviceTreeTable();
        int nNumPorts = Integer.parseInt(request.getParameter("num_ports"));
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
                strGetCommunity = deviceSearchTable.getGetCommunity();
                strSetCommunity = deviceSearchTable.getSetCommunity();
                bReturn = true;
            }
        }
        if (bReturn) {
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
            if (snmpManager.createEWorxPoEPortsStatusTable(nNumPorts)) {
                strResults = snmpManager.getGetResults();
            }
            snmpManager.destroyContext("NetworkServlet.createEWorxPoEPortsStatusTable");     
        }

        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch (Exception e) {
            System.out.println("NetworkServlet-createEWorxPoEPortsStatusTable: " + e.toString());
        }
        return bReturn;
    }

    private boolean runEWorxPoeCheck(HttpServletRequest request, HttpServletResponse response) {
        boolean bReturn = false;
        String strResults = new String();
        String strDeviceId = request.getParameter("device_id");
        String strIPAddress = new String();
        int nDeviceId = 0;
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
                strGetCommunity = deviceSearchTable.getGetCommunity();
                strSetCommunity = deviceSearchTable.getSetCommunity();
                bReturn = true;
            }
        }
        if (bReturn) {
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
            if (snmpManager.runEWorxPoeCheck()) {
                strResults = snmpManager.getGetResults();
            }
            snmpManager.destroyContext("NetworkServlet.runEWorxPoeCheck");
        }    
        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch (Exception e) {
            System.out.println("NetworkServlet-runEWorxPoeCheck: " + e.toString());
        }
        return bReturn;
    }

    private boolean runEWorxSfpCheck(HttpServletRequest request, HttpServletResponse response) {
        boolean bReturn = false;
        String strResults = new String();
        String strDeviceId = request.getParameter("device_id");
        String strIPAddress = new String();
        int nDeviceId = 0;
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
                strGetCommunity = deviceSearchTable.getGetCommunity();
                strSetCommunity = deviceSearchTable.getSetCommunity();
                bReturn = true;
            }
        }
        if (bReturn) {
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
            if (snmpManager.runEWorxSfpCheck()) {
                strResults = snmpManager.getGetResults();
            }
            snmpManager.destroyContext("NetworkServlet.runEWorxSfpCheck");
        }    
        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch (Exception e) {
            System.out.println("NetworkServlet-runEWorxSfpCheck: " + e.toString());
        }
        return bReturn;
    }

    private boolean createEWorxStormGlobalSettingsTable(HttpServletRequest request, HttpServletResponse response) {
        boolean bReturn = false;
        String strResults = new String();
        String strDeviceId = request.getParameter("device_id");
        String strIPAddress = new String();
        int nDeviceId = 0;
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
                strGetCommunity = deviceSearchTable.getGetCommunity();
                strSetCommunity = deviceSearchTable.getSetCommunity();
                bReturn = true;
            }
        }
        if (bReturn) {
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
            if (snmpManager.createEWorxStormGlobalSettingsTable()) {
                strResults = snmpManager.getGetResults();
            }
            snmpManager.destroyContext("NetworkServlet.createEWorxStormGlobalSettingsTable");     
        }

        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch (Exception e) {
            System.out.println("NetworkServlet-createEWorxStormGlobalSettingsTable: " + e.toString());
        }
        return bReturn;
    }

    private boolean createEWorxIfMibStatisticsTable(HttpServletRequest request, HttpServletResponse response) {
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
                strGetCommunity = deviceSearchTable.getGetCommunity();
                strSetCommunity = deviceSearchTable.getSetCommunity();
                bReturn = true;
            }
        }
        if (bReturn) {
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
            if (snmpManager.createEWorxIfMibStatisticsTable(nNumPorts)) {
                strResults = snmpManager.getGetResults();
            }
            snmpManager.destroyContext("NetworkServlet.createEWorxIfMibStatisticsTable");     
        }

        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch (Exception e) {
            System.out.println("NetworkServlet-createEWorxIfMibStatisticsTable: " + e.toString());
        }
        return bReturn;
    }

    private boolean createEWorxEtherMibStatisticsTable(HttpServletRequest request, HttpServletResponse response) {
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
                strGetCommunity = deviceSearchTable.getGetCommunity();
                strSetCommunity = deviceSearchTable.getSetCommunity();
                bReturn = true;
            }
        }
        if (bReturn) {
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
            if (snmpManager.createEWorxEtherMibStatisticsTable(nNumPorts)) {
                strResults = snmpManager.getGetResults();
            }
            snmpManager.destroyContext("NetworkServlet.createEWorxEtherMibStatisticsTable ");     
        }

        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch (Exception e) {
            System.out.println("NetworkServlet-createEWorxEtherMibStatisticsTable : " + e.toString());
        }
        return bReturn;
    }

    private boolean createEWorxRmonMibStatisticsTable(HttpServletRequest request, HttpServletResponse response) {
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
                strGetCommunity = deviceSearchTable.getGetCommunity();
                strSetCommunity = deviceSearchTable.getSetCommunity();
                bReturn = true;
            }
        }
        if (bReturn) {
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
            if (snmpManager.createEWorxRmonMibStatisticsTable(nNumPorts)) {
                strResults = snmpManager.getGetResults();
            }
            snmpManager.destroyContext("NetworkServlet.createEWorxRmonMibStatisticsTable ");     
        }

        response.setContentType("text/html");
        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch (Exception e) {
            System.out.println("NetworkServlet-createEWorxRmonMibStatisticsTable : " + e.toString());
        }
        return bReturn;
    }
}
