// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.topologymanager;

import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.topology.api.card.GvNodeCardListener;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BiPredicate;
import java.util.function.Function;

import org.apache.log4j.Logger;

/**
 * The card's side of the topology host. The host hands over its listener with
 * {@link #setGvNodeCardListener}, and asks for settings by client sets on the SET_* names, which
 * this feature owns and turns into the subSet calls. The indexed settings take a Map from the
 * 1-based input or output number to the value.
 */
public abstract class AbstractTopologyManagerFeature extends AbstractFeature {

	private static final Logger log = Logger.getLogger(AbstractTopologyManagerFeature.class);

	public static final String SET_ENABLED_OPTION = "topology.enabledOption";
	public static final String SET_INPUT_TO_FABRIC = "topology.inputToFabric";
	public static final String SET_OUTPUT_FROM_FABRIC = "topology.outputFromFabric";
	public static final String SET_MAX_STREAM_BITRATE_MODE = "topology.maxStreamBitrateMode";
	public static final String SET_REDUNDANCY_MODE = "topology.redundancyMode";
	public static final String SET_STREAM_FORMAT = "topology.streamFormat";
	public static final String SET_GLOBAL_RX_STREAM_FORMAT = "topology.globalRxStreamFormat";
	public static final String SET_GLOBAL_RX_STREAM_FORMAT_MODE = "topology.globalRxStreamFormatMode";
	public static final String SET_RX_STREAM_FORMAT_SELECTION = "topology.rxStreamFormatSelection";
	public static final String SET_RX_STREAM_VIDEO_FORMAT = "topology.rxStreamVideoFormat";

	private final String cardId;

	protected AbstractTopologyManagerFeature(Function<StateObserver, StateHandler> stateHandler, String cardId) {
		super(stateHandler);
		this.cardId = cardId;
	}

	/** The topology host connects its listener for this card. */
	public void setGvNodeCardListener(GvNodeCardListener listener) {
		initGvNodeCardListener(listener);
	}

	@Override
	public void init() {
		Set<UnitOfWork> settings = new LinkedHashSet<>();
		for (String name : Arrays.asList(SET_ENABLED_OPTION, SET_INPUT_TO_FABRIC, SET_OUTPUT_FROM_FABRIC,
				SET_MAX_STREAM_BITRATE_MODE, SET_REDUNDANCY_MODE, SET_STREAM_FORMAT, SET_GLOBAL_RX_STREAM_FORMAT,
				SET_GLOBAL_RX_STREAM_FORMAT_MODE, SET_RX_STREAM_FORMAT_SELECTION, SET_RX_STREAM_VIDEO_FORMAT)) {
			settings.add(new UnitOfWork(name));
		}
		getStateHandler().requestOwnership(settings, StateHandler.PushStrategyType.FORCE_SET);
	}

	@Override
	public void requested(StateChangeEvent event) {
		String name = event.getId();
		Object value = event.getState().getParameter(name);
		boolean taken;
		switch (name) {
		case SET_ENABLED_OPTION:
			taken = subSetEnabledOption((String) value);
			break;
		case SET_INPUT_TO_FABRIC:
			taken = setEach(value, this::subSetInputToFabric);
			break;
		case SET_OUTPUT_FROM_FABRIC:
			taken = setEach(value, this::subSetOutputFromFabric);
			break;
		case SET_MAX_STREAM_BITRATE_MODE:
			taken = subSetMaxStreamBitrateMode((String) value);
			break;
		case SET_REDUNDANCY_MODE:
			taken = subSetRedundancyMode((String) value);
			break;
		case SET_STREAM_FORMAT:
			taken = subSetStreamFormat((String) value);
			break;
		case SET_GLOBAL_RX_STREAM_FORMAT:
			taken = subSetGlobalRxStreamFormat((String) value);
			break;
		case SET_GLOBAL_RX_STREAM_FORMAT_MODE:
			taken = subSetGlobalRxStreamFormatMode((String) value);
			break;
		case SET_RX_STREAM_FORMAT_SELECTION:
			taken = subSetRxStreamFormatSelection((String) value);
			break;
		case SET_RX_STREAM_VIDEO_FORMAT:
			taken = setEach(value, this::subSetRxStreamVideoFormat);
			break;
		default:
			taken = false;
		}
		if (!taken) {
			log.warn("[requested] card " + cardId + " did not take " + name + " = " + value);
		}
	}

	private boolean setEach(Object value, BiPredicate<Integer, String> setting) {
		boolean taken = true;
		for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
			taken &= setting.test((Integer) entry.getKey(), (String) entry.getValue());
		}
		return taken;
	}

	protected abstract void initGvNodeCardListener(GvNodeCardListener listener);

	protected abstract boolean subSetEnabledOption(String option);

	protected abstract boolean subSetInputToFabric(Integer input, String value);

	protected abstract boolean subSetOutputFromFabric(Integer output, String value);

	protected abstract boolean subSetMaxStreamBitrateMode(String bitrate);

	protected abstract boolean subSetRedundancyMode(String mode);

	protected abstract boolean subSetStreamFormat(String mode);

	protected abstract boolean subSetGlobalRxStreamFormat(String format);

	protected abstract boolean subSetGlobalRxStreamFormatMode(String mode);

	protected abstract boolean subSetRxStreamFormatSelection(String value);

	protected abstract boolean subSetRxStreamVideoFormat(Integer rxInput, String value);
}
