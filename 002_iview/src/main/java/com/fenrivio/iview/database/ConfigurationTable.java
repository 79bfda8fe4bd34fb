/*
 * Reads and writes single named columns of configuration_table for one user, opening and closing a
 * connection per call through the inherited DBServices methods. Column names are quoted by
 * quoteIdentifier, and a read result is kept in nSelectResults for getSelectResults.
 */
package com.fenrivio.iview.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class ConfigurationTable extends DBServices
{
private int nSelectResults;

// for SELECT statements
public boolean getConfigurationItem(int nUserId, String strColumnName, String strColumnType)
{
  boolean bReturn = false;
  String strSQL = new String();
  
  if(initDBServices())
  {
    Connection conn = getConnection();

    try
    {
      // The user id is an int, so it is concatenated directly; only the column name needs quoting.
      strSQL = "SELECT " + quoteIdentifier(conn, strColumnName) + " FROM configuration_table WHERE nUserId = " + Integer.toString(nUserId);
      Statement stmt = conn.createStatement();
      ResultSet resultset = stmt.executeQuery(strSQL);
      // If several rows match, the last one's value wins; with no rows the method returns false
      // and the previous result stays.
      while(resultset.next())
      {
        setSelectResults(resultset.getInt(strColumnName));
        bReturn = true;
      }
      resultset.close();
      stmt.close();
    }
    catch (SQLException E)
    {
      System.err.println("getConfigurationItem-SQLException: " + E.getMessage());
      System.err.println("getConfigurationItem-SQLState: " + E.getSQLState());
      System.err.println("getConfigurationItem-VendorError: " + E.getErrorCode());
    }

    closeDB();
  }

  return(bReturn);
}

public boolean setConfigurationItem(int nUserId, String strColumnName, String strColumnType, String strValue)
{
  boolean bReturn = false;
  String strSQL = new String();

  if(initDBServices())
  {
    Connection conn = getConnection();

    try
    {
      strSQL = "UPDATE configuration_table SET " + quoteIdentifier(conn, strColumnName) + " = ? WHERE nUserId = ?";
      PreparedStatement stmt = conn.prepareStatement(strSQL);
      stmt.setString(1, strValue);
      stmt.setInt(2, nUserId);
      // Returns true once the statement runs, even if no row has this user id.
      stmt.execute();
      bReturn = true;
      stmt.close();
    }
    catch (SQLException E)
    {
      setErrorMessage("ERROR: Could not set configuration item.");
      System.err.println("setConfigurationItem-SQLException: " + E.getMessage());
      System.err.println("setConfigurationItem-SQLState: " + E.getSQLState());
      System.err.println("setConfigurationItem-VendorError: " + E.getErrorCode());
    }

    closeDB();
  }

  return(bReturn);
}

public int getSelectResults()
{
  return(nSelectResults);
}

private void setSelectResults(int nValue)
{
  nSelectResults =  nValue;
}

private static String quoteIdentifier(Connection conn, String strName) throws SQLException
{
  // Falls back to a double quote when the driver reports none or a blank, as JDBC reports a space
  // when quoting is unsupported; embedded quotes are doubled, so with a backtick a`b becomes
  // `a``b`.
  String strQuote = conn.getMetaData().getIdentifierQuoteString();
  if(strQuote == null || strQuote.trim().isEmpty())
  {
    strQuote = "\"";
  }
  strQuote = strQuote.trim();
  return(strQuote + strName.replace(strQuote, strQuote + strQuote) + strQuote);
}

}
