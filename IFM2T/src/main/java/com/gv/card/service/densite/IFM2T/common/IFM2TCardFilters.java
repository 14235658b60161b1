/*
 * Names the card's data groups as enum constants, each holding one fixed string of the form prefix
 * "::" name, where the prefix is PARAM, STATUS, SIGNAL, OPTION or CONTROL. The constructor stores
 * the string once and filterName returns it unchanged, so the string, not the constant name, is
 * what leaves the enum.
 */
package com.gv.card.service.densite.IFM2T.common;

import com.gv.card.service.commons.key.Filter;

public enum IFM2TCardFilters implements Filter {
    /** PARAMS */
    NET("PARAM::net"),
    PARAM_IFM("PARAM::IFM"),

    /** STATUS */
    NETSTATUS("STATUS::netstatus"),
    HEALTH_MONITORING_DATA("STATUS::HW.monitor.data"),

    /** SIGNALS */
    SIGNAL("SIGNAL::signal"),
    NETSIGNAL("SIGNAL::netsignal"),
    SIGNAL_DEBUG("SIGNAL::signal.debug"),

    /** PRESETS */
    PRESET_CARD("PARAM::PRESET.card"),

    CARD_STATUS("STATUS::CardStatus.global"),

    /** REFERENCE TIMING */
    REFERENCE_TIMING("PARAM::IFM.referenceTiming"),
    REFERENCE_TIMING_STATUS("STATUS::IFM.referenceTiming"),
    ROUTERCONTROL_STATUS("STATUS::IFM.routerControl"),
    ROUTERCONTROL_LOCK_STATUS("STATUS::IFM.routerControl.lockStatus"),
    QSFP_INFO("STATUS::qsfp.info"),

    CARD_OPTION("OPTION::OPTION"),
    CARD_OPTION_STATUS("OPTION::OPTION.status"),
    SYSTEM_SERIAL_STATUS("STATUS::SYSTEM.serial"),

    ALARM_STATUS("STATUS::ALARM.status"),
    IP_EDGE_CONTROL("PARAM::noop.ip_edge_control"),
    LAST_CLEAR_TIME("STATUS::netstatus.last_clear_time"),

    PARAM_IFM_ROUTERCONTROL("PARAM::IFM.routerControl"),
    CONTROL_IFM_ROUTERCONTROL("CONTROL::IFM.routerControl"),

    /** MULTI-EDGE */
    PARAM_NET_IGMP("PARAM::net.igmp"),

    /** PARAM PTP */
    PARAM_PTPST2059("PARAM::ptpSt2059"),
    STATUS_PTPST2059("STATUS::ptpSt2059"),
    STATUS_PTPST2059_ACTIVE_INTERFACE("STATUS::ptpSt2059.activeInterface"),
    PARAM_PTPST2059_REDUNDANCY("PARAM::ptpSt2059.redundancy"),
    STATUS_SYSTEM("STATUS::SYSTEM");

    private String filter;

    IFM2TCardFilters(String name) {
        this.filter = name;
    }

    public String filterName() {
        return filter;
    }
}
