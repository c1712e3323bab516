package me.solsato.railmessage;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Minecart;
import org.bukkit.entity.Player;
import org.bukkit.entity.Vehicle;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.vehicle.VehicleMoveEvent;

public class BlockListener implements Listener {

	public RailMessage plugin;

	/**
	 * Class constructor.
	 * 
	 * @param instance
	 *            An instance of the RailMessage plugin.
	 */
	public BlockListener(RailMessage instance) {
		instance.getServer().getPluginManager().registerEvents(this, instance);
		plugin = instance;
	}

	/**
	 * When a vehicle moves and has a player in it check whether it has moved to a different block.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onVehicleMove(VehicleMoveEvent event) {
		Vehicle m = event.getVehicle();
		Entity p = m.getPassenger();

		// Check to make sure the first person in is a player and it is a minecart.
		if (p instanceof Player && event.getVehicle() instanceof Minecart) {
			if (event.getFrom().getBlock().equals(event.getTo().getBlock())) {
				return;
			} else {
				// Checks if a sign post or wall sign is below a rail.
				if (m.getLocation().getBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.DOWN).getType()
						.equals(Material.SIGN_POST)
						|| m.getLocation().getBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.DOWN)
								.getType().equals(Material.WALL_SIGN)) {
					Sign sign = (Sign) m.getLocation().getBlock().getRelative(BlockFace.DOWN)
							.getRelative(BlockFace.DOWN).getState();

					// Checks whether the sign has the RailMessage sign.
					if (sign.getLine(0).equalsIgnoreCase("§8[§4RailMessage§8]")) {
						String message = sign.getLine(1);
						String owner = sign.getLine(2);

						// Check whether the message actually exists or not.
						if (plugin.getConfig().get("list." + ChatColor.stripColor(owner) + "." + message) != null) {
							String text = ChatColor.translateAlternateColorCodes('&',
									plugin.getConfig().getString("list." + ChatColor.stripColor(owner)
											+ "." + message));
							((Player) p).sendMessage(text); // If it does, send message to first person in minecart if
															// that person is a player.
						}
					}
				}
			}
		}
	}

	/**
	 * Check whether the sign is a RailMessage sign.
	 */
	@EventHandler
	public void onSignChange(SignChangeEvent sign) {
		Player player = sign.getPlayer();

		if (player.hasPermission("railmessage.sign")) {
			// Check whether the sign has the [RailMessage] tag
			if (sign.getLine(0).contains("[railmessage]")) {
				// If the sign doesn't have a message, cancel the event.
				if (sign.getLine(1).equals("")) {
					player.sendMessage("Don't forget to add a message name on line 2");
					sign.setCancelled(true);
				} else {
					// Change the header to a RailMessage tag.
					sign.setLine(0, "§8[§4RailMessage§8]");
					// Add the players name to the third line.
					sign.setLine(2, "§2" + player.getName());
				}
			}
			if (sign.getLine(0).contains("[rm]")) {
				if (sign.getLine(1).equals("")) {
					player.sendMessage("Don't forget to add a message name on line 2");
					sign.setCancelled(true);
				} else {
					sign.setLine(0, "§8[§4RailMessage§8]");
					sign.setLine(2, "§2" + player.getName());
				}
			}
		}
	}

}
