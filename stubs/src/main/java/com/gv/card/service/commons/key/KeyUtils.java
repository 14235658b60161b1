// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.commons.key;

public final class KeyUtils {

	/** Appended to a parameter name to name its info. */
	public static final String INFO_SUFFIX = ".info";

	private KeyUtils() {
	}

	public static String getInfoKey(String keyName) {
		return keyName + INFO_SUFFIX;
	}

	/**
	 * The number of the last "[n]" in the name, or -1 when the name has none.
	 */
	public static int getIndexNumber(String keyName) {
		int open = keyName.lastIndexOf('[');
		int close = keyName.lastIndexOf(']');
		if (open < 0 || close < open) {
			return -1;
		}
		try {
			return Integer.parseInt(keyName.substring(open + 1, close));
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
