// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.common;

import com.gv.card.service.apis.platform.features.StateFeature;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

/**
 * A feature observes the state tracker through the handler the framework gives it.
 */
public abstract class AbstractFeature implements StateFeature {

	private final Function<StateObserver, StateHandler> stateHandlerProvider;
	private StateHandler stateHandler;

	protected AbstractFeature(Function<StateObserver, StateHandler> stateHandlerProvider) {
		this.stateHandlerProvider = stateHandlerProvider;
	}

	public StateHandler getStateHandler() {
		if (stateHandler == null) {
			stateHandler = stateHandlerProvider.apply(this);
		}
		return stateHandler;
	}

	@Override
	public void init() {
	}

	@Override
	public void updated(StateChangeEvent event) {
	}

	@Override
	public void requested(StateChangeEvent event) {
	}
}
