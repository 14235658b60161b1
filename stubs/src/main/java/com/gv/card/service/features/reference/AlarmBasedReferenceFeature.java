// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.reference;

import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.features.common.FeatureUtils;
import com.gv.card.service.features.reference.common.ReferenceConstants;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.function.Function;

/**
 * The "Reference Status" dashboard from the card's reference alarm: "Missing" while it is on,
 * "Locked" while it is off.
 */
public class AlarmBasedReferenceFeature extends AbstractFeature {

	private static final String MISSING = "Missing";
	private static final String LOCKED = "Locked";
	private static final String DISABLED = "Disabled";

	private final UiMetadataProvider uiMetadataProvider;
	private final Key alarmKey;

	public AlarmBasedReferenceFeature(Function<StateObserver, StateHandler> stateHandler, UiMetadataProvider uiMetadataProvider, Key alarmKey) {
		super(stateHandler);
		this.uiMetadataProvider = uiMetadataProvider;
		this.alarmKey = alarmKey;
	}

	@Override
	public String getInfo() {
		return "AlarmBasedReferenceFeature";
	}

	@Override
	public void init() {
		Key dashboard = ReferenceConstants.DASHBOARD;
		getStateHandler().requestOwnership(new LinkedHashSet<>(
				Arrays.asList(new UnitOfWork(dashboard.name()), new UnitOfWork(dashboard.info()))),
				StateHandler.PushStrategyType.FORCE_SET);
		getStateHandler().addInterests(
				Collections.singleton(new UnitOfWork(alarmKey.name(), Collections.singletonList(alarmKey.name()))));
	}

	@Override
	public void updated(StateChangeEvent event) {
		Key dashboard = ReferenceConstants.DASHBOARD;
		int code = FeatureUtils.alarmCode(event.getState().getParameter(alarmKey.name()));
		String text = code == 3 ? MISSING : code == 1 ? LOCKED : DISABLED;
		RuntimeMessage message = new RuntimeMessage();
		message.addParameter(dashboard.info(), FeatureUtils.dashboardInfo(
				uiMetadataProvider.getLabel(dashboard.name()), code, uiMetadataProvider.getValue(text, text)));
		message.addParameter(dashboard.name(), 0);
		getStateHandler().set(message);
	}
}
