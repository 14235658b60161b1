/*
 * Builds a tabbed panel of lane status views that splits the card's ports evenly across
 * numberOfTabs tabs, each tab a LaneStatusTab. The constructor stores the link status, speed and
 * MAC address key arrays, then calls initComponents once. Unlike the statistics panel, each tab
 * gets the full key arrays plus its port range and the lanes-per-port count, and selects its own
 * lanes.
 */
package com.gv.card.service.densite.IFM2T.internal.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.densite.IFM2T.common.IFM2TConstants;
import com.gv.card.service.features.lanestatus.ui.LaneStatusTab;
import com.miranda.icontrol.beans.MTBeanConstants;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.apache.log4j.Logger;

public class LaneStatusTabbedPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger.getLogger(LaneStatusTabbedPanel.class);
	private String TAB_NAME_FORMAT = "40GbE Port %s-%s";
	private Font FONT_TYPE = MTBeanConstants.fnt10;
	private final MTGenericPanelInterface owner;
	private final int numberOfTabs;
	private final Key[] linkStatusKey;
	private final Key[] speedKey;
	private final Key[] macAddressKey;
	
	public LaneStatusTabbedPanel(final MTGenericPanelInterface owner,	
								final int numberOfTabs,
								final Key[] linkStatusKey,
								final Key[] speedKey,
								final Key[] macAddressKey) {
		super();
		this.owner = owner;
		this.numberOfTabs = numberOfTabs;
		this.linkStatusKey = linkStatusKey;
		this.speedKey = speedKey;
		this.macAddressKey = macAddressKey;
		initComponents();
	}

	/**
	 * Initialise the components of this panel.
	 */
	private void initComponents() {
		int tabIndex;
		final JTabbedPane tabs = new JTabbedPane();
		tabs.setFont(FONT_TYPE);
		// Calculate the tab name, ports and lanes displayed
		int portsPerTab = IFM2TConstants.PORTS_COUNT / numberOfTabs;
		for (tabIndex=0; tabIndex<numberOfTabs; tabIndex++) {
			// Tabs cover consecutive, non-overlapping ranges; with 4 ports and 2 tabs, tab 0 spans
			// 0 up to 2, titled "40GbE Port 1-2", and tab 1 spans 2 up to 4, titled "40GbE Port
			// 3-4".
			int portFirstIndex = tabIndex * portsPerTab;
			int portLastIndex = portFirstIndex + portsPerTab;
			String tabTitle = String.format(TAB_NAME_FORMAT, portFirstIndex + 1, portLastIndex);
			// Setup this tab to be displayed, with 4 lanes per port
			tabs.add(tabTitle, new LaneStatusTab(owner, IFM2TConstants.LANES_PER_PORT_COUNT,
					portFirstIndex, portLastIndex,
					linkStatusKey, speedKey, macAddressKey));
		}
		
		// A one-cell grid lets the tabbed pane take the whole panel.
		setLayout(new MTGridLayout(1, 1));
		add(tabs, new MTGridLayoutConstraint(0, 0, 1, 1));
		
	}
}
