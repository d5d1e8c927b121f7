/*
 * Drives the Minigame plug-in through console lines of the Server class and checks three things:
 * the printed output, the YAML files under plugins/Minigame and the blocks of the world. Each test
 * begins with the data folder's files deleted and a freshly loaded plug-in. run empties the
 * captured output first, so each assertion sees only what its own lines printed. ARENA builds a
 * 2×2×2 box holding a chest, a dispenser and a dropper with items, then saves it as Arena. Calling
 * startServer again mid-test gives a new world and player list, so saved data is all that carries
 * over.
 */
package com.elbenix.plugin.Minigame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs /minigame through the stand-in server, which loads Minigame by its plugin.yml. */
class MinigameTest {
	/**
	 * The box runs from 0,60,0 to 1,61,1, which is 2×2×2 = 8 blocks; Alex must join first because
	 * add runs as him.
	 */
	private static final String[] ARENA = { "join Alex", "setblock 0 60 0 STONE", "setblock 1 60 0 CHEST", "put 1 60 0 DIAMOND:3",
			"setblock 0 61 1 DISPENSER", "put 0 61 1 ARROW:16", "setblock 1 61 1 DROPPER", "put 1 61 1 BOW",
			"as Alex /minigame add Arena 0 60 0 1 61 1" };
	/**
	 * Collects every line the server prints, through the autoflushing PrintStream made in
	 * startServer.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * add names the file after the minigame and the world, here Arena and world.
	 */
	private final File file = new File("plugins/Minigame/Arena-world.yml");
	private Server server;
	private Minigame minigame;

	@BeforeEach
	void start() throws Exception {
		// Only files are deleted, and listFiles gives null while the folder does not exist yet,
		// hence the check.
		File[] files = new File("plugins/Minigame").listFiles();
		if (files != null)
			for (File f : files)
				f.delete();
		startServer();
	}

	private void startServer() throws Exception {
		// Each new Server makes itself Bukkit's server, so a restart drops all blocks and players
		// set before it.
		server = new Server(new PrintStream(out, true));
		// Reads the compiled plug-in and its plugin.yml, relative to the working directory; the
		// cast gives the tests minigamePlayers.
		minigame = (Minigame) server.load(new File("../classes"));
	}

	private String run(String... lines) {
		out.reset();
		for (String line : lines)
			server.run(line);
		return out.toString();
	}

	private YamlConfiguration saved() {
		return YamlConfiguration.loadConfiguration(file);
	}

	@Test
	void bareCommandIsAnsweredWithTheUsageOfPluginYml() {
		// Reads the text from the same plugin.yml the server loaded and replaces <command> as
		// dispatch does, so the usage is not written twice.
		String usage = YamlConfiguration.loadConfiguration(new File("../classes/plugin.yml")).getString("commands.minigame.usage");
		assertEquals(usage.replace("<command>", "minigame"), run("/minigame").trim());
	}

	@Test
	void startFindsTheMinigamesSavedBefore() throws Exception {
		run(ARENA);
		new File("plugins/Minigame/config.yml").createNewFile();
		// The restarted world has only AIR, so the chest at 1,60,0 reads DIAMOND x3 only if load
		// rewrote it from Arena-world.yml.
		startServer();
		assertTrue(run("join Alex", "as Alex /minigame load Arena").contains("Minigame Arena loaded!"));
		assertEquals("CHEST [DIAMOND x3]", run("block 1 60 0").trim());
	}

	@Test
	void addWritesEveryBlockOfTheBoxWithContainerItems() {
		assertTrue(run(ARENA).contains("Minigame Arena successfully saved to Arena-world.yml!"));
		YamlConfiguration saved = saved();
		// Blocks are numbered x first, then y, then z: index = (x-0)*4 + (y-60)*2 + (z-0). So
		// 0,60,0 is Block0, 1,60,0 is Block4, 0,61,1 is Block3 and 1,61,1 is Block7.
		assertEquals(8, saved.getConfigurationSection("Blocks").getKeys(false).size());
		assertEquals("STONE", saved.getString("Blocks.Block0.Type"));
		assertEquals("CHEST", saved.getString("Blocks.Block4.Type"));
		assertEquals(List.of(1, 60, 0), List.of(saved.getInt("Blocks.Block4.X"), saved.getInt("Blocks.Block4.Y"), saved.getInt("Blocks.Block4.Z")));
		assertEquals(new ItemStack(Material.DIAMOND, 3), saved.getItemStack("Blocks.Block4.Chest.Item1"));
		assertEquals(new ItemStack(Material.ARROW, 16), saved.getItemStack("Blocks.Block3.Dispenser.Item1"));
		assertEquals(new ItemStack(Material.BOW, 1), saved.getItemStack("Blocks.Block7.Dropper.Item1"));
	}

	@Test
	void addRefusesANameOutsideTheDataFolderAndANonNumber() {
		// ../x would land in plugins/x-world.yml, outside the data folder, so this checks that no
		// file appears there.
		assertTrue(run("join Alex", "as Alex /minigame add ../x 0 60 0 1 61 1").contains("Failed to add minigame ../x!"));
		assertFalse(new File("plugins/x-world.yml").exists());
		// A non-number corner is answered with the error text and leaves no Arena file.
		assertTrue(run("as Alex /minigame add Arena a 60 0 1 61 1").contains("An error has occurred when adding minigame Arena!"));
		assertFalse(file.exists());
	}

	@Test
	void loadRestoresTheAreaThenSpawnsAndConfiguresRegisteredPlayers() {
		run(ARENA);
		run("as Alex /minigame setlobby Arena 10 63 10 15 63 15", "as Alex /minigame addproperty GAMEMODE creative Arena",
				"as Alex /minigame addproperty HEALTH 12 Arena", "as Alex /minigame addproperty FOODLEVEL 7 Arena",
				"as Alex /minigame addproperty SATURATION 3 Arena", "as Alex /minigame addproperty REMOVEPOTIONEFFECTS true Arena",
				"as Alex /minigame addproperty CLEARINVENTORY true Arena", "as Alex /minigame addproperty GIVEITEM IRON_SWORD Arena",
				"as Alex /minigame addproperty GIVEITEM POTION:1:16458 Arena", "as Alex /minigame register Arena",
				"effect Alex SPEED", "give Alex DIRT", "setblock 0 60 0 AIR", "setblock 1 60 0 AIR", "setblock 0 61 1 DROPPER");
		String loaded = run("as Alex /minigame load Arena");
		assertTrue(loaded.contains("Lobby loaded!") && loaded.contains("Configuration loaded!"), loaded);
		assertEquals("STONE\nCHEST [DIAMOND x3]\nDISPENSER [ARROW x16]\n", run("block 0 60 0", "block 1 60 0", "block 0 61 1"));
		String alex = run("player Alex");
		// The pattern takes any whole x and z from 10 to 14, a bed spawn equal to the position, no
		// effects, and only the given items. DIRT must be gone and the potion must keep its damage
		// of 16458; (?s).* lets the rest of the printout through.
		assertTrue(alex.matches("Alex at 1[0-4]\\.0,63\\.0,1[0-4]\\.0 CREATIVE health 12\\.0 food 7 saturation 3\\.0\n effects \\[\\]\n"
				+ " bed spawn 1[0-4]\\.0,63\\.0,1[0-4]\\.0\n inventory \\[IRON_SWORD x1, POTION x1 damage 16458\\]\n(?s).*"), alex);
		assertTrue(run("as Alex /minigame load Nope").contains("Unable to load minigame Nope. Minigame does not exist!"));
	}

	@Test
	void loadSkipsAPlayerWhoLoggedOffAndSpawnsInALobbyOneBlockWide() {
		run(ARENA);
		// Bea registers and then logs off, so load must pass over her; a lobby from x 10 to x 10
		// leaves Alex only X:10, with z left open.
		run("join Bea", "as Bea /minigame register Arena", "quit Bea", "as Alex /minigame register Arena", "as Alex /minigame setlobby Arena 10 63 10 10 63 15");
		String loaded = run("as Alex /minigame load Arena");
		assertTrue(loaded.contains("[Alex] Set spawn to Arena (X:10 Y:63 Z:1") && loaded.contains("Configuration loaded!"), loaded);
	}

	@Test
	void deleteRemovesTheFile() {
		run(ARENA);
		assertTrue(run("as Alex /minigame delete Arena").contains("Minigame Arena successfully deleted!"));
		assertFalse(file.exists());
	}

	@Test
	void setlobbyWritesTheLobbyAndDeletelobbyRemovesIt() {
		run(ARENA);
		run("as Alex /minigame setlobby Arena 10 63 10 15 64 16");
		assertEquals(List.of(10, 63, 10, 15, 64, 16), List.of(saved().getInt("Lobby.X1"), saved().getInt("Lobby.Y1"),
				saved().getInt("Lobby.Z1"), saved().getInt("Lobby.X2"), saved().getInt("Lobby.Y2"), saved().getInt("Lobby.Z2")));
		run("as Alex /minigame deletelobby Arena");
		// deletelobby takes only the Lobby section; the next assertion shows that the saved blocks
		// stay.
		assertFalse(saved().contains("Lobby"));
		assertTrue(saved().contains("Blocks.Block0"));
	}

	@Test
	void propertiesAreJudgedNumberedAndDeleted() {
		run(ARENA);
		// Health 0 is refused, as is 21 further down, so 20 is the highest value accepted.
		assertTrue(run("as Alex /minigame addproperty HEALTH 0 Arena").contains("Value is invalid."));
		run("as Alex /minigame addproperty HEALTH 20 Arena", "as Alex /minigame addproperty GIVEITEM IRON_SWORD Arena",
				"as Alex /minigame addproperty GIVEITEM APPLE:5 Arena", "as Alex /minigame addproperty GIVEITEM BOW Arena");
		// A repeated GIVEITEM gets the first free key, counting up: GIVEITEM, then GIVEITEM1, then
		// GIVEITEM2.
		assertEquals(List.of("20", "IRON_SWORD", "APPLE:5", "BOW"), List.of(saved().getString("Configuration.HEALTH"),
				saved().getString("Configuration.GIVEITEM"), saved().getString("Configuration.GIVEITEM1"), saved().getString("Configuration.GIVEITEM2")));
		assertTrue(run("as Alex /minigame deleteproperty GIVEITEM APPLE:5 Arena").contains("Deleted property GIVEITEM APPLE:5 from minigame Arena."));
		assertFalse(saved().contains("Configuration.GIVEITEM1"));
		run("as Alex /minigame addproperty GIVEITEM ARROW:16 Arena", "as Alex /minigame deleteproperty health Arena");
		// Deleting APPLE:5 freed GIVEITEM1, so the next GIVEITEM takes that number rather than
		// GIVEITEM3; deleteproperty matches health to HEALTH in any case.
		assertEquals("ARROW:16", saved().getString("Configuration.GIVEITEM1"));
		assertFalse(saved().contains("Configuration.HEALTH"));
		assertTrue(run("as Alex /minigame deleteproperty NOPE Arena").contains("Property is invalid."));
	}

	@Test
	void registerAndUnregisterKeepThePlayerList() {
		run(ARENA);
		assertTrue(run("as Alex /minigame register Nope").contains("Minigame does not exist!"));
		assertTrue(run("as Alex /minigame unregister Arena").contains("Player is not registered for Arena!"));
		run("as Alex /minigame register Arena");
		// minigamePlayers maps a minigame's name to its players' names; after unregister the entry
		// stays, as an empty list.
		assertEquals(List.of("Alex"), minigame.minigamePlayers.get("Arena"));
		run("as Alex /minigame unregister Arena");
		assertEquals(List.of(), minigame.minigamePlayers.get("Arena"));
	}

	@Test
	void helpGivesSyntaxAndExampleElseTheUsage() {
		run("join Alex");
		// Messages to a player print with his name in brackets in front, console messages without.
		assertEquals("[Alex] Syntax: /minigame load <minigameName>\n[Alex] Example: /minigame load Spleef\n", run("as Alex /minigame help load"));
		assertEquals("Syntax: /minigame add <minigameName> <x1> <y1> <z1> <x2> <y2> <z2>\nExample: /minigame add Spleef 100 63 100 150 80 150\n", run("/minigame help add"));
		assertTrue(run("as Alex /minigame help").startsWith("[Alex] /minigame <add|"));
		// A wrong number of arguments gets the usage, like the bare command.
		assertTrue(run("as Alex /minigame add Arena 1 2").startsWith("[Alex] /minigame <add|"));
	}

	@Test
	void isValidValueJudgesEachKindOfProperty() {
		MinigameController mc = new MinigameController(minigame);
		// A game mode counts by name in any case or by 0, and 2 is refused.
		assertTrue(mc.isValidValue(Property.GAMEMODE, "Creative") && mc.isValidValue(Property.GAMEMODE, "0"));
		assertFalse(mc.isValidValue(Property.GAMEMODE, "2"));
		assertTrue(mc.isValidValue(Property.FOODLEVEL, "1") && mc.isValidValue(Property.SATURATION, "20"));
		assertFalse(mc.isValidValue(Property.HEALTH, "21") || mc.isValidValue(Property.HEALTH, "x"));
		assertTrue(mc.isValidValue(Property.CLEARINVENTORY, "FALSE"));
		assertFalse(mc.isValidValue(Property.REMOVEPOTIONEFFECTS, "yes"));
		// Item names are taken in any case, an amount may reach 64 but not 65, and a null property
		// is refused.
		assertTrue(mc.isValidValue(Property.GIVEITEM, "diamond") && mc.isValidValue(Property.GIVEITEM, "DIAMOND:64"));
		assertFalse(mc.isValidValue(Property.GIVEITEM, "DIAMOND:65") || mc.isValidValue(Property.GIVEITEM, "DIAMOND:x")
				|| mc.isValidValue(Property.GIVEITEM, "NOTHING") || mc.isValidValue(null, "1"));
	}

	@Test
	void theBoxHoldsTheSameBlocksWithItsCornersInEitherOrder() {
		MinigameController mc = new MinigameController(minigame);
		mc.setWorld(Bukkit.getWorld("world"));
		// The corners span 2×2×3 = 12 blocks, and the sets compare them without order, so swapped
		// corners must give the same 12.
		mc.setCoordinates(0, 60, 2, 1, 61, 0);
		HashSet<Object> box = new HashSet<>(mc.getMinigameArea());
		mc.setCoordinates(1, 61, 0, 0, 60, 2);
		assertEquals(12, box.size());
		assertEquals(box, new HashSet<>(mc.getMinigameArea()));
	}
}
