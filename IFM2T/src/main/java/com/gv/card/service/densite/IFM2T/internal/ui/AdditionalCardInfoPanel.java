/*
 * Builds a single grid row of four columns: a bold "Rear Type" label in column 0, then a label
 * spanning columns 1 to 3 that shows the live value of rearTypeKey through the owner.
 */
package com.gv.card.service.densite.IFM2T.internal.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.guitools.widgets.GuiUtils;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import javax.swing.JPanel;

/**
 * The card information the host's Info page lacks: the rear type.
 */
public class AdditionalCardInfoPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public AdditionalCardInfoPanel(final MTGenericPanelInterface owner, final Key rearTypeKey) {
		super();
		setLayout(new MTGridLayout(1, 4));
		add(GuiUtils.createLabelField("Rear Type", GuiUtils.FONT_BOLD), new MTGridLayoutConstraint(0, 0, 1, 1));
		// The value label is created and bound by GuiUtils, which adds it to this panel at row 0,
		// column 1, one row high and three columns wide.
		GuiUtils.createMTLabel(owner, this, rearTypeKey, 0, 1, 1, 3);
	}
}
