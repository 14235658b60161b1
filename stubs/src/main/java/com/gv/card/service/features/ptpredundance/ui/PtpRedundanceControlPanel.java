// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.ptpredundance.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.guitools.widgets.GuiUtils;
import com.gv.card.service.features.guitools.widgets.TextFieldCell;
import com.miranda.icontrol.beans.GenericProxyProcessor;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.ProxyProcessorListener;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * The PTP settings of both interfaces, edited in cells: the domain number is sent as the text the
 * PTP control feature reads, the announce settings as the Integers the card holds.
 */
public class PtpRedundanceControlPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger.getLogger(PtpRedundanceControlPanel.class);
	private static final String[] ROW_NAMES = { "Domain Number", "Announce Interval", "Announce Receipt Timeout" };

	private final MTGenericPanelInterface owner;
	private final Map<String, TextFieldCell> cells = new HashMap<>();

	/**
	 * The redundancy mode keys are not shown here (this project passes null).
	 */
	public PtpRedundanceControlPanel(MTGenericPanelInterface owner, Key[] redundancyModeKeys, Key[] domainNumberKeys,
			Key[] announceIntervalKeys, Key[] announceReceiptTimeoutKeys) {
		this.owner = owner;
		Key[][] rows = { domainNumberKeys, announceIntervalKeys, announceReceiptTimeoutKeys };
		setLayout(new MTGridLayout(rows.length + 1, 5));
		for (int ptp = 0; ptp < domainNumberKeys.length; ptp++) {
			add(GuiUtils.createColumnHeader("Interface " + (ptp + 1)), new MTGridLayoutConstraint(0, 1 + ptp * 2, 1, 2));
		}
		ProxyHandler proxyHandler = new ProxyHandler();
		for (int row = 0; row < rows.length; row++) {
			add(GuiUtils.createLabelField(ROW_NAMES[row], GuiUtils.FONT_BOLD), new MTGridLayoutConstraint(row + 1, 0, 1, 1));
			for (int ptp = 0; ptp < rows[row].length; ptp++) {
				Key key = rows[row][ptp];
				TextFieldCell cell = new TextFieldCell("---", row == 0 ? key.name() : null);
				if (row == 0) {
					cell.addActionListener(e -> cell.applyCurrentValue(owner.getProxy()));
				} else {
					cell.addActionListener(e -> sendInteger(key, cell));
				}
				cells.put(key.name(), cell);
				add(cell, new MTGridLayoutConstraint(row + 1, 1 + ptp * 2, 1, 2));
				owner.bindItem(new GenericProxyProcessor(key.name(), proxyHandler), key.name(), null, true);
			}
		}
	}

	private void sendInteger(Key key, TextFieldCell cell) {
		try {
			Integer value = Integer.valueOf(cell.getCurrentValue().trim());
			owner.getProxy().setParameter(key.name(), "SET", value);
			cell.startTimer();
		} catch (Exception e) {
			log.error("[sendInteger] " + key.name() + " = " + cell.getCurrentValue(), e);
			cell.cancel();
		}
	}

	private final class ProxyHandler implements ProxyProcessorListener {

		@Override
		public void newVal(String name, Object value) {
			TextFieldCell cell = cells.get(name);
			if (cell != null && value != null) {
				cell.setUpdateValue(value.toString());
			}
		}

		@Override
		public void newInfo(String name, Object info) {
		}
	}
}
