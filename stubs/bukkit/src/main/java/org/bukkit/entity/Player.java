// Stand-in for the Bukkit API, not the real one: an online player and the state the plug-ins set.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class Player implements Entity, CommandSender {
	private final String name;
	private Location location;
	private GameMode gameMode = GameMode.SURVIVAL;
	private double health = 20;
	private int foodLevel = 20;
	private float saturation = 5;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
	private Location bedSpawn;
	private final PlayerInventory inventory = new PlayerInventory();
	private Vector velocity = new Vector();

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print("[" + name + "] " + message);
	}

	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public void setHealth(double health) {
		// No range check; Bukkit throws IllegalArgumentException outside zero to maximum health.
		this.health = health;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public void setSaturation(float saturation) {
		this.saturation = saturation;
	}

	public void addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
	}

	/** A copy, so that effects can be removed while looping over it. */
	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<>(effects.values());
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void setBedSpawnLocation(Location location, boolean force) {
		// Ignores force; Bukkit keeps a bedless location only when force is true.
		bedSpawn = location;
	}

	public Vector getVelocity() {
		return velocity;
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}

	/** What the stand-in server's player line prints. */
	@Override
	public String toString() {
		return name + " at " + location + " " + gameMode + " health " + health + " food " + foodLevel + " saturation " + saturation
				+ "\n effects " + effects.keySet() + "\n bed spawn " + bedSpawn + "\n inventory " + inventory;
	}
}
