package com.fenrivio.iview.network;

import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.database.PSTable;
import com.fenrivio.iview.database.SystemTable;
import com.fenrivio.iview.database.TaskMgrTable;
import com.fenrivio.iview.database.TrapTable;
import com.fenrivio.iview.utils.CUtils;
import java.io.PrintWriter;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class NetworkServlet extends HttpServlet 
{
    /**************************************************************
     ****  EXPORT FUNCTION SECTION
     **************************************************************/
    private boolean exportInventoryTable(HttpServletRequest request, HttpServletResponse response)
    {
        boolean bReturn = false;
        String strResults = new String();
        String strColumnList = request.getParameter("col_list");
        String strSeperator = request.getParameter("sep_type");
        String strFilename = request.getParameter("filename");

        String strSearchTerm = request.getParameter("query");
        String strSearchCol = request.getParameter("qtype");
        String strSortCol = request.getParameter("sortname");
        String strSortOrder = request.getParameter("sortorder");
        DeviceTreeTable tempDeviceTreeTable = new DeviceTreeTable();       
        
        HttpSession session = request.getSession();
        if ((session != null) && (session.getAttribute("user_id") != null) && (session.getAttribute("user_name") != null) && (session.getAttribute("user_level") != null))
        {
            // Small delay before running the export
            try {
                Thread.sleep(3000);
            } catch (InterruptedException ex) {
            }
            // To check whether String parameters are contain inappropriate elements
            boolean sqlInj0 = false;
            boolean sqlInj1 = false;
            boolean sqlInj2 = false;
            boolean sqlInj3 = false;
            boolean sqlInj4 = false;
            boolean dtrl = false;
            CUtils cutil = new CUtils();
            if (strColumnList != null && (!strColumnList.equals("")))
            {
                sqlInj0 = cutil.checkSQLInjection(strColumnList);
            }
            if (strSearchTerm != null && (!strSearchTerm.equals("")))
            {
                sqlInj1 = cutil.checkSQLInjection(strSearchTerm);
            }
            if (strSearchCol != null && (!strSearchCol.equals("")))
            {
                sqlInj2 = cutil.checkSQLInjection(strSearchCol);
            }
            if (strSortCol != null && (!strSortCol.equals("")))
            {
                sqlInj3 = cutil.checkSQLInjection(strSortCol);
            }
            if (strSortOrder != null && (!strSortOrder.equals("")))
            {
                sqlInj4 = cutil.checkSQLInjection(strSortOrder);
            }
            if (strFilename != null && (!strFilename.equals("")))
            {
                dtrl = cutil.checkFileNameIncludePath(strFilename, "csv");
            }

            if (!sqlInj0 && !sqlInj1 && !sqlInj2 && !sqlInj3 && !sqlInj4 && !dtrl)
            {
                if (tempDeviceTreeTable.exportInventoryTable(strColumnList, strSeperator, strFilename, strSearchTerm, strSearchCol, strSortCol, strSortOrder))
                {
                    strResults = "Export has completed.";
                }
                else
                {
                    strResults = "Export failed.";
                }
            } 
            else if ((!sqlInj0 && !sqlInj1 && !sqlInj2 && !sqlInj3 && !sqlInj4) && dtrl)
            {
                strResults = "Export failed: Directory/Path Traversal Vulnerability";
            }
            else if (!dtrl && (sqlInj0 || sqlInj1 || sqlInj2 || sqlInj3 || sqlInj4))
            {
                strResults = "Export failed: SQL Injection Vulnerability";
            }
            else
            {
                strResults = "Export failed: Security Vulnerability";
            }


            response.setContentType("text/html");
            try
            {
                PrintWriter out = response.getWriter();
                out.println(strResults);
            }
           catch (Exception e)
           {
               System.out.println("NetworkServlet.exportInventoryTable: " + e.toString());
           }

        }
        else
        {
            strResults = "Failed to export inventory table: User Not Login";
            System.out.println("Failed to export inventory table: User Not Login");

            response.setContentType("text/html");
            try
            {
                PrintWriter out = response.getWriter();
                out.println(strResults);
            }
            catch (Exception e)
            {
                System.out.println("NetworkServlet-exportInventoryTable: " + e.toString());
            }

        }

        return bReturn;
    }

    private boolean exportPSInventoryTable(HttpServletRequest request, HttpServletResponse response)
    {
        boolean bReturn = false;
        String strResults = new String();
        String strColumnList = request.getParameter("col_list");
        String strSeperator = request.getParameter("sep_type");
        String strFilename = request.getParameter("filename");

        String strSearchTerm = request.getParameter("query");
        String strSearchCol = request.getParameter("qtype");
        String strSortCol = request.getParameter("sortname");
        String strSortOrder = request.getParameter("sortorder");
        PSTable tempPSTable = new PSTable();

        HttpSession session = request.getSession();
        if ((session != null) && (session.getAttribute("user_id") != null) && (session.getAttribute("user_name") != null) && (session.getAttribute("user_level") != null))
        {
            // Small delay before running the export
            try {
                Thread.sleep(3000);
            } catch (InterruptedException ex) {
            }

            // To check whether String parameters are contain inappropriate elements
            boolean sqlInj0 = false;
            boolean sqlInj1 = false;
            boolean sqlInj2 = false;
            boolean sqlInj3 = false;
            boolean sqlInj4 = false;
            boolean dtrl = false;
            CUtils cutil = new CUtils();
            if (strColumnList != null && (!strColumnList.equals("")))
            {
                sqlInj0 = cutil.checkSQLInjection(strColumnList);
            }
            if (strSearchTerm != null && (!strSearchTerm.equals("")))
            {
                sqlInj1 = cutil.checkSQLInjection(strSearchTerm);
            }
            if (strSearchCol != null && (!strSearchCol.equals("")))
            {
                sqlInj2 = cutil.checkSQLInjection(strSearchCol);
            }
            if (strSortCol != null && (!strSortCol.equals("")))
            {
                sqlInj3 = cutil.checkSQLInjection(strSortCol);
            }
            if (strSortOrder != null && (!strSortOrder.equals("")))
            {
                sqlInj4 = cutil.checkSQLInjection(strSortOrder);
            }
            if (strFilename != null && (!strFilename.equals("")))
            {
                dtrl = cutil.checkFileNameIncludePath(strFilename, "csv");
            }

            if (!sqlInj0 && !sqlInj1 && !sqlInj2 && !sqlInj3 && !sqlInj4 && !dtrl)
            {
                if (tempPSTable.exportPSInventoryTable(strColumnList, strSeperator, strFilename, strSearchTerm, strSearchCol, strSortCol, strSortOrder))
                {
                    strResults = "Export has completed.";
                }
                else
                {
                    strResults = "Export failed.";
                }
            }
            else if ((!sqlInj0 && !sqlInj1 && !sqlInj2 && !sqlInj3 && !sqlInj4) || dtrl)
            {
                if (!sqlInj0 && !sqlInj1 && !sqlInj2 && !sqlInj3 && !sqlInj4 && dtrl)
                {
                    strResults = "Export failed: Directory/Path Traversal Vulnerability";
                }
                else
                {
                    strResults = "Export failed: Security Vulnerability";
                }
            }
            else
            {
                strResults = "Export failed: SQL Injection Vulnerability";
            }

            response.setContentType("text/html");
            try
            {
                PrintWriter out = response.getWriter();
                out.println(strResults);
            }
           catch (Exception e)
           {
               System.out.println("NetworkServlet.exportPSInventoryTable: " + e.toString());
           }

        }
        else
        {
            strResults = "Failed to export PS inventory table: User Not Login";
            System.out.println("Failed to export PS inventory table: User Not Login");

            response.setContentType("text/html");
            try
            {
                PrintWriter out = response.getWriter();
                out.println(strResults);
            }
            catch (Exception e)
            {
                System.out.println("NetworkServlet-exportPSInventoryTable: " + e.toString());
            }

        }

        return bReturn;
    }

    private boolean exportTaskMgrReport(HttpServletRequest request, HttpServletResponse response)
    {
        boolean bReturn = false;
        String strResults = new String();
        String strColumnList = request.getParameter("col_list");
        String strColumnList2 = request.getParameter("col_list2");
        String strSeperator = request.getParameter("sep_type");
        String strFilename = request.getParameter("filename");
        
        int nIncludeArchive = Integer.parseInt(request.getParameter("include_archive"));
        int nIncludeAllDevices = Integer.parseInt(request.getParameter("include_all_devices"));
        
        TaskMgrTable tempTaskMgrTable = new TaskMgrTable();
        SystemTable tempSystemTable = new SystemTable();

        HttpSession session = request.getSession();
        if ((session != null) && (session.getAttribute("user_id") != null) && (session.getAttribute("user_name") != null) && (session.getAttribute("user_level") != null))
        {
            // Check parameters for SQL injection and path traversal
            boolean sqlInj = false;
            boolean dTrl = false;
            CUtils cutil = new CUtils();
            if (strColumnList != null && (!strColumnList.equals(""))) {
                sqlInj = cutil.checkSQLInjection(strColumnList);
            }
            if (strColumnList2 != null && (!strColumnList2.equals(""))) {
                sqlInj = sqlInj | cutil.checkSQLInjection(strColumnList2);
            }
            if (strFilename != null && (!strFilename.equals(""))) {
                dTrl = cutil.checkFileNameIncludePath(strFilename);
            }
            if ((!sqlInj) && (!dTrl)) {
                String strPath;
                if (tempSystemTable.findExportFilePath()) {
                    strPath = tempSystemTable.getExportFilePath();
                } else {
                    strPath = "c:\\IMCTrapService\\prom_bin\\";
                }

                strFilename = strPath + strFilename;
                tempTaskMgrTable.exportTaskMgrReport(strColumnList, strSeperator, strFilename, nIncludeArchive, nIncludeAllDevices, strColumnList2);
            } else {
                strResults = "exportTaskMgrReport - FAILED";
            }
            response.setContentType("text/html");
            try
            {
                PrintWriter out = response.getWriter();
                out.println(strResults);
            }
           catch (Exception e)
           {
               System.out.println("NetworkServlet.exportTaskMgrReport: " + e.toString());
           }
        }
        else
        {
            strResults = "Failed to export task mgr report: User Not Login";
            System.out.println("Failed to export task mgr report: User Not Login");

            response.setContentType("text/html");
            try
            {
                PrintWriter out = response.getWriter();
                out.println(strResults);
            }
            catch (Exception e)
            {
                System.out.println("NetworkServlet-exportTaskMgrReport: " + e.toString());
            }

        }

        return bReturn;
    }

    private boolean exportTaskMgrReportDetails(HttpServletRequest request, HttpServletResponse response)
    {
        boolean bReturn = false;
        String strResults = new String();
        String strColumnList = request.getParameter("col_list");
        String strSeperator = request.getParameter("sep_type");
        String strFilename = request.getParameter("filename");
        int nTaskId = Integer.parseInt(request.getParameter("task_id"));
        TaskMgrTable tempTaskMgrTable = new TaskMgrTable();       
        SystemTable tempSystemTable = new SystemTable();

        HttpSession session = request.getSession();
        if ((session != null) && (session.getAttribute("user_id") != null) && (session.getAttribute("user_name") != null) && (session.getAttribute("user_level") != null))
        {
            // Check parameters for SQL injection and path traversal
            boolean sqlInj = false;
            boolean dtrl = false;
            CUtils cutil = new CUtils();
            if (strColumnList != null && (!strColumnList.equals("")))
            {
                sqlInj = cutil.checkSQLInjection(strColumnList);
            }
            if (strFilename != null && (!strFilename.equals("")))
            {
                dtrl = cutil.checkFileNameIncludePath(strFilename);
            }
            if (!sqlInj && !dtrl)
            {
                String strPath;
                if (tempSystemTable.findExportFilePath())
                {
                    strPath = tempSystemTable.getExportFilePath();
                }
                else
                {
                    strPath = "c:\\IMCTrapService\\prom_bin\\";
                }
                
                strFilename = strPath + strFilename;
                tempTaskMgrTable.exportTaskMgrReportDetails(strColumnList, strSeperator, strFilename, nTaskId);
            }
            response.setContentType("text/html");
            try
            {
                PrintWriter out = response.getWriter();
                out.println(strResults);
            }
           catch (Exception e)
           {
               System.out.println("NetworkServlet.exportTaskMgrReportDetails: " + e.toString());
           }
        }
        else
        {
            strResults = "Failed to export task mgr report details: User Not Login";
            System.out.println("Failed to export task mgr report details: User Not Login");

            response.setContentType("text/html");
            try
            {
                PrintWriter out = response.getWriter();
                out.println(strResults);
            }
            catch (Exception e)
            {
                System.out.println("NetworkServlet-exportTaskMgrReportDetails: " + e.toString());
            }

        }

        return bReturn;
    }

    /**************************************************************
     ****  TRAPS FUNCTION SECTION
     **************************************************************/
    private boolean getAllActiveTraps(HttpServletRequest request, HttpServletResponse response)
    {
        boolean bReturn = false;
        String strResults = new String();
        TrapTable tempTrapTable = new TrapTable();
        int nMaxTrapsPerPage = Integer.parseInt(request.getParameter("max_traps_per_page"));
        int nIncludeDeletedRecords = Integer.parseInt(request.getParameter("include_deleted_records"));
        int nUseSearchFilter = Integer.parseInt(request.getParameter("use_search_filter"));
        String strSearchHostName = new String();
        String strSearchDescription = new String();
        String strSearchTrapId = new String();
        String strSearchDateFrom = new String();
        String strSearchDateTo = new String();
        if (nUseSearchFilter == 1)
        {
            strSearchHostName = request.getParameter("search_hostname");
            strSearchDescription = request.getParameter("search_description");
            strSearchTrapId = request.getParameter("search_trap_id");
            strSearchDateFrom = request.getParameter("search_date_from");
            strSearchDateTo = request.getParameter("search_date_to");

            boolean sqlInj = false;
            boolean sqlInj1 = false;
            boolean sqlInj2 = false;
            boolean sqlInj3 = false;
            boolean sqlInj4 = false;
            CUtils cutil = new CUtils();
            if (strSearchHostName != null && (!strSearchHostName.equals("")))
            {
                sqlInj = cutil.checkSQLInjection(strSearchHostName);
            }
            if (strSearchDescription != null && (!strSearchDescription.equals("")))
            {
                sqlInj1 = cutil.checkSQLInjection(strSearchDescription);
            }
            if (strSearchDateFrom != null && (!strSearchDateFrom.equals("")))
            {
                sqlInj2 = cutil.checkSQLInjection(strSearchDateFrom);
            }
            if (strSearchDateTo != null && (!strSearchDateTo.equals("")))
            {
                sqlInj3 = cutil.checkSQLInjection(strSearchDateTo);
            }
            if (strSearchTrapId != null && (!strSearchTrapId.equals("")))
            {
                sqlInj4 = cutil.checkSQLInjection(strSearchTrapId);
            }

            if (!sqlInj && !sqlInj1 && !sqlInj2 && !sqlInj3 && !sqlInj4 )
            {
                if(tempTrapTable.getAllActiveTraps(nMaxTrapsPerPage, nIncludeDeletedRecords, strSearchHostName, strSearchDescription, strSearchTrapId, strSearchDateFrom, strSearchDateTo))
                {
                    tempTrapTable.buildJSONResultsString();
                    strResults = tempTrapTable.getJSONResultsString();
                }
                else
                {
                    strResults = "No Active Traps";
                }
            }
            else
            {
                strResults = "No Active Traps";
            }

            
        }
        else
        {
            if(tempTrapTable.getAllActiveTraps(nMaxTrapsPerPage, nIncludeDeletedRecords))
            {
                tempTrapTable.buildJSONResultsString();
                strResults = tempTrapTable.getJSONResultsString();
            }
            else
            {
                strResults = "No Active Traps";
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
               System.out.println("NetworkServlet.getAllActiveTraps: " + e.toString());
           }

        return bReturn;
    }

    private boolean getNextTrapPage(HttpServletRequest request, HttpServletResponse response)
    {
        boolean bReturn = false;
        String strResults = new String();
        TrapTable tempTrapTable = new TrapTable();
        int nMinTraps = Integer.parseInt(request.getParameter("min_traps"));
        int nMaxTraps = Integer.parseInt(request.getParameter("max_traps"));
        int nDirection = Integer.parseInt(request.getParameter("direction"));
        int nMaxTrapsPerPage = Integer.parseInt(request.getParameter("max_traps_per_page"));
        int nIncludeDeletedRecords = Integer.parseInt(request.getParameter("include_deleted_records"));

        int nUseSearchFilter = Integer.parseInt(request.getParameter("use_search_filter"));
        String strSearchHostName = new String();
        String strSearchDescription = new String();
        String strSearchTrapId = new String();
        String strSearchDateFrom = new String();
        String strSearchDateTo = new String();
        if (nUseSearchFilter == 1)
        {
            strSearchHostName = request.getParameter("search_hostname");
            strSearchDescription = request.getParameter("search_description");
            strSearchTrapId = request.getParameter("search_trap_id");
            strSearchDateFrom = request.getParameter("search_date_from");
            strSearchDateTo = request.getParameter("search_date_to");

            boolean sqlInj = false;
            boolean sqlInj1 = false;
            boolean sqlInj2 = false;
            boolean sqlInj3 = false;
            boolean sqlInj4 = false;
            CUtils cutil = new CUtils();
            if (strSearchHostName != null && (!strSearchHostName.equals("")))
            {
                sqlInj = cutil.checkSQLInjection(strSearchHostName);
            }
            if (strSearchDescription != null && (!strSearchDescription.equals("")))
            {
                sqlInj1 = cutil.checkSQLInjection(strSearchDescription);
            }
            if (strSearchDateFrom != null && (!strSearchDateFrom.equals("")))
            {
                sqlInj2 = cutil.checkSQLInjection(strSearchDateFrom);
            }
            if (strSearchDateTo != null && (!strSearchDateTo.equals("")))
            {
                sqlInj3 = cutil.checkSQLInjection(strSearchDateTo);
            }
            if (strSearchTrapId != null && (!strSearchTrapId.equals("")))
            {
                sqlInj4 = cutil.checkSQLInjection(strSearchTrapId);
            }

            if (!sqlInj && !sqlInj1 && !sqlInj2 && !sqlInj3 && !sqlInj4 )
            {
                if (nDirection == 1)
                {
                    if (tempTrapTable.getNextTrapPage(nMinTraps, nMaxTraps, nMaxTrapsPerPage, nIncludeDeletedRecords, strSearchHostName, strSearchDescription, strSearchTrapId, strSearchDateFrom, strSearchDateTo))
                    {
                        tempTrapTable.buildJSONResultsString();
                        strResults = tempTrapTable.getJSONResultsString();
                    }
                    else
                    {
                        strResults = "No Active Traps";
                    }
                }
                else
                {
                    if (tempTrapTable.getPrevTrapPage(nMinTraps, nMaxTraps, nMaxTrapsPerPage, nIncludeDeletedRecords, strSearchHostName, strSearchDescription, strSearchTrapId, strSearchDateFrom, strSearchDateTo))
                    {
                        tempTrapTable.buildJSONResultsString();
                        strResults = tempTrapTable.getJSONResultsString();
                    }
                    else
                    {
                        strResults = "No Active Traps";
                    }
                }
            }
            else
            {
                strResults = "No Active Traps";
            }
        }
        else
        {
            if (nDirection == 1)
            {
                if (tempTrapTable.getNextTrapPage(nMinTraps, nMaxTraps, nMaxTrapsPerPage, nIncludeDeletedRecords))
                {
                    tempTrapTable.buildJSONResultsString();
                    strResults = tempTrapTable.getJSONResultsString();
                }
                else
                {
                    strResults = "No Active Traps";
                }
            }
            else
            {
                if (tempTrapTable.getPrevTrapPage(nMinTraps, nMaxTraps, nMaxTrapsPerPage, nIncludeDeletedRecords))
                {
                    tempTrapTable.buildJSONResultsString();
                    strResults = tempTrapTable.getJSONResultsString();
                }
                else
                {
                    strResults = "No Active Traps";
                }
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
               System.out.println("NetworkServlet.getNextTrapPage(: " + e.toString());
           }

        return bReturn;
    }
   
}
