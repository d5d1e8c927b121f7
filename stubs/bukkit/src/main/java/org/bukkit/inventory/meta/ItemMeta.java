// Stand-in for the Bukkit API, not the real one: what an item carries beside its type and amount.
package org.bukkit.inventory.meta;

public class ItemMeta implements Cloneable {
	@Override
	public ItemMeta clone() {
		try {
			return (ItemMeta) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
