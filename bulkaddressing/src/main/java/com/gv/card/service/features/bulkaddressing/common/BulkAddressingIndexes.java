/*
 * Index enum declaring no constants, so no instance exists on which indexName could run.
 */
package com.gv.card.service.features.bulkaddressing.common;

import com.gv.card.service.commons.key.Index;

public enum BulkAddressingIndexes implements Index{

    ;


    private String index;

    BulkAddressingIndexes(String index) {
        this.index = index;
    }

    public String indexName() {
        return index;
    }
}
