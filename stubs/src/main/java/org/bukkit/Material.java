/* Stand-in for the Bukkit API (see README): block types by their numeric ids. */
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), GOLD_BLOCK(41), SIGN_POST(63), WALL_SIGN(68);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public static Material getMaterial(int id) {
		for (Material material : values())
			if (material.id == id)
				return material;
		return null;
	}
}
