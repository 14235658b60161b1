/*
 * Shows a centred title, a wrapped read-only description and an Edge Device Control check box
 * bound to one key. A user click writes the box's new Boolean through the owner's proxy. The
 * "Enabled"/"Disabled" text changes only when a Boolean value comes back through ProxyHandler and
 * showEdgeControl redraws the box.
 */
package com.gv.card.service.densite.IFM2T.internal.ui;

import com.gv.card.service.commons.key.Key;
import com.miranda.icontrol.beans.GenericProxyProcessor;
import com.miranda.icontrol.beans.MTBeanConstants;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.ProxyProcessorListener;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

/**
 * Title, description and the Edge Device Control switch, which shows the Boolean value of its key
 * and writes the one the user sets.
 */
public class ControlPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger.getLogger(ControlPanel.class);
	private final MTGenericPanelInterface owner;
	private final Key edgeControlEnableKey;
	private final JCheckBox edgeControlCheckBox = new JCheckBox();

	public ControlPanel(final MTGenericPanelInterface owner, final Key edgeControlEnableKey, final String title,
			final String description) {
		super();
		this.owner = owner;
		this.edgeControlEnableKey = edgeControlEnableKey;
		initComponents(title, description);
	}

	private void initComponents(final String title, final String description) {
		// Same grid as TimingPanel: title rows 0-2, description rows 3-5, the switch on row 8.
		setLayout(new MTGridLayout(27, 14));
		add(new JLabel(title, SwingConstants.CENTER), new MTGridLayoutConstraint(0, 0, 3, 14));

		JTextArea textArea = new JTextArea(description);
		// Giving the text area the panel's background makes it look like plain text rather than an
		// input field.
		textArea.setBackground(getBackground());
		textArea.setFont(MTBeanConstants.fnt10);
		textArea.setEditable(false);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		add(textArea, new MTGridLayoutConstraint(3, 2, 3, 10));

		add(new JLabel("Edge Device Control"), new MTGridLayoutConstraint(8, 2, 1, 5));
		// The box starts unchecked as "Disabled" until the first value arrives.
		showEdgeControl(false);
		// Swing fires this listener on a user click but not on setSelected, so redrawing from an
		// incoming value writes nothing back.
		edgeControlCheckBox.addActionListener(e -> setEdgeControl(edgeControlCheckBox.isSelected()));
		add(edgeControlCheckBox, new MTGridLayoutConstraint(8, 7, 1, 5));

		owner.bindItem(new GenericProxyProcessor(edgeControlEnableKey.name(), new ProxyHandler()),
				edgeControlEnableKey.name(), null, false);
	}

	private void showEdgeControl(final boolean enabled) {
		edgeControlCheckBox.setSelected(enabled);
		edgeControlCheckBox.setText(enabled ? "Enabled" : "Disabled");
	}

	private void setEdgeControl(final boolean enabled) {
		try {
			// A failed write is only logged, and the box stays as the user left it.
			owner.getProxy().setParameter(edgeControlEnableKey.name(), "SET", Boolean.valueOf(enabled));
		} catch (Exception e) {
			log.error("[setEdgeControl]", e);
		}
	}

	private final class ProxyHandler implements ProxyProcessorListener {

		@Override
		public void newVal(String keyName, Object newValue) {
			// Values that are not Boolean, null included, leave the box unchanged.
			if (newValue instanceof Boolean) {
				showEdgeControl((Boolean) newValue);
			}
		}

		@Override
		public void newInfo(String keyName, Object newValue) {
		}
	}
}
