// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.common;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyWorker;

/**
 * Builds the keys that the outside features publish under their own names.
 */
public final class FeatureKeys {

	private FeatureKeys() {
	}

	public static Key key(String filter, String token) {
		return KeyWorker.filter(() -> filter, null).token(() -> token);
	}

	/** One key per index, numbered from first. */
	public static Key[] keys(String filter, String index, int first, int count, String token) {
		Key[] keys = new Key[count];
		for (int i = 0; i < count; i++) {
			keys[i] = KeyWorker.filter(() -> filter, null).index(() -> index, first + i)
					.token(() -> token);
		}
		return keys;
	}
}
