// Stand-in for the outside card-service library, written from this project's calls.
package com.gv.card.service.commons.key;

/**
 * Builds a key name: the filter name, then ".index[n]" for each index, then ".token".
 */
public final class KeyWorker {

	private final StringBuilder name;

	private KeyWorker(String filterName) {
		name = new StringBuilder(filterName);
	}

	public static KeyWorker filter(Filter filter, Object scope) {
		return new KeyWorker(filter.filterName());
	}

	public KeyWorker index(Index index, int number) {
		name.append('.').append(index.indexName()).append('[').append(number).append(']');
		return this;
	}

	public Key token(Token token) {
		return new NamedKey(name + "." + token.tokenName());
	}

	private static final class NamedKey implements Key {
		private final String name;

		NamedKey(String name) {
			this.name = name;
		}

		@Override
		public String name() {
			return name;
		}

		@Override
		public String info() {
			return KeyUtils.getInfoKey(name);
		}

		@Override
		public boolean equals(Object other) {
			return other instanceof NamedKey && ((NamedKey) other).name.equals(name);
		}

		@Override
		public int hashCode() {
			return name.hashCode();
		}

		@Override
		public String toString() {
			return name;
		}
	}
}
