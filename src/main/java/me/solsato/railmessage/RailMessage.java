package me.solsato.railmessage;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class RailMessage extends JavaPlugin {

	/**
	 * Called whenever the plugin loads.
	 */
	@Override
	public void onEnable() {
		// The BlockListener constructor registers itself with the plugin manager, so no reference
		// is kept here.
		new BlockListener(this); // Register BlockListener
		
		// Load configuration containing messages.
		this.getConfig().options().copyDefaults(true);
		// Defaults are copied into the live config before saving, so they are written into the
		// file on disk.
		saveConfig();
	}

	/**
	 * Called whenever the plugin unloads.
	 */
	@Override
	public void onDisable() {

	}

	/**
	 * Executes once a player uses the RailMessage command. Allows them to add, remove or check their messages.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// This is the key under "list." for the sender's own messages. It matches what a sign
		// uses, because signs store "§2" plus the player name, and the listener strips that colour
		// code.
		String name = sender.getName(); // Name of the command sender.

		// Make sure the command came from the right source.
		if (cmd.getName().equalsIgnoreCase("RM") && sender instanceof Player) {

			// Show the help menu
			if (args.length == 0) {
				if (sender.hasPermission("railmessage")) {
					sender.sendMessage(ChatColor.DARK_GREEN + "======" + "§8[§4RailMessage§8]" + ChatColor.DARK_GREEN
							+ "====================================");
					sender.sendMessage(ChatColor.DARK_GREEN + "||" + ChatColor.GOLD + " /rm add " + ChatColor.DARK_GREEN
							+ "<name> <message>" + ChatColor.RESET + " Create new Rail Message");
					sender.sendMessage(ChatColor.DARK_GREEN + "||" + ChatColor.GOLD + " /rm rem " + ChatColor.DARK_GREEN
							+ "<name>" + ChatColor.RESET + " Remove selected Rail Message");
					sender.sendMessage(ChatColor.DARK_GREEN + "||" + ChatColor.GOLD + " /rm list" + ChatColor.RESET
							+ " List all of your Rail Messages");
					sender.sendMessage(ChatColor.DARK_GREEN + "||" + ChatColor.GOLD + " /rm reload" + ChatColor.RESET
							+ " Reloads RailMessage config");
					sender.sendMessage(ChatColor.DARK_GREEN + "=====================================================");
				} else {
					sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
				}
			} else {
				// List the players RailMessages if they have permission.
				if (args[0].equalsIgnoreCase("list")) {
					// "/rm list" shows the sender's own messages. Any extra argument is treated as
					// another player's name and needs the separate list.others permission.
					if (args.length == 1) {
						if (sender.hasPermission("railmessage.list")) {
							if (this.getConfig().contains("list." + name)) {
								sender.sendMessage(ChatColor.DARK_GREEN + "======" + "§8[§4RailMessage§8]"
										+ ChatColor.DARK_GREEN + "====================================");

								// Run through every message that the player has
								for (String key : this.getConfig().getConfigurationSection("list." + name)
										.getKeys(false)) {
									// Stored '&' codes are turned into colours, just as they are
									// when a rider receives the message.
									String message = ChatColor.translateAlternateColorCodes('&', this.getConfig()
											.getString("list." + name + "." + key));
									sender.sendMessage(ChatColor.DARK_GREEN + "||" + key + ": " + message);
								}
								sender.sendMessage(ChatColor.DARK_GREEN
										+ "=====================================================");
							} else {
								sender.sendMessage(ChatColor.DARK_RED + "You don't have any RailMessages!");
							}
						} else {
							sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
						}
					} else {
						if (sender.hasPermission("railmessage.list.others")) {
							if (this.getConfig().contains("list." + args[1])) {
								sender.sendMessage(ChatColor.DARK_GREEN + "======" + "§8[§4RailMessage§8]"
										+ ChatColor.DARK_GREEN + "====================================");
								for (String key : this.getConfig().getConfigurationSection("list." + args[1])
										.getKeys(false)) {
									String message = ChatColor.translateAlternateColorCodes('&', this.getConfig()
											.getString("list." + args[1] + "." + key));
									sender.sendMessage(ChatColor.DARK_GREEN + "||" + key + ": " + message);
								}
								sender.sendMessage(ChatColor.DARK_GREEN
										+ "=====================================================");
							} else {
								sender.sendMessage(ChatColor.DARK_RED + "That user doesn't have any RailMessages!");
							}
						} else {
							sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
						}
					}
				}
				// Removes the selected message from the list
				if (args[0].equalsIgnoreCase("rem")) {
					// Exactly two arguments remove one of the sender's own messages. Three or more
					// remove message args[2] from player args[1]. A bare "/rm rem" does nothing.
					if (args.length == 2) {
						if (sender.hasPermission("railmessage.remove")) {
							if (this.getConfig().contains("list." + name + "." + args[1])) {
								// Setting the key to null deletes it. The save and reload that
								// follow keep the file and memory in step.
								this.getConfig().getConfigurationSection("list." + name).set(args[1], null);
								saveConfig();
								reloadConfig();
								sender.sendMessage(ChatColor.RED + "Your RailMessage " + args[1] + " has been removed");
							} else {
								sender.sendMessage(ChatColor.RED + "RailMessage " + args[1] + " does not exist");
							}
						} else {
							sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
						}
					} else if (args.length > 2) {
						if (sender.hasPermission("railmessage.remove.others")) {
							if (this.getConfig().contains("list." + args[1] + "." + args[2])) {
								this.getConfig().getConfigurationSection("list." + args[1]).set(args[2], null);
								saveConfig();
								reloadConfig();
								sender.sendMessage(ChatColor.RED + args[1] + "'s RailMessage " + args[2]
										+ " has been removed");
							} else {
								sender.sendMessage(ChatColor.RED + "RailMessage " + args[2] + " does not exist");
							}
						} else {
							sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
						}
					}
				}
				// Reloads the configuration.
				if (args[0].equalsIgnoreCase("reload")) {
					if (sender.hasPermission("railmessage.reload")) {
						reloadConfig();
					} else {
						sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
					}
				}
				// Adds a message to the list.
				if (args[0].equalsIgnoreCase("add")) {
					if (sender.hasPermission("railmessage.add")) {
						// Checks whether the player exists within the config.
						if (!this.getConfig().contains("list." + name) && args.length > 1) {
							this.getConfig().createSection("list." + name);
							// Add all additional words to the message including spaces.
							StringBuilder sb = new StringBuilder();
							// The loop starts at index 2 because args[0] is "add" and args[1] is
							// the message name. The trailing space is trimmed afterwards.
							for (int i = 2; i < args.length; i++) {
								sb.append(args[i]).append(" ");
							}
							String allArgs = sb.toString().trim();
							
							this.getConfig().set("list." + name + "." + args[1], allArgs);
							saveConfig();
							reloadConfig();
							sender.sendMessage(ChatColor.GOLD + "Your new RailMessage has been added to " + args[1]);
							return true;

						} else {
							if (this.getConfig().getConfigurationSection("list." + name) != null) {
								// Once the player's section exists, an add needs a name and at
								// least one word, and an existing name is refused rather than
								// overwritten.
								if (args.length >= 3) {
									if (!this.getConfig().getConfigurationSection("list." + name).contains(args[1])) {

										StringBuilder sb = new StringBuilder();
										for (int i = 2; i < args.length; i++) {
											sb.append(args[i]).append(" ");
										}
										String allArgs = sb.toString().trim();
										this.getConfig().set("list." + name + "." + args[1], allArgs);
										saveConfig();
										reloadConfig();
										sender.sendMessage(ChatColor.GOLD + "Your new RailMessage has been added to "
												+ args[1]);
										return true;
									} else {
										sender.sendMessage(ChatColor.RED + "RailMessage " + args[1] + " already exists");
									}
								} else {
									sender.sendMessage(ChatColor.DARK_RED + "Incorrect usage!");
								}
							}

						}
					} else {
						sender.sendMessage(ChatColor.DARK_RED + "You do not have permission!");
					}
				}
			}
		}

		// Returning true on every path stops Bukkit from printing the command's usage text, even
		// for senders who are not players.
		return true;
	}

}
