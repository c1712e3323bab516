// Stand-in for the Bukkit API.
package org.bukkit.entity;

public class Vehicle extends Entity {

	private Entity passenger;

	public Entity getPassenger() {
		return passenger;
	}

	public void setPassenger(Entity passenger) {
		this.passenger = passenger;
	}
}
