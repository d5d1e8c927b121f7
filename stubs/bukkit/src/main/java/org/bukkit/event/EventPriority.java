// Stand-in for the Bukkit API, not the real one: handlers run from LOWEST to HIGHEST.
package org.bukkit.event;

public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST
}
