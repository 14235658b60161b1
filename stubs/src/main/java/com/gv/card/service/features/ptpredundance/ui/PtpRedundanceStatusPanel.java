// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.ptpredundance.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.guitools.widgets.GuiUtils;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import javax.swing.JPanel;

/**
 * The PTP status of both interfaces: one row per status, one column per interface.
 */
public class PtpRedundanceStatusPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private static final String[] ROW_NAMES = { "State", "App Daemon Started", "Grand Master", "Boundary Clock", "Step",
			"PTP Present", "Locked to PTP" };

	public PtpRedundanceStatusPanel(MTGenericPanelInterface owner, Key[] activeStateKeys, Key[] daemonStartedKeys,
			Key[] masterIdKeys, Key[] clockIdKeys, Key[] stepKeys, Key[] presentKeys, Key[] lockedKeys) {
		Key[][] rows = { activeStateKeys, daemonStartedKeys, masterIdKeys, clockIdKeys, stepKeys, presentKeys, lockedKeys };
		setLayout(new MTGridLayout(rows.length + 1, 5));
		for (int ptp = 0; ptp < activeStateKeys.length; ptp++) {
			add(GuiUtils.createColumnHeader("Interface " + (ptp + 1)), new MTGridLayoutConstraint(0, 1 + ptp * 2, 1, 2));
		}
		for (int row = 0; row < rows.length; row++) {
			add(GuiUtils.createLabelField(ROW_NAMES[row], GuiUtils.FONT_BOLD), new MTGridLayoutConstraint(row + 1, 0, 1, 1));
			for (int ptp = 0; ptp < rows[row].length; ptp++) {
				GuiUtils.createMTLabel(owner, this, rows[row][ptp], row + 1, 1 + ptp * 2, 1, 2);
			}
		}
	}
}
