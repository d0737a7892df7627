// Stand-in for the plug-in's YAML config library (not served here): a YAML file read and written by dotted paths.
package dev.solronix.storage.storage;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class Config {
    private final File file;
    private final boolean autoReload;
    private Map<String, Object> data;
    private List<Object> stamp;

    Config(File file, boolean autoReload) {
        this.file = file;
        this.autoReload = autoReload;
        try {
            file.getAbsoluteFile().getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Object get(String path) {
        Object node = data();
        for (String key : path.split("\\.")) {
            node = node instanceof Map<?, ?> map ? map.get(key) : null;
        }
        return node;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        return get(path) instanceof Number n ? n.intValue() : 0;
    }

    public double getDouble(String path) {
        return get(path) instanceof Number n ? n.doubleValue() : 0.0;
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean b && b;
    }

    public List<?> getList(String path) {
        return get(path) instanceof List<?> list ? list : List.of();
    }

    public Section getSection(String path) {
        return new Section(this, path);
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> map = data();
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(map.get(keys[i]) instanceof Map)) {
                map.put(keys[i], new LinkedHashMap<String, Object>());
            }
            map = (Map<String, Object>) map.get(keys[i]);
        }
        map.put(keys[keys.length - 1], value instanceof Enum<?> e ? e.name() : value);
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try {
            Files.writeString(file.toPath(), new Yaml(options).dump(data));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        stamp = stamp();
    }

    private Map<String, Object> data() {
        List<Object> now = stamp();
        if (data == null || autoReload && !now.equals(stamp)) {
            try {
                data = stringKeys(new Yaml().load(Files.readString(file.toPath())));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            stamp = now;
        }
        return data;
    }

    // Modification time (full precision) and size, to notice edits made outside.
    private List<Object> stamp() {
        try {
            return List.of(Files.getLastModifiedTime(file.toPath()), Files.size(file.toPath()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Map<String, Object> stringKeys(Object node) {
        Map<String, Object> result = new LinkedHashMap<>();
        if (node instanceof Map<?, ?> map) {
            for (Map.Entry<?, ?> e : map.entrySet()) {
                Object value = e.getValue();
                result.put(String.valueOf(e.getKey()), value instanceof Map ? stringKeys(value) : value);
            }
        }
        return result;
    }
}
