// Stand-in for the Bukkit API.
package org.bukkit.event.vehicle;

import org.bukkit.Location;
import org.bukkit.entity.Vehicle;

/**
 * Unlike Bukkit's, it extends no Event class.
 */
public class VehicleMoveEvent {

	private final Vehicle vehicle;
	private final Location from, to;

	public VehicleMoveEvent(Vehicle vehicle, Location from, Location to) {
		this.vehicle = vehicle;
		this.from = from;
		this.to = to;
	}

	public Vehicle getVehicle() {
		return vehicle;
	}

	public Location getFrom() {
		return from;
	}

	public Location getTo() {
		return to;
	}
}
