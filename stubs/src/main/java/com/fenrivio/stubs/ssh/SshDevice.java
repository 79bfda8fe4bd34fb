// STAND-IN (not part of the product) for a device that cannot be had here: see the class comment and the README, "Stand-ins".
package com.fenrivio.stubs.ssh;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.Properties;

import org.apache.commons.net.tftp.TFTP;
import org.apache.commons.net.tftp.TFTPClient;
import org.apache.sshd.server.Environment;
import org.apache.sshd.server.ExitCallback;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.auth.password.UserAuthPasswordFactory;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.command.Command;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;

import com.fenrivio.stubs.StubSettings;

/**
 * STAND-IN SSH DEVICE (not part of the product): plays the CLI of the devices of type 92 and up
 * that SSHSession and SSHCommandHandler (JSch) drive for the backup, firmware, restore and reboot
 * tasks, and that performSabreCe304SshTest logs in to. It runs Apache MINA SSHD on a loopback
 * address only, with password login for one user and a "shell" channel: the shell echoes what it
 * is sent, prints nothing ending in "#" before a command's output and ends each answer with the
 * prompt line "device#". The device's files live in its own folder; it fetches and pushes them
 * with commons-net's TFTPClient from its own address to the server the command names, on the
 * TFTP port it is given. Its configuration and firmware are kept in memory (getConfiguration,
 * getFirmware), so a backup, restore or upgrade reads back.
 * Commands (markers the callers look for in quotes):
 *   config network fileTransferTO <sec> / config network commit   the transfer timeout, applied on commit
 *   fileMgr download <file> <server>   fetch the file into the folder, "Success:"
 *   fileMgr upload <file> <server>     push the file from the folder, "100%"
 *   config backup <file>               write the configuration into the file, "saved"
 *   fileMgr delete <file>              remove the file, "Done"
 *   config restore <file>              asks "(yes,no)?", on "yes" the file becomes the configuration
 *   fileMgr upgrade <file>             the file becomes the firmware
 * A failed transfer or a missing file prints an "Error:" line and no marker.
 * Settings (key=value arguments): address (127.0.0.2), port (22), user (admin), password (admin),
 * dir (folder, default a new temporary one), tftpPort (69), config (file with the starting configuration).
 * Start: scripts/start-ssh-device.sh [key=value...]
 */
public final class SshDevice
{
	private final String m_strAddress;
	private final String m_strUser;
	private final String m_strPassword;
	private final Path m_folder;
	private final int m_nTftpPort;
	private final SshServer m_server;
	private volatile String m_strConfiguration;
	private volatile String m_strFirmware = "";
	private volatile int m_nTransferTimeout = 30;
	private volatile int m_nPendingTransferTimeout = 30;

	public SshDevice(String strAddress, int nPort, String strUser, String strPassword, Path folder, int nTftpPort,
			String strConfiguration) throws IOException
	{
		InetAddress listenAddress = InetAddress.getByName(strAddress);
		if (!listenAddress.isLoopbackAddress())
			throw new IllegalArgumentException("the stand-in listens on a loopback address only: " + strAddress);
		m_strAddress = strAddress;
		m_strUser = strUser;
		m_strPassword = strPassword;
		m_folder = Files.createDirectories(folder);
		m_nTftpPort = nTftpPort;
		m_strConfiguration = strConfiguration;
		m_server = SshServer.setUpDefaultServer();
		m_server.setHost(strAddress);
		m_server.setPort(nPort);
		m_server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
		m_server.setUserAuthFactories(Collections.singletonList(UserAuthPasswordFactory.INSTANCE));
		m_server.setPasswordAuthenticator((user, password, session) -> m_strUser.equals(user) && m_strPassword.equals(password));
		m_server.setShellFactory(channel -> new Shell());
		m_server.start();
	}

	public int getPort()
	{
		return m_server.getPort();
	}

	public Path getFolder()
	{
		return m_folder;
	}

	public String getConfiguration()
	{
		return m_strConfiguration;
	}

	/** The name of the file last taken as firmware ("" before any upgrade). */
	public String getFirmware()
	{
		return m_strFirmware;
	}

	public void stop() throws IOException
	{
		m_server.stop(true);
	}

	/** Answers one command line; the restore question is answered through the reader. */
	private String answer(String strLine, LineReader reader) throws IOException
	{
		String[] words = strLine.trim().split("\\s+");
		String strCommand = words.length >= 2 ? words[0] + " " + words[1] : words[0];
		if (strCommand.equals("config network") && words.length == 4 && words[2].equals("fileTransferTO"))
		{
			m_nPendingTransferTimeout = Integer.parseInt(words[3]);
			return "File transfer timeout " + words[3] + " s set, commit to apply";
		}
		if (strCommand.equals("config network") && words.length == 3 && words[2].equals("commit"))
		{
			m_nTransferTimeout = m_nPendingTransferTimeout;
			return "Network settings committed";
		}
		if (strCommand.equals("fileMgr download") && words.length == 4)
			return transfer(words[2], words[3], true);
		if (strCommand.equals("fileMgr upload") && words.length == 4)
			return transfer(words[2], words[3], false);
		if (strCommand.equals("config backup") && words.length == 3)
		{
			Files.write(file(words[2]), m_strConfiguration.getBytes(StandardCharsets.UTF_8));
			return "Configuration saved to " + words[2];
		}
		if (strCommand.equals("fileMgr delete") && words.length == 3)
			return Files.deleteIfExists(file(words[2])) ? "Deleting " + words[2] + ": Done" : "Error: " + words[2] + " not found";
		if (strCommand.equals("config restore") && words.length == 3)
		{
			if (!Files.isRegularFile(file(words[2])))
				return "Error: " + words[2] + " not found";
			reader.out("Restore configuration from " + words[2] + " and restart (yes,no)?\r\n");
			String strReply = reader.readLine();
			if (strReply == null || !strReply.trim().equals("yes"))
				return "Restore cancelled";
			m_strConfiguration = new String(Files.readAllBytes(file(words[2])), StandardCharsets.UTF_8);
			System.out.println("SSH device " + m_strAddress + ": configuration restored from " + words[2]);
			return "Configuration restored from " + words[2];
		}
		if (strCommand.equals("fileMgr upgrade") && words.length == 3)
		{
			if (!Files.isRegularFile(file(words[2])))
				return "Error: " + words[2] + " not found";
			m_strFirmware = words[2];
			System.out.println("SSH device " + m_strAddress + ": firmware upgraded to " + words[2]);
			return "Firmware upgraded to " + words[2] + ", restarting";
		}
		return words[0].isEmpty() ? null : "Error: unknown command";
	}

	/** A file of the device's folder; a name with a path is refused. */
	private Path file(String strName) throws IOException
	{
		if (strName.contains("/") || strName.contains("\\") || strName.equals("..") || strName.equals("."))
			throw new IOException("bad file name " + strName);
		return m_folder.resolve(strName);
	}

	private String transfer(String strName, String strServer, boolean bDownload)
	{
		TFTPClient client = new TFTPClient();
		client.setDefaultTimeout(Duration.ofSeconds(Math.max(1, Math.min(m_nTransferTimeout, 5))));
		client.setMaxTimeouts(3);
		try
		{
			Path target = file(strName);
			client.open(0, InetAddress.getByName(m_strAddress));
			if (bDownload)
			{
				ByteArrayOutputStream data = new ByteArrayOutputStream();
				client.receiveFile(strName, TFTP.BINARY_MODE, data, InetAddress.getByName(strServer), m_nTftpPort);
				Files.write(target, data.toByteArray());
				return "Success: " + strName + " downloaded, " + data.size() + " bytes";
			}
			try (InputStream in = new FileInputStream(target.toFile()))
			{
				client.sendFile(strName, TFTP.BINARY_MODE, in, InetAddress.getByName(strServer), m_nTftpPort);
			}
			return "Uploading " + strName + ": 100%";
		}
		catch (IOException e)
		{
			return "Error: transfer of " + strName + " failed: " + e.getMessage();
		}
		finally
		{
			client.close();
		}
	}

	/** Reads lines from the channel and echoes what it reads, as a terminal does. */
	private static final class LineReader
	{
		private final InputStream m_in;
		private final OutputStream m_out;
		private boolean m_bLastWasCR;

		LineReader(InputStream in, OutputStream out)
		{
			m_in = in;
			m_out = out;
		}

		String readLine() throws IOException
		{
			StringBuilder line = new StringBuilder();
			int c;
			while ((c = m_in.read()) != -1)
			{
				if (c == '\n' && m_bLastWasCR)
				{
					m_bLastWasCR = false;
					continue;
				}
				m_bLastWasCR = c == '\r';
				if (c == '\r' || c == '\n')
				{
					out("\r\n");
					return line.toString();
				}
				line.append((char) c);
				m_out.write(c);
				m_out.flush();
			}
			return line.length() > 0 ? line.toString() : null;
		}

		void out(String strText) throws IOException
		{
			m_out.write(strText.getBytes(StandardCharsets.UTF_8));
			m_out.flush();
		}
	}

	/** One shell channel: command lines in, answers and the prompt out, until the channel closes. */
	private final class Shell implements Command, Runnable
	{
		private InputStream m_in;
		private OutputStream m_out;
		private ExitCallback m_exit;

		@Override
		public void setInputStream(InputStream in)
		{
			m_in = in;
		}

		@Override
		public void setOutputStream(OutputStream out)
		{
			m_out = out;
		}

		@Override
		public void setErrorStream(OutputStream err)
		{
		}

		@Override
		public void setExitCallback(ExitCallback callback)
		{
			m_exit = callback;
		}

		@Override
		public void start(ChannelSession channel, Environment env)
		{
			Thread thread = new Thread(this, "ssh-device-shell");
			thread.setDaemon(true);
			thread.start();
		}

		@Override
		public void destroy(ChannelSession channel)
		{
		}

		@Override
		public void run()
		{
			LineReader reader = new LineReader(m_in, m_out);
			try
			{
				String strLine;
				while ((strLine = reader.readLine()) != null)
				{
					if (strLine.trim().equals("exit") || strLine.trim().equals("logout"))
						break;
					String strAnswer;
					try
					{
						strAnswer = answer(strLine, reader);
					}
					catch (IOException | RuntimeException e)
					{
						strAnswer = "Error: " + e.getMessage();
					}
					if (strAnswer != null)
						reader.out(strAnswer + "\r\n");
					reader.out("device#\r\n");
				}
			}
			catch (IOException e)
			{
				// the channel closed
			}
			m_exit.onExit(0);
		}
	}

	public static void main(String[] args) throws Exception
	{
		Properties settings = StubSettings.read(args);
		String strAddress = settings.getProperty("address", "127.0.0.2");
		Path folder = settings.containsKey("dir") ? Paths.get(settings.getProperty("dir")) : Files.createTempDirectory("ssh-device");
		String strConfiguration = settings.containsKey("config")
				? new String(Files.readAllBytes(Paths.get(settings.getProperty("config"))), StandardCharsets.UTF_8)
				: "hostname ssh-device\ninterface mgmt ip " + strAddress + "\n";
		SshDevice device = new SshDevice(strAddress, Integer.parseInt(settings.getProperty("port", "22")),
				settings.getProperty("user", "admin"), settings.getProperty("password", "admin"), folder,
				Integer.parseInt(settings.getProperty("tftpPort", "69")), strConfiguration);
		System.out.println("SSH device stand-in listening on " + strAddress + ":" + device.getPort() + ", files in " + folder);
		// the server's threads are daemons: stay until stopped
		Thread.currentThread().join();
	}
}
