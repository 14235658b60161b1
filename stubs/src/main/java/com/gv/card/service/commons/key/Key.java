// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.commons.key;

/**
 * A parameter name and the name of its info, as built by {@link KeyWorker}.
 */
public interface Key {
	String name();

	String info();
}
