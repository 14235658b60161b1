// Stand-in for the outside panel library, written from this project's calls.
package com.miranda.icontrol.panel;

import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class MTGenericPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * A titled group of rows by cols cells, placed in the parent at the given cell.
	 */
	public static JPanel createGroupPane(JPanel parent, String title, int rows, int cols, int row, int col,
			int rowSpan, int colSpan) {
		JPanel group = new JPanel(new MTGridLayout(rows, cols));
		group.setBorder(BorderFactory.createTitledBorder(title));
		parent.add(group, new MTGridLayoutConstraint(row, col, rowSpan, colSpan));
		return group;
	}
}
