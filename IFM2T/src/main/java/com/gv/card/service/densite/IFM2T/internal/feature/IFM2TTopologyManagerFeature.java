/*
 * Keeps a card's state and the topology manager's view of it in step, in both directions.
 * initGvNodeCardListener stores the listener, sends it the current rear type, and registers named
 * groups of state keys with the state handler. Each time a group changes, updated picks a process
 * method by the group's name; that method reads the parameters, works out the allowed choices and
 * the current value, and reports both to the listener. The subSet methods go the other way: they
 * translate a topology label through the static lookup tables into the card's value and write it
 * as a one-parameter message.
 */
package com.gv.card.service.densite.IFM2T.internal.feature;

import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.densite.IFM2T.common.IFM2TConstants;
import com.gv.card.service.features.topologymanager.AbstractTopologyManagerFeature;
import com.gv.card.service.topology.api.card.GvNodeCardListener;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;
import com.miranda.icontrol.service.MTChoice;
import com.miranda.icontrol.service.MTChoiceInfo;
import com.miranda.icontrol.service.MTParameter;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.apache.log4j.Logger;

public class IFM2TTopologyManagerFeature extends AbstractTopologyManagerFeature {

	private static final Logger log = Logger.getLogger(IFM2TTopologyManagerFeature.class);

	/**
	 * Set only in initGvNodeCardListener and read by every process method, so updated must not run
	 * before that call.
	 */
	private GvNodeCardListener listener;

	/**
	 * Paired lookup tables between topology labels and card values. Within each pair the ToCard
	 * and FromCard maps are inverses, so a label added to one needs its counterpart in the other.
	 * A key missing from a table makes get return null.
	 */
	private static final Map<String, Boolean> redundacyModeToCard = new HashMap<>();
	private static final Map<Boolean, String> redundacyModeFromCard = new HashMap<>();
	private static final Map<String, Boolean> streamBitrateToCard = new HashMap<>();
	private static final Map<Boolean, String> streamBitrateFromCard = new HashMap<>();
	private static final Map<String, String> cardModeFromCard = new HashMap<>();
	private static final Map<String, String> cardModeToCard = new HashMap<>();
	private static final Map<String, String> globalRxStreamFormatFromCard = new HashMap<>();
	private static final Map<String, String> globalRxStreamFormatToCard = new HashMap<>();
	private static final Map<String, String> globalRxStreamFormatModeFromCard = new HashMap<>();
	private static final Map<String, String> globalRxStreamFormatModeToCard = new HashMap<>();

	/**
	 * Labels shown to the topology manager. Several also serve as lookup-table keys and as members
	 * of the choice sets sent to the listener.
	 */
	private static final String NONE = "None";
	private static final String _2022_7_LOW_LATENCY = "2022-7 Low Latency";
	private static final String _1_5_GBPS_HD = "1.5Gbps (HD)";
	private static final String _3_0_GBPS_3G = "3.0Gbps (3G)";
	private static final String IFM_2T_OPT_40G_6 = "IFM-2T-OPT-40G-6";
	private static final String VIDEO_AUDIO_DATA = "Video+Audio+Data";

	private static final String FORMAT_1080i_5994 = "1080i 59.94";
	private static final String FORMAT_1080p_5994_A = "1080p 59.94 A";
	private static final String INDEPENDENT_FORMAT = "Independent";
	private static final String FORCE_VIDEO_FORMAT = "Force";

	/**
	 * Ids of the units of work registered in initGvNodeCardListener; updated compares event ids
	 * against them.
	 */
	private static final String REDUNDANCY = "redundancy";
	private static final String STREAM_BITRATE = "streamBitrate";
	private static final String STREAM_FORMAT = "streamFormat";
	private static final String GLOBAL_RX_STREAM_FORMAT = "globalRxStreamFormat";
	private static final String GLOBAL_RX_STREAM_FORMAT_MODE = "globalRxStreamFormatMode";

	/**
	 * The TX and RX ids get the stream number appended, such as txVideoStreamFormat1, and updated
	 * matches them by prefix. The digits after the prefix are parsed back out as the stream
	 * number.
	 */
	private static final String RX_STREAM_FORMAT_SELECTION = "rxStreamFormatSelection";
	private static final String TX_VIDEO_STREAM_FORMAT = "txVideoStreamFormat";
	private static final String RX_VIDEO_STREAM_FORMAT = "rxVideoStreamFormat";

	/**
	 * Ids of the units that carry the card's choice lists rather than current values.
	 */
	private static final String CHOICES_RX_VIDEO_STREAM_FORMAT = "choicesRxVideoStreamFormat";
	private static final String CHOICES_RX_STREAM_FORMAT_SELECTION = "choicesRxStreamFormatSelection";

	static {
		// Redundancy is a boolean on the card: None maps to false and 2022-7 Low Latency to true.
		redundacyModeToCard.put(NONE, false);
		redundacyModeToCard.put(_2022_7_LOW_LATENCY, true);
		redundacyModeFromCard.put(false, NONE);
		redundacyModeFromCard.put(true, _2022_7_LOW_LATENCY);

		// The card flag is true for the HD bitrate, so 1.5Gbps (HD) maps to true and 3.0Gbps (3G)
		// to false.
		streamBitrateToCard.put(_3_0_GBPS_3G, false);
		streamBitrateToCard.put(_1_5_GBPS_HD, true);
		streamBitrateFromCard.put(false, _3_0_GBPS_3G);
		streamBitrateFromCard.put(true, _1_5_GBPS_HD);

		// Only one card mode has a label; any other card mode translates to null in both
		// directions.
		cardModeToCard.put(VIDEO_AUDIO_DATA, "TR-03");
		cardModeFromCard.put("TR-03", VIDEO_AUDIO_DATA);

		// The card's format strings have no space before the rate. For example, 1080i59.94 from
		// the card becomes 1080i 59.94 for the listener.
		globalRxStreamFormatFromCard.put("1080i59.94", FORMAT_1080i_5994);
		globalRxStreamFormatFromCard.put("1080p59.94 A", FORMAT_1080p_5994_A);
		globalRxStreamFormatToCard.put(FORMAT_1080i_5994, "1080i59.94");
		globalRxStreamFormatToCard.put(FORMAT_1080p_5994_A, "1080p59.94 A");

		// The card's longer mode strings are shortened to Independent and Force for the listener.
		globalRxStreamFormatModeFromCard.put("Independent formats", INDEPENDENT_FORMAT);
		globalRxStreamFormatModeFromCard.put("Force video format", FORCE_VIDEO_FORMAT);
		globalRxStreamFormatModeToCard.put(INDEPENDENT_FORMAT, "Independent formats");
		globalRxStreamFormatModeToCard.put(FORCE_VIDEO_FORMAT, "Force video format");

	}

	public IFM2TTopologyManagerFeature(Function<StateObserver, StateHandler> stateHandler, String cardId) {
		// Hands the state handler factory and card id to the superclass unchanged.
		super(stateHandler, cardId);
	}

	@Override
	public String getInfo() {
		return "IFM2T topology manager feature";
	}

	@Override
	protected void initGvNodeCardListener(GvNodeCardListener newListener) {

		// Stored first, because the rearChanged call just below and every later event go through
		// this field.
		this.listener = newListener;

		// Reads the rear type straight from the state handler, so the listener learns it before
		// any event arrives. Later redundancy events send it again.
		String rearType = (String) getStateHandler().get(IFM2TConstants.REAR_TYPE.name());
		this.listener.rearChanged(new IFM2TRearInformation(rearType));

		// LinkedHashSet keeps the registration order. Each unit of work pairs an id with the state
		// keys whose values its events carry.
		Set<UnitOfWork> toRegister = new LinkedHashSet<>();
		// Redundancy and stream bitrate share four keys (rear type, option status, card mode and
		// card model), because their choices are derived from these. Each also has its own mode
		// flag.
		toRegister.add(new UnitOfWork(REDUNDANCY, Arrays.asList(IFM2TConstants.REAR_TYPE.name(),
				IFM2TConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name(), IFM2TConstants.CARD_MODE.name(),
				IFM2TConstants.CARD_MODEL.name(), IFM2TConstants.ST2022_MODE_REDUNDANCY.name())));
		toRegister.add(new UnitOfWork(STREAM_BITRATE, Arrays.asList(IFM2TConstants.REAR_TYPE.name(),
				IFM2TConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name(), IFM2TConstants.CARD_MODE.name(),
				IFM2TConstants.CARD_MODEL.name(), IFM2TConstants.ST2022_MODE_6HD.name())));
		// Uses the option status key name itself as the unit id; updated matches it by that same
		// name.
		toRegister.add(new UnitOfWork(IFM2TConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name(),
				Arrays.asList(IFM2TConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name())));
		toRegister.add(new UnitOfWork(STREAM_FORMAT, Arrays.asList(IFM2TConstants.REAR_TYPE.name(),
				IFM2TConstants.CARD_MODEL.name(), IFM2TConstants.CARD_MODE.name())));
		toRegister.add(new UnitOfWork(GLOBAL_RX_STREAM_FORMAT, Arrays.asList(IFM2TConstants.REAR_TYPE.name(),
				IFM2TConstants.GLOBAL_INPUT_STREAM_VIDEO_FORMAT.name())));
		toRegister.add(new UnitOfWork(GLOBAL_RX_STREAM_FORMAT_MODE, Arrays.asList(IFM2TConstants.REAR_TYPE.name(),
				IFM2TConstants.GLOBAL_INPUT_STREAM_VIDEO_FORMAT_MODE.name())));

		toRegister.add(new UnitOfWork(RX_STREAM_FORMAT_SELECTION, Arrays.asList(IFM2TConstants.REAR_TYPE.name(),
				IFM2TConstants.GLOBAL_INPUT_STREAM_VIDEO_FORMAT_SELECTION.name())));
		// Registers the info() form of the selection key, not name(), so the event carries the
		// choice list that processRxStreamFormatSelectionChoices reads.
		toRegister.add(new UnitOfWork(CHOICES_RX_STREAM_FORMAT_SELECTION,
				Arrays.asList(IFM2TConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name(),
						IFM2TConstants.CARD_MODEL.name(),
						IFM2TConstants.GLOBAL_INPUT_STREAM_VIDEO_FORMAT_SELECTION.info())));

		// Depends on every stream's choice list plus option status and card model; see
		// getRxStreamVideoChoicesKeys.
		toRegister.add(new UnitOfWork(CHOICES_RX_VIDEO_STREAM_FORMAT, getRxStreamVideoChoicesKeys()));

		// Registers one TX and one RX unit per stream, numbered from 1, while the constant arrays
		// are indexed from 0. With a count of 2, for example, this adds txVideoStreamFormat1,
		// rxVideoStreamFormat1, txVideoStreamFormat2 and rxVideoStreamFormat2.
		for (int i = 1; i <= IFM2TConstants.TOTAL_STREAM_COUNT; i++) {
			toRegister.add(new UnitOfWork(TX_VIDEO_STREAM_FORMAT + i,
					Collections.singleton(IFM2TConstants.TX_STREAM_VIDEO_FORMAT[i - 1].name())));
			toRegister.add(new UnitOfWork(RX_VIDEO_STREAM_FORMAT + i,
					Collections.singleton(IFM2TConstants.RX_STREAM_VIDEO_FORMAT[i - 1].name())));
		}

		// All units are handed to the state handler in a single call.
		getStateHandler().addInterests(toRegister);
	}

	@Override
	protected boolean subSetEnabledOption(String option) {
		// Enabling options is not handled here; returns false for every option.
		return false;
	}

	@Override
	protected boolean subSetInputToFabric(Integer input, String value) {
		// Fabric input routing is not handled here; returns false for every input.
		return false;
	}

	@Override
	protected boolean subSetOutputFromFabric(Integer output, String value) {
		// Fabric output routing is not handled here; returns false for every output.
		return false;
	}

	@Override
	protected boolean subSetMaxStreamBitrateMode(String bitrate) {

		RuntimeMessage message = new RuntimeMessage();
		// Translates the label into the card's 6HD flag through streamBitrateToCard and writes it.
		// Returns true whatever was written.
		message.addParameter(IFM2TConstants.ST2022_MODE_6HD.name(), streamBitrateToCard.get(bitrate));
		getStateHandler().set(message);
		return true;
	}

	@Override
	protected boolean subSetRedundancyMode(String mode) {

		RuntimeMessage message = new RuntimeMessage();
		// Translates the label into the redundancy flag through redundacyModeToCard and writes it.
		message.addParameter(IFM2TConstants.ST2022_MODE_REDUNDANCY.name(), redundacyModeToCard.get(mode));
		getStateHandler().set(message);
		return true;
	}

	@Override
	protected boolean subSetStreamFormat(String mode) {
		RuntimeMessage message = new RuntimeMessage();
		// Only Video+Audio+Data has a card value, TR-03.
		message.addParameter(IFM2TConstants.CARD_MODE.name(), cardModeToCard.get(mode));
		getStateHandler().set(message);
		return true;
	}

	@Override
	protected boolean subSetGlobalRxStreamFormat(String format) {

		RuntimeMessage message = new RuntimeMessage();
		// Converts the topology format label back to the card's spelling without a space, such as
		// 1080i 59.94 to 1080i59.94.
		message.addParameter(IFM2TConstants.GLOBAL_INPUT_STREAM_VIDEO_FORMAT.name(),
				globalRxStreamFormatToCard.get(format));
		getStateHandler().set(message);
		return true;
	}

	@Override
	protected boolean subSetGlobalRxStreamFormatMode(String mode) {
		RuntimeMessage message = new RuntimeMessage();
		// Converts Independent or Force back to the card's full mode string.
		message.addParameter(IFM2TConstants.GLOBAL_INPUT_STREAM_VIDEO_FORMAT_MODE.name(),
				globalRxStreamFormatModeToCard.get(mode));
		getStateHandler().set(message);
		return true;
	}

	@Override
	protected boolean subSetRxStreamFormatSelection(String value) {
		RuntimeMessage message = new RuntimeMessage();
		// Passes the value through unchanged; unlike the other setters, the selection has no
		// lookup table.
		message.addParameter(IFM2TConstants.GLOBAL_INPUT_STREAM_VIDEO_FORMAT_SELECTION.name(),
				value);
		getStateHandler().set(message);
		return true;
	}

	@Override
	protected boolean subSetRxStreamVideoFormat(Integer rxInput, String value) {

		// Per-stream RX formats are written only when the global selection, read from the state
		// handler, is exactly Manual; otherwise nothing is sent and false is returned. rxInput
		// counts from 1, so rxInput 1 writes RX_STREAM_VIDEO_FORMAT[0].
		String formatSelection = (String)getStateHandler().get(IFM2TConstants.GLOBAL_INPUT_STREAM_VIDEO_FORMAT_SELECTION.name());
		if("Manual".equals(formatSelection)) {
			RuntimeMessage message = new RuntimeMessage();
			message.addParameter(IFM2TConstants.RX_STREAM_VIDEO_FORMAT[rxInput - 1].name(), value);
			getStateHandler().set(message);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void updated(StateChangeEvent event) {
		if (log.isDebugEnabled()) {
			// Guarded so that toDetailedString is built only when debug logging is on.
			log.debug("==== updated: " + event.getId() + "   " + event.getState().toDetailedString());
		}
		String eventId = event.getId();
		// Exact ids are tested before the prefix tests. choicesRxVideoStreamFormat starts with
		// neither prefix, so it reaches the last branch. Unknown ids are ignored.
		if (eventId.equals(REDUNDANCY)) {
			// A redundancy event refreshes the rear type, the redundancy mode and both aggregation
			// capacities, since the redundancy unit carries the keys all of them read.
			processRearType(event.getState());
			processRedundancyMode(event.getState());
			processAggregationPortTxCapacity(event.getState());
			processAggregationPortRxCapacity(event.getState());
		} else if (eventId.equals(STREAM_BITRATE)) {
			processStreamBitrate(event.getState());
		} else if (eventId.equals(IFM2TConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name())) {
			processSMPTE20226Option(event.getState());
		} else if (eventId.equals(STREAM_FORMAT)) {
			processStreamFormat(event.getState());
		} else if (eventId.equals(GLOBAL_RX_STREAM_FORMAT)) {
			processGlobalRxStreamFormat(event.getState());
		} else if (eventId.equals(GLOBAL_RX_STREAM_FORMAT_MODE)) {
			processGlobalRxStreamFormatMode(event.getState());
		} else if (eventId.equals(RX_STREAM_FORMAT_SELECTION)) {
			processRxStreamFormatSelection(event.getState());
		} else if (eventId.equals(CHOICES_RX_STREAM_FORMAT_SELECTION)) {
			processRxStreamFormatSelectionChoices(event.getState());
		} else if (eventId.startsWith(TX_VIDEO_STREAM_FORMAT)) {
			processTxStreamVideoFormat(event);
		} else if (eventId.startsWith(RX_VIDEO_STREAM_FORMAT)) {
			processRxStreamVideoFormat(event);
		} else if (event.getId().equals(CHOICES_RX_VIDEO_STREAM_FORMAT)) {
			processRxStreamVideoFormatChoices(event.getState());
		}
	}

	private void processRxStreamVideoFormatChoices(RuntimeMessage message) {

		// Builds a map from stream number (from 1) to the labels of that stream's card choices, in
		// card order. When the option is not activated or the model is IFM, each stream gets an
		// empty set, so the listener receives exactly one entry per stream either way.
		String optionStatus = message.getStringParameter(IFM2TConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name());
		Map<Integer, Set<String>> allNewChoices = new LinkedHashMap<Integer, Set<String>>();
		boolean isAllowed = "SMPTE 2022-6 activated".equals(optionStatus) && !isGvMatrix(message);
		for (int i = 1; i <= IFM2TConstants.TOTAL_STREAM_COUNT; i++) {
			// Reads the choice list carried under the info() key registered by
			// getRxStreamVideoChoicesKeys.
			MTChoiceInfo choiceInfo = (MTChoiceInfo) ((MTParameter) message
					.getParameter(IFM2TConstants.RX_STREAM_VIDEO_FORMAT[i - 1].info())).getValue();
			Set<String> newChoices = new LinkedHashSet<>();
			if (isAllowed) {
				for (MTChoice current : choiceInfo.choices) {
					newChoices.add(current.label);
				}
			} else {
				newChoices = Collections.emptySet();
			}
			allNewChoices.put(i, newChoices);
		}
		this.listener.rxStreamVideoFormatChoicesChanged(allNewChoices);

	}

	private void processRxStreamVideoFormat(StateChangeEvent event) {
		// Strips the prefix to get the stream number. rxVideoStreamFormat3 gives 3, which reads
		// RX_STREAM_VIDEO_FORMAT[2].
		int rxInput = Integer.parseInt(event.getId().substring(RX_VIDEO_STREAM_FORMAT.length()));
		String newValue = event.getState()
				.getStringParameter(IFM2TConstants.RX_STREAM_VIDEO_FORMAT[rxInput - 1].name());
		// A missing value is dropped rather than forwarded.
		if (newValue != null) {
			this.listener.rxStreamVideoFormatChanged(rxInput, newValue);
		}
	}

	private Set<String> getRxStreamVideoChoicesKeys() {
		Set<String> rxChoices = new LinkedHashSet<>();
		// Each stream's info() key brings its choice list. Option status and card model are added
		// because processRxStreamVideoFormatChoices needs them to decide whether to offer any
		// choices.
		for (int i = 0; i < IFM2TConstants.TOTAL_STREAM_COUNT; i++) {
			rxChoices.add(IFM2TConstants.RX_STREAM_VIDEO_FORMAT[i].info());
		}
		rxChoices.add(IFM2TConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name());
		rxChoices.add(IFM2TConstants.CARD_MODEL.name());
		return rxChoices;
	}

	private void processTxStreamVideoFormat(StateChangeEvent event) {

		// IFM cards report an empty TX stream format
		String cardModel = (String)getStateHandler().get(IFM2TConstants.CARD_MODEL.name());

		// txVideoStreamFormat2 gives idx 2 and reads TX_STREAM_VIDEO_FORMAT[1].
		int idx = Integer.parseInt(event.getId().substring(TX_VIDEO_STREAM_FORMAT.length()));
		String txFormat = event.getState().getStringParameter(IFM2TConstants.TX_STREAM_VIDEO_FORMAT[idx - 1].name());
		// The model is read from the state handler rather than the event, because the TX units do
		// not register CARD_MODEL. For model IFM the empty string is not null, so it is always
		// forwarded.
		if("IFM".equals(cardModel)) {
			txFormat="";
		}
		if (txFormat != null) {
			this.listener.txStreamVideoFormatChanged(idx, txFormat);
		}
	}

	private void processRearType(RuntimeMessage message) {
		// Same wrapping as at initialisation, now with the rear type carried by the event.
		String rearType = message.getStringParameter(IFM2TConstants.REAR_TYPE.name());
		this.listener.rearChanged(new IFM2TRearInformation(rearType));
	}

	private void processRxStreamFormatSelection(RuntimeMessage message) {
		// Forwarded as read, without any lookup table.
		String rxStreamFormatSelection = message
				.getStringParameter(IFM2TConstants.GLOBAL_INPUT_STREAM_VIDEO_FORMAT_SELECTION.name());
		this.listener.rxStreamVideoFormatSelectionChanged(rxStreamFormatSelection);
	}

	private void processRxStreamFormatSelectionChoices(RuntimeMessage message) {

		// Choices come from the card's own list, but only when the option is activated and the
		// model is not IFM; otherwise the listener gets an empty set.
		String optionStatus = message.getStringParameter(IFM2TConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name());
		boolean isRxStreamFormatSelectionAllowed = "SMPTE 2022-6 activated".equals(optionStatus)
				&& !isGvMatrix(message);
		if (isRxStreamFormatSelectionAllowed) {
			Set<String> rxStreamFormatSelectionChoices = new LinkedHashSet<>();
			MTChoiceInfo choiceInfo = (MTChoiceInfo) ((MTParameter) message
					.getParameter(IFM2TConstants.GLOBAL_INPUT_STREAM_VIDEO_FORMAT_SELECTION.info())).getValue();
			for (MTChoice current : choiceInfo.choices) {
				rxStreamFormatSelectionChoices.add(current.label);
			}
			this.listener.rxStreamVideoFormatSelectionChoicesChanged(rxStreamFormatSelectionChoices);
		} else {
			this.listener.rxStreamVideoFormatSelectionChoicesChanged(Collections.emptySet());
		}

	}

	private void processGlobalRxStreamFormatMode(RuntimeMessage message) {
		// Mode choices are offered only for rear IFM-2T-RP1. There the current mode is translated
		// back, so a card string missing from globalRxStreamFormatModeFromCard is reported as
		// null. For any other rear only the empty choice set is sent, and no current mode is
		// reported.
		String rearType = message.getStringParameter(IFM2TConstants.REAR_TYPE.name());
		String rxStreamFormatMode = message.getStringParameter(IFM2TConstants.GLOBAL_INPUT_STREAM_VIDEO_FORMAT_MODE.name());

		boolean isRxStreamFormatModeAllowed = "IFM-2T-RP1".equals(rearType);
		if (isRxStreamFormatModeAllowed) {
			Set<String> rxStreamFormatModeChoices = new LinkedHashSet<>();
			rxStreamFormatModeChoices.add(INDEPENDENT_FORMAT);
			rxStreamFormatModeChoices.add(FORCE_VIDEO_FORMAT);
			this.listener.globalRxStreamFormatModeChoicesChanged(rxStreamFormatModeChoices);
			this.listener.globalRxStreamFormatModeChanged(globalRxStreamFormatModeFromCard.get(rxStreamFormatMode));
		} else {
			this.listener.globalRxStreamFormatModeChoicesChanged(Collections.emptySet());
		}
	}

	private void processGlobalRxStreamFormat(RuntimeMessage message) {

		// Same rule as the mode: choices and the current format only for rear IFM-2T-RP1, with
		// 1080p59.94 A from the card reported as 1080p 59.94 A.
		String rearType = message.getStringParameter(IFM2TConstants.REAR_TYPE.name());
		String rxStreamFormat = message.getStringParameter(IFM2TConstants.GLOBAL_INPUT_STREAM_VIDEO_FORMAT.name());

		boolean isRxStreamFormatAllowed = "IFM-2T-RP1".equals(rearType);
		if (isRxStreamFormatAllowed) {
			Set<String> rxStreamFormatChoices = new LinkedHashSet<>();
			rxStreamFormatChoices.add(FORMAT_1080i_5994);
			rxStreamFormatChoices.add(FORMAT_1080p_5994_A);
			this.listener.globalRxStreamFormatChoicesChanged(rxStreamFormatChoices);
			this.listener.globalRxStreamFormatChanged(globalRxStreamFormatFromCard.get(rxStreamFormat));
		} else {
			this.listener.globalRxStreamFormatChoicesChanged(Collections.emptySet());
		}
	}

	private void processSMPTE20226Option(RuntimeMessage message) {

		// When the option is activated, IFM-2T-OPT-40G-6 is the only choice offered. Because
		// isSMPTE20226Enabled returns true, it is also reported as enabled.
		String optionStatus = message.getStringParameter(IFM2TConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name());
		if ("SMPTE 2022-6 activated".equals(optionStatus)) {
			Set<String> changed = new LinkedHashSet<>();
			changed.add(IFM_2T_OPT_40G_6);
			this.listener.enabledOptionsChoicesChanged(changed);
			this.listener.enabledOptionsChanged(isSMPTE20226Enabled(message) ? IFM_2T_OPT_40G_6 : NONE);
		} else {
			this.listener.enabledOptionsChoicesChanged(Collections.emptySet());
		}
	}

	/**
	 * Returns true without reading the message.
	 */
	private boolean isSMPTE20226Enabled(RuntimeMessage message) {

		return true;
	}

	private void processRedundancyMode(RuntimeMessage message) {

		// Checks in this order. Model IFM gets no choices. With the option activated, rear
		// IFM-2T-RP1 and card mode TR-03, only 2022-7 Low Latency is offered and it is written to
		// the card. With that option and rear but another mode, both choices are offered and the
		// card's current value is reported. In every other case only None is offered and None is
		// written.
		boolean redundancyModeActivated = message.getBooleanParameter(IFM2TConstants.ST2022_MODE_REDUNDANCY.name());
		String optionStatus = message.getStringParameter(IFM2TConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name());
		String rearType = message.getStringParameter(IFM2TConstants.REAR_TYPE.name());
		// Mapped before the branches: false becomes None and true becomes 2022-7 Low Latency.
		String redundancyMode = redundacyModeFromCard.get(redundancyModeActivated);
		String cardMode = message.getStringParameter(IFM2TConstants.CARD_MODE.name());

		boolean isRedundancyModeAllowed = "SMPTE 2022-6 activated".equals(optionStatus)
				&& "IFM-2T-RP1".equals(rearType);
		boolean isRedundancyModeForced = isRedundancyModeAllowed && "TR-03".equals(cardMode);

		Set<String> redundancyModeChanged = new LinkedHashSet<>();
		if (isGvMatrix(message)) {
			this.listener.redundancyModeChoicesChanged(Collections.emptySet());
		} else if (isRedundancyModeForced) {
			redundancyModeChanged.add(_2022_7_LOW_LATENCY);
			this.listener.redundancyModeChoicesChanged(redundancyModeChanged);
			subSetRedundancyMode(_2022_7_LOW_LATENCY);
		} else if (isRedundancyModeAllowed) {
			redundancyModeChanged.add(NONE);
			redundancyModeChanged.add(_2022_7_LOW_LATENCY);
			this.listener.redundancyModeChoicesChanged(redundancyModeChanged);
			this.listener.redundancyModeChanged(redundancyMode);
		} else {
			redundancyModeChanged.add(NONE);
			this.listener.redundancyModeChoicesChanged(redundancyModeChanged);
			subSetRedundancyMode(NONE);
		}
	}

	private void processAggregationPortTxCapacity(RuntimeMessage message) {
		// Tx and Rx capacities receive the same value from getCapacity.
		this.listener.aggregationPortTxCapacity(getCapacity(message));
	}

	private void processAggregationPortRxCapacity(RuntimeMessage message) {
		this.listener.aggregationPortRxCapacity(getCapacity(message));
	}

	private int getCapacity(RuntimeMessage message) {
		// Capacity is 0 for model IFM or when the option is not activated; otherwise it is 72 with
		// redundancy on and 144 with it off. For example, option activated, redundancy false and a
		// model other than IFM gives 144.
		String optionStatusSMPTE20226 = message.getStringParameter(IFM2TConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name());
		boolean isActiveSMPTE20226 = "SMPTE 2022-6 activated".equals(optionStatusSMPTE20226);
		boolean redundancyModeActivated = message.getBooleanParameter(IFM2TConstants.ST2022_MODE_REDUNDANCY.name());
		int capacity = 0;
		if (isGvMatrix(message)) {
			capacity = 0;
		} else {
			capacity = isActiveSMPTE20226 ? (redundancyModeActivated ? 72 : 144) : 0;
		}
		return capacity;
	}

	private void processStreamBitrate(RuntimeMessage message) {

		// Same order as redundancy. Model IFM gets no choices. Option, rear IFM-2T-RP1 and mode
		// TR-03 force 1.5Gbps (HD). That rear with another mode offers both and reports the card's
		// value. The option with any other rear forces 3.0Gbps (3G). Without the option, None is
		// offered and written.
		boolean is6HDMode = message.getBooleanParameter(IFM2TConstants.ST2022_MODE_6HD.name());
		String optionStatus = message.getStringParameter(IFM2TConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name());
		String rearType = message.getStringParameter(IFM2TConstants.REAR_TYPE.name());
		String streamBitrateMode = streamBitrateFromCard.get(is6HDMode);
		String cardMode = message.getStringParameter(IFM2TConstants.CARD_MODE.name());

		boolean isOptionActive = "SMPTE 2022-6 activated".equals(optionStatus);
		boolean isRedundancyRear = "IFM-2T-RP1".equals(rearType);
		// When the option is active, the rear splits it into exactly one of these two cases.
		boolean is6HDModeAllowed = isOptionActive && (isRedundancyRear);
		boolean is3GBModeOnly = isOptionActive && (!isRedundancyRear);
		boolean is6HDModeForced = is6HDModeAllowed && "TR-03".equals(cardMode);

		Set<String> streamBitrateChanged = new LinkedHashSet<>();
		if (isGvMatrix(message)) {
			this.listener.maxStreamBitrateModeChoicesChanged(Collections.emptySet());
		} else if (is6HDModeForced) {
			streamBitrateChanged.add(_1_5_GBPS_HD);
			this.listener.maxStreamBitrateModeChoicesChanged(streamBitrateChanged);
			subSetMaxStreamBitrateMode(_1_5_GBPS_HD);

		} else if (is6HDModeAllowed) {
			streamBitrateChanged.add(_1_5_GBPS_HD);
			streamBitrateChanged.add(_3_0_GBPS_3G);
			this.listener.maxStreamBitrateModeChoicesChanged(streamBitrateChanged);
			this.listener.maxStreamBitrateModeChanged(streamBitrateMode);
		} else if (is3GBModeOnly) {
			streamBitrateChanged.add(_3_0_GBPS_3G);
			this.listener.maxStreamBitrateModeChoicesChanged(streamBitrateChanged);
			subSetMaxStreamBitrateMode(_3_0_GBPS_3G);
		} else {
			streamBitrateChanged.add(NONE);
			this.listener.maxStreamBitrateModeChoicesChanged(streamBitrateChanged);
			subSetMaxStreamBitrateMode(NONE);
		}
	}

	private void processStreamFormat(RuntimeMessage message) {

		// Stream format is offered only for rear IFM-2T-RP1 with a model other than IFM. Only card
		// mode TR-03 has a label, so any other mode is reported as null.
		String rearType = message.getStringParameter(IFM2TConstants.REAR_TYPE.name());
		String cardMode = message.getStringParameter(IFM2TConstants.CARD_MODE.name());
		boolean isStreamFormatAllowed = "IFM-2T-RP1".equals(rearType) && !isGvMatrix(message);
		if (isStreamFormatAllowed) {
			Set<String> streamFormatChoices = new LinkedHashSet<>();
			streamFormatChoices.add(VIDEO_AUDIO_DATA);
			this.listener.streamFormatChoicesChanged(streamFormatChoices);
			this.listener.streamFormatChanged(cardModeFromCard.get(cardMode));
		} else {
			this.listener.streamFormatChoicesChanged(Collections.emptySet());
		}

	}

	private boolean isGvMatrix(RuntimeMessage message) {

		// Reads only the card model in the message, so each unit whose handler calls this must
		// carry CARD_MODEL. The redundancy, stream bitrate, stream format and both choice units
		// do.
		String cardModel = message.getStringParameter(IFM2TConstants.CARD_MODEL.name());
		return "IFM".equals(cardModel);
	}

}
