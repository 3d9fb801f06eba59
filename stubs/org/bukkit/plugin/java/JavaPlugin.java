// Stand-in for the Bukkit API: the base class of a plugin's main class.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private File file;
	private boolean enabled;

	/** Called once by the PluginManager that loads the plugin. */
	public final void init(Server server, PluginDescriptionFile description, File dataFolder, File file) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		this.file = file;
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	protected File getFile() {
		return file;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		// Only the flag changes here, whereas Bukkit's setEnabled also calls onEnable or
		// onDisable.
		this.enabled = enabled;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		return false;
	}
}
