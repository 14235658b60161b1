/*
 * Names the feature-level field keys, each constant holding one fixed string that tokenName
 * returns; the strings mix camelCase with capitalised forms such as "Dashboard". Unlike
 * IFM2TCardTokens there is no equalsName, and STATUS holds the same "status" string as
 * IFM2TCardTokens.STATUS.
 */
package com.gv.card.service.densite.IFM2T.common;

import com.gv.card.service.commons.key.Token;

public enum IFM2TFeatureToken implements Token {
    MAC_STRING("mac_string"),
    IP_STRING("ip_string"),
    GROUP("group"),
    VIDEO_GROUP("videoGroup"),
    AUDIO_GROUP("audioGroup"),
    META_GROUP("metaGroup"),
    DASHBOARD("Dashboard"),
    TOTAL_DELAY("total_delay"),
    CURRENT_PRESET("CurrentPreset"),
    GLOBAL_REFERENCE("GlobalReference"),
    GLOBAL_AGGREGATION_PORT("GlobalAggregationPort"),
    GLOBAL_TEMPERATURE("GlobalTemperature"),
    GLOBAL_FAN("GlobalFan"),
    GLOBAL_TIMING("GlobalTiming"),
    VIDEO_STREAM_STATUS_REPORT("videoStreamStatusReport"),
    AUDIO_STREAM_STATUS_REPORT("audioStreamStatusReport"),
    META_STREAM_STATUS_REPORT("metaStreamStatusReport"),
    MASTER_ID_STRING("masterIdString"),
    STATUS("status"),
    ;
    
    private String token;

    IFM2TFeatureToken(String name) {
        this.token = name;
    }

    public String tokenName() {
        return token;
    }


}
