/* Stand-in for the Bukkit API (see README): a player, who prints what is said to him. */
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final PrintStream out;
	private final Set<String> permissions = new HashSet<>();

	public Player(String name, PrintStream out) {
		this.name = name;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		out.println(name + " <- " + message);
	}

	public void grant(String permission) {
		permissions.add(permission);
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	/**
	 * Only prints and returns true; Bukkit's teleport moves the player and can fail.
	 */
	public boolean teleport(Location location) {
		out.println(name + " teleported to " + location);
		return true;
	}
}
