// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.guitools.util;

import com.gv.card.service.features.guitools.widgets.TextFieldCell;

/** Accepts any dotted IPv4 address. */
public class IPv4Verifier extends CellVerifier {

	public IPv4Verifier(TextFieldCell cell) {
		super(cell);
	}

	@Override
	boolean accepts(String text) {
		return RegexTool.firstOctet(text) >= 0;
	}
}
