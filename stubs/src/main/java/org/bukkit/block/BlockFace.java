/* Stand-in for the Bukkit API (see README): the faces of a block the plugin looks through. */
package org.bukkit.block;

public enum BlockFace {
	UP(1), DOWN(-1);

	final int modY;

	BlockFace(int modY) {
		this.modY = modY;
	}
}
