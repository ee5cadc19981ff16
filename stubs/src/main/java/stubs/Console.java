// Stand-in console: starts the stand-in server with the jars in plugins/, the profile service, and the
// proxy with the jars in proxy/plugins/, then reads verbs from standard input (see the README).
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Console {
    /** The port of the profile stand-in; the run's proxy config names it. */
    static final int PROFILE_PORT = 8765;

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars != null) {
            Arrays.sort(jars);
            for (File jar : jars) server.load(jar);
        }
        System.out.println("[Console] profile service at " + ProfileService.start(PROFILE_PORT));
        new Proxy(server, new File("proxy/plugins")).start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                run(server, line.trim());
            } catch (RuntimeException e) {
                System.out.println("? " + e);
            }
        }
        System.exit(0);
    }

    static void run(Server s, String line) {
        String[] w = line.split(" +");
        switch (w[0]) {
            case "": return;
            case "join": s.join(w[1], w.length > 2 ? w[2].split(",") : new String[0]); return;
            case "quit": s.quit(w[1]); return;
            case "console": s.command(s.console, line.substring(line.indexOf('/') + 1)); return;
            case "maxplayers": s.setMaxPlayers(Integer.parseInt(w[1])); return;
            case "tick": s.tick(Integer.parseInt(w[1])); return;
            case "reload": s.reload(); return;
            case "ping":
                ServerListPingEvent ping = s.ping();
                System.out.println("ping < max players " + ping.getMaxPlayers() + ", motd " + ping.getMotd());
                return;
            default:
        }
        Player p = s.getPlayer(w[0]);
        if (p == null) {
            System.out.println("? no player " + w[0] + " online");
            return;
        }
        String rest = line.substring(w[0].length()).trim();
        if (rest.startsWith("/")) {
            s.command(p, rest.substring(1));
            return;
        }
        Block block = w.length > 4 && !w[1].equals("chat") ? s.getWorld("world").getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4])) : null;
        switch (w[1]) {
            case "chat": s.chat(p, rest.substring(4).trim()); break;
            case "hold": s.hold(p, Integer.parseInt(w[2])); break;
            case "use": s.use(p, block); break;
            case "click": s.click(p, Integer.parseInt(w[2])); break;
            case "sign": s.sign(p, block, Arrays.copyOf((line.split(" ", 6)[5] + "|||").split("\\|", -1), 4)); break;
            case "move": s.move(p, location(p, w)); break;
            case "fish": s.fish(p, location(p, w)); break;
            case "break": s.breakBlock(p, block); System.out.println("block " + block + ": " + block.getType()); break;
            case "place": s.place(p, block, Material.valueOf(w[5].toUpperCase())); System.out.println("block " + block + ": " + block.getType()); break;
            case "drop": s.drop(p); break;
            case "hurt": s.hurt(p); System.out.println(p.getName() + " health " + p.getHealth()); break;
            case "show": show(p); break;
            default: System.out.println("? unknown verb " + w[1]);
        }
    }

    private static Location location(Player p, String[] w) {
        Location at = p.getLocation();
        return new Location(p.getServer().getWorld("world"), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]),
                w.length > 6 ? Float.parseFloat(w[5]) : at.getYaw(), w.length > 6 ? Float.parseFloat(w[6]) : at.getPitch());
    }

    private static void show(Player p) {
        String n = p.getName() + " show ";
        System.out.println(n + "location " + p.getLocation() + ", game mode " + p.getGameMode() + ", health " + p.getHealth() + "/" + p.getMaxHealth()
                + ", held slot " + p.getInventory().getHeldItemSlot() + ", velocity " + p.getVelocity());
        items(n + "hotbar ", Arrays.copyOf(p.getInventory().getContents(), 9));
        items(n + "armor ", p.getInventory().getArmorContents());
        Inventory open = p.getOpenInventory();
        if (open != null) items(n + "open \"" + open.getTitle() + "\" slot ", open.getContents());
        System.out.println(n + "effects " + p.effects.values() + ", sees " + p.seen);
    }

    private static void items(String prefix, ItemStack[] items) {
        for (int i = 0; i < items.length; i++) if (items[i] != null) System.out.println(prefix + i + ": " + items[i]);
    }
}
