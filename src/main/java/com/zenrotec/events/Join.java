/*
 * Handles each player join. A player whose stored locked IP differs from the joining address is
 * kicked with no join broadcast; others get the join message, a firework and a spawn teleport as
 * the plugin config asks. The switches and the message text are cached in fields by
 * refreshDataFromConfig, while firework type, power and the spawn location are read anew at each
 * join.
 */
package com.zenrotec.events;

import com.zenrotec.Main;
import com.zenrotec.config.MessageConfig;
import com.zenrotec.config.UserConfig;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.meta.FireworkMeta;

public class Join implements Listener {
	public Main plugin;
	public UserConfig users;
	public MessageConfig msg;
	public String joinM;

	public boolean joinEnabled;
	public boolean fireworkEnabled;
	public boolean spawnEnabled;

	public Join(Main plugin, UserConfig users, MessageConfig msg) {
		this.plugin = plugin;
		this.users = users;
		this.msg = msg;
		refreshDataFromConfig();
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player player = e.getPlayer();
		// Compared in the form that /zenrotec player lockip NAME current stores.
		String IP = player.getAddress().getAddress().toString().replaceAll("/", "").split(":")[0];
		String lockedIP = users.getString("users." + player.getName() + ".IP");
		// No users.NAME.IP key means no lock, so the player joins as usual.
		if (lockedIP != null && !lockedIP.equals(IP)) {
			e.setJoinMessage(null);
			player.kickPlayer(msg.getString("ip-locked").replace("&", "§"));
			return;
		}
		if (!joinEnabled) {
			e.setJoinMessage(null);
		} else {
			// Example: with message '&a{PLAYER} joined', Steve's join broadcasts '§aSteve joined'.
			e.setJoinMessage(joinM.replace("{PLAYER}", player.getName()).replace("&", "§"));
		}
		if (fireworkEnabled) {
			// Type and power are read at each join, as /zenrotec setup firework changes only the config.
			Firework firework = player.getWorld().spawn(player.getLocation(), Firework.class);
			FireworkMeta meta = firework.getFireworkMeta();
			// An unknown type name makes valueOf throw, which ends the handler before the spawn
			// teleport.
			meta.addEffect(FireworkEffect.builder()
					.with(FireworkEffect.Type.valueOf(plugin.getConfig().getString("firework.type")))
					.withColor(Color.AQUA).build());
			// A missing power reads as 0.
			meta.setPower(plugin.getConfig().getInt("firework.power"));
			firework.setFireworkMeta(meta);
		}
		Location spawn = (Location) plugin.getConfig().get("spawn.location");
		if (spawnEnabled && spawn != null) {
			player.teleport(spawn);
		}
	}

	/**
	 * Cached values hold until this runs again, so a changed config acts on joins only after it.
	 */
	public void refreshDataFromConfig() {
		joinEnabled = plugin.getConfig().getBoolean("join.enabled", false);
		joinM = plugin.getConfig().getString("join.message");
		fireworkEnabled = plugin.getConfig().getBoolean("firework.enabled", false);
		spawnEnabled = plugin.getConfig().getBoolean("spawn.enabled", false);
	}
}
