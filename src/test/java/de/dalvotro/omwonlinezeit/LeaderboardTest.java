/*
 * Checks that the leaderboard ranks stored times in descending order, cuts them to ten, and only
 * picks up new times after the next update. It also checks the German and English layouts and the
 * permission check for players.
 */
package de.dalvotro.omwonlinezeit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LeaderboardTest extends ServerTest {

	@Test
	void ranksTheTopTenAndFollowsUpdates() throws Exception {
		String data = "alice: 7200\nbob: 90061\ncarol: 30\ndave: 29\n";
		// p1 to p8 bring the total to twelve players, so with alice, bob, carol and dave ahead, p8
		// down to p3 fill places 5 to 10, and p2 and p1 drop out.
		for(int i = 1; i <= 8; i++) data += "p" + i + ": " + i + "\n";
		write("data.yml", data);
		start();
		server.tick(33);
		String out = console("online rangliste");
		assertTrue(out.startsWith("Rangliste der Onlinezeiten\n1 | bob - 25 Stunde(n) | 1 Minute(n) | 1 Sekunde(n)\n"
				+ "2 | alice - 2 Stunde(n) | 0 Minute(n) | 0 Sekunde(n)\n3 | carol - 0 Stunde(n) | 0 Minute(n) | 30 Sekunde(n)\n4 | dave"), out);
		// The headline plus ten ranked lines.
		assertEquals(11, out.split("\n").length, out);
		assertTrue(out.endsWith("10 | p3 - 0 Stunde(n) | 0 Minute(n) | 3 Sekunde(n)\n"), out);

		join("dave", null);
		// dave gains about two seconds, passing carol's 30, but the board still shows carol third
		// until the next update.
		Thread.sleep(2200);
		assertTrue(console("online rangliste").contains("3 | carol"));
		// Advancing the ticks lets the leaderboard update run again, so dave moves above carol.
		server.tick(600000);
		edit("english: false", "english: true");
		console("online neuladen");
		out = console("online leaderboard");
		assertTrue(out.startsWith("Leaderboard\n1 | bob - 25 Hour(s) | 1 Minute(s) | 1 Second(s)\n"), out);
		assertTrue(out.contains("3 | dave - 0 Hour(s) | 0 Minute(s) | 3"), out);
		assertTrue(out.contains("4 | carol - 0 Hour(s) | 0 Minute(s) | 30 Second(s)"), out);
	}

	@Test
	void needsPermission() throws Exception {
		start();
		assertTrue(run(join("alice", null), "online rangliste").contains("Du bist nicht berechtigt"));
	}
}
