/*
 * Names the feature-level data groups as enum constants whose strings filterName returns
 * unchanged; unlike IFM2TCardFilters, these strings carry no "::" prefix.
 */
package com.gv.card.service.densite.IFM2T.common;

import com.gv.card.service.commons.key.Filter;

public enum IFM2TFeatureFilter implements Filter {
    LANE_STATUS("laneStatus"),
    LANE_ADDRESS_CONFIG("laneAddressConfig"),
    RX_STREAM_ADDRESS_COMFIG("rxStreamAddressConfig"),
    TX_STREAM_ADDRESS_COMFIG("txStreamAddressConfig"),
    AGGREGATION_STATUS("aggregation"),
    GLOBAL_TIMING_STATUS("globalTiming"),
    /**
     * This is the only string here that starts with a capital letter, and it is matched on the
     * exact text.
     */
    ALARM("Alarm"),
    REFERENCE("reference"),
    HEALTH_MONITORING("healthMonitoring"),
    PTP_ACTIVE_INTERFACE("ptpActiveInterface"),

    ;

    private String filter;

    IFM2TFeatureFilter(String name) {
        this.filter = name;
    }

    @Override
    public String filterName() {
        return filter;
    }
}
