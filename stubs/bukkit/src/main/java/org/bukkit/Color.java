// Stand-in for the Bukkit API, not the real one: an RGB colour, as leather armour is dyed.
package org.bukkit;

public final class Color {
	public static final Color WHITE = new Color(0xFFFFFF);
	public static final Color RED = new Color(0xFF0000);
	public static final Color GREEN = new Color(0x008000);
	public static final Color BLUE = new Color(0x0000FF);
	public static final Color ORANGE = new Color(0xFFA500);

	private final int rgb;

	private Color(int rgb) {
		this.rgb = rgb;
	}

	@Override
	public String toString() {
		return String.format("#%06X", rgb);
	}
}
