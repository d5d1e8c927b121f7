// Stand-in for the Bukkit API, not the real one: one block of a world; a chest, dispenser or dropper holds its own inventory.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;

public class Block {
	private final int x, y, z;
	private Material type = Material.AIR;
	private Inventory inventory;

	public Block(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public Material getType() {
		return type;
	}

	/** A new type gives a container an empty inventory, and takes it from any other block. */
	public void setType(Material type) {
		if (type == this.type)
			return;
		this.type = type;
		inventory = type == Material.CHEST ? new Inventory(27) : type == Material.DISPENSER || type == Material.DROPPER ? new Inventory(9) : null;
	}

	public BlockState getState() {
		return switch (type) {
		case CHEST -> (Chest) () -> inventory;
		case DISPENSER -> (Dispenser) () -> inventory;
		case DROPPER -> (Dropper) () -> inventory;
		default -> new BlockState() {};
		};
	}
}
