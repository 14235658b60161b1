// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.common;

import com.gv.card.service.commons.key.Filter;
import com.gv.card.service.commons.key.Index;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyWorker;
import com.gv.card.service.commons.key.Token;

/**
 * Builds the keys that the outside features publish under their own names.
 */
public final class FeatureKeys {

	private FeatureKeys() {
	}

	public static Key key(String filter, String token) {
		return KeyWorker.filter((Filter) () -> filter, null).token((Token) () -> token);
	}

	/** One key per index, numbered from first. */
	public static Key[] keys(String filter, String index, int first, int count, String token) {
		Key[] keys = new Key[count];
		for (int i = 0; i < count; i++) {
			keys[i] = KeyWorker.filter((Filter) () -> filter, null).index((Index) () -> index, first + i)
					.token((Token) () -> token);
		}
		return keys;
	}
}
