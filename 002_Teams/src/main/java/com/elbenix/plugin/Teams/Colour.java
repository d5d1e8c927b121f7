/*
 * Five team colours; Teams.getColor turns each into a Bukkit armour dye.
 */
package com.elbenix.plugin.Teams;

public enum Colour {
	Red,Blue,Green,Orange,White;
}
