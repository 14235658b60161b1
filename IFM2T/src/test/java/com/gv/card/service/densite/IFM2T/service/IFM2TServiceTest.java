package com.gv.card.service.densite.IFM2T.service;

import static com.gv.card.service.densite.IFM2T.common.IFM2TConstants.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gv.card.service.alarm.api.ServiceAlarmStatus;
import com.gv.card.service.alarm.api.alarm.ServiceAlarmContainer;
import com.gv.card.service.behaviour.api.ServiceBehaviour;
import com.gv.card.service.commons.device.information.DeviceInformationContainer;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.service.attribute.ServiceAttribute;
import com.gv.card.service.commons.service.attribute.ServiceAttributeType;
import com.gv.card.service.commons.service.attribute.ServiceUIAttribute;
import com.gv.card.service.core.api.ServiceLifecycleFollower;
import com.gv.card.service.densite.IFM2T.internal.feature.IFM2TTopologyManagerFeature;
import com.gv.card.service.densite.IFM2T.ui.IFM2T_177;
import com.gv.card.service.features.alarm.AbstractAlarmFeatureBuilder.Alarm;
import com.gv.card.service.topology.api.card.GvNodeCardListener;
import com.gv.card.service.topology.api.card.RearInformation;
import com.miranda.icontrol.service.MTChoiceInfo;
import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTSliderInfo;
import com.miranda.icontrol.service.MTStatus;
import com.miranda.icontrol.service.MTStatusInfo;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.osgi.framework.Version;

import standin.StateTracker;

/**
 * Runs the service as the host does: the factory builds the behaviour for the card, the tracker
 * takes its configuration and interceptors, the followers are started, then the card reports.
 */
public class IFM2TServiceTest {

	/**
	 * The option status text seeded so the topology listener sees the option as not activated.
	 */
	private static final String NOT_ACTIVATED = "SMPTE 2022-6 not activated";

	private final IFM2TServiceBehaviourFactory factory = new IFM2TServiceBehaviourFactory();
	private final StateTracker tracker = new StateTracker();
	/**
	 * Each write the behaviour makes to the card is recorded here by key name, and a later write
	 * replaces an earlier one.
	 */
	private final Map<String, Object> cardWrites = new HashMap<>();

	/**
	 * Firmware "2.1.5" lies inside the factory's range, and the state handler function returns
	 * null.
	 */
	private ServiceBehaviour create(String cardName) {
		return factory.createServiceBehaviourInstance(new DeviceInformationContainer(cardName, "card-1", "2.1.5"),
				tracker.stateProvider(), observer -> null);
	}

	/** Seeds what every start needs, then starts the behaviour. */
	private ServiceBehaviour start(String cardName) {
		// The slider's maximum of 9.5 yields the sampling size of 9 that
		// toleranceSamplingSizeComesFromItsSliderInfo expects.
		tracker.seed(TIMING_NETWORK_TOLERANCE.info(), new MTParameter(new MTSliderInfo("", 0, 9.5), 0, true, 0));
		for (Key[] keys : Arrays.asList(LANE_IP_ADDRESS, LANE_NETMASK, LANE_GATEWAY, RX_STREAM_VIDEO_IP_ADDRESS,
				RX_STREAM_VIDEO_IGMP_IP_ADDRESS, TX_STREAM_VIDEO_IP_ADDRESS)) {
			// Only index 0 of each array is seeded, as four integers 10, 0, 0, 1.
			tracker.seed(keys[0].name(), Arrays.asList(10, 0, 0, 1));
		}
		tracker.seed(RX_STREAM_VIDEO_IP_PORT[0].name(), 5000);
		tracker.seed(TX_STREAM_VIDEO_IP_PORT[0].name(), 5000);
		for (Key key : RX_STREAM_VIDEO_FORMAT) {
			tracker.seed(key.info(), new MTParameter(new MTChoiceInfo("Format"), 22, true, 2));
		}
		// The order matters: the card sink first, then the behaviour, its interceptors and its
		// configuration, and followers initialise last so they find everything seeded.
		tracker.setCard(cardWrites::put);
		ServiceBehaviour behaviour = create(cardName);
		tracker.addInterceptors(behaviour.getTrackerDispatcherInterceptors());
		tracker.configure(behaviour.getStateTrackerConfiguration());
		behaviour.getServiceLifecycleFollowers().forEach(ServiceLifecycleFollower::init);
		return behaviour;
	}

	/**
	 * A null alarmName returns the first follower of the type; otherwise it returns the Alarm with
	 * that key name. get throws when nothing matches.
	 */
	private static <T> T follower(ServiceBehaviour behaviour, Class<T> type, String alarmName) {
		return type.cast(behaviour.getServiceLifecycleFollowers().stream()
				.filter(f -> type.isInstance(f) && (alarmName == null || ((Alarm) f).getKeyName().equals(alarmName)))
				.findFirst().get());
	}

	private ServiceAlarmContainer alarmValue(Key key) {
		return (ServiceAlarmContainer) tracker.get(key.name());
	}

	@Test
	public void factoryMatchesOnlyTheIFM2TFirmware() {
		assertEquals("IFM2T-177-2.1.5", factory.getName());
		assertEquals(177, factory.getDevId());
		assertTrue(factory.getFirmwareRange().includes(new Version("2.1.5")));
		// A build qualifier on 2.1.5 stays in range, while both neighbouring patch versions fall
		// outside it.
		assertTrue(factory.getFirmwareRange().includes(new Version("2.1.5.build7")));
		assertFalse(factory.getFirmwareRange().includes(new Version("2.1.6")));
		assertFalse(factory.getFirmwareRange().includes(new Version("2.1.4")));
	}

	@Test
	public void attributesTellTheCardAndItsPanel() {
		Map<String, String> comments = new HashMap<>();
		// Each card name must have its own COMMENT attribute, and every UI attribute of either
		// card must name IFM2T_177.
		for (String cardName : Arrays.asList("IFM-2T", "IFM")) {
			for (ServiceAttribute attribute : create(cardName).getAttributes().getAttributes()) {
				if (attribute.getType() == ServiceAttributeType.COMMENT) {
					comments.put(cardName, attribute.getValue());
				} else if (attribute instanceof ServiceUIAttribute) {
					assertEquals(IFM2T_177.class.getName(), ((ServiceUIAttribute) attribute).getUiClassName());
				}
			}
		}
		assertEquals("Internal Router card", comments.get("IFM-2T"));
		assertEquals("GV Matrix Router card", comments.get("IFM"));
	}

	@Test
	public void toleranceSamplingSizeComesFromItsSliderInfo() {
		start("IFM-2T");
		assertEquals(9, tracker.getSamplingSize(TIMING_NETWORK_TOLERANCE.name()));

		// without a slider info the size is 2
		StateTracker other = new StateTracker();
		other.configure(create("IFM-2T").getStateTrackerConfiguration());
		assertEquals(2, other.getSamplingSize(TIMING_NETWORK_TOLERANCE.name()));
	}

	@Test
	public void streamAndLaneAlarmsOnlyForIFM2TAndAlarmsFollowTheCard() {
		// IFM-2T builds 920 alarm followers, while IFM builds only 7 because it gets no stream or
		// lane alarms.
		assertEquals(920, create("IFM-2T").getServiceLifecycleFollowers().stream().filter(f -> f instanceof Alarm).count());
		assertEquals(7, create("IFM").getServiceLifecycleFollowers().stream().filter(f -> f instanceof Alarm).count());

		ServiceBehaviour behaviour = start("IFM-2T");
		Alarm streamAlarm = follower(behaviour, Alarm.class, ALARM_TX_STREAM_AUDIO_STATUS[7].name());
		// The alarm is DISABLED until the card reports, then turns CRITICAL on "ALARM_ON".
		assertEquals(ServiceAlarmStatus.DISABLED, streamAlarm.getStatus());
		assertEquals("Tx 152 Audio Stream Status", streamAlarm.getText());
		tracker.cardChanged(ALARM_TX_STREAM_AUDIO_STATUS[7].name(), "ALARM_ON");
		assertEquals(ServiceAlarmStatus.CRITICAL, streamAlarm.getStatus());
		assertEquals("/Tx Audio Stream Status", streamAlarm.getGroupPath());
	}

	@Test
	public void topologyListenerIsToldTheCardWithTheOptionNotActivated() {
		// These are seeded before start so the topology feature reads them during init.
		tracker.seed(REAR_TYPE.name(), "IFM-2T-RP1");
		tracker.seed(CARD_OPTION_STATUS_SMPTE_2022_6.name(), NOT_ACTIVATED);
		tracker.seed(CARD_MODEL.name(), "IFM-2T");
		tracker.seed(ST2022_MODE_REDUNDANCY.name(), true);
		ServiceBehaviour behaviour = start("IFM-2T");
		Map<String, Object> told = new HashMap<>();
		GvNodeCardListener listener = (GvNodeCardListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { GvNodeCardListener.class }, (proxy, method, args) -> told.put(method.getName(), args[0]));
		// The proxy records the first argument of each listener call by method name. The asserts
		// right after show that setting the listener reports the current card state at once.
		follower(behaviour, IFM2TTopologyManagerFeature.class, null).setGvNodeCardListener(listener);

		assertTrue(((RearInformation) told.get("rearChanged")).isRedundant());
		assertEquals(Collections.singleton("None"), told.get("redundancyModeChoicesChanged"));
		// With only "None" offered as a redundancy mode, the feature wrote false for redundancy to
		// the card.
		assertEquals(false, cardWrites.get(ST2022_MODE_REDUNDANCY.name()));
		assertEquals(0, told.get("aggregationPortTxCapacity"));
		assertEquals(0, told.get("aggregationPortRxCapacity"));
		assertEquals(Collections.emptySet(), told.get("enabledOptionsChoicesChanged"));
		assertEquals(Collections.singleton("Video+Audio+Data"), told.get("streamFormatChoicesChanged"));
		assertEquals(2, ((Set<?>) told.get("globalRxStreamFormatChoicesChanged")).size());

		// "IFM-2T-RP" is not the redundant rear
		tracker.cardChanged(REAR_TYPE.name(), "IFM-2T-RP");
		// The non-redundant rear empties both stream format choice sets.
		assertFalse(((RearInformation) told.get("rearChanged")).isRedundant());
		assertEquals(Collections.singleton("None"), told.get("redundancyModeChoicesChanged"));
		assertEquals(Collections.emptySet(), told.get("streamFormatChoicesChanged"));
		assertEquals(Collections.emptySet(), told.get("globalRxStreamFormatChoicesChanged"));

		tracker.cardChanged(REAR_TYPE.name(), "IFM-2T-RP1");
		// Switching the model to IFM empties the redundancy, bitrate and stream format choices
		// even on the redundant rear.
		tracker.cardChanged(CARD_MODEL.name(), "IFM");
		assertEquals(Collections.emptySet(), told.get("redundancyModeChoicesChanged"));
		assertEquals(Collections.emptySet(), told.get("maxStreamBitrateModeChoicesChanged"));
		assertEquals(Collections.emptySet(), told.get("streamFormatChoicesChanged"));
		assertEquals(0, told.get("aggregationPortTxCapacity"));
	}

	@Test
	public void topologySettingsAreWrittenToTheCard() {
		tracker.seed(GLOBAL_INPUT_STREAM_VIDEO_FORMAT_SELECTION.name(), "SDP");
		start("IFM-2T");
		// The space inside the requested format is gone in the card write.
		tracker.clientSet(IFM2TTopologyManagerFeature.SET_GLOBAL_RX_STREAM_FORMAT, "1080p 59.94 A");
		assertEquals("1080p59.94 A", cardWrites.get(GLOBAL_INPUT_STREAM_VIDEO_FORMAT.name()));

		// a single input takes a format only under the "Manual" selection
		tracker.clientSet(IFM2TTopologyManagerFeature.SET_RX_STREAM_VIDEO_FORMAT, Collections.singletonMap(12, "720p50"));
		// Input 12 maps to array index 11, so inputs are numbered from 1.
		assertFalse(cardWrites.containsKey(RX_STREAM_VIDEO_FORMAT[11].name()));
		tracker.cardChanged(GLOBAL_INPUT_STREAM_VIDEO_FORMAT_SELECTION.name(), "Manual");
		tracker.clientSet(IFM2TTopologyManagerFeature.SET_RX_STREAM_VIDEO_FORMAT, Collections.singletonMap(12, "720p50"));
		assertEquals("720p50", cardWrites.get(RX_STREAM_VIDEO_FORMAT[11].name()));
	}

	@Test
	public void healthMonitoringNamesTheFpgaAndFanInFault() {
		for (Key key : Arrays.asList(ALARM_FPGA_TEMPERATURE_P1, ALARM_FPGA_TEMPERATURE_N1, ALARM_FPGA_TEMPERATURE_N2,
				ALARM_FPGA_TEMPERATURE_N3, ALARM_FPGA_TEMPERATURE_N4, FAN_ALARM_1A, FAN_ALARM_1B, FAN_ALARM_2,
				ALARM_HARDWARE_FAILURE)) {
			// Every input starts as "ALARM_OFF", so the first health event gives NORMAL alarms and
			// status 1.
			tracker.seed(key.name(), "ALARM_OFF");
		}
		ServiceBehaviour behaviour = start("IFM-2T");
		assertEquals("All FPGA OK", alarmValue(ALARM_FEATURE_GLOBAL_TEMPERATURE).getText());
		assertEquals(ServiceAlarmStatus.NORMAL, alarmValue(ALARM_FEATURE_GLOBAL_FAN).getStatus());
		assertEquals("All fans OK", alarmValue(ALARM_FEATURE_GLOBAL_FAN).getText());
		assertEquals("1:Hardware OK", dashboardStatus());

		tracker.cardChanged(ALARM_FPGA_TEMPERATURE_N3.name(), "ALARM_ON");
		tracker.cardChanged(FAN_ALARM_2.name(), "ALARM_ON");
		assertEquals(ServiceAlarmStatus.CRITICAL, alarmValue(ALARM_FEATURE_GLOBAL_TEMPERATURE).getStatus());
		// Only N3 is named, taken from its looked-up text.
		assertEquals("Overheating: Aggregation FPGA3", alarmValue(ALARM_FEATURE_GLOBAL_TEMPERATURE).getText());
		assertEquals(ServiceAlarmStatus.CRITICAL, alarmValue(ALARM_FEATURE_GLOBAL_FAN).getStatus());
		assertEquals("Fan failure: fan 2", alarmValue(ALARM_FEATURE_GLOBAL_FAN).getText());
		// FPGA Fault comes before Fan Fault, following the order in which updateHealthStatus fills
		// the list.
		assertEquals("3:FPGA Fault, Fan Fault, you should fix the problem.", dashboardStatus());
		// The dashboard value stays 0 while faults are shown.
		assertEquals(0, tracker.get(DASHBOARD_HEALTH_MONITORING.name()));

		// the card's alarm list follows the feature's alarm
		Alarm fanAlarm = follower(behaviour, Alarm.class, ALARM_FEATURE_GLOBAL_FAN.name());
		// The card's alarm follower for the global fan key reports the same status and text as the
		// feature's alarm.
		assertEquals(ServiceAlarmStatus.CRITICAL, fanAlarm.getStatus());
		assertEquals("Fan failure: fan 2", fanAlarm.getText());

		tracker.cardChanged(ALARM_FPGA_TEMPERATURE_N3.name(), "ALARM_OFF");
		tracker.cardChanged(FAN_ALARM_2.name(), "ALARM_OFF");
		tracker.cardChanged(ALARM_HARDWARE_FAILURE.name(), "ALARM_ON");
		assertEquals(ServiceAlarmStatus.NORMAL, alarmValue(ALARM_FEATURE_GLOBAL_TEMPERATURE).getStatus());
		// With only the hardware input in fault, the dashboard lists "Hardware Failure" alone.
		assertEquals("3:Hardware Failure, you should fix the problem.", dashboardStatus());
	}

	private String dashboardStatus() {
		// Reads slot 0 of the published status info and formats it as status code and friendly
		// message.
		MTStatus status = ((MTStatusInfo) ((MTParameter) tracker.get(DASHBOARD_HEALTH_MONITORING.info())).getValue()).status[0];
		return status.status + ":" + status.getFriendlyMessage();
	}

	@Test
	public void streamDetailBecomesTheReportOfTheSameStream() {
		start("IFM-2T");
		// A list detail is joined with ", " into the report.
		tracker.cardChanged(RX_STREAM_AUDIO_STATUS_DETAIL[5].name(), Arrays.asList("No packets", "RTP errors"));
		tracker.cardChanged(TX_STREAM_AUDIO_STATUS_DETAIL[5].name(), "Sending");
		tracker.cardChanged(TX_STREAM_META_STATUS_DETAIL[143].name(), "Stopped");
		assertEquals("No packets, RTP errors", tracker.get(RX_STREAM_AUDIO_STATUS_REPORT[5].name()));
		assertEquals("Sending", tracker.get(TX_STREAM_AUDIO_STATUS_REPORT[5].name()));
		assertEquals("Stopped", tracker.get(TX_STREAM_META_STATUS_REPORT[143].name()));
		// An RX report whose detail never changed stays unset; a report is written only when its
		// own detail changes.
		assertEquals(null, tracker.get(RX_STREAM_META_STATUS_REPORT[143].name()));
	}
}
