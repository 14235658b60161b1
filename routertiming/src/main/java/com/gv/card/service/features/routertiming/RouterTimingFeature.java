/*
 * Derives one timing status from the SD, HD and 3G lock-status flags and publishes it to an
 * optional dashboard status info and an optional service alarm. init() must run first: it takes
 * ownership of the keys, publishes their initial infos and values, and registers a single interest
 * unit for the three lock flags. Each later event with that unit's id reaches updateTimingStatus.
 * That method builds the status text from whichever flags are present in the event and pushes it
 * to the dashboard (only when it changed) and to the alarm (on every event).
 */
package com.gv.card.service.features.routertiming;

import static com.gv.card.service.features.routertiming.common.RouterTimingConstants.IP_PACKETS;
import static com.gv.card.service.features.routertiming.common.RouterTimingConstants.TIMING_ERROR;
import static com.gv.card.service.features.routertiming.common.RouterTimingConstants.TIMING_OK;

import com.gv.card.service.alarm.api.ServiceAlarmStatus;
import com.gv.card.service.alarm.api.alarm.ServiceAlarmContainer;
import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.features.common.FeatureUtils;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateHandler.PushStrategyType;
import com.gv.card.service.tracker.api.state.client.StateObserver;
import com.miranda.icontrol.service.MTBooleanStatusInfo;
import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTSliderInfo;
import com.miranda.icontrol.service.MTStatus;
import com.miranda.icontrol.service.MTStatusInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;

public class RouterTimingFeature extends AbstractFeature {

	/**
	 * Id of the interest unit that groups the three lock-status names; updated() routes events by
	 * comparing against it.
	 */
	private static final String TIMIG_STATUS_ID = "timigStatusID";
	private static final Logger log = Logger.getLogger(RouterTimingFeature.class);

	private final UiMetadataProvider uiMetadataProvider;
	
	private final Key networkToleranceKey;
	private final Key lockStatusSDKey;
	private final Key lockStatusHDKey;
	private final Key lockStatus3GKey;
	
	private final Key globalTimingStatusKey;
	private final Key alarmGlobalTimingKey;
	
	private final int STATUS_VALUE_INDEX = 0;	
	
	/**
	 * One-slot status array handed to the dashboard MTStatusInfo when it is published;
	 * STATUS_VALUE_INDEX 0 addresses its only entry.
	 */
	private final MTStatus[] PARAM_VALUE_HOLDER = new MTStatus[] { new MTStatus("", "", "", -1) };
	
	public RouterTimingFeature(Function<StateObserver, StateHandler> stateHandler, UiMetadataProvider uiMetadataProvider,
			Key networkTolerance, Key lockStatusSD, Key lockStatusHD, Key lockStatus3G, Key globalTimingStatus, Key alarmGlobalTiming) {
		super(stateHandler);
		this.uiMetadataProvider = uiMetadataProvider;
		networkToleranceKey = networkTolerance;
		lockStatusSDKey = lockStatusSD;
		lockStatusHDKey = lockStatusHD;
		lockStatus3GKey = lockStatus3G;
		
		globalTimingStatusKey = globalTimingStatus;
		alarmGlobalTimingKey = alarmGlobalTiming;
	}
	
	@Override
	public String getInfo() {
		return "RouterTimingFeature";
	}

	@Override
	public void init() {
		// Interests are registered last, so the dashboard status info that
		// updateDashboardTimingStatus reads without a null check already exists.
		requestOwnerships();
		publishParamInfos();
		requestInterests();
	}

	private void requestOwnerships() {

        // take ownership of the network tolerance slider and the lock status infos
		List<String> ownershipInfoList = Arrays.asList(
				networkToleranceKey.info(),
				lockStatusSDKey.info(), lockStatusHDKey.info(), lockStatus3GKey.info());

		StateHandler stateHandler = getStateHandler();
		stateHandler.requestOwnership(
				Collections.singleton(new UnitOfWork("ownedInfos", ownershipInfoList)), PushStrategyType.FORCE_SET);

		// own all dashboard signals
		if (globalTimingStatusKey != null) {
			stateHandler.requestOwnership(new UnitOfWork(globalTimingStatusKey.name()));
			stateHandler.requestOwnership(Collections.singleton(new UnitOfWork(globalTimingStatusKey.info())),
					PushStrategyType.FORCE_SET);
		}
		
		if (alarmGlobalTimingKey != null) {
			// The alarm key is owned under a unit named after the key itself, with that name as
			// its only member.
			getStateHandler().requestOwnership(Collections.singleton(new UnitOfWork(alarmGlobalTimingKey.name(), Collections.singletonList(alarmGlobalTimingKey.name()))), PushStrategyType.FORCE_SET);
		}
	}

	private void publishParamInfos() {
		RuntimeMessage message = new RuntimeMessage();

		// constant parameters written to the UI
		MTParameter parameter;

		// The cast assumes the network tolerance info is an MTParameter wrapping an MTSliderInfo,
		// otherwise this throws.
		parameter = (MTParameter) getStateHandler().get(networkToleranceKey.info());
		FeatureUtils.updateSliderInfo((MTSliderInfo) parameter.getValue(), IP_PACKETS, 14.0, 1);
		message.addParameter(networkToleranceKey.info(), parameter);
		
		if (globalTimingStatusKey != null) {

			MTStatusInfo timingInfo = new MTStatusInfo(
					uiMetadataProvider.getLabel(globalTimingStatusKey.name()), PARAM_VALUE_HOLDER);
			// The dashboard info starts from the shared one-entry PARAM_VALUE_HOLDER, which later
			// updates overwrite in place.
			message.addParameter(globalTimingStatusKey.info(), new MTParameter(timingInfo, 23, true, 1));
	
			message.addParameter(globalTimingStatusKey.name(), STATUS_VALUE_INDEX);

		}
		
		// add value conversion for boolean status infos
        setBooleanStatusInfo(lockStatusSDKey);
        // Each call below sends its own state update immediately, before the batched message at
        // the end of this method.
        setBooleanStatusInfo(lockStatusHDKey);
        setBooleanStatusInfo(lockStatus3GKey);
        
		// Add initial value for timing alarm 
		if (alarmGlobalTimingKey != null) {
			// The alarm stays UNKNOWN with empty text until the first lock-status event arrives.
			message.addParameter(alarmGlobalTimingKey.name(), new ServiceAlarmContainer(ServiceAlarmStatus.UNKNOWN, ""));
		}
		
		// One set carries the slider info, the dashboard info and value, and the alarm seed
		// together.
		getStateHandler().set(message);

	}

	private void requestInterests() {

		Set<UnitOfWork> interests = new HashSet<>();
		
		List<String> timingKeys = Arrays.asList(lockStatusSDKey.name(), lockStatusHDKey.name(), lockStatus3GKey.name());

		// listen to the lock status values
		interests.add(new UnitOfWork(TIMIG_STATUS_ID, timingKeys));
		getStateHandler().addInterests(interests);
	}

	@Override
	public void updated(StateChangeEvent event) {
		if (log.isDebugEnabled()) {
			log.debug("[updated] " + event.toString());
		}
		
		String eventID = event.getId();
		// Events with any other id are ignored.
		if (eventID.equals(TIMIG_STATUS_ID)) {
			updateTimingStatus(event);
		}

	}

	private void updateTimingStatus(StateChangeEvent event) {

		RuntimeMessage state = event.getState();		
		List<String> keyNames = state.getParamNames();
		
		boolean isLockedSD = false;
		boolean isLockedHD = false;
		boolean isLocked3G = false; 
		
		List<String> errorList = new ArrayList<>();
		
		// A flag missing from the event leaves its boolean false. That makes isLockedAll false
		// without naming the format. Example: SD=true, HD=true, 3G absent gives an error status
		// with an empty list.
		if (keyNames.contains(lockStatusSDKey.name()))
		{
			isLockedSD = state.getBooleanParameter(lockStatusSDKey.name());
			if(!isLockedSD) errorList.add("SD");
		}

		if (keyNames.contains(lockStatusHDKey.name()))
		{
			isLockedHD = state.getBooleanParameter(lockStatusHDKey.name()); 
			if(!isLockedHD) errorList.add("HD");
		}
 		
		if (keyNames.contains(lockStatus3GKey.name()))
		{
			isLocked3G = state.getBooleanParameter(lockStatus3GKey.name()); 
			if(!isLocked3G) errorList.add("3G");
		}

		// All three flags must be present and true to count as locked.
		boolean isLockedAll = isLockedSD & isLockedHD & isLocked3G;
		
		String statusText = "";
		if(isLockedAll) {
			statusText = uiMetadataProvider.getValue(TIMING_OK, TIMING_OK);
		}else {
			// The unlocked formats are joined into one argument. With SD and 3G unlocked, "SD, 3G"
			// is passed to String.format with the TIMING_ERROR text.
			statusText = String.format(uiMetadataProvider.getValue(TIMING_ERROR, TIMING_ERROR), errorList.stream().collect(Collectors.joining(", ")));
		}
		
		// Dashboard and alarm always receive the same text; each is optional.
		if (globalTimingStatusKey != null) {
			updateDashboardTimingStatus(globalTimingStatusKey, isLockedAll, statusText);
		}
		updateAlarmGlobalTiming(alarmGlobalTimingKey, isLockedAll, statusText);
	}
	
	/*
     * adds value conversion for status infos
     */
	private void setBooleanStatusInfo(Key key) 
    {
	    // Only boolean status infos are changed; a missing info or any other info type is left as
	    // it is.
	    MTParameter param = (MTParameter) getStateHandler().get(key.info());
	
	    if (param != null && param.getValue() instanceof MTBooleanStatusInfo) 
	    {
	        MTBooleanStatusInfo info = (MTBooleanStatusInfo) param.getValue();
	        if (info != null) 
	        {
	            // These are the same codes updateDashboardTimingStatus uses: 3 for not locked, 1
	            // for locked.
	            info.setStatusForFalse(3);
	            info.setStatusForTrue(1);
	
	            RuntimeMessage update = new RuntimeMessage();		
	    		update.addParameter(key.info(), param);
	            getStateHandler().set(update);
	        }
	    }
    }
	
    private void updateDashboardTimingStatus(Key dashboardKey, boolean isLocked, String dashboardText) {
		int dashboardStatus = isLocked ? 1 : 3;

		MTParameter param = (MTParameter) getStateHandler().get(dashboardKey.info());

		MTStatusInfo info = (MTStatusInfo) param.getValue();

		// The entry is replaced and re-sent only when the code or the message differs, so repeated
		// identical events produce no update.
		if (info.status[STATUS_VALUE_INDEX].status != dashboardStatus
				|| !info.status[STATUS_VALUE_INDEX].getFriendlyMessage().equals(dashboardText)) {

			info.status[STATUS_VALUE_INDEX] = new MTStatus(dashboardText, dashboardStatus, dashboardText);

			RuntimeMessage update = new RuntimeMessage();
			update.addParameter(dashboardKey.info(), param);
			getStateHandler().set(update);
		}
	}

	private void updateAlarmGlobalTiming(Key alarmKey, boolean isLocked, String alarmText) {
		if(alarmKey != null) {
			// Unlike the dashboard, the alarm is re-sent on every timing event with no change
			// check.
			ServiceAlarmStatus alarmStatus = isLocked ? ServiceAlarmStatus.NORMAL : ServiceAlarmStatus.CRITICAL;
			ServiceAlarmContainer alarmState = new ServiceAlarmContainer(alarmStatus, alarmText);
			RuntimeMessage update = new RuntimeMessage(alarmKey.name(), alarmState);
			getStateHandler().set(update);
		}
		
	}
}
