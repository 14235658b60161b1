// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.commons.service.attribute;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The classes the panel client needs from the service.
 */
public class ServiceCodebase extends ServiceAttribute {

	private final List<Class<?>> classes;

	public ServiceCodebase(Collection<Class<?>> classes) {
		super(ServiceAttributeType.CODEBASE,
				classes.stream().map(Class::getName).collect(Collectors.joining(", ")));
		this.classes = List.copyOf(classes);
	}

	public List<Class<?>> getClasses() {
		return classes;
	}
}
