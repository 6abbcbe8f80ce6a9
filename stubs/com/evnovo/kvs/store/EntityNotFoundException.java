// Stand-in for evnovo's key-value store (com.evnovo.kvs.store), which can't be had.
package com.evnovo.kvs.store;

public class EntityNotFoundException extends Exception {
	EntityNotFoundException(Key key) {
		super("entity not found: " + key.get_path());
	}
}
