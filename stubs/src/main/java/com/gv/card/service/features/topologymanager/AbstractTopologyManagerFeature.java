// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.topologymanager;

import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.topology.api.card.GvNodeCardListener;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

public abstract class AbstractTopologyManagerFeature extends AbstractFeature {

	private final String cardId;

	protected AbstractTopologyManagerFeature(Function<StateObserver, StateHandler> stateHandler, String cardId) {
		super(stateHandler);
		this.cardId = cardId;
	}

	public String getCardId() {
		return cardId;
	}

	protected abstract void initGvNodeCardListener(GvNodeCardListener listener);

	protected abstract boolean subSetEnabledOption(String option);

	protected abstract boolean subSetInputToFabric(Integer input, String value);

	protected abstract boolean subSetOutputFromFabric(Integer output, String value);

	protected abstract boolean subSetMaxStreamBitrateMode(String bitrate);

	protected abstract boolean subSetRedundancyMode(String mode);

	protected abstract boolean subSetStreamFormat(String mode);

	protected abstract boolean subSetGlobalRxStreamFormat(String format);

	protected abstract boolean subSetGlobalRxStreamFormatMode(String mode);

	protected abstract boolean subSetRxStreamVideoFormatSelection(String value);

	protected abstract boolean subSetRxStreamVideoFormat(Integer rxInput, String value);
}
