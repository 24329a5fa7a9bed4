package belterio.bukkit.signportals;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/** The block of a Location as one line of text: "x;y;z;world".<br>
 * The same block always gives the same text, and it holds no ": ", so MadIO can store it
 * as a value and as a list item.
 */
public class SerializableLocation {
	private String world;
	private int x, y, z;
	
	private SerializableLocation(String world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	public SerializableLocation(Location loc) {
		this(loc.getWorld().getName(), loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
	}
	
	/** Reads the text that toString wrote.
	 * @param text "x;y;z;world"
	 * @return The SerializableLocation of that text
	 */
	public static SerializableLocation fromString(String text) {
		String[] parts = text.split(";", 4);
		return new SerializableLocation(parts[3], Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
	}
	
	/** Get a new Location of this block, in the world of that name.
	 * @return New Location
	 */
	public Location toLocation() {
		return new Location(Bukkit.getWorld(world), x, y, z);
	}
	
	@Override
	public String toString() {
		return x + ";" + y + ";" + z + ";" + world;
	}
}
