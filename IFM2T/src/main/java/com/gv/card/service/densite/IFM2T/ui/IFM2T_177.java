/*
 * Builds a collapsible multi-tab configuration panel for a card. initComponents first lays out a
 * dashboard and a title strip, then creates each tab page at a fixed grid row; each setup step is
 * wrapped so that a failure is logged and the remaining steps still run. Each tab page is a
 * feature panel that receives this panel and the card keys it reads or writes. After all tabs
 * exist, a single ProxyHandler is bound to three card keys: SMPTE 2022-6 option status, edge
 * device control and card model. Each new value updates the handler's state and re-applies which
 * tab buttons are visible or enabled. The first card model value also builds the dashboard items,
 * which are registered in the inherited multiBeans map and shown on the Swing event thread.
 */
package com.gv.card.service.densite.IFM2T.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyWorker;
import com.gv.card.service.densite.IFM2T.common.IFM2TConstants;
import com.gv.card.service.densite.IFM2T.internal.ui.AdditionalCardInfoPanel;
import com.gv.card.service.densite.IFM2T.internal.ui.CardFactoryPresetsPanel;
import com.gv.card.service.densite.IFM2T.internal.ui.ControlPanel;
import com.gv.card.service.densite.IFM2T.internal.ui.CurrentPresetPanel;
import com.gv.card.service.densite.IFM2T.internal.ui.DashboardItemsBuilder;
import com.gv.card.service.densite.IFM2T.internal.ui.LaneEnablePanel;
import com.gv.card.service.densite.IFM2T.internal.ui.LaneStatisticsTabbedPanel;
import com.gv.card.service.densite.IFM2T.internal.ui.LaneStatusTabbedPanel;
import com.gv.card.service.densite.IFM2T.internal.ui.OptionsPanel;
import com.gv.card.service.features.bulkaddressing.ui.BulkAddresingPanel;
import com.gv.card.service.features.laneconfig.ui.LaneAddresingTabbedPanel;
import com.gv.card.service.features.lanestatus.common.LaneStatusConstants;
import com.gv.card.service.features.ptpredundance.common.PtpRedundanceConstants;
import com.gv.card.service.features.ptpredundance.ui.PtpRedundanceControlPanel;
import com.gv.card.service.features.ptpredundance.ui.PtpRedundanceStatusPanel;
import com.gv.card.service.features.routertiming.ui.TimingPanel;
import com.gv.card.service.features.rxtxstreamconfig.ui.RxTxStreamConfigTabbedPanel;
import com.gv.card.service.features.technicalsupport.ui.TechnicalSupportUI;
import com.gv.card.service.key.providers.filters.CardFilterEnum;
import com.gv.card.service.key.providers.tokens.CardTokenEnum;
import com.miranda.densite.ui.widgets.Dashboard;
import com.miranda.densite.ui.widgets.DashboardItem;
import com.miranda.icontrol.beans.GenericProxyProcessor;
import com.miranda.icontrol.beans.MTBeanConstants;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.ProxyProcessor;
import com.miranda.icontrol.beans.ProxyProcessorListener;
import com.miranda.icontrol.panel.MultiMenuCollapsablePanel2;

import java.awt.BorderLayout;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class IFM2T_177 extends MultiMenuCollapsablePanel2
{
    private static final long serialVersionUID = 1L;
    private static final Logger log = Logger.getLogger(IFM2T_177.class);

    /**
     * DASH_ROWS is used in two places: as the dashboard height given to initCollapseableLayout,
     * and as the row span of the dashboard-and-title block in setupDashboardAndTitle, so both stay
     * in step.
     */
    private static final int PANEL_WIDTH = 685 , PANEL_HEIGHT = 660, DASH_ROWS = 3;
    private static final int CONTENT_ROWS = 30, CONTENT_COLS = 50;
    private static final int INFO_PAGE_ROWS = 100, INFO_PAGE_COLS = 100;

    /**
     * Number of grid rows in the tab column. The highest row in use is TAB_ROW_CURRENT_PRESET
     * (20), and its panel spans 2 rows, so it covers rows 20 and 21, the last two of the 22.
     */
    private static final int TAB_ROWS = 22;

    /**
     * Row positions of the tab buttons in the tab column. Gaps such as rows 1, 4, 9, 12 to 14 and
     * 18 hold no button, which spaces the groups apart.
     */
    private static final int TAB_ROW_GLOBAL_CONFIG = 0;
    private static final int TAB_ROW_PTP_CLOCK = 2;
    private static final int TAB_ROW_TIMING = 3;
    private static final int TAB_ROW_BULK_ADDRESSING = 5;
    private static final int TAB_ROW_LANE_CONFIG = 6;
    private static final int TAB_ROW_TX_STREAM_CONFIG = 7;
    private static final int TAB_ROW_RX_STREAM_CONFIG = 8;
    private static final int TAB_ROW_LANE_STATUS = 10;
    private static final int TAB_ROW_LANE_STATISTICS = 11;
    private static final int TAB_ROW_OPTIONS = 15;
    private static final int TAB_ROW_ALARMS = 16;
    private static final int TAB_ROW_FACTORY = 17;
    private static final int TAB_ROW_INFO = 19;
    private static final int TAB_ROW_CURRENT_PRESET = 20;

    private static final String NAME_GLOBAL_CONFIG = "Global Configuration";
    private static final String NAME_PTP_CLOCK = "PTP Clock";
    private static final String NAME_TIMING = "Timing";
    private static final String NAME_BULK_ADDRESSING = "Bulk Addressing";
    private static final String NAME_LANE_CONFIG = "Lane Config";
    private static final String NAME_TX_STREAM_CONFIG = "TX Stream Config";
    private static final String NAME_RX_STREAM_CONFIG = "RX Stream Config";
    private static final String NAME_LANE_STATUS = "LANE Status";
    private static final String NAME_LANE_STATISTICS = "Lane Statistics";
    private static final String NAME_OPTIONS = "Options";
    private static final String NAME_ALARMS = "Alarm config";
    private static final String NAME_FACTORY = "Factory / Presets";
    private static final String NAME_INFO = "Info";
    private static final String NAME_CURRENT_PRESET = "Current Preset";

    // Tabs
    private MultiMenuCollapsablePanel2.AccessButton buttonGlobalConfig;
    private MultiMenuCollapsablePanel2.AccessButton buttonPTPClock;
    private MultiMenuCollapsablePanel2.AccessButton buttonTiming;
    private MultiMenuCollapsablePanel2.AccessButton buttonBulkAddressing;
    private MultiMenuCollapsablePanel2.AccessButton buttonLaneConfig;
    private MultiMenuCollapsablePanel2.AccessButton buttonTxStreamConfig;
    private MultiMenuCollapsablePanel2.AccessButton buttonRxStreamConfig;
    private MultiMenuCollapsablePanel2.AccessButton buttonLaneStatus;
    private MultiMenuCollapsablePanel2.AccessButton buttonLaneStatistics;
    private MultiMenuCollapsablePanel2.AccessButton buttonOptions;
    private MultiMenuCollapsablePanel2.AccessButton buttonFactoryPresets;
    private MultiMenuCollapsablePanel2.AccessButton buttonInfo;
    /**
     * Shared title label, created in initComponents before setupDashboardAndTitle places it, and
     * rewritten by tabSelected whenever a tab is chosen.
     */
    protected JLabel selectedTabTitle;

    private Dashboard dashboard;
    private CardFactoryPresetsPanel globalPresetsPanel;
    private JPanel infoTabPanel;
    private JPanel technicalSupportPanel;

    /**
     * Built only once, from the first card model value received by ProxyHandler; null until then.
     */
    private List<DashboardItem> dashboardItems;

    public String getPanelVersion()
    {
        return "2.00";
    }

    @Override
    public void removeConfigPanel()
    {
        // Besides the inherited teardown, releases the presets panel. The field is null if
        // setupFactoryPanel never ran or failed before assigning it.
        super.removeConfigPanel();
        if (globalPresetsPanel != null)
        {
            globalPresetsPanel.cleanUp();
        }
    }

    protected void tabSelected(AccessButton tab)
    {
        // If the tab reports no selected text, the label keeps its previous title instead of being
        // cleared.
        String txt = tab.getSelectedText();
        if (txt != null)
        {
            selectedTabTitle.setText(txt);
        }
    }

    @Override
    public void init(Object proxyObject)
    {
        super.init(proxyObject);
        // The notification is queued on the Swing event thread, so it runs only after init and any
        // events already queued have finished. The proxy is checked at run time, so nothing is
        // sent if no proxy is set by then.
        javax.swing.SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                if (proxy != null)
                {
                    notifyAllDataArrived();
                }
            }
        });
    }

    protected void initComponents()
    {
        setSize(PANEL_WIDTH, PANEL_HEIGHT);
        // Sets up the collapsible grid with TAB_ROWS rows for the tab column and DASH_ROWS rows
        // for the dashboard. The two arrays have four entries each and are passed as given.
        initCollapseableLayout(TAB_ROWS, 29, 1, DASH_ROWS, 19, new double[]
        { 15, 17, 5, 83 }, new boolean[]
        { true, false, true, false });
        // Created here, before setupDashboardAndTitle places it and before tabSelected writes to
        // it.
        selectedTabTitle = new JLabel();
        selectedTabTitle.setHorizontalAlignment(SwingConstants.CENTER);

        // Each page setup has its own try/catch. A tab that fails to build is logged and left out,
        // while later tabs and the proxy bindings are still created.
        try
        {
            setupDashboardAndTitle();
        } catch (Exception ex)
        {
            log.error("initComponents - failed to setup dashboard", ex);
        }
        try
        {
            setupGlobalConfig();
        } catch (Exception ex)
        {
            log.error("initComponents - failed to setup Global Config panel", ex);
        }
        try
        {
            setupPTPClock();
        } catch (Exception ex)
        {
            log.error("initComponents - failed to setup PTP clock panel",ex);
        }
        try
        {
            setupTiming();
        } catch (Exception ex)
        {
            log.error("initComponents - failed to setup timing panel", ex);
        }
        try
        {
            setupBulkAddressing();
        } catch (Exception ex)
        {
            log.error("initComponents - failed to setup BulkAddresing panel", ex);
        }
        try
        {
            setupLaneConfig();
        } catch (Exception ex)
        {
            log.error("initComponents - failed to setup Lane Config panel", ex);
        }
        try
        {
            setupTxStreamConfig();
        } catch (Exception ex)
        {
            log.error("initComponents - failed to setup TX Stream Config panel", ex);
        }
        try
        {
            setupRxStreamConfig();
        } catch (Exception ex)
        {
            log.error("initComponents - failed to setup RX Stream Config panel", ex);
        }
        try
        {
            setupLaneStatus();
        } catch (Exception ex)
        {
            log.error("initComponents - failed to setup Lane Status panel", ex);
        }
        try
        {
            setupLaneStatistics();
        } catch (Exception ex)
        {
            log.error("initComponents - failed to setup Lane Statistics panel", ex);
        }
        try
        {
        	setupFactoryPanel();
        } catch (Exception ex)
        {
        	log.error("initComponents - failed to setup Factory/Presets panel", ex);
        }
        try
        {
            setupOptionsPanel();
        } catch (Exception ex)
        {
            log.error("initComponents - failed to setup Options panel", ex);
        }
        try
        {
            setupAlarmsPanel();
        } catch (Exception ex)
        {
            log.error("initComponents - failed to setup Alarm Config. panel", ex);
        }
        try
        {
            setupInfoPanel();
        } catch (Exception ex)
        {
            log.error("initComponents - failed to setup Info panel", ex);
        }
        try
        {
            setupCurrentPresetPanel();
        } catch (Exception ex)
        {
            log.error("initComponents - failed to setup Current preset panel", ex);
        }
        try
        {
            // Runs after every tab setup because the handler's activation methods dereference the
            // button fields assigned above.
            registerProxyHandlerInterests();
        } catch (Exception ex)
        {
            log.error("initComponents - failed to registerProxyHandlerInterests", ex);
        }

        // Global Configuration is the starting tab. The title is set explicitly because
        // selectTabIndex alone does not update selectedTabTitle here.
        selectTabIndex(TAB_ROW_GLOBAL_CONFIG);
        tabSelected(buttons[TAB_ROW_GLOBAL_CONFIG]);
    }

    private void setupTiming() throws PropertyVetoException
    {
        buttonTiming = insertButton(TAB_ROW_TIMING, NAME_TIMING, null);
        JPanel panel = buttonTiming.panels[0];
        // 100 by 100 grid. The timing panel starts at row 0 and column 0 and spans 48 rows by all
        // 100 columns, filling roughly the upper half of the page.
        panel.setLayout(new MTGridLayout(100, 100));

        TimingPanel timingPanel = new TimingPanel(this, getTimingKeyMap(), "",
                "Configure Switching Alignment (which sources are switched Vertically Accurate) and network timing parameters.");
        panel.add(timingPanel, new MTGridLayoutConstraint(0, 0, 48, 100));

    }

    private void setupPTPClock()
    {
        buttonPTPClock = insertButton(TAB_ROW_PTP_CLOCK, NAME_PTP_CLOCK, null);
        JPanel panel = buttonPTPClock.panels[0];
        panel.setLayout(new MTGridLayout(100, 100));

        // Page layout in the 100 by 100 grid: this caption covers rows 0 to 5 (columns 10 to 89);
        // the status panel covers rows 8 to 56 (8 + 49); the control panel covers rows 59 to 99
        // (59 + 41 = 100).
        JLabel description = new JLabel("Status and configuration", SwingConstants.CENTER);
		description.setFont(MTBeanConstants.fnt10);
        panel.add(description, new MTGridLayoutConstraint(0, 10, 6, 80));

        PtpRedundanceStatusPanel ptpStatusPanel = new PtpRedundanceStatusPanel(this, PtpRedundanceConstants.PTP_ACTIVE_STATE,
                PtpRedundanceConstants.PTP_DAEMON_STARTED, PtpRedundanceConstants.PTP_MASTER_ID_STRING,
                PtpRedundanceConstants.PTP_CLOCK_ID_STRING, PtpRedundanceConstants.PTP_STEP_STRING,
                PtpRedundanceConstants.PTP_PRESENT, PtpRedundanceConstants.PTP_LOCKED);
        panel.add(ptpStatusPanel, new MTGridLayoutConstraint(8, 0, 49, 100));

        PtpRedundanceControlPanel ptpControlPanel = new PtpRedundanceControlPanel(this, null,
                PtpRedundanceConstants.PTP_DOMAIN_NUMBER_STRING, IFM2TConstants.PTP_ANNOUNCE_INTERVAL,
                IFM2TConstants.PTP_ANNOUNCE_RECEIPT_TIMEOUT);
        panel.add(ptpControlPanel, new MTGridLayoutConstraint(59, 0, 41, 100));
    }

    private void setupLaneConfig()
    {
        buttonLaneConfig = insertButton(TAB_ROW_LANE_CONFIG, NAME_LANE_CONFIG, null);
        JPanel panel = buttonLaneConfig.panels[0];
        panel.setLayout(new BorderLayout());

        // Builds addressing tables for every lane of every port, using the port and lane counts
        // from IFM2TConstants together with the address, netmask, gateway and ST 2022 mode keys.
        LaneAddresingTabbedPanel laneAddresingTabbedPanel = new LaneAddresingTabbedPanel(this, 2, IFM2TConstants.PORTS_COUNT, IFM2TConstants.LANES_PER_PORT_COUNT,
                IFM2TConstants.LANE_ADDRESS_GROUP, IFM2TConstants.LANE_IP_ADDRESS, IFM2TConstants.LANE_NETMASK,
                IFM2TConstants.LANE_GATEWAY, IFM2TConstants.ST2022_MODE_6HD, IFM2TConstants.ST2022_MODE_REDUNDANCY,
                IFM2TConstants.LANE_ADDRESING_ROW_NAMES, "Configure Addresses and Port numbers");

        panel.add(laneAddresingTabbedPanel);
    }

    private void setupBulkAddressing()
    {
        buttonBulkAddressing = insertButton(TAB_ROW_BULK_ADDRESSING, NAME_BULK_ADDRESSING, null);
        JPanel panel = buttonBulkAddressing.panels[0];
        panel.setLayout(new BorderLayout());

        // Receives the same edge-control key as ControlPanel on the Global Configuration page.
        BulkAddresingPanel bulkPanel = new BulkAddresingPanel(this, IFM2TConstants.IP_EDGE_CONTROL_ENABLE);

        panel.add(bulkPanel);

    }
    private void setupGlobalConfig() throws PropertyVetoException
    {
        // Passing tab names creates sub-pages under one button. The lane-enable page goes in
        // panels[0] and the control page in panels[1], so both helpers below must run after this
        // insertButton call.
        buttonGlobalConfig = insertButton(TAB_ROW_GLOBAL_CONFIG, NAME_GLOBAL_CONFIG, IFM2TConstants.GLOBAL_CONFIG_TAB_NAMES);
        // The two sub-pages are guarded separately, so the control page is still built if the
        // lane-enable page fails.
        try
        {
            setupLaneEnablePanel();
        }
        catch (Exception ex)
        {
            log.error("setupGlobalConfig - failed to setup LaneEnablePanel", ex);
        }
        try
        {
            setupControlPanel();
        }
        catch (Exception ex)
        {
            log.error("setupGlobalConfig - failed to setup ControlPanel", ex);
        }
    }
    private void setupLaneEnablePanel()
    {
        JPanel panel = buttonGlobalConfig.panels[0];
        panel.setLayout(new BorderLayout());
        LaneEnablePanel laneEnablePanel = new LaneEnablePanel(this, IFM2TConstants.PORTS_COUNT, IFM2TConstants.LANES_PER_PORT_COUNT, IFM2TConstants.LANE_ENABLE);
        panel.add(laneEnablePanel);
    }

    private void setupControlPanel()
    {
        // Uses the second sub-page of the Global Configuration tab. Its description states that
        // enabling edge control makes stream configuration read-only; ProxyHandler enforces this
        // by disabling the TX, RX and bulk addressing tabs.
        JPanel panel = buttonGlobalConfig.panels[1];
        panel.setLayout(new BorderLayout());
        ControlPanel controlPanel = new ControlPanel(this, IFM2TConstants.IP_EDGE_CONTROL_ENABLE, "Control",
                "Edge Device Control enables external control of TX and RX Streams. When enabled, TX and RX Stream configuration pages will be read-only");
        panel.add(controlPanel);
    }

    /**
     * Maps each timing field shown by TimingPanel to the card key behind it. The map has eight
     * entries: two settings, then lock status and total delay for each of SD, HD and 3G. A new map
     * is built on every call.
     */
    private Map<TimingPanel.Timing, Key> getTimingKeyMap()
    {
        Map<TimingPanel.Timing, Key> keyMap = new HashMap<TimingPanel.Timing, Key>();
        keyMap.put(TimingPanel.Timing.SWITCHING_ALIGNMENT, IFM2TConstants.TIMING_SWITCHING_ALIGNEMENT);
        keyMap.put(TimingPanel.Timing.NETWORK_TOLERANCE, IFM2TConstants.TIMING_NETWORK_TOLERANCE);
        keyMap.put(TimingPanel.Timing.TIMING_STATUS_SD, IFM2TConstants.TIMING_LOCK_STATUS_SD);
        keyMap.put(TimingPanel.Timing.TIMING_STATUS_HD, IFM2TConstants.TIMING_LOCK_STATUS_HD);
        keyMap.put(TimingPanel.Timing.TIMING_STATUS_3G, IFM2TConstants.TIMING_LOCK_STATUS_3G);
        keyMap.put(TimingPanel.Timing.TOTAL_DELAY_SD, IFM2TConstants.TIMING_DELAY_STATUS_SD);
        keyMap.put(TimingPanel.Timing.TOTAL_DELAY_HD, IFM2TConstants.TIMING_DELAY_STATUS_HD);
        keyMap.put(TimingPanel.Timing.TOTAL_DELAY_3G, IFM2TConstants.TIMING_DELAY_STATUS_3G);
        return keyMap;
    }

    private void setupTxStreamConfig()
    {
        buttonTxStreamConfig = insertButton(TAB_ROW_TX_STREAM_CONFIG, NAME_TX_STREAM_CONFIG, null);
        JPanel pnl = buttonTxStreamConfig.panels[0];
        pnl.setLayout(new MTGridLayout(1, 1));

        // Mirrors the RX call below, argument for argument. In the TX call, the IGMP address slots
        // for video, audio and metadata are null, as is the global IGMP mode; the RX call supplies
        // keys in all four.
        RxTxStreamConfigTabbedPanel txConfigPanel = new RxTxStreamConfigTabbedPanel(this, IFM2TConstants.SUPPORTED_STREAM_CAPACITY, IFM2TConstants.REDUNDANT_STREAM_OFFSET, null,
                IFM2TConstants.TX_STREAM_VIDEO_IP_ADDRESS, IFM2TConstants.TX_STREAM_VIDEO_IP_PORT,
                IFM2TConstants.TX_STREAM_VIDEO_ADDRESS_GROUP, null, IFM2TConstants.TX_STREAM_AUDIO_IP_ADDRESS,
                IFM2TConstants.TX_STREAM_AUDIO_IP_PORT, IFM2TConstants.TX_STREAM_AUDIO_ADDRESS_GROUP, null,
                IFM2TConstants.TX_STREAM_META_IP_ADDRESS, IFM2TConstants.TX_STREAM_META_IP_PORT,
                IFM2TConstants.TX_STREAM_META_ADDRESS_GROUP, IFM2TConstants.ALARM_TX_STREAM_VIDEO_STATUS,
                IFM2TConstants.TX_STREAM_VIDEO_STATUS_REPORT, IFM2TConstants.ALARM_TX_STREAM_AUDIO_STATUS,
                IFM2TConstants.TX_STREAM_AUDIO_STATUS_REPORT, IFM2TConstants.ALARM_TX_STREAM_META_STATUS,
                IFM2TConstants.TX_STREAM_META_STATUS_REPORT, IFM2TConstants.ST2022_MODE_6HD,
                IFM2TConstants.ST2022_MODE_REDUNDANCY, null, IFM2TConstants.TX_HEADER_NAMES,
                "Configure networking parameters on transmit streams. When using SMPTE 2022-7, associated pairs of transmit streams are identified with a '-A' or '-B' designation in the #Output column.");

        // A 1 by 1 grid with a 0, 0, 1, 1 constraint makes the tabbed panel fill the whole page.
        // The same pattern is used for RX, lane status, lane statistics and factory pages.
        pnl.add(txConfigPanel, new MTGridLayoutConstraint(0, 0, 1, 1));
    }

    private void setupRxStreamConfig()
    {
        buttonRxStreamConfig = insertButton(TAB_ROW_RX_STREAM_CONFIG, NAME_RX_STREAM_CONFIG, null);
        JPanel pnl = buttonRxStreamConfig.panels[0];
        pnl.setLayout(new MTGridLayout(1, 1));

        RxTxStreamConfigTabbedPanel rxConfigPanel = new RxTxStreamConfigTabbedPanel(this, IFM2TConstants.SUPPORTED_STREAM_CAPACITY, IFM2TConstants.REDUNDANT_STREAM_OFFSET,
                IFM2TConstants.RX_STREAM_VIDEO_IGMP_IP_ADDRESS, IFM2TConstants.RX_STREAM_VIDEO_IP_ADDRESS,
                IFM2TConstants.RX_STREAM_VIDEO_IP_PORT, IFM2TConstants.RX_STREAM_VIDEO_ADDRESS_GROUP,
                IFM2TConstants.RX_STREAM_AUDIO_IGMP_IP_ADDRESS, IFM2TConstants.RX_STREAM_AUDIO_IP_ADDRESS,
                IFM2TConstants.RX_STREAM_AUDIO_IP_PORT, IFM2TConstants.RX_STREAM_AUDIO_ADDRESS_GROUP,
                IFM2TConstants.RX_STREAM_META_IGMP_IP_ADDRESS, IFM2TConstants.RX_STREAM_META_IP_ADDRESS,
                IFM2TConstants.RX_STREAM_META_IP_PORT, IFM2TConstants.RX_STREAM_META_ADDRESS_GROUP,
                IFM2TConstants.ALARM_RX_STREAM_VIDEO_STATUS, IFM2TConstants.RX_STREAM_VIDEO_STATUS_REPORT,
                IFM2TConstants.ALARM_RX_STREAM_AUDIO_STATUS, IFM2TConstants.RX_STREAM_AUDIO_STATUS_REPORT,
                IFM2TConstants.ALARM_RX_STREAM_META_STATUS, IFM2TConstants.RX_STREAM_META_STATUS_REPORT,
                IFM2TConstants.ST2022_MODE_6HD, IFM2TConstants.ST2022_MODE_REDUNDANCY, IFM2TConstants.GLOBAL_IGMP_MODE,
                IFM2TConstants.RX_HEADER_NAMES,
                "Configure networking parameters on receive streams. When using SMPTE 2022-7, associated pairs of receive streams are identified with a '-A' or '-B' designation in the #Input column.");

        pnl.add(rxConfigPanel, new MTGridLayoutConstraint(0, 0, 1, 1));

    }

    private void setupLaneStatus()
    {
        buttonLaneStatus = insertButton(TAB_ROW_LANE_STATUS, NAME_LANE_STATUS, null);
        JPanel pnl = buttonLaneStatus.panels[0];
        pnl.setLayout(new MTGridLayout(1, 1));

        LaneStatusTabbedPanel statusPanel = new LaneStatusTabbedPanel(this, 4, LaneStatusConstants.LANE_STATUS_FEATURE_LINK,
                IFM2TConstants.LANE_STATUS_SPEED, IFM2TConstants.LANE_STATUS_MAC_STRING);
        pnl.add(statusPanel, new MTGridLayoutConstraint(0, 0, 1, 1));
    }

    private void setupLaneStatistics()
    {
        buttonLaneStatistics = insertButton(TAB_ROW_LANE_STATISTICS, NAME_LANE_STATISTICS, null);
        JPanel pnl = buttonLaneStatistics.panels[0];
        pnl.setLayout(new MTGridLayout(1, 1));

        LaneStatisticsTabbedPanel statisticsPanel = new LaneStatisticsTabbedPanel(this, 4, 3, IFM2TConstants.ETH_STATS_RX_BANDWIDTH,
                IFM2TConstants.ETH_STATS_TX_BANDWIDTH, IFM2TConstants.ETH_STATS_RX_BYTES, IFM2TConstants.ETH_STATS_TX_BYTES,
                IFM2TConstants.ETH_STATS_RX_PACKETS, IFM2TConstants.ETH_STATS_TX_PACKETS, IFM2TConstants.ETH_STATS_RX_ERRORS,
                IFM2TConstants.ETH_STATS_TX_ERRORS, IFM2TConstants.ETH_STATS_LAST_CLEAR_TIME,
                IFM2TConstants.ETH_STATS_CLEAR_ETH_STATUS);
        pnl.add(statisticsPanel, new MTGridLayoutConstraint(0, 0, 1, 1));
    }

    private void setupAlarmsPanel()
    {
    	// The alarm control is placed straight into tabsPanel at TAB_ROW_ALARMS rather than
    	// created through insertButton, so no AccessButton field exists for it and ProxyHandler
    	// never hides or disables it.
    	addAlarmControl(tabsPanel, TAB_ROW_ALARMS, 0, 1, 1, "IFM-2T", 10, true);
    }
    private void setupFactoryPanel()
    {
        buttonFactoryPresets = insertButton(TAB_ROW_FACTORY, NAME_FACTORY, null);
        JPanel pnl = buttonFactoryPresets.panels[0];
        pnl.setLayout(new MTGridLayout(1,1));
        // Kept in a field, not a local variable, so removeConfigPanel can call cleanUp on it.
        globalPresetsPanel = new CardFactoryPresetsPanel(this);
        pnl.add(globalPresetsPanel, new MTGridLayoutConstraint(0, 0, 1, 1));
    }

    public Dashboard getDashboard()
    {
        // Created lazily, so every caller receives the same Dashboard instance:
        // setupDashboardAndTitle adds it to the layout and to components, and ProxyHandler fills
        // it later.
        if (dashboard == null)
        {
            dashboard = new Dashboard();
        }
        return dashboard;
    }

    private void setupDashboardAndTitle()
    {
        try
        {
            JPanel dashboardAndTitlePanel = new JPanel();
            // The 9 by 1 grid puts the dashboard on rows 0 to 6 and the tab title on rows 7 and 8.
            // The whole block spans the top DASH_ROWS rows of the right-hand panel.
            dashboardAndTitlePanel.setLayout(new MTGridLayout(9, 1));
            dashboardAndTitlePanel.add(selectedTabTitle, new MTGridLayoutConstraint(7, 0, 2, 1));
            addInsideRightPanel(dashboardAndTitlePanel, new MTGridLayoutConstraint(0, 0, DASH_ROWS, 1));
            dashboardAndTitlePanel.add(getDashboard(), new MTGridLayoutConstraint(0, 0, 7, 1));
            // The dashboard is also added to the inherited components list, in addition to being
            // placed on screen.
            components.add(getDashboard());
        } catch (Exception ex)
        {
            log.error("setupDashboardPanel", ex);
        }
    }

    private void setupInfoPanel()
    {
        // Two sub-pages: panels[0] holds the card info page and panels[1] holds the technical
        // support page, which gets snapshot, hard reset and reboot keys.
        buttonInfo = insertButton(TAB_ROW_INFO, NAME_INFO, new String[]
        { NAME_INFO, "Technical Support" });
        infoTabPanel = buttonInfo.panels[0];
        infoTabPanel.setLayout(new MTGridLayout(INFO_PAGE_ROWS, INFO_PAGE_COLS));
        // Additional card info occupies rows 10 to 13, starting at column 2 and spanning 98 of the
        // 100 columns. addInfoTab places further content below it, from row 14.
        infoTabPanel.add(new AdditionalCardInfoPanel(this, IFM2TConstants.REAR_TYPE),
                new MTGridLayoutConstraint(10, 2, 4, INFO_PAGE_COLS - 2));

        technicalSupportPanel = buttonInfo.panels[1];
        technicalSupportPanel.setLayout(new MTGridLayout(1, 1));

        technicalSupportPanel.add(new TechnicalSupportUI(this, IFM2TConstants.CARD_SYSYTEM_SNAPSHOT,
                IFM2TConstants.CARD_HARD_RESET, IFM2TConstants.CARD_SYSREBOOT), new MTGridLayoutConstraint(0, 0, 1, 1));
    }

    @Override
    public void addInfoTab(JPanel pnl, String tabName)
    {
        // Worked example: the panel starts at row 14, directly under the card info block (10 + 4),
        // and covers 43 rows (up to row 56) across columns 2 to 99 (colSpan 100 - 2 = 98).
        int topMargin = 14, leftMargin = 2, rowSpan = 43, colSpan = INFO_PAGE_COLS - leftMargin;
        infoTabPanel.add(pnl, new MTGridLayoutConstraint(topMargin, leftMargin, rowSpan, colSpan));
        // The shared info page is passed to the superclass, not the panel just added, so every
        // info tab is shown as content of the one Info page.
        super.addInfoTab(infoTabPanel, tabName);
    }

    public void showInfoTab()
    {
        // Switches to the Info tab by selecting its toggle button; buttonInfo must already have
        // been set by setupInfoPanel.
        buttonInfo.tglButton.setSelected(true);
    }

    private List<Key[]> getQsfpKeys()
    {
        // Returns ten key arrays in fixed order: type, vendor, part number, serial number, date
        // code, temperature, voltage, RX power, TX power, TX wavelength. Arrays.asList returns a
        // fixed-size list.
        return Arrays.asList(new Key[][]
        { IFM2TConstants.QSFP_TYPE, IFM2TConstants.QSFP_VENDOR, IFM2TConstants.QSFP_PART_NUMBER,
                IFM2TConstants.QSFP_SERIAL_NUMBER, IFM2TConstants.QSFP_DATE_CODE, IFM2TConstants.QSFP_TEMPERATURE,
                IFM2TConstants.QSFP_VOLTAGE, IFM2TConstants.QSFP_RX_POWER, IFM2TConstants.QSFP_TX_POWER,
                IFM2TConstants.QSFP_TX_WAVELENGTH });
    }

    private void setupCurrentPresetPanel()
    {
        // Builds the card's current-preset key by applying the preset-card filter with a null
        // argument and then the CURRENT token.
        Key currentPresetKey = KeyWorker.filter(CardFilterEnum.PRESET_CARD, null).token(CardTokenEnum.CURRENT);
        JPanel currentPresetPanel = new CurrentPresetPanel(this, NAME_CURRENT_PRESET, currentPresetKey);
        // Placed directly in tabsPanel, covering rows 20 and 21, with no AccessButton, so it is a
        // status area rather than a selectable tab.
        tabsPanel.add(currentPresetPanel, new MTGridLayoutConstraint(TAB_ROW_CURRENT_PRESET, 0, 2, 1));
    }

    private void setupOptionsPanel()
    {
        buttonOptions = insertButton(TAB_ROW_OPTIONS, NAME_OPTIONS, null);
        JPanel panel = buttonOptions.panels[0];
        panel.setLayout(new BorderLayout());
        panel.add(new OptionsPanel(this));
    }

    /**
     * Holds the last received value of each of the three bound keys, because tab activation
     * depends on all of them together, not just the key that changed.
     */
    private final class ProxyHandler implements ProxyProcessorListener
    {
        /**
         * Defaults apply until the first values arrive. The option starts as enabled and edge
         * control as disabled, so the tabs begin usable. The empty model is treated like the
         * default model by applyPanelActivations.
         */
        private boolean isOptionSMPTE20226Enabled = true;
        private boolean isEdgeControlEnabled = false;
        private String cardModel = "";

        @Override
        public void newInfo(String keyName, Object newValue)
        {
            // Not used
        }

        @Override
        public void newVal(String keyName, Object newValue)
        {
            // The option counts as enabled only when the value equals this exact status string.
            // Any other value, including null, disables it.
            if (IFM2TConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name().equals(keyName))
            {
                isOptionSMPTE20226Enabled = "SMPTE 2022-6 activated".equals(newValue);
            }

            if (IFM2TConstants.IP_EDGE_CONTROL_ENABLE.name().equals(keyName))
            {
                isEdgeControlEnabled = (Boolean) newValue;
            }
            if (IFM2TConstants.CARD_MODEL.name().equals(keyName))
            {
                cardModel = (String) newValue;
                // Called on every model update, but createDashboardItems builds the items only the
                // first time, so later model changes do not rebuild the dashboard.
                createDashboardItems(cardModel);
            }
            // Re-applied on every call with the stored values of all three keys, so the tab state
            // always reflects the latest combination whichever key changed.
            applyPanelActivations(isOptionSMPTE20226Enabled, isEdgeControlEnabled, cardModel);
        }

        private void createDashboardItems(String model)
        {
            if (dashboardItems == null)
            {
                // Assigns the outer panel's dashboardItems field; the null check above makes this
                // a one-time build.
                dashboardItems = DashboardItemsBuilder.buildDashboardItems(model);
                updateDashboard(dashboardItems);
            }
        }

        private void updateDashboard(final List<DashboardItem> items)
        {
            // All Swing changes are queued on the event dispatch thread. Each item is registered,
            // given the proxy and refreshed before the dashboard is populated and repainted.
            SwingUtilities.invokeLater(new Runnable()
            {

                @Override
                public void run()
                {
                    items.forEach(item -> {
                        // Registration routes later proxy values for the item's parameter id, and
                        // its info id, to the item.
                        registerProxyProcessor(item.getParamID(), item.getParamIDInfo(), item);
                        item.setProxy(getProxy());
                        item.processAllData();
                    });

                    getDashboard().addDashboardItem(items);
                    getDashboard().processAllData();
                    getDashboard().revalidate();
                    getDashboard().repaint();
                }

            });
        }

        /**
         * Each parameter id maps to a list of processors in the inherited multiBeans map. The info
         * id is mapped to the same list only when the list is first created. Example: items A (id
         * X, info Xi) and B (id X, info Yi) give X to [A, B] and Xi to [A, B], while Yi is never
         * mapped.
         */
        private synchronized void registerProxyProcessor(String paramID, String paramInfoID, ProxyProcessor pp)
        {
            List<ProxyProcessor> processors = null;
            boolean addKey = false;
            processors = (List<ProxyProcessor>) multiBeans.get(paramID);
            if (processors == null)
            {
                processors = new ArrayList<ProxyProcessor>();
                addKey = true;
            }
            processors.add(pp);
            if (addKey)
            {
                multiBeans.put(paramID, processors);
                if (paramInfoID != null)
                {
                    multiBeans.put(paramInfoID, processors);
                }
            }
        }

        private void applyPanelActivations(boolean optionSMPTE20226Enabled, boolean edgeControlEnabled, String model)
        {
            // Three cases: a null, empty or default model applies the option and edge-control
            // rules; the other recognized model string hides the configuration tabs; any other
            // model string leaves the tabs unchanged.
            if (model == null || model.isEmpty() || model.equals("IFM-2T"))
            {
                applyPanelActivationsIFM2T(optionSMPTE20226Enabled, edgeControlEnabled);
            }
            else if (model.equals("IFM"))
            {
                applyPanelActivationsGvMatrix();
            }
        }

        /**
         * Hides ten configuration tabs. Info, factory/presets, alarms and current preset stay
         * visible, and the selection moves to factory/presets so that a visible tab is shown.
         */
        private void applyPanelActivationsGvMatrix()
        {
            buttonGlobalConfig.setVisible(false);
            buttonPTPClock.setVisible(false);
            buttonTiming.setVisible(false);
            buttonLaneConfig.setVisible(false);
            buttonBulkAddressing.setVisible(false);
            buttonTxStreamConfig.setVisible(false);
            buttonRxStreamConfig.setVisible(false);
            buttonLaneStatus.setVisible(false);
            buttonLaneStatistics.setVisible(false);
            buttonOptions.setVisible(false);
            selectTabIndex(TAB_ROW_FACTORY);
            tabSelected(buttons[TAB_ROW_FACTORY]);
        }

        private void applyPanelActivationsIFM2T(boolean optionSMPTE20226Enabled, boolean edgeControlEnabled)
        {
            // Stream configuration is usable only with the option on and edge control off. For
            // example, option on with edge control on gives true & false = false, so TX, RX and
            // bulk addressing are disabled while lane pages stay enabled.
            boolean isStreamConfigEnabled = optionSMPTE20226Enabled & !edgeControlEnabled;
            buttonTxStreamConfig.setEnabled(isStreamConfigEnabled);
            buttonRxStreamConfig.setEnabled(isStreamConfigEnabled);
            buttonBulkAddressing.setEnabled(isStreamConfigEnabled);

            // Lane and global configuration pages depend only on the option. PTP clock, timing and
            // options are not touched here.
            buttonLaneConfig.setEnabled(optionSMPTE20226Enabled);
            buttonLaneStatus.setEnabled(optionSMPTE20226Enabled);
            buttonLaneStatistics.setEnabled(optionSMPTE20226Enabled);
            buttonGlobalConfig.setEnabled(optionSMPTE20226Enabled);

            // When the option is off most pages are disabled, so the selection moves to Options,
            // which this method never disables.
            if (!optionSMPTE20226Enabled)
            {
                selectTabIndex(TAB_ROW_OPTIONS);
                tabSelected(buttons[TAB_ROW_OPTIONS]);
            }
        }
    }

    /**
     * Binds the keys that drive tab visibility and enabling (SMPTE 2022-6 option, edge control, card model) to a shared proxy handler.
     */
    private void registerProxyHandlerInterests()
    {
        // One handler instance is shared by all three processors, so their values accumulate in
        // the same fields.
        ProxyHandler proxyHandler = new ProxyHandler();

        {
            String keyName = IFM2TConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name();
            GenericProxyProcessor processor = new GenericProxyProcessor(keyName, proxyHandler);
            bindItem(processor, keyName, null, false);
        }

        {
            String keyName = IFM2TConstants.IP_EDGE_CONTROL_ENABLE.name();
            GenericProxyProcessor processor = new GenericProxyProcessor(keyName, proxyHandler);
            bindItem(processor, keyName, null, false);
        }

        {
            String keyName = IFM2TConstants.CARD_MODEL.name();
            GenericProxyProcessor processor = new GenericProxyProcessor(keyName, proxyHandler);
            bindItem(processor, keyName, null, false);
        }
    }
}
