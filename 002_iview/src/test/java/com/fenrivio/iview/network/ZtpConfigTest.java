/*
 * Drives NetworkServlet's zero-touch provisioning actions end to end through one servlet instance
 * and one administrator session. A configuration is saved with a serial attribute, found by
 * search, read back, streamed to a device that asks by serial, imported from a file and deleted.
 * Each action is a POST through ServletCall except the device download, which builds mocked
 * request and response objects so the streamed bytes and the attachment header can be checked. A
 * second test sends quoted, operator-laden and parent-path inputs and asserts the refusal text
 * each action returns.
 */
package com.fenrivio.iview.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import com.fenrivio.iview.ServletCall;
import com.fenrivio.iview.TestHost;

/** Zero-touch provisioning through NetworkServlet: a configuration saved, found, matched by a device's attributes, imported and deleted. */
class ZtpConfigTest
{
	/**
	 * Every call in a test goes through this one instance, so later actions see what earlier ones
	 * stored.
	 */
	private final NetworkServlet servlet = new NetworkServlet();
	/**
	 * User id 1 with the administrator role; the download mock hands out this same session, so it
	 * acts as the same user.
	 */
	private final HttpSession session = ServletCall.session(1, "admin", "administrator");

	private String post(String... params) throws Exception
	{
		return ServletCall.post(servlet, session, params);
	}

	/** What performZTPConfig streams for the device that asks with serial strSerial. */
	private String download(String strSerial) throws Exception
	{
		HttpServletRequest request = mock(HttpServletRequest.class);
		HttpServletResponse response = mock(HttpServletResponse.class);
		when(request.getSession()).thenReturn(session);
		when(request.getMethod()).thenReturn("POST");
		when(request.getParameter("page_action_type")).thenReturn("performZTPConfig");
		when(request.getParameter("serial")).thenReturn(strSerial);
		// thenAnswer builds a fresh Enumeration on each call, since one enumeration can be walked
		// only once.
		when(request.getParameterNames()).thenAnswer(a -> Collections.enumeration(List.of("page_action_type", "serial")));
		// the servlet as the container starts it: performZTPConfig asks its context
		servlet.init(mock(javax.servlet.ServletConfig.class));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Collects every byte the servlet writes, so the downloaded text can be compared as a
		// string.
		when(response.getOutputStream()).thenReturn(new ServletOutputStream()
		{
			public void write(int b)
			{
				bytes.write(b);
			}

			public boolean isReady()
			{
				return true;
			}

			public void setWriteListener(WriteListener listener)
			{
			}
		});
		servlet.service(request, response);
		// The header is checked only when something was written; an unknown serial produces no
		// bytes, and then no header is required.
		if (bytes.size() > 0)
			verify(response).setHeader("Content-Disposition", "attachment; filename=\"" + "ztp-" + strSerial + "\"");
		return bytes.toString();
	}

	@Test
	void configurationIsSavedFoundServedImportedAndDeleted() throws Exception
	{
		TestHost.database();
		// The nanoTime suffix keeps the serial unique, so the search below can expect exactly one
		// row even if rows remain from earlier runs.
		String strSerial = "SN" + System.nanoTime();
		String strText = "unit descr " + strSerial + "\nport 4 name uplink\n";
		// Id 0 saves a new configuration; the single serial attribute in json_obj is what the
		// download later matches the asking device against.
		assertEquals("SUCCESS: ZTP configuration was saved.", post("page_action_type", "saveZtpConfig", "ztp_config_id", "0",
			"ztp_config_name", "ztp-" + strSerial, "ztp_config_text", strText,
			"json_obj", "{\"ztp_attribs\":[{\"name\":\"serial\",\"value\":\"" + strSerial + "\"}]}"));

		JSONArray arrayRows = new JSONObject(post("page_action_type", "runZtpSearch", "ztp_search_value", strSerial)).getJSONArray("rows");
		assertEquals(1, arrayRows.length());
		assertEquals("ztp-" + strSerial, arrayRows.getJSONObject(0).getString("config_name"));
		String strId = arrayRows.getJSONObject(0).getString("config_id");

		// ztp_object holds the configuration object at index 0 and the attribute array at index 1.
		JSONArray arrayFound = new JSONObject(post("page_action_type", "findZtpConfig", "ztp_config_id", strId)).getJSONArray("ztp_object");
		assertEquals(strText, arrayFound.getJSONObject(0).getString("strConfigText"));
		assertEquals(strSerial, arrayFound.getJSONArray(1).getJSONObject(0).getString("value"));

		// the device asking with its serial gets the text as an attachment; an unknown serial gets nothing
		assertEquals(strText, download(strSerial));
		assertEquals("", download("none-" + strSerial));

		String strFile = "ztp-" + strSerial + ".cfg";
		// The import action is given only the file name and reads the file from this folder, so it
		// is written there first and removed after the check.
		Files.writeString(Paths.get("/tmp/iview/Config/" + strFile), "imported " + strSerial);
		JSONArray arrayImported = new JSONObject(post("page_action_type", "importZtpConfiguration", "ztp_file_name", strFile))
			.getJSONArray("ztp_object");
		assertEquals("imported " + strSerial, arrayImported.getJSONObject(0).getString("strConfigText"));
		Files.delete(Paths.get("/tmp/iview/Config/" + strFile));

		// After the delete, find reports not found and the serial search returns no rows, so the
		// record is gone by both routes.
		assertEquals("SUCCESS: ZTP configuration was deleted.", post("page_action_type", "deleteZtpConfig", "ztp_config_id", strId));
		assertEquals("FAILURE: ZTP configuration was not found.", post("page_action_type", "findZtpConfig", "ztp_config_id", strId));
		assertEquals(0, new JSONObject(post("page_action_type", "runZtpSearch", "ztp_search_value", strSerial)).getJSONArray("rows").length());
	}

	@Test
	void injectedTextsAndPathsAreRefused() throws Exception
	{
		TestHost.database();
		// Each action gets an input with quote-and-OR text, a non-numeric id or a parent-directory
		// path, and must return its failure text instead of acting; a plain missing file gives the
		// ordinary not-found message.
		assertEquals("FAILURE: ZTP configuration was not saved.", post("page_action_type", "saveZtpConfig", "ztp_config_id", "0",
			"ztp_config_name", "x' or '1'='1", "ztp_config_text", "t", "json_obj", "{\"ztp_attribs\":[]}"));
		assertTrue(post("page_action_type", "runZtpSearch", "ztp_search_value", "a' or 'a'='a").endsWith("SQL Injection Vulnerability"));
		assertEquals("FAILURE: ZTP configuration was not deleted.", post("page_action_type", "deleteZtpConfig", "ztp_config_id", "1 or 1=1"));
		assertEquals("FAILURE: ZTP configuration was not found : Directory Traversal Vulnerability",
			post("page_action_type", "importZtpConfiguration", "ztp_file_name", "../../etc/passwd"));
		assertEquals("FAILURE: ZTP configuration was not found.", post("page_action_type", "importZtpConfiguration", "ztp_file_name", "none.cfg"));
	}
}
