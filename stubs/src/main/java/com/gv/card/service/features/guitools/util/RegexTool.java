// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.guitools.util;

import java.util.regex.Pattern;

public final class RegexTool {

	private static final String OCTET = "(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])";

	/** A dotted IPv4 address, each octet 0 to 255. */
	public static final Pattern IPV4_REGEX_PATTERN = Pattern.compile(OCTET + "(\\." + OCTET + "){3}");

	/** The all-zero address, leading zeros allowed. */
	public static final Pattern IP_ZERO_REGEX_PATTERN = Pattern.compile("0{1,3}(\\.0{1,3}){3}");

	private RegexTool() {
	}

	/** The first octet of a valid IPv4 address, or -1. */
	static int firstOctet(String text) {
		if (text == null || !IPV4_REGEX_PATTERN.matcher(text).matches()) {
			return -1;
		}
		return Integer.parseInt(text.substring(0, text.indexOf('.')));
	}
}
