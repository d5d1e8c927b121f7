// Stand-in for the Bukkit API, not the real one: a block state with an inventory.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public interface Container extends BlockState {
	Inventory getInventory();
}
