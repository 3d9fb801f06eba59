// Stand-in for the statistics service's Metrics class: sends nothing, logs each call.
package de.dalvotro.omwonlinezeit;

import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;

public class Metrics {
	private final Logger log = Logger.getLogger("Minecraft");
	private final String name;

	public Metrics(Plugin plugin) throws IOException {
		name = plugin.getDescription().getName();
		log.info("[Metrics] created for " + name);
	}

	public void start() {
		log.info("[Metrics] started for " + name);
	}

	public void disable() throws IOException {
		log.info("[Metrics] stopped for " + name);
	}
}
