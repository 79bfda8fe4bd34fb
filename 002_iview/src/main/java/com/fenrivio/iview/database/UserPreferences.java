package com.fenrivio.iview.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/*
 * Defines the User model relative to MySQL database.
 */
public class UserPreferences extends DBServices {
	
    // These fields are used to hold data by retrieve and set member calls.
	
    private String strSetCommunity = new String();
    /**
     * These three members hold the results of the last successful getUserCommunityStrings call,
     * and they stay empty or 0 until one succeeds.
     */
    private String strGetCommunity = new String();
    private int nUserId = 0;

    // The JSON string built from the last community string query
    private String strJSONUserPreferencesInfo;

    
    /**
     * Both page sizes read 0 until the matching get method succeeds or a setter is called.
     */
    private int m_nAlertsPerPage = 0;
    private int m_nUpdatesPerPage = 0;
    
    
    
 	 /**
	  * Stores the user's alerts-per-page preference
	  * @return True if the user exists and the update succeeded, otherwise false
	  */
    public boolean setUserAlertsPerPage(int nUserId, int nAlertsPerPage ) {
    	
    	boolean bReturn = false;
    	String strTempSQL;

    	// A user with no preferences row gets false; unlike setUserCommunityStringPreferences,
    	// this method never inserts a row.
    	if(checkIfUserExists(nUserId)) {
    		// Both values are ints, so only digits and a minus sign can enter the text; for 25
    		// alerts and user 7 this builds "UPDATE user_preferences_table SET nAlertsPerPage = 25
    		// WHERE nUserId = 7".
    		strTempSQL = "UPDATE user_preferences_table SET nAlertsPerPage = ";
    		strTempSQL = strTempSQL + Integer.toString(nAlertsPerPage);
    		strTempSQL = strTempSQL + " WHERE nUserId = ";
    		strTempSQL = strTempSQL + Integer.toString(nUserId);
    		
    		// The result of runUpdateStatement is returned unchanged.
    		bReturn = runUpdateStatement(strTempSQL);
    	}
    	else {
    		bReturn = false;
    	}
    	
    	return bReturn;
    }

 	 /**
	  * Stores the user's updates-per-page preference
	  * @return True if the user exists and the update succeeded, otherwise false
	  */
    public boolean setUserUpdatesPerPage(int nUserId, int nAlertsPerPage ) {
    	
    	boolean bReturn = false;
    	String strTempSQL;

    	// A user with no preferences row gets false and no row is created.
    	if(checkIfUserExists(nUserId)) {
    		// Here the parameter named nAlertsPerPage carries the updates-per-page value.
    		strTempSQL = "UPDATE user_preferences_table SET nUpdatesPerPage = ";
    		strTempSQL = strTempSQL + Integer.toString(nAlertsPerPage);
    		strTempSQL = strTempSQL + " WHERE nUserId = ";
    		strTempSQL = strTempSQL + Integer.toString(nUserId);
    		
    		bReturn = runUpdateStatement(strTempSQL);
    	}
    	else {
    		bReturn = false;
    	}
    	
    	return bReturn;
    }

	 /**
	  * Reads the user's alerts-per-page preference into the m_nAlertsPerPage member
	  * @return True if the preference was read, otherwise false
	  */
    public boolean getUserAlertsPerPage(int nUserId) {
    	
    	boolean bReturn = false;
    	String strTempSQL;
    	
    	if(checkIfUserExists(nUserId)) {
    		strTempSQL = "SELECT nAlertsPerPage from user_preferences_table where nUserId = ";
    		strTempSQL = strTempSQL + Integer.toString(nUserId);
    		// m_nAlertsPerPage changes only when the read succeeds; on failure it keeps its
    		// previous value.
    		if(getSingleIntegerItem(strTempSQL,"nAlertsPerPage") ) {
        		setAlertsPerPage(getIntegerResults());
        		bReturn = true;
    		}
    	}
    	
    	return bReturn;
    }

	 /**
	  * Reads the user's updates-per-page preference into the m_nUpdatesPerPage member
	  * @return True if the preference was read, otherwise false
	  */
    public boolean getUserUpdatesPerPage(int nUserId) {
    	
    	boolean bReturn = false;
    	String strTempSQL;
    	
    	if(checkIfUserExists(nUserId)) {
    		strTempSQL = "SELECT nUpdatesPerPage from user_preferences_table where nUserId = ";
    		strTempSQL = strTempSQL + Integer.toString(nUserId);
    		// m_nUpdatesPerPage changes only when the read succeeds; on failure it keeps its
    		// previous value.
    		if(getSingleIntegerItem(strTempSQL,"nUpdatesPerPage") ) {
        		setUpdatesPerPage(getIntegerResults());
        		bReturn = true;
    		}
    	}

    	return bReturn;
    }

    /**
     * Updates the user's community strings, or inserts them if the user has no preferences yet.
     *
     * @param nUserId User Id member value for User's settings
     * @param strSetCommunity New Set String setting.
     * @param strGetCommunity New Get String setting.
     * @return Returns true if stored, false if not, or if a problem occurred.
     */
    public boolean setUserCommunityStringPreferences(int nUserId, String strSetCommunity, String strGetCommunity) {
    	
    	boolean bReturn = false;
    	
    	if(checkIfUserExists(nUserId)) {
    		bReturn = updateDefaultCommunityStrings(nUserId,strSetCommunity,strGetCommunity);
    	}
    	else {
    		// A false existence check, including one caused by an unavailable database, leads here
    		// to an INSERT rather than an UPDATE.
    		bReturn = setDefaultCommunityStrings(nUserId,strSetCommunity,strGetCommunity);
    	}

    	return bReturn;
    }



    /**
     * Retrieves the Set and Get community strings from the database for the supplied user id.
     *
     * @param nUserId User Id member value for User's settings
     * @return Returns true if found, otherwise false.
     */
    public boolean getUserCommunityStringPrefrences(int nUserId) {
    	
    	boolean bReturn = false;
    	
    	// On false the community members and JSON string keep whatever the last successful query
    	// left there.
    	bReturn = getUserCommunityStrings(nUserId);

        return bReturn;
    }

    /**
     * Returns the Set Community string field's value from the last run query.
     * @return Last Set Community SQL query's value.
     */
    public String getSetCommunityString() {
        return strSetCommunity;
    }

    /**
     * Returns the Get Community string field's value from the last run query.
     * @return Last Get Community SQL query's value.
     */
    public String getGetCommunityString() {
        return strGetCommunity;
    }

    /**
     * Returns the User Id field's value from the last run query.
     * @return Last User Id SQL query's value.
     */
    public int getUserId() {
        return nUserId;
    }

    /**
     * Returns the string of JSON data retrieved by the last run query, representing the user's unique preferences.
     *
     * @return Last run query's JSON string describing the user's account information.
     */
    public String getJSONUserPreferencesInfo() {
        return strJSONUserPreferencesInfo;
    }

    /**
     * Retrieves the value of the alerts-per-page preference for an iView deployment.
     * @return Value present in the members m_nAlertsPerPage variable.
     */
	public int getAlertsPerPage() {
		return m_nAlertsPerPage;
	}

    /**
     * Retrieves the value of the updates-per-page preference for an iView deployment.
     * @return Value present in the members m_nUpdatesPerPage variable.
     */
	public int getUpdatesPerPage() {
		return m_nUpdatesPerPage;
	}
	


    /**
     * Checks if a user already has a row in the user preferences table.
     * @return True if user exists, otherwise false.
     */
    private boolean checkIfUserExists(int nUserId) {
        boolean bReturn = false;
        String strSQL = new String();
        ResultSet resultset;
        int nTempUserId = -1;

        // If the database cannot be initialised, no query runs and the user counts as absent.
        if (initDBServices()) {
        	
        	strSQL = "SELECT nUserId from user_preferences_table WHERE nUserId = ";
        	strSQL = strSQL + Integer.toString(nUserId);
        	
        	// The standard method call to get a connection to iview:
        	
        	Connection conn = getConnection();
        	
        	// SQL errors are printed and swallowed, so callers see a failure only as a false
        	// return.
        	try {
        		// Creates a statement to issue the SQL command:
        		Statement stmt = conn.createStatement();
        		
        		// Executes a query and associates it with a resultset:
        		resultset = stmt.executeQuery(strSQL);
        		
        		// Reads all the records:
        		while (resultset.next()) {
        			// Extracts the nUserId field by name:
        			nTempUserId = resultset.getInt("nUserId");
        		}

        		// closing the resultset which contains all the data from the query:
        		resultset.close();
        		// closing the statement:
        		stmt.close();
        		
        	} catch (SQLException E) {
        		// catches and displays the SQL error messages
        		System.err.println("checkIfUserExists-SQLException: " + E.getMessage());
        		System.err.println("checkIfUserExists-SQLState: " + E.getSQLState());
        		System.err.println("checkIfUserExists-VendorError: " + E.getErrorCode());
        	}
        	// The catch does not rethrow, so closeDB runs whether or not the query threw.
        	closeDB();
        }

        // nTempUserId keeps its starting value unless a row came back, so an unavailable database,
        // a thrown SQLException or an empty result all make this return false.
        if(nUserId == nTempUserId) {
        	bReturn = true;
        }
        
        return bReturn;
    }
    
    /**
     * Retrieves the Set and Get community strings from the database for the supplied user id
     * and builds the JSON preferences string from them.
     *
     * @param nUserId User Id member value for User's settings
     * @return Returns true if found, otherwise false.
     */
    public boolean getUserCommunityStrings(int nUserId) {
        boolean bReturn = false;
        String strSQL = new String();
        String strTempJSON = new String();

        // If the database cannot be initialised, nothing is queried and the members are left
        // untouched.
        if (initDBServices()) {
            // The standard method call to get a connection to iview:
            Connection conn = getConnection();

            try {
                // Creates an SQL expression:
                strSQL = "SELECT nUserId, strSETCommunity, strGETCommunity FROM user_preferences_table";
                strSQL += " WHERE nUserId = ";
                strSQL += Integer.toString(nUserId);

                // Creates a statement to issue the SQL command:
                Statement stmt = conn.createStatement();

                // Executes a query and associates it with a resultset:
                if (stmt.execute(strSQL)) {

                    // Gets resultset from statement:
                    ResultSet rs = stmt.getResultSet();
                    if (rs != null) {
                        // isBeforeFirst is true only when the result set has at least one row and
                        // the cursor has not moved, so an empty result leaves bReturn false and
                        // the members unchanged.
                        if (rs.isBeforeFirst() && !rs.isAfterLast()) {
                            if (rs.first()) {
                            	// The members change only when a row is found; otherwise they keep
                            	// the values from the last successful query.
                            	setUserId(rs.getInt("nUserId"));
                                setSetCommunityString(rs.getString("strSETCommunity"));
                                setGetCommunityString(rs.getString("strGETCommunity"));
                                // The stored strings go into the JSON with quotes, backslashes and
                                // control characters escaped, with a leading
                                // space; for "a" and "b" this gives ' {"UserAccount"
                                // :{"SETCommunity":"a","GETCommunity":"b"}}'.
                                strTempJSON = " {\"UserAccount\" :";
                                strTempJSON += "{\"SETCommunity\":\"" + escapeJSON(this.getSetCommunityString()) + "\",";
                                strTempJSON += "\"GETCommunity\":\"" + escapeJSON(this.getGetCommunityString()) + "\"}";
                                strTempJSON += "}";
                                setJSONUserPreferencesInfo(strTempJSON);
                                strTempJSON = "";
                                bReturn = true;
                            }
                       }
                        
                        // closing the resultset:
                        rs.close();
                        // closing the statement:
                        stmt.close();
                        }
                }

            } catch (SQLException E) {
                // catches and displays the SQL error messages
                System.err.println("getUserCommunityStrings-SQLException: " + E.getMessage());
                System.err.println("getUserCommunityStrings-SQLState: " + E.getSQLState());
                System.err.println("getUserCommunityStrings-VendorError: " + E.getErrorCode());
            }
            closeDB();
        }

        return bReturn;
    }
    
    /**
     * Supply default values to JSON string member for return to calling function
     *
     * @return Returns true
     */
    public boolean createDefaultCommunityStringsForNoUser() {

        boolean bReturn = true;

        String strTempJSON = new String();

        // This never touches the database and always returns true; the result is ' {"UserAccount"
        // :{"SETCommunity":"public","GETCommunity":"public"}}'.
        strTempJSON = " {\"UserAccount\" :";
        strTempJSON += "{\"SETCommunity\":\"public\",";
        strTempJSON += "\"GETCommunity\":\"public\"}";
        strTempJSON += "}";
        setJSONUserPreferencesInfo(strTempJSON);
        strTempJSON = "";

        return bReturn;
    }
    
    
    
    /**
     * Sets the default community strings for the supplied user id.
     *
     * @param nUserId App_User member value for User's settings
     * @param strSetCommunity New Set String setting.
     * @param strGetCommunity New Get String setting.
     * @return Returns true if installed into database, false if not, or if a problem occurred.
     */
    private boolean setDefaultCommunityStrings(int nUserId, String strSetCommunity, String strGetCommunity) {
        boolean bReturn = false;
        String strSQL = new String();


        // Check to insure that the database is available:
        if (initDBServices()) {

            // The standard method call to get a connection to iview:
            Connection conn = getConnection();

            try {

                // Creates an SQL expression; the community strings are bound as parameters:
                strSQL = "INSERT INTO user_preferences_table(nGroupId, nUserId, strSETCommunity, strGETCommunity)";
                strSQL = strSQL + " VALUES(";
                // Rows created here always get nGroupId 0.
                strSQL = strSQL + Integer.toString(0);
                strSQL = strSQL + ", ";
                strSQL = strSQL + Integer.toString(nUserId);
                // Only the two community strings are bound as parameters; for nUserId 42 the text
                // ends "VALUES(0, 42, ?, ?)".
                strSQL = strSQL + ", ?, ?)";

                // Creates a statement to issue the SQL command:
                PreparedStatement stmt = conn.prepareStatement(strSQL);
                stmt.setString(1, strSetCommunity);
                stmt.setString(2, strGetCommunity);

                // Executes the insert:
                stmt.execute();
                
                // True is set only after execute returns, so a failed insert leaves the result
                // false.
                bReturn = true;

                // Closing the statement:
                stmt.close();

            } catch (SQLException E) {
                // catches and displays the SQL error messages
                System.err.println("setDefaultCommunityStrings-SQLException: " + E.getMessage());
                System.err.println("setDefaultCommunityStrings-SQLState: " + E.getSQLState());
                System.err.println("setDefaultCommunityStrings-VendorError: " + E.getErrorCode());
            }
            closeDB();
        }
        return bReturn;
    }

    /**
     * Updates the existing default community strings for the supplied user id.
     *
     * @param nUserId App_User member value for Users settings
     * @param strSetCommunity Set String setting to install into database.
     * @param strGetCommunity Get String setting to install into database.
     * @return Returns true if installed into database, false if not, or if a problem occurred.
     */
    private boolean updateDefaultCommunityStrings(int nUserId, String strSetCommunity, String strGetCommunity) {
        boolean bReturn = false;
        String strSQL = new String();

        // Check to insure that the database is available:
        if (initDBServices()) {

            // The standard method call to get a connection to iview:
            Connection conn = getConnection();

            try {

                // Creates an SQL expression; the community strings are bound as parameters:
                strSQL = "UPDATE user_preferences_table SET ";
                strSQL = strSQL + "strSETCommunity = ?";
                strSQL = strSQL + ", strGETCommunity = ?";
                strSQL = strSQL + " WHERE nUserId = ";
                strSQL = strSQL + Integer.toString(nUserId);

                // Creates a statement to issue the SQL command:
                PreparedStatement stmt = conn.prepareStatement(strSQL);
                // The parameter indexes follow the order of the ? marks: 1 is strSETCommunity and
                // 2 is strGETCommunity.
                stmt.setString(1, strSetCommunity);
                stmt.setString(2, strGetCommunity);

                // Executes the update:
                stmt.execute();
                
                // True means the statement ran without an SQLException; an UPDATE that matches no
                // rows still returns true.
                bReturn = true;

                // closing the statement:
                stmt.close();

            } catch (SQLException E) {
                // catches and displays the SQL error messages
                System.err.println("updateDefaultCommunityStrings-SQLException: " + E.getMessage());
                System.err.println("updateDefaultCommunityStrings-SQLState: " + E.getSQLState());
                System.err.println("updateDefaultCommunityStrings-VendorError: " + E.getErrorCode());
            }
            closeDB();
        }
        return bReturn;
    }

    /**
     * Sets the latest queried Set Community string value.
     *
     * @param strValue New string value for this field.
     */
    private void setSetCommunityString(String strValue) {
        strSetCommunity = strValue;
    }

    /**
     * Sets the latest queried Get Community string value.
     *
     * @param strValue New string value for this field.
     */
    private void setGetCommunityString(String strValue) {
        strGetCommunity = strValue;
    }

    /**
     * Sets the latest queried User Id value.
     *
     * @param nValue New integer value for this field.
     */
    private void setUserId(int nValue) {
        nUserId = nValue;
    }

    /**
     * Sets the JSON payload string describing the user's preferences.
     *
     * @param strValue New string value to put into the string member.
     */
    public void setJSONUserPreferencesInfo(String strValue) {
        strJSONUserPreferencesInfo = strValue;
    }
    
    
    /**
     * This setter is public, unlike setUpdatesPerPage, so callers can set the alerts value without
     * a database read.
     */
    public void setAlertsPerPage(int nValue) {
    	m_nAlertsPerPage = nValue;
    }

    private void setUpdatesPerPage(int nValue) {
    	m_nUpdatesPerPage = nValue;
    }
    

}
