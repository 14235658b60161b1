// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.alarm;

import com.gv.card.service.alarm.api.ServiceAlarmStatus;
import com.gv.card.service.alarm.api.alarm.ServiceAlarmContainer;
import com.gv.card.service.apis.platform.features.StateFeature;
import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.device.information.DeviceInformationContainer;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import org.apache.log4j.Logger;

/**
 * Builds one alarm feature per alarm a card declares. A card alarm follows the card's alarm value
 * ("ALARM_ON", "ALARM_OFF", "ALARM_DISABLED"); a feature alarm follows the ServiceAlarmContainer
 * its feature sets, keeping the status, the text or both as its type says.
 */
public abstract class AbstractAlarmFeatureBuilder {

	public enum FeatureAlarmType {
		TEXT, STATUS, STATUS_AND_TEXT
	}

	private static final String CARD_LED_ALARM = "cardLedAlarm";

	private final Function<StateObserver, StateHandler> stateHandler;
	private final UiMetadataProvider uiMetadataProvider;
	private final List<StateFeature> features = new ArrayList<>();

	protected AbstractAlarmFeatureBuilder(DeviceInformationContainer info,
			Function<StateObserver, StateHandler> stateHandler, UiMetadataProvider uiMetadataProvider) {
		this.stateHandler = stateHandler;
		this.uiMetadataProvider = uiMetadataProvider;
	}

	protected void addCardAlarm(String groupPath, String alarmKeyName, ServiceAlarmStatus initialStatus, String label) {
		String text = uiMetadataProvider.getLabel(label);
		features.add(new Alarm(stateHandler, groupPath, alarmKeyName, text, null, initialStatus, text));
	}

	protected void addFeatureAlarm(String groupPath, String alarmKeyName, FeatureAlarmType type) {
		features.add(new Alarm(stateHandler, groupPath, alarmKeyName, uiMetadataProvider.getLabel(alarmKeyName), type,
				ServiceAlarmStatus.UNKNOWN, ""));
	}

	protected void addCardLedAlarm(String keyName) {
		String text = uiMetadataProvider.getLabel(CARD_LED_ALARM);
		features.add(new Alarm(stateHandler, "/", keyName, text, null, ServiceAlarmStatus.UNKNOWN, text));
	}

	public Collection<StateFeature> getFeatures() {
		return features;
	}

	/**
	 * One alarm: where it is shown, its label, and the status and text it currently has.
	 */
	public static class Alarm extends AbstractFeature {

		private static final Logger log = Logger.getLogger(Alarm.class);

		private final String groupPath;
		private final String keyName;
		private final String label;
		private final FeatureAlarmType type;
		private ServiceAlarmStatus status;
		private String text;

		Alarm(Function<StateObserver, StateHandler> stateHandler, String groupPath, String keyName, String label,
				FeatureAlarmType type, ServiceAlarmStatus status, String text) {
			super(stateHandler);
			this.groupPath = groupPath;
			this.keyName = keyName;
			this.label = label;
			this.type = type;
			this.status = status;
			this.text = text;
		}

		@Override
		public String getInfo() {
			return "Alarm " + groupPath + " " + label;
		}

		@Override
		public void init() {
			getStateHandler().addInterests(
					Collections.singleton(new UnitOfWork(keyName, Collections.singletonList(keyName))));
		}

		@Override
		public void updated(StateChangeEvent event) {
			Object value = event.getState().getParameter(keyName);
			if (type == null) {
				status = cardStatus(value);
			} else if (value instanceof ServiceAlarmContainer) {
				ServiceAlarmContainer container = (ServiceAlarmContainer) value;
				if (type != FeatureAlarmType.TEXT) {
					status = container.getStatus();
				}
				if (type != FeatureAlarmType.STATUS) {
					text = container.getText();
				}
			} else {
				log.warn("[updated] " + keyName + " is not an alarm container: " + value);
			}
		}

		private ServiceAlarmStatus cardStatus(Object value) {
			if ("ALARM_ON".equals(value)) {
				return ServiceAlarmStatus.CRITICAL;
			}
			if ("ALARM_OFF".equals(value)) {
				return ServiceAlarmStatus.NORMAL;
			}
			if ("ALARM_DISABLED".equals(value)) {
				return ServiceAlarmStatus.DISABLED;
			}
			return ServiceAlarmStatus.UNKNOWN;
		}

		public String getGroupPath() {
			return groupPath;
		}

		public String getKeyName() {
			return keyName;
		}

		public String getLabel() {
			return label;
		}

		public ServiceAlarmStatus getStatus() {
			return status;
		}

		public String getText() {
			return text;
		}
	}
}
