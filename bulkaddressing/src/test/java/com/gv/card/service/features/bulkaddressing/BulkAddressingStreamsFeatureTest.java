/*
 * Drives BulkAddressingStreamsFeature over 144 RX stream keys each for video, audio and metadata,
 * numbered from 145, through clientSet. The tests check derived start and end values, error
 * strings, the apply flag and the card writes. Only stream 145's video and audio values are
 * seeded. One test builds a second feature over 16 TX keys on its own tracker with a redundant
 * rear to check path B. Another hosts BulkAddressingRxStreamsPanel and enters an IGMP source
 * through a text cell.
 */
package com.gv.card.service.features.bulkaddressing;

import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingConstants.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.bulkaddressing.ui.BulkAddressingRxStreamsPanel;
import com.gv.card.service.features.common.FeatureKeys;
import com.gv.card.service.features.guitools.widgets.TextFieldCell;
import com.miranda.icontrol.panel.MultiMenuCollapsablePanel2;
import com.miranda.icontrol.service.MTChoiceInfo;
import com.miranda.icontrol.service.MTParameter;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

import standin.Proxy;
import standin.StateTracker;

/**
 * The RX streams feature on the stand-in tracker, streams 145 to 288 in single path.
 */
public class BulkAddressingStreamsFeatureTest {

	/**
	 * Index 0 of each array is stream 145.
	 */
	private static final Key[] V_IGMP = keys("videoIgmp"), V_IP = keys("videoIp"), V_PORT = keys("videoPort");
	private static final Key[] A_IGMP = keys("audioIgmp"), A_IP = keys("audioIp"), A_PORT = keys("audioPort");
	private static final Key[] M_IGMP = keys("metaIgmp"), M_IP = keys("metaIp"), M_PORT = keys("metaPort");

	private final StateTracker tracker = new StateTracker();
	private final Map<String, Object> card = new HashMap<>();

	private static Key[] keys(String token) {
		return FeatureKeys.keys("PARAM::rxStream", "stream", 0, 144, token);
	}

	@Before
	public void setUp() {
		tracker.seed(V_IP[0].name(), Arrays.asList(239, 1, 0, 1));
		tracker.seed(V_PORT[0].name(), 5000);
		tracker.seed(V_IGMP[0].name(), Arrays.asList(10, 1, 0, 1));
		tracker.seed(A_IP[0].name(), Arrays.asList(239, 2, 0, 1));
		tracker.seed(A_PORT[0].name(), 6000);
		tracker.seed(A_IGMP[0].name(), Arrays.asList(10, 2, 0, 1));
		tracker.setCard(card::put);
		// The first stream number is 145 and there are 144 keys per type; the seeds above go to
		// index 0, which is stream 145.
		new BulkAddressingStreamsFeature(tracker.stateProvider(), 145, 144, V_IGMP, V_IP, V_PORT, A_IGMP, A_IP, A_PORT,
				M_IGMP, M_IP, M_PORT, BULKADDR_IMPACTED_RX_STREAM_TYPE, FeatureKeys.key("PARAM::st2022", "redundancy"),
				FeatureKeys.key("PARAM::st2022", "6hd"), FeatureKeys.key("STATUS::card", "rear"),
				Arrays.asList("IFM-2T-RP1")).init();
	}

	@Test
	public void applyWritesAddressesPortsAndIgmpSourcesOfTheRange() {
		tracker.clientSet(BULKADDR_END_RX_STREAM.name(), "148");
		tracker.clientSet(BULKADDR_AUTOINC_RX_STREAM_PORT.name(), "Yes");
		assertEquals("239.1.0.4", tracker.get(BULKADDR_END_RX_STREAM_IP_ADDRESS.name()));
		assertEquals("5003", tracker.get(BULKADDR_END_RX_STREAM_PORT.name()));
		tracker.clientSet(BULKADDR_APPLY_RX_STREAMS.name(), "Yes");
		for (int i = 0; i < 4; i++) {
			assertEquals(Arrays.asList(239, 1, 0, i + 1), card.get(V_IP[i].name()));
			assertEquals(5000 + i, card.get(V_PORT[i].name()));
			assertEquals(Arrays.asList(10, 1, 0, i + 1), card.get(V_IGMP[i].name()));
		}
		// Stream 149 lies outside the range and is not written.
		assertNull(card.get(V_IP[4].name()));

		tracker.clientSet(BULKADDR_START_RX_STREAM_PORT.name(), "65525");
		assertEquals("ERR:port overflow", tracker.get(BULKADDR_END_RX_STREAM_PORT.name()));
		assertFalse(((MTChoiceInfo) ((MTParameter) tracker.get(BULKADDR_APPLY_RX_STREAMS.info())).getValue()).isActive);
	}

	@Test
	public void startClampedToALowerEndReadsTheAddressesOfTheNewStart() {
		// Index 2 is stream 147.
		tracker.seed(V_IP[2].name(), Arrays.asList(239, 9, 0, 3));
		tracker.clientSet(BULKADDR_START_RX_STREAM.name(), "147");
		assertEquals("239.9.0.3", tracker.get(BULKADDR_START_RX_STREAM_IP_ADDRESS.name()));
		// An end below the start pulls the start down to 145, which rereads V_IP[0].
		tracker.clientSet(BULKADDR_END_RX_STREAM.name(), "145");
		assertEquals("239.1.0.1", tracker.get(BULKADDR_START_RX_STREAM_IP_ADDRESS.name()));
	}

	@Test
	public void pathBOfARedundantRangeWritesTheUpperHalfOfTheKeys() {
		// A separate tracker keeps this setup apart from the shared one; the card map is still
		// shared and is empty here.
		StateTracker redundant = new StateTracker();
		Key[] ip = FeatureKeys.keys("PARAM::txStream", "stream", 0, 16, "ip");
		Key[] port = FeatureKeys.keys("PARAM::txStream", "stream", 0, 16, "port");
		Key rear = FeatureKeys.key("STATUS::card", "rear"), redundancy = FeatureKeys.key("PARAM::st2022", "redundancy");
		redundant.seed(rear.name(), "IFM-2T-RP1");
		redundant.seed(redundancy.name(), true);
		redundant.seed(ip[8].name(), Arrays.asList(239, 8, 0, 1));
		redundant.setCard(card::put);
		// Numbering starts at 1 over 16 keys, and the same arrays serve all three types. With
		// redundancy on, path B uses indexes 8 to 15.
		new BulkAddressingStreamsFeature(redundant.stateProvider(), 1, 16, ip, port, ip, port, ip, port,
				BULKADDR_IMPACTED_TX_STREAM_TYPE, redundancy, FeatureKeys.key("PARAM::st2022", "6hd"), rear,
				Arrays.asList("IFM-2T-RP1")).init();
		// The Path B start address comes from ip[8].
		redundant.clientSet(BULKADDR_NETWORK_TX_PATH.name(), "Path B");
		assertEquals("239.8.0.1", redundant.get(BULKADDR_START_TX_STREAM_IP_ADDRESS.name()));
		redundant.clientSet(BULKADDR_APPLY_TX_STREAMS.name(), "Yes");
		assertEquals(Arrays.asList(239, 8, 0, 8), card.get(ip[15].name()));
		assertNull(card.get(ip[7].name()));
	}

	@Test
	public void cancelReadsTheAddressesOfTheRestoredStreamType() {
		// Switching to Audio rereads the start from A_IP[0].
		tracker.clientSet(BULKADDR_IMPACTED_RX_STREAM_TYPE.name(), "Audio");
		assertEquals("239.2.0.1", tracker.get(BULKADDR_START_RX_STREAM_IP_ADDRESS.name()));
		// Cancel restores Video, and all three start fields are read again from the video keys.
		tracker.clientSet(BULKADDR_CANCEL_RX_STREAMS.name(), "Yes");
		assertEquals("Video", tracker.get(BULKADDR_IMPACTED_RX_STREAM_TYPE.name()));
		assertEquals("239.1.0.1", tracker.get(BULKADDR_START_RX_STREAM_IP_ADDRESS.name()));
		assertEquals("5000", tracker.get(BULKADDR_START_RX_STREAM_PORT.name()));
		assertEquals("10.1.0.1", tracker.get(BULKADDR_START_RX_STREAM_IGMPV3_IP_ADDRESS.name()));
	}

	@Test
	public void unicastIgmpSourceEnteredInTheRxPanelIsApplied() throws Exception {
		MultiMenuCollapsablePanel2 host = new MultiMenuCollapsablePanel2() {
			@Override
			protected void initComponents() {
				add(new BulkAddressingRxStreamsPanel(this));
			}
		};
		SwingUtilities.invokeAndWait(() -> host.init(new Proxy(tracker)));
		tracker.clientSet(BULKADDR_IMPACTED_RX_STREAM_TYPE.name(), "Audio");
		// Streams 150 and 151 are indexes 5 and 6.
		tracker.clientSet(BULKADDR_START_RX_STREAM.name(), "150");
		tracker.clientSet(BULKADDR_END_RX_STREAM.name(), "151");
		// With no increment, every stream in the range gets the same IGMP source.
		tracker.clientSet(BULKADDR_AUTOINC_RX_STREAM_IGMPV3_IP_ADDRESS.name(), "None");
		// Child 1 of the panel is taken to be the auto-increment area.
		Container autoIncrement = (Container) ((Container) host.getComponent(0)).getComponent(1);
		// The first TextFieldCell found directly in that area is the one filled in.
		for (Component cell : autoIncrement.getComponents()) {
			if (cell instanceof TextFieldCell) {
				// postActionEvent fires the action listeners as if Enter had been pressed, which
				// commits the typed source to the feature.
				SwingUtilities.invokeAndWait(() -> {
					((TextFieldCell) cell).setText("10.1.1.1");
					((TextFieldCell) cell).postActionEvent();
				});
				break;
			}
		}
		tracker.clientSet(BULKADDR_APPLY_RX_STREAMS.name(), "Yes");
		// Both streams receive the source typed into the panel.
		assertEquals(Arrays.asList(10, 1, 1, 1), card.get(A_IGMP[5].name()));
		assertEquals(Arrays.asList(10, 1, 1, 1), card.get(A_IGMP[6].name()));
	}
}
