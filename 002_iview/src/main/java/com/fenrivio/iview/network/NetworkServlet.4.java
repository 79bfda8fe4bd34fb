package com.fenrivio.iview.network;
import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.UserPreferences;
import java.io.PrintWriter;
import java.net.InetAddress;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NetworkServlet extends HttpServlet
{
	private static String htmlEncode(String strValue)
	{
		if(strValue == null)
		{
			return null;
		}
		StringBuilder sb = new StringBuilder(strValue.length());
		for(int i = 0; i < strValue.length(); i++)
		{
			char c = strValue.charAt(i);
			switch(c)
			{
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
	private boolean performIPSearch(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = true;
		boolean bUserCommunityStrings = false;
		String strResults = new String();
		String strIPAddress	= request.getParameter("ip_address");
		String strUseDNS = request.getParameter("use_dns");
		String strDNSValue = request.getParameter("dns_value");
		String strCommunity = request.getParameter("use_comm");
		int nSearchType = Integer.parseInt(request.getParameter("search_type"));

		Object objUserId = null;
		int nUserId = 0;
		int nUseDNS = 0;
		int nDeviceType = 0;
		UserPreferences objUserPref = new UserPreferences();

		String strSETCommunity = "public";
		String strGETCommunity = "public";

		Network tempNetwork = new Network();

		if(strUseDNS.compareTo("yes") == 0)
		{
			try
			{			
				InetAddress tempAddress2 = InetAddress.getByName(strDNSValue);
				strIPAddress = tempAddress2.getHostAddress();
				nUseDNS = 1;
			}
			catch(Exception e)
			{
				bReturn = false;
				System.out.println("Exception during DNS Lookup: " + e.getMessage());
			}
		}

		System.out.println("strUseDNS = " + strUseDNS + ", bReturn = " + bReturn);

		//Get user id from session			
		objUserId = request.getSession().getAttribute("user_id");

		if(objUserId != null)
		{
			nUserId = Integer.parseInt(objUserId.toString());			
			
			if(objUserPref.getUserCommunityStringPrefrences(nUserId) == true)
			{
				strSETCommunity = objUserPref.getSetCommunityString();
				strGETCommunity = objUserPref.getGetCommunityString();
				bUserCommunityStrings = true;
			}
		}

		String strHostAddress = strIPAddress;
		String strHostName = strDNSValue;
		strIPAddress = htmlEncode(strIPAddress);
		strDNSValue = htmlEncode(strDNSValue);
		strUseDNS = htmlEncode(strUseDNS);

		if(bReturn)
		{
			if(nSearchType == 1) 
			{
				if(tempNetwork.findIMCModule(strHostAddress, strHostName, nUseDNS) == true)
				{
					DeviceTreeItem tempItem	= tempNetwork.getDeviceTreeItem();	

					// Get the values for the response object in a string to send back to the client

					strResults = "{\"SYSNAME\":\"";
					strResults += tempItem.getSysName();
					strResults += "\",\"IPADDRESS\":\"";
					strResults += tempItem.getIPAddress();
					strResults += "\",\"BUILDDATE\":\"";
					strResults += tempItem.getBuildDate();
					strResults += "\",\"PROMVERSION\":\"";
					strResults += tempItem.getPromVersion();
					strResults += "\",\"DEVICETYPE\":\"";
					nDeviceType = tempItem.getDeviceTypeId();
					strResults += Integer.toString(nDeviceType);
					strResults += "\",\"PROMFILENAME\":\"";
					strResults += tempItem.getPromFilename();
					strResults += "\",\"MACADDRESS\":\"";
					strResults += tempItem.getMACAddress();
					strResults += "\",\"USEDNS\":\"";
					strResults += strUseDNS;
					strResults += "\",\"DNSNAME\":\"";
					strResults += strDNSValue;
					strResults += "\",\"GETCOMMUNITY\":\"";
					strResults += strGETCommunity;
					strResults += "\",\"SETCOMMUNITY\":\"";
					strResults += strSETCommunity;
					strResults += "\"}";
				}
				else
				{
					strResults = "Search for '"+strIPAddress+"'";
					strResults += "- FAILED";
				}				
			}
			else if(nSearchType == 2)
			{

				if(tempNetwork.findAdvModule(strHostAddress, strHostName, nUseDNS, strCommunity, strCommunity) == true)
				{
					DeviceTreeItem tempItem	= tempNetwork.getDeviceTreeItem();												

					// Get the values for the response object in a string to send back to the client

					strResults = "{\"SYSNAME\":\"";
					strResults += tempItem.getSysName();
					strResults += "\",\"IPADDRESS\":\"";
					strResults += tempItem.getIPAddress();
					strResults += "\",\"BUILDDATE\":\"";
					strResults += tempItem.getBuildDate();
					strResults += "\",\"PROMVERSION\":\"";
					strResults += tempItem.getPromVersion();
					strResults += "\",\"DEVICETYPE\":\"";
					nDeviceType = tempItem.getDeviceTypeId();
					strResults += Integer.toString(nDeviceType);
					strResults += "\",\"PROMFILENAME\":\"";
					strResults += tempItem.getPromFilename();
					strResults += "\",\"MACADDRESS\":\"";
					strResults += tempItem.getMACAddress();
					strResults += "\",\"USEDNS\":\"";
					strResults += strUseDNS;
					strResults += "\",\"DNSNAME\":\"";
					strResults += strDNSValue;
					strResults += "\"";

					//Check user preferences for community strings
					if(bUserCommunityStrings)
					{
						strResults += ",\"GETCOMMUNITY\":\"";
						strResults += strGETCommunity;
						strResults += "\",\"SETCOMMUNITY\":\"";
						strResults += strSETCommunity;
						strResults += "\"}";
					}
					else
					{
						strResults += ",\"GETCOMMUNITY\":\"";
						strResults += tempItem.getGetCommunity();
						strResults += "\",\"SETCOMMUNITY\":\"";
						strResults += tempItem.getSetCommunity();
						strResults += "\"}";
					}
				}
				else
				{
					strResults = "Search for '"+strIPAddress+"'";
					strResults += "- FAILED";
				}				
			}
			else if(nSearchType == 3)
			{

				if(tempNetwork.findAdvSwitchModule(strHostAddress, strHostName, nUseDNS, strCommunity, strCommunity) == true)
				{
					DeviceTreeItem tempItem	= tempNetwork.getDeviceTreeItem();												

					// Get the values for the response object in a string to send back to the client

					strResults = "{\"SYSNAME\":\"";
					strResults += tempItem.getSysName();
					strResults += "\",\"IPADDRESS\":\"";
					strResults += tempItem.getIPAddress();
					strResults += "\",\"BUILDDATE\":\"";
					strResults += tempItem.getBuildDate();
					strResults += "\",\"PROMVERSION\":\"";
					strResults += tempItem.getPromVersion();
					strResults += "\",\"DEVICETYPE\":\"";
					nDeviceType = tempItem.getDeviceTypeId();
					strResults += Integer.toString(nDeviceType);
					strResults += "\",\"PROMFILENAME\":\"";
					strResults += tempItem.getPromFilename();
					strResults += "\",\"MACADDRESS\":\"";
					strResults += tempItem.getMACAddress();
					strResults += "\",\"USEDNS\":\"";
					strResults += strUseDNS;
					strResults += "\",\"DNSNAME\":\"";
					strResults += strDNSValue;
					strResults += "\"";

					//Check user preferences for community strings
					if(bUserCommunityStrings)
					{
						strResults += ",\"GETCOMMUNITY\":\"";
						strResults += strGETCommunity;
						strResults += "\",\"SETCOMMUNITY\":\"";
						strResults += strSETCommunity;
						strResults += "\"}";
					}
					else
					{
						strResults += ",\"GETCOMMUNITY\":\"";
						strResults += tempItem.getGetCommunity();
						strResults += "\",\"SETCOMMUNITY\":\"";
						strResults += tempItem.getSetCommunity();
						strResults += "\"}";
					}
				}
				else
				{
					strResults = "Search for '"+strIPAddress+"'";
					strResults += "- FAILED";
				}				
			}
			else if(nSearchType == 4)
			{

				if(tempNetwork.findSabreSwitchModule(strHostAddress, strHostName, nUseDNS, strCommunity, strCommunity) == true)
				{
					DeviceTreeItem tempItem	= tempNetwork.getDeviceTreeItem();												

					// Get the values for the response object in a string to send back to the client

					strResults = "{\"SYSNAME\":\"";
					strResults += tempItem.getSysName();
					strResults += "\",\"IPADDRESS\":\"";
					strResults += tempItem.getIPAddress();
					strResults += "\",\"BUILDDATE\":\"";
					strResults += tempItem.getBuildDate();
					strResults += "\",\"PROMVERSION\":\"";
					strResults += tempItem.getPromVersion();
					strResults += "\",\"DEVICETYPE\":\"";
					nDeviceType = tempItem.getDeviceTypeId();
					strResults += Integer.toString(nDeviceType);
					strResults += "\",\"PROMFILENAME\":\"";
					strResults += tempItem.getPromFilename();
					strResults += "\",\"MACADDRESS\":\"";
					strResults += tempItem.getMACAddress();
					strResults += "\",\"USEDNS\":\"";
					strResults += strUseDNS;
					strResults += "\",\"DNSNAME\":\"";
					strResults += strDNSValue;
					strResults += "\"";

					//Check user preferences for community strings
					if(bUserCommunityStrings)
					{
						strResults += ",\"GETCOMMUNITY\":\"";
						strResults += strGETCommunity;
						strResults += "\",\"SETCOMMUNITY\":\"";
						strResults += strSETCommunity;
						strResults += "\"}";
					}
					else
					{
						strResults += ",\"GETCOMMUNITY\":\"";
						strResults += tempItem.getGetCommunity();
						strResults += "\",\"SETCOMMUNITY\":\"";
						strResults += tempItem.getSetCommunity();
						strResults += "\"}";
					}
				}
				else
				{
					strResults = "Search for '"+strIPAddress+"'";
					strResults += "- FAILED";
				}				
			}
			else if(nSearchType == 5)
			{
				if(tempNetwork.findAdvInjectorModule(strHostAddress, strHostName, nUseDNS, strCommunity, strCommunity) == true)
				{
					DeviceTreeItem tempItem	= tempNetwork.getDeviceTreeItem();												

					// Get the values for the response object in a string to send back to the client

					strResults = "{\"SYSNAME\":\"";
					strResults += tempItem.getSysName();
					strResults += "\",\"IPADDRESS\":\"";
					strResults += tempItem.getIPAddress();
					strResults += "\",\"BUILDDATE\":\"";
					strResults += tempItem.getBuildDate();
					strResults += "\",\"PROMVERSION\":\"";
					strResults += tempItem.getPromVersion();
					strResults += "\",\"DEVICETYPE\":\"";
					nDeviceType = tempItem.getDeviceTypeId();
					strResults += Integer.toString(nDeviceType);
					strResults += "\",\"PROMFILENAME\":\"";
					strResults += tempItem.getPromFilename();
					strResults += "\",\"MACADDRESS\":\"";
					strResults += tempItem.getMACAddress();
					strResults += "\",\"USEDNS\":\"";
					strResults += strUseDNS;
					strResults += "\",\"DNSNAME\":\"";
					strResults += strDNSValue;
					strResults += "\"";

					//Check user preferences for community strings
					if(bUserCommunityStrings)
					{
						strResults += ",\"GETCOMMUNITY\":\"";
						strResults += strGETCommunity;
						strResults += "\",\"SETCOMMUNITY\":\"";
						strResults += strSETCommunity;
						strResults += "\"}";
					}
					else
					{
						strResults += ",\"GETCOMMUNITY\":\"";
						strResults += tempItem.getGetCommunity();
						strResults += "\",\"SETCOMMUNITY\":\"";
						strResults += tempItem.getSetCommunity();
						strResults += "\"}";
					}
				}
				else
				{
					strResults = "Search for '"+strIPAddress+"'";
					strResults += "- FAILED";
				}				
			}
						
		}
		else
		{
			strResults = "DNS lookup for '"+strDNSValue+"'";
			strResults += "- FAILED";
		}

		response.setContentType("text/html");

		try 
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet.performIPSearch: "+ e.toString());
		}

		return bReturn;
	}

	private boolean performIPSearchAll(HttpServletRequest request, HttpServletResponse response)
	{
		boolean bReturn = true;
		boolean bUseCommon = false;
		String strResults = new String();
		Object objUserId = null;
		int nUserId = 0;
		Network tempNetwork = new Network();
		UserPreferences objUserPref = new UserPreferences();

		//Get search type
		int nSearchType = Integer.parseInt(request.getParameter("search_type"));

		String strSETCommunity = "public";
		String strGETCommunity = "public";

		//Get user id from session			
		objUserId = request.getSession().getAttribute("user_id");

		if(objUserId != null)
		{
			nUserId = Integer.parseInt(objUserId.toString());	
			//Get the users common community string
			if(objUserPref.getUserCommunityStringPrefrences(nUserId) == true)
			{
				tempNetwork.setSetCommunity(objUserPref.getSetCommunityString());
				tempNetwork.setSetCommunity(objUserPref.getGetCommunityString());
				bUseCommon = true;
			}
		}

		if(nSearchType == 1)
		{
			if(tempNetwork.findAllIMCModules(bUseCommon) == true)
			{
				strResults = tempNetwork.getJSONResults();
			}
			else
			{
				strResults = "Search for Devices FAILED";
			}
		}
		else if(nSearchType == 2 || nSearchType == 5)
		{
			if(tempNetwork.findAllEWORXModules() == true)
			{
				strResults = tempNetwork.getJSONResults();
			}
			else
			{
				strResults = "Search for Devices FAILED";
			}
		}

		response.setContentType("text/html");
		
		try 
		{
			PrintWriter out = response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet.performIPSearchAll: "+ e.toString());
		}

		return bReturn;
	}
}
