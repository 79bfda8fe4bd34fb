/*
 * Checks the session timeout report and the default community strings of NetworkServlet on a
 * mocked session, then shows that a session without login is refused.
 */
package com.fenrivio.iview.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.when;

import com.fenrivio.iview.ServletCall;
import com.fenrivio.iview.TestHost;

import javax.servlet.http.HttpSession;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The session jobs of NetworkServlet, and its refusal of a request without login. */
class NetworkServletSessionTest
{
	@BeforeAll
	static void setUp() throws Exception
	{
		TestHost.database();
	}

	@Test
	void sessionTimeoutAndDefaultCommunitiesAreAnsweredOnlyAfterLogin() throws Exception
	{
		// a user without stored community strings, whose session was last used 90 seconds ago
		HttpSession session = ServletCall.session(900000 + (int) (System.nanoTime() % 90000), "nsses", "operator");
		// The stubs give a 1800-second limit and a last access 90000 ms ago, which the servlet
		// reports as about 90 seconds of inactivity.
		when(session.getMaxInactiveInterval()).thenReturn(1800);
		when(session.getLastAccessedTime()).thenReturn(System.currentTimeMillis() - 90000);
		JSONObject objTimeout = new JSONObject(ServletCall.post(new NetworkServlet(), session, "page_action_type", "checkUserSessionTimeout"));
		assertEquals("1800", objTimeout.getString("MAX_TIMEOUT"));
		// The delta of 1 allows for the clock moving between the stub and the servlet's own
		// reading of the time.
		assertEquals(90, objTimeout.getInt("INACTIVE_PERIOD"), 1);
		// A user with no stored strings is given "public" as both communities.
		assertEquals("{\"UserAccount\" :{\"SETCommunity\":\"public\",\"GETCommunity\":\"public\"}}",
				ServletCall.post(new NetworkServlet(), session, "page_action_type", "getUserDefaultCommunityStrings"));

		// The session built with no arguments carries no login, so the action is answered with
		// this error.
		assertEquals("ERROR: User Not Login", ServletCall.post(new NetworkServlet(), ServletCall.session(), "page_action_type", "getUserDefaultCommunityStrings"));
	}
}
