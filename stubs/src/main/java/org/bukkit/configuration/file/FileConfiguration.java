// Stand-in for the Bukkit API: values read and written by dotted paths, such as "messages.youHave".
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration {

    protected final Map<String, Object> values = new LinkedHashMap<>();

    public Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    // the text of any value, a number included
    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Map<String, Object> section = values;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        }
        // A null value is stored and saved as null here, whereas Bukkit's set with null removes
        // the key.
        section.put(keys[keys.length - 1], value);
    }

    public void save(File file) throws IOException {
        Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
    }

    protected abstract String saveToString();
}
