package de.dalvotro.omwonlinezeit;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Played seconds per lowercase player name, kept in data.yml in the plugin's folder. The timer
 * thread adds to it while the server thread reads it, so every method is synchronized.
 */
public class DataStorage {
	private onlinezeit plugin;
	private File file;
	private Map<String, Integer> times = new LinkedHashMap<String, Integer>();

	public DataStorage(onlinezeit plugin) {
		this.plugin = plugin;
		this.file = new File(plugin.getDataFolder(), "data.yml");
		if(file.exists()) {
			try {
				for(Map.Entry<?, ?> entry: Config.read(file).entrySet()) {
					times.put(String.valueOf(entry.getKey()).toLowerCase(), ((Number) entry.getValue()).intValue());
				}
			} catch (IOException e) {
				plugin.logMessage("data.yml could not be read: " + e.getMessage());
			}
		}
	}

	public synchronized Integer get(String name) {
		return times.get(name);
	}

	public synchronized void add(String name, int seconds) {
		Integer time = times.get(name);
		if(time == null) time = 0;
		times.put(name, time + seconds);
	}

	// a copy, for the leaderboard
	public synchronized Map<String, Integer> getAll() {
		return new LinkedHashMap<String, Integer>(times);
	}

	public synchronized void save() {
		try {
			Config.write(file, times);
		} catch (IOException e) {
			plugin.logMessage("data.yml could not be saved: " + e.getMessage());
		}
	}
}
