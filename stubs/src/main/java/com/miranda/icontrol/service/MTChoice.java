// Stand-in for the outside panel library, written from this project's calls.
package com.miranda.icontrol.service;

import java.io.Serializable;

public class MTChoice implements Serializable {

	private static final long serialVersionUID = 1L;

	public String label;

	public MTChoice(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}
}
