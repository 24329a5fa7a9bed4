/* Stand-in for the Bukkit API (see README): a command. */
package org.bukkit.command;

public class Command {
}
