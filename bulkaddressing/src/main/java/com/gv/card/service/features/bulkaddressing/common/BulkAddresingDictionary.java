/*
 * Supplies UI metadata for bulk-addressing keys through the UiMetadataProvider interface. The
 * label map is never filled, so labels fall back to the key itself. The value map maps the octet,
 * yes/no, path and stream-type constants to themselves, so those keys return their own text and
 * every other key returns the caller's business value. Every key gets the same order priority.
 */
package com.gv.card.service.features.bulkaddressing.common;

import com.gv.card.service.behaviour.api.UiMetadataProvider;

import java.util.HashMap;
import java.util.Map;

public class BulkAddresingDictionary implements UiMetadataProvider {
    /**
     * Nothing in this class adds entries, so every lookup misses and getLabel returns its key.
     */
    private final Map<String, String> labels;
    /**
     * Each entry maps a constant to itself, so a hit returns exactly the key that was looked up.
     */
    private final Map<String, String> values;

    public BulkAddresingDictionary() {
        labels = new HashMap<>();
        values = new HashMap<>();
        values.put(BulkAddressingConstants.FIRST_OCTET, BulkAddressingConstants.FIRST_OCTET);
        values.put(BulkAddressingConstants.SECOND_OCTET, BulkAddressingConstants.SECOND_OCTET);
        values.put(BulkAddressingConstants.THIRD_OCTET, BulkAddressingConstants.THIRD_OCTET);
        values.put(BulkAddressingConstants.FOURTH_OCTET, BulkAddressingConstants.FOURTH_OCTET);
        values.put(BulkAddressingConstants.YES, BulkAddressingConstants.YES);
        values.put(BulkAddressingConstants.NO, BulkAddressingConstants.NO);
        values.put(BulkAddressingConstants.REDUNDANT_PATH_A, BulkAddressingConstants.REDUNDANT_PATH_A);
        values.put(BulkAddressingConstants.REDUNDANT_PATH_B, BulkAddressingConstants.REDUNDANT_PATH_B);
        values.put(BulkAddressingConstants.SINGLE_PATH, BulkAddressingConstants.SINGLE_PATH);
        values.put(BulkAddressingConstants.METADATA, BulkAddressingConstants.METADATA);
        values.put(BulkAddressingConstants.AUDIO, BulkAddressingConstants.AUDIO);
        values.put(BulkAddressingConstants.VIDEO, BulkAddressingConstants.VIDEO);
    }

    public String getLabel(String key) {
        // never return null
        final String result = labels.get(key);
        if (result != null) {
            return result;
        }

        // fallback
        return key;
    }

    @Override
    public String getValue(String key, String businessValue) {
        // never return null
        final String result = values.get(key);
        if (result != null) {
            return result;
        }

        // fallback
        return businessValue;
    }

    /**
     * Every key and value get Integer.MAX_VALUE, so no entry is ranked ahead of another.
     */
    public int getOrderPriority(String key, String businessValue) {
        return Integer.MAX_VALUE;
    }
}
