/*
 * Copies a rectangular region of a Bukkit world to YAML and back, and keeps per-minigame lobby
 * bounds and player settings in the same kind of file. Callers set the world and two corner
 * coordinates first. getMinigameArea then walks the box, saveMinigameArea writes each block's
 * type, position and container items, and loadMinigameArea rebuilds them. Lobby and Configuration
 * sections sit alongside Blocks, and loadPlayerConfiguration applies settings read from
 * Configuration to the online players of a minigame before picking a random spawn inside the
 * stored lobby. Some methods build the file name as the data folder plus minigame-worldname.yml
 * from the world field, while the others take a path from the caller.
 */
package com.elbenix.plugin.Minigame;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.Dispenser;
import org.bukkit.block.DoubleChest;
import org.bukkit.block.Dropper;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

public class MinigameController {
   
	/**
	 * Two opposite corners of the box, inclusive at both ends and in either order; getMinigameArea
	 * and saveMinigameLobby read them, so setCoordinates must run first.
	 */
	int x1,y1,z1,x2,y2,z2;
	/**
	 * World used to resolve blocks, to place the lobby spawn and to build file names; methods that
	 * touch it need setWorld called beforehand.
	 */
	World world;
	
	/**
	 * Owning plugin, used for its data folder, its message output and its minigamePlayers map from
	 * minigame name to player names.
	 */
	Minigame plugin;
	
	public MinigameController (Minigame plugin) {
		this.plugin = plugin;
	}
	
    /**
     * Stores the corners exactly as given with no ordering imposed; each walk below picks its own
     * direction per axis.
     */
    public void setCoordinates (int x1,int y1, int z1,int x2,int y2, int z2) {
	   this.x1 = x1;
	   this.y1 = y1;
	   this.z1 = z1;
	   this.x2 = x2;
	   this.y2 = y2;
	   this.z2 = z2;
	}
	
	public void setWorld (World world) {
	   this.world = world;
	}
	
	/**
	 * Walks from corner 1 toward corner 2 on each axis, x outermost and z innermost, so the list
	 * holds (|dx|+1)*(|dy|+1)*(|dz|+1) blocks; for x1=0,x2=1, y1=y2=5, z1=3,z2=2 the order is
	 * (0,5,3),(0,5,2),(1,5,3),(1,5,2).
	 */
	public ArrayList<Block> getMinigameArea () {
		ArrayList<Block> minigameArea = new ArrayList<Block>();
		
		  // Equal coordinates fall into the descending branches, which still visit that single
		  // value once.
		  if (x1 < x2) {
			   // For loop for going from x1 to x2
			   for (int i = x1; i <= x2; i++) {
				   // If statement for determining if y1 < y2
				   if (y1 < y2) {
					   // For loop for going from y1 to y2
					   for (int j = y1; j <= y2; j++) {
						   
						   if (z1 < z2) {
							   for (int k = z1; k <= z2; k++) {
								   minigameArea.add(world.getBlockAt(i, j, k));					
							   }
						   } else {
							   for (int k = z1; k >= z2; k--) {
								   minigameArea.add(world.getBlockAt(i, j, k));					
							   }
						   }				  
					   }
				   } else {
					   for (int j = y1; j >= y2; j--) {
						   // For loop for going from z1 to z2
						   if (z1 < z2) {
							   for (int k = z1; k <= z2; k++) {
								   minigameArea.add(world.getBlockAt(i, j, k));					
							   }
						   } else {
							   for (int k = z1; k >= z2; k--) {
								   minigameArea.add(world.getBlockAt(i, j, k));					
							   }
						   }
					   }
				   }
			   }
		   } else {
			   for (int i = x1; i >= x2; i--) {
				   if (y1 < y2) {
					   for (int j = y1; j <= y2; j++) {						   
						   if (z1 < z2) {
							   for (int k = z1; k <= z2; k++) {
								   minigameArea.add(world.getBlockAt(i, j, k));					
							   }
						   } else {
							   for (int k = z1; k >= z2; k--) {
								   minigameArea.add(world.getBlockAt(i, j, k));					
							   }
						   }
					   }
				   } else {
					   for (int j = y1; j >= y2; j--) {
						   if (z1 < z2) {
							   for (int k = z1; k <= z2; k++) {
								   minigameArea.add(world.getBlockAt(i, j, k));					
							   }
						   } else {
							   for (int k = z1; k >= z2; k--) {
								   minigameArea.add(world.getBlockAt(i, j, k));					
							   }
						   }
					   }
				   }
			   }
		   }

		return minigameArea;
	}
	
	/**
	 * Writes each block under Blocks.Block plus its list index, with material name and
	 * coordinates; for a container, every slot returned by getContents is stored as Item1, Item2
	 * and so on, so the slot count is kept.
	 */
	public boolean saveMinigameArea (ArrayList<Block> blocks,String minigameName) {
		try {
			File output = new File(plugin.getDataFolder().getPath()+"/"+minigameName+"-"+world.getName()+".yml");
			// Loading the existing file first keeps sections other than Blocks, such as Lobby and
			// Configuration, when it is saved again.
			YamlConfiguration file = YamlConfiguration.loadConfiguration(output);
			
			file.createSection("Blocks");
			
			// The index follows list order, so Block0 is the first block of getMinigameArea's
			// walk.
			for (int i=0;i < blocks.size();i++) {
				file.set("Blocks.Block"+i+".Type", blocks.get(i).getType().toString());
				file.set("Blocks.Block"+i+".X", blocks.get(i).getX());
				file.set("Blocks.Block"+i+".Y", blocks.get(i).getY());
				file.set("Blocks.Block"+i+".Z", blocks.get(i).getZ());
				
				if (blocks.get(i).getState() instanceof Chest) {
				    Chest chest = (Chest) blocks.get(i).getState();
				    ItemStack [] chestItems = chest.getInventory().getContents();			
					int itemCount = 0;
					file.createSection("Blocks.Block"+i+".Chest");
					
					for (ItemStack itemStack : chestItems) {
						file.set("Blocks.Block"+i+".Chest.Item"+(++itemCount), itemStack);
					}	  
				    
				    // Skips the remaining container checks once this block's contents have been
				    // written.
				    continue;
				}
				
				if (blocks.get(i).getState() instanceof DoubleChest) {
				    DoubleChest chest = (DoubleChest) blocks.get(i).getState(); 
				    ItemStack [] chestItems = chest.getInventory().getContents();
				    int itemCount = 0;
				    file.createSection("Blocks.Block"+i+".DoubleChest");
					
					for (ItemStack itemStack : chestItems) {
						file.set("Blocks.Block"+i+".DoubleChest.Item"+(++itemCount), itemStack);
					}
				    continue;
				}
				
				if (blocks.get(i).getState() instanceof Dispenser) {
			    		Dispenser dispenser = (Dispenser)blocks.get(i).getState(); 
					ItemStack[] dispenserItems = dispenser.getInventory().getContents();
					int itemCount = 0;
					file.createSection("Blocks.Block"+i+".Dispenser");
					
	    			for (ItemStack itemStack : dispenserItems) {
	    				file.set("Blocks.Block"+i+".Dispenser.Item"+(++itemCount), itemStack);		   
	    			}
					continue;
				}
				
				if (blocks.get(i).getState() instanceof Dropper) {
					Dropper dropper = (Dropper)blocks.get(i).getState(); 
					ItemStack[] dropperItems = dropper.getInventory().getContents();
					int itemCount = 0;
					file.createSection("Blocks.Block"+i+".Dropper");
					
	    			for (ItemStack itemStack : dropperItems) {
	    				file.set("Blocks.Block"+i+".Dropper.Item"+(++itemCount), itemStack);		   
	    			}
				}
			}
			
			// Only an IOException is turned into false here; other exceptions reach the caller.
			file.save(output);
		}catch (IOException e) {return false;}
		
		return true;
	}
	
	@SuppressWarnings("deprecation")
	public boolean loadMinigameArea (String filepath) {
		try {
			File output = new File(filepath);
			YamlConfiguration file = YamlConfiguration.loadConfiguration(output);
			
			// A missing Blocks section or any exception in this loop ends in the outer catch,
			// which reports it and returns false; blocks already placed stay changed.
			for (String blockKey : file.getConfigurationSection("Blocks").getKeys(false) ) {
				String type = file.getString("Blocks."+blockKey+".Type");
				
				int x=0,y=0,z=0;
				
				try {
				   // Coordinates are read as strings and parsed, so a non-numeric value stops the
				   // whole load with false at this block.
				   x = Integer.parseInt(file.getString("Blocks."+blockKey+".X"));
				   y = Integer.parseInt(file.getString("Blocks."+blockKey+".Y")); 
				   z = Integer.parseInt(file.getString("Blocks."+blockKey+".Z"));
				}catch (Exception e) {
					plugin.message(ChatColor.RED + "Error: Invalid value in block location "+blockKey+" for minigame!");
					return false;
				}
				
	      Block block = world.getBlockAt(x, y, z);
			// The name is looked up in upper case, matching the enum names that saveMinigameArea
			// writes.
			block.setType(Material.getMaterial(type.toUpperCase()));
			
			if (block.getState() instanceof Chest) {
		        Chest chest = (Chest) block.getState();
		        // Clearing first leaves only the saved items; addItem fills the first fitting
		        // slots, so original slot positions are not kept.
		        chest.getInventory().clear();
		        // If the placed block is a container but its entry has no matching item section,
		        // getConfigurationSection yields null and the outer catch returns false.
		        for (String itemStr : file.getConfigurationSection("Blocks."+blockKey+".Chest").getKeys(false) ) {
		           ItemStack item = file.getItemStack("Blocks."+blockKey+".Chest."+itemStr);
		           chest.getInventory().addItem(item);
		        }
		        continue;
			}
			
			if (block.getState() instanceof DoubleChest) {
		        DoubleChest doubleChest = (DoubleChest) block.getState();
		        doubleChest.getInventory().clear();
		        for (String itemStr : file.getConfigurationSection("Blocks."+blockKey+".DoubleChest").getKeys(false) ) {
		           ItemStack item = file.getItemStack("Blocks."+blockKey+".DoubleChest."+itemStr);
		           doubleChest.getInventory().addItem(item);
		        }
		        continue;
			}
			
			if (block.getState() instanceof Dispenser) {
		        Dispenser dispenser = (Dispenser) block.getState();
		        dispenser.getInventory().clear();
		        for (String itemStr : file.getConfigurationSection("Blocks."+blockKey+".Dispenser").getKeys(false) ) {
		           ItemStack item = file.getItemStack("Blocks."+blockKey+".Dispenser."+itemStr);
		           dispenser.getInventory().addItem(item);
		        }
		        continue;
			}
			
			if (block.getState() instanceof Dropper) {
		        Dropper dropper = (Dropper) block.getState();
		        dropper.getInventory().clear();
		        for (String itemStr : file.getConfigurationSection("Blocks."+blockKey+".Dropper").getKeys(false) ) {
		           ItemStack item = file.getItemStack("Blocks."+blockKey+".Dropper."+itemStr);
		           dropper.getInventory().addItem(item);
		        }
			}
		}
		}catch (Exception e) {
			plugin.message(e.toString()+e.getLocalizedMessage());
			return false;
		}
		
		return true;
	}
	
	/**
	 * Writes the current corner fields, not anything from the file, as the lobby, so
	 * setCoordinates must hold the lobby corners when this runs.
	 */
	public boolean saveMinigameLobby (String filepath) {		
		try {
			File output = new File(filepath);
			YamlConfiguration file = YamlConfiguration.loadConfiguration(output);
			
			file.createSection("Lobby");
			
			file.set("Lobby.X1", x1);
			file.set("Lobby.Y1", y1);
			file.set("Lobby.Z1", z1);
			file.set("Lobby.X2", x2);
			file.set("Lobby.Y2", y2);
			file.set("Lobby.Z2", z2);
			
			file.save(output);
		} catch (Exception e) {return false;}
		
		return true;
	}
	
	public boolean deleteMinigameLobby (String filepath) {		
		try {
			File output = new File(filepath);
			YamlConfiguration file = YamlConfiguration.loadConfiguration(output);
			
			// Setting the path to null removes the whole Lobby section, so isLobbySet reports
			// false afterwards.
			file.set("Lobby",null);
			
			file.save(output);
		} catch (Exception e) {return false;}
		
		return true;
	}
	
	/**
	 * Builds the same file name as saveMinigameArea from the minigame name and the current world,
	 * so a lobby stored under another world is not found.
	 */
	public boolean isLobbySet (String minigame) {
		try {

			File output = new File(plugin.getDataFolder().getPath()+"/"+minigame+"-"+world.getName()+".yml");
			YamlConfiguration file = YamlConfiguration.loadConfiguration(output);
			
			if (!file.contains("Lobby")) {return false;}
		} catch (Exception e) {return false;}
		
		return true;
	}
	
	/**
	 * loadPlayerConfiguration checks isLobbySet first, because getInt returns 0 for missing keys
	 * and the result would then be all zeros.
	 */
	public int[] getLobby (String minigame) {
		int x1=0,y1=0,z1=0,x2=0,y2=0,z2=0;
				
		File output = new File(plugin.getDataFolder().getPath()+"/"+minigame+"-"+world.getName()+".yml");
		YamlConfiguration file = YamlConfiguration.loadConfiguration(output);
		
		try {
		  x1 = file.getInt("Lobby.X1");
		  y1 = file.getInt("Lobby.Y1");
		  z1 = file.getInt("Lobby.Z1");
		  x2 = file.getInt("Lobby.X2");
		  y2 = file.getInt("Lobby.Y2");
		  z2 = file.getInt("Lobby.Z2");
		}catch (Exception e) {
			return null;
		}
		return new int[] {x1,y1,z1,x2,y2,z2};
	}
	
	/**
	 * Compares case-insensitively with the Property names, so "health" and "HEALTH" both match.
	 */
	public boolean isValidProperty (String property) {
		for (Property prop : Property.values()) {
			if (prop.name().toLowerCase().equals(property.toLowerCase())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Decides whether value suits the given property; a null property or any property not listed
	 * gives false.
	 */
	public boolean isValidValue (Property property,String value) {
		if (property != null) {
			switch (property) {
			  case GAMEMODE:
				  if (value.equals("0") || value.equals("1") || value.toLowerCase().equals("survival") || value.toLowerCase().equals("creative")) {
					  return true;
				  } else {
					  return false;
				  }
			  case HEALTH:
			  case FOODLEVEL:
			  case SATURATION:
				  // The value must parse to an integer from 1 to 20: "0", "21" or "abc" return
				  // false, while "20" breaks out and reaches the final true.
				  int convertedValue = -1;
				  try {
					  convertedValue = Integer.parseInt(value);
				  } catch (Exception e) {}
				  if (convertedValue == -1 || convertedValue < 1 || convertedValue > 20) {return false;}
				  break;
			  case REMOVEPOTIONEFFECTS:
			  case CLEARINVENTORY:
				  if (value.toLowerCase().equals("true") || value.toLowerCase().equals("false")) {
					  return true;
				  } else {
					  return false;
				  }
			  case GIVEITEM:
				  // Format is material, material:amount or material:amount:data, amount must be 1 to
				  // 64 and data a short.
				  String[] item = value.split(":");
				  
				  // For "DIAMOND:5:2" the name is found in upper case, 5 lies within 1..64 and 2
				  // parses as a short, so it passes; "DIAMOND:65" fails.
				  if (item[0] != null && Material.getMaterial(item[0].toUpperCase()) != null) {
					  if (item.length > 1) {
						  if (item[1] != null) {
							  try {
								  if (Integer.parseInt(item[1]) <= 0 || Integer.parseInt(item[1]) >= 65) {
									  return false;
								  }
							  } catch (Exception e) {return false;}
						  } else {
							  return false;
						  }
					  }
					  if (item.length > 2) {
						  try {
							  Short.parseShort(item[2]);
						  } catch (Exception e) {return false;}
					  }
				  } else {
					  return false;
				  }
				  break;
			  default:
				  return false;
			}
		} else {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Stores value under Configuration plus the property name, creating the section if needed; any
	 * failure, including a null property, yields false.
	 */
	public boolean addProperty (String filepath,Property property, String value) {
		try {
			File output = new File(filepath);
			YamlConfiguration file = YamlConfiguration.loadConfiguration(output);
			if (!file.contains("Configuration")) {
				file.createSection("Configuration");
			}
			
			// The first give-item goes to GIVEITEM and later ones to the first free GIVEITEM1,
			// GIVEITEM2 and so on; with GIVEITEM and GIVEITEM1 present, the loop stops at i=2 and
			// writes GIVEITEM2.
			if (property.toString().toUpperCase().equals(Property.GIVEITEM.toString().toUpperCase())) {
				if (file.contains("Configuration.GIVEITEM")) {
					int i=0;
					while (file.contains("Configuration.GIVEITEM"+(++i))) {}
					file.set("Configuration."+property.toString()+i, value);		
				} else {
					file.set("Configuration."+property.toString(), value);
				}
			} else {
			  file.set("Configuration."+property.toString(), value);
			}
			
			file.save(output);
		} catch (Exception e) {return false;}
		
		return true;
		
	}
	
	/**
	 * Removes a single key; for GIVEITEM this clears only the unnumbered entry and leaves
	 * GIVEITEM1 and later.
	 */
	public boolean deleteProperty (String filepath,Property property) {
		try {
			File output = new File(filepath);
			YamlConfiguration file = YamlConfiguration.loadConfiguration(output);
			file.set("Configuration."+property.toString(), null);
			file.save(output);
		} catch (Exception e) {return false;}
		
		return true;
	}
	
	/**
	 * Same as the overload above but takes the key as text, so a numbered key such as GIVEITEM2
	 * can be removed directly.
	 */
	public boolean deleteProperty (String filepath,String property) {
		try {
			File output = new File(filepath);
			YamlConfiguration file = YamlConfiguration.loadConfiguration(output);
			file.set("Configuration."+property, null);
			file.save(output);
		} catch (Exception e) {return false;}
		
		return true;
	}
	
	/**
	 * Removes the first give-item whose stored text equals value exactly, checking GIVEITEM and
	 * then GIVEITEM1 upward; false comes only when GIVEITEM is absent or an error occurs.
	 */
	public boolean deleteGiveItemProperty (String filepath,String value) {
		try {
			File output = new File(filepath);
			YamlConfiguration file = YamlConfiguration.loadConfiguration(output);
			
			if (!file.contains("Configuration.GIVEITEM")) {
				return false;
			}
			
			if (file.getString("Configuration.GIVEITEM").equals(value)) {
				file.set("Configuration.GIVEITEM",null);
			} else {
				int i = 0;
				// The scan stops at the first missing number, so an entry after a gap in the
				// numbering is not reached.
				while (file.contains("Configuration.GIVEITEM"+(++i))) {
					if (file.getString("Configuration.GIVEITEM"+i).equals(value)) {
						file.set("Configuration.GIVEITEM"+i, null);
						break;
					}
				}
			}
			// The file is saved and true returned even when no entry matched.
			file.save(output);				
		} catch (Exception e) {return false;}
		
		return true;
	}
	
	/**
	 * Reads each Configuration key into a PlayerConfiguration, leaving absent ones unset; if a
	 * setter or read throws, the message is sent and null is returned.
	 */
	public PlayerConfiguration getPlayerConfiguration(String filepath) {
		PlayerConfiguration pc = new PlayerConfiguration();
		
		File output = new File(filepath);
		YamlConfiguration file = YamlConfiguration.loadConfiguration(output);
		
		String gamemode = file.getString("Configuration.GAMEMODE");
		String health = file.getString("Configuration.HEALTH");
		String foodLevel = file.getString("Configuration.FOODLEVEL");
		String saturation = file.getString("Configuration.SATURATION");
		String removePotionEffects = file.getString("Configuration.REMOVEPOTIONEFFECTS");
		String clearInventory = file.getString("Configuration.CLEARINVENTORY");
		
		try {
		  if (gamemode != null) {
			  pc.setGamemode(gamemode);
		  }
		  if (health != null) {
			  pc.setHealth(health);
		  }
		  if (foodLevel != null) {
			  pc.setFoodLevel(foodLevel);
		  }
		  if (saturation != null) {
			  pc.setSaturation(saturation);
		  }
		  if (removePotionEffects != null) {
			  pc.setRemovePotionEffects(removePotionEffects);
		  }
		  if (clearInventory != null) {
			  pc.setClearInventory(clearInventory);
		  }
	  
		  ConfigurationSection cs = file.getConfigurationSection("Configuration");
		  if (cs != null) {
		    Set<String> items = cs.getKeys(false);		   
		    ArrayList<String> giveItems = new ArrayList<String>();
		   		    
		    if (items != null) {
		    	for (String item : items) {
		    		// Collects every key beginning with GIVEITEM, numbered or not and whatever
		    		// gaps exist, so all give-items added by addProperty are applied.
		    		if (item.startsWith("GIVEITEM")) {
		    			giveItems.add(file.get("Configuration."+item).toString());
		    		}
		    	} 

		      if (giveItems.size() > 0) {
		      	pc.setGiveItem(giveItems.toArray(new String[giveItems.size()]));
		      }
		    }
		  }
		}catch (Exception e) {
			plugin.message(e.getMessage());
			return null;
		}
		
		return pc;
	}
		
	@SuppressWarnings("deprecation")
	public boolean loadPlayerConfiguration(PlayerConfiguration pc,String minigame) {
		if (plugin.minigamePlayers.get(minigame) != null) {
			for (String player : plugin.minigamePlayers.get(minigame)) {
				Player p = Bukkit.getPlayerExact(player);
				// A registered player who has logged off is skipped.
				if (p == null)
					continue;
				
				if (pc.isGamemodeSet()) {
				  // Any gamemode other than "0" or survival, including "1" or creative, switches
				  // to creative.
				  if (pc.getGamemode().equals("0") || pc.getGamemode().toLowerCase().equals("survival")) {
					  p.setGameMode(GameMode.SURVIVAL);
				  } else {
					p.setGameMode(GameMode.CREATIVE);
				  }
				}
				
				if (pc.isHealthSet()) {
				  // These strings are parsed without a catch, so they must already be whole
				  // numbers, as isValidValue requires for these properties.
				  p.setHealth(Integer.parseInt(pc.getHealth()));
				}
				
				if (pc.isFoodLevelSet()) {
				  p.setFoodLevel(Integer.parseInt(pc.getFoodLevel()));
				}
				if (pc.isSaturationSet()) {
					p.setSaturation(Integer.parseInt(pc.getSaturation()));
				}
				
				if (pc.isRemovePotionEffectsSet()) {
				  // Only "true" or "1" removes effects; each active effect is removed by its type.
				  if (pc.getRemovePotionEffects().equalsIgnoreCase("true") || pc.getRemovePotionEffects().equals("1")) {
					  for (PotionEffect effect : p.getActivePotionEffects()) {
						  p.removePotionEffect(effect.getType());
					  }
				  }
				}
				
				// Only the presence of the property is checked here; its stored value is not
				// compared.
				if (pc.isClearInventorySet()) {
				  p.getInventory().clear();
				}
				
				if (pc.isGiveItemSet()) {
					// Each entry follows the material, material:amount or material:amount:data
					// form checked by isValidValue; without an amount one item is given.
					for (String item : pc.getGiveItem()) {
					   String [] itemFields = item.split(":");
					   if (itemFields.length == 1) {
						   p.getInventory().addItem(new ItemStack(Material.getMaterial(itemFields[0].toUpperCase()),1));
					   } else if (itemFields.length == 2) {
						   p.getInventory().addItem(new ItemStack(Material.getMaterial(itemFields[0].toUpperCase()),Integer.parseInt(itemFields[1])));
					   } else if (itemFields.length == 3) {
						   p.getInventory().addItem(new ItemStack(Material.getMaterial(itemFields[0].toUpperCase()),Integer.parseInt(itemFields[1]),Short.parseShort(itemFields[2])));
					   }
					}
				}
				
				// The lobby is read from the current world's file once per player; without one,
				// the plugin message is sent and the player's spawn is left as it was.
				if (isLobbySet(minigame)) {
					int [] lobby = getLobby(minigame);
					Random generator = new Random();
					
					int x1=lobby[0],y1=lobby[1],z1=lobby[2],x2=lobby[3],y2=lobby[4],z2=lobby[5];
					int x=0,z=0,y=y1;
				    				    
				    // The random offset excludes the upper bound, so with x1=10 and x2=20, x falls
				    // in 10..19, and equal bounds give that single value. Y always comes from corner 1.
				    if (x1 > x2) {
				 	   // nextInt needs a positive bound, which is why equal bounds take the
				 	   // separate branch instead.
				 	   x = generator.nextInt(x1 - x2) + x2; 
				    } else if (x2 > x1) {
				 	   x = generator.nextInt(x2 - x1) + x1; 
				    } else {
				 	   x = x1;
				    }
				    
				    if (z1 > z2) {
				 	   z = generator.nextInt(z1 - z2) + z2;  
				    } else if (z2 > z1) {
				 	   z = generator.nextInt(z2 - z1) + z1; 
				    } else {
				 	   z = z1;
				    }
				    
				    // The true flag forces the spawn point even where no bed stands.
				    p.setBedSpawnLocation(new Location(world,x,y,z),true);
				    p.sendMessage("Set spawn to "+minigame+" (X:"+x+" Y:"+y+" Z:"+z+")");
				} else {
					this.plugin.message("Lobby not set! :/");
				}
			}
		}
		
		return true;
	}
}
