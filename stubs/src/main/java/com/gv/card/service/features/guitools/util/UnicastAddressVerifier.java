// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.guitools.util;

import com.gv.card.service.features.guitools.widgets.TextFieldCell;

/**
 * Accepts a unicast IPv4 address (first octet 1 to 223, loopback excluded), or the all-zero
 * address that leaves the field unset.
 */
public class UnicastAddressVerifier extends CellVerifier {

	public UnicastAddressVerifier(TextFieldCell cell) {
		super(cell);
	}

	@Override
	boolean accepts(String text) {
		int first = RegexTool.firstOctet(text);
		return RegexTool.IP_ZERO_REGEX_PATTERN.matcher(text).matches() || (first >= 1 && first <= 223 && first != 127);
	}
}
