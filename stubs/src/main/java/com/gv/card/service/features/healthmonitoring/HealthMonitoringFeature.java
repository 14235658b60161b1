// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.healthmonitoring;

import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

public abstract class HealthMonitoringFeature extends AbstractFeature {

	protected HealthMonitoringFeature(Function<StateObserver, StateHandler> stateHandler) {
		super(stateHandler);
	}
}
