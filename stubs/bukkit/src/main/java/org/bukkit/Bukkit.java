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

	/** An online player by name, else null. */
	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}

	public static void broadcastMessage(String message) {
		server.broadcastMessage(message);
	}
}
