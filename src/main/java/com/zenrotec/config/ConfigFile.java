/*
 * Holds one YAML file of the plugin's data folder in memory. The constructor only fixes the path,
 * and setup creates and loads the file. Reads and writes touch only memory until save writes it
 * back, so setup must run before any other call.
 */
package com.zenrotec.config;

import com.zenrotec.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

/** A YAML file in the plugin's data folder, held in memory. */
public abstract class ConfigFile {

	public Main plugin;
	protected File file;
	private YamlConfiguration config;

	protected ConfigFile(Main plugin, String fileName) {
		this.plugin = plugin;
		this.file = new File(plugin.getDataFolder(), fileName);
	}

	public void setup() {
		try {
			file.createNewFile();
		} catch (IOException e) {
			plugin.getLogger().severe("Could not create " + file.getName() + "!");
		}
		// Loads even when creation failed; a missing file gives an empty config.
		config = YamlConfiguration.loadConfiguration(file);
	}

	public void save() {
		try {
			config.save(file);
		} catch (IOException e) {
			plugin.getLogger().severe("Could not save " + file.getName() + "!");
		}
	}

	public String getString(String path) {
		return config.getString(path);
	}

	public void set(String path, Object value) {
		config.set(path, value);
	}

	public boolean contains(String path) {
		return config.contains(path);
	}
}
