// Stand-in for the outside panel library, written from this project's calls.
package com.miranda.icontrol.service;

import java.io.Serializable;
import java.util.Arrays;

/**
 * The choices a parameter may take; inactive when the control must not be used.
 */
public class MTChoiceInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String title;
	public MTChoice[] choices = new MTChoice[0];
	public boolean isActive = true;

	public MTChoiceInfo(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		return title + Arrays.toString(choices) + (isActive ? "" : " inactive");
	}
}
