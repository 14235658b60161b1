// Stand-in for the outside panel library, written from this project's calls.
package com.miranda.icontrol.beans;

public interface ProxyProcessorListener {
	void newVal(String name, Object value);

	void newInfo(String name, Object info);
}
