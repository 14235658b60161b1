// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.behaviour.api;

import com.gv.card.service.commons.device.information.DeviceInformationContainer;
import com.gv.card.service.tracker.api.event.client.StatelessEventObserver;
import com.gv.card.service.tracker.api.event.client.StatelessEventRegistrationHandler;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

import org.osgi.framework.VersionRange;

/**
 * Offered by a card's plug-in: the framework uses it for the cards of its device id whose firmware
 * lies in its range.
 */
public interface ServiceBehaviourFactory {
	String getName();

	int getDevId();

	VersionRange getFirmwareRange();

	ServiceBehaviour createServiceBehaviourInstance(DeviceInformationContainer deviceInfo,
			Function<StateObserver, StateHandler> stateProvider,
			Function<StatelessEventObserver, StatelessEventRegistrationHandler> eventProvider);

	UiMetadataProvider createUiMetadataProviderInstance();
}
