// Stand-in for the Bukkit API: a plugin's plugin.yml, read with snakeyaml.
package org.bukkit.plugin;

import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final String name;
	private final String version;
	private final String main;
	private final Map<String, Map<String, Object>> commands;

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(Reader reader) {
		Map<String, Object> yml = (Map<String, Object>) new Yaml().load(reader);
		// A missing key becomes the text "null" here, whereas Bukkit throws
		// InvalidDescriptionException.
		name = String.valueOf(yml.get("name"));
		version = String.valueOf(yml.get("version"));
		main = String.valueOf(yml.get("main"));
		if(yml.get("commands") != null) commands = (Map<String, Map<String, Object>>) yml.get("commands");
		else commands = new LinkedHashMap<String, Map<String, Object>>();
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return main;
	}

	public Map<String, Map<String, Object>> getCommands() {
		return commands;
	}
}
