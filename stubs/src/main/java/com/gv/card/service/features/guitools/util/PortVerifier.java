// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.guitools.util;

import com.gv.card.service.features.guitools.widgets.TextFieldCell;

/** Accepts a port number from 0 to 65535. */
public class PortVerifier extends CellVerifier {

	public PortVerifier(TextFieldCell cell) {
		super(cell);
	}

	@Override
	boolean accepts(String text) {
		if (!text.matches("[0-9]{1,5}")) {
			return false;
		}
		return Integer.parseInt(text) <= 65535;
	}
}
