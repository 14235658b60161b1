/*
 * Lays out a header row, then one row per lane of the given port range. Each lane row has a port
 * label, a lane label and, for each LaneStatistics value, a read-only label bound to that
 * statistic's key for the lane. Row positions come only from integer division and remainder by
 * LANES_PER_PORT_COUNT.
 */
package com.gv.card.service.densite.IFM2T.internal.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.densite.IFM2T.common.IFM2TConstants;
import com.gv.card.service.densite.IFM2T.internal.ui.LaneStatisticsTabbedPanel.LaneStatistics;
import com.gv.card.service.features.guitools.widgets.GuiUtils;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.util.Map;

import javax.swing.JPanel;

/**
 * One row per lane of the ports [portFirstIndex, portLastIndex), one read-only column per
 * statistic. Every key array starts at the first lane of the first port.
 */
class LaneStatisticsPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * In the order of LaneStatistics.
	 */
	private static final String[] COLUMN_NAMES = { "Rx Bandwidth", "Tx Bandwidth", "Rx Bytes", "Tx Bytes",
			"Rx Packets", "Tx Packets", "Rx Errors", "Tx Errors" };

	LaneStatisticsPanel(final MTGenericPanelInterface owner, final int portFirstIndex, final int portLastIndex,
			final Map<LaneStatistics, Key[]> keyMap) {
		super();
		final int lanesPerPort = IFM2TConstants.LANES_PER_PORT_COUNT;
		// For example, with 4 lanes per port and ports 2 to 4, there are 8 lane rows.
		final int lanes = (portLastIndex - portFirstIndex) * lanesPerPort;
		final LaneStatistics[] statistics = LaneStatistics.values();
		// The two extra columns hold the port and lane numbers.
		setLayout(new MTGridLayout(lanes + 1, statistics.length + 2));

		add(GuiUtils.createColumnHeader(IFM2TConstants.LANE_ADDRESING_ROW_NAMES[0]), new MTGridLayoutConstraint(0, 0, 1, 1));
		add(GuiUtils.createColumnHeader(IFM2TConstants.LANE_ADDRESING_ROW_NAMES[1]), new MTGridLayoutConstraint(0, 1, 1, 1));
		// COLUMN_NAMES needs at least as many entries as LaneStatistics has values.
		for (int column = 0; column < statistics.length; column++) {
			add(GuiUtils.createColumnHeader(COLUMN_NAMES[column]), new MTGridLayoutConstraint(0, column + 2, 1, 1));
		}
		for (int lane = 0; lane < lanes; lane++) {
			// For example, with 4 lanes per port and portFirstIndex 2, row lane 5 shows port 4 and
			// lane 2.
			add(GuiUtils.createLabelField(String.valueOf(portFirstIndex + lane / lanesPerPort + 1)),
					new MTGridLayoutConstraint(lane + 1, 0, 1, 1));
			add(GuiUtils.createLabelField(String.valueOf(lane % lanesPerPort + 1)), new MTGridLayoutConstraint(lane + 1, 1, 1, 1));
			for (int column = 0; column < statistics.length; column++) {
				// The key index is the row's position within this panel. Each key array needs at
				// least `lanes` entries, and keyMap needs an entry for every statistic, or this
				// throws.
				GuiUtils.createMTLabel(owner, this, keyMap.get(statistics[column])[lane], lane + 1, column + 2, 1, 1);
			}
		}
	}
}
