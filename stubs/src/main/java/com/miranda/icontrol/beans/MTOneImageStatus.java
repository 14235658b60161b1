// Stand-in for the outside panel library, written from this project's calls.
package com.miranda.icontrol.beans;

import com.miranda.icontrol.service.MTBooleanStatusInfo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Shows a boolean status as a coloured light beside the info's label.
 */
public class MTOneImageStatus extends JLabel implements ProxyProcessor {

	private static final long serialVersionUID = 1L;

	private MTBooleanStatusInfo info;
	private Object value;
	private int status = -1;

	public MTOneImageStatus() {
		setIcon(new Light());
	}

	/** The colour of a status code: 1 OK, 2 warning, 3 error, any other unknown. */
	public static Color colorOf(int status) {
		switch (status) {
		case 1:
			return new Color(0, 170, 0);
		case 2:
			return Color.ORANGE;
		case 3:
			return Color.RED;
		default:
			return Color.GRAY;
		}
	}

	public int getStatus() {
		return status;
	}

	@Override
	public void newVal(String name, Object newValue) {
		value = newValue;
		refresh();
	}

	@Override
	public void newInfo(String name, Object newInfo) {
		if (newInfo instanceof MTBooleanStatusInfo) {
			info = (MTBooleanStatusInfo) newInfo;
			setText(info.label);
			refresh();
		}
	}

	private void refresh() {
		if (info != null && value != null) {
			status = info.getStatus(Boolean.parseBoolean(value.toString()));
		}
		repaint();
	}

	private final class Light implements Icon {
		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(colorOf(status));
			g.fillOval(x, y, 12, 12);
		}

		@Override
		public int getIconWidth() {
			return 14;
		}

		@Override
		public int getIconHeight() {
			return 12;
		}
	}
}
