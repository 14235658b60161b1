// Stand-in for the outside panel library, written from this project's calls.
package com.miranda.densite.ui.widgets;

import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * The dashboard: one line for each item.
 */
public class Dashboard extends JPanel {

	private static final long serialVersionUID = 1L;

	private final List<DashboardItem> items = new ArrayList<>();

	public Dashboard() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	}

	public void addDashboardItem(List<DashboardItem> newItems) {
		for (DashboardItem item : newItems) {
			items.add(item);
			add(item);
		}
	}

	public void processAllData() {
		items.forEach(DashboardItem::processAllData);
	}
}
