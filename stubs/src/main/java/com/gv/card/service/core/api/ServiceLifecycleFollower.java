// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.core.api;

/**
 * Started by the framework once the card's values are in the state tracker.
 */
public interface ServiceLifecycleFollower {
	String getInfo();

	void init();
}
