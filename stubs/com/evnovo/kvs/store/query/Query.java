// Stand-in for evnovo's key-value store (com.evnovo.kvs.store), which can't be had: a query for the entities of one kind.
package com.evnovo.kvs.store.query;

public class Query {
	public final String kind;
	public String sort_property;
	public int sort_direction;

	public Query(String kind) {
		this.kind = kind;
	}

	// direction 0 ascending, else descending
	public Query set_sort(String property, int direction) {
		sort_property = property;
		sort_direction = direction;
		return this;
	}
}
