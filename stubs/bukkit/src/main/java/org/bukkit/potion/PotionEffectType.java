// Stand-in for the Bukkit API, not the real one: a few effect types, as the console's effect line names them.
package org.bukkit.potion;

public enum PotionEffectType {
	SPEED, SLOW, JUMP, POISON, REGENERATION
}
