// Stand-in for the Bukkit API, not the real one: a velocity; nothing moves in the stand-in server, so it holds no numbers.
package org.bukkit.util;

public class Vector {
}
