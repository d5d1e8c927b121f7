/*
 * Drives the Teams plug-in through console lines of the Server class: /teams commands, and hits,
 * shots, deaths and respawns passed to its listener. Each test starts with Alex, Bea and Cy online
 * and teams Red and Blue. run returns only what its own lines printed, and assertions read team
 * members' leather armour from player printouts.
 */
package com.elbenix.plugin.Teams;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs /teams and the PVP listener through the stand-in server, which loads Teams by its plugin.yml. */
class TeamsTest {
	/**
	 * %1$s is the armour's dye, printed as #RRGGBB: #FF0000 for red.
	 */
	private static final String UNIFORM = "\n helmet LEATHER_HELMET x1 %1$s\n chestplate LEATHER_CHESTPLATE x1 %1$s\n leggings LEATHER_LEGGINGS x1 %1$s\n boots LEATHER_BOOTS x1 %1$s\n";
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void start() throws Exception {
		// File.delete removes only an empty folder, so a folder with files in it stays.
		new File("plugins/Teams").delete();
		server = new Server(new PrintStream(out, true));
		server.load(new File("../classes"));
		run("join Alex", "join Bea", "join Cy", "/teams addteam Red red", "/teams addteam Blue blue");
	}

	private String run(String... lines) {
		out.reset();
		for (String line : lines)
			server.run(line);
		return out.toString();
	}

	@Test
	void bareCommandIsAnsweredWithTheUsageOfPluginYml() {
		String usage = YamlConfiguration.loadConfiguration(new File("../classes/plugin.yml")).getString("commands.teams.usage");
		assertEquals(usage.replace("<command>", "teams"), run("/teams").trim());
	}

	@Test
	void startMakesTheDataFolder() {
		assertTrue(new File("plugins/Teams").isDirectory());
	}

	@Test
	void teamsAreAddedRenamedListedAndDeleted() {
		// A second addteam with an existing name is refused whatever the colour.
		assertEquals("Error: Team Red already exists!\n", run("/teams addteam Red green"));
		run("/teams addplayer Alex Red");
		// Renaming keeps the members: Alex is listed under Crimson.
		assertEquals("Team Red changed to Team Crimson.\nTeam: Crimson Player: Alex\n", run("/teams setteamname Red Crimson", "/teams teammembers"));
		assertEquals("Deleted Team Crimson\nError: Team Crimson doesn't exist!\n", run("/teams deleteteam Crimson", "/teams deleteteam Crimson"));
		assertEquals("", run("/teams teammembers"));
	}

	@Test
	void addplayerDressesTheTeamColourAndDeleteplayerStripsIt() {
		assertEquals("Player Alex joined Team Red.\n", run("/teams addplayer Alex Red"));
		// Joining a team dresses the player in armour dyed the team's colour.
		assertTrue(run("player Alex").endsWith(String.format(UNIFORM, "#FF0000")));
		assertEquals("Player Alex left Team Red.\n", run("/teams deleteplayer Alex Red"));
		assertTrue(run("player Alex").endsWith("\n helmet null\n chestplate null\n leggings null\n boots null\n"));
		assertEquals("Error: Unable to add player Alex to Team Green!\n", run("/teams addplayer Alex Green"));
	}

	@Test
	void anUnknownColourGivesWhite() {
		run("/teams addteam Ghosts purple", "/teams addplayer Alex Ghosts");
		// purple is not a known colour, so the armour is dyed white.
		assertTrue(run("player Alex").endsWith(String.format(UNIFORM, "#FFFFFF")));
	}

	@Test
	void aPlayerAddedToASecondTeamLeavesTheFirst() {
		run("/teams addplayer Alex Red", "/teams addplayer Alex Blue");
		// Alex is listed only under Blue and wears blue.
		assertEquals("Team: Blue Player: Alex\n", run("/teams teammembers"));
		assertTrue(run("player Alex").endsWith(String.format(UNIFORM, "#0000FF")));
	}

	@Test
	void disabledTeamPvpCancelsHitsAndArrowsWithinATeamOnly() {
		run("/teams addplayer Alex Red", "/teams addplayer Bea Red", "/teams addplayer Cy Blue");
		assertEquals("Team PVP disabled!\n", run("/teams disablepvp"));
		// Hits and arrows between Alex and Bea of Red are cancelled, and those across Red and Blue
		// are not, arrows included.
		assertEquals("cancelled\ncancelled\nnot cancelled\nnot cancelled\n", run("hit Alex Bea", "shoot Bea Alex", "hit Alex Cy", "shoot Cy Bea"));
		run("join Dan", "join Eve");
		// Dan and Eve are in no team, so the hit passes.
		assertEquals("not cancelled\n", run("hit Dan Eve"));
	}

	@Test
	void hitsWithinATeamPassWhileTeamPvpIsEnabled() {
		run("/teams addplayer Alex Red", "/teams addplayer Bea Red");
		assertEquals("not cancelled\n", run("hit Alex Bea"));
		run("/teams disablepvp");
		// enablepvp is answered as a warning, and afterwards hits and arrows within a team pass
		// again.
		assertEquals("Warning: Team PVP enabled!\nnot cancelled\nnot cancelled\n", run("/teams enablepvp", "hit Alex Bea", "shoot Alex Bea"));
	}

	@Test
	void aMemberKeepsTheUniformThroughDeathAndRespawn() {
		run("/teams addplayer Alex Red", "give Alex DIAMOND:2", "give Cy DIRT");
		// Alex's drops lack the uniform, so the death listener took it out; the server prints
		// drops after the event.
		assertEquals("drops [DIAMOND x2]\n", run("die Alex"));
		run("respawn Alex");
		// Respawn dresses a member again.
		assertTrue(run("player Alex").endsWith(String.format(UNIFORM, "#FF0000")));
		assertEquals("drops [DIRT x1]\n", run("die Cy"));
		run("respawn Cy");
		// Cy is in no team, so he drops his DIRT and respawns without armour.
		assertTrue(run("player Cy").endsWith("boots null\n"));
	}
}
