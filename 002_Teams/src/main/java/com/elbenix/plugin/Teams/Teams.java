/*
 * Bukkit plugin that keeps named teams of player names in memory, each with a colour, and handles
 * the teams command to create, delete and rename teams, add or remove players, list members and
 * toggle team PVP. Team state lives in two maps keyed by team name that must stay in step: teams
 * holds member names and teamOptions holds the colour. Joining a team equips an online player with
 * a dyed leather uniform, and leaving strips leather armour. The PVP listener reads the same maps
 * on damage, death and respawn. The maps are only created in onEnable, so anything that touches
 * them must run after it.
 */
package com.elbenix.plugin.Teams;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.plugin.java.JavaPlugin;

public final class Teams extends JavaPlugin{

	/**
	 * Team name to member names, matched exactly and case-sensitively; addPlayer clears a name
	 * from every team before adding it, so it ends up in one team.
	 */
	public HashMap<String,ArrayList<String>> teams;
	public HashMap<String,TeamOptions> teamOptions;
	boolean teamPVPDisabled = false;
	/**
	 * Built at construction, before onEnable creates the maps; it only reads them when events fire
	 * after registration.
	 */
	PVP pvp = new PVP(this);
	
	@Override
	public void onEnable() {		
		// Both maps are created before the listener is registered, because its handlers read them.
		teams = new HashMap<String,ArrayList<String>>();
		teamOptions = new HashMap<String,TeamOptions>();
		
		// create plugin directory
		File f = new File("plugins/Teams");
		
		if(!f.isDirectory()) {
			f.mkdirs();
		}
		
		// register listeners for PVP listener class
		getServer().getPluginManager().registerEvents(pvp, this);
	}
	
	public boolean addTeam(String name, Colour colour) {

		// Names are case-sensitive keys, so Red and red can both exist; a duplicate returns false
		// and keeps the existing team's members and colour.
		if(teams.containsKey(name)) {
			return false;
		}
		
		// add new team to map.
		teams.put(name, new ArrayList<String>());
		teamOptions.put(name, new TeamOptions(colour));
		
		return true;
	}
	
	// broadcasts every team member
	public void teamMembers() {
		// Each member gets one broadcast line, and empty teams produce no output.
		for(Map.Entry<String, ArrayList<String>> entry : teams.entrySet()) {
			String teamName = entry.getKey();
			ArrayList<String> players = entry.getValue();
			
			for(String p : players) {
				sendMessage("Team: " + teamName +" Player: " + p);
			}
		}
	}
	
	public boolean deleteTeam(String name) {
		
		// check team exists
		if(teams.containsKey(name)) {
			// Only the two map entries are removed; members keep the armour they are wearing.
			teams.remove(name);
			teamOptions.remove(name);			
			return true;
		}
		
		return false;	
	}
	
	public boolean addPlayer(String player, String team) {
		if(!teams.containsKey(team)) {
			return false;
		}
		
		// A name already in this team is rejected, and their armour is left as it is.
		if(teams.get(team).contains(player)) {		
			return false;
		}
		else {
			// delete player from all teams and then add to correct team.
			deletePlayerFromTeams(player);
			
			teams.get(team).add(player);
			
			// Offline players are only recorded; the PVP listener gives them the uniform on their
			// next respawn.
			Player online = Bukkit.getPlayerExact(player);
			if(online != null) {
				giveArmour(online,team);
			}
			return true;
		}
	}
	
	public Color getColor(Player player,String team) {
		Color c;
		// The team must have an entry in teamOptions; addTeam and changeTeamName always write both
		// maps together.
		Colour colour = teamOptions.get(team).teamColour;
		
		// The enum constant's name picks the Bukkit colour, and any constant without its own
		// branch, White included, gives WHITE.
		if(colour.toString().equals("Blue")) {
			c = Color.BLUE;
		}
		else if(colour.toString().equals("Red")) {
			c = Color.RED;
		}
		else if(colour.toString().equals("Green")) {
			c = Color.GREEN;
		}
		else if(colour.toString().equals("Orange")) {
			c = Color.ORANGE;
		}
		else {
			c = Color.WHITE;
		}		
		
		return c;
	}
	
	/**
	 * Builds four leather pieces dyed with the team colour and overwrites all four armour slots,
	 * so whatever the player wore there is replaced.
	 */
	public void giveArmour(Player player, String team) {
		
		Color c = getColor(player,team);
		
		// generate helmet itemstack.
		ItemStack helmet = new ItemStack(Material.LEATHER_HELMET, 1);
		// getItemMeta hands back a copy, so the colour only applies once it is written back with
		// setItemMeta.
		LeatherArmorMeta helmetMeta = (LeatherArmorMeta)helmet.getItemMeta();
		helmetMeta.setColor(c);
		helmet.setItemMeta(helmetMeta);
		
		// generate chest itemstack.
		ItemStack chest = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
		LeatherArmorMeta chestMeta = (LeatherArmorMeta)chest.getItemMeta();
		chestMeta.setColor(c);
		chest.setItemMeta(chestMeta);
		
		// generate legs itemstack.
		ItemStack legs = new ItemStack(Material.LEATHER_LEGGINGS, 1);
		LeatherArmorMeta legsMeta = (LeatherArmorMeta)legs.getItemMeta();
		legsMeta.setColor(c);
		legs.setItemMeta(legsMeta);
		
		// generate boots itemstack.
		ItemStack boots = new ItemStack(Material.LEATHER_BOOTS, 1);
		LeatherArmorMeta bootsMeta = (LeatherArmorMeta)boots.getItemMeta();
		bootsMeta.setColor(c);
		boots.setItemMeta(bootsMeta);
		
		// add uniform to player
		player.getInventory().setHelmet(helmet);
		player.getInventory().setChestplate(chest);
		player.getInventory().setLeggings(legs);
		player.getInventory().setBoots(boots);
	}
	
	public boolean deletePlayer(String player, String team) {
		if(!teams.containsKey(team)) {
			return false;
		}
		
		if(teams.get(team).contains(player)) {
			// Removes this name from the team, then strips leather armour only if a player with
			// that exact name is online.
			teams.get(team).remove(player);
			deleteTeamArmour(player);
			return true;
		}
		else {
			return false;
		}		
	}
	
	public void deletePlayerFromTeams(String player) {
		for(ArrayList<String> team : teams.values()) {
			if(team.contains(player)) {
				team.remove(player);
			}			
		}
	}
	
	/**
	 * Any leather piece in an armour slot is cleared whatever its colour, so a player's own
	 * leather armour goes too; offline players are left unchanged.
	 */
	public void deleteTeamArmour(String p) {
		Player player = Bukkit.getPlayerExact(p);
		
		if(player == null) {
			return;
		}
		
		if(player.getInventory().getBoots() != null && player.getInventory().getBoots().getData().getItemType().toString().equals("LEATHER_BOOTS")) {
			player.getInventory().setBoots(null);
		}
		if(player.getInventory().getHelmet() != null && player.getInventory().getHelmet().getData().getItemType().toString().equals("LEATHER_HELMET")) {
			player.getInventory().setHelmet(null);
		}
		if(player.getInventory().getChestplate() != null && player.getInventory().getChestplate().getData().getItemType().toString().equals("LEATHER_CHESTPLATE")) {
			player.getInventory().setChestplate(null);
		}
		if(player.getInventory().getLeggings() != null && player.getInventory().getLeggings().getData().getItemType().toString().equals("LEATHER_LEGGINGS")) {
			player.getInventory().setLeggings(null);
		}			
	}
	
	/**
	 * The new key is written before the old one is removed, so the member list and options move
	 * together; an existing team already called newName is replaced, and its entry is lost.
	 */
	public boolean changeTeamName(String currentName,String newName) {
		if(teams.containsKey(currentName)) {
			ArrayList<String> players = teams.get(currentName);
			TeamOptions options = teamOptions.get(currentName);
			
			// introduce new team name
			teams.put(newName, players);
			teamOptions.put(newName, options);
			
			// the same name is left as it is.
			if(currentName.equals(newName)) {
				// Returning here matters, because removing currentName would otherwise delete the
				// only entry.
				return true;
			}
			
			// remove old team name
			teams.remove(currentName);
			teamOptions.remove(currentName);
			
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Returning false makes Bukkit show the command's usage text for malformed input; enablepvp,
	 * disablepvp and teammembers reach the final return true, and every reply is broadcast to all
	 * players rather than sent only to the sender.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(cmd.getName().equalsIgnoreCase("teams")) {
			
			// first argument must be a viable command otherwise error is issued
			if(args.length == 0) {
				return false;
			}
			
			// addTeam [name] [Colour]
			else if(args[0].equalsIgnoreCase("addteam")) {
				if(args.length == 3) {
					String name = args[1];
					
					String colour = args[2];
					Colour teamColour = null; 
					
					// iterate through colour enum, check if parameter is a colour
					for(Colour c : Colour.values()) {
						// Colour names match case-insensitively, and an unknown colour falls back
						// to White; for example, RED gives Red and purple gives White.
						if(c.toString().equalsIgnoreCase(colour)) {
							teamColour = c;
							break;
						}
					}				
					
					if(teamColour == null) {
						teamColour = Colour.White;
					}
					
					if(addTeam(name, teamColour)) {
						sendMessage("Added Team " + name);
						return true;
					}
					else {
						sendMessage("Error: Team " + name + " already exists!");
						return true;
					}
				}
				return false;
			}
			
			// deleteTeam [name]
			else if(args[0].equalsIgnoreCase("deleteteam")) {
				if(args.length == 2) {
					String name = args[1];
					
					if(deleteTeam(name)) {
						sendMessage("Deleted Team " + name);
						return true;
					}
					else {
						sendMessage("Error: Team " + name + " doesn't exist!");
						return true;
					}
				}
				return false;
			}
			
			// enablepvp
			else if(args[0].equalsIgnoreCase("enablepvp")) {
				// enable Team PVP
				pvp.enableTeamPVP();
			}
			
			// disablepvp
			else if(args[0].equalsIgnoreCase("disablepvp")) {
				// disable Team PVP
				pvp.disableTeamPVP();
			}
			
			// addPlayer [name] [team]
			else if(args[0].equalsIgnoreCase("addplayer")) {
				if(args.length == 3) {
					String name = args[1];
					String team = args[2];
					
					if(addPlayer(name,team)) {
						sendMessage("Player " + name + " joined Team " + team + ".");
						return true;
					}
					else {
						// if the team exists, the player is already in team.
						// if the team doesn't exist, the player is not added to team.
						
						sendMessage("Error: Unable to add player " + name + " to Team " + team + "!");
						return true;
					}
				}
				return false;
			}
			
			// deletePlayer [name] [team]
			else if(args[0].equalsIgnoreCase("deleteplayer")) {
				if(args.length == 3) {
					String name = args[1];
					String team = args[2];
					
					if(deletePlayer(name,team)) {
						sendMessage("Player " + name + " left Team " + team + ".");
						return true;
					}
					else {
						sendMessage("Error: Unable to delete player " + name + " from team " + team + "!");
						return true;
					}
				}
				return false;
			}
			
			// change teamname [current name] [new name]
			else if(args[0].equalsIgnoreCase("setteamname")) {
				if(args.length == 3) {
					String currentName = args[1];
					String newName = args[2];
					
					// With three arguments and an unknown current name, no message is sent and the
					// method still reaches the final return true.
					if(changeTeamName(currentName,newName)) {
						sendMessage("Team " + currentName + " changed to Team " + newName + ".");
						return true;
					}
				}
				else {
					return false;
				}
			}
			
			// teammembers
			else if(args[0].equalsIgnoreCase("teammembers")) {
				teamMembers();
			}
			
			else {
				return false;
			}
		}
		else {
			return false;
		}
		return true;
	}
	
	public void sendMessage(String msg) {
		Bukkit.broadcastMessage(msg);
	}
}
