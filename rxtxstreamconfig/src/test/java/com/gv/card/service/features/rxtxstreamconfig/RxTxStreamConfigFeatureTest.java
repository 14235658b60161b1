/*
 * Tests RxTxStreamConfigFeature and its panels on a StateTracker with 144 keys per token for each
 * of the video, audio and meta essences. setUp seeds only video stream 0 (IGMP, IP, port, status
 * ALARM_ON and a report text) plus the two ST 2022 mode flags, records card writes in a map, and
 * starts a feature over the IGMP, IP, port and group arrays of all three essences. The tests check
 * that a group map mirrors its member keys in both directions, that the tabbed panel shows and
 * edits stream 0 through its buttons, that a feature built without IGMP arrays and with arrays of
 * unequal length still routes a group set, and that a tab built without group keys recolours a row
 * when the status changes.
 */
package com.gv.card.service.features.rxtxstreamconfig;

import static org.junit.Assert.assertEquals;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.common.FeatureKeys;
import com.gv.card.service.features.guitools.widgets.TextFieldCell;
import com.gv.card.service.features.rxtxstreamconfig.common.RxTxStreamConfigConstants.StreamType;
import com.gv.card.service.features.rxtxstreamconfig.ui.RxTxStreamConfigTab;
import com.gv.card.service.features.rxtxstreamconfig.ui.RxTxStreamConfigTabbedPanel;
import com.miranda.icontrol.panel.MultiMenuCollapsablePanel2;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

import standin.Proxy;
import standin.StateTracker;

/**
 * The RX stream configuration feature on the stand-in tracker (144 streams of each essence), and
 * the RX stream configuration panel built on it.
 */
public class RxTxStreamConfigFeatureTest {

	/**
	 * These are positions in essence()'s result, following its tokens array. The panel tests reuse
	 * IP and PORT as cell positions.
	 */
	private static final int IGMP = 0, IP = 1, PORT = 2, GROUP = 3, STATUS = 4, REPORT = 5;
	/**
	 * V, A and M each hold six key arrays, one per token.
	 */
	private static final Key[][] V = essence("video"), A = essence("audio"), M = essence("meta");
	private static final Key MODE_6HD = FeatureKeys.key("PARAM::st2022", "6hd");
	private static final Key REDUNDANCY = FeatureKeys.key("PARAM::st2022", "redundancy");

	private final StateTracker tracker = new StateTracker();
	private final Map<String, Object> card = new HashMap<>();

	/**
	 * Each token gets FeatureKeys.keys under "PARAM::rxStream" and the essence name with arguments
	 * 0 and 144, e.g. essence("audio")[PORT] holds the audio port keys.
	 */
	private static Key[][] essence(String name) {
		String[] tokens = { "igmp", "ip", "port", "group", "status", "report" };
		Key[][] keys = new Key[tokens.length][];
		for (int i = 0; i < tokens.length; i++) {
			keys[i] = FeatureKeys.keys("PARAM::rxStream", name, 0, 144, tokens[i]);
		}
		return keys;
	}

	@Before
	public void setUp() {
		tracker.seed(V[IGMP][0].name(), Arrays.asList(10, 0, 0, 1));
		tracker.seed(V[IP][0].name(), Arrays.asList(239, 0, 0, 1));
		tracker.seed(V[PORT][0].name(), 5000);
		tracker.seed(V[STATUS][0].name(), "ALARM_ON");
		tracker.seed(V[REPORT][0].name(), "No packets");
		tracker.seed(MODE_6HD.name(), false);
		tracker.seed(REDUNDANCY.name(), false);
		// The card map starts empty and records only later writes, so the tests can compare it
		// exactly with a set.
		tracker.setCard(card::put);
		new RxTxStreamConfigFeature(tracker.stateProvider(), V[IGMP], V[IP], V[PORT], V[GROUP], A[IGMP], A[IP],
				A[PORT], A[GROUP], M[IGMP], M[IP], M[PORT], M[GROUP]).init();
	}

	@Test
	public void groupsFollowTheCardAndAGroupSetIsWrittenToTheCard() {
		// The group for stream 0 is built from its seeded members, so its port entry is 5000.
		assertEquals(5000, group().get(V[PORT][0].name()));
		tracker.cardChanged(V[IP][0].name(), Arrays.asList(239, 0, 0, 9));
		assertEquals(Arrays.asList(239, 0, 0, 9), group().get(V[IP][0].name()));

		Map<String, Object> set = new HashMap<>();
		set.put(V[IP][0].name(), Arrays.asList(239, 0, 0, 7));
		set.put(V[PORT][0].name(), 6000);
		// A client set on the group must write exactly its two entries to the card, after which
		// the group shows the new port.
		tracker.clientSet(V[GROUP][0].name(), set);
		assertEquals(set, card);
		assertEquals(6000, group().get(V[PORT][0].name()));
	}

	@Test
	public void panelShowsAStreamRowAndApplySendsItsEditedGroup() throws Exception {
		MultiMenuCollapsablePanel2 host = new MultiMenuCollapsablePanel2() {
			@Override
			protected void initComponents() {
				add(new RxTxStreamConfigTabbedPanel(this, 144, 72, V[IGMP], V[IP], V[PORT], V[GROUP], A[IGMP], A[IP],
						A[PORT], A[GROUP], M[IGMP], M[IP], M[PORT], M[GROUP], V[STATUS], V[REPORT], A[STATUS],
						A[REPORT], M[STATUS], M[REPORT], MODE_6HD, REDUNDANCY, FeatureKeys.key("PARAM::igmp", "mode"),
						new String[0], "RX streams"));
				notifyAllDataArrived();
			}
		};
		SwingUtilities.invokeAndWait(() -> host.init(new Proxy(tracker)));

		RxTxStreamConfigTab tab = all(host, RxTxStreamConfigTab.class).get(0);
		// Row 0 holds the IGMP, IP and port cells, in the order of the key constants.
		List<TextFieldCell> cells = all(tab, TextFieldCell.class);
		JLabel streamId = (JLabel) cells.get(IP).getParent().getComponent(0);
		// Row 0 of this panel is labelled 145. The ALARM_ON seeded for video stream 0 colours it
		// ERROR_COLOR, and the report text becomes its tooltip.
		assertEquals("145", streamId.getText());
		assertEquals(RxTxStreamConfigTab.ERROR_COLOR, streamId.getBackground());
		assertEquals("No packets", streamId.getToolTipText());
		assertEquals("239.0.0.1", cells.get(IP).getText());

		List<JButton> buttons = all(tab, JButton.class);
		// In one event-thread task, the port is edited and button 1 clicked, then the IP is edited
		// and button 0 clicked. The asserts expect the card to hold the new IP with the old port
		// 5000 and the IGMP value, and the port field to show 5000 again.
		SwingUtilities.invokeAndWait(() -> {
			cells.get(PORT).setText("6000");
			buttons.get(1).doClick();
			cells.get(IP).setText("239.0.0.7");
			buttons.get(0).doClick();
		});
		assertEquals(Arrays.asList(239, 0, 0, 7), card.get(V[IP][0].name()));
		assertEquals(5000, card.get(V[PORT][0].name()));
		assertEquals(Arrays.asList(10, 0, 0, 1), card.get(V[IGMP][0].name()));
		assertEquals("5000", cells.get(PORT).getText());
	}

	@Test
	public void groupArraysOfOtherLengthsAreEachOwned() {
		StateTracker other = new StateTracker();
		other.setCard(card::put);
		// The arrays have lengths 2, 3 and 1. A set on audio group 2, which exists only in the
		// three-long arrays, must still reach the card unchanged.
		new RxTxStreamConfigFeature(other.stateProvider(), Arrays.copyOf(V[IP], 2), Arrays.copyOf(V[PORT], 2),
				Arrays.copyOf(V[GROUP], 2), Arrays.copyOf(A[IP], 3), Arrays.copyOf(A[PORT], 3), Arrays.copyOf(A[GROUP], 3),
				Arrays.copyOf(M[IP], 1), Arrays.copyOf(M[PORT], 1), Arrays.copyOf(M[GROUP], 1)).init();
		Map<String, Object> set = Collections.singletonMap(A[PORT][2].name(), 7000);
		other.clientSet(A[GROUP][2].name(), set);
		assertEquals(set, card);
	}

	@Test
	public void statusColoursARowOfATabBuiltWithoutGroupKeys() throws Exception {
		MultiMenuCollapsablePanel2 host = new MultiMenuCollapsablePanel2() {
			@Override
			protected void initComponents() {
				// The group array is null here, yet the status and report keys still drive row 0.
				add(new RxTxStreamConfigTab(this, 0, 24, 72, V[IGMP], V[IP], V[PORT], null, V[STATUS], V[REPORT],
						MODE_6HD, REDUNDANCY, FeatureKeys.key("PARAM::igmp", "mode"), new String[0], StreamType.VIDEO));
			}
		};
		SwingUtilities.invokeAndWait(() -> host.init(new Proxy(tracker)));
		// ALARM_OFF from the card must turn row 0 to OK_COLOR.
		tracker.cardChanged(V[STATUS][0].name(), "ALARM_OFF");
		// This empty task waits until the updates that the change queued on the event thread have
		// run, before the colour is read.
		SwingUtilities.invokeAndWait(() -> {
		});
		JLabel streamId = (JLabel) all(host, TextFieldCell.class).get(IP).getParent().getComponent(0);
		assertEquals(RxTxStreamConfigTab.OK_COLOR, streamId.getBackground());
	}

	private Map<?, ?> group() {
		// Current group value of video stream 0, read straight from the tracker.
		return (Map<?, ?>) tracker.get(V[GROUP][0].name());
	}

	private static <T> List<T> all(Container parent, Class<T> type) {
		// Same depth-first walk as in RouterTimingFeatureTest, adding parents before their
		// children.
		List<T> found = new ArrayList<>();
		for (Component child : parent.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(all((Container) child, type));
			}
		}
		return found;
	}
}
