/*
 * Filter enum whose constants each carry a fixed name returned by filterName;
 * BulkAddressingConstants combines them with tokens to build keys.
 */
package com.gv.card.service.features.bulkaddressing.common;

import com.gv.card.service.commons.key.Filter;

public enum BulkAddressingFilters implements Filter {

    BULK_ADDRESS_START_POINT("BulkAddressStartPoint"),
    BULK_ADDRESS_END_POINT("BulkAddressEndPoint"),
    BULK_ADDRESS_AUTO_INCREMENT("BulkAddressAutoIncrement"),
    BULK_ADDRESS_AUTO_INCREMENT_HOP("BulkAddressAutoIncrementHop"),
    BULK_ADDRESS("BulkAddress");


    /**
     * Set once by the constructor and never reassigned.
     */
    private String filter;


    BulkAddressingFilters(String filter) {
        this.filter = filter;
    }

    public String filterName() {
        return filter;
    }
}
