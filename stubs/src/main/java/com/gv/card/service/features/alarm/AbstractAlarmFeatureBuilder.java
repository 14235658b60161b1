// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.alarm;

import com.gv.card.service.alarm.api.ServiceAlarmStatus;
import com.gv.card.service.apis.platform.features.StateFeature;
import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.device.information.DeviceInformationContainer;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

public abstract class AbstractAlarmFeatureBuilder {

	public enum FeatureAlarmType {
		TEXT, STATUS, STATUS_AND_TEXT
	}

	private final List<StateFeature> features = new ArrayList<>();

	protected AbstractAlarmFeatureBuilder(DeviceInformationContainer info,
			Function<StateObserver, StateHandler> stateHandler, UiMetadataProvider uiMetadataProvider) {
	}

	protected void addCardAlarm(String groupPath, String alarmKeyName, ServiceAlarmStatus initialStatus, String label) {
	}

	protected void addFeatureAlarm(String groupPath, String alarmKeyName, FeatureAlarmType type) {
	}

	protected void addCardLedAlarm(String keyName) {
	}

	public Collection<StateFeature> getFeatures() {
		return features;
	}
}
