// Stand-in for the outside panel library, written from this project's calls.
package com.miranda.icontrol.service;

import java.io.Serializable;

/**
 * Shows a boolean parameter as a status: the codes used for true and for false.
 */
public class MTBooleanStatusInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String label;
	private int statusForTrue;
	private int statusForFalse;

	public MTBooleanStatusInfo(String label) {
		this.label = label;
	}

	public void setStatusForTrue(int status) {
		statusForTrue = status;
	}

	public void setStatusForFalse(int status) {
		statusForFalse = status;
	}

	public int getStatus(boolean value) {
		return value ? statusForTrue : statusForFalse;
	}
}
