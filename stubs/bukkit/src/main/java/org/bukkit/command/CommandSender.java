// Stand-in for the Bukkit API, not the real one: whoever runs a command: the console or a player.
package org.bukkit.command;

public interface CommandSender {
	String getName();

	void sendMessage(String message);
}
