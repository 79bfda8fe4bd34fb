package com.fenrivio.iview.network;
import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.database.SystemTable;
import com.fenrivio.iview.scheduler.LoggerHelper;
import com.fenrivio.iview.utils.CUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NetworkServlet extends HttpServlet {
/******************************************************************************************
** Class methods
******************************************************************************************/
	private static LoggerHelper logger = new LoggerHelper(DeviceTreeTable.class.getName());

	
	/**
	 * Writes an HTML fragment to the response and always returns false; the outcome is only in the
	 * text. An upgrade runs only when the file name passes both checks, device_id parses and is
	 * found, and the file exists under the PROM path.
	 */
	private boolean runProViewUpgrade( HttpServletRequest request, HttpServletResponse response )
	{  
		   boolean bReturn = false;
		   StringBuffer strResults = new StringBuffer(); 
		   
		   String device_id = request.getParameter("device_id");
		   String fwfilename  = request.getParameter("fwfilename");
		   
		   Network tempNetwork = new Network();
		   DeviceTreeTable tempDeviceTreeTable = new DeviceTreeTable();
		   DeviceTreeItem tempDeviceTreeItem = null; 
		   String ipaddress = new String();
		   String strPath = new String();
		   String strDeviceModel = new String();
		   int nDeviceId = -1;
		   boolean bfindDev = false;
		   boolean errFile = false;
		   boolean sqlInj = false;
		   CUtils cutil = new CUtils();
		   
		   // The checks run only on a non-empty name; a null or empty name leaves both flags false
		   // and the request carries on.
		   if ((fwfilename != null) && !fwfilename.equals(""))  {
			  errFile = cutil.checkIllegalFileIncludePath(fwfilename);
			  sqlInj = cutil.checkSQLInjection(fwfilename);
		   }
		   
		   // If either check flags the name, nothing is attempted and strResults stays empty, so
		   // the generic "No device" error below is what gets sent.
		   if ( !errFile  &&  !sqlInj )  {
			   
		      SystemTable tempSystemTable = new SystemTable(); 
		   
	          if ( tempSystemTable.findPROMFilePath() ) {           
                 strPath = tempSystemTable.getPROMFilePath(); 
              }  else {
                 // The fallback folder ends in a separator because the file name is appended to it
                 // directly.
                 strPath = "c:\\IMCTrapService\\prom_bin\\";
              }   	  
   
	          // Check if device exists.
	          try {
	              // A null or non-numeric device_id throws here and leaves nDeviceId at -1, which
	              // is what the log line below then prints.
	              nDeviceId = Integer.parseInt(device_id); 
	              bfindDev = true;
	          }catch (Exception e) {
	        	  bfindDev = false;
	          }
	          if ( bfindDev )
		          bfindDev = tempDeviceTreeTable.findDevice(nDeviceId);
	          if ( bfindDev ) {
		          // Any failure while reading the item marks the device as not found, for example
		          // a null sys name failing on trim. tempDeviceTreeItem may already be set by
		          // then, so the error branch can still report its MAC.
		          try {
		              tempDeviceTreeItem = tempDeviceTreeTable.getDeviceTreeItem(); 
		              ipaddress = tempDeviceTreeItem.getIPAddress();
		              strDeviceModel = tempDeviceTreeItem.getSysName().trim();	          
		          }catch (Exception e) {
		        	  bfindDev = false;
		          }
	          }
	   
	          File file = new File(strPath + fwfilename);
	          
	          // All three must hold; a device that is not found is enough to skip the upgrade even
	          // when the file is there.
	          if( file.exists() && file.isFile() && bfindDev ){           
	   
	  	          if( tempNetwork.runProViewUpgrade(nDeviceId, strDeviceModel, ipaddress, strPath, fwfilename) ){
			          strResults.append("<span class=\"good\"> COMPLETE: Device Management Control has been upgrade.<br>");   
			      }else{
				      strResults.append("<span class=\"bad\"> ERROR: Device Management Control has not been upgrade.");
			     
				      if(tempDeviceTreeItem != null)
				         strResults.append(" \"" + tempDeviceTreeItem.getMACAddress()  + "\" has not been removed from iView.</span>")  ; 	       
		          }
		      
	          } else {
		          strResults.append("<span class=\"bad\"> ERROR: Device Management Control has not been upgrade.");
		          if((tempDeviceTreeItem != null) && (tempDeviceTreeItem.getMACAddress() != null) && (tempDeviceTreeItem.getMACAddress().length() > 0))
			         strResults.append(" \"" + tempDeviceTreeItem.getMACAddress()  + "\" has not been removed from iView.</span>")  ; 
		          
		          if ( !bfindDev )
		        	  System.out.println("Failed to find device. (deviceId=" + nDeviceId + ")");
		          if ( !file.exists() )
		        	  System.out.println(strPath + fwfilename + " is not exist.");
		          if ( !file.isFile() )
		        	  System.out.println( fwfilename + " is not a file.");
				 						 		          
		      }    
		   }
		   
		   // This is empty only when the file name checks rejected the name.
		   if ( strResults.length() == 0 )
			  strResults.append("<span class=\"bad\"> ERROR: No device has been upgrade."); 
		      
		   
		   response.setContentType("text/html");
		   
		   try {
		      PrintWriter out = response.getWriter();
               out.println(strResults.toString());
		   }catch (Exception e) {
			   System.out.println("NetworkServlet:runProViewUpgrade " + e.toString());
		   }
		   return( bReturn );
	   } // End runProViewUpgrade

   
   /**
    * Check the user's current session timeout, log it and return it as JSON.
    *
    * @param request - Servlet Request
    * @param response - Servlet Response
    * @return boolean
    */
   private boolean checkUserSessionTimeout( HttpServletRequest request, HttpServletResponse response ) {
	   
	   boolean bReturn = false;
	   int nMaxTimeoutInterval = 0;
	   long lCurrentInactiveInterval = 0;
	   long lCurrentTime = 0;
	   long lTempInactiveInterval = 0;
	   StringBuffer strResults = new StringBuffer();
	   
       // getSession() creates a session when none exists, so a caller without one gets the default
       // timeout and a period near zero.
       nMaxTimeoutInterval = request.getSession().getMaxInactiveInterval();
       lCurrentInactiveInterval = request.getSession().getLastAccessedTime();
       lCurrentTime = System.currentTimeMillis();
       
       // getLastAccessedTime is in milliseconds since the epoch and getMaxInactiveInterval is in
       // seconds, so the difference is divided by 1000 to compare like units. For example, 90,400
       // ms gives 90 s, because integer division drops the remainder.
       lTempInactiveInterval = (lCurrentTime - lCurrentInactiveInterval) / 1000;
       
       System.out.println("**************************************");
       System.out.println("MAX TIMEOUT = " + nMaxTimeoutInterval );
       System.out.println("Currrent Inactive Period = " + lTempInactiveInterval);
       System.out.println("**************************************");
     
       // Both values are sent as quoted strings, e.g.
       // {"MAX_TIMEOUT":"1800","INACTIVE_PERIOD":"90"}, so callers must read them as strings.
       strResults.append("{\"MAX_TIMEOUT\":" + "\"" + Integer.toString(nMaxTimeoutInterval) + "\"," );
       strResults.append("\"INACTIVE_PERIOD\":" + "\"" + Long.toString(lTempInactiveInterval) + "\"" + "}"  );
       
	   response.setContentType("text/html");
	   
	   try {
	      PrintWriter out = response.getWriter();
           out.println(strResults);
	   }catch (Exception e) {
		   System.out.println("NetworkServlet:checkUserSessionTimeout " + e.toString());
	   }   
       	   
       return( bReturn );
   } // End checkUserSessionTimeout
	
	
   /**
    * Sends the matched configuration text as a plain-text download named after the configuration.
    * On any failure nothing is written to the body. Always returns false.
    */
   private boolean performZTPConfig( HttpServletRequest request, HttpServletResponse response ) {
	   
	   boolean bReturn = false;
	   int nLen = 0;
	   int nCount = 0;
	   StringBuffer strResultsBuffer = new StringBuffer();
	   String strConfigName = new String();
	   String strConfigText = new String();
	   
	   ZTPConfig ztpConfig = new ZTPConfig();
	   HashMap<String, String> urlParameters = createParameterMap(request);
        
        ServletOutputStream outStream = null;
        ServletContext context = null; 
        String strMimeType = "text/plain";
		
        Map.Entry pairs;
        String strName;
        String strValue;
		System.out.println("performZTPConfig URL = " + request.getQueryString());
		
		logger.logInfo("***********************************************\n\n");
		logger.logInfo("Acme Networks Zero-Touch Provisioning Results\n\n");
		strResultsBuffer.append("Acme Networks Zero-Touch Provisioning Results\n\n");
		
		// DEBUG: Print the parameter list.
		logger.logInfo("Parameter List:\n");

	    Iterator it = urlParameters.entrySet().iterator();
	    
	    while (it.hasNext()) {
	        pairs = (Map.Entry)it.next();
	        strName = pairs.getKey().toString();
	        strValue = pairs.getValue().toString();
	        
	        // Names are compared ignoring case. These three are not counted, so a request carrying
	        // only them is treated as having no parameters.
	        if(  ( !strName.equalsIgnoreCase("_") ) &&
	        	 ( !strName.equalsIgnoreCase("page_action_type") ) &&
	        	 ( !strName.equalsIgnoreCase("page_action_service") ) ) {
	           logger.logInfo("    " + strName + " = " + strValue + "\n");
	           nCount++;
	        }
	    }
        
        if( nCount > 0) {
        	
        	logger.logInfo("\n\nSTART: Configuration File Search...");
        	
            if( ztpConfig.performZTPConfig(urlParameters) ) {	
            	
            	strConfigName = ztpConfig.getConfigName();
            	logger.logInfo("ZTP Configuration Name = " + strConfigName);
       		
     		    logger.logInfo("END  : Configuration File Search...");
            	
		        strConfigText = ztpConfig.getConfigText();
		        logger.logInfo("\n\nSTART: Create Configuration Template\n");
		        
		        try {
		            nLen = strConfigText.length();
		        	// The type, length and disposition headers are all set before any byte is
		        	// written, since header changes after the response is committed have no
		        	// effect.
		        	outStream = response.getOutputStream();
		        	
		        	context = getServletConfig().getServletContext();
		            response.setContentType(strMimeType);
		            response.setContentLength(nLen);
		            
		            // The configuration name is placed between the quotes as it stands.
		            response.setHeader("Content-Disposition", "attachment; filename=\"" + strConfigName + "\"");
		            
		            // write the configuration text
		            outStream.write(strConfigText.getBytes(), 0, nLen);
		            outStream.close();
		            
		        } catch (IOException e) {
		            logger.logInfo("\n\nERROR: " +  e.toString() + "\n");
		        	System.out.println(e.toString() );
		        } finally {
		        	
		           // This runs on both paths; after a normal write the stream has already been
		           // closed and is closed again here.
		           if (outStream != null) {
		        	   try{
		        		   outStream.close();
		        		   logger.logInfo("Output Stream is Closed.\n");
		        		} catch(IOException e) {
		            		logger.logInfo("\n\nERROR: " + e.toString() + "\n");
		        		}
		            }
		        }
		        logger.logInfo("\n\nEND  : Create Configuration Template\n");
	        } else {
	        	logger.logInfo("ZTP Configuration file was not found");
	        	logger.logInfo("END  : Configuration File Search...");
	        }
          } else {
        	  logger.logInfo("ERROR: URL Parameter Count = " + Integer.toString(nCount));
          }
        
		logger.logInfo("Acme Networks Zero-Touch Provisioning is COMPLETE\n\n");
		logger.logInfo("***********************************************\n\n");
			  
        return( bReturn );
   } // End performZTPConfig()
   
   
   /**
    * This method performs the Zero Touch Provisioning (ZTP) for
    * switches.
    *
    * @param request - Servlet Request
    * @param response - Servlet Response
    * @return boolean
    */
   private boolean performZTPConfig_old( HttpServletRequest request, HttpServletResponse response ) {
	   
	   boolean bReturn = false;
	   boolean bOk = true;
	   boolean bHMPOk = false;
       File tempOutputFile = null;
       int nLen = 0;
	   String strResults = new String();
	   StringBuffer strResultsBuffer = new StringBuffer();
       String strDeviceIp = new String();
       String strDeviceSerial = new String();
       String strDeviceMac = new String();
       String strDeviceFirmware = new String();
       String strDeviceType  = new String();
       String strDeviceSku = new String();      
	   String strTempFilename = new String();
	   String strShortFilename = new String();
	   ZTPConfig ztpConfig = new ZTPConfig();
	   // HashMap.get returns null for absent keys, so missing parameters appear as "null" in the
	   // summary and reach the setters as null.
	   HashMap<String, String> urlParameters = createParameterMap(request);
        
        ServletOutputStream outStream = null;
        ServletContext context = null; 
        String strMimeType = "text/plain";
		
		System.out.println("performZTPConfig URL = " + request.getQueryString());
		
		strResultsBuffer.append("Acme Networks Zero-Touch Provisioning Results\n\n");
		
		// Set the variables.
        strDeviceIp = urlParameters.get("DeviceIP");
        strDeviceSerial = urlParameters.get("DeviceSerial");
        strDeviceMac = urlParameters.get("DeviceMac");
        strDeviceFirmware = urlParameters.get("DeviceFirmware");
        strDeviceType = urlParameters.get("DeviceType");
        strDeviceSku = urlParameters.get("DeviceSKU");
        
		strResultsBuffer.append("**** START: Parameters ****\n");
		strResultsBuffer.append("DeviceIP       = " + strDeviceIp + "\n");
        strResultsBuffer.append("DeviceSerial   = " + strDeviceSerial + "\n");
        strResultsBuffer.append("DeviceMac      = " + strDeviceMac + "\n");
        strResultsBuffer.append("DeviceFirmware = " + strDeviceFirmware + "\n");
        strResultsBuffer.append("DeviceType     = " + strDeviceType + "\n");
        strResultsBuffer.append("DeviceSKU      = " + strDeviceSku + "\n");
		strResultsBuffer.append("**** END: Parameters ****\n\n");
        
        ztpConfig.setDeviceIPAddress(strDeviceIp);
        ztpConfig.setDeviceSerial(strDeviceSerial);
        ztpConfig.setDeviceMac(strDeviceMac);
        ztpConfig.setDeviceFirmware(strDeviceFirmware);
        ztpConfig.setDeviceType(strDeviceType);
        ztpConfig.setDeviceSku(strDeviceSku);
        
		strResultsBuffer.append("**** START: Operations ****\n");

		// Run HMP Operation
        if( ztpConfig.getDeviceHMPInfo() ) {
        	bHMPOk = true;
        	strResultsBuffer.append("Run HMP Operation : SUCCESS\n");
        } else {
        	strResultsBuffer.append("Run HMP Operation : FAILED\n");
        }
        	
        // Create the Configuration Template   
        if( ztpConfig.retrieveConfigTemplate() ) {
        	strResultsBuffer.append("Run Create Configuration Template : SUCCESS\n");
        	strTempFilename = ztpConfig.getFilename();
        	tempOutputFile = new File(strTempFilename);

        	try {
        	    outStream = response.getOutputStream();
        		context = getServletConfig().getServletContext();
        		
        		System.out.println("MIME TYPE = " + context.getMimeType(strTempFilename));
                response.setContentType(strMimeType);
                // The length comes from the file size cast to int, and the body is the file copied
                // unchanged.
                response.setContentLength((int)tempOutputFile.length());
                
                strShortFilename = new File(strTempFilename).getName();
            	strResultsBuffer.append("Filename : " + strShortFilename + "\n");
                response.setHeader("Content-Disposition", "attachment; filename=\"" + strShortFilename + "\"");
    			// The file is copied in 4096-byte chunks until read returns -1.
    			byte[] byteBuffer = new byte[4096];
    			
                // Copy binary contents to output stream
    			DataInputStream in = new DataInputStream(new FileInputStream(tempOutputFile));
    			
    			while ((in != null) && ((nLen = in.read(byteBuffer)) != -1)) {
    				outStream.write(byteBuffer, 0, nLen);
    			}
    			
    			in.close();
    			outStream.close();
    			
            } catch (IOException e) {
        	    System.out.println( e.toString() );
            } finally {
            	
        	    if (outStream != null) {
        	    	try{
        		        outStream.close();
        		        // The temporary file is removed only when the output stream was obtained;
        		        // otherwise it stays on disk.
        		        tempOutputFile.delete();
        		    } catch(IOException e) {
        	            System.out.println( e.toString() );
                    }
                }
            }
        } else {
        	strResultsBuffer.append("Run Create Configuration Template : FAILED\n");
        }
        
        // The summary only goes to the console; the client receives the file itself.
        strResults = strResultsBuffer.toString();
        System.out.println("strResults = " + strResults);
	   return( bReturn );
   } // End performZTPConfig_old
   
   
   private boolean performZTPConfig_oldest( HttpServletRequest request, HttpServletResponse response ) {
	   
	   boolean bReturn = false;
	   boolean bOk = true;
	   String strResults = new String();
	   String strIPAddress = request.getParameter("device_ip_address");
	   
	   ZTPConfig ztpConfig = new ZTPConfig();
		// Create the URL Parameter List
	   createParameterMap(request);
       
		strResults = "Acme Networks Zero-Touch Provisioning Results\n\n";
		
		strResults = strResults + "Operations:\n";
		
        // Set the device IP
        ztpConfig.setDeviceIPAddress( strIPAddress );
        
		strResults = strResults + "Run HMP Operation\n"; 	        
        if( ztpConfig.getDeviceHMPInfo() ) {
        	strResults = strResults + "Run HMP Operation : SUCCESS\n";
        	
        	// The PROM upgrade is attempted only when checkPROMVersion is true. A skipped upgrade
        	// leaves bOk true, so the template load still runs.
        	if( ztpConfig.checkPROMVersion() ) {
        		strResults = strResults + "Run PROM Update\n";
        		if( ztpConfig.runUpgradePROMFile() ) {
        			strResults = strResults + "Run PROM Update : SUCESS\n";
        		} else {
        			strResults = strResults + "Run PROM Update : FAILED\n";
        			bOk = false;
        		}
        	}
        	
        	if( bOk ) {
               strResults = strResults + "Run Load Template\n";
               if( ztpConfig.runLoadTemplate() ) {
            	   strResults = strResults + "Run Load Template : SUCCESS\n";
               } else {
            	   strResults = strResults + "Run Load Template : FAILED\n";
            	   bOk = false;
               }
        	}
               
            if( bOk ) {
               strResults = strResults + "Run Add Device to iView\n";
               
            	// A failure here does not clear bOk, so the results still report Provisioning as
            	// SUCCESS.
            	if(  ztpConfig.runAddDevice() ) {
            		strResults = strResults + "Run Add Device to iView : SUCCESS\n";
            	} else {
            		strResults = strResults + "Run Add Device to iView : FAIL\n";
                  	strResults = strResults + "'" + ztpConfig.getError() + "'\n";
            	}
            }              	


            // The results section is written only when the HMP step succeeded.
            strResults = strResults + "\nZTP Results:\n";
            if( bOk ) {
               strResults = strResults + "Provisioning : SUCCESS\n";
            } else {
               strResults = strResults + "Provisioning : FAILED\n";
            }
        } else {
        	strResults = strResults + "Run HMP Operation : FAILED\n";
        	strResults = strResults + ztpConfig.getError() + "\n\n";
        }
			
		response.setContentType("text/html");
		try {
             PrintWriter out = response.getWriter();
             out.println(strResults);
		} catch (Exception e) {
			System.out.println("NetworkServlet.performZTPConfig: " + e.toString());
		}
		
		System.out.println("strResults = " + strResults);
     
        return( bReturn );
   } // End performZTPConfig_oldest
   
   
   /**
    * This method refreshes the Network Tree.
    *
    * @param request - Servlet Request
    * @param response - Servlet Response
    * @return boolean
    */
   private boolean refreshNetworkTree( HttpServletRequest request, HttpServletResponse response ) {
	   
	   boolean bReturn = false;
	   
	   String strResults = new String();
	   Network testNetwork = new Network();
	   
	   // Setup for the Network Map Processing
       testNetwork.testNetworkConnection();

       // The body is a fixed marker text, whatever testNetworkConnection did.
       strResults = "NetworkServlet::refreshNetworkTree";
		
	   response.setContentType("text/html");
	   try {
           PrintWriter out = response.getWriter();
           out.println(strResults);
	   }catch (Exception e) {
		   System.out.println("NetworkServlet.getChassisList: " + e.toString());
	   }
	   
       return( bReturn );
   } // End refreshNetworkTree   

   
   /**
    * This method converts the first three groups of a colon or dash
    * separated hex string (like "40-61-86-...") to "40:61:86".
    * If no separator is found, it returns an empty string.
    *
    * @param strOrigOUI - the original OUI string
    * @return String
    */
   private String convertOUIString( String strOrigOUI ) {
	   
	   int nPos = 0;
	   String strReturnOUI = new String();
	   
	   // Find the first colon:
	   nPos = strOrigOUI.indexOf(':');
	   
	   // Whichever separator is found first decides the format: any colon in the input means
	   // dashes are never looked at. For example, "40-61-86-AA-BB-CC" gives "40:61:86" and
	   // "40:61:86:AA" gives "40:61:86". A null input throws NullPointerException at the first
	   // indexOf.
	   if ( nPos != -1 ) {
	       strReturnOUI = strReturnOUI + strOrigOUI.substring(0, nPos);
	       
	       // Append a colon
		   strReturnOUI = strReturnOUI + ":";
		   nPos = nPos + 1;
		   strOrigOUI = strOrigOUI.substring(nPos);
	       
		   // Find the second colon:
		   nPos = strOrigOUI.indexOf(':');
		   if ( nPos != -1 ) {
			   
	           strReturnOUI = strReturnOUI + strOrigOUI.substring(0, nPos);      
	           
	           // Append a colon
			   strReturnOUI = strReturnOUI + ":";
			   nPos = nPos + 1;
			   strOrigOUI = strOrigOUI.substring(nPos);
			   
			   // Find the third colon:
			   nPos = strOrigOUI.indexOf(':');
			   
			   // The third group is kept only when another colon follows it. With no trailing
			   // separator the result ends in a colon, so "40:61:86" gives "40:61:" and "40:61"
			   // gives "40:".
			   if ( nPos != -1 ) {
				   
		           strReturnOUI = strReturnOUI + strOrigOUI.substring(0, nPos);
			   }
		   }
		   
	   } else {	   
		   // If no colon, try converting a hex-binary format
		   // like 40-61-86 xx:xx:xx.
		   nPos = strOrigOUI.indexOf('-');
		   if ( nPos != -1 ) {
		       strReturnOUI = strReturnOUI + strOrigOUI.substring(0, nPos);
		       
		       // Append a colon
			   strReturnOUI = strReturnOUI + ":";
			   nPos = nPos + 1;
			   strOrigOUI = strOrigOUI.substring(nPos);
		       
			   // Find the second dash:
			   nPos = strOrigOUI.indexOf('-');
			   if ( nPos != -1 ) {
				   
		           strReturnOUI = strReturnOUI + strOrigOUI.substring(0, nPos);
		           
		           // Append a colon
				   strReturnOUI = strReturnOUI + ":";
				   nPos = nPos + 1;
				   strOrigOUI = strOrigOUI.substring(nPos);
				   
				   // Find the third dash:
				   nPos = strOrigOUI.indexOf('-');
				   
				   // As with colons, the third group needs a following dash, so "40-61-86" gives
				   // "40:61:".
				   if ( nPos != -1 ) {
				   
		               strReturnOUI = strReturnOUI + strOrigOUI.substring(0, nPos);
				   }			   
			   }
		   }
	   }
	   
	   return (strReturnOUI );
   } // End convertOUIString
   
} // End NetworkServlet
