/*
 * Creates and inspects a database named quartz. The root connection from DBServices lists catalogs
 * and creates the database, and the quartz connection counts its tables and runs schema commands.
 * createQuartzTables reads a SQL script, splits it on semicolons, and passes each statement at or
 * above the requested level to runSQLCommand, which opens and closes a connection for each
 * statement. checkQuartzDBExists stores the table count it finds in a field that getNumberOfTables
 * returns.
 */
package com.fenrivio.iview.database;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.StringTokenizer;

public class QuartzDB extends DBServices
{
	/**
	 * Set only when checkQuartzDBExists finds the database and its connection opens; otherwise it
	 * keeps its earlier value.
	 */
	private int numberOfTables = 0;
	
    public int getNumberOfTables() 
    {
		return numberOfTables;
	}

	public void setNumberOfTables(int numberOfTables) 
	{
		this.numberOfTables = numberOfTables;
	}

	public boolean checkQuartzDBExists()
    {
        boolean bReturn = false;
        
		// sent SQL statement to database
		if(initRootDBServices())
		{
			ResultSet rs;
			String strTempDBName;

			Connection conn = getConnection();
			try
			{
				DatabaseMetaData dbmtadta = conn.getMetaData(); 
				rs = dbmtadta.getCatalogs();

				while(rs.next()) 
				{
					strTempDBName = rs.getString("TABLE_CAT");

					// Catalog names are compared without regard to case, and the loop stops at the
					// first match.
					if (strTempDBName.equalsIgnoreCase("quartz")) 
					{
						bReturn = true;
						
						break;
					}
				}
				
				// count the tables of the quartz database
				if(bReturn)
				{
					if(initQuartzDBServices() )
			        {
						// conn is fetched again after initQuartzDBServices so the table listing
						// uses the connection that call set up; closeDB below runs once for
						// whichever is current.
						conn = getConnection();
						dbmtadta = conn.getMetaData(); 
						
						int numberOfTables = 0;

						String[] types = { "TABLE" };
						// Counts every row returned for table type TABLE with any name.
						rs = dbmtadta.getTables(null, null, "%", types);

						while (rs.next()) { numberOfTables += 1; }
						
						setNumberOfTables(numberOfTables);
					}
			    }
			}
			catch(SQLException E)
			{
			    System.err.println("runSQLCommand-SQLException: " + E.getMessage());
			    // The error text is also handed to setErrorMessage, and false is returned.
			    setErrorMessage(E.getMessage());
			}

			closeDB();

		}
             
		return(bReturn);
    }

    public boolean createQuartzDatabase()
    {
        boolean bReturn = false;
        
		// sent SQL statement to database
		if(initRootDBServices())
		{
			Connection conn = getConnection();

			try
			{
				Statement stmt = conn.createStatement();
				
	            stmt.execute("CREATE DATABASE " + "quartz");
	            bReturn = true;
				stmt.close();
			}
			catch(SQLException E)
			{
			    System.err.println("runSQLCommand-SQLException: " + E.getMessage());
			    setErrorMessage(E.getMessage());
			}

			closeDB();
		}
             
		return(bReturn);
    }

    public boolean createQuartzTables(String quartzDBFile, int level)
    {
        boolean     bReturn = false;
        
        if(quartzDBFile != null)
        {
        	try
        	{ 
        		File file = new File(quartzDBFile);
        		
        		if(file.exists())
        		{
        			// The file length sets the buffer size, and the bytes are decoded with the
        			// platform default charset.
        			byte[] buffer = new byte[(int) file.length()];
            		FileInputStream stream = new FileInputStream(file);
					
            		stream.read(buffer);
            		String sqlData = new String(buffer);
            		stream.close();
            		
            		// Commands that come before any level marker always run, because this starts
            		// true.
            		boolean sqlLevelStarted = true;
            		int currentLevel = -1;
            		
					// A marker is its own token only when a semicolon follows it; otherwise the
					// next statement shares its token, starts with //, and is skipped with it.
					StringTokenizer strTokenizer = new StringTokenizer(sqlData, ";");
					while (strTokenizer.hasMoreTokens())
					{
						String strCommand = strTokenizer.nextToken().trim();

						// a "//<level>-START" marker begins the commands of that level
						if(strCommand.startsWith("//"))
						{
							sqlLevelStarted = false;
							
							// The text between // and -START must be an integer, or a runtime
							// exception escapes this method; for example, //3-START runs its
							// commands when level is 2 and skips them when level is 4.
							currentLevel = Integer.parseInt(strCommand.substring(strCommand.indexOf("//")+2, strCommand.indexOf("-START")));
							if(currentLevel >= level)
								sqlLevelStarted = true;
							
							continue;
						}
						
						if(sqlLevelStarted == false)
							continue;
						
						// Holds only the outcome of the last command run, so earlier failures are
						// overwritten; false if no command ran.
						bReturn = runSQLCommand(strCommand);					
					}      			
        		}
        		else
        		{
        			System.out.println(quartzDBFile + "File does not exist.");
        		}    		
        	}
        	catch(FileNotFoundException fnfe)
        	{
        		System.out.println("File Not found: " + quartzDBFile + fnfe.getMessage());
        	}
        	catch(IOException ioe)
        	{
        		System.out.println("IO Exception while loading quartz DB file: " + ioe.getMessage());
        	}
        }
        
        return(bReturn);
    }

    public boolean runSQLCommand(String strCommand)
    {
        boolean isSuccess = false;
        
		if(initQuartzDBServices() )
        {
			Connection conn = getConnection();
			try
			{
				Statement stmt = conn.createStatement();

				stmt.execute(strCommand);
				isSuccess = true;
				stmt.close();
			}
			catch(SQLException E)
			{
			    System.err.println("runSQLCommand-SQLException: " + E.getMessage());
			    setErrorMessage(E.getMessage());
			}

			closeDB();
        }
             
		return(isSuccess);
    }

}
