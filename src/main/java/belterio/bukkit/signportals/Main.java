package belterio.bukkit.signportals;

import belterio.java.MadIO.MadIO;
import belterio.java.MadIO.StringContainsWrongCharset;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	static String SaveFolder = "plugins/SignPortals/";
	static File Portals = new File(SaveFolder+"Portals.PS");
	static File Config = new File(SaveFolder+"Config.PS");
	static File Homes = new File(SaveFolder+"Homes.PS");
	
	public static Logger log;
	
	@Override
	public void onEnable() {
		log = getLogger();
		getLogger().info("SignPortals - No need for running around so much!");
		
		
		// The folder has to exist before the files can be created in it; mkdir only makes the last
		// level, so the plugins folder is assumed to be there.
		new File(SaveFolder).mkdir();
		if (!Main.Homes.exists())
		try {
			Main.Homes.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!Main.Portals.exists())
		try {
			Main.Portals.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!Main.Config.exists())
		try {
			Main.Config.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		MadIO IOConfig = new MadIO(Config);
		IOConfig.load();
		// Adds a default entry for every MsgType missing from the config, so existing edited
		// values are kept and new types get their default.
		for (MsgType s : MsgType.values())
			if (IOConfig.getObject(s.name()) == null)
				try {
					IOConfig.set(s.name(),s.getMsg());
				} catch (StringContainsWrongCharset e) {
					e.printStackTrace();
				}
		// Stored and reloaded so the defaults just added are in the file before Messages reads it
		// again from disk.
		IOConfig.store();
		try {
			IOConfig.reload();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		getServer().getPluginManager().registerEvents(new SignListener(), this);
		getCommand("signportals").setExecutor(new SignListener());
		
		// Only the exact text "true" in any case turns syncing on; a missing or empty entry reads
		// as null here and leaves syncing off.
		if ("true".equalsIgnoreCase(Messages.getConfig(MsgType.SyncStorageFiles)))
			SignListener.load(true);
		else SignListener.load(false);
	}
	
	public static void infoLog(String message){
		log.info(message);
	}
	
	@Override
	public void onDisable() {
		getLogger().info("SignPortals is disabled - You have to run again ;)");
	}
	
	
	/** Returns an Array of Integers that are in the Split String.<br>
	 * If there are no Integers, there will be an empty Array.
	 * @param text String where to search for Integers.
	 * @return All Integers in the Split (.split("")) String
	 */
	public static Integer[] getIntegers(String text){
		// Each single character is parsed on its own, so "a12" gives [1, 2], not [12]; characters
		// that are not digits are skipped.
		List<Integer> ints = new ArrayList<>();
		
		for (String s : text.split(""))
			try{
				ints.add(new Integer(s));
			}
			catch (Exception e){
				
			}
		
		return ints.toArray(new Integer[ints.size()]);
	}
}
