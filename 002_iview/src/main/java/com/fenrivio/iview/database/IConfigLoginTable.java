package com.fenrivio.iview.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Keeps the user id, IP address, name, password and access type from the last call in member
 * fields, which start at 0 and null. Every call on one instance shares these fields, so concurrent
 * calls on the same object can mix values.
 */
public class IConfigLoginTable extends DBServices 
{
    private int             m_nUserId;
    private String          m_strIPAddress;
    private String          m_strUserName;
    private String          m_strUserPassword;
    private String          m_strAccessType;
    
    public IConfigLoginTable()
    {       
    }

    /**
     * This method is called to lookup the UserName, UserPassword and AccessType using the 
     * UserID and IP Address passed in as parameters.
     * 
     * @param nUserId - The user id of the user currently logged in.
     * 
     * @param strIPAddress - The IP Address of the device that the user wants to configure. 
     * 
     * @return boolean - returns true if an item is found matching the UserId and IP Address
     *             passed in. Otherwise it returns false.
     */
    public boolean getUserLoginInfo(int nUserId, String strIPAddress)
    {
        // Stays false when initDBServices fails, when no row matches, and when an SQLException is
        // caught.
        boolean bReturn = false;
        ResultSet rs;
        PreparedStatement stmt;
        String strSQL = new String();
        
        if (initDBServices() == true)
        {           
            Connection conn = this.getConnection();
            
            try
            {
                strSQL = "SELECT strUserName, strUserPassword, strAccessType FROM iconfig_login_table";
                strSQL += " WHERE nUserId = ";
                // The user id is inlined as integer text, while the IP address is bound as a
                // parameter.
                strSQL += Integer.toString(nUserId);
                strSQL += " AND strIPAddress";
                strSQL += " = ?";
                
                stmt = conn.prepareStatement(strSQL);
                stmt.setString(1, strIPAddress);
                
                // We should only get one record in the resultSet
                if (stmt.execute())
                {
                    // execute returns true only when a result set is produced, as a SELECT does. A
                    // null result set skips the read and leaves bReturn false.
                    rs = stmt.getResultSet();
                    if (rs != null)
                    {
                        // handle the case where there is only one row in the result
                        if (rs.isBeforeFirst() && !rs.isAfterLast() && rs.first())
                        {
                            // isBeforeFirst is false for an empty result, so a lookup with no
                            // match never gets here; when several rows match, only the first is
                            // read. Only name, password and access type are stored, so m_nUserId
                            // and m_strIPAddress keep earlier values, and on no match every field
                            // keeps its value.
                            setUserName(rs.getString("strUserName"));
                            setUserPassword(rs.getString("strUserPassword"));
                            setUserAccessType(rs.getString("strAccessType"));
                            
                            bReturn = true;
                        }
                        
                        rs.close();
                        stmt.close();
                    }
                }
            }
            catch (SQLException E)
            {
                System.err.println("lookupUserLogin-SQLException: " + E.getMessage());
                System.err.println("lookupUserLogin-SQLState: " + E.getSQLState());
                System.err.println("lookupUserLogin-VendorError: " + E.getErrorCode());
            }

            // Runs whether or not an exception was caught, since the catch does not return.
            closeDB();
        }
        
        return bReturn;
    }    

    /**
     * This method is called to set or reset the UserName, UserPassword and AccessType for the
     * UserID and IP Address passed. The values can be retrieved at another time using the
     * getUserLoginInfo method. If a record for the UserID and IP Address exists in the table
     * the values are reset, otherwise a new record is created.
     *  
     * @param nUserId - The user id of the user currently logged in.
     * 
     * @param strIPAddress - The IP Address of the device that the user wants to configure. 
     * 
     * @param strUserName - The user name associated with this user.
     * 
     * @param strUserPassword - The password associated with this user.
     * 
     * @param strAccessType - The level of access assigned to this user.
     * 
     * @return boolean - returns true if the record was successfully updated or inserted,
     *             otherwise it returns false.
     */
    public boolean setUserLoginInfo(int nUserId, String strIPAddress, String strUserName, String strUserPassword, String strAccessType)
    {
        boolean bReturn = false;
        
        // The fields must be set before checkForDuplicateUserName runs, because it reads the user
        // id and IP address from them rather than taking parameters.
        setUserID(nUserId);
        setIPAddress(strIPAddress);
        setUserName(strUserName);
        setUserPassword(strUserPassword);
        setUserAccessType(strAccessType);
        
        // The lookup and the write each open and close their own connection. Any false from the
        // lookup, including one from a failed connection or a caught SQLException, leads to an
        // insert.
        if (checkForDuplicateUserName() == true)
        {
            bReturn = updateUserLoginInfo(nUserId, strIPAddress, strUserName, strUserPassword, strAccessType);
        }
        else
        {
            bReturn = insertUserLoginInfo(nUserId, strIPAddress, strUserName, strUserPassword, strAccessType);
        }
        
        return bReturn;
    }
    
    /**
     * This method is called to update any records with the oldIPAddress to the 
     * newIPAddress passed. The UserId, UserName, UserPassword and UserAccessType will 
     * not be changed
     * 
     * @param strOldIPAddress - The IP Address of the device that is currently in the 
     *         iconfig_login_table.
     * 
     * @param strNewIPAddress - The new IP address of the device that is to be in the
     *         iconfig_login_table.
     *         
     * @return boolean - returns the result of running the update statement.
     */
    public boolean updateDeviceIPAddress(String strOldIPAddress, String strNewIPAddress)
    {
        boolean bReturn = false;
        String strSQL = new String();
        
        // Rewrites the IP address on every row holding the old one, for all user ids. Name,
        // password and access type stay as they are.
        strSQL = "UPDATE iconfig_login_table SET ";
        strSQL += "strIPAddress = ? ";
        strSQL += "WHERE strIPAddress = ? ";
        
        if (initDBServices() == true)
        {
            Connection conn = this.getConnection();
            try
            {
                PreparedStatement stmt = conn.prepareStatement(strSQL);
                stmt.setString(1, strNewIPAddress);
                stmt.setString(2, strOldIPAddress);
                stmt.executeUpdate();
                // True means the statement ran without an exception. An update matching no rows
                // also returns true, because the row count is ignored.
                bReturn = true;
                
                stmt.close();
            }
            catch (SQLException E)
            {
                System.err.println("updateDeviceIPAddress-SQLException: " + E.getMessage());
                System.err.println("updateDeviceIPAddress-SQLState: " + E.getSQLState());
                System.err.println("updateDeviceIPAddress-VendorError: " + E.getErrorCode());
            }

            closeDB();
        }
        
        return bReturn;
    }

    /**
     * These return the values last stored by setUserLoginInfo or getUserLoginInfo, or 0 and null
     * before either has stored anything.
     */
    public int getUserID()
    {
        return m_nUserId;
    }
        
    public String getIPAddress()
    {
        return m_strIPAddress;
    }
    
    public String getUserName()
    {
        return m_strUserName;
    }
    
    public String getUserPassword()
    {
        return m_strUserPassword;
    }
    
    public String getUserAccessType()
    {
        return m_strAccessType;
    }

    /**
     * This method will insert a record into the iconfig_login_table using UserID, IP Address, 
     * UserName, UserPassword and User Access level as parameters.
     * 
     * @param nUserId - The user id of the user.  
     * 
     * @param strIPAddress - The IP Address of the device that the user wants to configure. 
     * 
     * @param strUserName - User name associated with this user.
     * 
     * @param strUserPassword - Password associated with this user.
     * 
     * @param strUserAccess - The access rights assigned to this user.
     * 
     * @return boolean - returns true if item was successfully inserted into the database,
     *             otherwise returns false.
     */
    private boolean insertUserLoginInfo(int nUserId, String strIPAddress, String strUserName, String strUserPassword, String strUserAccess)
    {
        boolean bReturn = false;
        PreparedStatement stmt;
        String strSQL = new String();        
        
        if (initDBServices() == true)
        {
            Connection conn = this.getConnection();
            try
            {   
                // The column order must match the parameter indexes below: IP address, name,
                // password, access type. The user id is inlined as integer text.
                strSQL = "INSERT INTO iconfig_login_table(nUserId, strIPAddress, strUserName, strUserPassword, strAccessType)";
                strSQL += " VALUES(";
                strSQL += Integer.toString(nUserId);
                strSQL += ", ?, ?, ?, ?)";
                
                stmt = conn.prepareStatement(strSQL);
                stmt.setString(1, strIPAddress);
                stmt.setString(2, strUserName);
                stmt.setString(3, strUserPassword);
                stmt.setString(4, strUserAccess);
                stmt.execute();
                // True means no exception was thrown; this method does not look for an existing
                // row. setUserLoginInfo calls it only after checkForDuplicateUserName returns
                // false.
                bReturn = true;
                
                stmt.close();
            }
            catch (SQLException E)
            {
                System.err.println("insertUserLoginInfo-SQLException: " + E.getMessage());
                System.err.println("insertUserLoginInfo-SQLState: " + E.getSQLState());
                System.err.println("insertUserLoginInfo-VendorError: " + E.getErrorCode());
            }

            closeDB();
        }
        
        return bReturn;
    }
    
    /**
     * This method is called to update the UserName, UserPassword and UserAccessType strings for 
     * the UserID and Device IP address passed in. This method should only be called if a similar record
     * already exists in the table.  
     * 
     * @param nUserId - The user id of the user.  
     * 
     * @param strIPAddress - The IP Address of the device that the user wants to configure. 
     * 
     * @param strUserName - User name associated with this user.
     * 
     * @param strUserPassword - Password associated with this user.
     * 
     * @param strUserAccess - The access rights associated with this user. 
     * 
     * @return boolean - returns true if item was successfully updated to the database,
     *             otherwise returns false.
     */
    private boolean updateUserLoginInfo(int nUserId, String strIPAddress, String strUserName, String strUserPassword, String strUserAccess)
    {
        boolean bReturn = false;
        PreparedStatement stmt;
        String strSQL = new String();        
        
        if (initDBServices() == true)
        {
            Connection conn = this.getConnection();
            try
            {   
                strSQL = "UPDATE iconfig_login_table SET ";
                strSQL += "strUserName = ?, ";
                strSQL += "strUserPassword = ?, ";
                strSQL += "strAccessType = ? ";
                // Matches on the same user id and IP address pair that checkForDuplicateUserName
                // looks up, so the update hits the row that check found.
                strSQL += "WHERE nUserId = " + Integer.toString(nUserId);
                strSQL += " AND strIPAddress = ?";

                stmt = conn.prepareStatement(strSQL);
                stmt.setString(1, strUserName);
                stmt.setString(2, strUserPassword);
                stmt.setString(3, strUserAccess);
                stmt.setString(4, strIPAddress);
                stmt.execute();
                // True means no exception was thrown, even when no row matched.
                bReturn = true;
                
                stmt.close();
            }
            catch (SQLException E)
            {
                System.err.println("updateUserLoginInfo-SQLException: " + E.getMessage());
                System.err.println("updateUserLoginInfo-SQLState: " + E.getSQLState());
                System.err.println("updateUserLoginInfo-VendorError: " + E.getErrorCode());
            }

            closeDB();
        }
        
        return bReturn;
    }
    
    /**
     * This method will query the iconfig_login_table using the UserID and IP Address
     * currently set to determine if there is a pre-existing record.
     * 
     * @return boolean - returns true if an item is found matching the UserId and IP Address
     *             in the table, otherwise it returns false.
     */
    private boolean checkForDuplicateUserName()
    {
        boolean bReturn = false;
        ResultSet rs;
        PreparedStatement stmt;
        String strSQL = new String();
        
        if (initDBServices() == true)
        {           
            Connection conn = this.getConnection();
            
            try
            {
                // Uses getUserID and getIPAddress, so it checks whatever setUserLoginInfo stored
                // last.
                strSQL = "SELECT nUserId FROM iconfig_login_table";
                strSQL += " WHERE nUserId = ";
                strSQL += Integer.toString(getUserID());
                strSQL += " AND strIPAddress";
                strSQL += " = ? ";
                
                stmt = conn.prepareStatement(strSQL);
                stmt.setString(1, getIPAddress());
                
                // We should only get one record in the resultSet
                if (stmt.execute())
                {
                    rs = stmt.getResultSet();
                    if (rs != null)
                    {
                        // handle the case where there is only one row in the result
                        if (rs.isBeforeFirst() && !rs.isAfterLast() && rs.first())
                        {
                            // Only existence matters here: one matching row or several both give
                            // true.
                            bReturn = true;
                        }
                        
                        rs.close();
                        stmt.close();
                    }
                }
            }
            catch (SQLException E)
            {
                System.err.println("checkForDuplicateUserName-SQLException: " + E.getMessage());
                System.err.println("checkForDuplicateUserName-SQLState: " + E.getSQLState());
                System.err.println("checkForDuplicateUserName-VendorError: " + E.getErrorCode());
            }

            closeDB();
        }
        
        return bReturn;
    }
    
    /**
     * These setters are private, so only setUserLoginInfo and getUserLoginInfo within this class
     * change the stored state.
     */
    private void setUserID(int nValue)
    {
        m_nUserId = nValue;
    }
    
    private void setUserName(String strValue)
    {
        m_strUserName = strValue;
    }

    private void setUserPassword(String strValue)
    {
        m_strUserPassword = strValue;
    }

    private void setIPAddress(String strValue)
    {
        m_strIPAddress = strValue;
    }
    
    private void setUserAccessType(String strValue)
    {
        m_strAccessType = strValue;
    }
}
