package com.teldaro.playerpoins.storage;

import com.teldaro.playerpoins.config.Config;
import com.teldaro.playerpoins.storage.models.MongoStorage;
import com.teldaro.playerpoins.storage.models.YamlStorage;

import org.black_ixx.playerpoints.PlayerPoints;
import org.jetbrains.annotations.NotNull;

public class StorageBuilder {

    private final StorageModel model;

    /**
     * Chooses the backend once; a type without a case here leaves the model null, so build()
     * returns null.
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
                model = null;
        }
    }

    public StorageModel build() {
        return model;
    }
}
