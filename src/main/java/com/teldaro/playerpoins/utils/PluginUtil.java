/*
 * Resolves a player name to a UUID, using an online player when one matches and otherwise the
 * server's offline-player lookup.
 */
package com.teldaro.playerpoins.utils;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public final class PluginUtil {

    public static @NotNull UUID getUniqueId(String playerName) {
        final Player player = Bukkit.getPlayer(playerName);
        // A null result means no online player matched the name.
        if (player == null) {
            return Bukkit.getOfflinePlayer(playerName).getUniqueId();
        }
        return player.getUniqueId();
    }
}
