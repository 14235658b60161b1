// Stand-in for the panel client's parameter proxy, written from this project's calls.
package standin;

import com.miranda.icontrol.service.MTParameter;

import java.rmi.RemoteException;
import java.util.function.BiConsumer;

/**
 * The panel's view of the state tracker: reads wrap the stored value in an MTParameter, sets are
 * client sets, and listeners are pushed every change.
 */
public class Proxy {

	private final StateTracker tracker;

	public Proxy(StateTracker tracker) {
		this.tracker = tracker;
	}

	public MTParameter getParameter(String name) throws RemoteException {
		Object value = tracker.get(name);
		if (value == null || value instanceof MTParameter) {
			return (MTParameter) value;
		}
		return new MTParameter(value, 0, true, 0);
	}

	public void setParameter(String name, String command, Object value) throws RemoteException {
		if (!"SET".equals(command)) {
			throw new RemoteException("Unsupported command " + command + " for " + name);
		}
		tracker.clientSet(name, value);
	}

	public void addListener(BiConsumer<String, Object> listener) {
		tracker.addClient(listener);
	}

	public void removeListener(BiConsumer<String, Object> listener) {
		tracker.removeClient(listener);
	}
}
