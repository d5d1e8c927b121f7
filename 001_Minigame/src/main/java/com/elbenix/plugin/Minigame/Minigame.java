/*
 * Runs a Bukkit plugin that keeps named minigames as files in the plugin's data folder and drives
 * them through the /minigame command. On enable it scans that folder into a name-to-path map and
 * gives each name an empty list of registered player names. Each subcommand checks the name
 * against one of these maps and hands file work to a fresh MinigameController. Adding or deleting
 * a minigame updates both maps together, so they keep the same keys. Loading a minigame with a
 * lobby teleports its registered players to random spots inside the lobby box.
 */
package com.elbenix.plugin.Minigame;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Replies go out through message(), which broadcasts to everyone online, except the help texts,
 * which go only to the sender.
 */
public class Minigame extends JavaPlugin {

	
	/**
	 * Maps a minigame name to the names of players who registered for it. Register adds without
	 * checking for an existing entry, so a name can appear more than once and is then teleported
	 * once per entry.
	 */
	HashMap<String, ArrayList<String>> minigamePlayers;

	/**
	 * Maps a minigame name to its file path, built as the data folder path plus "/" plus the file
	 * name.
	 */
	HashMap<String, String> minigameFiles;

	
	/**
	 * The one world used for saving, loading, lobbies and teleports. It is set only once, in
	 * onEnable.
	 */
	World world;

	@Override
	public void onEnable() {
		// Looks up the world named "world" by name, so minigames in any other world are not
		// handled.
		world = Bukkit.getWorld("world"); // defaults

		// load all property files
		minigamePlayers = new HashMap<String, ArrayList<String>>();
		minigameFiles = new HashMap<String, String>();
		// The folder must exist before getMinigameFiles runs, because File.listFiles returns null
		// for a missing directory and the loop over it would then throw.
		getDataFolder().mkdirs(); // create the data folder, if nonexistant
		minigameFiles = getMinigameFiles(); // get all minigame files
		// Must run after the map is filled, since it makes one player list for each key found
		// there.
		setupMinigamePlayers(); // add each minigame to the player registration list
		
	}

	/**
	 * Takes every plain file directly in the data folder, without descending into subfolders and
	 * whatever its extension. For example, "My-Game-world.yml" gives the key "My-Game" and the
	 * path "<data folder>/My-Game-world.yml".
	 */
	public HashMap<String, String> getMinigameFiles() {
		HashMap<String, String> minigames = new HashMap<String, String>();
		File pluginDirectory = new File(getDataFolder().getPath() + "/");
		for (File file : pluginDirectory.listFiles()) {
			if (file.isFile()) {
				String fileName = file.getName();
				// Keys come from file names of the form <name>-<world>.yml; the key is the text
				// before the last hyphen, two files with the same name keep only the one listed last,
				// and a file name without a hyphen is skipped.
				int hyphenIndex = fileName.lastIndexOf("-");
				// lastIndexOf returns -1 when there is no hyphen, which is the skip case.
				if (hyphenIndex < 0)
					continue;
				String minigameName = fileName.substring(0 , hyphenIndex);
				String minigamePath = getDataFolder().getPath() + "/" + file.getName();
				minigames.put(minigameName, minigamePath);
			}
		}
		return minigames;
	}

	/**
	 * Gives every known minigame a new empty list. Because put replaces the value, any list
	 * already stored under that name is discarded.
	 */
	public void setupMinigamePlayers() {
		for (String minigame : minigameFiles.keySet()) {
			minigamePlayers.put(minigame, new ArrayList<String>());
		}
	}

	// spawns players in random positions give the minigame lobby area
	public void spawnLobby(int[] lobby, String minigameName) {
		// The lobby array holds the two corners in the order x1, y1, z1, x2, y2, z2, as saved by
		// setlobby.
		Random generator = new Random();
		int x1 = lobby[0];
		int y1 = lobby[1];
		int z1 = lobby[2];
		int x2 = lobby[3];
		int y2 = lobby[4];
		int z2 = lobby[5];
		int x = 0;
		int z = 0;
		// Height is always y1. y2 is read but never used, so players land on the first corner's
		// level.
		int y = y1;
		// An unknown minigame name has no list, and nothing happens.
		if (minigamePlayers.get(minigameName) == null) {
			return;
		}
		for (String registeredPlayer : minigamePlayers.get(minigameName)) {
			Player p = Bukkit.getPlayerExact(registeredPlayer);
			// A registered player who has logged off is not spawned.
			if (p == null)
				continue;
			// nextInt(n) returns 0 to n-1, so x falls from the smaller corner up to one less than
			// the larger. With corners 110 and 115, nextInt(5)+110 gives 110 to 114. Equal corners
			// take their own branch because nextInt needs a positive bound.
			if (x1 > x2)
				x = generator.nextInt(x1 - x2) + x2;
			else
				if (x2 > x1)
					x = generator.nextInt(x2 - x1) + x1;
				else
					x = x1;
			// Same rule as x, applied to z. A single-block-wide lobby always gives z1.
			if (z1 > z2)
				z = generator.nextInt(z1 - z2) + z2;
			else
				if (z2 > z1)
					z = generator.nextInt(z2 - z1) + z1;
				else
					z = z1;
			// The int coordinates become a Location at the block's corner, with no check that the
			// spot is clear.
			p.teleport(new Location(world, x, y, z));
		}
	}

	/**
	 * Handles only the "minigame" command, with the subcommand in args[0], matched
	 * case-insensitively. Returning false makes Bukkit show the command's usage text. Add,
	 * register and unregister need a player sender. From the console they skip their block and end
	 * at the final return true, with no reply.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Stays null for the console or any other non-player sender.
		Player player = null;
		if (sender instanceof Player)
			player = (Player) sender;
		if (cmd.getName().equalsIgnoreCase("minigame")) {
			if (args.length > 0) {
				if (args[0].equalsIgnoreCase("add")) {
					if (player != null) {
						// Needs exactly eight arguments: add, the name, then the two corners. A
						// non-number makes Integer.parseInt throw, which the catch below turns
						// into a broadcast and a false result.
						if (args.length == 8) {
							String minigameName = args[1];
							message("Adding minigame " + minigameName + "...");
							try {
								int x1 = Integer.parseInt(args[2]);
								int y1 = Integer.parseInt(args[3]);
								int z1 = Integer.parseInt(args[4]);
								int x2 = Integer.parseInt(args[5]);
								int y2 = Integer.parseInt(args[6]);
								int z2 = Integer.parseInt(args[7]);
								// Canonical-path check on the file name this minigame will get. A
								// name such as "../x" resolves outside the data folder and is
								// refused before anything is written.
								if (!isInsideDataFolder(minigameName + "-" + world.getName() + ".yml")) {
									message(ChatColor.RED + "Failed to add minigame " + minigameName + "!");
									return true;
								}
								// A new controller is built for each command, and the world and
								// corners are set on it before it is asked for the area.
								MinigameController mc = new MinigameController(this);
								mc.setCoordinates(x1, y1, z1, x2, y2, z2);
								mc.setWorld(world);
								ArrayList<Block> minigameArea = mc.getMinigameArea(); // get the area specified of minigame
								// Only after a successful save are both maps updated, so the new
								// name can be loaded or registered without a restart. The stored
								// path has the same form getMinigameFiles builds at startup.
								// Re-adding an existing name replaces its player list with an
								// empty one.
								if (mc.saveMinigameArea(minigameArea, minigameName)) {
									minigameFiles.put(minigameName, getDataFolder().getPath() + "/" + minigameName + "-" + world.getName() + ".yml");
									minigamePlayers.put(minigameName, new ArrayList<String>());
									message(ChatColor.GREEN + "Minigame " + minigameName + " successfully saved to " + minigameName + "-" + world.getName() + ".yml!");
									return true;
								}
								else {
									message(ChatColor.RED + "Failed to add minigame " + minigameName + "!");
									return true;
								}
							}
							catch (Exception e) {
								message(ChatColor.RED + "An error has occurred when adding minigame " + minigameName + "!");
								message(ChatColor.BLUE + e.getMessage() + " " + e.getStackTrace());
								return false;
							}
						}
						else
							return false;
					}
				}
				else
					if (args[0].equalsIgnoreCase("load")) {
						// Loading runs in order: the area from the file, then the lobby teleport
						// if one is set, then the player configuration. The command returns true
						// whether or not the configuration loads.
						if (args.length == 2) {
							String minigameName = args[1];
							if (minigameFiles.containsKey(minigameName)) {
								String filepath = minigameFiles.get(minigameName);
								MinigameController mc = new MinigameController(this);
								mc.setWorld(world);
								if (mc.loadMinigameArea(filepath)) {
									message(ChatColor.GREEN + "Minigame " + minigameName + " loaded!");
									if (mc.isLobbySet(minigameName)) {
										int[] lobbyArea = mc.getLobby(minigameName);
										// getLobby can still return null after isLobbySet, and no
										// teleport happens in that case.
										if (lobbyArea != null) {
											spawnLobby(lobbyArea, minigameName);
											message(ChatColor.GREEN + "Lobby loaded!");
										}
									}
									PlayerConfiguration pc = mc.getPlayerConfiguration(filepath);
									if (mc.loadPlayerConfiguration(pc, minigameName)) {
										message(ChatColor.GREEN + "Configuration loaded!");
										return true;
									}
									else
										return true;
								}
								else
									message(ChatColor.RED + "Minigame " + minigameName + " failed to load!");
									// Without braces the else covers only the failure message.
									// This return runs only when the area failed to load, since
									// the success path has already returned.
									return true;
							}
							else {
								message(ChatColor.RED + "Error: Unable to load minigame " + minigameName + ". Minigame does not exist!");
								return true;
							}
						}
						else {
							// Any count other than two arguments is refused, and false brings up
							// the usage text.
							message("Unable to load!");
							return false;
						}
					}
					else
						if (args[0].equalsIgnoreCase("delete")) {
							if (args.length == 2) {
								String minigame = args[1];
								if (minigameFiles.containsKey(minigame)) {
									// The file is deleted first. The maps are cleared only if
									// File.delete reports success, so a failed delete leaves the
									// minigame listed and usable.
									File f = new File(minigameFiles.get(minigame));
									if (f.delete()) {
										minigameFiles.remove(minigame);
										minigamePlayers.remove(minigame);
										message(ChatColor.GREEN + "Minigame " + minigame + " successfully deleted!");
										return true;
									}
									else {
										message(ChatColor.RED + "Error: Failed to delete minigame " + minigame + "!");
										return true;
									}
								}
								else {
									message(ChatColor.RED + "Error: Unable to delete minigame " + minigame + ". Minigame doesn't exist!");
									return true;
								}
							}
							else
								return false;
						}
						else
							if (args[0].equalsIgnoreCase("setlobby")) {
								// Uses the same eight-argument layout as add. The corners are
								// written into the minigame's existing file rather than a new one.
								if (args.length == 8) {
									String minigame = args[1];
									if (minigameFiles.containsKey(minigame)) {
										try {
											int x1 = Integer.parseInt(args[2]);
											int y1 = Integer.parseInt(args[3]);
											int z1 = Integer.parseInt(args[4]);
											int x2 = Integer.parseInt(args[5]);
											int y2 = Integer.parseInt(args[6]);
											int z2 = Integer.parseInt(args[7]);
											MinigameController mc = new MinigameController(this);
											mc.setWorld(world);
											mc.setCoordinates(x1, y1, z1, x2, y2, z2);
											if (mc.saveMinigameLobby(minigameFiles.get(minigame))) {
												message(ChatColor.GREEN + "Lobby set for minigame " + minigame + ".");
												return true;
											}
											else {
												message(ChatColor.RED + "Error: Failed to set lobby for minigame " + minigame + "!");
												return true;
											}
										}
										catch (Exception e) {
											message(ChatColor.RED + "Error: Unable to set lobby for minigame " + minigame + "!");
											// Reached mainly when a corner is not an integer.
											return false;
										}
									}
									else {
										message(ChatColor.RED + "Error: Cannot set lobby for minigame " + minigame + "! Minigame doesn't exist!");
										return false;
									}
								}
								else {
									message(ChatColor.RED + "Error: Unable to set lobby for minigame!");
									return true;
								}
							}
							else
								if (args[0].equalsIgnoreCase("deletelobby")) {
									if (args.length == 2) {
										String minigame = args[1];
										if (minigameFiles.containsKey(minigame)) {
											MinigameController mc = new MinigameController(this);
											mc.setWorld(world);
											// Needs only the file path. No coordinates are set on
											// the controller.
											if (mc.deleteMinigameLobby(minigameFiles.get(minigame))) {
												message(ChatColor.GREEN + "Lobby deleted for minigame " + minigame + ".");
												return true;
											}
											else {
												message(ChatColor.RED + "Error: Failed to delete lobby for minigame " + minigame + "!");
												return true;
											}
										}
										else {
											message(ChatColor.RED + "Error: Cannot delete lobby for minigame " + minigame + "! Minigame doesn't exist!");
											return false;
										}
									}
									else {
										message(ChatColor.RED + "Error: Unable to delete lobby for minigame!");
										return true;
									}
								}
								else if (args[0].equalsIgnoreCase("addproperty")) {
									// Argument order is property, value, then the minigame name.
									// The property is upper-cased before Property.valueOf, so
									// names are case-insensitive. isValidProperty is checked
									// first, because Enum.valueOf throws IllegalArgumentException
									// for a name that is not a constant.
									if (args.length == 4) {
										String property = args[1];
										String value = args[2];
										String minigame = args[3];
										if (minigameFiles.containsKey(minigame)) {
											MinigameController mc = new MinigameController(this);
											if (mc.isValidProperty(property)) {
												if (mc.isValidValue(Property.valueOf(property.toUpperCase()), value)) {
													if (mc.addProperty(minigameFiles.get(minigame), Property.valueOf(property.toUpperCase()), value)) {
														message(ChatColor.GREEN + "Added property " + Property.valueOf(property.toUpperCase()) + " for minigame " + minigame + ".");
														return true;
													}
													else {
														message(ChatColor.RED + "Error: Failed to add property " + Property.valueOf(property.toUpperCase()) + " for minigame " + minigame + "!");
														return true;
													}
												}
												else {
													message(ChatColor.RED + "Error: Cannot add property for minigame " + minigame + "! Value is invalid.");
													return true;
												}
											}
											else {
												message(ChatColor.RED + "Error: Cannot add property for minigame " + minigame + "! Property is invalid.");
												return true;
											}
										}
										else {
											message(ChatColor.RED + "Error: Cannot add property for minigame " + minigame + "! Minigame doesn't exist!");
											return false;
										}
									}
									else
										return false;
								}
								else if (args[0].equalsIgnoreCase("deleteproperty")) {
									if (args.length == 3) {
										String property = args[1];
										String minigame = args[2];
										if (minigameFiles.containsKey(minigame)) {
											MinigameController mc = new MinigameController(this);
											// Any name whose upper-case form contains GIVEITEM
											// skips isValidProperty and goes as a plain string to
											// the String form of deleteProperty. Every other name
											// must pass the enum check.
											if (property.toUpperCase().contains("GIVEITEM")) {
												if (mc.deleteProperty(minigameFiles.get(minigame), property.toUpperCase())) {
													message(ChatColor.GREEN + "Deleted property " + property.toUpperCase() + " from minigame " + minigame + ".");
													return true;
												}
												else {
													message(ChatColor.RED + "Error: Failed to delete property " + property.toUpperCase() + " from minigame " + minigame + "!");
													return true;
												}
											}
											else if (mc.isValidProperty(property)) {
												if (mc.deleteProperty(minigameFiles.get(minigame), Property.valueOf(property.toUpperCase()))) {
													message(ChatColor.GREEN + "Deleted property " + Property.valueOf(property.toUpperCase()) + " from minigame " + minigame + ".");
													return true;
												}
												else {
													message(ChatColor.RED + "Error: Failed to delete property " + Property.valueOf(property.toUpperCase()) + " from minigame " + minigame + "!");
													return true;
												}
											}
											else {
												message(ChatColor.RED + "Error: Cannot delete property from minigame " + minigame + "! Property is invalid.");
												return true;
											}
										}
										else {
											message(ChatColor.RED + "Error: Cannot delete property from minigame " + minigame + "! Minigame doesn't exist!");
											return false;
										}
									}
									else if (args.length == 4) {
										String value = args[2];
										String minigame = args[3];
										if (minigameFiles.containsKey(minigame)) {
											MinigameController mc = new MinigameController(this);
											if (mc.deleteGiveItemProperty(minigameFiles.get(minigame), value)) {
												message(ChatColor.GREEN + "Deleted property GIVEITEM " + value + " from minigame " + minigame + ".");
												return true;
											}
											else {
												message(ChatColor.RED + "Error: Failed to delete property GIVEITEM " + value + " from minigame " + minigame + "!");
												return true;
											}
										}
										else {
											message(ChatColor.RED + "Error: Cannot delete property from minigame " + minigame + "! Minigame doesn't exist!");
											return false;
										}
									}
									else
										return false;
								}
								else if (args[0].equalsIgnoreCase("register")) {
									// Players can register only themselves, by their current name,
									// and only for a name present in minigamePlayers.
									if (player != null) {
										if (args.length == 2) {
											String minigame = args[1];
											if (minigamePlayers.containsKey(minigame)) {
												minigamePlayers.get(minigame).add(player.getName());
												message(ChatColor.GREEN + "Player " + player.getName() + " registered for minigame " + minigame + ".");
											}
											else {
												message(ChatColor.RED + "Cannot register player " + player.getName() + " for minigame " + minigame + ". Minigame does not exist!");
											}
											return true;
										}
										else
											return false;
									}
								}
								else if (args[0].equalsIgnoreCase("unregister")) {
									if (player != null) {
										if (args.length == 2) {
											String minigame = args[1];
											if (minigamePlayers.containsKey(minigame)) {
												if (minigamePlayers.get(minigame).contains(player.getName())) {
													// ArrayList.remove(Object) removes only the first
													// matching entry, so a player who registered twice
													// stays registered once.
													minigamePlayers.get(minigame).remove(player.getName());
													message(ChatColor.GREEN + "Unregistered player " + player.getName() + " from minigame " + minigame + ".");
												}
												else {
													message(ChatColor.RED + "Cannot unregistered player " + player.getName() + " from minigame " + minigame + ". Player is not registered for " + minigame + "!");
												}
											}
											else {
												message(ChatColor.RED + "Cannot unregister player " + player.getName() + " from minigame " + minigame + ". Minigame does not exist!");
												return true;
											}
											return true;
										}
										else
											return false;
									}
								}
								else if (args[0].equalsIgnoreCase("help")) {
									// "help" with no topic returns false, so Bukkit shows the
									// general usage.
									if (args.length == 1)
										return false;
									else
										if (args[1].equalsIgnoreCase("add")) {
											sender.sendMessage("Syntax: /minigame add <minigameName> <x1> <y1> <z1> <x2> <y2> <z2>");
											sender.sendMessage("Example: /minigame add Spleef 100 63 100 150 80 150");
											return true;
										}
										else if (args[1].equalsIgnoreCase("load")) {
											sender.sendMessage("Syntax: /minigame load <minigameName>");
											sender.sendMessage("Example: /minigame load Spleef");
											return true;
										}
										else if (args[1].equalsIgnoreCase("delete")) {
											sender.sendMessage("Syntax: /minigame delete <minigameName>");
											sender.sendMessage("Example: /minigame delete Spleef");
											return true;
										}
										else if (args[1].equalsIgnoreCase("setlobby")) {
											sender.sendMessage("Syntax: /minigame setlobby <minigameName> <x1> <y1> <z1> <x2> <y2> <z2>");
											sender.sendMessage("Example: /minigame setlobby Spleef 110 63 110 115 63 115");
											return true;
										}
										else if (args[1].equalsIgnoreCase("deletelobby")) {
											sender.sendMessage("Syntax: /minigame deletelobby <minigameName>");
											sender.sendMessage("Example: /minigame deletelobby Spleef");
											return true;
										}
										else if (args[1].equalsIgnoreCase("addproperty")) {
											sender.sendMessage("Syntax: /minigame addproperty <property> <value> <minigameName>");
											sender.sendMessage("Example: /minigame addproperty GAMEMODE 0 Spleef");
											sender.sendMessage("Example: /minigame addproperty GIVEITEM POTION:1:16458 Spleef");
											return true;
										}
										else if (args[1].equalsIgnoreCase("deleteproperty")) {
											sender.sendMessage("Syntax: /minigame deleteproperty <property> <minigameName>");
											sender.sendMessage("Example: /minigame deleteproperty GAMEMODE Spleef");
											return true;
										}
										else if (args[1].equalsIgnoreCase("register")) {
											sender.sendMessage("Syntax: /minigame register <minigame>");
											sender.sendMessage("Example: /minigame register Spleef");
											return true;
										}
										else if (args[1].equalsIgnoreCase("unregister")) {
											sender.sendMessage("Syntax: /minigame unregister <minigameName>");
											sender.sendMessage("Example: /minigame unregister Spleef");
											return true;
										}
										else
											return false;
								}
								else {
									return false;
								}
					// Reached only by add, register or unregister from a non-player sender,
					// because every other branch returns earlier.
					return true;
			}
		}
		// An empty argument list, or any other command name, ends here.
		return false;
	}

	/**
	 * Sends the text to every online player, not just whoever ran the command.
	 */
	public void message(String msg) {
		Bukkit.broadcastMessage(msg);
	}

	/**
	 * Resolves both paths canonically, so ".." segments and links are followed before comparing.
	 * Adding the separator to the prefix means only files inside the folder pass, not a sibling
	 * folder whose name merely starts with the same text. If canonicalizing fails with an
	 * IOException, the name is refused.
	 */
	private boolean isInsideDataFolder(String fileName) {
		try {
			File base = getDataFolder().getCanonicalFile();
			File target = new File(base, fileName).getCanonicalFile();
			return target.getPath().startsWith(base.getPath() + File.separator);
		}
		catch (IOException e) {
			return false;
		}
	}
}
