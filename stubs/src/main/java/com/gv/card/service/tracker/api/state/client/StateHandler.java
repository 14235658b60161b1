// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.tracker.api.state.client;

import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.tracker.api.state.UnitOfWork;

import java.util.Collection;

/**
 * One observer's access to the state tracker.
 */
public interface StateHandler {

	enum PushStrategyType {
		FORCE_SET
	}

	Object get(String name);

	void set(RuntimeMessage message);

	void requestOwnership(Collection<UnitOfWork> units, PushStrategyType pushStrategy);

	void requestOwnership(UnitOfWork unit);

	void addInterests(Collection<UnitOfWork> units);
}
