/*
 * Runs commands on a remote host over an SSH shell channel using JSch, keeping one session, one
 * channel, the latest error and the latest results in fields. A credentialed call opens a new
 * session, then a shell channel, writes the command text and reads trimmed lines until a line ends
 * the way a prompt does. The channel is closed after each command, but the session is left
 * connected. The single-argument execCommand reuses that still-connected session, while the other
 * execCommand and execCommandWithResponse set credentials and reconnect. Callers read getError and
 * getResultsArray after a call, and call closeSSHCommandLandler to release the connection.
 */
package com.fenrivio.iview.iconfig;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

public class SSHCommandHandler
{
	private String									m_strCommand;
	private String									m_strUser;
	private String									m_strPassword;
	private String									m_strHostIPAddress;
	private String									m_strError;
	/**
	 * Replaced, not appended to, after each successful runCommand or runCommandNoReturn;
	 * runCommandWithResponse never stores its lines here.
	 */
	private ArrayList<String>						m_arrayResults;
	private JSch									m_JSchObject = null;
	private Session									m_JSchSession = null;
	private Channel									m_JSchChannel = null;
	/**
	 * Port passed to JSch.getSession; each constructor overwrites this default of 22.
	 */
	private int									m_nSSHPort = 22;

//
// - constructors - public
//
	public SSHCommandHandler(int nSSHPort)
	{
		// Every string field starts non-null, and the credentials stay empty until the
		// four-argument constructor or a credentialed exec call sets them.
		m_strCommand = new String();
		m_strUser = new String();
		m_strPassword = new String();
		m_strHostIPAddress = new String();
		m_strError = new String();

		m_arrayResults = new ArrayList<String>();
		
		m_nSSHPort = nSSHPort;
	}

	public SSHCommandHandler(int nSSHPort, String strUser, String strPassword, String strIPAddress)
	{
		m_strCommand = new String();
		m_strUser = strUser;
		m_strPassword = strPassword;
		m_strHostIPAddress = strIPAddress;
		m_strError = new String();

		m_arrayResults = new ArrayList<String>();

		m_nSSHPort = nSSHPort;
	}

//
// - Public Interfaces
//
	public boolean checkForSSHAccess()
	{
		// Opens a session with the stored credentials only to test the login, then disconnects it;
		// on failure the JSch reason is left in getError.
		boolean bReturn = false;
		if (openSession())
		{
			closeSSHCommandLandler();
			bReturn = true;
		}
		
		return bReturn;
	}
	
	public boolean execCommand(String strCommand)
	{
		boolean bReturn = false;
		
		setCommand(strCommand);
		// Needs a session still connected from an earlier credentialed execCommand or
		// execCommandWithResponse, since those close only the channel when they finish.
		if (m_JSchSession != null && m_JSchSession.isConnected())
		{
			if (openChannel())
			{
				bReturn = runCommand();
			}
		}
		else
		{
			setError("execCommand failed, session is not connected");
		}
				
		return bReturn;
	}

	public boolean execCommand(String strCommand, String strUser, String strPassword, String strIPAddress, boolean bWaitForResponse)
	{
		boolean bReturn = false;
		
		setCommand(strCommand);
		setUser(strUser);
		setPassword(strPassword);
		setHostIPAddress(strIPAddress);
				
		if (openSession())
		{
			if (openChannel())
			{
				// With bWaitForResponse false only the first output line is read, so the call
				// returns after one line plus the fixed pause instead of waiting for a prompt.
				if (bWaitForResponse)
				{
					bReturn = runCommand();
				}
				else
				{
					bReturn = runCommandNoReturn();
				}
			}
		}
				
		return bReturn;
	}

	public boolean execCommandWithResponse(String strCommand, String strUser, String strPassword, String strIPAddress, String strCompare, String strResponse)
	{
		boolean bReturn = false;
		
		setCommand(strCommand);
		setUser(strUser);
		setPassword(strPassword);
		setHostIPAddress(strIPAddress);
		
		if (openSession())
		{
			if (openChannel())
			{
				bReturn = runCommandWithResponse(strCompare, strResponse);
			}
		}
		
		return bReturn;
	}
	
	/**
	 * Disconnects the channel and session but keeps both references; a later openSession
	 * disconnects the old session again before replacing it.
	 */
	public void closeSSHCommandLandler()
	{
		if (m_JSchChannel != null)
		{
			m_JSchChannel.disconnect();
		}

		if (m_JSchSession != null)
		{
			m_JSchSession.disconnect();
		}
	}

	public String getError()
	{
		return m_strError;
	}
	
	/**
	 * Returns the stored list itself; a later command swaps in a new list rather than changing the
	 * one a caller already holds.
	 */
	public ArrayList<String> getResultsArray()
	{
		return m_arrayResults;
	}
	
//
// - Private Interfaces
//
	private boolean openSession()
	{
		boolean bReturn = false;
		
		System.out.println("SSHCommandHandler.openSession");
		
		// Any earlier session is disconnected first, so each credentialed call starts on a new
		// connection, while the JSch object is made once and reused.
		if (m_JSchSession != null)
		{
			m_JSchSession.disconnect();
		}
		if (m_JSchObject == null)
		{
			m_JSchObject = new JSch();
		}
		String strTempUser = getUser();
		String strTempPassword = getPassword();
		String strTempHost = getHostIPAddress();
		
		try
		{
			// The password and host-key config must be applied before connect, because connect
			// performs the handshake and authentication.
			m_JSchSession = m_JSchObject.getSession(strTempUser, strTempHost, m_nSSHPort);
			
			m_JSchSession.setPassword(strTempPassword);

			m_JSchSession.setConfig(setUpHostKey());
			
			m_JSchSession.connect();

			System.out.println("SSHCommandHandler.openSession SUCCESS");

			bReturn = true;
		}
		catch (JSchException e)
		{
			setError("Failed openSession : " + e.toString());
			System.out.println("SSHCommandHandler.openSession Failed openSession");
		}
		
		return bReturn;
	}
	
	private void closeSession()
	{
		m_JSchSession.disconnect();
		m_JSchSession = null;
	}

	private boolean openChannel()
	{
		boolean bReturn = false;

		try
		{
			// A shell channel gives an interactive shell, so output arrives as a terminal would
			// show it, including the prompt line the read loops stop on.
			m_JSchChannel = m_JSchSession.openChannel("shell");
			
			m_JSchChannel.connect();
			
			bReturn = true;
		}
		catch (JSchException e)
		{
			setError("Failed openChannel : " + e.toString());
		}
		
		return bReturn;
	}

	private void closeChannel()
	{
		m_JSchChannel.disconnect();
		m_JSchChannel = null;
	}

	private boolean runCommand()
	{
		boolean bReturn = false;

		String strTempCommand = getCommand();
		String strLine = new String();
		ArrayList<String> arrayListResults = new ArrayList<String>();

		System.out.println("START : runCommand");

		try
		{
			DataOutputStream dataOut = new DataOutputStream(m_JSchChannel.getOutputStream());
			BufferedReader dataIn = new BufferedReader(new InputStreamReader(m_JSchChannel.getInputStream()));
			// The command text is sent exactly as given, so any line ending the shell needs must
			// already be part of strCommand.
			dataOut.writeBytes(strTempCommand);
			dataOut.flush();
			strLine = readTrimmedLine(dataIn);
			System.out.println("strLine = "+strLine);
			
			// read until the shell prompt comes back
			while (!strLine.endsWith("#"))
			{
				// Every line before the prompt is kept, echo included; e.g. lines "uptime", "up 3
				// days", "switch#" store the first two, then "Exit Line = switch#".
				arrayListResults.add(strLine);
				try
				{
					strLine = readTrimmedLine(dataIn);
				}
				catch (java.io.IOException e)
				{
					setError(e.toString());
					// Rethrown so the outer handler records its message and closes the channel;
					// readTrimmedLine throws at end of stream, which ends the loop if no prompt
					// line arrives.
					throw e;
				}
			}
			

			arrayListResults.add("Exit Line = "+strLine);
			

			try
			{
				// An interrupt here is recorded in the error, but the results are still stored and
				// the call still returns true.
				Thread.sleep(3000);
			}
			catch (InterruptedException e)
			{
				setError("ERROR runCommand : " + e.toString());
				System.out.println("ERROR 1 runCommand : " + e.toString());
			}


			dataIn.close();
			dataOut.close();
			// Only the channel is closed, leaving the session connected for later
			// execCommand(String) calls.
			closeChannel();
			
			setResultsArray(arrayListResults);
			
			bReturn = true;
		}
		catch (java.io.IOException e)
		{
			setError("ERROR runCommand : " + e.toString());
			System.out.println("ERROR 2 runCommand : " + e.toString());
			if (m_JSchChannel != null)
			{
				closeChannel();
			}
		}
		
		System.out.println("END : runCommand");
		
		return bReturn;
	}	

	private boolean runCommandNoReturn()
	{
		boolean bReturn = false;

		String strTempCommand = getCommand();
		String strLine = new String();
		ArrayList<String> arrayListResults = new ArrayList<String>();

		System.out.println("START : runCommand");

		try
		{
			DataOutputStream dataOut = new DataOutputStream(m_JSchChannel.getOutputStream());
			BufferedReader dataIn = new BufferedReader(new InputStreamReader(m_JSchChannel.getInputStream()));
			dataOut.writeBytes(strTempCommand);
			dataOut.flush();
			// Only one line is read, whatever it holds; e.g. a first line "show ver" leaves the
			// results as ["Exit Line = show ver"].
			strLine = readTrimmedLine(dataIn);
			System.out.println("strLine = "+strLine);
			
			arrayListResults.add("Exit Line = "+strLine);
			

			try
			{
				Thread.sleep(3000);
			}
			catch (InterruptedException e)
			{
				setError("ERROR runCommand : " + e.toString());
				System.out.println("ERROR 1 runCommand : " + e.toString());
			}


			dataIn.close();
			dataOut.close();
			closeChannel();
			
			setResultsArray(arrayListResults);
			
			bReturn = true;
		}
		catch (java.io.IOException e)
		{
			setError("ERROR runCommand : " + e.toString());
			System.out.println("ERROR 2 runCommand : " + e.toString());
			if (m_JSchChannel != null)
			{
				closeChannel();
			}
		}
		
		System.out.println("END : runCommand");
		
		return bReturn;
	}	

	private boolean runCommandWithResponse(String strCompare, String strResponse)
	{
		boolean bReturn = false;

		String strTempCommand = getCommand();
		String strLine = new String();
		ArrayList<String> arrayListResults = new ArrayList<String>();

		System.out.println("START : runCommandNoReturn");

		try
		{
			DataOutputStream dataOut = new DataOutputStream(m_JSchChannel.getOutputStream());
			BufferedReader dataIn = new BufferedReader(new InputStreamReader(m_JSchChannel.getInputStream()));

			dataOut.writeBytes(strTempCommand);
			dataOut.flush();
			strLine = readTrimmedLine(dataIn);
			System.out.println("strLine = "+strLine);
			
			// read until a prompt or question line comes back
			while (!strLine.endsWith("#") && !strLine.endsWith("?") && !strLine.endsWith("."))
			{
				// Also stops on lines ending in '?' or '.', so a question such as "Proceed?" ends
				// the read and can be answered below.
				arrayListResults.add(strLine);
				try
				{
					strLine = readTrimmedLine(dataIn);
				}
				catch (java.io.IOException e)
				{
					setError(e.toString());
					throw e;
				}
				catch (Exception e)
				{
					// Any other failure during the read is wrapped in an IOException so the outer
					// handler still closes the channel.
					setError(e.toString());
					throw new IOException(e.toString());
				}
			}
			

			arrayListResults.add("Exit Line = "+strLine);

			Iterator<String> errorValues = arrayListResults.iterator();
			String strTempError = new String();
			while (errorValues.hasNext())
			{
				strTempError = errorValues.next();
				System.out.println(strTempError);
				// Matches a substring anywhere in any collected line, the exit line included; e.g.
				// strCompare "Proceed" matches "Exit Line = Proceed?" and stops the scan.
				if (strTempError.indexOf(strCompare) != -1)
				{
					bReturn = true;
					break;
				}
			}
			
			// The collected lines are discarded, so getResultsArray still returns whatever an
			// earlier command stored.
			arrayListResults.clear();
			
			// answer the prompt only if the expected text was seen
			if (bReturn)
			{
				// A true result means only that the expected text appeared and the reply was
				// written; output after the reply is never read.
				dataOut.writeBytes(strResponse);
				dataOut.flush();
			}
			
			try
			{
				Thread.sleep(3000);
			}
			catch (InterruptedException e)
			{
				setError("ERROR runCommand : " + e.toString());
				System.out.println("ERROR 1 runCommand : " + e.toString());
			}


			dataIn.close();
			dataOut.close();
			closeChannel();
		}
		catch (java.io.IOException e)
		{
			setError("ERROR runCommand : " + e.toString());
			System.out.println("ERROR 2 runCommand : " + e.toString());
			if (m_JSchChannel != null)
			{
				closeChannel();
			}
		}
		
		System.out.println("END : runCommandWithResponse");
		
		return bReturn;
	}	

	private String readTrimmedLine(BufferedReader dataIn) throws IOException
	{
		// readLine returns null once the channel's stream ends; turning that into an IOException
		// stops the read loops instead of letting them fail on a null line.
		String strRead = dataIn.readLine();
		if (strRead == null)
		{
			throw new IOException("end of stream");
		}
		return strRead.trim();
	}

	private Properties setUpHostKey()
	{
		// accept host keys of devices not yet known
		Properties configProps = new Properties();
	
		configProps.put("StrictHostKeyChecking", "no");
		
		return configProps;
	}
	
//
// - Set Interfaces
//
	private void setError(String strValue)
	{
		m_strError = strValue;
	}
	
	private void setCommand(String strValue)
	{
		m_strCommand = strValue;
	}
	
	private void setUser(String strValue)
	{
		m_strUser = strValue;
	}

	private void setPassword(String strValue)
	{
		m_strPassword = strValue;
	}

	private void setHostIPAddress(String strValue)
	{
		m_strHostIPAddress = strValue;
	}
	
	/**
	 * Stores the given list reference; runCommand and runCommandNoReturn each pass a newly built
	 * list.
	 */
	private void setResultsArray(ArrayList<String> arrayValue)
	{
		m_arrayResults = arrayValue;
	}
	
//
// - Get Interfaces
//
	private String getCommand()
	{
		return m_strCommand;
	}

	private String getUser()
	{
		return m_strUser;
	}

	private String getPassword()
	{
		return m_strPassword;
	}

	private String getHostIPAddress()
	{
		return m_strHostIPAddress;
	}
}
