// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.laneconfig;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * One address group per lane: its value is the map of the lane's IP address, netmask and gateway
 * card values; a group set by the panel is written to those card keys.
 */
public class LaneConfigFeature extends AbstractFeature {

	private final int lanes;
	private final Key[] ipAddressKeys;
	private final Key[] netmaskKeys;
	private final Key[] gatewayKeys;
	private final Key[] addressGroupKeys;

	public LaneConfigFeature(Function<StateObserver, StateHandler> stateHandler, int lanes, Key[] ipAddressKeys, Key[] netmaskKeys, Key[] gatewayKeys, Key[] addressGroupKeys, Key mode6HDKey, Key modeRedundancyKey) {
		super(stateHandler);
		this.lanes = lanes;
		this.ipAddressKeys = ipAddressKeys;
		this.netmaskKeys = netmaskKeys;
		this.gatewayKeys = gatewayKeys;
		this.addressGroupKeys = addressGroupKeys;
	}

	@Override
	public String getInfo() {
		return "LaneConfigFeature";
	}

	@Override
	public void init() {
		Set<UnitOfWork> groups = new LinkedHashSet<>();
		Set<UnitOfWork> interests = new LinkedHashSet<>();
		for (int i = 0; i < lanes; i++) {
			String group = addressGroupKeys[i].name();
			groups.add(new UnitOfWork(group));
			interests.add(new UnitOfWork(group,
					Arrays.asList(ipAddressKeys[i].name(), netmaskKeys[i].name(), gatewayKeys[i].name())));
		}
		getStateHandler().requestOwnership(groups, StateHandler.PushStrategyType.FORCE_SET);
		getStateHandler().addInterests(interests);
	}

	@Override
	public void updated(StateChangeEvent event) {
		getStateHandler().set(new RuntimeMessage(event.getId(), event.getState().getAllParameters()));
	}

	@Override
	public void requested(StateChangeEvent event) {
		Map<String, Object> lane = event.getState().getParameterAs(event.getId());
		if (lane != null) {
			getStateHandler().set(new RuntimeMessage(lane));
		}
	}
}
