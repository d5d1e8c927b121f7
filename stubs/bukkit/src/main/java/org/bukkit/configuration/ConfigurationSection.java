// Stand-in for the Bukkit API, not the real one: a section of a YAML file, keys in the order they were written, reached by dotted paths.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class ConfigurationSection {
	protected final Map<String, Object> map;

	protected ConfigurationSection(Map<String, Object> map) {
		this.map = map;
	}

	/** The value at the path, or null when it is missing. */
	public Object get(String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map))
				return null;
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	/** The value's text, or null when it is missing. */
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	/** The number at the path, or 0 when it is missing or no number. */
	public int getInt(String path) {
		return get(path) instanceof Number number ? number.intValue() : 0;
	}

	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		return get(path) instanceof Map<?, ?> section ? new ConfigurationSection((Map<String, Object>) section) : null;
	}

	/** The keys of this section; deep keys are not listed. */
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<>(map.keySet());
	}

	/** Null removes the path; an ItemStack is written as its type, amount and damage. */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> parent = map;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(parent.get(keys[i]) instanceof Map)) {
				if (value == null)
					return;
				parent.put(keys[i], new LinkedHashMap<String, Object>());
			}
			parent = (Map<String, Object>) parent.get(keys[i]);
		}
		if (value instanceof ItemStack item) {
			Map<String, Object> fields = new LinkedHashMap<>();
			fields.put("type", item.getType().name());
			fields.put("amount", item.getAmount());
			fields.put("damage", (int) item.getDurability());
			value = fields;
		}
		if (value == null)
			parent.remove(keys[keys.length - 1]);
		else
			parent.put(keys[keys.length - 1], value);
	}

	public ItemStack getItemStack(String path) {
		ConfigurationSection item = getConfigurationSection(path);
		return item == null ? null : new ItemStack(Material.getMaterial(item.getString("type")), item.getInt("amount"), (short) item.getInt("damage"));
	}

	/** Replaces whatever stood at the path with an empty section. */
	public ConfigurationSection createSection(String path) {
		Map<String, Object> section = new LinkedHashMap<>();
		set(path, section);
		return new ConfigurationSection(section);
	}
}
