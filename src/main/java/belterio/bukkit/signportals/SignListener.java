/*
 * Runs sign-based teleport portals and homes: signs whose second line reads [PORTAL] or [HOME] are
 * registered when written, used when right-clicked and unregistered when broken, and a command
 * removes a player's home. Two MadIO stores hold the state shared by all handlers. The portal
 * store maps a name plus "_TO" to one serialized sign location, and a name plus "_TW" to a list of
 * partner sign locations that creation keeps to two. The home store maps a player name to a
 * location. load must run before any handler, since it creates both stores; each event handler
 * then reloads them from disk before reading and stores after writing.
 */
package belterio.bukkit.signportals;

import belterio.java.MadIO.MadIO;
import belterio.java.MadIO.StringContainsWrongCharset;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

/**
* IDs:
* 
* 
* 68 Schild an wand
* 63	Schild auf boden
* 
* 
* **/
public class SignListener implements Listener, CommandExecutor {


	/**
	 * Copied from Main once, when this class is initialised, so a later reassignment of Main's
	 * fields is not seen here.
	 */
	static String SaveFolder = Main.SaveFolder;
	static File Portals = Main.Portals;
	static File Config = Main.Config;
	static File Homes = Main.Homes;
	final static String lbl = ChatColor.GREEN + "[PortalSigns] " + ChatColor.WHITE;
	
	
	/**
	 * Portal store keyed by portal name plus a _TO or _TW suffix; created by load and used by
	 * every handler.
	 */
	static MadIO IO;
	/**
	 * Home store keyed by player name, with a serialized location as value.
	 */
	static MadIO IO_HOMES;
	
	/**
	 * Must run before any event or command arrives, since the handlers use IO and IO_HOMES without
	 * a null check. A failed reload is only printed. With syncFiles true, it drops entries whose
	 * signs are no longer wall signs or sign posts, then writes the store back.
	 */
	public static void load(boolean syncFiles) {
		IO = new MadIO(Portals);
		IO_HOMES = new MadIO(Homes);
		try {
			IO.reload();
            IO_HOMES.reload();
		} catch (IOException e1) {
			e1.printStackTrace();	
		}
		
		if (!syncFiles) return;
	
		// Process and cleanup data.
		String curKey = null; // current key.
		
		// Keys are removed through this iterator while walking it; a TO entry or a one-entry TW
		// list goes entirely once its sign is gone.
		Iterator<Object> i = IO.getKeys().iterator();
		
		while (i.hasNext()) {
			curKey = i.next().toString();
			
			if (curKey.endsWith("_TO")) {
				SerializableLocation temp = SerializableLocation.fromString(IO.getString(curKey));
				Location loc = temp.toLocation();
				
				if ((loc.getBlock().getState().getType() != Material.WALL_SIGN) && (loc.getBlock().getState().getType() != Material.SIGN_POST)) {
					i.remove(); // removes the key.
				}
			} else if (curKey.endsWith("_TW")) {
				// We must process the Locations.
				// Firstly check if there are two of them.
				List<String> l = (List<String>) IO.getObject(curKey);
				
				if (l.size() == 1) {
					SerializableLocation temp = SerializableLocation.fromString(l.get(0));
					Location loc = temp.toLocation();
					if ((loc.getBlock().getState().getType() != Material.WALL_SIGN) && (loc.getBlock().getState().getType() != Material.SIGN_POST)) {
						i.remove(); // removes the key.
					}
				} else if (l.size() == 2) {
					// With two partners, each is checked on its own. If index 0 is dead it is
					// removed first, so the later check of the last index reads the entry not yet
					// checked. Example: [dead, alive] becomes [alive] and is saved; [dead, dead]
					// ends empty and the key is dropped.
					SerializableLocation temp = SerializableLocation.fromString(l.get(0));
					Location loc = temp.toLocation();
					
					if ((loc.getBlock().getState().getType() != Material.WALL_SIGN) && (loc.getBlock().getState().getType() != Material.SIGN_POST)) {
						l.remove(0); // remove 0, as it is invalid.
					}
					
					temp = SerializableLocation.fromString(l.get(l.size() - 1)); // the entry not checked yet.
					loc = temp.toLocation();
					
					if ((loc.getBlock().getState().getType() != Material.WALL_SIGN) && (loc.getBlock().getState().getType() != Material.SIGN_POST)) {
						l.remove(l.size() - 1);
					}
					if (l.isEmpty()) {
						i.remove(); // remove, as both are dead.
					} else { // store the possibly changed portal signs.
						try {
							IO.set(curKey, l);
						} catch (StringContainsWrongCharset e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		
		// Written once after the walk, even when nothing changed.
		IO.store();
	}
	
	
	// Event Handler for SignChange.
	@EventHandler
	public boolean onSignChange(SignChangeEvent event) throws IOException, StringContainsWrongCharset  {
		// Reload both stores so the checks below see what other handlers wrote to disk.
		IO.reload();
		IO_HOMES.reload();
		String[] sign = new String[4];
		sign[0] = event.getLine(0);
		sign[1] = event.getLine(1);
		sign[2] = event.getLine(2);
		sign[3] = event.getLine(3);
		
		// The creation restriction covers both portal and home signs, and applies only when the
		// config value is the text true, in any letter case.
		if (sign[1].equalsIgnoreCase("[PORTAL]") || sign[1].equalsIgnoreCase("[HOME]")) {
			if ("true".equalsIgnoreCase(Messages.getConfig(MsgType.PortalCreationRestriction))) { // Check if the player has permissions to place a portal
				if (!event.getPlayer().hasPermission("signportals.create")) { 
					event.getPlayer().sendMessage(Messages.getMessage(MsgType.PLAYER_PERMISSION_MISSING, ChatColor.RED));
					event.setCancelled(true);
					return false;
				}
			}
		}
		
		if (sign[1].equalsIgnoreCase("[PORTAL]") || sign[1].equalsIgnoreCase("[HOME]")) {
			// A configured cost block ID means the block right under the new sign must have that
			// ID; Integer.valueOf throws if the value is not a number. The refusal names the
			// material in lower case without underscores, e.g. GOLD_BLOCK is shown as goldblock.
			if (Messages.getConfig(MsgType.PortalCreationCostBlockID) != null) { // Check if the cost are activated
				if (event.getBlock().getRelative(BlockFace.DOWN).getTypeId() != Integer.valueOf(Messages.getConfig(MsgType.PortalCreationCostBlockID)) ) { // Check if the block under the sign has the correct block ID
					event.getPlayer().sendMessage(Messages.getMessage(MsgType.PORTAL_CREATION_BLOCK_COST, ChatColor.RED).replace("%block%", Material.getMaterial(Integer.valueOf(Messages.getConfig(MsgType.PortalCreationCostBlockID))).name().toLowerCase().replace("_", "")));
					event.setCancelled(true);
					return false;
				}
			}
		}
			
		
		
		Player p = event.getPlayer();
		
		// The third line is the portal name, and every store key is built from it.
		if (sign[1].equalsIgnoreCase("[PORTAL]") && sign[2].isEmpty()) { // Marker only exception found.
			p.sendMessage(Messages.getMessage(MsgType.PORTAL_NAME_EXCEPTION, ChatColor.RED));				
			event.setCancelled(true); // Zerstöre den Schild, schilder mit leerzeilen nicht nötig;
			return false;
		}
		
		if (sign[1].equalsIgnoreCase("[PORTAL]")) {
			// A TO sign is a destination; a name may have only one, saved under name_TO.
			if (sign[3].equalsIgnoreCase("TO")) {
				
				// If there is already a TO portal with this name, refuse the sign.
				if (IO.getObject(sign[2] + "_TO") != null) {
					p.sendMessage(Messages.getMessage(MsgType.PORTAL_TO_CREATION_EXCEPTION, ChatColor.RED));
					event.setCancelled(true);
					return false;
				} else {
					p.sendMessage(Messages.getMessage(MsgType.PORTAL_TO_CREATION_MESSAGE));
					IO.set(sign[2] + "_TO", new SerializableLocation(event.getBlock().getLocation()).toString());
					
					IO.store();
				}
			} else if (sign[3].equalsIgnoreCase("FROM")) {
				// A FROM sign stores nothing; the name_TO entry is looked up only when it is
				// clicked.
				p.sendMessage(Messages.getMessage(MsgType.PORTAL_FROM_CREATION_MESSAGE));

			} else if (sign[3].equalsIgnoreCase("TWO-WAY")) {
				
				// The cast assumes the value is a list of location strings, as written by this
				// method and by load.
				List<String> pair = (List<String>) IO.getObject(sign[2] + "_TW");
				if (pair != null && pair.size() == 1 && !(SerializableLocation.fromString(pair.get(0)).toLocation().getBlock().getState() instanceof Sign))
					IO.remove(sign[2] + "_TW"); // The lone partner sign is gone, so this sign starts the pair anew.
				
				// A second sign joins the existing list; otherwise this sign starts a new one.
				if (IO.existsPair(sign[2] + "_TW")) { // Zweiter Portal wird gebaut.
					
					List<String> l = (List<String>) IO.getObject(sign[2] + "_TW");
					
					// Check if there are already two or more of them:
					if (l.size() >= 2) {
						event.getPlayer().sendMessage(Messages.getMessage(MsgType.TWO_WAY_TOO_MANY_PORTALS, ChatColor.RED));
						event.setCancelled(true);
						return false;
					}
					
					System.out.println("Es wurden weniger als 2 TWO-WAY portale mit dem namen " + sign[2] + " gefunden.");
					
					// The first line holds a permission. A joining sign is refused when its
					// partner requires a permission the player lacks.
					if (l.size() == 1) {
						System.out.println("Es wurde 1 Portal gefunden.");
						SerializableLocation temp = SerializableLocation.fromString(l.get(0));
						Location tp = temp.toLocation();
						Sign target = (Sign) tp.getBlock().getState();
						if (target.getLine(0).length() > 0 && !p.hasPermission(target.getLine(0))) { // Portal needs a permission the player lacks.
							System.out.println("Das Portal hat permissions, die der Spieler nicht hat.");
							event.getPlayer().sendMessage(Messages.getMessage(MsgType.PLAYER_PERMISSION_MISSING, ChatColor.RED));
							event.setCancelled(true);
							return false;
						}
						System.out.println("Das Portal hat keine permissions oder der Spieler hat sie");
						// Share the permission line between both signs.
						if (target.getLine(0).length() > 0) {
							System.out.println("Das zweiter Portal hat permissions");
							// The partner's permission takes priority over the new sign's first
							// line; only when the partner has none is the new sign's permission
							// copied onto the partner.
							event.setLine(0, target.getLine(0));
							System.out.println("Der text des platzierten schildes wurde geändert!");
						} else if (sign[0].length() > 0) {
							System.out.println("Das platzierte schild hat permissions");
							target.setLine(0, sign[0]);
							// update(true) forces the changed text onto the partner block.
							target.update(true);
							System.out.println("Die permissions des zweiten schildes wurden geändert!");
						}
					}
					
					// Append this sign, so the list holds both partners and the pair can be used.
					l.add(new SerializableLocation(event.getBlock().getLocation()).toString());
					
					IO.set(sign[2] + "_TW", l);
					IO.store();
					
					// PortalType and PortalName are placeholders in the message text; replaceAll
					// reads the first as a regex, which here matches literally.
					event.getPlayer().sendMessage(Messages.getMessage(MsgType.PORTAL_CREATION_MESSAGE).replaceAll("PortalType", "TWO-WAY").replace("PortalName", sign[2]));
				} else { // First portal of this pair.
					// First sign of a pair: it is saved alone, and clicking it fails until a
					// partner exists.
					List<String> l = new ArrayList<String>();
					l.add(new SerializableLocation(event.getBlock().getLocation()).toString());
					
					IO.set(sign[2] + "_TW", l);
					IO.store();
					
					event.getPlayer().sendMessage(Messages.getMessage(MsgType.TWO_WAY_MISSING_PARTNER, ChatColor.RED));
				}
			} else if (sign[3].equalsIgnoreCase("HOME")) {
				/* If player has home */
					String PlayerHome = (String) IO_HOMES.getObject(event.getLine(2));
					System.out.println(PlayerHome);
					if (PlayerHome == null || PlayerHome.length() == 0) 
						p.sendMessage(Messages.getMessage(MsgType.PORTAL_HOME_NO_HOME_EXCEPTION, ChatColor.RED));
			} else {
				// Any other fourth line is rejected and the sign change cancelled.
				p.sendMessage(Messages.getMessage(MsgType.PORTAL_TYPE_EXCEPTION, ChatColor.RED));
				event.setCancelled(true);
				return false;
			}

		} else if (sign[1].equalsIgnoreCase("[HOME]")) {
			
			// A [HOME] sign sets the writer's home to the sign's own block location, then breaks
			// the sign so it drops as an item, and cancels the text change.
			Location pLoc = event.getBlock().getLocation();
			IO_HOMES.set(p.getName(), new SerializableLocation(pLoc).toString());
			IO_HOMES.store();
			p.sendMessage(lbl + "Your home has been created at " + 
					ChatColor.GREEN + "x: " + pLoc.getBlockX() + " " +
					"y: " + pLoc.getBlockY() + " " +
					"z: " + pLoc.getBlockZ() + ChatColor.WHITE + " in " +
					ChatColor.GREEN + "world: " + pLoc.getWorld().getName());
			event.getBlock().breakNaturally();
			event.setCancelled(true);
		}
		return false;
	}
	
	@EventHandler
	public boolean onSignHit(PlayerInteractEvent event) throws IOException {
		
		IO.reload();
		IO_HOMES.reload();
		
		// Exceptionless frage ob Rightclick auf schild und nicht Linksklick. TypeID von wand und boden.
		if (event.getAction() == Action.RIGHT_CLICK_BLOCK && (event.getClickedBlock().getTypeId() == 68 || event.getClickedBlock().getTypeId() == 63)) {
			// The type ID test above lets only wall signs and sign posts reach this cast.
			Sign clickedSign = (Sign) event.getClickedBlock().getState();
			Player p = event.getPlayer();
			
			String[] sign = new String[4];
			sign[0] = clickedSign.getLine(0);
			sign[1] = clickedSign.getLine(1);
			sign[2] = clickedSign.getLine(2);
			sign[3] = clickedSign.getLine(3);
			
			if (clickedSign.getLine(1).equalsIgnoreCase("[Portal]")) {
				
				if ("true".equalsIgnoreCase(Messages.getConfig(MsgType.PortalUsageRestriction))) {
					if (!event.getPlayer().hasPermission("signportals.teleport")) { 
						event.getPlayer().sendMessage(Messages.getMessage(MsgType.PLAYER_PERMISSION_MISSING, ChatColor.RED));
						event.setCancelled(true);
						return false;
					}
				}
				
				if (sign[1].equalsIgnoreCase("[Portal]")) {
					// Portal Klick
					
					if (sign[3].equalsIgnoreCase("FROM")) {
						// For a FROM sign, the destination is the location saved under name_TO.
						if (!IO.existsPair(sign[2] + "_TO")) {// Ort nicht auffindbar error.
							p.sendMessage(Messages.getMessage(MsgType.EVENT_NO_PORTAL_FOUND_EXCEPTION, ChatColor.RED));
							return false;
						}
						
						SerializableLocation temp = SerializableLocation.fromString(IO.getString(sign[2] + "_TO"));
						Location tp = temp.toLocation();
						
						// The destination must still be a sign; a stale entry yields the not-found
						// message instead of a teleport.
						if (tp.getBlock().getTypeId() != 68 && tp.getBlock().getTypeId() != 63) { // TO_signportal nicht vorhanden error.
							p.sendMessage(Messages.getMessage(MsgType.EVENT_NO_PORTAL_FOUND_EXCEPTION, ChatColor.RED));
							event.setCancelled(true);
							return false;
						}
						Sign target = (Sign) tp.getBlock().getState();
						if (target.getLine(0).length() > 0) { // meta testen
							// A filled first line on the destination is a permission the player
							// must hold; the clicked sign's own first line is not checked.
							if (p.hasPermission(target.getLine(0))) {
								if (tp.getBlock().getRelative(BlockFace.UP).getTypeId() == 0) { // Überprüfe ob wand eine solide unterlage hat.
									// When the block above is ID 0, the target moves to the
									// block's centre. When the block below is ID 0, it also moves
									// one block down. Example: a sign at 10,64,20 with ID 0 above
									// and ground below gives 10.5,64,20.5; with ID 0 on both sides
									// the two shifts add up to 11,63,21.
									tp.add(0.5, 0, 0.5);
								}
								if (tp.getBlock().getRelative(BlockFace.DOWN).getTypeId() == 0) { // Überprüfe ob wand eine solide KOPF seite hat.
									tp.add(0.5, -1, 0.5);
								}
								p.teleport(tp);
								p.sendMessage(Messages.getMessage(MsgType.EVENT_EXECUTED_MESSAGE));
							} else {
								
							    p.sendMessage(Messages.getMessage(MsgType.PLAYER_PERMISSION_MISSING, ChatColor.RED));
							}
						} else {
							if (tp.getBlock().getRelative(BlockFace.UP).getTypeId() == 0) { // Überprüfe ob wand eine solide unterlage hat.
								tp.add(0.5, 0, 0.5);
							}
							if (tp.getBlock().getRelative(BlockFace.DOWN).getTypeId() == 0) { // Überprüfe ob wand eine solide KOPF seite hat.
								tp.add(0.5, -1, 0.5);
							}
							p.teleport(tp);
							p.sendMessage(Messages.getMessage(MsgType.EVENT_EXECUTED_MESSAGE));
						}						
					} else if (sign[3].equalsIgnoreCase("TO")) {
						// A TO sign is only a destination, so clicking it just informs the player.
						p.sendMessage(Messages.getMessage(MsgType.EVENT_PORTAL_TO_CLICKED));
						
						
					} else if (sign[3].equalsIgnoreCase("TWO-WAY")) {
						
						if (!IO.existsPair(sign[2] + "_TW")) {
							p.sendMessage(Messages.getMessage(MsgType.EVENT_NO_PORTAL_FOUND_EXCEPTION, ChatColor.RED));
							return false;
						}
						
						List<String> l = (List<String>) IO.getObject(sign[2] + "_TW");
						
						if (l.size() == 1) { // wir wissen das es einer ist, aber es muss eins übrig sein für ein TP ziel
							p.sendMessage(Messages.getMessage(MsgType.EVENT_NO_PORTAL_FOUND_EXCEPTION, ChatColor.RED));
							event.setCancelled(true);
							return false;
						}
						
						// The clicked sign is removed from the list by its serialized location, so
						// index 0 then holds the partner. This only matches when the stored string
						// equals a fresh serialization of the clicked location.
						l.remove(new SerializableLocation(clickedSign.getLocation()).toString());
						
						SerializableLocation temp = SerializableLocation.fromString(l.get(0));
						Location tp = temp.toLocation();
						
						if (tp.getBlock().getTypeId() != 68 && tp.getBlock().getTypeId() != 63) { // TO_signportal nicht vorhanden error.
							p.sendMessage(Messages.getMessage(MsgType.EVENT_NO_PORTAL_FOUND_EXCEPTION, ChatColor.RED));
							event.setCancelled(true);
							return false;
						}
						
						Sign target = (Sign) tp.getBlock().getState();
						if (target.getLine(0).length() > 0) { // meta testen
							if (p.hasPermission(target.getLine(0))) {
								if (tp.getBlock().getRelative(BlockFace.UP).getTypeId() == 0) { // Überprüfe ob wand eine solide unterlage hat.
									tp.add(0.5, 0, 0.5);
								}
								if (tp.getBlock().getRelative(BlockFace.DOWN).getTypeId() == 0) { // Überprüfe ob wand eine solide KOPF seite hat.
									tp.add(0.5, -1, 0.5);
								}
								p.teleport(tp);
								p.sendMessage(Messages.getMessage(MsgType.EVENT_EXECUTED_MESSAGE));
							} else {
							    p.sendMessage(Messages.getMessage(MsgType.PLAYER_PERMISSION_MISSING, ChatColor.RED));
							}
						} else {
							if (tp.getBlock().getRelative(BlockFace.UP).getTypeId() == 0) { // Überprüfe ob wand eine solide unterlage hat.
								tp.add(0.5, 0, 0.5);
							}
							if (tp.getBlock().getRelative(BlockFace.DOWN).getTypeId() == 0) { // Überprüfe ob wand eine solide KOPF seite hat.
								tp.add(0.5, -1, 0.5);
							}
							p.teleport(tp);
							p.sendMessage(Messages.getMessage(MsgType.EVENT_EXECUTED_MESSAGE));
						}
					} else if (sign[3].equalsIgnoreCase("HOME")) {
						if (IO_HOMES.existsPair(sign[2])) {
							
							SerializableLocation temp = SerializableLocation.fromString(IO_HOMES.getString(sign[2]));
							Location tp = temp.toLocation();
							
							if (tp.getBlock().getRelative(BlockFace.UP).getTypeId() == 0) { // Überprüfe ob wand eine solide unterlage hat.
								tp.add(0.5, 0, 0.5);
							}
							if (tp.getBlock().getRelative(BlockFace.DOWN).getTypeId() == 0) { // Überprüfe ob wand eine solide KOPF seite hat.
								tp.add(0.5, -1, 0.5);
							}
							p.teleport(tp);
							p.sendMessage(Messages.getMessage(MsgType.EVENT_EXECUTED_MESSAGE));
						} else {
							p.sendMessage(Messages.getMessage(MsgType.PORTAL_HOME_NO_HOME_EXCEPTION, ChatColor.RED));
						}
					}
				}
			}
		}
		
		return false;
	}
	
	@EventHandler
	public boolean onSignBreak(BlockBreakEvent event) throws IOException, StringContainsWrongCharset {
		
		IO.reload();
		IO_HOMES.reload();
		
		if (event.getBlock().getTypeId() == 68 || event.getBlock().getTypeId() == 63) {
			Sign brokenSign = (Sign) event.getBlock().getState();
			String[] sign = new String[4];
			sign[0] = brokenSign.getLine(0);
			sign[1] = brokenSign.getLine(1);
			sign[2] = brokenSign.getLine(2);
			sign[3] = brokenSign.getLine(3);		
			
			if (sign[1].equalsIgnoreCase("[Portal]")) {
				
				if ("true".equalsIgnoreCase(Messages.getConfig(MsgType.PortalDestructionRestriction))) { // Check if the player has permissions to break a portal
					if (!event.getPlayer().hasPermission("signportals.break")) { 
						event.getPlayer().sendMessage(Messages.getMessage(MsgType.PLAYER_PERMISSION_MISSING, ChatColor.RED));
						event.setCancelled(true);
						return true;
					}
				}
				
				// A filled first line makes the portal breakable only by holders of that
				// permission, the same rule as for use.
				if (sign[0] != null && sign[0].length() > 0) {
					if (!event.getPlayer().hasPermission(sign[0])) {
						// Permisson besitzt kein recht permission zu zerstören.
						event.getPlayer().sendMessage(Messages.getMessage(MsgType.PLAYER_PERMISSION_MISSING, ChatColor.RED));
						event.setCancelled(true);
						
						return true;
					}
				}

				
				// A FROM sign has no store entry, so breaking it only sends a message.
				if (sign[3].equalsIgnoreCase("FROM")) {
					// Action messafe for FROM sign being destroyed.
					event.getPlayer().sendMessage(Messages.getMessage(MsgType.DESTROYED_FROM_PORTAL_MESSAGE, ChatColor.DARK_AQUA).replace("PortalName", sign[2]));
					
				} else if (sign[3].equalsIgnoreCase("TO")) {
					
					// Dropping the TO entry leaves any FROM signs of that name with no
					// destination.
					if (IO.existsPair(sign[2] + "_TO")) {
						IO.remove(sign[2] + "_TO");
						IO.store();
						
						// Action message for TO sign being destroyed.
						event.getPlayer().sendMessage(Messages.getMessage(MsgType.DESTROYED_TO_PORTAL_MESSAGE, ChatColor.DARK_AQUA).replace("PortalName", sign[2]));
					}
					
				} else if (sign[3].equalsIgnoreCase("TWO-WAY")) {
					if (IO.existsPair(sign[2] + "_TW")) {
						
						List<String> l = (List<String>) IO.getObject(sign[2] + "_TW");
						
						// A lone TW sign removes the whole key; otherwise this sign's serialized
						// location is taken out of the list, leaving the partner as the only
						// entry.
						if (l.size() == 1) {
							IO.remove(sign[2] + "_TW");
						} else {
							l.remove(new SerializableLocation(event.getBlock().getLocation()).toString());
						}
						
						IO.store();
						
						event.getPlayer().sendMessage(Messages.getMessage(MsgType.TWO_WAY_PORTAL_DESTROYED, ChatColor.DARK_AQUA).replace("PortalName", sign[2]));
					}
					
				}
				
			}
		}
		return false;
	}
	
	/**
	 * With no arguments it lists the subcommands, and removehome deletes the sender's home entry.
	 * Console senders and unknown subcommands get no reply. True is returned in every case, so
	 * Bukkit never shows the usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if (args.length == 0) {
			sender.sendMessage(ChatColor.GREEN + "Available Commands:");
			sender.sendMessage(ChatColor.GOLD + "removehome " + ChatColor.DARK_GRAY + "- Removes a player's home (" + ChatColor.DARK_AQUA + "Player Only" + ChatColor.DARK_GRAY + ")");
			
			return true;
		}
		
		if (args[0].equalsIgnoreCase("removehome")) {
			if (sender instanceof Player) {
				try {
					// Reload so that a home set since the last event is found before it is
					// removed.
					IO_HOMES.reload();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (IO_HOMES.existsPair(sender.getName())) {
					IO_HOMES.remove(sender.getName());
					IO_HOMES.store();
					sender.sendMessage(Messages.label + "You are now homeless!");
				} else {
					sender.sendMessage(Messages.label + "You are homeless!");
				}
			}
		}
		
		return true;
	}
	
	
}
