/*
 * Shows the last reset time on one row of a 20-column grid, with a Reset button that writes "Yes"
 * to the clear key through the owner's proxy. The time label is bound to lastClearTimeKey, so it
 * updates only when the card reports a new value.
 */
package com.gv.card.service.densite.IFM2T.internal.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.guitools.widgets.GuiUtils;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * The time of the last statistics reset, and a button that sends the clear-all-statistics signal.
 */
class LaneStatisticsResetPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger.getLogger(LaneStatisticsResetPanel.class);

	LaneStatisticsResetPanel(final MTGenericPanelInterface owner, final Key lastClearTimeKey,
			final Key clearEthStatusKey) {
		super();
		setLayout(new MTGridLayout(1, 20));
		add(GuiUtils.createLabelField("Last Reset:", GuiUtils.FONT_BOLD), new MTGridLayoutConstraint(0, 1, 1, 4));
		GuiUtils.createMTLabel(owner, this, lastClearTimeKey, 0, 5, 1, 8);

		final JButton resetButton = new JButton("Reset");
		resetButton.setFont(GuiUtils.FONT_PLAIN);
		resetButton.addActionListener(e -> {
			try {
				// The panel writes only the signal; a failure is logged and nothing else changes.
				owner.getProxy().setParameter(clearEthStatusKey.name(), "SET", "Yes");
			} catch (Exception ex) {
				log.error("[reset]", ex);
			}
		});
		add(resetButton, new MTGridLayoutConstraint(0, 14, 1, 4));
	}
}
