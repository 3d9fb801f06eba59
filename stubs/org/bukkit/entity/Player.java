// Stand-in for the Bukkit API: an online player with the permission nodes granted to it.
package org.bukkit.entity;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final World world;
	private final Set<String> permissions;
	private final List<String> messages = new CopyOnWriteArrayList<String>();

	public Player(String name, World world, Set<String> permissions) {
		this.name = name;
		this.world = world;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public World getWorld() {
		return world;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	public boolean hasPermission(String node) {
		// Only nodes granted by name count here, whereas Bukkit also honours operator status and
		// permission defaults.
		return permissions.contains(node);
	}

	public List<String> getMessages() {
		return messages;
	}
}
