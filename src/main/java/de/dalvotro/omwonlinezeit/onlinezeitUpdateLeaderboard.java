package de.dalvotro.omwonlinezeit;

/**
 * Ranks the players again; scheduled after 33 ticks and then every 600000 ticks.
 */
public class onlinezeitUpdateLeaderboard implements Runnable {
	private onlinezeit plugin;

	public onlinezeitUpdateLeaderboard(onlinezeit plugin) {
		this.plugin = plugin;
	}

	public void run() {
		plugin.getLeaderboard().update();
	}
}
