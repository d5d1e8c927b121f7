// Stand-in for the Bukkit API, not the real one: what a block holds beside its type.
package org.bukkit.block;

public interface BlockState {
}
