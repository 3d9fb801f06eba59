/*
 * Keeps a snapshot of the ten players with the most stored seconds and prints it on request.
 * update copies DataStorage.getAll, sorts it and keeps at most ten entries in top; display reads
 * the language switch and message strings from the Config on every call and formats one line per
 * kept entry. Played time gained after an update only shows once update runs again.
 */
package de.dalvotro.omwonlinezeit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;

/**
 * The ten players with the most played seconds, as of the last update.
 */
public class Leaderboard {
	private onlinezeit plugin;
	private List<Map.Entry<String, Integer>> top = new ArrayList<Map.Entry<String, Integer>>();

	public Leaderboard(onlinezeit plugin) {
		this.plugin = plugin;
	}

	// ranks all stored players, most seconds first, and keeps the first ten
	public void update() {
		List<Map.Entry<String, Integer>> ranked = new ArrayList<Map.Entry<String, Integer>>(plugin.getData().getAll().entrySet());
		Collections.sort(ranked, new Comparator<Map.Entry<String, Integer>>() {
			public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
				// b is compared to a, so the order is descending; Collections.sort is stable, so
				// equal times keep the order getAll returned them in.
				return b.getValue().compareTo(a.getValue());
			}
		});
		// Math.min handles fewer than ten players, and no data gives an empty top; copying the
		// sublist keeps top independent of ranked.
		top = new ArrayList<Map.Entry<String, Integer>>(ranked.subList(0, Math.min(10, ranked.size())));
	}

	public void display(CommandSender sender, String prefix) {
		Config config = plugin.getConf();
		String headline;
		String layout;
		// english must be a YAML boolean here, since the result is cast and unboxed.
		if((Boolean) config.get("english")) {
			headline = (String) config.get("en.leaderboardheadline_color") + config.get("en.leaderboardheadline");
			layout = (String) config.get("en.leaderboardmessage");
		}
		else {
			headline = (String) config.get("de.ranglistenueberschrift_farbe") + config.get("de.ranglistenueberschrift");
			layout = (String) config.get("de.Ranglistennachricht");
		}
		sender.sendMessage(headline.replaceAll("(&([a-f0-9]))", "\u00A7$2"));

		for(int i = 0; i < top.size(); i++) {
			int time = top.get(i).getValue();
			// same placeholders as the time messages, &p the place and &n the name
			String message = layout.replaceAll("&p", Integer.toString(i+1));
			message = message.replaceAll("&n", top.get(i).getKey());
			message = message.replaceAll("&ts", Integer.toString(time));
			message = message.replaceAll("&tm", Integer.toString(time / 60));
			message = message.replaceAll("&th", Integer.toString(time / 3600));
			message = message.replaceAll("&d", Integer.toString(time / 86400));
			time = time % 86400;
			message = message.replaceAll("&h", Integer.toString(time / 3600));
			time = time % 3600;
			message = message.replaceAll("&m", Integer.toString(time / 60));
			message = message.replaceAll("&s", Integer.toString(time % 60));
			message = message.replaceAll("(&([a-f0-9]))", "\u00A7$2");
			sender.sendMessage(prefix + message);
		}
	}
}
