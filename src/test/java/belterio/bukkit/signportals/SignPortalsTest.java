/*
 * Drives the plugin through the stub Server as a player would, then checks what the players and
 * console were told, the block dumps that look prints, or the plugin's storage files read
 * directly. Each test first calls start, which wipes the save folder, can seed the config, builds
 * a new Server and enables the plugin. It then feeds action lines through run. Every print goes
 * into the one shared buffer out, and run empties it after each call, so each assertion sees only
 * the output of its own actions. logs catches what the plugin's logger gets while an action runs.
 */
package belterio.bukkit.signportals;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.bukkit.Server;
import org.junit.Test;

/** The jobs of the plugin, loaded and driven by the stand-in server as a player would. */
public class SignPortalsTest {
	/**
	 * Gets everything the server, its players and the console print, as UTF-8, because start wraps
	 * it in the PrintStream that each new Server gets.
	 */
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Replaced by each start; run and the tests that call disable act on the latest one.
	 */
	Server server;

	/** A fresh server on an empty plugins/SignPortals/, whose Config.PS holds the given lines, with the plugin enabled. */
	void start(String... config) throws Exception {
		// Only files directly in the folder are deleted, then the folder itself; listFiles gives
		// null when the folder does not exist yet, as before the first test.
		File folder = new File(Main.SaveFolder);
		File[] files = folder.listFiles();
		if (files != null)
			for (File file : files)
				file.delete();
		folder.delete();
		// With no config lines the folder stays absent, so enable starts from nothing; with lines,
		// the folder must exist first, because Files.write does not create parent directories.
		if (config.length > 0) {
			folder.mkdirs();
			Files.write(Main.Config.toPath(), Arrays.asList(config));
		}
		// Autoflush makes each println reach the buffer at once; the Server constructor also
		// points Bukkit.server at this new instance.
		server = new Server(new PrintStream(out, true, "UTF-8"));
		server.enable();
	}

	/** Runs the actions and gives what was printed since the last call. */
	String run(String... actions) throws Exception {
		// An unknown action makes server.run throw, which fails the test.
		for (String action : actions)
			server.run(action);
		// Decoding and then resetting means the next call returns only its own output; for
		// example, look on a block that was never set gives "0\n".
		String printed = out.toString("UTF-8");
		out.reset();
		return printed;
	}

	static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	/** What the plugin's logger gets while the action runs. */
	static List<String> logs(Runnable action) {
		List<String> logged = new ArrayList<>();
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				// getMessage is the raw message text, with no level or formatting added.
				logged.add(record.getMessage());
			}
			public void flush() {
			}
			public void close() {
			}
		};
		Main.log.addHandler(handler);
		action.run();
		Main.log.removeHandler(handler);
		return logged;
	}

	@Test
	public void enableMakesTheFilesWritesMissingDefaultsAndDisableLogs() throws Exception {
		// Seeds one setting; the checks below expect it kept and every other non-empty default
		// added as a "NAME: text" line.
		start("EVENT_EXECUTED_MESSAGE: Zoom!");
		assertTrue(Main.Portals.exists() && Main.Homes.exists());
		String config = read(Main.Config);
		assertTrue(config.contains("EVENT_EXECUTED_MESSAGE: Zoom!\n"));
		for (MsgType type : MsgType.values())
			if (type != MsgType.EVENT_EXECUTED_MESSAGE && !type.getMsg().isEmpty())
				assertTrue(type.name(), config.contains(type.name() + ": " + type.getMsg() + "\n"));
		assertTrue(run("cmd console signportals").contains("Available Commands"));
		// A reply to a new TO sign shows that the listener was registered on enable.
		assertTrue(run("sign alice 0 64 0 |[Portal]|spawn|TO").contains("This is where you get to"));
		assertEquals(Arrays.asList("SignPortals is disabled - You have to run again ;)"), logs(server::disable));
	}

	@Test
	public void toPortalIsStoredOnceByName() throws Exception {
		start();
		assertEquals("alice <- §a[PortalSigns] §fThis is where you get to, if you click it's partner!\n",
				run("sign alice 0 64 10 |[Portal]|spawn|TO"));
		// A second TO sign with the same name is refused, and the stub turns a cancelled sign into
		// air, so look prints 0.
		String second = run("sign alice 5 64 10 |[Portal]|spawn|TO", "look 5 64 10");
		assertTrue(second.contains("§cThis Endpoint already exists!") && second.endsWith("\n0\n"));
		// The key is the name plus "_TO", and the value is SerializableLocation text,
		// "x;y;z;world".
		assertTrue(read(Main.Portals).contains("spawn_TO: 0;64;10;world\n"));
	}

	@Test
	public void fromPortalTeleportsToItsToSignAlsoAfterReload() throws Exception {
		start();
		assertTrue(run("sign alice -12 70 5 |[Portal]|spawn|TO", "sign alice 0 64 0 |[Portal]|spawn|FROM")
				.endsWith("When you click it, you will be ported!\n"));
		// The expected target, -11 69 6, is the TO sign at -12 70 5 moved by +1, -1 and +1.
		assertEquals("alice teleported to world -11.0 69.0 6.0\nalice <- §a[PortalSigns] §fWoosh!\n", run("click alice 0 64 0"));
		// The link must survive reload, which disables the plugin and then creates and enables a
		// new instance.
		assertTrue(run("reload", "click alice 0 64 0").contains("alice teleported to world -11.0 69.0 6.0\n"));
		// With stone (id 1) above and below the TO sign, the expected target becomes the sign's
		// own block, -12 70 5.
		assertTrue(run("block -12 71 5 1", "block -12 69 5 1", "click alice 0 64 0").contains("to world -12.0 70.0 5.0\n"));
		assertTrue(run("click alice -12 70 5").contains("This sign can't teleport you!"));
		assertTrue(run("sign alice 0 64 1 |[Portal]|nowhere|FROM", "click alice 0 64 1").contains("§cNo connected portal found."));
		// Setting the TO block to air fires no break event, yet the click must still find no
		// portal.
		assertTrue(run("block -12 70 5 0", "click alice 0 64 0").endsWith("§cNo connected portal found.\n"));
	}

	@Test
	public void twoWayPortalsPairAndTeleportToEachOther() throws Exception {
		start();
		assertTrue(run("sign alice 0 64 0 |[Portal]|gate|TWO-WAY").contains("§cThis portal is missing his partner!"));
		assertTrue(run("click alice 0 64 0").contains("No connected portal found."));
		// A second TWO-WAY sign with the same name pairs with the first; a third is refused below.
		assertTrue(run("sign alice 0 64 9 |[Portal]|gate|TWO-WAY").contains("You have succesful created the TWO-WAY-Portal gate!"));
		String third = run("sign alice 0 64 20 |[Portal]|gate|TWO-WAY", "look 0 64 20");
		assertTrue(third.contains("There are already two portals with this name!") && third.endsWith("\n0\n"));
		assertTrue(run("click alice 0 64 0").contains("alice teleported to world 1.0 63.0 10.0\n"));
		assertTrue(run("click alice 0 64 9").contains("alice teleported to world 1.0 63.0 1.0\n"));
		// The sign at z 30 becomes air without an event, so its record is not dropped by a break.
		run("sign alice 0 64 30 |[Portal]|lost|TWO-WAY", "block 0 64 30 0");
		// That stale record does not count as a partner, and a third sign still pairs with the
		// second, as the click from z 33 to 1 63 37 shows.
		assertTrue(run("sign alice 0 64 33 |[Portal]|lost|TWO-WAY").contains("missing his partner!"));
		assertTrue(run("sign alice 0 64 36 |[Portal]|lost|TWO-WAY", "click alice 0 64 33").contains("teleported to world 1.0 63.0 37.0\n"));
	}

	@Test
	public void homeSignSetsTheHomeThatHomePortalsTeleportTo() throws Exception {
		start();
		// The second line names whose home the portal leads to; alice has none yet.
		assertTrue(run("sign alice 0 64 1 |[Portal]|alice|HOME").contains("§cThis player is homeless!"));
		// The [HOME] sign sets the home but does not stay: look prints 0 because the stub clears
		// cancelled signs.
		assertEquals("alice <- §a[PortalSigns] §fYour home has been created at §ax: 3 y: 64 z: 3§f in §aworld: world\n0\n",
				run("sign alice 3 64 3 |[HOME]", "look 3 64 3"));
		// bob uses the portal to alice's home and lands next to 3 64 3.
		assertTrue(run("click bob 0 64 1").contains("bob teleported to world 4.0 63.0 4.0\n"));
		assertTrue(run("sign bob 0 64 2 |[Portal]|bob|HOME", "click bob 0 64 2").endsWith("§cThis player is homeless!\n"));
	}

	@Test
	public void unknownModeIsRefused() throws Exception {
		start();
		String refused = run("sign alice 0 64 0 |[Portal]|spawn|UP", "look 0 64 0");
		assertTrue(refused.contains("§cPlease choose a mode") && refused.endsWith("\n0\n"));
	}

	@Test
	public void permissionOnLineOneGuardsTeleportPairingAndBreaking() throws Exception {
		start();
		// Line one of the TO sign, "vip", is the permission needed to use its FROM portal.
		run("sign alice 0 64 10 vip|[Portal]|spawn|TO", "sign alice 0 64 0 |[Portal]|spawn|FROM");
		assertEquals("bob <- §a[PortalSigns] §f§cYou are not allowed to do that!\n", run("click bob 0 64 0"));
		// The refused break leaves the sign, so look still shows id 63 and its lines.
		assertTrue(run("break bob 0 64 10", "look 0 64 10").endsWith("not allowed to do that!\n63 vip|[Portal]|spawn|TO\n"));
		assertTrue(run("perm bob vip", "click bob 0 64 0").contains("bob teleported"));
		run("sign alice 5 64 0 vip|[Portal]|gate|TWO-WAY");
		assertTrue(run("sign carol 5 64 9 |[Portal]|gate|TWO-WAY", "look 5 64 9").endsWith("not allowed to do that!\n0\n"));
		// bob's sign had an empty line one but is stored with the partner's "vip".
		assertTrue(run("sign bob 5 64 9 |[Portal]|gate|TWO-WAY", "look 5 64 9").endsWith("\n63 vip|[Portal]|gate|TWO-WAY\n"));
		run("sign alice 8 64 0 |[Portal]|door|TWO-WAY", "sign alice 8 64 9 staff|[Portal]|door|TWO-WAY");
		// When the second sign has a permission, it is written onto the first one at 8 64 0 too.
		assertEquals("63 staff|[Portal]|door|TWO-WAY\n", run("look 8 64 0"));
	}

	@Test
	public void breakingPortalSignsDropsTheirRecords() throws Exception {
		start();
		run("sign alice 0 64 10 |[Portal]|spawn|TO", "sign alice 0 64 0 |[Portal]|spawn|FROM",
				"sign alice 5 64 0 |[Portal]|gate|TWO-WAY", "sign alice 5 64 9 |[Portal]|gate|TWO-WAY");
		assertTrue(run("break alice 0 64 0").contains("§3You have destroyed a FROM-Portal!"));
		assertTrue(run("break alice 0 64 10").contains("§3You have destroyed the spawn-Portal!"));
		assertTrue(run("break alice 5 64 9").contains("§3You have destroyed the two-way portal gate!"));
		String portals = read(Main.Portals);
		assertFalse(portals.contains("spawn_TO"));
		// After one of the pair is broken, the list holds only the other location and ends with
		// the "END: " line.
		assertTrue(portals.contains("gate_TW: \n- 5;64;0;world\nEND: gate_TW\n"));
		assertTrue(run("click alice 5 64 0").contains("No connected portal found."));
		run("break alice 5 64 0");
		// Breaking the last sign of the pair removes the key altogether.
		assertFalse(read(Main.Portals).contains("gate_TW"));
	}

	@Test
	public void restrictionsNeedTheirPermissions() throws Exception {
		// All three restrictions are on, so each step below needs its signportals permission.
		start("PortalCreationRestriction: true", "PortalUsageRestriction: true", "PortalDestructionRestriction: true");
		assertTrue(run("sign alice 0 64 10 |[Portal]|spawn|TO", "look 0 64 10").endsWith("not allowed to do that!\n0\n"));
		run("perm alice signportals.create", "sign alice 0 64 10 |[Portal]|spawn|TO", "sign alice 0 64 0 |[Portal]|spawn|FROM");
		assertEquals("alice <- §a[PortalSigns] §f§cYou are not allowed to do that!\n"
				+ "alice <- §a[PortalSigns] §f§cYou are not allowed to do that!\n63 |[Portal]|spawn|FROM\n",
				run("click alice 0 64 0", "break alice 0 64 0", "look 0 64 0"));
		assertTrue(run("perm alice signportals.teleport", "click alice 0 64 0").contains("alice teleported"));
		assertTrue(run("perm alice signportals.break", "break alice 0 64 0").contains("destroyed a FROM-Portal"));
	}

	@Test
	public void creationCostNeedsTheBlockUnderTheSign() throws Exception {
		// The cost is the id of the block that must be right under the sign; 41 is gold.
		start("PortalCreationCostBlockID: 41");
		assertTrue(run("sign alice 0 64 0 |[Portal]|spawn|TO", "look 0 64 0")
				.endsWith("§cThere has to be goldblock under the portal to create it!\n0\n"));
		// HOME signs need the block under them too.
		assertTrue(run("sign alice 3 64 3 |[HOME]").contains("There has to be goldblock"));
		assertTrue(run("block 0 63 0 41", "sign alice 0 64 0 |[Portal]|spawn|TO").contains("This is where you get to"));
	}

	@Test
	public void costSettingMissingOrNullCostsNothing() throws Exception {
		// A literal null reads back as no value, so creation costs nothing.
		start("PortalCreationCostBlockID: null");
		assertNull(Messages.getConfig(MsgType.PortalCreationCostBlockID));
		assertTrue(run("sign alice 0 64 0 |[Portal]|spawn|TO").contains("This is where you get to"));
		// The assertions below expect getConfig to read the rewritten file: a missing key gives
		// null.
		Files.write(Main.Config.toPath(), Arrays.asList("SyncStorageFiles: true"));
		assertNull(Messages.getConfig(MsgType.PortalCreationCostBlockID));
		assertEquals("true", Messages.getConfig(MsgType.SyncStorageFiles));
	}

	@Test
	public void editedMessageIsUsedWithoutRestart() throws Exception {
		start();
		run("sign alice 0 64 10 |[Portal]|spawn|TO", "sign alice 0 64 0 |[Portal]|spawn|FROM");
		// Woosh! is the message a click printed in the teleport test; the new text must show with
		// no reload.
		Files.write(Main.Config.toPath(), read(Main.Config).replace("Woosh!", "Zoom!").getBytes("UTF-8"));
		assertTrue(run("click alice 0 64 0").endsWith("§fZoom!\n"));
	}

	@Test
	public void syncOnStartDropsOnlyTheRecordsOfSignsThatAreGone() throws Exception {
		start();
		run("sign alice 0 64 0 |[Portal]|a|TWO-WAY", "sign alice 0 64 1 |[Portal]|a|TWO-WAY",
				"sign alice 0 64 2 |[Portal]|b|TWO-WAY", "sign alice 0 64 3 |[Portal]|b|TWO-WAY",
				"sign alice 0 64 4 |[Portal]|c|TWO-WAY", "sign alice 0 64 5 |[Portal]|c|TWO-WAY",
				"sign alice 0 64 6 |[Portal]|d|TWO-WAY", "sign alice 0 64 7 |[Portal]|gone|TO", "sign alice 0 64 8 |[Portal]|kept|TO",
				"block 0 64 9 68", "sign alice 0 64 9 |[Portal]|wall|TO");
		// Signs made air without events: a at z 0, b at z 3, all of c and d, and gone; reload with
		// syncing off keeps their records.
		run("block 0 64 0 0", "block 0 64 3 0", "block 0 64 4 0", "block 0 64 5 0", "block 0 64 6 0", "block 0 64 7 0", "reload");
		assertTrue(read(Main.Portals).contains("gone_TO"));
		Files.write(Main.Config.toPath(), read(Main.Config).replace("SyncStorageFiles: false", "SyncStorageFiles: true").getBytes("UTF-8"));
		run("reload");
		String portals = read(Main.Portals);
		// With syncing on, only the records of missing signs go: each pair keeps its remaining
		// sign, and wall signs (68) count as present.
		assertTrue(portals.contains("a_TW: \n- 0;64;1;world\nEND: a_TW\n"));
		assertTrue(portals.contains("b_TW: \n- 0;64;2;world\nEND: b_TW\n"));
		assertTrue(portals.contains("kept_TO: 0;64;8;world\n") && portals.contains("wall_TO: 0;64;9;world\n"));
		assertFalse(portals.contains("c_TW") || portals.contains("d_TW") || portals.contains("gone_TO"));
	}

	@Test
	public void commandListsAndRemovesThePlayersHome() throws Exception {
		start();
		assertTrue(run("cmd alice signportals").contains("alice <- §6removehome §8- Removes a player's home"));
		assertEquals("alice <- §a[PortalSigns] §fYou are homeless!\n", run("cmd alice signportals removehome"));
		run("sign alice 3 64 3 |[HOME]");
		// The console has no home, and the command sends it nothing.
		assertEquals("", run("cmd console signportals removehome"));
		assertEquals("alice <- §a[PortalSigns] §fYou are now homeless!\n", run("cmd alice signportals removehome"));
		assertFalse(read(Main.Homes).contains("alice"));
	}

	@Test
	public void getIntegersGivesEachDigitAndInfoLogLogs() throws Exception {
		// Each digit counts alone, so "12" gives 1 and 2, and the minus sign is skipped.
		assertArrayEquals(new Integer[] {1, 2, 3}, Main.getIntegers("a12-b 3"));
		assertEquals(0, Main.getIntegers("none").length);
		// The plugin is enabled first, before infoLog writes to Main.log.
		start();
		assertEquals(Arrays.asList("hello"), logs(() -> Main.infoLog("hello")));
	}
}
