// Stand-in for the Bukkit API, not the real one: chat colour codes; the stand-in server's console leaves them out.
package org.bukkit;

public enum ChatColor {
	BLUE('9'), GREEN('a'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
