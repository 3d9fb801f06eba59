/*
 * Promotes a player once its stored seconds reach the required time of the config entry matching
 * its group and world, by running the configured commands as the console. CheckRank runs on join
 * and can be called by other code. It reads the player's groups through the Vault handler, picks a
 * numbered entry, and compares the time from DataStorage. It then dispatches the group removal,
 * the group addition, the entry's message and the entry's extra commands, in that order.
 */
package de.dalvotro.omwonlinezeit;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Promotes a player to the "zum" group of its entry once its played seconds reach the entry's
 * "benoetigte Spielzeit"; checked at join and by /online time.
 */
public class RankChanger implements Listener {
	private onlinezeit plugin;

	public RankChanger(onlinezeit plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		CheckRank(event.getPlayer());
	}

	public void CheckRank(Player player) {
		// Players with this permission are never promoted.
		if(player.hasPermission("omwonlinezeit.ignorieren")) return;
		Config config = plugin.getConf();
		String name = player.getName();
		String world = player.getWorld().getName();
		String[] groups = plugin.getVault().getGroups(player, world);
		// A player with no groups is treated as being in "default", so an entry with "von:
		// default" can match.
		if(groups.length == 0) {
			groups = new String[] {"default"};
		}

		// the first entry whose von is one of the groups and whose world is empty or the player's, as in getRankInfo
		Integer entry = null;
		// Groups are tried in the order Vault returns them. Entries are numbered from 1 and
		// scanned until the first number without a von, so a gap in the numbering ends the scan.
		// Both loops stop at the first match.
		for(int i = 0; entry == null && i < groups.length; i++) {
			for(int e = 1; entry == null && config.get(e + ".von") != null; e++) {
				// A world key that is missing or null in the YAML matches every world.
				if(groups[i].equals(config.get(e + ".von")) && (config.get(e + ".world") == null || world.equals(config.get(e + ".world")))) {
					entry = e;
				}
			}
		}
		if(entry == null) return;

		Integer time = plugin.getData().get(name.toLowerCase());
		Integer required = (Integer) config.get(entry + ".benoetigte Spielzeit");
		// A player with no stored time has never been counted and is not promoted; for example, 2
		// stored seconds against a requirement of 5 returns here.
		if(time == null || required == null || time < required) return;

		String von = (String) config.get(entry + ".von");
		String zum = (String) config.get(entry + ".zum");
		// An empty world lets the &w placeholder vanish from the group commands.
		String entryWorld = "";
		if(config.get(entry + ".world") != null) entryWorld = (String) config.get(entry + ".world");
		// The old group is removed before the new one is added; &n is the name, &g the group and
		// &w the entry's world.
		console(((String) config.get("gruppeloeschen")).replaceAll("&n", name).replaceAll("&g", von).replaceAll("&w", entryWorld));
		console(((String) config.get("gruppehinzufuegen")).replaceAll("&n", name).replaceAll("&g", zum).replaceAll("&w", entryWorld));

		if(config.get(entry + ".nachricht") != null) {
			player.sendMessage(((String) config.get(entry + ".nachricht")).replaceAll("(&([a-f0-9]))", "\u00A7$2"));
		}
		if(config.get(entry + ".commands") instanceof List) {
			// Extra commands only get the &n placeholder filled.
			for(Object command: (List<?>) config.get(entry + ".commands")) {
				console(String.valueOf(command).replaceAll("&n", name));
			}
		}
		plugin.debugMessage(name + " wurde von " + von + " zum " + zum + " befoerdert.");
	}

	private void console(String command) {
		// Commands run with the console's rights, not the player's.
		plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), command);
	}
}
