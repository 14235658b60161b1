// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.alarm.api.alarm;

import com.gv.card.service.alarm.api.ServiceAlarmStatus;

/**
 * An alarm's value: its status and its text.
 */
public class ServiceAlarmContainer {

	private final ServiceAlarmStatus status;
	private final String text;

	public ServiceAlarmContainer(ServiceAlarmStatus status, String text) {
		this.status = status;
		this.text = text;
	}

	public ServiceAlarmStatus getStatus() {
		return status;
	}

	public String getText() {
		return text;
	}

	@Override
	public String toString() {
		return status + (text == null || text.isEmpty() ? "" : " " + text);
	}
}
