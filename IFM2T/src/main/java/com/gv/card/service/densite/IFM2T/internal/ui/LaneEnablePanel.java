/*
 * Builds a grid with one more row than there are ports and one more column than there are lanes
 * per port. Each cell holds a check box bound to the lane's enable key. Clicks write a Boolean
 * through the owner's proxy. Incoming values come back through one ProxyHandler, which finds the
 * box in checkBoxes by key name and sets it.
 */
package com.gv.card.service.densite.IFM2T.internal.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.densite.IFM2T.common.IFM2TConstants;
import com.gv.card.service.features.guitools.widgets.GuiUtils;
import com.miranda.icontrol.beans.GenericProxyProcessor;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.ProxyProcessorListener;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

/**
 * One enable check box per lane, a row per port and a column per lane. A box shows the lane's
 * enable value and writes the Boolean the user sets. Key index = port * lanesPerPort + lane.
 */
public class LaneEnablePanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger.getLogger(LaneEnablePanel.class);
	private final MTGenericPanelInterface owner;
	private final int ports;
	private final int lanesPerPort;
	/**
	 * Must hold at least ports * lanesPerPort keys, or the loop in initComponents goes out of
	 * bounds.
	 */
	private final Key[] laneEnableKeys;
	private final Map<String, JCheckBox> checkBoxes = new HashMap<String, JCheckBox>();

	public LaneEnablePanel(final MTGenericPanelInterface owner, final int ports, final int lanesPerPort,
			final Key[] laneEnableKeys) {
		super();
		this.owner = owner;
		this.ports = ports;
		this.lanesPerPort = lanesPerPort;
		this.laneEnableKeys = laneEnableKeys;
		initComponents();
	}

	private void initComponents() {
		// Row 0 and column 0 hold the lane and port headers.
		setLayout(new MTGridLayout(ports + 1, lanesPerPort + 1));
		add(GuiUtils.createColumnHeader(IFM2TConstants.LANE_ADDRESING_ROW_NAMES[0]), new MTGridLayoutConstraint(0, 0, 1, 1));
		for (int lane = 0; lane < lanesPerPort; lane++) {
			// Lane headers are numbered from 1, in columns 1 and up.
			add(GuiUtils.createColumnHeader(IFM2TConstants.LANE_ADDRESING_ROW_NAMES[1] + " " + (lane + 1)),
					new MTGridLayoutConstraint(0, lane + 1, 1, 1));
		}
		final ProxyHandler proxyHandler = new ProxyHandler();
		for (int port = 0; port < ports; port++) {
			// Port labels are numbered from 1, in rows 1 and up.
			add(GuiUtils.createLabelField(String.valueOf(port + 1), GuiUtils.FONT_BOLD),
					new MTGridLayoutConstraint(port + 1, 0, 1, 1));
			for (int lane = 0; lane < lanesPerPort; lane++) {
				// For example, with 4 lanes per port, port 1 lane 2 uses key 6.
				final Key key = laneEnableKeys[port * lanesPerPort + lane];
				final JCheckBox checkBox = new JCheckBox();
				checkBox.setHorizontalAlignment(SwingConstants.CENTER);
				// Only a user click fires it, not the setSelected of an incoming value.
				checkBox.addActionListener(e -> setLaneEnable(key, checkBox.isSelected()));
				// If two keys share a name, the map keeps only the later box, and only that box
				// gets incoming values.
				checkBoxes.put(key.name(), checkBox);
				add(checkBox, new MTGridLayoutConstraint(port + 1, lane + 1, 1, 1));
				// All boxes share the same ProxyHandler.
				owner.bindItem(new GenericProxyProcessor(key.name(), proxyHandler), key.name(), null, false);
			}
		}
	}

	private void setLaneEnable(final Key key, final boolean enabled) {
		try {
			// A failed write is only logged, and the box keeps the state the user clicked.
			owner.getProxy().setParameter(key.name(), "SET", Boolean.valueOf(enabled));
		} catch (Exception e) {
			log.error("[setLaneEnable] " + key.name(), e);
		}
	}

	private final class ProxyHandler implements ProxyProcessorListener {

		@Override
		public void newVal(String keyName, Object newValue) {
			final JCheckBox checkBox = checkBoxes.get(keyName);
			// Unknown key names and values that are not Boolean are ignored.
			if (checkBox != null && newValue instanceof Boolean) {
				checkBox.setSelected((Boolean) newValue);
			}
		}

		@Override
		public void newInfo(String keyName, Object newValue) {
		}
	}
}
