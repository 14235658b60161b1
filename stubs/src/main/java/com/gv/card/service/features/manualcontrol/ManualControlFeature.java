// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.manualcontrol;

import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;
import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.tracker.api.event.client.StatelessEventObserver;
import com.gv.card.service.tracker.api.event.client.StatelessEventRegistrationHandler;

import java.util.function.Function;

public class ManualControlFeature extends AbstractFeature {

	public ManualControlFeature(Function<StateObserver, StateHandler> stateHandler, Function<StatelessEventObserver, StatelessEventRegistrationHandler> eventHandler, UiMetadataProvider uiMetadataProvider) {
		super(stateHandler);
	}

	@Override
	public String getInfo() {
		return "ManualControlFeature";
	}
}
