/*
 * Holds a username and password for a user lookup and serializes them as two length-prefixed
 * strings via TestParser.
 */
package com.evnovo.backend.common;

import java.nio.ByteBuffer;

// simple data class

public class GetUserInfo {
	public String username;
	public String password;
	
	public GetUserInfo() {}

	public byte[] to_bytes() {
		// The buffer is a fixed 200 bytes, so the returned array keeps trailing zero bytes, which
		// from_bytes never reads.
		ByteBuffer buf = ByteBuffer.allocate(200);

		TestParser.put_string(buf, username);
		TestParser.put_string(buf, password);

		return buf.array();
	}

	public static GetUserInfo from_bytes(byte[] _b) {
		GetUserInfo p = new GetUserInfo();
		ByteBuffer buf = ByteBuffer.wrap(_b);

		p.username = TestParser.get_string(buf);
		p.password = TestParser.get_string(buf);

		return p;
	}
}
