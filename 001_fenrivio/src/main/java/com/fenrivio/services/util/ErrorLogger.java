package com.fenrivio.services.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The trap service's log: each entry is appended as given (callers end their text with "\n") to
 * SNMPTraps.log in the working directory, the same folder the web application runs from.
 */
public class ErrorLogger
{
	private static final String LOG_FILENAME = "SNMPTraps.log";

	public void writeLogEntry(String strEntry)
	{
		// one lock for every instance, since each caller makes its own ErrorLogger
		synchronized (ErrorLogger.class)
		{
			try (FileWriter writer = new FileWriter(new File(System.getProperty("user.dir"), LOG_FILENAME), true))
			{
				writer.write(strEntry);
			}
			catch (IOException e)
			{
				System.out.println("ErrorLogger: " + e.toString());
			}
		}
	}
}
