/*
 * Runs a TFTPServer on a free loopback port over temporary folders and drives it with the Apache
 * Commons Net TFTPClient. The tests cover reading a firmware file and a template, writing a
 * backup, and three refusals: a missing file, a path leading out of the served folders, and a
 * write to a read-only server. Each test closes the client and shuts the server down in finally;
 * the first test then binds the same port again to show it was released.
 */
package com.fenrivio.iview.iconfig;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Random;

import org.apache.commons.net.tftp.TFTP;
import org.apache.commons.net.tftp.TFTPClient;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Devices fetch firmware and templates from the TFTP server and push backups to it. */
class TFTPServerTest
{
	/**
	 * JUnit creates this folder for each test and deletes it afterwards; every folder made by
	 * folder() lives under it.
	 */
	@TempDir
	Path dir;

	private static final InetAddress LOCAL = InetAddress.getLoopbackAddress();

	/**
	 * Binds port 0 so the system picks a free UDP port, reads its number, and closes the socket
	 * again so the server can bind that port.
	 */
	private int freePort() throws IOException
	{
		try (DatagramSocket socket = new DatagramSocket(0, LOCAL))
		{
			return socket.getLocalPort();
		}
	}

	private Path folder(String name) throws IOException
	{
		return Files.createDirectories(dir.resolve(name));
	}

	private TFTPClient client() throws IOException
	{
		TFTPClient client = new TFTPClient();
		// Two-second timeouts with two retries, so a refused or unanswered request fails the test
		// within seconds instead of hanging.
		client.setDefaultTimeout(Duration.ofSeconds(2));
		client.setMaxTimeouts(2);
		client.open();
		return client;
	}

	@Test
	void devicesGetFirmwareAndTemplatesAndPutBackups() throws Exception
	{
		Path prom = folder("prom"), config = folder("config"), ztp = folder("ztp");
		// a whole number of 512-byte blocks: the transfer ends with an empty block
		byte[] firmware = new byte[1536];
		new Random(7).nextBytes(firmware);
		Files.write(prom.resolve("fw.bin"), firmware);
		Files.write(ztp.resolve("ztp.txt"), "hostname a\nvlan 1\n".getBytes(StandardCharsets.US_ASCII));
		// Sits beside the served folders, not inside them, and is the target of the ../ request
		// that must be refused.
		Files.write(dir.resolve("secret.txt"), new byte[] { 1 });
		int nPort = freePort();
		// The four folders go in the constructor's order. The asserts show fw.bin is served from
		// prom, ztp.txt from ztp, and the backup is written into config.
		TFTPServer server = new TFTPServer(prom.toFile(), config.toFile(), ztp.toFile(), config.toFile(),
				TFTPServer.ServerMode.GET_AND_PUT, nPort);
		TFTPClient client = client();
		try
		{
			ByteArrayOutputStream got = new ByteArrayOutputStream();
			client.receiveFile("fw.bin", TFTP.BINARY_MODE, got, LOCAL, nPort);
			assertArrayEquals(firmware, got.toByteArray());
			// After a complete transfer the progress reads 100.
			assertEquals(100, server.getTransferPercent());

			got = new ByteArrayOutputStream();
			// Fetched in ASCII mode; the newlines must come back exactly as written.
			client.receiveFile("ztp.txt", TFTP.ASCII_MODE, got, LOCAL, nPort);
			assertEquals("hostname a\nvlan 1\n", got.toString(StandardCharsets.US_ASCII));

			byte[] backup = new byte[700];
			new Random(8).nextBytes(backup);
			client.sendFile("12_2024-01-02-03-04-05.cfg", TFTP.BINARY_MODE, new ByteArrayInputStream(backup), LOCAL, nPort);
			// The backup is stored under the name the client sent.
			assertArrayEquals(backup, Files.readAllBytes(config.resolve("12_2024-01-02-03-04-05.cfg")));

			IOException missing = assertThrows(IOException.class,
					() -> client.receiveFile("none.bin", TFTP.BINARY_MODE, new ByteArrayOutputStream(), LOCAL, nPort));
			// TFTP error code 1 means file not found; code 2, returned for the ../ path, means
			// access violation.
			assertTrue(missing.getMessage().contains("code 1"), missing.getMessage());
			IOException outside = assertThrows(IOException.class,
					() -> client.receiveFile("../secret.txt", TFTP.BINARY_MODE, new ByteArrayOutputStream(), LOCAL, nPort));
			assertTrue(outside.getMessage().contains("code 2"), outside.getMessage());
		}
		finally
		{
			client.close();
			server.shutdown();
		}
		// the port is free again
		new DatagramSocket(nPort).close();
	}

	@Test
	void getOnlyServerRefusesWrites() throws Exception
	{
		Path prom = folder("prom"), config = folder("config");
		int nPort = freePort();
		TFTPServer server = new TFTPServer(prom.toFile(), config.toFile(), config.toFile(), config.toFile(),
				TFTPServer.ServerMode.GET_ONLY, nPort);
		TFTPClient client = client();
		try
		{
			IOException refused = assertThrows(IOException.class,
					() -> client.sendFile("b.cfg", TFTP.BINARY_MODE, new ByteArrayInputStream(new byte[] { 1 }), LOCAL, nPort));
			// Code 4 is an illegal TFTP operation, and no file may appear in config.
			assertTrue(refused.getMessage().contains("code 4"), refused.getMessage());
			assertTrue(!new File(config.toFile(), "b.cfg").exists());
		}
		finally
		{
			client.close();
			server.shutdown();
		}
	}
}
