// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.commons.message;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An ordered bag of parameter names and values. Values keep the type they were added with.
 */
public class RuntimeMessage {

	private final Map<String, Object> parameters = new LinkedHashMap<>();

	public RuntimeMessage() {
	}

	public RuntimeMessage(String name, Object value) {
		addParameter(name, value);
	}

	public RuntimeMessage(Map<String, ?> parameters) {
		this.parameters.putAll(parameters);
	}

	public void addParameter(String name, Object value) {
		parameters.put(name, value);
	}

	public Object getParameter(String name) {
		return parameters.get(name);
	}

	@SuppressWarnings("unchecked")
	public <T> T getParameterAs(String name) {
		return (T) parameters.get(name);
	}

	public String getStringParameter(String name) {
		Object value = parameters.get(name);
		return value == null ? null : value.toString();
	}

	public boolean getBooleanParameter(String name) {
		Object value = parameters.get(name);
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		return value != null && Boolean.parseBoolean(value.toString());
	}

	public List<String> getParamNames() {
		return new ArrayList<>(parameters.keySet());
	}

	public Map<String, ?> getAllParameters() {
		return new LinkedHashMap<>(parameters);
	}

	public String toDetailedString() {
		StringBuilder text = new StringBuilder("RuntimeMessage");
		parameters.forEach((name, value) -> text.append("\n  ").append(name).append(" = ").append(value));
		return text.toString();
	}

	@Override
	public String toString() {
		return "RuntimeMessage" + parameters.keySet();
	}
}
