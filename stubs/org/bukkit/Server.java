package org.bukkit;

import org.bukkit.plugin.PluginManager;

/** Stand-in for the Minecraft server. */
public class Server {
    private final PluginManager pluginManager = new PluginManager();

    public PluginManager getPluginManager() {
        return pluginManager;
    }
}
