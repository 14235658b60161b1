// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.cardoptions;

import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;
import com.gv.card.service.commons.key.Key;

import java.util.function.Function;

public class CardOptionsFeature extends AbstractFeature {

	public CardOptionsFeature(Function<StateObserver, StateHandler> stateHandler, Key serialNumberKey) {
		super(stateHandler);
	}

	@Override
	public String getInfo() {
		return "CardOptionsFeature";
	}
}
