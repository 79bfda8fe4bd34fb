package com.fenrivio.iview.database;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;

/**
* Active trap table management class.
*/
public class TrapTable extends DBServices 
{
	/**
	 * These fields hold the results of the last retrieval, and the build methods read them. A
	 * retrieval must therefore run on the same instance before buildJSONResultsString or
	 * buildTrapDetailsJSON is called.
	 */
	private String strJSONResultsString;
	private ArrayList<Trap> m_arrayTraps;
	private ArrayList<TrapBinding> m_arrayTrapBindings;
	private ArrayList<Integer> m_arrayListTrapIds;
	/**
	 * Min and Max are 1-based positions of the first and last row of the current page within the
	 * sorted active traps, for example 26 and 50.
	 */
	private int nMinTrapCount = 0;
	private int nMaxTrapCount = 0;
	private int nActiveTrapCount = 0; 
	private int nTotalActiveTrapCount = 0; 
	/**
	 * Holds either a device description or a system name, depending on which lookup last
	 * succeeded.
	 */
	private String m_strTrapSystemName = new String();
	private String m_strModuleDescription = new String();
	
	/**
	* Retrieve all active traps that match the specified filter,
	* only retrieve as many traps as specified for the first page.
	*/
	public boolean getAllActiveTraps(int nMaxTrapsPerPage, int nIncludeDeletedRecords,String strSearchHostName,
									 String strSearchDescription,String strSearchTrapId,String strSearchDateFrom,
									 String strSearchDateTo) 
	{
		boolean bReturn = true;
		// The filter is built before any database access. A null search string, or a trap id that
		// is not a number, throws here.
		String strSearchFilter = createSearchSQLString(strSearchHostName, strSearchDescription, strSearchTrapId, strSearchDateFrom, strSearchDateTo);
		
		// get the total number of traps that need to be retrieved
		bReturn = retrieveActiveTrapCount(strSearchFilter, nIncludeDeletedRecords);
		// A failed count skips the page query entirely. The method then returns false and the
		// previously retrieved list and Min/Max counts stay in place.
		if(bReturn)
			bReturn = retrieveAllActiveTraps(nMaxTrapsPerPage, nIncludeDeletedRecords, strSearchFilter);
		
        return bReturn;
	}
	
	/**
	* Retrieve all active traps, only retrieve as many traps 
	* as specified for the first page.
	*/
	public boolean getAllActiveTraps(int nMaxTrapsPerPage, int nIncludeDeletedRecords) 
	{
		boolean bReturn = true;
		
		// get the total number of traps that need to be retrieved
		bReturn = retrieveActiveTrapCount("", nIncludeDeletedRecords);
		if(bReturn)
			bReturn = retrieveAllActiveTraps(nMaxTrapsPerPage, nIncludeDeletedRecords, "");
		
        return bReturn;
	}

	/**
	* Retrieve the next page of active traps that match the specified filter.
	*/
	public boolean getNextTrapPage(int nMinTraps, int nMaxTraps, int nMaxTrapsPerPage, int nIncludeDeletedRecords,
								  String strSearchHostName,String strSearchDescription,String strSearchTrapId,
								  String strSearchDateFrom,String strSearchDateTo) 
	{                                                  
		boolean bReturn = true;
		String strSearchFilter = createSearchSQLString(strSearchHostName, strSearchDescription, strSearchTrapId, strSearchDateFrom, strSearchDateTo);
				
		// get the total number of traps that need to be retrieved
		bReturn = retrieveActiveTrapCount(strSearchFilter, 0);
		if(bReturn)
			bReturn = retrieveNextTrapPage(nMinTraps, nMaxTraps, nMaxTrapsPerPage, nIncludeDeletedRecords, strSearchFilter);
		
        return bReturn;
	}  
	
	/**
	* Retrieve the next page of all active traps.
	*/
	public boolean getNextTrapPage(int nMinTraps, int nMaxTraps, int nMaxTrapsPerPage, int nIncludeDeletedRecords) 
	{                                                  
		boolean bReturn = true;

		// get the total number of traps that need to be retrieved
		bReturn = retrieveActiveTrapCount("", 0);
		if(bReturn)
			bReturn = retrieveNextTrapPage(nMinTraps, nMaxTraps, nMaxTrapsPerPage, nIncludeDeletedRecords, "");
		
        return bReturn;
	}
	
 	/**
	* Retrieve the previous page of active traps that match the specified filter.
	*/
	public boolean getPrevTrapPage(int nMinTraps, int nMaxTraps, int nMaxTrapsPerPage, int nIncludeDeletedRecords, 
							String strSearchHostName,String strSearchDescription,String strSearchTrapId,
							String strSearchDateFrom,String strSearchDateTo) 
	{                                                  
		boolean bReturn = true;
		String strSearchFilter = createSearchSQLString(strSearchHostName, strSearchDescription, strSearchTrapId, strSearchDateFrom, strSearchDateTo);
		
		// get the total number of traps that need to be retrieved
		bReturn = retrieveActiveTrapCount(strSearchFilter, 0);
		if(bReturn)
			bReturn = retrievePrevTrapPage(nMinTraps, nMaxTraps, nMaxTrapsPerPage, nIncludeDeletedRecords, strSearchFilter);
		
        return bReturn;
	}

	/**
	* Retrieve the previous page of all active traps.
	*/
	public boolean getPrevTrapPage(int nMinTraps, int nMaxTraps, int nMaxTrapsPerPage, int nIncludeDeletedRecords) 
	{                                                  
		boolean bReturn = true;
		
		// get the total number of traps that need to be retrieved
		bReturn = retrieveActiveTrapCount("", 0);
		if(bReturn)
			bReturn = retrievePrevTrapPage(nMinTraps, nMaxTraps, nMaxTrapsPerPage, nIncludeDeletedRecords, "");
		
        return bReturn;
	}

	/**
	* Retrieve a count of all the active traps
	*/
	public boolean getActiveTrapCount() 
	{
		boolean bReturn = true;
		
		// get the total number of active traps
		bReturn = retrieveActiveTrapCount("", 0);
		
        return bReturn;
	}

	/**
	* Retrieve the details for a single trap based on the trap id.
	*/
	public boolean getTrapDetails(int nTrapId)
	{
		boolean bReturn = true;

	
		// Returns whether the trap exists; its bindings list is set even when it has none.
		bReturn = retrieveSelectedTrap(nTrapId);
		if(bReturn)
			retrieveTrapBindings(nTrapId); // retrieve the bindings for the selected trap 

		return bReturn;

	}

	/**
	* Using the specified min and max values archive a range of traps.
	*/
	public boolean archiveTrapRange(int nMinTraps, int nMaxTraps, int nMaxTrapsPerPage, int nIncludeDeletedRecords,
								    String strSearchHostName, String strSearchDescription, String strSearchTrapId,
									String strSearchDateFrom, String strSearchDateTo)
	{
		boolean bReturn = true;
		ArrayList<Integer> tempTrapIds;
		String strSearchFilter = createSearchSQLString(strSearchHostName, strSearchDescription, strSearchTrapId, strSearchDateFrom, strSearchDateTo);
		
		// The result is true in every case. An empty range or an error during the update does not
		// change it; the error is only printed.
		if(retrieveTrapIdsToArchive(nMinTraps, nMaxTraps, nMaxTrapsPerPage, nIncludeDeletedRecords, strSearchFilter))
		{
			try
			{
				// Holds the ids just stored by retrieveTrapIdsToArchive, which returns true only
				// after setting them.
				tempTrapIds = getArrayListTrapIds();
				performTrapRangeArchiveUpdate(tempTrapIds);
			}	
			catch(Exception e)
			{
				System.out.println("archiveTrapRange = " + e.toString());
			}	
		}
		
		return bReturn;
	}

	/**
	* Using the specified min and max values archive a range of traps, there is
	* no search filter applied to this range search.
	*/
	public boolean archiveTrapRange(int nMinTraps, int nMaxTraps, int nMaxTrapsPerPage, int nIncludeDeletedRecords)
	{
		boolean bReturn = true;
		ArrayList<Integer> tempTrapIds;
		
		if(retrieveTrapIdsToArchive(nMinTraps, nMaxTraps, nMaxTrapsPerPage, nIncludeDeletedRecords, ""))
		{
			try
			{
				tempTrapIds = getArrayListTrapIds();
				performTrapRangeArchiveUpdate(tempTrapIds);
			}	
			catch(Exception e)
			{
				System.out.println("archiveTrapRange = " + e.toString());
			}	
		}
		
		return bReturn;
	}

	/**
	* Archive all the traps specified in the JSON string.
	*/
	public boolean updateTrapArchives(String strJSON) 
	{
		boolean bReturn = true;
		
		try
		{
			// build JSON data
			JSONObject objJSON = new JSONObject(new JSONTokener(strJSON));
	
			// Expected shape: {"ActiveTraps":{"Traps":[{"nTrapId":...}, ...]}}, using the same
			// keys that buildJSONResultsString writes.
			JSONObject objTemp = objJSON.getJSONObject("ActiveTraps");
			JSONArray arrayJSON = objTemp.getJSONArray("Traps");
		
			int nLoop = 0;
			int nMax = arrayJSON.length();
			int nTempTrapId = 0;
			 
			// Each id is archived by its own UPDATE. An element without a usable nTrapId ends the
			// loop; traps earlier in the array are already archived, and the method still returns
			// true.
			for(nLoop = 0; nLoop < nMax; nLoop++)
			{
				objJSON = arrayJSON.getJSONObject(nLoop);
				nTempTrapId = objJSON.getInt("nTrapId");
				performTrapArchiveUpdate(nTempTrapId);
			}
		}
		catch(Exception e)
		{
			System.out.println("updateTrapArchives = " + e.toString());
		}	
		 
		return bReturn;
	}

	/**
	* Build the trap information into JSON string to be returned to the client.
	*/
	public boolean buildJSONResultsString()
	{
		boolean bReturn = true;
		int nTotalGroupMembers = 0;
		int nCountOfGroupMembers = 1;
		ArrayList<Trap> arrayTempTraps;
		// Requires an earlier successful retrieval. m_arrayTraps stays null until one sets it, and
		// size() would then throw NullPointerException.
		arrayTempTraps = getArrayTraps();
		
		// build JSON results
		StringBuffer strTempJSON = new StringBuffer();
		
		strTempJSON.append(" {\"ActiveTraps\" :"); // 0
		strTempJSON.append("{\"TotalTraps\":\"");  // 1
		// The counts are written as JSON strings, not numbers, for example "TotalTraps":"60".
		strTempJSON.append(Integer.toString(getTotalTrapCount()));  // 2
		strTempJSON.append("\", ");                     // 3	
		strTempJSON.append("\"MinTraps\":\"");          // 4
		strTempJSON.append(Integer.toString(getMinTrapCount())); // 5
		strTempJSON.append("\", ");                              // 6
		strTempJSON.append("\"MaxTraps\":\"");    // 7
		strTempJSON.append(Integer.toString(getMaxTrapCount()));  //8
		strTempJSON.append("\", ");               // 9
		strTempJSON.append("\"Traps\":[");        //10
		
		// get the total group members
		nTotalGroupMembers = arrayTempTraps.size();
		String strTempRow = "";
		
		for (Trap tempObject : arrayTempTraps) 
		{
			
			// The counter starts at 1 and is compared with the list size, so only the last object
			// is written without a trailing comma. An empty list yields "Traps":[].
			if(nCountOfGroupMembers == nTotalGroupMembers)
			{
				// do not append a comma to the last element
			 	strTempRow = "{\"nTrapId\":\""+Integer.toString(tempObject.getTrapID())+"\"," + // 11
					     "\"strTrapReceiveTime\":\""+tempObject.getTrapReceiveTime()+"\"," +   // 12
					     "\"strTrapHostIPAddress\":\""+tempObject.getTrapHostIPAddress()+"\"," + // 13
					     "\"strTrapOIDValue\":\""+tempObject.getTrapOIDValue()+"\"," +         // 14
					     "\"strTrapSysName\":\""+tempObject.getTrapSysName()+"\"," +           // 15
					     "\"strTrapSystemUpTime\":\"" + tempObject.getTrapSystemUpTime() + "\"}";  //16
				strTempJSON.append(strTempRow);
			}
			else
			{
				// append a comma to the entry
			 	strTempRow = "{\"nTrapId\":\""+Integer.toString(tempObject.getTrapID())+"\"," + // 11
						 "\"strTrapReceiveTime\":\""+tempObject.getTrapReceiveTime()+"\"," +   // 12
						 "\"strTrapHostIPAddress\":\""+tempObject.getTrapHostIPAddress()+"\"," + // 13
						 "\"strTrapOIDValue\":\""+tempObject.getTrapOIDValue()+"\"," +         // 14
						 "\"strTrapSysName\":\""+tempObject.getTrapSysName()+"\"," +           // 15
					     "\"strTrapSystemUpTime\":\"" + tempObject.getTrapSystemUpTime() + "\"},";  //16
				strTempJSON.append(strTempRow);
			}
			nCountOfGroupMembers++;
		}
		
		strTempJSON.append("]");  //17 ends the array
		strTempJSON.append("}");  //18 ends the trap data object
		strTempJSON.append("}");  //19 ends the main object
		
		// set the formated JSON string
		setJSONResultsString(strTempJSON.toString());

		return bReturn;
	}

	/**
	* Build the trap details information into JSON string to be returned to the client.
	*/
	public boolean buildTrapDetailsJSON()
	{
		boolean bReturn = true;
		int nTotalGroupMembers = 0;
		int nCountOfGroupMembers = 1;
		ArrayList<Trap> arrayTempTraps;
		ArrayList<TrapBinding> arrayTempTrapBindings;
		arrayTempTraps = getArrayTraps();
		// Both lists must have been set by an earlier successful retrieval. Each stays null until
		// then; a trap retrieval that finds nothing keeps the older list.
		arrayTempTrapBindings = getArrayTrapBindings();
		
		// build JSON results
		StringBuffer strTempJSON = new StringBuffer();
		
		strTempJSON.append(" {\"ActiveTraps\" :"); // 0
		strTempJSON.append("{");                   // 1
		strTempJSON.append("\"Traps\":[");         // 2
			
		// get the total group members
		nTotalGroupMembers = arrayTempTraps.size();
		String strTempRow = "";
		Iterator<TrapBinding> tpiterator; 
		TrapBinding tempTrapBinding;
		
		for (Trap tempObject : arrayTempTraps) 
		{
			
			// Only the community name goes through removeQuotes; the other fields are written
			// exactly as returned from the database.
			String strTempTrapCommunityName = removeQuotes(tempObject.getTrapCommunityName());
			if(nCountOfGroupMembers == nTotalGroupMembers)
			{
				// do not append a comma to the last element
			 	strTempRow = "{\"nTrapId\":\""+Integer.toString(tempObject.getTrapID())+"\"," +     // 3
					     "\"strTrapReceiveTime\":\""+tempObject.getTrapReceiveTime()+"\"," +   // 4
					     "\"strTrapHostIPAddress\":\""+tempObject.getTrapHostIPAddress()+"\"," + // 5
					     "\"strTrapOIDValue\":\""+tempObject.getTrapOIDValue()+"\"," +         // 6
					     "\"strTrapCommunity\":\""+strTempTrapCommunityName+"\"," +             // 7
					     "\"strTrapSysName\":\""+tempObject.getTrapSysName()+"\"," +           // 8
					     "\"strTrapSystemUpTime\":\"" + tempObject.getTrapSystemUpTime() + "\"}";  //9
				strTempJSON.append(strTempRow);
			}
			else
			{
				// append a comma to the entry
				strTempRow = "{\"nTrapId\":\""+Integer.toString(tempObject.getTrapID())+"\"," + // 3
						 "\"strTrapReceiveTime\":\""+tempObject.getTrapReceiveTime()+"\"," +   // 4
						 "\"strTrapHostIPAddress\":\""+tempObject.getTrapHostIPAddress()+"\"," + // 5
						 "\"strTrapOIDValue\":\""+tempObject.getTrapOIDValue()+"\"," +         // 6
						 "\"strTrapCommunity\":\""+strTempTrapCommunityName+"\"," +             // 7
						 "\"strTrapSysName\":\""+tempObject.getTrapSysName()+"\"," +           // 8
					     "\"strTrapSystemUpTime\":\"" + tempObject.getTrapSystemUpTime() + "\"},";  //9
				strTempJSON.append(strTempRow);
			}
			nCountOfGroupMembers++;
		}
		strTempJSON.append("]");   //10
		strTempJSON.append(",");   //11

		//													   
		// process the trap bindings that were retrieved for the selected trap		   
		//											           			  	  
		strTempJSON.append("\"TrapBindings\":[");      
		nCountOfGroupMembers = 1; 
		nTotalGroupMembers = arrayTempTrapBindings.size(); // get the total elements found
		 
		tpiterator = arrayTempTrapBindings.iterator();
	 
		while (tpiterator.hasNext()) 
		{
			tempTrapBinding = tpiterator.next();
			
			if(nCountOfGroupMembers == nTotalGroupMembers)
			{
				// do not append a comma to the last element
				strTempRow = "{\"nTrapId\":\""+Integer.toString(tempTrapBinding.getTrapId())+"\"," + // 12
						     "\"strTrapBindIdentifier\":\""+tempTrapBinding.getTrapBindIdentifier()+"\"," +   // 13
						     "\"strTrapBindValue\":\""+tempTrapBinding.getTrapBindValue()+"\"," + // 14
						     "\"strTrapBindDesc\":\""+tempTrapBinding.getTrapBindDesc()+"\"}";  //15
			
					strTempJSON.append(strTempRow);
			}
			else
			{		 
				// append a comma to the entry
			    strTempRow = "{\"nTrapId\":\""+Integer.toString(tempTrapBinding.getTrapId())+"\"," + // 12
					     	"\"strTrapBindIdentifier\":\""+tempTrapBinding.getTrapBindIdentifier()+"\"," +   // 13
					     	"\"strTrapBindValue\":\""+tempTrapBinding.getTrapBindValue()+"\"," + // 14
					     	"\"strTrapBindDesc\":\""+tempTrapBinding.getTrapBindDesc()+"\"},";  //15
			
				strTempJSON.append(strTempRow);
			}
			nCountOfGroupMembers++;
		}

		strTempJSON.append("]");  ///16 ends the configuration array
		strTempJSON.append("}");  ///17 ends the trap data object
		strTempJSON.append("}");  ///18 ends the main object

		
		// set the formated JSON string
		setJSONResultsString(strTempJSON.toString());
		return bReturn;
	}
		
	/**
	* Retrieve the JSON string that was formated for returning to the client
	*/
	@Override
	public String getJSONResultsString()
	{
		return strJSONResultsString;
	}

	/**
	* Retrieve the minimum number of traps found during the search.
	*/
	public int getMinTrapCount()
	{
		return nMinTrapCount;
	}

	/**
	* Retrieve the maximum number of traps found during the search.
	*/
	public int getMaxTrapCount()
	{
		return nMaxTrapCount;
	}

	/**
	* Retrieve the total number of traps found during the search.
	*/
	public int getTrapCount()
	{
		return nActiveTrapCount;
	}

	/**
	* Retrieve the total number of active traps in the database.
	*/
	public int getTotalTrapCount()
	{
		return nTotalActiveTrapCount;
	}

	/**
	* Insert test trap events in the active trap table (for testing purposes only).
	*/
	public boolean runInsertTestTrapEvents()
	{
		boolean bReturn = false;
		String strSearchFilter = "";
		
		// The count refresh afterwards updates getTrapCount() and getTotalTrapCount() for the
		// unfiltered table. The result is that of the inserts.
		bReturn = insertTrapEvent();
		
		retrieveActiveTrapCount(strSearchFilter, 0);
		return bReturn;
	}

	/**
	* Insert test trap events into the active trap detail table (for testing purposes only).
	*/
	private boolean insertTrapEvent()
	{
		boolean bReturn = false;
		StringBuffer strSQL = new StringBuffer();	
		int nLoop = 0;
		String strTrapReceiveTime = getCurrentDateTime();
		// Inserts 20000 identical rows with one receive time through one reused statement, so only
		// the nTrapId tiebreak in the page queries orders them. An SQLException stops the
		// remaining inserts.
		int nMax = 20000;
		
		if(initDBServices())
		{
			Connection conn = getConnection();		
			try
			{  										
												 
				strSQL.append("INSERT INTO trap_table(strTrapReceiveTime,strTrapHostIPAddress,strTrapCommunityName,");
				strSQL.append("strTrapSystemUpTime,strTrapOIDValue,nTrapArchive,strTrapSysName,strTrapOIDDesc) VALUES('");
				strSQL.append(strTrapReceiveTime);
				strSQL.append("', '");
				strSQL.append("192.168.10.161");
				strSQL.append("', '");
				strSQL.append("trap_alerts");
				strSQL.append("', '");
				strSQL.append("0:0:0:24:26");
				strSQL.append("', '");
				strSQL.append("1.3.6.1.4.1.661.6.0.1");
				strSQL.append("', ");
				strSQL.append("0");
				strSQL.append(", '");
				strSQL.append("iMediaChassis/20");
				strSQL.append("', '");
				strSQL.append("Specific: 1 - IMC - Link Down");
				strSQL.append("')");
				Statement stmt = conn.createStatement();
				for(nLoop = 0; nLoop < nMax; nLoop++)
				{
					stmt.execute(strSQL.toString()); // execute the insert sql statement
				}
				bReturn = true;	 
				stmt.close();							
			}
			catch (SQLException E)
			{
				System.out.println("insertTrapEvent-SQLException: " + E.getMessage());
	    		System.out.println("insertTrapEvent-SQLState: " + E.getSQLState());
				System.out.println("insertTrapEvent-VendorError: " + E.getErrorCode());
			}
			
			closeDB();
		}
		
		return bReturn;
	}

	/**
	* Populate a list of traps specified by the specified filter.
	*/
	private boolean retrieveAllActiveTraps(int nMaxTrapsPerPage, int nIncludeDeletedRecords, String strSearchFilter) 
	{
		boolean bReturn = false;
		StringBuffer strSQL = new StringBuffer();
	  	ArrayList<Trap> arrayTraps = new ArrayList<Trap>();
		int nCountRecords = 0;
		int nCountTotalRecords = 0;
		
		if(initDBServices())
		{  
			// format SQL string to retrieve the traps in order of when received
			if(strSearchFilter.length() > 0)
			{
				strSQL.append("SELECT nTrapId, strTrapReceiveTime ,");
				strSQL.append("strTrapHostIPAddress,strTrapCommunityName,strTrapSystemUpTime,strTrapOIDValue,strTrapSysName,strTrapOIDDesc FROM trap_table WHERE nTrapArchive <= " + nIncludeDeletedRecords);	
				strSQL.append(strSearchFilter);
				// Ordering by nTrapId after the receive time gives rows with equal times a fixed
				// order, so consecutive LIMIT pages neither repeat nor skip rows. Every page and
				// archive query in this class uses this same ORDER BY so that their offsets line
				// up. The LIMIT offset, count form is MySQL syntax.
				strSQL.append(" ORDER BY strTrapReceiveTime DESC, nTrapId DESC LIMIT 0, ");	
				strSQL.append(Integer.toString(nMaxTrapsPerPage));	
			}
			else
			{
				strSQL.append("SELECT nTrapId, strTrapReceiveTime ,");
				strSQL.append("strTrapHostIPAddress,strTrapCommunityName,strTrapSystemUpTime,strTrapOIDValue,strTrapSysName,strTrapOIDDesc FROM trap_table WHERE nTrapArchive <= " + nIncludeDeletedRecords + " ORDER BY strTrapReceiveTime DESC, nTrapId DESC LIMIT 0, ");	
				strSQL.append(Integer.toString(nMaxTrapsPerPage));	
			}
			
			Connection conn = getConnection();
			
			try
			{
				Statement stmt = conn.createStatement();
				ResultSet resultset = stmt.executeQuery(strSQL.toString());
				Trap tempTrap;
			
				while (resultset.next())
				{
					// make sure we never add more than the maximum records allowed per page
					if(nCountRecords < nMaxTrapsPerPage)
					{
						// create a new trap and set a values
						tempTrap = new Trap();
						tempTrap.setTrapId(resultset.getInt("nTrapId"));
						tempTrap.setTrapReceiveTime(resultset.getString("strTrapReceiveTime"));
						tempTrap.setTrapHostIPAddress(resultset.getString("strTrapHostIPAddress"));
				 		tempTrap.setTrapCommunityName(resultset.getString("strTrapCommunityName"));
						tempTrap.setTrapSystemUpTime(resultset.getString("strTrapSystemUpTime"));
						tempTrap.setTrapSysName(resultset.getString("strTrapSysName"));
						// The OID value is filled from the strTrapOIDDesc column, as in the other
						// retrieval methods here. The strTrapOIDValue key in the JSON therefore
						// carries the description text.
						tempTrap.setTrapOIDValue(resultset.getString("strTrapOIDDesc"));
					
						arrayTraps.add(tempTrap); // add the trap to the array
						nCountRecords++;
					}
					nCountTotalRecords++;
				}
					 
				resultset.close();
				stmt.close();	
			}
			catch (SQLException E)
			{
				System.err.println("retrieveAllActiveTraps-SQLException: " + E.getMessage());
	    		System.err.println("retrieveAllActiveTraps-SQLState: " + E.getSQLState());
				System.err.println("retrieveAllActiveTraps-VendorError: " + E.getErrorCode());
			}
			
			closeDB();
		}
		
		// check to make sure there are elements in the array
		if(arrayTraps.size() > 0)
		{
			setArrayTraps(arrayTraps);
			// The first page always starts at row 1. Max is the number of rows actually returned,
			// which is less than a full page when fewer traps match.
			setMinTrapCount(1);
			setMaxTrapCount(nCountRecords);
			bReturn = true;
		}
		
		return bReturn;
	}

	/**
	* Determine the count sequence for the trap range.
	*/
	private boolean resetCountSequence(int nMinTraps, int nMaxTraps, int nRange)
	{
		boolean bReturn = false;
		boolean bIs10Based = false;
		boolean bIs100Based = false;
		boolean bIs1000Based = false;

		// The checks run from the smallest to the largest base, and a later match overrides an
		// earlier one. So 50 is 10 Based, 300 is 100 Based, and both 2000 and 0 are 1000 Based.
		// The method only prints, and its result is always false.
		if(nMaxTraps % 10 == 0)
			bIs10Based = true;

		if(nMaxTraps % 100 == 0)
		{
			bIs10Based = false;
			bIs100Based = true;
		}

		if(nMaxTraps % 1000 == 0)
		{
			bIs10Based = false;
			bIs100Based = false;
			bIs1000Based = true;
		}

		if(bIs10Based)
		{
			System.out.println("10 Based");
		}	
		else 
			if(bIs100Based)
			{
				System.out.println("100 Based");
			}	
			else 
				if(bIs1000Based)
				{
					System.out.println("1000 Based");
				}	

		return bReturn;
	}

	/**
	* Get a list of active trap ids that are to be archived.
	*/
	private boolean retrieveTrapIdsToArchive(int nMinTraps, int nMaxTraps, int nMaxTrapsPerPage, int nIncludeDeletedRecords, String strSearchFilter)
	{
		boolean bReturn = false;

		ArrayList<Integer> arrayListTrapIds = new ArrayList<Integer>();
		StringBuffer strSQL = new StringBuffer();
		// The caller passes the 1-based first row of the page, but LIMIT needs a 0-based offset,
		// so row 26 becomes offset 25.
		nMinTraps-=1;
		
		if(initDBServices())
		{  
			if(strSearchFilter.length() > 0)
			{
				// search SQL string
				strSQL.append("SELECT nTrapId FROM trap_table WHERE nTrapArchive = 0 ");
				strSQL.append(strSearchFilter);
				strSQL.append(" ORDER BY strTrapReceiveTime DESC, nTrapId DESC LIMIT ");
				strSQL.append(Integer.toString(nMinTraps));
				strSQL.append(", ");
				strSQL.append(Integer.toString(nMaxTrapsPerPage));
			}
			else
			{
				// search SQL string
				strSQL.append("SELECT nTrapId FROM trap_table WHERE nTrapArchive = 0 ORDER BY strTrapReceiveTime DESC, nTrapId DESC LIMIT ");
				strSQL.append(Integer.toString(nMinTraps));
				strSQL.append(", ");
				strSQL.append(Integer.toString(nMaxTrapsPerPage));
			}

			Connection conn = getConnection();
			
			try
			{
				Statement stmt = conn.createStatement();
				ResultSet resultset = stmt.executeQuery(strSQL.toString());
  				while (resultset.next())
				{
					arrayListTrapIds.add(new Integer(resultset.getInt("nTrapId")));
				}	  
				
				resultset.close();
				stmt.close();
			}
			catch (SQLException E)
			{
				System.err.println("retrieveTrapIdsToArchive-SQLException: " + E.getMessage());
	    		System.err.println("retrieveTrapIdsToArchive-SQLState: " + E.getSQLState());
				System.err.println("retrieveTrapIdsToArchive-VendorError: " + E.getErrorCode());
			}
			
			closeDB();
		}

		// check to make sure there are elements in the array
		if(arrayListTrapIds.size() > 0)
		{
			setArrayListTrapIds(arrayListTrapIds);

			bReturn = true;
		}
		
		return bReturn;
	}

	/**
	* Retrieve the next page of active traps.
	*/	
	private boolean retrieveNextTrapPage(int nMinTraps, int nMaxTraps, int nMaxTrapsPerPage, int nIncludeDeletedRecords, String strSearchFilter)
	{
		boolean bReturn = false;
		StringBuffer strSQL = new StringBuffer();
	  	ArrayList<Trap> arrayTraps = new ArrayList<Trap>();
		
		// The previous page's last row number is exactly the 0-based offset of the next page.
		// After rows 1..25, nMaxTraps 25 gives LIMIT 25, n, which returns rows 26 onward.
		nMinTraps = nMaxTraps;
		nMaxTraps+=nMaxTrapsPerPage;
		
		// Starts one below the offset so that, after the loop and the increment further down, it
		// holds the 1-based last row. That is 24 + 25 rows + 1 = 50 for a full page, or 24 + 10 +
		// 1 = 35 for a short final page.
		int nCountRecords = nMinTraps;
		nCountRecords-=1;
		
		if(initDBServices())
		{  
			if(strSearchFilter.length() > 0)
			{
				// search SQL string
				strSQL.append("SELECT nTrapId, strTrapReceiveTime ,");
				strSQL.append("strTrapHostIPAddress,strTrapCommunityName,strTrapSystemUpTime,strTrapOIDValue,strTrapSysName,strTrapOIDDesc FROM trap_table WHERE nTrapArchive = 0");	
				strSQL.append(strSearchFilter);
				strSQL.append(" ORDER BY strTrapReceiveTime DESC, nTrapId DESC LIMIT ");
				strSQL.append(Integer.toString(nMinTraps));
				strSQL.append(", ");
				strSQL.append(Integer.toString(nMaxTrapsPerPage));
			}
			else
			{
				strSQL.append("SELECT nTrapId, strTrapReceiveTime ,");
				strSQL.append("strTrapHostIPAddress,strTrapCommunityName,strTrapSystemUpTime,strTrapOIDValue,strTrapSysName,strTrapOIDDesc FROM trap_table WHERE nTrapArchive = 0 ORDER BY strTrapReceiveTime DESC, nTrapId DESC LIMIT ");	
				strSQL.append(Integer.toString(nMinTraps));
				strSQL.append(", ");
				strSQL.append(Integer.toString(nMaxTrapsPerPage));
			}

			Connection conn = getConnection();
			
			try
			{
				Statement stmt = conn.createStatement();
				ResultSet resultset = stmt.executeQuery(strSQL.toString());
				Trap tempTrap;
			
			    while (resultset.next())
				{
					// create a new trap and set a values
					tempTrap = new Trap();
					tempTrap.setTrapId(resultset.getInt("nTrapId"));
					tempTrap.setTrapReceiveTime(resultset.getString("strTrapReceiveTime"));
					tempTrap.setTrapHostIPAddress(resultset.getString("strTrapHostIPAddress"));
					tempTrap.setTrapCommunityName(resultset.getString("strTrapCommunityName"));
					tempTrap.setTrapSystemUpTime(resultset.getString("strTrapSystemUpTime"));
					tempTrap.setTrapSysName(resultset.getString("strTrapSysName"));
					tempTrap.setTrapOIDValue(resultset.getString("strTrapOIDDesc"));
					arrayTraps.add(tempTrap); // add the selected trap to the array
						
					nCountRecords++;
				}
				
				resultset.close();
				stmt.close();
			}
			catch (SQLException E)
			{
				System.err.println("retrieveNextTrapPage-SQLException: " + E.getMessage());
	    		System.err.println("retrieveNextTrapPage-SQLState: " + E.getSQLState());
				System.err.println("retrieveNextTrapPage-VendorError: " + E.getErrorCode());
			}
			
			closeDB();
		}
		
		// check to make sure there are elements in the array
		if(arrayTraps.size() > 0)
		{
			setArrayTraps(arrayTraps);

			// Only reached when rows came back. An empty next page leaves the previous list and
			// the Min/Max counts unchanged and returns false.
			nMinTraps++;
			nCountRecords++;
			setMinTrapCount(nMinTraps);
			setMaxTrapCount(nCountRecords);

			bReturn = true;
		}
		
		return bReturn;
	}

		
	/**
	* Retrieve the previous page of active traps.
	*/	
	private boolean retrievePrevTrapPage(int nMinTraps, int nMaxTraps, int nMaxTrapsPerPage, int nIncludeDeletedRecords, String strSearchFilter)
	{
		boolean bReturn = false;
		StringBuffer strSQL = new StringBuffer();
	  	ArrayList<Trap> arrayTraps = new ArrayList<Trap>();
		int nCountRecords = 0;
		
		// Worked example with 25 per page: leaving the page 51..75, where nMaxTraps 75 divides
		// evenly, gives nMaxTraps 50 and nMinTraps 26. The query then uses LIMIT 25, 25 and shows
		// rows 26..50. nMaxTrapsPerPage must not be zero, because the modulo throws
		// ArithmeticException.
		if(nMaxTraps % nMaxTrapsPerPage == 0)
		{
			// break off last group  and get the new previous group
			nMaxTraps-=nMaxTrapsPerPage;
			nMinTraps=nMinTraps-nMaxTrapsPerPage; // subtract the last group again
		}
		else
		{
			// break off last group  and get the new previous group
			nMaxTraps/=nMaxTrapsPerPage;
			if(nMaxTraps==0)
				nMaxTraps=nMaxTrapsPerPage;
			else
				nMaxTraps=nMaxTrapsPerPage*nMaxTraps; // round down to a whole page

			nMinTraps=nMinTraps-nMaxTrapsPerPage; // subtract the last group

			if(nMinTraps < 1)
				nMinTraps = 0;
		}

		// Converts the 1-based first row to the 0-based LIMIT offset. nCountRecords starts from
		// that offset and gains one per row, so after 25 rows it equals the 1-based last row (25 +
		// 25 = 50).
		nMinTraps-=1;

		nCountRecords = nMinTraps;
		
		if(initDBServices())
		{  
			if(strSearchFilter.length() > 0)
			{
				// search SQL string
				strSQL.append("SELECT nTrapId, strTrapReceiveTime ,");
				strSQL.append("strTrapHostIPAddress,strTrapCommunityName,strTrapSystemUpTime,strTrapOIDValue,strTrapSysName,strTrapOIDDesc FROM trap_table WHERE nTrapArchive = 0");	
				strSQL.append(strSearchFilter);
				strSQL.append(" ORDER BY strTrapReceiveTime DESC, nTrapId DESC LIMIT ");
				strSQL.append(Integer.toString(nMinTraps));
				strSQL.append(", ");
				strSQL.append(Integer.toString(nMaxTrapsPerPage));
			}
			else
			{
				strSQL.append("SELECT nTrapId, strTrapReceiveTime ,");
				strSQL.append("strTrapHostIPAddress,strTrapCommunityName,strTrapSystemUpTime,strTrapOIDValue,strTrapSysName,strTrapOIDDesc FROM trap_table WHERE nTrapArchive = 0 ORDER BY strTrapReceiveTime DESC, nTrapId DESC LIMIT ");
				strSQL.append(Integer.toString(nMinTraps));
				strSQL.append(", ");
				strSQL.append(Integer.toString(nMaxTrapsPerPage));
			}

			Connection conn = getConnection();
			try
			{
				Statement stmt = conn.createStatement();
				ResultSet resultset = stmt.executeQuery(strSQL.toString());
				Trap tempTrap;

				while (resultset.next())
				{
					// create a new trap and set a values
					tempTrap = new Trap();
					tempTrap.setTrapId(resultset.getInt("nTrapId"));
					tempTrap.setTrapReceiveTime(resultset.getString("strTrapReceiveTime"));
					tempTrap.setTrapHostIPAddress(resultset.getString("strTrapHostIPAddress"));
					tempTrap.setTrapCommunityName(resultset.getString("strTrapCommunityName"));
					tempTrap.setTrapSystemUpTime(resultset.getString("strTrapSystemUpTime"));
					tempTrap.setTrapSysName(resultset.getString("strTrapSysName"));
					tempTrap.setTrapOIDValue(resultset.getString("strTrapOIDDesc"));
					arrayTraps.add(tempTrap);
					nCountRecords++;
				}

				resultset.close();
				stmt.close();	
			}
			catch (SQLException E)
			{
				System.err.println("retrievePrevTrapPage-SQLException: " + E.getMessage());
				System.err.println("retrievePrevTrapPage-SQLState: " + E.getSQLState());
				System.err.println("retrievePrevTrapPage-VendorError: " + E.getErrorCode());
			}
			
			closeDB();
		}
		
		 
		// check to make sure there are elements in the array
		if(arrayTraps.size() > 0)
		{
			// Back to 1-based for the caller, so offset 25 is reported as MinTraps 26.
			nMinTraps++;
			
			setArrayTraps(arrayTraps);
			setMinTrapCount(nMinTraps);
			setMaxTrapCount(nCountRecords);
			bReturn = true;
		}
		
		return bReturn;
	}

	/**
	* Retrieve the details for the selected trap.
	*/	
	private boolean retrieveSelectedTrap(int nTrapId)
	{
		boolean bReturn = false;
		StringBuffer strSQL = new StringBuffer();
		ArrayList<Trap> arrayTraps = new ArrayList<Trap>();
		
		if(initDBServices())
		{  
			
			strSQL.append("SELECT nTrapId, strTrapReceiveTime ,");
			strSQL.append("strTrapHostIPAddress,strTrapCommunityName,strTrapSystemUpTime,strTrapOIDValue,strTrapSysName,strTrapOIDDesc FROM trap_table WHERE nTrapId = ");
			strSQL.append(Integer.toString(nTrapId));
			
			Connection conn = getConnection();
			
			try	
			{
				Statement stmt = conn.createStatement();
				ResultSet resultset = stmt.executeQuery(strSQL.toString());
				Trap tempTrap; 
	
			    while (resultset.next())
				{
					// create a new trap and set a values
					tempTrap = new Trap();
					tempTrap.setTrapId(resultset.getInt("nTrapId"));
					tempTrap.setTrapReceiveTime(resultset.getString("strTrapReceiveTime"));
					tempTrap.setTrapHostIPAddress(resultset.getString("strTrapHostIPAddress"));
					tempTrap.setTrapCommunityName(resultset.getString("strTrapCommunityName"));
					tempTrap.setTrapSystemUpTime(resultset.getString("strTrapSystemUpTime"));
					tempTrap.setTrapSysName(resultset.getString("strTrapSysName"));
					tempTrap.setTrapOIDValue(resultset.getString("strTrapOIDDesc"));
					arrayTraps.add(tempTrap); // add the selected trap to the array			
				}
				
				resultset.close();
				stmt.close();
			}
			catch (SQLException E)
			{
				System.err.println("retrieveSelectedTrap-SQLException: " + E.getMessage());
	    		System.err.println("retrieveSelectedTrap-SQLState: " + E.getSQLState());
				System.err.println("retrieveSelectedTrap-VendorError: " + E.getErrorCode());
			}
			
			closeDB();
		}
		
		// check to make sure there are elements in the array
		if(arrayTraps.size() > 0)
		{
			setArrayTraps(arrayTraps);
			bReturn = true;
		}
		
		return bReturn;
	}

	/**
	* Retrieve the trap bindings for the selected trap.
	*/	
	private boolean retrieveTrapBindings(int nTrapId)
	{
		boolean bReturn = false;
		StringBuffer strSQL = new StringBuffer();
		ArrayList<TrapBinding> arrayTrapBindings = new ArrayList<TrapBinding>();
		
		if(initDBServices())
		{  
			strSQL.append("SELECT nTrapId, strTrapBindIdentifier,");
			strSQL.append("strTrapBindValue, strTrapBindDesc FROM trap_bindings_table WHERE nTrapId = ");
			strSQL.append(Integer.toString(nTrapId));
			
			Connection conn = getConnection();
			
			try
			{
				Statement stmt = conn.createStatement();
				ResultSet resultset = stmt.executeQuery(strSQL.toString());
				TrapBinding tempTrapBinding;

			    while (resultset.next())
				{
					// create a new trap binding and set values
					tempTrapBinding = new TrapBinding();
					tempTrapBinding.setTrapId(resultset.getInt("nTrapId"));
					tempTrapBinding.setTrapBindIdentifier(resultset.getString("strTrapBindIdentifier"));
					tempTrapBinding.setTrapBindValue(resultset.getString("strTrapBindValue"));
					tempTrapBinding.setTrapBindDesc(resultset.getString("strTrapBindDesc"));
					arrayTrapBindings.add(tempTrapBinding); // add the selected trap binding to the array
				}
	 
				resultset.close();
				stmt.close();
			}
			catch (SQLException E)
			{
				System.err.println("retrieveTrapBindings-SQLException: " + E.getMessage());
				System.err.println("retrieveTrapBindings-SQLState: " + E.getSQLState());
				System.err.println("retrieveTrapBindings-VendorError: " + E.getErrorCode());
			}
			
			closeDB();
		}
		
		//  check to make sure there are elements in the array
		setArrayTrapBindings(arrayTrapBindings);
		if(arrayTrapBindings.size() > 0)
		{
			bReturn = true;
		}
		
		return bReturn;
	}

	/**
	* Archive the range of specified traps.
	*/	
	private boolean performTrapRangeArchiveUpdate(ArrayList<Integer> arrayTrapId)
	{
		boolean bReturn = false;
		String strSQL = new String();
		String strTempSQL = new String();
		int nLoop = 0;

		if(initDBServices())
		{
			Connection conn = getConnection();
			
			try	
			{             
				// Issues one UPDATE per id. An SQLException stops the loop, so ids after the
				// failing one stay active. With an empty list no statement runs and the result is
				// false.
				int nMax = arrayTrapId.size();
							
				// build the trap ID string
				for(nLoop = 0; nLoop < nMax; nLoop++)
				{
					if(nLoop == 0)
						strTempSQL = "(";
					
					strTempSQL +=Integer.toString(arrayTrapId.get(nLoop));
					if(nLoop+1 < nMax)
						strTempSQL +=",";
				}
											    
				// archive each trap one at a time
				for(nLoop = 0; nLoop < nMax; nLoop++)
				{
					strSQL = "UPDATE trap_table SET ";
					strSQL+="nTrapArchive = 1";
					strSQL+=" WHERE nTrapId = ";
					strSQL+=Integer.toString(arrayTrapId.get(nLoop));
					
					Statement stmt = conn.createStatement();
					stmt.execute(strSQL);
					bReturn = true;
					stmt.close();							
				}
			}
			catch (SQLException E)
			{
				System.err.println("performTrapRangeArchiveUpdate-SQLException: " + E.getMessage());
				System.err.println("performTrapRangeArchiveUpdate-SQLState: " + E.getSQLState());
				System.err.println("performTrapRangeArchiveUpdate-VendorError: " + E.getErrorCode());
			}
			
			closeDB();
		}	
		
		return bReturn;
	}
	
	/**
	* Archive the specified trap.
	*/	
	private boolean performTrapArchiveUpdate(int nTrapId)
	{
		boolean bReturn = false;
		String strSQL = new String();
		
		if(initDBServices())
		{
			Connection conn = getConnection();
			
			try
			{
				// An id that matches no row still returns true. Only a failed connection setup or
				// an exception from the UPDATE gives false.
				strSQL = "UPDATE trap_table SET ";
				strSQL+="nTrapArchive = 1";
				strSQL+=" WHERE nTrapId = ";
				strSQL+=Integer.toString(nTrapId);

				Statement stmt = conn.createStatement();
				stmt.execute(strSQL);
				bReturn = true;
				stmt.close();							
			}
			catch (SQLException E)
			{
				System.err.println("performTrapArchiveUpdate-SQLException: " + E.getMessage());
				System.err.println("performTrapArchiveUpdate-SQLState: " + E.getSQLState());
				System.err.println("performTrapArchiveUpdate-VendorError: " + E.getErrorCode());
			}

			closeDB();
		}
		
		return bReturn;
	} 
			
	/**
	* Retrieve the number of traps matching the search filter.
	*/	
	private boolean retrieveActiveTrapCount(String strSearchFilter, int nIncludeDeletedRecords)
	{
		boolean bReturn = false;
		String strSQL = new String();
			
		if(initDBServices("TrapTable.retrieveActiveTrapCount"))
		{	
			strSQL = "SELECT COUNT(*) TrapCount FROM trap_table WHERE nTrapArchive <= " + nIncludeDeletedRecords;
          
			// this is a search so we have to create an additional where clause string
			if(strSearchFilter.length() > 0)
			{
				strSQL+=strSearchFilter;
			} 
		 
			Connection conn = getConnection();
			
			try
			{
				Statement stmt = conn.createStatement();
				ResultSet resultset = stmt.executeQuery(strSQL);

				while (resultset.next())
				{
					// COUNT(*) yields exactly one row. Both counters receive the same filtered
					// count, so TotalTraps in the JSON is the number of traps matching the current
					// filter, not the size of the whole table.
					setTrapCount(resultset.getInt("TrapCount"));
					setTotalTrapCount(resultset.getInt("TrapCount"));
					bReturn = true;
				}

				resultset.close();
				stmt.close();
			}
			catch (SQLException E)
			{
				System.err.println("retrieveActiveTrapCount-SQLException: " + E.getMessage());
	    		System.err.println("retrieveActiveTrapCount-SQLState: " + E.getSQLState());
				System.err.println("retrieveActiveTrapCount-VendorError: " + E.getErrorCode());
			}
			
			closeDB();
		}
			
		return bReturn;
	}

	/**
	* Format a search SQL statement.
	*/	
	private String createSearchSQLString(String strSearchHostName,String strSearchDescription,String strSearchTrapId, String strSearchDateFrom,String strSearchDateTo)
	{
		
		StringBuffer strReturn = new StringBuffer();
		
		// Every clause starts with " AND " because it is appended after "WHERE nTrapArchive = 0".
		// Each search string must be non-null; pass an empty string to leave that criterion out.
		if(strSearchHostName.length() > 0)
		{
			strReturn.append(" AND strTrapSysName = '");
			strReturn.append(escapeSQLString(strSearchHostName));
			strReturn.append("'");	
		}
		
		if(strSearchDescription.length() > 0)
		{
			strReturn.append(" AND strTrapOIDDesc = '");
			strReturn.append(escapeSQLString(strSearchDescription));
			strReturn.append("'");	
		}
		
		if(strSearchTrapId.length() > 0)
		{
			strReturn.append(" AND nTrapId = ");
			// The id is parsed to an int, so only a number reaches the SQL. Surrounding spaces are
			// trimmed, and any other text throws NumberFormatException out to the public caller.
			strReturn.append(Integer.parseInt(strSearchTrapId.trim()));
		}

		// use a date range when both dates are present, otherwise only the start date
		if(strSearchDateFrom.length() > 0 && strSearchDateTo.length() > 0)
		{
			strReturn.append(" AND strTrapReceiveTime BETWEEN '");
			strReturn.append(escapeSQLString(strSearchDateFrom));
			strReturn.append("' AND '");
			strReturn.append(escapeSQLString(strSearchDateTo));
			strReturn.append("'");	
		}
		else
		{
			// A To date given without a From date adds no date condition at all.
			if(strSearchDateFrom.length() > 0)
			{
				strReturn.append(" AND strTrapReceiveTime >= '");
				strReturn.append(escapeSQLString(strSearchDateFrom));
				strReturn.append("'");	
			}
		}
		
		return strReturn.toString();
	}

	/**
	* Escape a value so it can be placed inside a quoted SQL string literal.
	*/
	private static String escapeSQLString(String strValue)
	{
		// Example: the input a\b'c becomes a\\b''c. Doubling backslashes matters for databases
		// that treat backslash as an escape inside string literals, as MySQL does by default. A
		// null input throws NullPointerException.
		return strValue.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	* Retrieve the number of archived traps.
	*/	
	private boolean retrieveInActiveTrapCount()
	{
		boolean bReturn = false;
		String strSQL = new String();
			
		if(initDBServices())
		{	
			// format SQL string	
			strSQL = "SELECT COUNT(*) TrapCount FROM trap_table WHERE nTrapArchive = 1";
		 
			Connection conn = getConnection();
			
			try
			{
				Statement stmt = conn.createStatement();
				ResultSet resultset = stmt.executeQuery(strSQL);
				while (resultset.next())
				{
					// This writes the same field as the active count. getTrapCount() returns the
					// archived count afterwards, until the next active count query overwrites it.
					setTrapCount(resultset.getInt("TrapCount"));
					bReturn = true;
				}
				resultset.close();
				stmt.close();
			}
			catch (SQLException E)
			{
				System.err.println("retrieveInActiveTrapCount-SQLException: " + E.getMessage());
	    		System.err.println("retrieveInActiveTrapCounts-SQLState: " + E.getSQLState());
				System.err.println("retrieveInActiveTrapCount-VendorError: " + E.getErrorCode());
			}
			closeDB();
		}
			
		return bReturn;
	}

	/**
	* Retrieve the number of all traps, archived or not.
	*/		
	private boolean retrieveAllTrapCount() 
	{
		boolean bReturn = false;
		String strSQL = new String();
			
		if(initDBServices())
		{	
			// format SQL string	
			strSQL = "SELECT COUNT(*) TrapCount FROM trap_table";
		 
			Connection conn = getConnection();
			
			try
			{
				Statement stmt = conn.createStatement();
				ResultSet resultset = stmt.executeQuery(strSQL);
				while (resultset.next())
				{
					// Writes the same shared field, so getTrapCount() then returns the count of
					// all rows, archived ones included.
					setTrapCount(resultset.getInt("TrapCount"));
					bReturn = true;
				}
				resultset.close();
				stmt.close();
			}
			catch (SQLException E)
			{
				System.err.println("retrieveAllTrapCount-SQLException: " + E.getMessage());
	    		System.err.println("retrieveAllTrapCount-SQLState: " + E.getSQLState());
				System.err.println("retrieveAllTrapCount-VendorError: " + E.getErrorCode());
			}
			closeDB();
		}
			
		return bReturn;
	}

	private ArrayList<Trap> getArrayTraps()
	{
		return m_arrayTraps;
	}

	private ArrayList<Integer> getArrayListTrapIds()
	{                       
		return m_arrayListTrapIds;
	}

	private ArrayList<TrapBinding> getArrayTrapBindings()
	{
		return m_arrayTrapBindings;
	}

	private void setArrayTraps(ArrayList<Trap> arrayValue)
	{
		m_arrayTraps = arrayValue;
	}

	private void setArrayListTrapIds(ArrayList<Integer> arrayValue)
	{
		m_arrayListTrapIds = arrayValue;
	}

	private void setArrayTrapBindings(ArrayList<TrapBinding> arrayValue)
	{
		m_arrayTrapBindings = arrayValue;
	}

	private void setJSONResultsString(String strValue)
	{
		strJSONResultsString = strValue;
	}

	public void setMinTrapCount(int nValue)
	{
		nMinTrapCount = nValue;
	}

	public void setMaxTrapCount(int nValue)
	{
		nMaxTrapCount = nValue;
	}

	public void setTrapCount(int nValue)
	{
		nActiveTrapCount = nValue;
	}

	public void setTotalTrapCount(int nValue)
	{
		nTotalActiveTrapCount = nValue;
	}

	/*************** Trap service write path: storing received traps ***************/

	/**
	 * Prefers the device's description over its system name, and falls back to the IP address
	 * itself when neither is found or non-empty.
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
	
	public String findTrapOIDBindingDesc(String strOIDValue) 
	{
		String strReturn = "Unknown";

		strReturn = findTrapIdDesc(strOIDValue);
		
		return strReturn;
	}

	
	/**
	 * The trap row must be inserted before its bindings, because the bindings take the row id, and
	 * the id is found only by looking the row up again by host, uptime and OID.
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
				        // Each binding opens and closes its own database session inside
				        // insertTrapBinding.
				        if( insertTrapBinding(nTrapId, tempEventBinding.getIdentifier(), tempEventBinding.getValue(), tempEventBinding.getTrapBindDesc()) == false )
				        	bReturn = false;
				    }
				}
			}
		}

		return bReturn;
	}
	
	/**
	 * Stores the current date-time as the receive time. The archive flag is fixed at 0 in the SQL
	 * text, so the seven placeholders are the five columns before it and the two after it.
	 */
	private boolean insertTrapEvent(TrapEvent trapEvent) 
	{
		boolean bReturn = false;
		
		String strSQL = new String();
		PreparedStatement stmt;
		Connection conn;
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
	 * The id is written into the SQL as a number, so the three placeholders cover only the
	 * identifier, value and description. String.valueOf stores a null argument as the text "null".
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
	 * Returns the id of the trap_table row matching all three keys, or -1 if no row matches or the
	 * database cannot be opened. If several rows match, the last one read wins.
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
				// String.valueOf turns a null key into the text "null", so the lookup matches a
				// row stored the same way.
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
	 * Returns the stored description for the OID, with the last matching row winning. If none is
	 * found, or the stored text is exactly "Unknown", the OID value itself is returned.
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

		if( strReturn.compareTo("Unknown") == 0 )
			strReturn = strTrapOIDValue;
		
		return strReturn;
	}
		
	
	
	/**
	 * Rows with an empty name are skipped, and the last non-empty one wins. On false, the field
	 * keeps whatever an earlier lookup set.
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
	 * On success, the result is read back through getModuleDescription. On false, the earlier
	 * value stays in place.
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
	 * Puts the description into the trap system name field, not a separate one, so
	 * findTrapSystemName can read either lookup's result the same way. Rows with an empty
	 * description are skipped, and the last non-empty one wins.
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
	
	public String getModuleDescription()
    {
        return m_strModuleDescription;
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
