package de.dalvotro.omwonlinezeit;

/**
 * Saves the played times; scheduled every 10000 ticks.
 */
public class onlinezeitSaveData implements Runnable {
	private onlinezeit plugin;

	public onlinezeitSaveData(onlinezeit plugin) {
		this.plugin = plugin;
	}

	public void run() {
		plugin.getData().save();
		plugin.debugMessage("Daten gespeichert");
	}
}
