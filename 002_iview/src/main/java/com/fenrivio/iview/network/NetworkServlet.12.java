package com.fenrivio.iview.network;

import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.database.SystemTable;
import com.fenrivio.iview.database.TaskEditDeviceTable;
import com.fenrivio.iview.database.TaskMgrTable;
import com.fenrivio.iview.database.TrapEventConfig;
import com.fenrivio.iview.database.TrapTable;
import com.fenrivio.iview.utils.CUtils;
import java.io.PrintWriter;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

// Private request handlers that read query parameters, run SQL and file-name checks, query
// device, task and trap tables, and write the resulting text back to the response.
public class NetworkServlet extends HttpServlet 
   {
   /*****************************************************************
    * findCfgDeviceList
    ****************************************************************/
   private boolean findCfgDeviceList( HttpServletRequest  request,
                                      HttpServletResponse response )
      {
      boolean        bReturn           = false;
      String         strResults        = new String();
      String         strSortField      = null;
      String         strSortType       = null;
      String         strSegment        = null;
      String         strJSONSearch     = null;
      int            nExcludeExceptions= 0;
      int            nCheckForRestore  = 0;
      DeviceTreeTable tempTreeTable    = null;
      boolean sqlChk = false;
      boolean sqlChk1 = false;
      boolean sqlChk2 = false;
      boolean sqlChk3 = false;
      
	  CUtils cutils = new CUtils();
      
	  // Read Parameters from URL
      strSortField      = request.getParameter( "sort_field" );
      strSortType       = request.getParameter( "sort_type" );
      strSegment        = request.getParameter( "segment" );
      strJSONSearch     = request.getParameter( "search_json" );
      nExcludeExceptions = Integer.parseInt( request.getParameter( "exclude_exceptions" ) );
      nCheckForRestore    = Integer.parseInt( request.getParameter( "check_restore" ) );
      
      // Check Parameter for SQL Injection
      if (strSegment != null && !strSegment.equals(""))
        sqlChk = cutils.checkSQLInjection(strSegment);
      if (strJSONSearch != null && !strJSONSearch.equals(""))
        sqlChk1 = cutils.checkSQLInjection(strJSONSearch);
      if (strSortField != null && !strSortField.equals(""))
        sqlChk2 = cutils.checkSQLInjection(strSortField);
      if (strSortType != null && !strSortType.equals(""))
        sqlChk3 = cutils.checkSQLInjection(strSortType);
        
       if (!sqlChk && !sqlChk1 && !sqlChk2  && !sqlChk3)
       {  
        tempTreeTable = new DeviceTreeTable();
        tempTreeTable.findCfgDeviceList( nExcludeExceptions, 
                                         strSegment, 
                                         strJSONSearch,
                                         strSortField, 
                                         strSortType,
                                         nCheckForRestore );
        
        tempTreeTable.buildJSONCfgDeviceList();
        
        strResults = tempTreeTable.getJSONObject();
      }
      // Setup Response
      response.setContentType( "text/html" );
      
      try
         {
         PrintWriter out = response.getWriter();
         out.println( strResults );
         }
      catch( Exception e )
         {
         System.out.println( "Exception:findCfgDeviceListDetails: " +e.toString() );
         }
      return bReturn;
      }
    /**
      * findCfgDeviceListExport
      * @param request
      * @param response
      * @return
      */
   private boolean findCfgDeviceListExport( HttpServletRequest request,
                                            HttpServletResponse response )
      {
      boolean        bReturn           = false;
      String         strResults        = new String();
      
      // Get Parameters
      String         strColumnList     = request.getParameter( "col_list" );
      String         strSeperator      = request.getParameter( "sep_type" );
      String         strFilename       = request.getParameter( "filename" );
      String         strSortField      = request.getParameter( "sort_field" );
      String         strSortType       = request.getParameter( "sort_type" );
      String         strJSONSearch     = request.getParameter( "search_json" );
      String         strSegment        = request.getParameter( "segment" );
      String strPath                   = new String();
      int            nExcludeExceptions= Integer.parseInt(request.getParameter( "exclude_exceptions" )); 
      int            nCheckForRestore    = Integer.parseInt( request.getParameter( "check_restore" ) );
      
      SystemTable tempSystemTable = null;
      DeviceTreeTable tempTreeTable = null;
      
      boolean dtrl = false;
      boolean sqlChk = false;
      boolean sqlChk1 = false;
      boolean sqlChk2 = false;
      boolean sqlChk3 = false;
      
      CUtils cutils = new CUtils();
      
      if (strFilename != null && !strFilename.equals(""))
          dtrl = cutils.checkFileNameIncludePath(strFilename);
      if (strSegment != null && !strSegment.equals(""))
        sqlChk = cutils.checkSQLInjection(strSegment);
      if (strJSONSearch != null && !strJSONSearch.equals(""))
        sqlChk1 = cutils.checkSQLInjection(strJSONSearch);
      if (strSortField != null && !strSortField.equals(""))
        sqlChk2 = cutils.checkSQLInjection(strSortField);
      if (strSortType != null && !strSortType.equals(""))
        sqlChk3 = cutils.checkSQLInjection(strSortType);
        
      if (!dtrl && !sqlChk && !sqlChk1 && !sqlChk2  && !sqlChk3)
      {
      tempSystemTable = new SystemTable();
      tempTreeTable = new DeviceTreeTable();
      
      if( tempSystemTable.findExportFilePath())
        {
        strPath = tempSystemTable.getExportFilePath();
        }
      else // Default Starting Path
        {
        strPath = "c:\\IMCTrapService\\export\\";
        }
      strFilename =strPath + strFilename;
      
      tempTreeTable.findCfgDeviceListExport( nExcludeExceptions, 
                                             strSortField, 
                                             strSortType,
                                             strJSONSearch,
                                             strColumnList, 
                                             strSeperator, 
                                             strFilename, 
                                             strSegment,
                                             nCheckForRestore);
      }
      // Setup Response
      response.setContentType( "text/html" );
      
      try
         {
         PrintWriter out = response.getWriter();
         
         out.println( strResults );
         }
      catch( Exception e )
         {
         System.out.println( "NetworkServlet.findCfgDeviceListExport: " +e.toString() );
         }
      return bReturn;
      }
    
   /**
    * findCfgDeviceListDetails
    * @param request
    * @param response
    * @return
    */
   private boolean findCfgDeviceListDetails( HttpServletRequest  request,
                                             HttpServletResponse response )
      {
      boolean        bReturn = false;
      String         strResults        = new String();
      String         strSortField      = null;
      String         strSortType       = null;
      String         strSegment        = null;
      String         strJSONSearch     = null;
      int            nExcludeExceptions= 0;
      int            nDeviceTypeId       = 0;
      int            nCheckForRestore    = 0;
      DeviceTreeTable tempTreeTable    = null;
      
      boolean sqlChk = false;
      boolean sqlChk1 = false;
      boolean sqlChk2 = false;
      boolean sqlChk3 = false;
      
      CUtils cutils = new CUtils();

      // Read Parameters from URL
      strSortField      = request.getParameter( "sort_field" );
      strSortType       = request.getParameter( "sort_type" );
      strSegment        = request.getParameter( "segment" );
      strJSONSearch     = request.getParameter( "search_json" );
      nExcludeExceptions= Integer.parseInt( request.getParameter( "exclude_exceptions" ) );
      nDeviceTypeId       = Integer.parseInt( request.getParameter( "device_type_id" ) );
      nCheckForRestore  = Integer.parseInt( request.getParameter( "check_restore" ) );
      
       // Check Parameter for SQL Injection
      if (strSegment != null && !strSegment.equals(""))
            sqlChk = cutils.checkSQLInjection(strSegment);
          if (strJSONSearch != null && !strJSONSearch.equals(""))
            sqlChk1 = cutils.checkSQLInjection(strJSONSearch);
          if (strSortField != null && !strSortField.equals(""))
            sqlChk2 = cutils.checkSQLInjection(strSortField);
          if (strSortType != null && !strSortType.equals(""))
            sqlChk3 = cutils.checkSQLInjection(strSortType);
      if (!sqlChk && !sqlChk1 && !sqlChk2  && !sqlChk3)
      {
      tempTreeTable = new DeviceTreeTable();
      
      tempTreeTable.findCfgDeviceListDetails( nExcludeExceptions, 
                                              strSegment, 
                                              nDeviceTypeId,
                                              strJSONSearch,
                                              strSortField, 
                                              strSortType,
                                              nCheckForRestore );
      tempTreeTable.buildJSONCfgDeviceListDetails();
      strResults = tempTreeTable.getJSONObject();
      }
      // Setup Response
      response.setContentType( "text/html" );
      
      try
         {
         PrintWriter out = response.getWriter();
         
         out.println( strResults );
         }
      catch( Exception e )
         {
         System.out.println( "Exception:findCfgDeviceListDetails: " +e.toString() );
         }
      return bReturn;
      }
    
   /**
    * findCfgDeviceListDetailsExport
    * @param request
    * @param response
    * @return
    */
   private boolean findCfgDeviceListDetailsExport( HttpServletRequest  request,
                                                   HttpServletResponse response )
      {
      boolean        bReturn = false;
      String         strResults        = new String();
      
      // Get Parameters
      String         strColumnList     = request.getParameter( "col_list" );
      String         strSeperator      = request.getParameter( "sep_type" );
      String         strFilename       = request.getParameter( "filename" );
      String         strSortField      = request.getParameter( "sort_field" );
      String         strSortType       = request.getParameter( "sort_type" );
      String         strJSONSearch     = request.getParameter( "search_json" );
      String         strSegment        = request.getParameter( "segment" );
      int            nDeviceTypeId       = Integer.parseInt( request.getParameter( "device_type_id" ) );
      String         strPath           = new String();
      int            nExcludeExceptions= Integer.parseInt( request.getParameter( "exclude_exceptions" ) ); 
      
      int            nCheckForRestore    = Integer.parseInt( request.getParameter( "check_restore" ) );
      SystemTable tempSystemTable = null;
      DeviceTreeTable tempTreeTable = null;
      HttpSession sess = request.getSession();
      if( sess == null || sess.getAttribute("user_id") == null || sess.getAttribute("user_name") == null || sess.getAttribute("user_level") == null )
         {
         // invalid login
          strResults = "findCfgDeviceListDetailsExport failed. User Not Login"; 
          System.out.println(strResults);
          response.setContentType( "text/html" );
         try
         {
         PrintWriter out = response.getWriter();
         out.println( strResults );
         }
      catch( Exception e )
         {
         System.out.println( "NetworkServlet.findCfgDeviceListDetailsExport: " +e.toString() );
         }
         return bReturn;
         }
      else
        {
      tempSystemTable = new SystemTable();
      tempTreeTable = new DeviceTreeTable();
      
      if( tempSystemTable.findExportFilePath())
        {
        strPath = tempSystemTable.getExportFilePath();
        }
      else // Default Starting Path
        {
        strPath = "c:\\IMCTrapService\\export\\";
        }
        boolean dtrl = false;
        boolean sqlChk = false;
        boolean sqlChk1 = false;
        boolean sqlChk2 = false;
        boolean sqlChk3 = false;
        
      CUtils cutils = new CUtils();
      
      if (strFilename != null && !strFilename.equals(""))
          dtrl = cutils.checkFileNameIncludePath(strFilename);
      if (strSegment != null && !strSegment.equals(""))
        sqlChk = cutils.checkSQLInjection(strSegment);
      if (strJSONSearch != null && !strJSONSearch.equals(""))
        sqlChk1 = cutils.checkSQLInjection(strJSONSearch);
      if (strSortField != null && !strSortField.equals(""))
        sqlChk2 = cutils.checkSQLInjection(strSortField);
      if (strSortType != null && !strSortType.equals(""))
        sqlChk3 = cutils.checkSQLInjection(strSortType);
        
      if (!dtrl && !sqlChk && !sqlChk1 && !sqlChk2  && !sqlChk3)
      {
      strFilename =strPath + strFilename;
        
      tempTreeTable.findCfgDeviceListDetailsExport( nExcludeExceptions ,
                                                    strSegment,
                                                    nDeviceTypeId,
                                                    strJSONSearch,
                                                    strSortField, 
                                                    strSortType,
                                                    strColumnList, 
                                                    strSeperator, 
                                                    strFilename,
                                                    nCheckForRestore);
      }
      // Setup Response
      response.setContentType( "text/html" );
      
      try
         {
         PrintWriter out = response.getWriter();
         
         out.println( strResults );
         }
      catch( Exception e )
         {
         System.out.println( "NetworkServlet.findCfgDeviceListDetailsExport: " +e.toString() );
         }
        }
      return bReturn;
      }
    
   /**
    * findRestoreDeviceListDetails
    * @param request
    * @param response
    * @return
    */
   private boolean findRestoreDeviceListDetails( HttpServletRequest  request,
                                                 HttpServletResponse response )
      {
      boolean        bReturn = false;
      String         strResults        = new String();
      String         strSortField      = null;
      String         strSortType       = null;
      String         strSegment        = null;
      String         strJSONSearch     = null;
      
      int            nExcludeExceptions= 0;
      int            nDeviceTypeId       = 0;
      int            nCheckForRestore    = 0;
      DeviceTreeTable tempTreeTable    = null;
        
      boolean sqlChk = false;
      boolean sqlChk1 = false;
      boolean sqlChk2 = false;
      boolean sqlChk3 = false;
      
      CUtils cutils = new CUtils();

      // Read Parameters from URL
      strSortField      = request.getParameter( "sort_field" );
      strSortType       = request.getParameter( "sort_type" );
      strSegment        = request.getParameter( "segment" );
      strJSONSearch     = request.getParameter( "search_json" );
      nExcludeExceptions= Integer.parseInt( request.getParameter( "exclude_exceptions" ) );
      nDeviceTypeId       = Integer.parseInt( request.getParameter( "device_type_id" ) );
      nCheckForRestore  = Integer.parseInt( request.getParameter( "check_restore" ) );

       // Check Parameter for SQL Injection
      if (strSegment != null && !strSegment.equals(""))
            sqlChk = cutils.checkSQLInjection(strSegment);
          if (strJSONSearch != null && !strJSONSearch.equals(""))
            sqlChk1 = cutils.checkSQLInjection(strJSONSearch);
          if (strSortField != null && !strSortField.equals(""))
            sqlChk2 = cutils.checkSQLInjection(strSortField);
          if (strSortType != null && !strSortType.equals(""))
            sqlChk3 = cutils.checkSQLInjection(strSortType);
      if (!sqlChk && !sqlChk1 && !sqlChk2  && !sqlChk3)
      {
      tempTreeTable = new DeviceTreeTable();
      
      tempTreeTable.findCfgDeviceListDetails( nExcludeExceptions, 
                                              strSegment, 
                                              nDeviceTypeId,
                                              strJSONSearch,
                                              strSortField, 
                                              strSortType,
                                              nCheckForRestore );
      
      tempTreeTable.buildJSONCfgDeviceListDetails();
      
      strResults = tempTreeTable.getJSONObject();
      }
      // Setup Response
      response.setContentType( "text/html" );
      
      try
         {
         PrintWriter out = response.getWriter();
         
         out.println( strResults );
         }
      catch( Exception e )
         {
         System.out.println( "Exception:findRestoreDeviceListDetails: " +e.toString() );
         }
      return bReturn;
      }
    
   /**
    * findTaskMgrItems
    * @param request
    * @param response
    * @return
    */
   private boolean findTaskMgrItems( HttpServletRequest  request,
                                     HttpServletResponse response )
      {
      boolean       bReturn = false;
      String        strResults      = new String();
      
      // Read Parameters from URL
      String        strSortField    = request.getParameter( "sort_field" );
      String        strSortType     = request.getParameter( "sort_type" );
      int           nIncludeArchive = Integer.parseInt( request.getParameter( "include_archive" ) );
      
      // TaskMgrTable object, created once the parameters pass the checks
      TaskMgrTable   tempTable        = null;
      
      boolean sqlInj = false;
      boolean sqlInj1 = false;
      
      CUtils cutil = new CUtils();
      
          if (strSortField != null && !strSortField.equals(""))
            sqlInj = cutil.checkSQLInjection(strSortField);
          if (strSortType != null && !strSortType.equals(""))
            sqlInj1 = cutil.checkSQLInjection(strSortType);
        
      if (!sqlInj && !sqlInj1)
      {
      // Create JSON Formatted String for TaskMgr
      tempTable  = new TaskMgrTable();
      
      if( tempTable.findTaskMgrItems( nIncludeArchive, strSortField, strSortType ) )
         {
         strResults = tempTable.getJSONObject();
         }
      else // Send Invalid Response
         {
         strResults = "{\"TASKS\":[]}";
         }
      }else{
      strResults = "{\"TASKS\":[]}";
      }      
      // Setup Response
      response.setContentType( "text/html" );
      
      try
         {
         PrintWriter out = response.getWriter();
         
         out.println( strResults );
         }
      catch( Exception e )
         {
         System.out.println( "NetworkServlet.findTaskMgrItems: " +e.toString() );
         }
      
      return bReturn;
      }
    
   /**
    * initTaskEditorSearchValues
    * @param request
    * @param response
    * @return
    */
   private boolean initTaskEditorSearchValues( HttpServletRequest  request,
                                               HttpServletResponse response )
      {
      boolean              bReturn = false;
      String               strResults = new String();
      String               strJSONObj = request.getParameter( "json_obj" );
      TaskEditDeviceTable  tempTaskEditDeviceTable = new TaskEditDeviceTable();
      
      strResults = tempTaskEditDeviceTable.initTaskEditorSearchValues( strJSONObj );
      
      // Setup Response
      response.setContentType( "text/html" );
      
      try
         {
         PrintWriter out = response.getWriter();
         
         out.println( strResults );
         }
      catch( Exception e )
         {
         System.out.println( "NetworkServlet.initTaskEditorSearchValues: " +e.toString() );
         }
      System.out.println( "NetworkServlet:initTaskEditorSearchValues - COMPLETE" );
      return bReturn;
      }
    
   /**
    * getInsertTestTraps
    * @param request
    * @param response
    * @return
    */
   private boolean getInsertTestTraps( HttpServletRequest  request,
                                       HttpServletResponse response )
      {
      boolean   bReturn   = false;
      int       nTrapCount = 0;
      String    strResults = new String();
      TrapTable tempTrapTable = new TrapTable();
      if( tempTrapTable.runInsertTestTrapEvents() )
         {
         nTrapCount = tempTrapTable.getTrapCount();
         }
      strResults = Integer.toString( nTrapCount );
      
      // Setup Response
      response.setContentType( "text/html" );
      
      try
         {
         PrintWriter out = response.getWriter();
         
         out.println( strResults );
         }
      catch( Exception e )
         {
         System.out.println( "NetworkServlet.getInsertTestTraps: " +e.toString() );
         }
      
      return bReturn;
      }
    
   /**
    * getActiveTrapCount
    * @param request
    * @param response
    * @return
    */
   private boolean getActiveTrapCount( HttpServletRequest  request,
                                       HttpServletResponse response )
      {
      boolean   bReturn    = false;
      int       nTrapCount = 0;
      String    strResults = new String();

      TrapTable tempTrapTable = new TrapTable();
      if( tempTrapTable.getActiveTrapCount() )
         {
         nTrapCount = tempTrapTable.getTrapCount();
         }
      strResults = Integer.toString( nTrapCount );
      
      // Setup Response
      response.setContentType( "text/html" );
      
      try
         {
         PrintWriter out = response.getWriter();
         
         out.println( strResults );
         }
      catch( Exception e )
         {
         System.out.println( "NetworkServlet.getActiveTrapCount: " +e.toString() );
         }
      
      return bReturn;
      }
    
   /**
    * getActiveChassisCount
    * @param request
    * @param response
    * @return
    */
   private boolean getActiveChassisCount( HttpServletRequest  request,
                                          HttpServletResponse response )
      {
      boolean   bReturn    = false;
      int       nChassisCount = 0;
      String    strResults = new String();

      TrapEventConfig trapEventConfig = new TrapEventConfig();
      
      if( trapEventConfig.getActiveChassisCount() )
         {
         nChassisCount = trapEventConfig.getChassisCount();
         }
      
      strResults = Integer.toString( nChassisCount );

      // Setup Response
      response.setContentType( "text/html" );
      
      try
         {
         PrintWriter out = response.getWriter();
         
         out.println( strResults );
         }
      catch( Exception e )
         {
         System.out.println( "NetworkServlet.getActiveChassisCount: " +e.toString() );
         }
      
      return bReturn;
      }
    
   /**
    * getTrapDetails
    * @param request
    * @param response
    * @return
    */
   private boolean getTrapDetails( HttpServletRequest  request,
                                   HttpServletResponse response )
      {
      boolean   bReturn    = false;
      String    strResults = new String();
      
      TrapTable tempTrapTable = new TrapTable();
      
      String    strTrapId   = request.getParameter( "trap_id" );
      
      int       nTrapId     = Integer.parseInt( strTrapId );
      
      if( tempTrapTable.getTrapDetails( nTrapId ) )
         {
         tempTrapTable.buildTrapDetailsJSON();
         
         strResults = tempTrapTable.getJSONResultsString();
         }
      else
         {
         strResults = "No Available Details";
         }
      
      // Setup Response
      response.setContentType( "text/html" );
      
      try
         {
         PrintWriter out = response.getWriter();
         
         out.println( strResults );
         }
      catch( Exception e )
         {
         System.out.println( "NetworkServlet.getTrapDetails: " +e.toString() );
         }
      
      return bReturn;
      }
   } // End NetworkServlet Class
