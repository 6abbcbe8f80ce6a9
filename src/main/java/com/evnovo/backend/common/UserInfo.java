/*
 * Represents a stored user account with two timestamps and moves it between a byte array, a store
 * entity and the object itself. to_bytes and from_bytes share one field order, four TestParser
 * strings followed by two longs, so they must change together.
 */
package com.evnovo.backend.common;

import com.evnovo.backend.db.DbPlayers;
import com.evnovo.kvs.store.Entity;

import java.nio.ByteBuffer;

public class UserInfo {
	public String username;
	public String password;
	public String ip;
	public String os;
	public long created;
	public long last_login;
		
	public UserInfo() {}

	public byte[] to_bytes() {
		// The two longs add 16 bytes, so main's user with only username "dsa" needs 7 + 3*4 + 16 =
		// 35 bytes.
		ByteBuffer buf = ByteBuffer.allocate(TestParser.strings_size(username, password, ip, os) + 2 * Long.BYTES);

		TestParser.put_string(buf, username);
		TestParser.put_string(buf, password);
		TestParser.put_string(buf, ip);
		TestParser.put_string(buf, os);
		
		buf.putLong(created);
		buf.putLong(last_login);

		return buf.array();
	}

	public static UserInfo from_bytes(byte[] _b) {
		UserInfo p = new UserInfo();
		ByteBuffer buf = ByteBuffer.wrap(_b);

		p.username = TestParser.get_string(buf);
		p.password = TestParser.get_string(buf);
		p.ip = TestParser.get_string(buf);
		p.os = TestParser.get_string(buf);
		
		p.created = buf.getLong();
		p.last_login = buf.getLong();

		return p;
	}
	
	public static void main(String[] args) {
		UserInfo p0 = new UserInfo();
		p0.username = "dsa";

		UserInfo p1 = UserInfo.from_bytes(p0.to_bytes());

		System.out.println(""+p1.username);
		
	}
	
	public static UserInfo from_entity(Entity e) {
		UserInfo s = new UserInfo();
		s.username = (String)e.get_property(DbPlayers.PROP_USERNAME);
		s.password = (String)e.get_property(DbPlayers.PROP_PASSWORD);
		s.ip = (String)e.get_property(DbPlayers.PROP_IP);
		s.os = (String)e.get_property(DbPlayers.PROP_OS);
		// These casts expect the timestamps to be stored as Long, which is how DbPlayers.add_user
		// stores them.
		s.created = (Long)e.get_property(DbPlayers.PROP_CREATED);
		s.last_login = (Long)e.get_property(DbPlayers.PROP_LAST_LOGIN);
		
		return s;
	}
}
