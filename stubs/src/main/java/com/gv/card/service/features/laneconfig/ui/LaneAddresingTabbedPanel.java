// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.laneconfig.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.guitools.util.IPv4Verifier;
import com.gv.card.service.features.guitools.widgets.GuiUtils;
import com.gv.card.service.features.guitools.widgets.TextFieldCell;
import com.miranda.icontrol.beans.GenericProxyProcessor;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.ProxyProcessorListener;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.apache.log4j.Logger;

/**
 * Lane addresses, one tab per group of ports, one row per lane with its IP address, mask and
 * gateway. A lane's address group value is a map {card key name -> List of octets}; Enter in a
 * lane's cell sends the lane's three addresses as such a map on its group key.
 */
public class LaneAddresingTabbedPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger.getLogger(LaneAddresingTabbedPanel.class);

	private final MTGenericPanelInterface owner;
	private final Key[][] addressKeys;
	private final Map<String, Integer> laneOfGroup = new HashMap<>();
	private final Map<Integer, TextFieldCell[]> laneCells = new HashMap<>();

	/**
	 * The mode keys are not used by this stand-in: every lane is shown whatever the mode.
	 */
	public LaneAddresingTabbedPanel(MTGenericPanelInterface owner, int groups, int ports, int lanesPerPort,
			Key[] addressGroupKeys, Key[] ipAddressKeys, Key[] netmaskKeys, Key[] gatewayKeys, Key mode6HDKey,
			Key modeRedundancyKey, String[] rowNames, String description) {
		this.owner = owner;
		this.addressKeys = new Key[][] { ipAddressKeys, netmaskKeys, gatewayKeys };
		int portsPerGroup = ports / groups;
		JTabbedPane tabs = new JTabbedPane();
		ProxyHandler proxyHandler = new ProxyHandler();
		for (int group = 0; group < groups; group++) {
			JPanel tab = new JPanel(new MTGridLayout(portsPerGroup * lanesPerPort + 1, rowNames.length));
			for (int column = 0; column < rowNames.length; column++) {
				tab.add(GuiUtils.createColumnHeader(rowNames[column]), new MTGridLayoutConstraint(0, column, 1, 1));
			}
			int row = 1;
			for (int port = group * portsPerGroup; port < (group + 1) * portsPerGroup; port++) {
				for (int lane = 0; lane < lanesPerPort; lane++, row++) {
					int index = port * lanesPerPort + lane;
					tab.add(GuiUtils.createLabelField(String.valueOf(port + 1)), new MTGridLayoutConstraint(row, 0, 1, 1));
					tab.add(GuiUtils.createLabelField(String.valueOf(lane + 1)), new MTGridLayoutConstraint(row, 1, 1, 1));
					TextFieldCell[] cells = new TextFieldCell[addressKeys.length];
					for (int address = 0; address < cells.length; address++) {
						cells[address] = new TextFieldCell("---", null);
						cells[address].setInputVerifier(new IPv4Verifier(cells[address]));
						cells[address].addActionListener(e -> applyLane(addressGroupKeys[index], index));
						tab.add(cells[address], new MTGridLayoutConstraint(row, 2 + address, 1, 1));
					}
					laneCells.put(index, cells);
					laneOfGroup.put(addressGroupKeys[index].name(), index);
					owner.bindItem(new GenericProxyProcessor(addressGroupKeys[index].name(), proxyHandler),
							addressGroupKeys[index].name(), null, true);
				}
			}
			tabs.add(String.format("40GbE Port %s-%s", group * portsPerGroup + 1, (group + 1) * portsPerGroup), tab);
		}
		setLayout(new MTGridLayout(20, 1));
		add(GuiUtils.createLabelField(description), new MTGridLayoutConstraint(0, 0, 1, 1));
		add(tabs, new MTGridLayoutConstraint(1, 0, 19, 1));
	}

	/** Sends the lane's addresses when all three are valid. */
	private void applyLane(Key groupKey, int lane) {
		TextFieldCell[] cells = laneCells.get(lane);
		Map<String, Object> data = new HashMap<>();
		for (int address = 0; address < cells.length; address++) {
			if (!cells[address].getInputVerifier().verify(cells[address])) {
				return;
			}
			List<Number> octets = Arrays.stream(cells[address].getCurrentValue().trim().split("\\."))
					.map(Integer::valueOf).collect(Collectors.toList());
			data.put(addressKeys[address][lane].name(), octets);
		}
		try {
			owner.getProxy().setParameter(groupKey.name(), "SET", data);
			Arrays.stream(cells).forEach(TextFieldCell::startTimer);
		} catch (Exception e) {
			log.error("[applyLane] " + groupKey.name(), e);
		}
	}

	private final class ProxyHandler implements ProxyProcessorListener {

		@Override
		public void newVal(String name, Object value) {
			Integer lane = laneOfGroup.get(name);
			if (lane == null || !(value instanceof Map)) {
				return;
			}
			Map<?, ?> data = (Map<?, ?>) value;
			TextFieldCell[] cells = laneCells.get(lane);
			for (int address = 0; address < cells.length; address++) {
				Object octets = data.get(addressKeys[address][lane].name());
				if (octets instanceof List) {
					cells[address].setUpdateValue(((List<?>) octets).stream().map(String::valueOf)
							.collect(Collectors.joining(".")));
				}
			}
		}

		@Override
		public void newInfo(String name, Object info) {
		}
	}
}
