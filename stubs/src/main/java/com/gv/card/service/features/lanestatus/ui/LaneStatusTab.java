// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.lanestatus.ui;

import com.gv.card.service.commons.key.Key;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import javax.swing.JPanel;

public class LaneStatusTab extends JPanel {

	private static final long serialVersionUID = 1L;

	public LaneStatusTab(MTGenericPanelInterface owner, int lanesPerPort, int firstPort, int lastPort, Key[] linkKeys, Key[] speedKeys, Key[] macKeys) {
	}
}
