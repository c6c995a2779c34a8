package org.bukkit.event;

/** Stand-in for the server API: a holder of @EventHandler methods. */
public interface Listener {
}
