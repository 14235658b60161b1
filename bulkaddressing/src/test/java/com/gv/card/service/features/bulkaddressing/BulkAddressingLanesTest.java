/*
 * Drives BulkAddressingLanesFeature over 48 lane keys (12 ports of 4 lanes) through
 * tracker.clientSet, as a client would. The tests check derived end values, error strings, the
 * active flag of the apply choice, and what apply writes into the card map. Every lane is seeded
 * with the same address, mask and gateway, and the feature is initialised only after seeding and
 * setCard, so it starts from those values and its writes reach card. Two tests also place
 * BulkAddresingPanel in a MultiMenuCollapsablePanel2 to check the tab enabling driven by edge
 * control and the Apply button.
 */
package com.gv.card.service.features.bulkaddressing;

import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingConstants.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.bulkaddressing.ui.BulkAddresingPanel;
import com.gv.card.service.features.common.FeatureKeys;
import com.miranda.icontrol.panel.MultiMenuCollapsablePanel2;
import com.miranda.icontrol.service.MTChoiceInfo;
import com.miranda.icontrol.service.MTParameter;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

import standin.Proxy;
import standin.StateTracker;

/**
 * The lanes feature on the stand-in tracker, 12 ports of 4 lanes, and the bulk panel built on it.
 */
public class BulkAddressingLanesTest {

	/**
	 * One key per lane, indexed 0 to 47, for the address, mask and gateway.
	 */
	private static final Key[] IP = FeatureKeys.keys("PARAM::lane", "lane", 0, 48, "ip");
	private static final Key[] MASK = FeatureKeys.keys("PARAM::lane", "lane", 0, 48, "mask");
	private static final Key[] GATEWAY = FeatureKeys.keys("PARAM::lane", "lane", 0, 48, "gateway");
	/**
	 * Rear type key; the rear seeded here is the one rear type given to the feature.
	 */
	private static final Key REAR = FeatureKeys.key("STATUS::card", "rear");
	private static final Key REDUNDANCY = FeatureKeys.key("PARAM::st2022", "redundancy");
	private static final Key MODE_6HD = FeatureKeys.key("PARAM::st2022", "6hd");
	/**
	 * The edge control key goes only to the panel, not to the feature.
	 */
	private static final Key EDGE = FeatureKeys.key("PARAM::ipEdgeControl", "enable");

	private final StateTracker tracker = new StateTracker();
	private final Map<String, Object> card = new HashMap<>();
	private BulkAddresingPanel bulk;

	@Before
	public void setUp() {
		for (int i = 0; i < 48; i++) {
			tracker.seed(IP[i].name(), Arrays.asList(10, 0, 0, 1));
			tracker.seed(MASK[i].name(), Arrays.asList(255, 255, 255, 0));
			tracker.seed(GATEWAY[i].name(), Arrays.asList(10, 0, 0, 254));
		}
		tracker.seed(REAR.name(), "IFM-2T-RP1");
		tracker.seed(REDUNDANCY.name(), true);
		tracker.seed(MODE_6HD.name(), false);
		tracker.setCard(card::put);
		// 12 ports of 4 lanes, redundancy on with a listed rear, and 6HD mode off.
		new BulkAddressingLanesFeature(tracker.stateProvider(), 12, 4, IP, MASK, GATEWAY, REAR, REDUNDANCY, MODE_6HD,
				Arrays.asList("IFM-2T-RP1")).init();
	}

	@Test
	public void applyWritesLaneAddressesUnlessTheEndIsInError() {
		// With default settings, apply covers all 48 lanes from lane 0's address with the 4th
		// octet rising by one, so lane i gets 10.0.0.(i+1) and the end reads 10.0.0.48.
		tracker.clientSet(BULKADDR_APPLY_LANES.name(), "Yes");
		for (int i = 0; i < 48; i++) {
			assertEquals(Arrays.asList(10, 0, 0, i + 1), card.get(IP[i].name()));
		}
		assertEquals(Arrays.asList(255, 255, 255, 0), card.get(MASK[47].name()));
		assertEquals(Arrays.asList(10, 0, 0, 254), card.get(GATEWAY[47].name()));
		assertEquals("10.0.0.48", tracker.get(BULKADDR_END_LANE_IP_ADDR.name()));

		// 210 + 47 = 257 passes 255 in the last octet, so the end shows an overflow.
		tracker.clientSet(BULKADDR_START_LANE_IP_ADDR.name(), "10.0.0.210");
		assertEquals("ERR:octet overflow", tracker.get(BULKADDR_END_LANE_IP_ADDR.name()));
		// The error deactivates the apply choice, and the apply that follows writes nothing.
		assertFalse(((MTChoiceInfo) ((MTParameter) tracker.get(BULKADDR_APPLY_LANES.info())).getValue()).isActive);
		// Cleared so that the next check proves the refused apply wrote nothing.
		card.clear();
		tracker.clientSet(BULKADDR_APPLY_LANES.name(), "Yes");
		assertTrue(card.isEmpty());
		tracker.clientSet(BULKADDR_START_LANE_IP_ADDR.name(), "0.0.0.0");
		assertEquals("ERR:reserved values", tracker.get(BULKADDR_END_LANE_IP_ADDR.name()));
	}

	@Test
	public void gatewayOverflowDisablesApply() {
		// The gateway rises by one on the 4th octet from 254, so lane 47 would need 254 + 47,
		// which overflows.
		tracker.clientSet(BULKADDR_AUTOINC_LANE_GATEWAY.name(), "4th Octet");
		assertEquals("ERR:octet overflow", tracker.get(BULKADDR_END_LANE_GATEWAY.name()));
		assertFalse(((MTChoiceInfo) ((MTParameter) tracker.get(BULKADDR_APPLY_LANES.info())).getValue()).isActive);
		tracker.clientSet(BULKADDR_APPLY_LANES.name(), "Yes");
		assertTrue(card.isEmpty());
	}

	@Test
	public void startClampedToALowerEndReadsTheAddressesOfTheNewStart() {
		// Indexes 4 and 5 are port 2, lanes 1 and 2.
		tracker.seed(IP[4].name(), Arrays.asList(10, 0, 2, 1));
		tracker.seed(IP[5].name(), Arrays.asList(10, 0, 2, 2));
		// An end port below the start pulls the start down to port 2, which rereads the start
		// address from index 4.
		tracker.clientSet(BULKADDR_START_40GBE_PORT.name(), "3");
		tracker.clientSet(BULKADDR_END_40GBE_PORT.name(), "2");
		assertEquals("10.0.2.1", tracker.get(BULKADDR_START_LANE_IP_ADDR.name()));
		// The same clamp on lanes moves the start to lane 2 of port 2, index 5.
		tracker.clientSet(BULKADDR_START_10GBE_LANE.name(), "3");
		tracker.clientSet(BULKADDR_END_10GBE_LANE.name(), "2");
		assertEquals("10.0.2.2", tracker.get(BULKADDR_START_LANE_IP_ADDR.name()));
	}

	@Test
	public void sixHdModeOnARedundantRearOffersSixPorts() {
		// cardChanged acts as the card pushing 6HD on; on a redundant listed rear the range
		// shrinks to 6 ports, which is 24 lanes.
		tracker.cardChanged(MODE_6HD.name(), true);
		assertEquals("6", tracker.get(BULKADDR_END_40GBE_PORT.name()));
		assertEquals("24", tracker.get(BULKADDR_IMPACTED_LANES.name()));
		tracker.clientSet(BULKADDR_APPLY_LANES.name(), "Yes");
		// Only lanes 0 to 23 are written.
		assertTrue(card.containsKey(IP[23].name()));
		assertFalse(card.containsKey(IP[24].name()));
	}

	@Test
	public void cancelRestoresTheSnapshotAndApplyStillWorks() {
		// Ports 1 and 2 are 8 lanes, so the end address is 10.0.0.8.
		tracker.clientSet(BULKADDR_END_40GBE_PORT.name(), "2");
		assertEquals("10.0.0.8", tracker.get(BULKADDR_END_LANE_IP_ADDR.name()));
		// Cancel puts back the full 12-port range, and apply afterwards still covers lane 47.
		tracker.clientSet(BULKADDR_CANCEL_LANES.name(), "Yes");
		assertEquals("12", tracker.get(BULKADDR_END_40GBE_PORT.name()));
		assertEquals("10.0.0.48", tracker.get(BULKADDR_END_LANE_IP_ADDR.name()));
		tracker.clientSet(BULKADDR_APPLY_LANES.name(), "Yes");
		assertEquals(Arrays.asList(10, 0, 0, 48), card.get(IP[47].name()));
	}

	@Test
	public void edgeControlDisablesTheStreamTabs() throws Exception {
		JTabbedPane tabs = openPanel();
		// The RX tab is selected first so the test can check that the selection moves off it when
		// it is disabled.
		SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(tabs.indexOfTab("RX Streams")));
		tracker.cardChanged(EDGE.name(), true);
		// Flushes the event queue so that tab updates posted by the card change have run.
		SwingUtilities.invokeAndWait(() -> {
		});
		assertFalse(tabs.isEnabledAt(tabs.indexOfTab("RX Streams")));
		assertFalse(tabs.isEnabledAt(tabs.indexOfTab("TX Streams")));
		assertEquals(tabs.indexOfTab("Lanes"), tabs.getSelectedIndex());
		tracker.cardChanged(EDGE.name(), false);
		SwingUtilities.invokeAndWait(() -> {
		});
		assertTrue(tabs.isEnabledAt(tabs.indexOfTab("RX Streams")));
		assertTrue(tabs.isEnabledAt(tabs.indexOfTab("TX Streams")));
	}

	@Test
	public void applyButtonOfTheLanesTabSendsYes() throws Exception {
		JTabbedPane tabs = openPanel();
		// The range becomes port 1, lane 1 only.
		tracker.clientSet(BULKADDR_END_40GBE_PORT.name(), "1");
		tracker.clientSet(BULKADDR_END_10GBE_LANE.name(), "1");
		AbstractButton apply = button((Container) tabs.getComponentAt(0), "Apply");
		SwingUtilities.invokeAndWait(apply::doClick);
		assertEquals("Yes", tracker.get(BULKADDR_APPLY_LANES.name()));
		// Only lane 0's three keys are written.
		assertEquals(new HashSet<>(Arrays.asList(IP[0].name(), MASK[0].name(), GATEWAY[0].name())), card.keySet());
	}

	private JTabbedPane openPanel() throws Exception {
		MultiMenuCollapsablePanel2 host = new MultiMenuCollapsablePanel2() {
			@Override
			protected void initComponents() {
				// bulk is assigned here, and openPanel reads it after host.init, so this runs
				// during init.
				add(bulk = new BulkAddresingPanel(this, EDGE));
			}
		};
		SwingUtilities.invokeAndWait(() -> host.init(new Proxy(tracker)));
		// Child 1 of the bulk panel is taken to be its tab pane.
		return (JTabbedPane) bulk.getComponent(1);
	}

	/**
	 * Depth-first search that returns the first button with matching text, or null if none is
	 * found.
	 */
	private static AbstractButton button(Container parent, String text) {
		for (Component child : parent.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
				return (AbstractButton) child;
			}
			AbstractButton found = child instanceof Container ? button((Container) child, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
