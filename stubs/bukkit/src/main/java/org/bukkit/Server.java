// Stand-in for the Minecraft server, not the real one: loads plug-in jars, calls onEnable, and takes
// console lines for commands and the few world and player actions the plug-ins need.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.block.Block;
import org.bukkit.block.Container;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit, where Server is an interface that the server software implements, this is a
 * class. It holds one world named world, loads plug-ins itself and reads console lines; each new
 * one becomes the server that Bukkit hands on to.
 */
public class Server {
	private final PrintStream out;
	private final World world = new World("world");
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console = new CommandSender() {
		@Override
		public String getName() {
			return "CONSOLE";
		}

		@Override
		public void sendMessage(String message) {
			print(message);
		}
	};

	public Server(PrintStream out) {
		this.out = out;
		Bukkit.setServer(this);
	}

	/** java -jar server.jar plugin.jar...: run from the folder that is to hold plugins/. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(System.out);
		for (String jar : args)
			server.load(new File(jar));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;)
			server.run(line);
	}

	/** Loads the plug-in in a jar or classes folder by its plugin.yml, and enables it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		plugin.init(this, new File("plugins", (String) description.get("name")));
		Map<String, Map<String, String>> pluginCommands = (Map<String, Map<String, String>>) description.get("commands");
		if (pluginCommands != null)
			pluginCommands.forEach((name, options) -> commands.put(name, new Command(name, options.get("usage"), plugin)));
		plugin.onEnable();
		return plugin;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public Player getPlayerExact(String name) {
		return players.values().stream().filter(player -> player.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Bukkit's broadcastMessage sends to every online player and returns the number of recipients;
	 * this one returns nothing and only prints to the console.
	 */
	public void broadcastMessage(String message) {
		print(message);
	}

	/** Prints a line to the console, without its colour codes. */
	public void print(String line) {
		out.println(line.replaceAll("\u00A7.", ""));
	}

	/** Runs one console line; what it does is in the README. */
	public void run(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			switch (words[0].startsWith("/") ? "/" : words[0]) {
			case "/" -> dispatch(console, line.trim().substring(1));
			case "as" -> dispatch(player(words[1]), line.substring(line.indexOf('/') + 1));
			case "join" -> players.put(words[1], new Player(words[1], new Location(world, 0, 64, 0)));
			case "quit" -> players.remove(words[1]);
			case "setblock" -> block(words).setType(Material.valueOf(words[4]));
			case "block" -> {
				Block block = block(words);
				print(block.getType() + (block.getState() instanceof Container container ? " " + container.getInventory() : ""));
			}
			case "put" -> ((Container) block(words).getState()).getInventory().addItem(item(words[4]));
			case "give" -> player(words[1]).getInventory().addItem(item(words[2]));
			case "effect" -> player(words[1]).addPotionEffect(new PotionEffect(PotionEffectType.valueOf(words[2])));
			case "player" -> print(player(words[1]).toString());
			case "hit", "shoot" -> {
				Player attacker = player(words[1]);
				EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(words[0].equals("hit") ? attacker : new Arrow(attacker), player(words[2]));
				pluginManager.callEvent(event);
				print(event.isCancelled() ? "cancelled" : "not cancelled");
			}
			case "die" -> {
				PlayerInventory inventory = player(words[1]).getInventory();
				List<ItemStack> drops = new ArrayList<>(Arrays.asList(inventory.getContents()));
				drops.addAll(Arrays.asList(inventory.getHelmet(), inventory.getChestplate(), inventory.getLeggings(), inventory.getBoots()));
				drops.removeIf(Objects::isNull);
				pluginManager.callEvent(new PlayerDeathEvent(player(words[1]), drops));
				print("drops " + drops);
				inventory.clear();
				inventory.setHelmet(null);
				inventory.setChestplate(null);
				inventory.setLeggings(null);
				inventory.setBoots(null);
			}
			case "respawn" -> pluginManager.callEvent(new PlayerRespawnEvent(player(words[1])));
			default -> print("Unknown console line: " + line);
			}
		} catch (Exception e) {
			print("Error: " + (e.getCause() != null ? e.getCause() : e));
		}
	}

	/** Runs a command for its plug-in; false from onCommand answers with the usage. */
	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
			return;
		}
		try {
			if (!command.getPlugin().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length)))
				for (String usage : command.getUsage().replace("<command>", words[0]).split("\n"))
					sender.sendMessage(usage);
		} catch (RuntimeException e) {
			sender.sendMessage("An internal error occurred while attempting to perform this command: " + e);
		}
	}

	private Player player(String name) {
		Player player = players.get(name);
		if (player == null)
			throw new IllegalArgumentException("No player " + name + " is online");
		return player;
	}

	private Block block(String[] words) {
		return world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
	}

	/** MATERIAL or MATERIAL:amount. */
	private static ItemStack item(String text) {
		String[] parts = text.split(":");
		return new ItemStack(Material.valueOf(parts[0]), parts.length > 1 ? Integer.parseInt(parts[1]) : 1);
	}
}
