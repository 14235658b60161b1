// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.topology.api.card;

/**
 * The rear module a card reports.
 */
public interface RearInformation {
	String getRearType();

	boolean isRedundant();
}
