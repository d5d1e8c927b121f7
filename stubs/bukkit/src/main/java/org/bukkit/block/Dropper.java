// Stand-in for the Bukkit API, not the real one: the state of a dropper block.
package org.bukkit.block;

public interface Dropper extends Container {
}
