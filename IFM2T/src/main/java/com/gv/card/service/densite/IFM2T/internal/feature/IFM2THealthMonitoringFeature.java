/*
 * Combines the card's FPGA temperature, fan and hardware failure alarms into a global temperature
 * alarm, a global fan alarm and a health dashboard status. init runs three steps in order: it
 * takes ownership of the dashboard name and info and of both global alarms, publishes their
 * starting values, and then registers one interest unit that groups every input alarm. Any change
 * to one of those inputs fires a single event, and updateHealthStatus rebuilds all the outputs
 * from that event's whole state. The dashboard info published by init is read back on every
 * update, so init must have run first.
 */
package com.gv.card.service.densite.IFM2T.internal.feature;

import com.gv.card.service.alarm.api.ServiceAlarmStatus;
import com.gv.card.service.alarm.api.alarm.ServiceAlarmContainer;
import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.densite.IFM2T.common.IFM2TConstants;
import com.gv.card.service.features.healthmonitoring.HealthMonitoringFeature;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateHandler.PushStrategyType;
import com.gv.card.service.tracker.api.state.client.StateObserver;
import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTStatus;
import com.miranda.icontrol.service.MTStatusInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.apache.log4j.Logger;

/**
 * Publishes the global FPGA temperature alarm, the global fan alarm and the health monitoring
 * dashboard from the card's FPGA temperature, fan and hardware failure alarms. An input is in
 * fault when the card reports it "ALARM_ON" (or true).
 */
public class IFM2THealthMonitoringFeature extends HealthMonitoringFeature {

	private static final Logger log = Logger.getLogger(IFM2THealthMonitoringFeature.class);

	/**
	 * Id of the single interest unit; updated rebuilds health only for events with this id.
	 */
	private static final String HEALTH_STATUS_ID = "healthStatusID";
	/**
	 * Added to the dashboard fault list as it stands; unlike the FPGA and fan names, it is not
	 * looked up through text().
	 */
	private static final String HARDWARE_FAILURE = "Hardware Failure";
	private static final int STATUS_VALUE_INDEX = 0;

	/** Each location names its FPGA through the dictionary value of its constant. */
	public enum TemperatureLocation {
		/**
		 * The declaration order sets the order of the names in the alarm text; with N1 and N3 in
		 * fault, the text lists N1's name before N3's.
		 */
		P1(IFM2TConstants.FPGA_P1), N1(IFM2TConstants.FPGA_N1), N2(IFM2TConstants.FPGA_N2),
		N3(IFM2TConstants.FPGA_N3), N4(IFM2TConstants.FPGA_N4);

		private final String valueName;

		TemperatureLocation(String valueName) {
			this.valueName = valueName;
		}
	}

	/**
	 * As with temperatures, the declaration order here sets the order of fan names in the global
	 * fan alarm text.
	 */
	public enum FanLocation {
		FAN_1A(IFM2TConstants.FAN_MODULE_1A), FAN_1B(IFM2TConstants.FAN_MODULE_1B), FAN_2(IFM2TConstants.FAN_MODULE_2);

		private final String valueName;

		FanLocation(String valueName) {
			this.valueName = valueName;
		}
	}

	private final UiMetadataProvider uiMetadataProvider;
	/**
	 * A location that has no key in this map is never checked and never reported.
	 */
	private final Map<TemperatureLocation, Key> alarmTemperatureLocationKeys;
	private final Key hardwareFailureAlarmKey;
	private final Map<FanLocation, Key> statusFanLocationKeys;
	private final Key alarmGlobalTemperatureKey;
	private final Key alarmGlobalFanKey;
	private final Key dashboardKey;

	/**
	 * One-slot status list for the dashboard status info; slot STATUS_VALUE_INDEX (0) is replaced
	 * on each status change.
	 */
	private final MTStatus[] PARAM_VALUE_HOLDER = new MTStatus[] { new MTStatus("", "", "", -1) };

	/**
	 * Only stores the keys; nothing is owned, published or watched until init runs.
	 */
	public IFM2THealthMonitoringFeature(Function<StateObserver, StateHandler> stateHandler,
			UiMetadataProvider uiMetadataProvider, Map<TemperatureLocation, Key> alarmTemperatureLocationKeys,
			Key hardwareFailureAlarmKey, Map<FanLocation, Key> statusFanLocationKeys, Key alarmGlobalTemperatureKey,
			Key alarmGlobalFanKey, Key dashboardKey) {
		super(stateHandler);
		this.uiMetadataProvider = uiMetadataProvider;
		this.alarmTemperatureLocationKeys = alarmTemperatureLocationKeys;
		this.hardwareFailureAlarmKey = hardwareFailureAlarmKey;
		this.statusFanLocationKeys = statusFanLocationKeys;
		this.alarmGlobalTemperatureKey = alarmGlobalTemperatureKey;
		this.alarmGlobalFanKey = alarmGlobalFanKey;
		this.dashboardKey = dashboardKey;
	}

	@Override
	public String getInfo() {
		return "IFM2THealthMonitoringFeature";
	}

	@Override
	public void init() {
		// publishParamInfos must come before requestInterests, because updateHealthStatus casts
		// whatever get(dashboardKey.info()) returns to MTParameter.
		requestOwnerships();
		publishParamInfos();
		requestInterests();
	}

	private void requestOwnerships() {
		// Both the name and the info of the dashboard key are owned, because updates write the
		// info and the starting value goes to the name.
		Set<UnitOfWork> owned = new LinkedHashSet<>();
		for (String name : Arrays.asList(dashboardKey.name(), dashboardKey.info(), alarmGlobalTemperatureKey.name(),
				alarmGlobalFanKey.name())) {
			owned.add(new UnitOfWork(name));
		}
		getStateHandler().requestOwnership(owned, PushStrategyType.FORCE_SET);
	}

	private void publishParamInfos() {
		RuntimeMessage message = new RuntimeMessage();
		// The status info is labelled from the UI metadata and carries the one-slot holder.
		MTStatusInfo healthInfo = new MTStatusInfo(uiMetadataProvider.getLabel(dashboardKey.name()), PARAM_VALUE_HOLDER);
		message.addParameter(dashboardKey.info(), new MTParameter(healthInfo, 23, true, 1));
		// The dashboard value is 0; the test expects it to stay 0 after faults appear.
		message.addParameter(dashboardKey.name(), STATUS_VALUE_INDEX);
		// Both global alarms read UNKNOWN with empty text until the first health event arrives.
		message.addParameter(alarmGlobalTemperatureKey.name(), new ServiceAlarmContainer(ServiceAlarmStatus.UNKNOWN, ""));
		message.addParameter(alarmGlobalFanKey.name(), new ServiceAlarmContainer(ServiceAlarmStatus.UNKNOWN, ""));
		getStateHandler().set(message);
	}

	private void requestInterests() {
		List<String> names = new ArrayList<>();
		// All input keys go into one unit, so a change to any of them delivers the state of all of
		// them together.
		alarmTemperatureLocationKeys.values().forEach(key -> names.add(key.name()));
		statusFanLocationKeys.values().forEach(key -> names.add(key.name()));
		names.add(hardwareFailureAlarmKey.name());
		getStateHandler().addInterests(Collections.singleton(new UnitOfWork(HEALTH_STATUS_ID, names)));
	}

	@Override
	public void updated(StateChangeEvent event) {
		if (log.isDebugEnabled()) {
			log.debug("[updated] " + event.toString());
		}
		// Events with any other id are ignored.
		if (event.getId().equals(HEALTH_STATUS_ID)) {
			updateHealthStatus(event.getState());
		}
	}

	private void updateHealthStatus(RuntimeMessage state) {
		// Fault names collect in a fixed order: the FPGA fault name, then the fan fault name, then
		// "Hardware Failure". The calls below must keep this order, because globalAlarm appends to
		// this list.
		List<String> faults = new ArrayList<>();
		RuntimeMessage update = new RuntimeMessage();
		update.addParameter(alarmGlobalTemperatureKey.name(),
				globalAlarm(faultyNames(TemperatureLocation.values(), alarmTemperatureLocationKeys,
						location -> location.valueName, state), IFM2TConstants.FPGA_OK, IFM2TConstants.ALARM_FPGA_FAULT,
						IFM2TConstants.FPGA_FAULT, faults));
		update.addParameter(alarmGlobalFanKey.name(),
				globalAlarm(faultyNames(FanLocation.values(), statusFanLocationKeys, location -> location.valueName,
						state), IFM2TConstants.FAN_OK, IFM2TConstants.ALARM_FAN_FAULT, IFM2TConstants.FAN_FAULT, faults));
		// The hardware failure input has no global alarm of its own and only reaches the
		// dashboard.
		if (isFault(state.getParameter(hardwareFailureAlarmKey.name()))) {
			faults.add(HARDWARE_FAILURE);
		}

		// The fault text is a format that takes the joined list; with the FPGA and a fan in fault,
		// the test reads "FPGA Fault, Fan Fault, you should fix the problem."
		String dashboardText = faults.isEmpty() ? text(IFM2TConstants.HEALTH_OK)
				: String.format(text(IFM2TConstants.HEALTH_FAULT), String.join(", ", faults));
		// Status 1 means no fault and 3 means any fault; the test shows "1:Hardware OK" and
		// "3:...".
		int dashboardStatus = faults.isEmpty() ? 1 : 3;

		// The slot is replaced inside the info the tracker holds, then that same info is sent.
		MTParameter param = (MTParameter) getStateHandler().get(dashboardKey.info());
		MTStatusInfo info = (MTStatusInfo) param.getValue();
		// The same text serves as both arguments of the new status.
		info.status[STATUS_VALUE_INDEX] = new MTStatus(dashboardText, dashboardStatus, dashboardText);
		update.addParameter(dashboardKey.info(), param);
		// One set carries both global alarms and the dashboard info together.
		getStateHandler().set(update);
	}

	/** The names of the locations in fault, in the order of the locations. */
	private <L> List<String> faultyNames(L[] locations, Map<L, Key> keys, Function<L, String> valueName,
			RuntimeMessage state) {
		// A parameter missing from the state reads as null, which isFault treats as no fault. The
		// returned names are looked-up texts, not constant names.
		List<String> names = new ArrayList<>();
		for (L location : locations) {
			Key key = keys.get(location);
			if (key != null && isFault(state.getParameter(key.name()))) {
				names.add(text(valueName.apply(location)));
			}
		}
		return names;
	}

	/**
	 * NORMAL with the OK text when nothing is in fault; else CRITICAL with the alarm text naming what
	 * is, and the fault's name added to faults.
	 */
	private ServiceAlarmContainer globalAlarm(List<String> faulty, String okName, String alarmName, String faultName,
			List<String> faults) {
		// With nothing in fault, the alarm is NORMAL and nothing is added to faults.
		if (faulty.isEmpty()) {
			return new ServiceAlarmContainer(ServiceAlarmStatus.NORMAL, text(okName));
		}
		// For example, with only N3 in fault, the test gets "Overheating: Aggregation FPGA3", and
		// "FPGA Fault" goes on the dashboard list.
		faults.add(text(faultName));
		return new ServiceAlarmContainer(ServiceAlarmStatus.CRITICAL,
				String.format(text(alarmName), String.join(", ", faulty)));
	}

	private String text(String valueName) {
		// When the metadata has no value for the name, the name itself is returned.
		return uiMetadataProvider.getValue(valueName, valueName);
	}

	private static boolean isFault(Object value) {
		// Only the string "ALARM_ON" or Boolean.TRUE counts as a fault; "ALARM_OFF", false, null
		// and any other value do not.
		return "ALARM_ON".equals(value) || Boolean.TRUE.equals(value);
	}
}
