// Stand-in for the host's start: a console server that loads Vault, Essentials and the plugin from plugin.yml.
// Arguments: the permission groups, in order. Console lines: join NAME [WORLD], quit NAME, NAME: COMMAND ARGS,
// stop, anything else a console command.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import net.milkbowl.vault.Vault;

public class Launcher {

	/** Starts a server in folder with Vault (knowing these groups), Essentials and the plugin. */
	public static Server start(File folder, String[] groups) throws Exception {
		Server server = new Server(folder);
		PluginManager pm = server.getPluginManager();
		Vault vault = (Vault) pm.loadPlugin(new PluginDescriptionFile(new StringReader("name: Vault\nversion: 1.7.3\nmain: net.milkbowl.vault.Vault\n"
				+ "commands:\n  pex:\n    usage: /pex user NAME group add|remove GROUP [WORLD] / pex user NAME add NODE\n")));
		vault.setGroups(groups);
		pm.enablePlugin(vault);
		pm.enablePlugin(pm.loadPlugin(new PluginDescriptionFile(new StringReader("name: Essentials\nversion: 2.20.1\nmain: com.earth2me.essentials.Essentials\n"
				+ "commands:\n  afk:\n    usage: /afk\n"))));
		loadPlugin(server);
		return server;
	}

	/** Loads and enables the plugin from the plugin.yml on the class path. */
	public static JavaPlugin loadPlugin(Server server) throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(new InputStreamReader(Launcher.class.getResourceAsStream("/plugin.yml"), StandardCharsets.UTF_8));
		JavaPlugin plugin = server.getPluginManager().loadPlugin(description);
		server.getPluginManager().enablePlugin(plugin);
		return plugin;
	}

	/** Carries out one console line. */
	public static void handle(Server server, String line) {
		String[] words = line.trim().split("\\s+");
		if(words[0].equals("join") && words.length >= 2) {
			server.join(words[1], words.length > 2 ? words[2] : null);
		}
		else if(words[0].equals("quit") && words.length == 2) {
			server.quit(words[1]);
		}
		else if(words[0].endsWith(":") && words.length >= 2) {
			Player player = server.getPlayer(words[0].substring(0, words[0].length() - 1));
			if(player == null) System.out.println("Player is not online: " + words[0]);
			else server.dispatchCommand(player, line.substring(line.indexOf(':') + 1));
		}
		else if(!line.trim().isEmpty()) {
			server.dispatchCommand(server.getConsoleSender(), line);
		}
	}

	public static void main(String[] args) throws Exception {
		if(System.getProperty("java.util.logging.SimpleFormatter.format") == null) {
			System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
		}
		final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Server server = start(new File("."), args);
		Thread reader = new Thread() {
			public void run() {
				BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
				try {
					String line = in.readLine();
					while(line != null && !line.trim().equals("stop")) {
						lines.add(line);
						line = in.readLine();
					}
				} catch (Exception e) {
				}
				lines.add("stop");
			}
		};
		reader.setDaemon(true);
		reader.start();
		// the server's own thread: console lines, then one tick every 50 ms
		while(true) {
			String line = lines.poll();
			while(line != null) {
				if(line.trim().equals("stop")) {
					server.shutdown();
					System.out.println("Server stopped.");
					return;
				}
				handle(server, line);
				line = lines.poll();
			}
			server.tick(1);
			Thread.sleep(50);
		}
	}
}
