// Stand-in for evnovo's key-value store (com.evnovo.kvs.store), which can't be had: a kind, a key and named property values.
package com.evnovo.kvs.store;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class Entity implements Serializable {
	final String kind;
	private final Key key;
	private final Map<String, PropertyValue> properties = new LinkedHashMap<>();

	public Entity(String kind, String name) {
		this(kind, name, null);
	}

	public Entity(String kind, String name, Key parent) {
		this.kind = kind;
		key = new Key(parent, kind, name);
	}

	public void set_property(String name, Object value) {
		properties.put(name, new PropertyValue(value));
	}

	public Object get_property(String name) {
		PropertyValue v = properties.get(name);
		return v == null ? null : v.get_value();
	}

	public Map<String, PropertyValue> get_properties() {
		return properties;
	}

	public Key get_key() {
		return key;
	}
}
