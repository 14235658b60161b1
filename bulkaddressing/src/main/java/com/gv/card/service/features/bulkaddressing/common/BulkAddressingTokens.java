/*
 * Gives bulk-addressing keys fixed text names through the Token interface: each constant carries
 * the string returned by tokenName. Lookup goes both ways: equalsName tests one constant against a
 * text exactly, while fromString scans all constants without regard to case and throws when
 * nothing matches.
 */
package com.gv.card.service.features.bulkaddressing.common;

import com.gv.card.service.commons.key.Token;

public enum BulkAddressingTokens implements Token{

    PORT40GBE("40GbePort"),
    LANE10GbE("10GbELane"),
    STREAM("Stream"),
    RX_STREAM("RxStream"),
    TX_STREAM("TxStream"),

    LANE_IP_ADDRESS("LaneIpAddress"),
    LANE_SUBNET_MASK("LaneSubnetMask"),
    LANE_GATEWAY("LaneGateway"),

    RX_STREAM_IP_ADDRESS("RxStreamIpAddress"),
    RX_STREAM_PORT("RxStreamPort"),
    RX_STREAM_IGMPV3_IP_ADDRESS("RxIGMPv3IpAddress"),
    TX_STREAM_IP_ADDRESS("TxStreamIpAddress"),
    TX_STREAM_PORT("TxStreamPort"),
    
    IMPACTED_STREAMS("ImpactedStreams"),
    IMPACTED_TX_STREAMS("ImpactedTxStreams"),
    IMPACTED_RX_STREAMS("ImpactedRxStreams"),
    IMPACTED_LANES("ImpactedLanes"),

    SELECTED_ADDRESS("SelectedAddress"),
    APPLY("Apply"),
    CANCEL("Cancel"),
    APPLY_LANES("ApplyLanes"),
    APPLY_RX_STREAMS("ApplyRxStreams"),
    APPLY_TX_STREAMS("ApplyTxStreams"),
    CANCEL_LANES("CancelLanes"),
    CANCEL_TX_STREAMS("CancelTxStreams"),
    CANCEL_RX_STREAMS("CancelRxStreams"),    
    NETWORK_RX_PATH("NetworkRxPath"),
    NETWORK_TX_PATH("NetworkTxPath"),
    IMPACTED_RX_STREAM_TYPE("ImpactedRxStreamType"),
    IMPACTED_TX_STREAM_TYPE("ImpactedTxStreamType");

    private String token;

    BulkAddressingTokens(String token) {
        this.token = token;
    }

    public String tokenName() {
        return token;
    }

    /**
     * The match is case-sensitive, unlike fromString, so "stream" matches STREAM there but not
     * here.
     */
    public boolean equalsName(String name) {
        return token.equals(name);
    }

    /**
     * Example: fromString("rxstream") returns RX_STREAM; fromString(null) or an unknown text
     * throws IllegalArgumentException instead of returning null.
     */
    public static BulkAddressingTokens fromString(String text) {
        if (text != null) {
            // The scan goes in declaration order and returns the first hit. Because no two token
            // texts are equal ignoring case, each text maps to at most one constant.
            for (BulkAddressingTokens t : BulkAddressingTokens.values()) {
                if (text.equalsIgnoreCase(t.token)) {
                    return t;
                }
            }
        }
        throw new IllegalArgumentException("No token with text " + text + " found");
    }
}
