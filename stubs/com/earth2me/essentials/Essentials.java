// Stand-in for Essentials (not served by a reachable registry): its users' AFK state and the command afk.
package com.earth2me.essentials;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Essentials extends JavaPlugin {
	private final Map<String, User> users = new ConcurrentHashMap<String, User>();

	public User getUser(Player player) {
		users.putIfAbsent(player.getName().toLowerCase(), new User());
		return users.get(player.getName().toLowerCase());
	}

	/**
	 * Any command sent to this stub toggles AFK, whatever its label or arguments, unlike
	 * Essentials, which handles each command separately.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage("Only players can be AFK.");
			return true;
		}
		User user = getUser((Player) sender);
		user.setAfk(!user.isAfk());
		if(user.isAfk()) sender.sendMessage("You are now AFK.");
		else sender.sendMessage("You are no longer AFK.");
		return true;
	}
}
