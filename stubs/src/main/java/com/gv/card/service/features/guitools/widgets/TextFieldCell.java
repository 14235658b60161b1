// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.guitools.widgets;

import java.rmi.RemoteException;

import javax.swing.JTextField;
import javax.swing.Timer;

import org.apache.log4j.Logger;

import standin.Proxy;

/**
 * An editable cell for one value. It shows the last value received unless the user is editing
 * it; an applied edit that no new value confirms in time is taken back.
 */
public class TextFieldCell extends JTextField {

	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger.getLogger(TextFieldCell.class);
	private static final int CONFIRMATION_DELAY_MS = 5000;

	private final String keyName;
	private final Timer confirmationTimer = new Timer(CONFIRMATION_DELAY_MS, e -> cancel());
	private String updateValue;

	public TextFieldCell(String initialText, String keyName) {
		super(initialText);
		this.keyName = keyName;
		updateValue = initialText;
		confirmationTimer.setRepeats(false);
	}

	/** A value received for the cell: shown unless the user has an edit pending. */
	public void setUpdateValue(String value) {
		boolean editing = !getText().equals(updateValue) && !confirmationTimer.isRunning();
		confirmationTimer.stop();
		updateValue = value;
		if (!editing) {
			setText(value);
		}
	}

	public String getUpdateValue() {
		return updateValue;
	}

	public String getCurrentValue() {
		return getText();
	}

	/** Sends an edited text under the cell's key name, and waits for it to be confirmed. */
	public void applyCurrentValue(Proxy proxy) {
		if (keyName == null || proxy == null || getText().equals(updateValue)) {
			return;
		}
		try {
			proxy.setParameter(keyName, "SET", getText());
			startTimer();
		} catch (RemoteException e) {
			log.error("[applyCurrentValue] " + keyName, e);
		}
	}

	public void cancel() {
		confirmationTimer.stop();
		setText(updateValue);
	}

	public void startTimer() {
		confirmationTimer.restart();
	}
}
