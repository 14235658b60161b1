/*
 * Maps each named field of the card's data to the exact string key it carries, grouped by comments
 * into network status, signal, control, PTP and other sets. The constructor stores the string,
 * tokenName returns it, and equalsName compares a given string against it. The strings mix
 * snake_case and camelCase and often differ from the constant name, as PROFILE_OFFSET holds
 * "offset".
 */
package com.gv.card.service.densite.IFM2T.common;

import com.gv.card.service.commons.key.Token;

public enum IFM2TCardTokens implements Token {
    /** NETSTATUS */
    IS_LINK_UP("is_link_up"),
    SPEED_DUPLEX("speed_and_duplex"),
    MAC_ADDRESS("mac"),
    ENABLE("enable"),
    IP_ADDRESS("ipaddr"),
    NETMASK("netmask"),
    GATEWAY("gateway"),

    /** NETSIGNAL */
    VIDEO_SRC_IP_ADDRESS("videoSrcIpAddr"),
    VIDEO_SRC_IP_PORT("videoSrcIpPort"),
    VIDEO_IGMP_SRC_IP_ADDRESS("videoIgmpSrcIpAddr"),
    AUDIO_SRC_IP_ADDRESS("audioSrcIpAddr"),
    AUDIO_SRC_IP_PORT("audioSrcIpPort"),
    AUDIO_IGMP_SRC_IP_ADDRESS("audioIgmpSrcIpAddr"),
    META_SRC_IP_ADDRESS("metaSrcIpAddr"),
    META_SRC_IP_PORT("metaSrcIpPort"),
    META_IGMP_SRC_IP_ADDRESS("metaIgmpSrcIpAddr"),
    VIDEO_STREAM_STATUS("videoStreamStatus"),
    AUDIO_STREAM_STATUS("audioStreamStatus"),
    META_STREAM_STATUS("metaStreamStatus"),
    VIDEO_STREAM_STATUS_DETAILED("videoStreamStatusDetailed"),
    AUDIO_STREAM_STATUS_DETAILED("audioStreamStatusDetailed"),
    META_STREAM_STATUS_DETAILED("metaStreamStatusDetailed"),

    /** SIGNAL */
    VIDEO_DEST_IP_ADDRESS("videoDestIpAddr"),
    VIDEO_DEST_IP_PORT("videoDestIpPort"),
    AUDIO_DEST_IP_ADDRESS("audioDestIpAddr"),
    AUDIO_DEST_IP_PORT("audioDestIpPort"),
    META_DEST_IP_ADDRESS("metaDestIpAddr"),
    META_DEST_IP_PORT("metaDestIpPort"),
    SNAPSHOT("snapshot"),

    /** CONTROL */
    HARD_FACTORY_RESET("hard_factory_reset"),
    SYSREBOOT("sysreboot"),
    FACTORY_ALARM("factory_alarm"),
    FACTORY_PARAM("factory_param"),
    FACTORY_PRESET("factory_preset"),
    FACTORY_NETWORK("factory_network"),

    LOAD_CARD_PRESET("load_card_preset"),
    SAVE_CARD_PRESET("save_card_preset"),

    NAME("name"),
    CURRENT("current"),

    PROFILE_DATA("profile_data"),
    PROFILE_OFFSET("offset"),
    PROFILE_EOF("eof"),
    PROFILE_ID("profile_id"),

    HW_VERSION("hwVersion"),
    HW_MODEL("hwModel"),

    FRAME_ID("frameId"),
    MODEL("model"),
    TYPE("type"),
    VENDOR("vendor"),
    PART_NUMBER("partnumber"),
    SERIAL_NUMBER("serialnumber"),
    DATE_CODE("datecode"),
    TEMPERATURE("temperature"),
    VOLTAGE("voltage"),
    TX_POWER("txpower"),
    RX_POWER("rxpower"),
    TX_WAVELENGTH("txwavelength"),

    RX_PACKETS("rx_packets"),
    TX_PACKETS("tx_packets"),
    RX_ERRORS("rx_errors"),
    TX_ERRORS("tx_errors"),
    RX_BANDWIDTH("rx_bandwidth"),
    TX_BANDWIDTH("tx_bandwidth"),
    RX_BYTES("rx_bytes"),
    TX_BYTES("tx_bytes"),
    ALL("all"),
    CLEAR_ALL_STATS("clear_all_stats"),

    SWITCHING_ALIGNMENT("switchingAlignment"),
    NETWORK_TOLERANCE("networkTolerance"),
    LOCK_STATUS_SD("lockStatusSD"),
    LOCK_STATUS_HD("lockStatusHD"),
    LOCK_STATUS_3G("lockStatus3G"),
    TIMING_DELAY_SD("timingDelaySD"),
    TIMING_DELAY_HD("timingDelayHD"),
    TIMING_DELAY_3G("timingDelay3G"),

    SMPTE_2022_6("AG40G6"),
    GV_10BASE("AG40G"),

    KEY("key"),
    STRING("string"),

    REAR_ID("rearId"),

    FAN_ALARM_1A("fanAlarm1A"),
    FAN_ALARM_1B("fanAlarm1B"),
    FAN_ALARM_2("fanAlarm2"),

    GLOBAL_AGGREGATION_PORT_STATUS("globalAggregationPortStatus"),
    GLOBAL_REFERENCE_STATUS("globalReferenceStatus"),
    /**
     * Holds the same string as REAR_ID, so equalsName("rearId") is true for both constants and the
     * two cannot be told apart by their string.
     */
    REAR_STATUS("rearId"),
    /**
     * The string names absence while the constant name names presence.
     */
    QSFP_REAR_PRESENCE("qsfp_rear_not_present"),
    HARDWARE_FAILURE("hwFail"),

    FPGA_ALARM_TEMPERATURE_P1("fpgaIntTempAlarmP1"),
    FPGA_ALARM_TEMPERATURE_N1("fpgaIntTempAlarmN1"),
    FPGA_ALARM_TEMPERATURE_N2("fpgaIntTempAlarmN2"),
    FPGA_ALARM_TEMPERATURE_N3("fpgaIntTempAlarmN3"),
    FPGA_ALARM_TEMPERATURE_N4("fpgaIntTempAlarmN4"),

    ST2022_MODE_REDUNDANCY("st2022ModeRedundancy"),
    ST2022_MODE_6HD("st2022Mode6HD"),

    GLOBAL_IGMP_MODE("globalIgmpMode"),

    CARD_MODE("cardMode"),

    GLOBAL_INPUT_STREAM_VIDEO_FORMAT_MODE("globalInputStreamVideoFormatMode"),

    GLOBAL_INPUT_STREAM_VIDEO_FORMAT("globalInputStreamVideoFormat"),

    GLOBAL_INPUT_STREAM_VIDEO_FORMAT_SELECTION("globalInputStreamVideoFormatSelection"),

    VIDEO_FORMAT("videoFormat"),

    /** PTP ST 2059 PARAM & PTP ST 2059 STATUS */
    DOMAIN_NUMBER("domainNumber"),
    ANNOUNCE_INTERVAL("announceInterval"),
    ANNOUNCE_RECEIPT_TIMEOUT("announceReceiptTimeout"),
    /**
     * Holds the same string as IFM2TFeatureToken.STATUS; the two are constants of separate enum
     * types, so only a comparison of their strings treats them as equal.
     */
    STATUS("status"),
    MASTER_ID("masterId"),
    CLOCK_ID("clockId"),
    STEP("step"),
    INTERFACE_NAME("interfaceName"),
    MODE("mode"),
    ;

    /**
     * Set only in the constructor. Strings need not be unique across constants, as REAR_STATUS
     * shows.
     */
    private String token;

    IFM2TCardTokens(String name) {
        this.token = name;
    }

    public String tokenName() {
        return token;
    }

    /**
     * Compares case-sensitively with String.equals: for ENABLE, "enable" gives true and "Enable"
     * gives false.
     */
    public boolean equalsName(String otherName) {
        // (otherName == null) check is not needed because token.equals(null)
        // returns
        // false
        return token.equals(otherName);
    }
}
