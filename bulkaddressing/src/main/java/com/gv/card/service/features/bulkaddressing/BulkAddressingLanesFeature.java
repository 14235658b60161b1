/*
 * Assigns IP addresses, subnet masks and gateways in bulk to a range of 10GbE lanes spread over
 * 40GbE ports. It owns the range, auto-increment, end-point display and Apply/Cancel parameters,
 * publishes their choice lists, and listens to the rear type and 6HD mode keys to cap the port
 * range at six or at the full port count. Each user request updates the range or a start value,
 * then recomputes in a fixed order: the start addresses (read from the first selected lane's
 * keys), the impacted lane count, the end-point previews and whether Apply is enabled. Apply
 * writes every lane's addresses in one state message and snapshots the settings, and Cancel
 * restores the last snapshot.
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
 * Keeps the selected range and the start and end addresses in fields and mirrors each one to its
 * own state key. The per-lane key arrays are indexed port-major, lane-minor.
 */
public class BulkAddressingLanesFeature extends AbstractFeature {

	private static final Logger log = Logger.getLogger(BulkAddressingLanesFeature.class);
	// constructor parameters
	private final int ports;
	/**
	 * Stride between ports in the per-lane key arrays; with 4 lanes per port, port 2 lane 1 is
	 * index 4.
	 */
	private final int lanesPerPort;
	// rear types considered redundant
	private final List<String> redundantRearList;
	// rear type key
	private final Key rearTypeKey;
	// redundancy mode key
	private final Key st2022ModeRedundancyKey;
	// 6 HD Mode key
	private final Key st2022Mode6HDKey;
	// hard dependency keys
	private final Key start40GbEPortKey;
	private final Key end40GbEPortKey;
	private final Key start10GbELaneKey;
	private final Key end10GbELaneKey;
	/**
	 * One key per lane, holding the address as a list of numbers; read to fill the start values
	 * and written by Apply. All three arrays share the index from getLaneKeyIndex.
	 */
	private final Key[] laneIPKey;
	private final Key[] laneSubnetMaskKey;
	private final Key[] laneGatewayKey;
	// display keys
	private final Key impactedLanesKey;
	private final Key autoLaneIpAddrKey;
	private final Key autoLaneHopIpAddrKey;
	private final Key startLaneIpAddrKey;
	private final Key endLaneIpAddrKey;
	private final Key autoLaneSubnetMaskKey;
	private final Key autoLaneHopSubnetMaskKey;
	private final Key startLaneSubnetMaskKey;
	private final Key endLaneSubnetMaskKey;
	private final Key autoLaneGatewayKey;
	private final Key autoLaneHopGatewayKey;
	private final Key startLaneGatewayKey;
	private final Key endLaneGatewayKey;
	// Apply, cancel
	private final Key applyLanesKey;
	private final Key cancelLanesKey;
	// range info
	private MTChoice[] portRangeInfo;
	private MTChoice[] laneRangeInfo;
	private MTChoice[] autoIncrementIPInfo;
	private MTChoice[] autoIncrementHopInfo;
	private MTChoice[] autoIncrementNoneInfo;
	private MTChoice[] applyLanesInfo;

	// values
	private static final int INVALID = -1;
	private static final String INVALID_IP = "INVALID";
	/**
	 * Selected range, 1-based and inclusive; validateStartPoint and validateEndPoint keep each
	 * start no larger than its end. The constructor resets portEndPoint to the port count.
	 */
	private int portStartPoint = 1;
	private int portEndPoint = 12;
	private int laneStartPoint = 1;
	private int laneEndPoint = 4;
	/**
	 * init overwrites the start IP from the first selected lane's key; endLaneIP is the computed
	 * preview and becomes INVALID_IP on reserved or overflowing input.
	 */
	private String startLaneIP = "10.0.0.1";
	private String endLaneIP = "10.0.0.48";
	// place holder values - need to calculate starting value
	private String startLaneSubnetMask;
	private String endLaneSubnetMask;
	private String startLaneGateway;
	private String endLaneGateway;

	private final UiMetadataProvider uiMetadataprovider = new BulkAddresingDictionary();

	// impacted counts
	private int impactedPorts;
	private int impactedLanes;

	/**
	 * Snapshot of range and auto-increment settings taken at init, after a mode change and after
	 * Apply; Cancel restores from it.
	 */
	private BulkAddressingPersistentData storedState;
	/**
	 * Id of the single interest grouping rear type, redundancy mode and 6HD keys; updated()
	 * matches events on it.
	 */
	private static final String MODE_CONFIG_ID = "ModeConfigID";

	/**
	 * Only stores the device shape and the keys; nothing is published or requested until init
	 * runs.
	 */
	public BulkAddressingLanesFeature(Function<StateObserver, StateHandler> stateHandler,                      
						  int ports,
						  int lanesPerPort,
						  Key[] laneIPKey,
						  Key[] laneSubnetMaskKey,
						  Key[] laneGatewayKey,
						  Key rearTypeKey,
						  Key st2022ModeRedundancyKey,
						  Key st2022Mode6HDKey,
						  List<String> redundantRearList)
	{
		super(stateHandler);
		this.ports = ports;
		this.lanesPerPort = lanesPerPort;
		this.redundantRearList = redundantRearList;
		this.rearTypeKey = rearTypeKey;
		this.st2022ModeRedundancyKey = st2022ModeRedundancyKey;
		this.st2022Mode6HDKey = st2022Mode6HDKey;
		this.laneIPKey = laneIPKey;
		this.laneSubnetMaskKey = laneSubnetMaskKey;
		this.laneGatewayKey = laneGatewayKey;
		// init var
		portEndPoint = ports;
		start40GbEPortKey = BulkAddressingConstants.BULKADDR_START_40GBE_PORT;
		end40GbEPortKey = BulkAddressingConstants.BULKADDR_END_40GBE_PORT;
		start10GbELaneKey = BulkAddressingConstants.BULKADDR_START_10GBE_LANE;
		end10GbELaneKey = BulkAddressingConstants.BULKADDR_END_10GBE_LANE;
		impactedLanesKey = BulkAddressingConstants.BULKADDR_IMPACTED_LANES;
		autoLaneIpAddrKey = BulkAddressingConstants.BULKADDR_AUTOINC_LANE_IP_ADDR;
		autoLaneHopIpAddrKey = BulkAddressingConstants.BULKADDR_AUTOINC_HOP_LANE_IP_ADDR;
		startLaneIpAddrKey = BulkAddressingConstants.BULKADDR_START_LANE_IP_ADDR;
		endLaneIpAddrKey = BulkAddressingConstants.BULKADDR_END_LANE_IP_ADDR;
		autoLaneSubnetMaskKey = BulkAddressingConstants.BULKADDR_AUTOINC_LANE_SUBNET_MASK;
		autoLaneHopSubnetMaskKey = BulkAddressingConstants.BULKADDR_AUTOINC_HOP_LANE_SUBNET_MASK;
		startLaneSubnetMaskKey = BulkAddressingConstants.BULKADDR_START_LANE_SUBNET_MASK;
		endLaneSubnetMaskKey = BulkAddressingConstants.BULKADDR_END_LANE_SUBNET_MASK;
		autoLaneGatewayKey = BulkAddressingConstants.BULKADDR_AUTOINC_LANE_GATEWAY;
		autoLaneHopGatewayKey = BulkAddressingConstants.BULKADDR_AUTOINC_HOP_LANE_GATEWAY;
		startLaneGatewayKey = BulkAddressingConstants.BULKADDR_START_LANE_GATEWAY;
		endLaneGatewayKey = BulkAddressingConstants.BULKADDR_END_LANE_GATEWAY;
		applyLanesKey = BulkAddressingConstants.BULKADDR_APPLY_LANES;
		cancelLanesKey = BulkAddressingConstants.BULKADDR_CANCEL_LANES;


	}

	@Override
	public String getInfo() {
		return "BulkAddresingLanesFeature";
	}

	/**
	 * Order matters: ownership comes before publishing, and infos before values, because the Apply
	 * update reads back the published Apply info. Start addresses come before end addresses, and
	 * impacted lanes before end addresses, since the end octet is scaled by the lane count. The
	 * final snapshot makes Cancel return to these initial settings.
	 */
	@Override
	public void init() {
		requestOwnerships();
		createInfos();
		publishParamInfos();
		publishInitialValues();
		requestInterests();
		updateNumberOfImpactedLanes();
		updateLaneStartingPointAddresses();
		updateLaneEndingPointAddresses();
		updateApplyKeyInfo();
		storeLaneState();

	}

	
	/**
	 * Enables Apply only while both end-point previews are valid; every request calls this, so an
	 * overflow turns Apply off at once.
	 */
	private void updateApplyKeyInfo() {
		boolean isEnabled = validateLaneSettings();
		updateApplyKeyInfo(isEnabled, applyLanesKey);
	}

	/**
	 * Reads back the Apply parameter info published by publishParamInfos, sets both the choice
	 * body's active flag and the parameter's enabled flag, and republishes it on the info key. It
	 * relies on that info already being in the state.
	 */
	private void updateApplyKeyInfo(boolean isEnabled, Key applyKey)
	{
		// get param and set apply to enabled
		MTParameter param = (MTParameter) getStateHandler().get(applyKey.info());
		MTChoiceInfo body = (MTChoiceInfo) param.getValue();
		body.isActive = isEnabled;
        param.setEnabled(isEnabled);
        RuntimeMessage message = new RuntimeMessage();
        message.addParameter(applyKey.info(),param);
        getStateHandler().set(message);
        if(log.isDebugEnabled())
        {
        	log.debug("[updateApplyKeyInfo] executed, keyInfo=" + applyKey.info() + " isEnabled="+isEnabled);
        }
	}

	/**
	 * An end point becomes INVALID_IP when its start is all-zero with incrementing on, or when the
	 * last lane's octet would pass 255.
	 */
	private boolean validateLaneSettings()
	{
		// Apply depends on the IP and gateway end points. Masks are never incremented.
		return !endLaneIP.equals(INVALID_IP) && !INVALID_IP.equals(endLaneGateway);
	}

	/**
	 * Builds the choice lists once. The IP and gateway increment choices share
	 * autoIncrementIPInfo, while the mask only offers None. Lane choices run from 1 to 4.
	 */
	private void createInfos() {
		// port range
		portRangeInfo = BulkaAddressingUtility.createRangeChoiceInfo(1, portEndPoint);
		// lane range
		laneRangeInfo = BulkaAddressingUtility.createRangeChoiceInfo(1, 4);
		// incrementIP
		List<String> choices = Arrays.asList(uiMetadataprovider.getValue("None", "None"),
											 uiMetadataprovider.getValue("1st Octet", "1st Octet"),
											 uiMetadataprovider.getValue("2nd Octet", "2nd Octet"),
											 uiMetadataprovider.getValue("3rd Octet", "3rd Octet"),
											 uiMetadataprovider.getValue("4th Octet", "4th Octet")
				 );
		autoIncrementIPInfo = BulkaAddressingUtility.createListChoiceInfo(choices);
		// incrementHop
		autoIncrementHopInfo = BulkaAddressingUtility.createRangeChoiceInfo(1, 10);
		// list choices for NONE
		choices = Arrays.asList(uiMetadataprovider.getValue("None", "None"));
		autoIncrementNoneInfo = BulkaAddressingUtility.createListChoiceInfo(choices);
		choices = Arrays.asList(uiMetadataprovider.getValue("Yes", "Yes"));
		applyLanesInfo = BulkaAddressingUtility.createListChoiceInfo(choices);
	}

	/**
	 * Claims each parameter as its own unit of work with FORCE_SET, then claims all their info
	 * keys together in one unit. It runs first in init, so the later publishes go to owned keys.
	 */
	private void requestOwnerships() {
		List<String> paramList = new ArrayList<>();
		// add keys to be requested
		paramList.add(start40GbEPortKey.name());
		paramList.add(end40GbEPortKey.name());
		paramList.add(start10GbELaneKey.name());
		paramList.add(end10GbELaneKey.name());
		paramList.add(impactedLanesKey.name());
		paramList.add(autoLaneIpAddrKey.name());
		paramList.add(startLaneIpAddrKey.name());
		paramList.add(endLaneIpAddrKey.name());
		paramList.add(autoLaneGatewayKey.name());
		paramList.add(startLaneGatewayKey.name());
		paramList.add(endLaneGatewayKey.name());
		paramList.add(autoLaneSubnetMaskKey.name());
		paramList.add(startLaneSubnetMaskKey.name());
		paramList.add(endLaneSubnetMaskKey.name());
		// hop
		paramList.add(autoLaneHopIpAddrKey.name());
		paramList.add(autoLaneHopGatewayKey.name());
		paramList.add(autoLaneHopSubnetMaskKey.name());
		// misc keys
		paramList.add(applyLanesKey.name());
		paramList.add(cancelLanesKey.name());

		// request ownership
		paramList.forEach(keyName -> getStateHandler().requestOwnership(Collections.singleton(new UnitOfWork(keyName)),
														StateHandler.PushStrategyType.FORCE_SET));
		// request info ownership for above
		List<String> infoList = paramList.stream()
									    .map(keyName -> KeyUtils.getInfoKey(keyName))
									    .collect(Collectors.toList());
		getStateHandler().requestOwnership(Collections.singleton(new UnitOfWork("ownedInfos", infoList)),
										   StateHandler.PushStrategyType.FORCE_SET);

	}

	/**
	 * Publishes a choice info for every editable key in one message. Each key gets a fresh
	 * MTChoiceInfo body even when two keys share the same choice array.
	 */
	private void publishParamInfos()
	{
		// publish parameter infos
		RuntimeMessage message = new RuntimeMessage();
		// start port and end port
		MTChoiceInfo body = new MTChoiceInfo("40GbE Port");
		// set choice for port
		body.choices = portRangeInfo;
		// add param
		message.addParameter(start40GbEPortKey.info(), new MTParameter(body, 22, true, 2));
		// end port
		body = new MTChoiceInfo("40GbE Port");
		body.choices = portRangeInfo;
		// add param
		message.addParameter(end40GbEPortKey.info(), new MTParameter(body, 22, true, 2));
		// start lane
		body = new MTChoiceInfo("10GbE Lane");
		// set choice for lanes
		body.choices = laneRangeInfo;
		// set param
		message.addParameter(start10GbELaneKey.info(), new MTParameter(body, 22, true, 2));
		// end lane
		body = new MTChoiceInfo("10GbE Lane");
		body.choices = laneRangeInfo;
		message.addParameter(end10GbELaneKey.info(), new MTParameter(body, 22, true, 2));
		// auto IP
		body = new MTChoiceInfo("Lane IP Address");
		// set choice info
		body.choices = autoIncrementIPInfo;
		message.addParameter(autoLaneIpAddrKey.info(), new MTParameter(body, 22, true, 2));
		// auto IP mask
		body = new MTChoiceInfo("Lane Subnet Mask");
		// set choice info
		body.choices = autoIncrementNoneInfo;
		message.addParameter(autoLaneSubnetMaskKey.info(), new MTParameter(body, 22, true, 2));
		// auto IP gateway
		body = new MTChoiceInfo("Lane Gateway");
		// set choice info
		body.choices = autoIncrementIPInfo;
		message.addParameter(autoLaneGatewayKey.info(), new MTParameter(body, 22, true, 2));
		// auto IP Hop
		body = new MTChoiceInfo("Lane IP Address Hop");
		// set choice info
		body.choices = autoIncrementHopInfo;
		message.addParameter(autoLaneHopIpAddrKey.info(), new MTParameter(body, 22, true, 2));
		// auto IP mask Hop
		body = new MTChoiceInfo("Lane Subnet Mask Hop");
		body.choices = autoIncrementHopInfo;
		message.addParameter(autoLaneHopSubnetMaskKey.info(), new MTParameter(body, 22, true, 2));
		// auto IP gateway Hop
		body = new MTChoiceInfo("Lane Gateway Hop");
		// set choice info
		body.choices = autoIncrementHopInfo;
		message.addParameter(autoLaneHopGatewayKey.info(), new MTParameter(body, 22, true, 2));
		// apply
		body = new MTChoiceInfo("Apply");
		body.choices = applyLanesInfo;
		message.addParameter(applyLanesKey.info(), new MTParameter(body, 22, true, 2));
		// send and push
		getStateHandler().set(message);
	}

	/**
	 * Initial values: the full port and lane range from the first and last choice labels,
	 * incrementing on the 4th octet for the IP, None for mask and gateway, and the first hop
	 * choice for all three hops.
	 */
	private void publishInitialValues()
	{
		RuntimeMessage message = new RuntimeMessage();
		// range
		// 40 GbE
		message.addParameter(start40GbEPortKey.name(), portRangeInfo[0].label);
		// end point
		message.addParameter(end40GbEPortKey.name(), portRangeInfo[portRangeInfo.length - 1].label);
		// lane start point
		message.addParameter(start10GbELaneKey.name(), laneRangeInfo[0].label);
		// lane end point
		message.addParameter(end10GbELaneKey.name(), laneRangeInfo[laneRangeInfo.length - 1].label);
		// Index 4 is the fifth entry, 4th Octet, so by default lanes get consecutive last-octet
		// values.
		message.addParameter(autoLaneIpAddrKey.name(), autoIncrementIPInfo[4].label);
		message.addParameter(autoLaneSubnetMaskKey.name(), autoIncrementNoneInfo[0].label);
		message.addParameter(autoLaneGatewayKey.name(), autoIncrementNoneInfo[0].label);
		// Lane starting and ending points
		message.addParameter(startLaneIpAddrKey.name(), startLaneIP);
		message.addParameter(endLaneIpAddrKey.name(), endLaneIP);
		// hop
		message.addParameter(autoLaneHopIpAddrKey.name(), autoIncrementHopInfo[0].label);
		message.addParameter(autoLaneHopSubnetMaskKey.name(), autoIncrementHopInfo[0].label);
		message.addParameter(autoLaneHopGatewayKey.name(), autoIncrementHopInfo[0].label);
		// send to state
		getStateHandler().set(message);
		
	}

	// request interests
	private void requestInterests() {
		Set<UnitOfWork> interests = new HashSet<>();
		// add parameter 
		List<String> modeConfigKeys =  Arrays.asList(rearTypeKey.name(),
													 st2022ModeRedundancyKey.name(),
													 st2022Mode6HDKey.name());
		// add set to interests
		interests.add(new UnitOfWork(MODE_CONFIG_ID, modeConfigKeys));
		// add to state handler
		getStateHandler().addInterests(interests);
	}

	/**
	 * Only the mode-config interest is handled; events with other ids are ignored.
	 */
	@Override
	public void updated(StateChangeEvent event) {
		if(log.isDebugEnabled())
		{
			log.debug("[updated] " + event.getId()+" "+event.getState().toDetailedString());
		}
		String keyName = event.getId();
		// check if mode config parameter list was signalled
		if(MODE_CONFIG_ID.equals(keyName))
		{
			updateLaneParameters(event);
		}
	}

	/**
	 * Sets the allowed port range for the mode config: six ports only when the rear type is listed
	 * as redundant and the 6HD flag is true, otherwise all ports. Both port ends reset to the full
	 * allowed range, the port infos are republished and the snapshot is retaken, so Cancel returns
	 * to this range; lanes keep their selection. A null redundant list or null key names only logs
	 * an error.
	 */
	private void updateLaneParameters(StateChangeEvent event)
	{
		// get state
		RuntimeMessage state = event.getState();
		// get set of keys
		List<String> keyNames = state.getParamNames();
		if(redundantRearList != null && keyNames != null)
		{
			// get redundant rear mode 
			boolean isRedundancyRear = isRedundantRear(state, keyNames);
			// get 6 HD check done
			boolean is6HDMode = get6HDMode(state, keyNames);
			// final check
			boolean is6StreamsMode =  isRedundancyRear && is6HDMode;
			// process message
			RuntimeMessage message = new RuntimeMessage();
			// 6 streams mode
			if(is6StreamsMode)
			{
				// set number of ports
				portStartPoint = 1;
				portEndPoint = 6;
				// init range
				portRangeInfo = BulkaAddressingUtility.createRangeChoiceInfo(1, 6);
				// add to message
				message.addParameter(start40GbEPortKey.name(), portRangeInfo[0].label);
				// Index 5 is the sixth choice, matching a portEndPoint of 6.
				message.addParameter(end40GbEPortKey.name(), portRangeInfo[5].label);
			}
			else // update ports
			{
				portStartPoint = 1;
				portEndPoint = ports;
				portRangeInfo = BulkaAddressingUtility.createRangeChoiceInfo(1, portEndPoint);
				// add to message
				message.addParameter(start40GbEPortKey.name(), portRangeInfo[0].label);
				// portEndPoint - 1 turns the 1-based last port into the index of its choice.
				message.addParameter(end40GbEPortKey.name(), portRangeInfo[portEndPoint - 1].label);
			}
			// set info
			MTChoiceInfo body = new MTChoiceInfo("40GbE Port");
			body.choices = portRangeInfo;
			message.addParameter(start40GbEPortKey.info(), new MTParameter(body, 22, true, 2));
			body = new MTChoiceInfo("40GbE Port");
			body.choices = portRangeInfo;
			message.addParameter(end40GbEPortKey.info(), new MTParameter(body, 22, true, 2));
			getStateHandler().set(message);
			// store current lane ranges
			storeLaneState();
			// The first lane may have changed, so its addresses are re-read; impacted lanes are
			// recounted before the end previews use the count.
			updateLaneStartingPointAddresses();
			updateNumberOfImpactedLanes();
			updateLaneEndingPointAddresses();
		}
		else
		{
			log.error("[updateLaneParameters] null input parameters");
		}
			
	}
	
	
	/**
	 * Reads the 6HD flag only when the event carries that key; when the key is absent the flag is
	 * false.
	 */
	private boolean get6HDMode(RuntimeMessage state, List<String> keyNames) {
		boolean is6HDMode = false;
		if(keyNames.contains(st2022Mode6HDKey.name()))
		{
			is6HDMode = state.getBooleanParameter(st2022Mode6HDKey.name()); 
		}
		return is6HDMode;
	}

	/**
	 * Counts the rear as redundant only when the event carries the rear type and that string is in
	 * redundantRearList.
	 */
	private boolean isRedundantRear(RuntimeMessage state, List<String> keyNames) {
		boolean isRedundant = false;
		if(keyNames.contains(rearTypeKey.name()))
		{
			// get rear type
			String rearType = state.getStringParameter(rearTypeKey.name());
			// check if in redundancy mode
			if(redundantRearList.contains(rearType))
			{
				isRedundant = true;
			}
		}
		return isRedundant;
	}

	/**
	 * Handles one user edit. Range edits clamp the opposite end and re-read the start addresses,
	 * start-address edits only record the typed value, and Apply and Cancel run their actions.
	 * Then the requested value itself is written back, and impacted lanes, end previews and Apply
	 * enablement are recomputed in that order for every request.
	 */
	@Override
	public void requested(StateChangeEvent event) {
		String id = event.getId();
		RuntimeMessage state = event.getState();
		if(log.isDebugEnabled())
		{
			log.debug("[requested] "+id+" "+event.getState().getParameter(id).toString());		
		}
		// process start of ports
		if(id.equals(start40GbEPortKey.name()))
		{
			// start port
			portStartPoint = Integer.valueOf(state.getStringParameter(id));
			// end port
			portEndPoint = validateEndPoint(portStartPoint, portEndPoint, end40GbEPortKey);
			updateLaneStartingPointAddresses();
		}
		// process end of ports
		if(id.equals(end40GbEPortKey.name()))
		{
			// end port
			portEndPoint = Integer.valueOf(state.getStringParameter(id));
			// start port, whose addresses are re-read when it is clamped to the end
			int previousStartPoint = portStartPoint;
			// Example: an end of 3 while the start is 7 moves the start to 3. Only then does the
			// first lane change, so only then are its addresses re-read.
			portStartPoint = validateStartPoint(portStartPoint, portEndPoint, start40GbEPortKey);
			if(portStartPoint != previousStartPoint)
			{
				updateLaneStartingPointAddresses();
			}
		}
		// process starting lane
		if(id.equals(start10GbELaneKey.name()))
		{
			// Same clamping as for ports; the first lane changes, so the start addresses are
			// always re-read.
			laneStartPoint = Integer.valueOf(state.getStringParameter(id));
			// end lane
			laneEndPoint = validateEndPoint(laneStartPoint, laneEndPoint, end10GbELaneKey);
			updateLaneStartingPointAddresses();
		}
		// process ending lane
		if(id.equals(end10GbELaneKey.name()))
		{
			laneEndPoint = Integer.valueOf(state.getStringParameter(id));
			// start lane, whose addresses are re-read when it is clamped to the end
			int previousStartPoint = laneStartPoint;
			laneStartPoint = validateStartPoint(laneStartPoint, laneEndPoint, start10GbELaneKey);
			if(laneStartPoint != previousStartPoint)
			{
				updateLaneStartingPointAddresses();
			}
		}
		// process start lane ip address
		if(id.equals(startLaneIpAddrKey.name()))
		{
			// process
			startLaneIP = state.getStringParameter(id);
		}
		// process start lane subnet mask
		if(id.equals(startLaneSubnetMaskKey.name()))
		{
			startLaneSubnetMask = state.getStringParameter(id);
		}
		// process start lane gateway
		if(id.equals(startLaneGatewayKey.name()))
		{
			startLaneGateway = state.getStringParameter(id);
		}
		// check for apply
		if(id.equals(applyLanesKey.name()))
		{
			// Apply runs before the write-back below, so the generated lane addresses are sent
			// first.
			doApplyLanes();
		}
		// check for cancel
		if(id.equals(cancelLanesKey.name()))
		{
			doCancelLane();
		}
			
		// send values and push immediately
		getStateHandler().set(new RuntimeMessage(id,  state.getParameter(id)));
		
		// update impacted lanes
		updateNumberOfImpactedLanes();
		updateLaneEndingPointAddresses();
		updateApplyKeyInfo();
	}

	/**
	 * Restores the range and increment settings from the last snapshot and pushes them to their
	 * keys. It then re-reads the start addresses from the restored first lane and recomputes the
	 * count and end previews, so typed start addresses are replaced by what the lane keys hold.
	 * With no snapshot nothing happens.
	 */
	private void doCancelLane() {
		log.debug("[doCancelLane] applying storedState");
		if(storedState != null)
		{
			// restore vars for ending points
			portStartPoint = storedState.getRangePortStartPoint();
			portEndPoint = storedState.getRangePortEndPoint();
			laneStartPoint = storedState.getRangeLaneStartPoint();
			laneEndPoint = storedState.getRangeLaneEndPoint();
			// process message
			RuntimeMessage message = new RuntimeMessage();
			message.addParameter(start40GbEPortKey.name(), String.valueOf(portStartPoint));
			message.addParameter(end40GbEPortKey.name(), String.valueOf(portEndPoint));
			message.addParameter(start10GbELaneKey.name(), String.valueOf(laneStartPoint));
			message.addParameter(end10GbELaneKey.name(), String.valueOf(laneEndPoint));
			message.addParameter(autoLaneIpAddrKey.name(), storedState.getAutoLaneIP());
			message.addParameter(autoLaneSubnetMaskKey.name(), storedState.getAutoLaneSubnet());
			message.addParameter(autoLaneGatewayKey.name(), storedState.getAutoLaneGateway());
			// Hops are stored as ints and sent back as strings, the form getAutoIncrementHop
			// parses.
			message.addParameter(autoLaneHopIpAddrKey.name(), String.valueOf(storedState.getAutoLaneHopIP()));
			message.addParameter(autoLaneHopSubnetMaskKey.name(), String.valueOf(storedState.getAutoLaneHopSubnet()));
			message.addParameter(autoLaneHopGatewayKey.name(), String.valueOf(storedState.getAutoLaneHopGateway()));
			// push and set
			getStateHandler().set(message);
			// update all impacted lanes
			updateStartLaneIP();
			updateStartLaneSubnetMask();
			updateStartLaneGateway();
			updateNumberOfImpactedLanes();
			updateEndLaneIp();
			updateEndLaneSubnetMask();
			updateEndLaneGateway();
		}
	}


	/**
	 * Writes the lanes first, then snapshots the settings so a later Cancel returns to what was
	 * applied. The snapshot is taken even when generation was refused because an end point is
	 * invalid.
	 */
	private void doApplyLanes()
	{
		// generate all lanes
		generateLaneAddresses();
		// store lane state
		storeLaneState();
	}



	/**
	 * Creates the snapshot on first use and overwrites it afterwards. Ranges come from the fields;
	 * increment ranks and hops are read from their state keys.
	 */
	private void storeLaneState() {
		// create new lane range state
		if(storedState == null)
		{
			storedState = new BulkAddressingPersistentData();
		}
		// store the current values
		storedState.setRangePortStartPoint(portStartPoint);
		storedState.setRangePortEndPoint(portEndPoint);
		storedState.setRangeLaneStartPoint(laneStartPoint);
		storedState.setRangeLaneEndPoint(laneEndPoint);
		storedState.setAutoLaneIP(getAutoIncrementRank(autoLaneIpAddrKey));
		storedState.setAutoLaneSubnet(getAutoIncrementRank(autoLaneSubnetMaskKey));
		storedState.setAutoLaneGateway(getAutoIncrementRank(autoLaneGatewayKey));
		// handle hop states
		storedState.setAutoLaneHopIP(getAutoIncrementHop(autoLaneHopIpAddrKey));
		storedState.setAutoLaneHopSubnet(getAutoIncrementHop(autoLaneHopSubnetMaskKey));
		storedState.setAutoLaneHopGateway(getAutoIncrementHop(autoLaneHopGatewayKey));	
	}

	/**
	 * Parses the hop key's string value from the state into the step per lane.
	 */
	private int getAutoIncrementHop(Key hopKey) {
		Integer hop = Integer.valueOf((String) getStateHandler().get(hopKey.name()));
		if(hop == null)
		{
			hop = 1;
		}
		return hop;
	}



	/**
	 * Returns the end to use. When the start exceeds the end, it pushes the start value to endKey
	 * and returns the start; otherwise the end is unchanged. Example: start 3, end 2 sends 3 and
	 * returns 3.
	 */
	private int validateEndPoint(int start,  int end, Key endKey)
	{
		if(start > end)
		{
			// set end to start value
			RuntimeMessage message = new RuntimeMessage();
			// end point
			message.addParameter(endKey.name(), String.valueOf(start));
			getStateHandler().set(message);
			// return new value
			return start;
		}
		else
		{
			return end;
		}
	}

	/**
	 * Mirror of validateEndPoint for the start. Example: start 4, end 2 sends 2 to startKey and
	 * returns 2.
	 */
	private int validateStartPoint(int start,  int end, Key startKey)
	{
		if(start > end)
		{
			// set start to end value
			RuntimeMessage message = new RuntimeMessage();
			// start point
			message.addParameter(startKey.name(), String.valueOf(end));
			getStateHandler().set(message);
			// return new value
			return end;
		}
		else
		{
			return start;
		}
	}

	/**
	 * Impacted lanes are ports times lanes over the inclusive ranges. Example: ports 1..12 and
	 * lanes 1..4 give 12 * 4 = 48, which also scales the end-address previews.
	 */
	private void updateNumberOfImpactedLanes() {
		impactedPorts = portEndPoint - portStartPoint + 1;
		int impactedLanesPerPort = laneEndPoint - laneStartPoint + 1;
		impactedLanes = impactedLanesPerPort * impactedPorts;
		getStateHandler().set(new RuntimeMessage(impactedLanesKey.name(), String.valueOf(impactedLanes)));
	}


	/**
	 * Start addresses always come from the first lane of the range, the one at portStartPoint and
	 * laneStartPoint.
	 */
	private void updateLaneStartingPointAddresses() {
		// update starting point
		updateStartLaneIP();
		updateStartLaneSubnetMask();
		updateStartLaneGateway();
	}
	
	private void updateLaneEndingPointAddresses() {
		updateEndLaneIp();
		updateEndLaneSubnetMask();
		updateEndLaneGateway();
	}

	/**
	 * Reads the first lane's IP key as a list of numbers, keeps its string form as the start IP
	 * and mirrors it to the start IP display key. Example: port 2, lane 3 with 4 lanes per port
	 * reads laneIPKey[6].
	 */
	private void updateStartLaneIP()
	{
		// compute array position
		int keyIndex = getLaneKeyIndex( portStartPoint,  laneStartPoint);
		// get ip from array
		List<Number> ipAsList = (List)getStateHandler().get(laneIPKey[keyIndex].name());
		startLaneIP = BulkaAddressingUtility.getIPAddressAsString(ipAsList);
		if(log.isDebugEnabled())
		{
			log.debug("[updateStartLaneIP] "+laneIPKey[keyIndex].name()+" "+ startLaneIP);
		}
		// send to state
		getStateHandler().set(new RuntimeMessage(startLaneIpAddrKey.name(), startLaneIP));
	}

	/**
	 * Same as updateStartLaneIP, for the first lane's subnet mask.
	 */
	private void updateStartLaneSubnetMask()
	{
		// compute array position
		int keyIndex = getLaneKeyIndex( portStartPoint,  laneStartPoint);
		// get ip from array
		List<Number> ipAsList = (List)getStateHandler().get(laneSubnetMaskKey[keyIndex].name());
		startLaneSubnetMask = BulkaAddressingUtility.getIPAddressAsString(ipAsList);
		if(log.isDebugEnabled())
		{
			log.debug("[updateStartLaneSubnetMask] "+laneSubnetMaskKey[keyIndex].name()+" "+startLaneSubnetMask);
		}
		// send to state
		getStateHandler().set(new RuntimeMessage(startLaneSubnetMaskKey.name(), startLaneSubnetMask));
	}

	/**
	 * Same as updateStartLaneIP, for the first lane's gateway.
	 */
	private void updateStartLaneGateway()
	{
		// compute array position
		int keyIndex = getLaneKeyIndex( portStartPoint,  laneStartPoint);
		// get ip from array
		List<Number> ipAsList = (List)getStateHandler().get(laneGatewayKey[keyIndex].name());
		startLaneGateway = BulkaAddressingUtility.getIPAddressAsString(ipAsList);
		if(log.isDebugEnabled())
		{
			log.debug("[updateStartLaneGateway] "+laneGatewayKey[keyIndex].name()+" "+startLaneGateway);
		}
		// send to state
		getStateHandler().set(new RuntimeMessage(startLaneGatewayKey.name(), startLaneGateway));
	}

	private LinkedHashMap<Integer, List<Number>> generateLaneIPAddress(Key autoKey, Key autoHopKey, String startIP, String endIP)
	{
		// declarations
		LinkedHashMap<Integer, List<Number>> ipMap = new LinkedHashMap<>();
		// generate list representation
		List<Number> ipAsList = BulkaAddressingUtility.getIpAddressAsList(startIP);
		int octetIndex = BulkaAddressingUtility.getIPOctetRank(getAutoIncrementRank(autoKey));
		int autoIncrementHop = getAutoIncrementHop(autoHopKey);
		// When getIPOctetRank returns a negative index, octetValue starts at 0 instead of reading
		// an octet.
		Integer octetValue = octetIndex >= 0 ? (Integer)ipAsList.get(octetIndex) : 0;
		for(int portIdx = portStartPoint; portIdx <= portEndPoint; ++portIdx)
		{
			for(int laneIdx = laneStartPoint; laneIdx <= laneEndPoint; ++laneIdx)
			{
				// get key index
				int laneKeyIdx = (portIdx - 1) * lanesPerPort + laneIdx - 1;	
				// clone original list - will be modified in place
				List<Number> newIP = ipAsList.stream().collect(Collectors.toList());
				// if start is equal to end no increment
				if(startIP.equals(endIP))
				{
					// handle IP - 0.0.0.0 reserved values
					if(isIPZero(startIP))
					{
						newIP = BulkAddressingConstants.IP_ZERO;
					}
					else
					{
						// Every entry then shares the one parsed start list.
						newIP = ipAsList;
					}
				}
				else
				{
					// octetValue carries across ports, so numbering continues from the last lane
					// of one port to the first lane of the next.
					newIP.set(octetIndex, octetValue); 
					octetValue = octetValue + autoIncrementHop;
				}
				// put result into map - not to be sent to the state just yet.
				ipMap.put(laneKeyIdx, newIP);
			}
		}
		return ipMap;
	}
	
	/**
	 * Writes IP, mask and gateway for every lane in the selected range as a single state message.
	 * Nothing is sent when the IP or gateway end point is invalid.
	 */
	private void generateLaneAddresses() {
		// processing message
		RuntimeMessage message = new RuntimeMessage();
		// Refusing here leaves every lane key unchanged.
		if(!validateLaneSettings())
		{
			log.error("[generateLaneAddresses] not executed because lane IP address or gateway ending Point is invalid");
			return;
		}
		// generate ip addresses
		LinkedHashMap<Integer, List<Number>> laneIP = generateLaneIPAddress(autoLaneIpAddrKey, autoLaneHopIpAddrKey, startLaneIP, endLaneIP);
		// generate subnet mask
		LinkedHashMap<Integer, List<Number>> subnetMask = generateLaneIPAddress(autoLaneSubnetMaskKey, autoLaneHopSubnetMaskKey, startLaneSubnetMask, startLaneSubnetMask);
		// generate gateway
		LinkedHashMap<Integer, List<Number>> gateway = generateLaneIPAddress(autoLaneGatewayKey, autoLaneHopGatewayKey, startLaneGateway, endLaneGateway);
		// ip
		if(!laneIP.isEmpty())
		{
			laneIP.forEach((key,  ipList) -> {
													if(log.isDebugEnabled())
													{
														log.debug("LANE IP key:"+laneIPKey[key].name()+" IP:"+ipList);
													}
												   message.addParameter(laneIPKey[key].name(), ipList);
		 										 } );
		}
		// subnet mask
		if(!subnetMask.isEmpty())
		{
			subnetMask.forEach((key,  subnetList) -> {
													 if(log.isDebugEnabled())
													 {
														 log.debug("LANE SUBNET MASK key:"+laneSubnetMaskKey[key].name()+" IP:"+subnetList);
													 }
												     message.addParameter(laneSubnetMaskKey[key].name(), subnetList);
		 										  }
		 										);
			
		}
		// gateway
		if(!gateway.isEmpty())
		{
			gateway.forEach((key,  gatewayList) -> { 
													if(log.isDebugEnabled())
													{
														log.debug("LANE GATEWAY key:"+laneGatewayKey[key].name()+" IP:"+gatewayList);
													}
												     message.addParameter(laneGatewayKey[key].name(), gatewayList);
		 										  }
		 						);
			
		}
		// send to state
		getStateHandler().set(message);
	}

	/**
	 * Computes the last lane's IP as the start IP with the chosen octet raised by (impactedLanes -
	 * 1) * hop, and mirrors it to the end display key. On reserved or overflowing input the
	 * display gets an error text and endLaneIP becomes INVALID_IP, which disables Apply. An
	 * exception is logged and leaves the previous value in place.
	 */
	private void updateEndLaneIp()
	{
		// allow exception, to be confined
		try
		{
			// variable declarations
			int endingPoint;
			// get increment rank
			String autoIncrementRank = getAutoIncrementRank(autoLaneIpAddrKey);
			// get increment
			int autoIncrementHop = getAutoIncrementHop(autoLaneHopIpAddrKey);
			// handle none ranks
			if(autoIncrementRank.equals("None"))
			{
				// handle IP - 0.0.0.0 reserved values
				if(isIPZero(startLaneIP))
				{
					endLaneIP = BulkaAddressingUtility.getIPAddressAsString(BulkAddressingConstants.IP_ZERO);
				}
				else // send lane IP to ending value
				{
					endLaneIP = startLaneIP;
				}
				// send to state
				getStateHandler().set(new RuntimeMessage(endLaneIpAddrKey.name(), endLaneIP));
				// return
				return;
			}
			// handle IP - 0.0.0.0 reserved values
			if(isIPZero(startLaneIP))
			{
				endLaneIP = INVALID_IP; // hard stop
				// send to state
				getStateHandler().set(new RuntimeMessage(endLaneIpAddrKey.name(), "ERR:reserved values"));
				// return
				return;
			}
			// generate list representation
			List<Number> ipAsList = BulkaAddressingUtility.getIpAddressAsList(startLaneIP);
			int octetIndex = BulkaAddressingUtility.getIPOctetRank(autoIncrementRank);
			// starting octet value
			endingPoint = ipAsList.get(octetIndex).intValue();
			// get ending point
			endingPoint = endingPoint + ((impactedLanes - 1) * autoIncrementHop);
			// endingPoint 255 exceeded
			if(endingPoint > 255)
			{
				endingPoint = INVALID;
				endLaneIP = INVALID_IP;
				// send to state
				getStateHandler().set(new RuntimeMessage(endLaneIpAddrKey.name(), "ERR:octet overflow"));
			}
			else
			{
				// now send new octet value in
				ipAsList.set(octetIndex, endingPoint);
				// calculate ending lane IP
				endLaneIP = BulkaAddressingUtility.getIPAddressAsString(ipAsList);
				// send to state
				getStateHandler().set(new RuntimeMessage(endLaneIpAddrKey.name(), endLaneIP));
			}
		}
		catch(Exception e)
		{
			log.error("[updateEndLaneIp]", e);
		}
	}

	/**
	 * Masks are never incremented, so the end mask always equals the start mask.
	 */
	private void updateEndLaneSubnetMask()
	{
		endLaneSubnetMask = startLaneSubnetMask; 
		// send to state
		getStateHandler().set(new RuntimeMessage(endLaneSubnetMaskKey.name(), endLaneSubnetMask));
	}
	
	private void updateEndLaneGateway()
	{
		// allow exception, to be confined
		try
		{
			// variable declarations
			int endingPoint;
			// get increment rank
			String autoIncrementRank = getAutoIncrementRank(autoLaneGatewayKey);
			// get increment
			int autoIncrementHop = getAutoIncrementHop(autoLaneHopGatewayKey);
			// handle none ranks
			String endLaneString = "---";
			if(autoIncrementRank.equals("None"))
			{
				// handle IP - 0.0.0.0 reserved values
				endLaneGateway = isIPZero(startLaneGateway) ? "0.0.0.0" : startLaneGateway;
				endLaneString = endLaneGateway;
			} // handle IP - 0.0.0.0 reserved values
			else if(isIPZero(startLaneGateway))
			{
				endLaneGateway = INVALID_IP;
				endLaneString = "ERR:reserved values";
			}
			else
			{
				// generate list representation
				List<Number> ipAsList = BulkaAddressingUtility.getIpAddressAsList(startLaneGateway);
				int octetIndex = BulkaAddressingUtility.getIPOctetRank(autoIncrementRank);
				// starting octet value
				endingPoint = ipAsList.get(octetIndex).intValue();
				// get ending point
				endingPoint = endingPoint + ((impactedLanes - 1) * autoIncrementHop);
				// endingPoint 255 exceeded
				if(endingPoint > 255)
				{
					endingPoint = INVALID;
					endLaneGateway = INVALID_IP;
					endLaneString = "ERR:octet overflow";
				}
				else
				{
					// now send new octet value in
					ipAsList.set(octetIndex, endingPoint);
					// calculate ending lane gateway
					endLaneGateway = BulkaAddressingUtility.getIPAddressAsString(ipAsList);
					endLaneString = endLaneGateway;
				}
			}
			// send to state
			getStateHandler().set(new RuntimeMessage(endLaneGatewayKey.name(), endLaneString));
		}
		catch(Exception e)
		{
			log.error("[updateEndLaneGateway]", e);
		}
	}
	
	/**
	 * True when the address matches RegexTool's all-zero pattern.
	 */
	private boolean isIPZero(String ip) {
		return RegexTool.IP_ZERO_REGEX_PATTERN.matcher(ip).matches();
	}


	/**
	 * A missing rank counts as None, which the end previews treat as no incrementing.
	 */
	private String getAutoIncrementRank(Key autoIncrementKey) {
		String autoIncrementRank = (String) getStateHandler().get(autoIncrementKey.name());
		if(autoIncrementRank == null)
		{
			autoIncrementRank = "None";
		}
		return autoIncrementRank;
	}

	/**
	 * Flat port-major, lane-minor index into the per-lane key arrays; both arguments are 1-based.
	 * Example: lanesPerPort 4, port 3, lane 2 give 2 * 4 + 1 = 9.
	 */
	private int getLaneKeyIndex(int portIdx, int laneIdx) {
		// compute array position
		return (portIdx - 1) * lanesPerPort + laneIdx - 1;
	}
	
}
