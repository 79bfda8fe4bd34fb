package com.fenrivio.iview.network;
import com.fenrivio.iview.database.DeviceSearchTable;
import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.snmp.CEUNI;
import com.fenrivio.iview.snmp.CSNMPView;
import com.fenrivio.iview.utils.CUtils;
import java.io.PrintWriter;
import java.util.Properties;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NetworkServlet extends HttpServlet
{

	private boolean deleteBwConfig
		( 
		HttpServletRequest rqs, 
		HttpServletResponse resp 
		) 
	{
		boolean bReturn = false;
		int nDeviceId = 0;
		StringBuffer strResults = new StringBuffer();
		String strReturn = new String();
		
		String strUniId  = rqs.getParameter( "port_id" );
		String strDeviceId  = rqs.getParameter( "device_id" );
		String strBwGrpProfileId  = rqs.getParameter( "bw_profile_grp_id" );
		String strBwProfileId  = rqs.getParameter( "bw_profile_id" );
		
		String strIPAddress    = new String();
		
		CEUNI tempCEUNI = null;
		
		DeviceTreeTable tempTreeTable        = new DeviceTreeTable();
		DeviceSearchTable  deviceSearchTable = new DeviceSearchTable();
		Properties snmpProps                 = new Properties();
		
		String strGetCommunity = "public";
		String strSetCommunity = "public";
    	
    	if( CUtils.checkUseSearchDevice( strDeviceId ) )
    	{
	    	nDeviceId = Integer.parseInt( strDeviceId );
			if( tempTreeTable.getDeviceDNS( nDeviceId ))
			{						
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
				if( tempTreeTable.getCommunityStrings( strIPAddress ) )
		    	{
		    		DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
		    		strGetCommunity = tempTreeItem.getGetCommunity();
		    		strSetCommunity = tempTreeItem.getSetCommunity();
		    	}
				bReturn = true;
			}
			else
			{
				strResults.append( "ERROR" );
			}
    	}
		else
		{
			System.out.println( "Using SEARCH values" );
			if( deviceSearchTable.findDeviceSearchEntry() )
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				bReturn = true;
			}
		}
		
		if( bReturn )
		{
			snmpProps.setProperty("snmpIp", 		strIPAddress);
	    	snmpProps.setProperty("snmpPort", 		"161");
	    	snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
	    	snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
	    	snmpProps.setProperty("snmpTransport",	"UDP");
	    	snmpProps.setProperty("snmpUser", 		"");
	    	snmpProps.setProperty("snmpAuthProto", 	""); 
	    	snmpProps.setProperty("snmpAuthPassword", ""); 
	    	snmpProps.setProperty("snmpPrivProto", 	""); 
	    	snmpProps.setProperty("snmpPrivPassword", ""); 
	    	snmpProps.setProperty("snmpVersion", 	"2");
	    	snmpProps.setProperty("snmpDeviceTypeId", strDeviceId );
    		
	    	tempCEUNI = new CEUNI( snmpProps, 0 );
    		if( tempCEUNI != null )
    		{
		    	 try
		    	 {			    		 
		    		 if( tempCEUNI.deleteBwConfig( strBwGrpProfileId, strBwProfileId ))
		    		 {
		    			 strReturn = new String( "Delete Bandwidth Configuration Worked" );
		    		 }
		    		 else
		    		 {
		    			 strReturn = new String( "Delete Bandwidth Configuration Failed" );
		    		 } 
		    		 
		    		 if( tempCEUNI.getBWProfiles( strBwGrpProfileId ))
		    		 {
		    			 strResults.append( tempCEUNI.getJSONResults() );
		    			 
		    			 // now add del status to json dataset
		    			 // at this moment the strResults will hold a String containig a json object
		    			 int nPos = strResults.lastIndexOf( "}");
		    			 if( nPos != -1 )
		    			 {
		    				 StringBuffer strTemp = new StringBuffer();
		    				 strTemp.append( strResults.substring( 0, nPos ));
		    				 strTemp.append( 
		    					 new StringBuilder( "," ).append(
			    					 "\"" ).append(
			    					 "DEL_RESULTS" ).append(
			    					 "\":\"" ).append( strReturn ).append(
			    					 "\"}" ).toString() );
		    				 strResults = new StringBuffer();
		    				 strResults.append( strTemp.toString() );
		    			 }    		    			 
		    		 }
		    	 }
		    	 catch( Exception e )
		    	 {
		    		 System.out.println( "deleteBwConfig: " + e.getMessage() );
		    		 strResults.append( "Exception during deleteBwConfig" );
		    	 }
		
		    	 tempCEUNI.destroyContext( "NetworkServlet.deleteBwConfig" );
    		}
		}
		
		// Always write out the new json dataset
		resp.setContentType("text/html");
		try
		{
			PrintWriter out = resp.getWriter();
			out.println( strResults.toString() );
		}
		catch( Exception e )
		{
			System.out.println( "NetworkServlet-deleteBwConfig: " + e.toString() );
		}
		
		return( bReturn );
	}

	private boolean getUniVlanIds
		( 
		HttpServletRequest rqs, 
		HttpServletResponse resp 
		) 
	{
		boolean bReturn = false;
		int nDeviceId = 0;
		String strResults = new String();
		
		String strDeviceId  = rqs.getParameter( "device_id" );
		String strUniId     = rqs.getParameter( "port_id" );

		String strIPAddress    = new String();
		
		CEUNI tempCEUNI = null;
		
		DeviceTreeTable tempTreeTable        = new DeviceTreeTable();
		DeviceSearchTable  deviceSearchTable = new DeviceSearchTable();
		Properties snmpProps                 = new Properties();
		
		String strGetCommunity = "public";
		String strSetCommunity = "public";
    	
    	if( CUtils.checkUseSearchDevice( strDeviceId ) )
    	{
	    	nDeviceId = Integer.parseInt( strDeviceId );
			if( tempTreeTable.getDeviceDNS( nDeviceId ))
			{						
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
				if( tempTreeTable.getCommunityStrings( strIPAddress ) )
		    	{
		    		DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
		    		strGetCommunity = tempTreeItem.getGetCommunity();
		    		strSetCommunity = tempTreeItem.getSetCommunity();
		    	}
				bReturn = true;
			}
			else
			{
				strResults = "ERROR";
			}
    	}
		else
		{
			System.out.println( "Using SEARCH values" );
			if( deviceSearchTable.findDeviceSearchEntry() )
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				bReturn = true;
			}
		}
		
		if( bReturn )
		{
			snmpProps.setProperty("snmpIp", 		strIPAddress);
	    	snmpProps.setProperty("snmpPort", 		"161");
	    	snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
	    	snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
	    	snmpProps.setProperty("snmpTransport",	"UDP");
	    	snmpProps.setProperty("snmpUser", 		"");
	    	snmpProps.setProperty("snmpAuthProto", 	""); 
	    	snmpProps.setProperty("snmpAuthPassword", ""); 
	    	snmpProps.setProperty("snmpPrivProto", 	""); 
	    	snmpProps.setProperty("snmpPrivPassword", ""); 
	    	snmpProps.setProperty("snmpVersion", 	"2");
	    	snmpProps.setProperty("snmpDeviceTypeId", strDeviceId );
    		
	    	tempCEUNI = new CEUNI( snmpProps, 0 );
    		if( tempCEUNI != null )
    		{
		    	 try
		    	 {			    		 
		    		 tempCEUNI.getUniVlanIds( );
		    		 strResults = tempCEUNI.getJSONResults( );
		    	 }
		    	 catch( Exception e )
		    	 {
		    		 System.out.println( "getUniVlanIds: " + e.getMessage() );
		    		 strResults = "Exception during getUniVlanIds";
		    	 }
		
		    	 tempCEUNI.destroyContext( "NetworkServlet.getUniVlanIds" );
    		}
		}
		
		// Always write out the new json dataset
		resp.setContentType("text/html");
		try
		{
			PrintWriter out = resp.getWriter();
			out.println( strResults );
		}
		catch( Exception e )
		{
			System.out.println( "NetworkServlet-getUniVlanIds: " + e.toString() );
		}
		
		return( bReturn );
	}
	
	private boolean performOAMAGCCM
		( 
		HttpServletRequest rqs, 
		HttpServletResponse resp 
		) 
	{
		boolean bReturn = false;
		String strResults = new String();
		
		String strLocalMepId      = rqs.getParameter( "local_mep_id" );
		String strCCMEnableValue  = rqs.getParameter( "ccm_enable_value" );
		String strDeviceId  	  = rqs.getParameter( "device_id" );

		String strIPAddress    = new String();
		
		String strGetCommunity = "public";
		String strSetCommunity = "public";
		
		CSNMPView snmpView = null;
		
		DeviceTreeTable tempTreeTable     = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		Properties snmpProps                = new Properties();
    	
    	// if using an existing device get the community strings from database
    	if( CUtils.checkUseSearchDevice( strDeviceId ) )
    	{
	    	int nDeviceId = Integer.parseInt( strDeviceId );
			if( tempTreeTable.getDevice( nDeviceId ))
			{
				DeviceTreeItem tempDeviceTreeItem = tempTreeTable.getDeviceTreeItem();
				strGetCommunity = tempDeviceTreeItem.getGetCommunity();
	    		strSetCommunity = tempDeviceTreeItem.getSetCommunity();
				bReturn = true;
			}
			else
			{
				strResults = "ERROR";
			}

			if( tempTreeTable.getDeviceDNS( nDeviceId ))
			{
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
				bReturn = true;
			}
			else
			{
				strResults = "ERROR";
			}
    	}
		else
		{
			System.out.println( "Using SEARCH values" );
			if( deviceSearchTable.findDeviceSearchEntry() )
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				bReturn = true;
			}
		}
		
		if( bReturn )
		{
			snmpProps.setProperty("snmpIp", 		strIPAddress);
	    	snmpProps.setProperty("snmpPort", 		"161");
	    	snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
	    	snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
	    	snmpProps.setProperty("snmpTransport",	"UDP");
	    	snmpProps.setProperty("snmpUser", 		"");
	    	snmpProps.setProperty("snmpAuthProto", 	""); 
	    	snmpProps.setProperty("snmpAuthPassword", ""); 
	    	snmpProps.setProperty("snmpPrivProto", 	""); 
	    	snmpProps.setProperty("snmpPrivPassword", ""); 
	    	snmpProps.setProperty("snmpVersion", 	"2");
	    	snmpProps.setProperty("snmpDeviceTypeId", strDeviceId );
    		
	    	snmpView = new CSNMPView( snmpProps, 1 );
	    	try
	    	{			    		 
	    		snmpView.performOAMAGCCM( strLocalMepId, strCCMEnableValue );
	    		strResults = snmpView.getJSONResults( );
	    	}
	    	catch( Exception e )
	    	{
	    		System.out.println( "performOAMAGCCM: " + e.getMessage() );
	    		strResults = "Exception during performOAMAGCCM";
	    	}
		
	    	snmpView.destroyContext( "NetworkServlet.performOAMAGCCM" );
		}
		
		// Always write out the results
		resp.setContentType("text/html");
		try
		{
			PrintWriter out = resp.getWriter();
			out.println( strResults );
		}
		catch( Exception e )
		{
			System.out.println( "NetworkServlet-performOAMAGCCM: " + e.toString() );
		}	

		return( bReturn );
	}

	private boolean enableOamMepCcm
	( 
	HttpServletRequest rqs, 
	HttpServletResponse resp 
	) 
	{
		boolean bReturn = false;
		String strResults = new String();
		
		String strLocalMepId      = rqs.getParameter( "local_mep_id" );
		String strCCMEnableValue  = rqs.getParameter( "ccm_enable_value" );
		String strDeviceId  	  = rqs.getParameter( "device_id" );

		String strIPAddress    = new String();
		
		CSNMPView snmpView = null;
		
		DeviceTreeTable tempTreeTable     = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		Properties snmpProps                = new Properties();
		
		String strGetCommunity = "public";
		String strSetCommunity = "public";
    	
    	if( CUtils.checkUseSearchDevice( strDeviceId ) )
    	{
	    	int nDeviceId = Integer.parseInt( strDeviceId );
			if( tempTreeTable.getDeviceDNS( nDeviceId ))
			{						
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
				if( tempTreeTable.getCommunityStrings( strIPAddress ) )
		    	{
		    		DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
		    		strGetCommunity = tempTreeItem.getGetCommunity();
		    		strSetCommunity = tempTreeItem.getSetCommunity();
		    	}
				bReturn = true;
			}
			else
			{
				strResults = "ERROR";
			}
    	}
		else
		{
			System.out.println( "Using SEARCH values" );
			if( deviceSearchTable.findDeviceSearchEntry() )
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				bReturn = true;
			}
		}
		
		if( bReturn )
		{
			snmpProps.setProperty("snmpIp", 		strIPAddress);
	    	snmpProps.setProperty("snmpPort", 		"161");
	    	snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
	    	snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
	    	snmpProps.setProperty("snmpTransport",	"UDP");
	    	snmpProps.setProperty("snmpUser", 		"");
	    	snmpProps.setProperty("snmpAuthProto", 	""); 
	    	snmpProps.setProperty("snmpAuthPassword", ""); 
	    	snmpProps.setProperty("snmpPrivProto", 	""); 
	    	snmpProps.setProperty("snmpPrivPassword", ""); 
	    	snmpProps.setProperty("snmpVersion", 	"2");
	    	snmpProps.setProperty("snmpDeviceTypeId", strDeviceId );
    		
	    	snmpView = new CSNMPView( snmpProps, 1 );
	    	try
	    	{			    		 
	    		snmpView.enableOamMepCcm( strLocalMepId, strCCMEnableValue );
	    		strResults = snmpView.getJSONResults( );
	    	}
	    	catch( Exception e )
	    	{
	    		System.out.println( "enableOamCcm: " + e.getMessage() );
	    		strResults = "Exception during enableOamCcm";
	    	}
		
	    	snmpView.destroyContext( "NetworkServlet.enableOamMepCcm" );
		}
		
		// Always write out the results
		resp.setContentType("text/html");
		try
		{
			PrintWriter out = resp.getWriter();
			out.println( strResults );
		}
		catch( Exception e )
		{
			System.out.println( "NetworkServlet-enableOamCcm: " + e.toString() );
		}	

		return( bReturn );
	}

	private boolean createOamRemoteMep
		( 
		HttpServletRequest rqs, 
		HttpServletResponse resp 
		) 
	{
		boolean bReturn = false;
		String strResults = new String();
		
		String strLocalMepId      = rqs.getParameter( "local_mep_id" );
		String strRemoteMepId     = rqs.getParameter( "remote_mep_id" );
		String strDeviceId  	  = rqs.getParameter( "device_id" );

		String strIPAddress    = new String();
		
		CSNMPView snmpView = null;
		
		DeviceTreeTable tempTreeTable     = new DeviceTreeTable();
		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		Properties snmpProps                = new Properties();
		
		String strGetCommunity = "public";
		String strSetCommunity = "public";
    	
    	if( CUtils.checkUseSearchDevice( strDeviceId ) )
    	{
	    	int nDeviceId = Integer.parseInt( strDeviceId );
			if( tempTreeTable.getDeviceDNS( nDeviceId ))
			{						
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
				if( tempTreeTable.getCommunityStrings( strIPAddress ) )
		    	{
		    		DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
		    		strGetCommunity = tempTreeItem.getGetCommunity();
		    		strSetCommunity = tempTreeItem.getSetCommunity();
		    	}
				bReturn = true;
			}
			else
			{
				strResults = "ERROR";
			}
    	}
		else
		{
			System.out.println( "Using SEARCH values" );
			if( deviceSearchTable.findDeviceSearchEntry() )
			{
				strIPAddress = deviceSearchTable.getIPAddress();
				bReturn = true;
			}
		}
		
		if( bReturn )
		{
			snmpProps.setProperty("snmpIp", 		strIPAddress);
	    	snmpProps.setProperty("snmpPort", 		"161");
	    	snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
	    	snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
	    	snmpProps.setProperty("snmpTransport",	"UDP");
	    	snmpProps.setProperty("snmpUser", 		"");
	    	snmpProps.setProperty("snmpAuthProto", 	""); 
	    	snmpProps.setProperty("snmpAuthPassword", ""); 
	    	snmpProps.setProperty("snmpPrivProto", 	""); 
	    	snmpProps.setProperty("snmpPrivPassword", ""); 
	    	snmpProps.setProperty("snmpVersion", 	"2");
	    	snmpProps.setProperty("snmpDeviceTypeId", strDeviceId );
    		
	    	snmpView = new CSNMPView( snmpProps, 1 );
	    	try
	    	{			    		 
	    		snmpView.createOamRemoteMep( strLocalMepId, strRemoteMepId );
	    		strResults = snmpView.getJSONResults( );
	    	}
	    	catch( Exception e )
	    	{
	    		System.out.println( "enableOamCcm: " + e.getMessage() );
	    		strResults = "Exception during enableOamCcm";
	    	}
		
	    	snmpView.destroyContext( "NetworkServlet.createOamRemoteMep" );
		}
		
		// Always write out the results
		resp.setContentType("text/html");
		try
		{
			PrintWriter out = resp.getWriter();
			out.println( strResults );
		}
		catch( Exception e )
		{
			System.out.println( "NetworkServlet-enableOamCcm: " + e.toString() );
		}	

		return( bReturn );
	}

	private boolean performOAMAGFrameloss
		( 
		HttpServletRequest rqs, 
		HttpServletResponse resp 
		) 
	{
		boolean bReturn = false;
		int nDeviceId = 0;
		String strResults = new String();
		String strIPAddress    = new String();
		String strJSONObject = rqs.getParameter("json_obj");
		String strDeviceId  = rqs.getParameter( "device_id" );
		CSNMPView snmpView = null;
		DeviceTreeTable tempTreeTable     = null;
		DeviceSearchTable deviceSearchTable = null;
		Properties snmpProps                = null;
		
		tempTreeTable     = new DeviceTreeTable();
		deviceSearchTable = new DeviceSearchTable();
		snmpProps         = new Properties();
			
		String strGetCommunity = "public";
		String strSetCommunity = "public";
		
		if( CUtils.checkUseSearchDevice( strDeviceId ) )
    	{
	    	nDeviceId = Integer.parseInt( strDeviceId );
			if( tempTreeTable.getDeviceDNS( nDeviceId ))
			{						
				strIPAddress = tempTreeTable.getTreeItemIPAddress();
				if( tempTreeTable.getCommunityStrings( strIPAddress ) )
		    	{
		    		DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
		    		strGetCommunity = tempTreeItem.getGetCommunity();
		    		strSetCommunity = tempTreeItem.getSetCommunity();
		    	}
				bReturn = true;
			}
			else
			{
				strResults = "ERROR";
			}
    	}
		else if( deviceSearchTable.findDeviceSearchEntry() )
		{
			strIPAddress = deviceSearchTable.getIPAddress();
			bReturn = true;
		}

		if( bReturn )
		{
			snmpProps.setProperty("snmpIp",         strIPAddress);
			snmpProps.setProperty("snmpPort",       "161");
			snmpProps.setProperty("snmpGetCommunity", strGetCommunity);
			snmpProps.setProperty("snmpSetCommunity", strSetCommunity);
			snmpProps.setProperty("snmpTransport", 	"UDP");
			snmpProps.setProperty("snmpUser",       "");
			snmpProps.setProperty("snmpAuthProto", "");
			snmpProps.setProperty("snmpAuthPassword", "");
			snmpProps.setProperty("snmpPrivProto", "");
			snmpProps.setProperty("snmpPrivPassword", "");
			snmpProps.setProperty("snmpVersion", "2");
			snmpProps.setProperty("snmpDeviceTypeId", strDeviceId );

			snmpView = new CSNMPView( snmpProps, 1 );
			try
			{
				// for a temporary results make up some data
				strResults = new String( "{\"total\" : \"1\",\"page\":\"1\"," );

				strResults += new String( "\"rows\":[ " );
				strResults += new String(
				"{\"cell\" : [\"100\", \"200%\", \"300\", \"400%\", \"500\"]}," );
				strResults += new String( "]}" );
			}
			catch( Exception e )
			{
				System.out.println( "performOAMAGFrameloss: " + e.getMessage() );
				strResults = "Exception during performOAMAGFrameloss";
			}

			snmpView.destroyContext( "NetworkServlet.performOAMAGFrameloss" );
		}

		// Return the set results regardless of whether it was successful
		resp.setContentType("text/html");
		try
		{
			PrintWriter out = resp.getWriter();
			out.println( strResults );
		}
		catch( Exception e )
		{
			System.out.println( "NetworkServlet-performOAMAGFrameloss: " + e.toString() );
		}	

		return( bReturn );
	}

}
