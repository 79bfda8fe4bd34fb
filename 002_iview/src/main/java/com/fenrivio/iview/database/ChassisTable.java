/*
 * Reads chassis details from the database by integer ids, storing each found value in a field for
 * callers to read through the getters afterwards. Each of the three lookups opens the database
 * with initDBServices, builds its query by appending the id, copies the matching column into a
 * field, calls closeDB and returns whether any row matched. The fields keep whatever the last
 * successful lookup stored, so a getter must be called after its matching lookup. The module image
 * lookup falls back to a default image path, so it never leaves that field unset after it runs.
 */
package com.fenrivio.iview.database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class ChassisTable extends DBServices
{
	/**
	 * Set only by getChassisFilenameFromDB, and only when a row is found, so it holds the id of
	 * the last successful filename lookup.
	 */
	private int nChassisTypeId;		// Chassis type id 
	private int nStandaloneModuleId;
	private String strChassisFilename;	// Chassis filename to use
	private String strChassisModuleImage;
	
	/* ----------------------------------------------------------
	 * 
	 * Method: getChassisFilenameFromDB
	 * 
	 * Description: Gets the chassis filename for this chassis type
	 *  
	 * ----------------------------------------------------------
	*/
	public boolean getChassisFilenameFromDB(int nChassisTypeId) {
		boolean bReturn = false;
		String strSQL = new String();
		String strResults = "";

		if (initDBServices("ChassisTable.getChassisFilenameFromDB")) {
			strSQL = "SELECT strFilename from chassis_table WHERE nChassisTypeId = ";
			strSQL += nChassisTypeId;
			
			Connection conn = getConnection();

			try
			{
				Statement stmt = conn.createStatement();
				ResultSet resultset = stmt.executeQuery(strSQL);
				// Each matching row overwrites the fields, so with several rows the last one wins;
				// with none the fields keep their earlier values and false is returned.
				while (resultset.next())
				{
					strResults = resultset.getString("strFilename");
					setChassisFilename(strResults);
					// The type id is stored together with the filename, so getChassisTypeId and
					// getChassisFilename always describe the same lookup.
					setChassisTypeId(nChassisTypeId);
					bReturn = true;
				}
				resultset.close();
				stmt.close();
			}
			catch (SQLException E) 
			{
				System.err.println("getChassisFilenameFromDB-SQLException: " + E.getMessage());
				System.err.println("getChassisFilenameFromDB-SQLState: " + E.getSQLState());
				System.err.println("getChassisFilenameFromDB-VendorError: " + E.getErrorCode()); 
			} 

			// closeDB runs after the catch, so it is also reached when the query throws an
			// SQLException.
			closeDB();

		}

		return bReturn;
	}

	/* ----------------------------------------------------------
	 * 
	 * Method: getStandaloneModuleIdFromDB
	 * 
	 * Description: Gets the standalone module id for this chassis type
	 *  
	 * ----------------------------------------------------------
	*/
	public boolean getStandaloneModuleIdFromDB(int nChassisTypeId) {
		boolean bReturn = false;
		String strSQL = new String();
		String strResults = "";
		// The -1 is never stored by itself; with no matching row, nStandaloneModuleId keeps its
		// previous value, which is 0 on a new object.
		int nResults = -1;

		if (initDBServices()) {
			strSQL = "SELECT nModuleTypeId from chassis_table WHERE nChassisTypeId = ";
			strSQL += nChassisTypeId;
			
			Connection conn = getConnection();

			try
			{
				Statement stmt = conn.createStatement();
				ResultSet resultset = stmt.executeQuery(strSQL);
				while (resultset.next())
				{
					nResults = resultset.getInt("nModuleTypeId");
					setStandaloneModuleId(nResults);
					bReturn = true;
				}
				resultset.close();
				stmt.close();
			}
			catch (SQLException E) 
			{
				System.err.println("getChassisFilenameFromDB-SQLException: " + E.getMessage());
				System.err.println("getChassisFilenameFromDB-SQLState: " + E.getSQLState());
				System.err.println("getChassisFilenameFromDB-VendorError: " + E.getErrorCode()); 
			} 

			closeDB();

		}

		return bReturn;
	}

	/* ----------------------------------------------------------
	 * 
	 * Method: getChassisModuleImageFromDB
	 * 
	 * Description: Gets the appropriate module image from the
	 * 		h_ or v_chassis_images_table depending on orientation,
	 * 		falling back to a default image
	 *  
	 * ----------------------------------------------------------
	*/
	public boolean getChassisModuleImageFromDB(int nModuleId, int nOrientation) {
		boolean bReturn = false;
		String strSQL = new String();
		String strResults = "";


		if (initDBServices()) {
			// Only 0 selects the h_ table; any other value, for example 1 or -1, selects the v_
			// table.
			if (nOrientation == 0) {
				strSQL = "SELECT strModuleChassisImage from h_chassis_images_table WHERE nModuleId = ";
			}
			else {
				strSQL = "SELECT strModuleChassisImage from v_chassis_images_table WHERE nModuleId = ";
			}
			strSQL += nModuleId;
			
			Connection conn = getConnection();

			try
			{
				Statement stmt = conn.createStatement();
				ResultSet resultset = stmt.executeQuery(strSQL);
				while (resultset.next())
				{
					strResults = resultset.getString("strModuleChassisImage");
					setChassisModuleImage(strResults);
					bReturn = true;
				}
				resultset.close();
				stmt.close();
			}
			catch (SQLException E) 
			{
				System.err.println("getChassisFilenameFromDB-SQLException: " + E.getMessage());
				System.err.println("getChassisFilenameFromDB-SQLState: " + E.getSQLState());
				System.err.println("getChassisFilenameFromDB-VendorError: " + E.getErrorCode()); 
			} 

			closeDB();

		}

		// This is reached when no row matched, the query threw, or initDBServices failed. The
		// default is picked by the same orientation test, 0 giving b-none.gif and anything else
		// bv-none.gif, and bReturn is forced to true, so the return value cannot tell a found
		// image from the default.
		if (!bReturn) {
			if (nOrientation == 0) {
				setChassisModuleImage("templates/mc/chassis/images/b-none.gif");
			}
			else {
				setChassisModuleImage("templates/mc/chassis/images/bv-none.gif");
			}
			bReturn = true;
		}
		
		return bReturn;
	}

	// -----------------------------------------------------------------
	//	Methods for getting Chassis Attributes
	// -----------------------------------------------------------------
	public int getChassisTypeId()
	{
		return nChassisTypeId;
	}

	public int getStandaloneModuleId() {
		return nStandaloneModuleId;
	}
	
	public String getChassisFilename()
	{
		return strChassisFilename;
	}
	
	public String getChassisModuleImage()
	{
		return strChassisModuleImage;
	}

	// -----------------------------------------------------------------
	//	Methods for setting Chassis attributes
	// -----------------------------------------------------------------
	private void setChassisTypeId(int nValue)
	{
		nChassisTypeId = nValue;
	}
	
	private void setStandaloneModuleId(int nValue) {
		nStandaloneModuleId = nValue;
	}
	
	private void setChassisFilename(String strValue)
	{
		strChassisFilename = strValue;
	}
	
	/**
	 * Public, unlike the other setters, so callers can replace the image after a lookup; the next
	 * lookup overwrites it.
	 */
	public void setChassisModuleImage(String strValue)
	{
		strChassisModuleImage = strValue;
	}
	
}
