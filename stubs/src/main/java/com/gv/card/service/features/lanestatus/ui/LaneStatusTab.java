// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.lanestatus.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.guitools.widgets.GuiUtils;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import javax.swing.JPanel;

/**
 * Link, speed and MAC address of every lane of the ports [firstPort, lastPort), one row per lane.
 * The key arrays cover all lanes: lane index = port * lanesPerPort + lane.
 */
public class LaneStatusTab extends JPanel {

	private static final long serialVersionUID = 1L;
	private static final String[] HEADERS = { "40GbE Port", "10GbE Lane", "Link", "Speed", "MAC Address" };

	public LaneStatusTab(MTGenericPanelInterface owner, int lanesPerPort, int firstPort, int lastPort, Key[] linkKeys,
			Key[] speedKeys, Key[] macKeys) {
		setLayout(new MTGridLayout((lastPort - firstPort) * lanesPerPort + 1, 8));
		add(GuiUtils.createColumnHeader(HEADERS[0]), new MTGridLayoutConstraint(0, 0, 1, 1));
		add(GuiUtils.createColumnHeader(HEADERS[1]), new MTGridLayoutConstraint(0, 1, 1, 1));
		add(GuiUtils.createColumnHeader(HEADERS[2]), new MTGridLayoutConstraint(0, 2, 1, 3));
		add(GuiUtils.createColumnHeader(HEADERS[3]), new MTGridLayoutConstraint(0, 5, 1, 1));
		add(GuiUtils.createColumnHeader(HEADERS[4]), new MTGridLayoutConstraint(0, 6, 1, 2));
		int row = 1;
		for (int port = firstPort; port < lastPort; port++) {
			for (int lane = 0; lane < lanesPerPort; lane++, row++) {
				int index = port * lanesPerPort + lane;
				add(GuiUtils.createLabelField(String.valueOf(port + 1)), new MTGridLayoutConstraint(row, 0, 1, 1));
				add(GuiUtils.createLabelField(String.valueOf(lane + 1)), new MTGridLayoutConstraint(row, 1, 1, 1));
				GuiUtils.createMTLabel(owner, this, linkKeys[index], row, 2, 1, 3);
				GuiUtils.createMTLabel(owner, this, speedKeys[index], row, 5, 1, 1);
				GuiUtils.createMTLabel(owner, this, macKeys[index], row, 6, 1, 2);
			}
		}
	}
}
