// Stand-in for evnovo's key-value store (com.evnovo.kvs.store), which can't be had: walks a query's result.
package com.evnovo.kvs.store.query;

import com.evnovo.kvs.store.Entity;

import java.util.Iterator;

public class QueryIterator {
	private final Iterator<Entity> it;

	public QueryIterator(Iterator<Entity> it) {
		this.it = it;
	}

	public boolean has_next() {
		return it.hasNext();
	}

	public Entity next() {
		return it.next();
	}
}
