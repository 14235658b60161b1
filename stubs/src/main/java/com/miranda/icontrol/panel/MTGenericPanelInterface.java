// Stand-in for the outside panel library, written from this project's calls.
package com.miranda.icontrol.panel;

import com.miranda.icontrol.beans.ProxyProcessor;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

import standin.Proxy;

/**
 * What a card panel offers the widgets placed in it.
 */
public interface MTGenericPanelInterface {

	/**
	 * Registers the processor for the values of the name and the infos of the info name (which may
	 * be null). With pushNow, the current info and value are handed to it at once.
	 */
	void bindItem(ProxyProcessor item, String paramName, String paramInfoName, boolean pushNow);

	Proxy getProxy();

	/**
	 * Adds and binds the bean that fits the parameter's info at a cell of the parent's grid.
	 */
	JComponent insertItem(JPanel parent, String paramName, String paramInfoName, int row, int col, int rowSpan,
			int colSpan, int labelWidth);

	List<Object> getComponentsList();
}
