// Stand-in for the outside panel library, written from this project's calls.
package com.miranda.icontrol.service;

import java.io.Serializable;

/**
 * One status: its message, its code (1 OK, 2 warning, 3 error, other unknown) and its friendly
 * message.
 */
public class MTStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	public String message;
	public String icon;
	public String friendlyMessage;
	public int status;

	public MTStatus(String message, String icon, String friendlyMessage, int status) {
		this.message = message;
		this.icon = icon;
		this.friendlyMessage = friendlyMessage;
		this.status = status;
	}

	public MTStatus(String message, int status, String friendlyMessage) {
		this(message, "", friendlyMessage, status);
	}

	public String getFriendlyMessage() {
		return friendlyMessage;
	}

	@Override
	public String toString() {
		return status + ":" + friendlyMessage;
	}
}
