/*
 * Tests RouterTimingFeature and TimingPanel against a StateTracker filled by hand. setUp seeds the
 * alignment and tolerance with infos, three locks that are all true and an SD delay of 12; it then
 * records card writes in a map and starts one feature that has both a dashboard key and an alarm
 * key. The tests flip locks with cardChanged, as the card would, and read back the dashboard info,
 * the dashboard value and the alarm container. The panel test wraps a TimingPanel in a
 * MultiMenuCollapsablePanel2 host, inits it on the event thread through a Proxy, and finds the
 * widgets by walking the component tree.
 */
package com.gv.card.service.features.routertiming;

import static org.junit.Assert.assertEquals;

import com.gv.card.service.alarm.api.ServiceAlarmStatus;
import com.gv.card.service.alarm.api.alarm.ServiceAlarmContainer;
import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.common.FeatureKeys;
import com.gv.card.service.features.routertiming.common.RouterTimingConstants;
import com.gv.card.service.features.routertiming.ui.TimingPanel;
import com.gv.card.service.features.routertiming.ui.TimingPanel.Timing;
import com.miranda.icontrol.beans.MTComboBox;
import com.miranda.icontrol.beans.MTLabel;
import com.miranda.icontrol.beans.MTOneImageStatus;
import com.miranda.icontrol.beans.MTSlider;
import com.miranda.icontrol.panel.MultiMenuCollapsablePanel2;
import com.miranda.icontrol.service.MTBooleanStatusInfo;
import com.miranda.icontrol.service.MTChoice;
import com.miranda.icontrol.service.MTChoiceInfo;
import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTSliderInfo;
import com.miranda.icontrol.service.MTStatus;
import com.miranda.icontrol.service.MTStatusInfo;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

import standin.Proxy;
import standin.StateTracker;

/**
 * The timing feature on the stand-in tracker seeded with the card's timing values, and the
 * timing panel built on it.
 */
public class RouterTimingFeatureTest {

	private static final Key ALIGNMENT = FeatureKeys.key("PARAM::timing", "switchingAlignment");
	private static final Key TOLERANCE = FeatureKeys.key("PARAM::timing", "networkTolerance");
	private static final Key SD = FeatureKeys.key("STATUS::lock", "sd");
	private static final Key HD = FeatureKeys.key("STATUS::lock", "hd");
	private static final Key G3 = FeatureKeys.key("STATUS::lock", "3g");
	private static final Key DELAY_SD = FeatureKeys.key("STATUS::delay", "sd");
	/**
	 * These are the dashboard and alarm keys of the feature started in setUp.
	 */
	private static final Key STATUS = FeatureKeys.key("globalTiming", "Dashboard");
	private static final Key ALARM = FeatureKeys.key("ALARM::feature", "timing");

	/** The card's dictionary texts the feature asks for. */
	private static final UiMetadataProvider DICTIONARY = new UiMetadataProvider() {
		public String getLabel(String key) {
			// Every key gets the same label.
			return "Timing Status";
		}

		public String getValue(String key, String businessValue) {
			// Only TIMING_ERROR maps to a format, whose %s takes the failing rate, e.g. "Timing
			// Error HD". Any other key keeps its business value, such as "Timing OK".
			return RouterTimingConstants.TIMING_ERROR.equals(key) ? "Timing Error %s" : businessValue;
		}

		public int getOrderPriority(String key, String businessValue) {
			return 0;
		}
	};

	private final StateTracker tracker = new StateTracker();
	private final Map<String, Object> card = new HashMap<>();

	@Before
	public void setUp() {
		MTChoiceInfo alignment = new MTChoiceInfo("Switching Alignment");
		// The combo test expects SD to be selected first and HD to be written to the card.
		alignment.choices = new MTChoice[] { new MTChoice("SD"), new MTChoice("HD") };
		tracker.seed(ALIGNMENT.info(), new MTParameter(alignment, 22, true, 2));
		tracker.seed(ALIGNMENT.name(), "SD");
		tracker.seed(TOLERANCE.info(), new MTParameter(new MTSliderInfo("Network Tolerance", 0, 10), 22, true, 2));
		// The slider info's range is 0 to 10, yet the panel test expects a maximum of 14 and a
		// value of 5.
		tracker.seed(TOLERANCE.name(), 5);
		for (Key lock : new Key[] { SD, HD, G3 }) {
			tracker.seed(lock.info(), new MTParameter(new MTBooleanStatusInfo(lock.name()), 22, true, 2));
			tracker.seed(lock.name(), true);
		}
		tracker.seed(DELAY_SD.name(), 12);
		// card::put records every write to the card from this point on.
		tracker.setCard(card::put);
		// init runs after all seeding, so the feature starts from three true locks.
		new RouterTimingFeature(tracker.stateProvider(), DICTIONARY, TOLERANCE, SD, HD, G3, STATUS, ALARM).init();
	}

	@Test
	public void timingStatusAndAlarmFollowTheLockStatuses() {
		// With all locks true the status is code 1, "Timing OK" and a NORMAL alarm. With HD false
		// it is code 3, "Timing Error HD" and a CRITICAL alarm.
		assertTimingStatus(1, "Timing OK", ServiceAlarmStatus.NORMAL);
		tracker.cardChanged(HD.name(), false);
		assertTimingStatus(3, "Timing Error HD", ServiceAlarmStatus.CRITICAL);
		// Besides the info, the dashboard's own value is expected to be 0 after HD fails.
		assertEquals(0, tracker.get(STATUS.name()));
	}

	@Test
	public void dashboardAndAlarmKeysAreOptional() {
		Key alarm = FeatureKeys.key("ALARM::feature", "timingWithoutDashboard");
		// Two more features share the tracker, one with neither key and one with only an alarm
		// key. The alarm still has to follow the locks when there is no dashboard.
		new RouterTimingFeature(tracker.stateProvider(), DICTIONARY, TOLERANCE, SD, HD, G3, null, null).init();
		new RouterTimingFeature(tracker.stateProvider(), DICTIONARY, TOLERANCE, SD, HD, G3, null, alarm).init();
		tracker.cardChanged(SD.name(), false);
		assertEquals(ServiceAlarmStatus.CRITICAL, ((ServiceAlarmContainer) tracker.get(alarm.name())).getStatus());
		assertEquals("Timing Error SD", ((ServiceAlarmContainer) tracker.get(alarm.name())).getText());
	}

	@Test
	public void timingPanelShowsTheTimingValuesAndSendsTheAlignment() throws Exception {
		// HD fails before the panel exists, so the panel must show the current state when it is
		// initialised.
		tracker.cardChanged(HD.name(), false);
		Map<Timing, Key> keys = new EnumMap<>(Timing.class);
		keys.put(Timing.SWITCHING_ALIGNMENT, ALIGNMENT);
		keys.put(Timing.NETWORK_TOLERANCE, TOLERANCE);
		keys.put(Timing.TIMING_STATUS_SD, SD);
		keys.put(Timing.TIMING_STATUS_HD, HD);
		keys.put(Timing.TIMING_STATUS_3G, G3);
		keys.put(Timing.TOTAL_DELAY_SD, DELAY_SD);
		MultiMenuCollapsablePanel2 host = new MultiMenuCollapsablePanel2() {
			@Override
			protected void initComponents() {
				try {
					add(new TimingPanel(this, keys));
				} catch (Exception e) {
					// The TimingPanel constructor's exception is wrapped as IllegalStateException
					// so that it surfaces in the test.
					throw new IllegalStateException(e);
				}
			}
		};
		// invokeAndWait blocks until init has run on the event thread, so the checks below see a
		// built panel.
		SwingUtilities.invokeAndWait(() -> host.init(new Proxy(tracker)));

		List<MTOneImageStatus> lights = all(host, MTOneImageStatus.class);
		// The first light shows 1 and the second shows 3, matching SD true and HD false.
		assertEquals(1, lights.get(0).getStatus());
		assertEquals(3, lights.get(1).getStatus());
		MTSlider slider = all(host, MTSlider.class).get(0);
		assertEquals(14, slider.getMaximum());
		assertEquals(5, slider.getValue());
		// The label joins a fixed text with the raw delay 12, with no unit.
		assertEquals("Total SD Delay 12", all(host, MTLabel.class).get(0).getText());
		MTComboBox combo = all(host, MTComboBox.class).get(0);
		assertEquals("SD", combo.getSelectedItem());
		SwingUtilities.invokeAndWait(() -> combo.setSelectedItem("HD"));
		// A combo selection must reach the card map under the alignment key's name through the
		// Proxy.
		assertEquals("HD", card.get(ALIGNMENT.name()));
	}

	private void assertTimingStatus(int code, String text, ServiceAlarmStatus alarmStatus) {
		// The dashboard info is an MTParameter whose value is an MTStatusInfo, and its first
		// status holds the code and the text. The alarm text must equal that text.
		MTStatus status = ((MTStatusInfo) ((MTParameter) tracker.get(STATUS.info())).getValue()).status[0];
		assertEquals(code, status.status);
		assertEquals(text, status.getFriendlyMessage());
		ServiceAlarmContainer alarm = (ServiceAlarmContainer) tracker.get(ALARM.name());
		assertEquals(alarmStatus, alarm.getStatus());
		assertEquals(text, alarm.getText());
	}

	/**
	 * Depth-first walk that adds a parent before its children, so list order follows the order in
	 * which components were added.
	 */
	private static <T> List<T> all(Container parent, Class<T> type) {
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
