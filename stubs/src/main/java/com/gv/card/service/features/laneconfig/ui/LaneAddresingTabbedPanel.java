// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.laneconfig.ui;

import com.gv.card.service.commons.key.Key;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import javax.swing.JPanel;

public class LaneAddresingTabbedPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public LaneAddresingTabbedPanel(MTGenericPanelInterface owner, int groups, int ports, int lanesPerPort, Key[] addressGroupKeys, Key[] ipAddressKeys, Key[] netmaskKeys, Key[] gatewayKeys, Key mode6HDKey, Key modeRedundancyKey, String[] rowNames, String description) {
	}
}
