// Stand-in for the Bukkit API (not served by any reachable registry): static access to the one server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	private static Server server;

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server s) {
		server = s;
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static String getServerName() {
		return server.getServerName();
	}

	public static int getMaxPlayers() {
		return server.getMaxPlayers();
	}

	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}
}
