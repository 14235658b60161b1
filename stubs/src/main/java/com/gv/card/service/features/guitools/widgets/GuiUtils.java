// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.guitools.widgets;

import com.gv.card.service.commons.key.Key;
import com.miranda.icontrol.beans.MTComboBox;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.MTLabel;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public final class GuiUtils {

	public static final Font FONT_BOLD = new Font(Font.DIALOG, Font.BOLD, 11);
	public static final Font FONT_PLAIN = new Font(Font.DIALOG, Font.PLAIN, 11);

	private GuiUtils() {
	}

	public static JLabel createLabelField(String text) {
		return createLabelField(text, FONT_PLAIN);
	}

	public static JLabel createLabelField(String text, Font font) {
		JLabel label = new JLabel(text, SwingConstants.CENTER);
		label.setFont(font);
		return label;
	}

	/** A label whose text wraps, in the given font and colour (defaults when null). */
	public static JComponent createLabelField(String text, Font font, Color color) {
		JLabel label = createLabelField("<html><center>" + text + "</center></html>", font == null ? FONT_PLAIN : font);
		if (color != null) {
			label.setForeground(color);
		}
		return label;
	}

	/** A combo box bound to the key, sending the chosen label, placed at a cell of the parent. */
	public static MTComboBox createMTCombobox(MTGenericPanelInterface owner, JPanel parent, Key key, int row, int col,
			int rowSpan, int colSpan) {
		MTComboBox combo = new MTComboBox();
		combo.setSendString(true);
		combo.setProxy(owner.getProxy());
		parent.add(combo, new MTGridLayoutConstraint(row, col, rowSpan, colSpan));
		owner.getComponentsList().add(combo);
		owner.bindItem(combo, key.name(), key.info(), true);
		return combo;
	}

	/** A read-only label bound to the key, placed at a cell of the parent. */
	public static MTLabel createMTLabel(MTGenericPanelInterface owner, JPanel parent, Key key, int row, int col,
			int rowSpan, int colSpan) {
		MTLabel label = new MTLabel();
		label.setHorizontalAlignment(SwingConstants.CENTER);
		parent.add(label, new MTGridLayoutConstraint(row, col, rowSpan, colSpan));
		owner.getComponentsList().add(label);
		owner.bindItem(label, key.name(), key.info(), true);
		return label;
	}

	public static JLabel createColumnHeader(String text) {
		JLabel header = createLabelField(text, FONT_BOLD);
		header.setBorder(BorderFactory.createEtchedBorder());
		return header;
	}
}
