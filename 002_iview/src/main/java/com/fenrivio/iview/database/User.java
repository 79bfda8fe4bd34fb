/*
 * Maps rows of user_table to User objects and back: it looks users up by name and password,
 * inserts, updates, deletes and lists them. Each database method gates its work on initDBServices,
 * takes a connection from getConnection, runs one statement, prints any SQLException to standard
 * error and calls closeDB before it returns. getUser and addUser fill the instance's own fields.
 * createUserList fills collUserList, which getJSONUserList then reads, so the list must be built
 * first. createUserAccountInfo stores a JSON string that is read back through
 * getJSONUserAccountInfo.
 */
package com.fenrivio.iview.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Inherits initDBServices, getConnection, closeDB and setErrorMessage from DBServices. Every query
 * method here brackets its work between the first and closeDB.
 */
public class User extends DBServices {
	private int nUserId;
	private String strUserName;
	private String strUserPassword;
	private String strUserEMail;
	private String strUserZipcode;
	private String strUserLevel;
	
	/**
	 * Stays null until createUserList reads at least one row, and getJSONUserList dereferences it
	 * without a check.
	 */
	private ArrayList <User> collUserList;
	/**
	 * Holds the single-account JSON built by createUserAccountInfo, or whatever
	 * setJSONUserAccountInfo last stored.
	 */
	private String strJSONUserAccountInfo;
	/**
	 * Loaded from the nUseLDAP column by getUser only; addUser writes its parameter to the table
	 * without setting this field.
	 */
	private int nUseLDAP;
	
	/** -----------------------------------------------------------------------------
	/** Description:
	/**       Populate the user object's properties with the LDAP user's properties
	/** -----------------------------------------------------------------------------
	/** RETURN VALUE: boolean; always true 
	/** -----------------------------------------------------------------------------**/
	public boolean setLDAPUser(int nUserId, String strUserName, String strUserLevel)
	{
		boolean bReturn = true;
				
		// Touches no database, so password, email and LDAP flag keep whatever values the object
		// already had.
		setUser_id(nUserId);
		setUser_name(strUserName);
		setUser_level(strUserLevel);
		
		return bReturn;
	}
	
	/**
	 * Returns -1 when the name has no row, when initDBServices fails, or when the query throws
	 * before any row is read.
	 */
	public int findUserID(String strUserName)
	{
		int nReturn = -1;
		String		strSQL;
		
		strSQL = new String();
		
		// Make sure we can connect to the database.
		if (initDBServices())  
        {
			strSQL = "SELECT nUserId from user_table WHERE strUserName = ?";
			
			Connection conn = getConnection();
			try
			{
				PreparedStatement stmt = conn.prepareStatement(strSQL);
				stmt.setString(1, strUserName);
				ResultSet resultset = stmt.executeQuery();
				
				// If several rows share the name, each pass overwrites nReturn, so the last row
				// read wins.
				while (resultset.next() )
				{
					nReturn = resultset.getInt("nUserId");					
				}

				// close the result set!!!
				resultset.close();
				stmt.close();
			}
			catch (SQLException E) 
	    	{
				System.err.println("findUserID-SQLException: " + E.getMessage());
				System.err.println("findUserID-SQLState: " + E.getSQLState());
				System.err.println("findUserID-VendorError: " + E.getErrorCode());
	    	}
			
			// Placed after the catch so the database is closed whether or not the query threw.
			closeDB();
        }
		
		return (nReturn);
	}
	
	/**
	 * The name and password are stored on the instance before validation, so they remain set even
	 * when the lookup fails. Both must be non-null, since validateUserParameters calls length() on
	 * them.
	 */
	public boolean getUser(String strUserName,  String strPassword)
	{
		boolean bReturn = false;
		String		strSQL;
		
		strSQL = new String();
		
		// set variables.
		setUser_name(strUserName);
		setUser_password(strPassword);
		
		// check to make sure we have entered in the parameters
		if (validateUserParameters())
		{
			// Make sure we can connect to the database.
			if (initDBServices())  
	        {
				Connection conn = getConnection();
				try
				{
					strSQL = "SELECT nUserId, strUserEMail, strUserLevel, nUseLDAP FROM user_table";
					strSQL += " WHERE strUserName=?";
					strSQL += " AND strUserPassword=?";
					
					PreparedStatement ps = conn.prepareStatement(strSQL);
					
					ps.setString(1, getUser_name());
					ps.setString(2, getUser_password());
					
					// send statement to DBMS
					if ( ps.execute())
			        {
						ResultSet rs = ps.getResultSet();
									       
						if(rs!=null)
						{
							// See if there are records in the result set
							if (rs.isBeforeFirst() && !rs.isAfterLast())
							{
								// Only the first matching row is copied, and any further rows with
								// the same name and password are ignored.
								if (rs.first())
								{
									// just get the first one
									
									setUser_id(rs.getInt("nUserId"));
									setUser_email(rs.getString("strUserEMail"));
									setUser_level(rs.getString("strUserLevel"));
									setUseLDAP(rs.getInt("nUseLDAP"));
									
									bReturn = true;
								}
								else{
									bReturn = false;
								}
							}
							else{
								bReturn = false;
							}
							// close the result set!!!
							rs.close();
							ps.close();
						}
			        }
					else{
						bReturn = false;
					}
				}
				catch (SQLException E) 
		    	{
					System.err.println("getUser-SQLException: " + E.getMessage());
					System.err.println("getUser-SQLState: " + E.getSQLState());
					System.err.println("getUser-VendorError: " + E.getErrorCode());
		    	}
				
				closeDB();
	        }
			else{
				bReturn = false;
			}
		}
		else
		{
			bReturn = false;
			
		}
		
		return (bReturn);
		
	}
	
	/**
	 * Overwrites all four columns for the row with nUserId, but leaves this object's fields
	 * unchanged. It reports true whenever executeUpdate does not throw, even if no row has that
	 * id, because the affected-row count is not read.
	 */
	public boolean setUserAccountInfo(int nUserId, String strUserName, String strUserPassword, String strUserEmail, String strUserLevel)
	{
		boolean bReturn = false;
		String		strSQL;
		
		strSQL = new String();
		// setting up variables;
		User tempUser = null;
		String strTempJSON = "";
				
		// Make sure we can connect to the database.
		if (initDBServices())  
        {
			Connection conn = getConnection();
			try
			{
				strSQL = "UPDATE user_table SET ";
					strSQL += "strUserName=?"; 
					strSQL += ", strUserPassword=?";
					strSQL += ", strUserEMail=?";
					strSQL += ", strUserLevel=?";
					strSQL += " WHERE nUserId=?";
					
					PreparedStatement ps = conn.prepareStatement(strSQL);
					
					ps.setString(1,  strUserName);
					ps.setString(2,  strUserPassword);
					ps.setString(3,  strUserEmail);
					ps.setString(4,  strUserLevel);
					ps.setInt(5, nUserId);
					

					ps.executeUpdate();
					
					bReturn = true;
					ps.close();
				
			}
			catch (SQLException E) 
	    	{
				System.err.println("setUserAccountInfo-SQLException: " + E.getMessage());
				System.err.println("setUserAccountInfo-SQLState: " + E.getSQLState());
				System.err.println("setUserAccountInfo-VendorError: " + E.getErrorCode());
	    	}
			
				closeDB();
		
        }
		
		
		return (bReturn);
		
	}

	/**
	 * Reads the row for nUserId and builds a one-element JSON array under "MyAccount". Example:
	 * name ann, password pw, email e, level admin gives {"MyAccount"
	 * :[{"UserName":"ann","UserPassword":"pw","UserEmail":"e","UserLevel":"admin"}]} after a
	 * leading space.
	 */
	public boolean createUserAccountInfo( int nUserId)
	{
		boolean bReturn = false;
		String		strSQL;
		
		strSQL = new String();
		
		// setting up variables;
		User tempUser = null;
		String strTempJSON = "";
		
		// Make sure we can connect to the database.
		if (initDBServices())  
        {
			// The id is an int, so it is appended into the SQL text directly rather than bound as
			// a parameter.
			strSQL = "SELECT nUserId, strUserName, strUserPassword, strUserEMail, strUserLevel FROM user_table WHERE nUserId = " + nUserId;
			
			Connection conn = getConnection();
			try
			{
				Statement stmt = conn.createStatement();
				ResultSet resultset = stmt.executeQuery(strSQL);
				
				// Each row replaces tempUser, so if the id matched more than once the last row is
				// the one serialized.
				while (resultset.next() )
				{
					tempUser = new User();
					
					if (tempUser != null)
					{
						tempUser.setUser_id( resultset.getInt("nUserId") );
						tempUser.setUser_name(resultset.getString("strUserName") );
						tempUser.setUser_password(resultset.getString("strUserPassword") );
						tempUser.setUser_email(resultset.getString("strUserEMail") );
						tempUser.setUser_level(resultset.getString("strUserLevel") );
					}
				}
				
				// tempUser is still null when no row matched, so the method returns false and the
				// stored JSON keeps its previous value.
				if (tempUser != null)
				{
					strTempJSON = "";
					
					strTempJSON = " {\"MyAccount\" :[";
					// Values are concatenated without escaping, and unlike getJSONUserList this
					// object carries no UserId.
					strTempJSON = strTempJSON + "{\"UserName\":\"" + tempUser.getUser_name() + "\",\"UserPassword\":\"" + tempUser.getUser_password() +"\",\"UserEmail\":\"" + tempUser.getUser_email() + "\",\"UserLevel\":\"" + tempUser.getUser_level()  + "\"}";
					strTempJSON = strTempJSON + "]}";
					
					setJSONUserAccountInfo(strTempJSON);
					bReturn = true;
				}

				// close the result set!!!
				resultset.close();
				stmt.close();
			}
			catch (SQLException E) 
	    	{
				System.err.println("createUserAccountInfo-SQLException: " + E.getMessage());
				System.err.println("createUserAccountInfo-SQLState: " + E.getSQLState());
				System.err.println("createUserAccountInfo-VendorError: " + E.getErrorCode());
	    	}
			
			closeDB();
        }
		
		
		return (bReturn);
		
	}
	
	/**
	 * Loads every row except nUseLDAP into a fresh list. The 100 is only an initial capacity, not
	 * a limit.
	 */
	public boolean createUserList()
	{
		boolean bReturn = false;
		String strSQL;
		int nListSize;
		
		strSQL = new String();
		nListSize = 0;
		
		// setting up variables;
		ArrayList<User> tempUserList = new ArrayList<User>(100);
		
		if (tempUserList != null)
		{
			// Make sure we can connect to the database.
			if (initDBServices())  
	        {
				strSQL = "SELECT nUserId, strUserName, strUserPassword, strUserEMail, strUserLevel FROM user_table";
				
				Connection conn = getConnection();
				try
				{
					Statement stmt = conn.createStatement();
					ResultSet resultset = stmt.executeQuery(strSQL);
					
					while (resultset.next() )
					{
						User tempUser = new User();
						
						if (tempUser != null)
						{
							tempUser.setUser_id( resultset.getInt("nUserId") );
							tempUser.setUser_name(resultset.getString("strUserName") );
							tempUser.setUser_password(resultset.getString("strUserPassword") );
							tempUser.setUser_email(resultset.getString("strUserEMail") );
							tempUser.setUser_level(resultset.getString("strUserLevel") );
							
							tempUserList.add(tempUser);
							
							nListSize = nListSize + 1;
						}
					}
					
					// On an empty table it returns false, and collUserList keeps its previous
					// value, which is null on a new object.
					if (nListSize > 0)
					{
						setCollUserList(tempUserList);
						bReturn = true;
					}
	
					// close the result set!!!
					resultset.close();
					stmt.close();
				}
				catch (SQLException E) 
		    	{
					System.err.println("createUserList-SQLException: " + E.getMessage());
					System.err.println("createUserList-SQLState: " + E.getSQLState());
					System.err.println("createUserList-VendorError: " + E.getErrorCode());
		    	}
				
				closeDB();
	        }
		}
		
		return (bReturn);
		
	}
	
	/**
	 * Serializes collUserList under "MyAccount", with each user's id quoted as a string. The local
	 * variable shadows the field, and createUserList must have succeeded first or size() is called
	 * on null.
	 */
	public String getJSONUserList()
	{
		String strJSONResults = "";
		
		int nTempGroupMembersId = -1;
		String strTempGroupMembersName = "";
		String strTempRow = "";
		int nCountOfGroupMembers = 1;
		int nTotalGroupMembers = 0;
		
		strJSONResults = " {\"MyAccount\" :[";
		
		ArrayList<User> collUserList = getCollUserList();
		nTotalGroupMembers = collUserList.size();
		
		Iterator<User> iterator = collUserList.iterator();
		User tempUser = null;

		while( iterator.hasNext() ) 
        {
			tempUser = iterator.next();
			
			// the last row gets no trailing comma
			if (nCountOfGroupMembers == (nTotalGroupMembers))
			{
				strTempRow = "{\"UserId\":\"" + Integer.toString(tempUser.getUser_id())  + "\",\"UserName\":\"" + tempUser.getUser_name() + "\",\"UserPassword\":\"" + tempUser.getUser_password() +"\",\"UserEmail\":\"" + tempUser.getUser_email() + "\",\"UserLevel\":\"" + tempUser.getUser_level()  + "\"}";
			}
			else{
				strTempRow = "{\"UserId\":\"" + Integer.toString(tempUser.getUser_id())  + "\",\"UserName\":\"" + tempUser.getUser_name() + "\",\"UserPassword\":\"" + tempUser.getUser_password() +"\",\"UserEmail\":\"" + tempUser.getUser_email() + "\",\"UserLevel\":\"" + tempUser.getUser_level()  + "\"},";
			}
			
			strJSONResults = strJSONResults +  strTempRow;
			nCountOfGroupMembers = nCountOfGroupMembers + 1;
	
		}

		strJSONResults = strJSONResults + "]}";
    		
		return (strJSONResults);	
	}
	
	public boolean addUser(String strUserName, String strPassword, String strEMail, String strLevel, int nUseLDAP)
	{
		boolean bReturn = false;
		String		strSQL;
		
		strSQL = new String();	

		// set variables.
		setUser_name(strUserName);
		setUser_password(strPassword);
		setUser_email(strEMail);	
		setUser_level(strLevel);
		
		// The duplicate check opens and closes its own database session before this method opens
		// another for the insert.
		if (!checkForDuplicateUserName())
		{
			
			// Make sure we can connect to the database.
			if (initDBServices())  
			{
					Connection conn = getConnection();
					try
					{
						strSQL = "INSERT INTO user_table(strUserName, strUserPassword, strUserEMail, strUserLevel, nUseLDAP)";
						strSQL = strSQL + " VALUES(?, ?, ?, ?, ?";
						strSQL = strSQL + " )";
									
						PreparedStatement stmt = conn.prepareStatement(strSQL);
						stmt.setString(1, getUser_name());
						stmt.setString(2, getUser_password());
						stmt.setString(3, getUser_email());
						stmt.setString(4, getUser_level());
						stmt.setInt(5, nUseLDAP);
						// Returns true once execute() completes without throwing, and nUseLDAP
						// goes to the table only, not to the instance field.
						stmt.execute();
	
						bReturn = true;
						stmt.close();
					}
					catch (SQLException E) 
			    	{
						System.err.println("addUser-SQLException: " + E.getMessage());
						System.err.println("addUser-SQLState: " + E.getSQLState());
						System.err.println("addUser-VendorError: " + E.getErrorCode());
			    	}
					
					closeDB();
			}
		}
		else{
			// Only the duplicate case sets an error message; a failed initDBServices or an SQL
			// error returns false without one.
			setErrorMessage("ERROR: The User Name '" + strUserName + "' already exists.");
		}
		
		return (bReturn);
		
	}
	
	/**
	 * Deletes preference rows before the user row. The result reflects only the user-row delete,
	 * and the preference delete's outcome is discarded.
	 */
	public boolean deleteUser(int nUserId)
	{
		boolean bReturn = false;
		
		deleteUserPreferences(nUserId);
		bReturn = deleteUserData(nUserId);
		
		return (bReturn);
	}
	
	public boolean deleteUserData(int nUserId)
	{
		boolean bReturn = false;
		String		strSQL;
		
		strSQL = new String();
		
		// Make sure we can connect to the database.
		if (initDBServices())  
        {
			Connection conn = getConnection();
			try
			{
				// Reports true even when no row had this id, since the execute result and update
				// count are not checked.
				strSQL = "DELETE FROM user_table WHERE nUserId = " + Integer.toString(nUserId);
				
				Statement stmt = conn.createStatement();
				stmt.execute(strSQL);

				bReturn = true;
				stmt.close();
			}
			catch (SQLException E) 
	    	{
				System.err.println("deleteUser-SQLException: " + E.getMessage());
				System.err.println("deleteUser-SQLState: " + E.getSQLState());
				System.err.println("deleteUser-VendorError: " + E.getErrorCode());
	    	}
			
			closeDB();
        }
	
		
		return (bReturn);
		
	}
	
	public boolean deleteUserPreferences(int nUserId)
	{
		boolean bReturn = false;
		String		strSQL;
		
		strSQL = new String();
		
		// Make sure we can connect to the database.
		if (initDBServices())  
        {
			Connection conn = getConnection();
			try
			{
				// Removes only this user's preference rows whose nGroupId is 0; rows with any
				// other nGroupId are left in place.
				strSQL = "DELETE FROM user_preferences_table WHERE nGroupId = 0 AND nUserId = " + Integer.toString(nUserId);
				
				Statement stmt = conn.createStatement();
				stmt.execute(strSQL);
				
				bReturn = true;
				stmt.close();
			}
			catch (SQLException E) 
	    	{
				System.err.println("deleteUser-SQLException: " + E.getMessage());
				System.err.println("deleteUser-SQLState: " + E.getSQLState());
				System.err.println("deleteUser-VendorError: " + E.getErrorCode());
	    	}
			
			closeDB();
        }
	
		
		return (bReturn);
		
	}
	
	/**
	 * Treats only a row with the same name and a different id as a duplicate, so a user keeping
	 * their own name is not flagged. Example: name bob exists with ids 4 and 7; usrId 4 gives true
	 * because of 7, while with only id 4 present it gives false. It also returns false when the
	 * database cannot be opened.
	 */
	public boolean check_ForDuplicateUserName(int usrId, String name)
	{
		boolean bReturn = false;
		
		String		strSQL;
		
		strSQL = new String();
		
		// Make sure we can connect to the database.
		if (initDBServices())  
        {
			Connection conn = getConnection();
			try
			{
				strSQL = "SELECT nUserId FROM user_table";
				strSQL = strSQL + " WHERE strUserName = ?";
				
					PreparedStatement stmt = conn.prepareStatement(strSQL);
					stmt.setString(1, name);
					ResultSet resultset = stmt.executeQuery();
					
					// a duplicate is any other user with the same name
					while (resultset.next() )
					{
						if ((resultset.getInt("nUserId")) != usrId)
						{
							bReturn = true;						
						}
					}					
					
					// close the result set!!!
					resultset.close();
					stmt.close();		
			}
			catch (SQLException E) 
			{
				System.err.println("checkForDuplicateUserName-SQLException: " + E.getMessage());
				System.err.println("checkForDuplicateUserName-SQLState: " + E.getSQLState());
				System.err.println("checkForDuplicateUserName-VendorError: " + E.getErrorCode());
			}
		
			closeDB();
        }
		return (bReturn);		
	}

	
	/**
	 * Matches on the current strUserName field and ignores ids, so any existing row with that name
	 * counts. It returns false on SQL errors or when initDBServices fails, which addUser then
	 * reads as no duplicate.
	 */
	public boolean checkForDuplicateUserName()
	{
		boolean bReturn = false;
		
		String		strSQL;
		
		strSQL = new String();
		
		// Make sure we can connect to the database.
		if (initDBServices())  
        {
			Connection conn = getConnection();
			try
			{
				strSQL = "SELECT nUserId FROM user_table";
				strSQL = strSQL + " WHERE strUserName = ?";
				
				PreparedStatement stmt = conn.prepareStatement(strSQL);
				stmt.setString(1, getUser_name());
				if ( stmt.execute())
		        {
					ResultSet rs = stmt.getResultSet();
							       
					if(rs!=null)
					{
						// See if there are records in the result set
						if (rs.isBeforeFirst() && !rs.isAfterLast())
						{
							if (rs.first())
							{
								bReturn = true;
							}
						}
						// close the result set!!!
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
		
		return (bReturn);
	}
	
	// get functions
	public int getUser_id() { return nUserId; }
	public String getUser_name() { return strUserName; }
	public String getUser_password() { return strUserPassword; }
	public String getUser_email() { return strUserEMail; }
	public String getUser_zipcode() { return strUserZipcode; }
	public String getUser_level() { return strUserLevel; }
	/**
	 * Returns the list itself, not a copy, so changes a caller makes show up in later
	 * getJSONUserList output.
	 */
	public ArrayList<User> getCollUserList() { return collUserList; }
	public String getJSONUserAccountInfo() { return strJSONUserAccountInfo; }
	public int getUseLDAP() { return nUseLDAP; }
	
	/**
	 * Fails for an empty name or password; a null value throws NullPointerException instead of
	 * returning false.
	 */
	private boolean validateUserParameters()
	{
		boolean bReturn = true;
		
		String strTempUserName = getUser_name();
		String strTempPassword = getUser_password();
		
		if (strTempUserName.length() <= 0 || strTempPassword.length() <= 0)
		{
			bReturn = false;
		}
			
		return (bReturn);
	}
	
	// set functions
	private void setUser_id(int user_id) { nUserId = user_id; }
	private void setUser_name(String user_name) { strUserName = user_name; }
	private void setUser_password(String user_password) { strUserPassword = user_password; }
	private void setUser_email(String user_email) { strUserEMail = user_email; }
	private void setUser_zipcode(String user_zipcode) { strUserZipcode = user_zipcode; }
	/**
	 * Unlike the other field setters this one is public, so callers can change the level in memory
	 * without touching the table.
	 */
	public void setUser_level(String strValue) { strUserLevel = strValue; }
	
	// mutator functions
	private void setCollUserList(ArrayList<User> collUserList) { this.collUserList = collUserList; }
	/**
	 * Public, so a caller can replace the JSON that createUserAccountInfo produced.
	 */
	public void setJSONUserAccountInfo(String strAccountInfo) { strJSONUserAccountInfo = strAccountInfo; }
	private void setUseLDAP(int nValue) { this.nUseLDAP = nValue; }
}
