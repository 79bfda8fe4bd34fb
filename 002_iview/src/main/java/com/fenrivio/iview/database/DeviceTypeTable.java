package com.fenrivio.iview.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This class extends the DBServices class to encapsulate database access for 
 * the device_type_table.
 *
 */
public class DeviceTypeTable extends DBServices 
{
    public DeviceTypeTable()
    {
    }

    /**
     * This method will query the device_type_table using the deviceTypeId passed in 
     * and return deviceTypeDesc associated with this deviceTypeId/deviceTypeDesc in the 
     * device_type_table. 
     * 
     * @param nDeviceTypeId - The device Type id number associated with the desired device type name
     * 
     * @return String - The device type name that is associated with the device type id. If the device 
     *          type id is not found "Unknown" will be returned, otherwise the device type name
     *          will be returned.
     */   
    public String getDeviceTypeDescription(int nDeviceTypeId)
    {
        String strReturn = new String();
        
        // The id is appended as integer text, so only digits and an optional minus sign reach the
        // statement; for example, 7 gives "... WHERE nDeviceTypeId = 7".
        String strSQL = "SELECT strDeviceTypeDesc FROM device_type_table WHERE nDeviceTypeId = ";
        strSQL += Integer.toString(nDeviceTypeId);

        // Every false result from getSingleStringItem maps to "Unknown", so callers get that text
        // for any lookup that does not return true.
        if (getSingleStringItem(strSQL, "strDeviceTypeDesc") == true)
        {
            strReturn = getStringResults();
        }
        else
        {
            strReturn = "Unknown";
        }
        
        return strReturn;
    }


    /**
     * This method will query the device_type_table using the deviceTypeDesc passed in 
     * and return deviceTypeId from a unique deviceTypeId/deviceType pair in the 
     * device_type_table. 
     * 
     * @param strDeviceTypeId - The device type name associated with the desired device
     *            type id number.
     * 
     * @return int - The device type id number that is associated with the device type name. 
     *            If the device name is not found 0 will be returned.
     */   
    public int getDeviceTypeIdFromDesc(String strDeviceTypeId)
    {
        // 0 is returned when no row matches, when initDBServices fails, or when an SQLException is
        // caught. A stored id of 0 therefore cannot be told apart from these cases.
        int nReturn = 0;
        
        String strSQL = "SELECT nDeviceTypeId FROM device_type_table WHERE strDeviceTypeDesc = ?";
        
        if (initDBServices() == true)
        {
            Connection conn = this.getConnection();
            
            try
            {
                PreparedStatement stmt = conn.prepareStatement(strSQL);
                stmt.setString(1, strDeviceTypeId);
                
                ResultSet rs = stmt.executeQuery();
                // If several rows share the description, only the first row returned is used.
                if (rs.next())
                {
                    nReturn = rs.getInt("nDeviceTypeId");
                }
                
                rs.close();
                stmt.close();
            }
            catch (SQLException E)
            {
                System.err.println("getDeviceTypeIdFromDesc-SQLException: " + E.getMessage());
                System.err.println("getDeviceTypeIdFromDesc-SQLState: " + E.getSQLState());
                System.err.println("getDeviceTypeIdFromDesc-VendorError: " + E.getErrorCode());
            }
            
            // Reached whether or not the query threw, since the catch does not return.
            closeDB();
        }
        
        return nReturn;
    }
}
