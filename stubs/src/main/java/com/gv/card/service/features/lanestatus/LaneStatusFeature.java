// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.lanestatus;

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
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Function;

/**
 * Per lane: the IP and MAC addresses as text, the link status text ("Link UP", "No Link", "Lane
 * Disabled") and the lane alarm; for the card: the aggregation port dashboard from its alarm.
 */
public class LaneStatusFeature extends AbstractFeature {

	private static final String LANE_ID = "lane";
	private static final String AGGREGATION_ID = "aggregation";
	private static final String LINK_UP = "Link UP";
	private static final String NO_LINK = "No Link";
	private static final String LANE_DISABLED = "Lane Disabled";

	private final UiMetadataProvider uiMetadataProvider;
	private final Key[] laneIpKeys;
	private final Key[] laneIpStringKeys;
	private final Key[] laneMacKeys;
	private final Key[] laneMacStringKeys;
	private final Key aggregationAlarmKey;
	private final Key aggregationStatusKey;
	private final Key[] laneLinkKeys;
	private final Key[] laneEnableKeys;
	private final Key[] featureLinkKeys;
	private final Key[] laneAlarmKeys;

	public LaneStatusFeature(Function<StateObserver, StateHandler> stateHandler, UiMetadataProvider uiMetadataProvider, Key[] laneIpKeys, Key[] laneIpStringKeys, Key[] laneMacKeys, Key[] laneMacStringKeys, Key aggregationAlarmKey, Key aggregationStatusKey, Key[] laneLinkKeys, Key[] laneEnableKeys, Key[] featureLinkKeys, Key[] laneAlarmKeys) {
		super(stateHandler);
		this.uiMetadataProvider = uiMetadataProvider;
		this.laneIpKeys = laneIpKeys;
		this.laneIpStringKeys = laneIpStringKeys;
		this.laneMacKeys = laneMacKeys;
		this.laneMacStringKeys = laneMacStringKeys;
		this.aggregationAlarmKey = aggregationAlarmKey;
		this.aggregationStatusKey = aggregationStatusKey;
		this.laneLinkKeys = laneLinkKeys;
		this.laneEnableKeys = laneEnableKeys;
		this.featureLinkKeys = featureLinkKeys;
		this.laneAlarmKeys = laneAlarmKeys;
	}

	@Override
	public String getInfo() {
		return "LaneStatusFeature";
	}

	@Override
	public void init() {
		Set<UnitOfWork> owned = new LinkedHashSet<>();
		Set<UnitOfWork> interests = new LinkedHashSet<>();
		for (int i = 0; i < laneLinkKeys.length; i++) {
			for (Key key : Arrays.asList(laneIpStringKeys[i], laneMacStringKeys[i], featureLinkKeys[i], laneAlarmKeys[i])) {
				owned.add(new UnitOfWork(key.name()));
			}
			interests.add(new UnitOfWork(LANE_ID + i, Arrays.asList(laneIpKeys[i].name(), laneMacKeys[i].name(),
					laneLinkKeys[i].name(), laneEnableKeys[i].name())));
		}
		owned.add(new UnitOfWork(aggregationStatusKey.name()));
		owned.add(new UnitOfWork(aggregationStatusKey.info()));
		getStateHandler().requestOwnership(owned, StateHandler.PushStrategyType.FORCE_SET);
		interests.add(new UnitOfWork(AGGREGATION_ID, Arrays.asList(aggregationAlarmKey.name())));
		getStateHandler().addInterests(interests);
	}

	@Override
	public void updated(StateChangeEvent event) {
		RuntimeMessage state = event.getState();
		RuntimeMessage update = new RuntimeMessage();
		if (event.getId().equals(AGGREGATION_ID)) {
			int code = FeatureUtils.alarmCode(state.getParameter(aggregationAlarmKey.name()));
			String text = code == 3 ? "AggregationPortsDown" : code == 1 ? "AggregationPortsUp" : "AggregationPortsDisabled";
			update.addParameter(aggregationStatusKey.info(), FeatureUtils.dashboardInfo(
					uiMetadataProvider.getLabel(aggregationStatusKey.name()), code, uiMetadataProvider.getValue(text, text)));
			update.addParameter(aggregationStatusKey.name(), 0);
		} else if (event.getId().startsWith(LANE_ID)) {
			int i = Integer.parseInt(event.getId().substring(LANE_ID.length()));
			update.addParameter(laneIpStringKeys[i].name(),
					FeatureUtils.joinBytes(state.getParameter(laneIpKeys[i].name()), ".", "%d"));
			update.addParameter(laneMacStringKeys[i].name(),
					FeatureUtils.joinBytes(state.getParameter(laneMacKeys[i].name()), ":", "%02x"));
			String link;
			ServiceAlarmStatus status;
			if (!state.getBooleanParameter(laneEnableKeys[i].name())) {
				link = LANE_DISABLED;
				status = ServiceAlarmStatus.DISABLED;
			} else if (state.getBooleanParameter(laneLinkKeys[i].name())) {
				link = LINK_UP;
				status = ServiceAlarmStatus.NORMAL;
			} else {
				link = NO_LINK;
				status = ServiceAlarmStatus.CRITICAL;
			}
			String text = uiMetadataProvider.getValue(link, link);
			update.addParameter(featureLinkKeys[i].name(), text);
			update.addParameter(laneAlarmKeys[i].name(), new ServiceAlarmContainer(status, text));
		}
		getStateHandler().set(update);
	}
}
