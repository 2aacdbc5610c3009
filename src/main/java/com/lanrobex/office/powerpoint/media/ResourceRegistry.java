package com.lanrobex.office.powerpoint.media;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The id sources of one presentation, each under its own key.
 */
public class ResourceRegistry {

	public static final class Key implements Serializable {
		private static final long serialVersionUID = 1L;

		private final String owner;
		private final String name;

		private Key(String owner, String name) {
			this.owner = owner;
			this.name = name;
		}

		public static Key create(Class<?> owner, String name) {
			return new Key(owner.getName(), name);
		}

		@Override
		public boolean equals(Object obj) {
			if (!(obj instanceof Key))
				return false;
			Key other = (Key) obj;
			return owner.equals(other.owner) && name.equals(other.name);
		}

		@Override
		public int hashCode() {
			return 31 * owner.hashCode() + name.hashCode();
		}

		@Override
		public String toString() {
			return name;
		}
	}

	/**
	 * Gives out the ids of one key: numbers counting up from the first value, or ids named by the
	 * caller, the same name always giving an equal id.
	 */
	public static class Value {
		private Key key;
		private long next;

		public Value(long first) {
			this.next = first;
		}

		public synchronized ImageId nextId() {
			return new ImageId(key, String.valueOf(next++));
		}

		public ImageId idFor(String name) {
			return new ImageId(key, name);
		}
	}

	private final Map<Key, Value> values = new ConcurrentHashMap<Key, Value>();

	public void register(Key key, Value value) {
		value.key = key;
		values.put(key, value);
	}

	/**
	 * Returns null for a key that was never registered.
	 */
	public Value get(Key key) {
		return values.get(key);
	}
}
