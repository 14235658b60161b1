// Stand-in for the outside panel library, written from this project's calls.
package com.miranda.icontrol.beans;

/**
 * Receives the values and infos of the parameter names it is bound under.
 */
public interface ProxyProcessor {
	void newVal(String name, Object value);

	void newInfo(String name, Object info);
}
