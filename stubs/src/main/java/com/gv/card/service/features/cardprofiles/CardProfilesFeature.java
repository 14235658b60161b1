// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.cardprofiles;

import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;
import com.gv.card.service.commons.device.information.DeviceInformationContainer;
import com.gv.card.service.commons.key.Token;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.tracker.api.dispatcher.TrackerDispatcherInterceptor;
import com.gv.card.service.tracker.api.event.client.StatelessEventObserver;
import com.gv.card.service.tracker.api.event.client.StatelessEventRegistrationHandler;

import java.util.Map;
import java.util.function.Function;

public class CardProfilesFeature extends AbstractFeature implements TrackerDispatcherInterceptor {

	public CardProfilesFeature(DeviceInformationContainer info, Function<StateObserver, StateHandler> stateHandler,
			Function<StatelessEventObserver, StatelessEventRegistrationHandler> eventHandler,
			Map<Integer, String> profiles, Token profileId, Token profileData, Token profileEof, Token profileOffset) {
		super(stateHandler);
	}

	@Override
	public String getInfo() {
		return "CardProfilesFeature";
	}

	@Override
	public RuntimeMessage intercept(RuntimeMessage message) {
		return message;
	}
}
