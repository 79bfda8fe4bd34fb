/*
 * Produces a fixed inventory report as a JSON string instead of reading any table.
 * getLIMInventoryInfo calls buildTestLIMInventoryReport, which assembles the text and stores it
 * through setJSONResultsString. Callers then read it back with getJSONResultsString. The single
 * field is the only state these methods share, so the report must be built before it is read; on a
 * new object the getter returns null.
 */
package com.fenrivio.iview.database;

public class LIMTable extends DBServices
{
	/**
	 * Holds the last report built and is replaced whole on each build, so repeated calls give
	 * identical text.
	 */
	private String strJSONResultsString;


		
	/*******************************************************************************
	 * getLIMInventoryInfo
	 * 
	 * Description  getLIMInventoryInfo
	 * Purpose: 	Builds the test inventory report; the search, sort and
	 * 				paging parameters are not used.
	 *
	 ******************************************************************************/
	public boolean getLIMInventoryInfo(String strSearchTerm, String strSearchCol, String strSortCol, String strSortOrder, int nDevicesPerPage, int nPageToGet)
	{
		// Nothing below sets this to false, so the method reports success on every call.
		boolean bReturn 		= true;
		
		//build the test JSON string
		buildTestLIMInventoryReport();
		
		return bReturn;
	}
	
	
	
	
	/*******************************************************************************
	 * getJSONResultsString
	 * 
	 * Description: 	getJSONResultsString
	 *
	 * INPUT: 			None
	 * RETURN:    String
	 *
	 ******************************************************************************/
	@Override
	public String getJSONResultsString()
	{
		// Overrides the accessor declared above this class, so a caller holding a DBServices
		// reference gets this class's report.
		return strJSONResultsString;
	}
	
	
	
	
	
	
	/*******************************************************************************
	 * buildTestLIMInventoryReport
	 * 
	 * Description: 	builds a fixed test report and stores it as the JSON results string
	 *
	 * INPUT: 			None
	 * RETURN:    boolean
	 *
	 ******************************************************************************/
	private boolean buildTestLIMInventoryReport()
	{
		// getLIMInventoryInfo ignores this result, and it is true in every case here.
		boolean bReturn = true;
		
		// The JSON is written by hand with plain appends, so quotes, brackets and commas in each
		// literal must stay balanced for the output to parse.
		StringBuffer strJSONResults = new StringBuffer();

		// The header carries total and page as quoted strings fixed at "20" and "1", whatever rows
		// are appended below.
		strJSONResults.append("{\"total\" : \"20\",\"page\":\"1\",");
		// Opens the rows array, where each entry is an object whose cell key maps to an array of
		// seven string values.
		strJSONResults.append("\"rows\":[ ");
		// This line and the next 22 append the same row text; only the final row differs.
		strJSONResults.append("{\"cell\" : [\"172.24.50.172\",\"1\", \"TX FX\", \"MM850\", \"00001233\", \"850-11921-A0\", \"1199\"]},");		
		strJSONResults.append("{\"cell\" : [\"172.24.50.172\",\"1\", \"TX FX\", \"MM850\", \"00001233\", \"850-11921-A0\", \"1199\"]},");	
		strJSONResults.append("{\"cell\" : [\"172.24.50.172\",\"1\", \"TX FX\", \"MM850\", \"00001233\", \"850-11921-A0\", \"1199\"]},");			
		strJSONResults.append("{\"cell\" : [\"172.24.50.172\",\"1\", \"TX FX\", \"MM850\", \"00001233\", \"850-11921-A0\", \"1199\"]},");	
		strJSONResults.append("{\"cell\" : [\"172.24.50.172\",\"1\", \"TX FX\", \"MM850\", \"00001233\", \"850-11921-A0\", \"1199\"]},");
		strJSONResults.append("{\"cell\" : [\"172.24.50.172\",\"1\", \"TX FX\", \"MM850\", \"00001233\", \"850-11921-A0\", \"1199\"]},");
		strJSONResults.append("{\"cell\" : [\"172.24.50.172\",\"1\", \"TX FX\", \"MM850\", \"00001233\", \"850-11921-A0\", \"1199\"]},");
		strJSONResults.append("{\"cell\" : [\"172.24.50.172\",\"1\", \"TX FX\", \"MM850\", \"00001233\", \"850-11921-A0\", \"1199\"]},");
		strJSONResults.append("{\"cell\" : [\"172.24.50.172\",\"1\", \"TX FX\", \"MM850\", \"00001233\", \"850-11921-A0\", \"1199\"]},");
		strJSONResults.append("{\"cell\" : [\"172.24.50.172\",\"1\", \"TX FX\", \"MM850\", \"00001233\", \"850-11921-A0\", \"1199\"]},");
		strJSONResults.append("{\"cell\" : [\"172.24.50.172\",\"1\", \"TX FX\", \"MM850\", \"00001233\", \"850-11921-A0\", \"1199\"]},");
		strJSONResults.append("{\"cell\" : [\"172.24.50.172\",\"1\", \"TX FX\", \"MM850\", \"00001233\", \"850-11921-A0\", \"1199\"]},");			
		strJSONResults.append("{\"cell\" : [\"172.24.50.172\",\"1\", \"TX FX\", \"MM850\", \"00001233\", \"850-11921-A0\", \"1199\"]},");
		strJSONResults.append("{\"cell\" : [\"172.24.50.172\",\"1\", \"TX FX\", \"MM850\", \"00001233\", \"850-11921-A0\", \"1199\"]},");
		strJSONResults.append("{\"cell\" : [\"172.24.50.172\",\"1\", \"TX FX\", \"MM850\", \"00001233\", \"850-11921-A0\", \"1199\"]},");		
		strJSONResults.append("{\"cell\" : [\"172.24.50.172\",\"1\", \"TX FX\", \"MM850\", \"00001233\", \"850-11921-A0\", \"1199\"]},");
		strJSONResults.append("{\"cell\" : [\"172.24.50.172\",\"1\", \"TX FX\", \"MM850\", \"00001233\", \"850-11921-A0\", \"1199\"]},");
		strJSONResults.append("{\"cell\" : [\"172.24.50.172\",\"1\", \"TX FX\", \"MM850\", \"00001233\", \"850-11921-A0\", \"1199\"]},");
		strJSONResults.append("{\"cell\" : [\"172.24.50.172\",\"1\", \"TX FX\", \"MM850\", \"00001233\", \"850-11921-A0\", \"1199\"]},");
		strJSONResults.append("{\"cell\" : [\"172.24.50.172\",\"1\", \"TX FX\", \"MM850\", \"00001233\", \"850-11921-A0\", \"1199\"]},");	
		strJSONResults.append("{\"cell\" : [\"172.24.50.172\",\"1\", \"TX FX\", \"MM850\", \"00001233\", \"850-11921-A0\", \"1199\"]},");
		strJSONResults.append("{\"cell\" : [\"172.24.50.172\",\"1\", \"TX FX\", \"MM850\", \"00001233\", \"850-11921-A0\", \"1199\"]},");
		strJSONResults.append("{\"cell\" : [\"172.24.50.172\",\"1\", \"TX FX\", \"MM850\", \"00001233\", \"850-11921-A0\", \"1199\"]},");
		// The last row has no trailing comma, which keeps the array valid JSON, and it differs
		// from the others in its first, second and fifth values. A row added after it needs a
		// comma put back here.
		strJSONResults.append("{\"cell\" : [\"172.24.50.184\",\"2\", \"TX FX\", \"MM850\", \"00001234\", \"850-11921-A0\", \"1199\"]}");		
		// Closes the rows array and then the outer object, in that order.
		strJSONResults.append("]}");

		// The private setter is the only path by which the field changes in this class.
		setJSONResultsString(strJSONResults.toString());
				
		return bReturn;
	}	
	
	
	
	
	/*******************************************************************************
	 * setJSONResultsString
	 * 
	 * Description: 	setJSONResultsString
	 *
	 * INPUT: 			String strValue
	 * RETURN:    void
	 *
	 ******************************************************************************/
	private void setJSONResultsString(String strValue)
	{
		strJSONResultsString = strValue;
	}
		
			
								
}  /* End of LIMTable class */
