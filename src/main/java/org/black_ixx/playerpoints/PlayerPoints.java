/*
 * Plugin entry point that ties together configuration, language files, storage and the points
 * command. onLoad records the static instance and builds the update checker. onEnable then loads
 * config and language data, builds a storage model from the configured type, wraps it in the API
 * object, registers the command executor and logs any newer version. Reload and save are routed
 * through the language object.
 */
package org.black_ixx.playerpoints;

import com.teldaro.playerpoins.commands.Commander;
import com.teldaro.playerpoins.config.Config;
import com.teldaro.playerpoins.config.Language;
import com.teldaro.playerpoins.storage.StorageBuilder;
import com.teldaro.playerpoins.storage.StorageModel;
import com.teldaro.playerpoins.storage.StorageType;
import com.teldaro.playerpoins.utils.UpdateChecker;

import java.net.MalformedURLException;

import org.bukkit.plugin.java.JavaPlugin;

public class PlayerPoints extends JavaPlugin {

	private static PlayerPoints INSTANCE = null;

	private UpdateChecker checker;
	private Language language;

	public static final String TAG = "[PlayerPoints]";

	private PlayerPointsAPI api;

	@Override
	public void onLoad() {
		INSTANCE = this;
		try {
			checker = new UpdateChecker(this, 123456);
		} catch (MalformedURLException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onEnable() {
		saveDefaultConfig();
		language = new Language(this);
		Config.init(this);

		// Config.init must run first so that Config.storage_type holds the configured value.
		StorageModel storage = new StorageBuilder(this, StorageType.get(Config.storage_type)).build();
		this.api = new PlayerPointsAPI(this, storage);

		Commander commander = new Commander(this);
		this.getCommand("points").setExecutor(commander);

		if (checker.hasNewVersion()) {
			getLogger().info("New update found! Version " + checker.getLatestVersion());
			getLogger().info("Download at: " + checker.getResourceURL());
		}
	}

    @Override
    public void onDisable(){
	    saveConfig();
    }

	@Override
	public void reloadConfig() {
		super.reloadConfig(); // config.yml

		language.reload();
	}

	@Override
	public void saveConfig() {
		// super.saveConfig is not called, so this writes only language data, not config.yml,
		// including on disable.
		language.save();
	}

	/**
	 * get the api
	 * @return the instance of the api of this plugin
	 */
	public PlayerPointsAPI getAPI() {
		return api;
	}

	public static PlayerPoints getInstance() {
		return INSTANCE;
	}
}
