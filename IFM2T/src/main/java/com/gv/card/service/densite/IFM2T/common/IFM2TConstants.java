/*
 * Holds the fixed sizes, the on-screen labels and the Key addresses used for a card with 12 QSFP
 * modules, 48 lanes, 144 streams and two PTP interfaces. Each Key comes from the same chain:
 * KeyWorker.filter takes a filter constant from IFM2TCardFilters or IFM2TFeatureFilter, an
 * optional index call adds a numbered item, and token names the value. A few scalar keys are built
 * where they are declared, and the static block builds the rest. Per-item keys go into arrays
 * sized by the counts above them, where slot i maps to index i or i+1 depending on the group.
 */
package com.gv.card.service.densite.IFM2T.common;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyWorker;

public class IFM2TConstants {

    /**
     * Sizes every QSFP_* key array built in the static block. That loop maps slots 0..11 to QSFP
     * indexes 1..12. Every int constant in this class is set from a constant expression, so it is
     * a compile-time constant and Java copies its value into the classes that use it. After
     * changing one, recompile those classes too.
     */
    public static final int QSFP_MODULES_COUNT = 12;

    /**
     * The same value is published again as SUPPORTED_PORT_CAPACITY below. PORTS_COUNT and
     * QSFP_MODULES_COUNT are separate literals, both 12, so changing one does not change the
     * other.
     */
    public static final int PORTS_COUNT = 12; // Support up to 12x QSFP
    public static final int LANES_PER_PORT_COUNT = 4; // expose up to 4x SFP
    public static final int STREAMS_PER_LANE_COUNT = 3; // expose up to 3x AV +
    // Meta Stream
    public static final int TOTAL_LANES_COUNT = 48; // expose up to 48x SFP
    /**
     * Also a literal, equal to TOTAL_LANES_COUNT × STREAMS_PER_LANE_COUNT (48 × 3). It sizes every
     * RX and TX stream array and sets the bound of the stream loops in the static block. Changing
     * the lane count does not update it.
     */
    public static final int TOTAL_STREAM_COUNT = 144; // 3 streams for each of the 48 lanes
    /**
     * The three capacity values are aliases of the counts above, so they always hold the same
     * numbers: 144 streams, 12 ports and 48 lanes.
     */
    public static final int SUPPORTED_STREAM_CAPACITY = IFM2TConstants.TOTAL_STREAM_COUNT;
    public static final int SUPPORTED_PORT_CAPACITY = IFM2TConstants.PORTS_COUNT;
    public static final int SUPPORTED_LANE_CAPACITY = IFM2TConstants.TOTAL_LANES_COUNT;

    /**
     * Integer division of the stream count: 144 / 2 = 72. That is the first index of the upper
     * half of the 0..143 stream range. For an odd count the remainder would be dropped.
     */
    public static final int REDUNDANT_STREAM_OFFSET = IFM2TConstants.TOTAL_STREAM_COUNT / 2;
    /**
     * Sizes the eight per-interface PTP arrays. The PTP loop uses interface indexes 0 and 1 with
     * no +1 shift.
     */
    public static final int NUMBER_OF_ETH_INTERFACES = 2;
    /**
     * Set to the full lane count, 48, not to half of it as REDUNDANT_STREAM_OFFSET is. For lane
     * 0..47 the lane plus this offset gives 48..95.
     */
    public static final int REDUNDANT_LANE_OFFSET = IFM2TConstants.TOTAL_LANES_COUNT;
    /**
     * Sizes PRESETS_NAME and bounds the preset loop, which builds USER indexes 1..5. It matches
     * the five USERn_PROFILE labels below, so a change here needs a matching change to that list
     * of labels.
     */
    public static final int GLOBAL_USER_PRESETS_COUNT = 5;


    /**
     * ALL_PROFILE and CURRENT_PROFILE are plain text labels. Code that compares a value with them
     * must use exactly this case and spelling.
     */
    public static final String ALL_PROFILE = "All";
    public static final String CURRENT_PROFILE = "Current";
    /**
     * These strings are identical to the output of Boolean.toString, and Boolean.parseBoolean
     * reads them back. They let boolean settings be stored and compared as text.
     */
    public static final String BOOLEAN_TRUE = "true";
    public static final String BOOLEAN_FALSE = "false";



    //*************** Alarm values  *************
    public static final String FAN_FAULT = "Fan Fault";
    /**
     * ALARM_FAN_FAULT differs from FAN_FAULT only by the "Alarm " prefix. The two strings are not
     * equal, so code that checks for one will not match the other.
     */
    public static final String ALARM_FAN_FAULT = "Alarm Fan Fault";
    public static final String FAN_OK = "Fan OK";

    //*************** FPGA values  *************
    public static final String FPGA_FAULT = "FPGA Fault";
    /**
     * Same pattern as the fan values: the alarm text adds an "Alarm " prefix to the plain fault
     * text.
     */
    public static final String ALARM_FPGA_FAULT = "Alarm FPGA Fault";
    public static final String FPGA_OK = "FPGA OK";
    /**
     * These five names use the same suffixes (P1, N1..N4) as the five ALARM_FPGA_TEMPERATURE_*
     * keys set in the static block.
     */
    public static final String FPGA_P1 = "FPGAP1";
    public static final String FPGA_N1 = "FPGAN1";
    public static final String FPGA_N2 = "FPGAN2";
    public static final String FPGA_N3 = "FPGAN3";
    public static final String FPGA_N4 = "FPGAN4";

    //*************** Health Monitoring values  *************
    public static final String HEALTH_FAULT = "Health Fault";
    /**
     * HEALTH_FAULT and HEALTH_OK are the two health text values. No key here is tied to them by
     * name except DASHBOARD_HEALTH_MONITORING.
     */
    public static final String HEALTH_OK = "Health OK";



    //*************** Configuration default item names *************
    public static final String LANE_ENABLE_NAME = "Lane Enable";
    public static final String LANE_ADDRESSING_NAME = "Lane Addressing";
    public static final String BULK_ADDRESSING_NAME = "Bulk Addressing";
    public static final String TIMING_NAME = "Timing";
    public static final String CONTROL_NAME = "Control";

    /**
     * Built from two of the five item names above, in the order Lane Enable, then Control. Because
     * it refers to the constants rather than copies of the text, renaming those constants' text
     * also changes the tab names.
     */
    public static final String[] GLOBAL_CONFIG_TAB_NAMES = {LANE_ENABLE_NAME, CONTROL_NAME};


    //*************** Page domain definitions *************
    public static final String ALARM_TX_VIDEO_STREAM_STATUS_GROUP = "Tx Video Stream Status";
    public static final String ALARM_TX_AUDIO_STREAM_STATUS_GROUP = "Tx Audio Stream Status";
    public static final String ALARM_TX_META_STREAM_STATUS_GROUP = "Tx Metadata Stream Status";

    public static final String ALARM_RX_VIDEO_STREAM_STATUS_GROUP = "Rx Video Stream Status";
    public static final String ALARM_RX_AUDIO_STREAM_STATUS_GROUP = "Rx Audio Stream Status";
    public static final String ALARM_RX_META_STREAM_STATUS_GROUP = "Rx Metadata Stream Status";

    /**
     * Panel titles. LANE_ADDRESING_PANEL_NAME goes with LANE_ADDRESING_ROW_NAMES and the per-lane
     * address keys.
     */
    public static final String TX_STREAM_CONFIG_PANEL_NAME = "Stream Addresses and Ports";
    public static final String LANE_ADDRESING_PANEL_NAME = "Configure Addresses and Port numbers";

    /**
     * RX has five row names and TX has four. The extra RX row, "IGMPv3 Source", goes with the
     * RX_STREAM_*_IGMP_IP_ADDRESS key arrays, which the TX side does not have.
     */
    public static final String[] RX_ROW_NAMES = { "10GbE Lane", "Receive Stream", "IGMPv3 Source", "Stream Address", "Stream Port" };
    public static final String[] TX_ROW_NAMES = { "10GbE Lane", "Transmit Stream", "Stream Address", "Stream Port" };
    /**
     * Each header is wrapped in html and center tags, with a br where the label should break, so a
     * component that renders HTML shows it centered and, for example, "TX Stream" over "Address".
     * There are six TX headers.
     */
    public static final String[] TX_HEADER_NAMES = { "<html><center>Output#</center></html>", "<html><center>40GbE<br>Port#</center></html>",
            "<html><center>10GbE<br>Lane#</center></html>", "<html><center>TX Stream<br>Address</center></html>",
            "<html><center>TX Stream<br>Port</center></html>", "<html><center>Provisioning</center></html>" };

    /**
     * RX has seven headers to TX's six. The added column is "IGMPv3 Source", placed between the
     * lane and the stream address, in the same spot as in RX_ROW_NAMES.
     */
    public static final String[] RX_HEADER_NAMES = { "<html><center>Input#</center></html>", "<html><center>40GbE<br>Port#</center></html>",
            "<html><center>10GbE<br>Lane#</center></html>","<html><center>IGMPv3<br>Source</center></html>", "<html><center>RX Stream<br>Address</center></html>",
            "<html><center>RX Stream<br>Port</center></html>", "<html><center>Provisioning</center></html>" };

    /**
     * The last three rows match the per-lane keys LANE_IP_ADDRESS, LANE_NETMASK and LANE_GATEWAY.
     * The first two name the port and the lane.
     */
    public static final String[] LANE_ADDRESING_ROW_NAMES = { "40GbE Port", "10GbE Lane", "IP Address", "Subnet Mask", "Gateway" };


    //*************** Page Names  *************
    public static final String LANE_ENABLE_PANEL_NAME = "Lane Enable";
    public static final String TIMING_PANEL_NAME = "Timing";


    public static final String TIMING_CONFIGURATION_NAME = "Timing configuration";


    /**
     * Description text shown for the timing panel. It goes with the TIMING_SWITCHING_ALIGNEMENT
     * and TIMING_NETWORK_TOLERANCE keys set later.
     */
    public static final String TIMING_PANEL_DESCRIPTION = "Configure Switching Alignment (which sources are switched Vertically Accurate) and network timing parameters.";

    public static final String PTP_PANEL_DESCRIPTION = "Status and configuration";
    /**
     * The '-A' and '-B' wording in these two descriptions is user-facing text only. Nothing in
     * this class builds such labels.
     */
    public static final String TX_STREAM_CONFIG_DESCRIPTION = "Configure networking parameters on transmit streams. When using SMPTE 2022-7, associated pairs of transmit streams are identified with a '-A' or '-B' designation in the #Output column.";
    public static final String RX_STREAM_CONFIG_DESCRIPTION = "Configure networking parameters on receive streams. When using SMPTE 2022-7, associated pairs of receive streams are identified with a '-A' or '-B' designation in the #Input column.";

    /**
     * The text refers to the setting addressed by IP_EDGE_CONTROL_ENABLE. Making the stream pages
     * read-only is up to the code that reads that key, not this class.
     */
    public static final String EDGE_DEVICE_CONTROL_DESCRIPTION = "Edge Device Control enables external control of TX and RX Streams. When enabled, TX and RX Stream configuration pages will be read-only";


    /**
     * These three fan labels use the same suffixes as the keys FAN_ALARM_1A, FAN_ALARM_1B and
     * FAN_ALARM_2.
     */
    public static final String FAN_MODULE_1A = "1A";
    public static final String FAN_MODULE_1B = "1B";
    public static final String FAN_MODULE_2 = "2";

    /**
     * These keys are built where they are declared, with no index call. The four FACTORY_* keys
     * differ only in their token under the SIGNAL filter, as do CARD_SYSREBOOT and CARD_HARD_RESET
     * later. Java runs these initializers and the static block in textual order.
     */
    public static final Key FACTORY_ALARM = KeyWorker.filter(IFM2TCardFilters.SIGNAL, null).token(IFM2TCardTokens.FACTORY_ALARM);
    public static final Key FACTORY_PARAM = KeyWorker.filter(IFM2TCardFilters.SIGNAL, null).token(IFM2TCardTokens.FACTORY_PARAM);
    public static final Key FACTORY_PRESET = KeyWorker.filter(IFM2TCardFilters.SIGNAL, null).token(IFM2TCardTokens.FACTORY_PRESET);
    public static final Key FACTORY_NETWORK = KeyWorker.filter(IFM2TCardFilters.SIGNAL, null).token(IFM2TCardTokens.FACTORY_NETWORK);
    /**
     * Uses the same PRESET_CARD filter as the PRESETS_NAME entries but has no USER index, and
     * token CURRENT instead of NAME.
     */
    public static final Key PRESETS_CURRENT_USER_PRESET = KeyWorker.filter(IFM2TCardFilters.PRESET_CARD, null).token(IFM2TCardTokens.CURRENT);



    /**
     * The two prefixes differ only in letter case ("User" versus "USER"). A case-sensitive test
     * against one will not match text that starts with the other.
     */
    public static final String USER_VALUE_PREFIX ="User";
    public static final String USER_FRIENDLY_VALUE_PREFIX ="USER";


    /**
     * Labels for presets 1 to 5. They line up with USER indexes 1..5 in PRESETS_NAME, so
     * USER1_PROFILE goes with PRESETS_NAME[0].
     */
    public static final String USER1_PROFILE ="User Preset 1";
    public static final String USER2_PROFILE ="User Preset 2";

    public static final String USER3_PROFILE ="User Preset 3";
    public static final String USER4_PROFILE ="User Preset 4";
    public static final String USER5_PROFILE ="User Preset 5";


    public static final String MODULE_SLOTS = "Module Slots";
    public static final String AGGREGATION_PORTS = "Aggregation Ports";

    /**
     * Group label for the ALARM_QSFP_LANE_STATUS keys built at the end of the static block.
     */
    public static final String ALARM_QSFP_LANE_STATUS_GROUP = "QSFP Lane Status";


    /**
     * The array is allocated here and filled by the first loop of the static block. Once class
     * initialization has finished, all five slots hold keys.
     */
    public static final Key[] PRESETS_NAME = new Key[GLOBAL_USER_PRESETS_COUNT];

    /**
     * This field and every key field without an initializer are blank finals. Java requires each
     * of them to be assigned exactly once in the static block, so adding a field here means adding
     * its assignment there too.
     */
    public static final Key ETH_STATS_LAST_CLEAR_TIME;
    public static final Key ETH_STATS_CLEAR_ETH_STATUS;
    /**
     * Per-lane Ethernet counter keys with 48 slots each. Slot i addresses ETH index i+1.
     */
    public static final Key[] ETH_STATS_RX_PACKETS;
    public static final Key[] ETH_STATS_TX_PACKETS;
    public static final Key[] ETH_STATS_RX_ERRORS;
    public static final Key[] ETH_STATS_TX_ERRORS;
    public static final Key[] ETH_STATS_RX_BANDWIDTH;
    public static final Key[] ETH_STATS_TX_BANDWIDTH;
	public static final Key[] ETH_STATS_RX_BYTES;
	public static final Key[] ETH_STATS_TX_BYTES;	

    /**
     * Per-lane link, speed and MAC keys. They use the same NETSTATUS filter and i+1 ETH index as
     * the counters, so slot i in both groups refers to the same ETH index.
     */
    public static final Key[] LANE_STATUS_LINK;
    public static final Key[] LANE_STATUS_SPEED;
    public static final Key[] LANE_STATUS_MAC_ADDRESS;
    /**
     * Built from the feature-level filter, index and token classes rather than the card-level ones
     * used for the keys above.
     */
    public static final Key[] LANE_STATUS_MAC_STRING;
    public static final Key[] LANE_IP_STRING;

    /**
     * Per-lane enable and addressing keys. The first four use the card NET filter;
     * LANE_ADDRESS_GROUP uses the feature LANE_ADDRESS_CONFIG filter.
     */
    public static final Key[] LANE_ENABLE;
    public static final Key[] LANE_IP_ADDRESS;
    public static final Key[] LANE_NETMASK;
    public static final Key[] LANE_GATEWAY;
    public static final Key[] LANE_ADDRESS_GROUP;

    /**
     * RX stream keys with 144 slots each. Slot i uses receiver or ETH index i with no shift,
     * unlike the lane arrays.
     */
    public static final Key[] RX_STREAM_VIDEO_ADDRESS_GROUP;
    public static final Key[] RX_STREAM_AUDIO_ADDRESS_GROUP;
    public static final Key[] RX_STREAM_META_ADDRESS_GROUP;
    public static final Key[] RX_STREAM_VIDEO_IP_ADDRESS;
	public static final Key[] RX_STREAM_VIDEO_IGMP_IP_ADDRESS;
    public static final Key[] RX_STREAM_VIDEO_IP_PORT;
	
    public static final Key[] RX_STREAM_AUDIO_IP_ADDRESS;
    public static final Key[] RX_STREAM_AUDIO_IGMP_IP_ADDRESS;
    public static final Key[] RX_STREAM_AUDIO_IP_PORT;

	
    public static final Key[] RX_STREAM_META_IP_ADDRESS;
    public static final Key[] RX_STREAM_META_IGMP_IP_ADDRESS;
    public static final Key[] RX_STREAM_META_IP_PORT;
    
    /**
     * Three status keys for each RX media kind: an alarm status, a detailed status and a report.
     */
    public static final Key[] ALARM_RX_STREAM_VIDEO_STATUS;
    public static final Key[] RX_STREAM_VIDEO_STATUS_DETAIL;
    public static final Key[] RX_STREAM_VIDEO_STATUS_REPORT;
    public static final Key[] ALARM_RX_STREAM_AUDIO_STATUS;
    public static final Key[] RX_STREAM_AUDIO_STATUS_DETAIL;
    public static final Key[] RX_STREAM_AUDIO_STATUS_REPORT;
    public static final Key[] ALARM_RX_STREAM_META_STATUS;
    public static final Key[] RX_STREAM_META_STATUS_DETAIL;
    public static final Key[] RX_STREAM_META_STATUS_REPORT;
	
    /**
     * TX stream keys, also 144 slots with unshifted sender indexes. The TX side has no IGMP source
     * keys.
     */
    public static final Key[] TX_STREAM_VIDEO_IP_ADDRESS;
    public static final Key[] TX_STREAM_VIDEO_IP_PORT;
    public static final Key[] TX_STREAM_VIDEO_ADDRESS_GROUP;
    public static final Key[] TX_STREAM_AUDIO_IP_ADDRESS;
    public static final Key[] TX_STREAM_AUDIO_IP_PORT;
    public static final Key[] TX_STREAM_AUDIO_ADDRESS_GROUP;
    public static final Key[] TX_STREAM_META_IP_ADDRESS;
    public static final Key[] TX_STREAM_META_IP_PORT;
    public static final Key[] TX_STREAM_META_ADDRESS_GROUP;
    public static final Key[] ALARM_TX_STREAM_VIDEO_STATUS;
    public static final Key[] TX_STREAM_VIDEO_STATUS_DETAIL;
    public static final Key[] TX_STREAM_VIDEO_STATUS_REPORT;
    public static final Key[] ALARM_TX_STREAM_AUDIO_STATUS;
    public static final Key[] TX_STREAM_AUDIO_STATUS_DETAIL;
    public static final Key[] TX_STREAM_AUDIO_STATUS_REPORT;
    public static final Key[] ALARM_TX_STREAM_META_STATUS;
    public static final Key[] TX_STREAM_META_STATUS_DETAIL;
    public static final Key[] TX_STREAM_META_STATUS_REPORT;
	
    /**
     * Single card-wide keys with no index. All of them are assigned in the static block after the
     * per-stream loops.
     */
    public static final Key CARD_SYSYTEM_SNAPSHOT;
    public static final Key CARD_SYSREBOOT;
    public static final Key CARD_HARD_RESET;
    public static final Key CARD_MODEL;
    public static final Key TIMING_LOCK_STATUS_SD;
    public static final Key TIMING_LOCK_STATUS_HD;
    public static final Key TIMING_LOCK_STATUS_3G;
    public static final Key TIMING_DELAY_STATUS_SD;
    public static final Key TIMING_DELAY_STATUS_HD;
    public static final Key TIMING_DELAY_STATUS_3G;
    public static final Key TIMING_SWITCHING_ALIGNEMENT;
    public static final Key TIMING_NETWORK_TOLERANCE;
    public static final Key GLOBAL_TIMING_STATUS;
    public static final Key ALARM_FEATURE_GLOBAL_TIMING;
    public static final Key CARD_OPTION_SMPTE_2022_6;
    public static final Key CARD_OPTION_STATUS_SMPTE_2022_6;
    public static final Key SERIAL_UMBER_CARD_KEY;
    public static final Key REAR_TYPE;
    public static final Key ALARM_REAR_PRESENCE;
    public static final Key ALARM_QSFP_REAR_PRESENCE;
    public static final Key ALARM_CURRENT_PRESET;
    public static final Key ALARM_GLOBAL_REFERENCE;
    public static final Key ALARM_GLOBAL_AGGREGATION_PORT;
    public static final Key ALARM_FEATURE_GLOBAL_REFERENCE;
    public static final Key ALARM_FEATURE_GLOBAL_AGGREGATION_PORT;
    public static final Key AGGREGATION_PORT_STATUS;
    public static final Key ALARM_FPGA_TEMPERATURE_N1;
    public static final Key ALARM_FPGA_TEMPERATURE_N2;
    public static final Key ALARM_FPGA_TEMPERATURE_N3;
    public static final Key ALARM_FPGA_TEMPERATURE_N4;
    public static final Key ALARM_FPGA_TEMPERATURE_P1;

    public static final Key ALARM_FEATURE_GLOBAL_TEMPERATURE;
    public static final Key ALARM_HARDWARE_FAILURE;

    public static final Key ALARM_FEATURE_GLOBAL_FAN;
    public static final Key FAN_ALARM_1A  ;
    public static final Key FAN_ALARM_1B ;
    public static final Key FAN_ALARM_2;
    public static final Key DASHBOARD_HEALTH_MONITORING;
    public static final Key IP_EDGE_CONTROL_ENABLE;
    public static final Key ST2022_MODE_REDUNDANCY;
    public static final Key ST2022_MODE_6HD;
    public static final Key CARD_MODE;

    /**
     * Ten per-module QSFP keys, 12 slots each, all under the QSFP_INFO filter.
     */
    public static final Key[] QSFP_TYPE;
    public static final Key[] QSFP_VENDOR;
    public static final Key[] QSFP_PART_NUMBER;
    public static final Key[] QSFP_SERIAL_NUMBER;
    public static final Key[] QSFP_DATE_CODE;
    public static final Key[] QSFP_TEMPERATURE;
    public static final Key[] QSFP_VOLTAGE;
    public static final Key[] QSFP_RX_POWER;
    public static final Key[] QSFP_TX_POWER;
    public static final Key[] QSFP_TX_WAVELENGTH;



    public static final Key GLOBAL_IGMP_MODE;

    public static final Key GLOBAL_INPUT_STREAM_VIDEO_FORMAT_MODE;
    public static final Key GLOBAL_INPUT_STREAM_VIDEO_FORMAT;
    public static final Key GLOBAL_INPUT_STREAM_VIDEO_FORMAT_SELECTION;


    /**
     * Per-stream video format keys. RX and TX use different filters; see where they are built.
     */
    public static final Key[] RX_STREAM_VIDEO_FORMAT;
    public static final Key[] TX_STREAM_VIDEO_FORMAT;

    /**
     * Per-interface PTP keys with two slots each. PTP_REDUNDANCY_MODE and the PTP_ACTIVE_* keys
     * have no interface index.
     */
    public static final Key[] PTP_DOMAIN_NUMBER ;
    public static final Key[] PTP_ANNOUNCE_INTERVAL ;
    public static final Key[] PTP_ANNOUNCE_RECEIPT_TIMEOUT;
    public static final Key[] PTP_ETH_STATUS;
    public static final Key[] PTP_MASTER_ID ;
    public static final Key[] PTP_CLOCK_ID ;
    public static final Key[] PTP_STEP ;
    public static final Key[] PTP_INTERFACE_NAME ;
    public static final Key PTP_REDUNDANCY_MODE;

    public static final Key PTP_ACTIVE_INTERFACE_STATUS;
    public static final Key PTP_ACTIVE_INTERFACE_NAME;

    public static final Key PTP_ACTIVE_INTERFACE_MASTER_ID_STRING;
    public static final Key PTP_ACTIVE_STEP;



    /**
     * One alarm key per lane, 48 in total. They use the feature QSFP_LANE index rather than the
     * ETH index.
     */
    public static final Key[] ALARM_QSFP_LANE_STATUS ;

    static {
        // Shifts the index by one: slot 0 gets USER 1 and slot 4 gets USER 5. Each key ends with
        // token NAME under the PRESET_CARD filter.
        for(int filterIndex=0;filterIndex<GLOBAL_USER_PRESETS_COUNT;filterIndex++){
            PRESETS_NAME[filterIndex]=KeyWorker.filter(IFM2TCardFilters.PRESET_CARD, null)
                    .index(IFM2TCardIndexes.USER, filterIndex + 1)
                    .token(IFM2TCardTokens.NAME);
        }

        // The last-clear-time key uses token ALL under its own filter. The clear action sits under
        // NETSIGNAL, not under the NETSTATUS filter that the counters use.
        ETH_STATS_LAST_CLEAR_TIME = KeyWorker.filter(IFM2TCardFilters.LAST_CLEAR_TIME, null).token(IFM2TCardTokens.ALL);
        ETH_STATS_CLEAR_ETH_STATUS = KeyWorker.filter(IFM2TCardFilters.NETSIGNAL, null).token(IFM2TCardTokens.CLEAR_ALL_STATS);

        // Every array is allocated before the loop, because the loop writes into each of them for
        // every lane.
        ETH_STATS_RX_PACKETS = new Key[TOTAL_LANES_COUNT];
        ETH_STATS_TX_PACKETS = new Key[TOTAL_LANES_COUNT];
        ETH_STATS_RX_ERRORS = new Key[TOTAL_LANES_COUNT];
        ETH_STATS_TX_ERRORS = new Key[TOTAL_LANES_COUNT];
        ETH_STATS_RX_BANDWIDTH = new Key[TOTAL_LANES_COUNT];
        ETH_STATS_TX_BANDWIDTH = new Key[TOTAL_LANES_COUNT];
		        ETH_STATS_RX_BYTES = new Key[TOTAL_LANES_COUNT];
        ETH_STATS_TX_BYTES = new Key[TOTAL_LANES_COUNT];

        // Builds eight counter keys per lane, 48 × 8 = 384 in all, all under NETSTATUS. Slot 0
        // maps to ETH index 1 and slot 47 to ETH index 48. The index shift must stay consistent
        // with the other lane loops that use the card ETH index.
        for(int filterIndex=0;filterIndex<TOTAL_LANES_COUNT;filterIndex++){
            ETH_STATS_RX_PACKETS[filterIndex]=KeyWorker.filter(IFM2TCardFilters.NETSTATUS, null)
                    .index(IFM2TCardIndexes.ETH, filterIndex + 1)
                    .token(IFM2TCardTokens.RX_PACKETS);

            ETH_STATS_TX_PACKETS[filterIndex]=KeyWorker.filter(IFM2TCardFilters.NETSTATUS, null)
                    .index(IFM2TCardIndexes.ETH, filterIndex + 1)
                    .token(IFM2TCardTokens.TX_PACKETS);

            ETH_STATS_RX_ERRORS[filterIndex]=KeyWorker.filter(IFM2TCardFilters.NETSTATUS, null)
                    .index(IFM2TCardIndexes.ETH, filterIndex + 1)
                    .token(IFM2TCardTokens.RX_ERRORS);

            ETH_STATS_TX_ERRORS[filterIndex]=KeyWorker.filter(IFM2TCardFilters.NETSTATUS, null)
                    .index(IFM2TCardIndexes.ETH, filterIndex + 1)
                    .token(IFM2TCardTokens.TX_ERRORS);

            ETH_STATS_RX_BANDWIDTH[filterIndex]=KeyWorker.filter(IFM2TCardFilters.NETSTATUS, null)
                    .index(IFM2TCardIndexes.ETH, filterIndex + 1)
                    .token(IFM2TCardTokens.RX_BANDWIDTH);

            ETH_STATS_TX_BANDWIDTH[filterIndex]=KeyWorker.filter(IFM2TCardFilters.NETSTATUS, null)
                    .index(IFM2TCardIndexes.ETH, filterIndex + 1)
                    .token(IFM2TCardTokens.TX_BANDWIDTH);
			
            ETH_STATS_RX_BYTES[filterIndex]=KeyWorker.filter(IFM2TCardFilters.NETSTATUS, null)
                    .index(IFM2TCardIndexes.ETH, filterIndex + 1)
                    .token(IFM2TCardTokens.RX_BYTES);

            ETH_STATS_TX_BYTES[filterIndex]=KeyWorker.filter(IFM2TCardFilters.NETSTATUS, null)
                    .index(IFM2TCardIndexes.ETH, filterIndex + 1)
                    .token(IFM2TCardTokens.TX_BYTES);

        }

        // The three status arrays are allocated together and filled in one loop, using the same
        // NETSTATUS filter and i+1 index as the counters.
        LANE_STATUS_LINK = new Key[TOTAL_LANES_COUNT];
        LANE_STATUS_SPEED = new Key[TOTAL_LANES_COUNT];
        LANE_STATUS_MAC_ADDRESS= new Key[TOTAL_LANES_COUNT];
        for(int filterIndex=0;filterIndex<TOTAL_LANES_COUNT;filterIndex++){
            LANE_STATUS_LINK[filterIndex]=KeyWorker.filter(IFM2TCardFilters.NETSTATUS, null)
                    .index(IFM2TCardIndexes.ETH, filterIndex + 1)
                    .token(IFM2TCardTokens.IS_LINK_UP);
            LANE_STATUS_SPEED[filterIndex]=KeyWorker.filter(IFM2TCardFilters.NETSTATUS, null)
                    .index(IFM2TCardIndexes.ETH, filterIndex + 1)
                    .token(IFM2TCardTokens.SPEED_DUPLEX);
            LANE_STATUS_MAC_ADDRESS[filterIndex]=KeyWorker.filter(IFM2TCardFilters.NETSTATUS, null)
                    .index(IFM2TCardIndexes.ETH, filterIndex + 1)
                    .token(IFM2TCardTokens.MAC_ADDRESS);
        }

        // The MAC string keys use IFM2TFeatureFilter, IFM2TFeatureIndex and IFM2TFeatureToken, but
        // still shift the ETH index by one, so slot 0 maps to ETH 1.
        LANE_STATUS_MAC_STRING = new Key[TOTAL_LANES_COUNT];
        for(int filterIndex=0;filterIndex<TOTAL_LANES_COUNT;filterIndex++){
            LANE_STATUS_MAC_STRING[filterIndex]=KeyWorker.filter(IFM2TFeatureFilter.LANE_STATUS, null)
                    .index(IFM2TFeatureIndex.ETH, filterIndex + 1)
                    .token(IFM2TFeatureToken.MAC_STRING);
        }

        // Uses the LANE_ADDRESS_CONFIG feature filter, the same one LANE_ADDRESS_GROUP uses, with
        // the same i+1 index.
        LANE_IP_STRING = new Key[TOTAL_LANES_COUNT];
        for(int filterIndex=0;filterIndex<TOTAL_LANES_COUNT;filterIndex++){
            LANE_IP_STRING[filterIndex]=KeyWorker.filter(IFM2TFeatureFilter.LANE_ADDRESS_CONFIG, null)
                    .index(IFM2TFeatureIndex.ETH, filterIndex + 1)
                    .token(IFM2TFeatureToken.IP_STRING);
        }

        LANE_ENABLE= new Key[TOTAL_LANES_COUNT];
        LANE_IP_ADDRESS = new Key[TOTAL_LANES_COUNT];
        LANE_NETMASK = new Key[TOTAL_LANES_COUNT];
        LANE_GATEWAY = new Key[TOTAL_LANES_COUNT];
        LANE_ADDRESS_GROUP = new Key[TOTAL_LANES_COUNT];
        // Four card-level NET keys plus one feature-level group key per lane, all with index i+1.
        // Slot 5 therefore maps to ETH 6 in each array.
        for(int filterIndex=0;filterIndex<TOTAL_LANES_COUNT;filterIndex++){
            LANE_ENABLE[filterIndex]=KeyWorker.filter(IFM2TCardFilters.NET, null)
                    .index(IFM2TCardIndexes.ETH, filterIndex + 1)
                    .token(IFM2TCardTokens.ENABLE);

            LANE_IP_ADDRESS[filterIndex]=KeyWorker.filter(IFM2TCardFilters.NET, null)
                    .index(IFM2TCardIndexes.ETH, filterIndex + 1)
                    .token(IFM2TCardTokens.IP_ADDRESS);
            LANE_NETMASK[filterIndex]=KeyWorker.filter(IFM2TCardFilters.NET, null)
                    .index(IFM2TCardIndexes.ETH, filterIndex + 1)
                    .token(IFM2TCardTokens.NETMASK);
			
            LANE_GATEWAY[filterIndex]=KeyWorker.filter(IFM2TCardFilters.NET, null)
                    .index(IFM2TCardIndexes.ETH, filterIndex + 1)
                    .token(IFM2TCardTokens.GATEWAY);
            LANE_ADDRESS_GROUP[filterIndex]=KeyWorker.filter(IFM2TFeatureFilter.LANE_ADDRESS_CONFIG, null)
                    .index(IFM2TFeatureIndex.ETH, filterIndex + 1)
                    .token(IFM2TFeatureToken.GROUP);
        }

        // Eighteen RX arrays, each sized to the full 144 streams. The loop below fills every slot
        // of each one.
        RX_STREAM_VIDEO_ADDRESS_GROUP = new Key[TOTAL_STREAM_COUNT];
        RX_STREAM_AUDIO_ADDRESS_GROUP = new Key[TOTAL_STREAM_COUNT];
        RX_STREAM_META_ADDRESS_GROUP = new Key[TOTAL_STREAM_COUNT];
        RX_STREAM_VIDEO_IP_ADDRESS = new Key[TOTAL_STREAM_COUNT];
		
		RX_STREAM_VIDEO_IGMP_IP_ADDRESS = new Key[TOTAL_STREAM_COUNT];
		
        RX_STREAM_VIDEO_IP_PORT = new Key[TOTAL_STREAM_COUNT];
        RX_STREAM_AUDIO_IP_ADDRESS = new Key[TOTAL_STREAM_COUNT];
		
		RX_STREAM_AUDIO_IGMP_IP_ADDRESS = new Key[TOTAL_STREAM_COUNT];
        RX_STREAM_AUDIO_IP_PORT = new Key[TOTAL_STREAM_COUNT];
        RX_STREAM_META_IP_ADDRESS = new Key[TOTAL_STREAM_COUNT];
		
		RX_STREAM_META_IGMP_IP_ADDRESS = new Key[TOTAL_STREAM_COUNT];
        RX_STREAM_META_IP_PORT = new Key[TOTAL_STREAM_COUNT];
        ALARM_RX_STREAM_VIDEO_STATUS = new Key[TOTAL_STREAM_COUNT];
        RX_STREAM_VIDEO_STATUS_DETAIL = new Key[TOTAL_STREAM_COUNT];
        RX_STREAM_VIDEO_STATUS_REPORT = new Key[TOTAL_STREAM_COUNT];
        ALARM_RX_STREAM_AUDIO_STATUS = new Key[TOTAL_STREAM_COUNT];
        RX_STREAM_AUDIO_STATUS_DETAIL = new Key[TOTAL_STREAM_COUNT];
        RX_STREAM_AUDIO_STATUS_REPORT = new Key[TOTAL_STREAM_COUNT];
        ALARM_RX_STREAM_META_STATUS = new Key[TOTAL_STREAM_COUNT];
        RX_STREAM_META_STATUS_DETAIL = new Key[TOTAL_STREAM_COUNT];
        RX_STREAM_META_STATUS_REPORT = new Key[TOTAL_STREAM_COUNT];
        // Unlike the lane loops, the receiver index is not shifted: slot 0 maps to
        // IP_STREAM_RECEIVER 0 and slot 143 to 143. Address, IGMP source and port keys for each
        // media kind all share the CONTROL_IFM_ROUTERCONTROL filter.
        for(int filterIndex=0;filterIndex<TOTAL_STREAM_COUNT;filterIndex++){
            RX_STREAM_VIDEO_IP_ADDRESS[filterIndex] =KeyWorker.filter(IFM2TCardFilters.CONTROL_IFM_ROUTERCONTROL, null).
                    index(IFM2TCardIndexes.IP_STREAM_RECEIVER, filterIndex).
                    token(IFM2TCardTokens.VIDEO_SRC_IP_ADDRESS);

			// The IGMP source address gets its own token next to the plain source address. This
			// gives three keys per media kind: address, IGMP source and port.
			RX_STREAM_VIDEO_IGMP_IP_ADDRESS[filterIndex] =KeyWorker.filter(IFM2TCardFilters.CONTROL_IFM_ROUTERCONTROL, null).
                    index(IFM2TCardIndexes.IP_STREAM_RECEIVER, filterIndex).
                    token(IFM2TCardTokens.VIDEO_IGMP_SRC_IP_ADDRESS);
			
            RX_STREAM_VIDEO_IP_PORT[filterIndex] =KeyWorker.filter(IFM2TCardFilters.CONTROL_IFM_ROUTERCONTROL, null).
                    index(IFM2TCardIndexes.IP_STREAM_RECEIVER, filterIndex).
                    token(IFM2TCardTokens.VIDEO_SRC_IP_PORT);
            RX_STREAM_AUDIO_IP_ADDRESS[filterIndex]=KeyWorker.filter(IFM2TCardFilters.CONTROL_IFM_ROUTERCONTROL, null).
                    index(IFM2TCardIndexes.IP_STREAM_RECEIVER, filterIndex).
                    token(IFM2TCardTokens.AUDIO_SRC_IP_ADDRESS);
			
			RX_STREAM_AUDIO_IGMP_IP_ADDRESS[filterIndex]=KeyWorker.filter(IFM2TCardFilters.CONTROL_IFM_ROUTERCONTROL, null).
                    index(IFM2TCardIndexes.IP_STREAM_RECEIVER, filterIndex).
                    token(IFM2TCardTokens.AUDIO_IGMP_SRC_IP_ADDRESS);

            RX_STREAM_AUDIO_IP_PORT[filterIndex]=KeyWorker.filter(IFM2TCardFilters.CONTROL_IFM_ROUTERCONTROL, null).
                    index(IFM2TCardIndexes.IP_STREAM_RECEIVER, filterIndex).
                    token(IFM2TCardTokens.AUDIO_SRC_IP_PORT);
            RX_STREAM_META_IP_ADDRESS[filterIndex]=KeyWorker.filter(IFM2TCardFilters.CONTROL_IFM_ROUTERCONTROL, null).
                    index(IFM2TCardIndexes.IP_STREAM_RECEIVER, filterIndex).
                    token(IFM2TCardTokens.META_SRC_IP_ADDRESS);
			
			RX_STREAM_META_IGMP_IP_ADDRESS[filterIndex]=KeyWorker.filter(IFM2TCardFilters.CONTROL_IFM_ROUTERCONTROL, null).
                    index(IFM2TCardIndexes.IP_STREAM_RECEIVER, filterIndex).
                    token(IFM2TCardTokens.META_IGMP_SRC_IP_ADDRESS);

            RX_STREAM_META_IP_PORT[filterIndex]=KeyWorker.filter(IFM2TCardFilters.CONTROL_IFM_ROUTERCONTROL, null).
                    index(IFM2TCardIndexes.IP_STREAM_RECEIVER, filterIndex).
                    token(IFM2TCardTokens.META_SRC_IP_PORT);


            // The group keys use the RX_STREAM_ADDRESS_COMFIG feature filter with the feature ETH
            // index set to the stream number, unshifted. Stream slot 5 maps to ETH 5, while
            // LANE_ADDRESS_GROUP slot 5 maps to ETH 6.
            RX_STREAM_VIDEO_ADDRESS_GROUP[filterIndex]=KeyWorker.filter(IFM2TFeatureFilter.RX_STREAM_ADDRESS_COMFIG, null)
                    .index(IFM2TFeatureIndex.ETH, filterIndex)
                    .token(IFM2TFeatureToken.VIDEO_GROUP);

            RX_STREAM_AUDIO_ADDRESS_GROUP[filterIndex]=KeyWorker.filter(IFM2TFeatureFilter.RX_STREAM_ADDRESS_COMFIG, null)
                    .index(IFM2TFeatureIndex.ETH, filterIndex)
                    .token(IFM2TFeatureToken.AUDIO_GROUP);

            RX_STREAM_META_ADDRESS_GROUP[filterIndex]=KeyWorker.filter(IFM2TFeatureFilter.RX_STREAM_ADDRESS_COMFIG, null)
                    .index(IFM2TFeatureIndex.ETH, filterIndex)
                    .token(IFM2TFeatureToken.META_GROUP);

            // The status keys move to the ROUTERCONTROL_STATUS filter but keep the same unshifted
            // receiver index, so slot i of a status array and slot i of an address array refer to
            // the same receiver.
            ALARM_RX_STREAM_VIDEO_STATUS[filterIndex]=KeyWorker.filter(IFM2TCardFilters.ROUTERCONTROL_STATUS, null).
                    index(IFM2TCardIndexes.IP_STREAM_RECEIVER, filterIndex).
                    token(IFM2TCardTokens.VIDEO_STREAM_STATUS);
            RX_STREAM_VIDEO_STATUS_DETAIL[filterIndex]=KeyWorker.filter(IFM2TCardFilters.ROUTERCONTROL_STATUS, null).
                    index(IFM2TCardIndexes.IP_STREAM_RECEIVER, filterIndex).
                    token(IFM2TCardTokens.VIDEO_STREAM_STATUS_DETAILED);
            // The report key takes its token from IFM2TFeatureToken, while its filter and index
            // come from the card classes. The audio and metadata reports below are built the same
            // way.
            RX_STREAM_VIDEO_STATUS_REPORT[filterIndex]=KeyWorker.filter(IFM2TCardFilters.ROUTERCONTROL_STATUS, null).
                    index(IFM2TCardIndexes.IP_STREAM_RECEIVER, filterIndex).
                    token(IFM2TFeatureToken.VIDEO_STREAM_STATUS_REPORT);

            ALARM_RX_STREAM_AUDIO_STATUS[filterIndex]=KeyWorker.filter(IFM2TCardFilters.ROUTERCONTROL_STATUS, null).
                    index(IFM2TCardIndexes.IP_STREAM_RECEIVER, filterIndex).
                    token(IFM2TCardTokens.AUDIO_STREAM_STATUS);
            RX_STREAM_AUDIO_STATUS_DETAIL[filterIndex]=KeyWorker.filter(IFM2TCardFilters.ROUTERCONTROL_STATUS, null).
                    index(IFM2TCardIndexes.IP_STREAM_RECEIVER, filterIndex).
                    token(IFM2TCardTokens.AUDIO_STREAM_STATUS_DETAILED);

            RX_STREAM_AUDIO_STATUS_REPORT[filterIndex]=KeyWorker.filter(IFM2TCardFilters.ROUTERCONTROL_STATUS, null).
                    index(IFM2TCardIndexes.IP_STREAM_RECEIVER, filterIndex).
                    token(IFM2TFeatureToken.AUDIO_STREAM_STATUS_REPORT);


            ALARM_RX_STREAM_META_STATUS[filterIndex]=KeyWorker.filter(IFM2TCardFilters.ROUTERCONTROL_STATUS, null).
                    index(IFM2TCardIndexes.IP_STREAM_RECEIVER, filterIndex).
                    token(IFM2TCardTokens.META_STREAM_STATUS);

            RX_STREAM_META_STATUS_DETAIL[filterIndex]=KeyWorker.filter(IFM2TCardFilters.ROUTERCONTROL_STATUS, null).
                    index(IFM2TCardIndexes.IP_STREAM_RECEIVER, filterIndex).
                    token(IFM2TCardTokens.META_STREAM_STATUS_DETAILED);

            RX_STREAM_META_STATUS_REPORT[filterIndex]=KeyWorker.filter(IFM2TCardFilters.ROUTERCONTROL_STATUS, null).
                    index(IFM2TCardIndexes.IP_STREAM_RECEIVER, filterIndex).
                    token(IFM2TFeatureToken.META_STREAM_STATUS_REPORT);
        }


        // Eighteen TX arrays, each 144 slots. They mirror the RX set minus the IGMP arrays, with
        // address-group arrays in their place.
        TX_STREAM_VIDEO_IP_ADDRESS = new Key[TOTAL_STREAM_COUNT];
        TX_STREAM_VIDEO_IP_PORT = new Key[TOTAL_STREAM_COUNT];
        TX_STREAM_VIDEO_ADDRESS_GROUP = new Key[TOTAL_STREAM_COUNT];
        TX_STREAM_AUDIO_IP_ADDRESS = new Key[TOTAL_STREAM_COUNT];
        TX_STREAM_AUDIO_IP_PORT = new Key[TOTAL_STREAM_COUNT];
        TX_STREAM_AUDIO_ADDRESS_GROUP = new Key[TOTAL_STREAM_COUNT];
        TX_STREAM_META_IP_ADDRESS = new Key[TOTAL_STREAM_COUNT];
        TX_STREAM_META_IP_PORT = new Key[TOTAL_STREAM_COUNT];
        TX_STREAM_META_ADDRESS_GROUP = new Key[TOTAL_STREAM_COUNT];
        ALARM_TX_STREAM_VIDEO_STATUS = new Key[TOTAL_STREAM_COUNT];
        TX_STREAM_VIDEO_STATUS_DETAIL = new Key[TOTAL_STREAM_COUNT];
        TX_STREAM_VIDEO_STATUS_REPORT = new Key[TOTAL_STREAM_COUNT];
        ALARM_TX_STREAM_AUDIO_STATUS = new Key[TOTAL_STREAM_COUNT];
        TX_STREAM_AUDIO_STATUS_DETAIL = new Key[TOTAL_STREAM_COUNT];
        TX_STREAM_AUDIO_STATUS_REPORT = new Key[TOTAL_STREAM_COUNT];
        ALARM_TX_STREAM_META_STATUS = new Key[TOTAL_STREAM_COUNT];
        TX_STREAM_META_STATUS_DETAIL = new Key[TOTAL_STREAM_COUNT];
        TX_STREAM_META_STATUS_REPORT = new Key[TOTAL_STREAM_COUNT];
        // Sender indexes are unshifted, as on RX, so slot 0 maps to IP_STREAM_SENDER 0. The TX
        // keys use DEST address and port tokens, where RX uses SRC tokens.
        for(int filterIndex=0;filterIndex<TOTAL_STREAM_COUNT;filterIndex++){
            TX_STREAM_VIDEO_IP_ADDRESS[filterIndex] =KeyWorker.filter(IFM2TCardFilters.CONTROL_IFM_ROUTERCONTROL, null).
                    index(IFM2TCardIndexes.IP_STREAM_SENDER, filterIndex).
                    token(IFM2TCardTokens.VIDEO_DEST_IP_ADDRESS);

            TX_STREAM_VIDEO_IP_PORT[filterIndex] =KeyWorker.filter(IFM2TCardFilters.CONTROL_IFM_ROUTERCONTROL, null).
                    index(IFM2TCardIndexes.IP_STREAM_SENDER, filterIndex).
                    token(IFM2TCardTokens.VIDEO_DEST_IP_PORT);
            TX_STREAM_AUDIO_IP_ADDRESS[filterIndex]=KeyWorker.filter(IFM2TCardFilters.CONTROL_IFM_ROUTERCONTROL, null).
                    index(IFM2TCardIndexes.IP_STREAM_SENDER, filterIndex).
                    token(IFM2TCardTokens.AUDIO_DEST_IP_ADDRESS);
            TX_STREAM_AUDIO_IP_PORT[filterIndex]=KeyWorker.filter(IFM2TCardFilters.CONTROL_IFM_ROUTERCONTROL, null).
                    index(IFM2TCardIndexes.IP_STREAM_SENDER, filterIndex).
                    token(IFM2TCardTokens.AUDIO_DEST_IP_PORT);
            TX_STREAM_META_IP_ADDRESS[filterIndex]=KeyWorker.filter(IFM2TCardFilters.CONTROL_IFM_ROUTERCONTROL, null).
                    index(IFM2TCardIndexes.IP_STREAM_SENDER, filterIndex).
                    token(IFM2TCardTokens.META_DEST_IP_ADDRESS);
            TX_STREAM_META_IP_PORT[filterIndex]=KeyWorker.filter(IFM2TCardFilters.CONTROL_IFM_ROUTERCONTROL, null).
                    index(IFM2TCardIndexes.IP_STREAM_SENDER, filterIndex).
                    token(IFM2TCardTokens.META_DEST_IP_PORT);

            // Same pattern as the RX group keys, but under the TX_STREAM_ADDRESS_COMFIG feature
            // filter, again with the stream number as the feature ETH index.
            TX_STREAM_VIDEO_ADDRESS_GROUP[filterIndex]=KeyWorker.filter(IFM2TFeatureFilter.TX_STREAM_ADDRESS_COMFIG, null)
                    .index(IFM2TFeatureIndex.ETH, filterIndex)
                    .token(IFM2TFeatureToken.VIDEO_GROUP);

            TX_STREAM_AUDIO_ADDRESS_GROUP[filterIndex]=KeyWorker.filter(IFM2TFeatureFilter.TX_STREAM_ADDRESS_COMFIG, null)
                    .index(IFM2TFeatureIndex.ETH, filterIndex)
                    .token(IFM2TFeatureToken.AUDIO_GROUP);

            TX_STREAM_META_ADDRESS_GROUP[filterIndex]=KeyWorker.filter(IFM2TFeatureFilter.TX_STREAM_ADDRESS_COMFIG, null)
                    .index(IFM2TFeatureIndex.ETH, filterIndex)
                    .token(IFM2TFeatureToken.META_GROUP);

            // Status keys mirror the RX ones with the sender index. Alarm and detailed tokens come
            // from IFM2TCardTokens, and the report token comes from IFM2TFeatureToken.
            ALARM_TX_STREAM_VIDEO_STATUS[filterIndex]=KeyWorker.filter(IFM2TCardFilters.ROUTERCONTROL_STATUS, null).
                    index(IFM2TCardIndexes.IP_STREAM_SENDER, filterIndex).
                    token(IFM2TCardTokens.VIDEO_STREAM_STATUS);
            TX_STREAM_VIDEO_STATUS_DETAIL[filterIndex]=KeyWorker.filter(IFM2TCardFilters.ROUTERCONTROL_STATUS, null).
                    index(IFM2TCardIndexes.IP_STREAM_SENDER, filterIndex).
                    token(IFM2TCardTokens.VIDEO_STREAM_STATUS_DETAILED);
            TX_STREAM_VIDEO_STATUS_REPORT[filterIndex]=KeyWorker.filter(IFM2TCardFilters.ROUTERCONTROL_STATUS, null).
                    index(IFM2TCardIndexes.IP_STREAM_SENDER, filterIndex).
                    token(IFM2TFeatureToken.VIDEO_STREAM_STATUS_REPORT);

            ALARM_TX_STREAM_AUDIO_STATUS[filterIndex]=KeyWorker.filter(IFM2TCardFilters.ROUTERCONTROL_STATUS, null).
                    index(IFM2TCardIndexes.IP_STREAM_SENDER, filterIndex).
                    token(IFM2TCardTokens.AUDIO_STREAM_STATUS);
            TX_STREAM_AUDIO_STATUS_DETAIL[filterIndex]=KeyWorker.filter(IFM2TCardFilters.ROUTERCONTROL_STATUS, null).
                    index(IFM2TCardIndexes.IP_STREAM_SENDER, filterIndex).
                    token(IFM2TCardTokens.AUDIO_STREAM_STATUS_DETAILED);

            TX_STREAM_AUDIO_STATUS_REPORT[filterIndex]=KeyWorker.filter(IFM2TCardFilters.ROUTERCONTROL_STATUS, null).
                    index(IFM2TCardIndexes.IP_STREAM_SENDER, filterIndex).
                    token(IFM2TFeatureToken.AUDIO_STREAM_STATUS_REPORT);


            ALARM_TX_STREAM_META_STATUS[filterIndex]=KeyWorker.filter(IFM2TCardFilters.ROUTERCONTROL_STATUS, null).
                    index(IFM2TCardIndexes.IP_STREAM_SENDER, filterIndex).
                    token(IFM2TCardTokens.META_STREAM_STATUS);
            TX_STREAM_META_STATUS_DETAIL[filterIndex]=KeyWorker.filter(IFM2TCardFilters.ROUTERCONTROL_STATUS, null).
                    index(IFM2TCardIndexes.IP_STREAM_SENDER, filterIndex).
                    token(IFM2TCardTokens.META_STREAM_STATUS_DETAILED);
            TX_STREAM_META_STATUS_REPORT[filterIndex]=KeyWorker.filter(IFM2TCardFilters.ROUTERCONTROL_STATUS, null).
                    index(IFM2TCardIndexes.IP_STREAM_SENDER, filterIndex).
                    token(IFM2TFeatureToken.META_STREAM_STATUS_REPORT);
        }


        // The snapshot key sits under SIGNAL_DEBUG, while reboot and hard reset share the SIGNAL
        // filter with the FACTORY_* keys.
        CARD_SYSYTEM_SNAPSHOT = KeyWorker.filter(IFM2TCardFilters.SIGNAL_DEBUG, null).token(IFM2TCardTokens.SNAPSHOT);
        CARD_SYSREBOOT = KeyWorker.filter(IFM2TCardFilters.SIGNAL, null).token(IFM2TCardTokens.SYSREBOOT);
        CARD_HARD_RESET = KeyWorker.filter(IFM2TCardFilters.SIGNAL, null).token(IFM2TCardTokens.HARD_FACTORY_RESET);
        CARD_MODEL = KeyWorker.filter(IFM2TCardFilters.STATUS_SYSTEM, null).token(IFM2TCardTokens.MODEL);
        // Lock status comes in three keys, one per SD, HD and 3G token. The matching delay keys
        // use REFERENCE_TIMING_STATUS, and the two settings use REFERENCE_TIMING.
        TIMING_LOCK_STATUS_SD = KeyWorker.filter(IFM2TCardFilters.ROUTERCONTROL_LOCK_STATUS, null).token(IFM2TCardTokens.LOCK_STATUS_SD);
        TIMING_LOCK_STATUS_HD = KeyWorker.filter(IFM2TCardFilters.ROUTERCONTROL_LOCK_STATUS, null).token(IFM2TCardTokens.LOCK_STATUS_HD);
        TIMING_LOCK_STATUS_3G = KeyWorker.filter(IFM2TCardFilters.ROUTERCONTROL_LOCK_STATUS, null).token(IFM2TCardTokens.LOCK_STATUS_3G);
        TIMING_DELAY_STATUS_SD = KeyWorker.filter(IFM2TCardFilters.REFERENCE_TIMING_STATUS, null).token(IFM2TCardTokens.TIMING_DELAY_SD);
        TIMING_DELAY_STATUS_HD = KeyWorker.filter(IFM2TCardFilters.REFERENCE_TIMING_STATUS, null).token(IFM2TCardTokens.TIMING_DELAY_HD);
        TIMING_DELAY_STATUS_3G = KeyWorker.filter(IFM2TCardFilters.REFERENCE_TIMING_STATUS, null).token(IFM2TCardTokens.TIMING_DELAY_3G);
        TIMING_SWITCHING_ALIGNEMENT = KeyWorker.filter(IFM2TCardFilters.REFERENCE_TIMING, null).token(IFM2TCardTokens.SWITCHING_ALIGNMENT);
        TIMING_NETWORK_TOLERANCE = KeyWorker.filter(IFM2TCardFilters.REFERENCE_TIMING, null).token(IFM2TCardTokens.NETWORK_TOLERANCE);

        // Feature-level keys. The global timing key uses token DASHBOARD, as
        // AGGREGATION_PORT_STATUS and DASHBOARD_HEALTH_MONITORING do.
        GLOBAL_TIMING_STATUS = KeyWorker.filter(IFM2TFeatureFilter.GLOBAL_TIMING_STATUS, null).token(IFM2TFeatureToken.DASHBOARD);
        ALARM_FEATURE_GLOBAL_TIMING= KeyWorker.filter(IFM2TFeatureFilter.ALARM, null).token(IFM2TFeatureToken.GLOBAL_TIMING);

        // The option key uses a fixed OPTION index of 1, with no loop. Its status comes from a
        // separate CARD_OPTION_STATUS filter with its own SMPTE_2022_6 token.
        CARD_OPTION_SMPTE_2022_6 = KeyWorker.filter(IFM2TCardFilters.CARD_OPTION, null).index(IFM2TCardIndexes.OPTION, 1).token(IFM2TCardTokens.KEY);
        CARD_OPTION_STATUS_SMPTE_2022_6 = KeyWorker.filter(IFM2TCardFilters.CARD_OPTION_STATUS, null).token(IFM2TCardTokens.SMPTE_2022_6);
        SERIAL_UMBER_CARD_KEY = KeyWorker.filter(IFM2TCardFilters.SYSTEM_SERIAL_STATUS, null).token(IFM2TCardTokens.STRING);
        REAR_TYPE = KeyWorker.filter(IFM2TCardFilters.CARD_STATUS, null).token(IFM2TCardTokens.REAR_ID);
        // Rear presence and QSFP rear presence share the card ALARM_STATUS filter and differ only
        // by token.
        ALARM_REAR_PRESENCE = KeyWorker.filter(IFM2TCardFilters.ALARM_STATUS, null).token(IFM2TCardTokens.REAR_STATUS);

        ALARM_QSFP_REAR_PRESENCE = KeyWorker.filter(IFM2TCardFilters.ALARM_STATUS, null).token(IFM2TCardTokens.QSFP_REAR_PRESENCE);

        // Three alarms (current preset, global reference, global aggregation port) have two forms:
        // a card ALARM_STATUS key and a feature ALARM key. The current preset has only the feature
        // key.
        ALARM_CURRENT_PRESET = KeyWorker.filter(IFM2TFeatureFilter.ALARM, null).token(IFM2TFeatureToken.CURRENT_PRESET);
        ALARM_GLOBAL_REFERENCE= KeyWorker.filter(IFM2TCardFilters.ALARM_STATUS, null).token(IFM2TCardTokens.GLOBAL_REFERENCE_STATUS);
        ALARM_GLOBAL_AGGREGATION_PORT= KeyWorker.filter(IFM2TCardFilters.ALARM_STATUS, null).token(IFM2TCardTokens.GLOBAL_AGGREGATION_PORT_STATUS);

        ALARM_FEATURE_GLOBAL_REFERENCE= KeyWorker.filter(IFM2TFeatureFilter.ALARM, null).token(IFM2TFeatureToken.GLOBAL_REFERENCE);
        ALARM_FEATURE_GLOBAL_AGGREGATION_PORT= KeyWorker.filter(IFM2TFeatureFilter.ALARM, null).token(IFM2TFeatureToken.GLOBAL_AGGREGATION_PORT);
        AGGREGATION_PORT_STATUS =KeyWorker.filter(IFM2TFeatureFilter.AGGREGATION_STATUS, null).token(IFM2TFeatureToken.DASHBOARD);
        // Five FPGA temperature alarm keys under ALARM_STATUS. Their suffixes match the FPGA_P1
        // and FPGA_N1..N4 names near the top.
        ALARM_FPGA_TEMPERATURE_N1 = KeyWorker.filter(IFM2TCardFilters.ALARM_STATUS, null).token(IFM2TCardTokens.FPGA_ALARM_TEMPERATURE_N1);
        ALARM_FPGA_TEMPERATURE_N2 = KeyWorker.filter(IFM2TCardFilters.ALARM_STATUS, null).token(IFM2TCardTokens.FPGA_ALARM_TEMPERATURE_N2);
        ALARM_FPGA_TEMPERATURE_N3 = KeyWorker.filter(IFM2TCardFilters.ALARM_STATUS, null).token(IFM2TCardTokens.FPGA_ALARM_TEMPERATURE_N3);
        ALARM_FPGA_TEMPERATURE_N4 = KeyWorker.filter(IFM2TCardFilters.ALARM_STATUS, null).token(IFM2TCardTokens.FPGA_ALARM_TEMPERATURE_N4);
        ALARM_FPGA_TEMPERATURE_P1 = KeyWorker.filter(IFM2TCardFilters.ALARM_STATUS, null).token(IFM2TCardTokens.FPGA_ALARM_TEMPERATURE_P1);

        // The global temperature and global fan keys are feature ALARM keys. The hardware failure
        // key is a card ALARM_STATUS key.
        ALARM_FEATURE_GLOBAL_TEMPERATURE= KeyWorker.filter(IFM2TFeatureFilter.ALARM, null).token(IFM2TFeatureToken.GLOBAL_TEMPERATURE);
        ALARM_HARDWARE_FAILURE= KeyWorker.filter(IFM2TCardFilters.ALARM_STATUS, null).token(IFM2TCardTokens.HARDWARE_FAILURE);
        ALARM_FEATURE_GLOBAL_FAN= KeyWorker.filter(IFM2TFeatureFilter.ALARM, null).token(IFM2TFeatureToken.GLOBAL_FAN);

        // The fan alarm keys are read from HEALTH_MONITORING_DATA, not from the ALARM_STATUS
        // filter the other card alarms use.
        FAN_ALARM_1A  = KeyWorker.filter(IFM2TCardFilters.HEALTH_MONITORING_DATA, null).token(IFM2TCardTokens.FAN_ALARM_1A);
        FAN_ALARM_1B = KeyWorker.filter(IFM2TCardFilters.HEALTH_MONITORING_DATA, null).token(IFM2TCardTokens.FAN_ALARM_1B);
        FAN_ALARM_2= KeyWorker.filter(IFM2TCardFilters.HEALTH_MONITORING_DATA, null).token(IFM2TCardTokens.FAN_ALARM_2);

        DASHBOARD_HEALTH_MONITORING = KeyWorker.filter(IFM2TFeatureFilter.HEALTH_MONITORING, null).token(IFM2TFeatureToken.DASHBOARD);

        // IP_EDGE_CONTROL_ENABLE reuses the card ENABLE token that the per-lane LANE_ENABLE keys
        // also use, but under the IP_EDGE_CONTROL filter.
        IP_EDGE_CONTROL_ENABLE  = KeyWorker.filter(IFM2TCardFilters.IP_EDGE_CONTROL, null).token(IFM2TCardTokens.ENABLE);
        // Redundancy, 6HD and card mode are three tokens under the PARAM_IFM_ROUTERCONTROL filter.
        // The global video format keys below share that filter.
        ST2022_MODE_REDUNDANCY  = KeyWorker.filter(IFM2TCardFilters.PARAM_IFM_ROUTERCONTROL, null).token(IFM2TCardTokens.ST2022_MODE_REDUNDANCY);
        ST2022_MODE_6HD = KeyWorker.filter(IFM2TCardFilters.PARAM_IFM_ROUTERCONTROL, null).token(IFM2TCardTokens.ST2022_MODE_6HD);
        CARD_MODE =KeyWorker.filter(IFM2TCardFilters.PARAM_IFM_ROUTERCONTROL, null).token(IFM2TCardTokens.CARD_MODE);



        // Ten arrays, each sized by QSFP_MODULES_COUNT (12), not by PORTS_COUNT. They are
        // allocated before the loop fills them.
        QSFP_TYPE = new Key[QSFP_MODULES_COUNT];
        QSFP_VENDOR = new Key[QSFP_MODULES_COUNT];
        QSFP_PART_NUMBER = new Key[QSFP_MODULES_COUNT];
        QSFP_SERIAL_NUMBER= new Key[QSFP_MODULES_COUNT];
        QSFP_DATE_CODE  = new Key[QSFP_MODULES_COUNT];
        QSFP_TEMPERATURE = new Key[QSFP_MODULES_COUNT];
        QSFP_VOLTAGE = new Key[QSFP_MODULES_COUNT];
        QSFP_RX_POWER = new Key[QSFP_MODULES_COUNT];
        QSFP_TX_POWER = new Key[QSFP_MODULES_COUNT];
        QSFP_TX_WAVELENGTH = new Key[QSFP_MODULES_COUNT];


        // Shifts the index by one: slot 0 maps to QSFP 1 and slot 11 to QSFP 12. That gives ten
        // keys per module, 120 in total, all under QSFP_INFO.
        for(int filterIndex=0;filterIndex<QSFP_MODULES_COUNT;filterIndex++){
            QSFP_TYPE[filterIndex]=KeyWorker.filter(IFM2TCardFilters.QSFP_INFO, null)
                    .index(IFM2TCardIndexes.QSFP, filterIndex + 1)
                    .token(IFM2TCardTokens.TYPE);

            QSFP_VENDOR[filterIndex]=KeyWorker.filter(IFM2TCardFilters.QSFP_INFO, null)
                    .index(IFM2TCardIndexes.QSFP, filterIndex + 1)
                    .token(IFM2TCardTokens.VENDOR);

            QSFP_PART_NUMBER[filterIndex]=KeyWorker.filter(IFM2TCardFilters.QSFP_INFO, null)
                    .index(IFM2TCardIndexes.QSFP, filterIndex + 1)
                    .token(IFM2TCardTokens.PART_NUMBER);

            QSFP_SERIAL_NUMBER[filterIndex]=KeyWorker.filter(IFM2TCardFilters.QSFP_INFO, null)
                    .index(IFM2TCardIndexes.QSFP, filterIndex + 1)
                    .token(IFM2TCardTokens.SERIAL_NUMBER);

            QSFP_DATE_CODE[filterIndex]=KeyWorker.filter(IFM2TCardFilters.QSFP_INFO, null)
                    .index(IFM2TCardIndexes.QSFP, filterIndex + 1)
                    .token(IFM2TCardTokens.DATE_CODE);

            QSFP_TEMPERATURE[filterIndex]=KeyWorker.filter(IFM2TCardFilters.QSFP_INFO, null)
                    .index(IFM2TCardIndexes.QSFP, filterIndex + 1)
                    .token(IFM2TCardTokens.TEMPERATURE);

            QSFP_VOLTAGE[filterIndex]=KeyWorker.filter(IFM2TCardFilters.QSFP_INFO, null)
                    .index(IFM2TCardIndexes.QSFP, filterIndex + 1)
                    .token(IFM2TCardTokens.VOLTAGE);

            QSFP_RX_POWER[filterIndex]=KeyWorker.filter(IFM2TCardFilters.QSFP_INFO, null)
                    .index(IFM2TCardIndexes.QSFP, filterIndex + 1)
                    .token(IFM2TCardTokens.RX_POWER);

            QSFP_TX_POWER[filterIndex]=KeyWorker.filter(IFM2TCardFilters.QSFP_INFO, null)
                    .index(IFM2TCardIndexes.QSFP, filterIndex + 1)
                    .token(IFM2TCardTokens.TX_POWER);

            QSFP_TX_WAVELENGTH[filterIndex]=KeyWorker.filter(IFM2TCardFilters.QSFP_INFO, null)
                    .index(IFM2TCardIndexes.QSFP, filterIndex + 1)
                    .token(IFM2TCardTokens.TX_WAVELENGTH);
        }

        // A single card-wide IGMP mode key under the PARAM_NET_IGMP filter.
        GLOBAL_IGMP_MODE=KeyWorker.filter(IFM2TCardFilters.PARAM_NET_IGMP, null).token(IFM2TCardTokens.GLOBAL_IGMP_MODE);

        // Three global video format keys (mode, format and selection) share the
        // PARAM_IFM_ROUTERCONTROL filter and differ only by token.
        GLOBAL_INPUT_STREAM_VIDEO_FORMAT_MODE=KeyWorker.filter(IFM2TCardFilters.PARAM_IFM_ROUTERCONTROL, null).
                token(IFM2TCardTokens.GLOBAL_INPUT_STREAM_VIDEO_FORMAT_MODE);
        GLOBAL_INPUT_STREAM_VIDEO_FORMAT=KeyWorker.filter(IFM2TCardFilters.PARAM_IFM_ROUTERCONTROL, null).
                token(IFM2TCardTokens.GLOBAL_INPUT_STREAM_VIDEO_FORMAT);
        GLOBAL_INPUT_STREAM_VIDEO_FORMAT_SELECTION=KeyWorker.filter(IFM2TCardFilters.PARAM_IFM_ROUTERCONTROL, null).
                token(IFM2TCardTokens.GLOBAL_INPUT_STREAM_VIDEO_FORMAT_SELECTION);
        // Both per-stream arrays are sized to 144 and filled together with unshifted stream
        // indexes.
        RX_STREAM_VIDEO_FORMAT = new Key[TOTAL_STREAM_COUNT];
        TX_STREAM_VIDEO_FORMAT = new Key[TOTAL_STREAM_COUNT];
        for(int streamVideoIndex = 0; streamVideoIndex< TOTAL_STREAM_COUNT; streamVideoIndex++) {
            RX_STREAM_VIDEO_FORMAT[streamVideoIndex] = KeyWorker.filter(IFM2TCardFilters.CONTROL_IFM_ROUTERCONTROL, null).
                    index(IFM2TCardIndexes.IP_STREAM_RECEIVER, streamVideoIndex).
                    token(IFM2TCardTokens.VIDEO_FORMAT);

            // The TX format key uses the ROUTERCONTROL_STATUS filter, while the RX format key uses
            // CONTROL_IFM_ROUTERCONTROL. Both use the same VIDEO_FORMAT token.
            TX_STREAM_VIDEO_FORMAT[streamVideoIndex]=KeyWorker.filter(IFM2TCardFilters.ROUTERCONTROL_STATUS, null).
                    index(IFM2TCardIndexes.IP_STREAM_SENDER, streamVideoIndex).
                    token(IFM2TCardTokens.VIDEO_FORMAT);

        }

        // Eight arrays sized by NUMBER_OF_ETH_INTERFACES (2). The redundancy mode key is built
        // here too, with no interface index.
        PTP_DOMAIN_NUMBER = new Key[NUMBER_OF_ETH_INTERFACES];
        PTP_ANNOUNCE_INTERVAL = new Key[NUMBER_OF_ETH_INTERFACES];
        PTP_ANNOUNCE_RECEIPT_TIMEOUT= new Key[NUMBER_OF_ETH_INTERFACES];
        PTP_ETH_STATUS= new Key[NUMBER_OF_ETH_INTERFACES];
        PTP_MASTER_ID  = new Key[NUMBER_OF_ETH_INTERFACES];
        PTP_CLOCK_ID= new Key[NUMBER_OF_ETH_INTERFACES];
        PTP_STEP  = new Key[NUMBER_OF_ETH_INTERFACES];
        PTP_INTERFACE_NAME= new Key[NUMBER_OF_ETH_INTERFACES];
        PTP_REDUNDANCY_MODE =KeyWorker.filter(IFM2TCardFilters.PARAM_PTPST2059_REDUNDANCY, null).token(IFM2TCardTokens.MODE);


        // The interface index is not shifted: slot 0 maps to INTERFACE 0 and slot 1 to INTERFACE
        // 1. The first three keys per interface use the PARAM_PTPST2059 filter.
        for(int ethInterfaceIndex=0; ethInterfaceIndex<NUMBER_OF_ETH_INTERFACES;ethInterfaceIndex++){
            PTP_DOMAIN_NUMBER[ethInterfaceIndex]=KeyWorker.filter(IFM2TCardFilters.PARAM_PTPST2059, null)
                    .index(IFM2TCardIndexes.INTERFACE, ethInterfaceIndex)
                    .token(IFM2TCardTokens.DOMAIN_NUMBER);
            PTP_ANNOUNCE_INTERVAL[ethInterfaceIndex]=KeyWorker.filter(IFM2TCardFilters.PARAM_PTPST2059, null)
                    .index(IFM2TCardIndexes.INTERFACE, ethInterfaceIndex)
                    .token(IFM2TCardTokens.ANNOUNCE_INTERVAL);

            PTP_ANNOUNCE_RECEIPT_TIMEOUT[ethInterfaceIndex]=KeyWorker.filter(IFM2TCardFilters.PARAM_PTPST2059, null)
                    .index(IFM2TCardIndexes.INTERFACE, ethInterfaceIndex)
                    .token(IFM2TCardTokens.ANNOUNCE_RECEIPT_TIMEOUT);

            // The remaining five keys per interface use the STATUS_PTPST2059 filter with the same
            // interface index.
            PTP_ETH_STATUS[ethInterfaceIndex]=KeyWorker.filter(IFM2TCardFilters.STATUS_PTPST2059, null)
                    .index(IFM2TCardIndexes.INTERFACE, ethInterfaceIndex)
                    .token(IFM2TCardTokens.STATUS);

            PTP_MASTER_ID[ethInterfaceIndex]=KeyWorker.filter(IFM2TCardFilters.STATUS_PTPST2059, null)
                    .index(IFM2TCardIndexes.INTERFACE, ethInterfaceIndex)
                    .token(IFM2TCardTokens.MASTER_ID);

            PTP_CLOCK_ID[ethInterfaceIndex]=KeyWorker.filter(IFM2TCardFilters.STATUS_PTPST2059, null)
                    .index(IFM2TCardIndexes.INTERFACE, ethInterfaceIndex)
                    .token(IFM2TCardTokens.CLOCK_ID);

            PTP_STEP[ethInterfaceIndex]=KeyWorker.filter(IFM2TCardFilters.STATUS_PTPST2059, null)
                    .index(IFM2TCardIndexes.INTERFACE, ethInterfaceIndex)
                    .token(IFM2TCardTokens.STEP);
            PTP_INTERFACE_NAME[ethInterfaceIndex]=KeyWorker.filter(IFM2TCardFilters.STATUS_PTPST2059, null)
                    .index(IFM2TCardIndexes.INTERFACE, ethInterfaceIndex)
                    .token(IFM2TCardTokens.INTERFACE_NAME);
        }

        // The active-interface keys have no index. The STATUS token is reused from the
        // per-interface status keys but under STATUS_PTPST2059_ACTIVE_INTERFACE, and the name key
        // uses token NAME.
        PTP_ACTIVE_INTERFACE_STATUS=KeyWorker.filter(IFM2TCardFilters.STATUS_PTPST2059_ACTIVE_INTERFACE, null)
                .token(IFM2TCardTokens.STATUS);
        PTP_ACTIVE_INTERFACE_NAME=KeyWorker.filter(IFM2TCardFilters.STATUS_PTPST2059_ACTIVE_INTERFACE, null)
                .token(IFM2TCardTokens.NAME);
        // Built from the feature PTP_ACTIVE_INTERFACE filter and a feature token, separate from
        // the card-level active interface keys above.
        PTP_ACTIVE_INTERFACE_MASTER_ID_STRING=KeyWorker.filter(IFM2TFeatureFilter.PTP_ACTIVE_INTERFACE, null)
                .token(IFM2TFeatureToken.MASTER_ID_STRING);

        // Combines the feature PTP_ACTIVE_INTERFACE filter with the card STEP token, the same
        // token PTP_STEP uses per interface.
        PTP_ACTIVE_STEP=KeyWorker.filter(IFM2TFeatureFilter.PTP_ACTIVE_INTERFACE, null)
                .token(IFM2TCardTokens.STEP);

        // The QSFP_LANE index is not shifted: slot 0 maps to QSFP_LANE 0 and slot 47 to 47. The
        // card ETH lane keys, by contrast, map slot 0 to ETH 1.
        ALARM_QSFP_LANE_STATUS= new Key[IFM2TConstants.TOTAL_LANES_COUNT];
        for(int laneIndex = 0; laneIndex<IFM2TConstants.TOTAL_LANES_COUNT;laneIndex++){
            ALARM_QSFP_LANE_STATUS[laneIndex]=KeyWorker.filter(IFM2TFeatureFilter.ALARM, null)
                    .index(IFM2TFeatureIndex.QSFP_LANE, laneIndex)
                    .token(IFM2TFeatureToken.STATUS);
        }
    }
}
