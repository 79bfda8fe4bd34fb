/*
 * Checks the user's link list end to end through NetworkServlet, with one admin session per test
 * instance. The first test saves a link under a nanoTime name and finds it in the save reply, the
 * full list and a search. It exports the link to CSV, deletes it, and confirms neither the list
 * nor the search still returns it. The second test checks the error text for a quoted name, a
 * missing URL, a quoted search term, a "../" file name and a delete without ids.
 */
package com.fenrivio.iview.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.servlet.http.HttpSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import com.fenrivio.iview.ServletCall;
import com.fenrivio.iview.TestHost;

/** The user's links through NetworkServlet: saved, listed, searched, exported and deleted. */
class LinksTest
{
	private final NetworkServlet servlet = new NetworkServlet();
	private final HttpSession session = ServletCall.session(1, "admin", "administrator");

	private String post(String... params) throws Exception
	{
		return ServletCall.post(servlet, session, params);
	}

	/** The links of a LINKS_OBJ answer whose name is strName. */
	private static JSONArray named(String strAnswer, String strName)
	{
		// LINKS_OBJ holds every saved link, including those of other tests and runs, so matches
		// are filtered by exact name.
		JSONArray arrayAll = new JSONObject(strAnswer).getJSONArray("LINKS_OBJ");
		JSONArray arrayNamed = new JSONArray();
		for (int nLoop = 0; nLoop < arrayAll.length(); nLoop++)
			if (arrayAll.getJSONObject(nLoop).getString("LINK_NAME").equals(strName))
				arrayNamed.put(arrayAll.getJSONObject(nLoop));
		return arrayNamed;
	}

	@Test
	void linkIsSavedListedSearchedExportedAndDeleted() throws Exception
	{
		TestHost.database();
		String strName = "link-" + System.nanoTime();
		String strUrl = "http://127.0.25.9/" + strName;
		JSONArray arraySaved = named(post("page_action_type", "saveLink", "json_obj",
			"{\"LINK_NAME\":\"" + strName + "\",\"LINK_URL\":\"" + strUrl + "\"}"), strName);
		assertEquals(1, arraySaved.length());
		assertEquals(strUrl, arraySaved.getJSONObject(0).getString("LINK_URL"));
		// The id from the save reply is the one the search must return and the delete must remove.
		String strId = arraySaved.getJSONObject(0).getString("LINK_ID");
		assertEquals(1, named(post("page_action_type", "getAllLinks"), strName).length());
		JSONArray arrayFound = new JSONObject(post("page_action_type", "searchLinks", "search_term", strName)).getJSONArray("LINKS_OBJ");
		assertEquals(1, arrayFound.length());
		assertEquals(strId, arrayFound.getJSONObject(0).getString("LINK_ID"));

		assertEquals("SUCCESS - Link export file was created.", post("page_action_type", "exportLinks", "filename", strName + ".csv"));
		Path export = Paths.get("/tmp/iview/Export/" + strName + ".csv");
		// Each exported line is name and URL joined by a comma.
		assertTrue(Files.readAllLines(export).contains(strName + "," + strUrl));
		Files.delete(export);

		// The delete reply carries the remaining list, which must no longer hold the name.
		assertEquals(0, named(post("page_action_type", "deleteLinks", "json_obj", "{\"LINK_IDS\":[\"" + strId + "\"]}"), strName).length());
		assertEquals(0, new JSONObject(post("page_action_type", "searchLinks", "search_term", strName)).getJSONArray("LINKS_OBJ").length());
	}

	@Test
	void injectedTextsAndPathsAreRefused() throws Exception
	{
		TestHost.database();
		assertEquals("ERROR - Failed to Save Link.", post("page_action_type", "saveLink", "json_obj",
			"{\"LINK_NAME\":\"x' or '1'='1\",\"LINK_URL\":\"http://127.0.25.9/\"}"));
		// A link with no LINK_URL fails to save.
		assertEquals("ERROR - Failed to Save Link.", post("page_action_type", "saveLink", "json_obj", "{\"LINK_NAME\":\"no url\"}"));
		assertEquals("FAILURE - Search found no links : SQL Injection Vulnerability",
			post("page_action_type", "searchLinks", "search_term", "a' or 'a'='a"));
		assertEquals("FAILURE - Could not create link export file.", post("page_action_type", "exportLinks", "filename", "../links.csv"));
		// An object without LINK_IDS fails to delete.
		assertEquals("ERROR - Failed to delete Links.", post("page_action_type", "deleteLinks", "json_obj", "{}"));
	}
}
