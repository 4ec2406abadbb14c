package com.teldaro.playerpoins.storage;

import com.teldaro.playerpoins.config.Config;
import com.teldaro.playerpoins.storage.models.MongoStorage;
import com.teldaro.playerpoins.storage.models.YamlStorage;

import org.black_ixx.playerpoints.PlayerPoints;
import org.jetbrains.annotations.NotNull;

public class StorageBuilder {

    private final StorageModel model;

    /**
     * Chooses the backend once; a type without a case here, such as the JSON fallback, gets the
     * YAML storage.
     */
    public StorageBuilder(PlayerPoints plugin, @NotNull StorageType type) {
        switch(type) {
            case YAML:
                model = new YamlStorage(plugin);
                break;
            case MONGODB:
                // A null uri makes MongoStorage connect using the host, user and database settings
                // from Config.
                model = new MongoStorage(plugin, null, Config.mongo_prefix);
                break;
            default:
                model = new YamlStorage(plugin);
        }
    }

    public StorageModel build() {
        return model;
    }
}
