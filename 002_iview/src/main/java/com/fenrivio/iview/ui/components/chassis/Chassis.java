/*
 * Builds the text pages shown for a network chassis, its modules and standalone devices by joining
 * database lookups with SNMP-driven template rendering. Each public build method starts from the
 * SNMP Properties given to the constructor. It fills in address and community strings from the
 * device tables, falling back to "public", and opens a CSNMPView stored in m_snmpView. It then
 * renders one or more templates through createPage and joins the rendered parts into one string
 * behind marker tags such as "[[[CHASSIS0]]," or "<<<HOST1>>,". The private builders read
 * m_snmpView instead of taking a view, so they must run after setSNMPView and before
 * destroyContext clears it. Callers learn the outcome from the boolean return plus getResultsPage,
 * getSNMPError and getSNMPSuccess.
 */
package com.fenrivio.iview.ui.components.chassis;

import com.fenrivio.iview.database.ChassisTable;
import com.fenrivio.iview.database.ConfigurationTable;
import com.fenrivio.iview.database.DBServices;
import com.fenrivio.iview.database.DeviceSearchTable;
import com.fenrivio.iview.database.DeviceTreeItem;
import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.database.ModuleTable;
import com.fenrivio.iview.snmp.CSNMPView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

public class Chassis {


	static final long serialVersionUID = -1L;
	/**
	 * Only stored and returned by the chassis map accessors; no build method reads or fills this
	 * list.
	 */
	private ArrayList<Module> chassisMap;
    private static String mcUnitType = "1.3.6.1.4.1.661.6.1.4.1.3.1";
	private static String mcModuleType = "1.3.6.1.4.1.661.6.1.5.1.4";
	private static String mcModuleTable = "1.3.6.1.4.1.661.6.1.5.1";
	private static String mcMultiWayType = "1.3.6.1.4.1.661.8.1.1.11.1";
	/**
	 * Kept apart from chassisMap and set only through its own setter, so it is not derived from
	 * the list and need not match its size.
	 */
	private int chassisMapSize = 0;
	/**
	 * Stays -1 until a buildChassisView overload finds a chassis; it then holds the view's chassis
	 * type, which picks the chassis template row from ChassisTable.
	 */
	private int nChassisType = -1;
	/**
	 * Stays -1 until a module page method stores a layout code: 0 single page, 1
	 * host/content/remote/menu set, 2 GigaFiberLinX or multi-way, 3 standalone check, 4 imcTarget
	 * page, 5 dual view. The code is stored before a 3 is resolved, so getResultsType can still
	 * return 3 after the page was built as 0 or 1.
	 */
	private int nResultsType = -1;
	private String m_strDeviceAddress;
	private String m_strCommunity;
	/**
	 * Holds the last successfully joined page. A failing build does not touch it, so the previous
	 * value stays, and callers should check the boolean result before reading it.
	 */
	private String strResultsPage = new String();
	/**
	 * The get and set communities are copied into the snmpGetCommunity and snmpSetCommunity
	 * properties before a CSNMPView is built. They come from the device tree, the device search
	 * table or the literal "public".
	 */
	private String m_strGetCommunity;
	private String m_strSetCommunity;
	/**
	 * Written only by the slot-aware getDeviceCommunityInfo when a device tree entry is found; it
	 * reads 0 until then.
	 */
	private int m_nDeviceTypeId;
	/**
	 * The module page methods replace this with the caller's map at their start.
	 * checkForStandalone reads "idx" from here, so it sees a request's parameters only after that
	 * assignment.
	 */
	private HashMap<String, String> m_urlParameters = new HashMap<String, String>();
	/**
	 * Nothing in the class clears this message or the success text below, so either may still hold
	 * text from an earlier call on the same instance.
	 */
	private String strSNMPError = new String();
	private String strSNMPSuccess = new String();
    /**
     * Ports info stored by checkForStandalone; a value of 8 makes the module page methods use the
     * standalone file as a single page.
     */
    private int m_nCheckForStandalone;
    /**
     * The same Properties object the caller passed in. The build methods write the snmpIp,
     * community, port and version keys into it, so anyone else holding that object sees those
     * changes.
     */
    private Properties m_snmpProps = null;
    /**
     * View for the build now running; set by each public build method and cleared only by
     * destroyContext.
     */
    private CSNMPView m_snmpView = null;


	/**
	 * Chassis() - constructor
	 */

	public Chassis () {}

	/**
	 * The properties are set only here, because setSNMPProperties is private. An instance made
	 * with the no-argument constructor keeps null properties: the buildChassisView overloads then
	 * report "snmpProps is null", and the module page methods build nothing.
	 */
	public Chassis (Properties snmpProps){
		setSNMPProperties(snmpProps);
	}


	/**
	 * Ends the context of the current view and clears m_snmpView, so a later getSNMPView returns
	 * null; with no view it does nothing. The caller's label is handed on to the view's own
	 * destroyContext.
	 */
	public void destroyContext(String strCallingFunction){
		CSNMPView snmpView = getSNMPView();
		if(snmpView != null){
			snmpView.destroyContext(strCallingFunction);
			m_snmpView = null;
		}
	}
	public String getSNMPError(){
		return this.strSNMPError;
	}
	/**
	 * Success text is copied from the view only when a module page call passes bOAMCFMFormSet
	 * true, and only after a template rendered.
	 */
	public String getSNMPSuccess(){
		return this.strSNMPSuccess;
	}

	private void setSNMPError(String strValue){
		this.strSNMPError = strValue;
	}
	private void setSNMPSuccess(String strValue){
		this.strSNMPSuccess = strValue;
	}
	private void setResultsPage(String strPage){
		this.strResultsPage = strPage;
	}
	public String getResultsPage(){
		return this.strResultsPage;
	}
	public void setResultsType(int nValue){
		this.nResultsType = nValue;
	}
	public int getResultsType(){
		return this.nResultsType;
	}
	/**
	 * Returns the ports info stored by the last successful checkForStandalone, or 0 before any
	 * check.
	 */
	public int getCheckForStandalone(){
		return m_nCheckForStandalone;
	}

    /**
     * buildChassisView(String strIPAddress, HashMap<String, String> urlParameters)
     * @param strIPAddress
     * @param urlParameters
     * @return buildSuccess
     */
    public boolean buildChassisView(String strIPAddress, HashMap<String, String> urlParameters){
    	// Chassis path: render the chassis template, then the splash or module table template, and
    	// join both under CHASSIS0 and CHASSIS_MODULE0 markers. Otherwise the device type is
    	// looked up by address and handed to a standalone builder. urlParameters must be non-null,
    	// because the device id is read from it and "type" is written into it.
    	boolean bReturn = false;
    	// This local shadows the field of the same name; the field is written only through
    	// setChassisType.
    	int nChassisType = 0;
    	int nDeviceId = 0;
        ChassisTable chassisTable = new ChassisTable();
 		String strTemplateFilename = null;
    	DeviceTreeTable tempTreeTable= null;
    	Properties snmpProps = this.getSNMPProperties();

        System.out.println("*************************");
        System.out.println("START(3) - buildChassisView");
    	if(snmpProps != null){
            // The strIPAddress argument is replaced here by the snmpIp property, so every later
            // use of the address comes from the properties.
            strIPAddress = snmpProps.getProperty("snmpIp");
            this.setDeviceAddress(strIPAddress);
            // Communities come from the device tables when found; otherwise both become "public".
            // Either way they are copied into the properties before the view is built with them.
            if (this.getDeviceCommunityInfo(strIPAddress) == false){
    		    this.setGetCommunity("public");
        		this.setSetCommunity("public");
            }
    		snmpProps.setProperty("snmpGetCommunity", this.getGetCommunity());
    		snmpProps.setProperty("snmpSetCommunity", this.getSetCommunity());
        	CSNMPView snmpView = new CSNMPView(snmpProps,0);

        	// Stored in the field so the private builders and destroyContext can reach this view.
        	this.setSNMPView(snmpView);


            // determine chassis type and then get appropriate template url.
            if(snmpView.determineChassisType()){


                this.setChassisType( snmpView.getChassisType() );

                nChassisType = this.getChassisType();

                // get chassis image filename
                if ( chassisTable.getChassisFilenameFromDB(nChassisType) ){

                	strTemplateFilename = chassisTable.getChassisFilename();
					// The database holds a relative template name; setFilePath anchors it under
					// the webapp folder of the JVM's working directory.
					strTemplateFilename = setFilePath(strTemplateFilename);
					System.out.println(strTemplateFilename);

                    snmpView.setCreateChassisView(true);
                    // Device id comes from the "device_id" parameter, or 0 when that key is absent
                    // or empty.
                    nDeviceId = getDeviceIdFromURLParameters(urlParameters);

                    if (snmpView.createPage(strTemplateFilename, false, nDeviceId)){

                    	String strChassisResults = snmpView.getReturnPage();

             			// checkConfiguration returns 1 when the hide-module-table option is set,
             			// which swaps the module table for the splash template. A -1 from a failed
             			// read, or any other value, keeps the module table.
             			if( this.checkConfiguration() == 1){
                			strTemplateFilename = "templates\\mc\\chassis\\splash.html";
                		}
                		else{
                	    	strTemplateFilename = "templates\\mc\\chassis\\modtablev.html";
                		}

    					// read in module table template
                        strTemplateFilename = setFilePath(strTemplateFilename);
                        nDeviceId = getDeviceIdFromURLParameters(urlParameters);
                        if (snmpView.createPage(strTemplateFilename, false, nDeviceId) ) {
                        	String strModuleResults = snmpView.getReturnPage();
                        	String strResults = new String();
                           	// Example: chassis text A and module text B are joined as
                           	// "[[[CHASSIS0]],A[[[CHASSIS_MODULE0]],B".
                           	strResults = strResults + "[[[CHASSIS0]]," + strChassisResults;
                           	strResults = strResults + "[[[CHASSIS_MODULE0]]," + strModuleResults;
                            this.setResultsPage(strResults);
                            bReturn = true;
                        }
                    }
                    else{
        	    		// Only a failed chassis template records an error here. If the second
        	    		// template fails, bReturn stays false with no message set.
        	    		this.setSNMPError( snmpView.getSNMPError());
                        bReturn = false;
                    }
                }
            }
            // build stand alone devices
            else{
                // Standalone path: the device tree supplies the type id and communities for this
                // address. If no tree entry exists, nothing is built and the method returns false.
                tempTreeTable= new DeviceTreeTable();

                if ( tempTreeTable.getDeviceTypeId(strIPAddress) ) {

        			int nDeviceTypeId;
                    String strModuleId = "";
                    DeviceTreeItem tempTreeItem = tempTreeTable.getDeviceTreeItem();
                    System.out.println("nDeviceTypeId = " + Integer.toString( tempTreeItem.getDeviceTypeId() ));
					// These overwrite the community fields after the view was created with the
					// earlier values; the properties the view received are not updated here.
					this.setGetCommunity(tempTreeItem.getGetCommunity());
					this.setSetCommunity(tempTreeItem.getSetCommunity());
                    this.setDeviceAddress(strIPAddress);

					nDeviceTypeId = tempTreeItem.getDeviceTypeId();
					// Type 25 is replaced by the multi-way type the view reports, and the new
					// value drives both the module lookup and the routing below. For example, a
					// reported 20500 is above 2000 and below 30000, so it goes to the multi-way
					// builder with EWORX tags.
					if(nDeviceTypeId == 25){
						nDeviceTypeId = snmpView.getMultiWayType();
						System.out.println("MultiWay DeviceTypeId = " + Integer.toString( nDeviceTypeId ));
					}
					// Module id is the string form of the table's standalone id; it stays empty
					// when the lookup fails, which the routing treats as nothing to build.
					if ( chassisTable.getStandaloneModuleIdFromDB(nDeviceTypeId) ){
                        strModuleId = Integer.toString( chassisTable.getStandaloneModuleId() );
                    }


                    System.out.println("strModuleId = " + strModuleId );

                    // Routing by device type: 19, 90 and 92 use the GigaFiberLinX layout with FLX
                    // tags. 21, 25, 28 and anything above 2000 use the ranges below. Everything
                    // else uses the dual view. Nothing is built when no module id was found.
                    if( strModuleId.length() == 0 ){
                        bReturn = false;
                    }
                    else if( nDeviceTypeId == 19 || nDeviceTypeId == 90 || nDeviceTypeId == 92){
                        // The type id is written into the caller's map under "type", so the change
                        // stays visible in that map after this call returns.
                        urlParameters.put("type", Integer.toString(nDeviceTypeId));


                        bReturn = this.buildGigaFiberLinXViewPage(urlParameters, strModuleId, false, "", "FLX_HOST", "FLX_CONTENT", "FLX_REMOTE", "FLX_MENU");

                    }
                    else if(nDeviceTypeId == 21 || nDeviceTypeId == 25 || nDeviceTypeId == 28 || nDeviceTypeId > 2000){
                        urlParameters.put("type", Integer.toString(nDeviceTypeId));
                        // The inner tests check only an upper bound. 21, an unreplaced 25, 28 and
                        // 2001-19999 use EWORX_SW tags with the multi-way builder; 20000-29999 use
                        // EWORX tags with the same builder; 30000-39999 use the switch view with
                        // EWORX tags; and 40000 and up use the switch view with EWORX_SW tags.
                        if( nDeviceTypeId <= 2000){
                            bReturn = this.buildiMcVMultiWayViewPage(urlParameters, strModuleId, false, "", "EWORX_SW_CHASSIS", "EWORX_SW_CONTENT", "EWORX_MENU");
                        }
                        else if (nDeviceTypeId < 20000){
                            bReturn = this.buildiMcVMultiWayViewPage(urlParameters, strModuleId, false, "", "EWORX_SW_CHASSIS", "EWORX_SW_CONTENT", "EWORX_MENU");
						}
                        else if (nDeviceTypeId < 30000){
                            bReturn = this.buildiMcVMultiWayViewPage(urlParameters, strModuleId, false, "", "EWORX_CHASSIS", "EWORX_CONTENT", "EWORX_MENU");
						}
                        else if (nDeviceTypeId < 40000){
                            bReturn = this.buildEWORXSwitchView(urlParameters, strModuleId, false, "", "EWORX_CHASSIS", "EWORX_CONTENT", "EWORX_MENU");
						}
						else{
                            bReturn = this.buildEWORXSwitchView(urlParameters, strModuleId, false, "", "EWORX_SW_CHASSIS", "EWORX_SW_CONTENT", "EWORX_MENU");
						}
                    }
                    else {
        				// Here "type" carries the module id, not the device type id, matching the
        				// strModuleId that buildDualViewPage receives.
        				if( strModuleId.length() > 0 ){
							urlParameters.put("type", strModuleId);
							bReturn = this.buildDualViewPage(urlParameters, strModuleId, false, "", "CHASSIS", "CHASSIS_MODULE");
                        }
					}
				}
			}
        	// Important To kill connection when finished.
        	this.destroyContext("Chassis.buildChassisView(String strIPAddress, HashMap<String, String> urlParameters)");
		}
		else{
			// Without properties no view is opened, so there is nothing to destroy.
			this.setSNMPError("snmpProps is null");
			bReturn = false;
		}

        System.out.println("END   - buildChassisView");
        System.out.println("*************************");

        return bReturn;
    }	/**
     * buildChassisView(int nDeviceTypeId)
     * @return
     */
	public boolean buildChassisView(int nDeviceTypeId){

    	// Same chassis path as the address overload, but the device id stays 0 for every
    	// createPage call. The non-chassis path takes the type id from the argument and builds a
    	// fresh parameter map from the snmpIp property.
    	boolean bReturn = false;
    	int nDeviceId = 0;
        ChassisTable chassisTable = new ChassisTable();
    	String strModuleId = new String();
    	Properties snmpProps = this.getSNMPProperties();

        System.out.println("*************************");
        System.out.println("START(2) - buildChassisView");
    	if(snmpProps != null){

    		// Unlike the address overload, the properties are used as they stand: no community
    		// lookup or "public" fallback runs before the view is built.
    		CSNMPView snmpView = new CSNMPView(snmpProps,0);

    		this.setSNMPView(snmpView);

            // determine chassis type and then get appropriate template url.
            if(snmpView.determineChassisType()){

                this.setChassisType( snmpView.getChassisType() );

                int nChassisType = this.getChassisType();

                // get chassis image filename
                if ( chassisTable.getChassisFilenameFromDB(nChassisType) ){

                	String strTemplateFilename = chassisTable.getChassisFilename();
					strTemplateFilename = setFilePath(strTemplateFilename);
					System.out.println(strTemplateFilename);

                	snmpView.setCreateChassisView(true);
                    if (snmpView.createPage(strTemplateFilename, false, nDeviceId)) {


                    	String strChassisResults = snmpView.getReturnPage();

            			if( this.checkConfiguration() == 1){
                			strTemplateFilename = "templates\\mc\\chassis\\splash.html";
                		}
                		else{
                		    strTemplateFilename = "templates\\mc\\chassis\\modtablev.html";
                		}

    					// read in module table template
                        strTemplateFilename = setFilePath(strTemplateFilename);
                        if (snmpView.createPage(strTemplateFilename, false, nDeviceId)) {
                        	String strModuleResults = snmpView.getReturnPage();
                        	String strResults = new String();
                           	strResults = strResults + "[[[CHASSIS0]]," + strChassisResults;
                           	strResults = strResults + "[[[CHASSIS_MODULE0]]," + strModuleResults;
                            this.setResultsPage(strResults);
                            bReturn = true;
                        }
                    }
                    else{
        	    		this.setSNMPError( snmpView.getSNMPError());
                        bReturn = false;
                    }
                }
            }
            // build stand alone devices
            else{

    			// As in the address overload, 25 is swapped for the view's multi-way type before
    			// the module lookup and routing.
    			if(nDeviceTypeId == 25){
	    			nDeviceTypeId = snmpView.getMultiWayType();
	    		}
    			if ( chassisTable.getStandaloneModuleIdFromDB(nDeviceTypeId) ){
                    strModuleId = Integer.toString( chassisTable.getStandaloneModuleId() );
    			}

                // Unlike the address-based overload, this branch does not accept 21 or 25, and 28
                // gets the FLX tags. Nothing is built when no module id was found.
                if( strModuleId.length() == 0 ){
                    bReturn = false;
                }
                else if( nDeviceTypeId == 19 || nDeviceTypeId == 90 || nDeviceTypeId == 92){

        	    	// This overload has no caller map, so each branch builds its own; the
        	    	// GigaFiberLinX branch sets only "ip_address" and leaves "type" out.
        	    	HashMap<String, String> urlParameters = new HashMap<String, String>();


        	    	urlParameters.put("ip_address", snmpProps.getProperty("snmpIp"));

                    bReturn = this.buildGigaFiberLinXViewPage(urlParameters, strModuleId, false, "", "FLX_HOST", "FLX_CONTENT", "FLX_REMOTE", "FLX_MENU");

                }
                else if( nDeviceTypeId == 28 || nDeviceTypeId > 2000){
        	    	HashMap<String, String> urlParameters = new HashMap<String, String>();


        	    	urlParameters.put("ip_address", snmpProps.getProperty("snmpIp"));
        	    	urlParameters.put("type", Integer.toString(nDeviceTypeId));
					urlParameters.put("type", Integer.toString(nDeviceTypeId));
                    // Only 28 reaches this first branch, since every other value here exceeds
                    // 2000; the remaining ranges match the address overload.
                    if( nDeviceTypeId <= 2000){
                        bReturn = this.buildiMcVMultiWayViewPage(urlParameters, strModuleId, false, "", "FLX_HOST", "FLX_CONTENT", "FLX_MENU");
                    }
                    else if (nDeviceTypeId < 20000){
                        bReturn = this.buildiMcVMultiWayViewPage(urlParameters, strModuleId, false, "", "EWORX_SW_CHASSIS", "EWORX_SW_CONTENT", "EWORX_MENU");
					}
                    else if (nDeviceTypeId < 30000){
                        bReturn = this.buildiMcVMultiWayViewPage(urlParameters, strModuleId, false, "", "EWORX_CHASSIS", "EWORX_CONTENT", "EWORX_MENU");
					}
                    else if (nDeviceTypeId < 40000){
                        bReturn = this.buildEWORXSwitchView(urlParameters, strModuleId, false, "", "EWORX_CHASSIS", "EWORX_CONTENT", "EWORX_MENU");
					}
					else{
                        bReturn = this.buildEWORXSwitchView(urlParameters, strModuleId, false, "", "EWORX_SW_CHASSIS", "EWORX_SW_CONTENT", "EWORX_MENU");
					}
                }
                else{
        			if( strModuleId.length() > 0 ){
            	    	HashMap<String, String> urlParameters = new HashMap<String, String>();


            	    	urlParameters.put("ip_address", snmpProps.getProperty("snmpIp"));
            	    	// "type" carries the module id here, as in the dual view branch of the
            	    	// address overload.
            	    	urlParameters.put("type", strModuleId);


        				bReturn = this.buildDualViewPage(urlParameters, strModuleId, false, "", "CHASSIS", "CHASSIS_MODULE");

                    }
        		}
        	}
        	// Important To kill connection when finished.
        	this.destroyContext("Chassis.buildChassisView(int nDeviceTypeId)");
		}
		else{
			// bReturn keeps its initial false.
			this.setSNMPError("snmpProps is null");
		}

        return bReturn;
    }

    /**
	 * buildChassisView
 	 * @return
	 */
    public boolean buildChassisView(){

    	// Chassis-only variant: a device that is not a chassis is reported as not found, with the
    	// snmpIp value in the message, instead of being built as a standalone device.
    	boolean bReturn = false;
    	int nDeviceId = 0;
        ChassisTable chassisTable = new ChassisTable();
    	Properties snmpProps = this.getSNMPProperties();

        System.out.println("*************************");
        System.out.println("START(1) - buildChassisView");
    	if(snmpProps != null){

    		CSNMPView snmpView = new CSNMPView(snmpProps,0);

    		this.setSNMPView(snmpView);

            // determine chassis type and then get appropriate template url.
            if(snmpView.determineChassisType()){

                this.setChassisType( snmpView.getChassisType() );

                int nChassisType = this.getChassisType();

                // get chassis image filename
                if ( chassisTable.getChassisFilenameFromDB(nChassisType) ){

                	String strTemplateFilename = chassisTable.getChassisFilename();
					strTemplateFilename = setFilePath(strTemplateFilename);
					System.out.println(strTemplateFilename);

                	snmpView.setCreateChassisView(true);
                    if (snmpView.createPage(strTemplateFilename, false, nDeviceId)) {


                    	String strChassisResults = snmpView.getReturnPage();

             			if( this.checkConfiguration() == 1){
                			strTemplateFilename = "templates\\mc\\chassis\\splash.html";
                		}
                		else{
                	    	strTemplateFilename = "templates\\mc\\chassis\\modtablev.html";
                		}

    					// read in module table template
                        strTemplateFilename = setFilePath(strTemplateFilename);
                        if (snmpView.createPage(strTemplateFilename, false, nDeviceId) ) {
                        	String strModuleResults = snmpView.getReturnPage();
                        	String strResults = new String();
                           	strResults = strResults + "[[[CHASSIS0]]," + strChassisResults;
                           	strResults = strResults + "[[[CHASSIS_MODULE0]]," + strModuleResults;
                            this.setResultsPage(strResults);
                            bReturn = true;
                        }
                    }
                    else{
        	    		this.setSNMPError( snmpView.getSNMPError());
                        bReturn = false;
                    }
                }
            }
            // no chassis found
            else{
            	this.setSNMPError("Chassis '" + snmpProps.getProperty("snmpIp") + "' was not found.");
                bReturn = false;
            }

			// Important To kill connection when finished.
			this.destroyContext("Chassis.buildChassisView()");

		}
		else{
			this.setSNMPError("snmpProps is null");
            bReturn = false;
		}

        return bReturn;
    }


    /**
     * buildChassisModulePage(HashMap<String, String> urlParameters, ...)
     * @param urlParameters
     * @return
     */
	public boolean buildChassisModulePage(HashMap<String, String> urlParameters,
                                          boolean bFormSet,
                                          boolean bModuleReset,
                                          String strUserLevel, boolean bOAMCFMFormSet){

    	// bReturn starts true. Each step that fails sets it false, and later steps test it before
    	// they run.
    	boolean bReturn = true;
    	CSNMPView snmpView = null;
    	int nTempResultsType = 0;
        int nMcModulPortsInfo = -1;
    	int nDeviceId = 0;

        ModuleTable tempTable = new ModuleTable();
    	int nProxyType = -1;
        boolean bHasModuleId = true;
        boolean bHasSlot = true;
    	Properties snmpProps = this.getSNMPProperties();


    	if(snmpProps != null){

			// Stored first so checkForStandalone, which reads "idx" from the field, sees this
			// request's parameters.
			this.setUrlParameters(urlParameters);

	        String strPageFilename = urlParameters.get("page");
	        // A requested page must resolve inside the webapp folder. Otherwise bReturn turns
	        // false, which keeps every rendering branch below from running, though the community
	        // lookup and view setup still happen.
	        if(strPageFilename != null && !this.isWithinWebappDir(strPageFilename)){
	        	this.setSNMPError("Page was not found.");
	        	bReturn = false;
	        }
	        String strModuleId = urlParameters.get("type");
	        String strSlot = urlParameters.get("idx");
	        String strProxyType = urlParameters.get("proxy_type");


            // A missing key and the literal string "null" in any letter case both count as absent;
            // the same rule applies to the slot below.
            if(strModuleId == null){
					bHasModuleId = false;
            }
            else if(strModuleId.compareToIgnoreCase("null") == 0){
					bHasModuleId = false;
            }


            if(strSlot == null){
					bHasSlot = false;
            }
            else if(strSlot.compareToIgnoreCase("null") == 0){
					bHasSlot = false;
            }

	        if(strProxyType != null){
	            // A non-numeric proxy_type throws NumberFormatException out of this method.
	            nProxyType = Integer.parseInt(strProxyType);
	        }

			// Without an explicit page, the module's database row decides the layout code. Only
			// layout 0 takes its primary filename here; other layouts read their filenames from
			// tempTable later. If the lookup fails, the layout stays 0 with a null page.
			if(strPageFilename == null){
            	if(bHasModuleId){
					if ( tempTable.getModuleInfoFromDB( Integer.parseInt(strModuleId) ) ) {
						nTempResultsType = tempTable.getModuleType();
						if(nTempResultsType == 0){
							strPageFilename = tempTable.getPrimaryFilename();
						}
					}
				}
			}

            String strTarget = urlParameters.get("imcTarget");

            System.out.println("strModuleId = " + strModuleId);

			// imcTarget overrides any database layout with code 4. The results type is stored
			// here, before a code 3 is resolved below.
			if(strTarget != null){
				nTempResultsType = 4;
				this.setResultsType(nTempResultsType);
			}
			else{
				this.setResultsType(nTempResultsType);
			}

    		String strIPAddress = urlParameters.get("ip_address");


			// Nothing is rendered without an "ip_address" parameter; bReturn keeps whatever value
			// it already has.
			if(strIPAddress != null){

				this.setDeviceAddress(strIPAddress);

	        	// Slot-specific communities are used when module and slot are both present and
	        	// either the layout is 2 or 5 or proxy_type is 2; otherwise the address-wide
	        	// lookup runs. Either way, a failed lookup sets both communities to "public".
	        	if( bHasModuleId && bHasSlot && (nTempResultsType == 2 || nTempResultsType == 5 || nProxyType == 2) ){
        			if( this.getDeviceCommunityInfo(strIPAddress, strSlot) == false ){
        				this.setGetCommunity("public");
        				this.setSetCommunity("public");
					}
        		}
        		else{
        			if( this.getDeviceCommunityInfo(strIPAddress) == false ){
        				this.setGetCommunity("public");
        				this.setSetCommunity("public");
	        		}
                }

				this.setDeviceAddress(strIPAddress);

				// These writes go into the shared Properties before the view is built; port 161
				// and version 2 are set on every call, whatever was there before.
				snmpProps.setProperty("snmpIp", this.getDeviceAddress());
				snmpProps.setProperty("snmpGetCommunity", this.getGetCommunity());
				snmpProps.setProperty("snmpSetCommunity", this.getSetCommunity());
				snmpProps.setProperty("snmpPort","161");
				snmpProps.setProperty("snmpVersion","2");


				// The second constructor argument is 1 for form submissions and 0 otherwise.
				if(bFormSet){
					snmpView = new CSNMPView(snmpProps,1);
				}
				else{
					snmpView = new CSNMPView(snmpProps,0);
				}

		    	this.setSNMPView(snmpView);

				// Layout 3 asks the device for the slot's ports info. A value of 8 selects the
				// standalone file as layout 0, and any other value selects the four-part layout 1.
				// If the check fails, bReturn turns false and nothing is rendered.
				if(nTempResultsType == 3){
					bReturn = checkForStandalone();
					if(bReturn == true){
						nMcModulPortsInfo = this.getCheckForStandalone();
						if(nMcModulPortsInfo == 8){
							strPageFilename = tempTable.getStandaloneFileName();
							nTempResultsType = 0;
						}
						else{
							nTempResultsType = 1;
						}
					}
				}

				if(bReturn == true){


		            // The path is built even for layouts that replace it later. A null page
		            // becomes a path ending in "null", since both branches of setFilePath turn
		            // null into that text.
		            strPageFilename = this.setFilePath(strPageFilename);

		            if(nTempResultsType == 0){

		            	String strResults = new String();
		    			snmpView = this.getSNMPView();
		            	if(snmpView != null){

		            		snmpView.setParameterMap(urlParameters);
							snmpView.setUserLevel(strUserLevel);

	        	    		nDeviceId = this.getDeviceIdFromURLParameters(urlParameters);

	            			// Create the single module page results for MC module
	            			if (snmpView.createPage(strPageFilename, bFormSet, nDeviceId) ){
	            				System.out.println("File 1 = " + strPageFilename);
								strResults = snmpView.getReturnPage();
								// Example: rendered text X is stored as "<<<SINGLE1>>,X".
								strResults = "<<<SINGLE1>>," + strResults;
					            this.setResultsPage(strResults);
					            bReturn = true;
					            if(bOAMCFMFormSet){ this.setSNMPSuccess( snmpView.getSNMPSuccess() ); }
	            			}
	            			else{
					    		this.setSNMPError( snmpView.getSNMPError());
					    		bReturn = false;
	            			}
	            		}
	        	    	else{
		    				this.setSNMPError("CSNMPView is null");
		        			bReturn = false;
	        			}

				    }
    				else if(nTempResultsType == 1){

		            	// Layout 1 renders the host, content, remote and menu templates named by
		            	// the module row, in that order. Each runs only if the one before
		            	// succeeded, and the joined result is stored only after the menu step.
		            	String strResults = new String();
						String strTemp;
		    			snmpView = this.getSNMPView();
		            	if(snmpView != null){
		    				snmpView.setParameterMap(urlParameters);
							snmpView.setUserLevel(strUserLevel);
							strPageFilename = tempTable.getHostFilename();
							strPageFilename = this.setFilePath(strPageFilename);

	        	    		nDeviceId = this.getDeviceIdFromURLParameters(urlParameters);

	            			// Create the host page results
	            			if (snmpView.createPage(strPageFilename, bFormSet, nDeviceId) ){
	            				System.out.println("File 2 = " + strPageFilename);
								strTemp = snmpView.getReturnPage();
								strResults = "<<<HOST1>>," + strTemp;
					            if(bOAMCFMFormSet){ this.setSNMPSuccess( snmpView.getSNMPSuccess() ); }
	            			}
	            			else{
					    		this.setSNMPError( snmpView.getSNMPError());
		    					bReturn = false;
	            			}
	    				}
	        	    	else{
		    				this.setSNMPError("CSNMPView is null");
		        			bReturn = false;
	        			}

	        			// If the view was null, bReturn is already false here, so the null view is
	        			// never used below.
	        			if (bReturn == true){
							strPageFilename = tempTable.getContentFilename();
				            strPageFilename = this.setFilePath(strPageFilename);

		        	    	nDeviceId = this.getDeviceIdFromURLParameters(urlParameters);

			           		if (snmpView.createPage(strPageFilename, bFormSet, nDeviceId)){
			            		System.out.println("File 3 = " + strPageFilename);
								strTemp = snmpView.getReturnPage();
								// After this step the string reads "<<<HOST1>>,H<<<CONTENT1>>,C"
								// for rendered parts H and C.
								strResults = strResults + "<<<CONTENT1>>," + strTemp;
								if(bOAMCFMFormSet){ this.setSNMPSuccess( snmpView.getSNMPSuccess() ); }
			            	}
			            	else{
			            		this.setSNMPError( snmpView.getSNMPError());
								bReturn = false;
			            	}

							if (bReturn == true){
								strPageFilename = tempTable.getRemoteFilename();
								strPageFilename = this.setFilePath(strPageFilename);

		        	    		nDeviceId = this.getDeviceIdFromURLParameters(urlParameters);

			           			if (snmpView.createPage(strPageFilename, bFormSet, nDeviceId)){
			            			System.out.println("File 4 = " + strPageFilename);
									strTemp = snmpView.getReturnPage();
									strResults = strResults + "<<<REMOTE1>>," + strTemp;
			            		}
			            		else{
			            			this.setSNMPError( snmpView.getSNMPError());
									bReturn = false;
			            		}
			            		if (bReturn == true){
									strPageFilename = tempTable.getMenuFilename();
									strPageFilename = this.setFilePath(strPageFilename);

			        	    		nDeviceId = this.getDeviceIdFromURLParameters(urlParameters);

				           			if (snmpView.createPage(strPageFilename, bFormSet, nDeviceId)){
				            			System.out.println("File 5 = " + strPageFilename);
										strTemp = snmpView.getReturnPage();
										strResults = strResults + "<<<MENU1>>," + strTemp;
		            		    		this.setResultsPage(strResults);
					            		bReturn = true;
									    if(bOAMCFMFormSet){ this.setSNMPSuccess( snmpView.getSNMPSuccess() ); }
				            		}
				            		else{
				            			this.setSNMPError( snmpView.getSNMPError());
										bReturn = false;
				            		}
								}
							}
						}
	        		}
	        		else if(nTempResultsType == 2){



	        			// Module 94 is built as a multi-way page and every other module as
	        			// GigaFiberLinX, both with generic tags. Layout 2 only comes from a
	        			// database lookup by module id, so strModuleId is present and numeric
	        			// here.
	        			if( Integer.parseInt(strModuleId) == 94){
	                        bReturn = this.buildiMcVMultiWayViewPage(urlParameters, strModuleId, bFormSet, strUserLevel, "HOST", "CONTENT", "MENU");
                        }
                        else{
	        			    bReturn = this.buildGigaFiberLinXViewPage(urlParameters, strModuleId, bFormSet, strUserLevel, "HOST", "CONTENT", "REMOTE", "MENU");
						}
	        		}
		    		else if(nTempResultsType == 4){

		            	String strResults = new String();
		    			snmpView = this.getSNMPView();
		            	if(snmpView != null){
		            		snmpView.setParameterMap(urlParameters);
							snmpView.setUserLevel(strUserLevel);
	        	    		// A module reset performs only the SNMP sets from the page and returns
	        	    		// true whatever the outcome; nothing is rendered and the results page
	        	    		// is left as it was.
	        	    		if(bModuleReset == true){
			            		snmpView.performSNMPSetOnly(strPageFilename, bFormSet);
			            		bReturn = true;
	        	    		}
	        	    		else{

	        	    			// Type, parent device id and slot are passed to the view before
	        	    			// createPage runs; a missing module id or slot is simply not set.
	        	    			if( bHasModuleId ){
								    snmpView.setDeviceType(Integer.parseInt(strModuleId));
								}
								nDeviceId = this.getDeviceIdFromURLParameters(urlParameters);
								snmpView.setParentDeviceId(nDeviceId);
	        	    			if( bHasSlot ){
								    snmpView.setSlotId(Integer.parseInt(strSlot));
								}

		            			// Create the page results for the requested target
		            			if (snmpView.createPage(strPageFilename, bFormSet, nDeviceId) ){
      			            		strResults = snmpView.getReturnPage();
		        		    		// Example: imcTarget "PORTS" with rendered text P gives
		        		    		// "<<<PORTS0>>,P".
		        		    		strResults = "<<<" + strTarget + "0>>," + strResults;
		            		    	this.setResultsPage(strResults);
						            bReturn = true;
						            if(bOAMCFMFormSet){ this.setSNMPSuccess( snmpView.getSNMPSuccess() ); }
		            			}
		            			else{
		            				this.setSNMPError( snmpView.getSNMPError());
									bReturn = false;
		            			}
		            		}
		            	}
		        	    else{
		    				this.setSNMPError("CSNMPView is null");
		        			bReturn = false;
	        			}
					}
					else if(nTempResultsType == 5){
	        			// Layout 5 uses the dual view with FLX_CHASSIS and FLX_MODULE tags in
	        			// place of the generic ones.
	        			bReturn = this.buildDualViewPage(urlParameters, strModuleId, bFormSet, strUserLevel, "FLX_CHASSIS", "FLX_MODULE");
	        		}
            	}
			}
		}

        // Important To kill connection when finished.
		if(snmpView != null){
    		// Only the local view's context is ended; unlike destroyContext, this leaves
    		// m_snmpView still referring to the view.
    		snmpView.destroyContext("Chassis.buildChassisModulePage");
		}

		return bReturn;
	}
	/**
	 * Runs the same steps as buildChassisModulePage with two differences: layout 2 always goes to
	 * the GigaFiberLinX builder, and an imcTarget page is stored as the bare rendered text with no
	 * marker prefix.
	 */
	public boolean getModulePageContent(HashMap<String, String> urlParameters,
                                          boolean bFormSet,
                                          boolean bModuleReset,
                                          String strUserLevel, boolean bOAMCFMFormSet){

    	// Input checks, community lookup, property writes and layout 3 resolution match
    	// buildChassisModulePage step for step, including the overwrite of the shared Properties.
    	boolean bReturn = true;
    	CSNMPView snmpView = null;
    	int nTempResultsType = 0;
        int nMcModulPortsInfo = -1;
    	int nDeviceId = 0;

        ModuleTable tempTable = new ModuleTable();
    	int nProxyType = -1;
        boolean bHasModuleId = true;
        boolean bHasSlot = true;
    	Properties snmpProps = this.getSNMPProperties();


    	if(snmpProps != null){

			this.setUrlParameters(urlParameters);

	        String strPageFilename = urlParameters.get("page");
	        if(strPageFilename != null && !this.isWithinWebappDir(strPageFilename)){
	        	this.setSNMPError("Page was not found.");
	        	bReturn = false;
	        }
	        String strModuleId = urlParameters.get("type");
	        String strSlot = urlParameters.get("idx");
	        String strProxyType = urlParameters.get("proxy_type");


            if(strModuleId == null){
					bHasModuleId = false;
            }
            else if(strModuleId.compareToIgnoreCase("null") == 0){
					bHasModuleId = false;
            }


            if(strSlot == null){
					bHasSlot = false;
            }
            else if(strSlot.compareToIgnoreCase("null") == 0){
					bHasSlot = false;
            }

	        if(strProxyType != null){
	            nProxyType = Integer.parseInt(strProxyType);
	        }

			if(strPageFilename == null){
            	if(bHasModuleId){
					if ( tempTable.getModuleInfoFromDB( Integer.parseInt(strModuleId) ) ) {
						nTempResultsType = tempTable.getModuleType();
						if(nTempResultsType == 0){
							strPageFilename = tempTable.getPrimaryFilename();
						}
					}
				}
			}

            String strTarget = urlParameters.get("imcTarget");

            System.out.println("strModuleId = " + strModuleId);

			if(strTarget != null){
				nTempResultsType = 4;
				this.setResultsType(nTempResultsType);
			}
			else{
				this.setResultsType(nTempResultsType);
			}

    		String strIPAddress = urlParameters.get("ip_address");


			if(strIPAddress != null){

				this.setDeviceAddress(strIPAddress);

	        	if( bHasModuleId && bHasSlot && (nTempResultsType == 2 || nTempResultsType == 5 || nProxyType == 2) ){
        			if( this.getDeviceCommunityInfo(strIPAddress, strSlot) == false ){
        				this.setGetCommunity("public");
        				this.setSetCommunity("public");
					}
        		}
        		else{
        			if( this.getDeviceCommunityInfo(strIPAddress) == false ){
        				this.setGetCommunity("public");
        				this.setSetCommunity("public");
	        		}
                }

				this.setDeviceAddress(strIPAddress);

				snmpProps.setProperty("snmpIp", this.getDeviceAddress());
				snmpProps.setProperty("snmpGetCommunity", this.getGetCommunity());
				snmpProps.setProperty("snmpSetCommunity", this.getSetCommunity());
				snmpProps.setProperty("snmpPort","161");
				snmpProps.setProperty("snmpVersion","2");


				if(bFormSet){
					snmpView = new CSNMPView(snmpProps,1);
				}
				else{
					snmpView = new CSNMPView(snmpProps,0);
				}

		    	this.setSNMPView(snmpView);

				if(nTempResultsType == 3){
					bReturn = checkForStandalone();
					if(bReturn == true){
						nMcModulPortsInfo = this.getCheckForStandalone();
						if(nMcModulPortsInfo == 8){
							strPageFilename = tempTable.getStandaloneFileName();
							nTempResultsType = 0;
						}
						else{
							nTempResultsType = 1;
						}
					}
				}

				if(bReturn == true){


		            strPageFilename = this.setFilePath(strPageFilename);

		            if(nTempResultsType == 0){

		            	String strResults = new String();
		    			snmpView = this.getSNMPView();
		            	if(snmpView != null){

		            		snmpView.setParameterMap(urlParameters);
							snmpView.setUserLevel(strUserLevel);

	        	    		nDeviceId = this.getDeviceIdFromURLParameters(urlParameters);

	            			// Create the single module page results for MC module
	            			if (snmpView.createPage(strPageFilename, bFormSet, nDeviceId) ){
	            				System.out.println("File 1 = " + strPageFilename);
								strResults = snmpView.getReturnPage();
								strResults = "<<<SINGLE1>>," + strResults;
					            this.setResultsPage(strResults);
					            bReturn = true;
					            if(bOAMCFMFormSet){ this.setSNMPSuccess( snmpView.getSNMPSuccess() ); }
	            			}
	            			else{
					    		this.setSNMPError( snmpView.getSNMPError());
					    		bReturn = false;
	            			}
	            		}
	        	    	else{
		    				this.setSNMPError("CSNMPView is null");
		        			bReturn = false;
	        			}

				    }
    				else if(nTempResultsType == 1){

		            	String strResults = new String();
						String strTemp;
		    			snmpView = this.getSNMPView();
		            	if(snmpView != null){
		    				snmpView.setParameterMap(urlParameters);
							snmpView.setUserLevel(strUserLevel);
							strPageFilename = tempTable.getHostFilename();
							strPageFilename = this.setFilePath(strPageFilename);

	        	    		nDeviceId = this.getDeviceIdFromURLParameters(urlParameters);

	            			// Create the host page results
	            			if (snmpView.createPage(strPageFilename, bFormSet, nDeviceId) ){
	            				System.out.println("File 2 = " + strPageFilename);
								strTemp = snmpView.getReturnPage();
								strResults = "<<<HOST1>>," + strTemp;
					            if(bOAMCFMFormSet){ this.setSNMPSuccess( snmpView.getSNMPSuccess() ); }
	            			}
	            			else{
					    		this.setSNMPError( snmpView.getSNMPError());
		    					bReturn = false;
	            			}
	    				}
	        	    	else{
		    				this.setSNMPError("CSNMPView is null");
		        			bReturn = false;
	        			}

	        			if (bReturn == true){
							strPageFilename = tempTable.getContentFilename();
				            strPageFilename = this.setFilePath(strPageFilename);

		        	    	nDeviceId = this.getDeviceIdFromURLParameters(urlParameters);

			           		if (snmpView.createPage(strPageFilename, bFormSet, nDeviceId)){
			            		System.out.println("File 3 = " + strPageFilename);
								strTemp = snmpView.getReturnPage();
								strResults = strResults + "<<<CONTENT1>>," + strTemp;
								if(bOAMCFMFormSet){ this.setSNMPSuccess( snmpView.getSNMPSuccess() ); }
			            	}
			            	else{
			            		this.setSNMPError( snmpView.getSNMPError());
								bReturn = false;
			            	}

							if (bReturn == true){
								strPageFilename = tempTable.getRemoteFilename();
								strPageFilename = this.setFilePath(strPageFilename);

		        	    		nDeviceId = this.getDeviceIdFromURLParameters(urlParameters);

			           			if (snmpView.createPage(strPageFilename, bFormSet, nDeviceId)){
			            			System.out.println("File 4 = " + strPageFilename);
									strTemp = snmpView.getReturnPage();
									strResults = strResults + "<<<REMOTE1>>," + strTemp;
			            		}
			            		else{
			            			this.setSNMPError( snmpView.getSNMPError());
									bReturn = false;
			            		}
			            		if (bReturn == true){
									strPageFilename = tempTable.getMenuFilename();
									strPageFilename = this.setFilePath(strPageFilename);

			        	    		nDeviceId = this.getDeviceIdFromURLParameters(urlParameters);

				           			if (snmpView.createPage(strPageFilename, bFormSet, nDeviceId)){
				            			System.out.println("File 5 = " + strPageFilename);
										strTemp = snmpView.getReturnPage();
										strResults = strResults + "<<<MENU1>>," + strTemp;
		            		    		this.setResultsPage(strResults);
					            		bReturn = true;
									    if(bOAMCFMFormSet){ this.setSNMPSuccess( snmpView.getSNMPSuccess() ); }
				            		}
				            		else{
				            			this.setSNMPError( snmpView.getSNMPError());
										bReturn = false;
				            		}
								}
							}
						}
	        		}
	        		else if(nTempResultsType == 2){

	        			    // Module 94 gets no multi-way case here, so every layout 2 module
	        			    // takes the GigaFiberLinX builder with generic tags.
	        			    bReturn = this.buildGigaFiberLinXViewPage(urlParameters, strModuleId, bFormSet, strUserLevel, "HOST", "CONTENT", "REMOTE", "MENU");

	        		}
		    		else if(nTempResultsType == 4){

		            	String strResults = new String();
		    			snmpView = this.getSNMPView();
		            	if(snmpView != null){
		            		snmpView.setParameterMap(urlParameters);
							snmpView.setUserLevel(strUserLevel);
	        	    		if(bModuleReset == true){
			            		snmpView.performSNMPSetOnly(strPageFilename, bFormSet);
			            		bReturn = true;
	        	    		}
	        	    		else{

	        	    			if( bHasModuleId ){
								    snmpView.setDeviceType(Integer.parseInt(strModuleId));
								}
								nDeviceId = this.getDeviceIdFromURLParameters(urlParameters);
								snmpView.setParentDeviceId(nDeviceId);
	        	    			if( bHasSlot ){
								    snmpView.setSlotId(Integer.parseInt(strSlot));
								}

		            			// Create the page results for the requested target
		            			if (snmpView.createPage(strPageFilename, bFormSet, nDeviceId) ){
      			            		strResults = snmpView.getReturnPage();
		            		    	// The stored page has no "<<<target0>>," prefix, so callers
		            		    	// that split on marker tags find none for this layout.
		            		    	this.setResultsPage(strResults);
						            bReturn = true;
						            if(bOAMCFMFormSet){ this.setSNMPSuccess( snmpView.getSNMPSuccess() ); }
		            			}
		            			else{
		            				this.setSNMPError( snmpView.getSNMPError());
									bReturn = false;
		            			}
		            		}
		            	}
		        	    else{
		    				this.setSNMPError("CSNMPView is null");
		        			bReturn = false;
	        			}
					}
					else if(nTempResultsType == 5){
	        			bReturn = this.buildDualViewPage(urlParameters, strModuleId, bFormSet, strUserLevel, "FLX_CHASSIS", "FLX_MODULE");
	        		}
            	}
			}
		}

        // Important To kill connection when finished.
		if(snmpView != null){
    		// Ends the local view's context; the field keeps its reference, as in the sibling
    		// method.
    		snmpView.destroyContext("Chassis.getModulePageContent");
		}

		return bReturn;
	}

	// Private Functions

	/**
	 * buildiMcVMultiWayViewPage(HashMap<String, String> urlParameters, String strModuleId)
	 * @param urlParameters
	 * @param strModuleId
	 * @return
	 */
	private boolean buildiMcVMultiWayViewPage(HashMap<String, String> urlParameters, String strModuleId, boolean bFormSet, String strUserLevel, String strChassisTag, String strModuleTag, String strMenuTag){

		// Renders a primary template, pulls out the .htm names it references, renders each name
		// from the primary file's folder, and tags the first three as chassis, module and menu.
		// Each tag is suffixed with nFlinxType.
		boolean bReturn = true;
		String strResults = new String();
		String strTemp;
		CSNMPView snmpView = null;

		ModuleTable tempTable = new ModuleTable();

		int nFlinxType = 0;
		int nPos = 0;
    	int nDeviceId = 0;
    	Properties snmpProps = this.getSNMPProperties();

    	if(snmpProps != null){

    		// The view comes from the field, so this builder works only between a public method's
    		// setSNMPView and its destroyContext.
    		snmpView = this.getSNMPView();
        	if(snmpView != null){



        		snmpView.setParameterMap(urlParameters);
				snmpView.setUserLevel(strUserLevel);

				// strModuleId must parse as an int; otherwise NumberFormatException leaves the
				// method.
				int nModuleId = Integer.parseInt(strModuleId);

            	snmpView.setDeviceType(nModuleId);
            	// Ids below 900 must pass the view's isFlinxSingle check, and its getFlinxSingle
            	// value becomes nFlinxType. Ids of 900 and above skip the check and keep
            	// nFlinxType 0. A failed check returns false without setting an error.
            	if(nModuleId < 900){

	            	bReturn = snmpView.isFlinxSingle(nModuleId);
	            	if(bReturn == true){
						nFlinxType = snmpView.getFlinxSingle();
						System.out.println("0_nFlinxType = " + Integer.toString( nFlinxType ) );
            		}
            	}

				if(bReturn == true){

	            	// Module 47 with nFlinxType -1 is looked up under variant 4 and rendered as
	            	// one "<<<SINGLE1>>," page instead of frames.
	            	if(nModuleId == 47 && nFlinxType == -1){
	    				if ( tempTable.getModuleInfoFromDB(Integer.parseInt(strModuleId), 4) ) {
		    				String strPageFilename = tempTable.getPrimaryFilename();
			            	if(strPageFilename.length() > 0){
				            	strPageFilename = this.setFilePath(strPageFilename);

			        	    	nDeviceId = this.getDeviceIdFromURLParameters(urlParameters);

				            	// Process file
				            	if( snmpView.createPage(strPageFilename, bFormSet, nDeviceId) ){
			            			System.out.println("File 1 = " + strPageFilename);
									strResults = snmpView.getReturnPage();
									strResults = "<<<SINGLE1>>," + strResults;
		    			            this.setResultsPage(strResults);
			            			bReturn = true;
			            		}
			            		else{
				        			this.setSNMPError( snmpView.getSNMPError());
	        						bReturn = false;
			                    }
		            		}
	            		}
	        		}
	            	else{
	    				// The module row is picked by id and nFlinxType, so a different variant
	    				// can point at different templates for the same module.
	    				if ( tempTable.getModuleInfoFromDB(Integer.parseInt(strModuleId), nFlinxType) ) {

							String strPageFilename = tempTable.getPrimaryFilename();
							// strPath keeps everything up to and including the last '/'.
							// "templates/x/main.htm" gives "templates/x/", and a name with no '/'
							// gives "", because lastIndexOf returns -1 and the increment makes it
							// 0.
							nPos = strPageFilename.lastIndexOf("/");
							nPos++;
							String strPath = strPageFilename.substring(0, nPos);

		            		// An empty filename renders nothing, leaves bReturn true and does not
		            		// change the results page.
		            		if(strPageFilename.length() > 0){
	        		        	strPageFilename = this.setFilePath(strPageFilename);

			        	    	nDeviceId = this.getDeviceIdFromURLParameters(urlParameters);


				            	// Process file
			                    if( snmpView.createPage(strPageFilename, bFormSet, nDeviceId) ){
			                		int nLoop;
			                		int nMax;
				            		ArrayList<String> tempArrayList;

				            		strTemp = snmpView.getReturnPage();
				            		tempArrayList = this.parseForHTMFiles(strTemp);
									// These module ids override nFlinxType with 8 or 9 after the
									// primary template is parsed. The module row was already
									// chosen with the old value, so only the frame tags carry the
									// new one.
									switch(nModuleId){
			    						case 21777:
				    					case 21778:
					    				case 21779:
						    			case 21780:
    									case 21793:
	    								case 21794:
		    							case 21795:
			    						case 21796:
    									case 21797:
	    								case 21800:
		    							case 22309:
			    						case 22312:
										case 22313:
										case 23845:
										case 23848:
										case 24357:
			    						case 24360:				nFlinxType = 8;
			                												break;

										case 21798:
										case 22054:
										case 22057:
										case 22294:
										case 22310:
										case 23846:
										case 24102:
			    						case 24105:
									    case 24358:
									    case 33480:				nFlinxType = 9;
																	break;
										default:				break;
									}
                                    System.out.println("1_nFlinxType = " + Integer.toString( nFlinxType ) );
				            		nMax = tempArrayList.size();
				            		// Frames render in the order their names appear. Only indexes
				            		// 0, 1 and 2 are tagged and kept, so a fourth frame is
				            		// rendered but dropped. Example: frames rendering A, B, C with
				            		// EWORX_SW tags and nFlinxType 8 give
				            		// "[[[EWORX_SW_CHASSIS8]],A[[[EWORX_SW_CONTENT8]],B[[[EWORX_MENU8]],C".
				            		for(nLoop = 0; nLoop < nMax; nLoop++){
				            			strPageFilename = strPath + tempArrayList.get(nLoop);
				            			strPageFilename = this.setFilePath(strPageFilename);
										System.out.println(strPageFilename);

					        	    	nDeviceId = this.getDeviceIdFromURLParameters(urlParameters);


	                                    if( snmpView.createPage(strPageFilename, bFormSet, nDeviceId) ){
	                    					strTemp = snmpView.getReturnPage();
					                		if(nLoop == 0){
	        			    					strResults = strResults + "[[[" + strChassisTag + Integer.toString(nFlinxType) + "]]," + strTemp;
				                			}
				                			else if(nLoop == 1){
	        			    					strResults = strResults + "[[[" + strModuleTag + Integer.toString(nFlinxType) + "]]," + strTemp;
	            							}
	                               			else if(nLoop == 2){
	        			    					strResults = strResults + "[[[" + strMenuTag + Integer.toString(nFlinxType) + "]]," + strTemp;
											}
	                               		}
		               					else{
	                						// The first failed frame stops the loop. Partial
	                						// results are not stored, because the page is saved
	                						// only while bReturn is still true.
	                						bReturn = false;
	                						this.setSNMPError( snmpView.getSNMPError());
		           		    	    		break;
		                		       	}
	            				    }
				            		// A primary template with no src= entries leaves strResults
				            		// empty, so the results page is not replaced even though
				            		// bReturn stays true.
				            		if(strResults.length() > 0){
				    					if(bReturn){
		            	    				this.setResultsPage(strResults);
				            				bReturn = true;
									    }
					            	}
		                    	}
			            		else{
	        						this.setSNMPError( snmpView.getSNMPError());
	        						bReturn = false;
			    		        }
			            	}
			        	}
	            	}
	            }
            }
        	else{
    			this.setSNMPError("CSNMPView is null");
	    		bReturn = false;
			}
		}
		return bReturn;
	}

	/**
	 * Walks the frames the same way as buildiMcVMultiWayViewPage but without the isFlinxSingle
	 * check or the id overrides. nFlinxType stays 0, so the row is looked up with variant 0 and
	 * every tag ends in 0, e.g. "[[[EWORX_CHASSIS0]],".
	 */
	private boolean buildEWORXSwitchView(HashMap<String, String> urlParameters, String strModuleId, boolean bFormSet, String strUserLevel, String strChassisTag, String strModuleTag, String strMenuTag){

		boolean bReturn = true;
		String strResults = new String();
		String strTemp;
		CSNMPView snmpView = null;

		ModuleTable tempTable = new ModuleTable();

		int nFlinxType = 0;
		int nPos = 0;
    	int nDeviceId = 0;
    	Properties snmpProps = this.getSNMPProperties();

    	if(snmpProps != null){

    		snmpView = this.getSNMPView();
        	if(snmpView != null){



        		snmpView.setParameterMap(urlParameters);
				snmpView.setUserLevel(strUserLevel);

				int nModuleId = Integer.parseInt(strModuleId);

            	// The device type is set on the view before any template renders, as in the other
            	// builders.
            	snmpView.setDeviceType(nModuleId);

				if(bReturn == true){
	    			if ( tempTable.getModuleInfoFromDB(Integer.parseInt(strModuleId), nFlinxType) ) {

						String strPageFilename = tempTable.getPrimaryFilename();
						nPos = strPageFilename.lastIndexOf("/");
						nPos++;
						String strPath = strPageFilename.substring(0, nPos);
						if(strPageFilename.length() > 0){
	        		       	strPageFilename = this.setFilePath(strPageFilename);

			        	   	nDeviceId = this.getDeviceIdFromURLParameters(urlParameters);


				            // Process file
			                if( snmpView.createPage(strPageFilename, bFormSet, nDeviceId) ){
			                	int nLoop;
			                	int nMax;
				            	ArrayList<String> tempArrayList;

				            	strTemp = snmpView.getReturnPage();
				            	tempArrayList = this.parseForHTMFiles(strTemp);



				            	nMax = tempArrayList.size();
				            	for(nLoop = 0; nLoop < nMax; nLoop++){
				            		strPageFilename = strPath + tempArrayList.get(nLoop);
				            		strPageFilename = this.setFilePath(strPageFilename);
									System.out.println(strPageFilename);

					        		nDeviceId = this.getDeviceIdFromURLParameters(urlParameters);

	                                if( snmpView.createPage(strPageFilename, bFormSet, nDeviceId) ){
	                    				strTemp = snmpView.getReturnPage();
					                	if(nLoop == 0){
	        			    				strResults = strResults + "[[[" + strChassisTag + Integer.toString(nFlinxType) + "]]," + strTemp;
				                		}
				                		else if(nLoop == 1){
	        			    				strResults = strResults + "[[[" + strModuleTag + Integer.toString(nFlinxType) + "]]," + strTemp;
	            						}
	                               		else if(nLoop == 2){
	        			    				strResults = strResults + "[[[" + strMenuTag + Integer.toString(nFlinxType) + "]]," + strTemp;
										}
	                               	}
		               				else{
	                					bReturn = false;
	                					this.setSNMPError( snmpView.getSNMPError());
		           		    	    	break;
		                		    }
	            				}
				            	// As in the multi-way builder, an empty result or a failed frame
				            	// leaves the stored page untouched.
				            	if(strResults.length() > 0){
				    				if(bReturn){
		            	    			this.setResultsPage(strResults);
				           		 		bReturn = true;
									}
					           	}
		                    }
			            	else{
	        					this.setSNMPError( snmpView.getSNMPError());
	        					bReturn = false;
			    		    }
			            }
			        }
	            }
            }
        	else{
    			this.setSNMPError("CSNMPView is null");
	    		bReturn = false;
			}
		}
		return bReturn;
	}

	/**
	 * buildGigaFiberLinXViewPage(HashMap<String, String> urlParameters, String strModuleId)
	 * @param urlParameters
	 * @param strModuleId
	 * @return
	 */
	private boolean buildGigaFiberLinXViewPage(HashMap<String, String> urlParameters, String strModuleId, boolean bFormSet, String strUserLevel, String strHostTag, String strContentTag, String strRemoteTag, String strMenuTag){

		// Renders four templates from the module row in the order host, remote, content, menu,
		// each tagged with its tag name plus nFlinxType. In the output, remote therefore comes
		// before content, unlike layout 1 of the module page methods.
		boolean bReturn = true;
		String strResults = new String();
		CSNMPView snmpView = null;

		ModuleTable tempTable = new ModuleTable();

		int nFlinxType = 0;
    	int nDeviceId = 0;
		int nPos = 0;
    	Properties snmpProps = this.getSNMPProperties();


    	if(snmpProps != null){
			strResults = new String();
    		snmpView = this.getSNMPView();
        	if(snmpView != null){
        		snmpView.setParameterMap(urlParameters);
				snmpView.setUserLevel(strUserLevel);
            	// Unlike the other builders, the isFlinxSingle check runs for every id; a false
            	// result returns without an error message.
            	bReturn = snmpView.isFlinxSingle( Integer.parseInt(strModuleId) );
            	if(bReturn == true){
					nFlinxType = snmpView.getFlinxSingle();
					System.out.println("nFlinxType = " + Integer.toString( nFlinxType ) );
		    		if ( tempTable.getModuleInfoFromDB(Integer.parseInt(strModuleId), nFlinxType) ) {
						// Variant 9 is used for the database lookup but tagged as 7: a host tag
						// HOST with variant 9 becomes "[[[HOST7]],".
						if(nFlinxType == 9){
							nFlinxType = 7;
						}
		    			String strPageFilename = tempTable.getPrimaryFilename();
		            	// An empty filename skips that part without failing. The results page is
		            	// stored only in the menu step, so an empty menu filename leaves it
		            	// unchanged even when the other parts rendered.
		            	if(strPageFilename.length() > 0){
		        	       	strPageFilename = this.setFilePath(strPageFilename);

				        	nDeviceId = this.getDeviceIdFromURLParameters(urlParameters);


			            	// Process file
		                   	if( snmpView.createPage(strPageFilename, bFormSet, nDeviceId) ){
		            			System.out.println("File 6 = " + strPageFilename);
								String strTemp = snmpView.getReturnPage();
	        					// This assignment starts the string, so the host part is always
	        					// first when present.
	        					strResults = "[[[" + strHostTag + Integer.toString(nFlinxType) + "]]," + strTemp;
		            		}
		            		else{
			        			this.setSNMPError( snmpView.getSNMPError());
	        					bReturn = false;
			                }
		            	}

		            	if (bReturn == true){
			    			strPageFilename = tempTable.getRemoteFilename();
			            	if(strPageFilename.length() > 0){
			        	       	strPageFilename = this.setFilePath(strPageFilename);

		        	    		nDeviceId = this.getDeviceIdFromURLParameters(urlParameters);

				            	// Process file
		                       	if( snmpView.createPage(strPageFilename, bFormSet, nDeviceId) ){
		            				System.out.println("File 7 = " + strPageFilename);
									String strTemp = snmpView.getReturnPage();
	        						strResults = strResults + "[[[" + strRemoteTag + Integer.toString(nFlinxType) + "]]," + strTemp;
		            			}
		            			else{
			        				this.setSNMPError( snmpView.getSNMPError());
	        						bReturn = false;
			                    }
		            		}

			            	if (bReturn == true){
			    				strPageFilename = tempTable.getContentFilename();
			            		if(strPageFilename.length() > 0){
			        	       		strPageFilename = this.setFilePath(strPageFilename);
        			    			nDeviceId = this.getDeviceIdFromURLParameters(urlParameters);


				            		// Process file
		                       		if( snmpView.createPage(strPageFilename, bFormSet, nDeviceId) ){
		            					System.out.println("File 8 = " + strPageFilename);
										String strTemp = snmpView.getReturnPage();
	        							strResults = strResults + "[[[" + strContentTag + Integer.toString(nFlinxType) + "]]," + strTemp;
		            				}
		            				else{
			        					this.setSNMPError( snmpView.getSNMPError());
	        							bReturn = false;
			                    	}
		            			}
			            		if (bReturn == true){
			    					strPageFilename = tempTable.getMenuFilename();
			            			if(strPageFilename.length() > 0){
			        	       			strPageFilename = this.setFilePath(strPageFilename);
        			    				nDeviceId = this.getDeviceIdFromURLParameters(urlParameters);


				            			// Process file
		                       			if( snmpView.createPage(strPageFilename, bFormSet, nDeviceId) ){
		            						System.out.println("File 9 = " + strPageFilename);
											String strTemp = snmpView.getReturnPage();
	        								strResults = strResults + "[[[" + strMenuTag + Integer.toString(nFlinxType) + "]]," + strTemp;
		            	    		    	// Only here is the joined page stored; the earlier
		            	    		    	// steps build strResults alone.
		            	    		    	this.setResultsPage(strResults);
					            		   	bReturn = true;
					            		}
					            		else{
					        				this.setSNMPError( snmpView.getSNMPError());
	        								bReturn = false;
			                    		}
		            				}
			            		}
			            	}
			            }
				    }
				}
    		}
		    else{
	    		this.setSNMPError("CSNMPView is null");
	    		bReturn = false;
			}
		}
		return bReturn;
	}


	/**
	 * Builds a dual view: the same frame walk as the multi-way builder, but keeping only chassis
	 * and module tags and with no id overrides. Variants 5 and 6 go to buildGigaFiberLinXViewPage
	 * instead.
	 */
	private boolean buildDualViewPage(HashMap<String, String> urlParameters, String strModuleId, boolean bFormSet, String strUserLevel, String strChassisTag, String strModuleTag){

		boolean bReturn = true;
		String strResults = new String();
		String strTemp;
		CSNMPView snmpView = null;

		ModuleTable tempTable = new ModuleTable();

		int nFlinxType = 0;
		int nPos = 0;
    	int nDeviceId = 0;
    	Properties snmpProps = this.getSNMPProperties();

    	if(snmpProps != null){

    		snmpView = this.getSNMPView();
        	if(snmpView != null){

        		snmpView.setParameterMap(urlParameters);
				snmpView.setUserLevel(strUserLevel);

				int nModuleId = Integer.parseInt(strModuleId);

            	snmpView.setDeviceType(nModuleId);
            	if(nModuleId < 900){
	            	bReturn = snmpView.isFlinxSingle(nModuleId);
	            	if(bReturn == true){
						nFlinxType = snmpView.getFlinxSingle();
						System.out.println("nFlinxType = " + Integer.toString( nFlinxType ) );
            		}
            	}

				if(bReturn == true){

	            	// The hand-off uses the generic HOST, CONTENT, REMOTE and MENU tags, not the
	            	// tags passed in, and runs the isFlinxSingle check again inside.
	            	if(nFlinxType == 5 || nFlinxType == 6){		// GigaFiber LinX
	            		bReturn = this.buildGigaFiberLinXViewPage(urlParameters, strModuleId, bFormSet, strUserLevel, "HOST", "CONTENT", "REMOTE", "MENU");
	            	}
	            	else if(nModuleId == 47 && nFlinxType == -1){
	    				if ( tempTable.getModuleInfoFromDB(Integer.parseInt(strModuleId), 4) ) {
		    				String strPageFilename = tempTable.getPrimaryFilename();
			            	if(strPageFilename.length() > 0){
				            	strPageFilename = this.setFilePath(strPageFilename);

			        	    	nDeviceId = this.getDeviceIdFromURLParameters(urlParameters);

				            	// Process file
				            	if( snmpView.createPage(strPageFilename, bFormSet, nDeviceId) ){
			            			System.out.println("File 1 = " + strPageFilename);
									strResults = snmpView.getReturnPage();
									strResults = "<<<SINGLE1>>," + strResults;
		    			            this.setResultsPage(strResults);
			            			bReturn = true;
			            		}
			            		else{
				        			this.setSNMPError( snmpView.getSNMPError());
	        						bReturn = false;
			                    }
		            		}
	            		}
	        		}
	            	else{
	    				if ( tempTable.getModuleInfoFromDB(Integer.parseInt(strModuleId), nFlinxType) ) {

							String strPageFilename = tempTable.getPrimaryFilename();
							nPos = strPageFilename.lastIndexOf("/");
							nPos++;
							String strPath = strPageFilename.substring(0, nPos);

		            		if(strPageFilename.length() > 0){
	        		        	strPageFilename = this.setFilePath(strPageFilename);

			        	    	nDeviceId = this.getDeviceIdFromURLParameters(urlParameters);


				            	// Process file
			                    if( snmpView.createPage(strPageFilename, bFormSet, nDeviceId) ){
			                		int nLoop;
			                		int nMax;
				            		ArrayList<String> tempArrayList;

				            		strTemp = snmpView.getReturnPage();
				            		tempArrayList = this.parseForHTMFiles(strTemp);



				            		nMax = tempArrayList.size();
				            		// Only frames 0 and 1 are kept. Any further frames are
				            		// rendered and dropped, yet a failure in one of them still
				            		// fails the whole page.
				            		for(nLoop = 0; nLoop < nMax; nLoop++){
				            			strPageFilename = strPath + tempArrayList.get(nLoop);
				            			strPageFilename = this.setFilePath(strPageFilename);
										System.out.println(strPageFilename);

					        	    	nDeviceId = this.getDeviceIdFromURLParameters(urlParameters);


	                                    if( snmpView.createPage(strPageFilename, bFormSet, nDeviceId) ){
	                    					strTemp = snmpView.getReturnPage();
					                		if(nLoop == 0){
	        			    					strResults = strResults + "[[[" + strChassisTag + Integer.toString(nFlinxType) + "]]," + strTemp;
				                			}
				                			else if(nLoop == 1){
	        			    					strResults = strResults + "[[[" + strModuleTag + Integer.toString(nFlinxType) + "]]," + strTemp;
	            							}
	                               		}
		               					else{
	                						bReturn = false;
	                						this.setSNMPError( snmpView.getSNMPError());
		           		    	    		break;
		                		       	}
	            				    }
				            		if(strResults.length() > 0){
				    					if(bReturn){
		            	    				this.setResultsPage(strResults);
				            				bReturn = true;
									    }
					            	}
		                    	}
			            		else{
	        						this.setSNMPError( snmpView.getSNMPError());
	        						bReturn = false;
			    		        }
			            	}
			        	}
	            	}
	            }
            }
        	else{
    			this.setSNMPError("CSNMPView is null");
	    		bReturn = false;
			}
		}
		return bReturn;
	}

	/**
	 * Collects the file names referenced by src= attributes, scanning left to right and cutting
	 * the text after each match; no match gives an empty list.
	 */
	private ArrayList<String> parseForHTMFiles(String strTemplate){
		ArrayList<String> tempArrayList = new ArrayList<String>();
		int nPos = strTemplate.indexOf("src=");
		int nEnd;
		String strTemp;
		while(nPos != -1){
			// Adding 5 skips the four characters of "src=" plus the next one, which is the quote
			// in src="x.htm". With no quote, the first letter of the name is skipped instead.
			nPos = nPos + 5;
			strTemp = strTemplate.substring(nPos);
			// The name ends right after the first ".htm" that follows, so "a.html" yields "a.htm".
			// Example: <frame src="c.htm"><frame src="m.htm"> gives [c.htm, m.htm].
			nEnd = strTemp.indexOf(".htm");
			if(nEnd != -1){
				nEnd = nEnd + 4;
				strTemp = strTemp.substring(0, nEnd);
				tempArrayList.add(strTemp);
				// nPos plus nEnd is the end of the name in the current text; the text is cut there
				// so the next search starts after it.
				nPos = nPos + nEnd;
				strTemplate = strTemplate.substring(nPos);
				nPos = strTemplate.indexOf("src=");
			}
			else{
				// no further .htm file after this src attribute
				break;
			}
		}
		return tempArrayList;
	}

	/**
	 * checkForStandalone
	 * @return
	 */
	private boolean checkForStandalone(){

		// Returns false without a message when the request has no "idx". When the view cannot read
		// the slot's ports info, it also returns false with no error set.
		boolean bReturn = false;
		int nResults = -1;
		HashMap<String, String> urlParameters = this.getUrlParameters();
        String strSlot = urlParameters.get("idx");


		if(strSlot != null){

			CSNMPView snmpView = this.getSNMPView();
	    	if(snmpView != null){

				// The slot is passed as the raw string, and the numeric ports info is stored for
				// getCheckForStandalone.
				if(snmpView.getMcModulePortsInfo(strSlot)){
					nResults = snmpView.getMCModulePortsInfo();
	                this.setCheckForStandalone(nResults);
					bReturn = true;
				}
			}
			else{
				this.setSNMPError("CSNMPView is null");
				bReturn = false;
			}
		}
		return bReturn;
	}

	/**
	 * checkConfiguration - Check if the module table is hidden
	 *
	 * @return nResults
	 */
	private int checkConfiguration(){
		// Asks ConfigurationTable for the checkbox item nHideModuleTable, with 1 as the first
		// argument, and returns its select result, or -1 when the item cannot be read.
		ConfigurationTable tempConfigTable = new ConfigurationTable();
	    int nResults = -1;


    	if (tempConfigTable.getConfigurationItem(1, "nHideModuleTable", "checkbox") ){
	    	nResults = tempConfigTable.getSelectResults();
		}
	    return nResults;
	}

	/**
	 * Joins the working directory with the webapp folder, with the OS branch of Menu.setFilePath.
	 * For example, user.dir "C:\srv" with "templates\a.htm" gives "C:\srv\webapps\iView3\templates\a.htm";
	 * elsewhere "/srv" gives "/srv/apache-tomcat-6.0.35/webapps/iView3/templates/a.htm". Results
	 * therefore depend on the directory the JVM was started in.
	 */
	private String setFilePath(String strFilename){

		String strTempFilename;
		String strDBConfigFile;
       	String strUserDir = System.getProperty("user.dir");

		if (DBServices.OsUtils.isWindows()) {
			strTempFilename = "\\webapps\\iView3\\" + strFilename;
		}
		else {
			// Backslashes become forward slashes only on this branch; on Windows the name is
			// appended as given, since both separators are accepted there.
			strTempFilename = "/apache-tomcat-6.0.35/webapps/iView3/" + String.valueOf(strFilename).replace('\\', '/');
		}

		strDBConfigFile = strUserDir;
		strDBConfigFile = strDBConfigFile.concat(strTempFilename);

	 	return strDBConfigFile;
    }

	private boolean isWithinWebappDir(String strFilename){
		try{
			// Base is the canonical webapp folder. Canonical paths resolve "..", so a name like
			// "templates/../../x" lands outside and fails the prefix test.
			String strBase = new File(setFilePath("")).getCanonicalPath();
			// Trailing separators are trimmed so the prefix test compares whole folder names; the
			// length limit of 1 keeps a root such as "/" intact.
			while(strBase.length() > 1 && (strBase.endsWith("\\") || strBase.endsWith("/"))){
				strBase = strBase.substring(0, strBase.length() - 1);
			}
			String strTarget = new File(setFilePath(strFilename)).getCanonicalPath();
			if(strTarget.equals(strBase)){
				return true;
			}
			if(!strTarget.startsWith(strBase)){
				return false;
			}
			// The character after the prefix must be a separator, so a sibling folder whose name
			// merely starts with the base name, such as iView3x, is rejected. charAt cannot run
			// past the end, because a target that starts with the base and differs from it is
			// longer.
			char cNext = strTarget.charAt(strBase.length());
			return cNext == '\\' || cNext == '/';
		}
		catch(IOException e){
			return false;
		}
	}


	/**
	 * setChassisMap(ArrayList<Module>)
	 *
	 * @param ArrayList<Module> tempMap
	 */
	public void setChassisMap(ArrayList<Module> tempMap) {
        chassisMap = tempMap;

    }
	/**
	 * getChassisMap()
	 *
	 * @return chassisMap
	 */
	public ArrayList<Module> getChassisMap() {
        return chassisMap;
    }

	/**
	 * setChassisMapSize(int nTempSize)
	 *
	 * @param int
	 */
	public void setChassisMapSize(int nTempSize) {
        chassisMapSize = nTempSize;
    }
	/**
	 * getChassisMapSize()
	 *
	 * @return int
	 */
	public int getChassisMapSize() {
        return chassisMapSize;
    }

    private void setChassisType(int nType){
		this.nChassisType = nType;
	}
	public int getChassisType(){
		return this.nChassisType;
	}


	/**
	 * setDeviceAddress(String strAddress)
	 *
	 * @param String strAddress
	 */
	private void setDeviceAddress(String strAddress){
		this.m_strDeviceAddress = strAddress;
	}

	public String getDeviceAddress(){
		return this.m_strDeviceAddress;
	}
	/**
	 * setCommunity(String strCommunity)
	 *
	 * @param String strCommunity
	 */
	private void setCommunity(String strCommunity) {
		this.m_strCommunity = strCommunity;
	}

	public String getCommunity(){
		return this.m_strCommunity;
	}
	/**
	 * setGetCommunity (String strCommunity)
	 *
	 * @param String strCommunity
	 */
	private void setGetCommunity(String strCommunity){
		this.m_strGetCommunity = strCommunity;
	}

	public String getGetCommunity(){
		return this.m_strGetCommunity;
	}
	/**
	 * setSetCommunity (String strCommunity)
	 *
	 * @param String strCommunity
	 */
	private void setSetCommunity(String strCommunity){
		this.m_strSetCommunity = strCommunity;
	}

	public String getSetCommunity(){
		return this.m_strSetCommunity;
	}

	public int getDeviceTypeId(){

		// Reads 0 until the slot-aware community lookup finds a device tree entry.
		return this.m_nDeviceTypeId;
	}

	private void setDeviceTypeId(int nValue){
		this.m_nDeviceTypeId = nValue;
	}


	private HashMap<String, String> getUrlParameters(){
		return this.m_urlParameters;
	}
	private void setUrlParameters(HashMap<String, String> value){
		this.m_urlParameters = value;
	}




	/**
	 * getDeviceCommunityInfo method
	 * @param strIPAddress
	 * @return bReturn
	 */
	private boolean getDeviceCommunityInfo(String strIPAddress){

		// Looks first in the device tree by address, and only if that query fails does it consult
		// the device search table. A tree hit with a null item returns false and does not try the
		// search table.
		boolean bReturn = false;

		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();






		if (tempTreeTable.getCommunityStrings(strIPAddress)){
			DeviceTreeItem tempItem = tempTreeTable.getDeviceTreeItem();
			if(tempItem != null){
				this.setGetCommunity(tempItem.getGetCommunity());
				this.setSetCommunity(tempItem.getSetCommunity());

				bReturn = true;
			}
		}
		else{

			// The search table call receives no address argument; its communities come from the
			// entry findDeviceSearchEntry selects.
			if( deviceSearchTable.findDeviceSearchEntry()){

				this.setGetCommunity(deviceSearchTable.getGetCommunity());
				this.setSetCommunity(deviceSearchTable.getSetCommunity());

				bReturn = true;
			}
		}

		return bReturn;
	}
	/**
	 * getDeviceCommunityInfo method
	 * @param strIPAddress
	 * @param strSlot
	 * @return bReturn
	 */
	private boolean getDeviceCommunityInfo(String strIPAddress, String strSlot){

		boolean bReturn = false;
		int nTempChassisType;
		String strTempGetCommunity;
		String strTempSetCommunity;

		DeviceSearchTable deviceSearchTable = new DeviceSearchTable();
		DeviceTreeTable tempTreeTable = new DeviceTreeTable();
		// The slot must be numeric, or parseInt throws before any lookup.
		int nTempSlot = Integer.parseInt(strSlot);




		if (tempTreeTable.getCommunityStrings(strIPAddress)){

			DeviceTreeItem tempItem = tempTreeTable.getDeviceTreeItem();
			if(tempItem != null){

				nTempChassisType = tempItem.getDeviceTypeId();
				// Type 18 builds per-module communities: slot "3" with get community c gives
				// "c_c01_m03", and slot "12" gives "c_c01_m12". The slot text is appended as
				// given, so "03" gives "c_c01_m003".
				if(nTempChassisType == 18){
					if(nTempSlot < 10) {
						strTempGetCommunity =  tempItem.getGetCommunity() + "_c01_m0" + strSlot;
						strTempSetCommunity =  tempItem.getSetCommunity() + "_c01_m0" + strSlot;
					}
					else{
						strTempGetCommunity =  tempItem.getGetCommunity() + "_c01_m" + strSlot;
						strTempSetCommunity =  tempItem.getSetCommunity() + "_c01_m" + strSlot;
					}
					this.setGetCommunity(strTempGetCommunity);
					this.setSetCommunity(strTempSetCommunity);
					this.setDeviceTypeId(nTempChassisType);

				}
				else{
					this.setGetCommunity(tempItem.getGetCommunity());
					this.setSetCommunity(tempItem.getSetCommunity());

					this.setDeviceTypeId(tempItem.getDeviceTypeId());
				}

				bReturn = true;
			}
		}
		else{

			if( deviceSearchTable.findDeviceSearchEntry()){


				// Same suffix rule on the search table path, but m_nDeviceTypeId is not updated
				// here.
				nTempChassisType = deviceSearchTable.getDeviceTypeId();
				if(nTempChassisType == 18){
					if(nTempSlot < 10) {
						strTempGetCommunity =  deviceSearchTable.getGetCommunity() + "_c01_m0" + strSlot;
						strTempSetCommunity =  deviceSearchTable.getSetCommunity() + "_c01_m0" + strSlot;
					}
					else{
						strTempGetCommunity =  deviceSearchTable.getGetCommunity() + "_c01_m" + strSlot;
						strTempSetCommunity =  deviceSearchTable.getSetCommunity() + "_c01_m" + strSlot;
					}
					this.setGetCommunity(strTempGetCommunity);
					this.setSetCommunity(strTempSetCommunity);
				}
				else{
					this.setGetCommunity(deviceSearchTable.getGetCommunity());
					this.setSetCommunity(deviceSearchTable.getSetCommunity());
				}

				bReturn = true;
			}
		}

		return bReturn;
	}


	/*********************************************
	 * Gets the Device ID from the submitted
	 * URL paramaters.
	 * @param urlParameters URL paramaeters
	 * @return nDeviceId Device ID
	 **********************************************/
	private int getDeviceIdFromURLParameters(HashMap<String, String> urlParameters)
	{
		// A missing key or a null or empty value gives 0. A non-numeric value throws
		// NumberFormatException to the caller, and a null map throws before the key test.
		int nDeviceId = 0;
		String strDeviceId = new String();

		if( urlParameters.containsKey("device_id") )
		{
			strDeviceId = urlParameters.get("device_id");
			if(strDeviceId != null && strDeviceId.length() > 0){
				nDeviceId = Integer.parseInt(strDeviceId);
			}
		}
		
		return nDeviceId;
	}

	/**
	 * setCheckForStandalone(int nValue) - set module ports info
	 * @param int nValue
	 */
	private void setCheckForStandalone(int nValue){
		m_nCheckForStandalone = nValue;
	}

	/**
	 * setSNMPProperties (Properties)
	 * @param Properties
	 */
	private void setSNMPProperties(Properties propValue){
		this.m_snmpProps = propValue;
	}

	/**
	 * getSNMPProperties (Properties)
	 * @return m_snmpProps Properties
	 */
	private Properties getSNMPProperties(){
		return this.m_snmpProps;
	}



	/**
	 * setSNMPView (CSNMPView)
	 * @param CSNMPView
	 */
	private void setSNMPView(CSNMPView viewValue){
		// Replaces the reference without ending the previous view's context.
		this.m_snmpView = viewValue;
	}

	/**
	 * getSNMPView (CSNMPView)
	 * @return m_snmpView CSNMPView
	 */
	private CSNMPView getSNMPView(){
		return this.m_snmpView;
	}

	/**
	 * setProxyCommunityStrings(int, int)
	 * @param nModuleId
	 * @param nSlot
	 */
	private void setProxyCommunityStrings(int nModuleId, int nSlot){}
	
	


}
