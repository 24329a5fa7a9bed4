/*
 * Holds the default chat texts and config settings, each keyed by its constant name. When the
 * plugin is enabled, Main writes any key missing from the config file with getMsg() as its value.
 * Messages then reads values back by name: chat texts get the green label in front, and config
 * settings come back as null when empty or "null".
 */
package belterio.bukkit.signportals;

/** Different Messages for Plugins to work properly
 * Configs, Messages, etc.
 *
 */
enum MsgType {
	/**
	 * The constant name is the stored key, so renaming one creates a new key and stops reading any
	 * text already saved under the old one.
	 */
	PORTAL_NAME_EXCEPTION("Your portal needs a name!"),
	PORTAL_FROM_CREATION_MESSAGE("When you click it, you will be ported!"),
	PORTAL_TO_CREATION_MESSAGE("This is where you get to, if you click it's partner!"),
	PORTAL_TO_CREATION_EXCEPTION("This Endpoint already exists!"),
	PORTAL_TYPE_EXCEPTION("Please choose a mode by typing FROM, TO, HOME or TWO-WAY in the last line of the sign."),
	
	EVENT_NO_PORTAL_FOUND_EXCEPTION("No connected portal found."),
	EVENT_EXECUTED_MESSAGE("Woosh!"),
	EVENT_PORTAL_TO_CLICKED("This sign can't teleport you!"),
	NOT_ENOUGH_SPACE_EXCEPTION("Sorry, there is not enough space at the target location!"),
	DESTROYED_FROM_PORTAL_MESSAGE("You have destroyed a FROM-Portal!"),
	DESTROYED_TO_PORTAL_MESSAGE("You have destroyed the PortalName-Portal!"),

	PORTAL_HOME_NAME_EXCEPTION("Enter a name to which player home you want!"),
	PORTAL_HOME_NO_HOME_EXCEPTION("This player is homeless!"),
	
	TWO_WAY_MISSING_PARTNER("This portal is missing his partner!"),
	TWO_WAY_TOO_MANY_PORTALS("There are already two portals with this name!"),
	TWO_WAY_PORTAL_DESTROYED("You have destroyed the two-way portal PortalName!"),

	PORTAL_CREATION_MESSAGE("You have succesful created the PortalType-Portal PortalName!"),
	
	PLAYER_PERMISSION_MISSING("You are not allowed to do that!"),
	PORTAL_CREATION_BLOCK_COST("There has to be %block% under the portal to create it!"),
	
	
	/**
	 * These settings are read through Messages.getConfig, and syncing turns on only when
	 * SyncStorageFiles equals "true", ignoring case.
	 */
	PortalCreationRestriction("false"),
	PortalUsageRestriction("false"),
	PortalDestructionRestriction("false"),
	SyncStorageFiles("false"),
	/**
	 * getConfig returns this empty default as null.
	 */
	PortalCreationCostBlockID("");

	
	
	/**
	 * Only the first-run default; once the key exists in the config file, the stored value is used
	 * instead.
	 */
	String msg;
	
	private MsgType(String message){
		this.msg = message;
	}
	
	String getMsg(){
		return msg;
	}
}
