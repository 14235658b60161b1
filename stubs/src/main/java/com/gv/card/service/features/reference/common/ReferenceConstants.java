// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.reference.common;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.common.FeatureKeys;

public final class ReferenceConstants {
	public static final Key DASHBOARD = FeatureKeys.key("reference", "Dashboard");

	private ReferenceConstants() {
	}
}
