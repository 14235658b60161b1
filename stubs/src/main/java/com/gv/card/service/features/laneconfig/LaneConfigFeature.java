// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.laneconfig;

import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;
import com.gv.card.service.commons.key.Key;

import java.util.function.Function;

public class LaneConfigFeature extends AbstractFeature {

	public LaneConfigFeature(Function<StateObserver, StateHandler> stateHandler, int lanes, Key[] ipAddressKeys, Key[] netmaskKeys, Key[] gatewayKeys, Key[] addressGroupKeys, Key mode6HDKey, Key modeRedundancyKey) {
		super(stateHandler);
	}

	@Override
	public String getInfo() {
		return "LaneConfigFeature";
	}
}
