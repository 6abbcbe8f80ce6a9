// Stand-in for evnovo's key-value store (com.evnovo.kvs.store), which can't be had.
package com.evnovo.kvs.store;

import java.io.Serializable;

public class PropertyValue implements Serializable {
	private final Object value;

	PropertyValue(Object value) {
		this.value = value;
	}

	public Object get_value() {
		return value;
	}
}
