/*
 * Names the feature-level indexes; eth and interface use the same strings as IFM2TCardIndexes, and
 * indexName returns each string unchanged.
 */
package com.gv.card.service.densite.IFM2T.common;

import com.gv.card.service.commons.key.Index;

public enum IFM2TFeatureIndex implements Index {
    ETH("eth"),
    INTERFACE("interface"),
    QSFP_LANE("qsfpLane")
    ;

    private String index;

    IFM2TFeatureIndex(String name) {
        this.index = name;
    }

    public String indexName() {
        return index;
    }
}
