/* Stand-in for the Bukkit API (see README): what the events here share, a player, a block and whether it is cancelled. */
package org.bukkit.event;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class Event {
	private final Player player;
	private final Block block;
	private boolean cancelled;

	protected Event(Player player, Block block) {
		this.player = player;
		this.block = block;
	}

	public Player getPlayer() {
		return player;
	}

	public Block getBlock() {
		return block;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
