// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.globalpresets;

import com.gv.card.service.alarm.api.ServiceAlarmStatus;
import com.gv.card.service.alarm.api.alarm.ServiceAlarmContainer;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

/**
 * Follows the card's current user preset ("User&lt;n&gt;", "" before any) and the preset names,
 * and tells the current preset in its alarm text, e.g. "USER3 (Studio A)".
 */
public class GlobalPresetsFeature extends AbstractFeature {

	private static final String PRESETS_ID = "presets";

	private final int presetCount;
	private final Key currentUserPresetKey;
	private final String valuePrefix;
	private final String friendlyValuePrefix;
	private final Key[] presetNameKeys;
	private Key currentPresetAlarmKey;

	public GlobalPresetsFeature(Function<StateObserver, StateHandler> stateHandler, int presetCount, Key currentUserPresetKey, String valuePrefix, String friendlyValuePrefix, Key[] presetNameKeys) {
		super(stateHandler);
		this.presetCount = presetCount;
		this.currentUserPresetKey = currentUserPresetKey;
		this.valuePrefix = valuePrefix;
		this.friendlyValuePrefix = friendlyValuePrefix;
		this.presetNameKeys = presetNameKeys;
	}

	public void setCurrentPresetAlarmKey(Key currentPresetAlarmKey) {
		this.currentPresetAlarmKey = currentPresetAlarmKey;
	}

	@Override
	public String getInfo() {
		return "GlobalPresetsFeature";
	}

	@Override
	public void init() {
		if (currentPresetAlarmKey == null) {
			return;
		}
		getStateHandler().requestOwnership(Collections.singleton(new UnitOfWork(currentPresetAlarmKey.name())),
				StateHandler.PushStrategyType.FORCE_SET);
		List<String> names = new ArrayList<>();
		names.add(currentUserPresetKey.name());
		for (Key key : presetNameKeys) {
			names.add(key.name());
		}
		getStateHandler().addInterests(Collections.singleton(new UnitOfWork(PRESETS_ID, names)));
	}

	@Override
	public void updated(StateChangeEvent event) {
		RuntimeMessage state = event.getState();
		String current = state.getStringParameter(currentUserPresetKey.name());
		String text = current == null ? "" : current;
		if (text.startsWith(valuePrefix)) {
			int preset = Integer.parseInt(text.substring(valuePrefix.length()));
			text = friendlyValuePrefix + preset;
			String name = preset >= 1 && preset <= presetCount
					? state.getStringParameter(presetNameKeys[preset - 1].name()) : null;
			if (name != null && !name.isEmpty()) {
				text += " (" + name + ")";
			}
		}
		getStateHandler().set(new RuntimeMessage(currentPresetAlarmKey.name(),
				new ServiceAlarmContainer(ServiceAlarmStatus.NORMAL, text)));
	}
}
