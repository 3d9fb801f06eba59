// Stand-in for Vault and the permissions plugin behind it (neither is served by a reachable registry):
// registers a Permission service and carries out the permissions plugin's command
// pex user NAME group add|remove GROUP [WORLD] and pex user NAME add NODE.
package net.milkbowl.vault;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

import net.milkbowl.vault.permission.Permission;

public class Vault extends JavaPlugin {
	private String[] groups = new String[0];
	private Permission permission;

	/** The server's group list, given before the plugin is enabled. */
	public void setGroups(String[] groups) {
		this.groups = groups;
	}

	public void onEnable() {
		permission = new Permission(groups);
		getServer().getServicesManager().register(Permission.class, permission, this);
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(args.length < 4 || !args[0].equalsIgnoreCase("user")) return false;
		String name = args[1];
		if(args.length >= 5 && args[2].equalsIgnoreCase("group")) {
			String world = args.length > 5 ? args[5] : null;
			if(args[3].equalsIgnoreCase("add")) {
				permission.playerAddGroup(world, name, args[4]);
				sender.sendMessage("User " + name + " added to group " + args[4]);
				return true;
			}
			if(args[3].equalsIgnoreCase("remove")) {
				permission.playerRemoveGroup(world, name, args[4]);
				sender.sendMessage("User " + name + " removed from group " + args[4]);
				return true;
			}
			return false;
		}
		if(args.length == 4 && args[2].equalsIgnoreCase("add")) {
			getServer().getPermissions(name).add(args[3]);
			sender.sendMessage("Permission " + args[3] + " granted to " + name);
			return true;
		}
		return false;
	}
}
