// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.ptpredundance;

import static com.gv.card.service.features.ptpredundance.common.PtpRedundanceConstants.*;

import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.features.common.FeatureUtils;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

/**
 * The texts of each PTP interface and the PTP dashboard, from the card's PTP status keys: an
 * interface status is "Locked", "Missing" (no PTP) or another text, empty before the daemon runs;
 * the active interface has the active status ("ACTIVE"); clock identities are text or byte lists;
 * the step is 1 or 2.
 */
public class PtpRedundanceStatusFeature extends AbstractFeature {

	private static final String PTP_ID = "ptp";
	private static final String LOCKED = "Locked";
	private static final String MISSING = "Missing";

	private final UiMetadataProvider uiMetadataProvider;
	private final Key activeInterfaceNameKey;
	private final Key activeInterfaceStatusKey;
	private final Key[] masterIdKeys;
	private final Key[] clockIdKeys;
	private final Key[] stepKeys;
	private final Key[] ethStatusKeys;
	private final Key[] interfaceNameKeys;

	public PtpRedundanceStatusFeature(Function<StateObserver, StateHandler> stateHandler, UiMetadataProvider uiMetadataProvider, Key activeInterfaceNameKey, Key activeInterfaceStatusKey, Key[] masterIdKeys, Key[] clockIdKeys, Key[] stepKeys, Key[] ethStatusKeys, Key[] interfaceNameKeys) {
		super(stateHandler);
		this.uiMetadataProvider = uiMetadataProvider;
		this.activeInterfaceNameKey = activeInterfaceNameKey;
		this.activeInterfaceStatusKey = activeInterfaceStatusKey;
		this.masterIdKeys = masterIdKeys;
		this.clockIdKeys = clockIdKeys;
		this.stepKeys = stepKeys;
		this.ethStatusKeys = ethStatusKeys;
		this.interfaceNameKeys = interfaceNameKeys;
	}

	@Override
	public String getInfo() {
		return "PtpRedundanceStatusFeature";
	}

	@Override
	public void init() {
		Set<UnitOfWork> owned = new LinkedHashSet<>();
		List<String> names = new ArrayList<>(Arrays.asList(activeInterfaceNameKey.name(), activeInterfaceStatusKey.name()));
		for (int i = 0; i < interfaceNameKeys.length; i++) {
			for (Key key : Arrays.asList(PTP_ACTIVE_STATE[i], PTP_DAEMON_STARTED[i], PTP_MASTER_ID_STRING[i],
					PTP_CLOCK_ID_STRING[i], PTP_STEP_STRING[i], PTP_PRESENT[i], PTP_LOCKED[i])) {
				owned.add(new UnitOfWork(key.name()));
			}
			for (Key key : Arrays.asList(interfaceNameKeys[i], ethStatusKeys[i], masterIdKeys[i], clockIdKeys[i], stepKeys[i])) {
				names.add(key.name());
			}
		}
		owned.add(new UnitOfWork(DASHBOARD.name()));
		owned.add(new UnitOfWork(DASHBOARD.info()));
		getStateHandler().requestOwnership(owned, StateHandler.PushStrategyType.FORCE_SET);
		getStateHandler().addInterests(Collections.singleton(new UnitOfWork(PTP_ID, names)));
	}

	@Override
	public void updated(StateChangeEvent event) {
		RuntimeMessage state = event.getState();
		RuntimeMessage update = new RuntimeMessage();
		String activeName = state.getStringParameter(activeInterfaceNameKey.name());
		String activeStatus = MISSING;
		for (int i = 0; i < interfaceNameKeys.length; i++) {
			String name = state.getStringParameter(interfaceNameKeys[i].name());
			String status = state.getStringParameter(ethStatusKeys[i].name());
			String activeState;
			if (name == null || name.isEmpty()) {
				activeState = "MISSING";
			} else if (name.equals(activeName)) {
				activeState = state.getStringParameter(activeInterfaceStatusKey.name());
				activeStatus = status;
			} else {
				activeState = "INACTIVE";
			}
			Object step = state.getParameter(stepKeys[i].name());
			update.addParameter(PTP_ACTIVE_STATE[i].name(), uiMetadataProvider.getValue(activeState, activeState));
			update.addParameter(PTP_DAEMON_STARTED[i].name(), status == null || status.isEmpty() ? "No" : "Yes");
			update.addParameter(PTP_MASTER_ID_STRING[i].name(),
					FeatureUtils.joinBytes(state.getParameter(masterIdKeys[i].name()), ":", "%02x"));
			update.addParameter(PTP_CLOCK_ID_STRING[i].name(),
					FeatureUtils.joinBytes(state.getParameter(clockIdKeys[i].name()), ":", "%02x"));
			update.addParameter(PTP_STEP_STRING[i].name(), Integer.valueOf(1).equals(step) ? "One-step"
					: Integer.valueOf(2).equals(step) ? "Two-step" : String.valueOf(step));
			update.addParameter(PTP_PRESENT[i].name(), status == null || status.isEmpty() || MISSING.equals(status)
					? uiMetadataProvider.getValue(MISSING, MISSING) : "Present");
			update.addParameter(PTP_LOCKED[i].name(), LOCKED.equals(status) ? uiMetadataProvider.getValue(LOCKED, LOCKED) : "Not locked");
		}
		String text = activeStatus == null || activeStatus.isEmpty() ? MISSING : activeStatus;
		update.addParameter(DASHBOARD.info(), FeatureUtils.dashboardInfo(uiMetadataProvider.getLabel(DASHBOARD.name()),
				LOCKED.equals(text) ? 1 : 3, activeName + ": " + uiMetadataProvider.getValue(text, text)));
		update.addParameter(DASHBOARD.name(), 0);
		getStateHandler().set(update);
	}
}
