/*
 * Loads language.yml from the plug-in's data folder, gives each Node that has no string there its
 * default text, and saves the file, so a new install gets every message. The YAML sits in a static
 * field: get works without an instance, but only after a Language has been built, and reload
 * replaces it for all callers.
 */
package com.teldaro.playerpoins.config;

import com.teldaro.playerpoins.models.Flag;

import java.io.File;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

import org.black_ixx.playerpoints.PlayerPoints;
import org.bukkit.configuration.file.YamlConfiguration;
import org.jetbrains.annotations.NotNull;

/**
 * Messages kept in language.yml, one entry per Node; a missing entry gets the node's default text.
 */
public class Language {

    private static YamlConfiguration config;

    private final PlayerPoints plugin;
    private final File file;

    public Language(@NotNull PlayerPoints plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "language.yml");
        reload();
        save();
    }

    public void reload() {
        config = YamlConfiguration.loadConfiguration(file);
        for (Node node : Node.values()) {
            // Only null counts as missing, so an entry edited to '' stays empty rather than
            // getting its default back.
            if (config.getString(node.getPath()) == null) config.set(node.getPath(), node.text);
        }
    }

    public void save() {
        try {
            config.save(file);
        } catch (IOException ex) {
            plugin.getLogger().warning("Cannot save language.yml");
        }
    }

    /**
     * The node's text with each flag's placeholder replaced by its value.
     */
    public static String get(Node node, EnumMap<Flag, String> info) {
        String text = config.getString(node.getPath());
        for (Map.Entry<Flag, String> entry : info.entrySet()) {
            // A flag is written as its lower-case name, so TAG fills %tag%; placeholders of flags
            // absent from info stay in the text.
            text = text.replace("%" + entry.getKey().name().toLowerCase() + "%", entry.getValue());
        }
        return text;
    }

    public enum Node {
        PERMISSION_DENY("%tag% You need the permission %extra%"),
        RELOAD("%tag% Configuration and language reloaded");

        private final String text;

        Node(String text) {
            this.text = text;
        }

        private String getPath() {
            return name().toLowerCase();
        }
    }
}
