// Stand-in for the Bukkit API: whoever sends a command, the console or a player.
package org.bukkit.command;

import java.util.List;

public interface CommandSender {
	String getName();

	void sendMessage(String message);

	boolean hasPermission(String node);

	/** The lines sent to this sender, kept for tests. */
	List<String> getMessages();
}
