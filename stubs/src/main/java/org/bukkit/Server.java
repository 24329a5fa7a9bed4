/*
 * Stand-in for a Bukkit server and its console (see README): it loads the plugin that plugin.yml on the
 * class path names, holds one world named "world" and its players, and carries out actions, one a line:
 *
 *   block X Y Z ID             set a block (0 = air) with no event
 *   perm PLAYER PERMISSION     give a player a permission
 *   sign PLAYER X Y Z L1|L2|L3|L4   the player puts a sign (63) there, or takes the wall sign (68) that
 *                              block put there, and writes the lines
 *   click PLAYER X Y Z         a right-click on that block
 *   break PLAYER X Y Z         the player breaks that block
 *   cmd NAME LABEL [ARGS...]   a command typed by that player, or by the console when NAME is console
 *   look X Y Z                 print the block's id and, for a sign, its lines joined by |
 *   reload                     disable the plugin, then load and enable it anew
 *
 * Empty lines and lines starting with # are skipped. A player comes into being when first named.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final PrintStream out;
	private final World world = new World("world");
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private PluginManager pluginManager;
	private JavaPlugin plugin;
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			out.println("console <- " + message);
		}

		public String getName() {
			return "CONSOLE";
		}
	};

	public Server(PrintStream out) {
		this.out = out;
		Bukkit.server = this;
		new File("plugins").mkdir();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	/** Reads plugin.yml from the class path, creates the class its main: names and enables it. */
	public void enable() throws IOException, ReflectiveOperationException {
		pluginManager = new PluginManager();
		commands.clear();
		String main = null, section = "";
		try (BufferedReader yml = new BufferedReader(new InputStreamReader(
				ClassLoader.getSystemResourceAsStream("plugin.yml"), "UTF-8"))) {
			for (String line; (line = yml.readLine()) != null;) {
				if (!line.startsWith(" "))
					section = line;
				if (line.startsWith("main:"))
					main = line.substring(5).trim();
				else if (section.equals("commands:") && line.matches("  [^ ].*:"))
					commands.put(line.trim().replace(":", ""), new PluginCommand());
			}
		}
		plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	public void disable() {
		plugin.onDisable();
	}

	public void run(String line) throws IOException, ReflectiveOperationException {
		String[] a = line.trim().split(" +");
		if (a[0].isEmpty() || a[0].startsWith("#"))
			return;
		switch (a[0]) {
		case "block":
			block(a, 1).setTypeId(Integer.parseInt(a[4]));
			break;
		case "perm":
			player(a[1]).grant(a[2]);
			break;
		case "sign": {
			String[] text = line.trim().split(" +", 6);
			String[] given = (text.length > 5 ? text[5] : "").split("\\|", -1);
			String[] lines = new String[4];
			for (int i = 0; i < 4; i++)
				lines[i] = i < given.length ? given[i] : "";
			Block block = block(a, 2);
			if (block.getTypeId() != 68)
				block.setTypeId(63);
			SignChangeEvent event = new SignChangeEvent(block, player(a[1]), lines);
			pluginManager.callEvent(event);
			if (event.isCancelled()) {
				block.setTypeId(0);
				break;
			}
			Sign sign = (Sign) block.getState();
			for (int i = 0; i < 4; i++)
				sign.setLine(i, event.getLine(i));
			sign.update(true);
			break;
		}
		case "click":
			pluginManager.callEvent(new PlayerInteractEvent(player(a[1]), Action.RIGHT_CLICK_BLOCK, block(a, 2)));
			break;
		case "break": {
			BlockBreakEvent event = new BlockBreakEvent(block(a, 2), player(a[1]));
			pluginManager.callEvent(event);
			if (!event.isCancelled())
				event.getBlock().breakNaturally();
			break;
		}
		case "cmd":
			commands.get(a[2]).execute(a[1].equals("console") ? console : player(a[1]), a[2],
					Arrays.copyOfRange(a, 3, a.length));
			break;
		case "look": {
			Block block = block(a, 1);
			BlockState state = block.getState();
			out.println(block.getTypeId()
					+ (state instanceof Sign ? " " + String.join("|", ((Sign) state).getLines()) : ""));
			break;
		}
		case "reload":
			disable();
			enable();
			break;
		default:
			throw new IllegalArgumentException("no such action: " + a[0]);
		}
	}

	private Block block(String[] a, int i) {
		return world.getBlockAt(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
	}

	private Player player(String name) {
		return players.computeIfAbsent(name, n -> new Player(n, out));
	}

	public static void main(String[] args) throws IOException, ReflectiveOperationException {
		System.setProperty("java.util.logging.SimpleFormatter.format", "%4$s: %5$s%6$s%n");
		Server server = new Server(System.out);
		server.enable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;)
			try {
				server.run(line);
			} catch (RuntimeException e) {
				System.out.println("Could not run \"" + line + "\": " + e);
			}
		server.disable();
	}
}
