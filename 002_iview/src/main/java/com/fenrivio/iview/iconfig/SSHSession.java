/*
 * Drives a network device over SSH, one UpdateItem at a time. Each public run method reads the
 * login, device address and file name from the item and builds one command ending in CR LF. It
 * runs that command through a new SSHCommandHandler on the port from getSSHPort, and most of these
 * methods then scan the handler's result lines for a marker text. The two transfer methods first
 * change the device's file-transfer timeout in a separate session through runSetTftpTimeout, and
 * they pass this host's own address in the command. The only state kept between calls is the error
 * text.
 */
package com.fenrivio.iview.iconfig;

import com.fenrivio.iview.database.SystemTable;
import com.fenrivio.iview.database.UpdateItem;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;

public class SSHSession {
	/**
	 * Starts empty and changes only through setError, which only the two transfer methods call,
	 * and only on their failure paths.
	 */
	private String m_strError = new String();

	
	/**
	 * Sends config backup with the item's file name as given, with no path stripping. Returns true
	 * once any result line contains the lowercase text saved; no such line, or an empty result
	 * list, leaves false.
	 */
	public boolean runDeviceBackup (int nJobId, UpdateItem updateItem) {
		boolean bReturn = false;
		
		SSHCommandHandler 	tempSSHCommandHandler = null;
		String				strSSHCommand1 = new String();
		String				strTempError = new String();
        
        String  strUser = updateItem.getUserName();
        String  strPassword = updateItem.getUserPassword();
        String  strDeviceIPAddress = updateItem.getIPAddress();
        String  strFilename = updateItem.getFilename();

		tempSSHCommandHandler = new SSHCommandHandler(this.getSSHPort());
		System.out.println("Started SSHCommandHandler.runDeviceBackup");
		
		//  Build command
		strSSHCommand1 = "config backup " + strFilename + "\r\n";
		
		System.out.println("strSSHCommand1 = " + strSSHCommand1);

        tempSSHCommandHandler.execCommand(strSSHCommand1, strUser, strPassword, strDeviceIPAddress, true);
        tempSSHCommandHandler.closeSSHCommandLandler();
        
        //
        //  Parse responses
        //
        ArrayList<String> tempArrayList = tempSSHCommandHandler.getResultsArray();
        // indexOf is a case-sensitive substring test, so a line such as File saved. matches and
        // one reading SAVED would not; the loop stops at the first match.
        Iterator<String> errorValues = tempArrayList.iterator();
        while (errorValues.hasNext()) {
        	strTempError = errorValues.next();
        	
        	//  Check for saved text
        	if (strTempError.indexOf("saved") != -1) {
        		bReturn = true;
        		break;
        	}
        }

        System.out.println("Stopped SSHCommandHandler");
	
		return bReturn;
	}
	
	/**
	 * Sends fileMgr delete with the file name unchanged. It prints result lines in order until one
	 * contains Done; that line makes the result true, and later lines are neither checked nor
	 * printed.
	 */
	public boolean runDeleteFile (int nJobId, UpdateItem updateItem) {
		boolean bReturn = false;
		
		SSHCommandHandler 	tempSSHCommandHandler = null;
		String				strSSHCommand1 = new String();
		String				strTempError = new String();
        
        String  strUser = updateItem.getUserName();
        String  strPassword = updateItem.getUserPassword();
        String  strDeviceIPAddress = updateItem.getIPAddress();
        String  strFilename = updateItem.getFilename();

		tempSSHCommandHandler = new SSHCommandHandler(this.getSSHPort());
		System.out.println("Started SSHCommandHandler.deleteFile");
		
		//  Build command
		strSSHCommand1 = "fileMgr delete " + strFilename + "\r\n";

        tempSSHCommandHandler.execCommand(strSSHCommand1, strUser, strPassword, strDeviceIPAddress, true);
        tempSSHCommandHandler.closeSSHCommandLandler();
        
        //
        //  Parse responses
        //
        ArrayList<String> tempArrayList = tempSSHCommandHandler.getResultsArray();
        Iterator<String> errorValues = tempArrayList.iterator();
        while (errorValues.hasNext()) {
        	strTempError = errorValues.next();
        	System.out.println(strTempError);
        	
        	//  Check for Done text
        	if (strTempError.indexOf("Done") != -1) {
        		bReturn = true;
        		break;
        	}
        }

        System.out.println("Stopped SSHCommandHandler");
	
		return bReturn;
	}
	
	/**
	 * Strips the file down to its bare name and sends fileMgr upgrade, passing false as the last
	 * execCommand flag where the other commands here pass true. Every result line is logged twice,
	 * once bare and once with a label.
	 */
	public boolean runUpgradeProcess (int nJobId, UpdateItem updateItem) {
		boolean bReturn = false;
		
		SSHCommandHandler 	tempSSHCommandHandler = null;
		String				strSSHCommand = new String();
		String				strTempError = new String();
        
        int nPos = 0;

        String  strUser = updateItem.getUserName();
        String  strPassword = updateItem.getUserPassword();
        String  strDeviceIPAddress = updateItem.getIPAddress();
        String  strFilename = updateItem.getFilename();
        
        //  Remove file path
        nPos = Math.max(strFilename.lastIndexOf("/"), strFilename.lastIndexOf("\\"));
        if (nPos != -1) {
        	strFilename = strFilename.substring(nPos + 1);
        }
        
		tempSSHCommandHandler = new SSHCommandHandler(this.getSSHPort());
		System.out.println("Started SSHCommandHandler.runUpgradeProcess");
		
		//  Format command
		strSSHCommand = "fileMgr upgrade " + strFilename + "\r\n";
		
		System.out.println("strSSHCommand = " + strSSHCommand);

        tempSSHCommandHandler.execCommand(strSSHCommand, strUser, strPassword, strDeviceIPAddress, false);
        tempSSHCommandHandler.closeSSHCommandLandler();

        //
        //  Parse responses
        //
        ArrayList<String> tempArrayList = tempSSHCommandHandler.getResultsArray();
        Iterator<String> errorValues = tempArrayList.iterator();
        while (errorValues.hasNext()) {
        	strTempError = errorValues.next();
        	
        	System.out.println(strTempError);
        	System.out.println("runUpgradeProcess RESULTS : " + strTempError);
        }

        bReturn = true;
        
        System.out.println("Stopped SSHCommandHandler.runUpgradeProces");

		return bReturn;
	}
	
	public boolean runRestoreProcess (int nJobId, UpdateItem updateItem) {
		boolean bReturn = false;
		
		SSHCommandHandler 	tempSSHCommandHandler = null;
		String				strSSHCommand = new String();
		String				strTempError = new String();
        // Passed to execCommandWithResponse as the text to compare against and the reply to send,
        // so the confirmation question is answered with yes plus CR LF.
        String              strCompare = "(yes,no)?";
        String              strResponse = "yes\r\n";
        
        int nPos = 0;

        String  strUser = updateItem.getUserName();
        String  strPassword = updateItem.getUserPassword();
        String  strDeviceIPAddress = updateItem.getIPAddress();
        String  strFilename = updateItem.getFilename();
        
        //  Remove file path
        nPos = Math.max(strFilename.lastIndexOf("/"), strFilename.lastIndexOf("\\"));
        if (nPos != -1) {
        	strFilename = strFilename.substring(nPos + 1);
        }
        
		tempSSHCommandHandler = new SSHCommandHandler(this.getSSHPort());
		System.out.println("Started SSHCommandHandler.runRestoreProcess");
		
		//  Format command
		strSSHCommand = "config restore " + strFilename + "\r\n";
		
		System.out.println("RUN strSSHCommand = " + strSSHCommand);

        // The result starts from execCommandWithResponse's own boolean. The loop below can only
        // raise it to true, when a captured line still contains the prompt text; it never lowers
        // it.
        bReturn = tempSSHCommandHandler.execCommandWithResponse(strSSHCommand, strUser, strPassword, strDeviceIPAddress, strCompare, strResponse);
        
        //
        //  Parse responses
        //
        ArrayList<String> tempArrayList = tempSSHCommandHandler.getResultsArray();
        Iterator<String> errorValues = tempArrayList.iterator();
        while (errorValues.hasNext()) {
        	strTempError = errorValues.next();
        	System.out.println(strTempError);
        	
        	//  Check for the confirmation prompt
        	if (strTempError.indexOf("(yes,no)?") != -1) {
        		bReturn = true;
        		break;
        	}
        }

        tempArrayList.clear();
        
        // Unlike the other run methods, this one closes the handler only after the results have
        // been scanned and cleared.
        tempSSHCommandHandler.closeSSHCommandLandler();
        System.out.println("Stopped SSHCommandHandler.runRestoreProcess");
	
		return bReturn;
	}
	
	/**
	 * Sets the device's file-transfer timeout to 1800 first. Only when SystemTable finds both the
	 * PROM path and the config path does it tell the device to upload the file to this host's
	 * address. The first result line containing 100% marks success.
	 */
	public boolean runTransferFromDevice(int nJobId, UpdateItem updateItem) {
		boolean bReturn = false;
		
		SystemTable 		tempSystemTable = null;
		SSHCommandHandler 	tempSSHCommandHandler = null;
		String				strSSHCommand = new String();
		
        int nPos = 0;
		String				strTempError = new String();

        runSetTftpTimeout(updateItem, 1800);

		
		try {
  	      	// getHostAddress turns this machine's address into its textual form, which the device
  	      	// is given as the transfer peer.
  	      	InetAddress serverIP = InetAddress.getLocalHost();
  	      	String      strServerIPAddress = serverIP.getHostAddress();
	      
	        String  strUser = updateItem.getUserName();
	        String  strPassword = updateItem.getUserPassword();
	        String  strDeviceIPAddress = updateItem.getIPAddress();
	        String  strFilename = updateItem.getFilename();
	        
	    	tempSystemTable = new SystemTable();
	  	      	
	      	if (tempSystemTable.findPROMFilePath())	{
	      		String	strReadFolder = tempSystemTable.getPROMFilePath();
	  	      	if (tempSystemTable.findConfigFilePath()) {
	      			String	strWriteFolder = tempSystemTable.getConfigFilePath();
	      			
	      			// For a file cfg.txt and a server address A, the command reads fileMgr upload
	      			// cfg.txt A followed by CR LF. The name is sent with any path it carries.
	      			strSSHCommand = "fileMgr upload " + strFilename + " " + strServerIPAddress + "\r\n";
					
					tempSSHCommandHandler = new SSHCommandHandler(this.getSSHPort());
					
					System.out.println("Started SSHCommandHandler");
					
					System.out.println("Started TFTPServer");
			        tempSSHCommandHandler.execCommand(strSSHCommand, strUser, strPassword, strDeviceIPAddress, true);
			        
					tempSSHCommandHandler.closeSSHCommandLandler();
		        	System.out.println("Stopped SSHCommandHandler");		       	    
		        	
			        ArrayList<String> tempArrayList = tempSSHCommandHandler.getResultsArray();
			        Iterator<String> errorValues = tempArrayList.iterator();
			        while (errorValues.hasNext()) {
			        	strTempError = errorValues.next();
			        	// This is a plain substring match, so a line such as Transfer 100%
			        	// complete counts as success.
			        	if (strTempError.indexOf("100%") != -1) {
			        		bReturn = true;
			        		break;
			        	}
			        }
	      		} else {
	  	    		this.setError("ERROR: SSHSession.transferToDevice: Failed to retrieve system config file path."); 				
	  	    	}
	  	      	
	  	    } else {
	  	    	this.setError("ERROR: SSHSession.transferToDevice: Failed to retrieve system PROM file path."); 
	  	    }
		} catch (Exception e) {
			// A host lookup failure is reported with the host-address message; any other
			// exception, including one raised during the SSH exchange, is reported with its own text.
			if (tempSSHCommandHandler != null) {
				tempSSHCommandHandler.closeSSHCommandLandler();
			}
			if (e instanceof UnknownHostException) {
				this.setError("ERROR: SSHSession.transferToDevice: Failed to retrieve host address.");
			} else {
				this.setError("ERROR: SSHSession.transferToDevice: " + e.toString());
			}
		}

		return bReturn;
	}
	
	/**
	 * Sets the transfer timeout to 2400, then, once both SystemTable paths are found, strips the
	 * file to its bare name and tells the device to download it from this host's address. Success
	 * needs a result line containing Success: with its colon.
	 */
	public boolean runTransferToDevice(int nJobId, UpdateItem updateItem, boolean bIsRestore) {
		boolean bReturn = false;
		
		SystemTable 		tempSystemTable = null;
		SSHCommandHandler 	tempSSHCommandHandler = null;
		String				strSSHCommand = new String();
		String				strTempError = new String();
        
        int nPos = 0;
        int nTaskType = 0;

        // The timeout change runs in its own handler before this method opens the transfer
        // handler, and its returned boolean is not used.
        runSetTftpTimeout(updateItem, 2400);

		
		try {
  	      	InetAddress serverIP = InetAddress.getLocalHost();
  	      	String      strServerIPAddress = serverIP.getHostAddress();
	      
	        String  strUser = updateItem.getUserName();
	        String  strPassword = updateItem.getUserPassword();
	        String  strDeviceIPAddress = updateItem.getIPAddress();
	        String  strFilename = updateItem.getFilename();

	    	tempSystemTable = new SystemTable();

	    	if (tempSystemTable.findPROMFilePath())	{
	    		String	strReadFolder = tempSystemTable.getPROMFilePath();
	    		if (tempSystemTable.findConfigFilePath()) {
	    			String	strWriteFolder = tempSystemTable.getConfigFilePath();
	    			
	    			if (bIsRestore) {  // set the correct read folder
	    				strReadFolder = strWriteFolder;
	    			}
	    			
	    			//  Test to see if we need to strip out the full pathname
                    nPos = Math.max(strFilename.lastIndexOf("/"), strFilename.lastIndexOf("\\"));
                    if (nPos != -1 ) {
        				strFilename = strFilename.substring(nPos + 1);
                    }
	    			
					strSSHCommand = "fileMgr download " + strFilename + " " + strServerIPAddress + "\r\n";
					
	    			System.out.println("strSSHCommand = " + strSSHCommand);

			        tempSSHCommandHandler = new SSHCommandHandler(this.getSSHPort());

			        System.out.println("Started SSHCommandHandler");
			        tempSSHCommandHandler.execCommand(strSSHCommand, strUser, strPassword, strDeviceIPAddress, true);

					tempSSHCommandHandler.closeSSHCommandLandler();
		        	System.out.println("Stopped SSHCommandHandler");		       	    
		        	
			        ArrayList<String> tempArrayList = tempSSHCommandHandler.getResultsArray();
			        Iterator<String> errorValues = tempArrayList.iterator();
			        
			        while (errorValues.hasNext()) {
			        	strTempError = errorValues.next();
			        	
			        	System.out.println("runTransferToDevice RESULTS : " + strTempError);
			        	
			        	// Every line up to and including the first Success: match is logged, and
			        	// the match ends the loop.
			        	if (strTempError.indexOf("Success:") != -1) {
			        		bReturn = true;
			        		break;
			        	}
			        }
	    		} else {
	    			this.setError("ERROR: SSHSession.transferToDevice: Failed to retrieve system config file path."); 				
	    		}
	    	} else {
	    		this.setError("ERROR: SSHSession.transferToDevice: Failed to retrieve system PROM file path."); 
	    	}
		} catch (Exception e) {
			// The handler exists only if the exception came after it was built, so failures in the
			// host lookup or in the SystemTable queries skip the close.
			if (tempSSHCommandHandler != null) {
				tempSSHCommandHandler.closeSSHCommandLandler();
			}
			if (e instanceof UnknownHostException) {
				this.setError("ERROR: SSHSession.transferToDevice: Failed to retrieve host address.");
			} else {
				this.setError("ERROR: SSHSession.transferToDevice: " + e.toString());
			}
		}

		return bReturn;
	}
	
    /**
     * Opens a new handler on the configured port with the item's login and device address and
     * returns whatever checkForSSHAccess reports.
     */
    public boolean checkRebootStatus(UpdateItem updateItem) {
    	boolean bReturn = false;
    	
		SSHCommandHandler 	tempSSHCommandHandler = null;

    	System.out.println("checkRebootStatus");

		tempSSHCommandHandler = new SSHCommandHandler(this.getSSHPort(), updateItem.getUserName(), updateItem.getUserPassword(), updateItem.getIPAddress());
        bReturn = tempSSHCommandHandler.checkForSSHAccess();
        
    	return bReturn;
    }
	
	public String getError() {
		return m_strError;
	}
	
	/**
	 * Sends config network fileTransferTO with the given value, so 1800 gives fileTransferTO 1800.
	 * It then sends config network commit and prints the result lines after each step. Both
	 * callers ignore the boolean it returns.
	 */
	private boolean runSetTftpTimeout(UpdateItem updateItem, int nTimeout) {
		boolean bReturn = false;
		
		SSHCommandHandler 	tempSSHCommandHandler = null;
		String				strSSHCommand = new String();
		String				strTempError = new String();

        String  strUser = updateItem.getUserName();
        String  strPassword = updateItem.getUserPassword();
        String  strDeviceIPAddress = updateItem.getIPAddress();

		tempSSHCommandHandler = new SSHCommandHandler(this.getSSHPort());
		System.out.println("Started SSHCommandHandler.runSetTftpTimeout");
		
		strSSHCommand = "config network fileTransferTO " + Integer.toString(nTimeout) + "\r\n";

		System.out.println("RUN strSSHCommand = " + strSSHCommand);
        tempSSHCommandHandler.execCommand(strSSHCommand, strUser, strPassword, strDeviceIPAddress, true);

        //
        //  Parse responses
        //
		System.out.println("COMPLETE: " + strSSHCommand);
        ArrayList<String> tempArrayList = tempSSHCommandHandler.getResultsArray();
        Iterator<String> errorValues = tempArrayList.iterator();
        while (errorValues.hasNext()) {
        	System.out.println(errorValues.next());
        }

		strSSHCommand = "config network commit\r\n";

		System.out.println("RUN strSSHCommand = " + strSSHCommand);
        // The one-argument execCommand is called on the same handler object, after the first
        // command's lines are printed and before the handler is closed.
        tempSSHCommandHandler.execCommand(strSSHCommand);

		tempSSHCommandHandler.closeSSHCommandLandler();

		System.out.println("COMPLETE: " + strSSHCommand);
        tempArrayList = tempSSHCommandHandler.getResultsArray();
        errorValues = tempArrayList.iterator();
        while (errorValues.hasNext()) {
        	System.out.println(errorValues.next());
        }

        System.out.println("Stopped SSHCommandHandler.runSetTftpTimeout");
	
		return bReturn;
	}
	
	private void setError(String strValue) {
		m_strError = strValue;
	}
	
	/**
	 * Defaults to 22 and uses the stored port only when findSSHPort reports one. A new SystemTable
	 * is queried on every call, so each handler built in this class picks up the current setting.
	 */
	private int getSSHPort() {
		int nReturn = 22;
		
    	SystemTable  tempSystemTable = new SystemTable();
    	
    	if (tempSystemTable.findSSHPort()) {
    		nReturn = tempSystemTable.getSSHPort();
    	}
    	
    	return nReturn;
	}
}
