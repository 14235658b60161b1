// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.technicalsupport.ui;

import com.gv.card.service.commons.key.Key;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import javax.swing.JPanel;

public class TechnicalSupportUI extends JPanel {

	private static final long serialVersionUID = 1L;

	public TechnicalSupportUI(MTGenericPanelInterface owner, Key snapshotKey, Key hardResetKey, Key rebootKey) {
	}
}
