/*
 * Encodes and decodes strings in a ByteBuffer as a four-byte length followed by UTF-8 bytes, with
 * a length of -1 standing for null.
 */
package com.evnovo.backend.common;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class TestParser {

	public static void put_string(ByteBuffer b, String u) {
		try {
			if (u == null) {
				put_bytes(b, null);
			} else {
				put_bytes(b, u.getBytes("UTF8"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	// bytes that put_string writes for these strings
	public static int strings_size(String... strings) {
		int size = 0;
		for (String s : strings) {
			// Each string takes four length bytes plus its UTF-8 length, so "dsa" gives 7 and null
			// gives 4.
			size += 4 + (s == null ? 0 : s.getBytes(StandardCharsets.UTF_8).length);
		}
		return size;
	}

	public static void put_bytes(ByteBuffer b, byte[] data) {
		if (data == null) {
			b.putInt(-1);
		} else {
			b.putInt(data.length);
			b.put(data);
		}
	}

	public static byte[] get_bytes(ByteBuffer b) {
		int count = b.getInt();
		// Any negative count, not just -1, decodes as null, and a count larger than the bytes left
		// makes get throw BufferUnderflowException.
		if (count >= 0) {
			byte[] data = new byte[count];
			b.get(data);
			return data;
		}
		return null;
	}

	public static String get_string(ByteBuffer b) {
		try {
			byte[] u8 = get_bytes(b);
			if (u8 == null) {
				return null;
			}

			return new String(u8, "UTF8");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return null;
	}
}
