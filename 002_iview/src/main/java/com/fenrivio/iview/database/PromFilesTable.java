/*
 * Reads and writes rows of prom_files_table, keyed by device type id, where each row holds a file
 * name, a version text, three flags and a build date. Each query method opens its own connection
 * through initDBServices, runs one statement built by string concatenation, and ends with closeDB,
 * so no connection is kept between calls. The lookup methods copy column values into two fields,
 * and the public getters return them afterwards. A getter therefore shows the result of the most
 * recent lookup that found a row, and it keeps older values when a lookup finds nothing. Storing
 * first checks the build date, then asks whether the id exists to decide between UPDATE and
 * INSERT.
 */
package com.fenrivio.iview.database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;

public class PromFilesTable extends DBServices
{
    /**
     * Starts as empty text, and a lookup that finds no row leaves it unchanged.
     */
    private String m_strPromFilename = new String();
    private String m_strPromVersion = new String();

    // set by checkIfValueExists when its query could not be run
    private boolean m_bExistsQueryFailed = false;

    /**
     * Returns true when at least one row matched, after which getPromFilename and getPromVersion
     * hold that row's values.
     */
    public boolean checkForPromFileVersion(int nDeviceTypeId)
    {
        boolean bReturn = false;

        bReturn = findPromFileInfo(nDeviceTypeId);

        return bReturn;
    }

    private boolean checkDateFormat(String dateStr)
    {
        boolean isDate = true;

        // Null or empty text counts as a valid date, so an empty build date passes and is stored
        // as ''.
        if( (dateStr != null) && (!dateStr.equals("")) )
        {
            try
            {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");

                // DateFormat.parse(String) only needs the start of the text to match, and the
                // default lenient mode rolls out-of-range fields over, so this tests the shape of
                // the text more than the date itself.
                sdf.parse(dateStr);
            }
            catch ( Exception ex )
            {
                // the reader gives this form for device types 92 and above
                try
                {
                    // Second accepted shape: year-month-day-hour:minute, joined by dashes.
                    new SimpleDateFormat("yyyy-MM-dd-hh:mm").parse(dateStr);
                }
                catch ( Exception ex2 )
                {
                    isDate = false;
                }
            }
        }

        return isDate;
    }

    // doubles single quotes so a value cannot end its SQL string literal
    private static String escapeSQL(String strValue)
    {
        // A null value is stored as empty text
        if(strValue == null)
        {
            return "";
        }

        // For example O'Brien becomes O''Brien, which SQL reads back as O'Brien inside a quoted
        // literal.
        return strValue.replace("'", "''");
    }

    /**
     * Returns false without touching the table when the build date fails the format check.
     * It also returns false without writing when the existence query fails. Otherwise it returns
     * the result of runUpdateStatement. Booleans are written as the quoted
     * text 'true' or 'false'.
     */
    public boolean storePromValues(int nDeviceTypeId, String strFilename, boolean bNoHeader, boolean bIsNew, boolean bNewLargeProm, String strPromVersion, String strBuildDate)
    {
        boolean bReturn = false;
        String strSQL = new String();

        // check date format
        if( checkDateFormat(strBuildDate) )
        {
            // check if the record already exists
            if( checkIfValueExists(nDeviceTypeId) )
            {
                // UPDATE
                strSQL = "UPDATE prom_files_table SET ";
                strSQL = strSQL + "strFilename = '";
                strSQL = strSQL + escapeSQL(strFilename);
                strSQL = strSQL + "', strPromVersion = '";
                strSQL = strSQL + escapeSQL(strPromVersion);
                strSQL = strSQL + "', bNoHeader = '";
                strSQL = strSQL + Boolean.toString(bNoHeader);
                strSQL = strSQL + "', bIsNew = '";
                strSQL = strSQL + Boolean.toString(bIsNew);
                strSQL = strSQL + "', bNewLargeProm = '";
                strSQL = strSQL + Boolean.toString(bNewLargeProm);
                strSQL = strSQL + "', dtBuildDate = '";
                strSQL = strSQL + escapeSQL(strBuildDate);
                strSQL = strSQL + "' ";
                // Only the numeric id goes in unquoted; every other value is a quoted literal.
                strSQL = strSQL + "WHERE nDeviceTypeId = ";
                strSQL = strSQL + Integer.toString(nDeviceTypeId);
                strSQL = strSQL + " ";
            }
            else
            {
                // INSERT
                strSQL = "INSERT INTO prom_files_table(nDeviceTypeId, strFilename, strPromVersion, bNoHeader, bIsNew, bNewLargeProm, dtBuildDate)";
                strSQL = strSQL + " VALUES(";
                strSQL = strSQL + Integer.toString(nDeviceTypeId);
                strSQL = strSQL + ", '";
                strSQL = strSQL + escapeSQL(strFilename);
                strSQL = strSQL + "', '";
                strSQL = strSQL + escapeSQL(strPromVersion);
                strSQL = strSQL + "', '";
                strSQL = strSQL + Boolean.toString(bNoHeader);
                strSQL = strSQL + "', '";
                strSQL = strSQL + Boolean.toString(bIsNew);
                strSQL = strSQL + "', '";
                strSQL = strSQL + Boolean.toString(bNewLargeProm);
                strSQL = strSQL + "', '";
                strSQL = strSQL + escapeSQL(strBuildDate);
                strSQL = strSQL + "') ";
            }

            // When the existence query failed, checkIfValueExists returned false and the INSERT
            // text was built; the flag makes && skip runUpdateStatement so nothing is written.
            bReturn = !m_bExistsQueryFailed && runUpdateStatement(strSQL);
        }

        return bReturn;
    }

    /**
     * Loads only the filename; the version field keeps whatever it held before.
     */
    public boolean findLatestPromFile(int nDeviceTypeId)
    {
        boolean bReturn = false;
        String strSQL = new String();

        strSQL = "SELECT strFileName ";
        strSQL = strSQL + "FROM prom_files_table ";
        strSQL = strSQL + "WHERE nDeviceTypeId = ";
        strSQL = strSQL + Integer.toString(nDeviceTypeId);
        strSQL = strSQL + " ";

        if(initDBServices())
        {
            Connection conn = getConnection();

            try
            {
                Statement stmt = conn.createStatement();
                ResultSet resultset = stmt.executeQuery(strSQL);

                // With several matching rows, the last row's filename is kept, and any row makes
                // the result true.
                while(resultset.next())
                {
                    setPromFilename(resultset.getString("strFileName") );

                    bReturn = true;
                }

                resultset.close();
                stmt.close();
            }
            catch (SQLException E)
            {
                // Errors are logged, not thrown, and closeDB below still runs.
                System.err.println("findLatestPromFile-SQLException: " + E.getMessage());
            }

            closeDB();
        }

        return bReturn;
    }

    public String getPromFilename()
    {
        return(m_strPromFilename);
    }

    public String getPromVersion()
    {
        return(m_strPromVersion);
    }


    /***********************************************************************************
                Private methods
    ************************************************************************************/
    private boolean findPromFileInfo(int nDeviceTypeId)
    {
        boolean bReturn = false;
        String strSQL = new String();

        strSQL = "SELECT strFileName, strPromVersion ";
        strSQL = strSQL + "FROM prom_files_table ";
        strSQL = strSQL + "WHERE nDeviceTypeId = ";
        strSQL = strSQL + Integer.toString(nDeviceTypeId);
        strSQL = strSQL + " ";

        if(initDBServices())
        {
            Connection conn = getConnection();

            try
            {
                Statement stmt = conn.createStatement();
                ResultSet resultset = stmt.executeQuery(strSQL);

                while(resultset.next())
                {
                    setPromFilename(resultset.getString("strFileName") );
                    setPromVersion(resultset.getString("strPromVersion") );

                    bReturn = true;
                }

                resultset.close();
                stmt.close();
            }
            catch (SQLException E)
            {
                System.err.println("findPromFileVersion-SQLException: " + E.getMessage());
            }

            closeDB();
        }

        return bReturn;
    }

    /**
     * Version-only counterpart of findPromFileInfo; the filename field is left as it was.
     */
    private boolean findPromFileVersion(int nDeviceTypeId)
    {
        boolean bReturn = false;
        String strSQL = new String();

        strSQL = "SELECT strPromVersion ";
        strSQL = strSQL + "FROM prom_files_table ";
        strSQL = strSQL + "WHERE nDeviceTypeId = ";
        strSQL = strSQL + Integer.toString(nDeviceTypeId);
        strSQL = strSQL + " ";

        if(initDBServices())
        {
            Connection conn = getConnection();

            try
            {
                Statement stmt = conn.createStatement();
                ResultSet resultset = stmt.executeQuery(strSQL);

                while(resultset.next())
                {
                    setPromVersion(resultset.getString("strPromVersion"));
                    bReturn = true;
                }

                resultset.close();
                stmt.close();
            }
            catch (SQLException E)
            {
                System.err.println("findPromFileVersion-SQLException: " + E.getMessage());
            }

            closeDB();
        }

        return bReturn;
    }

    /**
     * Any matching row makes this true. A failed query logs, reports false and sets
     * m_bExistsQueryFailed, so storePromValues writes nothing.
     */
    private boolean checkIfValueExists(Integer nDeviceTypeId)
    {
        boolean bReturn = false;
        String strSQL = new String();

        // Cleared on every call so that a failure from an earlier call cannot block a later store.
        m_bExistsQueryFailed = false;
        strSQL = "SELECT nDeviceTypeId FROM prom_files_table WHERE nDeviceTypeId = " + nDeviceTypeId.toString();

        // sent SQL statement to database
        if(initDBServices())
        {
            // When initDBServices returns false, the flag stays false and false is returned, so
            // storePromValues goes on to build an INSERT.
            Connection conn = getConnection();
            try
            {
                Statement stmt = conn.createStatement();
                ResultSet resultset = stmt.executeQuery(strSQL);

                // The loop only confirms that some row exists; the selected column is never read.
                while(resultset.next())
                {
                    bReturn = true;
                }

                resultset.close();
                stmt.close();
            }
            catch(SQLException E)
            {
                System.err.println("checkIfValueExists-SQLException: " + E.getMessage());
                System.err.println("checkIfValueExists-SQLState: " + E.getSQLState());
                System.err.println("checkIfValueExists-VendorError: " +  E.getErrorCode());
                m_bExistsQueryFailed = true;
            }

            closeDB();
        }

        return(bReturn);
    }

    private void setPromFilename(String strValue)
    {
        m_strPromFilename = strValue;
    }

    private void setPromVersion(String strValue)
    {
        m_strPromVersion = strValue;
    }

}
