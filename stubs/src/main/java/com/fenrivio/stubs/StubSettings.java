// Part of the stand-ins (not part of the product): the settings their mains read; see the README, "Stand-ins".
package com.fenrivio.stubs;

import java.util.Properties;

/** The settings of a stand-in's main: the named system properties that are set, and its key=value arguments over them. */
public final class StubSettings
{
	private StubSettings()
	{
	}

	public static Properties read(String[] args, String... keys)
	{
		Properties props = new Properties();
		for (String strKey : keys)
			if (System.getProperty(strKey) != null)
				props.setProperty(strKey, System.getProperty(strKey));
		for (String strArg : args)
		{
			int nPos = strArg.indexOf('=');
			if (nPos < 1)
				throw new IllegalArgumentException("expected key=value, got " + strArg);
			props.setProperty(strArg.substring(0, nPos), strArg.substring(nPos + 1));
		}
		return props;
	}
}
