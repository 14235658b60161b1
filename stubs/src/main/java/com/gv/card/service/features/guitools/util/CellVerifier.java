// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.guitools.util;

import com.gv.card.service.features.guitools.widgets.TextFieldCell;

import java.awt.Color;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

/**
 * Checks a cell's text and marks the cell when the text is rejected.
 */
abstract class CellVerifier extends InputVerifier {

	private static final Color REJECTED = new Color(255, 200, 200);

	private final TextFieldCell cell;
	private final Color accepted;

	CellVerifier(TextFieldCell cell) {
		this.cell = cell;
		accepted = cell.getBackground();
	}

	abstract boolean accepts(String text);

	@Override
	public boolean verify(JComponent input) {
		boolean valid = accepts(cell.getText().trim());
		cell.setBackground(valid ? accepted : REJECTED);
		return valid;
	}
}
