/*
 * Per-team settings holding the colour used to dye members' armour.
 */
package com.elbenix.plugin.Teams;

public class TeamOptions {

	Colour teamColour;
	
	public TeamOptions(Colour c) {
		teamColour = c;
	}
}
