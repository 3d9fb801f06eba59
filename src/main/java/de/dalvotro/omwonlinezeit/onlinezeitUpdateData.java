package de.dalvotro.omwonlinezeit;

import java.util.TimerTask;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import com.earth2me.essentials.Essentials;

/**
 * Runs every second on the plugin's timer and adds one second to each online player, except
 * players with omwonlinezeit.zeitignorieren and, when "Essentials AFK integrieren" is true,
 * players that Essentials reports AFK.
 */
public class onlinezeitUpdateData extends TimerTask {
	private onlinezeit plugin;

	public onlinezeitUpdateData(onlinezeit plugin) {
		this.plugin = plugin;
	}

	public void run() {
		boolean afk = Boolean.TRUE.equals(plugin.getConf().get("Essentials AFK integrieren"));
		Plugin essentials = plugin.getServer().getPluginManager().getPlugin("Essentials");
		for(Player player: plugin.getServer().getOnlinePlayers()) {
			if(player.hasPermission("omwonlinezeit.zeitignorieren")) continue;
			if(afk && essentials != null && essentials instanceof Essentials && ((Essentials) essentials).getUser(player).isAfk()) continue;
			plugin.getData().add(player.getName().toLowerCase(), 1);
		}
	}
}
