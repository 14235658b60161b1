// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.lanestatus.common;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.common.FeatureKeys;

public final class LaneStatusConstants {
	/** The link status text of each of the 48 lanes (lane numbers from 1). */
	public static final Key[] LANE_STATUS_FEATURE_LINK = FeatureKeys.keys("laneStatus", "eth", 1, 48, "link");

	private LaneStatusConstants() {
	}
}
