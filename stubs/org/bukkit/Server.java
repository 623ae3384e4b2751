// Stand-in for the Bukkit server: a console program that loads one plugin and reads lines from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit's Server is an interface; this concrete one holds a single world, one loaded plugin and
 * the online players keyed by exact name.
 */
public class Server {

	private static Server current;

	public final PrintStream out;
	private final File folder;
	private final World world;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new HashMap<>();
	private JavaPlugin plugin;

	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		this.world = new World("world", out);
		current = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."),
				new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		server.load(new File(args[0]));
		server.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
	}

	public void load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, Server.class.getClassLoader());
		PluginDescriptionFile description = new PluginDescriptionFile(loader.findResource("plugin.yml").openStream());
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
		plugin.onEnable();
	}

	public void run(BufferedReader in) throws Exception {
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				handle(line.trim().split(" +"));
			} catch (Exception e) {
				out.println("Error: " + e);
			}
		}
		plugin.onDisable();
	}

	private void handle(String[] words) throws Exception {
		Player player = players.get(words[words.length > 1 && words[0].matches("join|quit") ? 1 : 0]);
		if (words[0].equals("join") && words.length == 6) {
			player = new Player(this, words[1], new InetSocketAddress(InetAddress.getByName(words[2]), 25565),
					new Location(world, Double.parseDouble(words[3]), Double.parseDouble(words[4]),
							Double.parseDouble(words[5])));
			players.put(words[1], player);
			PlayerJoinEvent event = new PlayerJoinEvent(player, "§e" + words[1] + " joined the game");
			pluginManager.callEvent(event);
			broadcast(event.getJoinMessage());
		} else if (words[0].equals("quit") && player != null) {
			PlayerQuitEvent event = new PlayerQuitEvent(player, "§e" + words[1] + " left the game");
			pluginManager.callEvent(event);
			players.remove(words[1]);
			broadcast(event.getQuitMessage());
		} else if (words[0].startsWith("/")) {
			dispatch(out::println, words);
		} else if (player != null && words.length > 1 && words[1].startsWith("/")) {
			dispatch(player, Arrays.copyOfRange(words, 1, words.length));
		} else if (!words[0].isEmpty()) {
			out.println("Unknown line: " + String.join(" ", words));
		}
	}

	private void broadcast(String message) {
		if (message != null) {
			out.println("[broadcast] " + message);
		}
	}

	private void dispatch(CommandSender sender, String[] words) {
		String label = words[0].substring(1);
		Command command = plugin.getCommand(label);
		if (command == null) {
			sender.sendMessage("Unknown command.");
		} else {
			command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public void kick(Player player, String reason) {
		players.remove(player.getName());
		out.println(player.getName() + " kicked: " + reason);
	}

	/**
	 * Static here, and only the world named world is found; other names give null.
	 */
	public static World getWorld(String name) {
		return current.world.getName().equals(name) ? current.world : null;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}
}
