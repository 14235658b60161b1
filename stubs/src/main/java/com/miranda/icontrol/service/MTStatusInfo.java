// Stand-in for the outside panel library, written from this project's calls.
package com.miranda.icontrol.service;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A labelled list of statuses; the parameter's value is the index of the current one.
 */
public class MTStatusInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String label;
	public MTStatus[] status;

	public MTStatusInfo(String label, MTStatus[] status) {
		this.label = label;
		this.status = status;
	}

	@Override
	public String toString() {
		return label + Arrays.toString(status);
	}
}
