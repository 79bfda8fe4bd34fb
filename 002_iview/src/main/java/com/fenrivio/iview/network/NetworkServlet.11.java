package com.fenrivio.iview.network;

import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.database.SystemTable;
import com.fenrivio.iview.database.TaskEditDeviceTable;
import com.fenrivio.iview.ui.components.utils.IMCPROMFileReader;
import com.fenrivio.iview.utils.CUtils;
import java.io.PrintWriter;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class NetworkServlet extends HttpServlet
{
  private boolean initTaskEditDeviceTable(HttpServletRequest request,
                                          HttpServletResponse response)
  {
        boolean                 bReturn = false;
        String                  strResults = new String();
        TaskEditDeviceTable     tempTaskEditDeviceTable = null;
        Object                  objUserId = null;
        int                     nUserId = 0;
        String                  strPath = new String();
        SystemTable             tempSystemTable = null;
        IMCPROMFileReader       tempIMCPROMFileReader = null;
        
        tempIMCPROMFileReader = new IMCPROMFileReader();
        
        // Use the configured PROM file path, or fall back to the default location
        tempSystemTable = new SystemTable();
        if(tempSystemTable.findPROMFilePath())
        {
            strPath = tempSystemTable.getPROMFilePath();
        }
        else
        {
            strPath = "c:\\IMCTrapService\\prom_bin\\";
        } 
        
        tempIMCPROMFileReader.createPROMFileListTable( strPath );

        objUserId = request.getSession().getAttribute("user_id");
        
        if( objUserId != null )
        {
            nUserId = Integer.parseInt( objUserId.toString() );

            tempTaskEditDeviceTable = new TaskEditDeviceTable();
            tempTaskEditDeviceTable.setUserId( nUserId );
            
            if(tempTaskEditDeviceTable.initTaskEditDeviceTable())
            {
                strResults = tempTaskEditDeviceTable.getJSONObject();
            }
            else
                strResults = "initTaskEditDeviceTable:FAILED";
        }
        else
        {
            strResults = "FAILED TO GET USER ID";
        }
            
        response.setContentType("text/html");
        
        try
        {
                PrintWriter out = response.getWriter();
                out.println(strResults);
        }
        catch(Exception e)
        {
                System.out.println("NetworkServlet.initTaskEditDeviceTable: " + e.toString());
        }
        
        return bReturn;
    }
  
   private boolean saveSearchDevicesToTask( HttpServletRequest request,
                                       HttpServletResponse response )
  {
        boolean                 bReturn = false;
        String                  strResults = new String();
        String                  strJSONObj = request.getParameter("json_obj");
        TaskEditDeviceTable     tempTaskEditDeviceTable = new TaskEditDeviceTable();

        boolean       sqlInj = false;
        CUtils cutil = new CUtils();
         if (strJSONObj != null && !strJSONObj.equals("")) sqlInj = cutil.checkSQLInjection(strJSONObj);
        if (!sqlInj)
        {
            if(tempTaskEditDeviceTable.saveSearchDevicesToTask(strJSONObj ))
            {
                strResults = "saveSearchDevicesToTask:SUCCESS";
            }
            else
                strResults = "saveSearchDevicesToTask:FAILED";

        }
        else
        {   
             strResults = "saveSearchDevicesToTask:FAILED";
        }

        response.setContentType("text/html");
        
        try
        {
                PrintWriter out = response.getWriter();
                out.println(strResults);
        }
        catch(Exception e)
        {
                System.out.println("NetworkServlet.saveSearchDevicesToTask: " + e.toString());
        }
        
        return bReturn;
  }
  
  private boolean saveSearchDevicesToTask_DEPRECATED( HttpServletRequest request,
                                                HttpServletResponse response )
  {
        boolean                 bReturn = false;
        String                  strResults = new String();
        String                  strJSONObj = request.getParameter("json_obj");
        String                  strJSONSearchObj = request.getParameter("json_search_obj");
        TaskEditDeviceTable     tempTaskEditDeviceTable = new TaskEditDeviceTable();

        if(tempTaskEditDeviceTable.saveSearchDevicesToTask_DEPRECATED(strJSONObj, strJSONSearchObj))
        {
            strResults = tempTaskEditDeviceTable.getJSONObject();
        }
        else
            strResults = "saveSearchDevicesToTask:FAILED";

        response.setContentType("text/html");
        
        try
        {
                PrintWriter out = response.getWriter();
                out.println(strResults);
        }
        catch(Exception e)
        {
                System.out.println("NetworkServlet.saveSearchDevicesToTask: " + e.toString());
        }
        
        return bReturn;
  }
  
   private boolean removeSearchDevicesFromTask( HttpServletRequest request,
                                                HttpServletResponse response     )
  {
        boolean                 bReturn = false;
        String                  strResults = new String();
        String                  strJSONObj = request.getParameter("json_obj");
        TaskEditDeviceTable     tempTaskEditDeviceTable = new TaskEditDeviceTable();
        
        HttpSession             session;
        session = request.getSession();
        
        // Only a logged-in user may remove devices
        if(            (session != null)
                    && (session.getAttribute("user_id") != null)
                    && (session.getAttribute("user_name") != null)
                    && (session.getAttribute("user_level") != null))
        {
            boolean       sqlInj = false;
        CUtils cutil = new CUtils();
         if (strJSONObj != null && !strJSONObj.equals("")) sqlInj = cutil.checkSQLInjection(strJSONObj);
        if (!sqlInj)
        {    
            if(tempTaskEditDeviceTable.removeSearchDevicesFromTask(strJSONObj))
            {
                strResults = tempTaskEditDeviceTable.getJSONObject();
            }
            else
                strResults = "removeSearchDevicesFromTask:FAILED";
        }
        else
        {
          strResults = "removeSearchDevicesFromTask:FAILED";  
        }
            
            response.setContentType("text/html");

            try
            {
                    PrintWriter out = response.getWriter();
                    out.println(strResults);
            }
            catch(Exception e)
            {
                    System.out.println("NetworkServlet - removeSearchDevicesFromTask: " + e.toString());
            }
        }
        else
        {
            strResults = "removeSearchDevicesFromTask:FAILED: User Not Login";
            System.out.println(strResults);
            
            response.setContentType("text/html");
        
            try
            {
                    PrintWriter out = response.getWriter();
                    out.println(strResults);
            }
            catch(Exception e)
            {
                    System.out.println("NetworkServlet.removeSearchDevicesFromTask: " + e.toString());
            }
        }
        
        return bReturn;
  }
   
   private boolean updatePROMSelect(  HttpServletRequest request,
                                      HttpServletResponse response   )
  {
        boolean                 bReturn = false;
        String                  strResults = new String();
        String                  strJSONObj = request.getParameter("json_obj");
        boolean       sqlInj = false;
        CUtils cutil = new CUtils();
         if (strJSONObj != null && !strJSONObj.equals("")) sqlInj = cutil.checkSQLInjection(strJSONObj);
        if (!sqlInj)
        {    

            TaskEditDeviceTable     tempTaskEditDeviceTable = new TaskEditDeviceTable();

            if(tempTaskEditDeviceTable.updatePROMSelect(strJSONObj))
            {
                strResults = "updatePROMSelect:SUCCESS";
            }
            else
                strResults = "updatePROMSelect:FAILED";
        }
        else
        {
            strResults = "updatePROMSelect:FAILED";
        }
            
            response.setContentType("text/html");

            try
            {
                    PrintWriter out = response.getWriter();
                    out.println(strResults);
            }
            catch(Exception e)
            {
                    System.out.println("NetworkServlet - updatePROMSelect: " + e.toString());
            }
        
        return bReturn;
  }
  
  private boolean updateDeviceAuthentication(HttpServletRequest request,
                                             HttpServletResponse response)
  {
        boolean                 bReturn = false;
        String                  strResults = new String();
        String                  strJSONObj = request.getParameter("json_obj");
        TaskEditDeviceTable     tempTaskEditDeviceTable = new TaskEditDeviceTable();

        if(tempTaskEditDeviceTable.updateDeviceAuthentication(strJSONObj))
        {
            strResults = "Manually update the same authentication as this device: SUCCESS.";
        }
        else
            strResults = "Manually update the same authentication as this device: FAILED.";

        response.setContentType("text/html");
        
        try
        {
                PrintWriter out = response.getWriter();
                out.println(strResults);
        }
        catch(Exception e)
        {
                System.out.println("NetworkServlet.setDeviceAuthentication: " + e.toString());
        }
        
        return bReturn;
  }
  
   private boolean updateCfgFileSelect(HttpServletRequest request,
                                       HttpServletResponse response)
  {
        boolean                 bReturn = false;
        String                  strResults = new String();
        String                  strJSONObj = request.getParameter("json_obj");
        
        boolean       sqlInj = false;
        CUtils cutil = new CUtils();
         if (strJSONObj != null && !strJSONObj.equals("")) sqlInj = cutil.checkSQLInjection(strJSONObj);
        if (!sqlInj)
        {    

            TaskEditDeviceTable     tempTaskEditDeviceTable = new TaskEditDeviceTable();

            if(tempTaskEditDeviceTable.updateCfgFileSelect(strJSONObj))
            {
                strResults = "updateCfgFileSelect:SUCCESS";
            }
            else
                strResults = "updateCfgFileSelect:FAILED";

        }
        else
        {
           strResults = "updateCfgFileSelect:FAILED";
        }
            
            response.setContentType("text/html");

            try
            {
                    PrintWriter out = response.getWriter();
                    out.println(strResults);
            }
            catch(Exception e)
            {
                    System.out.println("NetworkServlet - updateCfgFileSelect: " + e.toString());
            }
        
        return bReturn;
  }
   
   private boolean runTaskEditorSearch(HttpServletRequest request,
                                       HttpServletResponse response)
  {
        boolean                 bReturn = false;
        String                  strSearchTerm;
        String                  strSearchCol;
        
        String                  strSortCol, strSortOrder;
        String                  strResults = new String();
        String                  strJSONObj = request.getParameter("json_obj");
        String                  strJSONSearchObj = request.getParameter("json_search_obj");
        
        int                     nDevicesPerPage, nPageToGet;
        
        
        strSearchTerm = request.getParameter("query");
        strSearchCol = request.getParameter("qtype");
        
        nDevicesPerPage = Integer.parseInt(request.getParameter("rp"));
        nPageToGet = Integer.parseInt(request.getParameter("page"));
        
        strSortCol = request.getParameter("sortname");
        strSortOrder = request.getParameter("sortorder");
        
        TaskEditDeviceTable     tempTaskEditDeviceTable = new TaskEditDeviceTable();

        System.out.println("Search = " + strJSONSearchObj);
        System.out.println("query = " + request.getParameter("query") + ", qtype = " + request.getParameter("qtype"));
        System.out.println("rp = " + request.getParameter("rp") + ", page = " + request.getParameter("page"));
        System.out.println("sortname = " + request.getParameter("sortname") + ", sortorder = " + request.getParameter("sortorder"));
        
         boolean       sqlInj = false;
        boolean sqlInj1 = false;
        boolean sqlInj2 = false;
        boolean sqlInj3 = false;
        boolean sqlInj4 = false;
        boolean sqlInj5 = false;
        
        CUtils cutil = new CUtils();
        if (strSearchCol != null && !strSearchCol.equals("")) sqlInj = cutil.checkSQLInjection(strSearchCol);
        if (strSearchTerm != null && !strSearchTerm.equals("")) sqlInj1 = cutil.checkSQLInjection(strSearchTerm);
        if (strSortCol != null && !strSortCol.equals("")) sqlInj2 = cutil.checkSQLInjection(strSortCol);
        if (strSortOrder != null && !strSortOrder.equals("")) sqlInj3 = cutil.checkSQLInjection(strSortOrder);
        if (strJSONObj != null && !strJSONObj.equals("")) sqlInj4 = cutil.checkSQLInjection(strJSONObj);
        if (strJSONSearchObj != null && !strJSONSearchObj.equals("")) sqlInj5 = cutil.checkSQLInjection(strJSONSearchObj);
        if (!sqlInj && !sqlInj1 && !sqlInj2 && !sqlInj3&& !sqlInj4&& !sqlInj5  )
        {   
            
        if(tempTaskEditDeviceTable.runTaskEditorSearch(strJSONObj, strJSONSearchObj, 
                                                       nDevicesPerPage, nPageToGet, 
                                                       strSortCol, strSortOrder))
        {
            strResults = tempTaskEditDeviceTable.getJSONObject();
        }
        else
            strResults = "runTaskEditorSearch:FAILED";
        
           
        }
        else
       {
         strResults = "runTaskEditorSearch:FAILED";  
       }

        response.setContentType("text/html");
        
        try
        {
                PrintWriter out = response.getWriter();
                out.println(strResults);
        }
        catch(Exception e)
        {
                System.out.println("NetworkServlet - runTaskEditorSearch: " + e.toString());
        }
        
        return bReturn;
  }
  
  private boolean runTaskEditorSearch_DEPRECATED(HttpServletRequest request,
                                                  HttpServletResponse response)
  {
        boolean                 bReturn = false;
        String                  strResults = new String();
        String                  strJSONObj = request.getParameter("json_obj");
        String                  strJSONSearchObj = request.getParameter("json_search_obj");
        TaskEditDeviceTable     tempTaskEditDeviceTable = new TaskEditDeviceTable();

        if(tempTaskEditDeviceTable.runTaskEditorSearch_DEPRECATED(strJSONObj, strJSONSearchObj))
        {
            strResults = tempTaskEditDeviceTable.getJSONObject();
        }
        else
            strResults = "runTaskEditorSearch:FAILED";

        response.setContentType("text/html");
        
        try
        {
                PrintWriter out = response.getWriter();
                out.println(strResults);
        }
        catch(Exception e)
        {
                System.out.println("NetworkServlet - runTaskEditorSearch: " + e.toString());
        }
        
        return bReturn;
  }
  
   private boolean initTaskEditTask(HttpServletRequest request,
                                      HttpServletResponse response )
  {
        boolean                 bReturn = false;
        String                  strResults = new String();
        String                  strJSONObj = request.getParameter("json_obj");
        
        Object                  objUserId = null;
        int                     nUserId = 0;
        String                  strPath = new String();
        SystemTable             tempSystemTable = null;
        IMCPROMFileReader       tempIMCPROMFileReader = null;
        TaskEditDeviceTable     tempTaskEditDeviceTable = new TaskEditDeviceTable();
        
        tempIMCPROMFileReader = new IMCPROMFileReader();
        
        // Use the configured PROM file path, or fall back to the default location
        tempSystemTable = new SystemTable();
        if(tempSystemTable.findPROMFilePath())
        {
            strPath = tempSystemTable.getPROMFilePath();
        }
        else
        {
            strPath = "c:\\IMCTrapService\\prom_bin\\";
        } 
        
        tempIMCPROMFileReader.createPROMFileListTable( strPath );

        objUserId = request.getSession().getAttribute("user_id");
        
        if( objUserId != null )
        {
            nUserId = Integer.parseInt( objUserId.toString() );

            tempTaskEditDeviceTable = new TaskEditDeviceTable();
            tempTaskEditDeviceTable.setUserId( nUserId );
            
            if(tempTaskEditDeviceTable.initTaskEditTask(strJSONObj))
            {
                strResults = tempTaskEditDeviceTable.getJSONObject();
            }
            else
                strResults = "initTaskEditTask:FAILED";
        }
        else
        {
            strResults = "FAILED TO GET USER ID";
        }
        
        response.setContentType("text/html");
        
        try
        {
                PrintWriter out = response.getWriter();
                out.println(strResults);
        }
        catch(Exception e)
        {
                System.out.println("NetworkServlet - initTaskEditTask: " + e.toString());
        }
        
        return bReturn;
  }
   
   private boolean getTaskEditorDevices(HttpServletRequest request,
                                        HttpServletResponse response    )
  {
        boolean                 bReturn = false;
        
        String                  strResults = new String();
        String                  strJSONObj = request.getParameter("json_obj");
        
         boolean       sqlInj = false;
        CUtils cutil = new CUtils();
         if (strJSONObj != null && !strJSONObj.equals("")) sqlInj = cutil.checkSQLInjection(strJSONObj);
        if (!sqlInj)
        {   
            
        TaskEditDeviceTable     tempTaskEditDeviceTable = new TaskEditDeviceTable();

        if(tempTaskEditDeviceTable.getTaskEditorDevices(strJSONObj))
        {
            strResults = tempTaskEditDeviceTable.getJSONObject();
        }
        else
        {
            strResults = "getTaskEditorDevices:FAILED";
        }
        }
        else
        {
            strResults = "getTaskEditorDevices:FAILED";
        }

        response.setContentType("text/html");
        
        try
        {
                PrintWriter out = response.getWriter();
                out.println(strResults);
        }
        catch(Exception e)
        {
                System.out.println("NetworkServlet - getTaskEditorDevices: " + e.toString());
        }
        
        return bReturn;
  }
   
   private boolean cancelTaskEditorSelections(HttpServletRequest request,
                                              HttpServletResponse response  )
  {
        boolean                 bReturn = false;
        String                  strResults = new String();
        String                  strJSONObj = request.getParameter("json_obj");
        
        TaskEditDeviceTable     tempTaskEditDeviceTable = new TaskEditDeviceTable();

        if(tempTaskEditDeviceTable.cancelTaskEditorSelections(strJSONObj))
        {
            strResults = "cancelTaskEditorSelections:SUCCESS";
        }
        else
            strResults = "cancelTaskEditorSelections:FAILED";


        response.setContentType("text/html");
        
        try
        {
                PrintWriter out = response.getWriter();
                out.println(strResults);
        }
        catch(Exception e)
        {
                System.out.println("NetworkServlet - cancelTaskEditorSelections: " + e.toString());
        }
        
        return bReturn;
  }
  
  /**
   * to be used when user search for device
   */
  private boolean findUpdateDeviceListDetails(HttpServletRequest request,
                                              HttpServletResponse response )
  {
      boolean                 bReturn = false;
      String                  strSearchValue, strSearchField;
      String                  strResults = new String();
      
      strSearchValue = request.getParameter("search_value");
      strSearchField = request.getParameter("search_field");
      
      int                     nDeviceType = Integer.parseInt(request.getParameter("device_type"));
      String                  strSegment = request.getParameter("segment");
      String                    strCurrVersion = request.getParameter("curr_version");
      int                   nUMAType = Integer.parseInt(request.getParameter("uma_type"));
      int                     nDeviceCategory = Integer.parseInt( request.getParameter("device_category") );
      int                     nDeviceParentId = Integer.parseInt(request.getParameter("device_parent_id"));
      
       boolean       sqlInj = false;
        boolean sqlInj1 = false;
        CUtils cutil = new CUtils();
        if (strCurrVersion!= null && !strCurrVersion.equals("")) sqlInj = cutil.checkSQLInjection(strCurrVersion);
        if (strSegment!= null && !strSegment.equals("")) sqlInj1 = cutil.checkSQLInjection(strSegment);
        
        if (!sqlInj && !sqlInj1)
        {   
      
            DeviceTreeTable         tempTreeTable = null;
        
            tempTreeTable = new DeviceTreeTable();

            if( ( strSearchValue.length() > 0 ) && ( strSearchField.length() > 0 ) )
            {
                if( tempTreeTable.findUpdateDeviceListDetails(nDeviceType, strSegment, strCurrVersion, nUMAType, nDeviceCategory, nDeviceParentId))
                {
                    strResults = tempTreeTable.getJSONObject();
                }
                else
                {
                    strResults = "Failed to find device.";
                }
            }
            else
            {
                tempTreeTable.findUpdateDeviceListDetails(nDeviceType, strSegment, strCurrVersion, nUMAType, nDeviceCategory, nDeviceParentId);
                strResults = tempTreeTable.getJSONObject();
            } 
        }
        else
        {
          // Suspicious input gets an empty device list
          strResults = "{\"UPDATE_DEVICES\":[{\"DEVICES\":[]}]}";
        }
        
                response.setContentType("text/html");
        
      try
      {
        PrintWriter     out = response.getWriter();
        out.println(strResults);
      }
      catch(Exception e)
      {
            System.out.println("NetworkServlet.findUpdateDeviceListDetails: " + e.toString());
      }
      
      return bReturn;
  }
  
  /**
   * to be used when user look at the detail of a device
   */
  private boolean findNonUMAUpdateDeviceListDetails(HttpServletRequest request,
                                                    HttpServletResponse response)
  {
      boolean                 bReturn = false;
      String                  strResults = new String();
      int                     nDeviceId = Integer.parseInt(request.getParameter("device_id"));
      
      DeviceTreeTable         tempTreeTable = null;
        
      tempTreeTable = new DeviceTreeTable();

      tempTreeTable.findNonUMAUpdateDeviceListDetails(nDeviceId);
      strResults = tempTreeTable.getJSONObject();
          
                
      response.setContentType("text/html");
        
      try
      {
        PrintWriter     out = response.getWriter();
        out.println(strResults);
      }
      catch(Exception e)
      {
        System.out.println("NetworkServlet.findNonUMAUpdateDeviceListDetails: " + e.toString());
      }
      
      return bReturn;
  }
  
  private boolean findUMAUpdateDeviceListDetails(HttpServletRequest request,
                                                 HttpServletResponse response)
  {
      boolean                 bReturn = false;
      String                  strResults = new String();
      int                     nDeviceId = Integer.parseInt(request.getParameter("device_id"));
      
      DeviceTreeTable         tempTreeTable = null;
        
      tempTreeTable = new DeviceTreeTable();

      tempTreeTable.findUMAUpdateDeviceListDetails_new(nDeviceId);
      strResults = tempTreeTable.getJSONObject();
                
      response.setContentType("text/html");
        
      try
      {
        PrintWriter     out = response.getWriter();
        out.println(strResults);
      }
      catch(Exception e)
      {
            System.out.println("NetworkServlet.findUMAUpdateDeviceListDetails: " + e.toString());
      }
      
      return bReturn;
  }
  }
