// Stand-in for evnovo's key-value store (com.evnovo.kvs.store), which can't be had: where one instance keeps its data.
package com.evnovo.kvs.store;

public class InstanceConfig {
	final String path;
	final int instance;

	public InstanceConfig(String path, int instance) {
		this.path = path;
		this.instance = instance;
	}
}
