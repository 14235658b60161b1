/*
 * Builds the service behaviour for one card from a device information container, a state-handler
 * factory, an event-handler factory and a UI metadata provider that every feature shares.
 * getServiceLifecycleFollowers creates the card's features in a fixed order, and
 * getTrackerDispatcherInterceptors exposes one of them, the card profiles feature, as an
 * interceptor. The cardProfileFeature field makes sure both lists hold that same instance.
 * getAttributes assembles the descriptive attributes: comment, UI class, info and codebase.
 * getStateTrackerConfiguration supplies a debouncing setup for one timing key. The follower list,
 * interceptor list, attributes and profile map are each built on first request and then returned
 * from their fields.
 */
package com.gv.card.service.densite.IFM2T.service;

import com.gv.card.service.apis.platform.features.StateFeature;
import com.gv.card.service.behaviour.api.ServiceBehaviour;
import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.device.information.DeviceInformationContainer;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyUtils;
import com.gv.card.service.commons.service.attribute.ServiceAttribute;
import com.gv.card.service.commons.service.attribute.ServiceAttributeType;
import com.gv.card.service.commons.service.attribute.ServiceAttributes;
import com.gv.card.service.commons.service.attribute.ServiceCodebase;
import com.gv.card.service.commons.service.attribute.ServiceInfoAttribute;
import com.gv.card.service.commons.service.attribute.ServiceUIAttribute;
import com.gv.card.service.commons.utils.ServiceAttributeUtil;
import com.gv.card.service.core.api.ServiceLifecycleFollower;
import com.gv.card.service.densite.IFM2T.common.IFM2TCardTokens;
import com.gv.card.service.densite.IFM2T.common.IFM2TConstants;
import com.gv.card.service.densite.IFM2T.common.IFM2TFeatureFilter;
import com.gv.card.service.densite.IFM2T.internal.feature.IFM2THealthMonitoringFeature;
import com.gv.card.service.densite.IFM2T.internal.feature.IFM2TTopologyManagerFeature;
import com.gv.card.service.densite.IFM2T.internal.feature.StreamStatusManagerFeature;
import com.gv.card.service.densite.IFM2T.ui.IFM2T_177;
import com.gv.card.service.features.bulkaddressing.BulkAddressingLanesFeature;
import com.gv.card.service.features.bulkaddressing.BulkAddressingStreamsFeature;
import com.gv.card.service.features.bulkaddressing.common.BulkAddressingConstants;
import com.gv.card.service.features.cardoptions.CardOptionsFeature;
import com.gv.card.service.features.cardprofiles.CardProfilesFeature;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.features.globalpresets.GlobalPresetsFeature;
import com.gv.card.service.features.guitools.widgets.GuiUtils;
import com.gv.card.service.features.healthmonitoring.HealthMonitoringFeature;
import com.gv.card.service.features.laneconfig.LaneConfigFeature;
import com.gv.card.service.features.lanestatus.LaneStatusFeature;
import com.gv.card.service.features.lanestatus.common.LaneStatusConstants;
import com.gv.card.service.features.loadfactory.LoadFactoryFeature;
import com.gv.card.service.features.manualcontrol.ManualControlFeature;
import com.gv.card.service.features.ptpredundance.PtpRedundanceControlFeature;
import com.gv.card.service.features.ptpredundance.PtpRedundanceStatusFeature;
import com.gv.card.service.features.reference.AlarmBasedReferenceFeature;
import com.gv.card.service.features.reference.common.ReferenceConstants;
import com.gv.card.service.features.routertiming.RouterTimingFeature;
import com.gv.card.service.features.rxtxstreamconfig.RxTxStreamConfigFeature;
import com.gv.card.service.features.technicalsupport.TechnicalSupportFeature;
import com.gv.card.service.key.providers.values.ValueConstants;
import com.gv.card.service.tracker.api.configuration.StateTrackerConfiguration;
import com.gv.card.service.tracker.api.configuration.StateTrackerDebouncingConfiguration;
import com.gv.card.service.tracker.api.dispatcher.TrackerDispatcherInterceptor;
import com.gv.card.service.tracker.api.event.client.StatelessEventObserver;
import com.gv.card.service.tracker.api.event.client.StatelessEventRegistrationHandler;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;
import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTProfileData;
import com.miranda.icontrol.service.MTSliderInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class IFM2TBehaviour implements ServiceBehaviour {

	/**
	 * Fully qualified name of IFM2T_177, the UI class imported below and listed first in the
	 * codebase; the string and the class must be renamed together.
	 */
	private static final String SERVICE_UI_CLASS = "com.gv.card.service.densite.IFM2T.ui.IFM2T_177";

	/**
	 * Fed into the serial-number computation in getAttributes through getManufactoringProcess,
	 * together with the firmware version.
	 */
	private final String MANUFACTURING_PROCESS = "6105-0100-100";

	/**
	 * Source of the card name, unique id and firmware version, and handed whole to the card
	 * profiles feature and the alarm feature builder.
	 */
	private final DeviceInformationContainer info;
	/**
	 * Shared by every feature created here; each feature gets this same function rather than its
	 * own handler.
	 */
	private final Function<StateObserver, StateHandler> stateHandler;
	private final Function<StatelessEventObserver, StatelessEventRegistrationHandler> eventHandler;
	private final UiMetadataProvider uiMetadataProvider;

	/**
	 * Built on the first call to getServiceLifecycleFollowers and returned unchanged afterwards,
	 * so the features are constructed only once.
	 */
	private List<ServiceLifecycleFollower> serviceFeatures;
	private ServiceAttributes currentAttributes;
	private List<TrackerDispatcherInterceptor> interceptors;
	/**
	 * Holds the single card profiles instance that is both a lifecycle follower and a dispatcher
	 * interceptor.
	 */
	private CardProfilesFeature cardProfileFeature;
	private Map<Integer, String> cardProfilesMap;

	public IFM2TBehaviour(final DeviceInformationContainer info, final Function<StateObserver, StateHandler> stateHandler,
			final Function<StatelessEventObserver, StatelessEventRegistrationHandler> eventHandler,
			final UiMetadataProvider uiMetadataProvider) {
		super();
		this.info = info;
		this.stateHandler = stateHandler;
		this.eventHandler = eventHandler;
		this.uiMetadataProvider = uiMetadataProvider;
	}

	@Override
	public List<ServiceLifecycleFollower> getServiceLifecycleFollowers() {
		// Later calls return the cached list instance itself, so no feature is created twice.
		if (serviceFeatures != null) {
			return serviceFeatures;
		}

		List<ServiceLifecycleFollower> list = new ArrayList<>();
		// The order of these calls is the order of the followers in the list. Methods that return
		// collections are appended with addAll.
		list.add(createManualControlFeature());
		list.add(createUserPresetsFeature());
		list.add(createLoadFactoryFeature());
		// Returns the cached instance when the interceptor list was built first, so the same
		// object appears in both lists.
		list.add(createCardProfilesFeature());
		list.add(createLaneStatusFeature());
		list.add(createLaneConfigFeature());
		list.add(createRxStreamConfigFeature());
		list.add(createTxStreamConfigFeature());
		list.add(createRouterTimingFeature());
		list.addAll(createBulkAddressingFeature());
		list.add(createCardOptionsFeature());
		list.add(createTopologyManagerFeature());
		list.add(createReferenceFeature());
		list.add(createIFM2THealthMonitoringFeature());
		list.addAll(createIFM2TAlarmFeatureList());
		list.addAll(createStreamStatusManagerFeature());
		list.addAll(createPtpRedundanceFeature());
		
		serviceFeatures = list;
		return serviceFeatures;
	}

	private ServiceLifecycleFollower createCardOptionsFeature() {

		// Receives only the state handler and the serial-number key constant as it is spelled in
		// IFM2TConstants.
		return new CardOptionsFeature(stateHandler, IFM2TConstants.SERIAL_UMBER_CARD_KEY);
	}

	private Collection<StateFeature> createIFM2TAlarmFeatureList() {

		// Delegates to IFM2TAlarmFeatureBuilder and appends whatever collection of state features
		// it returns.
		return new IFM2TAlarmFeatureBuilder(info, stateHandler, uiMetadataProvider).getFeatures();
	}

	private CardProfilesFeature createCardProfilesFeature() {

		CardProfilesFeature feature;
		// Created lazily on the first call from either public getter, so the follower list and the
		// interceptor list share one object. The profile map passed in is itself cached by
		// getCardProfilesMap.
		if (cardProfileFeature == null) {
			cardProfileFeature = feature = new CardProfilesFeature(info, stateHandler, eventHandler, getCardProfilesMap(),
					IFM2TCardTokens.PROFILE_ID, IFM2TCardTokens.PROFILE_DATA, IFM2TCardTokens.PROFILE_EOF,
					IFM2TCardTokens.PROFILE_OFFSET);
		} else {
			feature = cardProfileFeature;
		}
		return feature;
	}

	private Collection<ServiceLifecycleFollower> createBulkAddressingFeature() {

		// This single-entry list is passed unchanged to all three bulk-addressing features below.
		List<String> redundantRears = Arrays.asList("IFM-2T-RP1");

		List<ServiceLifecycleFollower> all = new ArrayList<>();

		// Lane bulk addressing is sized by PORTS_COUNT and LANES_PER_PORT_COUNT.
		// createLaneConfigFeature uses TOTAL_LANES_COUNT instead.
		all.add(new BulkAddressingLanesFeature(stateHandler, IFM2TConstants.PORTS_COUNT, IFM2TConstants.LANES_PER_PORT_COUNT, IFM2TConstants.LANE_IP_ADDRESS, IFM2TConstants.LANE_NETMASK,
				IFM2TConstants.LANE_GATEWAY, IFM2TConstants.REAR_TYPE, IFM2TConstants.ST2022_MODE_REDUNDANCY,
				IFM2TConstants.ST2022_MODE_6HD, redundantRears));

		// Receive side: for each media type, video, audio and meta, it passes an IGMP address key,
		// an address key and a port key, then the RX impacted-type constant.
		all.add(new BulkAddressingStreamsFeature(stateHandler, 145, IFM2TConstants.SUPPORTED_STREAM_CAPACITY, IFM2TConstants.RX_STREAM_VIDEO_IGMP_IP_ADDRESS,
				IFM2TConstants.RX_STREAM_VIDEO_IP_ADDRESS, IFM2TConstants.RX_STREAM_VIDEO_IP_PORT,
				IFM2TConstants.RX_STREAM_AUDIO_IGMP_IP_ADDRESS, IFM2TConstants.RX_STREAM_AUDIO_IP_ADDRESS,
				IFM2TConstants.RX_STREAM_AUDIO_IP_PORT, IFM2TConstants.RX_STREAM_META_IGMP_IP_ADDRESS,
				IFM2TConstants.RX_STREAM_META_IP_ADDRESS, IFM2TConstants.RX_STREAM_META_IP_PORT,
				BulkAddressingConstants.BULKADDR_IMPACTED_RX_STREAM_TYPE, IFM2TConstants.ST2022_MODE_REDUNDANCY,
				IFM2TConstants.ST2022_MODE_6HD, IFM2TConstants.REAR_TYPE, redundantRears));

		// Transmit side takes the same literal 145 and capacity as the RX feature but only an
		// address and a port per media type, with no IGMP keys, and the TX impacted-type constant.
		all.add(new BulkAddressingStreamsFeature(stateHandler, 145, IFM2TConstants.SUPPORTED_STREAM_CAPACITY, IFM2TConstants.TX_STREAM_VIDEO_IP_ADDRESS,
				IFM2TConstants.TX_STREAM_VIDEO_IP_PORT, IFM2TConstants.TX_STREAM_AUDIO_IP_ADDRESS,
				IFM2TConstants.TX_STREAM_AUDIO_IP_PORT, IFM2TConstants.TX_STREAM_META_IP_ADDRESS,
				IFM2TConstants.TX_STREAM_META_IP_PORT, BulkAddressingConstants.BULKADDR_IMPACTED_TX_STREAM_TYPE,
				IFM2TConstants.ST2022_MODE_REDUNDANCY, IFM2TConstants.ST2022_MODE_6HD, IFM2TConstants.REAR_TYPE,
				redundantRears));

		return all;
	}

	private ServiceLifecycleFollower createRouterTimingFeature() {

		// Wires the network tolerance key, the SD, HD and 3G lock-status keys, the global timing
		// status and its alarm key into one timing feature.
		return new RouterTimingFeature(stateHandler, uiMetadataProvider, IFM2TConstants.TIMING_NETWORK_TOLERANCE,
				IFM2TConstants.TIMING_LOCK_STATUS_SD, IFM2TConstants.TIMING_LOCK_STATUS_HD,
				IFM2TConstants.TIMING_LOCK_STATUS_3G, IFM2TConstants.GLOBAL_TIMING_STATUS,
				IFM2TConstants.ALARM_FEATURE_GLOBAL_TIMING);
	}

	private ServiceLifecycleFollower createLaneConfigFeature() {

		// Lane configuration gets the IP, netmask, gateway and address-group keys, plus the two
		// ST2022 mode keys in the reverse order of the bulk-addressing calls.
		return new LaneConfigFeature(stateHandler, IFM2TConstants.TOTAL_LANES_COUNT, IFM2TConstants.LANE_IP_ADDRESS, IFM2TConstants.LANE_NETMASK,
				IFM2TConstants.LANE_GATEWAY, IFM2TConstants.LANE_ADDRESS_GROUP, IFM2TConstants.ST2022_MODE_6HD,
				IFM2TConstants.ST2022_MODE_REDUNDANCY);
	}

	private ServiceLifecycleFollower createRxStreamConfigFeature() {
		// RX form: twelve keys, four per media type in the order IGMP address, address, port,
		// group.
		return new RxTxStreamConfigFeature(stateHandler,

				IFM2TConstants.RX_STREAM_VIDEO_IGMP_IP_ADDRESS, IFM2TConstants.RX_STREAM_VIDEO_IP_ADDRESS,
				IFM2TConstants.RX_STREAM_VIDEO_IP_PORT, IFM2TConstants.RX_STREAM_VIDEO_ADDRESS_GROUP,

				IFM2TConstants.RX_STREAM_AUDIO_IGMP_IP_ADDRESS, IFM2TConstants.RX_STREAM_AUDIO_IP_ADDRESS,
				IFM2TConstants.RX_STREAM_AUDIO_IP_PORT, IFM2TConstants.RX_STREAM_AUDIO_ADDRESS_GROUP,

				IFM2TConstants.RX_STREAM_META_IGMP_IP_ADDRESS, IFM2TConstants.RX_STREAM_META_IP_ADDRESS,
				IFM2TConstants.RX_STREAM_META_IP_PORT, IFM2TConstants.RX_STREAM_META_ADDRESS_GROUP);
	}

	private ServiceLifecycleFollower createTxStreamConfigFeature() {
		// TX form of the same class: nine keys, three per media type with no IGMP address, so Java
		// picks a different constructor by argument count.
		return new RxTxStreamConfigFeature(stateHandler,

				IFM2TConstants.TX_STREAM_VIDEO_IP_ADDRESS, IFM2TConstants.TX_STREAM_VIDEO_IP_PORT,
				IFM2TConstants.TX_STREAM_VIDEO_ADDRESS_GROUP,

				IFM2TConstants.TX_STREAM_AUDIO_IP_ADDRESS, IFM2TConstants.TX_STREAM_AUDIO_IP_PORT,
				IFM2TConstants.TX_STREAM_AUDIO_ADDRESS_GROUP,

				IFM2TConstants.TX_STREAM_META_IP_ADDRESS, IFM2TConstants.TX_STREAM_META_IP_PORT,
				IFM2TConstants.TX_STREAM_META_ADDRESS_GROUP);
	}

	private ServiceLifecycleFollower createLaneStatusFeature() {

		// Combines lane address and MAC keys, each with a string form, aggregation-port alarm and
		// status, link and enable keys, the shared link constant and the QSFP lane alarm.
		return new LaneStatusFeature(stateHandler, uiMetadataProvider, IFM2TConstants.LANE_IP_ADDRESS,
				IFM2TConstants.LANE_IP_STRING, IFM2TConstants.LANE_STATUS_MAC_ADDRESS,
				IFM2TConstants.LANE_STATUS_MAC_STRING, IFM2TConstants.ALARM_GLOBAL_AGGREGATION_PORT,
				IFM2TConstants.AGGREGATION_PORT_STATUS, IFM2TConstants.LANE_STATUS_LINK, IFM2TConstants.LANE_ENABLE,
				LaneStatusConstants.LANE_STATUS_FEATURE_LINK, IFM2TConstants.ALARM_QSFP_LANE_STATUS);
	}

	@Override
	public List<TrackerDispatcherInterceptor> getTrackerDispatcherInterceptors() {
		// Built once. The single entry comes from createCardProfilesFeature, so it is the same
		// object that sits in the follower list.
		if (interceptors == null) {
			interceptors = new ArrayList<>();
			interceptors.add(createCardProfilesFeature());
		}
		return interceptors;
	}

	@Override
	public ServiceAttributes getAttributes() {
		// Read into a local first; it is built only while the cached field is still null and then
		// stored back at the end.
		ServiceAttributes attributes = currentAttributes;
		if (attributes == null) {
			attributes = new ServiceAttributes();

			attributes.addAttribute(new ServiceAttribute(ServiceAttributeType.COMMENT, getComment()));

			// Only the UI class name is supplied; the second argument is null.
			attributes.addAttribute(new ServiceUIAttribute(SERVICE_UI_CLASS, null));

			// The version is resolved from this class and the serial number from the
			// manufacturing-process constant plus the device's firmware version.
			final String serviceVersion = ServiceAttributeUtil.getServiceVersion(getClass());
			final String serialNumber = ServiceAttributeUtil.getSerialNumber(getManufactoringProcess(),
					info.getfirmwareVersion());

			// The card name is passed both as the display name and as the third
			// argument.
			attributes.addAttribute(
					new ServiceInfoAttribute(info.getCardName(), serviceVersion, info.getCardName(), serialNumber));

			// Lists the classes making up the service codebase, including the two nested location
			// enums of the health monitoring feature.
			final ServiceCodebase codebase = new ServiceCodebase(
					Arrays.asList(IFM2T_177.class, KeyUtils.class, ValueConstants.class, IFM2TFeatureFilter.class,
							GlobalPresetsFeature.class, LoadFactoryFeature.class, IFM2TConstants.class,
							TechnicalSupportFeature.class, LaneConfigFeature.class, RxTxStreamConfigFeature.class,
							BulkAddressingLanesFeature.class, RouterTimingFeature.class, ManualControlFeature.class,
							HealthMonitoringFeature.class, CardOptionsFeature.class, GuiUtils.class,
							ReferenceConstants.class, IFM2THealthMonitoringFeature.class,
							IFM2THealthMonitoringFeature.TemperatureLocation.class,
							IFM2THealthMonitoringFeature.FanLocation.class, LaneStatusConstants.class,PtpRedundanceStatusFeature.class));

			attributes.addAttribute(codebase);

			// Caching here means later calls return this same attributes object, even if the
			// device information changes.
			currentAttributes = attributes;
		}

		return currentAttributes;
	}

	private String getManufactoringProcess() {
		return MANUFACTURING_PROCESS;
	}

	private ServiceLifecycleFollower createManualControlFeature() {
		return new ManualControlFeature(stateHandler, eventHandler, uiMetadataProvider);
	}

	private ServiceLifecycleFollower createTopologyManagerFeature() {
		return new IFM2TTopologyManagerFeature(stateHandler, info.getCardUniqueId());
	}

	private GlobalPresetsFeature createUserPresetsFeature() {

		// Builds user presets with the display label "User" and the token "USER". The
		// current-preset alarm key is not a constructor argument, so it is set in a separate call
		// before the feature is returned.
		GlobalPresetsFeature presetsFeature = new GlobalPresetsFeature(stateHandler, IFM2TConstants.GLOBAL_USER_PRESETS_COUNT, IFM2TConstants.PRESETS_CURRENT_USER_PRESET, "User",
				"USER", IFM2TConstants.PRESETS_NAME);

		presetsFeature.setCurrentPresetAlarmKey(IFM2TConstants.ALARM_CURRENT_PRESET);
		return presetsFeature;

	}

	private LoadFactoryFeature createLoadFactoryFeature() {
		// Factory reset gets separate alarm, parameter, preset and network keys.
		return new LoadFactoryFeature(stateHandler, uiMetadataProvider, IFM2TConstants.FACTORY_ALARM,
				IFM2TConstants.FACTORY_PARAM, IFM2TConstants.FACTORY_PRESET, IFM2TConstants.FACTORY_NETWORK);

	}

	private AbstractFeature createReferenceFeature() {
		// Reference handling is driven by the single global reference alarm key.
		return new AlarmBasedReferenceFeature(stateHandler, uiMetadataProvider, IFM2TConstants.ALARM_GLOBAL_REFERENCE);
	}

	private IFM2THealthMonitoringFeature createIFM2THealthMonitoringFeature() {
		// Maps each of the five temperature locations, P1 and N1 to N4, to its FPGA temperature
		// alarm key. A HashMap gives no iteration order.
		Map<IFM2THealthMonitoringFeature.TemperatureLocation, Key> alarmTemperatureLocationKeys = new HashMap<>();
		alarmTemperatureLocationKeys.put(IFM2THealthMonitoringFeature.TemperatureLocation.P1,
				IFM2TConstants.ALARM_FPGA_TEMPERATURE_P1);
		alarmTemperatureLocationKeys.put(IFM2THealthMonitoringFeature.TemperatureLocation.N1,
				IFM2TConstants.ALARM_FPGA_TEMPERATURE_N1);
		alarmTemperatureLocationKeys.put(IFM2THealthMonitoringFeature.TemperatureLocation.N2,
				IFM2TConstants.ALARM_FPGA_TEMPERATURE_N2);
		alarmTemperatureLocationKeys.put(IFM2THealthMonitoringFeature.TemperatureLocation.N3,
				IFM2TConstants.ALARM_FPGA_TEMPERATURE_N3);
		alarmTemperatureLocationKeys.put(IFM2THealthMonitoringFeature.TemperatureLocation.N4,
				IFM2TConstants.ALARM_FPGA_TEMPERATURE_N4);

		// Three fan locations map to fan alarm keys; FAN_2 has no A/B split.
		Map<IFM2THealthMonitoringFeature.FanLocation, Key> statusFanLocationKeys = new HashMap<>();
		statusFanLocationKeys.put(IFM2THealthMonitoringFeature.FanLocation.FAN_1A, IFM2TConstants.FAN_ALARM_1A);
		statusFanLocationKeys.put(IFM2THealthMonitoringFeature.FanLocation.FAN_1B, IFM2TConstants.FAN_ALARM_1B);
		statusFanLocationKeys.put(IFM2THealthMonitoringFeature.FanLocation.FAN_2, IFM2TConstants.FAN_ALARM_2);

		// The hardware-failure alarm, the global temperature and fan alarm keys and the dashboard
		// key are passed along with the two location maps.
		return new IFM2THealthMonitoringFeature(stateHandler, uiMetadataProvider, alarmTemperatureLocationKeys,
				IFM2TConstants.ALARM_HARDWARE_FAILURE, statusFanLocationKeys, IFM2TConstants.ALARM_FEATURE_GLOBAL_TEMPERATURE,
				IFM2TConstants.ALARM_FEATURE_GLOBAL_FAN, IFM2TConstants.DASHBOARD_HEALTH_MONITORING);

	}

	private Map<Integer, String> getCardProfilesMap() {

		// Cached after the first build, so the card profiles feature and any later caller see the
		// same map.
		if (cardProfilesMap != null) {
			return cardProfilesMap;
		}
		// LinkedHashMap keeps insertion order, so the seven labels run All, Current, then User
		// Preset 1 to 5.
		cardProfilesMap = new LinkedHashMap<>();
		cardProfilesMap.put(MTProfileData.ALL_PROFILE, "All");
		cardProfilesMap.put(MTProfileData.CURRENT_PROFILE, "Current");
		cardProfilesMap.put(MTProfileData.USER1_PROFILE, "User Preset 1");
		cardProfilesMap.put(MTProfileData.USER2_PROFILE, "User Preset 2");
		cardProfilesMap.put(MTProfileData.USER3_PROFILE, "User Preset 3");
		cardProfilesMap.put(MTProfileData.USER4_PROFILE, "User Preset 4");
		cardProfilesMap.put(MTProfileData.USER5_PROFILE, "User Preset 5");
		return cardProfilesMap;
	}

	private Collection<StreamStatusManagerFeature> createStreamStatusManagerFeature() {

		List<StreamStatusManagerFeature> all = new ArrayList<>();
		// One status manager per media type; each pairs the RX and TX detail keys with the RX and
		// TX report keys of that type.
		all.add(new StreamStatusManagerFeature(stateHandler, IFM2TConstants.RX_STREAM_VIDEO_STATUS_DETAIL,
				IFM2TConstants.TX_STREAM_VIDEO_STATUS_DETAIL, IFM2TConstants.RX_STREAM_VIDEO_STATUS_REPORT,
				IFM2TConstants.TX_STREAM_VIDEO_STATUS_REPORT));

		all.add(new StreamStatusManagerFeature(stateHandler, IFM2TConstants.RX_STREAM_AUDIO_STATUS_DETAIL,
				IFM2TConstants.TX_STREAM_AUDIO_STATUS_DETAIL, IFM2TConstants.RX_STREAM_AUDIO_STATUS_REPORT,
				IFM2TConstants.TX_STREAM_AUDIO_STATUS_REPORT));

		all.add(new StreamStatusManagerFeature(stateHandler, IFM2TConstants.RX_STREAM_META_STATUS_DETAIL,
				IFM2TConstants.TX_STREAM_META_STATUS_DETAIL, IFM2TConstants.RX_STREAM_META_STATUS_REPORT,
				IFM2TConstants.TX_STREAM_META_STATUS_REPORT));
		return all;
	}

	private Collection<ServiceLifecycleFollower> createPtpRedundanceFeature() {
		List<ServiceLifecycleFollower> all = new ArrayList<>();
		// The status feature takes the active interface name and status, master id, clock id,
		// step, Ethernet status and interface name keys. The control feature takes only the domain
		// number.
		all.add(new PtpRedundanceStatusFeature(stateHandler, uiMetadataProvider,IFM2TConstants.PTP_ACTIVE_INTERFACE_NAME, IFM2TConstants.PTP_ACTIVE_INTERFACE_STATUS, IFM2TConstants.PTP_MASTER_ID, IFM2TConstants.PTP_CLOCK_ID, IFM2TConstants.PTP_STEP, IFM2TConstants.PTP_ETH_STATUS, IFM2TConstants.PTP_INTERFACE_NAME));
		all.add(new PtpRedundanceControlFeature(stateHandler, uiMetadataProvider, IFM2TConstants.PTP_DOMAIN_NUMBER));
		return all;
	}
	
	@Override
	public List<StateTrackerConfiguration> getStateTrackerConfiguration() {
		/*
		 * Customize configuration of Cards TrackerManagers.
		 */
		List<StateTrackerConfiguration> stateTrackerConfiguration = new ArrayList<>();

		// TIMING_NETWORK_TOLERANCE is the only debounced key, and it is registered with a null
		// value.
		final Map<Key, Integer> debouncingComponents = new HashMap<>();
		debouncingComponents.put(IFM2TConstants.TIMING_NETWORK_TOLERANCE, null);

		final StateTrackerDebouncingConfiguration debouncingConfiguration = new StateTrackerDebouncingConfiguration(
				debouncingComponents) {


			@Override
			protected int getSamplingSizeFromParamInfo(Object paramInfo) {
				// The sampling size comes from the parameter's slider range: for min 0 and max
				// 100, the result is (int)(100 - 0) = 100.
				if (paramInfo instanceof MTParameter && ((MTParameter) paramInfo).getValue() instanceof MTSliderInfo) {
					MTSliderInfo sliderInfo =  (MTSliderInfo) ((MTParameter) paramInfo).getValue();
					return (int)(sliderInfo.max - sliderInfo.min);
				}
				// Any other input, including null, a non-MTParameter object or a non-slider value,
				// fails the instanceof checks and gets a sampling size of 2.
				return 2;
			}

		};

		// The returned list holds just this one configuration.
		stateTrackerConfiguration.add(debouncingConfiguration);

		return stateTrackerConfiguration;
	}

	private String getComment() {
		String comment = "";
		// The card name must be non-null, since switching on a null String throws
		// NullPointerException.
		switch (info.getCardName()) {
		case "IFM":
			comment = "GV Matrix Router card";
			break;
		// "IFM-2T" falls through to default, so it and every unlisted name get the same comment;
		// only "IFM" gets its own text.
		case "IFM-2T":
		default:
			comment = "Internal Router card";
			break;
		}
		return comment;
	}
}
