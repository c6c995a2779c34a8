// Stand-in for the server API.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    protected final Map<String, Object> map;

    protected ConfigurationSection() {
        this(new LinkedHashMap<>());
    }

    private ConfigurationSection(Map<String, Object> map) {
        this.map = map;
    }

    /**
     * Ignores deep and returns the live top-level key set, where Bukkit returns a new set that
     * also holds nested paths when deep is true.
     */
    public Set<String> getKeys(boolean deep) {
        return map.keySet();
    }

    public Object get(String path) {
        int dot = path.indexOf('.');
        if (dot < 0) return map.get(path);
        ConfigurationSection section = getConfigurationSection(path.substring(0, dot));
        return section == null ? null : section.get(path.substring(dot + 1));
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
    }

    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot >= 0) {
            String head = path.substring(0, dot);
            if (!(map.get(head) instanceof Map)) map.put(head, new LinkedHashMap<>());
            getConfigurationSection(head).set(path.substring(dot + 1), value);
        } else if (value == null) {
            map.remove(path);
        } else {
            map.put(path, value);
        }
    }
}
