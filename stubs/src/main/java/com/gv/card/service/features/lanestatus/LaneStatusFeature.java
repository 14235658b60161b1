// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.lanestatus;

import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.behaviour.api.UiMetadataProvider;

import java.util.function.Function;

public class LaneStatusFeature extends AbstractFeature {

	public LaneStatusFeature(Function<StateObserver, StateHandler> stateHandler, UiMetadataProvider uiMetadataProvider, Key[] laneIpKeys, Key[] laneIpStringKeys, Key[] laneMacKeys, Key[] laneMacStringKeys, Key aggregationAlarmKey, Key aggregationStatusKey, Key[] laneLinkKeys, Key[] laneEnableKeys, Key[] featureLinkKeys, Key[] laneAlarmKeys) {
		super(stateHandler);
	}

	@Override
	public String getInfo() {
		return "LaneStatusFeature";
	}
}
