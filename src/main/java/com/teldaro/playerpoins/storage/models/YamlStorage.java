/*
 * Keeps balances in storage.yml in the plugin data folder, under "Points.<uuid>" in an in-memory
 * YamlConfiguration. Each write updates memory, then queues a save of the whole file on a single
 * background thread. Writes, reload, disconnect and the save task all lock the instance, so a file
 * write never overlaps a change.
 */
package com.teldaro.playerpoins.storage.models;

import com.teldaro.playerpoins.storage.StorageModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.black_ixx.playerpoints.PlayerPoints;
import org.bukkit.configuration.file.YamlConfiguration;
import org.jetbrains.annotations.NotNull;

public class YamlStorage implements StorageModel {
	
	private final PlayerPoints plugin;
	private final File file;
	private YamlConfiguration config;

	/**
	 * Static, so all instances share one thread and saves run in the order they were submitted.
	 */
	private static final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final SaveTask saveTask;
	
	public YamlStorage(@NotNull PlayerPoints plugin) {
		this.plugin = plugin;
		this.file = new File(plugin.getDataFolder(), "storage.yml");
		try{
			// A creation failure is only logged; loading then goes ahead with whatever the file
			// holds.
			if (!this.file.exists()) this.file.createNewFile();
		}catch (IOException ex){
			plugin.getLogger().info("Cannot create storage.yml file!");
		}
		this.config = YamlConfiguration.loadConfiguration(file);
		this.saveTask = new SaveTask();
	}
	
	@Override
    public boolean connect() {
		return true;
    }

    @Override
    public synchronized void disconnect() {
		// Writes pending changes; with config null, reads throw and writes return false until
		// reload() runs.
		saveTask.run();
		this.config = null;
	}
	
	@Override
	public boolean isInitialized() {
		return true;
	}

	@Override
	public int getPoints(String uuid) {
		// A missing UUID reads as 0.
		return config.getInt("Points." + uuid);
	}

	@Override
	public synchronized boolean setPoints(String uuid, int amount) {
		try{
			// true means memory was updated; a failed file write is only logged later by SaveTask.
			config.set("Points." + uuid, amount);
			save();
			return true;
		}catch (Exception ex){
			return false;
		}
	}

	@Override
	public synchronized boolean removePlayers(String uuid) {
		try{
			// Setting null removes the key, so the UUID no longer appears in getPlayers.
			config.set("Points." + uuid, null);
			save();
			return true;
		}catch (Exception ex){
			return false;
		}
	}

	@Override
	public List<String> getPlayers() {
		List<String> players = new ArrayList<>();
		// getKeys(false) returns only the direct children of Points, which are the UUIDs.
		if (config.isConfigurationSection("Points")) players = new ArrayList<>(config.getConfigurationSection("Points").getKeys(false));
		return players;
	}
	
	/**
	 * Replaces memory with the file's contents, so changes whose save has not yet run are lost.
	 */
	public synchronized void reload(){
		this.config = YamlConfiguration.loadConfiguration(file);
	}

	public void save(){
		// Returns at once, before the file is written.
		executor.submit(saveTask);
	}

	private final class SaveTask implements Runnable{

		@Override
		public void run() {
			synchronized (YamlStorage.this) {
				try {
					// Writes the whole current configuration, so a queued save also picks up changes
					// made after it was submitted; after disconnect() nothing is left to write.
					if (config != null) config.save(file);
				} catch (IOException ex) {
					plugin.getLogger().warning("Cannot save storage.yml");
					ex.printStackTrace();
				}
			}
		}

	}
}
