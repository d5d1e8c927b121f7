// Stand-in for the Bukkit API, not the real one: a player's game mode.
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE
}
