/*
 * Starts Tomcat in a child process through scripts/start-webapp.sh, with all output going to
 * catalina.out in a temporary base folder. The test waits for the startup line, then checks the
 * log for the three schedulers and the TFTP server. It logs in over HTTP and compares
 * getActiveTrapCount with the count TrapTable reads from the database. Finally it stops the
 * process and checks the log for the shutdown lines.
 */
package com.fenrivio.iview.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenrivio.iview.TestHost;
import com.fenrivio.iview.database.TrapTable;

import java.net.CookieManager;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * The README's start command, run on the war this build made: Tomcat comes up with the schedulers
 * and the TFTP server, a logged-in request to NetworkServlet answers from the database, and the
 * context stops cleanly.
 */
class WebappStartIT
{
	@Test
	void startRunsSchedulersTftpAndServletsAndStopsCleanly() throws Exception
	{
		// The parent of the working directory is the folder that holds scripts/.
		Path root = Paths.get("").toAbsolutePath().getParent();
		Path base = Files.createTempDirectory("iview-start");
		Path log = base.resolve("catalina.out");
		int nPort;
		// Port 0 lets the operating system pick a free port; the socket is closed again so that
		// Tomcat can bind it.
		try (ServerSocket socket = new ServerSocket(0))
		{
			nPort = socket.getLocalPort();
		}
		ProcessBuilder builder = new ProcessBuilder("bash", root.resolve("scripts/start-webapp.sh").toString(), base.toString());
		// The environment passes SKIP_BUILD, the build suffix (empty by default) and the chosen
		// port to the script.
		builder.environment().put("SKIP_BUILD", "1");
		builder.environment().put("BUILD_SUFFIX", System.getProperty("build.suffix", ""));
		builder.environment().put("PORT", Integer.toString(nPort));
		// stderr is merged into stdout so that a single log file holds everything the checks read.
		builder.redirectErrorStream(true).redirectOutput(log.toFile());
		Process tomcat = builder.start();
		try
		{
			// A 180000 ms (3 minute) deadline; the loop also stops as soon as the process exits.
			long lEnd = System.currentTimeMillis() + 180000;
			while (!Files.readString(log).contains("Server startup in") && System.currentTimeMillis() < lEnd && tomcat.isAlive())
				Thread.sleep(500);
			String strLog = Files.readString(log);
			assertTrue(strLog.contains("Server startup in"), strLog);
			for (String strScheduler : new String[] { "UpdatePROMScheduler", "RebootScheduler", "BackupScheduler" })
				assertTrue(strLog.contains("Scheduler " + strScheduler + "_$_NON_CLUSTERED started."), strScheduler);
			assertTrue(strLog.contains("SERVER IS RUNNING"), "TFTP server");

			// The CookieManager keeps the session cookie from the login, so the NetworkServlet
			// request is made as the logged-in user.
			HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
			String strUrl = "http://127.0.0.1:" + nPort + "/iView3/";
			assertTrue(post(client, strUrl + "UserServlet", "page_action_type=login&user_name=admin&user_password=iview-admin").contains("Success"));

			TestHost.base();
			TrapTable trapTable = new TrapTable();
			// getTrapCount is read after getActiveTrapCount has filled it.
			trapTable.getActiveTrapCount();
			// trim drops surrounding whitespace from the servlet's reply before the compare.
			assertEquals(Integer.toString(trapTable.getTrapCount()), post(client, strUrl + "NetworkServlet", "page_action_type=getActiveTrapCount").trim());
		}
		finally
		{
			// Waiting up to 120 s lets Tomcat write its shutdown lines before the log is read
			// again.
			tomcat.destroy();
			tomcat.waitFor(120, TimeUnit.SECONDS);
		}
		String strLog = Files.readString(log);
		assertTrue(strLog.contains("Context Destroyed"), strLog);
		assertTrue(strLog.contains("Scheduler BackupScheduler_$_NON_CLUSTERED shutdown complete."), strLog);
	}

	private static String post(HttpClient client, String strUrl, String strForm) throws Exception
	{
		HttpRequest request = HttpRequest.newBuilder(URI.create(strUrl)).header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(strForm)).build();
		// A synchronous send with the body read as a string.
		return client.send(request, HttpResponse.BodyHandlers.ofString()).body();
	}
}
