/*
 * Checks promotion through the time command and on join, including the world restriction, the
 * ignore permission, too-low times, and an entry's extra commands and message.
 */
package de.dalvotro.omwonlinezeit;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class PromotionTest extends ServerTest {

	@Test
	void timeCommandPromotesOnceTheTimeIsReached() throws Exception {
		start();
		// Lowers the requirements to 3 and 6 seconds so the test runs in seconds.
		edit("benoetigte Spielzeit: 7200", "benoetigte Spielzeit: 3");
		edit("benoetigte Spielzeit: 14400", "benoetigte Spielzeit: 6");
		edit("english: false", "english: true");
		console("online neuladen");
		Player alice = join("alice", null, "omwonlinezeit.zeit");
		Thread.sleep(1200);
		// After about one second alice is below 3 seconds, so only the hint appears.
		assertTrue(run(alice, "online time").contains("You get promoted automatically to Member when you played "));
		Thread.sleep(2500);
		String out = run(alice, "online time");
		// After about 3.7 seconds alice qualifies, and the time command promotes her.
		assertTrue(out.contains("You will now be promoted.\nHerzlichen Glueckwunsch! Du wurdest um einen Rang befoerdert."), out);
		assertArrayEquals(new String[] {"Member"}, plugin().getVault().getGroups(alice, "world"));
		// Now in Member, alice is matched against entry 2, which leads to VIP.
		assertTrue(run(alice, "online time").contains("You get promoted automatically to VIP when you played"));
	}

	@Test
	void joinPromotesWithinTheEntrysWorldOnly() throws Exception {
		// a qualifies; b has enough time but is ignored; c has 2 of the 5 seconds; d has enough
		// time but is in the wrong world.
		write("data.yml", "a: 10\nb: 10\nc: 2\nd: 10\n");
		start();
		edit("benoetigte Spielzeit: 7200", "benoetigte Spielzeit: 5");
		// Restricts entry 1 to the nether and adds a command using &n.
		edit("world: null\n  commands: null\n'2'", "world: nether\n  commands:\n  - pex user &n add reward.got\n'2'");
		console("online neuladen");

		Player a = join("a", "nether");
		assertArrayEquals(new String[] {"Member"}, plugin().getVault().getGroups(a, "nether"));
		// The group was added for the nether only.
		assertArrayEquals(new String[0], plugin().getVault().getGroups(a, "world"));
		assertTrue(a.hasPermission("reward.got"));
		assertTrue(a.getMessages().contains("\u00A72Herzlichen Glueckwunsch! Du wurdest um einen Rang befoerdert."));

		Player b = join("b", "nether", "omwonlinezeit.ignorieren");
		Player c = join("c", "nether", "omwonlinezeit.zeit");
		Player d = join("d", "world");
		assertArrayEquals(new String[0], plugin().getVault().getGroups(b, "nether"));
		assertArrayEquals(new String[0], plugin().getVault().getGroups(c, "nether"));
		assertArrayEquals(new String[0], plugin().getVault().getGroups(d, "world"));
		assertFalse(d.hasPermission("reward.got"));
		String out = run(c, "online zeit");
		// 5 required minus 2 stored leaves 3 seconds.
		assertTrue(out.contains("Du wirst automatisch zum Member befoerdert, wenn du 3 weitere Sekunden spielst.\n"
				+ "Dies ist nur fuer die aktuelle Welt in der du dich befindest spezifiziert. (nether)"), out);
	}
}
