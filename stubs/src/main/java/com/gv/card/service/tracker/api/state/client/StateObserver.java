// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.tracker.api.state.client;

import com.gv.card.service.tracker.api.state.StateChangeEvent;

public interface StateObserver {

	/** A unit of work this observer is interested in has changed. */
	void updated(StateChangeEvent event);

	/** A client asks to set a name this observer owns. */
	void requested(StateChangeEvent event);
}
