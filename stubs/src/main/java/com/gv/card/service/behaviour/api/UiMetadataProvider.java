// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.behaviour.api;

/**
 * The texts a card's features show: labels of keys and friendly values.
 */
public interface UiMetadataProvider {
	String getLabel(String key);

	String getValue(String key, String businessValue);

	int getOrderPriority(String key, String businessValue);
}
