// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only five of Bukkit's colors exist here.
	 */
	DARK_GREEN('2'), GOLD('6'), RED('c'), DARK_RED('4'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}

	public static String stripColor(String text) {
		return text.replaceAll("(?i)§[0-9a-fk-or]", "");
	}

	public static String translateAlternateColorCodes(char alt, String text) {
		return text.replaceAll("(?i)" + java.util.regex.Pattern.quote(String.valueOf(alt)) + "([0-9a-fk-or])", "§$1");
	}
}
