// Stand-in for the Bukkit API.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.Server;

public class Block {

	private final Server world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private BlockState state = new BlockState();

	public Block(Server world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Block getRelative(BlockFace face) {
		return world.getBlockAt(x, y + face.dy, z);
	}

	public Material getType() {
		return type;
	}

	/**
	 * Returns the stored object itself, where Bukkit returns a new snapshot.
	 */
	public BlockState getState() {
		return state;
	}

	public void place(Material type, BlockState state) {
		this.type = type;
		this.state = state;
	}
}
