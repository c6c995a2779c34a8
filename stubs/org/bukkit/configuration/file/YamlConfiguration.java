// Stand-in for the server API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            Map<String, Object> map = new Yaml().load(Files.readString(file.toPath()));
            if (map != null) config.map.putAll(map);
        } catch (IOException missing) {
            // A missing or unreadable file gives an empty configuration.
        }
        return config;
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // Unlike Bukkit, this does not create missing parent folders, so saving fails if the data
        // folder is absent.
        Files.writeString(file.toPath(), new Yaml(options).dump(map));
    }
}
