// Stand-in for the Bukkit API: an operator has every permission, others none.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;

public class Player extends Entity implements CommandSender {

	private final String name;
	private boolean op;
	/**
	 * Unlike Bukkit, sent messages are also kept here, and tests read this list.
	 */
	public final List<String> messages = new ArrayList<String>();

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public boolean hasPermission(String permission) {
		return op;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}
}
