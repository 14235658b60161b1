/*
 * Carries stream address configuration for video, audio and metadata streams through a state
 * handler. init claims ownership of one unit of work per group key name. It then registers, for
 * each group, interest in that group's optional IGMP address key plus its IP address and port
 * keys. After that, updated forwards all parameters of an indexed unit of work back under the
 * unit's id, and requested republishes the map stored under the requested id. The key arrays are
 * fixed at construction and read by index, so each type's address and port arrays must be at least
 * as long as its group array.
 */
package com.gv.card.service.features.rxtxstreamconfig;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyUtils;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.apache.log4j.Logger;

public class RxTxStreamConfigFeature extends AbstractFeature {

	private static final Logger log = Logger.getLogger(RxTxStreamConfigFeature.class);

	/* watched IGMP Snooping IP Address list */
	private final Key[] videoIgmpIpAdressKey;
	/**
	 * Indexed in parallel with the matching group array: entry idx of the address, port and IGMP
	 * arrays belongs to group idx.
	 */
	private final Key[] videoIpAddressKey;
	private final Key[] videoIpPortKey;
	private final Key[] videoGroupKey;

	private final Key[] audioIgmpIpAdressKey;
	private final Key[] audioIpAddressKey;
	private final Key[] audioIpPortKey;
	private final Key[] audioGroupKey;

	private final Key[] metaIgmpIpAdressKey;
	private final Key[] metaIpAddressKey;
	private final Key[] metaIpPortKey;
	private final Key[] metaGroupKey;

	/**
	 * Creates a new instance of RxTxStreamConfigFeature
	 * 
	 * @param stateHandler
	 */
	public RxTxStreamConfigFeature(Function<StateObserver, StateHandler> stateHandler, Key[] videoIgmpIpAdressKey,
			Key[] videoIpAddressKey, Key[] videoIpPortKey, Key[] videoGroupKey, Key[] audioIgmpIpAdressKey,
			Key[] audioIpAddressKey, Key[] audioIpPortKey, Key[] audioGroupKey, Key[] metaIgmpIpAdressKey,
			Key[] metaIpAddressKey, Key[] metaIpPortKey, Key[] metaGroupKey) {
		super(stateHandler);
		this.videoIgmpIpAdressKey = videoIgmpIpAdressKey;
		this.videoIpAddressKey = videoIpAddressKey;
		this.videoIpPortKey = videoIpPortKey;
		this.videoGroupKey = videoGroupKey;
		this.audioIgmpIpAdressKey = audioIgmpIpAdressKey;
		this.audioIpAddressKey = audioIpAddressKey;
		this.audioIpPortKey = audioIpPortKey;
		this.audioGroupKey = audioGroupKey;
		this.metaIgmpIpAdressKey = metaIgmpIpAdressKey;
		this.metaIpAddressKey = metaIpAddressKey;
		this.metaIpPortKey = metaIpPortKey;
		this.metaGroupKey = metaGroupKey;
	}

	/**
	 * Builds the feature without IGMP snooping keys; the null arrays make requestInterests leave
	 * the IGMP entry out for every group.
	 */
	public RxTxStreamConfigFeature(Function<StateObserver, StateHandler> stateHandler, Key[] videoIpAddressKey,
			Key[] videoIpPortKey, Key[] videoGroupKey, Key[] audioIpAddressKey, Key[] audioIpPortKey,
			Key[] audioGroupKey, Key[] metaIpAddressKey, Key[] metaIpPortKey, Key[] metaGroupKey) {
		this(stateHandler, null, videoIpAddressKey, videoIpPortKey, videoGroupKey, null, audioIpAddressKey,
				audioIpPortKey, audioGroupKey, null, metaIpAddressKey, metaIpPortKey, metaGroupKey);
	}

	@Override
	public String getInfo() {
		return "RxTxStreamConfigFeature";

	}

	@Override
	public void init() {
		// Both steps read the length of every group array, so no group array may be null, even an
		// empty one.
		requestOwnerships();
		requestInterests();
	}

	private void requestOwnerships() {
		StateHandler stateHandler = getStateHandler();
		Set<UnitOfWork> groups = new LinkedHashSet<>();

		// Each group array is owned up to its own length. The linked set keeps the order video,
		// audio, meta for each index and drops repeats.
		int groupCount = Math.max(videoGroupKey.length, Math.max(audioGroupKey.length, metaGroupKey.length));
		for (int idx = 0; idx < groupCount; idx++) {
			if (idx < videoGroupKey.length) {
				groups.add(new UnitOfWork(videoGroupKey[idx].name()));
			}
			if (idx < audioGroupKey.length) {
				groups.add(new UnitOfWork(audioGroupKey[idx].name()));
			}
			if (idx < metaGroupKey.length) {
				groups.add(new UnitOfWork(metaGroupKey[idx].name()));
			}
		}
		// All groups are claimed in a single request with the FORCE_SET push strategy.
		stateHandler.requestOwnership(groups, StateHandler.PushStrategyType.FORCE_SET);

	}

	private void requestInterests() {
		Set<UnitOfWork> interests = new HashSet<>();

		for (int idx = 0; idx < videoGroupKey.length; idx++) {
			String groupAddressID = videoGroupKey[idx].name();
			List<String> interestsList = new ArrayList<>();

			// A null IGMP array or a null entry leaves the group with only its address and port
			// keys; a non-null IGMP array must still be at least as long as the group array.
			if (videoIgmpIpAdressKey != null && videoIgmpIpAdressKey[idx] != null) {
				interestsList.add(videoIgmpIpAdressKey[idx].name());
			}
			interestsList.add(videoIpAddressKey[idx].name());
			interestsList.add(videoIpPortKey[idx].name());

			// Key names are listed in the order IGMP, address, port; the HashSet keeps no order
			// between groups.
			interests.add(new UnitOfWork(groupAddressID, interestsList));
		}

		for (int idx = 0; idx < audioGroupKey.length; idx++) {
			String groupAddressID = audioGroupKey[idx].name();
			List<String> interestsList = new ArrayList<>();

			if (audioIgmpIpAdressKey != null && audioIgmpIpAdressKey[idx] != null) {
				interestsList.add(audioIgmpIpAdressKey[idx].name());
			}
			interestsList.add(audioIpAddressKey[idx].name());
			interestsList.add(audioIpPortKey[idx].name());

			interests.add(new UnitOfWork(groupAddressID, interestsList));
		}

		for (int idx = 0; idx < metaGroupKey.length; idx++) {
			String groupAddressID = metaGroupKey[idx].name();
			List<String> interestsList = new ArrayList<>();

			if (metaIgmpIpAdressKey != null && metaIgmpIpAdressKey[idx] != null) {
				interestsList.add(metaIgmpIpAdressKey[idx].name());
			}
			interestsList.add(metaIpAddressKey[idx].name());
			interestsList.add(metaIpPortKey[idx].name());

			interests.add(new UnitOfWork(groupAddressID, interestsList));
		}

		getStateHandler().addInterests(interests);
	}

	@Override
	public void updated(StateChangeEvent event) {
		if (log.isDebugEnabled()) {
			log.debug("updated - " + event.toString());
		}
		String unitOfWorkID = event.getId();

		// Since the check accepts any id, every update event reaches dispatchStreamAddressValues.
		if (isStreamAddressGroupKey(unitOfWorkID)) {
			dispatchStreamAddressValues(event);
		}
	}

	@Override
	public void requested(StateChangeEvent event) {
		String eventID = event.getId();

		if (isStreamAddressGroupKey(eventID)) {
			// The parameter stored under the event's own id must be a Map, or the cast throws
			// ClassCastException.
			@SuppressWarnings("unchecked")
			Map<String, Object> data = (Map<String, Object>) event.getState().getParameterAs(eventID);

			// Null and empty maps are logged and dropped, so nothing is set for them.
			if (data == null) {
				log.warn("[requested] - Null data object for " + eventID);
				return;
			}
			if (data.isEmpty()) {
				log.warn("[requested] - Empty data object for " + eventID);
				return;
			}

			// send the current state of the stream configuration on request
			getStateHandler().set(new RuntimeMessage(data));
		}
	}

	private void dispatchStreamAddressValues(final StateChangeEvent event) {
		String workId = event.getId();
		// A result of -1 is treated as an unexpected id: it is logged and nothing is sent.
		int index = KeyUtils.getIndexNumber(workId);

		if (index == -1) {
			log.warn("[dispatchStreamAddressValues] - Received unexpected event id: " + workId);
			return;
		}

		Map<String, ?> parametersMap = event.getState().getAllParameters();

		RuntimeMessage outMessage = new RuntimeMessage();
		// The whole parameter map is nested as one parameter named after the unit's id, the same
		// shape that requested reads back with getParameterAs(id).
		outMessage.addParameter(workId, parametersMap);

		getStateHandler().set(outMessage);
	}

	// every unit of work is treated as a stream address group
	private boolean isStreamAddressGroupKey(String keyName) {
		return true;
	}
}
