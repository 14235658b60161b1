// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.tracker.api.state;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * A named group of parameter names. A unit built from an id alone holds that one name.
 */
public class UnitOfWork {

	private final String id;
	private final List<String> names;

	public UnitOfWork(String id) {
		this(id, Collections.singletonList(id));
	}

	public UnitOfWork(String id, Collection<String> names) {
		this.id = id;
		this.names = List.copyOf(names);
	}

	public String getId() {
		return id;
	}

	public List<String> getNames() {
		return names;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof UnitOfWork && ((UnitOfWork) other).id.equals(id)
				&& ((UnitOfWork) other).names.equals(names);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, names);
	}

	@Override
	public String toString() {
		return id + names;
	}
}
