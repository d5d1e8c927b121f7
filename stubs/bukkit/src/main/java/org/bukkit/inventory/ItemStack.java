// Stand-in for the Bukkit API, not the real one: an amount of one item type, with a damage value and meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.material.MaterialData;

public class ItemStack {
	private final Material type;
	private final int amount;
	private final short damage;
	private ItemMeta meta;

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.damage = damage;
		meta = type.name().startsWith("LEATHER_") ? new LeatherArmorMeta() : new ItemMeta();
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public short getDurability() {
		return damage;
	}

	public MaterialData getData() {
		return new MaterialData(type);
	}

	/** A copy: changes show on the item once it is set back. */
	public ItemMeta getItemMeta() {
		return meta.clone();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta.clone();
		return true;
	}

	/** Type, amount, damage and leather colour, which are all that two equal stacks share. */
	@Override
	public String toString() {
		return type + " x" + amount + (damage != 0 ? " damage " + damage : "")
				+ (meta instanceof LeatherArmorMeta leather && leather.getColor() != null ? " " + leather.getColor() : "");
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ItemStack && toString().equals(other.toString());
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}
}
