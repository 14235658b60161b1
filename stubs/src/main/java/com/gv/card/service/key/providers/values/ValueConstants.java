// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.key.providers.values;

/**
 * Shipped in the service codebase; the project names only the class.
 */
public final class ValueConstants {
	private ValueConstants() {
	}
}
