/*
 * Handles the reload subcommand: a sender without the reload permission gets the denial message,
 * with the missing node added under Flag.EXTRA in the shared info map so the message can show it.
 * Otherwise the plugin's Bukkit configuration is re-read from disk and a confirmation is sent.
 */
package com.teldaro.playerpoins.commands;

import com.teldaro.playerpoins.config.Language;
import com.teldaro.playerpoins.models.Flag;
import com.teldaro.playerpoins.models.PointsCommand;
import com.teldaro.playerpoins.utils.PermissionHandler;

import java.util.EnumMap;

import org.black_ixx.playerpoints.PlayerPoints;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class ReloadCommand implements PointsCommand {

	@Override
	public boolean execute(PlayerPoints plugin, CommandSender sender, Command cmd, String commandLabel, String[] args, EnumMap<Flag, String> info) {
		if (!PermissionHandler.has(sender, PermissionHandler.Node.RELOAD)) {
			info.put(Flag.EXTRA, PermissionHandler.Node.RELOAD.getNode());
			final String permMessage = Language.get(Language.Node.PERMISSION_DENY, info);
			// A language entry that resolves to an empty string sends nothing, which lets the
			// message be switched off.
			if (!permMessage.isEmpty()) {
				sender.sendMessage(permMessage);
			}
			// Both branches return true, so denial is reported by message, not by the return
			// value.
			return true;
		}
		plugin.reloadConfig();
		final String reloadMessage = Language.get(Language.Node.RELOAD, info);
		if (!reloadMessage.isEmpty()) {
			sender.sendMessage(reloadMessage);
		}
		return true;
	}
	
}
