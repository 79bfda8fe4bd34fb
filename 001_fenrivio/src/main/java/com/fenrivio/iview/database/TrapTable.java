/*
 * Records received trap events and looks up the text shown for them. addTrapEvent writes one
 * trap_table row, finds its nTrapId again by host IP, system up time and OID, then writes each
 * binding into trap_bindings_table under that id. The lookup methods read device_tree_table,
 * trap_oid_lookup_table and module_table. Each database method opens its own session with
 * initDBServices, getConnection and closeDB. A successful lookup stores its text in an instance
 * field, which findTrapSystemName or getModuleDescription then reads back.
 */
package com.fenrivio.iview.database;

import com.fenrivio.services.util.ErrorLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;

public class TrapTable extends DBServices {

	private int m_nTrapId;
	/**
	 * Last name or description stored by getTrapSystemName or getTrapSystemDescription; it keeps
	 * its old value when a lookup finds nothing.
	 */
	private String m_strTrapSystemName = new String();
	private String m_strModuleDescription = new String();
		
	private ErrorLogger logFile;

	
	//	Default Constructor
	public TrapTable() 
	{
	}		


	/**
	 * Picks the device's display text: the device_tree_table description first, then its sysName,
	 * else the IP itself. For example, a row with an empty description and sysName "core1" makes
	 * the first lookup return false and the second return "core1". The field is read only after a
	 * lookup returned true, because otherwise it could hold a name left from an earlier call.
	 */
	public String findTrapSystemName(String strIPAddress) 
	{
		String strReturn;
		
		//	Get the trap system description from the device_tree first
		if( getTrapSystemDescription(strIPAddress) == true )
			strReturn = getTrapSystemName();
		//	Get the TrapSystemName from the device_tree
		else if( this.getTrapSystemName(strIPAddress) == true )
			strReturn = getTrapSystemName();
		else
			strReturn = strIPAddress;

		return strReturn;
	}
	
	/**
	 * Returns the lookup table's description for the OID, or the OID itself when none is found, as
	 * findTrapIdDesc decides.
	 */
	public String findTrapOIDBindingDesc(String strOIDValue) 
	{
		String strReturn = "Unknown";

		strReturn = findTrapIdDesc(strOIDValue);
		
		return strReturn;
	}

	
	/**
	 * Returns true only when the event row was inserted, its id was found and every binding was
	 * inserted. An event with no bindings counts as success once the id is found. A failed binding
	 * insert sets the result to false but does not stop the loop, so later bindings are still
	 * written.
	 */
	public boolean addTrapEvent(TrapEvent trapEvent) 
	{
		boolean bReturn = false;

		int nTotalBindings = 0;			
		int nTrapId = -1;
		
		
		//  Save the event to the trap_table to get the Id for the trap_bindings table entries
		if( insertTrapEvent(trapEvent) == true )
		{
			//  get the id for this row
			nTrapId = findTrapId(trapEvent.getHostIPAddress(), trapEvent.getSystemUpTime(), trapEvent.getOIDValue());
			
			if( nTrapId != -1 )
			{
				bReturn = true;
				
				//  save all the objects to the trap_bindings table
				ArrayList<TrapEventBinding> listValues = trapEvent.getTrapBindings();
				nTotalBindings = listValues.size();
				
				if( nTotalBindings > 0 )
				{
				    //  insert every binding of the incoming trapEvent
					Iterator<TrapEventBinding> iterator = listValues.iterator();	
					while (iterator.hasNext()) 
				    {
						TrapEventBinding tempEventBinding = iterator.next();
				        if( insertTrapBinding(nTrapId, tempEventBinding.getIdentifier(), tempEventBinding.getValue(), tempEventBinding.getTrapBindDesc()) == false )
				        	bReturn = false;
				    }
				}
			}
		}

		return bReturn;
	}
	
	/**
	 * Inserts one trap_table row. It returns false when initDBServices fails or the insert throws.
	 * SQL errors are printed to standard error, and closeDB runs in both cases.
	 */
	private boolean insertTrapEvent(TrapEvent trapEvent) 
	{
		boolean bReturn = false;
		
		String strSQL = new String();
		PreparedStatement stmt;
		Connection conn;
		// Read before the connection opens, so the stored receive time is taken at the start of
		// the call.
		String strTrapReceiveTime = getCurrentDateTime();
		
		if( initDBServices() == true )
		{	

			conn = getConnection();

			try
			{
				strSQL = "INSERT INTO trap_table(";
				strSQL += "strTrapReceiveTime,";
				strSQL += "strTrapHostIPAddress,";
				strSQL += "strTrapCommunityName,";
				strSQL += "strTrapSystemUpTime,";
				strSQL += "strTrapOIDValue,";
				strSQL += "nTrapArchive,";
				strSQL += "strTrapSysName,";
				strSQL += "strTrapOIDDesc) ";
				
				strSQL += "VALUES(";
				strSQL += "?, ?, ?, ?, ?, ";
				// The archive flag is written as the literal 0, so placeholders 6 and 7 map to the
				// sysName and OID description columns.
				strSQL += "0";
				strSQL += ", ?, ?";
				strSQL += ")";

				stmt = conn.prepareStatement(strSQL);
				stmt.setString(1, String.valueOf(strTrapReceiveTime));
				stmt.setString(2, String.valueOf(trapEvent.getHostIPAddress()));
				stmt.setString(3, String.valueOf(trapEvent.getCommunityName()));
				stmt.setString(4, String.valueOf(trapEvent.getSystemUpTime()));
				stmt.setString(5, String.valueOf(trapEvent.getOIDValue()));
				stmt.setString(6, String.valueOf(trapEvent.getSysName()));
				stmt.setString(7, String.valueOf(trapEvent.getOIDDescription()));
			    stmt.execute();
			    
				bReturn = true;
			    
		        stmt.close();
			}
			catch (SQLException ex)
			{
				System.err.println("Trap event insert failed: " + ex.getMessage());
			}
			
			
			closeDB();
		}

		return bReturn;
	}
	
	
	/**
	 * Inserts one binding row. The id is joined into the SQL as decimal digits, and the other
	 * three values are bound as parameters. SQL errors are swallowed and give false.
	 */
	private boolean insertTrapBinding(int nId, String strIdentifier, String strValue, String strDescription) 
	{
		boolean bReturn = false;
		
		String strSQL = new String();
		PreparedStatement stmt;
		Connection conn;
		getCurrentDateTime();
		
		if( initDBServices() == true )
		{	

			conn = getConnection();

			try
			{
				strSQL = "INSERT INTO trap_bindings_table(";
				strSQL += "nTrapId,";
				strSQL += "strTrapBindIdentifier,";
				strSQL += "strTrapBindValue, ";
				strSQL += "strTrapBindDesc)";
				
				strSQL += " VALUES(";
				strSQL += Integer.toString(nId) + ", ?, ?, ?)";

				stmt = conn.prepareStatement(strSQL);
				stmt.setString(1, String.valueOf(strIdentifier));
				stmt.setString(2, String.valueOf(strValue));
				stmt.setString(3, String.valueOf(strDescription));
			    stmt.execute();
	
			    bReturn = true;
			    
		        stmt.close();
			}
			catch (SQLException ex)
			{
			}
			
			
			closeDB();
		}

		return bReturn;
	}
	
	
	/**
	 * Matches on all three strings. A null argument is bound as the text "null" by String.valueOf.
	 * When several rows match, the loop keeps the id of the last row returned. It returns -1 when
	 * there is no match, no session or an SQL error.
	 */
	public int findTrapId(String strTrapHostIPAddress, String strTrapSystemUpTime, String strTrapOIDValue) {

		int nReturn = -1;
		
		String strSQL = new String();
		PreparedStatement stmt;
		ResultSet resultset;
		Connection conn;
		
		if( initDBServices() == true )
		{	

			strSQL = "SELECT nTrapId from trap_table WHERE strTrapHostIPAddress = ?";
			strSQL += " AND strTrapSystemUpTime = ?";
			strSQL += " AND strTrapOIDValue = ?";
			strSQL += " ";
			
			conn = getConnection();

			try
			{
				
				stmt = conn.prepareStatement(strSQL);
				stmt.setString(1, String.valueOf(strTrapHostIPAddress));
				stmt.setString(2, String.valueOf(strTrapSystemUpTime));
				stmt.setString(3, String.valueOf(strTrapOIDValue));
		        resultset = stmt.executeQuery();
		        
		        while (resultset.next())
		        {
		            nReturn = resultset.getInt("nTrapId");
		        }
	
		        resultset.close();
		        stmt.close();
			}
			catch (SQLException ex)
			{
			}
			
			closeDB();
		}

		return nReturn;
	}
	
	
	/**
	 * Any error or missing row leaves the "Unknown" placeholder.
	 */
	public String findTrapIdDesc(String strTrapOIDValue) 
	{
		String strReturn = "Unknown";
		
		String strSQL = new String();
		PreparedStatement stmt;
		ResultSet resultset;
		Connection conn;
		
		if( initDBServices() == true )
		{	

			strSQL = "SELECT strTrapOIDDesc from trap_oid_lookup_table WHERE strTrapOID = ?";
			strSQL += " ";
			
			conn = getConnection();

			try
			{
				
				stmt = conn.prepareStatement(strSQL);
				stmt.setString(1, String.valueOf(strTrapOIDValue));
		        resultset = stmt.executeQuery();
		        
		        while (resultset.next())
		        {
		            strReturn = resultset.getString("strTrapOIDDesc");
		        }
	
		        resultset.close();
		        stmt.close();
			}
			catch (SQLException ex)
			{
			}
			
			closeDB();
		}

		// Replaces the placeholder with the OID itself. A stored description that is literally
		// "Unknown" is replaced the same way.
		if( strReturn.compareTo("Unknown") == 0 )
			strReturn = strTrapOIDValue;
		
		return strReturn;
	}
		
	
	
	/**
	 * Stores the sysName of the device row for this IP. Only non-empty values count, and with
	 * several rows the last non-empty one wins. It returns false and leaves the field unchanged
	 * when nothing usable is found.
	 */
	public boolean getTrapSystemName(String strTrapIPAddress) {

		boolean bReturn = false;
		
		String strSQL = new String();
		PreparedStatement stmt;
		ResultSet resultset;
		Connection conn;
		String strTempName = new String();
		
		if( initDBServices() == true )
		{	

			strSQL = "SELECT strSysName from device_tree_table WHERE strIPAddress = ?";
			strSQL += " ";
			
			conn = getConnection();

			try
			{
				
				stmt = conn.prepareStatement(strSQL);
				stmt.setString(1, String.valueOf(strTrapIPAddress));
		        resultset = stmt.executeQuery();
		        
		        while (resultset.next())
		        {
		        	strTempName = resultset.getString("strSysName");
		        	if( strTempName.length() > 0 )
		        	{
		        		setTrapSystemName(strTempName);
		        		bReturn = true;
		        	}
		        }
	
		        resultset.close();
		        stmt.close();
			}
			catch (SQLException ex)
			{
			}
			
			closeDB();
		}

		return bReturn;
	}
	
	/**
	 * The integer id is appended as text to a plain Statement. A non-empty description is stored
	 * for getModuleDescription, and with several rows the last one wins.
	 */
	public boolean findModuleIdDescription(int nModuleId) {

		boolean bReturn = false;
		
		String strSQL = new String();
		Statement stmt;
		ResultSet resultset;
		Connection conn;
		String strTempDesc = new String();
		
		if( initDBServices() == true )
		{	

			strSQL = "SELECT strModuleDescription from module_table WHERE nModuleId = ";
			strSQL += nModuleId;
			
			conn = getConnection();

			try
			{
				
				stmt = conn.createStatement();
		        resultset = stmt.executeQuery(strSQL);
		        
		        while (resultset.next())
		        {
		        	strTempDesc = resultset.getString("strModuleDescription");
		        	if( strTempDesc.length() > 0 )
		        	{
		        		setModuleDescription(strTempDesc);
		        		bReturn = true;
		        	}
		        }
	
		        resultset.close();
		        stmt.close();
			}
			catch (SQLException ex)
			{
			}
			
			closeDB();
		}

		return bReturn;
	}
	
	/**
	 * Writes the device description into the same field getTrapSystemName uses. That is why
	 * findTrapSystemName reads one getter after either lookup.
	 */
	public boolean getTrapSystemDescription(String strTrapIPAddress) {

		boolean bReturn = false;
		
		String strSQL = new String();
		PreparedStatement stmt;
		ResultSet resultset;
		Connection conn;
		String strTempDesc = new String();
		
		if( initDBServices() == true )
		{	

			strSQL = "SELECT strDescription from device_tree_table WHERE strIPAddress = ?";
			strSQL += " ";
			
			conn = getConnection();

			try
			{
				
				stmt = conn.prepareStatement(strSQL);
				stmt.setString(1, String.valueOf(strTrapIPAddress));
		        resultset = stmt.executeQuery();
		        
		        while (resultset.next())
		        {
		        	strTempDesc = resultset.getString("strDescription");
		        	if( strTempDesc.length() > 0 )
		        	{
		        		setTrapSystemName(strTempDesc);
		        		bReturn = true;
		        	}
		        }
	
		        resultset.close();
		        stmt.close();
			}
			catch (SQLException ex)
			{
			}
			
			closeDB();
		}

		return bReturn;
	}
	
	/**
	 * Empty until findModuleIdDescription succeeds. After a failed lookup it still holds the
	 * previous module's text.
	 */
	public String getModuleDescription()
    {
        return m_strModuleDescription;
    }
	
	//	Private Getters and Setters
	private int getTrapId()
    {
        return m_nTrapId;
    }
	private void setTrapId(int nValue)
    {
        m_nTrapId = nValue;
    }
	
	
	private String getTrapSystemName()
    {
        return m_strTrapSystemName;
    }

	
    private void setTrapSystemName(String strValue)
    {
        m_strTrapSystemName = strValue;
    }
    
    private void setModuleDescription(String strValue)
    {
        m_strModuleDescription = strValue;
    }
	
}
