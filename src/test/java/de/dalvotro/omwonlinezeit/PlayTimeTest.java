/*
 * Checks the per-second counting, its persistence across a restart, the placeholders and
 * permissions of /online zeit, and the exceptions for ignored and AFK players.
 */
package de.dalvotro.omwonlinezeit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class PlayTimeTest extends ServerTest {

	@Test
	void countsOnlineSecondsAndKeepsThemAcrossARestart() throws Exception {
		start();
		Player alice = join("alice", null, "omwonlinezeit.zeit");
		// 2.5 seconds give 2 or 3 counted seconds, depending on where the timer's one-second phase
		// falls.
		Thread.sleep(2500);
		String out = run(alice, "online zeit");
		Matcher m = Pattern.compile("Deine Spielzeit \\| 0 Stunde\\(n\\) \\| 0 Minute\\(n\\) \\| (\\d) Sekunde\\(n\\)").matcher(out);
		assertTrue(m.find(), out);
		int seconds = Integer.parseInt(m.group(1));
		assertTrue(seconds >= 2 && seconds <= 3, out);

		server.quit("alice");
		// Waiting after the quit lets any timer run in progress finish, so the saved count is
		// final.
		Thread.sleep(1100);
		restart();
		// Keys are lowercase names; the restart saved the data and read it back.
		assertEquals(seconds, plugin().getData().get("alice"));
	}

	@Test
	void ownTimeFillsThePlaceholders() throws Exception {
		write("data.yml", "alice: 90061\n");
		start();
		// Every placeholder in one message; 90061 seconds gives "90061 1501 25 1 1 1 1".
		edit("onlinezeitnachricht: Deine Spielzeit | &th Stunde(n) | &m Minute(n) | &s Sekunde(n)", "onlinezeitnachricht: '&ts &tm &th &d &h &m &s'");
		edit("Meldungsfarbe: '&6'", "Meldungsfarbe: '&b'");
		console("online neuladen");
		// zeitignorieren keeps alice's stored time fixed at 90061 while the test runs.
		Player alice = join("alice", null, "omwonlinezeit.zeit", "omwonlinezeit.zeitignorieren");
		run(alice, "online zeit");
		// The raw message list is checked because run drops colour codes.
		assertTrue(alice.getMessages().contains("\u00A76\u00A7b90061 1501 25 1 1 1 1"), alice.getMessages().toString());

		edit("english: false", "english: true");
		console("online neuladen");
		assertTrue(run(alice, "online time").contains("You're played time | 25 Hour(s) | 1 Minute(s) | 1 Second(s)"));
		assertTrue(run(join("bob", null, "omwonlinezeit.zeit"), "online time").contains("No played time found!"));
		assertTrue(run(join("carol", null), "online time").contains("You don't have permissions"));
		assertTrue(console("online time").contains("Command isn't available for the console."));
	}

	@Test
	void otherPlayersTimeNeedsPermission() throws Exception {
		write("data.yml", "bob: 90061\n");
		start();
		Player alice = join("alice", null, "omwonlinezeit.zeitandere");
		String out = run(alice, "online zeit bob");
		// bob never joined, so the output adds that he is offline.
		assertTrue(out.contains("Spielzeit von bob | 25 Stunde(n) | 1 Minute(n) | 1 Sekunde(n)\nDieser Spieler ist offline"), out);
		assertTrue(run(join("carol", null), "online zeit bob").contains("nicht berechtigt"));

		edit("english: false", "english: true");
		console("online neuladen");
		out = run(alice, "online time bob");
		assertTrue(out.contains("Played time from bob | 25 Hour(s) | 1 Minute(s) | 1 Second(s)\nPlayer is offline."), out);
	}

	@Test
	void ignoredAndAfkPlayersGainNothing() throws Exception {
		start();
		edit("Essentials AFK integrieren: false", "Essentials AFK integrieren: true");
		console("online neuladen");
		join("ignored", null, "omwonlinezeit.zeitignorieren");
		Player away = join("away", null);
		join("plain", null);
		// The Essentials stub toggles AFK with this command.
		run(away, "afk");
		Thread.sleep(2200);
		DataStorage data = plugin().getData();
		// A player who never gained a second has no entry at all, so get returns null and not 0.
		assertNull(data.get("ignored"));
		assertNull(data.get("away"));
		assertTrue(data.get("plain") >= 2);

		// Toggling AFK off again resumes counting.
		run(away, "afk");
		Thread.sleep(1200);
		assertTrue(data.get("away") >= 1);
	}
}
