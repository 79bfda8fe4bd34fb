package com.fenrivio.iview.utils;

import java.util.regex.Pattern;

/**
 * Checks that a string is a dotted-quad IPv4 address, each part 0 to 255.
 */
public class IPAddressValidator {

	private static final String IPADDRESS_PART = "(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])";

	private static final Pattern IPADDRESS_PATTERN = Pattern.compile("^" + IPADDRESS_PART + "(\\."
			+ IPADDRESS_PART + "){3}$");

	public IPAddressValidator() {
	}

	public boolean validate(String strIP) {
		return IPADDRESS_PATTERN.matcher(strIP).matches();
	}
}
