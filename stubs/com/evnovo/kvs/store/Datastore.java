// Stand-in for evnovo's key-value store (com.evnovo.kvs.store), which can't be had: the entities of one instance,
// kept in memory and appended to a file under path/instance, which the next run reads back.
package com.evnovo.kvs.store;

import com.evnovo.kvs.store.query.Query;
import com.evnovo.kvs.store.query.QueryIterator;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Datastore {
	private final Map<Key, Entity> entities = new LinkedHashMap<>();
	private final KindConfigs kind_configs = new KindConfigs();
	private final DataOutputStream log;

	private Datastore(File file) throws IOException, ClassNotFoundException {
		file.getParentFile().mkdirs();
		if (file.exists()) {
			try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
				while (in.available() > 0) {
					byte[] record = new byte[in.readInt()];
					in.readFully(record);
					Entity e = (Entity) new ObjectInputStream(new ByteArrayInputStream(record)).readObject();
					entities.put(e.get_key(), e);
				}
			}
		}
		log = new DataOutputStream(new FileOutputStream(file, true));
	}

	public static Datastore instance(InstanceConfig cfg) {
		try {
			return new Datastore(new File(new File(cfg.path, String.valueOf(cfg.instance)), "entities"));
		} catch (IOException | ClassNotFoundException e) {
			throw new IllegalStateException("cannot open instance " + cfg.instance, e);
		}
	}

	public void insert(Entity e) {
		try {
			ByteArrayOutputStream record = new ByteArrayOutputStream();
			try (ObjectOutputStream out = new ObjectOutputStream(record)) {
				out.writeObject(e);
			}
			log.writeInt(record.size());
			record.writeTo(log);
			log.flush();
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
		entities.put(e.get_key(), e);
	}

	public Entity get(Key key) throws EntityNotFoundException {
		Entity e = entities.get(key);
		if (e == null) {
			throw new EntityNotFoundException(key);
		}
		return e;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public QueryIterator iterator(Query q) {
		List<Entity> found = new ArrayList<>();
		for (Entity e : entities.values()) {
			if (e.kind.equals(q.kind)) {
				found.add(e);
			}
		}
		if (q.sort_property != null) {
			Comparator<Entity> order = (a, b) -> ((Comparable) a.get_property(q.sort_property)).compareTo(b.get_property(q.sort_property));
			found.sort(q.sort_direction == 0 ? order : order.reversed());
		}
		return new QueryIterator(found.iterator());
	}

	public KindConfigs kind_configs() {
		return kind_configs;
	}

	public void close() {
		try {
			log.close();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
