package com.teldaro.playerpoins.commands;

import com.teldaro.playerpoins.models.Flag;
import com.teldaro.playerpoins.models.PointsCommand;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.black_ixx.playerpoints.PlayerPoints;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Executor of /points: hands the first argument to its subcommand.
 */
public class Commander implements CommandExecutor {

	private final PlayerPoints plugin;
	private final Map<String, PointsCommand> commands = new HashMap<>();

	public Commander(PlayerPoints plugin) {
		this.plugin = plugin;
		commands.put("reload", new ReloadCommand());
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// No subcommand or an unknown one returns false, so the sender gets the usage.
		final PointsCommand subcommand = args.length == 0 ? null : commands.get(args[0]);
		if (subcommand == null) {
			return false;
		}
		final EnumMap<Flag, String> info = new EnumMap<>(Flag.class);
		info.put(Flag.TAG, PlayerPoints.TAG);
		return subcommand.execute(plugin, sender, command, label, Arrays.copyOfRange(args, 1, args.length), info);
	}
}
