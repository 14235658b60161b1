// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.features.alarm.common;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.common.FeatureKeys;

public final class AlarmConstants {
	public static final Key REAR_PRESENCE_ALARM = FeatureKeys.key("Alarm", "RearPresence");

	private AlarmConstants() {
	}
}
