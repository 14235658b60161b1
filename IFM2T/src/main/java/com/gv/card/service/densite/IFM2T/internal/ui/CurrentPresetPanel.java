/*
 * Stacks two rows in one column: the given name in bold on top, and below it a label bound through
 * the owner to the live value of currentPresetKey.
 */
package com.gv.card.service.densite.IFM2T.internal.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.guitools.widgets.GuiUtils;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import javax.swing.JPanel;

/**
 * The name over the value of the current preset, under the tab buttons.
 */
public class CurrentPresetPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public CurrentPresetPanel(final MTGenericPanelInterface owner, final String name, final Key currentPresetKey) {
		super();
		setLayout(new MTGridLayout(2, 1));
		add(GuiUtils.createLabelField(name, GuiUtils.FONT_BOLD), new MTGridLayoutConstraint(0, 0, 1, 1));
		GuiUtils.createMTLabel(owner, this, currentPresetKey, 1, 0, 1, 1);
	}
}
