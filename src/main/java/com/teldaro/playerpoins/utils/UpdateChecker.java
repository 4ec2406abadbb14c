package com.teldaro.playerpoins.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks the plug-in site for the latest version of a resource. The system property
 * playerpoints.versionURL may replace the site's version address.
 */
public final class UpdateChecker {

    private final JavaPlugin plugin;
    private final int resourceId;
    private final URL versionURL;
    private String latestVersion;

    public UpdateChecker(JavaPlugin plugin, int resourceId) throws MalformedURLException {
        this.plugin = plugin;
        this.resourceId = resourceId;
        this.versionURL = new URL(System.getProperty("playerpoints.versionURL",
                "https://api.spigotmc.org/legacy/update.php?resource=" + resourceId));
    }

    /**
     * True when the site answers a version other than plugin.yml's; false when it cannot be reached.
     */
    public boolean hasNewVersion() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(versionURL.openStream(), StandardCharsets.UTF_8))) {
            latestVersion = reader.readLine();
        } catch (IOException ex) {
            return false;
        }
        return latestVersion != null && !latestVersion.equals(plugin.getDescription().getVersion());
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getResourceURL() {
        return "https://www.spigotmc.org/resources/" + resourceId;
    }
}
