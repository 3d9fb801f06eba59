package de.dalvotro.omwonlinezeit;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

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
			try(Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
				Object loaded = new Yaml().load(reader);
				if(loaded instanceof Map) {
					for(Map.Entry<?, ?> entry: ((Map<?, ?>) loaded).entrySet()) {
						times.put(String.valueOf(entry.getKey()).toLowerCase(), ((Number) entry.getValue()).intValue());
					}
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
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(times, writer);
		} catch (IOException e) {
			plugin.logMessage("data.yml could not be saved: " + e.getMessage());
		}
	}
}
