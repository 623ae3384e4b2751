/*
 * Bukkit plugin entry point: on enable it makes sure the data folder and config.yml exist, then
 * loads the user store and a language-specific message file. It then registers the join and leave
 * listeners and the ZenroTec command executor. The listeners and the user store are shared with
 * the command handler, which reaches the listeners back through getJoin and getLeave.
 */
package com.zenrotec;

import com.zenrotec.commands.CMD;
import com.zenrotec.config.MessageConfig;
import com.zenrotec.config.UserConfig;
import com.zenrotec.events.Join;
import com.zenrotec.events.Leave;

import java.io.File;

import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	private UserConfig users;
	private MessageConfig msg;
	private Join join;
	private Leave leave;

	public void createFiles() {
		getLogger().info("Loading Users files!");
		users = new UserConfig(this, "users.yml");
		users.setup();
		users.save();
		getLogger().info("Loading Messages files!");
		String lang;
		// The language is read from config.yml only when that file exists; otherwise it falls back
		// to en. For example, lang fr loads message_fr.yml.
		if (new File(getDataFolder(), "config.yml").exists()) {
			lang = this.getConfig().getString("lang");
		} else {
			lang = "en";
		}
		msg = new MessageConfig(this, "message_" + lang + ".yml");
		msg.setup();
		msg.save();
	}

	@Override
	public void onEnable() {
		upConfig();
		reloadConfig();
		// createFiles must run before the listeners and the command are built, because they
		// receive the users and msg instances it assigns.
		createFiles();
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(this.join = new Join(this, this.users, this.msg), this);
		pm.registerEvents(this.leave = new Leave(this), this);
		getCommand("ZenroTec").setExecutor(new CMD(this, this.users));
		getLogger().info(this.getDescription().getName() + " Enabled " + this.getName() + " Version "
				+ this.getDescription().getVersion());
	}

	@Override
	public void onDisable() {
		getLogger().info(this.getDescription().getName() + " Disabled " + this.getName() + " Version "
				+ this.getDescription().getVersion());
	}

	public void upConfig() {
		if (!getDataFolder().exists()) {
			getDataFolder().mkdirs();
		}
		File file = new File(getDataFolder(), "config.yml");
		if (!file.exists()) {
			getLogger().info("config.yml not found, creating a new one!");
			saveResource("config.yml", true);
			reloadConfig();
		} else {
			getLogger().info("Loading Config files!");
		}
	}

	public Join getJoin() {
		return this.join;
	}

	public Leave getLeave() {
		return this.leave;
	}
}
