// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.tracker.api.dispatcher;

import com.gv.card.service.commons.message.RuntimeMessage;

/**
 * Sees every message the tracker dispatches to the card and may change it.
 */
public interface TrackerDispatcherInterceptor {
	RuntimeMessage intercept(RuntimeMessage message);
}
