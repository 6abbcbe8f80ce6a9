/*
 * Generates random entity kinds, properties and entities for exercising the store. rand_kind
 * builds a kind with random property names and type codes, rand_value turns each type code into a
 * matching boxed value, and rand_entity combines them into an Entity named by random_name. A
 * shared Random drives every choice.
 */
package com.evnovo.backend.db;

import com.evnovo.kvs.store.Entity;
import com.evnovo.kvs.store.Key;
import com.evnovo.kvs.store.PropertyValue;

import java.util.Random;

public class RandomEntity {

	Random rand = new Random();
	
	// type codes: 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double, 7 string, 8 byte array
	public int[] types = {
			1, 2
			, 3, 4
			, 5, 6
			, 7
			, 8
		};
	
	public final static int MAX_BYTE_ARRAY_SIZE = 20;
	public final static int MAX_NAME_LEN = 5;
	public final static int MAX_N_PROPERTIES = 3;
	
	public RandomEntity() {}
		
	/**
	 * Sets one property per declared RProperty, each with a fresh value of that property's type
	 * code.
	 */
	public Entity rand_entity(RKind k) {
		Entity e = new Entity(k.kind, random_name());
		
		for (int i=0; i < k.properties.length; i++) {
			RProperty prop = k.properties[i];
			e.set_property(prop.name, rand_value(prop.type));
		}
			
		return e;
	}
	
	public Entity rand_entity(Key k, RKind kind) {
		Entity e = new Entity(kind.kind, random_name(), k);
		
		for (int i=0; i < kind.properties.length; i++) {
			RProperty prop = kind.properties[i];
			e.set_property(prop.name, rand_value(prop.type));
		}
			
		return e;
	}
	
	
	public RKind rand_kind() {
		
		// nextInt excludes its bound, so a kind gets 0 to 2 properties and may have none.
		int prop_count = rand.nextInt(MAX_N_PROPERTIES);
		
		RProperty[] properties = new RProperty[prop_count];
		for (int i=0; i < prop_count; i++) {
			properties[i] = rand_property();
		}
		
		RKind kind = new RKind();
		kind.properties = properties;
		kind.kind = random_name();
		
		return kind;
	}
	
	public RKind[] rand_kind(int count) {
		RKind[] arr = new RKind[count];
		for (int i=0; i < count; i++) {
			arr[i] = rand_kind();
		}
		return arr;
	}
	
	// random property
	public RProperty rand_property() {
		RProperty p = new RProperty();
		p.name = random_name();
		p.type = random_type();
		return p;
	}
	
	// random type
	public int random_type() {
		int r = rand.nextInt(types.length);
		
		return types[r];
	}

	// random name
	public String random_name() {
		StringBuffer str = new StringBuffer();
		
		// The length is 1 to 5, and each character is 'A' plus 0..25; for example, r = 2 gives
		// 'C'.
		int len = rand.nextInt(MAX_NAME_LEN) + 1;
		
		for (int i=0; i < len; i++) {
			int r = rand.nextInt(26);
			char c = (char)('A'+r);
			str.append(c);
		}
		
		return str.toString();
	}

	// rand value
	public Object rand_value(int type) {
		
		Object o = null;
		
		if (type == 1) {
			// nextInt(256) gives 0..255, which is shifted to the full byte range -128..127.
			o = (byte)(rand.nextInt(256) - 128);
		}
		
		if (type == 2) {
			// 0xFFFE bounds the draw at 0..65533, and subtracting 0x7FFF yields -32767..32766.
			o = (short)(rand.nextInt(0xFFFE) - 0x7FFF);
		}
		
		if (type == 3) {
			o = rand.nextInt();
		}
		
		if (type == 4) {
			o = rand.nextLong();
		}
		
		if (type == 5) {
			o = rand.nextFloat();
		}
		
		if (type == 6) {
			o = rand.nextDouble();
		}
		
		if (type == 7) {
			o = random_name();
		}
		
		if (type == 8) {
			// Produces a zero-filled array of 0 to 19 bytes.
			o = new byte[rand.nextInt(MAX_BYTE_ARRAY_SIZE)];
		}
		
		// Only codes 1 to 8 set o, so any other code throws.
		if (o == null) {
			throw new RuntimeException("(o == null), type: "+type);
		}
		
		return o;
	}
	
	
	/**
	 * Builds one random kind and entity and prints its properties; a kind with zero properties
	 * prints nothing.
	 */
	public static void main(String[] args) {
		RandomEntity r = new RandomEntity();
		RKind kind = r.rand_kind();
		Entity e = r.rand_entity(kind);
		
		java.util.function.BiConsumer<String, PropertyValue> b = (k,v)  -> {
		    System.out.println("me.getKey(): "+k);
		    System.out.println("me.getValue(): "+v.get_value());
		};
		e.get_properties().forEach(b);
		
	}
	
	/**
	 * Describes a random kind: its name and the properties each of its entities gets.
	 */
	public static class RKind {
		public String kind;
		public RProperty[] properties;
	}
	
	public static class RProperty {
		public String name;
		public int type;
	}
}
