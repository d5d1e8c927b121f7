// Stand-in for the Bukkit API, not the real one: the state of a chest block.
package org.bukkit.block;

public interface Chest extends Container {
}
