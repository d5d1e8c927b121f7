/*
 * Bukkit listener that applies team rules to deaths, respawns and combat, reading the team map
 * owned by the Teams plugin it is built with. On death, a team member's leather armour pieces are
 * removed from the drops. On respawn, the first team found containing the player's name equips
 * them with a freshly dyed set. Damage between two players, hit directly or by an arrow a player
 * shot, is cancelled when both names are in the same team, but only while teamPVPDisabled is set
 * by disableTeamPVP; enableTeamPVP clears the flag.
 */
package com.elbenix.plugin.Teams;

import java.util.ArrayList;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class PVP implements Listener{

	Teams teamsClass;
	/**
	 * Starts false, so same-team damage is allowed until disableTeamPVP is called.
	 */
	boolean teamPVPDisabled = false;
	
	public PVP(Teams t) {
		teamsClass = t;
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onDeath(PlayerDeathEvent event) {
		Player player = event.getEntity();
		String playerName = player.getName();
		boolean inTeam = false;
		
		
		// Membership is found by exact, case-sensitive name match, and the outer loop stops at the
		// first team that contains the player.
		for(Map.Entry<String, ArrayList<String>> entry : teamsClass.teams.entrySet()) {
			ArrayList<String> players = entry.getValue();
			
			for(String p : players) {
				if(p.equals(playerName)) {
					inTeam = true;
					break;
				}
			}
			
			if(inTeam) {
				// Each slot is matched only by material type, so any leather piece is kept out of
				// the drops, whether or not this plugin dyed it; onRespawn then supplies a new
				// set.
				if(player.getInventory().getBoots() != null && player.getInventory().getBoots().getData().getItemType().toString().equals("LEATHER_BOOTS")) {
					event.getDrops().remove(player.getInventory().getBoots());
				}
				if(player.getInventory().getHelmet() != null && player.getInventory().getHelmet().getData().getItemType().toString().equals("LEATHER_HELMET")) {
					event.getDrops().remove(player.getInventory().getHelmet());
				}
				if(player.getInventory().getChestplate() != null && player.getInventory().getChestplate().getData().getItemType().toString().equals("LEATHER_CHESTPLATE")) {
					event.getDrops().remove(player.getInventory().getChestplate());
				}
				if(player.getInventory().getLeggings() != null && player.getInventory().getLeggings().getData().getItemType().toString().equals("LEATHER_LEGGINGS")) {
					event.getDrops().remove(player.getInventory().getLeggings());
				}				
				break;
			}
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onRespawn(PlayerRespawnEvent event) {
		Player player = event.getPlayer();
		String playerName = player.getName();
		
		// Only the first team containing the name is used, and giveArmour overwrites all four
		// armour slots.
		for(Map.Entry<String, ArrayList<String>> entry : teamsClass.teams.entrySet()) {
			ArrayList<String> players = entry.getValue();
			for(String p : players) {
				if(p.equals(playerName)) {
					teamsClass.giveArmour(player,entry.getKey());
						return;
				}
			}
		}	
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
		
		// check if attacked entity is a player and teamPVP is disabled.
		if(!(event.getEntity() instanceof Player) || teamPVPDisabled == false) {
			// Nothing changes when the victim is not a player or when team PVP is allowed (flag
			// false).
			return;
		}
		// Check if attacker is a player or an arrow shot by a player.
		else if(event.getDamager() instanceof Player) {
			Player attacker = (Player)event.getDamager();
			Player player = (Player)event.getEntity();
			
			String playerName = player.getName();
			String attackerName = attacker.getName();
			
			// The two placeholders differ, so an unmatched name can never compare equal; the found
			// flags also guard the comparison.
			String attackerTeam = "Attacker";
			String playerTeam = "Player";
			
			boolean foundAttacker = false;
			boolean foundPlayer = false;
			
			// A pair in no team or in different teams leaves the event untouched; for example,
			// both in Red cancels the hit, while Red against Blue lets it through.
			for(Map.Entry<String, ArrayList<String>> team : teamsClass.teams.entrySet()) {
				
				if(team.getValue().contains(playerName)) {
					playerTeam = team.getKey();
					foundPlayer = true;
				}
				
				if(team.getValue().contains(attackerName)) {
					attackerTeam = team.getKey();
					foundAttacker = true;
				}
				
				if(foundPlayer == true && foundAttacker == true) {
					break;
				}
			}	
			
			// cancel attack if both players found on same team (teamPVP disallowed).
			if(foundPlayer && foundAttacker && attackerTeam.equals(playerTeam)) {
				event.setCancelled(true);	
				
				// resend the player's current velocity.
				player.setVelocity(player.getVelocity());
			}		
			
			return;			
		}
		
		else if(event.getDamager() instanceof Arrow) {
			Arrow arrow = (Arrow)event.getDamager();
			
			// Arrows from non-player shooters, and any other damager type, fall through with no
			// change.
			if(arrow.getShooter() instanceof Player) {
				// This cast holds because the first check has already returned for any victim that
				// is not a player.
				Player player = (Player)event.getEntity();
				Player shooter = (Player)arrow.getShooter();
				
				String playerName = player.getName();
				String shooterName = shooter.getName();
				
				String shooterTeam  = "Shooter";
				String playerTeam = "Player";
				
				boolean foundShooter = false;
				boolean foundPlayer = false;
				
				for(Map.Entry<String, ArrayList<String>> team : teamsClass.teams.entrySet()) {
					
					if(team.getValue().contains(playerName)) {
						playerTeam = team.getKey();
						foundPlayer = true;
					}
					
					if(team.getValue().contains(shooterName)) {
						shooterTeam = team.getKey();
						foundShooter = true;
					}
					
					if(foundPlayer == true && foundShooter == true) {
						break;
					}
				}	
				
				// cancel attack if both players found on same team (teamPVP disallowed).
				if(foundPlayer && foundShooter && shooterTeam.equals(playerTeam)) {
					event.setCancelled(true);	
					
					// resend the player's current velocity.
					player.setVelocity(player.getVelocity());
				}					

				return;
			}			
		}	
	}
	
	/**
	 * Both toggles broadcast to every online player, not only to whoever ran the command.
	 */
	public void enableTeamPVP() {
		teamPVPDisabled = false;
		sendMessage("Warning: Team PVP enabled!");
	}
	
	public void disableTeamPVP() {
		teamPVPDisabled = true;
		sendMessage("Team PVP disabled!");
	}
	
	public void sendMessage(String msg) {
		Bukkit.broadcastMessage(msg);
	}
}
