/*
 * Builds a panel that shows the card's options through CardOptionsFeatureUI. The constructor calls
 * initComponents, which fills a list by calling addOption for each category and then hands that
 * list to the feature UI in the grid's single cell. addOption maps a category to its activation
 * key, status key and display names, then creates the option through CardOptionFactory.
 */
package com.gv.card.service.densite.IFM2T.internal.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.densite.IFM2T.common.IFM2TConstants;
import com.gv.card.service.features.cardoptions.ui.CardOptionsFeatureUI;
import com.gv.card.service.features.cardoptions.util.CardOption;
import com.gv.card.service.features.cardoptions.util.CardOptionFactory;
import com.gv.card.service.features.cardoptions.util.CardOptionType;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class OptionsPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger.getLogger(OptionsPanel.class);
	private static final String CARD_NAME = "IFM-2T";
	/**
	 * Concatenation gives "IFM-2T-OPT-40G-6".
	 */
	private static final String SMPTE_2022_6_OPTION_NAME = CARD_NAME + "-OPT-40G-6";

	/**
	 * The categories this panel can offer; each stores an index value.
	 */
	private enum OptionCategory {
		SMPTE2022_6(1);
	
		private OptionCategory(int index) { this.index = index; }
		private int index;
	}
	
	public OptionsPanel(final MTGenericPanelInterface owner) {
		super();
		
		initComponents(owner);
	}
	
	private void initComponents(final MTGenericPanelInterface owner) {
		
		setLayout(new MTGridLayout(1, 1));
		final List<CardOption> options = new ArrayList<CardOption>();
		// The option has to be in the list before CardOptionsFeatureUI is built, since the list is
		// passed to its constructor.
		addOption(options, OptionCategory.SMPTE2022_6);
		
		final CardOptionsFeatureUI cardOptionsFeatureUI = new CardOptionsFeatureUI(owner, options);
		add(cardOptionsFeatureUI, new MTGridLayoutConstraint(0, 0, 1, 1));
	}
	
	private void addOption(final List<CardOption> options, final OptionCategory category) {
		CardOption option=null;
		// Any exception while creating or adding the option is logged under "addOption" and that
		// option is left out, so the panel is still built.
		try {
			switch (category) {
			case SMPTE2022_6:
				final Key activationKey = IFM2TConstants.CARD_OPTION_SMPTE_2022_6;
				final Key statusKey = IFM2TConstants.CARD_OPTION_STATUS_SMPTE_2022_6;
				option = CardOptionFactory.createCardOption(CardOptionType.SMPTE_2022_6, 
						activationKey, statusKey,
						CARD_NAME, SMPTE_2022_6_OPTION_NAME,
						"SMPTE 2022-6 activated");
				break;
			default:
				break;
			
			}
			options.add(option);
		} catch (Exception ex ) {
			log.error("addOption", ex);
		}
	}
}
