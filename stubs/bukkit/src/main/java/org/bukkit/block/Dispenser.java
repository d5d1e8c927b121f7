// Stand-in for the Bukkit API, not the real one: the state of a dispenser block.
package org.bukkit.block;

public interface Dispenser extends Container {
}
