// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.commons.service.attribute;

import java.util.Collection;
import java.util.stream.Collectors;

/**
 * The classes the panel client needs from the service.
 */
public class ServiceCodebase extends ServiceAttribute {

	public ServiceCodebase(Collection<Class<?>> classes) {
		super(ServiceAttributeType.CODEBASE,
				classes.stream().map(Class::getName).collect(Collectors.joining(", ")));
	}
}
