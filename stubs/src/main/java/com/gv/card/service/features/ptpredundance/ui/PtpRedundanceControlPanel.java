// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.ptpredundance.ui;

import com.gv.card.service.commons.key.Key;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import javax.swing.JPanel;

public class PtpRedundanceControlPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public PtpRedundanceControlPanel(MTGenericPanelInterface owner, Key[] redundancyModeKeys, Key[] domainNumberKeys, Key[] announceIntervalKeys, Key[] announceReceiptTimeoutKeys) {
	}
}
