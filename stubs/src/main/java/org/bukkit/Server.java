// Stand-in for a Bukkit server, the host's part: loads plugins/*.jar, then runs console lines.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.entity.Minecart;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.vehicle.VehicleMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private final Map<String, Block> blocks = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, Minecart> minecarts = new HashMap<>();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Bukkit keeps getBlockAt on World; here the server is the single world, creating each block
	 * as air on first lookup.
	 */
	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new Block(this, x, y, z));
	}

	/**
	 * Bukkit returns null for a name with no online player; this stub creates and keeps one.
	 */
	public Player getPlayer(String name) {
		return players.computeIfAbsent(name, Player::new);
	}

	public void load(ClassLoader loader, File pluginsFolder) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
		if (description.get("commands") != null) {
			for (Object label : ((Map<?, ?>) description.get("commands")).keySet()) {
				commands.put((String) label, plugin);
			}
		}
		plugins.add(plugin);
		plugin.onEnable();
	}

	private Location location(String[] words) {
		return new Location(this, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
				Double.parseDouble(words[4]));
	}

	public void run(String line) throws Exception {
		String[] words = line.trim().split(" +");
		Player player = getPlayer(words[words[0].equals("op") ? 1 : 0]);
		if (words[0].equals("op")) {
			player.setOp(true);
		} else if (words[1].startsWith("/")) {
			String label = words[1].substring(1);
			if (commands.containsKey(label)) {
				commands.get(label).onCommand(player, new Command(label), label,
						Arrays.copyOfRange(words, 2, words.length));
			} else {
				System.out.println("Unknown command: /" + label);
			}
		} else if (words[1].equals("sign")) {
			// Bukkit's Server reads no such console lines. Here, limit 7 keeps spaces in the sign
			// text, so "Just a sign|hi|§2steve" plus the added "|||" becomes four lines.
			String[] lines = Arrays.copyOf((line.trim() + "|||").split(" +", 7)[6].split("\\|", -1), 4);
			SignChangeEvent event = new SignChangeEvent(player, lines);
			pluginManager.callEvent(event);
			if (event.isCancelled()) {
				System.out.println("The sign was cancelled");
			} else {
				location(words).getBlock().place(words[5].equals("wall") ? Material.WALL_SIGN : Material.SIGN_POST,
						new Sign(lines));
				System.out.println("Sign: " + String.join("|", lines));
			}
		} else if (words[1].equals("ride")) {
			Minecart minecart = minecarts.computeIfAbsent(words[0], name -> new Minecart());
			Location from = minecart.getLocation() != null ? minecart.getLocation() : new Location(this, 0, 0, 0);
			minecart.setPassenger(player);
			minecart.teleport(location(words));
			pluginManager.callEvent(new VehicleMoveEvent(minecart, from, minecart.getLocation()));
		} else {
			System.out.println("Unknown console line: " + line);
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		File pluginsFolder = new File("plugins");
		for (File jar : pluginsFolder.listFiles((folder, name) -> name.endsWith(".jar"))) {
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()),
					pluginsFolder);
		}
		Scanner in = new Scanner(System.in, "UTF-8");
		while (in.hasNextLine()) {
			String line = in.nextLine();
			try {
				server.run(line);
			} catch (Exception e) {
				System.out.println("Error in \"" + line + "\": " + (e.getCause() != null ? e.getCause() : e));
			}
		}
		for (JavaPlugin plugin : server.plugins) {
			plugin.onDisable();
		}
	}
}
