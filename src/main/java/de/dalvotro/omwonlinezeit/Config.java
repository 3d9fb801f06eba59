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
 * A YAML file such as config.yml. The defaults are written only when the file is missing; an
 * existing file is read as it is, so onEnable can report the lines that are missing.
 */
public class Config {
	private onlinezeit plugin;
	private File file;
	private String name;
	private volatile Map<?, ?> values = new LinkedHashMap<String, Object>();

	@SuppressWarnings("unchecked")
	public Config(onlinezeit plugin, String path, LinkedHashMap<String, Object> defaults, String name) {
		this.plugin = plugin;
		this.file = new File(path);
		this.name = name;
		if(!file.exists()) {
			// dotted keys nested as a Bukkit config nests them: "de.Meldungsfarbe" -> de: Meldungsfarbe:
			LinkedHashMap<String, Object> tree = new LinkedHashMap<String, Object>();
			for(Map.Entry<String, Object> entry: defaults.entrySet()) {
				String[] keys = entry.getKey().split("\\.");
				Map<String, Object> node = tree;
				for(int i = 0; i < keys.length-1; i++) {
					if(!(node.get(keys[i]) instanceof Map)) node.put(keys[i], new LinkedHashMap<String, Object>());
					node = (Map<String, Object>) node.get(keys[i]);
				}
				node.put(keys[keys.length-1], entry.getValue());
			}
			try {
				write(file, tree);
			} catch (IOException e) {
				plugin.logMessage(name + " could not be written: " + e.getMessage());
			}
		}
		load();
	}

	/** Reads the file again. */
	public void load() {
		try {
			values = read(file);
		} catch (IOException e) {
			plugin.logMessage(name + " could not be read: " + e.getMessage());
		}
	}

	/** The map in a YAML file, empty when the file holds none; data.yml is read the same way. */
	static Map<?, ?> read(File file) throws IOException {
		try(Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			Object loaded = new Yaml().load(reader);
			if(loaded instanceof Map) return (Map<?, ?>) loaded;
			return new LinkedHashMap<String, Object>();
		}
	}

	/** Writes a map as block YAML, creating the folder. */
	static void write(File file, Map<?, ?> map) throws IOException {
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(map, writer);
		}
	}

	/** The value under a dotted key such as "1.von", or null when it is missing. */
	public Object get(String key) {
		Object node = values;
		for(String part: key.split("\\.")) {
			if(!(node instanceof Map)) return null;
			Object next = null;
			// 1: and '1': are the same key
			for(Map.Entry<?, ?> entry: ((Map<?, ?>) node).entrySet()) {
				if(String.valueOf(entry.getKey()).equals(part)) next = entry.getValue();
			}
			if(next == null) return null;
			node = next;
		}
		return node;
	}
}
