package belterio.bukkit.signportals;

import belterio.java.MadIO.MadIO;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;

public class Messages {
	static String SaveFolder = Main.SaveFolder;
	static File Portals = Main.Portals;
	static File Config = Main.Config;
	static File Homes = Main.Homes;
	
	public static String label = ChatColor.GREEN + "[PortalSigns] "+ChatColor.WHITE;
	

	/** Get the Message corresponding to the given MsgType
	 * @param Type MsgType
	 * @return Messages corresponding to the given MsgType
	 */
	public static String getMessage(MsgType Type){
		try {
			MadIO IO = new MadIO(Config);
			IO.reload();

			// The file is reloaded on every call, so edits to the config show up without a
			// restart; an unknown key would make getObject return null and throw here.
			return label + IO.getObject(Type.name()).toString();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/** Get the Message corresponding to the given MsgType with an additional ChatColor in front of the Message
	 * @param Type MsgType
	 * @param Color Starting color
	 * @return Message with Color
	 */
	public static String getMessage(MsgType Type, ChatColor Color){
		try {
			MadIO IO = new MadIO(Config);
			IO.reload();

			// The colour is put after the label so the label keeps its own green and white.
			return label + Color + IO.getObject(Type.name()).toString();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/** Get the Config corresponding to the given MsgType
	 * @param type MsgType
	 * @return Config corresponding to the given MsgType
	 */
	public static String getConfig(MsgType type) {
		try {
			MadIO IO = new MadIO(Config);
			IO.reload();
			if (!IO.existsPair(type.name()))
				return null;
			// An empty value or the literal text "null" both count as not set, so callers get null
			// for either.
			if (IO.getObject(type.name()).toString().equalsIgnoreCase("null") || "".equals(IO.getObject(type.name())))
				 return null;
			return IO.getObject(type.name()).toString();

		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}
	
}
