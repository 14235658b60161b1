/*
 * Supplies display text for the card's UI keys from three lookup tables that the constructor fills
 * once and later code only reads. getLabel turns a key into a label and falls back to the key
 * itself. getValue turns a key and its raw value into display text, trying a per-key value table
 * first and otherwise a table of fixed texts looked up by the key. getOrderPriority gives every
 * key the same rank. Keys come from the name() of constants in this card's and shared features'
 * constant classes, plus a few plain strings, all in one map, so a repeated name is overwritten by
 * the later put.
 */
package com.gv.card.service.densite.IFM2T.common;

import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.features.alarm.common.AlarmConstants;
import com.gv.card.service.features.manualcontrol.common.ManualControlConstants;
import com.gv.card.service.features.ptpredundance.common.PtpRedundanceConstants;
import com.gv.card.service.features.reference.common.ReferenceConstants;

import java.util.HashMap;
import java.util.Map;

public class IFM2TDictionary implements UiMetadataProvider {

    /**
     * Maps a key name to the label shown for it; only getLabel reads it.
     */
    private final Map<String, String> labels;
    /**
     * Holds fixed texts looked up by the key, not by the business value; entries containing %s are
     * templates that getValue returns without filling in.
     */
    private final Map<String, String> defaultValues;
    /**
     * For each key, a map from business value to display text; a key present here bypasses
     * defaultValues entirely in getValue.
     */
    private final Map<String, Map<String, String>> valueDefinition;

    public IFM2TDictionary() {
        this.labels = new HashMap<>();
        this.defaultValues = new HashMap<>();
        this.valueDefinition = new HashMap<>();

        labels.put(IFM2TConstants.REAR_TYPE.name(), "Rear Type");
        labels.put(IFM2TConstants.ETH_STATS_LAST_CLEAR_TIME.name(), "Last Reset:");
        // Needs every ETH_STATS_* array to hold at least TOTAL_LANES_COUNT entries, or construction throws
        // ArrayIndexOutOfBoundsException. The zero-based index is appended with no space: idx 5
        // gives "Rx Bytes5".
        for (int idx = 0; idx < IFM2TConstants.TOTAL_LANES_COUNT; ++idx) {
            labels.put(IFM2TConstants.ETH_STATS_RX_PACKETS[idx].name(), "Rx Pachets" + idx);
            labels.put(IFM2TConstants.ETH_STATS_TX_PACKETS[idx].name(), "Tx Pachets" + idx);
            labels.put(IFM2TConstants.ETH_STATS_RX_ERRORS[idx].name(), "Rx Errors" + idx);
            labels.put(IFM2TConstants.ETH_STATS_TX_ERRORS[idx].name(), "Tx Errors" + idx);
            labels.put(IFM2TConstants.ETH_STATS_RX_BANDWIDTH[idx].name(), "Rx Bandwidth" + idx);
            labels.put(IFM2TConstants.ETH_STATS_TX_BANDWIDTH[idx].name(), "Tx Bandwidth" + idx);
            labels.put(IFM2TConstants.ETH_STATS_RX_BYTES[idx].name(), "Rx Bytes" + idx);
            labels.put(IFM2TConstants.ETH_STATS_TX_BYTES[idx].name(), "Tx Bytes" + idx);
        }
        labels.put(IFM2TConstants.TIMING_SWITCHING_ALIGNEMENT.name(), "Switching Alignment");
        labels.put(IFM2TConstants.TIMING_NETWORK_TOLERANCE.name(), "Network Tolerance");
        labels.put(IFM2TConstants.TIMING_LOCK_STATUS_SD.name(), "SD Timing Status");
        labels.put(IFM2TConstants.TIMING_LOCK_STATUS_HD.name(), "HD Timing Status");
        labels.put(IFM2TConstants.TIMING_LOCK_STATUS_3G.name(), "3G Timing Status");
        labels.put(IFM2TConstants.TIMING_DELAY_STATUS_SD.name(), "Total SD Delay");
        labels.put(IFM2TConstants.TIMING_DELAY_STATUS_HD.name(), "Total HD Delay");
        labels.put(IFM2TConstants.TIMING_DELAY_STATUS_3G.name(), "Total 3G Delay");
        labels.put(IFM2TConstants.GLOBAL_TIMING_STATUS.name(), "Timing Status");

        labels.put(ManualControlConstants.DASHBOARD.name(), "Manual Card Configuration");
        labels.put(IFM2TConstants.AGGREGATION_PORT_STATUS.name(), "Aggregation Port Status");
        labels.put(ReferenceConstants.DASHBOARD.name(), "Reference Status");
        labels.put(IFM2TConstants.DASHBOARD_HEALTH_MONITORING.name(), "Health Monitor");

        labels.put(IFM2TConstants.IP_EDGE_CONTROL_ENABLE.name(), "Edge Device Control");
        labels.put(IFM2TConstants.GLOBAL_IGMP_MODE.name(), "IGMP Mode");

        labels.put(AlarmConstants.REAR_PRESENCE_ALARM.name(), "Rear");
        labels.put(IFM2TConstants.ALARM_CURRENT_PRESET.name(), "Current Preset");
        // These are plain string keys with no constant behind them, so getLabel finds them only on
        // this exact text.
        labels.put("cardLedAlarm", "Card LED");
        labels.put("overall_status", "Overall");

        labels.put(IFM2TConstants.ALARM_FEATURE_GLOBAL_REFERENCE.name(), "Reference");
        labels.put(IFM2TConstants.ALARM_FEATURE_GLOBAL_AGGREGATION_PORT.name(), "Global Aggregation Port");
        labels.put(IFM2TConstants.ALARM_FEATURE_GLOBAL_FAN.name(), "Fan Health Monitoring");
        labels.put(IFM2TConstants.ALARM_FEATURE_GLOBAL_TEMPERATURE.name(), "FPGA Temperature Monitoring");
        labels.put(IFM2TConstants.ALARM_FEATURE_GLOBAL_TIMING.name(), "Timing");

        // Every interface gets the same label text, so the labels do not say which interface they
        // belong to. Each of these arrays needs at least NUMBER_OF_ETH_INTERFACES entries, or
        // construction throws ArrayIndexOutOfBoundsException.
        for (int idx = 0; idx < IFM2TConstants.NUMBER_OF_ETH_INTERFACES; idx++) {
            labels.put(IFM2TConstants.PTP_DOMAIN_NUMBER[idx].name(), "Domain Number");
            labels.put(PtpRedundanceConstants.PTP_DOMAIN_NUMBER_STRING[idx].name(), "Domain Number");
            labels.put(IFM2TConstants.PTP_ANNOUNCE_INTERVAL[idx].name(), "Announce Interval");
            labels.put(IFM2TConstants.PTP_ANNOUNCE_RECEIPT_TIMEOUT[idx].name(), "Announce Receipt Timeout");
            labels.put(PtpRedundanceConstants.PTP_ACTIVE_STATE[idx].name(), "State");
            labels.put(PtpRedundanceConstants.PTP_DAEMON_STARTED[idx].name(), "App Daemon Started");
            labels.put(PtpRedundanceConstants.PTP_MASTER_ID_STRING[idx].name(), "Grand Master");
            labels.put(PtpRedundanceConstants.PTP_CLOCK_ID_STRING[idx].name(), "Boundary Clock");
            labels.put(PtpRedundanceConstants.PTP_STEP_STRING[idx].name(), "Step");
            labels.put(PtpRedundanceConstants.PTP_PRESENT[idx].name(), "PTP Present");
            labels.put(PtpRedundanceConstants.PTP_LOCKED[idx].name(), "Locked to PTP");
        }

        labels.put(PtpRedundanceConstants.DASHBOARD.name(), "PTP");

        for (int i = 0; i < IFM2TConstants.PORTS_COUNT; i++) {
            for (int j = 0; j < IFM2TConstants.LANES_PER_PORT_COUNT; j++) {
                // Flattens port and lane row by row: with LANES_PER_PORT_COUNT of 4, i = 1 and j =
                // 2 give index 6 and the label "QSFP02-L3", with the port padded to two digits and
                // both numbers counted from 1. ALARM_QSFP_LANE_STATUS needs PORTS_COUNT times
                // LANES_PER_PORT_COUNT entries.
                int index = i * IFM2TConstants.LANES_PER_PORT_COUNT + j;
                String name = String.format("QSFP%02d-L%d", (i + 1), (j + 1));
                labels.put(IFM2TConstants.ALARM_QSFP_LANE_STATUS[index].name(), name);
            }
        }

        labels.put(IFM2TConstants.PTP_REDUNDANCY_MODE.name(), "Redundancy Mode");

        // HashMap keys are case-sensitive, so "MISSING" here and "Missing" below are separate
        // entries.
        defaultValues.put("MISSING", "MISSING");
        defaultValues.put("ACTIVE", "ACTIVE");
        defaultValues.put("INACTIVE", "INACTIVE");

        defaultValues.put("AggregationPortsDisabled", "Disabled");
        defaultValues.put("AggregationPortsDown", "At least 1 aggregation Port is down");
        defaultValues.put("AggregationPortsUp", "All Aggregation Ports are OK");

        defaultValues.put("Missing", "Missing");
        defaultValues.put("Locked", "Locked");

        // getValue("Health Fault", v) returns this template as it stands, with %s unfilled; no
        // formatting is done in this class.
        defaultValues.put("Health Fault", "%s, you should fix the problem.");
        defaultValues.put("Health OK", "Hardware OK");

        defaultValues.put("Timing OK", "Timing OK");
        defaultValues.put("Timing Error", "Timing Error %s");

        defaultValues.put("Fan OK", "All fans OK");
        defaultValues.put("Alarm Fan Fault", "Fan failure: %s");

        // Short keys such as "2" are matched against the whole key string, so getValue("2", v)
        // gives "fan 2" for any v.
        defaultValues.put("1A", "fan 1A");
        defaultValues.put("1B", "fan 1B");
        defaultValues.put("2", "fan 2");

        defaultValues.put("FPGA OK", "All FPGA OK");
        defaultValues.put("Alarm FPGA Fault", "Overheating: %s");

        defaultValues.put("FPGAP1", "Switching FPGA1");
        defaultValues.put("FPGAN1", "Aggregation FPGA1");
        defaultValues.put("FPGAN2", "Aggregation FPGA2");
        defaultValues.put("FPGAN3", "Aggregation FPGA3");
        defaultValues.put("FPGAN4", "Aggregation FPGA4");

        defaultValues.put("Rx Video Stream Status", "Rx Stream Status");
        defaultValues.put("Tx Video Stream Status", "Tx Stream Status");

        defaultValues.put("Lane Disabled", "Lane disabled");
        defaultValues.put("Link UP", "Lane enabled and Link Up/active");
        defaultValues.put("No Link", "Lane enabled and No Link (port down)");

        // A new map is made for each key so that IP_EDGE_CONTROL_ENABLE and
        // TIMING_SWITCHING_ALIGNEMENT don't share entries; reusing the first map would mix both
        // keys' values.
        Map<String, String> friendlyValues;
        friendlyValues = new HashMap<>();
        friendlyValues.put("false", "Disabled");
        friendlyValues.put("true", "Enabled");
        valueDefinition.put(IFM2TConstants.IP_EDGE_CONTROL_ENABLE.name(), friendlyValues);
        friendlyValues = new HashMap<>();
        // Maps each value to itself, so its only effect is to give the key an entry in
        // valueDefinition. That stops getValue from consulting defaultValues for this key, and any
        // other value passes through unchanged.
        friendlyValues.put("Aggregation Ports", "Aggregation Ports");
        friendlyValues.put("Module Slots", "Module Slots");
        valueDefinition.put(IFM2TConstants.TIMING_SWITCHING_ALIGNEMENT.name(), friendlyValues);
    }

    @Override
    public String getLabel(String key) {
        // Unknown keys come back unchanged: getLabel("foo") returns "foo".
        String result = labels.get(key);
        return result != null ? result : key;
    }

    @Override
    public String getValue(String key, String businessValue) {
        // For IP_EDGE_CONTROL_ENABLE, "true" gives "Enabled" and "maybe" gives "maybe". For a key
        // with no value table, "Link UP" gives "Lane enabled and Link Up/active" whatever the
        // business value, and an unknown key returns the business value.
        Map<String, String> keyUiMappings = valueDefinition.get(key);
        String uiValue = businessValue;
        if (keyUiMappings != null) {
            uiValue = keyUiMappings.getOrDefault(businessValue, businessValue);
        } else {
            uiValue = defaultValues.getOrDefault(key, businessValue);
        }
        return uiValue;
    }

    @Override
    public int getOrderPriority(String key, String businessValue) {
        // Returns Integer.MAX_VALUE for every key and value, so no key is ranked ahead of another.
        return Integer.MAX_VALUE;
    }

}
