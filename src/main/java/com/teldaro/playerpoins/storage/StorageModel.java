/*
 * Backend-neutral store of integer point balances keyed by player UUID string, with a connect and
 * disconnect lifecycle.
 */
package com.teldaro.playerpoins.storage;

import java.util.List;

public interface StorageModel {

	boolean connect();
	
	void disconnect();
	
	boolean isInitialized();

	int getPoints(String uuid);
	
	boolean setPoints(String uuid, int amount);
	
	boolean removePlayers(String uuid);

	List<String> getPlayers();
	
}
