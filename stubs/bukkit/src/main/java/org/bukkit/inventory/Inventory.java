// Stand-in for the Bukkit API, not the real one: the slots of a container or a player.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Objects;

public class Inventory {
	private final ItemStack[] contents;

	public Inventory(int size) {
		contents = new ItemStack[size];
	}

	/** A copy of the slots, empty ones null. */
	public ItemStack[] getContents() {
		return contents.clone();
	}

	public void clear() {
		Arrays.fill(contents, null);
	}

	/** Each item goes to the first empty slot; with none left it is lost. */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items)
			for (int i = 0; i < contents.length; i++)
				if (contents[i] == null) {
					contents[i] = item;
					break;
				}
	}

	@Override
	public String toString() {
		return Arrays.stream(contents).filter(Objects::nonNull).toList().toString();
	}
}
