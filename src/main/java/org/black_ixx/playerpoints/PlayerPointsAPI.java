package org.black_ixx.playerpoints;

import com.teldaro.playerpoins.storage.StorageModel;

import java.util.List;
import java.util.UUID;

/**
 * Points of players by UUID; PluginUtil.getUniqueId gives the UUID of a player's name.
 */
public class PlayerPointsAPI {

	private final StorageModel storage;

	/**
	 * Connects the storage that it is handed.
	 */
	public PlayerPointsAPI(PlayerPoints plugin, StorageModel storage) {
		this.storage = storage;
		if (!storage.connect()) plugin.getLogger().warning("Cannot connect to the storage");
	}

	public int getPoints(UUID playerId) {
		return storage.getPoints(playerId.toString());
	}

	public boolean setPoints(UUID playerId, int amount) {
		return storage.setPoints(playerId.toString(), amount);
	}

	public boolean removePlayers(UUID playerId) {
		return storage.removePlayers(playerId.toString());
	}

	public List<String> getPlayers() {
		return storage.getPlayers();
	}
}
