// Stand-in for the Bukkit API: nested maps addressed by dotted paths; no defaults to copy.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {

	public final Map<String, Object> map;

	public ConfigurationSection(Map<String, Object> map) {
		this.map = map;
	}

	public ConfigurationSection options() {
		return this;
	}

	public ConfigurationSection copyDefaults(boolean value) {
		return this;
	}

	public Object get(String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
	}

	public ConfigurationSection createSection(String path) {
		set(path, new LinkedHashMap<String, Object>());
		return getConfigurationSection(path);
	}

	/**
	 * The deep flag is ignored and only this level's keys come back; Bukkit also returns nested
	 * paths when deep is true.
	 */
	public Set<String> getKeys(boolean deep) {
		return map.keySet();
	}

	/**
	 * Sets the value at the path, making the sections on the way; null removes it.
	 */
	public void set(String path, Object value) {
		int dot = path.lastIndexOf('.');
		Map<String, Object> parent = map;
		if (dot >= 0) {
			ConfigurationSection section = getConfigurationSection(path.substring(0, dot));
			parent = (section != null ? section : createSection(path.substring(0, dot))).map;
		}
		if (value == null) {
			parent.remove(path.substring(dot + 1));
		} else {
			parent.put(path.substring(dot + 1), value);
		}
	}
}
