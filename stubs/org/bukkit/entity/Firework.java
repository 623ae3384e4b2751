// Stand-in for the Bukkit Firework: applying its meta launches it, and the stand-in server prints it.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.inventory.meta.FireworkMeta;

public class Firework {

	private final Location location;
	private final PrintStream out;

	public Firework(Location location, PrintStream out) {
		this.location = location;
		this.out = out;
	}

	public FireworkMeta getFireworkMeta() {
		return new FireworkMeta();
	}

	public void setFireworkMeta(FireworkMeta meta) {
		for (FireworkEffect effect : meta.getEffects()) {
			out.println("firework at " + location + ": " + effect.getType() + " power " + meta.getPower());
		}
	}
}
