// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.commons.service.attribute;

import java.util.ArrayList;
import java.util.List;

public class ServiceAttributes {

	private final List<ServiceAttribute> attributes = new ArrayList<>();

	public void addAttribute(ServiceAttribute attribute) {
		attributes.add(attribute);
	}

	public List<ServiceAttribute> getAttributes() {
		return attributes;
	}
}
