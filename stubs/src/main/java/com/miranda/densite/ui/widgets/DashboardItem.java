// Stand-in for the outside panel library, written from this project's calls.
package com.miranda.densite.ui.widgets;

import com.miranda.icontrol.beans.MTOneImageStatus;
import com.miranda.icontrol.beans.ProxyProcessor;
import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTStatus;
import com.miranda.icontrol.service.MTStatusInfo;

import java.awt.BorderLayout;
import java.rmi.RemoteException;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

import standin.Proxy;

/**
 * One dashboard line: the status info's label and the status its value points at, coloured by
 * the status code.
 */
public class DashboardItem extends JPanel implements ProxyProcessor {

	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger.getLogger(DashboardItem.class);

	private final String paramID;
	private final String paramIDInfo;
	private final JLabel label = new JLabel();
	private final JLabel status = new JLabel("---");
	private Proxy proxy;
	private MTStatusInfo info;
	private Object value;

	public DashboardItem(String paramID, String paramIDInfo) {
		super(new BorderLayout());
		this.paramID = paramID;
		this.paramIDInfo = paramIDInfo;
		add(label, BorderLayout.WEST);
		add(status, BorderLayout.CENTER);
	}

	public String getParamID() {
		return paramID;
	}

	public String getParamIDInfo() {
		return paramIDInfo;
	}

	public void setProxy(Proxy proxy) {
		this.proxy = proxy;
	}

	/** Pulls the current info and value through the proxy. */
	public void processAllData() {
		if (proxy == null) {
			return;
		}
		try {
			MTParameter infoParameter = proxy.getParameter(paramIDInfo);
			if (infoParameter != null) {
				newInfo(paramID, infoParameter.getValue());
			}
			MTParameter valueParameter = proxy.getParameter(paramID);
			if (valueParameter != null) {
				newVal(paramID, valueParameter.getValue());
			}
		} catch (RemoteException e) {
			log.error("[processAllData] " + paramID, e);
		}
	}

	@Override
	public void newVal(String name, Object newValue) {
		value = newValue;
		refresh();
	}

	@Override
	public void newInfo(String name, Object newInfo) {
		if (newInfo instanceof MTStatusInfo) {
			info = (MTStatusInfo) newInfo;
			refresh();
		}
	}

	private void refresh() {
		if (info == null) {
			return;
		}
		label.setText(info.label + ": ");
		int index = value instanceof Number ? ((Number) value).intValue() : 0;
		if (index >= 0 && index < info.status.length && info.status[index] != null) {
			MTStatus current = info.status[index];
			status.setText(current.getFriendlyMessage());
			status.setForeground(MTOneImageStatus.colorOf(current.status));
		}
	}
}
