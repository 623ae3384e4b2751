// Stand-in for the Bukkit World: it spawns fireworks, which the stand-in server prints.
package org.bukkit;

import java.io.PrintStream;

import org.bukkit.entity.Firework;

public class World {

	private final String name;
	private final PrintStream out;

	public World(String name, PrintStream out) {
		this.name = name;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public <T> T spawn(Location location, Class<T> type) {
		return type.cast(new Firework(location, out));
	}
}
