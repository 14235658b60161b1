// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.commons.service.attribute;

public class ServiceAttribute {

	private final ServiceAttributeType type;
	private final String value;

	public ServiceAttribute(ServiceAttributeType type, String value) {
		this.type = type;
		this.value = value;
	}

	public ServiceAttributeType getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return type + ": " + value;
	}
}
