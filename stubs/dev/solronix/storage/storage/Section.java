// Stand-in for the plug-in's YAML config library (not served here): live view of a config section.
package dev.solronix.storage.storage;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class Section {
    private final Config config;
    private final String base;

    Section(Config config, String base) {
        this.config = config;
        this.base = base;
    }

    public Object get(String key) {
        return config.get(base + "." + key);
    }

    public Set<String> keySet() {
        Set<String> keys = new LinkedHashSet<>();
        if (config.get(base) instanceof Map<?, ?> map) {
            addLeaves(keys, "", map);
        }
        return keys;
    }

    private static void addLeaves(Set<String> keys, String prefix, Map<?, ?> map) {
        for (Map.Entry<?, ?> e : map.entrySet()) {
            if (e.getValue() instanceof Map<?, ?> child) {
                addLeaves(keys, prefix + e.getKey() + ".", child);
            } else {
                keys.add(prefix + e.getKey());
            }
        }
    }
}
