/*
 * Answers menu requests from the browser for logged-in users, and every action sends its reply as
 * text/html. GET and POST share one handler. It first requires a user id, name and level in the
 * session, then picks a helper by the page_action_type parameter. The helpers either load a named
 * menu page through Menu after CUtils checks the name, prefix that page with a small JSON object
 * of per-user paging counts read from UserPreferences, or build the main menu bar, whose sections
 * depend on the session's user level. Each helper writes its own reply, and failures are printed
 * to standard output rather than sent to the client.
 */
package com.fenrivio.iview.components.menu;

import com.fenrivio.iview.database.UserPreferences;
import com.fenrivio.iview.ui.components.commands.CommandServlet;
import com.fenrivio.iview.utils.CUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Every working value is a local variable or a per-request object, so concurrent requests share
 * only the static fields.
 */
public class MenuServlet extends HttpServlet {

    static final long serialVersionUID = 50L;

    protected static Logger logger = Logger.getLogger(CommandServlet.class
            .getName());

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.GenericServlet#init()
     */
    @Override
    public void init() throws ServletException {

        // Only the base initialization runs and no servlet state is prepared, so each request
        // creates its own Menu, CUtils and UserPreferences objects.
        super.init();
    }

    /**
     * GET requests get exactly the same handling as POST, including the login check and the action
     * dispatch.
     */
    protected void doGet(HttpServletRequest request,
            HttpServletResponse response) throws ServletException, IOException {

        doPost(request, response);

    }

    protected void doPost(HttpServletRequest request,
            HttpServletResponse response) throws ServletException, IOException {

        String strPageActionType;
        boolean bReturn = false;

        HttpSession session = request.getSession();

        // All three session attributes must be present. If any one is missing, the client gets the
        // plain error line below, no menu content, and no action runs.
        if (session == null || session.getAttribute("user_id") == null
                || session.getAttribute("user_name") == null
                || session.getAttribute("user_level") == null) {
            String strResults = "ERROR: User Not Login";
            // The failure goes to standard output, not to the class logger.
            System.out.println("MenuServlet ERROR: User Not Login");

            response.setContentType("text/html");

            try {
                PrintWriter out = response.getWriter();
                out.println(strResults);
            } catch (Exception e) {
                System.out
                        .println("MenuServlet::getMenuFragment(): "
                                + e.toString());
            }

            // Returning here keeps the dispatch below from running for a request that failed the
            // login check.
            return;
        }

        // The action name is required: when it is absent, the first compareTo call throws
        // NullPointerException, the catch below prints it, and the response has no body.
        strPageActionType = request.getParameter("page_action_type");

        try {

            // Names are matched exactly and case-sensitively. An unknown name matches no branch
            // and also leaves the body empty.
            if (strPageActionType.compareTo("getMenuFragment") == 0) {
                bReturn = getMenuFragment(request, response);
            } else if (strPageActionType.compareTo("deleteSingleEvent") == 0) {
                // The deleteSingleEvent action is routed to importChassisFile.
                bReturn = importChassisFile(request, response);
            } else if (strPageActionType.compareTo("getMainMenu") == 0) {
                bReturn = getMainMenu(request, response);
            } else if (strPageActionType.compareTo("getUserPrefMenuFragment") == 0) {
                bReturn = getUserPrefMenuFragment(request, response);
            }

        } catch (Exception e) {

            // Exceptions from the helpers, such as a NumberFormatException from a non-numeric user
            // id, end here and are only printed. The client receives whatever was written before
            // the failure, which may be nothing.
            System.out.println("MenuServlet: " + e.toString());
        }

    }

    /**
     * Sends the content of the menu page named by the page parameter, as loaded by Menu. The name
     * must have a page-file extension and must not be flagged by the include-path check before
     * Menu is asked to load it.
     */
    private boolean getMenuFragment(HttpServletRequest request,
            HttpServletResponse response) {

        boolean bReturn = false;
        String strResults = new String();
        String strFilename = request.getParameter("page");

        Menu tempMenu = new Menu();

        // With no page parameter or an empty one, strResults stays the empty string, so println
        // sends only a line terminator.
        if (strFilename != null && strFilename.length() > 0) {
            CUtils cutil = new CUtils();

            // Both checks must pass. A name with the wrong extension or a flagged path gets the
            // invalid-page message, and Menu is never called.
            if (cutil.isPageFileExtension(strFilename)
                    && !cutil.checkIllegalFileIncludePath(strFilename)) {

                // loadMenuPage reports success as a boolean, and getResultsPage is read only after
                // it returns true.
                if (tempMenu.loadMenuPage(strFilename)) {
                    strResults = tempMenu.getResultsPage();
                } else {
                    strResults = "Error building page: ";
                }
            } else {
                strResults = "Error: Invalid Building Page";
            }
        }

        response.setContentType("text/html");

        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch (Exception e) {
            System.out
                    .println("MenuServlet::getMenuFragment(): " + e.toString());
        }

        return bReturn;
    }

    /**
     * Works like getMenuFragment, but puts a JSON object with this user's updates-per-page and
     * alerts-per-page counts in front of the loaded page. The page name must also pass a
     * SQL-injection check.
     */
    private boolean getUserPrefMenuFragment(HttpServletRequest request,
            HttpServletResponse response) {

        boolean bReturn = false;
        // Stays true unless the updates-per-page lookup succeeds. It alone decides whether the
        // stored counts or the fixed 100 and 100 defaults are sent.
        boolean bUseDefaults = true;
        String strResults = new String();
        String strFilename = request.getParameter("page");
        Object objUserId = null;
        int nUserId = 0;
        int nUpdatesPerPage = 0;
        int nAlertsPerPage = 0;

        Menu tempMenu = new Menu();

        // get user preferences for this user
        objUserId = request.getSession().getAttribute("user_id");
        if (objUserId != null) {
            // The session value is converted through its string form, so a numeric String or an
            // Integer both work. A non-numeric value throws NumberFormatException, which reaches
            // doPost's catch before anything is written.
            nUserId = Integer.parseInt(objUserId.toString());

            UserPreferences tempUserPrefTable = new UserPreferences();

            // Each lookup fills the UserPreferences object and reports success; the matching
            // getter is read only after its lookup returns true.
            if (tempUserPrefTable.getUserUpdatesPerPage(nUserId)) {
                nUpdatesPerPage = tempUserPrefTable.getUpdatesPerPage();
                bUseDefaults = false;
            }

            // The alerts lookup does not touch bUseDefaults, so its value is used only when the
            // updates lookup also succeeded. For example, updates found as 25 and alerts not found
            // sends 25 and 0. If updates is not found, 100 and 100 are sent whatever the alerts
            // lookup returned.
            if (tempUserPrefTable.getUserAlertsPerPage(nUserId)) {
                nAlertsPerPage = tempUserPrefTable.getAlertsPerPage();
            }
        }

        // As in getMenuFragment, an absent or empty page name leaves the body as a bare line
        // terminator, even though the preference lookups above have already run.
        if (strFilename != null && strFilename.length() > 0) {
            boolean sqlInj = false;

            CUtils cutil = new CUtils();
            // check parameter with file include path filter
            sqlInj = cutil.checkIllegalFileIncludePath(strFilename);
            // check parameter with sql injection filter
            sqlInj |= cutil.checkSQLInjection(strFilename);

            // The extension test runs only when neither filter flagged the name, because && stops
            // at the first false operand.
            if (!sqlInj && cutil.isPageFileExtension(strFilename)) {

                if (tempMenu.loadMenuPage(strFilename)) {
                    if (bUseDefaults) {
                        // The page content is appended right after the closing brace of the JSON
                        // object, with no separator between them.
                        strResults = "{\"updates_per_page\":\"100\", \"alerts_per_page\":\"100\"}"
                                + tempMenu.getResultsPage();
                    } else {
                        strResults = "{\"updates_per_page\":\""
                                + Integer.toString(nUpdatesPerPage)
                                + "\", \"alerts_per_page\":\""
                                + Integer.toString(nAlertsPerPage) + "\"}"
                                + tempMenu.getResultsPage();
                    }
                } else {
                    // A failed load and a rejected name give the same message, so the client
                    // cannot tell the two cases apart.
                    strResults = "Error building page";
                }

            } else {
                strResults = "Error building page";
            }
        }

        response.setContentType("text/html");

        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch (Exception e) {
            System.out.println("MenuServlet::getUserPrefMenuFragment(): "
                    + e.toString());
        }

        return bReturn;
    }

    /**
     * Sends an empty text/html body, so the client receives only a line terminator.
     */
    private boolean importChassisFile(HttpServletRequest request,
            HttpServletResponse response) {

        boolean bReturn = false;
        String strResults = new String();
        request.getParameter("filename");

        response.setContentType("text/html");

        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch (Exception e) {
            System.out.println("MenuServlet::importChassisFile(): "
                    + e.toString());
        }

        return bReturn;
    }

    /**
     * Builds the main menu bar as one HTML string. Home and Help appear for every level, Network
     * and Tools for operator and administrator, and Administration for administrator only. Each
     * section is an li holding a nested ul, and IE 6 conditional comments wrap a table inside the
     * link for that browser.
     */
    private boolean getMainMenu(HttpServletRequest request,
            HttpServletResponse response) {

        boolean bReturn = false;
        // Starting empty means a missing level still produces a written, blank response.
        String strResults = new String();

        Object objUserLevel = request.getSession().getAttribute("user_level");
        // doPost has already required this attribute on the same session before dispatching here.
        if (objUserLevel != null) {
            String strUserLevel = objUserLevel.toString();

            strResults = "<!-- START: MENU TABLE -->";

            strResults += "<ul id=\"imc_menu_list\" class=\"top_level_menu_item_x top_level_menu_item_y cssMenu\" style=\"height:22px;width:99%;\">";

            strResults += "    <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"main.html\">&nbsp;&nbsp;&nbsp;Home&nbsp;&nbsp;&nbsp;</a></li>";

            // Check the type of user that is logged in and present menu
            // options that are possible.

            if (strUserLevel.compareTo("operator") == 0
                    || strUserLevel.compareTo("administrator") == 0) {

                // Level names are compared exactly and case-sensitively. Any other value,
                // including a differently capitalised name, gets only Home and Help.
                strResults += "    <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"#\">"
                        + "<span>&nbsp;&nbsp;&nbsp;Network&nbsp;&nbsp;</span><![if gt IE 6]></a><![endif]>"
                        + "<!--[if lte IE 6]><table><tr><td><![endif]-->";

                strResults += "    <ul class=\"cssMenum\">";

                // Each entry calls the client-side dialog manager with a .frag file name, a second
                // string that may be empty, and a number, each passed through unchanged.
                strResults += "        <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"javascript:javascript:bb_DialogMgr.retrieveDialogTemplate('add_device.frag', 'add_ip_address', 9); \"><span >Add Device</span><![if gt IE 6]></a><![endif]><!--[if lte IE 6]><table><tr><td><![endif]-->";
                // The opening line of an entry leaves the IE 6 table and the li open, and this
                // companion line closes them, so the two lines must be added or removed together.
                strResults += "        <!--[if lte IE 6]></td></tr></table></a><![endif]--></li>";

                strResults += "        <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"javascript:bb_DialogMgr.retrieveDialogTemplate('remove_device.frag', 'category_list', 6);\"><span>Remove Device</span><![if gt IE 6]></a><![endif]><!--[if lte IE 6]><table><tr><td><![endif]-->";
                strResults += "        <!--[if lte IE 6]></td></tr></table></a><![endif]--></li>";

                strResults += "        <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"javascript:bb_DialogMgr.retrieveDialogTemplate('search_device.frag', 'search_ip_address', 9);\"><span>Search Device</span><![if gt IE 6]></a><![endif]><!--[if lte IE 6]><table><tr><td><![endif]-->";
                strResults += "        <!--[if lte IE 6]></td></tr></table></a><![endif]--></li>";

                strResults += "        <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"javascript:bb_DialogMgr.retrieveDialogTemplate('edit_device.frag', 'device_description', 5);\"><span>Edit Device</span><![if gt IE 6]></a><![endif]><!--[if lte IE 6]><table><tr><td><![endif]-->";
                strResults += "        <!--[if lte IE 6]></td></tr></table></a><![endif]--></li>";

                strResults += "        <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"javascript:bb_DialogMgr.retrieveDialogTemplate('add_segment.frag', 'device_add_segment', 10);\"><span>Add Segment</span><![if gt IE 6]></a><![endif]><!--[if lte IE 6]><table><tr><td><![endif]-->";
                strResults += "        <!--[if lte IE 6]></td></tr></table></a><![endif]--></li>";

                strResults += "        <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"javascript:bb_DialogMgr.retrieveDialogTemplate('remove_segment.frag', 'category_list', 7);\"><span>Remove Segment</span><![if gt IE 6]></a><![endif]><!--[if lte IE 6]><table><tr><td><![endif]-->";
                strResults += "        <!--[if lte IE 6]></td></tr></table></a><![endif]--></li>";

                strResults += "        <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"javascript:bb_DialogMgr.retrieveDialogTemplate('edit_segment.frag', 'category_list', 7);\"><span>Edit Segment</span><![if gt IE 6]></a><![endif]><!--[if lte IE 6]><table><tr><td><![endif]-->";
                strResults += "        <!--[if lte IE 6]></td></tr></table></a><![endif]--></li>";

                strResults += "        <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"javascript:bb_DialogMgr.retrieveDialogTemplate('import_device_list.frag', 'device_import_filename', 19);\"><span>Import Device List</span><![if gt IE 6]></a><![endif]><!--[if lte IE 6]><table><tr><td><![endif]-->";
                strResults += "        <!--[if lte IE 6]></td></tr></table></a><![endif]--></li>";

                strResults += "        <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"javascript:bb_DialogMgr.retrieveDialogTemplate('export_device_list.frag', 'device_export_filename', 18);\"><span>Export Device List</span><![if gt IE 6]></a><![endif]><!--[if lte IE 6]><table><tr><td><![endif]-->";
                strResults += "        <!--[if lte IE 6]></td></tr></table></a><![endif]--></li>";
                strResults += "    </ul>";
                // Closes the Network item itself, after its nested list.
                strResults += "    <!--[if lte IE 6]></td></tr></table></a><![endif]--></li>";

                strResults += "    <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"#\">"
                        + "<span>&nbsp;&nbsp;&nbsp;Tools&nbsp;&nbsp;&nbsp;</span><![if gt IE 6]></a><![endif]>"
                        + "<!--[if lte IE 6]><table><tr><td><![endif]-->";

                strResults += "    <ul class=\"cssMenum\">";
                strResults += "        <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"javascript:bb_DialogMgr.retrieveDialogTemplate('inventory_report.frag', '', 8);\">Inventory Report</a></li>";
                strResults += "        <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"javascript:bb_DialogMgr.retrieveDialogTemplate('ps_inventory_report.frag', '', 89);\">PS Inventory Report</a></li>";
                // Task Manager uses a different client object with four numeric arguments instead
                // of a dialog template.
                strResults += "        <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"javascript:bb_TaskMgrReport.initTaskManager('task_mgr.frag', 1, -1, 0);\">Task Manager</a></li>";
                strResults += "        <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"javascript:bb_DialogMgr.retrieveDialogTemplate('trap_manager.frag', 'trap_mgr_test', 4);\">Trap Manager</a></li>";
                // This entry and Refresh Device Tree call page-level JavaScript functions directly
                // instead of opening a dialog template.
                strResults += "        <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"javascript:updateUMAInventoryData(0);\">Update Inventory</a></li>";
                strResults += "        <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"javascript:bb_DialogMgr.retrieveDialogTemplate('db_config_view.frag', '', 15);\">Display DB Config</a></li>";
                strResults += "        <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"javascript:bb_DialogMgr.retrieveDialogTemplate('check_database.frag', '', 90);\">Database Check</a></li>";
                strResults += "        <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"javascript:refreshDeviceTree();\">Refresh Device Tree</a></li>";
                strResults += "        <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"javascript:bb_DialogMgr.retrieveDialogTemplate('ztp_config.frag', 'config_name', 26);\">"
                        + "<span>ZTP Configuration</span><![if gt IE 6]></a><![endif]><!--[if lte IE 6]><table><tr><td><![endif]-->";

                // Only the Tools list is closed here. The li around Tools is closed by the next
                // closing fragment written, which is at the start of the administrator block or,
                // for an operator, just before Help.
                strResults += "    </ul>";
            }

            if (strUserLevel.compareTo("administrator") == 0) {
                // For an administrator this line closes the Tools item, so Administration opens as
                // a sibling of Tools rather than inside it.
                strResults += "    <!--[if lte IE 6]></td></tr></table></a><![endif]--></li>";

                strResults += "    <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"#\">"
                        + "<span>&nbsp;Administration&nbsp;</span><![if gt IE 6]></a><![endif]>"
                        + "<!--[if lte IE 6]><table><tr><td><![endif]-->";
                strResults += "    <ul class=\"cssMenum\">";

                strResults += "        <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"javascript:bb_DialogMgr.retrieveDialogTemplate('add_user.frag', 'new_user_name', 0);\">Add iView<sup>2</sup> User</a></li>";
                strResults += "        <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"javascript:bb_DialogMgr.retrieveDialogTemplate('edit_current_user.frag', 'new_user_name', 2);\">Edit Current iView<sup>2</sup> User</a></li>";
                strResults += "        <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"javascript:bb_DialogMgr.retrieveDialogTemplate('edit_users.frag', 'new_user_name', 3);\">Edit iView<sup>2</sup> Users</a></li>";
                strResults += "        <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"javascript:bb_DialogMgr.retrieveDialogTemplate('system_settings.frag', 'prom_files_path', 14);\">System Settings</a></li>";
                strResults += "        <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"javascript:bb_DialogMgr.retrieveDialogTemplate('ldap_settings.frag', 'ldap_server', 20);\">LDAP Settings</a></li>";
                strResults += "        <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"javascript:bb_DialogMgr.retrieveDialogTemplate('backup_database.frag',  'backup_filename', 11);\">"
                        + "<span>Database Backup</span><![if gt IE 6]></a><![endif]><!--[if lte IE 6]><table><tr><td><![endif]-->";
                strResults += "        <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"javascript:bb_DialogMgr.retrieveDialogTemplate('restore_database.frag', 'backup_filename', 12);\">"
                        + "<span>Database Restore</span><![if gt IE 6]></a><![endif]><!--[if lte IE 6]><table><tr><td><![endif]-->";
                // Update DB Config calls a page function directly, like the Tools entries that do
                // not open a dialog.
                strResults += "        <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"javascript:updateDBConfig();\">Update DB Config</a></li>";

                strResults += "    </ul>";
            }

            // Closes whichever section was written last: Administration for an administrator,
            // Tools for an operator.
            strResults += "    <!--[if lte IE 6]></td></tr></table></a><![endif]--></li>";

            strResults += "    <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"#\">"
                    + "<span>&nbsp;&nbsp;&nbsp;Help&nbsp;&nbsp;&nbsp;</span><![if gt IE 6]></a><![endif]>"
                    + "<!--[if lte IE 6]><table><tr><td><![endif]-->";
            strResults += "    <ul class=\"cssMenum\">";

            // Help entries open files under the Help path through iView_Utils.openHelpWindow.
            // Paths are passed as written, spaces included, so they must match the stored file
            // names exactly.
            strResults += "        <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"javascript:iView_Utils.openHelpWindow('Help/iView_Getting_Started.pdf');\" >Getting Started</a></li>";
            strResults += "        <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"javascript:iView_Utils.openHelpWindow('Help/AccessEtherlinx_manual_web_0814.pdf');\" >AccessEtherLinX</a></li>";
            strResults += "        <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"javascript:iView_Utils.openHelpWindow('Help/GigaAccessEtherlinx_manual_web_0814.pdf');\" >Giga-AccessEtherLinX</a></li>";
            strResults += "        <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"javascript:iView_Utils.openHelpWindow('Help/IE MiniFlinx_telco_lastgasp_all_versions_manual_web_0914.pdf');\" >IE-MiniFiberLinX-II</a></li>";
            strResults += "        <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"javascript:iView_Utils.openHelpWindow('Help/iMcV-FiberLinX-II_4618m.pdf');\" >iMcV-FiberLinX-II</a></li>";
            strResults += "        <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"javascript:iView_Utils.openHelpWindow('Help/iMcV_GigaFiberLinX_II_all_ver_manual web_0914.pdf');\" >iMcV-Giga-FiberLinX-II</a></li>";
            strResults += "        <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"javascript:iView_Utils.openHelpWindow('Help/iMcV-Giga-FiberLinX-III_4618m.pdf');\" >iMcV-Giga-FiberLinX-III</a></li>";
            strResults += "        <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"javascript:iView_Utils.openHelpWindow('Help/50-10954-01-A2_iMediaChassisSeries_1417m.pdf');\" >iMediaChassis 3/6/20</a></li>";
            strResults += "        <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"javascript:iView_Utils.openHelpWindow('Help/SNMP_ManagementModule_4818m.pdf');\" >SNMP Mgmt Module</a></li>";
            strResults += "        <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"javascript:iView_Utils.openHelpWindow('Help/IE-MultiWay_4618m.pdf');\">IE-MultiWay</a></li>";
            strResults += "        <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"javascript:iView_Utils.openHelpWindow('Help/IE-iMcV-MultiWay_4618m.pdf');\">IE-iMcV-MultiWay</a></li>";
            // The last three Help entries open dialog templates rather than files.
            strResults += "        <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"javascript:bb_DialogMgr.retrieveDialogTemplate('links_config.frag', '', 29);\">Links</a></li>";
            strResults += "        <li class=\"cssMenui\"><a class=\"  cssMenui\" href=\"javascript:bb_DialogMgr.retrieveDialogTemplate('contact.frag', '', 0);\">Contact Information</a></li>";
            // This entry alone carries an id, helpVersion, which lets the element be looked up by
            // id.
            strResults += "        <li class=\"cssMenui\"><a id=\"helpVersion\" class=\"  cssMenui\" href=\"javascript:bb_DialogMgr.retrieveDialogTemplate('version.frag', '', 0);\">Version</a></li>";

            strResults += "    </ul>";

            strResults += "<!-- END  : MENU TABLE -->";

        } // userlevel

        // The whole menu is assembled before anything is written, so a single println sends it.
        response.setContentType("text/html");

        try {
            PrintWriter out = response.getWriter();
            out.println(strResults);
        } catch (Exception e) {
            System.out.println("MenuServlet::getMainMenu(): " + e.toString());
        }

        return bReturn;
    }

}
