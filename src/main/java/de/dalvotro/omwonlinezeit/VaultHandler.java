package de.dalvotro.omwonlinezeit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

import net.milkbowl.vault.permission.Permission;

/**
 * Group lookups through Vault's Permission service.
 */
public class VaultHandler {
	private Permission permission;

	public VaultHandler(onlinezeit plugin) {
		RegisteredServiceProvider<Permission> rsp = plugin.getServer().getServicesManager().getRegistration(Permission.class);
		permission = rsp.getProvider();
	}

	// all groups, in Vault's order
	public String[] getGroups() {
		return permission.getGroups();
	}

	// the player's groups in this world
	public String[] getGroups(Player player, String world) {
		return permission.getPlayerGroups(world, player);
	}
}
