// Stand-in for the Bukkit API, not the real one: the static entry, handing on to the stand-in server.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {
	private static Server server;

	private Bukkit() {}

	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static Server getServer() {
		return server;
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}

	/** The online player with this name in any case, else null. */
	public static Player getPlayerExact(String name) {
		return server.getPlayerExact(name);
	}

	public static void broadcastMessage(String message) {
		server.broadcastMessage(message);
	}
}
