// Stand-in for the Bukkit API's PluginCommand: a command of plugin.yml, run by its executor.
package org.bukkit.command;

public final class PluginCommand extends Command {

    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String usage) {
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** When the executor returns false, the sender gets the usage from plugin.yml. */
    public boolean execute(CommandSender sender, String label, String[] args) {
        final boolean success = executor.onCommand(sender, this, label, args);
        if (!success && usage != null) sender.sendMessage(usage.replace("<command>", label));
        return success;
    }
}
