// Stand-in for the IFM-2T card itself, seeded from the project's own key constants.
package example;

import com.gv.card.service.commons.device.information.DeviceInformationContainer;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.densite.IFM2T.common.IFM2TConstants;
import com.gv.card.service.densite.IFM2T.internal.ui.CardFactoryPresetsPanel;
import com.miranda.icontrol.service.MTBooleanStatusInfo;
import com.miranda.icontrol.service.MTChoice;
import com.miranda.icontrol.service.MTChoiceInfo;
import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTSliderInfo;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.function.BiConsumer;

import standin.StateTracker;

/**
 * A simulated IFM-2T card: it holds a value (and, where the project reads one, an info) for every
 * card key the plug-in uses, takes the writes the tracker sends it and prints each of them.
 * Card name, model, rear and firmware come from the system properties ifm2t.cardName,
 * ifm2t.model, ifm2t.rear and ifm2t.firmware. The SMPTE 2022-6 option is licensed per card: this
 * card reports it not activated and refuses every activation key.
 */
public class SimulatedIFM2TCard implements BiConsumer<String, Object> {

	/**
	 * This is the only status text the card reports for the option: it is seeded at plug-in and
	 * written again after every activation attempt.
	 */
	static final String OPTION_NOT_ACTIVATED = "SMPTE 2022-6 not activated";

	private final String cardName;
	private final String model;
	private final String rear;
	private final String firmware;
	/**
	 * This stays null until plugInto runs, so accept and every seed helper need plugInto first, or
	 * they throw NullPointerException.
	 */
	private StateTracker tracker;

	/**
	 * Each property falls back to a default when absent, so an empty Properties gives an IFM-2T
	 * card with rear IFM-2T-RP1 and firmware 2.1.5.
	 */
	public SimulatedIFM2TCard(Properties properties) {
		cardName = properties.getProperty("ifm2t.cardName", "IFM-2T");
		model = properties.getProperty("ifm2t.model", "IFM-2T");
		rear = properties.getProperty("ifm2t.rear", "IFM-2T-RP1");
		firmware = properties.getProperty("ifm2t.firmware", "2.1.5");
	}

	public DeviceInformationContainer deviceInformation() {
		// A new container is built on each call; model and rear are not part of it.
		return new DeviceInformationContainer(cardName, "IFM2T-SIM-0001", firmware);
	}

	/** Puts the card's values and infos into the tracker and takes its card writes. */
	public void plugInto(StateTracker stateTracker) {
		// The tracker is stored and the card registered as its writer before seeding, since every
		// put goes through this tracker.
		tracker = stateTracker;
		tracker.setCard(this);
		seedCard();
		seedLanes();
		seedStreams();
		seedTiming();
		seedPtp();
	}

	/** A write from the tracker: printed, then acted on where the card would act. */
	@Override
	public void accept(String name, Object value) {
		// Every write is printed. Keys other than the three handled below are only printed and are
		// never echoed back as card changes.
		System.out.println("card <- " + name + " = " + value);
		// Sending an activation key never activates the option: whatever key value arrives, the
		// status key is set back to the not-activated text.
		if (name.equals(IFM2TConstants.CARD_OPTION_SMPTE_2022_6.name())) {
			System.out.println("card: activation key refused, " + OPTION_NOT_ACTIVATED);
			tracker.cardChanged(IFM2TConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name(), OPTION_NOT_ACTIVATED);
		} else if (name.equals(IFM2TConstants.ETH_STATS_CLEAR_ETH_STATUS.name())) {
			clearStatistics();
		} else if (name.equals(CardFactoryPresetsPanel.LOAD_PRESET_KEY.name())
				|| name.equals(CardFactoryPresetsPanel.SAVE_PRESET_KEY.name())) {
			// Load and save both mark the preset as current by appending the value to "User", e.g.
			// value 3 gives "User3".
			tracker.cardChanged(IFM2TConstants.PRESETS_CURRENT_USER_PRESET.name(), "User" + value);
		}
	}

	private void seedCard() {
		put(IFM2TConstants.CARD_MODEL, model);
		put(IFM2TConstants.REAR_TYPE, rear);
		put(IFM2TConstants.SERIAL_UMBER_CARD_KEY, "6105-0100-100-SIM0001");
		put(IFM2TConstants.CARD_OPTION_STATUS_SMPTE_2022_6, OPTION_NOT_ACTIVATED);
		put(IFM2TConstants.CARD_MODE, "TR-03");
		put(IFM2TConstants.ST2022_MODE_REDUNDANCY, false);
		put(IFM2TConstants.ST2022_MODE_6HD, false);
		put(IFM2TConstants.IP_EDGE_CONTROL_ENABLE, false);
		// No user preset is current until a load or save arrives through accept.
		put(IFM2TConstants.PRESETS_CURRENT_USER_PRESET, "");
		// Names are numbered from 1, one per entry of PRESETS_NAME, e.g. index 0 gets "Preset 1".
		for (int i = 0; i < IFM2TConstants.PRESETS_NAME.length; i++) {
			put(IFM2TConstants.PRESETS_NAME[i], "Preset " + (i + 1));
		}
		// Every listed card alarm starts off; alarm keys missing from this list get no seeded
		// value.
		for (Key alarm : new Key[] { IFM2TConstants.ALARM_QSFP_REAR_PRESENCE, IFM2TConstants.ALARM_REAR_PRESENCE,
				IFM2TConstants.ALARM_GLOBAL_REFERENCE, IFM2TConstants.ALARM_GLOBAL_AGGREGATION_PORT,
				IFM2TConstants.ALARM_FPGA_TEMPERATURE_P1, IFM2TConstants.ALARM_FPGA_TEMPERATURE_N1,
				IFM2TConstants.ALARM_FPGA_TEMPERATURE_N2, IFM2TConstants.ALARM_FPGA_TEMPERATURE_N3,
				IFM2TConstants.ALARM_FPGA_TEMPERATURE_N4, IFM2TConstants.ALARM_HARDWARE_FAILURE,
				IFM2TConstants.FAN_ALARM_1A, IFM2TConstants.FAN_ALARM_1B, IFM2TConstants.FAN_ALARM_2 }) {
			put(alarm, "ALARM_OFF");
		}
		// The global alarm is seeded under a literal key name, not a Key constant.
		tracker.seed("STATUS::CardStatus.global.alarm", "ALARM_OFF");
	}

	private void seedLanes() {
		// This stays "never" until clearStatistics stamps a time.
		put(IFM2TConstants.ETH_STATS_LAST_CLEAR_TIME, "never");
		// Every per-lane key array is indexed up to TOTAL_LANES_COUNT, so each must be at least
		// that long.
		for (int lane = 0; lane < IFM2TConstants.TOTAL_LANES_COUNT; lane++) {
			// Ports are numbered from 1: lanes 0 to LANES_PER_PORT_COUNT-1 are port 1, and the
			// next lane starts port 2.
			int port = lane / IFM2TConstants.LANES_PER_PORT_COUNT + 1;
			// Every eighth lane (7, 15, 23, ...) is down. A down lane reports "---" speed, "0 b/s"
			// both ways and 3 RX errors.
			boolean linkUp = lane % 8 != 7;
			put(IFM2TConstants.LANE_ENABLE[lane], true);
			// Lane addresses are 10.0.0.(lane+1), e.g. lane 0 is 10.0.0.1. Every address here is a
			// list of four numbers built by ip().
			put(IFM2TConstants.LANE_IP_ADDRESS[lane], ip(10, 0, 0, lane + 1));
			put(IFM2TConstants.LANE_NETMASK[lane], ip(255, 255, 255, 0));
			put(IFM2TConstants.LANE_GATEWAY[lane], ip(10, 0, 0, 254));
			put(IFM2TConstants.LANE_STATUS_LINK[lane], linkUp);
			put(IFM2TConstants.LANE_STATUS_SPEED[lane], linkUp ? "10Gb/s Full" : "---");
			// The last two entries are the port and lane+1, so the list differs from lane to lane.
			put(IFM2TConstants.LANE_STATUS_MAC_ADDRESS[lane], Arrays.asList(0, 15, 155, 177, port, lane + 1));
			put(IFM2TConstants.ETH_STATS_RX_BANDWIDTH[lane], linkUp ? "2.9 Gb/s" : "0 b/s");
			put(IFM2TConstants.ETH_STATS_TX_BANDWIDTH[lane], linkUp ? "3.0 Gb/s" : "0 b/s");
			// Counters scale with lane+1, e.g. lane 2 gets 3,000,000 RX bytes and 2,400 RX
			// packets.
			put(IFM2TConstants.ETH_STATS_RX_BYTES[lane], 1_000_000L * (lane + 1));
			put(IFM2TConstants.ETH_STATS_TX_BYTES[lane], 1_200_000L * (lane + 1));
			put(IFM2TConstants.ETH_STATS_RX_PACKETS[lane], 800L * (lane + 1));
			put(IFM2TConstants.ETH_STATS_TX_PACKETS[lane], 900L * (lane + 1));
			put(IFM2TConstants.ETH_STATS_RX_ERRORS[lane], linkUp ? 0L : 3L);
			put(IFM2TConstants.ETH_STATS_TX_ERRORS[lane], 0L);
		}
	}

	private void seedStreams() {
		// For putChoices, the third argument is the current value and the rest are the labels,
		// e.g. IGMP mode starts at IGMPv3 out of IGMPv2 and IGMPv3.
		putChoices(IFM2TConstants.GLOBAL_IGMP_MODE, "IGMP Mode", "IGMPv3", "IGMPv2", "IGMPv3");
		putChoices(IFM2TConstants.GLOBAL_INPUT_STREAM_VIDEO_FORMAT_MODE, "Video Format Mode", "Independent formats",
				"Independent formats", "Force video format");
		putChoices(IFM2TConstants.GLOBAL_INPUT_STREAM_VIDEO_FORMAT, "Video Format", "1080i59.94", "1080i59.94",
				"1080p59.94 A");
		putChoices(IFM2TConstants.GLOBAL_INPUT_STREAM_VIDEO_FORMAT_SELECTION, "Video Format Selection", "Manual",
				"Manual", "NP0016", "SDP");
		// Every per-stream key array is indexed by i up to TOTAL_STREAM_COUNT, so each must be at
		// least that long.
		for (int i = 0; i < IFM2TConstants.TOTAL_STREAM_COUNT; i++) {
			putChoices(IFM2TConstants.RX_STREAM_VIDEO_FORMAT[i], "Video Format", "1080i59.94", "1080i59.94",
					"1080p59.94 A");
			put(IFM2TConstants.TX_STREAM_VIDEO_FORMAT[i], "1080i59.94");
			// The stream index is split over the last two address bytes, e.g. stream 300 gives
			// high 1 and low 44, so its RX video address is 239.1.1.44.
			int high = i / 256;
			int low = i % 256;
			put(IFM2TConstants.RX_STREAM_VIDEO_IGMP_IP_ADDRESS[i], ip(0, 0, 0, 0));
			put(IFM2TConstants.RX_STREAM_AUDIO_IGMP_IP_ADDRESS[i], ip(0, 0, 0, 0));
			put(IFM2TConstants.RX_STREAM_META_IGMP_IP_ADDRESS[i], ip(0, 0, 0, 0));
			put(IFM2TConstants.RX_STREAM_VIDEO_IP_ADDRESS[i], ip(239, 1, high, low));
			put(IFM2TConstants.RX_STREAM_AUDIO_IP_ADDRESS[i], ip(239, 2, high, low));
			put(IFM2TConstants.RX_STREAM_META_IP_ADDRESS[i], ip(239, 3, high, low));
			put(IFM2TConstants.TX_STREAM_VIDEO_IP_ADDRESS[i], ip(239, 11, high, low));
			put(IFM2TConstants.TX_STREAM_AUDIO_IP_ADDRESS[i], ip(239, 12, high, low));
			put(IFM2TConstants.TX_STREAM_META_IP_ADDRESS[i], ip(239, 13, high, low));
			// Each kind has its own base plus the index, e.g. stream 5 gets RX video port 10005
			// and TX meta port 60005.
			put(IFM2TConstants.RX_STREAM_VIDEO_IP_PORT[i], 10000 + i);
			put(IFM2TConstants.RX_STREAM_AUDIO_IP_PORT[i], 20000 + i);
			put(IFM2TConstants.RX_STREAM_META_IP_PORT[i], 30000 + i);
			put(IFM2TConstants.TX_STREAM_VIDEO_IP_PORT[i], 40000 + i);
			put(IFM2TConstants.TX_STREAM_AUDIO_IP_PORT[i], 50000 + i);
			put(IFM2TConstants.TX_STREAM_META_IP_PORT[i], 60000 + i);
			for (Key[] status : new Key[][] { IFM2TConstants.ALARM_RX_STREAM_VIDEO_STATUS,
					IFM2TConstants.ALARM_RX_STREAM_AUDIO_STATUS, IFM2TConstants.ALARM_RX_STREAM_META_STATUS,
					IFM2TConstants.ALARM_TX_STREAM_VIDEO_STATUS, IFM2TConstants.ALARM_TX_STREAM_AUDIO_STATUS,
					IFM2TConstants.ALARM_TX_STREAM_META_STATUS }) {
				put(status[i], "ALARM_OFF");
			}
			for (Key[] detail : new Key[][] { IFM2TConstants.RX_STREAM_VIDEO_STATUS_DETAIL,
					IFM2TConstants.RX_STREAM_AUDIO_STATUS_DETAIL, IFM2TConstants.RX_STREAM_META_STATUS_DETAIL,
					IFM2TConstants.TX_STREAM_VIDEO_STATUS_DETAIL, IFM2TConstants.TX_STREAM_AUDIO_STATUS_DETAIL,
					IFM2TConstants.TX_STREAM_META_STATUS_DETAIL }) {
				put(detail[i], "");
			}
		}
	}

	private void seedTiming() {
		putChoices(IFM2TConstants.TIMING_SWITCHING_ALIGNEMENT, "Switching Alignment", "Aggregation Ports",
				"Aggregation Ports", "Module Slots");
		put(IFM2TConstants.TIMING_NETWORK_TOLERANCE, 4);
		// The tolerance has a value of 4 and, under the key's info name, a slider info with range
		// 0 to 10.
		tracker.seed(IFM2TConstants.TIMING_NETWORK_TOLERANCE.info(),
				new MTParameter(new MTSliderInfo("Network Tolerance", 0, 10), 20, true, 0));
		Key[] locks = { IFM2TConstants.TIMING_LOCK_STATUS_SD, IFM2TConstants.TIMING_LOCK_STATUS_HD,
				IFM2TConstants.TIMING_LOCK_STATUS_3G };
		String[] rates = { "SD", "HD", "3G" };
		// locks and rates pair by index: SD, HD and 3G each get a true lock value and a boolean
		// status info titled like "HD Timing Status".
		for (int i = 0; i < locks.length; i++) {
			put(locks[i], true);
			tracker.seed(locks[i].info(),
					new MTParameter(new MTBooleanStatusInfo(rates[i] + " Timing Status"), 21, true, 0));
		}
		put(IFM2TConstants.TIMING_DELAY_STATUS_SD, "1.2 ms");
		put(IFM2TConstants.TIMING_DELAY_STATUS_HD, "1.1 ms");
		put(IFM2TConstants.TIMING_DELAY_STATUS_3G, "1.0 ms");
	}

	private void seedPtp() {
		put(IFM2TConstants.PTP_REDUNDANCY_MODE, "Active/Standby");
		put(IFM2TConstants.PTP_ACTIVE_INTERFACE_NAME, "ptp1");
		put(IFM2TConstants.PTP_ACTIVE_INTERFACE_STATUS, "ACTIVE");
		// There is one set of PTP values per Ethernet interface. Only interface 0 is "Locked"; the
		// others are "Missing".
		for (int i = 0; i < IFM2TConstants.NUMBER_OF_ETH_INTERFACES; i++) {
			put(IFM2TConstants.PTP_DOMAIN_NUMBER[i], 127);
			put(IFM2TConstants.PTP_ANNOUNCE_INTERVAL[i], 1);
			put(IFM2TConstants.PTP_ANNOUNCE_RECEIPT_TIMEOUT[i], 3);
			put(IFM2TConstants.PTP_ETH_STATUS[i], i == 0 ? "Locked" : "Missing");
			// The interface number i+1 is appended after a fixed prefix, e.g. the first
			// interface's ids end in "-01".
			put(IFM2TConstants.PTP_MASTER_ID[i], "00-0F-9B-FF-FE-00-00-0" + (i + 1));
			put(IFM2TConstants.PTP_CLOCK_ID[i], "00-0F-9B-FF-FE-B1-00-0" + (i + 1));
			put(IFM2TConstants.PTP_STEP[i], 1);
			put(IFM2TConstants.PTP_INTERFACE_NAME[i], "ptp" + (i + 1));
		}
	}

	/**
	 * Counters are zeroed through cardChanged, so each one arrives as a change from the card
	 * rather than a seed. The clear time is then stamped as local time in the pattern yyyy-MM-dd
	 * HH:mm:ss.
	 */
	private void clearStatistics() {
		for (Key[] counters : new Key[][] { IFM2TConstants.ETH_STATS_RX_BYTES, IFM2TConstants.ETH_STATS_TX_BYTES,
				IFM2TConstants.ETH_STATS_RX_PACKETS, IFM2TConstants.ETH_STATS_TX_PACKETS,
				IFM2TConstants.ETH_STATS_RX_ERRORS, IFM2TConstants.ETH_STATS_TX_ERRORS }) {
			for (Key counter : counters) {
				tracker.cardChanged(counter.name(), 0L);
			}
		}
		tracker.cardChanged(IFM2TConstants.ETH_STATS_LAST_CLEAR_TIME.name(),
				LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
	}

	private void put(Key key, Object value) {
		// Seeds under the key's name, the state name that features and panels read.
		tracker.seed(key.name(), value);
	}

	/**
	 * Seeds the value under the key's name and a choice info under its info name. choices holds
	 * one MTChoice per label in the given order, and value is not checked against them.
	 */
	private void putChoices(Key key, String title, String value, String... labels) {
		MTChoiceInfo info = new MTChoiceInfo(title);
		info.choices = Arrays.stream(labels).map(MTChoice::new).toArray(MTChoice[]::new);
		put(key, value);
		tracker.seed(key.info(), new MTParameter(info, 22, true, 2));
	}

	private static List<Number> ip(int a, int b, int c, int d) {
		// The List<Number> target type makes the ints box as Integer inside a fixed-size list.
		return Arrays.asList(a, b, c, d);
	}
}
