// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.cardoptions.ui;

import com.gv.card.service.commons.key.Key;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import javax.swing.JPanel;
import com.gv.card.service.features.cardoptions.util.CardOption;

import java.util.List;

public class CardOptionsFeatureUI extends JPanel {

	private static final long serialVersionUID = 1L;

	public CardOptionsFeatureUI(MTGenericPanelInterface owner, List<CardOption> options) {
	}
}
