/* Stand-in for the Bukkit API (see README): the state of a block. */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class BlockState {
	final Block block;

	BlockState(Block block) {
		this.block = block;
	}

	public Material getType() {
		return Material.getMaterial(block.getTypeId());
	}

	public Location getLocation() {
		return block.getLocation();
	}
}
