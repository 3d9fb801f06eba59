// Small working replacement of the update-check library: asks the files API at the system property updater.url
// for the project's files and compares the newest file's version with the plugin's. It downloads nothing.
package net.gravitydevelopment.updater;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Updater {
	private String latestName;
	private String latestFileLink;
	private UpdateResult result;

	public enum UpdateType {
		NO_DOWNLOAD
	}

	public enum UpdateResult {
		NO_UPDATE, FAIL_DBO, FAIL_NOVERSION, UPDATE_AVAILABLE
	}

	public Updater(Plugin plugin, int projectId, File file, UpdateType type, boolean announce) {
		String address = System.getProperty("updater.url");
		if(address == null || address.isEmpty()) {
			result = UpdateResult.FAIL_DBO;
			return;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(address + "?projectIds=" + projectId).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			Reader reader = new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8);
			JsonArray files = JsonParser.parseReader(reader).getAsJsonArray();
			reader.close();
			if(files.size() == 0) {
				result = UpdateResult.FAIL_NOVERSION;
				return;
			}
			JsonObject latest = files.get(files.size() - 1).getAsJsonObject();
			latestName = latest.get("name").getAsString();
			latestFileLink = latest.get("downloadUrl").getAsString();
		} catch (Exception e) {
			Logger.getLogger("Minecraft").warning("[Updater] The files API could not be reached: " + e);
			result = UpdateResult.FAIL_DBO;
			return;
		}
		// the version is the last word of the file's name, a leading v dropped
		String[] words = latestName.trim().split("\\s+");
		String version = words[words.length - 1];
		if(version.startsWith("v") || version.startsWith("V")) version = version.substring(1);
		if(version.equals(plugin.getDescription().getVersion())) result = UpdateResult.NO_UPDATE;
		else result = UpdateResult.UPDATE_AVAILABLE;
	}

	public UpdateResult getResult() {
		return result;
	}

	public String getLatestName() {
		return latestName;
	}

	public String getLatestFileLink() {
		return latestFileLink;
	}
}
