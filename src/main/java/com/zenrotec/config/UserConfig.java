package com.zenrotec.config;

import com.zenrotec.Main;

/** users.yml: the players' locked IPs, as users.NAME.IP */
public class UserConfig extends ConfigFile {

	public UserConfig(Main plugin, String fileName) {
		super(plugin, fileName);
	}
}
