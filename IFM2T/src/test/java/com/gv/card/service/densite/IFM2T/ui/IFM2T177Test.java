/*
 * Builds the IFM2T_177 control panel against a StateTracker seeded with card values. Through its
 * Swing component tree, the tests check which tabs are built, enabled, visible and selected, what
 * the dashboard lists, and what clicking controls sends back to the card map. setUp adds a
 * root-logger appender that collects error messages and seeds the values every test shares. Each
 * test seeds its own values before calling open, so they are already in the tracker when the panel
 * is initialised through a Proxy. Component lookups walk the whole tree depth-first, so list
 * indexes follow the order in which children were added.
 */
package com.gv.card.service.densite.IFM2T.ui;

import static com.gv.card.service.densite.IFM2T.common.IFM2TConstants.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyWorker;
import com.gv.card.service.densite.IFM2T.common.IFM2TCardFilters;
import com.gv.card.service.densite.IFM2T.common.IFM2TCardTokens;
import com.gv.card.service.densite.IFM2T.common.IFM2TValues;
import com.gv.card.service.densite.IFM2T.internal.ui.AdditionalCardInfoPanel;
import com.gv.card.service.densite.IFM2T.internal.ui.CardFactoryPresetsPanel;
import com.gv.card.service.densite.IFM2T.internal.ui.ControlPanel;
import com.gv.card.service.densite.IFM2T.internal.ui.CurrentPresetPanel;
import com.gv.card.service.densite.IFM2T.internal.ui.LaneEnablePanel;
import com.gv.card.service.densite.IFM2T.internal.ui.LaneStatisticsTabbedPanel;
import com.gv.card.service.features.guitools.widgets.TextFieldCell;
import com.gv.card.service.features.manualcontrol.common.ManualControlConstants;
import com.gv.card.service.features.ptpredundance.common.PtpRedundanceConstants;
import com.gv.card.service.features.reference.common.ReferenceConstants;
import com.miranda.densite.ui.widgets.DashboardItem;
import com.miranda.icontrol.beans.MTLabel;
import com.miranda.icontrol.service.MTBooleanStatusInfo;
import com.miranda.icontrol.service.MTChoiceInfo;
import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTStatus;
import com.miranda.icontrol.service.MTStatusInfo;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.Proxy;
import standin.StateTracker;

/**
 * The control panel created and initialised with a proxy on the stand-in tracker, which holds the
 * card values each test seeds; the option status is always "not activated".
 */
public class IFM2T177Test {

	/**
	 * With the option status seeded as not activated, assertTabs expects each of these tabs to be
	 * disabled.
	 */
	private static final String[] GATED = { "Global Configuration", "Bulk Addressing", "Lane Config",
			"TX Stream Config", "RX Stream Config", "LANE Status", "Lane Statistics" };
	/**
	 * assertTabs expects these tabs to be enabled whatever the option status is.
	 */
	private static final String[] UNGATED = { "PTP Clock", "Timing", "Options", "Alarm config", "Factory / Presets",
			"Info" };

	/**
	 * Holds the seeded values the panel reads through the Proxy, and receives the values the panel
	 * writes.
	 */
	private final StateTracker tracker = new StateTracker();
	/**
	 * Gathers every key and value the panel sends to the card, through the callback given to
	 * setCard; tests read it to see what a click wrote.
	 */
	private final Map<String, Object> card = new HashMap<>();
	/**
	 * Holds the rendered messages of log events at ERROR or above from any logger, because the
	 * appender sits on the root logger.
	 */
	private final List<String> errors = new ArrayList<>();
	private final AppenderSkeleton appender = new AppenderSkeleton() {
		@Override
		protected void append(LoggingEvent event) {
			// ERROR and FATAL pass this check; WARN and lower levels are dropped.
			if (event.getLevel().isGreaterOrEqual(Level.ERROR)) {
				errors.add(event.getRenderedMessage());
			}
		}

		@Override
		public void close() {
		}

		@Override
		public boolean requiresLayout() {
			// No layout is needed because append takes the rendered message directly.
			return false;
		}
	};
	private IFM2T_177 panel;

	@Before
	public void setUp() {
		// The appender is added before open so that errors logged while the tabs are built are
		// caught.
		Logger.getRootLogger().addAppender(appender);
		tracker.setCard(card::put);
		// The option stays not activated in every test, which is why the GATED tabs are always
		// expected to be disabled.
		tracker.seed(CARD_OPTION_STATUS_SMPTE_2022_6.name(), IFM2TValues.SMPTE_2022_6_NOT_ACTIVATED);
		// Edge control starts off so that a test can switch it on with a click and see the write
		// reach the card.
		tracker.seed(IP_EDGE_CONTROL_ENABLE.name(), false);
		// The infos the Timing tab's beans need.
		tracker.seed(TIMING_SWITCHING_ALIGNEMENT.info(), new MTParameter(new MTChoiceInfo("Switching Alignment"), 22, true, 2));
		// Each of the three lock status keys gets its own boolean status info.
		for (Key lock : new Key[] { TIMING_LOCK_STATUS_SD, TIMING_LOCK_STATUS_HD, TIMING_LOCK_STATUS_3G }) {
			tracker.seed(lock.info(), new MTParameter(new MTBooleanStatusInfo("Lock"), 0, true, 0));
		}
	}

	@After
	public void tearDown() {
		// The root logger is shared across tests, so without removal each test would leave another
		// appender attached.
		Logger.getRootLogger().removeAppender(appender);
	}

	/**
	 * The model is seeded last, after anything the test seeded, and a new panel replaces the field
	 * on each call.
	 */
	private void open(String model) throws Exception {
		tracker.seed(CARD_MODEL.name(), model);
		panel = new IFM2T_177();
		// invokeAndWait runs init on the event thread and returns only when it has finished; an
		// exception thrown inside it comes back wrapped and fails the test through throws
		// Exception.
		SwingUtilities.invokeAndWait(() -> panel.init(new Proxy(tracker)));
		// init defers the first data push, and the first model value defers the dashboard.
		SwingUtilities.invokeAndWait(() -> {
		});
		// Each empty task runs only after everything queued before it. Two rounds therefore drain
		// both deferral steps, and with one round the dashboard could still be unbuilt when the
		// asserts run.
		SwingUtilities.invokeAndWait(() -> {
		});
	}

	/**
	 * Pre-order walk: the root comes before its children, and children come in getComponents
	 * order, so index-based lookups such as lanes.get(45) depend on the order in which widgets
	 * were added.
	 */
	private static <T> List<T> all(Component root, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents()) {
				found.addAll(all(child, type));
			}
		}
		return found;
	}

	private <T> T one(Class<T> type) {
		// Returns the first match in tree order; it throws IndexOutOfBoundsException if the panel
		// holds none.
		return all(panel, type).get(0);
	}

	private static List<String> texts(Component root) {
		return all(root, JLabel.class).stream().map(JLabel::getText).collect(Collectors.toList());
	}

	private static List<AbstractButton> buttons(Component root, String text) {
		// text.equals is called on the search text, so buttons with null text are skipped instead
		// of throwing.
		return all(root, AbstractButton.class).stream().filter(b -> text.equals(b.getText()))
				.collect(Collectors.toList());
	}

	private JToggleButton tab(String name) {
		List<AbstractButton> found = buttons(panel, name);
		// Exactly one button must carry the title; the tab name is the failure message.
		assertEquals(name, 1, found.size());
		// The cast requires tab buttons to be JToggleButtons; any other button type throws
		// ClassCastException.
		return (JToggleButton) found.get(0);
	}

	private static void click(AbstractButton button) throws Exception {
		// doClick runs on the event thread and fires listeners at once, so writes that listeners
		// make directly are in card when this returns.
		SwingUtilities.invokeAndWait(button::doClick);
	}

	private List<String> dashboard() {
		// Parameter IDs are kept in tree order, so the comparison with names() checks the
		// dashboard order as well as its content.
		return all(panel.getDashboard(), DashboardItem.class).stream().map(DashboardItem::getParamID)
				.collect(Collectors.toList());
	}

	private static List<String> names(Key... keys) {
		return Arrays.stream(keys).map(Key::name).collect(Collectors.toList());
	}

	private void assertTabs(boolean gatedEnabled) {
		for (String name : GATED) {
			assertEquals(name, gatedEnabled, tab(name).isEnabled());
		}
		for (String name : UNGATED) {
			assertTrue(name, tab(name).isEnabled());
		}
	}

	@Test
	public void optionOffBuildsEveryTabAndLeavesOnlyTheUngatedOnesEnabledWhateverEdgeControl() throws Exception {
		// GLOBAL_TIMING_STATUS gets a status info with a single status whose text, "Timing OK",
		// the dashboard is expected to display.
		tracker.seed(GLOBAL_TIMING_STATUS.info(), new MTParameter(
				new MTStatusInfo("Timing Status", new MTStatus[] { new MTStatus("ok", 1, "Timing OK") }), 23, true, 1));
		tracker.seed(GLOBAL_TIMING_STATUS.name(), 0);
		open("IFM-2T");

		// Every tab is built: no "failed to setup", nor any other error, is logged.
		assertEquals(new ArrayList<String>(), errors);
		// The option is off, so only the ungated tabs are enabled.
		assertTabs(false);
		// With model IFM-2T and the option off, the Options tab is selected first and its title is
		// shown.
		assertTrue(tab("Options").isSelected());
		assertEquals("Options", panel.selectedTabTitle.getText());
		// Six dashboard items, compared in this exact order.
		assertEquals(names(ManualControlConstants.DASHBOARD, AGGREGATION_PORT_STATUS, ReferenceConstants.DASHBOARD,
				DASHBOARD_HEALTH_MONITORING, GLOBAL_TIMING_STATUS, PtpRedundanceConstants.DASHBOARD), dashboard());
		assertTrue(texts(panel.getDashboard()).contains("Timing OK"));

		// Edge control switched on from its own control: the card gets it, and the panel follows.
		JCheckBox edgeControl = all(one(ControlPanel.class), JCheckBox.class).get(0);
		click(edgeControl);
		assertEquals(Boolean.TRUE, card.get(IP_EDGE_CONTROL_ENABLE.name()));
		assertEquals("Enabled", edgeControl.getText());
		// Edge control on leaves the gated tabs disabled, because the option status alone decides
		// them.
		assertTabs(false);
	}

	@Test
	public void modelIfmHidesTheConfigurationTabsSelectsFactoryAndHasItsOwnDashboard() throws Exception {
		open("IFM");

		// Model IFM hides these ten tabs; Alarm config and Info are not checked here.
		for (String name : new String[] { "Global Configuration", "PTP Clock", "Timing", "Bulk Addressing",
				"Lane Config", "TX Stream Config", "RX Stream Config", "LANE Status", "Lane Statistics", "Options" }) {
			assertFalse(name, tab(name).isVisible());
		}
		assertTrue(tab("Factory / Presets").isVisible());
		assertTrue(tab("Factory / Presets").isSelected());
		assertEquals("Factory / Presets", panel.selectedTabTitle.getText());
		// Only three dashboard items remain: no aggregation port, timing or PTP redundancy
		// entries.
		assertEquals(names(ManualControlConstants.DASHBOARD, ReferenceConstants.DASHBOARD, DASHBOARD_HEALTH_MONITORING),
				dashboard());
	}

	@Test
	public void laneEnableShowsAndWritesEachLane() throws Exception {
		tracker.seed(LANE_ENABLE[6].name(), true);
		open("IFM-2T");

		List<JCheckBox> lanes = all(one(LaneEnablePanel.class), JCheckBox.class);
		// 12 ports of 4 lanes give 48 boxes, and their tree order matches the LANE_ENABLE index.
		assertEquals(48, lanes.size());
		assertTrue(lanes.get(6).isSelected());
		// Port 12, lane 2.
		click(lanes.get(45));
		assertEquals(Boolean.TRUE, card.get(LANE_ENABLE[45].name()));
		// Clicking a box that started selected clears it and writes FALSE.
		click(lanes.get(6));
		assertEquals(Boolean.FALSE, card.get(LANE_ENABLE[6].name()));
	}

	@Test
	public void statisticsShowTheLanesOfEachTabAndResetSendsTheClearSignal() throws Exception {
		tracker.seed(ETH_STATS_RX_BYTES[13].name(), 1234L);
		tracker.seed(ETH_STATS_TX_ERRORS[47].name(), 7);
		tracker.seed(ETH_STATS_LAST_CLEAR_TIME.name(), "2024-05-01 12:00");
		open("IFM-2T");

		LaneStatisticsTabbedPanel statistics = one(LaneStatisticsTabbedPanel.class);
		// The first JTabbedPane inside the statistics panel holds one tab per group of three
		// ports.
		JTabbedPane tabs = all(statistics, JTabbedPane.class).get(0);
		// Eight counters per lane row: lane 13 is row 1 of ports 4-6, lane 47 row 11 of ports 10-12.
		assertEquals("1234", all(tabs.getComponentAt(1), MTLabel.class).get(8 + 2).getText());
		assertEquals("7", all(tabs.getComponentAt(3), MTLabel.class).get(11 * 8 + 7).getText());
		assertTrue(texts(statistics).contains("2024-05-01 12:00"));

		// The first Reset button writes "Yes" to the clear-statistics key.
		click(buttons(statistics, "Reset").get(0));
		assertEquals("Yes", card.get(ETH_STATS_CLEAR_ETH_STATUS.name()));
	}

	@Test
	public void factoryRecallsAndUserPresetsWriteTheCard() throws Exception {
		tracker.seed(PRESETS_NAME[2].name(), "Studio A");
		open("IFM-2T");

		CardFactoryPresetsPanel presets = one(CardFactoryPresetsPanel.class);
		click(buttons(presets, "Recall Factory Network").get(0));
		assertEquals("Yes", card.get(FACTORY_NETWORK.name()));

		// TextFieldCells come in preset order, so cell 2 shows PRESETS_NAME[2].
		List<TextFieldCell> names = all(presets, TextFieldCell.class);
		assertEquals("Studio A", names.get(2).getText());
		// The text is set without an action event; the Save click is what sends the name of slot
		// 1.
		names.get(1).setText("Night");
		click(buttons(presets, "Save").get(1));
		assertEquals("Night", card.get(PRESETS_NAME[1].name()));
		// The save token carries a number one higher than the list index: Save button 1 sends 2,
		// and Load button 4 sends 5 below.
		assertEquals(2, card.get(KeyWorker.filter(IFM2TCardFilters.PRESET_CARD, null)
				.token(IFM2TCardTokens.SAVE_CARD_PRESET).name()));
		click(buttons(presets, "Load").get(4));
		assertEquals(5, card.get(KeyWorker.filter(IFM2TCardFilters.PRESET_CARD, null)
				.token(IFM2TCardTokens.LOAD_CARD_PRESET).name()));
	}

	@Test
	public void infoAndCurrentPresetShowTheCardValues() throws Exception {
		tracker.seed(REAR_TYPE.name(), "IFM-2T-RP1");
		tracker.seed(PRESETS_CURRENT_USER_PRESET.name(), "User3");
		open("IFM-2T");

		// The rear type appears in the info panel, and the current user preset appears in its own
		// panel.
		assertTrue(texts(one(AdditionalCardInfoPanel.class)).contains("IFM-2T-RP1"));
		assertTrue(texts(one(CurrentPresetPanel.class)).contains("User3"));
	}
}
