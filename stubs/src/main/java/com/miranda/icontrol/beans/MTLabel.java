// Stand-in for the outside panel library, written from this project's calls.
package com.miranda.icontrol.beans;

import com.miranda.icontrol.service.MTChoiceInfo;

import javax.swing.JLabel;

/**
 * Shows a parameter's value after its description. With conversion on, an index into a choice
 * info is shown as the choice's label.
 */
public class MTLabel extends JLabel implements ProxyProcessor {

	private static final long serialVersionUID = 1L;

	private String description;
	private boolean conversion = true;
	private Object info;
	private Object value;

	public MTLabel() {
		super("---");
	}

	public void setDescription(String description) {
		this.description = description;
		refresh();
	}

	public void enableConversion(boolean conversion) {
		this.conversion = conversion;
		refresh();
	}

	@Override
	public void newVal(String name, Object newValue) {
		value = newValue;
		refresh();
	}

	@Override
	public void newInfo(String name, Object newInfo) {
		info = newInfo;
		refresh();
	}

	private void refresh() {
		String text = value == null ? "---" : value.toString();
		if (conversion && info instanceof MTChoiceInfo && value instanceof Integer) {
			MTChoiceInfo choices = (MTChoiceInfo) info;
			int index = (Integer) value;
			if (index >= 0 && index < choices.choices.length) {
				text = choices.choices[index].label;
			}
		}
		setText(description == null ? text : description + " " + text);
	}
}
