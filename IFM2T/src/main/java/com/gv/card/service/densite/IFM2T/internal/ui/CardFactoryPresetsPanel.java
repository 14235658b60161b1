/*
 * Builds the preset page on a 20x20 grid. One group holds four factory recall buttons, each
 * writing "Yes" to its signal key. The other group holds a row per user preset: a label, an
 * editable name cell bound to that preset's name key, and Load and Save buttons that write the
 * 1-based preset number to the shared load and save keys. Incoming name values reach the cells
 * through one ProxyHandler, which looks each cell up in nameCells by key name. cleanUp cancels the
 * cells.
 */
package com.gv.card.service.densite.IFM2T.internal.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyWorker;
import com.gv.card.service.densite.IFM2T.common.IFM2TCardFilters;
import com.gv.card.service.densite.IFM2T.common.IFM2TCardTokens;
import com.gv.card.service.densite.IFM2T.common.IFM2TConstants;
import com.gv.card.service.features.guitools.widgets.GuiUtils;
import com.gv.card.service.features.guitools.widgets.TextFieldCell;
import com.miranda.icontrol.beans.GenericProxyProcessor;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.ProxyProcessorListener;
import com.miranda.icontrol.panel.MTGenericPanel;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * Factory recalls, each sending its signal, and the user presets 1 to 5: an editable name, Load
 * and Save, which write the preset number to the card.
 */
public class CardFactoryPresetsPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger.getLogger(CardFactoryPresetsPanel.class);
	/**
	 * All presets share one load key and one save key; the value written picks the preset.
	 */
	public static final Key LOAD_PRESET_KEY = KeyWorker.filter(IFM2TCardFilters.PRESET_CARD, null)
			.token(IFM2TCardTokens.LOAD_CARD_PRESET);
	public static final Key SAVE_PRESET_KEY = KeyWorker.filter(IFM2TCardFilters.PRESET_CARD, null)
			.token(IFM2TCardTokens.SAVE_CARD_PRESET);
	private static final String[] PRESET_NAMES = { IFM2TConstants.USER1_PROFILE, IFM2TConstants.USER2_PROFILE,
			IFM2TConstants.USER3_PROFILE, IFM2TConstants.USER4_PROFILE, IFM2TConstants.USER5_PROFILE };
	private final MTGenericPanelInterface owner;
	/**
	 * Filled by initComponents and read by ProxyHandler.newVal and cleanUp.
	 */
	private final Map<String, TextFieldCell> nameCells = new HashMap<String, TextFieldCell>();

	public CardFactoryPresetsPanel(final MTGenericPanelInterface owner) {
		super();
		this.owner = owner;
		initComponents();
	}

	private void initComponents() {
		setLayout(new MTGridLayout(20, 20));

		final JPanel factoryGroup = MTGenericPanel.createGroupPane(this, "Factory Recall", 4, 3, 1, 1, 7, 18);
		addSignalButton(factoryGroup, "Recall Factory Alarms", IFM2TConstants.FACTORY_ALARM, 0);
		addSignalButton(factoryGroup, "Recall Factory Parameters", IFM2TConstants.FACTORY_PARAM, 1);
		addSignalButton(factoryGroup, "Recall Factory Presets", IFM2TConstants.FACTORY_PRESET, 2);
		addSignalButton(factoryGroup, "Recall Factory Network", IFM2TConstants.FACTORY_NETWORK, 3);

		final JPanel presetsGroup = MTGenericPanel.createGroupPane(this, "User Presets",
				IFM2TConstants.GLOBAL_USER_PRESETS_COUNT, 10, 9, 1, 9, 18);
		final ProxyHandler proxyHandler = new ProxyHandler();
		for (int index = 0; index < IFM2TConstants.GLOBAL_USER_PRESETS_COUNT; index++) {
			// For example, index 0 is preset 1, the number Load and Save write.
			final int presetNumber = index + 1;
			final Key nameKey = IFM2TConstants.PRESETS_NAME[index];
			final TextFieldCell nameCell = new TextFieldCell("", nameKey.name());
			// The cell's action applies its current value through the owner's proxy.
			nameCell.addActionListener(e -> nameCell.applyCurrentValue(owner.getProxy()));
			nameCells.put(nameKey.name(), nameCell);

			presetsGroup.add(GuiUtils.createLabelField(PRESET_NAMES[index], GuiUtils.FONT_BOLD),
					new MTGridLayoutConstraint(index, 0, 1, 3));
			presetsGroup.add(nameCell, new MTGridLayoutConstraint(index, 3, 1, 3));
			presetsGroup.add(createButton("Load", () -> send(LOAD_PRESET_KEY, presetNumber)),
					new MTGridLayoutConstraint(index, 6, 1, 2));
			// An unapplied name edit is sent with the save.
			presetsGroup.add(createButton("Save", () -> {
				nameCell.applyCurrentValue(owner.getProxy());
				send(SAVE_PRESET_KEY, presetNumber);
			}), new MTGridLayoutConstraint(index, 8, 1, 2));
			// Every name key shares the same ProxyHandler, which tells them apart by key name.
			owner.bindItem(new GenericProxyProcessor(nameKey.name(), proxyHandler), nameKey.name(), null, false);
		}
	}

	private void addSignalButton(final JPanel group, final String text, final Key signalKey, final int row) {
		// Each signal button sits in column 1 of its given row.
		group.add(createButton(text, () -> send(signalKey, "Yes")), new MTGridLayoutConstraint(row, 1, 1, 1));
	}

	private JButton createButton(final String text, final Runnable action) {
		final JButton button = new JButton(text);
		button.setFont(GuiUtils.FONT_PLAIN);
		button.addActionListener(e -> action.run());
		return button;
	}

	private void send(final Key key, final Object value) {
		try {
			// A failed write is only logged; the panel shows nothing to the user.
			owner.getProxy().setParameter(key.name(), "SET", value);
		} catch (Exception e) {
			log.error("[send] " + key.name(), e);
		}
	}

	/**
	 * Stops the confirmation timers of the name cells; the host drops the bindings itself.
	 */
	public void cleanUp() {
		// Cells are cancelled in no set order.
		nameCells.values().forEach(TextFieldCell::cancel);
	}

	private final class ProxyHandler implements ProxyProcessorListener {

		@Override
		public void newVal(String keyName, Object newValue) {
			final TextFieldCell nameCell = nameCells.get(keyName);
			// Values for unknown keys and null values are ignored.
			if (nameCell != null && newValue != null) {
				nameCell.setUpdateValue(newValue.toString());
			}
		}

		@Override
		public void newInfo(String keyName, Object newValue) {
		}
	}
}
