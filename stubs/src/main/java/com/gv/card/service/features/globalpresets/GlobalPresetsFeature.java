// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.globalpresets;

import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;
import com.gv.card.service.commons.key.Key;

import java.util.function.Function;

public class GlobalPresetsFeature extends AbstractFeature {

	public GlobalPresetsFeature(Function<StateObserver, StateHandler> stateHandler, int presetCount, Key currentUserPresetKey, String valuePrefix, String friendlyValuePrefix, Key[] presetNameKeys) {
		super(stateHandler);
	}

	@Override
	public String getInfo() {
		return "GlobalPresetsFeature";
	}
}
