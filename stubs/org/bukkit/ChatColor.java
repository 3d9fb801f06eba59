// Stand-in for the Bukkit API: the chat colours the plugin uses, each '§' plus its code.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), GOLD('6'), WHITE('f'), YELLOW('e'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00A7" + code;
	}
}
