/*
 * Gives servlet tests a mocked HttpSession whose attributes live in a private HashMap, so values
 * the servlet stores can be read back later. post() then builds a mocked POST request from
 * name/value pairs, routes every getSession call to the given session, captures what the servlet
 * writes, runs service() and returns the trimmed text. A test makes its session first, usually
 * with the login attributes, then passes it to each post.
 */
package com.fenrivio.iview;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/** Drives a servlet with a Mockito-made POST request and a session that keeps its attributes. */
public final class ServletCall
{
	private ServletCall()
	{
	}

	public static HttpSession session()
	{
		// Each session() call gets its own map, so sessions never see each other's attributes.
		Map<String, Object> attributes = new HashMap<>();
		HttpSession session = mock(HttpSession.class);
		when(session.getAttribute(anyString())).thenAnswer(a -> attributes.get(a.getArgument(0)));
		doAnswer(a -> attributes.put(a.getArgument(0), a.getArgument(1))).when(session).setAttribute(anyString(), any());
		doAnswer(a -> attributes.remove(a.getArgument(0))).when(session).removeAttribute(anyString());
		// invalidate only empties the map; later getAttribute calls return null rather than
		// throwing.
		doAnswer(a -> { attributes.clear(); return null; }).when(session).invalidate();
		return session;
	}

	/** A session as login leaves it. */
	public static HttpSession session(int nUserId, String strUserName, String strUserLevel)
	{
		HttpSession session = session();
		session.setAttribute("user_id", nUserId);
		session.setAttribute("user_name", strUserName);
		session.setAttribute("user_level", strUserLevel);
		return session;
	}

	/** Posts name/value pairs and returns what the servlet wrote. */
	public static String post(HttpServlet servlet, HttpSession session, String... params) throws Exception
	{
		HttpServletRequest request = mock(HttpServletRequest.class);
		HttpServletResponse response = mock(HttpServletResponse.class);
		// HttpServlet.service dispatches on getMethod, so this sends the call to doPost.
		when(request.getMethod()).thenReturn("POST");
		when(request.getSession()).thenReturn(session);
		// Both getSession forms return the same session, whatever the create flag says.
		when(request.getSession(org.mockito.ArgumentMatchers.anyBoolean())).thenReturn(session);
		java.util.List<String> names = new java.util.ArrayList<>();
		// params must come in name, value pairs; for example ("page", "add_device.frag") stubs
		// getParameter("page"). Any name not listed gets Mockito's default of null.
		for (int i = 0; i < params.length; i += 2)
		{
			when(request.getParameter(params[i])).thenReturn(params[i + 1]);
			names.add(params[i]);
		}
		// thenAnswer builds a fresh enumeration on each call, so the servlet can walk the names
		// more than once.
		when(request.getParameterNames()).thenAnswer(a -> java.util.Collections.enumeration(names));
		StringWriter out = new StringWriter();
		when(response.getWriter()).thenReturn(new PrintWriter(out, true));
		servlet.service(request, response);
		// trim strips the trailing newline a println leaves, so tests can compare exact text.
		return out.toString().trim();
	}
}
