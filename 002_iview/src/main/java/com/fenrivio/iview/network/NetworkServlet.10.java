package com.fenrivio.iview.network;

import com.fenrivio.iview.database.DeviceTreeTable;
import com.fenrivio.iview.database.SystemTable;
import com.fenrivio.iview.database.TrapTable;
import com.fenrivio.iview.ui.components.utils.IMCPROMFileReader;
import com.fenrivio.iview.utils.CUtils;
import java.io.PrintWriter;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NetworkServlet extends HttpServlet
{
    private boolean archiveTrapRange(HttpServletRequest request, HttpServletResponse response)
    {
        boolean bReturn = false;
        String strResults = new String();

        int nMinTraps = Integer.parseInt(request.getParameter("min_traps"));
        int nMaxTraps = Integer.parseInt(request.getParameter("max_traps"));
        int nMaxTrapsPerPage = Integer.parseInt(request.getParameter("max_traps_per_page"));
        int nIncludeDeletedRecords = Integer.parseInt(request.getParameter("include_deleted_records"));
        int nUseSearchFilter = Integer.parseInt(request.getParameter("use_search_filter"));

        String strSearchHostName = new String();
        String strSearchDescription = new String();
        String strSearchTrapId = new String();
        String strSearchDateFrom = new String();
        String strSearchDateTo = new String();

        TrapTable tempTrapTable = new TrapTable();

        Object objUserLevel = null;
        String strUserLevel = "";

        boolean bAllowEdit = true;

        if(nUseSearchFilter == 1)
        {
            strSearchHostName = request.getParameter("search_hostname");
            strSearchDescription = request.getParameter("search_description");
            strSearchTrapId = request.getParameter("search_trap_id");
            strSearchDateFrom = request.getParameter("search_date_from");
            strSearchDateTo = request.getParameter("search_date_to");
        }

        objUserLevel = request.getSession().getAttribute("user_level");

        strUserLevel = objUserLevel.toString();

        if(strUserLevel != null)
        {
            if(strUserLevel.compareTo("user") == 0)
            {
                bAllowEdit = false;
            }
        }

        if(bAllowEdit)
        {
            if(nUseSearchFilter == 1)
            {
                if(tempTrapTable.archiveTrapRange(nMinTraps, nMaxTraps, nMaxTrapsPerPage, nIncludeDeletedRecords,
                        strSearchHostName, strSearchDescription, strSearchTrapId, strSearchDateFrom, strSearchDateTo))
                {
                    if(tempTrapTable.getAllActiveTraps(nMaxTrapsPerPage, nIncludeDeletedRecords,
                            strSearchHostName, strSearchDescription, strSearchTrapId, strSearchDateFrom, strSearchDateTo))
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
                if(tempTrapTable.archiveTrapRange(nMinTraps, nMaxTraps, nMaxTrapsPerPage, nIncludeDeletedRecords))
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
                else
                {
                    strResults = "No Active Traps";
                }
            }
        }
        else
        {
            if(nUseSearchFilter == 1)
            {
                if(tempTrapTable.getAllActiveTraps(nMaxTrapsPerPage, nIncludeDeletedRecords,
                        strSearchHostName, strSearchDescription, strSearchTrapId, strSearchDateFrom, strSearchDateTo))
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
        }

        response.setContentType("text/html");

        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch(Exception e) {
            System.out.println("NetworkServlet.archiveTrapRange: " + e.toString());
        }
        return bReturn;
    }

    private boolean archiveTraps(HttpServletRequest request, HttpServletResponse response)
    {
        boolean bReturn = false;
        String strResults = new String();
        String strJSON = request.getParameter("json_object_string");

        int nMaxTrapsPerPage = Integer.parseInt(request.getParameter("max_traps_per_page"));
        int nIncludeDeletedRecords = Integer.parseInt(request.getParameter("include_deleted_records"));
        int nUseSearchFilter = Integer.parseInt(request.getParameter("use_search_filter"));

        String strSearchHostName = new String();
        String strSearchDescription = new String();
        String strSearchTrapId = new String();
        String strSearchDateFrom = new String();
        String strSearchDateTo = new String();

        TrapTable tempTrapTable = new TrapTable();

        Object objUserLevel = null;
        String strUserLevel = "";

        boolean bAllowEdit = true;

        if(nUseSearchFilter == 1)
        {
            strSearchHostName = request.getParameter("search_hostname");
            strSearchDescription = request.getParameter("search_description");
            strSearchTrapId = request.getParameter("search_trap_id");
            strSearchDateFrom = request.getParameter("search_date_from");
            strSearchDateTo = request.getParameter("search_date_to");
        }

        objUserLevel = request.getSession().getAttribute("user_level");

        strUserLevel = objUserLevel.toString();

        if(strUserLevel != null)
        {
            if(strUserLevel.compareTo("user") == 0)
            {
                bAllowEdit = false;
            }
        }

        if(bAllowEdit)
        {
            if(tempTrapTable.updateTrapArchives(strJSON))
            {
                if(nUseSearchFilter == 1)
                {
                    if(tempTrapTable.getAllActiveTraps(nMaxTrapsPerPage, nIncludeDeletedRecords,
                            strSearchHostName, strSearchDescription, strSearchTrapId, strSearchDateFrom, strSearchDateTo))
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
            }
            else
            {
                strResults = "No Active Traps";
            }
        }
        else
        {
            if(nUseSearchFilter == 1)
            {
                if(tempTrapTable.getAllActiveTraps(nMaxTrapsPerPage, nIncludeDeletedRecords,
                        strSearchHostName, strSearchDescription, strSearchTrapId, strSearchDateFrom, strSearchDateTo))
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
        }

        response.setContentType("text/html");

        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch(Exception e) {
            System.out.println("NetworkServlet.archiveTraps: " + e.toString());
        }

        return bReturn;
    }

    /**
     *
     * @param request
     * @param response
     * @return boolean.
     *
     * findSummaryUpdateDeviceList, finds the summary list of devices (generally refers to the database).
     *
     */
    private boolean findSummaryUpdateDeviceList(HttpServletRequest request, HttpServletResponse response)
    {
        boolean bReturn = false;
        String strResults = new String();
        String strSortField = request.getParameter("sort_field");
        String strSortType = request.getParameter("sort_type");
        String strJSONSearch = request.getParameter("search_json");
        String strPath = new String();

        int nExcludeInvalidUpdates =  Integer.parseInt(request.getParameter("exclude_updates"));
        int nExcludeExceptions = Integer.parseInt(request.getParameter("exclude_exceptions"));

        DeviceTreeTable tempTreeTable = null;
        SystemTable tempSystemTable = null;
        IMCPROMFileReader tempIMCPROMFileReader = null;

       // Check for some stupid but possibly malicious behaviour.
        boolean sqlChk = false;
        boolean sqlChk1 = false;
        boolean sqlChk2 = false;

        CUtils cutils = new CUtils();

        if(strJSONSearch != null && !strJSONSearch.equals("")){
            sqlChk = cutils.checkSQLInjection(strJSONSearch);
        }
        if(strSortField != null && !strSortField.equals("")){
            sqlChk1 = cutils.checkSQLInjection(strSortField);
        }
        if(strSortType != null && !strSortType.equals("")){
            sqlChk2 = cutils.checkSQLInjection(strSortType);
        }

        if(!sqlChk && !sqlChk1 && !sqlChk2)
        {
            // Create our IMCPROMFileReader object and generate the PROM file list
            tempIMCPROMFileReader = new IMCPROMFileReader();
            tempSystemTable = new SystemTable();

            if(tempSystemTable.findPROMFilePath())
            {
                strPath = tempSystemTable.getPROMFilePath();
            }
            else
            {
                strPath = "c:\\IMCTrapService\\prom_bin\\";
            }

            tempIMCPROMFileReader.createPROMFileListTable(strPath);

            tempTreeTable = new DeviceTreeTable();

            tempTreeTable.findSummaryUpdateDeviceList(nExcludeExceptions,
                    nExcludeInvalidUpdates, strSortField, strSortType, strJSONSearch);

            tempTreeTable.buildJSONSummaryUpdateDeviceList(nExcludeExceptions);
            strResults = tempTreeTable.getJSONObject();
        }

        response.setContentType("text/html");

        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch(Exception e) {
            System.out.println("NetworkServlet.findSummaryUpdateDeviceList: " + e.toString());
        }
        return bReturn;
    }

    /**
     *
     * @param request
     * @param response
     * @return boolean.
     *
     * findSummaryUpdateDeviceListExport, finds the summary list of devices (generally refers to the database), then exports to file.
     *
     */
    private boolean findSummaryUpdateDeviceListExport(HttpServletRequest request, HttpServletResponse response)
    {
        boolean bReturn = false;
        String strResults = new String();
        String strColumnList = request.getParameter("col_list");
        String strSeperator = request.getParameter("sep_type");
        String strFilename = request.getParameter("filename");
        String strSortField = request.getParameter("sort_field");
        String strSortType = request.getParameter("sort_type");
        String strJSONSearch = request.getParameter("search_json");
        String strPath = new String();

        int nExcludeInvalidUpdates =  Integer.parseInt(request.getParameter("exclude_updates"));
        int nExcludeExceptions = Integer.parseInt(request.getParameter("exclude_exceptions"));

        DeviceTreeTable tempTreeTable = null;
        SystemTable tempSystemTable = null;
        // Check for some stupid but possibly malicious behaviour.
        boolean dtrl = false;
        boolean sqlChk = false;
        boolean sqlChk1 = false;
        boolean sqlChk2 = false;

        CUtils cutils = new CUtils();

        if(strFilename != null && !strFilename.equals("")){
            dtrl = cutils.checkFileNameIncludePath(strFilename);
        }
        if(strJSONSearch != null && !strJSONSearch.equals("")){
            sqlChk = cutils.checkSQLInjection(strJSONSearch);
        }
        if(strSortField != null && !strSortField.equals("")){
            sqlChk1 = cutils.checkSQLInjection(strSortField);
        }
        if(strSortType != null && !strSortType.equals("")){
            sqlChk2 = cutils.checkSQLInjection(strSortType);
        }

        if(!dtrl && !sqlChk && !sqlChk1 && !sqlChk2)
        {
            tempSystemTable = new SystemTable();
            tempTreeTable = new DeviceTreeTable();

            // now we have the file name and the column list, we can go and export this information
            if(tempSystemTable.findExportFilePath())
            {
                strPath = tempSystemTable.getExportFilePath();
            }
            else
            {
                strPath = "c:\\IMCTrapService\\export\\";
            }

            strFilename = strPath + strFilename;

            tempTreeTable.findSummaryUpdateDeviceListExport(nExcludeExceptions, nExcludeInvalidUpdates,
                    strSortField, strSortType, strJSONSearch, strColumnList, strSeperator, strFilename);
        }

        response.setContentType("text/html");

        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch(Exception e) {
            System.out.println("NetworkServlet.findSummaryUpdateDeviceListExport: " + e.toString());
        }

        return bReturn;
    }

    /**
     *
     * @param request
     * @param response
     * @return boolean.
     *
     * findSummaryCfgDeviceList, finds the summary list of devices (generally refers to the database).
     *
     */
    private boolean findSummaryCfgDeviceList(HttpServletRequest request, HttpServletResponse response)
    {
        boolean bReturn = false;
        String strResults = new String();
        String strSortField = request.getParameter("sort_field");
        String strSortType = request.getParameter("sort_type");
        String strJSONSearch = request.getParameter("search_json");

        int nExcludeExceptions = Integer.parseInt(request.getParameter("exclude_exceptions"));
        int nCheckForRestore = Integer.parseInt(request.getParameter("check_restore"));

        DeviceTreeTable tempTreeTable = null;

       // Check for some stupid but possibly malicious behaviour.
        boolean sqlChk = false;
        boolean sqlChk1 = false;
        boolean sqlChk2 = false;

        CUtils cutils = new CUtils();
        if(strJSONSearch != null && !strJSONSearch.equals("")){
            sqlChk = cutils.checkSQLInjection(strJSONSearch);
        }
        if(strSortField != null && !strSortField.equals("")){
            sqlChk1 = cutils.checkSQLInjection(strSortField);
        }
        if(strSortType != null && !strSortType.equals("")){
            sqlChk2 = cutils.checkSQLInjection(strSortType);
        }

        if(!sqlChk && !sqlChk1 && !sqlChk2)
        {
            tempTreeTable = new DeviceTreeTable();

            tempTreeTable.findSummaryCfgDeviceList(nExcludeExceptions,
                    strSortField, strSortType, strJSONSearch,
                    nCheckForRestore);

            tempTreeTable.buildJSONSummaryCfgDeviceList(nExcludeExceptions);
            strResults = tempTreeTable.getJSONObject();
        }

        response.setContentType("text/html");

        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch(Exception e) {
            System.out.println("NetworkServlet.findSummaryCfgDeviceList: " + e.toString());
        }
        return bReturn;
    }

    /**
     *
     * @param request
     * @param response
     * @return boolean.
     *
     * findSummaryCfgDeviceListExport, finds the summary list of devices (generally refers to the database), then exports to file.
     *
     */
    private boolean findSummaryCfgDeviceListExport(HttpServletRequest request, HttpServletResponse response)
    {
        boolean bReturn = false;
        String strResults = new String();
        String strColumnList = request.getParameter("col_list");
        String strSeperator = request.getParameter("sep_type");
        String strFilename = request.getParameter("filename");
        String strSortField = request.getParameter("sort_field");
        String strSortType = request.getParameter("sort_type");
        String strJSONSearch = request.getParameter("search_json");
        String strPath = new String();

        int nExcludeExceptions = Integer.parseInt(request.getParameter("exclude_exceptions"));
        int nCheckForRestore = Integer.parseInt(request.getParameter("check_restore"));

        DeviceTreeTable tempTreeTable = null;
        SystemTable tempSystemTable = null;
       // Check for some stupid but possibly malicious behaviour.
        boolean dtrl = false;
        boolean sqlChk = false;
        boolean sqlChk1 = false;
        boolean sqlChk2 = false;

        CUtils cutils = new CUtils();

        if(strFilename != null && !strFilename.equals("")){
            dtrl = cutils.checkFileNameIncludePath(strFilename);
        }
        if(strJSONSearch != null && !strJSONSearch.equals("")){
            sqlChk = cutils.checkSQLInjection(strJSONSearch);
        }
        if(strSortField != null && !strSortField.equals("")){
            sqlChk1 = cutils.checkSQLInjection(strSortField);
        }
        if(strSortType != null && !strSortType.equals("")){
            sqlChk2 = cutils.checkSQLInjection(strSortType);
        }

        if(!dtrl && !sqlChk && !sqlChk1 && !sqlChk2)
        {
            tempSystemTable = new SystemTable();
            tempTreeTable = new DeviceTreeTable();

            // now we have the file name and the column list, we can go and export this information
            if(tempSystemTable.findExportFilePath())
            {
                strPath = tempSystemTable.getExportFilePath();
            }
            else
            {
                strPath = "c:\\IMCTrapService\\export\\";
            }

            strFilename = strPath + strFilename;

            tempTreeTable.findSummaryCfgDeviceListExport(nExcludeExceptions, strSortField,
                    strSortType, strJSONSearch, strColumnList, strSeperator, strFilename,
                    nCheckForRestore);
        }

        response.setContentType("text/html");

        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch(Exception e) {
            System.out.println("NetworkServlet.findSummaryCfgDeviceListExport: " + e.toString());
        }

        return bReturn;
    }

    /**
     *
     * @param request
     * @param response
     * @return boolean.
     *
     * findUpdateDeviceList, finds the list of devices (generally refers to the database) assigned to an update, condition-based.
     *
     */
    private boolean findUpdateDeviceList(HttpServletRequest request, HttpServletResponse response)
    {
        boolean bReturn = false;
        String strResults = new String();
        String strSortField = request.getParameter("sort_field");
        String strSortType = request.getParameter("sort_type");
        String strJSONSearch = request.getParameter("search_json");
        String strSegment = request.getParameter("segment");

        int nExcludeInvalidUpdates =  Integer.parseInt(request.getParameter("exclude_updates"));
        int nExcludeExceptions = Integer.parseInt(request.getParameter("exclude_exceptions"));

        DeviceTreeTable tempTreeTable = null;

       // Check for some stupid but possibly malicious behaviour.
        boolean sqlInj = false;
        boolean sqlChk =  false;
        boolean sqlChk1 = false;
        boolean sqlChk2 = false;

        CUtils cutil = new CUtils();

        if(strSegment != null && !strSegment.equals("")){
            sqlInj = cutil.checkSQLInjection(strSegment);
        }
        if(strJSONSearch != null && !strJSONSearch.equals("")){
            sqlChk = cutil.checkSQLInjection(strJSONSearch);
        }
        if(strSortField != null && !strSortField.equals("")){
            sqlChk1 = cutil.checkSQLInjection(strSortField);
        }
        if(strSortType != null && !strSortType.equals("")){
            sqlChk2 = cutil.checkSQLInjection(strSortType);
        }

        if(!sqlInj && !sqlChk && !sqlChk1 && !sqlChk2)
        {
            tempTreeTable = new DeviceTreeTable();

            tempTreeTable.findUpdateDeviceList(nExcludeExceptions,
                    nExcludeInvalidUpdates, strSortField,
                    strSortType, strJSONSearch, strSegment);

            tempTreeTable.buildJSONUpdateDeviceList(nExcludeInvalidUpdates);
            strResults = tempTreeTable.getJSONObject();
        }

        response.setContentType("text/html");

        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch(Exception e) {
            System.out.println("NetworkServlet.findUpdateDeviceList: " + e.toString());
        }
        return bReturn;
    }

    /**
     *
     * @param request
     * @param response
     * @return boolean.
     *
     * findUpdateDeviceListExport, finds the list of devices (generally refers to the database) assigned to an update, condition-based, then exports to file.
     *
     */
    private boolean findUpdateDeviceListExport(HttpServletRequest request, HttpServletResponse response)
    {
        boolean bReturn = false;
        String strResults = new String();
        String strColumnList = request.getParameter("col_list");
        String strSeperator = request.getParameter("sep_type");
        String strFilename = request.getParameter("filename");
        String strSortField = request.getParameter("sort_field");
        String strSortType = request.getParameter("sort_type");
        String strJSONSearch = request.getParameter("search_json");
        String strSegment = request.getParameter("segment");
        String strPath = new String();

        int nExcludeInvalidUpdates =  Integer.parseInt(request.getParameter("exclude_updates"));
        int nExcludeExceptions = Integer.parseInt(request.getParameter("exclude_exceptions"));

        DeviceTreeTable tempTreeTable = null;
        SystemTable tempSystemTable = null;
       // Check for some stupid but possibly malicious behaviour.
        boolean sqlInj = false;
        boolean dtrl = false;
        boolean sqlChk =  false;
        boolean sqlChk1 = false;
        boolean sqlChk2 = false;

        CUtils cutil = new CUtils();

        if(strSegment != null && !strSegment.equals("")){
            sqlInj = cutil.checkSQLInjection(strSegment);
        }
        if(strFilename != null && !strFilename.equals("")){
            dtrl = cutil.checkFileNameIncludePath(strFilename);
        }
        if(strJSONSearch != null && !strJSONSearch.equals("")){
            sqlChk = cutil.checkSQLInjection(strJSONSearch);
        }
        if(strSortField != null && !strSortField.equals("")){
            sqlChk1 = cutil.checkSQLInjection(strSortField);
        }
        if(strSortType != null && !strSortType.equals("")){
            sqlChk2 = cutil.checkSQLInjection(strSortType);
        }

        if(!sqlInj && !dtrl && !sqlChk && !sqlChk1 && !sqlChk2)
        {
            tempSystemTable = new SystemTable();
            tempTreeTable = new DeviceTreeTable();

            // now we have the file name and the column list, we can go and export this information
            if(tempSystemTable.findExportFilePath())
            {
                strPath = tempSystemTable.getExportFilePath();
            }
            else
            {
                strPath = "c:\\IMCTrapService\\export\\";
            }

            strFilename = strPath + strFilename;

            tempTreeTable.findUpdateDeviceListExport(nExcludeExceptions, nExcludeInvalidUpdates,
                    strSortField, strSortType, strJSONSearch, strColumnList, strSeperator, strFilename, strSegment);
        }

        response.setContentType("text/html");

        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch(Exception e) {
            System.out.println("NetworkServlet.findUpdateDeviceListExport: " + e.toString());
        }

        return bReturn;
    }
}
