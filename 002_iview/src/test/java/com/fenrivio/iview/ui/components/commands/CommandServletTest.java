/*
 * Tests how CommandServlet routes a request by its page_action_service parameter. A mocked
 * ServletContext hands out mocked RequestDispatchers that record each forward path and, for
 * /NetworkServlet, run a real NetworkServlet on the same request and response, so the text the
 * test reads is NetworkServlet's own answer. A logged-in user gets the default community strings,
 * and an empty session gets the login error. A file of the web application, or a request with no
 * service, yields empty output. The recorded list then shows which forwards took place and in what
 * order.
 */
package com.fenrivio.iview.ui.components.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.fenrivio.iview.ServletCall;
import com.fenrivio.iview.TestHost;
import com.fenrivio.iview.network.NetworkServlet;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.jupiter.api.Test;

/** CommandServlet forwards a request to the service it names, as the container's dispatcher does. */
class CommandServletTest
{
	@Test
	void requestIsForwardedToTheNamedServiceButNotToAFile() throws Exception
	{
		// The database is set up first because the forwarded call answers from the user's stored
		// settings.
		TestHost.database();
		List<String> forwards = new ArrayList<String>();
		ServletContext context = mock(ServletContext.class);
		// The real path, with its trailing slash, lets CommandServlet check a service name such as
		// pages/version.frag against the files of the web application.
		when(context.getRealPath("/")).thenReturn(TestHost.base().resolve("apache-tomcat-6.0.35/webapps/iView3") + "/");
		// Each requested path gets its own dispatcher, and that dispatcher keeps the path it was
		// created for.
		when(context.getRequestDispatcher(anyString())).thenAnswer(a -> {
			String strPath = a.getArgument(0);
			RequestDispatcher dispatcher = mock(RequestDispatcher.class);
			doAnswer(f -> {
				// Every forward is recorded, the error page included, before anything runs.
				forwards.add(strPath);
				// the web application maps /NetworkServlet to NetworkServlet
				if (strPath.equals("/NetworkServlet"))
					new NetworkServlet().service((ServletRequest) f.getArgument(0), (ServletResponse) f.getArgument(1));
				return null;
			}).when(dispatcher).forward(any(), any());
			return dispatcher;
		});
		ServletConfig config = mock(ServletConfig.class);
		when(config.getServletContext()).thenReturn(context);
		CommandServlet servlet = new CommandServlet();
		// init stores the config, so the servlet's getServletContext returns the mocked context;
		// posting before this would not reach the mocks.
		servlet.init(config);
		// a user without stored community strings gets NetworkServlet's defaults
		HttpSession user = ServletCall.session(900000 + (int) (System.nanoTime() % 90000), "nscmd", "operator");

		assertEquals("{\"UserAccount\" :{\"SETCommunity\":\"public\",\"GETCommunity\":\"public\"}}", ServletCall.post(servlet, user,
				"page_action_service", "NetworkServlet", "page_action_type", "getUserDefaultCommunityStrings"));
		// This request is still forwarded (see the list below), so the login refusal comes from
		// NetworkServlet, not from CommandServlet.
		assertEquals("ERROR: User Not Login", ServletCall.post(servlet, ServletCall.session(), "page_action_service", "NetworkServlet",
				"page_action_type", "getUserDefaultCommunityStrings"));
		// a file or folder of the web application is not served, and no service goes to the error page
		assertEquals("", ServletCall.post(servlet, user, "page_action_service", "pages/version.frag"));
		// With no service named, the request goes to /pages/error_test.htm, whose mocked
		// dispatcher writes nothing.
		assertEquals("", ServletCall.post(servlet, user, "page_action_type", "getActiveTrapCount"));
		// Four posts give three forwards; the file request produced no forward at all.
		assertEquals(List.of("/NetworkServlet", "/NetworkServlet", "/pages/error_test.htm"), forwards);
	}
}
