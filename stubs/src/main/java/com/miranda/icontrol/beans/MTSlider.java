// Stand-in for the outside panel library, written from this project's calls.
package com.miranda.icontrol.beans;

import com.miranda.icontrol.service.MTSliderInfo;

import java.rmi.RemoteException;

import javax.swing.BorderFactory;
import javax.swing.JSlider;

import org.apache.log4j.Logger;

import standin.Proxy;

/**
 * The bean the host makes for a slider info: its range, unit and step come from the info, and the
 * value the user settles on is sent through the proxy.
 */
public class MTSlider extends JSlider implements ProxyProcessor {

	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger.getLogger(MTSlider.class);

	private Proxy proxy;
	private String paramName;
	private boolean updating;

	public MTSlider() {
		addChangeListener(e -> send());
	}

	public void setProxy(Proxy proxy) {
		this.proxy = proxy;
	}

	@Override
	public void newInfo(String name, Object info) {
		paramName = name;
		if (info instanceof MTSliderInfo) {
			MTSliderInfo slider = (MTSliderInfo) info;
			updating = true;
			setMinimum((int) slider.min);
			setMaximum((int) slider.max);
			setMajorTickSpacing(Math.max(1, slider.step));
			setPaintTicks(true);
			setPaintLabels(true);
			setBorder(BorderFactory.createTitledBorder(slider.label + " (" + slider.unit + ")"));
			updating = false;
		}
	}

	@Override
	public void newVal(String name, Object value) {
		paramName = name;
		if (value instanceof Number) {
			updating = true;
			setValue(((Number) value).intValue());
			updating = false;
		}
	}

	private void send() {
		if (updating || getValueIsAdjusting() || proxy == null || paramName == null) {
			return;
		}
		try {
			proxy.setParameter(paramName, "SET", getValue());
		} catch (RemoteException e) {
			log.error("[send] " + paramName, e);
		}
	}
}
