package com.zenrotec.config;

import com.zenrotec.Main;

/** message_<lang>.yml: the plugin's texts in the language that config.yml names. */
public class MessageConfig extends ConfigFile {

	public MessageConfig(Main plugin, String fileName) {
		super(plugin, fileName);
	}

	@Override
	public void setup() {
		// An admin's own file, already in the data folder, is used as it is.
		if (!file.exists()) {
			plugin.saveResource(file.getName(), false);
		}
		super.setup();
	}
}
