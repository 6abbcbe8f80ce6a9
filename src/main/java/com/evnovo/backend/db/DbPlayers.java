/*
 * Stores user accounts, player profiles and avatars in a key-value datastore, each keyed by the
 * user's alias under its own entity kind. One shared instance opens the store from a fixed path
 * and instance id, and its constructor declares a country index on player info before any query
 * runs. add_user writes a user entity and a player-info entity together. The getters turn entities
 * into UserInfo or PlayerInfo objects and return null or an empty list when nothing matches.
 */
package com.evnovo.backend.db;

import com.evnovo.backend.common.PlayerInfo;
import com.evnovo.backend.common.UserInfo;
import com.evnovo.kvs.store.Datastore;
import com.evnovo.kvs.store.Entity;
import com.evnovo.kvs.store.EntityNotFoundException;
import com.evnovo.kvs.store.InstanceConfig;
import com.evnovo.kvs.store.Key;
import com.evnovo.kvs.store.KeyFactory;
import com.evnovo.kvs.store.KindConfigs;
import com.evnovo.kvs.store.query.Query;
import com.evnovo.kvs.store.query.QueryIterator;

import java.util.ArrayList;
import java.util.Date;

public class DbPlayers {
		
	public static final String ENTITY_USER = "e_user";
	
	public static final String ENTITY_PLAYER_INFO = "e_player_info";
	public static final String ENTITY_AVATAR = "e_avatar";
	public static final String PROP_AVATAR = "avatar";
	
	public static final String PROP_TIME = "time";
	public static final String PROP_NOTE = "note";
	public static final String PROP_TIMESTAMP = "ban_ts";
		
	public static final String PROP_USERNAME = "username";
	public static final String PROP_PASSWORD = "password";
	public static final String PROP_IP = "ip";
	public static final String PROP_OS = "os";
	
	public static final String PROP_CREATED = "acreated_ts";
	public static final String PROP_LAST_LOGIN = "lastl_ts";

	public static final String PROP_REAL_NAME = "real_name";
	public static final String PROP_COUNTRY = "country";
	public static final String PROP_PICTURE = "picture";
	public static final String PROP_MAIL = "mail";
	public static final String PROP_PROFILE = "profile";
	
	public final static String PROP_NAME_ID = "NAME_ID";
		
	// base path for data
	private static final String PATH = "g:/data/";
	
	// instance id.
	private final static int DB_INSTANCE = 501;
	
	/**
	 * Field initializers run in textual order, so cfg exists before datastore is opened, and both
	 * exist before the constructor adds the index.
	 */
	InstanceConfig cfg = new InstanceConfig(PATH, DB_INSTANCE);
	
	public Datastore datastore = Datastore.instance(cfg);
		
	private static DbPlayers instance = null;
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static DbPlayers get_instance() {
		if (instance == null) {
			instance = new DbPlayers();
		}
		return instance; 
	}
 
	private DbPlayers() {
		add_pinfo_index();
	}

	// false, and nothing stored, when the alias is taken
	public boolean add_user(String alias, String password, String ip, String os, String real_name
			, String mail, String country, String profile) {
		// Any successful get means the alias is taken; only EntityNotFoundException lets the
		// method go on to create the entities.
		try {
			datastore.get(KeyFactory.create_key(ENTITY_USER, alias));
			return false;
		} catch (EntityNotFoundException ex) {}
				
		// One time value fills both created and last_login, so a new user's two timestamps are
		// equal.
		Date now = new Date();

		Entity e = new Entity(ENTITY_USER, alias);
		e.set_property(PROP_USERNAME, alias);
		e.set_property(PROP_PASSWORD, password);
		e.set_property(PROP_IP, ip);
		e.set_property(PROP_OS, os);
		e.set_property(PROP_CREATED, now.getTime());
		e.set_property(PROP_LAST_LOGIN, now.getTime());
		
		Entity pinfo = new Entity(ENTITY_PLAYER_INFO, alias);
		pinfo.set_property(PROP_REAL_NAME, real_name);
		pinfo.set_property(PROP_MAIL, mail);
		pinfo.set_property(PROP_COUNTRY, country);
		pinfo.set_property(PROP_PROFILE, profile);
		
		// The user entity is inserted before the player info, which uses the same alias as its key
		// name; that shared key is how get_PlayerInfo finds it.
		datastore.insert(e);
		datastore.insert(pinfo);
		return true;
	}
	
	public void add_avatar(String alias, byte[] avatar) {
		Entity e = new Entity(ENTITY_AVATAR, alias);
		e.set_property(PROP_AVATAR, avatar);
		datastore.insert(e);
	}
	
	/**
	 * Returns null when no avatar entity exists for the alias.
	 */
	public byte[] get_avatar(String alias) {
		Entity e = get_avatar_entity(alias);
		if (e != null) {
			return (byte[])e.get_property(DbPlayers.PROP_AVATAR);
		}
		return null;
	}
	
	public Entity get_avatar_entity(String alias) {
		Entity e = null;
		Key k = KeyFactory.create_key(ENTITY_AVATAR, alias);
		try {
			e = datastore.get(k);
		} catch (EntityNotFoundException ex) {}
		return e;
	}
	
	/**
	 * Does nothing for an unknown alias; otherwise it sets all four profile fields to the given
	 * values and writes the entity back with insert.
	 */
	public void edit_player_info(String alias, String real_name, String mail, String country, String profile) {
		Entity pinfo = get_player_info_entity(alias);
		
		if (pinfo != null) {
			pinfo.set_property(PROP_REAL_NAME, real_name);
			pinfo.set_property(PROP_MAIL, mail);
			pinfo.set_property(PROP_COUNTRY, country);
			pinfo.set_property(PROP_PROFILE, profile);
			
			datastore.insert(pinfo);
		}
	}
	
	public void add_person_entity(Entity e) {
		datastore.insert(e);
	}

	/**
	 * A missing user prints a stack trace and yields null, so callers receive null rather than an
	 * exception.
	 */
	public Entity get_user(String id) {
		Entity e = null;
		Key k = KeyFactory.create_key(ENTITY_USER, id);
		try {
			e = datastore.get(k);
		} catch (EntityNotFoundException ex) {
			ex.printStackTrace();
		}
		return e;
	}
	
	public Entity get_player_info_entity(String id) {
		Entity p = null;
		Key k = KeyFactory.create_key(ENTITY_PLAYER_INFO, id);
		try {
			p = datastore.get(k);
		} catch (EntityNotFoundException ex) {}
		return p;
	}
	
	/**
	 * Reads the same entity as get_player_info_entity but copies its four string properties into a
	 * PlayerInfo; returns null when the alias has no player info.
	 */
	public PlayerInfo get_PlayerInfo(String id) {
		PlayerInfo p = null;
		Entity pe = null;
		Key k = KeyFactory.create_key(ENTITY_PLAYER_INFO, id);
		try {
			pe = datastore.get(k);
			
			String real_name = (String)pe.get_property(DbPlayers.PROP_REAL_NAME);
			String country = (String)pe.get_property(DbPlayers.PROP_COUNTRY);
			String profile = (String)pe.get_property(DbPlayers.PROP_PROFILE);
			String mail = (String)pe.get_property(DbPlayers.PROP_MAIL);
			
			p = new PlayerInfo();
			p.name = real_name;
			p.country = country;
			p.mail = mail;
			p.profile = profile;
			
		} catch (EntityNotFoundException ex) {}
		return p;
	}
	
	/**
	 * Scans every e_user entity through a query iterator and copies each one into a UserInfo,
	 * password included.
	 */
	public ArrayList<UserInfo> get_users() {
		
		ArrayList<UserInfo> users = new ArrayList<>();
		Query q = new Query(ENTITY_USER);
		QueryIterator it = datastore.iterator(q);
        while (it.has_next()) {
            Entity me = it.next();
            
            UserInfo s = new UserInfo();
            s.username = (String)me.get_property(PROP_USERNAME);
    		s.password = (String)me.get_property(PROP_PASSWORD);
    		s.ip = (String)me.get_property(PROP_IP);
    		s.os = (String)me.get_property(PROP_OS);
    		// Unboxing requires both timestamps to be stored as Long.
    		s.created = (Long)me.get_property(PROP_CREATED);
    		s.last_login = (Long)me.get_property(PROP_LAST_LOGIN);
    		
            users.add(s);
	    }
		
		return users;
	}
	
	public ArrayList<PlayerInfo> get_players() {
		
		ArrayList<PlayerInfo> persons = new ArrayList<>();
		// Sorts by country with sort code 0, matching the index declared in add_pinfo_index.
		Query q = new Query(ENTITY_PLAYER_INFO).set_sort(PROP_COUNTRY, 0);
		QueryIterator it = datastore.iterator(q);
        while (it.has_next()) {
            Entity pe = it.next();
            
            PlayerInfo p = new PlayerInfo();
            p.name = (String)pe.get_property(PROP_REAL_NAME);
    		p.country = (String)pe.get_property(PROP_COUNTRY);
    		p.mail = (String)pe.get_property(PROP_MAIL);
    		p.profile = (String)pe.get_property(PROP_PROFILE);
            
            persons.add(p);
        }
		
		return persons;
	}
	
	/* manual add index */
	private void add_pinfo_index() {
		// Declares a non-automatic index on player info over the country property with sort code
		// 0, the same property and code that get_players sorts by.
		KindConfigs.DeclaredIndex index = new KindConfigs.DeclaredIndex();
		index.kind = DbPlayers.ENTITY_PLAYER_INFO;
		index.auto = false;
		
		index.properties = new KindConfigs.DeclaredIndexProperty[1];
		String[] properties = {DbPlayers.PROP_COUNTRY};
		int[] sort = {0};
		index.properties[0] = new KindConfigs.DeclaredIndexProperty(properties, sort);
		
		datastore.kind_configs().add_declared_index(index);
		
		// Prints the declared index back from the kind configs after adding it.
		datastore.kind_configs().get_declared_index(index.kind).print();
	}
}
