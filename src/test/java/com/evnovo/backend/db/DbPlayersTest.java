/*
 * Tests the shared DbPlayers instance from get_instance by adding users, players, avatars and
 * entities, then reading them back through the same instance. All tests write to that one
 * instance, so the checks use anyMatch, size comparisons and ">" rather than fixed counts.
 * mains_print also runs the main methods of UserInfo, Test_DbPlayers and RandomEntity with
 * System.out captured, and checks what they print and that they add users.
 */
package com.evnovo.backend.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.evnovo.backend.common.PlayerInfo;
import com.evnovo.backend.common.UserInfo;
import com.evnovo.kvs.store.Entity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import org.junit.Test;

public class DbPlayersTest {
	DbPlayers db = DbPlayers.get_instance();

	@Test
	public void added_user_comes_back() {
		long before = System.currentTimeMillis();
		// The nanoTime suffix keeps this alias apart from any alias added by other tests or
		// earlier runs.
		String alias = "db_user" + System.nanoTime();
		db.add_user(alias, "pw", "127.0.0.1", "Linux", "Ann", "ann@mail.example", "DE", "text");
		UserInfo u = UserInfo.from_entity(db.get_user(alias));
		assertEquals("pw", u.password);
		assertEquals("127.0.0.1", u.ip);
		assertEquals("Linux", u.os);
		assertTrue(u.created >= before && u.created <= System.currentTimeMillis());
		// A freshly added user is expected to have last_login equal to created.
		assertEquals(u.created, u.last_login);
		assertTrue(db.get_users().stream().anyMatch(s -> s.username.equals(alias) && s.os.equals("Linux") && s.created == u.created));
		// An alias that was never added gives null rather than an exception.
		assertNull(db.get_user("nobody"));
	}

	@Test
	public void players_of_every_user_sorted_by_country() {
		db.add_user("db_us", "pw", "ip", "Linux", "Us", "mail", "US", "text");
		db.add_user("db_de", "pw", "ip", "Linux", "De", "mail", "DE", "text");
		ArrayList<PlayerInfo> players = db.get_players();
		// get_players is expected to hold one entry per user, so the two sizes match.
		assertEquals(db.get_users().size(), players.size());
		assertTrue(players.stream().anyMatch(p -> "Us".equals(p.name) && "US".equals(p.country)));
		// Each neighbouring pair must be in ascending order; for example, "DE" followed by "US"
		// passes because compareTo gives a negative number.
		for (int i = 1; i < players.size(); i++) {
			assertTrue(players.get(i - 1).country.compareTo(players.get(i).country) <= 0);
		}
	}

	@Test
	public void edited_player_info() {
		db.add_user("db_edit", "pw", "ip", "Linux", "Old", "old@mail.example", "US", "old");
		db.edit_player_info("db_edit", "Bob", "bob@mail.example", "RU", "new");
		PlayerInfo p = db.get_PlayerInfo("db_edit");
		assertEquals("Bob", p.name);
		assertEquals("bob@mail.example", p.mail);
		assertEquals("RU", p.country);
		assertEquals("new", p.profile);
		assertNull(db.get_PlayerInfo("nobody"));
		assertNull(db.get_player_info_entity("nobody"));
	}

	@Test
	public void avatar() {
		byte[] avatar = {1, 2, 3};
		// No test adds the exact alias "db_user", so this relies on add_avatar storing bytes for
		// an alias that add_user never saw.
		db.add_avatar("db_user", avatar);
		assertArrayEquals(avatar, db.get_avatar("db_user"));
		assertNull(db.get_avatar("nobody"));
	}

	@Test
	public void random_person_entity_found_by_its_key() throws Exception {
		RandomEntity r = new RandomEntity();
		Entity e = r.rand_entity(r.rand_kind());
		db.add_person_entity(e);
		assertEquals(e.get_properties(), db.datastore.get(e.get_key()).get_properties());
	}

	@Test
	public void random_values_by_type_code() {
		RandomEntity r = new RandomEntity();
		// Index code - 1 maps codes 1 to 8 onto these classes; for example, code 3 reads types[2]
		// and expects Integer.
		Class<?>[] types = {Byte.class, Short.class, Integer.class, Long.class, Float.class, Double.class, String.class, byte[].class};
		for (int code = 1; code <= 8; code++) {
			assertEquals(types[code - 1], r.rand_value(code).getClass());
		}
		// Codes 0 and 9 lie just outside the range 1 to 8.
		assertThrows(RuntimeException.class, () -> r.rand_value(0));
		assertThrows(RuntimeException.class, () -> r.rand_value(9));
	}

	@Test
	public void mains_print() {
		int users = db.get_users().size();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush makes each println reach the buffer at once.
		System.setOut(new PrintStream(printed, true));
		try {
			UserInfo.main(null);
			assertEquals("dsa", printed.toString().trim());
			// Clears the buffer so the line count below covers only the output of the other two
			// mains.
			printed.reset();
			Test_DbPlayers.main(null);
			RandomEntity.main(null);
		} finally {
			// Restoring in finally keeps a failed assertion from leaving System.out redirected for
			// later tests.
			System.setOut(out);
		}
		assertTrue(db.get_users().size() > users);
		// Requires at least two printed lines for every user now stored.
		assertTrue(printed.toString().split("\n").length >= 2 * db.get_users().size());
	}
}
