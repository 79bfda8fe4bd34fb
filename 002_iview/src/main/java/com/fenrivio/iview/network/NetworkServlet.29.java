package com.fenrivio.iview.network;
import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.DeviceTreeTable;
import org.json.JSONObject;
import org.json.JSONTokener;
import com.fenrivio.iview.snmp.CEWorxSwitch;
import com.fenrivio.iview.utils.CUtils;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NetworkServlet extends HttpServlet
{
	private String m_strFunctionResults;

	private String m_strOAMCFMCommand;
	private String m_strSOAMOpMode;

	private Properties m_Properties = null;

	boolean bFormSet = false;
	boolean bOAMCFMFormSet = false;
	boolean bModuleReset = false;

	/**
	 * Method saveEWorxUnitCfgSettings
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return boolean
	 */
	private boolean saveEWorxUnitCfgSettings(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		String strResults = new String();
		String strJSONObj = request.getParameter("json_obj");

		int nDeviceId = Integer.parseInt(request.getParameter("device_id"));

		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			if (tempCEWorxSwitch.saveEWorxUnitCfgSettings(nDeviceId, strJSONObj)) {
				strResults = "SUCCESS";
			} else {
				strResults = "ERROR";
			}
		}
		catch (Exception e)
		{
		}

		response.setContentType("text/html");

		try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch (Exception e)
		{
			System.out.println("NetworkServlet:saveEWorxUnitCfgSettings " + e.toString());
		}
		return bReturn;
	}

	/**
	 * Method saveEWorxNetworkIPSettings
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return boolean
	 */
	private boolean saveEWorxNetworkIPSettings(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		String strResults = new String();
		String strJSONObj = request.getParameter("json_obj");

		int nDeviceId = Integer.parseInt(request.getParameter("device_id"));

		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			if (tempCEWorxSwitch.saveEWorxNetworkIPSettings(nDeviceId, strJSONObj)) {
				strResults = "SUCCESS";
			} else {
				strResults = "ERROR";
			}
		}
		catch (Exception e)
		{
		}

		response.setContentType("text/html");

		try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch (Exception e)
		{
			System.out.println("NetworkServlet:saveEWorxNetworkIPSettings " + e.toString());
		}
		return bReturn;
	}

	/**
	 * Method saveAllEWorxNetworkIPSettings
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return boolean
	 */
	private boolean saveAllEWorxNetworkIPSettings(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		String strResults = new String();
		String strJSONObj = request.getParameter("json_obj");

		int nDeviceId = Integer.parseInt(request.getParameter("device_id"));

		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			if ( tempCEWorxSwitch.saveAllEWorxNetworkIPSettings(nDeviceId, strJSONObj)){
				strResults = "SUCCESS";
			} else {
				strResults = "ERROR";
			}
		}
		catch (Exception e)
		{
		}

		response.setContentType("text/html");

		try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch (Exception e)
		{
			System.out.println("NetworkServlet:saveAllEWorxNetworkIPSettings " + e.toString());
		}
		return bReturn;
	}

	/**
	 * Method runEWorxDhcpRequest
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return boolean
	 */
	private boolean runEWorxDhcpRequest(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		StringBuffer strResults = new StringBuffer();

		int nDeviceId = Integer.parseInt(request.getParameter("device_id"));

		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();
		DeviceTreeTable tempDeviceTreeTable = new DeviceTreeTable();
		DeviceTreeItem tempDeviceTreeItem = null;

		try
		{
			if (tempDeviceTreeTable.findDevice(nDeviceId))
			{
				tempDeviceTreeItem = tempDeviceTreeTable.getDeviceTreeItem();
			}

			if (tempCEWorxSwitch.runEWorxDhcpRequest(nDeviceId))
			{
				// Now remove all parent devices from the iView device tree
				tempDeviceTreeTable.removeParentDevices(nDeviceId);

				strResults.append("<span class=\"good\"> COMPLETE: Device DHCP mode has been set.<br>");
				if (tempDeviceTreeItem != null) { strResults.append("\"" + tempDeviceTreeItem.getIPAddress() + "\" has been removed from iView.</span>"); }
			}
			else
			{
				strResults.append("<span class=\"bad\"> ERROR: Device DHCP mode has not been set.");
				if (tempDeviceTreeItem != null) { strResults.append("\"" + tempDeviceTreeItem.getIPAddress() + "\" has not been removed from iView.</span>"); }
			}
		}
		catch (Exception e)
		{
		}

		response.setContentType("text/html");

		try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults.toString());
		}
		catch (Exception e)
		{
			System.out.println("NetworkServlet:runEWorxDhcpRequest " + e.toString());
		}
		return bReturn;
	}

	/**
	 * Method saveEWorxStormGlobalSettings
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return boolean
	 */
	private boolean saveEWorxStormGlobalSettings(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		String strResults = new String();
		String strJSONObj = request.getParameter("json_obj");

		int nDeviceId = Integer.parseInt(request.getParameter("device_id"));

		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			if (tempCEWorxSwitch.saveEWorxStormGlobalSettings(nDeviceId, strJSONObj)) {
				strResults = "SUCCESS";
			} else {
				strResults = "ERROR";
			}
		}
		catch (Exception e)
		{
		}

		response.setContentType("text/html");

		try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch (Exception e)
		{
			System.out.println("NetworkServlet:saveEWorxStormGlobalSettings " + e.toString());
		}
		return bReturn;
	}

	/**
	 * Method saveEWorxPoEGlobalSettings
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return boolean
	 */
	private boolean saveEWorxPoEGlobalSettings(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		String strResults = new String();
		String strJSONObj = request.getParameter("json_obj");

		int nDeviceId = Integer.parseInt(request.getParameter("device_id"));

		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			if (tempCEWorxSwitch.saveEWorxPoEGlobalSettings(nDeviceId, strJSONObj)) {
				strResults = "SUCCESS";
			} else {
				strResults = "ERROR";
			}
		}
		catch (Exception e)
		{
		}

		response.setContentType("text/html");

		try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch (Exception e)
		{
			System.out.println("NetworkServlet:saveEWorxStormGlobalSettings " + e.toString());
		}
		return bReturn;
	}

	/**
	 * Method saveEWorxPoePortSettings
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return boolean
	 */
	private boolean saveEWorxPoePortSettings(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		String strResults = new String();
		String strJSONObj = request.getParameter("json_obj");

		int nDeviceId = Integer.parseInt(request.getParameter("device_id"));

		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			if (tempCEWorxSwitch.saveEWorxPoePortSettings(nDeviceId, strJSONObj)) {
				strResults = "SUCCESS";
			} else {
				strResults = "ERROR";
			}
		}
		catch (Exception e)
		{
		}

		response.setContentType("text/html");

		try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch (Exception e)
		{
			System.out.println("NetworkServlet:saveEWorxStormGlobalSettings " + e.toString());
		}
		return bReturn;
	}


	/**
	 * Method saveEWorxQoSBasicSetting
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return boolean
	 */
	private boolean saveEWorxQoSBasicSetting(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		String strResults = new String();
		String strJSONObj = request.getParameter("json_obj");

		int nDeviceId = Integer.parseInt(request.getParameter("device_id"));

		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			if (tempCEWorxSwitch.saveEWorxQoSBasicSetting(nDeviceId, strJSONObj)) {
				strResults = "SUCCESS";
			} else {
				strResults = "ERROR";
			}
		}
		catch (Exception e)
		{
		}

		response.setContentType("text/html");

		try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch (Exception e)
		{
			System.out.println("NetworkServlet:saveEWorxQoSBasicSetting " + e.toString());
		}
		return bReturn;
	}

	/**
	 * Method saveEWorxSnmpDisableSetting
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return boolean
	 */
	private boolean saveEWorxSnmpDisableSetting(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		StringBuffer strResults = new StringBuffer();
		String strJSONObj = request.getParameter("json_obj");

		int nDeviceId = Integer.parseInt(request.getParameter("device_id"));

		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();
		DeviceTreeTable tempDeviceTreeTable = new DeviceTreeTable();
		DeviceTreeItem tempDeviceTreeItem = null;

		try
		{
			if (tempDeviceTreeTable.findDevice(nDeviceId))
			{
				tempDeviceTreeItem = tempDeviceTreeTable.getDeviceTreeItem();
			}

			if (!tempCEWorxSwitch.saveEWorxSnmpDisableSetting(nDeviceId, strJSONObj))
			{
				// Now remove all parent devices from the iView device tree
				tempDeviceTreeTable.removeParentDevices(nDeviceId);

				strResults.append("<span class=\"good\"> COMPLETE: Device SNMP Control has been disabled.<br>");
				if (tempDeviceTreeItem != null) { strResults.append("\"" + tempDeviceTreeItem.getIPAddress() + "\" has been removed from iView.</span>"); }
			}
			else
			{
				strResults.append("<span class=\"bad\"> ERROR: Device SNMP Control has not been disabled.");
				if (tempDeviceTreeItem != null) { strResults.append("\"" + tempDeviceTreeItem.getIPAddress() + "\" has not been removed from iView.</span>"); }
			}
		}
		catch (Exception e)
		{
		}

		response.setContentType("text/html");

		try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults.toString());
		}
		catch (Exception e)
		{
			System.out.println("NetworkServlet:saveEWorxSnmpDisableSetting " + e.toString());
		}
		return bReturn;
	}

	/**
	 * Method runEWorxDeviceReset
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return boolean
	 */
	private boolean runEWorxDeviceReset(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		StringBuffer strResults = new StringBuffer();

		int nDeviceId = Integer.parseInt(request.getParameter("device_id"));

		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();
		DeviceTreeTable tempDeviceTreeTable = new DeviceTreeTable();
		DeviceTreeItem tempDeviceTreeItem = null;

		try
		{
			if (tempDeviceTreeTable.findDevice(nDeviceId))
			{
				tempDeviceTreeItem = tempDeviceTreeTable.getDeviceTreeItem();
			}

			if (tempCEWorxSwitch.runEWorxDeviceReset(nDeviceId))
			{
				// Now remove all parent devices from the iView device tree
				tempDeviceTreeTable.removeParentDevices(nDeviceId);

				strResults.append("<span class=\"good\"> COMPLETE: Device has been reset to factory default settings.<br>");
				if (tempDeviceTreeItem != null) { strResults.append("\"" + tempDeviceTreeItem.getIPAddress() + "\" has been removed from iView.</span>"); }
			}
			else
			{
				strResults.append("<span class=\"bad\"> ERROR: Device has not been reset to factory default settings.");
				if (tempDeviceTreeItem != null) { strResults.append("\"" + tempDeviceTreeItem.getIPAddress() + "\" has not been removed from iView.</span>"); }
			}
		}
		catch (Exception e)
		{
		}

		response.setContentType("text/html");

		try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults.toString());
		}
		catch (Exception e)
		{
			System.out.println("NetworkServlet:runEWorxDeviceReset " + e.toString());
		}
		return bReturn;
	}

	/**
	 * Method runEWorxDeviceReboot
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return boolean
	 */
	private boolean runEWorxDeviceReboot(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = false;
		String strResults = new String();

		int nDeviceId = Integer.parseInt(request.getParameter("device_id"));

		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			if ( tempCEWorxSwitch.runEWorxDeviceReboot(nDeviceId)) {
				strResults = "SUCCESS";
			} else {
				strResults = "ERROR";
			}
		}
		catch (Exception e)
		{
		}

		response.setContentType("text/html");

		try
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		}
		catch (Exception e)
		{
			System.out.println("NetworkServlet:runEWorxDeviceReset " + e.toString());
		}
		return bReturn;
	}

	private boolean parseSNMPJSON(String strJSONObj)
	{
		boolean bResults = false;
		Properties snmpProps = new Properties();
		JSONObject objJSON = null;
		
		try
		{		
			objJSON = new JSONObject(new JSONTokener(strJSONObj));
			
			snmpProps.setProperty("snmpIp",objJSON.getString("PROP_IpAddress"));
			snmpProps.setProperty("snmpPort",objJSON.getString("PROP_Port"));
			snmpProps.setProperty("snmpGetCommunity",objJSON.getString("PROP_GetCommunity"));
			snmpProps.setProperty("snmpSetCommunity",objJSON.getString("PROP_SetCommunity"));
			snmpProps.setProperty("snmpTransport",objJSON.getString("PROP_Transport"));
			snmpProps.setProperty("snmpUser",objJSON.getString("PROP_UserName"));
			snmpProps.setProperty("snmpAuthProto",objJSON.getString("PROP_AuthProto"));
			snmpProps.setProperty("snmpAuthPassword",objJSON.getString("PROP_AuthPassword"));
			snmpProps.setProperty("snmpPrivProto",objJSON.getString("PROP_PrivProto"));
			snmpProps.setProperty("snmpPrivPassword",objJSON.getString("PROP_PrivPassword"));
			snmpProps.setProperty("snmpVersion",objJSON.getString("PROP_SnmpVersion"));
			snmpProps.setProperty("snmpDeviceTypeId",objJSON.getString("PROP_DeviceTypeId"));
		
			setSNMPProperties(snmpProps);
			
			bResults = true;
		}
		catch(Exception e)
		{
			System.out.println("NetworkServlet:parseSNMPJSON = " + e.toString());
		}
				
		return bResults;
	}

	/**
	 * This Method passes the HTTP parameters in a Hash Map
	 * @param request
	 * @return HashMap
	 *
	 */
	private HashMap<String, String> createParameterMap(HttpServletRequest request)
	{
		HashMap<String, String> urlParameters = new HashMap<String, String>();
		setFormSet(false);
		setModuleReset(false);
		CUtils cutil = new CUtils();

		boolean sqlInj = false;
		boolean sqlInj1 = false;

		Enumeration e = request.getParameterNames();

		while (e.hasMoreElements())
		{
			String strKey = e.nextElement().toString();
			sqlInj = false;
			sqlInj1 = false;

			if (!strKey.equals(""))
 			{
				sqlInj = cutil.checkSQLInjection(strKey);
			}
			if (!sqlInj)
			{
			    if(strKey.indexOf("snmp_") != -1) {
			    	setFormSet(true);
			    }
			    else if(strKey.indexOf("imcReset") != -1) {
			    	setModuleReset(true);
			    }
			    else if(strKey.indexOf("oam_set") != -1){
			    	setOAMCFMFormSet(true);
			    }
			    else if(strKey.indexOf("oam_cmd") != -1){
			    	setOAMCFMCommand(request.getParameter(strKey));
			    }
			    else if(strKey.indexOf("oam_op_mode") != -1){
			    	setSOAMOpMode(request.getParameter(strKey));
			    }

			    String strValue = request.getParameter(strKey);
			    if (strValue != null && !strValue.equals(""))
			    {
			    	sqlInj1 = cutil.checkSQLInjection(strValue);
			    }
				if (!sqlInj1)
				{
					urlParameters.put(strKey, strValue);
				}
			}
		}
		return urlParameters;
	}

	/**
	 * Method checkForComma
	 * @param strValue String
	 * @return String
	 */
	public String checkForComma(String strValue)
	{
		String strReturn = new String();
		int nLen = 0;

		nLen = strValue.length();
		if (nLen > 0)
		{
			nLen--;

			if (strValue.charAt(nLen) == ',')
			{
				strReturn = strValue.substring(0, nLen);
			}
			else
			{
				strReturn = strValue;
			}
		}
		return strReturn;
	}

	/**
	 * This Method sets the results string variable
	 * <p>
	 * @param strVal	String
	 * @method            setFunctionResults
	 */
	private void setFunctionResults(String strVal)
	{
		m_strFunctionResults = strVal;
	}

	/**
	 * This Method gets the results string variable
	 * <p>
	 * @return String
	 * @method            getFunctionResults
	 */
	private String getFunctionResults()
	{
		return m_strFunctionResults;
	}

	/**
	 * Method setSNMPProperties
	 * @param propVal Properties
	 */
	private void setSNMPProperties(Properties propVal)
	{
		m_Properties = propVal;
	}

	/**
	 * Method getSNMPProperties
	 * @return Properties
	 */
	private Properties getSNMPProperties()
	{
		return m_Properties;
	}

	/**
	 * Method setFormSet
	 * @param bValue boolean
	 */
	private void setFormSet(boolean bValue)
	{
		bFormSet = bValue;
	}

	/**
	 * Method setOAMCFMFormSet
	 * @param bValue boolean
	 */
	private void setOAMCFMFormSet(boolean bValue)
	{
		bOAMCFMFormSet = bValue;
	}
	private boolean getFormSet()
	{
		return bFormSet;
	}

	private boolean getOAMCFMFormSet()
	{
		return bOAMCFMFormSet;
	}

	private void setModuleReset(boolean bValue)
	{
		bModuleReset = bValue;
	}

	private boolean getModuleReset()
	{
		return bModuleReset;
	}

	private void setOAMCFMCommand(String strValue)
	{
		m_strOAMCFMCommand = strValue;
	}

	private String getOAMCFMCommand()
	{
		return m_strOAMCFMCommand;
	}

	private void setSOAMOpMode(String strValue)
	{
		m_strSOAMOpMode = strValue;
	}

	private String getSOAMOpMode()
	{
		return m_strSOAMOpMode;
	}

}
