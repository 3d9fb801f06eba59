// Stand-in for a Bukkit server (the host program, not served by any reachable registry): players, permissions,
// command dispatch, the scheduler and the plugins, with the console's and the log's lines kept for tests.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final File folder;
	private final PluginManager pluginManager = new PluginManager(this);
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ServicesManager servicesManager = new ServicesManager();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<String, Set<String>> permissions = new HashMap<String, Set<String>>();
	private final Map<String, World> worlds = new HashMap<String, World>();
	private final List<String> log = new CopyOnWriteArrayList<String>();
	private final Handler handler = new Handler() {
		public void publish(LogRecord record) {
			log.add(record.getMessage());
		}

		public void flush() {
		}

		public void close() {
		}
	};

	public Server(File folder) {
		this.folder = folder;
		Logger.getLogger("Minecraft").addHandler(handler);
		// This stub's Bukkit.setServer simply replaces any earlier server, whereas Bukkit's own
		// throws once a server has been set.
		Bukkit.setServer(this);
	}

	public File getFolder() {
		return folder;
	}

	public String getServerName() {
		return "Testserver";
	}

	public int getMaxPlayers() {
		// Fixed at 20 here, whereas Bukkit reports the max-players setting.
		return 20;
	}

	/** A snapshot: the plugin reads it from its timer thread. */
	public synchronized Collection<Player> getOnlinePlayers() {
		return new ArrayList<Player>(players.values());
	}

	public synchronized Player getPlayer(String name) {
		// Only an exact name matches here, ignoring case, whereas Bukkit's getPlayer also accepts
		// the start of a name.
		return players.get(name.toLowerCase());
	}

	/** The permission nodes granted to a player, online or not. */
	public synchronized Set<String> getPermissions(String name) {
		Set<String> nodes = permissions.get(name.toLowerCase());
		if(nodes == null) {
			nodes = ConcurrentHashMap.newKeySet();
			permissions.put(name.toLowerCase(), nodes);
		}
		return nodes;
	}

	public Player join(String name, String world) {
		Player player;
		synchronized(this) {
			if(world == null) world = "world";
			if(!worlds.containsKey(world)) worlds.put(world, new World(world));
			player = new Player(name, worlds.get(world), getPermissions(name));
			players.put(name.toLowerCase(), player);
		}
		log.add(name + " joined the game");
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public synchronized void quit(String name) {
		players.remove(name.toLowerCase());
		log.add(name + " left the game");
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	/** The lines logged to the "Minecraft" logger while this server runs. */
	public List<String> getLog() {
		return log;
	}

	/** Hands a command line to the enabled plugin that declares the command. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		String label = words[0].toLowerCase();
		String[] args = new String[words.length - 1];
		System.arraycopy(words, 1, args, 0, args.length);
		for(JavaPlugin plugin: pluginManager.getPlugins()) {
			Map<String, Object> declared = plugin.getDescription().getCommands().get(label);
			if(declared == null && !plugin.getDescription().getCommands().containsKey(label)) continue;
			if(!plugin.isEnabled()) {
				sender.sendMessage("Cannot execute command '" + label + "': " + plugin.getDescription().getName() + " is disabled.");
				return false;
			}
			String usage = declared != null && declared.get("usage") != null ? String.valueOf(declared.get("usage")) : "/" + label;
			if(!plugin.onCommand(sender, new Command(), label, args)) {
				// The usage text goes out as written here, whereas Bukkit first replaces <command>
				// in it with the label.
				sender.sendMessage(usage);
			}
			return true;
		}
		sender.sendMessage("Unknown command: " + line);
		return false;
	}

	public void tick(long ticks) {
		scheduler.tick(ticks);
	}

	/** Disables the plugins, last loaded first, and stops logging for this server. */
	public void shutdown() {
		List<JavaPlugin> plugins = pluginManager.getPlugins();
		for(int i = plugins.size() - 1; i >= 0; i--) {
			pluginManager.disablePlugin(plugins.get(i));
		}
		Logger.getLogger("Minecraft").removeHandler(handler);
	}
}
