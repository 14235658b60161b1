// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.common;

import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTSliderInfo;
import com.miranda.icontrol.service.MTStatus;
import com.miranda.icontrol.service.MTStatusInfo;

import java.util.List;
import java.util.stream.Collectors;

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

	/**
	 * A dashboard's info with its one current status (code 1 OK, 2 warning, 3 error, other none);
	 * the dashboard's value is the index 0 of that status.
	 */
	public static MTParameter dashboardInfo(String label, int code, String text) {
		return new MTParameter(new MTStatusInfo(label, new MTStatus[] { new MTStatus(text, code, text) }), 23, true,
				1);
	}

	/** The dashboard code of a card alarm value: 3 when on, 1 when off, 0 otherwise (disabled). */
	public static int alarmCode(Object cardAlarm) {
		return "ALARM_ON".equals(cardAlarm) ? 3 : "ALARM_OFF".equals(cardAlarm) ? 1 : 0;
	}

	/** The bytes of a card address joined as text: "." and decimal for IP, ":" and hex for MAC. */
	public static String joinBytes(Object address, String separator, String format) {
		if (!(address instanceof List)) {
			return address == null ? "" : address.toString();
		}
		return ((List<?>) address).stream().map(b -> String.format(format, ((Number) b).intValue()))
				.collect(Collectors.joining(separator));
	}
}
