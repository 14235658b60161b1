// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.technicalsupport;

/**
 * Shipped in the service codebase for the technical support screen; the project names only the
 * class.
 */
public final class TechnicalSupportFeature {
	private TechnicalSupportFeature() {
	}
}
