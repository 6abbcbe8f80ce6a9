// Stand-in for evnovo's key-value store (com.evnovo.kvs.store), which can't be had: the indexes declared for kinds.
package com.evnovo.kvs.store;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class KindConfigs {
	private final Map<String, DeclaredIndex> indexes = new HashMap<>();

	public void add_declared_index(DeclaredIndex index) {
		indexes.put(index.kind, index);
	}

	public DeclaredIndex get_declared_index(String kind) {
		return indexes.get(kind);
	}

	public static class DeclaredIndex {
		public String kind;
		public boolean auto;
		public DeclaredIndexProperty[] properties;

		public void print() {
			StringBuilder s = new StringBuilder("index " + kind + " auto=" + auto);
			for (DeclaredIndexProperty p : properties) {
				s.append(" ").append(Arrays.toString(p.properties)).append(" sort ").append(Arrays.toString(p.sort));
			}
			System.out.println(s);
		}
	}

	public static class DeclaredIndexProperty {
		public final String[] properties;
		public final int[] sort;

		public DeclaredIndexProperty(String[] properties, int[] sort) {
			this.properties = properties;
			this.sort = sort;
		}
	}
}
