/* Stand-in for the Bukkit API (see README): what a plugin's main class extends. */
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {
	public Logger getLogger() {
		return Logger.getLogger(getClass().getName());
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	/** Null unless plugin.yml declares the command. */
	public PluginCommand getCommand(String name) {
		return getServer().getPluginCommand(name);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
