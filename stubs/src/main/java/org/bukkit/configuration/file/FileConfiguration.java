// Stand-in for Bukkit's FileConfiguration: values under dotted paths, defaults, and YAML files through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    Map<String, Object> root = new LinkedHashMap<>();
    FileConfiguration defaults;
    private final Options options = new Options();

    public class Options {
        private boolean copyDefaults;
        private String header;

        public Options copyDefaults(boolean value) { copyDefaults = value; return this; }
        public Options header(String value) { header = value; return this; }
    }

    public Options options() { return options; }

    public void setDefaults(FileConfiguration defaults) { this.defaults = defaults; }

    public void addDefault(String path, Object value) {
        if (defaults == null) defaults = new YamlConfiguration();
        defaults.set(path, value);
    }

    /**
     * A path naming a subtree gives a plain Map here, where Bukkit gives a ConfigurationSection.
     */
    public Object get(String path) {
        Object value = own(path);
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    @SuppressWarnings("unchecked")
    private Object own(String path) {
        Object node = root;
        for (String key : path.split("\\.")) node = node instanceof Map ? ((Map<String, Object>) node).get(key) : null;
        return node;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> map = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = map.get(keys[i]);
            if (!(next instanceof Map)) map.put(keys[i], next = new LinkedHashMap<String, Object>());
            map = (Map<String, Object>) next;
        }
        if (value == null) map.remove(keys[keys.length - 1]); else map.put(keys[keys.length - 1], value);
    }

    public String getString(String path) { Object v = get(path); return v == null ? null : v.toString(); }
    /**
     * A value that is set but not a number gives 0 here; Bukkit returns the default's number in
     * that case when a default is set.
     */
    public int getInt(String path) { Object v = get(path); return v instanceof Number ? ((Number) v).intValue() : 0; }
    public double getDouble(String path) { Object v = get(path); return v instanceof Number ? ((Number) v).doubleValue() : 0; }
    public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

    /** With copyDefaults, the defaults not yet set are written too; the header comes first. */
    public void save(File file) throws IOException {
        if (options.copyDefaults && defaults != null) copyMissing(defaults.root, "");
        DumperOptions dump = new DumperOptions();
        dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String header = options.header == null ? "" : "# " + options.header.replace("\n", "\n# ") + "\n";
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(file.toPath(), (header + (root.isEmpty() ? "" : new Yaml(dump).dump(root))).getBytes(StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    private void copyMissing(Map<String, Object> from, String prefix) {
        for (Map.Entry<String, Object> e : from.entrySet()) {
            if (e.getValue() instanceof Map) copyMissing((Map<String, Object>) e.getValue(), prefix + e.getKey() + ".");
            else if (own(prefix + e.getKey()) == null) set(prefix + e.getKey(), e.getValue());
        }
    }
}
