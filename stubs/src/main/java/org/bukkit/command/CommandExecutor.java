/* Stand-in for the Bukkit API (see README): what carries out a command. */
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
