// Stand-in for the Bukkit Player: an online player of the stand-in server, which prints what it is sent.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

	private final Server server;
	private final String name;
	private final InetSocketAddress address;
	private Location location;

	public Player(Server server, String name, InetSocketAddress address, Location location) {
		this.server = server;
		this.name = name;
		this.address = address;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		for (String line : message.split("\n", -1)) {
			server.out.println("[" + name + "] " + line);
		}
	}

	public boolean isOnline() {
		return server.getPlayer(name) == this;
	}

	public InetSocketAddress getAddress() {
		return address;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * Always returns true and fires no teleport event, unlike Bukkit, whose teleport can be
	 * cancelled and return false.
	 */
	public boolean teleport(Location location) {
		this.location = Objects.requireNonNull(location, "location");
		server.out.println(name + " teleported to " + location);
		return true;
	}

	public void kickPlayer(String message) {
		server.kick(this, message);
	}
}
