// Stand-in for the card-service framework's state tracker, written from this project's calls.
package standin;

import com.gv.card.service.commons.key.KeyUtils;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.tracker.api.configuration.StateTrackerConfiguration;
import com.gv.card.service.tracker.api.configuration.StateTrackerDebouncingConfiguration;
import com.gv.card.service.tracker.api.dispatcher.TrackerDispatcherInterceptor;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.function.Function;

import org.apache.log4j.Logger;

/**
 * One store of parameter values and infos shared by the service features, the card and the panel.
 * Each observer gets its own handler, which keeps that observer's ownerships and interests.
 * <ul>
 * <li>A feature's set stores every pair, tells the observers interested in any of the names and
 * pushes the values to the panel. A name that nobody owns is also written to the card, which tells
 * nobody of a value it already holds.</li>
 * <li>A client set (panel or topology host) on an owned name goes to the owner's
 * {@code requested}; on any other name it is a card write, stored and told as above.</li>
 * <li>A new interest is told the current values of its unit at once, when it has any.</li>
 * <li>Notifications are queued, so an observer that sets values while it is told about others is
 * told about its own changes after it returns.</li>
 * </ul>
 */
public class StateTracker {

	private static final Logger log = Logger.getLogger(StateTracker.class);

	private final Map<String, Object> store = new HashMap<>();
	private final Map<StateObserver, ObserverHandler> handlers = new LinkedHashMap<>();
	private final Map<String, ObserverHandler> owners = new HashMap<>();
	private final Map<String, List<Interest>> interests = new HashMap<>();
	private final List<BiConsumer<String, Object>> clients = new CopyOnWriteArrayList<>();
	private final List<TrackerDispatcherInterceptor> interceptors = new ArrayList<>();
	private final Map<String, Integer> samplingSizes = new HashMap<>();
	private final Map<String, List<Object>> samples = new HashMap<>();
	private final Deque<Runnable> pending = new ArrayDeque<>();
	private BiConsumer<String, Object> card = (name, value) -> {
	};
	private boolean dispatching;

	/** What the framework hands each feature: the handler of that observer. */
	public Function<StateObserver, StateHandler> stateProvider() {
		return this::handlerOf;
	}

	private synchronized StateHandler handlerOf(StateObserver observer) {
		return handlers.computeIfAbsent(observer, ObserverHandler::new);
	}

	/** Where card writes go. */
	public void setCard(BiConsumer<String, Object> card) {
		this.card = card;
	}

	/** Puts a value the card holds into the store without telling anybody. */
	public synchronized void seed(String name, Object value) {
		store.put(name, value);
	}

	public synchronized Object get(String name) {
		return store.get(name);
	}

	public void addClient(BiConsumer<String, Object> client) {
		clients.add(client);
	}

	public void removeClient(BiConsumer<String, Object> client) {
		clients.remove(client);
	}

	/** Applies the behaviour's tracker configurations: the debouncing sampling sizes. */
	public synchronized void configure(List<StateTrackerConfiguration> configurations) {
		for (StateTrackerConfiguration configuration : configurations) {
			if (configuration instanceof StateTrackerDebouncingConfiguration) {
				samplingSizes.putAll(((StateTrackerDebouncingConfiguration) configuration).getSamplingSizes(store::get));
			}
		}
	}

	public synchronized int getSamplingSize(String name) {
		return samplingSizes.getOrDefault(name, 1);
	}

	public synchronized void addInterceptors(List<TrackerDispatcherInterceptor> list) {
		interceptors.addAll(list);
	}

	/** A set from a client: the panel or the topology host. */
	public synchronized void clientSet(String name, Object value) {
		ObserverHandler owner = owners.get(name);
		if (owner == null) {
			commit(Collections.singletonMap(name, value));
			return;
		}
		for (UnitOfWork unit : owner.owned) {
			if (unit.getNames().contains(name)) {
				StateChangeEvent event = new StateChangeEvent(unit.getId(), new RuntimeMessage(name, value));
				pending.add(() -> owner.observer.requested(event));
				break;
			}
		}
		drain();
	}

	/**
	 * A value the card reports. A debounced name is taken only once the card has reported the same
	 * value as many times in a row as its sampling size.
	 */
	public synchronized void cardChanged(String name, Object value) {
		int size = getSamplingSize(name);
		if (size > 1) {
			List<Object> last = samples.computeIfAbsent(name, n -> new ArrayList<>());
			last.add(value);
			if (last.size() > size) {
				last.remove(0);
			}
			if (last.size() < size || last.stream().anyMatch(sample -> !sample.equals(value))) {
				return;
			}
		}
		store.put(name, value);
		changed(Collections.singleton(name));
		drain();
	}

	private void commit(Map<String, ?> pairs) {
		Map<String, Object> cardWrites = new LinkedHashMap<>();
		Set<String> changedNames = new LinkedHashSet<>(pairs.keySet());
		pairs.forEach((name, value) -> {
			if (!owners.containsKey(name) && !name.endsWith(KeyUtils.INFO_SUFFIX)) {
				cardWrites.put(name, value);
				// the card reports no change for a value it already holds
				if (store.containsKey(name) && Objects.equals(store.get(name), value)) {
					changedNames.remove(name);
				}
			}
		});
		if (!cardWrites.isEmpty()) {
			RuntimeMessage message = new RuntimeMessage(cardWrites);
			for (TrackerDispatcherInterceptor interceptor : interceptors) {
				message = message == null ? null : interceptor.intercept(message);
			}
			if (message != null) {
				message.getAllParameters().forEach(card);
			}
		}
		store.putAll(pairs);
		changed(changedNames);
		drain();
	}

	private void changed(Collection<String> names) {
		Set<Interest> told = new LinkedHashSet<>();
		for (String name : names) {
			told.addAll(interests.getOrDefault(name, Collections.emptyList()));
		}
		for (Interest interest : told) {
			pending.add(() -> interest.handler.observer
					.updated(new StateChangeEvent(interest.unit.getId(), snapshot(interest.unit))));
		}
		for (String name : names) {
			Object value = store.get(name);
			for (BiConsumer<String, Object> client : clients) {
				pending.add(() -> client.accept(name, value));
			}
		}
	}

	private RuntimeMessage snapshot(UnitOfWork unit) {
		RuntimeMessage state = new RuntimeMessage();
		for (String name : unit.getNames()) {
			if (store.containsKey(name)) {
				state.addParameter(name, store.get(name));
			}
		}
		return state;
	}

	private void drain() {
		if (dispatching) {
			return;
		}
		dispatching = true;
		try {
			Runnable next;
			while ((next = pending.poll()) != null) {
				try {
					next.run();
				} catch (RuntimeException e) {
					log.error("[drain] an observer failed", e);
				}
			}
		} finally {
			dispatching = false;
		}
	}

	private static final class Interest {
		final ObserverHandler handler;
		final UnitOfWork unit;

		Interest(ObserverHandler handler, UnitOfWork unit) {
			this.handler = handler;
			this.unit = unit;
		}
	}

	private final class ObserverHandler implements StateHandler {
		final StateObserver observer;
		final Set<UnitOfWork> owned = new LinkedHashSet<>();
		final Set<UnitOfWork> interested = new LinkedHashSet<>();

		ObserverHandler(StateObserver observer) {
			this.observer = observer;
		}

		@Override
		public Object get(String name) {
			return StateTracker.this.get(name);
		}

		@Override
		public void set(RuntimeMessage message) {
			synchronized (StateTracker.this) {
				commit(message.getAllParameters());
			}
		}

		@Override
		public void requestOwnership(Collection<UnitOfWork> units, PushStrategyType pushStrategy) {
			units.forEach(this::requestOwnership);
		}

		@Override
		public void requestOwnership(UnitOfWork unit) {
			synchronized (StateTracker.this) {
				if (owned.add(unit)) {
					unit.getNames().forEach(name -> owners.putIfAbsent(name, this));
				}
			}
		}

		@Override
		public void addInterests(Collection<UnitOfWork> units) {
			synchronized (StateTracker.this) {
				for (UnitOfWork unit : units) {
					if (interested.add(unit)) {
						Interest interest = new Interest(this, unit);
						unit.getNames().forEach(
								name -> interests.computeIfAbsent(name, n -> new ArrayList<>()).add(interest));
						if (unit.getNames().stream().anyMatch(store::containsKey)) {
							pending.add(() -> observer.updated(new StateChangeEvent(unit.getId(), snapshot(unit))));
						}
					}
				}
				drain();
			}
		}
	}
}
