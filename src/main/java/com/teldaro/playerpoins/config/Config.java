/*
 * Copies storage settings from the plugin's loaded configuration into static fields that other
 * code reads, such as MongoStorage.connect. The values stay as they were at the last init call.
 */
package com.teldaro.playerpoins.config;

import org.black_ixx.playerpoints.PlayerPoints;
import org.bukkit.configuration.file.FileConfiguration;
import org.jetbrains.annotations.NotNull;

public class Config {

    public static boolean use_ssl;

    public static String storage_type,
            storage_host,
            storage_user,
            storage_pass,
            storage_database,
            mongo_prefix;

    /**
     * A missing key gives false for use_ssl and, unless the plugin's defaults supply one, null for
     * the strings.
     */
    public static void init(@NotNull PlayerPoints plugin) {
        final FileConfiguration cfg = plugin.getConfig();

        use_ssl = cfg.getBoolean("storage.use_ssl");

        storage_type = cfg.getString("storage.type");
        storage_host = cfg.getString("storage.host");
        storage_user = cfg.getString("storage.user");

        storage_pass = cfg.getString("storage.pass");
        storage_database = cfg.getString("storage.database");

        mongo_prefix = cfg.getString("storage.mongo.prefix");
    }
}
