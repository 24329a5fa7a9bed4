/* Stand-in for the Bukkit API (see README): chat colours and their codes. */
package org.bukkit;

public enum ChatColor {
	GREEN('a'), WHITE('f'), RED('c'), DARK_AQUA('3'), GOLD('6'), DARK_GRAY('8');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
