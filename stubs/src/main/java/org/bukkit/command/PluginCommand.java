// Stand-in for Bukkit's PluginCommand: a command of a plug-in's plugin.yml and its executor.
package org.bukkit.command;

public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name, String usage) { super(name, usage); }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }

    /** Runs the executor; when it returns false the sender gets the usage, as Bukkit does. */
    public void execute(CommandSender sender, String label, String[] args) {
        // An unset executor throws here; Bukkit uses the plug-in instead.
        if (!executor.onCommand(sender, this, label, args) && getUsage() != null)
            for (String line : getUsage().replace("<command>", label).split("\n")) sender.sendMessage(line);
    }
}
