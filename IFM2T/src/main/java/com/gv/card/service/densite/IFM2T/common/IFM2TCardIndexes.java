/*
 * Lists the card's index names, each enum constant holding one string that indexName returns
 * unchanged; the strings mix lower camel case with capitalised forms such as EthRtpIn, so they
 * must be matched exactly.
 */
package com.gv.card.service.densite.IFM2T.common;

import com.gv.card.service.commons.key.Index;

public enum IFM2TCardIndexes implements Index {

    QSFP("qsfp"),
    USER("user"),
    ETH("eth"),
    ETH_RTP_IN("EthRtpIn"),
    IP_STREAM_RECEIVER("ipStreamReceiver"),
    ETH_RTP_OUT("EthRtpOut"),
    IP_STREAM_SENDER("ipStreamSender"),
    OPTION("option"),
    INTERFACE("interface");
    
    private String index;

    IFM2TCardIndexes(String name) {
        this.index = name;
    }

    public String indexName() {
        return index;
    }

}
