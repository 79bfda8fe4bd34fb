package com.fenrivio.iview.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.fenrivio.iview.ServletCall;
import com.fenrivio.iview.TestHost;
import com.fenrivio.iview.database.User;
import com.fenrivio.iview.ui.components.configuration.UserServlet;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.jupiter.api.Test;

class XssFilterTest
{
	/**
	 * An account edit posted through the filter to UserServlet: the script in the user name is
	 * gone when the servlet stores it, while the JSON around it (and a password made of quotes,
	 * braces and colons) reaches the servlet whole.
	 */
	@Test
	void scriptIsCleanedAndJsonReachesTheServletWhole() throws Exception
	{
		TestHost.database();
		String strName = "xsstest_" + System.nanoTime();
		User user = new User();
		assertTrue(user.addUser(strName, "pw", "xss@test.local", "user", 0));
		int nUserId = user.findUserID(strName);
		try
		{
			String strPassword = "{\"k\":[1,'v']}";
			String strJSON = "{\"MyAccount\":[{\"UserId\":\"" + nUserId + "\",\"UserName\":\"" + strName
					+ "<script>alert(\\\"1\\\")</script>\",\"UserPassword\":\"" + strPassword.replace("\"", "\\\"")
					+ "\",\"UserEmail\":\"xss@test.local\",\"UserLevel\":\"user\"}]}";

			HttpSession admin = ServletCall.session(1, "admin", "administrator");
			HttpServletRequest request = mock(HttpServletRequest.class);
			HttpServletResponse response = mock(HttpServletResponse.class);
			when(request.getMethod()).thenReturn("POST");
			when(request.getSession()).thenReturn(admin);
			when(request.getParameter("page_action_type")).thenReturn("set_edit_useraccount");
			when(request.getParameter("json_event_list")).thenReturn(strJSON);
			StringWriter out = new StringWriter();
			when(response.getWriter()).thenReturn(new PrintWriter(out, true));

			UserServlet servlet = new UserServlet();
			new XssFilter().doFilter(request, response, (req, res) -> servlet.service(req, res));

			// Unfiltered, the name would be refused as "SQL Injection Vulnerability Detected".
			assertEquals("Success", out.toString().trim());
			User stored = new User();
			assertTrue(stored.createUserAccountInfo(nUserId));
			assertTrue(stored.getJSONUserAccountInfo().contains("\"UserName\":\"" + strName + "\","), stored.getJSONUserAccountInfo());
			assertTrue(stored.getJSONUserAccountInfo().contains("\"UserPassword\":\"" + strPassword + "\","), stored.getJSONUserAccountInfo());
		}
		finally
		{
			user.deleteUser(nUserId);
		}
	}
}
