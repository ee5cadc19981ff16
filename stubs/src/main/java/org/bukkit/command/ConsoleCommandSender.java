// Stand-in for the server console as a command sender: it holds every permission and prints what it gets.
package org.bukkit.command;

public class ConsoleCommandSender implements CommandSender {
    public void sendMessage(String message) { System.out.println("console < " + message); }
    public boolean hasPermission(String permission) { return true; }
    public String getName() { return "CONSOLE"; }
}
