// Stand-in for Vault's Permission service: the server's groups and each player's groups, kept in memory.
package net.milkbowl.vault.permission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;

public class Permission {
	private final String[] groups;
	// key: lowercase player name, "@", world ("" for every world)
	private final Map<String, List<String>> playerGroups = new HashMap<String, List<String>>();

	public Permission(String[] groups) {
		this.groups = groups;
	}

	public String[] getGroups() {
		return groups.clone();
	}

	/** The player's groups for every world, then those for this world. */
	public synchronized String[] getPlayerGroups(String world, Player player) {
		List<String> res = new ArrayList<String>(list(null, player.getName()));
		if(world != null) res.addAll(list(world, player.getName()));
		return res.toArray(new String[res.size()]);
	}

	public synchronized boolean playerAddGroup(String world, String player, String group) {
		List<String> list = list(world, player);
		if(list.contains(group)) return false;
		return list.add(group);
	}

	public synchronized boolean playerRemoveGroup(String world, String player, String group) {
		return list(world, player).remove(group);
	}

	private List<String> list(String world, String player) {
		String key = player.toLowerCase() + "@" + (world == null ? "" : world);
		if(!playerGroups.containsKey(key)) playerGroups.put(key, new ArrayList<String>());
		return playerGroups.get(key);
	}
}
