// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.cardoptions.ui;

import com.gv.card.service.features.cardoptions.util.CardOption;
import com.gv.card.service.features.guitools.widgets.GuiUtils;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

/**
 * One row per card option: its name, the status the card reports, and a field where the user
 * enters an activation key, which Activate sends to the card.
 */
public class CardOptionsFeatureUI extends JPanel {

	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger.getLogger(CardOptionsFeatureUI.class);

	public CardOptionsFeatureUI(MTGenericPanelInterface owner, List<CardOption> options) {
		setLayout(new MTGridLayout(12, 10));
		add(GuiUtils.createColumnHeader("Option"), new MTGridLayoutConstraint(0, 0, 1, 3));
		add(GuiUtils.createColumnHeader("Status"), new MTGridLayoutConstraint(0, 3, 1, 3));
		add(GuiUtils.createColumnHeader("Activation Key"), new MTGridLayoutConstraint(0, 6, 1, 4));
		int row = 1;
		for (CardOption option : options) {
			// The caller may list an option it could not make as null.
			if (option == null) {
				continue;
			}
			add(GuiUtils.createLabelField(option.optionName), new MTGridLayoutConstraint(row, 0, 1, 3));
			GuiUtils.createMTLabel(owner, this, option.statusKey, row, 3, 1, 3);
			JTextField keyField = new JTextField();
			add(keyField, new MTGridLayoutConstraint(row, 6, 1, 2));
			JButton activateButton = new JButton("Activate");
			activateButton.addActionListener(e -> {
				try {
					owner.getProxy().setParameter(option.activationKey.name(), "SET", keyField.getText().trim());
				} catch (Exception ex) {
					log.error("[activate] " + option.optionName, ex);
				}
			});
			add(activateButton, new MTGridLayoutConstraint(row, 8, 1, 2));
			row++;
		}
	}
}
