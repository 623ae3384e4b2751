/*
 * Runs the built plugin inside the console Server class and checks the printed log and the files
 * left behind. Each start makes a new server over the same temporary folder, so a second run in
 * one test acts as a restart that keeps the plugin's files. type feeds script lines until stop or
 * their end, and the plugin is then disabled.
 */
package com.zenrotec;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZenroTecTest {

	private static final String STEVE = "join Steve 10.0.0.5 1 64 1", CMD = "Steve /zenrotec ";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	private Server start() throws Exception {
		// Cleared at each start, so a returned log holds one server's output only; tests that
		// restart add the logs together.
		out.reset();
		Server server = new Server(folder.getRoot(), new PrintStream(out, true, UTF_8));
		// Loads from target/classes, so the plugin and its plugin.yml must be built before the
		// tests run.
		server.load(new File("target/classes"));
		return server;
	}

	private String type(Server server, String... lines) throws Exception {
		server.run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return out.toString(UTF_8);
	}

	private String run(String... lines) throws Exception {
		return type(start(), lines);
	}

	private Path file(String name) {
		return folder.getRoot().toPath().resolve("plugins/ZenroTec/" + name);
	}

	private void edit(String name, String from, String to) throws Exception {
		Files.writeString(file(name), Files.readString(file(name)).replace(from, to));
	}

	private static int count(String log, String text) {
		// The -1 limit keeps a trailing empty piece: 'a x b x' split on 'x' gives 3 pieces, so 2
		// matches.
		return log.split(Pattern.quote(text), -1).length - 1;
	}

	@Test
	public void startsWithItsFilesAndStops() throws Exception {
		String log = run("stop");
		assertTrue(log.contains("[ZenroTec] ZenroTec Enabled ZenroTec Version 1.0\n"));
		assertTrue(log.endsWith("[ZenroTec] ZenroTec Disabled ZenroTec Version 1.0\n"));
		assertEquals(3, file("").toFile().list().length);
	}

	@Test
	public void helpGoesToPlayersOnly() throws Exception {
		// The alias is matched regardless of case, so /zenrotec and /JN both print the help, while
		// the console line is refused.
		String log = run(STEVE, "Steve /zenrotec", "Steve /JN help", "/zenrotec help");
		assertEquals(2, count(log, "[Steve] §7Alias for §a/zenrotec §7is §c/jn\n"));
		assertTrue(log.contains("\nYou're not a player, so you can't use this command!\n"));
	}

	@Test
	public void ipLockKicksWithTheMessageFileOfTheConfiguredLanguage() throws Exception {
		// A first run with no lines writes the default files that edit then changes.
		run();
		edit("config.yml", "lang: en", "lang: it");
		Files.writeString(file("message_it.yml"), "ip-locked: '&cIP bloccato!'");
		String log = run(STEVE, CMD + "player lockip Alex 10.0.0.6", "join Alex 10.0.0.9 1 64 1", "quit Steve",
				"join Alex 10.0.0.6 1 64 1");
		assertTrue(log.contains("Alex kicked: §cIP bloccato!\n[broadcast] §eSteve §cleft"));
		assertEquals(1, count(log, "[broadcast] §eAlex §ajoined the server!\n"));
	}

	@Test
	public void playerCommandsKeepTheLockedIpsAcrossRestarts() throws Exception {
		String log = run(STEVE, CMD + "player lockip Steve current", CMD + "player lockip Alex current",
				CMD + "player lockip Bob 10.1.2.3", CMD + "player lockip Bob");
		assertTrue(log.contains("Player NOT found!") && log.contains("usage: §e/zenrotec player lockip"));
		log = run(STEVE, CMD + "player see Steve", CMD + "player see Bob", CMD + "player unlockip Steve",
				CMD + "player unlockip Steve", CMD + "player reset Bob");
		assertTrue(log.contains("§610.0.0.5\n") && log.contains("§610.1.2.3\n") && log.contains("NOT iplocked!"));
		// After reset Bob and unlockip Steve, a further restart shows no IP for both.
		assertEquals(2, count(run(STEVE, CMD + "player see Steve", CMD + "player see Bob"), "§6NO IP"));
	}

	@Test
	public void setupIsSavedAndActsOnTheNextJoinAndQuit() throws Exception {
		String log = run(STEVE, CMD + "setup join enable false", CMD + "setup leave enable false",
				CMD + "setup firework enable true", CMD + "setup firework type STAR", CMD + "setup firework power 2",
				"join Alex 10.0.0.6 50 70 -20", "quit Alex");
		log += run("join Alex 10.0.0.6 50 70 -20", "quit Alex");
		// The one broadcast is Steve's join; Alex's joins and quits in both runs are silenced, yet
		// each join fires a firework.
		assertEquals(1, count(log, "[broadcast]"));
		assertEquals(2, count(log, "\nfirework at world 50,70,-20: STAR power 2\n"));
	}

	@Test
	public void spawnIsKeptAcrossReloadAndRestart() throws Exception {
		String log = run(STEVE, CMD + "spawn", CMD + "setspawn", "join Bob 10.0.0.7 1 1 1", CMD + "setup spawn true",
				"join Alex 10.0.0.6 50 70 -20", CMD + "reload", "Alex /zenrotec spawn");
		log += run("join Alex 10.0.0.6 5 5 5", "Alex /zenrotec spawn");
		assertTrue(log.contains("§cSpawn has not been set!"));
		// Alex's join and spawn command in each run teleport, 4 in all; Bob joined while spawn was
		// still off.
		assertEquals(4, count(log, "teleported to world 1,64,1\n"));
	}

	@Test
	public void reloadReadsTheConfigEditedOnDisk() throws Exception {
		Server server = start();
		// Edited after start: the first quit still uses the loaded text, and the quit after reload
		// uses the new one.
		edit("config.yml", "cleft the server!", "cbye!");
		String log = type(server, STEVE, "quit Steve", STEVE, CMD + "reload", "quit Steve");
		assertTrue(log.contains("§eSteve §cleft the server!\n") && log.contains("§eSteve §cbye!\n"));
	}
}
