package de.dalvotro.omwonlinezeit;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.Launcher;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server as the launcher does: Vault with the groups default, Member and VIP,
 * Essentials, then the plugin from plugin.yml, in a temporary server folder.
 */
abstract class ServerTest {
	@TempDir
	File dir;
	Server server;

	void start() throws Exception {
		server = Launcher.start(dir, new String[] {"default", "Member", "VIP"});
	}

	void restart() throws Exception {
		server.shutdown();
		start();
	}

	@AfterEach
	void stop() {
		if(server != null) server.shutdown();
	}

	onlinezeit plugin() {
		return (onlinezeit) server.getPluginManager().getPlugin("OMWOnlineZeit");
	}

	File file(String name) {
		return new File(dir, "plugins/OMWOnlineZeit/" + name);
	}

	void write(String name, String text) throws IOException {
		file(name).getParentFile().mkdirs();
		Files.writeString(file(name).toPath(), text);
	}

	// replaces text in config.yml
	void edit(String from, String to) throws IOException {
		String text = Files.readString(file("config.yml").toPath());
		assertTrue(text.contains(from), from);
		Files.writeString(file("config.yml").toPath(), text.replace(from, to));
	}

	Player join(String name, String world, String... nodes) {
		for(String node: nodes) server.getPermissions(name).add(node);
		return server.join(name, world);
	}

	// what the sender is told for this command line, colour codes dropped
	String run(CommandSender sender, String line) {
		int before = sender.getMessages().size();
		server.dispatchCommand(sender, line);
		String res = "";
		for(int i = before; i < sender.getMessages().size(); i++) {
			res += sender.getMessages().get(i).replaceAll("\u00A7.", "") + "\n";
		}
		return res;
	}

	String console(String line) {
		return run(server.getConsoleSender(), line);
	}

	String log() {
		return String.join("\n", server.getLog());
	}
}
