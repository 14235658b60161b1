/*
 * Builds a panel that splits per-lane Ethernet statistics across a row of tabs, each tab a
 * LaneStatisticsPanel for a port range, with a reset panel below. The constructor stores the eight
 * per-lane key arrays and the two clear keys, then calls initComponents once. For each tab,
 * initComponents computes a port range and turns it into a lane range. It then asks
 * getRangedKeyMap for copies of that slice of every key array. The tabs go first on a ten-row grid
 * and a LaneStatisticsResetPanel takes the last position.
 */
package com.gv.card.service.densite.IFM2T.internal.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.densite.IFM2T.common.IFM2TConstants;
import com.miranda.icontrol.beans.MTBeanConstants;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.awt.Font;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.apache.log4j.Logger;

public class LaneStatisticsTabbedPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger.getLogger(LaneStatisticsTabbedPanel.class);
	/**
	 * The two placeholders receive the one-based first port and the last port of a tab.
	 */
	private String TAB_NAME_FORMAT = "40GbE Port %s-%s";
	private Font FONT_TYPE = MTBeanConstants.fnt10;
	private final MTGenericPanelInterface owner;
	private final int numberOfTabs;
	private final int numberOfPorts;
	private final Key[] rxBandwidthKey;
	private final Key[] txBandwidthKey;
	private final Key[] rxBytesKey;
	private final Key[] txBytesKey;
	private final Key[] rxPacketsKey;
	private final Key[] txPacketsKey;
	private final Key[] rxErrorKey;
	private final Key[] txErrorKey;
	private final Key lastClearTimeKey;
	private final Key clearEthStatusKey;
	
	/**
	 * Used as the keys of the map handed to each LaneStatisticsPanel, so a tab looks up its slice
	 * of keys by statistic rather than by argument position.
	 */
	public enum LaneStatistics {
		
		RX_BANDWIDTH,
		TX_BANDWIDHT,
		RX_BYTES,
		TX_BYTES,
		RX_PACKETS,
		TX_PACKETS,
		RX_ERROR,
		TX_ERROR
	}
	
	public LaneStatisticsTabbedPanel(final MTGenericPanelInterface owner,	
								final int numberOfTabs,
								final int numberOfPorts,
								final Key[] rxBandwidthKey,
								final Key[] txBandwidthKey,
								final Key[] rxBytesKey,
								final Key[] txBytesKey,
								final Key[] rxPacketsKey,
								final Key[] txPacketsKey,
								final Key[] rxErrorKey,
								final Key[] txErrorKey,
								final Key lastClearTimeKey,
								final Key clearEthStatusKey) {
		super();
		this.owner = owner;
		this.numberOfTabs = numberOfTabs;
		this.numberOfPorts = numberOfPorts;
		this.rxBandwidthKey = rxBandwidthKey;
		this.txBandwidthKey = txBandwidthKey;
		this.rxBytesKey = rxBytesKey;
		this.txBytesKey = txBytesKey;
		this.rxPacketsKey = rxPacketsKey;
		this.txPacketsKey = txPacketsKey;
		this.rxErrorKey = rxErrorKey;
		this.txErrorKey = txErrorKey;
		this.lastClearTimeKey = lastClearTimeKey;
		this.clearEthStatusKey = clearEthStatusKey;
		initComponents();
	}

	/**
	 * Initialise the components of this panel.
	 */
	private void initComponents() {

		int tabIndex;
		final JTabbedPane tabs = new JTabbedPane();
		tabs.setFont(FONT_TYPE);
		for (tabIndex=0; tabIndex<numberOfTabs; tabIndex++) {
			// Calculate the tab name, ports and lanes displayed
			int portsPerTab = IFM2TConstants.PORTS_COUNT / numberOfTabs;
			// The first port is tabIndex times numberOfPorts, while the last is that plus
			// portsPerTab. For example, if numberOfPorts and portsPerTab were both 2, tab 1 would
			// cover ports 2 up to 4.
			int portFirstIndex = tabIndex * numberOfPorts;
			int portLastIndex = portFirstIndex + portsPerTab;
			// Adding one to the zero-based first port and printing the exclusive end as is gives
			// an inclusive one-based label; ports 2 up to 4 print as "40GbE Port 3-4".
			String tabTitle = String.format(TAB_NAME_FORMAT, portFirstIndex + 1, portLastIndex);
			// Each port has 4 lanes
			int laneFirstIndex = portFirstIndex * IFM2TConstants.LANES_PER_PORT_COUNT;
			// The lane end stays exclusive to match Arrays.copyOfRange, so ports 2 up to 4 select
			// lanes 8 up to 16.
			int laneLastIndex = portLastIndex * IFM2TConstants.LANES_PER_PORT_COUNT;
			// Setup this tab to be displayed
			tabs.add(tabTitle, new LaneStatisticsPanel(owner, 
												portFirstIndex, 
												portLastIndex, 
												getRangedKeyMap(laneFirstIndex, laneLastIndex)));
		}
		
		// Add the tab panel first on the grid
		setLayout(new MTGridLayout(10, 1));
		// The layout is set before either add call, because the constraints passed to add are
		// MTGridLayout constraints.
		add(tabs, new MTGridLayoutConstraint(0, 0, 9, 1));
		
		// Add the clear / reset panel now to the last position of the grid.
		final JPanel resetPanel = new LaneStatisticsResetPanel(owner, lastClearTimeKey, clearEthStatusKey);
		add(resetPanel, new MTGridLayoutConstraint(9, 0, 1, 1));
	}
	
	/**
	 * Returns a new map from all eight statistics to fresh copies of indexes fromIndex inclusive
	 * to toIndex exclusive. Arrays.copyOfRange throws if fromIndex is negative or beyond the array
	 * length, and pads with nulls when toIndex passes the end.
	 */
	private Map<LaneStatistics, Key[]> getRangedKeyMap(int fromIndex, int toIndex) {
		
		Map<LaneStatistics, Key[]> keyMap = new HashMap<LaneStatistics, Key[]>();
		keyMap.put(LaneStatistics.RX_BANDWIDTH, Arrays.copyOfRange(rxBandwidthKey, fromIndex, toIndex));
		keyMap.put(LaneStatistics.TX_BANDWIDHT, Arrays.copyOfRange(txBandwidthKey, fromIndex, toIndex));
		keyMap.put(LaneStatistics.RX_BYTES, Arrays.copyOfRange(rxBytesKey, fromIndex, toIndex));
		keyMap.put(LaneStatistics.TX_BYTES, Arrays.copyOfRange(txBytesKey, fromIndex, toIndex));
		keyMap.put(LaneStatistics.RX_PACKETS, Arrays.copyOfRange(rxPacketsKey, fromIndex, toIndex));
		keyMap.put(LaneStatistics.TX_PACKETS, Arrays.copyOfRange(txPacketsKey, fromIndex, toIndex));
		keyMap.put(LaneStatistics.RX_ERROR, Arrays.copyOfRange(rxErrorKey, fromIndex, toIndex));
		keyMap.put(LaneStatistics.TX_ERROR, Arrays.copyOfRange(txErrorKey, fromIndex, toIndex));
		return keyMap;
	}

}
