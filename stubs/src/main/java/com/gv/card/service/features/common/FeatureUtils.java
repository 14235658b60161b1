// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.common;

import com.miranda.icontrol.service.MTSliderInfo;

public final class FeatureUtils {

	private FeatureUtils() {
	}

	/**
	 * Gives the slider its unit, its upper bound and its step.
	 */
	public static void updateSliderInfo(MTSliderInfo info, String unit, double max, int step) {
		info.unit = unit;
		info.max = max;
		info.step = step;
	}
}
