package com.fenrivio.iview.network;

import com.fenrivio.iview.database.DeviceSearchTable;
import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.database.SystemTable;
import com.fenrivio.iview.snmp.CEWorxSwitch;
import com.fenrivio.iview.snmp.CSNMP;
import com.fenrivio.iview.snmp.MIBValue;
import com.fenrivio.iview.utils.CUtils;
import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Properties;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

// Request handlers that read parameters, call the switch or SNMP helpers, and write a status or JSON reply.
public class NetworkServlet extends HttpServlet
{

	/**
	 * Writes the readable entries of the configured config-file directory as
	 * {"ztp_file_list":[{"filename":...},...]}. Always returns false. The reply is an empty line
	 * when the path lookup fails, the path is not a directory, or listFiles returns null.
	 */
	private boolean findZtpConfigImportList(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean	bReturn = false;
		String strResults = new String();
		SystemTable tempSystemTable = new SystemTable();
		String strPath = new String();
		String strFilename = new String();
		StringBuffer strJSON = new StringBuffer();

		if (tempSystemTable.findConfigFilePath() == true)
		{
			strPath = tempSystemTable.getConfigFilePath();
		
			File fileFinder = null;
		    File[] dir = null;
			
		   	fileFinder = new File(strPath);
		    if(fileFinder.exists() && fileFinder.isDirectory()) 
		    {
		    		// listFiles can return null on an I/O error even for an existing directory,
		    		// hence the null check below.
		    		dir = fileFinder.listFiles();
		    		if (dir != null)
		    		{
		    			strJSON.append("{\"ztp_file_list\":[");
		    	       	for (int i=0; i < dir.length; i++) 
		    	        {
		    	        	if(dir[i].canRead())
		    				{
		    	        			// Keep only the name after the last backslash
		    	        			strFilename = dir[i].getPath();
		    	        			int nPos = strFilename.lastIndexOf("\\");
		    	        			// Only paths that contain a backslash are listed; an entry
		    	        			// whose path has none is skipped rather than added with its
		    	        			// full path.
		    	        			if (nPos != -1)
		    	        			{
		    	        				nPos += 1;
		    	        				strFilename = strFilename.substring(nPos);
			    	    				strJSON.append("{\"filename\":\"" + strFilename + "\"},");
		    	        			}
		    				}// End of if(dir[i].canRead())
		    	        } // End of for (int i=0; i < dir.length; i++) 
			
		    	       	// Each entry is appended with a trailing comma, so the text goes through
		    	       	// checkForComma before the closing "]}" is added.
		    	       	strJSON = new StringBuffer(checkForComma(strJSON.toString()));
		    			strJSON.append("]}");
		    			strResults = strJSON.toString();
		    		} // End of if (dir != null)
		    } // End of if(fileFinder.exists() && fileFinder.isDirectory())
		}
		
		p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet-findZtpConfigImportList: " + e.toString());
		}
		return bReturn;
	}

	/**
	 * Sends the unit reset set to the device, then polls sysName until the device answers. The
	 * reply is "Device Reset COMPLETE" or "Device Reset FAILED, count = n". The returned value
	 * only says whether an address was found, not whether the reboot finished.
	 */
	private boolean performDeviceReset(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean		bReturn=false;
		boolean		bRebootComplete=false;
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		int nDeviceId=0;
		int nRebootLoopCount=0;
		String strResults = new String();

		String strDeviceId = p_request.getParameter("device_id"); 
		String strIPAddress = new String();
		Properties snmpProps = new Properties();
		// These stay "public" unless the tree-table lookup finds stored community strings. The
		// search-table branch always uses them.
		String strGetCommunity = "public";
		String strSetCommunity = "public";
		String strUnitReset = "1.3.6.1.4.1.661.3.1.0";
		String strSysNameOID="1.3.6.1.2.1.1.5.0";
		DeviceTreeItem tempTreeItem = new DeviceTreeItem();
		
		//Get information from device tree table or device search table
		if (CUtils.checkUseSearchDevice(strDeviceId))
		{
			// device_id is parsed as an int only in this branch, so a non-numeric id that reaches
			// it throws before any reply is written.
			nDeviceId = Integer.parseInt(strDeviceId);
			
			if (tempTreeTable.getDeviceDNS(nDeviceId))
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
				if (tempTreeTable.getCommunityStrings(strIPAddress))
				{
					tempTreeItem = tempTreeTable.getDeviceTreeItem();
					
					strGetCommunity = tempTreeItem.getGetCommunity();
					strSetCommunity = tempTreeItem.getSetCommunity();
				}
				// Set even when getCommunityStrings fails, so the reset then goes ahead with the
				// default communities.
				bReturn = true;
			}
			else
			{
				strResults = "ERROR";
			}
		}
		else
		{
			System.out.println("Using SEARCH values");
			
			if (deviceSearchTable.findDeviceSearchEntry())
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				bReturn = true;
			}
		}

		//One of the above was able to complete so attempt reboot
		if (bReturn)
		{
			//Set up the properties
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
			// The device id string is passed as snmpDeviceTypeId.
			snmpProps.setProperty("snmpDeviceTypeId", strDeviceId);
			
		    //Create the SNMP manager
			CSNMP snmpManager = new CSNMP(snmpProps, 1);
			ArrayList<MIBValue> setMibValues = new ArrayList<MIBValue>();
		
		    MIBValue tempMibValue = new MIBValue();
			//Build the unit reset request
			tempMibValue = new MIBValue();
			tempMibValue.sOID = strUnitReset;
			tempMibValue.sValue = "1";
			tempMibValue.asnType = 2;
			setMibValues.add(tempMibValue);
			
			// If the set fails, no polling happens and the reply reports count = 0.
			if (snmpManager.set(setMibValues))
			{
				//Reset request sent so sleep for 20 seconds
				CUtils.functionPause(20000);
				//Check if system name is accessible 
				while (bRebootComplete == false)
				{
					if (snmpManager.get(strSysNameOID))
					{
						bRebootComplete = true;
						break;
					}
					//See if loop counter has been satisfied
					nRebootLoopCount++;
					// There are at most 10 gets, and a failure on the 10th breaks before pausing.
					// The worst case is 20 s plus 9 × 1 s of pauses plus the time of 10 failed
					// gets, and the FAILED reply then shows count = 10.
					if (nRebootLoopCount >= 10)
					{
						break;
					}

					CUtils.functionPause(1000);
				}
			}
			// Runs once the manager exists, whether or not the set or any get succeeded.
			snmpManager.destroyContext("NetworkServlet.performDeviceReset");
		}
		
		if (bRebootComplete)
		{
			strResults = "Device Reset COMPLETE";
		}
		else
		{
			strResults = "Device Reset FAILED, count = " + Integer.toString(nRebootLoopCount);
		}

	    p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet.performDeviceReset: " + e.toString());
		}

		return bReturn;
	}

	/**
	 * Passes json_obj and device_id to CEWorxSwitch.savePortSettings and replies "SUCCESS" or
	 * "ERROR". Always returns false.
	 */
	private boolean savePortSettings(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean	bReturn=false;
		String strResults = new String();
		String strJSONObj = p_request.getParameter("json_obj");
		// Parsed outside the try, so a missing or non-numeric device_id throws out of the handler
		// before any reply is written. The handlers below parse it the same way.
		int nDeviceId = Integer.parseInt(p_request.getParameter("device_id"));
		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		// An exception from the switch call is swallowed and leaves strResults empty, so the reply
		// is a blank line rather than SUCCESS or ERROR. The handlers below follow the same rule.
		try
		{
			
			if (tempCEWorxSwitch.savePortSettings(nDeviceId, strJSONObj))
			{
				strResults = "SUCCESS";
			}
			else
			{
				strResults = "ERROR";
			}
		}
		catch(Exception e)
		{
		}
		

	    p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet:savePortSettings " + e.toString());
		}

		return bReturn;
	}
	
	/**
	 * Same request and reply pattern as savePortSettings, calling saveEWorxStormPortSettings.
	 */
	private boolean saveEWorxStormPortSettings(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean	bReturn=false;
		String strResults = new String();
		String strJSONObj = p_request.getParameter("json_obj");
		int nDeviceId = Integer.parseInt(p_request.getParameter("device_id"));
		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			
			if (tempCEWorxSwitch.saveEWorxStormPortSettings(nDeviceId, strJSONObj))
			{
				strResults = "SUCCESS";
			}
			else
			{
				strResults = "ERROR";
			}
		}
		catch(Exception e)
		{
		}
		

	    p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet:saveEWorxStormPortSettings " + e.toString());
		}

		return bReturn;
	}

	
	/**
	 * Same pattern, calling saveEWorxIngressBWSettings with json_obj.
	 */
	private boolean saveEWorxIngressBWSettings(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean	bReturn=false;
		String strResults = new String();
		String strJSONObj = p_request.getParameter("json_obj");
		int nDeviceId = Integer.parseInt(p_request.getParameter("device_id"));
		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			
			if (tempCEWorxSwitch.saveEWorxIngressBWSettings(nDeviceId, strJSONObj))
			{
				strResults = "SUCCESS";
			}
			else
			{
				strResults = "ERROR";
			}
		}
		catch(Exception e)
		{
		}
		

	    p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet:saveEWorxIngressBWSettings " + e.toString());
		}

		return bReturn;
	}
	/**
	 * Same pattern, calling saveEWorxEgressBWSettings with json_obj.
	 */
	private boolean saveEWorxEgressBWSettings(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean	bReturn=false;
		String strResults = new String();
		String strJSONObj = p_request.getParameter("json_obj");
		int nDeviceId = Integer.parseInt(p_request.getParameter("device_id"));
		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			
			if (tempCEWorxSwitch.saveEWorxEgressBWSettings(nDeviceId, strJSONObj))
			{
				strResults = "SUCCESS";
			}
			else
			{
				strResults = "ERROR";
			}
		}
		catch(Exception e)
		{
		}
		

	    p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet:saveEWorxEgressBWSettings " + e.toString());
		}

		return bReturn;
	}
	/**
	 * Same pattern, calling saveEWorxEgressQueueSettings with json_obj.
	 */
	private boolean saveEWorxEgressQueueSettings(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean	bReturn=false;
		String strResults = new String();
		String strJSONObj = p_request.getParameter("json_obj");
		int nDeviceId = Integer.parseInt(p_request.getParameter("device_id"));
		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			
			if (tempCEWorxSwitch.saveEWorxEgressQueueSettings(nDeviceId, strJSONObj))
			{
				strResults = "SUCCESS";
			}
			else
			{
				strResults = "ERROR";
			}
		}
		catch(Exception e)
		{
		}
		

	    p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet:saveEWorxEgressQueueSettings " + e.toString());
		}

		return bReturn;
	}

	/**
	 * Reads only device_id, with no json_obj. "SUCCESS" means isEWorxQoSBasicSet returned true and
	 * "ERROR" means it returned false. Always returns false.
	 */
	private boolean isEWorxQoSBasicSet(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean	bReturn=false;
		String strResults = new String();
		int nDeviceId = Integer.parseInt(p_request.getParameter("device_id"));
		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			
			if (tempCEWorxSwitch.isEWorxQoSBasicSet(nDeviceId))
			{
				strResults = "SUCCESS";
			}
			else
			{
				strResults = "ERROR";
			}
		}
		catch(Exception e)
		{
		}
		

	    p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet:isEWorxQoSBasicSet " + e.toString());
		}

		return bReturn;
	}

	/**
	 * Same pattern, calling savePortMirrorSettings with json_obj.
	 */
	private boolean savePortMirrorSettings(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean	bReturn=false;
		String strResults = new String();
		String strJSONObj = p_request.getParameter("json_obj");
		int nDeviceId = Integer.parseInt(p_request.getParameter("device_id"));
		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			
			if (tempCEWorxSwitch.savePortMirrorSettings(nDeviceId, strJSONObj))
			{
				strResults = "SUCCESS";
			}
			else
			{
				strResults = "ERROR";
			}
		}
		catch(Exception e)
		{
		}
		

	    p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet:savePortMirrorSettings " + e.toString());
		}

		return bReturn;
	}

	/**
	 * Same pattern, calling disableEWorxPortMirrorSettings, which is still handed json_obj.
	 */
	private boolean disableEWorxPortMirrorSettings(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean	bReturn=false;
		String strResults = new String();
		String strJSONObj = p_request.getParameter("json_obj");
		int nDeviceId = Integer.parseInt(p_request.getParameter("device_id"));
		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			
			if (tempCEWorxSwitch.disableEWorxPortMirrorSettings(nDeviceId, strJSONObj))
			{
				strResults = "SUCCESS";
			}
			else
			{
				strResults = "ERROR";
			}
		}
		catch(Exception e)
		{
		}
		

	    p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet:disableEWorxPortMirrorSettings " + e.toString());
		}

		return bReturn;
	}

	/**
	 * Same pattern, calling saveEEESettings with json_obj.
	 */
	private boolean saveEEESettings(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean	bReturn=false;
		String strResults = new String();
		String strJSONObj = p_request.getParameter("json_obj");
		int nDeviceId = Integer.parseInt(p_request.getParameter("device_id"));
		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			
			if (tempCEWorxSwitch.saveEEESettings(nDeviceId, strJSONObj))
			{
				strResults = "SUCCESS";
			}
			else
			{
				strResults = "ERROR";
			}
		}
		catch(Exception e)
		{
		}
		

	    p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet:saveEEESettings " + e.toString());
		}

		return bReturn;
	}
	/**
	 * Same pattern, calling resetPortCounter with json_obj.
	 */
	private boolean resetPortCounter(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean	bReturn=false;
		String strResults = new String();
		String strJSONObj = p_request.getParameter("json_obj");
		int nDeviceId = Integer.parseInt(p_request.getParameter("device_id"));
		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			
			if (tempCEWorxSwitch.resetPortCounter(nDeviceId, strJSONObj))
			{
				strResults = "SUCCESS";
			}
			else
			{
				strResults = "ERROR";
			}
		}
		catch(Exception e)
		{
		}
		

	    p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet:resetPortCounter " + e.toString());
		}

		return bReturn;
	}

	/**
	 * Same pattern, calling resetSabrePortCounter with json_obj and a switch type.
	 */
	private boolean resetSabrePortCounter(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean	bReturn=false;
		String strResults = new String();
		String strJSONObj = p_request.getParameter("json_obj");
		int nDeviceId = Integer.parseInt(p_request.getParameter("device_id"));
		// switch_type is also parsed outside the try, so a missing or non-numeric value throws
		// before any reply, just as device_id does.
		int nSwitchType = Integer.parseInt(p_request.getParameter("switch_type"));
		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			
			if (tempCEWorxSwitch.resetSabrePortCounter(nDeviceId, strJSONObj, nSwitchType))
			{
				strResults = "SUCCESS";
			}
			else
			{
				strResults = "ERROR";
			}
		}
		catch(Exception e)
		{
		}
		

	    p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet:resetPortCounter " + e.toString());
		}

		return bReturn;
	}

	/**
	 * Same pattern, calling addEWorxSNMPCommunity with json_obj.
	 */
	private boolean addEWorxSNMPCommunity(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean	bReturn=false;
		String strResults = new String();
		String strJSONObj = p_request.getParameter("json_obj");
		int nDeviceId = Integer.parseInt(p_request.getParameter("device_id"));
		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			
			if (tempCEWorxSwitch.addEWorxSNMPCommunity(nDeviceId, strJSONObj))
			{
				strResults = "SUCCESS";
			}
			else
			{
				strResults = "ERROR";
			}
		}
		catch(Exception e)
		{
		}
		

	    p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet:addEWorxSNMPCommunity " + e.toString());
		}

		return bReturn;
	}
	/**
	 * Same pattern, calling addEWorxSNMPTrapSetting with json_obj.
	 */
	private boolean addEWorxSNMPTrapSetting(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean	bReturn=false;
		String strResults = new String();
		String strJSONObj = p_request.getParameter("json_obj");
		int nDeviceId = Integer.parseInt(p_request.getParameter("device_id"));
		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			
			if (tempCEWorxSwitch.addEWorxSNMPTrapSetting(nDeviceId, strJSONObj))
			{
				strResults = "SUCCESS";
			}
			else
			{
				strResults = "ERROR";
			}
		}
		catch(Exception e)
		{
		}
		

	    p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet:addEWorxSNMPTrapSetting " + e.toString());
		}

		return bReturn;
	}
	
	/**
	 * Same pattern, calling addEWorxSnmpUser with json_obj.
	 */
	private boolean addEWorxSnmpUser(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean	bReturn=false;
		String strResults = new String();
		String strJSONObj = p_request.getParameter("json_obj");
		int nDeviceId = Integer.parseInt(p_request.getParameter("device_id"));
		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			
			if (tempCEWorxSwitch.addEWorxSnmpUser(nDeviceId, strJSONObj))
			{
				strResults = "SUCCESS";
			}
			else
			{
				strResults = "ERROR";
			}
		}
		catch(Exception e)
		{
		}
		

	    p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet:addEWorxSnmpUser " + e.toString());
		}

		return bReturn;
	}
	/**
	 * Same pattern, calling deleteEWorxSNMPCommunity with json_obj.
	 */
	private boolean deleteEWorxSNMPCommunity(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean	bReturn=false;
		String strResults = new String();
		String strJSONObj = p_request.getParameter("json_obj");
		int nDeviceId = Integer.parseInt(p_request.getParameter("device_id"));
		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			
			if (tempCEWorxSwitch.deleteEWorxSNMPCommunity(nDeviceId, strJSONObj))
			{
				strResults = "SUCCESS";
			}
			else
			{
				strResults = "ERROR";
			}
		}
		catch(Exception e)
		{
		}
		

	    p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet:deleteEWorxSNMPCommunity " + e.toString());
		}

		return bReturn;
	}

	/**
	 * Same pattern, calling deleteEWorxSNMPTrapSetting with json_obj.
	 */
	private boolean deleteEWorxSNMPTrapSetting(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean	bReturn=false;
		String strResults = new String();
		String strJSONObj = p_request.getParameter("json_obj");
		int nDeviceId = Integer.parseInt(p_request.getParameter("device_id"));
		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			
			if (tempCEWorxSwitch.deleteEWorxSNMPTrapSetting(nDeviceId, strJSONObj))
			{
				strResults = "SUCCESS";
			}
			else
			{
				strResults = "ERROR";
			}
		}
		catch(Exception e)
		{
		}
		

	    p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet:deleteEWorxSNMPTrapSetting " + e.toString());
		}

		return bReturn;
	}

	/**
	 * Same pattern, calling deleteEWorxSNMPUser with json_obj.
	 */
	private boolean deleteEWorxSNMPUser(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean	bReturn=false;
		String strResults = new String();
		String strJSONObj = p_request.getParameter("json_obj");
		int nDeviceId = Integer.parseInt(p_request.getParameter("device_id"));
		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			
			if (tempCEWorxSwitch.deleteEWorxSNMPUser(nDeviceId, strJSONObj))
			{
				strResults = "SUCCESS";
			}
			else
			{
				strResults = "ERROR";
			}
		}
		catch(Exception e)
		{
		}
		

	    p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet:deleteEWorxSNMPUser " + e.toString());
		}

		return bReturn;
	}

	/**
	 * Same pattern, calling saveEWorxNetworkSettings with json_obj.
	 */
	private boolean saveEWorxNetworkSettings(HttpServletRequest p_request, HttpServletResponse p_response)
	{
		boolean	bReturn=false;
		String strResults = new String();
		String strJSONObj = p_request.getParameter("json_obj");
		int nDeviceId = Integer.parseInt(p_request.getParameter("device_id"));
		CEWorxSwitch tempCEWorxSwitch = new CEWorxSwitch();

		try
		{
			
			if (tempCEWorxSwitch.saveEWorxNetworkSettings(nDeviceId, strJSONObj))
			{
				strResults = "SUCCESS";
			}
			else
			{
				strResults = "ERROR";
			}
		}
		catch(Exception e)
		{
		}
		

	    p_response.setContentType("text/html");
		try 
		{
			PrintWriter out = p_response.getWriter();
			out.println(strResults);
		} 
		catch (Exception e) 
		{
			System.out.println("NetworkServlet:saveEEESettings " + e.toString());
		}

		return bReturn;
	}
}
