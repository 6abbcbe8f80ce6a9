// Stand-in for evnovo's key-value store (com.evnovo.kvs.store), which can't be had: an entity's key, "kind:name" after its parent's path.
package com.evnovo.kvs.store;

import java.io.Serializable;

public class Key implements Serializable {
	private final String path;

	Key(Key parent, String kind, String name) {
		path = (parent == null ? "" : parent.path + "/") + kind + ":" + name;
	}

	public String get_path() {
		return path;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Key && path.equals(((Key) o).path);
	}

	@Override
	public int hashCode() {
		return path.hashCode();
	}
}
