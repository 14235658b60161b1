/*
 * Fills a chosen range of stream IP and port keys (and, on the receive side, IGMPv3 source IP
 * keys) from a starting value plus an optional per-stream increment, driven by panel keys that
 * this feature owns. init claims the panel keys, publishes their choice lists and defaults, reads
 * the first stream's current addresses and snapshots the settings. requested then handles each
 * user edit and recomputes the impacted count, the ending addresses and the Apply enablement.
 * updated switches between single-path and Path A/Path B stream ranges when the rear type or
 * redundancy mode changes. The ending-address fields double as validity flags through the INVALID
 * marker, which gates both the Apply button and address generation.
 */
package com.gv.card.service.features.bulkaddressing;

import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyUtils;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.bulkaddressing.common.BulkAddresingDictionary;
import com.gv.card.service.features.bulkaddressing.common.BulkAddressingConstants;
import com.gv.card.service.features.bulkaddressing.common.BulkAddressingPersistentData;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.features.guitools.util.RegexTool;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;
import com.miranda.icontrol.service.MTChoice;
import com.miranda.icontrol.service.MTChoiceInfo;
import com.miranda.icontrol.service.MTParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;

/**
 * Bulk Addressing feature handles destination/source streams addresses input by
 * user.
 */
public class BulkAddressingStreamsFeature extends AbstractFeature {

	private static final Logger log = Logger.getLogger(BulkAddressingStreamsFeature.class);
	
	//rear types that support redundant (2022-7) paths
	private final List<String> redundantRearList;
	
	//store/observe/handle Key events (function keys) in this state tracker panel
	private final Key rearTypeKey;
	private final Key st2022ModeRedundancyKey;
	private final Key st2022Mode6HDKey;
	private final Key startStreamKey;
	private final Key endStreamKey;
	private final Key impactedStreamsKey;
	/**
	 * Holds the path label that getStreamKeyIndex uses to pick the offset: Single Path until a
	 * redundant rear with redundancy on offers Path A and Path B.
	 */
	private final Key networkPathKey;
	
	/**
	 * Per-stream target keys, indexed by getStreamKeyIndex rather than by stream ID. The three
	 * IGMPv3 arrays are null for a transmit instance, and that is exactly what makes isRx false.
	 */
	private final Key[] videoStreamIGMPv3Key;
	private final Key[] videoStreamIpKey;
	private final Key[] videoStreamPortKey;
	private final Key[] audioStreamIGMPv3Key;
	private final Key[] audioStreamIpKey;
	private final Key[] audioStreamPortKey;
	private final Key[] metaStreamIGMPv3Key;
	private final Key[] metaStreamIpKey;
	private final Key[] metaStreamPortKey;
	/**
	 * Point at one of the video, audio or metadata families, as chosen by the impacted stream
	 * type. All reads of starting addresses and all generated writes go through these three
	 * arrays.
	 */
	private Key[] selectedStreamIGMPv3Key;
	private Key[] selectedStreamIpKey;
	private Key[] selectedStreamPortKey;

	/**
	 * The three IGMPv3 panel keys are set only when isRx is true and stay null otherwise, so every
	 * use of them is guarded by isRx.
	 */
	private final Key autoIGMPv3IPKey;
	private final Key startIGMPv3IPKey;
	private final Key endIGMPv3IPKey;
	private final Key autoStreamIpKey;
	private final Key startStreamIpKey;
	private final Key endStreamIpKey;
	private final Key autoStreamPortKey;
	private final Key startStreamPortKey;
	private final Key endStreamPortKey;
	private final Key applyStreamsKey;
	private final Key cancelStreamsKey;
	private final Key impactedStreamTypeKey;
	
	/**
	 * Choice lists published as panel infos. Several are rebuilt later: streamRangeInfo and
	 * networkPathInfo when the redundancy state changes.
	 */
	private MTChoice[] streamRangeInfo;
	private MTChoice[] autoIncrementIPInfo;
	private MTChoice[] autoIncrementNoneInfo;
	private MTChoice[] autoIncrementPortInfo;
	private MTChoice[] applyStreamsInfo;
	private MTChoice[]  networkPathInfo;
	private MTChoice[]  impactedStreamTypeInfo;
		
	
	/**
	 * Returned by calculateEndStreamPort for a port above the allowed maximum.
	 */
	private static final int INVALID = -1;
	/**
	 * Stored in the end IGMPv3, end IP and end port fields to mark them invalid. The panel shows a
	 * separate "ERR:..." text, so validity is tracked only through these fields, never through the
	 * displayed value.
	 */
	private static final String INVALID_IP = "INVALID";
	final private String DEFAULT_PORT = "1000";
	
	//start/end mapping to stream ID for single path mode
	private final int STARTING_STREAM_ID_SINGLE_PATH;
	/**
	 * Single-path IDs span the full capacity, and the offset equals the starting ID, so the first
	 * stream maps to index 0.
	 */
	private final int ENDING_STREAM_ID_SINGLE_PATH;
	private final int OFFSET_STARTING_STREAM_SINGLE_PATH;
	//start/end mapping to stream ID for redundant path mode (2022-7)
	private final int STARTING_STREAM_ID_REDUNDANT_PATH;
	/**
	 * Redundant-path IDs span half the capacity, because Path A and Path B each address one half
	 * of the key arrays.
	 */
	private final int ENDING_STREAM_ID_REDUNDANT_PATH;
	private final int OFFSET_STARTING_STREAM_REDUNDANT_PATH_A;
	private final int OFFSET_STARTING_STREAM_REDUNDANT_PATH_B;

	/**
	 * Current user range, in stream IDs. start is kept no greater than end by validateEndPoint and
	 * validateStartPoint.
	 */
	private int streamIDStartPoint;
	private int streamIdEndPoint;

	/**
	 * Starting values are re-read from the stream keys whenever the start stream, path or stream
	 * type changes. Ending values are derived from them together with the impacted count.
	 */
	private String startStreamIP = "0.0.0.0";
	private String endStreamIp = "0.0.0.0";
	
	private String startStreamPort = DEFAULT_PORT;
	private String endStreamPort = DEFAULT_PORT;
	
	private String startIGMPv3IP = "0.0.0.0";
	private String endIGMPv3IP = "0.0.0.0";
	
	private final UiMetadataProvider uiMetadataprovider = new BulkAddresingDictionary();
	/**
	 * Number of streams in the current range (end minus start plus one). It drives the ending IP
	 * and port calculations, so it must be refreshed before updateEndingPointAddresses.
	 */
	private int impactedStreams;
	
	//store state if user choose cancel, or reset state if user choose Apply
	private BulkAddressingPersistentData storedState;
	/**
	 * Must match the labels compared in getOffsetStartingStream. Any other string falls back to
	 * the single-path offset.
	 */
	private String networkPath = "Single Path";
	/**
	 * True only when all three IGMPv3 key arrays were given, which is the receive constructor's
	 * case.
	 */
	private boolean isRx;
	
	/**
	 * Id of the single interest group registered in requestInterests. updated compares event IDs
	 * against it.
	 */
	private static final String MODE_CONFIG_ID = "ModeConfigID";
	
	/**
	 * Receive constructor. It maps stream IDs to array indexes for both path modes and picks the
	 * receive or transmit set of panel keys according to isRx. The key arrays are expected to hold
	 * supportedStreamCapacity entries, indexed from zero.
	 */
	public BulkAddressingStreamsFeature(Function<StateObserver, StateHandler> stateHandler, int startingStreamId, int supportedStreamCapacity, 
			Key[] videoStreamIGMPv3Key, Key[] videoStreamIpKey, Key[] videoStreamPortKey, 
			Key[] audioStreamIGMPv3Key, Key[] audioStreamIpKey, Key[] audioStreamPortKey, 
			Key[] metaStreamIGMPv3Key, Key[] metaStreamIpKey, Key[] metaStreamPortKey, Key impactedStreamTypeKey, Key st2022ModeRedundancyKey, Key st2022Mode6HDKey, Key rearTypeKey, List<String> redundantRearList) {
		super(stateHandler);
		// Rear type strings that allow redundant paths. If this list is null, every mode-change
		// event is rejected in updateNetworkPath.
		this.redundantRearList = redundantRearList;		
		
		this.rearTypeKey = rearTypeKey;
		this.st2022ModeRedundancyKey = st2022ModeRedundancyKey;
		this.st2022Mode6HDKey = st2022Mode6HDKey;
		
		this.videoStreamIGMPv3Key = videoStreamIGMPv3Key;
		this.videoStreamIpKey = videoStreamIpKey;
		this.videoStreamPortKey = videoStreamPortKey;

		this.audioStreamIGMPv3Key = audioStreamIGMPv3Key;
		this.audioStreamIpKey = audioStreamIpKey;
		this.audioStreamPortKey = audioStreamPortKey;
		
		this.metaStreamIGMPv3Key = metaStreamIGMPv3Key;
		this.metaStreamIpKey = metaStreamIpKey;
		this.metaStreamPortKey = metaStreamPortKey;
		
		this.impactedStreamTypeKey = impactedStreamTypeKey;
		
		STARTING_STREAM_ID_SINGLE_PATH = startingStreamId;
		// Example: starting ID 1 and capacity 16 give single-path IDs 1..16, and index = ID - 1
		// covers indexes 0..15.
		ENDING_STREAM_ID_SINGLE_PATH = STARTING_STREAM_ID_SINGLE_PATH + supportedStreamCapacity - 1;
		OFFSET_STARTING_STREAM_SINGLE_PATH = STARTING_STREAM_ID_SINGLE_PATH;
		
		STARTING_STREAM_ID_REDUNDANT_PATH = startingStreamId;
		// With starting ID 1 and capacity 16, redundant IDs are 1..8. An odd capacity loses its
		// last slot to the integer division.
		ENDING_STREAM_ID_REDUNDANT_PATH = STARTING_STREAM_ID_REDUNDANT_PATH + (supportedStreamCapacity / 2) - 1;
		// Path A maps stream 1 to index 0, so it uses the lower half of the arrays.
		OFFSET_STARTING_STREAM_REDUNDANT_PATH_A = STARTING_STREAM_ID_REDUNDANT_PATH;
		// Path B maps the same stream IDs onto the upper half of the key arrays. Starting ID 1
		// with capacity 16 gives an offset of -7, so stream 1 maps to index 8.
		OFFSET_STARTING_STREAM_REDUNDANT_PATH_B = STARTING_STREAM_ID_REDUNDANT_PATH - (supportedStreamCapacity / 2);		
		
		// Start with the full single-path range. updateStreamRangeInfos narrows it when redundancy
		// becomes active.
		streamIDStartPoint = STARTING_STREAM_ID_SINGLE_PATH;
		streamIdEndPoint = ENDING_STREAM_ID_SINGLE_PATH;
		
		// The receive role is inferred from the arrays alone. Passing only some of the IGMPv3
		// arrays yields a transmit instance.
		if(videoStreamIGMPv3Key != null && audioStreamIGMPv3Key != null && metaStreamIGMPv3Key != null) {
			isRx = true;
		} else {
			isRx = false;
		}
		
		//start/end stream ID
		startStreamKey = isRx ? BulkAddressingConstants.BULKADDR_START_RX_STREAM : BulkAddressingConstants.BULKADDR_START_TX_STREAM;
		// Every panel key comes from BulkAddressingConstants in a receive or transmit variant, so
		// two instances of opposite roles never share panel keys.
		endStreamKey = isRx ? BulkAddressingConstants.BULKADDR_END_RX_STREAM : BulkAddressingConstants.BULKADDR_END_TX_STREAM;
		//impacted streams
		impactedStreamsKey = isRx ? BulkAddressingConstants.BULKADDR_IMPACTED_RX_STREAMS : BulkAddressingConstants.BULKADDR_IMPACTED_TX_STREAMS;
		
		//auto increment RX streams IGMPv3
		autoIGMPv3IPKey = isRx ? BulkAddressingConstants.BULKADDR_AUTOINC_RX_STREAM_IGMPV3_IP_ADDRESS : null;			
		//RX streams starting IGMPv3 IP
		startIGMPv3IPKey = isRx ? BulkAddressingConstants.BULKADDR_START_RX_STREAM_IGMPV3_IP_ADDRESS : null;
		//RX streams ending IGMPv3 IP
		endIGMPv3IPKey = isRx ? BulkAddressingConstants.BULKADDR_END_RX_STREAM_IGMPV3_IP_ADDRESS : null;
		//auto increment destination/source IP key (choice)
		autoStreamIpKey = isRx ? BulkAddressingConstants.BULKADDR_AUTOINC_RX_STREAM_IP_ADDRESS : BulkAddressingConstants.BULKADDR_AUTOINC_TX_STREAM_IP_ADDRESS;		
		//destination/source streams starting IP
		startStreamIpKey = isRx ? BulkAddressingConstants.BULKADDR_START_RX_STREAM_IP_ADDRESS : BulkAddressingConstants.BULKADDR_START_TX_STREAM_IP_ADDRESS;
		//streams ending IP
		endStreamIpKey = isRx ? BulkAddressingConstants.BULKADDR_END_RX_STREAM_IP_ADDRESS : BulkAddressingConstants.BULKADDR_END_TX_STREAM_IP_ADDRESS;
		//auto increment destination/source port key (Yes/No)
		autoStreamPortKey = isRx ? BulkAddressingConstants.BULKADDR_AUTOINC_RX_STREAM_PORT : BulkAddressingConstants.BULKADDR_AUTOINC_TX_STREAM_PORT;
		//destination/source streams starting port
		startStreamPortKey = isRx ? BulkAddressingConstants.BULKADDR_START_RX_STREAM_PORT : BulkAddressingConstants.BULKADDR_START_TX_STREAM_PORT;
		//streams ending port
		endStreamPortKey = isRx ? BulkAddressingConstants.BULKADDR_END_RX_STREAM_PORT : BulkAddressingConstants.BULKADDR_END_TX_STREAM_PORT;
		//networkPath (2022-7)
		networkPathKey = isRx ? BulkAddressingConstants.BULKADDR_NETWORK_RX_PATH : BulkAddressingConstants.BULKADDR_NETWORK_TX_PATH;
		//apply
		applyStreamsKey = isRx ? BulkAddressingConstants.BULKADDR_APPLY_RX_STREAMS : BulkAddressingConstants.BULKADDR_APPLY_TX_STREAMS;
		//cancel
		cancelStreamsKey = isRx ? BulkAddressingConstants.BULKADDR_CANCEL_RX_STREAMS : BulkAddressingConstants.BULKADDR_CANCEL_TX_STREAMS;
	}

	/**
	 * Constructor for TX service for generating TX streams (no IGMPv3 for TX).
	 * 
	 * @param stateHandler
	 * @param startingStreamId
	 * @param supportedStreamCapacity
	 * @param videoStreamIpKey
	 * @param videoStreamPortKey
	 * @param audioStreamIpKey
	 * @param audioStreamPortKey
	 * @param metaStreamIpKey
	 * @param metaStreamPortKey
	 * @param impactedStreamTypeKey
	 */
	public BulkAddressingStreamsFeature(Function<StateObserver, StateHandler> stateHandler, int startingStreamId, int supportedStreamCapacity, 
			Key[] videoStreamIpKey, Key[] videoStreamPortKey, 
			Key[] audioStreamIpKey, Key[] audioStreamPortKey, 
			Key[] metaStreamIpKey, Key[] metaStreamPortKey, Key impactedStreamTypeKey, Key st2022ModeRedundancyKey, Key st2022Mode6HDKey, Key rearTypeKey, List<String> redundantRearList) {
		// Transmit constructor. Nulls for the IGMPv3 arrays make isRx false, which also leaves the
		// IGMPv3 panel keys null.
		this(stateHandler, startingStreamId, supportedStreamCapacity, 
			null, videoStreamIpKey, videoStreamPortKey, 
			null, audioStreamIpKey, audioStreamPortKey, 
			null, metaStreamIpKey, metaStreamPortKey, impactedStreamTypeKey, st2022ModeRedundancyKey, st2022Mode6HDKey, rearTypeKey, redundantRearList);
	}	

	
	@Override
	public String getInfo() {
		return "BulkAddresingStreamsFeature";
	}

	@Override
	public void init() {
		// The order matters. Ownership is claimed before anything is published. The choice arrays
		// exist before they are published. The selected key arrays are set before the starting
		// addresses read from them. The auto-increment defaults are published before the end
		// calculations read them back. The impacted count is computed before the ending addresses.
		// The final two calls take the first snapshot used by Cancel.
		requestOwnerships();
		createInfos();
		publishParamInfos();
		initSelectedStreams();
		publishInitialValues();
		requestInterests();
		updateNumberOfImpactedStreams();
		updateStartingPointAddresses();
		updateEndingPointAddresses();
		updateApplyKeyInfo();
		storeStreamsState();
		storeNetworkPathState();
	}
	
	/**
	 * Selects the video stream keys as the initial RX/TX stream selection.
	 */
	private void initSelectedStreams() {
		// Matches the "Video" default published in publishInitialValues and assumed by
		// getImpactedStreamType.
		selectedStreamIGMPv3Key = videoStreamIGMPv3Key;
		selectedStreamIpKey = videoStreamIpKey;
		selectedStreamPortKey = videoStreamPortKey;
	}

	/**
	 * Creates the snapshot lazily, so either store method may run first. It records only the path
	 * label.
	 */
	private void storeNetworkPathState() {
		if(storedState == null) {
			storedState = new BulkAddressingPersistentData();
		}
		storedState.setNetworkPath(networkPath);		
	}	
	/**
	 * Enable APPLY button or disable depending if the settings are valid or not.
	 */
	private void updateApplyKeyInfo() {
		// The Apply key is re-enabled or disabled after every edit, based on the INVALID markers
		// left by the end calculations.
		final boolean isEnabled = validateSettings();
		updateApplyKeyInfo(isEnabled, applyStreamsKey);
	}
	
	/**
	 * Reads the currently published Apply info, flips both its choice-info active flag and the
	 * parameter's enabled flag, then republishes it under the info key. The info must already have
	 * been published, otherwise param is null.
	 */
	private void updateApplyKeyInfo(final boolean isEnabled, final Key applyKey) {
		final MTParameter param = (MTParameter) getStateHandler().get(applyKey.info());
		final MTChoiceInfo choiceInfo = (MTChoiceInfo)param.getValue();
		choiceInfo.isActive = isEnabled;
		param.setEnabled(isEnabled);
		final RuntimeMessage message = new RuntimeMessage();
		message.addParameter(applyKey.info(), param);
		getStateHandler().set(message);
		if(log.isDebugEnabled()) {
			log.debug("[updateApplyKeyInfo] executed, keyInfo="+applyKey.info()+" isEnabled="+isEnabled);			
		}
	}
	
	/**
	 * @return true if there are no IGMPv3/IP/Port validation errors
	 */
	private boolean validateSettings() {		
		// The IGMPv3 end is checked only for receive, because it stays at its default for
		// transmit. The port field reuses the IP marker string.
		return (!isRx || !endIGMPv3IP.equals(INVALID_IP)) 
								&& !endStreamIp.equals(INVALID_IP) 
								&& !endStreamPort.equals(INVALID_IP) ;								
	}
	/**
	 * Creates the choices info for selecting stream range, IP octets, port auto-increment, and APPLY.
	 */
	private void createInfos() { 
		//create "choice" info for combo box
		//support user choices within the stream ID range
		final int numberOfStreams = ENDING_STREAM_ID_SINGLE_PATH  - STARTING_STREAM_ID_SINGLE_PATH + 1;
		// The initial range is always the single-path one. Redundant ranges are published later,
		// by updateStreamRangeInfos.
		this.streamRangeInfo = BulkaAddressingUtility.createRangeChoiceInfo(STARTING_STREAM_ID_SINGLE_PATH, 
																			numberOfStreams);
		//support user choices for each IP octet
		List<String> choices = Arrays.asList(
			uiMetadataprovider.getValue("None", "None"),
			uiMetadataprovider.getValue("1st Octet", "1st Octet"), 
			uiMetadataprovider.getValue("2nd Octet", "2nd Octet"), 
			uiMetadataprovider.getValue("3rd Octet", "3rd Octet"),
			uiMetadataprovider.getValue("4th Octet", "4th Octet"));
		// The order of these labels fixes the indexes used elsewhere: 0 is None and 4 is the 4th
		// octet, as publishInitialValues relies on.
		this.autoIncrementIPInfo = BulkaAddressingUtility.createListChoiceInfo(choices);
		//support user choices for setting port increment to Yes/No 
		choices = Arrays.asList(
			uiMetadataprovider.getValue("No", "No"), 
			uiMetadataprovider.getValue("Yes", "Yes")); 
		// Index 0 is "No", and it is the published default.
		this.autoIncrementPortInfo = BulkaAddressingUtility.createListChoiceInfo(choices);
		choices = Arrays.asList(
			uiMetadataprovider.getValue("None", "None")); 
		this.autoIncrementNoneInfo = BulkaAddressingUtility.createListChoiceInfo(choices);
		choices = Arrays.asList(
				uiMetadataprovider.getValue("Yes", "Yes")); 
		// Apply and the initial network path each offer a single choice.
		this.applyStreamsInfo = BulkaAddressingUtility.createListChoiceInfo(choices);
		choices = Arrays.asList(
				uiMetadataprovider.getValue("Single Path", "Single Path")); 
		this.networkPathInfo = BulkaAddressingUtility.createListChoiceInfo(choices);
		choices = Arrays.asList(
				uiMetadataprovider.getValue("Video", "Video"), 
				uiMetadataprovider.getValue("Audio", "Audio"),
				uiMetadataprovider.getValue("Metadata", "Metadata")); 
		// These labels must match the cases in updateSelectedStreams, which ignores any other
		// value.
		this.impactedStreamTypeInfo = BulkaAddressingUtility.createListChoiceInfo(choices);
	}
	
	private void requestOwnerships() {
		final List<String> paramList = new ArrayList<>();		
//rx/tx	
		paramList.add(startStreamKey.name());
		// Start, end and impacted-stream keys are owned in both roles.
		paramList.add(endStreamKey.name());		
		paramList.add(impactedStreamsKey.name());
		
		paramList.add(autoStreamIpKey.name());
		paramList.add(startStreamIpKey.name());
		paramList.add(endStreamIpKey.name());
		paramList.add(autoStreamPortKey.name());
		paramList.add(startStreamPortKey.name());
		paramList.add(endStreamPortKey.name());
//rx only		
		if (isRx) {
			// The IGMPv3 panel keys exist only for receive, so they are added only then.
			paramList.add(autoIGMPv3IPKey.name());
			paramList.add(startIGMPv3IPKey.name());
			paramList.add(endIGMPv3IPKey.name());
		}
//rx/tx		
		paramList.add(applyStreamsKey.name());
		paramList.add(cancelStreamsKey.name());
		paramList.add(networkPathKey.name());
		paramList.add(impactedStreamTypeKey.name());
		// Each value key gets its own ownership request with FORCE_SET.
		paramList.forEach(keyName -> 
				getStateHandler().requestOwnership(Collections.singleton(new UnitOfWork(keyName)), StateHandler.PushStrategyType.FORCE_SET));
		// The matching info keys are derived through KeyUtils and claimed together as one
		// "ownedInfos" unit of work.
		final List<String> infoList = paramList.stream()
						.map(keyName -> KeyUtils.getInfoKey(keyName))
						.collect(Collectors.toList());
		getStateHandler().requestOwnership(Collections.singleton(new UnitOfWork("ownedInfos", infoList)), StateHandler.PushStrategyType.FORCE_SET);		
	}

	/**
	 * Publishes the ranges for impacted streams and IP octets also the choice prompt for APPLY.
	 */
	private void publishParamInfos() {
		// Builds one message holding every choice descriptor, keyed by each panel key's info name,
		// and publishes it in a single set.
		final RuntimeMessage message = new RuntimeMessage();
		MTChoiceInfo choiceInfo = new MTChoiceInfo("2022-7 Network");
		choiceInfo.choices = this.networkPathInfo;
		message.addParameter(networkPathKey.info(), new MTParameter(choiceInfo, 22, true, 2));		
		choiceInfo = new MTChoiceInfo("Impacted Streams");
		choiceInfo.choices = this.impactedStreamTypeInfo;
		message.addParameter(impactedStreamTypeKey.info(), new MTParameter(choiceInfo, 22, true, 2));
		choiceInfo = new MTChoiceInfo("Stream");
		choiceInfo.choices = this.streamRangeInfo;
		// Start and end share the same streamRangeInfo array but get separate MTChoiceInfo
		// wrappers.
		message.addParameter(startStreamKey.info(), new MTParameter(choiceInfo, 22, true, 2));
		choiceInfo = new MTChoiceInfo("Stream");
		choiceInfo.choices = this.streamRangeInfo;
		message.addParameter(endStreamKey.info(), new MTParameter(choiceInfo, 22, true, 2));
		if (isRx) {
			choiceInfo = new MTChoiceInfo("IGMPv3 Source (RX)");
			choiceInfo.choices = this.autoIncrementIPInfo;
			message.addParameter(autoIGMPv3IPKey.info(), new MTParameter(choiceInfo, 22, true, 2));
		}
		// The shared octet list serves both the stream IP and the IGMPv3 auto-increment choices.
		// Only the prompt text differs by role.
		choiceInfo = new MTChoiceInfo(isRx ? "Source Address (RX)" : "Destination Address (TX)");
		choiceInfo.choices = this.autoIncrementIPInfo;
		message.addParameter(autoStreamIpKey.info(), new MTParameter(choiceInfo, 22, true, 2));
		choiceInfo = new MTChoiceInfo(isRx ? "Source Port (RX)" : "Destination Port (TX)");
		choiceInfo.choices = this.autoIncrementPortInfo;
		message.addParameter(autoStreamPortKey.info(), new MTParameter(choiceInfo, 22, true, 2));
		choiceInfo = new MTChoiceInfo("Apply");
		choiceInfo.choices = this.applyStreamsInfo;
		message.addParameter(applyStreamsKey.info(), new MTParameter(choiceInfo, 22, true, 2));	
		getStateHandler().set(message);
	}

	/**
	 * Publishes first available values for impacted streams and IP octets.
	 */
	private void publishInitialValues() {
		// Publishes the default value for each panel key in one message. Defaults are the first
		// path, the full stream range, the 4th octet increment for IP, no port increment and the
		// Video type.
		final RuntimeMessage message = new RuntimeMessage();	
		message.addParameter(networkPathKey.name(), networkPathInfo[0].label);
		message.addParameter(startStreamKey.name(), streamRangeInfo[0].label);
		// The last label of the range list, so the initial selection covers every stream.
		message.addParameter(endStreamKey.name(), streamRangeInfo[streamRangeInfo.length-1].label);
		if (isRx) {
			// Index 4 is "4th Octet" in the list built by createInfos.
			message.addParameter(autoIGMPv3IPKey.name(), autoIncrementIPInfo[4].label); // choose  4th octet only
			// Before updateStartingPointAddresses runs, these are the zero-address and port 1000
			// field defaults.
			message.addParameter(startIGMPv3IPKey.name(), startIGMPv3IP);
			message.addParameter(endIGMPv3IPKey.name(), endIGMPv3IP);
		}
		message.addParameter(autoStreamIpKey.name(), autoIncrementIPInfo[4].label);
		message.addParameter(startStreamIpKey.name(), startStreamIP);
		message.addParameter(endStreamIpKey.name(), endStreamIp);
		// The "No" label of the port choices. calculateEndStreamPort only treats "Yes" as enabled,
		// so port increment starts out off.
		message.addParameter(autoStreamPortKey.name(), autoIncrementPortInfo[0].label);
		message.addParameter(startStreamPortKey.name(), startStreamPort);
		message.addParameter(endStreamPortKey.name(), endStreamPort);
		// Index 0 is "Video", which matches the arrays chosen by initSelectedStreams.
		message.addParameter(impactedStreamTypeKey.name(), impactedStreamTypeInfo[0].label);
		getStateHandler().set(message);		
	}
	
	private void requestInterests(){
		final Set<UnitOfWork> interests = new HashSet<>();
//requests for change of ST2022 config mode		
		List<String> modeConfigKeys = Arrays.asList(rearTypeKey.name(), st2022ModeRedundancyKey.name(), st2022Mode6HDKey.name());
		interests.add(new UnitOfWork(MODE_CONFIG_ID, modeConfigKeys));
		getStateHandler().addInterests(interests);
	}
	
	@Override
	public void updated(final StateChangeEvent event) {
		if(log.isDebugEnabled()) {
			log.debug("[updated] " + event.getId() + " " + event.getState().toDetailedString());
		}
//store/observe/handle Key events (function keys) in this state tracker panel				
		final String keyName = event.getId();
		// Only the mode-config group is handled. Changes to owned panel keys come through
		// requested instead.
		if(MODE_CONFIG_ID.equals(keyName)) {
			updateNetworkPath(event);
		}		
	}
	
	/**
	 * Redundancy is active only when the event carries a rear type listed in redundantRearList and
	 * the redundancy flag is true. A key missing from the event counts as false.
	 */
	private void updateNetworkPath(final StateChangeEvent event) {
		final RuntimeMessage state = event.getState();		
		final List<String> keyNames = state.getParamNames();
		// A null rear list or null parameter list skips the update and only logs an error, leaving
		// the current path and range in place.
		if(redundantRearList != null && keyNames != null) {
			final boolean isRedundancyRear = isRedundantRear(state, keyNames);
			final boolean isRedundancyMode = getRedundancyMode(state, keyNames);
			final boolean isRedundancyActive = isRedundancyRear && isRedundancyMode;
			//do not predict 6HD mode
			updateNetworkPathInfos(isRedundancyActive);
			updateStreamRangeInfos(isRedundancyActive);
		} else {
			log.error("[updateNetworkPath] null input parameters");
		}
	}

	/**
	 * @param isRedundancyActive
	 */
	private void updateStreamRangeInfos(final boolean isRedundancyActive) {		
		// Replaces the stream choices with the range for the new mode, then resets the selection
		// to that full range. Example: capacity 16 from ID 1 gives choices 1..8 under redundancy
		// and 1..16 otherwise.
		final RuntimeMessage message = new RuntimeMessage();
		final int startingStream = isRedundancyActive ? STARTING_STREAM_ID_REDUNDANT_PATH : STARTING_STREAM_ID_SINGLE_PATH;
		final int endingStream = isRedundancyActive ? ENDING_STREAM_ID_REDUNDANT_PATH : ENDING_STREAM_ID_SINGLE_PATH;
		final int numberOfStreams = endingStream - startingStream  + 1;		
		this.streamRangeInfo = BulkaAddressingUtility.createRangeChoiceInfo(startingStream, numberOfStreams);
		MTChoiceInfo choiceInfo = new MTChoiceInfo("Stream");
		choiceInfo.choices = this.streamRangeInfo;
		message.addParameter(startStreamKey.info(), new MTParameter(choiceInfo, 22, true, 2));	
		choiceInfo = new MTChoiceInfo("Stream");
		choiceInfo.choices = this.streamRangeInfo;
		message.addParameter(endStreamKey.info(), new MTParameter(choiceInfo, 22, true, 2));
		
		// The fields are set before the address refreshes below, which index the key arrays from
		// streamIDStartPoint.
		streamIDStartPoint = startingStream;
		streamIdEndPoint = endingStream;
		
		message.addParameter(startStreamKey.name(), streamRangeInfo[0].label);
		message.addParameter(endStreamKey.name(), streamRangeInfo[streamRangeInfo.length-1].label);			
		getStateHandler().set(message);
		updateStartingPointAddresses();
		// The impacted count is updated before the ending addresses, which are derived from it.
		updateNumberOfImpactedStreams();
		updateEndingPointAddresses();
		// Resets the Cancel snapshot to the new range, so Cancel cannot restore a range from the
		// other mode.
		storeStreamsState();
	}

	/**
	 * @param isRedundancyActive
	 */
	private void updateNetworkPathInfos(final boolean isRedundancyActive) {
		// Offers "Path A" and "Path B" under redundancy and "Single Path" otherwise, and always
		// selects the first choice.
		final RuntimeMessage message = new RuntimeMessage();
		//support user choices for each redundancy path mode 
		List<String> choices = Collections.emptyList();
		if(isRedundancyActive) {
			choices = Arrays.asList(
				uiMetadataprovider.getValue("Path A", "Path A"), 
				uiMetadataprovider.getValue("Path B", "Path B")); 
		} else {
			choices = Arrays.asList(
				uiMetadataprovider.getValue("Single Path", "Single Path"));
		}
		this.networkPathInfo = BulkaAddressingUtility.createListChoiceInfo(choices);
		MTChoiceInfo choiceInfo = new MTChoiceInfo("2022-7 Network");
		choiceInfo.choices = this.networkPathInfo;
		message.addParameter(networkPathKey.info(), new MTParameter(choiceInfo, 22, true, 2));
		
		// The stored label is what getOffsetStartingStream switches on, so it must equal one of
		// the literal case labels.
		this.networkPath = networkPathInfo[0].label;
		
		message.addParameter(networkPathKey.name(), this.networkPath);
		getStateHandler().set(message);
		// Updates only the path in the Cancel snapshot. The range part is refreshed by
		// storeStreamsState in updateStreamRangeInfos.
		storeNetworkPathState();
	}

	/**
	 * Recomputes every ending field from the current starting values and impactedStreams, and sets
	 * or clears the INVALID markers that gate Apply.
	 */
	private void updateEndingPointAddresses() {
		if(isRx) {
			updateEndIGMPv3IP();
		}
		updateEndStreamIp();
		updateEndStreamPort();		
	}

	/**
	 * Returns false unless the event carries the redundancy key.
	 */
	private boolean getRedundancyMode(final RuntimeMessage state, final List<String> keyNames) {
		boolean isRedundancyOn = false; //default		
		if(keyNames.contains(st2022ModeRedundancyKey.name())) {
			isRedundancyOn = state.getBooleanParameter(st2022ModeRedundancyKey.name());
		}
		return isRedundancyOn;	
	}
	
	/**
	 * Same pattern for the 6HD flag: false unless the event carries that key.
	 */
	private boolean get6HDMode(final RuntimeMessage state, final List<String> keyNames) {
		boolean is6HDMode = false; //default		
		if(keyNames.contains(st2022Mode6HDKey.name())) {
			is6HDMode = state.getBooleanParameter(st2022Mode6HDKey.name());
		}
		return is6HDMode;
	}
	
	/**
	 * True only when the event carries the rear type key and its string value is listed in
	 * redundantRearList.
	 */
	private boolean isRedundantRear(final RuntimeMessage state, final List<String> keyNames) {
		boolean isRedundant = false; //default
		if(keyNames.contains(rearTypeKey.name())) {
			final String rearType = state.getStringParameter(rearTypeKey.name());
			if(redundantRearList.contains(rearType)) {
				isRedundant = true;
			}
		}
		return isRedundant;
	}
	
	@Override
	public void requested(final StateChangeEvent event) {
		final String id = event.getId();
		final RuntimeMessage state = event.getState();
		if(log.isDebugEnabled()) {
			log.debug("[requested] " + id + " " + event.getState().getParameter(id).toString());
		}
		//start/end ...		
		if(id.equals(startStreamKey.name())) {
			// The choice label is parsed as the stream ID, so range labels must be decimal
			// numbers.
			this.streamIDStartPoint = Integer.valueOf(state.getStringParameter(id));
			// If the new start passes the end, the end is moved up to it. Example: range 3..5 with
			// start set to 7 becomes 7..7, one stream.
			this.streamIdEndPoint = validateEndPoint(this.streamIDStartPoint, this.streamIdEndPoint,endStreamKey);
			// A new start stream means new starting addresses to read from its keys.
			updateStartingPointAddresses();
		}
		if(id.equals(endStreamKey.name())) {
			this.streamIdEndPoint = Integer.valueOf(state.getStringParameter(id));
			final int previousStartPoint = this.streamIDStartPoint;
			// If the new end is below the start, the start is pulled down to it. Example: range
			// 4..6 with end set to 2 becomes 2..2.
			this.streamIDStartPoint = validateStartPoint(this.streamIDStartPoint, this.streamIdEndPoint,startStreamKey);
			// A start pulled down to the end is a new start stream, whose addresses are re-read.
			if(this.streamIDStartPoint != previousStartPoint) {
				updateStartingPointAddresses();
			}
		}
		//user provides IP address
		if(id.equals(startStreamIpKey.name())) {
			// Typed starting values are stored as given. Their endings are recomputed by the
			// shared tail of this method.
			this.startStreamIP = state.getStringParameter(id);
		}
		//user provides destination/source port address increment
		if(id.equals(startStreamPortKey.name())) {
			this.startStreamPort = state.getStringParameter(id);
		}
		
		if(isRx && id.equals(startIGMPv3IPKey.name())) {
			this.startIGMPv3IP = state.getStringParameter(id);
		}
		if(id.equals(networkPathKey.name())) {
			this.networkPath = state.getStringParameter(id);
			// A path change moves the key offset, so the starting addresses are read again from
			// the other half of the arrays.
			updateStartingPointAddresses();
		}
		if(id.equals(impactedStreamTypeKey.name())) {
			// Switches the target key family, then reads that family's current starting values.
			updateSelectedStreams(state.getStringParameter(id));
			updateStartingPointAddresses();
		}
		if(id.equals(applyStreamsKey.name())) {
			doApply();
		}
		if(id.equals(cancelStreamsKey.name())) {
			doCancelStreams();
		}
		// Echoes the requested value so it becomes the published value. For Cancel and Apply this
		// runs after the action.
		getStateHandler().set(new RuntimeMessage(id, state.getParameter(id)));
		// The count comes before the ending addresses, whose calculations depend on it.
		updateNumberOfImpactedStreams();
		updateEndingPointAddresses();
		updateApplyKeyInfo();
	}

	private void updateSelectedStreams(final String streamType) {
		// An unrecognized type leaves the current selection unchanged. For transmit the IGMPv3
		// selection is always null and is never read.
		switch(streamType) {
			case "Video" : {
				selectedStreamIGMPv3Key = videoStreamIGMPv3Key;
				selectedStreamIpKey = videoStreamIpKey; 
				selectedStreamPortKey = videoStreamPortKey;
				break;
			}
			case "Audio" : {
				selectedStreamIGMPv3Key = audioStreamIGMPv3Key;
				selectedStreamIpKey = audioStreamIpKey; 
				selectedStreamPortKey = audioStreamPortKey;
				break;
			}
			case "Metadata" : {
				selectedStreamIGMPv3Key = metaStreamIGMPv3Key;
				selectedStreamIpKey = metaStreamIpKey; 
				selectedStreamPortKey = metaStreamPortKey;
				break;
			}
		}
	}

	/**
	 * Restores the range, path, stream type and auto-increment choices from the last snapshot. The
	 * starting IP and port values are not in the snapshot, so they are re-read from the target
	 * keys instead. Without a snapshot nothing changes.
	 */
	private void doCancelStreams() {
		log.debug("[doCancelStreams] applying storedState");
		if(storedState != null) {	
			streamIDStartPoint = storedState.getRangeStreamStartPoint();
			streamIdEndPoint = storedState.getRangeStreamEndPoint();			
			networkPath = storedState.getNetworkPath();
			// The selected key arrays must be switched before updateStartingPointAddresses reads
			// through them.
			updateSelectedStreams(storedState.getImpactedStreamType());
			final RuntimeMessage message = new RuntimeMessage();
			message.addParameter(networkPathKey.name(), networkPath);
			message.addParameter(startStreamKey.name(), String.valueOf(streamIDStartPoint));
			message.addParameter(endStreamKey.name(), String.valueOf(streamIdEndPoint));
			if (isRx) {
				message.addParameter(autoIGMPv3IPKey.name(), storedState.getAutoStreamIGMPv3());
			}
			message.addParameter(autoStreamIpKey.name(), storedState.getAutoStreamIP());
			message.addParameter(autoStreamPortKey.name(), storedState.getAutoStreamPort());
			message.addParameter(impactedStreamTypeKey.name(), storedState.getImpactedStreamType());
			getStateHandler().set(message);
			// The count is refreshed before the ending addresses, as in requested.
			updateNumberOfImpactedStreams();
			updateStartingPointAddresses();
			updateEndingPointAddresses();
		}
	}

	/**
	 * Writes the addresses and then makes the current settings the new Cancel baseline. The
	 * snapshot is taken even when generation aborts on an invalid ending.
	 */
	private void doApply() {
		generateAddresses();
		storeStreamsState();
		storeNetworkPathState();
	}
	
	/**
	 * Records the range and the auto-increment choices as currently published, read back through
	 * the state handler. getAutoIncrementRank and getImpactedStreamType fill in None and Video for
	 * missing values.
	 */
	private void storeStreamsState() {
		if(storedState == null) {
			storedState = new BulkAddressingPersistentData();
		}
		storedState.setRangeStreamStartPoint(streamIDStartPoint);
		storedState.setRangeStreamEndPoint(streamIdEndPoint);
		if (isRx) {
			storedState.setAutoStreamIGMPv3(getAutoIncrementRank(autoIGMPv3IPKey));
		}
		storedState.setAutoStreamIP(getAutoIncrementRank(autoStreamIpKey));
		storedState.setAutoStreamPort(getAutoIncrementRank(autoStreamPortKey));
		storedState.setImpactedStreamType(getImpactedStreamType(impactedStreamTypeKey));
	}
	
	/**
	 * Generates IP and Port addresses based on auto-increment.
	 */
	private void generateAddresses() {
		// Repeats the Apply-enable check, so an invalid ending never produces a partial write.
		if((isRx && endIGMPv3IP.equals(INVALID_IP)) || endStreamIp.equals(INVALID_IP) || endStreamPort.equals(INVALID_IP)) {
			log.error("[generateAddresses] not executed because Stream address ending Point is invalid");
			return;
		}
		final RuntimeMessage message = new RuntimeMessage(); 
		// Both ends are converted to array indexes with the same path offset. Example: Path B with
		// ID 1 and capacity 16 turns IDs 2..4 into indexes 9..11.
		final int startKeyIndex = getStreamKeyIndex(this.streamIDStartPoint, this.networkPath);
		final int endKeyIndex = getStreamKeyIndex(this.streamIdEndPoint, this.networkPath);

//====== generate IGMPv3
		if(isRx) {
			// All three generators add to one message, so every address is published in a single
			// set.
			generateIgmpAddresses(message, startKeyIndex, endKeyIndex);
		}	

//====== generate stream IP
		generateIpAddresses(message, startKeyIndex, endKeyIndex);
		
//====== generate stream port
		generatePortAddresses(message, startKeyIndex, endKeyIndex);
				
		getStateHandler().set(message);
	}
	
	private void generatePortAddresses(final RuntimeMessage message, final int startKeyIndex, final int endKeyIndex) {
		// An empty map, which happens when the end port is invalid, writes no port keys.
		final LinkedHashMap<Integer, Integer> ports = generatePorts(Integer.parseInt(startStreamPort), autoStreamPortKey, startKeyIndex, endKeyIndex);
		if(!ports.isEmpty()) {
			ports.forEach((k, v) -> {
				if(log.isDebugEnabled()) {
					log.debug("Port key:" + selectedStreamPortKey[k].name() + " value:" + v);
				}
				message.addParameter(selectedStreamPortKey[k].name(), v);						
			});
		}		
	}

	private void generateIpAddresses(final RuntimeMessage message, final int startKeyIndex, final int endKeyIndex) {
		// Maps each key index to an address list and publishes it under the selected IP key for
		// that index.
		final LinkedHashMap<Integer, List<Number>>  ipList = generateIPStreamAddress(autoStreamIpKey, startStreamIP, startKeyIndex, endKeyIndex);
		if(!ipList.isEmpty()) {
			ipList.forEach((key, ip) -> {
				if(log.isDebugEnabled()) {
					log.debug("IP key:" + selectedStreamIpKey[key].name() + " IP:" + ip);
				}
				message.addParameter(selectedStreamIpKey[key].name(), ip);						
			});				
		}		
	}

	private void generateIgmpAddresses(final RuntimeMessage message, final int startKeyIndex, final int endKeyIndex) {
		// Same as the stream IP pass, but uses the IGMPv3 auto choice, the IGMPv3 start address
		// and the IGMPv3 target keys.
		final LinkedHashMap<Integer, List<Number>>  igmpv3IPList = generateIPStreamAddress(autoIGMPv3IPKey, startIGMPv3IP, startKeyIndex, endKeyIndex);
		if(!igmpv3IPList.isEmpty()) {
			igmpv3IPList.forEach((key, ip) -> {
				if(log.isDebugEnabled()) {
					log.debug("IGMPv3 IP key:" + selectedStreamIGMPv3Key[key].name() + " IP:" + ip);
				}
				message.addParameter(selectedStreamIGMPv3Key[key].name(), ip);	
			});				
		}		
	}
	
	private LinkedHashMap<Integer, List<Number>> generateIPStreamAddress(final Key autoKey, final String startIP, final int startKeyIndex, final int endKeyIndex) {
		final List<Number> ipAsList = BulkaAddressingUtility.getIpAddressAsList(startIP);
		String autoIncrementRank = getAutoIncrementRank (autoKey);
		final int octetIndex = BulkaAddressingUtility.getIPOctetRank(autoIncrementRank);
		// A negative octet rank is only possible for None, and that branch never uses octetValue.
		Integer octetValue = (octetIndex>=0) ? ((Integer) ipAsList.get(octetIndex)) : 0 ;
		final LinkedHashMap<Integer, List<Number>> ipMap = new LinkedHashMap<>();
		for(int streamKeyIdx = startKeyIndex; streamKeyIdx <= endKeyIndex; streamKeyIdx++) {
			// A fresh copy per stream, so setting the octet does not change the base list or
			// earlier entries.
			List<Number> newIP = ipAsList.stream().collect(Collectors.toList());
			if(autoIncrementRank.equals("None")) {
				// A zero start address yields the shared IP_ZERO constant for every stream.
				if(isIPZero(startIP)) {
					newIP = BulkAddressingConstants.IP_ZERO;
				} else {
					newIP = ipAsList;					
				}
			} else {
				newIP.set(octetIndex, octetValue);			
				octetValue ++;
			}
			ipMap.put(streamKeyIdx, newIP);
		}		
		return ipMap;	
	}
	
	/**
	 * @return ports mapped to keys for generating streams ports.
	 */
	private LinkedHashMap<Integer, Integer> generatePorts(final int startPort, final Key autoKey, final int startKeyIndex, final int endKeyIndex) {
		int port = startPort;
		final LinkedHashMap<Integer, Integer> portsMap = new LinkedHashMap<>();
		// The stream count comes from the index span, which equals the ID span since both ends
		// share one offset.
		final int totalStreams = endKeyIndex - startKeyIndex + 1;
		final int endPort = calculateEndStreamPort(autoKey, port, totalStreams);				
		final int portRange = endPort - port;
		if(endPort != INVALID) { 
			for(int portKeyIdx = startKeyIndex; portKeyIdx <= endKeyIndex; portKeyIdx++) {
				// A zero range (increment off, or a single stream) repeats startPort. Otherwise
				// the post-increment hands out startPort, startPort+1, and so on.
				portsMap.put(portKeyIdx, (portRange == 0) ? port : port++);								
			}		
		}
		return portsMap;
	}
		
	/**
	 * Checks if stream start point is not bigger than the stream end point, and do correction if necessary. 
	 */
	private int validateEndPoint(final int start, final int end, final Key endKey) {		
		// If the start passes the end, the corrected end is published and returned, so the panel
		// and the field stay in step.
		if(start > end) {
			final RuntimeMessage message = new RuntimeMessage();
			message.addParameter(endKey.name(), String.valueOf(start));
			getStateHandler().set(message);
			return start;
		} else {
			return end;			
		}		
	}
	
	/**
	 * Checks if stream start point is not bigger than the stream end point, and do correction if necessary. 
	 */
	private int validateStartPoint(final int start, final int end, final Key startKey) {
		// Mirror of validateEndPoint: the start is pulled down to the end and published.
		if(start > end) {
			final RuntimeMessage message = new RuntimeMessage();
			message.addParameter(startKey.name(), String.valueOf(end));
			getStateHandler().set(message);
			return end;
		} else {
			return start;			
		}		
	}
	
	/**
	 * Update impacted streams number and store internally. 
	 */
	private void updateNumberOfImpactedStreams() {
		// Example: range 3..7 gives 5. The value is published as text to the impacted-streams key.
		impactedStreams = streamIdEndPoint - streamIDStartPoint + 1;
		getStateHandler().set(new RuntimeMessage(impactedStreamsKey.name(), String.valueOf(impactedStreams)));
	}	

	/**
	 * Reads the current addresses of the range's first stream in the selected family. The ending
	 * fields are derived from these.
	 */
	private void updateStartingPointAddresses() {		
		if(isRx) {
			updateStartIGMPv3IP();
		}
		updateStartStreamIp();
		updateStartStreamPort();	
	}
	
	private void updateStartIGMPv3IP() {		
		// Reads the value currently held by the start stream's IGMPv3 key. If it is null, the
		// previous startIGMPv3IP and panel value are kept.
		final int keyIndex = getStreamKeyIndex(streamIDStartPoint, this.networkPath);
		final List<Number> ipAsList = (List<Number>) getStateHandler().get(selectedStreamIGMPv3Key[keyIndex].name());
		if(ipAsList != null) {
			startIGMPv3IP = BulkaAddressingUtility.getIPAddressAsString(ipAsList);
			if(log.isDebugEnabled()) {
				log.debug("[updateStartIGMPv3IP] " + selectedStreamIGMPv3Key[keyIndex].name() + " " + startIGMPv3IP);
			}
			getStateHandler().set(new RuntimeMessage(startIGMPv3IPKey.name(), startIGMPv3IP));
		}
	}

	/**
	 * Gets the starting stream IP from open namespace and update GUI. 
	 */
	private void updateStartStreamIp() {		
		final int keyIndex = getStreamKeyIndex(streamIDStartPoint, this.networkPath);
		// The key value is expected to be a list of octet numbers, which is converted to dotted
		// text for the panel field.
		final List<Number> ipAsList = (List<Number>) getStateHandler().get(selectedStreamIpKey[keyIndex].name());
		if(ipAsList != null) {
			startStreamIP = BulkaAddressingUtility.getIPAddressAsString(ipAsList);
			if(log.isDebugEnabled()) {
				log.debug("[updateStartStreamIp] " + selectedStreamIpKey[keyIndex].name() + " " + startStreamIP);
			}
			getStateHandler().set(new RuntimeMessage(startStreamIpKey.name(), startStreamIP));
		}	
	}
	
	/**
	 * Gets the starting stream port from open namespace and update GUI. 
	 */
	private void updateStartStreamPort() {		
		final int keyIndex = getStreamKeyIndex(streamIDStartPoint, this.networkPath);
		// The stored port is an Integer. If it is missing, the previous starting port is kept.
		final Integer startPort = (Integer) getStateHandler().get(selectedStreamPortKey[keyIndex].name());
		if(startPort != null) {
			startStreamPort = Integer.toString(startPort);
			if(log.isDebugEnabled()) {
				log.debug("[updateStartStreamPort] " + selectedStreamPortKey[keyIndex].name() + " " + startStreamPort);
			}
			getStateHandler().set(new RuntimeMessage(startStreamPortKey.name(), startStreamPort));
		}	
	}
	
	/**
	 * Calculates the ending stream port and update GUI. 
	 */
	private void updateEndStreamPort() {		
		//if automatic port selection is on, the ending port is based on the starting port and number of streams
		final int endingPoint = calculateEndStreamPort(autoStreamPortKey, Integer.parseInt(startStreamPort), impactedStreams);		
		// Overflow sets the INVALID marker, which disables Apply and blocks generation, while the
		// panel shows an error text.
		if(endingPoint == INVALID) {
			endStreamPort = INVALID_IP;
			getStateHandler().set(new RuntimeMessage(endStreamPortKey.name(), "ERR:port overflow"));
		} else {
			endStreamPort = Integer.toString(endingPoint);
			getStateHandler().set(new RuntimeMessage(endStreamPortKey.name(), endStreamPort));
		}		
	}

	/**
	 * @return ending port. returns INVALID if port overflow.
	 */
	private int calculateEndStreamPort(final Key autoKey, final int startPort, final int totalStreams) {
		// Reads the published Yes/No choice. Only the exact label "Yes" enables increment. The
		// value must already be published, since a null would fail on equals.
		final String portSetup = (String) getStateHandler().get(autoKey.name());
		final boolean allowAutoIncrement = portSetup.equals("Yes");
		// Example: start 5000 with 10 streams gives 5009. With increment off, the end is the
		// start.
		int endPort = allowAutoIncrement ? startPort + totalStreams -1 : startPort;
					
		// Example: start 65520 with 10 streams reaches 65529, which is above this limit, so the
		// result is INVALID.
		if(endPort > 65525) {
			endPort = INVALID;
		}
		return endPort;		
	}
	
	private boolean isIPZero(final String ip) {
		// A zero start address is tested with a pattern match on the dotted text.
		return RegexTool.IP_ZERO_REGEX_PATTERN.matcher(ip).matches();
	}
	
	/**
	 * Calculates the ending stream IP and update GUI. 
	 */
	private void updateEndStreamIp() {	
		// Derives the last stream's IP from the start IP, the increment octet and impactedStreams,
		// and publishes it. Any exception is logged and leaves endStreamIp at its previous value.
		try {
			String autoIncrementRank = getAutoIncrementRank(autoStreamIpKey);
			// With no increment, the end equals the start, and a zero start becomes the IP_ZERO
			// constant's text.
			if(autoIncrementRank.equals("None")) {
				if(isIPZero(startStreamIP)) {
					endStreamIp = BulkaAddressingUtility.getIPAddressAsString(BulkAddressingConstants.IP_ZERO);
				} else {
						endStreamIp = startStreamIP;					
				}
				getStateHandler().set(new RuntimeMessage(endStreamIpKey.name(), endStreamIp));			
				return;
			}
			// Incrementing from an all-zero start is refused, marking the end invalid and showing
			// a reserved-values error.
			if(isIPZero(startStreamIP)) {
				endStreamIp = INVALID_IP;
				getStateHandler().set(new RuntimeMessage(endStreamIpKey.name(), "ERR:reserved values"));
				return;
			}					
			final List<Number> ipAsList = BulkaAddressingUtility.getIpAddressAsList(startStreamIP);										 
			final int octetIndex = BulkaAddressingUtility.getIPOctetRank(getAutoIncrementRank(autoStreamIpKey));
			int startingPoint = (Integer) ipAsList.get(octetIndex);
			int endingPoint = (startingPoint + impactedStreams) - 1;		 
			if(endingPoint > 255) { // there is no octet rollover
				endingPoint = INVALID;
				endStreamIp = INVALID_IP;
				getStateHandler().set(new RuntimeMessage(endStreamIpKey.name(), "ERR:octet overflow"));
			} else {
				ipAsList.set(octetIndex, endingPoint);
				endStreamIp = BulkaAddressingUtility.getIPAddressAsString(ipAsList);
				getStateHandler().set(new RuntimeMessage(endStreamIpKey.name(), endStreamIp));
			}
		} catch(Exception e) {
			log.error("[updateEndStreamIp]", e);
		}
	}
	
	/**
	 * Calculates the ending IGMPv3 IP and update GUI. 
	 */
	private void updateEndIGMPv3IP() {	
		// Same derivation as updateEndStreamIp, applied to the IGMPv3 start address and the IGMPv3
		// auto choice, with the result written to the IGMPv3 end field and key.
		try {
			final String autoIncrementRank = getAutoIncrementRank(autoIGMPv3IPKey);
			if(autoIncrementRank.equals("None")) {
				if(isIPZero(startIGMPv3IP)) {
					endIGMPv3IP = BulkaAddressingUtility.getIPAddressAsString(BulkAddressingConstants.IP_ZERO);
				} else {
						endIGMPv3IP = startIGMPv3IP;					
				}	
				getStateHandler().set(new RuntimeMessage(endIGMPv3IPKey.name(), endIGMPv3IP));				
				return;
			}
			if(isIPZero(startIGMPv3IP)) {
				endIGMPv3IP = INVALID_IP;
				getStateHandler().set(new RuntimeMessage(endIGMPv3IPKey.name(), "ERR:reserved values"));
				return;
			}								
			final List<Number> ipAsList = BulkaAddressingUtility.getIpAddressAsList(startIGMPv3IP);										 
			final int octetIndex = BulkaAddressingUtility.getIPOctetRank(autoIncrementRank);
			int startingPoint = (Integer) ipAsList.get(octetIndex);
			int endingPoint = (startingPoint + impactedStreams) - 1;
			// Each octet is capped at 255 with no carry into the next octet, so an overflow marks
			// the end invalid.
			if(endingPoint > 255) { // there is no octet rollover
				endingPoint = INVALID;
				endIGMPv3IP = INVALID_IP;
				getStateHandler().set(new RuntimeMessage(endIGMPv3IPKey.name(), "ERR:octet overflow"));
			} else {
				ipAsList.set(octetIndex, endingPoint);
				endIGMPv3IP = BulkaAddressingUtility.getIPAddressAsString(ipAsList);
				getStateHandler().set(new RuntimeMessage(endIGMPv3IPKey.name(), endIGMPv3IP));
			}			
		} catch(Exception e) {
			log.error("[updateEndGMPv3IP]", e);
		}
	}
	
	/**
	 * @return internal offset for starting stream ID (differences if redundancy mode is ON)
	 */
	private int getOffsetStartingStream(final String selectedNetworkPath) {
		// Single Path and Path A share the starting ID as their offset, while Path B subtracts
		// half the capacity. Unknown labels fall back to the single-path offset.
		int offsetStartingStream = OFFSET_STARTING_STREAM_SINGLE_PATH;
		switch(selectedNetworkPath) {
			case "Single Path" : {				
				offsetStartingStream = OFFSET_STARTING_STREAM_SINGLE_PATH;
				break;
			}
			case "Path A" : {				
				offsetStartingStream = OFFSET_STARTING_STREAM_REDUNDANT_PATH_A;
				break;
			}
			case "Path B" : {				
				offsetStartingStream = OFFSET_STARTING_STREAM_REDUNDANT_PATH_B;
				break;
			}
			default : offsetStartingStream = OFFSET_STARTING_STREAM_SINGLE_PATH;
		}			
		return offsetStartingStream;		
	}	

	/**
	 * @return the autoIncrementRank from open namespace. 
	 */
	private String getAutoIncrementRank(final Key autoIncrementKey) {
		// Missing values read as "None", which means no increment in every caller.
		String autoIncrementRank = (String) getStateHandler().get(autoIncrementKey.name());
		if(autoIncrementRank == null) {
			autoIncrementRank = "None";
		}		
		return autoIncrementRank;
	}
	
	private String getImpactedStreamType(final Key streamTypeKey) {
		// Missing values read as "Video", matching the initial selection.
		String streamType = (String) getStateHandler().get(streamTypeKey.name());
		if(streamType == null) {
			streamType = "Video";
		}		
		return streamType;
	}

	/**
	 * @return the mapped index to the stream key namespace. user streamID is mapped to the index but taking into account selected network path A or B or SinglePath.  
	 */
	private int getStreamKeyIndex(final int streamID, final String path) {
		//do mapping while taking into account the network path (A or B or SinglePath)
		final int offset = getOffsetStartingStream(path);
		// Example with starting ID 1 and capacity 16: stream 3 gives index 2 on Single Path or
		// Path A, and index 10 on Path B (offset -7).
		return streamID - offset;
	}

}
