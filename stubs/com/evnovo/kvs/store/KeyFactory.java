// Stand-in for evnovo's key-value store (com.evnovo.kvs.store), which can't be had.
package com.evnovo.kvs.store;

public class KeyFactory {
	public static Key create_key(String kind, String name) {
		return new Key(null, kind, name);
	}
}
