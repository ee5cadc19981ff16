// Stand-in for Bukkit's YamlConfiguration: loads a YAML file (or stream) through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration cfg = new YamlConfiguration();
        try {
            if (file.exists()) cfg.load(Files.newInputStream(file.toPath()));
        } catch (Exception e) {
            System.out.println("Cannot load " + file + ": " + e);
        }
        return cfg;
    }

    @SuppressWarnings("unchecked")
    public void load(InputStream in) throws java.io.IOException {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Object data = new Yaml().load(reader);
            // A top level that is a list or scalar is ignored here; Bukkit throws
            // InvalidConfigurationException.
            if (data instanceof Map) root = (Map<String, Object>) data;
        }
    }
}
