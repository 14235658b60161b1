// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.manualcontrol;

import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.features.common.FeatureUtils;
import com.gv.card.service.features.manualcontrol.common.ManualControlConstants;
import com.gv.card.service.tracker.api.event.client.StatelessEventObserver;
import com.gv.card.service.tracker.api.event.client.StatelessEventRegistrationHandler;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.function.Function;

/**
 * The "Manual Card Configuration" dashboard. No outside controller takes the card over in this
 * stand-in, so the card stays under manual configuration from its panel.
 */
public class ManualControlFeature extends AbstractFeature {

	private static final String MANUAL = "Enabled";

	private final UiMetadataProvider uiMetadataProvider;

	public ManualControlFeature(Function<StateObserver, StateHandler> stateHandler, Function<StatelessEventObserver, StatelessEventRegistrationHandler> eventHandler, UiMetadataProvider uiMetadataProvider) {
		super(stateHandler);
		this.uiMetadataProvider = uiMetadataProvider;
	}

	@Override
	public String getInfo() {
		return "ManualControlFeature";
	}

	@Override
	public void init() {
		Key dashboard = ManualControlConstants.DASHBOARD;
		getStateHandler().requestOwnership(new LinkedHashSet<>(
				Arrays.asList(new UnitOfWork(dashboard.name()), new UnitOfWork(dashboard.info()))),
				StateHandler.PushStrategyType.FORCE_SET);
		RuntimeMessage message = new RuntimeMessage();
		message.addParameter(dashboard.info(),
				FeatureUtils.dashboardInfo(uiMetadataProvider.getLabel(dashboard.name()), 1, MANUAL));
		message.addParameter(dashboard.name(), 0);
		getStateHandler().set(message);
	}
}
