// Stand-in for the Bukkit API: the server console, which has every permission.
package org.bukkit.command;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConsoleCommandSender implements CommandSender {
	private final List<String> messages = new CopyOnWriteArrayList<String>();

	public String getName() {
		return "CONSOLE";
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println(message);
	}

	public boolean hasPermission(String node) {
		return true;
	}

	public List<String> getMessages() {
		return messages;
	}
}
