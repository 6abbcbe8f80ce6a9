/*
 * Carries the data needed to create a user, login fields and profile fields alike, and converts it
 * to and from a byte array. to_bytes writes eight length-prefixed strings through TestParser in a
 * fixed order, and from_bytes reads them back in that same order, so the two methods must change
 * together.
 */
package com.evnovo.backend.common;

import java.nio.ByteBuffer;

// user gen info class

public class GenInfo {
	public String username;
	public String password;
	public String ip;
	public String os;

	
	public String name;
	public String mail;
	public String country;
	public String profile;
	
	public GenInfo() {}

	public byte[] to_bytes() {
		// The buffer is sized exactly by strings_size; username "ab" with the other seven fields
		// null gives 6 + 7*4 = 34 bytes.
		ByteBuffer buf = ByteBuffer.allocate(TestParser.strings_size(username, password, ip, os, name, mail, country, profile));

		TestParser.put_string(buf, username);
		TestParser.put_string(buf, password);
		TestParser.put_string(buf, ip);
		TestParser.put_string(buf, os);
		
		TestParser.put_string(buf, name);
		TestParser.put_string(buf, mail);
		TestParser.put_string(buf, country);
		TestParser.put_string(buf, profile);

		return buf.array();
	}

	public static GenInfo from_bytes(byte[] _b) {
		GenInfo p = new GenInfo();
		ByteBuffer buf = ByteBuffer.wrap(_b);

		p.username = TestParser.get_string(buf);
		p.password = TestParser.get_string(buf);
		p.ip = TestParser.get_string(buf);
		p.os = TestParser.get_string(buf);
		
		p.name = TestParser.get_string(buf);
		p.mail = TestParser.get_string(buf);
		p.country = TestParser.get_string(buf);
		p.profile = TestParser.get_string(buf);

		return p;
	}

}
