// Stand-in for the outside panel library, written from this project's calls.
package com.miranda.icontrol.service;

import java.io.Serializable;

/**
 * A parameter's value or info body, with its type code, enabled flag and flags.
 */
public class MTParameter implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Object value;
	private final int type;
	private boolean enabled;
	private final int flags;

	public MTParameter(Object value, int type, boolean enabled, int flags) {
		this.value = value;
		this.type = type;
		this.enabled = enabled;
		this.flags = flags;
	}

	public Object getValue() {
		return value;
	}

	public String getStringValue() {
		return String.valueOf(value);
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public String toString() {
		return "MTParameter[" + type + "," + enabled + "," + flags + "] " + value;
	}
}
