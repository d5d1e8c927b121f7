// Stand-in for the Bukkit API, not the real one: something that happened, handed to every listener that takes it.
package org.bukkit.event;

public abstract class Event {
}
