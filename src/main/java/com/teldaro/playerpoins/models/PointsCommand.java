/*
 * Contract for a subcommand, which gets the plugin, sender, command, alias, arguments and a flag
 * map used to fill message placeholders.
 */
package com.teldaro.playerpoins.models;

import java.util.EnumMap;

import org.black_ixx.playerpoints.PlayerPoints;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public interface PointsCommand {

	/**
	 * The info map is mutable and shared with the caller.
	 */
	boolean execute(PlayerPoints plugin, CommandSender sender, Command command, String alias, String[] args, EnumMap<Flag, String> info);
	
}
