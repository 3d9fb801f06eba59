// Stand-in for the Bukkit API: what the server and other plugins see of a plugin.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;

public interface Plugin {
	PluginDescriptionFile getDescription();

	boolean isEnabled();

	Server getServer();

	File getDataFolder();
}
