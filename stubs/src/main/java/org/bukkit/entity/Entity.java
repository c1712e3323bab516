// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity {

	private Location location;

	public Location getLocation() {
		return location;
	}

	public void teleport(Location location) {
		this.location = location;
	}
}
