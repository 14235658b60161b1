// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.manualcontrol.common;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.common.FeatureKeys;

public final class ManualControlConstants {
	public static final Key DASHBOARD = FeatureKeys.key("manualControl", "Dashboard");

	private ManualControlConstants() {
	}
}
