/*
 * Runs the admin-only /screenbox command for players. "setspawn" and "setoutspawn" with a numeric
 * ID store the player's current position and world under that ID in the shared ScreenBox.cfg and
 * save it to ScreenBox.file. "finish" checks that both spawns exist, then writes the idle text
 * onto a sign whose position is read from the ID's own top-level keys. "help" prints the setup
 * order and a clickable video link.
 */
package de.zenrarel.screenbox;

import de.zenrarel.Community.Community;

import java.io.IOException;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ScreenBoxCMD implements CommandExecutor {


    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Permission is checked before the sender type, so console without the permission gets the
        // message and false, which makes Bukkit show the command's usage text.
        if (!sender.hasPermission(Community.adminPerm)) {
            sender.sendMessage(Community.prefix + "§cDu hast keine Rechte, um dies zu tun.");
            return false;
        }
        // Console senders that do have the permission get no reply at all.
        if (!(sender instanceof Player)) {
            return true;
        }
        Player p = (Player) sender;
        // Any two-argument call lands here and parses the ID before looking at the sub-command. So
        // "/screenbox help 3" ends in the unknown-command reply, and "/screenbox help x" ends in
        // the typo reply, instead of showing help.
        if (args.length == 2) {
            int id;
            try {
                id = Integer.parseInt(args[1]);
            } catch (NumberFormatException e) {
                // A non-numeric ID is a typo, answered like an unknown sub-command.
                p.sendMessage(Community.prefix + "§cDu hast dich anscheinend verschrieben...");
                p.sendMessage(Community.prefix + "§cNutze \"/screenbox help\" um das setup zu sehen.");
                return true;
            }
            if (args[0].equalsIgnoreCase("setspawn")) {
                // An ID is rejected only when it is larger than the configured ScreenBoxes count,
                // so zero and negative IDs pass.
                if (id > ScreenBox.cfg.getInt("ScreenBoxes")) {
                    p.sendMessage(Community.prefix + "§cDiese ID liegt außerhalb des Definitionsbereiches.");
                    return true;
                }
                // Example: "/screenbox setspawn 3" at x=10.5 in world "lobby" writes
                // 3.Spawn.X=10.5 and 3.Spawn.WeltName=lobby.
                Location loc = p.getLocation();
                // Keys are built from the raw args[1] text, not the parsed id, so "05" and "5"
                // pass the same range check but write separate sections.
                ScreenBox.cfg.set(args[1] + ".Spawn.X", loc.getX());
                ScreenBox.cfg.set(args[1] + ".Spawn.Y", loc.getY());
                ScreenBox.cfg.set(args[1] + ".Spawn.Z", loc.getZ());
                ScreenBox.cfg.set(args[1] + ".Spawn.Yaw", loc.getYaw());
                ScreenBox.cfg.set(args[1] + ".Spawn.Pitch", loc.getPitch());
                ScreenBox.cfg.set(args[1] + ".Spawn.WeltName", loc.getWorld().getName());

                try {
                    // A failed save is reported instead of the success message below.
                    ScreenBox.cfg.save(ScreenBox.file);
                } catch (IOException e) {
                    p.sendMessage(Community.prefix + "§cFEHLER: §4" + e.getMessage());
                    return true;
                }
                p.sendMessage(Community.prefix + "§aDer Spawn in der Screenbox mit der ID §6" + args[1] + "§a wurde erfolgreich gesetzt!");
            } else if (args[0].equalsIgnoreCase("setoutspawn")) {
                if (id > ScreenBox.cfg.getInt("ScreenBoxes")) {
                    p.sendMessage(Community.prefix + "§cDiese ID liegt außerhalb des Definitionsbereiches.");
                    return true;
                }
                Location loc = p.getLocation();
                ScreenBox.cfg.set(args[1] + ".OutSpawn.X", loc.getX());
                ScreenBox.cfg.set(args[1] + ".OutSpawn.Y", loc.getY());
                ScreenBox.cfg.set(args[1] + ".OutSpawn.Z", loc.getZ());
                ScreenBox.cfg.set(args[1] + ".OutSpawn.Yaw", loc.getYaw());
                ScreenBox.cfg.set(args[1] + ".OutSpawn.Pitch", loc.getPitch());
                ScreenBox.cfg.set(args[1] + ".OutSpawn.WeltName", loc.getWorld().getName());

                try {
                    ScreenBox.cfg.save(ScreenBox.file);
                } catch (IOException e) {
                    p.sendMessage(Community.prefix + "§cFEHLER: §4" + e.getMessage());
                    return true;
                }
                p.sendMessage(Community.prefix + "§aDer Spawn außerhalb der Screenbox mit der ID §6" + args[1] + "§a wurde erfolgreich gesetzt!");
            } else if (args[0].equalsIgnoreCase("finish")) {
                if (id > ScreenBox.cfg.getInt("ScreenBoxes")) {
                    p.sendMessage(Community.prefix + "§cDiese ID liegt außerhalb des Definitionsbereiches.");
                    return true;
                }
                // Only the X key of each spawn is tested as the marker that the spawn was set.
                if (ScreenBox.cfg.get(args[1] + ".Spawn.X") != null) {
                    if (ScreenBox.cfg.get(args[1] + ".OutSpawn.X") != null) {
                        // The success message is sent before the sign is looked up, so it appears
                        // even if the sign step below fails.
                        p.sendMessage(Community.prefix + "§aDiese Screenbox wurde erfolgreich eingerichtet!");
                        // Sign world and coordinates come from keys directly under the ID, which
                        // this class never sets. getDouble gives 0.0 for an absent key and
                        // getString gives null.
                        String WeltName = ScreenBox.cfg.getString(args[1] + ".WeltName");
                        double x = ScreenBox.cfg.getDouble(args[1] + ".X");
                        double y = ScreenBox.cfg.getDouble(args[1] + ".Y");
                        double z = ScreenBox.cfg.getDouble(args[1] + ".Z");

                        Location signLocation = new Location(Bukkit.getWorld(WeltName), x, y, z);

                        // The cast requires the block at that location to be a sign. update() is
                        // what pushes the changed lines into the world.
                        Sign sign = (Sign) signLocation.getBlock().getState();
                        // Fills all four lines, so any text the admin wrote on the sign during
                        // setup is replaced.
                        sign.setLine(0, "§aScreenBox");
                        sign.setLine(1, "   ");
                        sign.setLine(2, "§c§lLeer");
                        sign.setLine(3, " ");
                        sign.update();
                    } else {
                        p.sendMessage("§cFEHLER! Der Spawn außerhalb der Screenbox wurde noch nicht gesetzt! (/Screenbox SetOutSpawn ID)");
                    }
                } else {
                    p.sendMessage("§cFEHLER! Der Innenspawn wurde noch nicht gesetzt! (/Screenbox SetSpawn ID)");
                }
            } else {
                p.sendMessage(Community.prefix + "§cDu hast dich anscheinend verschrieben...");
                p.sendMessage(Community.prefix + "§cNutze \"/screenbox help\" um das setup zu sehen.");
            }
        } else if (args.length > 0 && args[0].equalsIgnoreCase("help")) {
            p.sendMessage(Community.prefix + "§5Community by @sampleDev");
            p.sendMessage("");
            p.sendMessage(Community.prefix + "Setup:");
            p.sendMessage("");
            p.sendMessage(Community.prefix + "Als erstes schreibst du auf ein Schild in die 1. Zeile \"Screenbox\".");
            p.sendMessage(Community.prefix + "Dann setzt du mit \"/screenbox setspawn [ID]\" den Spawn vom YouTuber.");
            p.sendMessage(Community.prefix + "Dann setzt du mit \"/screenbox setoutspawn [ID]\" den Spawn von außen.");
            p.sendMessage(Community.prefix + "Als letzts machst du \"/screen box finish [ID]\".");
            p.sendMessage(Community.prefix + "Dann setzt du innen ein Schild auf dem in der 2. Zeile \"leave\" steht.");
            p.sendMessage("");
            p.sendMessage(Community.prefix + "§dFERTIG!");
            // A TextComponent is needed because plain sendMessage cannot carry click and hover
            // events; it goes out through spigot().sendMessage.
            TextComponent tc = new TextComponent();
            tc.setText(Community.prefix + "Wenn du es noch nicht verstanden hast kannst du dir hier noch ein YouTube Video anschauen.");
            tc.setBold(true);
            tc.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://video.example/screenbox-tutorial"));
            tc.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§a§lJETZT ANSCHAUEN").create()));
            p.spigot().sendMessage(tc);
            p.sendMessage("");

        } else {
            // Reached with no arguments, or with one or three or more arguments whose first is not
            // "help".
            p.sendMessage(Community.prefix + "§cNutze \"/screenbox help\" um das setup zu sehen.");
        }
        // Returning true for every handled case stops Bukkit from adding its usage message.
        return true;
    }
}
