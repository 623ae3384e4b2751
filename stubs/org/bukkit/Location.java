// Stand-in for the Bukkit Location, stored in YAML as a map of its world, x, y and z with the == class marker.
package org.bukkit;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

public class Location {

	private final World world;
	private final double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("==", Location.class.getName());
		map.put("world", world.getName());
		map.put("x", x);
		map.put("y", y);
		map.put("z", z);
		return map;
	}

	public static Location deserialize(Map<?, ?> map) {
		return new Location(Server.getWorld((String) map.get("world")), ((Number) map.get("x")).doubleValue(),
				((Number) map.get("y")).doubleValue(), ((Number) map.get("z")).doubleValue());
	}

	@Override
	public String toString() {
		return world.getName() + " " + format(x) + "," + format(y) + "," + format(z);
	}

	private static String format(double d) {
		return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
	}
}
