// Stand-in for the Bukkit API, not the real one: the state of a double chest block.
package org.bukkit.block;

public interface DoubleChest extends Container {
}
