// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.tracker.api.configuration;

import com.gv.card.service.commons.key.Key;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Debounces the named parameters over a number of samples. A null size is taken from the
 * parameter's info.
 */
public class StateTrackerDebouncingConfiguration implements StateTrackerConfiguration {

	private final Map<Key, Integer> debouncingComponents;

	public StateTrackerDebouncingConfiguration(Map<Key, Integer> debouncingComponents) {
		this.debouncingComponents = debouncingComponents;
	}

	protected int getSamplingSizeFromParamInfo(Object paramInfo) {
		return 1;
	}

	/**
	 * The sampling size of each parameter name, asking the info for the sizes left null.
	 */
	public Map<String, Integer> getSamplingSizes(Function<String, Object> infoLookup) {
		Map<String, Integer> sizes = new LinkedHashMap<>();
		debouncingComponents.forEach((key, size) -> sizes.put(key.name(),
				size != null ? size : getSamplingSizeFromParamInfo(infoLookup.apply(key.info()))));
		return sizes;
	}
}
