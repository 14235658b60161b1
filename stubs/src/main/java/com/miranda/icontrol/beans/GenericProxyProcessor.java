// Stand-in for the outside panel library, written from this project's calls.
package com.miranda.icontrol.beans;

/**
 * Hands every value and info it receives to its listener, under the name it was pushed with.
 */
public class GenericProxyProcessor implements ProxyProcessor {

	private final String keyName;
	private final ProxyProcessorListener listener;

	public GenericProxyProcessor(String keyName, ProxyProcessorListener listener) {
		this.keyName = keyName;
		this.listener = listener;
	}

	@Override
	public void newVal(String name, Object value) {
		listener.newVal(name, value);
	}

	@Override
	public void newInfo(String name, Object info) {
		listener.newInfo(name, info);
	}

	@Override
	public String toString() {
		return "GenericProxyProcessor[" + keyName + "]";
	}
}
