// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.guitools.util;

import com.gv.card.service.features.guitools.widgets.TextFieldCell;

/**
 * Accepts a stream address: a unicast one (first octet 1 to 223, loopback excluded, as a source
 * host has), a multicast one (224.0.0.0 to 239.255.255.255), or the all-zero address that leaves
 * the stream unset.
 */
public class StreamAddressVerifier extends CellVerifier {

	public StreamAddressVerifier(TextFieldCell cell) {
		super(cell);
	}

	@Override
	boolean accepts(String text) {
		int first = RegexTool.firstOctet(text);
		return RegexTool.IP_ZERO_REGEX_PATTERN.matcher(text).matches() || (first >= 1 && first <= 239 && first != 127);
	}
}
