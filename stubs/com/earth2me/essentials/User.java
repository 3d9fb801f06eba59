// Stand-in for Essentials' user: whether the player is AFK.
package com.earth2me.essentials;

public class User {
	private volatile boolean afk;

	public boolean isAfk() {
		return afk;
	}

	public void setAfk(boolean afk) {
		this.afk = afk;
	}
}
