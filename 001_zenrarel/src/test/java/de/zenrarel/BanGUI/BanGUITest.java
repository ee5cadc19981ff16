/*
 * Each test loads the jar named by the plugin.jar property into a new Server and joins one player
 * with banns.ban and one without. It then drives /ban, menu clicks and chat, and checks the open
 * inventory, the messages and the recorded plugin messages.
 */
package de.zenrarel.BanGUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.Before;
import org.junit.Test;

/** The ban menu as the stand-in server loads BanGUI from its jar. */
public class BanGUITest {
    private static final String PREFIX = "§4BanGUI §8>> §7";
    private final Server server = new Server();
    private Player alice, bob;

    @Before
    public void start() {
        server.load(new File(System.getProperty("plugin.jar")));
        alice = server.join("Alice", "banns.ban");
        bob = server.join("Bob");
    }

    /**
     * Finds the reason item by position, not by name: the first filled slot other than the head's
     * slot 4, which with BanInv's template is slot 22.
     */
    private int reasonSlot(Inventory menu) {
        for (int i = 0; i < menu.getSize(); i++) if (i != 4 && menu.getItem(i) != null) return i;
        throw new AssertionError("no reason item");
    }

    @Test
    public void banOpensTheMenuWithTheTargetsHead() {
        server.command(alice, "ban Bob");
        Inventory menu = alice.getOpenInventory();
        assertEquals("§l§c§nBob", menu.getTitle());
        assertEquals(54, menu.getSize());
        assertEquals("Bob", ((SkullMeta) menu.getItem(4).getItemMeta()).getOwner());
    }

    @Test
    public void banRefusesMistakes() {
        // Covers no argument, two arguments and a sender without banns.ban; none of them may open
        // a menu.
        server.command(alice, "ban");
        server.command(alice, "ban Bob Carl");
        server.command(bob, "ban Alice");
        List<String> console = new ArrayList<>();
        // This console sender only records what it is sent, so the player-only refusal can be
        // checked.
        server.command(new ConsoleCommandSender() {
            @Override
            public void sendMessage(String message) { console.add(message); }
        }, "ban Bob");
        assertTrue(alice.messages.containsAll(Arrays.asList("§cNutze /ban <Spieler>", PREFIX + "§cKorrekte Verwendung /ban <Spieler>")));
        assertTrue(bob.messages.contains(PREFIX + "§cDu hast hierfür keine Berechtigung."));
        assertEquals(Collections.singletonList("You must be a Player!"), console);
        assertNull(alice.getOpenInventory());
        assertNull(bob.getOpenInventory());
    }

    @Test
    public void onlyTheReasonItemStartsTheReasonEntry() {
        server.command(alice, "ban Bob");
        // The head is not the reason item, so the menu must stay open.
        server.click(alice, 4);
        assertTrue(alice.getOpenInventory() != null);
        server.click(alice, reasonSlot(alice.getOpenInventory()));
        assertNull(alice.getOpenInventory());
        assertTrue(alice.messages.contains(PREFIX + "§7Schreibe den Grund für den Bann von §eBob §7in den Chat."));
    }

    @Test
    public void theReasonIsSentToTheProxyAndNotBroadcast() {
        // Ordinary chat is broadcast before /ban, so its absence later shows that the reason line
        // was taken out of chat.
        server.chat(alice, "hi");
        assertTrue(bob.messages.contains("<Alice> hi"));
        server.command(alice, "ban Bob");
        server.click(alice, reasonSlot(alice.getOpenInventory()));
        server.chat(alice, "Hacking");
        assertFalse(bob.messages.contains("<Alice> Hacking"));
        assertTrue(alice.messages.contains("§4*** Der Spieler Bob wird für §eHacking §4gebannt! ***"));
        // The payload holds the four strings BanListener reads, in order: action, target, reason,
        // issuer.
        assertEquals(Collections.singletonList("Alice > plugin message BungeeCord [PerformBan, Bob, Hacking, Alice]"), server.pluginMessages);
    }
}
