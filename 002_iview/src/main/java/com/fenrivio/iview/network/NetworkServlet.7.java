package com.fenrivio.iview.network;
import com.fenrivio.iview.database.DeviceSearchTable;
import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.database.TaskMgrTable;
import com.fenrivio.iview.database.TrapEventConfig;
import com.fenrivio.iview.iconfig.HubCtrlView;
import com.fenrivio.iview.iconfig.trapDef;
import com.fenrivio.iview.scheduler.ScheduleCreatorThread;
import com.fenrivio.iview.snmp.CSNMP;
import com.fenrivio.iview.utils.ARPTableInfo;
import com.fenrivio.iview.utils.ARPTableRunnable;
import com.fenrivio.iview.utils.CUtils;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Properties;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class NetworkServlet extends HttpServlet {

	private boolean create1564StatusTable(HttpServletRequest request,
			HttpServletResponse response) {
		boolean bReturn = false;

		String strResults = new String();
		String strDeviceId = request.getParameter("device_id");
		String strPortId = request.getParameter("port_id");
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
					DeviceTreeItem tempTreeItem = tempTreeTable
							.getDeviceTreeItem();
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

			if (snmpManager.create1564StatusTable(strPortId)) {
				strResults = snmpManager.getGetResults();
			}
			snmpManager.destroyContext("NetworkServlet.create1564StatusTable");
		}
		
		response.setContentType("text/html");
		try {
			PrintWriter out = response.getWriter();
			out.println(strResults);
		} catch (Exception e) {
			System.out.println("NetworkServlet-create1564StatusTable: "
					+ e.toString());
		}
		
		return bReturn;
	}

	private boolean runExternalProgram(String strFilename) {
		boolean bReturn = false;
		int nResults = 0;
		String strExec = "C:\\IMCChassisListImport\\IMCDecode " + strFilename;

		try {
			Process p = Runtime.getRuntime().exec(strExec);

			p.waitFor();
			nResults = p.exitValue();
			if (nResults > 0) {
				bReturn = true;
			}
		} catch (IOException ex) {
			System.out.println(ex.toString());
		} catch (InterruptedException ex) {
			System.out.println(ex.toString());
		}
		return bReturn;
	}

	private boolean removeSegment(HttpServletRequest request,
			HttpServletResponse response) {
		boolean bReturn = false;
		String strResults = new String();

		String strCategory = request.getParameter("device_category");
		String strTempResults = request.getParameter("device_category");

		ArrayList<Integer> tempList = new ArrayList<Integer>();
		int nPos = 0;

		HttpSession session = request.getSession();

		if (session != null && session.getAttribute("user_id") != null
				&& session.getAttribute("user_name") != null
				&& session.getAttribute("user_level") != null) {
			nPos = strCategory.indexOf(",");

			while (nPos != -1) {
				String strTemp = strCategory.substring(0, nPos);
				Integer tempInt = new Integer(strTemp);
				tempList.add(tempInt);
				strCategory = strCategory.substring(nPos + 1);
				nPos = strCategory.indexOf(",");
			}

			if (strCategory.length() > 0) {
				Integer tempInt = new Integer(strCategory);
				tempList.add(tempInt);
			}

			DeviceTreeTable tempTreeTable = new DeviceTreeTable();
			if (tempTreeTable.removeSegments(tempList)) {
				strResults = strTempResults;
			} else {
				strResults = "Failed to remove segment";
			}
			strResults = strTempResults;
		} else {
			strResults = "Failed to remove segment: User Not Login";
			System.out.println("Failed to remove segment: User Not Login");
		}

		response.setContentType("text/html");
		try {
			PrintWriter out = response.getWriter();
			out.println(strResults);
		} catch (Exception e) {
			System.out
					.println("NetworkServlet.removeSegment: " + e.toString());
		}

		return bReturn;
	}

	private boolean removeDevices(HttpServletRequest request,
			HttpServletResponse response) {
		boolean bReturn = false;
		String strResults = new String();

		String strDevices = request.getParameter("device_list");
		String strTempDevices = request.getParameter("device_list");

		ArrayList<Integer> tempList = new ArrayList<Integer>();
		int nPos = 0;

		HttpSession session = request.getSession();
		if (session != null && session.getAttribute("user_id") != null
				&& session.getAttribute("user_name") != null
				&& session.getAttribute("user_level") != null) {
			nPos = strDevices.indexOf(",");

			while (nPos != -1) {
				String strTemp = strDevices.substring(0, nPos);
				Integer tempInt = new Integer(strTemp);
				tempList.add(tempInt);
				strDevices = strDevices.substring(nPos + 1);
				nPos = strDevices.indexOf(",");
			}

			if (strDevices.length() > 0) {
				Integer tempInt = new Integer(strDevices);
				tempList.add(tempInt);
			}

			DeviceTreeTable tempTreeTable = new DeviceTreeTable();
			if (tempTreeTable.removeParentDevices(tempList)) {
				strResults = strTempDevices;
			} else {
				strResults = "Failed to remove device";
			}
		} else {
			strResults = "Failed to remove device: User Not Login";
			System.out.println("Failed to remove device: User Not Login");
		}

		response.setContentType("text/html");
		try {
			PrintWriter out = response.getWriter();
			out.println(strResults);
		} catch (Exception e) {
			System.out.println("NetworkServlet.removeDevices: " + e.toString());
		}

		return bReturn;
	}

	private boolean importSegmentList(HttpServletRequest request,
			HttpServletResponse response) {
		boolean bReturn = false;
		String strResults = new String();

		String strDBUrl = request.getParameter("db_url");
		String strDBUser = request.getParameter("db_user");
		String strDBPassword = request.getParameter("db_password");

		strResults = "strDBUrl = " + strDBUrl + ",strDBUser = " + strDBUser
				+ ",strDBPassword = " + strDBPassword;

		DeviceTreeTable tempTreeTable = new DeviceTreeTable();

		if (tempTreeTable
				.performSegmentListImport(strDBUrl, strDBUser, strDBPassword)) {
			tempTreeTable.buildJSONChassisTree();
			strResults = tempTreeTable.getJSONObject();
		} else {
			strResults = "EMPTY";
		}

		response.setContentType("text/html");
		try {
			PrintWriter out = response.getWriter();
			out.println(strResults);
		} catch (Exception e) {
			System.out.println("NetworkServlet.importSegmentList: "
					+ e.toString());
		}

		return bReturn;
	}

	private boolean getDeviceTrapConfig(HttpServletRequest request,
			HttpServletResponse response) {
		boolean bReturn = false;
		String strResults = new String();

		String strIPAddress = request.getParameter("device_ip_address");
		int nDeviceType = Integer.parseInt(request.getParameter("device_type"));

		boolean sqlInj = false;
		boolean ipformat = true;
		if (strIPAddress != null && !strIPAddress.equals("")) {
			CUtils cutil = new CUtils();
			sqlInj = cutil.checkSQLInjection(strIPAddress);
			ipformat = cutil.ipAddressValidator(strIPAddress);
		}

		if ((!sqlInj) && ipformat) {

			TrapEventConfig trapEventConfig = new TrapEventConfig();
			if (trapEventConfig.getDeviceTrapConfig(strIPAddress, nDeviceType)) {
				trapEventConfig.buildJSONResultsString();
				strResults = trapEventConfig.getJSONResultsString();
			} else {
				trapEventConfig.buildDefaultJSONString();
				strResults = trapEventConfig.getJSONResultsString();
			}

		} else {
			StringBuffer tempJson = new StringBuffer();
			tempJson.append(" {\"DeviceTrapConfig\" :");
			tempJson.append("{");
			tempJson.append("\"ResultsStatus\":\"0\",");
			tempJson.append("\"DeviceType\":\"" + Integer.toString(nDeviceType)
					+ "\"");
			tempJson.append("}");
			tempJson.append("}");
			strResults = tempJson.toString();
		}

		response.setContentType("text/html");
		try {
			PrintWriter out = response.getWriter();
			out.println(strResults);
		} catch (Exception e) {
			System.out.println("NetworkServlet.getDeviceTrapConfig: "
					+ e.toString());
		}

		return bReturn;

	}

	private boolean setDeviceTrapConfig(HttpServletRequest request,
			HttpServletResponse response) {
		boolean bReturn = false;
		String strResults = new String();

		String strJSON = request.getParameter("json_object_string");
		int nDeviceType = Integer.parseInt(request.getParameter("device_type"));

		TrapEventConfig trapEventConfig = new TrapEventConfig();
		if (trapEventConfig.setDeviceTrapConfig(strJSON)) {
			// Only device types below 2000 get their trap configuration
			// pushed to the device; the stored configuration is updated
			// only if that succeeds
			if (nDeviceType < 2000) {
				bReturn = setNetworkTrapConfig(trapEventConfig);
			}
			if (bReturn) {
				if (trapEventConfig.updateDeviceTrapConfig(strJSON)) {
					trapEventConfig.buildJSONResultsString();
					strResults = trapEventConfig.getJSONResultsString();
				} else {
					strResults = "updateDeviceTrapConfig - Trap Configuration Update Failed";
				}
			} else {
				strResults = "setNetworkTrapConfig - Trap Configuration Update Failed";
			}
		} else {
			strResults = "setDeviceTrapConfig - Trap Configuration Update Failed";
		}

		response.setContentType("text/html");
		try {
			PrintWriter out = response.getWriter();
			out.println(strResults);
		} catch (Exception e) {
			System.out.println("NetworkServlet.setDeviceTrapConfig: "
					+ e.toString());
		}

		return bReturn;
	}

	private boolean setNetworkTrapConfig(TrapEventConfig trapEventConfig) {
		boolean bReturn = false;
		String strIPAddress = trapEventConfig.getTrapEventDeviceIPAddress();
		String strUserName = trapEventConfig.getTrapEventUserName();
		String strUserPassword = trapEventConfig.getTrapEventUserPassword();

		HubCtrlView tempHubCtrlView = new HubCtrlView();
		tempHubCtrlView.openSession(strUserName, strUserPassword, strIPAddress);


		if (tempHubCtrlView.isInSession()) {
			int nDeviceStatus = trapEventConfig.getTrapEventDeviceStatus();
			if (nDeviceStatus == 0) {
				// Device is disabled - need to issue a remove trap
				try {
					String hostip = getHostServerIpv4Address(strIPAddress);
					if (tempHubCtrlView.removeTrapDef(hostip)) {
						bReturn = true;
					} else {
						bReturn = false;
					}
				} catch (UnknownHostException ex) {
					System.out.println(ex.toString());
				}
			} else {
				// Device is enabled - need to issue an add trap
				try {
					String hostip = getHostServerIpv4Address(strIPAddress);
					trapDef tempTrapDef = new trapDef();
					tempTrapDef.setTrapIP(hostip);
					tempTrapDef.setTraps(trapEventConfig.getdwTraps());
					tempTrapDef
							.setCommunity(trapEventConfig.getTrapEventCommunity());
					tempTrapDef.setType(1);
					if (tempHubCtrlView.addTrapDef(tempTrapDef)) {
						bReturn = true;
					} else {
						bReturn = false;
					}
				} catch (UnknownHostException ex) {
					System.out.println(ex.toString());
				}
			}

			tempHubCtrlView.closeSession();
		}

		return bReturn;
	}

	// Returns the local interface address that sees the device in its ARP
	// table, or the local host address if none does
	private String getHostServerIpv4Address(String devip)
			throws UnknownHostException {

		InetAddress localIp = InetAddress.getLocalHost();
		String ip = localIp.getHostAddress();
		String ifIp = ip;
		ArrayList<ARPTableInfo> arpList = new ArrayList<ARPTableInfo>();
		ARPTableInfo arpInfo = null;
		ARPTableRunnable arpTableRun = new ARPTableRunnable();
		Thread arptd = new Thread(arpTableRun, "arptd");
		arptd.start();
		try {
			arptd.join();
			arpList = arpTableRun.getArpList();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		ArrayList<String> connectIPList = new ArrayList<String>();
		String itfIp = "";
		String conIp = "";
		for (int i = 0; i < arpList.size(); i++) {
			arpInfo = arpList.get(i);
			itfIp = arpInfo.getInterfaceIP();
			connectIPList = arpInfo.getConnectIPList();
			for (int j = 0; j < connectIPList.size(); j++) {
				conIp = connectIPList.get(j);
				if (conIp.equalsIgnoreCase(devip)) {
					ifIp = itfIp;
					System.out.println("Found Host Interface=" + ifIp);
					return ifIp;
				}
			}
		}

		return ifIp;
	}
	
	private boolean cancelTaskMgrItem(HttpServletRequest request, HttpServletResponse response) {
		boolean bReturn = false;
		String strResults = new String();
		int nTaskId;
		nTaskId = Integer.parseInt(request.getParameter("task_id"));
		TaskMgrTable tempTaskMgrTable = new TaskMgrTable();
		if (tempTaskMgrTable.cancelTaskMgrItem(nTaskId)) {
			strResults = "Success";
			// At this point, in order the trigger the scheduler of the change, the Schedule Creator needs to be ran
			ScheduleCreatorThread scheduleCreator = new ScheduleCreatorThread();
			scheduleCreator.processSchedule();
		} else {
			strResults = "Failure";
		}

		response.setContentType("text/html");
		try {
			PrintWriter out = response.getWriter();
			out.println(strResults);
		} catch (Exception e) {
			System.out.println("NetworkServlet.cancelTaskMgrItem: "
					+ e.toString());
		}		
		
		return bReturn;
	}

	
	private boolean deleteTaskMgrItem(HttpServletRequest request, HttpServletResponse response) {
		boolean bReturn = false;
		String strResults = new String();
		int nTaskId;
		nTaskId = Integer.parseInt(request.getParameter("task_id"));
		TaskMgrTable tempTaskMgrTable = new TaskMgrTable();
		if (tempTaskMgrTable.deleteTaskMgrItem(nTaskId)) {
			strResults = "Success";
			// At this point, in order the trigger the scheduler of the change, the Schedule Creator needs to be ran
			ScheduleCreatorThread scheduleCreator = new ScheduleCreatorThread();
			scheduleCreator.processSchedule();
		} else {
			strResults = "Failure";
		}

		response.setContentType("text/html");
		try {
			PrintWriter out = response.getWriter();
			out.println(strResults);
		} catch (Exception e) {
			System.out.println("NetworkServlet.deleteTaskMgrItem: "
					+ e.toString());
		}		
		
		return bReturn;
	}
	
	private boolean cancelTaskMgrItemDetail(HttpServletRequest request, HttpServletResponse response) {
		boolean bReturn = false;
		String strResults = new String();

		int nJobId = Integer.parseInt(request.getParameter("task_id"));


		TaskMgrTable tempTaskMgrTable = new TaskMgrTable();
		if (tempTaskMgrTable.cancelTaskMgrItemDetail(nJobId)) {
			strResults = "Success";
			// At this point, in order the trigger the scheduler of the change, the Schedule Creator needs to be ran
			ScheduleCreatorThread scheduleCreator = new ScheduleCreatorThread();
			scheduleCreator.processSchedule();
		} else {
			strResults = "Failure";
		}

		response.setContentType("text/html");
		try {
			PrintWriter out = response.getWriter();
			out.println(strResults);
		} catch (Exception e) {
			System.out.println("NetworkServlet.cancelTaskMgrItemDetail: "
					+ e.toString());
		}		
		
		return bReturn;
	}

	private boolean getTaskInfo(HttpServletRequest request, HttpServletResponse response) {
		boolean bReturn = false;
		StringBuffer strResults = new StringBuffer();

		int nTaskId = Integer.parseInt(request.getParameter("task_id"));

		TaskMgrTable tempTaskMgrTable = new TaskMgrTable();
		if (tempTaskMgrTable.getTaskInfo(nTaskId)) {
			strResults.append(tempTaskMgrTable.getJSONObject());
		} else {
			strResults.append("Failure");
		}

		response.setContentType("text/html");
		try {
			PrintWriter out = response.getWriter();
			out.println(strResults.toString());
		} catch (Exception e) {
			System.out.println("NetworkServlet.getTaskInfo: " + e.toString());
		}		
		
		return bReturn;
	}		
}
