// Stand-in for the outside panel library, written from this project's calls.
package com.miranda.icontrol.beans;

import com.miranda.icontrol.service.MTChoice;
import com.miranda.icontrol.service.MTChoiceInfo;

import java.rmi.RemoteException;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;

import org.apache.log4j.Logger;

import standin.Proxy;

/**
 * Shows a parameter's choices and selects its value; the user's choice is sent through the proxy,
 * as the choice's label when send-string is on, else as its index.
 */
public class MTComboBox extends JComboBox<String> implements ProxyProcessor {

	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger.getLogger(MTComboBox.class);

	private Proxy proxy;
	private String paramName;
	private Object value;
	private boolean sendString;
	private boolean updating;

	public MTComboBox() {
		addActionListener(e -> send());
	}

	public void setProxy(Proxy proxy) {
		this.proxy = proxy;
	}

	public void setSendString(boolean sendString) {
		this.sendString = sendString;
	}

	public void setFramed(boolean framed) {
		setBorder(framed ? BorderFactory.createEtchedBorder() : null);
	}

	/** A layout hint of the host's grid; this stand-in sizes the combo by its constraint alone. */
	public void setUseInset(boolean useInset) {
	}

	/** A layout hint of the host's grid; this stand-in sizes the combo by its constraint alone. */
	public void setCellsForComponents(int labelCells, int comboCells) {
	}

	@Override
	public void newInfo(String name, Object info) {
		paramName = name;
		if (info instanceof MTChoiceInfo) {
			updating = true;
			removeAllItems();
			for (MTChoice choice : ((MTChoiceInfo) info).choices) {
				addItem(choice.label);
			}
			setEnabled(((MTChoiceInfo) info).isActive);
			updating = false;
			newVal(name, value);
		}
	}

	@Override
	public void newVal(String name, Object newValue) {
		paramName = name;
		value = newValue;
		updating = true;
		if (newValue instanceof Integer && (Integer) newValue >= 0 && (Integer) newValue < getItemCount()) {
			setSelectedIndex((Integer) newValue);
		} else if (newValue != null) {
			setSelectedItem(newValue.toString());
		}
		updating = false;
	}

	private void send() {
		if (updating || proxy == null || paramName == null || getSelectedIndex() < 0) {
			return;
		}
		Object choice = sendString ? getSelectedItem() : Integer.valueOf(getSelectedIndex());
		try {
			proxy.setParameter(paramName, "SET", choice);
		} catch (RemoteException e) {
			log.error("[send] " + paramName, e);
		}
	}
}
