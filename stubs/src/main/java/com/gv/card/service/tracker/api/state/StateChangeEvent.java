// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.tracker.api.state;

import com.gv.card.service.commons.message.RuntimeMessage;

/**
 * Tells an observer about one unit of work: its id and the current values of its names.
 */
public class StateChangeEvent {

	private final String id;
	private final RuntimeMessage state;

	public StateChangeEvent(String id, RuntimeMessage state) {
		this.id = id;
		this.state = state;
	}

	public String getId() {
		return id;
	}

	public RuntimeMessage getState() {
		return state;
	}

	@Override
	public String toString() {
		return "StateChangeEvent[" + id + "] " + state;
	}
}
