// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.alarm.api;

public enum ServiceAlarmStatus {
	NORMAL, CRITICAL, DISABLED, UNKNOWN
}
