/* Stand-in for the Bukkit API (see README): a copy of a sign's lines, written back by update. */
package org.bukkit.block;

public class Sign extends BlockState {
	private final String[] lines;

	Sign(Block block) {
		super(block);
		lines = block.lines.clone();
	}

	public String getLine(int index) {
		return lines[index];
	}

	public String[] getLines() {
		return lines.clone();
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	public boolean update(boolean force) {
		block.lines = lines.clone();
		return true;
	}
}
