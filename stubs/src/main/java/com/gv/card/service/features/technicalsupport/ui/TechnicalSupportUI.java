// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.technicalsupport.ui;

import com.gv.card.service.commons.key.Key;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * The host's technical support page: snapshot, hard reset and reboot buttons, each sending its
 * signal to the card.
 */
public class TechnicalSupportUI extends JPanel {

	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger.getLogger(TechnicalSupportUI.class);

	private final MTGenericPanelInterface owner;

	public TechnicalSupportUI(MTGenericPanelInterface owner, Key snapshotKey, Key hardResetKey, Key rebootKey) {
		this.owner = owner;
		setLayout(new MTGridLayout(10, 3));
		addSignalButton("System Snapshot", snapshotKey, 1);
		addSignalButton("Hard Reset", hardResetKey, 3);
		addSignalButton("Reboot", rebootKey, 5);
	}

	private void addSignalButton(String text, Key key, int row) {
		JButton button = new JButton(text);
		button.addActionListener(e -> {
			try {
				owner.getProxy().setParameter(key.name(), "SET", "Yes");
			} catch (Exception ex) {
				log.error("[signal] " + key.name(), ex);
			}
		});
		add(button, new MTGridLayoutConstraint(row, 1, 1, 1));
	}
}
