/*
 * Handles the ZenroTec command for in-game players by dispatching on the first argument: help,
 * reload, setspawn, spawn, player and setup. The player branch reads and writes per-player IP
 * entries in the shared users store under users.<name>.IP and saves after each change. The setup
 * branch writes toggles and firework settings to the plugin config and saves it. For the enable
 * flags it also sets the matching public field on the Join or Leave listener obtained from Main.
 * setSpawn stores the spawn location in the plugin config under spawn.location, and spawn reads it
 * back.
 */
package com.zenrotec.commands;

import com.zenrotec.Main;
import com.zenrotec.config.UserConfig;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * One executor instance handles every subcommand. It holds the plugin for config and listener
 * access, plus the user store.
 */
public class CMD implements CommandExecutor {

	public Main plugin;
	/**
	 * This is the same UserConfig instance that Main created and also passed to Join, so both
	 * objects work on one store.
	 */
	private UserConfig users;

	public CMD(Main plugin, UserConfig users) {
		this.plugin = plugin;
		this.users = users;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Returning false for a foreign command name lets Bukkit print that command's usage text.
		if (!command.getName().equalsIgnoreCase("ZenroTec")) {

			return false;

		} else if (!(sender instanceof Player)) {

			// Senders that are not players, such as the console, are refused before the cast
			// below. Returning true suppresses Bukkit's usage text.
			sender.sendMessage("You're not a player, so you can't use this command!");
			return true;

		}

		Player player = (Player) sender;
		// A bare /zenrotec shows the help text, the same as the help subcommand.
		if (args.length == 0) {

			helpMessage(player);
			return true;

		} else if (args[0].equalsIgnoreCase("help")) {

			helpMessage(player);

		} else if (args[0].equalsIgnoreCase("reload")) {

			// The config is reloaded from disk before either listener's refreshDataFromConfig is
			// called. users.yml and the message file are not reloaded here.
			plugin.reloadConfig();
			plugin.getJoin().refreshDataFromConfig();
			plugin.getLeave().refreshDataFromConfig();
			sender.sendMessage("§a§lPlugin reloaded!");

		} else if (args[0].equalsIgnoreCase("setspawn")) {

			setSpawn(player);
			player.sendMessage("§aSpawn has been set to your location!");

		} else if (args[0].equalsIgnoreCase("spawn")) {

			// get returns null until a spawn has been set, so spawn() is only reached once
			// spawn.location holds a value.
			if (plugin.getConfig().get("spawn.location") == null) {
				player.sendMessage("§cSpawn has not been set!");
				return true;
			}
			spawn(player);
			player.sendMessage("§6Sent to spawn!");

		} else if (args[0].equalsIgnoreCase("player")) {

			// With no action given, only the player sub-help is printed.
			if (args.length == 1) {

				player.sendMessage("\n§cPlayer Help");
				player.sendMessage("§7Use §a/zenrotec player see [player name] §7to see the player informations");
				player.sendMessage(
						"§7Use §a/zenrotec player lockip [player name] [ip] §7to make the ip the unique one for that player (others ips can't join)");
				player.sendMessage(
						"§7you can use §bcurrent §7 in the ip for the current ip §4(only online players)");
				player.sendMessage(
						"§7Use §a/zenrotec player unlockip [player name] §7to to unlock the player §aip-lock");
				player.sendMessage("§7Use §a/zenrotec player reset [player name] §7to reset the player informations\n ");

				return true;

			}
			// The action name is validated before any length check, so an unknown action is
			// reported even when no player name follows it.
			if (!equalsAny(args[1], "see", "lockip", "unlockip", "reset")) {

				player.sendMessage("§c§lInvalid subargument: " + args[1] + ".");

				return true;

			}
			// This check runs before the generic one below so that lockip gets its own
			// four-argument usage. For example, "player lockip Steve" has length 3 and stops here.
			if (args.length < 4 && args[1].equalsIgnoreCase("lockip")) {

				player.sendMessage("§c§lusage: §e/zenrotec player lockip [name] [ip/current]");

				return true;

			}
			// Covers see, unlockip and reset given without a name, for example "player see" with
			// length 2.
			if (args.length < 3) {

				player.sendMessage("§c§lUsage: §e/zenrotec player " + args[1] + " [name]");

				return true;

			}
			if (args[1].equalsIgnoreCase("see")) {

				String pName = args[2];
				// The key uses the name exactly as typed. When nothing is stored, the reply shows
				// NO IP.
				String IP = users.getString("users." + pName + ".IP");
				if (IP == null)
					IP = "NO IP";
				player.sendMessage("\n§a" + pName + " INFO");
				player.sendMessage("§bIP LOCKED: §6" + IP + "\n ");

			} else if (args[1].equalsIgnoreCase("lockip")) {

				String pName = args[2];
				String IP = args[3];
				if (IP.equalsIgnoreCase("current")) {

					// The literal current is only resolved for a player who is online. Otherwise
					// the admin is asked to type the IP instead.
					Player targPlayer = plugin.getServer().getPlayer(pName);
					if (targPlayer != null && targPlayer.isOnline()) {

						player.sendMessage("§a§lPlayer Found!");
						String CIP = targPlayer.getAddress().getAddress()
								.toString().replaceAll("/", "").split(":")[0];
						// The IP is stored under the name as typed, not under the online player's
						// own name.
						users.set("users." + pName + ".IP", CIP);
						users.save();
						player.sendMessage("§a§lPlayer's IP saved!");

					} else {

						player.sendMessage("§c§lPlayer NOT found!");
						player.sendMessage("§c§lPlease insert the ip manually!");

					}
				} else {

					users.set("users." + pName + ".IP", IP);
					users.save();
					player.sendMessage("§a§lPlayer's IP saved!");

				}
			} else if (args[1].equalsIgnoreCase("unlockip")) {

				String pName = args[2];
				// The key is checked first so that unlocking a player with no stored IP gets its
				// own reply.
				if (!users.contains("users." + pName + ".IP")) {

					player.sendMessage("§c§lPlayer NOT iplocked!");

					return true;

				}
				// Setting a path to null removes that key from the YAML section.
				users.set("users." + pName + ".IP", null);
				users.save();
				player.sendMessage("§a§lPlayer's IP removed!");

			} else if (args[1].equalsIgnoreCase("reset")) {

				String pName = args[2];
				// Nulling the whole users.<name> section deletes every value stored for that
				// player, the IP included.
				users.set("users." + pName, null);
				users.save();
				player.sendMessage("§a§lPlayer resetted!");

			}
		} else if (args[0].equalsIgnoreCase("setup")) {

			// A bare setup only lists the configurable areas.
			if (args.length == 1) {

				player.sendMessage("\n§cSetup for §aZenroTec");
				player.sendMessage("§cJoin - Leave - Firework - Spawn\n ");

				return true;

			}
			// As with player, the area name is validated before deeper dispatch.
			if (!equalsAny(args[1], "join", "leave", "firework", "spawn")) {

				player.sendMessage("§c§lInvalid subargument: " + args[1] + ".");

				return true;

			}
			if (args[1].equalsIgnoreCase("join")) {

				if (args.length == 2) {

					player.sendMessage("\n§cSetup for Join message");
					player.sendMessage("§cSet §benable §cto §a[True / False]");
					player.sendMessage("§cSet §bmessage\n ");

				} else if (args[2].equalsIgnoreCase("enable")) {

					if (args.length == 3) {

						player.sendMessage("\n§cSetup for Join message §benable");
						player.sendMessage("§cSet §benable §cto §a[True / False]\n ");

					} else if (args[3].equalsIgnoreCase("true")) {

						// The Join listener's public field and the config are both updated, and
						// saveConfig then writes config.yml to disk.
						plugin.getJoin().joinEnabled = true;
						plugin.getConfig().set("join.enabled", true);
						plugin.saveConfig();
						player.sendMessage("\n§7Updated §aJoin message status §7to §aEnabled\n ");

					} else if (args[3].equalsIgnoreCase("false")) {

						plugin.getJoin().joinEnabled = false;
						plugin.getConfig().set("join.enabled", false);
						plugin.saveConfig();
						player.sendMessage("\n§7Updated §aJoin message status §7to §aDisabled\n ");

					} else {

						player.sendMessage("\n§cSetup for Join message §benable");
						player.sendMessage("§cSet §benable §cto §a[True / False]\n ");
					}
				} else if (args[2].equalsIgnoreCase("message") && args.length == 3) {
					player.sendMessage("\n§cThis function is not available now!\n ");
				} else {
					player.sendMessage("§c§lInvalid subargument: " + args[2]);
				}
			} else if (args[1].equalsIgnoreCase("leave")) {
				if (args.length == 2) {

					player.sendMessage("\n§cSetup for Leave message");
					player.sendMessage("§cSet §benable §cto §a[True / False]");
					player.sendMessage("§cSet §bmessage\n ");
				} else if (args[2].equalsIgnoreCase("enable")) {
					if (args.length == 3) {

						player.sendMessage("\n§cSetup for Leave message §benable");
						player.sendMessage("§cSet §benable §cto §a[True / False]\n ");
					} else if (args[3].equalsIgnoreCase("true")) {

						// The leave toggle mirrors the join toggle, but it writes the Leave
						// listener's field and leave.enabled.
						plugin.getLeave().leaveEnabled = true;
						plugin.getConfig().set("leave.enabled", true);
						player.sendMessage("\n§7Updated §aLeave message status §7to §aEnabled\n ");
						plugin.saveConfig();

					} else if (args[3].equalsIgnoreCase("false")) {

						plugin.getLeave().leaveEnabled = false;
						plugin.getConfig().set("leave.enabled", false);
						player.sendMessage("\n§7Updated §aLeave message status §7to §aDisabled\n ");
						plugin.saveConfig();

					} else {

						player.sendMessage("\n§cSetup for leave message §benable");
						player.sendMessage("§cSet §benable §cto §a[True / False]\n ");

					}
				} else if (args[2].equalsIgnoreCase("message") && args.length == 3) {
					player.sendMessage("\n§cThis function is not available now!\n ");
				}
			} else if (args[1].equalsIgnoreCase("firework")) {
				if (args.length == 2) {

					player.sendMessage("\n§cSetup for firework");
					player.sendMessage("§cSet §benable §cto §a[True / False]");
					player.sendMessage("§cSet §btype §cto §a[BALL / BALL_LARGE / BURST / CREEPER / STAR]");
					player.sendMessage("§cSet §bpower §cto §a[1,2,3]\n ");

				} else if (args[2].equalsIgnoreCase("enable")) {
					if (args.length == 3) {

						player.sendMessage("\n§cSetup for firework §benable");
						player.sendMessage("§cSet §benable §cto §a[True / False]\n ");

					} else if (args[3].equalsIgnoreCase("true")) {

						// The firework toggle lives on the Join listener, not on a separate
						// object.
						plugin.getJoin().fireworkEnabled = true;
						plugin.getConfig().set("firework.enabled", true);
						player.sendMessage("\n§7Updated §aFirework status §7to §aEnabled\n ");
						plugin.saveConfig();

					} else if (args[3].equalsIgnoreCase("false")) {

						plugin.getJoin().fireworkEnabled = false;
						plugin.getConfig().set("firework.enabled", false);
						player.sendMessage("\n§7Updated §aFirework status §7to §aDisabled\n ");
						plugin.saveConfig();

					} else {

						player.sendMessage("\n§cSetup for firework");
						player.sendMessage("§cSet §benable §cto §a[True / False]\n ");

					}
				} else if (args[2].equalsIgnoreCase("type")) {
					if (args.length == 3) {

						player.sendMessage("\n§cSetup for firework §btype");
						player.sendMessage("§cSet §btype §cto §a[BALL / BALL_LARGE / BURST / CREEPER / STAR]\n ");

					} else if (args[3].equalsIgnoreCase("BALL")) {

						// Matching ignores case, but the stored type is always the uppercase
						// constant; typing star stores STAR. Type and power change only the
						// config, with no listener field.
						plugin.getConfig().set("firework.type", "BALL");
						player.sendMessage("\n§7Updated §aFirework type §7to §aBall\n ");
						plugin.saveConfig();

					} else if (args[3].equalsIgnoreCase("BALL_LARGE")) {

						plugin.getConfig().set("firework.type", "BALL_LARGE");
						player.sendMessage("\n§7Updated §aFirework type §7to §aLarge Ball\n ");
						plugin.saveConfig();

					} else if (args[3].equalsIgnoreCase("BURST")) {

						plugin.getConfig().set("firework.type", "BURST");
						player.sendMessage("\n§7Updated §aFirework type §7to §aBurst\n ");
						plugin.saveConfig();

					} else if (args[3].equalsIgnoreCase("CREEPER")) {

						plugin.getConfig().set("firework.type", "CREEPER");
						player.sendMessage("\n§7Updated §aFirework type §7to §aCreeper\n ");
						plugin.saveConfig();

					} else if (args[3].equalsIgnoreCase("STAR")) {

						plugin.getConfig().set("firework.type", "STAR");
						player.sendMessage("\n§7Updated §aFirework type §7to §aStar\n ");
						plugin.saveConfig();

					} else {

						player.sendMessage("\n§cSetup for firework §btype");
						player.sendMessage("§cSet §btype §cto §a[BALL / BALL_LARGE / BURST / CREEPER / STAR]\n ");

					}
				} else if (args[2].equalsIgnoreCase("power")) {
					if (args.length == 3) {

						player.sendMessage("\n§cSetup for firework §bpower");
						player.sendMessage("§cSet §bpower §cto §a[1,2,3]\n ");

					} else if (args[3].equalsIgnoreCase("1")) {

						// Power is stored as an integer from 1 to 3. Any other text, such as 4,
						// only reprints the hint.
						plugin.getConfig().set("firework.power", 1);
						player.sendMessage("\n§7Updated §aFirework power §7to §a1\n ");
						plugin.saveConfig();

					} else if (args[3].equalsIgnoreCase("2")) {

						plugin.getConfig().set("firework.power", 2);
						player.sendMessage("\n§7Updated §aFirework power §7to §a2\n ");
						plugin.saveConfig();

					} else if (args[3].equalsIgnoreCase("3")) {

						plugin.getConfig().set("firework.power", 3);
						player.sendMessage("\n§7Updated §aFirework power §7to §a3\n ");
						plugin.saveConfig();

					} else {

						player.sendMessage("\n§cSetup for firework §bpower");
						player.sendMessage("§cSet §bpower §cto §a[1,2,3]\n ");

					}
				}
			} else if (args[1].equalsIgnoreCase("spawn")) {
				if (args.length == 2) {

					player.sendMessage("\n§cSetup for spawn");
					player.sendMessage("§cSet §a[True / False] §cfor auto teleport to spawn on player join\n ");
					return true;

				} else if (args[2].equalsIgnoreCase("true")) {

					// The spawn flag is read from args[2], one position earlier than in the other
					// setup areas, because there is no enable keyword.
					plugin.getJoin().spawnEnabled = true;
					plugin.getConfig().set("spawn.enabled", true);
					player.sendMessage("\n§7Updated §aSpawn teleport §7to §aTrue\n ");
					plugin.saveConfig();

				} else if (args[2].equalsIgnoreCase("false")) {

					plugin.getJoin().spawnEnabled = false;
					plugin.getConfig().set("spawn.enabled", false);
					player.sendMessage("\n§7Updated §aSpawn teleport §7to §aFalse\n ");
					plugin.saveConfig();

				} else {

					player.sendMessage("\n§cSetup for spawn");
					player.sendMessage("§cSet §a[True / False] §cfor auto teleport to spawn on player join\n ");

				}
			} else {

				player.sendMessage("\n§cSetup for §aZenroTec");
				player.sendMessage("§cJoin - Leave - Firework\n ");

			}
		} else {

			player.sendMessage("§4Invalid subargument.");

		}
		// Every handled path returns true, so Bukkit never prints the usage text for this command.
		return true;
	}

	/**
	 * Case-insensitive membership test used to validate a subargument; for example, LockIP matches
	 * lockip. With no candidates it returns false.
	 */
	private boolean equalsAny(String baseComp, String... arr) {
		for (String comp : arr) {
			if (comp.equalsIgnoreCase(baseComp))
				return true;
		}
		return false;
	}

	public void setSpawn(Player player) {
		// The Location object itself is stored and serialized by the Bukkit config, then saved
		// immediately. The setspawn caller sends its own confirmation after this one.
		plugin.getConfig().set("spawn.location", player.getLocation());
		plugin.saveConfig();

		player.sendMessage("\n§aSpawn Location saved!\n ");
		// getBoolean returns false for a missing key, so the reminder is shown until spawn.enabled
		// is explicitly true.
		if (plugin.getConfig().getBoolean("spawn.enabled")) {
			return;
		}
		player.sendMessage(
				"\n§cRemember to enable the spawn teleport on join with §a/ZenroTec setup spawn true\n ");
	}

	public void spawn(Player player) {
		// The cast relies on spawn.location holding a Location, as written by setSpawn. The spawn
		// subcommand checks the key is non-null before calling this.
		player.teleport((Location) plugin.getConfig().get("spawn.location"));
	}

	/**
	 * Shared by the no-argument case and the help subcommand.
	 */
	public void helpMessage(Player player) {
		player.sendMessage("\n§7ZenroTec Help");
		player.sendMessage("§7Alias for §a/zenrotec §7is §c/jn");
		player.sendMessage("§a/ZenroTec help §7see commands list");
		player.sendMessage("§a/ZenroTec reload §7reload plugin's config");
		player.sendMessage("§a/ZenroTec setspawn §7set the server's spawn");
		player.sendMessage("§a/ZenroTec spawn §7teleport to server's spawn");
		player.sendMessage(
				"§a/ZenroTec setup [Join - Leave - Firework - Spawn] §7Setup your config file from the game!");
		player.sendMessage(
				"§a/ZenroTec player [see - lock - unlock - reset] [player] §7Setup your players info and restrictions!\n ");
	}
}
