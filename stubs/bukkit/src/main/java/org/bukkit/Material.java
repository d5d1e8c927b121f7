// Stand-in for the Bukkit API, not the real one: the block and item types that the plug-ins, the README and the tests name.
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, CHEST, DISPENSER, DROPPER,
	DIAMOND, APPLE, ARROW, BOW, IRON_SWORD, POTION,
	LEATHER_HELMET, LEATHER_CHESTPLATE, LEATHER_LEGGINGS, LEATHER_BOOTS;

	/** The type of that name, or null for an unknown name. */
	public static Material getMaterial(String name) {
		try {
			return valueOf(name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
