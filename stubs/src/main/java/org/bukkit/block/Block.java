/* Stand-in for the Bukkit API (see README): one block of the world, a type id and, for a sign, four lines. */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;
	private int typeId;
	String[] lines = {"", "", "", ""};

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getTypeId() {
		return typeId;
	}

	/** Sets the type with no event; the lines start empty. */
	public void setTypeId(int typeId) {
		this.typeId = typeId;
		lines = new String[] {"", "", "", ""};
	}

	/** A sign (63 on the ground, 68 on a wall) gives a Sign state, any other block a plain one. */
	public BlockState getState() {
		return typeId == 63 || typeId == 68 ? new Sign(this) : new BlockState(this);
	}

	public Block getRelative(BlockFace face) {
		return world.getBlockAt(x, y + face.modY, z);
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public boolean breakNaturally() {
		setTypeId(0);
		return true;
	}
}
